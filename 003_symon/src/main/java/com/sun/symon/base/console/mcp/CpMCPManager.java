package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.mcp.SMMCP;
import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.mcp.SMParcelInfo;
import com.sun.symon.base.client.module.SMModuleInfo;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.utility.UcDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The MCP parcel manager window: lists the parcels (sets of modules taken
 * from a source agent) saved on the server, and creates, saves, deletes
 * and syncs them. The slow work runs in the CpMCPManagerClosure8-11
 * threads. In test mode no server is used: the table shows testRows_
 * sample parcels.
 */
public class CpMCPManager extends JFrame implements ActionListener, ListSelectionListener {

   private static boolean testing_ = false;

   boolean isSaving_ = false;
   boolean okButtonSelected_ = false;
   int testRows_ = 3;

   JButton newButton_ = new JButton();
   JButton deleteButton_ = new JButton();
   JButton syncButton_ = new JButton();
   JButton okButton_ = new JButton();
   JButton applyButton_ = new JButton();
   JButton cancelButton_ = new JButton();
   JButton helpButton_ = new JButton();
   JTable table_ = new JTable();
   SMMCP mcp_ = null;
   ImageIcon moduleIcon_ = null;
   Hashtable localizedModule_ = null;

   private JTextField hostField_ = new JTextField("localhost", 12);
   private JTextField portField_ = new JTextField("161", 5);
   private JLabel statusLabel_ = new JLabel(" ");
   private SMParcelInfo[] parcels_ = new SMParcelInfo[0];
   // a new parcel not saved yet, shown as the last row
   private SMParcelData pending_ = null;
   private String pendingName_ = null;


   public CpMCPManager(boolean testing)   {

      super();
      testing_ = testing;
      setTitle(localize("title"));
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new CpMCPManagerClosure(this));

      JPanel sourcePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      sourcePanel.add(new JLabel(localize("sourceAgent")));
      sourcePanel.add(hostField_);
      sourcePanel.add(portField_);

      table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table_.getSelectionModel().addListSelectionListener(this);

      JPanel tableButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
      addButton(tableButtons, newButton_, "new");
      addButton(tableButtons, deleteButton_, "delete");
      addButton(tableButtons, syncButton_, "sync");

      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      addButton(buttons, okButton_, "standard.ok");
      addButton(buttons, applyButton_, "apply");
      addButton(buttons, cancelButton_, "standard.cancel");
      addButton(buttons, helpButton_, "standard.help");

      JPanel bottom = new JPanel(new BorderLayout());
      bottom.add(tableButtons, BorderLayout.NORTH);
      bottom.add(buttons, BorderLayout.CENTER);
      bottom.add(statusLabel_, BorderLayout.SOUTH);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(sourcePanel, BorderLayout.NORTH);
      getContentPane().add(new JScrollPane(table_), BorderLayout.CENTER);
      getContentPane().add(bottom, BorderLayout.SOUTH);
      showParcels();
      pack();
      setVisible(true);

      setStatusMessage("retrieving");
      new CpMCPManagerClosure8(this, this).start();

   } // method


   /** answers true in test mode (no server) */
   static boolean isTesting()   {
      return testing_;
   } // method


   /** localized text of a key; "" stays "" */
   static String localize(String key)   {
      if (key == null || key.length() == 0)  {
         return "";
      } // if
      return CgUtil.getI18nMsg(key);
   } // method


   /** shows the localized error message of a key */
   static void showError(String key)   {
      UcDialog.showError(null, localize(key));
   } // method


   public void actionPerformed(ActionEvent e)   {

      Object source = e.getSource();
      if (source == newButton_)  {
         newParcel();
      } else if (source == deleteButton_)   {
         startWork("deleting");
         new CpMCPManagerClosure10(this).start();
      } else if (source == syncButton_) {
         SMParcelData data = loadSelectedParcel();
         if (data != null)   {
            startWork("syncing");
            new CpMCPManagerClosure11(data, this).start();
         } // if
      } else if (source == applyButton_ || source == okButton_)  {
         if (pending_ == null)   {
            if (source == okButton_)   {
               dispose();
            } // if
            return;
         } // if
         okButtonSelected_ = (source == okButton_);
         isSaving_ = true;
         if (isTesting())  {
            testRows_   = testRows_ + 1;
         } // if
         startWork("saving");
         applyButton_.setEnabled(false);
         okButton_.setEnabled(false);
         cancelButton_.setEnabled(false);
         SMParcelData data = pending_;
         pending_ = null;
         pendingName_ = null;
         new CpMCPManagerClosure9(data, this).start();
      } else if (source == cancelButton_) {
         dispose();
      } else if (source == helpButton_)   {
         CmConsoleSession.getInstance().launchHelp("mcp-new-help");
      } // if-else

   } // method


   /** reads all parcels from the server (or makes the test rows) */
   void getAllParcels()   {

      SMParcelInfo[] parcels = new SMParcelInfo[0];
      if (! isTesting())   {
         try   {
            if (mcp_ == null)  {
               mcp_ = new SMMCP(SMConsoleContext.getInstance().getAPIHandle());
            } // if
            parcels = mcp_.getAll();
         } catch (SMAPIException e)   {
            showError("databaseError");
         } // try catch
      } // if
      final SMParcelInfo[] found = (parcels == null) ? new SMParcelInfo[0] : parcels;
      SwingUtilities.invokeLater(new Runnable()   {
         public void run() {
            parcels_ = found;
            showParcels();
         }
      });

   } // method


   /** reads the localized names of the source agent's modules */
   void getLocalModuleNames()   {

      if (isTesting())  {
         localizedModule_.put("kernel-reader", "Kernel Reader");
         localizedModule_.put("fscan", "File Scanning");
         localizedModule_.put("health-monitor", "Health Monitor");
         return;
      } // if
      try   {
         SMModuleRequest mr = new SMModuleRequest(SMConsoleContext.getInstance().getAPIHandle());
         Vector modules = mr.getModuleInfo(getHost(), getPort());
         for (Enumeration e = modules.elements(); e.hasMoreElements();)  {
            SMModuleInfo mi = (SMModuleInfo)e.nextElement();
            localizedModule_.put(mi.getModuleId(), mi.getModuleName());
         } // for
      } catch (Exception e)   {
         // module ids are shown as they are
      } // try catch

   } // method


   /** the parcel of a table row; null for a test row or an unsaved one */
   SMDBObject getRowData(int row)   {
      if (isTesting() || row < 0 || row >= parcels_.length)   {
         return null;
      } // if
      return (SMDBObject)parcels_[row];
   } // method


   void refreshParcels()   {
      getAllParcels();
   } // method


   void setStatusMessage(final String key)   {
      SwingUtilities.invokeLater(new Runnable()   {
         public void run() {
            statusLabel_.setText(key.length() == 0 ? " " : localize(key));
         }
      });
   } // method


   /** shows a parcel whose save failed as the unsaved row again, so that Apply retries it */
   void restorePending(final SMParcelData data)   {
      SwingUtilities.invokeLater(new Runnable()   {
         public void run() {
            pending_ = data;
            pendingName_ = data.getName();
            showParcels();
         }
      });
   } // method


   /** shows the new sync date of the selected parcel */
   void setSyncDate(final Date date)   {
      SwingUtilities.invokeLater(new Runnable()   {
         public void run() {
            int row = table_.getSelectedRow();
            if (row >= 0)  {
               table_.setValueAt(date, row, 1);
            } // if
         }
      });
   } // method


   void setTableEnabled(boolean enabled)  {
      table_.setEnabled(enabled);
   } // method


   public void valueChanged(ListSelectionEvent e)  {
      updateButtons();
   } // method


   private void addButton(JPanel panel, JButton button, String key)  {
      button.setText(localize(key));
      button.addActionListener(this);
      panel.add(button);
   } // method


   private String getHost()   {
      return hostField_.getText().trim();
   } // method


   private int getPort()   {
      try   {
         return Integer.parseInt(portField_.getText().trim());
      } catch (NumberFormatException e)   {
         return 161;
      } // try catch
   } // method


   /** loads the selected parcel for a sync */
   private SMParcelData loadSelectedParcel()   {
      int row = table_.getSelectedRow();
      if (row < 0)   {
         return null;
      } // if
      String name = (String)table_.getValueAt(row, 0);
      if (isTesting())  {
         return new SMParcelData(name, getHost(), getPort(), new String[0]);
      } // if
      try   {
         return (SMParcelData)mcp_.loadObj(name);
      } catch (Exception e)   {
         showError("noSuchObjectError");
         return null;
      } // try catch
   } // method


   /** picks the modules and the name of a new parcel */
   private void newParcel()   {
      CpEditParcelDialog dlg = new CpEditParcelDialog(getHost(), getPort(), localizedModule_);
      String[] modules = dlg.getModules();
      if (modules == null)  {
         return;
      } // if
      JTextField nameField = new JTextField(20);
      nameField.setDocument(new CpFieldValidator(32, CpFieldValidator.FILENAME));
      int answer = JOptionPane.showConfirmDialog(this, new Object[] {localize("parcelName"), nameField},
         localize("newParcelTitle"), JOptionPane.OK_CANCEL_OPTION);
      String name = nameField.getText().trim();
      if (answer != JOptionPane.OK_OPTION || name.length() == 0)  {
         return;
      } // if
      pending_ = new SMParcelData(name, getHost(), getPort(), modules);
      pendingName_ = name;
      showParcels();
   } // method


   /** fills the table: saved parcels (or test rows), then the unsaved one */
   private void showParcels()   {
      DefaultTableModel model = new DefaultTableModel(
         new Object[] {localize("parcel"), localize("syncDate")}, 0)   {
         public boolean isCellEditable(int row, int col) {
            return false;
         }
      };
      if (isTesting())  {
         for (int i = 0; i < testRows_; i++)  {
            model.addRow(new Object[] {"parcel-" + (i + 1), null});
         } // for
      } else   {
         for (int i = 0; i < parcels_.length; i++) {
            model.addRow(new Object[] {parcels_[i].getName(), parcels_[i].getSyncDate()});
         } // for
      } // if-else
      if (pendingName_ != null)  {
         model.addRow(new Object[] {pendingName_, null});
      } // if
      table_.setModel(model);
      updateButtons();
   } // method


   private void startWork(String statusKey)  {
      setTableEnabled(false);
      deleteButton_.setEnabled(false);
      syncButton_.setEnabled(false);
      setStatusMessage(statusKey);
   } // method


   private void updateButtons()  {
      int row = table_.getSelectedRow();
      int saved = isTesting() ? testRows_ : parcels_.length;
      boolean savedRow = table_.isEnabled() && row >= 0 && row < saved;
      deleteButton_.setEnabled(savedRow);
      syncButton_.setEnabled(savedRow);
      applyButton_.setEnabled(pending_ != null);
      okButton_.setEnabled(true);
      cancelButton_.setEnabled(true);
   } // method

} // class
