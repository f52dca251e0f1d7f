/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.config): a platform the server
 * knows, by its internal name and the name shown to users.
 */
package com.sun.symon.base.client.config;

import java.io.Serializable;

public class SMPlatformName implements Serializable {

    private String name;
    private String displayName;

    public SMPlatformName(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    /** The internal name, which filter criteria hold. */
    public String getName() {
        return name;
    }

    /** The name shown in lists. */
    public String toString() {
        return displayName;
    }
}
