/*
 * Worker task whose doWork runs the filter manager dialog's apply step, binding that step to the
 * worker type.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.utility.UcThreadWorker;

final class CgFilterManagerDlgClosure4 extends UcThreadWorker {

    private final CgFilterManagerDlg dialog;
    
    CgFilterManagerDlgClosure4(final CgFilterManagerDlg dialog) {

	this.dialog = dialog;
    }

    public void doWork() {

	dialog.applyActivated();
    }
}
