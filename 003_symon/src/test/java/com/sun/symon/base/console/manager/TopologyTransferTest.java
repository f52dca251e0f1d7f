package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import org.junit.After;
import org.junit.Test;

/**
 * Cut, copy, paste and paste into through the transfer buffer, the server's refusals of a paste
 * (circular reference, cut across contexts, maximum exceeded), and Mark / PHIL.
 */
public class TopologyTransferTest {

    static final String WINDOW = ".session.console-0";
    static final String LAB = "snmp://localhost:164/mod/topology+v3";

    TopologyFixture fixture;
    TopologyFixture.Services services = new TopologyFixture.Services();
    CtTransferBuffer buffer = new CtTransferBuffer();

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    void start(String records) throws Exception {
        fixture = new TopologyFixture(records);
        buffer.registerServiceProvider(services);
        buffer.setDataSource(fixture.raw);
    }

    @Test
    public void copiesANodeAndPastesItIntoAGroup() throws Exception {
        start(TopologyFixture.TOPOLOGY);
        buffer.copyFromView(WINDOW, TopologyFixture.SERVERS, new String[] { "1" });
        services.await("message base.console.ConsoleMessages:ccp.copyok");
        buffer.pasteInto(WINDOW, LAB);
        services.await("message base.console.ConsoleMessages:ccp.pasteok");
        assertEquals("snmp://localhost:161/", fixture.entity(LAB, "alpha").getTargetUrl());
        assertNotNull(fixture.entity(TopologyFixture.SERVERS, "alpha"));
    }

    @Test
    public void cutMovesTheObjectsWithTheirLink() throws Exception {
        start(TopologyFixture.TOPOLOGY);
        buffer.cutFromView(WINDOW, TopologyFixture.HOME, new String[] { "1", "3", "4" });
        services.await("message base.console.ConsoleMessages:ccp.cutok");
        buffer.pasteInto(WINDOW, LAB);
        services.await("message base.console.ConsoleMessages:ccp.pasteok");
        assertNull(fixture.entity(TopologyFixture.HOME, "Servers"));
        SMTopologyEntityData servers = fixture.entity(LAB, "Servers");
        SMTopologyEntityData bus = fixture.entity(LAB, "Backbone");
        assertEquals(TopologyFixture.SERVERS, servers.getTargetUrl());
        assertEquals("link|" + servers.getEntityId() + "|" + bus.getEntityId() + "|",
            fixture.entity(LAB, "uplink").getType());
        // the group's map went along: its view is still there
        assertEquals(2, fixture.topology.getTopologyInfo(TopologyFixture.SERVERS, null).length);
    }

    @Test
    public void refusesToPasteAGroupIntoItself() throws Exception {
        start(TopologyFixture.TOPOLOGY + "group v2 9 10 10 v3\n");
        buffer.copyFromView(WINDOW, TopologyFixture.HOME, new String[] { "1" });
        services.await("message base.console.ConsoleMessages:ccp.copyok");
        buffer.pasteInto(WINDOW, TopologyFixture.SERVERS);
        services.await("messageBell base.console.ConsoleMessages:ccp.circref");
        // nor into a group below it (Lab is shown in Servers)
        buffer.pasteInto(WINDOW, LAB);
        services.await("messageBell base.console.ConsoleMessages:ccp.circref");
        assertEquals(3, fixture.topology.getTopologyInfo(TopologyFixture.SERVERS, null).length);
    }

    @Test
    public void refusesACutAcrossContextsAndTooManyObjects() throws Exception {
        start(TopologyFixture.TOPOLOGY + "server maxviewobjects 4\n");
        SMTopologyEntityData[] two = fixture.topology.getTopologyInfo(TopologyFixture.SERVERS,
            null);
        buffer.setBufferData("snmp://otherserver:164/mod/topology+v1", two);
        buffer.pasteInto(WINDOW, LAB);
        services.await("messageBell base.console.ConsoleMessages:ccp.cutaccrosscontext");
        buffer.setBufferData(null, two);
        buffer.pasteInto(WINDOW, TopologyFixture.HOME);
        services.await("messageBell base.console.ConsoleMessages:ccp.pastemaxexceeded");
        buffer.pasteInto(WINDOW, LAB);
        services.await("message base.console.ConsoleMessages:ccp.pasteok");
        assertEquals(2, fixture.topology.getTopologyInfo(LAB, null).length);
    }

    @Test
    public void marksAConnectionAndFiresPhilWithIt() throws Exception {
        start(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services phil = new TopologyFixture.Services();
        CmMarkPhilControl control = new CmMarkPhilControl();
        control.registerServiceProvider(phil);
        control.setBuffer(buffer);
        control.firePhilFromMark();
        buffer.markUrlForPhil(WINDOW, TopologyFixture.HOME + "#4");
        services.await("message base.console.ConsoleMessages:ccp.markok");
        phil.await("philAvailable");
        control.firePhilFromMark();
        assertEquals("performPhil " + TopologyFixture.HOME + "#4", phil.await("performPhil"));
    }
}
