/*
 * Selection event carrying its source and the number of selected items, delivered to
 * CvHierarchySelectListener.selectionOccurred.
 */
package com.sun.symon.base.console.views.hierarchy;

import java.util.EventObject;

public class CvHierarchySelectEvent extends EventObject
{
	private int SelectCount;

        public CvHierarchySelectEvent(Object source, int selectCount)
        {
                super(source);
                SelectCount = selectCount;
        }

        public int getSelectCount()
        {
                return SelectCount;
        }

}
