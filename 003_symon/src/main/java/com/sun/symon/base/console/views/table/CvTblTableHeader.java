package com.sun.symon.base.console.views.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Column header of the attribute tables. A left click on a column
 * header sorts the table by that column, ascending first, then toggling;
 * the column's status (shown by its header renderer) marks the order.
 */
public class CvTblTableHeader extends JTableHeader {

    public CvTblTableHeader(TableColumnModel cm) {
	super(cm);
	addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || e.isPopupTrigger())
		    return;
		int col = columnAtPoint(e.getPoint());
		if (col >= 0)
		    sortColumn(col);
	    }
	});
    }

    /**
     * Sorts the table by the column at a view index: ascending unless it
     * is already sorted ascending.
     */
    public void sortColumn(int col) {
	JTable table = getTable();
	if (table == null || col < 0 || col >= columnModel.getColumnCount())
	    return;
	if (!(table.getModel() instanceof CvTblTableModel) ||
	    !(table instanceof CvCommonTable))
	    return;
	TableColumn column = columnModel.getColumn(col);
	boolean ascending = true;
	if (column instanceof CvTblTableColumn)
	    ascending = ((CvTblTableColumn) column).getStatus() != CvTblTableColumn.ASCENDING;
	for (int i = 0; i < columnModel.getColumnCount(); i++) {
	    TableColumn other = columnModel.getColumn(i);
	    if (other instanceof CvTblTableColumn)
		((CvTblTableColumn) other).setStatus(CvTblTableColumn.NORMAL);
	}
	if (column instanceof CvTblTableColumn)
	    ((CvTblTableColumn) column).setStatus(ascending ?
		CvTblTableColumn.ASCENDING : CvTblTableColumn.DESCENDING);
	((CvTblTableModel) table.getModel()).sortByColumn(column.getModelIndex(),
	    ascending, (CvCommonTable) table);
	repaint();
    }
}
