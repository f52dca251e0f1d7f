package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.client.topology.SMTopologyAdornmentData;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.console.didgets.CdBackgroundSelect;
import com.sun.symon.base.console.didgets.CdModuleSelect;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * The topology jobs of the main window through their dialogs' beans, as the x-file dialogs
 * join them: create (nodes, groups, segments, links), modify, rename, delete, the background
 * image, with the refusals each dialog reports.
 */
public class TopologyEditTest {

    @Rule
    public TopologyFixture.OnEdt edt = new TopologyFixture.OnEdt();

    TopologyFixture fixture;

    @After
    public void stop() throws Exception {
        fixture.stop();
    }

    static JTextField field(String text) {
        return new JTextField(text);
    }

    /** A host node dialog's bean with its fields. */
    CmNodeObjectCreate hostDialog(TopologyFixture.Services services, String label, String host) {
        CmNodeObjectCreate create = new CmNodeObjectCreate();
        create.registerServiceProvider(services);
        create.setRequestHandle(fixture.raw);
        create.setMode("host");
        create.setDescriptionTxt(field(label));
        create.setFullDescriptionTxt(field(""));
        create.setHostHostname(field(host));
        create.setHostHostip(field(""));
        create.setHostHostport(field("161"));
        return create;
    }

    /** The modify dialog's bean of a host node with its fields. */
    CmNodeObjectEdit hostEdit(TopologyFixture.Services services, String baseUrl, String entityId,
        String label, String fullLabel, String host) {
        CmNodeObjectEdit edit = new CmNodeObjectEdit();
        edit.registerServiceProvider(services);
        edit.setRequestHandle(fixture.raw);
        edit.setBaseUrl(baseUrl);
        edit.setEntityId(entityId);
        edit.setMode("host");
        edit.setFamily("host");
        edit.setDescriptionTxt(field(label));
        edit.setFullDescriptionTxt(field(fullLabel));
        edit.setHostHostname(field(host));
        edit.setHostHostip(field(""));
        edit.setHostHostport(field("161"));
        return edit;
    }

    /** The topology control of the map, telling control what it asks for. */
    CmTopologyControl control(TopologyFixture.Services control) {
        CmTopologyControl topo = new CmTopologyControl();
        topo.registerServiceProvider(control);
        topo.setRequestHandle(fixture.raw);
        return topo;
    }

    @Test
    public void createsAHostNodeInTheViewShown() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        hostDialog(services, "gamma", "localhost").createObject(TopologyFixture.HOME, "true");
        services.await("destroyWindow");
        SMTopologyEntityData gamma = fixture.entity(TopologyFixture.HOME, "gamma");
        assertEquals("snmp://localhost:161/", gamma.getTargetUrl());
        assertEquals("ahost", gamma.getPollType());
        assertEquals("host", gamma.getFamily());
    }

    @Test
    public void refusesAnEmptyHostAndAnUnknownAgent() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        hostDialog(services, "nameless", "").createObject(TopologyFixture.HOME, "false");
        services.await("messageBell base.console.ConsoleMessages:objcreate.node.needhostip");
        hostDialog(services, "ghost", "nosuchhost").createObject(TopologyFixture.HOME, "false");
        services.await("messageBell base.console.ConsoleMessages:objcreate.node.rootfail.timeout");
        assertNull(fixture.entity(TopologyFixture.HOME, "nameless"));
        assertNull(fixture.entity(TopologyFixture.HOME, "ghost"));
    }

    @Test
    public void createsAModuleNodePickedFromTheAgentsModules() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services picker = new TopologyFixture.Services();
        CdModuleSelect list = new CdModuleSelect();
        list.registerServiceProvider(picker);
        list.setDataSource(fixture.raw);
        list.setAgentHost("localhost");
        list.setAgentPort(161);
        list.init();
        assertEquals(1, list.getModel().getSize());
        list.setSelectedIndex(0);
        String name = picker.await("selectName ").substring(11);
        String url = picker.await("selectUrl ").substring(10);

        TopologyFixture.Services services = new TopologyFixture.Services();
        CmNodeObjectCreate create = hostDialog(services, "kernel", "localhost");
        create.setMode("module");
        create.setModHostname(field("localhost"));
        create.setModHostip(field(""));
        create.setModHostport(field("161"));
        create.setModModuleName(new JLabel());
        create.createObject(TopologyFixture.HOME, "false");
        services.await("messageBell base.console.ConsoleMessages:objcreate.node.nomod");
        create.moduleSelect(name, url);
        create.createObject(TopologyFixture.HOME, "false");
        services.await("message base.console.ConsoleMessages:objcreate.node.success");
        SMTopologyEntityData kernel = fixture.entity(TopologyFixture.HOME, "kernel");
        assertEquals("amod", kernel.getPollType());
        assertEquals(url, kernel.getTargetUrl());
    }

    @Test
    public void createsAGroupABusAndALinkBetweenTwoObjects() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        CmChildViewCreate group = new CmChildViewCreate();
        group.registerServiceProvider(services);
        group.setRequestHandle(fixture.raw);
        group.setDescriptionTxt(field("Branch"));
        group.setFullDescriptionTxt(field(""));
        group.setIpTxt(field(""));
        group.setMaskTxt(field(""));
        group.setFamily("group");
        group.createObject(TopologyFixture.HOME, "true");
        services.await("destroyWindow");
        String branch = fixture.entity(TopologyFixture.HOME, "Branch").getTargetUrl();
        assertEquals(0, fixture.topology.getTopologyInfo(branch, null).length);

        CmSegmentObjectCreate bus = new CmSegmentObjectCreate();
        bus.registerServiceProvider(services);
        bus.setRequestHandle(fixture.raw);
        bus.setDescriptionTxt(field("Bus A"));
        bus.setFullDescriptionTxt(field(""));
        bus.setIpAddrTxt(field(""));
        bus.setNetMaskTxt(field(""));
        bus.setFamily("bus");
        bus.setMode("bus");
        bus.createObject(branch, "true");
        services.await("destroyWindow");
        assertEquals("bus", fixture.entity(branch, "Bus A").getType());

        CmLinkObjectCreate link = new CmLinkObjectCreate();
        link.registerServiceProvider(services);
        link.setRequestHandle(fixture.raw);
        link.setDescriptionTxt(field("to the lab"));
        link.setFullDescriptionTxt(field(""));
        link.setParentView(TopologyFixture.HOME);
        link.setEndpoints("1|2");
        link.setFamily("link");
        link.createLink("true");
        services.await("destroyWindow");
        assertEquals("link|1|2|", fixture.entity(TopologyFixture.HOME, "to the lab").getType());
    }

    @Test
    public void modifiesANodeThroughTheTopologyControl() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services control = new TopologyFixture.Services();
        CmTopologyControl topo = control(control);
        topo.beginEditFromContext("", TopologyFixture.SERVERS + "#2");
        String edit = control.await("editNodeObject ");
        assertTrue(edit, edit.indexOf(" desc=beta ") > 0);
        assertTrue(edit, edit.indexOf(" typekey=host ") > 0);
        assertTrue(edit, edit.indexOf(" targethost=127.0.0.2 ") > 0);

        TopologyFixture.Services services = new TopologyFixture.Services();
        hostEdit(services, TopologyFixture.SERVERS, "2", "beta prime", "the second server", "localhost")
            .doEdit("true");
        services.await("destroyWindow");
        SMTopologyEntityData beta = fixture.topology.getTopologyInfo(TopologyFixture.SERVERS,
            new String[] { "2" })[0];
        assertEquals("beta prime", beta.getDesc());
        assertEquals("the second server", beta.getFullDesc());
        assertEquals("snmp://localhost:161/", beta.getTargetUrl());
    }

    @Test
    public void editsGroupsAndSegmentsInTheirOwnDialogs() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services control = new TopologyFixture.Services();
        CmTopologyControl topo = control(control);
        topo.beginEditFromContext("", TopologyFixture.HOME + "#1");
        assertTrue(control.await("editChildViewObject ").indexOf(" desc=Servers ") > 0);
        topo.beginEditFromContext("", TopologyFixture.HOME + "#3");
        assertTrue(control.await("editSegmentObject ").indexOf(" typekey=bus ") > 0);

        TopologyFixture.Services services = new TopologyFixture.Services();
        CmSegmentObjectEdit segment = new CmSegmentObjectEdit();
        segment.registerServiceProvider(services);
        segment.setRequestHandle(fixture.raw);
        segment.setBaseUrl(TopologyFixture.HOME);
        segment.setEntityId("3");
        segment.setFamily("bus");
        segment.setMode("bus");
        segment.setDescriptionTxt(field("Backbone LAN"));
        segment.setFullDescriptionTxt(field(""));
        segment.setIpAddrTxt(field(""));
        segment.setNetMaskTxt(field(""));
        segment.doEdit("true");
        services.await("destroyWindow");
        assertNotNull(fixture.entity(TopologyFixture.HOME, "Backbone LAN"));
    }

    @Test
    public void renamesAndRefusesAnEmptyName() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services control = new TopologyFixture.Services();
        CmTopologyControl topo = control(control);
        topo.beginRenameFromContext("", TopologyFixture.HOME + "#2");
        String rename = control.await("renameObject ");
        assertTrue(rename, rename.indexOf("desc=Lab") > 0 && rename.indexOf("entityId=2") > 0);

        TopologyFixture.Services services = new TopologyFixture.Services();
        CmTopologyRenamer renamer = new CmTopologyRenamer();
        renamer.registerServiceProvider(services);
        renamer.setTopRequestHandle(fixture.raw);
        renamer.setBaseUrl(TopologyFixture.HOME);
        renamer.setEntityId("2");
        JTextField name = field(" ");
        renamer.setDescriptionTxt(name);
        renamer.doRename();
        services.await("messageBell base.console.ConsoleTopology:objectrename.novalue");
        name.setText("Laboratory");
        renamer.doRename();
        services.await("destroyWindow");
        assertNotNull(fixture.entity(TopologyFixture.HOME, "Laboratory"));
    }

    /** The delete dialog's bean for objects of a view, once it has read them (its OK enabled). */
    CmObjectDelete deletion(TopologyFixture.Services services, String view, String ids) throws Exception {
        CmObjectDelete delete = new CmObjectDelete();
        delete.registerServiceProvider(services);
        delete.setRequestHandle(fixture.raw);
        delete.setBaseUrl(view);
        delete.setEntityIds(ids);
        delete.init();
        services.await("ok");
        services.await("busyEnd");
        TopologyFixture.pause(200);
        return delete;
    }

    @Test
    public void deletesTheSelectionAfterConfirmation() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        deletion(services, TopologyFixture.SERVERS, "1,2,").go();
        services.await("deleteMesg");
        services.await("windowClose");
        assertEquals(0, fixture.topology.getTopologyInfo(TopologyFixture.SERVERS, null).length);
    }

    @Test
    public void closingTheGroupsConfirmationWithTheWindowsCloseKeepsTheGroup() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        // the user closes the confirmation as it opens: its modal loop runs inside this test's waits
        AWTEventListener closer = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                final Window w = (Window) e.getSource();
                if (e.getID() == WindowEvent.WINDOW_OPENED && w instanceof Dialog
                    && "Delete Group".equals(((Dialog) w).getTitle()))
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                        }
                    });
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
        deletion(services, TopologyFixture.HOME, "2,").go();
        services.await("windowClose");
        Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
        assertNotNull("the group is deleted", fixture.entity(TopologyFixture.HOME, "Lab"));
    }

    @Test
    public void setsTilesAndRemovesTheViewsBackground() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        CdBackgroundSelect images = new CdBackgroundSelect();
        images.setRequestHandle(fixture.raw);
        assertEquals(1, images.getItemCount());
        assertEquals("topoimages/world-background.gif", images.getSelectedFilename());
        JCheckBox tile = new JCheckBox();
        tile.setSelected(true);
        JLabel current = new JLabel();
        javax.swing.JButton remove = new javax.swing.JButton();
        CmAdornmentCreate adorner = new CmAdornmentCreate();
        adorner.registerServiceProvider(services);
        adorner.setRequestHandle(fixture.raw);
        adorner.setViewUrl(TopologyFixture.SERVERS);
        adorner.setFileSelector(images);
        adorner.setTileIndr(tile);
        adorner.setCurrentLabel(current);
        adorner.setRemoveButton(remove);
        adorner.createBackground();
        services.await("destroyWindow");
        assertEquals("true|topoimages/world-background.gif", background(TopologyFixture.SERVERS));

        adorner = new CmAdornmentCreate();
        adorner.registerServiceProvider(services);
        adorner.setRequestHandle(fixture.raw);
        adorner.setViewUrl(TopologyFixture.SERVERS);
        adorner.setFileSelector(images);
        adorner.setTileIndr(tile);
        adorner.setCurrentLabel(current);
        adorner.setRemoveButton(remove);
        adorner.init();
        services.await("busyEnd");
        assertEquals("world-background.gif", TopologyFixture.textOf(current));
        assertTrue(TopologyFixture.enabled(remove));
        adorner.removeBackground();
        services.await("destroyWindow");
        assertEquals("", background(TopologyFixture.SERVERS));
    }

    String background(String view) throws Exception {
        SMTopologyAdornmentData[] all = fixture.topology.getAdornments(view);
        for (int i = 0; i < all.length; i++)
            if (all[i].getAdornmentType().equals("background"))
                return all[i].getAdornmentConfig();
        return null;
    }

    @Test
    public void aHostNodeOpensWithItsHostBeforeAndAfterAModify() throws Exception {
        fixture = new TopologyFixture(TopologyFixture.TOPOLOGY);
        TopologyFixture.Services services = new TopologyFixture.Services();
        hostDialog(services, "gamma", "127.0.0.2").createObject(TopologyFixture.HOME, "true");
        services.await("destroyWindow");
        String gamma = TopologyFixture.HOME + "#" + fixture.entity(TopologyFixture.HOME, "gamma").getEntityId();
        TopologyFixture.Services control = new TopologyFixture.Services();
        CmTopologyControl topo = control(control);
        for (int i = 0; i < 2; i++) {
            topo.beginEditFromContext("", gamma);
            String edit = control.await("editNodeObject ");
            assertTrue(edit, edit.indexOf(" targethost=127.0.0.2 ") > 0);
            hostEdit(services, TopologyFixture.HOME, gamma.substring(gamma.indexOf('#') + 1), "gamma " + i, "",
                "127.0.0.2").doEdit("true");
            services.await("destroyWindow");
        }
        assertEquals("gamma 1", fixture.topology.getTopologyInfo(TopologyFixture.HOME,
            new String[] { gamma.substring(gamma.indexOf('#') + 1) })[0].getDesc());
    }

    @Test
    public void createsTheCompositeObjectOfTheExampleDataOnLocalhost() throws Exception {
        fixture = new TopologyFixture(new String(java.nio.file.Files.readAllBytes(
            new java.io.File("../stubs/sunmc-example.dat").toPath()), "UTF-8"));
        String home = "snmp://localhost:164/mod/topology+view-1";
        TopologyFixture.Services services = new TopologyFixture.Services();
        CmCompositeViewCreate composite = new CmCompositeViewCreate();
        composite.registerServiceProvider(services);
        composite.setRequestHandle(fixture.raw);
        composite.setFamily("group");
        composite.setDescriptionTxt(field("Rack"));
        composite.setFullDescriptionTxt(field(""));
        composite.setCompHostName(field("localhost"));
        composite.setCompHostip(field(""));
        composite.setCompHostPort(field("161"));
        composite.createObject(home, "true");
        services.await("destroyWindow");
        String rack = fixture.entity(home, "Rack").getTargetUrl();
        assertNotNull(fixture.entity(rack, "Rack controller"));
        assertEquals("snmp://localhost:161/mod/kernel-reader",
            fixture.entity(rack, "Kernel Reader").getTargetUrl());
    }
}
