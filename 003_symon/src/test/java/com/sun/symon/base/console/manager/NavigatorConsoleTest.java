package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.apps.generic.help.SMHelpBrowser;
import com.sun.symon.base.client.topology.SMTopologyAdornmentData;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxJPopupMenu;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.didgets.CdDomainSelect;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.console.services.logger.CsDDLBufferViewer;
import com.sun.symon.base.console.views.topology.CvTopologyDisplayEntity;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main (navigator) console window built from the base console x-file after login: the home
 * domain's tree and map, navigation, domains, layouts, selection, moving, context menus, status,
 * new window, log window, help, look and feel and the exit dialog.
 */
public class NavigatorConsoleTest {

    static NavigatorFixture fix;
    static CmNavigatorConsole console;

    @BeforeClass
    public static void start() throws Exception {
        fix = new NavigatorFixture(NavigatorFixture.TOPOLOGY);
        console = NavigatorFixture.console("console-1");
        assertTrue(showing("Home"));
    }

    @AfterClass
    public static void stop() throws Exception {
        fix.stop();
    }

    /** Each test starts on the root of the home domain, nothing selected. */
    @Before
    public void home() throws Exception {
        if (!"Home".equals(path()))
            go("Home", "v1");
        assertTrue(showing("Home"));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                console.deselectAll();
            }
        });
    }

    /** Goes to the root of a domain, as the console's domain selector does. */
    static void go(final String domain, final String view) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                console.navigateToPath("false", new CmTopologyPath("root", domain, viewUrl(view)).encode());
            }
        });
    }

    static String path() {
        return console.getConsoleParameter("pathName");
    }

    /** The panel object shown on the right of the console. */
    static XObjectBase panel() {
        Object right = ((JSplitPane) NavigatorFixture.bean(console, "split")).getRightComponent();
        Vector v = console.locate("split", false).inferiors();
        for (int i = 0; i < v.size(); i++)
            if (v.elementAt(i) instanceof AwxObject && ((AwxObject) v.elementAt(i)).getBean() == right)
                return (XObjectBase) v.elementAt(i);
        return null;
    }

    /** Waits until the console shows the path with its map loaded. */
    static boolean showing(final String pathName) throws Exception {
        return NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() throws Exception {
                return pathName.equals(path()) && names(NavigatorFixture.map(console)).size() > 0;
            }
        });
    }

    /** The names of the objects on a map (select all, read, deselect). */
    static Vector names(final CvTopologyView map) throws Exception {
        final Vector v = new Vector();
        if (map == null)
            return v;
        WindowHelpers.swing(new Runnable() {
            public void run() {
                map.selectAll();
                CvTopologyDisplayEntity[] all = map.getSelectedEntities();
                for (int i = 0; all != null && i < all.length; i++)
                    v.addElement(all[i].getName());
                map.clearSelection();
            }
        });
        return v;
    }

    /** The point of the object of that id on the map (its position kept by the server). */
    static int[] place(String viewId, String id) throws Exception {
        SMTopologyEntityData[] e = topology().getTopologyInfo(viewUrl(viewId), new String[] { id });
        return new int[] { Integer.parseInt(e[0].getXCoord()), Integer.parseInt(e[0].getYCoord()) };
    }

    static SMTopologyRequest topology() {
        CsClientAPIStub stub = (CsClientAPIStub) console.locate(".services.client", false);
        return new SMTopologyRequest(stub.getClientAPIInstance());
    }

    static String viewUrl(String id) {
        return "snmp://localhost:164/mod/topology+" + id;
    }

    @Test
    public void theMainWindowOpensOnTheHomeDomainWithItsTreeAndMap() throws Exception {
        assertEquals("true Sun Management Center Home", NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                JFrame frame = (JFrame) console.getBean();
                Component left = ((JSplitPane) NavigatorFixture.bean(console, "split")).getLeftComponent();
                JTree tree = (JTree) NavigatorFixture.all((java.awt.Container) left, JTree.class, new Vector()).elementAt(0);
                return frame.isShowing() + " " + frame.getTitle() + " " + tree.getPathForRow(0).getLastPathComponent();
            }
        }));
        Vector names = names(NavigatorFixture.map(console));
        assertTrue(names.contains("Servers"));
        assertTrue(names.contains("Lab"));
        assertEquals(viewUrl("v1"), console.getConsoleParameter("exactUrl"));
    }

    @Test
    public void doubleClickIntoAGroupThenUpBackForwardAndHistory() throws Exception {
        int[] at = place("v1", "1");
        NavigatorFixture.mouse(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), at[0], at[1], 2, false);
        assertTrue(showing("Home/Servers"));
        assertTrue(names(NavigatorFixture.map(console)).contains("alpha"));
        // the navigator enables Up and Back where they lead somewhere
        assertTrue(NavigatorFixture.enabled((javax.swing.AbstractButton) NavigatorFixture.bean(console, "tools.up")));
        assertTrue(NavigatorFixture.enabled((javax.swing.AbstractButton) NavigatorFixture.bean(console, "menubar.go.back")));
        assertFalse(NavigatorFixture.enabled((javax.swing.AbstractButton) NavigatorFixture.bean(console, "menubar.go.forward")));
        NavigatorFixture.press(console, "menubar.go.up");
        assertTrue(showing("Home"));
        NavigatorFixture.press(console, "menubar.go.back");
        assertTrue(showing("Home/Servers"));
        NavigatorFixture.press(console, "menubar.go.forward");
        assertTrue(showing("Home"));
        final JMenu history = (JMenu) NavigatorFixture.bean(console, "menubar.go.history");
        final JMenuItem item = (JMenuItem) NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                JMenuItem servers = null;
                for (int i = 0; i < history.getItemCount(); i++)
                    if ("Home/Servers".equals(history.getItem(i).getText()))
                        servers = history.getItem(i);
                return servers;
            }
        });
        assertNotNull(item);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                item.doClick(0);
            }
        });
        assertTrue(showing("Home/Servers"));
        // Home goes back to the home domain from another domain
        go("Other", "v9");
        assertTrue(showing("Other"));
        NavigatorFixture.press(console, "tools.home");
        assertTrue(showing("Home"));
    }

    @Test
    public void aGroupOpenedInTheTreeShowsItsView() throws Exception {
        Component left = ((JSplitPane) NavigatorFixture.bean(console, "split")).getLeftComponent();
        final JTree tree = (JTree) NavigatorFixture.all((java.awt.Container) left, JTree.class, new Vector()).elementAt(0);
        java.awt.Rectangle r = (java.awt.Rectangle) NavigatorFixture.onEdt(new NavigatorFixture.Value() {
            public Object get() {
                for (int i = 1; i < tree.getRowCount(); i++)
                    if ("Servers".equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent())))
                        return tree.getRowBounds(i);
                return null;
            }
        });
        assertNotNull(r);
        NavigatorFixture.robotClick(tree, r.x + r.width / 2, r.y + r.height / 2, 2);
        assertTrue(showing("Home/Servers"));
        assertEquals(viewUrl("v2"), console.getConsoleParameter("exactUrl"));
        assertTrue(names(NavigatorFixture.map(console)).contains("beta"));
    }

    @Test
    public void theDomainSelectorSwitchesDomain() throws Exception {
        final CdDomainSelect domains = (CdDomainSelect) NavigatorFixture.bean(console, "tools.domains");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return domains.getItemCount() == 2;
            }
        }));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                for (int i = 0; i < domains.getItemCount(); i++)
                    if (String.valueOf(domains.getItemAt(i)).startsWith("Other"))
                        domains.setSelectedIndex(i);
            }
        });
        assertTrue(showing("Other"));
        assertEquals(viewUrl("v9"), console.getConsoleParameter("domainUrl"));
        assertTrue(names(NavigatorFixture.map(console)).contains("Far"));
    }

    @Test
    public void theLayoutMenuSetsTheLayoutTheServerKeeps() throws Exception {
        NavigatorFixture.press(console, "menubar.view.layout.grid");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() throws Exception {
                SMTopologyAdornmentData[] a = topology().getAdornments(viewUrl("v1"));
                for (int i = 0; i < a.length; i++)
                    if (a[i].getAdornmentType().equals("layout") && a[i].getAdornmentConfig().equals("grid"))
                        return true;
                return false;
            }
        }));
        // the map takes the layout on its next refresh and the menu marks it
        final JRadioButtonMenuItem grid = (JRadioButtonMenuItem) NavigatorFixture.bean(console, "menubar.view.layout.grid");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return grid.isSelected();
            }
        }));
        final JRadioButtonMenuItem free = (JRadioButtonMenuItem) NavigatorFixture.bean(console, "menubar.view.layout.free");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return !free.isSelected();
            }
        }));
        NavigatorFixture.press(console, "menubar.view.layout.free");
    }

    @Test
    public void selectAllAndDeselectAll() throws Exception {
        CvTopologyView map = NavigatorFixture.map(console);
        NavigatorFixture.press(console, "menubar.edit.selectall");
        assertEquals(2, map.getSelectedNodeIds().length);
        NavigatorFixture.press(console, "menubar.edit.deselectall");
        assertEquals(0, map.getSelectedEntityIds().length);
    }

    @Test
    public void aDraggedNodeKeepsItsNewPlaceOnTheServer() throws Exception {
        final int[] at = place("v1", "2");
        NavigatorFixture.drag(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), at[0], at[1],
                              at[0] + 40, at[1] + 100);
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() throws Exception {
                return place("v1", "2")[1] == at[1] + 100;
            }
        }));
        assertEquals(at[0] + 40, place("v1", "2")[0]);
    }

    @Test
    public void theContextMenuOfANodeHasTheConsoleAndFamilyCommands() throws Exception {
        int[] at = place("v1", "1");
        NavigatorFixture.mouse(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), at[0], at[1], 2, false);
        assertTrue(showing("Home/Servers"));
        int[] alpha = place("v2", "1");
        NavigatorFixture.mouse(NavigatorFixture.mapPanel(NavigatorFixture.map(console)), alpha[0], alpha[1], 1, true);
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return popupShowing() != null;
            }
        }));
        final Vector texts = new Vector();
        WindowHelpers.swing(new Runnable() {
            public void run() {
                AwxJPopupMenu menu = popupShowing();
                for (int i = 0; i < menu.getComponentCount(); i++)
                    if (menu.getComponent(i) instanceof JMenuItem)
                        texts.addElement(((JMenuItem) menu.getComponent(i)).getText());
                menu.setVisible(false);
            }
        });
        assertTrue(texts.contains("Select All"));
        assertTrue(texts.contains("Go Up"));
        assertTrue(texts.contains("Refresh"));
    }

    static AwxJPopupMenu popupShowing() {
        Vector v = NavigatorFixture.all(((JFrame) console.getBean()).getLayeredPane(), AwxJPopupMenu.class, new Vector());
        for (int i = 0; i < v.size(); i++)
            if (((Component) v.elementAt(i)).isShowing())
                return (AwxJPopupMenu) v.elementAt(i);
        return null;
    }

    @Test
    public void theObjectStatusAndAlarmCountsShowTheView() throws Exception {
        final JLabel status = (JLabel) NavigatorFixture.bean(panel(), "head.objstatus");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return "Home".equals(status.getText());
            }
        }));
        final java.awt.Container counts = (java.awt.Container) NavigatorFixture.bean(panel(), "head.alarms");
        // one open alert (WRN) under the home domain, none down
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                Vector b = NavigatorFixture.all(counts, javax.swing.AbstractButton.class, new Vector());
                return b.size() == 5 && "0".equals(((javax.swing.AbstractButton) b.elementAt(0)).getText().trim())
                    && "1".equals(((javax.swing.AbstractButton) b.elementAt(2)).getText().trim());
            }
        }));
    }

    @Test
    public void fileNewWindowOpensASecondConsoleOnTheDomain() throws Exception {
        NavigatorFixture.press(console, "menubar.file.newwin");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() throws Exception {
                CmNavigatorConsole second = NavigatorFixture.console("console-2");
                return second != null && "Home".equals(second.getConsoleParameter("pathName"))
                    && names(NavigatorFixture.map(second)).contains("Servers");
            }
        }));
        CmNavigatorConsole second = NavigatorFixture.console("console-2");
        assertTrue(NavigatorFixture.shows((JFrame) second.getBean()));
        NavigatorFixture.press(second, "menubar.file.close");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.console("console-2") == null;
            }
        }));
        assertTrue(NavigatorFixture.shows((JFrame) console.getBean()));
    }

    @Test
    public void theDiagnosticLogWindowShowsClearsTheLogLines() throws Exception {
        UcDDL.logErrorMessage("a line for the log window");
        NavigatorFixture.press(console, "menubar.tools.diaglog");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.windowShowing("Diagnostic Log");
            }
        }));
        XObjectBase frame = null;
        for (int i = 0; i < CmConsoleSession.getInstance().inferiors().size(); i++) {
            XObjectBase o = (XObjectBase) CmConsoleSession.getInstance().inferiors().elementAt(i);
            if (o.name().startsWith("frame-"))
                frame = o;
        }
        CsDDLBufferViewer viewer = (CsDDLBufferViewer) NavigatorFixture.bean(frame, "viewer");
        final JTextArea text = (JTextArea) NavigatorFixture.all(viewer, JTextArea.class, new Vector()).elementAt(0);
        assertTrue(NavigatorFixture.textOf(text).indexOf("a line for the log window") >= 0);
        NavigatorFixture.press(frame, "buttons.clear");
        assertEquals("", NavigatorFixture.textOf(text).trim());
        NavigatorFixture.press(frame, "buttons.close");
        assertFalse(NavigatorFixture.windowShowing("Diagnostic Log"));
    }

    @Test
    public void helpShowsTheTopicInTheHelpBrowser() throws Exception {
        NavigatorFixture.press(console, "menubar.help.console");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.windowShowing("Help: console-main-window-help");
            }
        }));
        assertTrue(((AwxObject) console.locate("~helpmanager", true)).getBean() instanceof SMHelpBrowser);
    }

    @Test
    public void theLookAndFeelMenuChangesTheLookOfTheWindows() throws Exception {
        NavigatorFixture.press(console, "menubar.view.lookfeel.nimbus");
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        NavigatorFixture.press(console, "menubar.view.lookfeel.metal");
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
    }

    @Test
    public void exitAsksForConfirmationAndCancelKeepsTheConsole() throws Exception {
        NavigatorFixture.press(console, "menubar.file.exit");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.windowShowing("Exit");
            }
        }));
        XObjectBase dialog = null;
        for (int i = 0; i < console.inferiors().size(); i++) {
            XObjectBase o = (XObjectBase) console.inferiors().elementAt(i);
            if (o.name().startsWith("dialog-"))
                dialog = o;
        }
        assertEquals("Exit the Sun Management Center console?",
                     NavigatorFixture.textOf((JLabel) NavigatorFixture.bean(dialog, "text")));
        NavigatorFixture.press(dialog, "buttons.cancel");
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return !NavigatorFixture.windowShowing("Exit");
            }
        }));
        assertTrue(NavigatorFixture.shows((JFrame) console.getBean()));
    }
}
