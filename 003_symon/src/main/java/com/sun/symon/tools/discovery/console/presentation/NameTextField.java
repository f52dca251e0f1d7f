/*
 * A text field that refuses double quotes and backslashes in inserted text. For each refused
 * character its document beeps and asks the parent panel to show an error made of the field's
 * label and a translated message, then inserts the remaining characters; there is no length limit.
 * setName sets that label, which starts as Invalid: with a trailing space.
 */
package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NameTextField extends JTextField
{
    private DiscoverPanel parent = null;
    /**
     * Prefix of the error text; setName replaces it.
     */
    private String name = "Invalid: ";

    public NameTextField ( String s, DiscoverPanel p )
    {
        super( s );
	this.parent = p;
    }

    protected Document createDefaultModel()
    {
        return new NameDocument( this );
    }

    /**
     * Overrides Component.setName and keeps the value only in this class's field, for use as the
     * error message prefix.
     */
    public void setName( String name ) {

	this.name = name;
    }
    /*
     * All characters except \ and " are accepted
     */
    static class NameDocument extends PlainDocument
    {
        private final NameTextField field;
        NameDocument( NameTextField field )
        {
            this.field = field;
        }

        public void insertString ( int offset, String str,
            AttributeSet attset ) throws BadLocationException
        {
            if ( str == null )
                return;

            char[] charr = str.toCharArray();
            int newLength = str.length();
            int i;

            // Get the characters the user typed. We want
            // to get rid of some of them.
           
            for ( i = 0; i < charr.length; i++ )
            {  
                if ( !validChar ( charr[ i ] ) )
                {
                    Toolkit.getDefaultToolkit().beep();
                    newLength--;
		    // Raised once per refused character, so pasting text with three quotes asks for three
		    // errors; parent and name are read through the field passed to the document's
		    // constructor.
		    field.parent.showError( field.name+" "+
					    translate("crash"));
                }
            }

            //create a new buffer and put the valid characters in it
            char [] validChars;
            validChars = new char [ newLength ];

            int j = 0;
            for ( i=0; i < charr.length ; i++ )
            {
                if ( validChar( charr[i] ))
                {
                    validChars[j++] = charr[i];
                }
            }

            super.insertString( offset,
                    new String( validChars ), attset );
        }

	/**
	 * Looks up key with the prefix base.console.tools.editor.Messages: through
	 * UcInternationalizer.
	 */
	public String translate ( String key ) {

	    return(UcInternationalizer.
		translateKey("base.console.tools.editor.Messages:" + key));
	}

        /**
         * Accepts every character except double quote and backslash, spaces and control characters
         * included.
         */
        private boolean validChar( char c )
        {
           if (c == '"') return false;   // double quote
           if (c == '\\') return false;  // escape
           return true;
        }
    }
}
