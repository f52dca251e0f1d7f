package com.sun.symon.base.console.tools.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * <p>Title: Class CtActionBoolean</p>
 * <p>Description: the "manual" flag of an alarm action field: when checked
 * the action runs only when the operator asks for it</p>
 */
public class CtActionBoolean extends JCheckBox implements ItemListener {

    private CtActionField actionField;

    public CtActionBoolean(CtAttributeEditor theEditor, CtActionField actionField) {
	this.actionField = actionField;
	setBackground(theEditor.getBackground());
	addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
	actionField.setManual(isSelected());
    }
}
