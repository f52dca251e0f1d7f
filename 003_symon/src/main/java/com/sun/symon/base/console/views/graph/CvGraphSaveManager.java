package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is a dialog that is used to save a graph with a new name or to
 * overwrite an existing one.
 */

public class CvGraphSaveManager extends JPanel {

  // instance vars
  private JTextField fileName = new JTextField("", 10);
  /**
   * Blank text only reserves width; this label is never added to the panel here and just carries
   * the user name.
   */
  private JLabel userName = new JLabel("          ");
  private JList fileList = new JList();
  private JLabel descLabel = new JLabel(
				UcInternationalizer.translateKey("base.console.views.graph.Graph:templatename")
				);
  private JLabel savedLabel = new JLabel(
				UcInternationalizer.translateKey("base.console.views.graph.Graph:existtemplates") 
				);

  private String variables = UcInternationalizer.translateKey("base.console.views.graph.Graph:plotedVariables");

  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();

  // Default font settings
  private Font textFont = new Font("SansSerif", Font.PLAIN, 12);
  private Font labelFont = new Font("SansSerif", Font.BOLD, 12);

  // Default color settings
  private Color labelForeground = Color.black;

  private JPanel top;


  // ----------------------------
  // public methods
  // ----------------------------
  /**
   * Constructs the SaveManager panel.
   */
  public CvGraphSaveManager() {
    setLayout(new BorderLayout());
    // Rows are built in the top panel, which is placed North, so they keep their preferred height
    // instead of stretching to fill the panel.
    top = new JPanel();
    top.setLayout(gridbag);

    c.insets = new Insets(5, 2, 5, 2);
    fileList.setVisibleRowCount(2);

    // make this list display only
    fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Clears any selection as soon as it is made, which keeps the list display-only.
    fileList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
	fileList.setSelectedIndex(-1);
      }
    });

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(fileList);
    scrollPane.setPreferredSize(new Dimension(400, 60));

    descLabel.setForeground(labelForeground);
    savedLabel.setForeground(labelForeground);
    addOne(savedLabel);
    addOne(scrollPane);
    addOne(descLabel);


    addOne(fileName);
    this.add("North", top);

    // This overrides the value of 2 set earlier; a second identical clearing listener is also
    // registered below.
    fileList.setVisibleRowCount(4);

    // make this list display only
    fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    fileList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
	fileList.setSelectedIndex(-1);
      }
    });

  }
  /**
   * Inserts at a given position and uses weighty 0, whereas the private addOne appends with 0.1.
   * Scroll panes span two grid rows. gridheight is reset afterwards because the constraints object
   * is shared.
   */
  public void addOne(int index, JComponent e) {
    c.weightx = 1.0;
    c.gridheight = 1;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    if (e instanceof JScrollPane)
      c.gridheight = 2;
    gridbag.setConstraints(e, c);
    top.add(e, index);
    c.gridheight = 1;
  }
  private void addOne(JComponent e) {
    c.weightx = 1.0;
    c.gridheight = 1;
    c.weighty = 0.1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    if (e instanceof JScrollPane)
      c.gridheight = 2;
    gridbag.setConstraints(e, c);
    top.add(e);
    c.gridheight = 1;
  }
  /**
   * The label column has weightx 0 so it stays narrow while the value takes the remaining width.
   * The pair occupies index and index+1, so following positions shift by two, which is why main
   * uses 0, 2 and then 4.
   */
  void addTwo(int index, JComponent e1, JComponent e2) {
    e1.setFont(labelFont);
    e1.setForeground(labelForeground);
    e2.setFont(textFont);
    e2.setForeground(labelForeground);
    c.weightx = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints(e1, c);
    top.add(e1, index);
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(e2, c);
    top.add(e2, index+1);
  }
  /**
   * Returns the translated plotted-variables caption, used as the first label in addTwo rows.
   */
  String getDescLabel() {
    return variables;
  }
  /**
   * Get the description label for the fileList
   * @return String the description of the file list
   */
  public String getDescription() {
    return descLabel.getText();
  }

  /**
   * Get the text in the fileName field.
   * @return String the file name
   */
  public String getFileName() {
    return fileName.getText();
  }

  /**
   * Get the fileName text field.
   * @return JTextField the file name text field
   */
  public JTextField getFileNameField() {
    return fileName;
  }
  /**
   * The insets of the panel.
   * @return Insets the panel insets
   */
  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  /**
   * Get the user name.
   * @return String the user name
   */
  public String getUserName() {
    return userName.getText();
  }

  public static void main (String[] args) {
    CvGraphSaveManager slm = new CvGraphSaveManager();
    String[] test = {"one", "two", "three", "four", "five"};
    slm.setFileNames(test);
    slm.addTwo(0, new JLabel(slm.getDescLabel()), new JLabel("variable 1"));
    slm.addTwo(2, new JLabel(""), new JLabel("variable 2"));
    slm.addOne( 4, new JSeparator());
    JFrame f = new JFrame("open files");
    f.getContentPane().add("Center", slm);
    f.pack();
    f.show();
  }
  /**
   * Set the description label for the fileList
   * @param s the for the fileList
   */
  public void setDescription(String s) {
    descLabel.setText(s);
  }

  /**
   * Set the list of saved files
   */
  public void setFileNames(String[] newValue) {
    // No entry is selected here, and the listeners would clear any selection anyway.
    fileList.setListData(newValue);
  }
  /**
   * Set the description label for the saved files list
   * @param s the description for the files list
   */
  public void setListDescription(String s) {
    savedLabel.setText(s);
  }
  /**
   * Set the user name.
   */
  public void setUserName(String userName) {
    this.userName.setText(userName);
  }
}
