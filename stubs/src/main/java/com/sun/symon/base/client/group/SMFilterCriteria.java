/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.group): one criterion of an
 * object filter. The server tests each object of a domain against the criteria of a filter.
 */
package com.sun.symon.base.client.group;

import com.sun.symon.base.client.service.SMLengthException;
import java.io.Serializable;

public abstract class SMFilterCriteria implements Serializable {

    /** The longest pattern, list entry or address a criterion keeps. */
    static final int MAX_LENGTH = 256;

    private boolean active;

    protected SMFilterCriteria(boolean active) {
        this.active = active;
    }

    /** Whether the filter applies this criterion. */
    public boolean isActive() {
        return active;
    }

    /** Returns the value, or throws SMLengthException when it is longer than max. */
    static String checkLength(String what, String value, int max) throws SMLengthException {
        if (value != null && value.length() > max)
            throw new SMLengthException(what + " is longer than " + max + " characters");
        return value;
    }

    static String[] checkLength(String what, String[] values) throws SMLengthException {
        for (int i = 0; values != null && i < values.length; i++)
            checkLength(what, values[i], MAX_LENGTH);
        return values;
    }
}
