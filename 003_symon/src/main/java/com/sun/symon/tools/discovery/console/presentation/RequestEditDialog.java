/*
 * Provides a modal Swing dialog that adds, duplicates or edits a discovery request, shown as four
 * tabs: Discover, Preferences, Filters and Scheduling. The constructor chooses the request object
 * and title from the operation string, and init() must then build the tabs from that request's
 * current values. OK runs CheckData; if it passes, the request is either handed to the parent's
 * confirmation dialog or passed straight to doRequestOperation. confirmStart copies every tab's
 * fields back into the request and creates or updates it in the database. The dialog also listens
 * to the schedule and method combo boxes and the monitoring check box, and shows or hides the
 * fields that depend on them.
 */
package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as the item listener for the schedule and discovery-method combo boxes, so both
 * kinds of event arrive in itemStateChanged and are told apart by their source.
 */
public class RequestEditDialog extends JDialog implements ItemListener
{
    /**
     * Holds "add", "duplicate" or "edit". It decides whether the request is created or updated,
     * and which confirmation wording OKPressed uses.
     */
    String 	      operation = null;
    /**
     * The request that every read method writes into. For "edit" this is the caller's own
     * instance; for "add" and "duplicate" a new one is built in the constructor.
     */
    DiscoverRequest  request = null;

    JScrollPane monitorPanel, discoverPanel, prefPanel, filterPanel;
    RequestFilterPanel requestFilterPanel;
    JPanel	buttonPanel, discoverNamePanel,
		discoverTopologyPanel, discoverPortPanel,
		discoverFilterPanel;
    JLabel	discoverNameLabel;
    NameTextField discoverNameTextField;
    IntegerTextField symonPortTextField;
    JCheckBox  defaultPortCheckBox;
    /**
     * Supplies localized strings, error display, the confirmation dialog, the owner frame and the
     * discovery request handle used when saving.
     */
    DiscoverPanel parent = null;    

    JTextArea     messageText = null;
    JButton	  okbut = null, cancelbut = null;
    JCheckBox   loggingCheckBox, monitoringCheckBox;
    JLabel	startTimeLabel, scheduleLabel,
		dayOfWeekLabel, dayOfMonthLabel;
     JTextField	startTimeTextField;
    JComboBox	scheduleComboBox, dayOfWeekComboBox;
    IntegerTextField  dayOfMonthTextField;

    private JLabel 		dTopMethLabel;
    private JComboBox	dTopMethComboBox;
    private JLabel 		dTopStartIpLabel, dTopStartIpTextLabel;
    private IpAddressTextField  dTopStartIpTextField;
    private JLabel 		dTopEndIpLabel;
    private IpAddressTextField  dTopEndIpTextField;
    private JLabel 		dTopNetmaskLabel;
    private IpAddressTextField  dTopNetmaskTextField;
    private JLabel 		dTopNumHopsLabel;
    private IntegerTextField 	dTopNumHopsTextField;
    private JLabel 		snmpCommunityLabel;
    private NameTextField 	snmpCommunityTextField;
    private JLabel 		pingTimeoutLabel;
    private IntegerTextField 	pingTimeoutTextField;
    private JLabel 		pingRetriesLabel;
    private IntegerTextField 	pingRetriesTextField;
    private JLabel 		snmpTimeoutLabel;
    private IntegerTextField 	snmpTimeoutTextField;
    private JLabel 		snmpRetriesLabel;
    private IntegerTextField 	snmpRetriesTextField;
    private JLabel 		maxHostsLabel;
    private IntegerTextField 	maxHostsTextField;
    private JLabel 		maxHostDiscoverLabel;
    private IntegerTextField 	maxHostDiscoverTextField;
    private DiscoverConfirmDialog confirmDialog = null;

    // constructor
    public RequestEditDialog(DiscoverPanel parent,
				DiscoverRequest request,
				String optn) {
	// The dialog's owner is the parent's frame, so the modal dialog blocks input to that frame
	// while it is visible.
	super(parent.getParentFrame());
	this.parent = parent;
	this.operation = optn;
	setModal(true);
	// The operation string picks both the source of the request and the title. "edit" appends the
	// existing request's id to its title.
	if ( operation.equals("add") ) {
	    setTitle(parent.getI18NString("New_Discover_Request"));
	    this.request = new DiscoverRequest(parent, this.parent.getDomain());
	} else if ( operation.equals("duplicate") ) {  // duplicate
	    setTitle(parent.getI18NString("New_Discover_Request"));
	    // A duplicate gets a fresh request built from the one passed in, and is treated as a
	    // creation everywhere else in this class.
	    this.request = new DiscoverRequest(parent, request);
	}
	else if ( operation.equals("edit") ) {
	    this.request = request;
	    setTitle(parent.getI18NString("Edit_Discover_Request_Id_") + request.getId());
	}	

	addWindowListener(new RequestEditDialogClosure(this));
    }

    // END of constructor

    public void CancelPressed() {
	// Hides the dialog and notifies the parent. No field is read back into the request, so nothing
	// typed in the dialog is kept.
	setVisible(false);
	parent.closeRequestDialog();
    }

    /**
     * Checks the fields in a fixed order and shows only the first problem through the parent,
     * returning false. It returns true only if every check passes. When scheduling is not in
     * effect, it may also quietly reset the start time to 12:00 or the day of month to 1.
     */
    public boolean CheckData() {
	// Check IP addresses
	if (dTopMethComboBox.getSelectedIndex() == 0) { // Ping discovery

	    // Index 0 is Ping. Only the ping method needs the start, end and netmask addresses; the
	    // routing-table method needs only a hop count.
	    if (!UcURL.validateIpAddress(dTopStartIpTextField.getText())) {
		parent.showError(parent.getI18NString("Error_in_Start_IP_Address"));
		return false;
	    }
	    if (!UcURL.validateIpAddress(dTopEndIpTextField.getText())) {
		parent.showError(parent.getI18NString("Error_in_End_IP_Address"));
		return false;
	    }
	    if (!UcURL.validateIpAddress(dTopNetmaskTextField.getText())) {
		parent.showError(parent.getI18NString("Error_in_Netmask"));
		return false;
	    }
	    if (!compareIpAddress(dTopStartIpTextField.getText(),dTopEndIpTextField.getText())) {
		parent.showError(parent.getI18NString("End_Ip_Addresss_gt_Start_Ip_Address"));
		return false;
	    }
	} else { // Routing table discovery
	    // The hop count only has to be non-empty here; its numeric value is not checked.
	    if (dTopNumHopsTextField.getText() == null || dTopNumHopsTextField.getText().length() == 0) {
		parent.showError(parent.getI18NString("Error_in_Hops"));
		return false;
	    }
	}
	// At least one way of choosing the port is required: either the default-port box is ticked or
	// a port number is typed in.
	if((!defaultPortCheckBox.isSelected()) && (symonPortTextField.getText().equals(""))) {
	    parent.showError(parent.getI18NString("You_must_atleast_select_default_port_or_specify_symon_port_number"));
	    return false;
        }

	// CheckZero counts a blank field as zero, so the extra non-empty test limits this error to a
	// typed 0. A blank port with the default box ticked passes.
	if(CheckZero(symonPortTextField) && !symonPortTextField.getText().equals("")) {
                parent.showError(parent.getI18NString("Symon_Port_Number_cannot_be_zero"));
                return false;
        }

	// Check Start Time
	boolean ok = true;
	// The start time must trim to at most five characters, contain only digits and a colon, and
	// have its colon at index 1 or 2. "9:30" and "12:00" pass; "123:0" fails on the colon
	// position, and ":30" fails because the colon is first.
	String startTime = startTimeTextField.getText();
	startTime = startTime.trim();
	int len = startTime.length();
	
	if(len <= 5) {
		for(int i=0;i < len; i++) {
			char ch = startTime.charAt(i);
			if(!Character.isDigit(ch) && ((ch != ':'))) { 
				ok = false;
				break;
			}
			if((ch == ':') && ((i > 2) || (i == 0))) { 
				ok = false;
				break;
			}
		}
	
		int value = 0;
		// With no colon, as in "1200", the time is rejected.
		int index = startTime.indexOf(':');
		if(index == -1) 
			ok = false;
		else {
			int hour,min;
			try {
				// The hour comes from the text before the colon and the minutes from the text
				// after it. "12:" gives an empty minute string, which makes valueOf throw and
				// marks the time bad; "24:00" fails the hour limit.
				hour = Integer.valueOf(startTime.substring(0,index)).intValue();
				min = Integer.valueOf(startTime.substring(index+1)).intValue();
				if((hour > 23) || (min > 59))
					ok = false;
			} catch (NumberFormatException e) {
				ok = false;
			}
		}
	} else {
		ok = false;
	}
	// A bad time blocks saving only when periodic discovery is ticked. Otherwise the field is just
	// reset to 12:00.
	if (!ok ) {
		if(monitoringCheckBox.isSelected()) {
                	parent.showError(parent.getI18NString("Error_in_Starting_Time"));
	    		return false;
		} else {
			// just reset default starting time
			startTimeTextField.setText("12:00");
		}
	}


	// check day of month settings
	String daymon = dayOfMonthTextField.getText();
	// Text that is not a number, including a blank field, is always an error here, whatever the
	// schedule.
	try {
	    int val = Integer.valueOf(daymon).intValue();
	    // Index 3 is Monthly. A value outside 1..31 is an error only for a monthly periodic
	    // schedule; in any other case the field is reset to 1.
	    if (val > 31 || val < 1){
			if (monitoringCheckBox.isSelected() && (scheduleComboBox.getSelectedIndex() == 3)) {
                		parent.showError(parent.getI18NString("Error_in_Day_of_Month"));
	    			return false;
			} else {
				// just reset default to 1
				dayOfMonthTextField.setText("1");
			}
	    }

	    // For a monthly periodic schedule, days 29 to 31 are also refused, which matches the 1..28
	    // range in the label. For example, 30 shows the error and the field is set back to 1.
	    if (val > 28 && val <= 31) {
		if(monitoringCheckBox.isSelected() && (scheduleComboBox.getSelectedIndex() == 3)) {
			parent.showError(parent.getI18NString("Error_in_Some_Days_of_Month"));
                    	dayOfMonthTextField.setText("1");
	    		return false;
		}
	    }
	} catch (NumberFormatException e) {
		parent.showError(parent.getI18NString("Error_in_Day_of_Month"));
	    	return false;
	}

	// The timeout, retry, maximum-hosts and maximum-time fields must each be non-blank and
	// non-zero.
	if (CheckZero(pingTimeoutTextField)){
		parent.showError(parent.getI18NString("Error_in_PING_Timeout"));
		return false;
	}

	if (CheckZero(pingRetriesTextField)){
		parent.showError(parent.getI18NString("Error_in_PING_Retries"));
		return false;
	}

	if (CheckZero(snmpTimeoutTextField)){
		parent.showError(parent.getI18NString("Error_in_SNMP_Timeout"));
		return false;
	}

	if (CheckZero(snmpRetriesTextField)){
		parent.showError(parent.getI18NString("Error_in_SNMP_Retries"));
		return false;
	}

	if (CheckZero(maxHostsTextField)){
		parent.showError(parent.getI18NString("Error_in_Max_Hosts"));
		return false;
	}

	if (CheckZero(maxHostDiscoverTextField)){
		parent.showError(parent.getI18NString("Error_in_Max_Discover_Time"));
		return false;
	}

	// The community string is checked in trimmed form: it must not be empty and must have no inner
	// space or tab. " public " passes, while "pub lic" fails. readPrefPanel still stores the field
	// text exactly as typed.
	String cs = snmpCommunityTextField.getText();
	cs = cs.trim();
	if (cs.length()==0) {
		parent.showError(parent.getI18NString("Error_in_NULL_SNMP_Community_String"));
		return false;
	}
	if (cs.indexOf(" ") != -1 || cs.indexOf("\t") != -1){ 
		parent.showError(parent.getI18NString("Error_in_Space_SNMP_Community_String"));
		return false;
	}
	
	return true;
    }

    /**
     * Returns true for blank text or a value that parses to 0. It relies on Integer.parseInt, so
     * any non-blank text must be an integer.
     */
    public boolean CheckZero(IntegerTextField integerTextField) {
	if ( integerTextField.getText().length() == 0 ) return true; //blank counts as zero
	if ( Integer.parseInt(integerTextField.getText()) == 0 ) return true; //do not allow zero
	else return false;
    }

    /**
     * Nothing happens until CheckData passes. Without periodic discovery, the parent shows a
     * confirmation that asks whether to start or restart the request. With periodic discovery, the
     * operation goes straight to the parent. In both cases this method does not hide the dialog.
     */
    public void OKPressed() {
	if (!CheckData()) return;
	if (!monitoringCheckBox.isSelected()) {

	    // Adds and duplicates share the creation prompt and the "add" mode; only "edit" uses the
	    // restart prompt.
	    if (operation.equals("add") || operation.equals("duplicate"))
		parent.createConfirmDialog(request,
				parent.getI18NString("Do_you_want_to_start_the_request_upon_creation_?"),
				"add");
	    else
		parent.createConfirmDialog(request,
				parent.getI18NString("Do_you_want_to_restart_the_request_upon_updating_the_data_?"),
				"edit");
	} else {// monitoring is selected
	    // just add or modify, without start/restart
	    try {
		// Errors from the parent operation are only printed, and the dialog stays open.
		parent.doRequestOperation(request.getId(),operation,true);
	    } catch (DiscoverGUIException sme) {
		sme.print();
	    }
	}
    }

    /**
     * Wires the OK and Close buttons, so both buttons must already exist; init creates them just
     * before calling this.
     */
    private JPanel buildButtonPanel() {
	JPanel buttonPanel = new JPanel();

	okbut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		OKPressed();
	    }
	  }
        );

	cancelbut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		CancelPressed();
	    }
	  }
        );

	buttonPanel.add(okbut);
	buttonPanel.add(cancelbut);
	return buttonPanel;

    }

    /**
     * Stacks the name, method and port sections with 20-pixel gaps and wraps them in a padded
     * panel. Placing the stack at North keeps its preferred height.
     */
    private JPanel buildDiscoverPanel() {
	Container mainPanel = new JPanel(); // containing other sub panels

	// discover name panel
	discoverNamePanel = new JPanel();
	discoverNamePanel.setLayout(new GridLayout(1, 2, 20, 20));
	discoverNameLabel = new JLabel(parent.getI18NString("Request_Namecolon"), SwingConstants.RIGHT);
	discoverNameTextField = new NameTextField("",parent);
	discoverNameTextField.setText(request.getName());
	discoverNameTextField.setName("Request Name");

	discoverNamePanel.add(discoverNameLabel);
	discoverNamePanel.add(discoverNameTextField);

	TitledBorder discoverNameBorder = BorderFactory.createTitledBorder(parent.getI18NString("Description"));
	discoverNamePanel.setBorder(discoverNameBorder);

	// build discover topology panel and add it to main panel
	discoverTopologyPanel = buildDiscoverTopologyPanel();
	TitledBorder discoverTopologyBorder = BorderFactory.createTitledBorder(parent.getI18NString("Method"));
	discoverTopologyPanel.setBorder(discoverTopologyBorder);

	// port panels
	discoverPortPanel = buildDiscoverPortPanel();
	TitledBorder portBorder = BorderFactory.createTitledBorder(parent.getI18NString("Ports"));
	discoverPortPanel.setBorder(portBorder);

	// The topology panel must already be stored in its field, because this call adds the
	// method-specific fields to it. Those fields fill the cells of the 4 by 2 grid that follow the
	// start-address label.
	showTopologyDiscoveryOptions(request.getDiscoverTopologyMethod());
	mainPanel.setLayout(new BorderLayout(20,20));
	mainPanel.add("North", discoverNamePanel);
	mainPanel.add("Center", discoverTopologyPanel);
	mainPanel.add("South", discoverPortPanel);
	JPanel singleMainPanel = new JPanel();
	// A 25-pixel empty border pads each side of the tab.
	singleMainPanel.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
	singleMainPanel.setLayout(new BorderLayout(20,20));
	singleMainPanel.add("North", mainPanel);
	return singleMainPanel;
    }

    /**
     * Builds two rows: the default-port check box, then the port label beside its field. Both
     * start from the request's saved values.
     */
    private JPanel buildDiscoverPortPanel() {
	JPanel discoverPortPanel = new JPanel();
	Container upper = new JPanel();
        Container portCombo = new JPanel(); 

	discoverPortPanel.setLayout(new GridLayout(2,1,20,20));
	upper.setLayout(new BorderLayout(20,20));
	portCombo.setLayout(new GridLayout(1,2,20,20));
	
        //Check box for selecting default port for SNMP
        defaultPortCheckBox=new JCheckBox(parent.getI18NString("Use_Default_Port(161)"));
	defaultPortCheckBox.setSelected(request.getUseDefaultPort());
	defaultPortCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

	//Editable text field for assigning individual symon port		
        JLabel symonPortLabel = new JLabel(parent.getI18NString("Symon_Portcolon"),SwingConstants.RIGHT);
	symonPortTextField = new IntegerTextField(request.getSymonPort(),8);	

	upper.add("Center", defaultPortCheckBox);
	portCombo.add(symonPortLabel);
	portCombo.add(symonPortTextField);

	//Populating JPanel discoverPortPanel
	//And returning it
	discoverPortPanel.add(upper);
        discoverPortPanel.add(portCombo);
	
	return discoverPortPanel;
    }

    /**
     * Fills only the first three cells of the 4 by 2 grid: the method label, the method combo box
     * and the start-address label. For ping, showTopologyDiscoveryOptions adds five more cells,
     * making eight; for routing table it adds three, making six.
     */
    private JPanel buildDiscoverTopologyPanel() {
	JPanel discoverTopologyPanel = new JPanel();
	discoverTopologyPanel.setLayout(new GridLayout(4, 2, 20, 20));

	// all available methods
	String[] methods = {parent.getI18NString("Ping"),
			    parent.getI18NString("Routing_Table")};

	dTopMethLabel = new JLabel(parent.getI18NString("Discover_Usingcolon"), SwingConstants.RIGHT);
	dTopMethComboBox = new JComboBox(methods);
	// Any method string other than these two leaves the combo box at its first entry, Ping.
	if ( request.getDiscoverTopologyMethod().equals("ping") ) 
	    dTopMethComboBox.setSelectedIndex(0);
	else if ( request.getDiscoverTopologyMethod().equals("RoutingTable") )
	    dTopMethComboBox.setSelectedIndex(1);
	// The listener is added after the initial selection, so building the combo box fires no event.
	// The topology panel is not yet stored in its field at this point.
	dTopMethComboBox.addItemListener(this);

	dTopStartIpLabel = new JLabel(parent.getI18NString("Start_IP_Addresscolon"), SwingConstants.RIGHT);
	// In routing-table mode, the topology agent's address is shown as a fixed label in place of
	// the editable start-address field.
	dTopStartIpTextLabel = new JLabel(DiscoverPanel.getTopologyAgentIpAddress());
	dTopStartIpTextField = new IpAddressTextField(request.getStartIPAddress());

	dTopEndIpLabel = new JLabel(parent.getI18NString("End_IP_Addresscolon"), SwingConstants.RIGHT);
	dTopEndIpTextField = new IpAddressTextField(request.getEndIPAddress());

	dTopNetmaskLabel = new JLabel(parent.getI18NString("Netmaskcolon"), SwingConstants.RIGHT);
	dTopNetmaskTextField = new IpAddressTextField(request.getNetmask());

	dTopNumHopsLabel = new JLabel(parent.getI18NString("Number_of_Hopscolon"), SwingConstants.RIGHT);
	dTopNumHopsTextField = new IntegerTextField(request.getNumberOfHops(), 3);

	discoverTopologyPanel.add(dTopMethLabel);
	discoverTopologyPanel.add(dTopMethComboBox);

	discoverTopologyPanel.add(dTopStartIpLabel);
	return discoverTopologyPanel;
    }

    /**
     * Builds the periodic-discovery check box above a 4 by 2 grid of start time, frequency,
     * weekday and day of month. It then sets which of these controls are active from the request's
     * saved monitoring flag.
     */
    private JPanel buildMonitorPanel() {

	JPanel monitorPanel = new JPanel();

	TitledBorder titled = BorderFactory.createTitledBorder(parent.getI18NString("Scheduling"));
	monitorPanel.setBorder(titled);

	// periodic discovery check box
	monitoringCheckBox = new JCheckBox(parent.getI18NString("Discover_new_hosts_,_periodically_?"));
	monitoringCheckBox.setSelected(request.getMonitoring());
	monitorPanel.add(monitoringCheckBox);

	// lower panel
	JPanel lowerPanel = new JPanel();
	lowerPanel.setLayout(new GridLayout(4,2,20,20));
	titled = BorderFactory.createTitledBorder(parent.getI18NString("Settings"));
	lowerPanel.setBorder(titled);
	startTimeLabel = new JLabel(parent.getI18NString("Start_Time(hhcolonmm)colon"), SwingConstants.RIGHT);
	 startTimeTextField = new TimeTextField(request.getStartingTime());

	String[] schedules = {parent.getI18NString("Hourly"),
					 parent.getI18NString("Daily"),
					 parent.getI18NString("Weekly"), 
					 parent.getI18NString("Monthly")};
	scheduleLabel = new JLabel(parent.getI18NString("Frequencycolon"), SwingConstants.RIGHT);
	scheduleComboBox = new JComboBox(schedules);
	// Schedule names map to indexes 0 to 3 in the same order as the schedules array;
	// readMonitorPanel maps the indexes back to these names.
	if ( request.getSchedule().equals("hourly") )
	    scheduleComboBox.setSelectedIndex(0);
	else if ( request.getSchedule().equals("daily") )
	    scheduleComboBox.setSelectedIndex(1);
	else if ( request.getSchedule().equals("weekly") )
	    scheduleComboBox.setSelectedIndex(2);
	else if ( request.getSchedule().equals("monthly") )
	    scheduleComboBox.setSelectedIndex(3);

	// Added after the initial selection for the same reason as the method combo box: no event
	// fires while the panel is being built.
	scheduleComboBox.addItemListener(this);
	 
	dayOfWeekLabel = new JLabel(parent.getI18NString("Day_of_Weekcolon"), SwingConstants.RIGHT);
	// Each day name is localized in order, so a combo index is also an index into
	// getDayNamesOfWeek. readMonitorPanel relies on this to store the name without localization.
	String [] days = new String[(request.getDayNamesOfWeek()).length];
	for (int i =0; i < request.getDayNamesOfWeek().length; i++)
	    days[i] = new String(parent.getI18NString(request.getDayNamesOfWeek()[i]));
	dayOfWeekComboBox = new JComboBox(days);
	dayOfWeekComboBox.setSelectedItem(parent.getI18NString(request.getDayOfWeek()));

	dayOfMonthLabel = new JLabel(parent.getI18NString("Day_of_Month_(1..28)colon"),SwingConstants.RIGHT);
	dayOfMonthTextField = new IntegerTextField(request.getDayOfMonth(),2);
	// Sets the day fields from the saved schedule. enableMonitorSettings below may then hide them
	// if monitoring is off.
	showScheduleOptions(request.getSchedule());

	lowerPanel.add(startTimeLabel);
	lowerPanel.add(startTimeTextField);

	lowerPanel.add(scheduleLabel);
	lowerPanel.add(scheduleComboBox);

	lowerPanel.add(dayOfWeekLabel);
	lowerPanel.add(dayOfWeekComboBox);

	lowerPanel.add(dayOfMonthLabel);
	lowerPanel.add(dayOfMonthTextField);
	
	
	
	// Place monitor panel and lower panel in main panel.
	Container mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout(20,20));
	mainPanel.add("North", monitorPanel);
	mainPanel.add("South", lowerPanel);

	// Yet more space around everything.
	JPanel singleMainPanel = new JPanel();
	singleMainPanel.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
	singleMainPanel.setLayout(new BorderLayout(20,20));
	singleMainPanel.add("North", mainPanel);
	
	CheckBoxListener checkBoxListener = new CheckBoxListener();
	monitoringCheckBox.addItemListener(checkBoxListener);
	// Applies the saved monitoring flag once, since the check-box listener only reacts to later
	// changes.
	enableMonitorSettings(request.getMonitoring());
	return singleMainPanel; // main panel containing monitor panel
    }

    /**
     * Arranges logging and ping settings on the left-hand panel and SNMP and general limits on the
     * right-hand panel, stacked top to bottom. Every field is loaded from the request.
     */
    private JPanel buildPrefPanel() {
	// Make the panels.
	JPanel loggerPanel = new JPanel();
	JPanel pingPanel = new JPanel();
	JPanel snmpPanel = new JPanel();
	JPanel generalPanel = new JPanel();

	pingPanel.setLayout(new GridLayout(2, 2, 20, 20));
	snmpPanel.setLayout(new GridLayout(3 ,2, 20, 20));
	generalPanel.setLayout(new GridLayout(2, 2, 20, 20));

	// Set borders on the panels.
	loggerPanel.setBorder(BorderFactory.createTitledBorder(parent.getI18NString("Logging")));
	pingPanel.setBorder(BorderFactory.createTitledBorder(parent.getI18NString("PING")));
	snmpPanel.setBorder(BorderFactory.createTitledBorder(parent.getI18NString("SNMP")));
	generalPanel.setBorder(BorderFactory.createTitledBorder(parent.getI18NString("General")));

	// logger components
	loggingCheckBox = new JCheckBox(parent.getI18NString("Log_discover_request_progress?"));
	loggingCheckBox.setSelected(request.getLogging());

	// Ping and Snmp components
	pingTimeoutLabel = new JLabel(parent.getI18NString("Timeout(sec.)colon"), SwingConstants.RIGHT);
	pingTimeoutTextField = new IntegerTextField(request.getPingTimeout(),5);

	pingRetriesLabel = new JLabel(parent.getI18NString("Retriescolon"), SwingConstants.RIGHT);
	pingRetriesTextField = new IntegerTextField(request.getPingRetries(),5);

	snmpTimeoutLabel = new JLabel(parent.getI18NString("Timeout(sec.)colon"), SwingConstants.RIGHT);
	snmpTimeoutTextField = new IntegerTextField(request.getSnmpTimeout(),5);

	snmpRetriesLabel = new JLabel(parent.getI18NString("Retriescolon"), SwingConstants.RIGHT);
	snmpRetriesTextField = new IntegerTextField(request.getSnmpRetries(),5);

	maxHostsLabel = new JLabel(parent.getI18NString("Maximum_Hostscolon"), SwingConstants.RIGHT);
	maxHostsTextField = new IntegerTextField(request.getMaxHosts(),9);

	maxHostDiscoverLabel = new JLabel(parent.getI18NString("Maximum_Time(sec.)colon"), SwingConstants.RIGHT);
	maxHostDiscoverTextField = new IntegerTextField(request.getMaxDiscoveryTime(),9);

	snmpCommunityLabel = new JLabel(parent.getI18NString("Community_Stringcolon"), SwingConstants.RIGHT);
	snmpCommunityTextField = new NameTextField(request.getCommunityString(),parent);
	snmpCommunityTextField.setName("Community String");

	// load the panels.
	loggerPanel.add(loggingCheckBox);
	pingPanel.add(pingTimeoutLabel);
	pingPanel.add(pingTimeoutTextField);
	pingPanel.add(pingRetriesLabel);
	pingPanel.add(pingRetriesTextField);
	snmpPanel.add(snmpTimeoutLabel);
	snmpPanel.add(snmpTimeoutTextField);
	snmpPanel.add(snmpRetriesLabel);
	snmpPanel.add(snmpRetriesTextField);
	snmpPanel.add(snmpCommunityLabel);
	snmpPanel.add(snmpCommunityTextField);
	generalPanel.add(maxHostsLabel);
	generalPanel.add(maxHostsTextField);
	generalPanel.add(maxHostDiscoverLabel);
	generalPanel.add(maxHostDiscoverTextField);

	Container prefPanelLeft = new JPanel(); // logger and ping 
	prefPanelLeft.setLayout(new BorderLayout(20,20));
	Container prefPanelRight = new JPanel(); // snmp and gen
	prefPanelRight.setLayout(new BorderLayout(20,20));

	prefPanelLeft.add("North", loggerPanel);
	prefPanelLeft.add("South", pingPanel);
	prefPanelRight.add("North", snmpPanel);
	prefPanelRight.add("South", generalPanel);

	JPanel prefPanelMain = new JPanel(); // containing left and right panels
	prefPanelMain.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
	prefPanelMain.setLayout(new BorderLayout(20,20));
	prefPanelMain.add("North", prefPanelLeft);
	prefPanelMain.add("South", prefPanelRight);

	return prefPanelMain;
    }

    static boolean compareIpAddress(String newdata, String test) {
    
	StringTokenizer token1 = new StringTokenizer(newdata, ".");
	StringTokenizer token2 = new StringTokenizer(test, ".");
	int b1, b2;

	if (token1.countTokens() != 4) return false;
	if (token2.countTokens() != 4) return false;

	while (token1.hasMoreTokens()) {
	  try {
	    b1 = Integer.parseInt(token1.nextToken());
	    if ((b1 < 0) || (255 < b1)) return false;

	    b2 = Integer.parseInt(token2.nextToken());
	    if ((b2 < 0) || (255 < b2)) return false;
	    
	    if (b2 > b1) return true;
	    if (b1 > b2) return false;
	  } catch (Exception e) {
	    return false;
	  }
	}
	return true;
    }

    /**
     * Copies all four tabs into the request, then creates it (for add or duplicate) or updates it
     * (for edit). The flag is passed on to that call. A failure is only printed, and the dialog is
     * hidden either way.
     */
    public void confirmStart(boolean flag) {
	readMonitorPanel();
	readDiscoverPanel();
	readPrefPanel();
	requestFilterPanel.readFilterData();
	try {
	    if ( operation.equals("add") || operation.equals("duplicate") ) // create or duplicate
	        request.createInDatabase(parent.getSMDiscoveryRequestHandle(),flag);
	    else // editing
		request.updateInDatabase(parent.getSMDiscoveryRequestHandle(),flag);
	} catch (DiscoverGUIException dge) {
	    dge.print();
	}
	setVisible(false);
    }

    /**
     * When disabled, labels and text fields are greyed out but the combo boxes are hidden. When
     * enabled, the day controls are restored according to the frequency currently selected.
     */
    void enableMonitorSettings(boolean flag) {
	startTimeLabel.setEnabled(flag);
	startTimeTextField.setEnabled(flag);
	scheduleLabel.setEnabled(flag);
	scheduleComboBox.setVisible(flag);
	startTimeLabel.repaint();
	startTimeTextField.repaint();
	scheduleLabel.repaint();
	scheduleComboBox.repaint();
	if (!flag) {
	    dayOfWeekLabel.setEnabled(flag);
	    dayOfWeekComboBox.setVisible(flag);
	    dayOfMonthLabel.setEnabled(flag);
	    dayOfMonthTextField.setEnabled(flag);
	    dayOfWeekLabel.repaint();
	    dayOfWeekComboBox.repaint();
	    dayOfMonthLabel.repaint();
	    dayOfMonthTextField.repaint();
	} else {
	    switch (scheduleComboBox.getSelectedIndex()) {
	    case 0: showScheduleOptions("hourly");
		break;
	    case 1: showScheduleOptions("daily");
		break;
	    case 2: showScheduleOptions("weekly");
		break;
	    case 3: showScheduleOptions("monthly");
		break;
	    }
	}
    }

    /**
     * Fixes the size that pack() in init uses, at 400 by 600 pixels.
     */
    public Dimension getPreferredSize() {
	return new Dimension(400, 600);
    }

    /**
     * Must be called after the constructor and before the dialog is shown. It returns false, after
     * showing a warning, if the filter panel cannot be built; the caller should then not show the
     * dialog.
     */
    public boolean init() {
	JTabbedPane tabbedPane = new JTabbedPane();
	monitorPanel = new JScrollPane(buildMonitorPanel());
	discoverPanel = new JScrollPane(buildDiscoverPanel());
	prefPanel = new JScrollPane(buildPrefPanel());
	okbut = new JButton(parent.getI18NString("OK"));
	cancelbut = new JButton(parent.getI18NString("Close"));
	
	try {
	    requestFilterPanel = new RequestFilterPanel(parent, request);
	} catch (SMAPIException e) {
	    JOptionPane.showMessageDialog(parent, e.getMessage(), null, 
					  JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	
	filterPanel = new JScrollPane(requestFilterPanel);
	// Built only after okbut and cancelbut exist, because it attaches listeners to them.
	buttonPanel = buildButtonPanel();

	
	tabbedPane.addTab(parent.getI18NString("Discover"), null, discoverPanel);
	tabbedPane.addTab(parent.getI18NString("Preferences"), null, prefPanel);
	tabbedPane.addTab(parent.getI18NString("Filters"), null, filterPanel);
	// The tab order is fixed here: Discover, Preferences, Filters, Scheduling.
	tabbedPane.addTab(parent.getI18NString("Scheduling"), null, monitorPanel);
	
	Container mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout(20,20));
	mainPanel.add("South", buttonPanel);
	mainPanel.add("Center",tabbedPane);
	getContentPane().add(mainPanel);
	setLocationRelativeTo(parent); 

	pack();
	return true;
    }

    /**
     * A combo-box change fires a deselect for the old item and a select for the new one. Only the
     * select event (state 1) is acted on, so each change is handled once.
     */
    public void itemStateChanged(ItemEvent itemevent) {
	if ( itemevent.getSource() == scheduleComboBox ) {
	    if ( itemevent.getStateChange() == 1) {
		switch (scheduleComboBox.getSelectedIndex()) {
		case 0:
		    showScheduleOptions("hourly");
		    break;
		case 1:
		    showScheduleOptions("daily");
		    break;
		case 2:
		    showScheduleOptions("weekly");
		    break;
		case 3:
		    showScheduleOptions("monthly");
		    break;
		}
	    } else {
		return;
	    }
	} else if (itemevent.getSource() == dTopMethComboBox) {
	    if ( itemevent.getStateChange() == 1 ) {
		switch (dTopMethComboBox.getSelectedIndex()) {
		case 0: 
		    showTopologyDiscoveryOptions("ping");
		    break;
		case 1:
		    showTopologyDiscoveryOptions("RoutingTable");
		    break;
		}
	    } else {
		return;
	    }
	}
    }

    /**
     * Stores the name, then the method and address fields, then the port settings.
     */
    private void readDiscoverPanel() {
	request.setName(discoverNameTextField.getText());
	readDiscoverTopologyPanel();
        readDiscoverPortPanel();
    }

    private void readDiscoverPortPanel(){
        request.setUseDefaultPort(defaultPortCheckBox.isSelected());
	request.setSymonPort(symonPortTextField.getText());
    }

    /**
     * For both methods the same address becomes the start address and the discovery host address;
     * for routing table this is the topology agent's address. The end address, netmask and hop
     * count are stored whatever the method, even when their fields are hidden.
     */
    private void readDiscoverTopologyPanel() {
	String ip = "0.0.0.0"; // dummy
	// how we do this depends on what the method is.
	switch (dTopMethComboBox.getSelectedIndex()) {
	case 0:
	    // Ping method
	    request.setDiscoverTopologyMethod("ping");
	    // Use the starting ip address typed in box.
	    ip = dTopStartIpTextField.getText();
	    break;

	case 1:
	    // Routing table method
	    request.setDiscoverTopologyMethod("RoutingTable");
	    // Use the ip address of the topology agent.
	    ip = DiscoverPanel.getTopologyAgentIpAddress();
	    break;
	}
	request.setStartIPAddress(ip);
	request.setDiscoveryHostIPAddress(ip);
	request.setEndIPAddress(dTopEndIpTextField.getText());
	request.setNetmask(dTopNetmaskTextField.getText());
	request.setNumberOfHops(dTopNumHopsTextField.getText());
    }

    /**
     * The schedule, weekday, day of month and start time are stored even when periodic discovery
     * is unticked.
     */
    private void readMonitorPanel() {
	request.setMonitoring(monitoringCheckBox.isSelected());
	switch (scheduleComboBox.getSelectedIndex()) {
	case 0: request.setSchedule("hourly");
	    break;
	case 1: request.setSchedule("daily");
	    break;
	case 2: request.setSchedule("weekly");
	    break;
	case 3: request.setSchedule("monthly");
	    break;
	}
	// Turns the combo index back into the name without localization, using the ordering set up in
	// buildMonitorPanel.
	request.setDayOfWeek(request.getDayNamesOfWeek()[dayOfWeekComboBox.getSelectedIndex()]);
	request.setDayOfMonth(dayOfMonthTextField.getText());
	request.setStartingTime(startTimeTextField.getText());
    }

    private void readPrefPanel() {
	request.setLogging(loggingCheckBox.isSelected());
	request.setPingTimeout(pingTimeoutTextField.getText());
	request.setPingRetries(pingRetriesTextField.getText());
	request.setSnmpTimeout(snmpTimeoutTextField.getText());
	request.setSnmpRetries(snmpRetriesTextField.getText());
	request.setCommunityString(snmpCommunityTextField.getText());
	request.setMaxHosts(maxHostsTextField.getText());
	request.setMaxDiscoveryTime(maxHostDiscoverTextField.getText());
    }

    /**
     * Changes only the message area's font, and only once it exists.
     */
    public void setFont(Font font) {
	if (messageText != null) messageText.setFont(font);
    }

    public void setTextBackground(Color color) {
	messageText.setBackground(color);
    }

    public void setTextForeground(Color color) {
	messageText.setForeground(color);
    }

    /**
     * First disables the weekday and month controls, then turns on the set for "weekly" or
     * "monthly". "hourly" and "daily" leave both sets off.
     */
    public void showScheduleOptions(String s) {
	dayOfWeekLabel.setEnabled(false);
	dayOfWeekComboBox.setVisible(false);
	dayOfMonthLabel.setEnabled(false);
	dayOfMonthTextField.setEnabled(false);
	if(s.equals("weekly")) {
	    dayOfWeekLabel.setEnabled(true);
	    dayOfWeekComboBox.setVisible(true);
	} else if(s.equals("monthly")) {
	    dayOfMonthLabel.setEnabled(true);
	    dayOfMonthTextField.setEnabled(true);
	}
	dayOfWeekLabel.repaint();
	dayOfWeekComboBox.repaint();
	dayOfMonthLabel.repaint();
	dayOfMonthTextField.repaint();
    }

    /**
     * Adding a component that is already in the panel moves it to the end, and removing one that
     * is not there has no effect, so this is safe to call for either method in any state.
     * validate() lays out the changed grid again.
     */
    public void showTopologyDiscoveryOptions(String s) {
	if ( s.equals("ping") ) {
	    discoverTopologyPanel.add(dTopStartIpTextField);
	    discoverTopologyPanel.add(dTopEndIpLabel);
	    discoverTopologyPanel.add(dTopEndIpTextField);
	    discoverTopologyPanel.add(dTopNetmaskLabel);
	    discoverTopologyPanel.add(dTopNetmaskTextField);
	    discoverTopologyPanel.remove(dTopStartIpTextLabel);
	    discoverTopologyPanel.remove(dTopNumHopsLabel);
	    discoverTopologyPanel.remove(dTopNumHopsTextField);
	} else {
	    discoverTopologyPanel.remove(dTopStartIpTextField);
	    discoverTopologyPanel.remove(dTopEndIpLabel);
	    discoverTopologyPanel.remove(dTopEndIpTextField);
	    discoverTopologyPanel.remove(dTopNetmaskLabel);
	    discoverTopologyPanel.remove(dTopNetmaskTextField);
	    discoverTopologyPanel.add(dTopStartIpTextLabel);
	    discoverTopologyPanel.add(dTopNumHopsLabel);
	    discoverTopologyPanel.add(dTopNumHopsTextField);
	}
	discoverTopologyPanel.validate();
	discoverTopologyPanel.repaint();
    }
    	
    /**
     * Keeps the scheduling controls enabled only while periodic discovery is ticked.
     */
    class CheckBoxListener implements ItemListener{

    	public void itemStateChanged(ItemEvent evt) {
	    boolean flag = false;
    		
    	    if (evt.getStateChange()==ItemEvent.SELECTED) {
		flag = true;
	    }
						
	    enableMonitorSettings(flag);
	}
    }
}
