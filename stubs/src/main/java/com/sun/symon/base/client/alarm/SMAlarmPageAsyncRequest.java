/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): the paged alarm list of an
 * event manager, selected, sorted and paged on the server; answers go to an SMAlarmPageResponse
 * from a request thread.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import java.util.Vector;
import standin.client.RequestThread;

public class SMAlarmPageAsyncRequest extends SMAlarmPageRequest {

    /** eventManager is "host:port" of the event manager. */
    public SMAlarmPageAsyncRequest(SMRawDataRequest request, String eventManager) throws SMAPIException {
        super(request, eventManager);
        if (request == null)
            throw new SMAPIException("no connection to the server");
    }

    /**
     * Selects the alarms of the URLs with the given severities, states and acknowledgement
     * ("{DWN} {ERR}" style lists), sorted by an attribute; answers the number selected.
     */
    public void selectHostAlarms(String requestId, String host, String url, String severity,
        String state, String acknowledged, String startTime, String endTime, String message,
        String sortAttribute, boolean descending, final SMAlarmPageResponse response,
        final Object context) throws SMAPIException {
        async("alarm.select", new Object[] { eventManager, requestId, host, url, severity, state,
            acknowledged, startTime, endTime, message, sortAttribute, Boolean.valueOf(descending) },
            response, context, 0);
    }

    /** Answers the alarms of a page (numbered from 1) of the selection. */
    public void pageHostAlarms(String requestId, int page, SMAlarmPageResponse response, Object context)
        throws SMAPIException {
        async("alarm.page", new Object[] { eventManager, requestId, new Integer(page) }, response, context, 1);
    }

    public void sortHostAlarms(String requestId, String sortAttribute, boolean descending,
        SMAlarmPageResponse response, Object context) throws SMAPIException {
        async("alarm.sort", new Object[] { eventManager, requestId, sortAttribute, Boolean.valueOf(descending) },
            response, context, 2);
    }

    private void async(String operation, Object[] args, final SMAlarmPageResponse response,
        final Object context, final int kind) throws SMAPIException {
        if (response == null)
            throw new SMAPIException("no response listener");
        new RequestThread(request, operation, args, null) {
            protected void answer(SMRequestStatus status, Object result) {
                if (kind == 0)
                    response.selectHostAlarmResponse(status, result == null ? 0 : ((Integer) result).intValue(), context);
                else if (kind == 1)
                    response.pageHostAlarmResponse(status, (Vector) result, context);
                else
                    response.sortHostAlarmResponse(status, context);
            }
        }.begin();
    }
}
