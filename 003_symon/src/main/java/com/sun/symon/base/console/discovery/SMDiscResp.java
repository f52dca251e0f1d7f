package com.sun.symon.base.console.discovery;

import com.sun.symon.base.client.SMRequestStatus;

import java.util.Vector;

/**
 * Implements SMDiscoveryResponse by printing the size of each result Vector to standard output;
 * none of the returned data is kept.
 */
public class SMDiscResp implements SMDiscoveryResponse{
    
    public SMDiscResp(){
    }
    /**
     * getRequestResponse return information about the discovery request.
     * 
     * @param r a SMRequestStatus object.
     * @param v information about the discovery request.
     * @param id customer id.
     */
    public void getRequestResponse(SMRequestStatus r,
				   Vector v,
				   Object id){
	// r and id are ignored, and a null v throws NullPointerException.
	System.out.println("Async GetRequest resp size = " +v.size());
    }
    
    
    /**
     * getRequestStatusResponse return status about the discovery request.
     * 
     * @param r a SMRequestStatus object.
     * @param v information about the discovery request.
     * @param id customer id.
     */
    public void getRequestStatusResponse(SMRequestStatus r,
					 Vector v,
					 Object id){
	System.out.println("Async GetRequestStatus resp size = " +v.size());
    }

    /**
     * setRequestResponse informs the user that the discovery request has
     * been submitted.
     * 
     * @param r a SMRequestStatus object.
     * @param id customer id.
     */
    public void setRequestResponse(SMRequestStatus r, Object id){
    }
    

}
