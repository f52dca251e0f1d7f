/*
 * Holds a breadcrumb path as a doubly linked list of steps, each with a node id, name and
 * standardized URL. Any step reaches the ends through getRoot and getEnd, and push and pop always
 * act on the last step, whichever step they are called on. encode and decode write and read the
 * list from a given step onward as nested lists, with names converted between Unicode and ASCII
 * and a null name written as a marker string. equals, getLength, encode and toString also cover
 * only the given step and those after it.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;

import java.util.Vector;

/**
 * Reference to a topology view.  This class encapsulates a path of nodes
 * from a root view to a node in the last child view.  The breadcrumb path
 * for the topology structure is constructed from a sequence of these objects;
 * as one descends to child views, the breadcrumb path is incremented, as one
 * goes back to parent views, it is decremented.
 */
public class CmTopologyPath {
	private String NodeId;
	private String NodeName;
	/**
	 * Standardized by UcURL on construction, so comparisons and encoding see one form.
	 */
	private String NodeUrl;
	private CmTopologyPath PreviousRecord;
	private CmTopologyPath NextRecord;
  
  /**
   * Clone constructor
   */
  public CmTopologyPath( CmTopologyPath TheInfo ) {
    // Copies only this step and the ones after it; the copy's first step has no previous link even
    // if the source had one.
    this.NodeId = TheInfo.NodeId;
    this.NodeName = TheInfo.NodeName;
    this.NodeUrl = TheInfo.NodeUrl;
    CmTopologyPath LastRecord = this;
    TheInfo = TheInfo.NextRecord;
    // Iterate through the list and clone each structure
    while ( TheInfo != null ) {
      CmTopologyPath NewRecord =
        new CmTopologyPath( TheInfo.NodeId, TheInfo.NodeName, TheInfo.NodeUrl );
      NewRecord.PreviousRecord = LastRecord;
      LastRecord.NextRecord = NewRecord;
      LastRecord = NewRecord;
      TheInfo = TheInfo.NextRecord;
    }
  }

	/**
	 * Creates a single detached step; links are set by push, decode or the copy constructor.
	 */
	public CmTopologyPath( String theNodeId, String theNodeName, String theNodeUrl ) {
		this.NodeId = theNodeId;
		this.NodeName = theNodeName;
		this.NodeUrl = UcURL.standardizeURL( theNodeUrl );
		this.PreviousRecord = null;
		this.NextRecord = null;
	}
	
	/**
	 * Returns null if the outer list fails to parse or is empty, or if any element does not have
	 * exactly three items. Example: two valid elements give a two-step list, and the first step is
	 * returned.
	 */
	public static CmTopologyPath decode( String theString ) {
		CmTopologyPath FirstRecord = null;
		CmTopologyPath LastRecord = null;
		CmTopologyPath NewRecord = null;
		Vector ElementList = new Vector();
		boolean Result = UcListUtil.decomposeList( theString, ElementList );
		if ( !Result || ElementList.size() == 0 )
			return null;
		for ( int i=0; i < ElementList.size(); i++ ) {	// Iterate through each element
			String ElementString = (String)ElementList.elementAt( i );
			Vector ItemList = new Vector();
			UcListUtil.decomposeList( ElementString, ItemList );
			if ( ItemList.size() != 3 )
				return null;
			String TempString = (String)ItemList.elementAt( 1 );
			// The marker written by encode for a null name is turned back into null before the
			// ASCII-to-Unicode conversion.
			if ( TempString.equals("!NuLl?") == true )
				TempString = null;
			if ( TempString != null )
				TempString = UcListUtil.AsciiToUnicode( TempString );
			NewRecord = new CmTopologyPath( (String)ItemList.elementAt( 0 ), 
								 TempString,
								 (String)ItemList.elementAt( 2 ) );
			if ( i == 0 )
				LastRecord = FirstRecord = NewRecord;
			else {
				LastRecord.NextRecord = NewRecord;
				NewRecord.PreviousRecord = LastRecord;
				LastRecord = NewRecord;
			}
		}
		return FirstRecord;
	}
	
	/**
	 * Each step becomes a three-item element (id, name or null marker, URL), appended as one item
	 * of the outer list.
	 */
	public String encode() {
		StringBuffer Result = new StringBuffer();
		CmTopologyPath NavPtr = this;
		while ( NavPtr != null ) {
			StringBuffer TempString = new StringBuffer();
			UcListUtil.appendElement( TempString, NavPtr.NodeId );
      if ( NavPtr.NodeName == null )
        UcListUtil.appendElement( TempString, "!NuLl?" );
      else
			  UcListUtil.appendElement( TempString, UcListUtil.UnicodeToAscii( NavPtr.NodeName ) );
			UcListUtil.appendElement( TempString, NavPtr.NodeUrl );
			UcListUtil.appendElement( Result, TempString.toString() );
			NavPtr = NavPtr.NextRecord;
		}
		return Result.toString();
	}
	
	public boolean equals( CmTopologyPath theNodePath ) {
		CmTopologyPath NavPtr0 = this;
		CmTopologyPath NavPtr1 = theNodePath;
		while ( NavPtr0 != null && NavPtr1 != null ) {
			if ( NavPtr0.NodeId.equals( NavPtr1.NodeId ) == false )
				return false;
			// The reference check covers both names being null; after that, one null name means a
			// mismatch.
			if ( NavPtr0.NodeName != NavPtr1.NodeName ) {
        if ( NavPtr0.NodeName == null || NavPtr1.NodeName == null )
          return false;
        if ( NavPtr0.NodeName.equals( NavPtr1.NodeName ) == false )
          return false;
      }
			if ( UcURL.areURLsEqual( NavPtr0.NodeUrl, NavPtr1.NodeUrl ) == false )
				return false;
			NavPtr0 = NavPtr0.NextRecord;
			NavPtr1 = NavPtr1.NextRecord;
		}
		// Paths of different lengths are unequal, even when one is a prefix of the other.
		if ( NavPtr0 == null && NavPtr1 == null )
			return true;
		return false;
	}
	
	public CmTopologyPath getEnd() {
		CmTopologyPath NavPtr = this;
		while ( NavPtr.NextRecord != null )
			NavPtr = NavPtr.NextRecord;
		return NavPtr;
	}
	
	/**
	 * Counts from this step to the end, so calling it on a middle step gives a shorter length.
	 */
	public int getLength() {
		int Count = 0;
		CmTopologyPath NavPtr = this;
		while ( NavPtr != null ) {
			Count++;
			NavPtr = NavPtr.NextRecord;
    }
		return Count;
	}
	
	public CmTopologyPath getNextStep() {
		return NextRecord;
	}
	
	public String getNodeId() {
		return NodeId;
	}
	
	public String getNodeName() {
		return NodeName;
	}
	
	public String getNodeUrl() {
		return NodeUrl;
	}
	
	public CmTopologyPath getPreviousStep() {
		return PreviousRecord;
	}
	
	public CmTopologyPath getRoot() {
		CmTopologyPath NavPtr = this;
		while ( true ) {
			if ( NavPtr.PreviousRecord == null )
				return NavPtr;
			NavPtr = NavPtr.PreviousRecord;
		}
	}
	
	/**
	 * Detaches the last step; a one-step path is left unchanged.
	 */
	public void pop() {
		CmTopologyPath LastPtr = getEnd();
		CmTopologyPath SecondLastPtr = LastPtr.PreviousRecord;
		if ( SecondLastPtr == null )
			return;	// Can't pop first node
		SecondLastPtr.NextRecord = null;
		LastPtr.PreviousRecord = null;
	}
	
	/**
	 * Appends after the last step, even when called on an earlier one.
	 */
	public void push( String theNodeId, String theNodeName, String theNodeUrl ) {
		CmTopologyPath LastPtr = getEnd();
		CmTopologyPath NewRecord = new CmTopologyPath( theNodeId, theNodeName, theNodeUrl );
		NewRecord.PreviousRecord = LastPtr;
		LastPtr.NextRecord = NewRecord;
	}
	
	/**
	 * Joins translated names with '/' and skips null names: names "A", null, "B" give "A/B" after
	 * translation.
	 */
	public String toString() {
		StringBuffer FullName = new StringBuffer();
		CmTopologyPath NavPtr = this;
		while ( NavPtr != null ) {
			if ( NavPtr.getNodeName() != null ) {
				if ( FullName.length() != 0 )
					FullName.append( '/' );
				FullName.append( UcInternationalizer.translateKey( NavPtr.getNodeName()));
	        }
			NavPtr = NavPtr.NextRecord;
	    }
		return FullName.toString();
    }
}
