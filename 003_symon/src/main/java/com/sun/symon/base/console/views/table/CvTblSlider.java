/*
 * A paging bar that shows a table 50 rows at a time, with first, previous, next and last buttons
 * and a page combo box. initTablePageRequest must run first: it starts a RowNumberUpdator that
 * polls row counts every six seconds and fires filter events, and a requester thread (run) that
 * builds the page request, the responser and a table depth request. Each page change goes through
 * getPageData, which starts a new DataLoader thread. That thread cancels the old requests,
 * requests the page's field data, waits on the responser's monitor for the row index and then
 * requests alarm status for those rows. Depth responses come back through updateTableDepth, which
 * recomputes the page count and reloads the current page.
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.console.SMTblSelectionInfo;
import com.sun.symon.base.client.table.SMTablePageRequest;
import com.sun.symon.base.client.table.SMTablePageResponse;
import com.sun.symon.base.client.table.SMTableRequest;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * CvTblSlider is a page navigation bar that loads table data
 * one page at a time.
 * 
 */

public class CvTblSlider extends JPanel implements ActionListener, Runnable
{
    /**
     * One-based page shown now; each change to it is followed by a reload starting at row
     * (currentPage-1)*PAGE.
     */
    private int currentPage = 1;
    /**
     * Set to currentPage at the start of every actionPerformed, before navigation changes it.
     */
    private int previousPage = 1;
    /**
     * Zero-based first row of the page last passed to getPageData.
     */
    private int currentRow;
    /**
     * Page count from depth2Page, never below 1, so currentPage is kept within 1..lastPage.
     */
    private int lastPage;

    /**
     * Set to the raw table depth by createUI, then overwritten with lastPage by updatePageUI.
     */
    private JLabel pageLabel;
    /**
     * Holds one entry per page, so item index i is page i+1.
     */
    private JComboBox pageBox;

    /**
     * Navigation buttons keyed by their action command, so updateTableDepth can enable or disable
     * them by name.
     */
    private Hashtable buttons = new Hashtable();
    private static final String FIRST = "first";
    private static final String PREVIOUS = "previous";
    private static final String NEXT = "next";
    private static final String LAST = "last";

    private CvTblTable table = null;
    private CvTblTableModel model = null;
    private CvTable ownTable;
    
    //
    // NetCon variables
    //
    public SMTableRequest tabObj = null;
    /**
     * Built by run from the data and status URLs; DataLoader calls it without a null check, so run
     * must have finished before a page loads.
     */
    private SMTablePageRequest tabreq = null;
    /**
     * Source of the button images and the object that every pending request is removed from.
     */
    private SMRawDataRequest origDataSource = null;    
    /**
     * Created by run; getPageData and DataLoader use it as a wait/notify monitor for the row index
     * handshake.
     */
    private CvTblPageResponser responser = null;
    
    //
    // URL get status
    //
    private static final int PAGE = 50;
    /**
     * Keeps the RowNumberUpdator loop running until shutdown clears it.
     */
    private boolean continueGet = true; 
    private Vector filterListeners = new Vector();
    boolean firstTime = true;
    /**
     * Each holds a single slot for the current page's request handle; they are allocated by
     * initTablePageRequest and again by run, and shutdownPageRequests indexes them.
     */
    private Object pageRequests[] = null;
    private Object pageStatusRequests[] = null;
    String refInterval;
    /**
     * Set only after both threads are started, so setAlarmFilter reloads only on a fully set up
     * slider.
     */
    private boolean initialized = false;
    /**
     * Handle of the depth request, removed by shutdownAllRequest.
     */
    private Object tableDepthRequest = null;
    String dataUrls[] = null;
    String statusUrls[] = null;
    /**
     * Null means no alarm filter; run and setAlarmFilter switch request variants on it.
     */
    String alarmFilter = null;
    /**
     * The running loader, stopped and replaced on every getPageData.
     */
    DataLoader dataLoader;
    
    //
    // thread to updates table data
    //
    Thread requester;

    //
    // table depth, used to compute the number of display pages.
    //
    private int tableDepth = 0;
 
    //
    // constructor
    //
    public CvTblSlider (CvTable ownTable,
	                CvTblTable table,
                        SMRawDataRequest origDataSource, 
                        SMTableRequest tabObj,
			int tableDepth)
    {
        // Lays out the label, buttons, combo box and page count left to right.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); 
	this.setAlignmentX(LEFT_ALIGNMENT); 
        this.ownTable = ownTable;
        this.tabObj = tabObj;
        this.origDataSource = origDataSource;
	this.tableDepth = tableDepth;

	//
	// initialize current page 
	//
	this.setBackground(Color.white);
	currentPage = 1;

	//
	// compute the last page number from the table depth
	//
	lastPage = depth2Page( tableDepth ); 
        
	//
	// get handle to CvTblTable & model
	//
        this.table = (CvTblTable)table;
	// The model supplies the URLs and receives the loaded page values.
	this.model = (CvTblTableModel)table.getModel(); 
           
        //
	// get array of refined strings from data urls and status urls
	//
	dataUrls = CvTable.removeBlankURLs(model.getDataURLs());
	// Both URL lists have blanks removed before use; dataUrls[0] is later the URL used for depth
	// queries.
	statusUrls = CvTable.removeBlankURLs(model.getStatusURLs());
           
	//
	// create the UI
	//
	createUI(); 
	// createUI must come first, because updateUIStatus selects an entry in the pageBox it builds.
	updateUIStatus();
	return;
    }

    //
    // validate user's input
    //

    public void actionPerformed(ActionEvent e)
    {
       	// Recorded before any early return, so even a refused move overwrites previousPage.
       	previousPage = currentPage;

	if (e.getSource() == pageBox) 
	{
	    // Ignores events fired while updatePageUI empties and refills the box.
	    if (pageBox.getItemCount() == 0)
		return;

	    // An index of -1, such as typed text that matches no entry in the editable box, gives
	    // selected 0.
	    int selected = pageBox.getSelectedIndex() + 1;

	    // Puts the box back on the current page instead of loading anything for an invalid entry.
	    if (selected == 0 && pageBox.getItemCount() >= currentPage) 
	    {
		pageBox.setSelectedIndex(currentPage-1);
		return;
	    } 
	    else if (selected == currentPage) 
	    {
		// Re-selecting the shown page causes no reload.
		return;
	    } 
	    else 
	    {
		currentPage = selected;
	    }

	} 
	else 
	{
	    String key = e.getActionCommand();

	    //
	    // find the resource
	    //
	    String lastBoundrArmg = UcInternationalizer.translateKey("com.sun.symon.base.console.alarms.AlarmBundle:thisIsLast");
			
	    String firstBoundrArmg = UcInternationalizer.translateKey("com.sun.symon.base.console.alarms.AlarmBundle:thisIsFirst");
	    
	    // At a boundary each button shows a translated notice and returns without a reload;
	    // otherwise the new page falls through to the reload below.
	    if (key.compareTo(FIRST) == 0) 
	    {
		if (currentPage <= 1) 
		{
		    currentPage = 1;
		    UcDialog.showOk(firstBoundrArmg);
		    return;
		} 
		else 
		{
		    currentPage = 1;
		}
	    } 
	    else if (key.compareTo(PREVIOUS) == 0) 
	    { 
		if (currentPage <= 1) 
		{
		    UcDialog.showOk(firstBoundrArmg);
		    return;
		} 
		else
		{
		    currentPage--;
		}

	    } 
	    else if (key.compareTo(NEXT) == 0) 
	    {
		// Example: with lastPage 3 and currentPage 3, NEXT only shows the notice.
		if (currentPage >= lastPage) 
		{
		    UcDialog.showOk(lastBoundrArmg);
		    return;
		} 
		else 
		{
		    currentPage++;
		}

	    } 
	    else if (key.compareTo(LAST) == 0) 
	    {
		if (currentPage >= lastPage) 
		{
		    currentPage = lastPage;
		    UcDialog.showOk(lastBoundrArmg);
		    return;
		} 
		else 
		{
		    currentPage = lastPage;
		}
	    }
	}

	//
	//  update the UI
	//
	updateUIStatus();

	//
	//  do the data loading
	//
	this.getPageData( (currentPage-1) * PAGE);
    }

    //
    //  CvTblFilterEvent Listener
    //
    public void addFilterListener(CvTblFilterListener l) 
    {
        filterListeners.add(l);
    }


    /**
     * Adds, in order, the label, four image buttons each followed by a spacer, the page box, " of
     * ", the page count label and trailing glue.
     */
    public void createUI() 
    {
	// page images

        String[] images = {"stdimages/First-16x16.gif",
                           "stdimages/Previous-16x16.gif",
                           "stdimages/Next-16x16.gif",
                           "stdimages/Last-16x16.gif"};

        String[] keys = { FIRST, PREVIOUS, NEXT, LAST};

	// create "page :"

	String pageMsg = UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.page");
	String pageKey = new StringBuffer(pageMsg).append(": ").toString();
	JLabel label = new JLabel(pageKey);
	label.setAlignmentY(TOP_ALIGNMENT);
        this.add(label);

	//
	// adds the action buttons and tooltips.
	//
        SMResourceAccess dataSrc = new SMResourceAccess(origDataSource);

	// The images and keys arrays are parallel, so index i pairs each icon with its action command
	// and tooltip key.
	for(int i=0; i < 4; i++) 
	{
	    ImageIcon icon = new ImageIcon (dataSrc.getImage(images[i]));
	    String tipKey = new StringBuffer("base.console.alarms.AlarmBundle:").append(keys[i]).toString();
	    String tipString = UcInternationalizer.translateKey(tipKey);
	    JButton button = new JButton(icon);
	    button.setToolTipText(tipString);
	    button.setActionCommand(keys[i]);
	    button.setPreferredSize(new Dimension(18,20));
	    button.setMaximumSize(new Dimension(20,20));
	    button.setAlignmentY( TOP_ALIGNMENT);
	    button.addActionListener(this);
	    buttons.put(keys[i], button);
	    this.add(button);

	    // add an empty space
	    this.add(new JLabel(" "));
	}

	// create combo box for the page numbers
	this.add(new JLabel("  "));
	pageBox = new JComboBox();
	pageBox.setPreferredSize(new Dimension(55, 20));
	pageBox.setMaximumSize(new Dimension(70, 20));
	// Editable, so typed values reach actionPerformed and are mapped through the selected index.
	pageBox.setEditable(true);
	pageBox.addActionListener(this);
	pageBox.setAlignmentY( TOP_ALIGNMENT);
	this.add(pageBox);

	label = new JLabel(" of ");
	label.setAlignmentY(TOP_ALIGNMENT);
	this.add(label);

	// Replaced right away by updatePageUI with the page count.
	String tableDepthString = new StringBuffer(" ").append(tableDepth).toString();
        pageLabel = new JLabel(tableDepthString);
	pageLabel.setAlignmentY(TOP_ALIGNMENT);
	this.add(pageLabel);
           
	// add a horizontal glue to make everything align to the left
	this.add(Box.createHorizontalGlue());
            
	// fill in the page numbers
	updatePageUI();
    }

    //
    // convert the table depth to the corresponding page number.
    //
    private int depth2Page(int depth) 
    {
	// Rounds the depth up to whole pages. Examples: 120 rows give 120%50=20>0, so 3 pages; 100
	// give 2; 0 gives 0, which the check below raises to 1.
	int page = 1;
	if (depth % PAGE > 0) 
	{
	    page = depth / PAGE + 1;
	} 
	else 
	{
	    page = depth / PAGE;
	}

	// always get at least one page
	if (depth / PAGE == 0) 
	{
	    page = 1;
	}
	return page;
    }

    /**
     * Called from the RowNumberUpdator thread, so listeners run on that thread and not on the
     * Swing event thread.
     */
    public void fireFilterChange(String values[]) 
    {
	CvTblFilterEvent evt = new CvTblFilterEvent(this, values);

	for (int i = 0; i < filterListeners.size(); i++) 
	{
	    ((CvTblFilterListener)filterListeners.get(i)).labelsChanged(evt);
	}
    }

    public void getData() 
    {
	// Reloads the current page, e.g. page 3 starts at row 100.
	getPageData((currentPage-1) * PAGE);
    }
	
    /**
     * The notify releases any previous loader blocked in waitRowIndex before that loader is
     * stopped and a new one is started for the new row.
     */
    public void getPageData(int currentRow) 
    {
	//
	// reset the current row
	//
	this.currentRow = currentRow;
 
	// 
	// wake up a loader waiting for the row index
	//
	if (responser != null)
	synchronized (responser) 
	{
	    responser.notify();
        }

	//
	// stop dataLoader
	//
	if(dataLoader != null) 
	{
	    dataLoader.stop();
	}

	dataLoader = new DataLoader(this, tableDepth, currentRow);
	dataLoader.start();
	    
	return;
    }

    static class DataLoader extends Thread 
    {
	/**
	 * The loader copies the depth and start row at construction, so later depth changes need a new
	 * loader.
	 */
	private final CvTblSlider slider;
	int tableDepth;
	int currentRow;

	public DataLoader(CvTblSlider slider, int tableDepth, int currentRow) 
	{
	    this.slider = slider;
	    this.tableDepth = tableDepth;
	    this.currentRow = currentRow;
	}

	/**
	 * Runs off the event thread: it cancels the old page requests, clears the model, requests the
	 * field data and then waits for the row index before requesting alarm status.
	 */
	public void run() 
	{
	    //
	    // 1) Shutdown any previous requests
	    //
	    slider.shutdownPageRequests();

	    // Only the cancellation happens when the depth is 0 or the row is past the end; the model
	    // keeps its old rows.
	    if (tableDepth == 0 || currentRow > tableDepth) 
	    {
		return;
	    }    

       	    //
	    // 2) clear the model and create a placeholder for the page
	    //
	    slider.ownTable.displayFootMessage();
	    slider.model.shrinkSize(0);

	    // Example: a depth of 120 with row 100 gives min(20, 50) = 20 rows for the last page.
	    int length = Math.min(tableDepth - currentRow, PAGE);
	    // The placeholder is created with capacity currentRow and passed as the request context.
	    Vector placeholder = new Vector(currentRow);
					    
	    //
	    //  3) create a new url request and initiate it on new data
	    //
	    if (slider.responser != null)
	    synchronized (slider.responser) { slider.responser.rowindex = null; }
	    // rowindex has just been cleared so that waitRowIndex blocks until this page's field
	    // response arrives and not an older one.
	    synchronized(this) 
	    {
		if (slider.dataUrls != null) 
		{
		    try 
		    {
			// Stored in slot 0 so the next shutdownPageRequests can remove it from the data
			// source.
			slider.pageRequests[0] =  slider.tabreq.getTablePageFieldRequest(currentRow,
									      length, 
									      slider.refInterval,
									      slider.responser,
									      placeholder);
		    } 
		    catch(Exception ex) 
		    {

			UcDDL.logWarningMessage("CvTblSlider:getPageData - received exception getting table data",ex);
			ex.printStackTrace();
			slider.ownTable.cleanFootMessage();
			return;
                    }
		}
	    }

	    //
	    //  4) get the row index
	    //
	    try
	    {
		// Exceptions are swallowed, so row may still be null here if the wait was interrupted or
		// released by getPageData.
		slider.responser.waitRowIndex();
	    } 
	    catch(Exception ex) {}

	    String row[] = slider.responser.getRowIndex();

	    //
	    //  5) create status request if necessary
	    //
	    synchronized(this) 
	    {
		if (slider.statusUrls != null) 
		{
		    try 
		    {
			// Asks for alarm status of exactly the rows the field response named.
			slider.pageStatusRequests[0] =  slider.tabreq.getTablePageAlarmStatusRequest(row,
											      slider.refInterval,
											      slider.responser,
											      placeholder);
		    } 
		    catch(Exception ex) 
		    {
			UcDDL.logWarningMessage("CvTblSlider:getPageData - received exception getting table data",ex);
		    }
		}
	    }
	    slider.ownTable.cleanFootMessage();
	}
    }

    //
    // init to set up the region of rows for the rows and
    // allocate the placeholder for field values.
    //
    public void initTablePageRequest(String intervalStr) 
    {
        //
	// allocate request structure
	//
	pageRequests = new Object[1];
	// These arrays are allocated before the null checks, so shutdownPageRequests can index them
	// even if setup stops early.
	pageStatusRequests = new Object[1];
	this.refInterval = intervalStr;
        
	// An early return leaves initialized false, so setAlarmFilter will not start a reload.
	if (tabObj == null) 
	{
	    UcDDL.logErrorMessage(" data source is null");
	    return;
	} 

	if (dataUrls == null ) 
	{
	    UcDDL.logErrorMessage(" CvTblSlider: Data Urls is null");
	    return;
        }
	    
	//
	// create a row number updator
	//
	RowNumberUpdator updator =  new RowNumberUpdator(this, this, dataUrls[0], tabObj);
	// Passes this slider as both slider and parent, so its counts go to this slider's filter
	// listeners.
	updator.start();

	//
	//  actual data updator creation
	//
	requester = new Thread(this);
	// The requester thread executes run below to build requests and load the first page.
	requester.start();

	initialized = true;

    }
    
    //
    //  CvTblFilterEvent
    //
    public void removeFilterListener(CvTblFilterListener l) 
    {
        filterListeners.removeElement(l);
    }

    /**
     * Shows the busy state, cancels every request, rebuilds tabreq for the current alarm filter,
     * creates a fresh responser, asks for the table depth and loads the current page.
     */
    public void run () 
    {
	//
	// starts the busy looks and messages
	//
	ownTable.displayFootMessage();
	ownTable.busyStart();

	//
	// 1) Shutdown all the pending request if exists
	//
	this.shutdownAllRequest();
           
	//
	// 1) allocate request structure
	//
	pageRequests = new Object[1];
	// Fresh one-slot arrays, since the old handles were removed just above.
	pageStatusRequests = new Object[1];

	//
	// 2) create a page request object for the table
	//
	try 
	{
	    // With a filter, the page request includes alarmFilter; otherwise it is unfiltered.
	    if (alarmFilter == null) 
	    {
		tabreq = tabObj.getTablePageRequest(dataUrls,
						    statusUrls,
						    PAGE);

	    } 
	    else 
	    {
		tabreq = tabObj.getTablePageRequest(dataUrls,
						    statusUrls,
						    PAGE,
						    alarmFilter);
	    }
	}
	catch(SMAPIException se) 
	{
	    // Only logged, so tabreq keeps its previous value if the call fails.
	    UcDDL.logErrorMessage("CvTblSlider:getTableRequest  received exception", se);
	} 
           
	//
	// 2) allocate response handler
	//
	responser = new CvTblPageResponser(this, model);

	//
	// 3) get table depth
	//
	try 
	{
	    // The depth arrives later through getTableDepthResponse, which may reload the page a
	    // second time via updateTableDepth.
	    if (alarmFilter == null) 
	    {
		tableDepthRequest = tabreq.getTableDepth(dataUrls[0],
							    refInterval,
							    responser,
							    null);
	    } 
	    else 
	    {
		tableDepthRequest = tabreq.getTableDepth(dataUrls[0],
							    alarmFilter,
							    refInterval,
							    responser,
							    null);
	    }
	} 
	catch(SMAPIException ex) 
	{
	    UcDDL.logErrorMessage(" CvTblSlider: get table depth received exception", ex);
	}
	//
	// 4) get the current data page
	//
	this.getData();
	// Called after the page load has only been started, because getPageData returns once the
	// loader thread is running.
	ownTable.busyStop();
    }

    //
    // set alarm filter, if value changed
    //
    public void  setAlarmFilter (String filterValue)
    {
	//
	// clean filterString
	//
	boolean showError = false;
	boolean showWarning = false;
	boolean showInfo = false;
	boolean showNormal = false;
	boolean showDown = false;
	boolean showBlocked = false;
	String filter = null;

	if (filterValue != null && !filterValue.equals("")) 
	{
	    // Matches codes as substrings, e.g. "ERR,DWN" turns on error and down; normal and blocked
	    // are never set here.
	    if (filterValue.indexOf("ERR") >=0) 
	    {
		showError = true;
	    } 

	    if (filterValue.indexOf("WRN") >=0) 
	    {
		showWarning = true;
	    }

	    if (filterValue.indexOf("INF") >=0) 
	    {
		showInfo = true;
	    }

	    if (filterValue.indexOf("DWN") >=0) 
	    {
		showDown = true;

	    }
            
	    // 2) create a filter string
	    filter =SMTableRequest.createFilter(showError,
						     showWarning, 
						     showInfo, 
						     showNormal,
						     showDown,
						     showBlocked);
	} 
	else 
	{
	    filter = null;
	}
            
	// 3) compare with old filter string
	if (filter != null && alarmFilter != null && filter.equals(alarmFilter)) 
	{
	    // The same filter as before causes no reload.
	    return;
	}  

	if (filter == null && alarmFilter == null) 
	{
	    // Going from no filter to no filter also causes no reload.
	    return;
	}  

	// 4) filter changed, reset old filter
	alarmFilter = filter;

	// 5) get data
	if (initialized) 
	{
	    // Reruns run on a new thread, which rebuilds the request with the new filter.
	    requester = new Thread(this);
	    requester.start();
	}
    }

    public void shutdown () 
    {
	// The updator loop stops only after its current pass and sleep end.
	continueGet = false;
	shutdownAllRequest();
    }

    public void shutdownAllRequest() 
    {
	//
	// shutdown page requests
	//
	shutdownPageRequests();
	    
	//
	// shutdown tableDepth request
	//
	synchronized(this)
	{
	    // Locked on the slider, the same monitor as shutdownPageRequests.
	    if (tableDepthRequest != null) 
	    {
		try 
		{
		    origDataSource.removeURLRequest(tableDepthRequest);
		}
		catch(Exception ex) 
		{
		}
		// Cleared even if removal threw, so the handle is not removed twice.
		tableDepthRequest = null;
	    }
	}
    }

    public void shutdownPageRequests() 
    {
	//
	// shutdown data url requests
	//
	synchronized(this) 
	{
	    try 
	    {
		// A single SMAPIException stops the loop, leaving later slots unremoved.
		for(int i = 0; i <pageRequests.length; i++) 
		{
		    if (pageRequests[i] != null) 
		    {	
			//
			// remove the request from the data source
			//
			origDataSource.removeURLRequest(pageRequests[i]);
			pageRequests[i] = null;
		    }   

		    if (pageStatusRequests[i] != null) 
		    {
			origDataSource.removeURLRequest(pageStatusRequests[i]);
			pageStatusRequests[i] = null;
		    }
		}
	    }
	    catch(SMAPIException ex) 
	    {
		UcDDL.logWarningMessage("CvTblSlider: error to remove old request"+ex);
	    }
	}
    }
	    
    private void updatePageUI() 
    {
	// The label shows " N" and the box holds " 1" to " N", each with a leading space.
	String pageString = new StringBuffer(" ").append(lastPage).toString();
	pageLabel.setText(pageString);
	pageBox.removeAllItems();
	for(int i = 0; i<lastPage; i++) 
	{		
	    pageBox.addItem (new String(new StringBuffer(" ").append(i+1).toString()));
	}
	// Requires currentPage to be at most lastPage, which the callers keep.
	pageBox.setSelectedIndex(currentPage -1);
    }

    public void updateTableDepth(int value) 
    {
	//
	// update table depth and total pages
	//
	int oldtableDepth = this.tableDepth;
	int oldlPage = this.lastPage;
	this.tableDepth = value;
            
	// An unchanged depth returns before any reload, so repeated equal depth responses do not
	// refetch the page.
	if (this.tableDepth == oldtableDepth) 
	{
	    return;
	}
           
	//
	// if table depth is less or equal to one page, disable the
	// navigation buttons.
	// 
	if (value <= PAGE) 
	{
	    ((JButton)buttons.get(FIRST)).setEnabled(false);
	    ((JButton)buttons.get(PREVIOUS)).setEnabled(false);
	    ((JButton)buttons.get(NEXT)).setEnabled(false);
	    ((JButton)buttons.get(LAST)).setEnabled(false);
	}	else 
	{
	    ((JButton)buttons.get(FIRST)).setEnabled(true);
	    ((JButton)buttons.get(PREVIOUS)).setEnabled(true);
	    ((JButton)buttons.get(NEXT)).setEnabled(true);
	    ((JButton)buttons.get(LAST)).setEnabled(true);
        }


	// The buttons are enabled only for more than one page: 50 rows disable them, 51 enable them.
	lastPage = depth2Page(value);
       
	//
	// required page exceeds the max page result
	//
	if (currentPage > lastPage) 
	{
	    // Example: on page 3 with the depth dropping to 80, lastPage becomes 2 and so does
	    // currentPage.
	    currentPage = lastPage;
	}

	if (oldlPage != lastPage) 
	{
	    // The box and label are rebuilt only when the page count changes.
	    updatePageUI();
	    updateUIStatus();
	}

	//    
	// reload the data of the current page
	//
	this.getPageData((currentPage -1) * PAGE);
    }
        
    private void updateUIStatus ()
    {
	//
	// update pageBox selection
	//
	if (pageBox != null) 
	{
	    // Null only during construction, before createUI has built the box.
	    pageBox.setSelectedIndex(currentPage -1);
	}

	if (table != null) 
	{
	    // Type 2 selections are cleared because row positions refer to the previous page.
	    SMTblSelectionInfo selection = table.getContextSelection ();
	    if (selection != null) 
	    {
		// row selection
		if (selection.getSelectionType() == 2) 
		{
		    table.clearSelection ();
		}
	    }
            
	    //
	    // stop any editing
	    //
	    if (table.getCellEditor() != null)
	    {
		// Ends any edit so it is not left open over rows that the next page replaces.
		table.getCellEditor().stopCellEditing(); 
	    }
	}
    }

    //
    // thread to updates the filter labels
    //
    static class RowNumberUpdator extends Thread 
    {
	/**
	 * Both fields receive the same slider from initTablePageRequest: slider drives the loop flag
	 * and parent receives the events.
	 */
	private final CvTblSlider slider;
	CvTblSlider parent;
	SMTableRequest tabReq;
	String filters[];
	String url;

	public RowNumberUpdator(CvTblSlider slider, CvTblSlider parent, String url, SMTableRequest tabReq) 
	{
	    this.slider = slider;
	    // Each filter selects a single severity, in the createFilter argument order: error,
	    // warning, info, then down.
	    filters = new String[4];
	    this.tabReq = tabReq;
	    this.parent = parent;
	    this.url = url;
	    //
	    // create filters
	    //
	    filters[0] = SMTableRequest.createFilter(true,
						      false, 
						      false,
						      false,
						      false,
						      false);
					     
	    filters[1] = SMTableRequest.createFilter(false,
						      true,
						      false,
						      false,
						      false,
						      false);
					     
	    filters[2] =SMTableRequest.createFilter(false,
						     false, 
						     true,
						     false,
						     false,
						     false);
					    
	    filters[3] = SMTableRequest.createFilter(false,
						      false,
						      false,
						      false,
						      true,
						      false);
	}

	public void run() 
	{
	    while (slider.continueGet) 
	    {
		String row[] = new String[5];
		// The event array holds the total count first, then the four single-severity counts in
		// filter order.
		int t = tabReq.getTableDepth(url);
		String tableDepth = String.valueOf(t);
		row[0] = tableDepth;
		for(int i = 0; i<4; i++) 
		{
		    int r = tabReq.getTableDepth(url, filters[i]);
		    String rowValue = String.valueOf(r);
		    row[i+1] = rowValue;
		}
		parent.fireFilterChange(row);

		//
		// sleep for 6 seconds
		//
		try 
		{
		    // Polls every six seconds; an interrupt only shortens one sleep.
		    Thread.currentThread().sleep(6000);
		} 
		catch(Exception e) {}
	    }
	}
    }


    //
    // inner class to get data from NetConnection and set the table model.
    //
    class CvTblPageResponser implements SMTablePageResponse 
    {
	/**
	 * Set by each field response and cleared by DataLoader before a new request; it carries the
	 * handoff between the two threads.
	 */
	String[] rowindex = null;
	CvTblTableModel tmodel = null;
	CvTblSlider pageSource = null;

	public CvTblPageResponser(CvTblSlider pageSource, CvTblTableModel tmodel) 
	{	
	    this.pageSource = pageSource;
	    this.tmodel = tmodel;
	}	    
	    
	public String[] getRowIndex() 
	{
	    return rowindex;
	}

	//
	// table depth response
	//
	public void getTableDepthResponse(SMRequestStatus status, int depth, Object arg) 
	{
	    //
	    // check request returning status (0 = no error)
	    //
	    if (status.getReturnCode() == 0) 
	    {
		// Return code 0 means success, and success is the only case that updates the slider.
		pageSource.updateTableDepth(depth);
	    } 
	    else 
	    {
		UcDDL.logErrorMessage(" get table depth error ");
		status.getException().printStackTrace();
	    }
	}
            
	//
	// page alarm status response
	//
	public void getTablePageAlarmStatusResponse(SMRequestStatus status, SMAlarmStatusData[][] values, Object args) 
	{
	    //
	    // check for valid response and status
	    // (1 = security error, 2 = invalid url)
	    //
	    if (status.getReturnCode() != 0) 
	    {
		// 1 is a security error and 2 an invalid URL; any other nonzero code is logged as a
		// request error and the model is left unchanged.
		if (status.getReturnCode() == 1) 
		{
		    UcDDL.logErrorMessage("Security Error receiving page alarm status data for table ");
		} 
		else if (status.getReturnCode() == 2) 
		{
		    UcDDL.logErrorMessage("Invalid Url Error receiving page alarm status data for table ");
		} 
		else 
		{
		    UcDDL.logErrorMessage("Data Request Error receiving page alarm status data for table ");
		}
		return;
	    }

	    //
	    // check for valid status
	    //
	    if (status == null || values == null || values.length == 0) 
	    {
		if (status == null ) 
		{
		    UcDDL.logErrorMessage("Null status received while retrieving page alarm status data for table ");
		}
		if (values == null || values.length == 0 ) 
		{
		    UcDDL.logErrorMessage("Null data received while retrieving page alarm status data for table ");
		}
		return;
	    }
	    
	    //
	    // set the status values into table model
	    //

	    tmodel.setStatusValues(values);
	}

	//
	// page field response
	//
	public void getTablePageFieldResponse(SMRequestStatus status, 
					      String[][] values, 
					      String[][] alarmStatusValues, 
					      String[] rowindex, 
					      Object context) 
	{	
		//
		// check for valid response and status
		// (1 = security error, 2 = invalid url)
		//
	    if (status.getReturnCode() != 0) 
	    {
		if (status.getReturnCode() == 1) 
		{
		    UcDDL.logErrorMessage("Security Error receiving page field data for table ");
		} 
		else if (status.getReturnCode() == 2) 
		{
		    UcDDL.logErrorMessage("Invalid Url Error receiving page field  data for table ");
		} 
		else 
		{
		    UcDDL.logErrorMessage("Data Request Error receiving page field data for table ");
		}
		// Only the field response shows a load error in the footer; a failed alarm status response
		// is only logged.
		ownTable.displayFootMessage("base.console.ConsoleMessages:console.tableLoadError");
		return;
	    }

	    //
	    // check for valid status
	    //
	    if (status == null || values == null || values.length == 0) 
	    {
		// Returning here leaves rowindex unset, so a waiting loader stays blocked until
		// getPageData notifies it.
		if (status == null ) 
		{
		    UcDDL.logErrorMessage("Null status received while retrieving page field data for table ");
		}

		if (values == null || values.length == 0 ) 
		{
		    UcDDL.logErrorMessage("Null data received while retrieving page field data for table ");
		}
		return;
	    }

	    //
	    // hand the row index to the waiting loader
	    //
	    synchronized (this) 
	    {
		try 
		{	
		    // Stored before notify, so the woken loader reads this response's row index.
		    this.rowindex = rowindex;
		    this.notify();
		} 
		catch (Exception ex) 
		{
		    UcDDL.logErrorMessage(new StringBuffer("CvTblSlider: notify exception :").append(ex.getMessage()).toString());
		}
	    }

	    //
	    // set the data values into table model
	    //
	    tmodel.setDataValues(values);

	    int cPage = CvTblSlider.this.currentPage;
	    int lPage = CvTblSlider.this.previousPage;
	}
		

	final public void waitRowIndex() throws SMAPIException 
	{
	    synchronized(this) 
	    {
		try 
		{
		    // Waits once and not in a loop, so a notify from getPageData releases it with rowindex
		    // still null.
		    if (rowindex == null) wait();
		} 
		catch (Exception ex) 
		{
		    // Any wait failure is rethrown as SMAPIException, which DataLoader ignores.
		    throw new SMAPIException(ex.getMessage());
		}
	    }
	}
    } // CvTblPageResponser	
} // CvTblSlider
