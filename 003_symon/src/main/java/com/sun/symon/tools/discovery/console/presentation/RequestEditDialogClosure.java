/*
 * Window listener that, when the user closes a request edit dialog from its frame, tells that
 * dialog's parent panel to close the request dialog.
 */
package com.sun.symon.tools.discovery.console.presentation;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RequestEditDialogClosure extends WindowAdapter {

    private final RequestEditDialog dialog;

    RequestEditDialogClosure( RequestEditDialog d ) {
	this.dialog = d;
    }

    public void windowClosing(WindowEvent e) {
	dialog.parent.closeRequestDialog();
    }
}
