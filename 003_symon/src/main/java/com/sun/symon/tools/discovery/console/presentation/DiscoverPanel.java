/*
 * Shows the discovery requests of one domain in a table, lets the user add, modify, duplicate,
 * delete, start and stop the selected request or view its log, and lists the selected request's
 * remaining attributes below the table. The setters must supply the raw data handle and domain URL
 * before init runs. init resolves the domain name, builds the table and buttons, then sends
 * asynchronous request and status queries whose callbacks rebuild requestList and refresh the
 * table. Status entries that arrive before their request is known are kept in statusBuffer as
 * id/text pairs and applied when processRequests rebuilds the list. The dialog fields act as
 * single-instance guards, cleared through closeConfirmDialog and closeRequestDialog.
 */
package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.discovery.SMDiscoveryData;
import com.sun.symon.base.console.discovery.SMDiscoveryRequest;
import com.sun.symon.base.console.discovery.SMDiscoveryRequestStatus;
import com.sun.symon.base.console.discovery.SMDiscoveryResponse;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * This is the discovery tool's main panel which displays the request configuration
 * table and allows the user to modify/create the request parameters.
 */

public class DiscoverPanel extends JPanel implements ActionListener, SMDiscoveryResponse, AncestorListener {

    /**
     * Set through setRequestHandle and needed before init, because domain lookup, the
     * SMDiscoveryRequest and log reads are all built on it.
     */
    private SMRawDataRequest reqHandle;
    /**
     * Created in getRequestData during init; updateDomain and the start, delete and stop paths
     * dereference it, so they rely on init having run.
     */
    private SMDiscoveryRequest discoverRequestHandle;
    /**
     * Requests of the current domain in table row order. processRequests replaces this Vector
     * instead of editing it, so the table must be handed the new one again, as updateTable does.
     */
    private Vector requestList = new Vector();
    private RequestTable dTable = null;
    /**
     * Display name of the current domain, or "" when none is chosen or it has been deleted.
     * processRequests keeps only requests whose domain name equals it.
     */
    private String domain = "";
    private String domainL10N = "";
    /**
     * Root URL of the current domain; getDomainNamefromUrl strips one trailing slash and may fill
     * it in from a name match.
     */
    private String domainUrl = "";
    /**
     * Substring looked for in an SMAPIException message to tell an access failure apart from other
     * start failures.
     */
    static final String NO_ACCESS = "error status 6";
    /**
     * Domains whose names equal this key or homeDomainKey get the fixed names "Default Domain" and
     * "Home Domain" instead of a translation.
     */
    static final String defaultDomainKey = "base.console.ConsoleTopology:domain.defaultdomain";
    static final String homeDomainKey = "base.console.ConsoleTopology:domain.mngr.defaultdomain";
    // hold the request status updates before they can be processed
    private Vector statusBuffer = null;
    private boolean statGetRequestData = false;
    // ip address of the topology agent host of the current domain
    private static String topologyAgentIpAddress;

    /**
     * Found by init by walking up the parents to a visible JFrame; stays null when the panel is
     * not yet in one.
     */
    private JFrame parentFrame = null;

    // set font related variables, with prefered font/color passed in
    private Font tableLabelFont = null;
    private Font titleFont = null;
    private Color tableLabelBackground = java.awt.Color.white;
    private Color tableLabelForeground = java.awt.Color.black;
    /**
     * Taken from the panel's own colors while its fields are initialized, unless
     * setTitleBackground or setTitleForeground replace them before init.
     */
    private Color titleBackground = getDefaultBackground();
    private Color titleForeground = getDefaultForeground();

    // gui components
    private JLabel errorLabel;
    private JPanel requestPanel;
    private JPanel detailPanel;
    JTextField DomainTextArea = null;
    JLabel domainNameDataLabel;
    private JTextArea detailTextArea;
    private JScrollPane textAreaScrollPane;
    private JLabel detailLabel;
    private JButton requestAddButton;
    private JButton requestModifyButton;
    private JButton requestDuplicateButton;
    private JButton requestDeleteButton;
    private JButton requestStartButton;
    private JButton requestStopButton;
    private JButton requestLogButton;

    // Dialogs
    DiscoverConfirmDialog confirmDialog = null;
    /**
     * Kept apart from confirmDialog so a later Log click reshows the same window; cleared by
     * closeConfirmDialog or when the panel leaves its ancestor.
     */
    DiscoverConfirmDialog logDialog = null;
    /**
     * Non-null while an add, modify or duplicate dialog is open; further clicks on those buttons
     * are ignored until closeRequestDialog clears it.
     */
    RequestEditDialog requestDialog = null;

    /**
     * Only sets the preferred size; components and data are created by init.
     */
    public DiscoverPanel() {
        setPreferredSize(new java.awt.Dimension(600, 580));
    }


    public void actionPerformed(ActionEvent ae) {
	// See if domain still exists. If a domain is deleted, update the 
	// domain field and ignore the current button action.
	String oldDomain = domain;
	// Looks the domain up again; getDomainNamefromUrl sets domain to "" when no configured domain
	// matches the stored URL.
	getDomainNamefromUrl();
	if (domain.equals("")) {
	    showError(getI18NString("Following_domain_has_been_deleted_colon_") + oldDomain);
	    // Clears URL and name, disables Add and reloads the list, which then holds nothing for an
	    // empty domain.
	    updateDomain(null);
	    return;
	}
	
	if (ae.getSource() == requestAddButton) {
            
	    if (requestDialog != null) {
		return;
	    }
            requestDialog = new RequestEditDialog(this, null, "add");
            // When init returns false the dialog is disposed without being shown.
            if (requestDialog.init())
                requestDialog.show();
            else
                requestDialog.dispose();
	    
	    return;
	}
	// find the selected request
	int i;
	DiscoverRequest request = null;
	// Scans every row, so with several rows selected the last selected one is used; with rows 1
	// and 3 selected, row 3 is acted on.
	for (i = 0; i < requestList.size(); i++) {
	    if (dTable.isRowSelected(i)) {
		request = (DiscoverRequest) requestList.elementAt(i);
	    }
	}
	if (request == null) {
	    showError(getI18NString("selectFirst"));
	    return;
	}

	if (ae.getSource() == requestModifyButton) {
	    if (requestDialog != null) {
		return;
	    }
            requestDialog = new RequestEditDialog(this, request, "edit");
            if (requestDialog.init())
                requestDialog.show();
            else
                requestDialog.dispose();
	    return;
            
	} else if (ae.getSource() == requestDuplicateButton) {
	    if (requestDialog != null) {
		return;
	    }
            requestDialog = new RequestEditDialog(this, request, "duplicate");
            if (requestDialog.init())
                requestDialog.show();
            else
                requestDialog.dispose();
	    return;
            
	} else if (confirmDialog != null) {
	    return;
	}

	if (ae.getSource() == requestDeleteButton) {
	    confirmDialog = new DiscoverConfirmDialog(this, request,
						      getI18NString("Do_you_want_to_delete_following_request"),
						      "delete");
	    confirmDialog.setYesText(getI18NString("Ok"));
	    confirmDialog.showButtons(true, false, true);
	} else if (ae.getSource() == requestStartButton) {
	    try {
		try {
		    // Start runs at once without confirmation; a false result means failure, and the
		    // handle's stored exception tells which message to show.
		    if (!discoverRequestHandle.startRequest(request.getId())) {
			boolean genErr = true;
			SMAPIException ex = discoverRequestHandle.getException();
			if (ex != null) {
			    String exMsg = ex.getMessage();
			    // A message containing "error status 6" shows startRequestFailedSec; any other
			    // failure, including a missing exception, shows startRequestFailed.
			    if (exMsg != null && exMsg.indexOf(NO_ACCESS) >= 0) {
				// access issue, no need to gen err msg
				genErr = false;
				showError(getI18NString("startRequestFailedSec"));
			    }
			}
			if (genErr) {
			    showError(getI18NString("startRequestFailed"));
			}
		    }
		} catch (SMAPIException ex) {
		    // The wrapped exception is only printed by the outer catch; the user sees no dialog.
		    throw new DiscoverGUIException("Exception :SMAPI Exception in delete/start/stop operation");
		}
	    } catch (DiscoverGUIException e) {
		e.print();
	    }
	} else if (ae.getSource() == requestStopButton) {
	    confirmDialog = new DiscoverConfirmDialog(this, request,
						      getI18NString("Do_you_want_to_stop_following_request"),
						      "stop");
	    confirmDialog.setYesText(getI18NString("Ok"));
	    confirmDialog.showButtons(true, false, true);
	} else if (ae.getSource() == requestLogButton) {
	    // An existing log window is reshown with the text it was created with; the log is not
	    // reread here.
	    if (logDialog != null) {
		logDialog.show();
		return;
	    }
	    logDialog = new DiscoverConfirmDialog(this, request,
						   getRequestLog(request), "log");
	    logDialog.showButtons(true, false, true);
	    logDialog.setYesText(getI18NString("Refresh"));
	    logDialog.setCancelText(getI18NString("Close"));
	    logDialog.init();
	    logDialog.show();
	}
	// Only the Delete and Stop branches set confirmDialog here, since the earlier check returned
	// if it was already set.
	if (confirmDialog != null) {
	    confirmDialog.init();
	    confirmDialog.show();
	}
    }

    public void ancestorAdded(AncestorEvent e) {
	// not interested
    }

    public void ancestorMoved(AncestorEvent e) {
	// not interested
    }

    /**
     * Hides and forgets the log window when the panel is removed, so the next Log click reads the
     * log afresh.
     */
    public void ancestorRemoved(AncestorEvent e) {
	if (logDialog != null) {
	    logDialog.hide();
	    logDialog = null;
	}
    }


    /**
     * Lays out the domain label on top, the request table in the middle with the buttons to its
     * right, and the details text area below.
     */
    private JPanel buildRequestPanel() {
	JPanel p = new JPanel();
	p.setLayout(new BorderLayout(10, 10));
	p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	// add domain name
	Container nameContainer = new JPanel();
	JLabel label = new JLabel(getI18NString("Domain_colon_"));
	label.setFont(titleFont);
	label.setForeground(titleForeground);

        // Shows the translated name known at build time; updateDomain later writes domain into
        // this label instead.
        domainNameDataLabel = new JLabel(domainL10N);
	domainNameDataLabel.setFont(titleFont);
	domainNameDataLabel.setForeground(titleForeground);

	nameContainer.setLayout(new BorderLayout(10, 10));
	nameContainer.add("West", label);
	nameContainer.add("Center", domainNameDataLabel);

	// Stays null if the table cannot be set up; the exception is printed.
	JScrollPane tablePane = null;
	try {
	    // add request table
	    dTable = new RequestTable(this,
				      DiscoverConstants.requestAttributes,
				      DiscoverConstants.columnVisible);
	    // The table gets the same Vector that requestList refers to until processRequests replaces
	    // it.
	    dTable.setRequestList(requestList);
	    dTable.setLabelForeground(tableLabelForeground);
	    dTable.setLabelBackground(tableLabelBackground);
	    dTable.init();
	    tablePane = new JScrollPane(dTable);
	    tablePane.setPreferredSize(new Dimension(400,200));
        } catch (DiscoverGUIException e) {
	    e.print();
	}

	// add table handling buttons
	Container buttonContainer = new JPanel();
	// Seven rows and one column with a 10 pixel vertical gap, one cell per button.
	buttonContainer.setLayout(new GridLayout(7, 1, 0, 10));
	requestAddButton = new JButton(getI18NString("AddB"));
	requestModifyButton = new JButton(getI18NString("Modify"));
	requestDuplicateButton = new JButton(getI18NString("Duplicate"));
	requestDeleteButton = new JButton(getI18NString("Delete"));
	requestStartButton = new JButton(getI18NString("Start"));
	requestStopButton = new JButton(getI18NString("Stop"));
	requestLogButton = new JButton(getI18NString("Log"));

	requestAddButton.addActionListener(this);
	requestModifyButton.addActionListener(this);
	requestDuplicateButton.addActionListener(this);
	requestDeleteButton.addActionListener(this);
	requestStartButton.addActionListener(this);
	requestStopButton.addActionListener(this);
	requestLogButton.addActionListener(this);

	// Add needs a resolved domain; the other six buttons stay disabled until informRowSelected
	// sees a valid row.
	if (domain.equals(""))
	    requestAddButton.setEnabled(false);
	requestModifyButton.setEnabled(false);
	requestDuplicateButton.setEnabled(false);
	requestDeleteButton.setEnabled(false);
	requestStartButton.setEnabled(false);
	requestStopButton.setEnabled(false);
	requestLogButton.setEnabled(false);
	
	buttonContainer.add(requestAddButton);
	buttonContainer.add(requestModifyButton);
	buttonContainer.add(requestDuplicateButton);
	buttonContainer.add(requestDeleteButton);
	buttonContainer.add(requestStartButton);
	buttonContainer.add(requestStopButton);
	buttonContainer.add(requestLogButton);

	// A JPanel's default FlowLayout keeps the button column at its preferred height instead of
	// stretching it over the East region.
	Container buttonContainer2 = new JPanel();
	buttonContainer2.add(buttonContainer);

	// add domain label and table to one container
	Container tableContainer = new JPanel();
	tableContainer.setLayout(new BorderLayout(10, 10));
	tableContainer.add("North", nameContainer);
	tableContainer.add("Center", tablePane);
	tableContainer.add("East", buttonContainer2);

	// add details display text area
	Container detailContainer = new JPanel();
	detailContainer.setLayout(new BorderLayout(10, 10));
	detailLabel = new JLabel(getI18NString("Request_Details"));

	Container details = new JPanel();
	details.setLayout(new BorderLayout(10, 10));
	details.add("West", detailLabel);
	detailTextArea = new JTextArea();
	detailTextArea.setEditable(false);
	detailTextArea.append(getI18NString("3newlines")); // placeholder
	textAreaScrollPane = new JScrollPane(detailTextArea);

	detailContainer.add("North", details);
	detailContainer.add("Center", textAreaScrollPane);

	p.add("North", tableContainer);
	p.add("Center", detailContainer);

	return p;
    }

    /**
     * Clears both the log and confirmation references so the next action can create new dialogs.
     */
    public void closeConfirmDialog() {
	logDialog = null;
	confirmDialog = null;
    }

    public void closeRequestDialog() {
	requestDialog = null;
    }

    /**
     * Does nothing while another confirmation dialog is open.
     */
    public void createConfirmDialog(DiscoverRequest request, String message,
				    String operation) {
	if (confirmDialog != null) {
	    return;
	}
	confirmDialog = new DiscoverConfirmDialog(this, request, message,
						  operation);
	confirmDialog.init();
	confirmDialog.show();
    }

    /**
     * confirm false means the user declined, so nothing is sent for delete, start or stop. For
     * add, edit and duplicate the answer is passed back to the open edit dialog.
     */
    public void doRequestOperation(String id, String optr, boolean confirm)
	throws DiscoverGUIException {
	// Start failures are reported the same way as in actionPerformed: an access failure shows
	// startRequestFailedSec, anything else startRequestFailed.
	boolean genErr = true;
	try {
	    if (optr.equals("delete")) {
		if (confirm) {
		    if (!discoverRequestHandle.deleteRequest(id)) {
			showError(getI18NString("deleteRequestFailed"));
		    }
		}
	    } else if (optr.equals("start")) {
		if (confirm) {
		    if(!discoverRequestHandle.startRequest(id)) {
			genErr = true;
			SMAPIException ex = null;
			ex = discoverRequestHandle.getException();
			if (ex != null) {
			    String exMsg = ex.getMessage();
			    if (exMsg != null &&
				exMsg.indexOf(NO_ACCESS) >= 0) {
				// access issue, no need to gen err msg
				genErr = false; 
				showError(getI18NString("startRequestFailedSec"));
			    }
			}
			if (genErr) {
			    showError(getI18NString("startRequestFailed"));
			}
		    }
		}
	    } else if (optr.equals("stop")) {
		if (confirm) {
		    if(!discoverRequestHandle.stopRequest(id)) {
			showError(getI18NString("stopRequestFailed"));
		    }
		}
	    }
	} catch(SMAPIException ex) {
	    throw new DiscoverGUIException("Exception :SMAPI Exception in delete/start/stop operation");
	}

	// requestDialog is dereferenced here, so these three operations need an edit dialog to be
	// open; it is cleared afterwards.
	if (optr.equals("add") || optr.equals("edit") || optr.equals("duplicate")) {
	    requestDialog.confirmStart(confirm);
	    closeRequestDialog();
	}
    }

    public Color getDefaultBackground() {
	return getBackground();
    }

    public Color getDefaultForeground() {
	return getForeground();
    }

    public String getDomain() {
	return domain;
    }

    /**
     * Resolves domain, domainL10N and domainUrl from the configured domain list. A match is found
     * by URL or, when the URL is empty, by comparing the translated domain name with domain.
     */
    void getDomainNamefromUrl() {
	// With neither a URL nor a name there is nothing to look up.
	if (domainUrl.equals("") && domain.equals("")) {
	    domain = "";
	    return;
	}
	try {
	    SMUserDomainData[] domList;
	    domList = loadDomains();
	    // One trailing slash is dropped so "x/y/" matches a stored root URL "x/y".
	    if (domainUrl.endsWith("/"))
		domainUrl = domainUrl.substring(0, domainUrl.length()-1);

	    if (domList != null) {
		for(int i=0; i<domList.length; i++ ) {		
		    // && binds tighter than ||, so the name comparison is used only when domainUrl is
		    // empty.
		    if(domainUrl.equals(domList[i].getDomainRootUrl()) || domainUrl.equals("")
		       && domain.equals(UcInternationalizer.translateKey(domList[i].getDomainName()))){
			domainUrl = domList[i].getDomainRootUrl();
			domain = domList[i].getDomainName();
			domainL10N = UcInternationalizer.translateKey(domain);

			// default domains are mapped to fixed names
			if (domain.compareTo(defaultDomainKey) == 0) {
			    domain="Default Domain";
			    return;
			} else if (domain.compareTo(homeDomainKey) == 0) {
			    domain="Home Domain";
			    return;
			}
			domain=UcInternationalizer.translateKey(domain);
			return;
		    }
		}
	    }
	    // Reached when the list is null or no entry matched; callers read "" as a deleted domain.
	    // If loadDomains throws, domain keeps its old value.
	    domain = ""; // no such domain (any more)
	} catch (DiscoverGUIException e){
	    e.print();
	}

    }

    /**
     * A null or empty key gives "" with no lookup; any other key is prefixed with the Discovery
     * bundle name and a colon before translation.
     */
    public String getI18NString(String key) {
	String s = "";
	if ((key == null) || (key.length() == 0))
            return s;
	return UcInternationalizer.translateKey("com.sun.symon.tools.discovery.console.presentation.Discovery"+":"+key);
    }

    public javax.swing.JFrame getParentFrame() {
	return parentFrame;
    }

    /**
     * Both queries are asynchronous with this panel as the callback target, answered through
     * getRequestResponse and getRequestStatusResponse.
     */
    private void getRequestData() {
	discoverRequestHandle = new SMDiscoveryRequest(reqHandle);
	try {
	    try {
		discoverRequestHandle.getRequest(null, "120", this, null);
		discoverRequestHandle.getRequestStatus(null, "120", this, null);
	    } catch (SMAPIException e) {
		throw new DiscoverGUIException("Exception :SMAPI Exception in getting request list instances");
	    }
	} catch (DiscoverGUIException e) {
	    e.print();
	    // The error label is created and added once; later failures only make it visible again.
	    if (errorLabel == null) {
			errorLabel = new JLabel(getI18NString("Discovery_Requests_Data_is_not_available"));
			add(errorLabel);
	    }
	    errorLabel.setVisible(true);
	}
    }

    protected SMRawDataRequest getRequestHandle() {
	return reqHandle;
    }
    
    /**
     * The log lives at "discovery/<id>.log"; its existence is checked with an "xfile:/" prefix, it
     * is read without one, and the translated "not available" text is returned otherwise.
     */
    public String getRequestLog(DiscoverRequest request) {
	String name = "discovery/"+request.getId()+".log";
	SMResourceAccess ldg = new SMResourceAccess(reqHandle);
	String message = getI18NString("Log_File_is_not_available");
	if (ldg.fileExists("xfile:/"+name))
	    message = ldg.getConfigFile(name);
	return message;
    }

    /**
     * Callback for the request query: rebuilds the list, then refreshes table and buttons.
     */
    public void getRequestResponse(SMRequestStatus reqStatus, Vector dataList, Object userData) {
	processRequests(dataList);
	updateTable();
    }

    /**
     * Callback for the status query: writes statuses into known requests or buffers them, then
     * refreshes.
     */
    public void getRequestStatusResponse(SMRequestStatus status, Vector dataList, Object userData) {
	processRequestStatus(dataList);
	updateTable();
    }
     
    public SMDiscoveryRequest getSMDiscoveryRequestHandle() {
	return discoverRequestHandle;
    }

    /**
     * Static, so every panel shares the value and the last one to resolve a domain sets it.
     */
    public static String getTopologyAgentIpAddress() {
	return topologyAgentIpAddress;
    }

    /**
     * Takes the host part of domainUrl and resolves it to a numeric address through DNS; an
     * unknown host becomes a DiscoverGUIException.
     */
    public String getTopologyHostIpAddress(SMRawDataRequest tmpHandle)
	throws DiscoverGUIException {
	String topHostIp;

	UcURL urlLookUp = null;
	String topUrl = null;
	urlLookUp = new UcURL(domainUrl);
	topUrl = urlLookUp.getHost();
	try {
            InetAddress address = InetAddress.getByName(topUrl);
            topHostIp = address.getHostAddress();
        } catch (UnknownHostException e) {
            throw new DiscoverGUIException("UnknownHostException"+topUrl);
	}
	return topHostIp;
    }


    /**
     * Sets the buttons from the selected row's status. A Running request allows only Stop. A
     * Queued or Scheduled one allows Modify and Delete but not Start. Any other status allows
     * Modify, Delete and Start. Duplicate and Log are on for any valid row, and all six are off
     * for an index outside the list, such as -1.
     */
    public void informRowSelected(int row) {
	// Buttons don't exist until buildRequestPanel has run.
	if (requestModifyButton == null) { 
	    return;
	}
	if (row < 0 || row >= requestList.size()) {
	    // no row selected
	    requestModifyButton.setEnabled(false);
	    requestDeleteButton.setEnabled(false);
	    requestStartButton.setEnabled(false);
	    requestStopButton.setEnabled(false);
	    requestDuplicateButton.setEnabled(false);
	    requestLogButton.setEnabled(false);
	} else {
	    String reqStatus =
		((DiscoverRequest) requestList.elementAt(row)).getRequestStatus();
	    if (reqStatus.equals("Running")) {
		requestModifyButton.setEnabled(false);
		requestDeleteButton.setEnabled(false);
		requestStartButton.setEnabled(false);
		requestStopButton.setEnabled(true);
	    } else {
		requestModifyButton.setEnabled(true);
		requestDeleteButton.setEnabled(true);
		if(reqStatus.equals("Queued")||reqStatus.equals("Scheduled")) {
		    requestStartButton.setEnabled(false);
		} else {
		    requestStartButton.setEnabled(true);
		}
		requestStopButton.setEnabled(false);
	    }
	    requestDuplicateButton.setEnabled(true);
	    requestLogButton.setEnabled(true);
	}
	showDetails();
    }

    /**
     * Order matters: the domain is resolved before the buttons are built so Add and the label
     * reflect it, and data is requested only after the buttons exist because the callbacks update
     * them.
     */
    public void init() {
        // find the visible frame this panel is placed in
        Component comp = this;
        // Walks up from this panel to the first parent that is a visible JFrame.
        while (comp != null) {
            if ( (comp.getParent() instanceof javax.swing.JFrame) &&
                 (comp.getParent().isVisible()) ) {
                parentFrame = (javax.swing.JFrame) comp.getParent();
                break;
            }
            comp = comp.getParent();
        }

	getDomainNamefromUrl();
	try {
	    topologyAgentIpAddress = getTopologyHostIpAddress(reqHandle);
	} catch (DiscoverGUIException e){ 
	    e.print();
	}
	
	// One row with columns added as needed, so the error label, when added, sits beside the
	// request panel.
	setLayout(new GridLayout(1,0));

	requestPanel = buildRequestPanel();

	add(requestPanel);

	getRequestData(); // once the buttons its answers enable are there

	addAncestorListener(this);
    }

    /**
     * Reads every configured domain through the raw data handle and wraps an SMAPIException in a
     * DiscoverGUIException.
     */
    private SMUserDomainData[] loadDomains() throws DiscoverGUIException {
	SMUserDomainData[] domList;

	SMUserDomainRequest domainHandle = new SMUserDomainRequest(reqHandle);
	if(domainHandle == null) return null;

	domList = null;
	try {
	    domList = domainHandle.getAllConfiguredDomains();
	} catch(SMAPIException e) {
	    throw new DiscoverGUIException("Domain entries retrieval exception");
	}
	return domList;
    }

    /**
     * Each status is matched by request id: a known request gets the error text as its status, and
     * an unknown id is appended to statusBuffer as an id followed by its text. The buffer is
     * recreated on each call, so entries from an earlier call are lost.
     */
    public void processRequestStatus(Vector dataList) {
	if (dataList == null)
	    return;
	statusBuffer = new Vector();
	for (int i = 0; i < dataList.size(); i++) {
	    SMDiscoveryRequestStatus status = (SMDiscoveryRequestStatus) dataList.elementAt(i);
	    boolean inReq = false;
	    for (int j = 0; j < requestList.size(); j++) {
		if (((DiscoverRequest)requestList.elementAt(j)).getId().equals(status.getdiscoveryRequestId())) {
		    ((DiscoverRequest)requestList.elementAt(j)).setRequestStatus(status.getErrorText());
		    inReq = true;
		    break;
		}
	    }
	    if (inReq == false) {
		statusBuffer.addElement(status.getdiscoveryRequestId());
		statusBuffer.addElement(status.getErrorText());
	    }
	}
    }
    
    /**
     * Builds a new list holding only requests of the current domain. Each new request first takes
     * a buffered status for its id, then the status of a request with the same id in the old list,
     * which wins. For example, id r1 buffered as Queued and Running in the old list ends up
     * Running.
     */
    public void processRequests(Vector dataList) {
	Vector lRequestList = new Vector();
	if (dataList != null) {
	    int sz=dataList.size();
	    for(int i=0; i<sz; i++){
    		SMDiscoveryData discoverData = (SMDiscoveryData) dataList.elementAt(i);
    		String reqDomain = null;
    		// Converted with AsciiToUnicode before it is compared with the display name in domain.
    		reqDomain = UcListUtil.AsciiToUnicode(discoverData.getdomainName());
		
		if (reqDomain.equals(domain)) {
		    DiscoverRequest newRequest = new DiscoverRequest(this, discoverData);
		    if (statusBuffer != null) {
			int sz1 = statusBuffer.size();
			// Steps by two because the buffer holds id and text pairs side by side.
			for (int sCnt = 0; sCnt < sz1; sCnt = sCnt + 2) {
			    if (newRequest.getId().equals(statusBuffer.elementAt(sCnt))) {
				newRequest.setRequestStatus((String) statusBuffer.elementAt(sCnt+1));
			    }
			}
		    }
		    // copy over the request status in current structure to the updated list
		    int rlSize = requestList.size();
		    for (int rlCnt = 0; rlCnt < rlSize; rlCnt++) {
			if ( ((DiscoverRequest)requestList.elementAt(rlCnt)).getId().equals(newRequest.getId()) ) {
			    newRequest.setRequestStatus
				(((DiscoverRequest)requestList.elementAt(rlCnt)).getRequestStatus());
			}
		    }
		    lRequestList.addElement(newRequest);
		}
	    }
	}
	requestList = lRequestList;
    }
    
    /**
     * The given name is a key and is stored translated.
     */
    public void setDomain(String name) { 
	domain = UcInternationalizer.translateKey(name); 
    }

    public void setDomainUrl(String url) {
	domainUrl = url;
    }


    public void setRequestHandle(SMRawDataRequest handle) {
	reqHandle = handle;
    }

    public void setRequestResponse(SMRequestStatus reqStatus, Object obj) {
	// nothing to do
    }
    
    // to change the table's label's background color
    public void setTableLabelBackground(Color b) { tableLabelBackground = b; }

    // to change the table's label's font
    public void setTableLabelFont(Font f) { tableLabelFont = f; }

    // to change the table's label's foreground color
    public void setTableLabelForeground(Color f) { tableLabelForeground = f; }

    // to change the title's background color
    public void setTitleBackground(Color b) { titleBackground = b; }

    // to change the title's font
    public void setTitleFont(Font f) { titleFont = f; }

    // to change the title's foreground color
    public void setTitleForeground(Color f) { titleForeground = f; }

    /**
     * Fills the text area with the selected request's attributes that have no table column. Ping
     * requests skip NumberOfHops, other methods skip EndIPAddress and Netmask, and one-time
     * requests skip Frequency, DayOfWeek, DayOfMonth and Time.
     */
    private void showDetails() {
	if (detailTextArea == null) {
	    return;
	}
	// The table's selection may point past a list that has just been replaced, so the row is
	// range-checked after the area is cleared.
	int row = dTable.getSelectedRow();
	detailTextArea.setText("");
	if (row < 0 || row > requestList.size()-1) {
	    return;
	}

	String mthd = ((DiscoverRequest) requestList.elementAt(row)).getDiscoverTopologyMethod();
	boolean isMonitor = ((DiscoverRequest) requestList.elementAt(row)).getMonitoring();
	String reqSchedule = ((DiscoverRequest) requestList.elementAt(row)).getSchedule();
	for (int j = 0; j < DiscoverConstants.requestAttributes.length; j++) {
	    if (DiscoverConstants.columnVisible[j]) {
		continue; // displayed in table
	    }
	    if (mthd.equals("ping")) {
		if (DiscoverConstants.requestAttributes[j].equals
		    ("NumberOfHops")) {
		    continue; // not used for ping requests
		}
	    } else {
		if (DiscoverConstants.requestAttributes[j].equals
		    ("EndIPAddress") ||
		    DiscoverConstants.requestAttributes[j].equals
		    ("Netmask")) {
		    continue; // only used for ping requests
		}
	    }
	    if (!isMonitor) {
		// this is a one time request
		if (DiscoverConstants.requestAttributes[j].equals
		    ("Frequency") ||
		    DiscoverConstants.requestAttributes[j].equals
		    ("DayOfWeek") ||
		    DiscoverConstants.requestAttributes[j].equals
		    ("DayOfMonth") ||
		    DiscoverConstants.requestAttributes[j].equals
		    ("Time")) {
		    continue; // attributes only for scheduled requests
		}
		
	    } else {
		// this is a scheduled request
		if (reqSchedule.equals("weekly")) {
		    if (DiscoverConstants.requestAttributes[j].equals
			("DayOfMonth"))
			continue; // not used for weekly request
		} else if (reqSchedule.equals("monthly")) {
		    if (DiscoverConstants.requestAttributes[j].equals
			("DayOfWeek"))
			continue; // not used for monthly request
		} else if (
		    DiscoverConstants.requestAttributes[j].equals
		    ("DayOfWeek") ||
		    DiscoverConstants.requestAttributes[j].equals
		    ("DayOfMonth")) {
		    continue; // not used for other schedules
		}
	    }
	    String value = ((DiscoverRequest) requestList.elementAt(row)).
		    getPropertyValue(DiscoverConstants.requestAttributes[j]);
	    // A missing value is shown as a single space.
	    if (value == null)
		value = " ";
	    // translate
	    String att = DiscoverConstants.requestAttributes[j];
	    // These attributes hold keys rather than free text, so their values are translated too.
	    if ( att.equals("Status") ||
		 (att.equals("DiscoverTopologyMethod")) ||
		 (att.equals("Frequency")) ||
		 (att.equals("DayOfWeek")) ||
		 (att.equals("Logging")) ||
		 (att.equals("Scheduled")) ) {
		value = getI18NString(value);
	    }
	    // end l10n
	    detailTextArea.append(getI18NString(DiscoverConstants.requestAttributes[j])+
					" = "+value+getI18NString("newline"));
	}
    }
    
    /**
     * Each call opens a new error dialog.
     */
    public void showError(String msg) {
	DiscoverErrorDialog diag = new DiscoverErrorDialog(this, msg);
	diag.show();
    }
    
    /**
     * A null or blank URL clears the domain; any other URL is resolved by name lookup. Add follows
     * whether a domain was found, and the topology agent address is refreshed only for a found
     * domain.
     */
    public void updateDomain(String domUrl){
	if ((domUrl == null) || (domUrl.trim().length() == 0)) {
	    domainUrl = "";
	    domain = "";
	} else {
    	    domainUrl = domUrl;
	    getDomainNamefromUrl();
	}
	if (domain.equals(""))
	    requestAddButton.setEnabled(false);
	else {
	    requestAddButton.setEnabled(true);
	    try {
		topologyAgentIpAddress = getTopologyHostIpAddress(reqHandle);
	    } catch (DiscoverGUIException e){
		e.print();
	    }
	}
		
	// Writes domain, which for the default and home domains is the fixed English name.
	domainNameDataLabel.setText(domain);
	// fetch request status and requests synchronously
	
	try {
	    try {
		// Statuses are fetched first so that statusBuffer holds any unmatched ones when
		// processRequests builds the new list; both calls are synchronous here, unlike in
		// getRequestData.
		Vector st = discoverRequestHandle.getRequestStatus(null);
		processRequestStatus(st);
		st = discoverRequestHandle.getRequest(null);
		processRequests(st);
	    } catch (SMAPIException e) {
		throw new DiscoverGUIException("Exception :SMAPI Exception in getting request list instances");
	    }
	} catch (DiscoverGUIException e) {
	    e.print();
	    if (errorLabel == null) 
		{
		    errorLabel = new JLabel(getI18NString("Discovery_Requests_Data_is_not_available"));
		    add(errorLabel);
		}
	    errorLabel.setVisible(true);
	}
	// dTable is null when the table could not be built.
	if (dTable != null) {
	    dTable.setRequestList(requestList);
	    if (requestList.size() == 0) {
		informRowSelected(-1);
		dTable.clearSelection();
	    } else {
		informRowSelected(dTable.getSelectedRow());
	    }
	}
    }
    
    /**
     * Synchronized because the response callbacks and other callers all reach it; an empty list
     * disables the row buttons and clears the selection, otherwise the selected row drives them.
     */
    synchronized public void updateTable() {
	if (dTable != null) {
	    dTable.setRequestList(requestList);
	    if (requestList.size() == 0) {
		informRowSelected(-1);
		dTable.clearSelection();
	    } else {
		informRowSelected(dTable.getSelectedRow());
	    }
	} 
    }
}
