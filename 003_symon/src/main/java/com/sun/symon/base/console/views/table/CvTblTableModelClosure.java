package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;

/**
 * Posted on the event thread by CvTblTableModel: puts new alarm status
 * data into a table cell and redraws the cell.
 */
class CvTblTableModelClosure implements Runnable {

    private SMAlarmStatusData data;
    private CvTblCell cell;

    CvTblTableModelClosure(SMAlarmStatusData data, CvTblCell cell) {
	this.data = data;
	this.cell = cell;
    }

    public void run() {
	cell.setAlarmStatus(data);
	cell.repaint();
    }
}
