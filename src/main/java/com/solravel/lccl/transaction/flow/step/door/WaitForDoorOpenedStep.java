/*
 * Waits for the context connector's door to be opened. An open door returns true. A door still
 * closed when the wait ends sets a StopTransactionStep as next, closes the door and still returns
 * true. A token swipe is ignored by inserting a fresh copy of this step, so the wait starts again.
 * Other events and a null result close the door and return false.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.transaction.flow.step.StopTransactionStep;

import java.io.IOException;
import java.util.logging.Level;

public class WaitForDoorOpenedStep extends AbstractDoorExtensionStep {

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
     * Handed to waitForDoorOpened and copied into the retry step, so a restarted wait keeps the
     * same flag.
     */
    private final boolean init;

    public WaitForDoorOpenedStep(boolean init) {
        this.init = init;
    }

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null) {

            try {
                DoorsChargeProcessExtension.ChargeProcessEvent result = doorsExtension
                        .waitForDoorOpened(connector, init, context, LISTEN_EVENTS);
                if (result != null) {
                    context.getLogger().info("event on " + this.getClass().getSimpleName() + ": " + result);
                    switch (result.getEvent()) {
                        case DOOR_CLOSED: {
                            context.getLogger()
                                    .severe("door still closed but timeout for opening and plugging out expired, so stopping tx.");
                            // This case returns true after setting StopTransactionStep as next,
                            // rather than returning false like the other failure cases.
                            setNext(new StopTransactionStep());
                            doorsExtension.closeDoor(connector, false);
                            return true;
                        }

                        case DOOR_OPEN:
                            context.getLogger().info("door opened");
                            return true;

                        case TOKENPRESENTED:
                            context.getLogger().severe(
                                    "waiting for door to be opened, but token presented instead, so ignoring token swipe and staying in same step");
                            // No CancelStep or abort step is involved here; only a new
                            // WaitForDoorOpenedStep with the same init flag is inserted.
                            insertStepNext(createNewStep(), context);
                            return true;
                        // Every other listened event, such as REMOTESTOP or UNLOCKCONNECTOR,
                        // closes the door with force off and returns false.
                        default:
                            context.getLogger().severe("Recieved remote stop, closing door when empty.");
                            doorsExtension.closeDoor(connector, false);
                            return false;
                    }
                } else {
                    context.getLogger().severe("no events, closing all doors when empty.");
                    doorsExtension.closeDoor(connector, false);
                    return false;
                }
            } catch (IOException e) {
                // An IOException is only logged; execution falls to return true and the door is
                // not closed.
                context.getLogger().log(Level.SEVERE, "", e);
            }
        }
        return true;

    }

    private IChargeStep createNewStep() {
        return new WaitForDoorOpenedStep(init);
    }
}
