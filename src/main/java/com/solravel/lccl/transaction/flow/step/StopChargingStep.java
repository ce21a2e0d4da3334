package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.flow.IChargeContext;

public class StopChargingStep extends AbstractChargeStep {

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        context.updateChargeTransactionState(EChargingStatusCode.STOPPING);

        // The command is sent at most once per transaction; entering this step again only updates
        // the state.
        if (!context.isStopChargingCommandGiven()) {
            int tries = 20;
            // At most 20 attempts spaced 10s apart, so this step can block for a little over three
            // minutes.
            while (tries-- > 0) {
                if (context.stopCharging()) {
                    context.setStopChargingCommandGiven(true);
                    // result of command not known
                    Thread.sleep(1000);
                    // The step reports success whether or not the stop command was accepted.
                    return true;
                }
                // if not possible now, retry after 10s
                Thread.sleep(10000);
            }
            // even after all retries, report success
            return true;
        }
        return true;
    }
}
