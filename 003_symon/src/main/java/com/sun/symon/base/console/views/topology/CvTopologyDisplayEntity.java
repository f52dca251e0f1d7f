package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMFamilyImages;

/**
 * This interface is implemented by topology view display entities.
 * A display entity is an element of a topology view that carries
 * a current alarm status.
 *
 * @see SMAlarmStatusData
 */
public interface CvTopologyDisplayEntity {
	
    /**
     * <BLOCKQUOTE>
     * <B>getName</B>() returns the name of this topology entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>The name of the topology display entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract String getName();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setName</B>() is a method that is used to establish a name for this
     * node.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String name - a supplied name.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setName(String name);
	
    /**
     * <BLOCKQUOTE> 
     * <B>getCurrentStatus</B>() returns the current alarm status of this entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the current SMAlarmStatusData of this entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract SMAlarmStatusData getCurrentStatus();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setCurrentStatus</B>() sets the current alarm status of this node.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>SMAlarmStatusData status - A supplied status to be assigned to this node.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setCurrentStatus(SMAlarmStatusData status);
	
    /**
     * <BLOCKQUOTE> 
     * <B>getTargetUrl</B>() is a method used to determine the URL associated with
	 * actions taken against this entity. If it is pointing to a remote machine, 
	 * either the machine housing the console (e.g., console.example:81) or 
	 * the name of the component to be managed (e.g., agent1).
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the URL associated with this topology entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract String getTargetUrl();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setTargetUrl</B>() is a method used to assign a URL to be associated with
	 * actions taken against this entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String targetUrl - the URL to be assigned to this topology entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setTargetUrl(String targetUrl);
	
    /**
     * <BLOCKQUOTE> 
     * <B>getNavigationUrl</B>() is a method used to determine the URL associated with
	 * topological navigation at this entity. 
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the URL associated with this topology entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract String getNavigationUrl();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setNavigationUrl</B>() is a method used to assign a URL to be associated with
	 * topological navigation at this entity. If it is a URL to a remote machine, 
	 * either the name of the server housing the console (e.g., console.example:81) or
	 * the name of the agent to be managed (e.g., agent1).
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String navigationUrl - the URL to be assigned to this topology entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setNavigationUrl(String navigationUrl);
	
	
    /**
     * <BLOCKQUOTE> 
     * <B>getFamilyImages</B>() is a method used to obtain family images to be used at
	 * this topology entity. 
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the family images to be used by this entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract SMFamilyImages getFamilyImages();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setFamilyImages</B>() is a method used to assign family images to be used at
	 * this topology entity. 
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>SMFamilyImages familyImages - the family images to be used by this entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setFamilyImages(SMFamilyImages familyImages);
	
    /**
     * <BLOCKQUOTE> 
     * <B>getFamilyCommands</B>() is a method used to obtain family commands to be used at
	 * this topology entity. 
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the family commands to be used by this entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract SMFamilyCommands getFamilyCommands();
	
    /**
     * <BLOCKQUOTE> 
     * <B>setFamilyCommands</B>() is a method used to assign family commands to be used at
	 * this topology entity. 
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>SMFamilyCommands familyCommands - the family commands to be used by 
	 * this entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setFamilyCommands(SMFamilyCommands familyCommands);
}
