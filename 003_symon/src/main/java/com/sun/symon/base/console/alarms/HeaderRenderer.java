package com.sun.symon.base.console.alarms;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Customized code to render the table headers, use of HeaderPanel
 */
public class HeaderRenderer implements TableCellRenderer {
    HeaderPanel header = new HeaderPanel();
    ImageIcon icon;

    /**
     * The same HeaderPanel is returned for every column, so the result is valid only until the
     * next call.
     */
    public Component getTableCellRendererComponent( 
	JTable xtable, Object title, boolean isSelected, 
	boolean isFocused, int row, int column ) {

	icon = null;

	// Cast the inbound table to an AlarmTable so that some local methods
	// can be used to do a correct compare for sorting.
	AlarmTable table = (AlarmTable) xtable;

	TableColumn tc = xtable.getColumn( title );
	int modelIndex = tc.getModelIndex();
	// The arrow points down when the table sorts in descending order and up otherwise.
	if ( isSelected || modelIndex == table.getSortColumn() ) {
	    icon = table.getDescend() ? AlarmTableModel.downArrow : AlarmTableModel.upArrow;
	}

	header.setContents((String) title, icon);
	return header;
    }
}
