package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.client.topology.SMUserDomainResponse;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.manager.CmDomainManager;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
  * The CdDomainSelect combo box is an out-of-the-box Domain Selector Didget.
  * It will not install itself anywhere, it is just the component UI.  Grabbing
  * a reference to an instance of this combo box and installing it in a parent
  * UI will result in a functional Domain Selector Didget.
  */
public class CdDomainSelect extends JComboBox implements ItemListener, AwxServiceManager, SMUserDomainResponse
  {
    private int RefreshInterval = 300;			// refresh interval to pass in requests
    private SMUserDomainRequest RequestHandle = null;	// user domain request handler
    private SMUserDomainData[] CurrentData = null;	// current domain list
    private AwxServiceProvider SvcProvider = null;	// our service provider
    private String CurrentDomainUrl = null;		// current domain URL
    private boolean UpdateInProgress = false;		// domain update synch flag
    private boolean Sleeping = false;			// active request flag
    private String defaultDomain = null;                // default domain name
    private Object handle = null;			// unique request identifier
    private SMRawDataRequest Requestor = null;		// URL request handler reference
    private Thread RequestThread = null;		// domain request thread

    // the label for the External domain
    private String externalDomainLabel = "external domain";

    // true iff a selection has been made (used for setting currently selected index)
    private boolean selectionMade = false;

    // for the extra entry that is necessary sometimes
    private SMUserDomainData nullEntry = new SMUserDomainData(" ", "", "");

    // indicator that the domain is the home domain
    private String defaultDomainIndicator = null;

    // the home domain
    private SMUserDomainData homeDomain = null;


    /**
      * Simple constructor.  It registers itself as item listener and sets up
      * the indicator appended to the home domain name.
      */
    public CdDomainSelect() {
	super();
	this.addItemListener(this);
	defaultDomainIndicator = " " + UcInternationalizer.translateKey("base.console.ConsoleTopology:domain.defualtindicator");
      }

    /**
      * This method will get called for our included service request handler.  It will
      * attempt to extract a list of registered domains from the returned data, then notify
      * any queries and register them in its AWX service interface.
      *
      * @param SrcReq - return status
      * @param Domains - domain list
      * @param Context - calling context
      */
    public void getDomainDataResponse(SMRequestStatus SrcReq, SMUserDomainData[] Domains, Object Context) {
	String[] temp;
	int i = 0, z = 0, foundMatch = 0;
	int count = 0;
	boolean updateSelection = false;

	// we got an error...
        if (SrcReq.getReturnCode() != 0) {
	    // Set internal error flag
	    UcDDL.logErrorMessage("Domain list request unsuccessful: " + SrcReq.getMessageText());
	    // Only return code 4 with no list received yet raises the timeout notification; later
	    // failures are logged and the previous list stays in place.
	    if ((SrcReq.getReturnCode() == 4) && (CurrentData == null))
	      Requestor.launchTimeoutNotification("both");
	    return;
          }

	// The popup is closed first because its items are about to be rebuilt.
	this.hidePopup();

	// report the domains that are no longer in the new list
	if (CurrentData != null) {
	    // Each entry of the old list whose URL is absent from the new one is reported as
	    // domainDeleted, and also as currentDomainDeleted when it was the selected domain.
	    for (i = 0; i < CurrentData.length; i++) {
		// don't worry about the entry we added for selection
		if (CurrentData[i].equals(nullEntry))
		    continue;

		// found ends true only when no new entry from index 1 on has the same URL. Index 0 is
		// skipped because it holds the home domain and is overwritten with the placeholder below.
		boolean found = true;
		// if we can't find the name, then the domain is not there
		for (int j = 1; j < Domains.length; j++) {
		    if (CurrentData[i].getDomainRootUrl().equals(Domains[j].getDomainRootUrl()))
			found = false;
		}

		if (found) {
		    String[] temp1 = {CurrentData[i].getDomainRootUrl() };
		    // if this was the current domain, then report that it was deleted
		    if (temp1[0].equals(CurrentDomainUrl)) {
			String[] temp2 = new String[1];
			temp2[0] = "domain=" + CurrentData[i].getDomainName();
			SvcProvider.triggerService("currentDomainDeleted", temp2);
		    }

		    SvcProvider.triggerService("domainDeleted", temp1);
		}
	    }
	}

	// fire off an event to indicate if we have domains
	for (i = 0; i < Domains.length; i++) {
	    // domainsExist counts non-null slots, including slot 0, before the placeholder replaces
	    // it.
	    if (Domains[i] != null)
		count++;
	}
	if (SvcProvider != null) {
	    temp = new String[1];
	    if (count == 0)
		temp[0] = "false";
	    else
		temp[0] = "true";
	    SvcProvider.triggerService("domainsExist", temp);
	}

	// Precondition: Domains has at least one element, since slot 0 carries the home domain. The
	// caller's array is modified in place from here on.
	homeDomain = Domains[0];

	// the first entry becomes the placeholder entry
	Domains[0] = nullEntry;

	// see if we need to put in the indicator for the default domain
	if (homeDomain != null) {
	    for (i = 0; i < Domains.length; i++) {
		// Slot 0 now holds the placeholder, whose URL is "", so it matches only a home domain with
		// an empty URL.
		if (Domains[i].getDomainRootUrl().equals(homeDomain.getDomainRootUrl())) {
		    // if this it the home domain, then we want to set the
		    // env with its name without the indicator if it
		    // has not already been selected
		    if (SMConsoleContext.getInstance().getCurrentDomain().equals(""))
			SMConsoleContextMutator.getInstance().setCurrentDomain(Domains[i]);

		    // add the indicator if the home domain
		    Domains[i] = new SMUserDomainData(Domains[i].getDomainName() + defaultDomainIndicator,
						      Domains[i].getDomainOwner(),
						      Domains[i].getDomainRootUrl());
		}
	    }
	}

	// if we have already selected an entry, then remove it and make a new array 
	if (selectionMade) {
	    // Once the user has picked a real entry, the placeholder is never shown again. For
	    // example, 4 slots become 3 by dropping slot 0.
	    SMUserDomainData[] tempData = new SMUserDomainData[Domains.length - 1];
	    for (i = 1; i < Domains.length; i++)
		tempData[i - 1] = Domains[i];
	    Domains = tempData;
	}

	// Synchronize the update with the selection routine
	synchronized (this) {
	    foundMatch = 0;
	    updateSelection = true;

// see if there is any need to update
if ((CurrentData != null) && (Domains != null)) {
    // The list is rebuilt unless the new list has the same length and every element is equal to
    // the old one in order.
    if (CurrentData.length == Domains.length) {
	updateSelection = false;
	for (i = 0; i < Domains.length; i++) {
	    if (!Domains[i].equals(CurrentData[i])) {
		updateSelection = true;
	    }
	}
    }
}
// UpdateInProgress makes itemStateChanged ignore the events fired by removeAllItems, addItem and
// setSelectedIndex. CurrentData is assigned before the items so that the overridden
// setSelectedIndex indexes the new array.
if ((updateSelection) && (Domains != null)) {
	    // Set update synchronizer
	    UpdateInProgress = true;

	    // Hold on to the old URL
	    String tmp = CurrentDomainUrl;

	    // Copy the updated data into our copy
	    CurrentData = Domains;

	    // Clear out the combox box selection list
	    if (this.getItemCount() > 0)
		this.removeAllItems();

	    // loop through the new list
	    for (i = 0; i < CurrentData.length; i++) {
		// insert the next item into our
		// selection list
		this.addItem((String) CurrentData[i].getDomainName());

		// select the entry that matches the old URL
		String newEntry = (String) CurrentData[i].getDomainRootUrl();
		if (tmp != null)
		  if (newEntry.compareTo(tmp) == 0) {
		      // The overridden setSelectedIndex also pushes this domain into the console context.
		      this.setSelectedIndex(i);
		      foundMatch = 1;
		  }
	      }

	    // We are finished with the update, clear the sync flag
	    UpdateInProgress = false;

	    if (foundMatch == 1) {
		// Restore the original URL
		CurrentDomainUrl = tmp;

		// trigger an update
		this.repaint();
	      }
	    else {
		// With no entry matching the old URL, a selection is announced after the lock is released.
		// The call to itemStateChanged(null) then reports whatever the combo box selected.
		if (CurrentData.length != 0)
		  // New selection list - trigger
		  // a selection event
		  z = 1;
	      }
  	  }
      }
    // The domain list is published on every successful response, even when nothing changed.
    SMConsoleContextMutator.getInstance().setDomains(CurrentData);
    if (z == 1)
      itemStateChanged(null);
  }

    /**
      * Called by our superclass, this method is used to handle selections
      * in our combo box.  We need to determine what the item selected was,
      * and then inform our AWX service queues of the selection.
      *
      * @param If - event object
      */
    public void itemStateChanged(ItemEvent If) {
	String[] params = null;
	String[] temp;
	SMUserDomainData[] tempData;
	int index = -1;

	// we only want to do something for the selection since all other
	// events weill be coming from this one
	if (If != null)
	    if (If.getStateChange() != ItemEvent.SELECTED)
		return;

 	// don't want to handle updates coming in as selections
	if (UpdateInProgress == true)
	    return;

	// Synchronize the selection update
	synchronized (this) {
	    // Identify the selected item in the list
	    index = this.getSelectedIndex();
	    // Invariant: CurrentData is parallel to the combo box items, so the selected index
	    // addresses the same domain in both.
	    SMUserDomainData temp1 = CurrentData[index];

	    // nothing to do for the placeholder entry
	    if (temp1 == nullEntry)
		return;

	    // Build the selected data array
	    params = new String[2];
	    params[0] = (String) temp1.getDomainName();
	    params[1] = (String) temp1.getDomainRootUrl();

	    // strip off the default indicator if there is one
	    if ((homeDomain != null) && (homeDomain.getDomainRootUrl().equals(temp1.getDomainRootUrl()))) {

		// Listeners receive the bare name. For example, "Lab" plus the indicator is sent as "Lab".
		int indexOf = temp1.getDomainName().indexOf(defaultDomainIndicator);
		if (indexOf != -1) {
		    temp = new String[2];
		    temp[0] = (String) temp1.getDomainName().substring(0, indexOf);
		    temp[1] = (String) temp1.getDomainRootUrl();
		    params = temp;
		}
	    }

	    // Generate the event
	    if (SvcProvider != null)
		SvcProvider.triggerService("domainSelect", params);

	    // once a real entry has been selected by an event, get rid of the
	    // unselectable placeholder entry we added earlier
	    if (CurrentData[0].equals(nullEntry)) {
		// Only a real item event removes the placeholder. The synthetic call made after a refresh,
		// which passes null, leaves it in place.
		if (If != null) {
		    // if we are using the entry, then rip it out, and make the decision that
		    // we have made a selection since our starting state so that if we ever go
		    // back to an empty domain, we won't put the entry back in view.
		    if (index != 0) {
			// mark for future reference
			selectionMade = true;

			// make a new array
			tempData = new SMUserDomainData[CurrentData.length - 1];

			// populate with current data - the extra element
			for (int i = 1; i < CurrentData.length; i++) {
			    tempData[i - 1] = CurrentData[i];
			}

			// assign into the active data structure
			CurrentData = tempData;
			// CurrentData is shortened before the item is removed, so the setSelectedIndex
			// override below reads the same domain at index - 1.
			this.removeItemAt(0);

			// now that we removed the entry, renumber so the selected entry is the same thing
			this.setSelectedIndex(index - 1);
		    }
		}
	    }

	    // Update the display
	    this.repaint();
	}
    }

    /**
      * This is the implemented AWX service interface registration routine.
      * In thie case, we only provide a mechanism for clearing the stored
      * service provider reference.
      *
      * @param SP - service provider reference
      */
    public void registerServiceProvider(AwxServiceProvider SP) {

	SvcProvider = SP;

	// Clearing the provider also cancels the periodic domain request registered in
	// setRequestHandle.
	if (SP == null) {
	    RequestHandle = null;
	    if (Requestor != null) {
		try {
		    Requestor.removeURLRequest(handle);
		  }
		catch (SMAPIException smE) {
		  UcDDL.logErrorMessage("Error removing periodic domain list request", smE);
		}
	    }
	}
    }

    /**
      * Called to set up the initial current domain selection
      * @param NewUrl - URL of new selected domain
      */
    public void setCurrentDomainUrl(String NewUrl) {
	int index = -1;

	if (NewUrl == null)
	    return;

	synchronized (this) {
	  // see if we need to reset home domain indicator
	  SMUserDomainData currentDomain = CmDomainManager.getHomeDomain();

	  // When CmDomainManager reports a different home domain, the indicator moves from the old
	  // entry to the new one, both in CurrentData and in the model.
	  if ((homeDomain != null) && (currentDomain != null)) {
	      // if the home domain has been changed, then we need to
	      // reset the indicator
	      if (!currentDomain.getDomainRootUrl().equals(homeDomain.getDomainRootUrl())) {

		  // get the model
		  DefaultComboBoxModel model = (DefaultComboBoxModel)this.getModel();
		  int i = 0;

		  // rip off the old indicator and reselect/repopulate
		  while (i < CurrentData.length) {
		      // Only the first entry that carries the indicator is stripped.
		      int indexOf = CurrentData[i].getDomainName().indexOf(defaultDomainIndicator);
		      if (indexOf != -1) {
			  String temp = (String)CurrentData[i].getDomainName().substring(0, indexOf);
			  CurrentData[i] = new SMUserDomainData(temp,
								CurrentData[i].getDomainOwner(),
								CurrentData[i].getDomainRootUrl());
			  // get the index that holds the old home domain
			  int index2 = model.getIndexOf(temp + defaultDomainIndicator);
			  // The model holds the display strings, so entries are looked up by their exact
			  // label.
			  if (index2 >= 0) {
			      // remove and reinsert
			      model.removeElementAt(index2);
			      model.insertElementAt(temp, index2);
			  }
			  break;
		      }
		      i++;
		  }

		  // create a new home domain
		  homeDomain = new SMUserDomainData(currentDomain.getDomainName() + defaultDomainIndicator,
                                          currentDomain.getDomainOwner(),
                                          currentDomain.getDomainRootUrl());

		  // set the new domain name if possible
		  int index2 = model.getIndexOf(currentDomain.getDomainName());
		  if (index2 >= 0) {
		    // remove and reinsert
		    model.removeElementAt(index2);
		    model.insertElementAt(homeDomain.getDomainName(), index2);
		  }

		  // go through and reassign the name in the data set for the sake of sel domain
		  for (int j = 0; j < CurrentData.length; j++) {
		      // The new home entry is matched by name, not by URL. Only the first entry with that
		      // name gets the indicator.
		      if (CurrentData[j].getDomainName().equals(currentDomain.getDomainName())) {
			  CurrentData[j] = new SMUserDomainData(CurrentData[j].getDomainName() + defaultDomainIndicator,
								CurrentData[j].getDomainOwner(),
								CurrentData[j].getDomainRootUrl());
			  break;
		      }
		  }
	      }
	  }

	  // no domain list yet, so just remember the URL for the next update
	  if ((CurrentData == null) || (CurrentData.length == 0)) {
	      // With no list yet, the URL is kept and applied by the next response, which selects the
	      // entry matching it.
	      CurrentDomainUrl = NewUrl;
	      return;
	  }

	  // Loop through the available URLs
	  for (int i = 0; i < CurrentData.length; i++) {
	    // Get the next data entry
	    String nextUrl = (String) CurrentData[i].getDomainRootUrl();

	    // Check to see if this is our URL
	    if (nextUrl.compareTo(NewUrl) == 0) {
		// change the selection with the lock on to tell us
		// not to pass on events
		UpdateInProgress = true;
		// The selection changes without a domainSelect event, but the console context is still
		// updated by the override.
		this.setSelectedIndex(i);
		UpdateInProgress = false;
		break;
	    }
	  }

	  // see if the entry is still a valid select, and if we have to
	  // get rid of the placeholder entry
	  index = this.getSelectedIndex();

	  // if we are using the entry, then rip it out, and make the decision that
	  // we have made a selection since our starting state so that if we ever go
	  // back to an empty domain, we won't put the entry back in view.
	  if ((CurrentData[0].equals(nullEntry)) && (index != 0)) {
	      // mark for future reference
	      selectionMade = true;

	      // make a new array
	      SMUserDomainData[] tempData = new SMUserDomainData[CurrentData.length - 1];
	      
	      // populate with current data - the extra element
	      for (int i = 1; i < CurrentData.length; i++) {
		  tempData[i - 1] = CurrentData[i];
	      }
		
	      // assign into the active data structure
	      CurrentData = tempData;

	      // The placeholder is removed silently, the same way itemStateChanged removes it.
	      UpdateInProgress = true;
	      this.removeItemAt(0);

	      // now that we removed the entry, renumber so the selected entry is the same thing
	      this.setSelectedIndex(index - 1);
	      UpdateInProgress = false;
	  }

	  // Store locally and repaint
	  CurrentDomainUrl = NewUrl;
	  this.repaint();
      }
    }

 
    /** 
      * Called to set up the default selected domain name.
      * @param _defaultDomain - name of the default domain
      */
    public void setDefaultDomain(String _defaultDomain) {
	defaultDomain = _defaultDomain;
    }

    /**
     * set the external domain label.
     * @param label - the external domain label
     */
    public void setExternalDomainLabel(String label) {
	externalDomainLabel = label;
    }
    
    /**
      * Called to set up the request handle for connecting to the
      * network of agents.
      * @param RDR - an SMRawDataRequest reference that will allow
      *			us to send requests around the URL net
      */
    public void setRequestHandle(SMRawDataRequest RDR) {
	if (RDR == null)
	    RequestHandle = null;
	else try {
	    RequestHandle = new SMUserDomainRequest(RDR);
	    Requestor = RDR;
	    // handle identifies this periodic request so that registerServiceProvider(null) can cancel
	    // it.
	    handle = RequestHandle.getUserDomainsRequest("", new Integer(RefreshInterval).toString(), this, null);
	  }
	catch (SMAPIException smE) {
	  // the request could not be set up; it is silently ignored
	  }
    }

    /**
      * Overload of JComboBox for enforcing selections
      * @param index - the new index to select
      */
    public void setSelectedIndex(int index) {
	// call super with new index
	super.setSelectedIndex(index);

	// synchronize with update
       	synchronized (this) {
	    // The owner is dropped in the context copy, and the home domain is stored under its name
	    // without the indicator.
	    SMUserDomainData selectedDomain = CurrentData[index];
	    SMUserDomainData domainToSet = null;
	    if ((homeDomain != null) && (homeDomain.getDomainRootUrl().equals(selectedDomain.getDomainRootUrl()))) {
		int indexOf = selectedDomain.getDomainName().indexOf(defaultDomainIndicator);
		if (indexOf != -1) {
		  domainToSet = new SMUserDomainData(selectedDomain.getDomainName().substring(0, indexOf),
						     "",
						     selectedDomain.getDomainRootUrl());
		}
	    } else {
	      domainToSet = new SMUserDomainData(selectedDomain.getDomainName(), "", selectedDomain.getDomainRootUrl());
	    }
	    SMConsoleContextMutator.getInstance().setCurrentDomain(domainToSet);
	}
    }

    /**
      * This routine is used to find the currently selected domain again, if
      * we just refreshed the domain list.
      */
    public void updateCurrentSelection() {
	int i;

	// The saved URL is tried first. If nothing matches, the entry named externalDomainLabel is
	// used. If neither matches, the selection is left as it is.
	if ((CurrentData == null) || (CurrentDomainUrl == null))
	    return;

	// Search the new list for the saved URL
	for (i = 0; i < CurrentData.length; i++) {
	    // Extract the URL
	    String tmpUrl = (String) CurrentData[i].getDomainRootUrl();

	    // if this is our URL...
	    if (tmpUrl.compareTo(CurrentDomainUrl) == 0) {
		// turn on the update synchronizer
		UpdateInProgress = true;

		// change the list selection
		this.setSelectedIndex(i);

		// Clear the update synchronizer
		UpdateInProgress = false;

		// redraw
		this.repaint();

		// all done, so return
		return;
	      }
	  }

	// if we did not find the managed value, then try using the external domain
	// label as a default
	for (i = 0; i < CurrentData.length; i++) {

	  // Extract the name
	  String tmpName = (String) CurrentData[i].getDomainName();

	  // see if this is our target
	  if ((externalDomainLabel != null) && (tmpName.compareTo(externalDomainLabel) == 0)) {

	      // turn on the update synchronizer
	      UpdateInProgress = true;

	      // change the list selection
	      this.setSelectedIndex(i);

	      // Clear the update synchronizer
	      UpdateInProgress = false;

	      // redraw
	      this.repaint();

	      // all done, so return
	      return;
	  }
	}	
    }

    /**
     * JComboBox calls this from its constructor and on look-and-feel changes. It always installs
     * the Metal-based UI, regardless of the current look and feel.
     */
    public void updateUI() {
	setUI(new CdDomainSelectComboBoxUI());
    }
}
