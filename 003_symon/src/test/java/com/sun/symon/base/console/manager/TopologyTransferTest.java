package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import org.junit.After;
import org.junit.Test;

/**
 * Cut, copy, paste and paste into through the transfer buffer, the server's refusals of a paste
 * (circular reference, cut across contexts, maximum exceeded), the hierarchy tree of a view
 * after a cut from it, and Mark / PHIL.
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
    public void theTreeOfAViewShowsWhatACutOfTwoOfItsObjectsLeft() throws Exception {
        start(TopologyFixture.TOPOLOGY + "node v2 5 400 60 host snmp://localhost:161/ gamma\n");
        final CvHierarchyManager hierarchy = (CvHierarchyManager) TopologyFixture.onEdt(new TopologyFixture.Value() {
            public Object get() {
                CvHierarchyManager tree = new CvHierarchyManager();
                tree.setDataSource(fixture.raw);
                tree.setRootUrl(TopologyFixture.SERVERS);
                tree.setStdRefreshPeriod("2");
                tree.activateBean();
                return tree;
            }
        });
        assertEquals(" alpha beta gamma", under(hierarchy, ""));
        buffer.cutFromView(WINDOW, TopologyFixture.SERVERS, new String[] { "1", "2" });
        services.await("message base.console.ConsoleMessages:ccp.cutok");
        buffer.pasteInto(WINDOW, LAB);
        services.await("message base.console.ConsoleMessages:ccp.pasteok");
        // the tree's first refresh after the paste
        assertEquals(" gamma", under(hierarchy, " alpha beta gamma"));
    }

    /** The names of the objects under the root of a hierarchy's tree once they are not those before. */
    static String under(final CvHierarchyManager hierarchy, final String before) throws Exception {
        final String[] names = { before };
        TopologyFixture.waitFor(new TopologyFixture.Condition() {
            public boolean holds() {
                Vector trees = TopologyFixture.all(hierarchy, JTree.class);
                TreeNode root = (TreeNode) ((JTree) trees.lastElement()).getModel().getRoot();
                StringBuffer now = new StringBuffer();
                for (int i = 0; i < root.getChildCount(); i++)
                    if (((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject() != null)
                        now.append(' ').append(root.getChildAt(i));
                names[0] = now.toString();
                return !names[0].equals(before);
            }
        });
        return names[0];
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
