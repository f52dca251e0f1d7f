/*
 * Declares the remote operations a client calls over RMI to read configuration, status, files and
 * schedules from a named machine's diagnostic agent and to drive its testing. In the
 * implementation shown, failures come back as strings starting with "ERROR", as null, or as
 * printed messages.
 */
package com.sun.entdiag.server;

/**
  * EDServerRMI
  *
  * EDServerRMI interface for the Hardware Diagnostic Server.
  */
public interface EDServerRMI extends java.rmi.Remote {

    public String GetConfig(String machine, int flag)
              throws java.rmi.RemoteException;
    public String StartEDS(String machine, String edshost)
              throws java.rmi.RemoteException;
    public String GetStatus(String machine, int flag, String fru)
              throws java.rmi.RemoteException;
    public String GetDetailedInfo(String machine, int flag, String fru)
              throws java.rmi.RemoteException;
    /**
     * The mode argument is a verb such as START, SCHED, STOP or REPROBE; the implementation
     * accepts only 0 or 101 for tmode when selecting units.
     */
    public String SetTesting(String machine, int flag, String mode, 
              String fruList[], int tmode)
              throws java.rmi.RemoteException;
    public String SetConnect(String machine, int flag, int port)
              throws java.rmi.RemoteException;
    public String GetBasicInfo(String machine, int flag)
              throws java.rmi.RemoteException;
    public String GetFile(String machine, String file)
              throws java.rmi.RemoteException;
    /**
     * Returns one string per schedule entry, or null when the agent reply is missing or an error.
     */
    public java.util.Vector GetSchedule(String machine)
              throws java.rmi.RemoteException;
    /**
     * Returns nothing, so a failed schedule change is visible only in the server's console output.
     */
    public void SetSchedule(String machine, int flag, String sch, String cmd)
              throws java.rmi.RemoteException;
    public String getHDResponse() 
              throws java.rmi.RemoteException;
    public String retMultiIp()   
              throws java.rmi.RemoteException;
    public String HelpEDS()   
              throws java.rmi.RemoteException;
    public String GetEdaVersion(String machine)
              throws java.rmi.RemoteException;
    public void close() 
	      throws java.rmi.RemoteException;
}
