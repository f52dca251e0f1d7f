package com.sun.symon.apps.pv.console.presentation;

import com.sun.symon.base.client.SMPropertyData;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The physical view of a host's hardware: pictures of the system from its
 * view points ("front", "rear" ...), built from the component tree of a
 * Config-Reader module (SMPvDataTree) and the images and location files
 * the server hands out under pvimages/: "&lt;key&gt;.gif" is the picture and
 * "&lt;key&gt;.loc" lists "pdistr x y" per line, where the pictures of the
 * components go. Up returns to the parent view, the history combo to any
 * view seen, the view point combo switches view points; a component's
 * properties are shown when "details" is checked. A bean: set the agent,
 * module and element, then call init().
 */
public class SMPvBean extends JPanel
{
    static final String IMAGE_DIR = "pvimages/";

    // the view points shown so far, in the order of the history combo's indexes
    Vector navViews = new Vector();

    // the caches SMPvDataTree fills; they outlive a rebuilt tree
    Hashtable treeDataCache = new Hashtable();
    Hashtable compDataCache = new Hashtable();
    Hashtable propCache = new Hashtable();
    Hashtable treePropOrderCache = new Hashtable();
    Hashtable rawTreePropCache = new Hashtable();

    SMPvDataTree dataTree = null;
    private SMPvViewPnt currentViewPnt = null;

    private String agentHost;
    private int agentPort;
    private SMRawDataRequest reqHandle;
    private String moduleName = "Config-Reader4u";
    private String elementName = "system";
    private int elementInstance = 1;
    private JLabel statusMsg = null;

    private JButton upButton;
    private JComboBox viewPointCombo = new JComboBox();
    private SMPvViewPointListener viewPointListener = null;
    private SMPvHisCombo hisCombo = new SMPvHisCombo();
    private JCheckBox detailBox;
    private JScrollPane viewPane = new JScrollPane();
    private JLabel pathLabel = new JLabel(" ");
    private JTextArea detailArea = new JTextArea(5, 30);

    /**
     * build the panel, read the component tree and show the first view
     */
    public void init()
    {
        setLayout(new BorderLayout());
        upButton = new JButton(getI18NString("pvUp"));
        upButton.addActionListener(new SMPvUpListener(this));
        hisCombo.setPvBean(this);
        detailBox = new JCheckBox(getI18NString("pvDetails"));
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(upButton);
        controls.add(viewPointCombo);
        controls.add(hisCombo);
        controls.add(detailBox);
        add(controls, BorderLayout.NORTH);
        add(viewPane, BorderLayout.CENTER);
        detailArea.setEditable(false);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(pathLabel, BorderLayout.NORTH);
        bottom.add(new JScrollPane(detailArea), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        refresh();
    }

    /**
     * (re)read the component tree and show its first view point
     */
    public void refresh()
    {
        navViews.removeAllElements();
        hisCombo.removeAllItems();
        currentViewPnt = null;
        viewPane.setViewportView(null);
        // a new tree is read from the agent, not from the caches
        treeDataCache.clear();
        propCache.clear();
        treePropOrderCache.clear();
        rawTreePropCache.clear();
        dataTree = new SMPvDataTree();
        dataTree.setBeanReference(this);
        dataTree.setAgentHost(agentHost);
        dataTree.setAgentPort(agentPort);
        dataTree.setModuleName(moduleName);
        dataTree.setElementName(elementName);
        dataTree.setElementInstance(elementInstance);
        dataTree.setRawDataRequestHandle(reqHandle);
        try {
            dataTree.initTree();
        } catch (Exception e) {
            postStatus(getI18NString(e.getMessage()));
            return;
        }
        if (dataTree.getRoot() != null && dataTree.getRoot().getViewNum() > 0)
            startViewCreateThread(dataTree.getRoot(), 0);
        updateUpControls();
    }

    public SMPvViewPnt getCurrentViewPnt()
    {
        return currentViewPnt;
    }

    public void startViewCreateThread(SMPvData pvd, int num)
    {
        startViewCreateThread(pvd, num, null);
    }

    /**
     * build view point num of pvd in the background (parent: the view
     * Up returns to), then show it
     */
    public void startViewCreateThread(SMPvData pvd, int num, SMPvViewPnt parent)
    {
        final SMPvViewPnt vp = pvd.getPvViewPnt(num);
        final SMPvViewPnt up = parent;
        if (vp == null)
            return;
        postStatus(getI18NString("pvCreatingViewPoint"));
        new Thread(new Runnable() {
            public void run()
            {
                try {
                    if (up != null && up != vp)
                        vp.createPvViewPnt(up);
                    else
                        vp.createPvViewPnt();
                } catch (Exception e) {
                    postStatus(getI18NString("pvCreatingViewPointFailed") + e.getMessage());
                    return;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        addPhysicalView(vp);
                    }
                });
            }
        }, "pvViewCreate").start();
    }

    /**
     * show a built view point and record it in the history
     */
    public void addPhysicalView(SMPvViewPnt vp)
    {
        if (vp == null || !vp.viewPntTreeExists()) {
            postStatus(getI18NString("pvCreatingViewPointFailed"));
            return;
        }
        currentViewPnt = vp;
        if (!navViews.contains(vp))
            navViews.addElement(vp);
        hisCombo.insertItemAt(new SMPvHisObject(vp.getPvData().getNodeName() + " "
            + vp.getVpStr(), navViews.indexOf(vp)), 0);
        JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        holder.add(vp.getPvNodeTree().getImagePanel());
        viewPane.setViewportView(holder);

        // the view points of the same component
        if (viewPointListener != null)
            viewPointCombo.removeActionListener(viewPointListener);
        viewPointCombo.removeAllItems();
        SMPvData pvd = vp.getPvData();
        for (int i = 0; i < pvd.getViewNum(); i++)
            viewPointCombo.addItem(pvd.getVpStr(i));
        viewPointCombo.setSelectedItem(vp.getVpStr());
        viewPointListener = new SMPvViewPointListener(this, pvd);
        viewPointCombo.addActionListener(viewPointListener);

        postStatus("");
        updateUpControls();
        validate();
        repaint();
    }

    /** whether the view point is the one shown */
    public boolean viewExists(SMPvViewPnt vp)
    {
        return vp != null && vp == currentViewPnt && vp.viewPntTreeExists();
    }

    public void updateUpControls()
    {
        if (upButton != null)
            upButton.setEnabled(currentViewPnt != null && currentViewPnt.getParent() != null);
    }

    public boolean fileExists(String key)
    {
        return new SMResourceAccess(reqHandle).fileExists(IMAGE_DIR + key + ".gif");
    }

    public Image getComponentImage(String key)
    {
        return new SMResourceAccess(reqHandle).getImage(IMAGE_DIR + key + ".gif");
    }

    /** the places of the components in a picture, from "&lt;key&gt;.loc", or null */
    public Vector getComponentLocations(String locKey)
    {
        String text = new SMResourceAccess(reqHandle).getConfigFile(IMAGE_DIR + locKey);
        return (text == null) ? null : parseLocations(text);
    }

    /** "pdistr x y" per line; blank lines, '#' comments and malformed lines are skipped */
    static Vector parseLocations(String text)
    {
        Vector locations = new Vector();
        StringTokenizer lines = new StringTokenizer(text, "\n");
        while (lines.hasMoreTokens()) {
            StringTokenizer t = new StringTokenizer(lines.nextToken());
            if (t.countTokens() != 3)
                continue;
            String pdi = t.nextToken();
            if (pdi.startsWith("#"))
                continue;
            try {
                locations.addElement(new SMPvPdiObj(pdi, t.nextToken(), t.nextToken()));
            } catch (NumberFormatException e) {
            }
        }
        return locations;
    }

    public void setPath(String path)
    {
        pathLabel.setText((path == null || path.length() == 0) ? " " : path);
    }

    public boolean isComponentDetailShowing()
    {
        return detailBox != null && detailBox.isSelected();
    }

    /**
     * the component's properties (other than the tree's own) read from the
     * agent: one Vector {name, value} each, or null if there are none
     */
    public Vector getComponentDetail(SMPvData node)
    {
        String element = node.getManagedObjectName();
        if (dataTree == null)
            return null;
        return readComponentDetail(reqHandle, dataTree.baseURL,
            (Vector) propCache.get(moduleName + "." + element), element, node.getNodeInstance());
    }

    /**
     * the properties props (SMPropertyData; the tree's own are left out) of
     * an instance of an element below the module URL baseURL: one Vector
     * {name, value} each, or null if there are none. A scalar property is
     * read at #0, a table property as the list of the element's instances.
     */
    public static Vector readComponentDetail(SMRawDataRequest req, String baseURL, Vector props,
        String element, String nodeInstance)
    {
        if (props == null || req == null)
            return null;
        Vector names = new Vector();
        Vector urls = new Vector();
        for (int i = 0; i < props.size(); i++) {
            SMPropertyData p = (SMPropertyData) props.elementAt(i);
            if (SMPvGlobals.isTreeProp(p.getPropertyName()))
                continue;
            names.addElement(p.getPropertyName());
            urls.addElement(SMRawDataRequest.createURL(baseURL, element,
                p.getPropertyName(), "", "") + (p.getPropertyType() ? "#0" : ""));
        }
        if (urls.size() == 0)
            return null;
        Vector answer;
        try {
            answer = req.getURLValue(urls);
        } catch (Exception e) {
            return null;
        }
        int instance = 0;
        try {
            instance = Integer.parseInt(nodeInstance) - 1;
        } catch (NumberFormatException e) {
        }
        Vector details = new Vector();
        for (int i = 0; answer != null && i < answer.size() && i < names.size(); i++) {
            Vector column = (Vector) answer.elementAt(i);
            if (column == null || column.size() == 0)
                continue;
            String value = column.elementAt(0).toString();
            if (!urls.elementAt(i).toString().endsWith("#0")) {
                Vector list = new Vector();
                UcListUtil.decomposeList(value, list);
                value = (instance >= 0 && instance < list.size()) ? list.elementAt(instance).toString() : "";
            }
            String name = names.elementAt(i).toString();
            Vector row = new Vector();
            row.addElement(name.substring(name.lastIndexOf('.') + 1));
            row.addElement(value);
            details.addElement(row);
        }
        return details.size() == 0 ? null : details;
    }

    public void populateComponentDetails(Vector details)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; details != null && i < details.size(); i++) {
            Vector row = (Vector) details.elementAt(i);
            sb.append(i == 0 ? "" : "\n").append(row.elementAt(0)).append(": ").append(row.elementAt(1));
        }
        detailArea.setText(sb.toString());
    }

    /** the root of the component tree, or null */
    public SMPvData getRoot()
    {
        return (dataTree == null) ? null : dataTree.getRoot();
    }

    /** repaint the view after alarm states changed */
    public void alarmsChanged()
    {
        viewPane.repaint();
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
            "com.sun.symon.apps.pv.console.presentation.PhysicalView:" + key);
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
