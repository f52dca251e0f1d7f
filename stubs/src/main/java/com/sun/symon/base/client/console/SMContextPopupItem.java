/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): one item a menu
 * generator adds to a context menu, a JMenuItem or a JSeparator.
 */
package com.sun.symon.base.client.console;

import javax.swing.JComponent;

public class SMContextPopupItem {

    private JComponent item;

    public SMContextPopupItem(JComponent item) {
        this.item = item;
    }

    public JComponent getItem() {
        return item;
    }
}
