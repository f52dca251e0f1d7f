package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 *
 * Manager for the display of the output of a probe.
 *
 */
public class CmProbeViewer implements AwxServiceManager, Runnable {
	
	private AwxServiceProvider SvcProvider = null;
	
	/** Raw Data Request Object */
	private SMRawDataRequest RequestHandle = null;
	
	/** The text display area */
	private JTextComponent DisplayArea = null;

	/** Url of the probe */
	private String ProbeUrl = null;

	/** Arguments for probe */
	private String[] ProbeArgs = null;

/**
 *
 * Initializes the class by running the probe.
 *
 */
public void init() {
        reload();        	
	return;
}


/**
 * Registers a reference to a service provider interface to be used
 * for getting information from the GUI and triggering services.
 * @return None
 * @exception Does Not Throw
 */
public void registerServiceProvider(AwxServiceProvider serviceProvider) {
	SvcProvider = serviceProvider;
}

public void reload() {
        // Each reload runs the probe again on its own thread, one step above normal priority.
        Thread worker = new Thread(this, "probe");
        worker.setPriority(Thread.NORM_PRIORITY + 1);
        worker.start();
}

public void run() {

        String [] s1 = new String[1];
        s1[0] = "";
        SvcProvider.triggerService("message", s1);

	DisplayArea.setText("");
	SvcProvider.triggerService("busyStart");

	try {
		// sockets[0] carries the probe's standard output and sockets[1] its standard error.
		Socket[] sockets = RequestHandle.probeConnectWithStderr(ProbeUrl, ProbeArgs);
		String s = null;
		try {
			// read the standard output of the probe
			InputStreamReader ir = new InputStreamReader(sockets[0].getInputStream());
			BufferedReader in = new BufferedReader(ir);
			StringBuffer sb = new StringBuffer();
			while ((s = in.readLine()) != null) {
				sb.append(s + "\n");
			}			
			// Standard output is read to the end before standard error is read at all.
			DisplayArea.setText(sb.toString());

			InputStreamReader irerr = new InputStreamReader(sockets[1].getInputStream());
			BufferedReader inerr = new BufferedReader(irerr);
			StringBuffer sberr = new StringBuffer();
			while ((s = inerr.readLine()) != null) {
				sberr.append(s + "\n");
			}	

			// Standard error is shown only when standard output is empty. If both are empty, the
			// no-data text is shown instead.
			if (sb.toString() == null || sb.toString().equals("")) {
				if (sberr.toString() == null || sberr.toString().equals("")) {
					String noDataString = UcInternationalizer.translateKey("base.console.ConsoleMessages:probe.nodata");
					DisplayArea.setText(noDataString);
				}
				else {
					DisplayArea.setText(sberr.toString());
				}
			}
		} catch (Exception e) {
			// The resource key itself is passed to messageBell, as elsewhere in these managers.
			s1[0] = "base.console.ConsoleMessages:probe.fail";
			SvcProvider.triggerService("messageBell", s1);
		} finally {
			if (sockets != null) {
				for (int i = 0; i < sockets.length; i++) {
					// Close failures are ignored so that the remaining sockets still get closed.
					try {
						if (sockets[i] != null) {
							sockets[i].close();
						}
					} catch (Exception e3) {
					}
				}
			}
		}
	} catch (Exception e2) {
		// Reached when the connection itself fails, before any socket exists.
		s1[0] = "base.console.ConsoleMessages:probe.fail";
		SvcProvider.triggerService("messageBell", s1);
	}
        // Sent on every path, success or failure.
        SvcProvider.triggerService("busyEnd");
        return;
}

	/* set the probe arguments */
	public void setProbeArgs(String s) {
		Vector probevec = new Vector();
		
		// An empty list or one that cannot be parsed gives null, never a zero-length array.
		if (UcListUtil.decomposeList(s, probevec) == true &&
			probevec.size() != 0) {
			ProbeArgs = new String[probevec.size()];
			for (int i = 0; i < probevec.size(); ++i) {
				ProbeArgs[i] = (String) probevec.elementAt(i);
			}
		} else {
			ProbeArgs = null;
		}
	}
	
	/* set the url to the probe */
	public void setProbeUrl(String s) {
		ProbeUrl = s;
	}

/** 
 *
 * Sets the request handle.
 *
 */
public void setRequestHandle(SMRawDataRequest raw) 
{
	RequestHandle = raw;
}

/** 
 *
 * Sets the text component to be used to display the output.
 *
 */
public void setTextArea(JTextComponent component) 
{
	DisplayArea = component;
}

}
