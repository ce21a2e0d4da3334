/*
 * An AbstractTime trigger that also records whether the period beginning at the trigger is
 * on-peak.
 */
package com.solravel.lccl.extensions.pitpoint.model;

public class PeakTime extends AbstractTime {
  private boolean isOnPeak;

  public PeakTime isOnPeak(boolean isOnPeak) {
    this.isOnPeak = isOnPeak;
    return this;
  }

  public boolean isOnPeak() {
    return this.isOnPeak;
  }

}
