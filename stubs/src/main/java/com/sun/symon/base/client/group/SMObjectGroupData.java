/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): an object group: the
 * objects of a domain (all of them, or those chosen) that pass a stored filter.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMDBObjectID;
import com.sun.symon.base.client.service.SMLengthException;

public class SMObjectGroupData extends SMDBObject {

    private String domain;
    private boolean allObjectsInDomain;
    private SMDBObjectID filter;

    public SMObjectGroupData() {
    }

    public void setName(String name) throws SMLengthException {
        this.name = SMFilterCriteria.checkLength("the group name", name, 32);
    }

    /** The name of the domain whose objects the group holds. */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean getAllObjectsInDomain() {
        return allObjectsInDomain;
    }

    public void setAllObjectsInDomain(boolean allObjectsInDomain) {
        this.allObjectsInDomain = allObjectsInDomain;
    }

    /** The id of the stored filter the objects must pass, null for none. */
    public SMDBObjectID getFilter() {
        return filter;
    }

    public void setFilter(SMDBObjectID filter) {
        this.filter = filter;
    }
}
