package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.xobject.XObjectBase;

/**
 * Loads the console for a target url into a navigator panel and
 * reports the outcome back to the owning navigator console.
 */
class CmConsoleLoader implements Runnable {

    private CmNavigatorConsole ParentConsole = null;
    private CmNavigatorHierarchy TheTree = null;
    private CmNavigatorPanel ThePanel = null;
    private CmTopologyPath ThePath = null;
    private SMManagedEntityRequest RequestHandle = null;
    private String TargetUrl = null;
    private String SelectId = null;
    private boolean IsSwitch = false;

    /**
     * The domain shown when the load started is given for reference only;
     * the console switches domain itself once the load completes.
     */
    public CmConsoleLoader(CmNavigatorConsole vc, CmTopologyPath path,
                         CmNavigatorHierarchy tree, CmNavigatorPanel panel,
                         SMManagedEntityRequest handle, String target,
                         String id, boolean isSwitch, String currentDomainUrl) {
        ParentConsole = vc;
        ThePath = path;
        TheTree = tree;
        ThePanel = panel;
        RequestHandle = handle;
        TargetUrl = target;
        SelectId = id;
        IsSwitch = isSwitch;
    }

    public void run() {
        ParentConsole.showMessage("base.console.ConsoleMessages:console.loading", false);
        ((AwxObject) ParentConsole).triggerService("busyStart");

        try {
            String consoleUrl;
            String consoleType;
            String[] objectConsole;

            /* get type and console url for this url */
            try {
                objectConsole = RequestHandle.getConsoleDisplayInfo(TargetUrl);
            } catch (SMAPIException se) {
                if (se.getReasonCode() == 1) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.noaccess", 
                                              true);
                } else if (se.getReasonCode() == 7) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.noobject", 
                                              true);
                } else {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.unknown", 
                                              true);
                }
                ParentConsole.consoleLoadFailed();
                ((AwxObject) ParentConsole).triggerService("busyEnd");
                return;
            }

            consoleType = objectConsole[0];
            consoleUrl = objectConsole[1];

            /*
             * Try to get console from builtin template set
             */
            XObjectBase field = ((XObjectBase)ThePanel).locate(new StringBuffer(".templates.consoles.").append(consoleUrl).toString(), false);
            if (field != null) {
                ((XObjectBase)ThePanel).recursiveInherit(field);
            } else {
                try {
                    ((XObjectBase)ThePanel).importData(true, "value", 
                                                       new StringBuffer("[ load ").append(consoleUrl).append(" ]").toString());
                } catch (Exception ie) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.loaderror", true);
                    ParentConsole.consoleLoadFailed();
                    ((AwxObject) ParentConsole).triggerService("busyEnd");
                    return;
                }
            }

            ThePanel.setObjectUrl(consoleType);
            ((AwxObject) ThePanel).setConsoleParameter("objectUrl", consoleType);
            ThePanel.setExactUrl(TargetUrl);
            ((AwxObject) ThePanel).setConsoleParameter("exactUrl", TargetUrl);

            ParentConsole.showMessage("", false);
            ((AwxObject) ParentConsole).triggerService("busyEnd");
            ParentConsole.consoleLoadComplete(ThePath, TheTree, ThePanel, SelectId);

        } catch (Exception e) {
            e.printStackTrace();
            if (IsSwitch) {
                ParentConsole.showMessage("base.console.ConsoleMessages:conswitch.fail", true);
            } else {
                ParentConsole.showMessage("base.console.ConsoleMessages:domainswitch.fail", true);
            }
            ParentConsole.consoleLoadFailed();
            ((AwxObject) ParentConsole).triggerService("busyEnd");
        }
    }
}
