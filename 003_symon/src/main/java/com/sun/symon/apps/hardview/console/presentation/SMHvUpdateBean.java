package com.sun.symon.apps.hardview.console.presentation;

import com.sun.symon.apps.pv.console.presentation.SMPvGlobals;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRawDataResponseAdapter;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.utility.UcListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
* This class extends SMRawDataResponseAdapter, and acts as the monitor for hardware page.
* It monitors two things:  data hierarchy updates and alarm status changes.
*
*/
public class SMHvUpdateBean extends SMRawDataResponseAdapter {
  SMHvUpdateListener dataListener = null;
  SMHvUpdateListener alarmListener = null;
  Object dataThread = null;
  Object alarmThread = null;
  String moduleName;
  SMHvBean bean;
  ArrayList alarmCache;
  private String oldAlarmData;        // used to cache old alarm data
  private boolean dataEmptyFlag;
  final static String a5x00_str = "a5x00";

  /**
  * Calls superclass constructor
  */
  public SMHvUpdateBean(SMHvBean bean, String module) {
    super();
    this.bean = bean;
    moduleName = new String(module);
    oldAlarmData = null;
    alarmCache = new ArrayList();
    this.dataEmptyFlag = false;
  }

  /**
  * This method adds a listener of type SMHvUpdateListener to receive alarm status updates.
  *
  * @param sl a SMHvUpdateListener thing having 'update' method
  */
  public void addAlarmUpdateListener(SMHvUpdateListener sl) throws Exception {
    String key;

    // Drops any earlier alarm poll first, so only one is active at a time.
    removeAlarmUpdateListener();

    // create url
    key = SMRawDataRequest.createURL(bean.getAgentHost(), bean.getAgentPort(), moduleName, "", "", "", "", "");

    // create vector with url
    Vector urls = new Vector();
    // Polls the module's "statuslist" shadow value every "60". Responses come back tagged
    // "alarmUpdate".
    String url = SMRawDataRequest.buildShadowURL(key, "statuslist", null);
    urls.addElement(url);

    // get url
    if (bean.getRawRequestHandle() != null)
      alarmThread = bean.getRawRequestHandle().getURLValue(urls, "60", this, "alarmUpdate");
    alarmListener = sl;
  }


  /**
   * This method adds a listener of type SMHvUpdateListener which will receive
   * module data update requests.
   *
   * @param sl a SMHvUpdateListener thing having 'update' method
   */
  public void addDataUpdateListener(SMHvUpdateListener sl) throws Exception {
    String key;
    String url;

    // Remove the current listener
    removeDataUpdateListener();

    key = SMRawDataRequest.createURL(bean.getAgentHost(), bean.getAgentPort(), moduleName, "", "", "", "", "");
    Vector urls = new Vector();

    // a5x00 modules keep their change counter in the sena table; all others use
    // system/total_config_changes#0.
    if (moduleName.startsWith(a5x00_str)) {
      url = new StringBuffer(String.valueOf(key)).append("/sena/senaTbl/sena-entry/total_config_changes").toString();
    }
    else {
      url = SMRawDataRequest.createURL(key,"system","total_config_changes#0","","");
    }
    urls.addElement(url);
    // The tag "dataTreeUpdate" must match the string getURLResponse compares against.
    dataThread = bean.getRawRequestHandle().getURLValue(urls, "120", this, "dataTreeUpdate");
    dataListener = sl;
  }

  /**
   * No need to forward this up - this class is the ultimate processor of the
   * datasource return - it forwards only appropriate info to the splash screen
   * thing.
   *
   * @param s SMRequestStatus thing.
   * @param status Vector holding the returned data
   * @param tag identifies the request, "dataTreeUpdate" or "alarmUpdate"
   */
  public synchronized void getURLResponse(SMRequestStatus s, Vector status, Object tag) {
    String smnpData;
    String myData;

    if (s.getReturnCode() != 0) {
      // look for the object-not-found case for later
      if ((tag != null) && (tag.toString().equals("dataTreeUpdate"))) {
        // Return code 4 on the data poll is remembered so that the next successful reply forces an
        // update even if the count is unchanged.
        if (s.getReturnCode() == 4) dataEmptyFlag = true;
      }
      return;
    }
    smnpData = ((Vector) status.elementAt(0)).elementAt(0).toString();
 
    if (tag.toString().equals("dataTreeUpdate")) {
      // if no listener, we shouldn't be here

      if (dataListener == null) return;

      // get old data

      myData = (String)
        bean.compDataCache.get(new StringBuffer(moduleName).append(".total_config_changes").toString());

      // if no data cached, put it in and return - we don't want to update yet

      if (myData == null) {
        // The first reply only seeds the cache under "<module>.total_config_changes" and does not
        // notify the listener.
        bean.compDataCache.put(new StringBuffer(moduleName).append(".total_config_changes").toString(), smnpData);
        return;
      }

      // if the config change count differs, then update. 
      // If not, have we gone from empty -> not empty? If so, update
      if (! myData.equals(smnpData) || dataEmptyFlag == true) { 
        dataListener.updateDataTree();
        dataEmptyFlag = false;
        bean.compDataCache.put(new StringBuffer(moduleName).append(".total_config_changes").toString(), smnpData);
      }
    }
    else if (tag.toString().equals("alarmUpdate")) {
      // if no listener, we shouldn't be here
      if (alarmListener == null) return;

      // Unpack the vector from the smnpdata
      if (oldAlarmData == null) { // noData
      }
      else if (oldAlarmData.equals(smnpData)) return;
      // Reached on the first reply or when the raw alarm string differs from the previous one.
      Vector alm = new Vector();
      UcListUtil.decomposeList(smnpData, alm);
      processAlarms(alm);
      alarmListener.updateAlarm(alarmCache);
      // Closed alarms are reported to the listener once, then dropped from the cache.
      for (Iterator iter = alarmCache.iterator(); iter.hasNext();) {
        Vector alarm = (Vector) iter.next();
        String state = alarm.lastElement().toString();
        if (state.equals("alarm_closed"))
          iter.remove();
      }
      oldAlarmData = new String(smnpData);
    }
  }

  /**
   * Matches alarms by node name (element 7) and text (element 8). A state change adds both the new
   * alarm and the old one marked "alarm_closed".
   */
  private void processAlarms(Vector newData) {
    String newState, newSensorID, newAlarmText;
    String oldState, oldSensorID, oldAlarmText;
    Vector newAlarm;
    boolean sameAlarm;
    Vector oldAlarm;

    ArrayList tmpCache = new ArrayList();

    // go through the newData vector, and keep only alarms whose
    // first element contains WRN, ERR or INF

    for (int i = 0; i < newData.size(); i++) {
      newAlarm = SMPvGlobals.processRawAlarmData(newData.elementAt(i).toString());
      oldState = newAlarm.elementAt(0).toString();
      // Entries whose first element contains none of WRN, ERR or INF are discarded.
      if ((oldState.indexOf("WRN") != -1) || (oldState.indexOf("ERR") != -1) || (oldState.indexOf("INF") != -1))
        tmpCache.add(newAlarm);
    }

    // tmpCache holds the new data - alarmCache is the old - need
    // to mark all alarms in alarmCache closed which aren't in the newData 
    // (also make sure that state change gets noted in the newAlarm for later)

    for (int i = 0; i < alarmCache.size(); i++) {
      oldAlarm = (Vector)alarmCache.get(i);
      oldState = oldAlarm.elementAt(0).toString();
      oldSensorID = SMPvGlobals.getAlarmNodeName(oldAlarm.elementAt(7).toString());
      oldAlarmText = oldAlarm.elementAt(8).toString();

      if (! oldState.equals("alarm_closed")) {
        sameAlarm = false;
        for (int j = 0; j < tmpCache.size(); j++) {
          newAlarm = (Vector)tmpCache.get(j);
          newState = newAlarm.elementAt(0).toString();
          newSensorID = SMPvGlobals.getAlarmNodeName(newAlarm.elementAt(7).toString());
          newAlarmText = newAlarm.elementAt(8).toString();
          if (oldSensorID.equals(newSensorID) && oldAlarmText.equals(newAlarmText)) {
            if (oldState.equals(newState)) {

              // add an additional element that says "alarm_unchanged" and
              // flows to newCache later

              newAlarm.addElement("alarm_unchanged");
              sameAlarm = true;
            }
            else {
                
              // add an additional element that says "alarm_closed"
              // and drops to newCache

              oldAlarm.addElement("alarm_closed");
              // Adding while iterating tmpCache is fine here because the loop breaks right after.
              tmpCache.add(oldAlarm);
              sameAlarm = true;
            }
            break;
          }
        }
        if (sameAlarm == false) {

          // alarm is no longer in the newData vector - mark it closed

	  oldAlarm.addElement("alarm_closed");
          tmpCache.add(oldAlarm);
        }
      }
    }
    // tmpCache is new data - so set alarmCache to this
    alarmCache.clear();
    alarmCache = tmpCache;
  }

  /**
   * Removes the alarm status listener, if added, from monitor
   */
  public void removeAlarmUpdateListener() {
    if (alarmThread != null) {
      try {
        if (bean.getRawRequestHandle() != null)
          bean.getRawRequestHandle().removeURLRequest(alarmThread);
      } catch (Exception e) {
        e.printStackTrace();
      }
      alarmListener = null;
      // Resetting cache and last data makes the next listener treat its first reply as new.
      alarmCache.clear();
      oldAlarmData = null;
    }
  }

  /**
   * Removes the data listener if one is added.
   */
  public void removeDataUpdateListener() {
    if (dataThread != null) {
      try {
        bean.getRawRequestHandle().removeURLRequest(dataThread);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // compDataCache is left alone, so a new listener compares against the last cached count.
      dataListener = null;
    }
  }

  /**
   * This method sets the configd name of the module whose update is presently
   * being monitored.
   */
  public void setModuleName(String name) {
    moduleName = new String(name);
  }

}
