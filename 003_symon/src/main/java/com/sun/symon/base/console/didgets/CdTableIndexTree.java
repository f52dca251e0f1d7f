package com.sun.symon.base.console.didgets;

import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxSelectPanel;
import com.sun.symon.base.console.awx.AwxTreeBranch;
import com.sun.symon.base.console.awx.AwxTreeNodeInfo;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * CdTableIndexTree is a tree component that is used to display
 * table index possibilities.
 */
public class CdTableIndexTree extends AwxTreeBranch {

    public void activate() {
        super.activate();
    }

    /**
     * Adds a new child component to this tree node.
     *
     * @param comp the new component to add, must be an AwxSelectPanel
     */
     
    public boolean addChildComponent(AwxComponent comp) {
        // The cast only serves to reject components that are not AwxSelectPanel; such components
        // are logged through the ClassCastException branch.
        try {
            AwxSelectPanel selectPanel = (AwxSelectPanel)comp;
            AwxTreeNodeInfo nodeInfo = new AwxTreeNodeInfo(comp);
            // The node is created with allowsChildren false, so every added component becomes a
            // leaf under MyNode.
            MyNode.add(new DefaultMutableTreeNode(nodeInfo, false));
            return true;
        }
        catch (ClassCastException e) {
            StringBuffer errorMessage = new StringBuffer("[");
            // The component is cast to XObjectBase only to build the log message.
            errorMessage.append(((XObjectBase)comp).fullName());
            errorMessage.append("] Invalid tree branch/leaf addition ");
            errorMessage.append("in ");
            errorMessage.append(((XObjectBase)this).fullName());
            UcDDL.logErrorMessage(errorMessage.toString());
            return false;
        } catch (Exception e) {
            StringBuffer errorMessage = new StringBuffer("[");
            errorMessage.append(((XObjectBase)this).fullName());
            errorMessage.append("] Error adding child component - ");
            errorMessage.append(e);
            UcDDL.logErrorMessage(errorMessage.toString());
            return false;
        }
    }

    /**
     * Cleans up any resources opened during activation.
     */
    public void destruct() {
        super.destruct();
    }

    /**
     * Called after all activation is complete; nothing to do here.
     */
    public void postActivate() {

    }

    /**
     * Removes the given child component from this tree node.
     *@param awxComp the component to remove
     */
     
    public void removeChildComponent(AwxComponent awxComp) {

    }
}
