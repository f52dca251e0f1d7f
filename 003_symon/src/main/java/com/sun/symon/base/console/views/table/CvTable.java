package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMContextPopupEvent;
import com.sun.symon.base.client.console.SMContextPopupItem;
import com.sun.symon.base.client.console.SMMenuGenerator;
import com.sun.symon.base.client.console.SMObjectDetailContext;
import com.sun.symon.base.client.console.SMTblSelectionInfo;
import com.sun.symon.base.client.table.SMTableColumnFormat;
import com.sun.symon.base.client.table.SMTableFormat;
import com.sun.symon.base.client.table.SMTableRequest;
import com.sun.symon.base.client.table.SMTableResponse;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdEnableFilter;
import com.sun.symon.base.console.didgets.CdGlobalAlarmEvent;
import com.sun.symon.base.console.didgets.CdGlobalAlarmListener;
import com.sun.symon.base.console.didgets.CdPropValueEditor;
import com.sun.symon.base.console.didgets.CdPropValueEditorPane;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * render a number of console tables containing managed objects.
 * @see CvPresentationView
 * @see CvTableContainer
 */
public class CvTable extends JScrollPane implements
            CvPresentationView, CvTblTableEventListener, CvTableContainer,
            SMTableResponse, CvTblAlarmListener, CdGlobalAlarmListener, AwxServiceManager,
	    MouseListener 
{

	/**
	* the service provider 
	*/
	private AwxServiceProvider SvcProvider = null;
    /**
     * specify the alarm mode dot on left.
     */
    public static final String ALARMMODE_DOT_LEFT = "dot_left";


    /**
     * specify the alarm mode dot on right.
     */
    public static final String ALARMMODE_DOT_RIGHT = "dot_right";


    /**
     * specify the alarm mode background.
     */
    public static final String ALARMMODE_BACKGROUND = "background";

    /**
     * default alarm mode
     */
    protected static final String DEFAULT_ALARM_MODE = ALARMMODE_BACKGROUND;


    /**
     * default font for alarms
     */
    protected static final Font DEFAULT_ALARM_FONT = new Font("dialog",
                                                              Font.PLAIN, 12);


    /**
     * default font for headers
     */
    protected static final Font DEFAULT_HEADER_FONT = new Font("dialog",
                                                               Font.PLAIN, 12);

	/**
	 * default font for sort
	 */
	 protected static final Font DEFAULT_SORT_HEADER_FONT = 
	     new Font("dialog", Font.BOLD, 12);

    /**
     * default font for normal cells
     */
    protected static final Font DEFAULT_NORMAL_FONT = new Font("dialog",
                                                               Font.PLAIN, 12);

    /**
     * default font for titles
     */
    protected static final Font DEFAULT_TITLE_FONT = new Font("dialog",
                                                              Font.BOLD | Font.ITALIC, 14);


    /**
     * default width for the table.
     */
    protected static final int DEFAULT_TABLE_WIDTH = 220;


    /**
     * default width for table columns
     */
    protected static final int DEFAULT_COLUMN_WIDTH = 110;
	
	protected static final int MIN_COLUMN_WIDTH = 110;

    /**
     * if more than this many records, treat table as a large table.
     */
    protected static final int LARGE_SIZE = 50;


    /**
     * we block large tables into pages of this many rows
     */
    public static final int PAGE = 50;


    /**
     * default justification for titles: left
     */
    protected static final int DEFAULT_TITLE_JUSTIFICATION = SwingConstants.LEFT;


    /**
     * font to use for normal cells
     */
    private Font normalFont = DEFAULT_NORMAL_FONT;


    /**
     * font to use for alarmed cells
     */
    private Font alarmFont = DEFAULT_ALARM_FONT;


    /**
     * font to use for table headers
     */
    private Font headerFont = DEFAULT_HEADER_FONT;


    /**
     * font to use for titles
     */
    private Font titleFont = DEFAULT_TITLE_FONT;


    /**
     * table layout information
     */
    private SMTableFormat[] tableFormat = null;


    /**
     * table models for rendering table data
     */
    private CvTblTableModel[] tableModels = null;


    /**
     * JTables that will render our table data.
     */
    private CvTblTable[] tables = null;


    /**
     * the alarm filters for the individual tables
     */
    private CvTblAlarmFilter[] filters = null;


    /**
     * the scroll bars for large tables
     */
    private Vector sliders = new Vector(); // of CvTblSlider objects


    /**
     * labels to use as titles for the tables
     */
    private JLabel[] tableTitles = null;


    /**
     * handles for all of the data requests we make
     */
    private Object[] dataRequests = null;


    /**
     * handles for all of the status requests we make
     */
    private Object[] statusRequests = null;


    /**
     * handle for the layout request.
     */
    private Object layoutRequest = null;


	/**
	 * list of selection listeners
	 */
	private Vector selectListeners = new Vector();


    /**
     * list of navigation listeners
     */
    private Vector navigationListeners = new Vector();


    /**
     * list of context popup listeners
     */
    private Vector contextPopupListeners = new Vector();


    /**
     * the main panel for the view
     */
    private JPanel tableHolder = new JPanel();


    /**
     * our main data source
     */
    private SMTableRequest dataSource = null;


    /**
     * our original data source
     */

    private SMRawDataRequest origDataSource = null;


    /**
     * the alarm mode
     */
    private String alarmMode = DEFAULT_ALARM_MODE;


    /**
     * the standard refresh period
     */
    private String stdRefreshPeriod = "never";


    /**
     * the fragment string
     */
    private String fragment = "";


    /**
     * the managed object url string
     */
    private String managedObjectUrl = "";


    /**
     * topology url string
     */
    private String topologyUrl = null;


    /**
     * the nodeName string
     */
    private String nodeName = null;
    
	/**
	* our data context, represents filter and URL info
    */
	SMObjectDetailContext objectContext;


    /**
     * how many lines to request from tables.
     */
    private int visibleLines = -1;


    /**
     * fragment mode
     */
    private boolean fragmentMode = false;


    /**
     * true if we have been initialized
     */
    private boolean initialized = false;


    /**
     * true if we have gotten some data from the agent
     */
    private boolean valueSet = false;


    /**
     * true if we allow editing
     */
    private boolean allowEdit = true;


    /**
     * true if we display the header or not
     */
    private boolean showHeader = true;


    /**
     * the maximum size a column takes up
     * in pixels, ie, the size of the widest column
     */
    private int maxDataWidth = 0;


    /**
     * width of the viz table if not otherwise specified
     */
    private int tableWidth = DEFAULT_TABLE_WIDTH;


    /**
     * default column width to use if not specified
     * by the table viz metadata for the view
     */
    private int defaultColumnWidth = DEFAULT_COLUMN_WIDTH;

    /**
     * title and table colors
     */
    private Color titleBackground = new Color(102, 96, 170);
    private Color titleForeground = Color.white;
    private Color tableBackground = Color.white;
    private Color tableForeground = Color.black;

    /**
     * Color for grid lines, default is black
     */
     private Color gridColor = Color.black;

    /**
     * should we draw grid lines on tables
     */
    private boolean showHorizontalLines = true, showVerticalLines = true;


    /**
     * how are titles justified by default? (LEFT)
     */
    private int titleJustification = DEFAULT_TITLE_JUSTIFICATION;


    /**
     * "last updated" string.
     */
    private String updated = "";


    /**
     * string representing the pattern that we filter for in cells
     */
    private String alarmFilter;


	/**
	 * true if filtering is handled from the outside by an alarm menu bean
	 */
	boolean alarmFilterEnabled;

	
	/**
	 * reference object for remembering the associated alarm menu in "global filtering" mode.
	 */
	private CdEnableFilter alarmMenuObj;

	
    /**
     * true if the alarm filter controls should be shown
     */
    private boolean showFilter = false;


    /**
     * optional icon to show for acknowledged alarms
     */
    private Icon acknowledgedIcon = null;

    /**
     * strings for table headers
     */
    private String i18nProperty = UcInternationalizer.translateKey(
                "base.console.ConsoleGeneric:table.i18nProperty");
    private String i18nValue = UcInternationalizer.translateKey(
                "base.console.ConsoleGeneric:table.i18nValue");


	/**
	 * indicates whether cell selection is allowed
	 * defaults to false
	 */
    private boolean cellSelectionAllowed = false;

	/**
	 * indicates whether selection is allowed
	 * defaults to true
	 */
	private boolean allowSelection = true;

	/**
	 * indicates whether selection clear is in progress
	 * defaults to false
	 */
	private boolean selectClearInProgress = false;

	
	/**
	 * indicates whether a tooBigPacketDialog is currently shown
	 */ 
	public boolean tooBigDialogShowing = false;
	
	/** 
	* indicate whether the table is being used from metadata
	*/
	public boolean fromMDR = false;

        /**
         *Invocator for scalar value editing
         */
        CdPropValueEditor editor = null;
	


    /**
     * creates a new CvTable.
     */
    public CvTable() {
        // we need a panel to hold stuff
        tableHolder.setLayout(new BoxLayout(tableHolder,
                                            BoxLayout.Y_AXIS));
        tableHolder.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.getViewport().add(tableHolder);
        tableHolder.setOpaque(true);

        updated = UcInternationalizer.translateKey(
                    "base.console.ConsoleGeneric:standard.updated");
		
        // The scroll step is one text line of the normal font plus 4 pixels. For example, ascent
        // 12 and descent 3 give 19.
        int scrollIncrement =
                getFontMetrics(normalFont).getAscent() +
                getFontMetrics(normalFont).getDescent() + 4;
        getHorizontalScrollBar().setUnitIncrement(scrollIncrement);
        getVerticalScrollBar().setUnitIncrement(scrollIncrement);
    }


    /**
     * add a new context popup listener.
     * @param l the listener.
     */
    public void addCvContextPopupListener(CvContextPopupListener l) {
        contextPopupListeners.addElement(l);
    }


    /**
     * add a new navigation listener.
     * @param l the listener.
     */
    public void addCvNavigationListener(CvNavigationListener l) {
        navigationListeners.addElement(l);
    }


	/**
	 * add a new selection listener.
	 * @param l the listener.
	 */
	public void addCvTableSelectListener(CvTableSelectListener l) {
	    selectListeners.addElement(l);
	}


    /**
     * inform the listeners that the global alarm filter
     * has changed. filter if appropriate.
     * @param e the alarm event
     */
    public void alarmFilterChanged(CvTblAlarmEvent e) {

	String filterArgs[] = null;

        // Without filter controls, filter events are ignored entirely.
        if(!showFilter) {
            return;
        }

	// call the provider if there is one and the filter is enabled
	if ((SvcProvider != null) && (alarmFilterEnabled == true)) {
	    // Call the service provider
	    filterArgs = new String[1];
	    filterArgs[0] = e.getAlarmFilter();

	    // Check for error
	    if (filterArgs[0] != null) {
		// Call the service
		SvcProvider.triggerService("alarmFilter", filterArgs);
	    }
	
	}

	// if we are enabled just apply the filter to all tables
	if(alarmFilterEnabled == true) {
        
		// go through the tables, update alarm filter
		for (int i = 0; i < tableModels.length; i++) {
		    tableModels[i].setAlarmFilter(e.getAlarmFilter());
		    filters[i].setFilter(e.getAlarmFilter());
		}

		// if we have sliders, update their filter as well
		for (int i = 0; i < sliders.size(); i++) {
		    CvTblSlider theSlider =
			(CvTblSlider) sliders.elementAt(i);
		    theSlider.setAlarmFilter(e.getAlarmFilter());
		}
		return;
	}
	// otherwise only filter the table that sent the event
	else {

		// Without global filtering, only the table that raised the event is filtered. Its slider
		// is updated only when it is a paged table.
		CvTblTable source = (CvTblTable) e.getSource();
		CvTblTableModel model =(CvTblTableModel) source.getModel();

		model.setAlarmFilter(e.getAlarmFilter());
		if (model.getIsLarge())
		    source.getSlider().setAlarmFilter(e.getAlarmFilter());
	}

	
    }


    public void busyStart() {

	if (SvcProvider != null)
		SvcProvider.triggerService("busyStart");
    }

    public void busyStop() {

	if (SvcProvider != null)
		SvcProvider.triggerService("busyEnd");
    }

    /**
     * calculate an alternate colour that is compatible with the
     * specified colour.  eg partner colour to the table background
     * @param cin the colour to compare with
     */
    private Color calculateAlternateColour(Color cin) {
        // darken the brightness by 10% in the HSB model
        float hsb[] = Color.RGBtoHSB(cin.getRed(), cin.getGreen(), cin.getBlue(), null);
        // Only brightness changes: it drops by 10% in the HSB model, while hue and saturation are
        // kept. White (brightness 1.0) becomes 0.9, about RGB (230, 230, 230). Black stays black.
        Color alternate = new Color(Color.HSBtoRGB(hsb[0], hsb[1],0.9f*hsb[2] ));
        return alternate;
                       
    }


    public void cleanFootMessage() {

	if (SvcProvider != null) {

		String[] footArgs = new String[1];

		footArgs[0] = "";
		// Sending an empty message clears the foot line.
		SvcProvider.triggerService("message", footArgs);
	}
  
    }


	/**
	 * make no cells or rows currently be selected
	 */
	public void clearSelection() {

		if(tables == null)
			return;
		
		for(int i=0;i<tables.length;i++) {
			if(tables[i] != null) {	
				// the table and its header are no longer selected
				tables[i].setHeaderSelected(false);
				tables[i].clearSelection();				
			}
		}
		revalidate();
		repaint();	
	    
	    //set isForColumn to false when deselect
	    setIsForColumn(false);
	}

    /**
     * calculate size of header cell based on font metrics
     * @param t the table to pull header info from
     * @param v the column to examine
     */
    public int columnHeaderWidth(JTable t, TableColumn v) {
	TableCellRenderer  r = v.getHeaderRenderer();

        Component comp=r.getTableCellRendererComponent(t,
                            v.getHeaderValue(),
                            false,
                            false,
                            0,0);

	return comp.getPreferredSize().width;
    }


   public void displayFootMessage() {

	displayFootMessage("base.console.ConsoleMessages:console.loading"); 

   }


   public void displayFootMessage(String key) {


   	if ( SvcProvider != null) {

	    String[] footArgs = new String[1];

	    footArgs[0] = UcInternationalizer.translateKey(key);
	    SvcProvider.triggerService("message", footArgs);
	  }
    }


    /**
     * inform our components that they are being laid out.
     * @see java.awt.Component
     */
    public void doLayout() {

        // The holder is sized to its preferred size before the scroll pane lays out, so the
        // viewport scrolls over the full content.
        Dimension d = tableHolder.getPreferredSize();
        tableHolder.setSize(d);
        layoutTitles();
        super.doLayout();
    }


    /**
     * get the icon for an acknowledged alarm
     */
    public Icon getAcknowledgedIcon() {
        return acknowledgedIcon;
    }


    /**
     * get the alarm font used for alarmed cells
     */
    public Font getAlarmFont() {
        return alarmFont;
    }


    /**
     * get the alarm mode with which we display alarmed cells
     */
    public String getAlarmMode() {
        return alarmMode;
    }

    /**
     * get a localized column heading from a CvTbTable
     * @param tableNumber the table that the column is in
     * @param columnNumber the column we care about
     */
    public String getColumnHeading(int tableNumber, int columnNumber) {

        // An unknown table gives "", and an unknown column gives "" as well.
        if(tableFormat == null ||
                tableNumber < 0 || tableNumber >= tableFormat.length)
	    return "";
        SMTableColumnFormat col =
                    tableFormat[tableNumber].getColumn(columnNumber);
        if(col != null)
            return col.getColumnHeading();
        return "";
    }


    /**
     * Get the dataViewInfo using the first available selection info.
     * If no info is available then null is returned.
     *
     * @return dataInfo object
     */
    public SMContextPopupEvent getDataViewInfo() {
        CvSelectionInfo contextInfoObj = null;
        if(tables == null)
			return null;

        SMContextPopupEvent dataViewInfo = null;
		for(int i=0;i<tables.length;i++) {
            if(tables[i] != null) {
                contextInfoObj = tables[i].getSelectionInfo(this,getTableFormat(i));
		// Only the first table with selection info is used. Its context selection is treated as
		// table selection info.
		if(contextInfoObj != null) {
                    Object obj = tables[i].getContextSelection();
					dataViewInfo = new SMContextPopupEvent(tables[i],
					    (SMTblSelectionInfo)obj,
                        contextInfoObj.ContextInfo.getNodeName(),
                        contextInfoObj.ContextInfo.getTargetUrl(),
                        ((SMTblSelectionInfo)obj).getSelectedRow(),
                        ((SMTblSelectionInfo)obj).getSelectedColumn(),
                        objectContext);
                    return dataViewInfo;
                }
            }
        }
        return null;
    }


    /**
     * get the default width of columns that do not specify a
     * specific size.
     */
    public int getDefaultColumnWidth() {
        return defaultColumnWidth;
    }


    /**
     * get the list exclusions that are active for this table.
     *
     * @return a list of exclusion classes separated by spaces,
     *      or null if no exclusions are active.
     *
     * @param tableNumber the table that the column is in
     * @param columnNumber the column we care about
     */
    public String getExclusionsFor(int tableNumber, int columnNumber) {

        // Unlike getColumnHeading, an out-of-range index gives null here.
        if(tableFormat == null ||
                tableNumber < 0 || tableNumber >= tableFormat.length)
	    return null;
        SMTableColumnFormat col =
                    tableFormat[tableNumber].getColumn(columnNumber);

        if(col != null)
            return col.getExclusionList();
        return null;
    }


    /**
     * get the display fragment for this table
     * @see #setFragment
     * @see #setFragmentMode
     */
    public String getFragment() {
        return fragment;
    }


    /**
     * get the fragment mode
     * @see #setFragmentMode
     * @see #setFragment
     */
    public boolean getFragmentMode() {
        return fragmentMode;
    }


    /**
     * get the header font used for table headers
     */
    public Font getHeaderFont() {
        return headerFont;
    }


	/**
	 * Get the amount of space to place around the viewport.
	 */
    public Insets getInsets(){
	// top, left, bottom, right
	return new Insets(2, 4, 4, 4);
    }


    /**
     * get the managed object URL for this table.
     */
    public String getManagedObjectUrl() {
        return managedObjectUrl;
    }


    /**
     * get the font used for normal cells
     */
    public Font getNormalFont() {
        return normalFont;
    }


    /**
     * get the number of tables that we will display
     */
    public int getNumTables() {

        return tableFormat == null? 0 : tableFormat.length;
    }


    /**
     * get the number of columns in the table.
     * @param tableNumber the table that the column is in
     */
    public int getNumberColumnsForTable(int tableNumber) {

        if((tableNumber < 0) || (tableFormat == null))
	    return 0;

        if(tableNumber >= tableFormat.length)
	    return 0;

        return tableFormat[tableNumber].getNumColumns();
    }



    /**
     * @see java.awt.Component
     */
    public Dimension getPreferredSize() {

	Dimension d = new Dimension(0,0);
	Dimension tabD;
	// The width is that of the widest child, and the heights are summed with 26 extra pixels per
	// child. For example, children of 300x100 and 250x200 give 300x352.
	for(int i = 0; i<tableHolder.getComponentCount();i++) {
	    tabD = tableHolder.getComponent(i).getPreferredSize();
	    d.width = d.width < tabD.width ? tabD.width : d.width;
	    d.height += (tabD.height + 26);
	}
    
	// Side effect: the holder is resized to the summed child size before the insets are added.
	tableHolder.setSize(d);
	Insets i = getInsets();
	// With the fixed insets this adds 10 to the width and 8 to the height. For example, 300x352
	// becomes 310x360.
	d.width += i.left + i.right + 2; // also need 2 pixels for the scrollbar border
	d.height += i.top + i.bottom + 2;
        return d;

    }


    /**
     *   get the SelectionInfo of the first table that has
     *   any info, null otherwise.
     *   @return CvSelectionInfo object
    */
    public CvSelectionInfo getSelectionInfo() {

        CvSelectionInfo selectObj = null;
        if(tables == null)
	        return null;
        
	for(int i=0;i<tables.length;i++) {

	    // The first table with selection info wins. Tables are searched in display order.
	    selectObj = tables[i].getSelectionInfo(this,getTableFormat(i) );
	    if(selectObj != null) return selectObj;
	}
	
	return null;

    }


    /**
     * get to display table headers
     */
    public boolean getShowHeader() {
        return showHeader;
    }


    /**
     * get the standard refresh interval for the table.
     */
    public String getStdRefreshPeriod() {
        return stdRefreshPeriod;
    }


    /**
     * Retrieve the i-th table
     *
     * @param i table index
     * @return the i-th table as a <code>CvTblTable</code> object
     */
    public CvTblTable getTable(int i) {
        // Indices out of range give null.
        if(i < 0 || i >= tables.length)
            return null;
        return tables[i];
    }


    /**
     * receive alarm status data for tables
     * @param status the request status
     * @param data the alarm data (if successful)
     * @param objectIdentifier the identifier that was passed in as
     *  part of the original request.
     */
    public void getTableAlarmStatusResponse(SMRequestStatus status,
        SMAlarmStatusData[][] data,
        Object objectIdentifier) {

        // A too-big reply is detected from the message text, before return codes 1 and 2 are
        // checked. Every failure path returns without touching the models.
        if(status.getReturnCode() != 0) {
        //
        // snmpd returns error status 1 (too big) if a response
        // packet size is too big.
        //
            if (status.getMessageText().indexOf("SNMP request returned "+
                    "error status 1 (too big)") != -1) {
                UcDDL.logErrorMessage("Too Big Error receiving table alarm " +
                                      "status data for table with url "+
                                      managedObjectUrl);
                UcDDL.logErrorMessage("Maximum SNMP packet size (64kB) was exceeded.");
                if (tooBigDialogShowing) 
                    return;
                
                // The notice runs on its own thread, so this callback returns at once. This class
                // reads tooBigDialogShowing but never sets it.
                Thread threadTooBig = new Thread(new CvTooBigNotify(this), 
                    "tooBigNotify");  
                threadTooBig.start();
            } 
            else if (status.getReturnCode() == 1) {
                // security error
                UcDDL.logErrorMessage("Security Error receiving alarm status data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else if (status.getReturnCode() == 2) {
                // invalid url
                UcDDL.logErrorMessage("Invalid Url Error receiving alarm status data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else  {
                UcDDL.logErrorMessage("Data Request Error receiving alarm status data " +
                                      "for table with url "+
                                      managedObjectUrl);
            }
            return;
        }

        if( status == null || objectIdentifier == null
                || data == null || data.length == 0) {
            if(status == null)
                UcDDL.logErrorMessage("Null status received while retrieving " +
                    "alarm status data for table with url "+
                    managedObjectUrl);
            if(objectIdentifier == null)
                UcDDL.logErrorMessage("Null object identifier received " +
                    "while retrieving alarm status data "+
                    "for table with url "+
                    managedObjectUrl);

            if(data == null || data.length == 0) {
                UcDDL.logErrorMessage("Null data received "+
                    "while retrieving alarm status data "+
                    "for table with url "+
                    managedObjectUrl);
            }
            return;
    	}
        // Alarm status is only applied to one of the current models, matched by equals. A reply
        // for a model from an earlier setupTables run is dropped.
        if(!(objectIdentifier instanceof CvTblTableModel))
            return;
        // search for the correct table model
        boolean found = false;
        for (int i = 0; i < tableModels.length && !found; i++) {
            found = tableModels[i].equals(objectIdentifier);
    	}
    	if(!found) return;
    	((CvTblTableModel)objectIdentifier).setStatusValues(data);
    }


    /**
     * get the color for table backgrounds
     */
    public Color getTableBackground() {
        // get either our color, or our own background
        return tableBackground == null?getBackground():tableBackground;
    }
	
    
       /**
     * get the requested table data from the agent.
     */
    private void getTableData() {

        // clear the values that we have stored, if any.
        shutdownDataRequests();

		// if this table is metadata, it needs no agent request
		if(fromMDR == true)
			return;
        	
        // fetch data from agent
        if(getFragment().length() == 0 && getFragmentMode())
            return;
        // fetch the data
        dataRequests = new Object[tableModels.length];
        // Both arrays are indexed like tableModels. A slot stays null when no request was made for
        // that table, and shutdownDataRequests skips null slots.
        statusRequests = new Object[tableModels.length];
        for(int i = 0; i < tableModels.length; i++) {
            CvTblTableModel  tableModel = tableModels[i];
            SMTableFormat theData = tableFormat[i];
            String refreshInterval = theData.getRefreshInterval() != "" ? 
                theData.getRefreshInterval(): getStdRefreshPeriod();
            // Large tables fetch data one page at a time through their slider instead of with a
            // single field request.
            if(tableModel.getIsLarge()) {
                //
                // this is treated differently.
                //
                CvTblTable  table = tables[i];
                displayFootMessage();	
                CvTblSlider theSlider = table.getSlider();
                theSlider.initTablePageRequest(refreshInterval);
            } 
            else {
                // remove any blank/null URL's from the list.
                String[] theURLs = CvTable.
                    removeBlankURLs(tableModel.getDataURLs());
                if(theURLs != null) {
                    // if we are a fragment, append the fragment
                    if(getFragmentMode()) {
                        // In fragment mode every data URL is suffixed with "#" and the fragment.
                        // For example, "u" with fragment "f" becomes "u#f". This changes only the
                        // copy returned by removeBlankURLs.
                        for(int j = 0; j < theURLs.length; j++)
                            theURLs[j] += "#" + getFragment();
                    }
                    try {
                        // The model is passed as the object identifier, so getTableFieldResponse
                        // can route the answer back to it. Tables that are not scalar request all
                        // rows.
                        dataRequests[i] =
                        dataSource.getTableFieldRequest(theURLs,
                                !theData.getIsScalar(),
                                refreshInterval,
                                this, tableModel);		
                        displayFootMessage();
		    }
                    catch(SMAPIException smex) {
                        UcDDL.logWarningMessage(
                           "CvTable:getTableData - received exception getting table data",
                            smex);
                        // The request failed, so the loading message shown for it would otherwise
                        // never be cleared.
                        cleanFootMessage();
		    }
                }
                // remove any blank/null URL's from the list.
                theURLs = CvTable.removeBlankURLs(tableModel.getStatusURLs());
                if(theURLs != null) {
                    try {

                        // Alarm status is requested separately from field data. Its answer comes
                        // back through getTableAlarmStatusResponse with the same model as
                        // identifier.
                        statusRequests[i] =
                        dataSource.getTableAlarmStatusRequest(theURLs,
                                !theData.getIsScalar(),
                                refreshInterval,
                                this, tableModel);
                    }
                    catch(SMAPIException smex) {
                        UcDDL.logWarningMessage(
                           "CvTable:getTableData - received exception getting table status",
                            smex);
                    }
                } 	

	        
            }
        }
    }


    /**
     * receive field data.
     * @param status the request status
     * @param data the field data (if successful)
     * @param objectIdentifier the identifier that was passed in as
     *  part of the original request.
     */
    public void getTableFieldResponse(SMRequestStatus status,
            String[][] data,
            Object objectIdentifier) {

        if(status.getReturnCode() != 0) {


        //
        // snmpd returns error status 1 (too big) if a response
        // packet size is too big.
        //
            if (status.getMessageText().indexOf("SNMP request returned "+
                    "error status 1 (too big)") != -1) {
                UcDDL.logErrorMessage("Too Big Error receiving table field data " +
                                      "for table with url "+
                                      managedObjectUrl);
                UcDDL.logErrorMessage("Maximum SNMP packet size (64kB) was exceeded.");
                // A too-big dialog is already up, so no second notice is raised for this reply.
                if (tooBigDialogShowing) {
                    cleanFootMessage();
                    return;
                }
                
                Thread threadTooBig = new Thread(new CvTooBigNotify(this), 
                    "tooBigNotify");  
                threadTooBig.start();
            } 
            else if (status.getReturnCode() == 1) {
                // security error
                UcDDL.logErrorMessage("Security Error receiving table field data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else if (status.getReturnCode() == 2) {
                // invalid url
                UcDDL.logErrorMessage("Invalid Url Error receiving table field data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else  {
                UcDDL.logErrorMessage("Data Request Error receiving table field data " +
                                      "for table with url "+
                                      managedObjectUrl);
            }
            cleanFootMessage();
            return;
        }

    
        if( status == null || objectIdentifier == null
                || data == null || data.length == 0) {

			if(status == null)
                UcDDL.logErrorMessage("Null status received while retrieving " +
                    "field data for table with url "+
                    managedObjectUrl);
            if(objectIdentifier == null)
                UcDDL.logErrorMessage("Null object identifier received " +
                    "while retrieving field data "+
                    "for table with url "+
                    managedObjectUrl);
            if(data == null || data.length == 0) {
                UcDDL.logErrorMessage("Null data received "+
                    "while retrieving field data "+
                    "for table with url "+
                    managedObjectUrl);
            }
            cleanFootMessage();
            return;
    	}
        if(!(objectIdentifier instanceof CvTblTableModel)) {

	    cleanFootMessage();
            return;
        }	
    	// search for the correct table model
    	boolean found = false;		
    	CvCommonTable  theTable = null;
        // The model is matched to its table by index, because tableModels and tables are filled in
        // parallel by setupTables.
        for (int i = 0; i < tableModels.length && !found; i++) {

           found = tableModels[i].equals(objectIdentifier);
           if (found)
               theTable = tables[i];
    	}

    	if(!found) {

	    cleanFootMessage();
            return;
        }

	CvTblTableModel ctm = (CvTblTableModel)objectIdentifier;	
	ctm.setDataValues(data);

	// if no data has been retrieved, clear the selection
	if(data == null || data[0].length == 0) {
		theTable.clearSelection();
	}
	// Every exit from this method clears the foot message, pairing with the loading message shown
	// when the request was made.
	cleanFootMessage();
    }


	
    /**
     * get the color for table foregrounds
     */
    public Color getTableForeground() {
        // get either our color, or our own foreground
        return  tableForeground == null ? getForeground() : tableForeground ;
    }


    /**
     * get the table format for the managed object's views.
     */
    public SMTableFormat[] getTableFormat() {
        return tableFormat;
    }


    /**
     * get the table format for a specific table in the set
     * @param i the table index
     */
    public SMTableFormat getTableFormat(int i) {
        if((i < 0) || (tableFormat == null) || (i >= tableFormat.length))
            return null;

        return tableFormat[i];
    }


    /**
     * receive the table layout for the table.
     * @param status the request status
     * @param data the new table layout data for the table.
     * @param objectIdentifier the identifier that was passed in as
     *  part of the original request.
     */
    public void getTableLayoutResponse(SMRequestStatus status,
            SMTableFormat[] data,
            Object objectIdentifier) {

        if(status.getReturnCode() != 0) {
        //
        // snmpd returns error status 1 (too big) if a response
        // packet size is too big.
        //
            if (status.getMessageText().indexOf("SNMP request returned "+
                    "error status 1 (too big)") != -1) {
                UcDDL.logErrorMessage("Too Big Error receiving layout data " +
                                      "for table with url "+
                                      managedObjectUrl);
                UcDDL.logErrorMessage("Maximum SNMP packet size (64kB) was exceeded.");
                if (tooBigDialogShowing) 
                    return;
                
                Thread threadTooBig = new Thread(new CvTooBigNotify(this), 
                    "tooBigNotify");  
                threadTooBig.start();
            } 
            else if (status.getReturnCode() == 1) {
                // security error
                UcDDL.logErrorMessage("Security Error receiving layout data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else if (status.getReturnCode() == 2) {
                // invalid url
                UcDDL.logErrorMessage("Invalid Url Error receiving layout data " +
                                      "for table with url "+
                                      managedObjectUrl);
            } 
            else  {
                UcDDL.logErrorMessage("Data Request Error receiving layout data " +
                                      "for table with url "+
                                      managedObjectUrl);
            }
            return;
        }
        if(status == null || data == null || data.length == 0
                    || objectIdentifier == null) {
            if(status == null)
                UcDDL.logErrorMessage("Null status received while retrieving " +
                    "layout data for table with url "+
                    managedObjectUrl);

            if(objectIdentifier == null)
                UcDDL.logErrorMessage("Null object identifier received " +
                    "while retrieving layout data "+
                    "for table with url "+
                    managedObjectUrl);

            if(data == null || data.length == 0) {
                UcDDL.logErrorMessage("Null data received "+
                    "while retrieving layout data "+
                    "for table with url "+
                    managedObjectUrl+" -> "+
                    (data==null?"null":String.valueOf(data.length)) );
            }
            return;
    	}

        // Only the identifier passed by init, which is this view, is accepted. Any other
        // identifier is logged and ignored.
        if(objectIdentifier == (Object)this) {
            // The order matters: the format must be stored before tables are built from it, and
            // tables must exist before data is requested for their models.
            setTableFormat(data);
            setupTables();
            getTableData();
            layoutTitles();
        } 
        else {
                UcDDL.logWarningMessage(
                    "Invalid identifier for table layout");
        }
    }



    /**
     * get the default width for tables and columns in the group.
     */
    public int getTableWidth() {
        return tableWidth;
    }


    /**
     * get the color for title backgrounds
     */
    public Color getTitleBackground() {
        return titleBackground;
    }


    /**
     * get the font for titles
     */
    public Font getTitleFont() {
        return titleFont;
    }


    /**
     * get the color for title foregrounds
     */
    public Color getTitleForeground() {
        return titleForeground;
    }


    /**
     * get the default justification for the view's titles
     * @see javax.swing.SwingConstants
     */
    public int getTitleJustification() {
        return titleJustification;
    }


    /**
     * Extract topology domain name for this view.
     * @return the topology domain name or null.
     * @see #setTopologyUrl
     */
    public String getTopologyDomain() {
        if (topologyUrl == null)
            return null;

        UcAgentURL url = new UcAgentURL(topologyUrl);

        // The domain is the module part of the topology URL.
        return url.getModuleSpec();
    }


    /**
     * get the lines to show per table.
     */
    public int getVisibleLines() {
        return visibleLines;
    }

	
    /**
     * notification that the global alarm filter setting
     * has changed
     * @param cdge the global alarm event to update alarms from
     */
    public void globalAlarmChanged(CdGlobalAlarmEvent cdge) {
		alarmFilterEnabled = cdge.isGlobalSet();

		// Disabling global filtering leaves the tables with the filter they already have.
		if(alarmFilterEnabled == true) {
	    
			// go through the tables, update alarm filter
			for (int i = 0; tableModels != null && i < tableModels.length; i++) {
				tableModels[i].setAlarmFilter(alarmFilter);
			}
			
			// if we have sliders, update their filter as well
			for (int i = 0; i < sliders.size(); i++) {
				CvTblSlider theSlider = (CvTblSlider) sliders.elementAt(i);
				theSlider.setAlarmFilter(alarmFilter);
			}
		}
	}


    /**
     * called when the data view is initialized.
     *
     * The init method is called to activate all services, and should normally
     * not be invoked more than once (although, if the shutdown method is
     * called, it may be reinvoked to start services again). The init method
     * is called after the view has been created and all the
     * properties updated to their initial values.
     */
    public void init() {

        initialized = true;
	// Unless filtering is controlled from outside, every table starts with an empty alarm filter.
	if (!alarmFilterEnabled)
	    alarmFilter = "";
    
	//initialize our data context
	initObjectContext();


    	// if we have a table format already, good
    	if(tableFormat != null) {

	    // Fragment mode is kept only if no table is vertical. A single vertical format turns it
	    // off.
	    boolean b = true;
	
	    for(int i=0;i<tableFormat.length;i++) {
		b &= (!tableFormat[i].getIsVertical());
	    }
	
	    if(!b)
		fragmentMode = false;
	
            setupTables();
            getTableData();
            return;
    	}
    	else
    		// we have to proceed via an agent request.
   			fragmentMode = false;

	try {
	    // start the data request
            layoutRequest = dataSource.getTableLayoutRequest(
                managedObjectUrl, this, this);
        }
	catch(SMAPIException smex) {
            UcDDL.logWarningMessage(
                "CvTable:init - got exception getting table layout", smex);
        }
    }


	/**
	 * initialize our object context
	 */
	public void initObjectContext() {
		objectContext = new SMObjectDetailContext(nodeName, 
		    managedObjectUrl, SMConsoleContext.getInstance());
		
		
		// agents older than 3.0 get no filter controls
		try {
		    // With no managed object URL there is no agent to ask, and showFilter keeps its
		    // current value.
		    if(managedObjectUrl == null || 
			managedObjectUrl.equals(""))
			return;

		    // Agents below version 3.0 get no filter controls. If the version check throws,
		    // showFilter is left unchanged.
		    if(origDataSource.
			   isAgentVersionNotLower(managedObjectUrl, "3.0")==false)
			showFilter = false;
		}
		catch(SMAPIException smex) {
		}
	}


    /**
     * layout the table titles
     */
    private void layoutTitles() {

        if(tableTitles == null || tables == null)
            return;
        for(int i = 0; i < tableTitles.length; i++) {
        	if(tableTitles[i] == null || tables[i] == null)
            	continue;

            Dimension d = tables[i].getSize();
            Component title = tableTitles[i];
            d = title.getSize();
            title.setSize(new Dimension(d.width, d.height));
        }
    }


	/**
	 * mouse click detected - make sure no cells are currently selected
	 @param me the mouse event
	 */ 
	public void mouseClicked(MouseEvent me) {
		clearSelection();
	}
	

	/**
	 * MouseListener interface requires...not using
	 */ 
	public void mouseEntered(MouseEvent me) { }
	public void mouseExited(MouseEvent me) { }
	public void mousePressed(MouseEvent me) { }
	public void mouseReleased(MouseEvent me) { }

    public void registerServiceProvider(AwxServiceProvider provider) {

	SvcProvider = provider;
    }


    /**
     * check table URLS for blanks and nulls.
     * we skip empty URL's rather than try to make
     * the entire request fail; if none are left, just return null.
     * @param theURL array of URL's to check
     */
    public static String[] removeBlankURLs(String[] theURL) {
        if(theURL == null)
            return null;
        int numValid = 0;
        for(int i = 0; i < theURL.length; i++) {
            numValid += (theURL[i] != null && theURL[i].length() > 0) ? 1 : 0;
        }
        // With nothing usable left, null is returned instead of an empty array. Callers then skip
        // the request entirely.
        if(numValid == 0)
            return null;
        String[] newList = new String[numValid];
        int count = 0;
        // Entries are copied in order, skipping blanks. For example, {"a", null, "", "b"} gives
        // {"a", "b"}. The result is always a new array, so a caller can change its entries without
        // touching the input array.
        for(int i = 0; i < theURL.length; i++) {
            if(theURL[i] != null && theURL[i].length() > 0)
                newList[count++] = theURL[i];
        }
        return newList;
    }


    /**
     * remove a context popup listener.
     * @param l the listener to remove.
     */
    public void removeCvContextPopupListener(CvContextPopupListener l) {
        contextPopupListeners.removeElement(l);
    }


    /**
     * remove a navigation listener.
     * @param l the listener to remove.
     */
    public void removeCvNavigationListener(CvNavigationListener l) {
        navigationListeners.removeElement(l);
    }


	/**
	 * remove a selection listener.
	 * @param l the listener to remove.
	 */
	public void removeCvTableSelectListener(CvTableSelectListener l) {
	    selectListeners.removeElement(l);
	}


	/**
	 * save agent data to the data source, and the cells table model
     * @param tblmod the table model
     * @param row the row
     * @param col the column
     * @param value the new value
     * @param dataFormat the datatype
     * @param origStyleI 1 for the original value style
	 */
	public void saveAgentData(CvTblTableModel tblmod,int row, int col,String value,String dataFormat,int origStyleI) {

    	// Only 1 selects the original value style; any other number is treated as false.
    	boolean origStyle = (origStyleI==1);
        
		// The old value is captured before the new one is shown, so a failed save can put it back.
		String orig = tblmod.getDataValue(row,col);
		// display the new value right away
		tblmod.setDataValue(row,col,value);
    
		//Do the save in a thread so that no waiting is required to 
		//release the table changes.
    	Thread dataSave=new Thread(new SaveDataThread(tblmod,
                        					    row,
                        					    col,
												value,
												dataFormat,
                        					    origStyle,
                        					    this,
                        					    origDataSource,
                                                orig),
                        				  "saveValue");
    	// The save runs on its own thread so the edit shows at once. On failure, SaveDataThread
    	// restores the old value.
    	dataSave.start(); 
        
	}
    

    /**
     * set the icon for an acknowledged alarm
     * @param i the alarm icon
     */
    public void setAcknowledgedIcon(Icon i) {
        acknowledgedIcon = i;
        // The icon is stored even when no tables exist yet, so tables created later get it too.
        if(tables == null)
            return;

        for(int j = 0; j < tables.length; j++)
            tables[j].setAcknowledgedIcon(i);
    }


    /**
     * set the alarm filter string in use
     * @param filter the filter string
     */
    public void setAlarmFilter(String filter) {
        if(filter == null)
            return;
        alarmFilter = filter;

    }


    /**
     * set the font with which we display alarmed cells
     * @param theFont the new font
     */
    public void setAlarmFont(Font theFont) {
        // Null restores the default font, and existing models are updated at once.
        alarmFont = theFont != null ? theFont : DEFAULT_ALARM_FONT;
        updateModelProperties();
    }

    /**
     * set the alarm menu bean for this table
     * @param bean the new alarm menu bean 
     */
    public void setAlarmMenuBean(Object bean)
    {
	if(bean!=null)
	    {
		((CdEnableFilter)bean).addCdGlobalAlarmListener(this);
		// The bean is kept so shutdown can remove this view as its listener.
		alarmMenuObj = (CdEnableFilter)bean;
	    }
    }


    /**
     * set the alarm mode with which we display alarmed cells
     * @param mode the new alarm mode
     * @see #ALARMMODE_DOT_RIGHT
     * @see #ALARMMODE_DOT_LEFT
     * @see #ALARMMODE_BACKGROUND
     */
    public void setAlarmMode(String mode) {
        // An unknown mode is ignored and the current mode is kept.
        if(mode.equals(ALARMMODE_DOT_LEFT) ||
                mode.equals(ALARMMODE_DOT_RIGHT) ||
                    mode.equals(ALARMMODE_BACKGROUND)) {
            alarmMode = mode;
            updateModelProperties();
        }
    }


    /**
     * allow the user to select individual cells?
     * @param b true to allow cell selection
     */
    public void setAllowCellSelect(boolean b) {
        cellSelectionAllowed = b;
        updateTableProperties();
    }


    /**
     * allow the user to edit cell values?
     * @param b true if editing is supported
     */
    public void setAllowEdit(boolean b) {
        allowEdit = b;
        updateTableProperties();
    }

    /**
     * set the background color for the view.
     * any blank space in the view will use the selected color.
     * @param c the background color
     * @see java.awt.Component
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        if(tableHolder != null)
            tableHolder.setBackground(c);
    }


    /**
     * set the metadata request.
     * @param dataRequest the metadata request to use
     */
    public void setDataSource(SMRawDataRequest dataRequest) {
				
        // The wrapper handles table requests. The raw request is kept for request removal, version
        // checks, filters, sliders and saves.
        this.dataSource = new SMTableRequest(dataRequest);
        this.origDataSource = dataRequest;
    }


    /**
     * set the default width of columns that do not specify a
     * specific size.
     * @param w the new default width
     */
    public void setDefaultColumnWidth(int w) {
        defaultColumnWidth = w;
    }


    /**
     * Enable the filter.
     */
    public void setFilterEnabled(String theValue) {
        if(theValue == null)
            return;
        // Values other than "true" and "false" leave the setting unchanged.
        if(theValue.equals("true"))
            alarmFilterEnabled = true;
        else if(theValue.equals("false"))
            alarmFilterEnabled = false;
    }


    /**
     * set font.  Sets to normal font.
     * @param f the new font.
     */
    public void setFont(Font f) {
        setNormalFont(f);
    }


    /**
     * set the view fragment for this table,
     * once initialized in fragment mode the data is refetched.
     * @param fragment the view fragment to set
     */
    public void setFragment(String fragment) {
        this.fragment = (fragment != null) ? fragment : "";
        // Data is fetched again only after init and in fragment mode. Before init, the fragment is
        // simply stored.
        if(initialized && fragmentMode)
            getTableData();
    }


    /**
     * set the fragment mode, this is only a suggestion.
     * @param fragmentMode true to put the view in "fragment" mode
     */
    public void setFragmentMode(boolean fragmentMode) {
        // we do this only until we are initialized
        if(!initialized)
            this.fragmentMode = fragmentMode;
    }

	/** 
	 * set fromMDR  
	 */
	public void setFromMetadata(boolean left) {
		fromMDR = left;
	}


    /**
     * set the grid color
     * @param tgc new color for the table grids.
     */
    public void setGridColor(Color tgc) {
        if(tgc != null) {
            gridColor = tgc;
            updateTableProperties();
        }
    }


    /**
     * set the header font used for table headers
     * @param theFont the new font
     */
    public void setHeaderFont(Font theFont) {
        headerFont = theFont != null ? theFont : DEFAULT_HEADER_FONT;
        updateModelProperties();
    }


	/**
	 * If a metadata command is being used as a service, it cannot access host objects
	 * Setting column state will determine what the host object will be as such:
     * if a column is selected ==true, 
     * we want the service to fire as action of the column object not the table object
	 */ 
	 public void setIsForColumn(boolean colState) {

        // Metadata tables never trigger the column-state service.
        if ( (SvcProvider != null) && (!fromMDR) ) {
	    	String args[] = new String[1];
    	    args[0] = String.valueOf(colState);
    		SvcProvider.triggerService("forColumn",args);
        }
	 }

    /**
     * set the managed object URL for this table.
     * @param url the URL to set
     */
    public void setManagedObjectUrl(String url) {
        managedObjectUrl = (url != null) ? url : "";
    }


	/**
	 * Set the nodeName for this table
	 * @param nodeName the node name to set
	 */
    public void setNodeName(String nodeName) {
			this.nodeName = nodeName;
	}


    /**
     * set the font with which we display normal cells
     * @param theFont the new font
     */
    public void setNormalFont(Font theFont) {
        normalFont = theFont != null ? theFont : DEFAULT_NORMAL_FONT;
        // try to set the correct scrollbar increment
        int scrollIncrement =
                    getFontMetrics(normalFont).getAscent() +
                    getFontMetrics(normalFont).getDescent() + 4;
        getHorizontalScrollBar().setUnitIncrement(scrollIncrement);
        getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        updateModelProperties();
    }

    /**
     * set the the alarm filter controls are to be shown
     * @param showFilter true if they should be shown.
     */
    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }


    /**
     * set to display table headers
     * @param showHeader true to display headers.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }


    /**
     * control the display of horizontal cell lines.
     * @param b true to show grid lines.
     */
    public void setShowHorizontalLines(boolean b) {
        showHorizontalLines = b;
        updateTableProperties();
    }


    /**
     * control the display of vertical cell lines.
     * @param b true to show grid lines.
     */
    public void setShowVerticalLines(boolean b) {
        showVerticalLines = b;
        updateTableProperties();
    }


    /**
     * set the standard refresh period for this table.
     * @param s the standard refresh period to set
     */
    public void setStdRefreshPeriod(String s) {
        stdRefreshPeriod = (s != null) ? s : "";
    }


    /**
     * set the color for table backgrounds
     * @param theColor the color to set.  Alternate rows
     * get a slightly darkened version of this color
     */
    public void setTableBackground(Color theColor) {
        if(theColor == null)
            return;
        tableBackground = theColor;

        if(tableModels != null) {
            for(int i = 0; i < tableModels.length; i++)
                tableModels[i].setBackground(tableBackground);
        }

        if(tables != null) {
            // Alternate rows use a colour 10% darker than the new background.
            Color alternate = calculateAlternateColour(theColor);
            for(int i = 0; i < tables.length; i++) {
                tables[i].setBackground(tableBackground, alternate);
            }
        }
    }


    /**
     * set the color for table foregrounds
     * @param theColor the color to set
     */
    public void setTableForeground(Color theColor) {

        if(theColor == null)
            return;

        tableForeground = theColor;
        if(tableModels != null) {
            for(int i = 0; i < tableModels.length; i++)
                tableModels[i].setForeground(tableForeground);
        }
        if(tables != null) {
            for(int i = 0; i < tables.length; i++)
                tables[i].setForeground(tableForeground);
        }
    }


	
    /**
     * set the table format for this managed object view.
	 * @param newTableFormat the SMTableFormat[] table-formats describing table data 
     */
    public void setTableFormat(SMTableFormat[] newTableFormat) {
			
        if(newTableFormat == null)
            tableFormat = null;
        else {

            // The array itself is copied, but its formats are shared with the caller.
            tableFormat = new SMTableFormat[newTableFormat.length];
            for(int i = 0; i < newTableFormat.length; i++)
            {

                tableFormat[i] = (SMTableFormat) newTableFormat[i];
            }
        }
    }


    /**
     * set the default width for tables and columns in the group.
     * @param width the width of the table.
     */
    public void setTableWidth(int width) {
        // A width of zero or less falls back to DEFAULT_TABLE_WIDTH.
        tableWidth = (width > 0) ? width : DEFAULT_TABLE_WIDTH;
    }


    /**
     * set the color for title backgrounds.
     * @param theColor the color to set.  A value of null keeps
     *  the current background color.
     */
    public void setTitleBackground(Color theColor) {
        titleBackground = (theColor != null) ? theColor : titleBackground ;
        for(int i = 0; tableTitles != null && i < tableTitles.length; i++)
            tableTitles[i].setBackground(titleBackground);
    }


    /**
     * set the font for titles
     * @param theFont the new font.  Resets to default title font if null.
     */
    public void setTitleFont(Font theFont) {

        titleFont = (theFont != null) ? theFont :  DEFAULT_TITLE_FONT;
        for(int i = 0; tableTitles != null && i < tableTitles.length; i++)
            tableTitles[i].setFont(titleFont);
    }


    /**
     * set the color for title foregrounds, if null, then
     * the current title background color will be used.
     * @param theColor the color to set.
     */
    public void setTitleForeground(Color theColor) {

        // Null makes the text the same colour as the title background.
        titleForeground = (theColor != null) ?  theColor : titleBackground ;
        for(int i = 0; tableTitles != null && i < tableTitles.length; i++)
            tableTitles[i].setForeground(titleForeground);
    }


    /**
     * set the justification for the view's titles
     * @param theJust the new justification value.
     * The value must be one of the following.
     * @see javax.swing.SwingConstants#LEFT
     * @see javax.swing.SwingConstants#CENTER
     * @see javax.swing.SwingConstants#RIGHT
     */
    public void setTitleJustification(int theJust) {
        // Values other than LEFT, RIGHT and CENTER are ignored, and the existing titles keep their
        // alignment.
        if(theJust == SwingConstants.LEFT ||
                theJust == SwingConstants.RIGHT ||
                    theJust == SwingConstants.CENTER) {
            titleJustification = theJust;
        } else {
            return;
        }
        for(int i = 0; tableTitles != null && i < tableTitles.length; i++)
            tableTitles[i].setHorizontalAlignment(titleJustification);
    }


    /**
     * Sets the URL for the object topology for this view.
     *
     * @param topologyurl URL for the object topology for this table view.
     */
    public void setTopologyUrl(String topologyurl) {
        topologyUrl = topologyurl;
    }


    /**
     * set how many lines to request per table
     * @param theLines the number of lines to request.
     *  0 and -1 both indicate that all lines should be requested
     */
    public void setVisibleLines(int theLines) {
        // Values below -1 are ignored. 0 and -1 both request all lines.
        if(theLines >= -1) {
            visibleLines = theLines;
            updateTableProperties();
        }
    }


    /**
     * set up the tables and other GUI info.
     */
    private void setupTables() {

        if(tableFormat == null)
            return;

        // initialize (or reinitialize)
        tableHolder.removeAll();

        // All per-table arrays are rebuilt with one slot per format, so a repeated setup replaces
        // earlier tables.
        tableModels = new CvTblTableModel[tableFormat.length];
        tables = new CvTblTable[tableFormat.length];
        tableTitles = new JLabel[tableFormat.length];
        filters = new CvTblAlarmFilter[tableFormat.length];

        // alternate colour de jour.
        Color alternate =
            calculateAlternateColour(getTableBackground());

        // create all the labels, etc.
        for(int i = 0; i < tableFormat.length; i++) {
            
            int tableSize = 0;

            SMTableFormat table = tableFormat[i];
            int numColumns = table.getNumColumns();
            // A width in the table's own format overrides the view-wide table width.
            int tableWidth = table.getWidth() > 0 ? table.getWidth() :
                                  this.tableWidth;

            int autoSizedColumns = 0;

            CvTblTableModel theModel = new CvTblTableModel(this, i);
            theModel.setAllowEdit(allowEdit);
	    
            if(allowEdit) {
                Vector c = new Vector();
                Vector c2 = new Vector();
                Vector c3 = new Vector();
                for(int j = 0; j < numColumns; j++) {
                    SMTableColumnFormat column = table.getColumn(j);

		    column.getEditAccess();
		    c.addElement(new Boolean(column.isCellEditable()));
		    c2.addElement(column.getCustomCellEditor());
		    c3.addElement(column.getDataFormat());
                }
		
                // The three vectors are parallel and indexed by column: editable flag, custom
                // editor and data format.
                theModel.setEditInfo(c, c2, c3, numColumns);

            }

            tableModels[i] = theModel;
            CvTblTable theTable =  new CvTblTable();
            // Resizing a column only takes space from the columns to its right.
            theTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            tables[i] = theTable;
            JLabel tableTitle = new JLabel(table.getTitle());
            tableTitles[i] = tableTitle;

            theModel.setVertical(table.getIsVertical());
            theModel.setIndexURLs(table.getIndexURLs());
            theModel.setRealNumColumns(numColumns);
            theModel.setBackground(getTableBackground());
            theModel.setForeground(getTableForeground() );
            theModel.setAllProperties(getHeaderFont(), getNormalFont(),
                    getAlarmFont(), getAlarmMode());
            theModel.addTableEventListener(this);
            theModel.setAlarmFilter(alarmFilter);
            theTable.setModel(theModel);
            theTable.setBackground(getTableBackground(), alternate);

            theTable.setForeground(getTableForeground());
            theTable.setShowHorizontalLines(showHorizontalLines);
            theTable.setShowVerticalLines(showVerticalLines);
            theTable.setVisibleLines(getVisibleLines());
            theTable.addTableEventListener(this);
            theTable.setAcknowledgedIcon(acknowledgedIcon);

            theTable.setAllowCellSelect(cellSelectionAllowed);
            theTable.setFromMDR(fromMDR);
            // tell the model which table it belongs to
            theModel.setOwnTable(theTable);

            String theTableMenuGeneratorClass =
                table.getTableMenuGenerator();
		    if(theTableMenuGeneratorClass != null)
                theTable.setTableMenuGenerator
                            (theTableMenuGeneratorClass
                            );
						
	    	if (gridColor != null)
            	theTable.setGridColor(gridColor);

            tableTitle.setForeground(titleForeground);
            tableTitle.setBackground(titleBackground);
            tableTitle.setFont(titleFont);
            tableTitle.setHorizontalAlignment(titleJustification);
            tableTitle.setLabelFor(theTable);
            tableTitle.setOpaque(true);

            Dimension tableTitleDimension = tableTitle.getSize();
            int titleWidth = SwingUtilities.computeStringWidth(
                                    getFontMetrics(titleFont), table.getTitle());
            // The title is sized to its text, and the maximum size stops the box layout from
            // stretching it across the panel.
            tableTitle.setPreferredSize(new Dimension(titleWidth, 30));
            tableTitle.setMaximumSize(new Dimension(titleWidth+5, 35));

            // The table's preferred width is twice the configured table width.
            theTable.setPreferredSize(new Dimension(tableWidth*2, 300));

        if(!theModel.getVertical()) {
            // indexed model
            int[] columnWidths = new int[numColumns];
            String[] headerMenuGenerators = new String[numColumns];

            for(int j = 0; j < numColumns; j++)
            {

                SMTableColumnFormat column =
			(SMTableColumnFormat) table.getColumn(j);

                headerMenuGenerators[j] =
			column.getColumnHeaderGenerator();

                theModel.setURLs(j, column.getDataURL(),
                        column.getStatusURL());
                CvTblTableColumn newColumn =
                new CvTblTableColumn(j, column.getColumnHeading(),
                        column.getRawDataType(),
                        defaultColumnWidth);
			
            theTable.addColumn(newColumn);
            // The column is sized to its header text, with a floor of MIN_COLUMN_WIDTH. A header
            // measuring 80 pixels becomes 110, and one measuring 140 stays 140.
            int w = columnHeaderWidth(theTable, (TableColumn)newColumn); 

            // never narrower than the minimum column width
            if(w <= MIN_COLUMN_WIDTH)
                w = MIN_COLUMN_WIDTH;

            newColumn.setPreferredWidth(w);
            // The minimum width equals the preferred width, so resizing other columns cannot
            // squeeze a column below its header text.
            newColumn.setMinWidth(w);

            newColumn.addTableEventListener(this);
            }



            theTable.setHeadersMenuGenerator(headerMenuGenerators);
	    // Internal column names are set up only after every column's URLs have been given to the
	    // model.
	    theModel.initColInternalNames();
            // The first data URL stands for the whole table, so the model needs at least one data
            // URL here. The table is paged only when it has more than LARGE_SIZE rows and the data
            // source supports large tables. For example, 51 rows qualify and 50 do not.
            tableSize = dataSource.getTableDepth(theModel.getDataURLs()[0]);
            if (tableSize > LARGE_SIZE  && dataSource.isLargeTableSupported(theModel.getDataURLs()[0]))
                theModel.setIsLarge(true);

        }
        else {
            // vertical model
            Vector c = new Vector();
            String[] headerMenuGenerators = new String[numColumns];
            for(int j = 0; j < numColumns; j++) {
                SMTableColumnFormat column = table.getColumn(j);
                theModel.setURLs(j, column.getDataURL(), 
                    column.getStatusURL());
		// In a vertical table each format column is listed as one property. Its heading is stored
		// in the model at row 0, column j.
		theModel.setValueAt(new CvTblCell(false,column.getColumnHeading()),0,j);
		c.addElement(column.getRawDataType());

                int colWidth = column.getColumnWidth();
                headerMenuGenerators[j] = column.getColumnHeaderGenerator();

                // A column width below 1 falls back to the default column width. The column counts
                // as auto-sized only when that default is also below 1.
                colWidth = colWidth >= 1 ? colWidth : defaultColumnWidth;
                // if its still less than 1
                // then treat it like yet another
                // "automatically sized column"
                if(colWidth < 1)
                    ++autoSizedColumns;
                else if(maxDataWidth < colWidth)
                    maxDataWidth = colWidth;
            }
            theTable.setHeadersMenuGenerator(headerMenuGenerators);

            int colW1 = 0, colW2 = 0;
            // Vertical tables get two columns: property names and values. If every format column
            // was auto-sized, the table width is split evenly. For example, 220 gives 110 and 110.
            // Otherwise the value column gets the widest explicit width and the name column gets
            // the rest. For example, 220 with a widest width of 150 gives 70 and 150.
            if(autoSizedColumns == numColumns) {
                colW1 = tableWidth / 2;
                colW2 = tableWidth / 2;
                maxDataWidth = colW2;
            } else {
                colW1 = tableWidth - maxDataWidth;
                colW2 = maxDataWidth;
            }

            CvTblTableColumn newCol =
                            new CvTblTableColumn(0, i18nProperty,
                                "string", colW1);
            theTable.addColumn(newCol);
            // finally add the listener
	    newCol.addTableEventListener(this); 

            // metadata tables get no value column,
            // so just change the row count
            if(fromMDR)
				theModel.updateRowNumber(numColumns);

            if(fromMDR == false) {
			    newCol = new CvTblTableColumn(1, i18nValue,
			      	"string", colW2);
					
				theTable.addColumn(newCol);

				// notify each column of the 
				// type of cell they need to construct		
				newCol.setRowsDataType(c);
				
				// finally add the listener
				newCol.addTableEventListener(this); 
			}
        }

        JPanel titleLabel=new JPanel();
        titleLabel.setSize(new Dimension(120, 30));
        titleLabel.setLayout(new BoxLayout(titleLabel, BoxLayout.X_AXIS));
	    titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	    titleLabel.setBackground(tableBackground);
        tableTitle.setAlignmentY(Component.TOP_ALIGNMENT);
        titleLabel.add(tableTitle);

            CvTblAlarmFilter theFilter = null;
            // Filter controls are only built if showFilter is set at this point. Otherwise
            // filters[i] stays null.
            if(showFilter) {
                theFilter = new CvTblAlarmFilter(theTable,
                        origDataSource,
                        alarmFilter);
                filters[i] = theFilter;
                theModel.addFilterListener(theFilter);
                theFilter.addAlarmListener(this);
                theFilter.setAlignmentY(Component.TOP_ALIGNMENT);
                titleLabel.add(new JLabel("  "));

                titleLabel.add(theFilter);
            }

            tableHolder.add(titleLabel);
            tableHolder.add(Box.createRigidArea(new Dimension(3,3)));

            // The slider for a paged table goes between the title row and the header.
            if(theModel.getIsLarge()) {
                CvTblSlider theSlider =
                        new CvTblSlider(this, theTable,
                            origDataSource, dataSource, tableSize);
                theSlider.repaint();
                theSlider.setAlarmFilter(alarmFilter);
                if (theFilter != null)
                    theSlider.addFilterListener(theFilter);
                tableHolder.add(theSlider);
                theTable.setSlider(theSlider);
                sliders.addElement(theSlider);
                tableHolder.add(Box.createRigidArea(new Dimension(3,3)));
            }

            //create and set the column header for sorting column/row
	    
	    if(showHeader)
            {
                // The header is as wide as all columns together and as tall as one row. It is
                // sorted on the first column by default.
                CvTblTableHeader theHeader =
                    new CvTblTableHeader(theTable.getColumnModel());
                theTable.setTableHeader(theHeader);
                Dimension headerSize = theHeader.getSize();
                int width = theTable.getColumnModel().getTotalColumnWidth(); 
                int height = theTable.getRowHeight();
                headerSize.width=width;
                headerSize.height=height;
                theHeader.setPreferredSize(headerSize);
                theHeader.setPreferredSize(headerSize);
                theHeader.addMouseListener(theTable);
                //sort by default on the first column
                theHeader.sortColumn(0);
                theHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
                theHeader.setAlignmentY(Component.TOP_ALIGNMENT);


		tableHolder.add(theHeader);

            }

            // put the table in the table holder and validate it
            tableHolder.add(theTable);
            theTable.revalidate();

            // The gap goes only between tables, not after the last one.
            if(i < tableFormat.length - 1)
                tableHolder.add(Box.createVerticalStrut(15));
        }

	// adjust the total size of the container holding the tables
	Dimension d = getPreferredSize();

	tableHolder.setSize(d);
	tableHolder.validate();
	tableHolder.revalidate();
	
		//Listen for mouse clicks to clearSelection
		addMouseListener(this);
		
	layoutTitles();
    }


    /**
     * shutdown the view.
     *
     * The shutdown method is called to indicate that the service should
     * free all data requests and release any extraneous resources.
     * This is the inverse of the init method that activates resources.
     */
    public void shutdown() {
        // Listeners are dropped first, so no events reach them while requests are being torn down.
        selectListeners.removeAllElements();
        navigationListeners.removeAllElements();
        contextPopupListeners.removeAllElements();

        shutdownDataRequests();
        shutdownPageRequsts();
        shutdownLayoutRequest();

	// stop listening to the alarm menu bean, if any
	if(alarmMenuObj != null) {
	    // The view is removed as a listener, so the alarm menu bean no longer calls a shut-down
	    // view.
	    alarmMenuObj.removeCdGloablAlarmListener(this);
	    alarmMenuObj = null;
	}


        // remove from container
        Container p = getParent();
        if( p != null)
            p.remove(this);
    }


    /**
     * shutdown all of the active data requests.
     *
     */
    public void shutdownDataRequests() {


        if(dataRequests != null) {
            for(int i = 0; i < dataRequests.length; i++)  {
                if(dataRequests[i] != null) {
                    // A failed removal is ignored, so the remaining requests are still removed.
                    try {
					origDataSource.removeURLRequest(dataRequests[i]);
		    		}
                    catch(SMAPIException smex) {
                    }
		}
	    }
        }
        if(statusRequests != null) {
            for(int i = 0; i < statusRequests.length; i++)  {
                if(statusRequests[i] != null) {
                    try {
                        origDataSource.removeURLRequest(statusRequests[i]);
                    }
                    catch(SMAPIException smex) {
                    }
                }
            }
	}
    }


    /**
     * shutdown all of the active layout
     *
     */
    public void shutdownLayoutRequest() {
        if(layoutRequest != null) {
            try {
                origDataSource.removeURLRequest(layoutRequest);
            }
            catch(SMAPIException smex) {
            }
        }
    }



    /**
    * shutdown all of the active page requests
    *
    */
    public void shutdownPageRequsts() {

	// Each slider owns its own page requests and shuts them down itself.
	if (sliders.isEmpty() == true)
	    return;
	
	CvTblSlider theSlider;
	
	for(int i = 0; i< sliders.size(); i++) {

	    theSlider = (CvTblSlider)sliders.get(i);
	    if (theSlider != null)
		theSlider.shutdown();
	}
    }


    /**
     * we have received an event from the model or a table.
     * @param te the event we are receiving
     */
    public void tableEventOccurred(CvTblTableEvent te) {

        if(te == null)
           return;

        switch(te.getEventType()) {

        case 1: {
		// re-layout the tables and resize their headers
        tableHolder.validate();
        tableHolder.setSize(tableHolder.getSize());
        layoutTitles();
		// Columns may have been resized, so each header's preferred width is reset to the table's
		// total column width.
		for (int i=0;i<tables.length;i++) {
			if (tables[i] != null) {
				tables[i].reallyDraw();
						
					JTableHeader thisHeader =
					tables[i].getTableHeader();
						
					if(thisHeader != null) {
						Dimension hdrSize =
						thisHeader.getSize();
				
						if ((tables[i].getColumnModel()==null) || (hdrSize==null))
							 continue;
							
						int width = 
						tables[i].getColumnModel().getTotalColumnWidth();

						hdrSize.width = width;
						thisHeader.setPreferredSize(hdrSize);
						thisHeader.setPreferredSize(hdrSize);
						}
					}
				}		
	    break;
        }

        case 2: {
	    // context popup on a row or cell
	    // find the commands, if any that we can use
	    SMFamilyCommands theCmds = null;
	    CvTblTable table = (CvTblTable)te.getSource();
	    CvTblTableModel cvtm = (CvTblTableModel)table.getModel();

		// if this is metadata, dont try to add commands
		if(fromMDR==false) {	 
			for(int i = 0; i < tables.length; i++) {
				if(tables[i] == table) {
					SMTableFormat theTable = getTableFormat(i);
					if(theTable != null) {
					    theCmds = theTable.getTableRowCommands();
					}
				}	
			}
		}

	    // get selection info
	    SMTblSelectionInfo selInfo = table.getContextSelection();
	    String exList = te.getExclusionInfo();
	    
	    // selection type 2 is a cell selection
	    if(selInfo == null || selInfo.getSelectionType() != 2) {
	    	// Without a cell selection, the row and cell actions are excluded. Entries in the
	    	// exclusion list are separated by spaces.
	    	exList+=" !dvrow";
		    exList+=" !dvcell";	    	
	    }
		// make sure can only 'disable cell' if vertical table 
	    else {
	    	// In a vertical table, model column 0 holds property names, so the cell action is
	    	// excluded there.
	    	if(table.convertColumnIndexToModel(selInfo.getSelectedColumn()) == 0 && cvtm.getVertical()==true) {
	    		exList+=" !dvcell";
	    	}
		} 
	    
	    Point l = table.getLocation();
			
	    // get location of click relative to table
	    int x = te.getXPos() - l.x;
	    int y = te.getYPos() - l.y;
		
	    Point theLoc = new Point(x, y);
		
	    int row = table.rowAtPoint(theLoc);			              
	    int col = table.columnAtPoint(theLoc);

	    // The generator for the cell/row
	    SMMenuGenerator searchGen = null;
		if(fromMDR==false) {
		    if(cvtm.getVertical() == false) {
				searchGen = table.getMenuGenerator();			                  
		    }
		    // This is a vertical table
		    else {			
		    	// In a vertical table each row is one format column, so the menu generator is
		    	// looked up by row.
		    	searchGen = table.getHeaderMenuGenerator(row);
		    }
		}

		// metadata values that are not editable cannot be saved
		if(cvtm.getVertical() && fromMDR)
			exList+=cvtm.isCellEditable(row, 1) ? "" : " !saveColumnValue";
        
		CvContextPopupEvent event2;				

	    if((searchGen == null) ) {
			// send the popup event without the context information
			event2 = new CvContextPopupEvent(this,			              
			    null,
			    null,
			    te.getName(),
			    theCmds,
			    te.getXPos()-getHorizontalScrollBar().getValue(),
			    te.getYPos()-getVerticalScrollBar().getValue(),
			    te.getUrl(),
			    te.getUrl(),
			  	te.getUrl(),
			  	exList,
			    null);
	    }
	    else {
			
			int theRealCol = table.convertColumnIndexToModel(col);
				
			//Build context event
			SMContextPopupEvent context = new SMContextPopupEvent(table, selInfo, te.getName(), 
			    	te.getUrl(), row, col, objectContext);
					
			SMContextPopupItem[] searchMenuItems = 
			    	searchGen.getMenuItems(context);

			// create the CvContextPopup event with the menu items
	     	event2 = new CvContextPopupEvent(this,			              
			null,
			null,
			te.getName(),
			theCmds,
			te.getXPos()-getHorizontalScrollBar().getValue(),
			te.getYPos()-getVerticalScrollBar().getValue(),
			te.getUrl(),
			te.getUrl(),
			te.getUrl(),
			exList,
			null,
			searchMenuItems);
	    }

		// notify the listeners
		for(int i = 0; i < contextPopupListeners.size(); i++) {
		    CvContextPopupListener l2 = (CvContextPopupListener)
			    contextPopupListeners.elementAt(i);
		    l2.contextPopupOccurred(event2);
		}

        break;
        }

        case 3: {
	    // context popup on a header
	    // find the commands, if any that we can use
	   SMFamilyCommands theSep = null;
	   CvTblTable table = (CvTblTable)te.getSource();
	   CvTblTableModel cvtm = (CvTblTableModel)table.getModel();
	   if(fromMDR==false) {	
		for(int i = 0; i < tables.length; i++) {
			if(tables[i] == table) {
				SMTableFormat theTable = getTableFormat(i);
					if(theTable != null) {
					    theSep = theTable.getTableHdrCommands();
					}
				}	
			}
		}
	
	    Point k = table.getLocation();
	    // get location of click relative to table

	    int x = te.getXPos() - k.x;
	    int y = te.getYPos() - k.y;
	    int col = table.columnAtPoint(new Point(x, y));
	    
	    int rcol = table.convertColumnIndexToModel(col);
		String scrollOpt = " !graph";
	  
	  	// scalars and non-editable columns cannot be saved from here
		String saveOpt;
		// Saving a column value is never offered from the header of a vertical table.
		if(cvtm.getVertical() == true)
			saveOpt = " !saveColumnValue";
		else
			saveOpt = cvtm.isCellEditable(0,rcol) ? null : " !saveColumnValue";
	  
	  	// an empty table has no column value to save
	  	if(fromMDR==false && cvtm.getRowCount()==0)
			saveOpt+=" !saveColumnValue";
			
		String exOpt = saveOpt;
	  	if(fromMDR==false)
			exOpt+=te.getExclusionInfo();

		    SMMenuGenerator searchGen = null;
			// Header menu generators only apply to indexed tables that are not metadata.
			if(fromMDR==false) {	
		            if(cvtm.getVertical() == false) {
					searchGen = table.getHeaderMenuGenerator(col);			                  
		            }
			}

		CvContextPopupEvent event3;
			
	    if((searchGen == null) ) {
			// create the CvContextPopup event and notify listeners
			event3 = new CvContextPopupEvent(this,			              
			"header",
			null,
			te.getName(),
			theSep,
			te.getXPos()-getHorizontalScrollBar().getValue(),
			te.getYPos()-getVerticalScrollBar().getValue(),
			te.getUrl(),
			te.getUrl(),
			te.getUrl(),
			exOpt,
			null);
	    }
		else {
				
			//Build context event
			//Use the row parameter -1 as signal that column
			//was clicked
			SMTblSelectionInfo info = table.getContextSelection();
			
			SMContextPopupEvent context = new SMContextPopupEvent(table, info, te.getName(), 
			    	te.getUrl(), -1, col, objectContext);
					
			SMContextPopupItem[] searchMenuItems = 
			    	searchGen.getMenuItems(context);
		
			// create the CvContextPopup event and notify listeners
			event3 = new CvContextPopupEvent(this,			              
			"header",
			null,
			te.getName(),
			theSep,
           	te.getXPos()-getHorizontalScrollBar().getValue(),
            te.getYPos()-getVerticalScrollBar().getValue(),
			te.getUrl(),
			te.getUrl(),
			te.getUrl(),
			exOpt,
			null,
			searchMenuItems);
	    }

		// notify the listeners
		for(int i = 0; i < contextPopupListeners.size(); i++) {
		    CvContextPopupListener l3 = (CvContextPopupListener)
			    contextPopupListeners.elementAt(i);
		    l3.contextPopupOccurred(event3);
		}

        break;
        }

        case 4:
	    // add a value column to the table of the sending model
            for(int i = 0; i < tableModels.length; i++) {
                if(tableModels[i] == te.getSource()) {
			    // The event's y position is used as the model column index of the new Value
			    // column. Its width is the widest data width recorded during setup.
			    CvTblTableColumn colDum =
                            new CvTblTableColumn(te.getYPos(),
                                "Value", "string", maxDataWidth);

                    tables[i].addColumn(colDum);
		    colDum.addTableEventListener(this);
                }
            }
            break;

        case 5:
        case 7: {
			// a selection was made: clear the selection of the other tables
			selectClearInProgress = true;
			if(tables!=null) {
				for(int i=0;i<tables.length;i++){
					// Only the table that sent the event keeps its selection, so at most one table
					// shows a selection at a time.
					if(tables[i] != (CvTblTable)te.getSource()) {
						tables[i].clearSelection();	
						tables[i].setHeaderSelected(false);
					}
				}	
			}
			selectClearInProgress = false;
			// Code 1 reports a selection made; case 6 sends code 0 for a selection cleared.
			CvTableSelectEvent event = new CvTableSelectEvent(this, 1);
			
			for(int i = 0; i < selectListeners.size(); i++) {
				    CvTableSelectListener l = (CvTableSelectListener)
										        selectListeners.elementAt(i);
				    l.selectionOccurred(event);
			    }
	
			
            revalidate();
            repaint();	    
	    break;
        }

        case 6:
		// selection cleared, unless we are clearing it ourselves
		if(selectClearInProgress == false) {
			CvTableSelectEvent event = new CvTableSelectEvent(this, 0);

			for(int i = 0; i < selectListeners.size(); i++) {
				    CvTableSelectListener l = (CvTableSelectListener)
										        selectListeners.elementAt(i);
				    l.selectionOccurred(event);
		    }
		}
		break;
		
    default:
		break;
      }
    }


    /**
     * update the model with any properties we may have changed
     */
    private void updateModelProperties() {
        if(tableModels == null)
            return;
        for(int i = 0; i < tableModels.length; i++) {
            tableModels[i].setAllProperties(headerFont, normalFont, alarmFont, alarmMode);
	    }
    }


    /**
     * update the table with any properties we may have changed
     */
    private void updateTableProperties() {
        if(tables == null)
            return;
        for(int i = 0; i < tables.length; i++) {
            tables[i].setVisibleLines(visibleLines);
            if(gridColor != null)
                tables[i].setGridColor(gridColor);
            tables[i].setShowHorizontalLines(showHorizontalLines);
            tables[i].setShowVerticalLines(showVerticalLines);
            tables[i].setAllowCellSelect(cellSelectionAllowed);
        }
    }


    /**
     * save data in a thread, to avoid any delays waiting for response
     */
    class SaveDataThread implements Runnable
    {
        private String url, value, type, format;
	private int row, col;
        private boolean style;
	private Component parent;
            private CvTblTableModel tableModel;
        SMRawDataRequest handle;
        private String origVal;
	

        /**
         * ctor 
         * @param theModel - tblmodel handle
         * @param row,col the row/col address
         * @param val the value
         * @param theType the data type
         * @param theStyle the value style
         * @param theParent the parent component
         * @param hd the data request handle
         * @param origVal the original value
         */
        SaveDataThread(CvTblTableModel theModel,
                        int row,
                        int col,
                        String val,
                        String theType,
                        boolean theStyle,
                        Component theParent,
                        SMRawDataRequest hd,
                        String origVal)
        {
            value = val;
            type = theType;
            tableModel=theModel;
            // The URL and format are read when the save is created, on the caller's thread, so
            // they describe the cell that was edited.
            url=tableModel.getFullURL(row,col);
            format = tableModel.getDataFormat(row,col);
	    style = theStyle;
	    parent = theParent;
	    handle = hd;
	    this.row=row;
	    this.col=col;
            this.origVal = origVal;
        }
	
	/**run the thread
	*/
	public void run() {
	
	
        if(!CdPropValueEditorPane.saveDataToAgent(url, value, type,
                                                  format, style, parent, handle)) {
                //reset to original value
                //confirm still showing the same url as when set to this value
                String curURL = tableModel.getFullURL(row,col);
                // The value is restored only if the cell still maps to the same URL. If a refresh
                // or re-sort has put another object in that cell since, it is left alone.
                if(url.compareTo(curURL)==0) {
                    tableModel.setDataValue(row,col,origVal);
                }
        }
    }

}  // end SaveDataThread


}
