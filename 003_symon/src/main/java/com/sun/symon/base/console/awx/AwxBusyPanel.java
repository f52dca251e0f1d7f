package com.sun.symon.base.console.awx;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

/**
 * AWX busy panel: a transparent glass pane that shows the wait cursor and
 * swallows mouse and key input while it is visible, so a window cannot
 * be used during a long operation.
 */
public class AwxBusyPanel extends JComponent {

    public AwxBusyPanel() {
	setOpaque(false);
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	addMouseListener(new MouseAdapter() {});
	addMouseMotionListener(new MouseMotionAdapter() {});
	addKeyListener(new KeyAdapter() {});
    }

    /**
     * Takes the keyboard focus while shown, so key strokes stop here.
     */
    public void setVisible(boolean visible) {
	super.setVisible(visible);
	if (visible)
	    requestFocusInWindow();
    }
}
