package com.sun.symon.base.console.views.table;

/**
 * Call back interface fired when filters change in a SMTable.
 * table filters can be className, alarmData and textData filter.
 */
 
public interface CvTblFilterListener{

	/**
	 * Notify a filter if the labels have changed for a new SMTableSet
	 * labels will always indicate the size of the filter. empty string means no label
	 */
    public void labelsChanged(CvTblFilterEvent e);
}
