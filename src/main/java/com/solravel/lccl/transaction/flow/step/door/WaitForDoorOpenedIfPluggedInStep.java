/*
 * Defers to WaitForDoorOpenedStep only when the context's connector has a cable plugged in,
 * inserting such a step with the same init flag as the next step. Otherwise nothing is inserted.
 * It always returns true and never calls the door extension itself.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

public class WaitForDoorOpenedIfPluggedInStep extends AbstractDoorExtensionStep {

    private final boolean init;

    public WaitForDoorOpenedIfPluggedInStep(boolean init) {
        this.init = init;
    }

    @Override
    protected boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null && connector.isCablePluggedIn()) {
            insertStepNext(new WaitForDoorOpenedStep(init), context);
        }
        return true;

    }
}
