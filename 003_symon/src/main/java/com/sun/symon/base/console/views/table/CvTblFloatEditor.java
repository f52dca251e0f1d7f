package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import javax.swing.DefaultCellEditor;

/**
 * Editor for Float object. 
 */

public class CvTblFloatEditor extends SMTblCellEditor {

	public CvTblFloatEditor()
	{
		super(new CvTblNumberField(5, true));
		((DefaultCellEditor)this).setClickCountToStart(1);
	}
		
	/**
	 * return float value
	 */
	public Object getValue()
	{
		// Null means the text did not parse. In that case the string "--" is returned instead of a
		// Float.
		Number value = ((CvTblNumberField)editorComponent).getValue();

		if (value != null) {
			float val = value.floatValue();
			return new Float(val);
		} else
			return new String("--");

	}

	/**
	 * set the editor value.oject is a string of float
	 */
	public void setValue(Object o)
	{
		// object should be a string
		Float fObj = null;
		String str;

		// A null or unparsable string passes null, which leaves the current text unchanged.
		if (o != null) {
			str = (String)o;
			try {
				float fValue = Float.parseFloat(str);
				fObj = new Float(fValue);
			} catch (Exception ex)
			{
				fObj = null;
			}
		}

		((CvTblNumberField)editorComponent).setValue(fObj);

	}

}
