package com.sun.symon.base.console.logview;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.log.SMLogViewerRequest;
import com.sun.symon.base.utility.UcButton;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Component;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Main panel for Log Viewer.
 *
 */

public class LogPanel extends JPanel {

    // Instance variables

    // These variables contain information about the server to which we're connecting
    private String agentHost;
    private int agentPort;

    // Whether this is the first time Log Viewer is being accessed.
    private boolean firstTime = true;

    // Indicates whether this is the contents of a new file that need to be loaded.
    private boolean newFile = true;

    // Description of the current log file that the log panel is displaying.
    private String currentType = "syslog";
    private String currentPath = null;
    /**
     * Matches the text of the SysLog menu item, so the label shows the right name before any file
     * is picked.
     */
    private String currentFile = translate("sysLog");

    // Array to hold paths and file names of SunMC log files.
    private String[] sunmcPaths = null;
    private String[] sunmcFiles = null;

    // Array to hold paths and file names of all other files.
    private String[] otherPaths;
    private String[] otherFiles;

    // Log Viewer's window frame.
    private Frame frame;

    // Images and icons for buttons
    private ImageIcon fileTypeImage;
    private ImageIcon filterImage;
    private ImageIcon reloadImage;
    private ImageIcon monitorImage;
    private ImageIcon downArrow;
    private ImageIcon upArrow;

    // Panels and labels of the main panel.
    private JPanel fileTypePanel;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JLabel status;
    private JLabel fileTypeValue;

    // Main panel buttons
    private JButton fileTypeButt;
    private JButton filterButt;
    private JButton reloadButt;
    private JButton tailButt;

    // Pop-up menus for SysLog, SunMC and other log files
    private JPopupMenu fileTypeMenu = new JPopupMenu();
    private JPopupMenu sunmcPopupMenu;
    private JPopupMenu otherPopupMenu;

    // Other text fields.
    private JTextField searchText;
    private JTextArea filterArea;
    private JTextArea tailArea;

    // Text areas scroll panes.
    private JScrollPane logPane;
    private JScrollPane tailPane;

    // Splitter between filterArea and tailArea.
    private JSplitPane splitPane;

    // Raw Data Request Handle.
    private SMRawDataRequest rawReq;

    // Request handle to get log info.
    private SMLogViewerRequest logReq;

    private SMResourceAccess ra;

    // Filter used to determined which lines of text to display in the log panel.
    private Filter filter = new Filter ();

    // Object for handling filter button
    private FilterListener filterListener;

    // Storage object for info on last search.
    private Search search = new Search();

    // Object for handling tail button
    private TailListener tailListener;

    // Closes Connection before exiting Log Viewer
    public void cleanUp() {
	// The tail listener's own request is closed before the panel's request, and both fields are
	// nulled even if a close throws.
	try {
	    if (logReq != null) {
		if (tailListener != null) {
		    SMLogViewerRequest closeReq = tailListener.getLogRequest();
		    if (closeReq != null) {
			closeReq.closeConnection();
		    }
		}
		logReq.closeConnection();
	    }
	} catch (SMAPIException e) {
	    UcDDL.logErrorMessage("Close Connection", e);
	}
	logReq = null;
	rawReq = null;
    }

    /**
     * Returns the host name that is used to communicate with the agent.
     * @return the host name that is used to communicate with the agent.
     */
    public String getAgentHost() {
	return agentHost;
    }

    /**
     * Returns the agent port that is used for communication with the agent.
     * @return the agent port that is used for communication with the agent.
     */
    public int getAgentPort() {
	return agentPort;
    }

    // Returns description of the file that is currently being displayed in the log
    // panel.
    String getCurrentFile() {
	return currentFile;
    }

    // Returns path to current file.
    String getCurrentPath() {
	return currentPath;
    }

    // Returns type of current file.
    String getCurrentType() {
	return currentType;
    }

    // Returns the filter associated with the currently viewed log file.
    Filter getFilter() {
	return filter;
    }

    // Returns the filter text.
    String getFilterArea() {
	return filterArea.getText();
    }

    // Returns the Log Viewer Frame.
    Frame getLogFrame (Component comp) {
	Frame logFrame = null;

	// The walk starts at the parent, so comp itself is never returned; the result is null until
	// the panel sits inside a Frame.
	while ( (comp = comp.getParent()) != null) {
	    if (comp instanceof Frame) {
		logFrame = (Frame)comp;
		break;
	    }
	}
	return logFrame;
    }

    // Returns the log request handle.
    SMLogViewerRequest getLogReq() {
	return logReq;
    }

    // Returns Log Viewer's current Window.
    Window getLogWindow(Component comp) {
	Window logWindow = null;

	while ( (comp = comp.getParent()) != null) {
	    if (comp instanceof Window) {
		logWindow = (Window)comp;
		break;
	    }
	}
	return logWindow;
    }

    // Returns boolean indicating that a new file is being accessed.
    boolean getNewFile() {
	return newFile;
    }

    /**
     * Returns the raw data request handle.
     */
    public SMRawDataRequest getRawHandle() {
	return rawReq;
    }

    // Returns the reload butt.
    JButton getReloadButton() {
	return reloadButt;
    }

    // Returns the search object.
    Search getSearch() {
	return search;
    }

    // Returns the search text.
    String getSearchText() {
	return searchText.getText();
    }

    // Returns the tail area text.
    String getTailArea() {
	return tailArea.getText();
    }

    /**
     * Get the field in the main window of Log Viewer into which status
     * messages can be inserted.
     */
    public JLabel getWindowStatusField() {
	return status;
    }

    /**
     * Initialize the Log Panel.
     */
    public void init() {

	try {
	    // Needs setRawDataRequestHandle, setAgentHost and setAgentPort to be called first. On
	    // failure no component is built, and fileTypePanel stays null, so setCurrentFile then does
	    // nothing.
	    logReq = new SMLogViewerRequest(rawReq, agentHost, agentPort);
	} catch (Exception e) {
            UcDialog.showOk(translate("requestHandleException") + "\n" + e.getMessage());
            logReq = null;
            return;
        }

	if (status != null) status.setText("");
	// Null if the panel is not yet in a Frame; it is passed to the filter and tail listeners.
	frame = getLogFrame(this);

	// Read in image files.
	ra = new SMResourceAccess(getRawHandle());
	fileTypeImage = new ImageIcon(ra.getImage("stdimages/LogFileType-24x24.gif"));
	filterImage = new ImageIcon(ra.getImage("stdimages/Filter-24x24.gif"));
	reloadImage = new ImageIcon(ra.getImage("stdimages/Refresh-24x24.gif"));
	monitorImage = new ImageIcon(ra.getImage("stdimages/Monitor-24x24.gif"));
	downArrow = new ImageIcon(ra.getImage("stdimages/downArrow.gif"));
	upArrow = new ImageIcon(ra.getImage("stdimages/upArrow.gif"));

	// Generate a list of SunMC log files.
	try {
	    // On failure sunmcPaths stays null, so the SunMC submenu is disabled further down.
	    sunmcPaths = logReq.getSunMCLogList();
	} catch (SMAPIException e) {
	    UcDialog.showSMAPIexception(translate("sunmcListException"), e);
	}
	// Generate file names for log file type buttons
	if (sunmcPaths != null && sunmcPaths.length > 0) {
	    sunmcFiles = new String [ sunmcPaths.length ];
	    for (int i = 0; i < sunmcPaths.length; i++) {
		// With no '/' lastIndexOf gives -1, so start is 0 and the whole path is kept; "a/b/c.log"
		// gives "c.log".
		int start = sunmcPaths[i].lastIndexOf('/') + 1;
		sunmcFiles[i] = sunmcPaths[i].substring(start);
	    }
	}

	// Generate a list of non-SunMC log files.
	try {
	    // On failure otherPaths stays null and the Other Files submenu is disabled.
	    otherPaths = logReq.getOtherFileList();
	} catch (SMAPIException e) {
	    UcDialog.showSMAPIexception(translate("otherListException"), e);
	}
	// Generate file names for log file type buttons
	if (otherPaths != null && otherPaths.length > 0) {
	    otherFiles = new String [ otherPaths.length ];
	    for (int i = 0; i < otherPaths.length; i++) {
		int start = otherPaths[i].lastIndexOf('/') + 1;
		otherFiles[i] = otherPaths[i].substring(start);
	    }
	}

	// The Button that causes the popup menu to appear.
	fileTypeButt = new UcButton(fileTypeImage,translate("fileTypeTip"));
	fileTypeButt.setHorizontalTextPosition(SwingConstants.LEADING);
	fileTypeButt.setHorizontalAlignment(SwingConstants.LEFT);
	fileTypeButt.addActionListener(new ActionListener() {
	    public void actionPerformed (ActionEvent evt) {
		JButton temp = (JButton) evt.getSource();
		Dimension butSize = temp.getSize();
		// Drops the menu just below the button's lower edge.
		fileTypeMenu.show(temp, 0, (int)butSize.getHeight());
	    }
	});

	// SysLog Menu
	JMenuItem sysLog = new JMenuItem(translate("sysLog"));
	sysLog.setActionCommand ("syslog");
	sysLog.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		// Type and path must be set before setCurrentFile, because that call triggers the reload
		// that reads them.
		setCurrentType("syslog");
		setCurrentPath(null);
		setCurrentFile(translate("sysLog"));
		// Only syslog allows date and time filtering; the other file types turn it off.
		filterListener.enableDateTime(true);
	    }
	});

	// SunMC Menu
	JMenu sunmcLogs = new JMenu(translate("sunmcLog"));
	sunmcPopupMenu = sunmcLogs.getPopupMenu();
	if (sunmcFiles != null) {
	    for (int i = 0; i < sunmcFiles.length; i++) {
		sunmcLogs.add(new JMenuItem(sunmcFiles[i]));
		sunmcLogs.getItem(i).addActionListener(new ActionListener() {
		    public void actionPerformed (ActionEvent evt) {
			Component comp = (Component) evt.getSource();
			// The item's position in the popup is used as the array index, so items must be added
			// in array order with nothing else in between.
			int index = sunmcPopupMenu.getComponentIndex(comp);
			setCurrentType("sunmclog");
			setCurrentPath(sunmcPaths[index]);
			setCurrentFile(sunmcFiles[index]);
			filterListener.enableDateTime(false);
		    }
		});
	    }
	} else {
	    sunmcLogs.setEnabled(false);
	}

	// Other Files Menu
	JMenu otherFileMenu = new JMenu(translate("otherLog"));
	otherPopupMenu = otherFileMenu.getPopupMenu();
	if (otherFiles != null) {
	    for (int i = 0; i < otherFiles.length; i++) {
		otherFileMenu.add(new JMenuItem(otherFiles[i]));
		otherFileMenu.getItem(i).addActionListener(new ActionListener() {
		    public void actionPerformed (ActionEvent evt) {
			Component comp = (Component) evt.getSource();
			int index = otherPopupMenu.getComponentIndex(comp);
			setCurrentType("otherfile");
			setCurrentPath(otherPaths[index]);
			setCurrentFile(otherFiles[index]);
			filterListener.enableDateTime(false);
		    }
		});
	    }
	} else {
	    otherFileMenu.setEnabled(false);
	}

	// Add file-type buttons to pop-up menu.
	fileTypeMenu.add(sysLog);
	fileTypeMenu.add(sunmcLogs);
	fileTypeMenu.add(otherFileMenu);

	// Filter button
	filterButt = new UcButton(filterImage, translate("filterTip"));
	filterListener = new FilterListener(this, frame);
	filterButt.addActionListener(filterListener);

	// Tail button
	tailButt = new UcButton(monitorImage, translate("monitorTip"));
	tailListener = new TailListener(this, frame);
	tailButt.addActionListener(tailListener);

	// Reload button.
	reloadButt = new UcButton(reloadImage, translate("reloadTip"));
	reloadButt.addActionListener(new ReloadListener(this));

	GridBagConstraints g = new GridBagConstraints();
	setLayout(new GridBagLayout());

	// Create toolbar
	JToolBar tb = new JToolBar();
	tb.setFloatable(false);
	tb.add(fileTypeButt);
	tb.addSeparator();
	tb.add(filterButt);
	tb.add(tailButt);
	tb.add(reloadButt);
	// REMAINDER ends the row, so the toolbar sits alone on the first row.
	g.insets = new Insets(12, 9, 0, 0);
	g.anchor = GridBagConstraints.NORTHWEST;
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(tb, g);

	// The panel that shows the name of the current log file
	fileTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
	fileTypePanel.add(new JLabel(translate("filteredMessages")));
	fileTypeValue = new JLabel(currentFile);
	fileTypeValue.setFont(fileTypeValue.getFont().deriveFont(Font.PLAIN));
	fileTypeValue.setForeground(Color.black);
	fileTypePanel.add(fileTypeValue);

	// The file label and the search panel share the second row; the search panel ends it.
	g.gridwidth = 1;
	g.anchor = GridBagConstraints.SOUTHWEST;
        g.insets = new Insets(0, 7, 0, 0);
	add(fileTypePanel, g);

	// Add Search Feature
	JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
	searchPanel.add(new JLabel(translate("find")));
	searchText = new JTextField("", 10);
	searchText.setMargin(new Insets(1, 2, 1, 0));
	SearchDownListener sdl = new SearchDownListener();
	sdl.setLogPanel(this);
	searchText.addActionListener(sdl);
	searchPanel.add(searchText);
	JButton down = new JButton(downArrow);
	down.setMargin(new Insets(0, 1, 1, 1));
	down.addActionListener(sdl);
	JButton up = new JButton(upArrow);
	up.setMargin(new Insets(0, 1, 1, 1));
	SearchUpListener sul = new SearchUpListener();
	sul.setLogPanel(this);
	up.addActionListener(sul);
	searchPanel.add(down);
	searchPanel.add(up);
	g.gridwidth = GridBagConstraints.REMAINDER;
	g.fill = GridBagConstraints.HORIZONTAL;
	g.anchor = GridBagConstraints.NORTHEAST;
	g.insets = new Insets(0, 0, 0, 7);
	add(searchPanel, g);

	// Create panel to hold filter output.
	topPanel = new JPanel(new GridBagLayout());
	GridBagConstraints tg = new GridBagConstraints();
	// A small minimum size lets the split pane divider move freely in both directions.
	topPanel.setMinimumSize(new Dimension(200, 80));
	topPanel.setPreferredSize(new Dimension(200, 80));
	topPanel.setMaximumSize(new Dimension(900, 500));

	// Create filter panel scroll bars.
	if (status != null) status.setText(translate("loadingMessages"));
	StringBuffer sb = null;
	try {
	    // The first load uses the default filter and the syslog type, since no file has been
	    // chosen yet.
	    sb = logReq.logSearch(getCurrentType(), getCurrentPath(), filter.getMaxMatches(),
		filter.getMaxLines(), filter.getStartTimeStamp(), filter.getEndTimeStamp(),
		filter.getFromLatest(), filter.getPattern(), 0);
	} catch (Exception e) {
	    UcDialog.showOk(translate("requestException") + "\n" + e.getMessage());
	    sb = null;
	}
	// Error handles
	if (sb != null) {
	    filterArea = new JTextArea(sb.toString());
	    if (status != null) status.setText("");
	} else {
	    filterArea = new JTextArea();
	    if (status != null) status.setText(translate("noMatches"));
	}
	filterArea.setEditable(false);
	filterArea.setMargin(new Insets(5, 7, 5, 7));
	logPane = new JScrollPane(filterArea,
	    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	tg.weightx = 1.0;
	tg.weighty = 1.0;
	tg.fill = GridBagConstraints.BOTH;
	tg.anchor = GridBagConstraints.NORTHWEST;
	tg.gridwidth = GridBagConstraints.REMAINDER;
	topPanel.add(logPane, tg);

	// Create panel to hold tail data.
	bottomPanel = new JPanel();
	GridBagLayout gl = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	bottomPanel.setLayout(gl);
	bottomPanel.setMinimumSize(new Dimension(200, 80));
	bottomPanel.setPreferredSize(new Dimension(200, 80));
	bottomPanel.setMaximumSize(new Dimension(900, 500));

	// Monitored text area label.
	JLabel tailLabel = new JLabel(translate("monitoredMessages"));
	gc.weightx = 1.0;
	gc.weighty = 0.0;
	gc.insets = new Insets (2, 2, 0, 0);
	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	bottomPanel.add(tailLabel, gc);

	// Create tail panel scroll bars.
	tailArea = new JTextArea();
	tailArea.setEditable(false);
	tailArea.setMargin(new Insets(5, 7, 5, 7));
	tailPane = new JScrollPane(tailArea,
	    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	gc.weightx = 1.0;
	gc.weighty = 1.0;
	gc.insets = new Insets (2, 0, 0, 0);
	gc.fill = GridBagConstraints.BOTH;
	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	bottomPanel.add(tailPane, gc);

	// Add split panes to window
	splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, topPanel, bottomPanel);
	// Places the divider 350 pixels from the top, giving most of the height to the filtered
	// messages.
	splitPane.setDividerLocation(350);
	g.weightx = 1.0;
	g.weighty = 1.0;
	g.insets = new Insets(2, 11, 10, 10);
	g.fill = GridBagConstraints.BOTH;
	g.anchor = GridBagConstraints.NORTHWEST;
	g.gridwidth = GridBagConstraints.REMAINDER;
	add(splitPane, g);
    }

    /**
     * Set the host name that will be used to communicate with the agent.
     * @param hostName the host name of the agent.
     */
    public void setAgentHost(String hostName) {
	// A null host name throws NullPointerException here.
	agentHost = new String(hostName);
    }

    /**
     * Set the agent port that is used for communication with the agent.
     * @param port the agent port used for communication.
     */
    public void setAgentPort(int port) {
	agentPort = port;
    }

    /**
     * Set description of the file that needs to be displayed in the JLabel.
     */
    void setCurrentFile(String file) {
	// Before init has built the panel the call is ignored, and currentFile is not stored either.
	if (fileTypePanel == null) return;
	currentFile = file;
	// The label is replaced rather than having its text changed, with the parent validated after
	// each step; getParent() must not be null.
	fileTypePanel.remove(fileTypeValue);
	getParent().validate();
	fileTypeValue = new JLabel(currentFile);
	fileTypeValue.setFont(fileTypeValue.getFont().deriveFont(Font.PLAIN));
	fileTypeValue.setForeground(Color.black);
	fileTypePanel.add(fileTypeValue);
	getParent().validate();
	// doClick runs the reload at once using the type and path already set; newFile is set only
	// after that reload.
	reloadButt.doClick();
	setNewFile(true);
    }

    // Sets the current file path.
    void setCurrentPath(String path) {
	currentPath = path;
    }

    // Sets the file type.
    void setCurrentType(String type) {
	currentType = type;
    }

    // Sets the filter equal to specified filter.
    void setFilter(Filter f) {
	filter = f;
    }

    void setFilterArea(String logText) {
	filterArea.setText(logText);
    }

    void setNewFile(boolean flag) {
	newFile = flag;
    }

    /**
     * Set the raw data request handle.
     */
    public void setRawDataRequestHandle(SMRawDataRequest reqHandle) {
	rawReq = reqHandle;
    }

    /**
     * Offsets are character positions in the filter text, end exclusive.
     */
    void setSearchedText(int start, int end) {
	filterArea.select(start, end);
    }

    // Appends new data to the tail panel and scrolls to the end of the log file.
    void setTailArea(String appendText) {
	int start;
	int end;

	// An empty string clears the tail area; any other text is appended and then selected.
	if (appendText.length() > 0) {
	    start = tailArea.getText().length();
	    end = start + appendText.length();
	    tailArea.append(appendText);
	    tailArea.select(start, end);
	}else {
	    tailArea.setText("");
	}
    }

    /**
     * Set the field in the main window of Log Viewer into which status
     * messages can be inserted.
     */
    public void setWindowStatusField(Object statusObj) {
	// Null is allowed, since every user checks for it; any non-JLabel object throws
	// ClassCastException.
	status = (JLabel) statusObj;
    }

    /**
     * Perform translation on a key.
     * @param key the key to be translated
     */
    public String translate(String key) {
	// Every key is looked up in the LogBundle resource bundle.
	return (UcInternationalizer.translateKey("com.sun.symon.base.console.logview.LogBundle:" + key));
    }
}
