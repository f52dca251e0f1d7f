package com.sun.symon.base.console.views.topology;

/**
 * Listener for topology status messages.
 */
public interface CvTopologyMessageListener
{

    /**
     * Notifies listener that the view status has changed
     * @param message The id text message for the status bar in resource.
     * @param showalert Whether the message is a warning
     */
    public void topoMessageOccurred(String message, boolean showalert);
}
