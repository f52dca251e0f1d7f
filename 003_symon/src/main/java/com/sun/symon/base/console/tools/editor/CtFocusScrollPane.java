package com.sun.symon.base.console.tools.editor;

import java.awt.Component;

import javax.swing.JScrollPane;

// scroll pane that takes part in focus traversal
class CtFocusScrollPane extends JScrollPane implements CtFocusTraversable {
    public CtFocusScrollPane(Component view) {
	super(view);
    }

    /*
    ** Required by CtFocusTraversable
    */
    public void addCtFocusChangeListener(CtFocusChangeListener l) { }
    /*
    ** Required by CtFocusTraversable
    */
    public void notifyFocusChange() { }
 
}
