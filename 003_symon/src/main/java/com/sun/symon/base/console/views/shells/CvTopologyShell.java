package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.console.views.topology.CvTopologyLayoutChangeListener;
import com.sun.symon.base.console.views.topology.CvTopologyMessageListener;
import com.sun.symon.base.console.views.topology.CvTopologyView;

/**
 * View shell for SyMON TopologyView.
 *
 */

public class CvTopologyShell extends CvBaseShell
implements CvTopologyMessageListener,
CvTopologyLayoutChangeListener {


  /**
   * Method to activate this view.
   */

  public void activate() {

    // call super first
    super.activate();

     // nothing to do without a bean
    if (Bean == null) {
      return;
    }

    // add listeners
    ((CvTopologyView)Bean).addCvTopologyLayoutChangeListener(this);
    ((CvTopologyView)Bean).addCvTopologyMessageListener(this);

    // send the current layout
    ((CvTopologyView)Bean).sendCurrentLayout();

  }



  /**
   * Method to deactivate this bean.
   */

  public void destruct() {

    // call super first
    super.destruct();

    // nothing to do without a bean
    if (Bean == null) {
      // The listeners removed here mirror those added in activate, so the bean no longer calls
      // back into this shell.
      return;
    }

    // remove listeners
    ((CvTopologyView)Bean).removeCvTopologyLayoutChangeListener(this);
    ((CvTopologyView)Bean).removeCvTopologyMessageListener(this);

  }


  /**
   * Method called when a CvTopologyLayoutChangeEvent occurs.  The console
   * function is requested to process
   *
   * @param layout name of new layout
   */

  public void layoutChangeOccurred(String layout) {
    // The layout name is passed to the "layoutChanged" console service as its single argument.
    triggerService("layoutChanged", new String[] {layout});
  }



  /**
   * Method called when a CvTopologyMessageEvent occurs.  The console
   * function is requested to process
   *
   * @param message message text
   * @param rung whether the message is sent with a bell
   */

  public void topoMessageOccurred(String message, boolean rung) {
    // A bell request goes to the separate "messageBell" service; both services receive the message
    // text as their only argument.
    if (rung) {
      triggerService("messageBell", new String[] {message});
    }  else {
      triggerService("message", new String[] {message});
    }

  }



}
