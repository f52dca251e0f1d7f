package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.console.discovery.SMDiscoveryData;
import com.sun.symon.base.console.discovery.SMDiscoveryRequest;

import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The discovery request manager of a domain (DiscoverPanel, DiscoverRequest, SMDiscoveryRequest)
 * against the server stand-in: its requests, adding and starting one, edit, duplicate, delete,
 * start and stop, the log, periodic requests, and the requests the server refuses.
 */
public class DiscoveryRequestTest {

    @Rule
    public DiscoveryFixture.OnEdt edt = new DiscoveryFixture.OnEdt();

    DiscoveryFixture fixture;
    DiscoverPanel panel;
    SMDiscoveryRequest handle;

    @Before
    public void setUp() throws Exception {
        fixture = new DiscoveryFixture(false);
        // the domain handed over by name only, as CmGetDomain does
        panel = fixture.panel("Lab", "");
        handle = panel.getSMDiscoveryRequestHandle();
    }

    @After
    public void tearDown() throws Exception {
        fixture.stop();
    }

    /** The requests of the panel's domain, as the table shows them. */
    Vector requests() throws Exception {
        panel.processRequests(handle.getRequest(null));
        Vector list = new Vector();
        Vector data = handle.getRequest(null);
        for (int i = 0; i < data.size(); i++)
            list.addElement(new DiscoverRequest(panel, (SMDiscoveryData) data.elementAt(i)));
        return list;
    }

    DiscoverRequest request(String name) throws Exception {
        Vector all = requests();
        for (int i = 0; i < all.size(); i++)
            if (((DiscoverRequest) all.elementAt(i)).getName().equals(name))
                return (DiscoverRequest) all.elementAt(i);
        return null;
    }

    DiscoverRequest newRequest(String name, String from, String to) {
        DiscoverRequest r = new DiscoverRequest(panel, panel.getDomain());
        r.setName(name);
        r.setStartIPAddress(from);
        r.setEndIPAddress(to);
        return r;
    }

    @Test
    public void opensTheManagerOfADomainByName() throws Exception {
        assertEquals("Lab", panel.getDomain());
        DiscoverRequest loopback = request("Loopback hosts");
        assertEquals("127.0.0.9", loopback.getEndIPAddress());
        assertEquals("Not started", panel.getI18NString(fixture.status(handle, "1", null)));
    }

    @Test
    public void addsARequestStartsItNowAndTheHostsJoinTheDomain() throws Exception {
        DiscoverRequest r = newRequest("Lab scan", "127.0.0.1", "127.0.0.9");
        r.setPingTimeout("1");
        r.setSnmpTimeout("2");
        r.setCommunityString("private");
        r.setSymonPort("1161");
        r.setNumFilterCriteria(1);
        r.setFilterCriteria(0, DiscoverConstants.PLATFORM_INDEX);
        r.setIncludeItemValue(0, new String[] { "sun4u", "sun4v" });
        assertTrue(r.createInDatabase(handle, true));
        String id = request("Lab scan").getId();
        assertEquals("Completed", fixture.status(handle, id, "Completed Failed"));
        String map = fixture.objects(DiscoveryFixture.LAB);
        assertTrue(map, map.indexOf("snmp://localhost:161/") > 0);
        assertTrue(map, map.indexOf("snmp://127.0.0.2:161/") > 0);
        assertTrue(map, map.indexOf("snmp://127.0.0.4:161/") > 0);
        // localhost:1161 is no Sun host (and in the domain already)
        assertEquals(map, 4, map.split("\n").length);
        assertEquals(" +ARCH=sun4u OR +ARCH=sun4v", request("Lab scan").getPropertyValue("FilterCriteria"));
        assertEquals("1161|161", request("Lab scan").getPorts());
    }

    @Test
    public void editsDuplicatesAndDeletesARequest() throws Exception {
        DiscoverRequest r = request("Loopback hosts");
        r.setName("Loopback 1-20");
        r.setEndIPAddress("127.0.0.20");
        assertTrue(r.updateInDatabase(handle, false));
        assertEquals("127.0.0.20", request("Loopback 1-20").getEndIPAddress());

        DiscoverRequest copy = new DiscoverRequest(panel, request("Loopback 1-20"));
        copy.setName("Loopback copy");
        copy.setMonitoring(true);
        copy.setSchedule("weekly");
        assertTrue(copy.createInDatabase(handle, false));
        assertEquals("Scheduled", fixture.status(handle, request("Loopback copy").getId(), null));
        assertEquals(2, requests().size());

        assertTrue(handle.deleteRequest("1"));
        assertNull(request("Loopback 1-20"));
        assertFalse(handle.deleteRequest("1"));
    }

    @Test
    public void startsAndStopsARequestAndShowsItsLog() throws Exception {
        assertEquals(panel.getI18NString("Log_File_is_not_available"),
            panel.getRequestLog(request("Loopback hosts")));
        DiscoverRequest r = request("Loopback hosts");
        r.setEndIPAddress("127.0.0.254");
        assertTrue(r.updateInDatabase(handle, false));
        assertTrue(handle.startRequest("1"));
        assertFalse(handle.startRequest("1")); // queued or running already
        assertEquals("Running", fixture.status(handle, "1", "Running"));
        assertTrue(handle.stopRequest("1"));
        assertEquals("Stopped", fixture.status(handle, "1", "Stopped"));
        assertFalse(handle.stopRequest("1"));
        String log = panel.getRequestLog(request("Loopback hosts"));
        assertTrue(log, log.indexOf("started: ping 127.0.0.1 - 127.0.0.254") > 0);
        assertTrue(log, log.indexOf("localhost:161 (sun4u, SunOS 5.9): added to the domain") > 0);
        assertTrue(log, log.trim().substring(log.trim().lastIndexOf('\n')).indexOf("stopped:") > 0);
        // the same file through the resource access, as the log dialog's Refresh reads it
        assertTrue(new SMResourceAccess(fixture.raw).fileExists("xfile:/discovery/1.log"));
    }

    @Test
    public void aPeriodicRequestRunsAtItsTimeAndKeepsItsSchedule() throws Exception {
        long start = System.currentTimeMillis() / 1000 + 1;
        Properties algo = new Properties();
        algo.put("snmpports", "161");
        assertTrue(handle.createRequest(new SMDiscoveryData(null, "", "Hourly", "Lab", null,
            "127.0.0.4", "127.0.0.4", 0, "255.255.255.0", 10, 60, start, "hourly", true, false,
            true, "", "ping", "ping", algo)));
        String id = request("Hourly").getId();
        assertEquals("Scheduled", fixture.status(handle, id, null));
        for (int i = 0; i < 100 && panel.getRequestLog(request("Hourly")).indexOf("completed") < 0; i++)
            DiscoveryFixture.pause(100);
        assertEquals("Scheduled", fixture.status(handle, id, "Scheduled"));
        Vector data = handle.getRequest(id);
        assertEquals(start + 3600, ((SMDiscoveryData) data.elementAt(0)).getdiscoveryStartTime());
        assertTrue(fixture.objects(DiscoveryFixture.LAB).indexOf("snmp://127.0.0.4:161/") > 0);
    }

    @Test
    public void refusesABadRangeAnEmptyNameAndAStartTimeInThePast() throws Exception {
        assertFalse(RequestEditDialog.compareIpAddress("127.0.0.9", "127.0.0.1"));
        assertTrue(RequestEditDialog.compareIpAddress("127.0.0.1", "127.0.0.9"));
        assertFalse(handle.createRequest(data("Backwards", "127.0.0.0", false, 0)));
        assertFalse(handle.createRequest(data("", "127.0.0.1", false, 0)));
        assertFalse(handle.createRequest(data("Bad", "127.0.0.300", false, 0)));
        long past = System.currentTimeMillis() / 1000 - 3600;
        assertFalse(handle.createRequest(data("Past", "127.0.0.1", true, past)));
        assertTrue(handle.createRequest(data("Later", "127.0.0.1", true, past + 7200)));
        assertFalse(handle.createRequest(new SMDiscoveryData(null, "", "Elsewhere", "No such domain",
            null, "127.0.0.1", "127.0.0.2", 0, "255.255.255.0", 1, 1, 0, "weekly", false, false,
            true, "", "ping", "ping", new Properties())));
        assertEquals(2, requests().size());
    }

    SMDiscoveryData data(String name, String to, boolean periodic, long start) {
        return new SMDiscoveryData(null, "", name, "Lab", null, "127.0.0.1", to, 0,
            "255.255.255.0", 1, 1, start, "daily", periodic, false, true, "", "ping", "ping",
            new Properties());
    }

    /** Waits up to 10 s (the panel subscribes for every 120 s) for its table to read rows. */
    boolean lists(final String rows) throws Exception {
        final javax.swing.JTable table = (javax.swing.JTable)
            com.sun.symon.base.console.grouping.GroupFixture.all(panel, javax.swing.JTable.class).elementAt(0);
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < 100 && !rows.equals(shown.toString()); i++) {
            DiscoveryFixture.pause(100);
            shown.setLength(0);
            for (int r = 0; r < table.getRowCount(); r++)
                shown.append(table.getValueAt(r, 0)).append(" ").append(table.getValueAt(r, 2)).append(";");
        }
        return rows.equals(shown.toString());
    }

    @Test
    public void thePanelsTableShowsANewRequestItsRunAndItsDeletionAtOnce() throws Exception {
        assertTrue(lists("Loopback hosts Not started;"));
        assertTrue(newRequest("Fourth", "127.0.0.4", "127.0.0.4").createInDatabase(handle, true));
        assertTrue(lists("Loopback hosts Not started;Fourth Completed;"));
        assertTrue(handle.deleteRequest(request("Fourth").getId()));
        assertTrue(lists("Loopback hosts Not started;"));
    }
}
