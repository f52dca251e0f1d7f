/*
 * Provides the pop-up panel where one timex value is built and then added to the editor's list.
 * The panel shows tabs for the cyclic, absolute, comparison and cron forms, or only the comparison
 * tab when editing a time window. Apply asks the selected tab to validate its value and shows an
 * error if it fails. If it passes, the text goes into the shared CtTimexListPanel, the editor's
 * buttons are re-enabled and the enclosing dialog is closed. Cancel only re-enables the editor's
 * buttons and closes the dialog.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CtTimex extends JPanel
{
    // true when editing a time window timex: only the comparison tab is offered
    boolean isTimeWindow = false;

    /**
     * These panels stay null until built, either in the constructor or later in changeTimex; in
     * time-window mode only cyclicTimex and compTimex are created.
     */
    AbsoluteTimex absTimex;
    CronTimex cronTimex;
    CyclicTimex cyclicTimex;
    ComparisonTimex compTimex;

    JTabbedPane tabPane = new JTabbedPane();
    CtMarginPanel confirmButts = new CtMarginPanel(new Insets(10,5,10,5));
    /**
     * Holds the cyclic panel's text at first, and is replaced by the selected tab's text only
     * after a successful apply.
     */
    String currentValue;

    /**
     * The list that receives the applied text, and the editor whose buttons and edit panel are
     * refreshed afterwards.
     */
    CtTimexListPanel valuePanel;
    CtTimexEditor editor;

    public CtTimex(CtTimexListPanel valuePanel, CtTimexEditor editor, boolean timeWindowTimex)
    {
	isTimeWindow = timeWindowTimex;

	this.valuePanel = valuePanel;
	this.editor = editor;
	setLayout(new BorderLayout());

	cyclicTimex = new CyclicTimex();
	// The four tabs are added at indices 0 to 3 in this order, and changeTimex relies on that
	// order when it maps a tab index to a timex kind.
	if (!isTimeWindow) {
	    absTimex = new AbsoluteTimex(this.editor.getTimexField().getAttributeEditor().getTimezoneInfo());
	    compTimex = new ComparisonTimex(this.editor.getTimexField().getAttributeEditor().getTimezoneInfo());
	    cronTimex = new CronTimex(this.editor.getTimexField().getAttributeEditor().getTimezoneInfo());

	    tabPane.addTab(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cyclic"), cyclicTimex);
	    tabPane.addTab(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:absolute"), absTimex);
	    tabPane.addTab(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:comparison"), compTimex);
	    tabPane.addTab(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cron"), cronTimex);
	} else {
	    compTimex = new ComparisonTimex(this.editor.getTimexField().getAttributeEditor().getTimezoneInfo());
	    tabPane.addTab(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:comparison"), compTimex);
	}
    
	/**
	 * Start with the current text of the cyclic timex
	 */

	currentValue = cyclicTimex.getCurrentText();

	/**
	 * Handle the Apply/Cancel events
	 */

	AbstractButton cancelButton = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cancelbutt"));

	AbstractButton applyButton = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:applybutt"));

	// There are five columns with empty labels in the first, third and fifth, so Apply sits in
	// column two and Cancel in column four, evenly spaced.
	confirmButts.setLayout(new GridLayout(1,5));
	confirmButts.add(new JLabel());
	confirmButts.add(applyButton);
	confirmButts.add(new JLabel());
	confirmButts.add(cancelButton);
	confirmButts.add(new JLabel());

	add("Center", tabPane);
	add("South",confirmButts);

	applyButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		String errMesg = "";
		// The cast requires every tab component to be a CommonTimex.
		CommonTimex selected = (CommonTimex)tabPane.getSelectedComponent(); 
		
		// A result of 1 means the value is valid. The results -2, -1 and 0 each pick their own
		// message. Any other result leaves the message empty but still beeps and keeps the dialog
		// open.
		if (selected.checkTimex() != 1) {
		    if (selected.checkTimex() == -2) // date bad
			errMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:invaliddate");
		    else if (selected.checkTimex() == -1) // time before current
			errMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:oldtime");
		    else if (selected.checkTimex() == 0) // don't know what time is
			errMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:invalidtimex");
		    selected.setErrorMesg(errMesg);
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
		// On success the text is inserted into the list. The editor's buttons, disabled when this
		// dialog opened, are turned back on, and the edit panel is revalidated so the new entry
		// shows. Only then is the enclosing window disposed.
		currentValue = selected.getCurrentText();
		valuePanel.insertSE(currentValue);
		editor.enableButtons();
		editor.editPanel.validate();
		editor.editPanel.repaint();
		getTopWindow().dispose();
	    }
	});
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		// Cancel must still re-enable the editor's buttons, otherwise Insert, Apply and Cancel
		// there would stay disabled.
		editor.enableButtons();
		getTopWindow().dispose();
	    }
	});
	tabPane.addChangeListener(new ChangeListener() {
	        public void stateChanged(ChangeEvent event) {
		    changeTimex();
	    }
	});
    }

    /**
     * Tab index 1 maps to absolute, 2 to comparison and 3 to cron. A panel is built and swapped
     * into its tab only when its field is still null, so index 0 and tabs whose panel already
     * exists are left unchanged.
     */
    private void changeTimex()
    {
	int index = tabPane.getSelectedIndex();
	if (index == 1){
	    if (absTimex == null) {
		absTimex = new AbsoluteTimex(editor.getTimexField().getAttributeEditor().getTimezoneInfo());
		tabPane.setComponentAt(index, absTimex);
	    }
	} else if (index == 2){
	    if (compTimex == null) {
		compTimex = new ComparisonTimex(editor.getTimexField().getAttributeEditor().getTimezoneInfo());
		tabPane.setComponentAt(index, compTimex);
	    }
	} else if(index == 3){
	    if (cronTimex == null) {
		cronTimex = new CronTimex(editor.getTimexField().getAttributeEditor().getTimezoneInfo());
		tabPane.setComponentAt(index, cronTimex);
	    }
	}
    }

    /**
     * Margin around the panel
     */

    public Insets getInsets()
    {
        // Uses a fixed 10-pixel margin on every side, whatever border is set.
        return new Insets(10,10,10,10);
    }

    /**
     * Return the window (or parent dialog) which encloses this control
     */

    public Window getTopWindow() {
    
	// Walks up the parent chain to the nearest Window and returns null if there is none; the apply
	// and cancel handlers dispose the window found here.
	Component currentComp = this;
	while (currentComp != null) {
	    if (currentComp instanceof Window) {
	        return (Window) currentComp;
	    }
	    currentComp = currentComp.getParent();
	}
	return null;
    }
}
