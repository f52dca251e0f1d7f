/*
 * Holds the settings of one network discovery request in a mutable value object: which IDs, host,
 * domain and view it concerns, the address range and mask, limits on hops, hosts and time,
 * scheduling and state flags, and the algorithm choices with their parameters. Values come in
 * through either constructor or the per-field setters and go out through matching getters. No
 * method checks, converts or relates one field to another, so any combination the caller supplies
 * is stored as given.
 */
package com.sun.symon.base.console.discovery;

import java.util.Properties;

public class SMDiscoveryData {
    
    /**
     * Each String field may be null; nothing here requires the start and end addresses to form a
     * valid range or match the net mask.
     */
    private  String discoveryRequestId;
    private  String discoveryHost;
    private  String requestDescription;
    private  String domainName;
    private  String viewName;
    private  String startIpAddress;
    private  String endIpAddress;
    /**
     * The int and long limits accept any value, including zero or negatives, since no setter or
     * constructor checks them.
     */
    private  int maxHops;
    private  String netMask;
    private  int maxHosts;
    private  long maxDiscoveryTime;
    private  long discoveryStartTime;
    private  String discoveryFrequency;
    private  boolean schedulingState;
    private  boolean requestState;
    private  boolean logResults;
    private  String filter;
    private  String topologyDiscoveryAlgo;
    private  String hostDiscoveryAlgo;
    /**
     * Only a reference to the caller's Properties is kept, so entries the caller adds or removes
     * later show through this object.
     */
    private  Properties algoParameters;
    
    /**
     * Starts every field empty (null, zero or false) except logResults, so a fresh object still
     * reports that results are logged until setlogResults(false) is called.
     */
    public SMDiscoveryData(){
	discoveryRequestId = null;
	discoveryHost = null;
	requestDescription = null;
	domainName = null;
	viewName = null;
	startIpAddress = null;
	endIpAddress = null;
	maxHops = 0;
	netMask = null;
	maxHosts = 0;
	maxDiscoveryTime = 0;
	discoveryStartTime = 0;
	discoveryFrequency = null;
	schedulingState = false;
	requestState = false;
	logResults = true;
	filter = null;
	topologyDiscoveryAlgo = null;
	hostDiscoveryAlgo = null;
	algoParameters = null;

    }
    
    /**
     * Takes all twenty fields in the same order they are declared; many neighbouring parameters
     * are Strings or ints, so passing two of them in swapped order still compiles and silently
     * stores the wrong values.
     */
    public SMDiscoveryData (String discoveryRequestId,
			    String discoveryHost,
			    String requestDescription,
			    String domainName,
			    String viewName,
			    String startIpAddress,
			    String endIpAddress,
			    int maxHops,
			    String netMask,
			    int maxHosts,
			    long   maxDiscoveryTime,
			    long   discoveryStartTime,
			    String discoveryFrequency,
			    boolean schedulingState,
			    boolean requestState,
			    boolean logResults,
			    String filter,
			    String topologyDiscoveryAlgo,
			    String hostDiscoveryAlgo,
			    Properties algoParameters){
	
	this.discoveryRequestId = discoveryRequestId;
	this.discoveryHost = discoveryHost;
	this.requestDescription = requestDescription;
	this.domainName = domainName;
	this.viewName = viewName;
	this.startIpAddress = startIpAddress;
	this.endIpAddress = endIpAddress;
	this.maxHops = maxHops;
	this.netMask = netMask;
	this.maxHosts = maxHosts;
	this.maxDiscoveryTime = maxDiscoveryTime;
	this.discoveryStartTime = discoveryStartTime;
	this.discoveryFrequency = discoveryFrequency;
	this.schedulingState = schedulingState;
	this.requestState = requestState;
	this.logResults = logResults;
	this.filter = filter;
	this.topologyDiscoveryAlgo = topologyDiscoveryAlgo;
	this.hostDiscoveryAlgo = hostDiscoveryAlgo;
	// The Properties reference is stored as is, not copied.
	this.algoParameters = algoParameters;
	
    }
    
    /**
     * Returns the stored Properties object itself, so changing it through the result changes this
     * request's parameters too.
     */
    public Properties getalgoParameters() {
	return algoParameters;
    }
    
    public String getdiscoveryFrequency() {
	return discoveryFrequency;
    }
    
    public String getdiscoveryHost() {
	return discoveryHost;
    }
    
    public String getdiscoveryRequestId() {
	return discoveryRequestId;
    }
    
    public long getdiscoveryStartTime() {
	return discoveryStartTime;
    }
    
    public String getdomainName() {
	return domainName;
    }
    
    public String getendIpAddress() {
	return endIpAddress;
    }
    
    public String getfilter() {
	return filter;
    }
    
    public String gethostDiscoveryAlgo() {
	return hostDiscoveryAlgo;
    }
    
    /**
     * The boolean getters use the get prefix rather than is, and this one returns true on a
     * default-built object.
     */
    public boolean getlogResults() {
	return logResults;
    }
    
    public long getmaxDiscoveryTime() {
	return maxDiscoveryTime;
    }
    
    public int getmaxHops() {
	return maxHops;
    }
    
    public int getmaxHosts() {
	return maxHosts;
    }
    
    public String getnetMask() {
	return netMask;
    }
    
    public String getrequestDescription() {
	return requestDescription;
    }
    
    public boolean getrequestState() {
	return requestState;
    }
    
    public boolean getschedulingState() {
	return schedulingState;
    }
    
    public String getstartIpAddress() {
	return startIpAddress;
    }
    
    public String gettopologyDiscoveryAlgo() {
	return topologyDiscoveryAlgo;
    }
    
    public String getviewName() {
	return viewName;
    }
    
    
    /**
     * Replaces the whole parameter set; passing null clears it rather than merging with earlier
     * entries.
     */
    public void setalgoParameters(Properties algoParameters) {
	this.algoParameters = algoParameters;
    }
    
    public void setdiscoveryFrequency(String discoveryFrequency) {
	this.discoveryFrequency = discoveryFrequency;
    }
    
    public void setdiscoveryHost(String discoveryHost) {
	this.discoveryHost = discoveryHost;
    }
    
    public void setdiscoveryRequestId(String discoveryRequestId) {
	this.discoveryRequestId = discoveryRequestId;
    }
    
    /**
     * Any long value is stored unchanged; the class attaches no unit or epoch to it.
     */
    public void setdiscoveryStartTime(long discoveryStartTime) {
	this.discoveryStartTime = discoveryStartTime;
    }
    
    public void setdomainName(String domainName) {
	this.domainName = domainName;
    }
    
    public void setendIpAddress(String endIpAddress) {
	this.endIpAddress = endIpAddress;
    }
    
    public void setfilter(String filter) {
	this.filter = filter;
    }
    
    public void sethostDiscoveryAlgo(String hostDiscoveryAlgo) {
	this.hostDiscoveryAlgo = hostDiscoveryAlgo;
    }
    
    public void setlogResults(boolean logResults) {
	this.logResults = logResults;
    }
    
    public void setmaxDiscoveryTime(long maxDiscoveryTime) {
	this.maxDiscoveryTime = maxDiscoveryTime;
    }
    
    public void setmaxHops(int maxHops) {
	this.maxHops = maxHops;
    }
    
    public void setmaxHosts(int maxHosts) {
	this.maxHosts = maxHosts;
    }
    
    public void setnetMask(String netMask) {
	this.netMask = netMask;
    }
    
    public void setrequestDescription(String requestDescription) {
	this.requestDescription = requestDescription;
    }
    
    /**
     * Both state flags are independent plain booleans; setting one does not change the other.
     */
    public void setrequestState(boolean requestState) {
	this.requestState = requestState;
    }
    
    public void setschedulingState(boolean schedulingState) {
	this.schedulingState = schedulingState;
    }
    
    public void setstartIpAddress(String startIpAddress) {
	this.startIpAddress = startIpAddress;
    }
    
    public void settopologyDiscoveryAlgo(String topologyDiscoveryAlgo) {
	this.topologyDiscoveryAlgo = topologyDiscoveryAlgo;
    }
    
    /**
     * Setters are grouped after the getters in the same alphabetical order of field name, which is
     * why viewName comes last in both groups.
     */
    public void setviewName(String viewName) {
	this.viewName = viewName;
    }
    
    
    
    
}
