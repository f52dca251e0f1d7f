package com.sun.symon.base.console.tools.editor;

import javax.swing.JComboBox;

/**
 * Joins two simple timex expressions: index 0 is the "and" (&&),
 * index 1 the "or" (||), shown with the given labels.
 */
class ConjunctionCombo extends JComboBox {

    public ConjunctionCombo(String and, String or) {
	addItem(and);
	addItem(or);
    }
}
