package com.sun.symon.base.console.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.mcp.SMMCP;
import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.console.grouping.GroupFixture;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The MCP parcel manager as the user runs it from the main window's Tools menu
 * (CpMCPController.main), against the server stand-in of GroupFixture: the licence refusal,
 * the list, a new parcel with its modules, the overwrite of a parcel of the same name, sync
 * (and its refusal for a module the source does not have), delete, and a save refused at OK
 * (the window stays with the unsaved parcel for Apply).
 */
public class ParcelManagerTest {

    GroupFixture fx;
    CpMCPManager mgr;
    SMMCP mcp;

    @Before
    public void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fx = new GroupFixture(true);
        mcp = new SMMCP(fx.raw);
        GroupFixture.tools("Configuration Parcels (MCP)...");
        assertEquals("The licence for MCP is not available.\n", GroupFixture.answer("Licence", "OK"));
        mgr = (CpMCPManager) GroupFixture.window("Configuration Parcels (MCP)");
        rows(2);
    }

    @After
    public void close() throws Exception {
        if (fx != null)
            fx.stop();
    }

    void rows(final int n) throws Exception {
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return mgr.table_.getRowCount() == n && mgr.table_.isEnabled();
            }
        }));
    }

    void select(final String parcel) throws Exception {
        GroupFixture.swing(new Runnable() {
            public void run() {
                for (int i = 0; i < mgr.table_.getRowCount(); i++)
                    if (parcel.equals(mgr.table_.getValueAt(i, 0)))
                        mgr.table_.setRowSelectionInterval(i, i);
            }
        });
    }

    /** New: picks the modules (by their names) in the parcel editor, then names the parcel. */
    void newParcel(String name, final String[] modules) throws Exception {
        GroupFixture.click(GroupFixture.button(mgr, "New..."));
        Window editor = GroupFixture.window("Modules of the Parcel");
        final JList available = (JList) GroupFixture.all(editor, JList.class).get(0);
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return available.getModel().getSize() == 2;
            }
        }));
        GroupFixture.swing(new Runnable() {
            public void run() {
                for (int i = 0; i < available.getModel().getSize(); i++)
                    if (Arrays.asList(modules).contains(available.getModel().getElementAt(i)))
                        available.addSelectionInterval(i, i);
            }
        });
        GroupFixture.click(GroupFixture.button(editor, "Add >>"));
        GroupFixture.click(GroupFixture.button(editor, "OK"));
        Window namer = GroupFixture.window("New Parcel");
        final JTextField field = (JTextField) GroupFixture.all(namer, JTextField.class).get(0);
        final String text = name;
        GroupFixture.swing(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
        GroupFixture.click(GroupFixture.button(namer, "OK"));
    }

    @Test
    public void listCreateOverwriteSyncAndDeleteParcels() throws Exception {
        assertEquals("base", GroupFixture.valueAt(mgr.table_, 0, 0));
        assertEquals("old", GroupFixture.valueAt(mgr.table_, 1, 0));

        newParcel("web", new String[] { "Kernel Reader", "MIB-II Instrumentation" });
        GroupFixture.click(GroupFixture.button(mgr, "Apply"));
        rows(3);
        assertEquals("[kernel-reader, mib-ii]",
            Arrays.asList(((SMParcelData) mcp.loadObj("web")).getModules()).toString());

        // a new parcel named base replaces the stored one once the user agrees
        newParcel("base", new String[] { "MIB-II Instrumentation" });
        GroupFixture.click(GroupFixture.button(mgr, "Apply"));
        assertEquals("An object named base exists already. Replace it?\n",
            GroupFixture.answer("Question", "Yes"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() throws Exception {
                return Arrays.asList(((SMParcelData) mcp.loadObj("base")).getModules()).toString()
                    .equals("[mib-ii]");
            }
        }));
        rows(3);

        select("web");
        GroupFixture.click(GroupFixture.button(mgr, "Sync"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return mgr.table_.getValueAt(2, 1) != null && mgr.table_.isEnabled();
            }
        }));
        assertNotNull(((SMParcelData) mcp.loadObj("web")).getSyncDate());

        select("old");
        GroupFixture.click(GroupFixture.button(mgr, "Sync"));
        assertEquals("The parcel could not be synchronised with its source agent.\n",
            GroupFixture.answer("Error", "OK"));

        select("web");
        GroupFixture.click(GroupFixture.button(mgr, "Delete"));
        rows(2);
        try {
            mcp.loadObj("web");
            fail("deleted");
        } catch (SMNoSuchObjectException e) {
        }
    }

    @Test
    public void aSaveRefusedAtOkKeepsTheWindowWithTheUnsavedParcelForApply() throws Exception {
        newParcel("base", new String[] { "MIB-II Instrumentation" });
        rows(3);
        GroupFixture.click(GroupFixture.button(mgr, "OK"));
        assertEquals("An object named base exists already. Replace it?\n",
            GroupFixture.answer("Question", "No"));
        rows(3);
        assertTrue("the window is closed", GroupFixture.shows(mgr));
        assertEquals("base", GroupFixture.valueAt(mgr.table_, 2, 0));
        GroupFixture.click(GroupFixture.button(mgr, "Apply"));
        assertEquals("An object named base exists already. Replace it?\n",
            GroupFixture.answer("Question", "No"));
    }
}
