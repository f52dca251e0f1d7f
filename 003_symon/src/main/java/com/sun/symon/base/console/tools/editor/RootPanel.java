/*
 * Margin panel, with optional insets, that makes itself a focus cycle root so Tab traversal stays
 * within its children.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.Insets;

class RootPanel extends CtMarginPanel {

    public RootPanel() {
	super();
    }

    public RootPanel(Insets ins) {
	super(ins);
    }

    public boolean isFocusCycleRoot() {
	return true;
    }
}
