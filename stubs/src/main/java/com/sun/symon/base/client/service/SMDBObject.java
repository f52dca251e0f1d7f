/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): an object the server
 * stores for a service: its id (null until first saved), its name and the timestamp of its
 * stored version, which a save must match.
 */
package com.sun.symon.base.client.service;

import java.io.Serializable;

public abstract class SMDBObject implements Serializable {

    private SMDBObjectID objectID;
    protected String name;
    private long timestamp;

    public SMDBObjectID getObjectID() {
        return objectID;
    }

    public void setObjectID(SMDBObjectID objectID) {
        this.objectID = objectID;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
