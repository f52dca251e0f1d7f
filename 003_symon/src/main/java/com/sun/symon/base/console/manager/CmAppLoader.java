package com.sun.symon.base.console.manager;

import com.sun.symon.base.bootstrap.BsRMIClassLoader;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.console.SMUrlContext;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.lang.reflect.Method;

/**
* Literally loads the client application class and creates
* an instance of this class.  If the class is an SMModApp
* sub class, then call its special initialization methods.
* <P>
* Otherwise, or if the initialization fails, the class's
* static main method is invoked with the application arguments.
*
* @see SMModApp
*/
class CmAppLoader implements Runnable {


	/**
	* Keeps track of the Console connection.
	*/
	private CmConsoleSession OrigSession;
	/**
	* For the application being loaded, this keeps the parsed
	* arguments given to the thread creator, that include
	* loading a client side application and the arguments
	* that the application will need.
	*/
	private String[] args;
	
	/**
	* Constructor for the running of this thread.  The session that
	* requested the launch and the array of arguments
	* that will define the settings for this application to launch.
	*
	* @param session - session information for the console
	* @param strs - settings for the new application
	*/	
	public CmAppLoader(CmConsoleSession session, String [] strs) {
		OrigSession = session;
		args = strs;
	}


	/**
	* Main thread for the launching of a client application.
	* Doing it here is quite simple since we received all the
	* arguments up front.  Practically everything that is needed
	* for this application is in the arguments.
	* <P>
	* Only calls the methods via the SMModApp if the class is
	* derived from its parent.
	* 
	* @see SMModApp
	*/
	public void run() {
		int i = 0;
		boolean foundClass=false;
		Class loadedClass = null;
		Object utilityObject = null;
		String [] newArgs = null;
		String agentName = "", agentHost = "";
		int agentPort = 0;

		/*
		* args should be _self, className and whatever arguments
		* are needed by the application.
		*/
		if (args.length < 2) {
			UcDDL.logErrorMessage("Insufficient arguments for launching application.");
			return;
		}

		String currentId = args[0];
		AwxComponent component = (AwxComponent)((XObjectBase)OrigSession).locate(currentId,true);
		if (component == null) {
			UcDDL.logErrorMessage("cannot resolve %_self for launchApp command");
			return;
		} 
		// Drops the first two entries. For example, {"_self","x.App","-a","b"} gives {"-a","b"}.
		// With exactly two entries, newArgs is empty.
		newArgs = new String[args.length-2];
		for (i = 2; i < args.length; i++) {
			newArgs[i-2] = args[i];
		}
		try {
			// The class is loaded through the class loader tied to the console's API handle.
			loadedClass = BsRMIClassLoader.getClassLoader(SMConsoleContext.getInstance().getAPIHandle().getHandle()).loadClass(args[1],true);
			try {
				// Instantiation needs a public no-argument constructor. Any failure here or during
				// the SMModApp setup below sends control to the main fallback.
				utilityObject = loadedClass.newInstance();
				if (utilityObject instanceof SMModApp) {
					SMModApp loadedApp = (SMModApp)utilityObject;
					loadedApp.setRawDataRequestHandle(SMConsoleContext.getInstance().getAPIHandle());
					// A missing or non-numeric agentPort parameter throws here, which also leads
					// to the main fallback.
					agentPort = Integer.parseInt(component.getConsoleParameter("agentPort"));
					loadedApp.setAgentPort(agentPort);
					agentHost = component.getConsoleParameter("agentHost");
					loadedApp.setAgentHost(agentHost);
					agentName = component.getConsoleParameter("nodeName");
					loadedApp.setAgentName(agentName);
					SMUrlContext url = new SMUrlContext(component.getConsoleParameter("targetUrl"));
					loadedApp.setUrlContext(url);
					loadedApp.setArguments(newArgs);
					loadedApp.init();
				} else {
					foundClass = true;
				}
			} catch (Exception e) {
				foundClass = true;
			}
			if (foundClass) {
				// no utility object, try the main
				try {
					// Only a main(String[]) declared on the class itself is found. Failures to
					// find or run it are dropped without logging.
					Method main = loadedClass.getDeclaredMethod("main",new Class[] {newArgs.getClass()});
					main.invoke(loadedClass,new Object[] {newArgs});
				} catch (Exception b) {}
			}
		} catch (Exception x) {
			// Only failures to load the class are logged.
			UcDDL.logErrorMessage(new StringBuffer("could not load class:").append(x.getMessage()).toString());
		}
	}
}
