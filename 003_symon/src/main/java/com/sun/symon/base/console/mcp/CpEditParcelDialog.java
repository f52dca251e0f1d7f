/*
 * A modal dialog in which the user moves module names from an available list into a parcel list,
 * each list backed by a sorted set. The constructor builds and localizes the widgets, then starts
 * a background thread that fills the available list from the server. It then shows the dialog,
 * which blocks until the dialog is disposed. Raw module tokens become display strings in
 * localizeModule, which records the reverse mapping. After OK, getModules turns the chosen display
 * strings back into raw tokens. valueChanged and updateButtons keep a selection in only one list
 * at a time and keep the buttons in step with the lists.
 */
package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.server.types.StObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CpEditParcelDialog extends JDialog implements ListSelectionListener, Runnable {
	
	private String name_;
	private String title_;
	private String host_;
	private int port_;
	/**
	 * Display strings not yet in the parcel. Being a TreeSet, it keeps the list sorted and holds
	 * each string once.
	 */
	private TreeSet excludedData_ = new TreeSet();
	private TreeSet includedData_ = new TreeSet();
	/**
	 * Maps each display string produced by localizeModule back to the raw token it came from.
	 * getModules uses it to hand back raw names.
	 */
	private Hashtable oI18NtoKey_ = new Hashtable();
	/**
	 * Set only by the OK button. Cancel or closing the window leaves it false, so getModules
	 * returns null.
	 */
	private boolean ok_ = false;

	JPanel bodyPanel_ = new JPanel();
	JPanel bottomPanel_ = new JPanel();
	JButton okButton_ = new JButton();
	JButton cancelButton_ = new JButton();
	JButton helpButton_ = new JButton();
	GridLayout bodyGridLayout_ = new GridLayout();
	JPanel addRemovePanel_ = new JPanel();
	JButton addButton_ = new JButton();
	JList excludedList_ = new JList();
	JList includedList_ = new JList();
	JButton removeButton_ = new JButton();
	JScrollPane excludedPane_ = new JScrollPane();
	JScrollPane includedPane_ = new JScrollPane();
	GridBagLayout addRemoveGridBagLayout_ = new GridBagLayout();
	JPanel buttonPanel_ = new JPanel();
	FlowLayout buttonFlowLayout_ = new FlowLayout();
	JLabel statusLabel_ = new JLabel();
	GridBagLayout bottomGridBagLayout_ = new GridBagLayout();
	JSeparator separator_ = new JSeparator();
	JPanel contentPanel_ = new JPanel();
	BorderLayout contentBorderLayout_ = new BorderLayout();
	JPanel excludedPanel_ = new JPanel();
	JPanel includedPanel_ = new JPanel();
	JLabel excludedLabel_ = new JLabel();
	BorderLayout excludedBorderLayout_ = new BorderLayout();
	JLabel includedLabel_ = new JLabel();
	BorderLayout includedBorderLayout_ = new BorderLayout();
	/**
	 * Supplied by the caller and keyed by the module name before any '+'. Its values are the
	 * display names used by localizeModule.
	 */
	private Hashtable localizedModule_ = null;

	/** called when add button is clicked */
	void addButton__actionPerformed(ActionEvent e) {
		// Selected values move from one set to the other. Both lists are then rebuilt from the
		// sets, so they stay sorted.
		Object [] objects = excludedList_.getSelectedValues();
		if (objects == null) {
			return;
		}		
		for (int i=0; i<objects.length; i++) {
			includedData_.add(objects[i]);
			excludedData_.remove(objects[i]);
		}
		// setListData installs a new model, which clears the selection. The following
		// updateButtons therefore disables add and remove, and enables OK only if the parcel is
		// non-empty.
		excludedList_.setListData(excludedData_.toArray());
		includedList_.setListData(includedData_.toArray());
		updateButtons();
	}

	/** called when cancel button is clicked */
	void cancelButton__actionPerformed(ActionEvent e) {
		// Leaves ok_ false, so the caller of getModules gets null.
		dispose();
	}
	
	/** called when removeButton_ is clicked */
	void removeButton__actionPerformed(ActionEvent e) {
		Object [] objects = includedList_.getSelectedValues();
		if (objects == null) {
			return;
		}	
		for (int i=0; i<objects.length; i++) {
			includedData_.remove(objects[i]);
			excludedData_.add(objects[i]);
		}
		excludedList_.setListData(excludedData_.toArray());
		includedList_.setListData(includedData_.toArray());
		updateButtons();
	}

	/** retrieves the modules in a background thread started by the constructor */
	public void run() {
		try {
			getAllModules();
			updateButtons();
		} finally {
			// Runs even when getAllModules shows an error and disposes early, so the status text
			// never stays on "retrieving".
			setStatusMessage("");
		}
	}
	
	public CpEditParcelDialog(String host, int port,Hashtable localizedModule) {
		// No owner frame and modal, so the show call at the end of the constructor blocks until
		// the dialog is disposed.
		super((Frame)null, "", true);
        host_ = host;
        port_ = port;
        localizedModule_=localizedModule;
        setTitle(localize("editParcelTitle"));
		try {
			// Builds the layout with placeholder English texts. The localize call below must run
			// after it, because it overwrites those texts on the built components.
			jbInit();
		}
		catch(Exception e) {
		}

		statusLabel_.setForeground(Color.black);


		//localize strings
		localize();

		// put the lists into their scroll panes
		excludedPane_.setViewportView(excludedList_);
		includedPane_.setViewportView(includedList_);

		// register as listener to the lists to handle selection changes
		excludedList_.addListSelectionListener(this);
		includedList_.addListSelectionListener(this);

		// Overrides the white background set in jbInit so that the lists match the panel.
		includedList_.setBackground(contentPanel_.getBackground());
		excludedList_.setBackground(contentPanel_.getBackground());
		
		this.pack();
		// Replaces the packed size with a fixed 520 by 275 size.
		this.setSize(520, 275);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog. On a 1280 by 1024 screen, x is (1280-520)/2 = 380 and y is
		// (1024-275)/2 = 374.
		this.setLocation( (int)(screenSize.getWidth() - this.getWidth()) / 2,
							(int)(screenSize.getHeight() - this.getHeight()) / 2);

		// perform time-consuming operations in a separate thread
		(new Thread(this)).start();
		this.show();
	}

	/** get the list of all available modules from remote server */
	private void getAllModules() {
		SMRawDataRequest dr = null;
		String modName = null;
		String token = null;

		setStatusMessage("retrieving");
		
		// In test mode, three fixed tokens are used instead of a server query.
		if (!CpMCPManager.isTesting()) {
			// query remote server
			try {
				dr = SMConsoleContext.getInstance().getAPIHandle();
	
				// check to see if mcp module is loaded
				SMModuleRequest mr = new SMModuleRequest(dr);
				// Without the mcp module loaded on the agent there is no registry to read, so the
				// dialog reports an error and closes.
				if (!mr.isModuleLoaded(host_, port_, "mcp")) {
					showError("mcpModuleNotLoadedError");
					dispose();
					return;
				}
				
				// retrieve all instances in the module registry
				StringBuffer url = new StringBuffer();
				url.append("snmp://");
				url.append(host_);
				url.append(":");
				url.append(port_);
				url.append("/mod/mcp/");
				url.append("moduleRegistryTable/moduleRegistryEntry/module");
				
				StObject[][] stObjs = dr.getURLValue(new String[] {url.toString()});
				// Only the first cell of the first result row is read. Its text is split on
				// whitespace, with each token being one module instance.
				StringTokenizer st = new StringTokenizer(stObjs[0][0].toString());
				
				// add all instances to a list
				while (st.hasMoreTokens()) {
					// localize module name
					token = st.nextToken();
					modName = localizeModule(token);
					excludedData_.add(modName);
				}
			} catch (Exception e) {
				System.out.println(e);
				// Any failure, including a malformed reply, closes the dialog after showing an
				// error.
				showError("moduleRetrieveError");
				dispose();
				return;
			}
		} else { // just for testing
			excludedData_.add(localizeModule("kernel-reader"));
			excludedData_.add(localizeModule("fscan+syslog"));
			excludedData_.add(localizeModule("health-monitor"));
		}
		// show data on screen
		excludedList_.setListData(excludedData_.toArray());
	}
	
	public String[] getModules() {
		if (!ok_) {
			return null;
		}
		// The loop walks the included set in sorted display order and maps each entry back to its
		// raw token. For example, "fscan+syslog [syslog]" becomes "fscan+syslog" when that name
		// has no localized entry.
		String[] modules = new String[includedData_.size()];
		int i = 0;
		for (Iterator iter = includedData_.iterator(); iter.hasNext();) {
			modules[i++] = (String)oI18NtoKey_.get((String) iter.next());
		}
		return modules;
	}
	
	/** called when helpButton_ is clicked */
	void helpButton__actionPerformed(ActionEvent e) {
		// launch help for mcp
		CmConsoleSession.getInstance().launchHelp("mcp-new-help");
	}

	private void jbInit() throws Exception {
		// OK, add and remove all start disabled until updateButtons sees a selection or a
		// non-empty parcel.
		okButton_.setEnabled(false);
		okButton_.setMaximumSize(new Dimension(71, 27));
		okButton_.setMinimumSize(new Dimension(71, 27));
		okButton_.setPreferredSize(new Dimension(71, 27));
		okButton_.setText("ok");
		okButton_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton__actionPerformed(e);
			}
		});
		cancelButton_.setText("cancel");
		cancelButton_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton__actionPerformed(e);
			}
		});
		helpButton_.setMaximumSize(new Dimension(71, 27));
		helpButton_.setMinimumSize(new Dimension(71, 27));
		// Tabbing forward from the help button goes to the available list.
		helpButton_.setNextFocusableComponent(excludedList_);
		helpButton_.setPreferredSize(new Dimension(71, 27));
		helpButton_.setText("help");
		helpButton_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton__actionPerformed(e);
			}
		});
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		bottomPanel_.setLayout(bottomGridBagLayout_);
		bodyPanel_.setLayout(bodyGridLayout_);
		addButton_.setEnabled(false);
		addButton_.setMaximumSize(new Dimension(85, 27));
		addButton_.setMinimumSize(new Dimension(85, 27));
		addButton_.setPreferredSize(new Dimension(85, 27));
		addButton_.setText("add >");
		addButton_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton__actionPerformed(e);
			}
		});
		removeButton_.setEnabled(false);
		removeButton_.setText("< remove");
		removeButton_.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeButton__actionPerformed(e);
			}
		});
		addRemovePanel_.setLayout(addRemoveGridBagLayout_);
		excludedList_.setBackground(Color.white);
		includedList_.setBackground(Color.white);
		includedPane_.setBorder(BorderFactory.createLoweredBevelBorder());
		// Three equal columns: the available list, the add and remove buttons, and the parcel
		// list.
		bodyGridLayout_.setColumns(3);
		bodyGridLayout_.setHgap(5);
		bodyGridLayout_.setVgap(5);
		bottomPanel_.setMinimumSize(new Dimension(0, 0));
		bottomPanel_.setPreferredSize(new Dimension(200, 85));
		excludedPane_.setBorder(BorderFactory.createLoweredBevelBorder());
		buttonPanel_.setLayout(buttonFlowLayout_);
		buttonFlowLayout_.setAlignment(FlowLayout.RIGHT);
		buttonFlowLayout_.setHgap(10);
		buttonFlowLayout_.setVgap(0);
		statusLabel_.setMaximumSize(new Dimension(200, 30));
		statusLabel_.setMinimumSize(new Dimension(200, 30));
		statusLabel_.setPreferredSize(new Dimension(200, 30));
		statusLabel_.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonPanel_.setMinimumSize(new Dimension(0, 0));
		buttonPanel_.setPreferredSize(new Dimension(0, 0));
		bodyPanel_.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		contentPanel_.setLayout(contentBorderLayout_);
		excludedPanel_.setLayout(excludedBorderLayout_);
		includedPanel_.setLayout(includedBorderLayout_);
		excludedLabel_.setText("exclude");
		includedLabel_.setText("include");
		contentPanel_.add(bottomPanel_, BorderLayout.SOUTH);
		// The bottom panel stacks the separator in row 0, the buttons in row 1 and the status
		// label in row 2.
		bottomPanel_.add(buttonPanel_,
			new GridBagConstraints(
				0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 10), 0, 0));
		buttonPanel_.add(okButton_, null);
		buttonPanel_.add(cancelButton_, null);
		buttonPanel_.add(helpButton_, null);
		bottomPanel_.add(statusLabel_,
			new GridBagConstraints(
				0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 206, 0));
		bottomPanel_.add(separator_,
			new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 15, 0), 0, 0));
		contentPanel_.add(bodyPanel_, BorderLayout.CENTER);
		bodyPanel_.add(excludedPanel_, null);
		excludedPanel_.add(excludedPane_, BorderLayout.CENTER);
		excludedPanel_.add(excludedLabel_, BorderLayout.NORTH);
		bodyPanel_.add(addRemovePanel_, null);
		addRemovePanel_.add(addButton_,
			new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		addRemovePanel_.add(removeButton_,
			new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		bodyPanel_.add(includedPanel_, null);
		includedPanel_.add(includedPane_, BorderLayout.CENTER);
		includedPanel_.add(includedLabel_, BorderLayout.NORTH);
		this.getContentPane().add(contentPanel_);
	}
	
	/** localize strings */
	private void localize() {
		// Replaces the placeholder texts set in jbInit with resource bundle strings.
		addButton_.setText(localize("add") + " >>");
		removeButton_.setText("<< " + localize("delete"));
		okButton_.setText(localize("standard.ok"));
		cancelButton_.setText(localize("standard.cancel"));
		helpButton_.setText(localize("standard.help"));
		excludedLabel_.setText(localize("availableModules") + ":");
		includedLabel_.setText(localize("modulesInParcel") + ":");
	}

	/** get a localized string based on a key */
	private String localize(String token) {
		return CpMCPManager.localize(token);
	}
	
	private String localizeModule(String i18n) {
		String mod;
		String token;
		// Only the first '+' splits the token. The part before it is looked up in
		// localizedModule_, and the rest is appended in brackets.
		int ind = i18n.indexOf("+");
		
		if (ind == -1) {
			mod = i18n;
		} else {
			mod = i18n.substring(0, ind);
		}
		
		token = (String)localizedModule_.get(mod);
		if (token == null) {
			// With no localized name, the whole raw token is used. So "fscan+syslog" becomes
			// "fscan+syslog [syslog]", while "kernel-reader" stays "kernel-reader".
			token = i18n;
		}
		
		if (ind != -1) {
			token += " [" + i18n.substring(ind+1) + "]";
		}
		
		// If two raw tokens produce the same display string, the later one replaces the earlier
		// mapping here, and the sets keep a single entry.
		oI18NtoKey_.put(token, i18n);
		return token;
	}
	
	/* called when ok button is clicked */
    void okButton__actionPerformed(ActionEvent e) {
		// Set before dispose so that the blocked constructor returns with ok_ already true.
		ok_ = true;
		dispose();
	}

	/** show a localized message in the status label
	 * @param msg which includes a string identifier of the resouce bundle entry
	 * 			  to be used
	 */
	private void setStatusMessage(String msg) {
		statusLabel_.setText(localize(msg));
	}

	/** display an error pop-up window with a detailed description of what happened
	 * @param msg which includes a string identifier of the resouce bundle entry
	 * 			  to be used
	 */
	private void showError(String msg) {
		CpMCPManager.showError(msg);
	}

	// enable/disable buttons
	private void updateButtons() {
		// update following the list selection
		if (excludedList_.isSelectionEmpty()) {
			addButton_.setEnabled(false);
		} else {
			addButton_.setEnabled(true);
		}
		if (includedList_.isSelectionEmpty()) {
			removeButton_.setEnabled(false);
		} else {
			removeButton_.setEnabled(true);
		}
		
		// OK needs at least one module in the parcel.
		if (includedData_.size() == 0) {
			okButton_.setEnabled(false);
		} else {
			okButton_.setEnabled(true);
		}
	}

	/** called when list selection changes */
	public void valueChanged(ListSelectionEvent e) {
		// ignore the intermediate selection change events
		if (e.getValueIsAdjusting()) {
			// Events that are still adjusting are skipped, so the clearing and button updates run
			// once per finished selection.
			return;
		}
		// deselect the non-active list
		if (e.getSource() == excludedList_) {
			// Clearing the other list keeps at most one list with a selection. As a result, only
			// one of add or remove is enabled at a time.
			if (!includedList_.isSelectionEmpty()) {
				includedList_.clearSelection();
			}
		} else if (e.getSource() == includedList_) {
			if (!excludedList_.isSelectionEmpty()) {
				excludedList_.clearSelection();
			}
		}
		updateButtons();
	}

}
