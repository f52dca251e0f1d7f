/*
 * Remote service that keeps one HaNewMachine relay thread per machine name and returns that
 * thread's client port. HandleMessage creates and starts a thread when none is stored for the name
 * or the stored one has finished, then calls HandleMessagePort, which asks the thread for its port
 * and returns it as text.
 */
package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSBaseService;
import com.sun.symon.base.server.common.ScSecurityCredential;

import java.rmi.RemoteException;
import java.util.Hashtable;

class HandleMessageRMIImpl2 extends MSBaseService implements HandleMessageRMI{

    private String result = new String("HWDHandleMessage");
    private String thisHwdsServer;
    /**
     * Maps each machine name to its HaNewMachine; a finished thread stays in the map until
     * HandleMessage replaces it.
     */
    Hashtable allMachines = new Hashtable();

    Log log = null;

    public HandleMessageRMIImpl2(String serviceName_,
    ScSecurityCredential cred,String server) throws RemoteException {
	super(serviceName_, cred, server);
	thisHwdsServer = new String(server);
	if (this.log == null) 
	    this.log = new Log();
	if (this.log != null) 
	    log.writeLog("HandleMessageRMIImpl: This HWDS Server ="+thisHwdsServer);
    }

    public String HandleMessage(String requestUpcall) throws RemoteException {
	HaNewMachine newMachine = null;
	HaNewMachine  newMachine2 = null;
	String reply = null;

	if (requestUpcall == null) {
	    reply = "ERROR HandleMessage no target";
	    return(reply);
	}
	String key = requestUpcall;

	int found=0;
	newMachine = (HaNewMachine) allMachines.get(key);
	if (newMachine == null) {
	    allMachines.put(key, new HaNewMachine(key));
	    newMachine2 = (HaNewMachine) allMachines.get(key);
	    if (newMachine2 != null) {
		log.writeLog("Call haveMachineStarted.start_1");
		newMachine2.start();
	    }
	} else {
	    // A live thread is reused, so a second caller for the same machine only gets the port and
	    // becomes another client of that thread.
	    if (!newMachine.isAlive()) {
		allMachines.put(key, new HaNewMachine(key));
		newMachine2 = (HaNewMachine) allMachines.get(key);
		if (newMachine2 != null) {
		    log.writeLog("haveMachineStarted.start_3");
		    newMachine2.start();
		}
	    }
	}
	reply = HandleMessagePort(requestUpcall);
	log.writeLog("HandleMessage returns RMI port: "+reply+
	" for machine: "+requestUpcall);
	
	return(reply);
    }

    public String HandleMessagePort(String nn) throws RemoteException {
	log.writeLog("HandleMessagePort starts");
	HaNewMachine findThread=null;
	String key = nn;
	findThread = (HaNewMachine) allMachines.get(key);
	if (findThread != null) {
	    Integer vtsPort;
	    // The number is returned as text, so a refusal shows up as "-1" rather than as the error
	    // string used when no thread exists.
	    int port = findThread.HandleMessageRmiPort();
	    vtsPort = new Integer(port);
	    log.writeLog("HandleMessagePort returns RMI port "+port);
	    return(vtsPort.toString());
	} else {
	    return("ERROR no RMI port available");
	}
    }

    /**
     * Always returns the fixed text set in the result field.
     */
    public String getHDResponse() {
	return result;
    }

}
