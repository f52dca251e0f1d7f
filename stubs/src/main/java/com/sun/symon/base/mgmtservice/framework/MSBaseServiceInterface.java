/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework),
 * which can't be had: the remote face every framework service shows its clients.
 */
package com.sun.symon.base.mgmtservice.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

public interface MSBaseServiceInterface extends Remote {

    public void close() throws RemoteException;

    public Locale getLocale() throws RemoteException;

    public void setLocale(Locale locale) throws RemoteException;
}
