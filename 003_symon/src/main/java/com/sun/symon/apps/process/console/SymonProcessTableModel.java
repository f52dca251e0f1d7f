/*
 * Read-only table model that takes each column's type from the value in row 0, so it needs at
 * least one non-null row.
 */
package com.sun.symon.apps.process.console;

import javax.swing.table.DefaultTableModel;

public class SymonProcessTableModel extends DefaultTableModel
{
     public Class getColumnClass(int col)
     {
          return getValueAt(0, col).getClass();
     }

     public boolean isCellEditable(int row, int col)
     {
         return false;
     }    
    
}
