/*
 * Wraps a multi-line text area around one attribute entry so its value can be edited, reset or
 * saved through the shared CtAttributeEditor. Only editable entries listen for focus, document,
 * reset and save events. Every document change sets the changed flag, colors the text as edited
 * and sends a (group key, key, text) update to the editor. Reset and save events clear the flag
 * and restore normal colors. Focus gains are reported to registered CtFocusChangeListener
 * instances so a containing scroll panel can bring the area into view.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 * A custom implementation of a JTextArea that supports attribute editing. The user can type values here,
 * and tab between fields.
 */
public class CtTextArea
    extends JTextArea
    implements FocusListener, DocumentListener, CtFocusTraversable, CtResetListener, CtSaveListener {
	private CtAttributeEditor theEditor;
	private String key;
	private boolean access;
	/**
	 * Value that a reset puts back; each save overwrites it with the current text.
	 */
	private String originalValue = "";
	private String currentValue = "";
	private String currentGroupKey = "";
	private boolean lastEditable = false;
	/**
	 * True after any edit until the next reset or save; read by focusLost to pick the foreground.
	 */
	private boolean changed = false;
	private boolean hasFocus = false;
	private Vector focusListener = new Vector();
	private Vector textListener = new Vector();

	public CtTextArea(SMAttributeEntryData tempPair, String currentGroupKey, CtAttributeEditor theEditor) {

		this.theEditor = theEditor;
		originalValue = tempPair.getValue();
		// Tabs are shown as spaces, so "x\ty" appears as "x y".
		originalValue = originalValue.replace('\t',' ');
		currentValue = originalValue;
		this.currentGroupKey = currentGroupKey;
		key = tempPair.getKey();
		access = tempPair.getAccess();
		// Set before the document listener exists, so the initial load is not reported as an edit.
		setText(currentValue);
		// Read-only areas stay enabled but cannot be edited, and they register no listeners.
		setEditable(access);
		if (access == false)
			getCaret().setVisible(false);
		if (access == true) {
			addFocusListener(this);
			getDocument().addDocumentListener(this);
			this.theEditor.addCtResetListener(this);
			this.theEditor.addCtSaveListener(this);
		}
	}

	public synchronized void addCtFocusChangeListener(CtFocusChangeListener l) {
		if (!focusListener.contains(l))
			focusListener.addElement(l);
	}

	public void attributeReset(CtResetEvent event) {
		currentValue = originalValue;
		// The remove and insert events from setText run updateSaveData and set changed, so the
		// flag is cleared afterwards.
		setText(currentValue);
		setFont(theEditor.getAttValueFont());
		setForeground(theEditor.getAttValueForeground());
		setBackground(theEditor.getAttValueBackground());
		changed = false;
	}

	public void attributeSaved(CtSaveEvent event) {
		// Saved text becomes the new reset target.
		currentValue = getText();
		originalValue = getText();
		setFont(theEditor.getAttValueFont());
		setForeground(theEditor.getAttValueForeground());
		setBackground(theEditor.getAttValueBackground());
		changed = false;
		validate();
		repaint();
		super.repaint();
	}

	public void changedUpdate(DocumentEvent e) {
		updateSaveData();
	}

	public void focusGained(FocusEvent event) {
		// Whole value is selected so new typing replaces it.
		selectAll();
		requestFocus();
		getCaret().setVisible(true);
		// Lets listeners such as a scroll panel scroll this area into view.
		notifyFocusChange();
		hasFocus = true;
		repaint();
	}

	public void focusLost(FocusEvent event) {

		// An edited area sends its text once more and keeps the edited foreground; an unedited one
		// returns to the normal colors.
		if (changed) {
			currentValue = getText();
			SMAttributeUpdateData tempSave = new SMAttributeUpdateData(currentGroupKey, key, currentValue);
			theEditor.updateSaveData(tempSave);
			setBackground(theEditor.getAttValueBackground());
			setForeground(theEditor.getEditedForeground());
		}
		else {
			setBackground(theEditor.getAttValueBackground());
			setForeground(theEditor.getAttValueForeground());
		}

		getCaret().setVisible(false);
		hasFocus = false;
		repaint();
	}

	public Insets getInsets() {
		return new Insets(4, 4, 4, 4);
	}

	public void insertUpdate(DocumentEvent e) {
		updateSaveData();
	}

	public boolean isFocusTraversable() {
		// Read-only areas are passed over by focus traversal and do not accept focus requests.
		return access;
	}

	public boolean isRequestFocusEnabled() {
		return access;
	}

	public void notifyFocusChange() {
		Vector listeners;
		CtFocusChangeEvent event = new CtFocusChangeEvent(this);
		synchronized (this) {
			// The copy is made under the lock that guards registration, so dispatch iterates over
			// a fixed list.
			listeners = (Vector) focusListener.clone();
		}

		for (int i = 0; i < listeners.size(); i++)
			((CtFocusChangeListener) listeners.elementAt(i)).attributeFocusChanged(event);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		super.paint(g);
		if (hasFocus) {
			g.setColor(theEditor.getFocusedBorderColor());
			// Outline of width-1 by height-1 fits inside the component, e.g. (0,0) to (199,59) for
			// a 200x60 area.
			g.drawRect(0, 0, size.width - 1, size.height - 1);
		}
	}

	public void removeUpdate(DocumentEvent e) {
		updateSaveData();
	}

	public void update(Graphics g) {
		paint(g);
	}

	private void updateSaveData() {
		// Called for each insert, remove and attribute change, so each keystroke produces one
		// update record for the editor.
		changed = true;
		setForeground(theEditor.getEditedForeground());
		theEditor.notifyEdited();
		currentValue = getText();
		SMAttributeUpdateData tempSave = new SMAttributeUpdateData(currentGroupKey, key, currentValue);
		theEditor.updateSaveData(tempSave);
		setBackground(theEditor.getAttValueBackground());
		setForeground(theEditor.getEditedForeground());
		repaint();
	}

}
