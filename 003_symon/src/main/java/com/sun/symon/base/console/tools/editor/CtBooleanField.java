/*
 * Shows a boolean attribute as a checkbox labelled with a translated yes or no, and keeps the
 * value as the string "1" or "0". Writable fields register with the attribute editor. Each toggle
 * pushes the new value into the editor's pending save data and marks the field edited, unless a
 * reset is running. Reset and save events from the editor restore the field or move its baseline.
 * Read-only fields undo any toggle with a beep.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * <p>Title: Class CtBooleanField</p>
 * <p>Description: implements the attribute editor field to display an attribute's boolean value</p>
 */
public class CtBooleanField extends JCheckBox implements CtResetListener,CtFocusTraversable,
                                                         KeyListener, FocusListener,
                                                         CtSaveListener{

	private String yesStr = UcInternationalizer.translateKey("base.console.ConsoleGeneric:edit.boolean.yes");
	private String noStr = UcInternationalizer.translateKey("base.console.ConsoleGeneric:edit.boolean.no");
	private String current;
	private String original;
	private String attKey;
	private boolean access;
	private String groupKey;
	CtAttributeEditor theEditor;
        private boolean lastEditable = false;
	private boolean changed = false;
	private boolean resetting = false;
  	private boolean hasFocus = false;
 	private Vector focusListener = new Vector();

	public CtBooleanField(SMAttributeEntryData att,String key,CtAttributeEditor attEditor){
	    theEditor = attEditor;
	    original = att.getValue();
            // Tabs are turned into spaces before the blank check and the "1" comparison.
            original = original.replace('\t',' ');
	    current  = original;
	    attKey = att.getKey();
	    access = att.getAccess();
	    groupKey = key;
            // A blank value falls back to the attribute default. That default is queued as an
            // update, so it is saved even without a user edit.
            if (current.trim().equals("")){

		// if value is empty

                current = att.getDefault();
	        SMAttributeUpdateData newAtt = new SMAttributeUpdateData(groupKey,attKey,current);
                theEditor.updateSaveData(newAtt);
            }

	    // If the default is blank too, "0" is used and queued the same way.
	    if (current.trim().equals("") && att.getDefault().equals("")){

		// if value and default are empty

		current = "0";
	        SMAttributeUpdateData newAtt = new SMAttributeUpdateData(groupKey,attKey,current);
                theEditor.updateSaveData(newAtt);
            }


	    // The filled-in value becomes the baseline that reset returns to.
	    original = current;
	    setSelected(current.trim().equalsIgnoreCase("1") ? true : false);
	    if (isSelected()) setText(yesStr);
	    else setText(noStr);
            // Snapshot of the initial state, which read-only fields revert to.
            selected = isSelected();
	    addKeyListener(this);
	    addFocusListener(this);
	    // Only writable attributes take part in editor reset and save.
	    if (access){
		theEditor.addCtResetListener(this);
		theEditor.addCtSaveListener(this);
	    }
 	    setHorizontalAlignment(LEFT);
	    addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e)
		{
		    if (access){
		 	if (isSelected()) {setText(yesStr); current ="1";}
	  		else {setText(noStr); current="0";}
			// Reset sets resetting, so its programmatic toggle updates the save data back to the
			// original but is not counted as an edit.
			if (!resetting) {
			    changed = true;
			    theEditor.notifyEdited();
			    setForeground(theEditor.getEditedForeground());
			}
                	SMAttributeUpdateData newa = new SMAttributeUpdateData(groupKey,attKey,current);
			theEditor.updateSaveData(newa);
		    }
		    else if (selected!=isSelected()){
			// read-only: undo the user's toggle
			Toolkit.getDefaultToolkit().beep();
			// Reverting fires this listener again. By then selected equals isSelected, so the
			// second call does nothing.
			setSelected(selected);
			repaint();}
		}
		}
	     );

    }
   public boolean isFocusTraversable(){
        return access;

    }

    public synchronized void addCtFocusChangeListener(CtFocusChangeListener ctfl){
	if (!focusListener.contains(ctfl))
	    focusListener.addElement(ctfl);
    }
    public void notifyFocusChange(){
        Vector listeners;
        CtFocusChangeEvent e = new CtFocusChangeEvent(this);
        synchronized (this){
            // The listener list is copied under the lock so listeners can register during dispatch
            // without disturbing the loop.
            listeners = (Vector) focusListener.clone();
        }
        for (int i=0;i<listeners.size(); i++){
     	    ((CtFocusChangeListener)listeners.elementAt(i)).attributeFocusChanged(e);
        }
    }

   public void attributeReset(CtResetEvent e){

       resetting = true;
       // setSelected fires the item listener only when the state actually changes.
       setSelected(original.equals("1"));
       resetting = false;

	if (original.equals("1")) setText(yesStr);
	else setText(noStr);
	setForeground(theEditor.getAttValueForeground());
	changed = false;
	repaint();
    }

    public void attributeSaved(CtSaveEvent e){
       // The saved value becomes the new baseline for later resets.
       original = current;
       setForeground(theEditor.getAttValueForeground());
       changed = false;
       repaint();
    }


    public void focusGained(FocusEvent e){
        requestFocus();
	notifyFocusChange();
      	hasFocus=true;
 	repaint();
     }
    public void focusLost(FocusEvent e){

        if (changed) setForeground(theEditor.getEditedForeground());
        else setForeground(theEditor.getAttValueForeground());
	hasFocus=false;
	repaint();
    }

    public void keyPressed(KeyEvent e){
}

    public void keyReleased(KeyEvent e){

    }

    /**
     * Enter moves focus on. When lastEditable is set, it wraps to the first field of the editor's
     * current panel instead.
     */
    public void keyTyped(KeyEvent e){
        if (new Character('\n').equals(new Character(e.getKeyChar()))){
	    if (lastEditable){
                theEditor.currentPanel.firstGrabFocus();
            }
   	    else transferFocus();
        }

    }

   public void paint(Graphics g){

	Dimension size = getSize();
 	super.paint(g);
	// A focused field gets a one-pixel border in the editor's focus colour, drawn over the normal
	// checkbox painting.
	if (hasFocus){
	    g.setColor(theEditor.getFocusedBorderColor());
	    g.drawRect(0,0,size.width-1,size.height-1);
   	}
     }
    public void update(Graphics g){
	paint(g);
     }

    public boolean isOpaque(){
	return true;
    }

    /**
     * Read-only fields neither take focus on click nor join traversal, as isFocusTraversable
     * shows.
     */
    public boolean isRequestFocusEnabled(){
        return access;
     }
   private boolean selected;
}
