package com.sun.symon.base.console.discovery;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataResponseAdapter;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.server.types.StObject;

import java.util.Vector;

/**
 * The inner response addapter class to handle the asynchronous
 * call to SMDiscoveryRequest.getDiscoveryRequest and return a vector of 
 * SMDiscoveryData objects; one per discovery request.
 */

class SMDiscoveryRequestClosure extends SMRawDataResponseAdapter {
    
    private final Object[] id; 
    private final SMDiscoveryResponse[] locref;
    private final SMDiscoveryRequest discoveryRequest;
    
    
    SMDiscoveryRequestClosure(Object[] id, SMDiscoveryResponse[] locref,
	    SMDiscoveryRequest discoveryRequest) {
	this.id = id;
	this.locref = locref;
	this.discoveryRequest = discoveryRequest;
    }
    
    /**
     * getURLResponse method returns a SMRequestStatus object, which
     * has an error code and a message indicating if the discovery
     * request information was retrieved successfully, and a vector of 
     * SMDiscoveryData objects; one per discovery request.
     * 
     * @param requestStatus A SMRequestStatus object.
     * @param objects Two dimensional array of type StObject where
     *	each row includes the requested property values.
     * @param customerId A Customer identifying object.
     */
    public void getURLResponse(SMRequestStatus requestStatus, StObject[][] 
	    objects, Object customerId) {          
	if (requestStatus.getReturnCode() != 0) {
	    SMRequestStatus errRequestStatus = new SMRequestStatus(
		3,
		    discoveryRequest.rbundle.getString(
			"DiscoveryRequest.ErrorReadingDiscoveryRequestTable"));
	    locref[0].getRequestResponse(
		    errRequestStatus, null, id[0]);
	    return;
	} else {	
	    Vector discoveryData = null;
	    
	    // Call the function that converts 2D StObject array to 
	    // a Vector of usable data for each host found
	    try {
		
		discoveryData = 
		    discoveryRequest.handleRawDiscoveryTblData(objects, 
		    21); 
		
	    } catch (SMAPIException e) {
		SMRequestStatus errRequestStatus = new SMRequestStatus(
			e.getReasonCode(), e.getMessage());
		locref[0].getRequestResponse(errRequestStatus, null, id[0]);
		return;
	    }
	    
	    SMRequestStatus newRequestStatus =  new SMRequestStatus(
		0,
		discoveryRequest.rbundle.getString("Success"));
	    locref[0].getRequestResponse(newRequestStatus, discoveryData, id[0]);
	}
    }
}
