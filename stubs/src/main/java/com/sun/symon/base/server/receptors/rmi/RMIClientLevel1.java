/*
 * Stand-in for the SunMC server's RMI receptor client (com.sun.symon.base.server.receptors.rmi):
 * the connection to the SunMC server stand-in (standin.sunmc) that SMRawDataRequest works on.
 * It finds the server on the RMI registry at host:port and holds the session once logged in.
 */
package com.sun.symon.base.server.receptors.rmi;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import standin.sunmc.SunMCServer;
import standin.sunmc.SunMCService;

public class RMIClientLevel1 {

    private String host;
    private int port;
    private SunMCService server;
    private String session;
    private String user;

    /** Finds the server on the registry at host:port (2099 when port is not above 0). */
    public RMIClientLevel1(String host, int port) throws RemoteException, NotBoundException {
        this.host = host;
        this.port = port > 0 ? port : SunMCServer.DEFAULT_PORT;
        server = (SunMCService) LocateRegistry.getRegistry(host, this.port).lookup(SunMCService.NAME);
    }

    /** Logs in; the server's refusal (an SMAPIException) is thrown as it comes. */
    public void authenticate(String user, String password, String publicKey) throws Exception {
        session = (String) server.call(null, "login", new Object[] { user, password });
        this.user = user;
    }

    /** Runs one operation of the server in this session. */
    public Object call(String operation, Object[] args) throws Exception {
        return server.call(session, operation, args);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }
}
