/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): alarm operations with a
 * paged alarm list the server keeps per request id.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;

public class SMAlarmPageRequest extends SMAlarmObjectRequest {

    protected SMAlarmPageRequest(SMRawDataRequest request, String eventManager) {
        super(request, eventManager);
    }

    /** Drops the server's list for the request id. */
    public void closeConnection(String requestId) throws SMAPIException {
        call("alarm.close", new Object[] { requestId });
    }
}
