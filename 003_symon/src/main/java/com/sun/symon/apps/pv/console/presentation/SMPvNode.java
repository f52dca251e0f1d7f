package com.sun.symon.apps.pv.console.presentation;

import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * A node in a view point's image tree. Children form a singly linked list from first_child through
 * brother to last_child. next and prev chain nodes that share one SMPvData, whose first and last
 * ends are held by that data (see deletePvNode).
 */
public class SMPvNode {

    SMPvNode next = null;               // next link list for this level
    SMPvNode prev = null;               // prev link list for this level
    SMPvData pvData = null;             // data tructure relating to this node
    SMPvViewPnt pvp = null;             // view point (if any) associated with this node
    
    SMPvNode first_child = null;        // first in list of children
    SMPvNode last_child = null;         // last child in list of children
    
    SMPvNode parent = null;             // parent node
    SMPvNode brother = null;            // brother to this level
    
    Object imgData = null;
    SMPvImagePanelActive imgW = null;
    Vector  comps;
    JPopupMenu siblingPopup = null;
    
    // Constructors
    public SMPvNode() 
    {}

    //----------------------------------------------------------------------
    //
    // SMPvTraverseAndCreate  - method to get all the images and put them together
    //                          this is called recursively so each node is checked if it 
    //                          has children.  If so, each of them is checked recursively
    //                          until the last child is reached.  
    //
    //                         String imageName - is for concentators(sun fire x ) only.
    //                         if it is set to fireplane bd, then it will check the pdi0
    //                         Pdi1 and revision of pdi  in the pddata structure
    //
    //----------------------------------------------------------------------
    public void SMPvTraverseAndCreate(String imageName)
    {
         // Example: machine "m", platform "p", image name "board" and view point string "front"
         // give "m/p/board.front" at the root. Below a path "sys" they give "m/p/sys.board.front".
         String      imageString = "";

         Point imgLocation = null;
         SMPvData pvd = pvData;
         
         //
         // create image string
         //
         if ( imageName == null || imageName.equals("")) {
             // node has no parent
             imageString =  imageString.concat(pvd.getMachine() +
                                       "/" +
                                       pvd.getPlatform() +
                                       "/" +
                                       pvd.getImageName() + 
                                       "." +
                                       pvp.getVpStr());
             // setting the image.
             imgLocation = new Point(0, 0);
         } else{
             //
             // else, check that the component is there or not
             // by checking the pdi....
             //
             imageString =  imageString.concat(pvd.getMachine() +
                                  "/" + 
                                  pvd.getPlatform() +
                                  "/" +
                                  imageName +  
                                  "." +
                                  pvd.getImageName() +
                                  "." +
                                  pvp.getVpStr());
             //
             // check to see if the pdi is there
             //
             imgLocation = findLocation(parent, pvd.getPdistr());
             // A child whose pdi string is not in the parent's comps list gets no image and no
             // panel. It returns before the child loop, so none of its descendants are visited
             // either.
             if (imgLocation == null) {
                 return;
             }
         }

         // The image is looked up through the view point's bean. A null image stops this node and
         // its whole subtree. At the root it leaves imgW null, which createPvViewPnt treats as a
         // failed view.
         setNodeImage(pvp.getBeanReference().getComponentImage(imageString));
         if (getNodeImage() == null) return;
         imgW = new SMPvImagePanelActive(this, ((Image)getNodeImage()));
         
         // The parent's imgW is set here, because children are only visited after their parent
         // created its panel. The root panel is added to nothing and keeps its own location.
         if (imgW != null && getNodeParent() != null) {
             // can add to the node parent
            getNodeParent().imgW.add(imgW);
            // need to set the location of the panel
            imgW.setLocation(imgLocation);
         }

         //
         // need to set the layers to this new image panel
         //
         if (getNodeParent() != null && 
             imgW != null) {
            // class has a hidden menu 
            if (pvd.getViewNum() > 0) {
                 // Only non-root panels get a depth: 2 when the data has view points, 3 when it
                 // has a menu, 1 otherwise. The view count wins over the menu.
                 imgW.setDepth(2);
             } else if (pvd.getHasMenu()){
                 imgW.setDepth(3);
             } else if (imgW != null){
                 imgW.setDepth(1);
             }
         }
                       
       
         //
         // create the imageName String to search for from the children.
         // for now, just check the immediate child and then down the child
         // and not go across to the brothers
         //
         String newSearch = null;
         // The search path grows by one image name per level. A root "sys" passes "sys", and its
         // child "board" passes "sys.board".
         if ( imageName == null || imageName.equals("")) {
             newSearch = pvd.getImageName();
         } else {
             // else, check that the component is there or not
             // by checking the pdi....
             newSearch = imageName.concat("." +
                                   pvd.getImageName());
         }
         SMPvNode child = getFirstChild();
         
         //
         // try to lower and do all the children
         //
    	
         while (child != null)
         {
              // Children are built before this node's condition is set, so their panels exist when
              // the colour is chosen.
              child.SMPvTraverseAndCreate(newSearch);
              child = child.brother;
          }

         // A 1 selects the third branch below, for nodes that own view points or a menu.
         int hasImage = 0;                    // checking for a menu
         if (pvd.getViewNum() != 0 || 
             this.pvData.getHasMenu()) {      // has a hidden menu
             hasImage = 1;
         }  

         //
         // Recursing up the tree.
         // getting the highest warninglevel in the items below
         // stopping at the last exclusive parent node.  This will be 
         // something like csn0 or pcisys , or pcisys where it has a view
         // point associated with it.
         //
       
         if (getNodeParent() == null) {
              // top of the node
              if (pvd.hasRedCondition()) {
                  imgW.setRedCondition();
              } else if (pvd.hasYellowCondition()) {
                  imgW.setYellowCondition();
              } else if (pvd.hasBlueCondition()) {
                  imgW.setBlueCondition();
              } else {
                  imgW.setNormalCondition();
              }
         } else if ( hasImage == 0 ){
              // normal parent
              // sets the condition based on the children
              if (pvd.hasRedCondition() ||
                  pvd.hasDecendantRedCondition()) {
                  imgW.setRedCondition();
              } else if (pvd.hasYellowCondition() ||
                         pvd.hasDecendantYellowCondition()) {
                  imgW.setYellowCondition();
              } else if (pvd.hasBlueCondition() ||
                         pvd.hasDecendantBlueCondition()) {
                  imgW.setBlueCondition();
              } else {
                  imgW.setNormalCondition();
              }
         } else { // has a hidden menu and will be interface card
             //
             // search below if there is anything below the viewpoint's nodelook.
             //
             int visible;
             
             // check the view point condition
             visible = pvd.getAllViewPntConditions();
             // visible is compared with 2, 3 and 4 for red, yellow and blue. A view point result
             // only counts when this subtree, searched without this node's own alternate trees,
             // reports none of that colour.
             if (pvd.hasRedCondition() ||
               pvd.hasDecendantRedCondition() ||
               (visible == 2 && hasAlternateViewRedCondition(false) == 0)) {
                 //
                 // if view point has red conditions
                 // set it to be red and exit.
                 //
                 getImagePanel().setRedCondition();
             } else if (pvd.hasYellowCondition() ||
                        pvd.hasDecendantYellowCondition() ||
                        (visible == 3 && hasAlternateViewYellowCondition(false) == 0)) {
                 //
                 // if view point has yellow conditions
                 // set it to be yellow and exit.
                 //
                 getImagePanel().setYellowCondition();
             } else if (pvd.hasBlueCondition() ||
                        pvd.hasDecendantBlueCondition() ||
                        (visible == 4 && hasAlternateViewBlueCondition(false) == 0)) {
                 // if view point has blue conditions
                 // set it to be blue and exit
                 //
                 getImagePanel().setBlueCondition();
             } else {
                 getImagePanel().setNormalCondition();
             }
         } 
    }

    //
    // Deletes a pv node
    //
    public void deletePvNode() {
        // Unlinks this node from its data's first/last ends, from the next/prev chain and from its
        // parent's children. Its own children and its next, prev and brother fields are left as
        // they are.
        SMPvData pvd = pvData;
        if (pvd != null) {
            // move the pvd's first reference on if it points to this node
            if (pvd.getFirstPvn().equals(this)) {
                pvd.setFirstPvn(next);
            }
            //removing the last
            if (pvd.getLastPvn().equals(this)) {
                pvd.setLastPvn(prev);
            }
        }
        
        //setting for previous and next
        if (prev != null) {
            prev.next = next;
        }
        
        if (next != null) {
            next.prev = prev;
        }
        // the root node has no parent to unlink from
        if (getNodeParent() != null) {
            getNodeParent().removePvNodeChild(this);
        }
    }

    //---------------------------------------------
    //
    // deletes an entire PVNode tree from below up.
    //
    //---------------------------------------------

    public void deletePvNodeTree() {

        // delete all the children
        //
         SMPvNode child = first_child;
         // child.brother is read after the child is deleted. This works because removePvNodeChild
         // clears only the parent link and keeps brother.
         while (child != null) {  
             child.deletePvNodeTree();
             child = child.brother;
         }
         deletePvNode();
    }

    /**
     * With no parent node, this returns (0,0). It returns null when the parent has no comps list
     * or no entry matches. On a match it returns the first entry's Point itself, not a copy.
     */
    public Point findLocation(SMPvNode pvnode, String pdiString) 
    {
        int i=0;
        SMPvPdiObj t;
        Point loc = new Point(0,0);

        if (pvnode == null) {
            return loc;
        }
        Vector comPdi = pvnode.getComps();

        // if the search on the pdi does not have any PDI Objects,
        // return null, and the image will not be put in
        //
        if (comPdi == null) {
            return null;
        }
        while (i < comPdi.size()) {
            t = (SMPvPdiObj)comPdi.elementAt(i);
            if (pdiString.equals(t.pdiStr)) {
                return (t.loc);
            }
            i++;
        }
        return (null);
    }

     
    //---------------------------------------------
    //
    // getting the PDI object list
    //
    //---------------------------------------------

    public Vector getComps() {
        return comps;
    }
    
    //---------------------------------------------
    //
    // getting the first child of this node
    //
    //---------------------------------------------
    public SMPvNode getFirstChild() {
        return first_child;
    }
    
    //---------------------------------------------
    //
    // Getting the image panel asscoiated with this node
    //
    //---------------------------------------------

    public SMPvImagePanelActive getImagePanel()
    {
        return imgW;
    }
    //---------------------------------------------
    //
    // getting the image associated with this node
    //
    //---------------------------------------------
    public Object getNodeImage()
    {
        return imgData;
    }
    //---------------------------------------------
    //
    // getting the Parent Node of this node
    //
    //---------------------------------------------
    public SMPvNode getNodeParent()
    {
        return parent;
    }
    //---------------------------------------------
    //
    // getting the Parent Node of this node
    //
    //---------------------------------------------
    public  SMPvNode getParentNode()
    {
        return parent;
    }

    //---------------------------------------------
    //
    // getting the Data associated with this node
    //
    //---------------------------------------------
    public SMPvData getPvDataRef()
    {
        return pvData;
    }

    //
    // getting the associated View Point
    //    
    public SMPvViewPnt getPvViewPnt()
    {
        return pvp;
    }
    //
    // getting the sibling menu
    //
    public JPopupMenu getSiblingMenu()
    {
        return siblingPopup;
    }


    /**
     * Counts nodes in this subtree with a blue condition. Every child is searched with true, so
     * the view point trees and menus of descendants are added. With false, only this node's own
     * view point trees and menu are skipped.
     */
    public int hasAlternateViewBlueCondition(boolean lookNtrees)
    {
        int test = 0;
        int i    = 0;
        SMPvViewPnt viewp = null;
        SMPvData pvd;
        SMPvNode statNode = this;
        SMPvNode node;
        
        pvd = pvData;
        if (pvd.hasBlueCondition() ||
            pvd.hasDecendantBlueCondition()){
            test++;
        }
        for (node = statNode.getFirstChild();
            node != null;
            node = node.brother) {
            test += node.hasAlternateViewBlueCondition(true);
        }

        if (lookNtrees) {
            // The loop assumes viewp holds at least view_num entries.
            if (pvd.view_num != 0) {
                // if needed, check other viewpoint trees
                while (i < pvd.view_num) {
                    // get the viewpoint
                    viewp = (SMPvViewPnt)pvd.viewp.elementAt(i);
                    // check if views have a tree
                    if (viewp.ntree == null) {
                        // A missing tree is built and cached in the view point, so later walks and
                        // createPvViewPnt reuse it.
                        viewp.ntree = viewp.pvData.SMPvViewPntBuildTree( 
                            null, 
                            viewp, 
                            null);
                    }                
                    if (viewp.ntree != null) {
                        // this tree exists, check
                        test += viewp.ntree.hasAlternateViewBlueCondition(false);
                    }
                    i++;
                }
            }
            //
            // check if the current viewpoint has a menu.
            //
            if (pvd.has_menu) {
                // this means that a menu exist, if this is a 
                // choice node, no chancing the menu conditions
                if (pvd.walkMenuConditions() == 4) {
                     test++;
                }
            }
        }
        return (test);
    }

    //
    // hasAlternateViewRedCondition checks the condition of a view point 
    // state node and collects all of the button menu states.  
    // 
    // *IMPORTANT* 
    //  because the checking is down the tree, there is an argument to look
    //  for alternate view points or other state trees.
    //
    //
    // the return value is the number of potential other Views that could 
    // be active or have at least simular level.
    //
    //
    //
    //     boolean lookNtrees - for looking throught the other trees as well....
    //
    //

    public int hasAlternateViewRedCondition(boolean lookNtrees)
    {
        int test = 0;
        int i    = 0;
        SMPvViewPnt viewp = null;
        SMPvData pvd;
        SMPvNode statNode = this;
        SMPvNode node;

        pvd = pvData;
        if (pvd.hasRedCondition() ||
            pvd.hasDecendantRedCondition()){
             test++;
        }
                      
        for (node = statNode.getFirstChild();
            node != null;
            node = node.brother) {
            test += node.hasAlternateViewRedCondition(true);
        }

        // need to check the other state trees and sub menu trees.            
        if (lookNtrees) {
             if (pvd.view_num != 0)   {
                 // if needed, check other view point trees
                 while (i < pvd.view_num) {
                     // get the viewpoint
                     viewp = (SMPvViewPnt)pvd.viewp.elementAt(i);
                     // check if views have a tree
                     if (viewp.ntree == null) {
                         viewp.ntree = viewp.pvData.SMPvViewPntBuildTree( 
                             null, 
                             viewp, 
                             null);
                     }                
                     if (viewp.ntree != null) {
                         // this tree exists, check
                         test += viewp.ntree.hasAlternateViewRedCondition(false);
                     }
                     //increment the tree number.
                     i++;
                 }
             }
             //
             // check if the current viewpoint has a menu.
             //

             if (pvd.has_menu) {
                 // this means that a menu exist, if this is a 
                 // choice node, no chancing the menu conditions
                 if (pvd.walkMenuConditions() == 2) {
                     test++;
                 }
             }
        }         
        return (test);
    }

    //---------------------------------------------
    //
    // Check if there is an alternative Yellow condition
    //
    //---------------------------------------------           
    public int hasAlternateViewYellowCondition(boolean lookNtrees)
    {
        int test = 0;
        int i    = 0;
        SMPvViewPnt viewp = null;
        SMPvData pvd;
        SMPvNode statNode = this;
        SMPvNode node;

        pvd = pvData;
        if (pvd.hasYellowCondition() ||
            pvd.hasDecendantYellowCondition()){
             test++;
        }
                      
        for (node = statNode.getFirstChild();
            node != null;
            node = node.brother) {
            test += node.hasAlternateViewYellowCondition(true);
        }

        // need to check the other state trees and sub menu trees.  
        
        if (lookNtrees) {
             if (pvd.view_num != 0)   {
                 // if needed, check other view point trees
                 while (i < pvd.view_num) {
                     // get the viewpoint
                     viewp = (SMPvViewPnt)pvd.viewp.elementAt(i);
                     // check if views have a tree
                     if (viewp.ntree == null) {
                         viewp.ntree = viewp.pvData.SMPvViewPntBuildTree( 
                             null, 
                             viewp, 
                             null);
                     }                
                     if (viewp.ntree != null) {
                         // this tree exists, check
                         test += viewp.ntree.hasAlternateViewYellowCondition(false);
                     }
                     //increment the tree number.
                     i++;
                 }
             }
             //
             // check if the current viewpoint has a menu.
             //
             if (pvd.has_menu) {
                 // this means that a menu exist, if this is a 
                 // choice node, no chancing the menu conditions
                 if (pvd.walkMenuConditions() == 3) {
                     test++;
                 }
             }
        }
        return (test);
    }
    //---------------------------------------------
    //
    // check if there is a menu already added
    // menu will be added to node to search for references.
    //
    //---------------------------------------------
    public boolean hasMenuAdded()
    {
        if (siblingPopup == null) {
            return false;
        }
        return true;
    }

    //---------------------------------------------
    //
    // append a child at the end of the child list.
    //
    //---------------------------------------------
    public void insertChild (SMPvNode node)
    {
         // Appends in constant time through last_child. The node's old brother and old parent are
         // not cleared, so it must not still be in another child list.
         if (first_child == null) {    
             last_child = node;
             first_child = node;
         }
         else  {
             last_child.brother = node;
             last_child = node;
         }
         node.parent = this;
    }
    //
    // print the node names of this subtree
    //
    public void printTree()
    {
        SMPvNode child;
        // pvData must be set on every node in the subtree.
        System.out.println("NodeName : " + pvData.getNodeName());
        
        for(child = first_child;
            child != null;
            child = child.brother) {
            child.printTree();
        }
    }
    //---------------------------------------------
    //
    // remove just a single child link
    // child reference is still usable
    //
    //---------------------------------------------
    public void removePvNodeChild(SMPvNode child) {
        // Finds the child with equals. If it is not a child of this node, nothing changes.
        SMPvNode prev = null, node=null;
        for (node = first_child, prev=null;
             node != null && !(node.equals(child));
             prev = node, node=node.brother);
        if (node == null) {
            return;
        }
        //
        // remove the first child 
        //
        if (first_child.equals(node)) {
            // When the only child is removed, first_child becomes its brother (null) and
            // last_child becomes prev (null), leaving an empty list.
            first_child = node.brother;
        }
        
        //
        // remove the last child
        //
        if (last_child.equals(node)) {
            last_child = prev;
        }
        //
        // find the node and then take it out
        //
        if (prev != null) {
            prev.brother = node.brother;
        }
        // node.brother is kept, so a caller walking the list can still step past the removed node.
        node.parent = null;
    }


    //---------------------------------------------
    //
    // setting the PDI object list
    //
    //---------------------------------------------

    public void setComps(Vector comps) {
        this.comps = comps;
    }


    //---------------------------------------------
    //
    // setting the image panel (created above)
    //
    //---------------------------------------------
    public void setImagePanel(SMPvImagePanelActive img) 
    {
        imgW = img;
    }
       
    //---------------------------------------------
    //
    // setting the image associated with this node
    //
    //---------------------------------------------
    public void setNodeImage(Object img)
    {
         imgData = img;
     }
    //---------------------------------------------
    //
    // setting the parent to be the passed in parameter
    //
    //---------------------------------------------
    public void setParent(SMPvNode node)
    {
         parent = node;
    }
    //---------------------------------------------
    //
    // setting the associated view point
    //
    //---------------------------------------------
    public void setPvViewPnt(SMPvViewPnt viewp)
    {
         pvp = viewp;
    }

    //
    // setting the sibling menu
    public void setSiblingMenu(JPopupMenu mn)
    {
        siblingPopup = mn;
    }
}
