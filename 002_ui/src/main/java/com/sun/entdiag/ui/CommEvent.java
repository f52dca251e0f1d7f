/*
 * Event object carrying its source plus an integer type and a message string, both fixed at
 * construction and only readable afterwards.
 */
package com.sun.entdiag.ui;

import java.util.EventObject;

public class CommEvent extends EventObject {
    private int eventType;
    private String message;
    public CommEvent(Object source, int eventType, String message) {
	super(source);
	this.eventType = eventType;
	this.message = message;
    }

    public String getMessage() {
	return(message);
    }

    public int getType() {
	return(eventType);
    }
}
