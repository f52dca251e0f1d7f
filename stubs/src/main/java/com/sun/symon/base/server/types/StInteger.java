/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an integer value.
 */
package com.sun.symon.base.server.types;

public class StInteger extends StObject {

    public StInteger(String value) {
        super(String.valueOf(Long.parseLong(value.trim())));
    }
}
