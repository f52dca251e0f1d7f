package com.sun.symon.base.console.manager;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMConnectionLostEvent;
import com.sun.symon.base.client.SMConnectionLostListener;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxLayoutFrame;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.awx.AwxSplitPane;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectEvent;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectListener;
import com.sun.symon.base.console.views.shells.CvHierarchyShell;
import com.sun.symon.base.console.views.topology.CvTopologySelectEvent;
import com.sun.symon.base.console.views.topology.CvTopologySelectListener;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Navigator console. Keeps a back/forward history of at most five paths with their panels, and
 * caches trees by standardized root URL and panels by exact URL. ConsoleChangeInProgress lets only
 * one view change run at a time.
 */
public class CmNavigatorConsole extends AwxLayoutFrame implements CvHierarchySelectListener, CvTopologySelectListener, SMConnectionLostListener {
    private String				InitialDomainName = null;
    private String				InitialDomainUrl = null;
    private boolean				NoDomains = true;
    private SMRawDataRequest	     	RawHandle = null;
    private SMManagedEntityRequest	EntityRequestHandle = null;
    private SMUserDomainRequest		DomainRequestHandle = null;
    private int					PanelIndex = 1;
    private int					HierarchyIndex = 1;
    private boolean				InitComplete = false;
    private boolean				ConsoleChangeInProgress = false;
    private boolean                             SelectionChangeInProgress = false;
    private Object				CurrentSelectionHolder = null;
    private	AwxSplitPane			ViewPane = null;
    private	XObjectBase			HierarchyTemplate = null;
    private	XObjectBase			PanelTemplate = null;
    private	CmNavigatorPanel		LeftDummy, RightDummy;
    private	AwxComponent			HistoryMenuObj = null;
    private	JMenu				HistoryMenu = null;
    private	AwxObject			TopologyControlObj = null;
    private	CmTopologyControl		TopologyControl = null;
    private	AwxComponent			MenuZone = null;
    private	AwxComponent			LayoutMenuObj = null;
    private	String				CurrentDomainUrl = null;
    private	int				CurrentPanelIndex = -1;
    private	String				CurrentPanelUrl = null;
    private	CmNavigatorPanel		CurrentPanel = null;
    private	CmNavigatorHierarchy		CurrentHierarchy = null;
    private	CmTopologyPath			CurrentPath = null;
    private	Vector				HistoricalPanels = new Vector();
    private	Vector				HistoricalPaths = new Vector();
    private	Hashtable			HierarchyPanels = new Hashtable();
    private	Hashtable			AllPanels = new Hashtable();
    private	Vector 				ListPaths = new Vector();

    //
    //  Constructor.
    //
    public CmNavigatorConsole(XObjectBase parent, String relname) {
	super(parent, relname, null);
    } // ctor

    //
    //  Switch the console to the root of the given domain.
    //
    public void changeToDomain(String rootName, String rootUrl) {
	CmTopologyPath rootpath;
	synchronized (this) {
	    // Turn Into a host-scoped Url
	    if (rootUrl == null) {
		return;
	    }
	    rootUrl = UcURL.standardizeURL(rootUrl);
	    // Only the first domain seen is remembered; initConsole replays it once initialization is
	    // complete.
	    if (InitialDomainUrl == null) {
		InitialDomainName = rootName;
		InitialDomainUrl  = rootUrl;
	    }
	    // Before initConsole finishes, the request is only recorded.
	    if (!InitComplete) {
		return;
	    }
	    // A request made during another change is dropped, not queued.
	    if (ConsoleChangeInProgress) {
		return;
	    }
	    if ((CurrentDomainUrl != null) && (rootUrl.compareTo(CurrentDomainUrl) == 0)) {
		// Going Home to the domain we are already in.
		return;
	    }
	}
	// Runs outside the lock; navigateToPathNow takes the lock again for its own checks.
	goHomeStatusForMenuToolBar(rootUrl);
	rootpath = new CmTopologyPath("root", rootName, rootUrl);
	navigateToPathNow(rootpath, true, null);
    } // changeToDomain

    //
    //  Handle back-end disconnect.
    //
    public void connectionLost(SMConnectionLostEvent event) {
	String msg = "base.console.ConsoleMessages:server.connectionlost";
	String detail = UcInternationalizer.translateKey(msg);
	msg = UcInternationalizer.translateKey(msg + ".title");
	String[] options = new String[1];
	options[0] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.exitapp");
	// The dialog's only option is to exit, and the application terminates however the dialog is
	// closed.
	JOptionPane.showOptionDialog(null, detail, msg, JOptionPane.DEFAULT_OPTION, 
		JOptionPane.WARNING_MESSAGE, null, options, options[0]);
	System.exit(0);
    } // connectionLost


    public void consoleLoadComplete(CmTopologyPath path,
			     CmNavigatorHierarchy tree,
			     CmNavigatorPanel panel,
			     String selectId) {
	// switchToPanel works on Swing components, so from any other thread it runs on the event
	// dispatch thread through invokeAndWait. That call blocks, so the in-progress flag is cleared
	// only after the switch has finished or failed.
	if (SwingUtilities.isEventDispatchThread()) {
	    switchToPanel(path, tree, panel, selectId, -1);
	} else {
	    try {
		SwingUtilities.invokeAndWait(new SwitchToPanelRunnable(path, tree, panel, selectId));
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	ConsoleChangeInProgress = false;
    } // consoleLoadComplete


    public void consoleLoadFailed() {
	// Clears the flag set by navigateToPathNow; without this every later navigation would be
	// refused.
	ConsoleChangeInProgress = false;
    } // consoleLoadFailed


    //
    //  Create a new navigation hierarchy instance from the machinery
    //  in this console.
    //
    private CmNavigatorHierarchy createNavHierarchyInstance(String domainUrl) {
	String name;

	synchronized (this) {
	    // The counter is advanced under the lock so concurrent callers get distinct names:
	    // hierarchy-1, hierarchy-2, and so on.
	    name = new StringBuffer("hierarchy-").append(HierarchyIndex++).toString();
	}
	CmNavigatorHierarchy hierarchy = new CmNavigatorHierarchy(ViewPane, name, HierarchyTemplate);

	((CvHierarchyShell) hierarchy).setRootUrl(domainUrl);
	return hierarchy;
    } // createNavHierarchyInstance


    private CmNavigatorPanel createNavPanelInstance() {
	String name;

	synchronized (this) {
	    name = new StringBuffer("panel-").append(PanelIndex++).toString();
	}
	CmNavigatorPanel panel = new CmNavigatorPanel(ViewPane, name, PanelTemplate);

	return panel;
    } // createNavPanelInstance

    //
    //  Deselect everything.
    //
    public void deselectAll() {
	if (CurrentPanel != null) {
	    ((AwxObject) CurrentPanel).triggerService("clearSelection");
	}
	if (CurrentHierarchy != null) {
	    ((AwxObject) CurrentHierarchy).triggerService("clearSelection");
	}
    } // deselectAll


    //
    //  Process the deletion of a view or domain.
    //
    public void domainDeleted(String url) {
	viewDeleted(url, true);
    } // domainDeleted

    //
    // Determine if "go home" should be enabled for the current domain in the Menu/ToolBar
    //
    public void goHomeStatusForMenuToolBar(String rootUrl) {
	SMUserDomainData domainData = null;

	if (rootUrl == null)
	    return;

	// On lookup failure a message is shown and allowHome is left unchanged.
	try {
	    domainData = DomainRequestHandle.getDefaultDomainInfo();
	} catch (Exception  e) {
	    showMessage("base.console.ConsoleMessages:gohome.fail", true);
	}

	if (domainData == null)
	    return;

        String [] args = null;
	// Compared as plain strings, so Home is disabled only when both URLs have the same textual
	// form.
	if (rootUrl.compareTo(domainData.getDomainRootUrl()) == 0) {
        // If Home == the domain in which the user is currently working, don't
	   // allow the Go Home option via file menu or toolbar
	    args = new String [] {"false"};
	} else {
	    args = new String [] {"true"};
	}
	triggerService("allowHome",args);
    } // goHomeStatusForMenuToolBar 

    //
    //  Initialize the console. This happens after the system fully loads
    //  and is active, and the segment catalogs are populated.
    //
    public void initConsole() {
	XObjectBase clientapi;
	String clientname;
	String timeout;
	String baseurl;
	String[] keys = new String[2];

	//
	//  Bubble up some templates and set inheritance. Create all the
	//  AWX classes so they can be shared by the panels. Also, push
	//	 default configuration.
	XObjectBase nctmplt = locate(".templates.consoles.navigator", false);
	// Templates must be inherited before the view pane and templates are located below.
	if (nctmplt == null) {
	    UcDDL.croak("No navigator console template definition found");
	}
	recursiveInherit(nctmplt);

	//
	//  Connect to the client API from the services directory.
	//
	clientname = lookup("value", "dataSource", ".services.client");
	try {
	    clientapi = locate(clientname, false);
	    RawHandle = ((CsClientAPIStub) clientapi).getClientAPIInstance();
	    // register with the client API for agent connection lost notification
	    RawHandle.addSMConnectionLostListener(this);
	    EntityRequestHandle = new SMManagedEntityRequest(RawHandle);
	    DomainRequestHandle = new SMUserDomainRequest(RawHandle);
	} catch (Exception e) {
	    UcDDL.croak("CmNavigatorConsole: Client API not found");
	}

	//
	//  Build the URLs we will need for the monitor.
	timeout = "120";
	baseurl = RawHandle.getTopologyBaseURL();

	//  Get the ModSpec and URL value in one chunk.
	keys[0] = new StringBuffer(String.valueOf(baseurl)).append("sym/base/mibman/modules/serverSupport" +
		    "/moduleTable/moduleEntry/modspec").toString();
	keys[1] = new StringBuffer(String.valueOf(baseurl)).append("sym/base/mibman/modules/serverSupport" +
		    "/moduleTable/moduleEntry/url").toString();
	try {
	    // One request fetches the modspec and url columns together, with a timeout of 120. The
	    // module monitor receives the reply.
	    RawHandle.getURLValue(keys, timeout, new CmTopoModuleMonitor(this), null);
	} catch (SMAPIException e) {
	    // Ignore this exception since it could occur during timing windows
	}

	//
	//  Load console objects and recursively activate them. Do this only
	//  after the templates are all bubbled up!
	//
	try {
	    ViewPane = (AwxSplitPane) locate(lookup("value", "viewPane", null), true);
	    ((XObjectBase) ViewPane).define("activate", "inferiors", "false");
	    HierarchyTemplate = locate(lookup("value", "hierarchyTemplate", null), true);
	    HierarchyTemplate.define("activate", "inferiors", "false");
	    PanelTemplate = locate(lookup("value", "panelTemplate", null), true);
	    PanelTemplate.define("activate", "inferiors", "false");
	    HistoryMenuObj = (AwxComponent) locate(lookup("value", "historyMenu", null), true);
	    HistoryMenu = (JMenu) ((BcPod) HistoryMenuObj).getBean();

	    TopologyControlObj = (AwxObject) locate(lookup("value", "topologyMngr", null), true);
	    TopologyControl = (CmTopologyControl) ((BcPod) TopologyControlObj).getBean();
	    MenuZone = (AwxComponent) locate(lookup("value", "menuZone", null), true);
	    LayoutMenuObj = (AwxComponent) locate(lookup("value", "layoutMenu", null), true);
	} catch (Exception e) {
	    UcDDL.croak("CmNavigatorConsole: missing or invalid console management objects " +
			 "(viewPane, hierarchyTemplate, panelTemplate, historyMenu or menuZone)");
	}
	recursiveActivate();

	//
	//  Create the "dummy" left and right side objects
	//
	LeftDummy = new CmNavigatorPanel(ViewPane, "leftDummy", null);
	((XObjectBase) LeftDummy).inherit(HierarchyTemplate);
	((XObjectBase) LeftDummy).define("res", "objectUrl", "");
	((XObjectBase) LeftDummy).define("resType", "datasource", "ignore");
	((XObjectBase) LeftDummy).define("resType", "buffer", "ignore");
	((XObjectBase) LeftDummy).define("event", "ignoreAll", "true");
	((XObjectBase) LeftDummy).recursiveActivate();
	RightDummy = new CmNavigatorPanel(ViewPane, "rightDummy", null);
	((XObjectBase) RightDummy).inherit(PanelTemplate);
	((XObjectBase) RightDummy).recursiveActivate();

	//
	//  Switch in the default dummies (with empty parameters).
	//
	ViewPane.setLeftComponent(LeftDummy);
	ViewPane.setRightComponent(RightDummy);

	// Set under the lock, so a concurrent changeToDomain either records its URL before the check
	// below or proceeds as initialized. The nested changeToDomain call re-enters the same monitor.
	synchronized (this) {
	    InitComplete = true;
	    // A null or empty initial URL falls back to the domain manager or the no-home start,
	    // chosen by NoDomains. NoDomains is true unless setInitialDomainInfo passed false.
	    if ((InitialDomainUrl != null) && (InitialDomainUrl.compareTo("") != 0)) {
		changeToDomain(InitialDomainName, InitialDomainUrl);
	    } else if (NoDomains) {
		triggerService("launchDomainManager");
	    } else {
		triggerService("launchNoHomeDomainStart");
	    }
	}
    } // initConsole

    // Switch to Home Domain
    public void navigateHome() {
        SMUserDomainData domainData = null;

	try {
	    domainData = DomainRequestHandle.getDefaultDomainInfo();
	} catch (Exception  e) {
	    showMessage("base.console.ConsoleMessages:gohome.fail", true);
	}

	if (domainData == null) {
	    triggerService("launchNoHomeDomainDuring");
	} else {
	    changeToDomain(domainData.getDomainName(), domainData.getDomainRootUrl());
	}
    } // navigateHome

    //
    //  Navigate to the "next" view, if it exists.
    //
    public void navigateNext() {
	navigateToIndex(CurrentPanelIndex + 1);
    } // navigateNext


    //
    //  Navigate to the "previous" view, if it exists.
    //
    public void navigatePrevious() {
	navigateToIndex(CurrentPanelIndex - 1);
    } // navigatePrevious


    //
    //  Navigate to the view identified by the supplied index.
    //
    public void navigateToIndex(int index) {
	CmTopologyPath path;
	CmNavigatorHierarchy tree;
	CmNavigatorPanel panel;
	String key;

	//
	//  Do some more checking.
	//
	synchronized (this) {
	    // Out-of-range indexes and the current index are ignored, as is any request made while
	    // another change runs.
	    if ((index < 0) || (index >= HistoricalPanels.size())) {
		return;
	    }
	    if (index == CurrentPanelIndex) {
		return;
	    }
	    if (ConsoleChangeInProgress) {
		return;
	    }
	    ConsoleChangeInProgress = true;
	}

	// deselctAll not required here since switchToPanel does that
	//
	//  Do not memo here - this is not a new view.
	//
	path = (CmTopologyPath) HistoricalPaths.elementAt(index);
	key = UcURL.standardizeURL(path.getRoot().getNodeUrl());
	tree = (CmNavigatorHierarchy) HierarchyPanels.get(key);
	panel = (CmNavigatorPanel) HistoricalPanels.elementAt(index);
	// Passing the index as rehist moves within history without appending or pruning.
	switchToPanel(path, tree, panel, null, index);
	ConsoleChangeInProgress = false;
    } // navigateToIndex


    //
    //  Navigate to a new path identified by a control string.
    //
    public void navigateToPath(String doSelect, String pathName) {
	CmTopologyPath newpath;
	String selectId = null;

	newpath = CmTopologyPath.decode(pathName);
	if (newpath == null) {
	    UcDDL.logErrorMessage(new StringBuffer("Invalid path navigation info ").append(pathName).toString());
	    return;
        }

	//  Rather than assume that a path from length one is absolute, make sure
	//  it is.
	if ((newpath.getLength() == 1) && (newpath.getNodeId().compareTo("root") != 0)) {
	    CmTopologyPath repath = new CmTopologyPath(CurrentPath);
	    repath.push(newpath.getNodeId(), newpath.getNodeName(), newpath.getNodeUrl());
	    newpath = repath;
	}

	// With select, the last node becomes the item to select and its parent is shown: root/a/b
	// shows root/a and selects b. The root alone cannot be selected this way.
	if (doSelect.equals("true")) {
	    if (newpath.getLength() < 2) {
		UcDDL.logErrorMessage("Path with select to root?");
		return;
	    }
	    selectId = newpath.getEnd().getNodeId();
	    newpath.pop();
	}
	navigateToPathNow(newpath, false, selectId);
    } // navigateToPath


    //
    //  Navigate to a new path identified by a control string.
    //
    public void navigateToPathByName(String doSelect, String pathName) {
	CmTopologyPath newpath;
	String selectId = null;

	newpath = CmConsoleSession.pathRetrieve(pathName, true);
	if (newpath == null) {
	    return;
        }
	if (doSelect.equals("true")) {
	    if (newpath.getLength() < 2) {
		UcDDL.logErrorMessage("Path with select to root?");
		return;
	    }
	    selectId = newpath.getEnd().getNodeId();
	    newpath.pop();
	}
	navigateToPathNow(newpath, false, selectId);
    } // navigateToPathByName


    //
    //  Navigate to a new path.
    //
    void navigateToPathNow(CmTopologyPath newpath, boolean isSwitch, String selectId) {
	// Only one view change runs at a time. ConsoleChangeInProgress is set here, and every return
	// path below must clear it. When a new panel is loaded, the flag stays set after this method
	// returns, until consoleLoadComplete or consoleLoadFailed clears it.
	CmNavigatorHierarchy hierarchy;
	CmNavigatorPanel panel;
	String hierId;
	CmConsoleLoader loader;

	//
	//  Certain situations indicate we are just reloading the
	//  existing view, and not building a new one.
	//
	synchronized (this) {
	    if (newpath == null) {
		return;
	    }
	    if (ConsoleChangeInProgress) {
		return;
	    }
	    // Reaching the path already shown only reapplies selectId; history, trees and panels are
	    // left as they are.
	    if ((CurrentPath != null) && (CurrentPath.equals(newpath))) {
		switchToPanel(CurrentPath, CurrentHierarchy, CurrentPanel,
			      selectId, CurrentPanelIndex);
		return;
	    }
	    ConsoleChangeInProgress = true;
	}

	//
	//  Locate or set up the hierarchy, instantiate the
	//  new panel and begin loading everything.
	//
	try {
	    // Trees are cached per standardized root URL and reused by every path in the same domain.
	    hierId = UcURL.standardizeURL(newpath.getRoot().getNodeUrl());
	    if (HierarchyPanels.containsKey(hierId)) {
		hierarchy = (CmNavigatorHierarchy) HierarchyPanels.get(hierId);
	    } else {
		hierarchy = createNavHierarchyInstance(hierId);
		if (hierarchy == null) {
		    showMessage("base.console.ConsoleMessages:newtree.fail", true);
		    ConsoleChangeInProgress = false;
		    return;
		}
		((XObjectBase) hierarchy).recursiveActivate();
		HierarchyPanels.put(hierId, hierarchy);
	    }
	    // hierId is reused for the end node's standardized URL. A panel already built for that URL
	    // is shown without reloading, and the loader receives this key.
	    hierId = UcURL.standardizeURL(newpath.getEnd().getNodeUrl());
	    if (AllPanels.containsKey(hierId)) {
		panel = (CmNavigatorPanel) AllPanels.get(hierId);
		switchToPanel(newpath, hierarchy, panel, selectId, -1);
		ConsoleChangeInProgress = false;
		return;
	    }
	    panel = createNavPanelInstance();
	    if (panel == null) {
		showMessage("base.console.ConsoleMessages:newpanel.fail", true);
		ConsoleChangeInProgress = false;
		return;
	    }

	    loader = new CmConsoleLoader(this, newpath, hierarchy, panel,
					 EntityRequestHandle, hierId,
					 selectId, isSwitch, CurrentDomainUrl);
	    // Loading runs on its own thread so the caller is not blocked.
	    new Thread(loader, "console-loader").start();
	}
	catch (Exception e) {
	    if (isSwitch) {
		showMessage("base.console.ConsoleMessages:conswitch.fail", true);
	    } else {
		showMessage("base.console.ConsoleMessages:domainswitch.fail", true);
	    }
	    ConsoleChangeInProgress = false;
        }
    } // navigateToPathNow


    //
    //  Navigate Up one level in the path. If we are already
    //  at the top, do nothing.
    //
    public void navigateUp() {
	CmTopologyPath repath;

	if (CurrentPath.getLength() == 1) {
	    return;
	}
	// Copies first so that popping does not alter CurrentPath, which is also held in the history.
	repath = new CmTopologyPath(CurrentPath);
	repath.pop();
	navigateToPathNow(repath, false, null);
    } // navigateUp


    //
    //  Execute a paste
    //
    public void pasteInto(String[] args) {
	triggerService("bufferPasteInto", args);
    } // pasteInto


    //
    //  Prune the "non-useful" panels from this navigator. Basically,
    //  only preserve those that are referenced by the forward/backward
    //  navigation, or reference something in the current tree.
    //
    private void prunePanels(CmNavigatorHierarchy retainTree,
			     CmNavigatorPanel retainPanel) {
	// Cuts history after the current index. Destroys trees whose root no longer appears in any
	// remaining path, and panels no longer in history. retainTree and retainPanel survive even if
	// unreferenced, because the caller is about to show them.
	int i;
	CmTopologyPath path;
	Enumeration keys;
	String url;
	CmNavigatorHierarchy hierarchy;
	CmNavigatorPanel panel;
	Hashtable validTrees;

	//
	//  Get rid of any extra history
	//
	HistoricalPaths.setSize(CurrentPanelIndex + 1);

	//
	//  Go through all the trees. If the tree root is not in our
	//  history, remove it.
	//
	validTrees = new Hashtable();
	for (i = 0; i < HistoricalPaths.size(); i++) {
	    path = (CmTopologyPath) HistoricalPaths.elementAt(i);
	    validTrees.put(UcURL.standardizeURL(path.getRoot().getNodeUrl()), path);
	}
	keys = HierarchyPanels.keys();
	while (keys.hasMoreElements()) {
	    url = (String) keys.nextElement();
	    if (!validTrees.containsKey(url)) {
		hierarchy = (CmNavigatorHierarchy) HierarchyPanels.get(url);
		// Destroyed trees are also removed from the map, so a later visit to that domain builds a
		// fresh tree.
		if (hierarchy != retainTree) {
		    hierarchy.recursiveDestruct();
		    HierarchyPanels.remove(url);
		}
	    }
	}

	//
	//  Go through all the panels. Delete any which are not in
	//  active history but are still "registered" with us.
	//
	HistoricalPanels.setSize(CurrentPanelIndex + 1);
	keys = AllPanels.keys();
	while (keys.hasMoreElements()) {
	    url = (String) keys.nextElement();
	    panel = (CmNavigatorPanel) AllPanels.get(url);
	    if ((panel != retainPanel) && (!HistoricalPanels.contains(panel))) {
		panel.recursiveDestruct();
		AllPanels.remove(url);
	    }
	}
    } // prunePanels


    //
    //  Select everything
    //
    public void selectAll() {
	if (CurrentPanel != null) {
	    ((AwxObject) CurrentPanel).triggerService("selectAll");
	}
    } // selectAll


    //
    //  This method is triggered when an object in the hierarchy
    //  is selected by the user. Re-entrant invocations are ignored.
    //
    public void selectionOccurred(CvHierarchySelectEvent selevt) {

	// Selection events raised while one is being handled, including by the clearSelection calls
	// below, are dropped by this flag.
	synchronized (this) {
	    if (SelectionChangeInProgress)
		return;

	    SelectionChangeInProgress = true;
	}

	// Add the Topology Control Bean to the chain of
	// selection listeners
	if (TopologyControl == null)
		TopologyControl = (CmTopologyControl) ((BcPod) TopologyControlObj).getBean();

	String pathName = "";

	if (selevt.getSelectCount() == 0) {
	    // A cleared selection counts only when it comes from the source that owns the current
	    // selection. This keeps one view clearing itself from wiping the context set by the other.
	    if (selevt.getSource() == CurrentSelectionHolder) {
		if (TopologyControl != null)
		    TopologyControl.selectionCleared(MenuZone);
		CurrentSelectionHolder = null;
	    }
	}
	else {
	    // checks path name
	    pathName =  ((CvHierarchyManager)(selevt.getSource())).getSelectionInfo().ContextInfo.getPathName();

	    if (CurrentPanel != null) {
		((AwxObject) CurrentPanel).triggerService("clearSelection");
	    }

	    if (TopologyControl != null)
		TopologyControl.selectionOccurred(selevt, MenuZone);

	    CurrentSelectionHolder = selevt.getSource();
	}

	// Notified for both selecting and clearing.
	SMConsoleContextMutator.getInstance().selectionOccurred(selevt);

	//  Store information about the selection so other objects
	//  can access it. If there is no selection, clear the parameter.
	setConsoleParameter("selectionPath", pathName);

	SelectionChangeInProgress = false;
    } // selectionOccurred

    /*
	Capture console selection, triggered from the Topology Tree.
    */
    public void selectionOccurred(CvTopologySelectEvent e){

	synchronized (this) {
	    if (SelectionChangeInProgress)
		return;

	    SelectionChangeInProgress = true;
	}

	// first get the TopologyManager bean
	if (TopologyControl == null)
		TopologyControl = (CmTopologyControl) ((BcPod) TopologyControlObj).getBean();

	if (e.getSelectCount() == 0) {// selection was cleared
		if (e.getSource() == CurrentSelectionHolder) {
			if (TopologyControl != null)
				TopologyControl.selectionCleared(MenuZone);
			CurrentSelectionHolder = null;
		}
	} else {// selection occured
		if (CurrentHierarchy != null) {
			((AwxObject) CurrentHierarchy).triggerService("clearSelection");
		}

		if (TopologyControl != null)
			TopologyControl.selectionOccurred(e, MenuZone);
		//  Store information about the selection so other objects
		//  can access it. The path parameter is cleared - The selection path is captured in the navigation object.
		setConsoleParameter("selectionPath", "");
		CurrentSelectionHolder = e.getSource();
	}

	SMConsoleContextMutator.getInstance().selectionOccurred(e);

	SelectionChangeInProgress = false;

    } // selectionOccurred


    //
    //  Set the initial domain information.
    //
    public void setInitialDomainInfo(String root, String rootUrl, boolean hasParent) {
	InitialDomainName = root;
	// Standardized so it compares equal to URLs standardized in changeToDomain.
	InitialDomainUrl = UcURL.standardizeURL(rootUrl);
	NoDomains = hasParent;
    } // setInitialDomainInfo


    //
    //  Set the layout on the current view.
    //
    public void setLayout(String value) {
	String[] args = new String[1];

	args[0] = value;
	if (CurrentPanel != null) {
	    ((AwxObject) CurrentPanel).triggerService("layout", args);
	}
    } // setLayout


    //
    //  Show a status message on the status bar.
    //
    public void showMessage(String msg, boolean quiet) {
	String[] args = new String[1];

	args[0] = msg;
	if (quiet) {
	    triggerService("messageBell", args);
	} else {
	    triggerService("message", args);
	}
    } // showMessage


    //
    //  At this point, everything is set to change from one
    //  panel to another. We have all of our objects ready to
    //  go, and we will make the switch right now. It helps
    //  to call it the same way each time - and so we wrap this
    //  particular part of the processing into here.
    //
    private void switchToPanel(CmTopologyPath path, CmNavigatorHierarchy tree,
			       CmNavigatorPanel panel, String selectId, int rehist) {
	// A negative rehist records a new history entry and prunes. A rehist of zero or more is an
	// existing history index that becomes current without touching the history.
	JSplitPane splitter;
	String theUrl;
	String objectUrl;
	int partial;
	Component item;
	CmTopologyPath outpath;

	//
	//  Clean up any inactive panels. Only do this if we have
	//  loaded at least one prior panel - otherwise we must be
	//  getting to our very first panel.
	//
	if ((CurrentPanelIndex >= 0) && (rehist < 0)) {
	    prunePanels(tree, panel);
	}

	//
	//  Deselect. This means deselecting the hierarchy object
	//  as well as the previous panel.
	//
	if (CurrentPanel != null) {
	    ((AwxObject) CurrentPanel).triggerService("clearSelection");
	}
	if (CurrentHierarchy != null) {
	    ((AwxObject) CurrentHierarchy).triggerService("clearSelection");
	}

	//
	//  Save away agent and object location in console-scoped
	//  parameters.
	//
	theUrl = panel.getExactUrl();
	objectUrl = panel.getObjectUrl();
	UcURL link = new UcURL(objectUrl);
	setConsoleParameter("agentHost", link.getHost());
	setConsoleParameter("agentPort", link.getPort());
	setConsoleParameter("objectUrl", objectUrl);
	setConsoleParameter("exactUrl", theUrl);
	setConsoleParameter("domainUrl", tree.getRootUrl());
	setConsoleParameter("mainNavPath", path.encode());
	setConsoleParameter("pathName", path.toString());

	//
	//  Force a repaint of all of the objects.
	//
	splitter = (JSplitPane) ((BcPod) ViewPane).getBean();
	// The divider position is captured before the components are swapped and restored afterwards,
	// so replacing both sides does not move the split.
	partial = splitter.getDividerLocation();
	try {
	    if (CurrentPanel != null) {
		((AwxComponent)CurrentPanel).recursiveRemoveComponent();
	    }
	    // A panel shown for the first time has no bean yet and is activated. A cached panel only
	    // re-adds its components and redisplays.
	    if (((BcPod)panel).getBean() == null) {
		((XObjectBase) panel).recursiveActivate();
	    } else {
		((AwxComponent)panel).recursiveAddComponent();
		((AwxObject) panel).triggerService("redisplay");
	    }
	    ViewPane.setLeftComponent(tree);
	    ViewPane.setRightComponent(panel);
	} catch (Exception e) {
	    UcDDL.logErrorMessage("CmNavigatorConsole: unexpected error realizing panel objects.");
	}
	splitter.setDividerLocation(partial);
	item = (Component) ((BcPod) panel).getBean();
	item.invalidate();
	item.validate();
	item.repaint();

	//
	//  Save overall information on the current location.
	//
	CurrentPath = path;
	CurrentPanel = panel;
	CurrentHierarchy = tree;
	CurrentPanelUrl = theUrl;

	//
	//  Set up historical linkage. The paths go on a stack. The
	//  panels can be "reused" as they will be indexed by URL.
	//
	if (rehist < 0) {
	    HistoricalPaths.addElement(path);
	    HistoricalPanels.addElement(panel);
	    CurrentPanelIndex = HistoricalPanels.size() - 1;
	    //  Save it away - but don't prune immediately, because
	    //  that will mean some of the objects we are building now
	    //  will go away immediately.
	    AllPanels.put(theUrl, panel);
	    //  Regulate length at about 5 - this will force pruning
	    if (HistoricalPaths.size() > 5) {
		HistoricalPaths.removeElementAt(0);
		HistoricalPanels.removeElementAt(0);
		CurrentPanelIndex--;
		prunePanels(CurrentHierarchy, CurrentPanel);
	    }
	} else {
	    //  We have rehistorized - this defines the index. Don't
	    //  fuss with the panel history.
	    CurrentPanelIndex = rehist;
	}

	//	
	//  Save the path for listing in the global focus drop down
	//  
	//  So that the listing will not contain duplicates, see if the
	//  path is already somewhere in the list. If it already exists,
	//  (listStatus != -1) then delete it then push it back on the stack
	//	
	int listStatus = -1;
	
	if (ListPaths != null) {
	    for (int j = 0; j < ListPaths.size(); j++) {
	        outpath = (CmTopologyPath) ListPaths.elementAt(j);
		if (CurrentPath.equals(outpath))
		    listStatus = j;
	    }
	}
	
	// ListPaths holds each path once, with the most recent last. Revisiting a path moves it to the
	// end, and the list is capped at fifteen by dropping the oldest entry.
	if (listStatus != -1) {
	    ListPaths.removeElementAt(listStatus);
	    ListPaths.addElement(CurrentPath);
	}
	else
	    ListPaths.addElement(CurrentPath);
	

	//
	//  Regulate maximum length of the list
	//
	if (ListPaths.size() > 15)
	    ListPaths.removeElementAt(0);
	
	//
	//  Console-scoped parameter definitions assist the user in their
	//  own scripts, or things in the console.
	//
	String oldDomain = CurrentDomainUrl;
	// changeDomainUrl fires only when the root URL differs from the previous one, including on the
	// first panel when there was none.
	CurrentDomainUrl = tree.getRootUrl();
	// Only trigger changeDomainUrl on domain changes
	if ((oldDomain == null) || (CurrentDomainUrl.compareTo(oldDomain) != 0)) {
	    String[] args = new String [1];
	    args[0]= CurrentDomainUrl;
	    triggerService("changeDomainUrl", args);
	}
	String[] domainstate = new String[] {"true"};
	triggerService("domainAvail",domainstate);
	String[] objectparam = new String[] {CurrentPanelUrl};
	triggerService("changeObjectUrl", objectparam);
	((CvHierarchyShell) tree).setManagedObjectUrl(CurrentPanelUrl);

	String strPath = "";
	// Builds the node ids as a space-separated string with a leading space, e.g. ids root and a
	// give " root a", for the tree's markPath service.
	for (path = CurrentPath; path != null; path = path.getNextStep())
	    strPath = new StringBuffer(strPath).append(" ").append(path.getNodeId()).toString();
	String[] pathParam = new String[] {strPath};
	if (CurrentHierarchy != null) {
	    // sets the "marked" parameter values (blue) in the tree
	    ((AwxObject) CurrentHierarchy).triggerService("markPath", pathParam);
	}

	//
	//  Select a new id for the panel.
	//
	if (selectId != null) {
	    pathParam = new String[] {selectId};
	    if (CurrentPanel != null) {
		((AwxObject) CurrentPanel).triggerService("selectId", pathParam);
	    }
	}

	//
	//  Clear out any message. 
	//
	showMessage("", false);

	//
	//  Control nav buttons and menu items (previous, next and up buttons)
	//
	String [] args = null;
	// Previous is enabled only above index 0, Next only below the last history index, and Up only
	// when the path has more than one node.
	if (CurrentPanelIndex <= 0) {
	    args = new String [] {"false"};
	} else {
	    args = new String [] {"true"};
	}
	triggerService("allowPrevious",args);

	args = null;
	if (CurrentPanelIndex >= HistoricalPanels.size() - 1) {
	    args = new String [] {"false"};
	} else {
	    args = new String [] {"true"};
	}
	triggerService("allowNext",args);

	args = null;
	if (CurrentPath.getLength() > 1) {
	    //  We can go up.  
	    args = new String [] {"true"};
	} else {
	    // we cannot go up, we're at the top
	    args = new String [] {"false"};
	}
	triggerService("allowUp",args);

	//
	// Control Go Home button (Go Home menu item in the File Menu)
	//
	goHomeStatusForMenuToolBar(CurrentDomainUrl);

	//	
	//  Rebuild the contents of the drop down
	//

	//  Get rid of the existing items, then create a JMenuItem
	//  for each path in the list

        if (HistoryMenu == null) {
	    try {
		HistoryMenu = (JMenu) ((BcPod) HistoryMenuObj).getBean();
	    } catch (Exception e) { }
	}

	if (HistoryMenu != null) {
	    HistoryMenu.removeAll();
	    
	    // Lists the newest path first, since ListPaths keeps the latest one at the end.
	    for (int k = ListPaths.size() - 1; k >= 0; k--) {
		outpath = (CmTopologyPath) ListPaths.elementAt(k);
		String toshow = outpath.toString(); 
		
		JMenuItem jmi = new JMenuItem(toshow);
		HistoryMenu.add(jmi);
		jmi.addActionListener(new CmConsoleHistListener(this, outpath));
	    }
	}
    } // switchToPanel


    //
    //  Update the selected menu item in the Layout menu.
    //
    public void updateLayoutMenu(String type) {
	Vector inf;
	int i;
	Object obj;
	Object val;

	if (LayoutMenuObj == null) return;

	inf = ((XObjectBase) LayoutMenuObj).inferiors();
	for (i = 0; i < inf.size(); i++) {
	    obj = inf.elementAt(i);
	    if (!(obj instanceof AwxComponent)) continue;;
	    val = ((AwxComponent) obj).getBean();
	    if (!(val instanceof JMenuItem)) continue;;
	    // Only the items whose layoutType equals type end up selected; all others are cleared.
	    if (((XObjectBase) obj).lookup("value", "layoutType", "").equals(type)) {
		((JMenuItem) val).setSelected(true);
	    } else {
		((JMenuItem) val).setSelected(false);
	    }
	}
    } // updateLayoutMenu


    //
    //  Process the deletion of a view or domain.
    //
    public void viewDeleted(String url, boolean isDomain) {
	Vector newpaths, newpanels, lastpanels;
	int i, routine, insdex;
	CmTopologyPath path;
	String cmp;
	CmNavigatorPanel panel;
	Enumeration keys;
	String key;
	CmNavigatorHierarchy hierarchy;
	JSplitPane splitter;
	int partial;

	//  Set up lists we will build into.
	newpaths = new Vector();
	newpanels = new Vector();
	lastpanels = new Vector();
	insdex = CurrentPanelIndex;
	routine = 0;

	//  Lock the console while we do this.
	synchronized (this) {
	    // A deletion that arrives during a navigation is handed to a retry thread instead of being
	    // dropped, so the history is never rebuilt while a change is running.
	    if (ConsoleChangeInProgress) {
		new Thread(new CmViewDeletedRetryer(url, isDomain, this),
			   "CmViewDeletedRetryer").start();
		return;
	    }
	    ConsoleChangeInProgress = true;
	}

	//  Collect all toplinks which are not invalidated.
	for (i = 0; i < HistoricalPaths.size(); i++) {
	    path = (CmTopologyPath) HistoricalPaths.elementAt(i);
	    cmp = null;
	    if (isDomain) {
		cmp = path.getRoot().getNodeUrl();
	    }  else {
		cmp = path.getEnd().getNodeUrl();
	    }
	    // A domain deletion matches each history entry by its root URL, and a view deletion
	    // matches by its end URL. Each match at or before the current index moves the surviving
	    // current index down by one. For example, with five entries, current index 3, and entries
	    // 1 and 3 deleted, insdex ends at 1, which is the entry that was at index 2.
	    if (UcURL.areURLsEqual(cmp, url)) {
		if (i <= CurrentPanelIndex) {
		    insdex--;
		}
		if (i == CurrentPanelIndex) {
		    routine = 1;
		}
	    } else {
		newpaths.addElement(path);
		newpanels.addElement(HistoricalPanels.elementAt(i));
	    }
	}

	// remove deleted panels from the Named Path list so it doesn't show in the Global Focus menu
	for (i = ListPaths.size() - 1; i >= 0; i--) {
	    path = (CmTopologyPath) ListPaths.elementAt(i);
	    cmp = null;
	    if (isDomain)
		cmp = path.getRoot().getNodeUrl();
	    else
		cmp = path.getEnd().getNodeUrl();	    
	    if (UcURL.areURLsEqual(cmp, url))
		ListPaths.removeElement(path);
	}

	//
	//  Collect all panels that are no longer in the history.
	keys = AllPanels.keys();
	while (keys.hasMoreElements()) {
	    key = (String) keys.nextElement();
	    panel = (CmNavigatorPanel) AllPanels.get(key);
	    // Panels still held by the rebuilt history are kept. The rest are destroyed only after the
	    // switch below, so the panel being shown is never one that is torn down.
	    if (!newpanels.contains(panel)) {
		lastpanels.addElement(panel);
		AllPanels.remove(key);
	    } 
	} // while

	//
	//  Set up in new context.
	HistoricalPanels = newpanels;
	HistoricalPaths = newpaths;

	//
	//  If there's nothing at all to show, blank the splitter.
	//
	if (HistoricalPaths.size() == 0) {
	    CurrentDomainUrl = null;
	    CurrentPanelIndex = -1;
	    CurrentPanelUrl = null;
	    CurrentPanel = null;
	    CurrentPath = null;
	    CurrentHierarchy = null;
	    splitter = (JSplitPane) ((BcPod) ViewPane).getBean();
	    partial = splitter.getDividerLocation();
	    ViewPane.setLeftComponent(LeftDummy);
	    ViewPane.setRightComponent(RightDummy);
	    splitter.setDividerLocation(partial);
            String[] disableMenuItem = new String[] {"false"};
	    triggerService("domainAvail",disableMenuItem);
	} else {
	    // Every entry up to the current one was deleted, so fall back to the oldest survivor.
	    if (insdex < 0) {
		insdex = 0;
	    }
	    path = (CmTopologyPath) HistoricalPaths.elementAt(insdex);
	    // Passing insdex as rehist keeps switchToPanel from appending to or pruning the rebuilt
	    // history.
	    switchToPanel(path, (CmNavigatorHierarchy) HierarchyPanels.get(UcURL.standardizeURL(path.getRoot().getNodeUrl())), (CmNavigatorPanel) HistoricalPanels.elementAt(insdex), null, insdex);
	}

	//  Unlock for further processing
	ConsoleChangeInProgress = false;

	//
	//  Drop the hierarchy rooted at the deleted URL, if any.
	//
	key = UcURL.standardizeURL(url);
	// Trees are keyed by standardized root URL, so a deleted URL finds one here only if it equals
	// some tree's root URL.
	hierarchy = (CmNavigatorHierarchy) HierarchyPanels.get(key);
	HierarchyPanels.remove(key);
	if (hierarchy != null) {
	    hierarchy.recursiveDestruct();
	}

	//
        // Get rid of all "lastpanels" (the ones not in the new history)
	for (i = 0; i < lastpanels.size(); i++) {
	    ((CmNavigatorPanel) lastpanels.elementAt(i)).recursiveDestruct();
	}

	//
	//  If the current view was deleted, alert the user.
	if (routine != 0 && !isDomain)
	    showMessage("base.console.ConsoleMessages:view.deleted", true);

    } // viewDeleted

    /**
     * Carries consoleLoadComplete's arguments to the event dispatch thread. It always records a
     * new history entry (rehist -1).
     */
    class SwitchToPanelRunnable implements Runnable {
	CmTopologyPath path = null;
	CmNavigatorHierarchy tree = null;
	CmNavigatorPanel panel = null;
	String selectId = null;

	SwitchToPanelRunnable(CmTopologyPath p, CmNavigatorHierarchy t, CmNavigatorPanel pnl, String s) {
	    path = p;
	    tree = t;
	    panel = pnl;
	    selectId = s;
	}

	public void run() {
	    switchToPanel(path, tree, panel, selectId, -1);
	}
    }

} // CmNavigatorConsole
