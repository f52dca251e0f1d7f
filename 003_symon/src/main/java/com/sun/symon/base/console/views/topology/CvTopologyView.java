package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeEvent;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeListener;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.utility.UcURL;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;

/**
 * Scroll pane that shows a CvTopologyViewPanel and passes nearly every call on to it. It also
 * listens to the cut/paste buffer so the panel can mark entities that have a pending cut from this
 * view.
 */
public class CvTopologyView extends JScrollPane implements CvPresentationView, CtTransferChangeListener {  
  
// object variables
    private CvTopologyViewPanel MyPanel = null;    
    private CtTransferBuffer CutPasteBuffer = null;
    private String ViewUrl = null;
    private boolean fromMDR = false;
  
  public CvTopologyView() {
    // The panel is created here and this class never resets it. Adding it as a component listener
    // lets it see resize and visibility events of the scroll pane.
    MyPanel = new CvTopologyViewPanel(this);
    getViewport().add(MyPanel);
    addComponentListener(MyPanel);
  }
    
  /*
   * Adds a listener to this view to receive notification of context popups triggered on this view
   */
  public void addCvContextPopupListener(CvContextPopupListener newGuy) {
    if(MyPanel!=null)
      MyPanel.addCvContextPopupListener(newGuy);
  }
    
  /*
   * Adds a listener to receive specific requests for navigation 
   */
  public void addCvNavigationListener(CvNavigationListener newGuy) {
    if(MyPanel!=null)
      MyPanel.addCvNavigationListener(newGuy);
  }
  
  /*
   * Adds a listener to get notification of changes to the layout
   */
  public void addCvTopologyLayoutChangeListener(CvTopologyLayoutChangeListener newGuy) {
      if (MyPanel != null) {
          MyPanel.addCvTopologyLayoutChangeListener(newGuy);
      }

  }

  /*
   * Adds a listener to get notification of changes on the view
   */
  public void addCvTopologyMessageListener(CvTopologyMessageListener newGuy) {
    if(MyPanel!=null)
      MyPanel.addCvTopologyMessageListener(newGuy);
  }
  
  /*
   * Adds a listener to get notification when the user selects entities on this view
   */
  public void addCvTopologySelectListener(CvTopologySelectListener newGuy) {
    if(MyPanel!=null)
      MyPanel.addCvTopologySelectListener(newGuy);
  }
  
  /*
   * Clears any cut status of entities in the view
   */
  public void clearCutInfo() {
    if(CutPasteBuffer!=null)
      CutPasteBuffer.clearPendingCut();
  }

  /*
   * Clears the current selection
   */
  public void clearSelection() {
    if(MyPanel!=null) {
      MyPanel.clearSelection();
      // The selection change is announced explicitly after clearing.
      MyPanel.selectionChanged();
    }
  }
  
  /*
   * True if this view is created from mdr data
   */
  public boolean getFromMDR() {
    return fromMDR;
  }
  
  /*
   * Returns the ids of the selected adornments
   */
  public String [] getSelectedAdornmentIds() {
    if(MyPanel!=null)
      return MyPanel.getSelectedAdornmentIds();
    else
      return new String[0];
  }
  
  /*
   * Returns the selected entities in the view
   */
  public CvTopologyDisplayEntity [] getSelectedEntities() {
    // Unlike the id getters, this returns null rather than an empty array when there is no panel,
    // so callers must check for null.
    if(MyPanel!=null)
      return MyPanel.getSelectedEntities();
    else
      return null;
  }
  
  /*
   * Returns the ids of the selected entities
   */
  public String [] getSelectedEntityIds() {
    if(MyPanel!=null)
      return MyPanel.getSelectedEntityIds();
    else
      return new String[0];
  }
  
  /*
   * Returns the ids of the selected nodes
   */
  public String [] getSelectedNodeIds() {
    if(MyPanel!=null)
      return MyPanel.getSelectedNodeIds();
    else
      return new String[0];
  }
  
  /*
   * Returns information about the current selection
   */
  public CvSelectionInfo getSelectionInfo() {
      // Returns null when there is no panel.
      if(MyPanel!=null)
	  return MyPanel.getSelectionInfo();
      else
	  return null;
  }
  
  /*
   * Initializes the panel
   */
  public void init() {
    if(MyPanel!=null)
      MyPanel.init();
  }

  /*
   * Removes the listener
   */
  public void removeCvContextPopupListener(CvContextPopupListener oldGuy) {
    if(MyPanel!=null)
      MyPanel.removeCvContextPopupListener(oldGuy);
  }

  /*
   * Removes the listener
   */
  public void removeCvNavigationListener(CvNavigationListener oldGuy) {
     if(MyPanel!=null)
       MyPanel.removeCvNavigationListener(oldGuy);
  }

  /*
   * Removes the listener
   */
  public void removeCvTopologyLayoutChangeListener(
      CvTopologyLayoutChangeListener oldGuy) {

      if (MyPanel != null) {
          MyPanel.removeCvTopologyLayoutChangeListener(oldGuy);
      }
  }

  /*
   * Removes the listener
   */
  public void removeCvTopologyMessageListener(CvTopologyMessageListener oldGuy) {
    if(MyPanel!=null)
      MyPanel.removeCvTopologyMessageListener(oldGuy);
  }

  /*
   * Removes the listener
   */
  public void removeCvTopologySelectListener(CvTopologySelectListener oldGuy) {
    if(MyPanel!=null)
      MyPanel.removeCvTopologySelectListener(oldGuy);
  }
  
  /*
   * Selects all entities in the view
   */
  public void selectAll() {
    if(MyPanel!=null)
      MyPanel.selectAll();
  }

  /*
   * Select the nodes having the given id
   */ 
  public void selectNodesById(String hostname) {
      if(MyPanel != null) {
	  MyPanel.selectNodesById(hostname);
      }
  }
  
  /*
   * send information about the current layout to anyone listening
   */
  public void sendCurrentLayout() {
      if (MyPanel != null) {
	  MyPanel.sendCurrentLayout();
      }
  }
      
  /*
   * Set the alternate color on the map
   */
  public void setAlternateColor(Color c) {
    if(MyPanel != null) {
      MyPanel.setAlternateColor(c);
    }
  }
  
  /*
   * Sets the view's reference to the cut/paste buffer
   */
  public void setBufferReference(Object newGuy) {
    // Any object other than a CtTransferBuffer fails here with ClassCastException. Registering
    // makes txfrChangeOccurred receive this buffer's changes.
    CutPasteBuffer = (CtTransferBuffer)newGuy;
    CutPasteBuffer.addCtTransferChangeListener(this);
  }
  
  /*
   * Set the data request that is the source for this view
   */
  public void setDataSource(SMRawDataRequest requestHandle) {
     if(MyPanel!=null) {
   MyPanel.setDataSource(requestHandle);
      }
  }
    
  /* 
   * Set the default layout manager for this topology
   */
  public void setDefaultTopologyLayoutManager(String layoutManager) {
      if (MyPanel != null) {
	  MyPanel.setDefaultTopologyLayoutManager(layoutManager);
      }
  }

  /*
   * sets the editability variable in the panel
   */
  public void setEditable(boolean x) {
      if (MyPanel != null) {
	  MyPanel.setEditable(x);
      }
  }
  
  /*
   * Sets the font used by the view
   */
  public void setFont(Font newfontish) {
    // Swing's look-and-feel setup inside the JScrollPane constructor can call setFont before
    // MyPanel is assigned. The null check below is needed for that call.
    super.setFont(newfontish);
    if(MyPanel!=null)
      MyPanel.setFont(newfontish);
  }
  
  /*
   * Sets whether the view is created from mdr
   */
  public void setFromMDR(boolean newState) {
    fromMDR = newState;
  }
  
  /*
   * Set the domain from which this view represents topology data
   */
  public void setManagedObjectUrl(String urlish) {
      // The URL is standardized before it reaches the panel or ViewUrl. This keeps the later
      // areURLsEqual comparison against the cut source in one form.
      urlish = UcURL.standardizeURL(urlish);
      if(MyPanel != null) {
	  MyPanel.setManagedObjectUrl(urlish);
      }
      ViewUrl = urlish;
  }
  
  /*
   * Set the margin of the map
   */
  public void setMargin(int newMargin) {
    if(MyPanel != null) {
      MyPanel.setMargin(newMargin);
    }
  }
  
  /*
   * Set the spacing of the map
   */
  public void setSpacing(int newSpacing) {
    if(MyPanel != null) {
      MyPanel.setSpacing(newSpacing);
    }
  }  
  
  /*
   * Sets the standard refresh period for view updating
   */
  public void setStdRefreshPeriod(String period) {
    if(MyPanel!=null)
      MyPanel.setStdRefreshPeriod(period);
  }  
  
  /*
   * Sets the topology layout manager for this topology
   */
  public void setTopologyLayoutManager(String sink) {
      if (MyPanel != null) {
	  MyPanel.setTopologyLayoutManager(sink);
      }
  }

  /*
   * Shutsdown activity by the view, like internal threads or listeners
   */
  public void shutdown() {
    // Listeners are dropped before the panel shuts down. The view then detaches from the buffer so
    // later transfer changes no longer reach it.
    if(MyPanel!=null)
      MyPanel.removeAllListeners();
    if(MyPanel!=null)
      MyPanel.shutdown();
    if(CutPasteBuffer!=null)
      CutPasteBuffer.removeCtTransferChangeListener(this);
  }
  
  /*
   * method from ctTransferChangeListener.  updates the panel with pending cut information
   */
  public void txfrChangeOccurred(CtTransferChangeEvent event) {
    // transfer type 1: cut
    if(event.getTransferType()==1) {
      // Entities are marked as cut only when the cut came from this view's URL. A cut from any
      // other source clears the marks here. Transfer types other than 1 and 3 leave the marks
      // unchanged.
      if(CutPasteBuffer.getCutSourceUrl()!=null&&UcURL.areURLsEqual(ViewUrl,CutPasteBuffer.getCutSourceUrl())) {
	if(MyPanel!=null)
	  MyPanel.setPendingCutIds(CutPasteBuffer.getBufferEntityIds());
      }
      else { 
	if(MyPanel!=null)
	  MyPanel.setPendingCutIds(null);
      }
    }
    // transfer type 3 clears the pending cut
    if(event.getTransferType()==3) {
      if(MyPanel!=null)
	MyPanel.setPendingCutIds(null);
    }
  }
}
