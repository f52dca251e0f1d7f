/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.attribute): a failed attribute
 * update, naming the attribute key when one attribute is at fault.
 */
package com.sun.symon.base.client.attribute;

import com.sun.symon.base.client.SMAPIException;

public class SMAttributeDataException extends SMAPIException {

    /** The value given for the attribute is not one it takes. */
    public static final int BAD_VALUE = 5;

    private String key;

    public SMAttributeDataException(String message) {
        super(message);
    }

    public SMAttributeDataException(String message, String key) {
        super(message);
        this.key = key;
    }

    /** A failed update of one attribute, with the reason (NO_ACCESS, BAD_VALUE ...). */
    public SMAttributeDataException(String message, String key, int reasonCode) {
        super(message, reasonCode);
        this.key = key;
    }

    /** The key of the attribute that failed, or null when the whole update failed. */
    public String getKey() {
        return key;
    }
}
