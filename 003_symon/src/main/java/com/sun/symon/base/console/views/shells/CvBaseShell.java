package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationEvent;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectEvent;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectListener;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.console.views.table.CvTableSelectEvent;
import com.sun.symon.base.console.views.table.CvTableSelectListener;
import com.sun.symon.base.console.views.topology.CvTopologySelectEvent;
import com.sun.symon.base.console.views.topology.CvTopologySelectListener;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.util.Vector;

/**
 * This class is the base class defining the common constructs applicable
 * to console views.
 *
 *
*/
public class CvBaseShell 
	extends AwxComponent
	implements CvContextPopupListener,CvNavigationListener,
             CvTableSelectListener,CvTopologySelectListener,
             CvHierarchySelectListener
{
    /**
     * Set in destruct() before the view is shut down and never cleared, so navigation events that
     * arrive during or after teardown are ignored.
     */
    private boolean destructOccurred = false;
    
/**
 * Constructor implementation.
 *
 **/
public CvBaseShell()
{
    super();
}

/**
 * Protected constructor implementation.
 *
 **/
protected CvBaseShell(XObjectBase p,String nm,Vector i)
{
    super(p,nm,i);
}

/**
 * Registration follows super.activate() and is chosen by the Bean's type, so a Bean implementing
 * several view interfaces gets each listener. Only the presentation registration is guarded; its
 * failure is logged and the remaining registrations still run.
 */
public void activate()
{
    super.activate();
    //Register ourselves for context popup notification if the visualization
    //catalog is presentation oriented
    if (Bean instanceof CvPresentationView) {
	try {
	    CvPresentationView views = ((CvPresentationView)Bean);
	    views.addCvContextPopupListener(this);
            views.addCvNavigationListener(this);
        }
        catch (Exception e) {
            UcDDL.logErrorMessage("[" + fullName() + "]" +
			" Unexpected error registering view");
        }
    }
    
    //Register ourselves for topology selection notification if the visualization
    //catalog is topology oriented
    if (Bean instanceof CvTopologyView)
        ((CvTopologyView)Bean).addCvTopologySelectListener(this);
    
    if (Bean instanceof CvHierarchyManager)
        ((CvHierarchyManager)Bean).addCvHierarchySelectListener(this);
    
    if (Bean instanceof CvTable)
        ((CvTable)Bean).addCvTableSelectListener(this);
} // activate

/**
 * A non-empty menu name selects the child "popup-<name>", otherwise the child "popup" is used. If
 * that child is absent or of another type, or the popup throws, the exception is swallowed and no
 * menu appears.
 */
public void contextPopupOccurred(CvContextPopupEvent ev)
{
    CvContextPopup popup = null;
    try
    {
        if (ev.getMenuName()!=null&&ev.getMenuName().length()!=0) {
            popup = (CvContextPopup)locate("popup-"+ev.getMenuName(),false);
        }
        else {
            popup = (CvContextPopup)locate("popup",false);
        }
        // The Bean must be a Component to act as the invoker; otherwise the cast throws and is
        // swallowed above.
        popup.popup((Component)Bean,ev);
    }
    catch (Exception e)
    {
        return;
    }
}

/**
 * The flag is raised first so navigation events fired while the view shuts down are dropped.
 * super.destruct() runs last, after the listeners are removed from the Bean.
 */
public void destruct()
{
    //Set the flag indicating that we have finished with the Bean.
    destructOccurred = true;
    
    // Shut the visualization view down on destruction
    if (Bean != null && Bean instanceof CvPresentationView)
    {
        CvPresentationView view = (CvPresentationView)Bean;
        view.shutdown();
    }
    
    if (Bean instanceof CvTopologyView)
        ((CvTopologyView)Bean).removeCvTopologySelectListener(this);
    
    if (Bean instanceof CvHierarchyManager)
        ((CvHierarchyManager)Bean).removeCvHierarchySelectListener(this);
    
    if (Bean instanceof CvTable)
        ((CvTable)Bean).removeCvTableSelectListener(this);
    
    super.destruct();
}

/**
 * Publishes the URL information and "pathInfo", then triggers exactly one route. In order:
 * "navigate" if navigatePredefine is "true"; the internal services if a navigation spec exists;
 * "topologyNavigate" for a topology target; "nonagentNavigate" if the navigation and target URLs
 * differ; otherwise "externalNavigate".
 */
public void navigationOccurred(CvNavigationEvent ev)
{
    //If the Bean is null or we are in the process of closing the containing custom view,
    //return.
    if (Bean == null || destructOccurred)
        return;
    
    String tmpStr;
    
    //Set URL information.
    CvContextPopup.defineUrlInfo(this,ev.getContextUrl(),ev.getNavigationUrl(),
        ev.getTargetUrl(),null,ev.getNodeName());
    
    StringBuffer n = new StringBuffer();
    String [] ids = ev.getPathIds();
    String [] names = ev.getPathNames();
    String [] urls = ev.getPathUrls();
    String [] params = ev.getParams();
    
    // ids sets the count, so names and urls must be at least as long. Each entry becomes a nested
    // list of id, name and url, appended to the outer list.
    for (int i=0; i<ids.length; i++)
    {
        StringBuffer m = new StringBuffer();
        
        //Add the id to the buffer.
        UcListUtil.appendElement(m,ids[i]);
        
        //Add the name to the buffer, converted to ASCII.
        tmpStr = names[i];
        // A null name is appended as null rather than converted.
        if (tmpStr != null)
            tmpStr = UcListUtil.UnicodeToAscii(names[i]);
        UcListUtil.appendElement(m,tmpStr);
        
        //Add the url to the buffer.
        UcListUtil.appendElement(m,urls[i]);
        
        //Add the list to the buffer.
        UcListUtil.appendElement(n,m.toString());
    }
    
    //Set the appropriate console value.
    setConsoleParameter("pathInfo",n.toString());
    
    //Determine if we simply want to trigger the predefined navigate service.
    String tmpPredefine = lookup("value","navigatePredefine","false");
    // Only the exact string "true" selects the predefined service; an unset value defaults to
    // "false".
    if (tmpPredefine.compareTo("true") == 0)
    {
        //Trigger the navigate service.
        triggerService("navigate");
    }
    else if (ev.getNavigationSpec() != null)
    {
        //Set console values required by the internal navigate service.
        define("value","_intNavigateService","_superiors");
        // Both internal services fire in order: "_intNavigate" (with params when present), then
        // "internalNavigate".
        define("value","_intNavigateCommand",ev.getNavigationSpec());
        
        //Determine if we have to trigger the internal navigation service or
        //the internal navigation service passing a list of parameters.
        if (params != null)
        {
            //Trigger the internal navigation service using the list of parameters.
            triggerService("_intNavigate",params);
        }
        else
        {
            //Trigger the internal navigation service.
            triggerService("_intNavigate");
        }
        
        //Trigger the internal navigate service.
        triggerService("internalNavigate");
    }
    else
    {
        //Parse the target url to determine if we are interested in a topology
        //target.
        UcAgentURL tmpURL = new UcAgentURL(ev.getTargetUrl());
        // "topology+" is 9 characters; the length must exceed 9, so a bare "topology+" is not a
        // topology target while "topology+x" is. This test must stay in step with the one in
        // CvContextPopup.defineUrlInfo.
        String tmpModuleSpec = tmpURL.getModuleSpec();
        if (tmpModuleSpec == null || tmpModuleSpec.length() <= 9 ||
            tmpModuleSpec.substring(0,9).compareTo("topology+") != 0)
        {
            //Try to determine if the target is a non-Sun agent.  This is done
            //by comparing the target and navigation to see if they are the same
            //or not.
            if (ev.getNavigationUrl().compareTo(ev.getTargetUrl()) != 0)
            {
                //Trigger the non-agent navigate service.
                if (params != null)
                {
                    //Trigger the non-agent navigate service passing a list of parameters.
                    triggerService("nonagentNavigate",params);
                }
                else
                {
                    //Trigger the non-agent navigate service.
                    triggerService("nonagentNavigate");
                }
            }
            else
            {
                //Determine if we have to trigger the external navigation service or
                //the external navigation service passing a list of parameters.
                if (params != null)
                {
                    //Trigger the external navigation service using the list of parameters.
                    triggerService("externalNavigate",params);
                }
                else
                {
                    //Simply trigger the external navigate service.
                    triggerService("externalNavigate");
                }
            }
			}
        else
        {
            //Since we have a topology target, call topology navigate.
            
            //Determine if we have to trigger the topology navigation service or
            //the topology navigation service passing a list of parameters.
            if (params != null)
            {
                //Trigger the topology navigation service using the list of parameters.
                triggerService("topologyNavigate",params);
            }
            else
            {
                //Trigger the topology navigation service.
                triggerService("topologyNavigate");
            }
        }
        
    }
}

/**
 * This method is called when the Hierarchy bean gets a selection.
 *
 * @param ev A CvHierarchySelect event.
 */
public void selectionOccurred(CvHierarchySelectEvent ev)
{
    //If the select count is 0, then return.
    if (ev.getSelectCount() == 0)
    {
	// An event with no selection triggers nothing. All three selection kinds share the single
	// "localSelect" service.
	return;
    }
    
    //Trigger the selection service.
    triggerService("localSelect");
} // selectionOccurred


/**
 * This method is called when the table bean gets a selection.
 *
 * @param ev A CvTableSelect event.
 */
public void selectionOccurred(CvTableSelectEvent ev)
{
    //If the select count is 0, then return.
    if (ev.getSelectCount() == 0)
    {
	return;
    }
    
    //Trigger the selection service.
    triggerService("localSelect");
} // selectionOccurred


/**
 * This method is called when the topology bean gets a selection.
 *
 * @param ev A CvTopologySelect event.
 */
public void selectionOccurred(CvTopologySelectEvent ev)
{
    //If the select count is 0, then return.
    if (ev.getSelectCount() == 0)
    {
	return;
    }
    
    //Trigger the selection service.
    triggerService("localSelect");
} // selectionOccurred

} // CvBaseShell
