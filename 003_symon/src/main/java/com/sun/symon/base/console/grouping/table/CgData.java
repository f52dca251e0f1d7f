package com.sun.symon.base.console.grouping.table;

import javax.swing.ImageIcon;

/**
  * CgData is a simple user data object for CgTable and CgComboBox
  * @see CgTable
  * @see CgComboBox
  */

public class CgData {
	String label;
	ImageIcon icon;
	Object userData;
	boolean isDummy = false;
    static int DEFAULT = 0;
    static int EDITABLE = 1;
    static int NONEDITABLE = 2;
	/**
	 * Stays DEFAULT until the five-argument constructor or a setIsEditable call sets it.
	 */
	private int editStatus = DEFAULT;
    
	public CgData(String label) {
		this (label, (ImageIcon)null,(Object)null);
	}
	public CgData(String label, ImageIcon icon) {
		this (label, icon,(Object)null);
	}
	
    /**
	 * The label and icon may be NULL but not both
	 */
	public CgData(String label, ImageIcon icon, Object userData) {
        if (label != null) {
    		// Only this path trims. setLabel and the label-and-dummy constructor store the label
    		// as given.
    		this.label = label.trim();
        }
        else {
        	this.label = null;	
        }
	    this.icon = icon;
	    this.userData = userData;
	}
	/**
	 * The label and icon may be NULL but not both
	 */
	public CgData(ImageIcon icon) {
		this (null, icon, (Object)null);
	}
    
	/**
	 * The label and icon may be NULL but not both
	 */
	public CgData(String label, ImageIcon icon, Object userData, boolean isEditable, boolean isDummy) {
		this (label, icon, userData);
	    this.isDummy = isDummy;
	    // The boolean always maps to EDITABLE or NONEDITABLE, never DEFAULT.
	    this.editStatus = isEditable ? EDITABLE : NONEDITABLE;
	}
	
    /**
     * Leaves icon and userData null and the edit status DEFAULT.
     */
    public CgData(String label, boolean isDummy) {
	    this.label = label;
	    this.isDummy = isDummy;
    }
    
 	public int getEditStatus() {
    	return this.editStatus;
    }
    
	public ImageIcon getIcon() {
		return icon;
	}
    
	public String getLabel() {
		return label;
	}
    
	public Object getUserData() {
		return userData;
	}
    
	public boolean isDummy() {
		return isDummy;
	}
    
	public void setIcon(ImageIcon  icon) {
		this.icon = icon;
	}
    
	public void setIsDummy(boolean dummy) {
		isDummy = dummy;
	}
    
	public void setIsEditable(int editStatus) {
		this.editStatus = editStatus;
	}
    
    public void setIsEditable(boolean isEditable) {
        if (isEditable) {
            this.editStatus = EDITABLE;
        }
        else {
            this.editStatus = NONEDITABLE;
        }
    }
    public void setLabel(String label) {
		this.label = label;
	}
    
	public void setUserData(Object userData) {
		this.userData = userData;
	}
    
	/**
	 * Returns null when the label is null, so CgComboBox finds no text match for it.
	 */
	public String toString() {
		return this.label;
	}
}
