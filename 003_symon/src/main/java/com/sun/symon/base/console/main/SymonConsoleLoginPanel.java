/*
 * Collects a login ID, password and server host on the main panel, plus a port and a
 * weak/medium/strong security scheme in a modal option dialog, then checks them and starts the
 * login. build() has to run first, because it creates the dialogs, buttons and host and port
 * fields that every handler uses. A press goes through handleButtonPress: required fields are
 * checked, the host is resolved, checkPort sets portOk, a BsRMIBootstrap is made from hostName and
 * hostPort, and a ConsoleLoginRunner thread is started. When the bootstrap fails,
 * handleBootException picks a message and a focus target from the failure reason, and the controls
 * are enabled again. The option dialog's listeners keep lastSavedPort and securityScheme as the
 * last applied values, which Cancel restores and the next opening of the dialog shows.
 */
package com.sun.symon.base.console.main;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Panel in the SymonConsole that lets you log into 
 * the server. 
 *
 */
class SymonConsoleLoginPanel extends ConsoleLoginPanel {
    //Both for the defaults and history support...
    protected String remoteHost;
    /**
     * Port text given to the constructor; if it is null, build() shows the inherited hostPort in
     * the port field instead.
     */
    protected String remotePort;

    /**
     * Both dialogs are built once in build() and are hidden, disposed and shown again on each use,
     * not rebuilt.
     */
    private JDialog helpDialog;
    private JDialog optionDialog;
    private JButton  okButt;
    private JButton  cancelButt;
    public  JButton  helpButt;
    public  JButton  optionButt;

    /**
     * Passed unchanged to ConsoleLoginRunner when the login thread is started.
     */
    private String baseXFile;
    private ButtonGroup securityGroup;
    /**
     * The three buttons share securityGroup, so only one can be selected; medium is selected when
     * they are created.
     */
    private JRadioButton weakButton;
    private JRadioButton mediumButton;
    private JRadioButton strongButton;
    private JButton applyButt; 
    /**
     * Set only by checkPort() and read just after each call, so it reflects the most recent check
     * only.
     */
    private boolean portOk = false;

    private String serverPortString;
    // the field in the option dialog where the user enters the port
    CustomTextField serverPort;

    // The visual components that show what host it is that you're 
    // looking for information from.
    protected CustomTextField serverHost;

    /**
     * Construct login panel
     */
    public SymonConsoleLoginPanel(JFrame aFrame, String port, String host, String id, String file, boolean remoteAccess, boolean sessionLimitAccess) {
        // The host, port and file are only stored here; no component exists until build() runs.
        super(aFrame, remoteAccess, id, sessionLimitAccess);

        remoteHost = host;
        remotePort = port;
        baseXFile = file;
    }

    /**
     * Checks that the login ID and the host are given, that the host
     * can be resolved and that the port is valid. Returns true if all is
     * ok; otherwise focuses the first item that needs fixing and returns
     * false.
     */
    private boolean allRequiredPresent() {

        // Unlike handleButtonPress, a missing ID or host only moves focus and resets the cursor
        // here; no message dialog appears and the password is not checked.
        if (loginIDTextfield.getText().trim().length() == 0) {
            loginIDTextfield.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return false;
        }
        else if (serverHost.getText().trim().length() == 0) {
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return false;
        }
			
        InetAddress theAddr = null;
        // hostName is set before the lookup, so it holds the typed text even when the name does
        // not resolve.
        hostName = serverHost.getText().trim();
        try {
            // The lookup is done only to confirm that the name resolves.
            theAddr = InetAddress.getByName(hostName);
        }
        catch (UnknownHostException e1) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badhost", true));
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return false;
        }
        catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:checksecurity", true));
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return false;
        }
        
        // On a bad port checkPort() shows its own dialog, so here only focus is moved, to the
        // button that opens the port dialog.
        checkPort();

        if (!portOk) {
            optionButt.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Build the actual GUI and wire in the listeners and
     * methods.
     */
    public void build() {
        // Build the help dialog
        JTextComponent helpText = new JTextArea(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:helptext", true));
        // Read-only help text in a scroll pane; the help dialog is modal, so show() blocks until
        // OK closes it.
        helpText.setEditable(false);

        okButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:okbutt", true));

        Container p1 = new JPanel();
        p1.add(okButt);
        helpDialog = new JDialog(frame, UcInternationalizer.translateKey("base.console.main.ConsoleLogin:help", true), true);
        helpDialog.getContentPane().add("Center", new JScrollPane(helpText));
        helpDialog.getContentPane().add("South", p1);
        helpDialog.setSize(550, 400);
        helpDialog.setResizable(true);

        // Apply, an empty spacer label and Cancel share a 1x3 grid, which keeps the two buttons
        // apart.
        Container p2 = new CtMarginPanel(new Insets(0, 50, 10, 50));
        p2.setLayout(new java.awt.GridLayout(1,3));
     
        Container p4 = new CustomPanel();
        applyButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:applybutt", true));
        cancelButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:cancelbutt", true));

        p2.add(applyButt);
        p2.add(new JLabel(""));
        p2.add(cancelButt);

        serverPort = new CustomTextField(5);
        // If the port property hasn't been set for any reason 
        // we make a default using the one in ConsoleLoginPanel.
        if (remotePort == null) {
            // With no port given, the field shows the inherited default. lastSavedPort is not set
            // on this path.
            serverPort.setText((new Integer(this.hostPort)).toString());
        } 
        else {
            // Seeding lastSavedPort lets Cancel put this value back before anything has been
            // applied.
            this.lastSavedPort = remotePort.trim();
            serverPort.setText(lastSavedPort);
        }

        JLabel serverPortLabel = new JLabel(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:portlabel", true));
        GridBagLayout portLayout = new GridBagLayout();
        p4.setLayout(portLayout);
        GridBagConstraints c = new GridBagConstraints();

        // The label gets no extra width; the port field then takes the rest of the row, anchored
        // to the left and not stretched.
        c.insets = new Insets(0, 10, 4, 0);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;

        portLayout.setConstraints(serverPortLabel, c);
        p4.add(serverPortLabel);

        c.weightx = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;

        portLayout.setConstraints(serverPort, c);
        p4.add(serverPort);
     
        CustomPanel securityPanel = new CustomPanel();    
        securityPanel.setLayout(new GridLayout(4,1));
        securityPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));

        JLabel securityLabel = new JLabel(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:security.label", true));

        securityGroup = new ButtonGroup();
        weakButton = new JRadioButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:security.weak", true));
        mediumButton = new JRadioButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:security.medium", true),true); // Defaults to medium
        strongButton = new JRadioButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:security.strong", true));

        weakButton.setFont(font);
        mediumButton.setFont(font);
        strongButton.setFont(font);

        securityGroup.add(weakButton);
        securityGroup.add(mediumButton);
        securityGroup.add(strongButton);

        securityPanel.add(securityLabel);
        securityPanel.add(weakButton);
        securityPanel.add(mediumButton);
        securityPanel.add(strongButton);
 
        optionDialog = new JDialog(frame, UcInternationalizer.translateKey("base.console.main.ConsoleLogin:optionTitle", true), true);
        // Security choices at the top, the port row in the middle, Apply and Cancel at the bottom;
        // pack() is called each time the dialog opens.
        optionDialog.getContentPane().add("North", securityPanel);
        optionDialog.getContentPane().add("Center", p4);
        optionDialog.getContentPane().add("South", p2);

        // The status box must exist before the host row is added, which validates it.
        super.createStatusBox();

        // Add listeners
        cancelButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    serverPort.setText(lastSavedPort);
                    optionDialog.setVisible(false);
                    try {
                        // A short pause between hiding and disposing; any interruption is ignored.
                        Thread.sleep(100);
                    }
                    catch (Exception efs) {}
                    optionDialog.dispose();
                    // After closing, all required fields are checked again, so focus goes to
                    // whatever still needs fixing, or to the login button if nothing does.
                    if (!allRequiredPresent())
                        return;
                    loginButt.requestFocus();
                }
            });
    
        // Apply saves the port and the chosen scheme only after checkPort() accepts the port; a
        // rejected port keeps the dialog open with focus on the field.
        applyButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkPort();

                    if (!portOk) {
                        serverPort.requestFocus();
                        return;
                    }
                    
                    lastSavedPort = serverPort.getText().trim();

                    securityScheme = getSelectedSecurityScheme();

                    optionDialog.setVisible(false);
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception efs) {}
                    optionDialog.dispose();
                    if (!allRequiredPresent())
                        return;
                    loginButt.requestFocus();
                }
            });

        // Pressing Enter in the port field has the same effect as Apply.
        serverPort.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkPort();

                    if (!portOk) {
                        serverPort.requestFocus();
                        return;
                    }

                    lastSavedPort = serverPort.getText().trim();
                    securityScheme = getSelectedSecurityScheme();
                    optionDialog.setVisible(false);
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception efs) {}
                    optionDialog.dispose();
                    if (!allRequiredPresent())
                        return;
                    loginButt.requestFocus();
                }
            });

        okButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpDialog.setVisible(false);
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception ex) {}
                    helpDialog.dispose();
                }
            });

        // Also moves focus on a typed newline, alongside the action listener above.
        serverPort.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                    if ((new Character('\n')).equals(new Character(e.getKeyChar())))
                        serverPort.transferFocus();
                }
            });

        // layoutMainPanel() prepares gridbag, constraints and enterUserDataPanel, which the host
        // row below uses, so it must come first.
        super.setTitle(); 
        super.layoutMainPanel();
       
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.0;

        JLabel serverHostLabel = new JLabel(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:serverhost", true));
        gridbag.setConstraints(serverHostLabel, constraints);
        enterUserDataPanel.add(serverHostLabel);

        serverHost = new CustomTextField();
        // Enter in the host field goes to this panel's listener; enableButtons and the login path
        // remove and add this same listener.
        serverHost.addActionListener(this);
        serverHost.setText(remoteHost);
        statusBox.validate();
        frame.repaint();       

        // The host field stretches across the rest of its row, while its label above kept its
        // natural width.
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(serverHost, constraints);
        enterUserDataPanel.add(serverHost);
        
        // Actually add the items to the main panel now.
        super.layoutButtons();

        helpButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:helpbutt", true));
        helpButt.addActionListener(this);
        buttonPanel.add(helpButt);

        optionButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:optionbutt", true));
        optionButt.addActionListener(this);
        buttonPanel.add(optionButt);
    
        super.addExitButton();
    }

    /**
     * Turns the port field into hostPort and sets portOk. For example, "" becomes the default port
     * (ok), "8080" becomes 8080 (ok), "80a" fails to parse, and "70000" parses but is out of
     * range.
     */
    private void checkPort() {
        String serverPortString = serverPort.getText().trim();

        if (serverPortString.length() == 0) {
            // The default is written back into the field so the user sees which port will be used.
            serverPort.setText(DEFAULT_PORT_STRING);
            this.hostPort = this.DEFAULT_PORT;
            // an empty field falls back to the default port
            portOk = true;
            return;
        }

        try {
            // hostPort changes as soon as parsing succeeds, so a rejected value such as 70000
            // stays in hostPort; portOk is what shows whether it can be used.
            this.hostPort = Integer.parseInt(serverPortString);
        }
        catch (Exception e) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badport", true));
            optionButt.requestFocus();
            portOk = false;
            return;
        }

        // Accepts 0 to 65535 inclusive, the full range of TCP port numbers.
        if ((hostPort < 0) || (hostPort > 65535)) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badport", true));
            optionButt.requestFocus();
            portOk = false;
            return;
        }

        portOk = true;
        return;
    }

    /**
     * Enables or disables the same controls that handleButtonPress disables before a login.
     * Removing the host listener means Enter in the host field cannot start a second login.
     */
    protected void enableButtons(boolean state) {
        loginButt.setEnabled(state);
        optionButt.setEnabled(state);
        helpButt.setEnabled(state);
        exitButt.setEnabled(state);
        if (state)
            serverHost.addActionListener(this);
        else
            serverHost.removeActionListener(this);
    }

    /**
     * Returns a String representation of the symon security scheme
     * (weak, medium, or strong) chosen by the user
     */
    private String getSelectedSecurityScheme() {
        // Any state other than weak or strong, including nothing selected, gives "medium".
        if (weakButton.isSelected())
            return "weak";
        else if (strongButton.isSelected())
            return "strong";
        else
            return "medium";
    }

    /**
     * Brings the frame back up, then maps the bootstrap reason code to a message-key suffix and a
     * focus target: the host field, the Options button or the login ID field.
     */
    protected void handleBootException(BsRMIBootstrapException e) {
        frame.setVisible(true);

        String reasonKey = null;
        switch (e.getReason()) {
          case 1:
            reasonKey = "remoteex";
            serverHost.requestFocus();
            break;
          case 2:
            reasonKey = "registryex";
            optionButt.requestFocus();
            break;
          case 3:
            reasonKey = "unboundex";
            serverHost.requestFocus();
            break;
          case 4:
            reasonKey = "invalidurlex";
            optionButt.requestFocus();
            break;
          case 5:
            // The exception message is put into the key text itself, inside the parentheses.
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
            optionButt.requestFocus();
            break;
          case 10:
            reasonKey = "initex";
            optionButt.requestFocus();
            break;
          case 11:
            reasonKey = "bootex";
            optionButt.requestFocus();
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

	String tmp2;
        // appends some more information on the port that 
        // wasn't found.
        if (e.getReason() == 2) {
            // For reason 2 the port that was tried is added after the translated message, for
            // example the message followed by " 8080".
            tmp2 = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:" + reasonKey, true) + " " + hostPort;
        }
        else 
            tmp2 = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:" + reasonKey, true);
        showInvalidInfoDialog(tmp2);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        frame.getToolkit().sync();
        // Clears the "starting" text that handleButtonPress set before the bootstrap.
        statusMesg.setText("");
        frame.repaint();
    }

    /**
     * Does stuff when buttons are hit.
     */
    public void handleButtonPress(ActionEvent e) {
        Object o = e.getSource();

        if (o == helpButt) {
            // pops up a dialog...
            // If the dialog is still open, and 
            // user tries again, don't open another.
            helpButt.setEnabled(false);
            // The help button is disabled while the modal dialog blocks, so it cannot be pressed
            // again until the dialog closes.
            helpDialog.show();
            helpButt.setEnabled(true);
            return;
        }

        // User wants to quit. 
        if (o == exitButt) {
            // Exit ends the JVM at once; nothing below runs.
            System.exit(0); 
        }
  
        if (o == optionButt) {
	    optionButt.setEnabled(false);
	    // setSecurityScheme() puts the last applied scheme back on the radio buttons, so choices
	    // made in a cancelled dialog do not show up the next time it opens.
	    serverPort.requestFocus();
	    setSecurityScheme();
	    optionDialog.pack();
	    optionDialog.setResizable(false);
	    // Blocks until Apply, Cancel or Enter hides the dialog; Options is enabled again only
	    // after that.
	    optionDialog.show(); // Also validates during show
	    optionButt.setEnabled(true);
	    return;
	}

        // transfer focus from the login ID field
        if (o == loginIDTextfield) {
            loginIDTextfield.transferFocus();
            return;
        }

        // transfer focus from the password field
        if (o == passwordField) {
            passwordField.transferFocus();
            return;
        }

        // The wait cursor is set here, and every early return below sets the default cursor back.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        frame.getToolkit().sync();

        if (loginIDTextfield.getText().trim().length() == 0) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needid", true));
            loginIDTextfield.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }
        else if (passwordField.getText().length() == 0) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needpw", true));
            passwordField.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }
        else if (serverHost.getText().trim().length() == 0) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:needhost", true));
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }

        InetAddress theAddr = null;
        try {
            // The same resolution check as in allRequiredPresent, but with a message for each
            // failure.
            hostName = serverHost.getText().trim();
            theAddr = InetAddress.getByName(hostName);
        }
        catch (UnknownHostException e1) {
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:badhost", true));
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }
        catch (Exception e2) {
            Toolkit.getDefaultToolkit().beep();
            showInvalidInfoDialog(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:checksecurity", true));
            serverHost.requestFocus();
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            frame.getToolkit().sync();
            return;
        }

        // On failure, checkPort() has already shown the bad-port dialog.
        checkPort();

        if (!portOk) {
            optionButt.requestFocus();
            return;
        }

        // disable buttons that unnecessarily conflict with the logging-in
        // process:
        loginButt.setEnabled(false);
        // Controls are disabled so a second press cannot start another login while this one runs.
        optionButt.setEnabled(false);
        helpButt.setEnabled(false);
        exitButt.setEnabled(false);
        serverHost.removeActionListener(this);

        // Set status message text
        statusMesg.setText(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:starting", true));
        frame.repaint();

        //Try to load the remote object
        BsRMIBootstrap bsrmi;
        try {
            // The bootstrap is made on the calling thread. A BsRMIBootstrapException carries a
            // reason code for handleBootException.
            bsrmi = new BsRMIBootstrap(hostName, hostPort);
        } 
        catch (BsRMIBootstrapException ex) {
            // After the message is shown, all controls and the host listener are put back so the
            // user can try again.
            handleBootException(ex);
    	    loginButt.setEnabled(true);
            optionButt.setEnabled(true);
            helpButt.setEnabled(true);
	    exitButt.setEnabled(true);
	    serverHost.addActionListener(this);
            return;
        } catch (Exception ex) {
            // Any other failure shows an unexpected-error message that includes the exception's
            // text.
            showInvalidInfoDialog(UcInternationalizer.translateKey("com.sun.symon.base.console.main.ConsoleLogin:unexpectedex(" + ex.toString() + ")"));
	    
    	    // make connect button enabled again:
	    loginButt.setEnabled(true);
            optionButt.setEnabled(true);
            helpButt.setEnabled(true);
	    exitButt.setEnabled(true);
	    statusMesg.setText("");
            frame.repaint();
            return;
        }
        
        // Reached only when the bootstrap was made; the rest of the login runs in the thread
        // below.
        statusMesg.setText(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:connectok", true));
        statusBox.validate();
        frame.repaint();

        //Launch a thread to finish the login process.
        ConsoleLoginRunner runner = new ConsoleLoginRunner(this, bsrmi, baseXFile);
        // The runner receives this panel, the bootstrap and baseXFile; handleButtonPress returns
        // right after starting it.
        runner.start();
    }

    // Make the currently selected security scheme appear in the JRadioButton
    private void setSecurityScheme() {
        // Anything other than "weak" or "strong" selects medium, which matches the fallback in
        // getSelectedSecurityScheme().
        if (securityScheme.equals("weak")) 
            weakButton.setSelected(true);
        else if (securityScheme.equals("strong"))
            strongButton.setSelected(true);
        else
            mediumButton.setSelected(true);
    }
}
// End of class SymonConsoleLoginPanel
