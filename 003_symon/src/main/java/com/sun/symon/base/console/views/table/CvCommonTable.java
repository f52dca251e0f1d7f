/*
 * Extends JTable with type-driven cell editing, per-cell tooltips and popup context events, all
 * reported to registered CvTblTableEventListener objects. Each cell's raw data type comes from its
 * CvTblTableColumn, per row when the CvTblTableModel is vertical and per column otherwise, and is
 * narrowed to one of five keys that pick an editor from defaultEditors. When an edit stops, a
 * changed value is handed to saveAgentData, which subclasses fill in. Mouse handlers keep the
 * tooltip in step with the cell under the pointer and turn popup triggers on cells or the header
 * into events. Selection changes are stored as an SMTblSelectionInfo and broadcast.
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;
import com.sun.symon.base.client.console.SMTblSelectionInfo;
import com.sun.symon.base.console.views.CvToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;

/**
 * A shared table.
 */

public class CvCommonTable extends JTable
		implements MouseListener, MouseMotionListener {

    /**
     * Defaults to -1; setVisibleLines turns any value below -1 into -1.
     */
    protected int visibleLines = -1;
    /**
     * Every broadcast loop walks this in insertion order; addElement does not check for
     * duplicates, so a listener added twice gets each event twice.
     */
    protected Vector tableEventListeners = new Vector();
    /**
     * Last cell hit by mouseMoved, -1 when the pointer is off the cells; a difference from the
     * current cell forces a tooltip reset.
     */
    protected int oldRow = -1;
    protected int oldColumn = -1;
    protected int oldSelectRow = -1;
    protected int oldSelectColumn = -1;
    /**
     * -1 means no column was set through setSelectedCol; while it is not -1 valueChanged ignores
     * selection changes, and isCellSelected reports a selected column only when it matches.
     * clearSelection and a left press on the table body reset it.
     */
    protected int selectedCol = -1;
    /**
     * Changes only while headerSelectAllowed is true, and setAllowCellSelect controls that flag.
     */
    protected boolean headerSelected = false;
    protected boolean headerSelectAllowed = false;
    /**
     * Shade for alternate rows; both setBackground overloads replace it.
     */
    protected Color alternateBackground = Color.white;
    protected Icon acknowledgedIcon = null;
    /**
     * Maps the five keys that mapDataType can return to editor instances; setupDefaultEditors
     * fills it.
     */
    protected Hashtable defaultEditors = new Hashtable();
    /**
     * Last snapshot built by valueChanged; clearSelection sets it back to null.
     */
    protected SMTblSelectionInfo tblContextSelection = null;
    /**
     * When true, a popup on the row-header column of a vertical table is reported for column 1
     * instead of being dropped.
     */
    protected boolean fromMDR = false;


public CvCommonTable() {
  super();

  setAlignmentX(Component.LEFT_ALIGNMENT);
  setAlignmentY(Component.TOP_ALIGNMENT);

  // Columns are not built from the model, so the caller must fill the column model with
  // CvTblTableColumn instances, because getRawDataType casts every column to that type.
  setAutoCreateColumnsFromModel(false);

  setGridColor(Color.black);
  setShowGrid(true);

  // The table listens to its own mouse events; prepareEditor also registers it on editor
  // components, so popups still work while a cell is being edited.
  addMouseListener(this);
  addMouseMotionListener(this);

  setBorder(new LineBorder(Color.black, 1));

  // Row selection stays off until setAllowCellSelect(true) turns it on.
  setRowSelectionAllowed(false);

  // Editors must be in place before the first getCellEditor lookup.
  setupDefaultEditors();

  // Install the custom table UI.
  setUI(new CvTblTableUI());
  }

public void addTableEventListener(CvTblTableEventListener listener) {
  tableEventListeners.addElement(listener);
}

/**
 * Clears both selection models, resets selectedCol and the context snapshot, stops any active
 * edit, then sends an event with type 6 and empty url and name to every listener.
 */
public void clearSelection() {
  ListSelectionModel rSelectionModel = this.getSelectionModel();
  ListSelectionModel cSelectionModel = this.getColumnModel().getSelectionModel();
  rSelectionModel.clearSelection();
  cSelectionModel.clearSelection();

  selectedCol = -1;
  tblContextSelection = null;

  CvTblTableEvent event = new CvTblTableEvent(this,
    6, "", "", 0, 0);

  // Stopping the editor normally ends in editingStopped, so a pending value may be saved before
  // the listeners are told.
  if (this.getCellEditor() != null){
    this.getCellEditor().stopCellEditing();
    }

  for (int i = 0; i < tableEventListeners.size(); i++) {
    CvTblTableEventListener listener =
      (CvTblTableEventListener) tableEventListeners.elementAt(i);
    listener.tableEventOccurred(event);
    }
}

public JToolTip createToolTip() {
  return new CvToolTip();
  }

/**
 * Editor has stopped: store the new data value.
 */
public void editingStopped(ChangeEvent e) {
  // Reads the editor value as a string and calls saveAgentData only when there was no old value or
  // the text differs; a null editor value is never saved. After a non-null editor the editor is
  // always removed.
  CellEditor editor = getCellEditor();

  if (editor == null) {
    return;
    }

  // Store the new value if it differs from the current one.
  Object newValueObject = editor.getCellEditorValue();
  CvTblTableModel model = (CvTblTableModel) getModel();
  // Model lookups use the model column, while getRawDataType gets the view column because it reads
  // the column model: if view column 2 shows model column 0, the old value comes from model column
  // 0 and the type from view column 2.
  int modelCol = convertColumnIndexToModel(editingColumn);
  model.getFullURL(editingRow, modelCol);
  String oldValue = model.getDataValue(editingRow, modelCol);

  if (newValueObject != null) {
    // Exact string comparison: old "10" and new "10" skips the save, while old "10" and new "10.0"
    // saves.
    if (oldValue == null || newValueObject.toString().compareTo(oldValue) != 0) {
      String datatype = getRawDataType(editingRow, editingColumn);
      saveAgentData(editingRow, modelCol, newValueObject.toString(), datatype);
      }
    }

  removeEditor();
  }

public Icon getAcknowledgedIcon() {
  return(acknowledgedIcon);
  }

public Color getAlternateBackground() {
  return alternateBackground;
  }

public TableCellEditor getCellEditor(int row, int col) {
  // ask the datatype of the cell at the specified row and col.
  String datatype = getDataType(row, col);
  // getDataType already returns one of int, float, date, boolean or string, and mapDataType passes
  // each of these through unchanged, so the lookup finds one of the five default editors. A raw
  // "counter" becomes "string" first and gets the string editor.
  Object aString = mapDataType(datatype);
  return (SMTblCellEditor)defaultEditors.get(aString);
}

public SMTblSelectionInfo getContextSelection() {
  return tblContextSelection;
}

public String getDataType(int row, int col) {
  // A null or unlisted raw type becomes "string": "gauge" gives "string", while "date" stays
  // "date".
  String dataType = getRawDataType(row, col);
  if (dataType == null)
    dataType = "";

  if (!(dataType.equals("int")
        || dataType.equals("float")
        || dataType.equals("date")
        || dataType.equals("boolean"))) {
      dataType = "string";
  }

  return dataType;
}

public boolean getHeaderSelected() {
  return headerSelected;
  }

public Dimension getMaximumSize() {
  Dimension d = getPreferredSize();
  // Height is (padded row height + 1) per row: with JTable's default row height of 16 this is 21
  // per row, so 10 rows give 210 pixels and an empty table gives 0. The minimum and maximum sizes
  // repeat this, so layout managers get a fixed height.
  d.height = (getRowHeight() + 1) * getRowCount();
  return d;
  }

public Dimension getMinimumSize() {
  Dimension d = getPreferredSize();
  d.height = (getRowHeight() + 1) * getRowCount();
  return d;
  }

public Dimension getPreferredSize() {
  Dimension d = super.getPreferredSize();
  d.height = (getRowHeight() + 1) * getRowCount();
  return d;
  }

public String getRawDataType(int row, int col) {
  CvTblTableColumn column = (CvTblTableColumn)
    getColumnModel().getColumn(col);
  CvTblTableModel model = (CvTblTableModel) getModel();
  String dataType = null;

  if (column == null)
    return null;

  // Vertical models keep one type per row on each column, horizontal ones a single type per
  // column; either can be null.
  if(model.getVertical()) {
    dataType = column.getRowDataType(row);
    }
  else {
    dataType = column.getDataType();
    }

  return dataType;
  }

/**
 * Get the height of one row, including 4 pixels of padding.
 */
public int getRowHeight() {
  // Every caller in this class uses the padded value: a base height of 16 gives 20.
  return (super.getRowHeight() + 4);
  }

public int getVisibleLines() {
  return visibleLines;
  }

public boolean isCellSelected (int row, int col) {
  boolean selected = false;

  // If we were previously doing cell selection.
  if (this.cellSelectionEnabled == true){
    // setAllowCellSelect always leaves this flag false, so this branch is reached only when cell
    // selection is turned on elsewhere.
    selected = this.isRowSelected(row) && this.isColumnSelected(col);
    }

  else if(this.isRowSelected(row)) {
    if (getRowSelectionAllowed() && this.isRowSelected(row)) {
      selected = true;
      }
    }

  else if (this.isColumnSelected(col)) {
    // A column selected in the column model counts only if it equals selectedCol; with column 3
    // selected and selectedCol -1, its cells report not selected.
    if (this.isColumnSelected(col) && this.selectedCol == col){
      selected = true;
      }
    }

  return selected;
  }

public boolean isFromMDR() {
  return fromMDR;
  }

public String mapDataType(String dataType) {
   if (dataType == null)
       return null;

        // Broader than getDataType: counter, counter32, counter64, gauge and uint all map to
        // "int", null stays null, and any other value maps to "string".
        if (dataType.equals("int") || dataType.equals("counter")
        || dataType.equals("counter32") || dataType.equals("counter64")
        || dataType.equals("gauge") || dataType.equals("uint")) {
            return "int";
        }
        else  if (dataType.equals("float")) {
            return "float";
        }
        else  if (dataType.equals("boolean")) {
            return "boolean";
        }
        else  if (dataType.equals("date")) {
            return "date";
        }
        else  {
            return "string";
        }
 }

public void mouseClicked(MouseEvent e) {
  }

public void mouseDragged(MouseEvent e) {
  }

public void mouseEntered(MouseEvent e) {
  }

public void mouseExited(MouseEvent e) {
  }

public void mouseMoved(MouseEvent event) {
  // The tooltip follows the cell under the pointer; off the cells (-1) the old position is updated
  // but the tooltip is left as it is.
  int row = this.rowAtPoint (event.getPoint ());
  int col = this.columnAtPoint (event.getPoint ());
  boolean changed = false;

  if ((row != oldRow) || (col != oldColumn)) {
    changed = true;
  }

  oldRow = row;
  oldColumn = col;

  if (oldRow != -1 && oldColumn != -1) {
    Object cell = getValueAt(oldRow,oldColumn);

    // Only cell values that are JComponents carry tooltip text; any other value clears the
    // tooltip.
    if (cell == null || !(cell instanceof JComponent)) {
      setToolTipText(null);

      return;
      }

    String localString = ((JComponent) cell).getToolTipText();
    String thisString = getToolTipText();
    // Moving from (2,1) to (2,2) always sets the text; staying on (2,2) sets it only when the
    // cell's text differs from the current text, a null on either side included.
    if (changed == true) {
      setToolTipText(localString);
      }
    else if ((localString!=null&&thisString==null)
      ||(localString==null&&thisString!=null)) {
      setToolTipText(localString);
      }
    else if (localString!=null&&thisString!=null&&!localString.equals(thisString)) {
      setToolTipText(localString);
      }
    }
  }

public void mousePressed(MouseEvent evt) {
  CvTblTableModel model = (CvTblTableModel) getModel();
  // Popup triggers are left to showPopup; any other press repaints.
  if (!evt.isPopupTrigger()) {
    repaint();
    }

  // A left press on the body, not the header, clears selectedCol so that valueChanged handles
  // selection again.
  if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0 &&
    evt.getSource() != this.getTableHeader()) {
    selectedCol = -1;
    }

  // Common code for menu posting.
  showPopup(evt);
  }

/**
 * The popup trigger is checked on both press and release because platforms differ in which of the
 * two is the trigger.
 */
public void mouseReleased(MouseEvent evt) {
  // Common code for menu posting.
  showPopup(evt);
  }

public Component prepareEditor(TableCellEditor ed, int row, int col) {
  // The editor gets the CvTblCell's data string instead of the cell object, and "" for a null
  // cell; a value that is not a CvTblCell fails the cast.
  CvTblCell cell = (CvTblCell)getValueAt(row, col);
  String value = "";
  if (cell != null) {
    value = cell.getDataValue();
    }

  Component c = ed.getTableCellEditorComponent(this, value,
    isCellSelected(row, col), row, col);

  if (c != null && c.getFont() == null) {
    c.setFont(getFont());
    }
  // Removing before adding keeps exactly one registration of this table on a reused editor
  // component, so showPopup sees each of its events once.
  c.removeMouseListener(this);
  c.addMouseListener(this);

  return c;
  }

public void reallyDraw() {
  // Prepare table size.
  Dimension newSize = getSize();

  // Set preferred size.
  newSize.width = columnModel.getTotalColumnWidth();
  // Fixes the preferred width to the current total column width; getPreferredSize still recomputes
  // the height from the row count.
  newSize.height = (getRowHeight() + 1) * getRowCount();
  setPreferredSize(newSize);
  setPreferredSize(newSize);
  }

public void removeTableEventListener(CvTblTableEventListener listener) {
  tableEventListeners.removeElement(listener);
  }

/**
 * Save agent data. Does nothing here; subclasses override it.
 */
public void saveAgentData(int rowIndex, int colIndex,
  String value, String datatype) {

  }

/**
 * For subclasses; it notifies the listeners in the same order as the other broadcast loops.
 */
protected void sendTableEvent(CvTblTableEvent event) {
  for (int i = 0; i < tableEventListeners.size(); i++) {
    CvTblTableEventListener listener =
      (CvTblTableEventListener) tableEventListeners.elementAt(i);
    listener.tableEventOccurred(event);
    }
  }

public void setAcknowledgedIcon(Icon icon) {
  acknowledgedIcon = icon;
  }

public void setAllowCellSelect(boolean enable) {

  if (enable == true){

    // custom selection modes.
    ListSelectionModel rSelectionModel = this.getSelectionModel();
    rSelectionModel.setSelectionMode(ListSelectionModel.
                                   MULTIPLE_INTERVAL_SELECTION);
    this.setRowSelectionAllowed(true);

    ListSelectionModel cSelectionModel = this.getColumnModel().
      getSelectionModel();

    cSelectionModel.setSelectionMode(ListSelectionModel.
                                   SINGLE_SELECTION);
    this.setColumnSelectionAllowed(true);

    // Cell selection is off.
    this.setCellSelectionEnabled(false);
    this.setRowSelectionAllowed(true);
    this.setColumnSelectionAllowed(true);

    rSelectionModel.addListSelectionListener(this);
    cSelectionModel.addListSelectionListener(this);

    headerSelectAllowed = true;
    }
  else{

    this.setRowSelectionAllowed(false);
    this.setColumnSelectionAllowed(false);
    this.setCellSelectionEnabled(false);

    ListSelectionModel rSelectionModel = this.getSelectionModel();
    ListSelectionModel cSelectionModel = this.getColumnModel().
      getSelectionModel();

    // Don't care what happens, just remove the listeners
    rSelectionModel.removeListSelectionListener(this);
    cSelectionModel.removeListSelectionListener(this);

    // Clear the header selection.
    this.setHeaderSelected(false);

    headerSelectAllowed = false;
    }
  }

/**
 * @param color the color to set the background to; alternate row lines
 * get a darker shade of it.
 */
public void setBackground(Color color){
  super.setBackground(color);
  // A null color throws here, because darker() is called on it.
  this.alternateBackground = color.darker();

  this.repaint();
  }

/**
 * just in case we need to set the alternate color to some other shade.
 * @param color the color to set the background to.
 * @param alternate the color to set the alternateBackground.
 */
public void setBackground(Color color, Color alternate){
  super.setBackground(color);
  this.alternateBackground = alternate;

  this.repaint();
  }

protected void setContextSelection(SMTblSelectionInfo tsi) {
  tblContextSelection = tsi;
}

public void setFromMDR(boolean v) {
  fromMDR = v;
  }

public void setHeaderSelected(boolean selected) {
  // Ignored unless header selection is allowed, but the header is repainted in every case.
  // Selecting clears the cell selection first, sending the type 6 event, then sends an event with
  // type 7; deselecting sends nothing.
  if (headerSelectAllowed) {
    headerSelected = selected;
    if (headerSelected == true) {
      clearSelection();

      CvTblTableEvent event = new CvTblTableEvent(this,
        7, "", "", 0, 0);
      for (int i = 0; i < tableEventListeners.size(); i++) {
        CvTblTableEventListener listener =
          (CvTblTableEventListener) tableEventListeners.elementAt(i);
        listener.tableEventOccurred(event);
        }
      }
    }

  this.getTableHeader().resizeAndRepaint();
  }

public void setSelectedCol(int col) {
  selectedCol = col;
}

public void setVisibleLines(int visibleLines) {
  // For example -5 becomes -1, while 0 and 3 are kept.
  this.visibleLines = (visibleLines >= -1) ? visibleLines : -1;
  }

public void setupDefaultEditors() {
  // Setup default editors.
  CvTblStringEditor strEditor = new CvTblStringEditor();
  // Keys must match the values mapDataType returns; each call puts fresh instances in place of the
  // previous ones.
  defaultEditors.put("string", strEditor);

  CvTblIntEditor intEditor = new CvTblIntEditor();
  defaultEditors.put("int", intEditor);

  CvTblBooleanEditor boolEditor = new CvTblBooleanEditor();
  defaultEditors.put("boolean", boolEditor);

  CvTblFloatEditor flEditor = new CvTblFloatEditor();
  defaultEditors.put("float", flEditor);

  CvTblDateEditor dateEditor = new CvTblDateEditor();
  defaultEditors.put("date", dateEditor);
}

private void showPopup(MouseEvent evt) {
  int row, col;

  // Runs only for popup triggers.
  if (!evt.isPopupTrigger()) {
    return;
    }

  int origCol;
  // Popup for Table Header
  if (evt.getSource() == this.getTableHeader()) {
    CvTblTableModel model = (CvTblTableModel) getModel();
    // Header popups are reported only for horizontal models, with url and name taken from row 0 of
    // the model column under the pointer; the point is shifted by the header's location.
    if (!model.getVertical()) {
      Point ccp = this.getTableHeader().getLocation();
      col = this.getTableHeader().columnAtPoint(evt.getPoint());

      col = convertColumnIndexToModel(col);
      String url = model.getURL(0, col);
      String name = model.getFullName(0, col);

      CvTblTableEvent event = new CvTblTableEvent(this,
	3,
	url, name, evt.getPoint().x + ccp.x, evt.getPoint().y + ccp.y);

      for (int i = 0; i < tableEventListeners.size(); i++) {
	CvTblTableEventListener listener =
	  (CvTblTableEventListener) tableEventListeners.elementAt(i);
	listener.tableEventOccurred(event);
      }
      }
    return;
    }

  // Compute the cached location of this table.
  Point ccp = this.getLocation();

  // If this pressed mouse event is from the cell editor component...
  if (!(evt.getSource() instanceof CvCommonTable)) {
    // An event from the editor component uses the cell being edited, and its point is converted
    // into table coordinates.
    row = this.editingRow;
    col = this.editingColumn;
    evt = SwingUtilities.convertMouseEvent((Component) evt.getSource(),
      evt, this);
    }
  else {
    row = rowAtPoint(evt.getPoint());
    col = columnAtPoint(evt.getPoint());
    }
  origCol = col;

  // Now get the mouse pointer and save the relative location.
  col = convertColumnIndexToModel(col);

  // Any miss, in view or model index, drops the popup.
  if (row == -1 || origCol == -1 || col == -1) {
    return;
    }

  CvTblTableModel model = (CvTblTableModel) getModel();

  // Don't show context menu for vertical tables at row header.
  if (model.getVertical() && col == 0) {
    // From MDR, use the first data column instead.
    if (fromMDR) {
      col = 1;
      }
    else {
      return;
      }
    }

  String url = model.getFullURL(row, col);
  String name = model.getFullName(row, col);
  String ei = model.getExclusionInfo(row, col);

  // Sends type 2 with the cell's full URL, full name and exclusion info.
  CvTblTableEvent event = new CvTblTableEvent(this,
    2,
    url, name, evt.getPoint().x + ccp.x, evt.getPoint().y + ccp.y);
  event.setExclusionInfo(ei);

  for (int i = 0; i < tableEventListeners.size(); i++) {
    CvTblTableEventListener listener =
      (CvTblTableEventListener) tableEventListeners.elementAt(i);
    listener.tableEventOccurred(event);
    }
  return;
  }

public void tableChanged(TableModelEvent e) {
  // Replaces JTable's model-change handling with a plain resize and repaint, so selection and
  // editing state are left as they are.
  this.resizeAndRepaint();
  }

public void valueChanged(ListSelectionEvent evt) {
  // Skips intermediate changes while a drag is still adjusting.
  if (evt.getValueIsAdjusting() == true) {
    return;
    }

  // if the column was just right clicked then do not run any selections.
  if (selectedCol != -1) {
    return;
    }

  ListSelectionModel rSelectionModel = this.getSelectionModel();
  ListSelectionModel cSelectionModel = this.getColumnModel().
    getSelectionModel();

  // need to know if both the row and the col Selectionmodels are not empty.
  int row = getSelectedRow();
  int origCol = getSelectedColumn();
  convertColumnIndexToModel(origCol);

  int rows[] = getSelectedRows();

  // origCol is a view index. Selecting cell (4,1) stores type 2, row 4, column 1 and rows {4}.
  setContextSelection(new SMTblSelectionInfo(2,
    row, origCol, rows));

  CvTblTableModel model = (CvTblTableModel) getModel();

  // At this point we are here cause a row or col has just come into existance.
  // since we do not support cell selection on this table.

  if (rSelectionModel.isSelectionEmpty() == false &&
      cSelectionModel.isSelectionEmpty() == false) {
    CvTblTableEvent event = new CvTblTableEvent(this,
      5, "", "", 0, 0);

    for (int i = 0; i < tableEventListeners.size(); i++) {
      CvTblTableEventListener listener =
        (CvTblTableEventListener) tableEventListeners.elementAt(i);
      listener.tableEventOccurred(event);
      }
    }
  }

}
