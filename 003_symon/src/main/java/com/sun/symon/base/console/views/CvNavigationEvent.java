/*
 * Carries a navigation request from a source: a node name, a command string, three URLs
 * standardized through UcURL.standardizeURL, and three path arrays stored by reference as given.
 * Params is not a constructor argument and is changed only through setParams.
 */
package com.sun.symon.base.console.views;

import com.sun.symon.base.utility.UcURL;

import java.util.EventObject;

public class CvNavigationEvent extends EventObject 
{
    private String          Name;
    private String          Cmd;
    private String          NavUrl;
    private String          ContextUrl;
    private String          TargetUrl;
    private String[]		PathIds;
    private String[]		PathNames;
    private String[]		PathUrls;
    private String[]		Params;

    public
    CvNavigationEvent(Object src, String name, String cmd, String contextUrl,
		      String navUrl, String targetUrl, String[] pathIds,
		      String[] pathNames, String[] pathUrls)
    {
	super(src);
	Name = name;
	Cmd  = cmd;

        NavUrl = UcURL.standardizeURL(navUrl);
	ContextUrl = UcURL.standardizeURL(contextUrl);
	TargetUrl = UcURL.standardizeURL(targetUrl);
	PathIds = pathIds;
	PathNames = pathNames;
	PathUrls = pathUrls;
	// Params starts null here and stays null until setParams is called.
	Params = null;
    }

    public String
    getContextUrl()
    {
        return ContextUrl;
    }

    /**
     * Returns the cmd value given to the constructor.
     */
    public String
    getNavigationSpec()
    {
	return Cmd;
    }
    
    public String
    getNavigationUrl()
    {
	return NavUrl;
    }

    public String
    getNodeName()
    {
	return Name;
    }

    public String[]
    getParams()
    {
	return Params;
    }

    public String[]
    getPathIds()
    {
	return PathIds;
    }

    public String[]
    getPathNames()
    {
	return PathNames;
    }

    public String[]
    getPathUrls()
    {
	return PathUrls;
    }

    public String
    getTargetUrl()
    {
	return TargetUrl;
    }
    
    /**
     * The array is stored by reference, not copied.
     */
    public void
    setParams(String[] params)
    {
	Params = params;
    }
    
    
    
}
