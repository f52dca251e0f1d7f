/*
 * Edits the list of timex values behind one CtTimexField, in a dialog the field opens. It starts
 * from the field's current text, shows the time zone line and the value list, and offers Insert,
 * Delete, Apply and Cancel. Insert opens a CtTimex dialog and disables these buttons until that
 * dialog applies, cancels or is closed. Apply pushes the list's value to the field only when it
 * differs from the starting text. Both Apply and Cancel close this dialog and call resetDialog so
 * the field can open a new one.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * This is the panel used to edit a list of timex values.
 */

public class CtTimexEditor extends CtMarginPanel implements ActionListener
{
    /*
     * the value panel which displays the timexes
     */

    private CtTimexListPanel valuePanel;
    /**
     * This panel is package-visible because CtTimex validates and repaints it after inserting a
     * value.
     */
    CtMarginPanel editPanel = new CtMarginPanel(new Insets(5,5,5,5));
    private CtMarginPanel statusBox = new CtMarginPanel(new Insets(5,5,5,5));
    private JLabel statusMesg;
    /*
     * editing buttons
     */

    private JButton insert = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:insertbutt"));
    private JButton delete = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:deletebutt"));

    /*
     * the original value, used for comparison
     */

    private String originalValue;

    /**
     * A reference to the Timex Field from whence I came
     */

    private CtTimexField field;
    /**
     * Passed on to each CtTimex, so that in time-window mode the insert dialog offers only the
     * comparison tab.
     */
    private boolean isTimeWindow = false;
    /**
     * Panel showing the time zone information
     */

    private CtMarginPanel infoPanel = new CtMarginPanel(new Insets(5,5,5,5));

    /**
     * Apply and Cancel are disabled along with Insert and Delete while an insert dialog is open.
     */
    private JButton apply = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:applybutt"));
    private JButton cancel = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cancelbutt"));
   
    public CtTimexEditor(CtTimexField theField, boolean timeWindow)
    {
	super();
	isTimeWindow = timeWindow;
	setLayout(new BorderLayout());

        setInsets(new Insets(5,5,5,5));

	/**
	 * Main panel: the values in the center, the status below and the
	 * insert/delete buttons on the right side
 	 */

	CtMarginPanel mainPanel = new CtMarginPanel(new Insets(5,5,5,5));
	mainPanel.setLayout(new BorderLayout());

	/*
	 * by default disabled edit
	 */

	disableEdit();

	/**
	 * Store the original text in the text box in the editor
	 */

	originalValue = theField.getTextField().getText();
	field = theField;

	/*
	 * Add the editable values and the selections
	 */

	valuePanel = new CtTimexListPanel(originalValue,this);

	// Insert and Delete are stacked in a two-row grid at the top of editPanel, so they keep their
	// height instead of stretching.
	JPanel edit = new JPanel();
	edit.setLayout(new GridLayout(2,1,10,5));

	edit.add(insert);
	edit.add(delete);

        editPanel.setLayout(new BorderLayout());
	editPanel.add("North",edit);

	statusMesg = new JLabel(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:whattodo"));
	statusMesg.setFont(new Font("SansSerif", Font.PLAIN, 12));
	statusBox.setLayout(new BoxLayout(statusBox, BoxLayout.X_AXIS));
	statusBox.add(statusMesg);

	JPanel vertPane = new JPanel();
	vertPane.setLayout(new BorderLayout());
       	vertPane.add("North", valuePanel);

	JScrollPane scrollPane = new JScrollPane(vertPane);

	String mainPane = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:timex");
	scrollPane.setBorder(new EmptyBorder(0,0,0,0));

	JPanel valueBox = new JPanel();
	valueBox.setLayout(new BorderLayout());
	valueBox.add("Center", scrollPane);
	valueBox.setBorder(BorderFactory.createTitledBorder(mainPane));
	// A preferred width of 0 adds nothing to the editor's preferred width, while the list area
	// gets a fixed preferred height of 150 pixels.
	valueBox.setPreferredSize(new Dimension(0, 150));

	mainPanel.add("Center",valueBox);
	mainPanel.add("South", statusBox);
	mainPanel.add("East",editPanel);

	/**
	 * Display the apply and cancel buttons
	 */

	CtMarginPanel doneBox = new CtMarginPanel(new Insets(5,5,5,5));
	// The empty labels in columns one, three and five space Apply and Cancel evenly, as in
	// CtTimex.
	doneBox.setLayout(new GridLayout(1,5,5,2));

	doneBox.add(new JLabel());
	doneBox.add(apply);
        doneBox.add(new JLabel());
	doneBox.add(cancel);
	doneBox.add(new JLabel());

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
	bottomPanel.add("North",new JSeparator());
	bottomPanel.add("Center", doneBox);

	/*
	 * add one line to display the time zone
	 */

	String[] tzInfo = theField.getAttributeEditor().getTimezoneInfo();
	// A null array or a first entry of "NA" changes what this line shows; see addTimezoneInfo.
	addTimezoneInfo(infoPanel, tzInfo);

	add("North",infoPanel);
	add("Center",mainPanel);
	add("South",bottomPanel);

	/**
	 * Add listeners for the buttons
	 */

	insert.addActionListener(this);
	apply.addActionListener(this);
	cancel.addActionListener(this);
	delete.addActionListener(this);

	// With an empty starting value, the status line says there is nothing yet instead of giving
	// the usual instructions.
	if (originalValue.length() == 0) {
	    insert.setEnabled(true);
	    statusMesg.setText(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:nothing"));
	}
    }
    
    // insert pops up another dialog for editing a timex
    public void actionPerformed(ActionEvent event) {

	/*
	 * bring up the dialog
	 */

        if (event.getSource() == insert) {

	    JDialog timexDialog;
	    getLocationOnScreen();
	    getSize();

	    // Disabling Insert means only one insert dialog can be open from this editor. Apply and
	    // Cancel cannot close the editor under it. CtTimex apply and cancel, or closing the insert
	    // dialog, call enableButtons again.
	    disableButtons(); // this is the editor's buttons: Insert, Delete, etc

	    JFrame frame = field.getTopFrame();
	    JDialog dialog = field.getTopDialog();

	    // A JFrame anywhere up the parent chain is preferred as the owner; the nearest JDialog is
	    // used only when there is no frame.
	    if (frame != null) {
		timexDialog = new JDialog(frame);
	    } else {
		timexDialog = new JDialog(dialog);
	    }
	    CtTimex timexPanel = new CtTimex(valuePanel, this, isTimeWindow);
	    timexDialog.getContentPane().add("Center",timexPanel);
	    String mainTitle = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:title");
	    timexDialog.setTitle(mainTitle);
	    timexDialog.addWindowListener(new WindowAdapter() {
		// Closing the insert dialog from its title bar skips CtTimex's handlers, so the buttons
		// are re-enabled here.
		public void windowClosing(WindowEvent e) {
		    enableButtons();
		}
	    });
	    Point pt = getLocationOnScreen();
	    // Places the insert dialog 20 pixels right of and below the editor's top-left corner on
	    // screen; getLocationOnScreen requires the editor to be showing.
	    timexDialog.setLocation(pt.x+20,pt.y+20);
	    timexDialog.pack();
	    timexDialog.show();
        } // timexDialog
	else if (event.getSource() == cancel) {
	    getTopWindow().dispose();
	    // The field only builds a new dialog when its reference is null, so clearing it lets the
	    // Advanced button open a fresh editor.
	    field.resetDialog();
	}
	else if (event.getSource() == delete) {
	    // When nothing in the list is selected, Delete beeps and shows an error on the status
	    // line, leaving the list unchanged.
	    if (valuePanel.notReady()) { // nothing is selected
		Toolkit.getDefaultToolkit().beep();
		String errorMesg = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:deleteerror");
		updateMessage(errorMesg);
		return;
	    }
	    valuePanel.deleteSE();
	} // delete
	else if (event.getSource() == apply) {

	    String currentValue = valuePanel.getCurrentValue();

	    // For example, if the value starts as "" and is still "" when Apply is pressed,
	    // timexChanged is not called, but the dialog is still closed.
	    if (!originalValue.equals(currentValue)) {
		field.timexChanged(currentValue);
	    }
	    getTopWindow().dispose();
	    field.resetDialog();
	}
    }

    /**
     * Puts two components on one GridBag row: the first keeps its width, and the second gets all
     * extra width and ends the row. The shared constraints object is changed in place, so
     * gridwidth is set back to 1 first because the previous call left it at REMAINDER.
     */
    private static void addAnotherRow(JPanel box, GridBagLayout gridbag, GridBagConstraints c,
				      JComponent uiElement, JComponent uiElement2)
    {
        c.insets = new Insets(2,4,5,6);
	c.gridwidth = 1; 
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 0.0;
	gridbag.setConstraints(uiElement, c);
	box.add(uiElement);
	
	uiElement2.setFont(new Font("SansSerif", Font.PLAIN, 12));
	uiElement2.setForeground(Color.black);
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(uiElement2, c);
	box.add(uiElement2);
    }

    /**
     * Builds two rows in box: a note with the time source, then a time zone label with its value.
     */
    public static void addTimezoneInfo(JPanel box, String[] tzInfo) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

	box.setLayout(gridbag);

	String noteStr = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:note");
	String timeStr = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:agentTime");
	String tzStr =  UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:timezone");
	String unknown =  UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:unknownTime");

	// A null array switches the time source to console time and keeps the unknown label as the
	// zone value. A first entry of "NA" blanks all four strings. Any other array supplies the zone
	// name from its first entry, which must exist.
	if (tzInfo == null) {
	    timeStr = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:consoleTime");
	} else if (tzInfo[0].equals("NA")) {
	    // Three spaces rather than empty strings keep both rows at label height while showing
	    // nothing.
	    noteStr = timeStr = tzStr = unknown = "   ";
	} else {
	    unknown = tzInfo[0];
	}
		
	addAnotherRow(box, gridbag, c,
		      new JLabel(noteStr, JLabel.RIGHT),
		      new JLabel(timeStr));
	addAnotherRow(box, gridbag, c,
		      new JLabel(tzStr, JLabel.RIGHT),
		      new JLabel(unknown));
    }

    /*
     * disable these buttons for edit
     */

    void disableButtons() {
	apply.setEnabled(false);
	insert.setEnabled(false);
	cancel.setEnabled(false);
	delete.setEnabled(false);
    }

    void disableDelete() {
	delete.setEnabled(false);
    }

    void disableEdit() {
	delete.setEnabled(false);
    }

    void enableButtons() {
	insert.setEnabled(true);
	cancel.setEnabled(true);
	apply.setEnabled(true);

	// Delete is re-enabled only when the list reports a selection; the other three buttons are
	// always turned back on.
	if (valuePanel.notReady()) {
	    delete.setEnabled(false);
	} else {
	    delete.setEnabled(true);
	}
    }

    /**
     * Unlike enableButtons, this enables Delete without checking for a selection.
     */
    void enableEdit() {
	insert.setEnabled(true);
        delete.setEnabled(true);
    }

    public CtTimexField getTimexField() {
        return field;
    }

    /**
     * Return the window (or parent dialog) which encloses this control
     */

    Window getTopWindow() {

	Component currentComp = this;
	while (currentComp != null) {
	    if (currentComp instanceof Window) {
	        return (Window) currentComp;
	    }
	    currentComp = currentComp.getParent();
	}
	return null;
    }

    void updateMessage(String msg)
    {
        // Setting new text can change the label's size, so the status box and then the editor are
        // invalidated, validated and repainted to lay it out again.
        statusMesg.setText(msg);
	statusBox.invalidate();
        statusBox.validate();
        statusBox.repaint();
        invalidate();
        validate();
        repaint();
    }
}
