package com.sun.symon.base.console.services.logger;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Class <code>CsDDLBufferWriter</code> writer which notifies a CsDDLBuffer
 * of lines to send to CsDDLBufferListeners .
 */
class CsDDLBufferWriter extends Writer {
  private CsDDLBuffer Parent; // the parent
  private int BufferChannel; // channel to send to
  private String LineSeparator;
  /**
   * Holds text not yet ended by a separator. A trailing piece without a separator stays here and
   * is never sent.
   */
  private StringBuffer wrkLine = new StringBuffer();

  /**
   * Constructor
   * @param aParent the parent
   * @param aChannel channel to send to
   */
  public CsDDLBufferWriter(CsDDLBuffer aParent, int aChannel) {
    Parent = aParent;
    BufferChannel = aChannel;
    // The system separator is used, so on systems using "\r\n" a lone "\n" does not end a line.
    LineSeparator = System.getProperty("line.separator");
  }

  /**
   * Does nothing.
   */
  public void close() {
  }

  /**
   * Does nothing.
   */
  public void flush() {
  }

  /**
   * Writes the character array buffer starting at offset to the writer.
   * @param chBuf the buffer to write
   * @param offset offset to start
   * @param len number of characters to write
   * @exception IOException
   */
  public void write(char chBuf[], int offset, int len) throws IOException {
    // Make sure the threads don't get crossed
    int i, j;
    boolean found = true;
    Vector toSend;
    // Lines are cut out under this lock, and the parent is called only after release.
    synchronized (this) {
      wrkLine.append(chBuf, offset, len);

      toSend = new Vector();

      // Repeats until no separator is left, so one write can send several lines. With "\n",
      // writing "a\nb\nc" sends "a" and "b" and keeps "c".
      while (found) {
        found = false;

        // See if there's a complete line in the buffer
        for (i = 0; i <= wrkLine.length() - LineSeparator.length(); i++) {
          // Look for the line separator
          found = true;
          for (j = 0; j < LineSeparator.length(); j++) {
            if (wrkLine.charAt(i + j) != LineSeparator.charAt(j)) {
              found = false;
              break;
            }
          }
          if (found)
            break;
        }

        // If there's a line to return ...
        if (found) {
          // Extract it
          char thisLine[] = new char[i];
          wrkLine.getChars(0, i, thisLine, 0);

          // Add it to our list
          toSend.addElement(new String(thisLine));

          // Delete the line from wrkLine
          int offset2 = i + LineSeparator.length(); // skip the line separator
          // Shifts the rest to the front, then truncates. Example: "ab\ncd" with i = 2 and offset2
          // = 3 leaves "cd".
          for (j = 0; j < wrkLine.length() - offset2; j++)
            wrkLine.setCharAt(j, wrkLine.charAt(j + offset2));
          wrkLine.setLength(wrkLine.length() - offset2);
        }
      }
    }

    // Send each line to the parent (Outside synchronize def.)
    for (i = 0; i < toSend.size(); i++)
      Parent.sendLine((String) toSend.elementAt(i), BufferChannel);
  }
}
