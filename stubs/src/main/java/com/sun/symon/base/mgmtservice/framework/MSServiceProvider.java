/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework):
 * a service provider that the framework creates by its service name and registers.
 */
package com.sun.symon.base.mgmtservice.framework;

public interface MSServiceProvider {

    public MSServiceProvider register();
}
