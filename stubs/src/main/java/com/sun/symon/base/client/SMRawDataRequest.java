/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): raw data requests to the
 * SunMC server stand-in (standin.sunmc).
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.types.StObject;
import java.util.Vector;

public class SMRawDataRequest {

    public Object getService(String serviceName, String instanceName) throws Exception {
        throw new Exception("no service " + serviceName);
    }

    public Vector getURLValue(Vector urls) throws Exception {
        throw new Exception("not connected");
    }

    public StObject[][] getURLValue(String[] urls) throws Exception {
        throw new Exception("not connected");
    }

    public StObject[][] setURLValue(String[] urls, StObject[][] values) throws Exception {
        throw new Exception("not connected");
    }
}
