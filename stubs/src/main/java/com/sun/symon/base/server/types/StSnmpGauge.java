/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP gauge, never negative.
 */
package com.sun.symon.base.server.types;

public class StSnmpGauge extends StInteger {

    public StSnmpGauge(String value) {
        super(value);
        if (this.value.startsWith("-"))
            throw new NumberFormatException("negative value: " + value);
    }
}
