/*
 * Embeds the hardware diagnostics panel in a scrollable Swing panel and connects it to a
 * diagnostic agent through a SunMC server. A caller either sets it up through the bean setters and
 * then calls init and startRequest, or main fills the same fields from command-line arguments and
 * has init log in through SMLogin. startRequest runs run on a new thread. In SunMC mode that
 * thread makes sure the hwdiag and file-scanning modules are loaded on the agent and polls the
 * agent for a UDP port. It then hands the port, the raw data request, the icons and the message
 * translator to EDPanel. A failure swaps the panel in the scroll viewport for an ErrorPanel
 * showing a translated message.
 */
package com.sun.entdiag.ui;

import com.sun.symon.base.client.SMLogin;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EDApp extends JPanel implements Runnable {
    // public key passed to the SunMC server login
    final static String publicKey = "687a8398ad4a85077d33b72a94e16ffde0c4ba023e9c9ba77b247cc25bd3cd0015bc24b7429916751e681fd02e5ad6eb5345eb7c75b39a1c304e0f000846aa470b755b0640af974e7fc70daa6191dff6efa31a09431bb5e9848b7dc4cf4b97e1dbca31792d2860ca5a5990dfb369e1bcf296274a4e4984c8089329679dd304cd";
    /**
     * Login credentials; init uses them only after thisIsApp has been called, passing them with
     * publicKey to SMLogin.connect.
     */
    private String User, Pass;
    /**
     * Set to 12345 by thisIsApp(); init logs in to the server itself only on that value, otherwise
     * syRawReq must come from setRawDataRequestHandle.
     */
    private int thisIsApp = 0;
    private String servhost;
    private String agenthost;
    private Font titleFont = new Font("Dialog", Font.BOLD, 14);
    /**
     * Shared by getImages, getPort and getSymonPort and handed to EDPanel in run; if it is null,
     * getPort fails at once.
     */
    private SMRawDataRequest syRawReq;
    private int syAgentPort;
    private int syServerPort;
    private String syAgentHost;
    private String syURL;
    private JLabel syStatus;
    /**
     * Set true by setArgs or setArgument; it turns on module loading and port polling in run and
     * server-side image loading in getImages.
     */
    private boolean inSyMON = false;
    /**
     * Agent port read back by getPort; 0 means none was obtained, and run passes it to the panel
     * unchanged when not in SunMC mode.
     */
    private int udpport = 0;
    private JLabel diagTitle;
    private JScrollPane scrollPane;
    private EDPanel panel;
    private boolean debug = false;
    public MsgTranslator rb = null;
    /**
     * Static so the anonymous window listener in main can reach the instance.
     */
    private static EDApp app = null; // used by the window listener in main
    
    public EDApp() {
	setLayout(new BorderLayout(0,0));
	scrollPane = new JScrollPane();
	scrollPane.setOpaque(true);
	add("Center", scrollPane);
	// The viewport holds EDPanel until errorExit swaps it for an ErrorPanel.
	panel = new EDPanel();
	scrollPane.getViewport().add(panel);
    }
    
    public void destructService() {
	panel.destructService();
    }
    
    /**
     * Replaces EDPanel in the viewport by an ErrorPanel holding msg and revalidates so the swap
     * shows. Nothing here stops a thread; each caller returns on its own afterwards.
     */
    private void errorExit(boolean exit, String msg) {
	// put msg in window
	if (debug)
	    System.err.println(msg);
	ErrorPanel errPanel = new ErrorPanel(msg);
	scrollPane.getViewport().remove(panel);
	scrollPane.getViewport().add(errPanel);
	validate();
    }
    
    /**
     * Fills the menu icons from the first three names and the device icons from the rest, so
     * adding or reordering entries shifts which icon the panel gets. In SunMC mode each image
     * comes through the server via SMResourceAccess; otherwise it is read from the system class
     * path.
     */
    private void getImages() {
	SMResourceAccess imgAccess = null;
	String pre = "com/sun/entdiag/images/";
	
	if (inSyMON) {
	    imgAccess = new SMResourceAccess(syRawReq);
	    pre = "com/sun/entdiag/images/"; // syMON
	}
	
	String[] names;
	Vector<Image> menuImgs = new Vector<Image>(3);
	Vector<Image> devImgs = new Vector<Image>(5);
	
	names = new String[] {
	    pre+"onelevel.gif",
	    pre+"alllevel.gif",
	    pre+"nolevel.gif",
	    pre+"host16x16-j.gif",
	    pre+"hardware216x16-j.gif",
	    pre+"vtWorking.gif",
	    pre+"vtNop.gif",
	    pre+"vtWaiting.gif",
	};
	for (int i=0; i < names.length; i++) {
	    if (debug)
		System.out.println("icon "+names[i]);
	    ImageIcon icon = null;
	    if (inSyMON) {
		icon = new ImageIcon(imgAccess.getImage(names[i]));
	    } else {
		icon = new ImageIcon(ClassLoader.getSystemResource(names[i]));
	    }
	    
	    Image img = (Image)icon.getImage();
	    // Indexes 0 to 2 become menu icons; index 3, host16x16-j.gif, is the first device icon.
	    if (i < 3)
		menuImgs.addElement(img);
	    else
		devImgs.addElement(img);
	}
	
	panel.setIcons(menuImgs, devImgs);
    }
    
    /**
     * Joins the text after "param:" from each line, each followed by "; ". For
     * "a\nparam:x=1\nparam:y=2" it gives "x=1; y=2; ", and with no such line it gives an empty
     * string.
     */
    private String getModuleParamFromX(String modX) {
	StringTokenizer st = new StringTokenizer(modX,"\n");
	StringBuffer sb = new StringBuffer();
	
	while (st.hasMoreTokens()) {
	    String line = st.nextToken();
	    if (line.startsWith("param:")) {
		sb.append(line.substring(6));
		sb.append("; ");
	    }
	}
	return sb.toString();
    }
    
    // gets agent port to use for SNMP requests
    // which is set dynamically by the agent
    
    private boolean getPort() {
	if (debug)
	    System.out.println("running in SyMON");
	if (syRawReq == null)
	    return false;
	if (syAgentHost.equals("!!!!")) syAgentHost = servhost; // enterprise: the agent of the server's own host
	SMModuleRequest modReq = new SMModuleRequest(syRawReq);
	SMManagedEntityRequest agentReq =
	    new SMManagedEntityRequest(syRawReq);
	String tmpUrl;
	
	try {
	    // check if module is loaded
	    String modX = modReq.getModuleXfile(syAgentHost, syAgentPort, "hwdiag");
	    if (debug)
		System.out.println("modX="+modX+"=end");
	    // A "--" reply ends here with error8, before anything is loaded.
	    if (modX.equals("--")) {
		errorExit(false, rb.getString("error8"));
		return false;
	    }
	    // The param lines of the module file become the load parameters for hwdiag.
	    String modParam = getModuleParamFromX(modX);
	    if (debug)
		System.out.println("ED module param:"+modParam);
	    // The module's diagagent node on the agent, used for the refresh request below.
	    String diagURL="snmp://"+syAgentHost+":"+syAgentPort+
		"/mod/hwdiag/diagagent";
	    
	    // if module is already loaded, do not load it again
	    
	    if (modReq.isModuleLoaded(syAgentHost, syAgentPort, "hwdiag")) {
		if (debug)
		    System.out.println("module already loaded");
	    } else if (modReq.loadModule(syAgentHost, syAgentPort, "hwdiag", null, 
					 modParam)) {
		if (debug)
		    System.out.println("Loaded module");
	    } else {
		System.err.println("Can't Load HD module");
		errorExit(false, rb.getString("error5"));
		return false;
	    }
            
	    // Now load the file scanning module for the HWDS log
	    String fsParams = "module=fscan;moduleName=File Scanning;version=2.0;console=fscan;location=.iso.org.dod.internet.private.enterprises.sun.prod.sunsymon.agent.modules.fscan;enterprise=sun;moduleType=localApplication;"+
		"instance=hwdiag;instanceName=HWDiag Log;"+
		"filename=/var/opt/SUNWhwdiag/logs/hwdiag.err;"+
		"scanmode=tail;desc=This File Scanning module monitors the Hardware Diagnostic Suite log file.;";

	    if (modReq.isModuleLoaded(syAgentHost, syAgentPort, "fscan+hwdiag")) {
		if (debug)
		    System.out.println("HD FS module already loaded");
	    } else if (modReq.loadModule(syAgentHost, syAgentPort, "fscan", "hwdiag", 
					 fsParams)) {
		if (debug)
		    System.out.println("Loaded HD FS module");
	    } else {
		// not fatal, diagnostics still run without the log module
		System.err.println("Can't Load HD FS module");
	    }
	    
	    
	    if (debug) {
		tmpUrl = new String(diagURL);
		System.out.println("URL="+tmpUrl);
	    }
	    // send a refresh request to the agent before reading the port
	    agentReq.sendRefreshRequest(diagURL);
	    
	    // poll the agent for its port
	    tmpUrl = new String(diagURL);  // reset
	    // The same node with port#0 appended; this is the value polled and later reset.
	    diagURL="snmp://"+syAgentHost+":"+syAgentPort+
		"/mod/hwdiag/diagagent/port#0";
	    
	    // Up to 50 polls 5 seconds apart, so about four minutes at most. A 0 and each of the codes
	    // 7654321, 7654322 and 7654323 cause a retry; any other value ends the loop. After the
	    // last try udpport keeps whatever was read, so a code that persists reaches the checks
	    // below.
	    for (int i=0; i<50; i++) {
		udpport = getSymonPort(diagURL);
		if ((udpport == 7654321) || (udpport == 7654322) || (udpport == 7654323)) 
		    { //retry
			if (debug)
			    System.out.println("Retry " + i);
			Thread.sleep(5000);
		    } else {
			if (debug)
			    System.out.println("got port "+udpport);
			if (udpport != 0) {
			    // we got the port, reset the value on the agent
			    String[] theURL = {diagURL};
			    StObject[][] values = new StObject[1][1];
			    values[0][0] = (StObject)new StInteger("0");
			    // Writes an StInteger 0 to the same port#0 URL, so the next read of that node
			    // starts from 0.
			    StObject[][] valret = syRawReq.setURLValue(theURL, values);
			    if (debug)
				System.out.println(valret[0][0].toString());
			    break;
			    
			} else {
			    //retry
			    if (debug)
				System.out.println("retry "+i);
			    Thread.sleep(5000);
			}
		    }
	    }
	    // Each leftover code maps to its own message key: 0 to error7, 7654321 to error11, 7654322
	    // to error12 and 7654323 to error13.
	    if (udpport == 0) {
		System.err.println("ERROR: unable to obtain agent port");
		errorExit(false, rb.getString("error7"));
		return false;
	    }
	    if (udpport == 7654321) {
                System.err.println("ERROR: no configd available. Check SunMC Config Reader Installation.");
                errorExit(false, rb.getString("error11"));
                return false;
            }

	    if (udpport == 7654322) {
                System.err.println("ERROR: Can NOT start edagent properly.");
                errorExit(false, rb.getString("error12"));
                return false;
            }

	    if (udpport == 7654323) {
                System.err.println("ERROR: Can NOT get hostname.");
                errorExit(false, rb.getString("error13"));
                return false;
            }
	    
	} catch (Exception e) {
	    System.err.println("ERROR: "+e);
	    errorExit(false, rb.getString("error6"));
	    return false;
	}
	return true;
    }
    
    /**
     * Asks for one URL and reads the first value of the first URL's result vector. A value
     * printing as "null" or "--" gives 0; otherwise the trimmed text is parsed, so " 5000" gives
     * 5000, and non-numeric text throws NumberFormatException up to getPort.
     */
    private int getSymonPort(String diagURL) {
	
	if (debug) 
	    System.out.println("URL="+diagURL);
	
	Vector urlList = new Vector();
	urlList.addElement(diagURL);
	Vector valList = new Vector();
	
	try {
	    valList = syRawReq.getURLValue(urlList);
	} catch(Exception e) {
	    System.err.println("ERROR: "+e);
	}
	// get vector of values for each url
	Vector valU;
	valU = (Vector)valList.elementAt(0);
	if (debug)
	    System.out.println("first try "+valU.elementAt(0));
	String s = valU.elementAt(0).toString();
	if (debug)
	    System.out.println("string "+s);
	if ((s.equals("null")) || (s.equals("--"))) {
	    if (debug)
		System.out.println("null string");
	    return 0;
	}
	s = s.trim();
	return (new Integer(s)).intValue();
    }
    
    /**
     * Must run before startRequest: it logs in when standalone, builds rb, which run and getPort
     * rely on, and adds the title. Debug output is switched on when /tmp/eddebug exists.
     */
    public void init() {
        if (new File("/tmp/eddebug").exists())
	    debug = true;
	if (thisIsApp == 12345) {
            try {
                SMLogin login = new SMLogin();
                login.connect(servhost, syServerPort, User, Pass,
                        publicKey);
		// Session handle for every later request to the server and the agent.
		syRawReq = login.getRawDataRequest();
            } catch (Exception e) { 
            	    String LoginErrorMsg = "EDApp: HWDS UI: error in SunMC " +
		    "SunMC server="+servhost+
		    " SunMC server port="+syServerPort+
		    " for user="+User+" password=***"+
		    " Check User/Password exception="+e;
                if (debug)
		    System.err.println(LoginErrorMsg);
		errorExit(false, LoginErrorMsg);
		return;
            }
        }
	
	// Messages before this point are literal text because rb does not exist yet.
	try {
	    rb = new MsgTranslator(inSyMON);
	}catch (MissingResourceException mre) {
	    System.err.println("EDApp:"+mre.getMessage());
	    errorExit(false, "EDApp: Unable to obtain HWDS resource files.\n\nPlease make sure HWDS is installed correctly.");
	    return;
	}
	diagTitle = new JLabel(rb.getString("EDname"));
	
	diagTitle.setFont(titleFont);
	diagTitle.setForeground(Color.black);
	add("North", diagTitle);
	// Calls setArgs again with the stored hosts to pass them to EDPanel, then marks the panel as
	// running under SunMC.
	if (inSyMON) {
	    setArgs(servhost, syAgentHost);
	    panel.setSymon(1);
	    panel.setAgentName(agenthost);
	}
    }
    
    /**
     * Arguments: server host, agent host, user, password, agent port, server port. A bad or
     * missing port falls back to 161 or 2099. If argv[1] to argv[3] is missing, the outer catch
     * sets the agent host to "!!!!", which getPort later replaces by the server host; with only a
     * server host given, both ports stay 0. argv[0] is always required.
     */
    public static void main(String argv[]) {
	System.out.println("server "+argv[0]);
	JFrame frame = new JFrame("Hardware Diagnostics");
	app = new EDApp();
	frame.getContentPane().add("Center", app);
	frame.setSize(750,600);
	frame.validate();
	frame.show();
	
	// Shuts down the panel's service before the process exits.
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    app.destructService();
		    System.exit(0);
		}
	    });
	// Must come before init so that init performs the login.
	app.thisIsApp();
        try {
	    System.out.println("host "+argv[1]);
	    app.setArgs(argv[0],argv[1]);
	    app.setUserPass(argv[2], argv[3]);
	    try {
		int agent_port = (new Integer(argv[4])).intValue();
		app.setAgentPort(agent_port);
	    } catch(Exception e) {
		System.err.println("EDApp: Wrong SunMC Agent port="+(argv.length > 4 ? argv[4] : "")+" Try with 161");
		app.setAgentPort(161);
	    }
	    try {
		int server_port = (new Integer(argv[5])).intValue();
		app.setSunMCServerPort(server_port);
	    } catch(Exception e) {
		System.err.println("EDApp: Wrong SunMC Server port="+(argv.length > 5 ? argv[5] : "")+" Try with 2099");
		app.setSunMCServerPort(2099);
	    }
        }
        catch (Exception e) {
	    System.out.println("no host argument");
	    app.setArgs(argv[0],"!!!!");
	}
	app.init();
	app.startRequest();
    }
    
    /**
     * Runs on the thread started by startRequest, so the polling in getPort does not block the
     * caller. The panel gets the raw request even when getPort fails, but the port, the icons and
     * panel.init follow only on success.
     */
    public void run() {
	boolean ok = true;
	if (inSyMON) {
	    ok = getPort();
	    panel.setHDhandle(syRawReq);
	}
	
	if (ok) {
	    panel.setEDport(udpport);
	    getImages();
	    panel.init(rb);
	}
    }
    
    /*************************************** Bean Methods ****************************************************/
    public void setAgentHost(String str) {
	// Sets only the host used in the SNMP URLs; a later setArgs overwrites it.
	syAgentHost = new String(str);
    }
    
    public void setAgentName(String str) {
	agenthost = new String(str);
    }
    
    public void setAgentPort(int port) {
	if (debug)
	    System.out.println("EDApp setAgentPort="+port);
	syAgentPort = port;
    }
    
    /**
     * Switches to SunMC mode, sets the server host and both agent host fields from arg2, and
     * forwards both hosts to EDPanel.
     */
    public void setArgs(String arg1, String arg2) {
	if (debug)
	    System.out.println("EDApp:setArgs server="+arg1+" agent="+arg2);
	inSyMON = true;
	servhost = new String(arg1);
	syAgentHost = new String(arg2);
	agenthost = new String(arg2);
	panel.setArgs(arg1,arg2);
    }
    
    /**
     * Switches to SunMC mode and sets only the server host, leaving the agent host fields as they
     * are.
     */
    public void setArgument(String arg1) {
	inSyMON = true;
	servhost = new String(arg1);
    }
    
    public void setRawDataRequestHandle(SMRawDataRequest handle) {
	syRawReq = handle;
    }
    
    /**
     * Needs setWindowStatusField first, since syStatus is set nowhere else.
     */
    public void setStatusMessage(String message) {
	syStatus.setText(message);
    }
    
    public void setSunMCServerPort(int port) {
	if (debug)
	    System.out.println("EDApp setSunMCServerPort="+port);
	syServerPort = port;
    }
    
    public void setURL(String url) {
	syURL = url;
    }
    
    public void setUserPass(String user, String pass) {
	User = user;
	Pass = pass;
    }
    
    /**
     * The object must be a JLabel, or the cast throws ClassCastException.
     */
    public void setWindowStatusField(Object statusField) {
	syStatus = (JLabel)statusField;
    }
    
    /**
     * Each call starts a new thread that runs run.
     */
    public void startRequest() {
	if (debug)
	    System.out.println("new thread");
	Thread t = new Thread(this, "EDApp");
	t.start();
    }
    
    public void stopRequest() {
    }

    public void thisIsApp() {
	thisIsApp = 12345;
    }
}
