package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.console.views.CvNavigationEvent;
import com.sun.symon.base.console.views.shells.CvBaseShell;
import com.sun.symon.base.utility.UcURL;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * Find (by name pattern, through the groups of the domain, going to a match) and the alarm
 * search (by severity, with details of a match) from the domain shown.
 */
public class TopologySearchTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    TopologyFixture fixture;
    TopologyFixture.Services services = new TopologyFixture.Services();

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    /** Waits for a search to end (its start button enabled again). */
    static void idle(JButton start) throws Exception {
        for (int i = 0; i < 100 && !start.isEnabled(); i++)
            WindowHelpers.pause(50);
        WindowHelpers.pause(200);
    }

    static String homePath() {
        return new CmTopologyPath("root", "Home", TopologyFixture.HOME).encode();
    }

    @Test
    public void findsObjectsByNameInTheGroupsAndGoesToOne() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        CmTopologySearch search = new CmTopologySearch();
        search.registerServiceProvider(services);
        search.setRequestHandle(fixture.raw);
        JTextField pattern = new JTextField("al*");
        JList list = new JList();
        search.setPatternField(pattern);
        search.setDisplayList(list);
        search.setListLabel(new JLabel());
        search.setDomainLabel(new JLabel());
        JButton start = new JButton();
        search.setStartButton(start);
        search.setStopButton(new JButton());
        search.setGoToButton(new JButton());
        search.setStartPath(homePath());
        search.beginSearch();
        services.await("message base.console.ConsoleTopology:search.complete");
        assertEquals(1, list.getModel().getSize());
        assertEquals("Servers/alpha", list.getModel().getElementAt(0).toString());

        list.setSelectedIndex(0);
        search.gotoSelection();
        String path = services.await("goto ").substring(5);
        CmTopologyPath found = CmConsoleSession.pathRetrieve(path, true);
        assertTrue(UcURL.areURLsEqual("snmp://localhost:161/", found.getEnd().getNodeUrl()));

        idle(start);
        pattern.setText("nothing like it");
        search.beginSearch();
        services.await("message base.console.ConsoleTopology:search.complete");
        assertEquals(0, list.getModel().getSize());
    }

    @Test
    public void findsTheCriticalObjectsAndOpensTheirDetails() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        CmTopologyAlarmSearch search = new CmTopologyAlarmSearch();
        search.registerServiceProvider(services);
        search.setRequestHandle(fixture.raw);
        search.setAlarmType("criticals");
        JTable table = new JTable();
        search.setDisplayTable(table);
        search.setAlarmTypeLabel(new JLabel());
        search.setDomainLabel(new JLabel());
        search.setListLabel(new JLabel());
        search.setTopSeperator(new JSeparator());
        search.setBottomSeperator(new JSeparator());
        JButton refresh = new JButton();
        search.setRefreshButton(refresh);
        search.setStopButton(new JButton());
        search.setSortButton(new JButton());
        search.setDetailsButton(new JButton());
        search.setStartPath(homePath());
        final CvNavigationEvent[] opened = new CvNavigationEvent[1];
        search.addCvNavigationListener(new CvBaseShell() {
            public void navigationOccurred(CvNavigationEvent event) {
                opened[0] = event;
            }
        });
        search.beginSearch();
        services.await("message base.console.ConsoleTopology:search.complete");
        assertEquals(1, table.getRowCount());
        assertEquals("load high", table.getValueAt(0, 2));

        table.setRowSelectionInterval(0, 0);
        search.launchDetailsWindow();
        assertTrue(UcURL.areURLsEqual("snmp://127.0.0.2:161/", opened[0].getTargetUrl()));
        assertEquals("preferredTab=details-alarm-manager-help", opened[0].getParams()[0]);

        idle(refresh);
        search.setAlarmType("downs");
        search.beginSearch();
        services.await("message base.console.ConsoleTopology:search.complete");
        assertEquals(0, table.getRowCount());
    }
}
