/*
 * Holds a state of charge that is clamped to its minimum and maximum after construction and after
 * every incr.
 */
package com.solravel.lccl.mock.behavior.car.impl;

public class SOC {

  private final double minSoc;
  private final double maxSoc;
  private double soc;


  public SOC() {
    // The clamp in check raises the initial 0 to the minimum of 5.
    this(0d, 5d,100d);
  }

  public SOC(double initialSoc, double min, double max) {
    this.soc = initialSoc;
    this.minSoc = min;
    this.maxSoc = max;
    check();
  }


  public double getSoc() {
    return this.soc;
  }

  public double getMinSoc() {
    return this.minSoc;
  }

  public double getMaxSoc() {
    return this.maxSoc;
  }

  public void incr(double delta) {
    this.soc = this.soc + delta;
    check();
  }

  private void check() {
    if (this.soc > this.maxSoc) {
      this.soc = this.maxSoc;
    }
    if (this.soc < this.minSoc) {
      this.soc = this.minSoc;
    }
  }

  public boolean isFull() {
    // Compares truncated tenths: with max 0.99 the threshold is 9, so a SOC of 0.95 (9.5 truncated
    // to 9) already counts as full.
    return ((int) (this.soc * 10) >= (int) (this.maxSoc * 10));
  }


  @Override
  public String toString() {
    return "[SOC=" + this.soc + ", MinSOC=" + this.minSoc + ", MaxSOC=" + this.maxSoc + ", Full="
        + isFull() + "]";
  }

}
