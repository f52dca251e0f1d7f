/*
 * Lets the operator view and change the action of one selected alarm in a dialog. actionPerformed
 * checks the table selection, then selects a radio button and loads the matching panel from the
 * alarm's current action string through parseActionString. Each radio button's change listener
 * enables or disables the components of its own panel. Pressing OK sends the string from the
 * selected panel to the server with updateAlarmAction and stores it in the alarm data, so ad must
 * have been set by actionPerformed before OK is used.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.console.tools.editor.CtActionEmail;
import com.sun.symon.base.console.tools.editor.CtActionOther;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ModifyListener extends JDialog implements ActionListener {

    private AlarmPanel ap;
    private AlarmData[] ad;
    private CtActionEmail email;
    private CtActionOther other;
    private JRadioButton radioEmail, radioOther, radioClear;
    private ButtonGroup radioGroup = new ButtonGroup();
    /**
     * Holds the colon-separated parts of the action string for the email or other panel; the array
     * is reused across calls, so slots that parseActionString does not assign keep their earlier
     * values.
     */
    private String[] actionField = new String[4];
    private boolean multiSelect = false;
    private SMAlarmPageAsyncRequest req;

    public ModifyListener(AlarmPanel alarmPanel, Frame parent) {
	// JDialog(Frame) without a modal flag makes a non-modal dialog, so the rest of the console
	// stays usable while it is open.
	super(parent);
	ap = alarmPanel;
	req = ap.getRequestHandle();
	setTitle(ap.translate("actionSelection"));

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	Container contentPane = getContentPane();
	contentPane.setLayout(gbl);

	radioEmail = new JRadioButton(ap.translate("email"));
	radioOther = new JRadioButton(ap.translate("other"));
	radioClear = new JRadioButton(ap.translate("clear"));

	radioGroup.add(radioEmail);
	radioGroup.add(radioOther);
	radioGroup.add(radioClear);

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioEmail, c);

	// Create the email action panel
	email = new CtActionEmail();
	email.setBorder(LineBorder.createGrayLineBorder());

	// Ties one radio button to one panel: on every state change of the button, each component of
	// the panel is enabled if the button is selected and disabled otherwise.
	class ActionTypeListener implements ChangeListener {
	    private JPanel radioPanel;

	    public ActionTypeListener(JPanel j) {
		radioPanel = j;
	    }

	    public void stateChanged(ChangeEvent ce) {
		multiSelect = true;
		Component[] c;
		boolean enabled;
		
		c = radioPanel.getComponents();

		// The clear panel has no components, so its listener stops here.
		if(c.length == 0) {
		    return;
		}

		/* enable/disable each component on the panel */
		enabled = ((JRadioButton) ce.getSource()).isSelected();
	    
		for (int i = 0; i < c.length; i++) {
		    c[i].setEnabled(enabled);
		    // Disabling a JScrollPane does not disable the component it shows, so the email
		    // message area is toggled separately.
		    if (c[i] instanceof JScrollPane)
			email.getMessageArea().setEnabled(enabled);
		}
	    }
	} 

	ActionTypeListener emailActionListener = new ActionTypeListener(email);
	radioEmail.addChangeListener(emailActionListener);

	// The email panel is indented under its button and is the only panel with vertical weight, so
	// it takes any extra height of the dialog.
	c.insets = new Insets(3,30,0,12);
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0; c.weighty = 1.0;
	contentPane.add(email, c);

	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0; c.weighty = 0.0;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioOther, c);

	// Create the other action panel
	other = new CtActionOther(ap.getRawRequestHandle(), 
	    ap.getAgentHost(), Integer.parseInt(ap.getAgentPort()));
	other.setBorder(LineBorder.createGrayLineBorder());

	ActionTypeListener otherActionListener = new ActionTypeListener(other);
	radioOther.addChangeListener(otherActionListener);

	c.insets = new Insets(3,30,0,12);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0; c.weighty = 0.0;
	contentPane.add(other, c);

	// The clear choice has no settings, so an empty panel is given to its listener.
	JPanel clearPanel = new JPanel();
	ActionTypeListener clearActionListener = new ActionTypeListener(clearPanel);
	radioClear.addChangeListener(clearActionListener);

	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0; c.weighty = 0.0;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioClear, c);

	// Define a panel to hold the dialog box buttons
	Container buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));

	// Define the OK button
	JButton ok = new JButton(ap.translate("ok"));
	ok.setActionCommand("OK");

	ActionListener okListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		
		// s comes from the panel whose button is selected; the clear choice, or no selection,
		// sends an empty string as the action.
		String s = null;

		/* get the data from the action panel */
		if (radioEmail.isSelected()) {
		    s = email.getData();
		} else if (radioOther.isSelected()) {
		    s = other.getData();
		} else { 
		    s = "";
		}

		/* return if the panel gave no data */
		if (s == null) {
		    // A null from a panel's getData keeps the dialog open without updating anything.
		    return;
		}

		// The alarm is addressed by the id of the one selected row that actionPerformed stored in
		// ad.
		try {
		    ((SMAlarmObjectRequest)req).updateAlarmAction(ad[0].getId(), s);
		} catch (SMAPIException se) {
		    UcDialog.showSMAPIexception(ap.translate("modifyActionException"), se);
		}
		
		// Record the new action in the alarm data
		ad[0].setAction(s);
	    
		setVisible(false);
	    }
	}; 

	ok.addActionListener(okListener);
	buttons.add(ok);

	// Define the cancel button
	JButton cancel = new JButton(ap.translate("cancel"));
	ActionListener cancelListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
	    }
	};
	cancel.addActionListener(cancelListener);
	buttons.add(cancel);

	// Define the help button
	JButton help = new JButton(ap.translate("help"));
	ActionListener helpListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    }
	}; 
	help.addActionListener(helpListener);
	buttons.add(help);

	// Add the button panel to the content pane
	c.insets = new Insets(17,0,11,5);
	c.anchor = GridBagConstraints.NORTHEAST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 0.0; c.weighty = 0.0;
	contentPane.add(buttons, c);

	pack();
    }

    public void actionPerformed(ActionEvent e) {
	int prevActionStatus;
	
	// If the dialog is already open, show() only brings it to the front and the current selection
	// is not reloaded.
	if (isVisible()) {
	    show();
	    return;
	} 

	ad = ap.getAlarmTable().getAlarmData();

	/* check that there is only one selected alarm */
	if (ad.length != 1) {
	    UcDialog.showOk(ap.translate("pleaseSelectOneAlarm"));
	    return; 
	} else {
	    /* check that there is a pending action (status index 1) */
	    prevActionStatus = ad[0].getActionStatusIndex();
	    if(prevActionStatus != 1) {
		UcDialog.showOk(ap.translate("mustHavePendingAction"));
		return;
	    }
	}
	
	String previousAction = ad[0].getAction();
	// An empty previous action selects the clear button; any other value goes to
	// parseActionString, which also picks the email or other button.
	if (previousAction == null || previousAction.compareTo("") == 0) {

	    /* no previous action: select the clear or the email panel */
	    if (previousAction.compareTo("") == 0) {
		radioClear.setSelected(true);
		radioEmail.setSelected(false);
		radioOther.setSelected(false);
	    } else {
		radioEmail.setSelected(true);
	    }

	} else {

	    /* parse the action string into actionField */
	    parseActionString(previousAction);
	}

	setVisible(true);
    }

    void parseActionString (String act) {

	// StringTokenizer skips empty fields, so "a::b" gives only the two tokens "a" and "b".
	StringTokenizer st = new StringTokenizer(act, ":");
	
	/* parse the fields */
	actionField[0] = st.nextToken();
	
	// For "email.sh:X:Y:Z", actionField receives email.sh, X and Y; the second token is required
	// and tokens after the third are not read here.
	if(actionField[0].compareTo("email.sh") == 0) {

	    actionField[1] = st.nextToken();
	    if (st.hasMoreTokens()) {
		actionField[2] = st.nextToken();
	    } 
	    /* radio button "email" selected - load the email panel */
	    radioEmail.setSelected(true);
	    email.setData(actionField);
		    
	}
	else {

	    if (st.hasMoreTokens()) {
		actionField[1] = st.nextToken();
		// nextToken("") switches to no delimiters and returns the rest of the string with its
		// leading ':'; for "run.sh:a:b:c" this makes actionField[1] "a" + ":b:c" = "a:b:c".
		if (st.hasMoreTokens()) actionField[1] += st.nextToken("");
	    } 
	    	    /* if not email display the Other panel */
	    radioOther.setSelected(true);
	    other.setData(actionField);

	}
    }

    
}
