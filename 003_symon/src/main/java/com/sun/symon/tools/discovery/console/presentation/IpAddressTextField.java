/*
 * A text field limited to digits and dots and to 15 characters. Its document strips any other
 * character, beeping once for each, and rejects the insert with a beep if the result would pass
 * 15; only the character set and the length are checked, not the count of dots or the value of
 * each group.
 */
package com.sun.symon.tools.discovery.console.presentation;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IpAddressTextField extends JTextField
        
{
    static class IpAddressDocument extends PlainDocument
    {
        
        public void insertString ( int offset,
                                   String str,
        		           AttributeSet attset ) throws BadLocationException {
            
            if ( str == null ) {
                
                return;
            }
	    
            
            char [] charr = str.toCharArray();
            
            // newLength starts at the full length and drops by one per rejected character, so it
            // ends equal to the number kept and sizes validChars exactly.
            int newLength = str.length();
            
            // Does the string contain characters we dont want ?
            for ( int i=0; i < charr.length ; i++ ) {
                
                if ( !Character.isDigit( charr[i] ) &&
                     (charr[i] != '.')) {
                    
                    Toolkit.getDefaultToolkit().beep();
                    newLength--;
                }
            }
            
            //create a new buffer and put the valid characters in it
            char [] validChars;
            validChars = new char [ newLength ];
            
            int j = 0;
            for ( int i=0; i < charr.length ; i++ ) {
                
                if ( Character.isDigit( charr[i] ) ||
                     (charr[i] == '.')) {
                    
                    validChars[j++] = charr[i];
                }
            }
            
            // Maximum length of a dotted address: 4 groups of 3 digits and 3 dots
	    int maxlength = 15;
            
            // Example: with 192.168.100 (11 characters) present, inserting .254 gives 15 and is
            // accepted, while .2540 gives 16 and is rejected whole.
            if( super.getLength() + newLength  > maxlength) {
                 Toolkit.getDefaultToolkit().beep();
                 return;
            }
            super.insertString( offset,
                    			new String( validChars ), attset );
        }
    }
    
    public IpAddressTextField ( String s )
    {
        super( s );
        
    }
    
    protected Document createDefaultModel()
    {
        // No limit is passed in; the value 15 is fixed inside insertString.
        return new IpAddressDocument() ;
    }
}
