/*
 * Drop-down of navigation history whose entries are SMPvHisObject items; an entry's index selects
 * a view in the bean's navViews. Choosing an entry stores that view and then, on the event thread,
 * passes it to the bean's addPhysicalView. insertItemAt puts new labels at the top and reselects
 * labels already present.
 */
package com.sun.symon.apps.pv.console.presentation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class SMPvHisCombo extends JComboBox implements ActionListener, Runnable {
	SMPvBean bean;
	SMPvViewPnt pvViewPnt;
	private boolean insertFlag = true;
	
	public SMPvHisCombo() {
		super();
		setRenderer(new ComboBoxRenderer(this));
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Events fired while insertItemAt runs carry the "insertItem" command and are ignored, so
		// selection changes made during insertion do not reopen a view. Any failure, such as no
		// selection or no bean set, is ignored.
		if (e.getActionCommand().equals("insertItem")) {
			return;
		}
		try {
			SMPvHisObject item = (SMPvHisObject) ((SMPvHisCombo) e.getSource()).getSelectedItem();
			int index = item.getIndex();
			pvViewPnt = (SMPvViewPnt) bean.navViews.elementAt(index);
			SwingUtilities.invokeLater(this);			
		}
		catch( Exception exc) {
		}
	}

	/**
	 * The index argument is not used: a new label goes to position 0 and is selected, and a label
	 * already present is only reselected.
	 */
	public void insertItemAt(SMPvHisObject obj, int index) {
		if (!insertFlag) {
			insertFlag = true;
			return;
		}
		int i;
		boolean found = false;
		String command = getActionCommand();
		setActionCommand("insertItem");
		for (i=0; i < getItemCount(); i++) {
			if ((obj.getLabel()).equals((((SMPvHisObject)getItemAt(i)).getLabel()))) {
				found = true;
				break;
			}
		}
		if (found == false) {
			super.insertItemAt(obj,0);
			setSelectedIndex(0);
		}
		else {
			setSelectedIndex(i);
		}
		setActionCommand(command);
	}

	public void run() {
		// Clearing insertFlag makes the next insertItemAt call return without inserting and set
		// the flag again.
		insertFlag = false;
		bean.addPhysicalView(pvViewPnt);
	}

	public void setPvBean(SMPvBean hBean) {
		bean = hBean;
	}
	
	static class ComboBoxRenderer extends JLabel implements ListCellRenderer {
	    private final SMPvHisCombo owner;

		public ComboBoxRenderer(SMPvHisCombo combo) {
			owner = combo;
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}
		    	
	    public Component getListCellRendererComponent (JList list, Object obj, int index,
	                                                   boolean isSelected, boolean cellHasFocus)
	    {
	    	if (isSelected) {
	    		setBackground(list.getSelectionBackground());
	    		setForeground(list.getSelectionForeground());
	    	}
	    	else {
	    		setBackground(list.getBackground());
	    		setForeground(list.getForeground());
	    	}
	        if (obj != null)
	    		setText(((SMPvHisObject)obj).getLabel());
			return this;
    	}
	}
}
