/*
 * Client-side operations on the remote discovery request table, all done by reading and writing
 * URL-addressed values through the wrapped SMRawDataRequest under its topology base URL. Add and
 * update send a single record string of name = "value"; pairs to an action URL, built by the
 * shared dispatchRequest. Delete, scheduling and start/stop calls each write one value to one URL.
 * Reads fetch whole attribute columns as list strings, split them with UcListUtil, and rebuild one
 * SMDiscoveryData or SMDiscoveryRequestStatus per row; the four-argument reads instead hand the
 * URLs to the handle with a closure and return at once.
 */
package com.sun.symon.base.console.discovery;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRawDataResponse;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMDiscoveryRequest
{
	/**
	 * Transport for every read and write; also supplies the base URL, the user id, the
	 * Sun-host-only flag and the resource bundle.
	 */
	private SMRawDataRequest handle;
	/**
	 * Source of the localized messages for every SMAPIException this class throws; taken from the
	 * handle once at construction.
	 */
	ResourceBundle rbundle;
	/**
	 * Last SMAPIException swallowed by createRequest, updateRequest or startRequest, exposed
	 * through getException; null until such a failure, and a later success does not reset it.
	 */
	private SMAPIException ex=null;


	/**
	* 'SMDiscoveryRequest()' constructor.
	*
	* It creates an object of SMDiscoveryRequest type
	*
	* @param rawDataRequest
	*				'SMRawDataRequest' object reference.
	*
	* @see SMRawDataRequest
	*/

	public SMDiscoveryRequest(SMRawDataRequest rawDataRequest)
	{
		this.handle= rawDataRequest;
		// The handle must be non-null and ready at construction, since the bundle is read from it
		// here rather than on each call.
		rbundle = handle.getResourceBundle();
	}


	/**
	* 'createRequest()' method.
	*
	* It creates a discovery request entry in the 'requestTable'.
	*
	* @param data
	*				'SMDiscoveryData' object reference.
	*
	* @exception SMAPIException
	*				If an error occurs in handling the request data.
	*
	* @return  'boolean' - Returns 'true' if successfully created, 'false' otherwise.
	*
	* @see SMDiscoveryData
	*/

	public  boolean createRequest(SMDiscoveryData data) throws SMAPIException
	{
		String host = handle.getTopologyBaseURL ();
		String  str[] = new String[1];
		// The add action takes no request id in the URL; the "#0" instance is used, and the id is
		// left out of the record body.
		str[0] = host+"mod/discovery/requestAdd#0";
		boolean flag =false;
		try {
			// Passing false selects the add layout in dispatchRequest: no requestId field, and an
			// "addfail" reply means false.
			flag = dispatchRequest(str,data,flag);
		} catch (SMAPIException e) {
			// A transport or server error becomes a false return; the caller must call
			// getException to see why.
			ex = e;
			return false;
		}
		return flag;
	}

	/**
	* 'deleteRequest()' method.
	*
	* It deletes a discovery request.
	*
	* @param requestId
	*				'refers to the request entry to be deleted.
	*
	* @exception SMAPIException
	*				If an error occurs in deleting the request.
	*
	* @return  'boolean' - Returns 'true' if successfully deleted, 'false' otherwise.
	*
	* @see SMDiscoveryRequest
	*/

	public boolean deleteRequest(String requestId) throws SMAPIException
	{
		// An empty or null id is rejected before any remote call; the localized message comes from
		// the bundle.
		if( requestId == null || requestId.length()==0 )
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.InvalidRequestIdIsPassed"));
		// build url
		String host = handle.getTopologyBaseURL ();
		String	setURLs[] = new String[1];
		// Like add, delete targets the action URL instance "#0" and carries the id as the written
		// value, not in the URL.
		setURLs[0] = host  + "mod/discovery/requestDelete#0";
		StObject[][] setvalues = new StObject[1][1];
		setvalues[0][0] = (StObject)new StString(requestId);

		// Exceptions from setURLValue are not caught here and reach the caller, unlike the
		// scheduling and start/stop calls.
		StObject[][] retvalues = handle.setURLValue(setURLs, setvalues );
		// Only the exact reply "removefail" means failure; any other first reply value counts as
		// success.
		if (retvalues[0][0].toString().compareTo("removefail")==0)
			return false;
		else
			return true;
	}

	/**
	* 'disableScheduling()' method.
	*
	* Disables scheduling of the request.
	*
	* @param requestId
	*				'refers to the request entry to be disabled.
	*
	* @exception SMAPIException
	*				If an invalid request id is passed.
	*
	* @return  'boolean' - Returns 'true' if successfully disabled, 'false' otherwise.
	*
	* @see SMDiscoveryRequest
	*/

	public  boolean disableScheduling(String requestId) throws SMAPIException
	{
		if( requestId == null || requestId.length()==0 )
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.InvalidRequestIdIsPassed"));
		// build url
		String host = handle.getTopologyBaseURL ();
		String	setURLs[] = new String[1];
		// Scheduling is set per row by writing the scheduleRequest attribute of the entry
		// addressed by "#" plus the id.
		setURLs[0] = host  + "mod/discovery/requestTable/requestEntry/scheduleRequest#"+requestId;
		StObject[][] setvalues = new StObject[1][1];
		// 0 turns scheduling off; enableScheduling writes 1 to the same URL.
		setvalues[0][0] = (StObject)new StString(String.valueOf(0));

		try {
			handle.setURLValue(setURLs, setvalues );
			return true;
		} catch (Exception e)
		{
			// Any exception, not only SMAPIException, becomes false, and ex is left unchanged, so
			// getException will not describe this failure.
			return false;
		}
	}


        /**
         * Builds one record string from data and writes it to the single URL in str; dispatch true
         * means update (requestId included, "updatefail" checked), false means add (no requestId,
         * "addfail" checked). Remote errors propagate as SMAPIException to the public wrappers.
         */
        private  boolean dispatchRequest(String[] str, SMDiscoveryData data, boolean dispatch) throws SMAPIException {
		StObject[][] values = new StObject[1][1];
                String requestId = data.getdiscoveryRequestId();
		String host = data.getdiscoveryHost();
		String requestDescription = data.getrequestDescription();
		String domainName = data.getdomainName();
		String viewName = data.getviewName();
		String startIpAdd = data.getstartIpAddress();
		String endIpAdd = data.getendIpAddress();
		String  netMask = data.getnetMask();
		String frequency = data.getdiscoveryFrequency();
		String topoAlgo = data.gettopologyDiscoveryAlgo();
		String hostAlgo = data.gethostDiscoveryAlgo();
		boolean scheduleRequest = data.getschedulingState();
		boolean controlRequest = data.getrequestState();
		boolean logResult = data.getlogResults();
		// The Sun-host-only flag comes from the handle, not from data, so it reflects the
		// connection's setting at send time.
		boolean sunHost = handle.isSunHostOnly();

        	// Every null string is replaced by "" so the record never holds the text "null";
        	// maxHops, maxHosts, maxDiscoveryTime and startTime are appended straight from their
        	// getters without this check.
        	if(requestId  == null)
                	requestId ="";
        	if(host  == null)
                	host ="";
        	if(requestDescription  == null)
                	requestDescription ="";
        	if(domainName  == null)
                	domainName ="";
        	if(viewName  == null)
                	viewName ="";
        	if(startIpAdd  == null)
                	startIpAdd ="";
        	if(endIpAdd  == null)
                	endIpAdd ="";
        	if(frequency  == null)
                	frequency ="";
        	if(topoAlgo  == null)
                	topoAlgo ="";
        	if(hostAlgo  == null)
                	hostAlgo ="";
        	if(netMask  == null)
                	netMask ="";
		String filter = data.getfilter();
        	if(filter  == null)
                	filter ="";

		Hashtable algoParams = data.getalgoParameters();

		// Algorithm parameters are flattened to key=value pairs joined by ":"; for example
		// {depth=3, ttl=5} gives "depth=3:ttl=5" or "ttl=5:depth=3", as order follows Hashtable
		// enumeration. A null table gives "".
		StringBuffer algoParmsTemp = new StringBuffer("");
		if (algoParams!=null) {
			Enumeration keys  = algoParams.keys();
			while(keys.hasMoreElements()) {
				String key = keys.nextElement().toString();
				String  value = algoParams.get(key).toString();
				algoParmsTemp.append(key+"="+value);
				// The separator is added only while more keys remain, so there is no trailing ":".
				if(keys.hasMoreElements())
					algoParmsTemp.append(":");
			}
		}

		String val="";
		// Each field becomes name = "value"; with booleans written as 1 or 0; for example a
		// scheduled request gives scheduleRequest = "1"; and logResults false gives logResults =
		// "0";. Values are inserted without escaping.
		if(dispatch) {
			val =
			new StringBuffer("requestId = \"").append(requestId).append("\"; ").append(
			"requestDescription = \"").append(requestDescription).append("\"; ").append(
			"hostName = \"").append(host).append("\"; ").append(
			"domainName = \"").append(domainName).append("\"; ").append(
			"viewName = \"").append(viewName).append("\"; ").append(
			"userName = \"").append(handle.getUserId()).append("\"; ").append(
			"startIpAddress = \"").append(startIpAdd).append("\"; ").append(
			"endIpAddress = \"").append(endIpAdd).append("\"; ").append(
			"maxHops = \"").append(data.getmaxHops()).append("\"; ").append(
			"netMask = \"").append(netMask).append("\"; ").append(
			"maxHosts = \"").append(data.getmaxHosts()).append("\"; ").append(
			"maxDiscoveryTime = \"").append(data.getmaxDiscoveryTime()).append("\"; ").append(
			"startTime = \"").append(data.getdiscoveryStartTime()).append("\"; ").append(
			"frequency = \"").append(frequency).append("\"; ").append(
			"topologyAlgo = \"").append(topoAlgo).append("\"; ").append(
			"hostAlgo = \"").append(hostAlgo).append("\"; ").append(
			"algoParms = \"")
			.append(algoParmsTemp.toString()).append("\"; ").append(
			"controlRequest = \"")
			.append( controlRequest?1:0).append("\"; ").append(
			"scheduleRequest = \"")
			.append(scheduleRequest?1:0).append("\"; ").append(
			"logResults = \"")
			.append(logResult?1:0).append("\"; ").append(
			"filter = \"").append(filter).append("\"; ").append(
			"sunHost = \"")
			.append(sunHost?1:0).append("\"; ").toString();
		} else {
			// Same layout as the update branch minus the leading requestId field, since a new
			// entry has no id yet.
			val =
			new StringBuffer(
			"requestDescription = \"").append(requestDescription).append("\"; ").append(
			"hostName = \"").append(host).append("\"; ").append(
			"domainName = \"").append(domainName).append("\"; ").append(
			"viewName = \"").append(viewName).append("\"; ").append(
			"userName = \"").append(handle.getUserId()).append("\"; ").append(
			"startIpAddress = \"").append(startIpAdd).append("\"; ").append(
			"endIpAddress = \"").append(endIpAdd).append("\"; ").append(
			"maxHops = \"").append(data.getmaxHops()).append("\"; ").append(
			"netMask = \"").append(netMask).append("\"; ").append(
			"maxHosts = \"").append(data.getmaxHosts()).append("\"; ").append(
			"maxDiscoveryTime = \"").append(data.getmaxDiscoveryTime()).append("\"; ").append(
			"startTime = \"").append(data.getdiscoveryStartTime()).append("\"; ").append(
			"frequency = \"").append(frequency).append("\"; ").append(
			"topologyAlgo = \"").append(topoAlgo).append("\"; ").append(
			"hostAlgo = \"").append(hostAlgo).append("\"; ").append(
			"algoParms = \"")
			.append(algoParmsTemp.toString()).append("\"; ").append(
			"controlRequest = \"")
			.append(controlRequest?1:0).append("\"; ").append(
			"scheduleRequest = \"")
			.append(scheduleRequest?1:0).append("\"; ").append(
			"logResults = \"")
			.append(logResult?1:0).append("\"; ").append(
			"filter = \"").append(filter).append("\"; ").append(
			"sunHost = \"")
			.append(sunHost?1:0).append("\"; ").toString();
		}

		StObject[][] retvalues = null;

		values[0][0] = (StObject) new StString(val);
		// The whole record goes as one StString value to the one URL; the reply's first cell
		// decides the result.
		retvalues = handle.setURLValue(str, values);
		// Failure is signalled by a reply string that depends on the operation, so each branch
		// compares against its own token.
		if (dispatch) {
			if (retvalues[0][0].toString().compareTo("updatefail")==0)
				return false;
		} else {
			if (retvalues[0][0].toString().compareTo("addfail")==0)
				return false;
		}

		return true;
        }

	/**
	* 'enableScheduling()' method.
	*
	* Enables scheduling of the request.
	*
	* @param requestId
	*				'refers to the request entry to be enabled.
	*
	* @exception SMAPIException
	*				If an invalid request id is passed.
	*
	* @return  'boolean' - Returns 'true' if successfully enabled, 'false' otherwise.
	*
	* @see SMDiscoveryRequest
	*/

	public  boolean enableScheduling(String requestId) throws SMAPIException
	{
		if( requestId == null || requestId.length()==0 )
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.InvalidRequestIdIsPassed"));
		// build url
		String host = handle.getTopologyBaseURL ();
		String	setURLs[] = new String[1];
		setURLs[0] = host  + "mod/discovery/requestTable/requestEntry/scheduleRequest#"+requestId;
		StObject[][] setvalues = new StObject[1][1];
		// 1 turns scheduling on; the call catches all exceptions and does not record them in ex.
		setvalues[0][0] = (StObject)new StString(String.valueOf(1));

		try {
			handle.setURLValue(setURLs, setvalues );
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns the exception kept by the last failing createRequest, updateRequest or startRequest,
	 * or null if none has failed yet.
	 */
	public SMAPIException getException()
	{
		return ex;
	}

	/**
	* 'getRequest()' method.
	*
	* It gets the request entry corresponding to the passed 'requestId'.
	*
	* @param requestId
	*				'refers to the request entry.
	*
	* @exception 'SMAPIException'
	*				If an error occurs in getting the request data.
	*
	* @return 'Vector'
	*				List of dscovery data requests.
	*
	* @see SMDiscoveryRequest
	* @see SMDiscoveryData
	*/
	public Vector getRequest(String requestId) throws SMAPIException
	{
		String baseURL = handle.getTopologyBaseURL();
		// The 21 columns are fetched in this fixed order, and handleRawDiscoveryTblData reads them
		// by these exact indices (for example 11 errorCode, 15 algoParms, 20 controlRequest), so
		// any change here must be matched there.
		String[] url = new String[21];
		String str = baseURL + "mod/discovery/requestTable/requestEntry/";
		url[0] =str+"requestId";
		url[1] =str+"domainName";
		url[2] =str+"viewName";
		url[3] =str+"startIpAddress";
		url[4] =str+"endIpAddress";
		url[5] =str+"maxHops";
		url[6] =str+"netMask";
		url[7] =str+"maxHosts";
		url[8] =str+"maxDiscoveryTime";
		url[9] =str+"startTime";
		url[10] =str+"frequency";
		url[11] =str+"errorCode";
		url[12] =str+"filter";
		url[13] =str+"topologyAlgo";
		url[14] =str+"hostAlgo";
		url[15] =str+"algoParms";
		url[16] =str+"hostName";
		url[17] =str+"requestDescription";
		url[18] =str+"logResults";
		url[19] =str+"scheduleRequest";
		url[20] =str+"controlRequest";

		// With an id, each column URL gets "#" plus the id to address that single row; with null
		// or "", the bare column URLs return values for every row.
		if(requestId != null && requestId.length()!=0) {
			StringBuffer temp = new StringBuffer();
			for(int i =0;i<url.length;i++) {
				temp.append(url[i]);
				temp.append("#"+requestId);
				url[i] = temp.toString();
				temp = new StringBuffer();
			}
		}

		// The column count is passed so the decoder can reject a reply with a different number of
		// columns.
		StObject[][] retvalues = handle.getURLValue(url);
		return handleRawDiscoveryTblData(retvalues, url.length);
	}


	/**
	* 'getRequest()' method with additional parameters.
	*
	* It gets the request entry corresponding to the passed 'requestId'.
	*
	* @param requestId
	*				'refers to the request entry.
	*
	* @exception 'SMAPIException'
	*				If an error occurs in getting the request data.
	*
	* @return 'Object'
	*				List of request objects.
	*
	* @see SMDiscoveryRequest
	* @see SMDiscoveryData
	*/

	public Object getRequest(String requestId, String range, SMDiscoveryResponse resp, Object assocLink) throws SMAPIException
	{
		final SMDiscoveryResponse[] smresp= new SMDiscoveryResponse[1];
		final Object[] finalAssocLink = new Object[1];
		final String[] baseURL = new String[1];
		finalAssocLink[0] = assocLink;
		baseURL[0] = null;
		// The response object is required up front because it is handed to the closure that
		// receives the asynchronous reply.
		if (resp == null)
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.NullSMDiscoveryResponseReferencePassed"));
		smresp[0] = resp;
		baseURL[0] = handle.getTopologyBaseURL();
		String[] url = new String[21];
		String str = baseURL[0] + "mod/discovery/requestTable/requestEntry/";
		url[0] =str+"requestId";
		url[1] =str+"domainName";
		url[2] =str+"viewName";
		url[3] =str+"startIpAddress";
		url[4] =str+"endIpAddress";
		url[5] =str+"maxHops";
		url[6] =str+"netMask";
		url[7] =str+"maxHosts";
		url[8] =str+"maxDiscoveryTime";
		url[9] =str+"startTime";
		url[10] =str+"frequency";
		url[11] =str+"errorCode";
		url[12] =str+"filter";
		url[13] =str+"topologyAlgo";
		url[14] =str+"hostAlgo";
		url[15] =str+"algoParms";
		url[16] =str+"hostName";
		url[17] =str+"requestDescription";
		url[18] =str+"logResults";
		url[19] =str+"scheduleRequest";
		url[20] =str+"controlRequest";

		if(requestId != null && requestId.length()!=0) {
			StringBuffer temp = new StringBuffer();
			for(int i =0;i<url.length;i++) {
				temp.append(url[i]);
				temp.append("#"+requestId);
				url[i] = temp.toString();
				temp = new StringBuffer();
			}
		}

		// Same 21 URLs as the synchronous getRequest, but the handle receives a range, a
		// SMDiscoveryRequestClosure built from the holder arrays and this instance, and assocLink;
		// whatever getURLValue returns is passed back unchanged.
		return handle.getURLValue(url, range, new SMDiscoveryRequestClosure(finalAssocLink, smresp, this), finalAssocLink[0]);
	}

	/**
	* 'getRequestStatus()' method.
	*
	* It gets the request status corresponding to the passed 'requestId'.
	* The request status includes the request's errorCode and errorMessage. 
	*
	* @param requestId
	*				'refers to the request entry.
	*
	* @exception 'SMAPIException'
	*				If an error occurs in getting the request status.
	*
	* @return 'Vector'
	*				Request status.
	*
	* @see SMDiscoveryRequest
	* @see SMDiscoveryData
	*/

	public Vector getRequestStatus(String requestId) throws SMAPIException
	{
		String baseURL = handle.getTopologyBaseURL();
		// Only three columns: id, error code and error message, in that index order, which the row
		// loop below relies on.
		String[] url = new String[3];
		String str = baseURL + "mod/discovery/requestTable/requestEntry/";
		url[0] =str+"requestId";
		url[1] =str+"errorCode";
		url[2] =str+"errorMessage";

		if(requestId != null && requestId.length()!=0) {
			StringBuffer temp = new StringBuffer();
			for(int i =0;i<url.length;i++) {
				temp.append(url[i]);
				temp.append("#"+requestId);
				url[i] = temp.toString();
				temp = new StringBuffer();
			}
		}

		StObject[][] retvalues = handle.getURLValue(url);
		// A null reply or one with a column count other than three is reported as a table read
		// error.
		if (retvalues == null || retvalues.length != url.length)
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.ErrorReadingDiscoveryRequestTable"));

		Vector decomposedList[] = new Vector[url.length];
		for (int i=0;i < url.length;++i) {
			decomposedList[i] = new Vector();
			UcListUtil.decomposeList(retvalues[i][0].toString(),decomposedList[i]);
		}

		Vector vec = new Vector();
		// Rows are counted from the id column; for example ids "1 2" with codes "0 3" yield two
		// status objects.
		for (int i =0;i < decomposedList[0].size() ;++i) {
			String requestId1 = decomposedList[0].elementAt(i).toString();
			int requestId2 = 0;
			try {
				// Integer.decode also accepts forms like "0x1F" (31); an unparsable or missing
				// code leaves 0 because every exception is swallowed.
				requestId2 = Integer.decode(decomposedList[1].elementAt(i).toString()).intValue();
			} catch (Exception e) { }
			Object temp = null;
			String requestId3 = "";
			// A missing message for this row leaves "", so a shorter message column does not abort
			// the loop.
			if (i <decomposedList[2].size() )
				requestId3 =  decomposedList[2].elementAt(i).toString();
			SMDiscoveryRequestStatus data = new SMDiscoveryRequestStatus(requestId1,requestId2,requestId3);
			vec.addElement(data);
		}
		// An empty table yields null rather than an empty Vector; callers must check for null.
		if (vec.size() == 0)
			return null;
		return vec;
	}

	/**
	* 'getRequestStatus()' method with additional parameters.
	*
	* It gets the request status corresponding to the passed 'requestId'.
	* The request status includes the request's errorCode and errorMessage. 
	*
	* @param requestId
	*				'refers to the request entry.
	*
	* @exception 'SMAPIException'
	*				If an error occurs in getting the request status.
	*
	* @return 'Object'
	*				request status object.
	*
	* @see SMDiscoveryRequest
	* @see SMDiscoveryData
	*/

	public Object getRequestStatus(String requestId, String range, SMDiscoveryResponse resp, Object assocLink) throws SMAPIException
	{
		final SMDiscoveryResponse[] smresp= new SMDiscoveryResponse[1];
		final Object[] finalAssocLink = new Object[1];
		final String[] baseURL = new String[1];
		finalAssocLink[0] = assocLink;
		baseURL[0] = null;
		if (resp == null)
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.NullSMDiscoveryResponseReferencePassed"));
		smresp[0] = resp;
		baseURL[0] = handle.getTopologyBaseURL();
		String[] url = new String[3];
		String str = baseURL[0] + "mod/discovery/requestTable/requestEntry/";
		url[0] =str+"requestId";
		url[1] =str+"errorCode";
		url[2] =str+"errorMessage";

		if(requestId != null && requestId.length()!=0) {
			StringBuffer temp = new StringBuffer();
			for(int i =0;i<url.length;i++) {
				temp.append(url[i]);
				temp.append("#"+requestId);
				url[i] = temp.toString();
				temp = new StringBuffer();
			}
		}

		// Asynchronous twin of the three-column status read; the reply goes to a
		// SMDiscoveryRequestClosure2 built from the holders and this instance, and the handle's
		// return value is passed back.
		return handle.getURLValue(url, range, new SMDiscoveryRequestClosure2(finalAssocLink, smresp, this), finalAssocLink[0]);
	}

	/**
	 * Turns 21 column replies into SMDiscoveryData rows; size must equal the reply length or a
	 * table read error is thrown. Column i is vals[i][0], split into a list; row count comes from
	 * column 0, and shorter columns fill the rest with "" or 0.
	 */
	final Vector handleRawDiscoveryTblData(StObject[][] vals, int size) throws SMAPIException{

                Vector vec = new Vector();
                // A null reply or a wrong column count skips decoding and falls through to the
                // exception at the end.
                if (vals != null && vals.length ==size) {
                        Vector decomposedList[] = new Vector[vals.length];
                        for (int i =0;i<vals.length;++i) {
                                decomposedList[i] = new Vector();
                                UcListUtil.decomposeList(vals[i][0].toString(),decomposedList[i]);
                        }
                        // Row i of every column describes the same request, so the lists are read
                        // in parallel by index.
                        for ( int i=0; i< decomposedList[0].size();++i) {
                                int errorCode = 0;
                                try {
                                        // Numeric columns default to 0 when the row is missing or
                                        // Integer.decode fails, so a bad cell never rejects the
                                        // whole row.
                                        if (i < decomposedList[11].size())
                                                errorCode = Integer.decode(decomposedList[11].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}

                                int logResults = 0;
                                try {
                                        if (i < decomposedList[18].size())
                                                logResults = Integer.decode(decomposedList[18].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}
                                int scheduleRequest = 0;
                                try {
                                        if (i < decomposedList[19].size())
                                                scheduleRequest = Integer.decode(decomposedList[19].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}
                                // Flags arrive as integers and are turned into booleans only by
                                // ==1 below, so "1" is true and "0", "2" or a bad value are false.
                                int controlRequest = 0;
                                try {
                                        if (i < decomposedList[20].size())
                                                controlRequest = Integer.decode(decomposedList[20].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}
                                String requestId =  "";
                                if (i < decomposedList[0].size())
                                        requestId = decomposedList[0].elementAt(i).toString();
                                String ipAddress = "";
                                // The hostName column (index 16) is stored as the host argument of
                                // SMDiscoveryData.
                                if (i < decomposedList[16].size())
                                        ipAddress = decomposedList[16].elementAt(i).toString();
                                String requestDescription =  "";
                                if (i < decomposedList[17].size())
                                        requestDescription = decomposedList[17].elementAt(i).toString();
                                String domainName = "";
                                if (i <decomposedList[1].size())
                                        domainName = decomposedList[1].elementAt(i).toString();
                                String viewName = "";
                                if (i <decomposedList[2].size())
                                        viewName = decomposedList[2].elementAt(i).toString();
                                String startIpAddress = "";
                                if (i < decomposedList[3].size())
                                        startIpAddress = decomposedList[3].elementAt(i).toString();
                                String endIpAddress = "";
                                if ( i < decomposedList[4].size())
                                        endIpAddress = decomposedList[4].elementAt(i).toString();
                                String netMask = "";
                                if (i < decomposedList[6].size())
                                        netMask = decomposedList[6].elementAt(i).toString();
                                int maxHops = 0;
                                try {
                                        if (i < decomposedList[5].size())
                                                maxHops = Integer.decode(decomposedList[5].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}
                                int maxHosts = 0;
                                try {
                                        if (i <decomposedList[7].size())
                                                maxHosts = Integer.decode(decomposedList[7].elementAt(i).toString()).intValue();
                                } catch (Exception e) {	}
                                // Decoded through Integer and then widened, so only values in int
                                // range load; anything larger fails to decode and leaves 0. The
                                // same holds for startTime.
                                long maxDiscoveryTime = 0;
                                try {
                                        if (i <decomposedList[8].size())
                                                maxDiscoveryTime = Integer.decode(decomposedList[8].elementAt(i).toString()).longValue();
                                } catch (Exception e) {	}
                                long startTime = 0;
                                try {
                                        if (i <decomposedList[9].size())
                                                startTime = Integer.decode(decomposedList[9].elementAt(i).toString()).longValue();

                                } catch (Exception e) {	}
                                String frequency = "";
                                if (i <decomposedList[10].size())
                                        frequency = decomposedList[10].elementAt(i).toString();
                                String filter = "";
                                if (i <decomposedList[12].size())
                                        filter = decomposedList[12].elementAt(i).toString();
                                String topologyAlgo = "";
                                if (i <decomposedList[13].size())
                                        topologyAlgo = decomposedList[13].elementAt(i).toString();
                                String hostAlgo = "";
                                if (i <decomposedList[14].size())
                                        hostAlgo = decomposedList[14].elementAt(i).toString();
                                String algoParams = "";
                                if (i <decomposedList[15].size())
                                        algoParams = decomposedList[15].elementAt(i).toString();

                                // props stays null when the algoParms cell is empty, so
                                // SMDiscoveryData then gets no property set at all.
                                StringTokenizer st = null;
                                Properties props = null;
                                if(algoParams!=null && algoParams.length()!=0) {
                                        props = new Properties();
                                        // Reverses the ":" and "=" joining done in
                                        // dispatchRequest; for example "depth=3:ttl=5" gives
                                        // {depth=3, ttl=5}.
                                        for(st = new StringTokenizer(algoParams,":",false);st.hasMoreTokens();) {
                                                String algoParamsTemp = st.nextToken();
                                                StringTokenizer algoToken  = new StringTokenizer(algoParamsTemp,"=",false);
                                                String keyTemp = null;
                                                String valTemp = null;
                                                if(algoToken.hasMoreTokens())
                                                        keyTemp = algoToken.nextToken();
                                                if(algoToken.hasMoreTokens())
                                                        valTemp = algoToken.nextToken();
                                                // A pair without a value, such as "depth" in
                                                // "depth:ttl=5", is dropped; with extra "=" parts as
                                                // in "a=1=2", only "1" is kept. StringTokenizer
                                                // skips empty tokens, so "a==1" still gives a=1.
                                                if(keyTemp!=null && valTemp!=null)
                                                        props.put(keyTemp,valTemp);
                                        }
                                }

                                // Argument order must match the SMDiscoveryData constructor: host
                                // before description and the three flags as schedule, control,
                                // log.
                                SMDiscoveryData reqData = new SMDiscoveryData( requestId, ipAddress,
                                                requestDescription, domainName, viewName, startIpAddress, endIpAddress,
                                                maxHops, netMask, maxHosts, maxDiscoveryTime, startTime, frequency,
                                                (scheduleRequest==1),(controlRequest==1),(logResults==1),filter, topologyAlgo, hostAlgo, props);
                                vec.addElement(reqData);
                        }
                        // No rows gives null, not an empty Vector, consistent with the other list
                        // reads.
                        if (vec.size() == 0)
                                return null;
                        return vec;
                }
                throw new SMAPIException(rbundle.getString("DiscoveryRequest.ErrorReadingDiscoveryRequestTable"));
        }


	/**
	* 'listRequestInstances()' method.
	*
	* It lists the discovery data requests available in the 'requestTable'.
	*
	* @exception 'SMAPIException'
	*				If an error occurs in getting the request data.
	*
	* @return 'Vector'
	*				List of dscovery data requests.
	*
	* @see SMDiscoveryRequest
	* @see SMDiscoveryData
	*/

	public Vector listRequestInstances() throws SMAPIException
	{
		String baseURL = handle.getTopologyBaseURL();
		String[] url = new String[1];
		// No "#" suffix, so the reply holds the ids of all rows as one list string.
		String str = baseURL + "mod/discovery/requestTable/requestEntry/requestId";
		url[0] =str;
		StObject[][] retval = handle.getURLValue(url);
		Vector requestId = new Vector();
		// Anything but exactly one reply column is treated as a table read error before decoding.
		if (retval != null && retval.length == 1)
			UcListUtil.decomposeList(retval[0][0].toString(), requestId);
		else
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.ErrorReadingTheDiscoveryRequestTable"));
		// An empty table yields null; otherwise a Vector of id elements as produced by UcListUtil.
		if (requestId.size() == 0)
			return null;
		return requestId;
	}


	/**
	* 'startRequest()' method.
	*
	* It starts a discovery request.
	*
	* @param requestId
	*				'refers to the request entry to be started.
	*
	* @exception 'SMAPIException'
	*				If an invalid request id is passed.
	*
	* @return  'boolean' - Returns 'true' if successfully started, 'false' otherwise.
	*
	* @see SMDiscoveryRequest
	*/
	public  boolean startRequest(String requestId) throws SMAPIException
	{
		if( requestId == null || requestId.length()==0 )
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.InvalidRequestIdIsPassed"));
		// build url
		String host = handle.getTopologyBaseURL ();
		String	setURLs[] = new String[1];
		// Starting and stopping both write the controlRequest attribute of the addressed row: 1
		// here, 0 in stopRequest.
		setURLs[0] = host  + "mod/discovery/requestTable/requestEntry/controlRequest#"+requestId;
		StObject[][] setvalues = new StObject[1][1];

		setvalues[0][0] = (StObject)new StString(String.valueOf(1));

		try {
			handle.setURLValue(setURLs, setvalues );
			return true;
		} catch (SMAPIException e)
		{
			// Only SMAPIException is caught and recorded in ex; other runtime exceptions reach the
			// caller.
			ex = e;
			return false;
		}
	}


	/**
	* 'stopRequest()' method.
	*
	* It stops a running discovery request.
	*
	* @param requestId
	*				'refers to the request entry to be stopped.
	*
	* @exception 'SMAPIException'
	*				If an invalid request id is passed.
	*
	* @return  'boolean' - Returns 'true' if successfully stopped, 'false' otherwise.
	*
	* @see SMDiscoveryRequest
	*/
	public  boolean stopRequest(String requestId) throws SMAPIException
	{
		if( requestId == null || requestId.length()==0 )
			throw new SMAPIException(rbundle.getString("DiscoveryRequest.InvalidRequestIdIsPassed"));
		// build url
		String host = handle.getTopologyBaseURL ();
		String	setURLs[] = new String[1];
		setURLs[0] = host  + "mod/discovery/requestTable/requestEntry/controlRequest#"+requestId;
		StObject[][] setvalues = new StObject[1][1];
		setvalues[0][0] = (StObject)new StString(String.valueOf(0));

		try {
			handle.setURLValue(setURLs, setvalues );
			return true;
		} catch (Exception e)
		{
			// Any exception becomes false without touching ex, unlike startRequest.
			return false;
		}
	}


	/**
	* 'updateRequest()' method.
	*
	* It updates the content of discovery data request already present in the 'requestTable'.
	*
	* @param data
	*				'SMDiscoveryData' object reference.
	*
	* @exception SMAPIException
	*				If an error occurs in handling the request data.
	*
	* @return  'boolean' - Returns 'true' if successfully updated, 'false' otherwise.
	*
	* @see SMDiscoveryData
	*/

	public  boolean updateRequest(SMDiscoveryData data) throws SMAPIException


	{
		String host = handle.getTopologyBaseURL ();
		String  str[] = new String[1];
		// The update action uses the "#0" instance; the row to change is named by the requestId
		// field inside the record.
		str[0] = host+"mod/discovery/requestUpdate#0";
		boolean flag =false;
		try {
			// true selects the update layout, which includes requestId and treats an "updatefail"
			// reply as false; an SMAPIException is stored in ex and also gives false.
			flag = dispatchRequest(str,data,true);
		} catch (SMAPIException e) {
			ex = e;
			return false;
		}
		return flag;
	}

}
