package com.sun.symon.apps.process.console;

import com.sun.symon.base.console.StandinFixture;

import java.io.File;

/**
 * A SunMC server stand-in on a free port whose agent localhost:161 has the process-details
 * module in the given state (loaded, available or disabled) and tools-adhocs loaded, and a
 * logged-in connection to it.
 */
class ProcessFixture extends StandinFixture {

    ProcessFixture(String state) throws Exception {
        super("user admin admin\nserver version 3.0\nagent localhost 161\n"
            + "modinfo process-details single plain Process Monitoring\n"
            + "modinfo tools-adhocs single plain Ad hoc Commands\n"
            + "module localhost:161 tools-adhocs loaded\n"
            + "module localhost:161 process-details " + (state.equals("disabled") ? "loaded" : state) + "\n"
            + (state.equals("disabled") ? "moddisabled localhost:161 process-details\n" : ""));
    }

    /** This test's own process id. */
    static int ownPid() throws Exception {
        return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
    }
}
