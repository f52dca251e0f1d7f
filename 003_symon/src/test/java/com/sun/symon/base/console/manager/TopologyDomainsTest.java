package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.didgets.CdDomainTable;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * The domain manager (go to, set home, delete with confirmation, insert a domain's map) on its
 * domain table, and the remote domains of a second server stand-in.
 */
public class TopologyDomainsTest {

    @Rule
    public TopologyFixture.OnEdt edt = new TopologyFixture.OnEdt();

    static final String REMOTE = "user admin admin\nserver version 3.0\n"
        + "base topology snmp://127.0.0.2:164/\nagent localhost 161\n"
        + "family domain domain topology\nfamily host host details-objectprop\n"
        + "view r1 domain Remote Site\ndomain r1 admin Remote Site\n"
        + "node r1 1 80 80 host snmp://localhost:161/ far host\n";

    TopologyFixture fixture;
    TopologyFixture remote;
    TopologyFixture.Services services = new TopologyFixture.Services();

    @After
    public void stop() throws Exception {
        fixture.stop();
        if (remote != null)
            remote.stop();
    }

    CdDomainTable table(boolean isRemote) {
        CdDomainTable table = new CdDomainTable();
        table.registerServiceProvider(services);
        table.setColumns("Domain,Owner");
        table.setRemoteFlag(isRemote);
        table.setRequestHandle(fixture.raw);
        table.init();
        return table;
    }

    /** Selects the row of the domain once the table lists it. */
    static void select(CdDomainTable domains, String name) throws Exception {
        JTable table = (JTable) domains.getViewport().getView();
        for (int i = 0; i < 100; i++) {
            for (int row = 0; row < TopologyFixture.rows(table); row++) {
                if (name.equals(TopologyFixture.valueAt(table, row, 0))) {
                    table.setRowSelectionInterval(row, row);
                    return;
                }
            }
            TopologyFixture.pause(100);
        }
        throw new AssertionError("no domain " + name);
    }

    CmDomainManager manager(CdDomainTable table) {
        CmDomainManager manager = new CmDomainManager();
        manager.registerServiceProvider(services);
        manager.setRequestHandle(fixture.raw);
        manager.setDomainTable(table);
        return manager;
    }

    @Test
    public void goesToSetsHomeInsertsAndDeletesADomain() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        CdDomainTable table = table(false);
        CmDomainManager manager = manager(table);
        select(table, "Other");
        manager.gotoDomain();
        assertEquals("gotoDomain Other snmp://localhost:164/mod/topology+v9",
            services.await("gotoDomain"));

        manager.setDefaultDomain();
        services.await("setHomeDomain Other");
        SMUserDomainRequest domains = new SMUserDomainRequest(fixture.raw);
        assertEquals("Other", domains.getDefaultDomainInfo().getDomainName());

        select(table, "Home");
        manager.insertDomain("snmp://localhost:164/mod/topology+v9");
        assertNotNull(fixture.entity("snmp://localhost:164/mod/topology+v9", "Servers"));

        select(table, "Other");
        manager.deleteDomain("snmp://localhost:164/mod/topology+v1");
        String confirm = services.await("confirmDelete");
        assertTrue(confirm, confirm.endsWith(
            "message=base.console.ConsoleTopology:domain.delete.message"));
        manager.confirmDelete("snmp://localhost:164/mod/topology+v9");
        services.await("deleteComplete");
        SMUserDomainData[] left = domains.getAllConfiguredDomains();
        assertEquals(1, left.length);
        assertEquals("Home", left[0].getDomainName());
    }

    @Test
    public void insertsTheMapOfAnotherServersDomain() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        remote = new TopologyFixture(REMOTE);
        CdDomainTable table = table(true);
        CmRemoteDomainManager manager = new CmRemoteDomainManager();
        manager.registerServiceProvider(services);
        manager.setRequestHandle(fixture.raw);
        manager.setDomainTable(table);
        JTextField host = new JTextField("localhost");
        JTextField port = new JTextField("x");
        manager.setHostTextfield(host);
        manager.setPortTextfield(port);
        manager.loadRemoteDomains();
        services.await("messageBell base.console.ConsoleTopology:remote.invalidport");

        port.setText("" + TopologyFixture.freePort());
        manager.loadRemoteDomains();
        services.await("messageBell base.console.ConsoleTopology:remote.listerror");

        port.setText("" + remote.port);
        manager.loadRemoteDomains();
        select(table, "Remote Site");
        manager.insertDomain(TopologyFixture.SERVERS);
        services.await("message ");
        for (int i = 0; i < 100 && fixture.entity(TopologyFixture.SERVERS, "far host") == null; i++)
            TopologyFixture.pause(100);
        assertEquals("snmp://localhost:161/",
            fixture.entity(TopologyFixture.SERVERS, "far host").getTargetUrl());
    }

    /** The rows of the table (domain, owner each) and its home label (the test runs on the event thread). */
    static String shown(CdDomainTable domains, JLabel home) throws Exception {
        JTable table = (JTable) domains.getViewport().getView();
        StringBuffer b = new StringBuffer(home.getText()).append(':');
        for (int row = 0; row < table.getRowCount(); row++)
            b.append(' ').append(table.getValueAt(row, 0)).append('/').append(table.getValueAt(row, 1));
        return b.toString();
    }

    @Test
    public void theTableShowsOwnersAndANewHomeOrADeletionAtOnce() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        JLabel home = new JLabel();
        CdDomainTable table = table(false);
        table.setDefaultDomainObject(home);
        CmDomainManager manager = manager(table);
        select(table, "Other");
        assertTrue(shown(table, home).endsWith(": Home/admin Other/admin"));
        manager.setDefaultDomain();
        services.await("setHomeDomain Other");
        assertEquals("Other: Home/admin Other/admin", shown(table, home));
        manager.confirmDelete("snmp://localhost:164/mod/topology+v9");
        services.await("deleteComplete");
        assertEquals("Home: Home/admin", shown(table, home));
    }
}
