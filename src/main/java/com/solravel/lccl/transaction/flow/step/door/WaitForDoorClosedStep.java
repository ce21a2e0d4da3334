/*
 * Waits for the context connector's door to be closed, returning true on DOOR_CLOSED and closing
 * the door and returning false on the other outcomes except a token swipe. A connector flagged by
 * isIziviaDoorfaulted skips the wait and is handled as if the door stayed open. A token swipe
 * inserts the step getAbortStep builds from a fresh copy of this step and a CancelStep.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.step.CancelStep;
import com.solravel.lccl.transaction.flow.step.IChargeStep;

import java.io.IOException;
import java.util.logging.Level;

public class WaitForDoorClosedStep extends AbstractDoorExtensionStep {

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

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null) {

            try {
                EChargeProcessEventType result;
                // For a connector with the isIziviaDoorfaulted flag set, no wait happens: the
                // result is forced to DOOR_OPEN and closeFaultedTxState is called before the
                // switch, which then closes the door and returns false.
                if (!connector.isIziviaDoorfaulted()) {
                    result = doorsExtension.waitForDoorClosed(connector, context, LISTEN_EVENTS);
                } else {
                    result = EChargeProcessEventType.DOOR_OPEN;
                    connector.closeFaultedTxState();
                }
                if (result != null) {
                    context.getLogger().info("event on " + this.getClass().getSimpleName() + ": " + result);
                    switch (result) {
                        case DOOR_CLOSED: {
                            context.getLogger().info("door closed");
                            return true;
                        }

                        // Reached from a real wait or from the flagged-connector shortcut above;
                        // both close the door with force off.
                        case DOOR_OPEN:
                            context.getLogger()
                                    .severe("door still open but timeout for plugging out and closing expired, so stopping tx.");
                            doorsExtension.closeDoor(connector, false);
                            return false;

                        case TOKENPRESENTED:

                            context.getLogger().severe(
                                    "waiting for door to be closed, but token presented instead, so checking to cancel transaction");
                            // createNewStep builds a new WaitForDoorClosedStep, which needs no
                            // arguments because the class holds no instance fields.
                            insertStepNext(context.getAbortStep(createNewStep(), new CancelStep()), context);
                            return true;

                        // Every other listened event, for example CANCELED or POWEROUTAGE, closes
                        // the door with force off and returns false.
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
                // An IOException is logged and execution falls through to return true, whereas
                // WaitForDoorClosedAndSinglePluggedInStep returns false in the same case.
                context.getLogger().log(Level.SEVERE, "", e);
            }
        }
        // Also reached when the context has no connector.
        return true;

    }

    private IChargeStep createNewStep() {
        return new WaitForDoorClosedStep();
    }
}
