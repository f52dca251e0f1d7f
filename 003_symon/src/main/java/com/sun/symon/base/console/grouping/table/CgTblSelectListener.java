package com.sun.symon.base.console.grouping.table;

/**
 * CgTblSelectListener is listener for user seleting table item. It also allow
 * to notify table item exchanging relative information.
 *
 *
 *
 *
 */
public interface CgTblSelectListener {
    /**
     * performs selection occurred event.
     *
     * @param e CgTblSelectEvent that the listener is notified with.
     *
     * @see CgTblSelectEvent
     */

    public void selectionOccurred(CgTblSelectEvent e);
}
