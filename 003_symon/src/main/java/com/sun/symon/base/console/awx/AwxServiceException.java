package com.sun.symon.base.console.awx;

/**
 * AWX Service Exception Class
 *
 * This class is an exception class that is used for service
 * interfaces in the AWX library.
 *
 * See the Awx(3contype) man page always for details on
 * how this class is used in an AWX application.
 *
 * @see AwxServiceProvider
 *
 *
 */

public class AwxServiceException extends java.lang.Exception {

    /**
     * Thrown by the requestService methods. The triggerService methods declare no exception.
     */
    public AwxServiceException() {
        super();
    }

    public AwxServiceException(String aMessage) {
        super(aMessage);
    }

}
