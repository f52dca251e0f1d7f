package com.sun.symon.base.console.awx;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * This is the class that implements the layout manager for the containers. This has no real logic beyond relaying the layout
 * information between the true layout manager instances and the java engine implementation.
 */

public class AwxLayoutManager implements LayoutManager {
	/**
	 * Field that acts as pointer to the associated layout container
	 */
	AwxLayoutRow Target;

	/**
	 * The constructor method.
	 */
	public AwxLayoutManager(AwxLayoutRow target) {
		Target = target;
	}

	/**
	 * Overloaded method to ignore add events.
	 */
	public void addLayoutComponent(String str, Component comp) {
	}

	/**
	 * Overloaded method to relay the layout to the container instance to perform the layout.
	 */
	public void layoutContainer(Container container) {
		// Example: a 400x300 container with insets of 10 left, 10 right, 30 top and 5 bottom gives
		// the row a 380x265 area starting at (10, 30).
		Dimension size = container.getSize();
		Insets insets = container.getInsets();

		/*
		 * Calculate the layout dimensions that remain inside the target container insets.
		 */
		size.width = size.width - (insets.left + insets.right);
		// When the insets exceed the container size, the remaining width or height is negative and
		// is passed on unchanged.
		size.height = size.height - (insets.top + insets.bottom);

		/*
		 * Relay the layout requests to the layout algorithms. Adjust for the insets margin here
		 */
		Target.layoutContainer(new Point(insets.left, insets.top), size);
	}

	/**
	 * Overloaded method to relay the minimum size requests to the layout algorithms.
	 */
	public Dimension minimumLayoutSize(Container container) {
		Dimension r = Target.minimumLayoutSize();
		// The sums are done in long and capped at Integer.MAX_VALUE, so a very large size from the
		// row cannot wrap to a negative value. The Dimension returned by the row is changed in
		// place.
		Insets insets = container.getInsets();

		/*
		 * Make sure that the layout request includes the insets margin here
		 */
		r.width = (int) Math.min((long) r.width + (long) insets.left + (long) insets.right, Integer.MAX_VALUE);
		r.height = (int) Math.min((long) r.height + (long) insets.top + (long) insets.bottom, Integer.MAX_VALUE);

		return (r);
	}

	/**
	 * Overloaded method to relay the preferred size requests to the layout algorithms.
	 */
	public Dimension preferredLayoutSize(Container container) {
		// Same inset padding and overflow cap as for the minimum size.
		Dimension r = Target.preferredLayoutSize();
		Insets insets = container.getInsets();

		/*
		 * Make sure that the layout request includes the insets margin here
		 */
		r.width = (int) Math.min((long) r.width + (long) insets.left + (long) insets.right, Integer.MAX_VALUE);
		r.height = (int) Math.min((long) r.height + (long) insets.top + (long) insets.bottom, Integer.MAX_VALUE);

		return (r);
	}

	/**
	 * Overloaded method to ignore remove events.
	 */
	public void removeLayoutComponent(Component comp) {
	}

}
