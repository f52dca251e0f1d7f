/*
 * Loads the platform list for discovery filters from the discovery-j.x config file and pairs each
 * platform with a translated label. The constructor only reads the raw text; parseData must run
 * before the lookup methods, which read the arrays it fills and which are null until then. The
 * three arrays are parallel: index i holds a platform, its translation path and its translated
 * name.
 */
package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.utility.UcInternationalizer;

import java.util.StringTokenizer;
import java.util.Vector;

public class FilterData {
    protected String[] platforms;
    protected String[] i18nPaths;
    protected String[] i18nPlatforms;
    private String data;
    protected int numElements;

    public FilterData(SMResourceAccess smResAccess) {
	data = smResAccess.getConfigFile("discovery-j.x");
    }


    /**
     * Linear search returning the translated name at the matching index, or null when the platform
     * is not listed; getPlatformforI18N is the same search in reverse.
     */
    protected String getI18NforPlatform(String key) {
	for (int i = 0; i < i18nPlatforms.length; i++)
	    if (key.equals(platforms[i]))
	 	return i18nPlatforms[i];
	return null;
    }
 
 
    protected String getPlatformforI18N(String key) {
        for (int i = 0; i < platforms.length; i++)
            if (key.equals(i18nPlatforms[i]))
                return platforms[i];
        return null;
    }
 
 
    protected void parseData() {

	StringTokenizer st = new StringTokenizer(data, "\n");
	Vector platformVector = new Vector();
	Vector pathVector = new Vector();

	while (st.hasMoreTokens()) {

	    StringTokenizer iner;
	    String tok = st.nextToken();

	    if (tok.length() == 0 || tok.startsWith("#")) {
                continue;
            }

	    // Only the first whitespace-separated word of a line is used, split at colons into path
	    // and platform; example, a line a:b:c d yields path a and platform b, and the rest is
	    // ignored.
	    iner = new StringTokenizer(tok);
	    
	    String path, platform;

	    if (iner.hasMoreTokens()) {

		tok = iner.nextToken(); 
		iner = new StringTokenizer(tok, ":");
		
		if (iner.hasMoreTokens() ) {
		    path = iner.nextToken();
		    platform = iner.nextToken();
		
		    // Check for duplicates
		    if (!platformVector.contains(platform)) {
			// The first line naming a platform wins; later lines for it are dropped along with
			// their paths.
			pathVector.add(path);
			platformVector.add(platform);
		    }
		}

	    }
	}

	numElements = platformVector.size();
	platforms = new String[numElements];
	i18nPaths = new String[numElements];
	i18nPlatforms = new String[numElements];

	for (int i=0; i < numElements; i++) {
	    platforms[i] = (String) platformVector.elementAt(i);
	    i18nPaths[i] = (String) pathVector.elementAt(i);
	    // The translation key is the path and platform joined again with a colon.
	    i18nPlatforms[i] = UcInternationalizer.translateKey(i18nPaths[i] + ":" + 
	    							platforms[i]);

	}
    }
     
}
