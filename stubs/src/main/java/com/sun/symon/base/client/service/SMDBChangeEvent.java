/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): a change of the
 * stored objects of a service handle (the source), naming the object changed.
 */
package com.sun.symon.base.client.service;

import java.util.EventObject;

public class SMDBChangeEvent extends EventObject {

    private SMDBObjectID objectID;

    public SMDBChangeEvent(SMHandle source, SMDBObjectID objectID) {
        super(source);
        this.objectID = objectID;
    }

    public SMDBObjectID getObjectID() {
        return objectID;
    }
}
