package com.sun.symon.apps.process.console;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.client.SMRawDataRequest;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import standin.sunmc.SunMCServer;

/**
 * A SunMC server stand-in on a free port whose agent localhost:161 has the process-details
 * module in the given state (loaded, available or disabled) and tools-adhocs loaded, and a
 * logged-in connection to it.
 */
class ProcessFixture {

    SunMCServer server;
    SMRawDataRequest raw;
    File data;

    ProcessFixture(String state) throws Exception {
        data = File.createTempFile("process", ".dat");
        FileWriter out = new FileWriter(data);
        out.write("user admin admin\nserver version 3.0\nagent localhost 161\n"
            + "modinfo process-details single plain Process Monitoring\n"
            + "modinfo tools-adhocs single plain Ad hoc Commands\n"
            + "module localhost:161 tools-adhocs loaded\n"
            + "module localhost:161 process-details " + (state.equals("disabled") ? "loaded" : state) + "\n"
            + (state.equals("disabled") ? "moddisabled localhost:161 process-details\n" : ""));
        out.close();
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        server = SunMCServer.start(data.getPath(), port);
        BsRMIBootstrap bootstrap = new BsRMIBootstrap("localhost", port);
        bootstrap.authenticate("admin", "admin", null, "medium", true);
        raw = new SMRawDataRequest(bootstrap.getServerConn());
    }

    /** This test's own process id. */
    static int ownPid() throws Exception {
        return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
    }

    void stop() throws Exception {
        raw.disconnect();
        server.stop();
        data.delete();
    }
}
