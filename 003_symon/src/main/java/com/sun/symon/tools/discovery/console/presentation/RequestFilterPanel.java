package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMResourceAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The Filters tab of RequestEditDialog: one row per filter category (host
 * names, operating system, platform, module). A checked category keeps the
 * hosts whose value is one of the given values (include) or drops them
 * (exclude). Host names and modules are typed, separated by blanks or
 * commas; systems and platforms are picked from lists, the platforms read
 * from the server's discovery-j.x.
 */
public class RequestFilterPanel extends JPanel
{
    static final String[] CATEGORY_KEYS = {"Host_Names", "Operating_System", "Platform", "Module"};

    private DiscoverPanel parent;
    private DiscoverRequest request;
    private FilterData filterData;
    private JCheckBox[] use = new JCheckBox[DiscoverConstants.maxFilterCriteria];
    private JRadioButton[] include = new JRadioButton[DiscoverConstants.maxFilterCriteria];
    private JRadioButton[] exclude = new JRadioButton[DiscoverConstants.maxFilterCriteria];
    private JComponent[] values = new JComponent[DiscoverConstants.maxFilterCriteria];

    public RequestFilterPanel(DiscoverPanel parent, DiscoverRequest request) throws SMAPIException
    {
        this.parent = parent;
        this.request = request;
        SMResourceAccess access = new SMResourceAccess(parent.getRequestHandle());
        if (access.getConfigFile("discovery-j.x") == null)
            throw new SMAPIException("discovery-j.x is not available");
        filterData = new FilterData(access);
        filterData.parseData();

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.NORTHWEST;
        for (int k = 0; k < DiscoverConstants.maxFilterCriteria; k++) {
            use[k] = new JCheckBox(parent.getI18NString(CATEGORY_KEYS[k]));
            include[k] = new JRadioButton(parent.getI18NString("Include"), true);
            exclude[k] = new JRadioButton(parent.getI18NString("Exclude"));
            ButtonGroup group = new ButtonGroup();
            group.add(include[k]);
            group.add(exclude[k]);
            if (k == DiscoverConstants.OS_INDEX)
                values[k] = newList(DiscoverConstants.OS_ARR);
            else if (k == DiscoverConstants.PLATFORM_INDEX)
                values[k] = newList(filterData.i18nPlatforms);
            else
                values[k] = new JTextField(16);

            JPanel choice = new JPanel();
            choice.add(include[k]);
            choice.add(exclude[k]);
            // the category and its choice on one line, its values below
            c.gridwidth = 1;
            c.weightx = 0.0;
            c.fill = GridBagConstraints.NONE;
            add(use[k], c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            add(choice, c);
            c.weightx = 1.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(values[k] instanceof JList ? (JComponent) new JScrollPane(values[k]) : values[k], c);
        }
        setBorder(BorderFactory.createEmptyBorder(DiscoverConstants.SMALL_BORDER_SPACING,
            DiscoverConstants.SMALL_BORDER_SPACING, DiscoverConstants.SMALL_BORDER_SPACING,
            DiscoverConstants.SMALL_BORDER_SPACING));

        for (int i = 0; i < request.getNumFilterCriteria(); i++) {
            int k = request.getFilterCriteria(i);
            if (k < 0 || k >= DiscoverConstants.maxFilterCriteria)
                continue;
            String[] items = request.getIncludeItemValue(i);
            if (items == null) {
                items = request.getExcludeItemValue(i);
                exclude[k].setSelected(true);
            }
            use[k].setSelected(items != null);
            setItems(k, items == null ? new String[0] : items);
        }
    }

    private JList newList(String[] items)
    {
        JList list = new JList(items == null ? new String[0] : items);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setVisibleRowCount(4);
        return list;
    }

    // the values of a category: typed names, picked systems, platform names
    String[] getItems(int k)
    {
        Vector v = new Vector();
        if (values[k] instanceof JTextField) {
            StringTokenizer st = new StringTokenizer(((JTextField) values[k]).getText(), " ,");
            while (st.hasMoreTokens())
                v.addElement(st.nextToken());
        } else {
            Object[] picked = ((JList) values[k]).getSelectedValues();
            for (int i = 0; i < picked.length; i++) {
                String item = picked[i].toString();
                if (k == DiscoverConstants.PLATFORM_INDEX && filterData.getPlatformforI18N(item) != null)
                    item = filterData.getPlatformforI18N(item);
                v.addElement(item);
            }
        }
        String[] items = new String[v.size()];
        v.copyInto(items);
        return items;
    }

    void setItems(int k, String[] items)
    {
        if (values[k] instanceof JTextField) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < items.length; i++)
                sb.append(i == 0 ? "" : " ").append(items[i]);
            ((JTextField) values[k]).setText(sb.toString());
            return;
        }
        JList list = (JList) values[k];
        list.clearSelection();
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (k == DiscoverConstants.PLATFORM_INDEX && filterData.getI18NforPlatform(item) != null)
                item = filterData.getI18NforPlatform(item);
            for (int j = 0; j < list.getModel().getSize(); j++) {
                if (item.equals(list.getModel().getElementAt(j)))
                    list.addSelectionInterval(j, j);
            }
        }
    }

    /**
     * write the checked categories that have values back to the request
     */
    public void readFilterData()
    {
        Vector categories = new Vector();
        Vector items = new Vector();
        for (int k = 0; k < DiscoverConstants.maxFilterCriteria; k++) {
            String[] v = getItems(k);
            if (use[k].isSelected() && v.length > 0) {
                categories.addElement(new Integer(k));
                items.addElement(v);
            }
        }
        request.setNumFilterCriteria(categories.size());
        for (int i = 0; i < categories.size(); i++) {
            int k = ((Integer) categories.elementAt(i)).intValue();
            request.setFilterCriteria(i, k);
            if (include[k].isSelected())
                request.setIncludeItemValue(i, (String[]) items.elementAt(i));
            else
                request.setExcludeItemValue(i, (String[]) items.elementAt(i));
        }
    }
}
