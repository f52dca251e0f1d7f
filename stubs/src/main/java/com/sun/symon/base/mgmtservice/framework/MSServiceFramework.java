/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework):
 * hosts the services named in a service configuration.
 */
package com.sun.symon.base.mgmtservice.framework;

public class MSServiceFramework {

    public MSServiceFramework(String configName, String logName, String aclName) throws Exception {
    }
}
