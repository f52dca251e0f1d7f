package com.sun.symon.base.console.alarms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

/**
*  One row of the alarm table. Rows are made by AlarmList from the alarms
*  the server pages back: each alarm is a Hashtable of attribute name to
*  value (values are read through toString):
*      id    alarm id                 url   url of the alarmed object
*      als   severity DWN|ERR|WRN|INF|OFF (severity 1-5)
*      otim  open time (ms)           ctim  close time (ms, 0 while open)
*      evs   state O (open) or C (closed)
*      acts  action status 0 (none), 1 (pending), 2 (executed)
*      atim  acknowledge time (ms, 0 if not acknowledged)
*      ausr  acknowledging user       act   action
*      smsg  message                  rule  id of the rule that raised it
*/

class AlarmData {

    static final String[] SEVERITIES = {"DWN", "ERR", "WRN", "INF", "OFF"};
    static final String[] STATES = {"O", "C"};
    static final String START_FORMAT = "MMM dd  HH:mm:ss";

    // sample values of each column, used to size the columns
    Object[] cell;

    String alarmId = "";
    String start = "";
    String message = "";
    int stateIndex = -1;
    int actionStatusIndex = 0;
    long endTime = 0;
    String ruleId = "";

    private String url = "";
    private String action = "";
    private int severity = -1;
    private long ackTime = 0;
    private String ackUser = "";

    // an empty row (no alarm)
    AlarmData() {
    }

    // a sample row holding the widest value of each column
    AlarmData(AlarmPanel ap, int columns) {
	cell = new Object[columns];
	for (int i = 0; i < columns; i++) {
	    cell[i] = "";
	}
	if (columns > AlarmTableModel.MESSAGE) {
	    cell[AlarmTableModel.SEVERITY] = AlarmTableModel.sevImage[0];
	    cell[AlarmTableModel.START] = formatTime(new Date().getTime());
	    cell[AlarmTableModel.STATE] = AlarmTableModel.stateImage[0];
	    cell[AlarmTableModel.ACTION] = AlarmTableModel.actionImage[0];
	}
    }

    // a row converted from the server's alarm attributes
    AlarmData(Hashtable alarm) {
	alarmId = text(alarm, "id");
	url = text(alarm, "url");
	severity = indexOf(SEVERITIES, text(alarm, "als"));
	long openTime = number(alarm, "otim");
	start = (openTime == 0) ? "" : formatTime(openTime);
	endTime = number(alarm, "ctim");
	stateIndex = indexOf(STATES, text(alarm, "evs"));
	actionStatusIndex = (int)number(alarm, "acts");
	if (actionStatusIndex < 0 || actionStatusIndex > 2) {
	    actionStatusIndex = 0;
	}
	ackTime = number(alarm, "atim");
	ackUser = text(alarm, "ausr");
	action = text(alarm, "act");
	message = text(alarm, "smsg");
	ruleId = text(alarm, "rule");
    }

    long getAckTime() {
	return ackTime;
    }

    String getAckUser() {
	return ackUser;
    }

    String getAction() {
	return action;
    }

    int getActionStatusIndex() {
	return actionStatusIndex;
    }

    String getId() {
	return alarmId;
    }

    String getMessage() {
	return message;
    }

    /**
    *  index into AlarmTableModel.sevImage: two images per severity,
    *  the second for an acknowledged alarm; -1 for none
    */
    int getSevIndex() {
	if (severity < 0) {
	    return -1;
	}
	return severity * 2 + (ackTime != 0 ? 1 : 0);
    }

    String getUrl() {
	return url;
    }

    void setAction(String action) {
	this.action = action;
    }

    static String formatTime(long time) {
	SimpleDateFormat sdf = new SimpleDateFormat(START_FORMAT);
	sdf.setTimeZone(TimeZone.getDefault());
	return sdf.format(new Date(time));
    }

    private static int indexOf(String[] codes, String code) {
	for (int i = 0; i < codes.length; i++) {
	    if (codes[i].equalsIgnoreCase(code.trim())) {
		return i;
	    }
	}
	return -1;
    }

    private static long number(Hashtable alarm, String key) {
	try {
	    return Long.parseLong(text(alarm, key).trim());
	} catch (NumberFormatException e) {
	    return 0;
	}
    }

    private static String text(Hashtable alarm, String key) {
	Object value = alarm.get(key);
	return (value == null) ? "" : value.toString();
    }
}
