package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This is the class that manages and represents the JFrame components of the GUI infrastructure. The GUI layout algorithm
 * ensures a horizontal order of the child components with attempts made to use preferred sizes and horizontal stretching flags.
 * It is the responsibility of the child layout components to ensure that attempts to change their sizes my be successfully
 * accommodated, or else computed layout may go wrong.
 */

public class AwxLayoutFrame extends AwxLayoutRow {
	/**
	 * Field that maintains the iconification state of the frame
	 */
	private boolean IsIconic = false;

	/**
	 * The constructor method.
	 */
	public AwxLayoutFrame() {
		super();
	}

	/**
	 * The constructor method.
	 */
	public AwxLayoutFrame(XObjectBase xo, String name, Vector vec) {
		super(xo, name, vec);
	}

	/**
	 * Overloaded method to implement the activation.
	 */
	public void activate() {
		/*
		 * Go create the JFrame instance, and associate it
		 */
		JFrame frame = new JFrame();
		// Unlike the dialog, a frame needs no parent, so activation always creates the window, and
		// configureComponent is told not to add it to a parent container.
		Bean = (Object) frame;
		frame.getContentPane().setLayout(new AwxLayoutManager(this));
		// This object gets the frame's window events, which keeps IsIconic current through
		// windowIconified and windowDeiconified.
		frame.addWindowListener(this);

		/* Perform the generic configuration */
		configureComponent(false);

		/* Perform the layout specific configuration */
		configureLayoutResources();
	}

	/**
	 * Overloaded method to implement the layout constraint, and perform the addition of the child component.
	 */
	public boolean addChildComponent(AwxComponent child) {
		// Returns false and logs the error when the child's bean is not an AWT Component or no
		// frame exists.
		boolean ret = false;
		try {
			/*
			 * Attempt to add the child component
			 */
			((JFrame) Bean).getContentPane().add((Component) child.getBean());
			ret = true;
		} catch (ClassCastException cex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " + "for add()");
		} catch (Exception ex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Error adding child component - " + ex);
		}
		return (ret);
	}

	/**
	 * Overloaded method to disable the busy indicator for this component.
	 */
	public void busyProcessEnd() {
		JFrame panel = (JFrame) Bean;
		if (panel == null) {
			return;
		}
		panel.getGlassPane().setVisible(false);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Overloaded method to make busy indicator visible for this component.
	 */
	public void busyProcessStart() {
		JFrame panel = (JFrame) Bean;
		if (panel == null) {
			return;
		}
		// The busy panel is created once and then reused as the glass pane; later calls only make
		// it visible again.
		if (!(panel.getGlassPane() instanceof AwxBusyPanel)) {
			panel.setGlassPane(new AwxBusyPanel());
			panel.validate();
		}
		panel.getGlassPane().setVisible(true);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Overloaded method to implement the destructor. Closes the main window.
	 */
	public void destruct() {
		Window win = (JFrame) Bean;
		if (win != null) {
			/*
			 * Close the frame window
			 */
			win.dispose();
		}

		/*
		 * Allow remaining destruction to go forward
		 */
		super.destruct();
	}

	/**
	 * Method to return the iconified state of the frame.
	 */
	public boolean getIsIconic() {
		// False until the frame is first iconified, because only window events received after
		// activate registered the listener change it.
		return (IsIconic);
	}

	/**
	 * Overloaded method to implement the postactivation. Pops up the main GUI window.
	 */
	public void postActivate() {
		// Unlike the dialog, the superclass step runs even when no frame was created.
		super.postActivate();
		JFrame frame = (JFrame) Bean;
		if (frame != null) {
			frame.pack();
			/*
			 * Pop the GUI window open
			 */
			frame.setVisible(true);
		}
	}

	/**
	 * Overloaded method to implement the layout constraint for removal, and perform the removal of the child component.
	 */
	public void removeChildComponent(AwxComponent child) {
		if (Bean == null) {
			return;
		}
		if (((JFrame) Bean).getContentPane() == null) {
			return;
		}
		try {
			((JFrame) Bean).getContentPane().remove((Component) child.getBean());
		} catch (ClassCastException cex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " + "for remove()");
		} catch (Exception ex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Error removing child component - " + ex);
		}
	}

	/**
	 * Overloaded method to record the iconification in this frame.
	 */
	public void windowDeiconified(WindowEvent e) {
		IsIconic = false;
		super.windowDeiconified(e);
	}

	/**
	 * Overloaded method to record the iconification in this frame.
	 */
	public void windowIconified(WindowEvent e) {
		IsIconic = true;
		super.windowIconified(e);
	}

}
