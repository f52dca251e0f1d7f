/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): common look and the
 * service licence check. No add-on licence is ever available here.
 */
package com.sun.symon.base.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class UcCommon {

    /** The tool tip tables show over long cell texts. */
    public static JToolTip multiLineToolTip = new JToolTip();

    public static Color getLightGrayColor() {
        return new Color(230, 230, 230);
    }

    /**
     * Answers whether the licence of a service is in force: it never is, and the user is told so
     * on the component given.
     */
    public static boolean isServiceLicenseAvailable(String service, final Component parent) {
        final String message = "The licence for " + service + " is not available.";
        UcDDL.logWarningMessage(message);
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JOptionPane.showMessageDialog(parent, message, "Licence", JOptionPane.WARNING_MESSAGE);
                }
            });
        }
        return false;
    }
}
