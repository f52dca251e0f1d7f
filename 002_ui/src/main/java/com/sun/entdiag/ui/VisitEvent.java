/*
 * Carries a node name and an integer type from a source object to a VisitListener, stored as
 * given.
 */
package com.sun.entdiag.ui;

import java.util.EventObject;

public class VisitEvent extends EventObject {
	private String nodeName;
	private int type;

	public VisitEvent(Object src, String name, int t) {
		super(src);
		nodeName = name;
		type = t;
	}

	public String getNode() {
		return nodeName;
	}

	public int getType() {
		return type;
	}
}
