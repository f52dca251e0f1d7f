/*
 * Builds a console panel for one agent that shows its loaded and scheduled modules in one table
 * and its loadable modules in another, with buttons to load, unload, run now, edit, enable,
 * disable and open rules. Callers set the host, port, raw request handle, window ID and status
 * label, then call init. init builds the widgets, starts two requests that report back through the
 * response callbacks, and fetches the available-module list once. The callbacks store their
 * results in shared hashes and queue rebuilds of both tables on the Swing event thread. Row
 * indexes link the loaded table's model to parallel URL and parameter vectors that the button
 * handlers read.
 */
package com.sun.symon.base.console.modules;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.module.SMModuleData;
import com.sun.symon.base.client.module.SMModuleInfo;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.module.SMModuleScheduledResponse;
import com.sun.symon.base.console.awx.AwxBusyPanel;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.views.table.CvBaseTable;
import com.sun.symon.base.console.views.table.CvBaseTableModel;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Serves as the selection listener for both tables and as the callback target for the module data
 * and scheduled-info requests; valueChanged tells the two tables apart by the event's selection
 * model.
 */
public class CmModulesPanel extends JPanel implements ListSelectionListener, SMModuleScheduledResponse
{
  // Constant section
  // Translation constants
  final static String RULE = "Rules";
  /**
   * Resource keys from here on are passed to translate, which adds the module bundle prefix before
   * lookup.
   */
  final static String UNLOAD = "Unload";
  final static String LOAD = "Load";
  final static String LOADED_MODULES = "LoadedModules";
  final static String AVAIL_MODULES = "AvailableModules";
  final static String TYPE = "Type";
  final static String NAME = "ModuleName";
  final static String ICON_FILE = "icon_file";
  final static String MODULE_NAME = "moduleName";
  final static String MODULE_LOADED = "moduleLoaded";
  final static String MODULE_ENABLED = "moduleEnabled";
  final static String MODULE_SCHEDULED = "scheduled";
  final static String RUN_NOW = "runNow";
  final static String ENABLED = "enabled";
  final static String DISABLED = "disabled";
  final static String EDIT = "edit";
  /**
   * NO and YES are stored untranslated as the loaded-column cell values and compared with equals
   * in valueChanged, so both places must use the same strings.
   */
  final static String NO = "No";
  final static String YES = "Yes";
  final static String INSTANCE = "instance";
  /**
   * Passed unchanged as the period string of both requests started in init.
   */
  final static String TAB_RFH_PERIOD = "6000";
  /**
   * Key of the status-line message shown in init when the agent fails the version check.
   */
  final static String VERSION_WARNING = "verWarning";

  // Instance variable section
  private String   win;                  // snumgr window ID
  private CmConsoleSession  session;     // Console session object
  private SMRawDataRequest rawReq;       // Raw data handler
  private String host;                   // Agent host that module panel is displayed for
  private int port;                      // Agent port
  /**
   * Holds the result of rawReq.isAgentVersionNotLower(host, port, "3.0"); when false the rule
   * button stays disabled in valueChanged.
   */
  private boolean isRightVersion;        // Agent version number
  private JLabel status;                // Status string at module panel
  private SMModuleRequest modReq;        // Module request handler
  private JButton ruleBtn;               // Rule button
  private JButton unloadBtn;             // Unload button
  private JButton loadBtn;               // Loading button
  private JButton runnowBtn;             // Load now button
  private JButton enabledBtn;            // Enable button
  private JButton disabledBtn;           // Disable button
  private JButton editBtn;               // Module editor button
  private JFrame rootFrame;              // Module panel parent frame
  /**
   * SMModuleData list from the latest successful module data response.
   */
  private Vector loadedModulesVector = null;  // Loaded modules data
  /**
   * SMModuleInfo list, fetched only once, in init.
   */
  private Vector availModulesVector = null;   // Available modules data
  /**
   * Agent URL for each loaded-table model row, rebuilt together with paramRef in getLoadedModule;
   * selectModule indexes both vectors.
   */
  private Vector moduleRef = new Vector();    // Collection of module URLs
  /**
   * Schedule parameter string for each loaded-table model row, or null for rows that are loaded
   * but not scheduled.
   */
  private Vector paramRef = new Vector();     // Collection of module parameters
  /**
   * Module id for each available-table model row, read by the load button handler.
   */
  private Vector availRef = new Vector();     // Collection of module ids, used for mod editor 
  /**
   * Maps the first element of each parsed schedule spec to the full spec; rebuilt on each
   * scheduled-info response.
   */
  private Hashtable schHash = new Hashtable();// Scheduled modules
  /**
   * Maps each loaded module's spec to its SMModuleData; rebuilt on each module data response and
   * cloned in getLoadedModule.
   */
  private Hashtable loadHash = new Hashtable(); // Loaded modules
  /**
   * Rows of the latest scheduled-info response: element 0 is the module spec and element 1 its
   * parameter string.
   */
  private String[][] schModule = null;       // Array of scheduled modules
  /**
   * Model row, not view row, of the loaded table's selection; set in valueChanged and
   * updateLoadedSelection.
   */
  private int selectModule;                  // Selected module
  private int availModule;                   // Selected module
  private CvBaseTable availModulesTable;     // Modules table
  private CvBaseTable loadModulesTable;      // Loaded modules table
  private javax.swing.ImageIcon scheduledIcon;      // Scheduled icon
  private javax.swing.ImageIcon noScheduledIcon;    // Non Scheduled icon
  private javax.swing.ImageIcon multiIcon;          // Multi-instance icon
  private javax.swing.ImageIcon singleIcon;         // Not Multi-instance icon
  /**
   * Handles of the two requests, kept so cleanUp can cancel them.
   */
  private Object ldHandle;                   // Get module data request handle
  private Object schHandle;                  // Get scheduled modules request handle
  private CmRuleDialog ruleDlg = null;       // Rule dialog

  /**
   * Hides the glass pane shown by busyStart and flushes the toolkit so the change appears at once.
   */
  private void busyEnd() {
    rootFrame.getGlassPane().setVisible(false);
    Toolkit.getDefaultToolkit().sync();
  }

  /**
   * Installs an AwxBusyPanel as the frame's glass pane the first time and validates the frame so
   * it is laid out; later calls reuse that panel and only show it.
   */
  private void busyStart() {
    if (!(rootFrame.getGlassPane() instanceof AwxBusyPanel)) {	
      rootFrame.setGlassPane(new AwxBusyPanel());
      rootFrame.validate();
    }
    rootFrame.getGlassPane().setVisible(true);
    // Explicitly flush graphics queue to update screen
    Toolkit.getDefaultToolkit().sync();
  }

  /**
   * Cancels both requests, drops the request handlers, closes any open rule dialog and removes the
   * panel from its parent. A failure while cancelling is logged, and the remaining steps still
   * run.
   */
  public void cleanUp() {

    try {
      // If we  have an open request, cancel it...
      if (ldHandle != null)
        rawReq.removeURLRequest(ldHandle);
      if (schHandle != null)
        rawReq.removeURLRequest(schHandle);
    }
    catch (SMAPIException ex) {
      UcDDL.logErrorMessage("Error while removing get modules request" + ex.getMessage());
    }
    // Cleared only after the requests are removed, since removeURLRequest is called on rawReq.
    modReq  = null;
    rawReq  = null;
    if (ruleDlg != null) {
      ruleDlg.dispose();
      ruleDlg = null;
    }

    // Remove panel from its parent container
    Container parent = getParent();
    if (parent != null)
      parent.remove((Component)this);
  }

  /**
   * Queues a rebuild of the available table on the Swing event thread, so the model is changed
   * only there whatever thread calls this.
   */
  private void flushAvailModuleTable() {
    SwingUtilities.invokeLater(	
      new Runnable() {
	public void run() {
	  Vector[] modules = getAllModule();
	  updateAvailSelection(modules);
        }
      }
    );
  }

  /**
   * Same as flushAvailModuleTable, for the loaded table; its rebuild also resets the selection and
   * button states.
   */
  private void flushLoadedModuleTable() {
    SwingUtilities.invokeLater(	
      new Runnable() {
	public void run() {
	  Vector[] modules = getLoadedModule();
	  updateLoadedSelection(modules);
	}
      }
    );
  }

  /**
   * Builds the available table's columns: element 0 holds display names and element 1 a Boolean
   * multi-instance flag, with availRef refilled in step. Returns null when the module list is null
   * or empty or the table has no columns, and the model treats null as zero rows. Multi-instance
   * modules are listed whatever their state; a single-instance module is left out once its
   * getModule value is a key of schHash or loadHash.
   */
  private Vector[] getAllModule() {
    Vector[] modules = null;	
    SMModuleInfo mi;
    int i = 0;
    Boolean b;

    if (availModulesVector == null)
      return modules;
    if (availModulesVector.size() == 0)
      return modules;

    // Reads the table's model, so availModulesTable must already be assigned whenever a non-empty
    // list reaches this point.
    int tm = availModulesTable.getModel().getColumnCount();

    // no columns in table model, return null
    if (tm == 0)
      return modules;

    modules = new Vector[tm];

    for (i=0; i<tm; i++)
      modules[i] = new Vector();

    // Cleared and refilled along with the rows, so that availRef index i stays the module id of
    // model row i.
    availRef.clear();

    for (Enumeration availModules = availModulesVector.elements(); availModules.hasMoreElements();) {
      mi = (SMModuleInfo)availModules.nextElement();
      if (mi.isMultiInstance()) {
	modules[0].add(mi.getModuleName());
	b = new Boolean(true);
	modules[1].add(b);
	availRef.add(mi.getModuleId());
      }
      else {
        // skip modules that are scheduled or loaded
        if (schHash.get(mi.getModule()) == null &&
	    loadHash.get(mi.getModule()) == null) {
  	  modules[0].add(mi.getModuleName());
	  b = new Boolean(false);
	  modules[1].add(b);	 
	  availRef.add(mi.getModuleId());	  
        }	
      }
    }

    return modules;
  }

  /**
   * Builds the loaded table's four columns: display name, the YES or NO loaded string, a Boolean
   * scheduled flag and a Boolean enabled flag, refilling moduleRef and paramRef row by row.
   * Scheduled modules come first in schedule order, each marked loaded when loadHash holds its
   * spec. Loaded modules with no schedule follow. Returns null when neither data set has arrived
   * yet or the table has no columns.
   */
  private Vector[] getLoadedModule() {
    Vector[] modules = null;	
    SMModuleData md;
    String url;
    int i = 0;
    Boolean b;

    // On the first call, from the LoadedModuleModel constructor, both are still null, so this
    // returns before loadModulesTable, not yet assigned, is read.
    if (loadedModulesVector == null &&
	schModule == null)
      return modules;

    int tm = loadModulesTable.getModel().getColumnCount();

    // no columns in table model, return null
    if (tm == 0)
      return modules;

    modules = new Vector[tm];

    for (i=0; i<tm; i++)
      modules[i] = new Vector();

    moduleRef.clear();
    paramRef.clear();

    // loaded and scheduled
    Hashtable otherModules = (Hashtable)loadHash.clone();
    if (schModule != null && schModule.length > 0) {
      for (i=0; i<schModule.length; i++) {
	String scKey = schModule[i][0];
	md = (SMModuleData)loadHash.get(schModule[i][0]);
	if (md != null) {
	  modules[0].add(md.getModuleI18Name()); // module name
          modules[1].add(YES);   // loaded 
	  // remove this entry as it is already in loaded modules
	  otherModules.remove(schModule[i][0]);
	  // set enable
	  Boolean status = new Boolean(md.isEnabled());
	  modules[3].add(status); // enabled status
        }	  
        else {  // scheduled only	
	  // The first two elements of the parsed spec build the fallback display name: elements "foo"
	  // and "" give "foo", and "foo" and "2" give "foo [2]".
	  String[] id = SMModuleRequest.getModuleFromSpec(scKey);
	  // search out the moduleName
	  String param = schModule[i][1];
	  String moduleName = null;
	  // The name key is read from this row's schedule parameter string.
	  int k = param.indexOf("i18nModuleName = ");
	  if (k == -1) { // this key not found? This shouldn't happen
	    // use the module id name as display name
	    moduleName = id[0] + ((id[1].length() == 0) ? "" : (" [" + id[1] + "]"));
	    UcDDL.logErrorMessage("Error in getting module Name");
	  }
	  else {
	    String tempName = param.substring(k);
	    int p = tempName.indexOf('"');
	    int q = tempName.indexOf(';');
	
	    // The key lies between the first quote after the marker and the character before the first
	    // semicolon. For i18nModuleName = "abc"; p is 17 and q is 22, so substring(18, 21) gives
	    // abc, dropping the closing quote; that key is then translated.
	    if (p != -1 && q != -1)
	      moduleName =  (String)UcInternationalizer.translateKey(tempName.substring(p+1, q-1));
	    else {
	      moduleName = id[0] + ((id[1].length() == 0) ? "" : (" [" + id[1] + "]"));
	      UcDDL.logErrorMessage("Error in getting moduleName");
	    }
	  }
	  modules[0].add(moduleName);
	  modules[1].add(NO);
	  b = new Boolean(false);
	  modules[3].add(b); // enabled status
        }
        // Every row from the schedule list is marked scheduled, whether or not it is loaded.
        b = new Boolean(true);
	modules[2].add(b);
	// The URL and parameter string are added in the same pass as the row's cells, keeping
	// moduleRef and paramRef aligned with model rows.
	url = "snmp://" + host + ":" + port + "/mod/" + schModule[i][0];
	moduleRef.add(url);
	paramRef.add(schModule[i][1]);
      }
    }
    
    // output the rest (loaded, not scheduled)
    for (Enumeration availModules = otherModules.elements(); availModules.hasMoreElements();) {
      md = (SMModuleData)availModules.nextElement();
      modules[0].add(md.getModuleI18Name()); // module name
      modules[1].add(YES);   // loaded
      b = new Boolean(false);
      modules[2].add(b);	 // scheduled 
      // set enable
      Boolean status = new Boolean(md.isEnabled());
      modules[3].add(status); // enabled status
      url = "snmp://" + host + ":" + port + "/mod/" + md.getModuleSpec();
      moduleRef.add(url); 	 
      // null marks a row with no schedule parameters; the run-now handler checks for it.
      paramRef.add(null);
    }

    return modules;
  }
  
  /**
   * Callback of the module data request. On a nonzero return code it logs and keeps the previous
   * data. Otherwise it stores the list, rebuilds loadHash keyed by spec, and queues both tables,
   * since the available list also filters on loadHash.
   */
  public void getModuleDataResponse(SMRequestStatus status, Vector msp) {
    
    if (status.getReturnCode() != 0) {
      UcDDL.logErrorMessage("Loaded modules request failed : " + status.getMessageText());
      // return code 4 signals a timeout
      if (status.getReturnCode() == 4)
        rawReq.launchTimeoutNotification("both");
      return;
    }

    loadedModulesVector = msp;
    
    // put the loaded modules into hash table
    loadHash.clear();
    if (loadedModulesVector != null)
      for (Enumeration e = loadedModulesVector.elements(); e.hasMoreElements();) {
        SMModuleData md = (SMModuleData)e.nextElement();
        loadHash.put(md.getModuleSpec(), md);
      }

    flushLoadedModuleTable();
    flushAvailModuleTable();
  }

  public SMRawDataRequest  getRawRequestHandle() {
    return rawReq;
  }

  /**
   * Walks up the container chain to the nearest JFrame and returns null when there is none; init
   * stores the result for the busy overlay and the run-now dialog.
   */
  private JFrame getRootFrame() {
    Container parent = getParent();
    while (parent != null && !(parent instanceof JFrame))
      parent = parent.getParent();

    if (parent != null)
      return (JFrame)parent;
    return null;
  }

  /**
   * Callback of the scheduled-info request; it works like getModuleDataResponse but stores the
   * schedule rows and keys schHash by the first element of each parsed spec before queuing both
   * tables.
   */
  public void getScheduledModuleInfoResponse(SMRequestStatus status, String[][] schedMod) 
  {      
    if (status.getReturnCode() != 0) {
      UcDDL.logErrorMessage("Get module info request failed: " + status.getMessageText());
      // return code 4 signals a timeout
      if (status.getReturnCode() == 4)
        rawReq.launchTimeoutNotification("both");
      return;
    }

    this.schModule = schedMod;

    // put the scheduled modules into hash table
    schHash.clear();
    if (this.schModule != null)
      for (int i=0; i<this.schModule.length; i++) {
        String[] id = SMModuleRequest.getModuleFromSpec(this.schModule[i][0]);
        schHash.put(id[0], this.schModule[i][0]);
      }

    flushLoadedModuleTable();
    flushAvailModuleTable();
  }		

  /**
   * Returns the first Window ancestor of the given component, or null when there is none; used as
   * the parent of the error dialog in init.
   */
  private Window getWin(Component parent) {
    Window comWin = null; 
    for (Component child = parent; 
         (parent = child.getParent ()) != null; child = parent) 
         { 
          if (parent instanceof Window) {
            comWin = (Window)parent;
	    break;
	  }
    }

    return comWin;
  }
    
  /**
   * Must run after setRawDataRequestHandle, setHostName and setPort, because it builds the module
   * request from rawReq and queries host and port, and after the panel is placed in a JFrame so
   * rootFrame is found. If the module request cannot be created, it shows an error dialog and
   * returns with no widgets built.
   */
  public void init() {
    Object[] opts = {translate("OK")};
    session = CmConsoleSession.getInstance();
    rootFrame = getRootFrame();

    try {      
      modReq = new SMModuleRequest(rawReq);   
    } catch(Exception ex) {
      JOptionPane.showOptionDialog(getWin(this), 
				      translate("requestHandleException") + "\n" +
                                      ex.getMessage(), translate("alert"), 
				      JOptionPane.DEFAULT_OPTION, 
				      JOptionPane.ERROR_MESSAGE, null, opts, opts[0]);
      modReq = null;
      return;
    }
    
    if (status != null)
      status.setText("");

    setBorder(new EmptyBorder(17,17,17,17));									 
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    JLabel loadedLabel;
    JPanel loadedPanel;
    JPanel loadedButtonPanel;

    setAlignmentX(LEFT_ALIGNMENT);
    loadedLabel = new JLabel(translate(LOADED_MODULES));
    loadedLabel.setAlignmentX(LEFT_ALIGNMENT);
    add(loadedLabel);

    loadedPanel = new JPanel();
    loadedPanel.setLayout(new BoxLayout(loadedPanel, BoxLayout.X_AXIS));
    loadedPanel.setAlignmentX(LEFT_ALIGNMENT);

    // Starts with no rows, because the constructor's getLoadedModule call finds no data yet and
    // returns null.
    LoadedModuleModel loadedModel = new LoadedModuleModel(this, this);
    loadModulesTable = new CvBaseTable(loadedModel);
    loadModulesTable.setRowHeight(22);
    loadModulesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    loadModulesTable.getSelectionModel().addListSelectionListener(this);
    // Columns are 0 name, 1 loaded, 2 scheduled with icons and 3 enabled as Yes or No text, in the
    // order getLoadedModule fills them.
    TableColumnModel cm = loadModulesTable.getColumnModel();
    TableColumn tc = cm.getColumn(0);
	tc.setPreferredWidth(50);
    tc = cm.getColumn(1);
	tc.setPreferredWidth(5);
    tc = cm.getColumn(2);
	tc.setPreferredWidth(20);
    tc.setCellRenderer(new BooleanRenderer(this));
    tc = cm.getColumn(3);
	tc.setCellRenderer(new StatusRenderer(this));
    loadModulesTable.setBackground(UcCommon.getLightGrayColor());

    JScrollPane loadScrollPane = new JScrollPane(loadModulesTable, 
						 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    loadScrollPane.setAlignmentY(TOP_ALIGNMENT);
    loadScrollPane.setPreferredSize(new Dimension(128, 200));
    loadedPanel.add(loadScrollPane);

    loadedPanel.add(Box.createRigidArea(new Dimension(12, 0)));

    // add items to button container
    loadedButtonPanel = new JPanel();
    loadedButtonPanel.setLayout(new BoxLayout(loadedButtonPanel, BoxLayout.Y_AXIS));
    loadedButtonPanel.setAlignmentY(TOP_ALIGNMENT);
    unloadBtn = new JButton(translate(UNLOAD));
    unloadBtn.setAlignmentX(LEFT_ALIGNMENT);
    unloadBtn.setEnabled(false);
    loadedButtonPanel.add(unloadBtn);
    loadedButtonPanel.add(Box.createRigidArea(new Dimension(0, 4)));
    runnowBtn = new JButton(translate(RUN_NOW));
    runnowBtn.setAlignmentX(LEFT_ALIGNMENT);
    runnowBtn.setEnabled(false);
    loadedButtonPanel.add(runnowBtn);
    loadedButtonPanel.add(Box.createRigidArea(new Dimension(0, 14)));

    // The side buttons are capped at the run-now button's preferred size so they line up at one
    // width.
    unloadBtn.setMaximumSize(runnowBtn.getPreferredSize());

    editBtn = new JButton(translate(EDIT));
    editBtn.setAlignmentX(LEFT_ALIGNMENT);
    editBtn.setMaximumSize(runnowBtn.getPreferredSize());
    editBtn.setEnabled(false);
    loadedButtonPanel.add(editBtn);
    loadedButtonPanel.add(Box.createRigidArea(new Dimension(0, 14)));

    enabledBtn = new JButton(translate(ENABLED));
    enabledBtn.setAlignmentX(LEFT_ALIGNMENT);
    enabledBtn.setMaximumSize(runnowBtn.getPreferredSize());
    enabledBtn.setEnabled(false);
    loadedButtonPanel.add(enabledBtn);
    loadedButtonPanel.add(Box.createRigidArea(new Dimension(0, 4)));

    disabledBtn = new JButton(translate(DISABLED));
    disabledBtn.setAlignmentX(LEFT_ALIGNMENT);
    disabledBtn.setMaximumSize(runnowBtn.getPreferredSize());
    disabledBtn.setEnabled(false);
    loadedButtonPanel.add(disabledBtn);
    loadedButtonPanel.add(Box.createRigidArea(new Dimension(0, 14)));

    // Icons are loaded here because the renderers read them through their owner panel.
    SMResourceAccess ra = new SMResourceAccess(SMConsoleContext.getInstance().getAPIHandle());
    scheduledIcon = new ImageIcon(ra.getImage("stdimages/scheduled.gif"));
    noScheduledIcon = new ImageIcon(ra.getImage("stdimages/noscheduled.gif"));
    multiIcon = new ImageIcon(ra.getImage("stdimages/MultiInstance-Module-16x16.gif"));
    singleIcon = new ImageIcon(ra.getImage("topoimages/module-small.gif"));

    ruleBtn = new JButton(translate(RULE));
    ruleBtn.setMaximumSize(runnowBtn.getPreferredSize());
    ruleBtn.setEnabled(false);
    ruleBtn.setAlignmentX(LEFT_ALIGNMENT);

    // Disposes any earlier rule dialog so only one stays open, then shows the busy overlay while a
    // new one is built for the selected row's name and agent URL.
    ruleBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	busyStart();
	if (ruleDlg != null) {
	  ruleDlg.dispose();
	  ruleDlg = null;
	}

        LoadedModuleModel model = (LoadedModuleModel)loadModulesTable.getModel();
        String moduleName = (String)model.getRealValueAt(selectModule, 0);
        ruleDlg = new CmRuleDialog(rawReq, moduleName, (String)moduleRef.elementAt(selectModule));

	busyEnd();
      }
    });

    loadedButtonPanel.add(ruleBtn);
    // add button container to loaded modules panel
    loadedPanel.add(loadedButtonPanel);
    add(loadedPanel);
    add(Box.createRigidArea(new Dimension(0, 18)));

    // do available modules
    JLabel availLabel = new JLabel(translate(AVAIL_MODULES));
    availLabel.setAlignmentX(LEFT_ALIGNMENT);
    add(availLabel);

    JPanel availModulesPanel = new JPanel();
    availModulesPanel.setLayout(new BoxLayout(availModulesPanel, BoxLayout.X_AXIS));
    availModulesPanel.setAlignmentX(LEFT_ALIGNMENT);

    // Starts empty: availModulesVector is still null, so getAllModule returns null.
    ModuleTableModel moduleModel = new ModuleTableModel(this, this);
    availModulesTable = new CvBaseTable(moduleModel);
    availModulesTable.getSelectionModel().addListSelectionListener(this);
    availModulesTable.setRowHeight(22);
    availModulesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    availModulesTable.setBackground(UcCommon.getLightGrayColor());
    TableColumnModel columnModel = availModulesTable.getColumnModel();
    TableColumn column = columnModel.getColumn(1);
    column.setPreferredWidth(5);
    column.setCellRenderer(new InstanceRenderer(this));

    JScrollPane availScrollPane = new JScrollPane(availModulesTable,
						  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    availScrollPane.setAlignmentY(TOP_ALIGNMENT);
    availModulesPanel.add(availScrollPane);

    availModulesPanel.add(Box.createRigidArea(new Dimension(12, 0)));
    
    loadBtn = new JButton(translate(LOAD));
    loadBtn.setAlignmentY(TOP_ALIGNMENT);
    loadBtn.setPreferredSize(runnowBtn.getPreferredSize());
    loadBtn.setEnabled(false);
    availModulesPanel.add(loadBtn);
    add(availModulesPanel);

    try {
      // do agent version number check
      isRightVersion = rawReq.isAgentVersionNotLower(host, port, "3.0");
      if (!isRightVersion && status != null)
        status.setText(translate(VERSION_WARNING));
 
      ldHandle = modReq.getModuleDataRequest(host, port, TAB_RFH_PERIOD, this);
      availModulesVector = modReq.getModuleInfo(host, port);
      flushAvailModuleTable();
      schHandle = modReq.getScheduledModuleInfoRequest(host,port,TAB_RFH_PERIOD,this); 
    } catch(SMAPIException ex) {
        UcDDL.logErrorMessage("Failed to get modules." + ex.getMessage());    
    } 

    // Maps the selected view row to a model row with convertRowIndexToModel so availRef yields the
    // matching module id, then opens the module loader dialog for this agent.
    loadBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          int index = ((ModuleTableModel)availModulesTable.getModel()).convertRowIndexToModel(availModulesTable.getSelectedRow());
          session.launchUniqueDialogOnParent(new String[] {win, ".templates.tools.moduleloader", "agentHost=" + host,
			                 "agentPort=" + port, "moduleId=" + ((Object)availRef.elementAt(index)).toString()});
         } catch (Exception ex) {
          UcDDL.logErrorMessage("Failed to load module.");    
         } 
      }
    });

    // Opens a confirmation dialog for the selected row's agent URL; the unload itself is left to
    // that dialog.
    unloadBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
         String objectUrl = (String)moduleRef.elementAt(selectModule);
	 session.launchDialogOnParent(new String[] {win, ".templates.tools.confirmunload", "objectUrl=" + objectUrl});

        } catch (Exception ex) {
            UcDDL.logErrorMessage("Failed to unload module.");    
        } 
      }
    });

    // Once the agent accepts, sets column 3 in the model right away instead of waiting for the
    // next response, and reruns valueChanged so the enable and disable buttons swap.
    enabledBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {

         String url = (String)moduleRef.elementAt(selectModule);
         UcAgentURL aUrl = new UcAgentURL(url);
	 if (modReq.enableModule(aUrl.getHost(), aUrl.getAgentPort(), aUrl.getModuleId(), aUrl.getInstance())) {
	   LoadedModuleModel model = (LoadedModuleModel)loadModulesTable.getModel();
	   model.setRealValueAt(new Boolean(true), selectModule, 3);
           model.fireTableChanged(new TableModelEvent(model));
	   valueChanged(new ListSelectionEvent(loadModulesTable.getSelectionModel(), selectModule, selectModule, false));
	   status.setText("Succeed in enabling module.");
	 }
        } catch (SMAPIException ex) {
            UcDDL.logErrorMessage("Failed to enable module.");    
        } 
      }
    });

    // Mirror of the enable handler, writing false to column 3.
    disabledBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
         String url = (String)moduleRef.elementAt(selectModule);
         UcAgentURL aUrl = new UcAgentURL(url);
         if (modReq.disableModule(aUrl.getHost(), aUrl.getAgentPort(), aUrl.getModuleId(), aUrl.getInstance())) {
	   LoadedModuleModel model = (LoadedModuleModel)loadModulesTable.getModel();
	   model.setRealValueAt(new Boolean(false), selectModule, 3);
           model.fireTableChanged(new TableModelEvent(model));
	   valueChanged(new ListSelectionEvent(loadModulesTable.getSelectionModel(), selectModule, selectModule, false));
	   status.setText("Succeed in disabling module.");
         }
        } catch (SMAPIException ex) {
            UcDDL.logErrorMessage("Failed to disable module.");    
        } 
      }
    });
    
    // Opens the module editor for the selected row, passing the module id and spec parsed from its
    // agent URL.
    editBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            String objectUrl = (String)moduleRef.elementAt(selectModule);
            UcAgentURL aUrl = new UcAgentURL(objectUrl);
	   session.launchUniqueDialogOnParent(new String[] {win, ".templates.tools.moduleeditor", "agentHost=" + host,
	                                "agentPort=" + port, "moduleId=" + aUrl.getModuleId(),
					"moduleSpec=" + aUrl.getModuleSpec()});
	  } catch (Exception ex) {
            UcDDL.logErrorMessage("Failed to open edit window.");    
	  }
        }
    });    

    // Asks through CmLoadNowDialog how to load the selected row. The preserve choice loads with
    // the stored parameters. Any other choice removes the schedule, strips the loadtimewindow
    // entry from the parameters, and loads with what is left.
    runnowBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // launch dialog 
	try {
	  CmLoadNowDialog ldDlg = new CmLoadNowDialog(rootFrame);
          String url = (String)moduleRef.elementAt(selectModule);
          UcAgentURL aUrl = new UcAgentURL(url);
	  if (ldDlg.getClicked() == CmLoadNowDialog.OK) {
            if (ldDlg.getCommand() == "preserve")
	      modReq.loadModule(host, port, aUrl.getModuleId(), aUrl.getInstance(), 
		(String)paramRef.elementAt(selectModule));
	    else {
	      modReq.removeModuleSchedule(host, port, aUrl.getModuleId(), aUrl.getInstance());
	      // take out loadtimewindow if there's any	
              String param = (String)paramRef.elementAt(selectModule);
	      if (param != null) {	
	        // Cuts from the marker through the first semicolon after it: a = 1;loadtimewindow =
	        // x;b = 2; becomes a = 1;b = 2;, and when that semicolon ends the string only the head
	        // a = 1; is kept.
	        int k = param.indexOf("loadtimewindow =");
	        if (k != -1) {
	          String s = param.substring(k);
	          param = param.substring(0, k);
	          k = s.indexOf(';');
                  if (k < s.length()-1) {	
                    param += s.substring(k+1);
		  }
                  // The stripped string replaces the stored one, so later runs on this row reuse
                  // it.
                  paramRef.setElementAt(param, selectModule);
		}
	      }
              modReq.loadModule(aUrl.getHost(), aUrl.getAgentPort(), aUrl.getModuleId(), aUrl.getInstance(), param);
            }
	  }
	} catch (Exception ex) {
	  UcDDL.logErrorMessage(ex.getMessage());
          UcDDL.logErrorMessage("Failed to load module.");    
        }  
      }    
    });
  }

  public void setHostName(String host) {
    this.host = host;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setRawDataRequestHandle(SMRawDataRequest rawReq) {
    this.rawReq  = rawReq;
  }

  /**
   * Casts to JLabel, so any other type throws ClassCastException here; null is accepted and
   * checked before use in init.
   */
  public void setStatusField(Object f) {
    status = (JLabel) f; 
  }

  public void setWindowID(String id) {
    win = id;
  }

  /**
   * Prefixes the key with the module bundle name, so RULE is looked up as
   * com.sun.symon.base.console.modules.ModuleBundle:Rules.
   */
  public String translate(String key) {
    return UcInternationalizer.translateKey("com.sun.symon.base.console.modules.ModuleBundle:" + key);
  }

  /**
   * Swaps in new data and, when the old selection lies past the new last row, moves it to that
   * row: with row 4 of 5 selected and 3 new rows, row 2 becomes selected. Synchronized on the
   * panel, like updateLoadedSelection.
   */
  private synchronized void updateAvailSelection(Vector[] modules) {
    int index;

    ModuleTableModel model = (ModuleTableModel)availModulesTable.getModel();
    index = availModulesTable.getSelectedRow();
    model.setNewData(modules); 
    int newRow = availModulesTable.getRowCount();
    newRow--;
    if (newRow < index)
      availModulesTable.getSelectionModel().setSelectionInterval(newRow, newRow);
    model.fireTableChanged(new TableModelEvent(model));
  }

  /**
   * Swaps in new data, clamps the selected view row to the new last row, reselects it and records
   * its model row in selectModule, then reruns valueChanged to reset the buttons. selectModule is
   * set from index only when index is not negative. An empty selection or an empty table turns off
   * every loaded-table button.
   */
  private synchronized void updateLoadedSelection(Vector[] modules) {
    int index;

    LoadedModuleModel model = (LoadedModuleModel)loadModulesTable.getModel();
    index = loadModulesTable.getSelectedRow();
    model.setNewData(modules); 
    int newRow = loadModulesTable.getRowCount();
    newRow--;
    if (newRow < index)
      index = newRow;
    // re-set the selection
    loadModulesTable.getSelectionModel().setSelectionInterval(index, index);
    model.fireTableChanged(new TableModelEvent(model));
    if (index >= 0)
      selectModule = model.convertRowIndexToModel(index);
    // fire value changed
    valueChanged(new ListSelectionEvent(loadModulesTable.getSelectionModel(),
                               selectModule,selectModule, false));
    if (loadModulesTable.getSelectionModel().isSelectionEmpty() || newRow < 0) {
      ruleBtn.setEnabled(false);
      unloadBtn.setEnabled(false);
      editBtn.setEnabled(false);
      runnowBtn.setEnabled(false);
      enabledBtn.setEnabled(false);
      disabledBtn.setEnabled(false);
    }
  }

  /**
   * Both tables report here. For the loaded table it records the selected model row and sets the
   * buttons. A row that is scheduled but not loaded enables only run now and edit. Any other row
   * enables unload, edit, rules when the version check passed, and whichever of enable or disable
   * fits column 3. For the available table it enables load and records the selection index.
   */
  public void valueChanged(ListSelectionEvent e) {

    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if (lsm == loadModulesTable.getSelectionModel()) {

      int minIndex;
      LoadedModuleModel model = (LoadedModuleModel)loadModulesTable.getModel();
      minIndex  = model.convertRowIndexToModel(lsm.getMinSelectionIndex());
      selectModule = minIndex;
    
      if (selectModule < 0)
        return;

      String loaded = (String)model.getRealValueAt(selectModule, 1);
      Boolean scheduled = (Boolean)model.getRealValueAt(selectModule, 2); 

      // A row past the data gives null from getRealValueAt, so, as for no selection, the buttons
      // are left as they were.
      if (loaded == null || scheduled == null)
        return;

      // set state of buttons based on loaded or scheduled
      if (loaded.equals(NO) && scheduled.booleanValue() == true) {	  
        runnowBtn.setEnabled(true);
        enabledBtn.setEnabled(false);
        disabledBtn.setEnabled(false);
        unloadBtn.setEnabled(false);  
        ruleBtn.setEnabled(false);
        editBtn.setEnabled(true);
      } else {  
        unloadBtn.setEnabled(true);	
        if (isRightVersion)
          ruleBtn.setEnabled(true);
        else
          ruleBtn.setEnabled(false);
        Boolean status = (Boolean)model.getRealValueAt(selectModule, 3);
        // disable "Enable or Disable" buttons depends on module status
        if (status.booleanValue() == true) {
	  disabledBtn.setEnabled(true);
	  enabledBtn.setEnabled(false);
	}
	else {
	  enabledBtn.setEnabled(true);
	  disabledBtn.setEnabled(false);
	}
        runnowBtn.setEnabled(false);  
        editBtn.setEnabled(true);
      }

      // turn off unload for the core module
      // - check core module here
      
      UcAgentURL aUrl = new UcAgentURL((String)moduleRef.elementAt(selectModule));
      // Queries the agent on every selection change and turns unload back off for its core module;
      // a failed query leaves unload as set above.
      try {
	if (modReq.isCoreModule(host, port, aUrl.getModuleId(), aUrl.getInstance()))
	  unloadBtn.setEnabled(false);
      } catch (SMAPIException ex) {
        UcDDL.logErrorMessage("Error while getting module core info" + ex.getMessage()); 	  
      }

    } else {
      loadBtn.setEnabled(true); 
      // Stored as a view index, not converted to a model row.
      availModule = lsm.getMinSelectionIndex();
    }
  }

  /**
   * Table model over the column vectors from getLoadedModule; data is null until the first
   * rebuild, which gives zero rows. getRealValueAt returns null for negative or out-of-range
   * indexes, and valueChanged relies on that. setRealValueAt writes in place for the enable and
   * disable handlers.
   */
  static class LoadedModuleModel extends CvBaseTableModel {
    Vector[] data;
    String[] columnNames;
    private final CmModulesPanel owner;

    /**
     * owner supplies the header translations and panel the initial data; init passes this panel as
     * both.
     */
    public LoadedModuleModel(CmModulesPanel owner, CmModulesPanel panel) {
      this.owner = owner;
      data = null;
      columnNames = new String[] {owner.translate(MODULE_NAME),
                                  owner.translate(MODULE_LOADED),
                                  owner.translate(MODULE_SCHEDULED),
                                  owner.translate(MODULE_ENABLED),
	                         };

      data = panel.getLoadedModule();
    }

    /**
     * Takes the class from row 0's value, so each column's class follows the type of the first
     * row.
     */
    public Class getColumnClass(int columnIndex) {
      return getValueAt(0, columnIndex).getClass();
    }
    public int getColumnCount() {
      return columnNames.length;
    }
    public String getColumnName(int col) {
      return columnNames[col];
    }
    public Object getRealValueAt(int row, int col) {
      if (row < 0 || col < 0)
        return null;
      if (data[col].size() <= row)
        return null;

      return data[col].elementAt(row);
    }
    public int getRowCount() {
      return (data == null ? 0 : data[0].size());
    }

    public void setNewData(Vector[] vector) {
      data = vector; 
    }

    public void setRealValueAt(Object v, int row, int col) {
      data[col].setElementAt(v, row);
    }
  }

  /**
   * Model over getAllModule's two columns, name and multi-instance flag; unlike LoadedModuleModel,
   * its getRealValueAt does no bounds checks.
   */
  static class ModuleTableModel extends CvBaseTableModel {
    Vector[] data;
    String[] colNames;
    private final CmModulesPanel owner;

    public ModuleTableModel(CmModulesPanel owner, CmModulesPanel panel) {
      this.owner = owner;
      data = null;
      colNames = new String[] {owner.translate(MODULE_NAME),
			       owner.translate(INSTANCE),
                           };	

      data = panel.getAllModule();
    }

    public Class getColumnClass(int columnIndex) {
      return getValueAt(0, columnIndex).getClass();
    }

    public int getColumnCount() {
      return colNames.length;
    }
    public String getColumnName(int col) {
      return colNames[col];
    }

    public Object getRealValueAt(int row, int col) {
      return data[col].elementAt(row);
    }

    public int getRowCount() {
      return (data == null ? 0 : data[0].size());
    }

    public void setNewData(Vector[] vector) {
      data = vector;
    }
  }

  /**
   * Renders the scheduled column: true shows the scheduled icon with Yes, false the not-scheduled
   * icon with No; the value must be a Boolean.
   */
  static class BooleanRenderer extends DefaultTableCellRenderer {

    private final CmModulesPanel owner;

    BooleanRenderer(CmModulesPanel owner) {
      this.owner = owner;  // save instance variable
    }

    public Component getTableCellRendererComponent(JTable table, Object value, 
	boolean isSelected, boolean hasFocus, int row, int column) {

      JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      Boolean b = (Boolean)value;
      if (b.booleanValue()) {
        c.setIcon(owner.scheduledIcon);
	c.setText("Yes");
      } else {
        c.setIcon(owner.noScheduledIcon);
	c.setText("No");
      }	
      return c;
    }
  }

  /**
   * Renders the enabled column as Yes or No text, with no icon.
   */
  static class StatusRenderer extends DefaultTableCellRenderer {

    private final CmModulesPanel owner;

    StatusRenderer(CmModulesPanel owner) {
      this.owner = owner;  // save instance variable
    }

    public Component getTableCellRendererComponent(JTable table, Object value, 
	boolean isSelected, boolean hasFocus, int row, int column) {

      JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      Boolean b = (Boolean)value;
      if (b.booleanValue()) {
	c.setText("Yes");
      } else {
	c.setText("No");
      }	
      return c;
    }
  }

  /**
   * Renders the available table's instance column: true shows the multi-instance icon with Yes,
   * false the single-module icon with No.
   */
  static class InstanceRenderer extends DefaultTableCellRenderer {

    private final CmModulesPanel owner;

    InstanceRenderer(CmModulesPanel owner) {
      this.owner = owner;  // save instance variable
    }

    public Component getTableCellRendererComponent(JTable table, Object value, 
	boolean isSelected, boolean hasFocus, int row, int column) {

      JLabel c = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      Boolean b = (Boolean)value;
      if (b.booleanValue()) {
        c.setIcon(owner.multiIcon);	
	c.setText("Yes");
      } else {
        c.setIcon(owner.singleIcon);	
	c.setText("No");
      }	
      return c;
    }
  }
}
