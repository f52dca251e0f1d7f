/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): operations on the alarms
 * kept by an event manager (host:port), forwarded to the SunMC server stand-in.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import java.util.Vector;
import standin.client.RequestThread;

public class SMAlarmObjectRequest {

    protected SMRawDataRequest request;
    protected String eventManager;

    protected SMAlarmObjectRequest(SMRawDataRequest request, String eventManager) {
        this.request = request;
        this.eventManager = eventManager;
    }

    protected Object call(String operation, Object[] args) throws SMAPIException {
        Object[] all = new Object[args.length + 1];
        all[0] = eventManager;
        System.arraycopy(args, 0, all, 1, args.length);
        return RequestThread.call(request, operation, all);
    }

    /** Deletes alarms; answers the SMAlarmOperationStatus of each one that failed. */
    public Vector deleteAlarms(String[] alarmIds, String user) throws SMAPIException {
        return (Vector) call("alarm.delete", new Object[] { alarmIds, user });
    }

    /** Acknowledges alarms; answers the SMAlarmOperationStatus of each one that failed. */
    public Vector acknowledgeAlarms(String[] alarmIds, String user) throws SMAPIException {
        return (Vector) call("alarm.acknowledge", new Object[] { alarmIds, user });
    }

    /** Deletes every closed alarm of an agent host. */
    public void deleteAllClosedAlarms(String host, String user) throws SMAPIException {
        call("alarm.deleteClosed", new Object[] { host, user });
    }

    public SMAlarmMessage[] getAlarmNotes(String alarmId) throws SMAPIException {
        return (SMAlarmMessage[]) call("alarm.getNotes", new Object[] { alarmId });
    }

    /** Adds a note to an alarm. */
    public void setAlarmNotes(String alarmId, String note) throws SMAPIException {
        call("alarm.setNotes", new Object[] { alarmId, note });
    }

    public SMAlarmMessage[] getSuggestedFixes(String url) throws SMAPIException {
        return (SMAlarmMessage[]) call("alarm.getFixes", new Object[] { url });
    }

    /** Adds a suggested fix for the alarms of a URL. */
    public void setSuggestedFixes(String url, String fix) throws SMAPIException {
        call("alarm.setFixes", new Object[] { url, fix });
    }

    public void updateAlarmAction(String alarmId, String action) throws SMAPIException {
        call("alarm.updateAction", new Object[] { alarmId, action });
    }

    public void runAlarmAction(String alarmId) throws SMAPIException {
        call("alarm.runAction", new Object[] { alarmId });
    }
}
