/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP Counter32, never negative.
 */
package com.sun.symon.base.server.types;

public class StSnmpCounter32 extends StInteger {

    public StSnmpCounter32(String value) {
        super(value);
        if (this.value.startsWith("-"))
            throw new NumberFormatException("negative value: " + value);
    }
}
