/*
 * Edits a timex condition as a vertical list of simple expressions joined by "and"/"or" choices.
 * Children come in pairs: an even position holds the joining component (a blank JLabel for the
 * first row, a ConjunctionCombo after that), and the next odd position holds that row's Display.
 * The constructor splits the text and makeList builds the pairs. Display clicks call changeIndex,
 * which records the focused child in index. insertSE, deleteSE and getCurrentValue then work on
 * the pairs around that index and report the 1-based row number to the CtTimexEditor.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CtTimexListPanel extends JPanel {

    private GridBagLayout gridbag = new GridBagLayout();
    /**
     * Shared by every child. GridBagLayout.setConstraints stores a copy, so later changes do not
     * touch children already added. Values set earlier, such as the insets from makeList, still
     * carry into later inserts.
     */
    private GridBagConstraints c = new GridBagConstraints();
    private String value;
    /**
     * Parallel to delims: entry i of each gives row i's text and joining word. delims starts with
     * "" for the first row.
     */
    private Vector simpleExprs = new Vector();
    private Vector delims = new Vector();
    private CtTimexEditor editor;
    // index of the focused Display component
    private int index = -1;
    private String currentMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:current");
    private String deleteMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:deleteerror");
    private String insertMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:inserterror");
    private String nothingMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:nothing");
    private String andConj = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:and");
    private String orConj = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:or");

    public CtTimexListPanel(String val, CtTimexEditor ed) {
	value = val;
	editor = ed;

	setLayout(gridbag);
	// StringTokenizer treats "&&" and "||" as sets of single characters, so every '&' or '|'
	// splits, empty tokens are dropped and spaces are kept. For example, "a||b&&c" gives a, b, c
	// with delims "", or, and.
	StringTokenizer conj = new StringTokenizer(val, "&&");
	delims.addElement("");
	int nconj = 0;
	int j = 0;
	while (conj.hasMoreTokens()) {
	    String disj = (String)conj.nextElement();
	    StringTokenizer simple = new StringTokenizer(disj, "||");
	    nconj++;
	    if (nconj > 1) {
		delims.addElement(andConj);
	    }
	    j = 0;
	    while (simple.hasMoreTokens()) {
		simpleExprs.addElement(simple.nextElement());
		j++;
		if (j > 1) {
		    delims.addElement(orConj);
		}
	    }
	}
	makeList();
    }

    void changeIndex() {
	index = oneHasFocus();
	String message;
	if (index != -1) {
	    // index/2 + 1 turns a child position into a row number; for example, position 3 is row 2.
	    message = currentMesg + (new Integer(index/2 + 1)).toString();
	    editor.updateMessage(message);
	    editor.enableEdit();
	}
	else {
	    editor.updateMessage(nothingMesg);
	    editor.disableDelete();
	}
    }

    void deleteSE() {
	if (index != -1) {

	    // The Display is removed before its partner, so index-1 still names the joining component.
	    // index must be a Display position.
	    remove(index);
	    remove(index-1);
	    int ncomps = getComponentCount();
	    if (ncomps != 0) {
		// Deleting row 1 moves the next row's combo to position 0. It is replaced by a blank label
		// because the first row has no conjunction.
		if (index == 1) {
		    remove(0);
		    add(new JLabel(),0);
		}
		else {
		    // Otherwise index now names the following row's Display: L,D,C,D,C,D with index 3
		    // leaves L,D,C,D and focuses position 3. If the last row was removed, focus goes back
		    // to row 1.
		    if (index >= ncomps) {
			index = 1;
		    }
		}
		((JComponent)getComponent(index)).grabFocus();
	    }
	    else {
		index = -1;
	    }
	}
	String message;
	if (index != -1) {
	    message = currentMesg + (new Integer(index/2 + 1)).toString();
	    editor.updateMessage(message);
	    editor.enableEdit();
	}
	else {
	    editor.updateMessage(nothingMesg);
	    editor.disableDelete();
	}

	validate();
	super.repaint();
    }

    int getCount() {
	return getComponentCount();
    }

    String getCurrentValue() {
	String str = "";
	int ncomps = getComponentCount();
	// The first row's text is always appended, while later rows are skipped when blank. Combo
	// index 0 gives " && " and any other index gives " || ". No separator is added while the
	// result is still empty.
	for (int i = 0; i < ncomps/2; i++) {
	    int indDelim = 2*i;
	    int indNext = 2*i + 1;
	    if (indDelim != 0) {
		ConjunctionCombo delim = (ConjunctionCombo) getComponent(indDelim);
		Display one = (Display) getComponent(indNext);
		String ll = one.getText().trim();
		// dont add if blank Display;
		if (ll.length() != 0) {
		    String delimStr = ((String)delim.getSelectedItem()).trim();
		    String sep = "";
		    if (delim.getSelectedIndex() == 0) {
			sep = " && ";
		    }
		    else {
			sep = " || ";
		    }
		    // dont add separator before the first element
		    if (str.length() > 0) {
			str = str + sep;
		    }
		    str = str + one.getText();
		}
	    }
	    else {
		Display one = (Display) getComponent(indNext);
		str = str + one.getText();
	    }
	}
	return str;
    }

    public Insets getInsets() {
	return new Insets(0,0,0,0);
    }

    void insertSE(String str) {
	int ncomps = getComponentCount();
	// At least one SE already exists...
	if (ncomps != 0) {
	    ConjunctionCombo conjl = new ConjunctionCombo(andConj, orConj);
	    // With no focused child the pair is appended at the end; otherwise it goes right after the
	    // focused child.
	    if (index == -1) {
		index = ncomps - 1;
	    }

	    c.weightx = 0.05;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth = 1;
	    gridbag.setConstraints(conjl, c);
	    add(conjl,index+1);

	    c.weightx = 1.0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth =  GridBagConstraints.REMAINDER;

	    Display disp = new Display(str, this);
	    disp.setScrollOffset(0);
	    gridbag.setConstraints(disp, c);
	    add(disp,index+2);

	    // getParent() must be non-null, so the panel has to sit inside a container.
	    index += 2;
	    ((JComponent)getComponent(index)).grabFocus();
	    // index points to Display now...
	    ((Display)getComponent(index)).selectAll();
	    validate();
	    getParent().validate();
	    getParent().repaint();
	}
	// adding first SE...
	else {
	    JLabel lab = new JLabel();

	    c.weightx = 0.0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth = 1;
	    gridbag.setConstraints(lab, c);
	    add(lab,0);

	    c.weightx = 1.0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth =  GridBagConstraints.REMAINDER;

	    Display disp = new Display(str, this);
	    disp.setScrollOffset(0);
	    gridbag.setConstraints(disp, c);
	    add(disp,1);

	    ((JComponent)getComponent(1)).grabFocus();
	    ((Display)getComponent(1)).selectAll();
	    index = 1;
	    validate();
	    getParent().validate();
	    getParent().repaint();
	}
	// Update Current SE
	String message = currentMesg + (new Integer(index/2 + 1)).toString();
	editor.updateMessage(message);
	editor.enableEdit();
    }

    public boolean isFocusCycleRoot() {
	return true;
    }

    private void makeList() {
	for (int i = 0; i < simpleExprs.size(); i++) {
	    String oneSE = (String)simpleExprs.elementAt(i);
	    String oneDelim = (String)delims.elementAt(i);
	    c.insets = new Insets(2,4,2,4);

	    Display one = new Display(oneSE, this);
	    JComponent delim = null;
	    if (i == 0) {
		delim = new JLabel("");
	    }
	    else {
		delim = new ConjunctionCombo(andConj, orConj);
		if (oneDelim.equals(orConj)) {
		    ((ConjunctionCombo)delim).setSelectedIndex(1);
		}
	    }

	    c.weightx = 0.08;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth = 1;
	    gridbag.setConstraints(delim, c);
	    add(delim);

	    c.weightx = 1.0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth =  GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(one,c);
	    add(one);
	}
    }

    boolean notReady() {
	int ncomps = getComponentCount();
	if ((index == -1) || (ncomps == 0)) {
	    return true;
	}
	return false;
    }

    /**
     * Returns the first focused child's position, or -1; every child is cast to JComponent.
     */
    int oneHasFocus() {
	int i = 0;
	Component[] comps = getComponents();
	while (i < comps.length) {
	    if (((JComponent)comps[i]).hasFocus()) {
		return i;
	    }
	    i++;
	}
	return -1;
    }
}
