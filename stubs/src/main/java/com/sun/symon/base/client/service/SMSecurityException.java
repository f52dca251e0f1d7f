/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): the user may not do this.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMSecurityException extends SMAPIException {

    public SMSecurityException(String message) {
        super(message);
    }
}
