/*
 * Optionally blinks the connector LEDs in a color named in the config profile, then waits in
 * one-minute slices until an unplug, cancel, error, stop, reset, unlock or start event arrives.
 * When it ends it stops the blinking and returns true, whichever event arrived. skipThisStep makes
 * it return at once without touching the LEDs.
 */
package com.solravel.lccl.extensions.pitpoint.steps;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;
import com.sun.istack.logging.Logger;

public class BlinkLEDAfterStopStep extends AbstractChargeStep {

  /**
   * Stays black when the configured name matches none of the known colors, so the blink then
   * alternates black with black.
   */
  private int[] blinkColor = new int[] { 0, 0, 0 };
  private boolean blinkLED = false;
  private boolean skipThisStep = false;
  private Logger logger = Logger.getLogger(BlinkLEDAfterStopStep.class);

  public BlinkLEDAfterStopStep setBlinkLED(boolean aFlag) {
    blinkLED = aFlag;
    return this;
  }

  public BlinkLEDAfterStopStep setSkipThisStep(boolean skipThisStep) {
    this.skipThisStep = skipThisStep;
    return this;
  }

  /**
   * this step is here to blink the LEDs until one of the awaited events arrives.
   */
  @Override
  public boolean handle(IChargeContext context) throws InterruptedException {
    if (skipThisStep) {
      return true;
    }
    if (blinkLED) {
      logger.info("BlinkLEDAfterStopStep in OVERTIME mode. Start blinking LEDs.");
      String color = context.getSettings().getConfigProfileSettings()
          .getExtensionPitpointCarstationairyBlinkcolor();
      // Names are compared ignoring case.
      if (color.equalsIgnoreCase("red"))
        blinkColor = new int[] { 255, 0, 0 };
      if (color.equalsIgnoreCase("purple"))
        blinkColor = new int[] { 255, 0, 255 };
      if (color.equalsIgnoreCase("yellow"))
        blinkColor = new int[] { 255, 255, 0 };
      if (color.equalsIgnoreCase("green"))
        blinkColor = new int[] { 0, 255, 0 };
      IDriver driver = context.getConnector().getDriver();
      // Only drivers that implement IDriverOldLed can blink; other drivers are passed over without
      // any effect.
      if (driver instanceof IDriverOldLed)
        ((IDriverOldLed) driver).startBlinkColors(blinkColor, new int[] { 0, 0, 0 });
    }
    EChargeProcessEventType eventType = null;
    while (eventType == null) {
      // Without blinkLED, stopBlinkColors is sent before every wait, so any blinking that was
      // started elsewhere is switched off.
      if (!blinkLED) {
        IDriver driver = context.getConnector().getDriver();
        if (driver instanceof IDriverOldLed)
          ((IDriverOldLed) driver).stopBlinkColors();
      }
      // 1 * 60 * 1000 is one minute in milliseconds; a null result repeats the wait.
      eventType = context.waitForEvent(1 * 60 * 1000,
          EChargeProcessEventType.CABLEPLUGGEDOUT,
          EChargeProcessEventType.CANCELED,
          EChargeProcessEventType.ERRORED,
          EChargeProcessEventType.FORCESTOP,
          EChargeProcessEventType.RESETHARD,
          EChargeProcessEventType.RESETSOFT,
          EChargeProcessEventType.UNLOCKCONNECTOR,
          EChargeProcessEventType.REMOTESTOP,
          EChargeProcessEventType.START
          );
    }

    // The received event type is not used beyond ending the loop.
    IDriver driver = context.getConnector().getDriver();
    if (driver instanceof IDriverOldLed)
      ((IDriverOldLed) driver).stopBlinkColors();

    return true;
  }

}
