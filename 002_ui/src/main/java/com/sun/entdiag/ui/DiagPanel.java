package com.sun.entdiag.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Builds the diagnostic view: a location title, a two-column property table and a progress panel
 * that is shown on request. Test status arrives through the update methods and goes out again to
 * the registered TestingListeners.
 */
public class DiagPanel  {
  // main Panel 
  public JPanel panel;

  // Test Title Panel
  private JPanel titlePanel;

  // Test Info panel
  private JPanel  infoPanel;

  // Test Progress Panel
  private JPanel progressPanel;

  private JPanel progressLabel;

  // host being diagnosed.
  private String diagHost;

  // Diag Enabled Devices. 
  private Vector diagTests = new Vector();
  Font boldFont = new Font("Dialog", Font.BOLD, 12);
  Font plainFont = new Font("Dialog", Font.PLAIN, 12);

  // progress bar
  private JProgressBar progressBar;
  private GridBagLayout panelBag = new GridBagLayout();
  private GridBagLayout infoBag = new GridBagLayout();
  private GridBagLayout progressBag = new GridBagLayout();

  // registered TestingListeners.
  private Vector listeners = new Vector();
  private JLabel statusLabel = null;

  // init. status and % completion. 
  private JLabel statusLine = null;

  // contain the test results.
  private Object[][] testData  = new Object[100][2];  

  // flag to help determine if something has run.
  private boolean firstInfo = true;

  // need to know the pass and complete states of the 
  // previous test.
  private boolean lastPassed = true;
  private String lastDevice;

  // hold previous and current device while updating test status.
  private String previousTest = new String(" ");
  private JLabel msgLabel = null;
  private JLabel location = null;
  JLabel progressLine1;
  JLabel progressLine2;
  JLabel progressLine3;

  // make a table model for test results;
  MyTableModel myModel = null;

  // make a scroll pane for table and add to panel
  private  JPanel tablePanel;

  // vector which informs selection panel if all hosts have 
  // diag enabled.
  public Vector hasDiag = new Vector();

  // set if platform other than host is tested.
  private boolean testingHost = false;

  // display test results;
  private JTable table = null;

  // translator for localized messages
  private MsgTranslator rb = null;

  // turn on debug message.
  private boolean debug = false;

  /* progress increment per device during connectivity tests.
   */
  static int connProgress = 0;

  /* constructor for creating visual test components. 
   */
  //________________________________________
  public DiagPanel(MsgTranslator r) {

    GridBagConstraints c0 = new GridBagConstraints();

    // initialize main panel
    panel = new JPanel(true);

    // translator for localized messages.
    rb = r;

    // create a direction panel.
    titlePanel = new JPanel(true);
    titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    createTitle();

    // create test results table
    myModel = new MyTableModel(this);
    table = new JTable(myModel);
    table.setPreferredScrollableViewportSize(new Dimension(
                                398, 150));
    table.setShowGrid(false);
    table.setIntercellSpacing(new Dimension(2,2));
    // getColumn looks columns up by header value, so the two translated names must differ for each
    // column to get its own renderer.
    TableColumn aColumn = table.getColumn(myModel.getColumnName(0));
    TableColumn bColumn = table.getColumn(myModel.getColumnName(1));
    aColumn.setCellRenderer(new ColumnRenderer(this,SwingConstants.RIGHT));
    aColumn.setResizable(true);
    ColumnRenderer bRenderer = new ColumnRenderer(this,SwingConstants.LEFT);
    bRenderer.setFont (
        new Font(bRenderer.getFont().getName(),
              Font.BOLD, 12));
    bColumn.setCellRenderer(bRenderer);
    bColumn.setResizable(true);

    //Create the scroll pane and add the table to it.
    JScrollPane scrollPane = new JScrollPane(table);

    tablePanel = new JPanel(new BorderLayout()); 
    tablePanel.add(scrollPane,BorderLayout.CENTER);
    tablePanel.setBackground(Color.white);

    // create the test progress panel
    progressPanel = new JPanel(true);
    progressPanel.setLayout(new BorderLayout(10, 10));
    progressLabel = new JPanel(true);
    progressLabel.setLayout(new BorderLayout(10, 10));
    progressPanel.setBorder(
        new TitledBorder(rb.getString("Progress")));

    createProgress();

    // load pieces into main panel.
    panel.setLayout(new BorderLayout());
    panel.add("North",titlePanel);
    panel.add(tablePanel);

    panel.validate();
    panel.repaint();

  }

  /* To register a TestingEvent Listener
   */
  //_____________________________________________
  public void addTestingListener(TestingListener l) {
    listeners.addElement(l);
  }

  /**********************************************************************
   * Auxiliary functions used for building the three types of
   * user information panels.
   *********************************************************************/

  //_______________________________________
  private void createProgress() {

    /* progress panel will hold 3 lines and a progress bar.
     * !!! NOTE: hard code string length into progress lines.
     * values needed to reserve space.
     */
    progressLine1 = new JLabel(
          rb.getString("Notesting")+"                                              ");

    // use a long string to reserve space for more text.
    progressLine2 = new JLabel("...                                                                            ");

    progressBar = new JProgressBar();
    progressBar.setMinimum(0);
    progressBar.setMaximum(100);

    // report results from last completed test.
    progressLine3 = new JLabel(rb.getString("Previous")+" "+rb.getString("Noresults")+"                         ");

    progressLine1.setForeground(Color.blue.darker().darker());
    progressLine2.setForeground(Color.blue.darker().darker());
    progressLine3.setForeground(Color.blue.darker().darker());
    progressBar.setForeground(Color.blue.darker().darker());
                    
    progressLabel.add(progressLine1, BorderLayout.NORTH);
    progressLabel.add(progressLine2, BorderLayout.CENTER);
    progressBar.setValue(0);
    progressPanel.add(progressLabel, BorderLayout.NORTH);
    progressPanel.add(progressBar, BorderLayout.CENTER);
    progressPanel.add(progressLine3, BorderLayout.SOUTH);

  }

  //__________________________________
  private void createTitle() {

    // location caption with padding around it.
    JLabel label = new JLabel(rb.getString("Location")) {
      // Fixed padding around the location caption, whatever border is set.
      public Insets getInsets() {
        return (new Insets(15, 10, 15, 15));
      }
    };
    titlePanel.add(BorderLayout.WEST, label);
    Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    titlePanel.setBorder(raisedbevel);
  }

  /* --------------------------------------------------------------------
   * To notify objects that want to be notified of Testing Events.
   *
   * type -- Event Type
   * testName -- name of test.
   * results -- results of the test.
   */
  //____________________________________________________________________
  protected void notifyTestingEvent(int type, String testName, int results,
      String hostname) {

    TestingEvent e = new TestingEvent(this, type, testName, results, hostname);
    Vector targets; 
    // Listeners are copied before the loop. One that registers or unregisters during dispatch does
    // not disturb this pass and only takes part from the next event on.
    synchronized(this) {
      targets = (Vector) listeners.clone();
    }
    // notify TestingListeners of new Results.
    for (int i = 0; i<targets.size(); i++)  {
      ((TestingListener) targets.elementAt(i)).testingAction(e);
    }
  }

  /* --------------------------------
   * To remove a TestingEvent Listener
   */
  //______________________________________________
  public void removeTestingListener(TestingListener l) {
    listeners.removeElement(l);
  }

  /* this method resets progress panel to a stopping state.
   */
  //________________________
  public void resetPanel(int state) {

    switch(state) {
       case 0:
        progressLine1.setText(rb.getString("Suspendtest"));
        progressLine1.repaint();
        break;
      case 1:
        progressLine1.setText(rb.getString("Notesting"));
        progressLine1.repaint();
        break;
    }
  }


  //_______________________
  public void selectHost() {
    // Listeners get a null test name and host for this event.
    notifyTestingEvent(6, null, 0, null);
  }

  /* this allows the calling panel to set the host under test.
   */
  //__________________________________
  public void setHost( String hostname) {

    GridBagConstraints c = new GridBagConstraints();
    // Only stores the host. Nothing on screen changes here.
    diagHost = hostname;
    testingHost = true;
  }

  /**********************************************************************
   * Auxiliary functions which modify the panel based on test results.
   *********************************************************************/

  // this method handles the host card test results.
  //_________________________________________________________________________
  public void setInfo(String product, Vector detail, int numLines) 
  {
    setTitle(product);
    int numItems = detail.size();
    String testState = new String("None");
    Color textColor = new Color(0);
    // numLines picks the summary text. 0 gives None, 1 gives Passed and 2 gives Failed. Any other
    // value keeps "None".
    switch (numLines) {
      case 0:
        testState = new String("None");
        textColor = Color.black;
        break;
      case 1:
        testState = new String("Passed");
        textColor = Color.green.darker();
        break;
      case 2:
        testState = new String("Failed");
        textColor = Color.red;
        break;
    }
    int maxNameLength = 1;
    Vector tmpRow = new Vector();

    /*********************************************************************
     * load in the test detail into an array.  
     *********************************************************************/
    for (int k = 0; k < numItems; k++) {
      String line = (String) detail.elementAt(k);
      // The split happens at the first colon, and the colon stays with the name. "Speed: 10" gives
      // "Speed:" and " 10". A leading colon (index 0) counts as no pair, so the whole line goes
      // into the value column.
      int index = (line.indexOf(":")); 
      Vector tmpLine= new Vector();

      /* load line into propName, propVal array. */
      for (int ii = 0; ii < 2; ii++) {
        if (index > 0) {
          // found device name and data.
          String _name = line.substring(0, index+1);
          String _value = line.substring(index+1, line.length());

          // set up each row of the table Vector.  
          tmpLine.addElement(_name);
          tmpLine.addElement(_value);
        } else {
          /* didn't find name pair --so possibly the wrapped
           * version of the data line.  enter array
           * even if it has only one pair.
           */

          tmpLine.addElement(" ");
          tmpLine.addElement(line);
        }
      }
      // put the row at the end of the table Vector
      tmpRow.addElement(tmpLine);
    }
    /* add another row to be filler between fru device results and test
     * result.
     */
    Vector testResultName = new Vector();
    testResultName.addElement(" ");
    testResultName.addElement(" ");
    tmpRow.addElement(testResultName);

    /* add another row to summarize test results.
     */
    Vector fillRow = new Vector();
    fillRow.addElement("Status: ");
    fillRow.addElement(testState);
    tmpRow.addElement(fillRow);

    // initialize table model with the updated data.
    myModel.setTableData(tmpRow,  numItems);

    // notify table of update 
    table.tableChanged(new TableModelEvent(table.getModel()));

  }

  /* this function updates the progress panel
   * with the necessary components.
   */
  //______________________________
  public void setProgress(boolean state) {

    GridBagConstraints gd = new GridBagConstraints();
    // Hiding only removes the panel. It keeps the line texts for a later show, which resets them.
    if ( !state) {
      panel.remove(progressPanel);
      return;
    } else {
      // The same 398 width as the table viewport, so both panels line up.
      Dimension dim = new Dimension(398, 120);
      progressPanel.setMinimumSize(dim);
      progressPanel.setPreferredSize(dim);
      panel.add("South", progressPanel);
    }

    // The trailing spaces hold the label width, as in createProgress, so the layout does not
    // shrink before longer text comes in.
    progressLine1.setText(rb.getString("Notesting")+"                                             ");
    progressLine1.repaint();
    progressLine2.setText("...                                                                            ");
    progressLine2.repaint();
    progressBar.setValue(0);
    // initialize progress line3.
    progressLine3.setText(rb.getString("Previous")+" "+rb.getString("Noresults")+"                         ");
    progressLine3.repaint();
    panel.validate();
    panel.repaint();
  }

  /* this prepares test and panel for results.
   */
  //_______________________________
  public void setTests(Vector devices) {

    lastPassed = true;
    previousTest = new String(" ");
    diagTests = devices;
    // Precondition: devices must not be empty, or lastElement throws. Each call starts a new run
    // with no previous device and no failure pending.
    lastDevice =  new String((String)diagTests.lastElement());
    if (debug) {
      System.out.println("tests "+diagTests.toString());
      System.out.println("last test "+lastDevice);
    }
  }

  /* this method inserts the test lable on the
   * information panel.
   */
  //_______________________
  private void setTitle(String  title ) {

    // Only one location label is kept, so a new title replaces the old one instead of adding to
    // it.
    if (location != null) {
      if (debug)
      System.out.println("remove old location");
      titlePanel.remove(location);
    }

    if (debug)
    System.out.println("new location"+title);

    location = new JLabel(title); 
    location.setForeground(Color.black);
    titlePanel.add(location);
    titlePanel.repaint();
  }

  /* this is called by TestingEvent Listeners when test status information
   * is reported from a specific test.
   */
  //________________________________________________________________
  public void updateConnect( String lastTest, String lastDev,
      String msg) {

    int currentIndex;
    String nextDev;

    if (lastTest == null) {

      // A null lastTest marks the start or end of the whole connection run. The two are told apart
      // only by these English prefixes, and msg must not be null here.
      if (msg.startsWith("Connection test starting")) {
        String header = rb.getString("ConnS");
        // Falls back to the untranslated message when the translator has no entry.
        if (header == null) {
          header = msg;
        }
        // Precondition: diagTests must hold at least one device, or elementAt(0) throws and the
        // division below fails. The bar step is 100 divided by the device count. With 3 devices
        // each step is 33, so the bar reaches 99, and the completion branch then sets it to 100.
        nextDev = (String) diagTests.elementAt(0);
        String cLine = new String(rb.getString("Checking")+" "+nextDev);

        // begin line 1 with checking message.
        progressLine1.setText(cLine);
        progressLine1.repaint();

        // progress step per device.
        connProgress = 100 / (diagTests.size());
        String pLine = new String(header+"..."); 

        // begin line 2 with the passed in message.
        progressLine2.setText(pLine);
        progressLine2.repaint();

        // initialize progress bar.
        progressBar.setValue(0);

      } else if (msg.startsWith("Connection test complete")) {

        String header = rb.getString("ConnE");
        if (header == null) {
          header = msg;
        }

        // allow 'passed/failed' message some time to show on screen.
        try {
          Thread.sleep(1000);
        } catch (Exception e) {
          System.err.println("sleep error:"+e);
        }

        // set the previous lasttest to said its passed and complete.
        notifyTestingEvent(16,
            previousTest, 0,  null);

        // begin line 2 with the passed in message.
        String pLine = new String(header+"..."); 
        progressLine2.setText(pLine);
        progressLine2.repaint();

        // fill progress bar.
        progressBar.setValue(100);

        progressLine1.setText(rb.getString("Notesting"));
        progressLine1.repaint();
        // set the panel to the completed state.
        notifyTestingEvent(1,
            null, 0,  null);

      }
      // Start and end messages never touch the per-device lines or the bar step below.
      return;
    }

    // find current device.
    currentIndex = diagTests.indexOf(lastTest);

    // get next device in test
    currentIndex++;
    // indexOf gives -1 for a name not in diagTests, which turns into index 0, the first device.
    // The last device's index runs off the end and shows "complete".
    if (currentIndex < diagTests.size()) { 
      nextDev = (String) diagTests.elementAt(currentIndex); 
    }  else {
      nextDev = "complete";
    }

    // previousTest holds " " until a device starts. A new device first closes the one before it,
    // then announces itself. The same message repeated for one device sends neither event again.
    if (!previousTest.equals(lastTest)) {
      if (!previousTest.equals(" ")) {
        // set the previous lasttest to said its passed and complete.
        notifyTestingEvent(16,
            previousTest, 0,  null);
      }
      notifyTestingEvent(5,
          lastTest, 0,  null);
      previousTest = lastTest;
    }

    /* Line1 prompts the next test to be run.
     */
    String cLine = new String("Checking "+nextDev);
    progressLine1.setText(cLine);
    progressLine1.repaint();

    // begin line 2 with check ... status. 
    String pLine = new String(msg+"..."); 
    progressLine2.setText(pLine);
    progressLine2.repaint();

    // advance progress bar by one device's share.
    progressBar.setValue(progressBar.getValue() + connProgress);

    // begin line 3 with report results from last completed test.
    String r3Line = new String(rb.getString("Previous")+" "+lastTest+" "+lastDev);
    progressLine3.setText(r3Line);
    progressLine3.repaint();
  }

  /* this is called by TestingEvent Listeners when failures
   * are reported during a test.
   */
  //__________________________________________
  public void updateFailure(String lastTest, String msg) {
    /* the diagnostic was unsuccessful.  set flag
     * that will be used to report when device has completed.
     */
    lastPassed = false;

    String pLine = new String(msg); 
    progressLine2.setText(pLine);
    progressLine2.repaint();

    // A failure is reported at once. updateResults sees lastPassed false, reports this device as
    // failed, and sets the flag back to true.
    updateResults(lastTest);

  }

  /* this is called by TestingEvent Listeners when 
   * test progress is reported back.
   */
  //__________________________________________
  public void updateProgress(int percentComplete,
      String lastTest, String msg, String edaMsg) {
    // Any missing argument drops the whole update, with no partial line changes.
    if (msg == null || edaMsg == null || lastTest == null)
      return;

    if (!previousTest.equals(lastTest)) {
      if (!previousTest.equals(" ")) {
        // set the previous lasttest to said its passed and complete.
        notifyTestingEvent(16,
            previousTest, 0,  null);
      }
      notifyTestingEvent(5,
          lastTest, 0,  null);
      previousTest = lastTest;
    }

    // set test status in line 1.
    String tline = new String(rb.getString("Testing")+" "+lastTest);
    progressLine1.setText(tline);
    progressLine1.repaint();

    // set status message (error or success) in line 2
    String mline = new String(msg+"...");
    progressLine2.setText(mline);
    progressLine2.repaint();

    // set progress bar to current percent complete.
    progressBar.setValue(percentComplete);

    int endIndex = 0;

    if (debug) {
      System.out.println("msgEDA="+edaMsg+"<<==");
    }

    // test completed so report results.
    try {
      // The device counts as done only when the message contains this exact English text. Any
      // other progress message leaves the results untouched.
      endIndex = edaMsg.indexOf("Stopped successfully");
    } catch (Exception e) {
      endIndex = -1;
    }

    if (endIndex > -1) {
      updateResults(lastTest);
      progressBar.setValue(100);
    }

  } 

  private void updateResults(String lastTest) {

    // set the previous lasttest to said its passed and complete.
    String r3Line = null;
    int deviceCompleted = 0;
    if (lastPassed) {
      r3Line = new String(rb.getString("Previous")
        +" "+lastTest+" "+rb.getString("Passed"));
      notifyTestingEvent(4,
              lastTest, 1,  null);
    } else {
      r3Line = new String(rb.getString("Previous")+" "+lastTest+" "+rb.getString("Failed"));
      notifyTestingEvent(4,
                lastTest, 2,  null);
      /* reset flag now spefically the last device failed
       * but all didn't.
       */
      lastPassed = true;
    } 

    progressLine3.setText(r3Line);
    progressLine3.repaint();

    // lastDevice comes from setTests. The run counts as finished only when the reported name
    // equals the last entry of the device list given there.
    if (lastTest.equals(lastDevice)) { 
      deviceCompleted = 1;
    }  
    /* the last device has finished, so the whole run is complete.
     */
    if (deviceCompleted == 1) {
      // set line 1 status of test.
      progressLine1.setText(rb.getString("Notesting"));
      progressLine1.repaint();
      // set the panel to the completed state.
      notifyTestingEvent(1,
            null, 0,  null);
    }  
  }

  /**
   * Read-only model. The column names are fixed at construction from the translator.
   */
  static class MyTableModel extends AbstractTableModel {

    private final DiagPanel diagPanel;
    final String[]  columnNames;
    Object tableData;  // table rows, either a Vector of row Vectors or a String[][].

    // generate a table model object
    //_________________________
    MyTableModel(DiagPanel panel) {

      diagPanel = panel;
      columnNames = new String[] { 
        diagPanel.rb.getString("Property"),
        diagPanel.rb.getString("Value"),
      };
    }

    // set column class
    //___________________________________________
    public Class getColumnClass(int c) {
      // The column class is taken from row 0. With no data loaded, getValueAt returns a plain
      // Object, so the class is Object.
      return getValueAt(0, c).getClass();
    }

    // get the number of columns in the table
    //___________________________
    public int getColumnCount() {
      return columnNames.length;
    }

    // get the name of a column
    //____________________________________________
    public String getColumnName(int col)  {
      return columnNames[col];
    }

    // get the number of rows in the table.
    //___________________________
    public int getRowCount() {
      int size = 0;

      // tableData may be a Vector of row Vectors or a String[][]. Anything else, including null,
      // gives zero rows.
      if (tableData instanceof Vector) {
        size = ((Vector) tableData).size();
      } else 
      if (tableData instanceof String [][]) {
        size = ((String [][]) tableData).length;
      }
      return size;
    }

    // for use in accessing cells in the table.
    //_______________________________________________________________
    public Object getValueAt(int row, int col) {
      // Returned as is when tableData is neither accepted type.
      Object cell = new Object();
      if (tableData != null && tableData instanceof Vector) {
        cell = (((Vector)((Vector)tableData).elementAt(row)).elementAt(col));
      }
      if (tableData != null && tableData instanceof String[][]) {
        cell = (((String[][])tableData)[row][col]);
      }
      return cell;
    }

    // for embedding data in the table model
    //_____________________________________________
    public void setTableData(Object tableData, int n)  {
      this.tableData = tableData;
    }
  }

  /* cell renderer with a fixed alignment.
  */
  static class ColumnRenderer extends JLabel
                              implements TableCellRenderer {
    private final DiagPanel diagPanel;

    int align = SwingConstants.LEFT;

    public ColumnRenderer(DiagPanel panel,int anAlignment) {
	super();
        diagPanel = panel;
	align = anAlignment;
        setOpaque(true); //MUST do this for background to show up.
        setFont (
            new Font(this.getFont().getName(),
              Font.PLAIN, 12));
        setForeground(Color.black);
    }

    public Insets getInsets() {
      return (new Insets(2, 3, 2, 3));
    }

    public Component getTableCellRendererComponent(JTable table, 
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        // Every cell setInfo stores is a String, which this cast relies on. A null cell shows as
        // empty text.
        this.setText((value == null)?"":(String)value);
	this.setHorizontalAlignment(align);
  	// Selection and focus are ignored. Every cell is drawn on white.
  	this.setBackground(Color.white);
          return this;
    }
  }

}
