package com.sun.symon.base.console.views.topology;

import java.util.EventObject;

/**
 * A CvTopologySelectEvent gets fired whenever selection within
 * a topology component changes.
 */
public class CvTopologySelectEvent extends EventObject
{
    /**
     * This is the number of selected items when the event fired, stored exactly as given.
     */
    private int SelectCount = 0;

    public CvTopologySelectEvent(Object source, int count)
    {
	super(source);
	SelectCount = count;
    }

    public int getSelectCount()
    {
	return SelectCount;
    }
}
