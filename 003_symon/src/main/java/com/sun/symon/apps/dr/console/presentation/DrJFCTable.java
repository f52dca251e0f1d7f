package com.sun.symon.apps.dr.console.presentation;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * The board table of the DR screen. The model (DrJFCTableModel) keeps every
 * dr-table column; the table shows the visible ones in the order of their
 * positions. Selecting a board tells the parent which board is chosen,
 * enables the operations its state allows and fills the details area.
 */
public class DrJFCTable extends JTable
{
  private SymonDrTable parent;
  private String[] columnNames;
  private boolean[] columnVisible;
  private int[] columnPosition;
  private DrJFCTableModel tableModel;
  private JTextArea detailsList = null;

  public DrJFCTable(SymonDrTable parent, String[] columnNames,
                    boolean[] columnVisible, int[] columnPosition) throws DrException
  {
    if((columnNames == null) || (columnVisible == null) || (columnPosition == null) ||
       (columnVisible.length != columnNames.length) ||
       (columnPosition.length != columnNames.length))
    {
      throw new DrException("DR table columns are not described");
    }
    this.parent = parent;
    this.columnNames = columnNames;
    this.columnVisible = columnVisible;
    this.columnPosition = columnPosition;
    tableModel = new DrJFCTableModel(parent, columnNames);
    setAutoCreateColumnsFromModel(false);
    setModel(tableModel);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public void setTableData(String[][] tableData) throws DrException
  {
    tableModel.setTableData(tableData);
  }

  /**
   * build the visible columns in position order and set the looks
   */
  public void init()
  {
    DefaultTableColumnModel columns = new DefaultTableColumnModel();
    for(int pos = 0; pos < columnNames.length; pos++)
    {
      for(int i = 0; i < columnNames.length; i++)
      {
        if(columnVisible[i] && (columnPosition[i] == pos))
        {
          TableColumn column = new TableColumn(i, 120);
          column.setHeaderValue(tableModel.getColumnName(i));
          columns.addColumn(column);
        }
      }
    }
    setColumnModel(columns);
    getTableHeader().setReorderingAllowed(false);
    if(parent.getLabelFont() != null)
    {
      setFont(parent.getLabelFont());
    }
    setBackground(parent.getLabelBackground());
    setForeground(parent.getLabelForeground());
  }

  public void setDetailsList(JTextArea detailsList)
  {
    this.detailsList = detailsList;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    super.valueChanged(e);
    if(e.getValueIsAdjusting() || (parent == null))
    {
      return;
    }
    int row = getSelectedRow();
    if(row >= 0)
    {
      parent.setSelectedBoardID(row);
      setButtonState(row);
      showDetails(row);
    }
  }

  /**
   * enable the operations the board's state allows: connect a disconnected
   * board, disconnect a connected unconfigured one, configure a connected
   * unconfigured one, unconfigure a configured one, and test the memory of
   * a connected unconfigured memory board. A busy board allows nothing.
   */
  public void setButtonState(int row)
  {
    if((row < 0) || (row >= tableModel.getRowCount()))
    {
      parent.setButtonState(false, false, false, false, false);
      return;
    }
    String receptacle = getCell(row, SymonDrTable.DR_RECEPTACLE);
    String occupant = getCell(row, SymonDrTable.DR_OCCUPANT);
    String type = getCell(row, SymonDrTable.DR_TYPE);
    boolean busy = getCell(row, SymonDrTable.DR_BUSY).equals(SymonDrTable.DR_Y);
    boolean connected = receptacle.equals(SymonDrTable.DR_STATE_CONNECTED);
    boolean configured = occupant.equals(SymonDrTable.DR_STATE_CONFIGURED);
    boolean unconfigured = occupant.equals(SymonDrTable.DR_STATE_UNCONFIGURED);

    parent.setButtonState(!busy && receptacle.equals(SymonDrTable.DR_STATE_DISCONNECTED),
                          !busy && connected && unconfigured,
                          !busy && connected && unconfigured,
                          !busy && configured,
                          !busy && connected && unconfigured &&
                            (type.indexOf(SymonDrTable.DR_MEMORY) >= 0));
  }

  /**
   * show every column of the board, one "name: value" line each
   */
  public void showDetails(int row)
  {
    if((detailsList == null) || (row < 0) || (row >= tableModel.getRowCount()))
    {
      return;
    }
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < tableModel.getColumnCount(); i++)
    {
      sb.append(i == 0 ? "" : "\n").append(tableModel.getColumnName(i)).
        append(": ").append(tableModel.getStringAt(row, i));
    }
    detailsList.setText(sb.toString());
  }

  private String getCell(int row, String internalName)
  {
    int col = tableModel.getInternalColumnIndex(internalName);
    return (col < 0) ? "" : tableModel.getStringAt(row, col);
  }
}
