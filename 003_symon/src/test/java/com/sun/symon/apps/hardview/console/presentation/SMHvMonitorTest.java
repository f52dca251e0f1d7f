package com.sun.symon.apps.hardview.console.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.apps.lv.console.presentation.SMLvBean;
import com.sun.symon.apps.lv.console.presentation.SMLvNode;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.console.views.table.CvTable;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The hardware summary of the hardware tab and its monitor (SMHvUpdateBean): the logical view
 * read again when the module's total_config_changes moves (here after a dr unconfigure, which
 * takes a board's components out of the configuration), and the alarm lines opened and closed.
 */
public class SMHvMonitorTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    HardwareFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new HardwareFixture();
    }

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (type.isInstance(x))
                return x;
            if (x instanceof Container && find((Container) x, type) != null)
                return find((Container) x, type);
        }
        return null;
    }

    /** The text of a cell (CvTable's cells are labels). */
    static String text(JTable table, int row, int column) {
        return ((JLabel) table.getValueAt(row, column)).getText();
    }

    SMHvSummary summary(String module) throws Exception {
        final SMHvSummary summary = new SMHvSummary();
        summary.setAgentHost("localhost");
        summary.setAgentPort(161);
        summary.setModuleName(module);
        summary.setRawDataRequestHandle(fixture.raw);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                summary.init();
            }
        });
        return summary;
    }

    @Test
    public void summarisesTheHardwareOfTheConfigReader() throws Exception {
        SMHvSummary summary = summary("Config-Reader4u");
        final JTable table = (JTable) find((CvTable) find(summary, CvTable.class), JTable.class);
        assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                return table.getRowCount() == 4 && "3072 MB".equals(text(table, 1, 1));
            }
        }));
        assertEquals("Memory", text(table, 1, 0));
        assertEquals("3", text(table, 2, 1));
        summary.cleanUp();
        assertEquals("No hardware information is available for this host (its Config-Reader module is not loaded).",
            ((JLabel) find(summary("Config-Reader4v"), JLabel.class)).getText());
    }

    /** Records what the monitor tells. */
    static class Listener implements SMHvUpdateListener {
        int updates;
        ArrayList alarms;

        public void updateDataTree() {
            updates++;
        }

        public void updateAlarm(ArrayList alarmData) {
            alarms = new ArrayList(alarmData);
        }
    }

    /** The state (first field) and node name of each alarm line, and its mark if any. */
    static String lines(ArrayList alarms) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < alarms.size(); i++) {
            Vector a = (Vector) alarms.get(i);
            s.append(a.elementAt(0)).append(' ').append(a.elementAt(7))
                .append(a.size() > 11 ? " " + a.lastElement() : "").append(';');
        }
        return s.toString();
    }

    /** The hardware tab of localhost:161 showing its logical view. */
    SMHvBean logicalView() throws Exception {
        final SMHvBean hv = new SMHvBean();
        hv.setAgentHost("localhost");
        hv.setAgentPort(161);
        hv.setRawDataRequestHandle(fixture.raw);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                hv.init();
                ((JComboBox) find(hv, JComboBox.class)).setSelectedIndex(1);
            }
        });
        return hv;
    }

    @Test
    public void readsTheTreeAgainWhenTheConfigurationChangesAndFollowsTheAlarms() throws Exception {
        final SMHvBean hv = logicalView();
        final SMLvBean lv = (SMLvBean) find(hv, SMLvBean.class);
        final SMHvUpdateBean monitor = new SMHvUpdateBean(hv, "Config-Reader4u");
        final Listener alarms = new Listener();
        monitor.addDataUpdateListener(hv);
        monitor.addAlarmUpdateListener(alarms);
        assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                return "7".equals(hv.compDataCache.get("Config-Reader4u.total_config_changes"))
                    && alarms.alarms != null;
            }
        }));
        assertEquals("ERR-2001 cpu(1);WRN-2002 memory(1);INF-2003 power-supply(0);", lines(alarms.alarms));
        SMLvNode board = SMLvNode.findAlarmNode(lv.getRoot(), "board(0)");
        assertEquals("cpu(0)", board.getFirstChild().getNodeName());

        fixture.dr("Occupant", "sysctrl0:slot0", "unconfigure");
        // the monitor's next poll of each URL
        Vector url = new Vector();
        url.addElement(HardwareFixture.CR + "system/total_config_changes#0");
        monitor.getURLResponse(new SMRequestStatus(0, ""), fixture.raw.getURLValue(url), "dataTreeUpdate");
        WindowHelpers.swing(new Runnable() {
            public void run() {
                // the views are read again on the event thread
            }
        });
        assertEquals("8", hv.compDataCache.get("Config-Reader4u.total_config_changes"));
        board = SMLvNode.findAlarmNode(lv.getRoot(), "board(0)");
        assertNull(board.getFirstChild());
        assertNull(SMLvNode.findAlarmNode(lv.getRoot(), "cpu(1)"));

        url.setElementAt("snmp://localhost:161/mod/Config-Reader4u?statuslist", 0);
        monitor.getURLResponse(new SMRequestStatus(0, ""), fixture.raw.getURLValue(url), "alarmUpdate");
        assertEquals("WRN-2002 memory(1) alarm_unchanged;INF-2003 power-supply(0) alarm_unchanged;"
            + "ERR-2001 cpu(1) alarm_closed;", lines(alarms.alarms));
        monitor.removeDataUpdateListener();
        monitor.removeAlarmUpdateListener();
        hv.destructService();
    }

    @Test
    public void anotherViewBuiltLeavesTheLogicalViewsAlarmCounts() throws Exception {
        SMHvBean hv = logicalView();
        final SMLvBean lv = (SMLvBean) find(hv, SMLvBean.class);
        // the tab's monitor brings the open alarms: cpu(1) ERR
        assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                return SMLvNode.findAlarmNode(lv.getRoot(), "cpu(1)").getRedCnt() == 1;
            }
        }));
        ((JComboBox) find(hv, JComboBox.class)).setSelectedIndex(2);
        assertEquals(1, SMLvNode.findAlarmNode(lv.getRoot(), "cpu(1)").getRedCnt());
        hv.destructService();
    }
}
