/*
 * Turns selection events from the hierarchy and topology views into named service triggers that
 * enable or disable console actions, and starts edit, rename, copy, cut and delete on the current
 * selection. Each selection event replaces the stored selection snapshot, and the action methods
 * then read it. The transfer buffer reports fills and clears back through the change listener. Two
 * flags, one per event source, together decide when paste-into is offered, whichever event comes
 * second. The provider, request handles and buffer must be set through their setters before any
 * event or action arrives, since the handlers dereference them without checks.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeEvent;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeListener;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.console.views.hierarchy.CvHierarchySelectEvent;
import com.sun.symon.base.console.views.shells.CvContextPopup;
import com.sun.symon.base.console.views.topology.CvTopologySelectEvent;
import com.sun.symon.base.console.views.topology.CvTopologyView;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;

/**
 * Event handlers for selection, edit, rename, copy, cut and delete of
 * elements in the Topology View.
 */
public class CmTopologyControl
	implements AwxServiceManager, CtTransferChangeListener {

	/**
	 * Null until registerServiceProvider; every handler and action reports through it by service
	 * name.
	 */
	private AwxServiceProvider SvcProvider = null; //Services triggered by this manager

	/**
	 * Built with moduleHandle in setRequestHandle from the same raw handle, and passed to the edit
	 * and rename runnables.
	 */
	private SMTopologyRequest TopRequestHandle = null;
	private SMModuleRequest moduleHandle = null;

	/**
	 * Set by setCutBuffer; copy and cut write into it, and it calls txfrChangeOccurred on changes.
	 */
	private CtTransferBuffer TheBuffer = null;
	/**
	 * Snapshot of the latest selection, replaced by each selection event and set to null by
	 * selectionCleared.
	 */
	private CvSelectionInfo SelectInfo = null;
	/**
	 * True after a fill event (type 1) until a clear event (type 3).
	 */
	private boolean PasteAvailable = false;
	/**
	 * True only while exactly one item is selected and its target URL's module id is "topology";
	 * recomputed on every selection event.
	 */
	private boolean PasteIntoPossible = false;
  
  /**
   * Edits the first selected entity under the selection's base URL; the fetch and dialog trigger
   * run on a new thread, not the caller's.
   */
  public void beginEdit( String unusedParm ) {
    CmTopologyEditRunnable TheProcessor = 
        new CmTopologyEditRunnable( TopRequestHandle, moduleHandle,
				    SelectInfo.BaseUrl, SelectInfo.SelectedEntityIds[0], 
				    SvcProvider );
    new Thread( TheProcessor, "beginEdit" ).start();
  }
	
  /**
   * targetUrl may carry both parts as "base#entity"; the runnable splits it at the first '#'.
   */
  public void beginEditFromContext( String unusedParm, String targetUrl ) {
    CmTopologyEditRunnable TheProcessor = 
        new CmTopologyEditRunnable( TopRequestHandle, moduleHandle, 
				    targetUrl, SvcProvider );
    new Thread( TheProcessor, "beginEdit" ).start();
  }
	
	/**
	 * Rename only applies to exactly one selected entity; anything else returns without action.
	 */
	public void beginRename( String unusedParm ) {
		if ( SelectInfo == null || SelectInfo.SelectedEntityIds.length != 1 )
			return;
		CmTopologyRenameRunnable TheProcessor = 
				new CmTopologyRenameRunnable( TopRequestHandle,
											  SelectInfo.BaseUrl, SelectInfo.SelectedEntityIds[0], 
											  SvcProvider );
		new Thread( TheProcessor, "beginRename" ).start();
	}
	
	public void beginRenameFromContext( String unusedParm, String targetUrl ) {
		CmTopologyRenameRunnable TheProcessor = 
				new CmTopologyRenameRunnable( TopRequestHandle, targetUrl, SvcProvider );
		new Thread( TheProcessor, "beginRename" ).start();
	}
	
	/**
	 * With a base URL the selected entities are copied from the view; with none, as when the root
	 * is selected, the context URL is copied instead.
	 */
	public void performCopy( String unusedParm ) {
		if ( SelectInfo == null )
			return;
		if ( SelectInfo.BaseUrl != null ) {
			TheBuffer.copyFromView( unusedParm, SelectInfo.BaseUrl, 
					SelectInfo.SelectedEntityIds );
		} else {
			TheBuffer.copyFromContext( unusedParm,
					SelectInfo.ContextInfo.getContextUrl() );
		}
	}
	
	public void performCut( String unusedParm ) {
		if ( SelectInfo == null )
			return;
		TheBuffer.cutFromView( unusedParm, SelectInfo.BaseUrl, 
				SelectInfo.SelectedEntityIds );
	}
	
	/**
	 * Builds two key=value parameters, each id followed by a comma: base "B" with ids a and b
	 * gives "baseurl=B" and "entityids=a,b,".
	 */
	public void performDelete( String unusedParm ) {
		if ( SelectInfo == null || SelectInfo.BaseUrl == null || 
			 SelectInfo.BaseUrl.equals( "" ) || SelectInfo.SelectedEntityIds == null ) 
			return;
		String[] Parms = new String[ 2 ];
		Parms[ 0 ] = "baseurl=" + SelectInfo.BaseUrl;
		Parms[ 1 ] = "entityids=";
		for ( int i=0; i < SelectInfo.SelectedEntityIds.length; i++ )
			Parms[ 1 ] = Parms[ 1 ] + SelectInfo.SelectedEntityIds[ i ] + ",";
		SvcProvider.triggerService( "deleteObjects", Parms );
	}
	
	private void processExclusions( CvContextPopupEvent TheContext, 
	                                AwxComponent theComponent ) {
		// With no context the component's URL info is blanked and family exclusions run with no
		// command list; otherwise the context's URLs, path, node name and family commands are
		// applied.
		if ( TheContext == null ) {
			CvContextPopup.defineUrlInfo(theComponent, "", "", "", null, "");
			CmConsoleSession.processFamilyExclusions( theComponent, null );
		} else {
			CvContextPopup.defineUrlInfo(theComponent,
      			                         TheContext.getContextUrl(),
										 TheContext.getNavigationUrl(),
										 TheContext.getTargetUrl(),
										 TheContext.getPathName(),
										 TheContext.getNodeName() );
			CmConsoleSession.processFamilyExclusions( theComponent,
			                                          TheContext.
										                  getFamilyCommands() );
		}
	}
	
	public void registerServiceProvider( AwxServiceProvider theProvider ) {
		SvcProvider = theProvider;
	}
	
	/**
	 * Deselect is announced before the snapshot is dropped, and the component's URL info is then
	 * blanked.
	 */
	public void selectionCleared(AwxComponent theComponent) {
		SvcProvider.triggerService( "deselect" );
		SelectInfo = null;
		processExclusions( null, theComponent );
	}
	
	public void selectionOccurred( CvHierarchySelectEvent TheEvent, 
								   AwxComponent theComponent ) {
		// The snapshot is taken from the hierarchy manager that fired the event; a null result
		// leaves every service untouched.
		SelectInfo = ((CvHierarchyManager)TheEvent.getSource()).
			getSelectionInfo();
		if ( SelectInfo == null )
			return;
		// Links are never offered from a hierarchy selection.
		SvcProvider.triggerService( "linkDisable" );
		SvcProvider.triggerService( "singleSelect" );
		// Reset before recomputing, so a previous single topology selection cannot leave
		// paste-into enabled.
		PasteIntoPossible = false;
		if ( TheEvent.getSelectCount() == 1 ) {
			UcAgentURL URLObj = 
				new UcAgentURL( SelectInfo.ContextInfo.getTargetUrl() );
			if ( URLObj.getModuleId().equals( "topology" ) ) {
				PasteIntoPossible = true;
				// Only the true case is announced here; if the buffer is filled later,
				// txfrChangeOccurred sends it.
				if ( PasteAvailable )
					SvcProvider.triggerService( "pasteIntoAvail", 
												new String[] { "true" } );
			}
			String[] Param = { SelectInfo.ContextInfo.getTargetUrl() };
			SvcProvider.triggerService( "selectUrl", Param );
			processExclusions( SelectInfo.ContextInfo, theComponent );
			CmConsoleSession.processContextExclusions( theComponent,
			  SelectInfo.ContextInfo.getExclusions() );
		} else {
			SvcProvider.triggerService( "selectUrl", new String[] { "" } );
			processExclusions( null, theComponent );
			CmConsoleSession.processContextExclusions( theComponent,
													   SelectInfo.Exclusions );
		}
		// A null base URL marks the root of the hierarchy.
		if ( SelectInfo.BaseUrl == null )
			SvcProvider.triggerService( "rootSelect" );
	}
	
	public void selectionOccurred( CvTopologySelectEvent TheEvent,
									AwxComponent theComponent ) {
		if ( TheEvent.getSelectCount() == 1 )
			SvcProvider.triggerService( "singleSelect" );
		else 
			SvcProvider.triggerService( "multiSelect" );
		CvTopologyView theView = (CvTopologyView)TheEvent.getSource();
		SelectInfo = theView.getSelectionInfo();
		// Linking is offered only when two items are selected and the view reports exactly two
		// node ids, sent as "id1|id2"; every other case disables it.
		if ( TheEvent.getSelectCount() == 2 ) {
			String[] NodeIds = theView.getSelectedNodeIds();
			if ( NodeIds.length == 2 ) {
				String[] Param = { NodeIds[0] + "|" + NodeIds[1] };
				SvcProvider.triggerService( "endSelect", Param );
				SvcProvider.triggerService( "linkEnable" );
			} else {
				SvcProvider.triggerService( "linkDisable" );
			}
		} else {
			SvcProvider.triggerService( "linkDisable" );
		}
		PasteIntoPossible = false;
		if ( TheEvent.getSelectCount() == 1 ) {
			UcAgentURL URLObj = 
				new UcAgentURL( SelectInfo.ContextInfo.getTargetUrl() );
			if ( URLObj.getModuleId().equals( "topology" ) ) {
				PasteIntoPossible = true;
				if ( PasteAvailable )
					SvcProvider.triggerService( "pasteIntoAvail", 
												new String[] { "true" } );
			}
			String[] Param = { SelectInfo.ContextInfo.getTargetUrl() };
			SvcProvider.triggerService( "selectUrl", Param );
			processExclusions( SelectInfo.ContextInfo, theComponent );
			CmConsoleSession.processContextExclusions( theComponent,
			  SelectInfo.ContextInfo.getExclusions() );
		} else {
			SvcProvider.triggerService( "selectUrl", new String[] { "" } );
			processExclusions( null, theComponent );
			CmConsoleSession.processContextExclusions( theComponent,
													   SelectInfo.Exclusions );
		}
	}
	
	/**
	 * If the object is not a CtTransferBuffer, the cast fails before assignment, so the previous
	 * buffer and listener stay in place and only an error is logged.
	 */
	public void setCutBuffer( Object theBuffer ) {
		try {
			TheBuffer = (CtTransferBuffer)theBuffer;
			TheBuffer.addCtTransferChangeListener( this );
		} catch ( ClassCastException TheException ) {
			UcDDL.logErrorMessage( "Invalid transfer buffer object" );
		}
	}
	
	public void setRequestHandle ( SMRawDataRequest theHandle ) {
		TopRequestHandle  = new SMTopologyRequest( theHandle );
		moduleHandle = new SMModuleRequest( theHandle );
	}
	
	public void showDeleteMesg ( ) {
		String[] Param = 
		  { "base.console.ConsoleMessages:" + "delete.deleteok" };
		SvcProvider.triggerService( "message", Param );
	}
  
	/**
	 * Other transfer types are ignored. A clear withdraws paste-into whatever the selection, while
	 * a fill offers it only if the current selection allows it.
	 */
	public void txfrChangeOccurred( CtTransferChangeEvent TheEvent ) {
		// Transfer type 1 fills the buffer, type 3 clears it
		if ( TheEvent.getTransferType() == 1 ) {
			SvcProvider.triggerService( "pasteAvail", new String[] { "true" } );
			PasteAvailable = true;
			if ( PasteIntoPossible )
				SvcProvider.triggerService( "pasteIntoAvail", 
											new String[] { "true" } );
		}
		if ( TheEvent.getTransferType() == 3 ) {
			SvcProvider.triggerService( "pasteAvail", new String[] { "false" } );
			PasteAvailable = false;
			SvcProvider.triggerService( "pasteIntoAvail", 
										new String[] { "false" } );
		}
	}

}
