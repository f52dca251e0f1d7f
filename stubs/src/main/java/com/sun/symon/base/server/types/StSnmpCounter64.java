/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP Counter64, never negative.
 */
package com.sun.symon.base.server.types;

import java.math.BigInteger;

public class StSnmpCounter64 extends StObject {

    public StSnmpCounter64(String value) {
        super(new BigInteger(value.trim()).toString());
        if (this.value.startsWith("-"))
            throw new NumberFormatException("negative value: " + value);
    }
}
