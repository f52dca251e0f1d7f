/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.attribute): a failed attribute
 * update, naming the attribute key when one attribute is at fault.
 */
package com.sun.symon.base.client.attribute;

import com.sun.symon.base.client.SMAPIException;

public class SMAttributeDataException extends SMAPIException {

    private String key;

    public SMAttributeDataException(String message) {
        super(message);
    }

    public SMAttributeDataException(String message, String key) {
        super(message);
        this.key = key;
    }

    /** The key of the attribute that failed, or null when the whole update failed. */
    public String getKey() {
        return key;
    }
}
