package com.sun.symon.base.console.views.table;

import com.sun.symon.base.utility.UcInternationalizer;

import javax.swing.JOptionPane;

/**
 * Tells the user, once, that a table's data exceeded the maximum SNMP
 * packet size (64kB). The table's tooBigDialogShowing flag is set while
 * the message is up, so further failures do not stack more dialogs.
 */
public class CvTooBigNotify implements Runnable {

    private CvTable table;

    public CvTooBigNotify(CvTable table) {
	this.table = table;
    }

    public void run() {
	synchronized (table) {
	    if (table.tooBigDialogShowing)
		return;
	    table.tooBigDialogShowing = true;
	}
	try {
	    JOptionPane.showMessageDialog(table,
		UcInternationalizer.translateKey("base.console.ConsoleMessages:table.toobig"),
		UcInternationalizer.translateKey("base.console.ConsoleMessages:table.toobig.title"),
		JOptionPane.WARNING_MESSAGE);
	} finally {
	    table.tooBigDialogShowing = false;
	}
    }
}
