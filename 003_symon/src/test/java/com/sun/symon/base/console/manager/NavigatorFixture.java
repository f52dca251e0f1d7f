package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The SunMC server stand-in with a small topology, and the console started on it as the login
 * runner starts it: BsRMIBootstrap authenticates and launches the base console x-file.
 */
class NavigatorFixture extends StandinFixture {

    static final String TOPOLOGY = "user admin admin\nserver version 3.0\nserver revision 3_0_00_00\n"
        + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
        + "agent localhost 161\nagent 127.0.0.2 161\n"
        + "family domain domain topology\nfamily group group topology\n"
        + "family host host details-objectprop\nfamily bus bus -\nfamily link link -\n"
        + "command host local Refresh|refreshUrlValue %windowID %targetUrl\n"
        + "view v1 domain Home\nview v2 group Servers\nview v3 group Lab\nview v9 domain Other\n"
        + "view v10 group Far\n"
        + "domain v1 admin Home\ndomain v9 admin Other\nhome * v1\n"
        + "group v1 1 100 80 v2\ngroup v1 2 300 80 v3\ngroup v9 1 100 80 v10\n"
        + "node v2 1 80 60 host snmp://localhost:161/ alpha\n"
        + "node v2 2 240 60 host snmp://127.0.0.2:161/ beta\n"
        + "segment v2 3 160 200 bus Backbone\nlink v2 4 1 3 alpha port\n"
        + "alarm 1 snmp://127.0.0.2:161/mod/kernel-reader/system/load#0 WRN O "
        + "2026-12-01T10:00:00 - - - r1 load high\n";

    /** Starts the server on a free port with the records and logs the console in. */
    NavigatorFixture(String records) throws Exception {
        super(records);
        launch();
    }

    /** The session's navigator console of that name ("console-1" ...). */
    static CmNavigatorConsole console(String name) {
        return (CmNavigatorConsole) CmConsoleSession.getInstance().locate(name, false);
    }

    /** The topology map shown on the right of a console. */
    static CvTopologyView map(final CmNavigatorConsole console) {
        return (CvTopologyView) onEdt(new Value() {
            public Object get() {
                Component right = ((JSplitPane) bean(console, "split")).getRightComponent();
                Vector found = all((Container) right, CvTopologyView.class, new Vector());
                return found.size() == 0 ? null : found.elementAt(0);
            }
        });
    }

    /** The drawing panel of a topology map. */
    static JComponent mapPanel(final CvTopologyView map) {
        return (JComponent) onEdt(new Value() {
            public Object get() {
                return ((JScrollPane) map).getViewport().getView();
            }
        });
    }

    /** Clicks a menu item or button of a window's object (e.g. "menubar.go.up"). */
    static void press(XObjectBase window, String path) throws Exception {
        press((AbstractButton) bean(window, path));
    }

    /** Mouse presses (and releases) on a component at x, y, as the user does. */
    static void mouse(final Component c, final int x, final int y, final int clicks,
                      final boolean popup) throws Exception {
        swing(new Runnable() {
            public void run() {
                long t = System.currentTimeMillis();
                int mods = popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
                int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
                for (int n = 1; n <= clicks; n++) {
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, mods, x, y, n, popup, button));
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, mods, x, y, n, false, button));
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, mods, x, y, n, false, button));
                }
            }
        });
    }

    /** Clicks with the real mouse (java.awt.Robot) on a showing component at x, y. */
    static void robotClick(final Component c, int x, int y, int clicks) throws Exception {
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(50);
        swing(new Runnable() {
            public void run() {
                SwingUtilities.getWindowAncestor(c).toFront();
            }
        });
        robot.waitForIdle();
        Thread.sleep(300);
        java.awt.Point p = (java.awt.Point) onEdt(new Value() {
            public Object get() {
                return c.getLocationOnScreen();
            }
        });
        robot.mouseMove(p.x + x, p.y + y);
        for (int i = 0; i < clicks; i++) {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        robot.waitForIdle();
    }

    /** Drags with the left button from x, y to x2, y2. */
    static void drag(final Component c, final int x, final int y, final int x2, final int y2)
        throws Exception {
        swing(new Runnable() {
            public void run() {
                long t = System.currentTimeMillis();
                int mods = InputEvent.BUTTON1_DOWN_MASK;
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, mods, x, y, 1, false, MouseEvent.BUTTON1));
                for (int i = 1; i <= 10; i++)
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, mods,
                        x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0, false, MouseEvent.BUTTON1));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, mods, x2, y2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    static boolean isMenuItem(Object o) {
        return o instanceof JMenuItem;
    }
}
