/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): the listener of paged
 * table requests.
 */
package com.sun.symon.base.client.table;

import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;

public interface SMTablePageResponse {

    void getTableDepthResponse(SMRequestStatus status, int depth, Object userData);

    /** The values and statuses of a page of rows, and the index of each row. */
    void getTablePageFieldResponse(SMRequestStatus status, String[][] values, String[][] statusValues,
        String[] rowIndex, Object userData);

    void getTablePageAlarmStatusResponse(SMRequestStatus status, SMAlarmStatusData[][] data, Object userData);
}
