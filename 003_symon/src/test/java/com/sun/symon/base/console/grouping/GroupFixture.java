package com.sun.symon.base.console.grouping;

import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.manager.CmConsoleSession;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * The SunMC server stand-in with a small topology and object database (filters, an object
 * group, parcels), and a connection to it; with console, the console logged in as the login
 * runner starts it, whose Tools menu opens the filter manager, the search and the parcels.
 * Agents: localhost:161 (sun4u, SunOS 5.9; kernel-reader, mib-ii, mcp), 127.0.0.2:161
 * (sun4u, SunOS 5.10; kernel-reader) and localhost:1161 (i86pc, SunOS 5.10; nothing loaded).
 */
public class GroupFixture extends StandinFixture {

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

    /** The server and a connection (the console's context gets it too); with console, the console. */
    public GroupFixture(boolean console) throws Exception {
        super(RECORDS);
        if (console) {
            launch();
            waitFor(new Condition() {
                public boolean holds() {
                    return main() != null && main().isShowing() && tools() != null
                        && button(tools(), "Filter Manager...") != null
                        && CmConsoleSession.getInstance().getConsoleParameter("mainNavPath") != null;
                }
            });
        } else
            SMConsoleContextMutator.getInstance().setAPIHandle(raw);
    }

    public static JFrame main() {
        return CmConsoleSession.getInstance() == null ? null
            : CmConsoleSession.getInstance().getMainWindowFrame();
    }

    /** The Tools menu of the main window, or null. */
    public static JMenu tools() {
        return (JMenu) onEdt(new Value() {
            public Object get() {
                Vector menus = all(main(), JMenu.class);
                JMenu tools = null;
                for (int i = 0; i < menus.size(); i++)
                    if ("Tools".equals(((JMenu) menus.elementAt(i)).getText())
                        && ((JMenu) menus.elementAt(i)).getMenuComponentCount() > 0)
                        tools = (JMenu) menus.elementAt(i);
                return tools;
            }
        });
    }

    /** Chooses an entry of the main window's Tools menu. */
    public static void tools(String item) throws Exception {
        click(button(tools(), item));
    }
}
