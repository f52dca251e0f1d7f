/*
 * Stand-in for the SunMC server's value types (com.sun.symon.base.server.types): the value of an object that holds none.
 */
package com.sun.symon.base.server.types;

public class StNull extends StObject {

    public StNull() {
        super("");
    }
}
