package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A tab of the timex dialog (CtTimex): it builds one simple timex
 * expression and checks it before the dialog inserts it.
 */
abstract class CommonTimex extends JPanel {

    /** the text of the expression built so far */
    public abstract String getCurrentText();

    /**
     * @return 1 if the expression can be inserted, 0 if it is not a valid
     * timex, -1 if its time is already past, -2 if its date does not exist.
     * An empty expression is not valid.
     */
    public int checkTimex() {
	String text = getCurrentText();
	return (text == null || text.trim().length() == 0) ? 0 : 1;
    }

    public void setErrorMesg(String mesg) {
	JOptionPane.showMessageDialog(this, mesg,
	    UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:title"),
	    JOptionPane.ERROR_MESSAGE);
    }

    /** the length of the longest string in the vector */
    static int maxLength(Vector strings) {
	int longest = 0;
	for (int i = 0; strings != null && i < strings.size(); i++) {
	    longest = Math.max(longest, ((String)strings.elementAt(i)).length());
	}
	return longest;
    }
}
