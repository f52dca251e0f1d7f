/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): the object groups of
 * the SunMC server stand-in (kind "objectgroup" of the SMHandle operations).
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.service.SMHandle;

public class SMObjectGroup extends SMHandle {

    public SMObjectGroup(SMRawDataRequest request) throws SMAPIException {
        super(request, "objectgroup");
    }

    /** "group.resolve" {group}: the agents ("host:port") of the objects in the group. */
    public String[] resolve(SMObjectGroupData group) throws SMAPIException {
        return (String[]) call("group.resolve", new Object[] {group});
    }
}
