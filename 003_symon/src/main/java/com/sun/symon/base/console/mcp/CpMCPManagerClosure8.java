package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.utility.UcCommon;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;

// this class represents thread which is responsible to load MCP module into table

final class CpMCPManagerClosure8   extends Thread {

   private final CpMCPManager manager;
   private final Component comp;


   CpMCPManagerClosure8(Component parent, CpMCPManager mgr)   {
      this.comp   = parent;
      this.manager= mgr;
   } // method


   public void run()   {

      // if the testing is true, don't check for the licence
      if (! manager.isTesting())   {

         // Skipped in test mode, where no agent is contacted.
         UcCommon.isServiceLicenseAvailable("MCP", comp);
      } // if

      // only the first time get the icon image
      if (manager.moduleIcon_ == null)  {

         if (manager.isTesting())   {

            // when testing, load the icon from a local file
            manager.moduleIcon_  = new ImageIcon("\\mcp\\AddTask-16x16.gif");

         } else   {

             SMResourceAccess resAccess = new SMResourceAccess(SMConsoleContext.getInstance().getAPIHandle());
             manager.moduleIcon_ = new ImageIcon(resAccess.getImage("stdimages/AddTask-16x16.gif"));

         }  // if-else

      } // if



      // make the hashtable for the localized name of the module
      if (manager.localizedModule_ == null)  {

         // The table is assigned before getLocalModuleNames runs, so a later load sees it non-null
         // and skips this step.
         manager.localizedModule_   = new Hashtable<>();
         manager.getLocalModuleNames();

      } // if


      try   {

         // get only the parcel info
         manager.getAllParcels();

      } finally   {

         // The status line is cleared even if fetching the parcels throws.
         manager.setStatusMessage("");
      } // try catch finally


   } // method


} // class
