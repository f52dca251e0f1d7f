package com.sun.symon.base.console.tools.editor;

import java.awt.Component;

import javax.swing.JScrollPane;

// scroll pane that takes part in focus traversal
class Ttt extends JScrollPane implements CtFocusTraversable {
    public Ttt(Component view) {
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
