/*
 * An empty event object with no fields, passed to CgCancelRowSaveListener.cancelSaveOccured.
 */
package com.sun.symon.base.console.grouping.table;

public class CgCancelRowSaveEvent {
	public CgCancelRowSaveEvent() {
	}
}
