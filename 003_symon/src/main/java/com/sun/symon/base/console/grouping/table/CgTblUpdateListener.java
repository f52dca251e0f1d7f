package com.sun.symon.base.console.grouping.table;

/**
 * This is the listener interface used by the CgTable
 * to notify when a table cell changes.
 *
 * @see CgTable
 *
 */

public interface CgTblUpdateListener {
    /**
     * An event notifying cell updating of Table is occurred.
     *
     * @param e CgTblUpdateEvent.
     */
    public boolean tblDataUpdated(CgTblUpdateEvent e);
}
