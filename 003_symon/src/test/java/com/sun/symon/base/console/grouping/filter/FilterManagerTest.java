package com.sun.symon.base.console.grouping.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.group.SMFilter;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMPlatformCriteria;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.console.grouping.GroupFixture;
import com.sun.symon.base.console.grouping.table.CgData;
import com.sun.symon.base.console.grouping.table.CgTable;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The filter manager as the user runs it from the main window's Tools menu, against the
 * server stand-in of GroupFixture: the licence refusal, the list, a new filter with its
 * criteria, the length and duplicate errors, an edit and a delete.
 */
public class FilterManagerTest {

    GroupFixture fx;
    CgFilterManagerDlg dlg;
    SMFilter filters;

    @Before
    public void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fx = new GroupFixture(true);
        filters = new SMFilter(fx.raw);
        GroupFixture.tools("Filter Manager...");
        assertEquals("The licence for Group_Filter is not available.\n",
            GroupFixture.answer("Licence", "OK"));
        dlg = (CgFilterManagerDlg) GroupFixture.window("Filter Manager");
        GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return dlg.fltTable.getRowCount() == 3;
            }
        });
    }

    @After
    public void close() throws Exception {
        CgUtil.removeDialogFromPool(CgFilterManagerDlg.FILTER);
        if (fx != null)
            fx.stop();
    }

    String row(final int i) {
        Object v = GroupFixture.onEdt(new GroupFixture.Value() {
            public Object get() {
                return dlg.fltTable.getValueAt(i, 0);
            }
        });
        return v == null ? null : ((CgData) v).getLabel();
    }

    /** Types a name into the table's empty last row and selects it. */
    void newRow(final String name) throws Exception {
        GroupFixture.later(new Runnable() {
            public void run() {
                CgTable t = dlg.fltTable.getTable();
                int last = t.getRowCount() - 1;
                t.setRowSelectionInterval(last, last);
                t.editCellAt(last, 0);
                ((JTextField) t.getEditorComponent()).setText(name);
                t.getCellEditor().stopCellEditing();
                t.setRowSelectionInterval(last, last);
            }
        });
        Thread.sleep(300);
    }

    @Test
    public void listCreateEditAndDeleteFilters() throws Exception {
        assertEquals("lab", row(0));
        assertEquals("sparc", row(1));
        assertEquals(null, row(2));

        // a new filter: host name starts with "local", platform sun4u, one IP address
        newRow("web-hosts");
        GroupFixture.swing(new Runnable() {
            public void run() {
                GroupFixture.button(dlg, "Host name").doClick();
                dlg.hostMenu.setSelectedItem("starts with");
                dlg.hostPattern.setText("local");
                GroupFixture.button(dlg.platformPanel, "Platform types").doClick();
                ((JComboBox) GroupFixture.all(dlg.platformPanel, JComboBox.class).get(0)).setSelectedIndex(0);
                GroupFixture.button(dlg, "IP addresses:").doClick();
                dlg.fromIP.setText("127.0.0.1");
                dlg.toIP.setText("127.0.0.1");
            }
        });
        GroupFixture.click(GroupFixture.button(dlg, "Apply"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return "web-hosts".equals(row(2));
            }
        }));
        SMFilterCriteria[] c = filters.load("web-hosts").getFilterCriteria();
        assertEquals(3, c.length);
        assertEquals("S local", ((SMNameCriteria) c[0]).getMatchType() + " " + ((SMNameCriteria) c[0]).getPattern());
        assertEquals("sun4u", ((SMPlatformCriteria) c[1]).getList()[0]);
        assertEquals("127.0.0.1", ((SMIPRangeCriteria) c[2]).getToAddress());

        // the length error, then the duplicate name: not replaced
        newRow("a-filter-name-longer-than-32-characters");
        GroupFixture.click(GroupFixture.button(dlg, "Apply"));
        assertEquals("The filter name is too long; the most characters it may have are 32\n",
            GroupFixture.answer("Error", "OK"));
        newRow("lab");
        GroupFixture.click(GroupFixture.button(dlg, "Apply"));
        assertEquals("An object named lab exists already. Replace it?\n",
            GroupFixture.answer("Question", "No"));
        assertEquals(1, filters.load("lab").getFilterCriteria().length);

        // edit: another description for sparc (the unsaved row is dropped)
        GroupFixture.later(new Runnable() {
            public void run() {
                dlg.fltTable.setRowSelectionInterval(1, 1);
            }
        });
        if (GroupFixture.showing("Question"))
            GroupFixture.answer("Question", "Cancel");
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return dlg.descArea.getText().equals("sun4u hosts") && dlg.platformPanel.getCheckBoxSelected();
            }
        }));
        GroupFixture.swing(new Runnable() {
            public void run() {
                dlg.descArea.setText("SPARC servers");
            }
        });
        GroupFixture.click(GroupFixture.button(dlg, "Apply"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() throws Exception {
                return filters.load("sparc").getDescription().equals("SPARC servers");
            }
        }));

        // delete web-hosts after the confirmation
        GroupFixture.later(new Runnable() {
            public void run() {
                dlg.fltTable.setRowSelectionInterval(2, 2);
            }
        });
        Thread.sleep(500);
        GroupFixture.click(GroupFixture.button(dlg, "Delete"));
        assertTrue(GroupFixture.answer("Warning", "Delete").startsWith("Delete the selected filter?"));
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return dlg.fltTable.getRowCount() == 3 && row(2) == null;
            }
        }));
        try {
            filters.load("web-hosts");
            fail("deleted");
        } catch (SMNoSuchObjectException e) {
        }
    }

    @Test
    public void aBadIPAddressSavesNothing() throws Exception {
        GroupFixture.later(new Runnable() {
            public void run() {
                dlg.fltTable.setRowSelectionInterval(1, 1);
            }
        });
        assertTrue(GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return dlg.descArea.getText().equals("sun4u hosts");
            }
        }));
        GroupFixture.swing(new Runnable() {
            public void run() {
                dlg.descArea.setText("SPARC servers");
                GroupFixture.button(dlg, "IP addresses:").doClick();
                dlg.fromIP.setText("1.2.3");
            }
        });
        GroupFixture.click(GroupFixture.button(dlg, "Apply"));
        assertEquals("An IP address is not valid: give four numbers from 0 to 255 separated by dots.\n",
            GroupFixture.answer("Error", "OK"));
        GroupFixture.swing(new Runnable() {
            public void run() {
            }
        });
        assertEquals("sun4u hosts", filters.load("sparc").getDescription());
        assertEquals(1, filters.load("sparc").getFilterCriteria().length);
    }
}
