package com.sun.symon.base.console.views;

/**
 * Container for all of the values carried with a given selection
 */
public class CvSelectionInfo {
    // class members ----------------------------------------------------------
    public String BaseUrl;
    public String[] SelectedEntityIds;
    public CvContextPopupEvent ContextInfo;
    /**
     * Not set by the constructor, so it stays null until assigned directly.
     */
    public String Exclusions = null;
    
    // constructors -----------------------------------------------------------
    public CvSelectionInfo(String baseUrl, String[] selIds, CvContextPopupEvent cInfo) {
        BaseUrl = baseUrl;
        // The id array is stored as passed, not copied.
        SelectedEntityIds = selIds;
        ContextInfo = cInfo;
    }
}
