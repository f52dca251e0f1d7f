package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.mcp.SMParcelData;

// this class represents thread that will save a parcel to the server
final class CpMCPManagerClosure9  extends Thread  {

      private final SMParcelData mcpdata;
      private final CpMCPManager manager;

      CpMCPManagerClosure9(SMParcelData data, CpMCPManager mgr)   {
         this.mcpdata   = data;
         this.manager   = mgr;
      } // method


      public void run()  {

         try   {

            // JUST FOR TESTING. Use the provided data for testing instead of connecting to the agent
            if (manager.isTesting())   {

               try   {
                     Thread.sleep(5000);
               } catch (Exception e)   {};

            }  // if

            // When testing, the save still goes through the controller, but only after a
            // five-second pause.
            if (new CpMCPController(manager.mcp_).save(mcpdata, true))  {

               // enable the table back
               manager.setTableEnabled(true);

               // don't refresh the parcels if the ok button is already selected
               if (! manager.okButtonSelected_) {

                  // When OK started the save, the window is disposed below, so no refresh is done.
                  manager.refreshParcels();
               } // if

            } else   {

               // enable the table back
               manager.setTableEnabled(true);
               // On failure every button is re-enabled, the pending OK close is cancelled and the
               // unsaved data is restored.
               manager.deleteButton_.setEnabled(true);
               manager.syncButton_.setEnabled(true);
               manager.applyButton_.setEnabled(true);
               manager.okButton_.setEnabled(true);
               manager.cancelButton_.setEnabled(true);
               manager.okButtonSelected_   = false;
               manager.restorePending(mcpdata);

            } // if

         } finally  {

            manager.setStatusMessage( "" );

         } // try finally


         // This runs after the finally block, so if save throws, the dispose and the isSaving_
         // reset are skipped.
         if (manager.okButtonSelected_)  {

            manager.dispose();
            manager.okButtonSelected_   = false;

         } // if

         // Cleared last, so the window-closing handler ignores close requests until the whole save
         // has finished.
         manager.isSaving_ = false;

      } // method



} // class
