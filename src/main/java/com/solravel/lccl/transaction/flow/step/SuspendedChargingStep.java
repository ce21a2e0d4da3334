/*
 * Holds a transaction in the suspended state. It first suspends charging and reports SUSPENDED,
 * then loops on waitForEvent until an event decides what happens next. Events that resume charging
 * queue a follow-up step with insertStepNext and return true. Reset, unlock, power outage and
 * remote stop cancel the transaction with a matching stop reason before returning true. The open
 * flag given to the constructor goes to the parent and is reused for every ChargingStep or
 * SuspendedChargingStep this step creates.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

/**
 * Step while charging is suspended; waits for events that resume or end the transaction.
 */
public class SuspendedChargingStep extends AbstractChargingChargeStep {

    public SuspendedChargingStep(boolean open) {
        super(open);
    }

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        // Runs once per entry, before the loop, so later passes of the loop only wait and never
        // repeat the suspend command.
        context.suspendCharging();
        context.updateChargeTransactionState(EChargingStatusCode.SUSPENDED);
        while (true) {
            // Returns null after 600000 ms (ten minutes) with none of the listed events, so the
            // step has no timeout of its own and waits again.
            EChargeProcessEventType eventType = context.waitForEvent(600000, EChargeProcessEventType.ABORTED,
                    EChargeProcessEventType.CANCELED, EChargeProcessEventType.ERRORED,
                    EChargeProcessEventType.STOPPEDCHARGING, EChargeProcessEventType.STARTEDCHARGING,
                    EChargeProcessEventType.TOKENPRESENTED, EChargeProcessEventType.PROCEED,
                    EChargeProcessEventType.FORCESTOP, EChargeProcessEventType.RESETSOFT,
                    EChargeProcessEventType.RESETHARD, EChargeProcessEventType.UNLOCKCONNECTOR,
                    EChargeProcessEventType.POWEROUTAGE, EChargeProcessEventType.REMOTESTOP,
                    EChargeProcessEventType.CABLEPLUGGEDOUT, EChargeProcessEventType.DRIVERSTATE_CHANGED);

            if (eventType==null) {
                context.getLogger().fine("Still suspended.");
                continue;
            }

            // Cases ending in break, and STOPPEDCHARGING, which has no case here, lead back to
            // another wait rather than leaving the step.
            switch (eventType) {
                case CABLEPLUGGEDOUT:
                case DRIVERSTATE_CHANGED:
                    // a cable may have been plugged out; let the driver state decide
                    Thread.yield();
                     // A non-null result from the inherited handler ends the step with that value;
                     // null keeps the step suspended.
                     Boolean ret = handleDriverChangedEvent(context, context.getConnector().getDriver());
                    if (ret != null) {
                        return ret;
                    }
                    break;
                case ABORTED:
                case CANCELED:
                    return true;
                case ERRORED:
                    context.getLogger().info("error occured during transaction.");
                    // Whether an error ends the suspended phase depends on the server's config
                    // profile; otherwise it is only logged and waiting continues.
                    if (context.getChargePoint().getServer().getConfigProfileSettings().isTransactionStopWithError()) {
                        return  true;
                    }
                    break;
                // Inserts a charging step, so charging continues.
                case STARTEDCHARGING:

                    // charging started, continue charging
                    ChargingStep charging = new ChargingStep(open);

                    // The new ChargingStep runs right after this step returns and keeps the same
                    // open flag.
                    insertStepNext(charging, context);
                    return true;
                // The abort step gets a fresh SuspendedChargingStep and a DummyStep as its two
                // choices, so a token that does not stop the transaction leads back into
                // suspension.
                case TOKENPRESENTED:
                    // could be a token presentation to stop tx
                    insertStepNext(context.getAbortStep(new SuspendedChargingStep(open), new DummyStep()), context);
                    return true;
                case PROCEED:
                    // continue charging
                    insertStepNext(new StartChargingStep(), context);
                    return true;
                // Returns true without calling cancelTransaction, unlike the reset, unlock, outage
                // and remote stop cases below.
                case FORCESTOP:
                    return true;
                // These cases cancel with a null token and a fixed reason text before ending the
                // step.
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
            }
        }
    }

}
