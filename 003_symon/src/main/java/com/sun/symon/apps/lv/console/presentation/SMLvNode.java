package com.sun.symon.apps.lv.console.presentation;

import java.util.StringTokenizer;
import java.util.Vector;

// Main node structure which is the controlling entity in the whole console
public class SMLvNode {

    /**
     * moName is set only by the url constructor, so getManagedObjectName returns null for nodes
     * built by the no-argument constructor.
     */
    String moName;
    String url;
    String pvParent;

    // we use a full n-ary tree structure
    SMLvNode parent;
    SMLvNode first_child;
    SMLvNode last_child;
    SMLvNode brother;
    SMLvNode prev;

    String nodeName;
    String path;

    /**
     * Created in both constructors. getCompInfoDB reports an empty list as null rather than as an
     * empty vector.
     */
    Vector compInfoDB;

    int[] state_count;
    int[] child_state_count;
    int red_cnt, yellow_cnt, blue_cnt;
    int red_child_cnt, yellow_child_cnt, blue_child_cnt;
    // 0 = none, 1 = red, 2 = yellow, 3 = blue
    int state;

    String[] link_to;
    String instance;

    SMLvTreeNode treeNode;

    boolean expandFlag;
    boolean has_menu;
    boolean pv_ancestor_alarm;
    boolean pvParentFlag;
    int flag;

    /**
     *  Initialize to empty
     */
    public SMLvNode() {
        url = null;
        pvParent = "";
        parent = null;
        first_child = last_child = brother = null;
        nodeName = "";
        path = "";
        compInfoDB = new Vector();

        state_count = new int[3];
        child_state_count = new int[3];
        red_cnt = yellow_cnt = blue_cnt = 0;
        red_child_cnt = yellow_child_cnt = blue_child_cnt = 0;
        state = 0;
        expandFlag = false;
    }

    /**
     * This constructor leaves nodeName null until setNodeName is called. findAlarmNode treats such
     * a node as no match, while searchNode and findNode need a name set first. url must not be
     * null.
     */
    public SMLvNode(String url) {
        this.url = new String(url);
        this.moName = new String(url);
        pvParent = "";
        parent = null;
        first_child = last_child = brother = null;
        path = "";
        instance = "";
        compInfoDB = new Vector();
    }

    /**
     *  Insert a node to the parent
     */
    public void insertChild(SMLvNode child) {
        // Appends at the tail so children keep insertion order, and last_child keeps the append
        // constant-time. Only the child's parent field is overwritten, so a child linked under
        // another parent must be removed there first.
        if (last_child == null)
            last_child = first_child = child;
        else {
            last_child.brother = child;
            last_child = child;
        }
        child.parent = this;
    }

    /**
     *  Search this node, its descendants and following siblings for a node
     *  whose name contains name.
     *  return the matching node or null if not found
     */
    public SMLvNode searchNodeOLD(String name) {
        SMLvNode p;

        // Substring match, so an empty name matches the first node visited. Unlike searchNode,
        // this also walks the following siblings through brother.
        if (nodeName.indexOf(name) != -1)
            return this;
        if ((first_child != null) && ((p = first_child.searchNodeOLD(name)) != null)) {
            return p;
        } else if (brother != null) {
            return (brother.searchNodeOLD(name));
        }
        return null;
    }

    /**
     *  Remove a child node from the parent
     *  return void
     *  @param node child to be removed from the parent
     */
    public void removeLvNodeChild(SMLvNode node) {
        SMLvNode iter;
        SMLvNode prev;

        if (node == null)
            return;

        // search through the list of nodes trying to find node
        for (iter = first_child, prev = null; iter != null; prev = iter, iter = iter.brother) {
            if (iter == node)
                break;
        }

        // if we didn't find node, just return
        if (iter == null)
            return;

        // remove node from list regardless where it was found in list of children
        if ((first_child != null) && (first_child == iter))
            first_child = iter.brother;
        // Removing the last child moves last_child back to prev. For a sole child, both ends
        // become null.
        if ((last_child != null) && (last_child == iter))
            last_child = prev;
        // prev is null only when node was the first child, which the first_child update already
        // covered.
        if (prev != null) {
            prev.brother = iter.brother;
            iter.brother = null;
        }

        // Cleared so the node can be inserted under another parent.
        node.parent = node.brother = null;
    }

    /**
     *  Build Hierachy from SMLvNode Tre to SMLvTreeNode Tree
     */
    public SMLvTreeNode SMLvBuildHierarchy(SMLvTreeNode parent_treeNode) {
        // Preorder build: each tree node is created and attached before its children, so the Swing
        // tree keeps sibling order.
        SMLvTreeNode treeNode = new SMLvTreeNode(this);
        SMLvTreeNode pTreeNode = null;

        // Kept so getTreeNode maps a model node to its Swing node.
        this.treeNode = treeNode;

        // A null parent yields a detached root, which is the node returned.
        if (parent_treeNode != null)
            parent_treeNode.add(treeNode);

        for (SMLvNode child = first_child; child != null; child = child.brother) {
            // pTreeNode is set on the first child and stays equal to this node's tree node, so
            // every child is attached here.
            if (child == first_child) {
                pTreeNode = treeNode;
                child.SMLvBuildHierarchy(pTreeNode);
            } else
                child.SMLvBuildHierarchy(pTreeNode);

        }

        return treeNode;
    }

    /**
     *  Find the node whose name or path matches an alarm instance
     */
    public static SMLvNode findAlarmNode(SMLvNode lvNode, String alarmInstance) {

        // Exact match on name or path, in preorder, and the first match wins. Only this subtree is
        // searched, not lvNode's siblings.
        if (lvNode == null || lvNode.getNodeName() == null)
            return null;
        if (lvNode.getNodeName().equals(alarmInstance) || lvNode.getPath().equals(alarmInstance)) {
            return lvNode;
        }

        SMLvNode child = lvNode.first_child;
        SMLvNode node = null;
        while (child != null) {
            if ((node = findAlarmNode(child, alarmInstance)) != null) {
                return node;
            }

            child = child.brother;
        }

        return null;
    }

    /**
     *  Search for a node
     *  return matched node
     */
    public static SMLvNode searchNode(SMLvNode lvNode, String findInstance) {

        // Substring match in preorder. lvNode and every visited name must be non-null.
        if (lvNode.getNodeName().indexOf(findInstance) != -1) {
            return lvNode;
        }

        SMLvNode child = lvNode.first_child;
        SMLvNode node = null;
        while (child != null) {
            if ((node = searchNode(child, findInstance)) != null) {
                return node;
            }

            child = child.brother;
        }

        return null;
    }

    public void setHasMenu(String tmp) {
        // Only the exact string "true" enables the menu, and tmp must not be null.
        if (tmp.equals("true"))
            has_menu = true;
        else
            has_menu = false;
    }

    public void setNodeInstance(String inst_in) {
        instance = new String(inst_in);
    }

    public void setLinkTo(String strng) {

        // Null, empty or the text "null" leaves any earlier link_to in place.
        if ((strng == null) || strng.equals("") || strng.equals("null"))
            return;

        // Splits on whitespace: "a b c" gives three entries. A blank-only string gives an empty
        // array, which setPath ignores.
        StringTokenizer key = new StringTokenizer(strng);
        link_to = new String[key.countTokens()];
        for (int i = 0; i < link_to.length; i++) {
            link_to[i] = key.nextToken();
        }
    }

    /**
     *  Find a node by name among this node and its ancestors
     */
    public SMLvNode findNode(String str) {

        SMLvNode node;

        // Exact name match on this node, then on each ancestor in turn, so the nearest one wins.
        if (this.getNodeName().equals(str))
            return this;

        node = this.getParentNode();
        if (node == null)
            return null;

        return node.findNode(str);
    }

    /**
     *  Set this node's path
     */
    public void setPath() {
        // Links replace the dotted path: link_to {"a", "b"} gives "LINK TO: a b".
        if (link_to != null && (link_to.length != 0)) {
            path = new String("LINK TO:");
            for (int i = 0; i < link_to.length; i++) {
                String old = path;
                path = old.concat(" " + link_to[i]);
            }
            return;
        }

        // The result is appended to the current path, so path must be empty beforehand and the
        // parent's path already set. Example: parent path "top" and name "cpu" give "top.cpu".
        if (this.getParentNode() == null)
            path = this.getNodeName();
        else {
            String old = path;
            path = old.concat(this.getParentNode().getPath() + "." + this.getNodeName());

        }
    }

    public void setState(int value) {
        state = value;
    }

    /**
     * Writes the same field as setState.
     */
    public void setAlarmState(int value) {
        state = value;
    }

    public int getAlarmState() {
        return state;
    }

    /**
     * Codes follow the state field: 1 red, 2 yellow, 3 blue. Code 0 and unknown codes are ignored.
     */
    public void incAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            incRedCnt();
            break;
        case 2:
            incYellowCnt();
            break;
        case 3:
            incBlueCnt();
            break;
        default:
            break;
        }
    }

    public void decAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            decRedCnt();
            break;
        case 2:
            decYellowCnt();
            break;
        case 3:
            decBlueCnt();
            break;
        default:
            break;
        }
    }

    /**
     *  Reads the count for an alarm type; the value is not returned
     */

    public void getAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            getRedCnt();
            break;
        case 2:
            getYellowCnt();
            break;
        case 3:
            getBlueCnt();
            break;
        default:
            break;
        }
    }

    public void incRedCnt() {
        red_cnt += 1;
    }

    public void incYellowCnt() {
        yellow_cnt += 1;
    }

    public void incBlueCnt() {
        blue_cnt += 1;
    }

    /**
     * Counts never drop below zero, and an unmatched decrement is ignored.
     */
    public void decRedCnt() {
        int count = getRedCnt();

        if (count <= 0)
            return;
        red_cnt -= 1;
    }

    public void decYellowCnt() {
        int count = getYellowCnt();

        if (count <= 0)
            return;
        yellow_cnt -= 1;
    }

    public void decBlueCnt() {
        int count = getBlueCnt();
        if (count <= 0)
            return;
        blue_cnt -= 1;
    }

    /**
     *  Generic method to increment and decrement these counts
     */
    public void incChildAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            incChildRedCnt();
            break;
        case 2:
            incChildYellowCnt();
            break;
        case 3:
            incChildBlueCnt();
            break;
        default:
            break;
        }
    }

    public void decChildAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            decChildRedCnt();
            break;
        case 2:
            decChildYellowCnt();
            break;
        case 3:
            decChildBlueCnt();
            break;
        default:
            break;
        }
    }

    public void getChildAlarmCounts(int alarmType) {

        switch (alarmType) {
        case 1:
            getChildRedCnt();
            break;
        case 2:
            getChildYellowCnt();
            break;
        case 3:
            getChildBlueCnt();
            break;
        default:
            break;
        }
    }

    /**
     *  Get the count of Red Alarms for this node
     */
    public int getRedCnt() {
        return red_cnt;
    }

    /**
     *  Get the count of Yellow Alarms for this node
     */
    public int getYellowCnt() {
        return yellow_cnt;
    }

    /**
     *  Get the count of Blue Alarms for this node
     */
    public int getBlueCnt() {
        return blue_cnt;
    }

    /**
     *  Increment the count of Red Alarms for this nodes Child
     */
    public void incChildRedCnt() {
        red_child_cnt += 1;
    }

    /**
     *  Increment the count of Yellow Alarms for this nodes Child
     */
    public void incChildYellowCnt() {
        yellow_child_cnt += 1;
    }

    /**
     *  Increment the count of Blue Alarms for this nodes Child
     */
    public void incChildBlueCnt() {
        blue_child_cnt += 1;
    }

    /**
     *  Decrement the count of Red Alarms for this nodes Child
     */
    public void decChildRedCnt() {
        int count = getChildRedCnt();

        if (count <= 0)
            return;
        red_child_cnt -= 1;
    }

    /**
     *  Decrement the count of Yellow Alarms for this nodes Child
     */
    public void decChildYellowCnt() {
        int count = getChildYellowCnt();
        if (count <= 0)
            return;
        yellow_child_cnt -= 1;
    }

    /**
     *  Decrement the count of Blue Alarms for this nodes Child
     */
    public void decChildBlueCnt() {
        int count = getChildBlueCnt();
        if (count <= 0)
            return;
        blue_child_cnt -= 1;
    }

    /**
     *  Get the count of Red Alarms for this nodes Child
     */
    public int getChildRedCnt() {
        return red_child_cnt;
    }

    /**
     *  Get the count of Yellow Alarms for this nodes Child
     */
    public int getChildYellowCnt() {
        return yellow_child_cnt;
    }

    /**
     *  Get the count of Blue Alarms for this nodes Child
     */
    public int getChildBlueCnt() {
        return blue_child_cnt;
    }

    /**
     * Adds count to this node's child red count and to that of every ancestor. A negative count is
     * applied here with no floor at zero.
     */
    public void propogateRedCnt(int count) {

        red_child_cnt += count;
        if (this.getParentNode() == null)
            return;
        this.getParentNode().propogateRedCnt(count);
    }

    public void propogateYellowCnt(int count) {

        yellow_child_cnt += count;
        if (this.getParentNode() == null)
            return;
        this.getParentNode().propogateYellowCnt(count);
    }

    public void propogateBlueCnt(int count) {

        blue_child_cnt += count;
        if (this.getParentNode() == null)
            return;
        this.getParentNode().propogateBlueCnt(count);
    }

    /**
     *  Propagate alarm changes up the tree
     */
    public void propagateUp(int oldNodeState, int newNodeState) {

        // Moves one child's contribution from oldNodeState to newNodeState and recomputes this
        // node's state, with red over yellow over blue over none. It then passes its own change to
        // the parent. Example: a child going from 0 to 1 raises red_child_cnt and makes this node
        // red.
        int myOldState = 0;
        int myNewState = 0;

        // The decrement comes before the increment, so equal states cancel out. State 0 is ignored
        // by both.
        this.decChildAlarmCounts(oldNodeState);
        this.incChildAlarmCounts(newNodeState);

        myOldState = this.state;

        if ((this.getChildRedCnt() > 0) || (this.getRedCnt() > 0))
            myNewState = 1;
        else if ((this.getChildYellowCnt() > 0) || (this.getYellowCnt() > 0))
            myNewState = 2;
        else if ((this.getChildBlueCnt() > 0) || (this.getBlueCnt() > 0))
            myNewState = 3;
        else
            myNewState = 0;
        this.state = myNewState;

        // The parent is told even when this node's state did not change; its dec and inc then
        // cancel.
        if (this.getParentNode() != null) {
            this.getParentNode().propagateUp(myOldState, myNewState);
        }
        return;

    }

    /**
     * Prints in preorder, one line per node, with no indentation.
     */
    public void printTree() {
        SMLvNode node = first_child;

        System.out.println("NodeName:" + nodeName);
        while (node != null) {
            node.printTree();
            node = node.brother;
        }
    }

    public void printFullTree() {
        SMLvNode node = first_child;

        // Only the root uses this format, because descendants are printed by printTree.
        System.out.println("NodeName : " + nodeName);
        while (node != null) {
            node.printTree();
            node = node.brother;
        }
    }

    public String getPath() {
        return path;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String in_str) {
        // Null, empty and the text "null" all become "", so getNodeName is non-null afterwards.
        if ((in_str == null) || in_str.equals("") || in_str.equals("null"))
            nodeName = new String("");
        else
            nodeName = new String(in_str);
    }

    public void setPvParent(String in_str) {
        if ((in_str != null) && !in_str.equals("") && !in_str.equals("null"))
            pvParent = new String(in_str);
        else
            pvParent = new String("");
    }

    public String getPvParent() {
        return pvParent;
    }

    public String getNodeInstance() {
        return instance;
    }

    /**
     * Returns the text between the parentheses: "cpu(0)" gives "0". Any failure, including null
     * input or a missing parenthesis, gives "".
     */
    public static String getInst(String in_str) {
        String str = "";

        try {
            str = in_str.substring(in_str.indexOf('(') + 1, in_str.indexOf(')'));
        } catch (Exception e) {
            return "";
        }
        return str;
    }

    /**
     * Returns the text before '(': "cpu(0)" gives "cpu". With no '(' the input is returned
     * unchanged, and null input is not caught.
     */
    public static String getName(String in_str) {
        String str = "";

        try {
            str = in_str.substring(0, in_str.indexOf('('));
        } catch (StringIndexOutOfBoundsException e) {
            return in_str;
        }
        return str;
    }

    public void setNodeExpandFlag(boolean bvalue) {
        expandFlag = bvalue;
    }

    public boolean getNodeExpandFlag() {
        return expandFlag;
    }

    public SMLvNode getParentNode() {
        return parent;
    }

    public SMLvTreeNode getTreeNode() {
        return treeNode;
    }

    public Vector getCompInfoDB() {
        // Callers must test for null rather than size.
        if (compInfoDB.size() == 0)
            return null;
        return compInfoDB;
    }

    public void resetCompInfoDB() {
        if (compInfoDB != null)
            compInfoDB.removeAllElements();
    }

    public SMLvNode getBrother() {
        return brother;
    }

    public SMLvNode getFirstChild() {
        return first_child;
    }

    public String getManagedObjectName() {
        return moName;
    }
}
