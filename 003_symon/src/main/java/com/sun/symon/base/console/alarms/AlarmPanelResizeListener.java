/*
 * Listens for resize events on the alarm panel and does nothing with them.
 */
package com.sun.symon.base.console.alarms;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AlarmPanelResizeListener extends ComponentAdapter {

    public void componentResized(ComponentEvent e) {
        // nothing to do on resize
    }
}
