package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.graph.SMGraphInfo;
import com.sun.symon.base.client.graph.SMGraphRequest;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This class is a dialog that is used to select graphs for the user to open
*/

public class CvGraphOpenManager extends JPanel {


  //--------------------
  // instance variables
  //--------------------
  private SMGraphRequest graphDataSource = null;
  private JList fileList = new JList();
  private JLabel savedLabel = new JLabel(
				UcInternationalizer.translateKey("base.console.views.graph.Graph:availabletemplates") 
				);


  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();



  // ----------------------------
  // public methods
  // ----------------------------
  /**
   * Constructs the open panel.
   */
  public CvGraphOpenManager() {

    setLayout(gridbag);
    // The constraints object is shared, so these insets apply to every component later added with
    // addOne.
    c.insets = new Insets(5, 2, 5, 2);

    JLabel userNameLabel = new JLabel(
			UcInternationalizer.translateKey("base.console.views.graph.Graph:username") 
			);

    addOne(savedLabel);
    fileList.setVisibleRowCount(4);
    fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(fileList);
    scrollPane.setPreferredSize(new Dimension(300, 50));
    addOne(scrollPane);

  }
  /**
   * Each component fills a whole row and stretches horizontally, so components stack vertically in
   * the order they are added.
   */
  private void addOne(JComponent e) {
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(e, c);
    this.add(e);
  }
  /**
   * setGraphDataSource must be called first, otherwise graphDataSource is null. Returns null when
   * the request fails; titles follow the order the server returned.
   */
  public String[] getAllGraphs() {
    SMGraphInfo[] graphInfo = null;
    String graphUserId = graphDataSource.getGraphUserId ();
    try {
      graphInfo = graphDataSource.getUserGraphInfo(graphUserId);
      String[] titles = new String[graphInfo.length];
      for (int i=0; i<graphInfo.length; i++)
	titles[i] = graphInfo[i].getGraphName();
      return titles;
    } catch (SMAPIException e) {
      UcDDL.logDebugMessage ("cannot retrieve graph info for  user " + graphDataSource.getGraphUserId());
      return null;
    }
    
  }
  /**
   * Get the description label for the list of saved files.
   * @return String the description of the list
   */
  public String getDescription() {
    return savedLabel.getText();
  }    
  /**
   * Get the file list. The list consists of a set of strings that represent
   * the saved chart format files.
   * @return JList the file list
   */
  public JList getFileList() {
    return fileList;
  }
    
  /**
   * Get the selected file name. This method returns the string associated with
   * the entry selected in the file list.
   * @return String, the selected file name, null otherwise.
   */
  public String getFileName() {
    return (String) fileList.getSelectedValue();
  }
  /**
   * Returns the url for the first element of the selected graph,
   * or null otherwise.
   */
  public String getFirstUrl() {
    // Takes the first "$" segment of the matching graph's info, then the first "," field of that
    // segment. If several graphs share the name, the last match wins. Any exception, including the
    // one raised when nothing is selected, yields null.
    SMGraphInfo[] graphInfo = null;
    String graphUserId = graphDataSource.getGraphUserId ();
    String graphName = getFileName();
    String firstUrl = null;

    try {
      graphInfo = graphDataSource.getUserGraphInfo(graphUserId);
      for (int i=0; i<graphInfo.length; i++) {
	SMGraphInfo graph = graphInfo[i];
	if (graphName.equals(graph.getGraphName())) {
	  // get the first line definition
	  String[] info = (CvGraphFormat.splitString(graph.getGraphInfo(), "$"));
	  String[] anInfo = (CvGraphFormat.splitString(info[0], ","));
	  // this guy should be a url
	  firstUrl = anInfo[0];
	}
      }
      return firstUrl;
    } catch (Exception e) {
      return null;
    }

  }	


    /**
   * Retuns the saved graph info associated with the selected file in the open file list
   * or null otherwise
   */
  public String getGraphInfo() {

    // Unlike getFirstUrl, the first matching name is returned. Null comes back when nothing is
    // selected, nothing matches or the request fails.
    SMGraphInfo[] graphInfo = null;
    String graphUserId = graphDataSource.getGraphUserId ();
    String graphName = getFileName();

    try {
      graphInfo = graphDataSource.getUserGraphInfo(graphUserId);
      for (int i=0; i<graphInfo.length; i++) {
	SMGraphInfo graph = graphInfo[i];
	if (graphName.equals(graph.getGraphName())) {
	  return graph.getGraphInfo();
	}
      }
    } catch (Exception e) {
      return null;
    }
    return null;
    
  }
  public String getGraphUserId () {
    return graphDataSource.getGraphUserId ();
  }
  /**
   * The insets of the panel.
   * @return Insets the panel insets
   */
  public Insets getInsets() {
    // Fixed 5-pixel insets regardless of any border set on the panel.
    return new Insets(5, 5, 5, 5);
  }

  public static void main (String[] args) {
    CvGraphOpenManager slm = new CvGraphOpenManager();
    String[] test = {"one", "two", "three", "four", "five"};
    slm.setFileNames(test);
    JFrame f = new JFrame("open files");
    f.getContentPane().add("Center", slm);
    f.pack();
    f.show();
  }
  public void setDescription(String s) {
    savedLabel.setText(s);
  }

  /**
   * Set the list of saved files.
   */
  public void setFileNames(String[] newValue) {
    // Selects the first entry so that getFileName has a value right after loading. A null or empty
    // array leaves nothing selected.
    fileList.setListData(newValue);
    if (newValue != null && newValue.length != 0)
      fileList.setSelectedIndex(0);
  }
  /**
   * sets the data source for this dialog
   */
  public void setGraphDataSource (SMRawDataRequest graphDataSource) {
    // A null source is ignored and the previous one is kept. A non-null source is wrapped in a new
    // SMGraphRequest each time.
    if (graphDataSource != null)
      this.graphDataSource = new SMGraphRequest(graphDataSource);
  }
  /**
   * Sets the files that are available for opening.
   */
  public void setGraphList() {

    // The list is left unchanged when the fetch fails or finds no graphs.
    String[] graphs = getAllGraphs();
    if (graphs != null && graphs.length != 0) {
      setFileNames(graphs);
    }
  }
}
