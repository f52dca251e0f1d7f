package com.sun.symon.base.console.awx;

/**
 * AWX service manager interface
 *
 * This interface defines the core interface for any
 * object that manages other service providers. It
 * provides the interface service manager implementations
 * need to build a service provider hierarchy.
 *
 * See the Awx(3contype) man page always for details on
 * the AWX API.
 *
 *
 */

public interface AwxServiceManager {

    /**
     * registers a service provider with the service manager
     */
    public void registerServiceProvider(AwxServiceProvider laSP);

}
