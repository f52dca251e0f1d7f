package com.sun.symon.apps.process.console;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Sorts the rows of the model it wraps without touching the model: a row
 * index map sends every view row to its model row.  Numbers (Integer, Double)
 * compare by value, everything else by its text; equal rows keep the model's
 * order.  A click on a table header sorts on that column; a second click on
 * the same column reverses the order.
 */
public class TableSorter extends TableMap
{
    int[] indexes = new int[0];
    boolean ascending = true;
    int lastSortedColumn = -1;

    public TableSorter(TableModel model)
    {
        setModel(model);
    }

    public void setModel(TableModel model)
    {
        super.setModel(model);
        reallocateIndexes();
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public void setLastSortedColumn(int column)
    {
        lastSortedColumn = column;
    }

    public Object getValueAt(int row, int column)
    {
        checkModel();
        return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object aValue, int row, int column)
    {
        checkModel();
        model.setValueAt(aValue, indexes[row], column);
    }

    public void tableChanged(TableModelEvent e)
    {
        reallocateIndexes();
        super.tableChanged(e);
    }

    public void sortByLastSortedColumn()
    {
        if (lastSortedColumn < 0 || lastSortedColumn >= getColumnCount())
            return;
        checkModel();
        mergeSort(indexes.clone(), indexes, 0, indexes.length);
        fireTableChanged(new TableModelEvent(this));
    }

    public void sortByColumn(int column, boolean ascending)
    {
        this.ascending = ascending;
        lastSortedColumn = column;
        sortByLastSortedColumn();
    }

    // Header clicks sort the table; the selected process stays selected.
    public void addMouseListenerToHeaderInTable(JTable table,
                                                SymonProcessPanel panel)
    {
        final JTable tableView = table;
        final SymonProcessPanel owner = panel;
        tableView.setColumnSelectionAllowed(false);
        tableView.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                int viewColumn = tableView.getColumnModel().
                    getColumnIndexAtX(e.getX());
                if (viewColumn == -1 || getRowCount() == 0)
                    return;
                int column = tableView.convertColumnIndexToModel(viewColumn);
                sortByColumn(column,
                    column == lastSortedColumn ? !ascending : ascending);
                if (owner != null && owner.processRowSelected)
                    reselect(tableView, owner);
            }
        });
    }

    void reselect(JTable tableView, SymonProcessPanel owner)
    {
        for (int i = 0; i < getRowCount(); i++) {
            if (getValueAt(i, owner.PID_COLUMN_ID).toString().
                equals(String.valueOf(owner.selectedPID))) {
                owner.selectedRowNumber = i;
                tableView.setRowSelectionInterval(i, i);
                return;
            }
        }
    }

    int compare(int row1, int row2)
    {
        Object o1 = model.getValueAt(row1, lastSortedColumn);
        Object o2 = model.getValueAt(row2, lastSortedColumn);
        int result;
        if (o1 == null || o2 == null)
            result = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
        else if (o1 instanceof Number && o2 instanceof Number) {
            double d1 = ((Number)o1).doubleValue();
            double d2 = ((Number)o2).doubleValue();
            result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
        } else
            result = o1.toString().compareTo(o2.toString());
        return ascending ? result : -result;
    }

    // stable merge sort of from[low..high) into to[low..high)
    void mergeSort(int[] from, int[] to, int low, int high)
    {
        if (high - low < 2)
            return;
        int middle = (low + high) / 2;
        mergeSort(to, from, low, middle);
        mergeSort(to, from, middle, high);
        int p = low;
        int q = middle;
        for (int i = low; i < high; i++) {
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }
    }

    void reallocateIndexes()
    {
        int rowCount = model.getRowCount();
        indexes = new int[rowCount];
        for (int row = 0; row < rowCount; row++)
            indexes[row] = row;
    }

    void checkModel()
    {
        if (indexes.length != model.getRowCount())
            reallocateIndexes();
    }
}
