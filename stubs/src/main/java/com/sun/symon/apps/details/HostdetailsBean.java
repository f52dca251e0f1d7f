/*
 * Stand-in for the SunMC host details launcher bean (com.sun.symon.apps.details): logs in to the
 * SunMC server stand-in and starts the details console of one agent host, reporting each step as
 * a property change ("HostdetailsStatus" / "HostdetailsError").
 */
package com.sun.symon.apps.details;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;

public class HostdetailsBean {

    /** The base x-file of the details console. */
    private static final String DETAILS_XFILE = "base-hostdetails.x";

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

    /** The method of target called (with args) when the bean ends. */
    public void setExitAction(Object target, String method, Object[] args) {
        exitTarget = target;
        exitMethod = method;
        exitArgs = args;
    }

    /** Connects, logs in and starts the details console; IllegalStateException before init. */
    public void doLaunchHostdetails() {
        if (host == null)
            throw new IllegalStateException("HostdetailsBean not initialized");
        if (detailHost == null || detailHost.trim().length() == 0) {
            listeners.firePropertyChange("HostdetailsError", null, "ERROR_NO_TARGET");
            exit();
            return;
        }
        try {
            BsRMIBootstrap bootstrap = new BsRMIBootstrap(host, port);
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_CONNECTION_OK");
            bootstrap.authenticate(user, password, publicKey, null, false);
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_AUTHENTICATION_OK");
            bootstrap.launch(DETAILS_XFILE);
            listeners.firePropertyChange("HostdetailsStatus", null, "STATUS_STARTUP_OK");
        } catch (BsRMIBootstrapException e) {
            listeners.firePropertyChange("HostdetailsError", null, e);
            exit();
        }
    }

    private void exit() {
        if (exitTarget == null || exitMethod == null)
            return;
        try {
            Method m = exitTarget.getClass().getMethod(exitMethod, new Class[0]);
            m.invoke(exitTarget, exitArgs == null || exitArgs.length == 0 ? null : exitArgs);
        } catch (Exception e) {
            System.err.println("HostdetailsBean: exit action " + exitMethod + " failed: " + e);
        }
    }
}
