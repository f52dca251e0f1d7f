package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The popupmenu is a MenuInstance with a little extra for handling 
 * popup behavior.
 */
public class AwxPopupMenu extends AwxMenuInstance implements MouseListener{
 
    public AwxPopupMenu() {
	super();
    }

    /** 
     * Activate the object.
     */
    public void activate() {
    	String str;
    	
        // make sure we need to be created
        str = lookup("awx", "createOnActivate", null);
        // The superclass activate is not called, so the bean is always an AwxJPopupMenu, never the
        // one named by awx.bean.
        if (str != null && str.compareTo("false") == 0) {
            return;
        }

	// create the menu
	Bean = new AwxJPopupMenu();
	configureComponent(false);
	// The popupSource bean must be an AWT Component. On failure the menu still exists but no mouse
	// gesture opens it.
	str = lookup("res", "popupSource", null);
	if (str != null) {
                try {
                    ((Component) ((AwxComponent)locate(str, true)).getBean()).addMouseListener(this);
                } catch (Exception ee) {
                    UcDDL.logErrorMessage("[" +  fullName() +
                             "] Invalid popup source given");
                }
	}
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    /**
     * Platforms differ in whether press or release is the popup trigger, so both handlers check
     * it.
     */
    public void mousePressed(MouseEvent e) {
	if (e.isPopupTrigger()) {
	    // Coordinates are relative to the component that received the event.
	    Component c = (Component) e.getSource();
	    popup(c, e.getX(), e.getY());
	}
    }

    public void mouseReleased(MouseEvent e) {
	if (e.isPopupTrigger()) {
	    Component c = (Component) e.getSource();
	    popup(c, e.getX(), e.getY());
	}
    }
    
    /** 
     * Display the popup menu at the specified location, relative to the 
     * coordinate system of the named component.
     * @param c A component to use to determine which screen the menu should
     *  appear on.
     * @param x The x coordinate where the menu should appear.
     * @param y The y coordinate where the menu should appear.
     */
    public void popup(Component c, int x, int y) {
	// Bean is null before activation or when createOnActivate is "false".
	if (Bean == null) {
	    return;
	}
	((AwxJPopupMenu)Bean).show(c, x, y);
    }    
}
