package com.sun.entdiag.server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

 /*
  * This class makes one bi-directional UDP connection with EDA.
  *
  * First it send a packet out. If the connection is Ok, EDA will
  * reply a packet to us with an "EDAOK" message. After this we can conclude
  * that we have a good connection to EDA.
  * While running FindPort tries to read port number from edagents.port file.
  * If it is not found it will start to search right port number by sending some
  * packets to ports range defined here. EDA listens its port range. Unfortunately
  * we do not know what port EDA picks in the certain ranges.
  */

class FindPort {
    DatagramSocket dsockToEda = null;
    int portToTarget = 0;
    LogXX LogP = null;

    /**
     * The outcome is read through returnDSOCK and returnPort: on a NOT result the socket is closed
     * and nulled and the port set to 0.
     */
    public FindPort(String machine, LogXX LogPP) {
	String returns = new String();
	LogP=LogPP;
	LogP.writeLog("========= FindPort =====");
	returns=findPort(machine);
	if (returns.startsWith("NOT")) {
	    if (dsockToEda != null) dsockToEda.close();
	    dsockToEda = null;
	    portToTarget = 0;
	} 
    }
    
    /**
     * Returns "OK", "NOT", or "ERROR: null machine". Entries in /tmp/edagents.port are tried
     * first, then ports 37000 to 37004.
     */
    private String findPort(String machine) {
	
	// First port of the predefined EDA port range
	
	final int mainPort = 37000;  
	
	// Max port cnt we tries to make connection with
	
	final int portRange=5;      

	DatagramPacket    packFromEda = null; 
	DatagramPacket    packToEda = null; 
	int i;
	InetAddress address; 
	
	byte[] buf = new byte[20480];
	
	//  timeout for udp connection when listening network
	
	final int  udpTimeOut=5000;  
	
	java.io.BufferedReader portF = null;
	
	String line = new String(""), answer;
    
	String mesFromEda = new String("EDA");
	if (machine == null) 
	    return("ERROR: null machine");
	try {
	    address = InetAddress.getByName(machine);
	} catch (java.net.UnknownHostException e) {
	    LogP.writeLog("ERROR: FindPort: address "+e);
	    return("NOT");
	}
	
	//  First check if we have edagents.port file.
	
	boolean  checkNextPort = true;
        try {
            portF = new java.io.BufferedReader(new java.io.FileReader("/tmp/edagents.port"));
	    // All information in edagents.port file as cycle
            while (checkNextPort) {
                line = portF.readLine();
		if (line ==  null ) {
		    checkNextPort=false;
		    break;
		}
		line = line.trim();
		// Separators for address + port
		int finds = line.indexOf(" ");
		int findt = line.indexOf("\t");
		if ((finds<0)&&(findt<0)) {
		    continue;
		}
		
		// The address ends at the first space or tab, whichever comes first.
		int separatePosition=0;
		if (finds<0) 
		    separatePosition=findt;
		else 		
		    if (findt<0) 
			separatePosition=finds;
		    else
			if (finds < findt)
			    separatePosition=finds;
			else
			    separatePosition=findt;
		
		String address1 = line.substring(0,separatePosition);

		//  If we have right address
		
                if (address1.length() == (machine.length()))
                    if  (address1.regionMatches(0, machine, 0, machine.length())) {
			
			// Separators for address + port
			
			int findts=line.lastIndexOf(" ");   
			int findtt=line.lastIndexOf("\t");
			int separateposition=0;

			if ((findts<0)&&(findtt<0)) {
			    continue;
			}
			
			if (findts<findtt)
			    separateposition=findtt;
			else
			    separateposition=findts;		    
			String testport = line.substring(separateposition).trim();
			
			portToTarget = new Integer(testport).intValue();
			try {
			    packFromEda= null;
			    packToEda=null;

			    // Here we start communication with EDA side
            
			    if (dsockToEda != null) {
				dsockToEda.close();
				dsockToEda=null;
			    };
              
			    packToEda =  new DatagramPacket(mesFromEda.getBytes(),
			    mesFromEda.length(), address , portToTarget);
			    
			    //  Socket for the exchange with EDA
			    
			    dsockToEda =  new DatagramSocket();
			    // Each try blocks at most 5000 ms in receive, so a full scan of five dead ports
			    // takes about 25 seconds.
			    dsockToEda.setSoTimeout(udpTimeOut);
			    dsockToEda.send(packToEda);
			    packFromEda=new DatagramPacket(buf, buf.length);
			    try {
				dsockToEda.receive(packFromEda);
			    }
			    catch (Exception e) {
				// The socket left open here is closed at the start of the next attempt.
				continue;   //   Test next line of the port file
			    }
			    
			    // The whole 20480-byte buffer becomes the string. Only the "EDAOK" prefix is
			    // checked, so trailing bytes do not matter.
			    answer = new String(buf,0,buf.length);
			    
			    if ((answer != null) && (answer.startsWith("EDAOK"))) {
				    // On success the socket stays open in dsockToEda for returnDSOCK.
				    portF.close();
				    portF=null;
				    return("OK");
			    }
			} catch (Exception e) {};
		    } // if  address.length			
            } // while
	}
	
	catch (java.io.FileNotFoundException e) {
	    LogP.writeLog("javavtscmd: no edagents.port file. Search predefined free port area");
	} catch (java.io.IOException e1) {
	    LogP.writeLog("javavtscmd: edagents.port got="+e1);
	}
	
	// If we do not know right port no to EDA, try ports from
	// port defined predefined range
	
	portToTarget = 0;
	
	for (i=0; i< portRange; i++) {
	    try {
		packFromEda= null;
		packToEda=null;
		
		//  Here we start communication with EDA side
		
		if (dsockToEda != null) {
		    dsockToEda.close();
		    dsockToEda=null;
		};
		packToEda =  new DatagramPacket(mesFromEda.getBytes(),
		mesFromEda.length(), address , mainPort+i);
		
		//  Socket for the exchange with EDA
		
		dsockToEda =  new DatagramSocket();
		dsockToEda.setSoTimeout(udpTimeOut);
		dsockToEda.send(packToEda);
		packFromEda=new DatagramPacket(buf, buf.length);
		try {
		    dsockToEda.receive(packFromEda);
		}
		catch (Exception e) {
		    LogP.writeLog("FindPort:"+e+".Port= "+(i+mainPort)+".continue");
		    continue;   //  Test next udp port
		}
		
		answer = new String(buf,0,buf.length);
		
		if ((answer != null) && (answer.startsWith("EDAOK")))  {
		    portToTarget=i+mainPort;
		    // The break keeps this socket open as the connection handed out.
		    break;
		}
	    } catch (Exception e) {
		LogP.writeLog("FindPort tried: "+(i+mainPort)+" continue.");
	    };
	} // for tries more ports
	
	if (portToTarget >0 ) {
	    return("OK");
	}
	return ("NOT");
    }

    // Give back DataGram socket which we have made connection to EDA agent.
    
    public DatagramSocket  returnDSOCK() {
        return(dsockToEda);
    }
    
    /* Give back port number we have used successfully (bi-directional)
       connection to EDA agent.
       */ 
    
    public int returnPort() {
        return(portToTarget);
    }
    
}
