/*
 * Manages one console session: it creates navigator consoles, frames and dialogs as children of
 * itself, gives them ids from per-kind counters ("console-N", "frame-N", "dialog-N"), and hands
 * each new window to a CmWindowLoader running on its own thread. Unique frames and dialogs are
 * tracked in a keyed table under the session's lock, so a repeat request re-shows the existing
 * window instead of building another one. A static singleton and a static path registry are shared
 * with other code, and static helpers walk component trees to enable or disable items by context
 * or command family. postActivate, through postInitialize, must run before any method that uses
 * the client API stub, and the session-parameter and main-frame calls are routed to the most
 * recently created navigator console.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.apps.generic.help.SMHelpBrowser;
import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.bootstrap.BsRMIClassLoader;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRowStatusRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.console.SMUrlContext;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxLayoutDialog;
import com.sun.symon.base.console.awx.AwxLayoutFrame;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The console session manager.
 */
public class CmConsoleSession extends XObjectBase {

    /**
     * Next suffix for navigator console ids; it is read and incremented only under this object's
     * lock in createNavigationalConsole, and numbers are never reused after a console closes.
     */
    private int ConsoleIndex = 1;
    /**
     * Next suffix for frame ids, incremented under this object's lock in createFrameInstance.
     */
    private int FrameIndex = 1;
    /**
     * Next suffix for dialog ids, incremented under this object's lock in createDialogInstance.
     */
    private int DialogIndex = 1;
    /**
     * Maps unique-window keys from launchUniqueDialog and launchUniqueFrame either to nullObj,
     * while the window is still being loaded, or to the window component once registerKeyedWindow
     * stores it; closeWindow and registerKeyedWindow(key, null) free entries.
     */
    private Hashtable UniqueWindows = new Hashtable();
    /**
     * Sentinel value for a reserved key whose window is not yet registered; Hashtable rejects null
     * values, so a real object has to stand in.
     */
    private Object nullObj = new Object();

    /**
     * Obtained in postInitialize and null until then; exitSession, postActivate, refreshUrlValue
     * and the request*Operation methods all dereference it.
     */
    private CsClientAPIStub ClientStub = null;

    /**
     * Singleton reference overwritten by every constructor call, so the last session built is the
     * one getInstance and launchHelp use.
     */
    private static CmConsoleSession session = null;
    /**
     * Latest navigator console; each createNavigationalConsole call replaces it, and the
     * session-parameter, main-frame and navigation calls delegate to it.
     */
    private CmNavigatorConsole awxNavigatorFrame = null;

    /**
     * Counter for generated path names; pathRegister turns its value into "path-N" and then
     * increments it.
     */
    private static int pathIndex = 1;
    /**
     * Static registry of topology paths by name, shared by every session instance in the process.
     */
    private static Hashtable pathTable = new Hashtable();


    /**
     * constructor
     */
    public CmConsoleSession() {
        // Publishes this instance for the static getInstance accessor.
        CmConsoleSession.session = this;
    }//end constructor()

    /**
     * Close a window.
     * @param windowId the window identification string
     */
    public void closeWindow(String windowId) {
        // A null result means the id does not resolve to any object; the request is logged and
        // ignored.
        XObjectBase objBase = (XObjectBase)locate(windowId, true);
        if (objBase == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid window close request ").append(windowId).toString());
            return;
        }
        // Navigator consoles are the only windows created with a "console-" prefix.
        String name = objBase.name();
        // The length check keeps substring(0, 8) from throwing on short names; for example
        // "console-1" has length 9 and passes.
        if ((name.length() > 8) &&
            (name.substring(0, 8).compareTo("console-") == 0)) {
            // Counts the session's direct children that are consoles, and the window being closed
            // is one of them.
            int count = 0;
            for (int i = 0; i < this.inferiors().size(); i++) {
                String childName = ((XObjectBase)inferiors().elementAt(i)).name();
                if ((childName.length() > 8) &&
                    (childName.substring(0, 8).compareTo("console-") == 0))
                    count++;
            }
            // Closing the only remaining console would leave no navigator, so the user is asked
            // about exiting instead and this window stays open.
            if (count == 1) {
                queryExit(windowId);
                return;
            }
        }
        try {
            // Uses the same lock as the unique-window lookups, so a concurrent launch cannot see
            // the key in the middle of its removal.
            synchronized(this) {
                // Unique windows carry their table key as "internal"/"uniqueWindowKey"; freeing it
                // lets the next unique launch with the same key build a new window.
                String key = objBase.lookup("internal", "uniqueWindowKey", null);
                if (key != null) {
                    UniqueWindows.remove(key);
                }
            }
            // Destruction comes after the key is freed, so a failure here still leaves the key
            // released.
            objBase.recursiveDestruct();
        } catch (Exception e) {
            e.printStackTrace();
            UcDDL.logErrorMessage(
                new StringBuffer("Unexpected error closing ").append(windowId).toString());
        }
    }//end closeWindow()

    /**
     * Close a window.
     * @param args the window identification parameter
     */
    public void closeWindow(String[] args) {
        // An empty array is ignored, and elements after the first are not used.
        if (args.length != 0) {
            closeWindow(args[0]);
        }
    }//end closeWindow()

    /**
     * Create a dialog instance.
     * @param parentId the parent window identification
     * @param overParent indicates if dialog positions itself over parent
     */
    public AwxLayoutDialog createDialogInstance(String parentId, boolean overParent) {
        // Resolves the owner for a new dialog; returns null and logs when the parent cannot be
        // resolved or its frame has no bean yet.
        AwxComponent parentCp = null;
        AwxLayoutDialog dialog;
        Frame parentBean = null;
        try {
            parentCp = (AwxComponent)locate(parentId, true);
            AwxComponent compare = parentCp;
            // Dialogs chain to their parents through "parentWindowID" until a frame is reached.
            // For dialog-2 opened from dialog-1 opened from frame-1, compare goes dialog-2,
            // dialog-1, frame-1, and frame-1's bean becomes the AWT owner.
            while (compare instanceof AwxLayoutDialog) {
                parentId = ((AwxObject)compare).getConsoleParameter("parentWindowID");
                compare = (AwxComponent)locate(parentId, true);
                // parentCp is the logical parent in the object tree. Without overParent it stays
                // as the given window; with overParent it becomes the first ancestor only
                // (dialog-1 in the example), because the flag is cleared after one step.
                if (overParent) {
                    parentCp = compare;
                    overParent = false;
                }
            }
            // A missing window or a chain that ends on something other than an AwxLayoutFrame
            // throws here, and the catch returns null.
            parentBean = (Frame)((AwxLayoutFrame)compare).getBean();
        } catch (Exception e) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid parent frame for dialog create ").append(parentId).toString());
            return null;
        }
        // The frame object exists but has no bean yet, so there is no AWT owner to attach the
        // dialog to.
        if (parentBean == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Unrealized parent frame for dialog create ").append(parentId).toString());
            return null;
        }
        String dialogId;
        synchronized(this) {
            // The id is built under the lock so that concurrent launches never share a suffix.
            dialogId = new StringBuffer("dialog-").append(DialogIndex++).toString();
        }
        // The new dialog becomes a child of parentCp, and both ids are stored so getWindowFromId
        // and later dialogs can walk back to the owning frame.
        dialog = new AwxLayoutDialog(parentCp, dialogId, null, parentBean);
        ((AwxObject)dialog).setConsoleParameter("windowID", dialog.fullName());
        ((AwxObject)dialog).setConsoleParameter("parentWindowID", parentCp.fullName());
        return dialog;
    }//end createDialogInstance()


    /**
     * Create an AWX window.
     */
    public AwxLayoutFrame createFrameInstance() {
        // Frames are children of the session itself, so they have no parentWindowID and they end
        // every dialog chain.
        String frameId;
        synchronized(this) {
            frameId = new StringBuffer("frame-").append(FrameIndex++).toString();
        }
        // The frame's full name is recorded as its windowID, so dialogs launched from it can name
        // it as their parent.
        AwxLayoutFrame frame = new AwxLayoutFrame(this, frameId, null);
        ((AwxObject)frame).setConsoleParameter("windowID", frame.fullName());
        return frame;
    }//end createFrameInstance()

    /**
     * Create an address space browser.
     * @param initialDomainName the name of the initial domain
     * @param initialUrl the optional initial location
     * @param isEmpty true when no domains are configured
     */
    public void createNavigationalConsole(String initialDomainName, String initialUrl, boolean isEmpty) {
        // Each call makes a new console and replaces awxNavigatorFrame, so the session-wide
        // parameters follow the newest console.
        String frameId;
        synchronized(this) {
            frameId = new StringBuffer("console-").append(ConsoleIndex++).toString();
        }
        awxNavigatorFrame = new CmNavigatorConsole(this, frameId);
        ((AwxObject)awxNavigatorFrame).setConsoleParameter("windowID", awxNavigatorFrame.fullName());
        // The domain information has to be set before initConsole.
        awxNavigatorFrame.setInitialDomainInfo(initialDomainName, initialUrl, isEmpty);
        awxNavigatorFrame.initConsole();
    }//end createNavigationalConsole()

    /**
     * Create an address space browser on the domain of a window (File > New Window).
     * @param windowId the window identification string
     */
    public void createNavigationalConsole(String windowId) {
        // Opens the new console on the same node as the given window, read from its encoded
        // "mainNavPath" parameter; a missing or undecodable path falls back to a console with no
        // initial domain.
        String encoded = ((AwxObject)locate(windowId, true)).getConsoleParameter("mainNavPath");
        CmTopologyPath path = (encoded == null) ? null : CmTopologyPath.decode(encoded);
        if (path == null) {
            createNavigationalConsole(null, null, false);
        } else {
            createNavigationalConsole(path.getNodeName(), path.getNodeUrl(), false);
        }
    }//end createNavigationalConsole()

    /**
     * domain deleted
     * @param domainName domain name
     */
    public void domainDeleted(String domainName) {
        // Only direct children that are navigator consoles are told; other windows are skipped.
        Vector inf = this.inferiors();
        for (int i = 0; i < inf.size(); i++) {
            Object object = inf.elementAt(i);
            if (object instanceof CmNavigatorConsole) {
                ((CmNavigatorConsole)object).domainDeleted(domainName);
            }
        }
    }//end domainDeleted()

    /**
     * Exit the session.
     */
    public void exitSession() {
        // Disconnects from the server first and then ends the process with status 0; this needs
        // postInitialize to have set ClientStub.
        ClientStub.getClientAPIInstance().disconnect();
        System.exit(0);
    }//end exitSession()

    /**
     * Returns a session parameter.
     * @param paramName the parameter name
     */
    public String getConsoleParameter(String paramName) {
        String ans = null;
        // Returns null while no navigator console exists.
        if (awxNavigatorFrame != null) {
            ans = ((AwxObject)awxNavigatorFrame).getConsoleParameter(paramName);
        }
        return ans;
    }//end getConsoleParameter()

    /**
     * Accessor for session.
     */
    public static CmConsoleSession getInstance() {
        return session;
    }//end getInstance()

    /**
     * Provide MDR family commands.
     */
    public static SMFamilyCommands getMDRModuleCommands() {
        // Builds four command labels, translated for the current locale, whose positions line up
        // with the four specs below.
        String[] localCommandLabels = new String[4];
        String[] globalCommandSpecs = new String[4];
        localCommandLabels[0] =
            UcInternationalizer.translateKey("com.sun.symon.base.console.ConsoleGeneric:modules.load");
        localCommandLabels[1] =
            UcInternationalizer.translateKey("com.sun.symon.base.console.ConsoleGeneric:modules.unload");
        localCommandLabels[2] =
            UcInternationalizer.translateKey("com.sun.symon.base.console.ConsoleGeneric:modules.enable");
        localCommandLabels[3] =
            UcInternationalizer.translateKey("com.sun.symon.base.console.ConsoleGeneric:modules.disable");
        // Each spec names receiveModuleOperation with its windowId, targetUrl, taskWindow and
        // taskName arguments in that order; the %-tokens are left as written here.
        globalCommandSpecs[0] = "receiveModuleOperation %windowID %targetUrl %taskWindow load";
        globalCommandSpecs[1] = "receiveModuleOperation %windowID %targetUrl %taskWindow unload";
        globalCommandSpecs[2] = "receiveModuleOperation %windowID %targetUrl %taskWindow enable";
        globalCommandSpecs[3] = "receiveModuleOperation %windowID %targetUrl %taskWindow disable";

        // Labels and specs go in as the second and third constructor arguments; the remaining
        // slots are null.
        SMFamilyCommands fc = new SMFamilyCommands(null, localCommandLabels, globalCommandSpecs,
                                                   null, null);
        return fc;
    }//end getMDRModuleCommands()

    /**
     * Return the top-level frame.
     */
    public JFrame getMainWindowFrame() {
        // Returns null until a navigator console has been created.
        JFrame frame = null;
        if (awxNavigatorFrame != null) {
            frame = (JFrame)((BcPod)awxNavigatorFrame).getBean();
        }
        return frame;
    }//end getMainWindowFrame()

    /**
     * Return the top-level frame which contains a specified window.
     * @param windowId the window identification string
     */
    public Frame getWindowFromId(String windowId) {
        // A null id returns null without a lookup.
        if (windowId == null) {
            return null;
        }
        try {
            AwxComponent cp = (AwxComponent)locate(windowId, true);
            // A frame id maps directly to its own bean.
            if (cp instanceof AwxLayoutFrame) {
                return (Frame)((AwxLayoutFrame)cp).getBean();
            }
            if (cp instanceof AwxLayoutDialog) {
                cp = (AwxLayoutDialog)cp;
                // Walks the parentWindowID chain as createDialogInstance does, so a nested dialog
                // resolves to the frame that owns the chain.
                while (cp instanceof AwxLayoutDialog) {
                    windowId = ((AwxObject)cp).getConsoleParameter("parentWindowID");
                    cp = (AwxComponent)locate((String)windowId, true);
                }
                return (Frame)((AwxLayoutFrame)cp).getBean();
            }
            // Other component kinds give null, and so does any failure during the walk, such as a
            // missing parent or a chain that does not end on a frame.
            return null;
        } catch (Exception e) {
            return null;
        }
    }//end getWindowFromId()

    /**
     * Launch an application.
     * @param args the application specification
     */
    public void launchApp(String[] args) {
        // args[0] is the window used as context, args[1] is the class name, and any further
        // elements are passed on to the application.
        if (args.length < 2) {
            UcDDL.logErrorMessage("Insufficient arguments for launching application.");
            return;
        }
        //
        // extract structural context
        //
        AwxComponent comp = (AwxComponent)locate(args[0], true);
        if( comp == null) {
            UcDDL.logErrorMessage("cannot resolve %_self for launchApp command");
            return;
        }
        //
        // create params arg array
        //
        String[] params = new String[args.length - 2];
        for (int i = 2; i < args.length; i++) {
            params[i - 2] = args[i];
        }
        try {
            //
            // load the class
            //
            Class objClass = BsRMIClassLoader.getClassLoader(
                                 SMConsoleContext.getInstance().getAPIHandle().getHandle())
                                 .loadClass(args[1],true);
            //
            // try to instantiate console class
            //
            boolean tryGeneric = false;
            try {
                // Needs a public no-argument constructor; otherwise the exception sends control to
                // the main() fallback.
                Object instance = objClass.newInstance();
                // Modular applications get the agent host, port, node name, target URL and
                // arguments from the context window before init runs.
                if (instance instanceof SMModApp) {
                    //
                    // This is a Modular Application class; initialize it
                    // with the console context.
                    //
                    SMModApp modApp = (SMModApp)instance;
                    modApp.setRawDataRequestHandle(SMConsoleContext.getInstance().getAPIHandle());
                    // A missing or non-numeric "agentPort" throws NumberFormatException here,
                    // which also switches to the main() fallback.
                    modApp.setAgentPort(Integer.parseInt(comp.getConsoleParameter("agentPort")));
                    modApp.setAgentHost(comp.getConsoleParameter("agentHost"));
                    modApp.setAgentName(comp.getConsoleParameter("nodeName"));
                    modApp.setUrlContext(new SMUrlContext(comp.getConsoleParameter("targetUrl")));
                    modApp.setArguments(params);
                    // init is called last, after every setter has run.
                    modApp.init();
                } else {
                        tryGeneric = true;
                    }
                } catch (Exception e) {
                        // Any failure, including one thrown by the setters or by init, falls
                        // through to the main() attempt.
                        tryGeneric = true;
                }

                if (tryGeneric) {
                    //
                    // Fall back to a main() taking the arguments list.
                    //
                    try {
                        Class[] argType = new Class[1];
                        argType[0] = params.getClass();
                        // Only a main taking a String array and declared on the class itself is
                        // found.
                        Method execObj = objClass.getDeclaredMethod("main",argType);
                            Object[] methodArgs = new Object[1];
                            // The array is wrapped in an Object[] so that it reaches main as its
                            // single argument instead of being spread out as several arguments.
                            methodArgs[0] = params;
                            execObj.invoke(objClass,methodArgs);
                    } catch (Exception e ) {
                        //
                        // ignored: the class follows neither convention
                        //
                    }
            }
        } catch (Exception e) {
            // Reached when the class itself cannot be loaded; the exception message is logged.
            UcDDL.logErrorMessage(
                new StringBuffer("could not load class:").append(e.getMessage()).toString());
        }
    }//end launchApp()

    /**
     * Launch a dialog window.
     * @param args the window specification
     */
    public void launchDialog(String[] args) {
        // Plain launches keep the given window as the dialog's parent.
        launchDialog(args, false);
    }//end launchDialog()

    /**
     * Launch a dialog window.
     * @param args the window specification
     * @param overParent indicates if dialog positions itself over parent
     */
    private void launchDialog(String[] args, boolean overParent) {
        // args[0] is the parent window id and args[1] onward is the window specification passed to
        // the loader.
        if (args.length < 2) {
            UcDDL.logErrorMessage("Insufficient arguments for launchDialog.");
            return;
        }
        // A null dialog means the parent could not be resolved, and that has already been logged.
        AwxLayoutDialog dialog = createDialogInstance(args[0], overParent);
        if (dialog == null) {
            return;
        }
        // Loading runs on its own "window-loader" thread so the caller returns at once; the null
        // key marks this as a non-unique window.
        CmWindowLoader thread = new CmWindowLoader(this, dialog, args, null);
        (new Thread(thread, "window-loader")).start();
    }//end launchDialog()

    /**
     * Launch a dialog window centered over its parent frame.
     * @param args the window specification
     */
    public void launchDialogOnParent(String[] args) {
        // Same as launchDialog, except the dialog takes the parent's first ancestor as its logical
        // parent when the parent is itself a dialog.
        launchDialog(args, true);
    }//end launchDialogOnParent()

    /**
     * Launch an AWX frame.
     * @param args the window specification
     */
    public void launchFrame(String[] args) {
        // args[0] is the requesting window and args[1] onward is the specification handed to the
        // loader.
        if (args.length < 2) {
            UcDDL.logErrorMessage("Insufficient arguments for launchFrame.");
            return;
        }
        // The frame is created as a direct child of the session, whichever window asked for it.
        AwxLayoutFrame frame = createFrameInstance();
        if (frame == null) {
            return;
        }
        // Background loading as in launchDialog; the key is null because this frame is not unique.
        CmWindowLoader thread = new CmWindowLoader(this, frame, args, null);
        (new Thread(thread, "window-loader")).start();
    }//end launchFrame()

    /**
     * Launch the help system.
     * @param targetUrl the help target
     */
    public void launchHelp(String targetUrl) {
        // Goes through the static session reference, and expects the "~helpmanager" object's bean
        // to be an SMHelpBrowser.
        SMHelpBrowser browser =
            (SMHelpBrowser)((AwxObject)session.locate("~helpmanager", true)).getBean();
        //
        // call the browser init to prep it and
        // force it to initialize with the starting target
        //
        browser.init(targetUrl);
    }//end launchHelp()

    /**
     * Launch a unique dialog window.
     * @param args the window specification
     */
    public void launchUniqueDialog(String[] args) {
        // Keeps the given window as the parent of the dialog.
        launchUniqueDialog(args, false);
    }//end launchUniqueDialog()

    /**
     * Launch a unique dialog window.
     * @param args the window specification
     * @param overParent indicates if dialog positions itself over parent
     */
    private void launchUniqueDialog(String[] args, boolean overParent) {
        // Same arguments as launchDialog; the first element must be the parent window id.
        if (args.length < 2) {
            UcDDL.logErrorMessage("Insufficient arguments for launchDialog.");
            return;
        }
        // With overParent, a dialog parent is replaced by its own parentWindowID (a single step),
        // so the key names that ancestor; a missing value is treated as an error and the launch
        // stops.
        String parentId = args[0];
        if (overParent) {
            AwxComponent parentCp = null;
            try {
                parentCp = (AwxComponent)locate(parentId, true);
                if (parentCp instanceof AwxLayoutDialog) {
                    parentId = parentCp.getConsoleParameter("parentWindowID");
                    if (parentId == null) throw new Exception();
                }
            } catch (Exception e) {
                UcDDL.logErrorMessage(
                    new StringBuffer("Invalid parent frame for dialog create ").append(parentId).toString());
                return;
            }
        }
        // Key format "dialog:parent:spec...". For example {"frame-1", ".templates.x", "a=1",
        // "!b=2"} gives "dialog:frame-1:.templates.x:a=1"; arguments starting with '!' leave the
        // identity unchanged and are applied again on re-show.
        StringBuffer keyBuffer = new StringBuffer("dialog");
        keyBuffer.append(":");
        keyBuffer.append(parentId);
        for (int i = 1; i < args.length; i++) {
            if (args[i].charAt(0) != '!') {
                keyBuffer.append(":");
                keyBuffer.append(args[i]);
            }
        }
        UcDDL.logDebugMessage(
            new StringBuffer("Unique dialog key ").append(keyBuffer).toString());
        String key = keyBuffer.toString();
        try {
            // Checking and reserving happen under one lock, so two simultaneous requests with the
            // same key cannot both create a window.
            synchronized(this) {
                if (UniqueWindows.containsKey(key)) {
                    Object obj = UniqueWindows.get(key);
                    // A nullObj value means the window is still loading, so nothing is shown and
                    // only launchComplete is sent.
                    if (obj != nullObj) {
                        AwxComponent cp = (AwxComponent)obj;
                        // Brings the existing window forward, then applies the '!' arguments to
                        // it.
                        Window winBean = (Window)((BcPod)cp).getBean();
                        winBean.show();
                        // Starts at index 2 because args[1] is the template. "!mode=edit" sets
                        // parameter "mode" to "edit", "!mode=" sets it to "", and "!mode" with no
                        // '=' is logged and skipped.
                        for (int i = 2; i < args.length; i++) {
                            String arg = args[i];
                            if (arg.charAt(0) == '!') {
                                int index = arg.indexOf('=');
                                if (index < 0) {
                                    UcDDL.logErrorMessage(
                                        new StringBuffer("Invalid window parameter ").append(arg).toString());
                                } else {
                                    String param = arg.substring(1, index);
                                    String value = "";
                                    if (index < arg.length() - 1) {
                                        value = arg.substring(index + 1);
                                    }
                                    ((AwxObject)cp).setConsoleParameter(param, value);
                                }
                            }
                        }
                        ((AwxObject)cp).triggerService("reshow");
                    }
                    // The requesting window is told the launch is complete even though no new
                    // window was created.
                    AwxObject.triggerService(this, args[0], "launchComplete", null);
                    return;
                }
                // Reserves the key before the dialog exists, so requests that arrive while it
                // loads find the reservation.
                UniqueWindows.put(key, nullObj);
            }
        } catch (Exception e) {
                // On an unexpected error the code continues and builds a new dialog.
                e.printStackTrace();
                UcDDL.logErrorMessage("Error re-opening unique dialog instance.");
        }
        // Receives args[0] and not the resolved parentId; createDialogInstance performs its own
        // overParent walk.
        AwxLayoutDialog dialog = createDialogInstance(args[0], overParent);
        if (dialog == null) {
            // Releases the reservation so a later launch with the same key can try again.
            UniqueWindows.remove(key);
            return;
        }
        // Stores the key on the dialog itself so closeWindow can release it.
        dialog.define("internal", "uniqueWindowKey", key);
        // The loader receives the key, which makes this a unique window.
        CmWindowLoader thread = new CmWindowLoader(this, dialog, args, key);
        (new Thread(thread, "window-loader")).start();
    }//end launchUniqueDialog()

    /**
     * Launch a unique dialog window centered over its parent frame.
     * @param args the window specification
     */
    public void launchUniqueDialogOnParent(String[] args) {
        // Unique variant that uses the parent's ancestor when the parent is itself a dialog.
        launchUniqueDialog(args, true);
    }//end launchUniqueDialogOnParent()

    /**
     * Launch a unique frame.
     * @param args the window specification
     */
    public void launchUniqueFrame(String[] args) {
        // args[0] is the requesting window and args[1] is the template.
        if (args.length < 2) {
            UcDDL.logErrorMessage("Insufficient arguments for launchUniqueFrame.");
            return;
        }
        // No parent id goes into frame keys, so one unique frame serves the whole session. For
        // example {"frame-2", ".templates.tools.probeView", "probeUrl=u", "probeArgs=a"} gives
        // "frame:.templates.tools.probeView:probeUrl=u:probeArgs=a".
        StringBuffer keyBuffer = new StringBuffer("frame");
        for (int i = 1; i < args.length; i++) {
            if (args[i].charAt(0) != '!') {
                keyBuffer.append(":");
                keyBuffer.append(args[i]);
            }
        }
        UcDDL.logDebugMessage(
            new StringBuffer("Unique frame key ").append(keyBuffer).toString());
        String key = keyBuffer.toString();
        try {
            synchronized(this) {
                // Checking and reserving happen under one lock, as in launchUniqueDialog.
                if (UniqueWindows.containsKey(key)) {
                    Object obj = UniqueWindows.get(key);
                    if (obj != nullObj) {
                        AwxComponent cp = (AwxComponent)obj;
                        // An iconified frame is restored to its normal state before it is shown
                        // again.
                        if ((cp instanceof AwxLayoutFrame) && ((AwxLayoutFrame)cp).getIsIconic()) {
                            ((Frame)((BcPod)cp).getBean()).setState(Frame.NORMAL);
                        }
                        Window winBean = (Window)((BcPod)cp).getBean();
                        winBean.show();
                        // Applies the "!name=value" arguments to the existing frame, following the
                        // same rules as for dialogs.
                        for (int i = 2; i < args.length; i++) {
                            String arg = args[i];
                            if (arg.charAt(0) == '!') {
                                int index = arg.indexOf('=');
                                if (index < 0) {
                                    UcDDL.logErrorMessage(
                                        new StringBuffer("Invalid window parameter ").append(arg).toString());
                                } else {
                                    String param = arg.substring(1, index);
                                    String value = "";
                                    if (index < arg.length() - 1) {
                                        value = arg.substring(index + 1);
                                    }
                                    ((AwxObject)cp).setConsoleParameter(param, value);
                                }
                            }
                        }
                        ((AwxObject)cp).triggerService("reshow");
                    }
                    // The requesting window gets launchComplete whether the frame was re-shown or
                    // is still loading.
                    AwxObject.triggerService(this, args[0], "launchComplete", null);
                    return;
                }
                // Placeholder reservation that registerKeyedWindow replaces once the frame exists.
                UniqueWindows.put(key, nullObj);
            }
        } catch (Exception e) {
                e.printStackTrace();
                UcDDL.logErrorMessage("Error re-opening unique frame instance.");
        }
        AwxLayoutFrame frame = createFrameInstance();
        if (frame == null) {
            // Releases the reservation if the frame could not be created.
            UniqueWindows.remove(key);
            return;
        }
        // Lets closeWindow find and free this frame's table entry.
        frame.define("internal", "uniqueWindowKey", key);
        CmWindowLoader thread = new CmWindowLoader(this, frame, args, key);
        (new Thread(thread, "window-loader")).start();
    }//end launchUniqueFrame()

    /**
     * Navigate to a path based upon its named identification.
     * @param domainName the domain name
     * @param pathName the path identification string
     */
    public void navigateToPathByName(String domainName, String pathName) {
        // Does nothing while no navigator console exists.
        if (awxNavigatorFrame != null) {
            awxNavigatorFrame.navigateToPathByName(domainName, pathName);
        }
    }//end navigateToPathByName()

    /**
     * Register a new path.
     * @param pathName the path identification string
     * @param path the CmTopologyPath instance
     */
    public static String pathRegister(String pathName, CmTopologyPath path) {
        // A null name gets a generated one, for example "path-1" on the first such call; a given
        // name overwrites any path already stored under it.
        if (pathName == null) {
            pathName = new StringBuffer("path-").append(pathIndex++).toString();
        }
        pathTable.put(pathName, path);
        return pathName;
    }//end pathRegister()

    /**
     * Remove a path.
     * @param pathName the path identification string
     */
    public static void pathRemove(String pathName) {
        // Removing a name that is not registered has no effect.
        pathTable.remove(pathName);
    }//end pathRemove()

    /**
     * Retrieve a registered path.
     * @param pathName the path identification string
     * @param remove true when path is to be removed
     */
    public static CmTopologyPath pathRetrieve(String pathName, boolean remove) {
        CmTopologyPath path = null;
        // Gives null for an unknown name; when remove is true the entry is dropped, so it can be
        // retrieved only once.
        path = (CmTopologyPath)pathTable.get(pathName);
        if (remove && (path != null)) {
            pathTable.remove(pathName);
        }
        return path;
    }//end pathRetrieve()


    /**
     * post activate.
     */
    public void postActivate() {
        SMUserDomainRequest userDomainRequest;
        SMUserDomainData defaultDomainInfo = null;
        SMUserDomainData[] configuredDomains = null;
        int exceptionCount;

        // Sets ClientStub, which the request below depends on.
        this.postInitialize();
        userDomainRequest = new SMUserDomainRequest(ClientStub.getClientAPIInstance());
        exceptionCount = 0;
        // Both domain queries must succeed in the same pass. SMAPIException failures are counted,
        // and the first two retry silently; on the third the user is asked, a return of 0 resets
        // the count for three more tries, and any other answer exits with status 1.
        while (true) {
            try {
                defaultDomainInfo = userDomainRequest.getDefaultDomainInfo();
                configuredDomains = userDomainRequest.getAllConfiguredDomains();
                break;
            } catch (SMAPIException e) {
                exceptionCount++;
                if (exceptionCount > 2) {
                    if (UcDialog.showOkCancel(UcInternationalizer.translateKey(
                        "base.console.ConsoleGeneric:standard.serverNotReady")) != 0) {
                        System.exit(1);
                    }
                    exceptionCount = 0;
                }
            }
        }
        // With no configured domains the console opens in its empty state; otherwise it opens on
        // the default domain if there is one, or on no domain.
        if (configuredDomains == null || configuredDomains.length == 0) {
            createNavigationalConsole(null, null, true);
        } else {
            if (defaultDomainInfo == null) {
                createNavigationalConsole(null, null, false);
            }
            else {
                createNavigationalConsole(defaultDomainInfo.getDomainName(),
                                          defaultDomainInfo.getDomainRootUrl(),
                                          false);
            }
        }
    }//end postActivate()

    /**
     * Complete initialization.
     */
    public void postInitialize() {
        //
        // locate the client API stub for future use
        //
        try {
            // Looks up the client stub service in the object tree; a failure is only logged here.
            ClientStub = (CsClientAPIStub)locate(".services.client", false);
        } catch (Exception excp) {
            UcDDL.logErrorMessage("CmConsoleSession: Error obtaining client API stub.");
        }
        // Initializes the alarm status details through the client API once the stub is available.
        SMAlarmStatusRequest.initializeStatusDetails(ClientStub.getClientAPIInstance());
    }//end postInitialize()

    /**
     * Print a frame.
     * @param windowId the window identification string
     */
    public void printWindow(String windowId) {
        PrintJob printJob = null;
        Graphics g = null;
        Frame f = null;
        try {
            // The cast to AwxLayoutFrame makes dialogs and unknown ids fail, and they are reported
            // as invalid.
            f = (Frame)((AwxLayoutFrame)locate(windowId, true)).getBean();
        } catch (Exception e) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid frame for printing ").append(windowId).toString());
            return;
        }
        if (f == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Unrealized frame for printing ").append(windowId).toString());
            return;
        }
        String title =
            UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.print.title");
        // In AWT getPrintJob returns null when the user cancels the print dialog, and in that case
        // nothing is printed.
        printJob = f.getToolkit().getPrintJob(f, title, null);
        if (printJob != null) {
            g = printJob.getGraphics();
            if (g != null) {
                // Paints the frame and all its children into the page graphics, then releases the
                // graphics before ending the job.
                f.printAll(g);
                g.dispose();
            }
            printJob.end();
        }
    }//end printWindow()

    /**
     * Launch a frame containing a probe.
     * @param args the window specification
     */
    public void probeview(String[] args) {
        // args[0] is the requesting window, args[1] is the probe URL, and args[2] onward are the
        // probe arguments.
        if (args.length < 2) {
            UcDDL.logErrorMessage("No window/probe target URL specified.");
            return;
        }
        // Joins the probe arguments into a single list string using UcListUtil.
        StringBuffer keyBuffer = new StringBuffer();
        for (int i = 2; i < args.length; i++) {
            UcListUtil.appendElement(keyBuffer, args[i]);
        }
        // Opens a unique probe-view frame; since neither parameter starts with '!', the probe URL
        // and arguments are both part of the key, so an identical probe re-shows the same frame.
        launchUniqueFrame(
            new String[] {args[0],
                          ".templates.tools.probeView",
                          new StringBuffer("probeUrl=").append(args[1]).toString(),
                          new StringBuffer("probeArgs=").append(keyBuffer.toString()).toString()});
    }//end probeview()

    /**
     * Process context-based exclusions.
     * @param awxThis the instance for which menu exclusions are to be processed
     * @param curContext the current context
     */
    public static void processContextExclusions(AwxComponent awxThis, String curContext) {
        //
        // Note: There is an assumption here that no exclusions will ever occur
        // within another exclusion.
        //
        Vector infs = awxThis.inferiors();
        // Recurses depth-first through children before checking the child itself, so every
        // descendant is visited.
        int i;
        for (i = 0; i < infs.size(); i++) {
            if (infs.elementAt(i) instanceof AwxComponent) {
                AwxComponent nextComp = (AwxComponent)infs.elementAt(i);
                processContextExclusions(nextComp, curContext);
                //
                // check to see if this is an exclusion
                //
                if (nextComp.lookup("exclusion", "type","").equals("byContext")) {
                    Object nextComponent = ((BcPod)nextComp).getBean();
                    //
                    // Get the tokenized exclusion information.
                    // Do nothing if this object has an empty context exclusion list. We will assume
                    // that it is always enabled.
                    //
                    if (nextComponent != null && nextComponent instanceof Component) {
                        // Whitespace-separated list of context names that disable this component;
                        // when it is absent the component is left untouched.
                        String excpContext = nextComp.lookup("exclusion", "contextInfo",null);
                        if (excpContext != null) {
                            boolean enable = true;
                            String candidate;
                            if (curContext == null) {
                                curContext = "";
                            }
                            // Only tokens in the current context that start with '!' count, with
                            // the '!' stripped. For example curContext "a !b" and contextInfo "b
                            // c" disable the component because "b" matches; "a b" would enable it.
                            // StringTokenizer never yields empty tokens, so charAt(0) is safe.
                            StringTokenizer curTok = new StringTokenizer(curContext);
                            while (curTok.hasMoreTokens()) {
                                candidate = curTok.nextToken();
                                if (candidate.charAt(0) == '!') {
                                    candidate = candidate.substring(1);
                                    StringTokenizer nextTok = new StringTokenizer(excpContext);
                                    while (nextTok.hasMoreTokens()) {
                                        if (nextTok.nextToken().equals(candidate)) {
                                            enable = false;
                                        }
                                    }
                                }
                            }
                            ((Component)nextComponent).setEnabled(enable);
                        }
                    }
                }
            }
        }
    }//end processContextExclusions()

    /**
     * Process family exclusions.
     * @param awxThis the instance for which menu exclusions are to be processed
     * @param fc the family commands
     */
    public static void processFamilyExclusions(AwxComponent awxThis, SMFamilyCommands fc) {
        //
        // Note: There is an assumption here that no exclusion will ever occur
        // within another exclusion.
        //
        Vector infs = awxThis.inferiors();
        // Recurses into children first, as processContextExclusions does.
        AwxComponent nextComp;
        for (int i = 0; i < infs.size(); i++) {
            if (infs.elementAt(i) instanceof AwxComponent) {
                nextComp = (AwxComponent)infs.elementAt(i);
                processFamilyExclusions(nextComp, fc);
                // Only components marked "exclusion"/"type" = "byFamily" are changed.
                if (nextComp.lookup("exclusion", "type","").equals("byFamily")) {
                    Object nextObj = ((BcPod)nextComp).getBean();
                    if (nextObj == null) {
                        continue;
                    }
                    String menuLabel = null;
                    // Only button beans provide a label; other beans give a null label, and the
                    // else branch below disables them.
                    if (nextObj instanceof AbstractButton) {
                        menuLabel = ((AbstractButton)nextObj).getText();
                    }
                    //
                    // This is a top-level button. Get the text and find it in the list of
                    // commands. Enable it if present, disable it if not.
                    //
                    if (menuLabel != null && fc != null) {
                        // Local labels are searched first; global labels are searched only when no
                        // local label matched. The spec at the same index as the matching label is
                        // the command to bind.
                        String newSpec = null;
                        String[] localCmdLabels = fc.getLocalCommandLabels();
                        int t;
                        if (localCmdLabels != null) {
                            for (t = 0; t < localCmdLabels.length; t++ ) {
                                if (menuLabel.equals(localCmdLabels[t])) {
                                    newSpec = fc.getLocalCommandSpecs()[t];
                                    break;
                                }
                            }
                        }
                        String[] globalCmdLabels = fc.getGlobalCommandLabels();
                        if (globalCmdLabels != null && newSpec == null) {
                            for (t = 0; t < globalCmdLabels.length; t++ ) {
                                if (menuLabel.equals(globalCmdLabels[t])) {
                                    newSpec = fc.getGlobalCommandSpecs()[t];
                                    break;
                                }
                            }
                        }
                        // A label that matches no command disables the component.
                        if (newSpec == null) {
                            ((Component)nextObj).setEnabled(false);
                        } else {
                            ((Component)nextObj).setEnabled(true);
                            // "cmdInfo" is either "container:name" or a bare name that defaults to
                            // the "value" container; for example "action:cmd" defines the spec
                            // under ("action", "cmd").
                            String commandRef = nextComp.lookup("exclusion", "cmdInfo",null);
                            if (commandRef != null) {
                                String commandContainer = "value";
                                String commandName = commandRef;
                                int cSep = commandRef.indexOf(":");
                                if (cSep >= 0) {
                                    commandContainer = commandRef.substring(0,cSep);
                                    commandName = commandRef.substring(cSep+1);
                                }
                                nextComp.define(commandContainer, commandName, newSpec);
                            }
                        }
                    } else if (nextObj instanceof Component) {
                        ((Component)nextObj).setEnabled(false);
                    }
                }
            }
        }
    }//end processFamilyExclusions()

    /**
     * Post a dialog for exiting the console.
     * @param windowId the window identification string
     */
    public void queryExit(String windowId) {
        // Restores an iconified frame first, so the exit dialog appears over a visible window.
        BcPod cp = (AwxComponent)locate(windowId, true);
        if (cp!= null && cp instanceof AwxLayoutFrame
        &&  ((AwxLayoutFrame)cp).getIsIconic()) {
            ((Frame)cp.getBean()).setState(Frame.NORMAL);
        }
        // A unique dialog keyed on this window and the exit template, so repeated requests from
        // the same window re-show one dialog.
        launchUniqueDialog(
            new String[] {windowId, ".templates.tools.exitsession"});
    }//end queryExit()

    /**
     * Perform the current module operation.
     * @param windowId the window identification string
     * @param targetUrl the target URL
     * @param taskWindow the window in which operation is performed
     * @param taskName the operation name
     */
    public void receiveModuleOperation(String windowId, String targetUrl, String taskWindow, String taskName) {
        // The source window is resolved to its owning frame, since a dialog id walks up its parent
        // chain.
        Frame   f = getWindowFromId(windowId);
        Object obj;
        if (f == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid source window specification ").append(windowId).toString());
            return;
        }
        try {
            // Only task-window beans that implement CmModuleOperationInterface receive the
            // operation; other beans are silently skipped.
            AwxComponent cp = (AwxComponent)locate(taskWindow, true);
            obj = cp.getBean();
            if (obj instanceof CmModuleOperationInterface)
                ((CmModuleOperationInterface)obj).executeModuleOperation(f, windowId, targetUrl, taskWindow, taskName);
        } catch (Exception e) {
            // Any lookup or execution failure is reported against the task window.
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid parent window specification ").append(taskWindow).toString());
            return;
        }
    }//end receiveModuleOperation()

    /**
     * Refresh all component objects.
     * @param xoThis the starting point
     */
    private void recursiveUIUpdate(XObjectBase xoThis) {
        // Only Swing beans are refreshed, by re-applying the current look and feel and then
        // revalidating them.
        if (xoThis instanceof AwxComponent) {
            AwxComponent cp = (AwxComponent)xoThis;
            if (cp.getBean() != null
            &&  cp.getBean() instanceof JComponent) {
                Component c = (Component)cp.getBean();
                SwingUtilities.updateComponentTreeUI(c);
                c.validate();
            }
        }
        // Every inferior is visited, including ones that are not components, so nested windows are
        // reached too.
        Vector inf = xoThis.inferiors();
        for (int i=0; i<inf.size(); i++) {
            recursiveUIUpdate((XObjectBase)inf.elementAt(i));
        }
        return;
    }//end recursiveUIUpdate()

    /**
     * Refresh the value for a URL.
     * @param windowId the window identification string
     * @param targetUrl the target URL
     */
    public void refreshUrlValue(String windowId, String targetUrl) {
        // The server result decides which message the window shows: the success key, or the
        // failure key together with the bell.
        SMManagedEntityRequest vci = new SMManagedEntityRequest(ClientStub.getClientAPIInstance());
        try {
            vci.sendRefreshRequest(targetUrl);
            AwxObject.triggerService(this, windowId, "message", new String[] {"base.console.ConsoleMessages:refresh.success"});
        } catch (Exception e) {
            UcDDL.logErrorMessage(new StringBuffer("Unable to refresh value for ").append(targetUrl).toString());
            AwxObject.triggerService(this, windowId, "messageBell", new String[] {"base.console.ConsoleMessages:refresh.fail"});
        }
    }//end refreshUrlValue()

    /**
     * Register a unique window.
     * @param key the hash lookup key
     * @param cp the unique window component
     */
    public synchronized void registerKeyedWindow(String key, AwxComponent cp) {
        // A non-null component only replaces a key that is already reserved; an unknown key is
        // ignored, so a reservation already freed by closeWindow is not brought back.
        if (cp != null) {
            if (UniqueWindows.containsKey(key)) {
                UniqueWindows.put(key, cp);
            }
        } else {
            // A null component releases the key, for example after a load fails.
            UniqueWindows.remove(key);
        }
    }//end registerKeyedWindow()

    /**
     * Request the current module operation.
     * @param parentWin the parent window
     * @param targetUrl the target URL
     * @param taskName the operation name
     * @param taskWindow the window in which operation is performed
     */
    public void requestModuleOperation(String parentWin, String targetUrl, String taskName, String taskWindow) {
        CmModuleController thread;
        int targetState;
        // The parent window has to resolve, otherwise the operation is logged and dropped.
        AwxComponent cp = (AwxComponent)locate(parentWin, true);
        if (cp == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid parent window specification ").append(parentWin).toString());
            return;
        }
        // Only enable, disable and unload are accepted here; any other name, "load" included, is
        // logged and rejected.
        if (taskName.compareTo("enable") == 0) {
            targetState = 2; // enabled
        } else if (taskName.compareTo("disable") == 0) {
            targetState = 1; // disabled
        } else if (taskName.compareTo("unload") == 0) {
            targetState = 3; // unloaded
        } else {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid module operation ").append(taskName).toString());
            return;
        }
        // The request runs on a separate "module-control" thread with a module request bound to
        // the client API.
        SMModuleRequest smr = new SMModuleRequest(ClientStub.getClientAPIInstance());
        thread = new CmModuleController(cp, targetUrl, targetState, smr, taskWindow);
        (new Thread(thread, "module-control")).start();
    }//end requestModuleOperation()

    /**
     * Request the current table row operation.
     * @param parentWin the parent window
     * @param targetUrl the target URL
     * @param taskName the operation name
     */
    public void requestTableRowOperation(String parentWin, String targetUrl, String taskName) {
        CmTableRowController thread;
        int targetState;
        AwxComponent cp = (AwxComponent)locate(parentWin, true);
        if (cp == null) {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid parent window specification ").append(parentWin).toString());
            return;
        }
        if (taskName.compareTo("enable") == 0) {
            targetState = 2; // enabled
        } else if (taskName.compareTo("disable") == 0) {
            targetState = 1; // disabled
        } else if (taskName.compareTo("unload") == 0) {
            targetState = 3; // destroyed
        } else {
            UcDDL.logErrorMessage(
                new StringBuffer("Invalid table row operation ").append(taskName).toString());
            return;
        }
        UcAgentURL ucURL = new UcAgentURL(targetUrl);
        String objId = ucURL.getFragmentValue();
        String tempUrl = new StringBuffer(String.valueOf(ucURL.getScheme())).append("://").append(ucURL.getHost()).
                         append(":").append(ucURL.getPort()).append("/").append(ucURL.getSubPath()).
                         toString();
        // Drops any '#' part left in the rebuilt string.
        int sharpPos = tempUrl.lastIndexOf("#");
        if (sharpPos >= 0) {
            tempUrl = tempUrl.substring(0, sharpPos);
        }
        int slashPos = tempUrl.lastIndexOf("/");
        String tableUrl = "";
        if (slashPos >= 0) {
            tableUrl = tempUrl.substring(slashPos);
            tempUrl = tempUrl.substring(0, slashPos);
        }
        // The row change runs on a separate "row-control" thread with a row status request bound
        // to the client API.
        SMRowStatusRequest smr = new SMRowStatusRequest(ClientStub.getClientAPIInstance());
        thread = new CmTableRowController(cp, tempUrl, tableUrl, objId, targetState, smr);
        (new Thread(thread, "row-control")).start();
    }//end requestTableRowOperation()

    /**
     * Set a session parameter.
     * @param paramName the parameter name
     * @param param the parameter value
     */
    public void setConsoleParameter(String paramName, String param) {
        // Ignored while no navigator console exists.
        if (awxNavigatorFrame != null) {
            ((AwxObject)awxNavigatorFrame).setConsoleParameter(paramName, param);
        }
    }//end setConsoleParameter()

    /**
     * Set look and feel.
     * @param param the new look and feel
     */
    public void setLookAndFeel(String param) {
        try {
            // If the look and feel cannot be set, the exception skips the tree refresh and is
            // logged.
            UIManager.setLookAndFeel(param);
            // Starts from the session root so every open window picks up the new look and feel.
            recursiveUIUpdate(this);
        } catch (Exception e) {
            UcDDL.logErrorMessage(
                new StringBuffer("Error updating look and feel to ").append(param).toString());
            return;
        }
          
    }//end setLookAndFeel()

    /**
     * Sound the bell.
     * @param ignore ignored
     */
    public void soundBell(String[] ignore) {
        // The argument array is not used; the beep comes from the default AWT toolkit.
        Toolkit.getDefaultToolkit().beep();
    }//end soundBell()

}//end CmConsoleSession
