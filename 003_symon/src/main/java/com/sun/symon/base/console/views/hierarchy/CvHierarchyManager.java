package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusResponse;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMHierarchyResponse;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeEvent;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeListener;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationEvent;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * CvHierarchyManager is a JPanel that implements the CvPresentationView interface. This component
 * supplies a view of the hierarchical relationship between managed objects. 
 * 
 */

public class CvHierarchyManager extends JPanel
        implements MouseListener, MouseMotionListener, CvPresentationView, SMHierarchyResponse,
        SMAlarmStatusResponse, TreeExpansionListener, TreeSelectionListener,
        CtTransferChangeListener, TreeWillExpandListener
{
  private Vector drillDownListeners;
  private Vector contextPopupListeners;
  private Vector selectionListeners;
  private SMTopologyRequest dataSource = null;
  private SMAlarmStatusRequest statusSource = null;
  private SMRawDataRequest rawDataSource = null;
  private String mibRootUrl = null;
  private CvHierarchyTree mibTree = null;
  private DefaultMutableTreeNode mibTreeRoot = null;
  protected CvHierarchyTreeModel mibTreeModel = null;
  private CvHierarchyTreeCellRenderer cellRenderer = null;
  private Font labelFont = new Font("SansSerif", Font.PLAIN, 12);
  /**
   * Placeholder tree shown after a failed root response. It is removed by the next successful one.
   */
  private JTree initTree = null;
  private Object rootDataReqHandle = null;
  private String refreshPeriod = "120";
  private JScrollPane scrollPane = null;
  private Color treeColor = Color.white;
  private boolean isFromTopology = false;
  private CtTransferBuffer CutPasteBuffer = null;
  private boolean ShowRootNameInNavigation = true;
  private SMModuleRequest moduleRequestHandle = null;
  /**
   * Set only while removeRequests collapses the root, so treeWillCollapse lets that collapse
   * through.
   */
  private boolean allowCollapseRoot = false;
  private boolean fromMetadata = false;


//This class is a runnable that removes the child nodes on the
//Swing event thread.
  class RemoveChildNodesRunnable implements Runnable
  {
    /**
     * Used to remove the children of a node on the event thread when a failed child response
     * arrives on another thread.
     */
    private DefaultMutableTreeNode parentNode;

    public RemoveChildNodesRunnable(DefaultMutableTreeNode parentNode)
    {
      this.parentNode = parentNode;
    }

    public void run()
    {
      mibTreeModel.removeChildNodes(parentNode);
    }
  }

  /**
   * URL passed to setManagedObjectUrl before the tree existed. It is applied and cleared in
   * getHierarchyRootResponse.
   */
  private String reXsetUrl = null;


  public CvHierarchyManager()
  {
    super();
    drillDownListeners = new Vector();
    contextPopupListeners = new Vector();
    selectionListeners = new Vector();

    setPreferredSize(new Dimension(312, 516));
  }

  /**
   * Requires setDataSource and setRootUrl first. The reply arrives in getHierarchyRootResponse. If
   * the request itself fails, it is only logged and no tree or placeholder is shown.
   */
  public void activateBean()
  {
    try
    {
      if (isFromTopology)
      {
        rootDataReqHandle = dataSource.getHierarchyRootRequestFromTopology(mibRootUrl, "30", this,null);
      } else
      {
        rootDataReqHandle = dataSource.getHierarchyRootRequest(mibRootUrl, "30", false, this,null);
      }
    } catch (SMAPIException e)
    {
      UcDDL.logErrorMessage("CvHierarchyManager.activateBean() - Failed to request for hierarchy root node data: " + e);
    }
  }


  /**
   * Add a CvContextPopupListener. This method will be called by a class which
   * wishes to receive CvContextPopupEvents from this class. When a popup request
   * on a node of the hierarchy is received, a CvContextPopupEvent event will be
   * sent to all of the listeners which have been registered using this method.
   * Calling this method with an argument that is already present in the listeners collection
   * will result in it simply being ignored (no exception will be thrown).
   *
   * @param l the listener to add to the
   * context popup listener support structure.
   */
  public synchronized void addCvContextPopupListener(CvContextPopupListener l)
  {
    if (!contextPopupListeners.contains(l))
      contextPopupListeners.addElement(l);
  }


  /**
   * Add a CvHierarchySelectListener. This method will be called by a class which
   * wishes to receive CvHierarchySelectEvents from this class.
   * When a selection change event is detected on the underlying JTree of the tree manager,
   * the CvHierarchySelectEvent will be sent to all of the listeners which have
   * been registered using this method. This method takes a listener which
   * implements the CvHierarchySelectListener interface as an argument.
   * Calling this method with an argument that is already present in the listeners collection
   * will result in it simply being ignored (no exception will be thrown).
   *
   * @param l The listener to add to the
   * CvHierarchySelect listener support structure.
   */
  public synchronized void addCvHierarchySelectListener(CvHierarchySelectListener l)
  {
    if (!selectionListeners.contains(l))
      selectionListeners.addElement(l);
  }


  /**
   * Add a CvNavigationListener. This method will be called by a class which
   * wishes to receive CvNavigationEvent events from this class. When a
   * drill-down on a node of the hierarchy occurs, a CvNavigationEvent event
   * will be sent to all of the listeners which have been registered using this
   * method. Calling this method with an argument that is
   * already present in the listeners collection will result in it simply being
   * ignored (no exception will be thrown).
   *
   * @param l the listener to add to the drill-down support structure.
   */
  public synchronized void addCvNavigationListener(CvNavigationListener l)
  {
    if (!drillDownListeners.contains(l))
      drillDownListeners.addElement(l);
  }


  /**
   * Implementation required by the CvPresentationView interface.
   */
  public void clearSelection()
  {
    if (mibTree != null)
    {
      mibTree.clearSelection();
    }
  }


  /**
   * Fire a CvContextPopupEvent to all registered listeners.
   */
  private void fireContextPopupEvents(CvHierarchyData cvData, int xpos, int ypos)
  {
    final String moduleStr = "sym//iso/org/dod/internet/private/enterprises/sun/prod/sunsymon/agent/base/mibman/modules/";
    String rootLabel = null;
    String navigationPath = "";
    String targetUrl = null;
    String standardizedURL = null;
    String hierarchyId = null;
    CvHierarchyData parentData = null;
    SMFamilyCommands familyCommands = null;
    String objectName = null;
    xpos = xpos + 15; //So the popup occurs next to the label as opposed to below

    //prepare any navigation path
    parentData = cvData.getParentData();
    hierarchyId = "";
    // The parent chain is walked upward and each name is prepended, so the path reads from root to
    // parent and leaves out the clicked node. For root A, parent B and node C, the path is "A/B",
    // or just "B" when root names are hidden.
    while (parentData != null)
    {
      hierarchyId = ((SMHierarchyViewData) parentData).getObjectId();

      objectName = ((SMHierarchyViewData) parentData).getName();

      //use root URL as the objectName for the root node
      if ((hierarchyId == null) || (hierarchyId.trim().length() == 0))
      {
        if (this.ShowRootNameInNavigation)
        {
          objectName = ((SMHierarchyViewData) parentData).getName();
        } else
        {
          objectName = null;
        }
      }

      if (objectName != null)
      {
        if (navigationPath.length() != 0)
          navigationPath = objectName + "/" + navigationPath;
        else
          navigationPath = objectName;
      }
      parentData = parentData.getParentData();
    }

    //prepare rest
    targetUrl = ((SMHierarchyViewData) cvData).getTargetUrl();
    if (cvData.getParentData() != null)
    {
      String pUrl = ((SMHierarchyViewData) cvData.getParentData()).getTargetUrl();
      // A child's context URL is its parent's standardized target URL plus "#" and the child's
      // object id. Only a node without a parent uses the root URL instead and gets the "root"
      // label.
      standardizedURL = UcURL.standardizeURL(pUrl) + "#" + ((SMHierarchyViewData) cvData).getObjectId();
    } else
    {
      if (this.isFromTopology == true)
      {
        standardizedURL = UcURL.standardizeURL(mibRootUrl);
      } else
      {
        standardizedURL = UcURL.standardizeURL(targetUrl);
      }
      rootLabel = "root";

    }

    // In metadata mode, family commands are set only for nodes whose context URL lies under the
    // modules path. For every other node the event carries null commands, even if the node has
    // commands of its own.
    if (this.fromMetadata == true)
    {
      //drill down on anything in the module mib will result in using the mdr modulemapping
      if (standardizedURL.indexOf(moduleStr) != -1)
      {
        familyCommands = CmConsoleSession.getMDRModuleCommands();
      }
    } else
    {

      familyCommands = ((SMHierarchyViewData) cvData).getFamilyCommands();
    }

    CvContextPopupEvent ce = new CvContextPopupEvent(this, rootLabel, navigationPath,
                                                     ((SMHierarchyViewData) cvData).getName(), familyCommands, xpos, ypos,
                                                     standardizedURL, ((SMHierarchyViewData) cvData).getNavigationUrl(),
                                                     ((SMHierarchyViewData) cvData).getTargetUrl(), null,
                                                     null);

    Vector listeners = null;
    CvContextPopupListener cl = null;

    // make a copy of the listeners list
    // copy via clone instead of copying the objects in the
    // collection between the two vectors
    //
    synchronized (this)
    {
      // The add and remove methods are synchronized on this, so cloning under the same lock gives
      // a consistent snapshot. Iterating over the copy lets a listener add or remove listeners
      // during dispatch without disturbing this loop.
      listeners = (Vector) contextPopupListeners.clone();
    }

    //for each listener
    for (int i = 0; i < listeners.size(); i++)
    {
      cl = (CvContextPopupListener) listeners.elementAt(i);

      // An exception from one listener is logged and dispatch continues, so the remaining
      // listeners still receive the event.
      try
      {
        cl.contextPopupOccurred(ce);
      }
      catch (Exception e)
      {
        UcDDL.logWarningMessage("CvHierarchyManager.fireContextPopupEvents() - For URL=" +
                                ((SMHierarchyViewData) cvData).getNavigationUrl() +
                                ", client error in contextPopupOccurred: " + e);
      }
    }
  }


  /**
   * Fire the CvNavigationEvent to all registered listeners.
   *
   * @param cvData the data which the hierarchy view triggered a drill down on.
   */
  protected void fireDrillDownEvents(CvHierarchyData cvData)
  {
    int hierarchyLevel = 0;
    String[] hierarchyIds = null;
    CvHierarchyData selectedData = null;
    String standardizedURL = null;
    String targetURL = null;
    String[] hierarchyNames = null;
    String[] navImageUrls = null;

    //go to full target type of url
    targetURL = ((SMHierarchyViewData) cvData).getTargetUrl();

    //so the standardized is also the target type
    if (cvData.getParentData() != null)
    {
      String pUrl = ((SMHierarchyViewData) cvData.getParentData()).getTargetUrl();
      standardizedURL = UcURL.standardizeURL(pUrl) + "#" + ((SMHierarchyViewData) cvData).getObjectId();
    } else
    {
      if (this.isFromTopology == true)
      {
        standardizedURL = UcURL.standardizeURL(mibRootUrl);
      } else
      {
        standardizedURL = UcURL.standardizeURL(targetURL);
      }
    }

    //get hierarchical data for path
    selectedData = cvData;

    //count the nodes in hierarchy
    hierarchyLevel = 0;
    // The first pass only counts the depth of the node, including the node itself and the root, so
    // the path arrays can be sized exactly.
    while (selectedData != null)
    {
      hierarchyLevel++;
      selectedData = selectedData.getParentData();
    }

    //allocate path arrays
    hierarchyIds = new String[hierarchyLevel];
    hierarchyNames = new String[hierarchyLevel];
    navImageUrls = new String[hierarchyLevel];

    //walk through each hierarchical level and collect navigation path data
    selectedData = cvData;

    while (selectedData != null)
    {
      hierarchyLevel--;
      // The arrays are filled from the end toward the front, so index 0 always holds the root and
      // the last index holds the clicked node. For example, with a depth of 3 the clicked node
      // goes to index 2, its parent to index 1 and the root to index 0.
      hierarchyIds[hierarchyLevel] = ((SMHierarchyViewData) selectedData).getObjectId();

      if ((hierarchyIds[hierarchyLevel] == null) || (hierarchyIds[hierarchyLevel].trim().length() == 0))
      {
        // The root has a blank object id, so it is given the id "root" here. markSelectedPath
        // expects that same token at the start of its path.
        hierarchyIds[hierarchyLevel] = "root";
        //use root URL as the objectName for the root node
        if (this.ShowRootNameInNavigation)
        {
          hierarchyNames[hierarchyLevel] = ((SMHierarchyViewData) selectedData).getName();
        } else
        {
          hierarchyNames[hierarchyLevel] = null;
        }
      } else
      {
        hierarchyNames[hierarchyLevel] = ((SMHierarchyViewData) selectedData).getName();
      }

      navImageUrls[hierarchyLevel] = ((SMHierarchyViewData) selectedData).getNavigationUrl();

      selectedData = selectedData.getParentData();
    }


    //create Navigation spec using possible SMFamilyCommands data
    String navSpec = null;
    if (((SMHierarchyViewData) cvData).getFamilyCommands() != null)
    {
      navSpec = ((SMHierarchyViewData) cvData).getFamilyCommands().getNavigateSpec();
    }

    //create an event that can be handled through CvNavigationListener
    CvNavigationEvent ce = new CvNavigationEvent(this, ((SMHierarchyViewData) cvData).getName(),
                                                 navSpec, standardizedURL,
                                                 ((SMHierarchyViewData) cvData).getNavigationUrl(),
                                                 ((SMHierarchyViewData) cvData).getTargetUrl(),
                                                 hierarchyIds, hierarchyNames, navImageUrls);

    Vector cloneDDL = null;
    CvNavigationListener cl = null;

    // make a copy of the listeners list
    // copy via clone instead of copying the objects in the
    // collection between the two vectors
    //
    synchronized (this)
    {
      cloneDDL = (Vector) drillDownListeners.clone();
    }

    //for each listener
    for (int i = 0; i < cloneDDL.size(); i++)
    {

      cl = (CvNavigationListener) cloneDDL.elementAt(i);
      try
      {
        cl.navigationOccurred(ce);
      }
      catch (Exception e)
      {
        UcDDL.logWarningMessage("HierarchyManager.fireDrillDownEvents() - For URL=" +
                                ((SMHierarchyViewData) cvData).getNavigationUrl() +
                                ", client error in navigationOccurred: " + e);
      }
    }
  }


  /**
   * Implementation required by the SMAlarmStatusResponse interface.
   *
   * @param status the request status
   * @param cvst the alarm status list data.
   * @param handback the context used in the request.
   */
  public void getAlarmStatusListResponse(SMRequestStatus status, SMAlarmStatusData[] cvst, Object handback)
  {

  }


  /**
   * Overrides Component.getFont().
   *
   * @return the Font used by the hierarchy view.
   */
  public Font getFont()
  {
    // Until the root response creates the renderer, the panel's own font is returned.
    if (cellRenderer == null)
    {
      return super.getFont();
    }

    //overriding the JComponent get and setFont methods
    //allows the size of the child label to be traced
    //if it changes.  This may result from the implementation
    //of a dynamic font
    return cellRenderer.getFont();
  }


  /**
   * Implementation required by the SMHierarchyResponse interface for requesting
   * the child objects.
   *
   * @param status the request status
   * @param childData the child data.
   * @param handback the context used in the request
   */
  public void getHierarchyChildResponse(SMRequestStatus status, SMHierarchyViewData[] childData,
                                        Object handback)
  {
    int status_code = status.getReturnCode();
    String status_text = status.getMessageText();
    Exception status_excep = status.getException();
    CvHierarchyIdentifier identifier = null;
    DefaultMutableTreeNode treeNode = null;
    String url = null;

    if (status_code == 0)
    {
      int i = 0;
      // The handback must be the CvHierarchyIdentifier that treeExpanded passes with the child
      // request. Its tree node tells where to put the returned children.
      identifier = (CvHierarchyIdentifier) handback;
      treeNode = identifier.getTreeNode();
      // With no tree node, the identifier's URL is used to search the returned children for a
      // path. If no path is found, setManagedObjectUrl is called with the current selection as the
      // starting point.
      if (treeNode == null)
      {
        //Treenode not found try to use url path
        url = identifier.getUrl();
        if (url == null)
        {
          UcDDL.logErrorMessage("CvHierarchyManager.receiveDataResult() -  Failed to search URL");
          return;
        }

        //try and find the path again based on the url
        //it was searched for
        CvHierarchyPathOpen pathFinder = new CvHierarchyPathOpen(url, childData, mibTree, mibTreeModel);
        TreePath newPath = pathFinder.getTargetTreePath();
        if (newPath != null)
        {
          //path found so select it
          mibTree.selectPath(newPath, true);
        } else
        {
          setManagedObjectUrl(url, url, mibTreeRoot,
                              (TreePath) mibTree.getSelectionPath(), true);
        }

        return;
      }  //if null

      // The model is only touched on the event thread. Off that thread the update is queued with
      // invokeLater, so the selection listeners below may run before the new children are in the
      // model. postUpdateChildrenData is called here only on the direct path.
      if (SwingUtilities.isEventDispatchThread())
      {
        DefaultMutableTreeNode parentNode = mibTreeModel.updateChildrenData(treeNode, childData);
        postUpdateChildrenData(treeNode, parentNode);
      } else
      {
        SwingUtilities.invokeLater(new CvHierarchyUpdateChildrenDataRunnable(mibTreeModel, treeNode,
                                                                             childData, this));
      }

      int selectionCount = mibTree.getSelectionCount();

      CvHierarchySelectEvent ce = new CvHierarchySelectEvent(this, selectionCount);

      Vector cloneSL = null;
      CvHierarchySelectListener cl = null;

      // make a copy of the listeners list
      // copy via clone instead of copying the objects in the
      // collection between the two vectors
      //
      synchronized (this)
      {
        cloneSL = (Vector) selectionListeners.clone();
      }

      //for each listener
      for (i = 0; i < cloneSL.size(); i++)
      {
        cl = (CvHierarchySelectListener) cloneSL.elementAt(i);
        try
        {
          cl.selectionOccurred(ce);
        }
        catch (Exception e)
        {
          UcDDL.logWarningMessage("HierarchyManager - client error in selectionOccurred" +
                                  e);
        }
      }  //for
    } else
    {
      //fail so clear the children of the node

      identifier = (CvHierarchyIdentifier) handback;
      treeNode = identifier.getTreeNode();
      if (treeNode == null)
      {
        //hard to believe but cannot find treenode to change
        return;
      }

      //Disable the child nodes
      mibTreeModel.disableChildNodes(treeNode);

     if (SwingUtilities.isEventDispatchThread())
     {
         mibTreeModel.removeChildNodes(treeNode);
      }
      else
      {
        SwingUtilities.invokeLater(new RemoveChildNodesRunnable(treeNode));
      }
    }  //if - logical response successful
  }


  /**
   * Implementation required by the SMHierarchyResponse interface for requesting hierarchy details.
   *
   * @param status the request status
   * @param token the hierarchy data.
   * @param handback the context used in the request
   */
  public void getHierarchyRootResponse(SMRequestStatus status, SMHierarchyViewData token, Object handback)
  {
    final int IS_MODULES = 1;
    final int NOT_MODULES = 0;

    int status_code = status.getReturnCode();
    String status_text = status.getMessageText();
    Exception status_excep = status.getException();


    if (status_code == 0)
    {
      //the root data is only needed once, so drop the root request
      if (rootDataReqHandle != null)
      {
        try
        {
          rawDataSource.removeURLRequest(rootDataReqHandle);
        }
        catch (SMAPIException e)
        {
        }
      }
      //remove the placeholder tree

      if (initTree != null)
      {
        removeRequests();
        remove(initTree);
      }

      int isModules = NOT_MODULES;
      //normally we want the root node to be the cvData we get, but in the
      //case of modules _and_ the from metadata condition, we change the name,
      //so we have to do this magic here
      if (this.fromMetadata == true)
      {
        //check if the url we are rooted at is in the MDR
        UcURL mibroot = new UcURL(mibRootUrl);
        UcURL mdrroot = new UcURL(rawDataSource.getMDRBaseURL());

        //if they have the same host and port names
        if ((mibroot.getHost().equals(mdrroot.getHost())) &&
            (mibroot.getPort().equals(mdrroot.getPort())))
        {
          isModules = IS_MODULES;
          token = new SMHierarchyViewData(token.getObjectId(), "Modules", null, null,
                                          token.getNavigationUrl(), token.getTargetUrl(),
                                          token.getIsBranch(), token.getIsSoftGroupLink());
        }
      }


      //create a data node for the root. The parent is null for the root.
      CvHierarchyData cvData = new CvHierarchyData(null, token);

      //create the root node and new model
      mibTreeRoot = new DefaultMutableTreeNode(cvData);
      mibTreeRoot.setUserObject(cvData);
      mibTreeModel = new CvHierarchyTreeModel(mibTreeRoot, rawDataSource);

      //create a new custom tree
      mibTree = new CvHierarchyTree(mibTreeModel, this);
      mibTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      mibTree.setShowsRootHandles(false);

      //apply a url that was set before the tree existed
      if (reXsetUrl != null)
      {
        setManagedObjectUrl(reXsetUrl);
        reXsetUrl = null;
      }

      //register the tree for tooltips
      ToolTipManager.sharedInstance().registerComponent(mibTree);

      //create a custom cell renderer that knows how to
      //render the data of the custom tree
      cellRenderer = new CvHierarchyTreeCellRenderer(labelFont);

      //display the cells instead of labels automatically
      mibTree.setCellRenderer(cellRenderer);
      //variable row height
      mibTree.setRowHeight(-1);

      //use angled tree lines
      mibTree.putClientProperty("JTree.lineStyle", "Angled");

      //need to repaint on focus
      mibTree.addFocusListener(mibTree);

      //add the keyboard navigation for the tree
      mibTree.addKeyListener(new CvHierarchyKeyNavigation(mibTree));

      //add the mouse handlers for the icon tracking, popups and drill down
      mibTree.addMouseListener(this);
      mibTree.addMouseMotionListener(this);

      //for tree expansion growth events
      mibTree.addTreeExpansionListener(this);

      //for tree selection change events
      mibTree.addTreeSelectionListener(this);

      //for tree collapse change events
      mibTree.addTreeWillExpandListener(this);


      //add the root node to the tree model
      try
      {
        // If the root cannot be added, the method returns before the scroll pane is built and laid
        // out, so the panel shows no tree.
        mibTreeModel.addChildNode(mibTreeRoot, null, 0);
      }
      catch (Exception e)
      {
        UcDDL.logErrorMessage("CvHierarchyManager.getHierarchyRootResponse - " +
                              "Failed to properly display root node: " + e);
        //root node is not worth proceeding threfore just return
        return;
      }

      //A modules root gets no status request.
      //For all other cases request the status for the root
      if (isModules != IS_MODULES)
      {
        //request the top status
        try
        {
          // Only the root's status is requested here, using the configured refresh period. The
          // handle is stored on the root data so collapse and shutdown can cancel it. If the
          // request fails, the root is shown disabled.
          Object topStatusReqHandle = statusSource.getTopAlarmStatusRequest(cvData.getNavigationUrl(), refreshPeriod, this,null);
          cvData.setTopStatusReqHandle(topStatusReqHandle);
        }
        catch (SMAPIException e)
        {
          UcDDL.logErrorMessage("CvHierarchyManager.receiveDataResult - " +
                                "Failed to request top status for root node: " + e);
          cvData.enable(false);
        }
      }

      // Expanding row 0 fires treeExpanded for the root, which is what requests the first level of
      // children.
      mibTree.expandRow(0);

      //use a border layout
      setLayout(new BorderLayout());


      //add the tree to a scroll panel
      scrollPane = new JScrollPane(mibTree);
      // Colors set through setBackground before the tree existed are applied here.
      super.setBackground(this.treeColor);
      scrollPane.setBackground(this.treeColor);
      mibTree.setBackground(this.treeColor);
      add(scrollPane, BorderLayout.CENTER);
      mibTree.requestFocus();

      //invalidate the parent so it will
      //lay out any new components
      Container vp = getParent();
      // The parent is invalidated and validated so the newly added scroll pane is laid out right
      // away.
      if (vp != null)
      {
        vp.invalidate();
        vp.validate();
      }
    } else
    {
      //the root request failed, so show a placeholder tree
      String loadMsg = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.readobject");
      DefaultMutableTreeNode tmp = new DefaultMutableTreeNode(loadMsg);
      initTree = new JTree(tmp, true);
      initTree.setEnabled(false);
      add(initTree);
      UcDDL.logErrorMessage("CvHierarchyManager.getHierarchyRootResponse - " +
                            "Received data exception for root node: " +
                            status_excep);

    }  //if - logical response successful
  }


  /**
   * Return the location on the screen of the hierarchy node
   * with the given name.
   * @param nodeLabel The human readable node name.  If names
   * are not unique there is no guarantee as to which node will be returned
   * if the labels are duplicated.
   * @return Point The point on the screen of the hierarchy manager
   * that corresponds to the upper left hand hand corner of the node
   * popup box.
   */
  public Point getLocationForName(String nodeLabel)
  {
    // Call only after the root response has built the tree. The search is preorder and only
    // enabled nodes count, so the first enabled node with a matching name wins.
    Enumeration e = mibTreeRoot.preorderEnumeration();
    CvHierarchyData userObj = null;

    TreePath nodePath = null;

      //traverse nodes checking the path
      //NOTE:: If we find a matching name we stop. Therefore
      //the same text on two nodes is ambigous.
      while (e.hasMoreElements())
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
        userObj = (CvHierarchyData)node.getUserObject();

        if (userObj == null)
        {
          continue;
        }


        //user objects that have the enabled flag set to false
        //implies that the node is not valid.
        if (userObj.isEnabled())
        {
          if (nodeLabel.equals(userObj.getName()))
          {
            //We have found a match
            nodePath = new TreePath(node.getPath());
            break;
          } //if
        } //if
      }  //while

      //if we found matching path
      if (nodePath != null)
      {
        // The returned point is the upper-left corner of the node's bounds in the tree's
        // coordinates. Null is returned when no enabled node matches.
        Rectangle pathBounds = mibTree.getPathBounds(nodePath);
        Point nodePoint = pathBounds.getLocation();

        return nodePoint;
      }

      return null;
  }


  /**
   * Returns the object id of the selected node.
   *
   * @return the objectId of the selected node.
   */
  public String getSelectedEntityId()
  {
    DefaultMutableTreeNode selectNode = null;
    CvHierarchyData selectedData = null;
    String objectId = null;

    // Only the first selection path is used. The tree is in single-selection mode.
    if (mibTree.getSelectionCount() == 0)
    {
      return null;
    }

    //get the node of the selected path
    selectNode = (DefaultMutableTreeNode) mibTree.getSelectionPath().getLastPathComponent();

    selectedData = (CvHierarchyData) selectNode.getUserObject();
    if (selectedData == null)
    {
      return null;
    }

    objectId = ((SMHierarchyViewData) selectedData).getObjectId();

    return objectId;
  }


  /**
   * Support for the Cut/Paste mechanism. This returns the data for
   * the current selection so it may be placed in the Cut buffer.
   *
   * @return CvSelectionInfo with all the necessary selection data.
   */
  public CvSelectionInfo getSelectionInfo()
  {
    DefaultMutableTreeNode selectNode = null;
    CvHierarchyData selectedData = null;
    CvHierarchyData parentData = null;

    String navigationPath = null;
    String objectName = null;
    String contextUrl = null;
    String parentTargetUrl = null;
    String targetUrl = null;

    if (mibTree.getSelectionCount() == 0)
    {
      return null;
    }

    //get the node of the selected path
    selectNode = (DefaultMutableTreeNode) mibTree.getSelectionPath().getLastPathComponent();

    selectedData = (CvHierarchyData) selectNode.getUserObject();
    if (selectedData == null)
    {
      return null;
    }

    //prepare any navigation path
    navigationPath = "";
    // Same root-to-parent path as in fireContextPopupEvents, so the clipboard and the popup use
    // the same path text.
    parentData = selectedData.getParentData();
    while (parentData != null)
    {
      String id = ((SMHierarchyViewData) parentData).getObjectId();
      objectName = ((SMHierarchyViewData) parentData).getName();

      //use root URL as the objectName for the root node
      if ((id == null) || (id.trim().length() == 0))
      {
        if (this.ShowRootNameInNavigation)
        {
          objectName = ((SMHierarchyViewData) parentData).getName();
        } else
        {
          objectName = null;
        }
      }

      if (objectName != null)
      {
        if (navigationPath.length() != 0)
          navigationPath = objectName + "/" + navigationPath;
        else
          navigationPath = objectName;
      }
      parentData = parentData.getParentData();
    }

    //prepare rest
    targetUrl = ((SMHierarchyViewData) selectedData).getTargetUrl();
    String rootLabel = null;
    // parentTargetUrl stays null for the root, and only the root gets the "root" label.
    if (selectedData.getParentData() != null)
    {
      parentTargetUrl = ((SMHierarchyViewData) selectedData.getParentData()).getTargetUrl();
      contextUrl = UcURL.standardizeURL(parentTargetUrl) + "#" +
                   ((SMHierarchyViewData) selectedData).getObjectId();
    } else
    {
      if (this.isFromTopology == true)
      {
        contextUrl = UcURL.standardizeURL(mibRootUrl);
      } else
      {
        contextUrl = UcURL.standardizeURL(targetUrl);
      }
      rootLabel = "root";
    }

    // The popup coordinates are 0 because this event only carries selection data for the buffer.
    CvContextPopupEvent event = new CvContextPopupEvent(
            this, rootLabel, navigationPath, ((SMHierarchyViewData) selectedData).getName(),
            ((SMHierarchyViewData) selectedData).getFamilyCommands(),
            0, 0, contextUrl,
            ((SMHierarchyViewData) selectedData).getNavigationUrl(),
            ((SMHierarchyViewData) selectedData).getTargetUrl(), null, null);


    //As the callback need to get the parentUrl and the child identifier so a full
    //drill into can occur
    String[] childIds = {((SMHierarchyViewData) selectedData).getObjectId()};

    // One child id together with the parent's target URL is enough for a drill-down from the
    // buffer.
    CvSelectionInfo sel = new CvSelectionInfo(parentTargetUrl, childIds, event);

    return sel;
  }


  /**
   * Callback for the SMAlarmStatusResponse interface.
   *
   * @param status the request status
   * @param tStatus the status data for the top most hierarchy node.
   * @param handback the context used in the request
   */

  public void getTopAlarmStatusResponse(SMRequestStatus status, SMAlarmStatusData tStatus,
                                        Object handback)
  {
    CvHierarchyData cvData = null;
    //attempt to get the status data for the
    //base view url.
    int status_code = status.getReturnCode();
    String status_text = status.getMessageText();
    Exception status_excep = status.getException();

    Icon baseIcon = null;
    SMAlarmStatusData cvst = null;

    if (status_code == 0)
    {
      //update the tree with the cv status data
      cvst = (SMAlarmStatusData) tStatus;

      //prepare for updating root info
      cvData = (CvHierarchyData) mibTreeRoot.getUserObject();
      ((SMHierarchyViewData) cvData).setAlarmStatusInfo(cvst);

      //get the icon from the images cache source
      baseIcon = ((SMHierarchyViewData) cvData).getFamilyImages().getIcon(cvst.getState(), false);

      //update the node with the new icon and enable the data
      cvData.setIconImage(baseIcon);
      cvData.enable(true);

      //signal the tree to update itself
      if (SwingUtilities.isEventDispatchThread())
      {
        mibTreeModel.nodeChanged(mibTreeRoot);
      } else
      {
        SwingUtilities.invokeLater(new CvHierarchyUpdateRootStatusRunnable(mibTreeModel,
                                                                           mibTreeRoot));
      }
    } else
    {
      //we timed out or failed in some other manner
      cvData = (CvHierarchyData) mibTreeRoot.getUserObject();
      UcDDL.logWarningMessage("CvHierarchyManager.receiveStatusRequestError - " +
                              "Received status exception for root node " + cvData + ": " +
                              status_excep);

      //disable cv status data and update tree as there was an error
      if (cvData != null)
      {
        cvData.enable(false);

        if (SwingUtilities.isEventDispatchThread())
        {
          mibTreeModel.nodeChanged(mibTreeRoot);
        } else
        {
          SwingUtilities.invokeLater(new CvHierarchyUpdateRootStatusRunnable(mibTreeModel,
                                                                             mibTreeRoot));
        }

        //for these return codes just exit
        if ((status_code == 4) ||
            (status_code == 1))
        {
          return;
        }
        //otherwise check to make sure the
        //module is still loaded
        String target = ((SMHierarchyViewData) cvData).getTargetUrl();
        UcAgentURL aurl = new UcAgentURL(target);
        String module = aurl.getModuleSpec();

        //if the module is null, there is something wrong with the
        //target so just return
        if (module == null || module.equals(""))
        {
          // A target with no module spec gets no module check.
          return;
        }

        //do the rest in a seperate thread because we don't want to
        //block the callback thread waiting for a list of modules
        Thread destroyThread = new Thread(
                new Runnable()
                {
                  public void run()
                  {
                      //if the module is no longer loaded
                      //remove the request
                      try
                      {
                        CvHierarchyManager.this.moduleRequestHandle =
                                new SMModuleRequest(rawDataSource);

                        //get the user object and parse it
                        CvHierarchyData cvData = (CvHierarchyData)CvHierarchyManager.this.mibTreeRoot.getUserObject();
                        String target = ((SMHierarchyViewData) cvData).getTargetUrl();
                        UcAgentURL aurl = new UcAgentURL(target);
                        String host = aurl.getHost();
                        int port = Integer.parseInt(aurl.getPort());
                        String module = aurl.getModuleId();
                        if (!moduleRequestHandle.isModuleLoaded(host, port, module))
                        {
                          UcDDL.logInfoMessage("CvHierarchyManager --- stopping request for unloaded module");
                          shutdown();
                        }

                      }
                      catch (SMAPIException sme)
                      {
                        UcDDL.logErrorMessage("CvHierrarchyManager --- Failed to get module list "+sme);
                      }
                  }
                }, "StopRequestThread"
        );

        destroyThread.start();

      }
    }
  }


  /**
   * Return the tree node associated with a specified location.
   *
   * @param x the x coordinate that triggered the mouse event.
   * @param y the y coordinate that triggered the mouse event.
   */
  public DefaultMutableTreeNode getTreeNodeForLocation(int x, int y)
  {
    TreePath tp;

    // Returns null when the point is not over any row.
    tp = mibTree.getPathForLocation(x, y);
    if (tp == null)
    {
      return null;
    }

    return (DefaultMutableTreeNode) tp.getLastPathComponent();
  }


  /**
   * Selects the path given by tracker indices separated by spaces.
   * This code will attempt to select the path with the node ids
   * represented by the indicies.
   *
   * @param trackerIndices The tracker indices separated by spaces.
   */
  public void markSelectedPath(String trackerIndices)
  {
    TreePath tp = null;
    StringTokenizer tk = new StringTokenizer(trackerIndices);
    // The path is a whitespace-separated list of object ids, and the first token must be the
    // literal "root". For example, "root a b" selects child a of the root and then child b of a.
    // If the first token is anything else, currentNode stays null and nothing is selected.
    String id = null;
    DefaultMutableTreeNode currentNode = null;
    DefaultMutableTreeNode childNode = null;
    boolean foundNode = false;

    while (tk.hasMoreTokens())
    {
      //get the next tracker token
      id = tk.nextToken();

      //if this is the root node
      if ((currentNode == null) && (id.equals("root")))
      {
        currentNode = mibTreeRoot;
        continue;
      } else if (currentNode == null)
      {
        break;
      }

      foundNode = false;

      //look through the children for a match
      for (int i = 0; i < currentNode.getChildCount(); i++)
      {
        //get the map and check for null
        childNode = (DefaultMutableTreeNode) currentNode.getChildAt(i);
        CvHierarchyData mm = (CvHierarchyData) childNode.getUserObject();

        if (mm != null)
        {
          //attempt to match
          if (((SMHierarchyViewData) mm).getObjectId().equals(id))
          {
            foundNode = true;
            // Only children already loaded into the model are searched. At the first id with no
            // match, the loop stops and the deepest node matched so far is selected, so "root a x"
            // selects a when x is not loaded.
            currentNode = childNode;
            break;
          }
        }
      }

      //bail on not find
      if (!foundNode)
      {
        break;
      }
    }  //while

    //if we found matching path
    if ((currentNode != null) && (mibTree != null))
    {
      tp = new TreePath(currentNode.getPath());

      //shift to the new node
      mibTree.selectPath(tp, true);
    }
  }


  public void mouseClicked(MouseEvent mouse)
  {
  }


  public void mouseDragged(MouseEvent mouse)
  {
  }


  public void mouseEntered(MouseEvent mouse)
  {
  }


  public void mouseExited(MouseEvent mouse)
  {
  }


  /**
   * Tracks whether the mouse is over the icon of an enabled node.
   *
   * @param mouse the mouse event.
   */
  public void mouseMoved(MouseEvent mouse)
  {
    //use custom tooltip
    if (mibTree.isToolTipEnabled() != true)
    {
      return;
    }

    // overIconFlag is true only while the pointer is inside the icon area at the left edge of the
    // row. For a 16 by 16 icon, that is the first 16 by 16 pixels of the row bounds.
    int x = mouse.getX();
    int y = mouse.getY();
    Rectangle bRect;
    Rectangle iconRect;
    DefaultMutableTreeNode node;
    TreePath tp;
    CvHierarchyData userObj;

    node = getTreeNodeForLocation(x, y);
    if (node == null)
    {
      return;
    }

    userObj = (CvHierarchyData) node.getUserObject();
    if (userObj == null)
    {
      return;
    }
    //user objects that have the enabled flag set to false
    //implies that the node is not valid.
    if (userObj.isEnabled() != true)
    {
      // A disabled node keeps whatever icon flag it had.
      return;
    }

    Icon tmp = userObj.getIconImage();
    if (tmp == null)
    {
      userObj.overIconFlag = false;
      return;
    }

    tp = mibTree.getPathForLocation(x, y);
    bRect = mibTree.getPathBounds(tp);
    iconRect = new Rectangle(bRect.x, bRect.y, tmp.getIconWidth(),
                             tmp.getIconHeight());
    if (!iconRect.contains(x, y))
    {
      userObj.overIconFlag = false;
    } else
    {
      userObj.overIconFlag = true;
    }
  }


  /**
   * Handle mouse button pressing for drill down.
   *
   * @param mouse the mouse event.
   */
  public void mousePressed(MouseEvent mouse)
  {
    int x = mouse.getX();
    int y = mouse.getY();
    TreePath tp;
    DefaultMutableTreeNode selectNode = null;
    TreePath lastTp = null;
    CvHierarchyData userObj;
    SMAlarmStatusData cvst;
    String sourceName = null;

    //first request focus for future
    mibTree.requestFocus();

    tp = mibTree.getPathForLocation(x, y);
    //no valid location selected
    if (tp == null)
    {
      return;
    }
    // lastTp is set only when the pressed path is not already selected. It is passed to selectPath
    // when the selection is restored.
    if (!mibTree.isPathSelected(tp))
    {
      lastTp = tp;
    }

    selectNode = (DefaultMutableTreeNode) tp.getLastPathComponent();

    userObj = (CvHierarchyData) selectNode.getUserObject();
    if (userObj == null)
    {
      return;
    }

    //get the selected tracker path for extend selection
    TreePath trackerTp = mibTree.getPreviousSelectedPath();

    //user objects that have the enabled flag set to false
    //implies that the node is not valid.
    if (userObj.isEnabled() != true)
    {
      //attempt to go back to tracker path
      if (!tp.equals(trackerTp))
      {
        mibTree.selectPath(trackerTp, false, lastTp);
      }
      return;
    }
    //Trigger right mouse button Drill down for context popup
    sourceName = ((SMHierarchyViewData) userObj).getNavigationUrl();
    // The popup trigger is checked on both press and release, because AWT platforms differ in
    // which of the two events reports it.
    if (mouse.isPopupTrigger() == true)
    {
      //offset to account for scrollbar adjustments
      Point p = scrollPane.getViewport().getViewPosition();

      fireContextPopupEvents(userObj, (int) ((x - (int) p.x)),
                             (int) ((y - (int) p.y)));
    } else if (mouse.isAltDown() || mouse.isMetaDown() || mouse.isShiftDown())
    {
      //a multiple selection key is down so go back to the tracker path
      if (!tp.equals(trackerTp))
      {
        mibTree.selectPath(trackerTp, false, lastTp);
      }
    }
    else if (mouse.isControlDown())
    {
      //trigger for control key selection for causal drill down
      if (!tp.equals(trackerTp))
      {
        mibTree.selectPath(trackerTp, false, lastTp);
      }
      //cause the spotter to show the problem source object. This will only
      //be done if the status is available
      cvst = ((SMHierarchyViewData) userObj).getAlarmStatusInfo();

      //do nothing if no status
      if (cvst == null)
      {
        UcDDL.logWarningMessage("CvHierarchyManager.mousePressed - Status is not available, cannot spot the problem source");
        return;
      }

      sourceName = cvst.getSourceUrl();
    } else
    {
      //trigger for default selection or double mouse click for full drill down
      if (!tp.equals(trackerTp))
      {
        mibTree.setPreviousSelectedPath(tp);
      } else if (mouse.getClickCount() == 2)
      {
        //double mouse click and trakcer path equal
        //fire the event to the drill down listeners
        //ONLY if double click is true

        fireDrillDownEvents(userObj);
      }
    }
  }


  /**
   * Fires the context popup on a popup trigger, or restores the
   * latest collapsed path when the release is outside any path.
   */
  public void mouseReleased(MouseEvent mouse)
  {
    int x = mouse.getX();
    int y = mouse.getY();
    TreePath tp;
    DefaultMutableTreeNode selectNode = null;
    CvHierarchyData cvData = null;

    tp = mibTree.getPathForLocation(x, y);

    //no valid location selected for selection
    if (tp == null)
    {
      //if the tree has just been collapsed and the target path of the click has gone.
      if ((mibTree.getLatestCollapsedPath() != null) && (mibTree.getLatestCollapsedObjectData() != null))
      {
        //keep the behaviour as expected, so if a node gets selected in the process of a collapse
        //then select the collapsed node
        if (mibTree.getLatestCollapsedPathSelected())
        {
          mibTree.selectPath(mibTree.getLatestCollapsedPath(), true);
        }
        //If the collapsed node has not been selected, simply try to scroll it into view
        else
        {
          mibTree.scrollPathToVisible(mibTree.getLatestCollapsedPath());
        }
        //clean up
        mibTree.setLatestCollapsedPath(null);
        mibTree.setLatestCollapsedPathSelected(false);
        mibTree.setLatestCollapsedObjectData(null);
      }
      return;
    }

    selectNode = (DefaultMutableTreeNode) tp.getLastPathComponent();

    cvData = (CvHierarchyData) selectNode.getUserObject();
    if (cvData == null)
    {
      return;
    }

    //Trigger right mouse button Drill down for context popup
    if (mouse.isPopupTrigger() == true)
    {
      //offset to account for scrollbar adjustments
      Point p = scrollPane.getViewport().getViewPosition();
      fireContextPopupEvents(cvData, (int) ((x - (int) p.x)),
                             (int) ((y - (int) p.y)));
    }
  }


  /**
   * Called after the children of a node have been updated with new data.
   *
   * @param treeNode the tree node to place the new data.
   * @param parentNode the node that was updated with the new data.
   */
  protected void postUpdateChildrenData(DefaultMutableTreeNode treeNode, DefaultMutableTreeNode parentNode)
  {
    //Does nothing here; subclasses may override it.
  }


  /**
   * Remove a CvContextPopupListener. Calling this method with a listener argument
   * which is not in the listeners collection will simply have no effect
   * (no exception will be thrown).
   *
   * @param l the listener to remove from the context popup support structure.
   */
  public synchronized void removeCvContextPopupListener(CvContextPopupListener l)
  {
    if (contextPopupListeners.contains(l))
    {
      contextPopupListeners.removeElement(l);
    }
  }


  /**
   * Remove a CvHierarchySelectListener. Calling this method with a listener argument
   * which is not in the listeners collection will simply have no effect
   * (no exception will be thrown).
   *
   * @param l the listener to remove from the
   * CvHierarchySelect support structure.
   */
  public synchronized void removeCvHierarchySelectListener(CvHierarchySelectListener l)
  {
    if (selectionListeners.contains(l))
    {
      selectionListeners.removeElement(l);
    }
  }


  /**
   * Remove a CvNavigationListener. Calling this method with a
   * listener argument which is not in the listeners collection
   * will simply have no effect (no exception will be thrown).
   *
   * @param l the listener to remove from the drill-down support structure.
   */
  public synchronized void removeCvNavigationListener(CvNavigationListener l)
  {
    if (drillDownListeners.contains(l))
    {
      drillDownListeners.removeElement(l);
    }

  }


  /**
   * Find any expanded path and remove requests
   */
  private void removeExpandedPathRequests()
  {
    Enumeration tracePaths;
    TreePath tp;
    DefaultMutableTreeNode expandedNode;
    Enumeration children;

    // if there is no tree
    if (mibTree == null)
    {
      return;
    }

    //get the top tree path
    tp = mibTree.getPathForRow(0);

    //find all expanded nodes of the top tree path
    tracePaths = mibTree.getExpandedDescendants(tp);

    //only if there are expanded nodes
    if (tracePaths != null)
    {
      //attempt to trace each of the tree paths
      while (tracePaths.hasMoreElements())
      {
        // These are the expanded paths under the tree's first row. The status and child requests
        // of each one are cancelled.
        tp = (TreePath) tracePaths.nextElement();

        //shutdown the requests for each of the nodes
        shutdownRequestOnNode((DefaultMutableTreeNode) tp.getLastPathComponent());
      }
    }

    //if there is no model
    if (mibTreeRoot == null)
    {
      return;
    }

    //no children on this node so just return
    children = mibTreeRoot.children();
    if (children == null)
    {
      return;
    }

    //Shutdown the requests of all child nodes of the root
    while (children.hasMoreElements())
    {
      // Direct children of the root are also visited, since a collapsed child can still hold a
      // status request.
      expandedNode = (DefaultMutableTreeNode) children.nextElement();
      shutdownRequestOnNode(expandedNode);
    }  //while
  }


  /**
   * Remove all requests
   */
  private void removeRequests()
  {
    // if there is no tree
    if (mibTree == null)
    {
      return;
    }
    
    // Lets collapseRoot get past the treeWillCollapse veto. The flag is reset at the end of the
    // method.
    allowCollapseRoot = true;
    mibTree.collapseRoot();
    
    //if there is no model
    if (mibTreeRoot == null)
    {
      return;
    }
    
    //remove the child nodes of the root
    try
    {
      mibTreeModel.removeChildNodes(mibTreeRoot);
    }
    catch (Exception e)
    {
      UcDDL.logWarningMessage("CvHierarchyManager.removeRequests() - while removing the children for " +
                              mibTreeRoot + " Exception occurred: " + e);
    }

    // The root's own status and child requests are cancelled separately here, because
    // removeExpandedPathRequests only visits the expanded paths and the root's direct children.
    CvHierarchyData rootData = (CvHierarchyData)mibTreeRoot.getUserObject(); 
    Object handle = rootData.getTopStatusReqHandle();

    //remove any of the pending status request
    if (handle != null)
    {
      try
      {
        rawDataSource.removeURLRequest(handle);
      }
      catch (SMAPIException e)
      {
      }
    }

    handle = rootData.getChildDataReqHandle();
    //remove any of the pending request
    if (handle != null)
    {
      try
      {
        rawDataSource.removeURLRequest(handle);
      }
      catch (SMAPIException e)
      {
      }
    }
    
    // The manager detaches from the cut/paste buffer here. setBufferReference is where it
    // attached.
    if (CutPasteBuffer != null)
    {
      CutPasteBuffer.removeCtTransferChangeListener(this);
    }
    allowCollapseRoot = false;
  }


  /**
   * Forces any part of the next node to be visible.
   *
   * @param node the node to find sibling and make visible.
   */
  protected void scrollNextNodeToVisible(DefaultMutableTreeNode node)
  {
    CvHierarchyData nextData = null;
    DefaultMutableTreeNode nextNode = null;

    // getNextNode follows preorder, so the next node is the first child when one exists. Otherwise
    // the node itself is used.
    if (node.getNextNode() != null)
    {
      nextNode = node.getNextNode();
    } else
    {
      nextNode = node;
    }

    //skip a node without data
    nextData = (CvHierarchyData) nextNode.getUserObject();
    // Only one node without data is skipped. After that the original node is used.
    if (nextData == null)
    {
      if (nextNode.getNextNode() != null)
      {
        nextNode = nextNode.getNextNode();
      } else
      {
        nextNode = node;
      }
    }

    TreePath tp = new TreePath(nextNode.getPath());
    mibTree.scrollPathToVisible(tp);
  }


  /**
   * Specify the background color of the tree manager.
   *
   * @param background the tree background color.
   */
  public void setBackground(Color background)
  {
    // The color is stored so a tree and scroll pane created later get it.
    this.treeColor = background;
    super.setBackground(background);
    if (scrollPane != null)
    {
      scrollPane.setBackground(this.treeColor);
    }

    if (mibTree != null)
    {
      mibTree.setBackground(this.treeColor);
    }

  }


  /**
   * Sets the reference to the cut/paste buffer for the tree. This
   * is used to show nodes that have been selected for cutting.
   *
   * @param val the reference to the ct transfer buffer.
   */
  public void setBufferReference(Object val)
  {
    // The argument must be a CtTransferBuffer, or the cast fails. The manager registers itself for
    // change events; removeRequests detaches it.
    CutPasteBuffer = (CtTransferBuffer) val;
    CutPasteBuffer.addCtTransferChangeListener(this);
  }


  /**
   * Prepares the manager to get data from the raw source.
   */
  public void setDataSource(SMRawDataRequest source)
  {
    // Must be called before activateBean. All three request helpers share this one raw source.
    rawDataSource = source;
    dataSource = new SMTopologyRequest(source);
    statusSource = new SMAlarmStatusRequest(source);
  }


  /**
   * Override the superclass parameter for cosmetics.
   *
   * @param font the label font used in the tree.
   */
  public void setFont(Font font)
  {
    // A null font is ignored. Once the renderer exists, getFont reports the renderer's font.
    if (font != null)
    {
      //ignore null fonts
      labelFont = font;

      if (cellRenderer != null)
      {
        cellRenderer.setFont(labelFont);
      }

      super.setFont(font);
    }
  }


  /**
   * Sets the indicator if the management context is based off
   * the metadata. If the target is a module mib, then the modules
   * mapping should be used for the family commands of the node.
   *
   * @param val is true if the context is a module.
   */
  public void setFromMetadata(boolean val)
  {
    fromMetadata = val;
  }


  /**
   * Sets the url of the managed object to show in the tree. If the tree
   * does not exist yet, the url is kept until the root has been received.
   *
   * @param target the url of the managed object.
   */
  public void setManagedObjectUrl(String target)
  {
    String rootUrl;

    // if no target
    if (target == null)
    {
      // A null target is ignored.
      return;
    }
    
    // Before the root response arrives, only the latest URL is stored. It is applied once the tree
    // is built.
    if ((mibTreeRoot == null) || (mibTree == null))
    {
      reXsetUrl = target;
    }
    else
    {
      //check if the target is in the model already selected
      DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) mibTree.getLastSelectedPathComponent();

      // The lookup starts from the selected node's navigation URL, or from the root URL when
      // nothing is selected.
      if (selNode == null)
      {
        rootUrl = mibRootUrl;
      } else
      {
        CvHierarchyData hData = (CvHierarchyData) selNode.getUserObject();
        rootUrl = hData.getNavigationUrl();
        // If the selected node already has the target URL, it is only scrolled into view.
        if (UcURL.areURLsEqual(rootUrl, target))
        {
          TreePath tpath = new TreePath(selNode.getPath());
          mibTree.scrollPathToVisible(tpath);
          return;
        }
      }
      setManagedObjectUrl(target, rootUrl, mibTreeRoot, null, false);
    }
  }
  
  private void setManagedObjectUrl(String target, String rootUrl, DefaultMutableTreeNode rootNode, TreePath rootPath, boolean isEventThread)
  {
  }


  /**
   * Sets the url for the tree model. Used by the application
   * to reset the model for selecting new topologies.
   *
   * @param url sets the current url for the model.
   */
  public void setRootUrl(String url)
  {
    // A null or blank URL is ignored and the previous root URL stays.
    if ((url != null) && (url.trim().length() != 0))
    {
      mibRootUrl = url;
    }
  }


  /**
   * Used by application to specify if the top level object has the name
   * appended to the path for context popup and navigation.
   *
   * @param val is the indicator of appending the name to the top object.
   */
  public void setShowRootNavigationName(boolean val)
  {
    ShowRootNameInNavigation = val;
  }


  /**
   * Used to set the tree view refresh rate before the activateBean is called.
   *
   * @param per is the period for tree refreshes.
   */
  public void setStdRefreshPeriod(String per)
  {
    // A null period is ignored. The period is a string and is used for the root status request and
    // for live child requests.
    if (per != null)
    {
      refreshPeriod = per;
    }
  }


  /**
   * Used by application to denote if the root url relates to a
   * cvTopology.
   *
   * @param topId is the cv topology indicator.
   */
  public void setTopologyIndicator(boolean topId)
  {
    isFromTopology = topId;
  }


  /**
   * Releases all of the listeners for memory management.
   * Also removes the tree from itself.
   */
  public void shutdown()
  {
    //clear the listeners
    drillDownListeners.removeAllElements();
    // Listeners are cleared first so no events reach clients while requests are torn down and the
    // tree collapses.
    contextPopupListeners.removeAllElements();
    selectionListeners.removeAllElements();

    if (rootDataReqHandle != null)
    {
      try
      {
        rawDataSource.removeURLRequest(rootDataReqHandle);
      }
      catch (SMAPIException e)
      {
      }
    }
    //check for any nodes that user has expanded
    removeExpandedPathRequests();

    //remove any of the pending requests
    removeRequests();

    // The panel removes itself from its container as the last step.
    Container p = this.getParent();
    if (p != null)
    {
      p.remove(this);
    }
  }


  /**
   * Cancels any status and child-data requests held by the node. Errors from the data source are
   * ignored, and a null node or null user object is skipped.
   */
  private void shutdownRequestOnNode(DefaultMutableTreeNode node)
  {
    Object ref;

    //if no node return.
    if (node == null)
    {
      return;
    }

    CvHierarchyData userData = (CvHierarchyData)node.getUserObject();

    //If no user data return
    if (userData == null)
    {
      return;
    }

    //get status request of the node and shut it off
    ref = userData.getTopStatusReqHandle();

    //remove any of the pending requests
    if (ref != null)
    {
      try
      {
        rawDataSource.removeURLRequest(ref);
      }
      catch (SMAPIException e)
      {
      }
    }

    //get child data request of the node and shut it off
    ref = userData.getChildDataReqHandle();

    //remove any of the pending requests
    if (ref != null)
    {
      try
      {
        rawDataSource.removeURLRequest(ref);
      }
      catch (SMAPIException e)
      {
      }
    }
  }


  /**
   * Implementation required by the TreeExpansionListener interface.
   * For more information on this interface see the Javadoc for
   * TreeExpansionListener.
   *
   * @param tse the triggered tree collapse event.
   */
  public void treeCollapsed(TreeExpansionEvent tse)
  {
    TreePath tp;
    DefaultMutableTreeNode parentNode = null;
    CvHierarchyData parentData = null;

    //find the requested status for the node and shutdown
    tp = tse.getPath();
    parentNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
    parentData = (CvHierarchyData) parentNode.getUserObject();

    // Collapsing cancels the node's own status request. Child requests are cancelled only when the
    // node is a branch.
    Object handle = parentData.getTopStatusReqHandle();

    //remove any of the pending status request
    if (handle != null)
    {
      try
      {
        rawDataSource.removeURLRequest(handle);
      }
      catch (SMAPIException e)
      {
      }
    }

    //if node is a branch remove any of the children requests
    if (((SMHierarchyViewData) parentData).getIsBranch())
    {
      //find the requested status for the node and shutdown
      parentData = (CvHierarchyData) parentNode.getUserObject();

      handle = parentData.getChildDataReqHandle();

      //remove any of the pending request
      if (handle != null)
      {
        try
        {
          rawDataSource.removeURLRequest(handle);
        }
        catch (SMAPIException e)
        {
        }
      }

      //remove the child nodes of the collapsed node
      try
      {
        mibTreeModel.removeChildNodes(parentNode);
      }
      catch (Exception e)
      {
        UcDDL.logWarningMessage("CvHierarchyManager.treeCollapsed() - while removing the children for " +
                                parentNode + " Exception occurred: " + e);
      }
      finally
      {
        //With the removal of the nodes, the expand button is also removed, so
        //we add an auxiliary child node so the node can be expanded again.
        try
        {
          mibTreeModel.addChildNode(null, parentNode, 0);
        }
        catch (Exception e)
        {
          UcDDL.logWarningMessage("CvHierarchyManager.treeCollapsed() - while adding the auxiliary child for " +
                                  parentNode + ", exception occurred: " + e);
        }
      }

      // Record whether the selection lay strictly below the collapsed node, so mouseReleased can
      // move the selection to that node.
      TreePath selectionPath = mibTree.getSelectionPath();

      //Return the selection status as well as the collapsed tree path
      //if one of the selectable nodes in the tree path is selected and will be collapsed
      if ((selectionPath != null) && !(mibTree.isPathSelected(tp)) && tp.isDescendant(selectionPath))
      {
        mibTree.setLatestCollapsedPathSelected(true);
      }
      //In this case none of the nodes that will be collapsed has been selected
      else
      {
         mibTree.setLatestCollapsedPathSelected(false);
      }
      mibTree.setLatestCollapsedPath(tp);
      mibTree.setLatestCollapsedObjectData((CvHierarchyData)parentNode.getUserObject());
    }
  }


  /**
   * Implementation required by the TreeExpansionListener interface.
   * For more information on this interface see the Javadoc for
   * TreeExpansionListener.
   *
   * @param tse the triggered tree growth event.
   */
  public void treeExpanded(TreeExpansionEvent tse)
  {
    TreePath tp;
    DefaultMutableTreeNode parentNode = null;
    CvHierarchyData parentData = null;

    //find the children that need to be added
    tp = tse.getPath();
    parentNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
    parentData = (CvHierarchyData) parentNode.getUserObject();

    //if not a branch
    if (!((SMHierarchyViewData) parentData).getIsBranch())
    {
      return;
    }

    //request the child data, with the node as the handback identifier
    try
    {
        CvHierarchyIdentifier identifier = new CvHierarchyIdentifier(parentNode);
        boolean live_flag = true;
        String refresh = this.refreshPeriod;
        
        // In metadata mode, children are requested without live updates and with a refresh of "0"
        // instead of the configured period.
        if (this.fromMetadata == true)
        {
          live_flag = false;
          refresh = "0";
        }
        
        Object childDataReqHandle = dataSource.getHierarchyChildRequest(((SMHierarchyViewData) parentData).getNavigationUrl(), refresh, live_flag, this, identifier);
        // The handle is stored on the node data so collapse and shutdown can cancel this request.
        parentData.setChildDataReqHandle(childDataReqHandle);
    }
    catch (SMAPIException e)
    {
      UcDDL.logWarningMessage("CvHierarchyManager.treeExpanded - " +
                              "Failed to request hierarchy child data for " + parentNode + ": " + e);
    }
  }


  /**
   * Implementation required by the TreeWillExpandListener interface.
   * Vetoes the collapse of the root node unless it is allowed.
   *
   * @param tee the triggered tree collapse event.
   */
  public void treeWillCollapse(TreeExpansionEvent tee) throws ExpandVetoException
  {
    TreePath tp;
    DefaultMutableTreeNode parentNode = null;

    tp = tee.getPath();
    parentNode = (DefaultMutableTreeNode) tp.getLastPathComponent();

    int level = parentNode.getLevel();
    // Collapsing the root, which is at level 0, is vetoed unless removeRequests has set
    // allowCollapseRoot.
    if (level == 0)
    {
      if (allowCollapseRoot != true)
      {
        allowCollapseRoot = false;
        throw new ExpandVetoException(tee, "Cannot collapse root node");
      }

    }
  }


  /**
   * Implementation required by the TreeWillExpandListener interface.
   *
   * @param tee the triggered tree growth event.
   */
  public void treeWillExpand(TreeExpansionEvent tee) throws ExpandVetoException
  {
  }


  /**
   * When a change occurs on the buffer, update the cut pending state
   * of the nodes and repaint.
   *
   * @param evt is the associated change event.
   */
  public void txfrChangeOccurred(CtTransferChangeEvent evt)
  {
    int type = evt.getTransferType();

    // For transfer type 1 with a cut source set, a node is marked cut pending when its parent's
    // target URL equals the cut source URL and its object id appears among the buffer's entity
    // ids. Any other node is cleared.
    if (type == 1)
    {
      //if cut in progress, mark the cut nodes
      if (CutPasteBuffer.getCutSourceUrl() != null)
      {
        String srcUrl = CutPasteBuffer.getCutSourceUrl();
        DefaultMutableTreeNode nextNodeToCheck;

        //traverse all nodes of the tree
        Enumeration mibnames = mibTreeRoot.preorderEnumeration();

        String id;
        while (mibnames.hasMoreElements())
        {

          //get the treenode and its userobject
          nextNodeToCheck = (DefaultMutableTreeNode) mibnames.nextElement();
          CvHierarchyData m = (CvHierarchyData) nextNodeToCheck.getUserObject();
          if (m != null)
          {
            //if the url's differ then it is not cut pending
            boolean cutPending = false;

            if (m.getParentData() != null &&
                   UcURL.areURLsEqual(srcUrl, ((SMHierarchyViewData) m.getParentData()).getTargetUrl()))
            {
              //get the object id of the node,
              //compare it to the cut nodes of the buffer to see
              //if it is the selected node of the buffer.
              id = ((SMHierarchyViewData) m).getObjectId();


              String[] cutObjects = CutPasteBuffer.getBufferEntityIds();
              for (int j = 0; j < cutObjects.length; j++)
              {
                if (id.equals(cutObjects[j]))
                {
                  cutPending = true;
                }
              }
            }
            m.setCutPending(cutPending);
          }
        }
      } else
      {
        //clear any cut pending state.

        // get the enumeration
        Enumeration mibnames = mibTreeRoot.preorderEnumeration();
        // and set all of their cutPending flag to false.
        while (mibnames.hasMoreElements())
        {
          DefaultMutableTreeNode nextNodeToCheck = (DefaultMutableTreeNode) mibnames.nextElement();
          CvHierarchyData m = (CvHierarchyData) nextNodeToCheck.getUserObject();
          if (m != null)
          {
            m.setCutPending(false);
          }
        }
      }

    }
    // Type 3 clears the cut pending state on every node. Any other type only repaints.
    if (type == 3)
    {
      //set cutpending of all to false
      // get the enumeration
      Enumeration mibnames = mibTreeRoot.preorderEnumeration();
      // and set the flag to false.
      while (mibnames.hasMoreElements())
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) mibnames.nextElement();
        CvHierarchyData m = (CvHierarchyData) node.getUserObject();
        if (m != null)
        {
          m.setCutPending(false);
        }
      }

    }

    //repaint to show the cut pending state
    repaint();
  }


  public void valueChanged(TreeSelectionEvent tee)
  {
    // Every selection change sends listeners the current selection count, including 0 after
    // clearSelection.
    int selectionCount = mibTree.getSelectionCount();

    CvHierarchySelectEvent ce = new CvHierarchySelectEvent(this, selectionCount);

    Vector cloneSL = null;
    CvHierarchySelectListener cl = null;

    // make a copy of the listeners list
    // copy via clone instead of copying the objects in the
    // collection between the two vectors
    //
    synchronized (this)
    {
      cloneSL = (Vector) selectionListeners.clone();
    }

    //for each listener
    for (int i = 0; i < cloneSL.size(); i++)
    {
      cl = (CvHierarchySelectListener) cloneSL.elementAt(i);
      try
      {
        cl.selectionOccurred(ce);
      }
      catch (Exception e)
      {
        UcDDL.logWarningMessage("HierarchyManager - client error in selectionOccurred" +
                                e);
      }
    }

  }


}
