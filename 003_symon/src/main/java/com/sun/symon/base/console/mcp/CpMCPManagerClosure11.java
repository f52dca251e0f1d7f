package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.mcp.SMParcelInfo;
import com.sun.symon.base.client.service.SMDBObject;

import java.util.Date;

// this class represents thread that will sync a Parcel up with the server
final class CpMCPManagerClosure11  extends Thread  {

      private final SMParcelData data;
      private final CpMCPManager manager;

      CpMCPManagerClosure11(SMParcelData data, CpMCPManager mgr)   {
         this.data     = data;
         this.manager  = mgr;
      } // method


      public void run()  {

         Date  syncDate;
         SMParcelInfo parcelInfo;


         try {

            // Any exception leaves run() uncaught, but the finally block still re-enables the
            // table and buttons.
            syncDate  = new CpMCPController(manager.mcp_).sync(((SMDBObject)data).getObjectID());

            // if this is valid date, then set it to confirm sync date.
            if (syncDate  != null)    {

               data.setSyncDate(syncDate);

               // The date is read back from the parcel instead of using syncDate, and only a
               // non-null stored value reaches the manager.
               if(((SMParcelInfo)data).getSyncDate() != null) {

                  manager.setSyncDate(((SMParcelInfo)data).getSyncDate());
               } // if

            } //if


         } finally   {

            manager.setTableEnabled(true);
            manager.deleteButton_.setEnabled(true);
            manager.syncButton_.setEnabled(true);
            manager.setStatusMessage("");
         } // try catch finally


      } // method

} // class
