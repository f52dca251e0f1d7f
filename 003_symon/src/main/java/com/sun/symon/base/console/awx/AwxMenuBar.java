package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * This is the class that manages and represents the MenuBar CChoice Selector Tables of the GUI package. This is the 'Awx' versions of
 * the platform JMenuBar class.
 * 
 */

public class AwxMenuBar extends AwxContainer {

  /** constructor */
  public AwxMenuBar() {
  }

  /**
   * Overloaded method to add a child component, registering it as the help menu if so configured.
   */
  public boolean addChildComponent(AwxComponent child) {
    boolean ret = super.addChildComponent(child);

    // A child becomes the help menu only if it was added successfully and its "isHelpMenu"
    // resource equals "true", ignoring case. A child whose bean is not a JMenu is logged and stays
    // an ordinary menu.
    if ( ret && child.lookup("res", "isHelpMenu", "false").equalsIgnoreCase("true") ) {
      try {
	((JMenuBar)Bean).setHelpMenu( (JMenu) child.getBean());
      } catch (Exception cex) {
	UcDDL.logErrorMessage("[" + fullName() + "] Invalid JMenuBar/JMenu relationship");
      }
    }

    return(ret);
  }

}
