/*
 * Stand-in for the SunMC beans package (com.sun.symon.base.beans): a converter could not
 * turn an x-file string into a property value.
 */
package com.sun.symon.base.beans;

public class BcPodConvertException extends Exception {

    public BcPodConvertException(String message) {
        super(message);
    }
}
