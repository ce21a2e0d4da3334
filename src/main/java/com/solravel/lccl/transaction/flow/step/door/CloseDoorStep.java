/*
 * Closes the door of the context's connector, passing the force flag given at construction; with
 * no connector it does nothing, and it returns true either way.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

public class CloseDoorStep extends AbstractDoorExtensionStep {

    /**
     * Passed unchanged to closeDoor on every run of the step.
     */
    private final boolean force;

    public CloseDoorStep(boolean force) {
        this.force = force;
    }

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null) {
            doorsExtension.closeDoor(connector, force);
        }

        return true;
    }
}
