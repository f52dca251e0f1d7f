package com.sun.symon.base.console.discovery;

import com.sun.symon.base.client.SMRawDataResponseAdapter;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Vector;

/**
 * The inner response addapter class to handle the asynchronous
 * call to SMDiscoveryRequest.getDiscoveryRequestStatus and return a vector of 
 * SMDiscoveryRequestStatus objects; one per discovery request.
 */
class SMDiscoveryRequestClosure2 extends SMRawDataResponseAdapter {
    
    private final Object[] id; 
    private final SMDiscoveryResponse[] locref;
    private final SMDiscoveryRequest discoveryRequest;
    
    
    SMDiscoveryRequestClosure2(Object[] id, SMDiscoveryResponse[] locref,
	    SMDiscoveryRequest discoveryRequest) {
	this.id = id;
	this.locref = locref;
	this.discoveryRequest = discoveryRequest;
    }
    
    /**
     * getURLResponse method returns a SMRequestStatus object, which
     * has an error code and a message indicating if the discovery
     * request status was retrieved successfully, and a vector of 
     * SMDiscoveryRequestStatus objects; one per discovery request.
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
	    locref[0].getRequestStatusResponse(
		    errRequestStatus, null, id[0]);
	    return;
	} else {	
	    // There should be three rows, holding the lists of request IDs,
	    // error codes and error texts
	    Vector[] statusData = new Vector[3];
	    if ((objects == null) || (objects.length != statusData.length))  {
		SMRequestStatus errRequestStatus = new SMRequestStatus(
		    3,
		    discoveryRequest.rbundle.getString(
			"DiscoveryRequest.ErrorReadingDiscoveryRequestTable"));
		locref[0].getRequestStatusResponse(
		    errRequestStatus, null, id[0]);	      
		return;
	    }
	    
	    for (int i = 0; i < statusData.length; i++) {
		statusData[i] = new Vector();
		UcListUtil.decomposeList(objects[i][0].toString(), statusData[i]);
	    }
	    
	    Vector discoveryStatus = new Vector();
	    for (int i = 0; i < statusData[0].size(); i++) {
		discoveryStatus.addElement(
		    new SMDiscoveryRequestStatus(
		    statusData[0].elementAt(i).toString(),
		    Integer.decode(statusData[1].elementAt(i).toString()).intValue(),
		    statusData[2].elementAt(i).toString()));
	    }
	    
	    if (discoveryStatus.size() == 0) {
		discoveryStatus = null;
	    }	
	    SMRequestStatus newRequestStatus =  new SMRequestStatus(
		0,
		discoveryRequest.rbundle.getString("Success"));
	    locref[0].getRequestStatusResponse(newRequestStatus,
	    discoveryStatus, id[0]);
	}
    }
}
