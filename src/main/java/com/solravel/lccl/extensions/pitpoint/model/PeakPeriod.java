/*
 * Holds one interval from start to stop and whether it is on-peak; in the list from
 * Schedule.getPeriods, each stop equals the next period's start.
 */
package com.solravel.lccl.extensions.pitpoint.model;

import java.util.Date;

public class PeakPeriod {

  private Date start;
  private Date stop;
  private boolean isOnPeak;

  public PeakPeriod(Date start, Date stop, boolean isOnPeak) {
    this.start = start;
    this.stop = stop;
    this.isOnPeak = isOnPeak;
  }

  public Date getStart() {
    return start;
  }

  public Date getStop() {
    return stop;
  }

  public boolean isOnPeak() {
    return isOnPeak;
  }

}
