package com.sun.symon.base.console.alarms;

import com.sun.symon.base.console.StandinFixture;

/**
 * A SunMC server stand-in on a free port with 120 alarms on localhost:161 and two on
 * 127.0.0.2:161, and a logged-in connection to it. Alarm i (1-120) has severity
 * SEVERITIES[i % 5], is closed when i % 4 == 0, acknowledged by espresso when i % 3 == 0,
 * opened i minutes after midnight and says "alarm <i>". Alarm 1 has the pending action
 * email.sh:root:check, alarm 2 the pending action restart.sh:httpd (no script of the agent).
 */
class AlarmFixture extends StandinFixture {

    static final String[] SEVERITIES = {"DWN", "ERR", "WRN", "INF", "OFF"};
    static final String HOST = "snmp://localhost:161/";

    AlarmFixture() throws Exception {
        StringBuffer out = new StringBuffer("user admin admin\nuser espresso java4all\nserver version 3.0\n"
            + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
            + "agent localhost 161\nagent 127.0.0.2 161\n"
            + "agentversion localhost:161 overall 3.0\nagentversion 127.0.0.2:161 overall 2.0\n"
            + "alarmaction localhost:161 email.sh\nalarmaction localhost:161 page.sh\n");
        for (int i = 1; i <= 120; i++) {
            out.append("alarm " + i + " " + url(i) + " " + SEVERITIES[i % 5]
                + (i % 4 == 0 ? " C " : " O ") + time(i) + (i % 4 == 0 ? " " + time(i + 1) : " -")
                + (i % 3 == 0 ? " espresso " + time(i) : " - -") + " rule" + (i % 7) + " alarm " + i + "\n");
        }
        out.append("alarm 501 snmp://127.0.0.2:161/mod/kernel-reader/system/load#0 ERR O "
            + "2026-12-02T00:00:00 - - - rule1 load on 127.0.0.2\n"
            + "alarm 502 snmp://127.0.0.2:161/mod/kernel-reader/system/load#0 WRN C "
            + "2026-12-02T00:00:00 2026-12-02T01:00:00 - - rule1 old load on 127.0.0.2\n"
            + "alarmact 1 pending email.sh:root:check\nalarmact 2 pending restart.sh:httpd\n"
            + "alarmnote 1 2026-12-01T00:05:00 espresso first look\n"
            + "alarmfix " + url(1) + " 2026-11-30T10:00:00 admin kill the batch jobs\n");
        start(out.toString(), 0);
    }

    /** The object of alarm i: alternately the load and the users of kernel-reader. */
    static String url(int i) {
        return HOST + "mod/kernel-reader/system/" + (i % 2 == 0 ? "users" : "load") + "#0";
    }

    static String time(int i) {
        return "2026-12-01T" + (i / 60 < 10 ? "0" : "") + (i / 60) + ":" + (i % 60 < 10 ? "0" : "")
            + (i % 60) + ":00";
    }
}
