/*
 * Wraps a GUI bean described by awx resources. activate reads the component class name, creates
 * and shows the bean reflectively, then hands over to configureComponent. That method optionally
 * registers this object as a service provider, applies the res properties and event subscriptions,
 * hooks this object up as a listener for each listed service, and attaches the bean to a parent
 * container and layout row. The listener callbacks then forward each GUI event to requestService
 * under a fixed service name, logging failures rather than throwing. The ParentContainer,
 * ParentLayout and ComponentRemoved fields are shared by destruct and the recursive remove/add
 * pair, so a subtree can be detached from its GUI parents and reattached later with the same
 * links.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class AwxComponent extends AwxObject implements ActionListener, FocusListener, WindowListener, DocumentListener {
    /**
     * Type codes reported by getAwxType; this class reports AWX_TYPE_COMPONENT.
     */
    public static final int AWX_TYPE_COMPONENT = 1;
    public static final int AWX_TYPE_LAYOUT_ROW = 2;
    public static final int AWX_TYPE_LAYOUT_SPACE = 3;
    public static final int AWX_TYPE_OTHER = 4;
    /**
     * Shared by all instances so initConverters registers the converters only once; AwxContainer
     * keeps its own flag of the same name for its extra converter.
     */
    private static boolean ConvInitialized = false;
    protected AwxLayoutConstraint LayoutConstraint = null;
    /**
     * Container that accepted this component in locateAddParent; used to unlink in destruct and
     * recursive removal, and to relink in recursive add.
     */
    protected AwxContainer ParentContainer = null;
    /**
     * Layout row this component was registered with; with addToSuperior false it can be set while
     * ParentContainer stays null.
     */
    protected AwxLayoutRow ParentLayout = null;
    /**
     * True while recursiveRemoveComponentInt has detached this component; destruct then skips
     * unlinking, and recursiveAddComponentInt reattaches only components carrying this mark.
     */
    private boolean ComponentRemoved = false;

    public AwxComponent() {
        super();
        // Each constructor runs the once-only converter registration, so it has happened before
        // any instance is activated.
        initConverters();
    }

    protected AwxComponent(XObjectBase xos, String tag, Vector attribs) {
        super(xos, tag, attribs);
        initConverters();
    }

    // ActionListener interface.
    public void actionPerformed(ActionEvent e) {
        // Events arriving while there is no bean are ignored; the same guard opens every
        // forwarding listener below.
        if (Bean == null) {
            return;
        }
        try {
            // Failures are logged, not propagated, so a failing handler never breaks AWT event
            // dispatch.
            requestService("action");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Action service request failed - ").append(ex).
                    toString());
        }
    }

    public void activate() {
        // Only the exact, case-sensitive value false skips creating the bean; a missing value or
        // any other text proceeds.
        String tmpString = lookup("awx", "createOnActivate", null);
        if ((tmpString != null) &&
                (tmpString.compareTo("false") == 0)) {
            return;
        }
        Class tmpClass;
        // The awx component resource names the bean class; each failure below logs, shows the
        // launch-error dialog and returns without configuring anything.
        String componentClass = lookup("awx", "component", null);
        if (componentClass == null) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Awx component is undefined").toString());
            informActivationError();
            return;
        }
        try {
            tmpClass = loadClassByName(componentClass);
        } catch (ClassNotFoundException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Unable to load awx class ").append(
                            componentClass).toString());
            informActivationError();
            return;
        }
        // A null result from loadClassByName is handled separately from ClassNotFoundException, so
        // both outcomes end in the same error path.
        if (tmpClass == null) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Invalid awx class ").append(componentClass).
                    toString());
            informActivationError();
            return;
        }
        try {
            // The class needs an accessible no-argument constructor; the Component cast both makes
            // the bean visible and rejects non-component classes through ClassCastException.
            Bean = tmpClass.newInstance();
            ((Component) Bean).setVisible(true);
        } catch (ClassCastException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append(
                            "] Specified bean is not a component").toString());
            informActivationError();
            return;
        } catch (Exception ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append(
                            "] Error instantiating awx component").toString(),
                    ex);
            informActivationError();
            return;
        }
        // true makes configuration also attach the new bean to its GUI parent.
        configureComponent(true);
    }

    // DocumentListener interface.
    public void changedUpdate(DocumentEvent e) {
        // All three DocumentListener callbacks request the single document service, so a handler
        // cannot tell insert, remove and attribute changes apart.
        if (Bean == null) {
            return;
        }
        try {
            requestService("document");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Document service request failed - ").append(ex).
                    toString());
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, which the catch (Exception) blocks
     * in configureComponent do not intercept.
     */
    static Class classForName(String name) {
        try {
            return (Class.forName(name));
        } catch (java.lang.ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    // Cached listener class objects used to look up the add methods.
    static Class classActionListener;
    static Class classFocusListener;
    static Class classWindowListener;

    /**
     * Applies resources to an existing Bean, so callers must create it first; addAtThisLevel false
     * leaves attaching to a parent to the caller.
     */
    public void configureComponent(boolean addAtThisLevel) {
        // Register the object so that it can act as a general service
        // provider.
        String tmpString = lookup("awx", "provideService", null);
        // Only provideService true, in any case, registers; a bean that is not an
        // AwxServiceManager is logged and configuration continues.
        if ((tmpString != null) &&
                tmpString.equalsIgnoreCase("true")) {
            try {
                ((AwxServiceManager) Bean).registerServiceProvider(this);
            } catch (ClassCastException ex) {
                UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                        append(
                                "] Bean class is not an AwxServiceManager extension").
                        toString());
            } catch (Exception ex) {
                UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                        append(
                                "] Error registering service provider reference - ").
                        append(ex).toString());
            }
        }

        setProperties("res");
        subscribeEvents("event");
        // The activate service is deferred to the end, so it runs only after listeners are
        // attached and the bean has been placed in its parent.
        boolean activateRequested = false;

        // Handle the service resources.
        String serviceParam = lookup("awx", "services", null);
        // services is a whitespace-separated list; for example "action focus activate" adds this
        // object as ActionListener and FocusListener, then requests activate at the end. Unknown
        // names are logged and skipped.
        if (serviceParam != null) {
            boolean makeAdapter;
            java.util.StringTokenizer tok = new java.util.StringTokenizer(
                    serviceParam);
            String service;
            // Reused on every iteration: parameterTypes holds the listener interface for the
            // addXxxListener lookup and arguments passes this object.
            Class[] parameterTypes = new Class[1];
            Object[] arguments = new Object[1];
            arguments[0] = this;
            while (tok.hasMoreTokens()) {
                makeAdapter = true;
                service = tok.nextToken();
                String action = null;
                if (service.compareTo("action") == 0) {
                    // The listener Class object is cached in a static field after the first lookup
                    // and reused afterwards.
                    if (classActionListener != null) {
                        parameterTypes[0] = classActionListener;
                    } else {
                        classActionListener =
                                parameterTypes[0] = classForName(
                                        "java.awt.event.ActionListener");
                    }
                    action = "addActionListener";
                } else if (service.compareTo("document") == 0) {
                    // document bypasses reflection and registers on the bean's current Document,
                    // so the bean must be a JTextComponent; any other bean is logged and skipped.
                    try {
                        ((JTextComponent) Bean).getDocument().
                                addDocumentListener(this);
                        makeAdapter = false;
                    } catch (Exception ex) {
                        UcDDL.logErrorMessage(new StringBuffer("[").append(
                                fullName()).append(
                                "] Improper awx service ").append(service).
                                toString());
                        continue;
                    }
                } else if (service.compareTo("focus") == 0) {
                    if (classFocusListener != null) {
                        parameterTypes[0] = classFocusListener;
                    } else {
                        classFocusListener =
                                parameterTypes[0] = classForName(
                                        "java.awt.event.FocusListener");
                    }
                    action = "addFocusListener";
                } else if (service.compareTo("window") == 0) {
                    if (classWindowListener != null) {
                        parameterTypes[0] = classWindowListener;
                    } else {
                        classWindowListener =
                                parameterTypes[0] = classForName(
                                        "java.awt.event.WindowListener");
                    }
                    action = "addWindowListener";
                } else {
                    // activate and destruct are accepted without attaching a listener; activate is
                    // only noted here and acted on after the loop.
                    if (service.compareTo("activate") == 0) {
                        activateRequested = true;
                        continue;
                    }
                    if (service.compareTo("destruct") == 0) {
                        continue;
                    }
                    UcDDL.logErrorMessage(new StringBuffer("[").append(
                            fullName()).append("] Unknown awx service ").
                            append(service).toString());
                    continue;
                }
                // Reflective registration; for example window performs
                // Bean.getClass().getMethod("addWindowListener",
                // WindowListener.class).invoke(Bean, this). getMethod finds only public methods,
                // and a bean without one logs "Improper awx service".
                if (makeAdapter) {
                    try {
                        Bean.getClass().getMethod(action, parameterTypes).
                                invoke(Bean, arguments);
                    } catch (Exception ex) {
                        UcDDL.logErrorMessage(new StringBuffer("[").append(
                                fullName()).append(
                                "] Improper awx service ").append(service).
                                toString());
                    }
                }
            }
        }
        if (addAtThisLevel) {
            locateAddParent(true);
        }
        // Send an 'activate' message to this component if requested.
        if (activateRequested) {
            try {
                requestService("activate");
            } catch (AwxServiceException ex) {
                UcDDL.logErrorMessage(new StringBuffer("[ ").append(
                        fullName()).append("] Activate service request ").
                        append("failed - ").append(ex).toString());
            }
        }
    }

    /**
     * Disables the bean, unlinks it from its container and layout row unless a recursive removal
     * already did, and drops both links before the superclass teardown.
     */
    public void destruct() {
        if (Bean != null) {
            // Menu items are left enabled during teardown; every other bean is disabled.
            if (!(Bean instanceof JMenuItem)) {
                ((Component) Bean).setEnabled(false);
            }
            // If this component has been recursively removed then do
            // nothing with container links.
            if (!ComponentRemoved) {
                if (ParentContainer != null) {
                    ParentContainer.removeChildComponent(this);
                }
                if (ParentLayout != null) {
                    ParentLayout.removeLayoutChildComponent(this);
                }
            }
            ParentContainer = null;
            ParentLayout = null;
        }
        super.destruct();
    }

    public void disable() {
        if (Bean != null) {
            ((Component) Bean).setEnabled(false);
        }
    }

    public void enable() {
        if (Bean != null) {
            ((Component) Bean).setEnabled(true);
        }
    }

    // FocusListener interface.
    public void focusGained(FocusEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("focusGained");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] FocusGained service request failed - ").append(
                            ex).toString());
        }
    }

    public void focusLost(FocusEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("focusLost");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] FocusLost service request failed - ").append(ex).
                    toString());
        }
    }

    public int getAwxType() {
        return (AWX_TYPE_COMPONENT);
    }

    public Dimension getMinimumSize() {
        // With no bean, all three size getters report 0 x 0 instead of failing on the cast.
        if (Bean == null) {
            return (new Dimension(0, 0));
        }
        return (((Component) Bean).getMinimumSize());
    }

    public Dimension getPreferredSize() {
        if (Bean == null) {
            return (new Dimension(0, 0));
        }
        return (((Component) Bean).getPreferredSize());
    }

    public Dimension getSize() {
        if (Bean == null) {
            return (new Dimension(0, 0));
        }
        return (((Component) Bean).getSize());
    }

    // Inform the user that the activation process failed.
    private void informActivationError() {
        // Uses the shared launch-failure message keys; the null parent means the dialog is not
        // tied to any window.
        JOptionPane.showMessageDialog(null, UcInternationalizer.translateKey(
                "base.client.console.SMToolLauncher:noLaunchMsg",
                false), UcInternationalizer.translateKey(
                "base.client.console.SMToolLauncher:noLaunchTitle", false),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Synchronized on the class so that concurrent constructors cannot register the converters
     * twice. The flag is set before registering, so a failure part-way through is not retried.
     */
    private static synchronized void initConverters() {
        // Ensure single initialization.
        if (ConvInitialized == false) {
            ConvInitialized = true;
            // Register common converters.
            BcPod.registerConverter("border", new AwxConvertBorder());
            // Both spellings of colour map to the same converter type, so either works in
            // resources.
            BcPod.registerConverter("color", new AwxConvertColour());
            BcPod.registerConverter("colour", new AwxConvertColour());
            BcPod.registerConverter("cursor", new AwxConvertCursor());
            BcPod.registerConverter("font", new AwxConvertFont());
            BcPod.registerConverter("iconimage", new AwxConvertIconImage());
            BcPod.registerConverter("swingconstant",
                    new AwxConvertSwingConstant());
            BcPod.registerConverter("textobject", new AwxConvertTextObject());
        }
    }

    // DocumentListener interface.
    public void insertUpdate(DocumentEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("document");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Document service request failed - ").append(ex).
                    toString());
        }
    }

    /**
     * Climbs from this object's awx parent resource, or from its superior when that resource is
     * absent, and at each step follows that ancestor's own parent resource the same way. With
     * addToSuperior false it only registers with the first AwxLayoutRow it finds. With true it
     * remembers the nearest AwxLayoutRow and climbs on to the first AwxContainer whose
     * addChildComponent succeeds, then registers with both.
     */
    public void locateAddParent(boolean addToSuperior) {
        XObjectBase logicalParent;
        XObjectBase lastLogical;
        AwxLayoutRow itlRegion = null;
        String logParName;
        try {
            // Determine the logical parent of this component.
            logicalParent = null;
            logParName = lookup("awx", "parent", null);
            if (logParName != null) {
                // Get the logical parent of this object.
                try {
                    // Lookup exceptions are swallowed and reported as an invalid parent just
                    // below.
                    logicalParent = locate(logParName, true);
                } catch (Exception ex) {
                }
                if (logicalParent == null) {
                    UcDDL.logErrorMessage(new StringBuffer("[").append(
                            fullName()).append("] Invalid parent specified - ").
                            append(logParName).toString());
                    return;
                }
            } else {
                logicalParent = superior();
            }
            // Walk up the logical tree to find the first layout row and
            // the first GUI container, then add this component to them.
            lastLogical = null;
            while (logicalParent != null) {
                if (itlRegion == null) {
                    try {
                        // Only the nearest layout row is used; once itlRegion is set, rows higher
                        // up are passed over.
                        itlRegion = (AwxLayoutRow) logicalParent;
                        if (!addToSuperior) {
                            itlRegion.addLayoutChildComponent(this);
                            ParentLayout = itlRegion;
                            return;
                        }
                    } catch (ClassCastException ex) {
                    }
                }
                if (addToSuperior) {
                    try {
                        AwxContainer tmpCont =
                                (AwxContainer) logicalParent;
                        // A container that returns false does not end the walk. For example, in
                        // the chain component, row, container A (refuses), container B, the
                        // component joins B and the row.
                        if (tmpCont.addChildComponent(this)) {
                            ParentContainer = tmpCont;
                            if (itlRegion != null) {
                                itlRegion.addLayoutChildComponent(this);
                                ParentLayout = itlRegion;
                            }
                            return;
                        }
                    } catch (ClassCastException ex) {
                    }
                }

                // Determine the next logical parent of this object.
                lastLogical = logicalParent;
                logParName = lastLogical.lookup("awx", "parent", null);
                if (logParName != null) {
                    // Get the next level up in the object tree.
                    logicalParent = locate(logParName, true);
                    if (logicalParent == null) {
                        UcDDL.logErrorMessage(new StringBuffer("[").append(
                                lastLogical.fullName()).
                                append("] Invalid parent specified - ").append(
                                        logParName).toString());
                        return;
                    }
                } else {
                    logicalParent = lastLogical.superior();
                }
            }
            // The loop exits without returning only when the ancestors run out, so reaching this
            // point means nothing accepted the component.
            if (logicalParent == null) {
                UcDDL.logErrorMessage(new StringBuffer("[").append(
                        fullName()).append("] No valid parent found").
                        toString());
            }
        } catch (Exception ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(
                    fullName()).append("] Error locating GUI parent - ").
                    append(ex).toString());
        }
    }

    public void recursiveAddComponent() {
        recursiveAddComponentInt(this);
    }

    /**
     * Children are re-added first, so each subtree is complete before its top bean is put back
     * into its own container.
     */
    private static void recursiveAddComponentInt(XObjectBase obj) {
        Vector inferiors = obj.inferiors();
        // Operate in a bottom-up fashion.
        for (int i = 0; i < inferiors.size(); i++) {
            recursiveAddComponentInt(
                    (XObjectBase) inferiors.elementAt(i));
        }
        try {
            // Nodes that are not AwxComponent fail this cast and are skipped, but their
            // descendants have already been handled above.
            AwxComponent awc = (AwxComponent) obj;
            // Only components marked removed are relinked, so repeated calls do not add twice; the
            // layout row is restored even when there is no bean.
            if (awc.ComponentRemoved) {
                if (awc.Bean != null) {
                    if (awc.ParentContainer != null) {
                        awc.ParentContainer.addChildComponent(awc);
                    }
                }
                if (awc.ParentLayout != null) {
                    awc.ParentLayout.addLayoutChildComponent(awc);
                }
            }
            awc.ComponentRemoved = false;
        } catch (ClassCastException ex) {
        }
    }

    public void recursiveRemoveComponent() {
        recursiveRemoveComponentInt(this);
    }

    /**
     * Mirror of the add: a parent is detached before its children, and the link fields are kept so
     * recursiveAddComponent can restore them.
     */
    private static void recursiveRemoveComponentInt(XObjectBase obj) {
        Vector inferiors;

        try {
            AwxComponent awc = (AwxComponent) obj;
            // The guard prevents a second removal; the mark is set even on nodes that had no links
            // to remove.
            if (!awc.ComponentRemoved) {
                if (awc.Bean != null) {
                    if (awc.ParentContainer != null) {
                        awc.ParentContainer.removeChildComponent(awc);
                    }
                }
                if (awc.ParentLayout != null) {
                    awc.ParentLayout.removeLayoutChildComponent(awc);
                }
            }
            awc.ComponentRemoved = true;
        } catch (ClassCastException ex) {
        }
        // Operate in a top-down fashion.
        inferiors = obj.inferiors();
        for (int i = 0; i < inferiors.size(); i++) {
            recursiveRemoveComponentInt(
                    (XObjectBase) inferiors.elementAt(i));
        }
    }

    // DocumentListener interface.
    public void removeUpdate(DocumentEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("document");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Document service request failed - ").append(ex).
                    toString());
        }
    }

    /**
     * Both steps act on the bean only, and do nothing before a bean exists.
     */
    public void setLayout(int x, int y, int width, int height) {
        if (Bean != null) {
            ((Component) Bean).setLocation(new Point(x, y));
            ((Component) Bean).setSize(width, height);
        }
    }

    public void setLocation(int x, int y) {
        if (Bean != null) {
            ((Component) Bean).setLocation(new Point(x, y));
        }
    }

    public void setSize(int width, int height) {
        if (Bean != null) {
            ((Component) Bean).setSize(width, height);
        }
    }

    // WindowListener interface.
    public void windowActivated(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowActivate");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window activate service request ").append("failed - ").
                    append(ex).toString());
        }
    }

    /**
     * The window-closed notification has no service; every other window callback forwards to its
     * own name, e.g. windowClosing to windowClose.
     */
    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowClose");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window close service request ").append("failed - ").
                    append(ex).toString());
        }
    }

    public void windowDeactivated(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowDeactivate");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window deactivate service request ").append("failed - ").
                    append(ex).toString());
        }
    }

    public void windowDeiconified(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowDeiconify");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window deiconify service request ").append("failed - ").
                    append(ex).toString());
        }
    }

    public void windowIconified(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowIconify");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window iconify service request ").append("failed - ").
                    append(ex).toString());
        }
    }

    public void windowOpened(WindowEvent e) {
        if (Bean == null) {
            return;
        }
        try {
            requestService("windowOpen");
        } catch (AwxServiceException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Window open service request ").append("failed - ").
                    append(ex).toString());
        }
    }
}
