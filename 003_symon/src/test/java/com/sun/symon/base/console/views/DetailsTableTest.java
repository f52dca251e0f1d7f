package com.sun.symon.base.console.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRowStatusRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.table.SMTableRequest;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.console.views.table.CvTblCell;
import com.sun.symon.base.console.views.table.CvTblSlider;
import com.sun.symon.base.console.views.table.CvTblTableHeader;
import com.sun.symon.base.console.views.table.CvTblTableModel;
import java.awt.event.ActionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Attribute tables of the host details window (CvTable) on the server stand-in: layout,
 * values and alarm colours, paging of large tables, sorting, editing, row status.
 */
public class DetailsTableTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    private DetailsFixture f;
    private CvTable table;

    @Before
    public void setUp() throws Exception {
        f = new DetailsFixture();
    }

    @After
    public void tearDown() throws Exception {
        if (table != null)
            table.shutdown();
        f.stop();
    }

    private CvTblTableModel open(String url) throws Exception {
        table = new CvTable();
        table.setShowFilter(true);
        table.setDataSource(f.raw);
        table.setStdRefreshPeriod("1");
        table.setManagedObjectUrl(url);
        table.init();
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return table.getNumTables() == 1 && table.getTable(0) != null
                    && table.getTable(0).getModel().getRowCount() > 0;
            }
        }));
        return (CvTblTableModel) table.getTable(0).getModel();
    }

    private static String state(CvTblTableModel m, int row, int col) {
        CvTblCell cell = (CvTblCell) m.getValueAt(row, col);
        return cell == null || cell.getAlarmStatus() == null ? null : cell.getAlarmStatus().getState();
    }

    @Test
    public void tableShowsServerLayoutValuesAndAlarmStates() throws Exception {
        final CvTblTableModel m = open(DetailsFixture.KR + "fs");
        assertEquals("File Systems", table.getTableFormat(0).getTitle());
        assertEquals(4, m.getRowCount());
        // rows come sorted by their index column
        assertEquals("home", m.getDataValue(0, 0));
        assertEquals("99", m.getDataValue(0, 1));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "ERR".equals(state(m, 0, 1));
            }
        }));
        assertEquals("INF", state(m, 1, 1));
        assertEquals("OK", state(m, 2, 1));
    }

    @Test
    public void valuesAreRefreshedEveryPeriod() throws Exception {
        final CvTblTableModel m = open(DetailsFixture.KR + "fs");
        f.raw.setURLValue(new String[] { DetailsFixture.KR + "fs/usedpct#tmp" },
            new com.sun.symon.base.server.types.StObject[][] {
                { new com.sun.symon.base.server.types.StInteger("98") } });
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "98".equals(m.getDataValue(2, 0 + 1)) && "ERR".equals(state(m, 2, 1));
            }
        }));
    }

    @Test
    public void scalarObjectIsAVerticalTable() throws Exception {
        CvTblTableModel m = open(DetailsFixture.KR + "system");
        assertTrue(m.getVertical());
        assertEquals(2, table.getTableFormat(0).getNumColumns());
        assertEquals("Load Average", table.getTableFormat(0).getColumn(0).getColumnHeading());
    }

    @Test
    public void sortByHeaderOrdersRowsAndTogglesDirection() throws Exception {
        CvTblTableModel m = open(DetailsFixture.KR + "fs");
        CvTblTableHeader header = (CvTblTableHeader) table.getTable(0).getTableHeader();
        header.sortColumn(1);
        assertEquals("tmp", m.getDataValue(0, 0));
        assertEquals("home", m.getDataValue(3, 0));
        header.sortColumn(1);
        assertEquals("home", m.getDataValue(0, 0));
        header.sortColumn(0);
        assertEquals("home", m.getDataValue(0, 0));
        assertEquals("var", m.getDataValue(3, 0));
    }

    @Test
    public void largeTableIsPagedFiftyRowsAtATime() throws Exception {
        final CvTblTableModel m = open(DetailsFixture.KR + "procs");
        assertTrue(m.getIsLarge());
        final CvTblSlider slider = table.getTable(0).getSlider();
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return m.getRowCount() == 50 && "1".equals(m.getDataValue(0, 0));
            }
        }));
        slider.actionPerformed(new ActionEvent(slider, 0, "last"));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return m.getRowCount() == 20 && "101".equals(m.getDataValue(0, 0));
            }
        }));
    }

    @Test
    public void rowStatusSuspendsActivatesAndDeletesRows() throws Exception {
        SMRowStatusRequest rows = new SMRowStatusRequest(f.raw);
        String fs = DetailsFixture.KR + "fs";
        assertTrue(rows.suspend(fs, "var", "/usedpct"));
        assertFalse(rows.suspend(fs, "var", "/usedpct"));
        assertEquals("DIS", new SMTableRequestStates(f).state(fs + "/usedpct", "var"));
        assertTrue(rows.activate(fs, "var", "/usedpct"));
        assertEquals("INF", new SMTableRequestStates(f).state(fs + "/usedpct", "var"));
        assertTrue(rows.destroy(fs, "var", "/usedpct"));
        assertEquals(3, new SMTableRequest(f.raw).getTableDepth(fs + "/name"));
        try {
            rows.activate(fs, "var", "/usedpct");
            assertTrue(false);
        } catch (SMAPIException e) {
            assertEquals(SMAPIException.BAD_URL, e.getReasonCode());
        }
    }

    /** The state of one cell, read as the table's status request reads it. */
    static class SMTableRequestStates {
        private DetailsFixture f;

        SMTableRequestStates(DetailsFixture f) {
            this.f = f;
        }

        String state(String column, String index) throws Exception {
            return ((SMAlarmStatusData[][]) f.raw.call("table.pageStatuses", new Object[] {
                new String[] { column }, new String[] { index } }))[0][0].getState();
        }
    }

    @Test
    public void disabledRowLosesItsAlarmStateUntilEnabled() throws Exception {
        final CvTblTableModel m = open(DetailsFixture.KR + "fs");
        SMRowStatusRequest rows = new SMRowStatusRequest(f.raw);
        assertTrue(rows.suspend(DetailsFixture.KR + "fs", "home", "/usedpct"));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "DIS".equals(state(m, 0, 1));
            }
        }));
        assertTrue(rows.activate(DetailsFixture.KR + "fs", "home", "/usedpct"));
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return "ERR".equals(state(m, 0, 1));
            }
        }));
    }

    @Test
    public void alarmFilterButtonsSayWhatTheyCount() throws Exception {
        open(DetailsFixture.KR + "fs");
        StringBuffer tips = new StringBuffer();
        tips(table, tips);
        assertTrue(tips.toString(), tips.toString().startsWith("All: "));
        assertTrue(tips.toString(), tips.indexOf("ConsoleGeneric") < 0);
    }

    /** The tool tips of the buttons under c, one a line. */
    private static void tips(java.awt.Container c, StringBuffer tips) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof javax.swing.AbstractButton
                && ((javax.swing.AbstractButton) c.getComponent(i)).getToolTipText() != null)
                tips.append(((javax.swing.AbstractButton) c.getComponent(i)).getToolTipText()).append("\n");
            if (c.getComponent(i) instanceof java.awt.Container)
                tips((java.awt.Container) c.getComponent(i), tips);
        }
    }
}
