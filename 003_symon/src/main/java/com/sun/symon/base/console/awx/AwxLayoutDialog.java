package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * This is the class that manages and represents the JDialog components of the GUI infrastructure. The GUI layout algorithm
 * ensures a horizontal order of the child components with attempts made to use preferred sizes and horizontal stretching flags.
 * It is the responsibility of the child layout components to ensure that attempts to change their sizes my be successfully
 * accommodated, or else computed layout may go wrong.
 */

public class AwxLayoutDialog extends AwxLayoutRow {
	/**
	 * Field that acts as a pointer to the parent frame for the dialog window
	 */
	private Frame MyFrame = null;

	/**
	 * The constructor method.
	 */
	public AwxLayoutDialog() {
		super();
	}

	/**
	 * The constructor method.
	 */
	public AwxLayoutDialog(XObjectBase xo, String name, Vector vec, Frame frame) {
		super(xo, name, vec);
		MyFrame = frame;
	}

	/**
	 * Overloaded method to implement the activation.
	 */
	public void activate() {

		// The parent frame is looked up only when none was passed to the constructor or found by
		// an earlier activation; otherwise the whole search is skipped.
		if (MyFrame == null) {

			/*
			 * If there is no current known parent frame, then check to see if there is a default one specified.
			 */
			String defParent = null;
			// The "parent" resource under "awx" names an explicit parent object; when it is
			// absent, the superior in the object tree is tried instead.
			defParent = lookup("awx", "parent", defParent);
			try {
				/*
				 * If a default parent object name exists, then attempt to locate it
				 */
				XObjectBase parent = null;
				if (defParent != null) {
					try {
						// A lookup that throws is treated like one that finds nothing: the error
						// is logged and the dialog is not created.
						parent = locate(defParent, true);
					} catch (Exception ex) {
					}
					if (parent == null) {
						/* invalid parent specified: nowhere to go from here */
						UcDDL.logErrorMessage("[" + fullName() + "] Invalid parent specified - " + defParent);
						return;
					}
				} else {
					/*
					 * Assume the superior is the parent
					 */
					parent = superior();
				}

				/*
				 * Loop until we find a valid container of the right type (or some invalid case)
				 */
				while (parent != null) {
					// The cast fails for an object that is not an AwxComponent or whose bean is
					// not a Frame. Such an object is skipped by following its own "parent"
					// resource or, failing that, its superior, until the chain ends. A null bean
					// casts without error, so the loop stops and the no-parent error below is
					// logged.
					try {
						/*
						 * Try and go fetch the designated parent frame
						 */
						MyFrame = (Frame) ((AwxComponent) parent).getBean();
					} catch (Exception ex1) {
						/*
						 * Possibly was not a matching awx subtype, so look for an additional "parent" specification
						 */
						defParent = parent.lookup("awx", "parent", null);
						if (defParent != null) {
							// Unlike the first lookup, an exception thrown by locate here reaches
							// the outer catch.
							parent = locate(defParent, true);
							if (parent == null) {
								/* invalid parent specified: nowhere to go from here */
								UcDDL.logErrorMessage("[" + fullName() + "] Invalid parent " + "specified - "
										+ defParent);
								return;
							}
						} else {
							/*
							 * No parent spec, so next go up to the parents superior record
							 */
							parent = parent.superior();
						}
						continue;
					}
					/*
					 * Found a valid parent object, and associated GUI component, so exit the while loop.
					 */
					break;
				}

				if (MyFrame == null) {
					/*
					 * If did not find the associated parent object, then log error
					 */
					UcDDL.logErrorMessage("[" + fullName() + "] No valid parent found");
				}
			} catch (Exception ex) {
				/*
				 * Catch-all for any unexpected exceptions in looking up the parent
				 */
				UcDDL.logErrorMessage("[" + fullName() + "] Error locating GUI parent - " + ex);
			}

		}

		// Without a parent frame no JDialog is made and Bean stays null, so busyProcessStart,
		// busyProcessEnd, removeChildComponent, destruct and postActivate return early or skip
		// their work.
		if (MyFrame == null) {
			/*
			 * If did not find a valid parent object, then punt the instance creation
			 */
			return;
		}

		/*
		 * Go create the JDialog instance, and associate it.
		 */
		JDialog diag = new JDialog(MyFrame);
		// The layout manager goes on the content pane, not on the dialog itself, because children
		// are added to the content pane. The false passed to configureComponent keeps this
		// top-level window from being added to a parent container.
		Bean = (Object) diag;
		diag.getContentPane().setLayout(new AwxLayoutManager(this));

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
		// dialog was created. Nothing is thrown.
		boolean ret = false;
		try {
			/*
			 * Attempt to add the child component
			 */
			((JDialog) Bean).getContentPane().add((Component) child.getBean());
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
		JDialog panel = (JDialog) Bean;
		if (panel == null) {
			return;
		}
		panel.getGlassPane().setVisible(false);
		// sync flushes pending drawing so the change in the busy indicator shows at once.
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Overloaded method to make busy indicator visible for this component.
	 */
	public void busyProcessStart() {
		JDialog panel = (JDialog) Bean;
		if (panel == null) {
			return;
		}
		// The busy panel is installed as the glass pane on first use and reused afterwards;
		// validate lays out the dialog again after the glass pane is replaced.
		if (!(panel.getGlassPane() instanceof AwxBusyPanel)) {
			panel.setGlassPane(new AwxBusyPanel());
			panel.validate();
		}
		panel.getGlassPane().setVisible(true);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Overloaded method to implement the destructor. Closes the dialog window.
	 */
	public void destruct() {
		Dialog diag = (JDialog) Bean;
		if (diag != null) {
			/*
			 * Close the dialog window
			 */
			diag.dispose();
		}

		/*
		 * Allow remaining destruction to go forward
		 */
		super.destruct();
	}

	/**
	 * Overloaded method to implement the postactivation. Pops up the dialog GUI window.
	 */
	public void postActivate() {
		if (Bean == null) {
			return;
		}
		super.postActivate();
		JDialog diag = (JDialog) Bean;
		// pack must run before setLocationRelativeTo so that the placement uses the dialog's final
		// size.
		diag.pack();
		/*
		 * Locate the dialog relative to it's parent
		 */
		diag.setLocationRelativeTo(MyFrame);
		/*
		 * Pop the GUI window open
		 */
		diag.setVisible(true);
	}

	/**
	 * Overloaded method to implement the layout constraint for removal, and perform the removal of the child component.
	 */
	public void removeChildComponent(AwxComponent child) {
		if (Bean == null) {
			return;
		}
		if (((JDialog) Bean).getContentPane() == null) {
			return;
		}
		try {
			((JDialog) Bean).getContentPane().remove((Component) child.getBean());
		} catch (ClassCastException cex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " + "for remove()");
		} catch (Exception ex) {
			UcDDL.logErrorMessage("[" + fullName() + "] Error removing child component - " + ex);
		}
	}

}
