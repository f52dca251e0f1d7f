/*
 * Callback through which listeners receive a CvTableSelectEvent with its selection count.
 */
package com.sun.symon.base.console.views.table;

public interface CvTableSelectListener {
  public void selectionOccurred(CvTableSelectEvent event);
}
