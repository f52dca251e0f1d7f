/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): the full record of a
 * topology entity, as the server stores it. All values are strings (as the editors show them).
 */
package com.sun.symon.base.client.topology;

import java.io.Serializable;

public class SMTopologyEntityData implements Serializable {

    private String entityId;
    private String xCoord;
    private String yCoord;
    private String desc;
    private String fullDesc;
    private String hostName;
    private String ipAddr;
    private String netmask;
    private String arch;
    private String family;
    private String type;
    private String config;
    private String isPoll;
    private String pollType;
    private String isSoftGroupLink;
    private String readInfo;
    private String writeInfo;
    private String targetHost;
    private String targetIP;
    private String targetUrl;

    public SMTopologyEntityData(String entityId, String xCoord, String yCoord, String desc,
                                String fullDesc, String hostName, String ipAddr, String netmask,
                                String arch, String family, String type, String config,
                                String isPoll, String pollType, String isSoftGroupLink,
                                String readInfo, String writeInfo, String targetHost,
                                String targetIP, String targetUrl) {
        this.entityId = entityId;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.desc = desc;
        this.fullDesc = fullDesc;
        this.hostName = hostName;
        this.ipAddr = ipAddr;
        this.netmask = netmask;
        this.arch = arch;
        this.family = family;
        this.type = type;
        this.config = config;
        this.isPoll = isPoll;
        this.pollType = pollType;
        this.isSoftGroupLink = isSoftGroupLink;
        this.readInfo = readInfo;
        this.writeInfo = writeInfo;
        this.targetHost = targetHost;
        this.targetIP = targetIP;
        this.targetUrl = targetUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getXCoord() {
        return xCoord;
    }

    public String getYCoord() {
        return yCoord;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getArch() {
        return arch;
    }

    public String getFamily() {
        return family;
    }

    public String getType() {
        return type;
    }

    public String getConfig() {
        return config;
    }

    public String getIsPoll() {
        return isPoll;
    }

    public String getPollType() {
        return pollType;
    }

    public String getIsSoftGroupLink() {
        return isSoftGroupLink;
    }

    public String getReadInfo() {
        return readInfo;
    }

    public String getWriteInfo() {
        return writeInfo;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public String getTargetIP() {
        return targetIP;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
