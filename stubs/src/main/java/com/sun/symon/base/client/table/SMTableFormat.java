/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): the format of a table:
 * orientation, dimension, refresh period, index URLs, title, width, commands and columns.
 */
package com.sun.symon.base.client.table;

import com.sun.symon.base.client.topology.SMFamilyCommands;
import java.io.Serializable;

public class SMTableFormat implements Serializable {

    private boolean isVertical;
    private boolean isScalar;
    private String refreshInterval;
    private String[] indexURLs;
    private String title;
    private int width;
    private SMFamilyCommands tableRowCommands;
    private SMFamilyCommands tableHdrCommands;
    private SMTableColumnFormat[] columns;
    private String tableMenuGenerator;

    public SMTableFormat(boolean isVertical, boolean isScalar, String refreshInterval, String[] indexURLs,
        String title, int width, SMFamilyCommands tableRowCommands, SMFamilyCommands tableHdrCommands,
        SMTableColumnFormat[] columns) {
        this(isVertical, isScalar, refreshInterval, indexURLs, title, width, tableRowCommands,
            tableHdrCommands, columns, null);
    }

    /** tableMenuGenerator names the class of the table's menu generator, or is null. */
    public SMTableFormat(boolean isVertical, boolean isScalar, String refreshInterval, String[] indexURLs,
        String title, int width, SMFamilyCommands tableRowCommands, SMFamilyCommands tableHdrCommands,
        SMTableColumnFormat[] columns, String tableMenuGenerator) {
        this.isVertical = isVertical;
        this.isScalar = isScalar;
        this.refreshInterval = refreshInterval;
        this.indexURLs = indexURLs;
        this.title = title;
        this.width = width;
        this.tableRowCommands = tableRowCommands;
        this.tableHdrCommands = tableHdrCommands;
        this.columns = columns == null ? new SMTableColumnFormat[0] : columns;
        this.tableMenuGenerator = tableMenuGenerator;
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    public boolean getIsScalar() {
        return isScalar;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public String[] getIndexURLs() {
        return indexURLs;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public SMFamilyCommands getTableRowCommands() {
        return tableRowCommands;
    }

    public SMFamilyCommands getTableHdrCommands() {
        return tableHdrCommands;
    }

    public String getTableMenuGenerator() {
        return tableMenuGenerator;
    }

    public int getNumColumns() {
        return columns.length;
    }

    public SMTableColumnFormat getColumn(int i) {
        return i < 0 || i >= columns.length ? null : columns[i];
    }
}
