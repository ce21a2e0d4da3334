/*
 * Opens doors for the charge context, choosing the narrowest target present: the connector, else
 * the EVSE, else each idle connector of the charge point. Returns true in every case.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

public class OpenAllAvailableDoorStep extends AbstractDoorExtensionStep {

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {

        if (context.getConnector() != null) {
            doorsExtension.openDoor(context.getConnector());
        } else if (context.getEVSE() != null) {
            doorsExtension.openDoor(context.getEVSE());
        } else {
            // Idle means no current transaction and status ON; a connector in a transaction or
            // with any other status is skipped.
            for (Connector<?> c : context.getChargePoint().getConnectors()) {
                if (c.getTransaction() == null && c.getStatus() == StatusCode.ON) {
                    doorsExtension.openDoor(c);
                }
            }
        }

        return true;
    }
}
