/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework):
 * the base of every service object; it is exported on construction so that it can be handed
 * to remote clients.
 */
package com.sun.symon.base.mgmtservice.framework;

import com.sun.symon.base.server.common.ScSecurityCredential;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

public class MSBaseService extends UnicastRemoteObject implements MSBaseServiceInterface {

    protected String serviceName;
    protected ScSecurityCredential credential;
    protected String instanceName;
    private Locale locale = Locale.getDefault();

    public MSBaseService(String serviceName, ScSecurityCredential credential, String instanceName)
        throws RemoteException {
        this.serviceName = serviceName;
        this.credential = credential;
        this.instanceName = instanceName;
    }

    public void close() throws RemoteException {
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (NoSuchObjectException e) {
        }
    }

    public Locale getLocale() throws RemoteException {
        return locale;
    }

    public void setLocale(Locale locale) throws RemoteException {
        this.locale = locale;
    }
}
