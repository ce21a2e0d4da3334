/*
 * Closes doors with force off: when the context has a connector every door except that connector's
 * is closed, otherwise all doors are, and it always returns true.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

public class CloseUnusedDoorsStep extends AbstractDoorExtensionStep {

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {

        if (context.getConnector() != null) {
            doorsExtension.closeDoorsExcept(context.getConnector(), false);
        } else {
            doorsExtension.closeDoors(false);
        }
        return true;
    }
}
