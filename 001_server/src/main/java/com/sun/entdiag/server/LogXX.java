/*
 * Debug-gated logger like Log, but writing to /tmp/javavtscmd.log; writeLog returns early unless
 * /tmp/eddebug exists, so nothing is written while that marker is absent.
 */
package com.sun.entdiag.server;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

class LogXX
{
  // log messages
  private PrintWriter LOG111 = null;

  public LogXX() 
  {
    if (LOG111 == null) {
       try {
         LOG111 = new PrintWriter(new FileWriter("/tmp/javavtscmd.log",true));
       } catch (Exception trtr) {
         ;
       }
    }
  }
  
  public void close() {
    if (LOG111 == null) return;
    LOG111.flush();
    LOG111.close();
    LOG111 = null;
    return;
  }

  public void writeLog(String w) 
  {
    if (w == null) return;
    // The marker is checked before the writer is reopened, so a closed logger stays closed while
    // debugging is off.
    File debutLogFile = new File("/tmp/eddebug");   // Check if /tmp/eddebug exist
    if (debutLogFile.exists() == false) {
      debutLogFile = null;
      return;
    }
    debutLogFile = null;
    try {
      if (LOG111 == null ) {
        LOG111 = new PrintWriter(new FileWriter("/tmp/javavtscmd.log",true));
      }
    } catch (Exception tr) {
      ;
    }
    LOG111.println(w);
    LOG111.flush();
  }
}
