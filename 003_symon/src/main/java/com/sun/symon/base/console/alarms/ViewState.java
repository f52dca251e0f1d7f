/*
 * Builds a white panel with two rows, each an icon and a check box, that set the open and closed
 * flags of the alarm panel's View. Each box starts checked or unchecked from what the View
 * reports. Each later toggle is written back through setOpen or setClosed.
 */
package com.sun.symon.base.console.alarms;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewState extends JPanel {

    private JCheckBox openCheckBox;
    private JCheckBox closedCheckBox;
    private AlarmPanel alarmPanel;
    private View view;

    public ViewState(AlarmPanel alarmPanel) {

	this.alarmPanel = alarmPanel;
	view = this.alarmPanel.getView();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gridbag);
	setBackground(Color.white);

	JPanel openPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
	openPanel.setBackground(Color.white);
	openPanel.add(new JLabel(AlarmTableModel.stateImage[0]));

	openCheckBox = new JCheckBox(this.alarmPanel.translate("open"),
		    view.getOpen() == "{O} ");
	class OpenListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		// The View is fetched again on every change, so the flag lands on whatever View the alarm
		// panel holds now, not the one read in the constructor.
		view = ViewState.this.alarmPanel.getView();
		view.setOpen(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}
	openCheckBox.addItemListener(new OpenListener());
	openCheckBox.setBackground(Color.white);
	openPanel.add(openCheckBox);
	openPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 15));
	// These constraints are shared by both rows: REMAINDER ends each row's grid line, so the
	// closed row sits below the open one.
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	add(openPanel, gbc);

	JPanel closedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
	closedPanel.setBackground(Color.white);
	closedPanel.add(new JLabel(AlarmTableModel.stateImage[1]));

	closedCheckBox = new JCheckBox(this.alarmPanel.translate("closed"),
		    view.getClosed() == "{C} ");
	class ClosedListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		// Same refetch as the open listener, for the closed flag.
		view = ViewState.this.alarmPanel.getView();
		view.setClosed(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}
	closedCheckBox.addItemListener(new ClosedListener());
	closedCheckBox.setBackground(Color.white);
	closedPanel.add(closedCheckBox);
	closedPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 15, 15));
	add(closedPanel, gbc);
    }

}
