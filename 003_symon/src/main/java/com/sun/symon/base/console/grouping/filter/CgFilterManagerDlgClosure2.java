/*
 * Carries an API error and its filter manager dialog into a Runnable whose run shows the error
 * through the shared grouping handler, with the dialog's filter manager as parent component.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.console.grouping.CgUtil;

final class CgFilterManagerDlgClosure2 implements Runnable {

    private final SMAPIException exception;
    private final CgFilterManagerDlg dialog;
    
    CgFilterManagerDlgClosure2(final SMAPIException exception,
				     final CgFilterManagerDlg dialog) {

	this.exception = exception;
	this.dialog = dialog;
    }

    public void run() {

	CgUtil.handleAPIException(exception, dialog.filterManager);
    }
}
