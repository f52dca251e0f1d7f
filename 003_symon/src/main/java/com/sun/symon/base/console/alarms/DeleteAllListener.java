/*
 * Action handler that, after confirmation, asks the alarm service to delete all closed alarms of
 * the panel's agent host, then re-selects alarms so the table refreshes.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAllListener implements ActionListener {

    AlarmPanel ap;

    public DeleteAllListener(AlarmPanel ap) {
        this.ap = ap;
    }

    public void actionPerformed(ActionEvent e) {
 
	String agentHost = ap.getAgentHost();

        Component c = (Component)e.getSource();

        AlarmTable table = ap.getAlarmTable();

        SMAlarmObjectRequest am = ap.getRequestHandle();

        // stop here if the API is NULL
        if (am == null) {
            return;
        }

	// are you sure?
	if (UcDialog.showOkCancel(ap.translate("okToDelete")) 
	    == 1) {
	    // A dialog result of 1 ends the action without deleting.
	    return;
	}

        // do the deletes;
        try {
	    am.deleteAllClosedAlarms(agentHost, null);

        } catch (SMAPIException exc) {
	    UcDialog.showSMAPIexception(ap.translate("deleteException"), exc);
	    return;
        } 
        // The refresh runs only when the delete request did not throw.
        table.selectAlarms();
    }
}
