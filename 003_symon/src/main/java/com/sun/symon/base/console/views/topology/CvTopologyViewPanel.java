/*
 * Shows a topology of managed entities and adornments as a Swing component, and lets the user
 * select, drag-move, auto-scroll and open context menus on them. After init() sends the entity and
 * adornment requests, the responses come back through getEntityViewsResponse and
 * getAdornmentsResponse. These rebuild ChildDisplayUnits and EntityList, place the units through
 * updateCoordinates (its own row placement or a layout manager) and recompute the drawing space.
 * All drawing goes into the off-screen DoubleBuffer through requestUpdate on the event dispatch
 * thread, and nested disableUpdates calls can defer it. Mouse handling is a state machine kept in
 * SelectMotionIndicator; moves and layout choices are saved on background threads. setDataSource
 * and setManagedObjectUrl must be called before init.
 */
package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMTopologyAdornmentData;
import com.sun.symon.base.client.topology.SMTopologyEntityViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.client.topology.SMTopologyResponse;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationEvent;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.console.views.CvToolTip;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

/**
 * This class is a pluggable component for CvTopologyView, and implements
 * the topological display functionality.
 */
public class CvTopologyViewPanel extends JComponent implements CvPresentationView, SMTopologyResponse, ActionListener, ComponentListener
{

/**
 * Raw request source set through setDataSource. init wraps it in the topology and resource
 * accessors, and shutdown cancels the outstanding requests through it, so it must be set before
 * either of them runs.
 */
private SMRawDataRequest RawDataSource = null;
/**
 * Both accessors stay null until init. setTopologyLayoutManager does nothing while
 * TopologyDataSource is null, and getImage needs ResourceDataSource.
 */
private SMTopologyRequest TopologyDataSource = null;
private SMResourceAccess ResourceDataSource = null;

/**
 * Owning view. It is the source of every event sent to listeners and supplies the scroll bars used
 * for auto-panning and for the popup position.
 */
private CvTopologyView TheView = null;
/**
 * Base URL of the displayed object. Popup and navigation events build a unit's URL by appending
 * "#" and the unit id to it.
 */
private String ObjectUrl = null;
/**
 * Refresh period passed as a string with both data requests. setStdRefreshPeriod puts it back to
 * "120" when given null.
 */
private String RefreshPeriod = "120";
/**
 * Handles returned by the two requests in init, kept so shutdown can cancel them. Either stays
 * null if init failed before that request was made.
 */
private Object ChildReqHandle = null;
private Object AdornmentReqHandle = null;
/**
 * Maps entity id to its display unit. Each entity response rebuilds it, and lookups by id for
 * selection, cut marks, moves and popups all go through it.
 */
private Hashtable ChildDisplayUnits = new Hashtable();
/**
 * Entity units in drawing and hit-test order. Loops that hit-test stop at the first unit
 * containing the point, so earlier elements win when units overlap.
 */
private Vector EntityList = new Vector();
/**
 * Adornment units. They are drawn beneath the entities and can be selected and moved along with
 * them.
 */
private Vector AdornmentList = new Vector();
/**
 * Nesting depth of disableUpdates. While it is above zero, requestUpdate only sets UpdatePending,
 * and the last matching enable performs the deferred redraw.
 */
private int DisableUpdateCnt = 0;
private boolean UpdatePending = false;
/**
 * Listener lists, each guarded by synchronizing on the Vector itself.
 */
private Vector NavigationListeners = new Vector();
private Vector PopupListeners = new Vector();
private Vector SelectListeners = new Vector();
private Vector MessageListeners = new Vector();
private Vector LayoutListeners = new Vector();
/**
 * Partner colour for XOR drawing of the rubber band, the move rectangle and the cut marks. Because
 * XOR is used with the background colour, drawing the same shape twice restores the pixels
 * underneath.
 */
private Color RBandColour = new Color(0,0,0);
private boolean Editable = true;
/**
 * Padding added on every side of the computed drawing space in handleCoordinateChange.
 */
private int NodeMargin = 10;
/**
 * Gap between rows and columns when free layout places nodes that have no stored position.
 */
private int NodeSpacing = 5;
/**
 * Layout name applied by init. Null selects free layout.
 */
private String DefaultTopologyLayoutManager;
/**
 * Start as grid, but init replaces both with the default. A null TopologyLayoutManager means free
 * layout: nodes keep stored coordinates and can be dragged.
 */
private String TopologyLayoutManagerName = "grid";
private CvTopologyLayoutManager TopologyLayoutManager = new CvTopologyGridLayout();
private boolean TrackInProgress = false;
/**
 * Units marked with a dashed outline while a cut is pending. Entries are null for ids that were
 * not found or whose units have since disappeared, and drawing skips them.
 */
private CvTopologyDisplayUnit[] PendingCutUnits;
/**
 * Plain and italic fonts derived in setFont. Soft-group entities get the italic one.
 */
private Font StandardDisplayFont;
private Font ItalicDisplayFont;
/**
 * Lock shared by the timer callback, the mouse handlers and paintBuffer. It keeps the pan timer
 * and the selection rectangle fields from changing halfway through a draw.
 */
private Object PanSyncObject = new Object();
/**
 * Non-null only while auto-scrolling during a drag. Release or leaving the pan zone stops it and
 * sets it back to null.
 */
private Timer PanAndScanTimer = null;
/**
 * Pan directions: -1 toward the start, 1 toward the end, 0 for none. They are set on each mouse
 * motion.
 */
private int HorPanDirection = 0;
private int VertPanDirection = 0;
/**
 * Delay for the next timer tick. It is -1 when no timer runs.
 */
private int PanAndScanRate = -1;
/**
 * Screen graphics used for XOR drawing during a drag. actionPerformed replaces it on every tick,
 * and release sets it to null.
 */
private Graphics SelectGC = null;
private Graphics AntsGC = null;
/**
 * Drag rectangle in component coordinates. Width and height go negative when the pointer moves up
 * or left of the origin, and drawSelectMoveRect normalises them.
 */
private int SelMvXOrig;
private int SelMvYOrig;
private int SelMvWidth;
private int SelMvHeight;
/**
 * Distance from the pointer to the top-left corner of the selection bounds, fixed when a move
 * starts so the rectangle keeps that gap while following the pointer.
 */
private int MoveXOffset;
private int MoveYOffset;
/**
 * Pointer position at the press. Release measures the move delta from it, and motion measures the
 * 2-pixel dead zone from it.
 */
private int MoveXOrig;
private int MoveYOrig;
/**
 * True when shift was held at the press. Clicks and rubber bands then toggle units instead of
 * replacing the selection.
 */
private boolean InvertSelect;
/**
 * Unit under the pointer at the press. It is cleared on every release.
 */
private CvTopologyDisplayUnit PendingSelectUnit;
/**
 * Ids that selectNodesById could not find yet. They are retried after every entity response until
 * at least one is found.
 */
private String PendingSelectIds = null;
/**
 * Off-screen image the size of the component. requestUpdate does nothing until handleNewSizing has
 * created it.
 */
private Image DoubleBuffer = null;
private Image BackgroundImg = null;
/**
 * Last background configuration string, kept so a repeated response does not reload the image.
 */
private String BackgroundConfig = null;
private boolean BackgroundTile = false;
/**
 * Extent of the drawing space in unit coordinates. Drawing subtracts SpaceOrigin, and mouse
 * positions add it back before hit-testing.
 */
private Dimension SpaceSize = new Dimension(0,0);
private Point SpaceOrigin = new Point(0,0);
/**
 * Current mouse state, one of the SELMOTION constants. Only SELMOTION_NONE lets tooltips show.
 */
private int SelectMotionIndicator = 0;

/**
 * Mouse states: NONE is idle, RECTANGLE_SELECT draws a rubber band, PENDING follows a press that
 * changed the selection, MOD_PENDING follows a press on an already-selected unit, and MOVE drags
 * the selection.
 */
private static final int SELMOTION_NONE = 0;
private static final int SELMOTION_RECTANGLE_SELECT = 1;
private static final int SELMOTION_DRAW_SELECT = 2;
private static final int SELMOTION_BUFFER_DRAG = 3;
private static final int SELMOTION_PENDING = 4;
private static final int SELMOTION_MOD_PENDING = 5;
private static final int SELMOTION_MOVE = 6;


/**
 * Constructor.
 */
public CvTopologyViewPanel(CvTopologyView view)
{
    super();
    TheView = view;
    // Goes to the overriding setFont, so the standard and italic display fonts are derived here
    // too. Field initialisers have already run, so the unit lists it walks exist and are empty.
    setFont(new Font("Dialog",Font.PLAIN,12));
    super.setBackground(new Color(255,255,255));
    // Enabling these masks makes AWT call processMouseEvent, processMouseMotionEvent and
    // processComponentEvent even when no listener is registered.
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    // Registering makes the tooltip manager ask getToolTipText(MouseEvent) for each position. The
    // dismiss delay of 10000 ms keeps the multi-line alarm text up for ten seconds.
    ToolTipManager.sharedInstance().registerComponent(this);
    ToolTipManager.sharedInstance().setDismissDelay(10000);
    // At construction the size is usually zero, so this returns early. The buffer is first created
    // on the first resize event.
    handleNewSizing();
    setUI(CvTopologyUI.createUI(this));
}


/**
 * Method triggered on timer event.
 */
public void actionPerformed(ActionEvent event)
{
    // Handles one auto-pan tick. It erases the rectangle, scrolls each active direction by 10
    // pixels, then shifts the rectangle by the distance the scroll bar actually moved. With
    // HorPanDirection 1, value 90 and maximum 95, moved is 5: a move shifts SelMvXOrig by 5, and a
    // rubber band grows SelMvWidth by 5.
    synchronized (PanSyncObject) {
        // The release handler may have stopped and cleared the timer after this tick was queued,
        // so a late tick draws nothing.
        if (PanAndScanTimer == null)
            return;
            
        // Erase with the old graphics before scrolling, while it still matches what is on screen.
        drawSelectMoveRect(SelectGC);
        if (HorPanDirection != 0) {
            int scroll = TheView.getHorizontalScrollBar().getValue();
            TheView.getHorizontalScrollBar().setValue(scroll + (HorPanDirection * 10));
            int moved = TheView.getHorizontalScrollBar().getValue() - scroll;
            if (SelectMotionIndicator == SELMOTION_MOVE)
                SelMvXOrig += moved;                
            else                
                SelMvWidth += moved;
        }
        if (VertPanDirection != 0) {
            int scroll = TheView.getVerticalScrollBar().getValue();
            TheView.getVerticalScrollBar().setValue(scroll + (VertPanDirection * 10));
            int moved = TheView.getVerticalScrollBar().getValue() - scroll;
            if (SelectMotionIndicator == SELMOTION_MOVE)
                SelMvYOrig += moved;                
            else
                SelMvHeight += moved;   
        }
        // A fresh graphics object is fetched after scrolling and set back to XOR mode, so the
        // redrawn rectangle can be erased by the next tick or the release.
        SelectGC = getGraphics();
        SelectGC.setColor(getBackground());
        SelectGC.setXORMode(RBandColour);
        drawSelectMoveRect(SelectGC);          
        
        // Applies the delay chosen by the latest motion event, 250 or 125 ms, from the next tick
        // on.
        if (PanAndScanRate > 0)
            PanAndScanTimer.setDelay(PanAndScanRate);
    }         
}


/**
 * The interface method normally used to add a listener for the event
 * that occurs when the CvPresentationView attempts to make a
 * context-sensitive menu pop on the display.  In this class, the listener
 * is kept in a Vector, unless it is already there.
 */
public void addCvContextPopupListener(CvContextPopupListener listener)
{
    // Checking containment under the same lock keeps a listener from being added twice, so each
    // listener hears each event once.
    synchronized (PopupListeners) {
        if (!PopupListeners.contains(listener))
            PopupListeners.addElement(listener);
    }
}



/**
 * The interface method normally used to add a listener for the event
 * that occurs when a managed object is selected such that it
 * would be navigated.  In this class, the listener
 * is kept in a Vector, unless it is already there.
 */
public void addCvNavigationListener(CvNavigationListener listener)
{
    synchronized (NavigationListeners) {
        if (!NavigationListeners.contains(listener))
            NavigationListeners.addElement(listener);
    }
}


/**
 * The interface method normally used to add a listener for the event
 * that occurs when the user requests a new layout.  In this class, the 
 * listener is kept in a Vector, unless it is already there.
 */
public void addCvTopologyLayoutChangeListener(CvTopologyLayoutChangeListener listener)
{
    synchronized (LayoutListeners) {
        if (!LayoutListeners.contains(listener))
            LayoutListeners.addElement(listener);
    }
}


/**
 * The interface method normally used to add a listener for the event
 * that occurs when the the viewer wants to send a message to the user.  
 * In this class, the listener is kept in a Vector, unless it is 
 * already there.
 */
public void addCvTopologyMessageListener(CvTopologyMessageListener listener)
{
    synchronized (MessageListeners) {
        if (!MessageListeners.contains(listener))
            MessageListeners.addElement(listener);
    }
}


/**
 * The interface method normally used to add a listener for the event
 * that occurs when the selected set of nodes changes.  In this class,
 * the listener is kept in a Vector, unless it is already there.
 */
public void addCvTopologySelectListener(CvTopologySelectListener listener)
{
    synchronized (SelectListeners) {
        if (!SelectListeners.contains(listener))
            SelectListeners.addElement(listener);
    }
}


/**
 * Mark all entities and adornments as unselected
 */
public void clearSelection()
{
    // Only clears the flags and redraws. Select listeners are not told, so callers follow with
    // selectionChanged when the change matters.
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements())
        ((CvTopologyDisplayUnit)e.nextElement()).setSelected(false);
    e = AdornmentList.elements();
    while (e.hasMoreElements())
        ((CvTopologyDisplayUnit)e.nextElement()).setSelected(false);
    requestUpdate(true);    
}

public void componentHidden(ComponentEvent evt)
{
    
}

public void componentMoved(ComponentEvent evt)
{

}

public void componentResized(ComponentEvent evt)
{
    // Free placement and layout managers both read getSize, so a resize re-runs placement before
    // redrawing.
    updateCoordinates();
    requestUpdate(true);
}

public void componentShown(ComponentEvent evt)
{

}

public JToolTip createToolTip()
{
    return new CvToolTip();
}

/**
 * Disable updates.  Calls nest: updates stay disabled until every disabling
 * call has been matched, and then any update requested meanwhile is performed.
 */
public void disableUpdates(boolean disable)
{
    // Example: two disabling calls raise the count to 2; the first enable lowers it to 1 and draws
    // nothing; the second reaches 0 and performs any pending update. An extra enable at 0 is
    // ignored.
    synchronized (this) {
        if (disable) {
            ++DisableUpdateCnt;
        } else {
            if (DisableUpdateCnt > 0) {
                --DisableUpdateCnt;
            }
        }
    }
    
    if (DisableUpdateCnt == 0 && UpdatePending == true)
        requestUpdate(true);
}

/**
 * Paints the whole scene into DoubleBuffer in this order: background colour, background image,
 * layout-manager decorations, adornment links, other adornments, entity links, entity nodes, then
 * cut marks. Nodes are therefore painted over links. The caller has already checked that
 * DoubleBuffer exists and is on the event dispatch thread.
 */
private void doRequestUpdate(boolean repaint)
{
    Dimension size = getSize();
    Graphics gc = DoubleBuffer.getGraphics();
    
    // Without a graphics context nothing is drawn, and the previous buffer contents stay on
    // screen.
    if (gc == null)
        return;
    
    gc.setFont(getFont());
    gc.setColor(getBackground());
    gc.fillRect(0,0,size.width, size.height);
    
    if (BackgroundImg != null) {
        if (BackgroundTile) {
            int width = BackgroundImg.getWidth(null);
            int height = BackgroundImg.getHeight(null);
            if (width > 0 && height > 0) {
                int cX = 0;
                int cY = 0;
                // Tiles left to right, then row by row. With a tile width of 100 and a component
                // width of 250, tiles go at x 0, 100 and 200; x then reaches 300 and the next row
                // starts. Image.getWidth returns -1 while the image is still loading, so the size
                // check keeps this loop from never ending.
                while (cY < size.height) {
                    gc.drawImage(BackgroundImg,cX,cY,null);
                    cX += width;
                    if (cX > size.width) {
                        cY += height;
                        cX = 0;
                    }
                }
            }
        } else
            gc.drawImage(BackgroundImg,-SpaceOrigin.x,-SpaceOrigin.y,null);
    }
    
    // Subtracting SpaceOrigin turns unit coordinates into component coordinates, for every draw
    // call below.
    if (TopologyLayoutManager != null)
        TopologyLayoutManager.draw(gc,-SpaceOrigin.x,-SpaceOrigin.y);
    
    // Free layout always shows adornments; otherwise the manager decides.
    if (TopologyLayoutManager == null || TopologyLayoutManager.showAdornments()) {
        Enumeration e = AdornmentList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            if (unit instanceof CvTopologyDisplayLink) {
                gc.setFont(unit.getFont());
                unit.draw(gc,-SpaceOrigin.x,-SpaceOrigin.y);
            }
        }
        // Links are drawn first so the other adornments paint over their ends.
        e = AdornmentList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            if (!(unit instanceof CvTopologyDisplayLink)) {
                gc.setFont(unit.getFont());
                unit.draw(gc,-SpaceOrigin.x,-SpaceOrigin.y);
            }
        }
    }
    
    // showLinks controls only entity links. Entity nodes below are always drawn.
    if (TopologyLayoutManager == null || TopologyLayoutManager.showLinks()) {
        Enumeration e = EntityList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            if (unit instanceof CvTopologyDisplayLink) {
                gc.setFont(unit.getFont());
                unit.draw(gc,-SpaceOrigin.x,-SpaceOrigin.y);
            }
        }
    }
    
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (!(unit instanceof CvTopologyDisplayLink)) {
            gc.setFont(unit.getFont());
            unit.draw(gc,-SpaceOrigin.x,-SpaceOrigin.y);
        }
    }
    // The cut marks are drawn in XOR mode, so walkTheAnts drawing on screen can invert the same
    // pixels later.
    gc.setColor(getBackground());
    gc.setXORMode(RBandColour);
    
    if (PendingCutUnits != null)
        drawTheAnts(gc);
        
    // Revalidating and repainting is how the new buffer contents reach the screen.
    if (repaint)
        resizeAndRepaint();
}


/**
 * Pass a the selection change event off to the listeners.
 */
public void doSelectionChanged()
{
    // Counts selected entities and adornments together; the event carries only this count.
    // Listeners are called while the Vector lock is held.
    int selected = 0;
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
            ++selected;
    }
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
            ++selected;
    }
    
    CvTopologySelectEvent event = new CvTopologySelectEvent(TheView,selected);        
    synchronized (SelectListeners) {
        Enumeration enumeration = SelectListeners.elements();
        while (enumeration.hasMoreElements()) {
            CvTopologySelectListener l = (CvTopologySelectListener)enumeration.nextElement();
            l.selectionOccurred(event);
        }
    }    
}


/**
 * Draws a line along one axis as alternating 4-pixel drawn and skipped segments, starting drawn
 * when drawFlag is true. A zero x-delta is treated as vertical; anything else is treated as
 * horizontal and yEnd is not used. From x 0 to 10 it draws 0–4, skips 4–8, then draws 8–10.
 */
private void drawDashedLine(Graphics gc, int xOrig, int yOrig, int xEnd, int yEnd, boolean drawFlag)
{
    int dashSize = 4;
    int delta;
    int xDelta = xEnd - xOrig;
    int yDelta = yEnd - yOrig;
    
    if (xDelta == 0) { /* vertical */
        if (yDelta > 0) {
            while (yDelta > 0) {
                delta = yDelta;
                if (delta > dashSize)
                    delta = dashSize;
                if (drawFlag)
                    gc.drawLine(xOrig,yOrig,xOrig,yOrig+delta);
                yDelta -= delta;
                yOrig += delta;
                drawFlag = !drawFlag;
            }
        } else {
            // For negative deltas the segment is capped at -dashSize, so the same pattern runs in
            // the opposite direction.
            while (yDelta < 0) {
                delta = yDelta;
                if (delta < -dashSize)
                    delta = -dashSize;
                if (drawFlag)
                    gc.drawLine(xOrig,yOrig,xOrig,yOrig+delta);
                yDelta -= delta;
                yOrig += delta;
                drawFlag = !drawFlag;
            }
        }
    } else {    /* horizontal */
        if (xDelta > 0) {
            while (xDelta > 0) {
                delta = xDelta;
                if (delta > dashSize)
                    delta = dashSize;
                if (drawFlag)
                    gc.drawLine(xOrig,yOrig,xOrig+delta,yOrig);
                xDelta -= delta;
                xOrig += delta;
                drawFlag = !drawFlag;
            }
        } else {
            while (xDelta < 0) {
                delta = xDelta;
                if (delta < -dashSize)
                    delta = -dashSize;
                if (drawFlag)
                    gc.drawLine(xOrig,yOrig,xOrig+delta,yOrig);
                xDelta -= delta;
                xOrig += delta;
                drawFlag = !drawFlag;
            }
        }
    }
}

/**
 * Normalises the signed drag rectangle before drawing. An origin of 100 with width -30 draws from
 * x 70 with width 30. With an XOR graphics, calling it twice with the same fields erases the
 * rectangle.
 */
private void drawSelectMoveRect(Graphics gc)
{
    int xOrig = SelMvXOrig;
    int yOrig = SelMvYOrig;
    int width = SelMvWidth;
    int height = SelMvHeight;
    
    if (width < 0) {
        width = -width;
        xOrig -= width;
    }
    
    if (height < 0) {
        height = -height;
        yOrig -= height;    
    }          
    
    gc.drawRect(xOrig,yOrig,width,height);
}

/**
 * Outlines each pending-cut unit with a dashed box 4 pixels outside its bounds: 8 is added to each
 * dimension and half of it goes on each side. The box is converted to component coordinates
 * through SpaceOrigin.
 */
private void drawTheAnts(Graphics gc)
{
    if (PendingCutUnits == null)
        return;
        
    for (int index = 0; index < PendingCutUnits.length; ++index) {
        if (PendingCutUnits[index] != null) {
            Dimension size = PendingCutUnits[index].getBounds();
            size.width += 8;
            size.height += 8;
            int adjX = PendingCutUnits[index].getXOrigin() - (size.width/2) - SpaceOrigin.x;
            int adjY = PendingCutUnits[index].getYOrigin() - (size.height/2) - SpaceOrigin.y;
            
            // Each side restarts the dash pattern with a drawn segment. The sides go bottom,
            // right, top, left so that each side starts at the corner where the previous one
            // ended.
            drawDashedLine(gc,adjX,adjY + size.height, adjX + size.width, adjY + size.height,true);
            drawDashedLine(gc,adjX + size.width, adjY + size.height, adjX + size.width, adjY,true);
            drawDashedLine(gc,adjX + size.width, adjY, adjX, adjY,true);
            drawDashedLine(gc,adjX, adjY, adjX, adjY + size.height,true);
        }
    }
}


/**
 * Apply the stored coordinates of moved adornments to the matching
 * display units.
 */
public void finishAdornMove(String[] ids, int[] xCoords, int[] yCoords)
{
    // Sets the stored coordinates, not the drawn origins. Free layout copies them into the origins
    // on the next updateCoordinates. Ids with no unit are skipped, and both coordinate arrays must
    // be at least as long as ids.
    for (int index = 0; index < ids.length; ++index) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)ChildDisplayUnits.get(ids[index]);
        if (unit != null) {
            unit.setXCoord(xCoords[index]);
            unit.setYCoord(yCoords[index]);
        }
    }        
}


/**
 * Apply the stored coordinates of moved entities to the matching
 * display units.
 */
public void finishEntityMove(String[] ids, int[] xCoords, int[] yCoords)
{
    // Same as finishAdornMove, but for entity ids. The drawn position follows only after the next
    // placement pass.
    for (int index = 0; index < ids.length; ++index) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)ChildDisplayUnits.get(ids[index]);
        if (unit != null) {
            unit.setXCoord(xCoords[index]);
            unit.setYCoord(yCoords[index]);
        }
    }        
}


public void getAdornmentsResponse(SMRequestStatus requestStatus, SMTopologyAdornmentData[] adornments, Object userArg)
{
    int index;
    
    // A non-zero return code drops the whole response, so the current background and layout stay
    // as they are.
    if (requestStatus.getReturnCode() != 0) // an error occured getting the adornment-entity list
        return;
    
    // disable updates to avoid multiple updates. update is done
    // by disableUpdates
    disableUpdates(true);
    
    for (index = 0; index < adornments.length; ++index) {
        SMTopologyAdornmentData newAdornment = (SMTopologyAdornmentData)adornments[index];
        
        // The background configuration is either a bare image location or a flag, "|" and the
        // location, where a leading "true" turns tiling on. "true|bg.gif" tiles bg.gif,
        // "false|bg.gif" draws it once, and "bg.gif" draws it once.
        if (newAdornment.getAdornmentType().compareTo("background") == 0) {
            String newConfig = newAdornment.getAdornmentConfig();
            
            // An unchanged string skips reloading the image and redrawing.
            if (BackgroundConfig == null || BackgroundConfig.compareTo(newConfig) != 0) {
                BackgroundConfig = newConfig;
                int separator = newConfig.indexOf('|');
                if (separator < 0) {
                    BackgroundImg = (Image)ResourceDataSource.getImage(newConfig);
                    BackgroundTile = false;
                } else {
                    if (newConfig.substring(0,4).compareTo("true") == 0)
                        BackgroundTile = true;
                    else
                        BackgroundTile = false;
                        
                    if (separator >= newConfig.length())
                        BackgroundImg = null;
                    else {
                        newConfig = newConfig.substring(separator+1);
                        BackgroundImg = (Image)ResourceDataSource.getImage(newConfig);
                    }
                                            
                }
                requestUpdate(true);
            }
        } else {
            // A layout adornment switches the manager. The switch notifies layout listeners,
            // re-places the units and redraws.
            if (newAdornment.getAdornmentType().compareTo("layout") == 0)
                setTopologyLayoutManagerByName(newAdornment.getAdornmentConfig());
        }
    }
    // The background image size feeds into placement and the space extent, so any adornment data
    // triggers re-placement.
    if (adornments.length != 0)
        updateCoordinates();
                    
    // The matching enable performs one redraw for all the changes above.
    disableUpdates(false);
}

public Color getAlternateColor()
{
    return RBandColour;
}


public boolean getEditable()
{
    return Editable;
}


/**
 * Reconciles the display with a new entity list. Matching ids reuse their units when the type
 * string is unchanged; others get new units; ids no longer present are shut down. Nodes are
 * handled in the first pass and links in the second, so link end points can be found in
 * newChildren.
 */
public void getEntityViewsResponse(SMRequestStatus requestStatus, SMTopologyEntityViewData[] entityList, Object userArg)
{
    if (requestStatus.getReturnCode() != 0) // an error occured getting the parent-child list
        return;
    
    // disable updates to avoid multiple updates. update is done
    // by disableUpdates
    disableUpdates(true);
    
    // Ids seen in this response. Units in ChildDisplayUnits whose id is missing here are shut down
    // afterwards.
    Hashtable newChildren = new Hashtable();    
    // Loader for representation classes named in entity types. If it is null, Class.forName is
    // used instead.
    ClassLoader classLoader = this.getClass().getClassLoader();

    
    /*
     * The list is processed in two passes: the first pass handles all
     * non-link entities, the second pass handles all links, so that the
     * end point nodes of a link already exist when the link is processed.
     */
    
    for (int pass = 0; pass < 2; ++pass) {
        for (int index = 0; index < entityList.length; ++index) {
            SMTopologyEntityViewData entity = (SMTopologyEntityViewData)entityList[index];
            String entityRepClass = entity.getEntityType();
            CvTopologyDisplayNode endPointA = null;
            CvTopologyDisplayNode endPointZ = null;
            
            // A link type has the form "link|" A id "|" Z id "|" class. "link|n1|n2|" joins n1 and
            // n2 with the default link. A missing separator makes substring throw, and the link is
            // skipped.
            if (entityRepClass.length() > 5 && entityRepClass.substring(0,5).compareTo("link|") == 0) {
                if (pass == 0)
                    continue;
                    
                try {
                    String string = entityRepClass.substring(5);
                    int separator = string.indexOf('|');
                    String endPointAId = string.substring(0,separator);
                    string = string.substring(separator+1);
                    separator = string.indexOf('|');
                    String endPointZId = string.substring(0,separator);
                    entityRepClass = string.substring(separator+1);

                    // End points are looked up only among this response's units, so a link to a
                    // node absent from the list is dropped. The cast also throws, and the link is
                    // skipped, when an id names a link rather than a node.
                    endPointA = (CvTopologyDisplayNode)newChildren.get(endPointAId);
                    endPointZ = (CvTopologyDisplayNode)newChildren.get(endPointZId);
                    if (endPointA == null || endPointZ == null)
                        continue;
                }
                catch (Exception e) {
                    continue;
                }
            } else {
                if (pass != 0)
                    continue;
                // Strip an optional "node|" prefix from the entity type
                if (entityRepClass.length() >= 5 && entityRepClass.substring(0,5).compareTo("node|") == 0) {
                    if (entityRepClass.length() == 5)
                        entityRepClass = "";
                    else                
                        entityRepClass = entityRepClass.substring(5);
                }
            }
            
            String childObjectId = entity.getEntityId();
            CvTopologyDisplayUnit childDisplayUnit = null;
            CvTopologyDisplayEntity childDisplayEntity; 
            int currentIndex = -1;
            
            // If it exists in our current list of children, we will attempt to re-use the
            // displayUnit. If its representation class has changed, the old one is
            // shut down and a new one is created.
            if (ChildDisplayUnits.containsKey(childObjectId)) {
                childDisplayUnit = (CvTopologyDisplayUnit)ChildDisplayUnits.get(childObjectId);
                currentIndex = EntityList.indexOf(childDisplayUnit);
                if (childDisplayUnit.getRepClass().compareTo(entity.getEntityType()) != 0) {
                    childDisplayUnit.shutdown();
                    ChildDisplayUnits.remove(childObjectId);
                    childDisplayUnit = null;
                }
            }
            
            // No reusable display unit means a new one is created
            boolean newDisplayUnit = false;
            // New units get their font and soft-group flag set, and are initialised, further down.
            if (childDisplayUnit == null)
                newDisplayUnit = true;
            
            // An empty class means the built-in default: an icon node in the node pass, a base
            // link between the two found end points in the link pass. Afterwards childDisplayUnit
            // is non-null, so the block below is skipped.
            if (entityRepClass.length() == 0 && childDisplayUnit == null) { /* No representation class: use the default */
                if (pass == 0)
                    childDisplayUnit = new CvTopIconNodeEntity();
                else
                    childDisplayUnit = new CvTopBaseLinkEntity(endPointA,endPointZ);

                ChildDisplayUnits.put(childObjectId,childDisplayUnit);
                childDisplayUnit.setUnitId(childObjectId);
                childDisplayUnit.setRepClass(entity.getEntityType());
                childDisplayUnit.setParent(this);                
                requestUpdate(true);                    
            }
                
            // bus and ring are built in. Any other name is loaded as a class. Failure to load,
            // instantiate or cast it falls back to an icon node, and a class loaded by name gets
            // no end points.
            if (childDisplayUnit == null) {
                if (entityRepClass.compareTo("bus") == 0)
                    childDisplayUnit = new CvTopBusNodeEntity();
                else if (entityRepClass.compareTo("ring") == 0)
                    childDisplayUnit = new CvTopRingNodeEntity();
                else
                {
                    Class loadedClass = null;   
                    
                    try {
                        if (classLoader != null)
                            loadedClass = classLoader.loadClass(entityRepClass);
                        else               
                            loadedClass = Class.forName(entityRepClass);

                        try {
                            childDisplayUnit = (CvTopologyDisplayUnit)loadedClass.newInstance();
                        }
                        catch (Exception e3) {
                            childDisplayUnit = new CvTopIconNodeEntity();
                        }
                    }
                    catch (ClassNotFoundException e2) {
                        childDisplayUnit = new CvTopIconNodeEntity();
                    }
                }
                ChildDisplayUnits.put(childObjectId,childDisplayUnit);
                childDisplayUnit.setUnitId(childObjectId);
                childDisplayUnit.setRepClass(entity.getEntityType());
                childDisplayUnit.setParent(this);                
                requestUpdate(true);
            }     
            
            // Every unit must also implement CvTopologyDisplayEntity, since this cast has no
            // fallback.
            childDisplayEntity = (CvTopologyDisplayEntity)childDisplayUnit;
            
            if (newDisplayUnit) {
                // The soft-group flag is stored as a Boolean in the unit's user info, and setFont
                // reads it later to choose the font again. It is set only for new units, so a
                // reused unit keeps its first flag and font.
                childDisplayUnit.setUserInfo(new Boolean(entity.getIsSoftGroupLink()));
                if (entity.getIsSoftGroupLink() == false)
                    childDisplayUnit.setFont(StandardDisplayFont);
                else
                    childDisplayUnit.setFont(ItalicDisplayFont);
            }
                
            // Replacing the unit at its old index keeps drawing and hit order stable across
            // refreshes; new units are appended.
            newChildren.put(childObjectId,childDisplayUnit);
            if (currentIndex >= 0)
                EntityList.setElementAt(childDisplayUnit,currentIndex);
            else
                EntityList.addElement(childDisplayUnit);
                
            String newName = entity.getEntityDesc();
            if (newName == null)
                newName = "";
            // A renamed entity needs a redraw. While updates are disabled this only marks the
            // redraw as pending.
            if (childDisplayEntity.getName().compareTo(newName) != 0)
                requestUpdate(true);
            childDisplayEntity.setName(newName);
            // In free layout a changed stored position changes the drawing; under a layout manager
            // the manager positions the units anyway.
            if (TopologyLayoutManager == null) {
                if (childDisplayUnit.getXCoord() != entity.getXCoord() ||
                    childDisplayUnit.getYCoord() != entity.getYCoord())
                    requestUpdate(true);
            }
                
            // Only the stored coordinates are copied; updateCoordinates sets the drawn origins.
            // Integer.MAX_VALUE in either coordinate marks a node with no stored position.
            childDisplayUnit.setXCoord(entity.getXCoord());
            childDisplayUnit.setYCoord(entity.getYCoord());
            childDisplayUnit.setConfigureInfo(entity.getEntityConfig());
            childDisplayEntity.setFamilyImages(entity.getFamilyImages());
            childDisplayEntity.setFamilyCommands(entity.getFamilyCommands());
            childDisplayEntity.setNavigationUrl(entity.getNavigationUrl());
            childDisplayEntity.setTargetUrl(entity.getTargetUrl());
            childDisplayEntity.setCurrentStatus(entity.getAlarmStatusInfo());
            // init runs after every attribute is set, and only once for each new unit.
            if (newDisplayUnit)
                childDisplayUnit.init();
        }
    }
    
    // If any objects we had now do not exist, we no longer care about them.
    // Shut 'em down.
    for (Enumeration e = ChildDisplayUnits.keys(); e.hasMoreElements();) {
        // Shuts down units whose ids were not in this response and removes them from both the map
        // and the draw list.
        String key = (String)e.nextElement();
        if (newChildren.containsKey(key) == false) {
            Object oldObject = ChildDisplayUnits.get(key);
            ((CvTopologyDisplayUnit)oldObject).shutdown();
            ChildDisplayUnits.remove(key);
            EntityList.removeElement(oldObject);
            requestUpdate(true);
        }
    }
    
    // If anything we previously cut out now also no longer exists, then set that
    // index nulled.
    
    if (PendingCutUnits != null) {
        // Cut marks for vanished units are nulled so drawTheAnts and the press handler skip them.
        for (int index = 0; index < PendingCutUnits.length; ++index) {
            if (PendingCutUnits[index] != null) {
                String id = PendingCutUnits[index].getUnitId();

                if (newChildren.containsKey(id) == false)
                    PendingCutUnits[index] = null;
            }
        }
    }        
    
    // Order matters: positions first, then the selection count (removed units may have been
    // selected), then a retry of pending selection ids now that new units exist, and finally the
    // enable that draws everything once.
    updateCoordinates();
    selectionChanged();
    
    if (PendingSelectIds != null)
        selectNodesById(PendingSelectIds);
        
    disableUpdates(false);
}


/**
 * Convenience method: call the data source to get an image.
 */
public Image getImage(String location)
{
    // Delegates to the resource accessor, which exists only after init.
    return (Image)ResourceDataSource.getImage(location);
}


public int getMargin()
{
    return NodeMargin;
}


/**
 * Retrieve an array of identifiers for each adornment that is
 * currently selected.
 */
public String[] getSelectedAdornmentIds()
{
    // Counts first to size the array, then fills it in list order. Returns an empty array, not
    // null, when nothing is selected.
    int count = 0;
    Enumeration e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
            ++count;
    }
    
    String[] idStrings = new String[count];
    int index = 0;
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
             idStrings[index++] = unit.getUnitId();
    }
    
    return idStrings;
}


/**
 * Retrieve an array of references to each entity that is
 * currently selected.
 */
public CvTopologyDisplayEntity[] getSelectedEntities()
{
    // Returns null, not an empty array, when nothing is selected. Links are included because the
    // ids come from the whole entity list.
    String[] selectedNodes = getSelectedEntityIds();
    if (selectedNodes.length == 0)
        return null;
        
    CvTopologyDisplayEntity[] selectedEntities = new CvTopologyDisplayEntity[selectedNodes.length];
    for (int index = 0; index < selectedNodes.length; ++index) {
        selectedEntities[index] = (CvTopologyDisplayEntity)ChildDisplayUnits.get(selectedNodes[index]);
    }        
        
    return selectedEntities;
}


/**
 * Retrieve an array of entity identifiers for each entity that is
 * currently selected.
 */
public String[] getSelectedEntityIds()
{
    int count = 0;
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
            ++count;
    }
    
    String[] idStrings = new String[count];
    int index = 0;
    e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getSelected() == true)
             idStrings[index++] = unit.getUnitId();
    }
    
    return idStrings;
}


/**
 * Retrieve an array of identifiers for each node that is
 * currently selected.
 */
public String[] getSelectedNodeIds()
{
    // Like getSelectedEntityIds, but only node units count, so selected links are left out.
    int count = 0;
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit instanceof CvTopologyDisplayNode) {
            if (unit.getSelected() == true)
                ++count;
        }
    }
    
    String[] idStrings = new String[count];
    int index = 0;
    e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit instanceof CvTopologyDisplayNode) {
            if (unit.getSelected() == true)
                 idStrings[index++] = unit.getUnitId();
        }
    }
    
    return idStrings;
}


/**
 * Return a selection info object describing the set of selected entities.
 */
public CvSelectionInfo getSelectionInfo()
{
    // With exactly one selected entity, builds a popup event for it with a zero position. Links
    // exclude cut, copy and edit. With zero or several selected entities the popup stays null.
    String[] selected = getSelectedEntityIds();
    CvContextPopupEvent popup = null;    
    
    if (selected.length == 1) {
        CvTopologyDisplayEntity entity = (CvTopologyDisplayEntity)ChildDisplayUnits.get(selected[0]); 
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)entity;
        String exclusions = null;
        
        if (unit instanceof CvTopologyDisplayLink)
            exclusions = "!cut !copy !edit";
                
        if (entity != null) {            
            popup = new CvContextPopupEvent(TheView, "entity", null,
                                                  entity.getName(), entity.getFamilyCommands(),
                                                  0, 0,  ObjectUrl + "#" + unit.getUnitId(),
                                                  entity.getNavigationUrl(), entity.getTargetUrl(), exclusions, null);
            }
    }
    
    // Example: link n1–n2 is selected with n1 but not n2. The link then has an end point outside
    // the selection, specialSelected becomes true, and the info excludes cut and copy. Adornments
    // play no part because only entity ids are checked.
    boolean specialSelected = false;
    for (int index = 0; index < selected.length; ++index) {
        CvTopologyDisplayEntity entity = (CvTopologyDisplayEntity)ChildDisplayUnits.get(selected[index]);
        /*
         * A selected link whose two end points are not both selected
         * disables cut and copy for the selection.
         */
        if (entity instanceof CvTopologyDisplayLink) {
            String endPointA = ((CvTopologyDisplayLink)entity).getANode().getUnitId();
            String endPointZ = ((CvTopologyDisplayLink)entity).getZNode().getUnitId();
            boolean aExists = false;
            boolean zExists = false;
            
            for (int index2 = 0; index2 < selected.length; ++index2) {
                if (endPointA.equals(selected[index2]))
                    aExists = true;
                if (endPointZ.equals(selected[index2]))
                    zExists = true;
            }
            
            if (aExists == false || zExists == false)
                specialSelected = true;
        }
    }
    
    // The Exclusions field of the info is set separately from the exclusions carried by its popup
    // event.
    CvSelectionInfo selInfo = new CvSelectionInfo(ObjectUrl,selected,popup);
    if (specialSelected == true)
        selInfo.Exclusions = "!cut !copy";
    return selInfo;
}


public int getSpacing()
{
    return NodeSpacing;
}


public Dimension getSpatialSize()
{
    // A new Dimension is returned, so callers cannot change SpaceSize through it.
    return new Dimension(SpaceSize.width,SpaceSize.height);
}

/**
 * Return the tooltip that is associated with a point.  This code
 * figures out the object under a mouse position and returns the alarm
 * status tip text for it.
 */
public  String getToolTipText(MouseEvent event)
{
    
    // No tooltip shows while a press or drag is in progress.
    if (SelectMotionIndicator != SELMOTION_NONE)
        return null;
                
    int x = event.getX();
    int y = event.getY();
    int adjX = x + SpaceOrigin.x;
    int adjY = y + SpaceOrigin.y;
        
    // The first entity in list order that contains the point in space coordinates gives the text:
    // its alarm status with a newline between lines, or null when it has no status. Adornments
    // never give a tooltip.
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.contains(adjX,adjY) == true) {
            CvTopologyDisplayEntity entity = (CvTopologyDisplayEntity)unit;
            SMAlarmStatusData alarmInfo = entity.getCurrentStatus();
            if (alarmInfo == null)
                return null;
            return alarmInfo.getStatusInToolTip("\n");
        }
    }
    
    return null;    
}


/**
 * Compute the extent of the drawing space from all entities, adornments
 * and the untiled background image, and update the space origin and size.
 */
private void handleCoordinateChange()
{   
    // Grows a bounding box over every unit's centred bounds. The running box starts at 0,0, so the
    // extent always includes the origin. A single unit centred at 50,40 with size 20x10 spans
    // 40–60 by 35–45; merged with 0 that gives 0–60 by 0–45, and a margin of 10 yields origin
    // -10,-10 and size 80x65.
    boolean usedDefaultCoord = false;
    int spaceStartX = 0;
    int spaceStartY = 0;
    int spaceEndX = 0;
    int spaceEndY = 0;
    
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        Dimension size = unit.getBounds();
        
        if (usedDefaultCoord)
        {
            spaceStartX = unit.getXOrigin() - (size.width/2);
            spaceStartY = unit.getYOrigin() - (size.height/2);
            spaceEndX = spaceStartX + size.width;
            spaceEndY = spaceStartY + size.height;
            usedDefaultCoord = false;
        } else {
            int unitStartX = unit.getXOrigin() - (size.width/2);
            int unitStartY = unit.getYOrigin() - (size.height/2);
            if (unitStartX < spaceStartX)
                spaceStartX = unitStartX;
            if (unitStartY < spaceStartY)
                spaceStartY = unitStartY;
            int unitEndX = unitStartX + size.width;
            int unitEndY = unitStartY + size.height;
            if (unitEndX > spaceEndX)
                spaceEndX = unitEndX;
            if (unitEndY > spaceEndY)
                spaceEndY = unitEndY;
        }
    }
    
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        Dimension size = unit.getBounds();
        
        if (usedDefaultCoord)
        {
            spaceStartX = unit.getXOrigin() - (size.width/2);
            spaceStartY = unit.getYOrigin() - (size.height/2);
            spaceEndX = spaceStartX + size.width;
            spaceEndY = spaceStartY + size.height;
            usedDefaultCoord = false;
        } else {
            int unitStartX = unit.getXOrigin() - (size.width/2);
            int unitStartY = unit.getYOrigin() - (size.height/2);
            if (unitStartX < spaceStartX)
                spaceStartX = unitStartX;
            if (unitStartY < spaceStartY)
                spaceStartY = unitStartY;
            int unitEndX = unitStartX + size.width;
            int unitEndY = unitStartY + size.height;
            if (unitEndX > spaceEndX)
                spaceEndX = unitEndX;
            if (unitEndY > spaceEndY)
                spaceEndY = unitEndY;
        }
    }

    // An untiled background covers 0,0 to its width and height, so the space grows to hold it. A
    // width or height of -1 from an image still loading adds nothing.
    if (BackgroundImg != null && BackgroundTile == false) {
        int width = BackgroundImg.getWidth(null);
        int height = BackgroundImg.getHeight(null);
        
        if (spaceStartX > 0)
            spaceStartX = 0;
        if (spaceStartY > 0)
            spaceStartY = 0;
        if (spaceEndX < width)
            spaceEndX = width;
        if (spaceEndY < height)
            spaceEndY = height;
    }    
    
    spaceStartX -= NodeMargin;
    spaceStartY -= NodeMargin;
    spaceEndX += NodeMargin;
    spaceEndY += NodeMargin;

    boolean changedExtents = false;
    // A moved origin alone only needs a redraw. A changed size also rebuilds the buffer through
    // handleNewSizing at the component's current size.
    if (spaceStartX != SpaceOrigin.x || spaceStartY != SpaceOrigin.y) {
        SpaceOrigin.setLocation(spaceStartX,spaceStartY);
        changedExtents = true;
    }
        
    if (((spaceEndX-spaceStartX) != SpaceSize.width) || ((spaceEndY-spaceStartY) != SpaceSize.height)) {
        SpaceSize.setSize(spaceEndX - spaceStartX,spaceEndY - spaceStartY);
        handleNewSizing();
        changedExtents = true;
    }        
    
    
    if (changedExtents)
        requestUpdate(true);
}


private void handleNewSizing()
{
    // Before the first layout the size is zero, so no buffer is made. createImage returns null
    // while the component is not displayable; requestUpdate then does nothing until a later
    // resize.
    Dimension size = getSize();
    if (size.width == 0 || size.height == 0)
        return;
    DoubleBuffer = createImage(size.width,size.height);
    requestUpdate(true);
}

/**
 * Initialize this class by creating an SMTopologyRequest and SMResourceAccess object.
 */
public void init()
{
    // Reads RawDataSource and ObjectUrl, so setDataSource and setManagedObjectUrl must come first.
    // The default layout is applied before the requests so the first response is placed with it.
    TopologyDataSource = new SMTopologyRequest(RawDataSource);
    ResourceDataSource = new SMResourceAccess(RawDataSource);
    setTopologyLayoutManagerByName(DefaultTopologyLayoutManager);
    
    // Both requests pass RefreshPeriod, and their responses come back through this object's
    // SMTopologyResponse methods. If the first request throws, the second is not made and the view
    // gets no data.
    try {
        ChildReqHandle = TopologyDataSource.getEntityViewsRequest(ObjectUrl,RefreshPeriod,true,this,null);
        AdornmentReqHandle = TopologyDataSource.getAdornmentsRequest(ObjectUrl,RefreshPeriod,this,null);
    } catch (SMAPIException e) {/* Ignored */}
}


/**
 * Copies the buffer to the screen. During a rubber band or move it then redraws the XOR rectangle,
 * so a repaint in the middle of a drag keeps it visible.
 */
public void paintBuffer(Graphics gc)
{
    if (gc == null)
        return;
        
    if (DoubleBuffer != null)
        gc.drawImage(DoubleBuffer,0,0,getBackground(),null);    
            
    if (SelectMotionIndicator == SELMOTION_NONE)
        return;
        
    switch (SelectMotionIndicator) {
        case SELMOTION_RECTANGLE_SELECT:
        case SELMOTION_MOVE: 
            // The lock keeps a timer tick from changing the rectangle while it is being drawn
            // here.
            synchronized (PanSyncObject) {
                gc.setColor(getBackground());
                gc.setXORMode(RBandColour);    
                drawSelectMoveRect(gc);
            }
            break;
        default:
            break;
    }               
}



public void processComponentEvent(ComponentEvent e)
{
    // A resize rebuilds the off-screen buffer at the new size and redraws into it.
    if (e.getID() == ComponentEvent.COMPONENT_RESIZED)
        handleNewSizing();
}


/**
 * Runs the mouse state machine. Popup triggers select the unit under the pointer and notify popup
 * listeners. A press chooses PENDING, MOD_PENDING or RECTANGLE_SELECT. A release completes the
 * current state and returns to NONE.
 */
protected void processMouseEvent(MouseEvent event)
{
    // Calling super first lets registered mouse listeners still receive the event.
    super.processMouseEvent(event);
    
    // Path prefix of module base URLs. A module target inside it gets no extra module commands in
    // the popup.
    String moduleBase = "sym//iso/org/dod/internet/private/enterprises/"
                   + "sun/prod/sunsymon/agent/base/mibman/modules/";
                        
    int fixedX = event.getX();
    int fixedY = event.getY();
    
    // Space coordinates for hit-testing; the raw pointer position is kept for popup and drag
    // arithmetic.
    int adjX = fixedX + SpaceOrigin.x;
    int adjY = fixedY + SpaceOrigin.y;
    
    // Pressing on a unit marked for a pending cut cancels the cut through the view.
    if (event.getID() == MouseEvent.MOUSE_PRESSED) {
        // kill the paste if we just clicked on a cut object
        boolean cutObject = false;
        if (PendingCutUnits != null) {
            for (int index = 0; index < PendingCutUnits.length; ++index) {
                if (PendingCutUnits[index] == null)
                    continue;
                    
                if (PendingCutUnits[index].contains(adjX,adjY) == true)
                    cutObject = true;
            }
        }
        if (cutObject)
            TheView.clearCutInfo();
    }

    // Depending on the platform the popup trigger comes with the press or with the release. The
    // unit under the pointer becomes the only selection either way.
    if (event.isPopupTrigger()) {  // An attempt to trigger a pop-up
        Enumeration e = EntityList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            CvTopologyDisplayEntity entity = (CvTopologyDisplayEntity)unit;
            if (unit.contains(adjX,adjY) == true) {
                clearSelection();
                unit.setSelected(true);
                selectionChanged();
        
                int xScrollPos = TheView.getHorizontalScrollBar().getValue();
                int yScrollPos = TheView.getVerticalScrollBar().getValue();
                
                String exclusions = null;
                
                if (unit instanceof CvTopologyDisplayLink)
                    exclusions = "!cut !copy !edit";
                SMFamilyCommands commands = null;
                // Outside the MDR the entity's own commands are used. Inside it, commands are
                // added only for module base targets outside moduleBase, and are otherwise null.
                if (TheView.getFromMDR() == false)
                    commands = entity.getFamilyCommands();
                else {
                    UcAgentURL displayURL = new UcAgentURL(entity.getTargetUrl());
                    if(displayURL.isModuleBaseURL()) {                        
                        if (entity.getTargetUrl().indexOf(moduleBase) == -1)
                            commands = CmConsoleSession.getMDRModuleCommands();
                    }
                }
                
                // The popup position is the pointer minus the scroll offsets.
                CvContextPopupEvent popup = new CvContextPopupEvent(TheView, "entity", null,
                                                                    entity.getName(), commands,
                                                                    fixedX - xScrollPos, fixedY - yScrollPos,
                                                                    ObjectUrl + "#" + unit.getUnitId(),
                                                                    entity.getNavigationUrl(), entity.getTargetUrl(), exclusions, null);
                synchronized (PopupListeners) {
                    Enumeration cpl = PopupListeners.elements();
                    while (cpl.hasMoreElements()) {
                        CvContextPopupListener l = (CvContextPopupListener)cpl.nextElement();
                        l.contextPopupOccurred(popup);
                    }
                }
                // On a press, returning here keeps the trigger from also starting a drag. A
                // trigger on release goes on to the normal release handling.
                if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                    requestUpdate(true);
                    return;
                }
            }
        }
        e = AdornmentList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            if (unit.contains(adjX,adjY) == true) {
                clearSelection();
                unit.setSelected(true);
                selectionChanged();
        
                int xScrollPos = TheView.getHorizontalScrollBar().getValue();
                int yScrollPos = TheView.getVerticalScrollBar().getValue();
                
                String exclusions = null;
                                              
                // Adornment popups carry the "adorn" type, with no name, commands or URLs besides
                // the unit's own.
                CvContextPopupEvent popup = new CvContextPopupEvent(TheView, "adorn", null,
                                                                    "", null,
                                                                    fixedX - xScrollPos, fixedY - yScrollPos,
                                                                    ObjectUrl + "#" + unit.getUnitId(),
                                                                    "", "", exclusions, null);
                synchronized (PopupListeners) {
                    Enumeration cpl = PopupListeners.elements();
                    while (cpl.hasMoreElements()) {
                        CvContextPopupListener l = (CvContextPopupListener)cpl.nextElement();
                        l.contextPopupOccurred(popup);
                    }
                }
                if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                    requestUpdate(true);
                    return;
                }                
            }
        }
    }
    
    // Stops the pan timer under the lock first, so no tick draws after the rectangle is erased
    // below.
    if (event.getID() == MouseEvent.MOUSE_RELEASED) {
        if (SelectMotionIndicator == SELMOTION_NONE)
            return;
        
        // Stop any pan-and-scan stuff going
        synchronized (PanSyncObject) {
            if (PanAndScanTimer != null) {
                PanAndScanTimer.stop();
                PanAndScanTimer = null;
            }
        }
        
        switch (SelectMotionIndicator) {
            // A click with no drag leaves the selection set at the press. Otherwise the rectangle
            // is normalised and moved into space coordinates. A press at 100,80 released at 60,50
            // gives width -40 and height -30, so the rectangle is 60,50 of size 40x30, offset by
            // SpaceOrigin. Units within it are selected, or toggled with shift.
            case SELMOTION_RECTANGLE_SELECT:
                drawSelectMoveRect(SelectGC); // erase the old one
                SelectGC = null;
                
                if (SelMvWidth == 0 && SelMvHeight == 0)
                    break;
                    
                if (SelMvWidth < 0) {
                    SelMvWidth = -SelMvWidth;
                    SelMvXOrig -= SelMvWidth;
                }
                if (SelMvHeight < 0) {
                    SelMvHeight = -SelMvHeight;
                    SelMvYOrig -= SelMvHeight;
                }
                
                SelMvXOrig += SpaceOrigin.x;
                SelMvYOrig += SpaceOrigin.y;
                Rectangle rect = new Rectangle(SelMvXOrig,SelMvYOrig,SelMvWidth,SelMvHeight);
                Enumeration e = EntityList.elements();
                while (e.hasMoreElements()) {
                    CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                    if (unit.within(rect)) {
                        if (InvertSelect)
                            unit.invertSelected();
                        else
                            unit.setSelected(true);
                    }
                }
                e = AdornmentList.elements();
                while (e.hasMoreElements()) {
                    CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                    if (unit.within(rect)) {
                        if (InvertSelect)
                            unit.invertSelected();
                        else
                            unit.setSelected(true);
                    }
                }
                selectionChanged();
                break;
                
            // The selection already changed at the press; listeners are told now that the gesture
            // is over.
            case SELMOTION_PENDING:
                selectionChanged();
                break;
                
            // A press on a selected unit that was not dragged makes it the only selection. A
            // double click on an entity also sends a navigation event to every navigation
            // listener.
            case SELMOTION_MOD_PENDING:
                clearSelection();
                PendingSelectUnit.setSelected(true);
                if (event.getClickCount() == 2) {
                    if (PendingSelectUnit instanceof CvTopologyDisplayEntity) {
                        CvTopologyDisplayEntity navEntity = (CvTopologyDisplayEntity)PendingSelectUnit;
                        CvTopologyDisplayUnit thisEntity = PendingSelectUnit;
                        CvNavigationEvent nav = new CvNavigationEvent(TheView,navEntity.getName(),
                                                  navEntity.getFamilyCommands().getNavigateSpec(),
                                                  ObjectUrl + "#" + thisEntity.getUnitId(),
                                                  navEntity.getNavigationUrl(), navEntity.getTargetUrl(), 
                                                  new String[]{thisEntity.getUnitId()}, 
                                                  new String[]{navEntity.getName()},
                                                  new String[]{navEntity.getNavigationUrl()} );
                
                        synchronized (NavigationListeners) {
                            Enumeration cnl = NavigationListeners.elements();
                            while (cnl.hasMoreElements()) {
                                CvNavigationListener l = (CvNavigationListener)cnl.nextElement();
                                l.navigationOccurred(nav);
                            }
                        }
                    }
                }
                selectionChanged();
                break;
                
            // The delta from press to release is added to the drawn origin of each selected unit.
            // A press at 100,100 released at 130,90 gives 30,-10, so a unit at 200,50 is sent as
            // 230,40. The units are not moved here; CvTopologyMover gets the coordinates on its
            // own thread.
            case SELMOTION_MOVE:
                SelectGC = null;
                // Update move info
                if (Editable && TopologyLayoutManager == null) {
                    int xDelta = fixedX - MoveXOrig;
                    int yDelta = fixedY - MoveYOrig;
                
                    // Get list of moved stuff
                    int count = 0;
                    e = EntityList.elements();
                    while (e.hasMoreElements()) {
                        if (((CvTopologyDisplayUnit)e.nextElement()).getSelected() == true)
                            ++count;
                    }
                    
                    String[] id = new String[count];
                    int[] newXCoords = new int[count];
                    int[] newYCoords = new int[count];
                    
                    int index = 0;
                    e = EntityList.elements();
                    while (e.hasMoreElements()) {
                        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                        if (unit.getSelected() == true) {
                             id[index] = unit.getUnitId();
                             newXCoords[index] = unit.getXOrigin() + xDelta;
                             newYCoords[index++] = unit.getYOrigin() + yDelta;
                        }
                    }
                    
                    count = 0;
                    e = AdornmentList.elements();
                    while (e.hasMoreElements()) {
                        if (((CvTopologyDisplayUnit)e.nextElement()).getSelected() == true)
                            ++count;
                    }
                    
                    String[] aid = new String[count];
                    int[] anewXCoords = new int[count];
                    int[] anewYCoords = new int[count];
                    
                    index = 0;
                    e = AdornmentList.elements();
                    while (e.hasMoreElements()) {
                        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                        if (unit.getSelected() == true) {
                             aid[index] = unit.getUnitId();
                             anewXCoords[index] = unit.getXOrigin() + xDelta;
                             anewYCoords[index++] = unit.getYOrigin() + yDelta;
                        }
                    }
                    
                    /*
                     * Instantiate a thread to move
                     * stuff so that this program can continue onwards
                     */
                    
                    CvTopologyMover updateMgr = new CvTopologyMover(this,ObjectUrl,TopologyDataSource,id,newXCoords,newYCoords,aid,anewXCoords,anewYCoords,true);
                    
                    Thread thread = new Thread(updateMgr,"topo-mover");
                    thread.start();
                } 
                break;
                
        }
        // Every release path resets the state, the shift flag and the pressed unit, then redraws
        // to clear the drag graphics.
        SelectMotionIndicator = SELMOTION_NONE;
        InvertSelect = false;
        PendingSelectUnit = null;
        requestUpdate(true);
    }
    
    // The rest handles presses only.
    if (event.getID() != MouseEvent.MOUSE_PRESSED)  // A mouse down
        return;
    
    if (event.isShiftDown())
        InvertSelect = true;
    else
        InvertSelect = false;
        
    // Entities are hit-tested before adornments. A press on an already-selected unit without shift
    // goes to MOD_PENDING, so a drag moves the whole selection. Otherwise the selection is toggled
    // or replaced and the state becomes PENDING. Listeners are told on release.
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.contains(adjX,adjY) == true) {  /* Clicked on a display unit */
            PendingSelectUnit = unit;
            if (unit.getSelected() && InvertSelect == false) {
                requestUpdate(true);
                // Change to a state in which we may do a move if the user moves the mouse
                SelectMotionIndicator = SELMOTION_MOD_PENDING;
            } else {
                if (InvertSelect)
                    PendingSelectUnit.invertSelected();
                else {
                    clearSelection();
                    PendingSelectUnit.setSelected(true);
                }
                requestUpdate(true);

                SelectMotionIndicator = SELMOTION_PENDING;
            }
            MoveXOrig = event.getX();
            MoveYOrig = event.getY();                    
            return;
        }
    }
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.contains(adjX,adjY) == true) {  /* Clicked on a display unit */
            PendingSelectUnit = unit;
            if (unit.getSelected() && InvertSelect == false) {
                requestUpdate(true);
                // Change to a state in which we may do a move if the user moves the mouse
                SelectMotionIndicator = SELMOTION_MOD_PENDING;
            } else {
                if (InvertSelect)
                    PendingSelectUnit.invertSelected();
                else {
                    clearSelection();
                    PendingSelectUnit.setSelected(true);
                }
                requestUpdate(true);

                SelectMotionIndicator = SELMOTION_PENDING;
            }
            MoveXOrig = event.getX();
            MoveYOrig = event.getY();                    
            return;
        }
    }
  
    // We clicked outside a display unit
    if (InvertSelect == false) {
        clearSelection();        
        selectionChanged();
        requestUpdate(true);
    } 
    
    SelectMotionIndicator = SELMOTION_RECTANGLE_SELECT;
    // Starts a zero-size rubber band at the press point in XOR mode; motion events resize it.
    SelectGC = getGraphics();
    SelectGC.setColor(getBackground());
    SelectGC.setXORMode(RBandColour);
    SelMvXOrig = event.getX();
    SelMvYOrig = event.getY();
    SelMvHeight = 0;
    SelMvWidth = 0;
    drawSelectMoveRect(SelectGC);
}


/**
 * Handles drags: decides whether to auto-pan, then updates the rubber band, turns a pending press
 * into a move, or moves the move rectangle.
 */
protected void processMouseMotionEvent(MouseEvent event)
{
    super.processMouseMotionEvent(event);
    
    if (SelectMotionIndicator == SELMOTION_NONE)
        return;
        
    // panning logic
    int delay = 250;
    // The pointer is compared with the visible edges given by the scroll values. With scroll value
    // 200, x 180 is 20 beyond the left edge and pans left with a 250 ms delay; x 140 is 60 beyond,
    // so 125 ms. A 5-pixel dead zone lies inside each edge.
    if (TheView.getHorizontalScrollBar().isVisible()) {
        int posDiff = event.getX() - TheView.getHorizontalScrollBar().getValue();
        if (posDiff < -5) {
            HorPanDirection = -1;
            if (posDiff < -50)
                delay = 125;
        }
        else {
            posDiff = event.getX() - TheView.getHorizontalScrollBar().getValue() - TheView.getSize().width;
            if (posDiff > 5) {   
                HorPanDirection = 1;
                if (posDiff > 50)
                    delay = 125;
                }
            else
                HorPanDirection = 0;
        }
    } else
        HorPanDirection = 0;
        
    if (TheView.getVerticalScrollBar().isVisible()) {        
        int posDiff = event.getY() - TheView.getVerticalScrollBar().getValue();
        if (posDiff < -5)
            {
            VertPanDirection = -1;
            if (posDiff < -50)
                delay = 125;
            }
        else {
            posDiff = event.getY() - TheView.getVerticalScrollBar().getValue() - TheView.getSize().height;
            if (posDiff > 5) {
                VertPanDirection = 1;
                if (posDiff > 50)
                    delay = 125;
                }
            else
                VertPanDirection = 0;
        }
    } else
        VertPanDirection = 0;
        
    // Starts the timer when the pointer enters a pan zone and stops it when it leaves. Otherwise
    // the new delay takes effect on the next tick.
    synchronized(PanSyncObject) {
        if (PanAndScanTimer == null) {
            if (HorPanDirection != 0 || VertPanDirection != 0) {
                // Start panning
                PanAndScanTimer = new Timer(delay,this);
                PanAndScanTimer.start();
                PanAndScanRate = delay;
            }
            
        } else {
            if (HorPanDirection == 0 && VertPanDirection == 0) {
                // Kill what timer exists
                PanAndScanTimer.stop();
                PanAndScanTimer = null;
                PanAndScanRate = -1;
            } else {
                // Record the new period; it is applied on the next timer tick
                PanAndScanRate = delay;
            }
        }
    }
    
    switch (SelectMotionIndicator) {
        // Erase, resize and redraw happen under the lock so a timer tick cannot interleave with
        // them.
        case SELMOTION_RECTANGLE_SELECT:
            synchronized (PanSyncObject) {
                drawSelectMoveRect(SelectGC); // erase the old one
                SelMvWidth = event.getX() - SelMvXOrig;
                SelMvHeight = event.getY() - SelMvYOrig;
                drawSelectMoveRect(SelectGC);  // Draw the new one
            }
            break;
            
        case SELMOTION_MOD_PENDING:
        case SELMOTION_PENDING:
            // A right-button drag never starts a move.
            if (SwingUtilities.isRightMouseButton(event))
                return;
            
            int xOffset = event.getX() - MoveXOrig;
            int yOffset = event.getY() - MoveYOrig;
            
            // Movement within 2 pixels of the press is ignored, so a slightly shaky click stays a
            // click.
            if ((xOffset >= -2 && xOffset <= 2) && (yOffset >= -2 && yOffset <= 2))
                break;  /* Insufficient move */
                            
            /* 
             * Moving is only allowed when the view is editable and
             * no layout manager is active.
             */
            
            if (Editable && TopologyLayoutManager == null) {
                /* set up group data */            
                SelectGC = getGraphics();
                // Reached only when the view is editable and in free layout. Otherwise the state
                // drops to NONE, and the rest of the drag and its release are ignored.
                SelectGC.setColor(getBackground());
                SelectGC.setXORMode(RBandColour);
            
                // A shift-press can deselect the pressed unit; dragging it then starts no move,
                // and the state stays pending.
                if (PendingSelectUnit.getSelected()) {
                    SelectMotionIndicator = SELMOTION_MOVE;
                    int minX = Integer.MAX_VALUE;
                    int minY = Integer.MAX_VALUE;
                    // The negated maximum serves as the lower start so any unit's bounds replace
                    // it.
                    int maxX = -Integer.MAX_VALUE;
                    int maxY = -Integer.MAX_VALUE;                                        
                    
                    Enumeration e = EntityList.elements();
                    while (e.hasMoreElements()) {
                        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                        if (unit.getSelected() == true) {
                            Dimension size = unit.getBounds();
                            int tminX = unit.getXOrigin() - (size.width/2);
                            int tminY = unit.getYOrigin() - (size.height/2);
                            if (tminX < minX)
                                minX = tminX;
                            if (tminY < minY)
                                minY = tminY;
                            int tmaxX = tminX + size.width;
                            int tmaxY = tminY + size.height;
                            if (tmaxX > maxX)
                                maxX = tmaxX;
                            if (tmaxY > maxY)
                                maxY = tmaxY;
                        }
                    }
                    
                    e = AdornmentList.elements();
                    while (e.hasMoreElements()) {
                        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
                        if (unit.getSelected() == true) {
                            Dimension size = unit.getBounds();
                            int tminX = unit.getXOrigin() - (size.width/2);
                            int tminY = unit.getYOrigin() - (size.height/2);
                            if (tminX < minX)
                                minX = tminX;
                            if (tminY < minY)
                                minY = tminY;
                            int tmaxX = tminX + size.width;
                            int tmaxY = tminY + size.height;
                            if (tmaxX > maxX)
                                maxX = tmaxX;
                            if (tmaxY > maxY)
                                maxY = tmaxY;
                        }
                    }
                    
                    // Get offset from mouse position from display position                                        
                    MoveXOffset = minX - SpaceOrigin.x - MoveXOrig;
                    // Keeps the pointer's offset to the selection corner. With minX 300,
                    // SpaceOrigin.x -10 and a press at x 250, the offset is 300 + 10 - 250 = 60,
                    // so the rectangle's left edge stays 60 pixels right of the pointer.
                    MoveYOffset = minY - SpaceOrigin.y - MoveYOrig;
                    
                    // Set initial rect
                    SelMvWidth = maxX -minX;
                    // The move rectangle has the size of the combined bounds of every selected
                    // unit.
                    SelMvHeight = maxY - minY;
                    SelMvXOrig = event.getX() + MoveXOffset;
                    SelMvYOrig = event.getY() + MoveYOffset;                    
                    drawSelectMoveRect(SelectGC);
                    
                } else
                    break;  /* Not a move operation */                        
            } else {
                SelectMotionIndicator = SELMOTION_NONE;
                return;
            }
            break;

        case SELMOTION_MOVE:
            // The rectangle follows the pointer at the fixed offset; the units are repositioned
            // only on release.
            synchronized (PanSyncObject) {
                drawSelectMoveRect(SelectGC); // erase the old one
                SelMvXOrig = event.getX() + MoveXOffset;
                SelMvYOrig = event.getY() + MoveYOffset;
                drawSelectMoveRect(SelectGC);  // Draw the new one
            }                
            break;
       default:
            break;    
    }
}




/**
 * This method is normally used to remove all listeners from the
 * view.  It is called when shutdown is requested for the view.
 */
public void removeAllListeners()
{
    // Clears navigation, popup and select listeners; layout and message listeners stay registered.
    NavigationListeners.removeAllElements();
    PopupListeners.removeAllElements();
    SelectListeners.removeAllElements();
}


/**
 * Method to remove a specific context sensitive menu listener.
 */
public void removeCvContextPopupListener(CvContextPopupListener listener)
{
    synchronized (PopupListeners) {
        PopupListeners.removeElement(listener);
    }
}


/**
 * Method to remove a specific navigation listener.
 */
public void removeCvNavigationListener(CvNavigationListener listener)
{
    synchronized (NavigationListeners) {
        NavigationListeners.removeElement(listener);
    }
}


/**
 * Method to remove a specific layout listener.
 */
public void removeCvTopologyLayoutChangeListener(CvTopologyLayoutChangeListener listener)
{
    synchronized (LayoutListeners) {
        LayoutListeners.removeElement(listener);
    }
}


/**
 * Method to remove a specific message listener.
 */
public void removeCvTopologyMessageListener(CvTopologyMessageListener listener)
{
    synchronized (MessageListeners) {
        MessageListeners.removeElement(listener);
    }
}


/**
 * Method to remove a specific select listener.
 */
public void removeCvTopologySelectListener(CvTopologySelectListener listener)
{
    synchronized (SelectListeners) {
        SelectListeners.removeElement(listener);
    }
}



/**
 * Request a redraw of the view into the local bitmap.  The drawing is done
 * directly on the event dispatch thread, otherwise it is run there with
 * invokeAndWait.  The parameter is used to indicate whether or not a
 * revalidation-and-repaint should be done upon completion of the drawing.
 * While updates are disabled the request is only recorded as pending.
 */
public void requestUpdate(boolean repaint)
{
    // While disabled, the request is only recorded, and disableUpdates replays it when the count
    // returns to zero.
    if (DisableUpdateCnt != 0) {
        UpdatePending = true;
        return;
    } else
        UpdatePending = false;
        
    if (DoubleBuffer == null)
        return;
        
    if (SwingUtilities.isEventDispatchThread()) {
        doRequestUpdate(repaint);
    } else {    
        // invokeAndWait blocks the calling thread until the buffer has been redrawn on the event
        // thread. Exceptions from it are printed and dropped.
        RequestUpdateRunnable runnable = new RequestUpdateRunnable(repaint);
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {e.printStackTrace();}
    }
}


/**
 * Revalidate and repaint the whole view.
 */
public void resizeAndRepaint()
{
    revalidate();
    repaint();        
}



/**
 * Marks all entities and adornments on the topology panel as selected.
 */
public void selectAll()
{
    // Redraws first, then notifies select listeners with the new count.
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        unit.setSelected(true);
    }
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        unit.setSelected(true);
    }
    requestUpdate(true);
    selectionChanged();
}

/**
 * Select nodes in this view, given a set of Ids
 */
public void selectNodesById(String ids)
{
    // Ids are separated by whitespace, the default StringTokenizer delimiters. Known ids are
    // selected and their combined bounds are scrolled into view; unknown ids are ignored.
    clearSelection();
    
    StringTokenizer arrayParse = new StringTokenizer(ids);
    Rectangle selectedArea = null;
    boolean found = false;
    
    while (arrayParse.hasMoreTokens()) {
        String nextId = arrayParse.nextToken();
        CvTopologyDisplayEntity entity = (CvTopologyDisplayEntity)ChildDisplayUnits.get(nextId);
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)entity;
        if (entity != null) {
            unit.setSelected(true);
            Dimension unitSize = unit.getBounds();
            int minX = unit.getXOrigin() - (unitSize.width/2);
            int minY = unit.getYOrigin() - (unitSize.height/2);
            
            if (selectedArea == null)
                selectedArea = new Rectangle(minX,minY,unitSize.width,unitSize.height);
            else {
                Rectangle tempRect = new Rectangle(minX,minY,unitSize.width,unitSize.height);
                selectedArea = selectedArea.union(tempRect);
            }
            
            found = true;
        }
    }
    
    if (selectedArea != null)
        scrollRectToVisible(selectedArea);
    
    // When no id matched, for example before the first entity response, the string is kept and
    // retried after each response. One match is enough to drop it.
    if (found == false)
        PendingSelectIds = ids;
    else
        PendingSelectIds = null;
    
    requestUpdate(true);
    selectionChanged();
}


/**
 * Notify the select listeners of a selection change, on the event
 * dispatch thread (through SelectionChangedRunnable if necessary).
 */
public void selectionChanged()
{
    // Listeners are always notified on the event dispatch thread; from other threads the caller
    // blocks until that is done.
    if (SwingUtilities.isEventDispatchThread())
        doSelectionChanged();
    else {
        try {   
            SelectionChangedRunnable runnable = new SelectionChangedRunnable();
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {e.printStackTrace();}            
        
    }
}


public void sendCurrentLayout()
{
    sendLayoutChange(TopologyLayoutManagerName);
}

/**
 * Send layout change messages to any layout listeners that are within
 * this class.
 */
public void sendLayoutChange(String newLayout)
{
    // Notifies a copy taken under the lock, so a listener may add or remove layout listeners
    // during the notification.
    Vector v = null;    
    synchronized (LayoutListeners) {
        v = (Vector)LayoutListeners.clone();
    }
    
    Enumeration enumeration = v.elements();
    while (enumeration.hasMoreElements()) {
        CvTopologyLayoutChangeListener l = (CvTopologyLayoutChangeListener)enumeration.nextElement();
        l.layoutChangeOccurred(newLayout);
    }    
}

/**
 * Send a topology message to any listeners that are within
 * this class.
 */
public void sendMessage(String message, boolean errMessage)
{
    // Notifies a copy of the message listeners, taken under the lock, for the same reason.
    Vector v = null;    
    synchronized (MessageListeners) {
        v = (Vector)MessageListeners.clone();
    }
    
    Enumeration enumeration = v.elements();
    while (enumeration.hasMoreElements()) {
        CvTopologyMessageListener l = (CvTopologyMessageListener)enumeration.nextElement();
        l.topoMessageOccurred(message,errMessage);
    }        
}

/**
 * Set an alternate colour
 *
 */
public void setAlternateColor(Color alternate)
{
    // Takes effect from the next XOR drawing. A shape drawn with the old colour is erased
    // correctly only with that same colour.
    RBandColour = alternate;
}

/**
 * Set the raw data source used by this view.
 */
public void setDataSource(SMRawDataRequest dataSource)
{   
    // Stored only; init builds the accessors from it.
    RawDataSource = dataSource;
}


public void setDefaultTopologyLayoutManager(String newLayout)
{
    DefaultTopologyLayoutManager = newLayout;
}

public void setEditable(boolean newEditable)
{
    Editable = newEditable;
}


/**
 * Ignores null. Derives the italic variant with the same name and size, then re-fonts the units:
 * entities flagged as soft-group get italic, everything else gets plain, and handleNewFont lets
 * each unit react to the change.
 */
public void setFont(Font newFont)
{
    if (newFont == null)
        return;
    
    StandardDisplayFont = newFont;
    ItalicDisplayFont = new Font(newFont.getName(),Font.ITALIC,newFont.getSize());
        
    // Update any children with an appropriate font
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit.getUserInfo() == null || ((Boolean)unit.getUserInfo()).booleanValue() == false)
            unit.setFont(StandardDisplayFont);
        else
            unit.setFont(ItalicDisplayFont);
        unit.handleNewFont();
    }
    
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        unit.setFont(StandardDisplayFont);
        unit.handleNewFont();
    }
        
        
    // Note that super.setFont is called here because otherwise we will
    // get a recursive call.
    super.setFont(newFont);        
    
    requestUpdate(true);
}

    
/**
 * Set the URL that defines the object that this view will display
 */
public void setManagedObjectUrl(String newUrl)
{
    ObjectUrl = newUrl;
}


public void setMargin(int newMargin)
{
    NodeMargin = newMargin;
}

/**
 * Set the list of object Ids that we want to indicate in-progress cut-and-paste
 * on a node-basis
 */
public void setPendingCutIds(String[] nodeIds)
{
    // Ids with no unit leave null entries, which drawing skips. Null clears every cut mark.
    if (nodeIds != null) {
        PendingCutUnits = new CvTopologyDisplayUnit[nodeIds.length];
        for (int index = 0; index < nodeIds.length; ++index) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)ChildDisplayUnits.get(nodeIds[index]);
            PendingCutUnits[index] = unit;
        }
    }
    else
        PendingCutUnits = null;

    requestUpdate(true);        
}


public void setSpacing(int newSpac)
{
    NodeSpacing = newSpac;
}


/**
 * Set the refresh period used for the topology data requests.
 */
public void setStdRefreshPeriod(String period)
{
    // Affects only requests made by a later init.
    if (period== null)
        RefreshPeriod = "120";
    else
        RefreshPeriod= period;
}


/**
 * Update the persistent representation of the layout, setting it to the
 * name passed as a parameter.  The update runs on a separate thread.
 */
public void setTopologyLayoutManager(String newLayout)
{
    // Saves the chosen name on a background thread named layout-save, passing the current name
    // along with it. TopologyLayoutManager is not changed here; the shown code switches it only
    // through setTopologyLayoutManagerByName, from init and from a layout adornment. Before init
    // the call does nothing.
    if (TopologyDataSource != null) {
        CvTopologyLayoutUpdate updateMgr = new CvTopologyLayoutUpdate(this,ObjectUrl,TopologyDataSource,TopologyLayoutManagerName,newLayout);
        Thread thread = new Thread(updateMgr,"layout-save");
        thread.start();
    }    
}

/**
 * Update the layout manager helper that is operative.
 */
private void setTopologyLayoutManagerByName(String newLayout)
{
    // Names match case-insensitively and are stored in lower case. Null and "free" mean free
    // layout with dragging. Any other unknown name is tried as a class name, and failures are
    // logged while the previous manager stays in place.
    if (newLayout == null) {
        TopologyLayoutManagerName = "free";
        TopologyLayoutManager = null;
    }
    else if (newLayout.equalsIgnoreCase("free")) {
        TopologyLayoutManagerName = "free";
        TopologyLayoutManager = null;
    }
    else if (newLayout.equalsIgnoreCase("list")) {
        TopologyLayoutManagerName = "list";
        TopologyLayoutManager = new CvTopologyListLayout();
    }
    else if (newLayout.equalsIgnoreCase("grid")) {
        TopologyLayoutManagerName = "grid";
        TopologyLayoutManager = new CvTopologyGridLayout();
    }
    else if (newLayout.equalsIgnoreCase("bus")) {
        TopologyLayoutManagerName = "bus";
        TopologyLayoutManager = new CvTopologyBusLayout();
    }
    else if (newLayout.equalsIgnoreCase("star")) {
        TopologyLayoutManagerName = "star";
        TopologyLayoutManager = new CvTopologyStarLayout();
    }
    else if (newLayout.equalsIgnoreCase("spokedring")) {
        TopologyLayoutManagerName = "spokedring";
        TopologyLayoutManager = new CvTopologySpokedRingLayout();
    }
    else {    
        try {
            Class loadedClass = this.getClass().getClassLoader().loadClass(newLayout);
            TopologyLayoutManagerName = newLayout;
            TopologyLayoutManager = (CvTopologyLayoutManager)loadedClass.newInstance();
        }
        catch (ClassNotFoundException e) {
            UcDDL.logErrorMessage("Unknown layout manager " + newLayout);
        }
        catch (ClassCastException e2) {
            UcDDL.logErrorMessage("Invalid layout manager " + newLayout);
        }
        catch (Exception e3) {
            UcDDL.logErrorMessage("Layout manager instantiation error",e3);
        }
    }
    
    // Listeners are notified and units re-placed even when the name is unchanged.
    sendLayoutChange(TopologyLayoutManagerName);
    updateCoordinates();
    
    requestUpdate(true);
}

/**
 * Cancel the outstanding data requests and shut down all entities
 * and adornments.
 */
public void shutdown()
{
    // Cancels the child request first. If that throws, the adornment request is not cancelled.
    // Units are shut down afterwards in either case.
    try {
        if (ChildReqHandle != null) {
            RawDataSource.removeURLRequest(ChildReqHandle);
        }
        
        if (AdornmentReqHandle != null) {
            RawDataSource.removeURLRequest(AdornmentReqHandle);
        }
    } catch (SMAPIException e) {/* We have to just ignore this */}
    
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        unit.shutdown();
    }
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        unit.shutdown();
    }
}


/**
 * Publishes every entity, in EntityList order and looked up by id, to the console context, or null
 * when there are none.
 */
private void updateConsoleContext()
{
    if (EntityList.size() == 0) {
        SMConsoleContextMutator.getInstance().setTopologyObjects(null);
        return;
    }
    
    CvTopologyDisplayEntity[] selectedObjects = new CvTopologyDisplayEntity[EntityList.size()];
    
    for (int index = 0; index < EntityList.size(); ++index)
        selectedObjects[index] = (CvTopologyDisplayEntity)ChildDisplayUnits.get(((CvTopologyDisplayUnit)EntityList.elementAt(index)).getUnitId());
        
    SMConsoleContextMutator.getInstance().setTopologyObjects(selectedObjects);
}


/**
 * Position the display units.  Without a layout manager, units that have
 * stored coordinates keep them and the others are placed in rows below
 * them, and their new positions are saved; otherwise the layout manager
 * places the units.  Link end points and the space extent are then
 * recomputed.
 */
private void updateCoordinates()
{
    // In free layout, nodes with stored coordinates keep them. The rest are placed in rows below
    // their bounding box and their new positions saved through a mover thread. Under a layout
    // manager the manager places the units. Links are then recomputed, and finally the space
    // extent.
    int index;
    
    if (TopologyLayoutManager == null) {
        boolean firstEntity = true;
        int boxHigh = 0;
        int boxWide = 0;
        int minX = 0;
        int minY = 0;
        int maxX = 0;
        int maxY = 0;
        
        Enumeration e = EntityList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            
            unit.setListAlignment(false);
            if (unit instanceof CvTopologyDisplayNode) {
                Dimension size = unit.getBounds();
                
                // A coordinate of Integer.MAX_VALUE marks a node with no stored position. Placed
                // nodes set the bounding box; unplaced nodes set the cell size as the largest
                // width and height among them.
                if (unit.getXCoord() != Integer.MAX_VALUE && unit.getYCoord() != Integer.MAX_VALUE) {
                    int unitMinX = unit.getXCoord() - (size.width/2);
                    int unitMinY = unit.getYCoord() - (size.height/2);
                    
                    if (firstEntity || unitMinX < minX)
                        minX = unitMinX;
                    if (firstEntity || unitMinY < minY)
                        minY = unitMinY;
                    int unitMaxX = unitMinX + size.width;
                    int unitMaxY = unitMinY + size.height;
                    if (firstEntity || unitMaxX > maxX)
                        maxX = unitMaxX;
                    if (firstEntity || unitMaxY > maxY)
                        maxY = unitMaxY;
                    firstEntity = false;
                } else {            
                    if (size.width > boxWide)
                        boxWide = size.width;
                    if (size.height > boxHigh)
                        boxHigh = size.height;
                }
            }
        }
        
        Dimension boxSize = getSize();
        // With no placed nodes the box is empty, so the component width is used as the row width.
        if (maxX == minX)
            maxX = minX + boxSize.width;
        boolean startedNewRow = true;
        int nextX = minX;
        int nextY = maxY + NodeSpacing;
        Vector updatedObjects = new Vector();
        
        e = EntityList.elements();
        while (e.hasMoreElements()) {
            CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
            if (unit instanceof CvTopologyDisplayNode) {                
                if (unit.getXCoord() != Integer.MAX_VALUE && unit.getYCoord() != Integer.MAX_VALUE) {
                    unit.setXOrigin(unit.getXCoord());
                    unit.setYOrigin(unit.getYCoord());                    
                } else {
                    Dimension size = unit.getBounds();
                    // Wraps before a cell that would overflow, but never at the start of a row.
                    // Example: width 400, cells 60 wide, spacing 5: cells start at x 0, 65, 130,
                    // 195, 260 and 325, so six fit in a row before the seventh wraps.
                    if (nextX + boxWide > maxX && startedNewRow == false) {
                        nextX = minX;
                        nextY += boxHigh + NodeSpacing;
                        startedNewRow = true;
                    }
                    unit.setXOrigin(nextX + (boxWide/2));
                    unit.setYOrigin(nextY + (boxHigh/2));
                    nextX += boxWide + NodeSpacing;
                    startedNewRow = false;
                    if (nextX > maxX)
                    {
                        nextX = minX;
                        nextY += boxHigh + NodeSpacing;
                        startedNewRow = true;
                    }
                    // Only nodes placed by this pass are saved; nodes with stored coordinates are
                    // left alone.
                    updatedObjects.addElement(unit);
                }
            }
        }
        if (updatedObjects.size() > 0) {
            String[] nodeIds = new String[updatedObjects.size()];
            int[] newXCoords = new int[updatedObjects.size()];
            int[] newYCoords = new int[updatedObjects.size()];
            for (index = 0; index < updatedObjects.size(); ++index) {
                CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)updatedObjects.elementAt(index);
                nodeIds[index] = unit.getUnitId();
                newXCoords[index] = unit.getXOrigin();
                newYCoords[index] = unit.getYOrigin();
            }
            String[] adornIds = new String[0];
            int[] newAXCoords = new int[0];
            int[] newAYCoords = new int[0];            
            // The mover gets empty adornment arrays and a false flag, unlike the move on mouse
            // release, which passes true.
            CvTopologyMover updateMgr = new CvTopologyMover(this,ObjectUrl,TopologyDataSource,nodeIds,newXCoords,newYCoords,adornIds,newAXCoords,newAYCoords,false);
            Thread mover = new Thread(updateMgr,"topo-mover");
            mover.start();
        }
    } else {
        Dimension size = getSize();
        Point imageCtr = null;
        
        // A loaded untiled background widens the area given to the manager to at least the image
        // width and passes the image centre.
        if (BackgroundImg != null && BackgroundTile == false) {
            int width = BackgroundImg.getWidth(null);
            int height = BackgroundImg.getHeight(null);
            if (width > 0 && height > 0) {
                if (width > size.width)
                    size.width = width;
                imageCtr = new Point(width/2,height/2);
            }
        }
        TopologyLayoutManager.performLayout(this,EntityList,size,imageCtr);
    }
    
    // Link end points depend on the final node positions, so they are computed after placement.
    Enumeration e = EntityList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit instanceof CvTopologyDisplayLink) {
            CvTopologyDisplayLink link = (CvTopologyDisplayLink)unit;
            link.computeEndPoints();
        }
    }    
    e = AdornmentList.elements();
    while (e.hasMoreElements()) {
        CvTopologyDisplayUnit unit = (CvTopologyDisplayUnit)e.nextElement();
        if (unit instanceof CvTopologyDisplayLink) {
            CvTopologyDisplayLink link = (CvTopologyDisplayLink)unit;
            link.computeEndPoints();
        }
    }    
    // The extent uses the new positions, and it requests a redraw only when the origin or size
    // changed.
    handleCoordinateChange();
}


public void walkTheAnts()
{
    // Draws straight to the screen in XOR mode: a solid box 2 pixels outside each pending-cut
    // unit. Drawing the same boxes again erases them.
    AntsGC = getGraphics();

    if (AntsGC == null)
        return;

    AntsGC.setColor(getBackground());
    AntsGC.setXORMode(RBandColour);    
        
    if (PendingCutUnits == null)
        return;

    // If there is a cut node in this group, then we have to display a moving-ants
    // indicator around the node
        
    for (int index = 0; index < PendingCutUnits.length; ++index) {
        if (PendingCutUnits[index] != null) { // Ignore null units
            Dimension size = PendingCutUnits[index].getBounds();
            size.width += 4;
            size.height += 4;
            int adjX = PendingCutUnits[index].getXOrigin() - (size.width/2) - SpaceOrigin.x;
            int adjY = PendingCutUnits[index].getYOrigin() - (size.height/2) - SpaceOrigin.y;
            
            AntsGC.drawRect(adjX+1,adjY,size.width,size.height);
        }
    }        
}




/**
 * A runnable class used to deliver selectionChanged events to the AWT.
 */
class SelectionChangedRunnable implements Runnable
{
    
    
    /**
     * Runs doSelectionChanged on the event dispatch thread when posted through invokeAndWait.
     */
    public void run()
    {
        doSelectionChanged();
    }
}


/**
 * Carries the repaint flag into doRequestUpdate when the redraw has to be posted to the event
 * dispatch thread.
 */
class RequestUpdateRunnable implements Runnable
{
    
    
    private boolean repaint = false;
    
    RequestUpdateRunnable(boolean repaint)
    {
        this.repaint = repaint;
    }
    
    
    public void run()
    {
        doRequestUpdate(repaint);
    }
}




}
