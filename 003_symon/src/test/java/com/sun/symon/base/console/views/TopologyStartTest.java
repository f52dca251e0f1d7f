package com.sun.symon.base.console.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdDomainSelect;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.console.views.topology.CvTopologyDisplayEntity;
import com.sun.symon.base.console.views.topology.CvTopologyDisplayUnit;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * What the console's start rests on, asked by the console's own views and selectors of the
 * SunMC server stand-in: the home domain and its hierarchy, the topology of a view, moved
 * objects kept, the alarm status rolled up to the views, and the start without any domain.
 */
public class TopologyStartTest {

    static final String TOPOLOGY = "user admin admin\nserver version 3.0\n"
        + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
        + "agent localhost 161\nagent 127.0.0.2 161\n"
        + "family domain domain topology\nfamily group group topology\n"
        + "family host host details-objectprop\nfamily bus bus -\n"
        + "view v1 domain Home\nview v2 group Servers\nview v3 group Lab\nview v9 domain Other\n"
        + "domain v1 admin Home\ndomain v9 admin Other\nhome * v1\n"
        + "group v1 1 100 80 v2\ngroup v1 2 300 80 v3\n"
        + "node v2 1 80 60 host snmp://localhost:161/ alpha\n"
        + "node v2 2 240 60 host snmp://127.0.0.2:161/ beta\n"
        + "segment v2 3 160 200 bus Backbone\nlink v2 4 1 3 alpha port\n"
        + "alarm 1 snmp://127.0.0.2:161/mod/kernel-reader/system/load#0 WRN O "
        + "2026-12-01T10:00:00 - - - r1 load high\n"
        + "alarm 2 snmp://127.0.0.2:161/mod/kernel-reader/system/users#0 DWN C "
        + "2026-12-01T10:00:00 2026-12-01T11:00:00 - - r2 was down\n";

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    StandinFixture fixture;

    SMRawDataRequest start(String records) throws Exception {
        fixture = new StandinFixture(records);
        return fixture.raw;
    }

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    /** The tree of a hierarchy manager once its root has come with n children. */
    static DefaultMutableTreeNode tree(final CvHierarchyManager manager, final int n) throws Exception {
        final DefaultMutableTreeNode[] root = new DefaultMutableTreeNode[1];
        if (!WindowHelpers.waitFor(new WindowHelpers.Condition() {
            public boolean holds() {
                JTree tree = (JTree) find(manager, JTree.class);
                root[0] = tree == null ? null : (DefaultMutableTreeNode) tree.getModel().getRoot();
                return root[0] != null && root[0].getChildCount() == n;
            }
        }))
            throw new AssertionError("no hierarchy with " + n + " children");
        return root[0];
    }

    static Component find(Container in, Class type) {
        Component[] all = in.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (type.isInstance(all[i]))
                return all[i];
            Component deeper = all[i] instanceof Container ? find((Container) all[i], type) : null;
            if (deeper != null)
                return deeper;
        }
        return null;
    }

    static SMHierarchyViewData data(DefaultMutableTreeNode node) {
        return (SMHierarchyViewData) node.getUserObject();
    }

    /** The objects of a topology view once n have come, by name. */
    static Hashtable objects(SMRawDataRequest request, String url, int n) throws Exception {
        CvTopologyView view = new CvTopologyView();
        view.setDataSource(request);
        view.setManagedObjectUrl(url);
        view.init();
        for (int i = 0; i < 100; i++) {
            view.selectAll();
            CvTopologyDisplayEntity[] all = view.getSelectedEntities();
            if (all != null && all.length == n) {
                Hashtable byName = new Hashtable();
                for (int j = 0; j < all.length; j++)
                    byName.put(all[j].getName(), all[j]);
                view.shutdown();
                return byName;
            }
            WindowHelpers.pause(100);
        }
        throw new AssertionError("no topology of " + n + " objects at " + url);
    }

    @Test
    public void homeDomainOpensWithItsHierarchy() throws Exception {
        SMRawDataRequest request = start(TOPOLOGY);
        SMUserDomainData home = new SMUserDomainRequest(request).getDefaultDomainInfo();
        assertEquals("Home", home.getDomainName());
        assertEquals("snmp://localhost:164/mod/topology+v1", home.getDomainRootUrl());

        CvHierarchyManager manager = new CvHierarchyManager();
        manager.setDataSource(request);
        manager.setRootUrl(home.getDomainRootUrl());
        manager.activateBean();
        DefaultMutableTreeNode root = tree(manager, 2);
        assertEquals("Home", data(root).getName());
        SMHierarchyViewData servers = data((DefaultMutableTreeNode) root.getChildAt(0));
        assertEquals("Servers", servers.getName());
        assertTrue(servers.getIsBranch());
        assertEquals("snmp://localhost:164/mod/topology+v2", servers.getNavigationUrl());
        assertEquals("Lab", data((DefaultMutableTreeNode) root.getChildAt(1)).getName());
        manager.shutdown();
    }

    @Test
    public void topologyOfAViewHasItsNodesSegmentAndLink() throws Exception {
        SMRawDataRequest request = start(TOPOLOGY);
        Hashtable objects = objects(request, "snmp://localhost:164/mod/topology+v2", 4);
        CvTopologyDisplayUnit alpha = (CvTopologyDisplayUnit) objects.get("alpha");
        assertEquals(80, alpha.getXCoord());
        assertEquals("node|", alpha.getRepClass());
        assertEquals("snmp://localhost:161/", ((CvTopologyDisplayEntity) alpha).getTargetUrl());
        assertEquals("bus", ((CvTopologyDisplayUnit) objects.get("Backbone")).getRepClass());
        assertEquals("link|1|3|", ((CvTopologyDisplayUnit) objects.get("alpha port")).getRepClass());
    }

    @Test
    public void movedObjectsKeepTheirPlace() throws Exception {
        SMRawDataRequest request = start(TOPOLOGY);
        String url = "snmp://localhost:164/mod/topology+v2";
        new SMTopologyRequest(request).moveEntities(url, new String[] { "2" }, new int[] { 33 },
            new int[] { 44 });
        CvTopologyDisplayUnit beta = (CvTopologyDisplayUnit) objects(request, url, 4).get("beta");
        assertEquals(33, beta.getXCoord());
        assertEquals(44, beta.getYCoord());
    }

    @Test
    public void alarmStatusRollsUpToTheViews() throws Exception {
        SMRawDataRequest request = start(TOPOLOGY);
        CvHierarchyManager manager = new CvHierarchyManager();
        manager.setDataSource(request);
        manager.setRootUrl("snmp://localhost:164/mod/topology+v1");
        manager.activateBean();
        DefaultMutableTreeNode root = tree(manager, 2);
        // beta's open alert, not its closed down alarm, is the worst under Servers and Home
        assertEquals("WRN", data((DefaultMutableTreeNode) root.getChildAt(0)).getAlarmStatusInfo().getState());
        assertEquals("OK", data((DefaultMutableTreeNode) root.getChildAt(1)).getAlarmStatusInfo().getState());
        for (int i = 0; i < 100 && data(root).getAlarmStatusInfo() == null; i++)
            WindowHelpers.pause(100);
        assertEquals("WRN", data(root).getAlarmStatusInfo().getState());
        assertEquals("load high", data(root).getAlarmStatusInfo().getStatusMessage());
        manager.shutdown();
    }

    @Test
    public void noDomainGivesTheDomainLessStart() throws Exception {
        SMRawDataRequest request = start("user admin admin\nserver version 3.0\n"
            + "base topology snmp://localhost:164/\n");
        SMUserDomainRequest domains = new SMUserDomainRequest(request);
        assertNull(domains.getDefaultDomainInfo());
        assertEquals(0, domains.getAllConfiguredDomains().length);

        final Hashtable services = new Hashtable();
        CdDomainSelect select = new CdDomainSelect();
        select.registerServiceProvider((AwxServiceProvider) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { AwxServiceProvider.class },
            new java.lang.reflect.InvocationHandler() {
                public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) {
                    if (m.getName().equals("triggerService") && args.length == 2)
                        services.put(args[0], ((String[]) args[1])[0]);
                    return null;
                }
            }));
        select.setRequestHandle(request);
        for (int i = 0; i < 100 && services.get("domainsExist") == null; i++)
            WindowHelpers.pause(100);
        assertEquals("false", services.get("domainsExist"));
    }
}
