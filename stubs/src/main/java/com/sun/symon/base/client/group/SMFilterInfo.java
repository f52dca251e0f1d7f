/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): the name and
 * description of a stored object filter, as SMFilter.getAll lists them.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMDBObject;

public class SMFilterInfo extends SMDBObject {

    protected String description = "";

    public String getDescription() {
        return description;
    }
}
