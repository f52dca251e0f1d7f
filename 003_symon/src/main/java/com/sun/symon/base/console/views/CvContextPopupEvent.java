/*
 * Holds the details of a context popup request raised by a source component: menu name, node path
 * and name, family commands, an x/y position, three URLs, exclusions, parameters and, optionally,
 * menu items. Both constructors run the three URLs through UcURL.standardizeURL before storing
 * them, so the getters return the standardized form, while every other value is kept as passed.
 * The class has no setters, so the values are fixed once it is built.
 */
package com.sun.symon.base.console.views;

import com.sun.symon.base.client.console.SMContextPopupItem;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.utility.UcURL;

import java.util.EventObject;

/**
 * Event describing a context popup request
 */
public class CvContextPopupEvent extends EventObject {
    
    private String contextUrl;
    private String navigationUrl;
    private String        targetUrl;
    private String             menuName;
    private String             pathName;
    private String           nodeName;
    private String       exclusions;
    private SMFamilyCommands   commands;
    private String[]           params;
    private int                x;
    private int                y;
    /**
     * Stays null when the constructor without items is used or when items is null; otherwise it
     * holds a new array of the given item references.
     */
    private SMContextPopupItem[] menuItems = null;

    /**
     * Constructor for CvContextPopupEvent
     *
     * @param  src  Source component generating the event
     */
    public 
    CvContextPopupEvent(Object src, String menuNm, String path, String name, 
			SMFamilyCommands cmds, int x, int y,
			String contextUrl, String navigationUrl,
			String targetUrl, String exclusions, String[] params) {
	super(src);
	// The URLs are stored as UcURL.standardizeURL returns them, not as the caller passed them.
	this.contextUrl = UcURL.standardizeURL(contextUrl);
	this.navigationUrl = UcURL.standardizeURL(navigationUrl);
	this.targetUrl = UcURL.standardizeURL(targetUrl);
	this.commands = cmds;
	this.pathName = path;
	this.nodeName = name;
	this.x = x;
	this.y = y;
        this.exclusions = exclusions;
        this.params = params;
	this.menuName = menuNm;
    }

    /**
     * Same as the first constructor, and also takes the popup menu items.
     */
    public 
    CvContextPopupEvent(Object src, String menuNm, String path, String name, 
			SMFamilyCommands cmds, int x, int y,
			String contextUrl, String navigationUrl,
			String targetUrl, String exclusions, String[] params,
			SMContextPopupItem[] items) 
    {
	super(src);
	this.contextUrl = UcURL.standardizeURL(contextUrl);
	this.navigationUrl = UcURL.standardizeURL(navigationUrl);
	this.targetUrl = UcURL.standardizeURL(targetUrl);
	this.commands = cmds;
	this.pathName = path;
	this.nodeName = name;
	this.x = x;
	this.y = y;
        this.exclusions = exclusions;
        this.params = params;
	this.menuName = menuNm;

	if (items != null) {
	    // Copies the array into a new one of the same length, so later writes to the caller's
	    // array slots do not reach this event; the items themselves are shared.
	    this.menuItems = new SMContextPopupItem[items.length];
	    for (int i = 0; i < items.length; i++)
		this.menuItems[i] = items[i];
	}
    }
    public String getContextUrl() {
	return contextUrl;
    }

    public String getExclusions() {
        return exclusions;
    }

    public SMFamilyCommands getFamilyCommands() {
	return commands;
    }

    /**
     * Returns the stored array itself, not a copy, and null when no items were given.
     */
    public SMContextPopupItem[] getMenuItems() {
	return menuItems;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getNavigationUrl() {
	return navigationUrl;
    }

    public String getNodeName() {
	return nodeName;
    }

    /**
     * Unlike the menu items, the params array is kept and returned by reference.
     */
    public String[] getParameters() {
        return params;
    }

    public String getPathName() {
	return pathName;
    }

    public String getTargetUrl() {
	return targetUrl;
    }

    /**
     * The x and y values are returned exactly as given to the constructor.
     */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
