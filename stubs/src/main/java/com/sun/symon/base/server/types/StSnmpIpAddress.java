/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): an SNMP IpAddress in dotted form.
 */
package com.sun.symon.base.server.types;

public class StSnmpIpAddress extends StObject {

    public StSnmpIpAddress(String value) {
        super(value.trim());
    }
}
