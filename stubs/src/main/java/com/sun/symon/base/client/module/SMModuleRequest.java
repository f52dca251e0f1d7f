/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): module requests to an
 * agent, through the SunMC server stand-in.
 */
package com.sun.symon.base.client.module;

import com.sun.symon.base.client.SMRawDataRequest;

public class SMModuleRequest {

    protected SMRawDataRequest request;

    public SMModuleRequest(SMRawDataRequest request) {
        this.request = request;
    }

    public String getModuleXfile(String host, int port, String module) throws Exception {
        return "--";
    }

    public boolean isModuleLoaded(String host, int port, String module) throws Exception {
        return false;
    }

    public boolean loadModule(String host, int port, String module, String instance, String params)
        throws Exception {
        return false;
    }
}
