package com.sun.symon.base.console.views.graph;

import java.util.Vector;

import jclass.chart.ChartDataModel;
import jclass.chart.ChartDataModelUpdate;

/**
 * This data model is used to render graph data with a chart component.
 * Each row is a vector of data items.
 */
public class CvGraphModel extends ChartDataModel {
  
  //  --------------------
  //  instance variables
  //  --------------------
  private Vector rows = null;  
  
  private String name = "";
  private String seriesLabel = "test";
  private Vector seriesLabels = new Vector();

    public CvGraphModel() {
      
      rows = new Vector();
    
  }

  // -----------------
  // methods (public)
  //------------------
  
  /**
   * Adds a dataitem to a row.
   * returns the appended index of the added item.
   * @param int  row 
   * @param Object data
   */
    public int addDataItem(int row, Object data) {

	// Rejected input returns 0 and adds nothing.
	if (row<0 || data==null) {
	    return 0;
	}
	// Grows the row list so the index exists; any rows skipped over are created empty.
	addRows(row);

	
	Vector x;
	x = (Vector)rows.elementAt(row);
	
	x.addElement(data);

	// a first item is added twice
	if (x.size()==1)
	  x.addElement(data);

	// The returned size counts the duplicated first item, so the first add returns 2 and the next
	// returns 3.
	updateObservers();
	return x.size();
    }
  
  	
  /**
   * Adds x to the given row and y to the row after it.
   * @param row the row for the x value
   * @param x the x value
   * @param y the y value
   * @return int the size of the y row, or -1 if nothing was added to it
   */
  public int addDataPoint(int row, Object x, Object y) {
    int ret = -1;
    // y always goes to row+1, so each x row is paired with the y row after it.
    if (addDataItem(row, x) != -1)
      ret = addDataItem(row+1, y);
    return ret;
  }


  /**
  * Adds rows to the specified row so that it grows to
  * specified.
  * @param the data row that will contain the next row added
  */
  private void addRows(int row) {

    // With 2 rows and row 4, rows 2, 3 and 4 are appended.
    while (row>= rows.size()) {
      rows.addElement(new Vector());
    }
  }

  public void addSeriesLabel(String t) { 
    seriesLabels.addElement(t);
    updateObservers();
  } 
  public void dumpValues() {
      for (int i=0; i<rows.size();i++) {
	  
	  System.out.println("Row "+i);
	  Vector x = (Vector)rows.elementAt(i);
	 
	  for (int j=0; j<x.size(); j++) {
	      System.out.println("    "+x.elementAt(j));
	  }
      }
  }
  /**
   * Returns the interpretation of data for this model.
   * @return int representing the data interpretation 
   */
  public int getDataInterpretation() {
    return 1;
  }    
  /**
   * Returns null for an out-of-range row or column instead of throwing.
   */
  public Object getDataItem(int row, int col) {
    if (row<0||row>=rows.size())
      return null;

    if (col<0) 
      return null;
    
    Vector x = (Vector)rows.elementAt(row);
    if (x.size()>col)
      return (x.elementAt(col));
    else 
      return null;
  }
  public String getName() {
    return name;
  }    
  /**
   * Returns the number of rows.
   * @return int the number of rows
   */
  public int getNumRows() {
    return rows.size();
  }    
  /**
   * Returns null
   * @return String[] null
   */
  public String[] getPointLabels() {
    return null;
  }
  public Vector getRow(int row) {
    if (row >=0 && row<rows.size()) {
      Vector x = (Vector)rows.elementAt(row);
      return x;
    }
    return null;
  }
  public String getSeriesLabel(int row) {
    if (seriesLabels!=null && seriesLabels.size()>row) 
      return (String)seriesLabels.elementAt(row);
    else 
      return "";
  }
  /**
   * Returns null
   */
  public String getSeriesName(int series) {
    return null;
  }
  public void printLabels() {
    for (int i=0; i< seriesLabels.size(); i++) {
	
	System.out.println("label "+i+" is "+seriesLabels.elementAt(i));
    }
  }
  public void removeAllData() {
      // The row list is replaced rather than cleared, so a Vector obtained earlier from getRow
      // keeps its old data.
      rows = new Vector();
      updateObservers();
	  
  }

  /**
   * Removes all series labels
   */
  public void removeSeriesLabels() {
    seriesLabels.removeAllElements();
    updateObservers();
  }
  /**
   * Set the data of this model.
   * @param  row  int
   * @param  col  int
   * @param  data Object
   */
  public boolean setDataItem(int row, int col, Object data) {
      
    if (row<0)
      return false;

    if (col<0) 
      return false;
    
    if (data==null)
      return false;


    addRows(row);
    
    Vector x = (Vector)rows.elementAt(row);
    
    // pad row to appropriate size
    while (col>x.size()) {
      
      // Every gap is filled with the same Double. Setting column 3 on an empty row pads indices 0
      // to 2 and then appends the data at 3.
      x.addElement( new Double(-123456.789));
      
    }

    // After padding, col is at most size: a smaller col replaces an item, and an equal one
    // appends.
    if (col<x.size())
      x.setElementAt(data, col);
    else
      x.addElement(data);
    
    updateObservers();

    return true;
  }
  
  // -----------------
  // setter methods
  //------------------
  /**
   * Set the name of the model.
   * @param  name  String
   */
  public void setName(String name) {
    this.name = (name != null) ? name : "";
    updateObservers();
  }
  public void setSeriesLabel(int col, String label) {
    // Vector.setElementAt throws unless the index already exists, so the label must first be added
    // with addSeriesLabel.
    seriesLabels.setElementAt(label,col);
    updateObservers();
  }


  // ---------------------
  //private methods
  //---------------------
  
  // notify observers of a update
  private void updateObservers () {
    // Every mutator ends here, so each single change sends one update with the same
    // ChartDataModelUpdate.
    setChanged();
    notifyObservers(new ChartDataModelUpdate(14,0,0));
  }

}
