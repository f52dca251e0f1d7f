package com.sun.symon.base.console.views.graph;

/**
 * This class is to store information about each new line that is introduced
 * on the graph. This class stores the url used to request data for this line,
 * the time the next request is to take place and a reference to the thread that
 * made the request.
*/

public class CvGraphLineInfo {

  /**
   * The only constructor overwrites all three fields, so these initial values are never observed.
   */
  private String url = "";
  private int secondsToNextUpdate = 30;
  private CvGraphThread requesterThread = null;


  /**
   * Constructs the CvGraphLineInfo class 
   * @param u the url used to request data for this line
   * @param seconds number of seconds to the new update
   * @param t the thread that made the last request.
   */ 
  public CvGraphLineInfo(String u, int seconds, CvGraphThread t) {
    // Values are stored as given, with no check for a null url or thread or for a zero or negative
    // number of seconds.
    url = u;
    secondsToNextUpdate = seconds;
    requesterThread = t;
  }


  // ---------------------------
  // public  methods
  // ---------------------------

  //-----------------------------
  // getters 
  //----------------------------

  public CvGraphThread getRequesterThread() {return requesterThread;}
  public int getSecondsToNextUpdate() {return secondsToNextUpdate;}
  public String getUrl() {return url;}

  //-----------------------------
  // setters 
  //----------------------------
  public void setRequesterThread(CvGraphThread t) {requesterThread = t;}
  public void setSecondsToNextUpdate(int s) {secondsToNextUpdate = s;}
  public void setUrl(String u) {url = u;}

}
