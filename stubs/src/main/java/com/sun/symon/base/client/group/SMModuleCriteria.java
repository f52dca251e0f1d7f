/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): a filter criterion on
 * the loaded modules: the objects that have a module of the list loaded (include) or that
 * have none (exclude).
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMModuleCriteria extends SMFilterCriteria {

    private String[] list;
    private boolean include;

    public SMModuleCriteria(String[] list, boolean include, boolean active)
        throws SMLengthException {
        super(active);
        this.list = checkLength("a module name", list);
        this.include = include;
    }

    public String[] getList() {
        return list;
    }

    public boolean isInclude() {
        return include;
    }
}
