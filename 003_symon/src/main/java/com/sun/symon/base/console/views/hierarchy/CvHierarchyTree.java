package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.console.views.CvToolTip;
import com.sun.symon.base.utility.UcDDL;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CvHierarchyTree extends JTree 
		implements FocusListener, TreeSelectionListener {
    
    /**
     * The latest collapsed path and its data are used as a pair; collapseRoot acts only when both
     * are set.
     */
    private CvHierarchyData latestCollapsedObjectData = null;
    private TreePath latestCollapsedPath = null;
    /**
     * syncPath is the selection to restore once discardPath is selected; both are cleared after
     * one use.
     */
    private TreePath syncPath = null;
    private TreePath discardPath = null;
    private CvHierarchyManager manager = null;

    private TreePath previousSelectionPath = null;    

    private boolean latestCollapsedPathSelected = false;
    private boolean displayToolTip = true;

    /* Constructs a new hierarchy tree with the given tree model */
    public CvHierarchyTree( TreeModel treeModel ,
            CvHierarchyManager setManager ) 
    {
        super(treeModel);
        manager = setManager;
        // The tree listens to its own selection so that syncSelection runs on every change.
        addTreeSelectionListener(this);
    }

    /**
     * Selects the latest collapsed path, fires drill down events for its
     * data and then forgets both.
     */
    public void collapseRoot()
    {
	// Passing a null discard clears any pending discard path. Both fields are cleared afterwards,
	// so a second call does nothing.
	if (latestCollapsedPath!=null && latestCollapsedObjectData!=null){
		selectPath( latestCollapsedPath, true, null );
		manager.fireDrillDownEvents( latestCollapsedObjectData );
		latestCollapsedPath = null;
		latestCollapsedObjectData = null;
	}
    }

    public JToolTip createToolTip() 
    {
        return new CvToolTip();
    }

    public void enableToolTip( boolean flag )
    {
        displayToolTip = flag;
    }

    public void focusGained(FocusEvent e)
    {
        Border border = new BevelBorder( BevelBorder.LOWERED );
        setBorder( border );
        repaint();
    }

    public void focusLost(FocusEvent e)
    {       
        Border eb = new EmptyBorder( 1, 1, 1, 1 );
        setBorder( eb );
        repaint();
    }

    /**
     * @return the insets for this component.
     */
    public Insets getInsets()
    {
        // Fixed 4-pixel insets on every side, whatever the current border reports.
        return new Insets( 4,4,4,4 );
    }

    public CvHierarchyData getLatestCollapsedObjectData () 
    {
        return latestCollapsedObjectData;
    }

    public TreePath getLatestCollapsedPath () {
        return latestCollapsedPath;
    }

    public boolean getLatestCollapsedPathSelected() {
        return latestCollapsedPathSelected;
    }

    /** 
     * This function returns the Hierarchy Manager which contains the tree.
     *
     * @return The Hierarchy Manager.
     */
    public CvHierarchyManager getManager()
    {
        return manager;
    }

    /** 
     * Get preferredSize.
     * return  Preferred size
     * @return a Dimension
     */
    public Dimension getPreferredSize() 
    {
        // Adds 25 pixels to whatever width JTree computes.
        Dimension preferredSize = super.getPreferredSize();
        // Arbitrary extra width.
        preferredSize.width += 25;
        return preferredSize;
    }

    /** 
     * Return the path which was selected before current path.
     * return  path
     * @return a path
     */
    public TreePath getPreviousSelectedPath ()
    {
        return previousSelectionPath;        
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    public boolean isToolTipEnabled ()
    {
        return displayToolTip;
    }

    /**
     * Selects the path of the tree. If the path cannot be selected, the
     * prior selection is restored.
     *
     * @param path The path to select.
     * @param scroll Scrolls the tree to the selected path.
     */
    public void selectPath ( TreePath path , boolean scroll )
    {
        // If setSelectionPath is refused and the selection comes back null, the prior path is
        // selected again.
        TreePath priorPath = getSelectionPath ();
        
        // Set the selection on the path
        setSelectionPath (path);

        // Make sure that the path was actually selected
        if ( getSelectionPath() == null )
        // If getSelecitonPath() is null then the path could not be set
        {
            UcDDL.logWarningMessage(new StringBuffer(
					"CvHierarchyTree.selectPath() - New selection on path ")
                .append(path).append(" failed.  ")
                .append("No change in selection, i.e. set the path back to ")
                .append("where it was: ").append(priorPath).toString());
            path = priorPath;
            setSelectionPath (path);
        }        

        // Scroll to the selection
        if ( scroll == true ) {
            scrollPathToVisible(path);
        }

        // Records the path actually selected, which is the prior path when the new one was
        // refused.
        previousSelectionPath = path;

        // While a discard path is pending, this selection becomes the one to return to.
        if ( discardPath != null ) 
            syncPath = previousSelectionPath;
    }

    /**
     * Selects the path of the tree. When the discard path is selected
     * later, the selection is set back to this path.
     *
     * @param path The path to select.
     * @param scroll Scrolls the tree to the selected path.
     * @param discard The path whose selection is to be discarded.
     */
    public void selectPath ( 
            TreePath path ,
            boolean scroll ,
            TreePath discard )
    {	
		// Set before selecting so that the selection event fired by this call already sees it.
		discardPath = discard;
        selectPath ( path, scroll );
    }

    public void setLatestCollapsedObjectData ( 
            CvHierarchyData setLatestCollapsedObjectData )
    {
        latestCollapsedObjectData = setLatestCollapsedObjectData;
    }
    
    
    public void setLatestCollapsedPath ( TreePath setLatestCollapsedPath)
    {
        latestCollapsedPath = setLatestCollapsedPath;
    }
    
    public void setLatestCollapsedPathSelected( boolean f ) {
        latestCollapsedPathSelected = f;
    }
    
    
    public void setPreviousSelectedPath( TreePath tp)
    {
        previousSelectionPath = tp;
    }

    protected void syncSelection( TreePath path ) 
    {
        // Check that this path matches the discard path. If it does then select
	// the sync path.
		if (path!=null && discardPath!=null && path.equals(discardPath)){
            // Cleared before reselecting so that the selection event fired by selectPath does not
            // recurse into this branch.
            discardPath = null;
            if ( syncPath != null ) {
                selectPath( syncPath, false );
                syncPath = null;
            }
        }
    }

    public void updateUI()
    {
      // A fixed 16-pixel row height holds while the UI is swapped. -1 then lets the renderer size
      // each row, and expandRow(0) opens the root row again.
      setRowHeight(16);                     //row height
    
      collapseRoot();
    
      super.updateUI();

      setRowHeight(-1); //default row height
    
      collapseRoot();
      expandRow(0);
    }

    /**
     * Called by the TreeSelectionListener.valueChanged
     * Synchronizes the selection with the discard path.
     * Implements the TreeSelectionListener interface
     * 
     * @param   The TreeSelectionEvent.
     * 
     * @see TreeSelectionListener
     * @see javax.swing.event.TreeSelectionEvent
     */
    public void valueChanged( TreeSelectionEvent e )
    { 
        // getPath gives only the first path in the event, so a change covering several paths is
        // matched on that one alone.
        syncSelection( e.getPath() );
    }   

}
