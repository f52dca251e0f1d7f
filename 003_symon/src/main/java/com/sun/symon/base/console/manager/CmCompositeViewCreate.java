package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

// implements AwxServiceManager
public class CmCompositeViewCreate implements AwxServiceManager, Runnable
{
    ////////////////////////
    // Private Attributes //
    ////////////////////////
    // a handle to the service provider object 
    private AwxServiceProvider SvcProvider = null;

    // a handle to the SMAPI topology request object
    private SMTopologyRequest RequestHandle = null;
    
    // a handle to the SMAPI managed entity request object
    private SMManagedEntityRequest EntityHandle = null;

    // a handle to the SMAPI raw data request object
    private SMRawDataRequest RawDataHandle = null;

    // URL of the parent object 
    private String ParentView = null;
    
    // selected agent family
    private String SelectedFamily = null;
    
    // window should be destroyed on completion if set
    private boolean CloseOnComplete = false;
    
    // text describing the composite object
    private JTextComponent DescriptionTxt = null;
    private JTextComponent FullDescriptionTxt = null;
    
    // composite object name and host info text fields
    private JTextComponent CompHostName;
    private JTextComponent CompHostip;
    private JTextComponent CompHostPort;

    // composite object name display
    private JLabel CompObjectName;
    
    private String compObjectURL = null;
    // the magic number to insure we are looking at the right object
    private final static String DT_FIXED_OID = "1.3.6.1.4.1.42.2.12.2.2.15.1";
    private final static String SDT_MAGIC_NUMBER = "534454";

    // the next level of magic to insure we are looking at the right object table
    private final static String SDOT_MAGIC_NUMBER = "53444f54";
    
    // the structure of the scripted discovery table row
    private final static int SDT_HOSTNAME = 0;
    private final static int SDT_PORT = 1;
    private final static int SDT_OID = 2;
    private final static int SDT_MOID = 3;
    private final static int SDT_VERSION = 4;
    private final static int SDT_OBJ_FAMILY = 5;
    private final static int SDT_OBJ_NAME = 6;

    // the structure of the scripted discovery object table row
    private final static int OBJ_UNIQUE_ID = 0;
    private final static int OBJ_TOPO_PARENT = 1;
    private final static int OBJ_TYPE = 2;
    private final static int OBJ_IP_ADDRESS = 3;
    private final static int OBJ_PORT = 4;
    private final static int OBJ_FAMILY = 5;
    private final static int OBJ_LABEL = 6;
    private final static int OBJ_DESC = 7;
   
    // type values for the discovery table
    private final static int PLATFORM_HOST = 1; 
    private final static int PLATFORM_GROUP = 2;
    private final static int PLATFORM = 3;
    private final static int MODULE = 5;

    
    /**
     * Clears both the shown name and the stored URL, so no composite object stays selected.
     */
    public void clearCompositeName() {
        CompObjectName.setText("");
        compObjectURL = null;
    }
    // compObjSelect
    public void compObjectSelect(String name, String compObjectURL) {
        this.compObjectURL = compObjectURL;
        CompObjectName.setText(name);
    }

    // createCompositeObjects
    //
    // Create the objects from the lists returned from the scripted
    // discovery
    //
    public void createCompositeObjects(Vector rawDiscoveryTable) {
        String controllingEntity = "";
        String description = "";
        String version = "";
        String memory = "";
        String agentURL = "";
        String osClass = "";
        String processorType = "";
        String networkAddress = "none";
        String physicalLocation = "";
        String linkage = "";
        String mibModules = "";
        String fullDescription = "";
        int objectType = 0;
        int agentPort = 161;
        int typeFailure = 0;
        int partialFailure = 0;
        int goodParent = 0;
        int cantCreateObject = 0;
        
        // the discovery object table has been retrieved in pieces. the order of 
        // attributes is maintained in our list of lists.

        // decompose the first element of each column of the discovery object table list.
        Vector deRequestList = new Vector();
        for (int i = 0; i < rawDiscoveryTable.size(); i++) {
            Vector decomposedIdResult = new Vector();
            // Each response column holds one list string in its first element. That string is
            // split into one Vector entry per object table row.
            UcListUtil.decomposeList(((Vector)rawDiscoveryTable.elementAt(i)).elementAt(0).toString(), decomposedIdResult);
            deRequestList.addElement(decomposedIdResult);
        }

        // discard the original data
        rawDiscoveryTable.removeAllElements();
        
        // discovery object table attributes are now seperated in a list of lists.
        Vector discoveryObjectTable = deRequestList;

        // the discovery object table is in columns. just loop on the
        // object type column
        Vector objectIdList = (Vector)discoveryObjectTable.elementAt(OBJ_TYPE);
        // The type column drives the loop. Every other column is read with the same i, so each
        // column must have at least as many entries as this one.
        for (int i = 0; i < objectIdList.size(); i++) {
            int agentFailure = 0;
            
            // get the object type so we can decide what to do
            try {
                objectType = Integer.parseInt(objectIdList.elementAt(i).toString());
            } catch (Exception e) {
                UcDDL.logErrorMessage("invalid object type in discovery object table" + e);
                // partialFailure is set only when a type or port cannot be parsed. It selects the
                // "partial" message at the end.
                partialFailure = 1;
                continue;
            }
            
            // get the description
            String agentDescription = ((Vector)discoveryObjectTable.elementAt(OBJ_LABEL)).elementAt(i).toString();
            String agentFullDescription = ((Vector)discoveryObjectTable.elementAt(OBJ_DESC)).elementAt(i).toString(); 
            
            // get the hostname or IP address of the system
            String agentHostName = ((Vector)discoveryObjectTable.elementAt(OBJ_IP_ADDRESS)).elementAt(i).toString();
            
            // get the agent family
            String agentFamily = ((Vector)discoveryObjectTable.elementAt(OBJ_FAMILY)).elementAt(i).toString();
            
            // get port
            try {
                agentPort = Integer.parseInt(((Vector)discoveryObjectTable.elementAt(OBJ_PORT)).elementAt(i).toString());
            } catch (Exception e) {
                // everything has a port
                UcDDL.logErrorMessage("invalid port number in discovery object table" + e);
                partialFailure = 1;
                continue;
            }
            
            String platformType ="";
            
            switch(objectType) {
                case PLATFORM_HOST :
                    break;

                case PLATFORM_GROUP :
                    // if selected family doesnt match, we are done
                    if (!agentFamily.equals(SelectedFamily)) {
                        String messages[] = new String[1];
                        messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
                        SvcProvider.triggerService("busyEnd");
                        SvcProvider.triggerService("messageBell", messages);
                        return;
                    }
                    // create the topological parent for the following objects
                    try {
                        // ParentView is replaced by the new group's URL. Every object that
                        // follows, in this call and in later calls made by run for further rows,
                        // is created beneath this group.
                        ParentView = RequestHandle.createChildTopologyView(ParentView,
                                                                           DescriptionTxt.getText(),
                                                                           FullDescriptionTxt.getText(),
                                                                           CompHostName.getText(),
                                                                           CompHostip.getText(),
                                                                           "",
                                                                           "", // no port
                                                                           SelectedFamily
                                                                          );
                        // goodParent is local to one call. Hosts and platforms that come before
                        // the group row in the same object table are skipped.
                        goodParent = 1;

                    } catch (SMAPIException smapie) {
                        UcDDL.logErrorMessage("Error creating platform group " + smapie);
                        String messages[] = new String[1];
                        // reason code 1: no access
                        if (smapie.getReasonCode() == 1) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.composite.noaccess";
                        } else {
                            messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
                        }
                        SvcProvider.triggerService("busyEnd");
                        SvcProvider.triggerService("messageBell", messages);
                        return;
                    } catch (SMTopologyException smte) {
                        UcDDL.logErrorMessage("Error creating platform group " + smte);
                        String messages[] = new String[1];
                        // reason code 5: too many children, 6: license exceeded
                        if (smte.getReasonCode() == 5) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.childview.maxexceeded";
                        } else if (smte.getReasonCode() == 6) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.childview.licenseexceeded";
                        } else {
                            messages[0] = "base.console.ConsoleMessages:objcreate.childview.fail";
                        }
                        SvcProvider.triggerService("busyEnd");
                        SvcProvider.triggerService("messageBell", messages);
                        return;
                    }
                    // A group row only creates the view. continue skips the host creation below.
                    continue;
                
                case PLATFORM :
                    // this is an agent! if we don't have a parent yet, can't create it.
                    platformType = "platform";
                    break;
                    
                case MODULE :
                    {
                        // its a module 
                        String agentType = "amod";
                        boolean suntypeOfSystem = true;
                        agentURL = new StringBuffer().append("snmp://").append(agentHostName).append(":").append(agentPort).append("/mod/").append(agentFullDescription).toString();

                        // now we have all of the information for this object, so create it
                        try {
                            // now create the module. 
                            RequestHandle.createEntity(ParentView,
                                                       agentDescription,
                                                       agentFullDescription,
                                                       controllingEntity,
                                                       agentHostName,
                                                       "",
                                                       "",
                                                       agentFamily,
                                                       "",
                                                       "",
                                                       suntypeOfSystem,
                                                       agentType,
                                                       osClass,
                                                       processorType,
                                                       version,
                                                       memory,
                                                       agentURL
                                                      );
            
                        } catch (SMAPIException smapie) {
                            UcDDL.logErrorMessage("Error creating module in composite object" + smapie);
                            String messages[] = new String[1];
                            if (smapie.getReasonCode() == 1) {
                                messages[0] = "base.console.ConsoleMessages:objcreate.composite.noaccess";
                            } else {
                                messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
                            }
                            SvcProvider.triggerService("busyEnd");
                            SvcProvider.triggerService("messageBell", messages);
                            return;
                        } catch (SMTopologyException smte) {
                            UcDDL.logErrorMessage("Error creating module in composite object" + smte);
                            String messages[] = new String[1];
                            if (smte.getReasonCode() == 5) {
                                messages[0] = "base.console.ConsoleMessages:objcreate.childview.maxexceeded";
                            } else if (smte.getReasonCode() == 6) {
                                messages[0] = "base.console.ConsoleMessages:objcreate.childview.licenseexceeded";
                            } else {
                                messages[0] = "base.console.ConsoleMessages:objcreate.childview.fail";
                            }
                            SvcProvider.triggerService("busyEnd");
                            SvcProvider.triggerService("messageBell", messages);
                            return;
                        }
                        // Modules never check goodParent. They are created under whatever
                        // ParentView holds at that moment.
                        continue;
                    }
                    
                default :
                    UcDDL.logErrorMessage("invalid object type in discovery object table:" + objectType);
                    // Unknown types are logged and skipped, and they do not set partialFailure.
                    // Type 4 has no case and also ends up here.
                    continue;
            }
            
            // if we didnt get a topological parent, there is no point in trying to
            // create any of the objects in the discovery table
            if (goodParent == 0) {
                UcDDL.logErrorMessage("cannot create. parent not yet created");
                continue;
            }
            
            String agentType = "ahost";
            boolean suntypeOfSystem = true;

            // see if there is a port number, it should be unless we
            // need to create a non-Sun system
            if (agentPort != -1) {
                // there is a port. now see if this is a Sun System
                try {
                    agentURL = EntityHandle.getAgentRootUrl(agentHostName, agentPort);
                    if (!RawDataHandle.isSunHost(agentURL)) {
                        // This value is kept only for PLATFORM rows; other types overwrite it
                        // below.
                        agentFamily = "Snmp";
                    }
                } catch (SMAPIException smapie) {
                    // A failure here does not abort the run. The row is created as a ping node
                    // further down.
                    agentFailure = 1;
                }
                
                // platforms keep the family from the table, others ask the agent
                if ((objectType != PLATFORM) && (agentFailure == 0)) {
                    try {
                        agentFamily = RequestHandle.getTopologyInfo(agentURL, null)[0].getFamily();
                    } catch (SMAPIException smapie) {
                        // every system should have this info
                        agentFailure = 1;
                    }
                }
                
                // create the agent object
                if (agentFailure == 0) {
                    try {
                        RequestHandle.createEntity(ParentView,
                                                   agentDescription,
                                                   "", // no full description
                                                   controllingEntity,
                                                   agentHostName,
                                                   "",
                                                   "",
                                                   agentFamily,
                                                   platformType,
                                                   "",
                                                   suntypeOfSystem,
                                                   agentType,
                                                   osClass,
                                                   processorType,
                                                   version,
                                                   memory,
                                                   agentURL
                                                  );

                    } catch (SMAPIException smapie) {
                        String messages[] = new String[1];
                        if (smapie.getReasonCode() == 1) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.node.noaccess";
                            SvcProvider.triggerService("busyEnd");
                            SvcProvider.triggerService("messageBell", messages);
                            return;
                        } else {
                            // SMAPI errors other than reason 1 do not abort the run and are not
                            // logged. The row falls back to a ping node below.
                            agentFailure = 1;
                        }
                    } catch (SMTopologyException smte) {
                        UcDDL.logErrorMessage("Error creating object " + smte);
                        String messages[] = new String[1];
                        if (smte.getReasonCode() == 5) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.node.maxexceeded";
                        } else if (smte.getReasonCode() == 6) {
                            messages[0] = "base.console.ConsoleMessages:objcreate.node.licenseexceeded";
                        } else {
                            messages[0] = "base.console.ConsoleMessages:objcreate.node.fail";
                        }
                        SvcProvider.triggerService("busyEnd");
                        SvcProvider.triggerService("messageBell", messages);
                        return;
                    }
                }
            }
            
            // The ping path is reached when the agent lookup or the creation failed, or when the
            // table gave port -1 for the row.
            if ((agentFailure != 0) || (agentPort == -1)) {
                // create a ping node instead of an agent object
                agentURL = new StringBuffer().append("ping://").append(agentHostName).append("/").toString();
                String connectionType = "ping";
                suntypeOfSystem = true;
                try {
                    // Choosing the family. A failed platform keeps its family with a prefix, so
                    // "foo" becomes "nonagent-foo". Any other failed row becomes "generic-host". A
                    // port -1 row with no failure keeps agentFamily as it is.
                    if ((objectType == PLATFORM) && (agentFailure != 0)) {
                        RequestHandle.createEntity(ParentView,
                                                   agentDescription,
                                                   "", // no full description
                                                   controllingEntity,
                                                   agentHostName,
                                                   "",
                                                   "",
                                                   new StringBuffer().append("nonagent-").append(agentFamily).toString(),
                                                   platformType,
                                                   "",
                                                   suntypeOfSystem,
                                                   connectionType,
                                                   osClass,
                                                   processorType,
                                                   version,
                                                   memory,
                                                   agentURL
                                                  );
                    } else if (agentFailure != 0) {
                        RequestHandle.createEntity(ParentView,
                                                   agentDescription,
                                                   "", // no full description
                                                   controllingEntity,
                                                   agentHostName,
                                                   "",
                                                   "",
                                                   "generic-host",
                                                   platformType,
                                                   "",
                                                   suntypeOfSystem,
                                                   connectionType,
                                                   osClass,
                                                   processorType,
                                                   version,
                                                   memory,
                                                   agentURL
                                                  );
                    } else {
                        RequestHandle.createEntity(ParentView,
                                                   agentDescription,
                                                   "", // no full description
                                                   controllingEntity,
                                                   agentHostName,
                                                   "",
                                                   "",
                                                   agentFamily,
                                                   platformType,
                                                   "",
                                                   suntypeOfSystem,
                                                   connectionType,
                                                   osClass,
                                                   processorType,
                                                   version,
                                                   memory,
                                                   agentURL
                                                  );
                    }

                } catch (SMAPIException smapie) {
                    // SMAPI errors other than reason 1 are dropped. The row is not created and is
                    // not counted in partialFailure.
                    String messages[] = new String[1];
                    if (smapie.getReasonCode() == 1) {
                        messages[0] = "base.console.ConsoleMessages:objcreate.node.noaccess";
                        SvcProvider.triggerService("busyEnd");
                        SvcProvider.triggerService("messageBell", messages);
                        return;
                    }
                } catch (SMTopologyException smte) {
                    String messages[] = new String[1];
                    if (smte.getReasonCode() == 5) {
                        messages[0] = "base.console.ConsoleMessages:objcreate.node.maxexceeded";
                    } else if (smte.getReasonCode() == 6) {
                        messages[0] = "base.console.ConsoleMessages:objcreate.node.licenseexceeded";
                    } else {
                        messages[0] = "base.console.ConsoleMessages:objcreate.node.fail";
                    }
                    SvcProvider.triggerService("busyEnd");
                    SvcProvider.triggerService("messageBell", messages);
                    return;
                }
            }
        }
        
        // clean exit
        if (CloseOnComplete) { 
            SvcProvider.triggerService("destroyWindow");
        } else {
            String messages[];
            if (partialFailure != 0) {
                messages = new String[1];
                messages[0] = "base.console.ConsoleMessages:objcreate.composite.partial";
            } else {
                messages = new String[1];
                messages[0] = "base.console.ConsoleMessages:objcreate.composite.success";
            }
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", messages);
            SvcProvider.triggerService("reset");
        }
    }
        
    // createObject
    //
    // Service provider was instructed to create a new object
    //
    public void createObject(String objectUrl, String closeOnCompleteStr) {
        
        // must have object name, host name/IP and port number
        if (DescriptionTxt.getText().length() == 0) {
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.composite.needdesc";
            SvcProvider.triggerService("messageBell", messages);
            // busyStart has not been triggered yet, so an early return here needs no busyEnd.
            return;
        }
        
        // if host name is empty, an IP address is required and must be valid
        String hostName = CompHostName.getText();
        String hostip = CompHostip.getText();
        if (hostName.length() == 0) {
            if (hostip.length() == 0) {
                String messages[] = new String[1];
                messages[0] = "base.console.ConsoleMessages:objcreate.composite.needhostip";
                SvcProvider.triggerService("messageBell", messages);
                return;
            } else {
                if (! UcURL.validateIpAddress(hostip)) {
                    String messages[] = new String[1];
                    messages[0] = "base.console.ConsoleMessages:objcreate.composite.invalidip";
                    SvcProvider.triggerService("messageBell", messages);
                    return;
                }
            }
        }
        
        // port must be numeric
        String portStr = CompHostPort.getText();
        try {
            Integer.parseInt(portStr);
        } catch (Exception e) {
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.node.invalidport";
            SvcProvider.triggerService("messageBell", messages);
            return;
        }
        
        // tell user something is happening
        String messages[] = new String[1];
        messages[0] = "base.console.ConsoleMessages:objcreate.composite.work";
        SvcProvider.triggerService("message", messages);
        SvcProvider.triggerService("busyStart");

        // set defaults if user elected
        CloseOnComplete = false;
        // A null closeOnCompleteStr throws NullPointerException. Any value other than exactly
        // "true" leaves CloseOnComplete false.
        if (closeOnCompleteStr.compareTo("true") == 0) {
            CloseOnComplete = true;
        }
        // ParentView must be set before the thread starts. run passes it to createCompositeObjects
        // as the root, and a group row replaces it.
        ParentView = objectUrl;
        // run executes on a separate thread named "nodeCreate", so createObject returns before any
        // object is created.
        new Thread(this, "nodeCreate").start();
    }

    // performCompositeObjectSelect
    //
    // Service provider was instructed to select a composite object.
    // The hostname and port are passed on to identify the composite object
    //
    public void performCompositeObjectSelect() {
        String agentURL = "";
        String defaultPort = "161";

        // its always fatal if the name or IP address is not specified 
        String agentHost = CompHostName.getText();
        String hostip = CompHostip.getText();
        if (agentHost.length() == 0) {
            if (hostip.length() == 0) {
                String messages[] = new String[1];
                messages[0] = "base.console.ConsoleMessages:objcreate.node.needhostip";
                SvcProvider.triggerService("messageBell", messages);
                return;
            } else {
                if (! UcURL.validateIpAddress(hostip)) {
                    String messages[] = new String[1];
                    messages[0] = "base.console.ConsoleMessages:objcreate.node.invalidip";
                    SvcProvider.triggerService("messageBell", messages);
                    return;
                }
                // The IP is used as the host only when the name field is empty. When a name is
                // given, the IP field is not checked.
                agentHost = hostip;
            }
        }
        
        // make sure port is valid
        String agentPortStr = CompHostPort.getText();
        try {
            Integer.parseInt(agentPortStr);
        } catch (Exception e) {
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.node.invalidport";
            SvcProvider.triggerService("messageBell", messages);
            return;
        }
        
        // For example, "agentHost=h1" and "agentPort=161".
        String messages[] = new String[2];
        messages[0] = new StringBuffer().append("agentHost=").append(agentHost).toString();
        messages[1] = new StringBuffer().append("agentPort=").append(agentPortStr).toString();

        // notify console we are selecting an object
        SvcProvider.triggerService("selectObject", messages);
    }
    
    // registerServiceProvider
    //
    // Client wants us to accept this service provider object as our own
    //
    public void registerServiceProvider(AwxServiceProvider provider) {
        
        SvcProvider = provider;
    }
    
    // run
    //
    // Retrieve the scripted discovery tables and create the composite objects
    //
    public void run() {
        String agentHost = "";
        String moduleURL = "";
        String description = "";
        String groupDescription = "";
        String linkageType = "";
        String agentURL = "";
        String connectionType = "";
        String networkAddress = "none";
        int objectType = 0;
        
        // create a new URL based on the hostname and port suppplied by
        // the user
        String hostName = CompHostName.getText();
        String hostip = CompHostip.getText();
        String systemName = hostName;
        // When both a host name and an IP are given, the host name wins.
        if (systemName.length() == 0) {
            systemName = hostip;
        }
        String agentPortStr = CompHostPort.getText();
        int agentPort = 161;
        try {
            // If the port cannot be parsed, agentPort stays at 161.
            agentPort = Integer.parseInt(agentPortStr);
        } catch (Exception e) {}
        
        Vector staticUrlList = new Vector();
        StObject staticResponse[][] = null;

        //
        // step 1: retrieve the scripted discovery table
        //
        // the format of the Discovery table static URLs is
        //             /1.3.6.1.4.1.42.2.12.2.2.15.1 
        // which will always be retrieved regardless of the family
        // the next oid in the series, .1.0 indicates that we want to see
        // if the object returns what we think it should

        // retrieve the oid .1.3.6.1.4.1.42.2.12.2.2.15.1.1.0 
        // and make sure it matches the discovery table magic number
        
        // compose the magic oid
        String[] magicOid = new String[1];
        magicOid[0] = new StringBuffer().append("snmp://").append(systemName).append(":").append(agentPort).append("/oid/").append(DT_FIXED_OID.concat(".1.0")).toString();

        try {
            staticResponse = RawDataHandle.getURLValue(magicOid);
        } catch (Exception e) {
            UcDDL.logErrorMessage("Exception: unable to get discovery table magic OID" + e);
        }
        if ((staticResponse == null) || (staticResponse.length ==0) || (staticResponse[0].length == 0)) {
            UcDDL.logErrorMessage("no data in table: " + "unable to get discovery table magic OID");
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", messages);
            return;
        }
        
        // The string form of the first returned value must equal the constant exactly.
        if (!staticResponse[0][0].toString().equals(SDT_MAGIC_NUMBER)) {
            UcDDL.logErrorMessage("invalid magic OID for discovery table");
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", messages);
            return;
        }

        // if it is, retrieve the discovery table columns: .1.3.6.1.4.1.42.2.12.2.2.15.1.2.1.X
        // for columns 2 through 8
        for (int i = 2; i < 9; i++) {
            // Seven URLs, one for each of columns 2 to 8. The responses come back in this order,
            // so column i lands at list index i-2. SDT_HOSTNAME (0) is column 2 and SDT_OBJ_NAME
            // (6) is column 8. For example, the port column is
            // ".../oid/1.3.6.1.4.1.42.2.12.2.2.15.1.2.1.3".
            staticUrlList.addElement(new StringBuffer().append("snmp://").append(systemName).append(":").append(agentPort).append("/oid/").append(DT_FIXED_OID.concat(".2.1.")).append(i).toString());
        }
        
        // and get the static responses
        Vector staticDiscoveryTable = new Vector();
        try {
            // An exception is only logged here. The failure is reported by the null/empty check
            // that follows.
            staticDiscoveryTable = RawDataHandle.getURLValue(staticUrlList);
        } catch (Exception e) {
            UcDDL.logErrorMessage("unable to get discovery table data" + e);
        }
        if ((staticDiscoveryTable == null) || (staticDiscoveryTable.size() == 0)) {
            UcDDL.logErrorMessage("unable to get discovery table data");
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", messages);
            return;
        }
        
        //
        // step 2: retrieve the scripted discovery objects referenced in step 1
        //
        // for each row in the table
        
        // each attribute will be on a single line
        Vector deRequestList = new Vector();
        for (int i = 0; i < staticDiscoveryTable.size(); i++) {
            Vector decomposedResult = new Vector();
            UcListUtil.decomposeList(((Vector)staticDiscoveryTable.elementAt(i)).elementAt(0).toString(),
                                     decomposedResult);
            deRequestList.addElement(decomposedResult);
        }
        
        // finished with the raw data
        staticDiscoveryTable.removeAllElements();
        
        // now we have a list of lists. each list represents one discovery
        // table column
        Vector dynamicTable = deRequestList;

        // now scan the dynamicTable to determine which systems are to be created 
        Vector platforms = (Vector)dynamicTable.elementAt(SDT_OBJ_FAMILY);
        // The family column drives the loop. The other discovery columns are read with the same i.
        for (int i = 0; i < platforms.size(); i++) {
        
            // get the host name/IP address of the entity to be created  
            String agentHostName = ((Vector)dynamicTable.elementAt(SDT_HOSTNAME)).elementAt(i).toString();
            
            // get the port
            String agentPortStr2 = ((Vector)dynamicTable.elementAt(SDT_PORT)).elementAt(i).toString();
            
            // get the static oid for the data table
            String staticOid = ((Vector)dynamicTable.elementAt(SDT_OID)).elementAt(i).toString();
            
            // get the unique oid for the device
            String uniqueOid = ((Vector)dynamicTable.elementAt(SDT_MOID)).elementAt(i).toString();
            
            // don't really need to deal with the version string yet
            String version2 = ((Vector)dynamicTable.elementAt(SDT_VERSION)).elementAt(i).toString();
            
            /////////////////////////////////////
            // See what the object tells us
            /////////////////////////////////////
            // a new table needs to be retrieved for each element. first get the
            // first number of the table to make sure that it matches the object
            // table magic number and that theres something there.
            String[] magicOid2 = new String[1];
            // The host and port come from this table row, not from the user's fields.
            magicOid2[0] = new StringBuffer().append("snmp://").append(agentHostName).append(":").append(agentPortStr2).append("/oid/").append(staticOid.concat(".1.0")).toString();

            StObject staticResponse2[][] = null;
            try {
                staticResponse2 = RawDataHandle.getURLValue(magicOid2);
            } catch (Exception e) {
                UcDDL.logErrorMessage("unable to get discovery object table magic OID" + e);
            }
            if ((staticResponse2 == null) || (staticResponse2.length == 0) || (staticResponse2[0].length == 0)) {
               UcDDL.logErrorMessage("unable to get discovery object table magic OID");

               String messages[] = new String[1];
               messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
               SvcProvider.triggerService("busyEnd");
               SvcProvider.triggerService("messageBell", messages);
               // A failure on any row ends the whole run. Objects created for earlier rows stay in
               // place.
               return;
            }
            
            if (!staticResponse2[0][0].toString().equals(SDOT_MAGIC_NUMBER)) {
               UcDDL.logErrorMessage("invalid magic OID for discovery object table");

               String messages[] = new String[1];
               messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
               SvcProvider.triggerService("busyEnd");
               SvcProvider.triggerService("messageBell", messages);
               return;
            }

            // all is good. so retrieve each column of the static URLs returned by the scripted discovery
            // the format of this column OID is <static oid>.2.1.X
            Vector objectTableList = new Vector();
            
            // columns 2 through 9 of the object table
            for (int j = 2; j <= 9; j++) {
                // Eight URLs, one for each of columns 2 to 9. createCompositeObjects reads them by
                // the OBJ_* constants, with column j at index j-2. So OBJ_TYPE (2) is column 4 and
                // OBJ_DESC (7) is column 9. Adding or dropping a column shifts every index after
                // it.
                objectTableList.addElement(new StringBuffer().append("snmp://").append(agentHostName).append(":").append(agentPortStr2).append("/oid/").append(staticOid.concat(".2.1.")).append(j).toString());
            }
            
            // and get the static responses
            Vector staticDiscoveryObjectTable = new Vector();
            try {
                staticDiscoveryObjectTable = RawDataHandle.getURLValue(objectTableList);
            } catch (Exception e) {
                UcDDL.logErrorMessage("unable to get discovery object table data" + e);
            }
            if ((staticDiscoveryObjectTable == null) || (staticDiscoveryObjectTable.size() == 0)) {
               UcDDL.logErrorMessage("unable to get discovery table data");
               String messages[] = new String[1];
               messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
               SvcProvider.triggerService("busyEnd");
               SvcProvider.triggerService("messageBell", messages);
               return;
            } else {
                // Each row gets its own createCompositeObjects call, and each call sends its own
                // completion messages.
                createCompositeObjects(staticDiscoveryObjectTable);
            }
        }
        // This is reached only when there are no rows. Otherwise each createCompositeObjects call
        // has already reported its result.
        if (platforms.size() == 0) {
            UcDDL.logErrorMessage("no rows in discovery table");
            String messages[] = new String[1];
            messages[0] = "base.console.ConsoleMessages:objcreate.composite.fail";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", messages);
        }
    }
    
    // setCompHostName
    // 
    // Set handle to hostname of the composite object host
    //
    public void setCompHostName(JTextComponent compHostName) {
        CompHostName = compHostName;
    }
    
    // setCompHostPort
    // 
    // Set handle to the port number of the composite object host
    //
    public void setCompHostPort(JTextComponent compHostPort) {
        CompHostPort = compHostPort;
    }

    // setCompHostip
    // 
    // Set handle to IP address of the composite object host
    //
    public void setCompHostip(JTextComponent compHostip) {
        CompHostip = compHostip;
    }

    // setCompObjectName
    // 
    // composite object name
    //
    public void setCompObjectName(Object compositeObjectName) {
        // The argument must be a JLabel, or this throws ClassCastException.
        CompObjectName = (JLabel)compositeObjectName;
    }

    
    // setDescriptionTxt
    //
    // Sets handle to the text entry field wherin the user enters a description
    // of the object to be created
    //
    public void setDescriptionTxt(JTextComponent descriptionTxt) {
        
        DescriptionTxt = descriptionTxt;
    }
    
    //
    // set the family 
    //
    public void setFamily(String family) {
        SelectedFamily = family;
    }

    // setFullDescriptionTxt
    //
    // Sets handle to the text entry field wherin the user enters a full 
    // description of the object to be created
    //
    public void setFullDescriptionTxt(JTextComponent description) {
        FullDescriptionTxt = description;
    }
    
    // setRequestHandle
    //
    // Set handles to the SMAPI request objects
    //
    public void setRequestHandle(SMRawDataRequest smrequest) {
        RawDataHandle = smrequest;
        // All three handles wrap the same raw request. This must be called before createObject,
        // because run and createCompositeObjects use all three.
        RequestHandle = new SMTopologyRequest(smrequest);
        EntityHandle = new SMManagedEntityRequest(smrequest);
    }
}
