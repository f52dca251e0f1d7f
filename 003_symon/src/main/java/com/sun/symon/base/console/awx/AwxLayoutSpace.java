package com.sun.symon.base.console.awx;

import java.awt.Dimension;

/**
 * This is the class that manages and represents the vertical separator spacer components of the GUI infrastructure which have
 * a horizontal stretching. This component is a pseudo-component that is created directly by the implementations of AwxLayoutRow
 * without associating a direct DT configuration record.
 */

public class AwxLayoutSpace extends AwxComponent {
	/**
	 * Field that maintains the width of the separator space.
	 */
	private int Width = 20;

	/**
	 * Field that maintains the height of the separator space.
	 */
	private int Height = 20;

	/**
	 * The constructor method.
	 */
	public AwxLayoutSpace() {
		super();
	}

	/**
	 * Overloaded method to implement the activation. No real round-trip through the DT tree.
	 */
	public void activate() {
		// No bean is created for a spacer; activation only locates the parent.
		locateAddParent(false);
	}

	/**
	 * Overloaded method to implement the TYpe classification method. Returns the separator space type.
	 */
	public int getAwxType() {
		return (3);
	}

	/**
	 * Overloaded method to return the sized minimum value
	 */
	public Dimension getMinimumSize() {
		// Minimum, preferred and current size all come from the same stored value, 20x20 until
		// setSize or setLayout changes it. A size the layout assigns is therefore also reported as
		// the new minimum and preferred size.
		Dimension dim = new Dimension(Width, Height);
		return (dim);
	}

	/**
	 * Overloaded method to return the sized preferred value
	 */
	public Dimension getPreferredSize() {
		Dimension dim = new Dimension(Width, Height);
		return (dim);
	}

	/**
	 * Overloaded method to return the sized current value
	 */
	public Dimension getSize() {
		Dimension dim = new Dimension(Width, Height);
		return (dim);
	}

	/**
	 * Overloaded method to record the layout width and height; the position is ignored.
	 */
	public void setLayout(int x, int y, int width, int height) {
		// The position is dropped; only the size is kept for a spacer.
		Width = width;
		Height = height;
	}

	/**
	 * Overloaded method (not used & disabled by immediate constraint for layout by superior column, and layout manager).
	 */
	public void setLocation(int x, int y) {
	}

	/**
	 * Overloaded method to record the new width and height.
	 */
	public void setSize(int width, int height) {
		Width = width;
		Height = height;
	}

}
