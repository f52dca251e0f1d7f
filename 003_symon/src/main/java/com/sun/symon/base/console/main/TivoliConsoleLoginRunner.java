package com.sun.symon.base.console.main;

import com.sun.symon.apps.details.HostdetailsBean;
import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
* Runs the console process and tells the calling window panel when
* the startup is complete.
*/
public class TivoliConsoleLoginRunner extends Thread implements PropertyChangeListener {
	/**
	 * The bundle is loaded when the class initializes. A missing bundle makes the class itself
	 * fail to load.
	 */
	static ResourceBundle bundle_TCLR =
		ResourceBundle.getBundle("tivoli.launchDetail.TivoliConsoleLoginRunner");

	/**
	* Holds the connection thread's parent GUI
	*
	*/
    protected ConsoleLoginPanel Panel;
    private HostdetailsBean bean = null;

    /**
	* Sets the connection thread's parent GUI
	*
	* @param myPanel - the console application's main window callback
	*/
    public TivoliConsoleLoginRunner(TivoliConsoleLoginPanel myPanel) {
        super("stconsole-runner");
        Panel = myPanel;
    }

    /**
     * Called from the launchHDBean when the application is being
     * closed.  Not yet implemented.
     */
    public void beanExit() {
    }
    public void beanExit1() {
		System.exit(0);
    }
    /**
    * Writes a message to the screen depending upon the action that the
    * launchHD bean is doing.
    *
    * @param evt - tells what action launchHD is doing, and what message to display.
    */
    public void propertyChange(PropertyChangeEvent evt) {
        Object newValue = evt.getNewValue();
        String propName = evt.getPropertyName();
	    if (propName == "HostdetailsError") {
			if (newValue instanceof BsRMIBootstrapException) {
	        	// A bootstrap failure shows a message chosen by its reason code, and the buttons
	        	// are re-enabled so the user can retry.
	        	Panel.handleBootException((BsRMIBootstrapException) newValue);
	        	Panel.enableButtons(true);
			} else if (newValue == "ERROR_NO_TARGET") {
				Panel.showInvalidInfoDialog(bundle_TCLR.getString("Target_sys_invalid"));
				// A missing target ends the whole process after the localized dialog.
				System.exit(0);
	      	} else if (newValue instanceof Exception) {
	        	Exception e = (Exception)newValue;
	        	Panel.showInvalidInfoDialog(e.getMessage());
	        	Panel.enableButtons(true);
	        	// Only this branch puts the cursor back to the default one.
	        	Panel.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        	return;
	      	}
	      } else if (propName == "HostdetailsStatus") {
	      	if (newValue == "STATUS_CONNECTION_OK") {
	      		Panel.statusMesg.setText(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:connectok",true));
				Panel.statusBox.validate();
			} else if (newValue == "STATUS_AUTHENTICATION_OK") {
				Panel.statusMesg.setText(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:loginok",true));
				Panel.statusBox.validate();
			} else if (newValue == "STATUS_STARTUP_OK") {
				Panel.loadComplete();
				Object[] agrList = new Object[0];
				// After a successful startup, the exit action changes from beanExit, which does
				// nothing, to beanExit1, so closing the bean then exits the JVM.
				bean.setExitAction(this, "beanExit1", agrList);
			}
		}
    }

    /**
     * Main thread for the connection panel.  This thread uses the launchHD bean
     * to actually initialize the console.
     * <P>
     * A reference to a HostdetailsBean object is held for
     * later use when closing it down if needed.
     * Once the object is initialized with the host URL, remote port, the
     * detailed agent to be view, the login ID of the user, the password
     * of the user, and the panel's public key, then the
     * beanExit() method is set to be called should the bean need to exit.
     * Also, the console startup process is initiated through the method
     * doLaunchHostdetails().
     *
     * @see HostdetailsBean
     * @see TivoliConsoleLoginPanel
     */
    public void run() {
	    // The bean is assigned before this runner becomes a listener, so the startup branch of
	    // propertyChange finds it set.
	    bean = new HostdetailsBean();
        // The constructor accepts only a TivoliConsoleLoginPanel, so these casts hold.
        bean.init(((TivoliConsoleLoginPanel) Panel).remoteHost, ((TivoliConsoleLoginPanel) Panel).hostPort,
             ((TivoliConsoleLoginPanel) Panel).detailHost, Panel.loginIDTextfield.getText(),
              Panel.passwordField.getText(), Panel.publicKey);
        bean.addPropertyChangeListener(this);
        Object[] agrList = new Object[0];
        // The argument list is empty because beanExit takes no parameters.
        bean.setExitAction(this, "beanExit", agrList);
        try {
        	bean.doLaunchHostdetails();
        } catch (IllegalStateException x) {
        	// String.valueOf turns a null message into the text "null" before it is formatted. The
        	// process then exits.
        	System.out.println(MessageFormat.format(bundle_TCLR.getString("LaunchHDBean_Error"),new String[] {String.valueOf(x.getMessage())}));
			System.exit(0);
        }
    }
}
