package com.sun.symon.base.console.main;

import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Panel in the TNGConsole that lets you log into 
 * the server. 
 *
 */
public class TNGConsoleLoginPanel extends ConsoleLoginPanel {

    //Both for the defaults and history support...
    String remoteHost;
    String remotePort;
    String detailHost;

    /**
     * Construct login panel populating it with the given defaults
     */
    public TNGConsoleLoginPanel(JFrame aFrame, String remHost, String remPort, String id, String detHost) {
	// The false is remoteAccess and the true is sessionLimitAccess, in the base constructor's
	// argument order.
	super(aFrame, false, id, true); 

        //Initialize the defaults.
        detailHost = detHost;
        remoteHost = remHost;
        remotePort = remPort;

	// Convert the remote port; an invalid port ends the program.
	try {
	    // A null port also raises NumberFormatException, so it too ends the program.
	    hostPort = Integer.parseInt(remotePort);
	} catch (NumberFormatException nfe) {
	    showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badport", true));
	    System.exit(0);
	}

    }

    /**
     * Build the actual GUI and wire in the listeners and
     * methods.
     */
    public void build() {
        // This panel has no host, port, help or options controls; host and port come only from the
        // constructor.
        super.createStatusBox();
        super.setTitle(); 
        super.layoutMainPanel();
        super.layoutButtons();
        super.addExitButton();
	// request focus on loginIDTextfield
	loginIDTextfield.requestFocus();
    }

    /**
     * Login and exit are the only buttons this panel has to toggle.
     */
    protected void enableButtons(boolean state) {
        loginButt.setEnabled(state);
        exitButt.setEnabled(state);
    }

    protected void handleBootException(BsRMIBootstrapException e) {
        String reasonKey = null;
        // Focus moves to the login ID only for login-related reasons; for 1 to 4 and 9 to 11 it
        // stays where it was.
        switch (e.getReason()) {
          case 1:
            reasonKey = "remoteex";
            break;
          case 2:
            reasonKey = "registryex";
            break;
          case 3:
            reasonKey = "unboundex";
            break;
          case 4:
            reasonKey = "invalidurlex";
            break;
          case 5:
            reasonKey = "unexpectedex(" + e.getMessage() + ")";
	    loginIDTextfield.requestFocus();
            break;
	  case 6:
	    reasonKey = "rejectex";
	    loginIDTextfield.requestFocus();
            break;
          case 7:
            reasonKey = "unknownex";
	    loginIDTextfield.requestFocus();
            break;
          case 8:
            reasonKey = "logerrorex";
	    loginIDTextfield.requestFocus();
            break;
          case 9:
            reasonKey = "classex";
            break;
          case 10:
            reasonKey = "initex";
            break;
          case 11:
            reasonKey = "bootex";
            break;
	  case 12:
	    reasonKey = "nosecurityex";
	    loginIDTextfield.requestFocus();
	    break;
	  case 13:
	    reasonKey = "logtimeoutex";
	    loginIDTextfield.requestFocus();
	    break;
	  case 14:
	    reasonKey = "loginvaliduser";
	    loginIDTextfield.requestFocus();
	    break;
	  case 15:
	    reasonKey = "logunknownuser";
	    loginIDTextfield.requestFocus();
	    break;
	  case 16:
	    reasonKey = "loginvalidpassword";
	    loginIDTextfield.requestFocus();
	    break;
	  case 17:
	    reasonKey = "sessionlimitex";
	    loginIDTextfield.requestFocus();
	    break;
        }

        String tmp;
        // appends some more information on the port that 
        // wasn't found.
        if (e.getReason() == 2) {
            tmp = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:" + reasonKey, true) + " " + this.hostPort;
        }
        else 
            tmp = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:" + reasonKey, true);
        
        showInvalidInfoDialog(tmp);
        statusMesg.setText("");
        frame.repaint();
    }

    /**
     * Does stuff when buttons are hit.
     */
    protected void handleButtonPress(ActionEvent e) {
        Object o = e.getSource();
        // User wants to quit. 
        if (o == exitButt) {
            System.exit(0); 
        }

        // transfer focus from the login ID field
        if (o == loginIDTextfield) {
            loginIDTextfield.transferFocus();
            return;
        }

        // Any source other than exit or the login ID field, such as the login button, goes on to
        // the checks below.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        frame.getToolkit().sync();

        if (loginIDTextfield.getText().trim().length() == 0) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needid", true));
            loginIDTextfield.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }

        // Only the ID and password are checked here. The password is not trimmed, so spaces alone
        // pass.
        if (passwordField.getText().length() == 0) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needpw", true));
            passwordField.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }

        // disable login and exit buttons:
	loginButt.setEnabled(false);
        exitButt.setEnabled(false);

	// Launch a thread to finish the login process.
	TNGConsoleLoginRunner runner = new TNGConsoleLoginRunner(this);
	runner.start();
    }
}
// End of class TNGConsoleLoginPanel
