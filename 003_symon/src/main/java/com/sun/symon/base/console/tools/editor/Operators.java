/*
 * Offers five comparison operators in a combo box and maps the selection back to its ASCII symbol.
 */
package com.sun.symon.base.console.tools.editor;

import javax.swing.JComboBox;

class Operators extends JComboBox {

    public Operators() {
	char[] lessThanEqual = new char[1];
	char[] greaterThanEqual = new char[1];
	lessThanEqual[0] = '\u2264';
	greaterThanEqual[0] = '\u2265';
	String lte = new String(lessThanEqual);
	String gte = new String(greaterThanEqual);
	addItem("=");
	addItem("<");
	addItem("<=");
	addItem(">");
	addItem(">=");
    }

    /**
     * Index order matches the order of addItem; no selection (-1) gives "".
     */
    public String getSymbol() {
	int index = getSelectedIndex();
	if (index == 0) {
	    return "=";
	}
	else if (index == 1) {
	    return "<";
	}
	else if (index == 2) {
	    return "<=";
	}
	else if (index == 3) {
	    return ">";
	}
	else if (index == 4) {
	    return ">=";
	}
	return "";
    }
}
