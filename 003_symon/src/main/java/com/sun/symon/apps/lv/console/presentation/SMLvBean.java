package com.sun.symon.apps.lv.console.presentation;

import com.sun.symon.apps.pv.console.presentation.SMPvBean;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The logical view of a host's hardware: the component tree that a
 * Config-Reader module describes (SMLvDataTree), shown as a JTree with the
 * alarm state of each node, a details area for the selected node and the
 * buttons Expand all / Recover default, Search and Dynamic Reconfiguration
 * (for a selected board). A bean: set the agent, module and element, then
 * call init().
 */
public class SMLvBean extends JPanel implements TreeSelectionListener
{
    // the caches SMLvDataTree fills; they outlive a rebuilt tree
    Hashtable treeDataCache = new Hashtable();
    Hashtable compDataCache = new Hashtable();
    Hashtable propCache = new Hashtable();
    Hashtable treePropOrderCache = new Hashtable();
    Hashtable rawTreePropCache = new Hashtable();

    SMLvDataTree dataTree = null;

    private String agentHost;
    private int agentPort;
    private SMRawDataRequest reqHandle;
    private String moduleName = "Config-Reader4u";
    private String elementName = "system";
    private int elementInstance = 1;
    private JLabel statusMsg = null;

    private JTree tree = null;
    private JSplitPane split = null;
    private JTextArea detailArea = null;
    private JButton moreButton;
    private JButton searchButton;
    private JButton drButton;
    private boolean expandFlag = false;

    static final Color[] STATE_COLORS = {null, Color.red, new Color(200, 150, 0), Color.blue};

    /**
     * build the panel and read the tree from the agent
     */
    public void init()
    {
        setLayout(new BorderLayout());
        moreButton = new JButton(getI18NString("lvExpandAll"));
        moreButton.addActionListener(new SMLvExpandListener(this));
        searchButton = new JButton(getI18NString("lvSearchNode"));
        searchButton.addActionListener(new SMLvSearchListener(this));
        drButton = new JButton(getI18NString("lvDR"));
        drButton.addActionListener(new SMLvDRListener(this));
        drButton.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(moreButton);
        buttons.add(searchButton);
        buttons.add(drButton);
        add(buttons, BorderLayout.NORTH);
        refresh();
    }

    /**
     * (re)read the tree from the agent and show it
     */
    public void refresh()
    {
        if (split != null)
            remove(split);
        split = null;
        tree = null;
        detailArea = null;
        // a new tree is read from the agent, not from the caches
        treeDataCache.clear();
        propCache.clear();
        treePropOrderCache.clear();
        rawTreePropCache.clear();
        dataTree = new SMLvDataTree();
        dataTree.setBeanReference(this);
        dataTree.setAgentHost(agentHost);
        dataTree.setAgentPort(agentPort);
        dataTree.setModuleName(moduleName);
        dataTree.setElementName(elementName);
        dataTree.setElementInstance(elementInstance);
        dataTree.setRawDataRequestHandle(reqHandle);
        try {
            dataTree.init();
        } catch (Exception e) {
            postStatus(getI18NString(e.getMessage()));
            validate();
            return;
        }
        if (dataTree.getRoot() == null)
            return;

        SMLvTreeNode root = dataTree.getRoot().SMLvBuildHierarchy(null);
        tree = new JTree(new DefaultTreeModel(root));
        tree.setCellRenderer(new StateRenderer());
        tree.addTreeSelectionListener(this);
        detailArea = new JTextArea(6, 30);
        detailArea.setEditable(false);
        split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
            new JScrollPane(tree), new JScrollPane(detailArea));
        split.setResizeWeight(0.8);
        add(split, BorderLayout.CENTER);
        expandFlag = false;
        moreButton.setText(getI18NString("lvExpandAll"));
        defaultTreeNode(dataTree.getRoot());
        postStatus("");
        validate();
    }

    // colours a node by its alarm state (SMLvGlobals)
    class StateRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree t, Object value,
            boolean sel, boolean expanded, boolean leaf, int row, boolean focus)
        {
            super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
            SMLvNode node = (value instanceof SMLvTreeNode) ? ((SMLvTreeNode) value).getNode() : null;
            int state = (node == null) ? 0 : node.getAlarmState();
            if (!sel && state > 0 && state < STATE_COLORS.length)
                setForeground(STATE_COLORS[state]);
            return this;
        }
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        SMLvNode node = getSelectedLvNode();
        drButton.setEnabled(node != null && "board".equals(node.getManagedObjectName()));
        if (detailArea == null)
            return;
        if (node == null) {
            detailArea.setText("");
            return;
        }
        StringBuffer text = new StringBuffer(getI18NString("lvNodeName") + ": " + node.getNodeName() + "\n"
            + getI18NString("lvNodePath") + ": " + node.getPath() + "\n"
            + getI18NString("lvNodeObject") + ": " + node.getManagedObjectName()
            + " " + node.getNodeInstance());
        // the component's own properties, read from the agent
        Vector details = SMPvBean.readComponentDetail(reqHandle, dataTree.getBaseUrl(),
            (Vector) propCache.get(moduleName + "." + node.getManagedObjectName()),
            node.getManagedObjectName(), node.getNodeInstance());
        for (int i = 0; details != null && i < details.size(); i++) {
            Vector row = (Vector) details.elementAt(i);
            text.append("\n").append(row.elementAt(0)).append(": ").append(row.elementAt(1));
        }
        detailArea.setText(text.toString());
        detailArea.setCaretPosition(0);
    }

    /** the root of the tree shown, or null */
    public SMLvNode getRoot()
    {
        return (dataTree == null) ? null : dataTree.getRoot();
    }

    /** repaint the tree after alarm states changed */
    public void alarmsChanged()
    {
        if (tree != null)
            tree.repaint();
    }

    public SMLvNode getSelectedLvNode()
    {
        TreePath path = (tree == null) ? null : tree.getSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof SMLvTreeNode))
            return null;
        return ((SMLvTreeNode) path.getLastPathComponent()).getNode();
    }

    /** the details area, or null before a tree is shown */
    public Object getComponentDetailPanel()
    {
        return detailArea;
    }

    public boolean getExpandFlag()
    {
        return expandFlag;
    }

    public void toggleExpandFlag()
    {
        expandFlag = !expandFlag;
    }

    public AbstractButton getMoreButtonRef()
    {
        return moreButton;
    }

    /** expand the node and everything below it */
    public void expandTreeNode(SMLvNode node)
    {
        if (tree == null || node == null)
            return;
        for (SMLvNode child = node.getFirstChild(); child != null; child = child.getBrother())
            expandTreeNode(child);
        tree.expandPath(new TreePath(node.getTreeNode().getPath()));
    }

    /** the default view: only the node's children are shown */
    public void defaultTreeNode(SMLvNode node)
    {
        if (tree == null || node == null)
            return;
        for (int row = tree.getRowCount() - 1; row >= 0; row--)
            tree.collapseRow(row);
        tree.expandPath(new TreePath(node.getTreeNode().getPath()));
    }

    /**
     * find the next node after last (from the root when last is null) whose
     * name contains text, in tree order; select and show it
     * @return the node found, or null
     */
    public SMLvNode expandTreeForNode(String text, SMLvNode last)
    {
        SMLvNode found = findNext(dataTree == null ? null : dataTree.getRoot(), text, last);
        if (found == null) {
            Toolkit.getDefaultToolkit().beep();
            postStatus(getI18NString("lvNodeNotFound") + " " + text);
            return null;
        }
        TreePath path = new TreePath(found.getTreeNode().getPath());
        tree.expandPath(path.getParentPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        postStatus("");
        return found;
    }

    /** the first node after last in tree order (all when last is null) whose name contains text */
    static SMLvNode findNext(SMLvNode root, String text, SMLvNode last)
    {
        boolean passed = (last == null);
        SMLvNode node = root;
        while (node != null) {
            if (passed && node.getNodeName() != null && node.getNodeName().indexOf(text) != -1)
                return node;
            if (node == last)
                passed = true;
            node = nextInTree(node, root);
        }
        return null;
    }

    // pre-order successor of node within root's tree
    static SMLvNode nextInTree(SMLvNode node, SMLvNode root)
    {
        if (node.getFirstChild() != null)
            return node.getFirstChild();
        while (node != null && node != root) {
            if (node.getBrother() != null)
                return node.getBrother();
            node = node.getParentNode();
        }
        return null;
    }

    public void postStatus(String message)
    {
        if (statusMsg != null)
            statusMsg.setText(message);
    }

    public String getI18NString(String key)
    {
        if (key == null || key.length() == 0)
            return "";
        return UcInternationalizer.translateKey(
            "com.sun.symon.apps.lv.console.presentation.LogicalView:" + key);
    }

    /** the frame holding the component */
    public Frame getFrame(Component c)
    {
        return JOptionPane.getFrameForComponent(c);
    }

    public String getAgentHost()
    {
        return agentHost;
    }

    public int getAgentPort()
    {
        return agentPort;
    }

    public SMRawDataRequest getRawDataRequestHandle()
    {
        return reqHandle;
    }

    public void setAgentHost(String host)
    {
        agentHost = host;
    }

    public void setAgentPort(int port)
    {
        agentPort = port;
    }

    public void setRawDataRequestHandle(SMRawDataRequest handle)
    {
        reqHandle = handle;
    }

    public void setModuleName(String module)
    {
        moduleName = module;
    }

    public void setElementName(String element)
    {
        elementName = element;
    }

    public void setElementInstance(int instance)
    {
        elementInstance = instance;
    }

    public void setWindowStatusField(Object field)
    {
        statusMsg = (JLabel) field;
    }
}
