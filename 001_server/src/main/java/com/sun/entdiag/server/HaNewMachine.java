/*
 * Relays one machine's agent output to up to twenty clients over TCP. The constructor asks for the
 * agent's port through socket_on and opens a server socket on a free local port.
 * HandleMessageRmiPort hands that port out and counts a pending client, while run waits for the
 * first such request, adds that client, then enters ConnectForSimm. ConnectForSimm reads lines
 * from the agent socket, filters them and passes them to SendMsg. SendMsg rewrites each line and
 * writes it with a status code to every writer in the shared out array, and the thread ends when
 * the agent stream closes or no client is left.
 */
package com.sun.entdiag.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

class HaNewMachine extends Thread {

    private String               machine;	
    /**
     * Port number parsed from the socket_on reply; 987654321 marks that no usable port was
     * obtained.
     */
    private Integer vtsPort;
    /**
     * Local port of rmiSock handed to clients; -1 if the server socket could not be opened, still
     * 0 if the constructor returned before trying.
     */
    private int rmiPort;
    private Socket sock;
    private ServerSocket rmiSock = null;
    private BufferedReader fromSock = null;
    /**
     * Keeps ConnectForSimm's read loop going; cleared when the agent connection cannot be opened.
     */
    private boolean more= true;
    private int finishReading;
    /**
     * Count of messages since the last one containing "Started.", passed to Progress together with
     * the diagnostic key.
     */
    private int thisMsgNr = 0;
    private String reply = null;
    /**
     * 1 after a connection-test-starting line, 2 after a connection-test-complete line, 0 after
     * any VERBOSE line; kept across SendMsg calls, so later plain lines inherit the same code.
     */
    private int ConnectionMode;
    /**
     * Client writers, where a null slot is free; ActiveClientsNow counts the non-null ones and is
     * adjusted wherever a slot is filled or cleared.
     */
    private PrintWriter out[]   = new PrintWriter[MaxNoOfClients];
    private int ActiveClientsNow;
    /**
     * Set to 1 by HandleMessageRmiPort to release the wait loop in run, which then resets it.
     */
    private int ind_for_port = 0;
    /**
     * Pending client connections: HandleMessageRmiPort adds one per port handed out and each
     * AddThisClient call takes one, so the read loop keeps adding clients while it is positive.
     */
    private int call_add_client = 0;
    Log LOG2 = null;

    // Maximum number of clients for one machine
    static int MaxNoOfClients = 20;
    
    /**
     * Remembers that the previous code was a connection-test start, so the first complete line
     * after it still gets 77777.
     */
    int showmetheoldconnmode = 2;

    public HaNewMachine(String machine2) {
	int errorcode = 0;
	LOG2 = new Log();

	if (machine2 == null) {
	    LOG2.writeLog("HaNewMachine constructor: null == TheNewmachine");
	    LOG2.close();
	    return;
	}
	machine = new String(machine2);
	if (machine == null) {
	    LOG2.writeLog("HaNewMachine constructor: null == machine");
	    LOG2.close();
	    return;
	}

	super.setName(machine);

	// init
	for (int i = 0; i < MaxNoOfClients; i++)
	    out[i] = null;

	try {
	    ////////////////////////////////////////////////
	    // Here is serious difference compared to
	    // close method. If we close socket for this machine we must
	    // open it here first
	    //////////////////////////////////////////////////
	    
	    // Open agent socket
	    
	    reply = JavaVtsCmd.javavcmd(0,"socket_on", machine);
	    // A null reply becomes a non-numeric string, so the Integer parse below throws and the
	    // catch stores the 987654321 marker that ConnectForSimm checks.
	    if (reply == null) {
		reply = "muu";
	    }
	    vtsPort = new Integer(reply);
	    LOG2.writeLog("HaNewMachine socket_on "+machine);
	    
	} catch (Exception e) {
	    LOG2.writeLog("HaNewMachine constructor "+e);
	    // The early return skips the server socket, leaving rmiPort at 0.
	    vtsPort = new Integer("987654321");
	    LOG2.close();
	    return;
	}
	
	try {
	    // Port 0 lets the system pick a free port, which getLocalPort then reports.
	    rmiSock = new ServerSocket(0);
	    if (rmiSock == null) return;	    
	    rmiPort = rmiSock.getLocalPort();
	    ind_for_port = 0;
	} catch (Exception e) {
	    LOG2.writeLog("ERROR: can not create rmiPort for machine: "+machine+" because: "+e);
	    rmiPort = -1;
	} 
	
    }

    /**
     * Blocks until the AddClient thread finishes with rmiSock, then stores the writer it left in
     * whatc in the first free slot of out. Returns 0 on success, -1 when no writer was produced,
     * -2 when starting or joining fails, and -3 when the writer already reports an error after a
     * one-space probe line.
     */
    public int AddThisClient() {
	Socket clientSocket = null;
	PrintWriter outClient = null;
	whatClient whatc = new whatClient();
	Thread t2 =  new AddClient(rmiSock,whatc);
	
	// One pending request is consumed before trying, so a failed attempt is not repeated by the
	// read loop.
	call_add_client = call_add_client - 1;
	
	try {
	    t2.start();
	    t2.join();
	} catch (Exception e) {
	    LOG2.writeLog("ERROR AddThisClient-2-"+e);
	    return(-2);
	}
	clientSocket = null;
	outClient = whatc.getOutClient(); 
	if (outClient == null) 
	    return(-1);
	
	int ii = 0;
	
	// When every slot is already taken, the loop ends without storing the writer and 0 is still
	// returned.
	while (ii < MaxNoOfClients) {
	    if (out[ii] != null) 
		ii++;
	    else {
		out[ii] = outClient;
		if (out[ii] == null) 
		    return(-4);
		// Writing a blank line and then checking checkError catches a client that dropped before
		// being counted.
		out[ii].println(" ");		
		if (out[ii].checkError()) {
		    out[ii].close();
		    out[ii] = null;
		    LOG2.writeLog("ERROR AddThisClient-3-");
		    whatc.cleanOutClient();
		    return(-3);
		}
		else
		    ActiveClientsNow++;
		break;
	    }
	}
	clientSocket = null;
	outClient = null;
	LOG2.writeLog("Add Client: "+ActiveClientsNow);
	return(0);
    }

    /**
     * Connects to the agent's TCP port and relays its lines until the stream ends, the socket
     * fails or no client remains. There is no normal return: every path that ends here throws
     * HaSimmException, so run can close the client writers.
     */
    public void ConnectForSimm() throws HaSimmException {
	LOG2.writeLog("ConnectForSimm STARTS");

	if (machine == null) 
	    throw new HaSimmException("End HandleMessage.javagetsimm");
	if (machine.length() <=0) 
	    throw new HaSimmException("End HandleMessage.javagetsimm");

	int startVts = 0;
	Integer UDPport;

	if (vtsPort != null) {
	    UDPport = vtsPort;
	    // The marker set by the constructor means socket_on failed; the loop is skipped and
	    // socket_off is not sent.
	    if (UDPport.intValue() == 987654321) {
		LOG2.writeLog("ConnectForSimm machine: "+machine+
		" UDPport: can not determine a correct port number for UDP connection to the agent. Stop AND bring the client up again.");
		more = false;
	    } else {
		int errorcode = 0;
		LOG2.writeLog("ConnectForSimm machine: "+machine+
		" UDPport: "+UDPport.intValue());
		
		try {
		    sock = new Socket(machine, vtsPort.intValue());
		} catch (IOException e) {
		    LOG2.writeLog("ERROR1: Can't open/read socket to "+machine+" at port "+vtsPort.intValue()+" "+e);
		    String reply2 = new String("ERROREDA");
		    SendMsg(reply2);
		    more = false;
		} catch (NullPointerException e) {
		    LOG2.writeLog("ERROR2 in ConnectForSimm: "+e);
		    String reply2 = new String("ERROREDA");
		    SendMsg(reply2);
		    more = false;
		} 
		
		try {
		    if (sock != null) {
			// With this timeout, a silent agent makes readLine throw InterruptedIOException every
			// five seconds, which the loop uses to add pending clients and ping existing ones.
			sock.setSoTimeout(5000); // if read not possible
			fromSock = new BufferedReader(new InputStreamReader(sock.getInputStream()));
		    } else {
			LOG2.writeLog("ERROR3 ConnectForSimm: sock == null");
			more = false;
		    }
		} catch (IOException e) {
		    LOG2.writeLog("ERROR2: Can't open/read socket to "+machine+" at port "+vtsPort.intValue()+" "+e);
		    String reply2 = new String("ERROREDA");
		    SendMsg(reply2);
		    more = false;
		} catch (NullPointerException e) {
		    LOG2.writeLog("ERROR2 ConnectForSimm: "+e);
		    String reply2 = new String("ERROREDA");
		    SendMsg(reply2);
		    more = false;
		} 
	    }
	} else UDPport = new Integer(987654321);
       
	try {
	    String inputLine = null;
	    int theresCachM = 0;
	    int dev = 0;
	    int findEND= 0;
	    String junk1 = new String("/:idle/");
	    String junk2 = new String("/:testing/");
	    String junk3 = new String("/:stopping/");
	    String junk4 = new String("/:suspended/");
	    String junk5 = new String("/:probing/");
	    String junk6 = new String("/:replay/");
	    String junk7 = new String("/:quit/");
	    String junk8 = new String("/:record/");
	    String junk9 = new String("/:quitting/");
	    String junk10 = new String("Option ERROR:");
	    String junk11 = new String("|Usage:");
	    String junk12 = new String("/:custom");
	    
	    // Status and usage fragments; a line without "Diagnostic." that contains any of them is
	    // not sent to clients.
	    String[] strTable = { 
		junk1,
		junk2,
		junk3,
		junk4,
		junk5,
		junk6,
		junk7,
		junk8,
		junk9,
		junk10,
		junk11,
		junk12,
	    };
	    String errormsg2 = null;
	    while (more) {

	    	String inputString = null;
		// Boolean
		boolean ok = true;
		
		errormsg2 = new String("ERROREDA close HandleMessage");
		
		inputString	= null;
		findEND		= 0;
		// For future use which lines we accept into swing gui------
		boolean acceptLine = true;
		
		// Is there new client who wants to listen diagnostic?
		
		if (call_add_client > 0) {
		    AddThisClient();
		};

		if (fromSock == null) 
		    break;

		// Read the next line from the agent socket

		try {
		    inputLine = fromSock.readLine();
		} catch (SocketException e) {
		    
		    // Last read was rejected by EDA agent -> no socket was open any more
		    
		    LOG2.writeLog(errormsg2+"-1- "+e);
		    fromSock.close();
		    inputLine = null;
		    SendMsg(errormsg2);
		    // Marking the port as unusable makes the socket_off step after the loop be skipped.
		    UDPport = new Integer(987654321);
		    break;
		} catch (InterruptedIOException et) {
		    if (call_add_client > 0) {
			AddThisClient();
		    };
		    // Each client gets a one-character line; writers that report an error are closed and
		    // freed, and the relay ends once none remain.
		    for (int kk = 0; kk < MaxNoOfClients; kk++) {
			if (out[kk] != null) {
                out[kk].println("a");		
			    if (out[kk].checkError()) {
				out[kk].close();
				out[kk] = null;
				ActiveClientsNow--;
				LOG2.writeLog("(1)Out Position "+kk);
				LOG2.writeLog("ActiveClientsNow:"+ActiveClientsNow);
			    }
			}
		    }
		    if (ActiveClientsNow == 0) {
			break;
		    }
		    continue;
		}
		
		// End of stream: clients get the error message and the loop ends, with socket_off still
		// sent below when the port was valid.
		if (inputLine == null) {
		    // Last read was rejected by EDA agent
		    String reply2 = new String(errormsg2);
		    errormsg2=null;
		    int cacheM =  SendMsg(reply2);		    
		    LOG2.writeLog(reply2+"-2-");
		    reply2 = null;
		    inputLine = null;
		    break;
		} 
		
		if (call_add_client > 0) {
		    AddThisClient();
		}; 
		
		String inputLine2 = null;
		
		// Lines naming a diagnostic are always passed on; the others pass only if no strTable
		// fragment appears in them.
		if (inputLine != null) {

		    // We have more valuable read
		    int dlpi_not_found = inputLine.indexOf("Diagnostic.");		    	    
		    if (dlpi_not_found < 0) {			
			inputLine2 = inputLine;
			dev = 0;
                boolean goodLine=true;
			for (int strc=0; strc < strTable.length; ++strc) {			
			    if (inputLine2.indexOf(strTable[strc]) >= 0) {
                    int ccc = 0;
				goodLine=false;
				break;
			    }
			}
			// A dropped line leaves theresCachM as set by the last line that was sent.
			if (goodLine) {
			    theresCachM =  SendMsg(inputLine);
			}
			if (dev == 1) {
			    theresCachM = 1;
			}
		    } else {
			String str_for_Th = null;
			theresCachM =  SendMsg(inputLine);
		    }
		    // SendMsg returns 1 when no client is left, which ends the relay.
		    if (theresCachM == 1) 
			break;
		}
		try {
		    Thread.sleep((long)5);
		} catch (InterruptedException ie) {};
	    } 
	    
	    // After an end of stream or an idle shutdown, the agent is sent socket_off for this
	    // machine and the reader is closed.
	    if (UDPport.intValue() != 987654321) {
		LOG2.writeLog("ConnectForSimm: send socket_off ");
		JavaVtsCmd.javavcmd(0,"socket_off "+machine, machine);
		fromSock.close();
	    }
	} catch (IOException e) {
	    LOG2.writeLog("ERROR: Can't open/read socket to "+machine+" at port "+vtsPort.intValue()+" "+e);
	} catch (NullPointerException e) {
	    LOG2.writeLog("ERROR in ConnectForSimm: "+e);
	}
	 
	throw new HaSimmException("End HandleMessage.javagetsimm");

    }



    // Returns the port a new client connects to, or -1 when all client slots are in use
    public synchronized int HandleMessageRmiPort() {
	// The first call lets run go on to add its client and start relaying.
	ind_for_port = 1;
	// -1 is returned before any pending count is added, so a refused caller leaves call_add_client
	// unchanged.
	if (MaxNoOfClients < ActiveClientsNow+1) {
	    return(-1);
	}
	// A failed server socket (-1) or an early constructor return (0) is passed back as is, without
	// a pending client being counted.
	if (rmiPort > 0) {
	    call_add_client++;
	}
	return(rmiPort);
    }

    /* 
       0 = all ok 
       1 = no more active clients
       
       Messages are filtered and shortened, then sent to every client
       with a status code prefix:
       
       Connection test starting		= 77777
       Other messages			= 66666 or the progress value
    */

    public synchronized int SendMsg(String theMsg) {
	
	String dr1 = "VERBOSE-DR";
	int dos = 0;
	String theInfo=null;
	String keys =  " ";
	
	// Boolean for progress bar - it is not ready yet (progressMp)
	
	Progress progressMp=null;
	int drkeys = 0;
	drkeys = 0;  
	int diag = 0;
	int ents = 0;

	// Null strings and strings shorter than three characters are ignored and return 0, even when
	// no client is active.
	if (theMsg == null)
	    return(0);

	if (theMsg.length() < 3)
	    return(0);

	// Because the test is indexOf > 0, a tag at the very start does not match. A line holding
	// "VERBOSE-DR" collapses to the exact tag: "x VERBOSE-DRDONE-abc" fails the "VERBOSE-DR-"
	// test, since a D follows DR, and becomes "VERBOSE-DRDONE-".
	if ((theMsg.indexOf(dr1)) > 0) {
	    dr1  = null;
	    ents = 0;
	    dr1 = "VERBOSE-DR-";
	    if ((theMsg.indexOf(dr1)) > 0) {
		ents = 0;
		theMsg = null;
		theMsg = new String("VERBOSE-DR-");
	    } else {
		dr1  = null;
		ents = 0;
		dr1 = "VERBOSE-DRDONE-";
		if ((theMsg.indexOf(dr1)) > 0) {
		    ents = 0;
		    theMsg = null;
		    theMsg = new String("VERBOSE-DRDONE-");
		} else {
		    dr1  = null;
		    ents = 0;
		    dr1 = "VERBOSE-DRERROR-";
		    if ((theMsg.indexOf(dr1)) > 0) {
			ents = 0;
			theMsg = null;
			theMsg = new String("VERBOSE-DRERROR-");
		    }
		}
	    }
	}

	// Key of the diagnostic which sent this message
	
	dr1  = null;
	dr1= new String("Diagnostic.");
	// keys is the text between "Diagnostic." and the next dot, for example "net0" from
	// "Diagnostic.net0.Started."; it stays a single space when no such text is found.
	int digno = theMsg.indexOf(dr1);
	if (digno >= 0) {
	    int start_diag = digno + "Diagnostic.".length();
	    int end_diag = theMsg.indexOf(".",start_diag);
	    if (end_diag >= 0)
		keys = theMsg.substring(start_diag, end_diag);
	    theInfo = null;
	}
	dr1 =  null;
	digno = 0;
	String keym=null;
	
	// Restarts at 1 on a line containing "Started." after its first character, and counts up on
	// every other call that gets this far.
	if ((theMsg.indexOf("Started.")) > 0) {
	    thisMsgNr = 1;	
	} else {
	    thisMsgNr++;
	}
	
	int find;
	find = 0;
	// Non-VERBOSE lines: the starting, "Status: Connected" and "Testing completed" texts count
	// only past the second character, while the complete text counts anywhere. Matching lines are
	// replaced by fixed text, and the line is then trimmed or checked for plain characters.
	if ((find = theMsg.indexOf("VERBOSE")) == -1) {
	    int findp,findpp;
	    String killLine1 = new String("Connection test starting");
	    if (((theMsg.indexOf(killLine1)) > 1) || 
		((findpp=theMsg.indexOf("Status: Connected")) > 1) ) {
		ConnectionMode=1;
		killLine1 = null;
		theMsg = null;
		theMsg = new String("Connection test starting");
	    }
	    String killLine2 = new String("Connection test complete");
	    if ((findp = theMsg.indexOf(killLine2)) > -1) {
		ConnectionMode=2;
		killLine2 = null;
		theMsg = null;
		theMsg = new String("Connection test complete");
	    }
	    String killLine3 = new String("Testing completed");
	    if ((findp = theMsg.indexOf(killLine3)) > 1) {
		killLine3 = null;
		theMsg = null;
		theMsg = new String("Testing completed");
	    }
	    int Mval = 0;
	    int pp = 0;   
	    // Cut the prefix up to a '4' found in the first ten characters
	    for (pp=0; pp < theMsg.length(); pp++) {
		if (pp <= 9) {
		    if ((theMsg.charAt(pp)) == '4') {
			try {
			    theMsg = theMsg.substring(pp+2, theMsg.length()-1);
			    Mval = 4;			    
			} catch (Exception e) {};
		    }
		}
	    }
	    pp = 0;    
       	
	    // Without such a cut, a line holding any character other than a letter, digit or
	    // whitespace, not counting the last one, is dropped and 0 is returned.
	    if (Mval != 4) {
		for (pp=0; pp < theMsg.length()-1; pp++) {
		    if (!Character.isLetterOrDigit(theMsg.charAt(pp))) {
			if (!Character.isWhitespace(theMsg.charAt(pp))) {
			    return(0);
			}
		    }
		}
	    } else {
		pp = 0;
	    }
	} else {
	    // VERBOSE lines are cut to start at "Diagnostic." and lose their last character; the code
	    // sent with them is the string Progress returns for keys and thisMsgNr.
	    int not_found = theMsg.indexOf("Diagnostic.");
	    if (not_found >= 0) {
		theMsg = theMsg.substring(not_found, theMsg.length()-1);
	    }
	    
	    // Progressbar - call class
	    
	    progressMp=new Progress(keys, thisMsgNr);
	    // Resetting the mode makes later plain lines fall back to 66666 until the next
	    // connection-test line.
	    ConnectionMode = 0;  
	    try {
		progressMp.start();
		progressMp.join();
		keym = new String(progressMp.ProgressProcent());
		progressMp=null;
	    } catch (InterruptedException intr) {};
	} 
	
	// Example: a line with "Connection test starting" past its second character gives 77777. The
	// following "Connection test complete" line also gives 77777 and resets the memory, so a
	// second complete line gives 66666.
	if (ConnectionMode == 1 ) {
	    keym = "77777";
	    showmetheoldconnmode = 1;
	}
	if (ConnectionMode == 2) {
	    keym = "66666";
	    if (showmetheoldconnmode == 1) {
		showmetheoldconnmode = 2;
		keym = "77777";
	    }
	}
	if (keym == null) {
	    keym="66666";
	} 
	
	// Lines of four or more characters are written as "==" + code + "= " + text, for example
	// "==66666= hello"; a write error or exception frees that slot and lowers ActiveClientsNow.
	for (int kk = 0; ((kk < MaxNoOfClients) && (ActiveClientsNow > 0)); kk++) { 
	    
	    if (out[kk] != null) 
		if (theMsg != null) 
		    try {
			if (theMsg.length() > 3) {
			    out[kk].println("=="+keym+"= "+theMsg);
			    if (out[kk].checkError()) {
				out[kk].close();
				out[kk] = null;
				ActiveClientsNow--;
				LOG2.writeLog("(2)Out Position: "+kk);
				LOG2.writeLog("ActiveClientsNow= "+ActiveClientsNow);
			    } else
				out[kk].flush();
			    LOG2.writeLog("="+keym+"=Position "+kk+" "+
			    " from: "+machine+" "+theMsg+" length of str: "+theMsg.length()+" ActiveClientsNow: "+ActiveClientsNow);
			}
		    } catch (Exception e) { ActiveClientsNow--;
					    out[kk] = null;
		    };
	}
    	
	// The count is held at 0 and 1 is returned, telling ConnectForSimm that no listener is left.
	if (ActiveClientsNow <= 0) {
	    ActiveClientsNow = 0;
	    return(1);
	}
	return(0); 
    }

    /**
     * Polls once a second until HandleMessageRmiPort has been called, then adds the first client;
     * a negative AddThisClient code ends the thread with the log closed.
     */
    public void run() {
	int code_AddClient = 0;
	try {
	    int WaitLogin = 1;
	    LOG2.writeLog("Wait and call AddThisClient");
	    while (WaitLogin != 0) {
		if (ind_for_port == 1) 
		    WaitLogin = 0; 
		try {sleep(1000);} catch (Exception e) {};
	    }
	    ind_for_port = 0;
	    code_AddClient = AddThisClient();
	    if (code_AddClient < 0) {
		LOG2.writeLog("AddThisClient failed. Call again."+
		"AddThisClient Error: "+code_AddClient);
		LOG2.close();
		return;
	    }
	    LOG2.writeLog("Before ConnectForSimm");
	    // ConnectForSimm ends by throwing HaSimmException, so the handler below is the normal
	    // shutdown path: each remaining client is told the thread is closing, and its writer is
	    // closed.
	    ConnectForSimm();
	} catch (HaSimmException s1) {
	    for (int kk = 0; kk < MaxNoOfClients; kk++) {
		if (out[kk] != null) {
		    out[kk].println("Close HandleMessage Thread");
		    out[kk].close();
		    out[kk] = null;
		    ActiveClientsNow--;
		    LOG2.writeLog("(F)Out Position "+kk);
		    LOG2.writeLog("ActiveClientsNow:"+ActiveClientsNow);
		}
	    }
	    LOG2.writeLog("STOP Thread HaSimmException");
	    LOG2.close();
	} 
    }
}
