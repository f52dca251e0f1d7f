package com.sun.symon.apps.dr.console.presentation;

import javax.swing.table.AbstractTableModel;

/**
 * The board table of the DR screen: one row per board and every column read
 * from the agent's dr-table, visible or not. Column i is the dr-table
 * column columnNames[i]; the table (DrJFCTable) shows the visible ones.
 */
public class DrJFCTableModel extends AbstractTableModel
{
  private SymonDrTable parent;
  private String[] columnNames;
  private String[][] data = new String[0][];

  public DrJFCTableModel(SymonDrTable parent, String[] columnNames)
  {
    this.parent = parent;
    this.columnNames = columnNames;
  }

  /**
   * replace the table data: one String[columnNames.length] per board.
   * @exception DrException if a row has not one value per column
   */
  public void setTableData(String[][] tableData) throws DrException
  {
    if(tableData == null)
    {
      throw new DrException("No DR table data");
    }
    for(int i = 0; i < tableData.length; i++)
    {
      if((tableData[i] == null) || (tableData[i].length != columnNames.length))
      {
        throw new DrException("DR table row " + i + " does not hold " +
                              columnNames.length + " columns");
      }
    }
    data = tableData;
    fireTableDataChanged();
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public int getRowCount()
  {
    return data.length;
  }

  /**
   * the dr-table name of a column, e.g. "Ap_Id"
   */
  public String getInternalColumnName(int col)
  {
    return columnNames[col];
  }

  public String getColumnName(int col)
  {
    return parent.getI18NString(columnNames[col]);
  }

  public Object getValueAt(int row, int col)
  {
    return getStringAt(row, col);
  }

  public String getStringAt(int row, int col)
  {
    String value = data[row][col];
    return (value == null) ? "" : value;
  }

  /**
   * change one cell, e.g. the command status of a board
   */
  public void setValueAt(int row, int col, String value)
  {
    data[row][col] = value;
    fireTableCellUpdated(row, col);
  }

  /**
   * the model column of a dr-table column, or -1
   */
  public int getInternalColumnIndex(String internalName)
  {
    for(int i = 0; i < columnNames.length; i++)
    {
      if(columnNames[i].equals(internalName))
      {
        return i;
      }
    }
    return -1;
  }
}
