package com.sun.entdiag.ui;

import com.sun.entdiag.server.EDServerRMIServer;
import com.sun.symon.base.client.SMLogin;
import com.sun.symon.base.client.SMRawDataRequest;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;
import standin.eda.EDAgent;
import standin.sunmc.SunMCServer;

/**
 * The three programs the UI needs, started once for all tests of this JVM on free ports: the
 * ED agent stand-in, the SunMC server stand-in (with a data file giving the agent host the
 * hwdiag module) and the ED server (EDServerRMIServer, publishing on the SunMC server's port).
 * The agent host is a loopback alias of its own, so that the shared /tmp/edagents.port leads
 * this JVM to its own agent even while another build's tests run. A second agent goes under
 * this machine's name, as a further host of the enterprise.
 */
class EDStack {

    static String host = "127." + (1 + (int)(Math.random() * 250)) + "." + (1 + (int)(Math.random() * 250))
        + "." + (2 + (int)(Math.random() * 250));
    static EDAgent agent;
    static int serverPort;

    static synchronized void start() throws Exception {
        if (agent != null)
            return;
        File dir = File.createTempFile("edstack", "");
        dir.delete();
        dir.mkdirs();
        agent = new EDAgent(0, dir, host);
        agent.start();
        // a second agent under this machine's own name, which the enterprise overview lists
        new EDAgent(0, new File(dir, "named"), InetAddress.getLocalHost().getHostName()).start();
        File data = new File(dir, "sunmc.dat");
        PrintWriter w = new PrintWriter(new FileWriter(data));
        w.println("user admin admin");
        w.println("agent " + host + " 161");
        w.println("module " + host + ":161 hwdiag available");
        w.println("module " + host + ":161 fscan available");
        w.println("modfile hwdiag param:moduleName=Hardware Diagnostics");
        w.println("modinfo hwdiag single plain Hardware Diagnostics");
        w.println("modinfo fscan multi plain File Scanning");
        w.close();
        ServerSocket s = new ServerSocket(0);
        serverPort = s.getLocalPort();
        s.close();
        SunMCServer.start(data.getPath(), serverPort);
        System.setProperty("sunmc.port", "" + serverPort);
        EDServerRMIServer.main(new String[0]);
    }

    static SMRawDataRequest login() throws Exception {
        start();
        SMLogin login = new SMLogin();
        login.connect("localhost", serverPort, "admin", "admin", EDApp.publicKey);
        return login.getRawDataRequest();
    }

    /** A Communicator (ED server on localhost) whose filter knows the agent's tree. */
    static Communicator communicator() throws Exception {
        Communicator comm = new Communicator(login(), agent.getPort(), "localhost");
        if (!comm.setConnect(host))
            throw new Exception("no agent");
        comm.getConfig(host, host);
        return comm;
    }

    static Vector list(String s) {
        Vector v = new Vector();
        v.addElement(s);
        return v;
    }

    /** Waits until the agent's whole-host status starts with the state. */
    static void waitFor(String state) throws Exception {
        for (int i = 0; i < 200 && !agent.command("status /").startsWith("/:" + state + "/"); i++)
            Thread.sleep(50);
    }
}
