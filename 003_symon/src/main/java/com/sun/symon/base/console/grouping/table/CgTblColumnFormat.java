/*
 * Holds one column's settings: heading, whether it is editable, its cell editor, a default CgData
 * value, a tooltip, and whether the editor is a combo box. The constructors fill gaps so a usable
 * editor and tooltip always exist, and editing starts on one click. Only the default value and
 * tooltip can change after construction.
 */
package com.sun.symon.base.console.grouping.table;

import com.sun.symon.base.console.grouping.CgUtil;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

////////////////////////////////////////////////////////////////////////////
public class CgTblColumnFormat
{
    private String columnHeading = "";
    private boolean editable = false;
    /**
     * Never null after construction; when no editor is supplied, a text-field editor is created.
     */
    private DefaultCellEditor cellEditor;
    private CgData defaultValue;
    /**
     * Derived once in the constructor from the supplied editor's component; the text-field
     * fallback leaves it false.
     */
    private boolean showAsComboBox = false;

    private String toolTip = null;

    ///////////////////////////////////////////////////////
    public CgTblColumnFormat (
        String columnHeading,
        boolean editable,
        DefaultCellEditor columnCell)
    {
        // The default value is a CgData with an empty label.
        this(columnHeading, editable, columnCell, new CgData(""));
    }

    //////////////////////////////////////////////////////////////////////
    public CgTblColumnFormat (
        String      columnHeading,
        boolean     editable,
        DefaultCellEditor   columnCell,
        CgData      defaultValue)
    {
        this.columnHeading = columnHeading;
        this.editable   = editable;
        if (columnCell == null)
            this.cellEditor = new DefaultCellEditor(new JTextField());
        else {
            this.cellEditor     = columnCell;
            if (cellEditor.getComponent() instanceof JComboBox)
                this.showAsComboBox = true;
        }

        // One click starts editing; this changes the supplied editor object itself, so any other
        // column sharing it is affected too.
        this.cellEditor.setClickCountToStart(1);
        this.defaultValue   = defaultValue;
        // The tooltip starts as the localized click prompt and can be replaced, even with null,
        // through setToolTip.
        this.toolTip = CgUtil.getI18nMsg("standard.click");
    }

    ///////////////////////////////////////////////////////////////////////
    public DefaultCellEditor    getCellEditor()
    {
        return cellEditor;
    }

    ///////////////////////////////////////////
    public String   getColHeading()
    {
        return columnHeading;
    }

    ///////////////////////////////////////////////////////////////////////
    public CgData   getDefaultValue()
    {
        return defaultValue;
    }

    ///////////////////////////////////////////////////////////////////////
    public String   getToolTip()
    {
        return toolTip;
    }

    ///////////////////////////////////////////
    public boolean  isColEditable()
    {
        return editable;
    }


    ///////////////////////////////////////////
    public void setDefaultValue (CgData value)
    {
        this.defaultValue = value;
    }

    ///////////////////////////////////////////////////////////////////////
    public void setToolTip (String tt)
    {
        this.toolTip = tt;
    }

    ///////////////////////////////////////////////////////////////////////
    public boolean showAsComboBox()
    {
        return showAsComboBox;
    }
}
