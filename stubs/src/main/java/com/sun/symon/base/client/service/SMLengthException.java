/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): a name or other value is
 * longer than the service stores.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMLengthException extends SMAPIException {

    public SMLengthException(String message) {
        super(message);
    }
}
