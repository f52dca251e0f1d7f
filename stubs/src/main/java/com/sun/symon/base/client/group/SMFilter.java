/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): the object filters the
 * SunMC server stand-in stores (kind "filter" of the SMHandle operations).
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.service.SMHandle;

public class SMFilter extends SMHandle {

    public SMFilter(SMRawDataRequest request) throws SMAPIException {
        super(request, "filter");
    }

    public SMFilterInfo[] getAll() throws SMAPIException {
        return (SMFilterInfo[]) list(new SMFilterInfo[0]);
    }

    public SMFilterData load(String name) throws SMAPIException {
        return (SMFilterData) loadObj(name);
    }
}
