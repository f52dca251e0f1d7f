package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.graph.SMGraphData;
import com.sun.symon.base.client.graph.SMGraphInfo;
import com.sun.symon.base.client.graph.SMGraphRequest;
import com.sun.symon.base.client.graph.SMGraphResponse;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.ChartRegion;
import jclass.chart.ChartText;
import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCChart;
import jclass.chart.JCLegend;
import jclass.chart.JCTitle;

/**
 * Cvgraph class.
 * CvGraph supports desktop graphing. It extends the jclass chart
 * component and applies format changes such as axes, border,
 * datastyle, etc.
 */
public class CvGraph extends JCChart 
	implements SMGraphResponse, MouseListener, MouseMotionListener {

	/**
	 * indicate the default number of settings that need to be scrolled. To 
	 * make the life easier, the user will always scroll this amount of settings.
	 */
	protected static final int DEFAULT_SCROLL_SIZE=6; 
	/**
	 * The value used for indicating missing data
	 */
	protected static final double DEFAULT_HOLE_VALUE= -123456.789;
	protected static final int DEFAULT_SECONDS_TO_NEXT_UPDATE=30;
	protected static final int DEFAULT_SLEEP_TIME=300;
	protected static final int DEFAULT_SLEEP_TIME1=120;
	protected static final int DEFAULT_MIN_UPDATE_TIME=10;
	protected static final String CONFIG_DELIMITER = "$";

	protected static final String URL_DELIMITER = ",";
	protected static final String TITLE_DELIMITER = "^";
	protected static final String URL_INIT = "snmp";


	private CvGraphFormat graphFormat;
	private CvGraphModel graphModel;
	private SMRawDataRequest origDataSource;
	private SMGraphRequest graphDataSource;
	private String unit;
	/**
	 * Holds one CvGraphLineInfo per line, in the same order as the line formats in graphFormat and
	 * the series of data view 0.
	 */
	private Vector lineInfo;
	private boolean configurationSpecified;
	private int sleepTime;
	private int otherSleepTime;
	private int minSleepTime;
	private boolean liveData;
	private boolean zoomEnabled;
	private boolean translationEnabled;
	private long graphStartTime;      
	private long graphEndTime;
	private long currentTimeStamp;
	private int secsToDisplay;

	private 	Color graphBackground=Color.white;
	// this is to keep track of the datasource ... to keep track of the order of
	// addManagedProperty() and setGraphDataSource() being called
	private boolean sourceFirst;
	/**
	 * A new warning dialog replaces this one only when it is not visible. Every call to
	 * addNewDataPoints disposes it.
	 */
	private CvMesgDialog mesgDialog;
	private boolean interrupted;
	private boolean oldGraph;

	/**
	 * for autoscaling the yaxis, need to keep track of min and max values
	 */
	private double minData;
	private double maxData;

	// to determine whether min and max need to be reset this time
	private int count;

	// whether history data was added to the graph
	private boolean hasHist;

	// init private members
	{
		graphFormat = new CvGraphFormat();
		graphModel = null;
		origDataSource = null;
		graphDataSource = null;
		unit = "";
		lineInfo = new Vector();
		configurationSpecified = false;
		sleepTime = DEFAULT_SLEEP_TIME; // five minutes
		otherSleepTime = DEFAULT_SLEEP_TIME1;
		minSleepTime=DEFAULT_MIN_UPDATE_TIME;
		liveData = true;
		zoomEnabled = false;
		translationEnabled = false;
		// Seconds since the epoch; setupXAxis builds the first window from this time.
		currentTimeStamp=Calendar.getInstance().getTime().getTime()/1000;
		sourceFirst = true;
		interrupted = false;
		oldGraph= false;
		minData = 0;
		// The y range tracked for auto scaling starts at 0 to 0.1 and is replaced from the axis
		// when the first point is added.
		maxData = 0.1;
		count = 0;
		hasHist = false;
	}
	/**
	 * creates an empty graph of type xy overtime, with default dimensions, 
	 * and set the default axis configuration.
	 */
	public  CvGraph() {
		// first to set data set model to the CvGraph's data model
		graphModel = new CvGraphModel();
		// The chart reads all data from graphModel, where points are kept by line index.
		super.getDataView(0).setDataSource( graphModel);

		// turn off the header and footer first, will turn    
		// them on if graphFormat calls for them.
		super.getHeader().setIsShowing(false);
		super.getFooter().setIsShowing(false);
		super.getLegend().setIsShowing(true);

		// make sure the axes are set to default values.
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);

		// default annotation scheme for the x axis is time, and the y axis is value.
		xAxis.setAnnotationMethod(2);
		// X values are epoch seconds throughout this class. currentTimeStamp is the clock in
		// milliseconds divided by 1000, and the axis window is set in the same unit.
		xAxis.setTimeUnit(1000);
		xAxis.setTimeBase(new Date(0));
		yAxis.setAnnotationMethod(0);

		// make sure that default of X and Y axis have been set.
		xAxis.setIsShowing(true);
		yAxis.setIsShowing(true);

		// default to not have any grid lines, axes titles shown.
		xAxis.setGridIsShowing(false);
		yAxis.setGridIsShowing(false);

		xAxis.getTitle().setIsShowing(true);
		yAxis.getTitle().setIsShowing(true);

		super.setBackground(graphBackground);

		// make sure that mouse is listened to by CvGraph,
		// this way, the zooming and translation can be satisfied properly.
		super.addMouseListener(this);
		super.addMouseMotionListener(this);

	} //CvGraph()


	/**
	 * To be added to an existing graph
	 * @param property URL of the new property to add on
	 */
	public void addAnotherOne(String property){
		// If the unit lookup fails, the new unit stays at its initial value and is still compared
		// with the graph's unit below.
		String newunit="";
		try {
			newunit = graphDataSource.getUnitForURL(property);	
		}
		catch (SMAPIException ex) {
			UcDDL.logErrorMessage("CvGraph::init -- cannot find unit for "
					+ property);
			checkForTimeout(ex);
		}

		// At most five lines can be added this way. With five lines, lineInfo.size() is 5, which
		// is not below DEFAULT_SCROLL_SIZE-1, so the max5sets message is shown instead. The same
		// constant also sets the scroll step in scrollXAxis.
		if(lineInfo.size()<DEFAULT_SCROLL_SIZE-1){
			if(!newunit.equals(unit)){
				String options[];
				options = new String[1];
				options[0] = UcInternationalizer.translateKey("base.console.views.graph.Graph:dialog.ok");
				String title = UcInternationalizer.translateKey("base.console.views.graph.Graph:dialog.error");
				JOptionPane.showOptionDialog(this,
						UcInternationalizer.translateKey("base.console.views.graph.Graph:notSameUnit"), title,	
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE,
						null,
						options,
						options[0]);
				return;
			}
			addManagedProperty(property);
		} else {
			String options[];
			options = new String[1];
			options[0] = UcInternationalizer.translateKey("base.console.views.graph.Graph:dialog.ok");
			String title = UcInternationalizer.translateKey("base.console.views.graph.Graph:dialog.error");
			JOptionPane.showOptionDialog(this,
					UcInternationalizer.translateKey("base.console.views.graph.Graph:max5sets"), title,	
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,
					options,
					options[0]);
			return;
		}	

	}

	/**
	 * adds another managed property url to be graphed, along with its line format.
	 * It sets the legend text of the new line.
	 * @param url URL of the property to add on
	 * 
	 */
	public void addManagedProperty (String url)  {

		// if user doesn't speficy which property to graph,
		// then don't pop up error. just display empty graph.
		if(url == null || url.length()== 0){
			// An empty URL shows an empty graph and marks it as old. init then does nothing, and
			// the first real URL added later runs initialize.
			oldGraph = true;
			return;
		}

		// in case, a graph has been saved long ago, and the first property used to
		// do it was removed later. And if now this one needs to apply this particular
		// graph, then if we try to initialize, the data request won't be requested
		// because data source wasn't set yet.
		if(graphDataSource == null)
			sourceFirst = false;

		if ((url == null) || (url.length() <= 0))
			return;

		// A URL already on the graph is ignored.
		for (int i = 0; i < graphFormat.getNumLines(); i++) {
			if (url.equals(graphFormat.getLineFormat(i).getManagedProperty()))
				// don't have same url twice on same graph
				return;
		}
		// now add this line
		updateRecord( url);
	} // addManagedProperty()

	/**
	 * keep track of different informaion from all different datasource.
	 * update the records!!
	 * @param source Source of the data set
	 * @param newData new data set to be added in
	 */
	private void addNewDataPoints(SMGraphData[] newData, Object source){ 
		// first to to see of the configuration needs to be set or not
		// if it's locked in, then don't worry about it
		if(!configurationSpecified)
			setGraphFromConfiguration(); 	
		
		// take down the error message dialog, if it's present
		if(mesgDialog != null){
			mesgDialog.dispose();
		}

		if((newData == null) || (newData.length == 0)){
			// no data received, just try again later
			UcDDL.logDebugMessage("CvGraph::receiveGraphData --  No data received in last try ");
			keepThemLive(sleepTime);
			return;
		}
		UcDDL.logDebugMessage("got another data set");
		for(int i=0; i< lineInfo.size(); i++){
			CvGraphLineInfo lineFormat = (CvGraphLineInfo)lineInfo.elementAt(i);
			// The source is the CvGraphLineInfo passed as the cookie in makeDataRequest, so it is
			// matched by reference, not by URL. The loop index i is then the line's index in
			// lineInfo, in graphFormat and in the series of data view 0.
			if(source == lineFormat){
				// if there are more than one result, just add them in to the model, 
				// but don't do the checks at all.
				if(newData.length!= 1){
					// just add datapoints, don't do any checking of time, data etc.
					// this is used for history purpose.
					for(int j= 0; j < newData.length ; j++){
						// first keep track of the timestamp for the last data snapshot, make sure
						// that graph always scroll according to the most current time.
						currentTimeStamp = newData[j].getTimestamp();
						graphModel.addDataPoint(i*2,new Long(currentTimeStamp),new Double(newData[j].getPointValue()));										
					}
				} else {
					// scroll the x axis if the new timestamp is past the end of the graph
					currentTimeStamp = newData[0].getTimestamp();
					if( currentTimeStamp > graphEndTime && !zoomOrTranslated() ) {
						// need to reset axes if neccessary
						scrollXAxis(currentTimeStamp);
					}
					// The server's seconds to next update sets this line's polling interval. A
					// value of -1 drops the point and falls back to sleepTime (300 seconds). The
					// values 97644, 97645 and 97646 use otherSleepTime (120 seconds). Any other
					// value is raised to at least minSleepTime, so 3 becomes 10 and 45 stays 45.
					int secToNextUpdate = newData[0].getSecondsToNextUpdate();
					// see the sectonds to next update value!
					// if invalid, just don't add the point to the graph
					// and don't add the new data values into the graph
					if(secToNextUpdate == -1){
						// Only one warning dialog is kept on screen; repeated invalid replies do
						// not open new ones while the previous one is visible.
						if(mesgDialog == null || !mesgDialog.isVisible()){
							String title = UcInternationalizer.translateKey("base.console.views.graph.Graph:warn");
							String mesg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidtime");
							String url = lineFormat.getUrl();
							mesg = getPrefixForLegend(url)+getPropertyName(url)+"\n"+mesg;
							popupMesgDialog(title,mesg);
						}
						lineFormat.setSecondsToNextUpdate(sleepTime);
					}else {
						if(mesgDialog != null)
							mesgDialog.dispose();
						// add in min and max values as well		    	
						graphModel.addDataPoint(i*2,new Long(currentTimeStamp),new Double(newData[0].getPointValue()));										
						// first to see if there is an error code telling what to do:
						if(secToNextUpdate == 97644 ||
								secToNextUpdate == 97645 ||
								secToNextUpdate == 97646){
							// need to error status and set sleep time longer
							lineFormat.setSecondsToNextUpdate(otherSleepTime);
						} else {
							// for snmpwalk timing errors, the secToNextUpdate can be big or small
							// thus need additional check to meet >10 second rule.
							if(secToNextUpdate < minSleepTime) lineFormat.setSecondsToNextUpdate(minSleepTime);
							else lineFormat.setSecondsToNextUpdate(secToNextUpdate);
						}
						double tempMin,iterator;
						// if the first time data point comes in, but it was not added to the graph
						// also could do this initialization in "initialize" function, but
						// then it has to wait for the first data point to come back and be added
						// to graph.
						if(count == 0){
							// The tracked range is seeded from the y axis once, on the first
							// single point that is added. count is never reset in this class, so
							// later calls only widen the range.
							minData = ((JCChart)this).getChartArea().getYAxis(0).getMin();
							maxData = ((JCChart)this).getChartArea().getYAxis(0).getMax();
							count ++;
						}
						if(minData > newData[0].getPointValue())
							minData = newData[0].getPointValue();
						// A new maximum is rounded up from minData in steps of the y axis number
						// spacing. For minData 0, spacing 20 and a value of 47 the steps are 20,
						// 40, 60, so maxData becomes 60. The loop ends only when the spacing is
						// positive. A new minimum is taken as the raw value, without rounding.
						if(maxData < newData[0].getPointValue()){
							tempMin = minData;
							iterator = ((JCChart)this).getChartArea().getYAxis(0).getNumSpacing();
							while(tempMin < newData[0].getPointValue()){
								tempMin += iterator;
							}
							maxData = tempMin;
						}	
						// Only chart types other than 0 with auto scale on are widened by hand,
						// because setupYAxis and resetYAxis turn the axis min and max defaults off
						// for those types. The axis is only enlarged here, never shrunk.
						if(((JCChart)this).getDataView(0).getChartType() != 0
								&& graphFormat.getYAxisFormat().getAutoScale()){
							super.setIsBatched(true);
							JCAxis xAxis = super.getChartArea().getXAxis(0);
							JCAxis yAxis = super.getChartArea().getYAxis(0);
							yAxis.setMinIsDefault(false);
							yAxis.setMaxIsDefault(false);	
							if(maxData > yAxis.getMax())	yAxis.setMax(maxData);
							if(minData < yAxis.getMin())	yAxis.setMin(minData);
							// the x axis placement
							xAxis.setPlacement(yAxis,yAxis.getMin());
						}
						super.update();
						super.setIsBatched(false);
					}			
				}
				// first check the number of dataview present, make sure they're present
				// this is for newly added property .....
				ChartDataView view = super.getDataView(0);
				if(view.getNumSeries() <= i){  // means that need to add a new data view
					for(int j=view.getNumSeries();j<=i;j++){
						ChartDataViewSeries series;
						series = new ChartDataViewSeries();
						formatSeries(series, graphFormat.getLineFormat(j));
						view.addSeries(series);
					}										
				} 

				// The line's requester thread is resumed only after the point and the line's next
				// interval have been stored.
				if( lineFormat.getRequesterThread()!= null){
					// wake it up
					lineFormat.getRequesterThread().resume();
				}    			    			
			}
		}
	}

	/* turn on or off translation upon receiving the
	* translation event.
	*/
	public void addOrRemoveTranslate () {
		int triggerIndex = eventEnabled(2);
		if(triggerIndex == -1){ // that means that there the event is not enabled yet
			// The trigger is appended at the end of the list. Removal below clears its slot
			// instead of shortening the list.
			super.setTrigger(super.getNumTriggers(), new EventTrigger(2,2));
			translationEnabled = true;
		}else {
			super.setTrigger(triggerIndex, null); // remove it
			translationEnabled = false;
		}
	}//addOrRemoveTranslate()

	/* sets zooming to be enabled or not upon clicking of the corresponding
	* button.
	*/ 
	public void addOrRemoveZoom () {
		int triggerIndex = eventEnabled(1);
		if(triggerIndex == -1){ // that means that there the event is not enabled yet
			super.setTrigger(super.getNumTriggers(), new EventTrigger(1,1));
			zoomEnabled = true;
		}else {
			super.setTrigger(triggerIndex, null); // remove it
			zoomEnabled = false;
		}
	} //addOrRemoveZoom()

	/** sets all the formats in the graph to the ones defined in
	 * the template given.
	 * @param auser user-id the template was saved under
	 * @param templatename name of the template
	 *
	 */
	public void applyTemplate (String auser,String templatename) 
	throws CvGraphInvalidInputException {
		try {
			SMGraphInfo [] result = graphDataSource.getUserGraphTemplateInfo(auser);
			for(int i=0; i<result.length;i++){
				SMGraphInfo graphInfo = result[i];
				String currentName = graphInfo.getGraphName();
				// Every template with a matching name is applied, in server order. No match leaves
				// the graph unchanged.
				if(templatename.equals(currentName)){
					setConfiguration(graphInfo.getGraphInfo());
				}
			}
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("cannot retrieve template info for  user " + auser);
			checkForTimeout(ex);
		}         		
	} //applyTemplate()

	/* a helper function that changes the graph type
	*  @param graphType the chart type to use
	*/
	public  void changeGraphType(int graphType){

		// since the x and y axes are not updateable, they will automatically take on the specified user format 
		// whenever setAxisConfiguration is called.  need to turn off the axes, change
		// the type, then turn on again.  if xy graph, have to turn off the axes min
		// and max to default value.  if non-xy, cannot turn off and on, cause that
		// forces the min and max to be autoscale

		CvGraphYAxisFormat yAxisFormat = graphFormat.getYAxisFormat();
		super.setIsBatched(true);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		JCAxis xAxis = super.getChartArea().getXAxis(0);

		// Chart types 8 and 9 always get explicit y limits, whatever the auto scale setting, with
		// the x axis at the y minimum.
		if (graphType == 8 || graphType == 9) {
			yAxis.setMaxIsDefault(false);
			yAxis.setMinIsDefault(false);
			xAxis.setPlacement(yAxis,yAxis.getMin());
		} else {
			yAxis.setMaxIsDefault(yAxisFormat.getAutoScale());
			yAxis.setMinIsDefault(yAxisFormat.getAutoScale());
			if(yAxisFormat.getAutoScale()) {
				xAxis.setPlacementIsDefault(true);
			} else xAxis.setPlacementIsDefault(false);

			if(yAxisFormat.getAutoScale()) {
				xAxis.setPlacementIsDefault(true);
			}
		}

		((JCChart)this).getDataView(0).setChartType(graphType);
		super.setIsBatched(false);
	}

	/**
	 * checks the SMAPIExcetpion for a timeout error. when there is a 
	 * timeout error, should inform the environment, so that maybe the
	 * timeout can be increased for all the threads
	 * @param ex SMAPIException which might have a timeout as it's cause
	 * 
	 */
	public void checkForTimeout(SMAPIException ex) {
		// Reason code 4 is reported to the data source as a timeout. setGraphDataSource must have
		// been called first, since origDataSource is used here.
		if(ex.getReasonCode() ==  4) {
			origDataSource.launchTimeoutNotification("cfgserver");
		}	
	}

	/**
	 * make sure that the axis are formatted to the one defined in the graphFormat
	 */
	private void correctBugs(){
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		ChartDataView view = super.getDataView(0);
		CvGraphDirectionFormat directionFormat = graphFormat.getDirectionFormat();
		JCAxisTitle xTitle = (JCAxisTitle) ((JCChart)this).getDataView(0).getXAxis().getTitle();
		JCAxisTitle yTitle = (JCAxisTitle) ((JCChart)this).getDataView(0).getYAxis().getTitle();
		// need to detect combinations of inverted and reverse axes
		// need to adjust the orientation of either the axes title or all the axes labels
		// to avoid crossing over
		if(!view.getIsInverted()&& !xAxis.getIsReversed() && !yAxis.getIsReversed()) {
			// Each of the eight combinations of inverted view and reversed axes gets fixed title
			// placements and a three-letter direction code. The first letter is i or n for the
			// view, the second r or n for the x axis and the third r or n for the y axis.
			// setDirectionFormat reads the same codes, so a saved configuration restores the same
			// orientation.
			xTitle.setPlacement(32);
			yTitle.setPlacement(2);
			directionFormat.setDirections("nnn");
		} else if(!view.getIsInverted()&& !xAxis.getIsReversed() && yAxis.getIsReversed()){
			xTitle.setPlacement(16);
			yTitle.setPlacement(2);
			directionFormat.setDirections("nnr");


		} else if(view.getIsInverted()&& !xAxis.getIsReversed() && yAxis.getIsReversed()){
			xTitle.setPlacement(1);
			yTitle.setPlacement(32);
			directionFormat.setDirections("inr");

		} else if(view.getIsInverted()&& !xAxis.getIsReversed() && !yAxis.getIsReversed()){
			xTitle.setPlacement(2);
			yTitle.setPlacement(32);
			directionFormat.setDirections("inn");

		} else if(!view.getIsInverted()&& xAxis.getIsReversed() && !yAxis.getIsReversed()){
			xTitle.setPlacement(32);
			yTitle.setPlacement(1);
			directionFormat.setDirections("nrn");

		} else if(!view.getIsInverted()&& xAxis.getIsReversed() && yAxis.getIsReversed()){
			xTitle.setPlacement(16);
			yTitle.setPlacement(1);
			directionFormat.setDirections("nrr");

		}else if(view.getIsInverted()&& xAxis.getIsReversed() && !yAxis.getIsReversed()){
			xTitle.setPlacement(2);
			yTitle.setPlacement(16);
			directionFormat.setDirections("irn");

		}else if(view.getIsInverted()&& xAxis.getIsReversed() && yAxis.getIsReversed()){
			xTitle.setPlacement(1);
			yTitle.setPlacement(16);
			directionFormat.setDirections("irr");

		} 
		// The placements are copied into the label formats so that setXLabelFormat and
		// setYLabelFormat, which apply the format's placement, do not undo them.
		int xAxisPlacement = xTitle.getPlacement();
		int yAxisPlacement = yTitle.getPlacement();
		graphFormat.getXLabelFormat().setPlacement(xAxisPlacement);
		graphFormat.getYLabelFormat().setPlacement(yAxisPlacement);
	}


	/**
	 * delete a graph in to the server
	 * @param auser user-id of the graph that will be deleted
	 * @param graphName name of the graph that will be deleted
	 * 
	 */
	public void deleteGraph(String auser,String graphName) {
		try {
			graphDataSource.deleteGraph(auser,graphName);
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("CvGraph::deleteGraph -- failed ");
			checkForTimeout(ex);
		}
	}

	/**
	 * delete a template in to the server
	 * @param auser user-id of the template that will be deleted
	 * @param templateName name of the template that will be deleted
	 * 
	 */
	public void deleteTemplate(String auser,String templateName) {
		try {
			graphDataSource.deleteGraphTemplate(auser,templateName);
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("CvGraph::deleteTemplate -- failed ");
			checkForTimeout(ex);
		}
	}

	/* update the zoom or translate changes of the x and y axes
	* with the current updated CvGraphFormat on the graphing
	* type. the ones that were zoomed were not previously used.
	* so x axis and signifance of the graph type was not set right.
	* fix it before the graph is re-drawn.
	*/
	public void endZoomOrTranslate() {
		super.setIsBatched(true);
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		// always makes sure that x axis don't scroll
		xAxis.setMin(graphStartTime);
		// The x axis returns to the stored window, dropping any zoom or translation on it.
		xAxis.setMax(graphEndTime);
		setupYAxis(graphFormat.getYAxisFormat(),yAxis);
		// x axis things are difference depending on the graphing type.
		// placement of the y axis' origin used as the placement of the
		// plots.
		if(((JCChart)this).getDataView(0).getChartType() != 0){
			// set placement to the original saved value
			// if the autoscaling is enabled, the max is turned to default and will be 
			// adjusted along the way because the placement is a user selected value.
			UcDDL.logDebugMessage("go back to " + minData + ", " + maxData);
			// For chart types other than 0, the y axis returns to the range tracked in
			// addNewDataPoints, and the x axis is placed at its minimum.
			yAxis.setMin(minData);
			yAxis.setMax(maxData);
			xAxis.setPlacement(yAxis,minData);
		} else {
			xAxis.setPlacementIsDefault(true);
		}
		super.setIsBatched(false);	
	}

	/**
	 * a helper function to determine whether the event is enabled or not
	 * @return index of the triggered event in the list of triggers of the jcchart
	 */
	private int eventEnabled(int eventToCheck){
		// Returns the index of the first trigger whose action matches, or -1 when none does.
		int numTriggers = super.getNumTriggers();
		for(int i=0;i<numTriggers;i++){
			EventTrigger trigger = super.getTrigger(i);
			if(eventToCheck == trigger.getAction())
				return i;
		}
		return -1;
	}

	/** flip the X axes. 
	 * 
	 */
	public void flipXAxis() {
		if (getChartArea().getXAxis(0).getIsReversed()){
			getChartArea().getXAxis(0).setIsReversed(false);
		} else 
			getChartArea().getXAxis(0).setIsReversed(true);
		// correctBugs realigns the titles and the stored direction code after every flip.
		correctBugs();
		update();
	}

	/** flip the YAxes. 
	 * 
	 */
	public void flipYAxis() {
		if (getChartArea().getYAxis(0).getIsReversed()){
			getChartArea().getYAxis(0).setIsReversed(false);
		} else 
			getChartArea().getYAxis(0).setIsReversed(true);
		correctBugs();
		update();
	}

	/**
	 * sets the series to show up in the graph.
	 * @param series the series to format
	 * @param lineFormat format of the line graph to be added to the chart model
	 */
	private void formatSeries(ChartDataViewSeries series, CvGraphLineFormat lineFormat){
		series.setIsIncluded(true);
		series.setIsShowing(true);
		series.setIsShowingInLegend(true);
		series.setLabel(lineFormat.getLegendText());
		series.setFirstPoint(0);
		series.setLastPointIsDefault(true);
	} //formatSeries()

	/** 
	 * Compiles together the many pieces of information abt the graph described
	 * by this graph, and formats the information so that it can easily be saved.
	 * It is to be called by the saveGraph and overwriteGraph functions.
	 * @return String A cvgraph readable string describing the graph (urls, titles, config)
	 */
	private String getAllGraphInfo(){
		String urls = getURLsInOne();
		String titles = getTitlesInOne();
		// The saved text is URLs, titles and configuration joined by "$". URLs are joined by ","
		// and titles by "^". For two lines it reads
		// u1,u2$header^footer^xtitle^ytitle^legend1^legend2$cfg. openGraph and openOldGraph split
		// it back in this order, so titles must not contain "$" or "^" and URLs must not contain
		// "$".
		String results = urls + CONFIG_DELIMITER +
				titles + CONFIG_DELIMITER +
				graphFormat.getConfiguration();
		return results;
	}

	/**
	 * Obtains a list of names of all the graphs that have been saved under this 
	 * user name.
	 * @return String [] all the graphs' names
	 */
	public String[] getAllGraphs(){
		// Returns null when the server call fails, and a zero-length array when the server returns
		// no graphs.
		String [] names = null;
		try {
			SMGraphInfo [] result = graphDataSource.getUserGraphInfo(getGraphUserId());
			names = new String[result.length];
			for(int i=0; i<result.length;i++){
				SMGraphInfo graphInfo = result[i];
				String currentName = graphInfo.getGraphName();
				names[i] = currentName;
			}
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("cannot retrieve graph info for  user " + getGraphUserId());
			checkForTimeout(ex);
		}         		
		return names;
	}

	/**
	 * Obtains a list of names of all the templates that have been saved under this 
	 * user name.
	 * @return String [] all the template names
	 */
	public String[] getAllTemplates(){
		String [] names =null;
		try {
			SMGraphInfo [] result = graphDataSource.getUserGraphTemplateInfo(getGraphUserId());
			names = new String[result.length];
			for(int i=0; i<result.length;i++){
				SMGraphInfo graphInfo = result[i];
				String currentName = graphInfo.getGraphName();
				names[i] = currentName;
			}
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("cannot retrieve graph info for  user " + getGraphUserId());
			checkForTimeout(ex);
		}         		
		return names;
	}

	/**
	 * returns the max value tracked for the y axis under the auto scale function. this can be used
	 * later for graph zooming.
	 * @return double the max of the y axis when autoscaling was on
	 */
	public double getAutoMax (){
		return maxData;
	}

	public double getAutoMin (){
		return minData;
	}

	/**
	 * gets whether axes are shown
	 */
	public boolean getAxesShown() {
		return super.getChartArea().getXAxis(0).getIsShowing();
	}


	/**
	 * Retrieve the graph settings.
	 * @return String configuration of the graph
	 */
	public String getConfiguration() {
		String result = "";
		if (graphFormat != null)
			result = graphFormat.getConfiguration();
		return result;
	} //getConfiguration()

	/**
	 * Retrieve the current y axis config settings. Notice that this is different
	 * from getConfiguration, because even though the y axis might be autoscaled, the actual
	 * min and max of the axis are different from the default ones such as those same as the
	 * x axis.
	 * @return String configuration of the y axis only.
	 */
	public String getCurrentYAxisConfiguration() {
		CvGraphYAxisFormat yAxisFormat = graphFormat.getYAxisFormat();
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		// The live axis values are written into the stored format before it is serialised, so the
		// format keeps them afterwards.
		yAxisFormat.setMinValue(yAxis.getMin());
		yAxisFormat.setMaxValue(yAxis.getMax());
		yAxisFormat.setGridSpacing(yAxis.getGridSpacing());
		yAxisFormat.setTickSpacing(yAxis.getTickSpacing());
		yAxisFormat.setNumSpacing(yAxis.getNumSpacing());		
		return yAxisFormat.getConfiguration();
	} //getCurrentYAxisConfiguration()


	/**
	 * get whether the graph is presented live or played
	 * @return boolean true means it's live, false means it's played.
	 */
	public boolean getDataState(){
		return liveData;
	}

	/**
	 * gets whether footer is shown
	 */
	public boolean getFooterShown() {
		return super.getFooter().getIsShowing();
	}

	/** 
	 * get the graph format associate with this graph.
	 * @return CvGraphFormat
	 */
	public CvGraphFormat getGraphFormat() {
		return graphFormat;
	}

	/** gets the graph model associated with this Chartview.
	 * @return CvGraphModel
	 */
	public CvGraphModel getGraphModel()
	{
		return graphModel;
	}

	/**
	 * return the userid of the graph being dealt with
	 * @return String userid
	 */
	public String getGraphUserId(){
		return graphDataSource.getGraphUserId();
	}

	/**
	 * gets whether grids are shown
	 */
	public boolean getGridShown() {
		return super.getChartArea().getXAxis(0).getGridIsShowing();
	}

	/**
	 * gets whether header is shown
	 */
	public boolean getHeaderShown() {
		return super.getHeader().getIsShowing();
	}


	/**
	 * gets whether legend is shown
	 */
	public boolean getLegendShown() {
		return super.getLegend().getIsShowing();
	}
	/**
	 * gets the legend texts
	 * @return String[] 
	 *
	 */
	public String[] getLegendTexts() {
		int numLines = graphFormat.getNumLines();
		String[] result = new String[numLines];
		for ( int i=0; i < numLines; i++) {
			result[i] = graphFormat.getLineFormat(i).getLegendText();
		}
		return result;
	}

	/**
	 * gets the number of minutes currently being kept displayed on
	 * the x axis of the graph
	 * @return int 
	 *
	 */
	public int getMinutesToDisplay() {
		// Returns 60 minutes when no format is set.
		if(graphFormat == null || graphFormat.getXAxisFormat() == null) return 60;
		return graphFormat.getXAxisFormat().getMinutesToDisplay();
	}
	/**
	 * gets the preferred size for the graph so that container might set itself up.
	 * @returns Dimension that indicates the correct dimension of the graph. 
	 *
	 */
	public Dimension getPreferredSize(){
		return new Dimension(500,500);
	}

	/**
	 * get the legend text prefix
	 * @return legend text
	 */
	private String getPrefixForLegend(String url) {
		String prefix;


		if (url == null)
			return "";

		//lookup host address; if the lookup fails, keep the host as given
		String host = new UcURL(url).getHost();

		// Resolve addresses to host names.  If address is a dotted string, convert it to str name
		try {
			host = InetAddress.getByName(host).getHostName();
		}
		catch (UnknownHostException e) {
			UcDDL.logErrorMessage("unknown host name " + host);
		}


		// Get the row name. This will be used as the legend prefix.
		try{
			// Without a data source the row part is empty.
			prefix = (graphDataSource != null ? graphDataSource.getRowName(url).trim() : "");
		}
		catch (SMAPIException smex) {
			prefix = "";
			checkForTimeout(smex);
		}

		if ((prefix != null) && (prefix.length() >= 0))
			prefix += " ";

		// The result has the form "host:row " with a trailing space, for example "h1:cpu ". A host
		// that cannot be resolved is kept as written in the URL. A failed row lookup leaves only
		// the host, colon and space.
		return host + ":" + prefix;
	} // getPrefixForLegend


	/**
	 * get the shortname of the property
	 *
	 * @param url SymonModel URL
	 * @return String name of the property
	 */
	private String getPropertyName(String url){
		// Falls back to the translation of "???" when the URL or data source is missing, or when
		// the value cannot be read.
		String desc = "???";

		if (url == null || origDataSource == null)
			return UcInternationalizer.translateKey(desc);

		UcURL tmpUrl      = new UcURL(url);
		String instance   = tmpUrl.getFragment();

		// The fragment loses its first character when it is longer than one. What remains names
		// the instance in the i18ndesc shadow URL.
		if (instance.length()>1)
			instance=instance.substring(1);
		// calculate shadow URL to retrieve
		String shadow = SMRawDataRequest.buildShadowURL(url, "i18ndesc", instance);

		try {
			String tmp[] = new String[1];
			tmp[0] = shadow;
			StObject[][] objList = origDataSource.getURLValue(tmp);
			if (objList != null)
				desc = (objList[0][0]).toString();
		}
		catch (SMAPIException ex) {
			UcDDL.logWarningMessage("Error getting property name", ex);
			checkForTimeout(ex);
		}

		return UcInternationalizer.translateKey(desc);
	} //getPropertyName()

	/**
	 * returns the seconds to next update for a graph line
	 * @return int 
	 *
	 */
	public int getSecondsToNextUpdate(String url) {
		for(int i=0;i<lineInfo.size();i++){
			CvGraphLineInfo line = (CvGraphLineInfo)lineInfo.elementAt(i);
			if(url.equals(line.getUrl())) return line.getSecondsToNextUpdate();			
		}
		// Returns 30 seconds for a URL that is not on the graph.
		return DEFAULT_SECONDS_TO_NEXT_UPDATE;
	}

	/**
	 * gets whether title is shown
	 */
	public boolean getTitleShown() {
		return super.getChartArea().getXAxis(0).getTitle().getIsShowing();
	}	

	/**
	 * obtain a list of "^" delimited sting containing the
	 * titles and texts for the graph.
	 *
	 * @return String titles and tex string
	 */
	public String getTitlesInOne() {
		// in the order of header, footer, x title, y title, and then the legend texts
		String results = ((ChartText)super.getHeader()).getText()+TITLE_DELIMITER;
		results+=((ChartText)super.getFooter()).getText()+TITLE_DELIMITER;
		results+= ((ChartText)super.getChartArea().getXAxis(0).getTitle()).getText()+TITLE_DELIMITER;
		results+= ((ChartText)super.getChartArea().getYAxis(0).getTitle()).getText();
		// The legend texts follow the four fixed titles. resetAllTitles reads them back from index
		// 4 on, with line i at index i+4.
		for(int i=0;i<lineInfo.size();i++){
			CvGraphLineFormat lineFormat = graphFormat.getLineFormat(i);
			results+=TITLE_DELIMITER+lineFormat.getLegendText();
		}
		return results;
	}

	/**
	 * Traverse up the parent component hierarchy looking for a Window
	 * object.  Return the first one found.
	 */
	private Window getTopWindow(Component aComponent) {
		while (aComponent != null) {
			if(aComponent instanceof Window) {
				return (Window) aComponent;
			} else aComponent = aComponent.getParent();
		}
		return null;
	}

	/**
	 * obtain a list of "," delimited strings containing the
	 * url of the lines that have been recorded in the graph.
	 *
	 * @return String urls recorded
	 */
	public String getURLsInOne() {
		String results = "";
		if(lineInfo.size()== 0)
			return results;
		// The count comes from lineInfo but the URLs come from graphFormat, so both lists must
		// hold the same lines in the same order.
		CvGraphLineFormat lineFormat = graphFormat.getLineFormat(0);
		results += lineFormat.getManagedProperty();
		for ( int i=1; i < lineInfo.size(); i++) {
			CvGraphLineFormat tempLine = graphFormat.getLineFormat(i);
			results += URL_DELIMITER+tempLine.getManagedProperty();
		}
		return results;
	}

	/**
	 * gets the chart maximum number displayed on the x axis.
	 *
	 * @return double maxim number on the x axis
	 */
	public double getXMaxValue () {
		return super.getChartArea().getXAxis(0).getMax();	
	}
	
	/**
	 * gets the chart  minumum number displayed on the x axis.
	 *
	 * @return double minimum number on the x axis.
	 */
	public double getXMinValue () {
		return super.getChartArea().getXAxis(0).getMin();	
	}

	/**
	 * gets the Y axis mode full automatic or not
	 *
	 * @return boolean
	 */
	public boolean getYAxisIsAutomatic (){
		// Only the max default flag is checked.
		return super.getChartArea().getYAxis(0).getMaxIsDefault();
	}
	/**
	 * gets the chart maximum number displayed on the y axis.
	 *
	 * @return double maxim number on the y axis.
	 */
	public double getYMaxValue () {
		return super.getChartArea().getYAxis(0).getMax();	
	}
	
	/**
	 * gets the chart  minumum number displayed on the y axis.
	 *
	 * @return double minimum number on the y axis.
	 */
	public double getYMinValue () {
		return super.getChartArea().getYAxis(0).getMin();	
	}
	
	/** 
	 * indicate if history data was written into the graph or not
	 * @return boolean whether the history was used or not
	 */
	public boolean hasHistoryData(){
		return hasHist;
	}
	/**
	 * Add the first line format to the graph via CvGraphLineFormat, and
	 * initializes it. Sets the line to show after the header has been set.
	 */
	public void init () {
		// An old graph is set up through initialize, called from updateRecord, so nothing is done
		// here.
		if(oldGraph) return;
		CvGraphLineFormat lineFormat = graphFormat.getLineFormat(0);
		String instance = getPropertyName(lineFormat.getManagedProperty());
		try {
			unit = graphDataSource.getUnitForURL(lineFormat.getManagedProperty());
		} catch (SMAPIException ex) {
			UcDDL.logErrorMessage("CvGraph::init -- cannot find unit for "
					+ lineFormat.getManagedProperty());
			checkForTimeout(ex);
		}

		super.getHeader().setText(instance);
		super.getFooter().setText(instance);

		((ChartText)super.getChartArea().getXAxis(0).getTitle()).setText(UcInternationalizer.translateKey("base.console.views.graph.Graph:Time"));
		((ChartText)super.getChartArea().getYAxis(0).getTitle()).setText(unit);
		String prefix = getPrefixForLegend(lineFormat.getManagedProperty());
		lineFormat.setLegendText(prefix+instance);

		if(!configurationSpecified)
			setGraphFromConfiguration();

		// if user hasn't told you datasource first, cannot request for the data 
		if(!sourceFirst)
			requestDataForURL( lineFormat.getManagedProperty());		

		// Releases the batching that setGraphFromConfiguration leaves on.
		super.setIsBatched(false);
	}
	/**
	 * Performs the tasks necessary regardless under what condition this 
	 * graph is instantiated. 
	 */
	public void initialize () {
		// Same setup as init, but without the data request and without releasing batching.
		// updateRecord does both after calling it.
		CvGraphLineFormat lineFormat = graphFormat.getLineFormat(0);
		String instance = getPropertyName(lineFormat.getManagedProperty());
		try {
			unit = graphDataSource.getUnitForURL(lineFormat.getManagedProperty());
		} catch (SMAPIException ex) {
			UcDDL.logErrorMessage("CvGraph::init -- cannot find unit for "
					+ lineFormat.getManagedProperty());
			checkForTimeout(ex);
		}

		super.getHeader().setText(instance);
		super.getFooter().setText(instance);

		((ChartText)super.getChartArea().getXAxis(0).getTitle()).setText(UcInternationalizer.translateKey("base.console.views.graph.Graph:Time"));
		((ChartText)super.getChartArea().getYAxis(0).getTitle()).setText(unit);
		String prefix = getPrefixForLegend(lineFormat.getManagedProperty());
		lineFormat.setLegendText(prefix+instance);

		if(!configurationSpecified)
			setGraphFromConfiguration();

	}
	/** reverse both graph axes. 
	 */
	public void invertGraphAxes() {
		if (getChartArea().getYAxis(0).getIsReversed()){
			getChartArea().getYAxis(0).setIsReversed(false);
		} else 
			getChartArea().getYAxis(0).setIsReversed(true);

		if (getChartArea().getXAxis(0).getIsReversed()){
			getChartArea().getXAxis(0).setIsReversed(false);
		} else 
			getChartArea().getXAxis(0).setIsReversed(true);

		super.update();
	}

	/**
	 * making sure that once the graph is being played (stopped) this won't happen
	 */
	private void keepThemLive(int secondsToNextUpdate){
		// Used after errors and empty replies so that every line keeps polling: each line's
		// interval is set and its thread resumed.
		for(int i=0;i<lineInfo.size();i++){
			CvGraphLineInfo lineData = (CvGraphLineInfo)lineInfo.elementAt(i);
			Thread reqThread = lineData.getRequesterThread();
			lineData.setSecondsToNextUpdate(secondsToNextUpdate);
			if(reqThread != null){
				reqThread.resume();
			}
		}
	}

	/**
	 * make a request for the current data value. Use the current CvGraph itself
	 * as the notification receiver.
	 * @param url SymonModel URL for the graph data 
	 *
	 */
	public void makeDataRequest(String url) {
		if((url == null) || (url.equals("")))
			return;
		for( int i=0; i<lineInfo.size();i++){
			CvGraphLineInfo lineData = (CvGraphLineInfo)lineInfo.elementAt(i);
			if((lineData.getUrl()).equals(url)){
				try{
					// The CvGraph is the receiver, and the line info is the cookie that
					// addNewDataPoints matches by reference. addManagedProperty keeps URLs unique,
					// so at most one line matches.
					graphDataSource.getGraphCurrentValue(url, this, lineData);	
				}catch (SMAPIException ex) {
					UcDDL.logErrorMessage("Error requesting current value for " + url, ex);
					checkForTimeout(ex);
				}
			}
		}
	}
	
	/**
	 * make it so that the x axis of the graph doesnot scroll.
	 */
	
	private void makeSureXAxisNotScroll(){
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		xAxis.setMin(graphStartTime);
		xAxis.setMax(graphEndTime);
	}

	/**
	 * mouse events listener
	 * @param event mouse event
	 *
	 */
	public void mouseClicked (MouseEvent event) {

	}	 

	/**
	 * mouse events listener
	 * @param event mouse event
	 *
	 */
	public void mouseDragged (MouseEvent event) {
	}

	/**
	 * mouse events listener
	 * @param event mouse event
	 *
	 */
	public void mouseEntered (MouseEvent event) {
	}

	/**
	 * mouse events listener
	 * @param event mouse event
	 *
	 */
	public void mouseExited (MouseEvent event) {
	}

	/**
	 * mouse events listener
	 * @param event mouse event
	 *
	 */
	public void mouseMoved (MouseEvent event) {
	}

	/**
	 * when click on the mouse, autoscaling is stopped so that 
	 * zooming could happen. but since the y axis is also
	 * never gonna change, the minium it was displayed upon
	 *
	 * @param event mouse event
	 *
	 */
    public void mousePressed (MouseEvent event){
    	// Batching is switched on at the press and off again at the release, around the zoom or
    	// translate drag.
    	if(zoomEnabled || translationEnabled)
    		super.setIsBatched(true);
    }

    /**
    * when released the mouse, reset the axis labels. this is 
    * because for all the axes, upon all zooming or translations
    * that were done up till now, its settings place the curves 
    * differently along the y axis depending on the graphing type.
    * so need to reset placement, to change the curves.
    *
    * @param event mouse event
    *
    */
    public void mouseReleased (MouseEvent event){
    	// After a zoom or translate, the x axis placement is recalculated before batching ends,
    	// and the chart is then repainted.
    	if(zoomEnabled || translationEnabled){
    	// to set placement back on the x, it's placement for
    	// rest of the graph starttime when type is area, bar, or line
    		resetAxes();
    		super.setIsBatched(false);
    		super.update();
    	} 
    }
	
	/**
	 * Retrieve graph settings of the specified GraphName and UserId
	 */
	public void openGraph(String auser,String graphName)throws CvGraphInvalidInputException {
		try {
			SMGraphInfo [] result = graphDataSource.getUserGraphInfo(auser);
			for(int i = 0; i < result.length; i++){
				SMGraphInfo graphInfo = result[i];
				String currentName = graphInfo.getGraphName();
				if(graphName.equals(currentName)){
					// first break down the indiviual pieces into their parts
					String content = graphInfo.getGraphInfo();
					// Expects at least three "$" separated parts: URLs, titles and configuration.
					// URLs are split on a comma followed by URL_INIT, not on a bare comma.
					String [] contents = CvGraphFormat.splitString(content, CONFIG_DELIMITER) ;
					String urls = contents[0];
					String titles = contents[1];
					String configuration = contents[2];
					// urls are concatenated by ",", titles by "^"
					String [] separateUrls = CvGraphFormat.splitString(urls, URL_DELIMITER+URL_INIT);
					String [] separateTitles = CvGraphFormat.splitString(titles, TITLE_DELIMITER);
					// need to clean up the existing graph, remove all the  properties, carefully !!!
					shutdown();
					// put in the urls first, since the titles
					for(int j=0;j<separateUrls.length;j++) {
						addManagedProperty(separateUrls[j]);
					}
					// need to reset the unit here for the graph. otherwise, the graph for the
					// y-axis units will never get set cause initialization does not trigger
					// when the url property is called in addManagedProperty.
					try {
						// addManagedProperty sets the unit only through initialize, and only for
						// the first line of an old graph, so the y axis unit is fetched here from
						// the first URL. On failure the previous unit is kept and only a log line
						// is written.
						unit = graphDataSource.getUnitForURL(separateUrls[0]);
					} catch(SMAPIException ex){
						UcDDL.logErrorMessage("cannot get unit !!");
					}
					resetAllTitles(separateTitles);
					// setting the configuration last not like saving. this is because the font for title were
					// not set correctly. the font was messed up. so needed to reset that again.
					setConfiguration(configuration);
				}
			}
		}
		catch (SMAPIException ex) {
			UcDDL.logDebugMessage("cannot retrieve template info for  user " + auser);
		}         		
	}//openGraph()

	/**
	 * Retrieve graph settings of the specified GraphName
	 * No userName is necessary in this case. 
	 */
	public void openOldGraph(String properties){
		// The graph is marked old before the URLs are added, so the first one runs initialize
		// through updateRecord. Empty input also marks it old.
		if(properties == null || properties.length()== 0){
			oldGraph = true;
			return;
		}
		oldGraph = true;

		String [] contents = CvGraphFormat.splitString(properties, CONFIG_DELIMITER) ;
		String urls = contents[0];
		String titles = contents[1];
		String configuration = contents[2];
		// urls are concatenated by ",", titles by "^"
		String [] separateUrls = CvGraphFormat.splitString(urls, URL_DELIMITER+URL_INIT);
		String [] separateTitles = CvGraphFormat.splitString(titles, TITLE_DELIMITER);
		// put in the urls first, since the titles
		for(int j=0;j<separateUrls.length;j++) {
			addManagedProperty(separateUrls[j]);
		}
		// An invalid configuration part is ignored, and the graph keeps the lines already added.
		try {
			resetAllTitles(separateTitles);
			setConfiguration(configuration);
		}catch (CvGraphInvalidInputException ex){
		}
	} //openOldGraph()

	/**
	 * Overwrite a graph.
	 * @param graphName name of the graph to be overwritten

	 */
	public void overwriteGraph(String graphName)
	throws SMAPIException {
		// A failed delete is only logged, so the save is tried anyway.
		deleteGraph(getGraphUserId(),graphName);
		saveGraph(graphName);
	}

	/**
	 * Overwrite a template
	 * @param templateName name of the template to be overwritten
	 */
	public void overwriteTemplate(String templateName)
	throws SMAPIException {
		deleteTemplate(getGraphUserId(),templateName);
		saveTemplate(templateName);
	}

	/**
	 * pop the warning message so that the user don't ask "why nothing 
	 * is happening"
	 */
	private void popupMesgDialog(String title, String mesg){
		mesgDialog = new CvMesgDialog(getTopWindow(this), title, mesg);
		mesgDialog.pack();
		mesgDialog.show();
		// make sure that the dialog is positioned on the lower right corner of the graph
		Point locOnScreen = this.getLocationOnScreen();
		// The dialog is placed 300 pixels left of and 80 pixels above the graph's lower right
		// corner, after it is shown. getLocationOnScreen needs the graph to be on screen.
		mesgDialog.setLocation((locOnScreen.x+this.getSize().width-300),(locOnScreen.y+this.getSize().height-80));
	}

	/** 
	 * debugging tool to print out configuration for understanding
	 */
	public void printConfiguration(){
		UcDDL.logDebugMessage("CvGraph::printConfiguration -- "+graphFormat.getConfiguration());
	}

	/** add in the new graph data value for the particular graph
	 *
	 * @param status status of the request, to indicate problem when there is one
	 * @param data new graph data
	 * @param object an object that can be used to map the new data to old one
	 *
	 */
	public void receiveGraphData(SMRequestStatus status, SMGraphData[] data, Object object){
		// A missing status or any non-zero return code shows a warning and sets every line to poll
		// again after sleepTime, so one bad reply does not stop the graph.
		if(status == null) {
			UcDDL.logErrorMessage("CvGraph::status is NULL");
			keepThemLive(sleepTime);
			return;
		}
		if(status.getReturnCode() != 0 ) {
			String title = UcInternationalizer.translateKey("base.console.views.graph.Graph:warn");
			String mesg = UcInternationalizer.translateKey("base.console.views.graph.Graph:otherError");
			// Code 1 selects the securityError message and code 4 the agentdown message. Any other
			// non-zero code keeps the otherError message.
			if(status.getReturnCode() == 1){
				UcDDL.logDebugMessage("CvGraph::security error ");
				mesg = UcInternationalizer.translateKey("base.console.views.graph.Graph:securityError");
			} else if(status.getReturnCode() == 4){
				UcDDL.logDebugMessage("CvGraph::time out error");
				mesg = UcInternationalizer.translateKey("base.console.views.graph.Graph:agentdown");
			}
			if(mesgDialog == null || !mesgDialog.isVisible()){
				popupMesgDialog(title,mesg);
			}
			keepThemLive(sleepTime);
			return;
		}
		addNewDataPoints(data,object);
	}

	/**
	 * initiate the request for data on a particular managed url
	 * @param url the url for the particular property of interest!
	 *
	 */

	void requestDataForURL( String url) {
		// Without a data source nothing is recorded for the URL. init requests it later when
		// sourceFirst is false.
		if(graphDataSource == null)
			return;
		CvGraphThread t = new CvGraphThread(url, this);
		CvGraphLineInfo lineData = new CvGraphLineInfo(url,0,t);
		// The line info is appended first, so its index in lineInfo matches the line format that
		// updateRecord has just added.
		lineInfo.addElement(lineData);

		// always use the index of the last line already added
		int dataViewNumber = graphFormat.getNumLines() - 1;

		// dataViewNumber is the index of the last line format, so the format for url must already
		// be in graphFormat when this runs. History points use the same i*2 model index as live
		// data, and the series label is added before them.
		SMGraphData [] oldGraphData = graphDataSource.getGraphHistory(url);

		// label the series of the new line before adding its history points
		if(oldGraphData!= null){

			CvGraphLineFormat newFormat = graphFormat.getLineFormat(dataViewNumber);
			String seriesLabel = newFormat.getLegendText();
			graphModel.addSeriesLabel(seriesLabel);

			for(int i=0; i <oldGraphData.length;i++){										
				hasHist = true;                  		
				// first keep track of the timestamp for the last data snapshot, make sure
				// that graph always scroll according to the most current time.
				currentTimeStamp = oldGraphData[i].getTimestamp();
				graphModel.addDataPoint(dataViewNumber*2,new Long(currentTimeStamp),new Double(oldGraphData[i].getPointValue()));										
			}
		}
		t.start();
	}
	/**
	 * a private phelper function that sets the rest of the format of the 
	 * graph (not scaling formats only), which includes the data state,
	 * grids and axes. 
	 */
	private void resetAllOtherFormats(){
		// Whether all requester threads are suspended or resumed is decided by the data state in
		// the format, matching what switchDataState does.
		liveData = graphFormat.getDataState();
		if(!liveData){
			for(int i = 0; i<lineInfo.size(); i++){
				Thread thread = ((CvGraphLineInfo)lineInfo.elementAt(i)).getRequesterThread();
				if(thread != null){
					thread.suspend();
				}
			}
		}
		else {
			for(int i = 0; i<lineInfo.size(); i++){
				Thread thread = ((CvGraphLineInfo)lineInfo.elementAt(i)).getRequesterThread();
				if(thread != null){
					thread.resume();
				}
			}
		}
		// doing axes
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);

		if(graphFormat.getShowGraphGrids()){
			yAxis.setGridIsShowing(true);
			xAxis.setGridIsShowing(true);
		} else {
			yAxis.setGridIsShowing(false);
			xAxis.setGridIsShowing(false);
		}

		if(graphFormat.getShowGraphAxes()){
			yAxis.setIsShowing(true);
			xAxis.setIsShowing(true);
		} else {
			yAxis.setIsShowing(false);
			xAxis.setIsShowing(false);
		}
		super.update();
	} //resetAllOtherFormats()

	/**
	 * set all the titles
	 * @param a string of index 0 is headers, index 1 is footer, index 2 is xaxis, index 3 is yaxis, and index >3 are the lines' legend titles.
	 */
	public void resetAllTitles(String all[]) {
		// The array must hold four titles plus one legend per line in lineInfo, in the order
		// getTitlesInOne writes them.
		super.getHeader().setText(all[0]);
		super.getFooter().setText(all[1]);	
		((ChartText)super.getChartArea().getXAxis(0).getTitle()).setText(all[2]);
		((ChartText)super.getChartArea().getYAxis(0).getTitle()).setText(all[3]);
		for(int i=0; i<lineInfo.size();i++){
			graphFormat.getLineFormat(i).setLegendText(all[i+4]);
			graphModel.setSeriesLabel(i,all[i+4]);
		}
	}

	/**
	 * reset the zoomed in axes placement after a zoom or translation.
	 */
	public void resetAxes() {
		graphFormat.getYAxisFormat();
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		// x axis things are difference depending on the graph type
		if(graphFormat.getStyleFormat().getGraphType() != 0 &&
				(zoomEnabled || translationEnabled)) {
			// For chart types other than 0, the x axis sits at the y minimum when that minimum is
			// positive, and at 0 otherwise. A range of 5 to 50 puts it at 5; a range of -10 to 50
			// puts it at 0.
			yAxis.setMinIsDefault(false);
			yAxis.setMaxIsDefault(false);
			// now, change the placement of the graphs
			// y axis min is bigger then 0
			if(yAxis.getMin() > 0){
				xAxis.setPlacement(yAxis,yAxis.getMin());
			} else  xAxis.setPlacement(yAxis,0);
		} 
		super.update();
	}
	
	/** resets the graph back to original inverse states. 
	 */
	public void resetBack(){
		
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);

		((JCChart)this).getDataView(0).setIsInverted(false);
		xAxis.setIsReversed(false);
		yAxis.setIsReversed(false);
		correctBugs();
		super.update();
	}
	/**
	 * Resets the x axis per CvGraphXAxisFormtat
	 */
	private void resetXAxis(CvGraphXAxisFormat xFormat, JCAxis xAxis){						


		if(xFormat.getAutoScale()){
			// Auto scale ignores the minutes and spacings in the format. The window is always one
			// hour, with grid and tick lines every 600 seconds.
			int numSecs = 60*60; // one hour
			// need to reset if the seconds to display is less than the original
			// take care of current minutes too.
			if(numSecs < secsToDisplay){
				// When the new window is shorter than the old one, the start advances in whole
				// windows until the current time fits. Otherwise the start stays and only the end
				// moves. For a 3600 second window, a start of 1000 and a current time of 9000, the
				// start steps to 4600 and then 8200, and the end becomes 11800.
				while(graphStartTime+numSecs < currentTimeStamp)
					graphStartTime += numSecs;
				graphEndTime = graphStartTime + numSecs;
			} else graphEndTime = graphStartTime + numSecs;

			secsToDisplay = numSecs;

			xAxis.setMaxIsDefault(false);
			xAxis.setMinIsDefault(false);
			xAxis.setMin(graphStartTime);
			xAxis.setMax(graphEndTime);
			xAxis.setGridSpacing(numSecs/6);
			xAxis.setGridSpacingIsDefault(false);
			xAxis.setTickSpacing(numSecs/6);
			xAxis.setTickSpacingIsDefault(false);

		}else {
			// Minutes, grid spacing and tick spacing in the format are in minutes, but the axis
			// takes seconds, hence the factors of 60.
			int numSecs = 60*xFormat.getMinutesToDisplay();

			// need to reset if the seconds to display is less than the original
			// take care of current minutes too.
			if(numSecs < secsToDisplay){
				while(graphStartTime+numSecs < currentTimeStamp)
					graphStartTime += numSecs;
				graphEndTime = graphStartTime + numSecs;
			} else graphEndTime = graphStartTime + numSecs;

			// 	else make sure that the entire numSecs is reset on the graph
			secsToDisplay = numSecs;

			xAxis.setMaxIsDefault(false);
			xAxis.setMinIsDefault(false);
			xAxis.setMin(graphStartTime);
			xAxis.setMax(graphEndTime);
			xAxis.setGridSpacing(xFormat.getGridSpacing()*60);
			xAxis.setGridSpacingIsDefault(false);
			xAxis.setTickSpacing(xFormat.getTickSpacing()*60);
			xAxis.setTickSpacingIsDefault(false);
		}
	}// helper class for resetxaxis

	/**
	 * Applies the y axis's scaling properties from the format given, and
	 * adjusts the placement of the x axis accordingly.
	 */
	private void resetYAxis(CvGraphYAxisFormat yFormat,JCAxis yAxis) {
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		// With auto scale, spacing is left to the chart; for chart type 0, min and max are left to
		// it too. Other types keep explicit limits, with the x axis at the y minimum. Manual
		// scaling takes every value from the format and uses the default x placement.
		if(yFormat.getAutoScale()) {	
			yAxis.setGridSpacingIsDefault(true);
			// x axis things are difference depending on the graph type
			if(((JCChart)this).getDataView(0).getChartType() == 0) {
				yAxis.setMinIsDefault(true);
				yAxis.setMaxIsDefault(true);
				xAxis.setPlacementIsDefault(true);
			} else {
				yAxis.setMinIsDefault(false);
				yAxis.setMaxIsDefault(false);
				// now, change the placement of the graphs
				xAxis.setPlacement(yAxis,yAxis.getMin());
			}
			yAxis.setTickSpacingIsDefault(true);
			yAxis.setGridSpacingIsDefault(true);
			yAxis.setNumSpacingIsDefault(true);
		} else {
			yAxis.setGridSpacing(yFormat.getGridSpacing());
			yAxis.setGridSpacingIsDefault(false);
			yAxis.setMin(yFormat.getMinValue());
			yAxis.setMax(yFormat.getMaxValue());
			yAxis.setMinIsDefault(false);
			yAxis.setMaxIsDefault(false);
			yAxis.setTickSpacing(yFormat.getTickSpacing());
			yAxis.setTickSpacingIsDefault(false);
			yAxis.setNumSpacing(yFormat.getNumSpacing());
			yAxis.setNumSpacingIsDefault(false);
			// x axis things are difference depending on the graphic type
			xAxis.setPlacementIsDefault(true);
		}
		
	} // helper class resetYaxis

	/** rotate the graph axis 180 degrees. 
	 */
	public void rotate180Deg(){
		rotate90Deg();
		rotate90Deg();
	}

	/** rotate the graph axis 270 degrees. 
	 */
	public void rotate270Deg(){
		rotate90Deg();
		rotate90Deg();
		rotate90Deg();
	}

	/** rotates the graph axis 90 degrees. 
	 */
	public void rotate90Deg(){

		// while rotating 90 degrees, if one is already reversed, then need to 
		// adjust so that the reversing is not happening.. will treat the axis as a
		// torpedo, so it's reversing along it's own axe.

		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		ChartDataView view = super.getDataView(0);

		// to make sure that all the axes are oriented correctly to keep their own views
		// detect combinations of isInverted and isReversed, and make sure that all axis, titles
		// are updated to form the correct views.

		if(!view.getIsInverted() && !xAxis.getIsReversed() && !yAxis.getIsReversed()){
			// Each call moves the state (inverted view, x reversed, y reversed) one step along one
			// of two four-step cycles: nnn, inr, nrr, irn and back to nnn, or nnr, inn, nrn, irr
			// and back to nnr. Four calls therefore return to the start. rotate180Deg and
			// rotate270Deg are two and three calls of this method.
			view.setIsInverted(true);
			yAxis.setIsReversed(true);
			((JCAxisTitle)((JCChart)this).getDataView(0).getXAxis().getTitle()).setPlacement(1);
		} else if(!view.getIsInverted() && !xAxis.getIsReversed() && yAxis.getIsReversed()){
			yAxis.setIsReversed(false);
			view.setIsInverted(true);
		} else if(view.getIsInverted() && !xAxis.getIsReversed() && yAxis.getIsReversed()){
			xAxis.setIsReversed(true);
			view.setIsInverted(false);
		} else if(view.getIsInverted() && !xAxis.getIsReversed() && !yAxis.getIsReversed()){
			yAxis.setIsReversed(false);
			xAxis.setIsReversed(true);
			view.setIsInverted(false);
		} else if(!view.getIsInverted() && xAxis.getIsReversed() && !yAxis.getIsReversed()){
			view.setIsInverted(true);
			yAxis.setIsReversed(true);
		}else if(!view.getIsInverted() && xAxis.getIsReversed() && yAxis.getIsReversed()){
			yAxis.setIsReversed(false);
			view.setIsInverted(true);
		} else if(view.getIsInverted() && xAxis.getIsReversed() && !yAxis.getIsReversed()){
			yAxis.setIsReversed(false);
			xAxis.setIsReversed(false);
			view.setIsInverted(false);
		} else if(view.getIsInverted() && xAxis.getIsReversed() && yAxis.getIsReversed()){
			xAxis.setIsReversed(false);
			view.setIsInverted(false);
		}

		correctBugs();
		super.update();	
	}

	/**
	 * Saves the graph in to the server
	 * @param graphName The name that you want to call your graph.
	 * @return boolean True if successfully saved graph. False if the graph couldn't
	 * 		be saved for some reason. Make sure if this returns false, a message 
	 * 		is being popped-up. This class does not pop up messages.
	 * @exception SMAPIException Saving failed for some reason. An exception will
	 * 		be thrown by the graph server with the reason.
	 */
	public boolean saveGraph(String graphName)throws SMAPIException{

		//check to make sure name is valid
		if(graphName == null || graphName.trim().length() == 0){
			// A blank name is rejected with an exception before the server is called.
			String message = UcInternationalizer.translateKey("base.console.views.graph.Graph:needGraphName");
			UcDDL.logErrorMessage("CvGraph::saveGraph -- " + message);
			throw new SMAPIException(message);
		}

		String toSave = getAllGraphInfo();
		return graphDataSource.createGraph(graphName,toSave);
	} //saveGraph()


	/**
	 * Saves the template in to the server
	 * @param templateName The name that you want to call your template.
	 * @return boolean True if successfully saved graph. False if the graph couldn't
	 * 		be saved for some reason. Make sure if this returns false, a message 
	 * 		is being popped-up. This class does not pop up messages.
	 * @exception SMAPIException Saving failed for some reason. An exception will
	 * 		be thrown by the graph server with the reason.
	 */
	public boolean saveTemplate(String templateName) throws SMAPIException {

		//check to make sure name is valid
		if(templateName == null || templateName.trim().length() == 0){
			String message = UcInternationalizer.translateKey("base.console.views.graph.Graph:needTemplateName");
			UcDDL.logErrorMessage("CvGraph::saveGraph -- " + message);
			throw new SMAPIException(message);
		}
		// A template holds only the format configuration, without URLs or titles.
		return graphDataSource.createGraphTemplate(templateName,graphFormat.getConfiguration());
	}

	/**
	 * Scroll the X axis so that appropriate values are displayed.
	 * @param gStartTime timestamp that must fit on the x axis.
	 */
	private void scrollXAxis( long gStartTime){
		JCAxis xAxis = super.getChartArea().getXAxis(0);
	
		graphEndTime = (long)getXMaxValue();

		// The window width is kept, and the end, read back from the axis, moves forward in sixths
		// of that width until the timestamp fits. With a 3600 second window ending at 10000 and a
		// timestamp of 11250, the end steps to 10600, 11200 and 11800, and the start becomes 8200.
		// The width must be at least 6 seconds for the step to be above zero.
		long originalTimeBase = graphEndTime-(long)getXMinValue();
		//break the whole time base into 6 segments, then accordingly add on those segments where necessary
		// when gStartTime doesn't fit just between graphStartTime and graphEndTime
		while(gStartTime > graphEndTime ){
			// divided up into six parts
			graphEndTime += originalTimeBase/DEFAULT_SCROLL_SIZE;
		}

		graphStartTime = graphEndTime - originalTimeBase;		
		xAxis.setMax(graphEndTime);
		xAxis.setMin(graphStartTime);

	}


	/**
	 * Sets the axis and configuration with the String format given.
	 * @param axisFormatStr format to use.
	 * @exception CvGraphInvalidInputException If the format is invalid.
	 */
	public void setAxisConfiguration(String axisFormatStr) 
	throws CvGraphInvalidInputException {
		// The string is parsed into the stored format first, so an invalid string throws before
		// any axis is changed.
		graphFormat.setConfiguration(axisFormatStr);
		CvGraphXAxisFormat xFormat = graphFormat.getXAxisFormat();
		CvGraphYAxisFormat yFormat = graphFormat.getYAxisFormat();

		// doing axes
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		super.setIsBatched(true);
		resetXAxis(xFormat, xAxis);
		resetYAxis(yFormat, yAxis);
		super.setIsBatched(false);
		super.update();		
	} // setAxisConfiguration()


	/**
	 * Sets the x and y axis of the graph to the specified font.
	 * @param inputFont
	 */
	public void setAxisFont (Font inputFont) {
		if(inputFont != null){
			((JCAxis)((JCChart)this).getChartArea().getXAxis(0)).setFont(inputFont);
			((JCAxis)((JCChart)this).getChartArea().getYAxis(0)).setFont(inputFont);
		}			
	}

	/**
	 * Saves the border format from a String format given.
	 * @param inputFormat String format to use.
	 * @exception CvGraphInvalidInputException If the format is not valid.
	 */
	public void setBorderConfiguration(String inputFormat)
	throws CvGraphInvalidInputException  {
		graphFormat.setConfiguration(inputFormat);
		setBorderFormat(graphFormat.getBorderFormat());
		// Each of these single-part setters puts the x axis back on the stored window before the
		// repaint.
		makeSureXAxisNotScroll();
		super.update();		
	} //setBorderConfiguration


	/**
	 * Change the border settings of the border format of the inner 
	 * and outter borders of the graph
	 */
	public void setBorderFormat (CvGraphBorderFormat format) {
		// do the outside part
		int outSide = format.getOutsideBorderWidth();
		String outSideType = format.getOutsideBorderType();
		int inSide = format.getInsideBorderWidth();
		String inSideType = format.getInsideBorderType();

		int inst = CvGraphFormat.getBorderTypeNumber(outSideType);
		int innst = CvGraphFormat.getBorderTypeNumber(inSideType);
		super.setBorderType(inst);
		super.setBorderWidth(outSide);
		// then do the inside part
		((JCChart)this).getChartArea().setBorderType(innst);
		((JCChart)this).getChartArea().setBorderWidth(inSide);
	}

	/**
	 * Stores the configuration given, and sets the graph appropriately.
	 * @param inputFormat CvGraphFormat to use.
	 */
	public void setConfiguration(CvGraphFormat inputFormat) {
		if(inputFormat != null){
			graphFormat = inputFormat;
			setGraphFromConfiguration();
		}
	} //setConfiguration()
	/**
	 * Sets the configuration with the String format given.
	 * @param inputFormatStr String format to use.
	 * @exception CvGraphInvalidInputException If the format is invalid.
	 */
	public void setConfiguration(String inputFormatStr) 
	throws CvGraphInvalidInputException {
		graphFormat.setConfiguration(inputFormatStr);
		setGraphFromConfiguration();
	} //setConfig()

	/**
	 * set the graph's axes as oriented in the direction. Some
	 * combinations need adjustments to make sure that the axes maintain
	 * their own views.
	 */
	public void setDirectionFormat(CvGraphDirectionFormat format){
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		ChartDataView view = super.getDataView(0);
		String option = format.getDirections();

		if(option.equals("nnn")){
			view.setIsInverted(false);
			xAxis.setIsReversed(false);
			yAxis.setIsReversed(false);
		} else if(option.equals("nnr")){
			view.setIsInverted(false);
			xAxis.setIsReversed(false);
			yAxis.setIsReversed(true);
		} else if(option.equals("inr")){
			view.setIsInverted(true);
			xAxis.setIsReversed(false);
			yAxis.setIsReversed(true);
		} else if(option.equals("inn")){
			view.setIsInverted(true);
			xAxis.setIsReversed(false);
			yAxis.setIsReversed(false);
		} else if(option.equals("nrn")){
			view.setIsInverted(false);
			xAxis.setIsReversed(true);
			yAxis.setIsReversed(false);
		} else if(option.equals("nrr")){
			view.setIsInverted(false);
			xAxis.setIsReversed(true);
			yAxis.setIsReversed(true);
		} else if(option.equals("irn")){
			view.setIsInverted(true);
			xAxis.setIsReversed(true);
			yAxis.setIsReversed(false);
		} else if(option.equals("irr")){
			view.setIsInverted(true);
			xAxis.setIsReversed(true);
			yAxis.setIsReversed(true);
		}
	}

		
	/**
	 * Saves the footer format from a String given, and then sets the graph 
	 * with the format.
	 * @param musString text of the footer
	 * @param inputFormat String format to use for the appearance of the footer.
	 * @exception CvGraphInvalidInputException If the format is not valid.
	 */

	public void setFooterConfiguration(String musString, String inputFormat)
	throws CvGraphInvalidInputException  {
		super.getFooter().setText(musString);
		graphFormat.setConfiguration(inputFormat);
		setFooterFormat(graphFormat.getFooterFormat());
		makeSureXAxisNotScroll();
		super.update();		
	}  //setFooterConfiguration()

	/** 
	 * Sets the footer to the graph
	 * @param footerFormat CvGraphFooterFormat to use to display the graph.
	 */
	public void setFooterFormat(CvGraphFooterFormat footerFormat) {

		JCTitle footer = ((JCChart)this).getFooter();
		((ChartText)footer).setAdjust(1);

		((ChartRegion)footer).setFont(footerFormat.getTitleFont());
		int type = footerFormat.getBorderTypeNumber();
		((ChartRegion)footer).setBorderType(type);	
		((ChartRegion)footer).setBorderWidth(footerFormat.getBorderWidth());
		//Orient the text of the footer accurately
		((ChartText)footer).setRotation(footerFormat.getOrientationNumber());
		((ChartRegion)footer).setIsShowing(footerFormat.getShowFooter());
	} //setFooterFormat

	/**
	 * the request already has the data source. and the CvGraph itself
	 * as the receiver. So we don't have to keep track of the datasource.
	 * @param dataSource Datasource of the graph.
	 */
	public void setGraphDataSource(SMRawDataRequest dataSource){
		// update the graph data source
		if(dataSource!= null){
			// A null source is ignored, and the previous one is kept.
			origDataSource = dataSource;
			graphDataSource = new SMGraphRequest(dataSource);
		}
	}

	private void setGraphFromConfiguration(){
		if(graphFormat == null)
			return;

		// configurationSpecified is set first, so addNewDataPoints and init do not apply the
		// configuration again. Batching stays on when this method returns; init and updateRecord
		// switch it off.
		configurationSpecified = true;
		super.setIsBatched(true);

		setDirectionFormat(graphFormat.getDirectionFormat());
		// The style sets the chart type of data view 0, which setupYAxis reads below, so it must
		// come before the axes are set up.
		setStyleFormat(graphFormat.getStyleFormat());
		setHeaderFormat(graphFormat.getHeaderFormat());
		setFooterFormat(graphFormat.getFooterFormat());
		setLegendFormat(graphFormat.getLegendFormat());
		setBorderFormat(graphFormat.getBorderFormat());
		// setTypeFormat applies the same chart type to every data view, not only view 0.
		setTypeFormat(graphFormat.getStyleFormat());

		setupXAxis(graphFormat.getXAxisFormat(), super.getChartArea().getXAxis(0));
		setupYAxis(graphFormat.getYAxisFormat(), super.getChartArea().getYAxis(0));

		setXLabelFormat(graphFormat.getXLabelFormat());
		setYLabelFormat(graphFormat.getYLabelFormat());
		
		//to set an invalid value in the data array of a data view object,
		// you need a special value at the point.
		super.getDataView(0).setHoleValue(DEFAULT_HOLE_VALUE); // holes need this value to be specifeid.
		// This also suspends or resumes every requester thread, according to the data state saved
		// in the format.
		resetAllOtherFormats();
	} // setGraphFromConfiguration()
	/**
	 * Saves the header format from a String given, and then sets the graph 
	 * with the format.
	 * @param musString text of the header
	 * @param inputFormat String format to use for the appearance of the header.
	 * @exception CvGraphInvalidInputException If the format is not valid.
	 */
	public void setHeaderConfiguration(String musString, String inputFormat)
	throws CvGraphInvalidInputException  {
		super.getHeader().setText(musString);
		graphFormat.setConfiguration(inputFormat);

		setHeaderFormat(graphFormat.getHeaderFormat());
		makeSureXAxisNotScroll();
		super.update();		
	}  //setHeaderConfiguration()

	/** 
	 * Sets the header to the graph
	 * @param headerFormat CvGraphHeaderFormat to use to display the graph.
	 */
	public void setHeaderFormat(CvGraphHeaderFormat headerFormat) {
		JCTitle header = ((JCChart)this).getHeader();
		((ChartText)header).setAdjust(1);

		//Show the graphic header on the graph.
		((ChartRegion)header).setFont(headerFormat.getTitleFont());
		((ChartRegion)header).setBorderType(headerFormat.getBorderTypeNumber());
		((ChartRegion)header).setBorderWidth(headerFormat.getBorderWidth());
		//Orient the text of the header accurately
		((ChartText)header).setRotation(headerFormat.getOrientationNumber());
		((ChartRegion)header).setIsShowing(headerFormat.getShowHeader());
	} //setHeaderFormat()


	/**
	 * Saves the legend format from a String given, and then sets the graph 
	 * with the format.
	 * @param inputFormat String format to use for the appearance of the legend.
	 * @exception CvGraphInvalidInputException If the format is not valid.
	 */
	public void setLegendConfiguration(int graphNum, String lineText,
			String inputFormat)
			throws CvGraphInvalidInputException {
		graphFormat.setConfiguration(inputFormat);
		setLegendText(graphNum,lineText);
		setLegendFormat(graphFormat.getLegendFormat());
		makeSureXAxisNotScroll();
		super.update();
	} //setLegendConfiguration()  

	/**
	 * Changes the legend's attributes to match the given format.
	 * Note: may want to add the actual JCLegend fields to this class,
	 * so that they can be tampered with/insepected.
	 * @param legendFormat CvGraphLegendFormat to use
	 */
	public void setLegendFormat(CvGraphLegendFormat legendFormat) {

		JCLegend legend = ((JCChart)this).getLegend();

		((ChartRegion)legend).setFont(legendFormat.getLegendFont());
		((ChartRegion)legend).setBorderType(legendFormat.getBorderType());
		((ChartRegion)legend).setBorderWidth(legendFormat.getBorderWidth());
		legend.setOrientation(legendFormat.getOrientationNumber());
		legend.setAnchor(legendFormat.getPositionNumber());
		((ChartRegion)legend).setIsShowing(legendFormat.getShowLegend());
		super.update();
	}

	/**
	 * Change the text that is used to label the line on the legend.
	 * @param text name of the set of data that is graphed by the line
	 */
	public void setLegendText(int lineNumber, String text) {

		((JCChart)this).getLegend();
		// The series must already exist in data view 0. It is created when the line's first single
		// point arrives in addNewDataPoints.
		ChartDataViewSeries series = ((JCChart)this).getDataView(0).getSeries(lineNumber);
		CvGraphLineFormat lineFormat = graphFormat.getLineFormat(lineNumber);
		series.setLabel(text);
		lineFormat.setLegendText(text);
		graphModel.setSeriesLabel(lineNumber,text);
	}

	/**
	 * Changes the style to match the given specifications.
	 * @param graphFormatStr String to use to obtain a CvGraphFormat
	 * @exception CvGraphInvalidInputException If either format is invalid.
	 */
	public void setStyleConfiguration(String graphFormatStr) 
	throws CvGraphInvalidInputException{

		graphFormat.setConfiguration(graphFormatStr);
		setStyleFormat(graphFormat.getStyleFormat());
		makeSureXAxisNotScroll();
		super.update();
	} // setStyleConfiguration()


	/** 
	 * Does the actual seting of the graph per CvGraphFormat
	 * @param styleFormat CvGraphStyleFormat to use to display the graph.
	 */
	public void setStyleFormat(CvGraphStyleFormat styleFormat) {
		int type = styleFormat.getGraphType();
		this.changeGraphType(type);
	} //setStyleFormat()

	/*
	 * set the type of the graph, xy, area, bar, etc.
	 */
	public void setTypeFormat(CvGraphStyleFormat format){
		int i;
		int type = format.getGraphType();
		// want to make sure the charttypes for all dataviews are set.
		int numViews = ((JCChart)this).getDataView().length;
		for (i = 0; i < numViews; i++) {
			((JCChart)this).getDataView(i).setChartType(type);
		}
	}

	/**
	 * Changes the x axis label to match the String given.
	 * @param text   text to be displayed on the Xaxis label.
	 * @param inputFormat String format to use for the appearance of the label.
	 */
	public void setXLabelConfiguration(String text, String inputFormat) 
	throws CvGraphInvalidInputException {
		((ChartText)((JCChart)this).getDataView(0).getXAxis().getTitle()).setText(text);
		graphFormat.setConfiguration(inputFormat);
		setXLabelFormat(graphFormat.getXLabelFormat());
		makeSureXAxisNotScroll();
		super.update();
	} //setXLabelConfiguration()

	/**
	 * Changes the x axis to match the given format.
	 * @param format CvGraphXLabelFormat to use
	 */
	public void setXLabelFormat(CvGraphXLabelFormat format) {
		JCAxisTitle xTitle = ((JCChart)this).getDataView(0).getXAxis().getTitle();
		((ChartRegion)xTitle).setFont(format.getTitleFont());
		((ChartRegion)xTitle).setBorderType(format.getBorderTypeNumber());
		((ChartRegion)xTitle).setBorderWidth(format.getBorderWidth());
		((ChartText)xTitle).setRotation(format.getOrientationNumber());
		xTitle.setPlacement(format.getPlacement());
		((ChartRegion)xTitle).setIsShowing(format.getShowXTitle());
		super.update();
	}

	/**
	 * Changes the y axis label to match the String given.
	 * @param text   text to be displayed on the Yaxis label.
	 * @param inputFormat String format to use for the appearance of the label.
	 */
	public void setYLabelConfiguration(String text, String inputFormat) 
	throws CvGraphInvalidInputException {
		((ChartText)((JCChart)this).getDataView(0).getYAxis().getTitle()).setText(text);
		graphFormat.setConfiguration(inputFormat);
		setYLabelFormat(graphFormat.getYLabelFormat());
		makeSureXAxisNotScroll();
		super.update();
	} //setYLabelConfiguration()

	/**
	 * Changes the y axis to match the given format.
	 * @param format CvGraphYLabelFormat to use
	 */
	public void setYLabelFormat(CvGraphYLabelFormat format) {
		JCAxisTitle yTitle = ((JCChart)this).getDataView(0).getYAxis().getTitle();
		((ChartRegion)yTitle).setFont(format.getTitleFont());
		((ChartRegion)yTitle).setBorderType(format.getBorderTypeNumber());
		((ChartRegion)yTitle).setBorderWidth(format.getBorderWidth());
		((ChartText)yTitle).setRotation(format.getOrientationNumber());
		yTitle.setPlacement(format.getPlacement());
		((ChartRegion)yTitle).setIsShowing(format.getShowYTitle());
		super.update();
	}
	/**
     * Changes the x axis attributes to match the format given.  This is used
     * for initialization.
     */
	private void setupXAxis(CvGraphXAxisFormat xFormat, JCAxis xAxis){						
		// Every call resets both axis fonts to 8 point times, whatever font was set before.
		setAxisFont(new Font("times", Font.PLAIN, 8));
		if(xFormat != null && xAxis != null) {
			// set the grids first
			xAxis.setGridSpacingIsDefault(false);
			xAxis.setGridSpacing(xFormat.getGridSpacing()*60);
			xAxis.setTickSpacingIsDefault(false);
			xAxis.setTickSpacing(xFormat.getTickSpacing()*60);
			// secsToDisplay is the window width in seconds that resetXAxis compares a new width
			// against.
			secsToDisplay = 60*(xFormat.getMinutesToDisplay());
			// align the lower limit to a sixth of the displayed time span,
			// then start five minutes earlier
			long timeInterval = secsToDisplay/DEFAULT_SCROLL_SIZE; // in seconds
			// For 60 minutes the sixth is 600 seconds. A timestamp of 10000250 rounds down to
			// 10000200, the start is then 9999900 and the end 10003500. Minutes to display must be
			// at least 1, or the division is by zero.
			graphStartTime = (currentTimeStamp/timeInterval) *timeInterval - 300;
			graphEndTime = graphStartTime + secsToDisplay; 
			xAxis.setMaxIsDefault(false);
			xAxis.setMinIsDefault(false);
			xAxis.setMin(graphStartTime);
			xAxis.setMax(graphEndTime);
		}
	} //setupXAxis()


	/**
     * Changes the y axis attributes to match the format given.  This is used
     * for initialization
     */
	private void setupYAxis(CvGraphYAxisFormat yFormat, JCAxis yAxis){
		if(yFormat != null && yAxis != null) {
			//Do the y axis next (y axis)
			// make sure to detect autoscale first, cause that will override everything else'
			yAxis.setGridSpacing(yFormat.getGridSpacing());
			yAxis.setGridSpacingIsDefault(yFormat.getAutoScale());
			yAxis.setMin(yFormat.getMinValue());
			yAxis.setMax(yFormat.getMaxValue());
			// x axis things are difference depending on the graph type
			if(((JCChart)this).getDataView(0).getChartType() == 0){
				// Only chart type 0 lets the chart pick min and max when auto scaling. Other types
				// keep the explicit values set above and are widened later in addNewDataPoints.
				yAxis.setMinIsDefault(yFormat.getAutoScale());
				yAxis.setMaxIsDefault(yFormat.getAutoScale());
			} else{
				yAxis.setMinIsDefault(false);
				yAxis.setMaxIsDefault(false);
			}

			yAxis.setTickSpacing(yFormat.getTickSpacing());
			yAxis.setTickSpacingIsDefault(yFormat.getAutoScale());
			yAxis.setNumSpacing(yFormat.getNumSpacing());
			yAxis.setNumSpacingIsDefault(yFormat.getAutoScale());

		}
	} // setupYAxis()


	/**
	 * Hide or show the axes labels on the graph
	 *
	 */
	public void showAxesLabels(){
		ChartDataView view = ((JCChart)this).getDataView(0);

		// Each title is toggled on its own, so if one is shown and the other hidden, they swap.
		super.setIsBatched(true);

		if(((ChartRegion)view.getXAxis().getTitle()).getIsShowing()){
			((ChartRegion)view.getXAxis().getTitle()).setIsShowing(false);
			graphFormat.getXLabelFormat().setShowXTitle(false);
		} else{ 
			((ChartRegion)view.getXAxis().getTitle()).setIsShowing(true);
			graphFormat.getXLabelFormat().setShowXTitle(true);
		}

		if(((ChartRegion)view.getYAxis().getTitle()).getIsShowing()){
			((ChartRegion)view.getYAxis().getTitle()).setIsShowing(false);
			graphFormat.getYLabelFormat().setShowYTitle(false);
		} else {
			((ChartRegion)view.getYAxis().getTitle()).setIsShowing(true);
			graphFormat.getYLabelFormat().setShowYTitle(true);
		}

		// doing axes
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		// The x axis is kept on the stored window, and the y axis is rebuilt from its format while
		// batched.
		xAxis.setMin(graphStartTime);
		xAxis.setMax(graphEndTime);
		setupYAxis(graphFormat.getYAxisFormat(),yAxis);

		super.update();
		super.setIsBatched(false);
	} // showAxesLabels()


	/**
	 * Hide or show the axes lines on the graph
	 *
	 */
	public void showGraphAxes(){
		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);

		if(((ChartRegion)yAxis).getIsShowing()){
			((ChartRegion)yAxis).setIsShowing(false);
			((ChartRegion)xAxis).setIsShowing(false);
			graphFormat.setShowGraphAxes(false);
		} else{ 
			((ChartRegion)yAxis).setIsShowing(true);
			((ChartRegion)xAxis).setIsShowing(true);
			graphFormat.setShowGraphAxes(true);
		}
		super.update();
	} // showGraphAxes()


	/**
	 * Hide or show the footer on the graph
	 *
	 */
	public void showGraphFooter(){

		if(((ChartRegion)super.getFooter()).getIsShowing()){
			((ChartRegion)super.getFooter()).setIsShowing(false);
			graphFormat.getFooterFormat().setShowFooter(false);
		} else{ 
			((ChartRegion)super.getFooter()).setIsShowing(true);
			graphFormat.getFooterFormat().setShowFooter(true);
		}
		super.update();
	} // showGraphFooter()

	/**
	 * Hide or show the grid lines on the graph
	 *
	 */
	public void showGraphGrids(){

		JCAxis xAxis = super.getChartArea().getXAxis(0);
		JCAxis yAxis = super.getChartArea().getYAxis(0);
		if(yAxis.getGridIsShowing()){
			yAxis.setGridIsShowing(false);
			xAxis.setGridIsShowing(false);
			graphFormat.setShowGraphGrids(false);
		} else{ 
			yAxis.setGridIsShowing(true);
			xAxis.setGridIsShowing(true);
			graphFormat.setShowGraphGrids(true);
		}
		super.update();
	} // showGraphGrids()

	/**
	 * Hide or show the header on the graph
	 *
	 */
	public void showGraphHeader(){

		if(((ChartRegion)super.getHeader()).getIsShowing()){
			((ChartRegion)super.getHeader()).setIsShowing(false);
			graphFormat.getHeaderFormat().setShowHeader(false);
		} else{ 
			((ChartRegion)super.getHeader()).setIsShowing(true);
			graphFormat.getHeaderFormat().setShowHeader(true);
		}
		super.update();
	} // showGraphHeader()


	/**
	 * Hide or show the legends on the graph
	 *
	 */
	public void showGraphLegend (){

		if(((ChartRegion)super.getLegend()).getIsShowing()){
			((ChartRegion)super.getLegend()).setIsShowing(false);
			graphFormat.getLegendFormat().setShowLegend(false);
		} else{ 
			((ChartRegion)super.getLegend()).setIsShowing(true);
			graphFormat.getLegendFormat().setShowLegend(true);
		}
		super.update();
	} // showGraphLegend()

	/**
	 * stops all sleeping/waiting threads, 
	 * clean up the graph.
	 */
	public void shutdown(){
		// Threads are stopped before the lists are cleared. Afterwards lineInfo, the model and
		// graphFormat are empty, so new lines start again at index 0.
		UcDDL.logDebugMessage("stopping all graph threads .... ");
		// stop the thread
		for(int i=0;i<lineInfo.size();i++){
			CvGraphLineInfo lineData = (CvGraphLineInfo)lineInfo.elementAt(i);
			if( lineData.getRequesterThread()!= null){
				// stop it					
				lineData.getRequesterThread().stop();				
			}			
		}// end of lineInfo;

		lineInfo.removeAllElements();
		graphModel.removeAllData();
		graphModel.removeSeriesLabels();
		graphFormat.removeAllLines();
	}// shutdown()

	/**
	 * when the STOP/LIVE button is pressed, switch between stopped and live
	 * graphing mode.
	 */
	public  void switchDataState() {
		if(liveData) {
			for(int i = 0; i<lineInfo.size(); i++){	
				Thread thread = ((CvGraphLineInfo)lineInfo.elementAt(i)).getRequesterThread();
				if(thread != null){
					thread.suspend();
				}
			} 
			liveData = false;
		} else {
			for(int i = 0; i<lineInfo.size(); i++){	
				Thread thread = ((CvGraphLineInfo)lineInfo.elementAt(i)).getRequesterThread();
				if(thread != null){
					thread.resume();
				}
			} 
			liveData = true;
		}
		// The state is stored in the format so that a saved graph keeps it. resetAllOtherFormats
		// applies it again when the configuration is loaded.
		graphFormat.setDataState(liveData);
	} //switchDataState()


	private void updateRecord(String url){
		// update the record.
		String name = getPropertyName(url);
		String prefix = getPrefixForLegend(url);
		CvGraphLineFormat lineFormat = new CvGraphLineFormat(url,prefix+name);
		// The line format is added before requestDataForURL, which reads the index of the last
		// line format. For the first line of an old graph, initialize runs under batching, and the
		// batch is released once the request is set up.
		graphFormat.addLine(lineFormat);
		if(oldGraph && graphFormat.getNumLines() == 1){
			super.setIsBatched(true);
			initialize();
		}
		requestDataForURL(url);
		// Batching is released whether or not initialize ran.
		super.setIsBatched(false);
	}
	/**
	 * Returns whether the graph has been zoomed or translated at the time. 
	 * It will used by the CVGRAPH to determine whether it needs to update
	 * the x axis time mnimum and maximums. This is to avoid not showing
	 * all the time series data during translation.
	 * @return boolean whether it's being zoomed or translated
	 *
	 */
	private boolean zoomOrTranslated(){
		// Any difference between the stored window and the axis range counts as zoomed or
		// translated. addNewDataPoints then stops scrolling, so the view the user chose is not
		// moved.
		if(graphStartTime == getXMinValue() && graphEndTime == getXMaxValue())
			return false;
		else return true;
	}
}
