/*
 * Parses a border specification string into a Swing Border, as a BcPodConverter with a single
 * conversion. convert passes the text to the recursive convertBorder, which tests a fixed prefix
 * for each form in turn: compound, bevel or etched, empty, line, matte and titled. The compound
 * and titled forms call convertBorder again on their nested text, so borders can nest to any
 * depth. Colours, fonts and icons inside a specification are handed to AwxConvertColour,
 * AwxConvertFont and AwxConvertIconImage. Text matching no prefix ends in a BcPodConvertException.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class AwxConvertBorder implements BcPodConverter {
    /**
     * Cached Class object for Border, filled by the first getConvertClass call and reused after
     * that.
     */
    static Class borderClass;

    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, so
     * callers need not handle a checked exception.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * The converter ID is ignored because this converter offers only one conversion.
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	return convertBorder(base,value);
    }

    /**
     * Every prefix test uses a length strictly greater than the prefix, so a bare prefix such as
     * "emptyBorder:" with nothing after it falls through to the final invalid-type exception.
     */
    private Border convertBorder(XObjectBase base, String border) throws BcPodConvertException {
	if ( border.length() > 15 &&
	     border.substring(0, 15).compareTo("compoundBorder(") == 0 ) {
	    border = border.substring(15);
	    int comma = -1;
	    int depth = 0;
	    int blastindex = border.lastIndexOf(')');
	    if ( blastindex < 0 ) {
		throw new BcPodConvertException("Compound border missing trailing bracket.");
	    }
	    // Everything from the last ')' onward is dropped, so
	    // "compoundBorder(emptyBorder:2,bevelBorder:raised)" leaves
	    // "emptyBorder:2,bevelBorder:raised" to split.
	    border = border.substring(0, blastindex);
	    // find the top-level comma separating the two nested borders
	    for ( int i=0; i < border.length()-1; i++ ) {
		char ch = border.charAt(i);
		// Brackets of a nested compound or titled border raise the depth, so commas inside them
		// are not taken as the separator.
		if ( ch == '(' ) {
		    depth++;
		}
		if ( ch == ')' ) {
		    depth--;
		}
		if ( ch == ',' && depth == 0 ) {
		    // A second top-level comma means three or more parts, which this form rejects.
		    if ( comma >= 0 ) {
			throw new BcPodConvertException("More than two borders in compound border argument");
		    }
		    comma = i;
		}
	    }
	    if ( comma < 0 ) {
		throw new BcPodConvertException("Compound borders must contain two nested borders");
	    }
	    // Each half is trimmed and parsed recursively, and the first becomes the outside border;
	    // in the example that is a 2-pixel empty border around a raised bevel border.
	    Border b1 = convertBorder(base, border.substring(0,comma).trim());
	    Border b2 = convertBorder(base, border.substring(comma+1).trim());
	    return BorderFactory.createCompoundBorder(b1,b2);
	}
	if ( (border.length() > 12 &&
	      border.substring(0, 12).compareTo("bevelBorder:") == 0) ||
	     (border.length() > 13 &&
	      border.substring(0, 13).compareTo("etchedBorder:") == 0) ) {
	    // Both prefixes share this branch; the first five characters tell them apart, and etch
	    // chooses the EtchedBorder constants and constructors over the bevel ones.
	    boolean etch = false;
	    String bevel;
	    if ( border.substring(0, 5).compareTo("bevel") == 0 )  {
		bevel = border.substring(12);
	    } else {
		bevel = border.substring(13);
		etch = true;
	    }
	    String type = bevel;
	    // The text before an optional '+' is the type, lowered or raised in any case; after it
	    // come two colours separated by another '+', as in "bevelBorder:raised+<colour>+<colour>".
	    int typeIndex = bevel.indexOf('+');
	    int t;
	    if ( typeIndex >= 0 ) {
		type = bevel.substring(0,typeIndex);
	    }
	    if ( type.equalsIgnoreCase("lowered") ) {
		if ( etch ) {
		    t = EtchedBorder.LOWERED;
		} else {
		    t = BevelBorder.LOWERED;
		}
	    } else if ( type.equalsIgnoreCase("raised")) {
		if ( etch ) {
		    t = EtchedBorder.RAISED;
		} else {
		    t = BevelBorder.RAISED;
		}
	    } else {
		throw new BcPodConvertException("Invalid bevel type " + type);
	    }
	    if ( typeIndex < 0 ) {
		if ( etch ) {
		    return new EtchedBorder(t);
		} else {
		    return BorderFactory.createBevelBorder(t);
		}
	    } else {
		// Any failure here is reported as invalid colour settings, including a missing second '+'
		// that makes substring throw or a colour the colour converter rejects.
		try {
		    AwxConvertColour cc = new AwxConvertColour();
		    bevel = bevel.substring(typeIndex+1);
		    int colSep = bevel.indexOf('+');
		    Color c1 = (Color)cc.convert(base,0,bevel.substring(0,colSep));
		    Color c2 = (Color)cc.convert(base,0,bevel.substring(colSep+1));
		    if ( etch ) {
			return new EtchedBorder(t,c1,c2);
		    } else {
			return BorderFactory.createBevelBorder(t,c1,c2);
		    }
		} catch (Exception e) {
		    throw new BcPodConvertException("Invalid bevel border colour settings " + bevel);
		}
	    }
	}
	if ( border.length() > 12 &&
	     border.substring(0, 12).compareTo("emptyBorder:") == 0 ) {
	    border = border.substring(12);
	    try {
		// Without '+', one number sets all four sides, so "emptyBorder:5" gives 5 on each side.
		if ( border.indexOf('+') < 0 ) {
		    int size = Integer.parseInt(border);
		    return BorderFactory.createEmptyBorder(size,size,size,size);
		} else {
		    StringTokenizer st = new StringTokenizer(border,"+");
		    // With '+', exactly four numbers are needed, in the order top, left, bottom, right:
		    // "emptyBorder:1+2+3+4" gives top 1, left 2, bottom 3, right 4. StringTokenizer skips
		    // empty tokens, so "1++2" counts as two.
		    if ( st.countTokens() != 4 ) {
			throw new BcPodConvertException("Invalid border size settings " + border);
		    }
		    int top = Integer.parseInt(st.nextToken());
		    int left = Integer.parseInt(st.nextToken());
		    int bottom = Integer.parseInt(st.nextToken());
		    int right = Integer.parseInt(st.nextToken());
		    return BorderFactory.createEmptyBorder(top,left,bottom,right);
		}
	    } catch (NumberFormatException e) {
		throw new BcPodConvertException("Invalid empty border size given " + border);
	    }
	}
	if ( border.length() > 11 &&
	     border.substring(0, 11).compareTo("lineBorder:") == 0 ) {
	    border = border.substring(11);
	    AwxConvertColour cc = new AwxConvertColour();
	    try {
		// An optional "+size" sets the line thickness; without it the one-argument factory is
		// used. Only a bad size number is rewrapped here, and errors from the colour converter
		// leave unchanged.
		int index = border.indexOf('+');
		if ( index < 0 ) {
		    return BorderFactory.createLineBorder((Color)cc.convert(base,0,border));
		} else {
		    return BorderFactory.createLineBorder((Color)cc.convert(base,0,border.substring(0,index)),Integer.parseInt(border.substring(index+1)));
		}
	    } catch (NumberFormatException e) {
		throw new BcPodConvertException("Invalid line border size " + border);
	    }
	}
	if ( border.length() > 12 &&
	     border.substring(0, 12).compareTo("matteBorder:") == 0 ) {
	    border = border.substring(12);
	    try {
		StringTokenizer st = new StringTokenizer(border,"+");
		int top;
		int left;
		int bottom;
		int right;
		String colour;
		// Two tokens give one size for every side plus a colour or icon; five tokens give top,
		// left, bottom and right, then the colour or icon.
		if ( st.countTokens() == 2 ) {
		    top = Integer.parseInt(st.nextToken());
		    left = top;
		    bottom = top;
		    right = top;
		    colour = st.nextToken();
		} else if ( st.countTokens() == 5 ) {
		    top = Integer.parseInt(st.nextToken());
		    left = Integer.parseInt(st.nextToken());
		    bottom = Integer.parseInt(st.nextToken());
		    right = Integer.parseInt(st.nextToken());
		    colour = st.nextToken();
		} else {
		    throw new BcPodConvertException("Invalid matte border specification " + border);
		}
		AwxConvertColour cc = new AwxConvertColour();
		// The last token is tried first as a colour and, on any failure, as an icon through
		// converter ID 1 of the image converter, which yields an ImageIcon; it is reported invalid
		// only when both fail.
		try {
		    return BorderFactory.createMatteBorder(top,left,bottom,right,(Color)cc.convert(base, 0, colour));
		} catch ( Exception e ) {
		    AwxConvertIconImage ci = new AwxConvertIconImage();
		    try {
			return BorderFactory.createMatteBorder(top,left,bottom,right,(Icon)ci.convert(base, 1, colour));
		    } catch ( Exception e2 ) {
			throw new BcPodConvertException("Invalid color/icon specified "+colour);
		    }
		}
	    } catch (NumberFormatException e) {
		throw new BcPodConvertException("Invalid matte border size " + border);
	    }
	}
	if ( border.length() > 13 &&
	     border.substring(0, 13).compareTo("titledBorder(") == 0 ) {
	    border = border.substring(13);
	    int comma = -1;
	    int depth = 0;
	    int blastindex = border.lastIndexOf(')');
	    if ( blastindex < 0 ) {
		throw new BcPodConvertException("Titled border missing trailing bracket.");
	    }
	    border = border.substring(0, blastindex);
	    // Unlike the compound form, only the first top-level comma counts, so the title text after
	    // it may itself contain commas.
	    for ( int i=0; i < border.length()-1; i++ ) {
		char ch = border.charAt(i);
		if ( ch == '(' ) {
		    depth++;
		}
		if ( ch == ')' ) {
		    depth--;
		}
		if ( ch == ',' && depth == 0 ) {
		    comma = i;
		    break;
		}
	    }
	    if ( comma < 0 ) {
		throw new BcPodConvertException("Titled borders must contain a nested border");
	    }
	    // The part before the comma is the nested border, parsed recursively; the rest is the
	    // title information.
	    Border b = convertBorder(base, border.substring(0,comma).trim());
	    String titleInfo = border.substring(comma+1).trim();
	    try {
		int just = TitledBorder.DEFAULT_JUSTIFICATION;
		int pos = TitledBorder.DEFAULT_POSITION;
		Color col = null;
		Font font = null;
		String title;
		// Title information is either a plain title or '+'-separated tokens: justification,
		// position, optional font, optional colour, then the title. With three tokens neither
		// optional field is read, with four the third is a font, and with five the third is a font
		// and the fourth a colour.
		StringTokenizer st = new StringTokenizer(titleInfo,"+");
		// With zero or one token the whole trimmed text is the title, and justification and
		// position keep their defaults.
		if ( st.countTokens() <= 1 ) {
		    title = titleInfo;
		} else {
		    if ( st.countTokens() < 3 ) {
			throw new BcPodConvertException("Invalid title info "+titleInfo);
		    }
		    String justStr = st.nextToken();
		    if ( justStr.equalsIgnoreCase("LEFT") ) {
			just = TitledBorder.LEFT;
		    } else if ( justStr.equalsIgnoreCase("CENTER") ||
				justStr.equalsIgnoreCase("CENTRE") ) {
			just = TitledBorder.CENTER;
		    } else if ( justStr.equalsIgnoreCase("RIGHT") ) {
			just = TitledBorder.RIGHT;
		    } else {
			throw new BcPodConvertException("Invalid title justification "+justStr);
		    }
		    String posStr = st.nextToken();
		    if ( posStr.equalsIgnoreCase("ABOVE_TOP") ) {
			pos = TitledBorder.ABOVE_TOP;
		    } else if ( posStr.equalsIgnoreCase("TOP") ) {
			pos = TitledBorder.TOP;
		    } else if ( posStr.equalsIgnoreCase("BELOW_TOP") ) {
			pos = TitledBorder.BELOW_TOP;
		    } else if ( posStr.equalsIgnoreCase("ABOVE_BOTTOM") ) {
			pos = TitledBorder.ABOVE_BOTTOM;
		    } else if ( posStr.equalsIgnoreCase("BOTTOM") ) {
			pos = TitledBorder.BOTTOM;
		    } else if ( posStr.equalsIgnoreCase("BELOW_BOTTOM") ) {
			pos = TitledBorder.BELOW_BOTTOM;
		    } else {
			throw new BcPodConvertException("Invalid title position "+posStr);
		    }
		    // Each optional field is read only while more than one token remains, which keeps the
		    // last token for the title.
		    if ( st.countTokens() > 1 ) {
			font = (Font)new AwxConvertFont().convert(base, 0, st.nextToken());
		    }
		    if ( st.countTokens() > 1 ) {
			col = (Color)new AwxConvertColour().convert(base, 0, st.nextToken());
		    }
		    title = st.nextToken();
		}
		// The title goes through UcInternationalizer.translateKey; font and colour stay null when
		// not given.
		return BorderFactory.createTitledBorder(b, UcInternationalizer.translateKey(title),just,pos,font,col);
	    } catch ( Exception e ) {
		throw new BcPodConvertException("Invalid title information "+titleInfo+":"+e);
	    }
	}
	throw new BcPodConvertException("Invalid border type " + border);
    }

    /**
     * Returns the Border class whatever the ID, loading it on first use.
     */
    public Class getConvertClass(int converterID) {
	return (borderClass != null) ? borderClass : (borderClass = loadClass("javax.swing.border.Border"));
    }

    /**
     * A count of one matches convert, which ignores the ID.
     */
    public int getConvertCount() {
	return 1;
    }

}
