package com.sun.symon.base.console.grouping.table;

import java.util.Vector;

/**
  * CgRowSaveEvent contains a data vector of what was saved
  * @see CgRowSaveListener
  */
public class CgRowSaveEvent {
    Vector saveData;
    
    /**
     * The given vector itself is kept, so getSaveData returns that same reference.
     */
    public CgRowSaveEvent(Vector saveData) {
        this.saveData = saveData;
    }
    
    /**
      * Return the vector that was saved
      * @see CgRowSaveListener
      */
    public Vector getSaveData() {
        return saveData;
    }
}
