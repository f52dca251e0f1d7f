package com.sun.symon.base.console.tools.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The value of an alarm action attribute: the action and its manual flag.
 */
public class CtActionFieldTest {

    @Test
    public void theValueCarriesTheFlagBeforeTheAction() {
        String value = CtActionField.getValue("email.sh:ops@example.com:disk full", true);
        assertEquals("manual:email.sh:ops@example.com:disk full", value);
        assertTrue(CtActionField.isManual(value));
        assertEquals("email.sh:ops@example.com:disk full", CtActionField.getAction(value));
        assertEquals("auto:restart.sh:", CtActionField.getValue("restart.sh:", false));
        assertEquals("", CtActionField.getValue("", true));
    }

    @Test
    public void aValueWithoutFlagIsAnAutomaticAction() {
        assertFalse(CtActionField.isManual("email.sh:a@b:c"));
        assertEquals("email.sh:a@b:c", CtActionField.getAction("email.sh:a@b:c"));
        assertEquals("x.sh:1", CtActionField.getAction("auto:x.sh:1"));
    }}
