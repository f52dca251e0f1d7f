package com.sun.symon.base.console.mcp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// this class handles the closing of the CpMCPManager window
final class CpMCPManagerClosure extends WindowAdapter  {

   private final CpMCPManager manager;

   CpMCPManagerClosure(CpMCPManager manager)   {
      this.manager = manager;

   }   // method


   public void windowClosing(WindowEvent e)   {
      
      // While a save is running the close request is ignored; otherwise closing the window acts
      // exactly like pressing Cancel.
      if (! manager.isSaving_)  {

         manager.cancelButton_.doClick();
      } //  if 

   } // method

} // class
