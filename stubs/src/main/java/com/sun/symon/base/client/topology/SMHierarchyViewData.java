/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): one node of the
 * hierarchy (tree) view. The fields are protected: the console's tree data extends this class.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import java.io.Serializable;

public class SMHierarchyViewData implements Serializable {

    protected String ObjectId;
    protected String Name;
    protected SMFamilyImages FamilyImg;
    protected SMFamilyCommands FamilyCmd;
    protected String NavigationUrl;
    protected String TargetUrl;
    protected boolean IsBranch;
    protected boolean IsSoftGroupLink;
    private SMAlarmStatusData alarmStatusInfo;

    public SMHierarchyViewData(String objectId, String name, SMFamilyImages familyImages,
                               SMFamilyCommands familyCommands, String navigationUrl,
                               String targetUrl, boolean isBranch, boolean isSoftGroupLink) {
        ObjectId = objectId;
        Name = name;
        FamilyImg = familyImages;
        FamilyCmd = familyCommands;
        NavigationUrl = navigationUrl;
        TargetUrl = targetUrl;
        IsBranch = isBranch;
        IsSoftGroupLink = isSoftGroupLink;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getName() {
        return Name;
    }

    public SMFamilyImages getFamilyImages() {
        return FamilyImg;
    }

    public SMFamilyCommands getFamilyCommands() {
        return FamilyCmd;
    }

    public String getNavigationUrl() {
        return NavigationUrl;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public boolean getIsBranch() {
        return IsBranch;
    }

    public boolean getIsSoftGroupLink() {
        return IsSoftGroupLink;
    }

    public SMAlarmStatusData getAlarmStatusInfo() {
        return alarmStatusInfo;
    }

    public void setAlarmStatusInfo(SMAlarmStatusData alarmStatusInfo) {
        this.alarmStatusInfo = alarmStatusInfo;
    }
}
