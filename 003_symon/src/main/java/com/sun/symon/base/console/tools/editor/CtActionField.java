package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.utility.UcURL;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * <p>Title: Class CtActionField</p>
 * <p>Description: shows an alarm action attribute. The action is chosen in
 * the dialog of CtActionSelectionListener; the CtActionBoolean box says
 * whether it runs only on the operator's demand. The attribute value is
 * "manual:&lt;action&gt;" or "auto:&lt;action&gt;" (a value without either
 * prefix is an automatic action), or "" for no action. An action looks like
 * "email.sh:&lt;to&gt;:&lt;message&gt;" or "&lt;script&gt;:&lt;args&gt;".</p>
 */
public class CtActionField extends JTextField implements CtResetListener, CtSaveListener {

    static final String MANUAL = "manual";
    static final String AUTO = "auto";

    private CtAttributeEditor theEditor;
    private String groupKey;
    private String attKey;
    private boolean access;
    private boolean autoFlag;
    private String originalValue;
    private String action;
    private boolean manual;
    private JButton select;
    private CtActionBoolean box;

    public CtActionField(SMAttributeEntryData att, String groupKey, CtAttributeEditor theEditor, boolean autoFlag) {
	this.theEditor = theEditor;
	this.groupKey = groupKey;
	this.autoFlag = autoFlag;
	attKey = att.getKey();
	access = att.getAccess();
	originalValue = att.getValue() == null ? "" : att.getValue().trim();
	setValue(originalValue);
	setEditable(false);
	if (access) {
	    theEditor.addCtResetListener(this);
	    theEditor.addCtSaveListener(this);
	}
    }

    /** the button opening the action dialog and the manual flag box */
    void setComps(JButton select, CtActionBoolean box) {
	this.select = select;
	this.box = box;
	select.setEnabled(access);
	box.setEnabled(access);
    }

    boolean getInitialManualValue() {
	return isManual(originalValue);
    }

    String getHost() {
	String url = theEditor.getEditObject();
	return url == null ? null : new UcURL(url).getHost();
    }

    int getPort() {
	String url = theEditor.getEditObject();
	try {
	    return Integer.parseInt(new UcURL(url).getPort());
	} catch (Exception e) {
	    return 0;
	}
    }

    SMRawDataRequest getRawReqest() {
	return theEditor.getDataSource();
    }

    /** the action without the manual/auto prefix */
    String getAction_2() {
	return action;
    }

    void setAction(String newAction) {
	action = newAction == null ? "" : newAction;
	valueChanged();
    }

    void setManual(boolean flag) {
	if (flag == manual)
	    return;
	manual = flag;
	valueChanged();
    }

    /** the attribute value for an action and its flag */
    static String getValue(String action, boolean manual) {
	if (action == null || action.length() == 0)
	    return "";
	return (manual ? MANUAL : AUTO) + ":" + action;
    }

    static boolean isManual(String value) {
	return value.startsWith(MANUAL + ":");
    }

    static String getAction(String value) {
	if (value.startsWith(MANUAL + ":"))
	    return value.substring(MANUAL.length() + 1);
	if (value.startsWith(AUTO + ":"))
	    return value.substring(AUTO.length() + 1);
	return value;
    }

    private void setValue(String value) {
	action = getAction(value);
	manual = isManual(value);
	setText(action.replace(':', ' '));
	setScrollOffset(0);
    }

    private void valueChanged() {
	setForeground(theEditor.getEditedForeground());
	theEditor.notifyEdited();
	theEditor.updateSaveData(new SMAttributeUpdateData(groupKey, attKey, getValue(action, manual)));
    }

    public void attributeReset(CtResetEvent e) {
	setValue(originalValue);
	if (box != null)
	    box.setSelected(manual);
	setForeground(theEditor.getAttValueForeground());
    }

    public void attributeSaved(CtSaveEvent e) {
	originalValue = getValue(action, manual);
	setForeground(theEditor.getAttValueForeground());
    }
}
