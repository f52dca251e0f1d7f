package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.client.console.SMContextPopupItem;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.console.awx.AwxJPopupMenu;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.awx.AwxPopupMenu;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * This class defines a context popup managed object.  The context is created as a result of a call to one of this objects
 * defined public service methods.
 *
 **/
public class CvContextPopup 
	extends AwxPopupMenu
	implements ActionListener
{
    //Stores the menu items
    Vector ContextItems = null;

/**
 * Menu select stub.
 *
 * @param ev An action event.
 *
 **/
public void actionPerformed(ActionEvent ev)
{
    // Only menu-item sources act. Any exception is logged, not rethrown.
    try
    {
        if (ev.getSource() instanceof JMenuItem)
        {
            //Obtain the action command from the select menu item.
            JMenuItem item = (JMenuItem)ev.getSource();
            String actionCommand = item.getActionCommand();
                
            //Check if the action command includes a LAUNCHAPP command (to
            // include the necessary %_self token.
            String matchStr = "launchApp ";
            // The prefix includes the trailing space, so "launchApp foo" becomes "launchApp %_self
            // foo"; a bare "launchApp" without a space is left unchanged.
            if (actionCommand.startsWith(matchStr))
            {
                //Insert the %_self token into the string.
                StringBuffer tmpBuf = new StringBuffer(actionCommand);
                tmpBuf.insert(matchStr.length(),"%_self ");
                actionCommand = new String(tmpBuf.toString());
            }
            
            //Set console values required by the internal menu select service.
            define("value","_intMenuSelectService","_superiors");
            // The menu command is routed through "_intMenuSelect" with scope "_superiors", the
            // same pattern used by navigation in CvBaseShell.
            define("value","_intMenuSelectCommand",actionCommand);
            
            //Trigger the internal menu service.
            triggerService("_intMenuSelect");
        }
    }
    catch (Exception e)
    {
        UcDDL.logErrorMessage("[" + fullName() + "]" +
			" Unexpected error processing menu select " + e);
    }
}


/**
 * This method is used to define the URL information according to the
 * URL passed in.
 *
 * @param obj An AwxObject to set the console values into.
 * @param contextUrl The context URL to parse.
 * @param navigationUrl The navigation URL to parse.
 * @param targetUrl The target URL to parse.
 * @param pathName The path name of the managed object on whose behalf
 *        the menu has popped up.
 * @param nodeName The name of the node on which the pod resides.
 *
 **/
public static void defineUrlInfo(AwxObject obj,String contextUrl,String navigationUrl,String targetUrl,
    String pathName,String nodeName)
{
    //If the context URL exists, then set it's information.
    if (contextUrl != null && contextUrl.length() != 0)
    {
        //Create the AgentUrl
        UcAgentURL tmpURL = new UcAgentURL(contextUrl);
        
        //Assign the parsed URL data to Console Entries.
        obj.setConsoleParameter("contextUrl",contextUrl);
        // Each URL either fills its whole group of console parameters or blanks every one. Values
        // from an earlier popup therefore do not survive, except topologyDescUrl, which a
        // non-topology context leaves unchanged.
        obj.setConsoleParameter("contextHost",tmpURL.getHost());
        obj.setConsoleParameter("contextPort",tmpURL.getPort());
        obj.setConsoleParameter("contextPath",tmpURL.getPath());
        obj.setConsoleParameter("contextFragment",tmpURL.getFragmentValue());
        
        //If we have a topology Module Spec, create the topology descriptor
        //URL for later use in supporting a topology context popup menu.
        //Note: The fragment is used here as an entity reference.
        String tmpModuleSpec = tmpURL.getModuleSpec();
        // The same "topology+" test as in CvBaseShell.navigationOccurred: the spec must be longer
        // than the 9-character prefix.
        if (tmpModuleSpec != null &&
            tmpModuleSpec.length() > 9 &&
            tmpModuleSpec.substring(0,9).compareTo("topology+") == 0)
        {
            //Build the topology descriptor URL.
            StringBuffer tmpDescUrl =
                new StringBuffer("snmp://");
            
            //Add the host and port.
            tmpDescUrl.append(tmpURL.getHost());
            tmpDescUrl.append(":");
            tmpDescUrl.append(tmpURL.getPort());
            
            //Add the module descriptor path.
            tmpDescUrl.append("/mod/");
            tmpDescUrl.append(tmpModuleSpec);
            tmpDescUrl.append("/entityInfoTable/entityInfoEntry");
            tmpDescUrl.append("/entity");
            // This uses getFragment(), not the getFragmentValue() result stored as
            // contextFragment, and appends it directly after "entity".
            tmpDescUrl.append(tmpURL.getFragment());
            
            //Set the topology descriptor URL into the console parameter space.
            obj.setConsoleParameter("topologyDescUrl",tmpDescUrl.toString());
        }
    }
    else
    {
        //Indicate that the context URL does not exist.
        obj.setConsoleParameter("contextUrl","");
        // Blanks are written rather than unsetting, so every name in the group stays defined.
        obj.setConsoleParameter("contextHost","");
        obj.setConsoleParameter("contextPort","");
        obj.setConsoleParameter("contextPath","");
        obj.setConsoleParameter("contextFragment","");
        obj.setConsoleParameter("topologyDescUrl","");
    }
    
    //If the navigation URL exists, then set it's information.
    if (navigationUrl != null && navigationUrl.length() != 0)
    {
        //Create the AgentUrl
        UcAgentURL tmpURL = new UcAgentURL(navigationUrl);
        
        //Assign the parsed URL data to Console Entries.
        obj.setConsoleParameter("navigationUrl",navigationUrl);
        obj.setConsoleParameter("navigationHost",tmpURL.getHost());
        obj.setConsoleParameter("navigationPort",tmpURL.getPort());
        obj.setConsoleParameter("navigationPath",tmpURL.getPath());
        obj.setConsoleParameter("navigationFragment",tmpURL.getFragmentValue());
    }
    else
    {
        //Indicate that the navigation URL does not exist.
        obj.setConsoleParameter("navigationUrl","");
        obj.setConsoleParameter("navigationHost","");
        obj.setConsoleParameter("navigationPort","");
        obj.setConsoleParameter("navigationPath","");
        obj.setConsoleParameter("navigationFragment","");
    }
    
    //If the target URL exists, then set it's information.
    if (targetUrl != null && targetUrl.length() != 0)
    {
        //Create the AgentUrl
        UcAgentURL tmpURL = new UcAgentURL(targetUrl);
        
        //Assign the parsed URL data to Console Entries.
        obj.setConsoleParameter("targetUrl",tmpURL.getURL());
        // Unlike the context and navigation groups, targetUrl stores the parsed getURL() form
        // rather than the raw string.
        obj.setConsoleParameter("targetHost",tmpURL.getHost());
        obj.setConsoleParameter("targetPort",tmpURL.getPort());
        obj.setConsoleParameter("targetPath",tmpURL.getPath());
        obj.setConsoleParameter("targetModuleId",tmpURL.getModuleId());
        obj.setConsoleParameter("targetInstance",tmpURL.getInstance());
        obj.setConsoleParameter("targetModuleSpec",tmpURL.getModuleSpec());
        obj.setConsoleParameter("targetFragment",tmpURL.getFragmentValue());
    }
    else
    {
        //Indicate that the target URL does not exist.
        obj.setConsoleParameter("targetUrl","");
        obj.setConsoleParameter("targetHost","");
        obj.setConsoleParameter("targetPort","");
        obj.setConsoleParameter("targetPath","");
        obj.setConsoleParameter("targetModuleId","");
        obj.setConsoleParameter("targetInstance","");
        obj.setConsoleParameter("targetModuleSpec","");
        obj.setConsoleParameter("targetFragment","");
    }
    
    //Set the pathName parameter, if it is specified.
    if (pathName != null)
        obj.setConsoleParameter("pathName",pathName);
    else
        obj.unsetConsoleParameter("pathName",false);
    
    //Set the nodeName parameter.  It *can* be null - meaning no node is currently
    //associated with the pod bean.
    obj.setConsoleParameter("nodeName",nodeName);
    
} // defineUrlInfo

/**
 * This method is a service for the administration console.
 *
 * The context popup is popped up with the specified component as
 * the invoker.
 *
 * @param invoker The AWTComponent that invokes the context popup.
 * @param ev A CvContextPopupEvent event that specifies the pop-up
 *        parameters.
 *
 **/
public void popup(Component invoker,CvContextPopupEvent ev)
{
    //Set URL information for the context, navigation, and target URLs.
    defineUrlInfo(this,ev.getContextUrl(),ev.getNavigationUrl(),ev.getTargetUrl(),
        ev.getPathName(),ev.getNodeName());
    
    //Process any context exclusions supplied with the event.
    if (ev.getExclusions() != null)
    {
        // Exclusions are processed before the menu is built; a null exclusion list is passed as an
        // empty string.
        CmConsoleSession.processContextExclusions(this,ev.getExclusions());
    }
    else
    {
        //Process context exclusions with a default empty string.
        CmConsoleSession.processContextExclusions(this,"");
    }
    
    //Get the string associated with host detail.
    String matchDetailStr = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.hostdet");
    // The host-detail item is shown by default. Only an exact "false" hides it, matched by its
    // translated title.
    boolean showDetail = true;
    String tmpDetail = lookup("value","showDetail","");
    if (tmpDetail.equals("false"))
    {
        showDetail = false;
    }
    
    //Get the pod bean and test it for nullness.  If it is not null, then cast to a popup menu.
    if (Bean == null)
        return;
    
    // The Bean must be an AwxJPopupMenu; any other type throws ClassCastException to the caller.
    AwxJPopupMenu menuBean = (AwxJPopupMenu)Bean;
    // Items added by the previous popup are removed so dynamic entries do not pile up. Menu
    // entries not recorded in ContextItems stay in place.
    if (ContextItems != null)
    {
        for (int i=0; i<ContextItems.size(); i++)
            menuBean.remove((Component)ContextItems.elementAt(i));
        ContextItems.removeAllElements();
        ContextItems = null;
    }
    
    SMFamilyCommands tmpCommands = ev.getFamilyCommands();
    SMContextPopupItem []conditionMenuItems = ev.getMenuItems();
    // When there are neither family commands nor extended items, the menu is shown as is without
    // pack().
    if (ev.getFamilyCommands() != null || ev.getMenuItems() != null)
    {
        //Create a vector to store menu items.
        ContextItems = new Vector();
        
        //Process any family commands associated with the context popup.
        if (ev.getFamilyCommands() != null)
        {
            //Add a seperator for the family commands.
            String []globalCommandTitles = tmpCommands.getGlobalCommandLabels();
            String []localCommandTitles = tmpCommands.getLocalCommandLabels();
            JSeparator separator;
            // The separator is added when either label array exists, even if every label is later
            // filtered out.
            if (globalCommandTitles != null || localCommandTitles != null)
            {
                separator = new JSeparator();
                ContextItems.addElement(separator);
                menuBean.add(separator);
            }
            
            //Process the global command titles and add menu items to the pop-up menu.
            JMenuItem tmpItem;
            String linebuf;
            int i,j;
            if (globalCommandTitles != null)
            {
                //Add menu items for each of the items.
                for (i=0; i<globalCommandTitles.length; i++)
                {
                    // Label i pairs with command spec i, so each spec array must be at least as
                    // long as its label array.
                    linebuf = globalCommandTitles[i];
                    if (showDetail == false &&
                        linebuf != null &&
                        linebuf.equals(matchDetailStr))
                    {
                        linebuf = null;
                    }
                    
                    //Check for duplicates at the same level.
                    if (linebuf != null)
                    {
                        //If component is at the same level, and titles match
                        //don't bother adding this item, as previously established
                        for (j=0; j < menuBean.getComponentCount(); j++)
                        {
                            // Titles are compared against every menu item already present,
                            // including permanent ones and earlier additions. The first occurrence
                            // wins and later duplicates are skipped.
                            Component comp = menuBean.getComponent(j);
                            if (comp instanceof JMenuItem)
                            {
                                JMenuItem item = (JMenuItem)comp;
                                if (item.getText().equals(linebuf))
                                {
                                    linebuf = null;
                                    break;
                                }
                            }
                        } // to check for duplicates
                    }
                    
                    if (linebuf != null)
                    {
                        tmpItem = new JMenuItem(linebuf);
                        ContextItems.addElement(tmpItem);
                        tmpItem.addActionListener(this);
                        // Indexing by i rather than by the number of items added keeps each label
                        // paired with its spec after skips.
                        tmpItem.setActionCommand(tmpCommands.getGlobalCommandSpecs()[i]);
                        menuBean.add(tmpItem);
                    }
                }
            }
            
            //Process the local command titles and add menu items to the pop-up menu.
            if (localCommandTitles != null)
            {
                //Add menu items for each of the items.
                for (i=0; i<localCommandTitles.length; i++)
                {
                    linebuf = localCommandTitles[i];
                    if (showDetail == false &&
                        linebuf != null &&
                        linebuf.equals(matchDetailStr))
                    {
                        linebuf = null;
                    }
                    
                    // Local titles are also checked against global items, so a local command whose
                    // label matches a global one is dropped.
                    if (linebuf != null)
                    {
                        //Check for duplicates at the same level.
                        if (linebuf != null)
                        {
                            //If component is at the same level, and titles match
                            //don't bother adding this item, as previously established
                            for (j=0; j < menuBean.getComponentCount(); j++)
                            {
                                Component comp = menuBean.getComponent(j);
                                if (comp instanceof JMenuItem)
                                {
                                    JMenuItem item = (JMenuItem)comp;
                                    if (item.getText().equals(linebuf))
                                    {
                                        linebuf = null;
                                        break;
                                    }
                                }
                            } // to check for duplicates
                        }
                        
                        if (linebuf != null)
                        {
                            tmpItem = new JMenuItem(linebuf);
                            ContextItems.addElement(tmpItem);
                            tmpItem.addActionListener(this);
                            tmpItem.setActionCommand(tmpCommands.getLocalCommandSpecs()[i]);
                            menuBean.add(tmpItem);
                        }
                    }
                }
            }
            
            //Get the transfer buffer object if it exists.
            //Get the pod
            //Look for the buffer for correlation with that buffer.
            BcPod tmpPod = null;
            // The paste check happens only when family commands are present. It relies on a
            // ".buffer" object whose pod Bean is a CtTransferBuffer.
            AwxObject tmpObject = (AwxObject)locate(".buffer",false);
            if (tmpObject != null)
            	tmpPod = (BcPod) tmpObject;
            CtTransferBuffer buf = null;
            if (tmpPod != null)
            	buf = (CtTransferBuffer)tmpPod.getBean();
            
            //If we have an active transfer buffer, then we need to test its contents
            //to determine if the buffer is empty or not.  Once we have this
            //information, we can enable/disable the paste menu item appropriately.
            if (buf != null)
            {
                //Determine the status of the buffer.
                boolean enableMenu;
                String []tmpArray = buf.getBufferEntityIds();
                // An empty buffer disables the paste item and any entity enables it.
                if (tmpArray.length == 0)
                {
                    enableMenu = false;
                }
                else
                {
                    enableMenu = true;
                }
                
                //Iterate through the menu items to see if there is a paste item.
                //Set the sensitivity of the paste menu item.
                String pasteTitle = UcInternationalizer.translateKey("base.console.ConsoleTopology:edit.pasteinto");
                // Every item whose text equals the translated paste title is updated, including
                // items not added by this popup.
                for (i=0; i < menuBean.getComponentCount(); i++)
                {
                    Component tmpComp = menuBean.getComponent(i);
                    if (tmpComp instanceof JMenuItem)
                    {
                        JMenuItem tmpMenuItem = (JMenuItem)tmpComp;
                        if (tmpMenuItem.getText().equals(pasteTitle))
                        {
                            tmpComp.setEnabled(enableMenu);
                        }
                    }
                } // for i
            } // if 
        }
        
        //Process any extensible menu items.
        if (ev.getMenuItems() != null)
        {
            //Create a separator for the pop-up menu.
            JSeparator separator = new JSeparator();
            // This separator is added even when the extended array is empty.
            ContextItems.addElement(separator);
            menuBean.add(separator);
            
            //Add the extended menu items.
            for (int i=0; i<conditionMenuItems.length; i++)
            {
                // Extended items that are neither separators nor menu items are skipped. Added
                // items get no listener from this class, so their own listeners handle activation.
                if (conditionMenuItems[i].getItem() instanceof JSeparator)
                {
                    //Add the separator to the pop-up menu.
                    JSeparator seperator = (JSeparator)conditionMenuItems[i].getItem();
                    ContextItems.addElement(seperator);
                    menuBean.add(seperator);
                }
                else if (conditionMenuItems[i].getItem() instanceof JMenuItem)
                {
                    //Add the menu item to the pop-up menu.
                    JMenuItem item = (JMenuItem)conditionMenuItems[i].getItem();
                    ContextItems.addElement(item);
                    menuBean.add(item);
                }
            } // for i
        }
        
        //Pack the resulting menu, and pop it up.
        menuBean.pack();
        // pack() precedes show() so the newly added items are laid out.
        menuBean.show(invoker,ev.getX(),ev.getY());
    }
    else
    {
        //Pop up the menu without any additional items.
        menuBean.show(invoker,ev.getX(),ev.getY());
    }
    
    
    
}

} // CvContextPopup
