/*
 * Action handler that deletes the alarms selected in the alarm table. It needs a request handle
 * and at least one selected row. It scans the current page for any selected alarm that is still
 * open and, if one is found, asks for confirmation with a stronger warning. It then sends all
 * selected IDs in one delete request. Failures reported for individual alarms are shown in a
 * dialog, and the table is then told to clear its selection and select again.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmObjectRequest;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class DeleteListener implements ActionListener {

    AlarmPanel ap;

    public DeleteListener(AlarmPanel ap) {
        this.ap = ap;
    }

    public void actionPerformed(ActionEvent e) {
 
	// used in getting selected alarms
        AlarmTable alarmTable = ap.getAlarmTable();
	ArrayList alarmList = alarmTable.getAlarmList();

        AlarmData[] selectedADs = alarmTable.getAlarmData();
        String[] ids = alarmTable.getSelectedIDs();
        int[] rows = null;
        // len is the table's count of selected rows, and the loop below reads ids[0] through
        // ids[len-1] from the cache built in valueChanged.
        int len = ((JTable)(alarmTable)).getSelectedRowCount();
        rows = ((JTable)(alarmTable)).getSelectedRows();
        ListSelectionModel view = 
            ((JTable)(alarmTable)).getSelectionModel();
        Vector response = new Vector();


        Component c = (Component)e.getSource();
        Window fp = ap.getAlarmWindow(c);

        boolean openAlarmsFound = false;
        SMAlarmObjectRequest am = ap.getRequestHandle();

        // stop here if the API is NULL
        if (am == null) {
            return;
        }

	// are we trying to delete something?
	if (len == 0) {
            UcDialog.showOk(ap.translate("pleaseSelectAnAlarm"));
	    return;
	}

        // look for a selected alarm that is still open
       for (int i = 0; i < len; i++) {
            // Each selected ID is compared with every alarm on the page, e.g. 5 selected alarms on
            // a 50-row page make up to 250 comparisons.
            int alarmSize = alarmList.size();
            for(int p = 0; p < alarmSize; p++) {
                AlarmData ad = (AlarmData)alarmList.get(p);
                if (ids[i].compareTo((String)ad.alarmId) != 0) {
                    continue;
                } else {
                    // An end time of 0 marks an alarm that is still open, and the first one found
                    // stops both loops.
                    if (ad.endTime == 0) {
                        openAlarmsFound = true;
                        break;
                    } 
                }
            }
            if (openAlarmsFound)
                break;
        }
        
        // warn the user that open alarms are going to be deleted
        if (openAlarmsFound) {
            // Either dialog returning 1 ends the action without deleting.
            if (UcDialog.showOkCancel(ap.translate("deleteWarning")) 
		== 1)
            return;
        // are you sure?
	}
        else if (UcDialog.showOkCancel(ap.translate("okToDelete"))
            == 1) {
            return;
        }


        // do the deletes;
	Vector ret = null;
        try {
	    // All selected IDs go in one request; a thrown failure ends the action without a refresh.
	    ret = am.deleteAlarms(alarmTable.getSelectedIDs(), null);

        } catch (SMAPIException exc) {
	    UcDialog.showSMAPIexception(ap.translate("deleteException"), exc);
	    return;
        } 


        // deal with errors
        if (ret != null) {
            // A non-null result lists failures for individual alarms. Each one is matched by ID
            // against the cached selected records, so the dialog shows that alarm's icons and
            // message with the reason.
            FailedOperation.display(fp, ret, alarmTable.getAlarmData(), 
		ap.translate("unableToDelete"), ap);
        }
	
        // The clear flag makes the next page reply drop the table selection, because the deleted
        // rows are gone.
        ap.setClear(true);
        alarmTable.selectAlarms();
    }
}
