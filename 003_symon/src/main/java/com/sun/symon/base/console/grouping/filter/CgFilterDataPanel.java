/*
 * Stacks three filter sub-panels, for platform types, operating systems and modules, in one column
 * and hands them out through getters, so the owning dialog can read and fill each criterion list.
 * Each sub-panel starts switched off.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class CgFilterDataPanel extends JPanel {
    
    private CgFilterSubPanel platformPanel;
    private CgFilterSubPanel osPanel;
    private CgFilterSubPanel modulePanel;
    
    private JPanel parent;
    
    public CgFilterDataPanel(JPanel parentPanel) {
    	
	parent = parentPanel;
    	
	// Three rows and one column give each sub-panel an equal share of the height, filled top to
	// bottom in the order of the add calls below.
	setLayout(new GridLayout(3, 1));

        // create the platform panel        
	platformPanel = new CgFilterSubPanel(translate("platformTypes"), false);

        // create the os panel
	osPanel = new CgFilterSubPanel(translate("os"), false);

        // create the module panel
	modulePanel = new CgFilterSubPanel(translate("modules"), false);

	add(platformPanel);
	add(osPanel);
	add(modulePanel);
    }
    
    public CgFilterSubPanel getModulePanel() {
    	
    	return modulePanel;
    }
    
    public CgFilterSubPanel getOSPanel() {
    	
    	return osPanel;
    }
    
    public CgFilterSubPanel getPlatformPanel() {
    	
    	return platformPanel;
    }
    
    /**
     * Looks up a label by prefixing the key with the filter bundle name and a colon, e.g. "os"
     * becomes "com.sun.symon.base.console.grouping.filter.CgFilterBundle:os".
     */
    public String translate(String key) {

        final String bundle = 
	    "com.sun.symon.base.console.grouping.filter.CgFilterBundle";
        StringBuffer sb = new StringBuffer(bundle);
        sb.append(":");
        sb.append(key);
        return UcInternationalizer.translateKey(sb.toString());
    }
}
