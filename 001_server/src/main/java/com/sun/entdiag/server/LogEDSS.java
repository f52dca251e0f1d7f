package com.sun.entdiag.server;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Server log with no debug switch, so every non-null line is written. If neither file can be
 * opened, lines are silently dropped.
 */
class LogEDSS
{
  // log messages
  private PrintWriter LOG1 = null;

  public LogEDSS() {
    if (LOG1 == null) {         // open LOG1, only if it is not already open
      try {
         LOG1 = new PrintWriter(new FileWriter("/var/opt/SUNWhwdiag/logs/HWDServerRMIServer.log",true));  
      } catch ( Exception e1 ) {
         // Falls back to /tmp when the /var/opt location cannot be opened.
         try {
           LOG1 = new PrintWriter(new FileWriter("/tmp/HWDServerRMIServer.log",true));
         } catch ( Exception e2 ) {
           ;   // something wrong, no is writing for the LOG
         }
      }
    }
  }

  public void writeLogEDSS(String Wtext1) 
  {
    if (LOG1 == null ) { return; }        // the log could not be opened
    if (Wtext1 == null ) { return; }        // there is no Wtext1 to write in the log
    LOG1.println(Wtext1);       // writing the message 
    LOG1.flush();
  }
}
