package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.console.SMTblCellEditor;

import javax.swing.JTextField;

/**
 * CvTblStringEditor - Default editor for a cell of string data
 * 
 */

public class CvTblStringEditor extends SMTblCellEditor
{
	// public methods

    	/**
	* Constructor.
	*/
    	public CvTblStringEditor()
	{
		// create & initialize the component
		super(new JTextField());

		// we need to access it later
		JTextField textField = (JTextField)editorComponent;

		// set properties of the component
		textField.setHorizontalAlignment(JTextField.LEFT);

		// start editing on a single click
		setClickCountToStart(1);
	}

    	/**
	* Get the text currently set in the text field.
	*/
     	public Object getValue()
	{
		JTextField textField = (JTextField)editorComponent;
		String valueString = textField.getText();
		String returnValue = null;
		if (valueString != null)
			returnValue = valueString;
		else
			returnValue = new String("--");
		return(returnValue);
	}

    	/**
	* Set the text to be displayed in the text field.
	*/
     	public void setValue(Object object)
	{
		String inputString = null;

		if (object != null)
		{
			String valueString = (String)object;
			if (valueString.equals("--"))
				inputString = null;
			else
				inputString = valueString;
		}

		JTextField textField = (JTextField)editorComponent;
		textField.setText(inputString);
	}
}
