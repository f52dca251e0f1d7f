package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSServiceFramework;

/*
  This is the java RMI server based on the Symon base framework:
  MSServiceFramework, which allows EDS server to configure methods for
  dynamic RMI registry. All EDS RMI methods are tailored in the
  EDServerRMIImpl2 implementation of the EDServerRMI interface.

*/
public class EDServerRMIServer {

   static private LogEDSS log = null;

   public static void main (String Args[]) {
      log = new LogEDSS();
      log.writeLogEDSS ("EDServerRMIServer multi-ip 1.2 START");

      try {
         // All setup happens inside the MSServiceFramework constructor. An exception there is only
         // logged, and main then ends.
         MSServiceFramework mssf = new MSServiceFramework(
	    "com.sun.entdiag.server.HDServerRMIServer",
            "com.sun.entdiag.server.HDServerRMIServerlog",
            "com.sun.entdiag.server.HDServerRMIServer-acls");
        synchronized(EDServerRMIServer.class) {
        }

      }
      catch (Exception ex) {
         log.writeLogEDSS ("EDServerRMIServer Exception=" + ex);
      }
   }
}
