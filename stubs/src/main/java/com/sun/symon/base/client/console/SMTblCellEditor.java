/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): the base of the
 * console's table cell editors. The table hands the cell's text to setValue and stores what
 * getValue returns; subclasses convert between the text and their component.
 */
package com.sun.symon.base.client.console;

import java.awt.Component;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class SMTblCellEditor extends DefaultCellEditor {

    public SMTblCellEditor(JTextField textField) {
        super(textField);
    }

    public SMTblCellEditor(JCheckBox checkBox) {
        super(checkBox);
    }

    public SMTblCellEditor(JComboBox comboBox) {
        super(comboBox);
    }

    /** The arguments given with the editor's class name; the plain editors take none. */
    public void init(String[] args) {
    }

    /** The edited value. */
    public Object getValue() {
        return delegate.getCellEditorValue();
    }

    /** Shows a value in the editor component. */
    public void setValue(Object value) {
        delegate.setValue(value);
    }

    public Object getCellEditorValue() {
        return getValue();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        setValue(value);
        return c;
    }
}
