/*
 * Blocks the connector's flow until its door is closed with exactly one cable plugged in. Each
 * other outcome closes that connector's door and returns false. Forced closing is used when the
 * door is open without a single plug or when the cable was pulled out. A token swipe instead
 * inserts the step getAbortStep builds from a fresh copy of this step and a CancelStep. With no
 * connector the step returns true without waiting.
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

public class WaitForDoorClosedAndSinglePluggedInStep extends AbstractDoorExtensionStep {

    /**
     * The same events as the other door waits, plus CABLEPLUGGEDOUT, which this step handles in
     * its own case.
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
            EChargeProcessEventType.CABLEPLUGGEDOUT,

    };

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null) {

            try {
                DoorsChargeProcessExtension.ChargeProcessEvent result = doorsExtension.
                        waitForDoorClosedAndSinglePLuggedIn(connector, context, LISTEN_EVENTS);
                if (result != null) {
                    context.getLogger().info("event on " + this.getClass().getSimpleName() + ": " + result);
                    switch (result.getEvent()) {
                        // The only case that returns true without inserting a step, reached when
                        // the door closed with a single cable plugged in.
                        case DOOR_CLOSED: {
                            context.getLogger().info("door closed, and single plugged in");
                            return true;
                        }

                        // Door still open: it is closed with force off, unlike
                        // DOOR_OPEN_NOTSINGLEPLUGGEDIN and CABLEPLUGGEDOUT, which both force it.
                        case DOOR_OPEN:
                            context.getLogger()
                                    .severe("door still open but timeout for plugging in expired, so stopping tx.");
                            doorsExtension.closeDoor(connector, false);
                            return false;

                        case DOOR_OPEN_NOTSINGLEPLUGGEDIN:
                            context.getLogger()
                                    .severe(
                                            "door still open but timeout for single connector to plugging in expired, so stopping tx.");
                            doorsExtension.closeDoor(connector, true);
                            return false;

                        case TOKENPRESENTED:
                            context.getLogger().severe(
                                    "waiting for door to be closed and only a single cable to be plugged in, but token presented instead, so checking to cancel transaction");
                            // createNewStep needs no arguments because this class holds no
                            // instance fields, so the inserted copy waits exactly like this step.
                            insertStepNext(context.getAbortStep(createNewStep(), new CancelStep()), context);
                            return true;
                        case CABLEPLUGGEDOUT:
                            context.getLogger().severe(
                                    "waiting for door to be closed and only a single cable to be plugged in, but cable plugged out instead, so stopping tx.");
                            doorsExtension.closeDoor(connector, true);
                            return false;
                        // Remaining listened events, such as CANCELED, FORCESTOP or RESETSOFT,
                        // close the door with force off and return false.
                        default:
                            context.getLogger().severe("Recieved remote stop, closing door when empty.");
                            doorsExtension.closeDoor(connector, false);
                            return false;
                    }
                } else {
                    // A null result closes this connector's door with force off and returns false.
                    context.getLogger().severe("no events, closing all doors when empty.");
                    doorsExtension.closeDoor(connector, false);
                    return false;
                }
            } catch (IOException e) {
                // An IOException means the door state is unconfirmed, so the transaction stops.
                context.getLogger().log(Level.SEVERE, "", e);
                return false;
            }
        }
        // Reached only without a connector, because every branch inside the if returns.
        return true;

    }

    private IChargeStep createNewStep() {
        return new WaitForDoorClosedAndSinglePluggedInStep();
    }
}
