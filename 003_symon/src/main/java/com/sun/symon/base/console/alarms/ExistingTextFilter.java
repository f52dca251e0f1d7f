package com.sun.symon.base.console.alarms;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps the existing notes or fixes that a dialog shows at the start of its
 * text area as they are: text is only added or changed after them.
 */
class ExistingTextFilter extends DocumentFilter {

    // The length of the existing text; 0 while the dialog sets it
    int offset = 0;

    public void insertString(FilterBypass fb, int offs, String str, AttributeSet a)
	throws BadLocationException {
	if (offs >= offset)
	    super.insertString(fb, offs, str, a);
    }

    public void remove(FilterBypass fb, int offs, int length)
	throws BadLocationException {
	if (offs >= offset)
	    super.remove(fb, offs, length);
    }

    public void replace(FilterBypass fb, int offs, int length, String text, AttributeSet a)
	throws BadLocationException {
	if (offs >= offset)
	    super.replace(fb, offs, length, text, a);
    }
}
