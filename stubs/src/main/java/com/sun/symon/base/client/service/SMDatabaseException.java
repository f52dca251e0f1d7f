/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): the server's store failed.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;

public class SMDatabaseException extends SMAPIException {

    public SMDatabaseException(String message) {
        super(message);
    }
}
