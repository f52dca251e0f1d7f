/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.config): the platforms and
 * operating systems the SunMC server stand-in knows.
 */
package com.sun.symon.base.client.config;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.service.SMHandle;

public class SMConfig extends SMHandle {

    public SMConfig(SMRawDataRequest request) throws SMAPIException {
        super(request, "config");
    }

    /** "config.platforms" {}: SMPlatformName[]. */
    public SMPlatformName[] getPlatformNames() throws SMAPIException {
        return (SMPlatformName[]) call("config.platforms", new Object[0]);
    }

    /** "config.operatingSystems" {}: String[]. */
    public String[] getOperatingSystems() throws SMAPIException {
        return (String[]) call("config.operatingSystems", new Object[0]);
    }
}
