/*
 * Shows a hardware summary panel for one agent module. Callers set the host, port, module name and
 * raw data request handle, then call init(). init() builds a class name from the module name and
 * tries to load that class through the console's RMI class loader. If the loaded class is both an
 * SMModApp and a JComponent, it is configured and placed in the centre of the panel. Otherwise
 * createFallbackView() shows either a four-column CvTable of system totals or a message label.
 * cleanUp() shuts down that table if one was built.
 */
package com.sun.symon.apps.hardview.console.presentation;

import com.sun.symon.base.bootstrap.BsRMIClassLoader;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.table.SMTableColumnFormat;
import com.sun.symon.base.client.table.SMTableFormat;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

// **********************************************************************
//
// By default, this class reads the config module, and displays string values
// this can be overriden by specific HVA class.
//
// **********************************************************************

public class SMHvSummary extends JPanel {

  // ****** local member variables *******

  private int agentPort;
  private String agentHost;
  private String configdName;

  /**
   * Set only by createFallbackView(), so that later init() calls just re-validate and do not add a
   * second view.
   */
  private boolean firstFlg = false;

  SMRawDataRequest rawReq;
  CvTable table;

  // variables related to hardware summary page

  static final String title = "base.console.ConsoleGeneric:details.hwResources";
  static final String disksHead = "base.console.ConsoleGeneric:details.totalDisks";
  static final String memHead = "base.console.ConsoleGeneric:details.totalMemory";
  static final String cpusHead = "base.console.ConsoleGeneric:details.totalProcessors";
  static final String tapesHead = "base.console.ConsoleGeneric:details.totalDevices";

  public SMHvSummary() {
    super();
    this.setLayout(new BorderLayout());
  }

  public void cleanUp() {
    // table is non-null only when the fallback path built the Config-Reader summary table.
    if (table != null) table.shutdown();
  }

 /**
  * Creates a default view to be displayed if no agent-side module is available.
  */
  protected void createFallbackView() {
    boolean mod_exist = false;
    JLabel fallBack = new JLabel(getI18NString("hvNoHV"));
 
    // if this is config, check if it exists in the agent

    if (configdName.startsWith("Config-Reader")) { 
      SMModuleRequest modreq = new SMModuleRequest(rawReq);
      try {
        // Asks the agent whether the module is loaded; any exception lands in the catch below and
        // shows an error label instead of the table.
        mod_exist = modreq.isModuleLoaded(agentHost, agentPort, configdName);
        if (mod_exist) { 
          // add a cvtable instead here
          table = getHardMsg();
          add(table,BorderLayout.CENTER);
        }
        else {
          add(fallBack,BorderLayout.CENTER);
        }
      } catch (Exception e) {
        JComponent j = new JLabel(getI18NString("hvModuleCheckException"));
        add(j,BorderLayout.CENTER);
      }
    }
    else {
      add(fallBack,BorderLayout.CENTER);
    }
    // Set on every fallback outcome, including the error label, so the fallback view is built at
    // most once.
    firstFlg = true;
  }

  private CvTable getHardMsg() {
    // variables defining SMTableFormat object
    boolean sortable = true;
    boolean visiblePolls = true;
    String refreshInterval = "86400";
    int initSortColumn = -1;
    String[] ucInitHiddenColumns = new String[0];
    String tblTitle = UcInternationalizer.translateKey(title);
    SMTableFormat[] tableFormat;
    SMTableColumnFormat[] columnFormat = new SMTableColumnFormat[4];
    String columnIcon = null;
    String columnTitle = null;
    SMTableColumnFormat summaryFormat;
    int columnWidth = 200; 

    CvTable table = new CvTable();

    // COLUMN 1 (total disks)
    String url = new StringBuffer("snmp://").append(agentHost).append(":").append(agentPort).append("/mod/")
                        .append(configdName).append("/system/total_disks#0").toString();
    columnTitle = UcInternationalizer.translateKey(disksHead);
    summaryFormat =
      new SMTableColumnFormat(url, columnIcon, columnTitle, null, columnWidth,null);
    columnFormat[0] = summaryFormat;

    // COLUMN 2 (total memory)
    url = new StringBuffer("snmp://").append(agentHost).append(":").append(agentPort).append("/mod/")
                  .append(configdName).append("/system/total_memory#0").toString();
    columnTitle = UcInternationalizer.translateKey(memHead);
    summaryFormat =
      new SMTableColumnFormat(url, columnIcon, columnTitle, null, columnWidth,null);
    columnFormat[1] = summaryFormat;
    // COLUMN 3 (total CPUs)
    url = new StringBuffer("snmp://").append(agentHost).append(":").append(agentPort).append("/mod/")
                  .append(configdName).append("/system/total_processors#0").toString();
    columnTitle = UcInternationalizer.translateKey(cpusHead);
    summaryFormat =
      new SMTableColumnFormat(url, columnIcon, columnTitle, null, columnWidth,null);
    columnFormat[2] = summaryFormat;

    // COLUMN 4 (total tapes)
    url = new StringBuffer("snmp://").append(agentHost).append(":").append(agentPort).append("/mod/")
                .append(configdName).append("/system/total_tape_devices#0").toString();
    columnTitle = UcInternationalizer.translateKey(tapesHead);
    summaryFormat =
      new SMTableColumnFormat(url, columnIcon, columnTitle, null, columnWidth,null);
    columnFormat[3] = summaryFormat;

    // Combines the four column formats with the sort, poll, refresh and hidden-column settings
    // declared above into a single table description.
    SMTableFormat summaryTable =
      new SMTableFormat(
      sortable,
      visiblePolls,
      refreshInterval,
      ucInitHiddenColumns,
      tblTitle,
      initSortColumn,
      null,
      null,
      columnFormat);
    tableFormat = new SMTableFormat[] {summaryTable};
    CvTable cvt = new CvTable();
    cvt.setTableFormat(tableFormat);

    cvt.setDataSource(rawReq);
    // url still holds the last column's (total_tape_devices) URL at this point.
    cvt.setTopologyUrl(url);
    // Called last, once the format, data source and topology URL have all been set.
    cvt.init();
    return cvt;
  }

  /**
   * Prefixes the key with the HardView resource bundle name before translating it. For example,
   * "hvNoHV" becomes "com.sun.symon.apps.hardview.console.presentation.HardView:hvNoHV".
   */
  public String getI18NString(String key) {
    StringBuffer buf = 
      new StringBuffer("com.sun.symon.apps.hardview.console.presentation.HardView:");
    buf.append(key);
    String retStr = UcInternationalizer.translateKey(buf.toString());
    return retStr;
  }

  /**
  * init() will determine whether the hw summary page can be
  * retrieved from ds or use default value
  */
  public void init() {
    int i=0;
    int count = 0;
    Object f = null;

    // don't wipe out the table if this is the topo page case

    if (firstFlg) {
      validate();
      return;
    }

    // Assemble a classname out of the module name

    StringBuffer buf = new StringBuffer();
    // Keeps only letters and digits from the module name. For example, "Config-Reader4u" becomes
    // "ConfigReader4u", and then "ConfigReader4uHardwareSummary".
    for (i=0;i <  configdName.length();i++) {
      if (Character.isLetterOrDigit(configdName.charAt(i))) {
        buf.append(configdName.charAt(i));
        count++;
      }
    }

    buf.append("HardwareSummary");
    String theClassName = buf.toString();

    Class analyticClass = null;
    boolean loadFlg = false;

    try {
      // The second argument to loadClass is true, which asks the loader to resolve the class. Any
      // failure, such as the class not being found, leaves loadFlg false.
      analyticClass = 
        BsRMIClassLoader.getClassLoader(SMConsoleContext.getInstance().getAPIHandle().getHandle())
          .loadClass(theClassName,true);
      try {
        f = analyticClass.newInstance();
        // flesh out the class if it is in the right form
        if (f instanceof SMModApp && f instanceof JComponent) {
          SMModApp a = (SMModApp) f;
          a.setRawDataRequestHandle(rawReq);
          a.setAgentPort(agentPort);
          a.setAgentHost(agentHost);
          a.setAgentName(agentHost);
          a.setUrlContext(null);
          a.setArguments(new String[] {configdName});
          // loadFlg is set before a.init(). If init throws, the catch clears it again and the
          // fallback view is used instead.
          loadFlg = true;
          a.init();
        }
      } catch (Exception e) { 
        loadFlg = false;
      }
    } catch (Exception e) {
      loadFlg = false;
    }

    if (loadFlg == false) {
      createFallbackView();
      validate();
    }
    else {
      add((JComponent) f,BorderLayout.CENTER);
      validate();
    }
  }

  public void setAgentHost(String host) {
    // Stores a new String copy of host; a null host throws here.
    agentHost = new String(host);
  }

  public void setAgentPort(int port) {
    agentPort = port;
  }

  public void setModuleName(String moduleName) {
    configdName = moduleName;
  }

  public void setRawDataRequestHandle(SMRawDataRequest handle) {
    rawReq = handle;
  }
}
