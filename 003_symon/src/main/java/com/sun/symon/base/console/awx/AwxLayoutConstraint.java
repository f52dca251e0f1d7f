package com.sun.symon.base.console.awx;

/**
 * This is the class that manages the GUI layout constraint info. associated with a child component. It maintains all the
 * linked-list info. needed to construct the constraints for passing to the layout algorithm.
 */

public class AwxLayoutConstraint {
	/**
	 * Field that records the associated child component
	 */
	public AwxComponent Component;

	/**
	 * Field used to build explicit constraint linked-list.
	 */
	public AwxLayoutConstraint Before;

	/**
	 * Field used to build explicit constraint linked-list.
	 */
	public AwxLayoutConstraint After;

	/**
	 * Field that records the preferred width
	 */
	public int Width;

	/**
	 * Field that records the preferred height
	 */
	public int Height;

	/**
	 * Field that records the horizontal stretchability flag
	 */
	public int Stretchability;

	/**
	 * Field that records the vertical stretchability flag
	 */
	public int Shrinkability;

	/**
	 * Field that records the horizontal margin
	 */
	public int MarginWidth;

	/**
	 * Field that records the vertical margin
	 */
	public int MarginHeight;

	/**
	 * Field that records the calculated layout preferred width
	 */
	public int PrefWidth;

	/**
	 * Field that records the calculated layout preferred height
	 */
	public int PrefHeight;

	/**
	 * The constructor method.
	 */
	public AwxLayoutConstraint(AwxComponent comp) {
		// Only the component is set here; the sizes, flags, margins and Before/After links stay
		// zero or null until the layout code fills them in.
		Component = comp;
	}

}
