package com.sun.symon.base.console.mcp;

import com.sun.symon.base.utility.UcListUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document model that filters text inserted into a field by total length and character class.
 * Rejected input is dropped silently.
 */
public class CpFieldValidator extends PlainDocument {
	/* every character is accepted */
	static public final long ANY = 0x00000001;

	/* only numeric characters are accepted */
	static public final long NUMERIC = 0x00000002;
	
	/* only valid UNIX file name characters are accepted */
	static public final long FILENAME = 0x00000004;

	/**
	 * The limit applies to the text after insertion. With a limit of 5 and 4 characters present,
	 * pasting "12" is rejected as a whole.
	 */
	private int length_;			// 0 or less means no limit in length
	private long bitFlags_;

	/** expects an integer and a ORed list of the above bitmaps */
	public CpFieldValidator(int length, long bitFlags) {
		length_ = length;
		bitFlags_ = bitFlags;
	}

	/** override this function to check for what characters are accepted */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			// from javadoc:  In either case, a value of null or an empty string being 
			// specified is interpreted as a no-op. 
			super.insertString(offset, str, a);
			return;
		}

		if (str.length() == 0) {
			return;
		}

		// first things first
		if (length_>0 && ((getLength() + str.length()) > length_)) {
			reject();
			return;
		}

		// bit values other than ANY are not compatible
		if (bitFlags_ != ANY) {
			if ((bitFlags_ & NUMERIC) != 0) {
				try {
					// Only the inserted piece is parsed, not the whole text. A sign such as "-5"
					// passes, while a piece beyond the int range such as "99999999999" is
					// rejected.
					Integer.parseInt(str);
				} catch (Exception e) {
					reject();
					return;
				}
			}
			if ((bitFlags_ & FILENAME) != 0) {
				if (!isValidFilename(str)) { 
					reject();
					return;
				}
			}
		}
		
		super.insertString(offset, str, a);
	}
	
	private boolean isValidFilename(String str) {
		char c;
		
		// only ASCII characters are valid
		if (!UcListUtil.isAsciiString(str)) {
			return false;
		}
		
		for (int i=0; i<str.length(); i++) {
			c = str.charAt(i);
			
			// spaces are not valid
			if (Character.isSpaceChar(c)) {
				return false;
			}
			
			// only letters, digits, dashes, underscores and dots are valid
			if (Character.isLetterOrDigit(c) || c=='-' || c=='_' || c=='.') {
				continue;
			} else {
				return false;
			}
		}
		
		return true;
	}

	/** called if input is invalid, obviously :-) */
	private void reject() {
	}
}
