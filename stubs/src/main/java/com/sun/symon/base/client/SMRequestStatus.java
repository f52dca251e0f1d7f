/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): the outcome of a request,
 * handed to the listeners of the asynchronous requests. Return code 0 is success, 1 no access,
 * 2 a bad URL, 4 a timeout; other codes are other failures.
 */
package com.sun.symon.base.client;

import java.io.Serializable;

public class SMRequestStatus implements Serializable {

    private int returnCode;
    private String messageText;
    private Exception exception;

    public SMRequestStatus(int returnCode, String messageText) {
        this(returnCode, messageText, null);
    }

    public SMRequestStatus(int returnCode, String messageText, Exception exception) {
        this.returnCode = returnCode;
        this.messageText = messageText;
        this.exception = exception;
    }

    /** The status of a failed request: the reason code of an SMAPIException, else 3. */
    public SMRequestStatus(Exception exception) {
        this(exception instanceof SMAPIException
             && ((SMAPIException) exception).getReasonCode() != 0
             ? ((SMAPIException) exception).getReasonCode() : 3,
             String.valueOf(exception.getMessage()), exception);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public Exception getException() {
        return exception;
    }
}
