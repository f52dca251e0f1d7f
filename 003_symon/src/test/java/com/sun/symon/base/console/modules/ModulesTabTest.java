package com.sun.symon.base.console.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.client.module.SMModuleData;

import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The modules tab (CmModulesPanel) of an agent: loaded, scheduled and available modules;
 * Enable, Disable and Run Now from the tab, and its Rules dialog (CmRuleDialog).
 */
public class ModulesTabTest {

    ModulesStack stack;
    CmModulesPanel panel;
    JLabel status;
    JFrame frame;
    JTable loaded;
    JTable available;

    @Before
    public void start() throws Exception {
        stack = new ModulesStack(true);
        ModulesStack.swing(new Runnable() {
            public void run() {
                status = new JLabel();
                frame = new JFrame("localhost");
                panel = new CmModulesPanel();
                frame.getContentPane().add(panel);
                panel.setHostName("localhost");
                panel.setPort(161);
                panel.setRawDataRequestHandle(stack.request);
                panel.setStatusField(status);
                panel.setWindowID(stack.window.fullName());
                panel.init();
                frame.pack();
                frame.setVisible(true);
            }
        });
        Vector tables = ModulesStack.all(panel, JTable.class, new Vector());
        loaded = (JTable) tables.elementAt(0);
        available = (JTable) tables.elementAt(1);
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return loaded.getRowCount() == 4;
            }
        });
    }

    @After
    public void stop() throws Exception {
        ModulesStack.swing(new Runnable() {
            public void run() {
                panel.cleanUp();
                frame.dispose();
            }
        });
        stack.stop();
    }

    /** The row of the loaded table that shows a module name. */
    int row(String name) {
        for (int i = 0; i < ModulesStack.rows(loaded); i++) {
            if (name.equals(ModulesStack.valueAt(loaded, i, 0)))
                return i;
        }
        return -1;
    }

    void select(final int row) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                loaded.clearSelection();
                loaded.getSelectionModel().setSelectionInterval(row, row);
            }
        });
    }

    JButton button(String text) {
        return (JButton) ModulesStack.button(panel, text);
    }

    boolean enabled(String spec) throws Exception {
        Vector data = (Vector) stack.request.call("module.data", new Object[] { "localhost", new Integer(161) });
        for (int i = 0; i < data.size(); i++) {
            if (((SMModuleData) data.elementAt(i)).getModuleSpec().equals(spec))
                return ((SMModuleData) data.elementAt(i)).isEnabled();
        }
        throw new Exception(spec + " is not loaded");
    }

    @Test
    public void theTabListsLoadedScheduledAndAvailableModules() throws Exception {
        assertEquals(4, ModulesStack.rows(loaded));
        int health = row("Health Monitor");
        assertEquals("No", ModulesStack.valueAt(loaded, health, 1));
        assertEquals(Boolean.TRUE, ModulesStack.valueAt(loaded, health, 2));
        int fscan = row("File Scanning (Syslog)");
        assertTrue(fscan >= 0);
        assertEquals("Yes", ModulesStack.valueAt(loaded, fscan, 1));
        assertEquals(Boolean.FALSE, ModulesStack.valueAt(loaded, fscan, 2));
        assertEquals(Boolean.TRUE, ModulesStack.valueAt(loaded, fscan, 3));
        assertEquals(Boolean.FALSE, ModulesStack.valueAt(loaded, row("MIB-II Instrumentation"), 3));
        // loaded and scheduled single-instance modules are not offered again; fscan is multi-instance
        assertEquals(1, ModulesStack.rows(available));
        assertEquals("File Scanning", ModulesStack.valueAt(available, 0, 0));
        assertEquals(Boolean.TRUE, ModulesStack.valueAt(available, 0, 1));
    }

    @Test
    public void enableAndDisableChangeTheAgentAndTheTable() throws Exception {
        int mib = row("MIB-II Instrumentation");
        select(mib);
        assertFalse(ModulesStack.enabled(button("Disable")));
        ModulesStack.press(button("Enable"));
        assertTrue(enabled("mib-ii"));
        assertEquals(Boolean.TRUE, ModulesStack.valueAt(loaded, mib, 3));
        assertEquals("Succeed in enabling module.", ModulesStack.textOf(status));

        select(mib);
        assertFalse(ModulesStack.enabled(button("Enable")));
        ModulesStack.press(button("Disable"));
        assertFalse(enabled("mib-ii"));
        assertEquals(Boolean.FALSE, ModulesStack.valueAt(loaded, mib, 3));
    }

    @Test
    public void theCoreModuleCannotBeUnloaded() throws Exception {
        select(row("Kernel Reader"));
        assertFalse(ModulesStack.enabled(button("Unload")));
        assertTrue(ModulesStack.enabled(button("Disable")));
        select(row("File Scanning (Syslog)"));
        assertTrue(ModulesStack.enabled(button("Unload")));
    }

    @Test
    public void runNowLoadsAScheduledModuleAndClearsItsSchedule() throws Exception {
        select(row("Health Monitor"));
        assertTrue(ModulesStack.enabled(button("Run Now")));
        assertFalse(ModulesStack.enabled(button("Unload")));
        final JButton run = button("Run Now");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                run.doClick(0);
            }
        });
        final CmLoadNowDialog[] dialog = new CmLoadNowDialog[1];
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    if (all[i] instanceof CmLoadNowDialog && all[i].isShowing())
                        dialog[0] = (CmLoadNowDialog) all[i];
                }
                return dialog[0] != null;
            }
        });
        assertNotNull(dialog[0]);
        ModulesStack.swing(new Runnable() {
            public void run() {
                Vector radios = ModulesStack.all(dialog[0].getContentPane(), JRadioButton.class, new Vector());
                for (int i = 0; i < radios.size(); i++) {
                    if (CmLoadNowDialog.CLEAR_ACT_CMD.equals(((JRadioButton) radios.elementAt(i)).getActionCommand()))
                        ((AbstractButton) radios.elementAt(i)).doClick(0);
                }
                Vector buttons = ModulesStack.all(dialog[0].getContentPane(), JButton.class, new Vector());
                for (int i = 0; i < buttons.size(); i++) {
                    if ("OK".equals(((JButton) buttons.elementAt(i)).getText()))
                        ((AbstractButton) buttons.elementAt(i)).doClick(0);
                }
            }
        });
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return stack.modules.isModuleLoaded("localhost", 161, "health-monitor");
            }
        });
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "health-monitor"));
        assertEquals(0, ModuleLoaderTest.status(stack).length);
        String params = stack.modules.getModuleParams("localhost", 161, "health-monitor", "");
        assertEquals(-1, params.indexOf("loadtimewindow"));
    }

    @Test
    public void theRulesDialogShowsTheThresholdsOfEachRule() throws Exception {
        select(row("Kernel Reader"));
        ModulesStack.press(button("Rules..."));
        final CmRuleDialog[] dialog = new CmRuleDialog[1];
        final Vector tables = new Vector();
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++) {
                    if (all[i] instanceof CmRuleDialog && all[i].isShowing())
                        dialog[0] = (CmRuleDialog) all[i];
                }
                tables.removeAllElements();
                if (dialog[0] != null)
                    ModulesStack.all(dialog[0].getContentPane(), JTable.class, tables);
                return tables.size() == 2 && ((JTable) tables.elementAt(0)).getRowCount() == 3;
            }
        });
        final JTable rules = (JTable) tables.elementAt(0);
        final JTable thresholds = (JTable) tables.elementAt(1);
        assertEquals(3, ModulesStack.rows(rules));
        assertEquals("Load Average", ModulesStack.valueAt(rules, 2, 0));
        assertEquals("rknrd100", ModulesStack.valueAt(rules, 2, 1));
        assertEquals("5.0", ModulesStack.valueAt(rules, 2, 2));
        assertEquals("usedpct (root)", ModulesStack.valueAt(rules, 0, 0));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                rules.getSelectionModel().setSelectionInterval(2, 2);
            }
        });
        assertEquals(1, ModulesStack.rows(thresholds));
        assertEquals("Samples", ModulesStack.valueAt(thresholds, 0, 0));
        assertEquals("3", ModulesStack.valueAt(thresholds, 0, 1));
        ModulesStack.dispose(dialog[0]);
    }

    /** Closes a dialog of the session as its Cancel does. */
    static void destruct(final com.sun.symon.base.xobject.XObjectBase dialog) throws Exception {
        ModulesStack.swing(new Runnable() {
            public void run() {
                dialog.recursiveDestruct();
            }
        });
    }

    /** Waits for the session to open a dialog over the host window. */
    com.sun.symon.base.console.awx.AwxLayoutDialog dialog() throws Exception {
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return stack.lastDialog() != null && stack.lastDialog().getBean() != null
                    && ((java.awt.Component) stack.lastDialog().getBean()).isShowing();
            }
        });
        return stack.lastDialog();
    }

    @Test
    public void loadEditAndUnloadOpenTheirDialogs() throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                available.getSelectionModel().setSelectionInterval(0, 0);
            }
        });
        ModulesStack.press(button("Load..."));
        com.sun.symon.base.console.awx.AwxLayoutDialog loader = dialog();
        assertEquals("fscan", loader.getConsoleParameter("moduleId"));
        java.awt.Container editor = (java.awt.Container) ModulesStack.bean(loader, "editor");
        ModulesStack.type(editor, "Instance", "authlog");
        ModulesStack.type(editor, "File Name", "/var/log/authlog");
        ModulesStack.press((AbstractButton) ModulesStack.bean(loader, "buttons.ok"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return stack.modules.isModuleLoaded("localhost", 161, "fscan+authlog");
            }
        });
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "fscan+authlog"));
        destruct(loader);
        // the tab hears of the change
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                int authlog = row("File Scanning (authlog)");
                return authlog >= 0 && "Yes".equals(loaded.getValueAt(authlog, 1));
            }
        });
        assertTrue(row("File Scanning (authlog)") >= 0);

        select(row("File Scanning (Syslog)"));
        ModulesStack.press(button("Edit..."));
        com.sun.symon.base.console.awx.AwxLayoutDialog editorDialog = dialog();
        assertEquals("fscan+syslog", editorDialog.getConsoleParameter("moduleSpec"));
        assertEquals("Syslog", ModulesStack.textOf(ModulesStack.field(
            (java.awt.Container) ModulesStack.bean(editorDialog, "editor"), "Description")));
        destruct(editorDialog);

        select(row("File Scanning (Syslog)"));
        ModulesStack.press(button("Unload"));
        com.sun.symon.base.console.awx.AwxLayoutDialog confirm = dialog();
        assertEquals("snmp://localhost:161/mod/fscan+syslog", confirm.getConsoleParameter("objectUrl"));
        ModulesStack.press((AbstractButton) ModulesStack.bean(confirm, "buttons.ok"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return !stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog");
            }
        });
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return row("File Scanning (Syslog)") < 0;
            }
        });
        assertEquals(-1, row("File Scanning (Syslog)"));
        assertEquals(4, ModulesStack.rows(loaded));
    }
}
