/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): logs into the SunMC server
 * stand-in (standin.sunmc) and hands out the raw data request of the session.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.receptors.rmi.RMIClientLevel1;

public class SMLogin {

    private SMRawDataRequest request;

    public SMLogin() {
    }

    /** Connects to the server at host:port (2099 when port is 0) and logs in. */
    public void connect(String host, int port, String user, String password, String publicKey)
        throws Exception {
        RMIClientLevel1 client = new RMIClientLevel1(host, port);
        client.authenticate(user, password, publicKey);
        request = new SMRawDataRequest(client);
    }

    public SMRawDataRequest getRawDataRequest() {
        return request;
    }
}
