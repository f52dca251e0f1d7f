/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP OCTET STRING.
 */
package com.sun.symon.base.server.types;

public class StSnmpOCTET_STRING extends StObject {

    public StSnmpOCTET_STRING(String value) {
        super(value);
    }
}
