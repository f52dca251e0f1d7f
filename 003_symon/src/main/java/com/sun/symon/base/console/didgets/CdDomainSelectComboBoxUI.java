/*
 * Metal combo box look whose only change is a CdDomainSelectComboPopup popup;
 * CdDomainSelect.updateUI installs it.
 */
package com.sun.symon.base.console.didgets;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

class CdDomainSelectComboBoxUI extends MetalComboBoxUI {

    protected ComboPopup createPopup() {
		return new CdDomainSelectComboPopup(comboBox);
    }
}
