/*
 * Copies a stored filter into the filter manager dialog's widgets: first the description, then
 * each criterion, by its concrete type, into the IP range fields, the platform, OS or module
 * sub-panel, or the host name pattern. Stored platform and module names are turned into list
 * entries through the dialog's lookup tables. Those tables must be filled before this runs, since
 * platform names missing from the table are dropped.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.client.config.SMPlatformName;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMFilterData;
import com.sun.symon.base.client.group.SMFilterInfo;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMModuleCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMOSCriteria;
import com.sun.symon.base.client.group.SMPlatformCriteria;

import javax.swing.DefaultListModel;

final class CgFilterManagerDlgClosure6 implements Runnable {

    private final SMFilterData filterData;
    private final CgFilterManagerDlg dialog;

    CgFilterManagerDlgClosure6(final SMFilterData filterData,
				     final CgFilterManagerDlg dialog) {

	this.filterData = filterData;
	this.dialog = dialog;
    }

    /**
     * The filter data must also be an SMFilterInfo, because the description is read through that
     * cast.
     */
    public void run() {

	 // Place the filter's information in the UI.
        dialog.descArea.setText(((SMFilterInfo) filterData).getDescription());

	dialog.fltTable.setTableDataUpdated(false);

        SMFilterCriteria[] critArray = filterData.getFilterCriteria();

	// With no criteria, only the description and the table flag have been set, and no field or
	// sub-panel is touched.
	if (critArray == null)
	    return;

        for (int j = 0; j < critArray.length; j++) {

            if (critArray[j] instanceof SMIPRangeCriteria) {

                dialog.iPAddressActivated(true);
                dialog.fromIP.setText(((SMIPRangeCriteria)
				      critArray[j]).getFromAddress());
                dialog.toIP.setText(((SMIPRangeCriteria) 
				      critArray[j]).getToAddress());
            }
            else if (critArray[j] instanceof SMPlatformCriteria) {
                
                // setStatus(true) ticks and enables the sub-panel, resets it to include and clears
                // its list. It must therefore come before the names are added, and a second
                // platform criterion would wipe the first one's names.
                dialog.platformPanel.setStatus(true);

                DefaultListModel newModel = (DefaultListModel) 
		    dialog.platformPanel.getList().getModel();
                String[] platformNames = 
		    ((SMPlatformCriteria) critArray[j]).getList();
                for (int k = 0; k < platformNames.length; k++) {

		    // Each stored platform name is mapped to a platform object through the dialog's table.
		    // A name with no entry is skipped, so the list can end up shorter than the stored
		    // list.
		    SMPlatformName pName = 
			(SMPlatformName) dialog.platformHash.get(platformNames[k]);
                    if (pName != null) 
		        newModel.addElement(pName);
                }
                
                dialog.platformPanel.getList().setModel(newModel);
		// Layout is refreshed only while the list is on screen.
		if (dialog.platformPanel.getList().isShowing())
		    dialog.platformPanel.getList().revalidate();

		// Include or exclude is applied after setStatus, which always resets the sub-panel to
		// include.
		if (((SMPlatformCriteria) critArray[j]).isInclude())
		    dialog.platformPanel.setIncludeSelected();
		else
		    dialog.platformPanel.setExcludeSelected();
            }
            else if (critArray[j] instanceof SMOSCriteria) {
                
                dialog.osPanel.setStatus(true);

                DefaultListModel model = (DefaultListModel) 
		    dialog.osPanel.getList().getModel();
                // OS names go into the list unchanged, unlike platform and module names, which are
                // looked up first.
                String[] osNames = ((SMOSCriteria) critArray[j]).getList();
                for (int k = 0; k < osNames.length; k++)
                    model.addElement(osNames[k]);

                dialog.osPanel.getList().setModel(model);
		if (dialog.osPanel.getList().isShowing())
		    dialog.osPanel.getList().revalidate();

		if (((SMOSCriteria) critArray[j]).isInclude())
		    dialog.osPanel.setIncludeSelected();
		else
		    dialog.osPanel.setExcludeSelected();
            }
            else if (critArray[j] instanceof SMModuleCriteria) {

                dialog.modulePanel.setStatus(true);

                DefaultListModel model = (DefaultListModel) 
		    dialog.modulePanel.getList().getModel();
                String[] moduleNames = 
		    ((SMModuleCriteria) critArray[j]).getList();
                // Each stored module name is replaced by its entry in the dialog's module table
                // before it is added to the list.
                for (int k = 0; k < moduleNames.length; k++)
		    model.addElement(dialog.moduleInter2NameHash.get(
						moduleNames[k]));

                dialog.modulePanel.getList().setModel(model);
	       	if (dialog.modulePanel.getList().isShowing())
		    dialog.modulePanel.getList().revalidate();

	       	if (((SMModuleCriteria) critArray[j]).isInclude())
		    dialog.modulePanel.setIncludeSelected();
		else
		    dialog.modulePanel.setExcludeSelected();
            }
            else if (critArray[j] instanceof SMNameCriteria) {
                
                dialog.hostActivated(true);

                String matchType = 
		    ((SMNameCriteria) critArray[j]).getMatchType();
                // Match codes map to the dialog's menu labels: C to contains, S to startsWith and
                // E to endsWith. Any other code, e.g. "X", keeps the exactMatch default.
                String toMatch = dialog.exactMatch;
		if (matchType.equals("C"))
		    toMatch = dialog.contains;
		else if (matchType.equals("S"))
		    toMatch = dialog.startsWith;
		else if (matchType.equals("E"))
		    toMatch = dialog.endsWith;
                dialog.hostMenu.setSelectedItem(toMatch);                
		dialog.hostPattern.setText(((SMNameCriteria) 
					      critArray[j]).getPattern());
            }
        }
    }
}
