/*
 * Carries a device name, an integer event type, a status code and an error message from a source
 * object to a TestingListener, each stored as given and exposed read-only.
 */
package com.sun.entdiag.ui;

import java.util.EventObject;

public class TestingEvent extends EventObject {
	private String deviceName;
	private int eventType;
	private int status;
	private String errorMesg;

	public TestingEvent (Object src, int type, String devName, int stat, String err) {
		super(src);
		eventType = type;
		deviceName = devName;
		status = stat;
		errorMesg = err;
	}

	public String getDevice() {
		return deviceName;
	}

	public String getError() {
		return errorMesg;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return eventType;
	}
}
