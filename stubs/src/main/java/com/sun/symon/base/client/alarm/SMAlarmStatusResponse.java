/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): the listener of alarm
 * status requests.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMAlarmStatusResponse {

    void getTopAlarmStatusResponse(SMRequestStatus status, SMAlarmStatusData data, Object userData);

    void getAlarmStatusListResponse(SMRequestStatus status, SMAlarmStatusData[] data, Object userData);
}
