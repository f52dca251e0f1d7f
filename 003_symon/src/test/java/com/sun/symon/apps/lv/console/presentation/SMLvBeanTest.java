package com.sun.symon.apps.lv.console.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.apps.hardview.console.presentation.HardwareFixture;
import com.sun.symon.apps.hardview.console.presentation.SMHvBean;
import com.sun.symon.base.client.SMPropertyData;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The logical view of the hardware tab (SMHvBean showing an SMLvBean) on the Config-Reader4u
 * module of the stand-in's agent: the tree with alarm colours, Expand All / Recover Default,
 * Search (also after its dialog was closed by its window button), the component details; and
 * the tree and schema lines of the module's ad hoc commands.
 */
public class SMLvBeanTest {

    HardwareFixture fixture;
    SMHvBean hv;
    SMLvBean lv;

    @Before
    public void start() throws Exception {
        fixture = new HardwareFixture();
        HardwareFixture.swing(new Runnable() {
            public void run() {
                hv = new SMHvBean();
                hv.setAgentHost("localhost");
                hv.setAgentPort(161);
                hv.setRawDataRequestHandle(fixture.raw);
                hv.init();
                ((JComboBox) find(hv, JComboBox.class)).setSelectedIndex(1);
                lv = (SMLvBean) find(hv, SMLvBean.class);
            }
        });
    }

    @After
    public void stop() throws Exception {
        HardwareFixture.swing(new Runnable() {
            public void run() {
                hv.destructService();
            }
        });
        fixture.stop();
    }

    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (type.isInstance(x))
                return x;
            if (x instanceof Container && find((Container) x, type) != null)
                return find((Container) x, type);
        }
        return null;
    }

    SMLvNode node(String name) {
        return SMLvNode.findAlarmNode(lv.getRoot(), name);
    }

    @Test
    public void showsTheTreeWithAlarmColours() throws Exception {
        assertEquals("Enterprise-4500", lv.getRoot().getNodeName());
        assertEquals("true", lv.rawTreePropCache.get("Config-Reader4u"));
        assertEquals("Enterprise-4500.slot(0).board(0).cpu(1)", node("cpu(1)").getPath());
        assertEquals("board", node("board(1)").getManagedObjectName());
        HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                return node("power-supply(0)").getAlarmState() == SMLvGlobals.BLUE_STATE;
            }
        });
        assertEquals(SMLvGlobals.RED_STATE, node("cpu(1)").getAlarmState());
        assertEquals(SMLvGlobals.RED_STATE, node("slot(0)").getAlarmState());
        assertEquals(SMLvGlobals.YELLOW_STATE, node("board(1)").getAlarmState());
        assertEquals(SMLvGlobals.RED_STATE, lv.getRoot().getAlarmState());
        assertEquals(SMLvGlobals.NORMAL_STATE, node("cpu(0)").getAlarmState());
    }

    @Test
    public void expandsAllAndRecoversTheDefault() throws Exception {
        final JTree tree = (JTree) find(lv, JTree.class);
        HardwareFixture.Value rows = new HardwareFixture.Value() {
            public Object get() {
                return tree.getRowCount() + " " + lv.getMoreButtonRef().getText();
            }
        };
        assertEquals("5 Expand All", HardwareFixture.onEdt(rows));
        click(lv.getMoreButtonRef());
        assertEquals("12 Recover Default", HardwareFixture.onEdt(rows));
        click(lv.getMoreButtonRef());
        assertEquals("5 Expand All", HardwareFixture.onEdt(rows));
    }

    void click(final javax.swing.AbstractButton b) throws Exception {
        HardwareFixture.swing(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    @Test
    public void searchesAgainAfterTheDialogIsClosedByItsWindowButton() throws Exception {
        final SMLvNode[] found = new SMLvNode[4];
        HardwareFixture.swing(new Runnable() {
            public void run() {
                found[0] = lv.expandTreeForNode("memory", null);
                found[1] = lv.expandTreeForNode("memory", found[0]);
                found[2] = lv.getSelectedLvNode();
                found[3] = lv.expandTreeForNode("memory", node("memory(1)"));
            }
        });
        assertEquals("memory(0)", found[0].getNodeName());
        assertEquals("memory(1)", found[1].getNodeName());
        assertEquals(found[2], node("memory(1)"));
        assertNull(found[3]);

        final SMLvSearchListener search = new SMLvSearchListener(lv);
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    search.actionPerformed(new ActionEvent(lv, 0, "search"));
                }
            });
            assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
                public boolean holds() {
                    return search.searchDialog != null && search.searchDialog.isShowing();
                }
            }));
            final boolean find = i == 1;
            HardwareFixture.swing(new Runnable() {
                public void run() {
                    search.nodeT.setText("cpu(2)");
                    if (find)
                        search.searchDialog.getRootPane().getDefaultButton().doClick();
                    search.searchDialog.dispatchEvent(new WindowEvent(search.searchDialog, WindowEvent.WINDOW_CLOSING));
                }
            });
            assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
                public boolean holds() {
                    return !search.searchOn && !search.searchDialog.isShowing();
                }
            }));
        }
        assertEquals("cpu(2)", lv.getSelectedLvNode().getNodeName());
    }

    @Test
    public void showsTheSelectedComponentsDetails() throws Exception {
        final JTree tree = (JTree) find(lv, JTree.class);
        HardwareFixture.swing(new Runnable() {
            public void run() {
                tree.setSelectionPath(new TreePath(node("cpu(1)").getTreeNode().getPath()));
            }
        });
        String text = HardwareFixture.textOf((JTextArea) lv.getComponentDetailPanel());
        assertTrue(text, text.indexOf("Path: Enterprise-4500.slot(0).board(0).cpu(1)") >= 0);
        assertTrue(text, text.indexOf("temperature: 78 C") >= 0);
        assertFalse(text, text.indexOf("sunSmTreeProp") >= 0);
    }

    @Test
    public void readsTheTreeAndSchemaLinesOfTheAdHocCommands() {
        SMLvDataTree tree = new SMLvDataTree();
        tree.setModuleName("Config-Reader4u");
        tree.setElementName("system");
        tree.processTree("cpu:2:\"cpu(1)\":cpu(1):null:memory(0):0:1:cpu:cpu1:null:null:null:false");
        assertEquals("cpu:2:\"cpu(1)\":cpu(1):null:memory(0):0:1:cpu:cpu1:null:null:null:false",
            tree.raws.get("Config-Reader4u.cpu.2"));
        assertEquals("cpu(1)", tree.raws.get("Config-Reader4u.cpu.2.SNMP"));

        String[] lines = { "system.machine", "# comment", "nodot", "cpu:cpuEntry.sunSmTreeProp",
            "cpu:cpuEntry.temperature", "fan.speed" };
        for (int i = 0; i < lines.length; i++)
            tree.processSchema(lines[i]);
        assertNull(tree.props.get("Config-Reader4u.system"));
        Vector cpu = (Vector) tree.props.get("Config-Reader4u.cpu");
        assertEquals(1, cpu.size());
        assertEquals("cpuEntry.temperature", ((SMPropertyData) cpu.elementAt(0)).getPropertyName());
        assertFalse(((SMPropertyData) cpu.elementAt(0)).getPropertyType());
        SMPropertyData fan = (SMPropertyData) ((Vector) tree.props.get("Config-Reader4u.fan")).elementAt(0);
        assertEquals("speed", fan.getPropertyName());
        assertTrue(fan.getPropertyType());
    }
}
