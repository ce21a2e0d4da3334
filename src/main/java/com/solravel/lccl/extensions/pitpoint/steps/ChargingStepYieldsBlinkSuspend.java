/*
 * A ChargingStep whose suspend step is a BlinkLEDWhileSuspendStep linked back to it, and whose
 * follow-up charging steps are again of this class. Those new steps start with default flags
 * (blinkLED false, skipThisStep true); the flags of this instance are not copied.
 */
package com.solravel.lccl.extensions.pitpoint.steps;

import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;
import com.solravel.lccl.transaction.flow.step.ChargingStep;

public class ChargingStepYieldsBlinkSuspend extends ChargingStep {

  private boolean blinkLED = false;
  private boolean skipThisStep = true;

  public ChargingStepYieldsBlinkSuspend(boolean open) {
    super(open);
  }

  public ChargingStepYieldsBlinkSuspend setBlinkLED(boolean aFlag) {
    blinkLED = aFlag;
    return this;
  }

  public boolean getBlinkLED() {
    return blinkLED;
  }

  public ChargingStepYieldsBlinkSuspend setSkipThisStep(boolean skipThisStep) {
    this.skipThisStep = skipThisStep;
    return this;
  }

  public boolean getSkipStep() {
    return skipThisStep;
  }

  /**
   * must return a suspendstep
   */
  @Override
  protected AbstractChargeStep createSuspendStep() {
    // setParent(this) lets the suspend step read getBlinkLED when it runs, so a flag changed after
    // creation still applies.
    return new BlinkLEDWhileSuspendStep(isOpen()).setParent(this);
  }

  @Override
  protected ChargingStep createNewStepAfterPowerSchedule() {
    return new ChargingStepYieldsBlinkSuspend(isOpen());
  }

  @Override
  protected ChargingStep createNewStep() {
    return new ChargingStepYieldsBlinkSuspend(isOpen());
  }

}
