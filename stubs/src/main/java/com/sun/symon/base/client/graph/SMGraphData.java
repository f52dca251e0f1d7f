/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.graph): one point of a graphed
 * attribute, with the seconds until the agent refreshes it (-1 when that is unknown).
 */
package com.sun.symon.base.client.graph;

import java.io.Serializable;

public class SMGraphData implements Serializable {

    private long timestamp;
    private double pointValue;
    private int secondsToNextUpdate;

    public SMGraphData(long timestamp, double pointValue, int secondsToNextUpdate) {
        this.timestamp = timestamp;
        this.pointValue = pointValue;
        this.secondsToNextUpdate = secondsToNextUpdate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getPointValue() {
        return pointValue;
    }

    public int getSecondsToNextUpdate() {
        return secondsToNextUpdate;
    }
}
