package com.sun.entdiag.server;

import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

//
//  AddClient class is a TCP socket communication between a client
//  and a Thread. The one-to-one thread is started upon receipt of
//  a client session and it is used to get the socket PrintWriter
//  information (whatClient).
//
class AddClient extends Thread {
   
   private ServerSocket l_rmiSock = null;
   private Log log = null;
   private PrintWriter out = null;
   private whatClient tranOutClient = null;
   
   /**
    * On a null socket or target nothing is stored; the problem is only logged, and the fields stay
    * null.
    */
   public AddClient(ServerSocket rmiSock, whatClient tranOutcl) {
      if ((rmiSock == null) || (tranOutcl == null)) {
            log = new Log();
            log.writeLog ("AddClient got rmiSock/tranOutClient == null");
            log.close();
            return;
      }
      l_rmiSock = rmiSock;
      tranOutClient = tranOutcl;

   }
   
   public void run() {
      if (log ==  null) {
            log = new Log();
      }
      try {
         // Blocks until one client connects. Only that single connection is handed over, and then
         // the thread ends.
         Socket tsock = l_rmiSock.accept();

         if (tsock != null) {
            out = new PrintWriter(tsock.getOutputStream());
         }
         else {
            log.writeLog ("AddClient: ServerSocket accept error. returns null");
            out = null;
         }

         if (out != null) {
            log.writeLog ("AddClient: transfer the client out (PrintWriter) info");
            tranOutClient.setOutClient(out);
         } 
         else {
            log.writeLog ("AddClient: socket PrintWriter to the client is NULL");
            tranOutClient.cleanOutClient();
         }
      }
      catch (Exception e) {
         // Any failure tells the target to drop its client output, so it is not left pointing at a
         // half-made writer.
         tranOutClient.cleanOutClient();
         log.writeLog ("AddClient exception: " + e);
         log.close();
         log = null;
         return;
      }
      // The log is closed and released on every exit path, so each thread's Log lasts only for one
      // run.
      log.close();
      log = null;
   }
}
