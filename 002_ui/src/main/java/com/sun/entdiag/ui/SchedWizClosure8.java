/*
 * JTable over fixed row data and column names whose cells can never be edited in place.
 */
package com.sun.entdiag.ui;

import javax.swing.JTable;

final class SchedWizClosure8 extends JTable {

    SchedWizClosure8(Object[][] data, Object[] colNames) {
	super(data, colNames);
    }


    public boolean isCellEditable(int r, int c) {
	return(false);
    }

}
