/*
 * Creates a segment entity in a topology view from values typed into four text components.
 * createObject validates the inputs on the caller's thread and shows a working message and busy
 * state. It then records the parent view URL and close flag and starts a worker. The worker's run
 * reads the fields again and issues one createEntity call, mapping failure reason codes to message
 * keys. The family, mode, text components and request handle are set through setters and must all
 * be in place before createObject is called.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import javax.swing.text.JTextComponent;

/**
 * Manager for creating segment objects.
 
 */
public class CmSegmentObjectCreate implements AwxServiceManager, Runnable {
    
    private AwxServiceProvider SvcProvider = null;

    /* Object used to create the segemnt */
    private SMTopologyRequest RequestHandle = null;

    private SMManagedEntityRequest EntityHandle = null;

     /** URL of the view into which the segment will be placed. */
    private String ParentView = null;

    /** Segment family selected */
    private String SelectedFamily = null;

    /* Connectivity */
    private String Mode = "bus";
    
    /* Close dialog on comoletion  - default no */
    private boolean CloseOnComplete = false;
    
    private JTextComponent DescriptionTxt = null;
 
    private JTextComponent FullDescriptionTxt = null;

    private JTextComponent IpAddrTxt = null;

    private JTextComponent NetMaskTxt = null;

/**
 * Creates an object of the selected family
 */
public void createObject(String parent, String close) {
        // An empty description stops creation before any busy state starts.
        if ( DescriptionTxt.getText().length() == 0) {
            String[] s = new String[1];
            s[0] = "base.console.ConsoleMessages:objcreate.segment.needdesc";
            SvcProvider.triggerService("messageBell",s);
            return;
        }

        String ipaddrstring = IpAddrTxt.getText();
         String netmaskstring = NetMaskTxt.getText();
  
         // IP address and net mask are optional: an empty field is accepted, and only non-empty
         // text goes through UcURL.validateIpAddress.
         if (ipaddrstring.length() != 0 && UcURL.validateIpAddress(ipaddrstring) != true) {
             String[] s = new String[1];
             s[0] = "base.console.ConsoleMessages:objcreate.segment.invalidip";
             SvcProvider.triggerService("messageBell",s);
             
             return;
         }
 
        // Net mask must also be correct if it is not empty..
         if (netmaskstring.length() != 0 && UcURL.validateIpAddress(netmaskstring) != true) {
             String[] s = new String[1];
             s[0] = "base.console.ConsoleMessages:objcreate.segment.invalidnet";
             SvcProvider.triggerService("messageBell",s);
             return;
         } 

        String[] s = new String[1];
        s[0] = "base.console.ConsoleMessages:objcreate.segment.work";
        SvcProvider.triggerService("message", s);
        // run ends this busy state on every failure path and on the non-closing success path; when
        // the window is to close, destroyWindow is triggered instead.
        SvcProvider.triggerService("busyStart");

        CloseOnComplete = false;
        // Only the exact string "true" enables closing; "TRUE" or "yes" leave the dialog open.
        if (close.compareTo("true") == 0) CloseOnComplete = true;

        // Written before start(), so the worker sees this parent URL and the close flag.
        ParentView = parent;
        Thread worker = new Thread(this, "segmentCreate");
        worker.start();
}

    
/**
 * Registers a reference to a service provider interface to be used
 * for getting information from the GUI and triggering services.
 
*/
public void registerServiceProvider(AwxServiceProvider serviceProvider) {
        SvcProvider = serviceProvider;
}

public void run() {

        // The field values are read again here on the worker thread rather than passed in from
        // createObject.
        String description = DescriptionTxt.getText();
        String full_description = FullDescriptionTxt.getText();
        String ipaddr = IpAddrTxt.getText();
         String netmask = NetMaskTxt.getText();
       
         try {
              // Description, full description, IP address, net mask, family and mode come from
              // this object; the remaining arguments are fixed literals.
              RequestHandle.createEntity(ParentView, 
                                        description, full_description, 
                                        "", ipaddr, netmask, "",
                                         SelectedFamily, Mode, "", false, 
                                         "dummy","","","","","dummy://nowhere/");
         } catch (SMAPIException e) {
             UcDDL.logErrorMessage("Error creating segment " + e);
             String[] s = new String[1];
             // Reason code 1 selects the no-access message; other API failures get the generic
             // failure message.
             if (e.getReasonCode() == 1) {
                 s[0] = "base.console.ConsoleMessages:objcreate.segment.noaccess";
             } else {
                 s[0] = "base.console.ConsoleMessages:objcreate.segment.fail";
             }
             SvcProvider.triggerService("busyEnd");
             SvcProvider.triggerService("messageBell",s);
             return;
        } catch (SMTopologyException e2) {
            UcDDL.logErrorMessage("Error creating segment " + e2);
            String[] s = new String[1];
            // Topology reason 5 selects maximum exceeded and 6 selects license exceeded; any other
            // code is a generic failure.
            if (e2.getReasonCode() == 5) { 
                s[0] = "base.console.ConsoleMessages:objcreate.segment.maxexceeded";
            } else  if (e2.getReasonCode() == 6){ 
                s[0] = "base.console.ConsoleMessages:objcreate.segment.licenseexceeded";
            } else {
                 s[0] = "base.console.ConsoleMessages:objcreate.segment.fail";
            }
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell",s);
            return;
        }
        // On success the dialog is destroyed if requested; otherwise the busy state ends, a
        // success message is shown and the reset service is triggered.
        if (CloseOnComplete) {
                SvcProvider.triggerService("destroyWindow");
         } else {
                String[] s = new String[1];
                s[0] = "base.console.ConsoleMessages:objcreate.segment.success";
                SvcProvider.triggerService("busyEnd");
               SvcProvider.triggerService("message", s);   
               SvcProvider.triggerService("reset");
        }
        return;
}

public void setDescriptionTxt(JTextComponent comp) {
        DescriptionTxt = comp;
} 
/** 
* Sets the selected family.
*
* @param family the family associated with the segment.
*/
public void setFamily(String family) 
{
        SelectedFamily = family;
}

public void setFullDescriptionTxt(JTextComponent comp) {
        FullDescriptionTxt = comp;
}

public void setIpAddrTxt(JTextComponent comp) {
        IpAddrTxt = comp;
}

/**
 * Sets the mode for the segment.
 * @param mode the connectivity of the segment, e.g. "bus"
*/
public void setMode(String mode) {
        Mode = mode;
}
       
public void setNetMaskTxt(JTextComponent comp) {
        NetMaskTxt = comp;
}

/**
 * Sets the request handle.
 *
 */
public void setRequestHandle(SMRawDataRequest request) {
        // Both request objects wrap the same raw request; run uses only the topology request, for
        // createEntity.
        RequestHandle = new SMTopologyRequest(request);
        EntityHandle = new SMManagedEntityRequest(request);
}

}
