package com.sun.symon.base.console.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.apps.process.console.SymonProcessConsole;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The log viewer and process monitor tabs of the host details window (details-console.x
 * loads logview-tab.x and process-tab.x in its tab pane): each builds its bean for the
 * window's agent when it is first shown.
 */
public class HostTabsTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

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
            + " main com.sun.symon.base.console.awx.AwxLayoutFrame {\n  [ inherit .templates.common ]\n"
            + "  res.title = main\n  consoleParam.statusText =\n"
            + "  status com.sun.symon.base.console.awx.AwxLayoutRow {\n   [ inherit .templates.statusline ]\n  }\n"
            + " }\n}\n");
        root.locate(".services.client", false).recursiveActivate();
        final CmConsoleSession session = (CmConsoleSession) root.locate(".session", false);
        session.postInitialize();
        final AwxComponent main = (AwxComponent) root.locate(".session.main", false);
        main.setConsoleParameter("windowID", main.fullName());
        WindowHelpers.swing(new Runnable() {
            public void run() {
                main.recursiveActivate();
                // the details window of the host, as the main window opens it
                session.launchUniqueFrame(new String[] { main.fullName(), ".templates.details.host",
                    "objectUrl=snmp://localhost:161/", "agentHost=localhost", "agentPort=161",
                    "nodeName=localhost", "contextUrl=snmp://localhost:161/" });
            }
        });
        for (int tries = 0; tries < 100 && tabs == null; tries++) {
            WindowHelpers.pause(100);
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                Vector panes = all(frames[i], JTabbedPane.class, new Vector());
                if (frames[i].isShowing() && panes.size() > 0) {
                    frame = (JFrame) frames[i];
                    tabs = (JTabbedPane) panes.elementAt(0);
                }
            }
        }
    }

    private int tab(String title) {
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.equals(tabs.getTitleAt(i)))
                return i;
        throw new AssertionError("no tab " + title);
    }

    /** Shows a tab of the details window and returns the bean of a class it builds. */
    private Component show(final String title, Class type) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(tab(title));
            }
        });
        Vector found = new Vector();
        for (int i = 0; i < 100 && found.size() == 0; i++) {
            WindowHelpers.pause(100);
            found = all(frame, type, new Vector());
        }
        return (Component) found.elementAt(0);
    }

    @After
    public void stop() throws Exception {
        if (fixture == null)
            return;
        WindowHelpers.swing(new Runnable() {
            public void run() {
                Frame[] frames = Frame.getFrames();
                for (int i = 0; i < frames.length; i++)
                    frames[i].dispose();
            }
        });
        fixture.stop();
    }

    private static Vector all(Container c, Class type, Vector found) {
        return LogFixture.all(c, type, found);
    }

    @Test
    public void theLogViewerTabShowsTheAgentsSyslog() throws Exception {
        LogPanel panel = (LogPanel) show("Log Viewer", LogPanel.class);
        // the tool bar, the log's name, the search field and the text areas
        for (int i = 0; i < 100 && panel.getComponentCount() < 4; i++)
            WindowHelpers.pause(100);
        assertEquals(LogFixture.SYSLOG[0], panel.getFilterArea().split("\n")[0]);
        assertEquals("localhost", panel.getAgentHost());
        assertEquals(161, panel.getAgentPort());
    }

    @Test
    public void theProcessesTabListsTheProcesses() throws Exception {
        SymonProcessConsole console = (SymonProcessConsole) show("Processes", SymonProcessConsole.class);
        Vector tables = new Vector();
        for (int i = 0; i < 100 && tables.size() == 0; i++) {
            WindowHelpers.pause(100);
            tables = all(console, JTable.class, new Vector());
        }
        JTable table = (JTable) tables.elementAt(0);
        for (int i = 0; i < 100 && table.getRowCount() < 2; i++)
            WindowHelpers.pause(100);
        assertTrue(table.getRowCount() > 1);
    }
}
