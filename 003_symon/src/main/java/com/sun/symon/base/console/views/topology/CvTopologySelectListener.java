package com.sun.symon.base.console.views.topology;

/**
 * Listener for selection events on a topology viewpage.
 */
public interface CvTopologySelectListener {

    /**
     * Notifies listener that the selection has changed
     * @param se The CvTopologySelectEvent causing this method
     */
    public void selectionOccurred(CvTopologySelectEvent se);
}
