/*
 * One JLabel draws every alarm table cell. Icons are centred, strings are left-aligned in the
 * table font with six pixels of side padding, and any other value is shown blank. Because the same
 * label is reused, each call clears the icon and sets the colours again: selection colours for
 * selected cells and light gray otherwise.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.utility.UcCommon;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CellRenderer extends JLabel
    implements TableCellRenderer {

    public CellRenderer() {
        // Opaque so that the background colour set for each cell is painted.
        setOpaque(true); 
    }

    public Component getTableCellRendererComponent (
        JTable table, Object value, boolean isSelected, 
        boolean hasFocus, int row, int column) {

	this.setVerticalAlignment(CENTER);
	setIcon(null);

	if (value instanceof ImageIcon) {
            setIcon((ImageIcon)value); 
            setHorizontalAlignment(CENTER);

	} else if (value instanceof String) {
            setText((String)value);
	    setHorizontalAlignment(LEFT);
	    setFont(table.getFont()); 
	    // put a little air around text cells
	    setBorder(new EmptyBorder(0,6,0,6));
	} else {
            setText("");
	}

	if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
	    setBackground(UcCommon.getLightGrayColor());
	    super.setBackground(UcCommon.getLightGrayColor());
        }
        return this;
    }
}
