package com.sun.symon.base.console.grouping.table;

import com.sun.symon.base.console.views.table.CvBaseTableModel;

import java.util.Vector;

import javax.swing.table.TableCellEditor;

/**
* This class provides a table data model for CgTable.
*
* @see CgTable
*/
public class CgTblModel extends CvBaseTableModel {
    /**
    * Boolean value to see if it is creating row
    */
    boolean isCreatingRow = false;

    /**
    * Boolean value to see if table is editable
    */
    boolean tableEditable = true;

    /**
    * Column format information array
    *
    * @see CgTblColumnFormat
    */
    CgTblColumnFormat[] columnFormats;

    /**
    * Vector to save CellEditable information for last row
    */
    Vector lastRowEditInfo = new Vector();

    /**
    * CgData class
    */
    static Class cgDataClass;

    /**
    * Constructor for a CgTblModel.
    */
    public CgTblModel() {
        super();
    }

    /**
    * Constructor for a CgTblModel with column titles and data.
    *
    * @param colHeadings - an array of column titles
    * @param data - a vector of rows of data
    */
    public CgTblModel(String[] colHeadings, Vector data) {
        super(colHeadings, data);
    }

    /**
    * notify that it is beginning of creating a new row
    */
    public void beginCreateRow() {
        isCreatingRow = true;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so callers such
     * as getColumnClass need no try block.
     */
    static Class loadClass(String name) {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
    * notify that created new row.
    */
    public void finishCreating() {
        isCreatingRow = false;
    }

    /**
    * returns class type of given column.
    *
    * @param columnIndex - the target column index
    * @return class type of given column.
    */
    public Class getColumnClass(int columnIndex) {
        // Every column reports the CgData class, so one renderer and editor type applies to all
        // cells. The class is looked up once and cached in the static field shared by all models.
        if (cgDataClass != null) {
    	return cgDataClass;
    } else {
        String clsName =  "com.sun.symon.base.console.grouping.table.CgData";// NO  I18N
        cgDataClass=loadClass(clsName);
        return cgDataClass;
    }
    }

    /**
    * returns default value of specific column.
    *
    * @param column - the column index of the target column
    * @return Default value of the given column.
    */
    public CgData getColumnDefaultVal(int column) {
        // Out-of-range columns give null rather than throwing. columnFormats must already be set
        // through setColFormats, or this dereferences null.
        if (column >=0 && column <columnFormats.length)
        return columnFormats[column].getDefaultValue();
        else
        return null;
    }

    /**
    * returns Cell editor for given column.
    *
    * @param column - the column index of the target column
    * @return Cell editor for given column.
    */
    public TableCellEditor getColumnEditor(int column) {
        if (column >=0 && column<columnFormats.length)
        return  columnFormats[column].getCellEditor();
        else
        return null;
    }

    /**
    * returns header tooltip for specific column.
    *
    * @param col - column index of target column.
    * @return String value of tooltip for given column.
    *
    * @see CgTblColumnFormat
    */
    public  String  getColumnToolTip(int col) {
        if (col >=0 && col <columnFormats.length){
            return columnFormats[col].getToolTip();
            }
        else {
            return null;
        }
    }

    /**
    * returns row data for a given row.
    *
    * @param row - row  index of target row.
    * @return vector for given row.
    */
    public Vector getRowData(int row) {
        // Dummy cells become null here, while all other cells are passed on as the same objects.
        // For example, [a, dummy, b] gives [a, null, b].
        Vector value = getValueOfRow(row);
        Vector newValue = new Vector();
        for (int i=0; i<value.size(); i++)
           if ((CgData)value.get(i)!=null && ((CgData)value.get(i)).isDummy())
               newValue.add(null);
           else
               newValue.add((CgData)value.get(i));
        return newValue;
    }

    /**
    * returns value for a given row.
    *
    * @param row - row  index of target row.
    * @return vector for given row.
    */
    public Vector getValueOfRow(int row) {
        Vector rowValue = new Vector();
        // Gives null for a negative row or one greater than the row count. Otherwise there is one
        // entry per model column.
        if (row < 0 || row >getRowCount())
            return null;
        for (int col=0; col< this.getColumnCount(); col++)
            rowValue.add(getValueAt(row, col));
        return rowValue;
    }

    /**
    * Insert new row at given index(row).
    *
    * @param val row data
    * @param row index to insert row
    */
    public void insertRow(Vector val, int row) {
        // Writes straight into the inherited rows vector, so the insert event must follow for
        // views to see the new row. Vector allows row equal to the current size, which appends.
        rows.insertElementAt(val, row);
        fireTableRowsInserted(row,row);
    }

    /**
    * returns cell editability information at specified cell.
    *
    * @param row - the row being queried
    * @param column - the column being queried
    * @return true if the cell is editable, othwise return false
    */
    public boolean isCellEditable(int row, int column) {
        // Precedence: the table-wide flag wins, then the bounds check, then the cell's own CgData
        // edit status. Any other status falls through to the last-row rules and then to the column
        // format.
        if (tableEditable == false)
            return false;
        if (row<0 ||row>=getRowCount() || column <0 || column >=getColumnCount())
            return false;
        Object value = getValueAt(row, column);
        if (value != null && value instanceof CgData) {
            int t = ((CgData)value).getEditStatus();
            if (t == CgData.EDITABLE)
               return true;
            else if (t == CgData.NONEDITABLE)
               return false;
        }
        // The last row is the creation row. Until beginCreateRow only its column 0 is editable.
        // During creation a non-null lastRowEditInfo entry overrides the column format. That
        // vector needs one slot per column from resetLastRowCellEditable, or get throws.
        if (row==getRowCount()-1)
           if (isCreatingRow == false)
               if (column == 0)
                  return true;
               else
                  return false;
           else
               if (lastRowEditInfo.get(column) != null)
                  return ((Boolean)lastRowEditInfo.get(column)).booleanValue();
               else
                  return columnFormats[column].isColEditable();
        if (column >=0 && column < columnFormats.length)
            return columnFormats[column].isColEditable();
        else
            return false;
    }

    /**
    * reset cell editable state for last row.
    */
    public void resetLastRowCellEditable() {
        // Builds a fresh vector with one null per column. Null means "use the column format" in
        // isCellEditable.
        lastRowEditInfo = new Vector();
        for (int i=0; i<getColumnCount(); i++)
            lastRowEditInfo.add(null);
    }

    /**
    * builds up given column formats.
    *
    * @param forms Column Format array.
    * @see CgTblColumnFormat
    */
    public void setColFormats(CgTblColumnFormat[] forms) {
        // The array is stored as given, so later changes to it by the caller show up in this
        // model.
        columnFormats  = forms;
    }

    /**
    * sets default value for a given column.
    *
    * @param column index of the given column.
    * @param val default value for the given column.
    */
    public void setColumnDefaultVal(int column, CgData val ) {
        if (column >=0 && column <columnFormats.length)
        columnFormats[column].setDefaultValue(val);
        else
        return;
    }

    /**
    * sets cell editable for last row and given  colum.
    *
    * @param column index of the given column.
    * @param value flag to set the editability.
    */
    public void setLastRowCellEditable(int column, boolean value) {
        // setElementAt only replaces an existing slot, so resetLastRowCellEditable must have sized
        // the vector first.
        lastRowEditInfo.setElementAt(new Boolean(value), column);
    }

    /**
    * sets Table editable.
    *
    * @param value flag to notify table is editable or not.
    */
    public void setTableEditable(boolean value) {
        tableEditable = value;
    }

    /**
    * Set the value at the specified location
    *
    * @param aValue Object value that need to be set
    * @param row target row to set value
    * @param column target column to set value
    */
    public void setValueAt(Object aValue, int row, int column) {
      super.setValueAt(aValue, row, column);
      // Fires a whole-table change after every single cell update, so listeners refresh all rows,
      // not just this cell.
      fireTableDataChanged();
    }
}
