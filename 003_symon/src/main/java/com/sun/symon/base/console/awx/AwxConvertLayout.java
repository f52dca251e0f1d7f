/*
 * Parses a layout specification string into an AWT grid, flow or border layout, each optionally
 * with gaps. convert tests the fixed forms in order and wraps parse failures in a
 * BcPodConvertException. The declared class is LayoutManager, loaded once and cached in a static
 * field.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

class AwxConvertLayout implements BcPodConverter {
    static Class layoutManagerClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	// A null specification yields no layout rather than an error.
	if ( value == null ) {
	    return null;
	}
	if ( value.length() > 11 &&
	     value.substring(0, 11).compareTo("gridLayout:") == 0 ) {
	    try {
		// The form is gridLayout:ROWSxCOLS with optional +HGAP+VGAP; "gridLayout:2x3+5+10" splits
		// into "2x3" and "5+10", giving GridLayout(2,3,5,10).
		String rows_cols = value.substring(11);
		String gaps = null;
		int index = rows_cols.indexOf('+');
		if ( index >= 0 ) {
		    rows_cols = value.substring(11,11+index);
		    gaps = value.substring(11+index+1);
		}
		// A missing 'x' or '+' makes indexOf return -1 and substring throw, and the catch below
		// reports it as an invalid setting.
		index = rows_cols.indexOf('x');
		int rows = Integer.parseInt(rows_cols.substring(0,index));
		int cols = Integer.parseInt(rows_cols.substring(index+1));
		if ( gaps == null ) {
		    return new GridLayout(rows,cols);
		} else {
		    index = gaps.indexOf('+');
		    int hgap = Integer.parseInt(gaps.substring(0,index));
		    int vgap = Integer.parseInt(gaps.substring(index+1));
		    return new GridLayout(rows,cols,hgap,vgap);
		}
	    } catch (Exception e) {
		throw new BcPodConvertException("Invalid gridLayout setting " + value.substring(11));
	    }
	} else if ( value.compareTo("flowLayout") == 0 ) {
	    return new FlowLayout();
	} else if ( value.length() > 11 &&
		    value.substring(0, 11).compareTo("flowLayout:") == 0 ) {
	    try {
		// The form is flowLayout:ALIGN with optional +HGAP+VGAP, where ALIGN is left, center,
		// centre or right in any case; "flowLayout:right+4+2" gives FlowLayout(RIGHT,4,2).
		String flow = value.substring(11);
		String gaps = null;
		int index = flow.indexOf('+');
		if ( index >= 0 ) {
		    flow = value.substring(11, 11+index);
		    gaps = value.substring(11+index+1);
		}
		int just = FlowLayout.CENTER;
		if ( flow.equalsIgnoreCase("left") ) {
		    just = FlowLayout.LEFT;
		} else if ( flow.equalsIgnoreCase("center") ||
			    flow.equalsIgnoreCase("centre") ) {
		    just = FlowLayout.CENTER;
		} else if ( flow.equalsIgnoreCase("right") ) {
		    just = FlowLayout.RIGHT;
		} else {
		    // This exception is caught by the handler below and thrown again with the same
		    // message.
		    throw new BcPodConvertException("Invalid flowLayout setting " + value.substring(11));
		}
		if ( gaps == null ) {
		    return new FlowLayout(just);
		} else {
		    index = gaps.indexOf('+');
		    int hgap = Integer.parseInt(gaps.substring(0,index));
		    int vgap = Integer.parseInt(gaps.substring(index+1));
		    return new FlowLayout(just,hgap,vgap);
		}
	    } catch (Exception e) {
		throw new BcPodConvertException("Invalid flowLayout setting " + value.substring(11));
	    }
	} else if ( value.compareTo("borderLayout") == 0 ) {
	    return new BorderLayout();
	} else if ( value.length() > 13 &&
		    value.substring(0, 13).compareTo("borderLayout:") == 0 ) {
	    try {
		// The form is borderLayout:HGAP+VGAP with both gaps required; "borderLayout:3+4" gives
		// BorderLayout(3,4).
		String gaps = value.substring(13);
		int index = gaps.indexOf('+');
		int hgap = Integer.parseInt(gaps.substring(0,index));
		int vgap = Integer.parseInt(gaps.substring(index+1));
		return new BorderLayout(hgap,vgap);
	    } catch (Exception e) {
		throw new BcPodConvertException("Invalid borderLayout setting " + value.substring(13));
	    }
	}
	// A bare "gridLayout" without a colon ends here, as does any other unmatched text.
	throw new BcPodConvertException("Invalid layout manager setting " + value);
    }

    public Class getConvertClass(int converterID) {
	return (layoutManagerClass != null) ? layoutManagerClass : (layoutManagerClass = loadClass("java.awt.LayoutManager"));
    }

    public int getConvertCount() {
	return 1;
    }

}
