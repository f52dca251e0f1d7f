package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.console.views.graph.CvGraph;

/**
 * This class is the managed object that handles the handling of the  
 * graph console view.
 *
 *
 **/
public class CvGraphShell 
extends CvBaseShell
{
    
    public void activate()
    {
        super.activate();
        lookup("res","isCustom","false");
        
    }
    
    /**
     * The graph view is shut down before CvBaseShell.destruct() runs; Bean must be a CvGraph.
     */
    public void destruct()
    {
        //Shutdown the graph view.
        if (Bean != null)
            ((CvGraph)Bean).shutdown();
        
        super.destruct();
    }
    
} // CvGraphShell
