/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): the listener of paged
 * alarm list requests.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMRequestStatus;
import java.util.Vector;

public interface SMAlarmPageResponse {

    void getExceptionResponse(SMRequestStatus status, Object context);

    void pageHostAlarmResponse(SMRequestStatus status, Vector pageAlarms, Object context);

    void selectHostAlarmResponse(SMRequestStatus status, int totalCount, Object context);

    void setAlarmPageSizeResponse(SMRequestStatus status, Object context);

    void sortHostAlarmResponse(SMRequestStatus status, Object context);

    void updateHostAlarmResponse(SMRequestStatus status, int totalCount, Object context);
}
