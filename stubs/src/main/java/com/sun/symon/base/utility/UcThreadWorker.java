/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a thread that runs the
 * work of its subclass off the event thread.
 */
package com.sun.symon.base.utility;

public abstract class UcThreadWorker extends Thread {

    public abstract void doWork();

    public void run() {
        try {
            doWork();
        } catch (RuntimeException e) {
            UcDDL.logErrorMessage("UcThreadWorker: " + getName(), e);
        }
    }
}
