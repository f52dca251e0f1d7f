/*
 * Wraps a JCheckBox in the shared table cell editor so boolean cells are edited by a checkbox; the
 * no-argument form labels it "true".
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import javax.swing.JCheckBox;

/**
 * Editor for boolean object. 
 */

public class CvTblBooleanEditor extends SMTblCellEditor {


	public CvTblBooleanEditor()
	{
		super(new JCheckBox("true"));
	}


	public CvTblBooleanEditor(String label)
	{
		super(new JCheckBox(label));
	}


}
