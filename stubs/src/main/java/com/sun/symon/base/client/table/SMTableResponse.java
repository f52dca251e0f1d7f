/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): the listener of table
 * layout, value and status requests.
 */
package com.sun.symon.base.client.table;

import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;

public interface SMTableResponse {

    void getTableLayoutResponse(SMRequestStatus status, SMTableFormat[] data, Object userData);

    void getTableFieldResponse(SMRequestStatus status, String[][] data, Object userData);

    void getTableAlarmStatusResponse(SMRequestStatus status, SMAlarmStatusData[][] data, Object userData);
}
