package com.sun.symon.base.console.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.client.SMLogin;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.console.StandinFixture;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.sunmc.ServerState;
import standin.sunmc.SunMCServer;

/**
 * ServerControl run as its own process against the SunMC server stand-in, on caches that
 * requests filled.
 */
public class ServerControlTest {

    static final String DATA =
        "user admin secret\n"
        + "server version 3.0\n"
        + "server revision 3_0_00_00\n"
        + "base topology snmp://localhost:164/\n"
        + "base event snmp://localhost:163/\n"
        + "base configuration snmp://localhost:165/\n"
        + "agent localhost 161\n"
        + "agent 127.0.0.2 161\n"
        + "value snmp://localhost:161/mod/kernel-reader/system/load#0 string 0.35\n"
        + "value snmp://localhost:161/mod/kernel-reader/system/load?i18ndesc#0 string Load\n"
        + "value snmp://127.0.0.2:161/mod/kernel-reader/system/users#0 int 3\n"
        + "value snmp://localhost:163/sym/base/alarms/summary?i18ndesc#0 string Alarms\n"
        + "value snmp://localhost:164/sym/base/mibman/modules/modspec#0 string kernel-reader\n";

    SunMCServer server;
    int port;
    File data;

    @Before
    public void startServer() throws Exception {
        data = File.createTempFile("sunmc", ".dat");
        FileWriter out = new FileWriter(data);
        out.write(DATA);
        out.close();
        port = StandinFixture.freePort();
        server = SunMCServer.start(data.getPath(), port);

        SMLogin login = new SMLogin();
        login.connect("localhost", port, "admin", "secret", null);
        SMRawDataRequest request = login.getRawDataRequest();
        request.getURLValue(new String[] {
            "snmp://localhost:161/mod/kernel-reader/system/load#0",
            "snmp://localhost:161/mod/kernel-reader/system/load?i18ndesc#0",
            "snmp://127.0.0.2:161/mod/kernel-reader/system/users#0",
            "snmp://localhost:163/sym/base/alarms/summary?i18ndesc#0",
            "snmp://localhost:164/sym/base/mibman/modules/modspec#0" });
        request.disconnect();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        data.delete();
    }

    /** Runs ServerControl with the given command and arguments; returns exit code and output. */
    String control(String password, String[] command) throws Exception {
        String[] all = new String[8 + command.length];
        all[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        all[1] = "-cp";
        all[2] = System.getProperty("java.class.path");
        all[3] = ServerControl.class.getName();
        all[4] = "localhost";
        all[5] = String.valueOf(port);
        all[6] = "admin";
        all[7] = password;
        System.arraycopy(command, 0, all, 8, command.length);
        Process p = new ProcessBuilder(all).redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuffer output = new StringBuffer();
        for (String line; (line = in.readLine()) != null; )
            output.append(line).append('\n');
        return p.waitFor() + "\n" + output;
    }

    @Test
    public void dumpsClearsAndRemovesTheContextCache() throws Exception {
        String dump = control("secret", new String[] { "0" });
        assertTrue(dump, dump.startsWith("0\n"));
        assertTrue(dump, dump.indexOf("Context cache: 4 agents") >= 0);
        assertTrue(dump, dump.indexOf("localhost:161 (2 requests)") >= 0);
        assertTrue(dump, dump.indexOf("127.0.0.2:161 (1 requests)") >= 0);

        assertTrue(control("secret", new String[] { "3", "localhost", "161" })
            .indexOf("remove localhost:161: 1 agents removed") >= 0);
        assertTrue(control("secret", new String[] { "2", "localhost" })
            .indexOf("remove localhost: 2 agents removed") >= 0);
        assertEquals(1, server.getState().contexts.size());
        assertTrue(control("secret", new String[] { "1" }).indexOf("clear: 1 agents removed") >= 0);
        assertTrue(control("secret", new String[] { "0" }).indexOf("Context cache: 0 agents") >= 0);
    }

    @Test
    public void dumpsAndClearsTheFinderCaches() throws Exception {
        String dump = control("secret", new String[] { "4" });
        assertTrue(dump, dump.indexOf("Finder cache: 2 subpaths, 1 with shadow") >= 0);
        assertTrue(dump, dump.indexOf("localhost:161/mod/kernel-reader/system/load?i18ndesc") >= 0);
        String topology = dump.substring(dump.indexOf("TOPOLOGY MANAGER"), dump.indexOf("EVENT AGENT"));
        assertTrue(topology, topology.indexOf("without Shadow ***\nlocalhost:164/sym/base/mibman/modules/modspec\n") >= 0);
        String event = dump.substring(dump.indexOf("EVENT AGENT"), dump.indexOf("CONFIGURATION SERVER"));
        assertTrue(event, event.indexOf("Oid Cache ***\nlocalhost:163/sym/base/alarms/summary\n") >= 0);

        String removed = control("secret", new String[] { "7", "localhost", "163" });
        assertTrue(removed, removed.indexOf("Event Agent Oid Cache cleared of entries for localhost:163") >= 0);
        assertEquals(0, server.getState().finder("event").shadowOids.size());
        assertEquals(1, server.getState().finder("topology").subpaths.size());

        control("secret", new String[] { "6", "127.0.0.2" });
        assertFalse(control("secret", new String[] { "4" }).indexOf("127.0.0.2:161/") >= 0);
        assertTrue(control("secret", new String[] { "5" }).indexOf("Configuration Server Oid Cache cleared of all entries") >= 0);
        assertTrue(control("secret", new String[] { "4" }).indexOf("Finder cache: 0 subpaths, 0 with shadow") >= 0);
        assertEquals(0, server.getState().finder("topology").subpaths.size());
    }

    @Test
    public void removesTheEngineRowOfAnAgentOnce() throws Exception {
        String index = ServerState.engineIndex("127.0.0.2", 161);
        assertTrue(server.getState().engines.containsKey(index));

        String removed = control("secret", new String[] { "8", "127.0.0.2", "161" });
        assertTrue(removed, removed.startsWith("0\n"));
        assertTrue(removed, removed.indexOf("Engines Table cleared of entry for 127.0.0.2:161") >= 0);
        assertFalse(server.getState().engines.containsKey(index));

        String again = control("secret", new String[] { "8", "127.0.0.2", "161" });
        assertTrue(again, again.startsWith("1\n"));
        assertTrue(again, again.indexOf("no such object") >= 0);
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        String refused = control("wrong", new String[] { "0" });
        assertTrue(refused, refused.startsWith("1\n"));
        assertTrue(refused, refused.indexOf("invalid password for admin") >= 0);
    }
}
