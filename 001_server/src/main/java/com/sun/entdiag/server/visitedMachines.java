package com.sun.entdiag.server;

/**
 * List of visited hosts and their results, held in static arrays shared by all instances. The sole
 * entry "0" marks an empty list.
 */
class visitedMachines 
{
  private static String machineNames[] ;
  private static String listResult[] ;

  {
    // This runs for every new instance, so creating one clears the shared list.
    machineNames = new String[] {"0"} ;
    listResult = new String[] {"0"};
  }

  public visitedMachines() {
  }

  public void addMachineToList(String targHost1, String result1)  
  {
    String tmp1[],tmp2[];
    // deleteListForMachine leaves null names behind, which resets the list here.
    if (machineNames[0] == null) {   // this is right at the beginning when the  machineNames[] is not initialized
      machineNames = new String[] {"0"} ;
      listResult = new String[] {"0"};
    }
    if (machineNames[0].equalsIgnoreCase("0") == true) {   // we have got only "0" in list 
      machineNames[0] = new String(targHost1);
      listResult[0] = new String(result1);
    } else {     // we have got some machine names that are visited allready in the list
      int i=0;
      // Grows by one entry per add and copies every entry, so the two arrays stay the same length.
      tmp1 = new String[machineNames.length + 1];
      tmp2 = new String[machineNames.length + 1];
      for (i=0 ; i<machineNames.length; i++) {
       tmp1[i] = new String(machineNames[i]);
       tmp2[i] = new String(listResult[i]);
      }
      // adding the new machine to the end of list
      int tmpi = machineNames.length;    // need to do this because we create 1 array larger
      tmp1[tmpi] = new String(targHost1);
      tmp2[tmpi] = new String(result1);
      machineNames = new String[tmp1.length];
      listResult =  new String [tmp2.length];
      for (i=0;i<tmp1.length; i++) {
	machineNames[i] = new String(tmp1[i]);
	listResult[i] = new String(tmp2[i]);
      }
    } // end else
  } // end public void addMachineToList(String targHost1, String result1)  



  /**
   * Only names are cleared. Results stay until the next add or lookup resets both arrays.
   */
  public void deleteListForMachine()
  {
    int i;
    for (i=0 ; i<machineNames.length; i++) { 
      machineNames[i] = null;
    }
  } 

  public String returnListForMachine(String what)
  {
    if (machineNames[0] == null) {   // this is right at the beginning when the  machineNames[] is not initialized
      machineNames = new String[] {"0"} ;
      listResult = new String[] {"0"};
      return ("NOT");
    }
    for (int i=0 ; i<machineNames.length; i++) {
      // Case-insensitive, and the first match wins. Duplicates are appended, so an older result
      // hides a newer one.
      if (machineNames[i].equalsIgnoreCase(what)) {
        return (listResult[i]);
      }
    }
    return("NOT");
  } // end public String returnListForMachine(String what)
}
