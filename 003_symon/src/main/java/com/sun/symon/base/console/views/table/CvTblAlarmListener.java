package com.sun.symon.base.console.views.table;

/**
 * Call back interface fired when alarm filters change in a SMTable.
 */
 
public interface CvTblAlarmListener{

	/**
	 * Notify a filter of an alarm change
	 */
	public void alarmFilterChanged(CvTblAlarmEvent e);
}
