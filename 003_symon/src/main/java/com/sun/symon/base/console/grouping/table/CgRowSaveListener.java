package com.sun.symon.base.console.grouping.table;

/**
  * CgRowSaveListener is the save interface that other listeners implement
  * @see CgRowSaveEvent
  */
public interface CgRowSaveListener {
    /**
     * Receives the event holding the saved vector and returns a boolean.
     */
    boolean saveData(CgRowSaveEvent event);	
}
