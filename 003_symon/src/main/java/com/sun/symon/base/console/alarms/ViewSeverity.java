/*
 * Builds a white severity filter panel with five rows, each holding an icon from
 * AlarmTableModel.sevImage, a translated checkbox and a listener that calls the matching View
 * setSev method. A box starts ticked when its View piece is the same object as the SEVERITY
 * constant, which works because View stores only that constant or "". As in ViewAck, the listeners
 * re-fetch the View on each event. Only the per-level pieces change here; the combined severity
 * string is built elsewhere.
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

public class ViewSeverity extends JPanel {

    private JCheckBox sev1CheckBox;
    private JCheckBox sev2CheckBox;
    private JCheckBox sev3CheckBox;
    private JCheckBox sev4CheckBox;
    private JCheckBox sev5CheckBox;

    private AlarmPanel alarmPanel;
    private View view;

    public ViewSeverity(AlarmPanel alarmPanel) {

	this.alarmPanel = alarmPanel;
	view = this.alarmPanel.getView();

	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	setLayout(gb);
	setBackground(Color.white);

	JPanel sev1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
	sev1.setBackground(Color.white);

	// The rows take their icons from the even entries 0, 2, 4, 6 and 8.
	sev1.add(new JLabel(AlarmTableModel.sevImage[0]));

	sev1CheckBox = new JCheckBox(this.alarmPanel.translate("severity1"),	(view.getSev1() == View.SEVERITY1));

	class S1Listener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		// Looks up the View at event time; S2 to S5 follow the same pattern.
		view = alarmPanel.getView();
		view.setSev1(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	sev1CheckBox.addItemListener(new S1Listener());
	sev1CheckBox.setBackground(Color.white);
	sev1.add(sev1CheckBox);
	// Top padding on the first row and bottom padding on the last frame the stack; the middle rows
	// are only indented.
	sev1.setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 0)); 

	gc.anchor = GridBagConstraints.NORTHWEST;
	// gc is set once and reused, so each row takes a full line, in order.
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gb.setConstraints(sev1, gc);
	add(sev1);
	
	JPanel sev2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
        sev2.setBackground(Color.white);

	sev2.add(new JLabel(AlarmTableModel.sevImage[2]));

	sev2CheckBox = new JCheckBox(this.alarmPanel.translate("severity2"),	(view.getSev2() == View.SEVERITY2));

	class S2Listener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		view = alarmPanel.getView();
		view.setSev2(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	sev2CheckBox.addItemListener(new S2Listener());
	sev2CheckBox.setBackground(Color.white);
	sev2.add(sev2CheckBox, gc);
	sev2.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0)); 
	gb.setConstraints(sev2, gc);
	add(sev2);

	JPanel sev3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
        sev3.setBackground(Color.white);

	sev3.add(new JLabel(AlarmTableModel.sevImage[4]));

	sev3CheckBox = new JCheckBox(this.alarmPanel.translate("severity3"),	(view.getSev3() == View.SEVERITY3));

	class S3Listener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		view = alarmPanel.getView();
		view.setSev3(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	sev3CheckBox.addItemListener(new S3Listener());
	sev3CheckBox.setBackground(Color.white);
	sev3.add(sev3CheckBox);
	sev3.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0)); 
	gb.setConstraints(sev3, gc);
	add(sev3);
      
	JPanel sev4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
        sev4.setBackground(Color.white);

	sev4.add(new JLabel(AlarmTableModel.sevImage[6]));

	sev4CheckBox = new JCheckBox(this.alarmPanel.translate("severity4"),	(view.getSev4() == View.SEVERITY4));

	class S4Listener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		view = alarmPanel.getView();
		view.setSev4(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	sev4CheckBox.addItemListener(new S4Listener());
	sev4CheckBox.setBackground(Color.white);
	sev4.add(sev4CheckBox);
	sev4.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0)); 
	gb.setConstraints(sev4, gc);
	add(sev4);

	JPanel sev5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
        sev5.setBackground(Color.white);

	sev5.add(new JLabel(AlarmTableModel.sevImage[8]));

	sev5CheckBox = new JCheckBox(this.alarmPanel.translate("severity5"),	(view.getSev5() == View.SEVERITY5));

	class S5Listener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		view = alarmPanel.getView();
		view.setSev5(e.getStateChange() == ItemEvent.SELECTED);
	    }
	}

	sev5CheckBox.addItemListener(new S5Listener());
	sev5CheckBox.setBackground(Color.white);
	sev5.add(sev5CheckBox);
	sev5.setBorder(BorderFactory.createEmptyBorder(0, 15, 10, 15)); 
	gb.setConstraints(sev5, gc);
	add(sev5);
    }
}
