package com.sun.symon.base.console.views.table;

import com.sun.symon.base.utility.UcCommon;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Base class for custom tables.  This class overrides the createToolTip
 * and setModel methods to use a special tooltip behaviour and to install a
 * header sorter when the underlying data model changes.
 */

public class  CvBaseTable extends JTable
{
  /**
   * isSortable is the requested setting; bModelSortable records that a sorter is already installed
   * on the model.
   */
  boolean isSortable  = true;
  boolean bModelSortable  = false;

public CvBaseTable() {
    this(null);
  }
/**
 *   Constructor
 *   @param tm    TableModel to manage the table data
 */
public CvBaseTable(TableModel tm) {
    this(tm , true);
  }
public CvBaseTable(TableModel tm, boolean enableSorter) {
    // During super(tm) the field initializers have not run yet, so isSortable is still false and
    // the overridden setModel adds no sorter; setSortable then installs it.
    super(tm);
    setSortable(enableSorter);
  }

protected void addSorterToTable(CvBaseTable table, TableCellRenderer existingRenderer) {
     // The sorter is wired through this table's own model, so that model must be a
     // CvBaseTableModel or the cast fails.
     CvBaseTableModel tModel = (CvBaseTableModel)this.getModel();
     tModel.addMouseListenerToHeaderInTable(table);
     tModel.setDefaultHeaderRenderer(existingRenderer);
     tModel.setUpHeaderRenderer(table);
     tModel.setSortableColumn(table,0,true);
   }

public JToolTip createToolTip()  {
    return UcCommon.multiLineToolTip;
  }


public boolean getSortable() { return isSortable; }

public void setModel(TableModel tm) {
     TableModel tModel = getModel();
     super.setModel(tm);
     if ((tModel != tm) && (isSortable)) {
       if (tm instanceof CvBaseTableModel) {
         addSorterToTable(this, null);
         bModelSortable = true;
       }
     }
   }

public void setSortable(boolean enable) {
     TableModel tModel;
     isSortable = enable;
     tModel = getModel();
     // The bModelSortable guard keeps repeated setSortable(true) calls from installing the header
     // listener twice.
     if ( (isSortable) && (! bModelSortable) ) {
        if (tModel instanceof CvBaseTableModel) {
           addSorterToTable(this, null);
           bModelSortable = true;
        }
     }
   }
}
