package com.sun.symon.base.console.grouping.table;

import java.util.EventObject;

/**
 * CgTblSelectEvent is an event of table row selecting action. It encapsulates the selection
 *  type and the row the user selected.
 *
 *
 *
 * @see CgTblSelectListener
 *
 */

public class CgTblSelectEvent extends EventObject {

    /**
     * Selection event types
     */
    public static int SELECT = 1;
    /**
     * Compared against getEventType. The constructor stores the type unchecked, so other values
     * pass through unchanged.
     */
    public static int DESELECT = 0;
    private int selectedRow;
    private int type;

    /**
     * Constructor for new CgTblSelectEvent.
     *
     * @param source the event source
     * @param type the selection type
     * @param selectedRow the selected row
     */
    public CgTblSelectEvent(Object source, int type, int selectedRow) {
	   super(source);
	   this.type = type;
       this.selectedRow = selectedRow;
    }

    /**
     * Returns the raw type given to the constructor, SELECT (1) or DESELECT (0) by convention.
     */
    public int getEventType() {
       return type;
    }
    /**
     * gets the row that is being selected.
     *
     * @return index of the selected row
     */

    public int getSelectedRow() {
	   return selectedRow;
    }
}
