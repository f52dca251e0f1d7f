package com.sun.symon.base.console.alarms;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

/**
 * AlarmList turns the alarms the server pages back (attribute tables) into
 * the rows the alarm table shows.
 */
public class AlarmListTest {

    private static Hashtable alarm(String id, String severity, String ackTime) {
        Hashtable a = new Hashtable();
        a.put("id", id);
        a.put("url", "snmp://h:161/mod/kernel-reader");
        a.put("als", severity);
        a.put("otim", "1000000");
        a.put("evs", "C");
        a.put("acts", "2");
        a.put("ctim", new Long(2000000));
        a.put("atim", ackTime);
        a.put("ausr", "espresso");
        a.put("act", "email.sh root");
        a.put("smsg", "disk full");
        a.put("rule", "rknrd100");
        return a;
    }

    @Test
    public void convertsEachServerAlarmToARow() {
        ArrayList page = new ArrayList();
        page.add(alarm("7", "ERR", "3000000"));
        AlarmList list = new AlarmList(page);
        assertEquals(1, list.size());
        AlarmData ad = (AlarmData)list.get(0);
        assertEquals("7", ad.getId());
        assertEquals("snmp://h:161/mod/kernel-reader", ad.getUrl());
        assertEquals(3, ad.getSevIndex());          // severity 2, acknowledged image
        assertEquals(1, ad.stateIndex);             // closed
        assertEquals(2, ad.getActionStatusIndex()); // executed
        assertEquals(2000000L, ad.endTime);
        assertEquals(3000000L, ad.getAckTime());
        assertEquals("espresso", ad.getAckUser());
        assertEquals("email.sh root", ad.getAction());
        assertEquals("disk full", ad.getMessage());
        assertEquals("rknrd100", ad.ruleId);
        assertEquals(new SimpleDateFormat("MMM dd  HH:mm:ss").format(new Date(1000000)), ad.start);
    }

    @Test
    public void unacknowledgedAndUnknownValuesGetTheirDefaults() {
        Hashtable a = alarm("8", "DWN", "0");
        a.put("evs", "?");
        a.put("acts", "x");
        ArrayList page = new ArrayList();
        page.add(a);
        AlarmData ad = (AlarmData)new AlarmList(page).get(0);
        assertEquals(0, ad.getSevIndex());
        assertEquals(-1, ad.stateIndex);
        assertEquals(0, ad.getActionStatusIndex());

        Hashtable none = new Hashtable();
        none.put("id", "9");
        page.set(0, none);
        ad = (AlarmData)new AlarmList(page).get(0);
        assertEquals(-1, ad.getSevIndex());
        assertEquals("", ad.start);
        assertEquals(0, ad.endTime);
    }

    @Test
    public void keepsRowsAndDropsWhatIsNoAlarm() {
        AlarmData row = new AlarmData();
        ArrayList page = new ArrayList();
        page.add(row);
        page.add("not an alarm");
        page.add(alarm("1", "INF", "0"));
        AlarmList list = new AlarmList(page);
        assertEquals(2, list.size());
        assertEquals(row, list.get(0));
        assertEquals(6, ((AlarmData)list.get(1)).getSevIndex());
    }
}
