package com.sun.entdiag.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HandleMessageRMI extends Remote {

    /**
     * Starts or reuses the relay thread for a machine and returns the client port as text.
     */
    public String HandleMessage(String machine) throws RemoteException;

    public String getHDResponse() throws RemoteException;

   /*
    * Give back the RMI port for client to connect.
    */

    public String HandleMessagePort(String machine) throws RemoteException;

    public void close() throws RemoteException;
}
