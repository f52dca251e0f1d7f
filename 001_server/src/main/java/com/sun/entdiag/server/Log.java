/*
 * Appends debug lines to /tmp/HandleMessage.log, but writeLog only writes while the marker file
 * /tmp/eddebug exists. The writer opens in append mode on construction, and a failed open is
 * ignored. close drops the writer, so a later writeLog reopens it.
 */
package com.sun.entdiag.server;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

class Log
{
  private PrintWriter LOG1 = null;
  public Log() 
  {
    if (LOG1 == null) {       
     try {
       LOG1 = new PrintWriter(new FileWriter("/tmp/HandleMessage.log",true));
      } catch ( Exception e ) {
         ;
      }
   }
  }

  public void close() 
  { 
    if (LOG1 == null) { return; } 
    LOG1.flush();
    LOG1.close();
    LOG1 = null;
    return;
  }


  public void writeLog(String what) 
  {
    if (what == null) { return; }
    try {
      if (LOG1 == null ) {
         LOG1 = new PrintWriter(new FileWriter("/tmp/HandleMessage.log",true));
      } 
    } catch (Exception a) {
      ;
    }
    // Checked on every call, so creating or deleting the marker turns logging on or off without a
    // restart.
    File debugFile = new File("/tmp/eddebug");
    if (debugFile.exists() != true) {
      debugFile = null;
      return;
    }
    debugFile = null;
    LOG1.println(what);
    LOG1.flush();
    return;
  }
}
