package com.sun.symon.base.console.awx;

import com.sun.symon.base.xobject.XObjectBase;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is the class that manages and represents the JPanel containers of the GUI infrastructure. The GUI layout algorithm
 * ensures a horizontal order of the child components with attempts made to use preferred sizes and horizontal stretching flags.
 * It is the responsibility of the child layout components to ensure that attempts to change their sizes my be successfully
 * accommodated, or else computed layout may go wrong.
 */

public class AwxLayoutPanel extends AwxLayoutRow {
	/**
	 * Flag, if set, states that the panel should be appended to the parent if found
	 */
	protected boolean AddToParent = true;

	/**
	 * The constructor method.
	 */
	public AwxLayoutPanel() {
		super();
	}

	/**
	 * The constructor method.
	 */
	public AwxLayoutPanel(XObjectBase xo, String name, Vector vec) {
		super(xo, name, vec);
	}

	/**
	 * Overloaded method to implement the activation.
	 */
	public void activate() {
		/*
		 * Go create the JPanel instance, and associate it. Below performs internal population.
		 */
		JPanel panel = new JPanel();
		// Unlike the frame and dialog, the layout resources are configured before the generic
		// configuration. The panel is added to its parent only while AddToParent is set, and
		// subclasses may clear that flag.
		Bean = panel;
		panel.setLayout(new AwxLayoutManager(this));

		/* Perform the layout specific configuration */
		configureLayoutResources();

		/* Perform the generic configuration */
		configureComponent(AddToParent);
	}

}
