package com.sun.symon.base.console.awx;

import javax.swing.ImageIcon;

/**
 * This is the class that represents an element in the AwxList collection.
 */

class AwxListElement {
	/**
	 * Maintains the associated row ImageIcon instance (if defined).
	 */
	ImageIcon EntryIcon = null;

	/**
	 * Maintains the row entry text.
	 */
	String EntryStr = null;

	/**
	 * Maintains the row Key text.
	 */
	String EntryKey = null;

	/**
	 * The AwxListElement constructor.
	 */
	public AwxListElement(String row, ImageIcon icon, String key) {
		// The icon and the key may be null; all three values are stored as given.
		EntryStr = row;
		EntryIcon = icon;
		EntryKey = key;
	}

}
