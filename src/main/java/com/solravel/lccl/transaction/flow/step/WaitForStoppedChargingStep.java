package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

public class WaitForStoppedChargingStep extends AbstractChargeStep {

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        int tries = 8;   // wait up to about 8s for the connector to unlock
        Connector<?> c = context.getConnector();
        if (c!=null) {
            // In other lock modes the connector is left as it is.
            if (c.getLockSet() == LockSet.TRANSACTION) {
                // only in this lock mode the connector has to be unlocked here

                while (context.isLocked() && tries-->0) {
                    // Any event wakes the loop, so an unlock is seen before the full second ends.
                    context.waitForEvent(1000, EChargeProcessEventType.values());
                }

                // still locked: unlock now
                if (context.isLocked()) {
                    // After about 8 one-second checks, the unlock is forced.
                    context.unlock();
                }
            }
        }
        return true;
    }
}
