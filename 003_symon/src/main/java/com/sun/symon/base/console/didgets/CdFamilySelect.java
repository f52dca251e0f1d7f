package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Class CdFamilySelect implements the Didget Interface
* Family Select allows you to choose the family you want to animate.
*
* It should be used together with the CdFamilyDisplay.
*/
public class CdFamilySelect extends JSplitPane implements AwxServiceManager, ListSelectionListener {
/**
* Service provider handle
*/
    private AwxServiceProvider SvcProvider = null;
/**
* Raw data request handle
*/
    private SMRawDataRequest RawHandle = null;
/**
* Resource file access
*/
    private SMResourceAccess ResourceHandle = null;
/**
* Selection control
*/
    private JList SelectList = null;
/**
* Primary family list selection
*/
    private String PrimaryName = null;
/**
* Secondary family list selection
*/
    private String SecondaryName = null;
/**
* Primary-Secondary name
*/
    private String FamilyListName = null;
/**
* Family names
*/
    private String[] FamilyList;
/**
* Family image display
*/
    private CdFamilyDisplay FamilyDisplayer;
/**
* First initialization request
*/
    private boolean firstInitOccurred = false;

/**
* Constructor
*/
    public CdFamilySelect() {
        // Family list on the left and the icon display on the right. Selecting a family reports
        // familySelect and shows its icons.
        super(JSplitPane.HORIZONTAL_SPLIT);
//select list for left panel
        JScrollPane p = new JScrollPane();
        p.setPreferredSize(new Dimension(200,100));
        setLeftComponent(p);
        SelectList = new JList();
        p.getViewport().add(SelectList);
//set as single select list
        SelectList.addListSelectionListener(this);
        SelectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
//image display for right panel
        FamilyDisplayer = new CdFamilyDisplay();
        FamilyDisplayer.setBackground(Color.white);
        setRightComponent(FamilyDisplayer);
    }

/**
* Initialize the family select list
*/
    public void init() {
        init("true");
    }

/**
* Initialize the family select list
* @param     sel    "true" selects the first item, "false" does not
*/
    public void init(String sel) {
        // Records that init was requested, so setDataSource and the list-name setters re-run it
        // once both the resource handle and the list name exist.
        firstInitOccurred = true;
        if (ResourceHandle != null && FamilyListName != null) {
            firstInitOccurred = true;
        } else {
            return;
        }
        // An "auto" secondary name leaves the list empty and skips the config file.
        if (SecondaryName != null && SecondaryName.compareTo("auto") == 0) {
            return;
        }
//read the config file
        String configList = ResourceHandle.getConfigFile(new StringBuffer(String.valueOf(FamilyListName)).append("-families-j.x").toString());
        if (configList == null) {
            return;
        }
//parse out entries
        StringTokenizer lines = new StringTokenizer(configList,"\n");
        Vector entries = new Vector();
        while (lines.hasMoreTokens()) {
            // Blank lines and lines starting with '#' are skipped.
            String line = lines.nextToken().trim();
            if (line.length() == 0) {
                continue;
            }
            if (line.charAt(0) == '#') {
                continue;
            }
            entries.addElement(line);
        }
//download to family dialog
        String[] names = new String[entries.size()];
        FamilyList = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            String line = (String)entries.elementAt(i);
            // Each line is a family id, then a space or tab, then a display key. "abc base.key"
            // gives id "abc" and translates "base.key". A line with no separator is used as both.
            int m = line.indexOf(' ');
            if (m < 0) {
                m = line.indexOf('\t');
            }
            String s = null;
            if (m < 0) {
                s = line.trim();
                FamilyList[i] = line.trim();
            } else {
                s = line.substring(m).trim();
                FamilyList[i] = line.substring(0,m).trim();
            }
//internationalize name
            names[i] = UcInternationalizer.translateKey(s);
        }
//populate the select list
        SelectList.setListData(names);
//select the first item in the list, if requested
        if (sel.equals("true")) {
            SelectList.setSelectedIndex(0);
        }
    }

/**
* Register the service provider with the service manager interface
*
* @param     handle    service provider handle
*/
    public void registerServiceProvider(AwxServiceProvider handle) {
        SvcProvider = handle;
        // A null provider stops the animation thread.
        if (handle == null) {
//ensure thread is terminated
            if (FamilyDisplayer != null) {
                FamilyDisplayer.stopAnimation();
            }
        }
    }

/**
* Directly set the request handle to be used for the resource file access
*
* @param     req    raw data request handle
*/
    public void setDataSource(SMRawDataRequest req) {
        RawHandle = req;
        // init reads config and images through this handle, so init returns early until it is set.
        ResourceHandle = new SMResourceAccess(req);
//handle delayed initialization request
        if (firstInitOccurred) {
            init();
        }
    }

/**
* Assign a family list
* Setting this will override any setting by primary/secondary setting
*
* @param     list    family list name
*/
    public void setFamilyList(String list) {
//check to see if the string has changed
        if (FamilyListName != null && FamilyListName.compareTo(list) == 0) {
            return;
        }
        FamilyListName = list;
//handle delayed initialization request
        if (firstInitOccurred) {
            init();
        }
    }

/**
* Assign a primary family list
*
* @param     list    primary family list name
*/
    public void setPrimaryFamilyList(String list) {
//check to see if the string has changed
        if (PrimaryName != null && PrimaryName.compareTo(list) == 0) {
            return;
        }
        PrimaryName = list;
//generate list name if a secondary name exists
        if (SecondaryName == null) {
            return;
        }
        // The list name joins primary and secondary, e.g. "a" and "b" give "a-b". It is built only
        // once both are set.
        FamilyListName = new StringBuffer(String.valueOf(PrimaryName)).append("-").append(SecondaryName).toString();
//handle delayed initialization request
        if (firstInitOccurred) {
            init();
        }
    }

/**
* Assign a secondary family list
*
* @param     list    secondary family list name, may be set to auto
*/
    public void setSecondaryFamilyList(String list) {
//check to see if the string has changed
        if (SecondaryName != null && SecondaryName.compareTo(list) == 0) {
            return;
        }
        SecondaryName = list;
//if secondary name is auto the disable select list
        if (list.compareTo("auto") == 0) {
            setEnabled(false);
            SelectList.setBackground(Color.lightGray);
            FamilyDisplayer.setBackground(Color.lightGray);
//notify the service provider
            if (SvcProvider != null) {
                String[] arg = new String[1];
                arg[0] = "false";
                SvcProvider.triggerService("autoDisable",arg);
            }
            SelectList.setListData(new String[0]);
            SelectList.invalidate();
            SelectList.revalidate();
            SelectList.repaint();
            SelectList.invalidate();
            SelectList.revalidate();
            SelectList.repaint();
//clear the icons
            FamilyDisplayer.setFamilyImages(null);
        } else {
//if secondary name is not auto then enable select list
            setEnabled(true);
            SelectList.setBackground(Color.white);
            FamilyDisplayer.setBackground(Color.white);
//notify the service provider
            if (SvcProvider != null) {
                String[] arg = new String[1];
                arg[0] = "true";
                SvcProvider.triggerService("autoDisable",arg);
            }
        }
//generate list name if a primary name exists
        if (PrimaryName == null) {
            return;
        }
        FamilyListName = new StringBuffer(String.valueOf(PrimaryName)).append("-").append(SecondaryName).toString();
//handle delayed initialization request
        if (firstInitOccurred) {
            init();
        }
    }

/**
* Respond to item selection def
*/
    public void valueChanged(ListSelectionEvent e) {
        // Only the final selection is handled. Intermediate adjusting events are skipped.
        if (e.getValueIsAdjusting()) {
            return;
        }
        int ndx = SelectList.getSelectedIndex();
        if (ndx < 0) {
            return;
        }
        // Guards against a selection when no families were read.
        if (FamilyList.length == 0) {
            return;
        }
        String family = FamilyList[ndx];
//announce family selection
        String arg[] = new String[1];
        arg[0] = family;
        if (SvcProvider != null) {
//announce selection
            SvcProvider.triggerService("familySelect",arg);
//clear the message bar
            String msg[] = new String[1];
            msg[0] = "";
            SvcProvider.triggerService("message",msg);
        }
//get the icons for the family
        SMFamilyImages family_images = ResourceHandle.getFamilyImages(family,"");
//display the icons in the application
        FamilyDisplayer.setFamilyImages(family_images);
    }
}
