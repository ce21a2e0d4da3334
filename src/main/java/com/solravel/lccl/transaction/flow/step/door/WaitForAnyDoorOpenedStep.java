/*
 * Waits for a door to be opened, then closes every other door so that only the opened one is left
 * open. The target is the context's connector, else its EVSE, else any available door of the
 * charge point, and any event in LISTEN_EVENTS also ends the wait. A token swipe inserts the step
 * getAbortStep builds from a fresh copy of this step and a CancelStep. Every other outcome closes
 * all doors and returns false.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.step.CancelStep;
import com.solravel.lccl.transaction.flow.step.IChargeStep;

import java.io.IOException;
import java.util.logging.Level;

public class WaitForAnyDoorOpenedStep extends AbstractDoorExtensionStep {

    /**
     * Flow events that end the wait besides door changes; each except TOKENPRESENTED lands in the
     * default branch of the switch below.
     */
    private static final EChargeProcessEventType[] LISTEN_EVENTS = new EChargeProcessEventType[] {
            EChargeProcessEventType.TOKENPRESENTED,
            EChargeProcessEventType.CANCELED,
            EChargeProcessEventType.FORCESTOP,
            EChargeProcessEventType.NOTALLOWED,
            EChargeProcessEventType.POWEROUTAGE,
            EChargeProcessEventType.REMOTESTOP,
            EChargeProcessEventType.RESETHARD,
            EChargeProcessEventType.RESETSOFT,
            EChargeProcessEventType.ABORTED,
            EChargeProcessEventType.FORCESTOPKEEPLOCKED,
            EChargeProcessEventType.UNLOCKCONNECTOR,
    };
    /**
     * Passed to the wait calls and to the copy made on a token swipe, so a retried step waits with
     * the same flag.
     */
    private final boolean init;

    public WaitForAnyDoorOpenedStep(boolean init) {
        this.init = init;
    }

    @Override

    protected boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        try
        {

            DoorsChargeProcessExtension.ChargeProcessEvent event;

            if (context.getConnector() != null) {
                event = doorsExtension.waitForDoorOpened(context.getConnector(), init, context, LISTEN_EVENTS);
            } else if (context.getEVSE() != null) {
                event = doorsExtension.waitForDoorOpened(context.getEVSE(), init, context, LISTEN_EVENTS);
            } else {
                event = doorsExtension.waitForAnyDoorAvailableOpened(init, context, LISTEN_EVENTS);
            }

            if (event != null) {
                context.getLogger().info("event on " + this.getClass().getSimpleName() + ": " + event.getEvent());
                switch (event.getEvent()) {
                    case DOOR_CLOSED:
                        context.getLogger().info("doors remain closed, lock them again");
                        doorsExtension.closeDoors(false);
                        return false;
                    case DOOR_OPEN:
                        context.getLogger().severe("door opened, lock all other doors");
                        // The event is cast to DoorEvent to learn which door opened, and that door
                        // is excluded from closing.
                        doorsExtension.closeDoorsExcept(((DoorsChargeProcessExtension.DoorEvent) event).getDoor(),
                                false);
                        return true;

                    case TOKENPRESENTED:
                        context.getLogger().severe(
                                "waiting for any door to be opened, but token presented instead, so checking to cancel transaction");
                        // A new instance with the same init flag is built rather than reusing this
                        // one, and true is returned.
                        insertStepNext(context.getAbortStep(createNewStep(), new CancelStep()), context);
                        return true;
                    default:

                        // Every other listened event, for example CANCELED, POWEROUTAGE or
                        // RESETHARD, takes this branch and closes all doors with force off.
                        context.getLogger().severe("Received remote stop, closing doors when empty.");
                        doorsExtension.closeDoors(false);
                        return false;
                }
            } else {
                // A null result is handled like a stop: all doors are closed with force off and
                // false is returned.
                context.getLogger().severe("no events, closing all doors when empty.");
                doorsExtension.closeDoors(false);
                return false;
            }
        } catch (IOException e) {
            // An IOException from the wait is only logged; control falls to the final return false
            // and no door is closed.
            context.getLogger().log(Level.SEVERE, "", e);
        }
        return false;
    }

    private IChargeStep createNewStep() {
        return new WaitForAnyDoorOpenedStep(init);
    }
}
