package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

/**
 * Separate thread created by the graph.
 * This thread is used to make the data request of the graph
 * repeatedly, suspending itself after each request.
 * <p>
 * The graph attribute means the graph owns this thread,
 * and is resposible for making sure it properly goes away
 * when the graph is destroyed.
 *
 */
public class CvGraphThread extends Thread {

  private String url = null;
  private CvGraph graph = null;
  private boolean firstTime = true;

  // Constructor
  public CvGraphThread(String url, CvGraph ngraph) {
    this.url = url;
    this.graph = ngraph;
  }

  /**
   * The first pass requests data at once. Later passes wait getSecondsToNextUpdate seconds, or 30
   * seconds when that is zero or negative. After each request the thread suspends itself and runs
   * again only when resumed from outside.
   */
  public void run() {
    long sec = 0;
    while (true) {
			/**
			 * Calculate the interval in seconds to sleep before attempting
			 * next incarnation.
			 */
      if (!this.firstTime) {
        sec = graph.getSecondsToNextUpdate(this.url);
        if (sec > 0) {
					try {
						// An interrupt is only logged, and the loop goes on to request data
						// earlier than planned.
						sleep(sec * 1000);	// mills
					} catch(InterruptedException ie) {
						UcDDL.logErrorMessage("CvGraphThread:: " + ie.getMessage());
					}
        } else {
					try {
						sleep(30000);		// 30 seconds (mill)
					} catch(InterruptedException ie) {
						UcDDL.logErrorMessage("CvGraphThread:: " + ie.getMessage());
					}
				}
      }

			this.firstTime = false;

			/**
			 * Make the data request now.
			 */
      this.graph.makeDataRequest(this.url);
      suspend();
    }
  }
}
