package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
*  Acknowledges the selected alarms, shows the ones that failed and
*  reloads the alarm list.
*/

class AckListener implements ActionListener {

    AlarmPanel ap;

    public AckListener(AlarmPanel ap) {
        this.ap = ap;
    }

    public void actionPerformed(ActionEvent e) {

        AlarmTable alarmTable = ap.getAlarmTable();
        String[] ids = alarmTable.getSelectedIDs();

        Component c = (Component)e.getSource();
        Window fp = ap.getAlarmWindow(c);

        SMAlarmObjectRequest am = ap.getRequestHandle();

        // stop here if the API is NULL
        if (am == null) {
            return;
        }

        if (ids.length == 0) {
            UcDialog.showOk(ap.translate("pleaseSelectAnAlarm"));
            return;
        }

	Vector ret = null;
        try {
	    ret = am.acknowledgeAlarms(ids, null);
        } catch (SMAPIException exc) {
	    UcDialog.showSMAPIexception(ap.translate("ackException"), exc);
	    return;
        }

        // deal with errors
        if (ret != null && ret.size() > 0) {
            FailedOperation.display(fp, ret, alarmTable.getAlarmData(),
		ap.translate("unableToAck"), ap);
        }

        ap.setClear(true);
        alarmTable.selectAlarms();
    }
}
