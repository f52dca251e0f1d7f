package com.sun.entdiag.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import org.junit.Test;

/**
 * The diagnostics jobs, each through the UI's own classes talking to the ED server,
 * the SunMC server stand-in and the ED agent stand-in (EDStack), then the rules that those
 * jobs rest on.
 */
public class EDJobsTest {

    /** EDApp as its main starts it (login, hwdiag module, agent port, host window), headless. */
    private static EDApp openApp() throws Exception {
        EDStack.start();
        EDApp app = new EDApp();
        app.thisIsApp();
        app.setArgs("localhost", EDStack.host);
        app.setUserPass("admin", "admin");
        app.setAgentPort(161);
        app.setSunMCServerPort(EDStack.serverPort);
        app.init();
        int streams = EDStack.agent.streaming();
        app.run();
        streamsOpen(streams + 1);
        return app;
    }

    @Test
    public void j1OpeningTheHostShowsTheAgentsHardwareTree() throws Exception {
        final Vector names = new Vector();
        final JTree tree = (JTree)find(openApp(), JTree.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                walk(tree.getModel(), tree.getModel().getRoot(), names);
            }
        });
        assertEquals(EDStack.host, names.elementAt(0));
        assertTrue(names.contains("board0"));
        assertTrue(names.contains("memory0"));
        assertTrue(names.contains("cpu0"));
    }

    @Test
    public void j2FullTestOfASelectedUnitPasses() throws Exception {
        Communicator comm = EDStack.communicator();
        assertEquals("OK", comm.startTesting(EDStack.host, EDStack.list("memory0")));
        EDStack.waitFor("idle");
        assertEquals(0, comm.getStatus(EDStack.host, "memory0"));
    }

    @Test
    public void j3QuickCheckReportsEachUnitAndItsEnd() throws Exception {
        Communicator comm = EDStack.communicator();
        Events events = listen(comm);
        comm.connectCheck(EDStack.host, EDStack.list("memory0"));
        assertTrue(events.await(3, "Connection test complete"));
        assertTrue(events.seen(3, "mem0 INFO passed"));
        EDStack.waitFor("idle");
    }

    @Test
    public void j4ProgressAndTheEndOfTestingArriveLive() throws Exception {
        Communicator comm = EDStack.communicator();
        Events events = listen(comm);
        comm.startTesting(EDStack.host, EDStack.list("memory0"));
        assertTrue(events.await(2, "Testing completed"));
        assertTrue(events.seen(0, "Diagnostic.pmemtest.2001 testing mem0 VERBOSE"));
        assertTrue(events.seen(0, "Stopped successfully"));
        EDStack.waitFor("idle");
    }

    @Test
    public void j5SuspendResumeStopAndResetReachTheAgent() throws Exception {
        Communicator comm = EDStack.communicator();
        comm.startTesting(EDStack.host, EDStack.list("cpu0"));
        comm.suspendTesting(EDStack.host);
        assertTrue(EDStack.agent.command("status /").startsWith("/:suspended/"));
        comm.resumeTesting(EDStack.host);
        assertTrue(EDStack.agent.command("status /").startsWith("/:testing/"));
        comm.stopTesting(EDStack.host);
        assertTrue(EDStack.agent.command("status /").startsWith("/:idle/"));
        comm.resetTesting(EDStack.host);
        assertTrue(EDStack.agent.command("status /").endsWith("/0/0"));
    }

    @Test
    public void j6ReprobeStreamsItsStartAndEndAndTheTreeReloads() throws Exception {
        Communicator comm = EDStack.communicator();
        Events events = listen(comm);
        comm.reprobeDevices(EDStack.host);
        assertTrue(events.await(6, "VERBOSE-DRDONE-"));
        assertTrue(events.seen(5, "VERBOSE-DR-"));
        assertTrue(comm.getConfig(EDStack.host, EDStack.host).indexOf("memory0") > 0);
    }

    @Test
    public void j7DetailsOfADeviceAndTheHostAndAFrusError() throws Exception {
        Communicator comm = EDStack.communicator();
        assertTrue(comm.getDetailedInfo(EDStack.host, "memory0").startsWith("Device: mem0,Type:Memory,Total:"));
        assertTrue(comm.getBasicInfo(EDStack.host).startsWith("Hostname:"));
        EDApp window = openApp();
        EDStack.agent.emit("4 Diagnostic.pmemtest.2003 12:00:01 vm on mem0(Memory) | miscompare ERROR||mem0,miscompare|", true);
        assertTrue(label(window, "Memory error on mem0: miscompare"));
    }

    @Test
    public void j8StatusOfAUnitFollowsItsResults() throws Exception {
        Communicator comm = EDStack.communicator();
        EDStack.agent.command("reset");
        assertEquals(2, comm.getStatus(EDStack.host, "memory0"));
        comm.startTesting(EDStack.host, EDStack.list("memory0"));
        EDStack.waitFor("idle");
        assertEquals(0, comm.getStatus(EDStack.host, "memory0"));
        assertEquals(-1, comm.getStatus(EDStack.host, "nosuchdevice"));
    }

    @Test
    public void j9InfoLogHoldsTheAgentsLinesAndPathsStayInside() throws Exception {
        Communicator comm = EDStack.communicator();
        comm.getFile(EDStack.host, "logs/hwdiag.info");
        assertTrue(comm.fileData.elementAt(0).toString().indexOf("edagent 1.2 started") > 0);
        comm.getFile(EDStack.host, "../../etc/passwd");
        assertTrue(comm.fileData.elementAt(0).toString().indexOf("is not available") > 0);
    }

    @Test
    public void j10SchedulesAreCreatedModifiedAndDeleted() throws Exception {
        Communicator comm = EDStack.communicator();
        int before = comm.getSchedule(EDStack.host).size();
        comm.setSchedule(EDStack.host, new Schedule("nightly.ptopt", "2:30", "1,3"), "create");
        comm.setSchedule(EDStack.host, new Schedule("nightly.ptopt.q", "3:15", "all"), "edit");
        Vector list = comm.getSchedule(EDStack.host);
        assertEquals(before + 1, list.size());
        Schedule s = (Schedule)list.lastElement();
        assertEquals("nightly", s.getName());
        assertEquals("3:15", s.getStart());
        assertTrue(s.isQuick());
        comm.setSchedule(EDStack.host, s, "delete");
        assertEquals(before, comm.getSchedule(EDStack.host).size());
    }

    @Test
    public void j11EnterpriseListsTheHostsTheServersAgentKnows() throws Exception {
        Communicator comm = EDStack.communicator();
        String tree = comm.getConfig("!!!!", "!!!!");
        assertTrue(tree, tree.startsWith("!!!!{ ") && tree.indexOf("localhost") > 0);
    }

    @Test
    public void setConnectHandsTheAgentPortFromSunMCToTheServer() throws Exception {
        // 127.0.0.2 is in no port file, so only the port the UI passes can reach the agent
        EDStack.start();
        Communicator comm = new Communicator(EDStack.login(), EDStack.agent.getPort(), "localhost");
        assertTrue(comm.setConnect("127.0.0.2"));
    }

    @Test
    public void anErrorOnAUnitOutsideTheTreeIsIgnored() throws Exception {
        // the Messenger thread must live on to deliver the next error
        EDApp window = openApp();
        EDStack.agent.emit("4 Diagnostic.disktest.2003 12:00:02 vm on c9t9d9(Disk) | gone ERROR||c9t9d9,gone|", true);
        EDStack.agent.emit("4 Diagnostic.pmemtest.2003 12:00:03 vm on mem0(Memory) | second ERROR||mem0,second|", true);
        assertTrue(label(window, "Memory error on mem0: second"));
    }

    @Test
    public void malformedLinesDoNotStopLaterMessages() throws Exception {
        // a FRU with a slash but no "(" (EDPanel), a test name with no dot after it (HaNewMachine,
        // MsgTranslator, EDPanel): neither may end the server's or the UI's message thread
        EDApp window = openApp();
        EDStack.agent.emit("4 Diagnostic.disktest.2003 12:00:02 vm on dsk/c9t9d9 | gone ERROR||c9t9d9,gone|", true);
        EDStack.agent.emit("4 Diagnostic.disktest now on c0t0d0 | x ERROR||c0t0d0|", true);
        EDStack.agent.emit("4 Diagnostic.disktest now on c0t0d0 VERBOSE step||c0t0d0,1|", false);
        EDStack.agent.emit("4 Diagnostic.pmemtest.2003 12:00:04 vm on mem0(Memory) | later ERROR||mem0,later|", true);
        assertTrue("the error after the malformed lines is not shown", label(window, "Memory error on mem0: later"));
    }

    @Test
    public void aStartWithAUnitTheAgentLacksDeselectsIt() throws Exception {
        Communicator comm = EDStack.communicator();
        Vector v = EDStack.list("memory0");
        comm.filter.setList(EDStack.host + "{ mem0(pmemtest):0=c9t9d9(disktest):0}");
        v.addElement("disk0");
        assertEquals("DESELECT,c9t9d9(disktest)", comm.startTesting(EDStack.host, v));
        EDStack.waitFor("idle");
    }

    @Test
    public void theOverviewListsAHostUnderItsOwnNameAndDiagnoseHostOpensIt() throws Exception {
        // this machine's name ("vm" was shown as environ00: the unit filter took it for a device)
        final String name = InetAddress.getLocalHost().getHostName();
        final EDApp app = new EDApp();
        final Vector before = new Vector();
        final Vector after = new Vector();
        EDStack.start();
        int streams = EDStack.agent.streaming();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.thisIsApp();
                app.setArgs(EDStack.host, "!!!!");
                app.setUserPass("admin", "admin");
                app.setAgentPort(161);
                app.setSunMCServerPort(EDStack.serverPort);
                app.init();
                app.run();
                JTree tree = (JTree)findNow(app, JTree.class);
                walk(tree.getModel(), tree.getModel().getRoot(), before);
                for (int i = 0; i < tree.getRowCount(); i++) {
                    Rectangle r = tree.getRowBounds(i);
                    if (tree.getPathForRow(i).getLastPathComponent().toString().trim().equals(name))
                        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
                }
                ((JButton)findNow(app, JButton.class)).doClick();
                tree = (JTree)findNow(app, JTree.class);
                walk(tree.getModel(), tree.getModel().getRoot(), after);
            }
        });
        streamsOpen(streams + 1);
        assertTrue(before.toString(), before.contains(name) && before.contains("localhost"));
        assertTrue(after.toString(), after.contains("system") && after.contains("memory0"));
    }

    /** Comm events by type, as the UI's CommListener gets them. */
    static class Events implements CommListener {
        Vector seen = new Vector();

        public synchronized void commAction(CommEvent e) {
            seen.addElement(e.getType() + " " + e.getMessage());
            notifyAll();
        }

        synchronized boolean seen(int type, String text) {
            for (int i = 0; i < seen.size(); i++) {
                String s = (String)seen.elementAt(i);
                if (s.startsWith(type + " ") && s.indexOf(text) > 0)
                    return true;
            }
            return false;
        }

        synchronized boolean await(int type, String text) throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!seen(type, text) && System.currentTimeMillis() < end)
                wait(100);
            return seen(type, text);
        }
    }

    private static Events listen(Communicator comm) throws Exception {
        Events events = new Events();
        comm.addCommListener(events);
        int streams = EDStack.agent.streaming();
        comm.handleMessages(EDStack.login(), EDStack.host);
        streamsOpen(streams + 1);
        return events;
    }

    /** Waits until the ED server reads the agent's stream for that many clients. */
    private static void streamsOpen(int n) throws Exception {
        for (int i = 0; i < 200 && EDStack.agent.streaming() < n; i++)
            Thread.sleep(50);
        Thread.sleep(200);
    }

    private static boolean label(Container c, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (find(c, text) != null)
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Finds a component (a class, or a label by the start of its text) on the event thread. */
    private static Component find(final Container c, final Object what) throws Exception {
        final Component[] found = new Component[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                found[0] = findNow(c, what);
            }
        });
        return found[0];
    }

    private static Component findNow(Container c, Object what) {
        Component[] all = c.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (what instanceof Class && ((Class)what).isInstance(all[i]))
                return all[i];
            if (what instanceof String && all[i] instanceof JLabel
                && String.valueOf(((JLabel)all[i]).getText()).startsWith((String)what))
                return all[i];
            if (all[i] instanceof Container) {
                Component found = findNow((Container)all[i], what);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void walk(TreeModel model, Object node, Vector names) {
        names.addElement(node.toString().trim());
        for (int i = 0; i < model.getChildCount(node); i++)
            walk(model, model.getChild(node, i), names);
    }
}
