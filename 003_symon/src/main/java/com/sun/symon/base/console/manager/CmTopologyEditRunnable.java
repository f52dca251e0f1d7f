/*
 * Fetches one topology entity on a worker thread and opens the matching edit dialog through the
 * service provider. The entity's data is flattened into a fixed 26-entry array of key=value
 * strings. A chain of checks on type, target module and poll type picks the dialog service and the
 * typekey entry. The entity is given either as one "base#entity" string or as separate base URL
 * and entity id. Fetch errors are logged, and no dialog opens.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

/**
 * Runnable used to process the Edit Object request in the Topology
 * View.
 */
class CmTopologyEditRunnable implements Runnable {
  private SMTopologyRequest RequestHandle;
  private SMModuleRequest moduleHandle;
  private String BaseUrl;
  private String EntityId;
  private AwxServiceProvider SvcProvider;
  
  /**
   * Splits at the first '#': "X#5" gives BaseUrl "X" and EntityId "5"; with no '#' EntityId stays
   * null and run does nothing.
   */
  CmTopologyEditRunnable( SMTopologyRequest TopRequestHandle,
						  SMModuleRequest modRequestHandle,
						  String baseUrlAndEntity,
						  AwxServiceProvider theProvider ) {
    RequestHandle = TopRequestHandle;
    moduleHandle = modRequestHandle;
    SvcProvider = theProvider;
	BaseUrl = null; EntityId = null;
	int SepCharLoc = baseUrlAndEntity.indexOf( '#' );
	if ( SepCharLoc < 0 )
	  BaseUrl = baseUrlAndEntity;
	else {
	  BaseUrl = baseUrlAndEntity.substring( 0, SepCharLoc );
	  EntityId = baseUrlAndEntity.substring( SepCharLoc + 1 );
	}
  }
  
  CmTopologyEditRunnable( SMTopologyRequest TopRequestHandle,
						  SMModuleRequest modRequestHandle,
						  String baseUrl, String entityId,
						  AwxServiceProvider theProvider ) {
    RequestHandle = TopRequestHandle;
    moduleHandle = modRequestHandle;
    SvcProvider = theProvider;
	BaseUrl = baseUrl; EntityId = entityId;
  }
  
  public void run() {
    if ( BaseUrl == null || EntityId == null )
      return;
	SMTopologyEntityData[] TheData = null;
	try {
	  // One id is requested and only the first returned record is read.
	  TheData = RequestHandle.getTopologyInfo( BaseUrl,
												   new String[] { EntityId } );
      // Index layout is fixed: 20 holds typekey, 21 the port, 22 to 25 the module and proxy
      // fields. These default to a bare "key=" so the dialog always receives all 26 entries.
      String[] EditParms = new String[ 26 ];
	  EditParms[ 0 ] = "arch=" + TheData[ 0 ].getArch();
	  EditParms[ 1 ] = "config=" + TheData[ 0 ].getConfig();
	  // Only the description goes through the internationalizer; the other values are passed as
	  // returned.
	  EditParms[ 2 ] = "desc=" + UcInternationalizer.translateKey(TheData[ 0 ].getDesc());
	  EditParms[ 3 ] = "entityId=" + TheData[ 0 ].getEntityId();
	  EditParms[ 4 ] = "family=" + TheData[ 0 ].getFamily();
	  EditParms[ 5 ] = "fulldesc=" + TheData[ 0 ].getFullDesc();
	  EditParms[ 6 ] = "hostname=" + TheData[ 0 ].getHostName();
	  EditParms[ 7 ] = "ipaddr=" + TheData[ 0 ].getIpAddr();
	  EditParms[ 8 ] = "ispoll=" + TheData[ 0 ].getIsPoll();
	  EditParms[ 9 ] = "netmask=" + TheData[ 0 ].getNetmask();
	  EditParms[10 ] = "polltype=" + TheData[ 0 ].getPollType();
	  EditParms[11 ] = "readinfo=" + TheData[ 0 ].getReadInfo();
	  EditParms[12 ] = "targethost=" + TheData[ 0 ].getTargetHost();
	  EditParms[13 ] = "targetip=" + TheData[ 0 ].getTargetIP();
	  EditParms[14 ] = "targeturl=" + TheData[ 0 ].getTargetUrl();
	  EditParms[15 ] = "type=" + TheData[ 0 ].getType();
	  EditParms[16 ] = "writeinfo=" + TheData[ 0 ].getWriteInfo();
	  EditParms[17 ] = "xcoord=" + TheData[ 0 ].getXCoord();
	  EditParms[18 ] = "ycoord=" + TheData[ 0 ].getYCoord();
	  EditParms[19 ] = "baseUrl=" + BaseUrl;
	  EditParms[20 ] = "typekey=";
	  // The target URL supplies the port and module id here, and the module spec and full URL in
	  // the module and proxy branches.
	  UcAgentURL URLObj = new UcAgentURL( TheData[ 0 ].getTargetUrl() );
	  EditParms[21 ] = "port=" + ((UcURL) URLObj).getPort();
	  EditParms[22 ] = "modmodule=";
	  EditParms[23 ] = "modmoduleurl=";
	  EditParms[24 ] = "proxymodule=";
	  EditParms[25 ] = "proxymoduleurl=";
	  // Order matters. Bus, ring and composite types are tested first, then a target in the
	  // "topology" module, before platform type and poll type. A child view therefore opens the
	  // child view dialog whatever its poll type.
	  if ( EditParms[15 ].equals( "type=bus" ) ) {
	    EditParms[20] = "typekey=bus";
		SvcProvider.triggerService( "editSegmentObject", EditParms );
	  } else if ( EditParms[15 ].equals( "type=ring" ) ) {
	    EditParms[20] = "typekey=ring";
		SvcProvider.triggerService( "editSegmentObject", EditParms );
      } else if ( EditParms[15 ].equals( "type=composite" ) ) {
        EditParms[20] = "typekey=objects";
		SvcProvider.triggerService( "editCompositeViewObject", EditParms );
      } else if ( URLObj.getModuleId().equals( "topology" ) ) {
		// Marked ipbased when either the address or the netmask entry has anything after its key;
		// otherwise general.
		if ( !EditParms[7].equals("ipaddr=") || !EditParms[9].equals("netmask=") )
			EditParms[20] = "typekey=ipbased";
		else
			EditParms[20] = "typekey=general";
		SvcProvider.triggerService( "editChildViewObject", EditParms );
      } else if ( EditParms[15 ].equals( "type=platform" ) ) {
		EditParms[20] = "typekey=platform";
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=ahost" ) ) {
	    EditParms[20] = "typekey=host";
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=amod" ) ) {
	    EditParms[20] = "typekey=module";
	    // The module spec is the default value. It is replaced by the name of a loaded module
	    // whose URL has the same module spec, and when several match, the last one wins.
	    EditParms[22] = "modmodule=" + URLObj.getModuleSpec();
        try {
          // Queries the agent at the entity's host and the target URL's port; column 0 of each row
          // is used as the name and column 1 as a URL.
          String[][] LoadedModules = moduleHandle.getLoadedModuleInfo (
                                                                        TheData[ 0 ].getHostName(),
                                                                        Integer.parseInt(((UcURL) URLObj).getPort()));
          for (int i =0; i < LoadedModules.length; i ++ ) {
	        UcAgentURL ModuleUrl = new UcAgentURL( LoadedModules[i][1] );
            if (URLObj.getModuleSpec().equals (ModuleUrl.getModuleSpec())) {
	          EditParms[22] = "modmodule=" + LoadedModules[i][0];  
            }
          }
        } catch( SMAPIException theException ) {
          UcDDL.logErrorMessage( "CmTopologyControl --- " + 
                                     theException );
        }        
	    EditParms[23] = "modmoduleurl=" + ((UcURL) URLObj).getURL();
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=aprox" ) ) {
	    EditParms[20] = "typekey=proxy";
	    EditParms[24] = "proxymodule=" + URLObj.getModuleSpec();
	    EditParms[25] = "proxymoduleurl=" + ((UcURL) URLObj).getURL();
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=snmp" ) ) {
	    EditParms[20] = "typekey=snmp";
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=ping" ) ) {
	    EditParms[20] = "typekey=icmp";
		SvcProvider.triggerService( "editNodeObject", EditParms );
      } else if ( EditParms[10 ].equals( "polltype=dummy" ) ) {
	    EditParms[20] = "typekey=none";
		// If no branch matches, no dialog service is triggered.
		SvcProvider.triggerService( "editNodeObject", EditParms );
	  }
	} catch ( SMAPIException TheException ) {
	  UcDDL.logErrorMessage( "Error getting topology object info", 
	                            TheException );
	}
  }
}
