package com.sun.symon.apps.dr.console.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.apps.hardview.console.presentation.HardwareFixture;
import com.sun.symon.apps.lv.console.presentation.SMLvBean;
import com.sun.symon.apps.lv.console.presentation.SMLvNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Dynamic reconfiguration from the logical view's DR button on a board (SymonDrTable on the
 * stand-in's dr module): the board table, Unconfigure, Test Memory and Configure through
 * DrStateDialog, each shown in the table after its refresh (update); a refused operation; the messages
 * for an agent whose dr module is not available or not loaded.
 */
public class SymonDrTableTest {

    HardwareFixture fixture;
    Vector opened = new Vector();

    @Before
    public void start() throws Exception {
        fixture = new HardwareFixture();
    }

    @After
    public void stop() throws Exception {
        for (int i = 0; i < opened.size(); i++) {
            final SymonDrTable dr = (SymonDrTable) opened.elementAt(i);
            HardwareFixture.swing(new Runnable() {
                public void run() {
                    dr.cleanup();
                    dr.dispose();
                }
            });
        }
        fixture.stop();
    }

    static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (type.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText())))
                return x;
            if (x instanceof Container && find((Container) x, type, text) != null)
                return find((Container) x, type, text);
        }
        return null;
    }

    static Window showing(final Class type) throws Exception {
        final Window[] found = new Window[1];
        HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                Window[] all = Window.getWindows();
                for (int i = 0; i < all.length; i++)
                    if (type.isInstance(all[i]) && all[i].isShowing())
                        found[0] = all[i];
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void press(final AbstractButton b) throws Exception {
        assertTrue(b.getText(), ((Boolean) HardwareFixture.onEdt(new HardwareFixture.Value() {
            public Object get() {
                return Boolean.valueOf(b.isEnabled());
            }
        })).booleanValue());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** The cell of a board's row in the column of that (internal) name. */
    static String cell(final SymonDrTable dr, final String board, final String column) {
        return (String) HardwareFixture.onEdt(new HardwareFixture.Value() {
            public Object get() {
                DrJFCTableModel model = (DrJFCTableModel) ((DrJFCTable) find(dr.getContentPane(), DrJFCTable.class, null)).getModel();
                for (int row = 0; row < model.getRowCount(); row++)
                    for (int col = 0; col < model.getColumnCount(); col++)
                        if (model.getStringAt(row, 0).equals(board) && model.getInternalColumnName(col).equals(column))
                            return model.getStringAt(row, col);
                return null;
            }
        });
    }

    /** Finds a component on the event thread. */
    static Component part(final Container c, final Class type, final String text) {
        return (Component) HardwareFixture.onEdt(new HardwareFixture.Value() {
            public Object get() {
                return find(c, type, text);
            }
        });
    }

    /** The table's refresh (update) and the choice of a board, on the event thread as the table runs them. */
    static void refresh(final SymonDrTable dr, final String board) throws Exception {
        HardwareFixture.swing(new Runnable() {
            public void run() {
                dr.update();
                if (board != null)
                    dr.selectBoard(board);
            }
        });
    }

    /** Runs an operation of the table on its selected board, confirmed in DrStateDialog. */
    static void operate(SymonDrTable dr, String button) throws Exception {
        press((AbstractButton) part(dr.getContentPane(), AbstractButton.class, button));
        final Window confirm = showing(DrStateDialog.class);
        press((AbstractButton) part(confirm, AbstractButton.class, "OK"));
        assertTrue(HardwareFixture.waitFor(new HardwareFixture.Condition() {
            public boolean holds() {
                return !confirm.isShowing();
            }
        }));
    }

    @Test
    public void reconfiguresTheBoardChosenInTheLogicalView() throws Exception {
        final SMLvBean lv = new SMLvBean();
        lv.setAgentHost("localhost");
        lv.setAgentPort(161);
        lv.setRawDataRequestHandle(fixture.raw);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                lv.init();
                SMLvNode board = SMLvNode.findAlarmNode(lv.getRoot(), "board(1)");
                ((JTree) find(lv, JTree.class, null)).setSelectionPath(new TreePath(board.getTreeNode().getPath()));
            }
        });
        AbstractButton drButton = (AbstractButton) part(lv, AbstractButton.class, "Dynamic Reconfiguration...");
        press(drButton);
        final SymonDrTable dr = (SymonDrTable) showing(SymonDrTable.class);
        opened.addElement(dr);
        assertEquals("sysctrl0:slot1", HardwareFixture.onEdt(new HardwareFixture.Value() {
            public Object get() {
                return dr.selectedBoardID;
            }
        }));
        assertEquals("configured", cell(dr, "sysctrl0:slot1", "Occupant"));
        assertEquals("empty", cell(dr, "sysctrl0:slot5", "Receptacle"));

        operate(dr, "Unconfigure");
        assertEquals("unconfigure in progress", cell(dr, "sysctrl0:slot1", "cmdStatusNode"));
        refresh(dr, "slot(1)");
        assertEquals("unconfigured", cell(dr, "sysctrl0:slot1", "Occupant"));
        assertEquals("unconfigure: done", cell(dr, "sysctrl0:slot1", "cmdStatusNode"));

        operate(dr, "Test Memory...");
        refresh(dr, "slot(1)");
        assertEquals("test quick: passed", cell(dr, "sysctrl0:slot1", "cmdStatusNode"));

        operate(dr, "Configure");
        refresh(dr, null);
        assertEquals("configured", cell(dr, "sysctrl0:slot1", "Occupant"));
    }

    @Test
    public void refusesWhatTheBoardsStateForbids() throws Exception {
        final SymonDrTable dr = table(161);
        final Object[] refused = new Object[1];
        HardwareFixture.swing(new Runnable() {
            public void run() {
                try {
                    dr.doDROperation("sysctrl0:slot0", SymonDrTable.DR_OP_DISCONNECT);
                } catch (DrException e) {
                    refused[0] = e;
                }
            }
        });
        assertTrue("a configured board was disconnected", refused[0] != null);
        refresh(dr, null);
        assertEquals("connected", cell(dr, "sysctrl0:slot0", "Receptacle"));
    }

    SymonDrTable table(final int port) throws Exception {
        final SymonDrTable[] dr = new SymonDrTable[1];
        WindowHelpers.swing(new Runnable() {
            public void run() {
                dr[0] = new SymonDrTable(new JFrame());
                dr[0].setAgentHost(port == 2 ? "127.0.0.2" : "localhost");
                dr[0].setAgentPort(port == 2 ? 161 : port);
                dr[0].setRawDataRequestHandle(fixture.raw);
                dr[0].init();
            }
        });
        opened.addElement(dr[0]);
        return dr[0];
    }

    @Test
    public void saysWhenDynamicReconfigurationIsNotAvailableOrNotLoaded() throws Exception {
        assertEquals("Dynamic reconfiguration is not available on this host.",
            HardwareFixture.textOf(part(table(1161).getContentPane(), JTextArea.class, null)));
        assertEquals("The dr module is not loaded on this host.",
            HardwareFixture.textOf(part(table(2).getContentPane(), JTextArea.class, null)));
    }
}
