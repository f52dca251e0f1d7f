package com.sun.symon.apps.dr.console.presentation;

/**
 * A failure of the dynamic reconfiguration screen: agent data that can't be
 * read or shown, or an operation the agent refused.
 */
public class DrException extends Exception
{
  public DrException(String descr)
  {
    super(descr);
  }

  /**
   * report the failure on the console's error stream
   */
  public void print()
  {
    System.err.println("DrException: " + getMessage());
  }
}
