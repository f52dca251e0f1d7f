package com.sun.symon.apps.process.console;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 * This class is the view of the process console tab. It contains the menus,
 * table, textareas, etc. It also holds all of the params that are passed to 
 * it from the symon bean.
 */
public class SymonProcessPanel extends JPanel  {

	// default panel dimensions
	final int PROCESS_PANEL_WIDTH	= 300;
	final int PROCESS_PANEL_HEIGHT	= 300;
	final int TEXT_SCROLLER_HEIGHT	= 150;
 
 	// indices for the individual columns and column headers
	final int PID_COLUMN_ID			= 0;
	final int PPID_COLUMN_ID		= 1;
	final int UID_COLUMN_ID			= 2;
	final int User_COLUMN_ID		= 3;
	final int EffUser_COLUMN_ID		= 4;
	final int GroupID_COLUMN_ID		= 5;
	final int EffGroup_COLUMN_ID	= 6;
	final int SessionID_COLUMN_ID	= 7;
	final int PGroup_COLUMN_ID		= 8;
	final int Tty_COLUMN_ID			= 9;
	final int StartTime_COLUMN_ID	= 10;
	final int Time_COLUMN_ID		= 11;
	final int State_COLUMN_ID		= 12;
	final int WaitChannel_COLUMN_ID	= 13;
	final int Class_COLUMN_ID		= 14;
	final int Address_COLUMN_ID		= 15;
	final int Size_COLUMN_ID		= 16;
	final int Priority_COLUMN_ID	= 17;
	final int Nice_COLUMN_ID		= 18;
	final int CPUPct_COLUMN_ID		= 19;
	final int MemoryPct_COLUMN_ID	= 20;
	final int Command_COLUMN_ID		= 21;
	final int CommandLine_COLUMN_ID	= 22;
	
	/**
	 * Must equal the length of attrNames, defaultSelection and the column-ID range 0..22.
	 * columnHeaders, snmpURLArray and columnSelection are all sized or indexed from these
	 * together.
	 */
	final int totalColumns 			= 23;

	// headers for JTable
	String[] columnHeaders;

	// flag indicating which columns are displayed
	boolean[] columnSelection;

	// flag indicating which columns should be displayed by default (initially
	// and when all are reselcted)
	boolean[] defaultSelection = { true, false, false, true,
		false, false, false, false,
		false, false, false, false,
		false, false, false, false,
		false, false, false, true,
		true, false, true };
	
	// for storing column widths so that when a column is selected again it 
	// retains the same width
	int[] columnWidths;

	// once columns are removed from the table, the table model loses track
	// of the original column order
	int[] columnPositions;

	// JTable interacts with this instance of a class extending
	// AbstractTableModel; the sorting TableSorter class wraps it as well
	SymonProcessTableModel tableModel;

	// sortable JTable
	JTable table;

	DefaultTableCellRenderer defaultCellRenderer;

	// true if a row is currently selected
	boolean processRowSelected = false;

	// index of currently selected row (or 1 if not selected)
	int selectedRowNumber = 1;

	// PID of currently selected row or -1
	int selectedPID = -1;

	// table will always be sorted if in use
	TableSorter sorterModel;

	// two panes for table (on top) and details and probes (on bottom)
	JSplitPane splitPane;

	// panel for holding the table
	JScrollPane scrollPane;

	// holds menubar
	JPanel topPanel;
	
	// contains menus
	JPanel menuPanel;

	// unused
	JPanel buttonPanel;
	
	// contains column view menu
	JMenuBar topMenuBar;
	
	// allows viewing of table columns
	JMenu columnsMenu;

	// allows selection of command used to probe server
	JComboBox commandBox;
	
	// "Command Output: <PID>" label
	JLabel textAreaLabel;
	
	// contains PID of last probe sent
	JTextField pidField;
	
	// for displaying details about the selected process (and command output)  
	JTextArea processTextArea;
	
	// scroller for command output (if too big for processTextArea)
	JScrollPane textScroller;
	
	// for event summary information
	JTextArea summaryArea;
	
	// set when the service has been destroyed
	boolean destroyed;
	
	StringBuffer sb;
	
	// to prevent reentrant table updates
	boolean processing = false;
	
	// to prevent immediate resorting after the sorting selection has been 
	// made
	boolean setSortCol = false;
	
	// thread for updating process data
	Object processUpdateThread = null;

	// thread for updating module status
	Object moduleStatusThread = null;

	// bean to handle the asynchronous updates to the table
	ProcessTableUpdateThread updateBean = null;

	// runnable that handles process detail requests
	ProbeRunnable probeRunnable = new ProbeRunnable(this);

	// dimensions of panel
	int panelWidth = 300;
	int panelHeight = 300;
	
	// flag indicating previous viewing of a column
	boolean viewColumnClicked = false;
	
	// snmp request manager
	SMRawDataRequest reqHandle;

	// for checking module status
	SMModuleRequest mReq;
	
	// message label from console window
	JLabel statusMsg;

	// agent host
	String agentHost;
	
	// agent port
	int agentPort;
	
	// used for making update requests
	String[] snmpURLArray;

	// parent frame if in popup window
	Container rootContainer;

	// used for making update requests
  	String[] attrNames = {"psProcessID",
	    "psParentProcessID",
	    "psUserID",
	    "psUserName",
	    "psEUserID",
	    "psGroupID",
	    "psEGroupID",
	    "psSessionID",
	    "psProcessGroupID",
	    "psTTY",
	    "psStartTime",
	    "psTime",
	    "psState",
	    "psWaitChannel",
	    "psSchClass",
	    "psAddress",
	    "psSize",
	    "psPriority",
	    "psNice",
	    "psPercentCPUTime",
	    "psPercentMemory",
	    "psCommand",
	    "psCommandLine"};


	
	// for storing header strings
	Vector columnNames = new Vector();
	
	// data to be displayed in the table
	Vector tableData = new Vector();

	// table model with hidden columns
	Vector hiddenColumns = new Vector(totalColumns);

	// status flag for table data
	boolean validTableData;

	// true if module has just been unloaded
	boolean justUnloaded;

	// table data array
	Object[][] tableArray = null;
	
	public void beanActivated(){
	    justUnloaded = false;
	    // Requests restart only once a valid table has been shown. If the module was unloaded
	    // meanwhile, justUnloaded is set and nothing restarts.
	    if (validTableData){
	        if (!isModuleLoaded()){
		       postStatus(getI18NString("statusMsg_ProcessModuleUnloaded"));
		       justUnloaded = true;
		       return;
	        }
	        else 
		       startRequest();
	    }
	}

	// flush text areas
	public void clearTextAreas(){
    	pidField.setText("None");
    	processTextArea.setText(getI18NString("processTextAreaDefaultMessage"));
    	processTextArea.validate();
    	summaryArea.setText(getI18NString("processTextAreaNoOutputMessage"));
    	summaryArea.validate();
	}
	
	JComboBox createCommandBox(){
	    commandBox = new JComboBox();
        commandBox.addItem("pmap");
        commandBox.addItem("pstack");
        commandBox.addItem("pfiles");
        commandBox.addItem("pldd");
	    commandBox.addItem(getI18NString("commandBoxItem_None"));
	    // The listener is added after the initial selection, so choosing pmap here sends no probe.
	    commandBox.setSelectedItem("pmap");
        commandBox.setEditable(false);
        commandBox.addActionListener(new ProcCommandActionListener());
        return commandBox;
	}

	/**
	 * Releases the panel's components and stops outstanding requests.
	 */
	public void destructService() {
		
		// destroyed is set first so other threads can check isDestroyed. reqHandle is kept because
		// stopRequest needs it.
		destroyed = true;
		table = null;
		tableModel = null;
		defaultCellRenderer = null;
		sorterModel = null;
		splitPane = null;
		scrollPane = null;
		topPanel = null;
		menuPanel = null;
		buttonPanel = null;
		topMenuBar = null;
		columnsMenu = null;
		commandBox = null;
		textAreaLabel = null;
		pidField = null;
		processTextArea = null;
		textScroller = null;
		summaryArea = null;
		statusMsg = null;
		rootContainer = null;
		columnNames = null;
		tableData = null;
		hiddenColumns = null;
		tableArray = null;

		stopRequest();
	}
	
	/**
	 * Disables menus while no valid table data is present 
	 */
	public void disableMenus(){
	    commandBox.setEnabled(false);
	    topMenuBar.setEnabled(false);
	    columnsMenu.setEnabled(false);
	}
	
	/**
	 * Enables menus when events are displayed 
	 */
	public void enableMenus(){
	    commandBox.setEnabled(true);
	    topMenuBar.setEnabled(true);
	    columnsMenu.setEnabled(true);   	    
	}
	
	/**
	* Return agent host name
	*/
    public String getAgentHost(){return agentHost;}
    
    /**
    * Return agent port number
    */
    public int getAgentPort(){return agentPort;}
    
    public String getI18NString(String bundleKey) {
		// Bundle keys are qualified with this bundle name. On any lookup error the bare key is
		// returned, so labels never come back null.
		String key = "com.sun.symon.apps.process.console.SymonProcessBundle:"
		+ bundleKey;
		try {
			return UcInternationalizer.translateKey(key);
		} 
		catch (Exception e) {
			return bundleKey;
		}
	}
	
	/**
	* Return panel height
	*/
    public int getPanelHeight() {return panelHeight;}
    
    /**
    * Return panel width
    */
    public int getPanelWidth() {return panelWidth;}

    /**
    * Gets the parent frame
    */
    public JFrame getParentFrame() {return (JFrame)rootContainer;}
    
    /**
    * Return the preferred size of the panel
    */
    public Dimension getPreferredSize() {
	    Dimension targetDimension;
	    Dimension appDimension = this.getSize();
	    // The preferred size is 10 px smaller than the current size in each dimension. For
	    // example, 300x300 gives 290x290.
	    targetDimension = new Dimension(appDimension.width - 10, 
	    	appDimension.height - 10);
	    return (targetDimension);
	}
	
	public boolean getSortCol(){
	    return setSortCol;
	}
	
	public JSplitPane getSplitPane(){
	    return splitPane;
	}
    
	/**
	 * Initializes the panel and table structures
	 */
	public void init() {
		// if module is not loaded, display message
	    if (!isModuleLoaded()){  
		    // No table or menus are built and no requests start on this path. The table-related
		    // fields stay null.
		    setLayout(new BorderLayout());
	        setBorder(BorderFactory.createEmptyBorder (50, 50, 50, 50));
	        JTextComponent message = new JTextArea(
	        	getI18NString("statusMsg_ProcessModuleNotLoaded"));
		    message.setMargin(new Insets(10, 10, 10, 10));
		    message.setEditable(false);
			message.setOpaque(false);
			add("North", message);
	    	return;
	    }

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		
		// get table headers from resource bundle
		columnHeaders = new String[totalColumns];
		// Headers come from the keys "columnHeaders0" through "columnHeaders22".
		for (int i = 0; i < totalColumns; i++)
		    columnHeaders[i] =
		        new String(getI18NString(new StringBuffer("columnHeaders").
		        append(i).toString())); 

		// table state information
		processRowSelected = false; 
		selectedRowNumber = 0; 
		columnWidths = new int[columnHeaders.length];
		columnPositions = new int[columnHeaders.length];
		validTableData = false;
		viewColumnClicked = false;
		destroyed = false;
		justUnloaded = false;
						
		// holds menu bar
	    topPanel = new JPanel(new GridLayout(1,1));
	    topPanel.setMinimumSize(new Dimension(this.getSize().width - 10, 50));   
	    menuPanel= new JPanel(new FlowLayout(FlowLayout.LEFT)); 
	       
	    // column view menu
	    topMenuBar = new JMenuBar();	    
	    topMenuBar.getAccessibleContext().
	    	setAccessibleName(getI18NString("topMenuAccessibleName"));
	    columnsMenu = new JMenu(getI18NString("viewColumnMenuTitle"));
	    columnsMenu.getAccessibleContext().
	    	setAccessibleDescription(
	    		getI18NString("columnsMenuAccessibleName"));	    
	  	JCheckBoxMenuItem mi;
	  	
		// set up columns
		columnSelection = new boolean[defaultSelection.length];
		// columnSelection is sized from defaultSelection but filled by header count, so both must
		// have totalColumns entries.
		for(int i = 0; i < columnHeaders.length; i++){	
			columnSelection[i] = defaultSelection[i];		    		
			columnNames.addElement(columnHeaders[i]);		
			mi = new JCheckBoxMenuItem(columnHeaders[i], columnSelection[i]);
		    mi.addItemListener(new ViewColumnItemListener());
		    columnsMenu.add(mi);
		}

		
		// set up special 'All' item	
		columnsMenu.add(new JSeparator());
		// The 23 column items occupy menu indices 0..22, matching model indices; the listener
		// relies on getItem(i) for this. The separator and 'All' come after them.
		mi = 
		    new JCheckBoxMenuItem(getI18NString("columnsMenuAll"), false);
		mi.addItemListener(new ViewColumnItemListener());	
		columnsMenu.add(mi);
		
		// popuplate menubar(s)
		topMenuBar.add(columnsMenu);
		menuPanel.add(topMenuBar);
	    topPanel.add(menuPanel);

	    // add menu to gridbaglayout
	    c.insets = new Insets(5, 10, 0 , 10); 
	    c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.weightx = 1.0;
	    c.weighty= .02;				
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;	    
	    gridbag.setConstraints(topPanel, c);
	    add(topPanel);
		    
	    // top textarea panel with command chooser
		JPanel topTextAreaPanel = new JPanel(new BorderLayout());    
		JPanel textAreaTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		textAreaTopPanel.add(createCommandBox());
		textAreaTopPanel.add(new JLabel(getI18NString("commandOutputLabel")));
		
		// pid field
		pidField = new JTextField("None", 7);
		pidField.setEditable(false);
		textAreaTopPanel.add(pidField);
		topTextAreaPanel.add("North", textAreaTopPanel);
    
    	// textarea for process details and script error messages
		processTextArea =  new JTextArea();
		processTextArea.setText(getI18NString("processTextAreaDefaultMessage"));
		processTextArea.setEditable(false);
		processTextArea.setOpaque(false);     
		processTextArea.getAccessibleContext().
	    	setAccessibleName(getI18NString("processTextAreaAccessibleName"));         
	

		// scroller for details textarea 
		textScroller = new JScrollPane();
		textScroller.getViewport().add(processTextArea);
		topTextAreaPanel.add(textScroller, BorderLayout.CENTER);  
		topTextAreaPanel.setMinimumSize(new Dimension(this.getSize().width - 10, 50));   
		topTextAreaPanel.setPreferredSize(new Dimension(this.getSize().width - 10, 200));  

		// initialize model and sorter
		tableModel = new SymonProcessTableModel();   
		sorterModel = new TableSorter(tableModel);
		// The table starts sorted by CPU percentage, highest first.
		sorterModel.setAscending(false);
		sorterModel.setLastSortedColumn(CPUPct_COLUMN_ID);
		
	    // initialize table; sorterModel is the table model now
		table = new JTable(sorterModel);  
		table.setBackground(UcCommon.getLightGrayColor());
		table.setRowSelectionAllowed(true); 
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		// sorter needs a pointer to the table header
		sorterModel.addMouseListenerToHeaderInTable(table, this);

		// handles clicks on table rows
		table.addMouseListener(new TableMouseListener(this));

		// mouse motion listener for the table header
		table.getTableHeader().addMouseMotionListener(
			new SymonProcessPanelClosure(this));

		// renderers
		defaultCellRenderer = new DefaultTableCellRenderer();
		defaultCellRenderer.setBorder(new EmptyBorder(0, 5, 0, 5));

		// scroll pane for JTable
		scrollPane = new JScrollPane(table);
		scrollPane.setColumnHeaderView(table.getTableHeader());
		scrollPane.getViewport().setBackingStoreEnabled(true);
		scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder")); 		
		scrollPane.setMinimumSize(new Dimension(this.getSize().width - 10, 50));
		scrollPane.setPreferredSize(new Dimension(this.getSize().width - 10, 200));        
		
		// add parent panels to gridbaglayout
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty= .90;
		splitPane = new JSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBottomComponent(topTextAreaPanel);
		splitPane.validate();
		splitPane.setTopComponent(scrollPane);
		splitPane.validate();
		this.add(splitPane);
		gridbag.setConstraints(splitPane, c);
		splitPane.validate();
			
		// add event summary panel to gridbaglayout
		c.anchor = GridBagConstraints.SOUTH;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty= .05;
		JPanel summaryPanel = new JPanel(new BorderLayout());
		
		// add 'Summary' label
		JLabel summaryAreaLabel = new JLabel();
		Font f = this.getFont();
		summaryAreaLabel.setFont(
			new Font(f.getName(), Font.BOLD, f.getSize()));
		summaryAreaLabel.setText(getI18NString("summaryAreaTitle"));
		summaryPanel.add(summaryAreaLabel, BorderLayout.NORTH);

		// summary textarea
		summaryArea = new JTextArea(10,20);
	    summaryPanel.add(summaryArea, BorderLayout.CENTER);
		summaryPanel.setMinimumSize(new Dimension(this.getSize().width - 10, 50));
		summaryPanel.setPreferredSize(new Dimension(this.getSize().width - 10, 
			50));                 
		summaryArea.setText(getI18NString("processTextAreaNoOutputMessage"));
		summaryArea.setEditable(false);
		summaryArea.setOpaque(false);
		summaryArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		this.add(summaryPanel);
		gridbag.setConstraints(summaryPanel, c);

        // initialize snmp url array
        snmpURLArray = new String [columnNames.size()];
		for (int i = 0; i < columnNames.size(); i++)
		    snmpURLArray[i] = new String("snmp://" + agentHost + ":" +
			    agentPort +
			    "/mod/process-details/processTable/" +
			    "processTableEntry." +
			    attrNames[i]);

        // create table update bean
  		updateBean = new ProcessTableUpdateThread("Process Update Thread", 
  			this);

	    // start process and module requests	    
		startRequest();

	}
    
    public boolean isDestroyed(){return destroyed;}
        
    public boolean isJustUnloaded(){return justUnloaded;}
    
    public boolean isModuleLoaded(){
	    try {
	        // Any failure of the query counts as "not loaded".
	        return mReq.isModuleLoaded(agentHost, agentPort, "process-details");
	    }
	    catch (Exception e){
	        UcDDL.logErrorMessage("client API exception for isModuleLoaded: " 
	        	+ e);
	        return false;
	    }
	}
	
	public boolean isValidTableData(){
	    return validTableData;
	}
	
	public boolean isViewColumnClicked(){return viewColumnClicked;}
	
	/**
	 * This method is called when the process data request refreshes.
	 * It calls many other methods in this class to perform various tasks.
	 * It puts together the table based on which columns have been selected
	 * and then makes calls to update the summary area and command output
	 * area if needed.
	 *
	 */
	public void listProcesses(StObject[][] response) {

		// avoid race conditions by preventing threads from accessing this code 
		// again as long as the flag is true
	    if (processing) return;
		processing = true;
		
		// selected columns in old JTable
		int numberOfSelectedColumns = 0;
		
		// update table state info based on old table contents, which still exist 
		// and are accessible
		if (validTableData) {
		    
		    // update column information
		    for (int i = 0; i < columnHeaders.length; i++) {	
		        
			    TableColumn column = null;
			    
			    // columnPositions maps view position to model index. For example, if PID is shown
			    // third, columnPositions[2] = 0. The rebuilt table re-adds columns in this order.
			    if (columnSelection[i]) {

			    	// save order of selected columns
	    			column = table.getColumn(columnHeaders[i]);	
	    			int newViewIndex = table.convertColumnIndexToView(i);
	    			columnPositions[newViewIndex] = i;	
	   				numberOfSelectedColumns++;
			    }
			    else
				    column = (TableColumn)hiddenColumns.elementAt(i);
			    
			    // save width of column, selected or not
			    columnWidths[i] = column.getWidth();
			}
		}
	    
	    // clean up table data vector
		tableData.removeAllElements();
		hiddenColumns.removeAllElements();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);	  
		postStatus(getI18NString("statusMsg_Get"));	
				
		// if data is null, then initial listProcess update request has 
		// failed
		if (response == null) {
			postStatus(getI18NString("statusMsg_Failed")); 
		  	Vector tempData = new Vector();		
			tempData.addElement(new String(getI18NString("statusMsg_Failed")));
			Vector columnName = new Vector();	
			columnName.addElement(new String(
				getI18NString("errorColumnHeader")));		
			tableData.addElement(tempData);
			tableModel.setDataVector(tableData, columnName);
	    	processRowSelected = false;
			validTableData = false;	
   		   	disableMenus();
   		   	clearTextAreas();
 		}	
		else {
		    try {
		        // the response must contain one entry per column; otherwise
		        // display a message
			    int numColumns = response.length;
			    // The response must hold exactly one entry per column, in model-index order
			    // matching attrNames.
			    if (numColumns != columnHeaders.length) {
				    postStatus(getI18NString("statusMsg_Incomplete"));
				    Vector tempData = new Vector();		
				    tempData.addElement(
				    	new String(getI18NString("statusMsg_Incomplete")));
				    Vector columnName = new Vector();	
				    columnName.addElement(new String(
				    	getI18NString("errorColumnHeader")));		
				    tableData.addElement(tempData);
				    tableModel.setDataVector(tableData, columnName);
				    table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN); 
    	    		processRowSelected = false;
				    validTableData = false;
   		    		disableMenus();
   		    		clearTextAreas();
			    }
			    else {				
				    postStatus(getI18NString("statusMsg_GetDone"));
				    
				    //  events were displayed again
				    enableMenus();
				    
				    // first element of first StObject[] array contains the list of pids
				    Vector unListedElements = new Vector();
				    // Row count comes from the PID list in column 0. Every other column's list
				    // must have at least that many elements, or elementAt throws and the catch
				    // path shows an error table.
				    UcListUtil.decomposeList(response[0][0].toString(), 
					    unListedElements);
				    int tempNum = unListedElements.size();
				    int process, sleep, run, idle, zombie, trace, sxbrk;
				    process = sleep = run = idle = zombie = trace = sxbrk = 0;
			        tableArray = new Object[tempNum][numColumns];
			        for (int j = 0; j < unListedElements.size(); j++) {
			            tableArray[j][0] = (Object) Integer.valueOf(
			                unListedElements.elementAt(j).toString());
			        }

		 		    // skip i = 0 since we already have the pids
		    		for (int i = 1; i < response.length; i++) {
		    		    
		    		    // pull the data from appropriate objects in StObject 
		    		    // array and then from array in each object
		    		    // and put the data into the table array
					    unListedElements.removeAllElements();
					    UcListUtil.decomposeList(response[i][0].toString(), 
					        unListedElements);
					    for (int k = 0; k < tempNum; k++) {
					        // Model columns 1, 5, 16, 17 and 18 (PPID, GroupID, Size, Priority,
					        // Nice) fall through to Integer, so they sort numerically. Every other
					        // column not listed below keeps the raw list element. A value that is
					        // not a number throws and ends in the catch path.
					        switch(i) {
					            case(1):;
					            case(5):;
					            case(16):;
					            case(17):;
					            case(18):
					                // add ints to the table array as Integer type objects
					                tableArray[k][i] = (Object) Integer.valueOf(
					                    unListedElements.elementAt(k).toString());
					                break;
	    	    	    	    case(State_COLUMN_ID):  
				        	        // Only the states S, O, R, I, Z, T and X are counted; any
				        	        // other state is stored but appears in no summary total. O
				        	        // feeds the "running" total and R the "runnable" total. For
				        	        // example, states O,S,S,R give running 1, sleeping 2, runnable
				        	        // 1.
				        	        if ("S".equals(unListedElements.elementAt(k).
				        	            toString()))
					        	        sleep++;  
					            else if ("O".equals(unListedElements.elementAt(k).
					                toString()))
						            process++;
       					        else if ("R".equals(unListedElements.elementAt(k).
       					        	toString()))
	    	           			    run++;
						        else if ("I".equals(unListedElements.elementAt(k).
						        	toString()))
	       					 	    idle++;
         				        else if ("Z".equals(unListedElements.elementAt(k).
         				        	toString()))	
	    	    				    zombie++;
         				        else if ("T".equals(unListedElements.elementAt(k).
         				        	toString()))	
	    	         	 		    trace++;
         				        else if ("X".equals(unListedElements.elementAt(k).
         				        	toString()))	
	    	         		    	sxbrk++;
	        		    		tableArray[k][i] = 
	        		    		    unListedElements.elementAt(k);		       	    						
						        break;
				            case(CPUPct_COLUMN_ID):
				            case(MemoryPct_COLUMN_ID):
					            // add floats to the table array as Double type objects
				                tableArray[k][i] = (Object) Double.valueOf(
				                    unListedElements.elementAt(k).toString());			            
	        				    break;
	    				        default:
						        tableArray[k][i] = unListedElements.elementAt(k);		    
					        }
				        }
		    		}		    		

   		    		// fill the table with full dataset
	        		tableModel.setDataVector(tableArray, columnHeaders);

				    // set renderer for each column and fill hiddenColumns
	        		for (int i = 0; i < columnHeaders.length; i++){        		    
				        // Columns are looked up by header text, so the translated headers must be
				        // distinct. A missing bundle key still yields a distinct "columnHeadersN".
				        TableColumn column =    	table.getColumn(columnHeaders[i]); 
				        column.setCellRenderer(defaultCellRenderer);
				        hiddenColumns.addElement(column);
				        if (i == CommandLine_COLUMN_ID) {
				            column.setWidth(350);
				            column.setPreferredWidth(350);
				        }
				        else {
				            column.setWidth(100);
				            column.setPreferredWidth(100);
				        }
			        }

                    // reshuffle old columns if this is second&+ update
                    
				    // if the previous data set is valid, remove columns
				    // and then add them in saved order if they are selected
				    if (validTableData) {
				        // remove columns:
          				for (int i = 0; i < columnHeaders.length; i++) {				        			        
           				    TableColumn column = 
           				    	table.getColumn(columnHeaders[i]); 
            				table.removeColumn(column);				           
        		    	}
	    			    // now reorder them:
					    for (int i = 0; i < numberOfSelectedColumns; i++) 
	                        table.
	                            addColumn(
	                                (TableColumn)hiddenColumns.
	                                    elementAt(columnPositions[i] ));
	                }
					
					else {				        
				        // else there was no valid data before, so remove
				        // hidden columns if any are indeed hidden
			 		    for (int i = 0; i < columnHeaders.length; i++) {
			     		    TableColumn column = table.getColumn(columnHeaders[i]);
			     		    if (!columnSelection[i])
		      		   	 	    table.removeColumn(column);
			     	    }				    			    
					}
					
				    // Auto-resize is off so columns keep their set widths and the table scrolls
				    // horizontally.
				    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				    // The viewport height is 50 plus 5 spare rows beyond the data. For example,
				    // 100 rows at 16 px give 50 + 105*16 = 1730.
				    if (table.getColumnCount() == 0)
	    			    table.
	                        setPreferredScrollableViewportSize(new Dimension(
	                            table.getColumnModel().getTotalColumnWidth(),0));
				    else
	    			    table.
	                        setPreferredScrollableViewportSize(new Dimension(
	                            table.getColumnModel().getTotalColumnWidth(), 
	                                50 + (5 + table.getRowCount()) *
		                        	table.getRowHeight()));
           			sorterModel.sortByLastSortedColumn();
           			processRowSelected = true;
	        		selectedRowNumber = 0;
	        		// The previously selected PID is searched for in the new, sorted rows. If the
	        		// process is gone, row 0 is selected. getModel() returns the sorter, so column
	        		// 0 is the PID whatever the view order.
	        		for (int i = 0; i < table.getRowCount(); i++) {
	        		    if (selectedPID == Integer.
	        		        parseInt(table.getModel().getValueAt(i, 0).toString())){
	        		        selectedRowNumber = i;
	        		        break;
	        		    }
	        		}
   		    		table.getSelectionModel().setSelectionInterval(
   		    			selectedRowNumber, selectedRowNumber);
					validTableData = true; 

					postStatus(getI18NString("statusMsg_TableDone"));
					updateProcessInfo();
				    summaryArea.invalidate();

					sb = null;
					sb = new StringBuffer();
					sb.append(getI18NString("summaryTotal"));
					sb.append(Integer.toString(tempNum));
					sb.append("\t");
					sb.append(getI18NString("summaryRunning"));	
        			sb.append(Integer.toString(process));
					sb.append("\t");
		       		sb.append(getI18NString("summarySleeping"));	
					sb.append(Integer.toString(sleep));
    			    sb.append("\t");
			        sb.append(getI18NString("summaryRunnable"));	
 					sb.append(Integer.toString(run));
			        sb.append("\n");
					sb.append(getI18NString("summaryIdle"));	
        			sb.append(Integer.toString(idle));
					sb.append("\t");
		       		sb.append(getI18NString("summaryZombies"));	
					sb.append(Integer.toString(zombie));
    			    sb.append("\t");
    			    sb.append(getI18NString("summaryTraced"));	
					sb.append(Integer.toString(trace));
					sb.append("\t");
    			    sb.append(getI18NString("summarySxbrk"));	
					sb.append(Integer.toString(sxbrk));
			        sb.append("\n");
					updateSummaryInfo();
					postStatus("");
				}
			}
		    catch (Exception e){
			    postStatus(getI18NString("statusMsg_ModuleLoaded"));
			    Vector tempData = new Vector();		
			    tempData.addElement(new String(
			    	getI18NString("statusMsg_ModuleLoaded")));
			    Vector columnName = new Vector();	
			    columnName.addElement(new String(
			    	getI18NString("errorColumnHeader")));		
			    tableData.addElement(tempData);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);  	    		    	
    		    tableModel.setDataVector(tableData, columnName);
    			table.setPreferredScrollableViewportSize(new Dimension(
    				panelWidth,
    				panelHeight));
    			processRowSelected = false;
			    validTableData = false;
				disableMenus();
   		    	clearTextAreas();
			}
		}
	
		processing = false;
	
	}

	public void postStatus(String message) {
	    
		// Status posts are ignored until a status label is set, and after destructService.
		if (statusMsg != null) {
		    statusMsg.setText(message);
		    statusMsg.invalidate();
		    statusMsg.getParent().validate();
		}
	}

    /**
	  * Creates URL for process detail request, sends it, and displays the
	  * output in the text box.
	  */
	public void probeSyMONServer(int thisPID){

	    String command = commandBox.getSelectedItem().toString();  
	    updatePIDField(thisPID);
	    
	    // if text is 'None' then do nothing
	    if (command.equals(getI18NString("commandBoxItem_None"))) {
	        processTextArea.setText(
	        	getI18NString("processTextAreaNoOutputMessage"));	    
	        processTextArea.invalidate();
	        processTextArea.getParent().invalidate();
	        return;
	    }
	    
	    String probeURL = new String("snmp://" + agentHost + ":" + agentPort +
		    "/mod/tools-adhocs/users" + "?runadhoccommand." + command);
	    
	    // pass thisPID as argument for process script
	    String[] args = new String[1];
	    args[0] = Integer.toString(thisPID);
	    
	    // sockets to handle streams
	    Socket[] sockets = null;
	    
	    try {
	        // sockets[0] carries stdout and sockets[1] carries stderr. On failure the error text
	        // stays shown and sockets remains null, so the method returns below.
	        sockets = reqHandle.probeConnectWithStderr(probeURL, args);
	    }
	    catch (Exception e){
	        processTextArea.setText(
	        		getI18NString("processTextAreaTryAgainMessage") + e.toString());
	    	processTextArea.invalidate();
	    	processTextArea.getParent().invalidate();		
	    }
	    if (sockets == null) return;

	    InputStreamReader isr = null;
	    BufferedReader br = null;
	    
	    // if sockets opened without exceptions, collect the data and
  	    // display it in the text area
  	    try{	        
  	        // first deal with stdout    	    
	        isr = new InputStreamReader
	            (sockets[0].getInputStream());	
    	    br = new BufferedReader(isr);    
    	    StringBuffer temp = new StringBuffer();
    	    String buf;

	        // store all the output from the fifo stream
	        while ((buf = br.readLine()) != null)
	            temp.append(buf).append("\n");
	        
            // stdout is displayed only while at least one column is visible.
            if (table.getColumnCount() != 0) {

    	    	processTextArea.invalidate();
    	    	processTextArea.setText(temp.toString());	
    	    	processTextArea.getParent().invalidate();	
	    	    processTextArea.getParent().doLayout();	
    	    }
    	    
	        // now for stderr
    	    isr = new InputStreamReader
	            (sockets[1].getInputStream());	
    	    br = new BufferedReader(isr);    
    	    temp = new StringBuffer();
	        boolean hasOutput = false;
	        
	        // assume error output
	        while ((buf = br.readLine()) != null) {
	            temp.append(buf).append("\n");
	            hasOutput = true;
	        }
	                    	    
	        if (hasOutput) {

	        	processTextArea.invalidate();
	        	processTextArea.setText(temp.toString());	
	        	processTextArea.getParent().invalidate();	
	        	processTextArea.getParent().doLayout();	
	        }
	        
  	    	textScroller.getVerticalScrollBar().setValue(0);
	    	textScroller.validate();  


	    }
	    catch (Exception e) {}
	    
	    // make sure to close the sockets
	    try {
		    sockets[0].close();  
                    sockets[1].close();
	  	} 
	    catch (Exception e) {}
		
	}

	public void setAgentHost(String host){
		// host must not be null; copying it throws otherwise.
		agentHost = new String(host);
	}

	public void setAgentPort(int port){
		agentPort = port;
	}

	public void setPanelHeight(int height) { panelHeight = height; }

	public void setPanelWidth(int width) { panelWidth = width; }

	/**
	* set the parent frame
	*/
	public void setParentFrame(JFrame parent) {
	    rootContainer = parent;
	  }
	
	/**
	* Method to set the symon app handle
	*/
    public void setRawDataRequestHandle(SMRawDataRequest h){
	    reqHandle = h;
	    // This must be called before init, because isModuleLoaded uses mReq.
	    mReq = new SMModuleRequest(h);
	}
	
	public void setSortCol(boolean col){
	    setSortCol = col;
	}
	
	public void setSortColumn(int col){
	    sorterModel.setLastSortedColumn(col);
	}
	
	public void setViewColumnClicked(boolean b){
		viewColumnClicked = b;
	}
	
	public void setWindowStatusField(Object m) {
		// m must be a JLabel or null.
		statusMsg = (JLabel)m;
	}

	public void startRequest(){

        // start process table data update stuff
	    if (processUpdateThread == null){

		    try{
		        processUpdateThread = reqHandle.getURLValue(snmpURLArray, 
		        	"90", updateBean, "processDataUpdate");

		    } catch (SMAPIException e){
			    UcDDL.logErrorMessage("Error creating process tab data " + 
			    "request: " + e);
		    }	
	    }
	    
	    // start module status update stuff
	    if (moduleStatusThread == null){
	        
	    	// The module status request watches the whole process-details module, separately from
	    	// the table data request.
	    	SMAlarmStatusRequest alarmRequest = 
               			new SMAlarmStatusRequest(reqHandle);

		    String moduleURL = new String("snmp://" + agentHost + ":" + 
			    agentPort + "/mod/process-details");
			   
		    try{
		        moduleStatusThread = 
		            alarmRequest.getTopAlarmStatusRequest(moduleURL, "15",
		             new ProcessModuleStatusThread(this), "moduleStatusUpdate");
		    } catch (SMAPIException e){
			    UcDDL.logErrorMessage(
			    	"Error creating process module status request: " + e);
		    }
	    }
	}

	/**
	 * Stops outstanding requests.
	 */
	public void stopRequest(){
	    
	    // if there is an outstanding request, stop it
	    if (processUpdateThread != null) {
			try {
				reqHandle.removeURLRequest(processUpdateThread);
				// The handle is cleared only when removal succeeds. After a failed removal,
				// startRequest will not create a new subscription.
				processUpdateThread = null;
			} 
			catch (SMAPIException e) {
			    UcDDL.logErrorMessage(
			        "Error removing process tab data request: " + e);
			}
	    }
	    
	    // if there is an outstanding request, stop it
	    if (moduleStatusThread != null) {
			try {
				reqHandle.removeURLRequest(moduleStatusThread);
				moduleStatusThread = null;
			} 
			catch (SMAPIException e) {
			    UcDDL.logErrorMessage(
			        "Error removing process module status request: " + e);
			}
	    }
	}
	
	public void updatePIDField(int pid){
	    if(table.getColumnCount() != 0){
            pidField.setText(Integer.toString(pid));
        	pidField.invalidate();
        	pidField.getParent().validate();
        }
	}
	
	public void updateProcessInfo(){
	    
	    if(!validTableData)
		return;

		// pid of the row currently selected in the table
		int thisPID = 
			Integer.parseInt(table.getModel().
				getValueAt(selectedRowNumber, PID_COLUMN_ID).toString());

	    // if the pid in the text field is the same as in the table, do nothing
	    try {
	        // While the field reads "None" the parse throws, and a probe is sent. When the field
	        // already shows this PID, no probe is repeated on each table refresh.
	        if (Integer.parseInt(pidField.getText()) == thisPID)
	            return; 
	    }
	    // if an exception is thrown, the text field has not been initialized yet
	    catch(Exception e){}
	    
	    // make a call to get details about the process clicked on
        probeSyMONServer(thisPID);   
	}
	
	public void updateSummaryInfo(){
	    if(table.getColumnCount() != 0){
	        summaryArea.setText(sb.toString());
	    	summaryArea.invalidate();
		    summaryArea.getParent().validate();
	    }
	}
	
	class ViewColumnItemListener implements ItemListener {
		public void itemStateChanged (ItemEvent e) {   
		    
		    // if table is empty (i.e. prevent numerous repaints, do nothing
		    if(hiddenColumns.size() == 0)
		        return;
		        
		    viewColumnClicked = true;
		    
		
		    TableColumn column = null;
		    Object eventSource = e.getSource();
		    String resourceString = ((JCheckBoxMenuItem)eventSource).getText(); 
		    
			// if the 'Show All' option is chosen  
			if (resourceString.equals(getI18NString("columnsMenuAll"))) {				

			    // if the original viewable selection is being shown, turn 'On' 
			    // all columns	  		
	  			switch(e.getStateChange()){				
	  			    case(ItemEvent.SELECTED):										
						boolean start = false;
						// When no column was visible, the details and summary are refreshed below,
						// since they were suppressed while the table was empty.
						if (table.getColumnCount() == 0)
		    				start = true;		
						for (int i = 0; i < columnHeaders.length; i++){  				
							if(!columnSelection[i]){ 
							    column = (TableColumn)hiddenColumns.elementAt(i);
				  			    // Each flag is set before its menu item's state changes, because
				  			    // setState fires a nested item event on that column's item. The
				  			    // nested event then returns early at the columnSelection guard
				  			    // instead of adding or removing the column a second time.
				  			    table.addColumn(column);
								columnSelection[i] = true;	
								((JCheckBoxMenuItem)columnsMenu.getItem(i)).
									setState(true);							       																									
							}				
						}
			    			    			
		  				table.setPreferredScrollableViewportSize(new Dimension(
		    					table.getColumnModel().getTotalColumnWidth(),  
									50 + (5 + table.getRowCount()) * table.getRowHeight()));
		  				table.getParent().invalidate();
		  				table.getParent().validate();						
						 
						if (start) {
							updateProcessInfo();	
							updateSummaryInfo();			
						}
	    			  	break;
	    			  		
	  				    // if user has clicked item to turn all off	
				        case (ItemEvent.DESELECTED):					
					    	for (int i = 0; i < columnHeaders.length; i++){  												 
							    if(columnSelection[i]){
								    column = table.getColumn(columnHeaders[i]);		
									hiddenColumns.setElementAt(column, i);															
									table.removeColumn(column); 
									// This flag is cleared before setState(false) for the same
									// reason: the nested DESELECTED event then finds the column
									// already hidden and returns.
									columnSelection[i] = false;	
									((JCheckBoxMenuItem)columnsMenu.getItem(i)).
										setState(false);					
							   }
						   }
						// restore the default columns
						for (int i = 0; i < columnHeaders.length; i++) {
						    if(defaultSelection[i]) {
								table.addColumn((TableColumn)hiddenColumns.
									elementAt(i));
								// The flag is set before setState(true), so the nested SELECTED
								// event for this item sees the column as shown and does nothing.
								columnSelection[i] = defaultSelection[i];
								((JCheckBoxMenuItem)columnsMenu.getItem(i)).
									setState(true);         	
							}
						}							
					   
					    table.setPreferredScrollableViewportSize(
						    new Dimension(
							    table.getColumnModel().
								    getTotalColumnWidth(),
									    50 + (5 + table.getRowCount()) * 
									    	table.getRowHeight()));
	    				getParent().invalidate();
	    				getParent().validate(); 	
	    			
	    			    break;
	    			
	    			 default:				
	    		}  
	    	}

	    	// if a specific column has been clicked (not 'All'), add show/remove it
	    	else {  
	    		for(int i = 0; i < columnHeaders.length; i++){
				    String columnHeader = columnHeaders[i];		
					if (resourceString.equals(columnHeader)){
					    switch(e.getStateChange()) {					    
							case(ItemEvent.SELECTED):
								// This guard also absorbs the nested events fired by the 'All'
								// branch's setState calls, since that branch updates
								// columnSelection first.
								if(columnSelection[i])
								    return;								
								column = (TableColumn)hiddenColumns.elementAt(i);
								table.addColumn(column);  
								columnSelection[i] = true;
								// addColumn appends at the end, so the new column's model index is
								// recorded at the last view position.
								columnPositions[table.getColumnCount()-1] = i;  
								table.setPreferredScrollableViewportSize(new Dimension(
									table.getColumnModel().getTotalColumnWidth(),  
									50 + (5 + table.getRowCount()) * table.getRowHeight()));
								getParent().invalidate();
		  						getParent().validate(); 
	 							// When this becomes the only visible column, the details and
	 							// summary suppressed while the table was empty are refreshed.
	 							if (table.getColumnCount() == 1){
									updateProcessInfo();	    	
									updateSummaryInfo();
								}
								return;						   
								
							case(ItemEvent.DESELECTED):  		
								if(!columnSelection[i])
								    return;
					            column = table.getColumn(columnHeaders[i]);
					         	// The column is kept in hiddenColumns so re-showing it restores
					         	// the same object and width.
					         	hiddenColumns.setElementAt(column, i);										
        					    table.removeColumn(column);
        					    columnSelection[i] = false;   					 
        		    	 	    if (table.getColumnCount() != 0)	
	    					        table.setPreferredScrollableViewportSize(new Dimension(
		    					        table.getColumnModel().getTotalColumnWidth(),  
							            50 + (5 + table.getRowCount()) * table.getRowHeight()));								    					  
						        else 	 	    
        					        table.setPreferredScrollableViewportSize(new Dimension(
	        					        table.getColumnModel().getTotalColumnWidth(), 0)); 
        					        
	        			  		getParent().invalidate();
		  						getParent().validate();
		  						// Hiding the last column clears the details, because nothing is
		  						// left to select.
		  						if (table.getColumnCount() == 0)
		  				 	        clearTextAreas();
		  						return;
							 default:			
					 	}								  		 	
		      		}	
			    }
	     	}
		}
	}
	
	class ProcCommandActionListener implements ActionListener { 
		public void actionPerformed(ActionEvent e) {
			viewColumnClicked = true;
			if(processRowSelected){
    			// pid of the row currently selected in the table
    			int thisPID = Integer.
    			    parseInt(table.getModel().getValueAt(selectedRowNumber,
    				    PID_COLUMN_ID).toString());
    			// The command is re-run on the selected row whenever a different command is
    			// chosen.
    			if (thisPID != -1) 
				    probeSyMONServer(thisPID);
			}
		}
	}
	
    static class TableMouseListener extends MouseAdapter {
    
    	/**
    	 * Reads the panel's package-private table and selection fields directly.
    	 */
    	private final SymonProcessPanel owner;
    
        TableMouseListener(SymonProcessPanel owner){
            this.owner = owner;
        }
        
        public void mouseClicked(MouseEvent event){
        	
            if(!owner.isValidTableData())
    		    return;
    
			// get information about which cell was clicked
    		Point p = new Point(event.getX(), event.getY());
    		int selectedRow = owner.table.rowAtPoint(p);
    
    		// rowAtPoint returns -1 for a click below the last row. Clicks are ignored while every
    		// column is hidden.
    		if(selectedRow == -1 || owner.table.getColumnCount() == 0) return; 
    		owner.processRowSelected = true;
    		owner.selectedRowNumber = selectedRow;
    		
    		// store pid of currently selected row for race condition recovery
    		owner.selectedPID = Integer.
      			parseInt(owner.table.getModel().getValueAt(selectedRow,
      				owner.PID_COLUMN_ID).toString());
      				
      		// start thread to send probe for selected process
      		owner.probeRunnable.setPID(owner.selectedPID);	
      		// The probe runs on its own thread so the click handler does not block on the socket
      		// reads. All clicks share one ProbeRunnable, whose PID is set just before start.
      		new Thread(owner.probeRunnable, "processProbeThread").start();    		 	        	       		     
        }
    }
    
    static class SummaryArea extends JTextArea{
    	
    	private final SymonProcessPanel owner;    	
    	Vector stringVector;
    	int lines;    	
    	
    	public SummaryArea(SymonProcessPanel owner, int i, int j){
    	    super(i, j);
    	    this.owner = owner;
    	    lines = 0;
    	}
    	
    	/**
    	 * setText must run before append, because stringVector is created there.
    	 */
    	public void append(String output){
    	    stringVector.addElement(output);
    	    lines++;
    	    this.repaint();
    	}
    	
    	public void paint(Graphics g){

    	    // create fonts and get font metrics
    	    Font plain = getFont();
    	    Font bold = new Font(plain.getName(), Font.BOLD, plain.getSize());
    	    FontMetrics bFontMetrics = g.getFontMetrics(bold);
    	    FontMetrics pFontMetrics = g.getFontMetrics(plain);
    	    
    	    setBackground(Color.white);
    	    
    	    // set y position for first string
    	    g.setFont(bold);
    	    // Lines advance by font ascent only. For example, an ascent of 12 places the title at
    	    // y=17 and the first line at y=29.
    	    int yPos = 5;
    	    yPos += bFontMetrics.getAscent();
    	    g.drawString(owner.getI18NString("summaryAreaTitle"), 5, yPos);
    	    
    	    // set y position for next string
    	    yPos += pFontMetrics.getAscent();
    	    
    	    // write rest of strings
    	    g.setFont(plain);
    	    for (int i = 0; i < lines; i++){
    	        String temp = (String)stringVector.elementAt(i);   	        
    	        g.drawString(temp, 5, yPos);
    	        yPos += pFontMetrics.getAscent();
    	    }
    	}
    	
    	public void setText(String output){
    	    if(stringVector != null)
    	        stringVector.removeAllElements();
    	    stringVector = new Vector(5);
    	    stringVector.addElement(output);
 		    lines = 1;
    	    this.repaint();
    	}
    	
    	/**
    	 * Painting directly, without the default background clear.
    	 */
    	public void update(Graphics g){
    	    paint(g);
    	}
    }
}
