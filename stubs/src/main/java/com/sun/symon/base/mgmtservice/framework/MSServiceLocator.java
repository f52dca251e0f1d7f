/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework):
 * hands out a service instance for a client's credential and instance name.
 */
package com.sun.symon.base.mgmtservice.framework;

import com.sun.symon.base.server.common.ScSecurityCredential;

public interface MSServiceLocator {

    public MSBaseServiceInterface getService(ScSecurityCredential credential, String instanceName)
        throws Exception;
}
