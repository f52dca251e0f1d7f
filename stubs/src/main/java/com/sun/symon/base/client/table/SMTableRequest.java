/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): table layouts, values,
 * statuses and depths through the SunMC server stand-in; answers of the asynchronous requests go
 * to an SMTableResponse from a request thread.
 */
package com.sun.symon.base.client.table;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.utility.UcDDL;
import standin.client.RequestThread;

public class SMTableRequest {

    private static final String[] FILTER_STATES = { "ERR", "WRN", "INF", "OK", "DWN", "DIS" };

    protected SMRawDataRequest request;

    public SMTableRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** A status filter: the states whose rows are kept, as a "{ERR} {WRN}" style list. */
    public static String createFilter(boolean error, boolean warning, boolean info, boolean normal,
        boolean down, boolean blocked) {
        boolean[] keep = { error, warning, info, normal, down, blocked };
        StringBuffer filter = new StringBuffer();
        for (int i = 0; i < keep.length; i++)
            if (keep[i])
                filter.append(filter.length() == 0 ? "{" : " {").append(FILTER_STATES[i]).append("}");
        return filter.toString();
    }

    public Object getTableLayoutRequest(String url, SMTableResponse response, Object userData)
        throws SMAPIException {
        return async("table.layout", new Object[] { url }, null, response, userData, 0);
    }

    /** Reads the values of the columns' URLs every refresh seconds (vector: all rows). */
    public Object getTableFieldRequest(String[] urls, boolean vector, String refresh, SMTableResponse response,
        Object userData) throws SMAPIException {
        return async("table.fields", new Object[] { urls, Boolean.valueOf(vector) }, refresh, response, userData, 1);
    }

    public Object getTableAlarmStatusRequest(String[] urls, boolean vector, String refresh,
        SMTableResponse response, Object userData) throws SMAPIException {
        return async("table.statuses", new Object[] { urls, Boolean.valueOf(vector) }, refresh, response,
            userData, 2);
    }

    private Object async(String operation, Object[] args, String refresh, final SMTableResponse response,
        final Object userData, final int kind) throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        return new RequestThread(request, operation, args, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                if (kind == 0)
                    response.getTableLayoutResponse(status, (SMTableFormat[]) result, userData);
                else if (kind == 1)
                    response.getTableFieldResponse(status, (String[][]) result, userData);
                else
                    response.getTableAlarmStatusResponse(status, (SMAlarmStatusData[][]) result, userData);
            }
        }.begin();
    }

    /** A request for the table page by page, pageSize rows at a time. */
    public SMTablePageRequest getTablePageRequest(String[] dataUrls, String[] statusUrls, int pageSize)
        throws SMAPIException {
        return getTablePageRequest(dataUrls, statusUrls, pageSize, null);
    }

    /** As above, only the rows whose status the filter (see createFilter) keeps. */
    public SMTablePageRequest getTablePageRequest(String[] dataUrls, String[] statusUrls, int pageSize,
        String filter) throws SMAPIException {
        if (request == null || dataUrls == null || dataUrls.length == 0)
            throw new SMAPIException("no table to page");
        return new SMTablePageRequest(request, dataUrls, statusUrls, pageSize, filter);
    }

    /** The number of rows of a table (0 when it cannot be read). */
    public int getTableDepth(String url) {
        return getTableDepth(url, null);
    }

    /** The number of rows whose status the filter keeps. */
    public int getTableDepth(String url, String filter) {
        try {
            return ((Integer) RequestThread.call(request, "table.depth", new Object[] { url, filter })).intValue();
        } catch (SMAPIException e) {
            UcDDL.logWarningMessage("no depth for table " + url, e);
            return 0;
        }
    }

    /** Whether the agent of the table serves it page by page. */
    public boolean isLargeTableSupported(String url) {
        try {
            return Boolean.TRUE.equals(RequestThread.call(request, "table.largeSupported", new Object[] { url }));
        } catch (SMAPIException e) {
            return false;
        }
    }
}
