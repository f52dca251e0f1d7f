package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyEntityViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationEvent;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.shells.CvBaseShell;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * This class implements a presentation view which searches a managed domain
 * for managed objects having unacknowledged alarms which have a status
 * matching one or more specified status levels.
 */
public class CmTopologyAlarmSearch extends Component 
	implements AwxServiceManager, Runnable, 
		MouseListener, ListSelectionListener, CvPresentationView {

	//// Instance Variables/////////////////////////////////////////
	// SMAPI handle
	private SMTopologyRequest RequestHandle = null;

	// Service provider used for launching AWX services
	private AwxServiceProvider SvcProvider = null;

	// Thread on which the search is conducted
	private Thread SearchThread = null;

	// Buttons
	private AbstractButton StopButton;
	private AbstractButton DetailsButton;
	private AbstractButton SortButton;
	private AbstractButton RefreshButton;

	// Labels
	private JLabel AlarmTypeLabel;
	private JLabel DomainLabel;
	private JLabel ListStatusLabel;

	// The table, and it's contents.  Element 0 of TargetMatches
	// is a vector of Strings, the "to here" portion of node paths.
	// Element 1 holds the entity view data of matching objects,
	// element 2 their node descriptors, element 3 their alarm
	// status data and element 4 their alarm strings
	private JTable DisplayTable;
	private CmTopologyPath DomainRootPath;
	/**
	 * The five vectors are parallel: row n of the table is index n in every one of them, so they
	 * must always grow and be reordered together. Elements 1 to 4 come from slots 0 to 3 of each
	 * match returned by the topology search.
	 */
	Vector TargetMatches[] = new Vector[5];

	// parameters defining the search
	private String[] alarmType = null;  // types of alarm being looked for
	private String alarmTypeLabelText = null;  // text for alarm type label

	// Listener
	private CvBaseShell Listener = null;

	// The model for the table
	private TableModel model = null;

	// Separators
	private JSeparator TopSeperator = null;
	private JSeparator BottomSeperator = null;

	//flags
	private boolean initialized = false;
	private boolean cancelPressed = false;

	//the sort dialog
	private JDialog sortDialog = null;
	private JRadioButton timeButton = null;
	private JRadioButton statusButton = null;
	private JButton okButton = null;
	private String searchMode = null;

	//////Service methods//////////////////////////////////////
	/**
	 * Context popup listeners are not supported; does nothing.
	 */
	public void addCvContextPopupListener(CvContextPopupListener listener) {
	}

	/**
	 * Sets the navigationListener of the selected object. Occurs when a link is
	 * navigated to.
	 */
		 
	public void addCvNavigationListener(CvNavigationListener listener) {
		// A listener that is not a CvBaseShell throws ClassCastException here.
		Listener = (CvBaseShell)listener;
	}
		
	/**
	 * Causes the search to begin executing on a separate thread
	 */
	public void beginSearch() {
		RefreshButton.setEnabled(false);
		SortButton.setEnabled(false);
		/*
		 * Icon
		 */
		if (!initialized){ 
			Image i = SMAlarmStatusRequest.getStatusOverlay(alarmType[0], false);
			ImageIcon img = new ImageIcon(i);
			Color alarmColor = SMAlarmStatusRequest.getStatusColor(alarmType[0]);
			AlarmTypeLabel.setIcon(img);
			AlarmTypeLabel.setText(alarmTypeLabelText);
			// Put the domain name in it's label 
			
			DomainLabel.setText(UcInternationalizer.translateKey(
				"base.console.ConsoleTopology:alarmsearch.domainlabel") + " " + DomainRootPath.toString());
			TopSeperator.setForeground(alarmColor);
			BottomSeperator.setForeground(alarmColor);
			initialized =true;
		}
		
		// Create a search thread
		synchronized (this) {
			// The check and the assignment happen under the lock so that two calls cannot both
			// start a thread. Setting SearchThread to null elsewhere is the only way a running
			// search is told to stop.
			if (SearchThread != null) {
				return;  // already running
			}
			SearchThread = new Thread(this,"search");
		} 
		
		// Activate the stop button and start the thread
		StopButton.setEnabled(true);
		SearchThread.start();
	}
	/**
	 * Called to indicate that the user has requested to launch a details
	 * window for the selected table item.
	 */
	public void launchDetailsWindow() {
	
		// Check if something is selected
		int selectedRow;		
		selectedRow = DisplayTable.getSelectedRow();
		if ( selectedRow < 0 ) {
			return;
		}
		
		// Get the alarm summary string
		String alarmString = (String)TargetMatches[4].elementAt(selectedRow);
		// Get the view data for the selected item
		SMTopologyEntityViewData tedv = 
			(SMTopologyEntityViewData)TargetMatches[1].elementAt(selectedRow);
		// Get the node descriptor of the object
		String nodeDescriptor = (String)TargetMatches[2].elementAt(selectedRow);
			
		// Set the navigation event
		CvNavigationEvent navEvent = new CvNavigationEvent(this, 
                	tedv.getEntityDesc(),
                	tedv.getFamilyCommands().getNavigateSpec(),
                	nodeDescriptor,
                	tedv.getNavigationUrl(),
                	tedv.getTargetUrl(),
                	new String[] { tedv.getEntityId() },   // User Object
                	new String[] { tedv.getEntityDesc() },  // UserObject names
                	new String[] { tedv.getNavigationUrl() });

		// Set the parameters
		String params[] = { "preferredTab=details-alarm-manager-help"};
		navEvent.setParams(params);

		if (Listener != null) {
			Listener.navigationOccurred(navEvent);
		}
	}
	/**
	 * Handles mouse clicked events.  Launches the Details window 
	 * if selected row is double clicked.
	 */
	public void mouseClicked(MouseEvent event) {
	
		// Only process double clicks
		if ( event.getClickCount() <= 1 ) {
			return;
		}
		
		// Launch the details window
		launchDetailsWindow(); 
	}
	/**
	 * Handles mouse entered events.
	 */
	public void mouseEntered(MouseEvent event) { }
	/**
	 * Handles mouse exited events.
	 */
	public void mouseExited(MouseEvent event) { }
	/**
	 * Handles mouse pressed events.
	 */
	public void mousePressed(MouseEvent event) { }
	/**
	 * Handles mouse released events.
	 */
	public void mouseReleased(MouseEvent event) { }
	/**
	 * Sets the AwxServiceProvider manager uses to launch messages.
	 */
	public void registerServiceProvider(AwxServiceProvider serviceProvider) {
		SvcProvider = serviceProvider;
		if (SvcProvider == null) {
			// Dropping the service provider also signals a running search to stop.
			SearchThread = null;
		}
	}
	/**
	 * Context popup listeners are not supported; does nothing.
	 */
	public void removeCvContextPopupListener(CvContextPopupListener listener) { }
	 
	/**
	 * Removes the navigationListener from the selected object
	 */
	public void removeCvNavigationListener(CvNavigationListener listener) {
		// The argument is ignored; whatever listener is held is cleared.
		Listener = null;
	}
	/**
	 * Searches the target paramter set for matches.
	 * This is the main execution method.
	 */
	public void run() {
	
		// Initialase the table data structure
		TargetMatches[0] = new Vector();
		TargetMatches[1] = new Vector();
		TargetMatches[2] = new Vector();
		TargetMatches[3] = new Vector();
		TargetMatches[4] = new Vector();
		
		// local variables
		boolean topErrorOccurred = false;
		boolean topAccessError = false;
		String topAccessMessage = UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:search.noaccess");
		String topAccessTitle = UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:search.noaccess.title");
		CmTopologyPath curTopologyPath;
		Vector matchVector;  // working vector of view data
		Vector hierarchyMatchVector;  // working vector of hierarchy view data
		Vector unexaminedTopologyPaths = new Vector();
		Vector snapShots = new Vector();
		
		Hashtable snapShot;
		// Paths and snapshots form two parallel queues. Each queued path carries its own set of
		// node URLs already visited on the way to it, so loop detection is per branch. A node
		// reachable by two separate branches is searched once on each.
		unexaminedTopologyPaths.addElement(DomainRootPath);
		snapShots.addElement(new Hashtable());
			
		// String values
		String nodeUrl;
		String seeking = UcInternationalizer.translateKey("base.console.ConsoleTopology:search.working"); 
		String searchMessage = " ";
		String searchCountKey = "base.console.ConsoleTopology:search.count"; 
		String searchCountFormat = UcInternationalizer.translateKey(searchCountKey); 
		String events[] = new String[1];
		events[0] = seeking;
		
		// Post message
		if (SvcProvider != null) {
			SvcProvider.triggerService("message",events);
		}	
		
		//ListStatusLabel
		String none = UcInternationalizer.translateKey("base.console.ConsoleTopology:search.none"); 
		ListStatusLabel.setText(none);
			
		//Recursive search loop
		while (unexaminedTopologyPaths.size() != 0) {
			SMTopologyEntityViewData tedv;		
			matchVector = new Vector();
			hierarchyMatchVector = new Vector();
			try {
				//Get the next Topology path string
				curTopologyPath = 
					(CmTopologyPath)unexaminedTopologyPaths.elementAt(0);
					
				nodeUrl = curTopologyPath.getEnd().getNodeUrl();
                                // Standardizing the URL lets the same node, written in different
                                // forms, match its entry in the visited set.
                                nodeUrl = UcURL.standardizeURL(nodeUrl);
                                
				// break if I have already traversed this node
				snapShot = (Hashtable)snapShots.elementAt(0);
				if (snapShot.containsKey(nodeUrl)) {
					//discard and try again
					unexaminedTopologyPaths.removeElementAt(0);
					snapShots.removeElementAt(0);
					// This branch removes the queue heads itself, so the removal at the bottom of
					// the loop is skipped for it.
					continue;
				}
				snapShot.put(nodeUrl,nodeUrl);				
				
				// issue the search command
				RequestHandle.topologyAlarmSearch(nodeUrl,
					UcListUtil.composeList(alarmType), 
					matchVector, 
                                        hierarchyMatchVector);
					
				// Set the end item of each match and update display
				searchMessage = searchMessage + ".";
				for(int i = 0; i < matchVector.size(); i++) {
					Vector v = (Vector)matchVector.elementAt(i);
					tedv = (SMTopologyEntityViewData)v.elementAt(0);
					CmTopologyPath leadNode = new CmTopologyPath(curTopologyPath);
					leadNode.push(tedv.getEntityId(), tedv.getEntityDesc(), 
						tedv.getTargetUrl());
					TargetMatches[0].addElement(leadNode.getNextStep().toString());
					TargetMatches[1].addElement(tedv);
					TargetMatches[2].addElement(v.elementAt(1));
					SMAlarmStatusData asd = (SMAlarmStatusData)v.elementAt(2);
					TargetMatches[3].addElement(asd);
					TargetMatches[4].addElement(v.elementAt(3));
				}
				//update the ListStatusLabel
				if (TargetMatches[0].size()==1){
					String listStatusText = UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:search.countone"); 				
					ListStatusLabel.setText(listStatusText);
				}else if (TargetMatches[0].size()>1){
					ListStatusLabel.setText(MessageFormat.format(
					searchCountFormat,
					new Object[] {new Integer(TargetMatches[0].size())}) );
				}
				// Update contents of table
				DisplayTable.revalidate();
				DisplayTable.repaint();

				// Add the navigable domains
				for(int i = 0; i < hierarchyMatchVector.size(); i++) {
					SMHierarchyViewData hvd = 
						(SMHierarchyViewData)hierarchyMatchVector.elementAt(i);
					CmTopologyPath leadNode = new CmTopologyPath(curTopologyPath);
					leadNode.push(hvd.getObjectId(), hvd.getName(), 
						hvd.getTargetUrl());
					unexaminedTopologyPaths.addElement(leadNode);
					// Each child gets a copy of the parent's visited set, which already contains
					// the current node. The copy keeps sibling branches from sharing or altering
					// each other's history.
					snapShots.addElement(snapShot.clone());
				}
			} catch (SMAPIException smapie) {
				// reason code 1: access to the node was denied
				if (smapie.getReasonCode() == 1) {
					// The head of the queue is still the failing path here, because it is only
					// removed at the bottom of the loop. Denied paths are collected and shown
					// together once the search ends.
					topAccessMessage += '\n' + 
						((CmTopologyPath)unexaminedTopologyPaths.elementAt(0)).toString();
					topAccessError = true;
				} else {
					searchMessage = searchMessage + ".";
					// Any other failure only marks the search as completed with errors. No
					// children are queued for that node, and the search goes on with the next
					// path.
					topErrorOccurred = true;
				}
			}
			// Post message
			events[0] = seeking + searchMessage;
			if (SvcProvider != null) {
				SvcProvider.triggerService("message",events);
			}
			// The message gains one dot per node. For example, " " plus ten dots is 11 characters,
			// so it resets to " " and progress never shows more than ten dots.
			if(searchMessage.length() >  10) {
				searchMessage = " ";
			}
			// A stop request is seen only between nodes, so it takes effect once the current
			// request has returned. Breaking before the removals leaves the queues unfinished, but
			// they are local and discarded.
			if ( SearchThread == null ) {
				break;
			}
			unexaminedTopologyPaths.removeElementAt(0);  
			snapShots.removeElementAt(0);
		}
		
		// Post completion message
		if ( SearchThread == null ) {
			events[0] = 
				"base.console.ConsoleTopology:search.interrupt";
			if (SvcProvider != null) {
				SvcProvider.triggerService("messageBell",events);
			}
		} else if (topErrorOccurred) {
			events[0] = 
				"base.console.ConsoleTopology:search.completeerr";
			if (SvcProvider != null) {
				SvcProvider.triggerService("messageBell",events);
			}
		} else {
			events[0] = 
				"base.console.ConsoleTopology:search.complete";
			if (SvcProvider != null) {
				SvcProvider.triggerService("message",events);
			}
		}
		
		// Report any nodes that could not be traversed due to permissions
		if (topAccessError) {
			String[] opts = new String[1];
			opts[0] = UcInternationalizer.translateKey(
				"base.console.ConsoleGeneric:standard.ok");
			// The dialog is modal and shown from the search thread. Until it is dismissed, the
			// buttons stay in their search state and SearchThread stays set, so beginSearch cannot
			// start another search.
			JOptionPane.showOptionDialog(this,
				topAccessMessage,
				topAccessTitle,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null, opts, opts[0]);
		}
		
		// Restore search bar
		StopButton.setEnabled(false);
		RefreshButton.setEnabled(true);
		// Sorting needs at least two rows.
		if (model.getRowCount()> 1) { 
			SortButton.setEnabled(true);
		}
		// Clearing the thread last is what allows beginSearch to start a new search.
		SearchThread = null;	
		
		//set the search sort method to null
		searchMode = null;
		
		// Set the column mode for proper appearance
		DisplayTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
	}
	/**
	 * Sets the alarm type to search for.
	 */
	public void setAlarmType(String type) {
		String at = null;
		if( type.equals("downs") ) { 
			alarmType = new String[1];
			alarmType[0] = "DWN";
			at = "base.console.ConsoleGeneric:status.Down";
		} else if( type.equals("criticals") ) {
			alarmType = new String[1];
			alarmType[0] = "ERR";
			at = "base.console.ConsoleGeneric:status.Critical";
		} else if( type.equals("alerts") ) {
			alarmType = new String[1];
			alarmType[0] = "WRN";
			at = "base.console.ConsoleGeneric:status.Alert";
		} else if( type.equals("cautions") ) {
			alarmType = new String[1];
			alarmType[0] = "INF";
			at = "base.console.ConsoleGeneric:status.Caution";
		} else {
			// Any unrecognised type, not only an "offs" request, searches for both OFF and DIS.
			// The icon and colour use only the first code. A null type throws here.
			alarmType = new String[2];
			alarmType[0] = "OFF";
			alarmType[1] = "DIS";
			at = "base.console.ConsoleGeneric:status.Off";
		}
		alarmTypeLabelText = 
			UcInternationalizer.translateKey("base.console.ConsoleTopology:alarmsearch.header") + " " +
			UcInternationalizer.translateKey(at);
	}
	/**
	 * Sets the alarm type object. Used to let the view set the
	 * appropriate icon.
	 */
	public void setAlarmTypeLabel(Object object) {
		AlarmTypeLabel = (JLabel)object;
	}
	/**
	 * Sets the bottom seperator.
	 */
	public void setBottomSeperator(Object object) {
		BottomSeperator = (JSeparator)object;
	}
	/**
	 * Not used by this view; the request handle is set via setRequestHandle.
	 */
	public void setDataSource(SMRawDataRequest dataRequest) {
	}
	/**
	 * Sets the details button.
	 */
	public void setDetailsButton(Object object) {
		DetailsButton = (AbstractButton)object;
	}
	/**
	 * Sets the display table. Old contents are lost.
	 */
	public void setDisplayTable(Object object) {
		DisplayTable = (JTable)object;
		DisplayTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		model = new AbstractTableModel(){
			public int getColumnCount () {return 3;}
			public String getColumnName(int col){
				if( col == 0 ) {
					return UcInternationalizer.translateKey(
						"base.console.ConsoleTopology:alarmsearch.table.column1");
				}
				if( col == 1 )  {
					return UcInternationalizer.translateKey(
						"base.console.ConsoleTopology:alarmsearch.table.column2");
				}
				if( col == 2 )  {
					return UcInternationalizer.translateKey(
						"base.console.ConsoleTopology:alarmsearch.table.column3");
				}
				return null;
			}
			public int getRowCount () {
				// Before the first search the vectors are still null, so the table shows no rows.
				if ((TargetMatches == null) || (TargetMatches[0] == null)) {
					return 0;
				}
				return TargetMatches[0].size();
			}
			public Object getValueAt(int row, int col) {
				if ((TargetMatches == null) || (TargetMatches[0] == null)) {
					return null;
				}
				// Column 0 is the path text. Columns 1 and 2 are the timestamp and status message,
				// both read from the alarm status data in element 3.
				if (col == 0) return 
					TargetMatches[0].elementAt(row);
				if (col == 1) return 
					((SMAlarmStatusData)TargetMatches[3].elementAt(row)).getFormattedTimestamp();
				if (col == 2) return 
					((SMAlarmStatusData)TargetMatches[3].elementAt(row)).getStatusMessage();
				return null;
				}
		};
		//set the table to the model
		DisplayTable.setModel(model);
		DisplayTable.addMouseListener(this);
		DisplayTable.getSelectionModel().addListSelectionListener( this );
		DisplayTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		DisplayTable.getColumnModel().getColumn( 0 ).setWidth( 320 );
		DisplayTable.getColumnModel().getColumn( 1 ).setWidth( 160 );
		DisplayTable.getColumnModel().getColumn( 2 ).setWidth( 320 );
 	}
	/**
	 * Sets the domain label.
	 */
	public void setDomainLabel(Object object) {
		DomainLabel = (JLabel)object;
	}
	/**
	 * Sets the list status label object.
	 */
	public void setListLabel(Object object) {
		ListStatusLabel = (JLabel)object;
	}
	/**
	 * Not used by this view.
	 */
	public void setManagedObjectUrl(String objectName) {
	}
	/**
	 * Sets the Refresh button.
	 */
	public void setRefreshButton(Object object) {
		RefreshButton = (AbstractButton)object;
	}
	/**
	 * Sets the handle to use in the topology search requests.
	 */
	public void setRequestHandle(SMRawDataRequest connection) {
		RequestHandle = new SMTopologyRequest(connection);
	}
	/**
	 * Accepts the scroll pane; it is not retained.
	 */
	public void setScrollPane(Object object) {
		JScrollPane scrollPane = (JScrollPane)object;
	}
	/**
	 * Sets the Sort button.
	 */
	public void setSortButton(Object object) {
		SortButton = (AbstractButton)object;
	}
	/**
	 * Sets the start path to use in the search.
	 */
	public void setStartPath(String pathName) {
		// An undecodable path leaves the previous start path unchanged. The new root is built only
		// from the decoded path's end node.
		CmTopologyPath pathEntered =CmTopologyPath.decode(pathName);
		if ( pathEntered != null ) {
			DomainRootPath = new CmTopologyPath( "root", pathEntered.getNodeName(), pathEntered.getNodeUrl() );
		}
	}
	/**
	 * Not used by this view.
	 */
	public void setStdRefreshPeriod(String periodBase) {
	}
	/**
	 * Sets the stop button.
	 */
	public void setStopButton(Object object) {
		StopButton = (AbstractButton)object;
	}
	/**
	 * Sets the top seperator.
	 */
	public void setTopSeperator(Object object) {
		TopSeperator = (JSeparator)object;
	}
	/**
	 * Nothing to release on shutdown.
	 */
	public void shutdown() {
	}
	/**
	 * Allows sorting by time or by status.
	 */
	public void sort(){
		SortButton.setEnabled(false);
		cancelPressed = false;
		ButtonGroup bg = new ButtonGroup();
		timeButton= new JRadioButton(UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:alarmsearch.sort.time"));
		statusButton = new JRadioButton(UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:alarmsearch.sort.status"));
		bg.add(timeButton); bg.add(statusButton); 
		JButton cancelButton = new JButton(UcInternationalizer.translateKey(
					"base.console.ConsoleGeneric:standard.cancel"));
		 okButton = new JButton(UcInternationalizer.translateKey(
					"base.console.ConsoleGeneric:standard.ok"));
		okButton.setEnabled(false);
		JPanel centerPanel = new JPanel();
		CtMarginPanel southPanel = new CtMarginPanel(new Insets(10, 50, 10, 50));
		southPanel.setLayout(new GridLayout(1, 3));
		southPanel.add(okButton);
		southPanel.add(cancelButton);
		CtMarginPanel buttonPanel = new CtMarginPanel(new Insets(20, 10, 10, 10));
		buttonPanel.setBorder(new CompoundBorder(
			new TitledBorder(UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:alarmsearch.sort.sortby")),
			new EmptyBorder(20,20,20,20)));
		buttonPanel.setLayout(new GridLayout(2,1));
		buttonPanel.add(timeButton);
		buttonPanel.add(statusButton);
		southPanel.add(okButton);
		southPanel.add(new JLabel(""));
		southPanel.add(cancelButton);
		centerPanel.add(buttonPanel);
		sortDialog = new JDialog((Frame)null,
			UcInternationalizer.translateKey(
					"base.console.ConsoleTopology:alarmsearch.sort.title"), true);
		sortDialog.getContentPane().add("Center", centerPanel);
		sortDialog.getContentPane().add("South", southPanel);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sortDialog.dispose();
				cancelPressed = true;
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (timeButton.isSelected()){
					searchMode = "time";
				} else { searchMode = "status";}
				sortDialog.dispose();
			}
		});
		timeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton.setEnabled(true);
			}
		});
		statusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton.setEnabled(true);
			}
		});
		// A previous sort choice is preselected, and OK is enabled only once some choice exists.
		if ((timeButton != null) && (statusButton != null)){
			if ( searchMode == null) {
				timeButton.setSelected(false);
				statusButton.setSelected(false);
			}else if ( searchMode.equals("time")){
				timeButton.setSelected(true);
				okButton.setEnabled(true);
			}else if ( searchMode.equals("status")){
				statusButton.setSelected(true);
				okButton.setEnabled(true);
			}
		}
		sortDialog.pack();		
		// The dialog is modal, so this call blocks until one of the buttons disposes it or the
		// window is closed.
		sortDialog.show();		
		// the dialog may also be closed without choosing a sort mode
		if (cancelPressed || searchMode == null){
			SortButton.setEnabled(true);
			return;
		}
		Object temp;
		//sorting algorithm
		Object firstStatusObject = null;
		Object secondStatusObject = null;
		// This is a bubble sort that keeps making passes until one pass makes no swap. With no
		// rows, size is -1 and no pass does anything.
		int switchMade = 1;
		int firstTime = 1;
		int index = 0;
		int size = TargetMatches[0].size()-1;
		if ( searchMode.equals("status")){
			while( switchMade != 0 ) {
				switchMade = 0;
				for (index=0;index<size;index++){
					SMAlarmStatusData firstObject = 
						(SMAlarmStatusData)TargetMatches[3].elementAt(index);
					SMAlarmStatusData secondObject = 
						(SMAlarmStatusData)TargetMatches[3].elementAt(index+1);
					// Status order is by the text of the status message, compared as strings, not
					// by severity level.
					if ( (firstObject.getStatusMessage()).compareTo(secondObject.getStatusMessage())>0){	
					//do the switch
					for (int i = 0;i<TargetMatches.length; i++){
						temp = TargetMatches[i].elementAt(index);
						TargetMatches[i].setElementAt((TargetMatches[i]).elementAt(index+1),index);
						TargetMatches[i].setElementAt(temp,index+1);
					}
					switchMade = switchMade + 1;
					}
				}//end inner for
			}// end while
		} else if (searchMode.equals("time")){
		while( switchMade != 0 ) {
			switchMade = 0;
			for (index=0;index<size; index++){
				SMAlarmStatusData firstObject = 
					(SMAlarmStatusData)TargetMatches[3].elementAt(index);
				SMAlarmStatusData secondObject = 
					(SMAlarmStatusData)TargetMatches[3].elementAt(index+1);
				// Swapping when the first timestamp is older puts the newest alarms first.
				if ( (firstObject.getTimestamp())<(secondObject.getTimestamp()) ){
					//do the switch
					for (int i = 0; i<TargetMatches.length; i++){
						temp = TargetMatches[i].elementAt(index);
						TargetMatches[i].setElementAt((TargetMatches[i]).elementAt(index+1),index);
						TargetMatches[i].setElementAt(temp,index+1);
					}
					switchMade = switchMade + 1;
					}
				}//end inner for
			}// end while
		}
		//repaint the table
		DisplayTable.revalidate();
		DisplayTable.repaint();
		SortButton.setEnabled(true);	
	}
	/**
	 * Interrupts a search in progress.
	 */
	public void stopSearch() {
		SearchThread = null;
	}
	/**
	 * Handles selection events in the table
	 */
	public void valueChanged( ListSelectionEvent lse ) {
	
		// Ignore first of pair
		if ( lse.getValueIsAdjusting() ) return;
		
		// Details are enabled only while a row is selected
		if ( DisplayTable.getSelectedRow() >= 0 && model.getRowCount() >= 1) {
			DetailsButton.setEnabled( true );
		} else {
			DetailsButton.setEnabled( false );
		}
		
	}
}
