/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP OBJECT IDENTIFIER.
 */
package com.sun.symon.base.server.types;

public class StSnmpOBJECT_IDENTIFIER extends StObject {

    public StSnmpOBJECT_IDENTIFIER(String value) {
        super(value.trim());
    }
}
