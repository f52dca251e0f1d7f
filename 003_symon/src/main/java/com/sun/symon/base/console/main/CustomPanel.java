/*
 * A JPanel that always reports itself as a focus cycle root.
 */
package com.sun.symon.base.console.main;

import javax.swing.JPanel;

public class CustomPanel extends JPanel {
	public CustomPanel()
	{
	}
	
  public boolean isFocusCycleRoot()
	{
		return true;
	}
  }
