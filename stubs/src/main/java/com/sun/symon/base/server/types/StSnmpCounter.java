/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP counter, never negative.
 */
package com.sun.symon.base.server.types;

public class StSnmpCounter extends StInteger {

    public StSnmpCounter(String value) {
        super(value);
        if (this.value.startsWith("-"))
            throw new NumberFormatException("negative value: " + value);
    }
}
