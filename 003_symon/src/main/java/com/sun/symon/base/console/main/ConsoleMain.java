/*
 * Starts the console from the command line. The flags -h, -l, -p and -k each consume the following
 * argument, and a missing value calls usage, which exits with status 1. The -d flag sets debug,
 * and any other argument is taken as the base file; a second such argument, or none at all, also
 * ends in usage. The method then sets up log channels, builds the login panel inside a new frame,
 * shows it and moves focus to the login ID field.
 */
package com.sun.symon.base.console.main;

import com.sun.symon.base.utility.UcDDL;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class ConsoleMain {
    public static void main(String args[]) {
        String serverhost = null, serverport = null, basexFile = null;
	String publickey = null;
	boolean debug = false;
	ConsoleLoginPanel panel = null;

	/**
	 * Process argument list
	 */
	for (int i = 0; i < args.length; i++) {
	    if (args[i].compareTo("-h") == 0) {
	        if (i + 1 >= args.length)
		    usage();
		i++;
		serverhost = args[i];
	    }
	    else if (args[i].compareTo("-l") == 0) {
	        if (i + 1 >= args.length)
		    usage();
		i++;
                // The locale is applied during parsing, before the panel is constructed below.
                ConsoleLoginPanel.setDefaultLocale(args[i]);
	    }
	    else if (args[i].compareTo("-p") == 0) {
	        if (i + 1 >= args.length)
		    usage();
		i++;
		serverport = args[i];
	    }
	    else if (args[i].compareTo("-k") == 0) {
	        if (i + 1 >= args.length)
		    usage();
		i++;
		publickey = args[i];
	    }
	    else if (args[i].compareTo("-d") == 0) {
		debug = true;
	    }
	    else {
		if (basexFile != null)
		    usage();
		basexFile = args[i];
	    }
	}

	/*
	 * Ensure we have required parameters
	 */
	if (basexFile == null) {
	  usage();
	}

	/*
	 * Activate the info, warning and error log channels unless -d was given
	 */
	if (debug == false) {
            UcDDL.channelActivateList("info warning error", true);
        }

	/*
	 * Create ConsoleLoginPanel framework
	 */
	JFrame frame = new JFrame();
	panel = new SymonConsoleLoginPanel(frame, serverport, serverhost, publickey, basexFile, false, true);
	panel.build();
    	// Closing the login window ends the whole JVM.
    	frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {System.exit(0);}
			});
    	frame.setResizable(true);
    	frame.pack();
    	frame.show();
    	panel.focusOnLoginIDTextfield(); // set focus on LoginID textfield
    }

    private static void usage() {
	System.err.println("");
	System.err.println("Usage: java com.sun.symon.base.console.main.ConsoleMain [-h serverhost] [ -l locale ] [-p serverport] [-k publickey] [-d] baseXFile");
	System.err.println("Options:");
	System.err.println("   -h <serverhost>:  Specifies RMI connect host.");
	System.err.println("   -l <locale>:      Specifies language locale.");
	System.err.println("   -p <serverport>:  Specifies RMI connect port.");
	System.err.println("   -k <publickey>:   Specifies server public key.");
	System.err.println("   -d : Specifies debug message logging enabled.");
	System.err.println("");
	System.exit(1);
    }
}
