package com.sun.symon.base.console.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.apps.process.console.SymonProcessConsole;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The log viewer and process monitor tabs as a host window's x-file holds them
 * (logview-tab.x and process-tab.x loaded in its tab pane): each builds its bean for the
 * window's agent when it is first shown.
 */
public class HostTabsTest {

    private LogFixture fixture;
    private XObjectBase root;
    private JFrame frame;
    private JTabbedPane tabs;

    @Before
    public void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fixture = new LogFixture();
        root = XObjectBase.createRoot();
        ((XRootObject) root).setProperty("ClientAPIInstance", fixture.raw);
        root.importData(false, "value", "base-console_3_0_00_00.x");
        root.importData(true, "value", ".session {\n"
            + " host com.sun.symon.base.console.awx.AwxLayoutFrame {\n  [ inherit .templates.common ]\n"
            + "  res.title = localhost\n  consoleParam.statusText =\n"
            + "  consoleParam.agentHost = localhost\n  consoleParam.agentPort = 161\n"
            + "  status com.sun.symon.base.console.awx.AwxLayoutRow {\n   [ inherit .templates.statusline ]\n  }\n"
            + "  tabs com.sun.symon.base.console.awx.AwxTabbedPane {\n"
            + "   [ load logview-tab.x ]\n   [ load process-tab.x ]\n  }\n"
            + " }\n}\n");
        root.locate(".services.client", false).recursiveActivate();
        ((CmConsoleSession) root.locate(".session", false)).postInitialize();
        final AwxComponent window = (AwxComponent) root.locate(".session.host", false);
        window.setConsoleParameter("windowID", window.fullName());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window.recursiveActivate();
                frame = (JFrame) window.getBean();
                frame.setSize(1000, 800);
                frame.setVisible(true);
            }
        });
        tabs = (JTabbedPane) ((AwxComponent) root.locate(".session.host.tabs", false)).getBean();
    }

    @After
    public void stop() throws Exception {
        if (fixture == null)
            return;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        fixture.stop();
    }

    private Object bean(String path) {
        return ((AwxComponent) root.locate(".session.host.tabs." + path, false)).getBean();
    }

    private static Vector all(Container c, Class type, Vector found) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i]))
                found.addElement(cs[i]);
            if (cs[i] instanceof Container)
                all((Container) cs[i], type, found);
        }
        return found;
    }

    @Test
    public void theLogViewerTabShowsTheAgentsSyslog() throws Exception {
        assertEquals("Log Viewer", tabs.getTitleAt(0));
        for (int i = 0; i < 100 && bean("logview.viewer") == null; i++)
            Thread.sleep(100);
        final LogPanel panel = (LogPanel) bean("logview.viewer");
        for (int i = 0; i < 100 && panel.getComponentCount() == 0; i++)
            Thread.sleep(100);
        Thread.sleep(500);
        assertEquals(LogFixture.SYSLOG[0], panel.getFilterArea().split("\n")[0]);
        assertEquals("localhost", panel.getAgentHost());
        assertEquals(161, panel.getAgentPort());
    }

    @Test
    public void theProcessesTabListsTheProcesses() throws Exception {
        assertEquals("Processes", tabs.getTitleAt(1));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(1);
            }
        });
        for (int i = 0; i < 100 && bean("processes.monitor") == null; i++)
            Thread.sleep(100);
        SymonProcessConsole console = (SymonProcessConsole) bean("processes.monitor");
        Vector tables = new Vector();
        for (int i = 0; i < 100 && tables.size() == 0; i++) {
            Thread.sleep(100);
            tables = all(console, JTable.class, new Vector());
        }
        JTable table = (JTable) tables.elementAt(0);
        for (int i = 0; i < 100 && table.getRowCount() < 2; i++)
            Thread.sleep(100);
        assertTrue(table.getRowCount() > 1);
    }
}
