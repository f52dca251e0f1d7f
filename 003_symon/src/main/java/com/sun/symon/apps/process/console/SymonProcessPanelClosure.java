/*
 * On each mouse drag, sizes the table viewport to the full column width and to 50 pixels plus room
 * for five rows beyond the current count. It then revalidates the table and scroll pane so the
 * layout uses the new size.
 */
package com.sun.symon.apps.process.console;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SymonProcessPanelClosure extends MouseMotionAdapter {

    private final SymonProcessPanel panel;
    
    SymonProcessPanelClosure(SymonProcessPanel panel)
    {
        this.panel = panel;
    }

    public void mouseDragged(MouseEvent event)
    {
        // Example: 10 rows of 16 pixels give 50 + 15*16 = 290.
        int viewportHeight = 50 + (5 + this.panel.table.getRowCount()) * this.panel.table.getRowHeight();
        this.panel.table.setPreferredScrollableViewportSize(new Dimension(this.panel.table.getColumnModel().getTotalColumnWidth(), viewportHeight));
        this.panel.table.revalidate();
        this.panel.scrollPane.revalidate();
    }
}
