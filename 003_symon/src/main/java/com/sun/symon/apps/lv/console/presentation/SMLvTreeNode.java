/*
 * A Swing tree node that displays the wrapped node's name and keeps a link back to it; the string
 * constructor leaves that link null.
 */
package com.sun.symon.apps.lv.console.presentation;

import javax.swing.tree.DefaultMutableTreeNode;

// Tree node structure
public class SMLvTreeNode extends DefaultMutableTreeNode {
    SMLvNode lvNode;

    public SMLvTreeNode(SMLvNode lvData) {
        super(lvData.getNodeName());
        lvNode = lvData;
    }

    public SMLvTreeNode(String name) {
        super(name);
        lvNode = null;
    }

    public SMLvNode getNode() {
        return lvNode;
    }
}
