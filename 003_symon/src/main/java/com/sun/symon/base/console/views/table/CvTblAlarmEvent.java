/*
 * Event carrying its source and an alarm filter string; the filter is set once in the constructor
 * and only read after that.
 */
package com.sun.symon.base.console.views.table;

import java.util.EventObject;

/**
 * Alarm event notification.
 */

public class CvTblAlarmEvent extends EventObject {
    private String alarmFilter;

    public CvTblAlarmEvent(Object source, String filter) {
        super(source);
        alarmFilter = filter;
        }

    public String getAlarmFilter() {
        return alarmFilter;
        }
    }
