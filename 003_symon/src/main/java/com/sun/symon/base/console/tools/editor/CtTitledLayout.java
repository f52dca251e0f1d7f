/*
 * Lays out like BorderLayout, then moves the North component to x 15, y 0 at its preferred size.
 * It shifts the body up by the title's laid-out y and grows it by that amount, so the title sits
 * over the body's top edge.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

public class CtTitledLayout extends BorderLayout {

    Component titleComponent = null;
    Component bodyComponent = null;

    public void addLayoutComponent(Component comp, Object constraints) {
	super.addLayoutComponent(comp, constraints);
	// Null or any constraint other than "North" makes the component the body, and the last one
	// added wins.
	if (constraints == null) {
	    bodyComponent = comp;
	}
	else if (constraints.equals("North")) {
	    titleComponent = comp;
	}
	else {
	    bodyComponent = comp;
	}
    }

    public void layoutContainer(Container c) {
	super.layoutContainer(c);
	if (titleComponent != null) {
	    int yShift = titleComponent.getY();
	    Dimension d = titleComponent.getPreferredSize();
	    titleComponent.setBounds(15,0,d.width, d.height);
	    if (bodyComponent != null) {
		Rectangle bounds = bodyComponent.getBounds();
		bodyComponent.setBounds(bounds.x, bounds.y-yShift, bounds.width, bounds.height + yShift);
	    }
	}
    }
}
