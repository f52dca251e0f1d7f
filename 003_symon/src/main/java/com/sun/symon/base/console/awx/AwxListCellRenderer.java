package com.sun.symon.base.console.awx;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Internal class rendering an AwxListElement (text and icon) in the
 * lists and combo boxes of AwxKeyList.
 */
class AwxListCellRenderer
    extends JLabel
    implements ListCellRenderer {

    /**
     * Constructor.
     */
    AwxListCellRenderer() {
	setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value,
					       int index,
					       boolean isSelected,
					       boolean cellHasFocus) {
	if (value instanceof AwxListElement) {
	    AwxListElement elem = (AwxListElement)value;
	    setText(elem.EntryStr);
	    setIcon(elem.EntryIcon);
	} else {
	    setText((value == null) ? "" : value.toString());
	    setIcon(null);
	}
	setFont(list.getFont());
	setEnabled(list.isEnabled());
	if (isSelected) {
	    setBackground(list.getSelectionBackground());
	    setForeground(list.getSelectionForeground());
	} else {
	    setBackground(list.getBackground());
	    setForeground(list.getForeground());
	}
	return this;
    }
}
