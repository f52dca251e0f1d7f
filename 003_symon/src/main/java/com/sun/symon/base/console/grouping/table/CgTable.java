/*
 * A Swing table whose last row can act as an entry row for new records; edits are stored as CgData
 * cell values and tracked for one working row, which can be saved or rolled back when the user
 * picks another row. The constructor puts one shared renderer on every header and cell, sizes the
 * columns from their headers, and sends selection changes to fireTblSelect. editingStopped writes
 * the edited value and, on the entry row, fills non-editable cells with column defaults and moves
 * the highlighted input cell to the next editable column. A custom single-selection model catches
 * row changes and calls showConfirmationDialog, which notifies save or cancel listeners;
 * resetWorkingRow restores the row from oldRowValue or lastRowData, and submitted clears the state
 * and appends a fresh entry row. Every method casts the model to CgTblModel.
 */
package com.sun.symon.base.console.grouping.table;

import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.console.views.table.CvBaseTable;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

//////////////////////////////////////////////////////////
public class CgTable extends CvBaseTable
{
    /**
     * Table-wide editability read by the renderer; setIsEditable keeps it in step with the model's
     * own flag.
     */
    boolean isEditable = true;
    /**
     * Set by editingStopped once a changed value is written; cleared by resetStatus,
     * resetWorkingRow and submitted. Together with customUpdated it decides through isDataUpdated
     * whether a row change raises the confirmation dialog.
     */
    boolean updated = false;
    boolean customUpdated = false;  // set to dataUpdated state by an external component

    /**
     * Snapshot of a row taken on the first commit in that row, before the new value is written, so
     * resetWorkingRow can put the row back.
     */
    Vector oldRowValue; // original value of the row that we are editing;
    /**
     * Labels of the entry row as built by newCreatingRow; resetWorkingRow rebuilds the last row
     * from them.
     */
    Vector lastRowData = new Vector(); // cell value of the last row;
    /**
     * Row reported in the last SELECT event, so fireTblSelect fires once per row change; -1 means
     * none.
     */
    int previousSelectRow = -1;

    /**
     * Row with pending edits, or -1. showConfirmationDialog treats -1 with customUpdated false as
     * nothing to confirm.
     */
    int workingRow = -1;
    /**
     * The cell drawn in dark blue as the next input cell; -1 means no cell is highlighted.
     */
    int rowForInput = -1;
    int columnForInput = -1;
    /**
     * Stored value of the cell when its editor was last prepared; resetWorkingCell writes it back.
     */
    Object editingCellValue = null;

    /**
     * When true the last row is treated as an ordinary row: editingStopped does not advance the
     * input cell and submitted appends no new entry row.
     */
    boolean noNewRow = false;
    /**
     * Cell passed to the most recent prepareEditor call, kept even after editing ends.
     */
    int preEditingRow = -1;
    int preEditingColumn = -1;

    protected static final Font DEFAULT_FONT =
        new Font("dialog", Font.PLAIN, 12);
    protected static final Font HEADER_FONT =
        new Font("dialog", Font.BOLD, 12);

    /**
     * When false the selection model never shows the confirmation dialog, whatever isDataUpdated
     * says.
     */
    private boolean confirmRow = true;
    static Color TBL_BACKGROUND = Color.white;

    /**
     * Listener lists are notified in the order added; adding the same listener twice makes it
     * notified twice, and remove drops one occurrence.
     */
    Vector saveListener = new Vector();
    Vector cancelListener = new Vector();
    Vector selectListeners = new Vector();
    Vector updateListeners = new Vector();

    //////////////////////////////////////////////////////////////
    public CgTable()
    {
        this(null, false);
    }

    //////////////////////////////////////////////////////////////
    public CgTable (TableModel tableModel)
    {
        this(tableModel, false);
    }

    //////////////////////////////////////////////////////////////
    public CgTable (TableModel tableModel, boolean useDefRender)
    {
        super(tableModel, false);

        // One renderer instance serves every header and cell; it builds a new label on each call.
        CgTblCellRender defRender = new CgTblCellRender(this);

        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setHeaderRenderer(defRender);
            column.setCellRenderer(defRender);

            // Must run after setHeaderRenderer, because columnHeaderWidth measures with the
            // column's header renderer; the first column is measured with the click prompt text
            // instead of its heading.
            int dm = columnHeaderWidth(column, i == 0);
            column.setPreferredWidth(dm);
        }

        this.setColumnSelectionAllowed(false);
        // Three pixels are added to the default row height.
        this.setRowHeight(this.getRowHeight() + 3);
        // Every selection event goes to fireTblSelect, which filters out repeats for the same row.
        this.getSelectionModel().addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged (ListSelectionEvent e)
                {
                    fireTblSelect(e);
                }
            });
    }

    //////////////////////////////////////////////////////////////
    // add a listener for table data modifing cancel event
    //
    public void addCgCancelRowSaveListener (CgCancelRowSaveListener listener)
    {
        cancelListener.add(listener);
    }

    //////////////////////////////////////////////////////////////
    // add a listener for table data update event
    public void addCgRowSaveListener (CgRowSaveListener listener)
    {
        saveListener.add(listener);
    }

    //////////////////////////////////////////////////////////////
    public void addCgTblSelectListener (CgTblSelectListener listener)
    {
        selectListeners.add(listener);
    }

    //////////////////////////////////////////////////////////////
    // add a listener for table update.
    public void addCgTblUpdateListener (CgTblUpdateListener listener)
    {
        updateListeners.add(listener);
    }

    //////////////////////////////////////////////////////////////
    public void addRow (Vector rowData)
    {
        ((CgTblModel) this.getModel()).addRow(rowData);
        // The input row moves to the new last row; columnForInput is left as it was.
        rowForInput = this.getRowCount() - 1;
    }

    //////////////////////////////////////////////////////////////
    public void clearSelection()
    {
        // Reset before super so that selecting the same row again later fires a new SELECT; the
        // super call itself leads to a DESELECT event through the selection listener.
        previousSelectRow = -1;
        super.clearSelection();
    }

    //////////////////////////////////////////////////////////////
    // calculates the width of the header cell
    public int columnHeaderWidth (TableColumn column, boolean isFirst)
    {
        // Needs a header renderer already set on the column; with none, hr is null and the call
        // below throws NullPointerException.
        TableCellRenderer hr = column.getHeaderRenderer();
        Object headerValue = (
            isFirst ? (Object) CgUtil.getI18nMsg("standard.click")
                    : (Object) column.getHeaderValue()
        );

        // The renderer is asked for an unselected, unfocused component at row 0, column 0, and its
        // preferred width is used; for example a 70-pixel label gives 100 for the first column and
        // 70 for the others.
        Component comp = hr.getTableCellRendererComponent(this, headerValue,
                                                          false, false, 0, 0);
        if (isFirst)
            return ((int) comp.getPreferredSize().width) + 30;
        else
            return (int) comp.getPreferredSize().width;
    }

    //////////////////////////////////////////////////////////////
    // Creates default selection model
    //
    protected ListSelectionModel createDefaultSelectionModel()
    {
        // Passing this as both arguments gives the selection model the table it consults before
        // any row change.
        return new CgTblSelectionModel(this, this);
    }

    //////////////////////////////////////////////////////////////
    // delete a row foe given row number;
    public void deleteRow (int rowNum)
    {
        // Out-of-range rows are ignored without error.
        if (rowNum < 0 || rowNum >= this.getRowCount())
            return;

        // The editor is dropped without committing, so no pending value is written into a row that
        // is about to go.
        if (isEditing() && rowNum == this.editingRow)
            removeEditor();

        // Clearing the selection fires DESELECT to select listeners before the row leaves the
        // model.
        if (rowNum == this.getSelectedRow())
            clearSelection();

        ((CgTblModel) this.getModel()).deleteRow(rowNum);
        // After deletion the input row points at the new last row, or -1 when the table is empty.
        rowForInput = this.getRowCount() - 1;
    }

    //////////////////////////////////////////////////////////////
    // Invoked when editing is finished on the editor.
    //
    public void editingStopped (ChangeEvent e)
    {
        // Save editor in local var, since removeEditor sets it to null
        CellEditor editor = getCellEditor();
        // Nothing to commit when no editor is active.
        if (editor == null)
            return;

        boolean sameAsOld = false;
        Object editingValue = editor.getCellEditorValue();
        // On the first commit in a row other than the working row, that row is copied before any
        // write so it can be rolled back; later commits in the same row keep the first copy.
        if (workingRow != editingRow)
        {
            oldRowValue = ((CgTblModel) this.getModel()).getValueOfRow(editingRow);
        }

        // workingRow only changes after the snapshot test above, so the comparison there still
        // sees the previous working row.
        notifyCreatingRow();
        // A null editor value, or one valueIsEqual finds equal to the stored cell, counts as
        // unchanged: nothing is written, updated keeps its value and the input cell does not
        // advance.
        if (editingValue != null &&
            !valueIsEqual(editingValue, (CgData) this.getValueAt(editingRow, editingColumn)))
        {
            CgData data;
            // An editor returning CgData is stored as is; other values are wrapped from their
            // text, keeping the old cell's icon, user data and edit flag, or as text only when the
            // cell held nothing.
            if (editingValue instanceof CgData)
                data = (CgData) editingValue;
            else
            if ((CgData) this.getValueAt(editingRow, editingColumn) != null) {
                CgData tmpData = (CgData) this.getValueAt(editingRow, editingColumn);
                data = new CgData(editingValue.toString(), tmpData.getIcon(), tmpData.getUserData());
                data.setIsEditable(tmpData.getEditStatus());
            } else
                data = new CgData(editingValue.toString());

            // updated is raised before the write, so isDataUpdated is true as soon as the model
            // holds the new value.
            updated = true;
            this.setValueAt(data, editingRow, editingColumn);
        } else
            sameAsOld = true;

        // Only a real change in the last row, with noNewRow false, advances the input cell.
        if (editingRow == this.getModel().getRowCount() - 1 &&
            !noNewRow && !sameAsOld)
        {
            // Cleared first so that, if no editable column remains to the right, no cell stays
            // highlighted.
            rowForInput = -1;
            columnForInput = -1;
            int col = this.convertColumnIndexToModel(editingColumn);

            // col is the model index; when model column 0 was edited, finishCreating is called
            // and, unless this is the last view column, beginCreateRow follows in that order.
            if (col == 0)
                ((CgTblModel) this.getModel()).finishCreating();
            if (editingColumn != this.getColumnCount() - 1) {
                int start = editingColumn + 1;

                if (col == 0)
                    ((CgTblModel) this.getModel()).beginCreateRow();

                // Non-editable cells to the right are filled with their column default and
                // skipped. Example with four columns, editing column 0, column 1 read-only, column
                // 2 editable: column 1 gets its default and the input cell becomes column 2; if
                // columns 1 to 3 are all read-only, all three are filled and no input cell is set.
                while (start < getColumnCount() && !isCellEditable(editingRow, start))
                {
                    // fix the cell, that is not editable, having a value;
                    Object data = ((CgTblModel) this.getModel()).getColumnDefaultVal(
                            convertColumnIndexToModel(start));
                    this.setValueAt(data, editingRow, start);
                    start++;
                }
                if (start < getColumnCount())
                {
                    rowForInput = editingRow;
                    columnForInput = start;
                }
            }
        }
        // removeEditor ends the edit; editingRow and editingColumn are only valid until this call,
        // which is why every use of them comes before it.
        removeEditor();
    }

    //////////////////////////////////////////////////////////////
    void fireTblSelect (ListSelectionEvent e)
    {
        // An empty selection always produces a DESELECT event with row -1, even when repeated.
        if (this.getSelectedRowCount() == 0) {
            CgTblSelectEvent event = new CgTblSelectEvent(this, CgTblSelectEvent.DESELECT, -1);
            for (int i = 0; i < selectListeners.size(); i++)
                ((CgTblSelectListener) selectListeners.get(i)).selectionOccurred(event);
            previousSelectRow = -1;
            return;
        }

        int curRow = this.getSelectedRow();
        // SELECT is sent only when the selected row differs from the last one reported, so the
        // several events Swing can send for one row change reach listeners once.
        if (curRow != previousSelectRow) {
            previousSelectRow = curRow;
            CgTblSelectEvent event = new CgTblSelectEvent(this, CgTblSelectEvent.SELECT, this.getSelectedRow());
            for (int i = 0; i < selectListeners.size(); i++)
                ((CgTblSelectListener) selectListeners.get(i)).selectionOccurred(event);
        }
    }

    //////////////////////////////////////////////////////////////
    public void fireUpdateEvent (CgTblUpdateEvent event)
    {
        if (updateListeners == null)
            return;

        for (int i = 0; i < updateListeners.size(); i++)
             ((CgTblUpdateListener) updateListeners.get(i)).tblDataUpdated(event);
    }

    //////////////////////////////////////////////////////////////
    // Returns editor that has been chosen for a particular column.
    //
    public TableCellEditor getCellEditor (int row, int col)
    {
        // The editor is chosen per model column, the same for every row; converting the view index
        // keeps the editor with its column after reordering.
        int modelColumn = convertColumnIndexToModel(col);
        return ((CgTblModel) this.getModel()).getColumnEditor(modelColumn);
    }

    //////////////////////////////////////////////////////////////
    // Returns value at the editing passing cell
    //
    public Object getCurrentValueAt (int row, int column)
    {
        // Out-of-range cells give null rather than an exception.
        if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount())
            return null;

        Object value = this.getValueAt(row, column);
        // For the cell being edited, the editor's pending value is returned instead of the stored
        // one, only when the editor is a DefaultCellEditor around a text field or combo box; other
        // editors fall through to the stored value.
        if (this.isEditing() && row == editingRow && column == editingColumn)
        {
            CellEditor editor = getCellEditor();
            if (editor == null)
                return null;

            if (editor instanceof DefaultCellEditor)
            {
                Component editorComp = ((DefaultCellEditor) editor).getComponent();
                if ((editorComp instanceof JTextField) ||
                    (editorComp instanceof JComboBox))
                {
                    Object editingValue = editor.getCellEditorValue();
                    if (editingValue == null) return null;

                    if (editingValue instanceof CgData)
                        value = (CgData) editingValue;
                    else {
                        // A plain pending value is wrapped keeping the stored cell's icon and user
                        // data, which requires the stored value to be a CgData.
                        CgData cgData = (CgData) value;
                        value = new CgData(editingValue.toString(), cgData.getIcon(), cgData.getUserData());
                    }
                }
            }
        }
        return value;
    }

    //////////////////////////////////////////////////////////////
    public int getPreEditingColumn()
    {
        return preEditingColumn;
    }

    //////////////////////////////////////////////////////////////
    public int getPreEditingRow()
    {
        return preEditingRow;
    }

    //////////////////////////////////////////////////////////////
    public Object getWorkingCellValue()
    {
        // Value captured by prepareEditor, not the editor's current content.
        return editingCellValue;

    }

    //////////////////////////////////////////////////////////////
    public void insertRow (Vector rowData, int insert)
    {
        ((CgTblModel) this.getModel()).insertRow(rowData, insert);
        // The input row is set to the last row, not to the index where the row was inserted.
        rowForInput = this.getRowCount() - 1;
    }

    //////////////////////////////////////////////////////////////
    public boolean isDataUpdated()
    {
        // True when either this table's own edits or an outside caller through setDataUpdated
        // marked the data changed.
        return (updated || customUpdated);
    }

    //////////////////////////////////////////////////////////////
    public boolean isInputCell (int row, int col)
    {
        // Both indexes must match; while they are -1 no real cell matches.
        if (row != rowForInput || col != columnForInput)
            return false;
        else
            return true;
    }

    //////////////////////////////////////////////////////////////
    public boolean isShowConfirmRow()
    {
        return confirmRow;
    }

    //////////////////////////////////////////////////////////////
    public boolean isTableEditable()
    {
        return isEditable;
    }

    //////////////////////////////////////////////////////////////
    public void newCreatingRow()
    {
        // Builds the entry row: the first cell shows the label of the model's column 0 default, or
        // the click prompt when that default is null or only blanks, and every other cell shows a
        // single space.
        CgTblModel tblModel = (CgTblModel) this.getModel();
        String firstCol = "";
        if (tblModel.getColumnDefaultVal(0) != null) {
            firstCol = ((CgData) tblModel.getColumnDefaultVal(0)).getLabel();
            if (firstCol.trim().equals(""))
                firstCol = CgUtil.getI18nMsg("standard.click");
        } else
            firstCol = CgUtil.getI18nMsg("standard.click");

        CgData data = new CgData(firstCol, true);
        // The first cell object is shared between lastRowData and the row passed to the model,
        // while the other cells get separate objects in each.
        lastRowData = new Vector();
        lastRowData.add(data);

        Vector rowData = new Vector();
        rowData.add(data);

        for (int i = 1; i < this.getColumnCount(); i++)
        {
            data = new CgData(" ", true);
            rowData.add(data);
            lastRowData.add(new CgData(" ", true));
        }
        // The model's last-row editable flags and creation state are reset before the new row is
        // appended, so the row starts fresh.
        tblModel.resetLastRowCellEditable();
        tblModel.finishCreating();  // to reset the lastRow status;
        tblModel.addRow(rowData);
        // The new row's first column becomes the highlighted input cell.
        rowForInput = this.getRowCount() - 1;
        columnForInput = 0;
    }

    //////////////////////////////////////////////////////////////
    private void notifyCreatingRow()
    {
        if (workingRow != editingRow)
            workingRow = editingRow;
    }

    //////////////////////////////////////////////////////////////
    public Component prepareEditor (TableCellEditor editor, int row, int col)
    {
        // The cell and its stored value are recorded before the editor sees them, so
        // resetWorkingCell can undo a later write to this cell.
        preEditingRow = row;
        preEditingColumn = col;
        
        Object value = this.getValueAt(row, col);
        editingCellValue = value;
        // A CgData marked dummy is handed to the editor as a one-space CgData instead of the
        // stored value.
        if (value instanceof CgData) {
        	if (((CgData)value).isDummy())
        		value = new CgData(" ");
        }
        boolean isSelected = this.isCellSelected(row, col);
        Component tmpComp = editor.getTableCellEditorComponent(
                this, value, isSelected, row, col);
        // A plain JComboBox is given the trimmed label string as its selection; CgComboBox editors
        // are left to set their own.
        if (tmpComp instanceof JComboBox &&
            !(tmpComp instanceof CgComboBox))
        {
            if (value instanceof CgData) {
                String selectItem = value.toString();
                if (selectItem != null)
                    ((JComboBox) tmpComp).setSelectedItem(selectItem.trim());
            }
        }

        // An editor component with no font takes the table's font.
        if (tmpComp != null && tmpComp.getFont() == null)
            tmpComp.setFont(this.getFont());

        // notify the updated event;
        CgTblUpdateEvent event = new CgTblUpdateEvent(row, col);
        fireUpdateEvent(event);

        return tmpComp;
    }

    //////////////////////////////////////////////////////////////
    public void removeCgCancelRowSaveListener (CgCancelRowSaveListener listener)
    {
        cancelListener.remove(listener);
    }

    //////////////////////////////////////////////////////////////
    public void removeCgRowSaveListener (CgRowSaveListener listener)
    {
        saveListener.remove(listener);
    }

    //////////////////////////////////////////////////////////////
    public void removeCgTblSelectListener (CgTblSelectListener listener)
    {
        selectListeners.remove(listener);
    }

    //////////////////////////////////////////////////////////////
    // remove table update listener;
    public void removeCgTblUpdateListener (CgTblUpdateListener listener)
    {
        updateListeners.remove(listener);
    }

    //////////////////////////////////////////////////////////////
    public void resetStatus()
    {
        // Clears change tracking without touching cell data or the editor; customUpdated and the
        // input cell are left unchanged.
        updated = false;
        workingRow = -1;
        previousSelectRow = -1;
    }

    //////////////////////////////////////////////////////////////
    public void resetWorkingCell()
    {
        // Cancelling first discards the editor's value, so the captured value is not overwritten
        // after the write-back.
        this.editingCanceled(new ChangeEvent(this));
        // Skipped when the recorded cell is now out of range, for example after rows were deleted,
        // or when no value was captured.
        if (preEditingRow < 0 || preEditingRow >= this.getRowCount() ||
            preEditingColumn < 0 || preEditingColumn >= this.getColumnCount() ||
            editingCellValue == null)
            return;

        setValueAt(editingCellValue, preEditingRow, preEditingColumn);
        return;
    }

    //////////////////////////////////////////////////////////////
    public void resetWorkingRow()
    {
        // Any open editor is dropped without committing its value.
        if (isEditing())
            removeEditor();

        // Rollback happens only after a committed change.
        if (updated)
        {
            // The entry row is rebuilt from lastRowData as new CgData objects, so later edits
            // cannot alter lastRowData; any other row gets its oldRowValue snapshot when one
            // exists.
            if (workingRow == this.getRowCount() - 1 && !noNewRow) {
                if (lastRowData != null) {
                    Vector rowData = new Vector();
                    for (int i = 0; i < lastRowData.size(); i++) {
                        CgData data = (CgData) lastRowData.get(i);
                        rowData.add(new CgData(data.getLabel(), true));
                    }
                    ((CgTblModel) this.getModel()).modifyRow(workingRow, rowData);
                }
            } else
            if (oldRowValue != null)
                ((CgTblModel) this.getModel()).modifyRow(workingRow, oldRowValue);
            ((CgTblModel) this.getModel()).finishCreating();

            // finishCreating above runs on both branches, after the row is restored.
            updated = false;
        }
        // Runs whether or not anything was rolled back; with an empty table and no working row, -1
        // equals getRowCount() - 1, so rowForInput becomes -1 and columnForInput 0.
        if (workingRow == this.getRowCount() - 1) {
            rowForInput = this.getRowCount() - 1;
            columnForInput = 0;         // reset to the editing of the first cell
        }

        workingRow = -1;
    }

    //////////////////////////////////////////////////////////////
    public void setCellEditable (int row, int col, boolean flag)
    {
        // Out-of-range cells are ignored.
        if (row < 0 || row >= getRowCount() || col < 0 || col >= getColumnCount())
            return;

        Object data = this.getValueAt(row, col);
        // The flag is set on the CgData object held in the cell; cells holding other types are
        // left as they are.
        if (data instanceof CgData) {
            CgData cgData = (CgData) data;
            ((CgData) data).setIsEditable(flag);

        }
    }

    //////////////////////////////////////////////////////////////
    public void setConfirmRow (boolean action)
    {
        confirmRow = action;
    }

    //////////////////////////////////////////////////////////////
    public void setDataUpdated (boolean status)
    {
        customUpdated = status;
    }

    //////////////////////////////////////////////////////////////
    public void setIsEditable (boolean editable)
    {
        isEditable = editable;
        ((CgTblModel) this.getModel()).setTableEditable(editable);
        // Turning editing off also turns off all selection; turning it back on does not restore
        // selection.
        if (!editable) {
            this.setColumnSelectionAllowed(false);
            this.setRowSelectionAllowed(false);
            this.setCellSelectionEnabled(false);
        }
    }

    //////////////////////////////////////////////////////////////
    public void setLastRowCellEditable (int col, boolean editable)
    {        
        // The view column is converted so the flag follows the model column.
        int modelCol = this.convertColumnIndexToModel(col);
        ((CgTblModel) this.getModel()).setLastRowCellEditable(modelCol, editable);
    }

    //////////////////////////////////////////////////////////////
    public void setNoNewRow (boolean status)
    {
        this.noNewRow = status;
    }

    //////////////////////////////////////////////////////////////
    // show the dialog in case of select diff. row
    private int showConfirmationDialog (int row)
    {
        // With no working row and customUpdated false, no dialog is shown and -1 is returned; the
        // selection model then stores -1 and leaves the selection as it was.
        if (workingRow == -1 && !customUpdated)
            return workingRow;

        // An editor open on the requested row is dropped without committing.
        if (isEditing() && editingRow == row)
            removeEditor();

        String s1 = CgUtil.getI18nMsg("table.confirmSave");
        String s2 = CgUtil.getI18nMsg("table.cancelSave");
        int answer = UcDialog.showOkCancel(s1 + s2);

        // Answer 0 is OK: each save listener gets its own event holding the working row's current
        // values, and the working row is returned, so the selection stays where it was and updated
        // stays set.
        if (answer == 0)
        {
            // notify the listeners that the data has been changed
            // and to save it;
            for (int i = 0; i < saveListener.size(); i++) {
                CgRowSaveEvent event = new CgRowSaveEvent(((CgTblModel) this.getModel()).getValueOfRow(workingRow));
                ((CgRowSaveListener) saveListener.get(i)).saveData(event);
            }
            return workingRow;
        } else
        {
            // Cancel rolls back committed edits, then selects the requested row; that call
            // re-enters the selection model with the index it just stored, so it selects the row
            // without a second dialog.
            if (updated)
                resetWorkingRow();
            this.setRowSelectionInterval(row, row);

            // Cancel listeners are told only after the new row is selected; customUpdated is not
            // cleared here.
            CgCancelRowSaveEvent event = new CgCancelRowSaveEvent();
            for (int i = 0; i < cancelListener.size(); i++)
                ((CgCancelRowSaveListener) cancelListener.get(i)).cancelSaveOccured(event);
            return row;
        }
    }

    //////////////////////////////////////////////////////////////
    public void submitted()
    {
        // When the working row is the last row, creation ends and, unless noNewRow is set, a fresh
        // entry row is appended.
        if (this.getRowCount() > 0 && workingRow == this.getRowCount() - 1) {
            ((CgTblModel) this.getModel()).finishCreating();
            if (!noNewRow)
                newCreatingRow();
        }
        // oldRowValue is left as it is; the next first commit in a new row replaces it.
        updated = false;
        workingRow = -1;
    }

    //////////////////////////////////////////////////////////////
    private boolean valueIsEqual (Object newVal, CgData oldVal)
    {
        // A null new value counts as equal, so editingStopped treats it as no change.
        if (newVal == null)
            return true;
        if (newVal != null && oldVal == null)
            return false;
        // For CgData, an empty label with no user data equals a dummy cell; otherwise labels are
        // compared after trimming, icons with equals, and user data by their toString text, with a
        // null on only one side counting as different.
        if (newVal instanceof CgData)
        {
            CgData cgNewVal = (CgData) newVal;
            if (oldVal.isDummy() && ((cgNewVal.getLabel().equals("")) && cgNewVal.getUserData() == null)) // this is equal to dummy (no difference)
                return true;

            // check if the labels are equal or not;
            if ((cgNewVal.getLabel() == null && oldVal.getLabel() != null) ||
                (cgNewVal.getLabel() != null && oldVal.getLabel() == null))
                return false;
            else
            if (cgNewVal.getLabel() != null) {
                if (!cgNewVal.getLabel().trim().equals(oldVal.getLabel().trim()))
                    return false;
            }

            // check if the icons are equal or not;
            if ((cgNewVal.getIcon() == null && oldVal.getIcon() != null) ||
                (cgNewVal.getIcon() != null && oldVal.getIcon() == null))
                return false;
            else
            if (cgNewVal.getIcon() != null) {
                if (!cgNewVal.getIcon().equals(oldVal.getIcon()))
                    return false;
            }

            // check if the user data are equal or not;
            if ((cgNewVal.getUserData() == null && oldVal.getUserData() != null) ||
                (cgNewVal.getUserData() != null && oldVal.getUserData() == null))
                return false;
            else
            if (cgNewVal.getUserData() != null) {
                if (!cgNewVal.getUserData().toString().equals(oldVal.getUserData().toString()))
                    return false;
            }

            return true;
        }
        // For any other value, its trimmed text is compared with the trimmed label, so "abc "
        // equals " abc"; an empty string equals only a dummy cell.
        if (oldVal.getLabel() == null) // newVal is not null;
            return false;
        else
        if (!newVal.toString().equals(""))
            return oldVal.getLabel().trim().equals(newVal.toString().trim());
        else {
            if (oldVal instanceof CgData) {
            	if (oldVal.isDummy())
            		return true;
            	else
            		return false;
            } else
            	return false;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    static class CgTblSelectionModel extends DefaultListSelectionModel
    {
        private final CgTable outerTable;
        CgTable table;
        /**
         * Index of the last requested row, not always the selected one; -1 until the first
         * request.
         */
        int    previousIndex;

        //////////////////////////////////////////////////////////////
        public CgTblSelectionModel (CgTable outer, CgTable table)
        {
            this.outerTable = outer;
            previousIndex = -1;
            // Only one row can be selected at a time.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.table = table;
        }

        //////////////////////////////////////////////////////////////
        public void setSelectionInterval (int index0, int index1)
        {
            boolean sameRow = false;
            int selectRow = -1;

            // A request for the same index as the last one goes straight to super; this lets the
            // call from showConfirmationDialog's cancel path select the row.
            if (previousIndex == index0)
                sameRow = true;
            else
                previousIndex = index0;
            // index1 is ignored on the dialog path.
            if (table.isDataUpdated() && table.isShowConfirmRow() && !sameRow)
            {
                selectRow = table.showConfirmationDialog(index0);
                // Stores the row the dialog chose: the working row after OK, the requested row
                // after cancel, or -1 when nothing was pending.
                previousIndex = selectRow;
            }

            else
                super.setSelectionInterval(index0, index1);

            return;
        }
    } // enf of CgTblSelectionModel

    ////////////////////////////////////////////////////////////////
    static class CgTblCellRender implements TableCellRenderer
    {
        private final CgTable outerTable;
        private Border    focusBorder;
        private Border    noFocusBorder;

        //////////////////////////////////////////////////////////////
        // label whose string form is its text
        static class MyLabel extends JLabel
        {
            private final CgTblCellRender render;

            public MyLabel (CgTblCellRender render)
            {
                super();
                this.render = render;
            }

            /**
             * The text is used as the label's string form.
             */
            public String toString()
            {
                return this.getText();
            }
        }

        ///////////////////////////////////////////////////////////////
        public  CgTblCellRender (CgTable outer)
        {
            this.outerTable = outer;
            // focus border color;
            this.focusBorder   = BorderFactory.createLineBorder(
                new java.awt.Color(102, 102, 153), 1);
            // Unfocused cells get three pixels of left padding and one on the other sides.
            noFocusBorder = new EmptyBorder(1, 3, 1, 1);
        }

        //////////////////////////////////////////////////////////////
        // Creates default renderer
        //
        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            // The table must be a CgTable, or the cast throws ClassCastException.
            CgTable tbl = (CgTable) table; 
            // A null cell is drawn as a fresh one-space label.
            if (value == null)
                return new JLabel(" ");
            
            if (value instanceof CgData) {
                JLabel label = new JLabel();
                label.setOpaque(true);
                label.setFont(CgTable.DEFAULT_FONT);
                String disValue = ((CgData) value).getLabel();
                label.setText((disValue == null ? " " : disValue));
                // On the last row of an editable table the model's column tooltip wins; otherwise
                // the tooltip is the cell's label when that is not blank.
                String tt = ((CgTblModel) tbl.getModel()).getColumnToolTip(tbl.convertColumnIndexToModel(col));
                if (tt != null && 
                    tbl.isTableEditable() &&
                    row == outerTable.getRowCount() - 1)	// column tooltip on the last row
                    label.setToolTipText(tt);
                else if (disValue != null)
                    if (!(disValue.trim().equals("")))
                        label.setToolTipText(disValue);
                label.setIcon(((CgData) value).getIcon());

                // fix the cell background color;
                if (isSelected) {
                	if (outerTable.isInputCell(row, col))
                		label.setForeground(Color.blue.darker());
                	else
                		label.setForeground(table.getSelectionForeground());
                    label.setBackground(table.getSelectionBackground());
                } else 
                    if (tbl.isTableEditable()) {
                        if (outerTable.isCellEditable(row, col)) {
                            label.setBackground(Color.white);

                            // set input cell foreground;
                            if (outerTable.isInputCell(row, col))
                        		label.setForeground(Color.blue.darker());
                        	else
                        		label.setForeground(tbl.getForeground());
                        } else {
                            label.setBackground(UcCommon.getLightGrayColor());
                            label.setForeground(tbl.getForeground());
                        }
                    	
                    } else {
                        label.setBackground(new java.awt.Color (204, 204, 204));
                        label.setForeground(tbl.getForeground());
                    }

                // The focused cell gets the line border and, when editable, a white background
                // even while selected.
                if (hasFocus) {
                    label.setBorder(focusBorder);
                    if (outerTable.isCellEditable(row, col))
                        label.setBackground(java.awt.Color.white);
                } else
                    label.setBorder(noFocusBorder);

                return label;
            } else
            // return JLabel for column headings;
            if ((value instanceof JLabel)) {
                return (JLabel) value;
            } else
            if (value instanceof String) {
                JLabel label = new JLabel();
                label.setFont(CgTable.HEADER_FONT);
                label.setBorder(noFocusBorder);
                label.setForeground(java.awt.Color.black);
                label.setText(" " + (String) value);
                label.setHorizontalTextPosition(SwingConstants.CENTER);
                label.setBorder(BorderFactory.createEtchedBorder());

                if (!tbl.isTableEditable())
                    label.setBackground(java.awt.Color.lightGray);

                return label;
            } else
                return new JLabel(value.toString());
        }
    }// end of CgTblCellRender
}
