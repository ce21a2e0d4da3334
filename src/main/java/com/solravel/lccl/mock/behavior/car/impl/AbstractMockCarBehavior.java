/*
 * Simulates a charging car plugged into a mocked PP/CP transport. The transport pushes PWM and
 * contactor state through the listener callbacks, and a periodic run reacts to them. While the PWM
 * offers current, run schedules adjustCurrents three seconds later. adjustCurrents derives an
 * allowed current from the PWM, the car's minimum and maximum current and its SOC, then writes it
 * to the transport's meter. The connected transport, the last current array and the two futures
 * are shared between run and the scheduled callbacks.
 */
package com.solravel.lccl.mock.behavior.car.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.data.MockCarBehaviorData;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.util.life.AbstractScheduledLifeCycle;

import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbstractMockCarBehavior extends AbstractScheduledLifeCycle implements
    IMockCarBehavior {

  private final IServer server;
  private final Current maxCharging;
  private final Current minCharging;
  private final SOC soc;

  /**
   * Transport the car is plugged into; while null, run and adjustCurrents return without doing
   * anything.
   */
  private IMockPpCp connectedTo;
  private boolean closed = false;
  /**
   * Last PWM pushed by the transport; starting at 100 makes run treat the car as having no offer
   * until a lower value arrives.
   */
  private double pwm = 100;

  /**
   * Multiplier applied to the allowed current when the car is not full, taking 1.5% off.
   */
  private double margin = 0.985;

  private double oldAllowedCurrent = 0;
  /**
   * Per-phase current last written to the meter, indexes 0 to 2; updateMeters and
   * getLastCurrentUsage hand out this same array.
   */
  private double[] lastCurrent = new double[]{0, 0, 0};
  /**
   * Pending adjustCurrents task; while it is not done, run schedules no second one.
   */
  private ScheduledFuture<?> currentsAdjFuture;
  private ScheduledFuture<?> carFullFuture;

  public AbstractMockCarBehavior(Current maxCharging,
      Current minCharging,
      Set<EPhase> supportedPhasesCharging, SOC soc, IServer server) {
    super();
    this.soc = soc;
    this.server = server;
    this.maxCharging = maxCharging;
    this.minCharging = minCharging;
  }

  @Override
  protected void internalStart(IServer server) {

    super.internalStart(server);

  }

  @Override
  public void connect(IMockPpCp evseTransport) {

    // Releasing the previous transport first calls its disconnectCar, so the old transport is told
    // before the new one is stored.
    disconnect();
    this.connectedTo = evseTransport;
  }

  @Override
  public void disconnect() {
    if (this.connectedTo != null) {
      this.connectedTo.disconnectCar();
    }
    this.connectedTo = null;
  }

  @Override
  protected long getInitialDelay() {
    // The initial delay equals the period, so both are 2 in the time unit below.
    return getPeriod();
  }

  @Override
  protected long getPeriod() {
    return 2;
  }

  @Override
  protected TimeUnit getTimeUnit() {
    return TimeUnit.SECONDS;
  }

  @Override
  public void contactor(boolean closed) {
    this.closed = closed;
  }

  @Override
  public void pwm(double pwm) {
    this.pwm = pwm;
  }

  @Override
  public void run() {
    if (this.connectedTo == null) {
      return;
    }
    // Only a PWM strictly between 10 and 100 counts as an offer; 100 or more stops the draw, and
    // 10 or less changes nothing here.
    if (this.pwm < 100 && this.pwm > 10) {
      if (currentsAdjFuture == null || currentsAdjFuture.isDone()) {
        currentsAdjFuture = server.schedule(this::adjustCurrents, 3, TimeUnit.SECONDS);
      }
    } else if (this.pwm >= 100) {
      adjustCurrentUsages(0, 0, this.connectedTo);
      this.connectedTo.carRequestsVoltage(false);
    }
  }

  protected void adjustCurrents() {
    if (this.connectedTo == null) {
      return;
    }

    double allowedCurrent = 0d;
    if (this.closed) {
      // E.g. a PWM current of 30 A, max 32 A and SOC 0.88 give min(30, 32) = 30, then 30 × 0.12 =
      // 3.6, then × 0.985 ≈ 3.55 A; a PWM current below the minimum leaves 0.
      double pwmCurrent = EnergyCalculator.calculateMaxAmp(this.pwm);
      if (pwmCurrent >= minCharging.getCurrent()) {
        allowedCurrent = Math.min(pwmCurrent, maxCharging.getCurrent());
        // A full car draws nothing and, unless such a task is already pending, drops its voltage
        // request three seconds later.
        if (this.soc.isFull()) {
          allowedCurrent = 0;
          if (carFullFuture == null || carFullFuture.isDone()) {
            carFullFuture = this.server.schedule(
                () -> this.connectedTo.carRequestsVoltage(false), 3,
                TimeUnit.SECONDS);
          }
        } else {
          if (this.soc.getSoc() > 0.85) {
            allowedCurrent *= (1 - this.soc.getSoc()); // scale down strongly above 85% SOC
          }
          allowedCurrent *= this.margin; // 1.5% safety margin downhill
        }
      }
    } else {
      // With the contactor open, the car keeps requesting voltage until its SOC counts as full.
      this.connectedTo.carRequestsVoltage(!this.soc.isFull());
    }

    adjustCurrentUsages(allowedCurrent, this.oldAllowedCurrent, this.connectedTo);

    this.oldAllowedCurrent = allowedCurrent;
    // Clearing the future lets the next run schedule a new adjustment.
    this.currentsAdjFuture.cancel(true);
    this.currentsAdjFuture = null;
  }

  private void adjustCurrentUsages(double allowedCurrent, double oldAllowedCurrent,
      IMockPpCp connectedTo) {
    // Index 0 is always filled first, e.g. 16 A on PHASE3 gives {16, 16, 16} and on any other
    // phase {16, 0, 0}; a non-positive current gives all zeros.
    double[] current = new double[]{0d, 0d, 0d};
    if (allowedCurrent > 0) {
      current[0] = allowedCurrent;
      if (this.maxCharging.getPhases() == EPhase.PHASE3) {
        current[1] = allowedCurrent;
        current[2] = allowedCurrent;
      }
    }
    connectedTo.getMeter().setCurrentUsage(current);
    this.lastCurrent = current;
  }

  @Override
  public boolean updateMeters(IMockMeter meter) {
    // Reports the last usage only while a PWM offer is active and the car draws.
    if (this.lastCurrent != null && this.pwm < 100 && this.lastCurrent[0] > 0) {
      meter.setCurrentUsage(this.lastCurrent);
      return true;
    }
    return false; // false -> does not matter for this car
  }


  @Override
  public double getPwm() {
    return pwm;
  }

  @Override
  public double[] getLastCurrentUsage() {
    return lastCurrent;
  }

  @Override
  public MockCarBehaviorData createStatusData() {
    MockCarBehaviorData data = new MockCarBehaviorData();
    data.setPwm(this.pwm);
    data.setMinCharging(this.minCharging);
    data.setMaxCharging(this.maxCharging);
    data.setSoc(soc);
    return data;
  }
}
