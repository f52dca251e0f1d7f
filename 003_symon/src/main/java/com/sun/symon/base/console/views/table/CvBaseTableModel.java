package com.sun.symon.base.console.views.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Base data model of the sortable tables (CvBaseTable). The data is kept
 * in model order, by default as a Vector of row Vectors in <code>rows</code>;
 * subclasses that keep their own data override getRealValueAt,
 * setRealValueAt, getRowCount and getColumnCount.
 *
 * The table sees the rows through a view-to-model index: getValueAt and
 * setValueAt take view rows, and convertRowIndexToModel maps a view row
 * (e.g. a selected row) to its model row. Clicking a column header sorts
 * the view by that column, ascending first, then toggling. Ties keep the
 * model order. A full data change or a change in the row count re-sorts.
 */
public class CvBaseTableModel extends AbstractTableModel {

    /**
     * The rows, each a Vector of column values, in model order.
     */
    protected Vector rows;

    /**
     * Column headings, or null to use the default names.
     */
    protected String[] colHeadings;

    // view row -> model row
    private int[] indexes = new int[0];
    // sorted column (model index), -1 for none
    private int sortColumn = -1;
    private boolean ascending = true;
    private TableCellRenderer defaultHeaderRenderer = null;

    public CvBaseTableModel() {
	this(null, null);
    }

    public CvBaseTableModel(String[] colHeadings, Vector data) {
	this.colHeadings = colHeadings;
	rows = (data == null) ? new Vector() : data;
    }

    // ------------------------------------------------------------------
    // Data access in model order (override for other data layouts)
    // ------------------------------------------------------------------

    public int getRowCount() {
	return rows.size();
    }

    public int getColumnCount() {
	return (colHeadings == null) ? 0 : colHeadings.length;
    }

    public String getColumnName(int col) {
	if (colHeadings != null && col >= 0 && col < colHeadings.length)
	    return colHeadings[col];
	return super.getColumnName(col);
    }

    public Object getRealValueAt(int row, int col) {
	if (row < 0 || row >= rows.size() || col < 0)
	    return null;
	Vector rowData = (Vector) rows.elementAt(row);
	return (rowData == null || col >= rowData.size()) ? null : rowData.elementAt(col);
    }

    public void setRealValueAt(Object value, int row, int col) {
	Vector rowData = (Vector) rows.elementAt(row);
	if (rowData.size() <= col)
	    rowData.setSize(col + 1);
	rowData.setElementAt(value, col);
    }

    // ------------------------------------------------------------------
    // Data access in view order
    // ------------------------------------------------------------------

    public Object getValueAt(int row, int col) {
	return getRealValueAt(convertRowIndexToModel(row), col);
    }

    public void setValueAt(Object value, int row, int col) {
	int modelRow = convertRowIndexToModel(row);
	if (modelRow < 0)
	    return;
	setRealValueAt(value, modelRow, col);
	fireTableCellUpdated(modelRow, col);
    }

    /**
     * Maps a view row to its model row; -1 for a row that is not shown.
     */
    public int convertRowIndexToModel(int viewRow) {
	checkModel();
	if (viewRow < 0 || viewRow >= indexes.length)
	    return -1;
	return indexes[viewRow];
    }

    // ------------------------------------------------------------------
    // Row editing (row numbers are view rows)
    // ------------------------------------------------------------------

    public void addRow(Vector rowData) {
	rows.addElement(rowData);
	fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void addData(Vector data) {
	if (data == null)
	    return;
	for (int i = 0; i < data.size(); i++)
	    rows.addElement(data.elementAt(i));
	fireTableDataChanged();
    }

    public void deleteRow(int row) {
	int modelRow = convertRowIndexToModel(row);
	if (modelRow < 0)
	    return;
	rows.removeElementAt(modelRow);
	fireTableRowsDeleted(modelRow, modelRow);
    }

    public void modifyRow(int row, Vector rowData) {
	int modelRow = convertRowIndexToModel(row);
	if (modelRow < 0)
	    return;
	rows.setElementAt(rowData, modelRow);
	fireTableRowsUpdated(modelRow, modelRow);
    }

    public void removeAllRows() {
	rows.removeAllElements();
	fireTableDataChanged();
    }

    /**
     * Keeps the view index in step with the data, then tells the
     * listeners in view rows.
     */
    public void fireTableChanged(TableModelEvent e) {
	boolean full = e.getFirstRow() == TableModelEvent.HEADER_ROW ||
	    e.getLastRow() == Integer.MAX_VALUE;
	if (full || indexes.length != getRowCount())
	    reallocateIndexes();
	if (sortColumn >= 0 && !full) {
	    int viewRow = convertRowIndexToView(e.getFirstRow());
	    if (e.getType() == TableModelEvent.UPDATE &&
		e.getFirstRow() == e.getLastRow() && viewRow >= 0)
		e = new TableModelEvent(this, viewRow, viewRow, e.getColumn());
	    else
		e = new TableModelEvent(this);
	}
	super.fireTableChanged(e);
    }

    // ------------------------------------------------------------------
    // Sorting
    // ------------------------------------------------------------------

    /**
     * Sorts the view by a column (model index) and redisplays the
     * table, keeping its selected rows selected.
     */
    public void setSortableColumn(CvBaseTable table, int col, boolean asc) {
	if (col < 0 || col >= getColumnCount())
	    return;
	int[] selected = table.getSelectedRows();
	for (int i = 0; i < selected.length; i++)
	    selected[i] = convertRowIndexToModel(selected[i]);
	sortByColumn(col, asc);
	for (int i = 0; i < selected.length; i++) {
	    int viewRow = convertRowIndexToView(selected[i]);
	    if (viewRow >= 0)
		table.addRowSelectionInterval(viewRow, viewRow);
	}
	if (table.getTableHeader() != null)
	    table.getTableHeader().repaint();
    }

    /**
     * Sorts the view by a column (model index) and tells the listeners.
     */
    protected void sortByColumn(int col, boolean asc) {
	sortColumn = col;
	ascending = asc;
	reallocateIndexes();
	super.fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Compares two model rows by the sorted column: nulls first, numbers
     * by value, other comparable values of one class by compareTo, the
     * rest by their text; ties by model order.
     */
    protected int compareRows(int row1, int row2) {
	Object o1 = getRealValueAt(row1, sortColumn);
	Object o2 = getRealValueAt(row2, sortColumn);
	int result;
	if (o1 == null || o2 == null) {
	    result = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
	} else if (o1 instanceof Number && o2 instanceof Number) {
	    double d1 = ((Number) o1).doubleValue();
	    double d2 = ((Number) o2).doubleValue();
	    result = (d1 < d2) ? -1 : ((d1 > d2) ? 1 : 0);
	} else if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
	    result = ((Comparable) o1).compareTo(o2);
	} else {
	    result = o1.toString().compareTo(o2.toString());
	}
	if (!ascending)
	    result = -result;
	return (result != 0) ? result : row1 - row2;
    }

    private void checkModel() {
	if (indexes.length != getRowCount())
	    reallocateIndexes();
    }

    private int convertRowIndexToView(int modelRow) {
	for (int i = 0; i < indexes.length; i++) {
	    if (indexes[i] == modelRow)
		return i;
	}
	return -1;
    }

    private void reallocateIndexes() {
	int count = getRowCount();
	Integer[] order = new Integer[count];
	for (int i = 0; i < count; i++)
	    order[i] = new Integer(i);
	if (sortColumn >= 0 && sortColumn < getColumnCount()) {
	    Arrays.sort(order, new Comparator() {
		public int compare(Object a, Object b) {
		    return compareRows(((Integer) a).intValue(), ((Integer) b).intValue());
		}
	    });
	}
	int[] newIndexes = new int[count];
	for (int i = 0; i < count; i++)
	    newIndexes[i] = order[i].intValue();
	indexes = newIndexes;
    }

    // ------------------------------------------------------------------
    // Header: click to sort, arrow on the sorted column
    // ------------------------------------------------------------------

    /**
     * A click on a column header sorts by that column; a second click on
     * the same column reverses the order.
     */
    public void addMouseListenerToHeaderInTable(final CvBaseTable table) {
	table.setColumnSelectionAllowed(false);
	JTableHeader header = table.getTableHeader();
	if (header == null)
	    return;
	header.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
		if (viewColumn < 0 || e.getClickCount() != 1)
		    return;
		int column = table.convertColumnIndexToModel(viewColumn);
		setSortableColumn(table, column, (column == sortColumn) ? !ascending : true);
	    }
	});
    }

    /**
     * Sets the renderer that draws the header cells; null means the
     * table header's own default.
     */
    public void setDefaultHeaderRenderer(TableCellRenderer renderer) {
	defaultHeaderRenderer = renderer;
    }

    /**
     * Installs a header renderer that adds an arrow to the sorted column.
     */
    public void setUpHeaderRenderer(CvBaseTable table) {
	JTableHeader header = table.getTableHeader();
	if (header == null)
	    return;
	if (defaultHeaderRenderer == null)
	    defaultHeaderRenderer = header.getDefaultRenderer();
	header.setDefaultRenderer(new TableCellRenderer() {
	    public Component getTableCellRendererComponent(JTable t, Object value,
		    boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = defaultHeaderRenderer.getTableCellRendererComponent(t, value,
		    isSelected, hasFocus, row, column);
		if (c instanceof JLabel) {
		    JLabel label = (JLabel) c;
		    label.setHorizontalTextPosition(JLabel.LEFT);
		    if (t != null && column >= 0 &&
			t.convertColumnIndexToModel(column) == sortColumn)
			label.setIcon(new SortArrow(ascending));
		    else
			label.setIcon(null);
		}
		return c;
	    }
	});
    }

    /**
     * Small triangle pointing up (ascending) or down (descending).
     */
    static class SortArrow implements Icon {
	private boolean up;

	SortArrow(boolean up) {
	    this.up = up;
	}

	public int getIconWidth() {
	    return 8;
	}

	public int getIconHeight() {
	    return 8;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
	    g.setColor(Color.gray);
	    if (up)
		g.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y + 6, y + 6, y + 1}, 3);
	    else
		g.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y + 1, y + 1, y + 6}, 3);
	}
    }
}
