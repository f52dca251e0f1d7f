/*
 * Callback interface that CvTblTableColumn.setWidth invokes with each resize event.
 */
package com.sun.symon.base.console.views.table;

public interface CvTblTableEventListener {
    public void tableEventOccurred(CvTblTableEvent event);
}
