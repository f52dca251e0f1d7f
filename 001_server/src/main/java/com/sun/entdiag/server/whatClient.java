package com.sun.entdiag.server;

import java.io.PrintWriter;

/**
 * Every accessor is synchronized, so a thread always sees the writer set last. After
 * cleanOutClient the writer is null.
 */
class whatClient        // holds the client's output writer, synchronized for access from other threads
{

  private PrintWriter  l_out  = null;          //  need to know what is the out for the client       

  public whatClient() {
  }

  public synchronized void cleanOutClient() {
    l_out = null;
    return;
  }

  public synchronized PrintWriter getOutClient() {
    return(this.l_out);
  } 


  public synchronized void setOutClient(PrintWriter l_out) {
    this.l_out = l_out;
  }



}
