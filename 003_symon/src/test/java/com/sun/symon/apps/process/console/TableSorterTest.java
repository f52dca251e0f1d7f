package com.sun.symon.apps.process.console;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The process table's sorter: rows are shown through an index map, numbers
 * compare by value, text by its characters, equal rows keep the model order,
 * and a changed model is shown unsorted until it is sorted again.
 */
public class TableSorterTest {

    private static SymonProcessTableModel model(Object[][] rows) {
        SymonProcessTableModel m = new SymonProcessTableModel();
        Vector data = new Vector();
        for (int i = 0; i < rows.length; i++) {
            Vector row = new Vector();
            for (int j = 0; j < rows[i].length; j++)
                row.addElement(rows[i][j]);
            data.addElement(row);
        }
        Vector names = new Vector();
        names.addElement("pid");
        names.addElement("cpu");
        names.addElement("user");
        m.setDataVector(data, names);
        return m;
    }

    private static String column(TableSorter s, int col) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.getRowCount(); i++)
            sb.append(i == 0 ? "" : ",").append(s.getValueAt(i, col));
        return sb.toString();
    }

    private static final Object[][] ROWS = {
        {new Integer(9), new Double(1.5), "root"},
        {new Integer(10), new Double(12.0), "daemon"},
        {new Integer(2), new Double(1.5), "adm"},
        {new Integer(100), new Double(0.25), "root"},
    };

    @Test
    public void sortsDescendingOnCpuAsThePanelStarts() {
        TableSorter s = new TableSorter(model(ROWS));
        s.setAscending(false);
        s.setLastSortedColumn(1);
        s.sortByLastSortedColumn();
        assertEquals("12.0,1.5,1.5,0.25", column(s, 1));
        // the rows with equal cpu keep their model order
        assertEquals("10,9,2,100", column(s, 0));
    }

    @Test
    public void comparesNumbersByValueAndTextByCharacters() {
        TableSorter s = new TableSorter(model(ROWS));
        s.sortByColumn(0, true);
        assertEquals("2,9,10,100", column(s, 0));
        s.sortByColumn(2, true);
        assertEquals("adm,daemon,root,root", column(s, 2));
        assertEquals("9,100", s.getValueAt(2, 0) + "," + s.getValueAt(3, 0));
    }

    @Test
    public void writesThroughToTheModelRow() {
        SymonProcessTableModel m = model(ROWS);
        TableSorter s = new TableSorter(m);
        s.sortByColumn(0, false);
        s.setValueAt("nobody", 0, 2);
        assertEquals("nobody", m.getValueAt(3, 2));
    }

    @Test
    public void aNewModelIsShownInItsOwnOrderUntilSortedAgain() {
        SymonProcessTableModel m = model(ROWS);
        TableSorter s = new TableSorter(m);
        s.sortByColumn(0, true);
        m.removeRow(0);
        assertEquals("10,2,100", column(s, 0));
        s.sortByLastSortedColumn();
        assertEquals("2,10,100", column(s, 0));
    }
}
