package com.sun.symon.apps.dr.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRawDataResponse;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;

public class SymonDrTable extends JDialog implements ActionListener, SMRawDataResponse
{
  public static final String DR_OP_CONNECT = "connect";
  public static final String DR_OP_DISCONNECT = "disconnect";
  public static final String DR_OP_CONFIGURE = "configure";
  public static final String DR_OP_UNCONFIGURE = "unconfigure";
  public static final String DR_OP_TEST = "test";
  public static final String DR_OP_SEC_ERROR = "security_error";
  public static final String DR_STATE_CONNECTED = "connected";
  public static final String DR_STATE_DISCONNECTED = "disconnected";
  public static final String DR_STATE_EMPTY = "empty";
  public static final String DR_STATE_CONFIGURED = "configured";
  public static final String DR_STATE_UNCONFIGURED = "unconfigured";
  public static final String DR_MEMORY = "memory";
  public static final String DR_TESTTYPE = "cmdNode";
  public static final String DR_RECEPTACLE = "Receptacle";
  public static final String DR_OCCUPANT = "Occupant";
  public static final String DR_CMDSTATUSNODE = "cmdStatusNode";
  public static final String DR_BOARD_ID = "Ap_Id";
  public static final String DR_TYPE = "Type";
  public static final String DR_BUSY = "Busy";
  public static final String DR_Y = "y";
  public static final String QUICK_TEST = "quick";
  public static final String NORMAL_TEST = "normal";
  public static final String EXTENDED_TEST = "extended";
  public static final String DR_INFO_COL = "Information";

  public static Object lock = new Object();

  String[] columnNames;
  boolean[] columnVisible;
  int[] columnPosition;
  final String[] columnNamesOld =
   {
    "Ap_Id",
    "Receptacle",
    "Occupant",
    "Condition",
    "Information",
    "Type",
    "Busy",
    "Phys_Id"
   };

  final String[] columnNamesNew =
   {
    "Ap_Id",
    "Receptacle",
    "Occupant",
    "Condition",
    "Information",
    "When",
    "Type",
    "Busy",
    "Phys_Id",
    "cmdStatusNode"
   };
  final boolean[] columnVisibleOld =
   {
    true,
    true,
    true,
    false,
    true,
    true,
    true,
    false
   };
  final boolean[] columnVisibleNew =
   {
    true,
    true,
    true,
    false,
    true,
    false,
    true,
    true,
    false,
    false
   };

  final int[] columnPositionOld =
   {
    0,
    4,
    5,
    -1,
    2,
    1,
    3,
    -1
   };

  final int[] columnPositionNew =
   {
    0,
    4,
    5,
    -1,
    2,
    -1,
    1,
    3,
    -1,
    -1
   };

  boolean panelCreated = false;
  private String agentHost = null;
  private int agentPort;
  private SMRawDataRequest reqHandle;
  private SMModuleRequest modRequest;
  private int refreshDuration = 180;
  private JPanel errorPanel;
  private JTextArea errorLabel;
  private JPanel drPanel;
  private JLabel detailLabel;
  private JTextArea detailTextArea;
  private JButton cfgButton;
  private JButton uncfgButton;
  private JButton connButton;
  private JButton disconnButton;
  private JButton testButton;
  private JButton cancelButton;
  private JButton errorCancelButton;
  private JPanel cancelPanel;
  private DrJFCTable drJFCTable = null;
  private JScrollPane scrollPane = null;
  private String[][] tableData;
  Frame parentFrame = null;
  String selectedBoardID;
  private int selectedRowNumber = -1;
  private int boardColumnIndex = -1;
  private int cmdStatusColumnIndex = -1;
  DrStateDialog stateDialog=null;
  String moduleName = "dr";


  String AgentVersion = null;

  Font labelFont = null;
  Font headerFont = null;
  Font hostLabelFont = new Font("Times", Font.BOLD, 14);
  Color labelBackground = Color.white;
  Color labelForeground = Color.black;
  Color headerBackground = getBackground();
  Color headerForeground = getForeground();
  Color hostLabelBackground = getBackground();
  Color hostLabelForeground = getForeground();


  Object dataUpdateThread=null;
  boolean dr_available=false;

  public SymonDrTable(Frame parentFrame)
  {
    super(parentFrame);

    this.parentFrame = parentFrame;
    setTitle(getI18NString("Dynamic_Reconfiguration"));
    setModal(true);
  }



  /*****************************************************************************
  *
  * Method    : actionPerformed
  *
  * Semantics : The event handler for this class.
  *
  * Arguments : ActionEvent event
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/

  /**
   * implements the ActionListener interface
   * @param event Event that occurred
   */
  public void actionPerformed(ActionEvent event)
  {

    if ((event.getSource() == cancelButton) ||(event.getSource() == errorCancelButton))
	  {
      setVisible(false);
    }

    if(stateDialog != null)
	  {
	    //DRFIXME:We should bring the dialog to the front and
	    //flash and play some sound..
      return;
    }

    if(event.getSource() == cfgButton)
    {
      stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_CONFIGURE);
    }
    else if(event.getSource() == uncfgButton)
    {
      stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_UNCONFIGURE);
    }
    else if(event.getSource() == connButton)
    {
      stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_CONNECT);
    }
    else if(event.getSource() == disconnButton)
    {
      stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_DISCONNECT);
    }
    else if(event.getSource() == testButton)
    {
      stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_TEST);
    }
    else
    {
      return;
    }
    stateDialog.show();
	}

  /**
  * A simple helper function to cancel
  * the dr operation.
  *
  * This function is used by the child dialog
  * to inform the parent to stop blocking the objects
  * in its panel.
  *
  */
  public void cancelDROperation()
  {
    stateDialog=null;
  }

  public void cleanup()
  {
    stopDataUpdateThread();
  }

  /*****************************************************************************
  *
  * Method    : createPanel
  *
  * Semantics : Creates the DR Dialog based on the table data obtained
  *             from the Agent.
  *
  * Arguments : none
  *
  * Returns	: Nothing
  *
  * Exceptions : DrException - if the agent host is unknown
  *
  *****************************************************************************/
  public void createPanel()  throws DrException
  {
    //*****************************************************
    // Build the screen.
    //*****************************************************

    //**************** Host label
    if(panelCreated == true)
    {
      return ;
    }

    panelCreated = true;
    JLabel label = null;
    String hostName = null;

    try
    {
      hostName = InetAddress.getByName(agentHost).getHostName();
    }
    catch (UnknownHostException ue)
    {
      throw new DrException("UnknownHostException" + agentHost);
    }

    JPanel labelPane = new JPanel();
    if(hostName != null)
    {
      label = new JLabel(hostName + " " + getI18NString("sb_") + agentHost + getI18NString("_sb"));
    }
    else
    {
      label = new JLabel(getI18NString("Host_colon_sb_") + agentHost + getI18NString("_sb"));
    }
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setFont(hostLabelFont);
    label.setForeground(hostLabelForeground);
    labelPane.add(label);

    labelPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

    //*************** System Board title and scrolling window
    JPanel tableLabelPane = new JPanel();
    tableLabelPane.setLayout(new BorderLayout(0,5));
    JLabel systemLabel = new JLabel(getI18NString("System_Boards"));
    tableLabelPane.add("West",systemLabel);

    try
    {
      drJFCTable = new DrJFCTable(this,columnNames,columnVisible,columnPosition);
      drJFCTable.setTableData(tableData);
      drJFCTable.init();
      scrollPane = new JScrollPane(drJFCTable);
      int     tableWidth = drJFCTable.getColumnModel().getTotalColumnWidth();
      int     tableHeight = (10 * drJFCTable.getRowHeight()) +
                            (10 * drJFCTable.getRowMargin());
      scrollPane.setPreferredSize(new Dimension(tableWidth+100, tableHeight));
      scrollPane.setMinimumSize(new Dimension(tableWidth+100, tableHeight));
      Border border = UIManager.getBorder("Table.scrollPaneBorder");
      scrollPane.setBorder(border);
      scrollPane.setColumnHeaderView(drJFCTable.getTableHeader());

    }
    catch (DrException se)
    {
      se.printStackTrace();
    }

    //**************** Buttons
    cfgButton = new JButton(getI18NString("Configure"));
    cfgButton.setEnabled(false);
    cfgButton.addActionListener(this);
    uncfgButton = new JButton(getI18NString("UnConfigure"));
    uncfgButton.setEnabled(false);
    uncfgButton.addActionListener(this);

    JPanel cfgButtonPanel = new JPanel();
    cfgButtonPanel.setLayout(new GridLayout(2,  1, 0, 5));
    cfgButtonPanel.add(cfgButton);
    cfgButtonPanel.add(uncfgButton);

    connButton = new JButton(getI18NString("Connect"));
    connButton.setEnabled(false);
    connButton.addActionListener(this);
    disconnButton = new JButton(getI18NString("Disconnect"));
    disconnButton.setEnabled(false);
    disconnButton.addActionListener(this);

    JPanel connButtonPanel = new JPanel();
    connButtonPanel.setLayout(new GridLayout(2, 1, 0, 5));
    connButtonPanel.add(connButton);
    connButtonPanel.add(disconnButton);

    testButton = new JButton(getI18NString("Test_Memory..."));
    testButton.setEnabled(false);
    testButton.addActionListener(this);

    JPanel testButtonPanel = new JPanel();
    testButtonPanel.setLayout(new GridLayout(2, 1, 0, 5));
    testButtonPanel.add(testButton);
    testButtonPanel.add(new JLabel());


    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(3, 1, 0, 30));
    buttonPanel.add(cfgButtonPanel);
    buttonPanel.add(connButtonPanel);
    buttonPanel.add(testButtonPanel);


    JPanel buttonsPanel = new JPanel();
    Border bpborder = BorderFactory.createEmptyBorder(50, 0, 0, 0);
    buttonsPanel.setBorder(bpborder);
    buttonsPanel.add(buttonPanel);


    //**************** Detail Text Area
    JPanel detailsPanel = new JPanel();
    detailsPanel.setLayout(new BorderLayout(0, 10));
    //Details label
    detailLabel = new JLabel(getI18NString("Details"));
    detailsPanel.add("West", detailLabel);
    detailTextArea = new JTextArea();
    detailTextArea.setEditable(false);
    detailsPanel.add("South", detailTextArea);
    detailTextArea.append(getI18NString("3newlines"));
    drJFCTable.setDetailsList(detailTextArea);

    JPanel sbLabelPanel = new JPanel();
    sbLabelPanel.setLayout(new BorderLayout(0, 10));
    sbLabelPanel.add("North", tableLabelPane);
    sbLabelPanel.add("Center", scrollPane);
    sbLabelPanel.add("South", detailsPanel);


    //**************** Main window
    JPanel tablePane = new JPanel();
    tablePane.setLayout(  new BorderLayout(10, 0));
    Border tpborder = BorderFactory.createEmptyBorder(0, 25, 25, 25);
    tablePane.setBorder(tpborder);
    tablePane.add("East", buttonsPanel);
    tablePane.add("Center", sbLabelPanel);
    tablePane.add("South", cancelPanel);

    drPanel.add("North", labelPane);
    drPanel.add("Center", tablePane);


    //First get the model from the table.

    DrJFCTableModel tModel = (DrJFCTableModel)drJFCTable.getModel();

    for(int i=0;i<tModel.getColumnCount();i++)
    {
      if(tModel.getInternalColumnName(i).equals(DR_BOARD_ID))
      {
        boardColumnIndex = i;
      }
      else if(tModel.getInternalColumnName(i).equals(DR_CMDSTATUSNODE))
      {
        cmdStatusColumnIndex = i;
      }
    }

    drJFCTable.getSelectionModel().setSelectionInterval(0,0);
    validate();
    pack();
    try
    {
      dataUpdateThread = startDataUpdateThread();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /*****************************************************************************
  *
  * Method    : doDROperation
  *
  * Semantics : does a DR operation for a particular board by
  *             writing the operation name to the agent.
  *
  * Arguments : Name of the board, DR operation to be performed.
  *
  * Returns     : Nothing
  *
  * Exceptions :
  *             DrException - on errors.
  *
  *****************************************************************************/
  public void doDROperation(String boardID,String operation) throws  DrException
  {

    stateDialog = null;
    try {
      String[] requestUrlArray = new String[1];

      int index=-1;
      for(int i=0;i<tableData.length;i++)
      {
        if(boardID.compareTo(tableData[i][0]) == 0)
        {
          index=i;
          break;
        }
      }
      if(index >= 0)
      {
        if ((AgentVersion != null) && (AgentVersion.equals("2.0")))
        {
          requestUrlArray[0] = "snmp://" +
                                agentHost + ":" +
                                agentPort + "/mod/dr" +
                                "/set-obj#0";

          StObject urlValues[][] = new StObject[1][1];
          urlValues[0][0] =
              new StString("{ " + operation + " " + boardID + " }");
          reqHandle.setURLValue(requestUrlArray, urlValues);

        }
        else
        {
          String mibRootUrl = SMRawDataRequest.createURL(getAgentHost(),
                                                       getAgentPort(),
                                                       getModuleName(),
                                                       "", "","","", "");

          if((operation.equals(DR_OP_CONNECT)==true) ||
             (operation.equals(DR_OP_DISCONNECT)==true))
          {
            requestUrlArray[0] = mibRootUrl + "/dr-table.entry." +
                                              DR_RECEPTACLE + "#" + boardID;
          }
          else if((operation.equals(DR_OP_CONFIGURE)==true) ||
                  (operation.equals(DR_OP_UNCONFIGURE)==true))
          {
            requestUrlArray[0] = mibRootUrl + "/dr-table.entry." +
                                              DR_OCCUPANT + "#" + boardID;
          }
          else
          {
            requestUrlArray[0] = mibRootUrl + "/dr-table.entry." +
                                              DR_TESTTYPE + "#" + boardID;
          }

          DrJFCTableModel tableModel = (DrJFCTableModel)drJFCTable.getModel();
          if(cmdStatusColumnIndex != -1)
          {
            tableModel.setValueAt(index, cmdStatusColumnIndex,operation+" in progress");
          }

          drJFCTable.showDetails(drJFCTable.getSelectedRow());

          StObject urlvalue[][] = new StObject[1][1];
          urlvalue[0][0] = new StString(operation);

          reqHandle.setURLValue(requestUrlArray, urlvalue);
        }
      }
    }

    catch (SMAPIException se)
    {

      // reason code 1: the operation was refused for security reasons
      if(se.getReasonCode() == 1)
      {
        Toolkit.getDefaultToolkit().beep();
        stateDialog = new DrStateDialog(this,parentFrame, selectedBoardID, DR_OP_SEC_ERROR);
        stateDialog.show();
        return;
      }


      throw new DrException("Update failed");
    }

  }



  /**
   * get the agent host.
   * @return agent host
   */
  public String getAgentHost()
  {
    return agentHost;
  }



  /**
   * get the agent port.
   * @return  agent port
   */
  public int getAgentPort()
  {
    return agentPort;
  }

  public String getAgentVersion()
  {
    return AgentVersion;
  }

  public String getConfigdModuleName() {
    return new String("Config-Reader4u");
  }



  private boolean getDRAvailability()
  {
    //DR Availability.

    Vector responses = null;
    try
    {
      Vector urlVector = new Vector();
      String drAvailableUrlreq =
        new String("snmp://" + agentHost + ":" + agentPort + "/mod/dr/?availstatus");
      urlVector.addElement(drAvailableUrlreq);
      try
      {
	      responses = reqHandle.getURLValue(urlVector);
      }
      catch (Exception e)
      {
	      throw new DrException("Exception :Unable to read dr availability");
      }
    }
    catch (DrException e)
    {
	    e.print();
    }

    if(responses != null &&
       responses.size() > 0 &&
       ((Vector)responses.elementAt(0)).elementAt(0).toString().equals("AVAILABLE"))
    {
      return true;
    }
    return false;
  }


  /*****************************************************************************
  *
  * Method    : getDrDataFromAgent
  *
  * Semantics : A helper function to retrieve Dr Data from the Agent
  *
  * Arguments : None
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public void getDrDataFromAgent()
  {

    dr_available = false;

    String[][] tData = null;

    boolean moduleAvailable = false;
    String windowToDisplay = getI18NString("DR_Data_is_not_available");

    try
    {
     if(modRequest.isModuleLoaded(agentHost, agentPort, moduleName) == true)
     {
        moduleAvailable = true;
        windowToDisplay = getI18NString("DR_Module_is_not_available");

        if(getDRAvailability() == true)
        {
          tData = getTableData();
          windowToDisplay = getI18NString("DR_Data_is_not_available");
        }
      }
      else
      {
        windowToDisplay = getI18NString("DR_Module_is_not_loaded");
      }
    }
    catch(SMAPIException e)
    {
      try {
        throw new DrException("Is Module Loaded failed");
      } catch( DrException ex){
        ex.print();
      }
    }

    if(tData != null)
    {
      dr_available = true;
      tableData = tData;

      if(errorPanel != null)
      {
        getContentPane().remove(errorPanel);
      }
      getContentPane().add(drPanel);
      validate();
      repaint();
    }
    else
    {
      // keep the previous table while the module is still loaded
      if((tableData != null) && (moduleAvailable == true))
      {
        return ;
      }
      if(errorPanel == null)
      {
        errorLabel = new JTextArea(windowToDisplay);
        errorLabel.setOpaque(false);
        Border border = BorderFactory.createEmptyBorder(25, 25, 25, 25);

        errorLabel.setFont(getFont());
        errorLabel.setEditable(false);
        errorLabel.setBorder(border);

        errorPanel = new JPanel();
        errorPanel.setLayout(  new BorderLayout( 0, 50));

        JPanel buttonPane = new JPanel();
        errorCancelButton = new JButton(getI18NString("Close"));
        errorCancelButton.addActionListener(this);
        buttonPane.add(errorCancelButton);

        errorPanel.add("North", errorLabel);
        errorPanel.add("South", buttonPane );
        errorPanel.setPreferredSize(new Dimension(400, 150));
      }
      else
      {
        errorLabel.setText(windowToDisplay);
      }

      getContentPane().add(errorPanel);
      getContentPane().remove(drPanel);
      validate();
      pack();
      repaint();
    }
  }

/**
 * private method getDummyTableData.
 * @return  String[][]
 */
  private String[][] getDummyTableData()
  {
    String[][] tInfo = new String[8][8];
    //Ap_Id
    tInfo[0][0] = new String("sysctrl0:slot0");
    tInfo[1][0] = new String("sysctrl0:slot1");
    tInfo[2][0] = new String("sysctrl0:slot2");
    tInfo[3][0] = new String("sysctrl0:slot3");
    tInfo[4][0] = new String("sysctrl0:slot4");
    tInfo[5][0] = new String("sysctrl0:slot5");
    tInfo[6][0] = new String("sysctrl0:slot6");
    tInfo[7][0] = new String("sysctrl0:slot7");
    //Receptacle
    tInfo[0][1] = new String("connected");
    tInfo[1][1] = new String("empty");
    tInfo[2][1] = new String("disconnected");
    tInfo[3][1] = new String("disconnected");
    tInfo[4][1] = new String("empty");
    tInfo[5][1] = new String("connected");
    tInfo[6][1] = new String("empty");
    tInfo[7][1] = new String("disconnected");
    //Occupant
    tInfo[0][2] = new String("configured");
    tInfo[1][2] = new String("unconfigured");
    tInfo[2][2] = new String("unconfigured");
    tInfo[3][2] = new String("unconfigured");
    tInfo[4][2] = new String("unconfigured");
    tInfo[5][2] = new String("configured");
    tInfo[6][2] = new String("unconfigured");
    tInfo[7][2] = new String("unconfigured");
    //Condition
    tInfo[0][3] = new String("ok");
    tInfo[1][3] = new String("unknown");
    tInfo[2][3] = new String("unusable");
    tInfo[3][3] = new String("unusable");
    tInfo[4][3] = new String("unknown");
    tInfo[5][3] = new String("ok");
    tInfo[6][3] = new String("unknown");
    tInfo[7][3] = new String("unusable");
    //Information
    tInfo[0][4] = new String("Feb 27 15:25");
    tInfo[1][4] = new String("Feb 27 15:25");
    tInfo[2][4] = new String("Feb 27 15:25");
    tInfo[3][4] = new String("Feb 27 15:25");
    tInfo[4][4] = new String("Feb 27 17:17");
    tInfo[5][4] = new String("Feb 27 15:25");
    tInfo[6][4] = new String("Feb 27 15:25");
    tInfo[7][4] = new String("Feb 27 12:25");
    //Type
    tInfo[0][5] = new String("cpu/mem");
    tInfo[1][5] = new String("dual-sbus");
    tInfo[2][5] = new String("cpu/mem");
    tInfo[3][5] = new String("disk");
    tInfo[4][5] = new String("unknown");
    tInfo[5][5] = new String("unknown");
    tInfo[6][5] = new String("unknown");
    tInfo[7][5] = new String("dual-sbus");
    //Busy
    tInfo[0][6] = new String("n");
    tInfo[1][6] = new String("n");
    tInfo[2][6] = new String("n");
    tInfo[3][6] = new String("n");
    tInfo[4][6] = new String("n");
    tInfo[5][6] = new String("n");
    tInfo[6][6] = new String("n");
    tInfo[7][6] = new String("n");
    //Phys_Id
    tInfo[0][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot0");
    tInfo[1][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot1");
    tInfo[2][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot2");
    tInfo[3][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot3");
    tInfo[4][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot4");
    tInfo[5][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot5");
    tInfo[6][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot6");
    tInfo[7][7] = new String("/devices/central@1f,0/fhc@0,f8800000/clock-board@0,900000:slot7");

    return tInfo;
  }



  /**
   * Get hostLabelFont.
   * @return  hostLabelFont
   */
  public Font getHostLabelFont()
  {
    return hostLabelFont;
  }



  /**
   * Get hostLabelForeground.
   * @return  hostLabelForeground
   */
  public Color getHostLabelForeground()
  {
    return hostLabelForeground;
  }



  /*****************************************************************************
  *
  * Method    : getI18NString
  *
  * Semantics : A helper function to retrieve a localized string
  *
  * Arguments : key String
  *
  * Returns	: localized String
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public String getI18NString(String key)
  {
    if(   (key == null) || (key.length() == 0) )
    {
      return "";
    }

    return UcInternationalizer.translateKey(
            "com.sun.symon.apps.dr.console.presentation.DR:" + key);
  }



  /**
   * Get labelBackgroung.
   * @return  labelBackgroung
   */
  public Color getLabelBackground()
  {
    return labelBackground;
  }



  /**
   * Get labelFont.
   * @return  labelFont
   */
  public Font getLabelFont()
  {
    return labelFont;
  }

  /**
   * Get labelForeground.
   * @return  labelForeground
   */
  public Color getLabelForeground()
  {
    return labelForeground;
  }



  public String getModuleName() {
    return moduleName;
  }

  public String getPVSlotId(String s)
  {
   int start = -1;
   String slotId = s;
   String rslt = s;
   for(int i = 0; i < slotId.length(); i++)
   {
     if(slotId.charAt(i) == ':')
     {
       start = i+1; 
       break;
     } 
   }
   if((start > 0) && (start < (slotId.length() - 4)))
   {
     String head = slotId.substring(start,start+4);
     String tail = slotId.substring(start+4);  
     rslt = head + "(" + tail  + ")";
   }

   return rslt;
  }

  /*****************************************************************************
  *
  * Method    : getTableData
  *
  * Semantics : A helper function to retrieve Dr Table from the Agent
  *
  * Arguments : None
  *
  * Returns	: Data as an array of String  2-dimensional array
  *
  * Exceptions : none
  *
  *****************************************************************************/
  private String[][] getTableData()
  {
    //DR data starts
    String[][] tData = null;

    int tColumns = columnNames.length;

    Vector v;
    String[] urlStringArray;
    StObject[][] urldata;

    try
    {

      urlStringArray = new String[tColumns];
      for (int i = 0; i < tColumns; i++)
      {
        urlStringArray[i] =
           "snmp://" +
		        agentHost + ":" +
		        agentPort + "/mod/dr" +
		        "/dr-table.entry." +
		        columnNames[i];
      }

      try
      {
	      urldata = reqHandle.getURLValue(urlStringArray);
      }
      catch (Exception f)
      {
	      throw new DrException("Exception :Unable to read dr data");
      }

      if((urldata != null) && (urldata.length == tColumns))                   
      {
        for(int i = 0 ; i < tColumns ; i++)
        {
          v = new Vector();
          UcListUtil.decomposeList(urldata[i][0].toString(),v);
          if (tData == null)
          {
            tData = new String[v.size()][tColumns];
          }

          for(int j = 0; j < v.size(); j++)
          {
            tData[j][i] = (v.elementAt(j)).toString();
          }
        }
      }
      else
      {
        throw new DrException("Unable to read dr data");
      }

      if (tData.length == 0)
      {
        return null;
      }
    }
    catch (DrException e)
    {
	    e.print();
	    return null;
    }

    return tData;
  }


  /**
  * DRFIXME:Implementation specific
  *
  *
  */
  public void getURLResponse(SMRequestStatus status, Vector data,Object object)
  {
    if((data == null)||(data.size() == 0)||(object == null))
    {
      //DRFIXME: Log an entry here..
      return;
    }
    if(object.toString().equals("drUpdate") == true)
    {
      // the table is Swing's: refresh it on the event thread
      javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { update(); } });
    }
  }

  public void getURLResponse(SMRequestStatus status, StObject[][] data, Object object)
  {
  }



  /*****************************************************************************
  *
  * Method    : init
  *
  * Semantics : init a JPanel for the DR configuration screen
  *
  * Arguments : none
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/

  public void init()
  {
    modRequest = new SMModuleRequest(reqHandle);

    try
    {
      if (AgentVersion == null)
      {
        AgentVersion = reqHandle.getAgentVersion(agentHost, agentPort, "overall");
      }
    } catch (Exception e) {}

    if ((AgentVersion != null) && (AgentVersion.equals("2.0")))
    {
      columnNames = columnNamesOld;
      columnVisible = columnVisibleOld;
      columnPosition = columnPositionOld;
    }
    else
    {
      columnNames = columnNamesNew;
      columnVisible = columnVisibleNew;
      columnPosition = columnPositionNew;
    }


    // locate us in the middle of all ..
    setLocationRelativeTo(parentFrame);
    drPanel = new JPanel();
    getContentPane().add(drPanel);
    drPanel.setLayout(  new BorderLayout(10,  10));
    cancelPanel = new JPanel();
    cancelButton = new JButton(getI18NString("Close"));
    cancelButton.addActionListener(this);
    cancelPanel.add(cancelButton);
    initPanel();
  }



  /*****************************************************************************
  *
  * Method    : initPanel
  *
  * Semantics : do more init for the DR configuration screen
  *
  * Arguments : none
  *
  * Returns   : Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public void initPanel()
  {
    getDrDataFromAgent();

    if(tableData == null)
      return;

    try
    {
      createPanel();
    }
    catch(DrException e)
    {
      e.printStackTrace();
    }
  } //end of initPanel



 /**
 *
 * This function sets the selection model of this
 * table after creating the panel.
 *
 * Note all the data of the table should be
 * avalable.
 */
  public void selectBoard(String boardId)
  {
    initPanel();
    if(boardId == null)
      return; 

    if(dr_available == false)
      return;

    //Now do a select
    DrJFCTableModel tModel = (DrJFCTableModel)drJFCTable.getModel();

    for(int pos = 0 ; pos < tModel.getColumnCount() ; pos++)
    {
      if(tModel.getInternalColumnName(pos).equals(DR_BOARD_ID))
      {
        for(int j = 0 ; j < tModel.getRowCount() ; j++)
        {
          if(boardId.equals(getPVSlotId(tModel.getStringAt(j, pos))))
          {
            drJFCTable.setRowSelectionInterval(j ,j);
          }
        }
      }
    }
  }

  /**
   * set agent host.
   * @param ht  agent host
   */
  public void setAgentHost(String ht)
  {
    agentHost = new String(ht);
  }



  /**
   * set agent port.
   * @param port  agent port
   */
  public void setAgentPort(int port)
  {
    agentPort = port;
  }



  /*****************************************************************************
  *
  * Method    : setButtonState
  *
  * Semantics : Enables/Disables the DR Screen buttons
  *
  * Arguments : Button enable/disable states.
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public void setButtonState(boolean connectState,
                              boolean disconnectState,
                              boolean cfgState,
                              boolean uncfgState,
                              boolean testState)
  {
    if(connectState == true)
      connButton.setEnabled(true);
    else
      connButton.setEnabled(false);

    if(disconnectState == true)
      disconnButton.setEnabled(true);
    else
      disconnButton.setEnabled(false);

    if(cfgState == true)
      cfgButton.setEnabled(true);
    else
      cfgButton.setEnabled(false);

    if(uncfgState == true)
      uncfgButton.setEnabled(true);
    else
      uncfgButton.setEnabled(false);

    if(testState == true)
      testButton.setEnabled(true);
    else
      testButton.setEnabled(false);
  }



  /**
   * set hostLabelFont.
   * @param hostLabelFont the label Font for the host name
   */
  public void setHostLabelFont(Font hostLabelFont)
  {
    this.hostLabelFont = hostLabelFont;
  }



  /**
   * set hostLabelForeground.
   * @param hostLabelForeground  the foreground color for the host name
   */
  public void setHostLabelForeground(Color hostLabelForeground)
  {
    this.hostLabelForeground = hostLabelForeground;
  }





  /**
   * set labelBackgroung.
   * @param labelBackground  the background color for the labels
   */
  public void setLabelBackground(Color labelBackground)
  {
    this.labelBackground = labelBackground;
  }




  /**
   * set labelFont.
   * @param labelFont  the Font for the labels
   */
  public void setLabelFont(Font labelFont)
  {
    this.labelFont = labelFont;
  }



  /**
   * set labelForeground.
   * @param labelForeground   the foreground color for the labels
   */
  public void setLabelForeground(Color labelForeground)
  {
    this.labelForeground = labelForeground;
  }



  /**
   * set moduleName.
   * @param moduleName  the module name
   */
  public void setModuleName(String moduleName)
  {
    this.moduleName = moduleName;
  }



  /*****************************************************************************
  *
  * Method    : setRawDataRequestHandle
  *
  * Semantics : sets the Raw DR Request Handle
  *
  * Arguments : SMRawDataRequest object
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public void setRawDataRequestHandle(SMRawDataRequest reqHandle)
  {
    this.reqHandle = reqHandle;
  }

  /**
  * set refresh duration.
  * @param refreshDuration  the refresh interval of the data update request
  */
  public void setRefreshDuration(int refreshDuration)
  {
    this.refreshDuration = refreshDuration;
  }



  /*****************************************************************************
  *
  * Method    : setSelectedBoardID
  *
  * Semantics : retrieve selected board entry from the
  *             table
  *
  * Arguments : Selected row
  *
  * Returns	: Nothing
  *
  * Exceptions : none
  *
  *****************************************************************************/
  public void setSelectedBoardID(int selectedRow)
  {
    DrJFCTableModel tableModel = (DrJFCTableModel)drJFCTable.getModel();
    if(selectedRow >= 0
        && selectedRow < tableModel.getRowCount())
    {
          selectedBoardID = tableModel.getStringAt(selectedRow, boardColumnIndex);
    }
  }



  public void setURLResponse(SMRequestStatus status, Vector data,Object object)
  {

  }
  public void setURLResponse(SMRequestStatus status, StObject[][] data,
                             Object object)
  {

  }



  /*****************************************************************************
  *
  * Method    : startDataUpdateThread
  *
  * Semantics : A helper function to start the data update thread for this
  *             module
  *
  * Arguments : NONE
  *
  * Returns     : Object
  *
  * Exceptions :  none
  *
  *****************************************************************************/
  public Object startDataUpdateThread() throws Exception
  {
    try
    {
      if(dataUpdateThread != null)
      {
        reqHandle.removeURLRequest(dataUpdateThread);
      }
    }
    catch (Exception f)
    {
      f.printStackTrace();
    }
    
    String url;
    String argurl;
    Vector url_rqst = new Vector();
    argurl=SMRawDataRequest.createURL(getAgentHost(),
				      getAgentPort(),
				      getConfigdModuleName(),
				      "",
				      "",
				      "",
				      "",
				      "");
    url = SMRawDataRequest.createURL(argurl,
				     "system",
				     "total_config_changes#0",
				     "",
				     "");
    url_rqst.addElement(url);
    
    argurl=SMRawDataRequest.createURL(getAgentHost(),
				      getAgentPort(),
				      getModuleName(),
				      "",
				      "",
				      "",
				      "",
				      "");
    url = argurl +
                          "/dr-table.entry." +
                          DR_RECEPTACLE ;
    url_rqst.addElement(url);
    url = argurl +
                          "/dr-table.entry." +
                          DR_OCCUPANT ;
    url_rqst.addElement(url);
    
    return reqHandle.getURLValue(url_rqst,
                                 String.valueOf(refreshDuration), this,
                                 "drUpdate");
  }



  /*****************************************************************************
  *
  * Method    : stopDataUpdateThread
  *
  * Semantics : A helper function to stop the data update thread for this module
  *
  * Arguments : NONE
  *
  * Returns	: Nothing
  *
  * Exceptions :  none
  *
  *****************************************************************************/
  public void stopDataUpdateThread()
  {
    try 
	  {
      if(dataUpdateThread != null)
      {
        reqHandle.removeURLRequest(dataUpdateThread);
      }
    }
    catch (Exception f) 
	  {
      f.printStackTrace();
    }
  }

  public boolean update()
  {  
    getDrDataFromAgent();
    //If there is no data from the agent, do not update the table.

    if(tableData == null)
    {
      return false;
    }  
    try 
    {          
          setSelectedBoardID(drJFCTable.getSelectedRow());

	      drJFCTable.setTableData(tableData);
          DrJFCTableModel model = (DrJFCTableModel)drJFCTable.getModel();

          int i;
          for (i=0;boardColumnIndex != -1 && i<drJFCTable.getRowCount();i++)
          {
	        if(model.getStringAt(i,boardColumnIndex).equals(selectedBoardID))
            {
	          drJFCTable.getSelectionModel().setSelectionInterval(i,i);
	          break;  
	        }
          }
	      if(i == drJFCTable.getRowCount())
	      {
	        drJFCTable.getSelectionModel().setSelectionInterval(0,0);
	      }

          drJFCTable.tableChanged(new TableModelEvent(drJFCTable.getModel()));

          if(drJFCTable.getSelectedRows().length != 0)
          {
            drJFCTable.setButtonState(drJFCTable.getSelectedRow());
            drJFCTable.showDetails(drJFCTable.getSelectedRow());
          }
	}
	catch (DrException f) 
    {
	    f.print();
	}
   return true;
  }//end of update
}//end of class SymonDrTable
