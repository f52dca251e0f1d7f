/*
 * Lays out a JLabel and a single labelled child side by side in a row, with the label at the left
 * edge and the child after a gap. activate reads the spacing, width and resize properties, and it
 * may register this labeller as a slave of the one named by alignThrough. That labeller's
 * getLabelWidth then takes the widest label among itself and its slaves. Layout waits while
 * ActivateInProgress is set and first runs in postActivate. After that, setLayout, setLocation,
 * setSize and child changes store the geometry and lay out again, and destruct undoes the slave
 * registration.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * A labeller component: a label followed by a single labelled child
 * component, laid out in a row.
 * <p> Properties:
 * <br><code>&lt;PROPERTY&gt;res labelWidth 100</code>
 * &gt;A fixed width for the label. By default the preferred width of the
 * label is used. Labellers that align through this one use its label width.
 * <br><code>&lt;PROPERTY&gt;res labelSpace 10</code>
 * &gt;The space between the label and the child component.
 * <br><code>&lt;PROPERTY&gt;res resizeChild true</code>
 * &gt;If <i>true</i>, the child takes the remaining width; otherwise it is
 * given its preferred width. The default value is <b>true</b>.
 * <br><code>&lt;PROPERTY&gt;res resizeLabel false</code>
 * &gt;Used only when the label width is neither fixed nor aligned. If
 * <i>true</i> and the child is not resized, the label takes the width the
 * child leaves; if both are resized, the extra width is split evenly between
 * the label and the child. The default value is <b>false</b>.
 * <br><code>&lt;PROPERTY&gt;res alignThrough myparent</code>
 * &gt;Use the label width of myparent and the labellers aligned through it
 * instead of this element's preferred width.
 */

public class AwxLabeller extends AwxLayoutRow {
    AwxComponent LabelledChild = null;
    private int PrefLabelSpace = 10;
    /**
     * A fixed label width from labelWidth, or -1 when none is set; sizing and layout treat any
     * negative value as unset.
     */
    private int LabelWidth = -1;
    /**
     * Last position and size passed to setLayout, setLocation or setSize, reused when a child
     * change or postActivate lays out again.
     */
    private int XOrigin=0, YOrigin=0;
    private int Width=0, Height=0;
    /**
     * activate sets this true when resizeChild is true, which is the default.
     */
    private boolean ResizeChild = false;
    private boolean ResizeLabel = false;
    private boolean ActivateInProgress = false;
    /**
     * The labeller named by alignThrough, whose label width replaces this one's; it is null when
     * this labeller is not aligned.
     */
    private AwxLabeller AlignmentParent = null;
    /**
     * Labellers that named this one in alignThrough; the list is created on the first addSlave, so
     * null means there are no slaves.
     */
    private Vector SlaveList = null;

    public void activate() {
	Bean = new JLabel();
	configureComponent(true);
	String labelSpace = lookup("res", "labelSpace", "10");
	try {
	    // A non-numeric labelSpace throws here and leaves the gap at 10.
	    PrefLabelSpace = (new Integer(labelSpace)).intValue();
	}
	catch (Exception exc) {
	    UcDDL.logErrorMessage("["+fullName()+"] "+"Invalid labelSpace value");
	}
	labelSpace = lookup("res", "labelWidth", "-1");
	// If no i18n-int converter is registered, or the conversion fails, LabelWidth stays -1 and the
	// width is not fixed.
	BcPodConverter converter = BcPod.lookupConverter("i18n-int");
	if (converter != null) {
	    try {
		LabelWidth = ((Integer)converter.convert(this, 0, labelSpace)).intValue();
	    }
	    catch (Exception exc) {
		UcDDL.logErrorMessage("["+fullName()+"] "+"Invalid labelWidth value");
	    }
	}
	String childResize = lookup("res", "resizeChild", "true");
	if (childResize.equalsIgnoreCase("true")) {
	    ResizeChild = true;
	}
	String labelResize = lookup("res", "resizeLabel", "false");
	if (labelResize.equalsIgnoreCase("true")) {
	    ResizeLabel = true;
	}
	String alignThrough = lookup("res", "alignThrough", null);
	if (alignThrough != null) {
	    try {
		// If the element cannot be found or is not a labeller, the error is logged and
		// AlignmentParent stays null, so the label is sized on its own.
		AlignmentParent = (AwxLabeller)locate(alignThrough, true);
		AlignmentParent.addSlave(this);
	    }
	    catch (Exception exc) {
		UcDDL.logErrorMessage("["+fullName()+"] "+"Invalid alignThrough parent");
	    }
	}
	// From here until postActivate, adding or removing the child skips layout.
	ActivateInProgress = true;
    }

    public boolean addChildComponent(AwxComponent child) {
	return false;
    }

    public void addLayoutChildComponent(AwxComponent child) {
	// Only the first child is kept; later ones are logged and ignored, though the relayout below
	// still runs.
	if (LabelledChild == null) {
	    LabelledChild = child;
	} else {
	    UcDDL.logErrorMessage("["+fullName()+"] "+"Labeller can take only one child");
	}
	if (!ActivateInProgress) {
	    layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
	}
    }

    public void addSlave(AwxLabeller slave) {
	if (SlaveList == null) {
	    SlaveList = new Vector();
	}
	SlaveList.addElement(slave);
    }

    public void destruct() {
	if (AlignmentParent != null) {
	    AlignmentParent.removeSlave(this);
	}
	if (SlaveList != null) {
	    SlaveList.removeAllElements();
	    SlaveList = null;
	}
    }

    public int getAwxType() {
	return 2;
    }

    /**
     * Returns the widest of this label's preferred width and each slave's getLabelWidth, recursing
     * through slaves of slaves, unless a positive LabelWidth is set. Example: slaves at 80 and 120
     * with this label at 90 give 120. A LabelWidth of 0 is not taken as fixed here.
     */
    public int getLabelWidth() {
	if (LabelWidth > 0) {
	    return LabelWidth;
	}
	int lwidth = 0;
	if (SlaveList != null) {
	    Enumeration slaves = SlaveList.elements();
	    while (slaves.hasMoreElements()) {
		int swidth = ((AwxLabeller)slaves.nextElement()).getLabelWidth();
		if (swidth > lwidth) {
		    lwidth = swidth;
		}
	    }
	}
	Dimension pref = ((Component)Bean).getPreferredSize();
	if (pref.width > lwidth) {
	    lwidth = pref.width;
	}
	return lwidth;
    }

    /**
     * Width is the chosen label width plus the child's minimum width, with no gap added, and
     * height is the taller of label and child. With slaves, the label part comes from
     * getLabelWidth, which uses preferred rather than minimum widths.
     */
    public Dimension getMinimumSize() {
	int tempWidth = 0;
	Dimension dim = new Dimension(0, 0);
	Dimension bdim = new Dimension(0, 0);
	Dimension cdim = null;
	if (Bean != null) {
	    bdim = ((Component)Bean).getMinimumSize();
	}

	if (LabelWidth >= 0) {
	    tempWidth = LabelWidth;
	} else {
	    if (AlignmentParent != null) {
		tempWidth = AlignmentParent.getLabelWidth();
	    } else {
		if (SlaveList != null) {
		    tempWidth = getLabelWidth();
		} else {
		    tempWidth = bdim.width;
		}
	    }
	}
	dim.width += tempWidth;
	dim.height = bdim.height;
	if (LabelledChild != null) {
	    cdim = LabelledChild.getMinimumSize();
	    dim.width += cdim.width;
	    if (cdim.height > dim.height) {
		dim.height = cdim.height;
	    }
	}
	return dim;
    }

    public Dimension getPreferredSize() {
	int tempWidth = 0;
	// Starting the width at the gap means, for example, that a gap of 10, a label of 90 and a
	// child of 200 give a preferred width of 300.
	Dimension dim = new Dimension(PrefLabelSpace, 0);
	Dimension bdim = new Dimension(0, 0);
	Dimension cdim = null;
	if (Bean != null) {
	    bdim = ((Component)Bean).getPreferredSize();
	}

	if (LabelWidth >= 0) {
	    tempWidth = LabelWidth;
	} else {
	    if (AlignmentParent != null) {
		tempWidth = AlignmentParent.getLabelWidth();
	    } else {
		if (SlaveList != null) {
		    tempWidth = getLabelWidth();
		} else {
		    tempWidth = bdim.width;
		}
	    }
	}
	dim.width += tempWidth;
	dim.height = bdim.height;
	if (LabelledChild != null) {
	    cdim = LabelledChild.getPreferredSize();
	    dim.width += cdim.width;
	    if (cdim.height > dim.height) {
		dim.height = cdim.height;
	    }
	}
	return dim;
    }

    /**
     * Reports the stored geometry, not the JLabel's own size.
     */
    public Dimension getSize() {
	return new Dimension(Width, Height);
    }

    public void layoutContainer(Point location, Dimension size) {
	int childWidth = 0;
	int bWidth = 0;
	int childXOrigin = 0;
	int bXOrigin = 0;

	// Free case: there is no fixed width, no alignment parent and no slaves, so the resize flags
	// alone decide the label width.
	if ((LabelWidth < 0) && (AlignmentParent == null) && (SlaveList == null)) {
	    if (!ResizeLabel) {
		if (Bean != null) {
		    bWidth = ((Component)Bean).getPreferredSize().width;
		}
		childXOrigin =  bWidth + PrefLabelSpace;
		if ((LabelledChild == null) || ResizeChild) {
		    childWidth = size.width - childXOrigin;
		    if (childWidth < 0) {
			childWidth = 0;
		    }
		} else {
		    childWidth = LabelledChild.getPreferredSize().width;
		}
	    } else {
		// The child keeps its preferred width against the right edge, and the label takes what is
		// left before the gap. Example: width 300 and child 120 put the child at 180 and give the
		// label 170.
		if (!ResizeChild) {
		    if (LabelledChild != null) {
			childWidth = LabelledChild.getPreferredSize().width;
		    }
		    childXOrigin = size.width - childWidth;
		    bWidth = childXOrigin - PrefLabelSpace;
		    if (bWidth < 0) {
			bWidth = 0;
		    }
		} else {
		    if (Bean != null) {
			bWidth = ((Component)Bean).getPreferredSize().width;
		    }
		    if (LabelledChild != null) {
			childWidth = LabelledChild.getPreferredSize().width;
		    }
		    // When both are resized, half the spare width goes to the label and the child takes
		    // everything after the gap. Example: width 400, label 80, child 200 and gap 10 leave
		    // 110 spare, so the label gets 135 and the child starts at 145 with width 255.
		    bWidth = bWidth + ((size.width-bWidth-childWidth-PrefLabelSpace)/2);
		    if (bWidth < 0) {
			bWidth = 0;
		    }
		    childXOrigin =  bWidth + PrefLabelSpace;
		    childWidth = size.width - childXOrigin;
		    if (childWidth < 0) {
			childWidth = 0;
		    }
		}
	    }
	} else {
	    bXOrigin = 0;
	    if (LabelWidth >= 0) {
		bWidth = LabelWidth;
	    } else {
		if (SlaveList != null) {
		    bWidth = getLabelWidth();
		} else {
		    // Reached only when AlignmentParent is set, because the free case above takes every
		    // layout with no fixed width and no slaves.
		    bWidth = AlignmentParent.getLabelWidth();
		}
	    }
	    childXOrigin =  bWidth + PrefLabelSpace;
	    if ((LabelledChild == null) || ResizeChild) {
		childWidth = size.width - childXOrigin;
		if (childWidth < 0) {
		    childWidth = 0;
		}
	    } else {
		childWidth = LabelledChild.getPreferredSize().width;
	    }
	}

	if (Bean != null) {
	    ((Component)Bean).setLocation(new Point(location.x + bXOrigin, location.y));
	    ((Component)Bean).setSize(bWidth, size.height);
	}


	if (LabelledChild != null) {
	    LabelledChild.setLayout(location.x + childXOrigin, location.y, childWidth, size.height);
	}
    }

    /**
     * Ends the activation phase and runs the first layout with the stored geometry.
     */
    public void postActivate() {
	ActivateInProgress = false;
	layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
    }

    /**
     * Any child other than the current one is ignored.
     */
    public synchronized void removeLayoutChildComponent(AwxComponent child) {
	if (child == LabelledChild) {
	    LabelledChild = null;
	    if (!ActivateInProgress) {
		layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
	    }
	}
    }

    public void removeSlave(AwxLabeller slave) {
	if (SlaveList != null) {
	    SlaveList.removeElement(slave);
	}
    }

    /**
     * Stores both origin and size, then lays out again; setLocation and setSize below each store
     * only their own part and reuse the other.
     */
    public void setLayout(int x, int y, int width, int height) {
	Width = width;
	Height = height;
	XOrigin = x;
	YOrigin = y;
	layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
    }

    public void setLocation(int x, int y) {
	XOrigin = x;
	YOrigin = y;
	layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
    }

    public void setSize(int width, int height) {
	Width = width;
	Height = height;
	layoutContainer(new Point(XOrigin, YOrigin), new Dimension(Width, Height));
    }
}
