/*
 * Lets a table's owner supply a column heading and exclusion text for a given cell.
 */
package com.sun.symon.base.console.views.table;

public interface CvTableContainer {
  public String getColumnHeading(int row, int col);

  public String getExclusionsFor(int row, int col);
}
