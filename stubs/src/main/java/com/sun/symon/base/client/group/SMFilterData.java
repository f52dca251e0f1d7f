/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): an object filter with
 * its criteria. Names are at most 32 characters, descriptions 256.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMFilterData extends SMFilterInfo {

    private SMFilterCriteria[] filterCriteria = new SMFilterCriteria[0];

    public SMFilterData() {
    }

    public void setName(String name) throws SMLengthException {
        this.name = SMFilterCriteria.checkLength("the filter name", name, 32);
    }

    public void setDescription(String description) throws SMLengthException {
        this.description = SMFilterCriteria.checkLength("the description", description, 256);
    }

    public SMFilterCriteria[] getFilterCriteria() {
        return filterCriteria;
    }

    public void setFilterCriteria(SMFilterCriteria[] filterCriteria) {
        this.filterCriteria = filterCriteria;
    }
}
