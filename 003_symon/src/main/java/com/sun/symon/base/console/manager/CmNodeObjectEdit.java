/*
 * Edits an existing topology node from console form fields. The console injects text components,
 * the mode, the base URL, the entity id and a raw request handle through the setters, and
 * registers a service provider. Then doEdit validates the fields of the current Mode on the
 * caller's thread and reports any error through "messageBell". If all checks pass, it starts a
 * "nodeEdit" thread that runs run(), which reads the fields again, resolves the agent root URL and
 * family, and sends a single modifyEntityDetailInfo request. performModuleSelect and moduleSelect
 * together supply the module URL that the "module" and "proxy" modes require.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class CmNodeObjectEdit implements AwxServiceManager, Runnable 
{
    
    /**
     * Every piece of user feedback goes through this provider: message, messageBell, busyStart,
     * busyEnd, destroyWindow and selectModules. It stays null until registerServiceProvider is
     * called, so any validation failure before then throws a NullPointerException.
     */
    private AwxServiceProvider SvcProvider = null;
    
    /**
     * setRequestHandle builds this and EntityHandle from the same raw handle. This one is used for
     * the family lookup and the final modify call; EntityHandle is used only for getAgentRootUrl.
     */
    private SMTopologyRequest RequestHandle = null;
    private SMManagedEntityRequest EntityHandle = null;
    
    /**
     * BaseUrl and EntityId are passed unchanged as the first two arguments of
     * modifyEntityDetailInfo, and they identify which node is modified.
     */
    private String BaseUrl = null;
    private String EntityId = null;
    /**
     * setFamily can preset this value. run resets it to null and fetches it again for host,
     * platform, module and proxy. For snmp, icmp and none the preset value (or null) is sent as it
     * stands.
     */
    private String SelectedFamily = null;
    /**
     * Selects which field group is validated and read. Recognised values are host, platform,
     * module, proxy, snmp, icmp and none. Any other value passes doEdit unchecked and then fails
     * in run. A null Mode throws at the first compareTo.
     */
    private String Mode = null;
    
    /**
     * Written by doEdit on the caller's thread and read by run on the worker thread. It decides
     * whether success closes the window or only shows a message.
     */
    private boolean CloseOnComplete = false;
    
    private JTextComponent DescriptionTxt = null;
    
    private JTextComponent FullDescriptionTxt = null;
    
    private JTextComponent HostHostname;        /* For the "host" branch */
    private JTextComponent HostHostip;
    private JTextComponent HostHostport;
    
    private JTextComponent PlatformHostname;    /* For the "platform" branch */
    private JTextComponent PlatformHostip;
    private JTextComponent PlatformHostport;
    
    private JTextComponent ModHostname;         /* For the "module" branch */
    private JTextComponent ModHostip;
    private JTextComponent ModHostport;
    
    private JTextComponent ProxyDevname;        /* For the "proxy" branch */
    private JTextComponent ProxyDevip;
    private JTextComponent ProxyHostname;
    private JTextComponent ProxyHostip;
    private JTextComponent ProxyHostport;
    
    private JTextComponent SnmpHostname;        /* For the "snmp" branch */
    private JTextComponent SnmpHostip;
    private JTextComponent SnmpHostport;
    private JTextComponent SnmpRead;
    private JTextComponent SnmpWrite;
    
    private JTextComponent IcmpHostname;        /* For the "icmp" branch */
    private JTextComponent IcmpHostip;
    
    /**
     * Each label is updated together with its matching URL field, both by moduleSelect and by the
     * clear methods.
     */
    private JLabel ModModuleName;
    private JLabel ProxyModuleName;
    
    /**
     * A null or empty URL makes doEdit reject the module or proxy mode with the "nomod" message.
     */
    private String ModSelectedModuleURL = null;
    private String ProxySelectedModuleURL = null;

    public CmNodeObjectEdit()
    {
    }
    
    public void clearModModule()
    {
        // Clearing both the label and the URL keeps them in step, so doEdit refuses the module
        // mode until a new module is selected.
        ModModuleName.setText("");
        ModSelectedModuleURL = null;
    }
    
    public void clearProxyModule()
    {
        // Same pairing as clearModModule, applied to the proxy label and URL.
        ProxyModuleName.setText("");
        ProxySelectedModuleURL = null;
    }
    
    /**
     * Only the exact string "true" for closeFlag requests closing on success. Each validation
     * failure rings the bell and returns before any thread is started.
     */
    public void doEdit(String closeFlag)
    {
        /*
         *  Get the common information first.
         */

        DescriptionTxt.getText();
        
        /*
         *  Validate any data that can be validated.
         */
         
        /*
         *  For regular hosts, make sure either the hostname or IP was filled
         *      in, and make sure the IP was valid if it was.
         *  Also check that the port is valid.
         */

        if (Mode.compareTo("host") == 0) {
            String hostname = HostHostname.getText();
            String hostip = HostHostip.getText();
            if (hostname.length() == 0) {
                if (hostip.length() == 0) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.needhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(hostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
            }
            // The port only has to parse as an int. An empty field fails and gives "invalidport",
            // while "-5" parses and is accepted.
            String hostport = HostHostport.getText();
            try {
                Integer.parseInt(hostport);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidport"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  For platforms, make sure either the hostname or IP was filled in,
         *      and make sure the IP was valid if it was.
         *  Also check that the port is valid.
         */

        if (Mode.compareTo("platform") == 0) {
            // Same hostname-or-IP rule and port check as the host branch, applied to the platform
            // fields.
            String platformHostname = PlatformHostname.getText();
            String platformHostip = PlatformHostip.getText();
            if (platformHostname.length() == 0) {
                if (platformHostip.length() == 0) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.needhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(platformHostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
            }
            String platformHostport = PlatformHostport.getText();
            try {
                Integer.parseInt(platformHostport);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidport"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  For agent module, make sure a module was selected.
         */
        
        if (Mode.compareTo("module") == 0) {
            // A module must have been chosen through moduleSelect or setModSelectedModuleURL; both
            // null and "" are rejected.
            if (ModSelectedModuleURL == null || ModSelectedModuleURL.equals("")) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.nomod"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  For agent proxy, make sure a module was selected.
         */
        
        if (Mode.compareTo("proxy") == 0) {
            // Same rule as the module branch, applied to the proxy selection.
            if (ProxySelectedModuleURL == null || ProxySelectedModuleURL.equals("")) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.nomod"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  For native snmp devices, make sure either the hostname or IP was
         *      filled in, and make sure the IP was valid if it was.
         *  Also check that the snmp port is valid.
         */
        
        if (Mode.compareTo("snmp") == 0) {
            // Same checks as the host branch. The port checked here becomes part of the snmp URL
            // that run builds.
            String snmpHostname = SnmpHostname.getText();
            String snmpHostip = SnmpHostip.getText();
            if (snmpHostname.length() == 0) {
                if (snmpHostip.length() == 0) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.needhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(snmpHostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
            }
            String snmpHostport = SnmpHostport.getText();
            try {
                Integer.parseInt(snmpHostport);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidport"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  For ICMP ping, make sure either the hostname or IP was filled in,
         *      and make sure the IP was valid if it was.
         */
        
        if (Mode.compareTo("icmp") == 0) {
            // ICMP has no port field, so only the hostname-or-IP rule applies.
            String icmpHostname = IcmpHostname.getText();
            String icmpHostip = IcmpHostip.getText();
            if (icmpHostname.length() == 0) {
                if (icmpHostip.length() == 0) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.needhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(icmpHostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
            }
        }
        
        /*
         *  Now, trigger our real work to do the processing in another
         *      thread.
         */
         
        String[] msg = {"base.console.ConsoleMessages:objedit.node.work"};
        // busyStart is sent before the worker starts. run sends busyEnd on every failure path and
        // on the non-closing success path; the close-on-success path sends destroyWindow instead.
        SvcProvider.triggerService("message", msg);
        SvcProvider.triggerService("busyStart");
        CloseOnComplete = false;
        // compareTo is case-sensitive, so "TRUE" leaves CloseOnComplete false; a null flag throws.
        if (closeFlag.compareTo("true") == 0) {
            CloseOnComplete = true;
        }
        // The thread runs this object's run(); doEdit returns at once without waiting for it.
        Thread thr = new Thread(this, "nodeEdit");
        thr.start(); 
    }
    
    /**
     * Callback that receives the module the user picked. Mode decides whether the module pair or
     * the proxy pair is updated; in every other mode the call changes nothing.
     */
    public void moduleSelect(String moduleName, String moduleURL)
    {
        // Label and URL are set together, so the name shown always matches the URL that run later
        // sends.
        if (Mode.compareTo("module") == 0) {
            ModSelectedModuleURL = moduleURL;
            ModModuleName.setText(moduleName);
        }
        if (Mode.compareTo("proxy") == 0) {
            ProxySelectedModuleURL = moduleURL;
            ProxyModuleName.setText(moduleName);
        }
        
    }
    
    public void performModuleSelect()
    {
        /*
         *  Validate the agent hostname/IP and port fields.
         */
         
        String agentHost = "";
        // These defaults survive when Mode is neither module nor proxy. selectModules then
        // receives "agentHost=" and "agentPort=161".
        String agentPort = "161";

        if (Mode.compareTo("module") == 0) {
            String aHostname = ModHostname.getText();
            String aHostip = ModHostip.getText();
            // Like doEdit, the hostname is preferred. The IP is validated and used as agentHost
            // only when the hostname is empty.
            if (aHostname.length() == 0) {
                if (aHostip.length() == 0) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.needproxyhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(aHostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                agentHost = aHostip;
            } else {
                agentHost = aHostname;
            }
            // The port typed by the user replaces the "161" default, and it must parse as an int
            // before any selection is requested.
            agentPort = ModHostport.getText();
            try {
                Integer.parseInt(agentPort);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidport"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }

        if (Mode.compareTo("proxy") == 0) {
            String aHostname = ProxyHostname.getText();
            String aHostip = ProxyHostip.getText();
            if (aHostname.length() == 0) {
                if (aHostip.length() == 0) {
                    // The proxy branch uses the composite.needhostip message key, whereas the
                    // module branch uses node.needproxyhostip.
                    String[] msg = {"base.console.ConsoleMessages:objcreate.composite.needhostip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                if (!UcURL.validateIpAddress(aHostip)) {
                    String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidip"};
                    SvcProvider.triggerService("messageBell", msg);
                    return;
                }
                agentHost = aHostip;
            } else {
                agentHost = aHostname;
            }
            agentPort = ProxyHostport.getText();
            try {
                Integer.parseInt(agentPort);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.invalidport"};
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        // Arguments are passed as key=value strings; hostname "db1" with port "161" gives
        // {"agentHost=db1", "agentPort=161"}. The chosen module comes back later through
        // moduleSelect.
        String[] args = {"agentHost="+agentHost, "agentPort="+agentPort};
        SvcProvider.triggerService("selectModules", args);
    }
    
    public void registerServiceProvider(AwxServiceProvider provider)
    {
        SvcProvider = provider;
    }
    
    /**
     * Runs on the "nodeEdit" thread and reads the form fields again instead of reusing values from
     * doEdit. Mode picks one branch that fills the local values; after that come an optional
     * family lookup and one modify request.
     */
    public void run()
    {
        String description = DescriptionTxt.getText();
        String fullDescription = FullDescriptionTxt.getText();
        String applicationType = "dummy";
        String assetName = "";
        String ipAddress = "";
        String proxyName = "";
        String proxyAddress = "";
        String communityRead = "";
        String communityWrite = "";
        // deviceReachable stays false only in the "none" mode; every other successful branch sets
        // it to true.
        Boolean deviceReachable = new Boolean(false);
        String address = "";
        String agentRootURL = "dummy://nowhere/";
        boolean getFamily = false;
        
        if (Mode.equals("host")) {
            assetName = HostHostname.getText();
            ipAddress = HostHostip.getText();
            // The address used to reach the agent is the hostname when one is given, otherwise the
            // IP. When a hostname is present, ipAddress is sent as null in the host and platform
            // branches, but as "" in the snmp and icmp branches.
            address = assetName;
            if (address.length() == 0) {
                address = ipAddress;
            } else {
                ipAddress = null;
            }

            String hostport = HostHostport.getText();
            // 161 is only a fallback; doEdit has already rejected ports that do not parse.
            int portVal = 161;
            try {
                portVal = Integer.parseInt(hostport);
            } catch (Exception e) {
                /* Shouldn't happen */
            }

            try {
                // Asks the managed-entity request for the agent's root URL at the resolved address
                // and port. That URL is later used for the family lookup and is stored on the
                // node.
                agentRootURL = EntityHandle.getAgentRootUrl(address, portVal);
            } catch (SMAPIException e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.rootfail"};
                // Reason code 4 selects the timeout variant of the message key,
                // "...rootfail.timeout". The platform branch below has no such distinction.
                if (e.getReasonCode() == 4) {
                    msg[0] = msg[0] + ".timeout";
                }
        	SvcProvider.triggerService("busyEnd");
        	SvcProvider.triggerService("messageBell", msg);
        	return;
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.rootfail"};
        	SvcProvider.triggerService("busyEnd");
        	SvcProvider.triggerService("messageBell", msg);
        	return;
            }
            
            applicationType = "ahost";
            deviceReachable = new Boolean(true);
            // The family is cleared here and looked up again below, because getFamily is set.
            SelectedFamily = null;
            getFamily = true;
        } else if (Mode.equals("platform")) {
            assetName = PlatformHostname.getText();
            ipAddress = PlatformHostip.getText();
            address = assetName;
            if (address.length() == 0) {
                address = ipAddress;
            } else {
                ipAddress = null;
            }

            String platformHostport = PlatformHostport.getText();
            int portVal = 161;
            try {
                portVal = Integer.parseInt(platformHostport);
            } catch (Exception e) {
                /* Shouldn't happen */
            }
         
            try {
                // Same lookup as the host branch, but every exception gives the plain rootfail
                // message.
                agentRootURL = EntityHandle.getAgentRootUrl(address, portVal);
            } catch (Exception e) {
                String[] msg = {"base.console.ConsoleMessages:objcreate.node.rootfail"};
        	SvcProvider.triggerService("busyEnd");
        	SvcProvider.triggerService("messageBell", msg);
        	return;
            }
            
            applicationType = "ahost";
            deviceReachable = new Boolean(true);
            SelectedFamily = null;
            getFamily = true;
        } else if (Mode.equals("module")) {
            assetName = ModHostname.getText();
            ipAddress = ModHostip.getText();
            // The module URL comes from the earlier selection. address stays "", which matters
            // when the description is empty.
            agentRootURL = ModSelectedModuleURL;
            applicationType = "amod";
            deviceReachable = new Boolean(true);
            SelectedFamily = null;
            getFamily = true;
        } else if (Mode.equals("proxy")) {
            // The proxy branch sends the device name and IP as the asset, and the proxy host
            // fields separately as proxyName and proxyAddress.
            assetName = ProxyDevname.getText();
            ipAddress = ProxyDevip.getText();
            proxyName = ProxyHostname.getText();
            proxyAddress = ProxyHostip.getText();
            agentRootURL = ProxySelectedModuleURL;
            applicationType = "aprox";
            deviceReachable = new Boolean(true);
            SelectedFamily = null;
            getFamily = true;
        } else if (Mode.equals("snmp")) {
            assetName = SnmpHostname.getText();
            ipAddress = SnmpHostip.getText();
            address = assetName;
            if (address.length() == 0) {
                address = ipAddress;
            } else {
                ipAddress = "";
            }
            String port2 = SnmpHostport.getText();
            int portVal = 161;
            try {
                portVal = Integer.parseInt(port2);
            } catch (Exception e) {
                /* Shouldn't happen */
            }
            
            agentRootURL = "snmp://"+address+":"+portVal+"/oid//1.3.6.1.2.1.1.1.0";
            // The community strings are read only in this branch; in every other mode they are
            // sent as "".
            communityRead = SnmpRead.getText();
            communityWrite = SnmpWrite.getText();
            applicationType = "snmp";
            deviceReachable = new Boolean(true);
        } else if (Mode.equals("icmp")) {
            assetName = IcmpHostname.getText();
            ipAddress = IcmpHostip.getText();
            address = assetName;
            if (address.length() == 0) {
                address = ipAddress;
            } else {
                ipAddress = "";
            }
            
            agentRootURL = "ping://"+address+"/";
            applicationType = "ping";
            deviceReachable = new Boolean(true);
        } else if (Mode.equals("none")) {
            /* Do nothing */
        } else {
            // An unrecognised mode is logged and reported as a failure before any request is sent.
            UcDDL.logErrorMessage("Cannot edit object.  Unknown mode "+Mode);
            String[] msg = {"base.console.ConsoleMessages:objedit.node.fail"};
        	SvcProvider.triggerService("busyEnd");
        	SvcProvider.triggerService("messageBell", msg);
        	return;
        }
        
        /*
         *      Now, look up the family of the module if one is used.
         */
         
        if (getFamily) {
            try {
                // Uses the family of the first element returned for the agent root URL. Only
                // SMAPIException is caught here.
                SelectedFamily = RequestHandle.getTopologyInfo(agentRootURL, null)[0].getFamily();
            } catch (SMAPIException e) {
                UcDDL.logErrorMessage("Error obtaining family "+e);
                String[] msg = new String[1];
                msg[0] = "base.console.ConsoleMessages:objcreate.node.nofam";
                SvcProvider.triggerService("busyEnd");
                SvcProvider.triggerService("messageBell", msg);
                return;
            }
        }
        
        /*
         *  Modify the node.
         */      
         
        try {
            // An empty description falls back to the resolved address. In the module, proxy and
            // none modes, address is "", so the description stays empty.
            if (description.length() == 0) {
                description = address;
            }
            // The arguments are positional, so their order must match the request method's
            // parameter list. Changing any field's meaning means keeping this order intact.
            RequestHandle.modifyEntityDetailInfo(BaseUrl,
                                                 EntityId,
                                                 description,
                                                 fullDescription,
                                                 assetName,
                                                 ipAddress,
                                                 null,
                                                 null,
                                                 SelectedFamily,
                                                 deviceReachable,
                                                 null,
                                                 null,
                                                 null,
                                                 null,
                                                 applicationType,
                                                 communityRead,
                                                 communityWrite,
                                                 proxyName,
                                                 proxyAddress,
                                                 agentRootURL);

        } catch (SMAPIException e) {
            UcDDL.logErrorMessage("Error modifying node "+e);
            String[] msg = new String[1];
            // Reason code 1 maps to the no-access message; every other code maps to the generic
            // failure.
            if (e.getReasonCode() == 1) {
                msg[0] = "base.console.ConsoleMessages:objedit.node.noaccess";
            } else {
                msg[0] = "base.console.ConsoleMessages:objedit.node.fail";
            }
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", msg);
            return;
        }
        
        // Closing the window replaces both busyEnd and the success message.
        if (CloseOnComplete) {
            SvcProvider.triggerService("destroyWindow");
        } else {
            String[] msg = {"base.console.ConsoleMessages:objedit.node.success"};
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", msg);
        }
    }
    
    public void setBaseUrl(String BaseUrl)
    {
        this.BaseUrl = BaseUrl;
    }
    
    public void setDescriptionTxt(JTextComponent desc)
    {
        DescriptionTxt = desc;
    }
    
    public void setEntityId(String EntityId)
    {
        this.EntityId = EntityId;
    }
    
    /**
     * The value set here is overwritten in run for the host, platform, module and proxy modes.
     */
    public void setFamily(String family)
    {
        this.SelectedFamily = family;
    }
    
    public void setFullDescriptionTxt(JTextComponent desc)
    {
        FullDescriptionTxt = desc;
    }
    
    public void setHostHostip(JTextComponent ip)
    {
        HostHostip = ip;
    }
    
    public void setHostHostname(JTextComponent name)
    {
        HostHostname = name;
    }
    
    public void setHostHostport(JTextComponent port)
    {
        HostHostport = port;
    }
    
    public void setIcmpHostip(JTextComponent ip)
    {
        IcmpHostip = ip;
    }
    
    public void setIcmpHostname(JTextComponent name)
    {
        IcmpHostname = name;
    }
    
    public void setModHostip(JTextComponent ip)
    {
        ModHostip = ip;
    }
    
    public void setModHostname(JTextComponent name)
    {
        ModHostname = name;
    }
    
    public void setModHostport(JTextComponent port)
    {
        ModHostport = port;
    }
    
    public void setModModuleName(Object name)
    {
        // The parameter is typed Object but is cast, so any argument that is not a JLabel throws
        // ClassCastException.
        ModModuleName = (JLabel)name;
    }
    
    public void setModSelectedModuleURL(String url)
    {
        ModSelectedModuleURL = url;
    }
    
    public void setMode(String mode)
    {
        this.Mode = mode;
    }
    
    public void setPlatformHostip(JTextComponent ip)
    {
        PlatformHostip = ip;
    }
    
    public void setPlatformHostname(JTextComponent name)
    {
        PlatformHostname = name;
    }
    
    public void setPlatformHostport(JTextComponent port)
    {
        PlatformHostport = port;
    }
    
    public void setProxyDevip(JTextComponent ip)
    {
        ProxyDevip = ip;
    }
    
    public void setProxyDevname(JTextComponent name)
    {
        ProxyDevname = name;
    }
    
    public void setProxyHostip(JTextComponent ip)
    {
        ProxyHostip = ip;
    }
    
    public void setProxyHostname(JTextComponent name)
    {
        ProxyHostname = name;
    }
    
    public void setProxyHostport(JTextComponent port)
    {
        ProxyHostport = port;
    }
    
    public void setProxyModuleName(Object name)
    {
        // Same cast as setModModuleName, applied to the proxy label.
        ProxyModuleName = (JLabel)name;
    }
    
    public void setProxySelectedModuleURL(String url)
    {
        ProxySelectedModuleURL = url;
    }
    
    /**
     * Must be called before run; otherwise the entity lookup or the modify call throws a
     * NullPointerException. Both request objects wrap the same raw handle.
     */
    public void setRequestHandle(SMRawDataRequest RequestHandle)
    {
        this.RequestHandle = new SMTopologyRequest(RequestHandle);
        EntityHandle = new SMManagedEntityRequest(RequestHandle);
    }
    
    public void setSnmpHostip(JTextComponent ip)
    {
        SnmpHostip = ip;
    }
    
    public void setSnmpHostname(JTextComponent name)
    {
        SnmpHostname = name;
    }
    
    public void setSnmpHostport(JTextComponent port)
    {
        SnmpHostport = port;
    }
    
    public void setSnmpRead(JTextComponent snmpread)
    {
        SnmpRead = snmpread;
    }
    
    public void setSnmpWrite(JTextComponent snmpwrite)
    {
        SnmpWrite = snmpwrite;
    }

}
