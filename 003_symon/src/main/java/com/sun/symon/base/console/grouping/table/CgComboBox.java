/*
 * A JComboBox whose every constructor installs a renderer that shows CgData items by label and
 * icon. Selecting a CgData matches list items by trimmed text rather than by identity:
 * setSelectedItem scans the items in order and selects the first whose trimmed toString equals the
 * data's. If nothing matches, the data object itself is handed to the superclass.
 */
package com.sun.symon.base.console.grouping.table;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

public class CgComboBox extends JComboBox {
	public CgComboBox() {
		super();
		setRenderer(new CgComboRender(this));
	}
    
	public CgComboBox(Vector items) {
		super(items);
		setRenderer(new CgComboRender(this));
	}
    
	public CgComboBox(ComboBoxModel aModel) {
		super(aModel);
		setRenderer(new CgComboRender(this));
	}
    
	public CgComboBox(Object[] items) {
		super(items);
		setRenderer(new CgComboRender(this));
	}
    
	public void setSelectedItem(Object obj) {
		if ((obj == null) || (!(obj instanceof CgData))) {
			super.setSelectedItem(obj);
		}
		else {
			CgData data = (CgData)obj;
			int size = this.getItemCount();
            
			// Select the list item whose text matches the given data
			for (int i = 0; i < size; i++) {
				Object obj2 = this.getItemAt(i);
                
				// CgData.toString returns its label, so data with a null label never matches and
				// falls through to selecting the data object itself.
				String dataText = data.toString();
				String itemText = obj2.toString();
				// Both sides are trimmed, so a label "Disk" matches an item whose text is " Disk
				// ".
				if ((dataText != null) && (itemText != null)
						&& dataText.trim().equals(itemText.trim())) {
					super.setSelectedItem(obj2);
					return;
				}
			}
			super.setSelectedItem(obj);
		}
	}
    
	//Rendering routine for the list of combo items
	class CgComboRender extends DefaultListCellRenderer {
		public CgComboRender(CgComboBox combo) {
		}
        
		public Component getListCellRendererComponent(JList list, Object value,
											int index, boolean isSelected, 
											boolean cellSelected) {
			// The renderer instance is reused for every cell, so text and icon are cleared first;
			// otherwise values from the previous cell would remain.
			setText("");
			setIcon(null);
			if (value == null) {
				setText("");
			}
			else {
				// A CgData may supply a label, an icon, both or neither, and a null part is left
				// blank.
				if (value instanceof CgData) {
					CgData nsData = (CgData)value;
					if (nsData.getLabel() != null) {
						setText(nsData.getLabel());
					}
					if (nsData.getIcon() != null) {
						setIcon(nsData.getIcon());
					}
				}
				else {
					if (value instanceof Icon) {
						setIcon((Icon)value);
					}
					else {
						String out = (value == null) ? "" : value.toString();
						setText(out);
					}
				}
			}
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			// The last parameter is cell focus: the focused cell gets the look-and-feel focus
			// border, and others get the default no-focus border.
			setBorder((cellSelected) ? UIManager.getBorder(
					"List.focusCellHighlightBorder") : noFocusBorder);
			return this;
		}
	}
}
