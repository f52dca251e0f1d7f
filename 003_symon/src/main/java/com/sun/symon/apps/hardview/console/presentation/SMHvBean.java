package com.sun.symon.apps.hardview.console.presentation;

import com.sun.symon.apps.lv.console.presentation.SMLvBean;
import com.sun.symon.apps.lv.console.presentation.SMLvNode;
import com.sun.symon.apps.pv.console.presentation.SMPvBean;
import com.sun.symon.apps.pv.console.presentation.SMPvData;
import com.sun.symon.apps.pv.console.presentation.SMPvGlobals;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The hardware page of a host: a choice between the hardware summary
 * (SMHvSummary), the logical view (SMLvBean) and the physical view
 * (SMPvBean) of a Config-Reader module, each built when first chosen.
 * An SMHvUpdateBean watches the module: a changed configuration re-reads
 * the views, and the module's alarms colour their components. A bean: set
 * the agent and the module, call init(), and destructService() at the end.
 */
public class SMHvBean extends JPanel implements SMHvUpdateListener, ItemListener
{
    static final String SUMMARY = "summary";
    static final String LOGICAL = "logical";
    static final String PHYSICAL = "physical";

    // values of the module the monitor (SMHvUpdateBean) compares, e.g. total_config_changes
    Hashtable compDataCache = new Hashtable();

    private String agentHost;
    private int agentPort;
    private SMRawDataRequest reqHandle;
    private String moduleName = "Config-Reader4u";
    private String rootName = "system";
    private JLabel statusMsg = null;

    private JComboBox viewCombo;
    private JPanel cards = new JPanel(new CardLayout());
    private Hashtable views = new Hashtable();
    private SMHvUpdateBean monitor = null;

    public void init()
    {
        setLayout(new BorderLayout());
        viewCombo = new JComboBox();
        viewCombo.addItem(new ViewNode(getI18NString("hvSummary"), moduleName, rootName, 1, SUMMARY));
        viewCombo.addItem(new ViewNode(getI18NString("hvLogicalView"), moduleName, rootName, 1, LOGICAL));
        viewCombo.addItem(new ViewNode(getI18NString("hvPhysicalView"), moduleName, rootName, 1, PHYSICAL));
        viewCombo.addItemListener(this);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(viewCombo);
        add(top, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
        showView((ViewNode) viewCombo.getSelectedItem());

        monitor = new SMHvUpdateBean(this, moduleName);
        try {
            monitor.addDataUpdateListener(this);
            monitor.addAlarmUpdateListener(this);
        } catch (Exception e) {
            postStatus(getI18NString("hvMonitorFailed") + " " + e.getMessage());
        }
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
            showView((ViewNode) e.getItem());
    }

    // build the view when first chosen, then show it
    private void showView(ViewNode view)
    {
        String category = view.category();
        if (views.get(category) == null) {
            JComponent c;
            if (category.equals(SUMMARY)) {
                SMHvSummary summary = new SMHvSummary();
                summary.setAgentHost(agentHost);
                summary.setAgentPort(agentPort);
                summary.setModuleName(view.moduleName());
                summary.setRawDataRequestHandle(reqHandle);
                summary.init();
                c = summary;
            } else if (category.equals(LOGICAL)) {
                SMLvBean lv = new SMLvBean();
                lv.setAgentHost(agentHost);
                lv.setAgentPort(agentPort);
                lv.setModuleName(view.moduleName());
                lv.setElementName(view.rootName());
                lv.setElementInstance(view.instance());
                lv.setRawDataRequestHandle(reqHandle);
                lv.setWindowStatusField(statusMsg);
                lv.init();
                c = lv;
            } else {
                SMPvBean pv = new SMPvBean();
                pv.setAgentHost(agentHost);
                pv.setAgentPort(agentPort);
                pv.setModuleName(view.moduleName());
                pv.setElementName(view.rootName());
                pv.setElementInstance(view.instance());
                pv.setRawDataRequestHandle(reqHandle);
                pv.setWindowStatusField(statusMsg);
                pv.init();
                c = pv;
            }
            views.put(category, c);
            cards.add(c, category);
            if (!category.equals(SUMMARY)) {
                // colour only the new view: the others already carry the open alarms
                Hashtable built = views;
                views = new Hashtable();
                views.put(category, c);
                applyOpenAlarms();
                views = built;
            }
        }
        ((CardLayout) cards.getLayout()).show(cards, category);
        validate();
    }

    /**
     * the module's configuration changed: read the views' trees again
     */
    public void updateDataTree()
    {
        if (!SwingUtilities.isEventDispatchThread()) {
            // the monitor's thread: the views are Swing's
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    updateDataTree();
                }
            });
            return;
        }
        SMLvBean lv = (SMLvBean) views.get(LOGICAL);
        SMPvBean pv = (SMPvBean) views.get(PHYSICAL);
        if (lv != null)
            lv.refresh();
        if (pv != null)
            pv.refresh();
        applyOpenAlarms();
    }

    /**
     * colour the components of freshly built trees with the alarms the
     * monitor knows to be open
     */
    private void applyOpenAlarms()
    {
        if (monitor == null)
            return;
        ArrayList open = new ArrayList();
        synchronized (monitor) {
            for (int i = 0; i < monitor.alarmCache.size(); i++) {
                Vector alarm = (Vector) ((Vector) monitor.alarmCache.get(i)).clone();
                if (alarm.lastElement().toString().equals("alarm_closed"))
                    continue;
                if (alarm.lastElement().toString().equals("alarm_unchanged"))
                    alarm.removeElementAt(alarm.size() - 1);
                open.add(alarm);
            }
        }
        updateAlarm(open);
    }

    /**
     * the module's alarms changed: each entry is an alarm line
     * (SMPvGlobals.processRawAlarmData) whose last element may say
     * "alarm_unchanged" or "alarm_closed"; a new or closed alarm raises or
     * lowers the count of its severity on the component it names
     */
    public void updateAlarm(ArrayList alarmData)
    {
        if (!SwingUtilities.isEventDispatchThread()) {
            final ArrayList alarms = new ArrayList(alarmData);
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    updateAlarm(alarms);
                }
            });
            return;
        }
        SMLvBean lv = (SMLvBean) views.get(LOGICAL);
        SMPvBean pv = (SMPvBean) views.get(PHYSICAL);
        for (int i = 0; i < alarmData.size(); i++) {
            Vector alarm = (Vector) alarmData.get(i);
            String last = alarm.lastElement().toString();
            if (last.equals("alarm_unchanged"))
                continue;
            int type = getAlarmType(alarm.elementAt(SMPvGlobals.PV_NODE_ALARM_STAT).toString());
            if (type == 0)
                continue;
            int change = last.equals("alarm_closed") ? -1 : 1;
            String node = SMPvGlobals.getAlarmNodeName(
                alarm.elementAt(SMPvGlobals.PV_ALARM_NODE_NAME).toString());
            if (lv != null && lv.getRoot() != null)
                applyAlarm(SMLvNode.findAlarmNode(lv.getRoot(), node), type, change);
            if (pv != null && pv.getRoot() != null)
                applyAlarm(SMPvData.findAlarmNode(pv.getRoot(), node), type, change);
        }
        if (lv != null)
            lv.alarmsChanged();
        if (pv != null)
            pv.alarmsChanged();
    }

    /** the alarm state (SMLvGlobals) of a status: ERR red 1, WRN yellow 2, INF blue 3, else 0 */
    static int getAlarmType(String status)
    {
        if (status.indexOf("ERR") != -1)
            return 1;
        if (status.indexOf("WRN") != -1)
            return 2;
        if (status.indexOf("INF") != -1)
            return 3;
        return 0;
    }

    static void applyAlarm(SMLvNode node, int type, int change)
    {
        if (node == null)
            return;
        if (change > 0)
            node.incAlarmCounts(type);
        else
            node.decAlarmCounts(type);
        node.propagateUp(0, 0);
    }

    static void applyAlarm(SMPvData node, int type, int change)
    {
        // the counters propagate to the parent: the root has none
        if (node == null || node.getNodeParent() == null)
            return;
        if (type == 1) {
            if (change > 0) node.incRedCnt(); else node.decRedCnt();
        } else if (type == 2) {
            if (change > 0) node.incYellowCnt(); else node.decYellowCnt();
        } else {
            if (change > 0) node.incBlueCnt(); else node.decBlueCnt();
        }
    }

    /** stop watching the module */
    public void destructService()
    {
        if (monitor != null) {
            monitor.removeDataUpdateListener();
            monitor.removeAlarmUpdateListener();
        }
        SMHvSummary summary = (SMHvSummary) views.get(SUMMARY);
        if (summary != null)
            summary.cleanUp();
    }

    public void postStatus(String message)
    {
        if (statusMsg != null)
            statusMsg.setText(message);
    }

    public String getI18NString(String key)
    {
        return UcInternationalizer.translateKey(
            "com.sun.symon.apps.hardview.console.presentation.HardView:" + key);
    }

    public String getAgentHost()
    {
        return agentHost;
    }

    public int getAgentPort()
    {
        return agentPort;
    }

    public SMRawDataRequest getRawRequestHandle()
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

    public void setWindowStatusField(Object field)
    {
        statusMsg = (JLabel) field;
    }
}
