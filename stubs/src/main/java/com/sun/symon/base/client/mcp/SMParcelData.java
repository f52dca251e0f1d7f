/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.mcp): a parcel as it is made
 * and saved: the configuration of some modules of a source agent, to be propagated.
 */
package com.sun.symon.base.client.mcp;

import java.util.Date;

public class SMParcelData extends SMParcelInfo {

    private String sourceHost;
    private int sourcePort;
    private String[] modules;

    public SMParcelData(String name, String sourceHost, int sourcePort, String[] modules) {
        this.name = name;
        this.sourceHost = sourceHost;
        this.sourcePort = sourcePort;
        this.modules = modules;
    }

    public String getSourceHost() {
        return sourceHost;
    }

    public int getSourcePort() {
        return sourcePort;
    }

    /** The ids of the modules whose configuration the parcel holds. */
    public String[] getModules() {
        return modules;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }
}
