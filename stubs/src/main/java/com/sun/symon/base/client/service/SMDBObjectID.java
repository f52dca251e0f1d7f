/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): the id under which the
 * server stores an object (a filter, a parcel, ...).
 */
package com.sun.symon.base.client.service;

import java.io.Serializable;

public class SMDBObjectID implements Serializable {

    private String id;

    public SMDBObjectID(String id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof SMDBObjectID && ((SMDBObjectID) o).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
