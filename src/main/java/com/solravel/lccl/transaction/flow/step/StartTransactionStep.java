package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

/**
 * check ConnectorLockSet. If the connector does not lock after the max number of tries, then the transaction
 * is not started.
 * Only if lock unavailable or succeeded, then notify listeners on StartTransaction.
 *
 * If meterStart was already set (so not NULL) when this step is entered, then will re-use the given value
 * and not re-read out meter.
 */
public class StartTransactionStep extends AbstractChargeStep {

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {
        // always ensure meterStart is set
        if (context.getTransaction().getMeterStart()==null) {
            context.getTransaction().setMeterStart(context.getMeter());
        }
        if (context.getTransaction().getMeterStart()==null) {
            // -1 marks an unknown meter value
            context.getTransaction().setMeterStart(-1);
        }

        // The counter is checked with post-decrement against below zero, so the loop can make up
        // to 11 three-second waits before giving up.
        int tries = 10;
        Connector<?> connector = context.getConnector();
        if (connector != null) {
            lockCheck:
            if (connector.getLockSet() == LockSet.TRANSACTION) {
                do {
                    // Breaking out of the labeled block skips the final 2s grace wait; only a
                    // lock-failure exception ends the loop and leads to that wait.
                    if (context.isLocked() || tries-- < 0) {
                        break lockCheck;
                    }
                    // Each wait ends early on an ERRORED event, so a reported lock failure is
                    // rechecked at once.
                    context.waitForEvent(3000, EChargeProcessEventType.ERRORED);
                } while (!connector.hasException(ExceptionType.CONNECTOR_LOCK_FAILURE));

                // give it some last chance
                synchronized (context) {
                    // Waits on the context monitor so a notify on the context can cut the 2s
                    // short.
                    context.wait(2000);
                }
            }

            // An UNLOCKED lock set never needs the lock; any other lock set without a lock stops
            // the transaction from starting.
            if (!context.isLocked() && connector.getLockSet()!=LockSet.UNLOCKED) {
                context.getLogger().severe("Unable to start transaction, connector won't lock.");
                return false;
            }

            // inform listeners that the transaction starts
            context.notifyCommandStartTransaction(context.getTransaction());
        }

        // Also reached when no connector is known, in which case listeners are not notified.
        context.setStartChargingCommandSent(true);

        return true;
    }
}
