package com.sun.symon.base.console.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.awx.AwxLayoutDialog;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Unload (.templates.tools.confirmunload), Enable and Disable of a module as the tab and the
 * context menus ask the session for them (CmConsoleSession.requestModuleOperation, which runs
 * CmModuleController and reports to the window).
 */
public class UnloadTest {

    static final String SYSLOG = "snmp://localhost:161/mod/fscan+syslog";

    ModulesStack stack;

    @Before
    public void start() throws Exception {
        stack = new ModulesStack(true);
    }

    @After
    public void stop() throws Exception {
        stack.stop();
    }

    String hostStatus() {
        String text = ModulesStack.textOf((JLabel) ModulesStack.bean(stack.window, "status.label"));
        return text == null ? "" : text;
    }

    void waitForStatus(final String text) throws Exception {
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return hostStatus().equals(text);
            }
        });
        assertEquals(text, hostStatus());
    }

    AwxLayoutDialog confirm(String url) throws Exception {
        stack.session.launchDialogOnParent(new String[] { stack.window.fullName(),
            ".templates.tools.confirmunload", "objectUrl=" + url });
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return stack.lastDialog() != null && stack.lastDialog().getBean() != null
                    && ((JDialog) stack.lastDialog().getBean()).isShowing();
            }
        });
        return stack.lastDialog();
    }

    @Test
    public void confirmingAnUnloadUnloadsTheModule() throws Exception {
        AwxLayoutDialog dialog = confirm(SYSLOG);
        assertNotNull(dialog);
        assertEquals(SYSLOG, ModulesStack.textOf((JLabel) ModulesStack.bean(dialog, "url")));
        JDialog window = (JDialog) dialog.getBean();
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.ok"));
        waitForStatus("The module was unloaded.");
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog"));
        assertFalse(ModulesStack.displayable(window));
    }

    @Test
    public void cancelKeepsTheModule() throws Exception {
        AwxLayoutDialog dialog = confirm(SYSLOG);
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.cancel"));
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog"));
        assertFalse(ModulesStack.displayable((JDialog) dialog.getBean()));
    }

    @Test
    public void theCoreModuleIsNotUnloaded() throws Exception {
        AwxLayoutDialog dialog = confirm("snmp://localhost:161/mod/kernel-reader");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.ok"));
        waitForStatus("This module cannot be unloaded.");
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "kernel-reader"));
    }

    @Test
    public void disableAndEnableFromTheMenuSayWhatHappened() throws Exception {
        String window = stack.window.fullName();
        stack.session.requestModuleOperation(window, SYSLOG, "disable", "ignore");
        waitForStatus("The module was disabled.");
        stack.session.requestModuleOperation(window, SYSLOG, "disable", "ignore");
        waitForStatus("The module is already disabled.");
        stack.session.requestModuleOperation(window, SYSLOG, "enable", "ignore");
        waitForStatus("The module was enabled.");
        stack.session.requestModuleOperation(window, "snmp://localhost:161/mod/health-monitor", "enable", "ignore");
        waitForStatus("The module could not be enabled.");
    }

    @Test
    public void theContextMenuEntriesDisableAndUnloadTheModule() throws Exception {
        stack.root.importData(true, "value", ".session.host {\n"
            + " menu com.sun.symon.base.console.awx.AwxContainer {\n"
            + "  awx.component = javax.swing.JPanel\n"
            + "  [ inherit .templates.tools.modulemenu ]\n"
            + "  consoleParam.targetUrl = " + SYSLOG + "/files/size#0\n"
            + " }\n}\n");
        stack.root.locate(".session.host.menu", false).recursiveActivate();
        ModulesStack.press((AbstractButton) ModulesStack.bean(stack.window, "menu.disablemodule"));
        waitForStatus("The module was disabled.");
        ModulesStack.press((AbstractButton) ModulesStack.bean(stack.window, "menu.unloadmodule"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return stack.lastDialog() != null && stack.lastDialog().getBean() != null
                    && ((JDialog) stack.lastDialog().getBean()).isShowing();
            }
        });
        ModulesStack.press((AbstractButton) ModulesStack.bean(stack.lastDialog(), "buttons.ok"));
        waitForStatus("The module was unloaded.");
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog"));
    }
}
