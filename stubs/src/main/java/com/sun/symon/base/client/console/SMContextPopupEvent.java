/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): a context menu request
 * on a table cell, handed to an SMMenuGenerator for the items it adds.
 */
package com.sun.symon.base.client.console;

import java.awt.Component;
import java.util.EventObject;

public class SMContextPopupEvent extends EventObject {

    private SMTblSelectionInfo selection;
    private String name;
    private String url;
    private int row;
    private int column;
    private SMObjectDetailContext objectContext;

    public SMContextPopupEvent(Component source, SMTblSelectionInfo selection, String name,
                               String url, int row, int column,
                               SMObjectDetailContext objectContext) {
        super(source);
        this.selection = selection;
        this.name = name;
        this.url = url;
        this.row = row;
        this.column = column;
        this.objectContext = objectContext;
    }

    public SMTblSelectionInfo getSelection() {
        return selection;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public SMObjectDetailContext getObjectContext() {
        return objectContext;
    }
}
