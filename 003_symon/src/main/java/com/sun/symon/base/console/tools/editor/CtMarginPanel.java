package com.sun.symon.base.console.tools.editor;

import java.awt.Insets;

import javax.swing.JPanel;

/** CtMarginPanel is a borderless panel with its own insets.
 */
public class CtMarginPanel extends JPanel {

// instance variables
Insets insets;

/**
 * The insets stay null, and getInsets returns null, until setInsets is called.
 */
public CtMarginPanel() {
}

public CtMarginPanel(Insets ins) {
    insets = ins;
}

/** Override to define the margins around the panel.
 * @return Spaces around the panel.
 */
public Insets getInsets() {
    // This returns the stored Insets object itself, so changing it changes the margins.
    return insets;
}

/** Sets the insets for the panel
 *  @param ins Panel insets
 */
public void setInsets(Insets ins) {
    insets = ins;
}
}
