package com.sun.symon.base.console.awx;

/**
 * AWX Service Provider Interface
 *
 * This interface defines the basic interface for any object
 * that will might receive or issue service requests.
 *
 * See the Awx(3contype) man page for details on the AWX
 * service model used by this interface.
 *
 *
 */

public interface AwxServiceProvider {

    /**
     * Invokes a service from this service provider
     */
    public void requestService(String id)
        throws AwxServiceException;

    /**
     * Invokes a service with arguments from this service provider
     */
    public void requestService(String id, String[] args) 
        throws AwxServiceException;

    /**
     * Invokes a service on foreign context from this service provider
     */
    public void requestServiceOnTarget(String id, String targetObj) 
        throws AwxServiceException;

    /**
     * Invokes a service on foreign context with arguments from this
     * service provider
     */
    public void requestServiceOnTarget(String id, 
                                       String targetObject, 
                                       String[] args)
        throws AwxServiceException;

    /**
     * Triggers a service from this service provider
     *
     * Note: See Awx(3contype) documentation for differences
     * between triggerService and requestService service
     * operations.
     */
    public void triggerService(String id);

    /**
     * Triggers a service with aurguments from this service provider
     */
    public void triggerService(String id, String[] args);

    /**
     * Triggers a service on foreign target from this service provider
     */
    public void triggerServiceOnTarget(String id, 
                                       String targetObject);

    /**
     * Triggers a service on foreign target w/arguments from this service
     * provider
     */
    public void triggerServiceOnTarget(String id, 
                                       String targetObject, 
                                       String[] args);

}
