package com.sun.symon.base.console.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.security.Permission;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.sunmc.SunMCServer;

/**
 * The TNG and Tivoli login panels, created as their examples create them, against the SunMC
 * server stand-in: a good login opens the target host's details window (closing it ends the
 * program), and each failure shows its message. System.exit is trapped and recorded.
 */
public class HostDetailsLoginTest {

    static SunMCServer server;
    static int port;
    static File data;
    static SecurityManager before;
    static Integer exitStatus;

    @BeforeClass
    public static void startServer() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        data = File.createTempFile("sunmc", ".dat");
        FileWriter out = new FileWriter(data);
        out.write("user espresso java4all\nserver version 3.0\nserver revision 3_0_00_00\n"
            + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
            + "agent localhost 161\nmobject snmp://localhost:161/mod/kernel-reader module Kernel Reader\n");
        out.close();
        port = freePort();
        server = SunMCServer.start(data.getPath(), port);
        before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                public void checkPermission(Permission p) {
                }
                public void checkPermission(Permission p, Object context) {
                }
                public void checkExit(int status) {
                    exitStatus = new Integer(status);
                    // ends the calling thread quietly, as the exit would
                    throw new ThreadDeath();
                }
            });
        } catch (UnsupportedOperationException e) {
            Assume.assumeNoException(e);
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server == null)
            return;
        System.setSecurityManager(before);
        server.stop();
        data.delete();
    }

    static int freePort() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int p = free.getLocalPort();
        free.close();
        return p;
    }

    /** A panel as the host product's example creates it, shown in its frame. */
    static ConsoleLoginPanel panel(boolean tivoli, int atPort, String target) {
        JFrame frame = new JFrame();
        ConsoleLoginPanel panel = tivoli
            ? (ConsoleLoginPanel) new TivoliConsoleLoginPanel(frame, "localhost", String.valueOf(atPort), null, target)
            : (ConsoleLoginPanel) new TNGConsoleLoginPanel(frame, "localhost", String.valueOf(atPort), null, target);
        panel.build();
        frame.pack();
        frame.setVisible(true);
        return panel;
    }

    static void login(final ConsoleLoginPanel panel, String user, String password) {
        exitStatus = null;
        panel.loginIDTextfield.setText(user);
        panel.passwordField.setText(password);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.actionPerformed(new ActionEvent(panel.loginButt, 0, "login"));
            }
        });
    }

    /** The text of the next message dialog, which is then closed. */
    static String message() throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w] instanceof JDialog && windows[w].isShowing()) {
                    JDialog dialog = (JDialog) windows[w];
                    Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
                    dialog.dispose();
                    Thread.sleep(300);
                    return String.valueOf(message);
                }
            }
        }
        fail("no dialog");
        return null;
    }

    static boolean holds(Container c, Class type) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++)
            if (type.isInstance(cs[i]) || cs[i] instanceof Container && holds((Container) cs[i], type))
                return true;
        return false;
    }

    /** The showing frame of that title once it holds a tab pane. */
    static Frame window(String title) throws Exception {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            Frame[] frames = Frame.getFrames();
            for (int f = 0; f < frames.length; f++)
                if (frames[f].isShowing() && title.equals(frames[f].getTitle())
                    && holds(frames[f], JTabbedPane.class))
                    return frames[f];
        }
        fail("no window " + title);
        return null;
    }

    static void waitForExit() throws Exception {
        for (int i = 0; i < 100 && exitStatus == null; i++)
            Thread.sleep(50);
    }

    @Test
    public void goodLoginOpensTheTargetHostsDetailsWindow() throws Exception {
        for (int t = 0; t < 2; t++) {
            ConsoleLoginPanel panel = panel(t == 1, port, "localhost");
            login(panel, "espresso", "java4all");
            final Frame details = window("localhost");
            for (int i = 0; i < 50 && panel.frame.isDisplayable(); i++)
                Thread.sleep(50);
            assertFalse(panel.frame.isDisplayable());
            assertEquals(null, exitStatus);
            // closing the details window calls the exit action, which ends the program
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    details.dispatchEvent(new WindowEvent(details, WindowEvent.WINDOW_CLOSING));
                }
            });
            waitForExit();
            assertFalse(details.isDisplayable());
            assertEquals(new Integer(0), exitStatus);
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndLoginMayBeTriedAgain() throws Exception {
        for (int t = 0; t < 2; t++) {
            ConsoleLoginPanel panel = panel(t == 1, port, "localhost");
            login(panel, "espresso", "latte");
            assertEquals("Wrong password.", message());
            assertTrue(panel.loginButt.isEnabled());
            assertTrue(panel.exitButt.isEnabled());
            assertEquals(null, exitStatus);
            panel.frame.dispose();
        }
    }

    @Test
    public void unknownTargetHostIsReportedAndEndsTheProgram() throws Exception {
        ConsoleLoginPanel panel = panel(false, port, "nosuchhost");
        login(panel, "espresso", "java4all");
        assertEquals("Target system located, but invalid", message());
        waitForExit();
        assertEquals(new Integer(0), exitStatus);
        panel.frame.dispose();

        panel = panel(true, port, "127.0.0.9");
        login(panel, "espresso", "java4all");
        assertEquals("The target system is invalid: the server knows no agent on it.", message());
        waitForExit();
        assertEquals(new Integer(0), exitStatus);
        panel.frame.dispose();
    }

    @Test
    public void noServerIsReported() throws Exception {
        int nowhere = freePort();
        for (int t = 0; t < 2; t++) {
            ConsoleLoginPanel panel = panel(t == 1, nowhere, "localhost");
            login(panel, "espresso", "java4all");
            assertEquals("No Sun Management Center server answers at port " + nowhere, message());
            assertTrue(panel.loginButt.isEnabled());
            panel.frame.dispose();
        }
    }
}
