package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxJPopupMenu;
import javax.swing.JFrame;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.console.views.DetailsFixture;
import com.sun.symon.base.console.views.graph.CvGraph;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.console.views.table.CvTblTableModel;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The host details window of the console (details-console.x) for the example host alpha
 * (snmp://localhost:161/): the module tree, the attribute tables it opens, the menus the
 * selection enables, probes, row status, value refresh and graphs.
 */
public class DetailsWindowTest {

    private NavigatorFixture fixture;
    private XObjectBase window;

    @Before
    public void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fixture = new NavigatorFixture(NavigatorFixture.TOPOLOGY + DetailsFixture.MODULES + "command host local "
            + "Details|launchUniqueFrame %windowID .templates.details.host objectUrl=%targetUrl "
            + "agentHost=%targetHost agentPort=%targetPort nodeName=%nodeName contextUrl=%contextUrl\n");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.console("console-1") != null;
            }
        }));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                CmConsoleSession.getInstance().launchUniqueFrame(new String[] {
                    NavigatorFixture.console("console-1").fullName(), ".templates.details.host",
                    "objectUrl=" + DetailsFixture.HOST, "agentHost=localhost", "agentPort=161", "nodeName=alpha" });
            }
        });
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                window = find("frame-");
                return window != null && right() != null;
            }
        }));
    }

    @After
    public void stop() throws Exception {
        if (fixture != null)
            fixture.stop();
    }

    /** The newest window of the session whose name starts so. */
    private static XObjectBase find(String prefix) {
        return find(CmConsoleSession.getInstance(), prefix);
    }

    /** The newest child window of a window (or the session) whose name starts so. */
    private static XObjectBase find(XObjectBase parent, String prefix) {
        Vector all = parent.inferiors();
        for (int i = all.size() - 1; i >= 0; i--)
            if (((XObjectBase) all.elementAt(i)).name().startsWith(prefix)
                && ((AwxComponent) all.elementAt(i)).getBean() != null)
                return (XObjectBase) all.elementAt(i);
        return null;
    }

    /** The console shown on the right of the browser, or null. */
    private Container right() {
        return (Container) NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                JSplitPane split = (JSplitPane) NavigatorFixture.bean(window, "tabs.browser.split");
                return split == null ? null : split.getRightComponent();
            }
        });
    }

    private CvTable table() {
        Vector found = right() == null ? new Vector() : NavigatorFixture.all(right(), CvTable.class, new Vector());
        return found.size() == 0 ? null : (CvTable) found.elementAt(0);
    }

    /** The module tree, once the server gave its root and children. */
    private JTree tree() {
        return (JTree) NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                Vector found = NavigatorFixture.all((Container) NavigatorFixture.bean(window, "tabs.browser.split.tree"),
                    JTree.class, new Vector());
                return found.size() == 0 || ((JTree) found.elementAt(0)).getRowCount() < 2 ? null
                    : found.elementAt(0);
            }
        });
    }

    private boolean enabled(String item) {
        return NavigatorFixture.enabled((JMenuItem) NavigatorFixture.bean(window, "menubar." + item));
    }

    /** Opens the object of the tree with that label (double click), as its console. */
    private void open(final String label, final String url) throws Exception {
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return tree() != null;
            }
        }));
        final JTree tree = tree();
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                WindowHelpers.swing(new Runnable() {
                    public void run() {
                        tree.expandRow(1);
                    }
                });
                return row(tree, label) >= 0;
            }
        }));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                if (table() != null && url.equals(table().getManagedObjectUrl()))
                    return table().getNumTables() == 1 && table().getTable(0) != null
                        && table().getTable(0).getRowCount() > 0;
                Rectangle r = tree.getRowBounds(row(tree, label));
                NavigatorFixture.mouse(tree, r.x + 20, r.y + 4, 2, false);
                Thread.sleep(500);
                return false;
            }
        }));
    }

    private static int row(JTree tree, String label) {
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().indexOf(label) >= 0)
                return i;
        return -1;
    }

    private void select(final int row, final int col) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                table().getTable(0).changeSelection(row, col, false, false);
            }
        });
    }

    @Test
    public void windowShowsTheModuleTreeOfTheHost() throws Exception {
        // the host itself has no attributes here: its console says so
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                Vector labels = NavigatorFixture.all(right(), JLabel.class, new Vector());
                return labels.size() > 0 && ((JLabel) labels.elementAt(0)).getText().startsWith("Choose an object");
            }
        }));
        assertEquals("alpha", NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                return ((javax.swing.JFrame) ((AwxComponent) window).getBean()).getTitle();
            }
        }));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return tree() != null && tree().getRowCount() == 2;
            }
        }));
        assertEquals("Kernel Reader", NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                return tree().getPathForRow(1).getLastPathComponent().toString().trim();
            }
        }));
    }

    @Test
    public void treeOpensAttributeTablesAndSelectionEnablesMenus() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        assertFalse(enabled("view.refresh"));
        assertFalse(enabled("row.disable"));
        select(1, 1);
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return enabled("view.refresh") && enabled("row.disable") && enabled("tools.graph");
            }
        }));
        assertFalse(enabled("tools.probe"));
        assertEquals("the selected cell is highlighted", Boolean.TRUE, NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                return Boolean.valueOf(table().getTable(0).isCellSelected(1, 1));
            }
        }));
    }

    @Test
    public void rowDisabledFromTheMenuShowsDisabled() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        select(3, 1);
        NavigatorFixture.press(window, "menubar.row.disable");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                SMAlarmStatusData[][] s = (SMAlarmStatusData[][]) ((CsClientAPIStub) CmConsoleSession.getInstance()
                    .locate(".services.client", false)).getClientAPIInstance().call("table.pageStatuses",
                    new Object[] { new String[] { DetailsFixture.KR + "fs/usedpct" }, new String[] { "var" } });
                return "DIS".equals(s[0][0].getState());
            }
        }));
    }

    @Test
    public void probeOfTheSelectionRunsOnThisHost() throws Exception {
        open("System", DetailsFixture.KR + "system");
        select(1, 1);
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return enabled("tools.probe");
            }
        }));
        NavigatorFixture.press(window, "menubar.tools.probe");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return find(window, "dialog-") != null && NavigatorFixture.bean(find(window, "dialog-"), "list") != null;
            }
        }));
        final XObjectBase dialog = find(window, "dialog-");
        final JList list = (JList) NavigatorFixture.bean(dialog, "list");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return list.getModel().getSize() == 2;
            }
        }));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                list.setSelectedIndex(0);
            }
        });
        NavigatorFixture.press(dialog, "buttons.ok");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                XObjectBase viewer = find("frame-");
                JTextArea text = viewer == window || viewer == null || viewer.locate("scroll.text", false) == null
                    ? null : (JTextArea) NavigatorFixture.bean(viewer, "scroll.text");
                return text != null && text.getText().startsWith("probe says");
            }
        }));
    }

    @Test
    public void refreshValueReportsInTheStatusLine() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        select(0, 1);
        NavigatorFixture.press(window, "menubar.view.refresh");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "Refresh requested.".equals(((JLabel) NavigatorFixture.bean(window, "status.label")).getText());
            }
        }));
    }

    @Test
    public void graphOfTheSelectedValueOpensInItsWindow() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        select(1, 1);
        NavigatorFixture.press(window, "menubar.tools.graph");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                XObjectBase graph = find("frame-");
                return graph != window && graph != null && graph.locate("graph", false) != null
                    && NavigatorFixture.bean(graph, "graph") != null
                    && ((CvGraph) NavigatorFixture.bean(graph, "graph")).getGraphFormat().getNumLines() == 1;
            }
        }));
        CvGraph graph = (CvGraph) NavigatorFixture.bean(find("frame-"), "graph");
        assertEquals(DetailsFixture.KR + "fs/usedpct#root", graph.getGraphFormat().getLineFormat(0).getManagedProperty());
        assertNotNull(graph.getGraphUserId());
    }

    @Test
    public void editedCellIsWrittenBackAfterConfirmation() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        final CvTblTableModel model = (CvTblTableModel) table().getTable(0).getModel();
        assertEquals("home", model.getDataValue(0, 0));
        NavigatorFixture.later(new Runnable() {
            public void run() {
                table().saveAgentData(model, 0, 1, "50", "int", 1);
            }
        });
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    Vector panes = all[i] instanceof JDialog && all[i].isShowing()
                        ? NavigatorFixture.all((Container) all[i], JOptionPane.class, new Vector()) : new Vector();
                    // only the confirmation: a dialog left by an earlier test may be showing too
                    if (panes.size() == 1 && UcInternationalizer.translateKey(
                        "base.console.ConsoleGeneric:table.confirmChangeMesg").equals(((JOptionPane) panes.elementAt(0)).getMessage())) {
                        Vector buttons = NavigatorFixture.all((Container) all[i], JButton.class, new Vector());
                        for (int b = 0; b < buttons.size(); b++)
                            if ("OK".equals(((JButton) buttons.elementAt(b)).getText())) {
                                final JButton ok = (JButton) buttons.elementAt(b);
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        ok.doClick();
                                    }
                                });
                                return true;
                            }
                    }
                }
                return false;
            }
        }));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                String[][] v = (String[][]) ((CsClientAPIStub) CmConsoleSession.getInstance()
                    .locate(".services.client", false)).getClientAPIInstance().call("table.fields",
                    new Object[] { new String[] { DetailsFixture.KR + "fs/usedpct" }, Boolean.TRUE });
                return "50".equals(v[0][1]);
            }
        }));
    }

    @Test
    public void moduleShowsTheCustomTableOfTheXFile() throws Exception {
        open("Kernel Reader", DetailsFixture.HOST);
        final CvTblTableModel model = (CvTblTableModel) table().getTable(0).getModel();
        assertEquals("Host Summary", table().getTableFormat(0).getTitle());
        assertEquals(3, table().getTableFormat(0).getNumColumns());
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "0.35".equals(model.getDataValue(0, 1)) && "4".equals(model.getDataValue(1, 1));
            }
        }));
    }

    @Test
    public void graphSavedFromItsFileMenuIsListedForTheUser() throws Exception {
        open("File Systems", DetailsFixture.KR + "fs");
        select(1, 1);
        NavigatorFixture.press(window, "menubar.tools.graph");
        final XObjectBase graphWindow = graphWindow();
        NavigatorFixture.press(graphWindow, "menubar.file.savegraph");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return find(graphWindow, "dialog-") != null
                    && NavigatorFixture.bean(find(graphWindow, "dialog-"), "editor") != null;
            }
        }));
        final XObjectBase dialog = find(graphWindow, "dialog-");
        final javax.swing.JTextField name = (javax.swing.JTextField) NavigatorFixture.all(
            (Container) NavigatorFixture.bean(dialog, "editor"), javax.swing.JTextField.class, new Vector()).elementAt(0);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                name.setText("usage");
            }
        });
        NavigatorFixture.press(dialog, "buttons.ok");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                Object[] list = (Object[]) ((CsClientAPIStub) CmConsoleSession.getInstance()
                    .locate(".services.client", false)).getClientAPIInstance().call("graph.list",
                    new Object[] { "admin", Boolean.FALSE });
                return list.length == 1
                    && "usage".equals(((com.sun.symon.base.client.graph.SMGraphInfo) list[0]).getGraphName());
            }
        }));
    }

    /** Where an object of a view is on the map. */
    private static int[] place(String view, String id) throws Exception {
        SMTopologyEntityData[] e = new SMTopologyRequest(((CsClientAPIStub) CmConsoleSession.getInstance()
            .locate(".services.client", false)).getClientAPIInstance()).getTopologyInfo(
            "snmp://localhost:164/mod/topology+" + view, new String[] { id });
        return new int[] { Integer.parseInt(e[0].getXCoord()), Integer.parseInt(e[0].getYCoord()) };
    }

    @Test
    public void detailsCommandOfAHostOnTheMapOpensItsWindow() throws Exception {
        final CmNavigatorConsole console = NavigatorFixture.console("console-1");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.map(console) != null;
            }
        }));
        int[] servers = place("v1", "1");
        NavigatorFixture.mouse(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), servers[0], servers[1], 2, false);
        final int[] alpha = place("v2", "1");
        final AwxJPopupMenu[] menu = new AwxJPopupMenu[1];
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                NavigatorFixture.mouse(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), alpha[0], alpha[1], 1, true);
                Vector v = NavigatorFixture.all(((JFrame) console.getBean()).getLayeredPane(), AwxJPopupMenu.class,
                    new Vector());
                for (int i = 0; i < v.size(); i++)
                    if (((AwxJPopupMenu) v.elementAt(i)).isShowing())
                        menu[0] = (AwxJPopupMenu) v.elementAt(i);
                return menu[0] != null && item(menu[0], "Details") != null;
            }
        }));
        final JMenuItem details = item(menu[0], "Details");
        WindowHelpers.swing(new Runnable() {
            public void run() {
                details.doClick(0);
            }
        });
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                XObjectBase opened = find("frame-");
                return opened != window && opened != null
                    && DetailsFixture.HOST.startsWith(((AwxComponent) opened).getConsoleParameter("objectUrl"))
                    && ((AwxComponent) opened).getConsoleParameter("contextUrl").indexOf("topology+v2") > 0;
            }
        }));
    }

    private static JMenuItem item(AwxJPopupMenu menu, String text) {
        for (int i = 0; i < menu.getComponentCount(); i++)
            if (menu.getComponent(i) instanceof JMenuItem && text.equals(((JMenuItem) menu.getComponent(i)).getText()))
                return (JMenuItem) menu.getComponent(i);
        return null;
    }

    @Test
    public void moduleTreeRootIsAskedForOnlyOnce() throws Exception {
        // the tree drops its root request with the first answer: no second tree comes
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return tree() != null;
            }
        }));
        final Object manager = NavigatorFixture.bean(window, "tabs.browser.split.tree");
        final java.lang.reflect.Field handle = manager.getClass().getDeclaredField("rootDataReqHandle");
        handle.setAccessible(true);
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() throws Exception {
                return !((Thread) handle.get(manager)).isAlive();
            }
        }));
    }

    @Test
    public void openGraphDialogClosesWhenTheGraphOpens() throws Exception {
        NavigatorFixture.press(window, "menubar.tools.graphopen");
        final XObjectBase graphWindow = graphWindow();
        final CvGraph graph = (CvGraph) NavigatorFixture.bean(graphWindow, "graph");
        final boolean[] saved = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                graph.addManagedProperty(DetailsFixture.KR + "system/load");
                try {
                    saved[0] = graph.saveGraph("load");
                } catch (Exception e) {
                    saved[0] = false;
                }
            }
        });
        assertTrue(saved[0]);
        NavigatorFixture.press(graphWindow, "menubar.file.opengraph");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                // built up to its OK button
                XObjectBase dialog = find(graphWindow, "dialog-");
                return dialog != null && dialog.locate("buttons.ok", false) != null
                    && NavigatorFixture.bean(dialog, "buttons.ok") != null;
            }
        }));
        final XObjectBase dialog = find(graphWindow, "dialog-");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JList) NavigatorFixture.all((Container) NavigatorFixture.bean(dialog, "editor"), JList.class,
                    new Vector()).elementAt(0)).setSelectedValue("load", false);
            }
        });
        NavigatorFixture.press(dialog, "buttons.ok");
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return find(graphWindow, "dialog-") == null;
            }
        }));
    }

    /** The graph window opened last, once its graph is there. */
    private XObjectBase graphWindow() throws Exception {
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                XObjectBase graph = find("frame-");
                return graph != window && graph != null && graph.locate("graph", false) != null
                    && NavigatorFixture.bean(graph, "graph") != null;
            }
        }));
        return find("frame-");
    }
}
