package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.utility.UcDDL;
import javax.swing.JComboBox;

/**
 * CdBackgroundSelect is the image picker of the view backdrop dialog: an
 * editable combo box in which the user names the background image (a
 * resource name such as "topoimages/world.gif"). CmAdornmentCreate reads
 * the name when the backdrop is applied. The list offers the background
 * images the server knows.
 */
public class CdBackgroundSelect extends JComboBox {

/**
* Constructor
*/
    public CdBackgroundSelect() {
        setEditable(true);
    }

/**
* Lists the background images the server offers.
*/
    public void setRequestHandle(SMRawDataRequest request) {
        try {
            String[] images = new SMTopologyRequest(request).getBackgroundImages();
            removeAllItems();
            for (int i = 0; i < images.length; i++) {
                addItem(images[i]);
            }
        } catch (SMAPIException e) {
            UcDDL.logErrorMessage("Cannot list the background images", e);
        }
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
