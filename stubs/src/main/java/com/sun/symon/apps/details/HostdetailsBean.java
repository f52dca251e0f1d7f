/*
 * Stand-in for the SunMC host details launcher bean (com.sun.symon.apps.details), which the TNG
 * and Tivoli login panels drive: logs in to the SunMC server stand-in, checks that the server
 * knows the target host's agent and opens the console's own details window of that host,
 * reporting each step as a property change ("HostdetailsStatus" / "HostdetailsError").
 * Closing the details window calls the exit action.
 */
package com.sun.symon.apps.details;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class HostdetailsBean {

    /** The console's base x-file: its services and templates (the details window's among them). */
    private static final String CONSOLE_XFILE = "base-console_3_0_00_00.x";
    /** The template of the details window, as the console's own Details command opens it. */
    private static final String DETAILS_TEMPLATE = ".templates.details.host";
    /** The parts of the console the details window uses: the client API and the cut buffer. */
    private static final String[] PARTS = { ".services.client", ".buffer" };
    /** The port of a SunMC agent. */
    private static final int AGENT_PORT = 161;

    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private String host;
    private int port;
    private String detailHost;
    private String user;
    private String password;
    private String publicKey;
    private Object exitTarget;
    private String exitMethod;
    private Object[] exitArgs;

    public void init(String host, int port, String detailHost, String user, String password, String publicKey) {
        this.host = host;
        this.port = port;
        this.detailHost = detailHost;
        this.user = user;
        this.password = password;
        this.publicKey = publicKey;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    /** The method of target called (with args) when the details window closes. */
    public void setExitAction(Object target, String method, Object[] args) {
        exitTarget = target;
        exitMethod = method;
        exitArgs = args;
    }

    /**
     * Connects, logs in, checks the target host (an agent at its SunMC agent port) and opens its
     * details window. IllegalStateException before init.
     */
    public void doLaunchHostdetails() {
        if (host == null)
            throw new IllegalStateException("HostdetailsBean not initialized");
        try {
            BsRMIBootstrap bootstrap = new BsRMIBootstrap(host, port);
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_CONNECTION_OK");
            bootstrap.authenticate(user, password, publicKey, null, false);
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_AUTHENTICATION_OK");
            SMRawDataRequest request = new SMRawDataRequest(bootstrap.getServerConn());
            String agentUrl = "snmp://" + detailHost + ":" + AGENT_PORT + "/";
            try {
                request.isSunHost(agentUrl);    // a host without an agent the server knows fails
            } catch (SMAPIException e) {
                listeners.firePropertyChange("HostdetailsError", null, "ERROR_NO_TARGET");
                return;
            }
            openDetails(request, agentUrl).addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    exit();
                }
            });
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_STARTUP_OK");
        } catch (Exception e) {
            // a BsRMIBootstrapException (connection, login) or another failure
            listeners.firePropertyChange("HostdetailsError", null, e);
        }
    }

    /**
     * Builds the console's object tree from its base x-file and activates the parts the
     * details window uses, not the session's own start (its postActivate opens the navigator
     * window); the session then opens the details window of the agent as the console's Details
     * command does. Returns the window once it shows.
     */
    private Window openDetails(SMRawDataRequest request, String agentUrl) throws Exception {
        XRootObject root = (XRootObject) XObjectBase.createRoot();
        root.setProperty("ClientAPIInstance", request);
        root.importData(false, "value", CONSOLE_XFILE);
        for (int i = 0; i < PARTS.length; i++)
            root.locate(PARTS[i], false).recursiveActivate();
        XObjectBase session = root.locate(".session", false);
        invoke(session, "postInitialize", new Class[0], new Object[0]);
        String[] args = { ".session", DETAILS_TEMPLATE, "objectUrl=" + agentUrl,
            "agentHost=" + detailHost, "agentPort=" + AGENT_PORT, "nodeName=" + detailHost,
            "contextUrl=" + agentUrl };
        invoke(session, "launchUniqueFrame", new Class[] { String[].class }, new Object[] { args });
        // the session's window loader builds the window in its own thread
        for (int i = 0; i < 600; i++) {
            Vector windows = session.inferiors();
            for (int w = 0; w < windows.size(); w++) {
                Object o = windows.elementAt(w);
                if (o instanceof BcPod && ((BcPod) o).getBean() instanceof Window
                    && ((Window) ((BcPod) o).getBean()).isShowing())
                    return (Window) ((BcPod) o).getBean();
            }
            Thread.sleep(100);
        }
        throw new Exception("The details window of " + detailHost + " did not open.");
    }

    private static Object invoke(Object target, String method, Class[] types, Object[] args)
        throws Exception {
        try {
            return target.getClass().getMethod(method, types).invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof Exception)
                throw (Exception) e.getTargetException();
            throw e;
        }
    }

    private void exit() {
        if (exitTarget == null || exitMethod == null)
            return;
        Object[] args = exitArgs == null ? new Object[0] : exitArgs;
        try {
            Method[] methods = exitTarget.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(exitMethod)
                    && methods[i].getParameterTypes().length == args.length) {
                    // the runners are not public classes
                    methods[i].setAccessible(true);
                    methods[i].invoke(exitTarget, args);
                    return;
                }
            }
            throw new NoSuchMethodException(exitMethod);
        } catch (Exception e) {
            System.err.println("HostdetailsBean: exit action " + exitMethod + " failed: " + e);
        }
    }
}
