package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import javax.swing.DefaultCellEditor;

/**
 * Editor for Integer object. 
 */

public class CvTblIntEditor extends SMTblCellEditor {

	public CvTblIntEditor()
	{
		super(new CvTblNumberField(5, false));
		((DefaultCellEditor)this).setClickCountToStart(1);
	}
		
	/**
	 * return integer value
	 */
	public Object getValue()
	{
		Number value = ((CvTblNumberField)editorComponent).getValue();

		if (value != null) {
			int iValue = value.intValue();
			// The parser is integer-only here, so the value is already truncated. For example,
			// "12.7" parses to 12.
			return new Integer(iValue);
		} else
			return new String("--");
	}

	/**
	 * set the editor value.oject is a string of int
	 */
	public void setValue(Object o)
	{
		// The static type Integer selects setValue(Integer) at compile time.
		Integer iObj = null;

		if (o != null) {
			// object should be a string
			String str = (String)o;
			int iValue;

			try {
				iValue = Integer.parseInt(str);
				iObj = new Integer(iValue);
			} catch (Exception ex)
			{
				iObj = null;
			}
		}
		((CvTblNumberField)editorComponent).setValue(iObj);

	}
}
