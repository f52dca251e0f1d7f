/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): a filter criterion on
 * the platform (architecture): the objects whose platform is in the list (include) or is
 * not (exclude).
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMPlatformCriteria extends SMFilterCriteria {

    private String[] list;
    private boolean include;

    public SMPlatformCriteria(String[] list, boolean include, boolean active)
        throws SMLengthException {
        super(active);
        this.list = checkLength("a platform name", list);
        this.include = include;
    }

    public String[] getList() {
        return list;
    }

    public boolean isInclude() {
        return include;
    }
}
