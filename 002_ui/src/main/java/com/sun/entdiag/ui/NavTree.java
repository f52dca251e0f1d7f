package com.sun.entdiag.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class NavTree {

	/**
	 * Main panel for diagnostics navigation panel construction.
	 */
	public JPanel panel;
	/**
	 * Reference object for setting diagnostics navigation tree.
	 */
	public DefaultTreeModel treeModel;
	/**
	 * Main diagnostics navigation tree.
	 */
	public JTree tree;
	/**
	 * Handler for events on navigation tree.
	 */
	protected TreeExpansionListener treeExpand;
	/**
	 * Root node of diagnostics navigation tree.
	 */
	protected DefaultMutableTreeNode root = null;
	/**
	 * Vector of navigation tree paths.
	 */
	private Vector allPaths = new Vector();
	/**
	 * Vector of navigation tree names.
	 */
	private Vector allNames = new Vector();
	/**
	 * Vector of selected navigation tree paths.
	 */
	Vector selectedPaths = new Vector();
	/**
	 * Vector of visible navigation tree paths.
	 */
	Vector visiblePaths = new Vector();
	/**
	 * Vector of failed navigation tree paths.
	 */
	private Vector failedPaths = new Vector();
	/**
	 * Vector of user configured VisitListener objects.
	 */
	private Vector listeners = new Vector();
	/**
	 * Latest visited tree node.
	 */
	private TreePath previousVisit = null;
	/**
	 * Reference object to place the main diag navigation panel.
	 */
	private JScrollPane sp = new JScrollPane();
	/**
	 * boolean indicating tree lock status.
	 */
	boolean locked = false;
	/**
	 * JPanel for the diagnostics title panel.
	 */
	private JPanel titlePane;
	/**
	 * JPanel for the diagnostics button panel.
	 */
	private JPanel buttonPane;
	/**
	 * JButton to show one level of diag navigation tree.
	 */
	private JButton oneButton;
	/**
	 * JButton to show all levels of diag navigation tree.
	 */
	private JButton allButton;
	/**
	 * JButton to hide all levels of diag navigation tree.
	 */
	private JButton noneButton;
	/**
	 * String resource object for gui translations.
	 */
	private MsgTranslator rb = null;
	/**
	 * Debug flag.
	 */
	boolean debug = false;
	/**
	 * Vector of Image objects representing diag navigation states.
	 */
	private static Vector nodeIcons = new Vector(5);

	/**
	 * Constructor for the NavTree Object
	 *
	 * @param  treeData     String list of diagnostics characteristics to build tree.
	 * @param  buttonIcons  Vector of buttons icons.
	 * @param  nodeIcons    Vector of navigation icons.
	 * @param  rb	        String resource object for gui translations.
	 */
	public NavTree(String treeData,
	Vector buttonIcons,
	Vector nodeIcons,
	MsgTranslator rb) {
		panel = new JPanel(true);
		this.rb = rb;

		// set debug flag for diag navigation tree function
		File d = new File("/tmp/eddebug");
		// Debug output is enabled only when this file exists when the tree is built.
		if (d.exists()) {
			debug = true;
		}
		sp.setPreferredSize(new Dimension(300, 300));

		// build navigation tree config button panels
		buttonPane = new JPanel(true);
		buttonPane.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// transfer tree icons to local object
		for (int x = 0; x < nodeIcons.size(); x++) {
			// Icons go into a static Vector shared by every NavTree, so each new instance appends
			// its icons after those already there. Each element must be an Image or the cast
			// throws.
			NavTree.nodeIcons.addElement((Image)nodeIcons.elementAt(x));
		}

		// build configuration button icons
		try {
			// buttonIcons must hold at least three Images, in the order one level, all levels, no
			// levels.
			ImageIcon b1 = new ImageIcon((Image)buttonIcons.elementAt(0));
			oneButton = new JButton(b1);
			ImageIcon b2 = new ImageIcon((Image)buttonIcons.elementAt(1));
			allButton = new JButton(b2);
			ImageIcon b3 = new ImageIcon((Image)buttonIcons.elementAt(2));
			noneButton = new JButton(b3);
		}
		catch (Exception e) {
			System.out.println("Couldn't load tree images: " + e);
		}

		// show one level of diag navigation tree
		oneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// collapse all diag navigation tree paths, from the leaf nodes up
				for (int x = allPaths.size() - 1; x >= 0; x--) {
					TreePath tp1 = (TreePath) allPaths.elementAt(x);
					tree.collapsePath(tp1);
				}
				// expand root node only, to show only one level of diag tree
				TreePath tp = (TreePath) allPaths.elementAt(0);
				tree.expandPath(tp);
			}
		}
		);

		// show all levels of diag navigation tree
		allButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// expand all diag navigation paths, from the root down
				for (int x = 0; x < allPaths.size(); x++) {
					TreePath tp = (TreePath) allPaths.elementAt(x);
					tree.expandPath(tp);
				}
			}
		}
		);

		// hide all levels of diag navigation tree
		noneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// collapse root node only, to hide all levels of diag tree
				TreePath tp = (TreePath) allPaths.elementAt(0);
				tree.collapsePath(tp);
			}
		}
		);

		// set up diagnostics navigation tree
		setTree(treeData);

		// configure diag show/hide tree button panel
		Dimension dm = new Dimension(28, 27);
		oneButton.setPreferredSize(dm);
		oneButton.setToolTipText(this.rb.getString("OneLevel"));
		allButton.setPreferredSize(dm);
		allButton.setToolTipText(this.rb.getString("AllLevel"));
		noneButton.setPreferredSize(dm);
		noneButton.setToolTipText(this.rb.getString("NoLevel"));
		// add three buttons to button panel
		buttonPane.add(noneButton);
		buttonPane.add(oneButton);
		buttonPane.add(allButton);
		ToolTipManager.sharedInstance().registerComponent(buttonPane);

		// set up diag title panel with side buttons and diag tree title
		titlePane = new JPanel(true);
		titlePane.setLayout(new BorderLayout());
		JLabel label = new JLabel(this.rb.getString("Treelabel"));
		titlePane.add("West", buttonPane);
		titlePane.add("South", label);

		// add diag title panel and the tree scroll pane to the main diag navigation panel
		panel.setLayout(new BorderLayout());
		panel.add("North", titlePane);
		panel.add("Center", sp);
	}

	/**
	 * Add external listener objects to diag navigation tree.
	 *
	 * @param  vl  VisitListener object.
	 */
	public void addVisitListener(VisitListener vl) {
		listeners.addElement(vl);
	}

	/**
	 * Creates the new node object for a leaf navigation node.
	 *
	 * @param  label   Name of the diagnostics node.
	 * @param  status  Node status (0 none, 1 passed, 2 failed)
	 *
	 * @return         The newNodeValue value
	 */
	public DefaultMutableTreeNode createNewNode(String label, int status) {

		// set default foreground color to black
		Color color = Color.black;

		// Status 0 is black, 1 dark green, 2 red, and any other value black.
		switch(status) {
		case 0:
			color = Color.black;
			break;
		case 1:
			color = Color.green.darker();
			break;
		case 2:
			color = Color.red;
			break;
		default:
			color = Color.black;
		}

		// create new data leaf node with label color and status
		NavData nd = new NavData(null, color, label, status, false);
		return new DefaultMutableTreeNode(nd);
	}

	/**
	 * Creates the root node object for the top level of diag tree.
	 *
	 * @param  label  Name of root node.
	 * @return        The rootNode value.
	 */
	public DefaultMutableTreeNode createRootNode(String label) {
		// The root always starts black with status 0.
		NavData nd = new NavData(null, Color.black, label, 0, false, true);
		return new DefaultMutableTreeNode(nd);
	}

	/**
	 * Tree double click for starting test.
	 *
	 * @param  path  TreePath object.
	 * @param  mode  Test mode for single test.
	 */
	final void doubleClick(TreePath path, int mode) {

		// default to black foreground
		Color color = Color.black;
		int nst = 0;

		// get node from selected tree path
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

		// hold latest visited tree node
		this.previousVisit = path;

		// signal external listeners that node was visited and wants testing
		notifyVisitEvent(node.toString(), mode);
	}

	/**
	 * Add node list to current diag tree structure.
	 *
	 * @param  root  Root node for tree addition.
	 * @param  tree  Diag tree structure string containing nodes to be added
	 * @param  offset  offset of the list in the enclosing string
	 * @return index in the enclosing string after the parsed list
	 */
	private int downList(DefaultMutableTreeNode root, String tree, int offset) {
		int last = 0;
		String name;
		String attr;
		int current = 0;
		int i;

		for (i = 0; i < tree.length(); i++) {
			if (tree.charAt(i) == '{') {
				attr = tree.substring(last, i);
				// Text before ':' is the node name; a suffix of "1" means passed, "2" failed, and
				// any other suffix or none gives status 0.
				int x = attr.indexOf(":");
				if (x < 0) {
					// no attributes, must be new navigation node
					name = attr;
					current = 0;
				} else {
					// new leaf node will have attributes appended
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					// determine status enumeration for leaf node
					if (stat.equals("1")) {
						current = 1;
					} else if (stat.equals("2")) {
						current = 2;
					} else {
						current = 0;
					} // end of if-else block
				} // end of if-else block
				DefaultMutableTreeNode child = createNewNode(name, current);
				root.add(child);
				// The recursive call gets the text after this '{' with offset i, and returns an
				// index in this string's coordinates, so reassigning i resumes the scan past the
				// nested list. In "a{b=c}=d}" the '{' is at 1 and the inner scan sees "b=c}=d}",
				// adds b and c, and returns 6, the '=' after the closing brace; the loop step then
				// moves on to 'd'.
				i = downList(child, tree.substring(i + 1, tree.length()), i);
				last = i + 1;
				// The nested list ran to the end of this string, so nothing is left to scan at
				// this level.
				if (i >= tree.length()) // last bracket means done!
				{
					break;
				}
			} else if (tree.charAt(i) == '}' || (tree.charAt(i) == '=' &&
			tree.charAt(i + 1) == '}')) {

				// at end of list, add last node
				attr = tree.substring(last, i);
				int x = attr.indexOf(":");
				if (x < 0) {
					name = attr;
					current = 0;
				} else {
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					// determine status of leaf node
					if (stat.equals("1")) {
						current = 1;
					} else if (stat.equals("2")) {
						current = 2;
					} else {
						current = 0;
					} // end of if-else block
				} // end of if-else block
				// An empty name here means this list ended right after a nested list, so no node
				// is added and i is not advanced past the brace.
				if (name.compareTo("") != 0) {
					DefaultMutableTreeNode child = createNewNode(name, current);
					root.add(child);
					i++;
				}
				break;
			} else if (tree.charAt(i) == '=') {
				attr = tree.substring(last, i);
				int x = attr.indexOf(":");
				if (x < 0) {
					name = attr;
					current = 0;
				} else {
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					// determine status of leaf node
					if (stat.equals("1")) {
						current = 1;
					} else if (stat.equals("2")) {
						current = 2;
					} else {
						current = 0;
					} // end of if-else block
				} // end of if-else block
				DefaultMutableTreeNode child = createNewNode(name, current);
				root.add(child);
				last = i + 1;
			} // end of if-else block

		} // end of for loop

		// Return value is offset plus the index of the last character this list consumed plus one.
		// After a named last item the closing brace and one following separator are consumed;
		// after an empty name (a nested list just closed) only the brace is, so the caller's loop
		// step lands right after it.
		return offset + i + 1;
	}

	/**
	 * Gets the AllNames attribute of the NavTree object
	 *
	 * @return    The AllNames value
	 */
	public Vector getAllNames() {
		return allNames;
	}

	/**
	 * Populate vector of tree paths to tree path list.
	 *
	 * @param  node  Node for which tree paths will be gotten.
	 * @param  paths  Existing Vector of tree paths.
	 */
	private void getAllTreePaths(DefaultMutableTreeNode node, Vector paths) {
		paths.addElement(new TreePath(node.getPath()));

		for (int x = 0; x < node.getChildCount(); x++) {
			getAllTreePaths((DefaultMutableTreeNode) node.getChildAt(x), paths);
		}
	}

	/**
	 * Populate vector of child paths to child path list.
	 *
	 * @param  node  Node for which child paths will be gotten.
	 *
	 * @return       The childPaths value
	 */
	private Vector getChildPaths(DefaultMutableTreeNode node) {
		DefaultMutableTreeNode childNode;
		Vector children = new Vector();

		for (Enumeration e = node.children(); e.hasMoreElements();) {
			childNode = (DefaultMutableTreeNode) e.nextElement();
			children.addElement(new TreePath(childNode.getPath()));
		}
		return children;
	}

	/**
	 * Return only the leaf nodes of the diag tree.
	 *
	 * @return    The leaves value
	 */
	public Vector getLeaves() {
		DefaultMutableTreeNode node;
		Vector result = new Vector();

		for (int x = 0; x < allPaths.size(); x++) {
			TreePath path = (TreePath) allPaths.elementAt(x);
			node = (DefaultMutableTreeNode) path.getLastPathComponent();

			// Only leaves are returned; branch names are left out.
			if (node.isLeaf()) {
				result.addElement(node.toString());
			}
		}

		return result;
	}

	/**
	 * Populate vector of parent paths to parent path list.
	 *
	 * @param  node  Node for which parent paths will be gotten.
	 * @param  paths  Existing Vector of parent tree paths.
	 */
	private void getParentPaths(DefaultMutableTreeNode node, Vector paths) {
		paths.addElement(new TreePath(node.getPath()));
		if (node.isRoot()) {
			return;
		}
		getParentPaths((DefaultMutableTreeNode) node.getParent(), paths);
	}

	/**
	 * return selected tree node name.
	 *
	 * @return    The selectedNode value as a string
	 */
	public String getSelectedNode() {

		// get tree path for current tree selection
		TreePath tp = tree.getSelectionPath();

		// Returns null when nothing is selected.
		if (tp != null) {
			// get node from path for current tree selection
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
			return node.toString();
		} else {
			return null;
		}
	}

	/**
	 * return vector of diags to be tested.
	 *
	 * @return    The testList value
	 */
	public Vector getTestList() {
		DefaultMutableTreeNode node;
		Vector result = new Vector();

		// iterate for all selected diag tree paths
		for (int x = 0; x < selectedPaths.size(); x++) {
			TreePath path = (TreePath) selectedPaths.elementAt(x);
			node = (DefaultMutableTreeNode) path.getLastPathComponent();

			// add names of selected leaf nodes to vector
			if (node.isLeaf()) {
				result.addElement(node.toString());
			}
		}
		return result;
	}

	/**
	 * return string list of selected diag nodes.
	 *
	 * @return    The treeList value
	 */
	public Vector getTreeList() {
		// build vector of selected tree node names
		Vector result = new Vector(selectedPaths.size());
		stringVector(selectedPaths, result);
		// return vector of String node names
		return result;
	}

	/**
	 * return last visited node name.
	 *
	 * @return    The visitedNode name or null value as a string
	 */
	public String getVisitedNode() {
		// Returns null until a node has been visited.
		if (previousVisit != null) {
			return ((DefaultMutableTreeNode) previousVisit.getLastPathComponent()).toString();
		} else {
			return null;
		}
	}

	/**
	 * Lock the navigation tree from user interaction.
	 */
	public void lockTree() {

		try {
			// locked is set before the widgets are disabled, so it is set even if disabling
			// throws.
			locked = true;
			oneButton.setEnabled(false);
			oneButton.repaint();
			allButton.setEnabled(false);
			allButton.repaint();
			noneButton.setEnabled(false);
			noneButton.repaint();
			tree.setEnabled(false);
			tree.repaint();
		}
		catch (Exception e) {
			if (debug) {
				System.out.println("lockTree: " + e);
			}
		}
	}

	/**
	 * Notify external listeners that tree node was visited.
	 *
	 * @param  name  name of node being visited.
	 * @param  mode  Mode for diag test visit
	 */
	protected void notifyVisitEvent(String name, int mode) {
		VisitEvent ve;
		Vector listenerList;

		ve = new VisitEvent(this, name, mode);

		synchronized(this) {
		// Listeners are notified from a copy, so a listener may add or remove listeners during
		// notification without changing the current pass.
		listenerList = (Vector) listeners.clone();
		}

		for (int i = 0; i < listenerList.size(); i++) {
			VisitListener vl = (VisitListener) listenerList.elementAt(i);

			vl.visitNode(ve);
		}
	}

	/**
	 * Insert vector of paths into a target vector in tree order.
	 *
	 * @param  paths  Vector of paths to be inserted.
	 * @param  target  Target vector of tree paths to be modified.
	 */
	private void orderInsert(Vector paths, Vector target) {

		for (int x = 0; x < paths.size(); x++) {
			vectorInsert((TreePath) paths.elementAt(x), target);
		}
	}

	/**
	 * Map path to value from vector position.
	 *
	 * @param  path  Path to be converted to vector index.
	 * @return       Integer value mapped to path.
	 */
	private int pathValue(TreePath path) {
		return allPaths.indexOf(path);
	}

	/**
	 * Populate top levels of navigation tree.
	 *
	 * @param  tree  String formatted as delimited list of diag characteristics.
	 */
	private void populateTree(String tree) {

		int last = 0;
		String name;
		String attr;
		int state = 0;

		if (debug) {
			// print input navigation tree string
			System.out.println(tree);
		}

		// get root node from first element of diag string
		int x = tree.indexOf("{");
		name = tree.substring(last, x);

		if (debug) {
			// print tree root node
			System.out.println("root " + name);
		}

		// create the root node
		root = createRootNode(name);

		// Skips the '{' after the root name and the character after it, so the first top-level
		// item starts two places past the brace.
		last = x + 2;

		// iterate through string until all navigation nodes are added
		for (int i = last; i < tree.length(); i++) {
			if (tree.charAt(i) == '{') {
				// next character is brace for next level, add node and next level
				attr = tree.substring(last, i);
				x = attr.indexOf(":");
				if (x < 0) {
					name = attr;
					state = 0;
				} else {
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					if (stat.equals("1")) {
						state = 1;
					} else if (stat.equals("2")) {
						state = 2;
					} else {
						state = 0;
					} // end of if-else block
				} // end of if-else block
				DefaultMutableTreeNode child = createNewNode(name, state);
				root.add(child);
				i = downList(child, tree.substring(i + 1, tree.length()), i);
				// A returned index at or past the end means the nested list consumed the rest of
				// the input.
				if (i >= tree.length()) // last bracket means done!
				{
					return;
				}
				last = i + 1;
			} else if (tree.charAt(i) == '}' || (tree.charAt(i) == '=' &&
			tree.charAt(i + 1) == '}')) {
				attr = tree.substring(last, i);
				x = attr.indexOf(":");
				if (x < 0) {
					name = attr;
					state = 0;
				} else {
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					if (stat.equals("1")) {
						state = 1;
					} else if (stat.equals("2")) {
						state = 2;
					} else {
						state = 0;
					} // end of if-else block
				} // end of if-else block
				// An empty name at a closing brace means the top-level list has ended, so parsing
				// of the whole string stops here.
				if (name.compareTo("") == 0) {
					return;
				}
				root.add(createNewNode(name, state));
				last = i + 1;
			} else if (tree.charAt(i) == '=') {
				// next character is "=", add node only
				attr = tree.substring(last, i);
				x = attr.indexOf(":");
				if (x < 0) {
					name = attr;
					state = 0;
				} else {
					name = attr.substring(0, x);
					String stat = attr.substring(x + 1);
					// convert test state string to state value
					if (stat.equals("1")) {
						state = 1;
					} else if (stat.equals("2")) {
						state = 2;
					} else {
						state = 0;
					} // end of if-else block
				} // end of if-else block
				root.add(createNewNode(name, state));
				last = i + 1;
			} // end of if-else block

		} // end of for loop

	}

	/**
	 * Print tree path vector to system out.
	 *
	 * @param  paths  Vector of TreePath elements to be printed.
	 */
	final void printVector(Vector paths) {
		DefaultMutableTreeNode node;

		for (int x = 0; x < paths.size(); x++) {
			TreePath path = (TreePath) paths.elementAt(x);
			node = (DefaultMutableTreeNode) path.getLastPathComponent();

			System.out.println("vector " + node.toString());
		}
	}

	/**
	 * Remove external listener objects from diag navigation tree.
	 *
	 * @param  vl  VisitListener object.
	 */
	public void removeVisitListener(VisitListener vl) {
		listeners.removeElement(vl);
	}

	/**
	 * Reset all nodes to default value.
	 */
	public void resetTree() {

		// iterate through all available nodes on tree
		for (int x = 0; x < allPaths.size(); x++) {
			// get navigation node data from navigation path
			TreePath tp = (TreePath) allPaths.elementAt(x);
			// reset display to show all default and colors
			NavData nd = new NavData(null, Color.black, null, 0, false);
			// force tree display to show new defaults
			treeModel.valueForPathChanged(tp, nd);
		}
	}

	/**
	 * Restore the previously visited node to its state color.
	 */
	private void restorePrevious() {

		if (previousVisit != null) {

			NavData nd = (NavData) ((DefaultMutableTreeNode) previousVisit.getLastPathComponent()).getUserObject();

			Color color;

			// A node in state 0 is always drawn black, whatever color it stored.
			if (nd.getState() == 0) {
				color = Color.black;
			} else {
				color = nd.getColor();
			} // end of if-else block

			nd = new NavData(null, color, null, nd.getState(), false);

			treeModel.valueForPathChanged(previousVisit, nd);
		}
	}

	/**
	 * Set up all tree paths and names and model tree structure.
	 *
	 * @param  treeData  String list of diagnostics characteristics to build tree.
	 */
	public void setTree(String treeData) {

		// A rebuild removes the old JTree from the viewport and clears every path list, because
		// the old paths point to nodes of the discarded tree.
		if (root != null) {
			// tree exists already, walk thru tree and remove children
			sp.getViewport().remove(tree);
			root.removeAllChildren();
			root = null;

			// clear all tree paths to zero elements
			allPaths.removeAllElements();
			allNames.removeAllElements();
			selectedPaths.removeAllElements();
			visiblePaths.removeAllElements();
		}
		// populate next tree from diags list
		populateTree(treeData);
		// allPaths and allNames are filled in the same pre-order, so an index into one matches the
		// other. updateTree and visitTree depend on this; with duplicate names, indexOf finds only
		// the first.
		getAllTreePaths(root, allPaths);

		if (debug) {
			// print from tree path list if debug enabled
			printVector(allPaths);
		}

		stringVector(allPaths, allNames);

		// set up model tree structure with root node
		treeModel = new NavTreeModel(root);
		// A new JTree is made on each call, so the renderer and the mouse and expansion listeners
		// are attached again each time.
		tree = new JTree(treeModel);

		// set up definitions to render diag tree icons
		tree.setCellRenderer(new NavTreeCellRenderer(nodeIcons));

		// set tree cell height to automatic size
		tree.setRowHeight(-1);

		// set selection mode to discontiguous
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.
		DISCONTIGUOUS_TREE_SELECTION);

		// add mouse listener to tree, to trigger test events
		NavTreeClosure4 tml = new NavTreeClosure4(this);
		tree.addMouseListener(tml);

		// add tree expansion listener for when tree branches open or close
		treeExpand = new TreeExpansionListener() {
			public void treeCollapsed(TreeExpansionEvent evt) {
				TreePath p = evt.getPath();
				treeCollapse(p);
			}

			// After a selected branch opens, its selected descendants that are now shown join
			// visiblePaths, and the JTree selection is re-synced from them.
			public void treeExpanded(TreeExpansionEvent evt) {
				TreePath p = evt.getPath();
				treeExpansion(p);
				showVisible();
			}
		};
		tree.addTreeExpansionListener(treeExpand);

		tree.putClientProperty("JTree.lineStyle", "Angled");
		sp.getViewport().add(tree);
	}

	/**
	 * Make all tree nodes visible on navigation tree.
	 */
	public void showAll() {
		for (int x = 0; x < allPaths.size(); x++) {
			TreePath tp = (TreePath) allPaths.elementAt(x);
			tree.expandPath(tp);
		}
	}

	/**
	 * Make (and keep) all selected tree items visible.
	 */
	final void showAllVisible() {

		// clear vector of visible tree items
		visiblePaths.removeAllElements();

		// iterate for all selected tree items
		for (int x = 0; x < selectedPaths.size(); x++) {
			TreePath tp = (TreePath) selectedPaths.elementAt(x);

			if (tree.isVisible(tp)) {
				// tree item is visible, add item to visible vector
				visiblePaths.addElement(tp);
			}
		}

		// show visible nodes in highlight mode
		showVisible();
	}

	/**
	 * Show all selected tree items in highlight mode.
	 */
	public void showSelected() {

		// force selection of all currently selected tree paths
		TreePath[] tree_paths = new TreePath[selectedPaths.size()];
		selectedPaths.copyInto(tree_paths);
		tree.clearSelection();
		tree.setSelectionPaths(tree_paths);
	}

	/**
	 * Show all visible selected nodes.
	 */
	private void showVisible() {
		// force selection of all currently visible tree paths
		TreePath[] tp = new TreePath[visiblePaths.size()];
		visiblePaths.copyInto(tp);
		tree.clearSelection();
		tree.setSelectionPaths(tp);
	}

	/**
	 * Tree single click for test item.
	 *
	 * @param  path  TreePath to be selected.
	 */
	final void singleClick(TreePath path) {
		// do selection for tree node mouse click
		treeSelect(path);
		// keep all selected nodes visible
		showVisible();
	}

	/**
	 * Populate string vector with strings of vector of tree paths.
	 *
	 * @param  paths  Vector of tree paths to be converted to string vector.
	 * @param  result  New vector of string vector elements.
	 */
	private void stringVector(Vector paths, Vector result) {

		for (int x = 0; x < paths.size(); x++) {
			result.addElement(((DefaultMutableTreeNode) ((TreePath) paths.elementAt(x)).getLastPathComponent()).toString());
		}
	}

	/**
	 * Remove all descendants of a collapsed selected branch from the list of visible tree items.
	 *
	 * @param  path  TreePath of collapsed branch of tree.
	 */
	private void treeCollapse(TreePath path) {
		// check if branch item is selected
		if (!selectedPaths.contains(path)) {
			return;
		}
		// get node from tree path
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

		if (debug) {
			System.out.println("collapse " + node.toString());
		}
		// walk through the descendant nodes, skipping the collapsed node itself
		Enumeration e = node.breadthFirstEnumeration();
		// The first element of a breadth-first enumeration is the node itself. It is skipped so
		// the collapsed branch stays in visiblePaths while its descendants leave it.
		e.nextElement();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode nd = (DefaultMutableTreeNode) e.nextElement();

			if (debug) {
				System.out.println("collapse child " + nd.toString());
			}
			// get tree path of collapsed descendant node
			TreePath tp = new TreePath(nd.getPath());

			// remove tree path from visible list of selected tree items
			visiblePaths.removeElement(tp);
		}
	}

	/**
	 * Tree deselect for tree node (and all children) from current vector of selected items.
	 *
	 * @param  path  TreePath of branch to be deselected (including all children)
	 */
	final void treeDeselect(TreePath path) {

		if (path == null) {
			return;
		}

		// get node from tree path
		DefaultMutableTreeNode node =
		(DefaultMutableTreeNode) path.getLastPathComponent();

		// walk through all the nodes on the deselected branch 
		for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode nd = (DefaultMutableTreeNode) e.nextElement();

			if (debug) {
				// print deselected child node to debug stream
				System.out.println("deselect " + nd.toString());
			}
			// get tree path from deselected node
			TreePath tp = new TreePath(nd.getPath());

			// remove tree path node from both selected and visible vector
			selectedPaths.removeElement(tp);
			visiblePaths.removeElement(tp);
		}

		// dont do parent check if deselect is top node (the root node)
		if (node.isRoot()) {
			return;
		}

		// walk back thru node tree and check if parents should also be deselected
		Vector parents = new Vector();
		getParentPaths(node, parents);

		// Index 0 is the deselected node itself, so the walk starts at its parent and ends at the
		// root.
		for (int x = 1; x < parents.size(); x++) {
			TreePath parent = (TreePath) parents.elementAt(x);
			Vector children =
			getChildPaths((DefaultMutableTreeNode) parent.getLastPathComponent());
			boolean isDeselect = true;
			// a parent stays selected while any of its children is selected
			for (int i = 0; i < children.size(); i++) {
				TreePath tp = (TreePath) children.elementAt(i);
				if (selectedPaths.contains(tp)) {
					isDeselect = false;
					break;
				} // end of if-else
			} // end of for loop

			// stop at first parent that keeps its selection
			if (!isDeselect) {
				break;
			} // end of if
			// An ancestor with no selected child left is deselected too. The walk stops at the
			// first ancestor that still has one, since everything above it keeps a selected
			// descendant.
			selectedPaths.removeElement(parent);
			visiblePaths.removeElement(parent);
		} // end of for loop

	}

	/**
	 * Add the selected and visible descendants of an expanded selected branch to the visible tree items.
	 *
	 * @param  path  TreePath of expanded branch of tree.
	 */
	private void treeExpansion(TreePath path) {

		// check if branch item is selected
		if (!selectedPaths.contains(path)) {
			return;
		}
		// get node from tree path
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

		if (debug) {
			System.out.println("expand " + node.toString());
		}
		// walk through the descendant nodes, skipping the expanded node itself
		Enumeration e = node.breadthFirstEnumeration();
		// The expanded node itself is skipped; only its descendants are checked.
		e.nextElement();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode nd = (DefaultMutableTreeNode) e.nextElement();

			if (debug) {
				System.out.println("expand child " + nd.toString());
			}
			// get tree path of expanded descendant node
			TreePath tp = new TreePath(nd.getPath());

			// check if node is selected and visible and add it to list
			if (selectedPaths.contains(tp)) {
				if (tree.isVisible(tp)) {
					visiblePaths.addElement(tp);
				}
			} // end of if-else
		}
	}

	/**
	 * Tree selection for tree node (and all children) into current vector of selected items.
	 *
	 * @param  path  TreePath.
	 */
	private void treeSelect(TreePath path) {

		// check for valid path input
		if (path == null) {
			return;
		}

		// setup temporary vector of tree paths
		Vector results = new Vector();
		Vector added = new Vector();

		// get node object for selected tree path
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

		// Selecting a branch selects its whole subtree; a leaf adds only itself.
		if (node.isLeaf()) {
			// selected path is a leaf node, add node to list
			added.addElement(path);
		} else {
			// selected path is a branch, add it and all its descendants to list
			getAllTreePaths(node, added);
		}
		// add items from added paths to selected paths vector
		orderInsert(added, selectedPaths);

		// visiblePaths is rebuilt from the full selection, so it stays a subset of selectedPaths
		// that are currently shown.
		if (!visiblePaths.isEmpty()) {
			// clear list of visible paths if not yet empty
			visiblePaths.removeAllElements();
		}
		for (int x = 0; x < selectedPaths.size(); x++) {
			TreePath tp = (TreePath) selectedPaths.elementAt(x);

			if (tree.isVisible(tp)) {
				visiblePaths.addElement(tp);
			}
		}
	}

	/**
	 * Undo lock of navigation tree from user interaction.
	 */
	public void unlockTree() {

		try {
			// locked is cleared before the widgets are enabled, so it is cleared even if enabling
			// throws.
			locked = false;
			oneButton.setEnabled(true);
			oneButton.repaint();
			allButton.setEnabled(true);
			allButton.repaint();
			noneButton.setEnabled(true);
			noneButton.repaint();
			tree.setEnabled(true);
			tree.repaint();
		}
		catch (Exception e) {
			if (debug) {
				System.out.println("lockTree: " + e);
			}
		}
	}

	/**
	 * Graph pass or fail status on the diag navigation tree for a given node name,
	 * and propagate the status to its parents.
	 *
	 * @param  name    Diagnostics name of current running test item.
	 * @param  status  Test status of current diag status message.
	 */
	public void updateTree(String name, int status) {

		// pointer for specific node
		TreePath tp = null;
		// pointer for child nodes
		TreePath tp1 = null;
		int i = 0;

		// verify name and check for null
		if (name == null) {
			return;
		}

		// check for empty name
		if (name.length() < 1) {
			return;
		}

		// get node from name
		i = allNames.indexOf(name);

		if (i < 0) {
			return;
		} else {
			// get node path for the node from vector
			tp = (TreePath) allPaths.elementAt(i);
			// check for no path returned
			if (tp == null) {
				return;
			} // end of if-else
		}

		// cast node path as tree node
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();

		// set label color for node display to match status
		Color color;

		// Status 2 adds the node to failedPaths and status 1 removes it; any other status leaves
		// failedPaths as it is.
		switch(status) {
		case 0:
			color = Color.black;
			break;
		case 1:
			color = Color.green.darker();
			// check if this node status is in vector of failed paths
			if (failedPaths.contains(tp)) {
				failedPaths.removeElement(tp);
			}
			break;
		case 2:
			color = Color.red;
			// add this node status to list of failed paths
			if (!failedPaths.contains(tp)) {
				failedPaths.addElement(tp);
			}
			break;
		default:
			color = Color.black;
		}

		// set up new diag navigation tree node, with color and status
		NavData nd = new NavData(null, color, null, status, false);

		// reset node tree to reflect new status and color changes
		treeModel.valueForPathChanged(tp, nd);

		// check all parents for diag tree status update
		Vector parents = new Vector();
		getParentPaths(node, parents);

		if (debug) {
			System.out.println("failed:" + status);
			printVector(failedPaths);
		}

		// Index 0 is the node itself; each ancestor up to the root gets the same NavData, and so
		// the node's color and status.
		for (int x = 1; x < parents.size(); x++) {
			TreePath parent = (TreePath) parents.elementAt(x);
			Vector children =
			getChildPaths((DefaultMutableTreeNode) parent.getLastPathComponent());
			boolean isUpdate = true;
			// check current parent tree node for failures, in order to set pass/fail status
			if (status == 1) {
				// a parent with a failed child keeps its failed status
				for (i = 0; i < children.size(); i++) {
					tp1 = (TreePath) children.elementAt(i);
					if (failedPaths.contains(tp1)) {
						isUpdate = false;
						break;
					} // end of if-else
				}
			} else if (status == 2) {
				// a failed child marks its parent as failed
				if (!failedPaths.contains(parent)) {
					failedPaths.addElement(parent);
				}

			} // end of if-else
			if (!isUpdate) {
				break;
			} // end of if
			// check that failed vector contains this path, if so remove it
			if (status == 1) {
				if (failedPaths.contains(parent)) {
					failedPaths.removeElement(parent);
				} // end of if
			} // end of if
			// With status 0 or an unknown status, every ancestor is given that status with no
			// failedPaths change.
			treeModel.valueForPathChanged(parent, nd);
		}
	}

	/**
	 * Insert individual tree path into target vector in correct position from path value.
	 *
	 * @param  path     Individual path to be added in correct position in target vector.
	 * @param  paths  Target vector used for insertion of tree path value.
	 */
	private void vectorInsert(TreePath path, Vector paths) {
		TreePath pp;
		int ppvy;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		int x = 0;

		if (paths.isEmpty()) {
			// vector of tree paths is empty, just add path and return
			paths.addElement(path);
			return;
		}

		// A path already present is left as is, so repeated selection of a branch adds nothing
		// twice.
		if (paths.contains(path)) {
			// vector of paths already contains path, return no update action
			return;
		}

		// A path's value is its pre-order index in allPaths, so inserting before the first larger
		// value keeps the target in tree order. For example, values 2 and 7 present and 5 inserted
		// give 2, 5, 7.
		int pv = pathValue(path);

		// find the first path that comes later in the tree
		for (x = 0; x < paths.size(); x++) {
			pp = (TreePath) paths.elementAt(x);
			ppvy = pathValue(pp);
			if (pv < ppvy) {
				// path value is less than target value, insert path at position
				paths.insertElementAt(path, x);
				return;
			}
		}
		// no place to put this path..add to end of vector
		paths.addElement(path);
	}

	/**
	 * Visit tree node name in diag navigation tree.  If name matches
	 * a tree node, signal a visit of that node.
	 *
	 * @param  name  Diagnostics name of current tree node to be tested.
	 */
	public void visitTree(String name) {

		// pointer for specific node
		TreePath tp = null;
		int i = 0, mode = 0;
		Color color = Color.black;

		// verify name and check for null
		if (name == null) {
			return;
		}

		// check for empty name
		if (name.length() < 1) {
			return;
		}

		// get node from name
		i = allNames.indexOf(name);

		if (i < 0) {
			return;
		} else {
			// get node path for the node from vector
			tp = (TreePath) allPaths.elementAt(i);
			// check for no path returned
			if (tp == null) {
				return;
			} // end of if-else
		}

		// signal external listeners that tree node was visited and wants testing
		doubleClick(tp, 1);
	}
}
