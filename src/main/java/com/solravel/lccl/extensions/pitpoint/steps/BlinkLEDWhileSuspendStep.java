/*
 * Suspends charging, starts blinking if the parent step's blinkLED flag is set, marks the
 * transaction SUSPENDED, and then waits in ten-minute slices. Any listed event stops the blinking
 * and is then mapped to one of three outcomes: cancelling the transaction, queueing a follow-up
 * step, or simply returning. The only case that keeps waiting is ERRORED when the profile does not
 * stop transactions on error. Every exit returns true.
 */
package com.solravel.lccl.extensions.pitpoint.steps;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;
import com.solravel.lccl.transaction.flow.step.DummyStep;
import com.solravel.lccl.transaction.flow.step.StartChargingStep;
import com.solravel.lccl.transaction.flow.step.SuspendedChargingStep;
import com.sun.istack.logging.Logger;

/**
 * Suspends charging and waits for an event that ends or resumes the transaction.
 */
public class BlinkLEDWhileSuspendStep extends AbstractChargeStep {

  /**
   * The charging step that created this one; its getBlinkLED decides whether to blink, and a null
   * parent means no blinking.
   */
  private ChargingStepYieldsBlinkSuspend parent;
  private int[] blinkColor = new int[] { 0, 0, 0 };
  private Logger logger = Logger.getLogger(BlinkLEDAfterStopStep.class);
  /**
   * Passed on to the charging steps created here.
   */
  private final boolean open;

  public BlinkLEDWhileSuspendStep(boolean open) {
    this.open = open;
  }

  public BlinkLEDWhileSuspendStep setParent(ChargingStepYieldsBlinkSuspend parent) {
    this.parent = parent;
    return this;
  }

  @Override
  public boolean handle(IChargeContext context) throws InterruptedException {
    // stop charging and go to Suspended State
    // wait in an endless loop for an event.
    // we give up if the car is unplugged.
    context.suspendCharging();

    // Uses the same color mapping as BlinkLEDAfterStopStep, with black for unknown names.
    if (parent != null && parent.getBlinkLED()) {
      logger.info("BlinkLEDWhileSuspendStep in OVERTIME mode. Start blinking LEDs.");
      String color = context.getSettings().getConfigProfileSettings()
          .getExtensionPitpointCarstationairyBlinkcolor();
      if (color.equalsIgnoreCase("red"))
        blinkColor = new int[] { 255, 0, 0 };
      if (color.equalsIgnoreCase("purple"))
        blinkColor = new int[] { 255, 0, 255 };
      if (color.equalsIgnoreCase("yellow"))
        blinkColor = new int[] { 255, 255, 0 };
      if (color.equalsIgnoreCase("green"))
        blinkColor = new int[] { 0, 255, 0 };
      IDriver driver = context.getConnector().getDriver();
      if (driver instanceof IDriverOldLed)
        ((IDriverOldLed) driver).startBlinkColors(blinkColor, new int[] { 0, 0, 0 });
    }

    context.updateChargeTransactionState(EChargingStatusCode.SUSPENDED);

    while (true) {
      // just wait for some minutes for an event....
      if (parent != null && parent.getBlinkLED()) {
        IDriver driver = context.getConnector().getDriver();
        if (driver instanceof IDriverOldLed)
          ((IDriverOldLed) driver).startBlinkColors(blinkColor, new int[] { 0, 0, 0 });
      }
      // 10 * 60 * 1000 is ten minutes in milliseconds.
      final EChargeProcessEventType e = context.waitForEvent(10 * 60 * 1000,
          EChargeProcessEventType.ABORTED,
          EChargeProcessEventType.CANCELED,
          EChargeProcessEventType.ERRORED,
          EChargeProcessEventType.STOPPEDCHARGING,
          EChargeProcessEventType.STARTEDCHARGING,
          EChargeProcessEventType.TOKENPRESENTED,
          EChargeProcessEventType.PROCEED,
          EChargeProcessEventType.FORCESTOP,
          EChargeProcessEventType.RESETSOFT,
          EChargeProcessEventType.RESETHARD,
          EChargeProcessEventType.UNLOCKCONNECTOR,
          EChargeProcessEventType.POWEROUTAGE,
          EChargeProcessEventType.REMOTESTOP,
          EChargeProcessEventType.CABLEPLUGGEDOUT
          );

      // No listed event arrived within the wait, so blinking is left running and the loop waits
      // again.
      if (e == null) {
        context.getLogger().fine("Still suspended.");
        continue;
      }
      // Blinking stops before the switch, so every branch leaves the LEDs no longer blinking.
      IDriver driver = context.getConnector().getDriver();
      if (driver instanceof IDriverOldLed)
        ((IDriverOldLed) driver).stopBlinkColors();
      switch (e) {
        case RESETSOFT:
          context.cancelTransaction(null, "Reset - soft received", EStopReason.SOFTRESET);
          return true;
        case RESETHARD:
          context.cancelTransaction(null, "Reset - hard received", EStopReason.HARDRESET);
          return true;
        case UNLOCKCONNECTOR:
          context.cancelTransaction(null, "UnlockConnector received", EStopReason.UNLOCKCONNECTOR);
          return true;
        case POWEROUTAGE:
          context.cancelTransaction(null, "Power outage occured", EStopReason.POWEROUTAGE);
          return true;
        case REMOTESTOP:
          context.cancelTransaction(null, "Remote stop received", EStopReason.REMOTESTOP);
          return true;
        // Charging restarts through a StartChargingStep.
        case PROCEED:
          insertStepNext(new StartChargingStep(), context);
          return true;
        // These events end the step without cancelling the transaction or queueing another step.
        case ABORTED:
        case CANCELED:
        case CABLEPLUGGEDOUT:
        case FORCESTOP:
          return true; // do nothing.
        case ERRORED:
          context.getLogger().info("error occured during transaction.");
          // If the profile does not stop transactions on error, the break leaves the switch and
          // the loop waits again.
          if (context.getChargePoint().getServer().getConfigProfileSettings().isTransactionStopWithError()) {
            return true;
          }
          break;
        case STARTEDCHARGING: {
          // resume charging
          final ChargingStepYieldsBlinkSuspend charging = new ChargingStepYieldsBlinkSuspend(open);
          insertStepNext(charging, context);
          return true; // we are done
        }
        case TOKENPRESENTED:
          insertStepNext(context.getAbortStep(new SuspendedChargingStep(open), new DummyStep()), context);
          return true;
      }

    }
  }
}
