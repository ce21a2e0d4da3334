/*
 * Starts charging once per transaction. It reads an initial meter value and records the start
 * meter and start date unless the license has SMED active. It then asks the driver to start
 * charging and sets the start command flag, so a later run skips all of this.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.IChargeContext;

public class StartChargingStep extends AbstractChargeStep {

    public StartChargingStep() {
    }

    @Override
    public boolean handle(final IChargeContext context) throws InterruptedException {
        // A stop command already given ends the step before charging starts.
        if (context.isStopChargingCommandGiven()) {
            return true;
        }

        if (!context.isStartChargingCommandGiven()) {
            context.getConnector().getDriver().forceReadMeters(); // make sure we have at least one recent

            // set metervalues at start of transaction
            Integer meter = context.getMeter();
            // Retries up to six times, 500 ms apart (about three seconds), while the meter reads
            // null. After the last try the meter can still be null.
            for (int tries = 6; tries-- > 0 && meter == null; meter = context.getMeter()) {
                context.getConnector().getDriver().forceReadMeters();
                Thread.sleep(500);
            }

            if (!context.getChargePoint().getServer().getLicense().isSMEDActive()) {
                context.getTransaction().setMeterStart(meter);
                context.getTransaction().setStartDate(context.getClock().getCurrentDate());
            }
            // If the driver refuses to start, the transaction is cancelled and the step returns
            // false.
            if (!context.startCharging()) {
                context.cancelTransaction(null, "Unable to ask the driver to start charging", EStopReason.DRIVERNOTSTARTCHARGING);
                return false;
            }

            context.setStartChargingCommandGiven(true);
        }

        return true;
    }

}
