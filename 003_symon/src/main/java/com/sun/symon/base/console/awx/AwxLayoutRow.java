package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

/**
    Provides a general routine for laying out Awx components. Layout
    can be either horizontally or vertically oriented. How the space
    between items is arranged horizontally or vertically is controlled
    by preset types.

*/

public class AwxLayoutRow extends AwxContainer {

    //-------------------------------------------------------------------
    //
    //  Internal class AwxLayoutRow Constant Data Definitions
    //
    //-------------------------------------------------------------------
    /**
        Child fills all available space within container.
     */
    public final int AWX_LAYOUT_JUST_FILLED = 1;

    /**
        Child is positioned starting from the left of the
        container.
     */
    public final int AWX_LAYOUT_JUST_LEFT = 2;

    /**
        Child is positioned starting from the top of the
        container.
     */
    public final int AWX_LAYOUT_JUST_TOP = 2;

    /**
        Child is positioned at the right of the container.
     */
    public final int AWX_LAYOUT_JUST_RIGHT = 3;

    /**
        Child is positioned at the bottom of the container.
     */
    public final int AWX_LAYOUT_JUST_BOTTOM = 3;

    /**
        Child is centered within the container. If a child
        requests more space than the container, it will be
        centered within the container but will start to the
        left of the container and extend to the right of the
        container.
     */
    public final int AWX_LAYOUT_JUST_CENTER = 4;

    /**
        Child is positioned adjacent to each other with no
        space reserved between children. Leftover space is
        given to the stretchable children.
     */
    public final int AWX_LAYOUT_SPACE_NONE   = 1;

    /**
        Space is allocated evenly between children and at
        both ends of the container.
     */
    public final int AWX_LAYOUT_SPACE_EVEN   = 2;

    /**
        Space is allocated evenly between children only;
        no space is reserved at the ends of the container.
     */
    public final int AWX_LAYOUT_SPACE_LREVEN     = 3;

    /**
        Children are centered at equal intervals across
        the container.
     */
    public final int AWX_LAYOUT_SPACE_INTERVAL   = 4;

    /**
        First child (if any) is started at the top or left
        of the container; the last child (if any) is placed
        at the bottom or right of the container; and any middle
        children (if any) are centered between the first and
        last child.
     */
    public final int AWX_LAYOUT_SPACE_LCR = 5;

    /**
        Each child is started at the beginning of it's scaled region.
     */
    public final int AWX_LAYOUT_SPACE_LTABBED     = 6;

    /**
        Each child is placed at the middle of it's scaled region.
     */
    public final int AWX_LAYOUT_SPACE_CTABBED    = 7;

    /**
        Each child is ended at the end of it's scaled region.
     */
    public final int AWX_LAYOUT_SPACE_RTABBED    = 8;


    //-------------------------------------------------------------------
    //
    //  Class AwxLayoutRow Protected Data Definitions
    //
    //-------------------------------------------------------------------
    /**
        Flag indicating the layout will be vertical.
    */
    protected boolean LayoutVertical = true;

    /**
        Flag indicating all children should be equal width (or height).
    */
    protected boolean LayoutEqual = false;

    /**
        Represents the inner margins a border (or other layout manager)
        may reserve for this container.
    */
    protected Insets MyInsets = null;


    //-------------------------------------------------------------------
    //
    //  Class AwxLayoutRow Private Data Definitions
    //
    //-------------------------------------------------------------------
    /**
        Current X starting position of the container.
    */
    private int XOrigin = 0;

    /**
        Current Y starting position of the container.
    */
    private int YOrigin = 0;

    /**
        Current width of the entire container.
    */
    private int Width = 0;

    /**
        Current height of the entire container.
    */
    private int Height = 0;


    /**
        Points to the start of the child constraints queue.
    */
    private AwxLayoutConstraint FirstChildLink = null;

    /**
        Configuration of layout space.
    */
    private int LayoutSpace = 0;

    /**
        Configuration of layout item stretch.
    */
    private int LayoutItemStretch = 1;

    /**
        Configuration of layout space stretch.
    */
    private int LayoutSpaceStretch = 1;

    /**
        Configuration of layout space type.
    */
    private int LayoutSpaceType = 1;

    /**
        Configuration of layout justification.
    */
    private int LayoutJustify = 1;

    /**
        Internal calculation of the total stretchability
        of all items.
    */
    private int TotalStretch;

    /**
        Internal calculation of the total shrinkability
        of all items.
    */
    private int TotalShrink;

    /**
        Uniform width or height for all children if
        the LayoutEqual flag is set.
    */
    private int EqualSize;

    /**
        Number of children in the container.
    */
    private int ItemCount;

    /**
        Current cached desired Width of the entire container.
    */
    private int PrefWidth = 0;

    /**
        Current cached desired Height of the entire container.
    */
    private int PrefHeight = 0;

    /**
        The margin width around the outer perimeter container.
    */
    private int LayoutMarginWidth = 0;

    /**
        The margin height around the outer perimeter container.
    */
    private int LayoutMarginHeight = 0;

    /**
        Set to indicate activation is in progress. Used to turn off
        automatic layout. Layout is done during post-activation.
    */
    private boolean ActivateInProgress = false;


    //-------------------------------------------------------------------
    //
    //  Class AwxLayoutRow Public Constructors
    //
    //-------------------------------------------------------------------
    /**
        Creates a default AwxLayoutRow object.
    */
    public AwxLayoutRow()
    {
    }

    //-------------------------------------------------------------------
    //
    //  Class AwxLayoutRow Protected Constructors
    //
    //-------------------------------------------------------------------
    /**
        Creates an AwxLayoutRow object described by the resource
        object passed.

        @param parent The parent object that will contain this new object.
        @param name The name of the resource object that defines this object.
        @param children An initial list (can be null) of objects that add
        themself to this parent automatically.
    */
    protected AwxLayoutRow(XObjectBase parent, String name, Vector children)
    {
        super(parent, name, children);
    }

    //-------------------------------------------------------------------
    //
    //  Class AwxLayoutRow Public Methods
    //
    //-------------------------------------------------------------------

    /**
        Causes this pod to activate itself. No bean is created; the
        layout resources are read by calling configureLayoutResources()
        and this pod is added to its parent.

        @see #postActivate
    */
    public void activate()
    {
        // With Bean cleared, getSize(), setLayout(), setLocation() and setSize() take their Bean
        // == null paths. Children are then placed by this class's own layoutContainer(), and
        // addChildComponent() returns false unless Bean is set again.
        Bean = null;
        configureLayoutResources();

        // Add this new activated pod to its parent
        locateAddParent(false);
    }


    /**
        Adds an AwxComponent as a child to this AwxComponent.

        @param newComponent The AwxComponent to add as a child.
        @return true If the AwxComponent could be added as a child;
        false if it could not be added because there is no bean
        or it is an incompatible type.
    */
    public boolean addChildComponent(AwxComponent newComponent)
    {
        // Without a bean there is no container to add the child to.
        if (Bean == null)
            return false;

        return super.addChildComponent(newComponent);
    }

    /**
        Adds a layout constraint for the passed component to the
        queue of children of this container. The placement in the
        queue follows the component's "after" or "before" layout
        resources. The container is laid out again unless activation
        is in progress.

        @param newComponent The component to be added.
    */
    public synchronized void addLayoutChildComponent(AwxComponent newComponent)
    {
        // The constraint is linked into a doubly linked chain in layout order. FirstChildLink is
        // its head, with Before null at the head and After null at the tail.
        AwxLayoutConstraint c = new AwxLayoutConstraint(newComponent);
        String tmpString;
        AwxLayoutConstraint child;
        Integer tmpInteger;

        // Save the contstraint with the component
        newComponent.LayoutConstraint = c;

        // Add the constraint to the queue of constraint links
        if (FirstChildLink == null) {
            // Constraint queue is empty as we are the first to be added
            FirstChildLink = c;

            // Put dummy values in for the before and after links
            c.Before = null;
            c.After = null;
        } else {

            String afterName;
            String beforeName;

            // Locate the layout resources and check for any ordering
            // placement (after or before)

            // First check for an after request
            afterName = ((XObjectBase)newComponent).lookup("layout",
                "after", null);

            // Then check for a before request
            beforeName = ((XObjectBase)newComponent).lookup("layout",
                "before", null);

            // Check first for an after request
            if (afterName != null) {
                // When both are given, "after" wins and "before" is ignored. Any failure below
                // clears the name so that the child is appended at the end instead.
                beforeName = null;
                try {
                    // Any exception from locate() or from the cast is caught below and handled as
                    // an invalid name. A component that is found but not yet in this chain is
                    // logged and appended.
                    AwxComponent insert = (AwxComponent)((XObjectBase)this).locate(afterName, true);
                    if (insert != null) {
                        // Locate the after object in our list
                        child = FirstChildLink;
                        for ( ; child != null; child = child.After)
                            if (child.Component == insert)
                                break;

                        if (child == null) {
                            UcDDL.logErrorMessage("[" +
                                ((XObjectBase)this).fullName() +
                                "] After object not in child list " + afterName);
                            afterName = null;
                        } else {
                            // Insert this child after the matched child

                            // Preserve the old next child if any
                            AwxLayoutConstraint after = child.After;

                            // Handle chaining pushes here
                            child.After = c;
                            c.Before = child;
                            c.After = after;
                            if (after != null)
                                after.Before = c;
                        }
                    } else {
                        UcDDL.logErrorMessage("[" +
                            ((XObjectBase)this).fullName() +
                            "] Invalid after layout object " + afterName);
                        afterName = null;
                    }
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" +
                        ((XObjectBase)this).fullName() +
                        "] Invalid after layout object " + afterName);
                    afterName = null;
                }
            } else if (beforeName != null) {
                afterName = null;
                try {
                    AwxComponent insert = (AwxComponent)((XObjectBase)this).locate(beforeName, true);
                    if (insert != null) {
                        // Locate the before object in our list
                        child = FirstChildLink;
                        for ( ; child != null; child = child.After)
                            if (child.Component == insert)
                                break;

                        if (child == null) {
                            UcDDL.logErrorMessage("[" +
                                ((XObjectBase)this).fullName() +
                                "] Before object not in child list " + beforeName);
                            beforeName = null;
                        } else {
                            // Insert this child before the matched child

                            // Preserve the old before child if any
                            AwxLayoutConstraint before = child.Before;

                            // Handle chaining pushes here
                            child.Before = c;
                            // Inserting before the head makes this child the new head, hence the
                            // FirstChildLink update below. Inserting after the tail needs no such
                            // update.
                            c.After = child;
                            c.Before = before;
                            if (before != null)
                                before.After = c;
                            else
                                FirstChildLink = c;
                        }
                    } else {
                        UcDDL.logErrorMessage("[" +
                            ((XObjectBase)this).fullName() +
                            "] Invalid before layout " +
                            "object " + beforeName);
                        beforeName = null;
                    }
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" +
                        ((XObjectBase)this).fullName() +
                        "] Invalid before layout object " + beforeName);
                    beforeName = null;
                }
            }

            // If none specified just add on to end of the queue
            if (afterName == null && beforeName == null) {
                // Find the last child in the list
                child = FirstChildLink;
                // The chain is known to be non-empty in this branch, so child is never null after
                // this loop.
                while (child != null && child.After != null)
                    child = child.After;

                child.After = c;
                c.Before = child;
                c.After = null;
            }
        }


        // Locate all component dependent layout requests here since
        // these values are set on a per component basis. The values
        // are in pixels for fixed sizes and -1 for unspecified values.

        // Check for any width requests.
        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "width", null);
        // -1 marks an unspecified size, and preferredLayoutSize() then asks the component. A
        // missing "i18n-int" converter or a value that does not convert also falls back to -1.
        if (tmpString != null) {
            BcPodConverter converter = BcPod.lookupConverter("i18n-int");
            if (converter != null) {
                try {
                    tmpInteger = (Integer)converter.convert(this, 0, tmpString);
                    c.Width = tmpInteger.intValue();
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" +
                        ((XObjectBase)newComponent).fullName() +
                        "] Invalid layout width value " + e);
                    c.Width = -1;
                }
            } else
                c.Width = -1;
        } else
            c.Width = -1;


        // Check for any height requests.
        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "height", null);
        if (tmpString != null) {
            BcPodConverter converter = BcPod.lookupConverter("i18n-int");
            if (converter != null) {
                try {
                    tmpInteger = (Integer)converter.convert(this, 0, tmpString);
                    c.Height = tmpInteger.intValue();
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" +
                        ((XObjectBase)newComponent).fullName() +
                        "] Invalid layout height value " + e);
                    c.Height = -1;
                }
            } else
                c.Height = -1;
        } else
            c.Height = -1;


        // Populate margin fields
        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "marginHeight", null);
        if (tmpString != null) {
            try {
                c.MarginHeight = Integer.parseInt(tmpString);
            } catch (Exception e) {
                UcDDL.logErrorMessage("[" +
                    ((XObjectBase)newComponent).fullName() +
                    "] Invalid layout marginHeight value");
                c.MarginHeight = 0;
            }
        } else
            c.MarginHeight = 0;

        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "marginWidth", null);
        if (tmpString != null) {
            try {
                c.MarginWidth = Integer.parseInt(tmpString);
            } catch (Exception e) {
                UcDDL.logErrorMessage("[" +
                    ((XObjectBase)newComponent).fullName() +
                    "] Invalid layout marginWidth value");
                c.MarginWidth = 0;
            }
        } else
            c.MarginWidth = 0;


        // Populate Stretchability field
        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "stretchability", "10");
        // Stretchability and shrinkability default to 10, and a value that does not parse resets
        // to 10. 0 makes the child rigid in that direction.
        try {
            c.Stretchability = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)newComponent).fullName() +
                "] Invalid layout stretchability value");
            c.Stretchability = 10;
        }

        // Populate Shrinkability field
        tmpString = (String)((XObjectBase)newComponent).
            lookup("layout", "shrinkability", "10");
        try {
            c.Shrinkability = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)newComponent).fullName() +
                "] Invalid layout shrinkability value");
            c.Shrinkability = 10;
        }

        // Since this is a new child being added, relayout the container if
        // we are not in the middle of a container activation.
        if (!ActivateInProgress)
            layoutChildren();

    } /* addLayoutChild */


    /**
        This represents a simplified bean configuration resource
        retrieval method to help minimize code duplications and
        inconsistencies in implementations. It should be called
        before the components are created but after the resource
        file has been selected.

        This routine initializes several layout flags based on the
        resources of the class and marks activation as in progress.
    */
    public void configureLayoutResources()
    {
        // Values that fail to parse, or unknown spaceType or justification tokens, are logged and
        // leave the previous setting unchanged. This method also sets ActivateInProgress, so
        // nothing is laid out until postActivate().
        String tmpString;
        String spaceToken;

        // Locate layout orientation resources
        tmpString = (String)((XObjectBase)this).lookup("layout",
            "orientation", "vertical");
        // Only the exact, case-sensitive text "vertical" selects vertical layout. Anything else
        // gives a horizontal one.
        if (tmpString == null ||
                tmpString.compareTo("vertical") != 0)
            LayoutVertical = false; // Assume horizontal
        else
            LayoutVertical = true;


        // Locate the more generic layout resources
        tmpString = (String)((XObjectBase)this).lookup("layout",
            "space", "0");
        try {
            LayoutSpace = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout space value");
        }

        tmpString = (String)((XObjectBase)this).lookup("layout",
            "equal", "false");
        // Unlike the other tokens, "equal" is compared without regard to case.
        if (tmpString != null && tmpString.equalsIgnoreCase("true"))
            LayoutEqual = true;
        else
            LayoutEqual = false; // Assume off


        tmpString = (String)((XObjectBase)this).lookup("layout",
            "itemStretch", "1");
        try {
            LayoutItemStretch = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout itemStretch value");
        }


        tmpString = (String)((XObjectBase)this).lookup("layout",
            "spaceStretch", "1");
        try {
            LayoutSpaceStretch = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout spaceStretch value");
        }

        // Populate margin fields
        tmpString = (String)((XObjectBase)this).
            lookup("layout", "layoutMarginWidth", "0");
        try {
            LayoutMarginWidth = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout marginWidth value");
        }

        tmpString = (String)((XObjectBase)this).
            lookup("layout", "layoutMarginHeight", "0");
        try {
            LayoutMarginHeight = Integer.parseInt(tmpString);
        } catch (Exception e) {
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout marginHeight value");
        }


        tmpString = (String)((XObjectBase)this).lookup("layout",
            "spaceType", "none");

        spaceToken = "none";
        if (tmpString.compareTo(spaceToken) == 0)
            LayoutSpaceType = AWX_LAYOUT_SPACE_NONE;
        else {
            spaceToken = "even";
            if (tmpString.compareTo(spaceToken) == 0)
                LayoutSpaceType = AWX_LAYOUT_SPACE_EVEN;
            else {
                spaceToken = "lreven";
                if (tmpString.compareTo(spaceToken) == 0)
                    LayoutSpaceType = AWX_LAYOUT_SPACE_LREVEN;
                else {
                    spaceToken = "interval";
                    if (tmpString.compareTo(spaceToken) == 0)
                        LayoutSpaceType = AWX_LAYOUT_SPACE_INTERVAL;
                    else {
                        spaceToken = "lcr";
                        if (tmpString.compareTo(spaceToken) == 0)
                            LayoutSpaceType = AWX_LAYOUT_SPACE_LCR;
                        else {
                            spaceToken = "ltabbed";
                            if (tmpString.compareTo(spaceToken) == 0)
                                LayoutSpaceType = AWX_LAYOUT_SPACE_LTABBED;
                            else {
                                spaceToken = "ctabbed";
                                if (tmpString.compareTo(spaceToken) == 0)
                                    LayoutSpaceType = AWX_LAYOUT_SPACE_CTABBED;
                                else {
                                    spaceToken = "rtabbed";
                                    if (tmpString.compareTo(spaceToken) == 0)
                                        LayoutSpaceType = AWX_LAYOUT_SPACE_RTABBED;
                                    else
                                        UcDDL.logErrorMessage("[" +
                                            ((XObjectBase)this).fullName() +
                                            "] Invalid layout spaceType value");
                                }
                            }
                        }
                    }
                }
            }
        }


        tmpString = (String)((XObjectBase)this).lookup("layout",
            "justification", "filled");

        // Both "center" and "centre" are accepted.
        if (tmpString.compareTo("filled") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_FILLED;
        else if (tmpString.compareTo("left") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_LEFT;
        else if (tmpString.compareTo("top") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_TOP;
        else if (tmpString.compareTo("right") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_RIGHT;
        else if (tmpString.compareTo("bottom") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_BOTTOM;
        else if (tmpString.compareTo("center") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_CENTER;
        else if (tmpString.compareTo("centre") == 0)
            LayoutJustify = AWX_LAYOUT_JUST_CENTER;
        else
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Invalid layout justification value");

        // Set the activate in progress flag.
        ActivateInProgress = true;

    } /* configureLayoutResources */


    /**
        Return the base AWX type of this object. This integer value
        is chosen according to the particular supported base type.
    */
    public int getAwxType()
    {
    // This type is very important for placement in a pod context.
    // If it isn't a container then it cannot be a parent.
        return 2;
    }

    /**
        Gets the minimum size of the component.

        <p>If this is called before this component has been
        activated the returned size will be the value as calculated
        by the call to minimumLayoutSize() instead of passing
        this call on to the subclass.</p>

        @return The minimum size of the component.
    */
    public Dimension getMinimumSize()
    {
        // If this container has not been activated, we cannot pass on this
        // request since the container does not exist. If this is called
        // when the active container exists, pass the request to the container
        // object and not ourself.
        if (Bean == null)
            return minimumLayoutSize();
        else
            return super.getMinimumSize();
    }


    /**
        Gets the preferred size of the component.

        <p>If this is called before this component has been
        activated the returned size will be the value as calculated
        by the call to preferredLayoutSize() instead of passing
        this call on to the subclass.</p>

        @return The preferred size of the component.
    */
    public Dimension getPreferredSize()
    {
        // If this container has not been activated, we cannot pass on this
        // request since the container does not exist. If this is called
        // when the active container exists, pass the request to the container
        // object and not ourself.
        if (Bean == null) {
            // Recomputing refreshes the cached PrefWidth and PrefHeight that layoutContainer()
            // later uses, so the returned size and the cache always agree.
            preferredLayoutSize();
            return new Dimension(PrefWidth, PrefHeight);
        } else
            return super.getPreferredSize();
    }


    /**
        Gets the current size of this component. This overrides the super
        method of the actual active object if it exists.

        <p>If this is called before this component has been
        activated the size will be returned as defined by
        setSize() or setLayout().</p>

        @return The current size of the component.
    */
    public Dimension getSize()
    {
        // If this container has not been activated, we cannot pass on this
        // request since the container does not exist. If this is called
        // when the active container exists, pass the request to the container
        // object and not ourself.
        if (Bean == null)
            return new Dimension(Width, Height);
        else
            return super.getSize();
    }


    /**
        Lay out the children and calculate positions using the current
        size and cached preferred sizes.
    */
    public void layoutChildren()
    {
        // Ensure the preferred size is calculated
        preferredLayoutSize();

        // Call second method specifying the current location
        layoutContainer(new Point(XOrigin, YOrigin),
            new Dimension(Width, Height));

    } /* layoutChildren */


    /**
        Determines the layout of all child objects of this container. The
        method has been assigned this confusing name to show its relationship
        with the AWT LayoutManager layoutContainer() for similar functionality
        but never the less the functionality is different.

        <p><b>The preferredLayoutSize() method must be called before this
        method so the internal cached widths and heights are correct.</b></p>

        <p>Each child is positioned and sized by calling its setLayout().</p>

        @param here specifies the upper left starting coordinates for the
        layout.

        @param target The dimension to use during the layout.
     */
    public void layoutContainer(Point here, Dimension target)
    {
        // If no items to layout then exit
        if (ItemCount == 0)
            return;

        // Wait until postActivation is called to layout children (performance
        // improvements).
        if (ActivateInProgress)
            return;

        // Establish a starting position without regard to justification.
        int xp;
        int yp;
        // Child coordinates are absolute, offset by the container's own origin. That is why
        // setLocation() must lay the children out again.
        xp = here.x + LayoutMarginWidth;
        yp = here.y + LayoutMarginHeight;

        // Calculate the bounding box for all layout children
        int wp = target.width - 2*LayoutMarginWidth;
        int hp = target.height - 2*LayoutMarginHeight;

        // If we use a border, the children are supposed to be inside the
        // insets of the target. Make space for the inset boundaries here.
        if (MyInsets != null) {
            // Insets are applied only when MyInsets is set, and only here and in the size
            // calculations. Nothing in this class assigns it.
            xp += MyInsets.left;
            yp += MyInsets.top;
            wp -= MyInsets.left + MyInsets.right;
            hp -= MyInsets.top + MyInsets.bottom;
        }

        // Make sure the layout box is at least 1x1 in size for division.
        if (wp <= 0) wp = 1;
        // Keeps the box positive when insets and margins exceed the target, so the slot and
        // centering arithmetic below never works from a non-positive extent.
        if (hp <= 0) hp = 1;

        // Calculate the difference in current free space from actual
        // preferred sizes.
        int diff;
        // PrefHeight and PrefWidth include the insets and outer layout margins, so diff is the
        // surplus (positive) or shortfall (negative) of the whole box. For example, target height
        // 300 against preferred 240 gives diff 60.
        if (LayoutVertical)
            diff = target.height-PrefHeight;
        else
            diff = target.width-PrefWidth;

        // Calculate the increments per stretchable/shrinkable item
        // added based on whether we have more or less space overall.
        double incr;
        boolean growing;
        // incr is pixels per stretch (or shrink) unit. For example, diff 60 with TotalStretch 60
        // gives 1.0, so a child with stretchability 10 grows 10 pixels. When diff is negative,
        // spac below keeps the plain LayoutSpace and only the items shrink.
        if (diff > 0) {
            if (TotalStretch == 0)
                incr = 0.0;
            else
                incr = (double)diff/(double)TotalStretch;

            growing = true;
        } else if (diff < 0) {
            if (TotalShrink == 0)
                incr = 0.0;
            else
                incr = (double)-diff/(double)TotalShrink;

            growing = false;
        } else {
            incr = 0;
            growing = true;
        }

        // Calculate the space increments if interval spaced
        int sinc = 0;
        // INTERVAL centers the children at equal steps with half-size end gaps. For example, hp
        // 400 and 3 items give sinc 100 and centers at 100, 200 and 300.
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_INTERVAL)
            if (LayoutVertical)
                sinc = hp/(ItemCount+1); // Places exterior space 1/2 regular spacing
            else
                sinc = wp/(ItemCount+1);
        else if (LayoutSpaceType == AWX_LAYOUT_SPACE_LTABBED ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_CTABBED ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_RTABBED) {
            // The tabbed types split the box into ItemCount equal slots. For example, hp 300 and 3
            // items give slots of 100.
            if (ItemCount <= 1) {
                if (LayoutVertical)
                    sinc = hp;
                else
                    sinc = wp;
            } else {
                if (LayoutVertical)
                    sinc = hp/ItemCount;
                else
                    sinc = wp/ItemCount;
            }
        }

        // Calculate spacing adjustments if any
        int spac;
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_EVEN ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_LREVEN) {
            spac = LayoutSpace;
            if (growing) {
                int div;
                // EVEN spreads the surplus over ItemCount+1 gaps, both ends included, and LREVEN
                // over the gaps between children. For example, 3 items and a surplus of 40 with no
                // item stretch add 10 or 20 to spac. With a single LREVEN child the divisor is
                // forced to 1.
                if (LayoutSpaceType == AWX_LAYOUT_SPACE_EVEN)
                    div = ItemCount+1;
                else { // AWX_LAYOUT_SPACE_LREVEN
                    div = ItemCount-1;
                    if (div <= 0)
                        div = 1;
                }

                // With no item stretch, or nothing stretchable, all extra space goes to the gaps.
                // Otherwise the gaps take the LayoutSpaceStretch share of TotalStretch*incr. For
                // example, with stretchabilities 10+10+10, both stretch settings 1 and diff 60:
                // TotalStretch is 60, incr is 1.0, and the gaps get 60*1/2*1.0 = 30. For EVEN (div
                // 4) that gives spac 7, while the items take the other 30 (10 each).
                if (LayoutItemStretch == 0 || TotalStretch == 0) {
                    // Divide extra space evenly between children
                    spac += diff/div;
                } else {
                    // Adjust the spacing based on the space stretch
                    spac = (int)(spac*div +
                        (TotalStretch*LayoutSpaceStretch)/
                            (LayoutSpaceStretch+LayoutItemStretch)*incr)/div;
                }
            }
        } else
            spac = 0;


        // Now adjust the starting location based on stretch even spaced
        // before the first item.
        int x = xp;
        int y = yp;

        // Only EVEN puts a gap before the first child. LREVEN's gaps fall between children only.
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_EVEN)
            if (LayoutVertical)
                y += spac;
            else
                x += spac;

        // Run through all child constraints each requesting the preferred
        // sizes (assuming already calculated).
        int actualWidth, actualHeight;
        int i = 0;
        AwxLayoutConstraint child;
        int finishp;
        int stretchCount = 0;

        // Positions are gathered first and applied only after the leftover-space pass, because
        // that pass shifts and resizes children that were already placed.
        child = FirstChildLink;

        // Set up the arrays we will use to determine the items sizes and
        // locations. These arrays will be used to set the actual locations
        // upon completion.
        int[] xlocs = new int[ItemCount];
        int[] ylocs = new int[ItemCount];
        int[] heights = new int[ItemCount];
        int[] widths = new int[ItemCount];
        AwxLayoutConstraint[] constraints = new AwxLayoutConstraint[ItemCount];

        for ( ; child != null; child = child.After) {
            i++;

            // Now calculate the dimensions and position of this child.
            // Adjust for any space in-between the final dimension.
            actualWidth = child.PrefWidth+2*child.MarginWidth;
            actualHeight = child.PrefHeight+2*child.MarginHeight;

            // If forced equal widths, override this with the preferred size
            if (LayoutEqual &&
                    child.Component.getAwxType() != 3)
                if (LayoutVertical)
                    actualHeight = EqualSize;
                else
                    actualWidth = EqualSize;

            // If growing/shrinking then add in this items contribution
            if (incr != 0.0) {
                // Each child's share is truncated to int, so the total can fall a few pixels short
                // of diff. Stretch is skipped when LayoutItemStretch is 0, but shrink is not.
                if (growing) {
                    if (LayoutItemStretch != 0)
                        if (LayoutVertical)
                            actualHeight += (int)(child.Stretchability*incr);
                        else
                            actualWidth += (int)(child.Stretchability*incr);
                } else if (LayoutVertical)
                    actualHeight -= (int)(child.Shrinkability*incr);
                else
                    actualWidth -= (int)(child.Shrinkability*incr);
            }

            // This counts children that can take leftover space. The distribution loop further
            // down must use the same test, or it may never finish.
            if (child.Stretchability != 0 || child.Shrinkability != 0)
                stretchCount++;

            if (LayoutVertical) {
                // Get the justification starting placement from the left
                switch (LayoutJustify) {
                    // Filled ignores the child's own cross size and takes the whole box. The
                    // child's margins are removed again when widths[] is filled in below.
                    case AWX_LAYOUT_JUST_FILLED:
                        x = xp;
                        actualWidth = wp;
                        break;

                    // JUST_LEFT and JUST_TOP share the value 2, and RIGHT and BOTTOM share 3. A
                    // "top" or "bottom" setting in a vertical row therefore acts as left or right,
                    // and vice versa in a horizontal row.
                    case AWX_LAYOUT_JUST_LEFT:
                        x = xp;
                        break;

                    case AWX_LAYOUT_JUST_RIGHT:
                        x = xp+wp-actualWidth;
                        break;

                    case AWX_LAYOUT_JUST_CENTER:
                        x = xp+(wp-actualWidth)/2;
                        break;

                    // configureLayoutResources() only stores values 1 to 4, each of which matches
                    // a case above.
                    default:
                        break;
                }
            } else {
                // Get the justification starting placement from the top
                switch (LayoutJustify) {
                    case AWX_LAYOUT_JUST_FILLED:
                        y = yp;
                        actualHeight = hp;
                        break;

                    case AWX_LAYOUT_JUST_TOP:
                        y = yp;
                        break;

                    case AWX_LAYOUT_JUST_BOTTOM:
                        y = yp+hp-actualHeight;
                        break;

                    case AWX_LAYOUT_JUST_CENTER:
                        y = yp+(hp-actualHeight)/2;
                        break;

                    default:
                        break;
                }
            }

            // Keep widths and heights positives
            if (actualHeight < 0) actualHeight = 1;
            if (actualWidth < 0) actualWidth = 1;


            // Handle vertically/horizontally interval spaced items now
            // that we have the item sizes. Basically just override the
            // the current placement position.
            if (LayoutSpaceType == AWX_LAYOUT_SPACE_INTERVAL)
                if (LayoutVertical) {
                    // The running position is replaced, so spac and earlier sizes have no effect
                    // on placement here.
                    y = yp+(int)(sinc*i)-actualHeight/2;
                } else {
                    x = xp+(int)(sinc*i)-actualWidth/2;
                }
            else if (LayoutSpaceType == AWX_LAYOUT_SPACE_LTABBED) {
                if (LayoutVertical) {
                    y = yp+(int)(sinc*(i-1));
                } else {
                    x = xp+(int)(sinc*(i-1));
                }
            } else if (LayoutSpaceType == AWX_LAYOUT_SPACE_CTABBED) {
                if (LayoutVertical) {
                    // Centers the child in its slot. For example, with sinc 100, i 1 and height
                    // 20, y = 100 - 60 = 40, so the child's center sits at 50.
                    y = yp+(int)(sinc*i)-(sinc+actualHeight)/2;
                } else {
                    x = xp+(int)(sinc*i)-(sinc+actualWidth)/2;
                }
            } else if (LayoutSpaceType == AWX_LAYOUT_SPACE_RTABBED) {
                if (LayoutVertical) {
                    y = yp+(int)(sinc*i)-actualHeight;
                } else {
                    x = xp+(int)(sinc*i)-actualWidth;
                }
            } else if (LayoutSpaceType == AWX_LAYOUT_SPACE_LCR) {
                if (LayoutVertical) {
                    // The first child keeps the running position, which starts at yp or xp because
                    // spac is 0 for LCR. The second is centered in the box, and the third ends at
                    // the far edge. preferredLayoutSize() switches to LREVEN when there are more
                    // than 3 children, so no fourth case is needed.
                    if (i == 2)
                        y = yp+(hp-actualHeight)/2;
                    else if (i == 3)
                        y = yp+hp-actualHeight;
                } else {
                    if (i == 2)
                        x = xp+(int)(wp-actualWidth)/2;
                    else if (i == 3)
                        x = xp+wp-actualWidth;
                }
            }

            if (LayoutVertical) {
                finishp = y+actualHeight; // Calculate finish point
            } else {
                finishp = x+actualWidth;
            }

            // Cache the items details while we continue to consider
            // the placement of any remaining children.
            xlocs[i-1] = x+child.MarginWidth;
            // Positions and sizes are stored inside the child's own margins. The margins were
            // counted in actualWidth and actualHeight only to space the children apart.
            ylocs[i-1] = y+child.MarginHeight;

            // Store actual width picture without regard for margins
            widths[i-1] = actualWidth - 2*child.MarginWidth;
            heights[i-1] = actualHeight - 2*child.MarginHeight;
            constraints[i-1] = child;

            // Now adjust the current placement for the next
            // child position.
            if (LayoutVertical) {
                y = finishp + spac;
            } else {
                x = finishp + spac;
            }

        } /* for each component */

        // Determine any widowed space left over after placing all children.
        int finpos = 0;
        // Whatever trailing spac follows the last child also counts as used space here.
        if (LayoutVertical) {
            if (hp > 0)
                finpos = hp-(y-yp);
        } else {
            if (wp > 0)
                finpos = wp-(x-xp);
        }

        // Only SPACE_NONE gets this pass. The other space types already spread the surplus through
        // spac or fixed slots, and this pass also picks up the pixels lost when each child's share
        // is truncated to int.
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_NONE &&
                ItemCount != 0 &&
                finpos > 0  &&
                stretchCount != 0) {

            // Distribute the leftover space among the stretchable children
            int finfrag;

            // Try to even the extra space equally
            finfrag = finpos/stretchCount;
            if (finfrag == 0) finfrag = 1;
            // Hands out the leftover space in passes until none remains. For example, finpos 10
            // and three stretchable children give finfrag 3: the first pass adds 3, 3 and 3, and
            // finpos drops to 1. The second pass adds 1 to the first stretchable child, so the
            // final growth is 4, 3 and 3. The loop ends because stretchCount != 0 ensures at least
            // one child that takes at least 1 pixel per pass.
            while (finpos > 0) {
                i = 0;
                int offset = 0;
                child = FirstChildLink;

                // Go through all children and shift position if previous
                // adjusted and apply all extra positioning to any stretchable
                // positions.
                while (child != null) {
                    // offset is the total growth given so far in this pass to earlier children, so
                    // each later child moves down or right by exactly that much. It is reset to 0
                    // each pass because the earlier passes' shifts are already in the arrays.
                    if (LayoutVertical)
                        ylocs[i] += offset;
                    else
                        xlocs[i] += offset;

                    if (finpos > 0 &&
                            (child.Stretchability != 0 ||
                            child.Shrinkability != 0)) {
                        // Provide an extra portion of the free space to this guy
                        if (LayoutVertical)
                            heights[i] += finfrag;
                        else
                            widths[i] += finfrag;

                        offset += finfrag;

                        finpos -= finfrag;

                        // This never hands out more than remains, so finpos reaches exactly 0 and
                        // never goes negative.
                        if (finpos < finfrag) finfrag = finpos;
                    }

                    child = child.After;
                    i++;
                }
            } /* while */
        } /* end attempt to fix unused space */


        // Now that extra space concerns have been addressed, assign
        // our child items their final locations.
        for (i=0; i<ItemCount; i++)
            constraints[i].Component.setLayout(xlocs[i], ylocs[i],
                widths[i], heights[i]);

    } /* layoutContainer */


    /**
        Determines the minimum size of this container based on the
        size and position of all children. This can be /very/ slow
        since it requires each child to determine it's minimum size
        from scratch.
     */
    public synchronized Dimension minimumLayoutSize()
    {
        // Unlike preferredLayoutSize(), this adds no child margins, no LayoutSpace and no outer
        // layout margins, and it changes no cached field.
        int maxWidth = 0;
        int maxHeight = 0;
        int equalWidths = 0;
        int equalHeights = 0;
        int Wp = 0;
        int Hp = 0;
        int mwp = 0;
        int mhp = 0;
        int i = 0;

        // Run through all child constraints each requesting the minimum
        // sizes.
        int actualWidth, actualHeight;
        AwxLayoutConstraint child;

        child = FirstChildLink;

        for ( ; child != null; child = child.After) {

            // Count the child
            i++;

            // Calculate the minimum sizes of this child (no margins)
            Dimension dim = child.Component.getMinimumSize();
            actualWidth = dim.width;
            actualHeight = dim.height;

            // Record maximum sizes in both directions in case we are
            // equal sizing.
            if (LayoutEqual) {
                if (actualWidth > maxWidth)
                    maxWidth = actualWidth;

                if (actualHeight > maxHeight)
                    maxHeight = actualHeight;

                // Sum the sizes of the children that are sized equally
                if (child.Component.getAwxType() != 3) {
                    equalWidths += actualWidth;
                    equalHeights += actualHeight;
                }
            }


            // Now calculate the dimensions of this child. Do not include any
            // space in-between the final dimension. Just record the total box
            // sizes.
            Wp += actualWidth;
            Hp += actualHeight;

            if (actualWidth > mwp)
                mwp = actualWidth;

            if (actualHeight > mhp)
                mhp = actualHeight;


        } /* for each component */


        // If a dimension is to be set equal, remove the sizes of the equally
        // sized children and then run through again adding the max value for
        // each of them.
        if (LayoutEqual) {
            if (LayoutVertical)
                Hp -= equalHeights;
            else
                Wp -= equalWidths;

            for (child = FirstChildLink;
                    child != null;
                    child = child.After) {
                if (child.Component.getAwxType() != 3) {
                    if (LayoutVertical)
                        Hp += maxHeight;
                    else
                        Wp += maxWidth;
                }
            }
        }

        // Store all necessary values
        if (LayoutVertical) {
            // Only the sum along the layout axis is used. The cross axis takes the largest child.
            mhp = Hp; // Collect all heights
        } else {
            mwp = Wp; // Collect all widths
        }


        // Now adjust the sizes for the full space reservations
        if (MyInsets != null) {
            mwp += MyInsets.left + MyInsets.right;
            mhp += MyInsets.top + MyInsets.bottom;
        }

        // Provide a minimum size of 10 pixels. Return the minimum size.
        if (mwp <= 0) mwp = 10;
        if (mhp <= 0) mhp = 10;

        return new Dimension(mwp, mhp);

    } /* minimumLayoutSize */


    /**
        Called right after activate to do any post-activation tasks.
        This is a good place to layout children after all children
        sizes are known.

        @see #activate
    */
    public void postActivate()
    {
        // The flag must be cleared first, because layoutContainer() returns early while it is set.
        ActivateInProgress = false;
        layoutChildren();
    }


    /**
        Determines the desired size of this container based on the
        size and position of all children. This can be /very/ slow
        since it requires each child to determine it's preferred size
        from scratch.
    */
    public synchronized Dimension preferredLayoutSize()
    {
        int maxWidth = 0;
        int maxHeight = 0;
        int equalWidths = 0;
        int equalHeights = 0;
        int Wp = 0;
        int Hp = 0;
        int mwp = 0;
        int mhp = 0;
        int i = 0;
        int tstretch = 0;
        int tshrink = 0;

        // Run through all child constraints each requesting the preferred
        // sizes.
        int actualWidth, actualHeight;
        AwxLayoutConstraint child;

        child = FirstChildLink;

        for ( ; child != null; child = child.After) {
            // Count the child
            i++;

            // Calculate the preferred sizes of this child (no margins)
            Dimension dim = new Dimension(0,0);
            // A fixed width or height of 0 or less counts as unspecified. Type-2 children are
            // always asked, even when both sizes are fixed, because that call also refreshes their
            // own cached layout values.
            if (child.Width <= 0 || child.Height <= 0 ||
                    child.Component.getAwxType() == 2)
                dim = child.Component.getPreferredSize();

            if (child.Width <= 0)
                actualWidth = dim.width;
            else
                actualWidth = child.Width;

            if (child.Height <= 0)
                actualHeight = dim.height;
            else
                actualHeight = child.Height;


            // Record the actual sizes for reuse in the layoutContainer
            // method
            child.PrefWidth = actualWidth;
            child.PrefHeight = actualHeight;

            // Record maximum sizes in both directions in case we are
            // equal sizing.
            if (LayoutEqual) {
                if (actualWidth > maxWidth)
                    maxWidth = actualWidth;

                if (actualHeight > maxHeight)
                    maxHeight = actualHeight;

                // Sum the sizes of the children that are sized equally
                if (child.Component.getAwxType() != 3) {
                    equalWidths += actualWidth;
                    equalHeights += actualHeight;
                }
            }


            // Now calculate the dimensions of this child including its
            // margins. Just record the total box sizes.
            actualWidth += 2*child.MarginWidth;
            actualHeight += 2*child.MarginHeight;
            Wp += actualWidth;
            Hp += actualHeight;

            if (actualWidth > mwp)
                mwp = actualWidth;

            if (actualHeight > mhp)
                mhp = actualHeight;


            tstretch += child.Stretchability;
            tshrink += child.Shrinkability;
        } /* for each component */


        // If a dimension is to be set equal, remove the sizes of the equally
        // sized children and then run through again adding the max value for
        // each of them.
        if (LayoutEqual) {
            // Replaces each equally sized child's own extent with the largest one. For example,
            // heights 20, 30 and 50 give Hp = 100 - 100 + 3*50 = 150. The maximum is taken over
            // all children, including those of type 3, but only children whose type is not 3 are
            // raised to it.
            if (LayoutVertical)
                Hp -= equalHeights;
            else
                Wp -= equalWidths;

            for (child = FirstChildLink;
                    child != null;
                    child = child.After) {
                if (child.Component.getAwxType() != 3) {
                    if (LayoutVertical)
                        Hp += maxHeight;
                    else
                        Wp += maxWidth;
                }
            }
        }

        // LCR spacing only supports up to 3 children
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_LCR && i > 3) {
            // This permanently rewrites LayoutSpaceType. The LCR setting is lost until
            // configureLayoutResources() runs again, even if children are later removed.
            UcDDL.logErrorMessage("[" +
                ((XObjectBase)this).fullName() +
                "] LCR spacing requested with > 3 children. Using LREven instead.");
            LayoutSpaceType = AWX_LAYOUT_SPACE_LREVEN;
        }

        // Take into account the space required for all space controls.
        if (LayoutSpaceType == AWX_LAYOUT_SPACE_EVEN ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_INTERVAL) {
            // Only the sum along the layout axis is kept below (Hp when vertical, Wp otherwise),
            // so adding the spacing to both is harmless. For example, 3 children with LayoutSpace
            // 5 add 20 for EVEN or INTERVAL, 10 for LREVEN or LCR, and 15 for the tabbed types.
            Wp += LayoutSpace*(i+1); // Provide start, inbetween and end spacing
            Hp += LayoutSpace*(i+1);
        } else if (LayoutSpaceType == AWX_LAYOUT_SPACE_LREVEN ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_LCR) {
            Wp += LayoutSpace*(i-1); // Provide only in-between spacing
            Hp += LayoutSpace*(i-1);
        } else if (LayoutSpaceType == AWX_LAYOUT_SPACE_LTABBED ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_CTABBED ||
                LayoutSpaceType == AWX_LAYOUT_SPACE_RTABBED) {

            Wp += LayoutSpace*i; // Provide end spacing
            Hp += LayoutSpace*i;
        }

        // Calculate the relative box sizes for stretchability. Add in any
        // additional space stretch if set as well (assumes spaces are evenly
        // distributed to each guy when calculating).
        if (LayoutSpaceType != AWX_LAYOUT_SPACE_NONE) {
            // Scales TotalStretch so that the spaces count as stretchable too. For example, a sum
            // of 30 with spaceStretch 1 and itemStretch 1 becomes 60, so that in layoutContainer
            // half of any surplus goes to the gaps. With itemStretch 0 the fixed 5000 only avoids
            // dividing by zero and keeps incr non-zero. Items do not grow then, and
            // layoutContainer gives the whole surplus to the gaps.
            if (LayoutItemStretch == 0)
                tstretch = 5000;
            else
                // Calculate the space stretch now
                tstretch += (tstretch*LayoutSpaceStretch)/LayoutItemStretch;
        }
        // Together with EqualSize, ItemCount, PrefWidth/PrefHeight and each child's
        // PrefWidth/PrefHeight, these cached values are what layoutContainer() reads. This method
        // must run after any change to children or settings and before the next layoutContainer()
        // call.
        TotalStretch = tstretch;
        TotalShrink = tshrink;

        // Store all necessary values
        if (LayoutVertical) {
            EqualSize = maxHeight;
            mhp = Hp; // Collect all heights
        } else {
            EqualSize = maxWidth;
            mwp = Wp; // Collect all widths
        }

        // layoutContainer() sizes its arrays from ItemCount, so it must equal the number of links
        // in the chain. Every add or remove is followed by layoutChildren() (or, during
        // activation, by postActivate()), which recounts here before laying out.
        ItemCount = i;

        // Now adjust the picture sizes for the full space reservations
        if (MyInsets != null) {
            mwp += MyInsets.left + MyInsets.right;
            mhp += MyInsets.top + MyInsets.bottom;
        }

        // Add the outer layout margins
        mwp += 2*LayoutMarginWidth;
        mhp += 2*LayoutMarginHeight;

        // Provide a minimum size of 10 pixels. Return the preferred size.
        if (mwp <= 0) mwp = 10;
        if (mhp <= 0) mhp = 10;

        PrefWidth = mwp;
        PrefHeight = mhp;
        return new Dimension(mwp,  mhp);

    } /* preferredLayoutSize */



    /**
        Removes the constraint associated with the passed component from
        the children of this container. We do not stop or deallocate
        any resources required by the component's lifetime.

        @param removeComponent The component to be removed.
    */
    public synchronized void removeLayoutChildComponent(AwxComponent removeComponent)
    {
        // Removal walks the chain by component identity. A component that is not in the chain is
        // only logged, and the container is laid out again anyway.
        AwxLayoutConstraint c = FirstChildLink;

        // Find the child constraint for the passed component
        while (c != null && c.Component != removeComponent)
            c = c.After;

        if (c == null) {
            UcDDL.logWarningMessage("[" +
                ((XObjectBase)this).fullName() +
                "] Remove layout request for non-child");
        } else {
            // Delete the entry but keep the chain intact.
            if (c.Before == null) {
                // First in the list - next guy starts the chain
                FirstChildLink = c.After;
                if (FirstChildLink != null)
                    FirstChildLink.Before = null;
            } else {
                c.Before.After = c.After;
                if (c.After != null)
                    c.After.Before = c.Before;
            }

            // Clear after and before and remove the component's
            // constraint as well to break the cyclical reference.
            c.Before = null;
            c.After = null;
            // Clearing both ends lets the component be added again later and leaves no link from
            // the removed constraint back into the chain.
            c.Component.LayoutConstraint = null;

            c.Component = null;

        }

        // Since a child has been removed, relayout the container
        // if we are not in the middle of a container activation.
        if (!ActivateInProgress)
            layoutChildren();
    }


    /**
        Moves and resizes this component to conform to the new bounding rectangle.
        This component's new position is specified by the passed x and y location
        parameters and its new size is specified by the width and height parameters.

        <p>Without an active bean the children are laid out within the new
        bounds; otherwise the request is passed to the super class.</p>

        @param x The X-coordinate of the top left corner of this container.
        @param y The Y-coordinate of the top left corner of this container.
        @param w The width of this pod in pixels.
        @param h The height of this pod in pixels.
    */
    public void setLayout(int x, int y, int w, int h)
    {
        // Overwrite the centralized place for layout cached coordinates
        Width = w;
        // The size is cached even when a bean exists, but the origin only when there is none, so
        // getSize() reports the last size set either way.
        Height = h;

        // Without a bean object lay out the children ourself, otherwise
        // pass on the request.
        if (Bean == null) {
            // Only cached preferred values are used here, with no call to preferredLayoutSize().
            // They must still match the current children.
            XOrigin = x;
            YOrigin = y;

            // Now go ahead and actually layout the container
            layoutContainer(new Point(XOrigin, YOrigin),
                new Dimension(Width, Height));

        } else {
            super.setLayout(x, y, w, h);
        }

    } /* setLayout */


    /**
        Moves this component to a new location. The top-left corner of the
        new location is specified by the passed x and y location parameters
        in the coordinate space of this component's parent.

        <p>If the active component is defined, pass this request to that
        component. Otherwise, reposition the current coordinates and lay
        out the children.</p>

        @param x The X-coordinate of the new location's top-left corner
        in the parent's object.
        @param y The Y-coordinate of the new location's top-left corner
        in the parent's object.
    */
    public void setLocation(int x, int y)
    {
        // Without a bean object lay out the children ourself, otherwise
        // pass on the request.
        if (Bean == null) {
            // Moving alone still needs a full layout because child positions are absolute rather
            // than relative to this container.
            XOrigin = x;
            YOrigin = y;

            // Now go ahead and actually layout the container
            layoutContainer(new Point(XOrigin, YOrigin),
                new Dimension(Width, Height));

        } else {
            super.setLocation(x, y);
        }

    } /* setLocation */



    /**
        Resizes this component so that it has width w and height h.

        <p>If the active component is defined, pass this request to that
        component. Otherwise, resize the current width and height and lay
        out the children.</p>

        @param w The new width of this component.
        @param h The new height of this component.
    */
    public void setSize(int w, int h)
    {
        // Without a bean object lay out the children ourself, otherwise
        // pass on the request.
        if (Bean == null) {
            // The old origin is kept, and only the box size changes for the layout.
            Width = w;
            Height = h;

            // Now go ahead and actually layout the container
            layoutContainer(new Point(XOrigin, YOrigin),
                new Dimension(Width, Height));

        } else {
            super.setSize(w, h);
        }

    } /* setSize */

}
