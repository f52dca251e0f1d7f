/*
 * Image panel tied to a tree node that reacts to the mouse. Entering posts the node's path to the
 * bean and starts a helper thread that waits one second and then posts component details if the
 * pointer is still inside. Leaving clears the path, the details and the thread reference. A click
 * on a drill-down panel opens the node's first view point, and a press on a menu panel shows a
 * popup of linked nodes stored on the node.
 */
package com.sun.symon.apps.pv.console.presentation;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class SMPvImagePanelActive extends SMPvImagePanel implements Runnable {
	SMPvNode nodeP;
	/**
	 * True while the pointer is over the panel; run checks it after its pause so details are not
	 * posted once the pointer has left.
	 */
	boolean postNow;
	Thread post = null;
	
public SMPvImagePanelActive(SMPvNode node, Image in) {
	super(in);
	nodeP = node;
}

public SMPvImagePanelActive(SMPvNode node, String in) {
	super(in);
	nodeP = node;
}

public SMPvImagePanelActive(SMPvNode node, String in, int cond) {
	super(in, cond);
	nodeP = node;
}

/**
 * Walks the node's children through getFirstChild and getBrother and looks up each link_to target
 * from the tree root, adding one item per target found. Only targets with a view point get an
 * action. The menu is stored only when at least one item was added, so a node without resolvable
 * links is rebuilt on each press.
 */
public void buildSiblingMenu() {
	if (nodeP.hasMenuAdded()) {
	   return;
	}
	JPopupMenu Menu = new JPopupMenu();
	JMenuItem insert = null;
	SMPvData mainNode = nodeP.getPvDataRef();

	for (SMPvData child = mainNode.getFirstChild(); child != null;
		child = child.getBrother()) {
		String links[];

		if (child.getLinks() != null) {
			links = child.getLinks();
		}
		else {
			SMPvGlobals.debug("no link_to for: "+child.getNodeName());
			continue;
		}
		for (int j =0; j<links.length; j++) {
		   String link = links[j];
		   SMPvData linkNode = SMPvData.findAlarmNode(mainNode.getRoot(), link);
		   if (linkNode != null) {
			insert = new JMenuItem(linkNode.getNodeName());
			Menu.add(insert);
			if (linkNode.getViewNum() != 0) {
			   SMPvBean bean = (linkNode.getPvViewPnt(0)).getBeanReference();
			   insert.addActionListener(new SMPvViewPointListener(bean, linkNode));
			}
		   }
		}
	}
	if (insert != null) {
		nodeP.setSiblingMenu(Menu);
	}
}

/**
 * Returns early when the bean already holds the node's first view point; otherwise building starts
 * on a separate thread. Only an SMPvException posts a failure message, and any exception returns
 * before the status is cleared.
 */
public void createPvPanel() {
	SMPvData node = nodeP.getPvDataRef();
	SMPvViewPnt viewPnt = node.getPvViewPnt(0);	
	SMPvBean bean = viewPnt.getBeanReference();
	if (bean.viewExists(viewPnt)) {
	   return;
	}
	try {
		bean.postStatus(bean.getI18NString("pvCreatingViewPoint"));
		bean.startViewCreateThread(node, 0, bean.getCurrentViewPnt());
	}
	catch (Exception e) {
		if (e instanceof SMPvException) {
			bean.postStatus(bean.getI18NString("pvCreatingViewPointFailed")+e.getMessage());
		}
		return;
	}
	bean.postStatus("");
}

public void drillDown() {
    SMPvData node = nodeP.getPvDataRef();
	if (node.getPvViewPnt(0) == null) {
		return;
	}
	createPvPanel();
}

public void mouseClicked( MouseEvent e){
	super.mouseClicked(e);
	if (getDepth() !=  SMPvImagePanel.DEPTH_DRILL_DOWN) {
		return;
	}
	// Clears the hover state first, so the path and details are gone before the new view opens.
	mouseExited(e);
	drillDown();
}

public void mouseEntered( MouseEvent e ){
	super.mouseEntered(e);
	postPath((nodeP.getPvDataRef()).getPath());
	start();
	postNow = true;
}

public void mouseExited( MouseEvent e){
	super.mouseExited(e);
	postNow = false;
	postPath("");
	stop();
	nodeP.getPvViewPnt().getBeanReference().populateComponentDetails(null);
}

public void mousePressed( MouseEvent e){
	super.mousePressed(e);
	if (getDepth() !=  SMPvImagePanel.DEPTH_HAS_MENU) {
		return;
	}
	buildSiblingMenu();
	if (nodeP.hasMenuAdded()){
		nodeP.getSiblingMenu().show(e.getComponent(), e.getX(), e.getY());
	}
	// After the popup is shown, clears the hover state as if the pointer had left.
	mouseExited(e);
}

public void postDetails(SMPvData node) {
	Vector componentDetail = null;
	SMPvBean bean = nodeP.getPvViewPnt().getBeanReference();

	bean.postStatus("");
	if (!bean.isComponentDetailShowing()) {
	   return;
	}
	synchronized(this) {
		componentDetail = bean.getComponentDetail(node);
	}
	if (componentDetail == null) {
			bean.postStatus(bean.getI18NString("pvNoComponentDetails"));
	}
	else {
		bean.postStatus("");
	}
	bean.populateComponentDetails(componentDetail);
}

public void postPath(String pth) {
	SMPvViewPnt myNode = nodeP.getPvViewPnt();
	if (myNode != null) {
		((SMPvViewPnt)myNode).getBeanReference().setPath(pth);
	}
}

public void run() {
	// Does nothing if stop has already cleared post. Otherwise it sleeps one second and posts
	// details only if postNow is still true.
	if (post != null && post.isAlive()) {
		// wait a moment before posting the component details
		try {
		Thread.sleep(1000);
		} catch(Exception e) {SMPvGlobals.debug("could not wait for two seconds");}
		if (postNow) {
			SMPvData node = nodeP.getPvDataRef();
			postDetails(node);
		}
	}
}

public void setBlueCondition() {
	setCondition(SMPvImagePanel.CONDITION_BLUE);
}

public void setNormalCondition() {
	setCondition(SMPvImagePanel.CONDITION_NORMAL);
}

public void setRedCondition() {
	setCondition(SMPvImagePanel.CONDITION_RED);
}

public void setYellowCondition() {
	setCondition(SMPvImagePanel.CONDITION_YELLOW);
}

public void start() {
	// Creates a helper thread only when none is held, and starts it only if it is not running.
	// stop drops the reference, so the next hover makes a new thread.
	if (post == null) {
		post = new Thread(this);
	}
	if (post != null && !post.isAlive()) {
		post.start();
	}
}

public void stop() {
	post = null;
}

}
