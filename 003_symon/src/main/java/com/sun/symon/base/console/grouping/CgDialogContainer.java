package com.sun.symon.base.console.grouping;

import javax.swing.JDialog;

/**
 * An interface for a container that holds dialog interface
 * objects.
 */
public interface CgDialogContainer {
    /**
     * dialog type strings for retrieving from the hashtable
     */
    public static final String GROUP		= "group";	
    /**
     * These values are the identifiers passed to the pool methods below. Keep them distinct,
     * because two categories with the same value would share one pool slot.
     */
    public static final String FILTER		= "filter";	    
    public static final String TASK 		= "task";
    public static final String MCP			= "mcp";
    public static final String VIEWLOG		= "viewLog";

    /**
     * Register a dialog to a container. The identifer is
     * to distinguish the dialog within a category of dialogs.
     *
     * @param dialog the dialog to be registered
     * @param identifier the identifier for the dialog
     */
    public void addDialogToPool(JDialog dialog, String identifier);

    /**
     * Retrieve a dialog from the pool.
     *
     * @param identifier the identifier for the category of
     * dialogs the dialog of interest belongs to
     */
    public JDialog getDialogFromPool(String identifier);

    /**
     * Remove a dialog from the pool.
     * 
     * @param identifier the identifier for the category of
     * dialogs
     */
    public void removeDialogFromPool(String identifier);
}
