package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A keyed list component. The list is shown as a list if the list type
 * is specified as "list" and as a combo box if it is specified as "combo".
 * The following is a sample specification
 *
 * <p> Xobject element:
 * <br><code> &lt;ELEMENT&gt;awtlistcomp
 * <br>&lt;PROPERTY&gt;list keys Card1 Card2
 * <br>&lt;PROPERTY&gt;list label(Card1) Card1
 * <br>&lt;PROPERTY&gt;list icon(Card1) jpodicon
 * <br>&lt;PROPERTY&gt;list label(Card2) Card2
 * <br>&lt;PROPERTY&gt;list icon(Card2) jpodicon1
 * <br>&lt;PROPERTY&gt;list triggerService false
 * <br>&lt;PROPERTY&gt;list type list
 * <br>&lt;PROPERTY&gt;res selectedKey Card1
 * <br>&lt;/ELEMENT&gt;
 * </code>
 *
 * <p> Switchover support:
 * <br><code> switchList(value)</code>
 * <br>&gt;Rebuilds the list from the "keys(value)" property, or from the
 * "keys" property if the value is null or empty.
 *
 * <br><code> switchListAndSelectKey(value, key)</code>
 * <br>&gt;Rebuilds the list as switchList does and then selects the given key.
 * An error is logged if the key is not in the rebuilt list.
 *
 * <br><code> switchListAndSelectKeySilent(value, key)</code>
 * <br>&gt;Does as switchListAndSelectKey but logs no error for a missing key.
 */

public class AwxKeyList extends AwxComponent
	implements ListSelectionListener, ItemListener {

    /**
     * True when Bean is a JComboBox and false for a JList. Every cast of Bean below relies on it.
     */
    boolean IsCombo = false;

    /**
     * An exact "false" for createOnActivate skips creation. A missing or unknown list type is
     * logged and leaves Bean unset.
     */
    public void activate() {
	String flag = lookup("awx", "createOnActivate", null);
	if (flag != null) {
	    if (flag.compareTo("false") == 0) {
		return;
	    }
	}
	String listType = lookup("list", "type", null);
	if (listType == null) {
	    UcDDL.logErrorMessage("["+fullName()+"] Missing list type specifier");
	    return;
	}
	if (listType.compareTo("list") == 0) {
	    Bean = new JList<>();
	    IsCombo = false;
	} else if (listType.compareTo("combo") == 0) {
	    Bean = new JComboBox<>();
	    IsCombo = true;
	} else {
	    UcDDL.logErrorMessage("["+fullName()+"] Invalid list type specified");
	    return;
	}
	// IsCombo and Bean must be set before this, because switchList fills whichever component they
	// select.
	Vector elemVec = switchList(null);
	if (IsCombo) {
	    ((JComboBox)Bean).setRenderer(new AwxListCellRenderer());
	} else {
	    ((JList)Bean).setCellRenderer(new AwxListCellRenderer());
	}
	configureComponent(true);

	// If a selection value was specified, select the key.
	// The value must be defined in the list.

	String selKey = lookup("res", "selectedKey", null);
	if (selKey != null) {
	    selKey = substituteConsoleParameters(selKey);
	    int keyix;
	    // If the loop ends without a match, keyix equals the size and the error is logged. An
	    // empty list always logs.
	    for (keyix = 0; keyix < elemVec.size(); keyix++) {
		AwxListElement elem = (AwxListElement)elemVec.elementAt(keyix);
		if (elem.EntryKey.compareTo(selKey) == 0) {
		    if (IsCombo) {
			((JComboBox)Bean).setSelectedIndex(keyix);
		    } else {
			((JList)Bean).setSelectedIndex(keyix);
		    }
		    break;
		}
	    }
	    if (keyix == elemVec.size()) {
		UcDDL.logErrorMessage("["+fullName()+"] "+"Invalid selected key value");
	    }
	}

	// If a trigger was specified, trap the reselection

	String doTrigger = lookup("list", "triggerService", "false");
	// Listeners are attached only after the initial selection, so that selection sends no select
	// request. The "false" default means doTrigger is never null.
	if (doTrigger != null) {
	    if (doTrigger.equalsIgnoreCase("true")) {
		if (IsCombo) {
		    ((JComboBox)Bean).addItemListener(this);
		} else {
		    ((JList)Bean).addListSelectionListener(this);
		}
	    }
	}
    }

    public void fireNewComboValue() {
	AwxListElement elem = (AwxListElement)((JComboBox)Bean).getSelectedItem();
	String args[] = new String[1];
	args[0] = elem.EntryKey;
	try {
	    requestService("select", args);
	} catch(AwxServiceException exc) {
	    UcDDL.logErrorMessage("["+fullName()+"] Select service request failed - "+exc);
	}
    }

    /**
     * Sends every selected key with "select", or sends "deselect" when nothing is selected.
     */
    public void fireNewListValue() {
	Object elems[] = ((JList)Bean).getSelectedValues();
	String args[] = null;
	if (elems.length != 0) {
	    args = new String[elems.length];
	    for (int i = 0; i < elems.length; i++) {
		args[i] = ((AwxListElement)(elems[i])).EntryKey;
	    }
	}
	try {
	    if (args != null) {
		requestService("select", args);
	    } else {
		requestService("deselect");
	    }
	} catch(AwxServiceException exc) {
	    UcDDL.logErrorMessage("["+fullName()+"] Select service request failed - "+exc);
	}
    }

    public void itemStateChanged(ItemEvent evt) {
	// A combo change also delivers DESELECTED for the old item. Only SELECTED passes, giving one
	// request per change.
	if (evt.getStateChange() != ItemEvent.SELECTED) {
	    return;
	}
	fireNewComboValue();
    }

    /**
     * An empty parentValue is treated as null, so the plain "keys" property is read. Keys are
     * separated by whitespace. A missing label stays null, and a missing or failed icon leaves no
     * icon.
     */
    public Vector switchList(String parentValue) {
	if ((parentValue != null) && (parentValue.length() == 0)) {
	    parentValue = null;
	}
	Vector elems = new Vector<>();
	String keysVal = null;
	if (parentValue == null) {
	    keysVal = lookup("list", "keys", null);
	} else {
	    keysVal = lookup("list", "keys("+parentValue+")", null);
	}
	if (keysVal != null) {
	    StringTokenizer parser = new StringTokenizer(keysVal);
	    while (parser.hasMoreTokens()) {
		String key = parser.nextToken();
		String labelVal = lookup("list", "label("+key+")", null);
		if (labelVal != null) {
		    BcPodConverter converter = BcPod.lookupConverter("i18n");
		    if (converter != null) {
			try {
			    // If conversion fails, the untranslated label text is kept.
			    labelVal = (String)converter.convert(this, 0, labelVal);
			}
			catch (Exception exc) {
			    UcDDL.logErrorMessage("["+fullName()+"] Invalid list label for "+key);
			}
		    }
		}
		String iconVal = lookup("list", "icon("+key+")", null);
		ImageIcon iconImg = null;
		if (iconVal != null) {
		    BcPodConverter converter = BcPod.lookupConverter("iconimage");
		    if (converter != null) {
			try {
			    Image img = (Image)converter.convert(this, 0, iconVal);
			    if (img != null) {
				iconImg = new ImageIcon(img);
			    }
			}
			catch (Exception exc) {
			    UcDDL.logErrorMessage("["+fullName()+"] Invalid list icon for "+key);
			}
		    }
		}
		elems.addElement(new AwxListElement(labelVal, iconImg, key));
	    }
	}

	// A combo is refilled item by item, while the list is replaced through setListData. In both,
	// positions equal indices in the returned Vector.
	if (IsCombo) {
	    if (((JComboBox)Bean).getItemCount() > 0) {
		((JComboBox)Bean).removeAllItems();
	    }
	    for (int j = 0; j < elems.size(); j++) {
		((JComboBox)Bean).addItem(elems.elementAt(j));
	    }
	} else {
	    ((JList)Bean).setListData(elems);
	}
	// Callers map a selection index to its key through this Vector.
	return elems;
    }

    /**
     * Unlike the silent variant, logs an error when the key is missing after the rebuild.
     */
    public void switchListAndSelectKey(String parentValue, String selectionValue) {
	int keyix;
	Vector elemVec = switchList(parentValue);

	// If a selection value was specified, select the key.
	// The value must be defined in the list.

	if (selectionValue != null) {
	    for (keyix = 0; keyix < elemVec.size(); keyix++) {
		AwxListElement elem = (AwxListElement)elemVec.elementAt(keyix);
		if (elem.EntryKey.compareTo(selectionValue) == 0) {
		    if (IsCombo) {
			((JComboBox)Bean).setSelectedIndex(keyix);
		    } else {
			((JList)Bean).setSelectedIndex(keyix);
		    }
		    break;
		}
	    }
	    if (keyix == elemVec.size()) {
		UcDDL.logErrorMessage("["+fullName()+"] "+"Invalid selected key value");
	    }
	}
    }


    public void switchListAndSelectKeySilent(String parentValue, String selectionValue) {
	int keyix;
	Vector elemVec = switchList(parentValue);

	// If a selection value was specified and is in the list, select the key.

	if (selectionValue != null) {
	    for (keyix = 0; keyix < elemVec.size(); keyix++) {
		AwxListElement elem = (AwxListElement)elemVec.elementAt(keyix);
		if (elem.EntryKey.compareTo(selectionValue) == 0) {
		    if (IsCombo) {
			((JComboBox)Bean).setSelectedIndex(keyix);
		    } else {
			((JList)Bean).setSelectedIndex(keyix);
		    }
		    break;
		}
	    }
	}
    }

    public void valueChanged(ListSelectionEvent evt) {
	// Skips intermediate events while a selection is still changing, so only the settled selection
	// fires a request.
	if (evt.getValueIsAdjusting()) {
	    return;
	}
	fireNewListValue();
    }
}
