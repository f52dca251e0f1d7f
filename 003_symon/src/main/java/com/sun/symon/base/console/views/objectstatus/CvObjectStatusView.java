package com.sun.symon.base.console.views.objectstatus;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusResponse;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.client.topology.SMHierarchyResponse;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.views.CvContextPopupListener;
import com.sun.symon.base.console.views.CvNavigationListener;
import com.sun.symon.base.console.views.CvPresentationView;
import com.sun.symon.base.console.views.CvToolTip;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * This view represents the viewed objected with an icon. An icon 
 * shows the node status in its colors. The icon is implemented
 * as a single image (depending on the nature of viewed node).
 * 
 *
 */
public class CvObjectStatusView 
    extends JLabel 
    implements AwxServiceManager, MouseMotionListener, SMHierarchyResponse, CvPresentationView, SMAlarmStatusResponse
{

    private AwxServiceProvider SvcProvider = null;
    private SMRawDataRequest rawDataSource = null;
    private SMTopologyRequest topDataSource = null;
    private SMAlarmStatusRequest alarmDataSource = null;
    private boolean isFromTopology = false;
    private boolean showIcon = true;
    private String managedUrl = null;
    /**
     * Periods are passed as strings straight to the request calls. initRefreshPeriod is used for
     * the root request, refreshPeriod for the status request.
     */
    private String refreshPeriod = "120";
    private String initRefreshPeriod = "60";
    private Font labelFont = new java.awt.Font("SansSerif", Font.PLAIN, 12);
    private Color objectColor = null;
    private Rectangle iconRect = null;
    private Insets margin = null;
    private CvObjectStatusData objectData = null;
    private SMAlarmStatusData objectStatus = null;
    private Object topDataReqHandle = null;

    private Icon icon = null;

    public CvObjectStatusView()
    {
	// Set default text
	this.setText(UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.readobject"));

	// Register the component with the shared tooltip manager
	ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * Requires setDataSource and setManagedObjectUrl to have been called first. Only
     * SMAPIException is caught. On failure the label shows the dead-topology or dead-object text
     * and no status is ever requested.
     */
    public void activateBean()
    {
	try {
	    if (isFromTopology)
		topDataReqHandle = topDataSource.getHierarchyRootRequestFromTopology(managedUrl, 
										     initRefreshPeriod,
										     this, 
										     null);
	    else 
		topDataReqHandle = topDataSource.getHierarchyRootRequest(managedUrl, 
									  initRefreshPeriod, 
									  false, // always false
									  this, 
									  null);
	} catch (SMAPIException e) {
	    UcDDL.logErrorMessage("CvObjectStatusView.activateBean() - Failed to request data: " + e);
	    if (isFromTopology)
		this.setText(UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.deadtopo"));
	    else 
		this.setText(UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.deadobject"));
	    
	}
    }

    public void addCvContextPopupListener(CvContextPopupListener listener)
    {
    }

    public void addCvNavigationListener(CvNavigationListener listener)
    {
    }

    public JToolTip createToolTip() 
    {
	return new CvToolTip();
    }

    public void getAlarmStatusListResponse(SMRequestStatus status,
					   SMAlarmStatusData[] data,
					   Object userData)
    {
    }

    public void getHierarchyChildResponse(SMRequestStatus status,
					  SMHierarchyViewData[] data,
					  Object userData)
    {
    }

    /**
     * This function processes the result from requesting information
     * about the object being viewed by this view.
     */
    public void getHierarchyRootResponse(SMRequestStatus status,
					 SMHierarchyViewData data,
					 Object userData) 
    {
	// On error the label keeps its text and objectData stays null. As a result, no tooltip is
	// shown and shutdown only cancels the root request.
	if (status.getReturnCode() != 0) {
	    UcDDL.logErrorMessage("Error retrieving object details");
	    return;
	}

	try {
	    // Once answered, the root request is cancelled; the object is then tracked by the status
	    // request below. rawDataSource must be set.
	    rawDataSource.removeURLRequest(topDataReqHandle);
	} catch (SMAPIException e) {
	}

	// convert from SMHierarchyViewData to CvObjectStatusData.
	objectData = new CvObjectStatusData(data);
	
	super.setText(objectData.getName());
	
	String[] args = new String[1];
	args[0] = objectData.getName();
	
	if(SvcProvider != null)
	{
	    SvcProvider.triggerService("nodename", args);
	}

	// The listener is added only after data exists, since tooltips depend on objectData.
	this.addMouseMotionListener(this);

	// Update status of this icon
	updateIcon();

	// The topology variant asks by managedUrl. The alarm variant uses the navigation URL from the
	// root data.
	try {
	    Object reqHandle = null;

	    // now request status of this object.
	    if (isFromTopology)
		reqHandle = topDataSource.getEntityStatusFromTopology(managedUrl, refreshPeriod, this, null);
	    else 
		reqHandle = alarmDataSource.getTopAlarmStatusRequest(data.getNavigationUrl(), 
								     refreshPeriod, 
								     this, 
								     null);

	    objectData.setTopStatusReqHandle(reqHandle);
	    
	} catch (SMAPIException e) {
	    UcDDL.logErrorMessage("CvObjectStatusView.receiveDataResult() - Failed to request top status: " + e);
	    // Irrational status is stored so that the tooltip reports it. The icon was already drawn
	    // above and is not refreshed here.
	    objectStatus = SMAlarmStatusData.buildIrrationalData("");
	}
    
	// Reapplies the colour and font saved by the overridden setters, so values set before data
	// arrived take effect.
	if (objectColor != null) 
	    setBackground(objectColor);
	if (labelFont != null)
	    setFont(labelFont);
    }

    public void getTopAlarmStatusResponse(SMRequestStatus status,
					  SMAlarmStatusData data,
					  Object userData)
    {
	// check for error
	if (status.getReturnCode() != 0) {
	    UcDDL.logErrorMessage("Error retrieving root status");
	    // On error the status is replaced with irrational data, so the icon and tooltip do not
	    // keep showing a stale state.
	    objectStatus = SMAlarmStatusData.buildIrrationalData("");
	}
	else 
	    objectStatus = data;

	// just update status of this icon.
	// there is no child of this node.
	updateIcon();
    }

    // Part of the MouseMotionListener interface
    public void mouseDragged(MouseEvent e)
    {
    }

    // Part of the MouseMotionListener interface
    public void mouseMoved(MouseEvent e)
    {
	int x = e.getX();
	int y = e.getY();
        
	// If the child is disabled or there is no data we do not show the status.
	if (objectData == null || !isEnabled() || !showIcon) 	{
	    setToolTipText(null);
	    return;
        }
	// The tooltip text is rebuilt on every mouse move, so it always follows the latest status.
	if (objectStatus != null)
	    setToolTipText(objectStatus.getStatusInToolTip("\n"));
	else 
	    setToolTipText(UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.awaitstat"));
    }

    public void registerServiceProvider(AwxServiceProvider aP)
    {
	this.SvcProvider = aP;
    }

    public void removeCvContextPopupListener(CvContextPopupListener listener)
    {
    }

    public void removeCvNavigationListener(CvNavigationListener listener)
    {
    }

    // Sets the background color of this component and saves it to
    // this instance 
    public void setBackground(Color bg)
    {
       // A null colour is ignored, so the last saved colour stays and is reapplied after the root
       // response.
       if(bg != null)
        { 
	    // Save the color to this instance
	    objectColor = bg;

	    // Set the object color to at super (JLabel) class level
            super.setBackground(bg);
        }
	
    }

    public void setFont(java.awt.Font f)
    {
	// A null font is ignored and the saved font is kept.
	if (f != null) {
	    // Save the font in this instance
	    labelFont = f;

	    super.setFont(f);
	}
    }

    public void setDataSource(SMRawDataRequest rawDataSource)
    {
	// Both request objects wrap this same raw source, which is why cancellation always goes
	// through rawDataSource.
	this.rawDataSource = rawDataSource;
	// init topology source.
	topDataSource = new SMTopologyRequest(rawDataSource);
	// init alarm data source.
	alarmDataSource = new SMAlarmStatusRequest(rawDataSource);
    }

    public void setInitialRefreshPeriod(String period)
    {
	initRefreshPeriod = period;
    }

    public void setManagedObjectUrl(String url)
    {
	managedUrl = url;
    }

    public void setShowIcon(boolean show)
    {
	showIcon = show;
    }

    public void setStdRefreshPeriod(String stdPeriod)
    {
	// A null period is ignored, leaving the default of "120".
	if (stdPeriod != null) 
	    refreshPeriod = stdPeriod;
    }

    public void setTopologyIndicator(boolean topology)
    {
	isFromTopology = topology;
    }
    
    public void shutdown()
    {
	// Cancels the root request and, if the root response arrived, the status request.
	// SMAPIException is ignored so that shutdown goes on.
	if (topDataReqHandle != null) {
	    try {
		rawDataSource.removeURLRequest(topDataReqHandle);
	    } catch (com.sun.symon.base.client.SMAPIException e) {
	    }
	}

	if (objectData == null) 
	    return;

	Object reqHandle = objectData.getTopStatusReqHandle();
	if (reqHandle != null) {
	    try {
		rawDataSource.removeURLRequest(reqHandle);
	    } catch (com.sun.symon.base.client.SMAPIException e) {
	    }
	}
    }

   /**
    * Update the status image (icon) shown for this object.
    */
    protected void updateIcon()
    {
 	// Requires objectData, its family images and the returned icon to be non-null. A null state is
 	// passed while no status has arrived. The icon and iconRect are computed even when showIcon is
 	// false.
 	SMFamilyImages imgs = objectData.getFamilyImages();

 	if (objectStatus == null)
 	    icon = imgs.getIcon(null, false);
 	else
 	    icon = imgs.getIcon(objectStatus.getState(), false);
	if (showIcon)
	    super.setIcon(icon);
 	iconRect = new Rectangle(icon.getIconWidth(), icon.getIconHeight());

	repaint();
    }
}
