/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): requests about managed entities.
 */
package com.sun.symon.base.client;

public class SMManagedEntityRequest {

    protected SMRawDataRequest request;

    public SMManagedEntityRequest(SMRawDataRequest request) {
        this.request = request;
    }

    public void sendRefreshRequest(String url) throws Exception {
    }
}
