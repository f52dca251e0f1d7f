/*
 * Event holding its source and a selection count, set at construction and read through
 * getSelectCount.
 */
package com.sun.symon.base.console.views.table;

import java.util.EventObject;

public class CvTableSelectEvent extends EventObject {

    private int SelectCount;
    public CvTableSelectEvent(Object source, int count) {
        super(source);
        SelectCount = count;
    }
    public int getSelectCount() {
        return SelectCount;
    }
}
