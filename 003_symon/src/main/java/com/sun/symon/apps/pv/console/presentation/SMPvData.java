/*
 * Each SMPvData entry is one node in a tree. The tree is linked through first_child, last_child,
 * brother and parent. Each entry keeps its viewpoint objects and a doubly linked list of the
 * SMPvNode display nodes built from it. Red, yellow and blue alarm counts are kept per entry;
 * every change is pushed up the parent chain into the ancestors' child counts, and the affected
 * display panels are recoloured. SMPvViewPntBuildTree walks this data tree for one viewpoint and
 * creates display nodes only where a file key built from machine, platform and dotted image names
 * exists. Machine and platform are inherited from the nearest ancestor that sets them. Deletion
 * first drains the counts so that ancestor totals stay consistent, and only then unlinks the
 * entry.
 */
package com.sun.symon.apps.pv.console.presentation;

import com.sun.symon.apps.pv.console.tool.SMPvLocFileLoader;
import com.sun.symon.base.utility.UcStreamReader;

import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMPvData {

    /**
     * Set only by the String constructor and returned by getManagedObjectName.
     */
    String moName;
    String url;

// this will be the holder for all the viewpoint info.
    SMPvNode	first_pvn;
    /**
     * first_pvn and last_pvn are the head and tail of a list of display nodes linked by next/prev;
     * addPvNode appends one for each display node built from this entry.
     */
    SMPvNode 	last_pvn;
    /**
     * Token count from setPvViewPnt; getPvViewPnt checks indexes against this value, not against
     * viewp.size().
     */
    int		view_num;
    /**
     * Vector of SMPvViewPnt; stays null until setPvViewPnt receives a non-empty string.
     */
    Vector	viewp;

// below are used when this data is a menu node. 
// below pointers are used to link SMPvData.
    SMPvData   	first_child;
    /**
     * first_child and last_child bound a singly linked child list chained through brother;
     * insertChild appends at the tail.
     */
    SMPvData	last_child;
    SMPvData	brother;
    SMPvData	prev;
    /**
     * Null on the root, which ends every upward walk (getRoot, findNode, getMachine, propagate*).
     */
    SMPvData	parent;

    /**
     * This entry's own alarm counts; the dec* methods never take them below zero.
     */
    int 	red_cnt, yellow_cnt, blue_cnt;
    /**
     * Sums of all descendants' own counts, kept up to date by the propagate* methods.
     */
    int		red_child_cnt, yellow_child_cnt, blue_child_cnt;

// below used to traverse through nodes.
    String	path;

    /**
     * Compared by pdistrExists with the component strings of the parent display node.
     */
    String      pdistr;
    String	imageName;
    String	nodeName;
    String	machine;
    String	platform;
    String	pvParent;
    /**
     * Whitespace-separated names or dotted paths; walkMenuConditions resolves each one from the
     * root.
     */
    String	link_to[];
    /**
     * True only for the exact string "true". It makes updateNodeImage use viewpoint conditions and
     * lets getAllViewPntConditions include the menu walk.
     */
    boolean	has_menu;
    /**
     * The hasDecendant* checks count a child's own alarm only when that child's flag is true.
     */
    boolean 	pv_ancestor_alarm;
    boolean	pvParentFlag;
    int		flag;

    Vector	comps;
    /**
     * Created by both constructors; getCompInfoDB still reports an empty vector as null.
     */
    Vector	compInfoDB;
    String	instance;

    // constructor.
    public SMPvData() { 
	// moName, imageName, pdistr and instance stay null; machine and platform stay null so that
	// their getters fall back to the parent.
	url			= null;
	viewp			= null;
	pvParent		= "";
	parent 	  		= null;
	first_child   		= null;
	last_child    		= null;
	brother      		= null;
	view_num      		= 0;
	nodeName	 	= "";
	path			= "";
	compInfoDB		= new Vector();
	pv_ancestor_alarm	= false;
	has_menu		= false;
	machine			= null;
	platform		= null;
    }

    public SMPvData(String str) { 
	// new String(str) throws NullPointerException on a null str. nodeName stays null until
	// setNodeName is called, and findAlarmNode treats a null name as no match.
	url           		= new String(str);
	moName		  	= new String(str);
	viewp                   = null;
 	pvParent		= "";
	parent			= null;
	first_child		= null;
	last_child		= null;
	brother			= null;
	view_num		= 0;
	path			= "";
	instance		= "";
	compInfoDB		= new Vector();
	pv_ancestor_alarm	= false;
	has_menu		= false;
    }
    /**
     * Reads the whole file through UcStreamReader.gobble; any exception, such as a missing file,
     * yields null.
     */
    public byte[] SMPvGetByteImage(String file_name) {

        try {
                return (new UcStreamReader()).gobble(new FileInputStream(file_name));
        }
        catch (Exception e){
		return null;
        }
    }

    /**
     * Returns true for every argument.
     */
    public boolean SMPvImageExists(String url_str) {

        return true;
    }

    /**
     * Builds display nodes for one viewpoint and returns the node created here, the unchanged
     * parent, or null. second is the dotted image-name prefix of the enclosing created nodes. For
     * example, machine "m", platform "p", image "cpu" and viewpoint "front" give the key
     * "m/p/cpu.front"; a child with image "fan" then receives second "cpu" and looks up
     * "m/p/cpu.fan.front".
     */
    public SMPvNode SMPvViewPntBuildTree(SMPvNode parent, SMPvViewPnt vp, String second) {

        String new_url = null;
	String new_name = null;
	SMPvNode	new_pvn = null;
	SMPvData	pvd = null;
	String dummy_exist_string = "";
	String dummy_new_url_string = "";

        // An image name that is null, empty or the literal "null" skips the whole subtree.
        if ((getImageName() == null) || getImageName().equals("") || getImageName().equals("null")) {
                return null;
        }
	// A "-" entry creates no node; its children get the same parent and prefix, so the menu level
	// adds nothing to their names.
	if (getImageName().equals("-")) { // when node is menu bar node
        	new_pvn 	= parent;
                for(SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
			tmpd.SMPvViewPntBuildTree(new_pvn, vp, second);
                }
                return new_pvn;
        }

	// Below a created node, the entry's pdistr must appear in the parent's components; at the top
	// level, where second is null, no such check is made.
	if (second != null) {
		if ((parent != null) && !pdistrExists(parent))
			return null;
	}

	if (second == null) {
		new_url = dummy_exist_string.concat(getMachine() + "/"
			+ getPlatform() + "/"
                        + getImageName()
                        + "." + vp.getVpStr());
	} else {
		new_url = dummy_exist_string.concat(getMachine() + "/"
			+ getPlatform() + "/"
                        + second
			+ "." + getImageName() + "." + vp.getVpStr());
	}

        // If the key has no file, the children are not visited and the caller's parent is returned
        // as is.
        if (!vp.getBeanReference().fileExists(new_url))
                return parent;

	pvd           		= this;
        // The components come from the key plus ".loc"; the children's pdistrExists checks search
        // them.
        new_pvn       		= new SMPvNode();
	new_pvn.parent 		= parent;

	// add .loc to new_url
	new_pvn.setComps(vp.getBeanReference().getComponentLocations(
					new_url.toString().concat(".loc")));
        new_pvn.setPvViewPnt(vp);
        addPvNode(new_pvn);
	new_pvn.pvData = pvd;

        // A top-level call with a null parent produces a root display node that is not linked
        // under anything.
        if (parent != null) {
		parent.insertChild(new_pvn);
	}

        // The prefix grows by one dotted name per created level, e.g. "cpu" and then "cpu.fan".
        if (second == null) {
		new_name = new String(getImageName());
	} else {
		new_name = dummy_new_url_string.concat(second).concat(".").concat(getImageName());
	}

        // The children's return values are ignored; they link themselves under new_pvn.
        for(SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		tmpd.SMPvViewPntBuildTree(new_pvn, vp, new_name);
        }
        return new_pvn;
    }

    /**
     * Appends pvn at the tail, setting its prev and the old tail's next, and points pvn back at
     * this entry.
     */
    public void addPvNode(SMPvNode pvn) {

        if (first_pvn == null) {
                last_pvn = pvn;
                first_pvn = pvn;
        } else {
		pvn.prev = last_pvn;
                last_pvn.next = pvn;
                last_pvn = pvn;
        }

	pvn.pvData = this;
    }

    /**
     * Stops at zero, so the count never goes negative. The entry must have a parent, because
     * getNodeParent() is used without a check.
     */
    public void decBlueCnt () {


	if (getBlueCnt() <= 0) return;
	blue_cnt--;
	getNodeParent().propagateBlueCnt(-1);
	updateNodeImage();
    }

    public void decRedCnt () {


	if (getRedCnt() <= 0) return;
	red_cnt--;
	getNodeParent().propagateRedCnt(-1);
	updateNodeImage();
    }

    public void decYellowCnt () {


	if (getYellowCnt() <= 0) return;
	yellow_cnt--;
	getNodeParent().propagateYellowCnt(-1);
	updateNodeImage();
    }

    /**
     * Each count is drained one step at a time so that every step sends -1 up the tree. For
     * example, red_cnt 2 means two decRedCnt calls, and each ancestor's red_child_cnt drops by 2.
     * The viewpoints and display nodes are deleted next, and the entry is unlinked last, which
     * requires a parent.
     */
    public void deletePvData () {
	SMPvNode	tmpn;

	while (getRedCnt() > 0) {
	    decRedCnt();
	}
	while (getYellowCnt() > 0) {
	    decYellowCnt();
	}
	while (getBlueCnt() > 0) {
	    decBlueCnt();
	}

	for (int i=0;i<getViewNum();i++ ) {
	    getPvViewPnt(i).deletePvViewPnt();
	}
	for (tmpn = first_pvn;tmpn != null; tmpn = tmpn.next)
	    tmpn.deletePvNode();

	getNodeParent().removePvDataChild(this);
    }

    /**
     * Deletes the subtree children first. The next brother is saved before each recursive call
     * because deletePvData unlinks the child and clears its brother.
     */
    public void deletePvDataTree() {
	SMPvData tmpd, nextd;

	for (tmpd = first_child; tmpd != null; tmpd = nextd) {
	    nextd = tmpd.brother;
	    tmpd.deletePvDataTree();
	}

	deletePvData();
    }

    /**
     * Depth-first pre-order search. An entry matches when its node name or its full dotted path
     * equals vp_str, and the first match is returned. startingNd is reused to hold the result.
     */
    public static SMPvData findAlarmNode(SMPvData startingNd, String vp_str) {
	SMPvData	tmpnd;

	if (startingNd == null || startingNd.getNodeName() == null)
	    return null;
	    
	if (startingNd.getNodeName().equals(vp_str) ||
	    startingNd.getPath().equals(vp_str)) {
		return startingNd;
	}

	for (tmpnd = startingNd.first_child; tmpnd != null; tmpnd = tmpnd.brother) {
	    if ((startingNd = findAlarmNode(tmpnd, vp_str)) != null) {
		return startingNd;
	    }
	}
	return null;
   } 

   /**
    * Searches upward from this entry to the root, comparing node names only; descendants are never
    * examined.
    */
   public SMPvData findNode(String node_path) {
       if(getNodeName().equals(node_path)) {
	   return this;
       }
       if (getNodeParent() == null) {
	   return null;
       } else {
	   return getNodeParent().findNode(node_path);
       }
   }

   // conditions: 2 = red, 3 = yellow, 4 = blue
   public int getAllViewPntConditions() {
        // A red (2) or yellow (3) viewpoint returns as soon as it is met, so the order decides:
        // conditions [4,3,2] return 3. Blue (4) is only remembered. The menu result replaces x
        // unless it is 1, which means nothing was found; 0 means no alarm at all.
        int x = 0;
        int cond;

	for (int i=0; viewp!=null && i < viewp.size(); i++) {
	    cond = ((SMPvViewPnt)viewp.elementAt(i)).getViewPntCondition();
	    if (cond == 2)
		return 2;
	    if (cond == 3)
		return 3;
	    if (cond == 4)
		x = 4;
	}

	if (has_menu) {
	    // walkMenuConditions yields 1 when nothing was found
	    cond = walkMenuConditions();
	    if (cond != 1)
		return cond;
	}

        return x;
    }

    public Vector getAllViewPnts() {
	return viewp;
    }

    public int getBlueCnt() {
        return blue_cnt;
    }

    public SMPvData getBrother() {
	return brother;
    }

    /**
     * An empty vector is reported as null.
     */
    public Vector getCompInfoDB() {
	if (compInfoDB.size() == 0) return null;
	else return compInfoDB;
    }

    public static Vector getComponentLocations(String loc_file) {
	SMPvLocFileLoader loader = new SMPvLocFileLoader(loc_file);

        return loader.getLocations();
    }

    public Vector getComps() {
	return comps;
    }

    public SMPvData getFirstChild() {
	return first_child;
    }

    public SMPvNode getFirstPvn() {
	return first_pvn;
    }

    public boolean getHasMenu() {
	return has_menu;
    }

    public String getImageName () {
	return imageName;
    }

   /**
    * Returns the text from '(' inclusive to ')' exclusive, e.g. "disk(c0)" gives "(c0". A missing
    * parenthesis, a ')' before '(' or a null string all give "".
    */
   public static String getInst(String str) {

        try {
                return(new String(str.substring(str.indexOf('('), str.indexOf(')'))));
        }
        catch (Exception e) {
                return(new String(""));
        }
    }

    public SMPvNode getLastPvn() {
	return last_pvn;
    }

    public String[] getLinks() {
	return link_to;
    }
    
    /**
     * Walks up to the first ancestor whose machine is set; the root returns its own value, which
     * may be null.
     */
    public String getMachine() {
	if (getNodeParent() != null && machine == null) {
	    return getNodeParent().getMachine();
	} else {
	    return machine;
	}
    }

    public String getManagedObjectName() {
	return moName;
    }

    /**
     * Returns the text before '(', e.g. "disk(c0)" gives "disk". Without '(', substring(0, -1)
     * throws and a copy of the whole string is returned. A null str is not caught.
     */
    public static String getName(String str) {

	int ind;

	try {
        	ind =  str.indexOf('(');
        	return (str.substring(0, ind));
	}
        catch (StringIndexOutOfBoundsException e) {
                return(new String(str));
        }
    }

    public String getNodeInstance() {
	return instance;
    }

    public String getNodeName () {
	return nodeName;
    }
    
    public SMPvData getNodeParent() {
	return parent;
    }
    /**
     * Same result as getNodeParent.
     */
    public SMPvData getParentNode() {
	return parent;
    }
    
    public String getPath() {
	return path;
    }

    public String getPdistr() {
        return pdistr;
    }

    public String getPlatform() {
	if (getNodeParent() != null && platform == null) {
	    return getNodeParent().getPlatform();
	} else {
	    return platform;
	}
    }

    public String getPvParent() {
        return pvParent;
    }

    /**
     * Returns null for an index outside 0..view_num-1 or when no viewpoints are set.
     */
    public SMPvViewPnt getPvViewPnt(int num) {

	SMPvViewPnt	pvview = null;

	if (num < 0 || num >= view_num)
	    return null;

	if(viewp == null)
	    return null;

	pvview = (SMPvViewPnt)viewp.elementAt(num);
	return pvview;
    }

    public int getRedCnt() {
        return red_cnt;
    }

    /**
     * Follows parent links until an entry without a parent is reached.
     */
    public SMPvData getRoot() {
	if (getNodeParent() == null) {
	    return this;
	} else {
	    return getNodeParent().getRoot();
	}
    }

    public int getViewNum() {
	return view_num;
    }

    /**
     * An out-of-range index gives "" instead of null.
     */
    public String getVpStr(int num) {
	SMPvViewPnt	pvview;

        if ((pvview = getPvViewPnt(num)) == null)
	    return "";

        return pvview.getVpStr();
    }
  
    public int getYellowCnt() {
        return yellow_cnt;
    }

    public boolean hasAncestorAlarm() {
	return pv_ancestor_alarm;
    }

    public boolean hasBlueCondition() {
        if (blue_cnt == 0)
		return false;
        return true;
    }

    /**
     * True when this entry or any descendant has a blue alarm, based on the propagated child
     * count.
     */
    public boolean hasBlueConditionOrChild() {
        if (blue_cnt == 0 && blue_child_cnt == 0)
                return false;
        return true;
    }

    /**
     * Only children whose name is null, empty or "-" are examined; a named child and its whole
     * subtree are skipped. A child counts when it has its own blue alarm and its ancestor-alarm
     * flag is set. The red and yellow versions below follow the same rule.
     */
    public boolean hasDecendantBlueCondition() {

	for(SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		if (tmpd.nodeName != null && !tmpd.nodeName.equals("") && 
                    !tmpd.nodeName.equals("-"))
                        continue;
		if (tmpd.hasBlueCondition() && tmpd.hasAncestorAlarm())
			return true;
		if (tmpd.first_child == null)
			continue;
		if (tmpd.hasDecendantBlueCondition())
			return true;
	}
        return false;
    }

    public boolean hasDecendantRedCondition() {

	for(SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		if (tmpd.nodeName != null && !tmpd.nodeName.equals("") && 
                    !tmpd.nodeName.equals("-"))
			continue;
		if (tmpd.hasRedCondition() && tmpd.hasAncestorAlarm())
			return true;
		if (tmpd.first_child == null)
			continue;
		if (tmpd.hasDecendantRedCondition())
			return true;
	}
        return false;
    }

    public boolean hasDecendantYellowCondition() {

	for(SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		if (tmpd.nodeName != null && !tmpd.nodeName.equals("") && 
                    !tmpd.nodeName.equals("-"))
			continue;
		if (tmpd.hasYellowCondition() && tmpd.hasAncestorAlarm())
			return true;
		if (tmpd.first_child == null)
			continue;
		if (tmpd.hasDecendantYellowCondition())
			return true;
	}
        return false;
    }

    public boolean hasRedCondition() {
        if (red_cnt == 0)
		return false;
        return true;
    }

    public boolean hasRedConditionOrChild() {
        if (red_cnt == 0 && red_child_cnt == 0)
                return false;
        return true;
    }

    public boolean hasYellowCondition() {
        if (yellow_cnt == 0)
		return false;
        return true;
    }

    public boolean hasYellowConditionOrChild() {

        if (yellow_cnt == 0 && yellow_child_cnt == 0)
                return false;
        return true;
    }

    /**
     * The count has no upper bound. As with the dec* methods, a parent must exist.
     */
    public void incBlueCnt () {

	blue_cnt++;
	getNodeParent().propagateBlueCnt(1);
        updateNodeImage();
    }

    public void incRedCnt () {

	red_cnt++;
	getNodeParent().propagateRedCnt(1);
        updateNodeImage();
    }

    public void incYellowCnt () {

	yellow_cnt++;
	getNodeParent().propagateYellowCnt(1);
        updateNodeImage();
    }

    /**
     * Appends at the tail and sets the child's parent. The child's own brother link is left as it
     * is.
     */
    public void insertChild( SMPvData child) {

	if(last_child == null) {
		last_child = child;
		first_child = child;
	} else {
		last_child.brother = child;
		last_child = child;
	}
	child.parent = this;
    }

    /**
     * The parameter hides the parent field, and the local flag hides the flag field. Returns false
     * for a null node, an empty pdistr or null components. Otherwise it searches linearly, and the
     * loop ending early means a match.
     */
    public boolean pdistrExists(SMPvNode parent) {
	int 		flag;
	SMPvPdiObj	pdi_obj;
        Vector		pdi_str_vec = null;

	if(parent == null)
	    return false;

	if(pdistr == null || pdistr.equals(""))
	    return false;

        if (parent != null)
                pdi_str_vec = parent.getComps();
 
        if (pdi_str_vec == null)
		return false;
 
        for (flag = 0; flag < pdi_str_vec.size(); flag++) {
                pdi_obj = (SMPvPdiObj) pdi_str_vec.elementAt(flag);
                if (getPdistr().equals(pdi_obj.getPdiStr()))
		    break;
	}
 
	if (flag == pdi_str_vec.size()) 
                return false;
 	else return true;
    }

    /**
     * The starting entry prints in a shorter format; its descendants print through printTree with
     * their pdistr.
     */
    public void printFullTree() {
	SMPvData	tmpd;

	System.out.println("NodeName : " + nodeName);
        for (tmpd = first_child; tmpd != null; tmpd = tmpd.brother)
                 tmpd.printTree();
    }

    public void printTree() {
	SMPvData tmpd;

	System.out.println("NodeName:" + nodeName + ":" + "  pdiStr:" + pdistr + ":");
        for (tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		 tmpd.printTree();
	}
    }

    /**
     * Adds propO at each ancestor. The root's count changes, but its image is not refreshed there
     * and the walk stops. For example, incBlueCnt on a grandchild raises the parent's
     * blue_child_cnt, which is then refreshed, and the root's blue_child_cnt.
     */
    public void propagateBlueCnt(int propO) {

	blue_child_cnt += propO;
        if (getNodeParent() == null) return;
	updateNodeImage();
	getNodeParent().propagateBlueCnt(propO);
    }

    public void propagateRedCnt(int propO) {

	red_child_cnt += propO;
        if (getNodeParent() == null) return;
	updateNodeImage();
	getNodeParent().propagateRedCnt(propO);
    }

    public void propagateYellowCnt(int propO) {

	yellow_child_cnt += propO;
        if (getNodeParent() == null) return;
	updateNodeImage();
	getNodeParent().propagateYellowCnt(propO);
    }

    /**
     * Finds the child and its predecessor pd, fixes first_child and last_child, and bridges the
     * gap. A child that is not in the list is ignored. Removing the only child leaves both ends
     * null.
     */
    public void removePvDataChild(SMPvData child) {
	SMPvData	tmpd,pd;
	
	if (child == null) return;

	pd = null;
	tmpd = first_child;

	while(tmpd != null && tmpd != child) {
	    pd 	= tmpd;
	    tmpd	= tmpd.brother;
	}

	if (tmpd == null)
	    return;

	if (first_child != null && first_child == tmpd) {
	    first_child = tmpd.brother;
	}
	if (last_child != null && last_child == tmpd) {
	    last_child = pd;
	}
	if (pd != null) {
	    pd.brother = tmpd.brother;
	    tmpd.brother = null;
	}
	child.parent	= null;
	child.brother	= null;
    }

    public void resetCompInfoDB() {
	if(compInfoDB != null)
	    compInfoDB.removeAllElements();
    }

    public void setComps(Vector x) {
	comps = x;
    }

    public void setFirstPvn(SMPvNode pvn) {
	first_pvn = pvn;
    }

    public void setHasMenu(String x) {
	if (x.equals("true")) {
	    has_menu = true;
	} else {
	    has_menu = false;
	}
    }

    public void setImageName (String x) {
	imageName = x;
    }

    public void setLastPvn(SMPvNode pvn) {
	last_pvn = pvn;
    }    

    /**
     * Null, "" or "null" leave the previous links unchanged; any other value replaces them with
     * its whitespace-separated tokens.
     */
    public void setLinkTo(String links_str) {

        if ((links_str == null) || links_str.equals("") || links_str.equals("null")) {
                return;
        }

        StringTokenizer tok = new StringTokenizer(links_str);
	link_to = null;
	link_to = new String[tok.countTokens()];
	for (int i=0;i<link_to.length;i++) {
	    link_to[i] = tok.nextToken();
	}
    }

    public void setMachine(String x) {
	machine = new String(x);
    }

    public void setNodeInstance(String x) {
	instance = new String(x);
    }

    /**
     * Null and the literal "null" are stored as "", which the hasDecendant* checks treat like "-".
     */
    public void setNodeName (String x) {
	if(x == null)
		nodeName = new String("");
        else if(x.equals("") || x.equals("null"))
		nodeName = new String("");
	else
		nodeName = new String(x);
    }

    /**
     * Appends to the current path, so the parent's path must be set first, and calling this again
     * appends a second time. For example, root "host" gives "host", and its child "cpu" gives
     * "host.cpu".
     */
    public void setPath() {
	if (getNodeParent() == null) {
	    path = getNodeName();
	} else {
	    path = path.concat(getNodeParent().getPath() + "." + getNodeName());
	}
    }

    public void setPdistr(String x) {
	pdistr = x;
    }

    public void setPlatform(String x) {
	platform = new String(x);
    }

    public void setPvParent(String x){

        if ((x == null) || x.equals("") || x.equals("null")) {
                pvParent = new String("");
        } else {
		pvParent = new String(x);
	}
    }

    /**
     * Null, "", "null" or an all-whitespace string changes nothing. Otherwise view_num becomes the
     * token count, e.g. "front rear" gives 2. Each token becomes a viewpoint linked to this entry
     * and to start_pane, and an existing vector is emptied and reused.
     */
    public void setPvViewPnt(String str, SMPvBean start_pane) {

        StringTokenizer tok;
        SMPvViewPnt     pvview;

        if ((str == null) || str.equals("") || str.equals("null")) {
                return;
        }

        tok = new StringTokenizer(str);
        
	if (!tok.hasMoreTokens())
	    return;

        setViewNum(tok.countTokens());

	if (viewp == null) {
	    viewp = new Vector();
	    for (int i=0;i<view_num;i++) {
	        pvview = new SMPvViewPnt(tok.nextToken(), this);
		pvview.setBeanReference(start_pane);
            	viewp.addElement(pvview);
            }
        } else {
	    viewp.removeAllElements();
	    for (int i=0;i<view_num;i++) {
	        pvview = new SMPvViewPnt(tok.nextToken(), this);
		pvview.setBeanReference(start_pane);
            	viewp.addElement(pvview);
            }
	}
    }

    public void setViewNum(int x) {
	view_num = x;
    }

    /**
     * Recolours every display node that has an image panel, in the priority red, yellow, blue,
     * normal.
     */
    public void updateNodeImage() {
	int 		has_multi_view = 0;
	int		tmp;
	SMPvNode	next;

	if ((view_num == 0) && (!has_menu)) 
		has_multi_view = 0;
	else
		has_multi_view = 1;

        for ( next = first_pvn;next != null;next = next.next) {

	    if (next.getImagePanel() == null)
		continue;

	    // A display node without a parent reflects only this entry's own counts.
	    if (next.getNodeParent() == null) {
		if(hasRedCondition()) {
			next.getImagePanel().setRedCondition();
		} else if (hasYellowCondition()) {
			next.getImagePanel().setYellowCondition();
		} else if(hasBlueCondition()) {
			next.getImagePanel().setBlueCondition();
		} else {
			next.getImagePanel().setNormalCondition();
		}
	    } else { 
		// With no viewpoints and no menu, the descendant checks decide as well as the entry's own
		// counts.
		if (has_multi_view == 0) {
			if ( !hasRedCondition() && !hasDecendantRedCondition()) {
				if ( !hasYellowCondition() && !hasDecendantYellowCondition() ) {
					if( !hasBlueCondition() && !hasDecendantBlueCondition() ) {
						next.getImagePanel().setNormalCondition();
					} else {
						next.getImagePanel().setBlueCondition();
					}
				} else {
					next.getImagePanel().setYellowCondition();
				}
			}  else {
				next.getImagePanel().setRedCondition();
			}
		} else {
                        // With viewpoints or a menu, the combined viewpoint condition also counts,
                        // but only when the node's alternate-view check returns 0. For example, no
                        // own alarm and tmp 3 with hasAlternateViewYellowCondition(false) equal to
                        // 0 shows yellow.
                        tmp = getAllViewPntConditions();
                                if ( !hasRedCondition() && !hasDecendantRedCondition()
				     && !(((tmp = getAllViewPntConditions()) == 2) && 
				     next.hasAlternateViewRedCondition(false)==0) ) {
                                        if ( !hasYellowCondition() && !hasDecendantYellowCondition()
					     && !((tmp == 3) && 
					     next.hasAlternateViewYellowCondition(false)==0) ) {
				                if( !hasBlueCondition() && !hasDecendantBlueCondition()
					             && !((tmp == 4) && 
				                     next.hasAlternateViewBlueCondition(false)==0) ) {
							next.getImagePanel().setNormalCondition();
						} else {
							next.getImagePanel().setBlueCondition();
						}
					} else {
						next.getImagePanel().setYellowCondition();
					}
				}  else {
					next.getImagePanel().setRedCondition();
				}
		             }
		}
     	}
    }

    /**
     * Returns 2 or 3 at the first red or yellow found, else 4 if any blue was seen, else 1.
     * Children named "-" are searched recursively; other children check their own viewpoints. The
     * link targets are checked last.
     */
    public int walkMenuConditions(){
        int		x = 1;
        int		cond;
       	SMPvData       	startingNd;
        SMPvData	sd;

	startingNd = null;

	for (SMPvData tmpd = first_child; tmpd != null; tmpd = tmpd.brother) {
		if (!tmpd.nodeName.equals("-")) {
			for (int i=0;i<tmpd.view_num;i++) {
				cond = tmpd.getPvViewPnt(i).getViewPntCondition();
				if (cond == 2)
					return 2;
				if (cond == 3)
					return 3;
				if (cond == 4)
					x = 4;
			}
			
		} else {
			cond = tmpd.walkMenuConditions();
			if (cond == 2)
				return 2;
			if (cond == 3)
				return 3;
			if (cond == 4)
				x = 4;
		}
        }

	for (int i=0;link_to != null && i<link_to.length;i++) {
	    // The root is looked up once, and only when there are links to resolve.
	    if (startingNd == null)
	        startingNd = getRoot();
            if ((sd = findAlarmNode(startingNd, link_to[i])) != null) {
		for (int j=0;j<sd.view_num;j++) {
		    cond = sd.getPvViewPnt(j).getViewPntCondition();
		    if (cond == 2)
		 	return 2;
		    if (cond == 3)
		 	return 3;
		    if (cond == 4)
		 	x = 4;
	        }
	    }
        }

        return x;
    }
}
