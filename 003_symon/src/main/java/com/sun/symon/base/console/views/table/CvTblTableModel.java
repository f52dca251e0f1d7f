/*
 * Holds the cells of a metrics table whose values and alarm statuses arrive separately from the
 * server, and serves them to a Swing table. setDataValues transposes each column-ordered data set
 * into CvTblCell vectors: straight into cellData, or into rawCellData when status URLs exist.
 * setStatusValues waits on a shared lock until that has happened, attaches the statuses, records
 * per-row severities and rebuilds cellData through the alarm filter. Two int arrays translate
 * positions: indexes maps a displayed row to its sorted cellData row, and rowsMapping maps a
 * filtered row back to raw data. In vertical mode the stored vectors are read transposed.
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class CvTblTableModel extends AbstractTableModel {
    // data
    protected Vector cellData = new Vector();
    /**
     * Unfiltered cells from which mapCellData rebuilds cellData; when no status URLs are set,
     * setTblData makes it the same Vector as cellData.
     */
    protected Vector rawCellData = new Vector();
    protected Vector filterListeners = new Vector();
    /**
     * One list of severity codes (ERR, WRN, INF, DWN or 0) per horizontal row or, in vertical
     * mode, per attribute; setTblData resets it and setStatusValues fills it.
     */
    protected ArrayList rowsSeverity[];
    /**
     * Maps a row of filtered cellData to its position in the raw data, so URLs, index values and
     * exclusions are looked up for the right entry; identity when nothing is filtered.
     */
    protected int rowsMapping[];
    protected Vector tableEventListeners = new Vector();
    protected Color foreground = Color.black;
    protected Color background = Color.white;
    protected Font alarmFont = CvTable.DEFAULT_ALARM_FONT;
    protected Font headerFont = CvTable.DEFAULT_HEADER_FONT;
    protected Font normalFont = CvTable.DEFAULT_NORMAL_FONT;
    protected String[] dataURLs = null;     // data URLs used to update corresponding elements in cellData
    protected String[] internalNames = null;
    protected String[] headerNames = null;
    protected String[] statusURLs = null;   // status URLs used to update corresponding elements in cellData
    protected int rowNum;
    /**
     * Composite key per entry, made by setDataValues from the index column values joined with
     * commas.
     */
    protected String[] indexValues = null;
    /**
     * Same keys with each part escaped by escapeSpecialChars, for appending to a URL after '#'.
     */
    protected String indexValues4URL[] = null;
    /**
     * The first indexURLs.length arrays of each data set hold index values rather than displayed
     * data.
     */
    protected String[] indexURLs = new String[0];
    protected String alarmMode = "background";
    protected int rowCount = 0;
    protected int columnCount = 0;      // including the index column
    protected int realNumColumns = 0;   // not including the index column
    /**
     * updatedRowCount (vertical) and updatedColumnCount (horizontal) cap the visible row count in
     * getRowCount, so rows can be hidden without discarding cells.
     */
    protected int updatedRowCount = 0;
    protected int updatedColumnCount = 0;
    /**
     * When true, cellData.elementAt(c).elementAt(r) is displayed at row r, column c.
     */
    protected boolean vertical = false;
    /**
     * Large tables skip sorting, alarm filtering and the wait in the data/status handshake.
     */
    protected boolean isLarge = false;
    protected boolean initialized = false;
    protected String refInterval = null;
    protected CvTableContainer ownerTable = null;
    protected int tableNumber = 0;
    protected Vector accessValues = new Vector();
    protected Vector cEditorName = new Vector();
    protected Vector dFormats = new Vector();
    /**
     * Positions kept by the last filteringData call; mapCellData copies them into rowsMapping.
     */
    protected ArrayList sevMapping;
    /**
     * One editor slot per attribute, sized by setEditInfo and indexed like convertIndex.
     */
    TableCellEditor[] customEditors;

    /**
     * Severity codes whose rows are shown; an empty filter keeps every row.
     */
    protected Vector alarmFilter = new Vector();

    protected CvCommonTable ownTable = null;
    protected boolean allowEdit = false;

    // the index array records how the original data set - read straight off the server -
    // has been reordered by sorting.
    protected int[] indexes;

    /**
     * Column numbers (as Integer) tried in order by compare; sortByColumn keeps just one.
     */
    Vector sortingColumns = new Vector();
    boolean ascending = true;
    /**
     * True until the first setDataValues call; until then setAlarmFilter only records the filter.
     */
    boolean firstSet = true;
    /**
     * Counts compare calls during one sort; sort resets it to zero.
     */
    int compares;

    // alarm states
    public static final int ERR = 25;
    public static final int WRN = 15;
    public static final int INF = 5;
    public static final int DWN = 29;

    /**
     * lock and dataSetting form a handshake: setDataValues sets the flag and notifies,
     * setStatusValues waits for it and clears it, so statuses land on cells that the data set has
     * already created.
     */
    Object lock = new Object();
    boolean dataSetting = false;

    public CvTblTableModel() {
        super();
        indexes = new int[0];
    }

    /**
     * getRowCount is still zero here, so reallocateIndexes leaves an empty sort index.
     */
    public CvTblTableModel(CvTableContainer cTable, int tableNum) {
        super();
        this.ownerTable = cTable;
        this.tableNumber = tableNum;
        reallocateIndexes();
    }

    public void addFilterListener(CvTblFilterListener listener) {
        filterListeners.add(listener);
    }

    public void addTableEventListener(CvTblTableEventListener listener) {
        tableEventListeners.addElement(listener);
    }

    /**
     * Only prints a warning; it does not resize indexes.
     */
    protected void checkModel() {
        if (indexes.length != getRowCount()) {
            System.err.println("Sorter not informed of a change in model.");
        }
    }

    /**
     * Resets the sort index to the identity 0..49 under the model's monitor.
     */
    public void clearPageSortIndex() {
        synchronized(this) {
            indexes = new int[50];
            for ( int i = 0; i < 50; i++ )
                indexes[i] = i;
        }
    }

    // compare is intended for pinpointing (row1 is the object and
    // row2 is the value to which it is being compared)
    public int compare(int row1, int row2) {
        // Earlier sorting columns win: the first non-zero result decides and its sign is flipped
        // for descending order; 0 means equal on every sorting column.
        int comp = 0;

        compares++;

        for ( int k = 0; k < sortingColumns.size(); k++ ){
            comp = this.compareRowsByColumn(row1,row2, ((Integer)sortingColumns.elementAt(k)).intValue());
            if (comp != 0)
                return ascending?comp:-comp;
        }
        return comp;
    }

    /**
     * Reads the column's data type from ownTable's column model, so setOwnTable must have been
     * called before sorting. Both cells are converted with convertData, and a null converted value
     * sorts before any non-null one. Numbers compare as doubles, dates by millisecond time and
     * strings lexicographically, with every result brought down to -1, 0 or 1.
     */
    protected int compareRowsByColumn(int row1, int row2, int column) {
        int comp;

        String dataType = ((CvTblTableColumn)ownTable.getColumnModel().getColumn(column)).getDataType();
        Object elem1 = convertData(getRawValueAt(row1, column), dataType);
        Object elem2 = convertData(getRawValueAt(row2, column), dataType);

        if (elem1 == null && elem2 == null)
            return 0;
        if (elem1 == null)
            return -1;
        if (elem2 == null)
            return 1;

        if (dataType.equals("int") || dataType.equals("float")) {
            double num1 = ((Number)elem1).doubleValue();
            double num2 = ((Number)elem2).doubleValue();
            if  (num1 < num2)
                 return -1;
            else if (num1 > num2)
                 return 1;
            else
                 return 0;
        }
        else if (dataType.equals("date")) {
            long ts1 = ((Date)elem1).getTime();
            long ts2 = ((Date)elem2).getTime();
            if (ts1 < ts2)
                return -1;
            else if (ts1 > ts2)
                return 1;
            else return 0;
        }
        else if (dataType.equals("string")) {
            comp = ((String)elem1).compareTo((String)elem2);
            if (comp < 0)
                return -1;
            else if (comp > 0)
                return 1;
            else
                return 0;
        }
        else if (dataType.equals("boolean")) {
            // In Boolean, true is greater than false.
            boolean bool1 = ((Boolean)elem1).booleanValue();
            boolean bool2 = ((Boolean)elem2).booleanValue();
            if (bool1 == bool2)
                return 0;
            else if (bool1 == true)
                return 1;
            else return -1;
        }
        else {
            // Treat as string if dataType is undefined.
            comp = getRawValueAt(row1, column).toString().compareTo(getRawValueAt(row2, column).toString());
            if (comp < 0)
                return -1;
            else if (comp > 0)
                return 1;
            else
                return 0;
        }
    }

    /**
     * Turns a CvTblCell's text into a typed value for sorting: String, Integer, Float, Boolean
     * (only for exactly "true" or "false") or a Date parsed in US medium style. A null cell, null
     * text, an unparsable boolean or date, or an unknown type gives null.
     */
    protected Object convertData(Object elem, String dataType)
    {
        Object converted;

        if (elem == null)
            return null;

        String dataValue = ((CvTblCell)elem).getDataValue();

        if (dataValue == null)
            return null;

        if (dataType.equals("string")) {
            converted = dataValue.toString();
            return converted;
        }
        else if (dataType.equals("int")) {
            // Non-numeric text throws NumberFormatException here, and this method does not catch
            // it.
            converted = new Integer(dataValue);
            return converted;
        }
        else if (dataType.equals("float")) {
            converted = new Float(dataValue);
            return converted;
        }
        else if (dataType.equals("boolean")) {
            converted = null;

            if (dataValue.equals("true"))
                converted = new Boolean(true);
            else if (dataValue.equals("false"))
                converted = new Boolean(false);
            return converted;
        }
        else if (dataType.equals("date")) {
            converted = null;

            try {
                // Parse failures are swallowed and leave converted null, so such cells sort first.
                Date date = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).parse(dataValue);
                converted = date;
            } catch (Exception e) {
            }
            return converted;
        }
        return null;
    }

    /**
     * Gives the attribute index used by the per-attribute lists (formats, editor names, custom
     * editors): the column in horizontal mode, or the displayed row mapped through rowsMapping in
     * vertical mode, where attributes are rows.
     */
    private int convertIndex(int row, int column) {
        int retVal;
        if (vertical) {
	    if (rowsMapping == null)
		retVal = row;
	    else
		retVal = rowsMapping[row];
        }
        else {
            retVal = column;
        }
        return retVal;
    }

    /**
     * Turns a displayed row into a raw-data row: first through the sort index (only small
     * horizontal tables are sorted), then through the filter mapping. Example: indexes {2,0,1} and
     * rowsMapping {0,3,4} take displayed row 0 to 2 and then to 4.
     */
    public int convertRowToModel(int row) {
        int sorted = row;

        if (!isLarge && !vertical)
            sorted = indexes[row];

        if (rowsMapping == null)
            return sorted;
        else
            return rowsMapping[sorted];
    }

    /**
     * Hands each entry's top alarm status to that entry's first cell, column 0 in horizontal mode
     * or row 0 in vertical mode, and queues the update with invokeLater so it runs on the Swing
     * event thread. Entries whose first cell is missing are skipped.
     */
    private void drawAlarmIcon(Vector sourceData, SMAlarmStatusData datas[])
    {
	CvTblCell cell = null;
	CvTblCell cell1 = null;

	for(int i=0; i < datas.length; i++) {
	    cell = null;
	    //column 0
	    if (vertical)
		// row = 0
		cell = (CvTblCell)((Vector)sourceData.get(0)).get(i);
	    else
		// column = 0
		cell = (CvTblCell)((Vector)sourceData.get(i)).get(0);
	    
	    if (cell == null)
		continue;

	    cell1 = cell;
	    
	    final CvTblCell finalcell = cell1;
	    final SMAlarmStatusData finaldata = datas[i];

	    SwingUtilities.invokeLater(new CvTblTableModelClosure(finaldata, finalcell));
	}
    }

    /**
     * Percent-encodes ',' as %2c, '%' as %25 and '#' as %23, the characters that separate key
     * parts and the URL fragment elsewhere in this class. Example: "a,b#1" becomes "a%2cb%231".
     * Other strings are returned unchanged.
     */
    protected String escapeSpecialChars(String s) {
        StringBuffer buf = new StringBuffer(64);

        if (s == null || s.length() == 0) {
            buf.append(s);
        } else if (s.indexOf(",") != -1 || s.indexOf("%") != -1 || s.indexOf("#") != -1) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ',') {
                    buf.append("%2c");
                } else if (s.charAt(i) == '%') {
                    buf.append("%25");
                } else if (s.charAt(i) == '#') {
                    buf.append("%23");
                } else {
                    buf.append(s.charAt(i));
                }
            }
        } else {
            buf.append(s);
        }
        return new String(buf);
    }
    /**
     * Copies the non-null row vectors into new vectors, keeping what passes the alarm filter, and
     * records kept positions in sevMapping. Horizontal: a whole row is kept when rowsSeverity[i]
     * shares a code with alarmFilter. Vertical: every outer vector is kept, but element j is
     * dropped unless attribute j passes, and positions are recorded from the first vector only.
     * With fireFilter false or an empty filter, everything is copied. Cell objects are shared, not
     * cloned. Any exception, such as rowsSeverity being shorter than the data, makes it return
     * null.
     */
    protected Vector filteringData(Vector sourceData, boolean fireFilter) {
        Vector filteringData = null;
        try {
            filteringData = new Vector();
            sevMapping = new ArrayList();

            for (int i = 0; i < sourceData.size(); i++) {
                if ((Vector)sourceData.elementAt(i) == null)
                    continue;
                if (!fireFilter || vertical || alarmFilter.size() <= 0 || rowInAlarmFilter(rowsSeverity[i])) {
                    Vector data = (Vector)sourceData.elementAt(i);
                    Vector data1 = new Vector(data.size());

                    for (int j = 0; j < data.size(); j++) {
                        if (!fireFilter || !vertical || alarmFilter.size() <= 0 || rowInAlarmFilter(rowsSeverity[j])) {
                            if (vertical && i == 0) {
                                sevMapping.add(new Integer(j));
                            }
                            data1.add((CvTblCell)data.elementAt(j));
                        }
                    }
                    filteringData.add(data1);
                    if (!vertical) {
                        sevMapping.add(new Integer(i));
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return filteringData;
    }

    /**
     * Sends filter listeners five labels: counts[0] is the number of rows (rowsSeverity length, or
     * getRowCount when there is none), and counts[1..4] are how many rows carry at least one ERR,
     * WRN, INF or DWN code. Example: rows {25}, {25,15} and {} give 3, 2, 1, 0, 0. With fireFilter
     * false the last four stay "0".
     */
    public void fireFilterChange(boolean fireFilter) {
        try {
            String[] counts = new String[5];
            if (rowsSeverity != null) {
                counts[0] = String.valueOf(rowsSeverity.length);
            } else {
                counts[0] = String.valueOf(getRowCount());
            }
            for (int i = 1; i < 5; i++) {
                counts[i] = "0";
            }
            int intv = 0;
            int wrnv = 0;
            int infv = 0;
            int dwnv = 0;
            if (fireFilter && rowsSeverity != null ) {
                for (int i = 0; i < rowsSeverity.length; i++) {
                    ArrayList rowSeverity = rowsSeverity[i];
                    if (rowSeverity.contains(new Integer(CvTblTableModel.ERR))) {
                        intv++;
                    }
                    if (rowSeverity.contains(new Integer(CvTblTableModel.WRN))) {
                        wrnv++;
                    }
                    if (rowSeverity.contains(new Integer(CvTblTableModel.INF))) {
                        infv++;
                    }
                    if (rowSeverity.contains(new Integer(CvTblTableModel.DWN))) {
                        dwnv++;
                    }
                }
                counts[1] = String.valueOf(intv);
                counts[2] = String.valueOf(wrnv);
                counts[3] = String.valueOf(infv);
                counts[4] = String.valueOf(dwnv);
            }
            CvTblFilterEvent filterEvent = new CvTblFilterEvent(this, counts);
            for (int i = 0; i < filterListeners.size(); i++) {
                ((CvTblFilterListener)filterListeners.get(i)).labelsChanged(filterEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Font getAlarmFont() {
        return alarmFont;
    }
    /**
     * In vertical mode the displayed columns are the stored outer vectors, counted by rowCount.
     */
    public int getColumnCount() {
        return ((vertical) ? rowCount : columnCount);
    }

    /**
     * Null for an out-of-range index; internalNames must first be built by initColInternalNames.
     */
    public String getColumnInternalName(int index) {
	if ( index >= 0 && index < internalNames.length)
	    return internalNames[index];
	else
	    return null;
    }

    public String[] getColumnInternalNames() { return internalNames; }

    /**
     * Null outside the table's bounds or before setEditInfo has supplied formats; otherwise the
     * editor name of the attribute that convertIndex picks.
     */
    public String getCustomEditorName(int rowNum, int colNum) {
        if (!vertical) {
            if ( rowNum < 0 ||
                 rowNum > rowCount ||
                 colNum < 0 ||
                 colNum > columnCount )
                return null;
        }
        else {
            if ( rowNum < 0 ||
                 rowNum > columnCount ||
                 colNum < 1 ||
                 colNum > rowCount )
                return null;
        }

        if (!dFormats.isEmpty()) {
            int index = convertIndex(rowNum, colNum);
            String cEditor = (String)cEditorName.elementAt(index);
            return cEditor;
        }
        else
            return null;
        }

    /**
     * No bounds check: setEditInfo must have sized customEditors to cover the attribute index from
     * convertIndex.
     */
    public TableCellEditor getCustomerEditor(int rowNum, int colNum) {
        int index = convertIndex(rowNum, colNum);

        return customEditors[index];
    }

    /**
     * Same bounds rules as getCustomEditorName; an empty format string is reported as null,
     * meaning no format.
     */
    public String getDataFormat(int rowNum, int colNum) {
        String dataFormat = null;
        if (!vertical) {
            if ( rowNum < 0 ||
                 rowNum > rowCount ||
                 colNum < 0 ||
                 colNum > columnCount )
                return null;
        }
        else {
            if ( rowNum < 0 ||
                 rowNum > columnCount ||
                 colNum < 1 ||
                 colNum > rowCount )
                return null;
        }

        if (!dFormats.isEmpty()) {
            int index = convertIndex(rowNum, colNum);
            dataFormat = (String)dFormats.elementAt(index);
                if (dataFormat.equals("")) {
                    dataFormat = null;
                }
        }
        return dataFormat;
    }

    /**
     * Puts the index column URLs in front of the first realNumColumns data URLs, in the same order
     * as the arrays in a data set. Example: index URLs {i0, i1} and three columns give {i0, i1,
     * d0, d1, d2}; p ends on the last index slot and is advanced before each data URL is written.
     * Without index URLs the data URL array itself is returned.
     */
    public String[] getDataURLs() {
        if (indexURLs.length > 0) {
            int size = indexURLs.length + realNumColumns;
            int p = 0;
            String[] ans = new String[size];

            for (int j=0; j < indexURLs.length; j++) {
                ans[j] = indexURLs[j];
                p = j;
            }
            for (int i2=0; i2 < realNumColumns; i2++) {
                p++;
                ans[p] = dataURLs[i2];
            }
            return ans;
        } else {
            return dataURLs;
        }
    }

    /**
     * Reads through getValueAt, so in horizontal mode rowNum is a displayed (sorted) row; null
     * when out of bounds or when no cell exists.
     */
    public String getDataValue(int rowNum, int colNum) {
        if (!vertical) {
            if ( rowNum < 0 ||
                 rowNum > rowCount ||
                 colNum < 0 ||
                 colNum > columnCount )
                return null;
        }
        else {
            if ( rowNum < 0 ||
                 rowNum > columnCount ||
                 colNum < 1 ||
                 colNum > rowCount )
                return null;
        }

        CvTblCell cell = (CvTblCell)getValueAt(rowNum, colNum);
        if (cell != null)
            return cell.getDataValue();
        return null;

    }

    /**
     * Resolves columnName by exact match against internalNames; an unknown name gives null.
     */
    public String getDataValue(int rowNum, String columnName) {
	String dataValue = null;
	int count = -1;

	for(int i = 0 ; i< internalNames.length; i++) {
	    if (columnName.compareTo(internalNames[i]) == 0) {
		count = i;
		break;
	    }
	}
	if (count == -1)
	    return dataValue;

	dataValue = getDataValue(rowNum, count);

	return dataValue;
    }

    /**
     * Asks the owner table for the exclusions of the attribute under the cell: the column in
     * horizontal mode, or the displayed row mapped through rowsMapping in vertical mode.
     * ownerTable must be set.
     */
    public String getExclusionInfo(int row, int col) {
        int dataRow = -1;

        if (!vertical)
            dataRow = col;
        else
	    if (rowsMapping == null)
		dataRow = row;
	    else
		dataRow = rowsMapping[row];

        if (dataRow < 0)
            return null;
        return this.ownerTable.getExclusionsFor(tableNumber, dataRow);
    }

    /**
     * Same attribute lookup as getExclusionInfo, returning the owner table's heading for it.
     */
    public String getFullName(int row, int col) {
        int dataRow = -1;

        if (!vertical)
            dataRow = col;
        else
	    if (rowsMapping == null)
		dataRow = row;
	    else
		dataRow = rowsMapping[row];

        if (dataRow < 0)
            return null;
        return this.ownerTable.getColumnHeading(tableNumber, dataRow);
    }

    /**
     * In horizontal mode appends '#' and the row's escaped composite key; for example, data URL u
     * and key "disk1,a%2cb" give "u#disk1,a%2cb". Vertical tables and rows without a key get the
     * bare URL.
     */
    public String getFullURL(int rowNum, int col) {
        String URL = null;
        URL = getURL(rowNum, col);
        if (URL == null) {
            return  null;
        }
        if (indexValues != null && !vertical) {
            String s = getIndexValue4URL(rowNum);
            if (s == null || s.length() == 0 ) {
		return URL;
            }
            // add # before indexvalue
            URL = URL + "#" + s;
        }
        return URL;
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    /**
     * Null when no headers are set or the index is out of range.
     */
    public String getHeaderName(int index) {
	if ( headerNames == null || index >= headerNames.length || index < 0)
	    return null;

	return headerNames[index];
    }

    public String[] getHeaderNames() { return headerNames; }

    public String[] getIndexURLs() {
        return indexURLs;
    }

    //get index value by row number
    //indexValues[] is the value when you get data from server

    public String getIndexValue(int rowNumber) {
        int rowNum;

        rowNum = rowNumber;

        // Maps a displayed row to its composite key through the sort index and then rowsMapping.
        // Rows outside the sort index, tables without index columns and positions beyond
        // indexValues all give an empty string.
        if (rowNumber < 0 || rowNumber >= indexes.length)
            return "";

        // get index row
        if (indexes != null) {
            rowNum = indexes[rowNumber];
        }

        // Get origin Data index row
        if (rowsMapping != null) {
            rowNum = rowsMapping[rowNum];
        }
        if (indexValues != null && indexURLs.length != 0) {
            if (rowNum >= 0 && rowNum < indexValues.length) {
                return indexValues[rowNum];
            } else
                return "";
        } else {
            return "";
        }
    }

    /**
     * Same mapping as getIndexValue but returns the escaped key; an out-of-range row is passed on
     * unmapped rather than rejected, and is then caught by the final bounds check.
     */
    public String getIndexValue4URL(int rowNumber) {
        int rowNum;

        rowNum = rowNumber;

        // get index row
        if (indexes != null &&
	    rowNumber >= 0 && rowNumber < indexes.length) {
            rowNum = indexes[rowNumber];
        }

        // Get origin Data index row
        if (rowsMapping != null &&
	    rowNum >= 0 && rowNum < rowsMapping.length) {
            rowNum = rowsMapping[rowNum];
        }
        if (indexValues4URL != null && indexURLs.length != 0) {
            if (rowNum >= 0 && rowNum < indexValues4URL.length) {
                return indexValues4URL[rowNum];
            } else
                return "";
        } else
            return "";
    }

    public String[] getInternalColumnNames() { return internalNames; }

    public boolean getIsLarge() { return isLarge; }

    public Font getNormalFont() {
        return normalFont;
    }

    public CvTableContainer getOwnerTable() {
        return ownerTable;
    }

    /**
     * Reads cellData without the sort index. Horizontal: the outer vector is the row. Vertical:
     * the column picks the outer vector and the row picks the element. Bounds use rowCount and
     * columnCount, not the capped counts of getRowCount; positions outside them give null.
     */
    public Object getRawValueAt(int rowNum, int colNum) {
        Object value = null;

        if (!vertical) {
            if ( rowNum >= 0 &&
            rowNum < rowCount &&
            colNum >= 0 &&
            colNum < columnCount ) {
            Vector vector = (Vector)cellData.elementAt(rowNum);
            value = vector.elementAt(colNum);
            return value;
            }
        }
        else {
            if ( rowNum >= 0 &&
            rowNum < columnCount &&
            colNum >= 0 &&
            colNum < rowCount ) {
            Vector vector = (Vector)cellData.elementAt(colNum);
            value = vector.elementAt(rowNum);
            return value;
            }
        }
        return null;
    }

    /**
     * The stored count capped by the updated count, so shrinkSize or an active alarm filter can
     * hide rows. Example: rowCount 10 with updatedColumnCount 4 shows 4 rows.
     */
    public int getRowCount() {
	if (vertical) {
            if (updatedRowCount < columnCount)
                return updatedRowCount;
            else
                return columnCount;
        }
        else {
            if (updatedColumnCount < rowCount)
                return updatedColumnCount;
            else
                return rowCount;
        }
    }
    /**
     * Finds an entry's raw position by exact match on its composite key; null or no match gives
     * -1, which setStatusValues treats as skip. Without index columns any non-null key gives 0.
     */
    public int getRowFromIndexValue(String targetIndexValue) {
        int rowNum;

        if (targetIndexValue == null)
            return -1;

        if (indexValues != null && indexURLs.length != 0) {
            // Get index row
            for (rowNum = 0; rowNum < indexValues.length; rowNum++) {
                // only if all of them have a value
                if (indexValues[rowNum] != null ) {
                    if (indexValues[rowNum].compareTo(targetIndexValue) == 0) {
                        return rowNum;
                    }
                }
            }
        } else {
	    rowNum = 0;
	    return rowNum;
	}
        return -1;
    }

    public Vector getSortingColumns(){
        return sortingColumns;
    }

    public String[] getStatusURLs() { return statusURLs; }

    /**
     * Data URL of the attribute under the cell: indexed by column in horizontal mode, or by the
     * displayed row mapped through rowsMapping in vertical mode.
     */
    public String getURL(int rowNum, int colNum) {
        String URL = null;
        if (!vertical) {
	    if (dataURLs.length > (colNum - 1))
		URL = dataURLs[colNum];
        }
        else {
	    if (dataURLs.length > (rowNum - 1)) {
		int rownum;
		if (rowsMapping == null)
		    rownum = rowNum;
		else
		    rownum = rowsMapping[rowNum];
		URL = dataURLs[rownum];
	    }
        }
        return URL;
    }

    /**
     * Horizontal reads go through the sort index, so row r shows cellData row indexes[r], and rows
     * beyond the index give null. Vertical tables are never sorted and are read directly.
     */
    public Object getValueAt(int rowNum, int colNum) {

	if (vertical)
	    return getRawValueAt(rowNum, colNum);

	if (rowNum >= 0 && rowNum < indexes.length)
	    return getRawValueAt(indexes[rowNum], colNum);
	else {
	    return null;
	}
    }

    public boolean getVertical() { return vertical; }

    /**
     * Builds rowCount empty severity lists, so every row starts with no alarms.
     */
    private ArrayList[] initArrayList(int rowCount) {
        ArrayList[] rowsSeverity;
        rowsSeverity = new ArrayList[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rowsSeverity[i] = new ArrayList();
        }
        return rowsSeverity;
    }
    /**
     * A column's internal name is the last '/'-separated segment of its data URL (for example,
     * "x/y/load" gives "load"), and its header comes from the owner table. Needs realNumColumns
     * non-null data URLs and ownerTable set.
     */
    public void initColInternalNames() {
        internalNames = new String[realNumColumns];
	headerNames = new String[realNumColumns];
        for (int i = 0; i < realNumColumns; i++) {
            String url = dataURLs[i];
            StringTokenizer st = new StringTokenizer(url, "/");
            String subToken = null;

            while (st.hasMoreTokens()) {
                subToken = st.nextToken();
            }
            internalNames[i] = subToken;
	    headerNames[i] = ownerTable.getColumnHeading(tableNumber, i);
        }
    }
    /**
     * Editing needs setAllowEdit(true) and access flags from setEditInfo. In vertical mode column
     * 0 is never editable and the flag is taken by displayed row; in horizontal mode it is taken
     * by column.
     */
    public boolean isCellEditable(int row, int col) {

        if (allowEdit == false)
            return false;

        if (vertical) {
            if (row < 0 || row > columnCount)
                return false;

            if (col == 0)
                return false;

            if (accessValues.isEmpty()) {
                return false;
            } else {
                return ((Boolean)(accessValues.elementAt(row))).booleanValue();
            }
        }

        if (accessValues.isEmpty()) {
            return false;
        }

        if (col < 0 || col > accessValues.size())
            return false;
        return ((Boolean)(accessValues.elementAt(col))).booleanValue();
    }

    /**
     * Rebuilds the visible cellData from rawCellData through the alarm filter, then resets the
     * counts, the identity sort index and rowsMapping, notifies listeners and reapplies the
     * current sort. Large tables and empty raw data are left alone, and cellData is kept when
     * filtering fails.
     */
    private void mapCellData(boolean fireFilter) {
        if (isLarge)
            return;

        if (rawCellData == null || rawCellData.size() ==0)
            return;

        Vector filtered = filteringData(rawCellData, true);
        if (filtered == null)
            return;

        cellData = new Vector();

        cellData = filtered;

        int rc = 0;

        if (vertical) {
            // In vertical mode the displayed row count is read from the second outer vector; with
            // fewer than two vectors it is zero.
            if (cellData.size() > 1){
                rc = ((Vector)cellData.elementAt(1)).size();
            }
            columnCount = rc;
            rowCount = cellData.size();
            updatedRowCount = rc;
        } else {
            rc = cellData.size();
            rowCount = rc;
            updatedColumnCount = rowCount;

            if (cellData.size() > 0 && (Vector)cellData.elementAt(0) != null){
                columnCount = ((Vector)cellData.elementAt(0)).size();
                updatedRowCount = columnCount;
            }
        }

        // cellData was replaced, so the sort index is reset to the identity; reSortingColumn below
        // reorders it again.
        indexes = new int[rc];
        for (int i = 0; i < rc; i++){
            indexes[i] = i;
        }

        // Translates filtered positions back to raw ones: keeping raw rows 1 and 3 gives
        // rowsMapping {1, 3}.
        rowsMapping = new int[sevMapping.size()];

        for (int i = 0; i < sevMapping.size(); i++) {
            rowsMapping[i] = ((Integer)sevMapping.get(i)).intValue();
        }


        if (fireFilter)
            fireFilterChange(true);

        fireTableDataChanged();
        reSortingColumn();

    }
    /**
     * Reapplies the first sorting column after data changes, taking the direction from the
     * column's current status in ownTable. Nothing happens in vertical or large tables, when there
     * is no sort column, or when that column is -1.
     */
    protected void reSortingColumn(){
	if (vertical || isLarge)
	    return;

        Vector sortcolumn = getSortingColumns();

	int colNum = 0;
	boolean Ascending = true;

	if (sortcolumn.size() > 0) {
	    colNum = ((Integer)sortcolumn.get(0)).intValue();
	    if (colNum == -1)
		return;

	    Ascending = (((CvTblTableColumn)ownTable.getColumnModel()
			  .getColumn(colNum)).getStatus() == CvTblTableColumn.ASCENDING);
	       sortByColumn(colNum, Ascending, ownTable);
	}
	return;
    }

    // indexes
    // reallocate both always allocates the array and
    // fills it with identity data (0, 1, 2, 3, etc.)
    protected void reallocateIndexes() {
        int rowCount = getRowCount();
        reallocateIndexes(rowCount);
    }
    protected void reallocateIndexes(int rowCount) {
        indexes = new int[rowCount];
        for (int row = 0; row < rowCount; row++)
            indexes[row] = row;
    }

    public void removeFilterListener(CvTblFilterListener listener) {
        filterListeners.removeElement((Object)listener);
    }

    public void removeTableEventListener(CvTblTableEventListener listener){
        tableEventListeners.removeElement((Object)listener);
    }

    /**
     * True when any severity code of the row is in alarmFilter, so a row with no recorded codes is
     * hidden while a filter is active.
     */
    private boolean rowInAlarmFilter(ArrayList values) {
        for (int i = 0; i < values.size(); i++) {
            if (alarmFilter.contains((Integer)values.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the filter from substrings of mode: "ERR WRN" gives {25, 15}, and a mode naming none
     * clears the filter so all rows show. After the first data set the view is rebuilt at once,
     * without updating the filter labels.
     */
    public void setAlarmFilter(String mode) {
        alarmFilter.removeAllElements();
        if (mode.indexOf("ERR") >= 0) {
            alarmFilter.add(new Integer(CvTblTableModel.ERR));
        }
        if (mode.indexOf("WRN") >= 0) {
            alarmFilter.add(new Integer(CvTblTableModel.WRN));
        }
        if (mode.indexOf("INF") >= 0) {
            alarmFilter.add(new Integer(CvTblTableModel.INF));
        }
        if (mode.indexOf("DWN") >= 0) {
            alarmFilter.add(new Integer(CvTblTableModel.DWN));
        }
        if (!firstSet) {
            mapCellData(false);
        }
    }
    public void setAlarmFont(Font font) {
        alarmFont = (font != null)? font : CvTable.DEFAULT_ALARM_FONT;
    }

    /**
     * Pushes the current fonts, colours and alarm mode into each stored cell of the first rowCount
     * vectors, then repaints.
     */
    protected void setAllCellProperties() {
        for ( int row = 0; row < rowCount; row++) {
            Vector vector = (Vector)cellData.elementAt(row);
            for ( int col = 0; col < vector.size(); col++) {
                Object value = vector.elementAt(col);
                if (value instanceof CvTblCell) {
                    CvTblCell cell = (CvTblCell)value;
                    setCellProperties(cell);
                }
            }
        }
        fireTableDataChanged();
    }

    /**
     * Null fonts fall back to the CvTable defaults through the individual setters.
     */
    public void setAllProperties(Font header, Font data, Font alarm, String mode) {
        setAlarmFont(alarm);
        setHeaderFont(header);
        setNormalFont(data);
        alarmMode = mode;
        setAllCellProperties();
    }

    public void setAllowEdit(boolean b) {
        allowEdit = b;
}
    public void setBackground(Color color) {
        background = color;
    }

    /**
     * Gives a new or refreshed cell the model's current fonts, colours and alarm mode.
     */
    protected void setCellProperties(CvTblCell cell) {
        if (cell != null) {
            cell.setHeaderFont(headerFont);
            cell.setNormalFont(normalFont);
            cell.setAlarmFont(alarmFont);
            cell.setForeground(foreground);
            cell.setBackground(background);
            cell.setAlarmMode(alarmMode);
        }
    }

    /**
     * Stores the editor in the attribute slot: rowNum in vertical mode, colNum otherwise.
     */
    public void setCustomerEditor(int rowNum, int colNum, TableCellEditor customEditor) {
        if (vertical)
            customEditors[rowNum] = customEditor;
        else
            customEditors[colNum] = customEditor;
    }

    /**
     * Updates the cell at a displayed position in place, or creates one with the model's
     * appearance when the slot is empty; in horizontal mode rowNum is a sorted row.
     */
    public void setDataValue(int rowNum, int colNum, String dataValue) {
        CvTblCell cell = (CvTblCell)getValueAt(rowNum, colNum);
        if (cell == null) {
            final CvTblCell cell2 = new CvTblCell(false, dataValue);
            setCellProperties(cell2);
            setValueAt(cell2, rowNum, colNum);
        } else {
            cell.setDataValue(dataValue);
        }

        fireTableDataChanged();
    }

    // sets metrics data received from the server
    public void setDataValues(String[][] dataArray) {
	// A null data set still completes the handshake, so a waiting setStatusValues is released.
	if(dataArray == null) {
	    synchronized(lock) {
		dataSetting = true;
		lock.notify();
	    }
	    return;
	}
	String indexValue;
	String indexValue4URL;
	int dataBeginPoint=0;
	int rowBeginPoint = getVertical() ? 1 : 0;
	// Builds one key per entry from the index arrays: index values "disk1" and "a,b" give key
	// "disk1,a,b" and URL key "disk1,a%2cb". The displayed data arrays then start after the index
	// arrays.
	if (indexURLs.length > 0) {
	    // create a composite index key
	    indexValues = new String[dataArray[0].length];
	    indexValues4URL = new String[dataArray[0].length];
	    // loop through all indexes and data
	    for (int i2=0; i2 < dataArray[0].length; i2++) {
		indexValue = dataArray[0][i2];
		indexValue4URL = escapeSpecialChars(indexValue);
		for (int j=1; j < indexURLs.length; j++) {
		    indexValue += "," + dataArray[j][i2];
		    indexValue4URL += "," + escapeSpecialChars(dataArray[j][i2]);
		}
		indexValues[i2] = indexValue;
		indexValues4URL[i2] = indexValue4URL;
	    }
	    dataBeginPoint += indexURLs.length;
	}

	// Values go straight into cellData for large tables or when no status URL is set; otherwise
	// they go into rawCellData and are filtered once statuses arrive.
	String[] statusurls = CvTable.removeBlankURLs(statusURLs);
	boolean isCellData = (isLarge || statusURLs.length == 0 || statusurls == null);

	// On the first vertical data set with statuses, rawCellData starts as a copy of the row
	// vectors already in cellData.
	if ( !isCellData && vertical && firstSet) {
	    rawCellData = filteringData(cellData, false);
	}
	firstSet = false;

	setTblData(dataArray, dataBeginPoint, rowBeginPoint, isCellData);

	// Tells setStatusValues that the cells for this data set now exist.
	synchronized(lock) {
	    dataSetting = true;
	    lock.notify();
	}
    }
    /**
     * The vectors are indexed by attribute (see convertIndex); size sets the number of custom
     * editor slots, all empty at first.
     */
    public void setEditInfo(Vector access, Vector editorname, Vector formats, int size) {
        accessValues = access;
        cEditorName = editorname;
        dFormats = formats;
        customEditors = new TableCellEditor[size];
        for (int i = 0; i < size; i++) {
            customEditors[i] = null;
        }
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    public void setHeaderFont(Font font) {
        headerFont = (font != null)? font : CvTable.DEFAULT_HEADER_FONT;
    }

    public void setIndexURLs(String[] in) { indexURLs = in; }

    public void setIsLarge(boolean in) { isLarge = in; }

    public void setNormalFont(Font font) {
        normalFont = (font != null)? font : CvTable.DEFAULT_NORMAL_FONT;
    }

    public void setOwnTable(CvCommonTable table) {
        ownTable = table;
    }

    /**
     * Resizes dataURLs and statusURLs to the new column count, keeping leading entries and leaving
     * new slots null; growing from 2 to 4 keeps entries 0 and 1.
     */
    public void setRealNumColumns(int in) {
        if (realNumColumns < 0)
            return;

        realNumColumns = in;
        // copy dataURLs values
        if (dataURLs == null) {
            // dataURLs == null
            dataURLs = new String[in];
        } else {
            if (in < dataURLs.length) {
                // shrink size
                String[] tmp = new String[in];
                for (int i = 0; i < in; i++) {
                    tmp[i] = dataURLs[i];
                }
                dataURLs = tmp;
            } else if (in>dataURLs.length) {
                // expand size
                String[] tmp = new String[in];
                for (int i = 0; i < dataURLs.length; i++) {
                    tmp[i] = dataURLs[i];
                }
                dataURLs = tmp;
            }
        }

        // copy statusURLs values
        if (statusURLs == null) {
            // statusURLs == null
            statusURLs = new String[in];
        } else {
            if (in < statusURLs.length) {
                // shrink size
                String[] tmp = new String[in];
                for (int i = 0; i < in; i++) {
                    tmp[i] = statusURLs[i];
                }
                statusURLs = tmp;
            } else if (in > statusURLs.length) {
                // expand size
                String[] tmp = new String[in];
                for(int i = 0; i < statusURLs.length; i++) {
                    tmp[i] = statusURLs[i];
                }
                statusURLs = tmp;
            }
        }
    }

    // Metrics data set to get status from the server.
    public void setStatusValues(SMAlarmStatusData[][] aData) {
	// Applies one status batch: aData[s][e] is the status of entry e for the s-th status column
	// that has a non-blank status URL.
	try {
		// A null batch clears the handshake flag without waiting.
		if(aData == null) {
		    dataSetting = false;
		    return;
		}
		// Waits until setDataValues has placed the matching data, unless it already has; large
		// tables do not wait. The flag is then cleared so the next batch waits for the next data
		// set.
		synchronized(lock) {
		    if(!dataSetting && !isLarge ) {
			try{
			    lock.wait();
			}catch(InterruptedException ie){
			    dataSetting = false;
			}
		    }
		    dataSetting = false;
		}

		// Large tables write statuses straight into cellData; others write into rawCellData, which
		// mapCellData filters afterwards.
		Vector sourceData = isLarge ? cellData : rawCellData;

                int statusColNum = 0;
                int aDataRow = getVertical() ? 1 : 0;
                // Severity lists are sized per attribute in vertical mode and per entry otherwise.
                int aDataCol = (vertical) ? dataURLs.length : aData[0].length;
                rowsSeverity = initArrayList(aDataCol);
                int[] rowSevs = new int[aDataCol];
                SMAlarmStatusData[] topStatuses = new SMAlarmStatusData[aDataCol];

		// An empty batch hides every row of a horizontal table.
		if (aData[0].length == 0) {
		    updatedColumnCount = 0;
		    fireTableDataChanged();
		    return;
		}
                for (int row = 0; row < aData.length; row++) {
                    for (int col = 0; col < aData[row].length; col++) {
                        CvTblCell cell = null;

                        // get mapping column and row
                        int tmpStatus = aData[row][col].getSeverity();
                        // The object id is matched against the composite keys; an unknown id gives
                        // -1, so tmpRow equals aDataRow - 1 and the status is skipped. aDataRow is
                        // 1 in vertical mode, matching the offset setTblData uses.
                        int tmpRow = aDataRow + getRowFromIndexValue(aData[row][col].getObjectId());

                        if (tmpRow == aDataRow - 1) {
                            continue;
                        }

                        // Skips status columns without a URL, so the rows of the batch line up
                        // with the non-blank status columns.
                        while( statusURLs[statusColNum] == null || statusURLs[statusColNum].length() == 0 ) {
                            statusColNum++;
                        }

                        // record severity
			int rValue=0; 
                        // Acknowledged alarms neither count toward the filter nor compete for the
                        // top status, but they are still set on their cell below. A row's or
                        // attribute's top status is the one with the highest getSeverity.
                        if (!aData[row][col].getState().equals("ACK")) {
			    rValue = state2severity(aData[row][col].getState());
			    rowsSeverity[(vertical) ? statusColNum : tmpRow].add(new Integer(rValue));

			    // select a topStatuses each row
			    if( rowSevs[(vertical) ? statusColNum : tmpRow] < tmpStatus) {
				rowSevs[(vertical) ? statusColNum : tmpRow] = tmpStatus;
				topStatuses[(vertical) ? statusColNum : tmpRow] = aData[row][col];
			    }
			}

                        // Reuses an existing cell; otherwise creates one with the model's
                        // appearance and column heading.
                        if (tmpRow < sourceData.size() && statusColNum < ((Vector)sourceData.elementAt(tmpRow)).size()) {
                            cell = (CvTblCell)((Vector)sourceData.elementAt(tmpRow)).elementAt(statusColNum);
                        }
                        String sURL = statusURLs[statusColNum];
                        if (sURL != null && sURL.length() > 0) {
                            if (cell == null) {
                                final CvTblCell cell2 = new CvTblCell(false, aData[row][col]);
                                setCellProperties(cell2);
                                if (isLarge) {
                                    setValueAt(cell2, tmpRow, statusColNum);
				} else {
                                    setValueAt(cell2, tmpRow, statusColNum, sourceData);
				}
                                if (ownerTable != null) {
                                    cell2.setColumnHeading(ownerTable.getColumnHeading(tableNumber, statusColNum));
                                }
                            } else {
                                cell.setAlarmStatus(aData[row][col]);
                            }
                        }
                    }
                    statusColNum++;
                }
		// Rows with no unacknowledged alarm pass null from topStatuses.
		drawAlarmIcon(sourceData, topStatuses);

                if (!isLarge) {
                    mapCellData(true);
                } else {
                    fireTableDataChanged();
                }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

    /**
     * Transposes one data set into cell vectors: tData[a][e] becomes cell [e + startCol][a -
     * startRow]. Example with one index array (startRow 1) and startCol 0: tData[2][5] lands in
     * row 5, column 1. Existing cells keep their object and get the new value; columns with a
     * blank data URL get no cell.
     */
    public void setTblData(String tData[][], int startRow, int startCol, boolean isCellData) {
        Vector sourceData = new Vector();
        if (isCellData) {
            // The identity sort index must cover the new entries before setValueAt maps rows
            // through it.
            reallocateIndexes(tData[0].length);
            sourceData = cellData;

        } else {
            // Drops trailing raw rows for entries missing from this data set.
            if (!vertical && tData[0].length < rawCellData.size()) {
                // drop the rows beyond the new data length
                while (rawCellData.size() > tData[0].length) {
                    rawCellData.removeElementAt(tData[0].length);
                }
            }
            sourceData = rawCellData;
        }
        for (int row = startRow; row < tData.length; row++) {
            for (int col = 0; col < tData[row].length; col++) {

                int cellRow = col + startCol;
                int cellCol = row - startRow;
                CvTblCell cell = null;

                if (cellRow < sourceData.size() && cellCol < ((Vector)sourceData.elementAt(cellRow)).size()) {
                    cell = (CvTblCell)((Vector)sourceData.elementAt(cellRow)).elementAt(cellCol);
                }
                String dURL = dataURLs[cellCol];
                if (dURL != null && dURL.length() > 0) {
                    if (cell == null) {
                        final CvTblCell cell2 = new CvTblCell(false, tData[row][col]);
                        setCellProperties(cell2);
                        if (isCellData) {
                            setValueAt(cell2, cellRow, cellCol);
                        } else {
                            setValueAt(cell2, cellRow, cellCol, sourceData);
                        }
                        if (ownerTable != null) {
                            cell2.setColumnHeading(ownerTable.getColumnHeading(tableNumber, cellCol));
                        }
                    } else {
                        cell.setDataValue(tData[row][col]);
                    }
                }
            }
        }

	// Severities are cleared here; the next status batch refills them.
	if (!isLarge) {
            if (vertical) {
                rowsSeverity = initArrayList(tData.length);
            } else {
                rowsSeverity = initArrayList(tData[0].length);
            }
        }
        // Data stored directly is not filtered, so rowsMapping becomes the identity.
        if (isCellData) {
            if(tData == null || tData.length == 0 || tData[0] == null)
		;
	    else {
		updatedColumnCount = tData[0].length;
		updatedRowCount = tData.length;
	    }
	    int tmpRowCount = 0;
            if (vertical) {
                tmpRowCount = updatedRowCount;
            } else {
                tmpRowCount = updatedColumnCount;
            }
            rowsMapping = new int[tmpRowCount];
            for (int i = 0; i < tmpRowCount; i++) {
                rowsMapping[i] = i;
            }
	    // With an alarm filter active, rows stay hidden (count 0) until a status batch rebuilds
	    // the view through mapCellData.
	    if (!isLarge && alarmFilter.size() > 0) {
                if (vertical) {
                    updatedRowCount = 0;
                } else {
                    updatedColumnCount = 0;
                }
            }
	    if (!isLarge) {
                fireFilterChange(false);
            }
            fireTableDataChanged();
            // rawCellData now refers to the same Vector as cellData.
            rawCellData = cellData;
	    reSortingColumn();
        }
    }

    /**
     * Indexes outside 0..realNumColumns-1 are ignored, so setRealNumColumns must come first.
     */
    public void setURLs(int index, String dURL, String sURL) {
        if (index >= 0 && index < realNumColumns) {
            dataURLs[index] = dURL;
            statusURLs[index] = sURL;
        }
    }

    /**
     * Stores into cellData at a displayed position and grows storage as needed. Horizontal rows
     * are first mapped through the sort index. New outer vectors are sized to columnCount, every
     * vector is widened to hold colNum, and columnCount is then read back from vector 0. Example:
     * rowCount 3 and rowNum 5 append three vectors and set rowCount to 6.
     */
    public void setValueAt(Object value, int rowNum, int colNum) {
        if(!vertical) rowNum = indexes[rowNum];
        if(rowNum < 0 || colNum < 0)
            return;
        // In vertical mode, past the second position, listeners get one event with code 4 for each
        // outer vector about to be added.
        if (vertical && rowNum > (rowCount - 1) && rowNum > 1 ) {
            for (int i = 0; i <= (rowNum - rowCount); i++) {
                CvTblTableEvent tblevent = new CvTblTableEvent(this,
                4,
                "", "", 0, rowNum + i);
                for (int j = 0; j < tableEventListeners.size(); j++) {
                    ((CvTblTableEventListener)tableEventListeners.elementAt(j)).tableEventOccurred(tblevent);
                }
            }
        }
        // reallocate array if needed
        if (rowNum >= rowCount) {
            for (int i = 0; i <= (rowNum - rowCount); i++) {
                Vector vector = new Vector();
                vector.setSize(columnCount);
                cellData.addElement(vector);
            }
            rowCount = rowNum + 1;
        }
        for (int i = 0; i < rowCount; i++) {
            Vector vector = (Vector)cellData.elementAt(i);
            if ((colNum) >= vector.size()) {
                vector.setSize(colNum + 1);
            }
        }
        columnCount = ((Vector)cellData.elementAt(0)).size();

        // set the value in cellData
        Vector vector = (Vector)cellData.elementAt(rowNum);
        vector.setElementAt(value, colNum);
    }

    /**
     * Same growth as setValueAt, but on the given Vector, with no sort mapping, no events and no
     * change to rowCount or columnCount.
     */
    public void setValueAt(Object value, int rowNum, int colNum, Vector sourceData) {
        int rowCount2 = sourceData.size();
        int columnCount2 = 0;

        if (sourceData.size() > 0) {
            columnCount2 = ((Vector)sourceData.elementAt(0)).size();
        }
        // reallocate array if needed
        if (rowNum >= rowCount2) {
            for (int i = 0; i <= (rowNum - rowCount2); i++) {
                Vector vector = new Vector();
                vector.setSize(columnCount2);
                sourceData.addElement(vector);
            }
            rowCount2 = rowNum + 1;
        }
        for (int i = 0; i < rowCount2; i++) {
            Vector vector = (Vector)sourceData.elementAt(i);
            if ((colNum) >= vector.size()) {
                vector.setSize(colNum + 1);
            }
        }
        // set the value in sourceData
        Vector vector = (Vector)sourceData.elementAt(rowNum);
        vector.setElementAt(value, colNum);
    }


    public void setVertical(boolean value) {
        vertical = value;
    }

    /**
     * Hides rows beyond columnNum by lowering updatedColumnCount, and resets updatedRowCount to
     * the number of data URLs; requests above the current count are ignored.
     */
    public void shrinkSize(int columnNum) {
        if (columnNum > updatedColumnCount) {
            // do nothing when the columnNumber is greater than the number of updated columns
            return;
        } else {
            updatedRowCount = dataURLs.length;
            updatedColumnCount = columnNum;
            fireTableDataChanged();
        }
    }

    /**
     * Merge sort of the row positions in from[low..high) into to, ordered by compare. Each half is
     * first sorted from to into from by swapping the arrays' roles, then merged back; ties take
     * the left element, so equal rows keep their order. When a span of four or more is already in
     * order across the midpoint, it is copied without merging: halves {0,1} and {2,3}, with row 1
     * not after row 2, are copied as they are.
     */
    protected void shuttlesort(int from[], int to[],
           int low,  int high) {
	if (high - low < 2)
            return;
	int middle = (low + high)/2;
	shuttlesort(to, from, low, middle);
	shuttlesort(to, from, middle, high);
	int p = low;
	int q = middle;
	if(high-low>=4 && compare(from[middle-1],from[middle])<=0) {
	    for(int i=low;i<high;i++) {
		to[i]=from[i];
	    }
	    return;
	}
	for (int i = low; i < high; i++) {
            if (q>=high || (p<middle && compare(from[p], from[q])<=0))
		to[i] = from[p++];
	    else
                to[i] = from[q++];
        }
    }

    /**
     * Starts from the identity index of the visible rows and sorts it, with a clone as the merge
     * source.
     */
    public void sort(Object sender) {
        reallocateIndexes();
        checkModel();
	compares = 0;
	shuttlesort((int[])indexes.clone(), indexes, 0, indexes.length);
    }

    /**
     * Sorts on this one column only, replacing earlier sorting columns, and reports a whole-table
     * change; large tables are never sorted.
     */
    public void sortByColumn(int column, boolean anAscending, CvCommonTable  anOwnTable){

	if (isLarge)
	    return;

        ascending = anAscending;
        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        sort(this);
        tableChanged(new TableModelEvent(this));
    }

    /**
     * Maps an alarm state name to a severity code: DIS maps to DWN, and unknown states map to 0,
     * which no filter selects.
     */
    private int state2severity(String state) {
        if (state.equals("ERR"))
            return ERR;
        if (state.equals("WRN"))
            return WRN;
        if (state.equals("INF"))
            return INF;
        if (state.equals("DIS"))
            return DWN;
        return 0;
    }

    public void tableChanged(TableModelEvent evt) {
	fireTableChanged(evt);
    }

    /**
     * Changes the vertical-mode cap on visible rows and repaints.
     */
    protected void updateRowNumber(int rowCount) {
        updatedRowCount = rowCount;
        fireTableDataChanged();
    }
}
