/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): a filter criterion on
 * the operating system: the objects whose operating system is in the list (include) or is
 * not (exclude).
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMOSCriteria extends SMFilterCriteria {

    private String[] list;
    private boolean include;

    public SMOSCriteria(String[] list, boolean include, boolean active)
        throws SMLengthException {
        super(active);
        this.list = checkLength("an operating system name", list);
        this.include = include;
    }

    public String[] getList() {
        return list;
    }

    public boolean isInclude() {
        return include;
    }
}
