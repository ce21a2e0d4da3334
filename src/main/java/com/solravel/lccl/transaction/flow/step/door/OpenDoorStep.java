/*
 * Opens the door of the context's connector unless there is no connector or it reports the
 * isIziviaDoorfaulted flag; the step returns true whether or not a door was opened.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

public class OpenDoorStep extends AbstractDoorExtensionStep {

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> c = context.getConnector();
        if (c != null && !c.isIziviaDoorfaulted()) {

            doorsExtension.openDoor(c);

        }
        return true;
    }
}
