package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

class RunListener implements ActionListener {
    AlarmPanel ap;

    public RunListener(AlarmPanel ap) {
	this.ap = ap;
    }

    /**
     *  Allows a user to run the automatic action for the selected alarm
     */
    public void actionPerformed(ActionEvent e) {
	// The five slots start as "" so that fields missing from a short action string join as empty
	// text rather than "null".
	String[] oldArgs = new String[5];
	oldArgs[0] = oldArgs[1] = oldArgs[2] = oldArgs[3] = oldArgs[4] = "";

	Component c = (Component)e.getSource();
	ap.getAlarmWindow(c);
    
	AlarmData[] ad = ap.getAlarmTable().getAlarmData();
	SMAlarmObjectRequest request = ap.getRequestHandle();

	// verify that one alarm is selected
	if (ad.length != 1) {
	    UcDialog.showOk(ap.translate("pleaseSelectOneAlarm"));
	    return;
	}

	// Check if action status is pending (status index 1, the only case
	// where the action can run)
	int actionIndex = ad[0].getActionStatusIndex();

	if (actionIndex != 1) {
	    // operator has not set an action - can't run!
	    UcDialog.showOk(ap.translate("mustHavePendingAction"));
	    return;
	}
    
	// Take the action which is currently in the alarm and replace the email header
	// with the alarm header if required.

	String action = ad[0].getAction();

	StringTokenizer st = new StringTokenizer(action, ":");
	int counter = 0;

	while (st.hasMoreTokens()) {
	    String token = st.nextToken();
	    // Tokens past the fifth are rejoined into the last slot with ':', so colons in the message
	    // survive. For example, "email.sh:a:b:c:d:e" gives oldArgs[4] = "d:e". Empty fields are
	    // skipped by StringTokenizer.
	    if (counter < oldArgs.length) {
		oldArgs[counter++] = token;
	    } else {
		oldArgs[oldArgs.length - 1] += ":" + token;
	    }
	}

	// modify the email header if nessessary
	if(oldArgs[0].compareTo("email.sh") == 0) {
	    // build the new string and install it into the alarm
	    action = oldArgs[0] + ":" + oldArgs[1] + ":" + oldArgs[2] + ":" + 
		"*** " + ad[0].getMessage() + " ***\n\n" + oldArgs[3] +
		(oldArgs[4].length() > 0 ? ":" + oldArgs[4] : "");

	    // modify the alarm on the appl. server
	    try {
		request.updateAlarmAction(ad[0].getId(), action);
	    } catch (SMAPIException se) {
		// A failed update does not stop the run below; the action already stored is used.
		UcDialog.showSMAPIexception(ap.translate("modifyActionException"), se);
	    }    	
	}
    
	// execute the action for the selected alarm
	try {
	    request.runAlarmAction(ad[0].getId());
	} catch (SMAPIException se) {
	    UcDialog.showSMAPIexception(ap.translate("runActionException"), se);
	    return;
	}
    
	// update the list to show the change in action status 
	ap.getAlarmTable().getPageOfAlarms(ap.getCurrentPage());
    }
}
