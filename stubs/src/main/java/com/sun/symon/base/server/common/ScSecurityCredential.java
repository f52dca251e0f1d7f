/*
 * Stand-in for the SunMC server's security credential (com.sun.symon.base.server.common):
 * the user a framework service is asked for.
 */
package com.sun.symon.base.server.common;

import java.io.Serializable;

public class ScSecurityCredential implements Serializable {

    private String user;

    public ScSecurityCredential(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
