/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): the debug/diagnostic log
 * with its error, warning, debug and info channels.
 */
package com.sun.symon.base.utility;

import java.io.PrintWriter;
import java.util.StringTokenizer;

public class UcDDL {

    public static final int DDL_ERROR = 0;
    public static final int DDL_WARNING = 1;
    public static final int DDL_DEBUG = 2;
    public static final int DDL_INFO = 3;

    private static final String[] NAMES = { "error", "warning", "debug", "info" };
    private static PrintWriter[] streams = new PrintWriter[4];
    private static boolean[] active = { true, true, false, true };

    /** Sends a channel's messages to a writer instead of standard error. */
    public static synchronized void channelSetStream(int channel, PrintWriter out) {
        streams[channel] = out;
    }

    /** Turns the channels named in a blank separated list on or off. */
    public static synchronized void channelActivateList(String list, boolean on) {
        StringTokenizer names = new StringTokenizer(list == null ? "" : list);
        while (names.hasMoreTokens()) {
            String name = names.nextToken();
            for (int i = 0; i < NAMES.length; i++)
                if (NAMES[i].equalsIgnoreCase(name))
                    active[i] = on;
        }
    }

    public static void logErrorMessage(String message) {
        log(DDL_ERROR, message, null);
    }

    public static void logErrorMessage(String message, Throwable e) {
        log(DDL_ERROR, message, e);
    }

    public static void logWarningMessage(String message) {
        log(DDL_WARNING, message, null);
    }

    public static void logWarningMessage(String message, Throwable e) {
        log(DDL_WARNING, message, e);
    }

    public static void logDebugMessage(String message) {
        log(DDL_DEBUG, message, null);
    }

    public static void logInfoMessage(String message) {
        log(DDL_INFO, message, null);
    }

    /** Logs a fatal error and ends the program. */
    public static void croak(String message) {
        log(DDL_ERROR, "fatal: " + message, null);
        System.exit(1);
    }

    private static synchronized void log(int channel, String message, Throwable e) {
        if (!active[channel])
            return;
        String line = NAMES[channel] + ": " + message + (e == null ? "" : " (" + e + ")");
        if (streams[channel] != null) {
            streams[channel].println(line);
            streams[channel].flush();
        } else {
            System.err.println(line);
        }
    }
}
