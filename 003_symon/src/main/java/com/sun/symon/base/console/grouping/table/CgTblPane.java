package com.sun.symon.base.console.grouping.table;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * This class provides  panel to hold Configurable Grouping Table component.
 *
 * <pre>
 *       // assume column 0 and column 1 have been editable before.
 *       CgTblColumnFormat[] tag = new CgTblColumnFormat[2]; // prepared table column format
 *       CgCondColumnFormat instCol = new CgCondColumnFormat();
 *       CgCondColumnFormat valCol = new CgCondColumnFormat();
 *       tag [0] =  instCol;
 *       tag[1] = valCol;
 *       CgTblPane pane = new CgTblPane(tag, true); // build up structure of table
 *       CgData[][] firstData = new CgData[3][2]; // prepare first table data(3 rows, 2 columns)
 *       firstData[0][0] = new CgData("0-0", null);
 *       firstData[0][1] = new CgData("0-1", null);
 *       firstData[1][0] = new CgData("1-0", null);
 *       firstData[1][1] = new CgData("1-1", null);
 *       firstData[2][0] = new CgData("2-0", null);
 *       firstData[2][1] = new CgData("2-1", null);
 *
 *       pane.setData(firstData);       // prepare first table data for table
 *       pane.setCellEditable(0,0, false); // set row 0 column 0 to noneditable;
 *</pre>
 *       Column format information is implemented by prepared classes, like
 * {@link CgCondColumnFormat}, {@link CgVectorColumnFormat}...
 *
 *
 * @see CgTable
 * @see CgTblColumnFormat
 * @see CgCondColumnFormat
 * @see CgRowTransListener
*/
public class CgTblPane extends JPanel implements CgRowTransListener {

    /**
     * Table editable flag
     */

	private boolean editable;
    /**
     * number of columns for this table
     */

	private int columnNum;

    /**
     * Configurable Grouping table
     */

	private CgTable table;

    /**
     * Table data model
     */

	private CgTblModel model;

    /**
     * Pushed to the table only when one exists. A pane built without formats keeps the value here
     * only.
     */
    private boolean confirmRow = true;

    /**
     * flag information of cell status
     */

    static int TRUE = 0;
    static int FALSE = 1;
    static int USEDEFAULT = 2;

	/**
	 * When false on an editable pane, the table keeps a trailing empty creation row. addRow and
	 * both setData methods allow for that row.
	 */
	private boolean noNewRow = false;

    /**
     * Constructor for creating a CgTblPane. Column Format will be needed for making table structure.
     *
     */


    public CgTblPane() {
       // With null formats no table or model is created. Methods without a null check then fail
       // until a table exists.
       this (null, true);
    }

    /**
     * Constructor for creating a CgTblPane with editable flag specification.
     * Column Format will be needed for making table structure.
     *
     */
	public CgTblPane(boolean tableEditable) {
       this (null, tableEditable);
	}

    /**
     * Constructor for creating a CgTblPane with Table column format information
     * and table editable flag.
     *
     * @param colForms column format information
     * @param editable editable flag
     *
     * @see CgTblColumnFormat
     */

    public CgTblPane(CgTblColumnFormat[] colForms, boolean editable) {
		// Vertical BoxLayout stacks the header added in setupTable above the scroll pane.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.editable = editable;
     	 if (colForms != null)
            setupTable(colForms);
    }

    /**
     * registers the CgCancelRowSaveListener parameter.
     *
     * @param listener CgRowSaveListener
     *
     * @see CgCancelRowSaveListener
     */
    public void addCgCancelRowSaveListener(CgCancelRowSaveListener listener) {
        if (table != null)
           table.addCgCancelRowSaveListener(listener);
    }

    /**
     * registers the CgRowSaveListener parameter.
     *
     * @param listener CgRowSaveListener
     *
     * @see CgRowSaveListener
     */
    public void addCgRowSaveListener(CgRowSaveListener listener) {

        if (table != null)
           table.addCgRowSaveListener(listener);
    }

    /**
     * registers the CgTblSelectListener.
     *
     * @param listener CgTblSelectListener
     *
     * @see CgTblSelectListener
     */
    public void addCgTblSelectListener(CgTblSelectListener listener) {
        if (table != null)
           table.addCgTblSelectListener(listener);
    }

    /**
     * registers the CgTblUpdateListener parameter.
     *
     * @param listener CgTblUpdateListener
     *
     * @see CgTblUpdateListener
     */

    public void addCgTblUpdateListener(CgTblUpdateListener listener) {
        if (table != null)
           table.addCgTblUpdateListener(listener);
    }

     /**
     * adds data row with specified data (not editable row).
     *
     * @param data Vector for the row (note that the size of the vector
     *             must be equal to column number), null means related column is prepared only.
	 *
     * @see CgTable
     */

    public void addRow(Vector data) {
	   int index;
	   // Inserts before the trailing creation row so that it stays last. With 5 rows the index is
	   // 4, or 3 when noNewRow is set. With fewer rows it is clamped to 0.
	   if (noNewRow == false)
           index = getRowCount() - 1;
       else
           index = getRowCount() - 2;
	   if (index < 0)
        	index = 0;
	   else if (index > getRowCount()) {
	       index = getRowCount() - 1;
	   }
        table.insertRow(data, index);
    }
    /**
     * converts an array of Object to a vector.
     *
     * @param arr Object array
     * @return Vector that converted.
     *
     * @see CgTable
     */
    public static Vector array2Vector(Object[] arr) {
        // The array must not be null. Null elements are kept as null entries.
        Vector rowValue = new Vector();
        for (int i=0; i<arr.length; i++)
            rowValue.add(arr[i]);
        return rowValue;
    }

    /**
     * clears selection.
     */
    public void clearSelection() {
        table.clearSelection();
    }

    /**
     * delete columns at specific row.
     *
     * @param row row index.
     */
    public void deleteRow(int row) {
        table.deleteRow(row);
    }

    /**
     * gets defualt value of specific column.
     *
     * @param column the target column.
     * @return a default value, could be null of column not exists.
     */
    public CgData getColumnDefaultVal(int column) {
       // Converts the view column to the model column before reading the format. Column reordering
       // is disabled, but the conversion keeps this correct either way.
       int index = table.convertColumnIndexToModel(column);
       return model.getColumnDefaultVal(index);
    }

    /**
     * returns last edited column.
     *
     * @return last edited column.
     */
    public int getPreEditingColumn() {
        return table.getPreEditingColumn();
    }


    /**
     * returns row index for last row that have been edited.
     *
     * @return last edited row index.
     */
    public int getPreEditingRow() {
        return table.getPreEditingRow();
    }


    /**
     * gets row count of this table.
     *
     * @return row number of table.
     */

    public int getRowCount() {
        return table.getRowCount();
    }

    /**
     * gets values of a specific row,  default value is null for dummy columns.
     *
     * @param row the target row.
     * @return the values for the target row.
     */

    public Vector getRowData(int row) {
        Vector rowValue = new Vector();
        for (int col=0; col < table.getColumnCount(); col++)
            rowValue.add(getValueAt(row,col) );
        return rowValue;
    }

    /**
     * gets the selected row.
     *
     * @return row index of the selected row.
     */
    public int getSelectedRow(){
        return table.getSelectedRow();
    }

    /**
     * gets  the selected rows count.
     *
     * @return  count of selected rows.
     */
    public int getSelectedRowCount(){
        return table.getSelectedRowCount();
    }

    /**
     * gets CgTable.
     *
     * @return CgTable instance.
     */
    public CgTable getTable(){
        return table;
    }

    /**
     * gets a value of the target cell.
     *
     * @param row target row.
     * @param col target column.
     * @return the value of target cell, null means the cell is dummy
     */
    public Object getValueAt(int row, int col) {
        // Every cell value must be a CgData or the cast throws. Dummy cells are reported as null,
        // so callers cannot tell them from empty cells.
        CgData value = (CgData)table.getCurrentValueAt(row, col);
        if (value !=null && value.isDummy())
           value = null;
        return value;
    }

    /**
     * see if the given cell is editable.
     *
     * @param row target row.
     * @param column target column.
     * @return true if the the cell is editable.
     */
	public boolean isCellEditable(int row, int column) {
		return table.isCellEditable(row, column);
	}

    /**
     * indicates that no new row exists in the table.
     *
     * @return true if no new row for Modification and Creation.
     */
	public boolean isNoNewRow() {
		return noNewRow;
	}

    /**
     * indicates that data of table has been updated after last clean flag setting.
     * The flag indicator is set by CgTblPane.setTableDataUpdated.
     *
     * @return true if table data has been updated
     * @see #setTableDataUpdated
     */

 	public boolean isTableDataUpdated() {
        return table.isDataUpdated();
    }

    /**
     * indicates that a cell is being editing.
     *
     * @return true if a cell is being edited
     */
    public boolean isTableEditing() {
        return table.isEditing();
    }

    /**
     * Removes all rows in this table.
     *
     */

    public void removeAllRows() {
        // delete from the end so that remaining indexes stay valid
        for (int i=table.getRowCount()-1; i>=0; i--){
            table.deleteRow(i);
        }
    }

    /**
     * Unregisters the CgCancelRowSaveListener parameter.
     *
     * @param listener CgCancelRowSaveListener
     *
     * @see CgCancelRowSaveListener
     */
    public void removeCgCancelRowSaveListener(CgCancelRowSaveListener listener) {
        if (table != null)
           table.removeCgCancelRowSaveListener(listener);
    }

    /**
     * Unregisters the CgRowSaveListener parameter.
     *
     * @param listener CgRowSaveListener
     *
     * @see CgRowSaveListener
     */
    public void removeCgRowSaveListener(CgRowSaveListener listener) {
        if (table != null)
           table.removeCgRowSaveListener(listener);
    }

    /**
     * Unregisters the CgTblSelectListener.
     *
     * @param listener CgTblSelectListener
     *
     * @see CgTblSelectListener
     */
    public void removeCgTblSelectListener(CgTblSelectListener listener) {
        if (table != null)
           table.removeCgTblSelectListener(listener);
    }

    /**
     * Unregisters the CgTblUpdateListener parameter.
     *
     * @param listener CgTblUpdateListener
     *
     * @see CgTblUpdateListener
     */

    public void removeCgTblUpdateListener(CgTblUpdateListener listener) {
        if (table != null)
           table.removeCgTblUpdateListener(listener);
    }

    /**
     * Cancel currently editing cell value and reset to preValue for this cell.
     *
     */
    public void resetWorkingCell() {
        table.resetWorkingCell();
   }
    /**
     * Cancel currently editing row value and reset to preRowValue for the whole row.
     *
     */
    public void resetWorkingRow() {
        table.resetWorkingRow();
   }
    /**
     * sets cell editable for specified cell.
     *
     * @param row target row
     * @param column target column
     * @param editable editable flag for the target cell
     */

    public void setCellEditable(int row, int column, boolean editable) {
        table.setCellEditable(row, column, editable);
    }

    /**
     * sets default value for specific column.
     *
     * @param column the target column.
     * @param value default value
     */
    public void setColumnDefaultVal(int column, CgData value) {
       int index = table.convertColumnIndexToModel(column);
       model.setColumnDefaultVal(index, value);
    }

    /**
     * sets Data for specified Vector.
     *
     * @param data Vector data
     */
    public void setData(Vector data) {

        // Any open editor is dropped before the rows are cleared, so that no editor stays on a row
        // that is being removed. The creation row is added back only at the end, so it ends up
        // last.
        if (table.isEditing())
            table.removeEditor();
        table.resetStatus();
        model.removeAllRows();
        model.addData(data);
        if (editable && noNewRow == false)
            table.newCreatingRow();
	}

    /**
     * sets Data for specified CgData[][].
     *
     * @param data table data in CgData form.
     */
	public void  setData(CgData[][] data){
        if (table.isEditing())
            table.removeEditor();
        table.resetStatus();
        model.removeAllRows();
        // A null array leaves the table empty, apart from the creation row added below.
        if (data != null){
            Vector item;
            for (int i=0; i<data.length; i++) {
                item = array2Vector(data[i]);
                table.addRow(item);
            }
        }
       if (editable && noNewRow == false)
            table.newCreatingRow();
	}

    /**
     * sets cell editable for last row.
     *
     * @param column the target column.
     * @param value editable flag
     *
     * @see CgTable
     */
    public void setLastRowCellEditable(int column, boolean value) {
        table.setLastRowCellEditable(column, value);
    }

    /**
     * sets no new row, this will be sent to CgTable
     *
     * @param val true if no new row will be created.
     */
    public void setNoNewRow(boolean val) {
        // Kept on the pane even without a table, so isNoNewRow still reports it.
        noNewRow = val;
        if (table != null)
           table.setNoNewRow(noNewRow);
    }

    /**
     * sets intervals to select row
     *
     * @param first first row index
     * @param last last row index
     */
	public void setRowSelectionInterval(int first, int last) {
        table.setRowSelectionInterval(first, last);
    }

    /**
     * sets the confirm dialog shown or not while saving a row.
     *
     * @param confirm the confirm dialog will be shown or not.
     */

    public void setShowConfirmForRow(boolean confirm){
        confirmRow = confirm;
        if (table != null)
           table.setConfirmRow(confirmRow);
    }

    /**
     * Data updated flag for table.
     *
     * @param value Data updated.
     * @see #isTableDataUpdated
     */
    public void setTableDataUpdated(boolean value) {
        table.setDataUpdated(value);
    }

    /**
     * sets value of a target cell to specified value.
     *
     * @param val Object value
     * @param row Row index
     * @param col column index
     */
    public void setValueAt(Object val, int row, int col) {
        table.setValueAt(val, row, col);
    }

    /**
     * builds up table with specified CgTblColumnFormat array.
     *
     * @param tag column format
     *
     * @see CgTblColumnFormat
     * @see CgCondColumnFormat
     * @see CgVectorColumnFormat
     * @see CgStringColumnFormat
     * @see CgBooleanColumnFormat
     */

    private void setupTable( CgTblColumnFormat[] tag ) {
        if (tag == null)
			return;
		String[] colTitles = new String[tag.length];
		for (int i=0; i < tag.length; i++)
            colTitles[i] = tag[i].getColHeading();
		// Field initializers have already run, so noNewRow is still false here. The creation row
		// below therefore only depends on editable.
		columnNum = tag.length;
		model = new CgTblModel( colTitles, new Vector());
		model.setColFormats(tag);
        // The model and table are built fresh each time, with no rows, before the creation row is
        // added.
        table = new CgTable( model, false );
		table.setIsEditable(editable);
		if (editable)
            table.newCreatingRow();

		// The header is added to the panel itself, above the scroll pane. Alignment 0 keeps both
		// lined up on the left under BoxLayout.
		JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setAlignmentX(0f);
        // Disabling reordering keeps view and model column indexes identical.
        tableHeader.setReorderingAllowed(false);
		add(tableHeader);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	    scroll.setAlignmentX(0f);
		add(scroll);
    }

   /**
     * working functon/callback method that is called when transaction listeners
     * in Viewer holding CgTblPane finish job.
     *
     *
     * @param e CgRowTransEvent
     * @see CgRowTransListener
     */
    public void transactionFinished(CgRowTransEvent e) {
   	   // Type 0 commits the working row: the editor is dropped, then submitted runs. This happens
   	   // only on the event dispatch thread, and off it type 0 does nothing. Any other type rolls
   	   // the row back whatever the thread.
   	   if (e.getType() == 0) {
           if (SwingUtilities.isEventDispatchThread()) {
              if (table.isEditing()) {
         	     table.removeEditor();
              }
              table.submitted();
              table.revalidate();
           }
       } else
           table.resetWorkingRow();
    }
}
