/*
 * Holds one device's name, its list of tests, an integer status and its info string split at
 * commas into a Vector. Status starts at 0 in both constructors, setStatus replaces it, and
 * hasError reports true only when it equals 2.
 */
package com.sun.entdiag.ui;

import java.util.Vector;

public class TestDevice {
	private String name = null;
	private Vector testList;
	private Vector devInfo;
	private Vector errorMsg = null;
	private int status;
	private Vector verbose;

	public TestDevice(String devn, String testN, String info) {
		name = new String(devn);
		testList = new Vector();
		testList.addElement(testN);
		devInfo = convertInfo(info);
		status = 0;
		new Vector();
	}

	/**
	 * Clones the given vector, a shallow copy, so adding or removing elements in the caller's
	 * vector later leaves this device's test list unchanged.
	 */
	public TestDevice(String n, Vector vTest, String info) {
		name = new String(n);
        synchronized(this){
		    testList = (Vector) vTest.clone();
	    }
		devInfo = convertInfo(info);
		status = 0;
		new Vector();
	}

	/**
	 * Splits at every comma and keeps empty pieces, so "a,,b" yields "a", "", "b", a trailing
	 * comma adds a final empty string, and input with no comma yields one element.
	 */
	private Vector convertInfo(String in) {
		Vector iV = new Vector();
		int startI = 0;
		int end = 0;
		String s = new String(in);

		end = s.indexOf(",", startI);

		while(end >= 0) {
			iV.addElement(s.substring(startI, end));
			startI = end + 1;
			end = s.indexOf(",",startI);
		}
		iV.addElement(s.substring(startI,s.length()));
		return iV;
	}

	public Vector getError() {
		return errorMsg;
	}

	public Vector getInfo() {
		return devInfo;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public Vector getTests() {
		return testList;
	}	

	public Vector getVerbose() {
		return verbose;
	}

	public boolean hasError() {
		if(status == 2) return true;
		else return false;
	}

	public void setError(String m) {
	}
		

	public void setInfo(String inf) {
		devInfo = convertInfo(inf);
	}

	public void setStatus(int s) {
		status = s;
	}

	public void setVerbose(String v) {
	}

}
