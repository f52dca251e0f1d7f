/*
 * Carries a schedule name and an integer event type from a source object to each ScheduleListener.
 */
package com.sun.entdiag.ui;

import java.util.EventObject;

public class ScheduleEvent extends EventObject {
	private int eventType;
	private String schedName;

	public ScheduleEvent(Object src, int type, String name) {
		super(src);
		eventType = type;
		schedName = name;
	}

	public String getName() {
		return schedName;
	}

	public int getType() {
		return  eventType;
	}
}
