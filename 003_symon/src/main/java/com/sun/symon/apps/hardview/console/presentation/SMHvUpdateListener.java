package com.sun.symon.apps.hardview.console.presentation;

import java.util.ArrayList;

// ***********************************************************************
//
//      This interface represents a listener to updates in the data
//      tree for an appropriate node.  These updates can come in as
//      data tree updates or as alarm updates.  Realizers of this
//      interface must implement two methods:
//
//      updateDataTree()
//      updateAlarm()
//
//      Realizers know which node they belong to, and therefore can
//      call the proper routines to update themselves with new data.
//      These updates are implemented by initiating new 
//      SMRawDataRequest.getURLValue() call in the appropriate time.
//
// ***********************************************************************
public interface SMHvUpdateListener {
  /**
   * updateDataTree takes no arguments.  All it needs to do is
   * initiate a new request for the data tree information.
   */
  public void updateDataTree();

  /**
   * updateAlarm takes a ArrayList as its sole arg.
   * All it does is update the alarm rendering information.
   */
  public void updateAlarm(ArrayList alarmData);
}
