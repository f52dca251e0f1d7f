package com.sun.symon.base.console.main;

import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * This class provides a main window implementation for
 * the Tivoli TEC software.
 *
 */
public class TivoliConsoleLoginPanel extends ConsoleLoginPanel {


	/**
	* Used for holding the remote host URL.
	*
	*/
	String remoteHost;
	/**
	* Used for holding the detailed agent's host URL.
	*
	*/
	String detailHost;
	/**
	* Used for the port number given as a String.
	*
	*/
	String remotePort;
	/**
	* Creates a JPanel inside the given frame, and sets the panel's
	* appearance details.
	*
	* @param myFrame - the frame in which the panel will be placed.
	* @param rHost - the user's host location
	* @param rPort - the user's port to use for connection
	* @param aName - the detailed host view's agent name
	* @param dHost - the detailed agent's hos location
	*/
	 public TivoliConsoleLoginPanel(JFrame myFrame, String rHost, String rPort, String aName, String dHost) {
   	    super(myFrame, false, aName, true);
        detailHost = dHost;
		remoteHost = rHost;
		remotePort = rPort;

    try {
        // A non-numeric port shows a dialog and exits, so the panel is never used without a parsed
        // hostPort.
        hostPort = Integer.parseInt(remotePort);
    } catch (NumberFormatException x) {
     	showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badport",true));
      	System.exit(0);
    }
  }
	/**
	 * This method creates the panel and adds it to the frame by calling methods from
	 * the superclass, and then sets the loginIDTextfield object to have the system wait
	 * for the user to enter the ID.
	 *
	 */
  public void build() {
    super.createStatusBox();
    super.setTitle();
    super.layoutMainPanel();
    super.layoutButtons();
    super.addExitButton();
    // Focus is requested last, after the field has been laid out by the superclass helpers.
    loginIDTextfield.requestFocus();
  }

	/**
	 * Enables or disables the login and exit buttons.
	 *
	 */
  protected void enableButtons(boolean state) {
    loginButt.setEnabled(state);
    exitButt.setEnabled(state);
  }

  /**
   * If an exception occurs, then parse it for why it occurred.
   *
   */
  protected void handleBootException(BsRMIBootstrapException ex) {
    String key = null;

    // Maps the reason code to a key suffix under "base.console.main.ConsoleLogin:". Reasons about
    // credentials or login (5 to 8 and 12 to 17) also send focus back to the login ID field. A
    // reason outside 1 to 17 leaves key null, so the lookup uses the suffix "null".
    switch (ex.getReason()) {
    case 1:
        key = "remoteex";
        break;
    case 2:
        key = "registryex";
        break;
    case 3:
        key = "unboundex";
        break;
    case 4:
        key = "invalidurlex";
        break;
    case 5:
        // The key for reason 5 carries the exception text, so the message "x" gives
        // "unexpectedex(x)".
        key = new StringBuffer("unexpectedex(").append(((Throwable)ex).getMessage()).append(")").toString();
		loginIDTextfield.requestFocus();
        break;
    case 6:
        key = "rejectex";
		loginIDTextfield.requestFocus();
        break;
    case 7:
        key = "unknownex";
		loginIDTextfield.requestFocus();
        break;
    case 8:
        key = "logerrorex";
		loginIDTextfield.requestFocus();
        break;
    case 9:
        key = "classex";
        break;
    case 10:
        key = "initex";
        break;
    case 11:
        key = "bootex";
        break;
    case 12:
        key = "nosecurityex";
		loginIDTextfield.requestFocus();
        break;
    case 13:
        key = "logtimeoutex";
		loginIDTextfield.requestFocus();
        break;
    case 14:
        key = "loginvaliduser";
		loginIDTextfield.requestFocus();
        break;
    case 15:
        key = "logunknownuser";
		loginIDTextfield.requestFocus();
        break;
    case 16:
        key = "loginvalidpassword";
		loginIDTextfield.requestFocus();
        break;
	case 17:
	    key = "sessionlimitex";
		loginIDTextfield.requestFocus();
		break;
    }
	String bootMsg;
	// Only the registry failure (reason 2) adds the port. For example, with port 1099 the text
	// reads "<translated text> 1099".
	if (ex.getReason() == 2) {
		bootMsg = new StringBuffer(String.valueOf(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:"+key,true))).append(" ").append(hostPort).toString();
	} else {
		bootMsg = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:"+key,true);
	}
    showInvalidInfoDialog(bootMsg);
    // Clears the status line so that no stale progress text stays under the error.
    statusMesg.setText("");
    frame.repaint();
   }

  /**
   * Handles any action presses from the various buttons in the connection
   * window.  Switches between the exit button, and the login button.
   *
   * @param evt - pressed event action
   */
  protected void handleButtonPress(ActionEvent evt) {
    Object cmd = evt.getSource();

    // Exit is handled before any validation, so it works even with empty fields.
    if (cmd == exitButt) {
			System.exit(0);
    }
    // Pressing Enter in the login ID field moves focus to the next field instead of logging in.
    if (cmd == loginIDTextfield) {
		loginIDTextfield.transferFocus();
		return;
    }
    // The wait cursor is set and synced first so it shows at once. Every early return below
    // restores the default cursor.
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    frame.getToolkit().sync();

    // The ID is trimmed, so an ID of only spaces counts as empty. The password is not trimmed.
    if (loginIDTextfield.getText().trim().length() == 0) {
      showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needid",true));
      loginIDTextfield.requestFocus();
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      frame.getToolkit().sync();
      return;
    }

    if (passwordField.getText().length() == 0) {
      showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needpw",true));
      passwordField.requestFocus();
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      frame.getToolkit().sync();
      return;
    }

    // Both buttons stay disabled while the runner works. The runner turns them back on after an
    // error.
    loginButt.setEnabled(false);
    exitButt.setEnabled(false);
	// Each accepted press starts a new runner thread.
	TivoliConsoleLoginRunner myRunner = new TivoliConsoleLoginRunner(this);
	myRunner.start();
  }
}
