/*
 * Holds the console's version strings; getVersion returns the one matching "overall", "date",
 * "buildnumber", "desc" or "revision", and null for any other key.
 */
package com.sun.symon.base.console.main;

public class ConsoleVersion {
  public static String verOverall  = "3.0";
  public static String verDate     = "Sun Jul 29 02:47:17 PDT 2001";
  public static String verBuild    = "491";
  public static String verString   = "Version: 3.0, Build: 41, H491, (c) 1998-2000 Sun Microsystems, Inc. All rights reserved.";
  public static String verRevision = "3_0_00_00";

  public static String getVersion(String arg) {
    if (arg.equals("overall")) return(verOverall);
    if (arg.equals("date")) return(verDate);
    if (arg.equals("buildnumber")) return(verBuild);
    if (arg.equals("desc")) return(verString);
    if (arg.equals("revision")) return(verRevision);
    return null;
    }

}
