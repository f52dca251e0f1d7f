package com.sun.symon.base.console.views.alarmcount;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRawDataResponse;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/////
//
// NAME
//      CvAlarmCountView - Displays the number of alarms for a selected node
//
///
public class CvAlarmCountView extends JPanel implements 
            CvPresentationView, AwxServiceManager, SMRawDataResponse,
                                      ActionListener {
				      
    private AwxServiceProvider svcProvider = null;

    // The data source.
    private SMRawDataRequest source = null;
    private String url = null;
    private String refreshPeriod = "120";
    private Object dataRequest = null;
    

    /**
     * The five arrays run in parallel. Index i pairs labels[i] with the overlay for exStatus[i]
     * and with the service argument alarmSeverities[i]. getURLResponse fills the labels in the
     * same order: down, critical, alert, caution, off.
     */
    private CvStatusLabel []labels = {null, null, null, null, null};
    private String []exStatus = {"DWN", "ERR", "WRN", "INF", "OFF"};
    /**
     * Set on the first communications failure. Only a second failure in a row launches the timeout
     * notification, and a successful response clears it.
     */
    private boolean gotTimeout = false;
    private String alarmSeverities[] = 
	{"downs", "criticals", "alerts", "cautions", "off"};

///
//  Constructor - 
///	
    public CvAlarmCountView() {
	        
	super();	// initialize JPanel superclass. 
	
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	
	Image actuator;
	
	// A label is created and added only when an overlay image exists for its status, so a slot can
	// remain null. setEnabled and setFont skip null slots.
	for (int i = 0; i < labels.length; ++i) {
	    actuator = SMAlarmStatusRequest.getStatusOverlay(exStatus[i], false);
	    
	    if (actuator != null) {
		labels[i] = new CvStatusLabel("-", new ImageIcon(actuator));
		labels[i].addActionListener(this);
		add(labels[i]);	    
	    }
	}
	
	validate();
    }

///
//  actionPerformed - called when the actuator is pressed.
///	
    public void actionPerformed(ActionEvent event) {

      // Invoke the service named "countSelect" with an alarmSeverity
      // arg chosen by the alarm count indicator that was clicked.
      
	  String []args = new String[1];
	  
	  for (int i = 0; i < alarmSeverities.length; ++i) {
	      // The clicked label is matched by identity, and its index picks the severity. For
	      // example, the third label sends "alarmSeverity=alerts".
	      if ((CvStatusLabel) event.getSource() == labels[i]) {
	          args[0] = new StringBuffer("alarmSeverity=")
		      .append(alarmSeverities[i]).toString();
	          break;	
	      }
	  }
	  
	// Until a provider is registered, clicks trigger nothing.
	if (svcProvider != null)
	    svcProvider.triggerService("countSelect", args);
    }
	
///
//  addCvContextPopupListener - not used in this display
///
    public void addCvContextPopupListener(CvContextPopupListener cdpl) {}

///
//  addCvNavigationListener - not used in this display
///
    public void addCvNavigationListener(CvNavigationListener cnl) {}

    
///
//	changeData - Change the data source to a new URL.
///	

    private void changeData(SMRawDataRequest source, String url) {

	// Any existing request is removed before the source or URL is replaced, so this view keeps at
	// most one statussummary request.
	if (dataRequest != null && this.source != null)
	    shutdown();

	this.source = source;
	this.url = url;
	
	// A request needs both a source and a URL. setDataSource and setManagedObjectUrl each supply
	// one and reuse the stored other, so nothing is requested until both have been set.
	if (source != null && url != null) {
	    String []urls = {
		SMRawDataRequest.buildShadowURL(url, "statussummary", null)
	    };
	    
	    try {
		// Values arrive through the StObject form of getURLResponse, once every refreshPeriod. If
		// the call fails, the error is logged and dataRequest keeps its earlier value.
		dataRequest = source.getURLValue(urls, refreshPeriod, this, null);
	    } catch (SMAPIException danger) {
		UcDDL.logErrorMessage("alarm count", danger);
	    } 
	}
    }

///
//  getURLResponse - not used in this display
///
    public void getURLResponse(SMRequestStatus status, Vector results, Object context) {}

///
//  getURLResponse - called when new value arrives.
///
    public void getURLResponse(SMRequestStatus status, StObject[][] results, Object context) {
	String value;
	Vector values = new Vector();
	
	// return code 4: communications failure
	if (status.getReturnCode() == 4) {
	    // Return code 4 still falls through to the else branch below, so the labels also reset.
	    if (!gotTimeout)
		gotTimeout = true;
	    else
		source.launchTimeoutNotification("topology");
	}
	
	// return code 0: success
	if (status.getReturnCode() == 0 && 
	    results.length == 1 && results[0].length == 1 &&
	    UcListUtil.decomposeList(results[0][0].toString(), values) &&
	    values.size() == 9) {
	    
	    // Success means exactly one result cell that decomposes into 9 fields. Fields 1 to 4 feed
	    // the down, critical, alert and caution labels, fields 6 and 7 feed the off label, and
	    // fields 0, 5 and 8 are not shown.
	    gotTimeout = false;

	    value = (String) values.elementAt(1);
	    labels[0].updateText(value);
	    labels[0].setToolTipText(new StringBuffer(String.valueOf(translate("alarmcounts.prefix")))
		.append(translate("alarmcounts.down")).toString());

	    value = (String) values.elementAt(2);
	    labels[1].updateText(value);
	    labels[1].setToolTipText(new StringBuffer(String.valueOf(translate("alarmcounts.prefix")))
		.append(translate("alarmcounts.critical")).toString());

	    value = (String) values.elementAt(3);	    
	    labels[2].updateText(value);
	    labels[2].setToolTipText(new StringBuffer(String.valueOf(translate("alarmcounts.prefix")))
		.append(translate("alarmcounts.alert")).toString());

	    value = (String) values.elementAt(4);	    	    
	    labels[3].updateText(value);
	    labels[3].setToolTipText(new StringBuffer(String.valueOf(translate("alarmcounts.prefix")))
		.append(translate("alarmcounts.caution")).toString());

	    // A field that does not parse counts as 0. For example, "2" and "5" show 7, while "3" and
	    // "x" show 3.
	    int count = 0;	    
	    try {
	        // fields 6 and 7 are summed into the off count.
	        count += Integer.parseInt((String) values.elementAt(6));
	    } catch (Exception e) {}
	    try {
	        count += Integer.parseInt((String) values.elementAt(7));
	    } catch (Exception e) {}	    
	    value = String.valueOf(count);
	    labels[4].updateText(value);
	    labels[4].setToolTipText(new StringBuffer(String.valueOf(translate("alarmcounts.prefix")))
		.append(translate("alarmcounts.off")).toString());
	    
	    repaint();
	} else {
	    // Any other outcome resets every label to "-" and sets the localized failure tooltip.
	    String errorMsg = translate("alarmcounts.fail");
	    
	    for (int i = 0; i < labels.length; ++i) {
		labels[i].updateText("-");
	        labels[i].setToolTipText(errorMsg);
	    }
	}
    }
	
///
//  registerServiceProvider - AwxService provider
///	
    public void registerServiceProvider(AwxServiceProvider provider) {
	    this.svcProvider = provider;	//for later use when needed
    }

///
//  removeCvContextPopupListener - not used in this display
///    
    public void removeCvContextPopupListener(CvContextPopupListener cdpl) {}

///
//  removeCvNavigationListener - not used in this display	
///	
    public void removeCvNavigationListener(CvNavigationListener cnl) {}
	
///
//  setDataSource - Change the data source.
///	
    public void setDataSource(SMRawDataRequest source) {
	changeData(source, url);
    }

///
//  setEnabled - enables or disables all count labels
///
    public void setEnabled(boolean state) {	
	for (int i = 0; i < labels.length; ++i) {
    	    if (labels[i] != null)
		labels[i].setEnabled(state);
	}
    }
    
///
//  setFont - applies the font to all count labels
///    
    public void setFont(Font font) {
	if (labels == null)
	    return;
	    
	for (int i = 0; i < labels.length; ++i) {
	    if (labels[i] != null)
		labels[i].setFont(font);
	}
    }
    
///
//  setManagedObjectUrl - Change the managed object URL.
///
    public void setManagedObjectUrl(String url) {
	changeData(source, url);
    }

///
//  setStdRefreshPeriod - Standard refresh period. 
///    
    public void setStdRefreshPeriod(String period) { 
        // A null period restores the 120 default, because the period is passed as a string to
        // getURLValue.
        if (period == null)
            refreshPeriod = "120";
        else
            refreshPeriod = period; 
    }

///
//  setURLResponse - not used in this display
///
    public void setURLResponse(SMRequestStatus status, Vector results, Object context) {}
	
///
//  setURLResponse - not used in this display
///
    public void setURLResponse(SMRequestStatus status, StObject[][] results, Object context) {}

///
//  shutdown - removes the pending data request
///
    public void shutdown() {
	try {
	    source.removeURLRequest(dataRequest);
	} catch (SMAPIException ste) {}
    }
        
///
//  translate - looks up a key in the generic console resources
///    
    public String translate(String key) {
        // All keys are looked up under the ConsoleGeneric bundle, for example "alarmcounts.fail".
        return UcInternationalizer.translateKey("base.console.ConsoleGeneric:" + key);
    }
    
} // CvAlarmCountView
