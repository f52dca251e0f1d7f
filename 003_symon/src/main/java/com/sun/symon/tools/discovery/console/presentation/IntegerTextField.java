/*
 * A text field that accepts only digits, up to a maximum length equal to its column count. Its
 * document drops every non-digit from inserted text with one beep per dropped character, then
 * rejects the whole insert, with another beep, if the digits would take the text past the maximum.
 */
package com.sun.symon.tools.discovery.console.presentation;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IntegerTextField extends JTextField
{
    static class IntegerDocument extends PlainDocument
    {
        int maxlength;
        private final IntegerTextField field;
        IntegerDocument(IntegerTextField field, int maxlength)
        {
            this.field = field;
            this.maxlength = maxlength;
        }

        public void insertString ( int offset, String str,
            AttributeSet attset ) throws BadLocationException
        {
            if ( str == null )
                return;

            char[] charr = str.toCharArray();
            int newLength = str.length();

            for ( int i = 0; i < charr.length; i++ )
            {

                if ( !Character.isDigit( charr[i] ) )
                {
                    Toolkit.getDefaultToolkit().beep();
                    newLength--;
                }
            }

            char [] validChars;
            validChars = new char [ newLength ];

            int j = 0;
            for ( int i=0; i < charr.length ; i++ )
            {
                if ( Character.isDigit( charr[i] ) )
                {
                    validChars[j++] = charr[i];
                }
            }

            // Nothing is truncated; example, with maximum 4 and 12 present, inserting 3a45 beeps
            // for a, keeps 3 digits, and 2 + 3 > 4, so nothing is inserted.
            if(super.getLength() + newLength  > maxlength )
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            } 
            super.insertString( offset,
                new String( validChars ), attset );
        }
    }
    
    public IntegerTextField ( String s, int len )
    {
        super( s , len);
        
    }
    
    protected Document createDefaultModel()
    {
        // JTextField stores the column count before it creates the default model, so the len given
        // to the constructor becomes the maximum length.
        return new IntegerDocument( this, super.getColumns() );
    }
        
}
