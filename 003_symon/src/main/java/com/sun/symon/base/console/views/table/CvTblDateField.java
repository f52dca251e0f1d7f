package com.sun.symon.base.console.views.table;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** 
 * Convenience class used for date formatted fields.  
 */ 
 
class CvTblDateField extends CvTblNumberField {

	private DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

	public CvTblDateField(int cols) {
		// call super constructor
		super(cols);

	}

	protected Document createDefaultModel() {
		// a date has letters, spaces and commas: no numeric document
		return new PlainDocument();
	}

	public Date getDateValue() {

		Date date = null;
		try {
			date = dateFormatter.parse(getText());
		} catch (ParseException e) {
			System.out.println("Number filed: invalid data");
			toolkit.beep();
		}
		return date;
	}

	public void setValue(Date date) 
	{

		setText(dateFormatter.format(date));

		return;

	}

}
