/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): a filter criterion on
 * the host name: match type "X" exact, "C" contains, "S" starts with, "E" ends with.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;

public class SMNameCriteria extends SMFilterCriteria {

    private String matchType;
    private String pattern;

    public SMNameCriteria(String matchType, String pattern, boolean active)
        throws SMLengthException {
        super(active);
        this.matchType = matchType;
        this.pattern = checkLength("the host pattern", pattern, MAX_LENGTH);
    }

    public String getMatchType() {
        return matchType;
    }

    public String getPattern() {
        return pattern;
    }
}
