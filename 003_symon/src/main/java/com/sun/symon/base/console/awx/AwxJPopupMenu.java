/*
 * Shows the popup relative to the nearest enclosing JFrame instead of the invoker itself, moving
 * the invoker-relative x and y into frame coordinates; with no enclosing frame it shows as usual.
 */
package com.sun.symon.base.console.awx;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

public class AwxJPopupMenu extends JPopupMenu {
    public void show(Component invoker, int x, int y) {
	Component parent = invoker;
	while (parent != null) {
	    if (parent instanceof JFrame) {
		Point invokerXY = invoker.getLocationOnScreen();
		Point parentXY  = parent.getLocationOnScreen();
		invoker = parent;
		// Adds the on-screen offset of the invoker from the frame, for example invoker at (300,
		// 200), frame at (100, 50) and click at (10, 5) give (210, 155) in the frame.
		x += (invokerXY.x - parentXY.x);
		y += (invokerXY.y - parentXY.y);
		break;
	    }
	    else
		parent = parent.getParent();
	}
	super.show(invoker, x, y);
    }
}
