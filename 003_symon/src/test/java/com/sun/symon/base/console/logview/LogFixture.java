package com.sun.symon.base.console.logview;

import com.sun.symon.base.console.StandinFixture;

import java.io.File;
import java.io.FileWriter;

/**
 * A SunMC server stand-in on a free port whose agent localhost:161 has three logs in a
 * temporary folder, and a logged-in connection to it: the SunMC log agent.log (lines
 * "agent line 1" to "agent line 20"), the other file other.log ("alpha", "beta", "alpha
 * two", "gamma", "alpha three") and the syslog (SYSLOG, one line a day from Dec 1 to Dec 5);
 * it has the process-details module loaded too.
 */
class LogFixture extends StandinFixture {

    static final String[] SYSLOG = {
        "2026-12-01T10:00:00 host app: start", "2026-12-02T10:00:00 host app: disk warning",
        "2026-12-03T10:00:00 host app: disk full", "    continued on the next line",
        "2026-12-04T10:00:00 host app: disk fixed", "2026-12-05T10:00:00 host app: stop" };

    File dir;
    File agentLog;
    File otherLog;
    File syslog;

    LogFixture() throws Exception {
        dir = File.createTempFile("logs", "");
        dir.delete();
        dir.mkdir();
        StringBuffer agent = new StringBuffer();
        for (int i = 1; i <= 20; i++)
            agent.append("agent line ").append(i).append('\n');
        agentLog = write("agent.log", agent.toString());
        otherLog = write("other.log", "alpha\nbeta\nalpha two\ngamma\nalpha three\n");
        StringBuffer sys = new StringBuffer();
        for (int i = 0; i < SYSLOG.length; i++)
            sys.append(SYSLOG[i]).append('\n');
        syslog = write("syslog", sys.toString());
        data = new File(dir, "server.dat");
        start("user admin admin\nserver version 3.0\n"
            + "agent localhost 161\n"
            + "modinfo process-details single plain Process Monitoring\n"
            + "module localhost:161 process-details loaded\n"
            + "logfile localhost:161 sunmc " + agentLog + "\n"
            + "logfile localhost:161 other " + otherLog + "\n"
            + "logfile localhost:161 syslog " + syslog + "\n", 0);
    }

    File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        FileWriter out = new FileWriter(f);
        out.write(text);
        out.close();
        return f;
    }

    static void append(File f, String text) throws Exception {
        FileWriter out = new FileWriter(f, true);
        out.write(text);
        out.close();
    }

    public void stop() throws Exception {
        super.stop();
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
            files[i].delete();
        dir.delete();
    }
}
