package com.sun.symon.tools.discovery.console.presentation;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field for a time of day "hh:mm": it takes digits and one ':',
 * at most five characters. RequestEditDialog checks the hours and minutes.
 */
public class TimeTextField extends JTextField
{
    static class TimeDocument extends PlainDocument
    {
        static final int MAXLENGTH = 5;

        public void insertString ( int offset, String str,
            AttributeSet attset ) throws BadLocationException
        {
            if ( str == null )
                return;

            String text = getText( 0, getLength() );
            StringBuffer valid = new StringBuffer();
            boolean colon = text.indexOf( ':' ) >= 0;
            for ( int i = 0; i < str.length(); i++ )
            {
                char c = str.charAt( i );
                if ( Character.isDigit( c ) || ( c == ':' && !colon ) )
                {
                    colon = colon || c == ':';
                    valid.append( c );
                }
                else
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            }

            if ( getLength() + valid.length() > MAXLENGTH )
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.insertString( offset, valid.toString(), attset );
        }
    }

    public TimeTextField ( String s )
    {
        super( s, TimeDocument.MAXLENGTH );
    }

    protected Document createDefaultModel()
    {
        return new TimeDocument();
    }
}
