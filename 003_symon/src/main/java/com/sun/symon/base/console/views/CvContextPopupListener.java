package com.sun.symon.base.console.views;

/**
 * This is the context popup interface
 */
public 
interface CvContextPopupListener {
    /**
     * Receive a context popup event
     *
     * @param  evt Event containing information about the popup
     */
    public void contextPopupOccurred(CvContextPopupEvent evt);
}
