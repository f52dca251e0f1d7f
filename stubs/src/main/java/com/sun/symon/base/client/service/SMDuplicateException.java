/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): an object of that name is
 * stored already.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMDuplicateException extends SMAPIException {

    public SMDuplicateException(String message) {
        super(message);
    }
}
