package com.sun.symon.apps.process.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.client.module.SMModuleRequest;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;

/**
 * The process monitor's jobs in a window, on this machine's processes: the list with its
 * summary counts, sorting by a column, the Columns menu, the details of the selected process,
 * and the states of the process-details module (not loaded, disabled, unloaded).
 */
public class ProcessMonitorTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    private ProcessFixture fixture;
    private JFrame frame;
    private SymonProcessConsole console;
    private JLabel status;

    private SymonProcessPanel open(String moduleState) throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fixture = new ProcessFixture(moduleState);
        status = new JLabel();
        console = new SymonProcessConsole();
        console.setAgentHost("localhost");
        console.setAgentPort(161);
        console.setRawDataRequestHandle(fixture.raw);
        console.setWindowStatusField(status);
        onScreen(new Runnable() {
            public void run() {
                frame = new JFrame("processes");
                frame.getContentPane().add(status, "South");
                frame.getContentPane().add(console);
                frame.setSize(1000, 800);
                frame.setVisible(true);
                console.init();
                frame.validate();
            }
        });
        return console.p;
    }

    /**
     * Opens the monitor and waits for the first process list: the table, then the details of
     * the first process and the summary (the list's thread fills them in that order).
     */
    private SymonProcessPanel list() throws Exception {
        SymonProcessPanel p = open("loaded");
        String total = p.getI18NString("summaryTotal");
        for (int i = 0; i < 200 && !p.summaryArea.getText().startsWith(total); i++)
            WindowHelpers.pause(100);
        assertTrue(p.isValidTableData());
        settle();
        return p;
    }

    @After
    public void stop() throws Exception {
        if (fixture == null)
            return;
        onScreen(new Runnable() {
            public void run() {
                console.stopRequest();
                frame.dispose();
            }
        });
        fixture.stop();
    }

    private static void onScreen(Runnable r) throws Exception {
        WindowHelpers.swing(r);
    }

    private static void settle() throws Exception {
        onScreen(new Runnable() {
            public void run() {
            }
        });
    }

    private static Vector all(Container c, Class type, Vector found) {
        return ProcessFixture.all(c, type, found);
    }

    private static void click(final Component c, final int x, final int y) throws Exception {
        onScreen(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    private static int row(JTable table, int pid) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getModel().getValueAt(i, 0).equals(new Integer(pid)))
                return i;
        throw new AssertionError("no process " + pid);
    }

    private static String column(JTable table, int col) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < table.getRowCount(); i++)
            sb.append(table.getModel().getValueAt(i, col)).append(' ');
        return sb.toString();
    }

    @Test
    public void listsThisMachinesProcessesWithSummaryCounts() throws Exception {
        SymonProcessPanel p = list();
        JTable table = p.table;
        row(table, ProcessFixture.ownPid());
        row(table, 1);
        int sleeping = 0;
        for (int i = 0; i < table.getRowCount(); i++)
            if ("S".equals(table.getModel().getValueAt(i, 12)))
                sleeping++;
        String summary = p.summaryArea.getText();
        assertTrue(summary, summary.startsWith(p.getI18NString("summaryTotal") + table.getRowCount() + "\t"));
        assertTrue(summary, summary.indexOf(p.getI18NString("summarySleeping") + sleeping + "\t") > 0);
        // the default columns: PID, User Name, % CPU, % Memory, Command Line
        assertEquals(5, table.getColumnCount());
        assertEquals(p.getI18NString("columnHeaders3"), table.getColumnName(1));
    }

    @Test
    public void sortsByTheClickedColumn() throws Exception {
        SymonProcessPanel p = list();
        final JTable table = p.table;
        Rectangle pidHeader = table.getTableHeader().getHeaderRect(0);
        // first in the order of the column sorted before (% CPU, highest first), then the other
        click(table.getTableHeader(), pidHeader.x + 5, 5);
        for (int i = 1; i < table.getRowCount(); i++)
            assertTrue(((Integer) table.getValueAt(i - 1, 0)).intValue() > ((Integer) table.getValueAt(i, 0)).intValue());
        click(table.getTableHeader(), pidHeader.x + 5, 5);
        assertEquals(new Integer(1), table.getValueAt(0, 0));
        for (int i = 1; i < table.getRowCount(); i++)
            assertTrue(((Integer) table.getValueAt(i - 1, 0)).intValue() < ((Integer) table.getValueAt(i, 0)).intValue());
    }

    @Test
    public void theColumnsMenuShowsAndHidesColumns() throws Exception {
        SymonProcessPanel p = list();
        final JCheckBoxMenuItem parent = (JCheckBoxMenuItem) p.columnsMenu.getItem(1);
        assertEquals(p.getI18NString("columnHeaders1"), parent.getText());
        onScreen(new Runnable() {
            public void run() {
                parent.doClick();
            }
        });
        // a column shown comes last
        assertEquals(6, p.table.getColumnCount());
        assertEquals(p.getI18NString("columnHeaders1"), p.table.getColumnName(5));
        int own = row(p.table, ProcessFixture.ownPid());
        assertEquals(ProcessColumnsTest.stat(ProcessFixture.ownPid())[4], p.table.getValueAt(own, 5).toString());
        onScreen(new Runnable() {
            public void run() {
                parent.doClick();
            }
        });
        assertEquals(5, p.table.getColumnCount());
    }

    @Test
    public void theSelectedProcessShowsItsDetails() throws Exception {
        final SymonProcessPanel p = list();
        int pid = ProcessFixture.ownPid();
        Rectangle cell = p.table.getCellRect(row(p.table, pid), 0, true);
        onScreen(new Runnable() {
            public void run() {
                p.processTextArea.setText("");
            }
        });
        click(p.table, cell.x + 5, cell.y + 5);
        for (int i = 0; i < 200 && !p.processTextArea.getText().startsWith(pid + ":"); i++)
            WindowHelpers.pause(100);
        settle();
        // pmap: the command, then one line per mapping
        assertTrue(p.processTextArea.getText(), p.processTextArea.getText().startsWith(pid + ":"));
        assertEquals(String.valueOf(pid), p.pidField.getText());
        final JComboBox commands = (JComboBox) all(p, JComboBox.class, new Vector()).elementAt(0);
        onScreen(new Runnable() {
            public void run() {
                p.processTextArea.setText("");
                commands.setSelectedItem("pldd");
            }
        });
        // pldd: the command, then the shared libraries it loaded
        for (int i = 0; i < 200 && p.processTextArea.getText().indexOf("libc") < 0; i++)
            WindowHelpers.pause(100);
        assertTrue(p.processTextArea.getText(), p.processTextArea.getText().startsWith(pid + ":"));
        assertTrue(p.processTextArea.getText(), p.processTextArea.getText().indexOf("libc") > 0);
    }

    @Test
    public void aModuleNotLoadedShowsOnlyItsMessage() throws Exception {
        SymonProcessPanel p = open("available");
        Vector areas = all(p, JTextArea.class, new Vector());
        assertEquals(1, areas.size());
        assertEquals(p.getI18NString("statusMsg_ProcessModuleNotLoaded"), ((JTextArea) areas.elementAt(0)).getText());
    }

    @Test
    public void aDisabledModuleIsShownInTheStatus() throws Exception {
        SymonProcessPanel p = open("disabled");
        String disabled = p.getI18NString("statusMsg_ProcessModuleDisabled");
        for (int i = 0; i < 100 && !disabled.equals(status.getText()); i++)
            WindowHelpers.pause(100);
        assertEquals(disabled, status.getText());
    }

    @Test
    public void anUnloadedModuleIsShownWhenTheTabComesBack() throws Exception {
        SymonProcessPanel p = list();
        new SMModuleRequest(fixture.raw).unloadModule("localhost", 161, "process-details", null);
        onScreen(new Runnable() {
            public void run() {
                console.stopRequest();
                console.beanActivated();
            }
        });
        assertEquals(p.getI18NString("statusMsg_ProcessModuleUnloaded"), status.getText());
    }
}
