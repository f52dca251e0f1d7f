/*
 * Maps a cursor name to one of six predefined AWT cursors, as a single-conversion BcPodConverter
 * whose declared class, java.awt.Cursor, is loaded on first use and cached in a static field.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Cursor;

class AwxConvertCursor implements BcPodConverter {
    static Class cursorClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Names match without regard to case, so "wait_cursor" gives the wait cursor. Any other name
     * is rejected, including names of the other predefined cursor types.
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	if (value.equalsIgnoreCase("CROSSHAIR_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	} else if (value.equalsIgnoreCase("DEFAULT_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	} else if (value.equalsIgnoreCase("HAND_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	} else if (value.equalsIgnoreCase("MOVE_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	} else if (value.equalsIgnoreCase("TEXT_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
	} else if (value.equalsIgnoreCase("WAIT_CURSOR") ) {
	    return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	} else {
	    throw new BcPodConvertException("Invalid cursor specification " + value);
	}
    }

    public Class getConvertClass(int converterID) {
	return (cursorClass != null) ? cursorClass : (cursorClass = loadClass("java.awt.Cursor"));
    }

    public int getConvertCount() {
	return 1;
    }

}
