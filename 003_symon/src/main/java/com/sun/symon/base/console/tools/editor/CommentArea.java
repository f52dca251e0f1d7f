package com.sun.symon.base.console.tools.editor;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * A read-only text area showing a comment attribute; it looks like a label
 * and is skipped when tabbing between the editable fields.
 */
class CommentArea extends JTextArea {

    public CommentArea(String text) {
	super(text);
	setBackground(new JLabel().getBackground());
    }

    public boolean isFocusTraversable() {
	return false;
    }
}
