package com.sun.symon.base.console.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmMessage;
import com.sun.symon.base.client.alarm.SMAlarmOperationStatus;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageResponse;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the alarms tab rests on, through the alarm requests it makes against the server
 * stand-in: selection by object, severity, state and acknowledgement; sorting; pages of 50;
 * the operations on alarms and their failures.
 */
public class AlarmRulesTest implements SMAlarmPageResponse {

    AlarmFixture fx;
    SMAlarmPageAsyncRequest request;
    Vector answers = new Vector();

    @Before
    public void start() throws Exception {
        fx = new AlarmFixture();
        request = new SMAlarmPageAsyncRequest(fx.raw, "localhost:163");
    }

    @After
    public void stop() throws Exception {
        fx.stop();
    }

    public synchronized void getExceptionResponse(SMRequestStatus status, Object context) {
    }

    public synchronized void pageHostAlarmResponse(SMRequestStatus status, Vector alarms, Object context) {
        answer(status, alarms);
    }

    public synchronized void selectHostAlarmResponse(SMRequestStatus status, int total, Object context) {
        answer(status, new Integer(total));
    }

    public synchronized void setAlarmPageSizeResponse(SMRequestStatus status, Object context) {
    }

    public synchronized void sortHostAlarmResponse(SMRequestStatus status, Object context) {
        answer(status, "sorted");
    }

    public synchronized void updateHostAlarmResponse(SMRequestStatus status, int total, Object context) {
    }

    private void answer(SMRequestStatus status, Object result) {
        answers.addElement(status.getReturnCode() == 0 ? result : status);
        notifyAll();
    }

    synchronized Object next() throws Exception {
        for (int i = 0; i < 100 && answers.isEmpty(); i++)
            wait(100);
        assertTrue("no answer", !answers.isEmpty());
        Object answer = answers.firstElement();
        answers.removeElementAt(0);
        return answer;
    }

    int select(String url, String sev, String state, String ack, String sort, boolean descend)
        throws Exception {
        request.selectHostAlarms("1", null, url, sev, state, ack, null, null, null, sort, descend, this, null);
        return ((Integer) next()).intValue();
    }

    AlarmList page(int page) throws Exception {
        request.pageHostAlarms("1", page, this, null);
        return new AlarmList(new ArrayList((Vector) next()));
    }

    AlarmData row(int page, int i) throws Exception {
        return (AlarmData) page(page).get(i);
    }

    @Test
    public void selectsByObjectSeverityStateAndAcknowledgement() throws Exception {
        String host = "{" + AlarmFixture.HOST + "} {snmp://localhost:164/mod/topology/}";
        View view = new View();
        assertEquals(90, select(host, view.getSeverity(), view.getState(), view.getAcknowledge(), "otim", true));
        view.viewAll();
        assertEquals(120, select(host, view.getSeverity(), view.getState(), view.getAcknowledge(), "otim", true));
        assertEquals(122, select(null, null, null, null, "otim", true));
        // down (i % 5 == 0), closed (i % 4 == 0), acknowledged (i % 3 == 0): i = 60 and 120
        assertEquals(2, select(host, View.SEVERITY1, View.CLOSED, View.ACK, "otim", true));
        // the users of kernel-reader: the even alarms
        assertEquals(60, select("{" + AlarmFixture.HOST + "mod/kernel-reader/system/users}", null, null, null, "id", false));
        assertEquals(2, select("{snmp://127.0.0.2:161/}", null, null, null, "otim", true));
        assertEquals(0, select("{snmp://localhost:1161/}", null, null, null, "otim", true));
        // not acknowledged, open, caution or off: i % 5 in 3, 4, i % 4 != 0, i % 3 != 0
        int expected = 0;
        for (int i = 1; i <= 120; i++)
            if (i % 5 >= 3 && i % 4 != 0 && i % 3 != 0)
                expected++;
        assertEquals(expected, select(host, View.SEVERITY4 + View.SEVERITY5, View.OPEN, View.UNACK, "otim", true));
        AlarmList all = page(1);
        for (int i = 0; i < all.size(); i++) {
            AlarmData ad = (AlarmData) all.get(i);
            assertTrue(ad.getSevIndex() >= 6 && ad.getAckTime() == 0 && ad.stateIndex == 0);
        }
    }

    @Test
    public void sortsByEachColumnBothWays() throws Exception {
        select(null, null, null, null, "otim", true);
        assertEquals("501", row(1, 0).getId());
        assertEquals("1", row(3, 21).getId());
        request.sortHostAlarms("1", "otim", false, this, null);
        assertEquals("sorted", next());
        assertEquals("1", row(1, 0).getId());

        String[] columns = AlarmTableModel.emAttribute;
        for (int c = 0; c < columns.length; c++) {
            for (int d = 0; d < 2; d++) {
                assertEquals(122, select(null, null, null, null, columns[c], d == 1));
                AlarmList rows = page(1);
                rows.addAll(page(2));
                rows.addAll(page(3));
                for (int i = 1; i < rows.size(); i++) {
                    int order = compare(c, (AlarmData) rows.get(i - 1), (AlarmData) rows.get(i));
                    assertTrue(columns[c] + " row " + i, d == 1 ? order >= 0 : order <= 0);
                }
            }
        }
        request.selectHostAlarms("1", null, null, null, null, null, null, null, null, "colour", true, this, null);
        assertTrue(next() instanceof SMRequestStatus);
    }

    static int compare(int column, AlarmData a, AlarmData b) {
        if (column == AlarmTableModel.SEVERITY)
            return a.getSevIndex() / 2 - b.getSevIndex() / 2;
        if (column == AlarmTableModel.START)
            return a.start.compareTo(b.start);
        if (column == AlarmTableModel.STATE)
            return -(a.stateIndex - b.stateIndex);   // "C" before "O"
        if (column == AlarmTableModel.ACTION)
            return a.getActionStatusIndex() - b.getActionStatusIndex();
        return a.getMessage().compareToIgnoreCase(b.getMessage());
    }

    @Test
    public void pagesHoldFiftyAlarms() throws Exception {
        assertEquals(122, select(null, null, null, null, "otim", false));
        assertEquals(50, page(1).size());
        assertEquals(50, page(2).size());
        assertEquals(22, page(3).size());
        assertEquals(0, page(4).size());
        assertEquals("1", row(1, 0).getId());
        assertEquals("51", row(2, 0).getId());
        request.pageHostAlarms("1", 0, this, null);
        assertTrue(next() instanceof SMRequestStatus);
        // a closed selection has no pages any more
        request.closeConnection("1");
        request.pageHostAlarms("1", 1, this, null);
        assertTrue(next() instanceof SMRequestStatus);
    }

    @Test
    public void acknowledgesAndDeletesReportingEachFailure() throws Exception {
        Vector failed = request.acknowledgeAlarms(new String[] {"1", "3", "999"}, null);
        assertEquals(2, failed.size());
        assertEquals("3", ((SMAlarmOperationStatus) failed.elementAt(0)).getAlarmId());
        assertEquals("already acknowledged by espresso", ((SMAlarmOperationStatus) failed.elementAt(0)).getErrorText());
        assertEquals("no such alarm", ((SMAlarmOperationStatus) failed.elementAt(1)).getErrorText());
        select(null, null, null, null, "otim", false);
        assertEquals("admin", row(1, 0).getAckUser());
        assertTrue(Math.abs(row(1, 0).getAckTime() - System.currentTimeMillis()) < 5000);

        assertEquals(null, request.deleteAlarms(new String[] {"1", "2"}, null));
        failed = request.deleteAlarms(new String[] {"2", "4"}, null);
        assertEquals(1, failed.size());
        assertEquals("2", ((SMAlarmOperationStatus) failed.elementAt(0)).getAlarmId());
        assertEquals(119, select(null, null, View.CLOSED, null, "id", false)
            + select(null, null, View.OPEN, null, "id", false));

        request.deleteAllClosedAlarms("localhost", null);
        assertEquals(0, select("{" + AlarmFixture.HOST + "}", null, View.CLOSED, null, "id", false));
        assertEquals(1, select("{snmp://127.0.0.2:161/}", null, View.CLOSED, null, "id", false));
        assertEquals(88, select("{" + AlarmFixture.HOST + "}", null, View.OPEN, null, "id", false));
    }

    @Test
    public void runsOnlyPendingActionsOfTheAgentsScripts() throws Exception {
        select(null, null, null, null, "otim", false);
        assertEquals("email.sh:root:check", row(1, 0).getAction());
        assertEquals(1, row(1, 0).getActionStatusIndex());
        request.runAlarmAction("1");
        assertEquals(2, row(1, 0).getActionStatusIndex());
        assertFails("has no pending action", "1");
        assertFails("has no action restart.sh", "2");
        assertFails("has no pending action", "3");

        request.updateAlarmAction("3", "page.sh:oncall");
        assertEquals("page.sh:oncall", row(1, 2).getAction());
        assertEquals(1, row(1, 2).getActionStatusIndex());
        request.runAlarmAction("3");
        assertEquals(2, row(1, 2).getActionStatusIndex());
        request.updateAlarmAction("3", "");
        assertEquals(0, row(1, 2).getActionStatusIndex());
    }

    void assertFails(String message, String id) {
        try {
            request.runAlarmAction(id);
            fail("ran the action of alarm " + id);
        } catch (SMAPIException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf(message) >= 0);
        }
    }

    @Test
    public void addsNotesAndFixesUnderTheUser() throws Exception {
        request.setAlarmNotes("1", "  rebooted  ");
        request.setAlarmNotes("1", " ");
        SMAlarmMessage[] notes = request.getAlarmNotes("1");
        assertEquals(2, notes.length);
        assertEquals("first look", notes[0].getMessage());
        assertEquals("espresso", notes[0].getUser());
        assertEquals("rebooted", notes[1].getMessage());
        assertEquals("admin", notes[1].getUser());
        assertTrue(Math.abs(Long.parseLong(notes[1].getTime()) - System.currentTimeMillis() / 1000) < 5);
        assertEquals(0, request.getAlarmNotes("2").length);

        request.setSuggestedFixes(AlarmFixture.url(1), "renice them");
        SMAlarmMessage[] fixes = request.getSuggestedFixes(AlarmFixture.url(1));
        assertEquals(2, fixes.length);
        assertEquals("renice them", fixes[1].getMessage());
        assertEquals(0, request.getSuggestedFixes(AlarmFixture.url(2)).length);
        try {
            request.getAlarmNotes("999");
            fail("notes of no alarm");
        } catch (SMAPIException e) {
        }
    }

    @Test
    public void findsTheEventManagerOfAContext() throws Exception {
        SMTopologyRequest topology = new SMTopologyRequest(fx.raw);
        assertEquals("localhost:163", topology.getEventMngrFromContext("snmp://localhost:164/mod/topology#1"));
        try {
            new SMAlarmPageAsyncRequest(fx.raw, "localhost:161").getAlarmNotes("1");
            fail("no event manager there");
        } catch (SMAPIException e) {
            assertTrue(e.getMessage().indexOf("no event manager at localhost:161") >= 0);
        }
    }
}
