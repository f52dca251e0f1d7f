/*
 * An EventObject carrying its source and a type code, FINISHED or CANCELED, read through getType.
 */
package com.sun.symon.base.console.grouping.table;

import java.util.EventObject;

public class CgRowTransEvent extends EventObject {
    public static final int FINISHED = 0;
    public static final int CANCELED = 1;
    
    int type;
    
    /**
     * Any int is stored without checking it against the two constants.
     */
    public CgRowTransEvent(Object source, int type) {
        super(source);
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
}
