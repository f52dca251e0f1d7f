package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmMessage;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

public class FixListener extends JDialog implements ActionListener {

    // The Alarm Panel which  created this dialog
    AlarmPanel ap;

    // An array of AlarmData objects passed to this dialog
    AlarmData[] ad;

    // Defines the text areas used in the dialog to display
    // suggested fixes
    JTextArea sunmcFixArea = new JTextArea(5, 30);
    JTextArea userFixArea = new JTextArea(5, 30);

    // An array which holds the current suggested fixes
    SMAlarmMessage[] fixes;

    // This handle is used to carry out alarm related methods
    SMAlarmPageAsyncRequest request;

    // The length of the existing fixes text placed in the userFixArea
    // when the dialog was shown
    int offset = 0;

    // Keeps the existing fixes in the text area as they were shown
    ExistingTextFilter existing = new ExistingTextFilter();

    public FixListener(AlarmPanel alarmPanel, Frame parent) {
	super(parent, true);
	ap = alarmPanel;
	request = ap.getRequestHandle();
	setTitle(ap.translate("fixTitle"));

	// Set up the containers for the dialog box
	Container contentPane = getContentPane();
	contentPane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	
	// Set the attributes for the sunmc fix text area
	sunmcFixArea.setLineWrap(true);
	sunmcFixArea.setWrapStyleWord(true);
	sunmcFixArea.setBackground(contentPane.getBackground());
	sunmcFixArea.setText(ap.translate("sunmcFixText"));
	
	// Set the border for the sunmc fix text area
	JPanel sunmcPanel = new JPanel();
	sunmcPanel.setBorder(new TitledBorder(new EtchedBorder(),
					      ap.translate("sunmcFix")));
	sunmcPanel.add(sunmcFixArea);
	
	// Add the sunmc fix text area to the content pane
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.insets = new Insets(12,12,0,12);
	contentPane.add(sunmcPanel, c);

	// Add the user fix label to the content pane
	c.insets = new Insets(12,12,0,12);
	contentPane.add(new JLabel(ap.translate("userFix")), c);

	// Set the attributes for the user fix text area
	userFixArea.setMargin(new Insets(2,5,0,0));
	userFixArea.setLineWrap(true);
	userFixArea.setWrapStyleWord(true);
	((AbstractDocument) userFixArea.getDocument()).setDocumentFilter(existing);

	// Add a scroll bar and the user fix text area to the  content pane
	JScrollPane ufsp = 
	    new JScrollPane(userFixArea, 
			    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0; c.weighty = 1.0;
	c.insets = new Insets(3,12,0,12);
	contentPane.add(ufsp, c); 

	// Define a panel to hold the dialog box buttons
	Container buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));

	// Define the OK button
	JButton ok = new JButton(ap.translate("ok"));
	ok.setActionCommand("OK");

	ActionListener okListener = new FixOKListener();
	ok.addActionListener(okListener);

	buttons.add(ok);

	// Define the cancel button
	JButton cancel = new JButton(ap.translate("cancel"));
	ActionListener cancelListener = new FixCancelListener();
	cancel.addActionListener(cancelListener);
	buttons.add(cancel);

	// Add the button panel to the content pane
	c.insets = new Insets(17,0,11,5);
	c.anchor = GridBagConstraints.NORTHEAST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	contentPane.add(buttons, c);

	pack();
    }

    public void actionPerformed(ActionEvent e) {

	if (isVisible()) {
	    show();
	    return;
	}
	
	// get the table and selected alarm data
	ad = ap.getAlarmTable().getAlarmData();
		
	// verify that one alarm is selected
	if (ad.length != 1) {
	    UcDialog.showOk(ap.translate("pleaseSelectOneAlarm"));
	    return;
	}
	
	// Retrieve the current suggested fixes for the selected
	// alarm
	try {
	    fixes = ((SMAlarmObjectRequest)request).
		getSuggestedFixes(ad[0].getUrl());
	} catch (SMAPIException se) {
	    UcDialog.showSMAPIexception(ap.translate("getFixException"), se);
	    return;
	} 

	StringBuffer sb = new StringBuffer();
	String smDate = "";
	DateFormat sdf = 
	    DateFormat.
	     getDateTimeInstance(DateFormat.SHORT,
				 DateFormat.SHORT,
				 Locale.getDefault());

	for (int i=0; i < fixes.length; i++) {

	    // convert alarm time to a String
	    long ll = Long.parseLong(fixes[i].getTime().trim()) * 1000;
	    smDate = sdf.format(new Date(ll));

	    sb.append(smDate + " " + fixes[i].getUser() + "\n");
	    sb.append(UcListUtil.AsciiToUnicode(fixes[i].getMessage()) + 
		      "\n\n"); 
	}

	// Set the text area which contains the existing suggested fixes
	// and remember where the existing text ends
	existing.offset = 0;
	userFixArea.setText(sb.toString());
	offset = existing.offset = sb.length();

	// Show the dialog
	setVisible(true);
    }

    class FixCancelListener implements ActionListener  {
	public void actionPerformed(ActionEvent e) {
	    setVisible(false);
	}
    }

    class FixOKListener implements ActionListener  {
	public void actionPerformed(ActionEvent e) {
	    String s = userFixArea.getText();

	    // Only set the new suggested fixes. The existing fixes
	    // are not sent back.
	    s = s.substring(offset);
	    
	    try {
		((SMAlarmObjectRequest)request).setSuggestedFixes(ad[0].getUrl(), UcListUtil.UnicodeToAscii(s));
	    } catch (SMAPIException se) {
		UcDialog.showSMAPIexception(ap.translate("setAlarmFixException"), se);
		return;
	    }
    
	    setVisible(false);
	}
    }
}
