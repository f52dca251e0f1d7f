package com.sun.symon.base.console.views.topology;

/**
 * Listener for layout change events.
 * Components that display the topology viewport implement this
 * interface to show the current layout scheme.
 */
public interface CvTopologyLayoutChangeListener
{

    /**
     * Notifies listener that the view layout has changed
     * @param layout The name of the cv layout.
     */
    public void layoutChangeOccurred(String layout);
}
