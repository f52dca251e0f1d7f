/*
 * Checked exception HaNewMachine throws to end its relay and close clients.
 */
package com.sun.entdiag.server;

class HaSimmException extends Exception {
    public HaSimmException() {
        super();
    }
    public HaSimmException(String excp) {
        super(excp);
    }
}
