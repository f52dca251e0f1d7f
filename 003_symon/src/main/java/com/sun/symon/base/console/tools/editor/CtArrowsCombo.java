/*
 * A spinner-like panel for the date dialog. It holds one read-only text field per value list,
 * separated by delimiter labels, plus a shared pair of up and down arrow buttons. An arrow press
 * steps the focused field through its list with wraparound. Each press then fires a "Timex"
 * property change so listeners can reread the combined value through getComboValue or the selected
 * indexes.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * <p>Title: Class CtArrowsCombo</p>
 * <p>Description: JPanel that implements the arrows combo box for the date dialog box</p>
 */

public class CtArrowsCombo extends JPanel implements ActionListener{

    private Vector lists = new Vector();
    private int[] sizes;
    private int[] selectedIndix;
    private String[] selectedItems;
    private OurTextField[] texts;
    private int number;
    private BasicArrowButton upBut = new BasicArrowButton(BasicArrowButton.NORTH);
    private BasicArrowButton downBut = new BasicArrowButton(BasicArrowButton.SOUTH);
    String[] delimts;

    /**
     * lists holds one Vector of strings per field. initValues must give a valid starting index
     * into each list, and delimts needs at least lists.size() - 1 entries.
     */
    public CtArrowsCombo(Vector lists,int[] initValues,int[]incrementVals,String[] delimts){
        this.lists = lists;
	number = lists.size();
	this.delimts = delimts;
 	selectedIndix = new int[number];
 	selectedItems = new String[number];
  	texts = new OurTextField[number];
	sizes = new int[number];
	for (int i=0;i<number;i++){
	    Vector temp =  (Vector)lists.elementAt(i);
	    sizes[i] = temp.size();
	    selectedIndix[i] =  initValues[i];
	    selectedItems[i] = (String)temp.elementAt(initValues[i]);
	    texts[i] = new OurTextField(selectedItems[i]);
	    texts[i].setEditable(false);
 	    add(texts[i]);
	    if (i<number-1) add(new JLabel(delimts[i]));
	}
	upBut.setActionCommand("up");
	downBut.setActionCommand("down");
	upBut.addActionListener(this);
	downBut.addActionListener(this);
  	JPanel buttons = new JPanel();
  	buttons.setLayout(new GridLayout(2,1));
   	buttons.add(upBut);
 	buttons.add(downBut);
	buttons.setBorder(new LineBorder(Color.white,1));
  	add(buttons);
    }

    public void actionPerformed(ActionEvent e){
   	String command = e.getActionCommand();
	for (int i=0;i<number;i++){
	    Vector temp =  (Vector)lists.elementAt(i);
	    // Only a field that currently holds focus is stepped. If none does, no index changes, but
	    // the event and relayout below still run.
	    if (texts[i].hasFocus()){
		if (command.equals("up")){
		    // The index wraps in both directions: on a list of 60, up from 59 goes to 0 and down
		    // from 0 goes to 59.
		    if (selectedIndix[i]!=sizes[i]-1) selectedIndix[i]++;
		    else selectedIndix[i] = 0;
		}
		else if (command.equals("down")){
		    if (selectedIndix[i]!=0) selectedIndix[i]--;
		    else selectedIndix[i] = sizes[i]-1;
		}
		selectedItems[i] = (String)temp.elementAt(selectedIndix[i]);
		texts[i].setText(selectedItems[i]);
		texts[i].setScrollOffset(0);
		texts[i].validate();
	    }
	}
	// The old and new values always differ, so the property change fires on every arrow press,
	// whether or not any index moved.
	firePropertyChange("Timex","old","new");
  	this.invalidate();
 	this.validate();
 	this.repaint();
  	// Also relayouts the parent, since the field text width may change.
  	this.getParent().invalidate();
  	this.getParent().validate();
 	this.getParent().repaint();
    }
    public String getComboValue(){
	String ret = "";
	for(int i=0;i<number;i++){
	    // For example, the items "12" and "30" with delimiter ":" give "12:30".
	    if (i!=number-1)ret+=selectedItems[i]+delimts[i];
	    else ret+=selectedItems[i];
	}
	return ret;
    }

    public int[] getSelectedIndix(){

	// Returns the live index array, which later arrow presses keep changing.
	return selectedIndix;
    }

    /**
     * True only when every field is at index 0; isLast is true only when every field is at the
     * last index of its list.
     */
    public boolean isFirst(){
 	for(int i=0;i<number;i++){
	    if (selectedIndix[i]!=0) return false;
	}
	return true;
    }

    public boolean isLast(){
	for(int i=0;i<number;i++){
	    if (selectedIndix[i]!=sizes[i]-1) return false;
	}
	return true;
    }
}
