package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.alarm.SMAlarmOperationStatus;
import com.sun.symon.base.utility.UcDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
*  this class is used to show error messages after a bulk operation
*  is requested
*/

class FailedOperation {

    /**
     * Shows the message above one row per failure status in a scrollable grid, as an error dialog
     * owned by w. Every element of ret must be an SMAlarmOperationStatus.
     */
    static void display(Window w, Vector ret, AlarmData[] selectedADs, 
	String message, AlarmPanel ap) {

	JPanel wrapper = new JPanel();
	GridBagLayout frameBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
	wrapper.setLayout(frameBag);
        c.insets = new Insets(10,12,0,12);
        c.anchor = c.WEST;
	
	c.gridx = 0;
	c.gridy = 0;
	wrapper.add(new JLabel(message), c);

	// loop through error messages 
	for (int i = 0; i < ret.size(); i++) {
	    // Row 0 holds the message, so failure i goes in grid row i + 1.
	    c.gridy = i + 1;

	    JPanel errorMsg = getPanel(
		(SMAlarmOperationStatus)ret.elementAt(i), selectedADs, ap);
	    wrapper.add(errorMsg, c);
	}
	JScrollPane event = 
	    new JScrollPane(wrapper, 
		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// Keeps the dialog content at least 100 by 100 pixels.
	event.setMinimumSize(new Dimension(100, 100));

    	UcDialog.showError(w, event);
    }

    // each alarm gets an image a msg and the error returned from the agent
    // after an alarm specific operation is requested
    public static JPanel getPanel(
	SMAlarmOperationStatus status, AlarmData[] ad, AlarmPanel ap) {

	JPanel whole = new JPanel(new BorderLayout());
	String myId = status.getAlarmId();
    	JPanel alarmPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	alarmPanel.setBackground(Color.white);
	JPanel errorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	// pick the alarm that this error belongs to
	for (int i = 0; i < ad.length; i++) {
	    if (myId.compareTo((String)ad[i].alarmId) !=0) {
		continue;
	    } else {
		// we found the alarm
		int sev = ad[i].getSevIndex();
		int state = ad[i].stateIndex;

		alarmPanel.add(new JLabel(AlarmTableModel.sevImage[sev]));
		alarmPanel.add(new JLabel((String)ad[i].start));
		alarmPanel.add(new JLabel(" "));
		alarmPanel.add(new JLabel(AlarmTableModel.stateImage[state]));
		alarmPanel.add(new JLabel(" "));
		alarmPanel.add(new JLabel((String)ad[i].message));
		errorPanel.add(new JLabel(
		    ap.translate("reason") + " " + status.getErrorText()));

		break;
	    } 
	} 
	whole.add(alarmPanel, BorderLayout.CENTER);
	whole.add(errorPanel, BorderLayout.SOUTH);

        return (whole);
    }
}
