/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): a filter criterion on
 * the IP address, a range from one address to another.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMIPRangeCriteria extends SMFilterCriteria {

    private String fromAddress;
    private String toAddress;

    public SMIPRangeCriteria(String fromAddress, String toAddress, boolean active)
        throws SMLengthException {
        super(active);
        this.fromAddress = checkLength("the first address", fromAddress, MAX_LENGTH);
        this.toAddress = checkLength("the last address", toAddress, MAX_LENGTH);
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }
}
