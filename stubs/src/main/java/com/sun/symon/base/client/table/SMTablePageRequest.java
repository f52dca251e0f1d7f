/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): a large table read page by
 * page through the SunMC server stand-in; answers go to an SMTablePageResponse from a request
 * thread.
 */
package com.sun.symon.base.client.table;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import java.util.Vector;
import standin.client.RequestThread;

public class SMTablePageRequest {

    private SMRawDataRequest request;
    private String[] dataUrls;
    private String[] statusUrls;
    private int pageSize;
    private String filter;

    SMTablePageRequest(SMRawDataRequest request, String[] dataUrls, String[] statusUrls, int pageSize,
        String filter) {
        this.request = request;
        this.dataUrls = dataUrls;
        this.statusUrls = statusUrls;
        this.pageSize = pageSize;
        this.filter = filter;
    }

    public Object getTableDepth(String url, String refresh, SMTablePageResponse response, Object userData)
        throws SMAPIException {
        return getTableDepth(url, null, refresh, response, userData);
    }

    /** The number of rows the filter keeps, every refresh seconds. */
    public Object getTableDepth(String url, String filter, String refresh, SMTablePageResponse response,
        Object userData) throws SMAPIException {
        return async("table.depth", new Object[] { url, filter }, refresh, response, userData, 0);
    }

    /**
     * count rows (at most a page) from row start on: the server answers
     * { String[][] values, String[][] statuses, String[] rowIndex }.
     */
    public Object getTablePageFieldRequest(int start, int count, String refresh, SMTablePageResponse response,
        Vector userData) throws SMAPIException {
        return async("table.page", new Object[] { dataUrls, statusUrls, filter, new Integer(start),
            new Integer(Math.min(count, pageSize)) }, refresh, response, userData, 1);
    }

    /** The statuses of the rows with the given indexes. */
    public Object getTablePageAlarmStatusRequest(String[] rowIndex, String refresh, SMTablePageResponse response,
        Vector userData) throws SMAPIException {
        return async("table.pageStatuses", new Object[] { statusUrls, rowIndex }, refresh, response, userData, 2);
    }

    private Object async(String operation, Object[] args, String refresh, final SMTablePageResponse response,
        final Object userData, final int kind) throws SMAPIException {
        if (response == null)
            throw new SMAPIException("no response listener");
        return new RequestThread(request, operation, args, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                if (kind == 0) {
                    response.getTableDepthResponse(status, result == null ? 0 : ((Integer) result).intValue(),
                        userData);
                } else if (kind == 1) {
                    Object[] page = result == null ? new Object[3] : (Object[]) result;
                    response.getTablePageFieldResponse(status, (String[][]) page[0], (String[][]) page[1],
                        (String[]) page[2], userData);
                } else {
                    response.getTablePageAlarmStatusResponse(status, (SMAlarmStatusData[][]) result, userData);
                }
            }
        }.begin();
    }
}
