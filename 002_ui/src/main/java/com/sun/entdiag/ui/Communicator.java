/*
 * Connects a user interface to a remote diagnostics server over RMI and relays its data and
 * messages. One constructor finds the server by scanning a fixed list of registry ports on a host,
 * and the other gets it through a raw-data request's service lookup. Most public methods forward
 * to that server stub, translate display device names through the shared FRUFilter, and turn
 * remote failures into null, -1, false or a logged line. getFile streams a file from an agent over
 * a plain socket into fileData, while handleMessages starts a Messenger thread whose parsed lines
 * reach registered CommListeners through notifyCommEvent. The server field must be set by a
 * constructor before any forwarding method is called.
 */
package com.sun.entdiag.ui;

import com.sun.entdiag.server.EDServerRMI;
import com.sun.entdiag.server.HandleMessageRMI;
import com.sun.symon.base.client.SMRawDataRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.util.Vector;

public class Communicator {
	
	private String middleware;
	
        /**
         * Server host name; it is also the host that the proxy socket and the Messenger connect
         * to.
         */
        private String middleHost;
        /**
         * Port number passed to the server by setConnect.
         */
        private int udpPort;
        /**
         * Current message-reading thread. handleMessages and stopMessages each signal it, join it,
         * then drop it before anything else uses the field.
         */
        private Messenger messenger = null;
	/**
	 * Set only when /tmp/eddebug exists at construction time; it gates the System.out trace lines
	 * here and in Messenger.
	 */
	private boolean debug = false;
	/* 
	 * List of CommListeners
	 */
	private Vector listeners = new Vector();     
        private Socket socket;
        private BufferedReader input;
	/**
	 * Set while a Messenger is started; stopMessages acts only when it is true.
	 */
	private boolean messageOn = false;
        /**
         * Stub that every forwarding method calls; RmiReg or the request-based constructor assigns
         * it.
         */
        private EDServerRMI server;
	/**
	 * Message-service stub, fetched by handleMessages on first use and reused afterwards.
	 */
	private HandleMessageRMI handler;
        /**
         * Registry where RmiReg found the server, or null if no candidate port had one; the host
         * constructor treats null as failure.
         */
        private Registry genRegistry = null;
	/**
	 * Maps display device names to FRU names. getConfig refills it, and the status, detail and
	 * testing calls read from it.
	 */
	public FRUFilter filter = new FRUFilter();
        /**
         * Lines of the most recent getFile call, each ending in a newline. Every call replaces the
         * Vector, so callers read it after getFile returns.
         */
        public Vector fileData;
	
/**
 * Sets debug first so later trace lines print, then scans the registries and throws a bare
 * Exception if no candidate port held the server.
 */
public Communicator(String host, int port) throws Exception {
	if( new File("/tmp/eddebug").exists() ) {
		debug = true;
	}

	this.udpPort = port;
	if(debug) System.out.println("UDP port="+udpPort);

	this.middleHost = new String(host);
	this.middleware = new String("rmi://"+host);
	if(debug) System.out.println("middleware="+middleware);

	RmiReg(this.middleHost);
	if(genRegistry == null){
	    System.err.println("ERROR: Can't connect to server "+middleHost);
	    throw new Exception();
	}

}

/**
 * Gets the server by service name through the request instead of scanning registries; a null stub
 * ends construction with a RemoteException.
 */
public Communicator(SMRawDataRequest request, int port, String host ) throws Exception {
	if( new File("/tmp/eddebug").exists() ) {
		debug = true;
        }

	this.middleHost = new String(host);
	if(debug) System.out.println("socket host="+middleHost);

	this.udpPort = port;
	if(debug) System.out.println("UDP port="+udpPort);

        System.err.println("Try to get EDServerRMI service");
        if(server == null ) {
   	        this.server = (EDServerRMI)request.getService("HDServerRMI", null);
		if( this.server == null ) {
		    throw new RemoteException("stub_ is null-getService failed");
		} else {
	            System.err.println("Got EDServerRMI service. server="+this.server.toString());
		}
        } else {
	    System.err.println("Got EDServerRMI service. Not null initialy");
	}


}


	/**
	 * Tries each candidate port in order, lists that registry's bound names, and looks up the
	 * first name containing "EDServer2509". Any exception on a port, such as no registry, a
	 * refused connection or a failed lookup or cast, skips to the next port. On success it returns
	 * with genRegistry and server set.
	 */
	private void RmiReg(String host) {
		int i,j;
		int[] rmiport = { 30099,31099,32099,33099,34099,
				  35099,36099,37099,38099,39099 };
		genRegistry = null;
                for(i=0;i<rmiport.length;i++) {
		   int p = rmiport[i];
		   if(debug) System.out.println("RmiReg: check port "+p);
		   try {
		        genRegistry = LocateRegistry.getRegistry(host,p);
		        String[] names = genRegistry.list();
		        if( (names != null) ) {
			  for(j=0;j<names.length;j++){
			   if( names[j].indexOf("EDServer2509") > -1) {
				server = (EDServerRMI)genRegistry.lookup(names[j]);
				if(debug) System.out.println("RmiReg:  Found rmiport= "+p);
				return;
			   }
			  }
		        }
		    } catch(Exception e) { continue; }
		}
                // Needed because a port whose registry answered but whose lookup failed would
                // otherwise leave genRegistry non-null and hide the failure from the constructor.
                genRegistry = null;
		if(debug) System.out.println("ERROR RmiReg: CAN'T find EDServer on "+host);
               
		return;
	}



	public void addCommListener(CommListener l) {
		listeners.addElement(l);
	}

	public void removeCommListener(CommListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Delivers one CommEvent synchronously on the calling thread, which for message events is the
	 * Messenger thread. Listeners are copied under the instance lock so that listeners added or
	 * removed during delivery don't disturb the loop; a listener removed meanwhile still gets this
	 * event.
	 */
	protected void notifyCommEvent(int type, String data) {

		CommEvent evt = new CommEvent(this, type, data);
		if(debug) {
                          System.out.println("comm event "+data);
                }

		Vector targets;

		synchronized(this) {
			targets = (Vector)listeners.clone();
		}

		for (int i = 0; i < targets.size(); i++) {
			CommListener target = (CommListener)targets.elementAt(i);
			target.commAction( evt );
		}
	}

	public String getError(String config, String err) {
		return new String("hi");
	}

	/**
	 * Asks the server which port the agent serves the file on, connects to agent:port, and reads
	 * lines until end of stream, trimming each one. A bad port string, a connect failure or a read
	 * failure adds explanatory lines to fileData instead of throwing. A null agent or file returns
	 * with fileData empty.
	 */
	public void getFile(String agent, String file) { 

		String sPort = null;
		BufferedReader inBuf = null;
		Socket sock = null;
		boolean srs = false;
		boolean useProxy = false;
		Integer port = null;
                // Reset before the null check so a rejected call leaves an empty result, not the
                // previous file.
                fileData = new Vector();


	    if( (agent == null)||(file == null) ) {
		return;
	    }

            try{
		sPort = server.GetFile(agent, file);
		if(debug) System.out.println("getFile: From:"+agent+" Port:"+sPort+" File:"+file);
		try{
		  // If the reply is not a number, port stays null. The later connect then throws and the
		  // outer catch adds its own error line as well.
		  port = new Integer(sPort);
		} catch (Exception e){
		  System.err.println("getFile: Wrong port:"+e+" sPort="+sPort);
		  file = new String("getFile: The file "+file+
			" is not available on machine: "+agent);
    		  file = file.trim();
                  fileData.addElement(file + "\n");
		}

		// When the console lock file exists, the proxy path is tried first; a null socket from
		// SRSreturnSocket falls back to a direct connection.
		if( new File("/tmp/.srsconsolelock").exists() ) {
		    inBuf = null;
		    useProxy = true;
		    srs = true;
 	            sock = SRSreturnSocket(this.middleHost,agent,port);
		    if(sock == null) {
		        useProxy = false;
		    }
	        } 
		if(useProxy == false ) {
			sock = new Socket(agent,port.intValue());
		}
		// Limits each readLine to 30 seconds; a timeout arrives as an exception in the loop below
		// and ends the read.
		sock.setSoTimeout(30000);
		inBuf = new BufferedReader( 
			new InputStreamReader( sock.getInputStream() ) );

		if(debug) System.out.println("open socket "+sock.toString() );

		String data = null;
		while(true){
		    try{
		        data = inBuf.readLine();
		    } catch (Exception e){
		        // data still holds the last line read before the failure, so the line added here
		        // depends on whether any line arrived earlier.
		        if(data != null) {
                            System.err.println("Can't read socket: "+data+" Exception:"+e );
                            fileData.addElement(new String(data.trim()) + "\n");
                        } else {
			    String str = "Can't read socket:"+e;
                            System.err.println(str);
                            str = str.trim();
                            fileData.addElement(str + "\n");
		        }
		        if(srs == true) {
			    String str = "Check SRS-SunMC Proxy Server";
    			    str = str.trim();
                            fileData.addElement(str + "\n");
		        }
		        break;
		    }
		    // A null from readLine means the agent closed the stream normally.
		    if( data == null) break;
                    fileData.addElement( data.trim() + "\n");
		}

		if(debug) System.out.println("close file in");

		inBuf.close();
		if(debug) System.out.println("close socket");
		sock.close();

	    } catch(Exception e){
			System.err.println("getFile: Can't open socket:"+e );
                    if(srs == true) {
                              System.err.println("getFile: Check SRS-SunMC Proxy Server");
			      String err = "getFile: Can't open socket. Check SRS-SunMC Proxy Server";
   	 		      err = err.trim();
                              fileData.addElement(err + "\n");
                    } 
		    String err = "Can NOT open socket to agent to get the requested file. Exception="+e;
		    err = err.trim();
                    fileData.addElement(err + "\n");
	    }

	}


	/**
	 * Returns true unless the remote call throws or the returned version text contains "ERROR".
	 */
	public boolean getVersion(String agent) {
		String version = new String("");


            try{
		version = server.GetEdaVersion(agent);

            } catch(Exception e){
                System.err.println("Remote ERROR: "+e );
		return false;
	    }

	    if(debug) System.out.println("Version "+version) ;
	
	    if( version.indexOf("ERROR") >=0) {
		return false;
	    }	

	    return true;
	}

	/**
	 * Registers udpPort with the server for the agent. Success follows the same rule as
	 * getVersion: no exception and no "ERROR" in the reply.
	 */
	public boolean setConnect(String agent) {
		String resp = new String("");


            try{
		if(debug) System.out.println("comm.setConnect Agent="+agent+"udpPort="+udpPort);
		resp = server.SetConnect(agent,0,udpPort);

            } catch(Exception e){
                System.err.println("Remote ERROR in comm.setConnect: "+e.toString() );
		return false;
	    }

	    if(debug) System.out.println("Connect response "+resp);

	    if( resp.indexOf("ERROR") >=0) {
		return false;
	    }	
	    return true;
	}

	/**
	 * Fetches the handler stub once, then replaces any running Messenger with a new one for the
	 * agent. If the handler is still null, the new thread's openSocket cannot get a port, so the
	 * thread ends straight away.
	 */
	public void handleMessages(SMRawDataRequest handleMsgRDR, String agent) {

	    try{
		System.err.println("Try to get HDHandleMessageRMI service");
		if(handler == null ) {
		 	handler = (HandleMessageRMI)
				     handleMsgRDR.getService("HDHandleMessageRMI", null);
		}
            } catch(Exception e){
		System.err.println("ERROR: Can't connect to HDHandleMessageRMI service"+e );
	    }

	    if(handler == null) {
                        System.err.println("ERROR: stub_ is null-getService failed");
	    }

	    // finished() only sets a flag that the thread checks after a read returns or times out, so
	    // join can wait up to the 5 second read timeout.
	    if(messenger != null) {
	    	messenger.finished();
        	try { messenger.join(); } 
		catch(Exception e) { System.err.println("ERROR: thread interrupted"+e); }
		messenger = null;
	    }
        	messenger = new Messenger(this,agent, handler, this.middleHost);
        	messenger.start();
		this.messageOn = true;
	}

	public void startMessages() {
		if(messageOn == false)
			messageOn = true;
	}
	
	/**
	 * Signals and joins the messenger. If the thread already ended on its own, join returns at
	 * once.
	 */
	public void stopMessages() {
		if(messageOn == true) {
	   	    if(debug) System.out.println("stopping messages");
	    	    messenger.finished();
		    try { messenger.join(); } 
		    catch(Exception e) { System.err.println("ERROR: thread interrupted"+e); }
		    messenger = null;
		    messageOn = false;
	   	    if(debug) System.out.println("stopped messages");
		}
	}

	/**
	 * "Enterprise" returns without a remote call. Otherwise the result is the text between the
	 * first '[' and the first ']', for example "x[cpu0 ok]y" gives "cpu0 ok". It is a single space
	 * when no such pair exists, and null on a remote error or a null reply.
	 */
	public String getBasicInfo(String agent) {
		String results = new String("");
		String info = new String("");

		if(agent.equals("Enterprise") ) {
	   	   results = new String("Enterprise");
		   return(results);
		}
           try{
           	 results = server.GetBasicInfo(agent, 0);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
                   return(null);
           }

           if(results == null) {
                return(null);
           }

            int start = results.indexOf("[") + 1;
            int end = results.indexOf("]");
            if( (start >= 1) && (end >= start) ) {
                info = results.substring(start,end);
            } else {
                info = new String(" ");
            }

	   return(info);
	}

	/**
	 * Strips names with empty braces, wraps the part after the first ':' in domain{...}, and
	 * passes that to the filter. The filter's reformatted list is returned, or an error string
	 * when the remote call fails.
	 */
	public String getConfig(String agent,String domain) {
		String results = new String("");
		String info = new String("");
		String tStr;
		int i;

           try{
           	 results = server.GetConfig(agent, 0);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           		results = null;
           }

           if(results == null) {
                info = "ERROR: getting configuration";
		return(info);
           }

            /*
             * The next section just removes the exclusion of devices.
             */

	    while (true) {
               // The loop runs until no "{}" remains, or one sits at index 0, because i > 0 is
               // required.
               i = results.indexOf("{}");
               if(i > 0) {
                    // Each "{}" is removed together with the name before it, back to the nearest
                    // earlier brace. Example: in "g:a{x}b{}", i is 7, the nearest brace before it
                    // is '}' at 5, so the result is "g:a{x}".
                    int j = results.lastIndexOf('}',i-1);
                    int k = results.lastIndexOf('{',i-1);
                    if( k > j) j = k;
                    tStr = results.substring(0,j+1);
                    tStr += results.substring(i+2);
                    results = tStr;
               } else {
                    break;
               }
            }
       
	   // Without a ':' the index is -1 and the whole string is kept. Example: domain "d" and
	   // "g:a{x}" give "d{a{x}}".
	   int grpSep = results.indexOf(":");
	   tStr = domain + "{";
	   tStr += results.substring(grpSep+1);
	   tStr += "}";
	   filter.setList(tStr);
	   info = filter.getList();
	   return(info);
	}

	/**
	 * Maps devName to its FRU name and requests detail for it with 1 as the second argument.
	 * Returns "Device: " and the filter's device name, then a comma and the bracketed text of the
	 * reply.
	 */
	public String getDetailedInfo(String agent,String devName) {
		String results = new String("");
		String info = new String("");
		String fruName = filter.getFRU(devName);

           try{
           	 results = server.GetDetailedInfo(agent, 1, fruName);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
                   return(null);
           }

           if(results == null) {
                return(null);
           }

            // start is never below 0, so only a missing ']' returns null; a missing '[' makes the
            // text run from index 0 up to the ']'.
            int start = results.indexOf("[") + 1;
            int end = results.indexOf("]");
            if( (start < 0) || (end < 0) ) {
                return(null);
            }
            info = new String("Device: "+filter.deviceName(fruName)+"," +
				results.substring(start,end));
	   return(info);
	}

	public String getGenericInfo(String devName) {
		String genericInfo = filter.getInfo(devName);

		return(genericInfo);
	}

	/**
	 * Returns -1 for a null or unmapped name, for a null reply, and for a reply that is not an
	 * integer.
	 */
	public int getStatus(String agent,String fruName) {
		int intStat = -1;
		String strStat = new String("");
                String devName = null;
		Integer tStat;

		if(fruName == null) {
			return(-1);
		}

		if(fruName != null) {
			devName = filter.getFRU(fruName);
		}

		if(devName == null) {
			return(-1);	
		}

           try{
           	 // An exception leaves strStat at its initial value, which does not parse below, so
           	 // the result stays -1.
           	 strStat = server.GetStatus(agent, 0, devName);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           }

	   if(strStat == null) {
	   	return(-1);
	   }

		try{
		    tStat = new Integer(strStat);
		    intStat = tStat.intValue();
		} catch (Exception e){	
	             System.out.println("Can't convert:"+e );
		}
		return(intStat);
	}

	/**
	 * Wraps each returned line in a Schedule, in the server's order. Returns null for a null
	 * agent, a remote error or a null list.
	 */
	public Vector getSchedule(String agent) {
		Vector sched = new Vector();
		Vector schedLines = new Vector();
		Schedule schedRaw;
		String s;
		int i;

	   if(agent == null) {
	   	return(null);
	   }


           try{
           	 schedLines = server.GetSchedule(agent);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
		   	return(null);
           }

	   if(schedLines == null) {
		   if(debug) System.out.println("schedLines == null");
	   	return(null);
	   }
	   for(i = 0;i <schedLines.size(); i++) {
		s = (String)schedLines.elementAt(i);
		if(debug) System.out.println("line "+s);
		schedRaw = new Schedule(s);
		if(schedRaw != null) {
	  	     sched.addElement(schedRaw);
		}
	   }

	   return(sched);
	}

        /**
         * Sends the schedule's text with value; remote errors are only logged.
         */
        public void setSchedule(String agent, Schedule newSched, String value) {
             if(debug) System.out.println(value+" : "+newSched.getSchedule());

	     String sched = new String(newSched.getSchedule());
           try{
           	 server.SetSchedule(agent,0,sched,value);
           } catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           }
	   return ;
        }

	/**
	 * Converts each enabled test's display name to its FRU name, in order, and sends them with the
	 * "SCHED" command.
	 */
	public void schedTesting(String agent,Vector enabledTests){
		String[]tests = new String[enabledTests.size()];
		int i;
		String name;

		for(i=0;i<enabledTests.size();i++){
			name = (String)enabledTests.elementAt(i);
			tests[i] = filter.getFRU(name);
		}
           	try{
           		 server.SetTesting(agent,0,"SCHED",tests,0x00);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}

	}

        /**
         * Same name conversion as schedTesting, using the "START" command. Returns the server's
         * reply, or a single space if the call throws.
         */
        public String startTesting(String agent,Vector startTests){
		String[]tests = new String[startTests.size()];
		String ret = new String(" ");
		int i;
		String name;

		for(i=0;i<startTests.size();i++){
			name = (String)startTests.elementAt(i);
			tests[i] = filter.getFRU(name);
		}
           	try{
			ret = server.SetTesting(agent,0,"START",tests,0x00);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}
		return(ret);

        }
	/**
	 * Sends "REPROBE" with no test list; each command method below differs only in the command
	 * word.
	 */
	public void reprobeDevices(String agent) {
           	try{
           		 server.SetTesting(agent,0,"REPROBE",null,0x00);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}

	}

	public void suspendTesting(String agent) {
           	try{
           		 server.SetTesting(agent,0,"SUSPEND",null,0x00);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}
	}

	public void resumeTesting(String agent) {
           	try{
           		 server.SetTesting(agent,0,"RESUME",null,0x00);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}
	}

	public void stopTesting(String agent) {
           	try{
                         server.SetTesting(agent,0,"STOP",null,0);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}
	}

	public void resetTesting(String agent) {
           	try{
           		 server.SetTesting(agent,0,"RESET",null,0);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}
	}

        /**
         * Same as startTesting but sends 0x65 as the last argument and discards the reply.
         */
        public void connectCheck(String agent,Vector enabledTests){
		String[]tests = new String[enabledTests.size()];
		String name;
		int i;

		for(i=0;i<enabledTests.size();i++){
			name = (String)enabledTests.elementAt(i);
			tests[i] = filter.getFRU(name);
		}
           	try{
                     server.SetTesting(agent,0,"START",tests,0x65);
           	} catch(Exception e){
           		System.err.println("Remote ERROR: "+e );
           	}

        }

/* Opens a socket through the SRS-SunMC ProbeProxyConnection class.
 * The class is accessed via reflection so that it need not be present.
 */
public Socket SRSreturnSocket(String middleServer,String agent, Integer port) {

	Method meth_add = null;
	Constructor con = null;
	Socket sock = null;
	Class PPC = null;
	Class[] argsStr =
		{String.class, String.class };
	Class[] argsSrsSocket =
		{String.class, int.class };

      	// Every failure path returns null, which getFile treats as a cue to connect directly.
      	if( (middleServer == null)  || (agent == null) || (port == null) ) {
	   return(sock);
	}

	if(debug) System.out.println("getFile: open socket for SRS-SunMC");

	// Loading the class by name means its absence gives ClassNotFoundException here instead of a
	// link error.
	try {
            PPC = Class.forName
		("com.sun.symon.base.server.receptors.rmi.ProbeProxyConnection");
               
        } 
	catch (ClassNotFoundException e) {
	    if(debug) System.out.println("getFile: Class com.sun.symon.base.server.receptors.rmi.ProbeProxyConnection not present. Check SRS installation: "+e);
                  return(sock);
       }


	try {
                // addProxy is invoked below with a null target, so the method must be static.
                meth_add = PPC.getDeclaredMethod("addProxy", argsStr);
        }
	catch ( Exception e) { 
				if(debug) System.out.println("getFile: getDeclaredMethod failed: "+e);
				return(sock);
	}
	catch ( Throwable nsmet) { 
				if(debug) System.out.println("getFile: getDeclaredMethod Throwable:"+nsmet);
				return(sock);
			}

	 try {
                // Constructor taking (String, int); the Integer port passed at newInstance is
                // unboxed to int by reflection.
                con = PPC.getConstructor(argsSrsSocket);
	 } catch( Exception e) {
				  if(debug) System.out.println("getFile: getConstructor failed: "+e);
					return(sock);

  	 } catch( Throwable netc) {
			if(debug) System.out.println("getFile: getConstructor Throwable:"+netc);
				return(sock);
		}


		if(meth_add == null) {
		    if(debug) System.out.println("getFile: addProxy is NULL");
		    return(sock);
		} else {
			try {
			    if(debug) System.out.println("getFile: SERVER="+middleServer+" target:"+agent+" Port:"+port);
               		    Object[] margs = new Object[2];
               		    margs[0] = middleServer;
               		    margs[1] = agent;
		            // Registers the server and agent pair with the proxy before the socket is
		            // built.
		            meth_add.invoke(null,margs);
			} catch ( Exception e) {
					if(debug) System.out.println("getFile: addProxy.invoke failed: "+e);
					return(sock);
			} catch (Throwable nsmid) {
					if(debug) System.out.println("getFile: addProxy.invoke Throwable:"+nsmid);
					return(sock);
			}

			try {
		            if(con == null) {
		    		if(debug) System.out.println("getFile: proxyConn is NULL");
		    		return(sock);
			    } else { 
                    		Object[] cmargs = new Object[2];
                    		cmargs[0] = agent;
                    		cmargs[1] = port;
			        sock = (Socket)con.newInstance(cmargs);
			    }
			} catch (Exception e) {
                   		if(debug) System.out.println("getFile: Can not open SRS socket to: "+agent+" port:"+port+" Exception:"+e);
				return(sock);
			} catch (Throwable nsmc) {
				if(debug) System.out.println("getFile: sock Throwable:"+nsmc);
				return(sock);
			}
		}

		return sock;
}

	/**
	 * Reads the server's message stream on its own thread. It gets a port from the handler,
	 * connects, and reads with a 5 second timeout so that done is checked regularly. It turns
	 * recognised lines into events and stops on finished(), a close line, end of stream or
	 * repeated read failures.
	 */
	static class Messenger extends Thread {
		private final Communicator comm;
		HandleMessageRMI source;
		String strData;
		Socket sock;
		BufferedReader input;
                String sourceHost;
                String hostName;
		/**
		 * Counts read failures and is never reset. Failures one to three each pause 10 seconds and
		 * reconnect, and the fourth raises event type 4 and ends the thread.
		 */
		private int retries;
		/**
		 * Set by finished() from another thread or by the loop itself; tested once per loop pass.
		 */
		private boolean done;

		public Messenger(Communicator c, String agent,
			HandleMessageRMI source, String middleServer) {

			comm = c;
			retries = 0;
			done = false;
			this.source = source;
			this.hostName = new String(agent);
                        this.sourceHost = new String(middleServer);
		}



		/**
		 * Clears both references so openSocket starts fresh; any failure while closing is only
		 * logged.
		 */
		public void closeMsg(){
			try{
					input.close();
			    if(comm.debug) System.out.println("close msg socket "+sock.toString() );
					sock.close();
					input = null;
					sock = null;
			} catch(Exception e){
					System.err.println("Can't close socket:"+e );
			}
		}

		public void finished() {
			done = true;
		}

		/**
		 * Gets the port by calling HandleMessage with the agent name. With the console lock file
		 * present, it tries the RMI socket factory first and then a plain socket. Otherwise it
		 * connects directly and, on failure, retries on the address from the server's retMultiIp.
		 * Any failure leaves input null.
		 */
		private void openSocket() {
		        String sPort = null;
		        Integer port = null;

			try{
                            sPort =  source.HandleMessage(hostName );
                            if(comm.debug) System.out.println("Using port "+sPort);
                            port = new Integer(sPort);
 		   	    if( new File("/tmp/.srsconsolelock").exists() ) {
				if(comm.debug) System.out.println("open socket for SRS-SunMC");

				try {
                                   sock = RMISocketFactory.getSocketFactory().createSocket(this.sourceHost,  port);
				} catch(Exception sockSrs) {
				   if(comm.debug) System.out.println("open socket for SRS-SunMC-NoNAT-");
		    		   sock = new Socket(this.sourceHost, port.intValue());
                                }

			    } else {
				if(comm.debug) System.out.println("Try to open socket for Verbose Messages");
				if(comm.debug) System.out.println("HWDS Server="+this.sourceHost);

                                try{
				   sock = new Socket(this.sourceHost, port.intValue());
                                }  catch(Exception sockOther) {
                                   String multiIp = null;
                                   multiIp = comm.server.retMultiIp();
                                   if( multiIp == null)  {
				       if(comm.debug) System.out.println("No HWDS Server Found in multi-ip");
                                       sock = null;
                                   }
                                   if(comm.debug) System.out.println("Try HWDS Server(multi)="+multiIp);
                                   try { 
		    			sock = new Socket(multiIp, port.intValue());
                                   } catch(Exception sockMulti) {
                                      if(comm.debug) System.out.println("ERROR for HWD Server="+multiIp+" "+sockMulti);
                                   }
                                } 

			    }

		    	    if(sock == null) {
                            	input = null;
		    	        System.err.println("openSocket:Can't open socket to HWDS Server for Verbose Messages");
                                return;
			    }

			    // The 5 second timeout makes readLine return control often enough for finished()
			    // to take effect.
			    sock.setSoTimeout(5000);
			    input = new BufferedReader( 
				new InputStreamReader( sock.getInputStream() ) );
			    if(comm.debug) System.out.println("openSocket succesfull="+sock.toString() );

			} catch(Exception e) {
				System.err.println("openSocket: Can't open socket:"+e);
                                input = null;
			}
		}

		public void run() {
			boolean doSleep = false;

			if(comm.debug) System.out.println("Waiting for sims");

			openSocket();
			// A failed first connect ends the thread before the loop. In a later reconnect a null
			// input makes the next readLine throw, which counts as a retry.
			if(input == null) {
				done = true;
			}

			while(!done){
				try {
					strData = input.readLine();
				} catch (InterruptedIOException e) {
					if(done) {
						break;
					} else {
					    continue;
					}
				} catch (Exception e) {
					System.err.println("Can't read socket:"+e);
					if(retries >= 3) {
						comm.notifyCommEvent(4,null);
						break;
					} else {
						retries += 1;
						doSleep = true;
					}
				}

				if(doSleep == true) {
					doSleep = false;
				 	try {
						Thread.sleep(10000);
				  	} catch (InterruptedException e) { 
						System.out.println(e.toString()); 
					}
					closeMsg();
					openSocket();
					continue;

				}

				// End of stream from the server raises event type 4 and stops the thread.
				if ( strData == null) {
					comm.notifyCommEvent(4,null);
					break;
				}

				/* on idle from server it forces a close */
				if( strData.equals("Close HandleMessage Thread") ) {
					if(comm.debug) System.out.println("Close connection to sims");
						done = true;
					break;
				}
			
				/* on idle from internal break old connection and restart */
				if( strData.equals("") ) {
					if(comm.debug) System.out.println("Lost connection to sims");
					closeMsg();
					openSocket();
					continue;
				}

				// Lines shorter than three characters, and IGNORE lines below, cost a half-second
				// pause and are skipped.
				if( strData.length() < 3 ) {
					try {
						Thread.sleep(500);
				  	} catch (InterruptedException e) { 
						System.out.println(e.toString()); 
					}
					continue;
				}

                                if( strData.startsWith("IGNORE") ) {
					try {
						Thread.sleep(500);
				  	} catch (InterruptedException e) { 
						System.out.println(e.toString()); 
					}
					continue;
                                }

				if(comm.debug) System.out.println("data="+strData);
				// A message starts at "=="; lines without it are dropped.
				int msgStart = strData.indexOf("==");
				if(msgStart < 0) {
					continue;
				}

				int msgEnd = strData.lastIndexOf("==");
				// When a line holds several messages, only the last one is used. Example: "==A==B"
				// gives msgStart 0 and msgEnd 3, so the text kept is "==B".
				if(msgEnd > msgStart) {
				   if(comm.debug) System.out.println("multiple messages");
				   msgStart = msgEnd;
	    			   if(comm.debug) System.out.println("length "+strData.length()+", newline "+strData.lastIndexOf("\n"));
				} 

				String egIEntVerbose = strData.substring(msgStart);
	
			    	int verbose = egIEntVerbose.indexOf("VERBOSE");
			    	int warning = egIEntVerbose.indexOf("WARNING");
			    	int verboseData = egIEntVerbose.indexOf("VERBOSE-DR-");
			    	int verboseDataFinished = egIEntVerbose.indexOf("VERBOSE-DRDONE-");
			    	int verboseDataError = egIEntVerbose.indexOf("VERBOSE-DRERROR-");

                            int info = egIEntVerbose.indexOf("INFO");
			     int l666 = strData.indexOf("=66666=");
			     int l777 = strData.indexOf("=77777=");

			    // The order matters: the VERBOSE-DR markers also contain "VERBOSE", so they are
			    // tested first. Each test needs an index above 0, and the kept text begins with
			    // "==", so a marker never starts at 0. The two numbered markers are searched in
			    // the whole line, and the whole line is sent with them.
			    if( verboseData  > 0) {
			        comm.notifyCommEvent(5,egIEntVerbose);
			    } else if( verboseDataFinished  > 0) {
			        comm.notifyCommEvent(6,egIEntVerbose);
			    } else if( verboseDataError  > 0) {
			        comm.notifyCommEvent(7,egIEntVerbose);
		            } else if( (verbose  > 0) || (warning > 0) ) {
					comm.notifyCommEvent(0,egIEntVerbose);

			  } else if( (l777) > 0) {
					comm.notifyCommEvent(3,strData);
			    } else if( (info > 0) ) {
					comm.notifyCommEvent(1,egIEntVerbose);
			    } else if( (l666) > 0) {
					comm.notifyCommEvent(2,strData);
			    } else {
				if(comm.debug) System.out.println("got "+strData);
			    }	
			}
		// Closes the socket on every loop exit, including when finished() was called.
		closeMsg();
		}	
	}

}
