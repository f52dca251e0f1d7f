package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JComboBox;

/** CtListField displays a list type of the attribute in the
 * group panel of the Contact Editor.
 *
 */ 
public class CtListField
    extends JComboBox
    implements CtResetListener, CtFocusTraversable, KeyListener, FocusListener, CtSaveListener

{
    /**
     * While this is -1, selectedItemChanged ignores selection changes.
     */
    private int currentIndex;
    private int originalIndex;
    private int lastIndex;
    private boolean access;
    private String attKey;
    private String groupKey;
    private Vector listItems = new Vector(); // Items in the list.
    private Vector listDisplayItems = new Vector();
    private CtAttributeEditor theEditor;
    private boolean lastEditable = false; // Indicates focus jumps to the first
                                 // element of the next group panel.
    private boolean changed = false;
    private boolean hasFocus = false;
    private Vector focusListener = new Vector();

/**
 * CtListField - Constructor ...
 * 
 * @param    theAttribute The Attribute data to be used.
 * @param    key Key to the attribute group.
 * @param    theEditor Pointer to the editor.
 */
public CtListField(
    SMAttributeEntryData theAttribute,
    String key,
    CtAttributeEditor theEditor) {

    this.theEditor = theEditor;

    // Tabs become spaces before the value is matched against the list items.
    String value = (theAttribute.getValue()).replace('\t', ' ');
    attKey = theAttribute.getKey();
    groupKey = key;
    access = theAttribute.getAccess();

    // The format lists its items after the first ':', separated by '|'. An item "value,key" stores
    // the value and displays the translation of the key. For example, "list:on|off,k" gives values
    // on and off and displays on and the translation of k.
    getListValues(theAttribute.getFormat(), listItems, listDisplayItems);

    int curr = 0;
    lastIndex = -1;
    originalIndex = -1;
    // Index -1 makes selectedItemChanged ignore the selections that adding items and setting the
    // initial index cause during construction.
    currentIndex = lastIndex;

    // Must set the default value from the attribute data
    // if the set of list values has not yet been set
    if (value.equals("")) {
        value = theAttribute.getDefault();
        // Add the default to the save data
        SMAttributeUpdateData newData = new SMAttributeUpdateData(
            groupKey, attKey, value);
        theEditor.updateSaveData(newData);
    }

    for (int i = 0; i < listItems.size(); i++) {
        String temp = (String)listItems.elementAt(i);
        // The last matching item wins. With no match, the first item is selected.
        if (value.equals(temp)) {
            curr = i;
        }
        addItem((String)listDisplayItems.elementAt(i));
    }

    // If nothing has been set for the initial value, and
    // there is no standard default, save the first entry

    if (value.equals("") &&
        theAttribute.getDefault().equals("")) {
        String listStr = (String)listItems.elementAt(0);
        this.setSelectedIndex(0);
        // Add the first entry to the save data
        SMAttributeUpdateData newData = new SMAttributeUpdateData(
            groupKey, attKey, listStr);
        theEditor.updateSaveData(newData);
    }
    setSelectedIndex(curr);

    lastIndex = curr;
    originalIndex = curr;
    currentIndex = curr;
    addKeyListener(this);
    addFocusListener(this);

    // Only editable lists take part in reset and save.
    if (access) {
        theEditor.addCtResetListener(this);
        theEditor.addCtSaveListener(this);
    }
}

public synchronized void addCtFocusChangeListener(CtFocusChangeListener l) {
    if (!focusListener.contains(l)) {
        focusListener.addElement(l);
    }
}

/** Undo all of the edits that to the list. Also resets
 *  the text colors.
 * 
 * @param hEvent The event of the action.
 */
public void attributeReset(CtResetEvent hEvent) {
    // When the index differs, this goes through selectedItemChanged and writes the original value
    // back to the save data before the changed flag is cleared.
    setSelectedIndex(originalIndex); 
    setForeground(theEditor.getAttValueForeground());
    setBackground(theEditor.getAttValueBackground());
    changed = false;
    repaint();
}

/** Forget all of the edits that to the list. Also resets
 *  the text colors.
 * 
 * @param hEvent The event of the action.
 */
public void attributeSaved(CtSaveEvent hEvent) {
    // The current selection becomes the new baseline for later resets.
    originalIndex = this.getSelectedIndex();
    setForeground(theEditor.getAttValueForeground());
    setBackground(theEditor.getAttValueBackground());
    changed = false;
    repaint();
}

/** Notifies the focus listeners and shows the focus border.
 * 
 * @param          fEvent      Focus event
 */
public void focusGained(FocusEvent fEvent) {
    notifyFocusChange();
    hasFocus = true;
    repaint();
}

/** Resets focus colors.
 * 
 * @param fEvent Focus event
 */
public void focusLost(FocusEvent fEvent) {
    setBackground(theEditor.getAttValueBackground());
    // The edited colour stays after focus leaves, until a reset or save.
    if (changed) {
        setForeground(theEditor.getEditedForeground());
    } else {
        setForeground(theEditor.getAttValueForeground());
    }
    hasFocus = false;
    repaint();
}

public Insets getInsets() {
    return new Insets(0,0,0,0);
}

/** Gets the list values
 *   
 * @param    format The format of this Attribute.
 * @param    v String Vector where the "values" field is put for this "format"
 * @param    dv String Vector where the "display values" field is put for this "format"
 */
void getListValues(String format, Vector v, Vector dv) {

    int index1 = format.indexOf(':', 0);
    int index2 = 0;
    Vector lv = new Vector();
    Vector temp = new Vector();
    while ((index1 != -1) && (index2 < format.length())) {
        String listStr = format.substring(index2, index1);
        lv.addElement(listStr);
        index2 = index1 + 1;
        if (index2 < format.length()) {
            index1 = format.indexOf('|', index2);
        }            
    }
    if (index2 != format.length()) {
        String listStr = format.substring(index2, format.length());
        lv.addElement(listStr);
    }

    for (int i = 1; i < lv.size(); i++) {
        String listStr = (String) lv.elementAt(i);
        int commaIndex = listStr.indexOf(',');

        if (commaIndex < 0) {
            // no i18n information, use the value as it is
            v.addElement(listStr);
            dv.addElement(listStr);
        } else {
            // we have i18n information, pull it 

            // listStr is of the form 
            //    <untranslatable name>,<translatable name>
            // get two strings out of it
            String untranslatableStr = listStr.substring(0,commaIndex);
            String translatableStr = listStr.substring(commaIndex+1);

            v.addElement(untranslatableStr);
            String translatedStr = UcInternationalizer.translateKey(translatableStr);    
            dv.addElement(translatedStr);
        }
    }
}

/**
 * Read-only lists are skipped by keyboard focus traversal.
 */
public boolean isFocusTraversable() {
    return access; // Allows traversal only if attribute is editable.
}

public boolean isRequestFocusEnabled() {
    return access; // Allows focus only if the attribute is editable.
}

/** Ignore. */
public void keyPressed(KeyEvent k) {}

/** Ignore.  */
public void keyReleased(KeyEvent k) {}

/** On Enter, jumps focus to the next group if current field is the last
 *  field of one group, otherwise to the next field.
 * 
 * @param k Key event
 */
public void keyTyped(KeyEvent k) {
    Character temp = new Character('\n');
    Character temp1 = new Character(k.getKeyChar());
    // Only Enter moves the focus.
    if (temp.equals(temp1)) {
        if (lastEditable) {
            theEditor.currentPanel.firstGrabFocus();
        } else {
            transferFocus();
        }
    }
}

/** Notifies all of the upper level managers that we have gained
 *  focus 
 */
public void notifyFocusChange() {
    CtFocusChangeEvent focusEvent = 
    new CtFocusChangeEvent(this);
    Vector mgrs;
    synchronized (this) {
        // Listeners are called outside the lock, on a snapshot taken under it.
        mgrs = (Vector) focusListener.clone();
    }
    
    for (int i = 0; i < mgrs.size(); i++) {
        CtFocusChangeListener mgr = 
            (CtFocusChangeListener) mgrs.elementAt(i);
        mgr.attributeFocusChanged(focusEvent);
    }
}

/** Paints the combo box and, when focused, a border around it.
 * 
 * @param g Graphics component
 */
public void paint(Graphics g) {
    Dimension theSize = this.getSize();
    super.paint(g);
    if (hasFocus) {
        g.setColor(theEditor.getFocusedBorderColor());
        // The size is reduced by one so the focus rectangle lies inside the component bounds.
        g.drawRect(0,0,theSize.width-1,theSize.height-1);
    }
}

protected void selectedItemChanged() {
    if (currentIndex < 0) {
        return; 
    }

    currentIndex = this.getSelectedIndex();
    if (lastIndex != currentIndex) {
        if (access) {
            String strValue = (String)listItems.elementAt(currentIndex);

            SMAttributeUpdateData theData = new SMAttributeUpdateData(
                groupKey, attKey, strValue);

            theEditor.updateSaveData(theData);
            changed = true;
            theEditor.notifyEdited();
            setForeground(theEditor.getEditedForeground());
            lastIndex = currentIndex;
            validate();
            theEditor.validate();
        } else {
            currentIndex = lastIndex;
            setSelectedIndex(currentIndex);
            java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }
}

public void update(Graphics g) {
    // Painting directly skips the background clear that update normally does first.
    paint(g);
}
}
