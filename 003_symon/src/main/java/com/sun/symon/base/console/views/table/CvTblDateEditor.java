package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Editor for Date object. 
 */

public class CvTblDateEditor extends SMTblCellEditor {

	public CvTblDateEditor()
	{
		super(new CvTblDateField(5));
	}
		
	/**
	 * return date value
	 */
	public Object getValue()
	{
		// parse the field text as a date
		return ((CvTblDateField)editorComponent).getDateValue();
	}

	/**
	 * set the editor value.oject is a string date
	 */
	public void setValue(Object o)
	{
		if (o == null) {
			return;
		}
		
		// object should be a string
		String str = (String)o;

		Date date = null;
		
		// This is the same US medium date format as CvTblDateField, so the text round-trips.
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

		try{
			date = dateFormatter.parse(str);
		}catch (Exception ex){
			date = null;
		}

		if (date != null){
			((CvTblDateField)editorComponent).setValue(date);
		}

	}


	
}
