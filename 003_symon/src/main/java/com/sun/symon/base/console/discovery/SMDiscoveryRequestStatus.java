package com.sun.symon.base.console.discovery;

/**
 * The SMDiscoveryRequestStatus defines helper methods used to extract status 
 * of discovery from the errorCode value.
 */
public class SMDiscoveryRequestStatus {
    
    // The discovery request ID.
    private String discoveryRequestId;    
    // The discovery request error code.
    private int errorCode;
    // The description of a discovery request error.
    private String errorText;
    
    /**
     * discoveryRequestId stays null, and errorCode 0 makes isInProgress, isOk and isScheduled all
     * return false.
     */
    public SMDiscoveryRequestStatus() {
	errorCode = 0;
	errorText = null;
    }
    
    public SMDiscoveryRequestStatus(
	String discoveryRequestId, int errorCode, String errorText) {   
	this.discoveryRequestId = discoveryRequestId;
	this.errorCode = errorCode;
	this.errorText = errorText;
    }
    
    public int getErrorCode() {
	return errorCode;
    }
    
    public String getErrorText() {
	return errorText;
    }
    
    public String getdiscoveryRequestId() {
	return discoveryRequestId;
    }
    
    public boolean isInProgress() {
	// The bit tests are independent. For example, errorCode 6 makes both isInProgress and isOk
	// true.
	if ((errorCode & 2) == 2) {   // check bit 2 in errCode
	    return true; 
	}
	return false;
    }
    
    public boolean isOk() {      
	if ((errorCode & 4) == 4 ) {    // check bit 3 in errCode
	    return true;
	}
	return false;      
    }
    
    public boolean isScheduled() {	
	// The remainder matches 1 only for non-negative codes. A negative odd code gives -1 (for
	// example, -3 % 2 is -1), so it reads as not scheduled.
	if ((errorCode % 2) == 1) {    // check bit 1 in errCode
	    return true;
	}
	return false;
    }
}
