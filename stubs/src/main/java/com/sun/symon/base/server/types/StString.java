/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): a string value.
 */
package com.sun.symon.base.server.types;

public class StString extends StObject {

    public StString(String value) {
        super(value);
    }
}
