package com.sun.symon.base.console.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.client.module.SMModuleAlarmInfo;
import com.sun.symon.base.console.awx.AwxLayoutDialog;
import com.sun.symon.base.console.tools.editor.CtActionField;
import com.sun.symon.base.console.tools.editor.CtAttributeEditor;
import com.sun.symon.base.console.tools.editor.CtTimexField;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The attribute editor (.templates.tools.attributeeditor: CmAttributeEditor with a
 * CtAttributeEditor) on an attribute of a loaded module: thresholds, actions and refresh,
 * with OK, Apply, Reset and Cancel.
 */
public class AttributeEditorTest {

    static final String LOAD = "snmp://localhost:161/mod/kernel-reader/system/load#0";

    ModulesStack stack;
    AwxLayoutDialog dialog;
    CtAttributeEditor editor;

    @Before
    public void start() throws Exception {
        stack = new ModulesStack(true);
        dialog = stack.open(".templates.tools.attributeeditor", new String[] { "targetUrl=" + LOAD });
        editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
    }

    @After
    public void stop() throws Exception {
        stack.stop();
    }

    void press(String button) throws Exception {
        ModulesStack.press((AbstractButton) ModulesStack.bean(dialog, "buttons." + button));
    }

    SMModuleAlarmInfo rule(String url) throws Exception {
        SMModuleAlarmInfo[] rules = stack.modules.getModuleAlarmInfo("localhost", 161, "kernel-reader", "");
        for (int i = 0; i < rules.length; i++) {
            if (rules[i].getTargetUrl().equals(url))
                return rules[i];
        }
        return null;
    }

    void waitForStatus(final String text) throws Exception {
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return ModulesStack.status(dialog).indexOf(text) >= 0;
            }
        });
    }

    @Test
    public void theEditorShowsTheGroupsOfTheAttribute() throws Exception {
        final JTabbedPane tabs = (JTabbedPane) ModulesStack.all(editor, JTabbedPane.class, new Vector()).elementAt(0);
        assertEquals("4: Alarm Thresholds ", ModulesStack.onEdt(new ModulesStack.Value() {
            public Object get() {
                return tabs.getTabCount() + ":" + tabs.getTitleAt(1);
            }
        }));
        assertEquals("5.0", ModulesStack.textOf(ModulesStack.field(editor, "Critical Threshold")));
        assertEquals("60", ModulesStack.textOf(ModulesStack.field(editor, "Refresh Interval")));
        assertEquals(3, ModulesStack.all(editor, CtActionField.class, new Vector()).size());
        assertEquals(1, ModulesStack.all(editor, CtTimexField.class, new Vector()).size());
    }

    @Test
    public void applyWritesTheThresholdsTheRulesShow() throws Exception {
        ModulesStack.type(editor, "Critical Threshold", "7.5");
        ModulesStack.type(editor, "Caution Threshold", "");
        press("apply");
        waitForStatus("The attributes were saved.");
        SMModuleAlarmInfo load = rule("snmp://localhost:161/mod/kernel-reader/system/load");
        assertEquals("7.5", load.getCritical());
        assertEquals("4.0", load.getAlert());
        assertEquals("", load.getCaution());
        assertTrue(ModulesStack.displayable((JDialog) dialog.getBean()));
    }

    @Test
    public void okWritesTheRefreshAndClosesAndCancelWritesNothing() throws Exception {
        ModulesStack.type(editor, "Refresh Interval", "300");
        press("ok");
        final JDialog window = (JDialog) dialog.getBean();
        ModulesStack.waitFor(new ModulesStack.Condition() {
            public boolean holds() {
                return !window.isDisplayable();
            }
        });
        assertFalse(ModulesStack.displayable(window));
        SMAttributeEntryData[] refresh = new SMManagedEntityRequest(stack.request).getAttributeEntries(LOAD, "refresh");
        assertEquals("300", refresh[0].getValue());

        dialog = stack.open(".templates.tools.attributeeditor", new String[] { "targetUrl=" + LOAD });
        editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        ModulesStack.type(editor, "Refresh Interval", "5");
        press("cancel");
        refresh = new SMManagedEntityRequest(stack.request).getAttributeEntries(LOAD, "refresh");
        assertEquals("300", refresh[0].getValue());
    }

    @Test
    public void resetPutsTheShownValuesBack() throws Exception {
        ModulesStack.type(editor, "Alert Threshold", "4.5");
        press("reset");
        assertEquals("4.0", ModulesStack.textOf(ModulesStack.field(editor, "Alert Threshold")));
        press("apply");
        waitForStatus("The attributes were saved.");
        assertEquals("4.0", rule("snmp://localhost:161/mod/kernel-reader/system/load").getAlert());
    }

    @Test
    public void aNonNumericThresholdIsRefused() throws Exception {
        ModulesStack.type(editor, "Alert Threshold", "high");
        press("apply");
        waitForStatus("must be a number");
        assertTrue(ModulesStack.status(dialog), ModulesStack.status(dialog).indexOf("Alert Threshold") >= 0);
        assertEquals("4.0", rule("snmp://localhost:161/mod/kernel-reader/system/load").getAlert());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        ModulesStack.type(editor, "Refresh Interval", "");
        press("apply");
        waitForStatus("is required");
        SMAttributeEntryData[] refresh = new SMManagedEntityRequest(stack.request).getAttributeEntries(LOAD, "refresh");
        assertEquals("60", refresh[0].getValue());
    }

    @Test
    public void theServerRefusesABadValueAndNamesTheAttribute() throws Exception {
        SMManagedEntityRequest request = new SMManagedEntityRequest(stack.request);
        try {
            request.updateAttributes(LOAD, new SMAttributeUpdateData[] {
                new SMAttributeUpdateData("alarms", "critical", "9"),
                new SMAttributeUpdateData("refresh", "interval", "-1") });
            fail("took a negative interval");
        } catch (SMAttributeDataException e) {
            assertEquals("interval", e.getKey());
            assertEquals(SMAttributeDataException.BAD_VALUE, e.getReasonCode());
        }
        assertEquals("5.0", rule("snmp://localhost:161/mod/kernel-reader/system/load").getCritical());
        try {
            request.updateAttributes(LOAD, new SMAttributeUpdateData[] {
                new SMAttributeUpdateData("info", "value", "1") });
            fail("wrote a read-only attribute");
        } catch (SMAttributeDataException e) {
            assertEquals("value", e.getKey());
        }
        try {
            request.getAttributeGroups("snmp://localhost:161/mod/fscan+syslog/nothing#0");
            fail("edited a missing attribute");
        } catch (SMAttributeDataException e) {
        }
    }

    @Test
    public void forAColumnTheUpdateGoesToEveryRow() throws Exception {
        dialog = stack.open(".templates.tools.attributeeditor",
            new String[] { "targetUrl=snmp://localhost:161/mod/kernel-reader/fs/usedpct#root" });
        editor = (CtAttributeEditor) ModulesStack.bean(dialog, "editor");
        editor.setForColumn(true);
        ModulesStack.type(editor, "Critical Threshold", "99");
        press("apply");
        waitForStatus("The attributes were saved.");
        assertEquals("99", rule("snmp://localhost:161/mod/kernel-reader/fs/usedpct#root").getCritical());
        assertEquals("99", rule("snmp://localhost:161/mod/kernel-reader/fs/usedpct#var").getCritical());
    }
}
