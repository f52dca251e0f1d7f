/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): the alarm status of one
 * object. States: DWN (down), ERR (critical), WRN (alert), INF (caution), DIS (disabled),
 * ACK (acknowledged), OK, and IRR for a status that could not be read.
 */
package com.sun.symon.base.client.alarm;

import java.awt.Color;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class SMAlarmStatusData implements Serializable {

    private String state;
    private String objectId;
    private String sourceUrl;
    private long timestamp;
    private String statusMessage;
    private boolean acknowledged;

    /** timestamp is in seconds since 1970. */
    public SMAlarmStatusData(String state, String objectId, String sourceUrl, long timestamp,
        String statusMessage, boolean acknowledged) {
        this.state = state == null ? "IRR" : state;
        this.objectId = objectId;
        this.sourceUrl = sourceUrl;
        this.timestamp = timestamp;
        this.statusMessage = statusMessage == null ? "" : statusMessage;
        this.acknowledged = acknowledged;
    }

    /** The status of an object whose status could not be read. */
    public static SMAlarmStatusData buildIrrationalData(String message) {
        return new SMAlarmStatusData("IRR", "", "", System.currentTimeMillis() / 1000, message, false);
    }

    public String getState() {
        return state;
    }

    /** 5 down, 4 critical, 3 alert, 2 caution, 1 disabled, 0 otherwise. */
    public int getSeverity() {
        String[] order = { "DIS", "INF", "WRN", "ERR", "DWN" };
        for (int i = 0; i < order.length; i++)
            if (order[i].equals(state))
                return i + 1;
        return 0;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFormattedTimestamp() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            .format(new Date(timestamp * 1000));
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public Color getStatusColor() {
        return SMAlarmStatusRequest.getStatusColor(state);
    }

    /** State, time and message, one per line (the lines joined by the delimiter given). */
    public String getStatusInToolTip(String delimiter) {
        return state + (acknowledged ? " (acknowledged)" : "") + delimiter + getFormattedTimestamp()
            + delimiter + statusMessage;
    }
}
