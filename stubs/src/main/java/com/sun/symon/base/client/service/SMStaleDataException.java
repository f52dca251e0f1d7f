/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): the object was changed by
 * someone else since it was loaded (its timestamp is older than the stored one).
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMStaleDataException extends SMAPIException {

    public SMStaleDataException(String message) {
        super(message);
    }
}
