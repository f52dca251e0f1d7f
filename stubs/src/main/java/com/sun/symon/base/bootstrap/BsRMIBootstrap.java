/*
 * Stand-in for the SunMC console bootstrap (com.sun.symon.base.bootstrap): connects the
 * console to the SunMC server stand-in (standin.sunmc) and logs in. The connection it hands
 * out (getServerConn) is what SMRawDataRequest works on.
 */
package com.sun.symon.base.bootstrap;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.server.receptors.rmi.RMIClientLevel1;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;
import java.io.FileNotFoundException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class BsRMIBootstrap {

    private RMIClientLevel1 connection;

    /**
     * Connects to the server at host:port: no registry there gives REGISTRY, a registry
     * without the server UNBOUND, any other failure REMOTE.
     */
    public BsRMIBootstrap(String host, int port) throws BsRMIBootstrapException {
        try {
            connection = new RMIClientLevel1(host, port);
        } catch (NotBoundException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.UNBOUND,
                "no Sun Management Center server on " + host + ":" + port);
        } catch (ConnectException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.REGISTRY,
                "no registry at " + host + ":" + port);
        } catch (ConnectIOException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.REGISTRY,
                "no registry at " + host + ":" + port);
        } catch (RemoteException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.REMOTE, e.toString());
        } catch (ClassCastException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.UNBOUND,
                "no Sun Management Center server on " + host + ":" + port);
        }
    }

    /**
     * Logs in. The server's refusal gives its reason (UNKNOWN_USER, INVALID_PASSWORD) or
     * REJECTED; a lost server gives REMOTE.
     */
    public void authenticate(String user, String password, String publicKey, String scheme,
        boolean wantEncryption) throws BsRMIBootstrapException {
        try {
            connection.authenticate(user, password, publicKey);
        } catch (SMAPIException e) {
            int reason = e.getReasonCode();
            if (reason != BsRMIBootstrapException.UNKNOWN_USER
                && reason != BsRMIBootstrapException.INVALID_PASSWORD)
                reason = BsRMIBootstrapException.REJECTED;
            throw new BsRMIBootstrapException(reason, e.getMessage());
        } catch (RemoteException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.REMOTE, e.toString());
        } catch (Exception e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.UNEXPECTED, e.toString());
        }
    }

    /** The logged-in connection, for new SMRawDataRequest(...). */
    public RMIClientLevel1 getServerConn() {
        return connection;
    }

    /**
     * Starts the console: a root object whose property ClientAPIInstance is a client API on
     * this connection, the base x-file loaded into it (from the classpath), then activated.
     */
    public void launch(String baseXFile) throws BsRMIBootstrapException {
        XRootObject root = (XRootObject) XObjectBase.createRoot();
        root.setProperty("ClientAPIInstance", new SMRawDataRequest(connection));
        try {
            root.importData(false, "value", baseXFile);
        } catch (FileNotFoundException e) {
            throw new BsRMIBootstrapException(BsRMIBootstrapException.UNEXPECTED,
                "no x-file " + e.getMessage());
        }
        root.recursiveActivate();
    }
}
