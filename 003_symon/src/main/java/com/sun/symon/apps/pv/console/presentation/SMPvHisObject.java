/*
 * Pairs a history label with the navViews index that SMPvHisCombo reads on selection.
 */
package com.sun.symon.apps.pv.console.presentation;

public class SMPvHisObject {
	String label;
	int index;
	
	public SMPvHisObject(String ic, int i) {
		label = new String(ic);
		index = i;
	} 	

	public int getIndex() {
		return(index);
	}
	
	public String getLabel() {
		return(label);
	}
}
