/*
 * Operations for a view that takes its data from an SMRawDataRequest, registers listeners for
 * context popup and navigation events, and is ended by shutdown.
 */
package com.sun.symon.base.console.views;

import com.sun.symon.base.client.SMRawDataRequest;

public
interface CvPresentationView {

    public void setDataSource(SMRawDataRequest sources);

    /**
     * The refresh period is passed as a String, not as a number.
     */
    public void setStdRefreshPeriod(String refper);

    public void setManagedObjectUrl(String moUrl);

    public void addCvContextPopupListener(CvContextPopupListener listener);

    public void removeCvContextPopupListener(CvContextPopupListener listener);

    public void addCvNavigationListener(CvNavigationListener listener);
    
    public void removeCvNavigationListener(CvNavigationListener listener);

    public void shutdown();

}
