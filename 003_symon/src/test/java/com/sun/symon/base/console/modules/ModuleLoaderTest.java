package com.sun.symon.base.console.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.console.awx.AwxLayoutDialog;
import com.sun.symon.base.console.tools.editor.CtAttributeEditor;
import com.sun.symon.base.console.tools.editor.CtTextField;
import com.sun.symon.base.console.tools.editor.CtTimexField;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Loading a module with the module loader (.templates.tools.moduleloader: CmModuleEditor with
 * its parameters and schedule) and editing a loaded module's parameters (moduleeditor).
 */
public class ModuleLoaderTest {

    ModulesStack stack;

    @Before
    public void start() throws Exception {
        stack = new ModulesStack(true);
    }

    @After
    public void stop() throws Exception {
        stack.stop();
    }

    AwxLayoutDialog loader() throws Exception {
        return stack.open(".templates.tools.moduleloader",
            new String[] { "agentHost=localhost", "agentPort=161", "moduleId=fscan" });
    }

    @Test
    public void theLoaderLoadsAnInstanceWithItsParameters() throws Exception {
        AwxLayoutDialog dialog = loader();
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        assertEquals("/var/adm/messages",
            ModulesStack.textOf(ModulesStack.field(editor, "File Name")));
        ModulesStack.type(editor, "Instance", "maillog");
        ModulesStack.type(editor, "Description", "Mail Log");
        ModulesStack.type(editor, "File Name", "/var/log/maillog");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.ok"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return stack.modules.isModuleLoaded("localhost", 161, "fscan+maillog");
            }
        });
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "fscan+maillog"));
        String params = stack.modules.getModuleParams("localhost", 161, "fscan", "maillog");
        assertTrue(params, params.indexOf("filename = /var/log/maillog") >= 0);
        assertTrue(params, params.indexOf("instanceName = Mail Log") >= 0);
        // OK closes the dialog
        final JDialog window = (JDialog) dialog.getBean();
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return !window.isDisplayable();
            }
        });
        assertFalse(ModulesStack.displayable(window));
    }

    @Test
    public void aLoadTimeWindowSchedulesTheLoad() throws Exception {
        AwxLayoutDialog dialog = loader();
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        // the scheduletime attribute is shown as a time window field
        Vector timex = ModulesStack.all(editor, CtTimexField.class, new Vector());
        assertEquals(1, timex.size());
        ModulesStack.type(editor, "Instance", "nightly");
        final CtTextField window = (CtTextField) ModulesStack.all((CtTimexField) timex.elementAt(0),
            CtTextField.class, new Vector()).elementAt(0);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                window.setText("Cycle(2 hours)");
            }
        });
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return status(stack).length == 2;
            }
        });
        String[][] scheduled = status(stack);
        assertEquals(2, scheduled.length);
        assertEquals("fscan+nightly", scheduled[0][0]);
        assertTrue(scheduled[0][1], scheduled[0][1].indexOf("loadtimewindow = \"Cycle(2 hours)\"") >= 0);
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "fscan+nightly"));
    }

    static String[][] status(ModulesStack stack) throws Exception {
        return (String[][]) stack.request.call("module.scheduled", new Object[] { "localhost", new Integer(161) });
    }

    @Test
    public void anEmptyRequiredFieldOrABadInstanceIsRefused() throws Exception {
        final AwxLayoutDialog dialog = loader();
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        ModulesStack.type(editor, "Description", "no instance");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return ModulesStack.status(dialog).length() > 0;
            }
        });
        assertTrue(ModulesStack.status(dialog), ModulesStack.status(dialog).indexOf("is required") >= 0);

        ModulesStack.type(editor, "Instance", "9lives");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return ModulesStack.status(dialog).indexOf("digit") >= 0;
            }
        });
        assertTrue(ModulesStack.status(dialog), ModulesStack.status(dialog).indexOf("must not start with a digit") >= 0);
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "fscan+9lives"));
        assertTrue(ModulesStack.displayable((JDialog) dialog.getBean()));
    }

    @Test
    public void loadingALoadedInstanceAgainSaysSo() throws Exception {
        final AwxLayoutDialog dialog = loader();
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        ModulesStack.type(editor, "Instance", "syslog");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return ModulesStack.status(dialog).length() > 0;
            }
        });
        assertTrue(ModulesStack.status(dialog), ModulesStack.status(dialog).indexOf("modload.already") >= 0
            || ModulesStack.status(dialog).indexOf("already") >= 0);
    }

    @Test
    public void theEditorReloadsALoadedModuleWithNewParameters() throws Exception {
        AwxLayoutDialog dialog = stack.open(".templates.tools.moduleeditor", new String[] {
            "agentHost=localhost", "agentPort=161", "moduleId=fscan", "moduleSpec=fscan+syslog" });
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        assertEquals("Syslog",
            ModulesStack.textOf(ModulesStack.field(editor, "Description")));
        // the instance of a loaded module cannot change
        assertFalse(ModulesStack.field(editor, "Instance") instanceof javax.swing.text.JTextComponent);
        ModulesStack.type(editor, "File Name", "/var/adm/syslog");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.ok"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return stack.modules.getModuleParams("localhost", 161, "fscan", "syslog")
                    .indexOf("/var/adm/syslog") >= 0;
            }
        });
        String params = stack.modules.getModuleParams("localhost", 161, "fscan", "syslog");
        assertTrue(params, params.indexOf("filename = /var/adm/syslog") >= 0);
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "fscan+syslog"));
        assertNotNull(params);
    }

    @Test
    public void editingAScheduledModuleKeepsOrDropsItsSchedule() throws Exception {
        AwxLayoutDialog dialog = stack.open(".templates.tools.moduleeditor", new String[] {
            "agentHost=localhost", "agentPort=161", "moduleId=health-monitor", "moduleSpec=health-monitor" });
        CtAttributeEditor editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        ModulesStack.type(editor, "Check Interval", "60");
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                String[][] rows = status(stack);
                return rows.length == 1 && rows[0][1].indexOf("interval = \"60\"") >= 0;
            }
        });
        String[][] scheduled = status(stack);
        assertEquals("health-monitor", scheduled[0][0]);
        assertTrue(scheduled[0][1], scheduled[0][1].indexOf("interval = \"60\"") >= 0);
        assertTrue(scheduled[0][1], scheduled[0][1].indexOf("loadtimewindow = \"Cycle(1 days)\"") >= 0);
        assertFalse(stack.modules.isModuleLoaded("localhost", 161, "health-monitor"));

        CtTimexField timex = (CtTimexField) ModulesStack.all(editor, CtTimexField.class, new Vector()).elementAt(0);
        final CtTextField window = (CtTextField) ModulesStack.all(timex, CtTextField.class, new Vector()).elementAt(0);
        assertEquals("Cycle(1 days)", ModulesStack.textOf(window));
        WindowHelpers.swing(new Runnable() {
            public void run() {
                window.setText("");
            }
        });
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons.apply"));
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() throws Exception {
                return stack.modules.isModuleLoaded("localhost", 161, "health-monitor");
            }
        });
        assertTrue(stack.modules.isModuleLoaded("localhost", 161, "health-monitor"));
        assertEquals(0, status(stack).length);
    }
}
