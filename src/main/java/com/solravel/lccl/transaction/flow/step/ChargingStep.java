/*
 * Runs the charging phase of a transaction. It marks the transaction as charging, schedules an LED
 * update five seconds later, then loops waiting for charge process events. After each wait it sets
 * the LED action from whether the EVSE supplies power and whether it charges at full capacity.
 * Each event then cancels the transaction with a matching stop reason, ends the step, or inserts
 * follow-up steps after this one, such as a suspend step, the abort check, or a schedule handler
 * followed by a fresh charging step. Subclasses adjust the step through the create hooks,
 * timeoutOccured and getWait.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.util.concurrent.TimeUnit;

public class ChargingStep extends AbstractChargingChargeStep {

    public ChargingStep(final boolean open) {
        super(open);
    }

    public boolean isOpen() {
        return open;
    }

	@Override
	public boolean handle(final IChargeContext context) throws InterruptedException {
	    // A stop date already on the transaction, or a stop command already given, ends the step
	    // before any state or LED change.
	    if (context.getTransaction().getStopDate() != null) {
	        return true;
	    }
		if (context.isStopChargingCommandGiven()) {
			return true;
		}

		context.updateChargeTransactionState(EChargingStatusCode.CHARGING);
		context.updateTransactionWithFirstPhase();

		final IDriver driver = context.getConnector().getDriver();
		// Runs on the server scheduler five seconds later, not on this thread; old-LED drivers
		// have their blinking stopped before the connector LED is set.
		context.getChargePoint().getServer().schedule(new Runnable() {
            @Override
            public void run() {
                if (driver instanceof IDriverOldLed) {
                    ((IDriverOldLed) driver).stopBlinkColors();
                }
                context.getConnector().updateLed(true);
            }
        }, 5, TimeUnit.SECONDS);

		// stopTransaction lets one pass skip the cable check. When a driver change or unplug
		// handler returns null, the flag is set false, so the loop waits once more before an
		// unplugged cable ends the step. It is re-armed right after each check.
		for (boolean stopTransaction = true;;) {
			if (!context.isCableConnected() && stopTransaction) {
				return true;
			}
            stopTransaction = true;

			final EChargeProcessEventType eventType = context.waitForEvent(getWait(), getWaitEvents());
			if (context.getConnector().isEvseSupplyingPower()) {
				// The smart-charging pulse LED is used only when power flows below full capacity
				// and the profile setting asks for it; otherwise the plain charging LED is shown.
				if (!context.getConnector().isChargingAtFullCapacity() &&
				    context.getChargePoint().getServer().getConfigProfileSettings().isTransactionPulseLedDuringSmartcharging()) {
                    setLedAction(context, LedActionEnum.TRANSACTION_ACTIVE_CHARGING_WITH_DPM_LIMIT_ON);
                } else {
                    setLedAction(context, LedActionEnum.TRANSACTION_ACTIVE_CHARGING);
                }
			} else {
				setLedAction(context, LedActionEnum.TRANSACTION_ACTIVE_NO_CHARGING);
			}

            //
            // Process event
            //
			if (eventType == null) {
				// we're totally fine here.
				context.getLogger().fine("Still charging.");
                // A null event means the wait timed out. With the default timeoutOccured returning
                // true the loop goes on; a subclass returning false ends the step after one quiet
                // wait.
                if (!timeoutOccured()) {
                    // no more checking charging
                    return true;
                }
                continue;
			}

			// CABLEPLUGGEDIN is among the awaited events but falls to default, so it only
			// refreshes the LED and loops again.
			switch (eventType) {
			case RESETSOFT:
				context.cancelTransaction(null, "Reset - soft received",EStopReason.SOFTRESET);
				return true;
			case RESETHARD:
				context.cancelTransaction(null, "Reset - hard received",EStopReason.HARDRESET);
				return true;
			case UNLOCKCONNECTOR:
				context.cancelTransaction(null, "UnlockConnector received",EStopReason.UNLOCKCONNECTOR);
				return true;
			case POWEROUTAGE:
				context.cancelTransaction(null, "Power outage occured",EStopReason.POWEROUTAGE);
				return true;
			case REMOTESTOP:
				context.cancelTransaction(null, "Remote stop received",EStopReason.REMOTESTOP);
				return true;
			case ABORTED:
			case CANCELED:
			case FORCESTOP:
				return true;
			case NOTALLOWED:
				context.cancelTransaction(null, "Not allowed to continue transaction",EStopReason.NOTALLOWED);
				return true;
			case ERRORED:
			    context.getLogger().info("error occured during transaction.");
			    // Errors stop the step only when the profile setting says so; otherwise charging
			    // continues in the loop.
			    if (context.getChargePoint().getServer().getConfigProfileSettings().isTransactionStopWithError()) {
			        return true;
			    }
			    break;
			case SUSPENDED:
				context.getLogger().info("Adding suspend step behind us.");
                this.insertStepNext(createSuspendStep(), context);
				return true;
			case TOKENPRESENTED:
			    // A presented token hands over to the context's abort step, which is built from a
			    // fresh charging step and a DummyStep.
			    this.insertStepNext(context.getAbortStep(createNewStep(), new DummyStep()), context);
			    return true;
			case SCHEDULE_TRIGGER: {
			    final ScheduleEventHandlerStep step = new ScheduleEventHandlerStep();

			    //
			    // first handle the trigger | place new step behind current step
			    // afterwards a new charging step | place behind the schedule
			    //
			    this.insertStepNext(step, context);
			    step.insertStepNext(createNewStepAfterPowerSchedule(), context);
			    return true;
			}
			case CABLEPLUGGEDOUT:
            case DRIVERSTATE_CHANGED:
                // Thread.yield gives other threads a chance to run first. A non-null result from
                // handleDriverChangedEvent ends the step with that value.
                Thread.yield();
				final Boolean ret = handleDriverChangedEvent(context, driver);
				if (ret != null) {
					return ret;
				}
				stopTransaction = false;
                break;

            default: break;
			}
		}
	}

    /**
     * The suspend step inherits the open flag of this step.
     */
    protected AbstractChargeStep createSuspendStep() {
        return new SuspendedChargingStep(open);
    }

    private EChargeProcessEventType[] getWaitEvents() {
		final EChargeProcessEventType[] ret = new EChargeProcessEventType[] {
				EChargeProcessEventType.ABORTED,
				EChargeProcessEventType.CANCELED,
				EChargeProcessEventType.ERRORED,
				EChargeProcessEventType.SUSPENDED,
				EChargeProcessEventType.CABLEPLUGGEDOUT,
				EChargeProcessEventType.CABLEPLUGGEDIN,
				EChargeProcessEventType.TOKENPRESENTED,
				EChargeProcessEventType.FORCESTOP,
				EChargeProcessEventType.RESETSOFT,
				EChargeProcessEventType.RESETHARD,
				EChargeProcessEventType.UNLOCKCONNECTOR,
				EChargeProcessEventType.POWEROUTAGE,
				EChargeProcessEventType.REMOTESTOP,
				EChargeProcessEventType.SCHEDULE_TRIGGER,
				EChargeProcessEventType.DRIVERSTATE_CHANGED,
				EChargeProcessEventType.NOTALLOWED,
		};

		return ret;
	}

	protected ChargingStep createNewStepAfterPowerSchedule() {
        return new ChargingStep(open);
    }

    protected ChargingStep createNewStep() {
        return new ChargingStep(open);
    }

    /**
     * Default true keeps the loop running after a timeout.
     */
    protected boolean timeoutOccured() {
        return true;
    }

    /**
     * 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes per wait.
     */
    protected long getWait() {
        return 10 * 60 * 1000L;
    }

    private final void setLedAction(final IChargeContext chargeContext, final LedActionEnum ledAction) {
        chargeContext.getConnector().getLedStatusAndActionListener().setLedActionEnum(ledAction);
    }
}
