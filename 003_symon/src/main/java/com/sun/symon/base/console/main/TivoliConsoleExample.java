package com.sun.symon.base.console.main;

import javax.swing.JFrame;

/**
 * Stands in for Tivoli TEC's part (Tivoli itself is not here): Tivoli opens the
 * details window of one host through the Tivoli login panel, in a frame of its own.
 *
 * Usage: java com.sun.symon.base.console.main.TivoliConsoleExample serverHost serverPort targetHost [publicKey]
 */
public class TivoliConsoleExample {
    public static void main(String args[]) {
        if (args.length < 3) {
            System.err.println("Usage: java com.sun.symon.base.console.main.TivoliConsoleExample serverHost serverPort targetHost [publicKey]");
            System.exit(1);
        }
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TivoliConsoleLoginPanel panel = new TivoliConsoleLoginPanel(frame, args[0], args[1],
            args.length > 3 ? args[3] : null, args[2]);
        panel.build();
        frame.pack();
        frame.setVisible(true);
        panel.focusOnLoginIDTextfield();
    }
}
