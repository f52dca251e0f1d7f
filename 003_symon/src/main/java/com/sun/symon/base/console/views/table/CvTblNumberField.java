/*
 * Text field that accepts only numeric input: its document drops every inserted character other
 * than digits, '-', and '.' (when float mode is on), beeping once for each. Values are read by
 * parsing the text with a US number format and written by formatting an Integer or Float.
 * JTextField's constructor calls createDefaultModel before this constructor body runs, and
 * numberDoc has no initializer, so the document already exists when the float flag is passed to
 * it.
 */
package com.sun.symon.base.console.views.table;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Convenience class used for numeric formatted fields.
 */ 
 
public class CvTblNumberField extends JTextField {

	protected Toolkit toolkit = Toolkit.getDefaultToolkit();


	private NumberFormat integerFormatter;
	private WholeNumberDocument numberDoc;
	private boolean isFloat;

	public CvTblNumberField(int cols) {
		// call super constructor
		super(cols);
	}

	public CvTblNumberField(int cols, boolean isFloat) {
		// call super constructor
		super(cols);
		// create an integer formatter.  
		integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		this.isFloat = isFloat;
		numberDoc.setIsFloat(isFloat);
		// In integer mode the formatter stops at the decimal point, so parsing "12.7" gives 12.
		if (isFloat == false)
			integerFormatter.setParseIntegerOnly(true);
	}

	protected Document createDefaultModel() {
		// Return our document.
		numberDoc = new WholeNumberDocument(this);
		return numberDoc;
	}

	public Number getValue() {

		Number number = null;
		try {
			// The parse reads the longest numeric prefix, so "5-3" gives 5; text with no leading
			// number, including empty text, beeps and returns null.
			number = integerFormatter.parse(getText());
		} catch (ParseException e) {
			toolkit.beep();
		}
		return number;
	}

	public void setValue(Float value) 
	{
		if (isFloat == false)
			return;

		if (value != null)
		{
			setText(integerFormatter.format(value.floatValue()));
		}
		return;

	}

	public void setValue(Integer value) 
	{

		if (value != null)
		{
			// US formatting adds grouping commas, e.g. 12345 becomes "12,345"; setText goes
			// through insertString, which strips the comma, so the field shows "12345".
			setText(integerFormatter.format(value.intValue()));
		}
		return;

	}

	protected static class WholeNumberDocument extends PlainDocument {
		private final CvTblNumberField numberField;
		boolean isFloat;

		protected WholeNumberDocument(CvTblNumberField numberField) {
			this.numberField = numberField;
			isFloat = false;
		}

		public void insertString(int offs, String str, AttributeSet a) 
						throws BadLocationException 
		{
			char[] cbuf = str.toCharArray();
			char[] noncbuf = new char[cbuf.length];
			int ix=0;

			// create a buffer of all numeric characters
			for (int i = 0; i < noncbuf.length; i++) {
				if (Character.isDigit(cbuf[i])) {
					noncbuf[ix++] = cbuf[i];
					// allow decimal point if data is a float
				} else if ((isFloat == true) && (cbuf[i] == '.') ) 
				{
					noncbuf[ix++] = cbuf[i];
					// allow negative number
				} else if (cbuf[i] == '-') {
					noncbuf[ix++] = cbuf[i];
				} else 
				{
					numberField.toolkit.beep();
				}
			}
			super.insertString(offs, new String(noncbuf,0,ix), a);
		}

		public void setIsFloat(boolean isFloat) 
		{
			this.isFloat = isFloat;
			return;
		}
		
	}
}
