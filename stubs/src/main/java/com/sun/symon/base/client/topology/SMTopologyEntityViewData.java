/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): one entity of a
 * topology view as the view draws it. The type is "node|<class>", "link|<A id>|<Z id>|<class>",
 * "bus", "ring" or a display class name.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import java.io.Serializable;

public class SMTopologyEntityViewData implements Serializable {

    private String entityId;
    private String entityType;
    private String entityDesc;
    private int xCoord;
    private int yCoord;
    private String entityConfig;
    private SMFamilyImages familyImages;
    private SMFamilyCommands familyCommands;
    private String navigationUrl;
    private String targetUrl;
    private SMAlarmStatusData alarmStatusInfo;
    private boolean isSoftGroupLink;

    public SMTopologyEntityViewData(String entityId, String entityType, String entityDesc,
                                    int xCoord, int yCoord, String entityConfig,
                                    SMFamilyImages familyImages, SMFamilyCommands familyCommands,
                                    String navigationUrl, String targetUrl,
                                    SMAlarmStatusData alarmStatusInfo, boolean isSoftGroupLink) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.entityDesc = entityDesc;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.entityConfig = entityConfig;
        this.familyImages = familyImages;
        this.familyCommands = familyCommands;
        this.navigationUrl = navigationUrl;
        this.targetUrl = targetUrl;
        this.alarmStatusInfo = alarmStatusInfo;
        this.isSoftGroupLink = isSoftGroupLink;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityDesc() {
        return entityDesc;
    }

    public int getXCoord() {
        return xCoord;
    }

    public int getYCoord() {
        return yCoord;
    }

    public String getEntityConfig() {
        return entityConfig;
    }

    public SMFamilyImages getFamilyImages() {
        return familyImages;
    }

    public SMFamilyCommands getFamilyCommands() {
        return familyCommands;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public SMAlarmStatusData getAlarmStatusInfo() {
        return alarmStatusInfo;
    }

    public boolean getIsSoftGroupLink() {
        return isSoftGroupLink;
    }
}
