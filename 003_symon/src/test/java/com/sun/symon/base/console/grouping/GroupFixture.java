package com.sun.symon.base.console.grouping;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.utility.UcDDL;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import standin.sunmc.SunMCServer;

/**
 * The SunMC server stand-in with a small topology and object database (filters, an object
 * group, parcels), and a connection to it; with console, the console logged in as the login
 * runner starts it, whose Tools menu opens the filter manager, the search and the parcels.
 * Agents: localhost:161 (sun4u, SunOS 5.9; kernel-reader, mib-ii, mcp), 127.0.0.2:161
 * (sun4u, SunOS 5.10; kernel-reader) and localhost:1161 (i86pc, SunOS 5.10; nothing loaded).
 */
public class GroupFixture {

    public static final String RECORDS = "user admin admin\nserver version 3.0\n"
        + "server revision 3_0_00_00\nbase topology snmp://localhost:164/\n"
        + "base event snmp://localhost:163/\nbase metadata snmp://localhost:168/\n"
        + "agent localhost 161\nagent 127.0.0.2 161\nagent localhost 1161\n"
        + "family domain domain topology\nfamily group group topology\n"
        + "family host host details-objectprop\n"
        + "view v1 domain Home\nview v2 group Servers\nview v3 group Lab\nview v9 domain Other\n"
        + "domain v1 admin Home\ndomain v9 admin Other\nhome * v1\n"
        + "group v1 1 100 80 v2\ngroup v1 2 300 80 v3\n"
        + "node v2 1 80 60 host snmp://localhost:161/ alpha\n"
        + "node v2 2 240 60 host snmp://127.0.0.2:161/ beta\n"
        + "node v3 1 80 60 host snmp://localhost:1161/ gamma\n"
        + "node v9 1 80 60 host snmp://127.0.0.2:161/ far\n"
        + "platform sun4u UltraSPARC\nplatform i86pc x86\nos SunOS 5.9\nos SunOS 5.10\n"
        + "agentsys localhost:161 sun4u SunOS 5.9\nagentsys 127.0.0.2:161 sun4u SunOS 5.10\n"
        + "agentsys localhost:1161 i86pc SunOS 5.10\n"
        + "modinfo kernel-reader single core Kernel Reader\n"
        + "modinfo mib-ii single plain MIB-II Instrumentation\n"
        + "modinfo mcp single plain Configuration Propagation\n"
        + "module localhost:161 kernel-reader loaded\nmodule localhost:161 mib-ii loaded\n"
        + "module localhost:161 mcp loaded\nmodule 127.0.0.2:161 kernel-reader loaded\n"
        + "module localhost:1161 fscan available\n"
        + "module localhost:168 kernel-reader loaded\nmodule localhost:168 mib-ii loaded\n"
        + "filter sparc sun4u hosts\ncriterion sparc platform include sun4u\n"
        + "filter lab -\ncriterion lab iprange 127.0.0.2 127.0.0.9\n"
        + "objgroup g-sparc sparc Home\n"
        + "parcel base localhost:161 - kernel-reader\n"
        + "parcel old localhost:161 2026-12-01T09:00:00 dirsize+tmp\n";

    public SunMCServer server;
    public SMRawDataRequest raw;
    File data;
    BsRMIBootstrap boot;
    PrintStream out = System.out;
    PrintStream err = System.err;

    /** The server and a connection (the console's context gets it too); with console, the console. */
    public GroupFixture(boolean console) throws Exception {
        data = File.createTempFile("groups", ".dat");
        FileWriter w = new FileWriter(data);
        w.write(RECORDS);
        w.close();
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        server = SunMCServer.start(data.getPath(), port);
        boot = new BsRMIBootstrap("localhost", port);
        boot.authenticate("admin", "admin", null, "weak", true);
        if (console) {
            boot.launch("base-console_3_0_00_00.x");
            waitFor(new Condition() {
                public boolean holds() {
                    return main() != null && main().isShowing() && tools() != null
                        && button(tools(), "Filter Manager...") != null
                        && CmConsoleSession.getInstance().getConsoleParameter("mainNavPath") != null;
                }
            });
        }
        raw = new SMRawDataRequest(boot.getServerConn());
        if (!console)
            SMConsoleContextMutator.getInstance().setAPIHandle(raw);
    }

    /** Closes the windows, the connection and the server; gives the standard streams back. */
    public void stop() throws Exception {
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++)
            w[i].dispose();
        if (main() != null)
            ((CsClientAPIStub) CmConsoleSession.getInstance().locate(".services.client", false))
                .getClientAPIInstance().disconnect();
        raw.disconnect();
        server.stop();
        data.delete();
        System.setOut(out);
        System.setErr(err);
        for (int c = UcDDL.DDL_ERROR; c <= UcDDL.DDL_INFO; c++)
            UcDDL.channelSetStream(c, new PrintWriter(err, true));
    }

    public static JFrame main() {
        return CmConsoleSession.getInstance() == null ? null
            : CmConsoleSession.getInstance().getMainWindowFrame();
    }

    /** The Tools menu of the main window, or null. */
    public static JMenu tools() {
        Vector menus = all(main(), JMenu.class);
        JMenu tools = null;
        for (int i = 0; i < menus.size(); i++)
            if ("Tools".equals(((JMenu) menus.elementAt(i)).getText())
                && ((JMenu) menus.elementAt(i)).getMenuComponentCount() > 0)
                tools = (JMenu) menus.elementAt(i);
        return tools;
    }

    /** Chooses an entry of the main window's Tools menu. */
    public static void tools(String item) throws Exception {
        click(button(tools(), item));
    }

    /** The showing window of that title, waiting for it up to 15 s. */
    public static Window window(final String title) throws Exception {
        final Window[] found = new Window[1];
        if (!waitFor(new Condition() {
            public boolean holds() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    if (w[i].isShowing() && title.equals(w[i] instanceof Dialog
                        ? ((Dialog) w[i]).getTitle() : w[i] instanceof Frame ? ((Frame) w[i]).getTitle() : ""))
                        found[0] = w[i];
                return found[0] != null;
            }
        }))
            throw new AssertionError("no window " + title);
        return found[0];
    }

    /** Whether a window of that title shows. */
    public static boolean showing(String title) {
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++)
            if (w[i].isShowing() && w[i] instanceof Dialog && title.equals(((Dialog) w[i]).getTitle()))
                return true;
        return false;
    }

    /** The texts of the labels in a window (an option pane's message among them). */
    public static String text(Container c) {
        StringBuffer b = new StringBuffer();
        Vector labels = all(c, JLabel.class);
        for (int i = 0; i < labels.size(); i++)
            if (((JLabel) labels.elementAt(i)).getText() != null)
                b.append(((JLabel) labels.elementAt(i)).getText()).append('\n');
        return b.toString();
    }

    /** Waits for the dialog of that title, answers it with a button and returns its text. */
    public static String answer(String title, String button) throws Exception {
        Window w = window(title);
        String text = text(w);
        click(button(w, button));
        return text;
    }

    /** The button (or menu item) of that text in c. */
    public static AbstractButton button(Container c, String text) {
        Vector all = all(c, AbstractButton.class);
        for (int i = 0; i < all.size(); i++)
            if (text.equals(((AbstractButton) all.elementAt(i)).getText()))
                return (AbstractButton) all.elementAt(i);
        StringBuffer there = new StringBuffer();
        for (int i = 0; i < all.size(); i++)
            there.append(" [").append(((AbstractButton) all.elementAt(i)).getText()).append(']');
        throw new AssertionError("no button " + text + " among" + there);
    }

    /** Clicks later on the event thread (the click may open a modal dialog). */
    public static void click(final AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
        Thread.sleep(300);
    }

    /** Runs later on the event thread (it may open a modal dialog) and waits a little. */
    public static void later(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        Thread.sleep(500);
    }

    /** Runs on the event thread and waits. */
    public static void swing(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** All components of a class in c, menus' items included. */
    public static Vector all(Component c, Class type) {
        Vector found = new Vector();
        collect(c, type, found);
        return found;
    }

    private static void collect(Component c, Class type, Vector found) {
        if (type.isInstance(c))
            found.addElement(c);
        Component[] parts = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < parts.length; i++)
            collect(parts[i], type, found);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to 15 s for a condition; false when it never held. */
    public static boolean waitFor(Condition c) throws Exception {
        for (int i = 0; i < 150; i++) {
            try {
                if (c.holds())
                    return true;
            } catch (RuntimeException e) {
                // not there yet
            }
            Thread.sleep(100);
        }
        return c.holds();
    }
}
