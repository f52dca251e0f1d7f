package com.sun.symon.base.console.manager;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.module.SMModuleInfo;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.module.SMModuleResponse;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.awx.AwxSplitPane;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectEvent;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectListener;
import com.sun.symon.base.console.views.shells.CvContextPopup;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.console.views.table.CvTableSelectEvent;
import com.sun.symon.base.console.views.table.CvTableSelectListener;
import com.sun.symon.base.console.views.topology.CvTopologySelectEvent;
import com.sun.symon.base.console.views.topology.CvTopologySelectListener;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Probe/management console (browser configuration).  Manages a collection
 * of management panels for browsing products (agents) and installed
 * services.  Maintains a history of recently selected browsing panels.
 * Only the most recent selection is actually realized (displayed) at
 * any given time.
 */
public class CmBrowserConsole extends AwxObject implements CvTableSelectListener,
                                                          CvTopologySelectListener,
                                                          CvHierarchySelectListener,
                                                          SMModuleResponse {

    /** The global tracking index for navigation panels */
    private static int PanelIndex = 1;

    /** The client services API handle for the specific console */
    private SMRawDataRequest RawHandle = null;

    /** The request handle for the current navigation agent */
    private SMManagedEntityRequest RequestHandle = null;

    /** The request handle for module requests to the current agent */
    private SMModuleRequest moduleRequestHandle = null;

    /** Module requestId */
    private Object moduleRequestId = null;

    /** Flag to indicate that the first panel set is done */
    private boolean FirstPanelInit = false;

    /** Allows console change requests to be deferred */
    private boolean ConsoleChangeInProgress = false;

    /** Allows selection change requests to be deferred */
    private boolean SelectionChangeInProgress = false;

    /** The probe/management console session transfer buffer */
    private CtTransferBuffer TheBuffer = null;

    /** Retained data from the last selection event */
    private CvSelectionInfo SelectInfo = null;

    /** Retained identity of the last selection source (view or table) */
    private Object LastSelectionSource = null;

    /** The navigation window split pane (hierarchy and property views) */
    AwxSplitPane ViewPane = null;

    /** Template for the view pane object */
    private XObjectBase PanelTemplate = null;

    /** The drop-down menu zone in the main console window */
    private AwxComponent ActionZone = null;

    /** The URL of the current navigation panel */
    private String CurrentPanelUrl = null;

    /** The current navigation panel (if one exists except during transitions) */
    private CmNavigatorPanel CurrentPanel = null;

    /** The topology path for the current navigation panel */
    private CmTopologyPath CurrentPath = null;

    /** A vector of historical navigation panel exact URLs */
    private Vector HistoricalUrls = new Vector();

    /** A hash of all presently active navigation panels (keyed by URL) */
    private Hashtable AllPanels = new Hashtable();

    /**
     * List of loaded modules from the last response.
     * Used to keep track of module unloading.
     */
    private Vector previousModuleList = new Vector();

    /**
     * Whether this console is called from the mdr service.
     */
    private boolean fromMDR = false;

    /**
     * table of mod builders.
     * contains: Hashtable(key, value) -->
     *		     key - agent ip
     *               value - Object[2] -> [0]: instance
     *                                    [1]: pathInfo
     */
    private static Hashtable modBuilderTable_ = new Hashtable();

    /**
     * The agent ip of the mod builder
     */
    private String agentIP_ = "";


    /**
     * Initialize the browser console object.  Establish the management
     * panel views and define the initial probe/management panel.
     */
    public void activate() {
        // -- get a reference to the client API

        // get the actual client API from the CsClientAPIStub
        String clientServiceName = lookup("value", "dataSource", ".services.client");
        try {
            // Any failure to find or cast the client service, or to build the request handles,
            // ends in croak.
            RawHandle = ((CsClientAPIStub) locate(clientServiceName, false)).getClientAPIInstance();
            RequestHandle = new SMManagedEntityRequest(RawHandle);
            moduleRequestHandle = new SMModuleRequest(RawHandle);
        } catch (Exception e) {
            UcDDL.croak("CmNavigatorConsole: Client API not found");
        }

	// -- check whether the console was launched from the MDR service
	String propInfo = lookup("value", "fromMDR", "false");
	// Only the exact value "true" turns the flag on. Any other value, or a missing one (default
	// "false"), leaves it off.
	if (propInfo.equals("true")) {
	    fromMDR = true;
	}

        // get various objects needed at runtime
        try {
            ViewPane = (AwxSplitPane) locate(lookup("value","viewPane",null),true);
            PanelTemplate = locate(lookup("value","panelTemplate",null),true);
            TheBuffer = (CtTransferBuffer) ((AwxObject) locate(lookup("value","transferBuffer",null),true)).getBean();
            ActionZone = (AwxComponent) locate(lookup("value","actionZone",null),true);
        } catch (Exception e) {
            UcDDL.croak("CmNavigatorConsole: missing or invalid console management objects (viewPane, hierarchyTemplate, panelTemplate, actionZone or transferBuffer)");
        }

		// -- see if an initial path has been specified

		String currentUrl = getConsoleParameter("objectUrl");
		if (currentUrl != null) {
			// The initial path is a single root step whose URL is standardized to match the form
			// used for panel keys.
			CmTopologyPath path = new CmTopologyPath("root",null,UcURL.standardizeURL(currentUrl));
			// -- request the list of modules that are loaded on the agent
			try {
				UcURL parsedUrl = new UcURL(currentUrl);
				String agentHostname = parsedUrl.getHost();
				int agentPort = Integer.parseInt(parsedUrl.getPort());
				// The response arrives later through getLoadedModulesResponse on this object. The
				// request id is kept so that destruct can cancel it.
				moduleRequestId = moduleRequestHandle.getLoadedModules(agentHostname,
									agentPort,
									"300",
									this);
			} catch (SMAPIException e) {
				UcDDL.logErrorMessage("Failed to set up module list request");
			}
			// -- continue after a failed module request
			navigateToPathNow(path,null,false);
		}
	}

	/**
	 * This method is a notification that the console load has
	 * completed. The recipient will request to view the appropriate panel.
	 * @param path the topology context of the new panel
	 * @param panel the newly loaded panel
	 * @param selectId if not null, the node id to select upon initialization
	 */
	public void consoleLoadComplete(CmTopologyPath path, CmNavigatorPanel panel, String selectId) {
		// switchToPanel works on Swing components, so it must run on the event dispatch thread.
		// invokeAndWait blocks the loader's thread until the switch is done, so the flag below is
		// cleared only after the new panel is in place.
		if (SwingUtilities.isEventDispatchThread()) {
			switchToPanel(path, panel, selectId);
		} else {
			try {
				SwingUtilities.invokeAndWait(new SwitchToPanelRunnable(path, panel, selectId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached even if invokeAndWait throws, so a failed switch does not leave navigation
		// blocked for good.
		ConsoleChangeInProgress = false;
	}

	/**
	 * This method is a notification that the console load attempted
	 * to initiate but did not succeed.
	 * The recipient will reset the console-change-in-progress state so future
	 * navigation requests can be entertained.
	 */
	public void consoleLoadFailed() {
		ConsoleChangeInProgress = false;
	}

    /**
     * Create a new instance of a probe/management view panel.
     * @return a new panel instance
     */
    private CmNavigatorPanel createNavPanelInstance() {
        String panelName;
        // get a predictable name for the new panel
        synchronized(this) {
            // The counter is static, so numbering continues across console instances. The third
            // panel created in the process is named "panel-3".
            panelName = new StringBuffer("panel-").append(PanelIndex++).toString();
        }
        // instantiate a new panel based on the template
        return new CmNavigatorPanel(ViewPane,panelName,PanelTemplate);
    }

    /**
     * Define URL and path information for cloning in the drop-down menus.
     * @param actionInfo the selected node in the current view panel
     */
    private void defineUrlInfo(CvContextPopupEvent actionInfo) {
        // A null event clears the menu context: selectedUrl and every URL field become empty.
        if (actionInfo == null) {
            ((AwxObject) ActionZone).setConsoleParameter("selectedUrl","");
            CvContextPopup.defineUrlInfo(ActionZone,"","","",null,"");
        } else {
            ((AwxObject) ActionZone).setConsoleParameter("selectedUrl",actionInfo.getTargetUrl());
            CvContextPopup.defineUrlInfo(ActionZone,actionInfo.getContextUrl(),actionInfo.getNavigationUrl(),
                                        actionInfo.getTargetUrl(),actionInfo.getPathName(),actionInfo.getNodeName());
        }
    }

	/** Destructor */
    public void destruct() {
        // Unregister so that refreshModuleBuilder can no longer navigate a destroyed console.
        modBuilderTable_.remove(agentIP_);
        try {
            // A module request exists only if an objectUrl was given at activation.
            if ((RawHandle != null) && (moduleRequestId != null)) {
                RawHandle.removeURLRequest(moduleRequestId);
            }
        } catch (SMAPIException e) {
            UcDDL.logErrorMessage(new StringBuffer("CmBrowserConsole: Error removing module request ").append(e).toString());
        }
        super.destruct();
    }

	/**
	 * Retrieve the session's fromMDR flag.
	 * @return true if fromMDR is true, false otherwise
	 */
	public boolean getFromMDR(){
		return fromMDR;
	}

    /**
     * Handle list of loaded modules.
     * @param status response status
     * @param moduleList list of loaded modules
     * @param requestTag request id
     */
    public void getLoadedModulesResponse(SMRequestStatus status,
                                        Vector moduleList,
                                        Object requestTag) {
        // A nonzero return code is an error. The previous list is kept, so the next good response
        // is compared against it.
        if (status.getReturnCode() != 0) {
            // Error
            UcDDL.logErrorMessage("CmBrowserConsole: Error receiving module list");
            return;
        }

        // previousModuleList starts as an empty vector, so the first response finds no unloads.
        // The list is only null if an earlier response delivered a null list.
        if (previousModuleList == null) {
            // No list recorded yet, record list and return
            previousModuleList = moduleList;
            return;
        }
        // Check for unloading.
        for (int i = 0; i< previousModuleList.size(); i++) {
            // A module in the previous list but missing from the new one counts as unloaded. For
            // example, previous [A, B] and new [A] unloads B. Newly loaded modules are not
            // reported.
            int index = moduleList.indexOf(previousModuleList.elementAt(i));
            if (index  == -1) {
                // One module has been unloaded
                String moduleName = (String)previousModuleList.elementAt(i);
                handleModuleUnload(moduleName);
            }
        }
        previousModuleList = moduleList;
    }

    /**
     * Handle module info.
     * @param status response status
     * @param moduleInfo list of module info
     */
    public void getModuleInfoResponse(SMRequestStatus status,
                                        SMModuleInfo[] moduleInfo) {
        // Not used.
    }

    /**
     * Handle module unload.
     * Scan through the history urls and remove the affected
     * modules.
     * @param moduleSpec unloaded module
     */
    public void handleModuleUnload(String moduleSpec) {
        boolean currentReset = false;

        int index;
        // Matches are collected first and removed in a second pass, so HistoricalUrls is not
        // changed while it is being scanned.
        Vector urlVector = new Vector();
        for (index= 0; index< HistoricalUrls.size(); index++) {
            UcAgentURL aurl = new UcAgentURL((String)HistoricalUrls.elementAt(index));
            if (aurl.getModuleSpec() != null &&
                aurl.getModuleSpec().equals(moduleSpec)) {
                urlVector.addElement((String)HistoricalUrls.elementAt(index));
            }
        }

        // Now we have a list of urls, remove for each element.
        for (index= 0; index< urlVector.size(); index++) {
            String currentUrl = (String)urlVector.elementAt(index);
            // currentUrl is in standard form.
            if (UcURL.areURLsEqual(currentUrl, CurrentPanelUrl)) {
                // currentPanel is unloaded
                currentReset = true;
            }
	    int histPos = HistoricalUrls.indexOf(currentUrl);
	    if (histPos != -1) {
		HistoricalUrls.removeElementAt(histPos);
	    }
            // Every history URL was added together with its AllPanels entry, so the lookup finds
            // the panel to destroy.
            CmNavigatorPanel removedPanel = (CmNavigatorPanel)AllPanels.get(currentUrl);
            AllPanels.remove(currentUrl);
            removedPanel.recursiveDestruct();
        }
        if (currentReset) {
            // Current panel has been removed. Display a message and reset the current state.
            String[] messageArgs = { UcInternationalizer.translateKey("base.console.ConsoleMessages:console.currentmodunload") };
            triggerService("messageBell",messageArgs);
            // Clearing CurrentPath also means the next navigation is not treated as a repeat of
            // the removed path.
            CurrentPanelUrl = null;
            CurrentPanel = null;
            CurrentPath = null;
        }
    }

    /**
     * Handle a selected management object in the selected panel view.  Register
     * menu choices using the action zone and track specific details of the selection
     * for menu actions.
     * @param selectCount the number of objects selected in the management view
     * @param selectInfo details of the specific selection
     */
    public void handleObjectSelection(int selectCount, CvSelectionInfo selectInfo) {

        // track information about the event object
        SelectInfo = selectInfo;
        // indicate a selection exists and that we are working with a hierarchy view
        triggerService("selectionExists",new String[]{"true"});
        // Object and property selection are exclusive: this sets propertySelect false and
        // objectSelect true, and handlePropertySelection does the opposite.
        triggerService("propertySelect",new String[]{"false"});
        triggerService("objectSelect",new String[]{"true"});
        // set up service level data as appropriate
        if (selectCount == 1) {
            // get the command information for the family
            SMFamilyCommands info = selectInfo.ContextInfo.getFamilyCommands();
            // count the probe views for this particular family
            int probeCount = 0;
            // a family may optionally have no specific commands
            if (info != null) {
                // get any local commands for this family and look for references to the probe view builder
                String[] comms = info.getLocalCommandSpecs();
                if (comms != null) {
                    for (int i = 0; i < comms.length; i++)  {
                        // Counts specs that begin with "probeview" after trimming. "  probeview x"
                        // matches; "myprobeview" does not.
                        if (comms[i].trim().indexOf("probeview") == 0) {
                            probeCount++;
                        }
                    }
                }
                // get any global commands for this family and look for references to the probe view builder
                comms = info.getGlobalCommandSpecs();
                if (comms != null) {
                    for (int i = 0; i < comms.length; i++)  {
                        if (comms[i].trim().indexOf("probeview") == 0) {
                            probeCount++;
                        }
                    }
                }
            }
            // enable the toolbar button only if it applies
            if (probeCount == 0) {
                triggerService("hasProbe",new String[]{"false"});
            } else {
                triggerService("hasProbe",new String[]{"true"});
            }
            // determine exclusions and apply a filter to the action menu
            defineUrlInfo(SelectInfo.ContextInfo);
            if (ActionZone != null) {
                CmConsoleSession.processFamilyExclusions(ActionZone, info);
            }
        } else {
            triggerService("hasProbe",new String[]{"false"});
            defineUrlInfo(null);
            // More than one object selected: no single URL context is defined and probe launch is
            // disabled.
            triggerService("multiObjectSelect");
            if (ActionZone != null) {
                CmConsoleSession.processFamilyExclusions(ActionZone, null);
            }
        }
    }

    /**
     * Handle properties selected in the selected panel's property table.  Create
     * the action menus based on the properties selected.  If multiple properties are
     * selected from multiple objects, no specific context for the menu options will
     * be created.  If multiple properties from the same object are selected,
     * a target context for those properties will be created.  If a
     * single property is selected, the specific target context is
     * determined.
     * @param selectCount the number of property values selected
     * @param selectInfo details of the specific selection
     */
    public void handlePropertySelection(int selectCount, CvSelectionInfo selectInfo) {

        // track information about the event object
        SelectInfo = selectInfo;
        // A negative count marks a value edit or several properties of one object. A count of zero
        // still counts as a table selection.
        if (selectCount >= 0) {
            // a table selection exists even if the selection was cleared, but not if the user was simply editing a value
            triggerService("selectionExists",new String[]{"true"});
            triggerService("propertySelect",new String[]{"true"});
        } else {
            // the user may have been simply editing a value in the table
            triggerService("selectionExists",new String[]{"false"});
            triggerService("propertySelect",new String[]{"false"});
        }
        triggerService("objectSelect",new String[]{"false"});
        // set up service level data as appropriate
        if (selectCount == 1) {
            // get the command information for the family
            SMFamilyCommands info = selectInfo.ContextInfo.getFamilyCommands();
            // count the probe views for this particular family
            int probeCount = 0;
            // a family may optionally have no specific commands
            if (info != null) {
                // get any local commands for this family and look for references to the probe view builder
                String[] comms = info.getLocalCommandSpecs();
                if (comms != null) {
                    for (int i = 0; i < comms.length; i++)  {
                        if (comms[i].trim().indexOf("probeview") == 0) {
                            probeCount++;
                        }
                    }
                }
                // get any global commands for this family and look for references to the probe view builder
                comms = info.getGlobalCommandSpecs();
                if (comms != null) {
                    for (int i = 0; i < comms.length; i++)  {
                        if (comms[i].trim().indexOf("probeview") == 0) {
                            probeCount++;
                        }
                    }
                }
            }
            // enable the toolbar button only if it applies
            if (probeCount == 0) {
                triggerService("hasProbe",new String[]{"false"});
            } else {
                triggerService("hasProbe",new String[]{"true"});
            }
            // track the current selection information for action commands
            defineUrlInfo(SelectInfo.ContextInfo);
            // determine property exclusions and apply a filter to the action menu
            CmConsoleSession.processContextExclusions(ActionZone, SelectInfo.ContextInfo.getExclusions());
        } else {
            // disable extra actions for more than one property at a time
            triggerService("hasProbe",new String[]{"false"});
            // A negative count keeps the one object's context for the menus. Any other count of
            // more than one clears it.
            if (selectCount < 0) {
                // more than one property but part of the same object
                defineUrlInfo(SelectInfo.ContextInfo);
            } else {
                // multiple objects or multi-select only
                defineUrlInfo(null);
            }
        }
        // determine exclusions and apply a filter to the action menu
        if (ActionZone != null) {
            // This dereferences ContextInfo for every count, so callers must supply selection info
            // with a non-null ContextInfo.
            SMFamilyCommands info = selectInfo.ContextInfo.getFamilyCommands();
            CmConsoleSession.processFamilyExclusions(ActionZone, info);
        }
    }

    /**
     * Launch an appropriate probe view panel based on the selected context.
     */
    public void launchProbe() {
        // -- make sure there is something currently selected

        if ((SelectInfo == null) || (SelectInfo.ContextInfo == null)) {
            return;
        }
        // -- get the family command information for the context

        SMFamilyCommands info = SelectInfo.ContextInfo.getFamilyCommands();

        // -- collect the label and command of every probe view into a list
        StringBuffer probes = new StringBuffer();

        if (info != null)
        {
            String[] comms = info.getLocalCommandSpecs();
        if (comms != null) {
                for (int i = 0; i < comms.length; i++)  {
                    if (comms[i].trim().indexOf("probeview") == 0) {
                        StringBuffer probeInfo = new StringBuffer();
                        // The label arrays are indexed in step with the command spec arrays, so
                        // each must be at least as long as its spec array.
                        UcListUtil.appendElement(probeInfo,info.getLocalCommandLabels()[i],true);
                        UcListUtil.appendElement(probeInfo,comms[i].trim());
                        // probes becomes a list of two-element lists, each holding a label and its
                        // probeview command.
                        UcListUtil.appendElement(probes,probeInfo.toString());
                    }
                }
            }

            comms = info.getGlobalCommandSpecs();
        if (comms != null) {
                for (int i = 0; i < comms.length; i++)  {
                    if (comms[i].trim().indexOf("probeview") == 0) {
                        StringBuffer probeInfo = new StringBuffer();
                        UcListUtil.appendElement(probeInfo,info.getGlobalCommandLabels()[i],true);
                        UcListUtil.appendElement(probeInfo,comms[i].trim());
                        UcListUtil.appendElement(probes,probeInfo.toString());
                    }
                }
            }
        }

        // -- if nothing to do, ignore the request

        if (probes.length() == 0) {
            return;
        }

        // -- trigger the probe selection service

        String probeInfo = probes.toString();
        // Console parameters such as agentHost, set in switchToPanel, are substituted into the
        // commands before they are passed on.
        probeInfo = ((AwxObject) ActionZone).substituteConsoleParameters(probeInfo);
        triggerService("probeSelect",new String[]{ new StringBuffer("!probeInfo=").append(probeInfo).toString() });
    }

    /**
     * Navigate to a path specified in path.toString() format.
     * @param selectId "true" if selection is to occur upon completion
     * @param path the path to navigate
     * @see CmTopologyPath
     */
    public void navigateToPath(String selectId, String path) {
	boolean forceLoad = false;
	// A module builder path contains both "mod/builder" and "root", not at the very start. It is
	// always rebuilt instead of taken from the panel cache, and this console is registered for
	// refreshModuleBuilder.
	if ((path.indexOf("mod/builder") > 0) && (path.indexOf("root") > 0)) {
	    forceLoad = true;
	    // save the instance
	    int index = path.indexOf("snmp://");
	    if (index >= 0) {
		agentIP_ = path.substring(index+7);
		int colonIx = agentIP_.indexOf('/');
		agentIP_ = agentIP_.substring(0, colonIx);
		Object[] paramArray = new Object[2];
		paramArray[0] = this;
		paramArray[1] = path;
		// The table is static and shared by all consoles. A later registration for the same agent
		// replaces the earlier one.
		modBuilderTable_.put(agentIP_, paramArray);
	    }
	}
	navigateToPath(selectId, path, forceLoad);
    }

    /**
     * Navigate to a path specified in path.toString() format.
     * @param selectId "true" if selection is to occur upon completion
     * @param path the path to navigate
     * @param forceLoad true if a new panel should be built
     * @see CmTopologyPath
     */
    public void navigateToPath(String selectId, String path, boolean forceLoad) {
        // decode returns null for text it cannot parse.
        CmTopologyPath aPath = CmTopologyPath.decode(path);
        if (aPath == null) {
            // -- this should not occur if upstream naming parameters are made safely-encoded

            UcDDL.logErrorMessage(new StringBuffer("Invalid path navigation info ").append(path).toString());
            return;
        }

        // -- normalize a single-step path by adding it to the existing navigation path

        CmTopologyPath testPath = aPath;
        // A one-step path that is not the root is taken as relative and appended to a copy of the
        // current path.
        if ((aPath.getLength() == 1) && (aPath.getNodeId().compareTo("root") != 0)) {
            // copy the current path
            testPath = new CmTopologyPath(CurrentPath);
            // append the new node to the copy
            testPath.push(aPath.getNodeId(),aPath.getNodeName(),aPath.getNodeUrl());
        }

        // -- normalize any selection id into the final selection and strip it from the path

        String selectToken = null;
        // With selectId "true", the last node becomes the node to select and its parent is
        // navigated to. For example, root/a/b shows the panel for root/a and selects b. A path
        // shorter than 2 is rejected because popping it would leave no panel.
        if (selectId.equals("true")) {
            if (testPath.getLength() < 2) {
                UcDDL.logErrorMessage("Path with select to root?");
                return;
            }
            aPath = testPath;
            selectToken = aPath.getEnd().getNodeId();
            aPath.pop();
        } else {
            aPath = testPath;
        }

        navigateToPathNow(aPath, selectToken, forceLoad);
    }

    /**
     * Navigate to a path specified in path.toString() format based on the current
     * path's context and given a specific relative pathname.
     * @param selectId "true" if selection is to occur upon completion
     * @param pathInfo the relative path to navigate
     * @see CmTopologyPath
     */
    public void navigateToPathByName(String selectId, String pathInfo) {
        // A null result means the name did not resolve; the request is silently ignored.
        CmTopologyPath navPath = CmConsoleSession.pathRetrieve(pathInfo, true);
        if (navPath == null) {
            return;
        }

        if (selectId.equals("true")) {
            if (navPath.getLength() < 2) {
                UcDDL.logErrorMessage("Path with select to root?");
                return;
            }
            // selectId is reused to carry the node id to select, or null when nothing is to be
            // selected.
            selectId = navPath.getEnd().getNodeId();
            navPath.pop();
        } else {
            selectId = null;
        }

        navigateToPathNow(navPath, selectId, false);
    }

	/**
	 * The main "how to get there" solution for moving within a probe/management session.
	 * A search for a cached panel based on the URL associated with the end of the path
	 * is made prior to engaging the loader, unless a reload is forced.
	 * @param newPath the "to" path of the menu navigation
	 * @param selectId if not null, the node id to select upon initialization
	 * @param forceLoad true if panel must be rebuilt, false otherwise
	 */
	private void navigateToPathNow(CmTopologyPath newPath, String selectId, boolean forceLoad) {
		// Check-and-set under the lock so only one panel change runs at a time. Requests that
		// arrive while ConsoleChangeInProgress is true are dropped, not queued. The flag stays set
		// until one of the branches below, consoleLoadComplete or consoleLoadFailed clears it; if
		// none of them runs, every later navigation is ignored.
		synchronized(this) {
			if (newPath == null)	{
				return;
			}
			if (ConsoleChangeInProgress)	{
				return;
			} else if ((CurrentPath != null) && (CurrentPath.equals(newPath))) {
				// already defined?  just select?
				switchToPanel(CurrentPath, CurrentPanel, selectId);
			}
			ConsoleChangeInProgress = true;
		}
		try {
			// The standardized URL is the key for the panel cache.
			String newPanelUrl = UcURL.standardizeURL(newPath.getEnd().getNodeUrl());
			// see if existing exact URL is found in the collection of actively retained panels
			if ((forceLoad == false) && (AllPanels.containsKey(newPanelUrl))) {
				// A cached panel needs no loader thread, so the flag is cleared here and not in a
				// callback.
				switchToPanel(newPath, (CmNavigatorPanel) AllPanels.get(newPanelUrl), selectId);
				ConsoleChangeInProgress = false;
			} else {
				CmNavigatorPanel newPanel = createNavPanelInstance();
				if (newPanel == null) {
					showMessage("base.console.ConsoleMessages:newpanel.fail",true);
					ConsoleChangeInProgress = false;
				} else {
					// The loader runs on its own thread, so the flag is left set here. Clearing it
					// is up to the consoleLoadComplete or consoleLoadFailed callback.
					CmBrowserLoader instance = new CmBrowserLoader(this, newPath, newPanel, RequestHandle, newPanelUrl, selectId);
					new Thread(instance, "console-loader").start();
				}
			}
		} catch (Exception e) {
			// Any failure while choosing or starting a load resets the flag, so navigation can
			// still be requested afterwards.
			showMessage("base.console.ConsoleMessages:conswitch.fail",true);
			ConsoleChangeInProgress = false;
		}
	}

    /**
     * Copy the currently selected contextual information to the specified
     * tool kit transfer buffer.
     * @param bufferName the name of a the transfer buffer into which the
     * contextual information should be placed
     */
    public void performCopy(String bufferName) {
        if (SelectInfo == null) {
            return;
        }
        // A selection from a view carries a base URL and entity ids. Otherwise only the context
        // URL is copied, which requires ContextInfo to be non-null.
        if (SelectInfo.BaseUrl != null) {
            TheBuffer.copyFromView(bufferName,SelectInfo.BaseUrl,
                                   SelectInfo.SelectedEntityIds);
        } else {
            TheBuffer.copyFromContext(bufferName,SelectInfo.ContextInfo.getContextUrl());
        }
    }

	/**
	 * Refresh the current Module Builder.
	 * @param url the agent URL
	 */
	public static void refreshModuleBuilder(String url) {
	    final String agentIP;
	    int index = url.indexOf("snmp://");
	    if (index >= 0) {
		String tmpStr = url.substring(index+7);
		int colonIx = tmpStr.indexOf('/');
		agentIP = tmpStr.substring(0, colonIx);
	    } else {
		agentIP = url;
	    }
	    // invokeLater does not wait, so the refresh happens after this method returns. The table
	    // is read at run time, so an agent whose entry was removed in the meantime is skipped.
	    if (!SwingUtilities.isEventDispatchThread()) {
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			Object[] paramArray = (Object[]) modBuilderTable_.get(agentIP);
			if (paramArray == null) {
			    return;
			}
			((CmBrowserConsole) paramArray[0]).navigateToPath("false", (String) paramArray[1], true);
		    }
		});
	    } else {
		Object[] paramArray = (Object[]) modBuilderTable_.get(agentIP);
		if (paramArray == null) {
		    return;
		}
		((CmBrowserConsole) paramArray[0]).navigateToPath("false", (String) paramArray[1], true);
	    }
    }

    /**
     * Handle the clearing of a selection in either the hierarchy view
     * or attribute view.
     */
    public void selectionCleared() {
        // Drops the retained selection so that launchProbe and performCopy do nothing until a new
        // selection is made.
        SelectInfo = null;
        triggerService("selectionExists",new String[]{"false"});
        triggerService("hasProbe",new String[]{"false"});
    }

    /**
     * Respond to a selection event from the hierarchy view.
     * @param event the selection event object
     */
    public void selectionOccurred(CvHierarchySelectEvent event) {
        // Reentrancy guard. A selection event that arrives while another is being handled is
        // ignored, for example one raised by clearing the other view's selection below.
        synchronized(this) {
            if (SelectionChangeInProgress) {
                return;
            }
            SelectionChangeInProgress = true;
        }
        if (event.getSelectCount() == 0) {
            // A zero-count event is honoured only from the view that holds the current selection.
            // Clearing the other view therefore does not wipe out the selection just made.
            if (event.getSource() == LastSelectionSource) {
                selectionCleared();
            }
        } else {
            if (CurrentPanel != null) {
                ((AwxObject) CurrentPanel).triggerService("clearSelection");
            }
            LastSelectionSource = event.getSource();
            CvSelectionInfo selectInfo = ((CvHierarchyManager) event.getSource()).getSelectionInfo();
            if (selectInfo != null) {
                handleObjectSelection(event.getSelectCount(), selectInfo);
            } else {
                selectionCleared();
            }
        }
        SelectionChangeInProgress = false;
    }

    /**
     * Respond to a selection event from the attribute view.
     * @param event the selection event object
     */
    public void selectionOccurred(CvTableSelectEvent event) {
        synchronized(this) {
            if (SelectionChangeInProgress) {
                return;
            }
            SelectionChangeInProgress = true;
        }
        if (event.getSelectCount() == 0) {
            if (event.getSource() == LastSelectionSource) {
                selectionCleared();
            }
        } else {
	    // Clear the hierarchy selection so that only one view holds a selection at a time.
	    triggerService("clearHierarchySelection");
            LastSelectionSource = event.getSource();
            CvSelectionInfo selectInfo = ((CvTable) event.getSource()).getSelectionInfo();
            if (selectInfo != null) {
                handlePropertySelection(event.getSelectCount(), selectInfo);
            } else {
                selectionCleared();
            }
        }
        SelectionChangeInProgress = false;
    }

    /**
     * Respond to a selection event from the topology view.
     * @param event the selection event object
     */
    public void selectionOccurred(CvTopologySelectEvent event) {
        synchronized(this) {
            if (SelectionChangeInProgress) {
                return;
            }
            SelectionChangeInProgress = true;
        }
        if (event.getSelectCount() == 0) {
            if (event.getSource() == LastSelectionSource) {
                selectionCleared();
            }
        } else {
	    triggerService("clearHierarchySelection");
            LastSelectionSource = event.getSource();
            CvSelectionInfo selectInfo = ((CvTopologyView) event.getSource()).getSelectionInfo();
            handleObjectSelection(event.getSelectCount(), selectInfo);
        }
        SelectionChangeInProgress = false;
    }

	/**
	 * Set the session's fromMDR flag.
	 *
	 * @param fromMDR whether or not the console is called from the mdr service
	 */
	public void setFromMDR(boolean fromMDR){
		this.fromMDR = fromMDR;
	}

	/**
	 * Display a message in the main message area.
	 *
	 * @param  message the string to display in the message area 
	 * @param  bell true to display the message with a bell
	 */
	public void showMessage(String message, boolean bell) {
		String[] args = {message};
		if (bell ==true) {
			triggerService("messageBell",args);
		} else {
			triggerService("message",args);
		}
		return;
	}


    /**
     * Switch in the selected management panel.  Clean up the currently
     * displayed panel(s) and realize the new panel(s).
     */
    private void switchToPanel(CmTopologyPath newPath, CmNavigatorPanel newPanel, String selectId) {

            // -- dismiss any previous selections

            if (CurrentPanel != null) {
                ((AwxObject) CurrentPanel).triggerService("clearSelection");
            }

            // -- set console parameters and rebroadcast

            String newExactUrl = newPanel.getExactUrl();
            String newObjectUrl = newPanel.getObjectUrl();
            UcURL newParsedUrl = new UcURL(newObjectUrl);
            AwxObject consoleObject = (AwxObject) superior();
            consoleObject.setConsoleParameter("agentHost",newParsedUrl.getHost());
            consoleObject.setConsoleParameter("agentPort",newParsedUrl.getPort());
            consoleObject.setConsoleParameter("objectUrl",newObjectUrl);
            consoleObject.setConsoleParameter("exactUrl",newExactUrl);
            consoleObject.setConsoleParameter("mainNavPath",newPath.encode());
            consoleObject.setConsoleParameter("pathName",newPath.toString());

            // -- establish the new panel's view information

            try {
                // realize the new panel
                if (CurrentPanel != null) {
                    ((AwxComponent) CurrentPanel).recursiveRemoveComponent();
                }
                // A null bean means the panel has never been activated, so the first display
                // activates it. A cached panel only needs its components re-added and a redisplay.
                if (((BcPod) newPanel).getBean() == null) {
                    ((XObjectBase) newPanel).recursiveActivate();
                } else {
                    ((AwxComponent) newPanel).recursiveAddComponent();
                    ((AwxObject) newPanel).triggerService("redisplay");
                }
                ViewPane.setRightComponent(newPanel);
            } catch (Exception e) {
                UcDDL.logErrorMessage("CmNavigatorConsole: unexpected error realizing panel objects.");
            }

            // -- set a default divider location

            if (FirstPanelInit == false) {
                // The divider is set only on the first panel shown, so later switches keep
                // wherever the user has moved it.
                FirstPanelInit = true;
                // set the static distribution
                String dividerSpec = ((XObjectBase) ViewPane).lookup("res","dividerLocation",null);
                if (dividerSpec != null) {
                    try {
                        int divLoc = Integer.parseInt(dividerSpec);
                        ((JSplitPane) ((BcPod) ViewPane).getBean()).setDividerLocation(divLoc);
                    } catch (Exception e) { }
                }
                // set the percentage distribution
                dividerSpec = ((XObjectBase) ViewPane).lookup("res","relDividerLocation",null);
                // Applied after the absolute location, so when both resources are given the
                // relative one wins. For example, "0.3" puts the divider at 30% of the pane.
                // Values that fail to parse are ignored.
                if (dividerSpec != null) {
                    try {
                        Double divFactor = new Double(dividerSpec);
                        ((JSplitPane) ((BcPod) ViewPane).getBean()).setDividerLocation(divFactor.doubleValue());
                    } catch (Exception e) { }
                }
            }

            // -- cause layout of the new panel

            Component panelBean = (Component) ((BcPod) newPanel).getBean();
            panelBean.invalidate();
            panelBean.validate();
            panelBean.repaint();

            // -- reset the navigation history

            // associate the panel with the current path
            CurrentPath = newPath;
            // retain the panel as the current selection
            CurrentPanel = newPanel;
            CurrentPanelUrl = newExactUrl;
            // Only URLs not seen before are added, so HistoricalUrls and AllPanels always gain an
            // entry together and the history holds no duplicates.
            if (AllPanels.containsKey(newExactUrl) == false) {
                AllPanels.put(newExactUrl,CurrentPanel);
                HistoricalUrls.addElement(newExactUrl);
            }

            // if there are too many historical URLs for viewing, remove the oldest page

            if (HistoricalUrls.size() > 1) {
                String toRemoveUrl = (String) HistoricalUrls.elementAt(0);
                HistoricalUrls.removeElementAt(0);
                CmNavigatorPanel toRemove = (CmNavigatorPanel) AllPanels.get(toRemoveUrl);
                AllPanels.remove(toRemoveUrl);
                toRemove.recursiveDestruct();
            }

            // -- update the tracker and cause the path to re-appear

            triggerService("changeObjectUrl",new String[] { CurrentPanelUrl });
            // format the node ids of the path into a string
            String markInfo = "";
            // Each node id is prefixed with a space, so a path root, a, b becomes " root a b".
            CmTopologyPath mark = CurrentPath;
            while (mark != null) {
                markInfo = new StringBuffer(markInfo).append(" ").append(mark.getNodeId()).toString();
                mark = mark.getNextStep();
            }
            triggerService("markPath",new String[] { markInfo });

            // -- now that everything is set up, if the caller needs to have a particular
            //    view object in the tree selected, redirect any requested selection event

            if (selectId != null) {
                String[] selectArgs = { selectId };
                if (CurrentPanel != null) {
                    ((AwxObject) CurrentPanel).triggerService("selectId",selectArgs);
                }
            }

            // -- clear the message area

            showMessage("",false);
    }

    /**
     * Carries the switch arguments to the event dispatch thread for invokeAndWait in
     * consoleLoadComplete.
     */
    class SwitchToPanelRunnable implements Runnable {
   	CmTopologyPath path = null;
	CmNavigatorPanel panel = null;
	String selectId = null;

	SwitchToPanelRunnable(CmTopologyPath path, CmNavigatorPanel panel, String selectId) {
		this.path = path;
		this.panel = panel;
		this.selectId = selectId;
	}

    	public void run() {
		switchToPanel(path, panel, selectId);
	}
    }
}
