package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import javax.swing.JComboBox;

/**
 * Editor for Combo box customizer or combo box popup from the table cell editing.
 */

public class CvTblComboBoxEditor extends SMTblCellEditor {

	private Object[] items = null;

	/*
	 * constructor
	 */
	public CvTblComboBoxEditor()
	{
		// The popup shows at most five rows before it scrolls.
		super(new JComboBox());
		((JComboBox)editorComponent).setMaximumRowCount(5);
	}


	/*
	 * constructor, accept items
	 */
	public CvTblComboBoxEditor(Object[] items)
	{

		super(new JComboBox(items));
		this.items = items;
		((JComboBox)editorComponent).setMaximumRowCount(5);
	}
	/*
	 * add items to existing list
	 */
	public void addItems(Object[] items)
	{
		// A null array adds nothing, and null entries are skipped.
		if (items == null) {
			return;
		}
		for (int i=0; i<items.length; i++){
			if (items[i] == null) {
				continue;
			}
			((JComboBox)editorComponent).addItem(items[i]);
		}

		// Only the last array passed is kept here, including any null entries, even though the
		// combo box holds every item added.
		this.items = items;
	}

}
