/*
 * Sends a close of the filter manager window through its cancel button, so closing the window
 * takes the same path as pressing cancel.
 */
package com.sun.symon.base.console.grouping.filter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CgFilterManagerDlgClosure extends WindowAdapter {

    private final CgFilterManagerDlg dialog;

    CgFilterManagerDlgClosure(final CgFilterManagerDlg dialog) {

	this.dialog = dialog;
    }

    /**
     * Cancel when the window is closed
     */
    public void windowClosing(final WindowEvent e) {

	dialog.cancel.doClick();
    }
}
