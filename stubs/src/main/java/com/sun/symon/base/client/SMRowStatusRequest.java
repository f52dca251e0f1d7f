/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): suspends, activates and
 * destroys rows of agent tables through the row status column, on the SunMC server stand-in.
 */
package com.sun.symon.base.client;

import standin.client.RequestThread;

public class SMRowStatusRequest {

    private SMRawDataRequest request;

    public SMRowStatusRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** Returns false when the row was suspended already. */
    public boolean suspend(String tableUrl, String rowIndex, String statusColumn)
        throws SMAPIException {
        return rowStatus("row.suspend", tableUrl, rowIndex, statusColumn);
    }

    /** Returns false when the row was active already. */
    public boolean activate(String tableUrl, String rowIndex, String statusColumn)
        throws SMAPIException {
        return rowStatus("row.activate", tableUrl, rowIndex, statusColumn);
    }

    public boolean destroy(String tableUrl, String rowIndex, String statusColumn)
        throws SMAPIException {
        return rowStatus("row.destroy", tableUrl, rowIndex, statusColumn);
    }

    /** Server operation: args {tableUrl, rowIndex, statusColumn}, answer Boolean. */
    private boolean rowStatus(String operation, String tableUrl, String rowIndex,
                              String statusColumn) throws SMAPIException {
        return ((Boolean) RequestThread.call(request, operation,
            new Object[] {tableUrl, rowIndex, statusColumn})).booleanValue();
    }
}
