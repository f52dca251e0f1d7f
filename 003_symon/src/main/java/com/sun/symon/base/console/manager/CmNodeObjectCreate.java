/*
 * Backs a form that creates a node entity under a topology view. The form's widgets and request
 * handles are injected through setters, and a `Mode` string picks which group of fields is read
 * (host, platform, module, proxy, snmp, icmp or none). `createObject` checks the active group on
 * the caller's thread and reports problems through the provider's "messageBell" service; if the
 * checks pass, it starts a background thread that executes `run`. `run` reads the same widgets
 * again, works out an agent URL, type and family, and calls `createEntity`. For module and proxy
 * modes, `performModuleSelect` must first trigger "selectModules" so that `moduleSelect` records a
 * module URL.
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

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class CmNodeObjectCreate implements AwxServiceManager, Runnable {

	/**
	 * Receives every message, busy, window and selection request this class makes; no call checks
	 * it for null except in `setMode`.
	 */
	private AwxServiceProvider SvcProvider = null;
	/**
	 * Both handles are built from the same raw request in `setRequestHandle`; this one finds
	 * families and creates the entity.
	 */
	private SMTopologyRequest RequestHandle = null;
	/**
	 * Used only to turn a host and port into an agent root URL in host and platform modes.
	 */
	private SMManagedEntityRequest EntityHandle = null;

	/**
	 * Copied from `createObject`'s argument so the background thread knows which view receives the
	 * node.
	 */
	private String ParentView = null;

	/**
	 * `setFamily` can preset this. Host, platform, module and proxy modes null it in `run`, which
	 * forces a lookup from the URL. Snmp, icmp and none modes keep a preset value.
	 */
	private String SelectedFamily = null;

	/**
	 * Any value that matches none of the cases skips every check in `createObject`, and `run` then
	 * passes an empty URL with type "none".
	 */
	private String Mode = "host";
	/**
	 * Set again on each `createObject` call and read only after the entity is created.
	 */
	private boolean CloseOnComplete = false;

	private JTextComponent DescriptionTxt = null;
	private JTextComponent FullDescriptionTxt = null;

	//  Mode=HOST
	private JTextComponent HostHostname;
	private JTextComponent HostHostip;
	private JTextComponent HostHostport;

	//  Mode=PLATFORM
	private JTextComponent PlatformHostname;
	private JTextComponent PlatformHostip;
	private JTextComponent PlatformHostport;

	// Mode=MODULE
	private JTextComponent ModHostname;
	private JTextComponent ModHostip;
	private JTextComponent ModHostport;

	// Mode=PROXY
	private JTextComponent ProxyDevname;
	private JTextComponent ProxyDevip;
	private JTextComponent ProxyHostname;
	private JTextComponent ProxyHostip;
	private JTextComponent ProxyHostport;

	//  Mode=SNMP
	private JTextComponent SnmpHostname;
	private JTextComponent SnmpHostip;
	private JTextComponent SnmpHostport;
	private JTextComponent SnmpRead;
	private JTextComponent SnmpWrite;

	//  Mode=ICMP
	private JTextComponent IcmpHostname;
	private JTextComponent IcmpHostip;

	private JLabel ModModuleName;
	private JLabel ProxyModuleName;

	/**
	 * Null means no module has been chosen; `createObject` refuses module mode until
	 * `moduleSelect` fills this.
	 */
	private String ModSelectedModuleURL = null;
	private String ProxySelectedModuleURL = null;

	/**
	 * Clears the label and the URL together, so module mode fails its check until a new selection
	 * arrives.
	 */
	public void clearModModule() {
		ModModuleName.setText("");
		ModSelectedModuleURL = null;
	}

	/**
	 * Same as `clearModModule`, for the proxy field group.
	 */
	public void clearProxyModule() {
		ProxyModuleName.setText("");
		ProxySelectedModuleURL = null;
	}

	/**
	 * Each check returns early after one bell message, so at most one error is shown and no thread
	 * is started on failure.
	 */
	public void createObject( String parentView , String closeOnCompleteText ) {
		// The returned text is unused; `run` reads the description again.
		DescriptionTxt.getText();

		// A non-empty hostname is accepted without checks. Only when it is empty must the IP be
		// present and pass `UcURL.validateIpAddress`. The port must parse as an int: "161" passes,
		// while "" or "16x" raises a bell.
		if ( Mode.compareTo("host") == 0 ) {
			String ip = null;
			String name = null;
			name = HostHostname.getText();
			ip = HostHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.node.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
			}
			String portText = HostHostport.getText();
			try {
				Integer.parseInt( portText );
			} catch( Exception e ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.invalidport"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		if ( Mode.compareTo("platform") == 0 ) {
			String ip = null;
			String name = null;
			name = PlatformHostname.getText();
			ip = PlatformHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.node.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
			}
			String portText = PlatformHostport.getText();
			try {
				Integer.parseInt( portText );
			} catch( Exception e ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.invalidport"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		// Module mode only needs a selected module URL here; its host and port are checked in
		// `performModuleSelect` before modules are offered.
		if ( Mode.compareTo("module") == 0 ) {
			if ( ModSelectedModuleURL == null ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.nomod"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		// Proxy mode is gated the same way, on its own selected URL.
		if ( Mode.compareTo("proxy") == 0 ) {
			if ( ProxySelectedModuleURL == null ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.nomod"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		if ( Mode.compareTo("snmp") == 0 ) {
			String ip = null;
			String name = null;
			name = SnmpHostname.getText();
			ip = SnmpHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.node.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
			}
			String portText = SnmpHostport.getText();
			try {
				Integer.parseInt( portText );
			} catch( Exception e ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.invalidport"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		// ICMP mode has no port field, so only the name-or-IP rule applies.
		if ( Mode.compareTo("icmp") == 0 ) {
			String ip = null;
			String name = null;
			name = IcmpHostname.getText();
			ip = IcmpHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.node.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
			}
		}


		// Reached only when the active mode's checks passed. `run` ends the busy state with
		// "busyEnd" on its failure and success paths, but on the close path it destroys the window
		// instead.
		String[] args = {
			"base.console.ConsoleMessages:objcreate.node.work"
		};
		SvcProvider.triggerService("message", args);
		SvcProvider.triggerService("busyStart");

		CloseOnComplete = false;
		// Only the exact text "true" enables closing; "True" or "yes" leave it false.
		if ( closeOnCompleteText.compareTo("true") == 0 ) {
			CloseOnComplete = true;
		}

		ParentView = parentView;
		// Each call starts a new thread that reads the shared widget and mode fields while the
		// form stays live.
		new Thread( this , "nodeCreate" ).start();
	}

	/**
	 * Callback for a module chosen after "selectModules". It stores the choice in the field group
	 * of the current mode and is ignored in every other mode.
	 */
	public void moduleSelect( String moduleName , String moduleUrl ) {
		if ( Mode.compareTo("module") == 0 ) {
			ModSelectedModuleURL = moduleUrl;
			ModModuleName.setText( moduleName );
		}
		if ( Mode.compareTo("proxy") == 0 ) {
			ProxySelectedModuleURL = moduleUrl;
			ProxyModuleName.setText( moduleName );
		}
	}

	/**
	 * Uses the hostname as the agent host when one is given, and the validated IP only when it is
	 * not. For example, hostname "dbserver" with port "1161" sends "agentHost=dbserver" and
	 * "agentPort=1161". In other modes it sends an empty host with port "161".
	 */
	public void performModuleSelect() {
		String ip = null;
		String agentHost = "";
		String agentPort = "161";

		if ( Mode.compareTo("module") == 0 ) {
			String name = ModHostname.getText();
			ip = ModHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.node.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
				agentHost = ip;
			} else {
				agentHost = name;
			}
			agentPort = ModHostport.getText();
			try {
				Integer.parseInt( agentPort );
			} catch( Exception e ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.invalidport"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		if ( Mode.compareTo("proxy") == 0 ) {
			String name = ProxyHostname.getText();
			ip = ProxyHostip.getText();
			if ( name.length() == 0 ) {
				if ( ip.length() == 0 ) {
					// Proxy mode uses the composite message key here, unlike the other modes.
					String[] args =
					{
						"base.console.ConsoleMessages:objcreate.composite.needhostip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				} else if ( !UcURL.validateIpAddress( ip ) ) {
					String[] args = {
						"base.console.ConsoleMessages:objcreate.node.invalidip"
					};
					SvcProvider.triggerService("messageBell", args);
					return;
				}
				agentHost = ip;
			} else {
				agentHost = name;
			}
			agentPort = ProxyHostport.getText();
			try {
				Integer.parseInt( agentPort );
			} catch( Exception e ) {
				String[] args = {
					"base.console.ConsoleMessages:objcreate.node.invalidport"
				};
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		String[] args = {
			"agentHost="+agentHost,
			"agentPort="+agentPort
		};
		SvcProvider.triggerService("selectModules", args);
	}

	public void registerServiceProvider(AwxServiceProvider svcProvider) {
		SvcProvider = svcProvider;
	}

	/**
	 * Each mode block fills `name`, `ip`, `url`, `type` and `managed` for the single
	 * `createEntity` call at the end. Every failure path ends busy and rings the bell before
	 * returning.
	 */
	public void run() {
		String name = "";
		String ip = "";
		String host = "";
		String url = "";

		String description = DescriptionTxt.getText();
		String fullDescription = FullDescriptionTxt.getText();

		String proxyHostname = "";
		String proxyHostip = "";

		String snmpRead = "";
		String snmpWrite = "";

		String type = "none";

		boolean managed = false;

		// When a hostname is given, `ip` is blanked, so only one of name or IP reaches
		// `createEntity`, and `host` holds whichever was used.
		if ( Mode.compareTo("host") == 0 ) {
			name = HostHostname.getText();
			ip = HostHostip.getText();
			host = name;
			if ( host.length() == 0 ) {
				host = ip;
			} else {
				ip="";
			}
			String portText = HostHostport.getText();
			// Port 161 is used if parsing fails, for example when the field was edited after
			// `createObject` checked it.
			int port = 161;
			try {
				port = Integer.parseInt( portText );
			} catch( Exception e ) {
				// take the default
			}
			try {
				url = EntityHandle.getAgentRootUrl( host , port );
			} catch ( SMAPIException e ) {
				String[] args =
				{ "base.console.ConsoleMessages:objcreate.node.rootfail" };
				// Only host mode appends ".timeout" to the message key, and only when the reason
				// code is 4; platform mode always reports plain "rootfail".
				if ( e.getReasonCode() == 4 ) {
					args[0] += ".timeout";
				}
				SvcProvider.triggerService("busyEnd");
				SvcProvider.triggerService("messageBell", args);
				return;
			} catch( Exception e ) {
				String[] args =
				{ "base.console.ConsoleMessages:objcreate.node.rootfail" };
				SvcProvider.triggerService("busyEnd");
				SvcProvider.triggerService("messageBell", args);
				return;
			}

			type="ahost";
			managed=true;
			// Cleared so the family is always derived from the agent URL below, even if
			// `setFamily` preset one.
			SelectedFamily=null;
		}

		if ( Mode.compareTo("platform") == 0 ) {
			name = PlatformHostname.getText();
			ip = PlatformHostip.getText();
			host = name;
			if ( host.length() == 0 ) {
				host = ip;
			} else {
				ip="";
			}
			String portText = PlatformHostport.getText();
			int port = 161;
			try {
				port = Integer.parseInt( portText );
			} catch( Exception e ) {
				// take the default
			}
			try {
				url = EntityHandle.getAgentRootUrl( host , port );
			} catch( Exception e ) {
				String[] args =
				{ "base.console.ConsoleMessages:objcreate.node.rootfail" };
				SvcProvider.triggerService("busyEnd");
				SvcProvider.triggerService("messageBell", args);
				return;
			}

			type="ahost";
			managed=true;
			SelectedFamily=null;
		}

		// The module URL comes from `moduleSelect`. `host` stays empty, so a blank description
		// stays blank.
		if ( Mode.compareTo("module") == 0 ) {
			name = ModHostname.getText();
			ip = ModHostip.getText();
			url = ModSelectedModuleURL;
			type="amod";
			managed=true;
			SelectedFamily=null;
		}

		// Name and IP describe the proxied device; the proxy host details go to `createEntity` in
		// their own arguments.
		if ( Mode.compareTo("proxy") == 0 ) {
			name = ProxyDevname.getText();
			ip = ProxyDevip.getText();
			proxyHostname = ProxyHostname.getText();
			proxyHostip = ProxyHostip.getText();
			url = ProxySelectedModuleURL;
			type="aprox";
			managed=true;
			SelectedFamily=null;
		}

		if ( Mode.compareTo("snmp") == 0 ) {
			name = SnmpHostname.getText();
			ip = SnmpHostip.getText();
			host = name;
			if ( host.length() == 0 ) {
				host = ip;
			} else {
				ip="";
			}
			String portText = SnmpHostport.getText();
			int port = 161;
			try {
				port = Integer.parseInt( portText );
			} catch( Exception e ) {
				// take the default
			}
			url = "snmp://" + host + ":" + port + "/oid//1.3.6.1.2.1.1.7.0";
			snmpRead = SnmpRead.getText();
			snmpWrite = SnmpWrite.getText();
			type = "snmp";
			managed = true;
		}

		if ( Mode.compareTo("icmp") == 0 ) {
			name = IcmpHostname.getText();
			ip = IcmpHostip.getText();
			host = name;
			if ( host.length() == 0 ) {
				host = ip;
			} else {
				ip="";
			}
			url = "ping://" + host + "/";
			type = "ping";
			managed = true;
		}

		// Creates an unmanaged entity with a placeholder URL, so the family lookup below still has
		// a URL to query.
		if ( Mode.compareTo("none") == 0 ) {
			url = "dummy://nowhere/";
			type = "dummy";
			managed = false;
		}

		// The family is taken from the first element returned by `getTopologyInfo`. Only
		// `SMAPIException` is turned into the "nofam" bell here.
		if ( SelectedFamily == null ) {
			try {
				SelectedFamily = RequestHandle.getTopologyInfo( url , null )[0].getFamily();
			} catch ( SMAPIException e ) {
				UcDDL.logErrorMessage( "Error obtaining family " + e );
				String[] args = { "base.console.ConsoleMessages:objcreate.node.nofam" };
				SvcProvider.triggerService("busyEnd");
				SvcProvider.triggerService("messageBell", args);
				return;
			}
		}

		try {
			// A blank description falls back to the host name or IP. In module and proxy modes
			// `host` is "", so it stays blank.
			if ( description.length() == 0 ) {
				description = host;
			}
			// The empty string literals fill positional arguments that this form never sets.
			RequestHandle.createEntity(
				ParentView ,
				description , fullDescription ,
				name , ip , "" , "" ,
				SelectedFamily , "" , "" ,
				managed , type ,
				snmpRead , snmpWrite ,
				proxyHostname , proxyHostip ,
				url );
		} catch( SMAPIException e ) {
			UcDDL.logErrorMessage( "Error creating node " + e );
			String[] args =
			{ "base.console.ConsoleMessages:objcreate.node.fail" };
			// Reason code 1 replaces the generic failure key with the access-denied key.
			if ( e.getReasonCode() == 1 ) {
				args[0] = "base.console.ConsoleMessages:objcreate.node.noaccess";
			}
			SvcProvider.triggerService("busyEnd");
			SvcProvider.triggerService("messageBell", args);
			return;
		} catch( SMTopologyException e ) {
			UcDDL.logErrorMessage( "Error creating node " + e );
			String[] args =
				{ "base.console.ConsoleMessages:objcreate.node.fail" };

			// Topology reason codes 5 and 6 select the max-exceeded and license-exceeded messages;
			// any other code keeps the generic failure.
			if ( e.getReasonCode() == 5 ) {
				args[0] = "base.console.ConsoleMessages:objcreate.node.maxexceeded";
			} else if ( e.getReasonCode() == 6 ) {
				args[0] = "base.console.ConsoleMessages:objcreate.node.licenseexceeded";
			}

			SvcProvider.triggerService("busyEnd");
			SvcProvider.triggerService("messageBell", args);
			return;
		}

		/* Node created: close the window, or display the success message
		 * and reset the form. */
		if ( CloseOnComplete ) {
			// No "busyEnd" is sent on this path; the window is destroyed instead.
			SvcProvider.triggerService("destroyWindow");
		} else {
			String[] args = { "base.console.ConsoleMessages:objcreate.node.success" };
			SvcProvider.triggerService("busyEnd");
			SvcProvider.triggerService("message", args);
			// The reset follows the success message, so the form is emptied only after a node was
			// created.
			SvcProvider.triggerService("reset");
		}

	}

	public void setDescriptionTxt( JTextComponent string ) {
		DescriptionTxt = string;
	}

	/**
	 * Presets the family for snmp, icmp and none modes; in the other modes `run` overwrites it
	 * with null before the lookup.
	 */
	public void setFamily( String family ) {
		SelectedFamily = family;
	}

	public void setFullDescriptionTxt( JTextComponent string ) {
		FullDescriptionTxt = string;
	}

	public void setHostHostip( JTextComponent string ) {
		this.HostHostip = string;
	}

	public void setHostHostname( JTextComponent string ) {
		this.HostHostname = string;
	}

	public void setHostHostport( JTextComponent string ) {
		this.HostHostport = string;
	}

	public void setIcmpHostip( JTextComponent string ) {
		this.IcmpHostip = string;
	}

	public void setIcmpHostname( JTextComponent string ) {
		this.IcmpHostname = string;
	}

	public void setModHostip( JTextComponent string ) {
		this.ModHostip = string;
	}

	public void setModHostname( JTextComponent string ) {
		this.ModHostname = string;
	}

	public void setModHostport( JTextComponent string ) {
		this.ModHostport = string;
	}

	/**
	 * Takes `Object` and casts, so anything other than a `JLabel` throws `ClassCastException`
	 * here.
	 */
	public void setModModuleName( Object string ) {
		this.ModModuleName = ( JLabel ) string;
	}

	/**
	 * Switching mode blanks the message line once a provider is registered. It does not clear
	 * field contents or module selections.
	 */
	public void setMode( String string ) {
		Mode = string;
		if ( SvcProvider != null ) {
			String[] args = { "" };
			SvcProvider.triggerService("message", args);
		}
	}

	public void setPlatformHostip( JTextComponent string ) {
		this.PlatformHostip = string;
	}

	public void setPlatformHostname( JTextComponent string ) {
		this.PlatformHostname = string;
	}

	public void setPlatformHostport( JTextComponent string ) {
		this.PlatformHostport = string;
	}

	public void setProxyDevip( JTextComponent string ) {
		this.ProxyDevip = string;
	}

	public void setProxyDevname( JTextComponent string ) {
		this.ProxyDevname = string;
	}

	public void setProxyHostip( JTextComponent string ) {
		this.ProxyHostip = string;
	}

	public void setProxyHostname( JTextComponent string ) {
		this.ProxyHostname = string;
	}

	public void setProxyHostport( JTextComponent string ) {
		this.ProxyHostport = string;
	}

	/**
	 * Cast like `setModModuleName`; the label shows the proxy module name set by `moduleSelect`.
	 */
	public void setProxyModuleName( Object string ) {
		this.ProxyModuleName = ( JLabel ) string;
	}

	/**
	 * Must be called before `createObject`, because the worker thread uses both handles without
	 * null checks.
	 */
	public void setRequestHandle( SMRawDataRequest requestHandle ) {
		RequestHandle = new SMTopologyRequest( requestHandle );
		EntityHandle = new SMManagedEntityRequest( requestHandle );
	}

	public void setSnmpHostip( JTextComponent string ) {
		this.SnmpHostip = string;
	}

	public void setSnmpHostname( JTextComponent string ) {
		this.SnmpHostname = string;
	}

	public void setSnmpHostport( JTextComponent string ) {
		this.SnmpHostport = string;
	}

	public void setSnmpRead( JTextComponent string ) {
		this.SnmpRead = string;
	}

	public void setSnmpWrite( JTextComponent string ) {
		this.SnmpWrite = string;
	}

};
