/*
 * Builds a disabled panel for choosing an "other" alarm action: a combo box of the action names
 * the server reports for a scope, and a free-text argument field below it. The owner enables or
 * disables the components as a group, loads a stored action with setData and reads it back with
 * getData as "name:args".
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: Class CtActionOther</p>
 * <p>Description: alarm action list panel construction</p>
 */

public class CtActionOther extends JPanel {

    private JLabel l1 = new JLabel(translate("list"));
    private JLabel l2 = new JLabel(translate("args"));
    private JComboBox list;
    private JTextField args = new JTextField();

    private String[] actions = null;

    /**
     * <p>Description: constructor
     * <p>radio button panel adjustion and components diablement
     */

    public CtActionOther(SMRawDataRequest apiHandle, String scope, int scopeType) {

	// With no handle given, the console-wide API handle from the current context is used instead.
	if (apiHandle == null) {

	    SMConsoleContext currentContext = SMConsoleContext.getInstance();
	    apiHandle = currentContext.getAPIHandle();
	}

	try {

	    actions = apiHandle.getAllAlarmActions(scope, scopeType);

	} catch (SMAPIException ex) {

	    // A failed lookup is reported to the user, and the panel still builds with an empty combo
	    // box, so getData then returns "".
	    UcDialog.showSMAPIexception(
		translate("getActionException"), ex);
	    actions = new String[0];
	}

	list = new JComboBox(actions);

	GridBagConstraints c = new GridBagConstraints();
	GridBagLayout gbagl = new GridBagLayout();
	setLayout(gbagl);
	args.setMargin(new Insets(1,3,2,0));

	c.anchor = GridBagConstraints.NORTHEAST;
	c.insets = new Insets(12,12,0,0);
	// GridBagLayout rows: each label takes one cell, and its field ends the row through REMAINDER
	// and takes the spare width.
	add(l1, c);

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(12,6,0,12);
	add(list, c);

	c.anchor = GridBagConstraints.NORTHEAST;
	c.weightx = 0.0;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(12,12,12,0);
	add(l2, c);

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
  	c.insets = new Insets(11,6,12,12);
	add(args, c);

	// All components start disabled until the "other" radio button is selected.
	l1.setEnabled(false);
	l2.setEnabled(false);
	list.setEnabled(false);
	args.setEnabled(false);
    }

    public String getData() {

	// An empty combo box has no selected item, so no action is returned rather than ":args".
	if ((String)list.getSelectedItem() == null) return "";

	return "" + (String)list.getSelectedItem() + ":" +
			args.getText();
    }

    /**
     * data[0] is matched exactly against the item names; if none matches, the current selection
     * stays. data[1] always replaces the argument text.
     */
    public void setData(String data[]) {

	int j = list.getItemCount();
	for (int i=0; i < j; i=i+1) {

	    String str = (String)list.getItemAt(i);
	    if (str.compareTo(data[0]) == 0) {

		list.setSelectedIndex(i);
		break;
	    }
	}

  	args.setText(data[1]);
    }

    public String translate( String key ) {

	// Every label key is looked up under the ActionLabels bundle prefix.
	String i18nString = UcInternationalizer.translateKey( "base.console.tools.editor.ActionLabels:" + key);
	return i18nString;
    }

}
