package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each child must be an AwxSelectPanel and becomes one tab. TabSet keeps the children in the order
 * they were added, and CurrentTab is the panel that last received tabActivated.
 */
public class AwxTabbedPane extends AwxContainer 
    implements ChangeListener {

    private Vector TabSet = new Vector();
    private AwxSelectPanel CurrentTab = null;

    /**
     * Implements activate() for AWX specific bean activation.
     */
    public void activate() {

	// Implements the awx:createOnActivate tag.  The awx:createOnActivate is
	// used to determine if a default JTabbedPane bean should be created by
	// this activate() method.  This attribute allows custom JTabbedPane
	// derivatives to replace the default instance.
	String lookupStr = lookup("awx", "createOnActivate", null);
	// Only the exact string "false" skips creation. In that case neither the bean nor the change
	// listener is set here, so stateChanged() only runs if the replacement registers this object
	// itself.
	if ((lookupStr != null) && (lookupStr.compareTo("false") == 0))
	    return;

	// When this object activates, it creates the JTabbedPane bean,
	// and places it in the Bean field of the BcPod superclass
	Bean = new JTabbedPane();

	// Set a change listener so we can determine when a tab has been selected
	((JTabbedPane)Bean).addChangeListener(this);

    } // end activate()

    /**
     * Implements addChildComponent() for AWX specific bean mechanisms.
     */
    public boolean addChildComponent(AwxComponent aComponent) {

	// Get the tab label
	String tabLabel = aComponent.lookup("res", "label", null);
	// If conversion fails, the error is logged and the raw resource string is kept as the label.
	// Without an i18n converter the raw string is used unchanged.
	if (tabLabel != null) {
	    BcPodConverter converter = lookupConverter("i18n");
	    if (converter != null) {
		try {
		    tabLabel = (String)converter.convert(this, 0, tabLabel);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + aComponent.fullName() +
                        "] Invalid tab label information");
		}
	    }
	}

	// Get the tab icon
	ImageIcon tabIcon = null;
	String iconStr = aComponent.lookup("res", "icon", null);
	// A missing converter, a null image or a failed conversion all leave the tab without an icon.
	if (iconStr != null) {
	    BcPodConverter converter = lookupConverter("iconimage");
	    if (converter != null) {
		try {
		    Image iconImage = 
			(Image) converter.convert(this, 0, iconStr);
		    if (iconImage != null)
			tabIcon = new ImageIcon(iconImage);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + aComponent.fullName() +
                        "] Invalid tab icon information");
		}
	    }
	}

	// Get the (potential) tooltip
	String tabTipString = aComponent.lookup("res", "tooltip", null);
	if (tabTipString != null) {
	    BcPodConverter converter = lookupConverter("i18n");
	    if (converter != null) {
		try {
		    tabTipString = (String)converter.convert(this, 0, tabTipString);
		} catch (Exception e) {
		    UcDDL.logErrorMessage("[" + aComponent.fullName() +
                        "] Invalid tooltip information");
		}
	    }
	}

	// Label, icon and tooltip are resolved before the cast, so a non-panel child still has its
	// resources converted before it is rejected.
	try {
	    // Cast the generic child component to an actual tab entry
	    AwxSelectPanel aTabEntry = (AwxSelectPanel)aComponent;

	    // Put the tab entry into the pane
	    ((JTabbedPane)Bean).addTab(tabLabel, tabIcon, 
				       (Component)aTabEntry.getBean(),
				       tabTipString);

	    // Add entry into list
	    TabSet.addElement(aComponent);

	    // Enable/disable the tab
	    int tabIdx = ((JTabbedPane)Bean).getTabCount() - 1;
	    // tabIdx relies on addTab() appending at the end: with two tabs already present, the new
	    // one is index 2. Only the exact value "false" disables the tab; the default is "true".
	    String tabActiveStr = aComponent.lookup("res", "tabEnabled", "true");
	    if (tabActiveStr.compareTo("false") == 0)
		((JTabbedPane)Bean).setEnabledAt(tabIdx, false);

	    // Set the tab disabled icon, if any
	    String disabledIconStr = aComponent.lookup("res", "disabledIcon", null);
	    if (disabledIconStr != null) {
		BcPodConverter converter = lookupConverter("iconimage");
		if (converter != null) {
		    try {
			Image disabledIconImage = 
			    (Image) converter.convert(this, 0, disabledIconStr);
			if (disabledIconImage != null)
			    ((JTabbedPane)Bean).setDisabledIconAt(tabIdx,
				new ImageIcon(disabledIconImage));
		    } catch (Exception e) {
			UcDDL.logErrorMessage("[" + aComponent.fullName() +
                            "] Invalid tab disabledIcon " +
                            "information");
		    }
		}
	    }

	    // Set the tab foreground, if any
	    String foreColourStr = aComponent.lookup("res", "tabForeground", null);
	    if (foreColourStr != null) {
		BcPodConverter converter = lookupConverter("colour");
		if (converter != null) {
		    try {
			Color foreColour = 
			    (Color) converter.convert(this, 0, foreColourStr);
			if (foreColour != null)
			    ((JTabbedPane)Bean).setForegroundAt(tabIdx,
				foreColour);
		    } catch (Exception e) {
			UcDDL.logErrorMessage("[" + aComponent.fullName() +
                            "] Invalid tab foreground " +
                            "colour");
		    }
		}
	    }

	    // Set the tab background, if any
	    String backColourStr = aComponent.lookup("res", "tabBackground", null);
	    if (backColourStr != null) {
		BcPodConverter converter = lookupConverter("colour");
		if (converter != null) {
		    try {
			Color backColour = 
			    (Color) converter.convert(this, 0, backColourStr);
			if (backColour != null)
			    ((JTabbedPane)Bean).setBackgroundAt(tabIdx,
				backColour);
		    } catch (Exception e) {
			UcDDL.logErrorMessage("[" + aComponent.fullName() +
                            "] Invalid tab background " +
                            "colour");
		    }
		}
	    }

	    // Each styling step catches its own failure, so a bad disabledIcon or colour never undoes
	    // the tab that was already added and recorded in TabSet.
	    return true;

	} catch (ClassCastException cce) {
	    UcDDL.logErrorMessage("[" + aComponent.fullName() +
                "] Invalid tab entry instance " +
                "for addTab() in " + fullName());

	} catch (Exception e) {
	    // addTab() runs before TabSet.addElement(), so a failure there leaves TabSet unchanged.
	    UcDDL.logErrorMessage("[" + fullName() +
                "] Error adding child component - " + e);
	}
	return false;
    }

    /**
     * Returns the AWX object type.
     */
    public int getAwxType() {
	return 4;
    }

    /**
     * Post-activate processing.
     */
    public void postActivate() {

	// Configure the component
	configureComponent(true);

	// Check to see if a default tab has been set
	String tabLabel = lookup("res", "selectedTabKey", null);
	// Console parameters are substituted before the key is matched against each child's tabKey.
	if (tabLabel != null){
	    tabLabel = substituteConsoleParameters(tabLabel);
	    setSelectedTabKey(tabLabel);
	}

	// Get the currently active tab
	Component activeTab = ((JTabbedPane)Bean).getSelectedComponent();
	// If setSelectedTabKey() changed the selection, stateChanged() has already handled it. The
	// CurrentTab check stops tabActivated, tabDeactivated and tabSwitch from being sent a second
	// time for the same panel.
	for (int i=0; i<TabSet.size(); i++) {
	    AwxSelectPanel apanel = (AwxSelectPanel)TabSet.elementAt(i);
	    Component c = (Component)apanel.getBean();
	    if (c == activeTab && apanel != CurrentTab) {
		// Order matters: the new panel completes activation before the old one gets
		// tabDeactivated, then CurrentTab moves, then tabSwitch and finally tabSelect are
		// requested.
		apanel.completeActivation("tabActivated");
		if (CurrentTab != null)
		    CurrentTab.triggerService("tabDeactivated");
		CurrentTab = apanel;
		
		try{
		    requestService("tabSwitch");
		} catch(AwxServiceException ase){
		    UcDDL.logErrorMessage("[" + fullName() +
                        "] tabSwich service " +
                        "request failed - " + ase);
		}
		
		String tabKey = apanel.lookup("res", "tabKey", null);
		if (tabKey != null){
		    String [] services = {tabKey};
		    try{
			requestService("tabSelect", services);
		    } catch(AwxServiceException ase){
			UcDDL.logErrorMessage("[" + fullName() +
                            "] tabSelect service " +
                            "request failed - " + ase);
		    }
		}

	    }
	}

    } // end postActivate()

    /**
     * Removes an AwxComponent from the container.
     */
    public void removeChildComponent(AwxComponent aComponent) {
	// Only this class's list is updated here; the inherited removal does the rest.
	TabSet.removeElement(aComponent);

	// Then call the default removal code.
	super.removeChildComponent(aComponent);
    }

    /**
     * Set the tab pane to display based on tab key.
     */
    public void setSelectedTabKey(String selectedTabKey){
	// A null key is ignored silently. The first child whose tabKey matches exactly, case included,
	// is selected; children without a tabKey are skipped. An unknown key logs a warning and leaves
	// the selection as it was.
	if(selectedTabKey == null)
	    return;
	
	AwxComponent entry = null;
	
 	for (int i=0; i<TabSet.size(); i++) {
 	    entry = (AwxComponent) TabSet.elementAt(i);
	    
	    String tabKey = entry.lookup("res", "tabKey", null);
	    if (tabKey != null){
		if(tabKey.compareTo(selectedTabKey) == 0){
		    ((JTabbedPane)Bean).setSelectedComponent((Component)entry.getBean());
		    return;
		}
	    }
	}
	
	UcDDL.logWarningMessage("[" + fullName() +
            "] Invalid tab key select " +
            selectedTabKey);
    }

    /**
     * Implementation of ChangeListener.
     */
    public void stateChanged(ChangeEvent event) {

	// Get the currently active tab
	Component activeTab = ((JTabbedPane)Bean).getSelectedComponent();
	// Unlike postActivate(), there is no CurrentTab check, so every change event that finds a
	// matching panel sends the full activation sequence.
	for (int i=0; i<TabSet.size(); i++) {
	    AwxSelectPanel apanel = (AwxSelectPanel)TabSet.elementAt(i);
	    Component c = (Component)apanel.getBean();
	    if (c == activeTab) {
		apanel.completeActivation("tabActivated");
		if (CurrentTab != null)
		    CurrentTab.triggerService("tabDeactivated");
		CurrentTab = apanel;
		String tabKey = apanel.lookup("res", "tabKey", null);
		
		try{
		    requestService("tabSwitch");
		} catch(AwxServiceException ase){
		    UcDDL.logErrorMessage("[" + fullName() +
                        "] tabSwich service " +
                        "request failed - " + ase);
		}
		
		if (tabKey != null){
		    String [] services = {tabKey};
		    try{
			requestService("tabSelect", services);
		    } catch(AwxServiceException ase){
			UcDDL.logErrorMessage("[" + fullName() +
                            "] tabSelect service " +
                            "request failed - " + ase);
		    }
		}

	    }
	}



    } // end stateChanged()

} // end AwxTabbedPane
