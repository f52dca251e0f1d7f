package com.sun.symon.base.console.grouping.table;

/**
 * CgTblUpdateEvent is an event of update.
 * It encapsulate the updated cell's row and column information
 *
 * @see CgTblUpdateListener
 *
 */
public class CgTblUpdateEvent {

    /**
     * Stored exactly as given to the constructor, without checks. Unlike CgTblSelectEvent, this
     * event carries no source object.
     */
    int row;
    int column;

  /**
     * Constructor for new CgTblUpdateEvent.
     *
     */
    public CgTblUpdateEvent(int row, int column) {
	   this.row = row;
	   this.column = column;
    }

    /**
     * retrieves updated column.
     *
     */
    public int getUpdatedColumn() {
		return column;
	}

    /**
     * retrieves updated  row.
     *
     */
	public int getUpdatedRow() {
        return row;
	}
}
