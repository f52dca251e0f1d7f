package com.sun.symon.base.console.didgets;

import javax.swing.JComboBox;

/**
 * CdBackgroundSelect is the image picker of the view backdrop dialog: an
 * editable combo box in which the user names the background image (a
 * resource name such as "topoimages/world.gif"). CmAdornmentCreate reads
 * the name when the backdrop is applied.
 */
public class CdBackgroundSelect extends JComboBox {

/**
* Constructor
*/
    public CdBackgroundSelect() {
        setEditable(true);
    }

/**
* Returns the selected image name, or "" when none is given.
*/
    public String getSelectedFilename() {
        Object item = getEditor().getItem();
        if (item == null) {
            item = getSelectedItem();
        }
        return (item == null) ? "" : item.toString().trim();
    }
}
