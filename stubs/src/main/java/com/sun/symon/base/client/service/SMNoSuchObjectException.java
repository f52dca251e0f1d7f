/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): no object of that
 * id or name is stored.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMNoSuchObjectException extends SMAPIException {

    public SMNoSuchObjectException(String message) {
        super(message);
    }
}
