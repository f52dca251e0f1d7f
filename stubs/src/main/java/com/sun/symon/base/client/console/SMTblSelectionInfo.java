/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): what is selected in a
 * console table: the kind of selection, the row and column, and the selected rows.
 */
package com.sun.symon.base.client.console;

public class SMTblSelectionInfo {

    private int selectionType;
    private int selectedRow;
    private int selectedColumn;
    private int[] selectedRows;

    public SMTblSelectionInfo(int selectionType, int selectedRow, int selectedColumn,
                              int[] selectedRows) {
        this.selectionType = selectionType;
        this.selectedRow = selectedRow;
        this.selectedColumn = selectedColumn;
        this.selectedRows = selectedRows;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }
}
