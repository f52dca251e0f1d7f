package com.sun.symon.base.console.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.client.SMRawDataRequest;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.sunmc.SunMCServer;

/**
 * The console's login against the SunMC server stand-in: through BsRMIBootstrap as the login
 * runner calls it, and through the login panel (with a display).
 */
public class ConsoleLoginTest {

    static SunMCServer server;
    static int port;
    static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = File.createTempFile("sunmc", ".dat");
        FileWriter out = new FileWriter(data);
        // a revision of another form keeps the base x-file of the command line
        out.write("user espresso java4all\nserver version 3.0\nserver revision 3_0\n"
            + "base topology snmp://localhost:164/\n");
        out.close();
        port = StandinFixture.freePort();
        server = SunMCServer.start(data.getPath(), port);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        data.delete();
    }

    static int refusal(String user, String password, int atPort) {
        try {
            BsRMIBootstrap bootstrap = new BsRMIBootstrap("localhost", atPort);
            bootstrap.authenticate(user, password, null, "medium", true);
        } catch (BsRMIBootstrapException e) {
            return e.getReason();
        }
        return 0;
    }

    @Test
    public void logsInAndHandsOverTheConnection() throws Exception {
        BsRMIBootstrap bootstrap = new BsRMIBootstrap("localhost", port);
        bootstrap.authenticate("espresso", "java4all", null, "medium", true);
        SMRawDataRequest request = new SMRawDataRequest(bootstrap.getServerConn());

        assertTrue(request.versionCheck(ConsoleVersion.getVersion("overall")));
        assertEquals("3_0", request.getServerVersion("revision"));
        assertEquals("espresso", request.getUserId());
        assertEquals("snmp://localhost:164/", request.getTopologyBaseURL());
        request.disconnect();
    }

    @Test
    public void refusesWithTheReasonsThePanelMaps() throws Exception {
        assertEquals(16, refusal("espresso", "java4al", port));
        assertEquals(15, refusal("latte", "java4all", port));
        assertEquals(2, refusal("espresso", "java4all", StandinFixture.freePort()));
        // only the first 8 characters of a password count
        assertEquals(0, refusal("espresso", "java4all-and-more", port));
    }

    /** Presses Login on a fresh panel and returns the text of the first dialog it shows. */
    static String loginMessage(final SymonConsoleLoginPanel panel, final String user, final String password)
        throws Exception {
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
        return WindowHelpers.message();
    }

    static SymonConsoleLoginPanel panel(final int atPort) {
        return (SymonConsoleLoginPanel) WindowHelpers.onEdt(new WindowHelpers.Value() {
            public Object get() {
                SymonConsoleLoginPanel panel = new SymonConsoleLoginPanel(new JFrame(),
                    String.valueOf(atPort), "localhost", null, "no-such-base.x", false, true);
                panel.build();
                return panel;
            }
        });
    }

    @Test
    public void panelShowsEachRefusal() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SymonConsoleLoginPanel panel = panel(port);
        assertEquals("Wrong password.", loginMessage(panel, "espresso", "latte"));
        assertEquals("Unknown user.", loginMessage(panel, "latte", "java4all"));
        assertEquals("Enter a password.", loginMessage(panel, "espresso", ""));
        assertEquals("Enter a login ID.", loginMessage(panel, " ", "java4all"));
        assertTrue(WindowHelpers.enabled(panel.loginButt));
        int nowhere = StandinFixture.freePort();
        assertEquals("No Sun Management Center server answers at port " + nowhere,
            loginMessage(panel(nowhere), "espresso", "java4all"));
    }

    @Test
    public void panelLogsInAndReenablesAllButtonsWhenTheLaunchFails() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SymonConsoleLoginPanel panel = panel(port);
        String message = loginMessage(panel, "espresso", "java4all");
        assertTrue(message, message.indexOf("no-such-base.x") >= 0);
        assertEquals("", WindowHelpers.textOf(panel.passwordField));
        assertTrue(WindowHelpers.enabled(panel.loginButt));
        assertTrue(WindowHelpers.enabled(panel.optionButt));
        assertTrue(WindowHelpers.enabled(panel.helpButt));
        assertTrue(WindowHelpers.enabled(panel.exitButt));
        assertEquals(1, panel.serverHost.getActionListeners().length);
    }
}
