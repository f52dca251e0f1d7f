package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMFamilyImages;

/**
 * Adds representative object to a display unit proxy for a network
 * entity that can be a viewcomponent.
 */
public abstract class CvTopologyNodeEntity extends CvTopologyDisplayNode
				implements CvTopologyDisplayEntity
{
    /**
     * Name starts as "" and setName maps null to "", so getName never returns null. The URL,
     * image, command and status fields stay null until set.
     */
    protected String Name = "";
    protected String NavigationUrl = null;
    protected String TargetUrl = null;
    protected SMFamilyImages FamilyImages = null;
    protected SMFamilyCommands FamilyCommands = null;
    protected SMAlarmStatusData CurrentStatus = null;

    /**
     * @return The alarm status data for this entity
     */
    public SMAlarmStatusData getCurrentStatus() { return CurrentStatus; }

    /**
     * @return The utility commands for this entity.
     */
    public SMFamilyCommands getFamilyCommands() { return FamilyCommands; }

    /**
     * @return The utility images for this entity
     */
    public SMFamilyImages getFamilyImages() { return FamilyImages; }

    /**
     * @return The name for this entity meaningful to the user (IP address,
     * server name, descriptive name)
     */
    public String getName() { return Name; }

    /**
     * @return the url for a sub topology view for this node.
     */
    public String getNavigationUrl() { return NavigationUrl; }

    /*
     * @return the url for the navigation target i.e. the base object.
     */
    public String getTargetUrl() { return TargetUrl; }

    /**
     * Sets the alarm status data for this object.
     */
    public void setCurrentStatus(SMAlarmStatusData alarm)
    {
	// Null is accepted here, and getCurrentStatus then returns null.
	CurrentStatus = alarm; }

    /**
     * Sets the utility commands for this object
     */
    public void setFamilyCommands(SMFamilyCommands command)
    {
	FamilyCommands = command;
    }

    /**
     * Sets the utility images for this object
     */
    public void setFamilyImages(SMFamilyImages image)
    {
	FamilyImages = image;
    }

    /**
     * Sets the name for this object
     */
    public void setName(String name)
    {
	// Null is stored as "", so callers can use the name without a null check.
	if (name == null)
	    name = "";
	Name = name;
    }

    /**
     * Sets the url for a sub topology view for this node.
     */
    public void setNavigationUrl(String url)
    {
	// Null is accepted, and getNavigationUrl then returns null.
	NavigationUrl = url;
    }

    /**
     * Sets the url for the navigation target.
     */
    public void setTargetUrl(String url)
    {
	// Null is accepted, and getTargetUrl then returns null.
	TargetUrl = url;
    }

}
