package com.sun.entdiag.ui;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
* This class provides the console panel.
*
* The variables showStart and servhost are initialized in setArgs().
* showStart decides whether the enterprise or a host is shown.
*/

public class EDPanel extends JPanel {
	
	// these variables are initialized in	setArgs()
	private String showStart=null; // indicates whether we are showing enterprise or host
	private String servhost=null; // server was called with this name
	private String diagHost; // target agent host (panel may be showing other nodes)

	// tree panel
	private JSplitPane splitPane;
	private NavTree navigator;
	
	// control panel
	private ControlPanel control;
	
	// right side diagnostics panel
	private DiagPanel diag;

	private Communicator comm;
	private ErrorPanel errorPanel;

	private String currentNode=null;
	Font boldFont=new Font("Dialog",Font.BOLD,14);
	
	private Hashtable testDevs; // this table is used for saving testing devices
	private Hashtable errorVectors; // this table is used for saving error vectors
	private boolean gettingError=true;
	private Vector currentError=new Vector();
	
	private boolean serverOK=true;
	
	private Waiting waitMsg;
	private String logImagesFrom=null;
	private static EDPanel app=null;

	private boolean inSyMON=false;
	private boolean testingNow=false;
	private Vector treeIcons=new Vector(3);
	private Vector nodeIcons=new Vector(5);

	private int udpport=0; 
	private int syAgentPort;
	private String agentName; // name of target agent

	private SMRawDataRequest syRawReq=null;
	private MsgTranslator rb=null;
	private boolean debug=false; // for debugging
	
	/**
	 * Creates a new ED console panel.
	 */
	public EDPanel() {
		super(true);
		
		if (debug==true) {
			System.err.println("EDPanel instantiated");
		}
	} // CTOR

	/**
	 * This method builds the ED console panel.
	 */	
	private void buildUI(){
		setLayout(new BorderLayout());

		// enterprise or host tree in the left panel
		String messages="Enterprise";
		String real_message=new StringBuffer(String.valueOf((String) rb.getString(messages))).append("{ ").toString();
		String message_separator="Probing";
		String real_message_separator=(String) rb.getString(message_separator);
		String enterprise=new String(new StringBuffer(String.valueOf(real_message)).append(real_message_separator).append("=}").toString());
		navigator=new NavTree(enterprise,treeIcons,nodeIcons,rb);

		// visit listener for tree
		VisitListener vl=new VisitListener() {
			public void visitNode(VisitEvent e) {

				// has already been translated
				String node=e.getNode();
				if (debug) {
					System.out.println(new StringBuffer("visit node ").append(node).toString());
				}

				currentNode=new String(node);

				// get the node's test device object
				TestDevice obj=(TestDevice) testDevs.get(node); 
				if (obj==null) {
					// not tested devices
					if (debug) {
						System.out.println(new StringBuffer("get(").append(node).append(") returns null").toString());
					}
					return;
				}

				diag.setInfo(node,obj.getInfo(),obj.getStatus());
				obj=null;
				diag.panel.validate();
				
				if (e.getType()!=0) {
					return;
				}

				// if the node has error, pop up the error window
				if (errorVectors.containsKey(node)) {
					PopUpWindow m=new PopUpWindow(node,getEDFrame(),rb);
					Vector error=(Vector) errorVectors.get(node);
					m.setErrorMessage(error);

					// a little space plus some height for each line of the error
					int len=error.size()*40+100;
					if (debug) {
						System.out.println(new StringBuffer("Error length ").append(len).toString());
					}
					m.setSize(500,len);
					
					m.show();
					m=null;
					error=null;
				}
			}
		}; // visit listener
			
		navigator.addVisitListener(vl);
		errorVectors=new Hashtable();

		// control panel
		control=new ControlPanel(rb);

		// right side diagnostics panel
		diag=new DiagPanel(rb);
		control.hasDiag=diag.hasDiag; // the hosts with diagnostics, filled by createEnterpriseInfo

		// testing listener
		TestingListener testl=new TestingListener() {
			public void testingAction(TestingEvent e) {
				switch (e.getType()) {
					case 0: // start
						startTesting();
						break;
						
					case 1: // stop
						comm.stopTesting(diagHost);
						stopTesting();
						break;
						
					case 2: // schedule
						scheduleTesting();
						loadSchedules();
						break;
					
					case 3: // connection check
						connectionCheck();
						break;
					
					case 4: // update
						updateNode(e.getDevice(),e.getStatus(),e.getError());
						break;
						
					case 5: // visit
						visitNode(e.getDevice());
						break;
					
					case 6: // host
						diagHost();
						break;
					
					case 10: // reset
						resetTesting();	
						break;
						
					case 11: // suspend
						suspendTesting();
						break;
						
					case 12: // resume
						resumeTesting();
						break;
						
					case 13: // info log
						getFile(diagHost,"logs/hwdiag.info",true);
						break;
					
					case 14: // error log
						getFile(diagHost,"logs/hwdiag.err",false);
						break;
					
					case 15: // reprobe
						reprobeDevices();
						break;

					case 16:
						// show status, 0->1, 1->2, 2->0
						int s=comm.getStatus(diagHost,e.getDevice());
						int newstatus=(s+1)%3;
						updateNode(e.getDevice(),newstatus,e.getError());
						break;
				}
			}
		};
		
		control.addTestingListener(testl);
		diag.addTestingListener(testl);
	} // buildUI
	
	/**
	 * This method sends a request for checking specified hosts
	 * status.  
	 */
	private void connectionCheck() {
		navigator.showSelected();

		//  need to set the range field in the panel
		Vector devices=navigator.getTestList();
		if (devices.size()<1) {
		    PopUpWindow m=new PopUpWindow(rb.getString("Warning"),getEDFrame(),rb);
		    m.setMessage(rb.getString("Popup2"),true);  // no error
		    m.setSize(300,200);
		    m.show();
		    m=null;
		    control.resetButtons();
		    return;
		} else {
		  diag.setTests(devices);
		  comm.connectCheck(diagHost,devices);
		}
	} // connectionCheck()

	/**
	 * This method creates information for all hosts in the enterprise.
	 */	
	private void createEnterpriseInfo() {
		Vector devs=navigator.getAllNames();  // these devices should be real devices
		Vector real_obj=new Vector(devs.size());

		for (int i=0;i<devs.size();i++) {
			String sd=(String) devs.elementAt(i);
			
			String s=comm.getBasicInfo(sd);
			if (s==null) { // no diagnostics available
				s=new String("No Diagnostics Avalable"); // this one has not been translated
			} else {
				if (!sd.equals("Enterprise")) {
					// handles host domains
					diag.hasDiag.addElement(sd);
					
					// show status, 0->1, 1->2, 2->0
					int i1=comm.getStatus(sd,null);
					i1=(i1+1)%3;
					updateNode(sd,i1,null);
				}
			}

			real_obj.addElement(s);

		} // for
		
	} // createEnterpriseInfo()
	
	/**
	 * This method creates test device info from the node information
	 * got from the eda.
	 */
	private void createInfo(String node) {
		Vector nodes=navigator.getAllNames();
		Vector real_obj=new Vector(nodes.size());

		Vector leaves=navigator.getLeaves();

		for (int i=0;i<nodes.size();i++) {
			String sd=(String) nodes.elementAt(i);
			String s=null;
			if (leaves.contains(sd)) {
				s=comm.getDetailedInfo(node,sd);
				if (debug) {
					System.out.println(new StringBuffer("dev info ").append(sd).toString());
				}
			} else {
				if ((!sd.equals(node)) && (!sd.equals(agentName))) {
					s=comm.getGenericInfo(sd);
					if (debug) {
						System.out.println(new StringBuffer("generic info ").append(sd).toString());
					}
				} else { // host icon
					s=comm.getBasicInfo(node);
					if (debug) {
						System.out.println(new StringBuffer("host info ").append(sd).toString());
					}
				}
			}
				
			if (s==null) {
				s=comm.getGenericInfo(sd);
			}
			if (debug) {
				System.out.println(new StringBuffer("info ").append(s).toString());
			}
			String r=comm.filter.getFRU(sd);
			TestDevice obj=new TestDevice(sd,r,s);
			testDevs.put(sd,obj); // save it now

		} // big for
	} // createInfo()

	/**
	 * This method exits the ED console.
	 */
	public void destructService() {
		if (debug) {
			System.out.println("exiting ED console");
		}

		if (comm!=null) {
			comm.stopMessages();
		}
		
	} //destructService()

	/**
	 * This method shows the current host.
	 */
	private void diagHost() {
		if (currentNode!=null) {
			showHost(currentNode);
		}
	} // diagHost()

	/**
	 * This method handles the fatal error that
	 * can't be recovered.
	 */
	private void errorExit(boolean remove,String msg) {
		if (debug) {
			System.err.println(msg);
		}
		ErrorPanel ep=new ErrorPanel(msg);
		if (remove) {
			remove(control.panel);
			remove(splitPane);
			
        		repaint();
        		validate();
		}
		add("Center",ep);
		validate();
	} // errorExit()

	/**
	 * This method fills the console panel.
	 */
	private void fillUI() {
        	if (showStart.equals("Enterprise") || (showStart.equals("!!!!"))) {
        		showEnterprise();
        	} else {
        		showHost(showStart); 
        	}
        	return;        	
	} // fillUI

	/**
	 * This method returns the frame containing this panel.
	 */
	Frame getEDFrame () {
		Component c = this;
		Frame f = null;
		while ((c = c.getParent()) != null) {
            		if (c instanceof Frame) {
				f = (Frame) c;
				break;
            		}
        	}

        	return f;
	}  // getEDFrame

	/**
	 * This method pops up the information or error log file from the specified
	 * agent.
	 */
	public void getFile(String agent,String filePath,boolean isInfo) {
            	comm.getFile(agent,filePath);
            	PopUpWindow m=new PopUpWindow(rb.getString("Logpop"),getEDFrame(),rb);
            	if (comm.fileData!=null) {
            		m.createText(comm.fileData,isInfo);
       		} else {
       			Vector v=new Vector();
       			v.addElement("EDPanel:getFile: ERROR in getting data");
          		m.createText(v,isInfo);       			
       		}
	    	
            	m.setSize(560,550);
            	m.show();
            	if (comm.fileData!=null) {
	            	comm.fileData.removeAllElements();
	            	comm.fileData=null;
            	}
            	m=null;
            	Object objs=null;
	    	System.gc();
	    	Runtime rtm=Runtime.getRuntime();
	    	rtm.gc();
	    	if (debug) {
	    		System.out.println(new StringBuffer("gc done, mem=").append(rtm.totalMemory()).toString());
		}
		rtm=null;

	} // getFile()

	/**
	 * This method initializes the console panel.
	 *
	 * @param  t  the message translator
	 */
	public void init(MsgTranslator t) {
		  File outfile=new File("/tmp/eddebug");
		  if (outfile.exists()) {
				  debug=true;
		  }
	  	
		if (debug) {
			System.out.println("called init");
		}

		if (debug) {
			System.err.println(new StringBuffer("server ").append(servhost).append(", start ").append(showStart).toString());
		}
		    
		// set private class variable
		rb=t;

		testDevs=new Hashtable();

		// mode 1 for symon
		try {
			if (inSyMON) {
				comm=new Communicator(syRawReq,udpport,servhost);
			} else {
				comm=new Communicator(servhost,udpport);
			}
		} catch (Exception e) {
			int idx = e.toString().indexOf("_Stub");
			System.err.println(new StringBuffer("Please check if the file /opt/SUNWsymon/app/classes/hdsrvrmi.jar is present on this machine. ").append(e).toString());
			errorExit(false,rb.getString("error1")); // comm failed
			if (idx>0) {
				errorExit(false,rb.getString("error14")); // comm failed
			}
			return;
		}
	 
		// comm listener
		CommListener cl=new CommListener() {
		  
			// each comm recevies one string
			public void commAction(CommEvent e) {
	    			String msg=e.getMessage();
		        	switch (e.getType()) {
			        	case 0: // progress
			        		progressMsg(msg);
			        		break;
			        
			        	case 1: // info
			        		if (debug) {
			        			System.out.println("info");
			        		}
			        		break;

			        	case 2: // end of testing or error
			        		if (msg.indexOf("Testing completed")>0) {
	       						stopTesting();
	       					} else {
				        		storeError(msg);
				        	}
			        		break;

			        	case 3: // connection test
			        		storeConnect(msg);
			        		break;

			        	case 4: // communication error
	          				errorExit(true,rb.getString("error2"));	        
			        		break;
						
			        	case 5: // reprobe started
		        			reprobeWait();
			        		break;
			        
			        	case 6: // reprobe done
		        			reprobeGo();
		        			break;

			        	case 7: // reprobe error
		        			reprobeError();
			        		break;

			        	default:
			       			break;
	        		} // switch
			}
		}; // comm listnen
	    
		comm.addCommListener(cl);

		// build ui
        	buildUI();	
        	        
        	// lay out the dynamic panel
		showUI();
		
		fillUI();
       	} // init()

	/**
	 * This method loads schedules on the server.
	 */
	private void loadSchedules() {
		Vector schedObjs=comm.getSchedule(diagHost);
		if (debug) {
			if (schedObjs!=null) {
				System.out.println(new StringBuffer("schedules ").append(schedObjs.toString()).toString());
			} else {
				System.out.println("schedules is null");
			}
		}

		SchedWiz wiz=new SchedWiz(comm,diagHost,rb);
		wiz.setSchedules(schedObjs);
		wiz.setNavigator(navigator);
		ScheduleListener l=new ScheduleListener() {
			public void scheduleAction(ScheduleEvent e) {
				int type=e.getType();
				switch (type) {
					case 0:
						// put the diagnostics panel back in place
						// of the wizard
            					splitPane.remove(splitPane.getRightComponent());
            					splitPane.setRightComponent(diag.panel);
            					navigator.unlockTree();
            					control.resetButtons();
            					repaint();
			        		validate();
						break;

					case 1:
						setSchedule();
						break;

					case 2:
						navigator.unlockTree();
						break;
						
					case 3:
						navigator.lockTree();
						break;	

					default:
						break;	
				}
			}
		};

		wiz.addScheduleListener(l);
		
		wiz.pop();

		splitPane.remove(diag.panel);
		wiz.wizard.setMinimumSize(new Dimension(200,520));
		wiz.wizard.setPreferredSize(new Dimension(400,520));
		splitPane.setRightComponent(wiz.wizard);
        	repaint();
        	validate();
	} // loadSchedules()

	/**
	 * This method handles the exception that connection is lost.
	 */
	private void lostServer(boolean remove,boolean isAgent,String msg) {
		JLabel panel1=new JLabel(new StringBuffer(String.valueOf(msg)).append("  ").toString());
		if (debug) {
			System.err.println(msg);
		}
		JLabel panel2=null;
		if (remove) {
			remove(control.panel);
			remove(splitPane);
			
        		repaint();
        		validate();
        		
        		if (isAgent) {
        			panel2=new JLabel("Please install the proper SyMON cofigd package.");
        		} else {
        			panel2=new JLabel("Please ensure ED agent is running and try to reconnect by reopening host window.");
        		}
		} else {
			panel2=new JLabel("Please ensure the ED server is running.");
		}
		add("North",panel1);
		add("Center",panel2);
		validate();
	}  // lostServer()


	/**
	 * This method parses the messaging object's text to get the message
	 * string and parameter strings.
	 */
	public Object[] messageArgs(String m) {
		Vector v=new Vector();
		int p=m.indexOf("||");
		if (p>0) {
			String m1=m.substring(p+2);
			StringTokenizer st=new StringTokenizer(m1,",");
			while (st.hasMoreTokens()) {
				String token=new String(st.nextToken());
				if (debug) {
					System.out.println(new StringBuffer("token ").append(token).toString());
				}
				v.addElement(token);
			}
		}
		
		Object o[]=new Object[v.size()];
		v.copyInto(o);
				
		return o;
	}  // messageArgs()	

	/**
	 * This method handles the progress message sent
	 * by the eda to the console.
	 */
	private void progressMsg(String achievement) {
		Integer percent=new Integer(0);
		String prog=null;
		if (debug) {
			System.out.println(new StringBuffer("progress msg=").append(achievement).toString());
		}

		// get percent value, 
		// percent is always right after ==
		int f=achievement.indexOf("==")+2;
		
		int nextf=achievement.indexOf("=",f);

		if ((f>=0) && (nextf>=0)) {
			prog=achievement.substring(f,nextf);
			int d=achievement.indexOf("VERBOSE",f)-1;
			int w=achievement.indexOf("WARNING",f)-1;
			if (w>0) {
				prog=new String("0");
				d=w;
			} else if (d<0) {
				return;
			}

			if (!testingNow) {
				control.startButtons();
				navigator.showAll();
				
				testingNow=true;
			}

			// extract the device we need
			String msg=(achievement.substring(nextf,d)).trim();
			
			String comp=achievement.substring(d+8);
			
			// Permanent error found on fru c0t8d0s0(Hard Disk Drive)
			int r1=msg.lastIndexOf(" ")+1;
			int r2=msg.indexOf("(",r1);
			int r3=-1; 
			if (r2>r1) {
				r3=r2;
			} else {
				r3=msg.length();
			}
	    		String fru=msg.substring(r1,r3);
	    		if (debug) {
		    		System.err.println(new StringBuffer("fru=").append(fru).toString());
		    	}

			// trim the message to get the test name
			int rit1=msg.indexOf("Diagnostic.")+11;
			int rit2=msg.indexOf(".",rit1);
			if (rit2<0) {
				return;
			}
			int rit3=msg.indexOf(" ",nextf);
	    		String testName=msg.substring(rit1,rit2);
	    		
	    		String getStr=new String(new StringBuffer(String.valueOf(fru)).append("(").append(testName).append(")").toString());
		    	String translated=rb.processMsg(achievement);

			// point in panel
			String rto=comm.filter.getDevice(getStr);

			// rto is key of TreeDev 
			if (rto==null) {
				return; // not tested devices
			}
			
			try {
				percent=new Integer(prog);
			} catch (NumberFormatException e){
				System.err.println(new StringBuffer("Couldn't convert number:").append(e).toString());
			}
			
			diag.updateProgress(percent,rto,translated,comp);
		}
		return;
	}  // progressMsg()

	/**
	 * This method sends message to the server to reprobe.
	 */
	private void reprobeDevices() {
		comm.reprobeDevices(diagHost);

		int s=5000;
		// wait a few seconds
		try {				
			Thread.sleep(s);
		} catch (Exception ex) {
			System.err.println(new StringBuffer("sleep error:").append(ex).toString());
		}
		
		reprobeGo();
		
	} // reprobeDevices()

	/**
	 * This method handles error from the server sent by the eda
	 * during the reprobe.
	 */
	private void reprobeError() {
			errorExit(true,rb.getString("error10"));	
	} // reprobeError()

	/**
	 * This method handles messages from the server sent by the eda
	 * after the server sent the message to eda to reprobe.
	 */
	private void reprobeGo() {
       		if (errorPanel!=null) {
   			remove(errorPanel);
   			errorPanel=null; // shown once: the stream's DRDONE and the menu's own reload both come here
   			repaint();
       			validate();
       			showUI();
       		}

       		String res=comm.getConfig(diagHost,agentName);
        	if (res.indexOf("ERROR")>=0) {
			System.err.println(res);
			if (res.indexOf("rpc error")>=0) {
	        		errorExit(true,rb.getString("error3")); // this host's agent
        		} else {
        			errorExit(true,rb.getString("error4"));
        		}
			return;
		}
				
		// the following is repeated from showHost()
		errorVectors.clear();
        	            		
		// set tree nodes
		navigator.setTree(res);                		
				
		// set info
		createInfo(diagHost);
				
		// set host
		diag.setHost(diagHost);

		// set the diagnostic panel
		TestDevice obj=(TestDevice) testDevs.get(agentName); 
		diag.setInfo(agentName,obj.getInfo(),obj.getStatus());	 	    	

		validate();
	} // reprobeGo()

	/**
	 * This method waits for reprobe to finish.
	 */
	private void reprobeWait() {
		// puts reprobe message in error panel
       		String msgStart=rb.getString("drMsg");
		errorPanel=new ErrorPanel(msgStart);

		remove(control.panel);
		remove(splitPane);
		
       		repaint();
       		validate();
       		
       		add("Center",errorPanel);		
		validate();
	} // reprobeWait()

	/**
	 * This method reset the status of the specified node.
	 */
	private void resetNode(String key,int status) {
		if (key==null) {
			return;
		}

		TestDevice obj=(TestDevice) testDevs.get(key); 
		if (obj==null) {
			return;
		}
		obj.setStatus(status);
		testDevs.remove(key);
		testDevs.put(key,obj);
		obj=null;		
	} // resetNode()

	/**
	 * This method resets the testing.
	 */
	private void resetTesting() {
		comm.stopTesting(diagHost); 
    		testingNow=false;
    		control.resetButtons();
    		diag.resetPanel(1);
    		
		comm.resetTesting(diagHost);
		resetTests();
		errorVectors.clear();

		String currentNode=navigator.getVisitedNode();
		if (currentNode!=null) {
			TestDevice obj=(TestDevice) testDevs.get(currentNode); 
			diag.setInfo(currentNode,obj.getInfo(),obj.getStatus());
			diag.panel.validate();
		}
	
    		return;
					
	} // resetTesting()

	/**
	 * This method resets the tests.
	 */
	private void resetTests() {
		Vector devs=navigator.getAllNames();
		for (int i=0;i<devs.size();i++) {
			String sd=(String) devs.elementAt(i);
		
			resetNode(sd,0);
        	}
        	
        	Runnable doTreeReset=new Runnable() {
        		public void run() {
        			navigator.resetTree();
        			if (debug) {
        				System.out.println("back from tree reset");
        			}
        		}
        	};

        	SwingUtilities.invokeLater(doTreeReset);				
	} // resetTests()

	/**
	 * This method resumes the testing.
	 */
	private void resumeTesting() {
		comm.resumeTesting(diagHost);
	} // resumeTesting()

	/**
	 * This method schedules testing.
	 */
	private void scheduleTesting() {
		navigator.lockTree();
		validate();
	} // scheduleTesting()

	/**
	 * This method sets the name of the target agent.
	 */	
	public void setAgentName(String name) {
		agentName=new String(name);
		if (debug) {
			System.out.println(new StringBuffer("agent name ").append(agentName).toString());
		}	
	} // setAgentName() 	

	/**
	 * This method sets the agent port number.
	 */
	public void setAgentPort(int port) {
		syAgentPort=port;
	} // setAgentPort()

	/**
	 * This method sets the server name and the node to start with.
	 */
	public void setArgs (String server,String start) {	
		servhost=new String(server);
		showStart=new String(start);
	} // setArgs()
	
	/**
	 * This method sets the port number used for the connection
	 * to the server.
	 */
	public void setEDport(int p) {
		udpport=p;
	} // setEDport() 	
 
 	/**
 	 * This method sets the SyMON raw data request handle.
 	 */
 	public void setHDhandle(SMRawDataRequest theApp) {
 		syRawReq=theApp;
 	} // setHDhandle()

	/**
	 * This method loads icons for use in the ED tree and node panel.
	 * The first vector holds the tree icons, the second one
	 * the node icons.
	 */
	public void setIcons(Vector imgs1,Vector imgs2) {
	        for (int irp=0;irp<imgs1.size();irp++) {
			treeIcons.addElement((Image) imgs1.elementAt(irp));
		}
		
	        for (int irp=0;irp<imgs2.size();irp++) {
			nodeIcons.addElement((Image) imgs2.elementAt(irp));
		}
	} //setIcons()
	
	/**
	 * This method sets schedule information down to the server.
	 */
	private void setSchedule() {
		Vector devices=navigator.getTestList();
		comm.schedTesting(diagHost,devices);
	} // setSchedule()
	
	/**
	 * This method decides whether this module is running in SyMON or
	 * browser.
	 */
	public void setSymon(int symon) {
		if (symon==1) {
			inSyMON=true;
		}
		return;
	} // setSymon()

	/**
	 * This method shows the enterprise tree.
	 */
	public void showEnterprise() {
		// stop message handling
		comm.stopMessages();
		
		// set tree nodes
        	String res=comm.getConfig(showStart,showStart);
		if (res.indexOf("ERROR")>=0) {
			System.err.println(res);
			serverOK=false;
			return;
		}
        	
        	navigator.setTree(res);    
        	control.setControl(false); // the Diaghost button opens the host chosen in the tree
        		
		// set info
        	createEnterpriseInfo();
        	
        	diag.setProgress(false);
        	Vector v=new Vector();
		v.addElement("Enterprise");
        	diag.setInfo("Enterprise",v,0);
        	
		repaint();
        	validate();
 
		return;
	} // showEnterprise()

	/**
	 * This method shows the specified host.
	 */
	public void showHost(String node) {
		// set diagHost
        	diagHost=new String(node);
        	
		if (!comm.setConnect(node)) {
			System.err.println(new StringBuffer("Can't connect to ").append(node).toString());
			errorExit(true,rb.getString("error3")); // this host's agent
			return;
		}
		
		boolean version=comm.getVersion(node);
		if (!version) {
			System.err.println(new StringBuffer("Wrong agent version on ").append(node).toString());
			errorExit(true,rb.getString("error9"));
			return;
		}

		if (agentName==null) {
			agentName=new String(node);
		}
		
        	String res=new String(comm.getConfig(node,agentName));
        	if (res.indexOf("ERROR")>=0) {
			System.err.println(res);
			if (res.indexOf("rpc error")>=0) {
	        		errorExit(true,rb.getString("error3")); // this host's agent
        		} else {
        			errorExit(true,rb.getString("error4")); // can't get tree info from this host's agent
        		}
			return;
		}
        		
		errorVectors.clear();
		
		// set tree nodes
		navigator.setTree(res);    
		
		// set info
		createInfo(node);

		// set host
		diag.setHost(node);

		// control panel
		control.setControl(true);
		
		// set the diagnostic panel
		TestDevice obj=(TestDevice) testDevs.get(agentName); 

		diag.setInfo(agentName,obj.getInfo(),obj.getStatus());
		obj=null;
		
		diag.setProgress(true);

		// message handler
		comm.handleMessages(syRawReq,node);

		validate();
	} // showHost()

	/**
	 * This method lays out the dynamic panel.
	 */
	public void showUI() {
		add("North",control.panel);

		navigator.panel.setMinimumSize(new Dimension(100,450));
		navigator.panel.setPreferredSize(new Dimension(200,450));

		diag.panel.setMinimumSize(new Dimension(200,450));
		diag.panel.setPreferredSize(new Dimension(400,450));

		splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, navigator.panel, diag.panel); 
		add("Center",splitPane); 
		validate();
		splitPane.setDividerLocation(160);
		
	}// showUI()

	/**
	 * This method starts testing the selected devices.
	 */
	private void startTesting() {
		navigator.showSelected();

		//  need to set the range field in the panel
		Vector devices=navigator.getTestList();
		if (devices.size()<1) {
		    PopUpWindow m=new PopUpWindow(rb.getString("Warning"),getEDFrame(),rb);
		    m.setMessage(rb.getString("Popup1"),true);
		    m.setSize(300,200);
		    m.show();
		    m=null;
		    control.resetButtons();
		    return;
		} else {

			String means=comm.startTesting(diagHost,devices);

			if (debug) {
				System.out.println(new StringBuffer("select result ").append(means).toString());
			}

			if (means.equals("NOTOK")) {
				if (debug) {
					System.out.println("none");
				}
				// uncheck check box
				control.resetButtons();
			} else if (means.startsWith("DESELECT")) {
				//DESELECT,c1t1d0,

				if (debug) {
					System.out.println(new StringBuffer("select ").append(devices.toString()).toString());
				}

				StringTokenizer st=new StringTokenizer(means,",");
				String s=new String(st.nextToken());
				while (st.hasMoreTokens()) {
					s=new String(st.nextToken());
					if (debug) {
						System.out.println(new StringBuffer("deselect ").append(s).toString());
					}
					String t=comm.filter.getDevice(s);
					if (debug) {
						System.out.println(new StringBuffer("remove ").append(t).toString());
					}
					devices.removeElement(t);
				}
				
				if (debug) {
					System.out.println(new StringBuffer("select ").append(devices.toString()).toString());
				}
				
				diag.setTests(devices);
				testingNow=true;
			} else {
		  		diag.setTests(devices);
		    		testingNow=true;
	    		}
	    	}
	   return;
	} // startTesting

	/**
	 * This method stops testing the selected devices.
	 */
	private void stopTesting() {
    		testingNow=false;
    		
    		control.resetButtons();
    		diag.resetPanel(1);

		String currentNode=navigator.getVisitedNode();
		if (currentNode!=null) {
	    		TestDevice obj=(TestDevice) testDevs.get(currentNode); 
			diag.setInfo(currentNode,obj.getInfo(),obj.getStatus());
			diag.panel.validate();
		}
          
		return;
				
	} // stopTesting

	/**
	 * This method parses and saves the connection test message from eda.
	 */
	private void storeConnect(String e) {
		if (e == null) {
			if (debug) {
				System.out.println("conn msg is NULL");
			}
			return; // could happen
		}

		if (debug) {
			System.out.println(new StringBuffer("conn msg").append(e).toString());
		}
		
	    	String ntmt=null;String flt=null;
	    	String str=e;

		int fner=str.indexOf("ERROR");
		if (fner>0) {
			String nstr=str.substring(9);
			nstr=new StringBuffer("==66666=").append(nstr).toString();
			storeError(nstr);
			return;
		}
		 
		fner=str.indexOf("INFO"); // good stuff
 	 	if (fner<0) {
	         	int deb=9;
			String ers=str.substring(deb);
	         	diag.updateConnect(null,null,ers);
	         	return;
	        }
	        
		// string here like: Permanent error found on fru c0t8d0s0(Processor)
	     	int rit1=str.indexOf("Diagnostic.")+11; // , so Test is like: Processor
	     	int rit2=str.indexOf(".",rit1);
	     	if (rit2<0) {
	     		return;
	     	}
	        String TestName=str.substring(rit1,rit2);

		// get the fru
		int da=fner-1;
		int daes=str.lastIndexOf(" ",da-1);

		// this will return the fru like: c0t8d0
		int cr1=daes;
		int cr2=da;
		String fru=str.substring(cr1,cr2);
        	String fruir=new StringBuffer(String.valueOf(fru)).append("(").append(TestName).append(")").toString();
        	if (debug) {				
	        	System.out.println(new StringBuffer("raw fru=").append(fruir).toString());
	        }
		String getStr=fruir.trim();
	     	String rto=comm.filter.getDevice(getStr);
	     	if (debug) {
				System.out.println(new StringBuffer("device=").append(rto).toString());
		}
		// rto is key of TreeDev
		if (rto == null) {
			return; // not tested devices
		}

		int h=fner+5; // skip INFO
		int m=str.indexOf("<",h);
		if (m<0) {
		        int m2=str.indexOf("|",h);
		        if (m2<0) {
			        ntmt=str.substring(h);
		         	diag.updateConnect(rto,null,ntmt);
		         	return;
		        }
		        
		        ntmt=str.substring(h,m2);
			diag.updateConnect(rto,null,ntmt);
	         	return;
		}
		
		ntmt=(str.substring(h,m)).trim();
		h=m+1;
		m=str.indexOf(">",h);
		if (m<0) {
		         m=str.length();
		}
		flt=str.substring(h,m);

		diag.updateConnect(rto,ntmt,flt);
		return;     		
	} // storeConnect()

	/**
	 * This method parses and saves the error message from eda.
	 */
	private void storeError(String nrto) {
		Vector v=new Vector();
		
		if (nrto==null) {
			return;
		}

		if (debug) {	
			System.out.println(new StringBuffer("err msg").append(nrto).toString());
		}
		
		int fner=nrto.indexOf("ERROREDA");

		if (fner>0) {
			errorExit(true,rb.getString("error3")); // this host's agent
			return;
		}

		fner=nrto.indexOf("==66666=")+9; // skip the == and = and 66666
		if ((fner>8) && (nrto.indexOf("Connection test complete")>-1)) {
			return;
		}
		
		// the first element
		int m=nrto.indexOf("|",fner); // till the end of the date/time stamp: "...PST <" 
		if (m<fner) {
			if (debug) {
				System.err.println("Invalid error message");
			}
			return;
		}
		
		String vto=(nrto.substring(fner,m)).trim(); // get the timestamp
		v.addElement(vto);
		
		// other elements
		String tmt=rb.processMsg(nrto);
		if (debug) {
			System.out.println(new StringBuffer("translated error=").append(tmt).toString());
		}

		int em1=tmt.indexOf("<");
		if (em1>0) {
        		int em2=tmt.lastIndexOf(" ",em1-2);
        		if (em2<em1) {
	        		String seg=tmt.substring(0,em2);
	        		v.addElement(seg); // title
	        		
	        		seg=tmt.substring(em2,em1-1); 
		        	v.addElement(seg); // TestArea
		    	}	
		    		
			em2=tmt.indexOf(">",em1);
			String seg=tmt.substring(em1,em2+1);
			v.addElement(seg); // Area
		   	
			int deb=em2+1;	    	
	        	while (true) {  // the detail and reason
                		em1=tmt.indexOf("<",deb);
                		if (em1-deb>3) {
	                		seg=tmt.substring(deb,em1-1); // detail
		        		v.addElement(seg);
		        	} else if (em1<0){
	                		break;
		        	}
		    		em2=tmt.indexOf(">",em1)+1;	    	
	        		seg=tmt.substring(em1,em2);
	        		v.addElement(seg); // reason
				deb=em2;
	        	}	 
		} else {
			 v.addElement(tmt); // one line of message
		}
	
		String lvt=null;
		String msg=(String) v.elementAt(0);

		int ez1=msg.indexOf(" AM");
		int ez2=msg.indexOf(" PM");
		int tf=1;
		int fruApp=6;
		if ((ez1>0) || (ez2>0)) { // pm or am
			fruApp=7;
		}
		StringTokenizer st=new StringTokenizer(msg, " .");
		int nt=st.countTokens();
		String test=new String(" ");
		String fr=new String(" ");
		String fru=new String(" ");
		for(int i=0;i<nt;i++){
			lvt=new String(st.nextToken());
			if (i==tf) {
				test=lvt; // Block test
			} else if (i==fruApp) {
				fr=lvt; // fru
				break;  // no need to continue now
			}
		}
	
		if (debug) {
			System.out.println(new StringBuffer("test ").append(test).toString());
		}
		if (debug) {
			System.out.println(new StringBuffer("raw fru ").append(fr).toString());
		}
		// fru may have many kinds like: c1t6d0/74-0000-04(Floppy Disk Drive)
		int eev1=fr.indexOf("/");
		int eev2=fr.indexOf("(");
		/* get fru like: c0t8d0, then append the test name like: Memory,
		 * since devices might have same fru shown for different tests.
		 */
		
		if (eev1<0) {  /* no slash */
			if (eev2 < 0) {
				fru=new StringBuffer(String.valueOf(fr)).append("(").append(test).append(")").toString();
			} else {
				fru=fr.substring(0,eev2); // C1U0 (Memory board)					
				fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
			}
		} else if ((eev2 >= 0) && (eev2 < eev1)) {  /* "(" before slash */
			fru=fr.substring(0,eev2); // C1U0 (Memory board)
			fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
		} else if (eev1 < eev2) {  /* "(" after slash */
			fru=fr.substring(eev1+1,eev2); // c1t6d0 (Floppy Disk Drive)
			fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
		} else if (eev2>0) {
			fru=fr.substring(0,eev2);
			fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
		} else if (eev1>0) {
			int s0=fr.indexOf("s0");
			if (s0<0) {
				fru=fr.substring(eev1+1);
				fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
			} else {
				fru=fr.substring(eev1+1,s0);
				fru=new StringBuffer(String.valueOf(fru)).append("(").append(test).append(")").toString();
			}
		}
	
		if (debug) {
			System.out.println(new StringBuffer("fru=").append(fru).toString());
		}

		// point in panel
		String rto=comm.filter.getDevice(fru);
		if (rto == null) {
			return; // not tested devices
		}
		
		if (debug) {
			System.out.println(new StringBuffer("device=").append(rto).toString());
		}
		
		errorVectors.put(rto,v);

	    	String school=(String) v.elementAt(1);
	    	diag.updateFailure(rto,school);
	} // storeError()

	/**
	 * This method suspends testing.
	 */
	private void suspendTesting() {
		comm.suspendTesting(diagHost);
		diag.resetPanel(0);
	} // suspendTesting()
	
	/**
	 * This method translates the message text got from eda.
	 */
	public String translate(String bundle,String key,Object[] args) {
		if (debug) {
			System.out.println(new StringBuffer("file ").append(bundle).append(", key ").append(key).toString());
		}

		key=new StringBuffer("com.sun.entdiag.ui.msg.").append(bundle).append(":").append(key).toString();

		String real_key=UcInternationalizer.translateKey(key);

		if (debug) {
			System.out.println(new StringBuffer("msg text ").append(real_key).toString());
		}
		String real_key_args = real_key;
		int len = args.length;
		if (len> 0) {
			real_key_args=MessageFormat.format(real_key,args);
			if (debug) {
				System.out.println(new StringBuffer("msg final ").append(real_key_args).toString());
			}
		}

		return real_key_args;
	} // translate()

	/**
	 * This method updates the status of the devices in the tree.
	 */
	public void updateEDTree() {
		int i1=comm.getStatus(diagHost,null);
		if (debug) {
			System.out.println(new StringBuffer("status ").append(i1).toString());
		}
		
		if (i1==2) {
			return;
		}
		
		Vector devs=navigator.getAllNames();
		for (int i=1;i<devs.size();i++) { // in tree
			String sd=(String) devs.elementAt(i);
			i1=comm.getStatus(diagHost,sd);

			// show status, 0->1, 1->2, 2->0
			i1=(i1+1)%3;
			
			if (debug) {
				System.out.println(new StringBuffer(String.valueOf(sd)).append(" status ").append(i1).toString());
			}

			updateNode(sd,i1,null);
		}
	} // updateEDTree()

	/**
	 * updateNode
	 * updates the testing status on the specified node
	 */	
	static String treeDev;
	static int treeStat;
	
	private void updateNode(String sd, int i1, String event) {
		if (sd==null) {
			return;
		}

		treeDev=sd;
		treeStat=i1;
		// each queued update keeps its own node and status
		final String dev=sd;
		final int stat=i1;
		Runnable doTreeUpdate=new Runnable() {
			public void run() {
				if (debug) {
					System.out.println(new StringBuffer("Dev ").append(dev).append(" stat ").append(stat).toString());
				}
				navigator.updateTree(dev,stat);
				if (debug) {
					System.out.println("back from tree update");
				}
			}
		};

		SwingUtilities.invokeLater(doTreeUpdate);
		

		TestDevice obj=(TestDevice) testDevs.get(sd); 
		if (obj==null) {
			return;
		}

		obj.setStatus(i1);
		testDevs.remove(sd);
		testDevs.put(sd,obj);
		obj=null;
		
	} // updateNode()

	/**
	 * This method navigates the tree to fit the specified device.
	 */
	private void visitNode(String sd) {
		navigator.visitTree(sd);
	} // visitNode()

	static class Waiting extends Thread {
	
		private final EDPanel obj;
		private String text;
		private int action;
		
		public Waiting(EDPanel m,int message){					
			obj=m;
			action=message;
		}
						
		public void run(){
			if (obj.debug) {
				System.out.println("I'm in thread");
			}

			switch (action) {
				case 0:
					obj.fillUI();
					break;
				
				case 1:
					int i=0;
					while (true) {
						i++;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							System.out.println(e.toString());
						}
						if (i==3) {
						
						} else if (i==4) {  // need to create 4 dots
							i=0;  //  reset this counter
			   			}
			   			if (obj.debug) {
			   				System.out.println(new StringBuffer("count ").append(i).toString());
			   			}
					} // while

				case 2:
					try {	
						Thread.sleep(500);
					} catch (InterruptedException e) {
						System.out.println(e.toString());
					}
					break;
			}
	
			if (obj.debug) {
				System.out.println("I'm out of thread");
			}
		} // run
		
		public void setMessage(String m){
			text=new String(m);
		} 			
	} // Waiting

} // EDPanel
