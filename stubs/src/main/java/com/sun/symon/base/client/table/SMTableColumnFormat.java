/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.table): the format of one table
 * column: its value and status URLs, heading, data type and width, and how it is edited.
 */
package com.sun.symon.base.client.table;

import java.io.Serializable;

public class SMTableColumnFormat implements Serializable {

    private String dataURL;
    private String statusURL;
    private String columnHeading;
    private String rawDataType;
    private int columnWidth;
    private String columnHeaderGenerator;
    private String editAccess;
    private String customCellEditor;
    private String dataFormat;
    private String exclusionList;

    public SMTableColumnFormat(String dataURL, String statusURL, String columnHeading, String rawDataType,
        int columnWidth, String columnHeaderGenerator) {
        this(dataURL, statusURL, columnHeading, rawDataType, columnWidth, columnHeaderGenerator, "r", null,
            null, null);
    }

    /** editAccess is "r" or "rw"; the editor, format and exclusions may be null. */
    public SMTableColumnFormat(String dataURL, String statusURL, String columnHeading, String rawDataType,
        int columnWidth, String columnHeaderGenerator, String editAccess, String customCellEditor,
        String dataFormat, String exclusionList) {
        this.dataURL = dataURL;
        this.statusURL = statusURL;
        this.columnHeading = columnHeading;
        this.rawDataType = rawDataType;
        this.columnWidth = columnWidth;
        this.columnHeaderGenerator = columnHeaderGenerator;
        this.editAccess = editAccess;
        this.customCellEditor = customCellEditor;
        this.dataFormat = dataFormat;
        this.exclusionList = exclusionList;
    }

    public String getDataURL() {
        return dataURL;
    }

    public String getStatusURL() {
        return statusURL;
    }

    public String getColumnHeading() {
        return columnHeading;
    }

    public String getRawDataType() {
        return rawDataType;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    /** The class name of the generator of the column header's menu, or null. */
    public String getColumnHeaderGenerator() {
        return columnHeaderGenerator;
    }

    public String getEditAccess() {
        return editAccess;
    }

    public boolean isCellEditable() {
        return "rw".equals(editAccess);
    }

    /** The class name of the cell editor (an SMTblCellEditor), or null for the default one. */
    public String getCustomCellEditor() {
        return customCellEditor;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    /** The context menu entries not offered on this column, or null. */
    public String getExclusionList() {
        return exclusionList;
    }
}
