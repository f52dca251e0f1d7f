package com.sun.symon.base.console.services.logger;

/**
 * Class <code>CsDDLBufferListener</code> is an interface for a listener
 * to receive lines from a CsDDLBuffer.
 */
public interface CsDDLBufferListener {

  /**
   * Send a line to a CsDDLBufferListener.
   * @param line line to send
   * @param channel what channel to send to.
   */
  public void sendLine(String line, int channel);
}
