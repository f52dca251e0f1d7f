/*
 * Callback for receiving CvHierarchySelectEvent notifications of a selection.
 */
package com.sun.symon.base.console.views.hierarchy;

public interface CvHierarchySelectListener
{
        public void selectionOccurred(CvHierarchySelectEvent e);

}
