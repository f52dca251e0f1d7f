/*
 * Builds one filter row for a View index: an optional icon, a translated checkbox and a listener
 * that calls View.setItem with the same index. The checkbox is also registered with the dialog,
 * which snapshots its state on open and restores it on cancel.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ViewItem extends JPanel {

    JCheckBox viewItem;
    AlarmPanel alarmPanel;
    View view;
    int index;

    public ViewItem(AlarmPanel alarmPanel, ViewListener listener, int index) {
	super();
	this.alarmPanel = alarmPanel;
	this.index = index;
	this.view = alarmPanel.getView();

	setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));

	if (AlarmTableModel.viewImage[this.index] != null)
	    add(new JLabel(AlarmTableModel.viewImage[this.index]));
	else
	    add(new JLabel(" "));

	// The initial tick compares the snapshot slot with itemOnValue by identity. For STATE_C_INDEX,
	// for example, the slot holds "", so the box starts cleared.
	viewItem = new JCheckBox(translate(View.itemKey[this.index]), (view.item[this.index] == View.itemOnValue[this.index]));

	class ViewItemListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
		// Writes to the View captured in the constructor, not to a fresh getView result.
		view.setItem(ViewItem.this.index, e.getStateChange() == ItemEvent.SELECTED);
	    }
	}
    
	viewItem.addItemListener(new ViewItemListener());
	listener.setCheckBox(viewItem, index);
	add(viewItem);
    }

    public String translate(String key) {
        // Keys are qualified with the bundle name, so "severity1" becomes
        // "com.sun.symon.base.console.alarms.AlarmBundle:severity1".
        return UcInternationalizer.translateKey(new StringBuffer("com.sun.symon.base.console.alarms.AlarmBundle:").append(key).toString());
    }
}
