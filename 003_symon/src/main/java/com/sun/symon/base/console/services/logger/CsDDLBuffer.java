package com.sun.symon.base.console.services.logger;

import com.sun.symon.base.utility.UcDDL;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Class <code>CsDDLBuffer</code> creates a 'buffer' of lines.
 * Other classes can request to be notified when a new line is added to
 * the buffer.  Creating an CsDDLBuffer object will cause standard-out and
 * standard-error, plus the UcDDL channels to be redirected to this buffer.
 * The real standard-error is available at RealStderr.
 */
public class CsDDLBuffer
{
  /**
   * The four DDL values also index DDLBufferHandler in the constructor, so they must stay 0 to 3
   * in this order.
   */
  public static final int DDL_ERROR_BUFF = 0;
  public static final int DDL_WARNING_BUFF = 1;
  public static final int DDL_DEBUG_BUFF = 2;
  public static final int DDL_INFO_BUFF = 3;
  public static final int STDERR_BUFF = 4;
  public static final int STDOUT_BUFF = 5;

  /** Stream for real standard-error, available to use by other classes. */
  public PrintStream RealStderr;

  /** Array holding the log messages to date (max 500 lines). */
  public String LogInfo[] = new String[500];

  /** The number of log messages to date. */
  public int LogInfoLength;

  /** Vector of registered CsDDLBufferListeners. */
  private Vector LineListeners;

  /**
   * Handles standard-error, standard-out, UcDDL.DDL_ERROR, UcDDL.DDL_WARNING,
   * UcDDL.DDL_DEBUG, and UcDDL.DDL_INFO channels.
   */
  public CsDDLBuffer() {
    LogInfoLength = 0;
    LineListeners = new Vector();
    // Save real standard-error
    RealStderr = System.err;

    // Channel handler instances
    PrintWriter DDLBufferHandler[] = { new PrintWriter(
        new CsDDLBufferWriter(this, DDL_ERROR_BUFF)),
        new PrintWriter(new CsDDLBufferWriter(this, DDL_WARNING_BUFF)),
        new PrintWriter(new CsDDLBufferWriter(this, DDL_DEBUG_BUFF)),
        new PrintWriter(new CsDDLBufferWriter(this, DDL_INFO_BUFF)) };

      // Redirect the UcDDL channels
      UcDDL.channelSetStream(UcDDL.DDL_ERROR, DDLBufferHandler[DDL_ERROR_BUFF]);
      UcDDL.channelSetStream(UcDDL.DDL_WARNING,
          DDLBufferHandler[DDL_WARNING_BUFF]);
      UcDDL.channelSetStream(UcDDL.DDL_DEBUG, DDLBufferHandler[DDL_DEBUG_BUFF]);
      UcDDL.channelSetStream(UcDDL.DDL_INFO, DDLBufferHandler[DDL_INFO_BUFF]);

      // Redirect the standard streams
      System.setErr(new PrintStream(new CsDDLBufferStream(this, STDERR_BUFF)));
      // These replace the streams for the whole JVM; after this only RealStderr still reaches the
      // original error stream.
      System.setOut(new PrintStream(new CsDDLBufferStream(this, STDOUT_BUFF)));
  }

  /**
   * Add an CsDDLBufferListener.
   * @param aListener the CsDDLBufferListener
   */
  public synchronized void addCsDDLBufferListener(CsDDLBufferListener aListener) {
    LineListeners.addElement(aListener);
  }

  /**
   * Remove an CsDDLBufferListener.
   * @param aListener the CsDDLBufferListener
   */
  public synchronized void removeCsDDLBufferListener(CsDDLBufferListener aListener) {
    LineListeners.removeElement(aListener);
  }

  /**
   * Add a message to the buffer.
   * @param line the message
   * @param channel where to send the message
   */
  public void sendLine(String line, int channel) {
    // If this is a stderr, stdout message, add the timestamp and thread
    // name as a prefix.
    if (channel == STDERR_BUFF || channel == STDOUT_BUFF) {
      Date curr_date = new Date();
      // A new formatter is built for each line because SimpleDateFormat is not thread-safe and
      // sendLine is called from any thread.
      DateFormat df = new SimpleDateFormat("MMM d HH:mm:ss");
      df.setTimeZone(TimeZone.getDefault()); // get local time zone

      // Example prefix for a main-thread stderr line: "stderr " plus the formatted time, then "
      // main: ".
      StringBuffer prefix = new StringBuffer(
        (channel == STDERR_BUFF ? "stderr" : "stdout") + " " +
        df.format(curr_date) + " " + Thread.currentThread().getName() + ": ");
      line = prefix + line;
    }


    // Save the message
    Vector toNotify;
    // This lock guards LogInfo, LogInfoLength and LineListeners together.
    synchronized (this) {
      // Once 500 lines are held, each new line shifts the older 499 down one slot and drops the
      // oldest; LogInfoLength stays at 500.
      if (LogInfoLength < 500) // we have a spot
        LogInfo[LogInfoLength++] = line;
      else // time to start shifting the lines
      {
        System.arraycopy(LogInfo, 1, LogInfo, 0, 499);
        LogInfo[499] = line;
      }

      // Get the list of listeners
      toNotify = (Vector) LineListeners.clone();
    }

    // Notify the listeners
    for (int i = 0; i < toNotify.size(); i++)
      ((CsDDLBufferListener) toNotify.elementAt(i)).sendLine(line, channel);
  }
}
