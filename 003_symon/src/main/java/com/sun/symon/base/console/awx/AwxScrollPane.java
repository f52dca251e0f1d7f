package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * This class provides a scrolled pane.
 * @see AwxComponent
 */
public class AwxScrollPane extends AwxContainer {
    
    /** 
     * Activates the scrolled panes.
     */    
    public void activate() {
	// No createOnActivate check is made, so the pane is always created.
	Bean = new JScrollPane();
	
	configureComponent(true);	
    }

    /**
     * Add a child component to this container. The child is added to
     * the scroll pane's viewport.
     * @param ac The child component to add.
     * @return Boolean indicating success of operation.
     */
    public boolean addChildComponent(AwxComponent ac) {
	// Children go into the viewport, not the pane. A null Bean or child bean is caught by the
	// generic handler and returns false.
	try {
	    ((JScrollPane)Bean).getViewport()
				.add((Component)ac.getBean());
	    
	} catch (ClassCastException cce) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " +
			    "for add()");
	    return false;
	} catch (Exception e) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Error adding child component - " + e);
	    return false;
	}
	return true;
    }

    /**
     * Removes a child component from this container.
     * @param ac The child component to remove.
     */
    public void removeChildComponent(AwxComponent ac) {
	// Removing before activation is a no-op.
	if (Bean == null) {
	    return;
	}
	try {
	    ((JScrollPane)Bean).getViewport().remove((Component)ac.getBean());
	} catch (ClassCastException cce) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " +
			    "for remove()");
	} catch (Exception e) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Error removing child component - " + e);
	}
    }

}
