package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdDomainList;
import com.sun.symon.base.console.didgets.CdDomainTable;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

/**
 * Manage user topology domains.
 *
 * See <tt>com.sun.symon.base.client.topology.SMUserDomainRequest</tt> and <tt>com.sun.symon.base.client.topology.SMTopologyRequest</tt> for domain operations details.
 * 
 * This class is intended to be registered with a CdDomainList or CdDomainTable object.
 * There is no provision for registering multiple lists.
 * (Multiple instances of this class could be active, however.)
 *
 */
public class CmDomainManager implements AwxServiceManager, Runnable {
    // receiver of triggered services
    private AwxServiceProvider SvcProvider = null;
    // link to communications manager
    private SMRawDataRequest rawHandle = null;
    // query for user domain requests
    private SMUserDomainRequest userDomainHandle = null;
    // query for topology requests
    private SMTopologyRequest topologyHandle = null;

    private CdDomainList DomainList = null;
    private CdDomainTable DomainTable = null;
    private boolean SettingDefault;
    private String DomainDeleteTarget = null;
    // home domain
    private static SMUserDomainData homeDomain_ = null;

    /**
     * Initializes a new instance of CmDomainManager.
     */
    public CmDomainManager() {
    }

    /**
     * Confirm domain deletion
     * @arg targetURL the domain to be deleted.  This may not be the selected item.
     */
    public void confirmDelete(String targetURL) {
        // Both fields are written before start(), so the worker thread sees these values when
        // run() begins.
        DomainDeleteTarget = targetURL;
        SettingDefault = false;
        // create thread to complete operation
        Thread t = new Thread(this, "delete-domain");
        t.start();
    }

    /**
     * Get user domain confirmation on deleting the selected domain.
     * @arg targetURL the domain to be deleted.  This may not be the selected item.
     */
    public void deleteDomain(String targetURL) {
        // With no table or no selected domain, nothing is triggered and no confirmation appears.
        if (DomainTable == null) return;
        SMUserDomainData theDomain = DomainTable.getSelectedDomain();
        if (theDomain == null) return;
	String[] args = new String[2];
	args[0] = "objectUrl="+theDomain.getDomainRootUrl();
	// objectUrl is always the selected domain, but the message key depends on whether targetURL
	// names that same domain, compared with UcURL.areURLsEqual.
	if (UcURL.areURLsEqual(theDomain.getDomainRootUrl(), targetURL))
	    args[1] = "message=base.console.ConsoleTopology:domain.deletecurrent.message";
	else
	    args[1] = "message=base.console.ConsoleTopology:domain.delete.message";
	SvcProvider.triggerService("confirmDelete", args);
    }

    /**
     * @return the home domain or null if none is set.
     */
    static public SMUserDomainData getHomeDomain() {
	return(homeDomain_);
    }

    /**
     * make the selected domain the current domain.
     */
    public void gotoDomain() {
        if (DomainTable == null) return;
        SMUserDomainData theDomain = DomainTable.getSelectedDomain();
        if (theDomain == null) return;
	String[] args = new String[2];
	// Arguments are passed as domain name first, root URL second.
	args[0] = theDomain.getDomainName();
	args[1] = theDomain.getDomainRootUrl();
	SvcProvider.triggerService("gotoDomain", args);
    }

    /**
     * insert the selected domain's map into the given view.
     * @arg targetURL the url of the view receiving the map
     */
    public void insertDomain(String targetURL){
	if (DomainTable == null) return;
        SMUserDomainData theDomain = DomainTable.getSelectedDomain();
        if (theDomain == null) return;
	// All three checks must pass, and topologyHandle exists only after setRequestHandle.
	if (topologyHandle == null) return;

	SMTopologyEntityData[] mapItems = null;
	try {
	    mapItems = topologyHandle.getTopologyInfo(theDomain.getDomainRootUrl(), null);
	} catch (SMAPIException saex) {
	    String args[] = new String[1];
	    // Reason code 1 selects the no-access message and any other code the generic one;
	    // execution then continues with mapItems still null.
	    if (saex.getReasonCode() == 1) {
		args[0] = "base.console.ConsoleMessages:domainmngr.refnoaccess";
	    } else {
		args[0] = "base.console.ConsoleMessages:domainmngr.referror";
	    }
	    SvcProvider.triggerService("messageBell", args);
	}
	// Reached with null after a failed lookup or with an empty result, and nothing is pasted in
	// either case.
	if ((mapItems == null) || (mapItems.length <=0)) return;
	for (int j = 0; j < mapItems.length; j++) {
	    // Each item is rebuilt with its description passed through
	    // UcInternationalizer.translateKey; every other field is copied unchanged and the slot is
	    // replaced in place.
	    mapItems[j] = new SMTopologyEntityData(
		mapItems[j].getEntityId(), mapItems[j].getXCoord(), mapItems[j].getYCoord(),
		UcInternationalizer.translateKey(mapItems[j].getDesc()), mapItems[j].getFullDesc(),
		mapItems[j].getHostName(), mapItems[j].getIpAddr(), mapItems[j].getNetmask(),
		mapItems[j].getArch(), mapItems[j].getFamily(), mapItems[j].getType(),
		mapItems[j].getConfig(), mapItems[j].getIsPoll(), mapItems[j].getPollType(),
		mapItems[j].getIsSoftGroupLink(), mapItems[j].getReadInfo(), mapItems[j].getWriteInfo(),
		mapItems[j].getTargetHost(), mapItems[j].getTargetIP(), mapItems[j].getTargetUrl());
	}
	try {
	    topologyHandle.pasteElements(targetURL, null, mapItems);
	} catch (SMAPIException saex) {
	    String args[] = new String[1];
	    if (saex.getReasonCode() == 1) {
		args[0] = "base.console.ConsoleMessages:domainmngr.refnoaccess";
	    } else {
		args[0] = "base.console.ConsoleMessages:domainmngr.referror";
	    }
	    SvcProvider.triggerService("messageBell", args);

	} catch (SMTopologyException stex) {
	    String args[] = new String[1];
	    // Topology reason code 1 selects the circular-reference message, 5 the maximum-exceeded
	    // one, 6 the license one, and anything else the generic error.
	    if (stex.getReasonCode() == 1) {
		args[0] = "base.console.ConsoleMessages:domainmngr.refcircular";
	    } else if (stex.getReasonCode() == 5) {
		args[0] = "base.console.ConsoleMessages:domainmngr.refmaxexceeded";
	    } else if (stex.getReasonCode() == 6) {
		args[0] = "base.console.ConsoleMessages:domainmngr.reflicenseexceeded";
	    } else {
		args[0] = "base.console.ConsoleMessages:domainmngr.referror";
	    }
	    SvcProvider.triggerService("messageBell", args);

	}
    }

    /**
     * Open modification window for selected domain.
     */
    public void modifyDomain() {
        if (DomainTable == null) return;
        SMUserDomainData theDomain = DomainTable.getSelectedDomain();
        if (theDomain == null) return;
        String[] args = new String[3];
        args[0] = "objectUrl="+theDomain.getDomainRootUrl();
        args[1] = "objectName="+theDomain.getDomainName();
        // objectPath is always sent empty.
        args[2] = "objectPath=";
        SvcProvider.triggerService("modifyDomain", args);
    }

    /**
     * Register service requestor.
     * @arg provider service provider.
     */
    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }

    /**
     * Handle delete or change default operations: interface to SMUserDomainRequest.
     * Changes default if SettingDefault is true.
     */
    public void run() {
        // busyStart goes out before any check, so each early return below sends busyEnd itself.
        SvcProvider.triggerService("busyStart");
        SMUserDomainData selected;
        String args[];
        if (SettingDefault) {
	    // set default
            if (DomainTable == null) { SvcProvider.triggerService("busyEnd"); return; }
            selected = DomainTable.getSelectedDomain();
            if (selected == null) { SvcProvider.triggerService("busyEnd"); return; }
            args = new String[1];
            args[0] = "base.console.ConsoleMessages:domainmngr.setdft";
            SvcProvider.triggerService("message", args);
            try {
		// The static home domain is updated before the server call; on failure it is reset to
		// null, not to its earlier value.
		setHomeDomain(selected);
                userDomainHandle.setDefaultDomainUrl(selected.getDomainRootUrl());
                args[0] = "base.console.ConsoleMessages:domainmngr.dftsuccess";
                SvcProvider.triggerService("message", args);
		args = new String[1];
		args[0] = selected.getDomainName();
		SvcProvider.triggerService("setHomeDomain", args);
            } catch (SMAPIException saex) {
		setHomeDomain(null);
                args[0] = "base.console.ConsoleMessages:domainmngr.dfterror";
                SvcProvider.triggerService("messageBell", args);
		// Reason code 4 also raises a timeout notification for "cfgserver".
		if (saex.getReasonCode() == 4)
		    rawHandle.launchTimeoutNotification("cfgserver");
            }
        } else {
	    // delete domain
            args = new String[1];
            args[0] = "base.console.ConsoleMessages:domainmngr.delwork";
            SvcProvider.triggerService("message", args);
            try {
                // The home domain is cleared before the delete request, so it stays null even if
                // that request then fails; this comparison uses String.equals.
                if ((getHomeDomain() != null) &&
                    (getHomeDomain().getDomainRootUrl().equals(DomainDeleteTarget))) {
                    setHomeDomain(null);
                }
                // Requires setRequestHandle first, because userDomainHandle is not checked for
                // null.
                userDomainHandle.deleteDomain(DomainDeleteTarget);
                if (DomainTable != null)
                    DomainTable.clearSelection();
                else
                    UcDDL.logInfoMessage("domain table not defined");
                args[0] = "base.console.ConsoleMessages:domainmngr.delsuccess";
                SvcProvider.triggerService("message", args);
                SvcProvider.triggerService("deleteComplete");
                // Success ends here with deleteComplete, so the busyEnd at the bottom runs only
                // after the default branch or a caught failure.
                return;
            } catch (SMAPIException saex) {
		args = new String[1];
                if (saex.getReasonCode() == 1) {
                    args[0] = "base.console.ConsoleMessages:domainmngr.delnoaccess";
                } else {
                    args[0] = "base.console.ConsoleMessages:domainmngr.delerror";
                }
                SvcProvider.triggerService("messageBell", args);
            } catch (SMTopologyException mex) {
		args = new String[1];
                // Topology reason code 2 selects the partial-deletion message.
                if (mex.getReasonCode() == 2) {
                    args[0] = "base.console.ConsoleMessages:domainmngr.delpartial";
                } else {
                    args[0] = "base.console.ConsoleMessages:domainmngr.delerror";
                }
                SvcProvider.triggerService("messageBell", args);
            }
        }
        SvcProvider.triggerService("busyEnd");
    }

    /**
     * Set selected domain to be the default.
     */
    public void setDefaultDomain() {
        // Written before start() so the worker thread takes the set-default branch.
        SettingDefault = true;
        // create thread to complete operation
        Thread t = new Thread(this, "default-domain");
        t.start();
    }

    /**
     * Set domain list associated with operations.
     * @arg theList domain list.
     */
    public void setDomainList(Object theList) {
        // A non-null object that is not a CdDomainList throws ClassCastException; null is
        // accepted.
        DomainList = (CdDomainList)theList;
    }

    /**
     * Set domain table associated with operations.
     * @arg theTable domain table.
     */
    public void setDomainTable(Object theTable) {
        DomainTable = (CdDomainTable)theTable;
    }

    /**
     * Package-private, so only this package can change the home domain shared by all instances.
     */
    static void setHomeDomain(SMUserDomainData homeDomain) {
	homeDomain_ = homeDomain;
    }

    /**
     * Set request handle for passing requests.
     * @arg theHandle raw data request handle.
     */
    public void setRequestHandle(SMRawDataRequest theHandle){
	rawHandle = theHandle;
        // All three handles wrap the same raw handle, and calling this again replaces all of them.
        userDomainHandle = new SMUserDomainRequest(theHandle);
        topologyHandle = new SMTopologyRequest(theHandle);
    }
}
