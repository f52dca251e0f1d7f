package com.sun.symon.base.console;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.utility.UcDDL;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;

import standin.sunmc.SunMCServer;

/**
 * The SunMC server stand-in started on a data file of records (on a free port unless one is
 * given) and a connection logged in to it as admin; optionally the console launched on it as
 * the login runner launches it. stop() closes the windows, the connections and the server and
 * gives the standard streams (which the console's log takes) back.
 */
public class StandinFixture extends WindowHelpers {

    public SunMCServer server;
    public SMRawDataRequest raw;
    public int port;
    public File data;
    public BsRMIBootstrap boot;
    boolean console;
    PrintStream out = System.out;
    PrintStream err = System.err;

    /** Nothing started yet: a fixture that writes more than its records calls start itself. */
    protected StandinFixture() {
    }

    public StandinFixture(String records) throws Exception {
        start(records, 0);
    }

    /** Writes the records to the data file, starts the server on the port (0: a free one), logs in. */
    protected void start(String records, int port) throws Exception {
        if (data == null)
            data = File.createTempFile("standin", ".dat");
        FileWriter w = new FileWriter(data);
        w.write(records);
        w.close();
        this.port = port == 0 ? freePort() : port;
        server = SunMCServer.start(data.getPath(), this.port);
        boot = new BsRMIBootstrap("localhost", this.port);
        boot.authenticate("admin", "admin", null, "medium", true);
        raw = new SMRawDataRequest(boot.getServerConn());
    }

    /** A port no server listens on now. */
    public static int freePort() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        return port;
    }

    /** Launches the console on the logged-in connection, as the login runner does. */
    protected void launch() throws Exception {
        console = true;
        boot.launch("base-console_3_0_00_00.x");
    }

    public void stop() throws Exception {
        swing(new Runnable() {
            public void run() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    w[i].dispose();
            }
        });
        if (console) // the console's own connection, which would report the server's loss
            ((CsClientAPIStub) CmConsoleSession.getInstance().locate(".services.client", false))
                .getClientAPIInstance().disconnect();
        raw.disconnect();
        server.stop();
        data.delete();
        System.setOut(out);
        System.setErr(err);
        for (int c = UcDDL.DDL_ERROR; c <= UcDDL.DDL_INFO; c++)
            UcDDL.channelSetStream(c, new PrintWriter(err, true));
    }
}
