/*
 * Shows an error message as read-only, transparent text in a panel; a null message is replaced by
 * a fixed notice.
 */
package com.sun.entdiag.ui;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ErrorPanel extends JPanel {
    private JTextArea errorArea;

    public ErrorPanel(String msg) {
	if (msg == null)
	    msg = "ErrorPanel: the error message is null";
	errorArea = new JTextArea(msg);
	errorArea.setEditable(false);
	errorArea.setOpaque(false);
	add(errorArea);
    }

}
