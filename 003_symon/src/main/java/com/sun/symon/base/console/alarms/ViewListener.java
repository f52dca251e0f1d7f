/*
 * Dialog for choosing which alarms to show: severity items in the left column, state and
 * acknowledgement items on the right, then OK, Apply and Cancel. Each ViewItem checkbox edits View
 * pieces live. OK or Apply joins them into the combined filter strings, refuses an empty group and
 * asks the alarm table to reselect. Opening through actionPerformed snapshots every checkbox, and
 * Cancel restores that snapshot unless Apply was pressed since; the newView flag carries that fact
 * between the two handlers.
 */
package com.sun.symon.base.console.alarms;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

class ViewListener extends JDialog implements ActionListener {
 
    private AlarmPanel alarmPanel;
    private JButton button;

    /**
     * Set by Apply and cleared by Cancel; it tells Cancel whether to restore the snapshot.
     */
    private boolean newView = false;

    /**
     * Covers View indexes 0 to 8. setCheckBox fills each slot as the ViewItems are built, so all
     * nine exist before actionPerformed or the cancel handler reads the array.
     */
    private final int CHECKBOX_CNT = 9;
    private boolean previousState[] = new boolean[CHECKBOX_CNT];
    private JCheckBox checkBox[] = new JCheckBox[CHECKBOX_CNT];

    public ViewListener(AlarmPanel alarmPanel, Frame owner) {

	super(owner);

	this.alarmPanel = alarmPanel;

	setTitle(this.alarmPanel.translate("viewSpecificAlarms"));

	Container pane = getContentPane();
	pane.setLayout(new GridBagLayout());

	// Grid Bag Constraints
	GridBagConstraints gc = new GridBagConstraints();
 
        gc.insets = new Insets(12, 12, 0, 0);
	gc.anchor = GridBagConstraints.SOUTHWEST;
	pane.add(new JLabel(this.alarmPanel.translate("severity")), gc);

	// REMAINDER ends the row. Alternating gridwidth 1 and REMAINDER below pairs a severity item
	// with a state or acknowledgement item on each line.
	gc.insets = new Insets(12, 11, 0, 12);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(new JLabel(this.alarmPanel.translate("state")), gc);

	// add severities, states, ack and checkboxes
        gc.insets = new Insets(0, 3, 0, 0);
	gc.gridwidth = 1;
	gc.anchor = GridBagConstraints.NORTHWEST;
	pane.add(new ViewItem(this.alarmPanel, this, View.SEV_1_INDEX), gc);
	gc.insets = new Insets(0, 2, 0, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(new ViewItem(this.alarmPanel, this, View.STATE_O_INDEX), gc);

        gc.insets = new Insets(0, 3, 0, 0);
	gc.gridwidth = 1;
	pane.add(new ViewItem(this.alarmPanel, this, View.SEV_2_INDEX), gc);
	gc.insets = new Insets(0, 2, 0, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(new ViewItem(this.alarmPanel, this, View.STATE_C_INDEX), gc);

        gc.insets = new Insets(0, 3, 0, 0);
	gc.gridwidth = 1;
	pane.add(new ViewItem(this.alarmPanel, this, View.SEV_3_INDEX), gc);

	gc.insets = new Insets(8, 12, 0, 12);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.anchor = GridBagConstraints.SOUTHWEST;
	pane.add(new JLabel(this.alarmPanel.translate("acknowledge")), gc);

        gc.insets = new Insets(0, 3, 0, 0);
	gc.gridwidth = 1;
	gc.anchor = GridBagConstraints.NORTHWEST;
	pane.add(new ViewItem(this.alarmPanel, this, View.SEV_4_INDEX), gc);
        gc.insets = new Insets(0, 2, 0, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(new ViewItem(this.alarmPanel, this, View.ACK_INDEX), gc);

        gc.insets = new Insets(0, 3, 0, 0);
	gc.gridwidth = 1;
	pane.add(new ViewItem(this.alarmPanel, this, View.SEV_5_INDEX), gc);

        gc.insets = new Insets(0, 14, 0, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(new ViewItem(this.alarmPanel, this, View.UNACK_INDEX), gc);

        gc.insets = new Insets(17, 5, 0, 5);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.fill = GridBagConstraints.BOTH;
	pane.add(new JSeparator(), gc);

	JPanel button_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 12, 0));

	JButton okButton = new JButton(this.alarmPanel.translate("ok"));
        JButton applyButton = new JButton(this.alarmPanel.translate("apply"));
	// Apply keeps the default action command, which is its label text, so normally only OK
	// compares equal to "OK" below.
	okButton.setActionCommand("OK");

	class ViewOKListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
		View view = alarmPanel.getView();
		// With only levels 1 and 3 ticked, for example, this gives "{DWN} {WRN} ". A group with
		// nothing ticked gives "".
		view.setSeverity(view.getSev1() + view.getSev2() + view.getSev3() + view.getSev4() + view.getSev5());
		view.setState(view.getOpen() + view.getClosed());
		view.setAcknowledge(view.getAck() + view.getUnack());

                // The combined strings are stored before this check, so an empty group stays in
                // the View while the dialog stays open for correction.
                if (nothingSelected(view))
		    return;

		alarmPanel.getAlarmTable().selectAlarms();

		if (e.getActionCommand().compareTo("OK") == 0)
		    setVisible(false);
                else
	            newView = true;
	    }
        }

	ViewOKListener listener = new ViewOKListener();
	okButton.addActionListener(listener);
        applyButton.addActionListener(listener);

	button_panel.add(okButton);
	button_panel.add(applyButton);

	JButton button = new JButton(this.alarmPanel.translate("cancel"));

	class ViewCancelListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
		// setSelected fires each checkbox's item listener, so restoring the snapshot also writes
		// the old values back into the View pieces.
		setVisible(false);
                if (newView == false)
                    for (int i = 0; i < CHECKBOX_CNT; i++)
                        checkBox[i].setSelected(previousState[i]);
                newView = false;
	    }
        }

        button.addActionListener(new ViewCancelListener());

	button_panel.add(button);

        gc.insets = new Insets(12, 0, 12, 0);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	pane.add(button_panel, gc);

	pack();
    }

    public void actionPerformed(ActionEvent e) {
	if(isVisible()) {
	    // When the dialog is already open, show brings it forward without taking a new snapshot.
	    show();
	} else {

            // The snapshot is taken before showing, so Cancel can undo edits made during this
            // session.
            for (int i = 0; i < CHECKBOX_CNT; i++)
	        previousState[i] = checkBox[i].isSelected();

	    setVisible(true);
	}
    }

    /**
     * Returns true and shows an error dialog when severity, state or acknowledge is exactly ""; a
     * null string counts as selected.
     */
    boolean nothingSelected(View view) {

	Object[] options = { alarmPanel.translate("ok") };
	String s;

	// check for no selections
	if ((((s = view.getSeverity()) != null) && (s.compareTo("") == 0)) ||
	     (((s = view.getState()) != null) && (s.compareTo("") == 0)) ||
	     (((s = view.getAcknowledge()) != null) && (s.compareTo("") == 0))) {  
	    JOptionPane.showOptionDialog(this, alarmPanel.translate("selectOne"), "Alert", 
		JOptionPane.DEFAULT_OPTION, 
		JOptionPane.ERROR_MESSAGE,
		null, 
		options, 
		options[0]);
	    return true;
	}
	return false;
    }

    /**
     * id is a View index and must be below CHECKBOX_CNT.
     */
    public void setCheckBox(JCheckBox checkBox, int id) {
	this.checkBox[id] = checkBox;
    }
}
