/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.graph): a graph or graph template
 * saved on the server, by name with its configuration text.
 */
package com.sun.symon.base.client.graph;

import java.io.Serializable;

public class SMGraphInfo implements Serializable {

    private String graphName;
    private String graphInfo;

    public SMGraphInfo(String graphName, String graphInfo) {
        this.graphName = graphName;
        this.graphInfo = graphInfo;
    }

    public String getGraphName() {
        return graphName;
    }

    public String getGraphInfo() {
        return graphInfo;
    }
}
