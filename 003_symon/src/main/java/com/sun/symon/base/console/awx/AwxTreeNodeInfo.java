/*
 * Builds the display data for one tree node by reading the "res" resources of a component and
 * turning each through a named converter: label and tooltip through "i18n", the three icons
 * through "iconimage", the font through "font", and both colours through "colour". Each field is
 * filled on its own, so a missing resource, a missing converter or a failed conversion leaves only
 * that field null. AwxTreeBranch makes one of these for every node it adds, and
 * AwxTreeCellRenderer reads the public fields when it draws a node, using the tree's default font
 * and colours for any that are null.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Internal class used to represent a tree node.
 */
public class AwxTreeNodeInfo {

    /**
     * The component this node stands for; AwxTreeBranch matches nodes by comparing this reference
     * in removeChildComponent and looks up "nodeKey" through it in findChildLeaf.
     */
    public AwxComponent ParentComponent;
    public String LabelStr = null;
    public String ToolTipStr = null;
    /**
     * Used by the renderer whenever the icon for the node's current state (OpenIcon when expanded,
     * ClosedIcon when collapsed) is null.
     */
    public ImageIcon BaseIcon = null;
    public ImageIcon OpenIcon = null;
    public ImageIcon ClosedIcon = null;
    public Color LabelColour = null;
    public Color LabelSelectColour = null;
    public Font LabelFont = null;
    
    /**
     * Initialize a node and fill in the appropriate fields from the
     * component's resources.
     */
    public AwxTreeNodeInfo(AwxComponent inComp) {
	ParentComponent = inComp;

	// Get the node label
	String lookupStr = ((XObjectBase)inComp).lookup("res", "label", null);
	if (lookupStr != null) {
	    // The converter comes from the static BcPod registry; if no "i18n" converter is
	    // registered, LabelStr stays null and nothing is logged.
	    BcPodConverter converter = BcPod.lookupConverter("i18n");
	    if (converter != null) {
		try {
		    // The component is passed as the conversion context; any exception, including a result
		    // that is not a String, is logged and leaves LabelStr null.
		    LabelStr = (String)converter.convert(inComp, 0, lookupStr);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                        "] Invalid node label information");
		}
	    }
	}

	// Get the (potential) tooltip
	lookupStr = ((XObjectBase)inComp).lookup("res", "tooltip", null);
	if (lookupStr != null) {
	    BcPodConverter converter = BcPod.lookupConverter("i18n");
	    if (converter != null) {
		try {
		    ToolTipStr = (String)converter.convert(inComp, 0, lookupStr);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                        "] Invalid node tooltip " +
                        "information");
		}
	    }
	}

	// Get the node icon
	lookupStr = ((XObjectBase)inComp).lookup("res", "icon", null);
	if (lookupStr != null) {
	    BcPodConverter converter = BcPod.lookupConverter("iconimage");
	    if (converter != null) {
		try {
		    Image iconImage = 
			(Image) converter.convert(inComp, 0, lookupStr);
		    // A null image from the converter leaves BaseIcon null instead of wrapping nothing in
		    // an ImageIcon.
		    if (iconImage != null)
			BaseIcon = new ImageIcon(iconImage);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node icon " +
                            "information");
		}
	    }
	}

	// Get the node open icon
	lookupStr = ((XObjectBase)inComp).lookup("res", "openIcon", null);
	if (lookupStr != null) {
	    BcPodConverter converter = BcPod.lookupConverter("iconimage");
	    if (converter != null) {
		try {
		    Image iconImage = 
			(Image) converter.convert(inComp, 0, lookupStr);
		    if (iconImage != null)
			OpenIcon = new ImageIcon(iconImage);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node openIcon info");
		}
	    }
	}

	// Get the node closed icon string
	lookupStr = ((XObjectBase)inComp).lookup("res", "closedIcon", null);
	if (lookupStr != null) {
	    BcPodConverter converter = BcPod.lookupConverter("iconimage");
	    if (converter != null) {
		try {
		    Image iconImage = 
			(Image) converter.convert(inComp, 0, lookupStr);
		    if (iconImage != null)
			ClosedIcon = new ImageIcon(iconImage);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node closedIcon " +
                            "info");
		}
	    }
	}

	// Get the label font string
	lookupStr = ((XObjectBase)inComp).lookup("res", "labelFont", null);
	// A font that fails to convert is logged and left null, so the renderer falls back to the
	// tree's display font for branch or leaf nodes.
	if (lookupStr != null){
	    BcPodConverter converter = BcPod.lookupConverter("font");
	    if (converter != null) {
		try {
		    LabelFont = (Font)converter.convert(inComp, 0, lookupStr);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node font info");
		}
	    }
	}

	// Get the label colour string
	lookupStr = ((XObjectBase)inComp).lookup("res", "labelColour", null);
	// The "labelColour" spelling is looked up first and "labelColor" only when it is absent, so if
	// both are set, "labelColour" wins.
	if (lookupStr == null)
	    lookupStr = ((XObjectBase)inComp).lookup("res", "labelColor", null);
	if (lookupStr != null){
	    BcPodConverter converter = BcPod.lookupConverter("colour");
	    if (converter != null) {
		try {
		    // A converter result that is not a Color throws ClassCastException, which the catch
		    // below logs, leaving LabelColour null.
		    LabelColour = 
			(Color)converter.convert(inComp, 0, lookupStr);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node foreground info");
		}
	    }
	}

	// Get the label select colour string
	lookupStr = ((XObjectBase)inComp).lookup("res", "labelSelectColour", null);
	// Same spelling rule as the label colour: "labelSelectColour" is preferred over
	// "labelSelectColor".
	if (lookupStr == null)
	    lookupStr = ((XObjectBase)inComp).lookup("res", "labelSelectColor", null);
	if (lookupStr != null){
	    BcPodConverter converter = BcPod.lookupConverter("colour");
	    if (converter != null) {
		try {
		    LabelSelectColour = 
			(Color)converter.convert(inComp, 0, lookupStr);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + ((XObjectBase)inComp).fullName() +
                            "] Invalid node select " +
                            "foreground info");
		}
	    }
	}
    }

    /**
     * Duplication constructor. Note that this only does shallow copies.
     */
    public AwxTreeNodeInfo(AwxTreeNodeInfo inInfo) {
	// Each field is copied as a reference, so the copy shares the same component, icons, colours
	// and font objects with the source.
	ParentComponent = inInfo.ParentComponent;
	LabelStr = inInfo.LabelStr;
	ToolTipStr = inInfo.ToolTipStr;
	BaseIcon = inInfo.BaseIcon;
	OpenIcon = inInfo.OpenIcon;
	ClosedIcon = inInfo.ClosedIcon;
	LabelColour = inInfo.LabelColour;
	LabelSelectColour = inInfo.LabelSelectColour;
	LabelFont = inInfo.LabelFont;
    }

    /**
     * Client Notification ... A derivitive class will override this method
     * to get the chance to update its editor when notified.
     */
    public void notifyOfSelection() {
    }

} // end AwxTreeNodeInfo
