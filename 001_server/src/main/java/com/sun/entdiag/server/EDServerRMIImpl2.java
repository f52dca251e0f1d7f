/*
 * Implements the remote diagnostic operations by turning each call into one or more text commands
 * sent through JavaVtsCmd.javavcmd to the agent on the named machine, then checking or reshaping
 * the reply. Replies starting with "ERROR" are passed back or wrapped, and ReplyOkErr reduces a
 * reply to "OK" or its error text so multi-step command sequences can stop at the first failure.
 * GetStatus turns agent status into a one-digit code through AnalizeReply. GetConfig caches
 * per-machine trees in visitedMachines and keeps the enterprise view in a static field shared by
 * every instance. SetTesting puts the agent into a test mode before selecting and starting units.
 */
package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSBaseService;
import com.sun.symon.base.server.common.ScSecurityCredential;

import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

//
// RMI service interface based on the symon base framework. This is the 
// java implementations of EDServer, used by the RMI framework.
//
// []-------------------------------------------------------------------------
// []-------------------------- EDServerRMIImpl2  ---------------------------[]
// []-----------------------------------------------------------------------[]

class EDServerRMIImpl2 extends MSBaseService implements EDServerRMI {

    /**
     * Copy of the instance name; retMultiIp returns it and GetConfig passes it to GetEntConfig.
     */
    private String thisHwdsServer;

    /**
     * Static, so one cached enterprise string serves every instance; the initial one-character
     * value makes the length check in GetConfig force a first fetch.
     */
    static String enterprise = "0";

    /**
     * Fixed identification string handed back by getHDResponse.
     */
    private String result = new String("HWDServer");

    /**
     * Agent option command sent by GetConfig before listing the tree, and by SetTesting on REPROBE
     * and whenever it switches the agent to tmode 2.
     */
    String eda_option="option /"+
               "[Stress:disabled,"+
               "Verbose:enabled,"+
               "Core File:disabled,"+
               "Run On Error:disabled,"+
               "Max System Errors:0,"+
               "Max Passes:1,"+
               "Max Errors:1,"+
               "Max Time:0,"+
               "Num. of Instances:1,"+"] /";

    // []-------------------- Constructor ----------------------------[]
    // []-------------------------------------------------------------[]

  public EDServerRMIImpl2(String serviceName, ScSecurityCredential userName, 
					   String instanceName ) throws RemoteException
  {
	// The framework constructor receives the service and instance names; the credential is null
	// when built by EDServerRMIImpl.
	super(serviceName,userName,instanceName);

	thisHwdsServer = new String(instanceName);

  }

    // []-----------------------------------------------------------------[]
    // []------------------- Simple functions ----------------------------[]
    // []-----------------------------------------------------------------[]
    //
    //  Function AnalizeReply(String reply)tries to figure out the status of
    //  the selected fru by analizing the ed agent status /  reply.
    //  A reply starting with /:testing/ gives "3". Otherwise the last two
    //  numbers of the reply (N, M) are read:
    //  M > 0        -> "1"
    //  N > 0        -> "0"
    //  otherwise    -> "2" (also when the reply holds too few /)
    //  A failing substring or number conversion returns an ERROR string.

    private String AnalizeReply(String tempString) { 
	    String myidle = new String("/:idle/");
	    String myTesting = new String("/:testing/");
	    String myStopping = new String("/:stopping/");
	    String mySuspended = new String("/:suspended/");
	    String myProbing = new String("/:probing/");
	    String myQuitting = new String("/:quitting/");
	    String myQuit = new String("/:quit/");
	    String myReplay = new String("/:replay/");
	    String myRecord = new String("/:record/");
	    String res1 = null;
	    String res2 = null;
	    int pass = 0;
	    int fail = 0;
	    int mypos0 = -1;
	    int mypos1 = -1;
	    int mypos2 = -1;
	    int mypos3 = -1;
	    Integer Int21;
	    Integer Int22;

	    if (tempString.startsWith(myTesting)) {
		return("3");
	    }
// get the numbers at the end of status message

	    mypos0 = tempString.indexOf("/");
	    // Each search starts just past the previous slash, so mypos0..mypos3 are the first four
	    // slash positions in order.
	    mypos1 = tempString.indexOf("/", mypos0+1);
	    mypos2 = tempString.indexOf("/", mypos1+1);
	    mypos3 = tempString.indexOf("/", mypos2+1);
	    if ((mypos1 ==-1) || (mypos0 ==-1)) { return("2"); }
	    // With exactly two slashes the numbers are the text between them and everything after the
	    // second, e.g. "x/3/1" gives res1 "3", res2 "1", and the result "1".
	    if (mypos2 == -1) {
		try {
	    		res1 = tempString.substring(mypos0+1,mypos1);
	    		res2 = tempString.substring(mypos1+1);
		} catch (StringIndexOutOfBoundsException as) {
			return("ERROR: substring(1)");
		}
	    }
	    else {
		// With three or more slashes the numbers follow the third and fourth slash, e.g. "/:idle/
		// /2/0" gives res1 "2", res2 "0", and the result "0". With exactly three slashes mypos3 is
		// -1, the substring throws and "ERROR: substring(2)" is returned.
		try {
	    		res1 = tempString.substring(mypos2+1,mypos3);
	    		res2 = tempString.substring(mypos3+1);
		} catch (StringIndexOutOfBoundsException as) {
			return("ERROR: substring(2)");
		}

	    }
	    try {
	   	// Parsing allows no surrounding spaces or trailing text, so a reply such as "/a/1 /0"
	   	// fails here and an ERROR string is returned.
	   	Int21 = new Integer(res1);
	   	Int22 = new Integer(res2);
	    } catch (Exception e2) {
			return("ERROR in new Integer "+e2);
	    }
	    // The second number is tested first, so "x/1/1" yields "1", not "0".
	    if (Int22 > 0) { return("1"); }
	    if (Int21 > 0) { return("0"); }
	    return("2");
    }


    // []-------------------- GetBaseInfo ----------------------------[]
    // []-------------------------------------------------------------[]

    public String GetBasicInfo(String machine, int p)
		throws java.rmi.RemoteException { 

	String ret = null;
	String verb = "";

        // The empty verb prefix keeps every reply, success or error, a plain string.
        if (machine ==  null) return(verb + "ERROR: GetBasicInfo: No target specified");

	// Asks the agent for its whole configuration from the root; a non-error reply is returned
	// unchanged.
	ret = JavaVtsCmd.javavcmd( 0,"config /", machine); 
	if (ret != null) {
	     if (ret.startsWith("ERROR")) 
		return(verb + "ERROR: in GetBasicInfo");
	    verb = verb + ret;
	}
	else return(verb + "ERROR: in GetBasicInfo returns null");

	return(verb);
    }

    // []-------------------- GetConfig ----------------------------[]
    // []-----------------------------------------------------------[]
    //
    public String GetConfig(String machine, int flag)
		throws java.rmi.RemoteException {
	String ret;
	String entTemp = null;
	boolean fProcess = false;
	int inTempCounter = 0;
	int maxProcess = 9;
	GetEntConfig ent1 = null;

	// A null machine is rejected before the enterprise or cache lookups, which call methods on it.
	if (machine == null) {
		return("ERROR GetConfig: no target specified");
	}
	visitedMachines mach = new visitedMachines();
// "!!!!" asks for the enterprise configuration, kept in enterprise
	if (machine.equalsIgnoreCase("!!!!")) {
	   // The enterprise view is fetched again when the caller passes a nonzero flag or nothing has
	   // been stored yet.
	   if ((flag != 0) || (enterprise.length() < 2)) {
	      fProcess = true;
	      ent1 = new GetEntConfig(thisHwdsServer); // the agent of the server's own host knows the enterprise
	      // Marks the shared value as an error while the fetch runs, so a failed fetch leaves an
	      // error string rather than stale data.
	      enterprise = new String("ERROR123");
	      try {
	         ent1.start();
	      } catch (IllegalThreadStateException eunp) {
	      }
	      try {
	        	// Waiting for the thread ensures RetEntConfig is read only after the fetch has
	        	// finished.
	        	ent1.join();
	      } catch (InterruptedException ie) {}
				      
	      entTemp = ent1.RetEntConfig();

	      // An error reply is stored as is; otherwise it is stored with the "Enterprise: " prefix,
	      // and both are reused on later calls with flag 0.
	      if (entTemp.startsWith("ERROR")) {
		enterprise = new String(entTemp);
	      }
	      else {
		enterprise = new String("Enterprise: "+entTemp);
	      }
	      fProcess = false;
	   }
	   // When the cached value is reused ent1 is null, and the resulting NullPointerException is
	   // caught so the cached string is still returned.
	   try { ent1.join(); } catch (InterruptedException ie3) {} catch (NullPointerException ne3) {};
	   while (fProcess) { fProcess = false; }
	   ret = enterprise;
	   // Every enterprise reply, fresh or cached, ends with "}" appended here.
	   ret = ret+"}";
	   return(ret);
	}

// check in the list
	entTemp = mach.returnListForMachine(machine);
	// visitedMachines answers "NOT" for a machine it has not stored, so a known machine is
	// answered from the cache without contacting its agent.
	if (!entTemp.equalsIgnoreCase("NOT")) {
		ret = machine;
		ret = ret + ": "+entTemp; 
		return(ret);
	}

	// The reply to the mapping command is not checked; the option and tree commands that follow
	// are.
	JavaVtsCmd.javavcmd( 0,"set mapping physical", machine); 
	// attemt to set eda cmd
	entTemp = JavaVtsCmd.javavcmd( 0,eda_option, machine); 
	// ReplyOkErr maps a null reply to "OK", so only an explicit ERROR reply ends the call here.
	if (ReplyOkErr(entTemp).startsWith("E")) {
		return(entTemp);
	}
	entTemp = JavaVtsCmd.javavcmd( 0,"treelist /", machine); 
	if (ReplyOkErr(entTemp).startsWith("E")) {
		return(entTemp);
	}

	// Only a non-null tree is cached; a null tree is still returned in the "machine: null" form.
	if (entTemp != null) {
	     mach.addMachineToList(machine, entTemp);
	}
	ret = machine;
	ret = ret + ": "+entTemp; 
	return(ret);

}

    // []-------------------- GetDetailedInfo ---------------------------[]
    // []----------------------------------------------------------------[]

    public String GetDetailedInfo(String machine, int p, String fruName)
		throws java.rmi.RemoteException {
	String ret = null;
	String verb = null;

        if (machine ==  null) return("ERROR GetDetailedInfo no target");

	if (fruName == null)  return("ERROR GetDetailedInfo no fru");

	// Asks the agent for the configuration of one unit; an error reply is wrapped together with
	// the unit and machine names.
	ret = JavaVtsCmd.javavcmd( 0,"config "+fruName, machine);
	if (ret != null) {
	     if (ret.startsWith("ERROR")) 
		return("ERROR: in GetDetailedInfo "+fruName+" "+machine+" reply: "+ret);
	    verb = ret;
	}
	else return("ERROR: in GetDetailedInfo returns null "+fruName+" "+machine);
	return(verb);
}

    public String GetEdaVersion(String machine)
		throws java.rmi.RemoteException {

	String ret = null;
	final String MyVersion = new String("1.2");
	Float myVersionf = null;
	Float ret1 = null;

	try {
		// The local version "1.2" is parsed as a float so only its integer part, 1, is compared
		// below.
		myVersionf = new Float(MyVersion);
	} catch (Exception e) {
		return("ERROR: in GetEdaVersion "+
				"default version number. Internal error "+e);
	} 
        if (machine ==  null) return("ERROR GetEdaVersion target is null");
	ret = JavaVtsCmd.javavcmd( 0,"version ", machine);
	if (ret != null) {
	     if (ret.startsWith("ERROR")) 
		return("ERROR: in GetEdaVersion "+ret);
	}
	else return("ERROR: GetEdaVersion returns null");

	try {
		// The agent reply must parse as a float, e.g. "1.5"; text around the number makes the call
		// fail.
		ret1 = new Float(ret);
	} catch (Exception e) {
		return("ERROR: in GetEdaVersion "+ e);
	}

	// Only the major parts are compared: a reply of "1.5" matches and is returned, while "2.0"
	// gives 2 versus 1 and an error.
	if (myVersionf.intValue() == ret1.intValue()) {
		return(ret);
	}
	else {
		return("ERROR: ED Agent has a different version number("+
			ret1.intValue()+") than aspect: "+ 
			myVersionf.intValue()+". "+"Please upgrade ED Agent.");
	}
}

    // []-------------------- GetFile ----------------------------[]
    // []---------------------------------------------------------[]
    //

    public String GetFile(String machine, String file)
		throws java.rmi.RemoteException {
	String path = new String("/var/opt/SUNWhwdiag/");

	String ret = null;
	String verb = null;

        if (machine ==  null) return("ERROR: GetFile: No target specified");

	if (file == null)  return("ERROR: GetFile: No file specified");

	// Any name containing ".." is refused before it is appended to the fixed directory.
	if (file.indexOf("..") >= 0) return("ERROR: wrong file name");

	path = path + file;

	ret = JavaVtsCmd.javavcmd( 0,"getfile "+path, machine);
	if (ret != null) {
	     if (ret.startsWith("ERROR")) 
		return("ERROR: in getfile "+file);
	    else {
		 try {
			// The reply is accepted only if it parses as an integer; the unparsed reply string is
			// what gets returned.
			Integer as = new Integer(ret);
		 } catch (NumberFormatException nf) {
			  return("ERROR: Wrong port number "+nf);
		 }
		 verb = ret;
	   }
	}
	else return("ERROR: getfile returns NULL");

	return(verb);
}

    // []-------------------- GetSchedule ------------------------[]
    // []---------------------------------------------------------[]
    //

    public Vector GetSchedule(String machine) throws java.rmi.RemoteException {
	String ret = null;
	Vector verb = new Vector();
	StringTokenizer st;

        if (machine ==  null) {
	    System.err.println("ERROR: GetSchedule: No target specified"); 
	    return(null);
	}

	ret = JavaVtsCmd.javavcmd( 0,"getsched", machine);
	if (ret != null) {
            if (ret.startsWith("ERROR")) {
              System.err.println("ERROR: in getsched");
              return(null);
	    }
	    // The reply is split on "|" into one element per entry, e.g. "a|b|c" gives three elements;
	    // StringTokenizer yields no empty elements for adjacent separators.
	    st = new StringTokenizer(ret, "|");
                 while (st.hasMoreTokens()) {
                          verb.addElement(new String(st.nextToken()) );
	    }
	    return(verb);
	}
	else {
	      System.err.println("ERROR: getsched returns NULL");
	      return(null);
	}
    }

    // []---------------- GetStatus ----------------------------[]
    // []-------------------------------------------------------[]

    public String GetStatus(String machine, int p, String fruName) 
		throws java.rmi.RemoteException {
	String ret = null;
	String verb = null;
	String status_com0 = new String("status /");
	String status_com = new String("status ");
	String res = null;

        if (machine ==  null) return("ERROR GetStatus target is null");
	// Without a unit name the status of the whole tree from the root is analysed.
	if (fruName == null) {
		ret = JavaVtsCmd.javavcmd( 0,status_com0, machine);
		if (ret == null) return("ERROR: in GetStatus returns null");
		else if (ret.startsWith("ERROR")) return("ERROR: in GetStatus "+ret);
		verb = ret;
		res = AnalizeReply(verb);
		return(res);
	}
	else {
		ret = JavaVtsCmd.javavcmd( 0,status_com+fruName, machine);
		// Unlike the root query, failures on a unit query return null rather than an ERROR string.
		if (ret == null)  return(null);
		if (ret.startsWith("ERROR"))  {
		   // An error reply for a unit is retried once after a five second pause; a second error
		   // gives null.
		   try {
			 Thread.sleep(5000);
	            } catch(Exception e) {} 
		   ret = JavaVtsCmd.javavcmd( 0,status_com+fruName, machine);
		   if (ret == null) { return(null); }
		   if (ret.startsWith("ERROR"))  { return(null); }
		}
		verb = ret;
		res = AnalizeReply(verb);
		return(res);
	}
    }

    // []-------------------- HelpEDS ----------------------------[]
    // []----------------------------------------------------------[]
    public String HelpEDS()  throws java.rmi.RemoteException {
	// Always "OK", with no call to the agent.
	return("OK");
}

    private String ReplyOkErr(String temp) {
	// A null reply counts as "OK"; only replies starting with "ERROR" are passed through, so
	// callers test the result with startsWith("E").
	if (temp == null) return("OK");
	else if (temp.startsWith("ERROR")) return(temp);
	else return("OK");
    }

    // []-------------------- SetConnect ----------------------------[]
    // []------------------------------------------------------------[]

    public String SetConnect(String machine, int p,  int port)
        throws java.rmi.RemoteException { 
	String ret = null;

        if (machine ==  null) return("ERROR: null target");

	try {
	    Integer portv = new Integer(port);
	    // Any port below 1 is sent to the agent as port 0.
	    if (port < 1) {
		return(JavaVtsCmd.SetPortForEda(machine, 0));
	    }
	} catch (Exception e) {
	    return("ERROR: wrong port number "+e);
	}
	ret = null;
	ret = JavaVtsCmd.SetPortForEda(machine, port);
	return(ret);
    }

    // []-------------------- SetSchedule -------------------------[]
    // []----------------------------------------------------------[]
    //

    public void SetSchedule(String machine, int p, String sch, String command)
		throws java.rmi.RemoteException {
	String ret = null;
	String verb = new String("setsched ");

        if (machine ==  null) {
	    System.err.println("ERROR: SetSchedule: No target specified"); 
	    return;
	}

	// Maps the command to a one-letter agent code, e.g. "create" with schedule "X" sends "setsched
	// c X".
	if (command.equals("create")) { verb = verb + "c ";}
	else if (command.equals("edit")) {verb = verb + "m ";}
	else if (command.equals("delete")) {verb = verb + "d ";}
	else { 
	    System.out.println("ERROR: SetSchedule invalid command: "+command); 
	    return;
	}

	ret = JavaVtsCmd.javavcmd( 0,verb+sch, machine);
	if (ret != null) { 
	     if (ret.startsWith("ERROR")) { 
		System.err.println("ERROR: in setsched"); 
		return;
	    }
	}
	else {
	      System.err.println("ERROR: setsched returns NULL");
	      return;
	}
	return;
    }

    // []-------------------- SetTesting -------------------------[]
    // []---------------------------------------------------------[]

    public String SetTesting(String machine, int p, String verb,
		 String fruList[], int tmode)
		throws java.rmi.RemoteException { 
	String verbs = null;
	String temp;
	int i, basetmode;
	boolean noFru = true;
	String ret = "DESELECT"; // will be modified to string if error in random fru
	String start = new String("start /");
	String stop = new String("stop /");
	String reset = new String("reset /");
	String select = new String("select ");
	String deselect = new String("deselect ");
	int k = 0;
	int isBusy = 0;

        if (machine ==  null) return("ERROR SetTesting no taget");

	if (verb == null) return("ERROR SetTesting no command");

	// STOP, RESET, SUSPEND and RESUME each send one agent command and need no unit list.
	if (verb.equalsIgnoreCase("STOP")) {
	    temp = JavaVtsCmd.javavcmd( 0,"stop", machine);
	    return(ReplyOkErr(temp));
	} else if (verb.equalsIgnoreCase("RESET")) {
	    temp = JavaVtsCmd.javavcmd( 0,"reset", machine);
	    return(ReplyOkErr(temp));
	} else if (verb.equalsIgnoreCase("SUSPEND")) {
	    temp = JavaVtsCmd.javavcmd( 0,"suspend", machine);
	    return(ReplyOkErr(temp));
	} else if (verb.equalsIgnoreCase("RESUME")) {
	    temp = JavaVtsCmd.javavcmd( 0,"resume", machine);
	    return(ReplyOkErr(temp));
	} else if (verb.equalsIgnoreCase("REPROBE")) {
	    // REPROBE stops the agent, reprobes it, then restores tmode 2, physical mapping and the
	    // agent options, stopping at the first error reply.
	    temp = JavaVtsCmd.javavcmd( 0,"stop", machine);
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	    temp = JavaVtsCmd.javavcmd( 0,"reprobe", machine);
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	    temp = JavaVtsCmd.javavcmd( 0,"set tmode 2", machine);
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	    temp = JavaVtsCmd.javavcmd( 0,"set mapping physical", machine);
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	    temp = JavaVtsCmd.javavcmd( 0,eda_option, machine); 
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	    return("OK");
	} else if (fruList == null) {
	    return("ERROR SetTesting no fruList");
	} else if (fruList.length < 1) {
	    return("ERROR SetTesting fruList incomplet");
	} else if ((tmode != 0) && (tmode != 101)) {
	    return("ERROR SetTesting wrong mode (0 or 101)");
	}

	basetmode = tmode;
	if ( (basetmode != 0) && (basetmode != 101)) { basetmode = 0; }	

	// set tmode. contract: 0-> tmode 2, 101 -> tmode 1
	if (basetmode == 101) {
	    temp = JavaVtsCmd.javavcmd( 0,"set tmode 1", machine);
	    if (ReplyOkErr(temp).startsWith("E")) return(temp);
	}
	temp = JavaVtsCmd.javavcmd( 0,"get tmode", machine);
	// A missing reply is replaced by a value other than "2", so mode 0 then always resets tmode 2,
	// mapping and options.
	if (temp == null) temp = new String("5"); // some number but non 2
	if ((basetmode == 0) && (!temp.equalsIgnoreCase("2"))) {
		temp = JavaVtsCmd.javavcmd( 0,"set tmode 2", machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		temp = JavaVtsCmd.javavcmd( 0,"set mapping physical", machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		temp = JavaVtsCmd.javavcmd( 0,eda_option, machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		if (temp != null) {
			if (temp.startsWith("ERROR")) {
				return(temp);
			}
		}
	}
	isBusy = 0;
	noFru = true;

	// build the selections with,
	// the contract is explained above.
	if ((verb.equalsIgnoreCase("START")) ||
		(verb.equalsIgnoreCase("SCHED"))) {
		noFru = true;
		k = 0;
		// Testing is stopped, reset and every unit deselected before the requested units are
		// selected, so only the listed units remain selected.
		temp = JavaVtsCmd.javavcmd( 0,stop, machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		temp = JavaVtsCmd.javavcmd( 0,reset, machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		temp = JavaVtsCmd.javavcmd( 0,deselect+"/", machine);
		if (ReplyOkErr(temp).startsWith("E")) return(temp);
		for (i=0; i< fruList.length; i++) {
		    temp = JavaVtsCmd.javavcmd( 0,select+fruList[i]+" /", machine);
		    // A select reply starting with "ERROR:(" counts as a failure: the unit is deselected
		    // again and its name appended to ret, e.g. units a and b with b failing give
		    // "DESELECT,b".
		    if (temp.startsWith("ERROR:(",0)) {
			    temp = JavaVtsCmd.javavcmd( 0,deselect+fruList[i]+" /", machine);
			    ret = ret + ","+fruList[i];
			    k++;
		    }
		    else {
			noFru = false;
		    }

		}
		if (verb.equalsIgnoreCase("START")) {
			// START with no unit selected returns "NOTOK" without starting; SCHED only leaves the
			// selection in place.
			if (noFru) { return("NOTOK"); }
			temp = JavaVtsCmd.javavcmd( 0,start, machine);
			if (ReplyOkErr(temp).startsWith("E")) return(temp);
		}
	}

	// With no failed unit the result is "OK"; this also holds for verbs other than START and
	// SCHED, which only set the test mode.
	if (k == 0) { ret = "OK"; }
	return(ret);
    }

    // []-------------------- StartEDS -------------------------------[]
    // []-------------------------------------------------------------[]

    public String StartEDS(String machine, String edshost)
	        	throws java.rmi.RemoteException {

	// Always "OK"; neither argument is used.
	return("OK");
    }

   // []-------------------- RMIService -------------------------------[]
   // []---------------------------------------------------------------[]
    public String getHDResponse() {

	return(result);
    }

    public String retMultiIp()  
	    throws java.rmi.RemoteException {

	// Returns the instance name the service was created with.
	return(thisHwdsServer);
    }
    // close() is inherited from MSBaseService
}
