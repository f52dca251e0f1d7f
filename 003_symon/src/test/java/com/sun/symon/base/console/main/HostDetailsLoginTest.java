package com.sun.symon.base.console.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.WindowHelpers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.security.Permission;
import javax.swing.JFrame;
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
        port = StandinFixture.freePort();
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

    /** A panel as the host product's example creates it, shown in its frame. */
    static ConsoleLoginPanel panel(final boolean tivoli, final int atPort, final String target) {
        return (ConsoleLoginPanel) WindowHelpers.onEdt(new WindowHelpers.Value() {
            public Object get() {
                JFrame frame = new JFrame();
                ConsoleLoginPanel panel = tivoli
                    ? (ConsoleLoginPanel) new TivoliConsoleLoginPanel(frame, "localhost", String.valueOf(atPort), null, target)
                    : (ConsoleLoginPanel) new TNGConsoleLoginPanel(frame, "localhost", String.valueOf(atPort), null, target);
                panel.build();
                frame.pack();
                frame.setVisible(true);
                return panel;
            }
        });
    }

    /** Types the user and password and presses Login, as the user does. */
    static void login(final ConsoleLoginPanel panel, final String user, final String password) throws Exception {
        exitStatus = null;
        WindowHelpers.swing(new Runnable() {
            public void run() {
                panel.loginIDTextfield.setText(user);
                panel.passwordField.setText(password);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.actionPerformed(new ActionEvent(panel.loginButt, 0, "login"));
            }
        });
    }

    /** The text of the next message dialog, which is then closed. */
    static String message() throws Exception {
        return WindowHelpers.message();
    }

    static boolean holds(Container c, Class type) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++)
            if (type.isInstance(cs[i]) || cs[i] instanceof Container && holds((Container) cs[i], type))
                return true;
        return false;
    }

    /** The showing frame of that title once it holds a tab pane. */
    static Frame window(final String title) throws Exception {
        final Frame[] found = new Frame[1];
        WindowHelpers.waitFor(new WindowHelpers.Condition() {
            public boolean holds() {
                Frame[] frames = Frame.getFrames();
                for (int f = 0; f < frames.length; f++)
                    if (frames[f].isShowing() && title.equals(frames[f].getTitle())
                        && HostDetailsLoginTest.holds(frames[f], JTabbedPane.class))
                        found[0] = frames[f];
                return found[0] != null;
            }
        });
        if (found[0] == null)
            fail("no window " + title);
        return found[0];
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
            for (int i = 0; i < 50 && WindowHelpers.displayable(panel.frame); i++)
                Thread.sleep(50);
            assertFalse(WindowHelpers.displayable(panel.frame));
            assertEquals(null, exitStatus);
            // closing the details window calls the exit action, which ends the program
            WindowHelpers.swing(new Runnable() {
                public void run() {
                    details.dispatchEvent(new WindowEvent(details, WindowEvent.WINDOW_CLOSING));
                }
            });
            waitForExit();
            assertFalse(WindowHelpers.displayable(details));
            assertEquals(new Integer(0), exitStatus);
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndLoginMayBeTriedAgain() throws Exception {
        for (int t = 0; t < 2; t++) {
            ConsoleLoginPanel panel = panel(t == 1, port, "localhost");
            login(panel, "espresso", "latte");
            assertEquals("Wrong password.", message());
            assertTrue(WindowHelpers.enabled(panel.loginButt));
            assertTrue(WindowHelpers.enabled(panel.exitButt));
            assertEquals(null, exitStatus);
            WindowHelpers.dispose(panel.frame);
        }
    }

    @Test
    public void unknownTargetHostIsReportedAndEndsTheProgram() throws Exception {
        ConsoleLoginPanel panel = panel(false, port, "nosuchhost");
        login(panel, "espresso", "java4all");
        assertEquals("Target system located, but invalid", message());
        waitForExit();
        assertEquals(new Integer(0), exitStatus);
        WindowHelpers.dispose(panel.frame);

        panel = panel(true, port, "127.0.0.9");
        login(panel, "espresso", "java4all");
        assertEquals("The target system is invalid: the server knows no agent on it.", message());
        waitForExit();
        assertEquals(new Integer(0), exitStatus);
        WindowHelpers.dispose(panel.frame);
    }

    @Test
    public void noServerIsReported() throws Exception {
        int nowhere = StandinFixture.freePort();
        for (int t = 0; t < 2; t++) {
            ConsoleLoginPanel panel = panel(t == 1, nowhere, "localhost");
            login(panel, "espresso", "java4all");
            assertEquals("No Sun Management Center server answers at port " + nowhere, message());
            assertTrue(WindowHelpers.enabled(panel.loginButt));
            WindowHelpers.dispose(panel.frame);
        }
    }
}
