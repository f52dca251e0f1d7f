/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): one note or suggested fix
 * of an alarm, with its time (seconds since 1970, as text) and author.
 */
package com.sun.symon.base.client.alarm;

import java.io.Serializable;

public class SMAlarmMessage implements Serializable {

    private String time;
    private String user;
    private String message;

    public SMAlarmMessage(String time, String user, String message) {
        this.time = time;
        this.user = user;
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }
}
