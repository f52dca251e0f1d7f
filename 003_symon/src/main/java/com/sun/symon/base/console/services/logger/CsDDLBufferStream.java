package com.sun.symon.base.console.services.logger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class <code>CsDDLBufferStream</code> is an OutputStream with the
 * CsDDLBufferWriter for output.
 */
class CsDDLBufferStream extends OutputStream {
  private CsDDLBufferWriter MyWriter; // writer for output

  /**
   * Constructor.
   * @param aParent the parent's CsDDLBuffer
   * @param aChannel channel to use
   */
  public CsDDLBufferStream(CsDDLBuffer aParent, int aChannel) {
    MyWriter = new CsDDLBufferWriter(aParent, aChannel);
  }

  /**
   * Write a byte to the writer.
   * @param b byte to write
   */
  public void write(int b) {
    // Each byte reaches the writer as one char, so multi-byte text is not decoded. Write errors
    // are dropped.
    try {
      MyWriter.write(b);
    } catch (IOException ioe) {
      // intentionally empty
    }
  }
}
