/*
 * Serves as both a table column and the renderer for its own header and cells. The header value is
 * a JLabel; rendering decorates it with a sort icon and font chosen by status, and with a border
 * chosen by the table's header-selection flag. Cell values are CvTblCell labels colored by
 * selection, editability, alarm state and focus. Column and per-row data types are kept for other
 * code to read, with anything unknown treated as string. Width changes made through setWidth are
 * broadcast as EVENT_TABLE_RESIZE events to the listeners added with addTableEventListener.
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.console.SMConsoleContext;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CvTblTableColumn extends TableColumn implements TableCellRenderer {
    /**
     * Normalized by setDataType to int, float, date, boolean or string.
     */
    private String dataType = "";
    private Vector tableEventListeners = new Vector();
    private Border nonSelBorder, nonSelHdrBorder, selBorder, focusBorder, noFocusBorder;

    // Column header sort status
    static int ASCENDING  = 0;
    static int DESCENDING = 1;
    static int NORMAL     = 2;
    /**
     * Sort state drawn in the header: ASCENDING or DESCENDING shows the matching icon and the sort
     * font, while NORMAL shows neither.
     */
    int status = NORMAL;
    int headerAlignment = SwingConstants.CENTER;
    Icon ascendingIcon = null;
    Icon descendingIcon = null;
    /**
     * Optional per-row types read by getRowDataType; while null, every row reads as string.
     */
    private Vector rowsDataType = null;

    public CvTblTableColumn(int colNum, String hdrValue, String type, int width) {
	super();
	setModelIndex(colNum);
	setDataType(type);
	// This goes through the overriding setWidth, but no listener can be registered yet, so the
	// resize event reaches nobody.
	setWidth(width);

	// Use a JLabel as the header renderer.
	JLabel hdrLabel = new JLabel(hdrValue);
	hdrLabel.setToolTipText(hdrValue);
	hdrLabel.setFont(CvTable.DEFAULT_HEADER_FONT);
	hdrLabel.setBorder(new LineBorder(Color.black, 1));
	// The JLabel header value is recognized and styled by getTableCellRendererComponent, since
	// this column renders its own header as well as its cells.
	setHeaderValue(hdrLabel);
	setHeaderRenderer(this);
	setCellRenderer(this);
	setResizable(true);
	enableResizedPosting();

	nonSelBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	nonSelHdrBorder = BorderFactory.createCompoundBorder(
		BorderFactory.createLineBorder(Color.black, 1),
		BorderFactory.createEmptyBorder(1, 1, 1, 1));
	selBorder = BorderFactory.createLineBorder(Color.blue.darker().darker(), 2);

	focusBorder = BorderFactory.createLineBorder(new Color(102, 102, 153), 1);
	noFocusBorder = new EmptyBorder(1, 2, 1, 2);

	// If resource loading fails, the trace is printed and the icons stay null, so sorted headers
	// show only the sort font.
	try {
		SMResourceAccess res = new SMResourceAccess(
			SMConsoleContext.getInstance().getAPIHandle());
		ascendingIcon = new ImageIcon(res.getImage("stdimages/ascending.gif"));
		descendingIcon = new ImageIcon(res.getImage("stdimages/descending.gif"));
	} catch (Exception e) { e.printStackTrace(); }
    }
    public void addTableEventListener(CvTblTableEventListener listener) {
	tableEventListeners.addElement(listener);
    }
    public String getDataType() {
	return dataType;
    }
    public String getRowDataType(int row){
    	if (rowsDataType ==null)
		return "string";
	try {
		// A missing vector element or an out-of-range row falls back to string through the caught
		// exception.
		return (String)(rowsDataType.elementAt(row));
	}
	catch (Exception e) {
		return "string";
	}
    }
    public int getStatus() {
	return status;
    }
    public Component getTableCellRendererComponent(JTable table, Object value,
	    boolean isSelected, boolean cellHasFocus, int row, int column){

	JLabel lbl;
	CvCommonTable tblTable = (CvCommonTable)table;

	if (value instanceof CvTblCell) {

	// Becomes 0 only for an unacknowledged, enabled alarm with a status color in background mode;
	// the selection and editability colors are then skipped, so the cell keeps the background it
	// already has.
	int use_def_background = 1;

	CvTblCell cell = (CvTblCell)value;

	if (cell.getAlarmStatus() != null) {
	    if (cell.getAlarmStatus().isAcknowledged()) {
		// An acknowledged alarm shows the table's icon on the right, with the text placed to its
		// left.
		cell.setIcon(((CvCommonTable)table).getAcknowledgedIcon());
		cell.setIconTextGap(5);
		cell.setHorizontalAlignment(SwingConstants.RIGHT);
		cell.setHorizontalTextPosition(SwingConstants.LEFT);
	    }
	    else {
		cell.setAlarmMode(cell.getAlarmMode());

		if (cell.getAlarmStatus().getState().equals("DIS"))
			use_def_background = 1;	// If alarms are disabled,
	    						// use defaults for cell
		else if (cell.getAlarmStatus().getStatusColor() != null) {
			if ("background".equals(cell.getAlarmMode()))  {
				use_def_background = 0;
			}
	        }
	    }
	}

	    if (isSelected) {
	    	if (use_def_background != 0) {
			cell.setForeground(table.getSelectionForeground());
			cell.setBackground(table.getSelectionBackground());
		}
	    }
	    else  {
	    	// Unselected cells take the table background when editable and the alternate
	    	// background when read-only, e.g. a non-editable model column renders with
	    	// getAlternateBackground.
	    	if (use_def_background == 1) {
			// The background color should change if cell is editable
			cell.setBackground(((CvTblTableModel)((CvCommonTable)table).getModel()).
				isCellEditable(row,((CvCommonTable)table).convertColumnIndexToModel(column)) ?
			tblTable.getBackground() : tblTable.getAlternateBackground());
	    	}
	    }

	    // The focus border is drawn only when a context selection exists and is not a header
	    // selection (type 3); focused editable cells also take the look-and-feel focus colors.
	    if (cellHasFocus)
		if (((CvCommonTable)table).getContextSelection() != null &&
			((CvCommonTable)table).getContextSelection().getSelectionType() != 3) {
			cell.setBorder(focusBorder);
			if (table.isCellEditable(row, column)) {
			   cell.setForeground(UIManager.getColor("Table.focusCellForeground"));
			   cell.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		}
		else
			cell.setBorder(noFocusBorder);
	    else
		cell.setBorder(noFocusBorder);

	    lbl = (JLabel)cell;

	} else if (value instanceof JLabel) {
	    // Column header field
	    lbl = (JLabel)value;
	    // The same header label is painted again each time, so its icon is cleared before the sort
	    // status sets it anew.
	    lbl.setIcon(null);

	    if (this.status != CvTblTableColumn.NORMAL) {
		if (this.status == CvTblTableColumn.ASCENDING)
		    lbl.setIcon(ascendingIcon);
		else if (this.status == CvTblTableColumn.DESCENDING)
		    lbl.setIcon(descendingIcon);

		lbl.setHorizontalTextPosition(SwingConstants.LEFT);
		lbl.setFont(CvTable.DEFAULT_SORT_HEADER_FONT);
	    } else {
		lbl.setFont(CvTable.DEFAULT_HEADER_FONT);
	    }

	    lbl.setBackground(tblTable.getBackground());
	    lbl.setForeground(tblTable.getForeground());

	    // Header border shows whether the header is selected
	    if (table instanceof CvCommonTable) {
		if (((CvCommonTable)table).getHeaderSelected()) {
		    lbl.setBorder(selBorder);
		} else {
		    lbl.setBorder(nonSelHdrBorder);
		}
	    }
	} else {
	    // Any other value renders as a blank label in the table's colors.
	    lbl =  new JLabel(" ");
	    lbl.setBackground(tblTable.getBackground());
	    lbl.setForeground(tblTable.getForeground());
	}
     
	return lbl;

    }

    public int getWidth(){
	return super.getWidth();
    }

    public void removeTableEventListener(CvTblTableEventListener listener) {
	tableEventListeners.removeElement(listener);
    }
    public void setDataType(String dt) {
	// Unknown types collapse to string; e.g. null or "double" becomes "string", while "int" is
	// kept.
	dataType = dt != null ? dt : "";
	if (!dataType.equals("int") && !dataType.equals("float") &&
	    !dataType.equals("date") && !dataType.equals("boolean")) {
		dataType = "string";
	}
    }
    public void setRowsDataType(Vector  vecObj){
	rowsDataType = vecObj;
    }
    public void setStatus(int stat) {
	status = stat;
    }
    public void setWidth(int width){
	// A zero width (hidden column) fires no resize event, nor does an unchanged one
	// (the re-layout the event causes sets the same widths again).
	if (width == 0 || width == getWidth()) return;

	super.setWidth(width);
	// Each listener receives the same event, with this column as source and empty url and name.
	CvTblTableEvent tblTableEvent = new CvTblTableEvent(this, CvTblTableEvent.EVENT_TABLE_RESIZE, "", "", 0, 0);

	for (int idx = 0; idx < tableEventListeners.size(); idx++)
	    ((CvTblTableEventListener)tableEventListeners.elementAt(idx)).tableEventOccurred(tblTableEvent);
    }
}
