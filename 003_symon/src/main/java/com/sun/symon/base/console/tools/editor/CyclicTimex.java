/*
 * Builds a cycle-interval editor: timezone info on top, an interval chooser in the middle and the
 * resulting expression text at the bottom. The chooser is a two-part CtArrowsCombo holding a
 * number from 0 to 59 and a unit name. Each property change from it rewrites the bottom label with
 * getCurrentTimex, which yields text such as "Cycle(5 hours)" built from the selected number index
 * and unit.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

class CyclicTimex extends CommonTimex implements PropertyChangeListener {

    private CtArrowsCombo intPlusUnits;
    private RootPanel center = new RootPanel(new Insets(5,15,5,5));
    private CtMarginPanel bottom = new CtMarginPanel(new Insets(8,5,2,5));
    private CtMarginPanel top = new CtMarginPanel(new Insets(5,5,5,5));
    private JLabel text = new JLabel("");

    public CyclicTimex() {
	setLayout(new BorderLayout());
	add("North",top);
	add("Center",center);
	add("South",bottom);
	String[] allTzones = new String[1];
	allTzones[0] = "NA";
	CtTimexEditor.addTimezoneInfo(top, allTzones);
	Vector nums = new Vector();
	Vector units = new Vector();
	// Each item's index equals its value, so the selected index can be written out directly as the
	// number.
	for (int i = 0; i < 60; i++) {
	    nums.addElement(new Integer(i).toString());
	}
	units.addElement(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:seconds"));
	units.addElement(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:minutes"));
	units.addElement(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:hours"));
	units.addElement(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:days"));
	units.addElement(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:weeks"));
	Vector vWithItems = new Vector();
	vWithItems.addElement(nums);
	vWithItems.addElement(units);
	int[] sizes = new int[2];
	// The number part is sized to 2 characters and the unit part to the longest translated unit
	// name.
	int nmax = CommonTimex.maxLength(units);
	sizes[0] = 2;
	sizes[1] = nmax;
	String[] after = new String[1];
	after[0] = " ";
	int[] columns = new int[2];
	columns[0] = 4;
	intPlusUnits = new CtArrowsCombo(vWithItems, columns, sizes, after);
	intPlusUnits.addPropertyChangeListener(this);
	center.setLayout(new FlowLayout(FlowLayout.LEFT,10,40));
	JLabel interval = new JLabel(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:interval"));
	center.add(interval);
	center.add(intPlusUnits);
	center.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cyclictitle")));

	// Borrows a text field's font so the read-only label matches the look of the editable fields.
	text.setFont((new JTextField("")).getFont());
	text.setForeground(Color.black);
	bottom.setLayout(new BorderLayout());
	bottom.add("West",new JLabel(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:currentSE") + "   "));
	bottom.add("Center",text);
    }

    public  String getCurrentText() {
	return text.getText();
    }

    public  String getCurrentTimex() {
	if (intPlusUnits != null) {
	    return  "Cycle" + "(" + getEnglishTimex() + ")";
	}
	return "";
    }

    /**
     * The unit word comes from the selection index, not the displayed text, so the output stays
     * English whatever the translation. Indices {5, 2} give "5 hours", and an unknown unit index
     * falls back to "seconds".
     */
    private String getEnglishTimex() {
	int[] indix = intPlusUnits.getSelectedIndix();
	String units = "seconds";
	if (indix[1] == 0) {
	    units = "seconds";
	}
	else if (indix[1] == 1) {
	    units = "minutes";
	}
	else if (indix[1] == 2) {
	    units = "hours";
	}
	else if (indix[1] == 3) {
	    units = "days";
	}
	else if (indix[1] == 4) {
	    units = "weeks";
	}
	return (new Integer(indix[0])).toString() + " " + units;
    }

    public Insets getInsets() {
	return new Insets(15,15,15,15);
    }

    public void propertyChange(PropertyChangeEvent e) {
	text.setText(getCurrentTimex());
    }
}
