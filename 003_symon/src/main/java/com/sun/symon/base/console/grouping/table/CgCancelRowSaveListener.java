package com.sun.symon.base.console.grouping.table;

/**
  * CgCancelRowSaveListener is the cancel-save interface that other listeners implement
  * @see CgCancelRowSaveEvent
  */
public interface CgCancelRowSaveListener {
    /**
     * The event carries no data, so the call itself is the notice.
     */
    boolean cancelSaveOccured(CgCancelRowSaveEvent event);	
}
