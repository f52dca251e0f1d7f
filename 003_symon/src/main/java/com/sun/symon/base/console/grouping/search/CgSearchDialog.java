/*
 * Searches the current domain's topology for objects, either by label text or by the hosts matched
 * by a chosen filter, and lets the user jump to a result in the main console. The constructor
 * builds the widgets, wires the listeners, derives the root path from the console's navigation
 * path and loads the filter names on a worker thread. Search starts one "search" thread that runs
 * run(), which walks the topology breadth-first in searchByLblOrHost, appending matches to
 * TargetMatches and refreshing the list as it goes. Stop only nulls searchThread, which the walk
 * checks after each node. The dialog is kept in a pool under "search" so it is reused until close
 * removes it.
 */
package com.sun.symon.base.console.grouping.search;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.group.SMFilter;
import com.sun.symon.base.client.group.SMFilterInfo;
import com.sun.symon.base.client.group.SMObjectGroup;
import com.sun.symon.base.client.group.SMObjectGroupData;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.manager.CmTopologyPath;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcThreadWorker;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as the ActionListener for all five buttons and as the Runnable body of the search thread.
 */
public class CgSearchDialog extends JDialog implements ActionListener, Runnable {

	private JButton helpBtn;
	private JButton searchBtn;
	private JButton closeBtn;
	private JButton stopBtn;
	private JButton gotoBtn;

	private JRadioButton olRBtn;
	private JRadioButton fnRBtn;

	/**
	 * Non-null while a search runs: beginSearch sets it under the dialog's lock, and stopSearch or
	 * the end of run() resets it to null, which the traversal reads as a stop request.
	 */
	private Thread searchThread = null;

	private JTextField objLabelFld;
	private JLabel domainNameLbl;
	private JLabel statusLbl;
	
	private JList resultLst;
	
	private JComboBox filterBox;
	
	private SMFilter filterHandle;
	private SMObjectGroup ogHandle;
	private SMFilterInfo[] filters;
	
	/**
	 * Set by beginSearch from the radio buttons before the thread starts; run() reads it to pick
	 * filter search or label search.
	 */
	boolean bSearchFilter;

	/**
	 * Every traversal starts from this path, built by setStartPath.
	 */
	private CmTopologyPath DomainRootPath;
	/**
	 * Paths of the current search's matches, in the same order as the strings in resultLst, so a
	 * list index selects its path here.
	 */
	private Vector TargetMatches = new Vector();
	
	private SMRawDataRequest request = null;
	private SMTopologyRequest RequestHandle = null;

	/**
	 * Read once when the dialog is built and used as the domain of the temporary group in
	 * searchByFilter.
	 */
	private String domain = SMConsoleContext.getInstance().getCurrentDomain();
	
	/**
	 *
	 *  Create a new GUI.
	 */
	public CgSearchDialog(Frame ownerFrame) {
		// Order matters: createGUI creates the fields that installListeners and the domain label
		// use, and setStartPath must run before DomainRootPath is shown.
		super(ownerFrame);
		
		// Create GUI elements.
		createGUI();
		
		// Make objects that do something interesting aware of mouse movement
		// and keyboard entry.
		installListeners();

		// Set the start path
		setStartPath(CmConsoleSession.getInstance().getConsoleParameter("mainNavPath"));

		// Get an API request object
		request = SMConsoleContext.getInstance().getAPIHandle();
		// Set request handle
		setRequestHandle(request);

		// The leading space pads the domain name away from its caption.
		domainNameLbl.setText(new StringBuffer(" ").append(DomainRootPath.toString()).toString());
				
		setTitle(CgUtil.getI18nMsg("searchDlg.title"));

		// listen for close events.
		addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					close();
				}
			});
			
		// The API calls that create the handles and fetch the filters run off the event thread so
		// the dialog can appear without waiting for them.
		Thread worker = new UcThreadWorker() {
            public void doWork() {
               	initData();
            }
        };
        worker.start();
	}
	
	/**
	 *
	 *  Handle action events.
	 */
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by identity against the event source.
		Object target = e.getSource();
		if (target == closeBtn) {
			close();
		}
		
		else if (target == helpBtn) {
			CmConsoleSession.getInstance().launchHelp("topology-search-help");
		}

		else if (target == searchBtn) {
			beginSearch();
		}

		else if (target == gotoBtn) {
			gotoSelection();
		}

		else if (target == stopBtn) {
			stopSearch();
		}
	}
	
	/**
	 * Reads the search mode, claims the single search slot, disables the inputs and starts the
	 * thread; run() re-enables the inputs when it finishes.
	 */
	public void beginSearch() {
		
		bSearchFilter = false;
		if(fnRBtn.isSelected()) {
			bSearchFilter = true;
		}

		// Only allow one search thread at a time.
		synchronized(this) {
			// A second press while a search is running returns without doing anything.
			if (searchThread != null) {
				return;
			}

			// The thread is created inside the lock but started only after the inputs are
			// disabled.
			searchThread = new Thread(this, "search");
		}

		// when the search is in process, no other fields can be updated;
		// also no other search can be initiated until the current one is completed
		searchBtn.setEnabled(false);
		stopBtn.setEnabled(true);
		objLabelFld.setEnabled(false);
		olRBtn.setEnabled(false);
		fnRBtn.setEnabled(false);
		filterBox.setEnabled(false);
	
		searchThread.start();
	}

	/**
	 * Hides first, then closes the group and filter handles if initData created them. An API error
	 * is reported, but the dialog is still removed from the pool and disposed, so the next
	 * showUniqueInstance builds a fresh one.
	 */
	void close() {
		setVisible(false);
		try {
			if(ogHandle != null) {
				ogHandle.close();
			}
			
			if(filterHandle != null) {
				filterHandle.close();
			}
		}
		catch(SMAPIException ex) {
			UcDialog.showError(this, ex.getMessage());
		}
		CgUtil.removeDialogFromPool("search");
		dispose();
	}
	
	/**
	 *  Create a JPanel and add all the elements needed by the dialog.
	 */
	private void createGUI() {	
	
		// Lays out a single GridBag column: row 0 holds the domain caption and name, row 1 the
		// titled mode panel, row 2 Search, row 3 the result caption, row 4 the list, row 5 the
		// button row and row 6 the status line.
		JPanel dialogPane = new JPanel();
		dialogPane.setBorder(new EmptyBorder(10, 10, 0, 10));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		dialogPane.setLayout(gridbag);

		// One constraints object is reused for every component, so each setting stays in force for
		// later rows until overwritten; for example, the REMAINDER width set for row 1 applies to
		// every row below.
		gc.insets = new Insets(0, 0, 10, 3);
		JLabel domainLbl = new JLabel(CgUtil.getI18nMsg("searchDlg.domain"));
		gridbag.setConstraints(domainLbl, gc);
		dialogPane.add(domainLbl);

		gc.gridx = 1;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.WEST;
		domainNameLbl = new JLabel();
		gridbag.setConstraints(domainNameLbl, gc);
		dialogPane.add(domainNameLbl);

		JPanel searchUsingPnl = new JPanel(new BorderLayout());
		searchUsingPnl.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		// Two matching 2x1 grids keep each radio button level with its input: the label field
		// beside olRBtn and the filter combo beside fnRBtn.
		JPanel searchUsingRbtnPnl = new JPanel(new GridLayout(2, 1, 0, 10));
		
		olRBtn = new JRadioButton(CgUtil.getI18nMsg("searchDlg.objLbl"));
		// Label search is the default mode, which is why the filter combo starts disabled.
		olRBtn.setSelected(true);
		searchUsingRbtnPnl.add(olRBtn);
		
		fnRBtn = new JRadioButton(CgUtil.getI18nMsg("searchDlg.fltName"));
		searchUsingRbtnPnl.add(fnRBtn);
		
		ButtonGroup searchUsingGrp = new ButtonGroup();
		
		searchUsingGrp.add(olRBtn);
		searchUsingGrp.add(fnRBtn);

		searchUsingPnl.add(searchUsingRbtnPnl, BorderLayout.WEST);
		
		JPanel objLabelFltnamePnl = new JPanel(new GridLayout(2, 1, 0, 10));
		objLabelFltnamePnl.setBorder(new EmptyBorder(0, 2, 0, 0));
		
		objLabelFld = new JTextField(30);
		objLabelFltnamePnl.add(objLabelFld);
		
		filterBox = new JComboBox();
		filterBox.setEnabled(false);
		objLabelFltnamePnl.add(filterBox);
		
		searchUsingPnl.add(objLabelFltnamePnl);
		
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = GridBagConstraints.REMAINDER;
	    gc.insets = new Insets(0, 0, 0, 0);
	    JPanel finalPanel = new JPanel(new BorderLayout());
	    finalPanel.add(searchUsingPnl);
	    finalPanel.setBorder(new TitledBorder(LineBorder.createGrayLineBorder(), CgUtil.getI18nMsg("searchDlg.searchUsing")));
		
		gridbag.setConstraints(finalPanel, gc);
		dialogPane.add(finalPanel);

		gc.gridy = 2;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.EAST;
	    gc.insets = new Insets(10, 0, 10, 0);
		searchBtn = new JButton(CgUtil.getI18nMsg("searchDlg.search"));
		// Search stays disabled until the listeners see usable input for the active mode.
		searchBtn.setEnabled(false);
		searchBtn.addActionListener(this);
		gridbag.setConstraints(searchBtn, gc);
		dialogPane.add(searchBtn);

		gc.gridy = 3;
		gc.anchor = GridBagConstraints.WEST;
	    gc.insets = new Insets(0, 0, 0, 0);
		JLabel resultLbl = new JLabel(CgUtil.getI18nMsg("searchDlg.result"));
		gridbag.setConstraints(resultLbl, gc);
		dialogPane.add(resultLbl);

		gc.gridy = 4;
		gc.fill = GridBagConstraints.BOTH;
		// Only the result list has vertical weight, so it takes all extra height when the dialog
		// is resized.
		gc.weighty = 1.0;

		resultLst = new JList();
		resultLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane resultsScrollPane = new JScrollPane(resultLst);
		gridbag.setConstraints(resultsScrollPane, gc);
		dialogPane.add(resultsScrollPane);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		buttonPanel.add(Box.createHorizontalGlue());
		gotoBtn = new JButton(CgUtil.getI18nMsg("searchDlg.goto"));
		gotoBtn.setEnabled(false);
		gotoBtn.addActionListener(this);
		buttonPanel.add(gotoBtn);

		buttonPanel.add(Box.createHorizontalStrut(3));
		stopBtn = new JButton(CgUtil.getI18nMsg("searchDlg.stop"));
		stopBtn.setEnabled(false);
		stopBtn.addActionListener(this);
		buttonPanel.add(stopBtn);

		buttonPanel.add(Box.createHorizontalStrut(3));
		closeBtn = new JButton(CgUtil.getI18nMsg("searchDlg.close"));
		closeBtn.addActionListener(this);
		buttonPanel.add(closeBtn);

		buttonPanel.add(Box.createHorizontalStrut(3));
		helpBtn = new JButton(CgUtil.getI18nMsg("help"));
		helpBtn.addActionListener(this);
		buttonPanel.add(helpBtn);

		gc.gridy = 5;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = 0.0;
	    gc.insets = new Insets(10, 0, 10, 0);
		gridbag.setConstraints(buttonPanel, gc);
		dialogPane.add(buttonPanel);

		gc.gridy = 6;
		gc.insets = new Insets(0, 0, 0, 0);
		// A single space reserves the label's height before any status text is set.
		statusLbl = new JLabel(" ");
		statusLbl.setForeground(Color.black);
		gridbag.setConstraints(statusLbl, gc);
		dialogPane.add(statusLbl);

		setContentPane(dialogPane);
	}
	
	/**
	 * Looks up the path for the selected row in TargetMatches, opens that path in the main console
	 * and closes the dialog. A row index and its path line up because both lists are built in the
	 * same order.
	 */
	void gotoSelection() {
		int index = resultLst.getSelectedIndex();
		if(index < 0) return;
		
		CmTopologyPath path = null;
		
		path = (CmTopologyPath)TargetMatches.elementAt(index);

		if (path == null) return;

		// pathRegister turns the path into a string name, which navigateToPathByName then
		// resolves.
		String pathStr = CmConsoleSession.pathRegister(null, path);
		CmConsoleSession.getInstance().navigateToPathByName("true", pathStr);

		close();
	}
	
	/**
	 * If creating the handles or the license check fails, an error is shown and no filters are
	 * loaded. An empty combo has no selected index, so filter mode can never enable Search.
	 */
	void initData() {
		try {
			filterHandle = new SMFilter(request);
			ogHandle = new SMObjectGroup(request);
		
			UcCommon.isServiceLicenseAvailable("Group_ObjectGroup", this);
		}
		catch(SMAPIException e) {
			UcDialog.showError(this, CgUtil.getI18nMsg("searchDlg.serviceErr"));
			return;
		}
		
		try {
			filters = filterHandle.getAll();
			if(filters != null) {
				for(int i = 0; i < filters.length; i++) {
					// Combo entries keep the order of filters, so the selected combo index also
					// indexes filters in searchByFilter.
					filterBox.addItem(filters[i].getName());
				}
			}
		}
		catch(SMAPIException ex) {
			UcDialog.showError(this, ex.getMessage());
		}
	}

	/**
	 * Search is enabled only when the active mode has input: non-empty text in label mode, or a
	 * selected filter in filter mode.
	 */
	void installListeners() {
		objLabelFld.getDocument().addDocumentListener(
			new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {}

				// Runs on every insert and removal, so clearing the field disables Search again;
				// changedUpdate reports only attribute changes and is ignored.
				void handleStartButton() {
					if (objLabelFld.getText().length() == 0) {
						searchBtn.setEnabled(false);
					}
					else {
						searchBtn.setEnabled(true);
					}
				}

				public void insertUpdate(DocumentEvent e) {
					handleStartButton();
				}
				public void removeUpdate(DocumentEvent e) {
					handleStartButton();
				}
			}
		);
		
		resultLst.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Skips the intermediate events sent while a selection is still being dragged.
					if(e.getValueIsAdjusting()) return;
					
					if(resultLst.getSelectedIndex() < 0) {
						gotoBtn.setEnabled(false);
					}
					else {
						gotoBtn.setEnabled(true);
					}
				}
			}
		);
		
		resultLst.addMouseListener(
			new MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
					// A double click does the same as Go To for the row under the selection.
					if(e.getClickCount() > 1) {			    		
						gotoSelection();
					}
			   	}
			}
		);
		
		// A listener on olRBtn alone is enough: both buttons share a group, so selecting fnRBtn
		// deselects olRBtn and fires this listener.
		olRBtn.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if(olRBtn.isSelected()) {
						objLabelFld.setEnabled(true);
						filterBox.setEnabled(false);
						
						if(objLabelFld.getText().length() == 0) {
							searchBtn.setEnabled(false);
						}
						else {
							searchBtn.setEnabled(true);
						}	
					}
					else {
						objLabelFld.setEnabled(false);
						filterBox.setEnabled(true);
						
						if(filterBox.getSelectedIndex() == -1) {
							searchBtn.setEnabled(false);
						}
						else {
							searchBtn.setEnabled(true);
						}
					}
				}
			}
		);
	}

	/**
	 *  Shows the dialog from a worker thread.
	 */
	public static void main(String[] args) {
		// Opens the dialog through the same pooled path the console uses.
		Thread worker = new UcThreadWorker() {
            public void doWork() {
               	showUniqueInstance();
            }
        };
        worker.start();
	}


	/**
	 * Clears the previous results, runs the chosen search, then sets the final status: interrupted
	 * if stopSearch cleared searchThread, otherwise error or match count. Finally it re-enables
	 * the inputs and nulls searchThread so another search may start.
	 */
	public void run() {
		boolean bError = false;
		resultLst.setListData(new Object[0]);
		TargetMatches.removeAllElements();
		statusLbl.setText(UcInternationalizer.translateKey(UcInternationalizer.translateKey("base.console.ConsoleTopology:search.working")));
		
		
		if(bSearchFilter) {
			bError = searchByFilter();
		}
		else {
			// The label is trimmed, so "  disk " searches for "disk"; true selects label matching.
			bError = searchByLblOrHost(objLabelFld.getText().trim(), true);
		}

		if (searchThread == null) {
			statusLbl.setText(UcInternationalizer.translateKey("base.console.ConsoleTopology:search.interrupt"));
		}
		
		else {
			if(bError) {
				statusLbl.setText(UcInternationalizer.translateKey("base.console.ConsoleTopology:search.completeerr"));
			}

			else {
				// With 3 matches, 3 is put into the completion message.
				Object [] params = { new Integer(TargetMatches.size()) };
				statusLbl.setText(MessageFormat.format(UcInternationalizer.translateKey("base.console.ConsoleTopology:search.complete"), params));
			}
		}

		// re-enable the input fields
		searchBtn.setEnabled(true);
		stopBtn.setEnabled(false);
		objLabelFld.setEnabled(true);
		olRBtn.setEnabled(true);
		fnRBtn.setEnabled(true);
		filterBox.setEnabled(true);

		searchThread = null;
	}
	
	/**
	 * Builds a temporary group named "temp" covering every object in the domain, restricted by the
	 * selected filter, and lets the server resolve it to member strings. Each string is cut at its
	 * last ':' and duplicates are dropped, so "hostA:1" and "hostA:2" become one search for
	 * "hostA". Each remaining key then gets a host search, and the method returns true at the
	 * first search that reports an error.
	 */
	boolean searchByFilter() {
		boolean bError = false;
		
		int idx = filterBox.getSelectedIndex();
		
		SMObjectGroupData data = new SMObjectGroupData();
		
		// temporary group covering the current domain
		try {
			data.setName("temp");
			data.setDomain(domain);
		}
		catch(Exception ex) {}
		
		data.setAllObjectsInDomain(true);
		data.setFilter(((SMDBObject)filters[idx]).getObjectID());
		
		String[] tmp_arr = null;
		try {
			tmp_arr = ogHandle.resolve(data);
		}
		catch (SMAPIException ex) {
			UcDialog.showError(this, ex.getMessage());
			return true;
		}
		
		if(tmp_arr != null) {
			Vector tmp_vec = new Vector();
			
			String tmp_str;
			int sep_idx;
			for(int i = 0; i < tmp_arr.length; i++) {
				tmp_str = tmp_arr[i];
				sep_idx = tmp_str.lastIndexOf(':');
				
				// A string with no ':' is kept whole.
				if(sep_idx != -1) {
					tmp_str = tmp_str.substring(0, sep_idx);
				}
				
				if(!tmp_vec.contains(tmp_str)) {
					tmp_vec.addElement(tmp_str);
				}
			}
			
			int size = tmp_vec.size();
			for(int i = 0; i < size; i++) {
				tmp_str = (String)tmp_vec.elementAt(i);
				
				// False selects host matching; matches from each key pile up in TargetMatches
				// because neither method clears it.
				bError = searchByLblOrHost(tmp_str, false);
				
				if(bError) {
					return bError;
				}
			}
		}
		
		return bError;
	}
	
	/**
	 * Breadth-first walk from DomainRootPath. vPath is the queue of paths to probe, and vURLTable
	 * holds, for each queued path, the URLs already visited on that path's branch. Each probe adds
	 * its matches to TargetMatches as child paths and queues the child nodes it returns. A denied
	 * node is added to the warning text; any other API error sets the return flag, but the walk
	 * goes on.
	 */
	boolean searchByLblOrHost(String keyString, boolean bLabel) {
		
		boolean bError = false;
		boolean bShowNoAccess = false;
		
		Vector vPath = new Vector();
		Vector vURLTable = new Vector();
		
		// create necessary initial values
		vPath.addElement(DomainRootPath);
		// The root starts with an empty visited table.
		vURLTable.addElement(new Hashtable());

		// Necessary variables for routine
		String ctr = UcInternationalizer.translateKey("base.console.ConsoleTopology:search.count");
		String noAccess = UcInternationalizer.translateKey("base.console.ConsoleTopology:search.noaccess");
		String noAccessTitle = UcInternationalizer.translateKey("base.console.ConsoleTopology:search.noaccess.title");
		
		String key = keyString;
		
		String dots = " ";

		while (vPath.size() != 0) {
			Vector tempMatches = new Vector();
			Vector tempPath = new Vector();
			// This try block handles only the queries to the api, the only thing
			// involved is the probing itself, thus other things it gets should
			//  be ignored here.
			try {
				// get the next node to search
				CmTopologyPath tmpNode = (CmTopologyPath) vPath.elementAt(0);
				String tmpURL = UcURL.standardizeURL(tmpNode.getEnd().getNodeUrl());
				Hashtable tmpURLTable = (Hashtable) vURLTable.elementAt(0);

				// we can ignore already searched urls
				if (tmpURLTable.containsKey(tmpURL)) {
					vPath.removeElementAt(0);
					vURLTable.removeElementAt(0);
					continue;    // this is fine, we will move right to next node
				}

				// The URL is recorded before probing so that the children's copies of the table
				// include it.
				tmpURLTable.put(tmpURL, tmpURL);

				if(bLabel) {
					RequestHandle.topologySearch(tmpURL, key, tempMatches, tempPath);
				}
				else {
					RequestHandle.topologySearchByHost(tmpURL, key, tempMatches, tempPath);
				}

				dots = new StringBuffer(dots).append(".").toString();
				for (int i = 0; i < tempMatches.size(); i ++) {
					SMHierarchyViewData elem = (SMHierarchyViewData) tempMatches.elementAt(i);
					CmTopologyPath newPath = new CmTopologyPath(tmpNode);
					newPath.push(elem.getObjectId(), elem.getName(), elem.getTargetUrl());
					TargetMatches.addElement(newPath);
				}

				// Update the status based on the number of matches, and also
				// insert a list string if the particular pattern was matched
                if (TargetMatches.size() == 1) {
					statusLbl.setText(UcInternationalizer.translateKey("base.console.ConsoleTopology:search.countone"));
				} 
				
				else if (TargetMatches.size() > 1) {
					Object [] params = { new Integer(TargetMatches.size()) };
					statusLbl.setText(MessageFormat.format(ctr, params));
				}

				// The whole display list is rebuilt after each probe, so results appear live and
				// row indexes stay aligned with TargetMatches.
				Vector displayMatches = new Vector();

				for (int i = 0; i < TargetMatches.size(); i++) {
					displayMatches.addElement(((CmTopologyPath) TargetMatches.elementAt(i)).getNextStep().toString());
				}

				resultLst.setListData(displayMatches);
				resultLst.revalidate();
				resultLst.repaint();
				
				for (int i = 0; i < tempPath.size(); i ++) {
					SMHierarchyViewData elem = (SMHierarchyViewData) tempPath.elementAt(i);
					CmTopologyPath newPath = new CmTopologyPath(tmpNode);
					newPath.push(elem.getObjectId(), elem.getName(), elem.getTargetUrl());
					vPath.addElement(newPath);
					// Each child gets its own copy of its branch's table, so a node reached by two
					// different routes is probed on both, while a node that links back to one of
					// its ancestors is skipped.
					vURLTable.addElement(tmpURLTable.clone());
				}
			} // end try
			catch (SMAPIException e1) {
				// reason code 1: no permission for this node
				if (e1.getReasonCode() == 1) {
					// The denied path is still at the head of the queue; it is appended on a new
					// line, and all of them are shown together after the walk.
					noAccess = new StringBuffer(noAccess).append("\n").append(((CmTopologyPath) vPath.elementAt(0)).toString()).toString();
					bShowNoAccess = true;
				} 
				
				else {
					dots = new StringBuffer(dots).append(".").toString();
					bError = true;
				}
			}
				
			if (dots.length() > 10) {
				dots = " ";
			}

			// The stop flag is checked only after each node, so a stop takes effect once the
			// current probe returns.
			if (searchThread == null) {
				break;
			}
			// whether probe failed or succeeded, default behaviour is to ignore
			// this node now and move to the next one
			vPath.removeElementAt(0);
			vURLTable.removeElementAt(0);
		}			// end outer while

		// A single warning lists every denied path, and it is shown only after the traversal ends.
		if(bShowNoAccess) {
			String [] buttonText = { UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.ok")};
			JOptionPane.showOptionDialog(null, noAccess, noAccessTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, buttonText, buttonText[0]);
		}
		
		return bError;
	}

	public void setRequestHandle(SMRawDataRequest req) {
		// Wraps the raw API handle; every probe in searchByLblOrHost goes through this wrapper.
		RequestHandle = new SMTopologyRequest(req);
	}

	public void setStartPath(String s) {
		// The decoded path's node name and URL become a one-step path named "root"; if decoding
		// returns null, DomainRootPath is left unchanged.
		CmTopologyPath p = CmTopologyPath.decode(s);
		if(p != null) {
			DomainRootPath = new CmTopologyPath ("root", p.getNodeName(), p.getNodeUrl());
		}
	}
		
	/**
	 * This dialog only starts up if it is not already showing.
	 */
	public static void showUniqueInstance() {
		// Reuses the pooled dialog if there is one. Otherwise it builds one owned by the main
		// window, or by JOptionPane's shared root frame when there is no main window, then pools,
		// packs and centers it. setVisible then shows it or brings it forward.
		JDialog dlg = CgUtil.getDialogFromPool("search");
		
		if(dlg == null) {
			Frame parent = CmConsoleSession.getInstance().getMainWindowFrame();
			if(parent == null) {
				parent = JOptionPane.getRootFrame();
			}
			
			dlg = new CgSearchDialog(parent);
			CgUtil.addDialogToPool("search", dlg);
			
			dlg.pack();
			dlg.setLocationRelativeTo(parent);
		}
		
		dlg.setVisible(true);
	}

	/**
	 * The running probe is not interrupted: the thread sees the null at its next check and run()
	 * then reports the search as interrupted.
	 */
	void stopSearch() {
		// this will make the search thread stop running
		searchThread = null;
	}
}
