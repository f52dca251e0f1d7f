/*
 * Shows one agent context's alarms one page at a time in a Swing panel. Before init() runs,
 * callers must supply the agent host and a numeric port, the context URL, optionally an object
 * URL, and the raw-data handle. init() finds the event manager for the context and reads the agent
 * version. It then opens an asynchronous alarm page request, builds the alarm URL and lays out the
 * toolbar, refresh time, paging controls, scrolling AlarmTable and alarm-detail area. The table
 * and the listener classes call back through the package-private getters and setters to read the
 * request handle, URL and page counters, and to update the total, the refresh time and the detail
 * area. cleanUp() closes the request's connection and drops the handles.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcButton;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as an AwxServiceManager only nominally, since registerServiceProvider ignores its argument.
 */
public class AlarmPanel extends JPanel implements AwxServiceManager {

    // common attributes needed by other classes
    private String agentHost;
    private String agentPort;
    private String domainUrl = null;
    /**
     * Built by createUrl as two brace-wrapped snmp URLs separated by a space: the agent (or agent
     * module) root first, then the entity status column of the context.
     */
    private String alarmUrl;
    private String contextUrl = null;
    private String objectUrl = null;
    /**
     * Event manager address looked up from contextUrl in init; set to null when the lookup returns
     * nothing.
     */
    private String hostPort = null;
    private String alarmSeverity = null;
    private String exceptionMessage = null;
    private String exception1 = null;
    private String exception2 = null;
    private int currentPage = 1;   // current page number
    private int lastPage = 1;   // last or highest page number
    private int totalAlarms = 0; // total number of alarms in table
    private boolean firstTime = true;
    /**
     * Set when no event manager address was found; makes the next setRawDataRequestHandle call a
     * no-op once.
     */
    private boolean skipRetry = false;
    private JLabel startLabel;
    private JLabel endLabel;
    private JLabel ackLabel;
    private JLabel ruleLabel;
    private JLabel ruleId;
    private JPanel startPanel;
    private JPanel ackLabelPanel;
    private JPanel ackPanel;
    private JPanel ruleLabelPanel;
    private JPanel rulePanel;
    private String ack;
    private String by;
    private boolean active = true;   // true while the wait cursor is shown
    static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    private JComboBox currentBox;
    private JButton runButton;
    private JButton refreshButton;
    private JButton ackButton;
    private JButton optionsButton;
    private JButton firstButton;
    private JButton previousButton;
    private JButton nextButton;
    private JButton lastButton;
    private JLabel refreshValue;
    private JLabel totalValue;
    private JLabel pageValue;
    private JPanel morePanel; 
    private JPanel endPanel;
    private JPanel endLabelPanel;
    private JPanel totalPanel = null;
    private JPanel refreshPanel = null;
    private JPanel createTimePanel = new JPanel();
    private JPanel tablePanel;
    private JPopupMenu  optionMenu = new JPopupMenu();
    private JLabel status = null;
    private JScrollPane scrollPane;

    private AlarmTable alarmTable;
    private View view = new View();
    private Frame frame;

    private boolean clear = false;
    /**
     * True when the agent version string starts with "2"; init then disables the run button and
     * the modify menu item.
     */
    private boolean oldAgent = false;
    // agent and snmp information
    private SMTopologyRequest topRequest = null;
    private SMRawDataRequest rawRequest = null;
    private SMAlarmPageAsyncRequest request = null;
    /**
     * Fixed id passed to closeConnection in cleanUp and handed out by getRequestId.
     */
    private String requestId = "1";
    /**
     * Kept so setTotalAlarms can arm its skip flag while it refills the page combo box.
     */
    private CurrentPageListener currentPageListener = null;
    private AlarmTableModel tableModel;
    private String dateTime;
    private String rule;
    private String start;
    private String end;
    /**
     * Self reference set by init once the request exists, and cleared by cleanUp.
     */
    private AlarmPanel alarmPanel;

    /**
     * Any exception from closing the connection is swallowed, so the handles below are always
     * cleared even if the close fails.
     */
    public void cleanUp() {
        try {
            if (request!= null)
                ((SMAlarmPageRequest)request).closeConnection(requestId);
            }
        catch (Exception e) {
        }

        request = null;
        rawRequest = null;
        alarmPanel = null;
    }

    void createUrl() {

        UcAgentURL	dom = new UcAgentURL(contextUrl);

        String baseUcs = new StringBuffer("snmp://").append(
            ((UcURL)dom).getHost()).append(":").append(((UcURL)dom).getPort()).append("/mod/").append(
	    dom.getModuleSpec()).append("/entityViewTable").append("/entityViewEntry/entityStatus").append(
            ((UcURL)dom).getFragment()).append("/").toString();

	if (objectUrl != null ) {
            UcAgentURL	obj = new UcAgentURL(objectUrl);

            // An empty module spec gives the same agent-root form as having no object URL at all.
            if (obj.getModuleSpec().equals(""))
                alarmUrl = new String(new StringBuffer("{snmp://").append(agentHost).append(":").append(agentPort).append(
                    "/}").append(" {").append(baseUcs).append("}").toString());
            else
                alarmUrl = new String(new StringBuffer("{snmp://").append(agentHost).append(":").append(agentPort).append(
                "/mod/").append(obj.getModuleSpec()).append("/}").append(" {").append(baseUcs).append(
                "}").toString());
	}
        else
	    alarmUrl = new String(new StringBuffer("{snmp://").append(agentHost).append(":").append(agentPort).append(
                        "/}").append(" {").append(baseUcs).append("}").toString());
    }

    String getAgentHost() {
        return agentHost;
    }

    String getAgentPort() {
        return agentPort;
    }

    /**
     * Checking starts at src's parent, not src itself; returns null when no ancestor is a Frame,
     * e.g. before the panel is placed in a window.
     */
    Frame getAlarmFrame(Component src) {

       for (Component c = src; (c = c.getParent()) != null; )
            if (c instanceof Frame)
                return (Frame) c;
        return null;
    }

    AlarmTable getAlarmTable() {
        return alarmTable;
    }

    String getAlarmUrl() {
        return alarmUrl;
    }

    /**
     * Same parent walk as getAlarmFrame, but stops at the first Window, which may be a dialog or
     * the Frame itself.
     */
    Window getAlarmWindow(Component src) {

        for (Component c = src; (c = c.getParent()) != null; )
            if (c instanceof Window)
                return (Window) c;

        return null;
    }

    boolean getClear() {
        return clear;
    }

    public String getContextUrl() {

        return contextUrl;
    }

    int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns a new label each call because setRefreshTime swaps the label out instead of changing
     * its text; the format gives e.g. "Jan 05  14:03:27".
     */
    JLabel getCurrentTime() {

	SimpleDateFormat sdf = new SimpleDateFormat("MMM dd  HH:mm:ss");

	sdf.setTimeZone(TimeZone.getDefault());

	JLabel currentTime = new JLabel(sdf.format(new Date()));
	currentTime.setFont(currentTime.getFont().deriveFont(Font.PLAIN));
	currentTime.setForeground(Color.black);

	return currentTime;
   }

   public String getDomainUrl() {
        return domainUrl;
   }

   int getLastPage() {
        return lastPage;
   }

    SMRawDataRequest getRawRequestHandle() {
        return rawRequest;
    }

    SMAlarmPageAsyncRequest getRequestHandle() {
        return request;
    }

    String getRequestId() {
        return requestId;
    }

    int getTotalAlarms() {
        return totalAlarms;
    }

    View getView() {
        return view;
    }

    public JLabel getWindowStatusField() {
        return status;
    }

    /**
     * Order matters: setRawDataRequestHandle supplies topRequest and rawRequest, and setAgentHost,
     * setAgentPort and setContextUrl must already have run.
     */
    public void init() {

        try {
            hostPort = topRequest.getEventMngrFromContext(contextUrl);
        }
        catch (SMAPIException e) {

               UcDialog.showSMAPIexception(translate("hostPortException"), e);
        }

        // A failed or empty lookup leaves hostPort null; setup still goes on and passes null to
        // the request constructor.
        if (hostPort == null || hostPort.length() == 0) {
            hostPort = null;
            skipRetry = true;
            String msg = translate("nullHostPortWarning");
            UcDialog.showOk(msg);
        }

    	String impl = "";

    	// agentPort must be numeric; Integer.parseInt throws NumberFormatException otherwise.
    	int port = Integer.parseInt(agentPort);

    	try {
            impl = rawRequest.getAgentVersion(agentHost, port, "overall");
        }
        catch (SMAPIException ee) {
	        UcDialog.showSMAPIexception(translate("getRevisionException"), ee);
            // Returning here leaves the panel with no components at all.
            return;
    	}

    	// A version such as "2.1" marks an old agent.
    	if (impl.startsWith("2")) {
            oldAgent = true;
    	}

    	try {
            request = new SMAlarmPageAsyncRequest(rawRequest, hostPort);
    	}
    	catch (SMAPIException ee) {
            UcDialog.showSMAPIexception(translate("requestHandleException"), ee);
            request = null;
    	}

    	// Without a page request nothing is laid out.
    	if (request == null)
            return;

        createUrl();

        alarmPanel = this;
        // May be null if the panel is not yet inside a Frame; it is passed as the dialog owner to
        // the modify, note, fix and view listeners.
        frame = getAlarmFrame(this);

        GridBagLayout            gridBag = new GridBagLayout();
        GridBagConstraints       c       = new GridBagConstraints();

        setLayout(gridBag);

        // The model also supplies the icons used by the toolbar and paging buttons below.
        tableModel = new AlarmTableModel(this);
        Insets                 insets = new Insets(6, 6, 6, 6);

        ackButton = new UcButton(tableModel.ackImage, translate("acknowledgeTip"));
        ackButton.addActionListener(new AckListener(this));
        runButton = new UcButton(tableModel.runImage, translate("runTip"));
        runButton.addActionListener(new RunListener(this));
        refreshButton = new UcButton(tableModel.refreshOnImage, translate("refreshTip"));
        optionsButton = new UcButton(tableModel.optionsImage, translate("optionsTip"));

        JMenuItem viewItem = new JMenuItem(translate("view"));
        JMenuItem deleteItem = new JMenuItem(translate("delete"));
        JMenuItem deleteAllItem = new JMenuItem(translate("deleteAll"));
        JMenuItem modifyItem = new JMenuItem(translate("modify"));
        JMenuItem noteItem = new JMenuItem(translate("note"));
        JMenuItem fixItem = new JMenuItem(translate("viewFix"));

        optionMenu.add(viewItem);
        optionMenu.add(deleteItem);
        optionMenu.add(deleteAllItem);
        optionMenu.add(modifyItem);
        optionMenu.add(noteItem);
        optionMenu.add(fixItem);

        // Opens the options menu directly below the button by using the button's height as the y
        // offset.
        optionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            Dimension d = b.getSize();

            optionMenu.show(b, 0, (int) d.getHeight());
            }
            });

        if (oldAgent) {
            runButton.setEnabled(false);
            modifyItem.setEnabled(false);
        }

        JToolBar             toolBar = new JToolBar();

        toolBar.setFloatable(false);
        toolBar.add(ackButton);
        toolBar.add(runButton);
        toolBar.add(refreshButton);
        toolBar.addSeparator();
        toolBar.add(optionsButton);

        insets = new Insets(14, 11, 0, 0); // REMAINDER ends the row
        c.insets = insets;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(toolBar, c);
        add(toolBar);

        refreshPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        refreshPanel.add(new JLabel(translate("lastRefresh")));
        refreshValue = getCurrentTime();
        refreshPanel.add(refreshValue);
        insets = new Insets(6, 10, 0, 0);
        c.insets = insets;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(refreshPanel, c);
        add(refreshPanel);

        tablePanel = new JPanel(new GridBagLayout());
        tablePanel.setBackground(Color.white);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        buttonPanel.setBackground(Color.white);
        buttonPanel.add(new JLabel(translate("current")));
        currentBox = new JComboBox();
        currentBox.setPreferredSize(new Dimension(75, 25));
        currentBox.setEditable(true);
        buttonPanel.add(currentBox);
        buttonPanel.add(new JLabel(" "));

        firstButton = new UcButton(tableModel.firstImage, translate("firstToolTip"));

        firstButton.setActionCommand("first");
        firstButton.setMargin(new Insets(2, 3, 2, 3));

        // Works out the target page from the action command, treating any command other than
        // first, previous and next as last. Out-of-range results restore the page and show a
        // message without loading anything. Example: lastPage 3, currentPage 3, "next" gives 4,
        // shows the last-page message and resets to 3. In-range pages are shown by selecting combo
        // index currentPage - 1, which CurrentPageListener turns into a page fetch.
        class PageListener implements ActionListener {

            public void actionPerformed(ActionEvent ev)  {

                String command = ev.getActionCommand();

                if (command.compareTo("first") == 0)
                    currentPage = 1;
                else if (command.compareTo("previous") == 0)
                    currentPage--;
                else if (command.compareTo("next") == 0)
                    currentPage++;
                else
                   currentPage = lastPage;

                if (currentPage < 1) {
                    UcDialog.showOk(translate("thisIsFirst"));
                    currentPage = 1;
                    return;
                }

                if (currentPage > lastPage) {
                    UcDialog.showOk(translate("thisIsLast"));
                    currentPage = lastPage;
                    return;
                }

    		currentBox.setSelectedIndex(currentPage - 1);
            }
        }
        firstButton.addActionListener(new PageListener());
        buttonPanel.add(firstButton);

        previousButton = new UcButton(tableModel.prevImage, translate("previousToolTip"));

        previousButton.setMargin(new Insets(2, 3, 2, 3));
        previousButton.addActionListener(new PageListener());
        previousButton.setActionCommand("previous");
        buttonPanel.add(previousButton);

        nextButton = new UcButton(tableModel.nextImage, translate("nextToolTip"));

        nextButton.setMargin(new Insets(2, 3, 2, 3));
        nextButton.setActionCommand("next");
        nextButton.addActionListener(new PageListener());
        buttonPanel.add(nextButton);

        lastButton = new UcButton(tableModel.lastImage, translate("lastToolTip"));

        lastButton.setMargin(new Insets(2, 3, 2, 3));
        lastButton.setToolTipText(translate("lastToolTip"));
        lastButton.setActionCommand("last");
        lastButton.addActionListener(new PageListener());
        buttonPanel.add(lastButton);

        insets = new Insets(11, 5, 0, 0);
        c.insets = insets;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        tablePanel.add(buttonPanel, c);

        totalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        totalPanel.setBackground(Color.white);
	totalPanel.add(new JLabel(translate("totalAlarms")));
        totalValue = new JLabel(Integer.toString(totalAlarms));
        totalValue.setFont(totalValue.getFont().deriveFont(Font.PLAIN));
        totalValue.setForeground(Color.black);
        totalPanel.add(totalValue);

        insets = new Insets(7, 8, 0, 0);
        c.insets = insets;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        tablePanel.add(totalPanel, c);

        // The table gets a back reference to this panel and then starts the first alarm query.
        alarmTable = new AlarmTable(tableModel);
        alarmTable.setAlarmPanel(this);
        alarmTable.init();
        alarmTable.selectAlarms();

        // The reference is needed because setTotalAlarms arms this listener's skip flag while it
        // rebuilds the combo box.
        currentBox.addActionListener(currentPageListener = new CurrentPageListener());

        deleteItem.addActionListener(new DeleteListener(this));
        deleteAllItem.addActionListener(new DeleteAllListener(this));
        modifyItem.addActionListener(new ModifyListener(this, frame));
        noteItem.addActionListener(new NoteListener(this, frame));
        fixItem.addActionListener(new FixListener(this, frame));

        // Scroll bars appear only when the table outgrows the viewport.
        scrollPane = new JScrollPane(alarmTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        scrollPane.setBorder(new EtchedBorder());

        // let the scroll pane grow with the window
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;

        insets = new Insets(1, 11, 11, 11);
        c.insets = insets;
        tablePanel.add(scrollPane, c);

        tablePanel.setBorder(new EtchedBorder());

        // The constraints still carry weight 1.0 and BOTH fill, so tablePanel takes all extra
        // space in this panel.
        insets = new Insets(0, 11, 0, 11);

        c.insets = insets;
        gridBag.setConstraints(tablePanel, c);
        add(tablePanel);

        //  ACTION LISTENERS

        viewItem.addActionListener(new ViewListener(this, frame));

        // Refresh reruns the same query used at startup.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		alarmTable.selectAlarms();
            }
        });

        JSeparator sep = new JSeparator();

        // Reuses the same constraints object, so weighty is reset to keep the detail area from
        // growing vertically.
        c.weightx = 1.0;
        c.weighty = 0.0;
        insets = new Insets(12, 12, 0, 12);
        c.insets = insets;
         c.gridwidth  = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Two-column grid: right-aligned captions for end time, acknowledgement and rule, each
        // followed by a left-aligned value panel that updateMore fills.
        morePanel = new JPanel(new GridBagLayout());
        morePanel.setBorder(new TitledBorder(new EtchedBorder(),translate("alarmInfo")));
        endLabel = new JLabel(translate("alarmEnded"));
        ackLabel = new JLabel(translate("alarmAcked"));
        ruleLabel = new JLabel(translate("rule"));
        by = new String(new StringBuffer(" ").append(translate("by")).append(" ").toString());

        endLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        endLabelPanel.add(endLabel);
        endPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ackLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ackLabelPanel.add(ackLabel);
        ackPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ruleLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ruleLabelPanel.add(ruleLabel);
        rulePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Each row is a caption cell of width 1 followed by a value cell whose REMAINDER width
        // ends the row.
        c.weightx = 0.0;
	c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0,12,0,0);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth  = 1;
        morePanel.add(endLabelPanel, c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,3,0,12);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        morePanel.add(endPanel, c);

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(3,12,0,0);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth  = 1;
        morePanel.add(ackLabelPanel, c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(3,3,0,12);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        morePanel.add(ackPanel, c);
        c.weightx = 0.0; c.fill = GridBagConstraints.NONE; c.insets = new Insets(3,12,0,0);
        c.anchor = GridBagConstraints.NORTHEAST; c.gridwidth = 1;
        morePanel.add(ruleLabelPanel, c);
        c.weightx = 1.0; c.fill = GridBagConstraints.HORIZONTAL; c.insets = new Insets(3,3,0,12);
        c.anchor = GridBagConstraints.NORTHWEST; c.gridwidth = GridBagConstraints.REMAINDER;
        morePanel.add(rulePanel, c);

        // morePanel inherits the last value-cell constraints, so it stretches horizontally but not
        // vertically.
        insets = new Insets(7,9,8,8);
        c.insets = insets;
        gridBag.setConstraints(morePanel, c);
        add(morePanel);
    
        // The listener's handler is empty, so resizing triggers nothing.
        addComponentListener(new AlarmPanelResizeListener());
    }

    /**
     * Starts true and afterwards reflects the last setWait argument.
     */
    boolean isActive() {
         return active;
    }

    public void registerServiceProvider(AwxServiceProvider provider) {
        // nothing to register
    }

    /**
     * The value is stored even when empty; the only result of an empty host is a warning dialog.
     */
    public void setAgentHost(String agentHost) {
	this.agentHost = new String(agentHost);
        if (this.agentHost.compareTo("") == 0 || this.agentHost == null) {
            String msg = translate("invalidHostAddress");
            UcDialog.showOk(msg);
	}
    }

    /**
     * As with the host, an empty port is stored and only warned about, and init later parses it as
     * an integer.
     */
    public void setAgentPort(String agentPort) {
	this.agentPort = new String(agentPort);
        if (this.agentPort.compareTo("") == 0 || this.agentPort == null) {
            String msg = translate("invalidAgentPort");
            UcDialog.showOk(msg);
	}
    }

    void setClear(boolean clear) {
        this.clear = clear;
    }

    public void setContextUrl(String url) {
        this.contextUrl = url;
    }

    void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setDomainUrl(String url) {
        this.domainUrl = url;
    }

    void setLastPage(int last) {

        lastPage = last;
    }

    public void setObjectUrl(String url) {
        this.objectUrl = url;
    }

    /**
     * Enables or disables all four paging buttons and the page combo box together.
     */
    void setPagePanel(boolean enable) {

	firstButton.setEnabled(enable);
	previousButton.setEnabled(enable);
	nextButton.setEnabled(enable);
	lastButton.setEnabled(enable);
	currentBox.setEnabled(enable);
    }

    /**
     * Must run before init. When skipRetry is set, this call is consumed: the passed handle is
     * ignored and the earlier handles stay in place.
     */
    public void setRawDataRequestHandle(SMRawDataRequest rawRequest) {

        if (skipRetry) {
            skipRetry = false;
            return;
        }

	this.rawRequest = rawRequest;
	topRequest = new SMTopologyRequest(rawRequest);
    }

    /**
     * Requires a parent container. The layout is revalidated after removing the old label and
     * again after adding the new one.
     */
    void setRefreshTime() {

	refreshPanel.remove(refreshValue);
	this.getParent().validate();
	refreshValue = getCurrentTime();
	refreshPanel.add(refreshValue);
	this.getParent().validate();
    }

    /**
     * lastPage must be set first, because the combo box gets one entry per page. Example: lastPage
     * 3 gives " 1", " 2", " 3". Before init creates totalPanel only the total field changes.
     */
    void setTotalAlarms(int total) {

	totalAlarms = total;
	// set alarm total in label

        if (totalPanel != null) {
           totalPanel.remove(totalValue);
           this.getParent().validate();
           totalValue = new JLabel(Integer.toString(totalAlarms));
           totalValue.setFont(totalValue.getFont().deriveFont(Font.PLAIN));
           totalValue.setForeground(Color.black);
           totalPanel.add(totalValue);
           this.getParent().validate();
        }

        // set currentBox
        currentBox.removeAllItems();
	// The skip flag is armed before each addItem, so a combo action event raised while filling is
	// ignored instead of fetching a page; it is cleared before index 0 is selected.
	for (int i = 0; i < lastPage; i++) {
	    currentPageListener.setNewListener();
	    currentBox.addItem(new String(new StringBuffer(" ").append(i + 1).toString()));
	}

	currentPageListener.setNewListener(false);
        currentBox.setSelectedIndex(0);
    }

    void setView(View newView) {

        view = newView;
    }

    /**
     * Both ancestors are used directly, so the panel must already be inside a Frame when this is
     * called. The same cursor goes on the panel, its Frame and its Window.
     */
    void setWait(boolean enable) {

        Window w = getAlarmWindow(this);
        Frame f = getAlarmFrame(this);

        active = enable;

        Cursor c = active ? waitCursor : defaultCursor;
        this.setCursor(c);
        f.setCursor(c);
        w.setCursor(c);
    }

    /**
     * The argument must be a JLabel; any other type throws ClassCastException.
     */
    public void setWindowStatusField(Object component) {
        status = (JLabel) component;
    }

    /**
     * Keys are looked up in the alarms resource bundle by prefixing the bundle name and a colon.
     */
    public String translate(String key) {
        return (UcInternationalizer.translateKey("com.sun.symon.base.console.alarms.AlarmBundle:" + key));
    }

    /**
     * Empties the three value panels, then fills each one only when the alarm has data: a non-zero
     * end time, a non-zero acknowledge time, or a non-empty rule id. Times are millisecond values
     * shown in the long date-time form of the default locale and time zone. Captions are enabled
     * when data is shown and are never disabled here.
     */
    void updateMore(AlarmData ad) {
        endPanel.removeAll();
        ackPanel.removeAll();
        rulePanel.removeAll();
    
        this.getParent().validate();
    
	DateFormat endDateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
	endDateFormat.setTimeZone(TimeZone.getDefault());
        if (ad.endTime != 0) {
            endPanel.add(new JLabel(endDateFormat.format(new Date(ad.endTime))));
            endLabel.setEnabled(true);
        }
        if (ad.getAckTime() != 0) {
            String prompt = endDateFormat.format(new Date(ad.getAckTime()));
            // The local variable shadows the field; with ack user "root" the label reads "<ack
            // date> by root".
            String by = this.by.concat(ad.getAckUser());
    
            ackPanel.add(new JLabel(prompt.concat(by)));
    
            ackLabel.setEnabled(true);
        }
        if (ad.ruleId != null && ad.ruleId.length() > 0) {
            ruleId = new JLabel(ad.ruleId);
            rulePanel.add(ruleId);
            ruleLabel.setEnabled(true);
        }
	this.getParent().validate();
    }

    /**
     * Turns the zero-based combo index into a one-based page and asks the table for it; for
     * example, index 2 loads page 3. One event is skipped after the flag is armed, and nothing
     * happens when no entry is selected (index -1) or there are no alarms.
     */
    class CurrentPageListener implements java.awt.event.ActionListener {

        boolean newCurrentPageListener = true;

        public void actionPerformed(ActionEvent ev) {

            if (newCurrentPageListener) {
                newCurrentPageListener = false;
                return;
            }

            int newCurrentPage = currentBox.getSelectedIndex();
            if (newCurrentPage == -1 || totalAlarms == 0)
                return;

            newCurrentPage++;
            currentPage = newCurrentPage;
            alarmTable.getPageOfAlarms(currentPage);
        }

        public void setNewListener() {
            newCurrentPageListener = true;
        }

	/**
	 * The boolean form lets setTotalAlarms clear the flag as well as set it.
	 */
	public void setNewListener(boolean newTrueFalse) {
            newCurrentPageListener = newTrueFalse;
        }
    }
}
