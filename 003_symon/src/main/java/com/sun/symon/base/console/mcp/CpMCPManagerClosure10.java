package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMSecurityException;

// this class represents thread that will delete the selected parcel
final class CpMCPManagerClosure10  extends Thread  {

      private final CpMCPManager manager;

      CpMCPManagerClosure10(CpMCPManager mgr)   {
         this.manager = mgr;
      } // method


      public void run()  {

         int selectedRow;
         SMDBObject parcel;

         // The selection is read when the thread runs, not when it is created, so the row must
         // still be selected at that point.
         selectedRow  = manager.table_.getSelectedRow();
         parcel       = manager.getRowData(selectedRow);

         try {

            // JUST FOR TESTING. Use the provided data for testing instead of connecting to the agent
            if (manager.isTesting())   {

               try   {
                     Thread.sleep(5000);
               } catch (Exception e)   {};

               // In test mode nothing is deleted; after a five-second pause only the simulated row
               // count is lowered.
               manager.testRows_   = manager.testRows_ - 1;

             } else   {
               manager.mcp_.delete(parcel.getObjectID());
             } // if-else


            // enable the table back and refresh it
            manager.setTableEnabled(true);
            manager.refreshParcels();

         } catch (SMSecurityException  e)   {

            CpMCPManager.showError("securityError");

            // enable the table back
            manager.setTableEnabled(true);
            // Unlike the success path, which refreshes, the failure paths re-enable Delete and
            // Sync directly.
            manager.deleteButton_.setEnabled(true);
            manager.syncButton_.setEnabled(true);

         } catch (Exception e)   {

            CpMCPManager.showError("parcelDeleteError");

            // enable the table back
            manager.setTableEnabled(true);
            manager.deleteButton_.setEnabled(true);
            manager.syncButton_.setEnabled(true);

         } finally  {

            // The status line is cleared on every outcome.
            manager.setStatusMessage( "" );

         } // try catch finally


      } // method



} // class
