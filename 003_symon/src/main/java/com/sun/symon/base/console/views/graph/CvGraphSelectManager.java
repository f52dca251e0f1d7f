package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * This is the service manager for the graph selection dialog.
 * It manages the selection (open) of graphs from the database
 * and makes a call to the graph component to instantiate a new graph.
 *
 */

public class CvGraphSelectManager implements AwxServiceManager, Runnable, ActionListener
{


  //--------------------------------
  // instance variables
  //--------------------------------
  private AwxServiceProvider SvcProvider = null;
  private CvGraphOpenManager graphList;
  private JButton okButt;



  //--------------------------------
  // ActionListener methods
  //--------------------------------
  public void actionPerformed (ActionEvent e) 
  {
      // The action event is forwarded as the provider's "enterKey" service.
      SvcProvider.triggerService ("enterKey");
  }
  /**
   * Close the window without doing anything.
   */
  public void cancelPressed() 
  {
    SvcProvider.triggerService ("destroyWindow");
  }
  
  /**
   * Disable the okay button and ring the message bell if there are no graphs
   */
  public void init() 
  {
      // setGraphList and setOkButton must be called first, since graphList and okButt are
      // dereferenced here. This also makes a server request.
      String[] graphs = graphList.getAllGraphs();
      if (graphs==null || graphs.length==0) {
	  okButt.setEnabled(false);
	  String msg[] = new String[1];
	  msg[0] = UcInternationalizer.translateKey("base.console.views.graph.Graph:noGraphs");
	  SvcProvider.triggerService ("messageBell", msg);
      }
  }

  /**
   * Tell the graph component to open a saved graph.
   */
  public void okPressed() 
  {
    // Runs the server lookups in startNewGraph on a separate thread, not on the caller's thread.
    new Thread(this,"ok pressed").start();
  }

  /**
   * Registers the ui component with this aggregator 
   */
  public void registerServiceProvider (AwxServiceProvider e) 
  { SvcProvider = e; }

  public void run() 
  {
    // The window is destroyed only after the "newGraph" service has been triggered.
    startNewGraph();
    SvcProvider.triggerService ("destroyWindow");
  }

  /**
   * Notifies this provider that an open panel exists for selecting graphs
   */
  public void setGraphList(Object e) 
  {
    // An object that is not a CvGraphOpenManager is logged and leaves graphList null.
    try {
      graphList = (CvGraphOpenManager)e;
      graphList.setDescription(
			UcInternationalizer.translateKey("base.console.views.graph.Graph:availablegraphs") 
			);
    }
    catch (Exception ex) {
      UcDDL.logErrorMessage ("CvGraphManager -- invalid graph instance");
      graphList=null;
    }
  }

  /**
   * Sets the okay button of the dialog
   */
  public void setOkButton (Object e) 
  {
    try {
      okButt = (JButton) e;
    }
    catch (Exception ee) {
      UcDDL.logErrorMessage ("CvGraphManager -- invalid button instance");
      okButt = null;
    }

  }
  // ----------------
  // private methods
  // ----------------
  private void startNewGraph()  
  { 
    String graphInfo = graphList.getGraphInfo();
    String firstUrl = graphList.getFirstUrl();
    String[] args = new String [1];

    // With no selection graphInfo is null, and StringBuffer appends it as "allInfo=null".
    args[0] = new StringBuffer("allInfo").append("=").
	append(graphInfo).toString();

    SvcProvider.triggerService ("newGraph", args);
  }
}
