package com.sun.symon.base.console.views;

import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.console.StandinFixture;

/**
 * A SunMC server stand-in on a free port whose agent localhost:161 has the module tree of the
 * host details window, and a logged-in connection to it (also the console context's handle):
 * kernel-reader with the scalar object "system" (load 0.35, rw; users 4, INF above 3), the
 * table "fs" (rows root 91, var 92, tmp 35, home 99 of usedpct: INF from 90, ERR from 98), the
 * large table "procs" of 120 rows (cpu i%9: WRN from 7, so 26 rows in alarm) and the live
 * object "loadavg" read from /proc/loadavg; probes "echo" (on system) and "uptime".
 */
public class DetailsFixture extends StandinFixture {

    public static final String HOST = "snmp://localhost:161/";
    public static final String KR = HOST + "mod/kernel-reader/";

    /** The records of the module tree of localhost:161 (the agent records are not in it). */
    public static final String MODULES = "mobject " + KR + " module Kernel Reader\n"
        + "mobject " + KR + "system object System\n"
        + "mattr " + KR + "system load float rw - Load Average\n"
        + "mattr " + KR + "system users int r - Users\n"
        + "value " + KR + "system/load#0 string 0.35\nvalue " + KR + "system/users#0 int 4\n"
        + "mlimit " + KR + "system/users INF > 3\n"
        + "mprobe " + KR + "system echo echo probe says\n"
        + "mprobe " + KR + "system uptime cat /proc/uptime\n"
        + "mobject " + KR + "loadavg object Load Averages\n"
        + "mattr " + KR + "loadavg load1 float r - Last Minute\n"
        + "mfile " + KR + "loadavg/load1 /proc/loadavg 1\n"
        + "mobject " + KR + "fs table File Systems\n"
        + "mattr " + KR + "fs name string r - Name\nmattr " + KR + "fs usedpct int rw % Used\n"
        + "mrow " + KR + "fs root 91\nmrow " + KR + "fs var 92\nmrow " + KR + "fs tmp 35\n"
        + "mrow " + KR + "fs home 99\n"
        + "mlimit " + KR + "fs/usedpct ERR >= 98\nmlimit " + KR + "fs/usedpct INF >= 90\n"
        + "mobject " + KR + "procs table Processes\n"
        + "mattr " + KR + "procs pid int r - PID\nmattr " + KR + "procs name string r - Command\n"
        + "mattr " + KR + "procs cpu float r % CPU\n"
        + "mrows " + KR + "procs 120 proc{i}|{i%9}.5\n"
        + "mlimit " + KR + "procs/cpu WRN >= 7\n"
        + "graph admin template Saved load1 of the host\n";

    public DetailsFixture() throws Exception {
        super("user admin admin\nserver version 3.0\nbase topology snmp://localhost:164/\n"
            + "agent localhost 161\nagent 127.0.0.2 161\nagentversion localhost:161 overall 3.0\n" + MODULES);
        SMConsoleContextMutator.getInstance().setAPIHandle(raw);
    }
}
