/*
 * Builds a Swing editor for the scheduled test runs of one host. It shows a list view, where
 * existing schedules can be deleted or picked for editing, and an editor view for making new
 * schedules or changing old ones. The constructor builds the help panes and both button rows.
 * setSchedules then stores the Schedule vector and builds the table and editor panels. pop creates
 * the PanelWiz that displays them, so calls must come in that order, and setNavigator must run
 * before any button is used. Button handlers swap panels in PanelWiz, check the editor input, send
 * create/edit/delete requests through comm.setSchedule, and fire ScheduleEvents to the registered
 * listeners.
 */
package com.sun.entdiag.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * State shared by the list view and the editor view; the single set of editor widgets in
 * schedulePanel serves both new and modified schedules, with the modifying and currentSched fields
 * telling the two apart.
 */
public class SchedWiz {

  // class reference
  public PanelWiz wizard;

  // information needed to talk to server  
  private Communicator comm;
  /**
   * Copied in the constructor and passed as the first argument of every comm.setSchedule call.
   */
  private String hostName;
  
  // associated navigation tree
  public NavTree navigator = null;
  private boolean isPeriodic = true; 

  // GUI components
  private JPanel listPanel; private JPanel optionsPanel; 
  private JPanel prepackPanel; private JPanel onetimePanel;
  private JPanel periodicPanel; private JPanel buttonPanel;
  private JPanel sbuttonPanel;
  /**
   * Nine help panes built once by buildHelp and swapped into the help area: 1 list view, 2 and 3
   * no row chosen for delete or modify, 4 editor, 5 bad time, 6 bad date, 7 no days, 8 bad name, 9
   * no tests ticked.
   */
  private JTextPane helpPanel1; private JTextPane helpPanel2;
  private JTextPane helpPanel3; private JTextPane helpPanel4;
  private JTextPane helpPanel5; private JTextPane helpPanel6;
  private JTextPane helpPanel7; private JTextPane helpPanel8;
  private JTextPane helpPanel9;
  /**
   * Built by buildSchedule and reused for both new and modified schedules; goClear and goModify
   * load their values into its widgets.
   */
  private JPanel schedulePanel; private JTabbedPane periodPane;
  private JTabbedPane optionPane;
  /**
   * timeCombo is made editable, so any typed text can reach checkTime, not just the listed quarter
   * hours.
   */
  private JRadioButton quickButton; private JComboBox timeCombo;
  private ButtonGroup optionsGroup; private ButtonGroup periodGroup;
  private ButtonGroup prepackGroup;
  private ButtonGroup ampmGroup; private JRadioButton amButton;
  private JRadioButton pmButton; private JRadioButton fullButton;
  private JRadioButton connectButton; private JRadioButton funcButton;
  private JRadioButton procButton; private JRadioButton scsiButton;
  private JRadioButton oddButton; private JRadioButton evenButton;
  private JTextField dateField; private JTextField saveField;
  /**
   * editTable is rebuilt by every buildList call; its row index is used directly as an index into
   * schedules.
   */
  private JList editList; private JTable editTable;
  private JLabel deleteSched;

  // checkboxes used to specify what days to run
  private JCheckBox[] checkBox = new JCheckBox[8];

  // save time in case of error
  private String currentTime;
  /**
   * Set by goApply to "all", to a list of day indices each followed by a comma, or to M/D/YYYY
   * text from dateField.
   */
  private String currentDate;
  /**
   * Built in the constructor with no zero padding; it is the default value of dateField.
   */
  private String todaysDate;
  private int thisYear;
  private int ampm;
  
  // schedule object currently being created
  private Schedule currentSched = null;
  
  // what's shown in the content panel
  private int currentContent = 0;
  
  // holds list of existing scheduled events
  private Vector schedules = new Vector();
  
  // registered Schedule event listeners
  private Vector listeners = new Vector();

  private MsgTranslator rb = null;
  
  // true while an existing schedule is being edited
  private boolean modifying = false;
  private String newline = "\n";

  // construct a schedule wizard
  public SchedWiz(Communicator com, String hName, MsgTranslator rBundle) {
    comm = com;
    rb = rBundle;
    // hostName is dereferenced here, so a null host name fails at construction.
    hostName = new String(hName);
  
    // Calendar.MONTH counts from 0, hence the increment below; month index 2 on the seventh
    // becomes "3/7/" followed by the four-digit year.
    Calendar now = Calendar.getInstance();
    int dayNum = now.get(Calendar.DAY_OF_MONTH);
    int monNum = now.get(Calendar.MONTH);
    monNum++;
    thisYear = now.get(Calendar.YEAR);
    todaysDate = new String(new StringBuffer().append(monNum).append("/")
                           .append(dayNum).append("/").append(thisYear)
                           .toString());
    // Only panels that do not depend on the schedule list are built here; the table and the editor
    // wait for setSchedules because schedName and buildList read schedules.
    buildHelp();
    buildButton();
    buildsButton();
  }
  
  // allows other objects to listen for Schedule events
  public void addScheduleListener(ScheduleListener l) {
    // Duplicates are kept, so a listener added twice is notified twice.
    listeners.addElement(l);
  }
    
  // creates main Schedule wizard button panel 
  private void buildButton() {
    // List-view button row: New, Delete, Modify and Close in grid columns 0 to 3.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    buttonPanel = new JPanel(gridbag);
    JButton closeButton = new JButton(rb.getString("Close"));
    // Each handler only forwards to a go method, which does the work.
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goClose();
      }
    });
    JButton newButton = new JButton(rb.getString("New"));
    newButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goNew();
      }
    });
    JButton deleteButton = new JButton(rb.getString("Delete"));
    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goDelete();
      }
    });
    JButton modifyButton = new JButton(rb.getString("Modify"));
    modifyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goModify();
      }
    });
    // The constraints object is reused for all four buttons; only gridx changes between them.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(5,5,5,5);
    gridbag.setConstraints(newButton, c);
    buttonPanel.add(newButton);
    c.gridx = 1;
    gridbag.setConstraints(deleteButton, c);
    buttonPanel.add(deleteButton);
    c.gridx = 2;
    gridbag.setConstraints(modifyButton, c);
    buttonPanel.add(modifyButton);
    c.gridx = 3;
    gridbag.setConstraints(closeButton, c);
    buttonPanel.add(closeButton);
  }
  
  // create a set of help panels, each with its own help message
  private void buildHelp() {
    // help panel1: welcome message
    helpPanel1 = new JTextPane();
    // Each pane is filled by formatHelpPanel, which pairs text[i] with the style named styles[i],
    // so both arrays must have the same number of entries.
    helpPanel1.setEditable(false);
    String[] ss1 = new String[4];
    // The heading gets " :" and a blank line; the body lines are indented four spaces and each but
    // the last ends with a newline.
    ss1[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp1"))).append
    			(" :").append(newline).append(newline).toString());
    ss1[1] = new String(new StringBuffer("    ").append
    			(rb.getString("Wizhelp1a")).append(newline).toString());
    ss1[2] = new String(new StringBuffer("    ").append
    			(rb.getString("Wizhelp1b")).append(newline).toString());
    ss1[3] = new String(new StringBuffer("    ").append
    			(rb.getString("Wizhelp1c")).toString());
    String[] ss2 = new String[4];
    // "bold" and "regular" are style names that initStylesForTextPane defines on the pane.
    ss2[0] = "bold"; ss2[1] = "regular"; ss2[2] = "regular"; ss2[3] = "regular";
    helpPanel1 = formatHelpPanel(helpPanel1,ss1,ss2);

    // help panel2: no selection in schedule list box to delete
    helpPanel2 = new JTextPane();
    helpPanel2.setEditable(false);
    String[] ss3 = new String[2];
    // Panes 2 and 3 share the Wizhelp2 heading and differ only in their second line.
    ss3[0] = new String(new StringBuffer(String.valueOf(rb.getString
                                    ("Wizhelp2"))).append(newline)
			.append(newline).toString()); 
    ss3[1] = new String(new StringBuffer("    ").append(rb.getString
      				    ("Wizhelp2a")).append(newline).toString());
    String[] ss4 = new String[2];
    // "warning" draws the line in dark red.
    ss4[0] = "bold"; ss4[1] = "warning"; 
    helpPanel2 = formatHelpPanel(helpPanel2,ss3,ss4);

    // help panel3: no selection in schedule list box to modify
    helpPanel3 = new JTextPane();
    helpPanel3.setEditable(false);
    String[] ss5 = new String[2];
    ss5[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp2"))).append(newline).append(newline).toString());
    ss5[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp3a")).append(newline).toString());
    String[] ss6 = new String[2];
    ss6[0] = "bold"; ss6[1] = "warning";    
    helpPanel3 = formatHelpPanel(helpPanel3,ss5,ss6);

    // help panel4: new schedule wizard
    helpPanel4 = new JTextPane();
    helpPanel4.setEditable(false);
    String[] ss7 = new String[7];
    // Editor help: a heading followed by six indented instruction lines.
    ss7[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp4"))).append(newline).append(newline).toString());
    ss7[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4a")).append(newline).toString());    
    ss7[2] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4b")).append(newline).toString());    
    ss7[3] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4c")).append(newline).toString());    
    ss7[4] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4d")).append(newline).toString());    
    ss7[5] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4e")).append(newline).toString());    
    ss7[6] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp4f")).toString());    
    String[] ss8 = new String[7];
    ss8[0] = "bold"; ss8[1] = "regular"; ss8[2] = "regular"; ss8[3] = "regular";
    ss8[4] = "regular"; ss8[5] = "regular"; ss8[6] = "regular";
    helpPanel4 = formatHelpPanel(helpPanel4,ss7,ss8);

    // help panel5: invalid time in time field
    helpPanel5 = new JTextPane();
    helpPanel5.setEditable(false);
    String[] ss9 = new String[3];
    // Shown by goApply when checkTime rejects the time text.
    ss9[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp5"))).append(newline).append(newline).toString());
    ss9[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp5a")).append(newline).toString());
    ss9[2] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp5b")).toString());
    String[] ss10 = new String[3];
    ss10[0] = "bold"; ss10[1] = "warning"; ss10[2] = "warning"; 
    helpPanel5 = formatHelpPanel(helpPanel5,ss9,ss10);

    // help panel6: invalid date in date field
    helpPanel6 = new JTextPane();
    helpPanel6.setEditable(false);
    String[] ss11 = new String[3];
    // Shown by goApply when checkDate rejects the date text.
    ss11[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp6"))).append(newline).append(newline).toString());
    ss11[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp6a")).append(newline).toString());
    ss11[2] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp6b")).toString());
    String[] ss12 = new String[3];
    ss12[0] = "bold"; ss12[1] = "warning"; ss12[2] = "warning";
    helpPanel6 = formatHelpPanel(helpPanel6,ss11,ss12);
    
    // help panel7: no days selected to run schedule
    helpPanel7 = new JTextPane();
    helpPanel7.setEditable(false);
    String[] ss13 = new String[2];
    // Shown by goApply when no day box is ticked on the periodic tab.
    ss13[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp7"))).append(newline).append(newline).toString());
    ss13[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp7a")).toString());
    String[] ss14 = new String[2];
    ss14[0] = "bold"; ss14[1] = "warning"; 
    helpPanel7 = formatHelpPanel(helpPanel7,ss13,ss14);

    // help panel8: invalid name in name field
    helpPanel8 = new JTextPane();
    helpPanel8.setEditable(false);
    String[] ss15 = new String[3];
    // Shown by goApply for a duplicate name or a name that checkLegal rejects.
    ss15[0] = new String(new StringBuffer(String.valueOf(rb.getString("Wizhelp8"))).append(newline).append(newline).toString());
    ss15[1] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp8a")).append(newline).toString());
    ss15[2] = new String(new StringBuffer("    ").append(rb.getString("Wizhelp8b")).toString());
    String[] ss16 = new String[3];
    ss16[0] = "bold"; ss16[1] = "warning"; ss16[2] = "warning";
    helpPanel8 = formatHelpPanel(helpPanel8,ss15,ss16);

    // help panel9: no tests selected for script edit
    helpPanel9 = new JTextPane();
    helpPanel9.setEditable(false);
    String[] ss17 = new String[3];
    ss17[0] = new String(new StringBuffer(" ").append(newline).toString());
    ss17[1] = new String(new StringBuffer(" ").append(newline).toString());
    // Shown by goApply when the custom tab is selected and navigator.getTestList returns null or
    // an empty vector.
    ss17[2] = new String(new StringBuffer("    ").append(rb.getString("Popup1")).append(newline).toString());
    String[] ss18 = new String[3];
    ss18[0] = ""; ss18[1] = ""; ss18[2] = "warnbold";
    helpPanel9 = formatHelpPanel(helpPanel9,ss17,ss18);    
  }
  
  
  // create the panel that contains the table
  private void buildList() {
    // Rebuilt from scratch on every goCancel, so the table always shows the current contents of
    // schedules.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    listPanel = new JPanel(gridbag);

    // store lbabels in string array
    String[] colName = new String[4];
    colName[0] = new String(rb.getString("Name"));
    colName[1] = new String(rb.getString("Run"));
    colName[2] = new String(rb.getString("Start"));
    colName[3] = new String(rb.getString("Periodic"));
    
    // page the existing schedule entries into a table
    Schedule temp;
    String[][] cellName; 
    // The table always has at least 50 rows; rows past schedules.size() stay null, which is why
    // goDelete and goModify reject selections at or beyond that size.
    cellName = new  String[Math.max(50, schedules.size())][4];
    for(int i=0; i<schedules.size(); i++) {
      temp = (Schedule)schedules.elementAt(i);

      String value = temp.getName();
      cellName[i][0] = new String(value);      

      value = temp.getRun();
      // Only the run value "Every Day" goes through rb.getString; other run values, such as a day
      // list or a date, are shown as stored.
      if(value.equals("Every Day")) { value = rb.getString("Every"); }
      cellName[i][1] = new String(value);
      
      value = temp.getStart();
      cellName[i][2] = new String(value);

      value = temp.getPeriodic();
      // The periodic value itself, such as "YES", is used as the key passed to rb.getString.
      cellName[i][3] = new String(rb.getString(value));
    }

    // table of existing schedules
    editTable = new SchedWizClosure8(cellName, colName);
    Dimension viewportSize = new Dimension(390, 200);
    editTable.setPreferredScrollableViewportSize(viewportSize);
    // Single selection makes getSelectedRow name the one row that Delete and Modify act on.
    editTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    editTable.setShowVerticalLines(false);
    
    // help label to explain what the days indcated are meant to be.
    String tmpStr = new String
      (new StringBuffer(String.valueOf(rb.getString("Run"))).append(": 1=").append
       (rb.getString("Monday")));
    String tmpStr2 = null;
    tmpStr2 = new String(new StringBuffer(tmpStr).append(", 2=").append
       (rb.getString("Tuesday")).toString());
    tmpStr2 = new String(new StringBuffer(tmpStr2).append(", ... ,").append
       ("7=").append(rb.getString("Sunday")).toString());
    JScrollPane scrollList = new JScrollPane (editTable);

    // description of list box
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(5,5,5,5);
    c.gridx = 0;
    JLabel existLabel = new JLabel(rb.getString("Exist"));
    c.gridy = 0;
    gridbag.setConstraints(existLabel, c);
    listPanel.add(existLabel);
    JLabel runHelp = new JLabel(tmpStr2);
    c.gridy = 2;
    gridbag.setConstraints(runHelp, c);
    listPanel.add(runHelp);

    // place the schedule list in a scrollpane
    c.gridy = 1;
    gridbag.setConstraints(scrollList, c);
    listPanel.add(scrollList);
  }
  
  
  // creates a schedule wizard 
  private void buildSchedule() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    schedulePanel = new JPanel(gridbag);

    // description of field
    JLabel saveLabel = new JLabel(new StringBuffer(String.valueOf(rb.getString("Name"))).append(":").toString());
    // The default name comes from schedName, which scans schedules, so the list must already be
    // set.
    saveField = new JTextField(schedName());
    saveField.setColumns(20);
    JLabel timeLabel = new JLabel(new StringBuffer(String.valueOf(rb.getString("Start"))).append(":").toString());    
    JLabel periodLabel = new JLabel(new StringBuffer(String.valueOf(rb.getString("Run"))).append(":").toString());
    periodPane = new JTabbedPane();
    timeCombo = new JComboBox();
    timeCombo.setEditable(true);
    // 96 entries, every quarter hour from 00:00 to 23:45.
    timeCombo.addItem("00:00"); timeCombo.addItem("00:15");
    timeCombo.addItem("00:30"); timeCombo.addItem("00:45");
    timeCombo.addItem("01:00"); timeCombo.addItem("01:15");
    timeCombo.addItem("01:30"); timeCombo.addItem("01:45");
    timeCombo.addItem("02:00"); timeCombo.addItem("02:15");
    timeCombo.addItem("02:30"); timeCombo.addItem("02:45");
    timeCombo.addItem("03:00"); timeCombo.addItem("03:15");
    timeCombo.addItem("03:30"); timeCombo.addItem("03:45");
    timeCombo.addItem("04:00"); timeCombo.addItem("04:15");
    timeCombo.addItem("04:30"); timeCombo.addItem("04:45");
    timeCombo.addItem("05:00"); timeCombo.addItem("05:15");
    timeCombo.addItem("05:30"); timeCombo.addItem("05:45");
    timeCombo.addItem("06:00"); timeCombo.addItem("06:15");
    timeCombo.addItem("06:30"); timeCombo.addItem("06:45");
    timeCombo.addItem("07:00"); timeCombo.addItem("07:15");
    timeCombo.addItem("07:30"); timeCombo.addItem("07:45");
    timeCombo.addItem("08:00"); timeCombo.addItem("08:15");
    timeCombo.addItem("08:30"); timeCombo.addItem("08:45");
    timeCombo.addItem("09:00"); timeCombo.addItem("09:15");
    timeCombo.addItem("09:30"); timeCombo.addItem("09:45");
    timeCombo.addItem("10:00"); timeCombo.addItem("10:15");
    timeCombo.addItem("10:30"); timeCombo.addItem("10:45");
    timeCombo.addItem("11:00"); timeCombo.addItem("11:15");
    timeCombo.addItem("11:30"); timeCombo.addItem("11:45");
    timeCombo.addItem("12:00"); timeCombo.addItem("12:15");
    timeCombo.addItem("12:30"); timeCombo.addItem("12:45");
    timeCombo.addItem("13:00"); timeCombo.addItem("13:15");
    timeCombo.addItem("13:30"); timeCombo.addItem("13:45");
    timeCombo.addItem("14:00"); timeCombo.addItem("14:15");
    timeCombo.addItem("14:30"); timeCombo.addItem("14:45");
    timeCombo.addItem("15:00"); timeCombo.addItem("15:15");
    timeCombo.addItem("15:30"); timeCombo.addItem("15:45");
    timeCombo.addItem("16:00"); timeCombo.addItem("16:15");
    timeCombo.addItem("16:30"); timeCombo.addItem("16:45");
    timeCombo.addItem("17:00"); timeCombo.addItem("17:15");
    timeCombo.addItem("17:30"); timeCombo.addItem("17:45");
    timeCombo.addItem("18:00"); timeCombo.addItem("18:15");
    timeCombo.addItem("18:30"); timeCombo.addItem("18:45");
    timeCombo.addItem("19:00"); timeCombo.addItem("19:15");
    timeCombo.addItem("19:30"); timeCombo.addItem("19:45");
    timeCombo.addItem("20:00"); timeCombo.addItem("20:15");
    timeCombo.addItem("20:30"); timeCombo.addItem("20:45");
    timeCombo.addItem("21:00"); timeCombo.addItem("21:15");
    timeCombo.addItem("21:30"); timeCombo.addItem("21:45");
    timeCombo.addItem("22:00"); timeCombo.addItem("22:15");
    timeCombo.addItem("22:30"); timeCombo.addItem("22:45");
    timeCombo.addItem("23:00"); timeCombo.addItem("23:15");
    timeCombo.addItem("23:30"); timeCombo.addItem("23:45");
    timeCombo.setSelectedItem("00:00");
    
    // periodic entry: select days to run
    Container group1 = new JPanel(new GridLayout(2,4,3,3));
    // every day button
    checkBox[7] = new JCheckBox(rb.getString("Every"),true);
    checkBox[7].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// setSelected fires no ActionEvent, so these calls do not trigger the day boxes' listeners,
	// which would untick this box.
	if(checkBox[7].isSelected()) {
	  for(int j=0; j<7; j++) { checkBox[j].setSelected(true); }
	} else {
	  for(int j=0; j<7; j++) { checkBox[j].setSelected(false); }
	}
      }
    });

    // individual day selector buttons
    checkBox[4] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Thursday"))).append("(4)").toString(),true);
    checkBox[4].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    checkBox[1] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Monday"))).append("(1)").toString(),true);
    checkBox[1].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    checkBox[5] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Friday"))).append("(5)").toString(),true);
    checkBox[5].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    checkBox[2] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Tuesday"))).append("(2)").toString(),true);
    checkBox[2].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    checkBox[6] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Saturday"))).append("(6)").toString(),true);
    checkBox[6].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    checkBox[3] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Wednesday"))).append("(3)").toString(),true);
    checkBox[3].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });
    // Sunday is stored at index 0 but labelled 7, matching the legend in buildList.
    checkBox[0] = new JCheckBox(new StringBuffer(String.valueOf(rb.getString("Sunday"))).append("(7)").toString(),true);
    checkBox[0].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	checkBox[7].setSelected(false);
      }
    });

    // put checkboxes in the group
    group1.add(checkBox[7]);
    group1.add(checkBox[1]);
    group1.add(checkBox[2]);
    group1.add(checkBox[3]);
    group1.add(checkBox[4]);
    group1.add(checkBox[5]);
    group1.add(checkBox[6]);
    group1.add(checkBox[0]);
    
    // onetime entry: select a date M/D/YYYY 
    Container onetimePanel = new JPanel(true);
    dateField = new JTextField(todaysDate);
    dateField.setColumns(10);
    onetimePanel.add(dateField);
    // Tab 0 is periodic and tab 1 is one-time; goApply, goModify and goClear all rely on these
    // indices.
    periodPane.addTab(rb.getString("Periodic"),group1);
    periodPane.addTab(rb.getString("Once"),onetimePanel);

    // description of custom or prepackaged test selection
    JLabel configLabel = new JLabel(rb.getString("Config"));

    // radio buttons for full or quick custom tests 
    Container buttonPanel = new JPanel(new BorderLayout());
    optionsGroup = new ButtonGroup();
    fullButton = new JRadioButton(rb.getString("Fulltest"), true);
    optionsGroup.add(fullButton);
    // Mnemonic values double as option codes: goApply reads getSelection().getMnemonic(), taking 0
    // for a full run and 1 for a quick run.
    fullButton.setMnemonic(0);
    buttonPanel.add(fullButton, BorderLayout.WEST);
    quickButton = new JRadioButton(rb.getString("Quick"), false);
    optionsGroup.add(quickButton);
    quickButton.setMnemonic(1);
    buttonPanel.add(quickButton, BorderLayout.CENTER);
    buttonPanel.add(new JLabel(rb.getString("Usersel")), BorderLayout.SOUTH);

    // panel with a selection of prepackaged tests
    prepackPanel = new JPanel(new GridLayout(2, 3));
    prepackGroup = new ButtonGroup();
    connectButton = new JRadioButton(rb.getString("Conncheck"), true);
    prepackGroup.add(connectButton);
    connectButton.setMnemonic(0);
    prepackPanel.add(connectButton);
    funcButton = new JRadioButton(rb.getString("Funccheck"), false);
    prepackGroup.add(funcButton);
    funcButton.setMnemonic(1);
    prepackPanel.add(funcButton);
    procButton = new JRadioButton(rb.getString("Proccheck"), false);
    prepackGroup.add(procButton);
    procButton.setMnemonic(2);
    prepackPanel.add(procButton);
    scsiButton = new JRadioButton(rb.getString("Diskcheck"), false);
    prepackGroup.add(scsiButton);
    scsiButton.setMnemonic(3);
    prepackPanel.add(scsiButton);
    oddButton = new JRadioButton(rb.getString("Odddisk"), false);
    prepackGroup.add(oddButton);
    oddButton.setMnemonic(4);
    prepackPanel.add(oddButton);
    evenButton = new JRadioButton(rb.getString("Evendisk"), false);
    prepackGroup.add(evenButton);
    evenButton.setMnemonic(5);
    prepackPanel.add(evenButton);

    // store both custom and prepackaged in a tabbedpane
    optionPane = new JTabbedPane();
    optionPane.addTab(rb.getString("Custom"),buttonPanel);
    optionPane.addTab(rb.getString("Prepack"),prepackPanel);

    // place components in schedule wizard panel
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(2,2,2,2);
    gridbag.setConstraints(saveLabel, c);
    schedulePanel.add(saveLabel);
    c.gridx = 1;
    c.gridwidth = 2;
    gridbag.setConstraints(saveField, c);
    schedulePanel.add(saveField);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    gridbag.setConstraints(timeLabel, c);
    schedulePanel.add(timeLabel);
    c.gridx = 1;
    gridbag.setConstraints(timeCombo, c);
    schedulePanel.add(timeCombo);
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(periodLabel, c);
    schedulePanel.add(periodLabel);
    c.gridy = 3;
    c.gridwidth = 3;
    gridbag.setConstraints(periodPane, c);
    schedulePanel.add(periodPane);
    c.gridy = 4;
    c.gridwidth = 1;
    gridbag.setConstraints(configLabel, c);
    schedulePanel.add(configLabel);
    c.gridy = 5;
    c.gridwidth = 3;
    gridbag.setConstraints(optionPane, c);
    schedulePanel.add(optionPane);
  }
  
  // creates the OK / Apply / Cancel button panel of the schedule wizard
  private void buildsButton() {
    // Editor button row: OK, Apply and Cancel in columns 0 to 2.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    sbuttonPanel = new JPanel(gridbag);

    JButton cancelButton = new JButton(rb.getString("Cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goCancel();
      }
    });
    JButton okButton = new JButton(rb.getString("OK"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goOK();
      }
    });
    JButton applyButton = new JButton(rb.getString("Apply"));
    applyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	goApply();
      }
    });
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(5,5,5,5);
    gridbag.setConstraints(okButton, c);
    sbuttonPanel.add(okButton);
    c.gridx = 1;
    gridbag.setConstraints(applyButton, c);
    sbuttonPanel.add(applyButton);
    c.gridx = 2;
    gridbag.setConstraints(cancelButton, c);
    sbuttonPanel.add(cancelButton);
  }

  // check validity of date string
  private boolean checkDate(String dateText) {
    // Needs exactly month/day/year around two slashes; each part goes through getInteger, which
    // gives -1 when parsing fails, so non-numbers fail the range checks. "1/2/3/2024" fails
    // because the year text "3/2024" does not parse.
    if(dateText == null) { return false; }
    int index1 = dateText.indexOf("/");
    int index2 = dateText.indexOf("/",index1+1);
    if(index1 < 0 || index2 < 0) { return false; } 
    String month = dateText.substring(0,index1);
    String date = dateText.substring(index1+1,index2);
    String year = dateText.substring(index2+1);
    int monthNum = getInteger(month);
    if(monthNum < 1 || monthNum > 12) { return false; }
    int dayNum = getInteger(date);
    if(dayNum < 1 || dayNum > 31) { return false; }
    int yearNum = getInteger(year);
    // Years before 2000 are rejected, so a two-digit year such as "24" fails.
    if(yearNum < 2000) { return false; }
    if(monthNum == 2) {
      // simplest leap year rule 
      int remainder = yearNum % 4;
      if(remainder == 0) { 
	if(dayNum > 29) { return false; } 
      } else {
	if(dayNum > 28) { return false; } 
      }
    } else if(monthNum == 4 || monthNum == 6 || 
	       monthNum == 9 || monthNum == 11) 
    { if(dayNum > 30) { return false; } }
    return true;
  }

  // check for any illegal characters in schedule name
  // legal characters are those allowed in Java identifiers
  private boolean checkLegal(String name) {
    // Returns true when the name is rejected: empty, over 20 characters, or holding any character
    // that is not a Java identifier part. "sched_1" passes; "my-sched" and "a.b" are rejected.
    if(name.equals("")) { return true; }
    if(name.length() > 20) { return true; }		// limited length
    for(int i=0; i<name.length(); i++) {
      if(!Character.isJavaIdentifierPart(name.charAt(i))) { return true; }
    }
    return false;
  }

  // check if chosen name for schedule already exists
  private boolean checkName(String name) {
    // Exact, case-sensitive comparison against the name of each Schedule in schedules.
    for(int i=0; i<schedules.size(); i++) {
      Schedule schedule = (Schedule)schedules.elementAt(i);
      if(schedule.getName().equals(name)) { return true; }
    }
    return false;
  }

  // check if valid time string
  private boolean checkTime(String time) {
    // Needs "hours:minutes" with hours 0 to 23 and minutes 0 to 59; "7:5" passes, while "24:00"
    // and "12" fail.
    int index = time.indexOf(":");
    if(index < 0) { return false; }
    String hours = time.substring(0,index);
    String minutes = time.substring(index+1);
    int num = getInteger(hours);
    if(num < 0 || num > 23) { return false; }
    num = getInteger(minutes);
    if(num < 0 || num > 59) { return false; }
    return true;
  }
  
  // format and return contents of individual help panel
  private JTextPane formatHelpPanel(JTextPane panel, String[] text,
 				     String[] styles) {
    // The styles must be added before getStyle can find them by name.
    initStylesForTextPane(panel);
    Document doc = panel.getDocument();
    try {
      for (int i=0; i<text.length; i++) {
 	// Each string is appended at the current end of the document, so the pieces appear in array
 	// order.
 	doc.insertString(doc.getLength(), text[i],
 			 panel.getStyle(styles[i]));
      } 
    } catch (BadLocationException ble) {
      // If an insert fails, the text inserted so far stays in the pane.
      System.err.println("Couldn't insert initial text.");
    } 
    return panel;
  }

  // returns an int value given the string with that number
  private int getInteger(String time) {
    // -1 is returned whenever parsing fails, including for empty text; every caller range-checks
    // the result, so -1 counts as invalid.
    Integer num = new Integer(-1);
    String xx = time.trim();
    try {
      num = new Integer(xx);
    } catch(Exception ex) {
      System.out.println(new StringBuffer("Can't convert:").append(ex).toString());
    }
    return num.intValue();
  }
  
  // returns string of spaces of required length
  private String getSpaces(String time, int length) {
    // Returns length minus time.length() spaces; when the text is already at least that long, the
    // result is empty.
    String str = new String("");
    int remain = length - time.length();
    for(int i=0; i<remain; i++) {
      str = new StringBuffer(str).append(" ").toString();
    }
    return str;
  }
  
  // attempt to save schedule wizard input when OK or apply pressed
  private boolean goApply() {
    // parse the time and check it is a potential time
    currentTime = (String)timeCombo.getSelectedItem();
    if( ! checkTime(currentTime) ) {
      wizard.changeHelp(helpPanel5);
      return false;
    }
    // get the name and check if it is valid
    String schedName = saveField.getText().trim();
    // A name already in use is accepted only while modifying, and only when it equals the name of
    // the schedule being edited.
    if(checkName(schedName)) { 
      if(!modifying || !schedName.equals(currentSched.getName())) {
	wizard.changeHelp(helpPanel8);
	return false;
      }
    }
    // checkLegal returns true for a rejected name.
    if(checkLegal(schedName)) { 
      wizard.changeHelp(helpPanel8);
      return false;
    }
    // get the dates of the scheduled event and check if they are valid
    if(periodPane.getSelectedIndex() == 0) { 
      // Builds the ticked day indices, each followed by a comma: Monday and Wednesday give "1,3,",
      // Sunday alone gives "0,". The every-day box gives "all".
      if(!checkBox[7].isSelected()) {
	currentDate = new String("");
	for(int i=0; i<7; i++) {
	  if(checkBox[i].isSelected()) {
	    currentDate = new StringBuffer(currentDate).append(i).append(",").toString();
	  }
	}
      } else {
	currentDate = new String("all");
      }
      if (currentDate.equals("")) { 
	wizard.changeHelp(helpPanel7);
	return false;
      }
    } else {
      // check that the date is a meaningful
      currentDate = dateField.getText();
      if( ! checkDate(currentDate) ) { 
	wizard.changeHelp(helpPanel6);
	return false; 
      }
    }
    String optString;
    // check if there is any test to run
    if(optionPane.getSelectedIndex() == 0) {
      // get a Vector of the test names checked in the tree
      if(navigator == null) { return false; }
      Vector v = navigator.getTestList();      
      if(v == null || v.size() < 1) { 
	wizard.changeHelp(helpPanel9);
        return false;
      }
      // quick or full run
      if(optionsGroup.getSelection().getMnemonic() == 0) {
	optString = new StringBuffer(schedName).append(".ptopt")
	  .toString(); 
      } else {
	optString = new StringBuffer(schedName).append(".ptopt.q")
          .toString();
      }
    } else {
	// its prepackaged scripts
	// get the name and check the associated button selected
	int buttonOption = prepackGroup.getSelection().getMnemonic();
	optString = new StringBuffer(schedName).append(".pt.")
	  .toString();
	switch (buttonOption) {
	  case 0:
	    optString = new StringBuffer(optString).append
	         ("connect_check").toString();
	    break;
	  case 1:
	    optString = new StringBuffer(optString).append
	         ("func_check").toString();
	    break;
	  case 2:
	    optString = new StringBuffer(optString).append
	         ("proc_test").toString();
	    break;
	  case 3:
	    optString = new StringBuffer(optString).append
	         ("scsi_disk_check").toString();
	    break;
	  case 4:
	    optString = new StringBuffer(optString).append
	         ("odd_disk_test").toString();
	    break;
	  case 5:
	    optString = new StringBuffer(optString).append
	         ("even_disk_test").toString();
	    break;
	}
    }
    // The new entry is added and listeners get event id 1 before the request is sent to comm.
    Schedule schedule = new Schedule(optString,currentTime,currentDate);
    schedules.addElement(schedule);
    notifyScheduleEvent(1,null);
    // With no current schedule, a create is sent. If the name matches the current one, the old
    // entry is removed and an edit is sent. A different name sends a create and leaves the earlier
    // entry in the list.
    if(currentSched == null) {
      comm.setSchedule(hostName,schedule,"create");
    } else {
      if(schedule.getName().equals(currentSched.getName())) {
	schedules.removeElement(currentSched);
	comm.setSchedule(hostName,schedule,"edit");
      } else {
	comm.setSchedule(hostName,schedule,"create");
      }
    }
    // Later Apply presses in the same editor session compare their name against this schedule.
    currentSched = schedule;
    return true;
  }
  
  // when cancel button pressed, clear input and restore list view
  private void goCancel() {
    // Also the last step of goOK and goDelete: it rebuilds the table, returns to the list view,
    // locks the tree and leaves modify mode.
    buildList();
    wizard.changeContent(listPanel);
    wizard.changeButton(buttonPanel);
    wizard.changeHelp(helpPanel1);
    navigator.lockTree();
    currentSched = null;
    modifying = false;
  }

  // restore schedule wizard defaults
  private void goClear() {
    // The default name is worked out again against the current schedules. The prepackaged
    // selection is not reset.
    saveField.setText(schedName());
    timeCombo.setSelectedItem("00:00");
    // All eight boxes, the every-day box included, go back to ticked.
    for(int j=0; j<8; j++) { checkBox[j].setSelected(true); }
    dateField.setText(todaysDate);
    periodPane.setSelectedIndex(0);
    fullButton.setSelected(true);
    optionPane.setSelectedIndex(0);
  }
      
  // when close button pressed, notify scheduler that event occurred
  private void goClose() {
    // Event id 0 with no command.
    notifyScheduleEvent(0,null);
  }

  // DELETE
  private void goDelete() {
    // The row must be below schedules.size(), because the table is padded with empty rows.
    int selectedRow = editTable.getSelectedRow();
    if(selectedRow < 0) { wizard.changeHelp(helpPanel2); return; }
    if(selectedRow >= schedules.size()) {
      wizard.changeHelp(helpPanel2);
      return;
    }
    currentSched = (Schedule)schedules.elementAt(selectedRow);
    // The delete request is sent before the local entry is removed; goCancel then rebuilds the
    // table.
    comm.setSchedule(hostName,currentSched,"delete");
    schedules.removeElementAt(selectedRow);
    goCancel();
  }

  // MODIFY
  private void goModify() {
    int selectedRow = editTable.getSelectedRow();
    if(selectedRow < 0) { wizard.changeHelp(helpPanel3); return; }
    if(selectedRow >= schedules.size()) {
      wizard.changeHelp(helpPanel3);
      return;
    }
    // Set before goNew so that goClear does not wipe the values loaded below.
    modifying = true;
    currentSched = (Schedule)schedules.elementAt(selectedRow);
    saveField.setText(currentSched.getName());
    String value = currentSched.getStart();
    String per = currentSched.getPeriodic();
    // Because the combo is editable, a start time that is not a listed quarter hour is still
    // shown.
    timeCombo.setSelectedItem(value);
    // A periodic value of "YES" marks a weekly schedule; any other value is treated as a one-time
    // date.
    if(per.equals("YES")) {
      value = currentSched.getRun();
      if(value.equals("Every Day")) {
	for(int j=0; j<8; j++) { checkBox[j].setSelected(true); }
      } else {
	for(int j=0; j<8; j++) { checkBox[j].setSelected(false); }
	// Stored days run 1 to 7 with 7 for Sunday, and j%7 maps 7 to box 0. Commas on both sides
	// prevent partial matches: "1,5" becomes ",1,5,", which ticks boxes 1 and 5.
	for(int j=1; j<8; j++) { if((","+value+",").indexOf(","+j+",") >= 0) { checkBox[j%7].setSelected(true); } } // getRun: 1=Monday ... 7=Sunday
      }
      periodPane.setSelectedIndex(0);
    } else {
      value = currentSched.getRun();
      // For a one-time schedule, the run value is the date that fills the date field.
      dateField.setText(value);
      periodPane.setSelectedIndex(1);
    }
    if(currentSched.isQuick()) {
      quickButton.setSelected(true);
      optionPane.setSelectedIndex(0);
    } else if(currentSched.isScript()) {
      value = currentSched.getFileName();
      // Skips ".pt" and the dot after it: in "schedule3.pt.func_check", ".pt" starts at 9, so the
      // text from index 13 on is "func_check". An unknown script leaves the earlier selection.
      int index = value.indexOf(".pt") + 4;
      value = value.substring(index).trim();
      if(value.equals("connect_check")) { connectButton.setSelected(true); }
      else if(value.equals("func_check")) { funcButton.setSelected(true); }
      else if(value.equals("proc_test")) { procButton.setSelected(true); }
      else if(value.equals("scsi_disk_check")) { scsiButton.setSelected(true); }
      else if(value.equals("odd_disk_test")) { oddButton.setSelected(true); }
      else if(value.equals("even_disk_test")) { evenButton.setSelected(true); }
      optionPane.setSelectedIndex(1);
    } else {
      fullButton.setSelected(true);
      optionPane.setSelectedIndex(0);
    }
    // With modifying true, goNew only switches the view and keeps the loaded values.
    goNew();
  }
  
  // set up the new schedule wizard and display it
  private void goNew() {
    // Shows the editor and unlocks the navigation tree so tests can be ticked for a custom run.
    if(!modifying) { goClear(); }
    wizard.changeContent(schedulePanel);
    wizard.changeButton(sbuttonPanel);
    wizard.changeHelp(helpPanel4);
    navigator.unlockTree();
  }

  // if apply successful, return to schedule panel
  private void goOK() {
    // Leaves the editor only when every check in goApply passes; on failure the view and its help
    // message stay.
    if(goApply()) {
      goCancel();
    }
  }
  
  // initialize some simple styles to be used in text pane(s)
  protected void initStylesForTextPane(JTextPane textPane) {
    // Every style is a child of "regular", so all of them inherit its font.
    Style regular = textPane.addStyle("regular",
    				    StyleContext.getDefaultStyleContext()
				    .getStyle("default"));
    // This changes the shared "default" style of the default StyleContext, not a style owned by
    // this pane, so other users of that style see the font family change too.
    StyleConstants.setFontFamily
    (StyleContext.getDefaultStyleContext().getStyle("default"),
     "SansSerif");
    Style s = textPane.addStyle("warning",regular);
    StyleConstants.setForeground(s, Color.red.darker());
    s = textPane.addStyle("bold",regular);
    StyleConstants.setBold(s, true);
    // darker() is applied twice, giving a deeper blue than the single darker() used for the red
    // styles.
    StyleConstants.setForeground(s, Color.blue.darker().darker());
    s = textPane.addStyle("warnbold",regular);
    StyleConstants.setBold(s, true);
    StyleConstants.setForeground(s, Color.red.darker());
  }
  
  // Schedule Wizard test main program
  public static void main(String[] args) {
    // Needs at least one command-line argument.
    System.out.println(new StringBuffer("host:").append(args[0]).toString());
    
    Vector list = new Vector(4);
    // Builds sample Schedule objects from crontab-style lines: minute, hour, day, month, weekday,
    // then the command.
    Schedule tempS = new Schedule
    ("15 1 21 7 * /opt/SUNWsymon/addons/AdvancedMonitoring/bin/ptexec -o schedule1.ptopt 1998");
    list.addElement(tempS);
    tempS = new Schedule
    ("12 2 * * 5,6 /opt/SUNWsymon/addons/AdvancedMonitoring/bin/ptexec -o schedule0.ptopt");
    list.addElement(tempS);
    tempS = new Schedule
    ("45 22 * * * /opt/SUNWsymon/addons/AdvancedMonitoring/bin/ptexec -o schedule2.ptopt");
    list.addElement(tempS);
    tempS = new Schedule
    ("0 2 * * 0 /opt/SUNWsymon/addons/AdvancedMonitoring/bin/ptexec -o schedule3.pt.func_check");
    list.addElement(tempS);
    Object mt = null;

    JFrame frame = new JFrame("Periodic Test Scheduler");
    frame.setSize(520, 560);
    frame.validate();
    frame.show();
    // Closing the window ends the process.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
  }
  
  // fire a ScheduleEvent
  protected void notifyScheduleEvent(int id, String command) {
    // Listeners run one after another on the calling thread, which for button presses is the event
    // thread.
    ScheduleEvent sched = new ScheduleEvent(this, id, command);
    Vector targets = null;
    synchronized(this) {
      // The snapshot lets listeners add or remove listeners during dispatch without disturbing
      // this loop.
      targets = (Vector)listeners.clone();
    }
    for (int i = 0; i < targets.size(); i++) {
      ((ScheduleListener)targets.elementAt(i)).scheduleAction(sched);
    }
  }
  
  public void oneButton() {
  }
  
  // panel object factory
  public void pop() {
    // PanelWiz reads listPanel in its constructor, so setSchedules must already have run.
    wizard = new PanelWiz(this);
    Dimension slize = new Dimension(398, 410);
    wizard.validate();
  }
  
  // stop listening for ScheduleEvents
  public void removeScheduleListener(ScheduleListener l) {
    // Removes only the first matching registration.
    listeners.removeElement(l);
  }
  
  // generate default name of schedule
  private String schedName() {
    // Returns the first free name counting up from schedule0; if schedule0 and schedule1 exist,
    // the result is schedule2.
    int i = 0;
    String name = new String("schedule0");
    while(checkName(name)) {
      i++;
      name = new StringBuffer("schedule").append(i).toString();
    }
    return name;
  }
  
  // set the associated navigation tree 
  public void setNavigator(NavTree tree) { navigator = tree; }
  
  // used to set the list of schedules showed in the table
  public void setSchedules(Vector list) {
    // A null list keeps the earlier vector but still rebuilds both panels.
    if( list != null ) { schedules = list; }
    else { System.out.println("no schedules"); }
    // fill the content and help areas
    buildList();
    // Each call creates new editor widgets and stores them in the fields, replacing the earlier
    // ones.
    buildSchedule();
  }

  // build the schedule wizard and makes it visible
  static class PanelWiz extends JPanel {
    private final SchedWiz owner;
    private JScrollPane scrollContent;
    private JScrollPane scrollHelp;
    private JPanel contentPanel;
    private JPanel middlePanel;
    private JTextPane helpPanel;
    private GridBagLayout gridbag;

    // sets layout, adds schedule list, and displays them all
    public PanelWiz(SchedWiz own) {
      gridbag = null;
      owner = own;
      scrollContent = null;
      scrollHelp = null;
      contentPanel = null;
      middlePanel = null;
      helpPanel = null;
      setLayout(new BorderLayout());
      // Reads the owner's private fields directly, which the nested class is allowed to do.
      setBorder(BorderFactory.createTitledBorder(own.rb.getString("Schedtest")));
      GridBagConstraints c = new GridBagConstraints();
      changeHelp(own.helpPanel1);
      changeButton(own.buttonPanel);
      // scrollContent must exist before changeContent, which adds to its viewport.
      scrollContent = new JScrollPane();
      add(scrollContent,BorderLayout.NORTH);
      changeContent(own.listPanel);
    }
    
    // replace the button panel shown on the right
    public void changeButton(JPanel nextPanel) {
      // Removes the earlier button panel first so only one panel occupies EAST.
      if (middlePanel != null) {
        remove(middlePanel);
      }
      middlePanel = nextPanel;
      add(middlePanel, BorderLayout.EAST);
      repaint();
      validate();
    }

    // replace the panel shown in the content area
    public void changeContent(JPanel script) {
      GridBagConstraints c = new GridBagConstraints();
      // Removes the earlier panel from the viewport before adding the new one.
      if (contentPanel != null) {
        scrollContent.getViewport().remove(contentPanel);
      }
      contentPanel = script;
      scrollContent.getViewport().add(contentPanel);
      repaint();
      validate();
    }
    
    // replace the help message shown at the bottom 
    public void changeHelp(JTextPane next) {
      GridBagConstraints c = new GridBagConstraints();
      if (helpPanel != null) {
        scrollHelp.getViewport().remove(helpPanel);
      }
      // A new scroll pane is made on every call, and the old one is removed from this panel.
      if(scrollHelp != null) { remove(scrollHelp); }
      helpPanel = next;
      scrollHelp = new JScrollPane(helpPanel);
      scrollHelp.setVerticalScrollBarPolicy
                 (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      // Fixed preferred size with an always-visible vertical bar, so the help area stays the same
      // height for messages of any length.
      scrollHelp.setPreferredSize(new Dimension(390,125));
      add(scrollHelp, BorderLayout.SOUTH);
      scrollHelp.getViewport().add(helpPanel);
      repaint();
      validate();
    }
  }
}
