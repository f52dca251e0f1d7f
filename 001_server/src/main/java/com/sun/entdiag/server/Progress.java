/*
 * Computes a completion percentage for a named test on a separate thread. run looks the test up in
 * TestNames and stores the result, which ProgressProcent then returns as a string, or null until
 * run has finished.
 */
package com.sun.entdiag.server;

class Progress extends Thread
{
  /**
   * Maps test names to their total step counts; lookups ignore case but not spaces, so "disktest "
   * with a trailing space is a separate entry from "disktest".
   */
  String TestNames[][] ={
                          {"audiotest", "32" },
                          {"bpptest", "50"},
                          {"cdtest", "50" },
                          {"disktest", "50"},
                          {"disktest ", "14"},
                          {"ecpptest", "50"},
                          {"enctest", "50"},
                          {"env2test", "50"},
                          {"envtest", "50"},
                          {"fputest", "92"},
                          {"ifptest", "50"},
                          {"iutest", "50"},
                          {"l1dcachetest", "50"},
                          {"l2dcachetest", "50"},
                          {"mptest", "50"},
                          {"nettest", "14"},
                          {"photest", "50"},
                          {"enatest", "150"},
                          {"enatest ", "150"},
                          {"dilbert", "50"},
                          {"dilbert ", "50"},
                          {"plntest", "50"},
                          {"pmemtest", "5"},
                          {"pmem", "4"},
                          {"scitest", "14"},
                          {"sentest", "50"},
                          {"sptest", "50"},
                          {"sunlink", "50"},
                          {"tapetest", "50"}
                        };
  private Integer totalNr;
  private Integer procent = new Integer("1");
  private String testname;
  private String Sprocent;

   /**
    * Nr is the number of steps already processed; run passes it through totalNr, which
    * ProgressProcent2 then overwrites with the table's step count.
    */
   public Progress(String Testname, int Nr)
   {
     testname = new String(Testname);
     totalNr = new Integer(Nr);
     Sprocent = null;
   }

   public String ProgressProcent()
   {
     return (Sprocent);
    }

   private String ProgressProcent2(String te, int ProcessedNr)
   {
     for (int i=0; i<TestNames.length ; i++) {
       if (TestNames[i][0].equalsIgnoreCase(te)) {
         try {
           totalNr = new Integer(TestNames[i][1]);    // looking for the number of steps in each test
         } catch (NumberFormatException qq) {
           totalNr = new Integer("100");
         }
         // Integer division truncates: fputest with 46 steps processed gives 46*100/92 = 50.
         // Results above 100 are capped, and a very large count overflows the int multiplication.
         procent = new Integer(  ( (ProcessedNr*100)/totalNr.intValue()) ); // calculating the procent
         if (procent.intValue() > 100) {
            procent = new Integer(100);
         }
         return(procent.toString());
       }
     }
     // A name not found in the table yields the string "12345" instead of a percentage.
     return(new Integer(12345).toString());
   }


   public void run() 
   {
    Sprocent = new String(ProgressProcent2(testname, totalNr.intValue() ));
   }


}
