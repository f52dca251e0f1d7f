/*
 * Worker task whose doWork runs the filter manager dialog's save step, binding that step to the
 * worker type.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.utility.UcThreadWorker;

final class CgFilterManagerDlgClosure3 extends UcThreadWorker {

    private final CgFilterManagerDlg dialog;
    
    CgFilterManagerDlgClosure3(final CgFilterManagerDlg dialog) {

	this.dialog = dialog;
    }

    public void doWork() {

	dialog.saveActivated();
    }
}
