package com.sun.symon.apps.process.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.Socket;
import javax.swing.JLabel;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * How the process panel decodes the 23 columns of the process-details module: one list per
 * column with a value per process in the same order, numbers as Integer and Double, the
 * states counted in the summary; and what the probes answer on their two streams.
 */
public class ProcessColumnsTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    private ProcessFixture fixture;
    private SymonProcessPanel panel;
    private JLabel status;

    @Before
    public void start() throws Exception {
        fixture = new ProcessFixture("loaded");
        status = new JLabel();
        panel = new SymonProcessPanel();
        panel.setAgentHost("localhost");
        panel.setAgentPort(161);
        panel.setRawDataRequestHandle(fixture.raw);
        panel.setWindowStatusField(status);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                new javax.swing.JPanel().add(status);
                panel.init();
            }
        });
        for (int i = 0; i < 100 && !panel.isValidTableData(); i++)
            WindowHelpers.pause(100);
        panel.stopRequest();
        WindowHelpers.pause(200);
    }

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    /** The fields of /proc/pid/stat, numbered as in proc(5) from 1 (the command without parentheses). */
    static String[] stat(int pid) throws Exception {
        BufferedReader in = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
        String line = in.readLine();
        in.close();
        String rest = line.substring(line.lastIndexOf(')') + 2);
        String[] after = rest.split(" ");
        String[] f = new String[after.length + 3];
        f[1] = line.substring(0, line.indexOf(' '));
        f[2] = line.substring(line.indexOf('(') + 1, line.lastIndexOf(')'));
        System.arraycopy(after, 0, f, 3, after.length);
        return f;
    }

    private void list(final StObject[][] response) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                panel.listProcesses(response);
            }
        });
    }

    private static StObject[][] columns(String[] lists) {
        StObject[][] v = new StObject[lists.length][];
        for (int i = 0; i < lists.length; i++)
            v[i] = new StObject[] { new StString(lists[i]) };
        return v;
    }

    @Test
    public void theServersColumnsAreThisMachinesProcesses() throws Exception {
        int pid = ProcessFixture.ownPid();
        String[] f = stat(pid);
        Object[] row = null;
        for (int i = 0; i < panel.tableArray.length; i++)
            if (panel.tableArray[i][0].equals(new Integer(pid)))
                row = panel.tableArray[i];
        assertEquals(23, row.length);
        assertEquals(new Integer(f[4]), row[1]);
        assertEquals(System.getProperty("user.name"), row[3]);
        assertEquals(f[6], row[7]);
        assertEquals(f[5], row[8]);
        assertEquals(new Integer(f[18]), row[17]);
        assertEquals(new Integer(f[19]), row[18]);
        assertTrue(row[19] instanceof Double);
        assertTrue(row[20] instanceof Double);
        assertEquals(f[2], row[21]);
        assertTrue(String.valueOf(row[22]).indexOf(ProcessColumnsTest.class.getName()) > 0
            || String.valueOf(row[22]).indexOf("java") >= 0);
        // a sleeping or running process, in Solaris letters
        assertTrue("SO".indexOf(String.valueOf(row[12])) >= 0);
    }

    @Test
    public void eachListIsOneColumnAndTheStatesAreCounted() throws Exception {
        String[] lists = new String[23];
        for (int i = 0; i < 23; i++)
            lists[i] = "a" + i + " b" + i + " {c " + i + "}";
        lists[0] = "30 10 20";
        lists[1] = "1 1 10";
        lists[5] = "0 10 20";
        lists[12] = "S O Z";
        lists[16] = "100 200 300";
        lists[17] = "59 60 61";
        lists[18] = "20 20 0";
        lists[19] = "0.5 12.0 0.0";
        lists[20] = "1.5 2.5 0.1";
        list(columns(lists));
        assertEquals(new Integer(10), panel.tableArray[1][0]);
        assertEquals(new Integer(10), panel.tableArray[2][1]);
        assertEquals(new Integer(200), panel.tableArray[1][16]);
        assertEquals(new Double(12.0), panel.tableArray[1][19]);
        assertEquals("c 22", panel.tableArray[2][22]);
        assertEquals("b3", panel.tableArray[1][3]);
        // the table is sorted on % CPU, highest first
        assertEquals(new Integer(10), panel.table.getValueAt(0, 0));
        String summary = panel.summaryArea.getText();
        assertTrue(summary, summary.startsWith(panel.getI18NString("summaryTotal") + "3\t"));
        assertTrue(summary, summary.indexOf(panel.getI18NString("summaryRunning") + "1\t") > 0);
        assertTrue(summary, summary.indexOf(panel.getI18NString("summarySleeping") + "1\t") > 0);
        assertTrue(summary, summary.indexOf(panel.getI18NString("summaryZombies") + "1\t") > 0);
    }

    @Test
    public void aMissingColumnOrNoAnswerIsShown() throws Exception {
        list(columns(new String[22]));
        assertEquals(panel.getI18NString("statusMsg_Incomplete"), panel.table.getValueAt(0, 0));
        assertEquals(false, panel.isValidTableData());
        list(null);
        assertEquals(panel.getI18NString("statusMsg_Failed"), panel.table.getValueAt(0, 0));
    }

    @Test
    public void aProbeAnswersOnTwoStreams() throws Exception {
        int gone = 1;
        while (new java.io.File("/proc/" + gone).exists())
            gone++;
        Socket[] s = fixture.raw.probeConnectWithStderr(
            "snmp://localhost:161/mod/tools-adhocs/users?runadhoccommand.pldd", new String[] { "" + gone });
        assertEquals(-1, s[0].getInputStream().read());
        String err = new BufferedReader(new InputStreamReader(s[1].getInputStream())).readLine();
        assertTrue(err != null && err.length() > 0);
        s = fixture.raw.probeConnectWithStderr(
            "snmp://localhost:161/mod/tools-adhocs/users?runadhoccommand.pmap", new String[] { "1" });
        assertTrue(new BufferedReader(new InputStreamReader(s[0].getInputStream())).readLine().startsWith("1:"));
        try {
            fixture.raw.probeConnectWithStderr(
                "snmp://localhost:161/mod/tools-adhocs/users?runadhoccommand.rm", new String[] { "1" });
            throw new AssertionError("ran a command that is no probe");
        } catch (com.sun.symon.base.client.SMAPIException e) {
        }
    }
}
