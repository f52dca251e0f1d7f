package com.sun.symon.apps.pv.console.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.apps.hardview.console.presentation.HardwareFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import standin.sunmc.SunMCServer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The physical view of the hardware tab (SMPvBean) on the Config-Reader4u module of the
 * stand-in's agent and its images (pvimages/sun4u/4000-5000): the system's front and rear,
 * drill-down into a board, the sibling menu of a slot, Up, the history and view-point combos,
 * details on hover, alarm borders; the .loc placement rules; SMPvDataTree.main.
 */
public class SMPvViewTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    HardwareFixture fixture;
    SMPvBean pv;

    @Before
    public void start() throws Exception {
        fixture = new HardwareFixture();
        pv = bean(new SMPvBean());
    }

    SMPvBean bean(final SMPvBean b) throws Exception {
        b.setAgentHost("localhost");
        b.setAgentPort(161);
        b.setRawDataRequestHandle(fixture.raw);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                b.init();
            }
        });
        shows(b, b.getRoot(), "front");
        return b;
    }

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    /** Waits until the view point vp of node is shown. */
    void shows(final SMPvBean b, final SMPvData node, final String vp) throws Exception {
        assertTrue(vp, HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                SMPvViewPnt now = b.getCurrentViewPnt();
                return now != null && now.getPvData() == node && now.getVpStr().equals(vp);
            }
        }));
        WindowHelpers.swing(new Runnable() {
            public void run() {
            }
        });
    }

    SMPvData data(String name) {
        return SMPvData.findAlarmNode(pv.getRoot(), name);
    }

    /** The panel of the component shown now, or null. */
    static SMPvImagePanelActive panel(Container c, String name) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (x instanceof SMPvImagePanelActive
                && ((SMPvImagePanelActive) x).nodeP.getPvDataRef().getNodeName().equals(name))
                return (SMPvImagePanelActive) x;
            if (x instanceof Container && panel((Container) x, name) != null)
                return panel((Container) x, name);
        }
        return null;
    }

    static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (type.isInstance(x) && (text == null || x instanceof JComboBox
                && ((JComboBox) x).getItemCount() > 0 && text.equals(((JComboBox) x).getItemAt(0))))
                return x;
            if (x instanceof Container && find((Container) x, type, text) != null)
                return find((Container) x, type, text);
        }
        return null;
    }

    void on(final Runnable r) throws Exception {
        WindowHelpers.swing(r);
    }

    @Test
    public void showsTheSystemFromItsViewPointsAndDrillsDown() throws Exception {
        assertEquals("sun4u", pv.getRoot().getMachine());
        assertEquals(new Point(90, 20), panel(pv, "slot(1)").getLocation());
        assertEquals(new Point(5, 35), panel(pv, "board(1)").getLocation());
        assertNull(panel(pv, "power-supply(0)"));
        assertEquals(SMPvImagePanel.DEPTH_HAS_MENU, panel(pv, "slot(1)").getDepth());
        assertEquals(SMPvImagePanel.DEPTH_DRILL_DOWN, panel(pv, "board(1)").getDepth());

        final SMPvImagePanelActive board = panel(pv, "board(1)");
        on(new Runnable() {
            public void run() {
                board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            }
        });
        shows(pv, data("board(1)"), "top");
        assertEquals(new Point(20, 140), panel(pv, "memory(1)").getLocation());
        assertNull(panel(pv, "cpu(0)"));

        final JButton up = (JButton) find(pv, JButton.class, null);
        assertTrue(up.isEnabled());
        on(new Runnable() {
            public void run() {
                up.doClick();
            }
        });
        shows(pv, pv.getRoot(), "front");

        final JComboBox points = (JComboBox) find(pv, JComboBox.class, "front");
        on(new Runnable() {
            public void run() {
                points.setSelectedItem("rear");
            }
        });
        shows(pv, pv.getRoot(), "rear");
        assertEquals(new Point(20, 20), panel(pv, "power-supply(0)").getLocation());
        assertNull(panel(pv, "slot(0)"));

        final SMPvHisCombo history = (SMPvHisCombo) find(pv, SMPvHisCombo.class, null);
        assertEquals(3, history.getItemCount());
        on(new Runnable() {
            public void run() {
                for (int i = 0; i < history.getItemCount(); i++)
                    if (((SMPvHisObject) history.getItemAt(i)).getLabel().equals("board(1) top"))
                        history.setSelectedIndex(i);
            }
        });
        shows(pv, data("board(1)"), "top");
    }

    @Test
    public void offersTheSiblingsOfAComponentInItsMenu() throws Exception {
        final SMPvImagePanelActive slot = panel(pv, "slot(0)");
        on(new Runnable() {
            public void run() {
                slot.buildSiblingMenu();
            }
        });
        assertEquals(1, slot.nodeP.getSiblingMenu().getComponentCount());
        final JMenuItem item = (JMenuItem) slot.nodeP.getSiblingMenu().getComponent(0);
        assertEquals("board(1)", item.getText());
        on(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        shows(pv, data("board(1)"), "top");
    }

    @Test
    public void detailsAComponentAndBordersItByItsAlarms() throws Exception {
        Vector details = pv.getComponentDetail(data("cpu(1)"));
        assertEquals("temperature", ((Vector) details.elementAt(0)).elementAt(0));
        assertEquals("78 C", ((Vector) details.elementAt(0)).elementAt(1));
        assertNull(pv.getComponentDetail(data("slot(1)")));

        data("board(1)").incYellowCnt();
        assertEquals(SMPvImagePanel.CONDITION_YELLOW, panel(pv, "board(1)").getCondition());
        data("board(1)").decYellowCnt();
        assertEquals(SMPvImagePanel.CONDITION_NORMAL, panel(pv, "board(1)").getCondition());
        assertNull(data("board(1)").getPvViewPnt(1));
        assertNotNull(data("board(1)").getPvViewPnt(0));
    }

    @Test
    public void placesAComponentOnlyWhereTheParentsLocFileNamesIt() throws Exception {
        Vector front = pv.getComponentLocations("sun4u/4000-5000/system.front.loc");
        assertEquals(5, front.size());
        assertTrue(pv.fileExists("sun4u/4000-5000/system.slot.board.front"));
        assertTrue(!pv.fileExists("sun4u/4000-5000/system.power-supply.front"));
        SMPvData slot5 = data("slot(5)");
        SMPvNode root = pv.getCurrentViewPnt().getPvNodeTree();
        assertTrue(slot5.pdistrExists(root));
        slot5.setPdistr("slot9");
        assertTrue(!slot5.pdistrExists(root));
        assertNull(root.findLocation(root, "slot9"));
        assertEquals(new Point(250, 20), root.findLocation(root, "slot5"));
    }

    @Test
    public void leavesOutAComponentWhoseImageCannotBeHad() throws Exception {
        SMPvBean noSlots = bean(new SMPvBean() {
            public Image getComponentImage(String key) {
                return key.indexOf("slot") >= 0 ? null : super.getComponentImage(key);
            }
        });
        assertNull(panel(noSlots, "slot(0)"));
        assertNull(panel(noSlots, "board(0)"));
        assertNotNull(noSlots.getCurrentViewPnt());
    }

    @Test
    public void theDataTreeHarnessLogsInAndBuildsTheTree() throws Exception {
        boolean free = true;
        try {
            new ServerSocket(SunMCServer.DEFAULT_PORT).close();
        } catch (Exception e) {
            free = false;
        }
        Assume.assumeTrue(free);
        HardwareFixture standard = new HardwareFixture(SunMCServer.DEFAULT_PORT);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SMPvDataTree.main(new String[] { "localhost", "161", "localhost" });
        } finally {
            System.setOut(out);
            standard.stop();
        }
        assertTrue(printed.toString(), printed.toString().indexOf("NodeName:Enterprise-4500") >= 0);
        assertTrue(printed.toString(), printed.toString().indexOf("NodeName:memory(1):  pdiStr:mem0:") >= 0);
    }
}
