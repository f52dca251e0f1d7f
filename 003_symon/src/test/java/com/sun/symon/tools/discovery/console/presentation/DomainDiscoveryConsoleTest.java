package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.grouping.GroupFixture;

import java.awt.Window;

import javax.swing.JCheckBox;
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
}
