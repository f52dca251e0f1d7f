/*
 * Runs the login and startup steps on its own thread once the login panel has collected
 * credentials. It authenticates through the bootstrap, reports success and clears the password
 * field, then compares console and server revisions to choose which base-console file to launch.
 * Next it gathers license information from the server and shows it, and finally launches the
 * chosen file and restores the default cursor. All user-facing output goes through the panel
 * passed to the constructor, whose fields are read directly throughout.
 */
package com.sun.symon.base.console.main;

import com.sun.symon.base.bootstrap.BsRMIBootstrap;
import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Cursor;
import java.util.StringTokenizer;
import java.util.Vector;

class ConsoleLoginRunner extends Thread {
		
	protected ConsoleLoginPanel Panel;
	protected BsRMIBootstrap Bootstrap;
	protected SMRawDataRequest rawHandle;
	protected String baseXFile;
	protected CustomTextField serverHost;

	/**
	 * Prefix for the translation keys, so "loginok" is looked up as
	 * "base.console.main.ConsoleLogin:loginok".
	 */
	String consolePkg = "base.console.main.ConsoleLogin:";

	public ConsoleLoginRunner(SymonConsoleLoginPanel panel,
		      		  BsRMIBootstrap bootstrap,
		      		  String baseXFile) {

		super("console-runner");
		this.Panel = panel;
		this.Bootstrap = bootstrap;
		this.baseXFile = baseXFile;
		// The host field is taken from the panel once, at construction time.
		this.serverHost = panel.serverHost;
		}


    	public void run() {

		try {	
			// truncate the password to 8 characters max
			String passwd = Panel.passwordField.getText();
			if (passwd.length() > 8) 
				passwd = passwd.substring(0,8);
                        // trim blanks before and after loginID and pass ID to the bootstrap
			Bootstrap.authenticate(Panel.loginIDTextfield.getText().trim(),
		   		    passwd,
		   		    Panel.publicKey,
		   		    Panel.securityScheme,
		   		    Panel.wantEncryption);
			}
		catch (BsRMIBootstrapException e) {
	    		// On authentication failure the panel reports the error and the buttons are
	    		// re-enabled so the user can retry; returning here skips the version check,
	    		// license check and launch.
	    		Panel.handleBootException(e);         
	    		Panel.enableButtons(true);
	    		return;		
			}	

		Panel.statusMesg.setText(UcInternationalizer.translateKey(consolePkg + "loginok", true));
		Panel.statusBox.validate();
		Panel.frame.repaint();

		// clear passwordfield
		Panel.passwordField.setText("");
            	Panel.frame.repaint(); 

        	/*
		 * prompt for login passed...
		 * check the version of console and server
		 */
        	// get a raw data request object
		rawHandle = new SMRawDataRequest(Bootstrap.getServerConn());
		// print version info for the console
		UcDDL.logInfoMessage("Sun Management Center Console " + ConsoleVersion.getVersion("desc"));

        	int ret_flag = 0;
        	String verOverall = ConsoleVersion.getVersion("overall");  
		rawHandle.versionCheck(verOverall);

		String verDirBasex = ConsoleVersion.getVersion("revision");

		// A null server revision skips both the revision comparison and the license check, leaving
		// the base file as passed in.
		String revision = rawHandle.getServerVersion("revision");
		/*
		 * on a revision mismatch use the base-console file of the
		 * lower of the console and server revisions
		 */
		if ( (revision != null) && !revision.equals("2_0_00_00") && !verDirBasex.equals(revision) ) {
                 		// Both revisions are split on underscores, so "3_0_00_00" yields the
                 		// tokens 3, 0, 00 and 00.
                 		StringTokenizer console = new StringTokenizer(verDirBasex, "_");
                 		StringTokenizer server  = new StringTokenizer(revision, "_");

                 		int nc, na;
                 		nc = console.countTokens();
                 		na = server.countTokens();

                 		// When the token counts differ, no comparison is made and baseXFile keeps
                 		// its constructor value.
                 		if ( nc == na ) {

                     			boolean gt = false;
                     			boolean lt = false;

                     			// Tokens are compared pairwise as strings until the first pair
                     			// that differs; for console "3_0_00_00" against server "2_1_00_00"
                     			// the first pair gives "3" > "2", so gt is set and the server's
                     			// lower revision names the file.
                     			do {
                        			if (!console.hasMoreTokens()) break;
                       				if (!server.hasMoreTokens()) break;

                       				String s1 = console.nextToken();
                       				String s2 = server.nextToken();

                       				if ( s1.compareTo(s2) < 0 ) {
                          				lt = true; break;
                          				}

                       				if ( s1.compareTo(s2) > 0 ) {
                          				gt = true; break;
                          				}

                       				} while (true);

                  			if ( lt ) {
 						baseXFile = "base-console_"+verDirBasex+".x";
 						}

                  			if ( gt ) {
 						baseXFile = "base-console_"+revision+".x";
 						}
 					}
         		}
             		else if ( verDirBasex.equals(revision) ) {
         				// Equal revisions select the file named after that shared revision.
         				baseXFile = "base-console_"+revision+".x";
              			}

		String licInfo = "";
 		// License information is only requested from servers whose revision does not start with
 		// "2_0_00" and which have the AdvancedMonitoringCheck class file.
 		if ( revision != null && !revision.startsWith("2_0_00") ) {
      				SMResourceAccess resmgr = new SMResourceAccess (rawHandle);
      				if ( resmgr.fileExists("cfile:/AdvancedMonitoringCheck.class")) {
               				try {
                    				Vector[] vect = rawHandle.getPackLicenseInfo();

                    				// Each of the four vectors is handled the same way: its
                    				// entries are appended one per line, indented by two spaces.
                    				if ( vect[0].size() > 0 ) {
                       					// licInfo stays the same literal object until text is
                       					// appended, so this reference check adds the heading only
                       					// before the first non-empty list.
                       					if ( licInfo == "" ) 
                       					licInfo += UcInternationalizer.translateKey(consolePkg + "licRequired", true);
                       					for ( int i = 0; i < vect[0].size(); ++i ) 
                          				licInfo += "  " + vect[0].elementAt(i) + "\n";
                       				}

                    				if ( vect[1].size() > 0 ) {
                       					if ( licInfo == "" ) licInfo += UcInternationalizer.translateKey(consolePkg + "licRequired", true);
                       					for ( int i = 0; i < vect[1].size(); ++i ) 
                          				licInfo += "  " + vect[1].elementAt(i) + "\n";
                       				}
 
                    				if ( vect[2].size() > 0 ) {
                       					if ( licInfo == "" ) licInfo += UcInternationalizer.translateKey(consolePkg + "licRequired", true);
                       					for ( int i = 0; i < vect[2].size(); ++i ) 
                          				licInfo += "  " + vect[2].elementAt(i) + "\n";
                       				}

                    				if ( vect[3].size() > 0 ) {
                       					if ( licInfo == "" ) licInfo += UcInternationalizer.translateKey(consolePkg + "licRequired", true);
                       					for ( int i = 0; i < vect[3].size(); ++i ) 
                          				licInfo += "  " + vect[3].elementAt(i) + "\n";
                       				}	
 					}
 				catch(SMAPIException e) {
					// A failed license query replaces any partial list with a single error
					// message.
					licInfo = UcInternationalizer.translateKey(consolePkg + "licenseError", true);
					}
     				}

		// license information ready 
		if (licInfo != "") {
			// The dialog appears only when a heading or error message was produced.
			Panel.showInvalidInfoDialog(licInfo);
	 		}
  			}

		// Launches whichever base file was chosen above; loadComplete is called only when the
		// launch succeeds.
		try {
			Bootstrap.launch(this.baseXFile);
			Panel.loadComplete();
			}
		catch (BsRMIBootstrapException e) {
	    		Panel.handleBootException(e);
	    		/*
	     		* re-enable the buttons and the server host field
	     		*/
	    		Panel.enableButtons(true);
			}

		// The default cursor is restored after both a successful and a failed launch, and the
		// toolkit is synced so the change takes effect at once.
		Panel.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Panel.frame.getToolkit().sync();
		Panel.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Panel.frame.getToolkit().sync();
		}
	}
