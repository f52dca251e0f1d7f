package com.sun.symon.base.console.discovery;

import com.sun.symon.base.client.SMRequestStatus;

import java.util.Vector;

/**
 * The SMDiscoveryResponse Interface defines a callback function that gets 
 * invoked when the Discovery API receives the discovery data asynchronously.
 * 
 */
public interface SMDiscoveryResponse {
    
    /**
     * setRequestResponse informs the user that the discovery request has
     * been submitted.
     * 
     * @param r a SMRequestStatus object.
     * @param id customer id.
     */
    void setRequestResponse(SMRequestStatus r, Object id);
    
    /**
     * getRequestResponse return information about the discovery request.
     * 
     * @param r a SMRequestStatus object.
     * @param v information about the discovery request.
     * @param id customer id.
     */
    void getRequestResponse(SMRequestStatus r, Vector v, Object id);
    
    /**
     * getRequestStatusResponse return information about the discovery request.
     * 
     * @param r a SMRequestStatus object.
     * @param v information about the discovery request.
     * @param id customer id.
     */
    void getRequestStatusResponse(SMRequestStatus r, Vector v, Object id);
}
