package com.sun.symon.base.console.grouping;

/**
 * An interface class that is implemented by filter, group
 * dialogs so that dialogs can be kept in a container class and
 * easily retrieved when they are needed again by other parties.
 */
public interface CgDialogInterface {
    
    /**
     * This is the only operation a container needs from a pooled dialog.
     */
    public void close();
}
