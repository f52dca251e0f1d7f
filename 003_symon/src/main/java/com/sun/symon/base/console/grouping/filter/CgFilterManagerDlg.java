package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.config.SMConfig;
import com.sun.symon.base.client.config.SMPlatformName;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.group.SMFilter;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMFilterData;
import com.sun.symon.base.client.group.SMFilterInfo;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMModuleCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMOSCriteria;
import com.sun.symon.base.client.group.SMPlatformCriteria;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.service.SMDBChangeEvent;
import com.sun.symon.base.client.service.SMDBChangeListener;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMHandle;
import com.sun.symon.base.client.service.SMLengthException;
import com.sun.symon.base.console.grouping.CgDialogContainer;
import com.sun.symon.base.console.grouping.CgDialogInterface;
import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.console.grouping.table.CgData;
import com.sun.symon.base.console.grouping.table.CgRowSaveEvent;
import com.sun.symon.base.console.grouping.table.CgRowSaveListener;
import com.sun.symon.base.console.grouping.table.CgRowTransEvent;
import com.sun.symon.base.console.grouping.table.CgTable;
import com.sun.symon.base.console.grouping.table.CgTblColumnFormat;
import com.sun.symon.base.console.grouping.table.CgTblPane;
import com.sun.symon.base.console.grouping.table.CgTblSelectEvent;
import com.sun.symon.base.console.grouping.table.CgTblSelectListener;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcConfirmDialog;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcThreadWorker;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.PlainDocument;

/**
 * The filter manager dialog is a UI for users to manage their criteria filters.
 */
public class CgFilterManagerDlg extends JDialog implements ActionListener, 
		SMDBChangeListener, CgTblSelectListener, CgRowSaveListener, 
		CgDialogInterface, javax.swing.event.DocumentListener {

	/**
	 * Pool key shared by showUniqueInstance and close. The owner's own pool uses it too.
	 */
	static final String FILTER = "filter";

	/** 
	 * Instantiates a <code>CgFilterManagerDlg</code> with the specified
	 * parent frame (null if none). The dialog is not visible until 
	 * <code>setVisible(true)</code> is called.
	 *  
	 * @parem frame The parent of this dialog.
	 *
	 */
	public CgFilterManagerDlg(Frame frame) throws SMAPIException {
		this(frame, null);
	}
	
	/** 
	 * Instantiates a <code>CgFilterManagerDlg</code> with the specified
	 * parent frame (null if none). The dialog is not visible until 
	 * <code>setVisible(true)</code> is called.
	 *  
	 * @parem frame The parent of this dialog.
	 * @parem f The <code>SMFilter<code> object of this dialog. If null, one is created
	 * 	for the dialog.
	 */
	public CgFilterManagerDlg(Frame frame, SMFilter f) throws SMAPIException {
		super(frame);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		owner = frame;
		filterManager = this;
		rawRequest = SMConsoleContext.getInstance().getAPIHandle();
		UcCommon.isServiceLicenseAvailable( "Group_Filter", this );

		// selfFilter records that this dialog owns the SMFilter. close() then closes it; a filter
		// passed in by the caller only has this listener removed.
		if (f == null) {
			filter = new SMFilter(rawRequest);
			selfFilter = true;
		}
		else		 
			filter = f;
			
		// If registering the listener or translating fails, an error is shown but construction
		// goes on. The match labels may then stay null.
		try {
			filter.addDBChangeListener(this);
			exactMatch = translate("exactMatch");		
			contains = translate("contains");		
			startsWith = translate("startsWith");		
			endsWith = translate("endsWith");
			hostpattern = translate("hostPattern");
		} catch (SMAPIException e) {
			UcDialog.showError(this, translate("noService"));
		}

		// Order matters. createGUI builds fltTable and filterDataPanel, which initGUI fills.
		// Listeners are attached only after the table has data.
		createGUI();
		initGUI();
		pack();
		addListener();
		// Listeners are in place now, so this selection reaches cgTableActivated and loads the
		// first filter into the form.
		cgTable.setRowSelectionInterval(0,0);
		
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == iPAddress)
			iPAddressActivated(iPAddress.isSelected());		
		else if (source == delete)
			deleteActivated();
		else if (source == ok) {
			// save then close
			Thread runner = new CgFilterManagerDlgClosure3(this);
			runner.start();
		} else if (source == apply) {
			Thread runner2 = new CgFilterManagerDlgClosure4(this);
			runner2.start();
		} else if (source == cancel)
			close();
		else if (source == help)
			helpActivated();
		else if (source == host)
			hostActivated(host.isSelected());
	}

	/**
	 * Attaches this dialog as listener to its components and window.
	 */
	public void addListener() {
		delete.addActionListener(this);
		host.addActionListener(this);		
		iPAddress.addActionListener(this);		
		ok.addActionListener(this);	
		apply.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		fltTable.addCgTblSelectListener(this);
		fltTable.addCgRowSaveListener(this);
			
		this.addWindowListener(new CgFilterManagerDlgClosure(this));
	}
	
	/*
	 * Has callback method to save object when the 'transaction' 
	 * is finished.
	 */
	public void applyActivated() {
		// idiot proof it
		int currentIdx = cgTable.getSelectedRow();
		// Each failed check sets isClose to false, so saveActivated keeps the dialog open after a
		// rejected save.
		if (currentIdx < 0) {
			isClose = false;
			UcDialog.showError(this, translate("noSelRowError"));
			return;
		}
		Vector vect = fltTable.getRowData(currentIdx);
		if (vect.elementAt(0) == null) {
			isClose = false;
			UcDialog.showError(this, translate("nullFilterName"));
			return;
		}
		String name = ((CgData)vect.elementAt(0)).getLabel();
		if (name == null || name.length() == 0) {
			UcDialog.showError(this, translate("nullFilterName"));
			isClose = false;
			return;
		}
		// Names are capped at 32 characters: a 33-character name is rejected here before anything
		// reaches the repository.
		if (name.length() > 32) {
			UcDialog.showError(this, translate("filterNameError") + " " + 
			32);
			isClose = false;
			return;
		}
		
		SMFilterData data = createFilterData(currentIdx);
		if (data != null) {
			if(CgUtil.saveObj(filter, data))
				fltTable.transactionFinished(new CgRowTransEvent(this,
					// dialog doesn't care about the row number
					0));		
		}
	}

	/**
	 * Runs on every table selection event. Rows at or past filterInfo.length have not been saved
	 * yet, so there is nothing to load or delete for them.
	 */
	public void cgTableActivated() {	
		// make sure selected position is not the same
		if (workingRow == cgTable.getSelectedRow())
			return;
		
		cleanGUI();
		ok.setEnabled(true);		
		apply.setEnabled(true);		
		workingRow = cgTable.getSelectedRow(); 
			
		// activate delete button or not
		// workingRow is updated already
		if (filterInfo != null &&
		 (workingRow < 0 || workingRow >= filterInfo.length)) {
			delete.setEnabled(false);
		} else {
			delete.setEnabled(true);
			// The repository load runs on a worker thread so the event thread is not blocked. The
			// result is handed back to the GUI through invokeLater.
			Runnable runner = new Runnable() {
				public void run() {
					String name = ((CgData)cgTable.getValueAt(workingRow, 0)).getLabel();
					final SMFilterData data;
					try {
						data = filter.load(name);					
					} catch (SMAPIException e) {
						CgUtil.handleAPIException(e, filterManager);
						return;
					}
					// update the GUI on the event thread
					SwingUtilities.invokeLater(new CgFilterManagerDlgClosure6(data, CgFilterManagerDlg.this));
				}
			};
			new Thread(runner).start();
		}
	}

	/**
	 * A repository change reloads the whole list, which also moves the selection back to the first
	 * row.
	 */
	public void changed(SMDBChangeEvent event) {
		setFilterTableData();
	}

	/**
	 * Any change to the description marks the table as holding unsaved data.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent e) {
		fltTable.setTableDataUpdated(true);		
	}

	/*
	 * Resets the GUI fields.
	 */
	public void cleanGUI() {
		// Clearing the text fires removeUpdate, which marks the table as changed. The flag must
		// therefore be reset after this line, or every row switch would look like an unsaved edit.
		descArea.setText("");
		fltTable.setTableDataUpdated(false);
		hostActivated(false);
		platformPanel.setStatus(false);
		osPanel.setStatus(false);
		modulePanel.setStatus(false);
		iPAddressActivated(false);	
	}
	
	/*
	 * Closes the dialog and removes it from the pool. 
	 * Calls dispose on the dialog.
	 */
	public void close() {
		int clicked = 0;
		if (fltTable.isTableDataUpdated()) {
			String msg = CgUtil.getI18nMsg("TaskManager.closeMsg");
			// A result of 1 means the user picked Cancel in the unsaved-changes prompt, and the
			// dialog stays open.
			clicked = UcDialog.showOkCancel(msg);
		}
			
		// do nothing
		if (clicked == 1) 
			return;
			
		// The dialog leaves the pool before it is disposed, so showUniqueInstance builds a new one
		// next time.
		CgUtil.removeDialogFromPool(FILTER);
		if (selfFilter) {
			try {
				if (filter !=null) {
					filter.close();
					filter = null;
				}
			} catch (SMAPIException e) {
				UcDialog.showError(this, translate("APIError"));
				return;
			}
		} else {
			// The filter belongs to the caller. Only this dialog's listener is detached, so a
			// disposed dialog gets no further change events.
			try {
				filter.removeDBChangeListener(this);
			} catch (Exception e) {}
		}
		// remove this dialog from the pool kept by the owner
		if (owner != null && owner instanceof CgDialogContainer) {					
			((CgDialogContainer)owner).removeDialogFromPool(FILTER);
		}
		this.dispose();
	}

	/*
	* Creates the criteria to be used in the filter, returning it 
	* in an unsorted array. Each criteria is only returned if 
	* its checkbox is selected. Shows an error and returns null 
	* if a filter pattern is too long or contains invalid characters.
	*/
	public SMFilterCriteria[] createCriteria() {
		// Returns an empty array when no criterion is selected or filled in. null means an error
		// was already shown and nothing should be saved.
		Vector critVector = new Vector();	

		// host case - a string specified
		if (host.isSelected() && hostPattern.getText().trim().length() != 0) {
			// GUi type
			String selected = (String) hostMenu.getSelectedItem();
			String type = "X";
			// The match type is found by comparing the translated combo labels set in the
			// constructor. Anything that is not contains, startsWith or endsWith falls back to
			// "X", the exact-match case.
			if (selected.equals(contains))
				type = "C";
			else if (selected.equals(startsWith))
				type = "S";
			else if (selected.equals(endsWith))
				type = "E";
			
			try {
				SMNameCriteria name = new SMNameCriteria(type, 
					hostPattern.getText(), true);
				critVector.addElement(name);
			} catch (SMLengthException e) {
				UcDialog.showError(this, hostpattern + " " +
					((SMAPIException)e).getMessage());
				return null;
			}
		}

		// platform
		if (platformPanel.getCheckBoxSelected()) {
			DefaultListModel listModel = (DefaultListModel) platformPanel.getList().getModel();
			Object[] objArray = listModel.toArray();
			if (objArray.length != 0) {
				try {
					String []platforms = new String[objArray.length];
					for (int i = 0; i < objArray.length; i++) {
						// selected from the menu as an object(the objects' static)
						// all the platform names are initialized from the configureation
						// at initGUI()
						platforms[i] =((SMPlatformName)(objArray[i])).getName();
					}
					SMPlatformCriteria plat = new SMPlatformCriteria(platforms, 
						platformPanel.getIncludeSelected(), true);
					critVector.addElement(plat);
				} catch (SMLengthException e) {
					UcDialog.showError(this, translate("platformType") + " " + 
						((SMAPIException)e).getMessage());
					return null;
				}
			}
		}
		// operating system
		if (osPanel.getCheckBoxSelected()) { 
			DefaultListModel listModel = (DefaultListModel) 
				osPanel.getList().getModel();
				Object[] objArray = listModel.toArray();
			if (objArray.length != 0) {
				try {
					String []osNames = new String[objArray.length];
					for (int i = 0; i < objArray.length; i++) {
						osNames[i] =(String)(objArray[i]);
					}
					SMOSCriteria os= new SMOSCriteria(osNames, 
						osPanel.getIncludeSelected(), true);
					critVector.addElement(os);
				} catch (SMLengthException e) {
					UcDialog.showError(this, translate("os") + " " +
						((SMAPIException)e).getMessage());
					return null;
				}
			}				
		}

		// modules - criteria using internal names
		if (modulePanel.getCheckBoxSelected()) {
			DefaultListModel listModel = (DefaultListModel) modulePanel.getList().getModel();
			Object[] objArray = listModel.toArray();
			if (objArray.length != 0) {
				try {
					// The panel shows display names. Each is mapped to its internal module id
					// through the table filled by getMDRModNames. A name missing from that table
					// gives a null entry.
					String []moduleNames = new String[objArray.length];
					for (int i = 0; i < objArray.length; i++) {
						// shown to the users in the panel 
						String internal = (String)objArray[i];
						// internal name of how it is known to the system
						moduleNames[i] = (String)moduleName2InterHash.get(internal);
					}
					SMModuleCriteria modules = new SMModuleCriteria(moduleNames, 
						modulePanel.getIncludeSelected(), true);
					critVector.addElement(modules);
				} catch (SMLengthException e) {
					UcDialog.showError(this, translate("modules") + " "+
						((SMAPIException)e).getMessage());
					return null;
				}
			}
		}
		// ip Address - need to know if this is OK for IPv6.
		if (iPAddress.isSelected()) {
			String start = fromIP.getText().trim();
			String end = toIP.getText().trim();

			boolean allValid = true; 
			// Each end of the range is checked only if it is non-blank. If only one end is given,
			// it is checked but no range criterion is added.
			if (start.length() > 0) {
				if (!UcURL.validateIpAddress(start))
					allValid = false;
			}
			
			if (end.length() > 0) {
				if (!UcURL.validateIpAddress(end))
					allValid = false;
			}
			if (!allValid) {
				UcDialog.showError(this, translate("ipAddressInvalid"));
				return null;
			}
			
			// only add a range when both ends are given
			if (end.length() > 0 && start.length() > 0) {
				// A range is added only when both ends were entered. A single address is silently
				// dropped.
				try { 
					SMIPRangeCriteria iPRange = new SMIPRangeCriteria(fromIP.getText(),
					toIP.getText(), true);
					critVector.addElement(iPRange);
				} catch (SMLengthException e) {
					UcDialog.showError(this, translate("ipAddresses") + ": " +
						((SMAPIException)e).getMessage());
					return null;
				}
			}
			
		}
		
		int total = critVector.size();
		SMFilterCriteria[] critArray = new SMFilterCriteria[total];
		for (int i = 0; i < total; i++) {
			critArray[i] = ((SMFilterCriteria)critVector.get(i));			
		}
		return critArray;
	}

	/**
	 * Returns null for no selection, an empty first cell, an unreadable filter list, or any
	 * validation error. Callers then skip the save.
	 */
	SMFilterData createFilterData(int row) {
		// name/description/criteria
		if (row == -1)
			return null;
		Vector vect = fltTable.getRowData(row);
		if (vect.elementAt(0) == null)
			return null;
		String name = ((CgData)vect.elementAt(0)).getLabel();

		SMFilterData filterData = null;
		if (filterInfo == null)
			return filterData;
		// Rows past the loaded filter list are new rows and start from an empty SMFilterData.
		// Earlier rows load the stored filter under its old name and then take the label currently
		// in the table, so a rename updates the existing object.
		if (row >= filterInfo.length) {
			filterData = new SMFilterData();
			// only header
			try {
				filterData.setName(name);			
			} catch (SMLengthException e) {
				return null;
			}			
		} else {
			String filterName = filterInfo[row].getName();
			try {
				filterData  = filter.load(filterName);
			} catch (SMAPIException e) {
				CgUtil.handleAPIException(e, this);
				return null;
			}
		}
		
		try {	
			filterData.setName(name);
			filterData.setDescription(descArea.getText());
		} catch (SMLengthException e) {
			// Only the name is shown with the fixed 256 limit. Which field failed is not checked.
			UcDialog.showError(this, translate("filterDescriptionError") + " " +
				256 + "\n" +
				((SMAPIException)e).getMessage()); 
			return null;
		}	

		// criteria
		SMFilterCriteria[] crits = createCriteria();
		if (crits == null)
			return null;
		filterData.setFilterCriteria(crits);
			
		return filterData;
	}

	/*
	 * Creates the GUI. Layout manager is GridBagLayout:
	 * The dialog's container is a JPanel with a Box Layout:
	 * 1-dimension imposed verticality. This panel contains two JPanels:
	 * The first JPanel has all of the components with relative margins
	 * between each. The second one has the buttons.
	 */
	public void createGUI() {
		host = new JCheckBox(translate("hostOrObjectLabel"));
		ok = new JButton(translate("ok"));
		apply = new JButton(translate("apply"));
		cancel = new JButton(translate("cancel"));
		help = new JButton(translate("help"));
		iPAddress = new JCheckBox(translate("ipAddresses") + ":");
		fromIP = new JTextField(translate("ipDigitAddress"));	
		fromIP.setColumns(16);	
		fromIP.setBackground(UcCommon.getLightGrayColor());	
		toIP = new JTextField(translate("ipDigitAddress"));		
		toIP.setColumns(16);
		toIP.setBackground(UcCommon.getLightGrayColor());

		// creates the outermost container
		JPanel dlgContainer = new JPanel();
		dlgContainer.setLayout(new BoxLayout(dlgContainer, BoxLayout.Y_AXIS));
		// first: creates JPanel with emptyBorder for the margin all around
		JPanel cgPanel = new JPanel();
		cgPanel.setBorder(new EmptyBorder(12, 6, 12, 6));
		GridBagLayout gridBag = new GridBagLayout();
		// This one constraints object is reused for every component, so any field a section does
		// not set keeps the value from the section before. Each block below sets its fields again
		// for that reason.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		cgPanel.setLayout(gridBag);
		
		// "filters" label
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 6, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		JLabel cgLabel = new JLabel(translate("filters"));
		cgPanel.add(cgLabel, gridBagConstraints);	         

		// filter table
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2; 
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 6, 0, 12);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		CgTblColumnFormat[] filterColumns = new CgTblColumnFormat[1];
		filterColumns[0] = new CgTblColumnFormat(translate("name"), 
			true, null, null);
		fltTable = new CgTblPane(filterColumns, true);	
		cgTable = fltTable.getTable();
		cgTable.setRowHeight(17);
		cgTable.setPreferredScrollableViewportSize(new Dimension(400, 68));
		cgPanel.add(fltTable, gridBagConstraints);

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 6);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		delete = new JButton(translate("delete"));
		cgPanel.add(delete, gridBagConstraints);

		// description label 
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(12, 6, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;			    
		JLabel descLabel = new JLabel(translate("description"));
		cgPanel.add(descLabel, gridBagConstraints);	   
		
		// description area
		PlainDocument document = new PlainDocument();
		document.addDocumentListener(this);		
		descArea = new JTextArea(document);
		descArea.setRows(2);
		descArea.setLineWrap(true);
		descArea.setWrapStyleWord(true);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;	
		// This assignment replaces the REMAINDER set two lines up, so the description area spans
		// two columns.
		gridBagConstraints.gridwidth = 2; 
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;	
		gridBagConstraints.insets = new Insets(0, 6, 0, 12);		
		cgPanel.add(new JScrollPane(descArea), gridBagConstraints);

		// criteria for host/object label
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(12, 6, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;			    				  
		cgPanel.add(host, gridBagConstraints);	   
	
		// combo for selecting a string pattern
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 1; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 24, 0, 6);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		hostMenu.addItem(exactMatch);
		hostMenu.addItem(contains);
		hostMenu.addItem(startsWith);		
		hostMenu.addItem(endsWith);
		// selecting pattern panel
		hostMenu.setPreferredSize(new Dimension(220, 25));
		cgPanel.add(hostMenu, gridBagConstraints);

		// string pattern		    	
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 6, 0, 12);		
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
		hostPattern.setBackground(UcCommon.getLightGrayColor());
		cgPanel.add(hostPattern,gridBagConstraints);

		// platform, os and module panels
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		filterDataPanel = new CgFilterDataPanel(null);
		cgPanel.add(filterDataPanel, gridBagConstraints);

		// criteria for ip address		    
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(12, 6, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		cgPanel.add(iPAddress, gridBagConstraints);	   

		JPanel iPRangePanel = new JPanel();
		iPRangePanel.add(new JLabel(translate("from")));
		iPRangePanel.add(fromIP);
		iPRangePanel.add(new JLabel(translate("to")));
		iPRangePanel.add(toIP);
		JPanel addressPanel = new JPanel(new BorderLayout());
		addressPanel.add(iPRangePanel, BorderLayout.WEST);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 18, 0, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
		cgPanel.add(addressPanel, gridBagConstraints);
		
		dlgContainer.add(cgPanel);
		
		JPanel btnContainer = new JPanel();
		btnContainer.setBorder(new EmptyBorder(12,12,12,12));		
		btnContainer.add(ok);
		btnContainer.add(apply);
		btnContainer.add(cancel);
		btnContainer.add(help);
		JPanel compoundlPanel = new JPanel(new BorderLayout()); // for the seperator		
		compoundlPanel.add(new JSeparator(), BorderLayout.NORTH);					
		compoundlPanel.add(btnContainer, BorderLayout.EAST);
		dlgContainer.add(compoundlPanel);
		
		getContentPane().add(dlgContainer);
		this.setTitle(translate("fltTitle"));

	}

	/*
	 * Opens a confirmation dialog and deletes the current 
	 * filter from the repositiory. Selection is rest to the first row.
	 * Calls cleanGUI.
	 */
	public void deleteActivated() {
		String[] buttonArray = new String[] {translate("delete"), translate("cancel")};

		JComponent c = new JLabel(translate("confirmDelete"));
        c.setFont (new Font ("Dialog", Font.PLAIN, 12));
        c.setForeground (Color.black);

		String[] i18nB = new String[]{CgUtil.getI18nMsg("standard.delete")
			,CgUtil.getI18nMsg("standard.cancel")};			
		UcConfirmDialog warn = new UcConfirmDialog(this, 
		                                           CgUtil.getI18nMsg("standard.warning"),
		                                           CgUtil.getI18nMsg("standard.deleteBoldMsg"), 
		                                           CgUtil.getI18nMsg("fltMgr.delPlainMsg"), 
		                                           i18nB);
		warn.pack();
		warn.setLocationRelativeTo(this);
		warn.setVisible(true);
		// The buttons are Delete and Cancel, so index 1 is Cancel.
		int answer = warn.getClicked();
		// the second button cancels
		if (answer == 1)
			return;
		
		final SMDBObject objectInfo;
		try {
			// The filter is looked up by the label in the selected row and then deleted by its
			// object id. If nothing is found under that name, nothing is deleted.
			objectInfo = filter.load(((CgData)fltTable.getValueAt(fltTable.getSelectedRow(), 0)).getLabel());
		} catch (SMAPIException e) {
			CgUtil.handleAPIException(e, this);
			return;
		}
		if (objectInfo != null) {
			try {
				filter.delete(objectInfo.getObjectID());
				
			} catch (SMAPIException e) {
				CgUtil.handleAPIException(e, this);
				return;
			}		
		}
		
		// up to this point valid object should be selected
		cleanGUI();
		// After a delete the selection goes back to the first row. With one row or fewer left,
		// delete is disabled.
		cgTable.setRowSelectionInterval(0, 0);
		if (cgTable.getRowCount() <= 1)
			delete.setEnabled(false);
	}

	/*
	 * Returns null if the filter is not detected by the API.
	 */
	public SMFilterInfo[] getFilterInfo() {	
		// This can run off the event thread, from the constructor or from a change event, so the
		// error dialog is posted through invokeLater. null tells callers the list could not be
		// read.
		SMFilterInfo[] info = null;
		try {
			info = filter.getAll();
		} catch (SMAPIException e) {
			SwingUtilities.invokeLater(new CgFilterManagerDlgClosure2(e, this));
		}
		return info;
	}

	static final String MDR_INSTANCE_NAME = "[Metadata Repository]";

	/**
	 * Fills both name tables as a side effect and returns the display names in module order. null
	 * means there is no metadata repository URL, the module query failed, or it returned nothing.
	 */
	static public String[] getMDRModNames(SMRawDataRequest rawRequest, 
		Hashtable moduleName2InterHash, Hashtable moduleInter2NameHash) {
		String tmp = rawRequest.getMDRBaseURL();
		if (tmp == null || tmp.equals(""))
			return null;

		// get host and port data from the string
		UcURL urlTest = new UcURL(tmp);
		String hostStr = urlTest.getHost();
		String portStr = urlTest.getPort();

		// The port comes from the repository URL. A non-numeric port throws NumberFormatException
		// here, which the API catch below does not handle.
		int portNo = Integer.parseInt(portStr);
		String [][] infoData = null;
		try {
			SMModuleRequest modReq = new SMModuleRequest(rawRequest);
			infoData = modReq.getLoadedModuleInfo(hostStr, portNo);
		} catch (SMAPIException e) {
			return null;
		}
		if (infoData == null)
			return null;
		
		// internal and external names
		// [length][0] will be used for list panel
		String[] moduleName = new String[infoData.length];
		
		// module names - strip out [] notation
		for (int i = 0; i < infoData.length; i++) {
			String tmpName = infoData[i][0];
			String internalName = tmpName;
			// Only a marker found after position 0 is stripped. For example, "kernel[Metadata
			// Repository]" becomes "kernel", while a name that starts with the marker is kept as
			// it is.
			int index = tmpName.indexOf(MDR_INSTANCE_NAME);
			if (index > 0) {
				internalName = infoData[i][0].substring(0, index);
			} 
			moduleName[i] = internalName;

			// save names to interName mapping
			String agentName = infoData[i][1];
			UcAgentURL agentInfo = new UcAgentURL(agentName);
			String tmpStr = agentInfo.getModuleId();
			
			// The module id is cut at the first '+' when the plus is not the first character:
			// "abc+x" maps to "abc".
			index = tmpStr.indexOf('+');
			String tmpName2 = tmpStr;
			if (index > 0)
				tmpName2 = tmpStr.substring(0,index);
					
			// name => internal name
			moduleName2InterHash.put(internalName, tmpName2);
			// The two tables are inverses. If a later module has the same display name or internal
			// id, it replaces the earlier entry.
			moduleInter2NameHash.put(tmpName2,internalName);
		}		
		return moduleName;		
	}

	public void helpActivated() {
		CmConsoleSession.getInstance().launchHelp("grouping-filter-manager-help");		
	}

	/* 
	 * Enables or disables the whole host pane.
	 */
	public void hostActivated(boolean a) {
		// The pattern text is cleared on every call, including when the checkbox is switched on.
		host.setSelected(a);
		hostMenu.setEnabled(a);
		hostPattern.setEnabled(a);
		hostPattern.setText("");
	}
	
	/**
	 * Clearing both fields here also removes the hint text the fields were created with.
	 */
	public void iPAddressActivated(boolean a) {
		iPAddress.setSelected(a);
		fromIP.setEnabled(a);
		fromIP.setText("");
		toIP.setEnabled(a);
		toIP.setText("");		
	}
	
	/*
	 * Initializes the various components of the dialog from the objects.
	 * Attached filters are read from the repository.
	 */
	public void initGUI() throws SMAPIException {		
		// The filter list is read first. The platform, OS and module lists come after it from
		// configuration and the metadata repository.
		setFilterTableData();
		
		SMConfig configHl = new SMConfig(rawRequest);
		// the three sub panels of the filter data panel
		platformPanel = filterDataPanel.getPlatformPanel();
		osPanel = filterDataPanel.getOSPanel();
		modulePanel = filterDataPanel.getModulePanel();
		
		// The list should be the platform names and the items should be stored in
		// Array - SMPlatformName object with the internal names stored around GUI 
		SMPlatformName[] platformNames = configHl.getPlatformNames();
		// Keyed by platform display name, so a selected name can be turned back into its
		// SMPlatformName.
		platformHash = new Hashtable();
		for (int i = 0; i < platformNames.length; i++) {
			// for look up
			platformHash.put(platformNames[i].getName(), platformNames[i]);
		}
		platformPanel.setTypeList(platformNames);
		
		// get the os names
		String []osNames = configHl.getOperatingSystems();
		osPanel.setTypeList(osNames);
		// The configuration handle is only needed for these two lists and is closed before the
		// repository module query.
		configHl.close();
				
		String []modNames = getMDRModNames(rawRequest, moduleName2InterHash,
			moduleInter2NameHash);
		// When no metadata repository is reachable, the module panel is left without a type list.
		if (modNames != null)
			modulePanel.setTypeList(modNames);

		host.setSelected(true);
		delete.setEnabled(false);
		hostActivated(false);
		fromIP.setEnabled(false);
		toIP.setEnabled(false);
	}


	public void insertUpdate(javax.swing.event.DocumentEvent e) {
		fltTable.setTableDataUpdated(true);		
	}

	/**
	 * Opens the dialog from a worker thread, the same way the console does through
	 * showUniqueInstance.
	 */
	public static void main(String[] args) {

		Thread t = new UcThreadWorker() {
			public void doWork() {
				showUniqueInstance();
			}
		};

		t.start();
	}

	public void removeUpdate(javax.swing.event.DocumentEvent e) {
		fltTable.setTableDataUpdated(true);		
	}

	/*
	 * The dialog's ok button has been pressed and changes saved to the DB
	 * and the dialog closed.
	 */
	public void saveActivated() {
		// applyActivated clears isClose when validation fails. The flag is then set back to true
		// so the next OK press starts fresh.
		applyActivated();
		if (isClose)
			close();
		isClose = true;
	}

	boolean isClose = true;

	/*
	 * Has call back method to save object when the 'transaction' 
	 * is finished.
	 */
	public boolean saveData(CgRowSaveEvent e) {
		// This does the same checks as applyActivated, but reports the outcome through the return
		// value instead of isClose. The table's row-save event drives it.
		int currentIdx = cgTable.getSelectedRow();
		if (currentIdx < 0) {
			UcDialog.showError(this, translate("noSelRowError"));
			return false;
		}
		Vector vect = fltTable.getRowData(currentIdx);
		if (vect.elementAt(0) == null) {
			UcDialog.showError(this, translate("nullFilterName"));
			return false;
		}
		String name = ((CgData)vect.elementAt(0)).getLabel();
		if (name == null || name.length() == 0) {
			UcDialog.showError(this, translate("nullFilterName"));
			return false;
		}
		if (name.length() > 32) {
			UcDialog.showError(this, translate("filterNameError") + " " + 
			32);
			return false; 
		}
		SMFilterData filterData = createFilterData(currentIdx);

		if (filterData != null) {
			if(CgUtil.saveObj(filter, filterData)) {
				fltTable.transactionFinished(new CgRowTransEvent(this,
					// doesn't care which row
					0));
				return true;		
			}
		}
		return false;
	}
	
	public void selectionOccurred(CgTblSelectEvent e) {
		cgTableActivated();
	}

	/**
	 * On failure the table keeps its old rows, and filterInfo stays null so later row checks treat
	 * the list as unknown.
	 */
	public void setFilterTableData() {
		filterInfo = null;
		filterInfo = getFilterInfo();
		if (filterInfo == null) 
			return;
		CgData[][] data = new CgData[filterInfo.length][1];
		for (int i = 0; i < filterInfo.length; i++) 
			data[i][0] = new CgData(filterInfo[i].getName());
		fltTable.setData(data);
		// filterInfo and the table rows line up by index: row i shows filterInfo[i].
		fltTable.setRowSelectionInterval(0, 0);
	}

	/*
	 * Shows the single filter manager dialog, creating it if needed.
	 */
	public static void showUniqueInstance() {
		// The pool entry under FILTER keeps a single filter manager. An existing dialog is only
		// shown again.
		JDialog cgDlg = CgUtil.getDialogFromPool(FILTER);
		// create a new dialog only if need be
		if (cgDlg == null) {
			Frame f = CmConsoleSession.getInstance().getMainWindowFrame();
			if (f == null)
				f = JOptionPane.getRootFrame();
			// The wait cursor is restored on both the error path and the success path.
			f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				cgDlg = new CgFilterManagerDlg(f);
			} catch (SMAPIException e) {
				String msg;
				msg = UcInternationalizer.translateKey("com.sun.symon.base.console.grouping.filter.CgFilterBundle:noService");
				UcDialog.showError(f, msg);
				f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
					
			cgDlg.pack();
			cgDlg.setLocationRelativeTo(f);
			f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// it will be removed if closed
			CgUtil.addDialogToPool(FILTER, cgDlg);
		} 

		cgDlg.setVisible(true);	
	}

	public String translate(String key) {
		// Every key is looked up in the CgFilterBundle resource bundle of this package.
		return UcInternationalizer.translateKey("com.sun.symon.base.console.grouping.filter.CgFilterBundle:" + key);
	}

	// Class Variables
	Hashtable moduleName2InterHash = new Hashtable();
	Hashtable moduleInter2NameHash = new Hashtable();
	private Frame owner;

	private JButton delete;
	private JLabel status = new JLabel("");
	private JButton save, ok, apply, help;
	JButton cancel;
	private JCheckBox host, iPAddress;
	CgTblPane fltTable;
	private CgTable cgTable;

	// a filter dialog has always have at least one filter to manage
	private SMFilter filter = null;
	// direct access to both platform and os types to be able to look 
	// up SMPlatformName object(internal and external names) from the panel into 
	// a SMPlatformCriteria object. The static name list comes from SMConfig
	// the platform/os
	CgFilterSubPanel platformPanel; 						
	CgFilterSubPanel osPanel;
	// the modules panel			
	CgFilterSubPanel modulePanel; 

	Hashtable platformHash;

	// GUI areas
	JTextArea descArea;
	//criteria for host and objects
	JComboBox hostMenu = new JComboBox();
	JTextField hostPattern = new JTextField("", 18);                   
	JTextField fromIP, toIP;

	private SMRawDataRequest rawRequest;
	//boolean to know is a filter object was passed to construct 
	// this object
	private boolean selfFilter = false; 

	private CgFilterDataPanel filterDataPanel;

	// current selecting row saved
	private int workingRow = -1;
	
	/**
	 * Refers to this dialog, so the anonymous loader in cgTableActivated can pass it as the error
	 * parent.
	 */
	CgFilterManagerDlg filterManager;
	String hostpattern;
	String exactMatch;
	String contains;
	String startsWith;
	String endsWith;
	// the filter objects loaded from repository
	private SMFilterInfo[] filterInfo;	
}
