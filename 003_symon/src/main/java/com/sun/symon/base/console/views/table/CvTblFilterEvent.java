package com.sun.symon.base.console.views.table;

import java.util.EventObject;

/**
 * Events that are fired when a filter that's associated with a SMTable changes.
 * See CvTblFilterListener for more information.
 */
 
public class CvTblFilterEvent extends EventObject {

    /**
     * The caller's array is stored as given. Its length is the number of filter controls.
     */
    private String[] labels;

    /**
     * Constructs a CvTblFilterEvent object.
     *
     * @param source The table whose filter changed.
     * @param list The labels. Empty string for no label.
     */
    public CvTblFilterEvent(Object source, String[] list) {
        super(source);
        // No copy is made, so later changes by the caller are seen through getLabels.
        labels = list;
    }

    /**
     * Returns the modified labels.  The first label corresponds
     * to the first filter control.  The empty string means there is no
     * label for the filter control.
     */
    public String[] getLabels() {
        return labels;
    }
}
