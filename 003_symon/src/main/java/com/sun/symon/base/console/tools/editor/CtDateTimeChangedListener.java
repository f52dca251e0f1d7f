package com.sun.symon.base.console.tools.editor;

import java.util.Calendar;

/**
 * <p>Title: Class CtDateTimeChangedListener</p>
 * <p>Description: DateTimeListener </p>
 */

public interface CtDateTimeChangedListener{
    /**
     * Called with the newly chosen date and time.
     */
    public void dateTimeChanged(Calendar newDateTime);
}
