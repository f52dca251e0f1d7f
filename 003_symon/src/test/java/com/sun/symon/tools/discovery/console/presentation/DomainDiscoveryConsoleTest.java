package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.didgets.CdDomainSelect;
import com.sun.symon.base.console.grouping.GroupFixture;
import com.sun.symon.base.console.manager.CmConsoleSession;

import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main window's Tools menu: Create Domain... (CmDomainCreate, optionally followed by
 * discovery) and Discovery Manager... (CmGetDomain, then DiscoverPanel), through discovery.x.
 */
public class DomainDiscoveryConsoleTest {

    static DiscoveryFixture fixture;

    @BeforeClass
    public static void start() throws Exception {
        fixture = new DiscoveryFixture(true);
    }

    @AfterClass
    public static void stop() throws Exception {
        fixture.stop();
    }

    /** Types a name into the dialog of that title and presses OK. */
    static Window name(String title, final String name) throws Exception {
        Window w = GroupFixture.window(title);
        final JTextField field = (JTextField) GroupFixture.all(w, JTextField.class).elementAt(0);
        GroupFixture.swing(new Runnable() {
            public void run() {
                field.setText(name);
            }
        });
        return w;
    }

    static boolean says(final Window w, final String text) throws Exception {
        return GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return GroupFixture.text(w).indexOf(text) >= 0;
            }
        });
    }

    static boolean domain(String name) throws Exception {
        SMUserDomainData[] all = new SMUserDomainRequest(fixture.raw).getAllConfiguredDomains();
        for (int i = 0; i < all.length; i++)
            if (all[i].getDomainName().equals(name))
                return true;
        return false;
    }

    @Test
    public void createsADomain() throws Exception {
        GroupFixture.tools("Create Domain...");
        Window w = name("Create Domain", "");
        GroupFixture.click(GroupFixture.button(w, "OK"));
        assertTrue(says(w, "Give the name of the new domain."));
        name("Create Domain", "Lab");
        GroupFixture.click(GroupFixture.button(w, "OK"));
        assertTrue(says(w, "A domain of that name exists already."));
        name("Create Domain", "Branch");
        GroupFixture.click(GroupFixture.button(w, "OK"));
        final Window created = w;
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return !created.isShowing();
            }
        }));
        assertTrue(domain("Branch"));
    }

    @Test
    public void createsADomainAndGoesOnToDiscovery() throws Exception {
        GroupFixture.tools("Create Domain...");
        Window w = name("Create Domain", "Annex");
        final JCheckBox discover = (JCheckBox) GroupFixture.all(w, JCheckBox.class).elementAt(0);
        GroupFixture.swing(new Runnable() {
            public void run() {
                discover.setSelected(true);
            }
        });
        GroupFixture.click(GroupFixture.button(w, "OK"));
        Window manager = GroupFixture.window("Discovery Requests");
        assertTrue(says(manager, "Annex"));
        assertTrue(GroupFixture.enabled(GroupFixture.button(manager, "Add...")));
        assertFalse(GroupFixture.enabled(GroupFixture.button(manager, "Start")));
        assertTrue(domain("Annex"));
    }

    @Test
    public void opensTheDiscoveryManagerOfADomain() throws Exception {
        GroupFixture.tools("Discovery Manager...");
        Window w = name("Discovery Manager", "Lab");
        GroupFixture.click(GroupFixture.button(w, "OK"));
        Window manager = GroupFixture.window("Discovery Requests");
        assertTrue(says(manager, "Lab"));
        final JTable table = (JTable) GroupFixture.all(manager, JTable.class).elementAt(0);
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return table.getRowCount() == 1;
            }
        }));
        assertEquals("Loopback hosts", GroupFixture.valueAt(table, 0, 0));
        assertEquals("Not started", GroupFixture.valueAt(table, 0, 2));
        assertTrue(GroupFixture.enabled(GroupFixture.button(manager, "Add...")));
    }

    @Test
    public void theRequestDialogHasItsFourTabs() throws Exception {
        GroupFixture.swing(new Runnable() {
            public void run() {
                DiscoverPanel panel = fixture.panel("Lab", "");
                RequestEditDialog dialog = new RequestEditDialog(panel, null, "add");
                assertTrue(dialog.init());
                JTabbedPane tabs = (JTabbedPane) GroupFixture.all(dialog, JTabbedPane.class).elementAt(0);
                assertEquals(4, tabs.getTabCount());
                assertEquals("Filters", tabs.getTitleAt(2));
                dialog.dispose();
            }
        });
    }

    /** The rows of the first table of a window and the items of the domain selector. */
    static String shown(Window w) throws Exception {
        final JTable table = (JTable) GroupFixture.all(w, JTable.class).elementAt(0);
        final JComboBox domains = (JComboBox) GroupFixture.all(GroupFixture.main(), CdDomainSelect.class).elementAt(0);
        final StringBuffer b = new StringBuffer();
        GroupFixture.swing(new Runnable() {
            public void run() {
                for (int row = 0; row < table.getRowCount(); row++)
                    b.append(table.getValueAt(row, 0)).append(';');
                b.append(" selector:");
                for (int i = 0; i < domains.getItemCount(); i++)
                    b.append(domains.getItemAt(i)).append(';');
            }
        });
        return b.toString();
    }

    static boolean shows(final Window w, final String pattern) throws Exception {
        return GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() throws Exception {
                return shown(w).matches(pattern);
            }
        });
    }

    /** Selects the row of the domain in the domain manager's table. */
    static void select(Window manager, final String name) throws Exception {
        final JTable table = (JTable) GroupFixture.all(manager, JTable.class).elementAt(0);
        GroupFixture.swing(new Runnable() {
            public void run() {
                for (int row = 0; row < table.getRowCount(); row++)
                    if (name.equals(table.getValueAt(row, 0)))
                        table.setRowSelectionInterval(row, row);
            }
        });
    }

    @Test
    public void aNewDomainIsSetAsHomeAndDeletedInTheDomainManager() throws Exception {
        GroupFixture.tools("Create Domain...");
        Window create = name("Create Domain", "Wing");
        final JCheckBox discover = (JCheckBox) GroupFixture.all(create, JCheckBox.class).elementAt(0);
        GroupFixture.swing(new Runnable() {
            public void run() {
                discover.setSelected(false);
            }
        });
        GroupFixture.click(GroupFixture.button(create, "OK"));
        GroupFixture.tools("Domain Manager...");
        Window manager = GroupFixture.window("Domain Manager");
        assertTrue(shown(manager), shows(manager, ".*;Wing; selector:Home \\(Home\\);.*;Wing;"));
        select(manager, "Wing");
        GroupFixture.click(GroupFixture.button(manager, "Set as Home"));
        assertTrue(says(manager, "Wing"));
        assertTrue(shown(manager), shows(manager, ".* selector:Home;.*;Wing \\(Home\\);"));
        select(manager, "Wing");
        GroupFixture.click(GroupFixture.button(manager, "Delete"));
        assertTrue(GroupFixture.answer("Delete Domain", "Delete").indexOf("This is the domain shown.") >= 0);
        assertTrue(shown(manager), shows(manager, "[^W]* selector:Home \\(Home\\);[^W]*"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return !CmConsoleSession.getInstance().getConsoleParameter("pathName").startsWith("Wing");
            }
        }));
        final StringBuffer menus = new StringBuffer(); // the Go menu's history keeps no Wing
        GroupFixture.swing(new Runnable() {
            public void run() {
                Vector items = GroupFixture.all(GroupFixture.main(), JMenuItem.class);
                for (int i = 0; i < items.size(); i++)
                    menus.append(((JMenuItem) items.elementAt(i)).getText()).append(';');
            }
        });
        assertTrue(menus.toString(), menus.toString().indexOf("Wing") < 0);
        GroupFixture.click(GroupFixture.button(manager, "Close"));
    }

    @Test
    public void theDeleteDialogReadsTheObjectsThenWarnsOfAGroupsMap() throws Exception {
        GroupFixture.later(new Runnable() {
            public void run() {
                CmConsoleSession.getInstance().launchDialog(new String[] {
                    CmConsoleSession.getInstance().getConsoleParameter("windowID"),
                    ".templates.topoedit.delete", "baseurl=" + DiscoveryFixture.LAB, "entityids=1," });
            }
        });
        final Window w = GroupFixture.window("Delete");
        final AbstractButton delete = GroupFixture.button(w, "Delete");
        final String[] status = new String[1];
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() throws Exception {
                GroupFixture.swing(new Runnable() {
                    public void run() {
                        status[0] = delete.isEnabled() ? GroupFixture.text(w) : null;
                    }
                });
                return status[0] != null;
            }
        }));
        assertEquals("Delete the selected objects?\n\n", status[0]);
        GroupFixture.click(delete);
        String warning = GroupFixture.answer("Delete Group", "Cancel All");
        assertTrue(warning, warning.indexOf("Deleting the group Test deletes its map as well.") >= 0);
    }
}
