package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field for a timex attribute, plus an advanced button that opens CtTimexEditor in a
 * dialog.
 */
public class CtTimexField extends JPanel
{
    private CtAttributeEditor theEditor;
    private String key;
    private String currentGroupKey;
    private String currentValue;
    private boolean changed = false;
    private boolean hasFocus = false;

    /**
     * Non-null while an editor dialog is open. A further click on the advanced button then does
     * nothing until resetDialog clears it.
     */
    private JDialog dialog = null;

    private CtTextField textField;
    private JButton button;

    private GridBagLayout gridbag = new GridBagLayout();
    private GridBagConstraints c = new GridBagConstraints();

    // timex for time windows
    private boolean isTimeWindow = false;

    public CtTimexField(SMAttributeEntryData entry, String currentGroupKey, CtAttributeEditor theEditor, boolean timex)
    {
	super();

	isTimeWindow = timex;

	/**
	 * Lay out the text field and the button with GridBag
	 */

	setLayout(gridbag);

	this.theEditor = theEditor;
	this.currentGroupKey = currentGroupKey;

	key = entry.getKey();

	button = new JButton(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:advanced"));

	textField = new CtTextField(entry, currentGroupKey, theEditor);

	addRow(textField,button);


	/**
	 * This is the listener for the advanced edit button. Click and 
	   the dialog will pop up and you can edit
	 */

	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		JFrame topFrame = getTopFrame();
		JDialog topDialog = getTopDialog();

		// The dialog needs a JFrame or JDialog ancestor as its owner. Without one, opening is
		// refused.
		if (topFrame == null && topDialog == null) {
		    Toolkit.getDefaultToolkit().beep();
		    System.out.println("Cannot bring up the timex editor, since attribute editor is not in a JFrame");
		    return;
		}

		if (dialog == null) {
		    if (topFrame != null) {
			// Non-modal, so the surrounding attribute editor stays usable while the timex editor
			// is open.
			dialog = new JDialog(topFrame, false);
		    } else {
			dialog = new JDialog(topDialog, false);
		    }

		    /**
		     * Listen for events from the dialog; this is just for
		     * closing so I can put the pointer back
		     */ 

		    dialog.addWindowListener(new WindowAdapter() {
		        // Only the title bar close comes through here. The editor's Apply and Cancel call
		        // resetDialog themselves after dispose.
		        public void windowClosing(WindowEvent e) {
		            resetDialog();
		        }
		   });
      
		   /**
		    * Stick the Timex editor into the dialog, and throw up the
		    * dialog for the user's inspection.
		    */

		   dialog.getContentPane().add("Center",new CtTimexEditor(CtTimexField.this, isTimeWindow));
		   String title = UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:dialogtitle");
		   dialog.setTitle(title);
		   dialog.pack();
		   dialog.show();
		}
	    }
	});
    }

    /**
     * Add a whole row, then fill in the fill and weight info as appropriate
     */

    private void addRow(Component component1, Component component2)
    {
        // The text field stretches and takes extra space. The button keeps its preferred width and
        // ends the row.
        c.insets = new Insets(0,0,0,4);
        c.weightx = 1.0;
	c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1; 
        gridbag.setConstraints(component1, c);
        add(component1);

        c.weightx = 0.0;
	c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(component2, c);
        add(component2);
    }

    public CtAttributeEditor getAttributeEditor() {
	return theEditor;
    }

    /**
     * Results in this control being shown without insets
     */

    public Insets getInsets()
    {
        // No insets, so this control lines up with other fields in the attribute editor.
        return new Insets(0,0,0,0);
    }

    public JTextField getTextField() {
        return textField;
    }

    /**
     * Returns the nearest JDialog ancestor, or null if there is none.
     */
    public JDialog getTopDialog() {

	Component currentComp = this;
	while (currentComp != null) {
	    if (currentComp instanceof JDialog) {
	        return (JDialog) currentComp;
	    }
	    currentComp = currentComp.getParent();
	}
	return null;
    }

    /**
     * Returns the nearest JFrame ancestor, or null if there is none.
     */
    public JFrame getTopFrame() {

	Component currentComp = this;
	while (currentComp != null) {
	    if (currentComp instanceof JFrame) {
	        return (JFrame) currentComp;
	    }
	    currentComp = currentComp.getParent();
	}
	return null;
    }

    void resetDialog() {
	dialog = null;
    }

    /**
     * Called by the editor's Apply only when the value changed. It shows the new text, records an
     * update for this group and key, marks the field changed, notifies the attribute editor, and
     * switches to the edited colour.
     */
    void timexChanged(String newValue) {

	currentValue = newValue;
	textField.setText(currentValue);

	SMAttributeUpdateData newEntry = new SMAttributeUpdateData(currentGroupKey,key,newValue);
	theEditor.updateSaveData(newEntry);

	this.changed = true;

	theEditor.notifyEdited();
	textField.setForeground(theEditor.getEditedForeground());
    }
}
