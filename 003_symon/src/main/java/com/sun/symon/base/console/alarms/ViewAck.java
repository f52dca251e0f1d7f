/*
 * Builds a white acknowledgement filter panel with two rows, each holding a checkbox. A checkbox
 * starts ticked when the current View piece is the same object as its constant. Toggling a box
 * writes straight into the View through setAck or setUnack; the combined acknowledge string is
 * rebuilt elsewhere.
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

public class ViewAck extends JPanel {

    private JCheckBox ackCheckBox;
    private JCheckBox unackCheckBox;

    private AlarmPanel alarmPanel;
    private View view;

    public ViewAck(AlarmPanel alarmPanel) {

	this.alarmPanel = alarmPanel;
        view = this.alarmPanel.getView();

	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	setLayout(gb);
        setBackground(Color.white);

	JPanel ack = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
	ack.setBackground(Color.white);

	ack.add(new JLabel(AlarmTableModel.ackImage));

	// The identity check works because View stores either ACK itself or "".
	ackCheckBox = new JCheckBox(this.alarmPanel.translate("acknowledged"), (view.getAck() == View.ACK));

	class AckCBListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
                // Re-fetches the View at event time, so the change lands on whatever View the
                // panel holds now, not the one read in the constructor.
                view = alarmPanel.getView();
		view.setAck(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}
    
	ackCheckBox.addItemListener(new AckCBListener());
	ackCheckBox.setBackground(Color.white);
	ack.add(ackCheckBox);

	ack.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 15));
	gc.anchor = GridBagConstraints.NORTHWEST;
	// REMAINDER puts each row on its own line; the same gc is reused for the second row.
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(ack, gc);
	add(ack);
      

	JPanel unack = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 6));
	unack.setBackground(Color.white);

	// A blank label fills the icon slot so this checkbox lines up with the acknowledged row above.
	unack.add(new JLabel(" "));

	unackCheckBox = new JCheckBox(this.alarmPanel.translate("unacknowledged"), (view.getUnack() == View.UNACK));

	class UnackCBListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
                view = alarmPanel.getView();
		view.setUnack(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	unackCheckBox.addItemListener(new UnackCBListener());
	unackCheckBox.setBackground(Color.white);
	unack.add(unackCheckBox);

	unack.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 6));
	gb.setConstraints(unack, gc);
	add(unack);
    }
}
