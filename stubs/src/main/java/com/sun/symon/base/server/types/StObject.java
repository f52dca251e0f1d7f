/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): the base of
 * every value that a URL holds.
 */
package com.sun.symon.base.server.types;

import java.io.Serializable;

public class StObject implements Serializable {

    protected String value;

    public StObject() {
    }

    public StObject(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
