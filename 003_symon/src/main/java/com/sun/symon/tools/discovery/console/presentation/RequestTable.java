package com.sun.symon.tools.discovery.console.presentation;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * The list of discovery requests of DiscoverPanel: row i is request i of the
 * request list (DiscoverRequest), one column per visible request attribute,
 * cells and headers translated. A new request list keeps the selected
 * request selected; a selection change is reported to the panel.
 */
public class RequestTable extends JTable
{
    private DiscoverPanel parent;
    private String[] attributes;
    private boolean[] visible;
    private Vector requestList = new Vector();
    private RequestTableModel tableModel = new RequestTableModel();
    private Color labelForeground = null;
    private Color labelBackground = null;

    class RequestTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return requestList.size();
        }

        public int getColumnCount()
        {
            return attributes.length;
        }

        public String getColumnName(int col)
        {
            return parent.getI18NString(attributes[col]);
        }

        public Object getValueAt(int row, int col)
        {
            String value = ((DiscoverRequest) requestList.elementAt(row)).
                getPropertyValue(attributes[col]);
            String text = (value == null) ? "" : parent.getI18NString(value);
            return text.endsWith(":" + value) ? value : text; // names are no keys
        }
    }

    public RequestTable(DiscoverPanel parent, String[] attributes, boolean[] visible)
        throws DiscoverGUIException
    {
        if (attributes == null || visible == null || attributes.length != visible.length)
            throw new DiscoverGUIException("Request table columns are not described");
        this.parent = parent;
        this.attributes = attributes;
        this.visible = visible;
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * build the visible columns and set the looks
     */
    public void init()
    {
        DefaultTableColumnModel columns = new DefaultTableColumnModel();
        for (int i = 0; i < attributes.length; i++) {
            if (visible[i]) {
                TableColumn column = new TableColumn(i);
                column.setHeaderValue(tableModel.getColumnName(i));
                columns.addColumn(column);
            }
        }
        setColumnModel(columns);
        getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        if (labelForeground != null)
            renderer.setForeground(labelForeground);
        if (labelBackground != null)
            renderer.setBackground(labelBackground);
        setDefaultRenderer(Object.class, renderer);
    }

    public void setLabelForeground(Color c)
    {
        labelForeground = c;
    }

    public void setLabelBackground(Color c)
    {
        labelBackground = c;
    }

    /**
     * show a new request list; the request selected before (same id)
     * stays selected
     */
    public void setRequestList(Vector list)
    {
        String selectedId = null;
        int row = getSelectedRow();
        if (row >= 0 && row < requestList.size())
            selectedId = ((DiscoverRequest) requestList.elementAt(row)).getId();
        requestList = (list == null) ? new Vector() : list;
        tableModel.fireTableDataChanged();
        for (int i = 0; selectedId != null && i < requestList.size(); i++) {
            if (selectedId.equals(((DiscoverRequest) requestList.elementAt(i)).getId())) {
                setRowSelectionInterval(i, i);
                break;
            }
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        super.valueChanged(e);
        if (parent != null && !e.getValueIsAdjusting())
            parent.informRowSelected(getSelectedRow());
    }
}
