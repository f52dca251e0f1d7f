package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This is the class that implements the GUI menu instances of the GUI package. These components may be added to GUI menu containers,
 * including both JMenu and JPopumMenu, and then may contain subtypes of further menu instances or menu items. Sub-menus are themselves
 * defined as a MenuInstance component. Also, a separator component is also defined as a sub-type of the menu instance type, for
 * presentation in the MenuInstance components.
 */

public class AwxMenuInstance extends AwxContainer {

    /**
     * The contructor method
     */
    public AwxMenuInstance() {
        super();
    }

    /**
     * Overloaded method to perform the addition of the child component.
     */
    public boolean addChildComponent(AwxComponent child) {
        // Returns false and logs the error when the beans are of the wrong types, for example a
        // bean that is not a Container or a child bean that is not a Component.
        boolean ret = false;
        try {
            /*
             * Try and add the JMenuItem to the proper Swing LayoutManager. This is dependent on if this is a system JMenu or a JPopumMenu.
             * (check done for both possibilities - the first is a shorthand since all JMenu subclasses include JMenuItems)
             */
            if (child.getBean() instanceof JMenuItem) {
                if (Bean instanceof JMenu) {
                    /*
                     * Case that JMenu used for sub-menu, and JMenuItems
                     */
                    ((JMenu) Bean).add((JMenuItem) child.getBean());
                } else if (Bean instanceof JPopupMenu) {
                    /* Case that JPopumMenu used for MenuItems */
                    ((JPopupMenu) Bean).add((JMenuItem) child.getBean());
                } else if (Bean instanceof AwxJPopupMenu) {
                    /* Case that JPopumMenu used for MenuItems */
                    ((AwxJPopupMenu) Bean).add((JMenuItem) child.getBean());
                }
            } else {
                /* if a general container used - this allows creation of dynamic sub-menus! */
                ((Container) Bean).add((Component) child.getBean());
            }
            ret = true;
        } catch (ClassCastException cex) {
            UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " + "for add()");
        } catch (Exception ex) {
            UcDDL.logErrorMessage("[" + fullName() + "] Error adding child component - " + ex);
        }
        return (ret);
    }

    /**
     * Overloaded method to implement the layout constraint for removal, and perform the removal of the child component.
     */
    public void removeChildComponent(AwxComponent child) {
        // With no bean there is nothing to remove from. Removal uses the same branches as
        // addition, and failures are logged rather than thrown.
        if (Bean == null) {
            return;
        }
        try {
            /*
             * Attempt to remove the JMenuItem from the proper Swing LayoutManager. This is dependent on if this is a system JMenu or a
             * JPopupMenu.
             * (check done for both possibilities - the first is a shorthand since all MenuItem subclasses include MenuItems)
             */
            if (child.getBean() instanceof JMenuItem) {
                if (Bean instanceof JMenu) {
                    /*
                     * Case that JMenu used for sub-menu, and MenuItems
                     */
                    ((JMenu) Bean).remove((JMenuItem) child.getBean());
                } else if (Bean instanceof JPopupMenu) {
                    /* Case that JPopumMenu used for MenuItems */
                    ((JPopupMenu) Bean).remove((JMenuItem) child.getBean());
                }
            } else {
                /* Not a menu item, so remove it from the general container */
                ((Container) Bean).remove((Component) child.getBean());
            }
        } catch (ClassCastException cex) {
            UcDDL.logErrorMessage("[" + fullName() + "] Invalid component instance " + "for remove()");
        } catch (Exception ex) {
            UcDDL.logErrorMessage("[" + fullName() + "] Error removing child component - " + ex);
        }
    }

}
