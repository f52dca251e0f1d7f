package com.sun.symon.apps.process.console;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Passes every call through to the wrapped model and relays that model's change events to this
 * map's own listeners.
 */
public class TableMap extends AbstractTableModel 
    implements TableModelListener 
{
    protected TableModel model;

    public Class getColumnClass(int column) 
    {
      return model.getColumnClass(column);
    }

    /**
     * Row and column counts are 0 with no model; the other accessors need setModel first.
     */
    public int getColumnCount() 
    {
          return ((model == null) ? 0 : model.getColumnCount());
    }

    public String getColumnName(int column) 
    {
          return model.getColumnName(column);
    }

    public TableModel getModel() 
    {
          return model;
    }

    public int getRowCount() 
    {
          return ((model == null) ? 0 : model.getRowCount());
    }

    public Object getValueAt(int row, int column) 
    {
          return model.getValueAt(row, column);
    }

    public boolean isCellEditable(int row, int column) 
    {
        return model.isCellEditable(row, column);
    }

    public void setModel(TableModel model) 
    {
          this.model = model;
          // Registers this map on the new model so its changes reach this map's listeners; a null
          // model throws here.
          model.addTableModelListener(this);
    }

    public void setValueAt(Object aValue, int row, int column) 
    {
          model.setValueAt(aValue, row, column);
    }

    // By default, implement TableModelListener interface method.
    public void tableChanged(TableModelEvent e) 
    {
          // As soon as the TableMap receives notification that it's model
          // has changed, it notifies any and all TableModelListener 
          // objects that have registered themelves as listeners for it.  

          fireTableChanged(e);
    }
}
