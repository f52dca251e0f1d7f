/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): the change would break the
 * integrity of the stored objects.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMIntegrityException extends SMAPIException {

    public SMIntegrityException(String message) {
        super(message);
    }
}
