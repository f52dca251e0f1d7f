package com.sun.symon.base.console.views.table;

import static org.junit.Assert.assertEquals;

import com.sun.symon.base.console.WindowHelpers;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Rule;
import org.junit.Test;

/**
 * The sortable table model: the table shows the rows sorted by a column,
 * and view rows map back to the model rows the data lives in.
 */
public class CvBaseTableModelTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    private static Vector row(Object name, int size) {
        Vector row = new Vector();
        row.addElement(name);
        row.addElement(new Integer(size));
        return row;
    }

    // model rows: 0 = (b, 2), 1 = (a, 10), 2 = (c, 1)
    private static CvBaseTableModel model() {
        Vector rows = new Vector();
        rows.addElement(row("b", 2));
        rows.addElement(row("a", 10));
        rows.addElement(row("c", 1));
        return new CvBaseTableModel(new String[] {"name", "size"}, rows);
    }

    private static String names(CvBaseTableModel m) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m.getRowCount(); i++)
            sb.append(m.getValueAt(i, 0));
        return sb.toString();
    }

    @Test
    public void aSortableTableShowsRowsByTheFirstColumnAndMapsThemToTheModel() {
        CvBaseTableModel m = model();
        new CvBaseTable(m);
        assertEquals("abc", names(m));
        assertEquals(1, m.convertRowIndexToModel(0));
        assertEquals(0, m.convertRowIndexToModel(1));
        assertEquals(2, m.convertRowIndexToModel(2));
        assertEquals(new Integer(10), m.getValueAt(0, 1));
        assertEquals(-1, m.convertRowIndexToModel(-1));
        assertEquals(-1, m.convertRowIndexToModel(3));
    }

    @Test
    public void anUnsortedModelShowsTheModelOrder() {
        CvBaseTableModel m = model();
        assertEquals("bac", names(m));
        assertEquals(1, m.convertRowIndexToModel(1));
    }

    @Test
    public void numbersSortByValueAndDescendingReverses() {
        CvBaseTableModel m = model();
        CvBaseTable table = new CvBaseTable(m);
        m.setSortableColumn(table, 1, false);
        assertEquals("abc", names(m));   // 10, 2, 1 (as text "2" > "10")
        m.setSortableColumn(table, 1, true);
        assertEquals("cba", names(m));
    }

    @Test
    public void selectionFollowsItsRowWhenResorted() {
        CvBaseTableModel m = model();
        CvBaseTable table = new CvBaseTable(m);
        table.setRowSelectionInterval(0, 0);   // "a"
        m.setSortableColumn(table, 0, false);
        assertEquals(2, table.getSelectedRow());
        assertEquals("a", m.getValueAt(table.getSelectedRow(), 0));
    }

    @Test
    public void rowEditsTakeViewRowsAndKeepTheSortOrder() {
        CvBaseTableModel m = model();
        new CvBaseTable(m);
        m.addRow(row("aa", 5));
        assertEquals("aaabc", names(m));
        m.deleteRow(0);                       // "a", model row 1
        assertEquals("aabc", names(m));
        assertEquals(3, m.getRowCount());
        m.modifyRow(0, row("z", 0));          // "aa" becomes "z" in place
        assertEquals("z", m.getValueAt(0, 0));
        m.fireTableDataChanged();
        assertEquals("bcz", names(m));
    }

    @Test
    public void listenersHearOfCellChangesInViewRows() {
        CvBaseTableModel m = model();
        new CvBaseTable(m);
        final int[] heard = {-2};
        m.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                heard[0] = e.getFirstRow();
            }
        });
        m.setValueAt("aa", 0, 0);             // model row 1, view row 0
        assertEquals(0, heard[0]);
        assertEquals("aa", m.getRealValueAt(1, 0));
    }
}
