package com.sun.symon.apps.pv.console.presentation;

//----------------------------------------------------------------------
//
// SMPvViewPnt is the container for the actual node tree that has the image
// for the actual presentation on the screen
//
//----------------------------------------------------------------------

public class SMPvViewPnt {
    SMPvData pvData;
    String vp_str = "";    
    boolean no_image = true;
    /**
     * Stays null until built by createPvViewPnt, getViewPntCondition or a node condition walk. It
     * is reset to null by undisplay or a failed image download.
     */
    SMPvNode ntree = null;

    // bean reference and parent view point
    SMPvBean  beanRef;
    SMPvViewPnt parentRef = null;
    
    public SMPvViewPnt(){
       pvData = null;
    } 
    
    public SMPvViewPnt(String vp, SMPvData pvd) {
        setVpStr(vp);
        pvData = pvd;
        no_image = true;
        ntree = null;
    }
    //----------------------------------------------------------------------
    //
    // createPvViewPnt - creates the actual viewpoint by creating the 
    //                   tree and figuring out which images are to be downloaded
    //                   and which are not.
    //
    //----------------------------------------------------------------------
    public void createPvViewPnt() throws Exception {
        // A tree that was only built for condition checks has no root panel, so it does not count
        // as existing. It is reused here and only traversed.
        if (viewPntTreeExists()) {
             //nothing to be done here.
             return;
        }else if (ntree == null) {
            ntree = pvData.SMPvViewPntBuildTree(null, this, null);
         }
            
         if (ntree == null) {
          	// in error or had some problems in making the tree
	    	beanRef.postStatus(beanRef.getI18NString("pvCreatingViewPointFailed")); 
            return;
        } 
        //
        // Tree seems to be alright, and now need to traverse and check and get all the 
        // images
        //
        beanRef.postStatus(beanRef.getI18NString("pvDownloadingImages")); 

        // A null name makes the root use the plain machine/platform/image form.
        ntree.SMPvTraverseAndCreate(null);
	    beanRef.postStatus("");

	    // Assure that we received all of our images properly. If not, bail!
	    if ( ntree.getImagePanel() == null ){
	       // The tree is dropped when the root image is missing, so the next call rebuilds it from
	       // scratch.
	       ntree = null;
	       return;
        }				            
    }
    
    //
    // create viewpoint with a parent.
    //
    public void createPvViewPnt(SMPvViewPnt parent) throws Exception {

        // The parent is stored before the view is built; the up listener reads it through
        // getParent.
        parentRef = parent;
        this.createPvViewPnt();
    }
    
    
    //----------------------------------------------------------------------
    //
    // deleting the viewpoint image from the client interface
    //
    //----------------------------------------------------------------------
    public void deletePvViewPnt()
    {
     	undisplayPvViewPnt();
    }
    
    //----------------------------------------------------------
    //
    // Get the bean reference
    //
    //----------------------------------------------------------    
    public SMPvBean getBeanReference() {
        return beanRef;
    }
    
    //----------------------------------------------------------
    //
    // return the parent reference
    //
    //----------------------------------------------------------    
    public SMPvViewPnt getParent() {
        return parentRef;
    }
    
    //----------------------------------------------------------
    //
    // Getting the pvData Reference
    //
    //----------------------------------------------------------
    public SMPvData getPvData()
    {
        return pvData;
    }
    //---------------------------------------------------------
    //
    // returning the associated node tree 
    //
    //---------------------------------------------------------
    public SMPvNode getPvNodeTree()
    {
        return ntree;
    }
    
    //---------------------------------------------------------
    //
    // Getting the condition of this view point.
    //
    //---------------------------------------------------------
    public int getViewPntCondition() {
        // Returns 1 for normal or no tree, 2 for red, 3 for yellow and 4 for blue, with red
        // checked first. The root is searched with false, so only the view point trees of its
        // descendants are included.
        if (ntree == null) {
            // build the tree
            ntree = pvData.SMPvViewPntBuildTree( null, this, null);
        }
        
        if (ntree == null) {
           return (1);
        } else if (ntree.hasAlternateViewRedCondition(false) != 0) {
            return (2);
        } else if (ntree.hasAlternateViewYellowCondition(false) != 0) {
	        return (3);
        } 
        //
        // no need to worry about green condtions, since
        // no need to tell someone that is working well..
        //
        else if (ntree.hasAlternateViewBlueCondition(false) != 0) {
	        return (4);
        }
        return (1);
    }
    
    //----------------------------------------------------------
    //
    // returning the view point string which is the key to this viewpoint
    // of the state tree
    //
    //----------------------------------------------------------
    public String getVpStr()
    {
        return vp_str;
    }
    
    //----------------------------------------------------------
    //
    // setting the beanReference 
    //
    //----------------------------------------------------------
    public void setBeanReference(SMPvBean bean) {
        beanRef = bean;
    }

    //----------------------------------------------------------
    //
    // setting the pvData associated with this view point
    //
    //----------------------------------------------------------
    public void setPvData(SMPvData pvd){
        pvData = pvd;
    }
    //---------------------------------------------------------
    //
    // Setting the node tree associated with this view point
    //
    //---------------------------------------------------------
    public void setPvNodeTree(SMPvNode tree) {
        ntree = tree;
    }
    
    //----------------------------------------------------------
    //
    // setting the view point string associated with this data.
    //
    //----------------------------------------------------------
    public void setVpStr(String vpIn) 
    {
	// A null vpIn throws NullPointerException here.
	vp_str = new String(vpIn);
    }
    
    //------------------------------------------------------------
    //
    //   removing the image paint from the client viewer.
    //
    //------------------------------------------------------------
    public void undisplayPvViewPnt() {
        // The tree must exist; undisplaying a view point that was never built throws
        // NullPointerException.
        ntree.deletePvNodeTree();
        ntree = null;
    }

    public boolean viewPntTreeExists() {
       if ((ntree == null)|| (ntree.getImagePanel() == null)){
           return false;
       }
       return true;
    }
}
