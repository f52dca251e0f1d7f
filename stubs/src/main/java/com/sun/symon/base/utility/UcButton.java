/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a tool bar button with an
 * icon and a tool tip.
 */
package com.sun.symon.base.utility;

import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JButton;

public class UcButton extends JButton {

    public UcButton(Icon icon, String toolTip) {
        super(icon);
        setToolTipText(toolTip);
        setMargin(new Insets(1, 1, 1, 1));
    }
}
