/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): the failure of an
 * operation on one alarm.
 */
package com.sun.symon.base.client.alarm;

import java.io.Serializable;

public class SMAlarmOperationStatus implements Serializable {

    private String alarmId;
    private String errorText;

    public SMAlarmOperationStatus(String alarmId, String errorText) {
        this.alarmId = alarmId;
        this.errorText = errorText;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getErrorText() {
        return errorText;
    }
}
