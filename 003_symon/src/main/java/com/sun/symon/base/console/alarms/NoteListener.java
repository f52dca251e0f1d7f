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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;

public class NoteListener extends JDialog implements ActionListener {

    // The Alarm Panel which  created this dialog
    AlarmPanel ap;

    // An array of AlarmData objects passed to this dialog
    AlarmData[] ad;

    // This handle is used to carry out alarm related methods
    SMAlarmPageAsyncRequest request;

    // An array which holds the current set of notes
    SMAlarmMessage[] notes;

    // Define the text area used in the dialog to add
    // a new note
    JTextArea noteArea = new JTextArea(10, 50);

    // The length of the existing notes text placed in the noteArea
    // when the dialog was shown
    int offset = 0;

    // Keeps the existing notes in the text area as they were shown
    ExistingTextFilter existing = new ExistingTextFilter();
    
    public NoteListener(AlarmPanel alarmPanel, Frame parent) {
	super(parent, true);
	ap = alarmPanel;
	request = ap.getRequestHandle();
	setTitle(ap.translate("noteTitle"));

	// Set up the containers for the dialog box
	Container contentPane = getContentPane();
	contentPane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();

	// Set the attributes for the note text area
	noteArea.setMargin(new Insets(2,5,0,0));
	noteArea.setLineWrap(true);
	noteArea.setWrapStyleWord(true);
	((AbstractDocument) noteArea.getDocument()).setDocumentFilter(existing);

	// Add a scroll bar and the note text area to the  content pane
	JScrollPane ufsp = 
	    new JScrollPane(noteArea, 
			    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.insets = new Insets(12,12,0,12);
	contentPane.add(ufsp, c); 

	// Define a panel to hold the dialog box buttons
	Container buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));

	// Define the OK button
	JButton ok = new JButton(ap.translate("ok"));
	ActionListener okListener = new NoteOKListener();
	ok.addActionListener(okListener);
	buttons.add(ok);

	// Define the cancel button
	JButton cancel = new JButton(ap.translate("cancel"));
	ActionListener cancelListener = new NoteCancelListener();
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
	
	// Retrieve the current notes for the selected
	// alarm
	try {
	    notes = ((SMAlarmObjectRequest)request).
		getAlarmNotes(ad[0].getId());
	} catch (SMAPIException se) {
	    UcDialog.showSMAPIexception(ap.translate("getNoteException"), se);
	    return;
	} 

	StringBuffer sb = new StringBuffer();
	String smDate = "";
	DateFormat sdf = 
	    DateFormat.
	     getDateTimeInstance(DateFormat.SHORT,
				 DateFormat.SHORT,
				 Locale.getDefault());

	for (int i=0; i < notes.length; i++) {

	    // convert alarm time to a String
	    long ll = Long.parseLong(notes[i].getTime().trim()) * 1000;
	    smDate = sdf.format(new Date(ll));

	    sb.append(smDate + " " + notes[i].getUser() + "\n");
	    sb.append(UcListUtil.AsciiToUnicode(notes[i].getMessage()) + 
		      "\n\n"); 
	}

	// Set the text area which contains the existing notes
	// and remember where the existing text ends
	existing.offset = 0;
	noteArea.setText(sb.toString());
	offset = existing.offset = sb.length();

	// Show the dialog
	setVisible(true);

    }

    class NoteCancelListener implements ActionListener  {
	public void actionPerformed(ActionEvent e) {
	    setVisible(false);
	}
    }

    class NoteOKListener implements ActionListener  {
	public void actionPerformed(ActionEvent e) {
	    String s = noteArea.getText();

	    // Only set the new notes. The existing notes
	    // are not sent back.
	    s = s.substring(offset);
	    
	    try {
		((SMAlarmObjectRequest)request).
		    setAlarmNotes(ad[0].getId(), 
				  UcListUtil.UnicodeToAscii(s));
	    } catch (SMAPIException se) {
		UcDialog.showSMAPIexception(ap.translate("setNoteException"), se);
		return;
	    }
    
	    setVisible(false);
	}
    }


}
