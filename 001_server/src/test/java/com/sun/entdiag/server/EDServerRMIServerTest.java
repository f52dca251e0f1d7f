package com.sun.entdiag.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.mgmtservice.framework.MSServiceFramework;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.eda.EDAgent;
import standin.sunmc.ServiceLocatorRemote;

/**
 * The ED server as EDServerRMIServer starts it: its framework publishes the services of its
 * configuration, and they drive the ED agent stand-in (started on a free port).
 */
public class EDServerRMIServerTest {

    /** A loopback alias of this test's own, so that the shared /tmp/edagents.port leads to its agent. */
    private static String host = "127." + (1 + (int)(Math.random() * 250)) + "." + (1 + (int)(Math.random() * 250))
        + "." + (2 + (int)(Math.random() * 250));
    private static int port;

    @BeforeClass
    public static void startServerAndAgent() throws Exception {
        File dir = File.createTempFile("edserver", "");
        dir.delete();
        new EDAgent(0, dir, host).start();
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        System.setProperty("sunmc.port", "" + port);
        EDServerRMIServer.main(new String[0]);
    }

    private static Object service(String name) throws Exception {
        return ((ServiceLocatorRemote)LocateRegistry.getRegistry(port).lookup(name)).getService(null);
    }

    @Test
    public void bothServicesArePublishedWithThisHostAsInstance() throws Exception {
        EDServerRMI server = (EDServerRMI)service("HDServerRMI");
        assertEquals(InetAddress.getLocalHost().getHostName(), server.retMultiIp());
        assertEquals("HWDHandleMessage", ((HandleMessageRMI)service("HDHandleMessageRMI")).getHDResponse());
    }

    @Test
    public void hostVersionAndTreeComeFromTheAgent() throws Exception {
        EDServerRMI server = (EDServerRMI)service("HDServerRMI");
        assertEquals("1.2", server.GetEdaVersion(host));
        assertTrue(server.GetConfig(host, 0).startsWith(host + ": system{board0{cpu0(fputest):"));
        assertTrue(server.GetDetailedInfo(host, 1, "mem0(pmemtest)").startsWith("mem0 [Type:Memory,"));
    }

    @Test
    public void enterpriseAsksTheAgentOfTheServersOwnHost() throws Exception {
        // "!!!!" names no host; the server's own agent lists the hosts it knows
        String tree = ((EDServerRMI)service("HDServerRMI")).GetConfig("!!!!", 1);
        assertTrue(tree, tree.startsWith("Enterprise: localhost"));
    }}
