/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP TimeTicks value (hundredths of a second), never negative.
 */
package com.sun.symon.base.server.types;

public class StSnmpTimeTicks extends StInteger {

    public StSnmpTimeTicks(String value) {
        super(value);
        if (this.value.startsWith("-"))
            throw new NumberFormatException("negative value: " + value);
    }
}
