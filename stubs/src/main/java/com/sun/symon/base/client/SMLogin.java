/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): logs into the SunMC server
 * stand-in (standin.sunmc).
 */
package com.sun.symon.base.client;

public class SMLogin {

    private SMRawDataRequest request;

    public SMLogin() {
    }

    public void connect(String host, int port, String user, String password, String publicKey)
        throws Exception {
        throw new Exception("not connected");
    }

    public SMRawDataRequest getRawDataRequest() {
        return request;
    }
}
