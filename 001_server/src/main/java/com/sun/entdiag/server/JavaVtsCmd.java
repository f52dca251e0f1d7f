package com.sun.entdiag.server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Sends single UDP commands to the EDA agent on a target host. It caches the agent's port for each
 * host, so the port is discovered only once.
 */
public class JavaVtsCmd
{
  // Hashtabel for the EDA port, that we have not asked again and again for EDA port
  static Hashtable targetEdaPort = new Hashtable(100); 


  public static void RemPortForEda(String target)
  {
    if (target == null) return;  // something is wrong
    targetEdaPort.remove(target);
  }


  /**
   * Records a known port and then checks it with a "status" command. If the check fails, the
   * cached port is dropped, so the next javavcmd runs FindPort again.
   */
  public static String SetPortForEda(String target, int edaPort )
  {  
   if (target == null) return("ERROR: null target"); // something is wrong

    // Ports 0 and 1 are not cached. The status probe below then relies on an entry already cached
    // or on port discovery.
    if (edaPort > 1 ) {
      try {
        targetEdaPort.put(target, new Integer(edaPort));  // if the port it is not 0 we will put it in the hashtable
      } catch (Exception w2) {
        return ("ERROR SetPortForEda "+w2);
      }
    }
    // sending a message to EdaAgent to see if we get an answere
    String HD_response = javavcmd(0,"status",target);
    if (HD_response == null) { 
      // Tries up to six times in total: the first call plus five retries.
      for (int i=0; i<5; i++) {
        HD_response = javavcmd(0,"status",target);
        if (HD_response != null) break;
      } // end for
    } else { 
      if (HD_response.startsWith("ERROREDA")) {
        for (int i=0; i<5; i++) {
          HD_response = javavcmd(0,"status",target);
          if (HD_response != null) {
            if (!HD_response.startsWith("ERROREDA")) break;
          }
        } // end for
      }
    }
    // we have not got any answer after trying 5 times 
    if (HD_response == null) { 
      // Removing the entry forces port discovery on the next call instead of reusing a dead port.
      targetEdaPort.remove(target);
      return("ERROREDA no answer from EDA"); 
    }
    if (HD_response.startsWith("ERROREDA")) {
      targetEdaPort.remove(target);
      return(HD_response);
    }
    return ("OK");
  }


  /**
   * A non-zero portToTarget overrides the cached port. A cache miss always overwrites it with the
   * discovered port.
   */
  public static String javavcmd(int portToTarget, String command, String target)
  {
    int timeout = 5000;      //setting timeout to for a DatagramSocket to be 5 sec
    DatagramSocket dsock = null;
    // Replies longer than 20480 bytes are cut off.
    byte [] Reply_msg = new byte [20480];
    DatagramPacket dpacket = null;
    Integer edaPort = null;
    LogXX writelog = null;
    String targetName = null;
    InetAddress UDP_HD_IPAddr = null;
    if (target == null) return ("ERROR: null machine"); // something is wrong ?
    if (command == null) return ("ERROR: null command"); // something is wrong ?
    if (writelog == null) { writelog = new LogXX(); }
    writelog.writeLog("\n\njavavcmd ******** comand: "+command+" FOR AGENT on machine: "+target);
    try {
      UDP_HD_IPAddr = InetAddress.getByName(target);
    } catch (UnknownHostException e) {
      writelog.close();
      writelog = null;
      return("ERROREDA: can not determine the IP of "+target+" Exception: "+e);
    }
    // getting from the hashtabel the port that EDA agent runs for us
    writelog.writeLog("call targetEdaPort.get("+target+")");
    edaPort =(Integer)targetEdaPort.get(target);
    // On a miss, FindPort supplies both the port and an open socket. That socket is reused for the
    // send below, and its timeout is not set here.
    if (edaPort == null)  { //  if the port is null, then we have not contacted the EDA server so far
      FindPort findport = new FindPort(target, writelog);
      dsock = findport.returnDSOCK();
      if (dsock == null) { // something went terrebly wrong
        writelog.writeLog("ERROREDA: Can not open Dsocket to "+target);
        writelog.close();
        writelog = null;
        return("ERROREDA: Can not open Dsocket to "+target);
      }
      portToTarget = findport.returnPort();  // portToTarget will be 0 if we do not know the port for EDA agent for the specific machine
      // The socket from FindPort must be closed here, because the early return skips the normal
      // close.
      if (portToTarget == 0 )  { // if port is 0 there is a problem 
        try {
          dsock.close();
        } catch (Exception v) {
	  ;
        }
        writelog.writeLog("ERROREDA: Can not find port to "+target);
        writelog.close();
        writelog = null;
        return("ERROREDA: Can not find port to "+target);                                   // something went wrong
      }
      edaPort = new Integer (portToTarget);        // we can not put int on targetEdaPort.put !!!!!!!!!!!! 
      targetEdaPort.put(target, new Integer (portToTarget));   //if the port it is not 0 we will put it in the hash table
    } // end  if edaPort == null

    writelog.writeLog("EdaPort="+edaPort);
    if (portToTarget == 0) {
      portToTarget = edaPort.intValue();       // take the port remembered in the hashtable
    }
    if (dsock == null) {
      try {
        dsock = new DatagramSocket();    // no socket from FindPort, open a new one
        // Only a socket opened here gets the longer timeout: 300000 ms, or 5 minutes, for reprobe
        // and treelist. All other commands use 5000 ms.
        if ( (command.startsWith("reprobe")) || (command.startsWith("treelist")) ) {
          timeout = 300000;
          writelog.writeLog("the timeout for "+command+" is 5 min");
        }
        dsock.setSoTimeout(timeout);
      } catch (Exception p) {
        writelog.writeLog("ERROREDA: exception in javavtscmd "+p+" portToTarget= "+portToTarget+" command="+command); 
        writelog.close();
        writelog = null;
        return("ERROREDA: exception in javavtscmd "+p+" portToTarget="+portToTarget+" command="+command );
      }
    }
    try {
      dpacket = new DatagramPacket(command.getBytes(), command.length(), UDP_HD_IPAddr, portToTarget);
      dsock.send(dpacket);
      dpacket = null;
      dpacket = new DatagramPacket(Reply_msg  , Reply_msg.length);
      dsock.receive(dpacket);
      dsock.close();    // closing the connections dsock
      dpacket = null;
      dsock = null;
      // The whole buffer is decoded, including unused zero bytes. The trim() before returning
      // strips them. For example, a 2-byte reply "OK" becomes a 20480-char string that trims to
      // "OK".
      String Reply1 = new String(Reply_msg  , 0 , Reply_msg.length);
      // just to be extra carefull that we do not return a null
      if (Reply1 == null) {
        targetName = "ERROR: javavtscmd return NULL";
      }
      if (Reply1 != null) {
        targetName = Reply1;    // we have a correct answer from HDagent
      }
    } catch (Exception vc) {
      dpacket = null;
      // retry the command once on the same socket
      writelog.writeLog("RETRY command="+command);
      // Resends once on the same socket. If the first attempt failed after closing it, dsock is
      // null here, and the retry falls into the catch below.
      try {
        dpacket = new DatagramPacket(command.getBytes(), command.length(), UDP_HD_IPAddr, portToTarget);
        dsock.send(dpacket);
        dpacket = null;
        dpacket = new DatagramPacket(Reply_msg  , Reply_msg.length);
        dsock.receive(dpacket);
        dsock.close();    // closing the connections dsock
        dpacket = null;
        dsock = null;
        String Reply1 = new String(Reply_msg  , 0 , Reply_msg.length);
        // just to be extra carefull that we do not return a null
        if (Reply1 == null) {
	   targetName = "ERROR: javavtscmd return NULL";
        }
        if (Reply1 != null) {
          targetName = Reply1;   // we have a correct answer from HDagent
        }
      } catch (Exception vc2) {
        if (dsock != null) {
          dsock.close();    // closing the connections dsock
          dsock = null;
        }
        String Mess1 = " ";
        // Commands starting with "set tmode 2" are left out of the message prefix.
        if (!command.startsWith("set tmode 2")) {
          Mess1 = Mess1+command;
        }
        writelog.writeLog("ERROREDA javavtscmd."+Mess1+vc2+" for target="+target+" portToTarget="+portToTarget + " command="+command);
        targetName = "ERROREDA javavtscmd."+Mess1+vc2+" for target="+target+" portToTarget="+portToTarget+" command="+command;
      } // end retry Try and Catch
    } // end first Try and Catch
    writelog.writeLog("javavtscmd reply: "+targetName.trim()+"length of reply="+targetName.trim().length());
    writelog.close();
    writelog = null;
    // Every return path closes the log first, so no file handle stays open.
    return(targetName.trim());
  } // end -  String javavcmd
}
