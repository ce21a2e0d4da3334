package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.smartgrid.SmartGridRegulationManager;

public class StopTransactionStep extends AbstractChargeStep {


    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        // meter stop: should use the "best" value
        // - if value is given now on entering this step then this is the best
        // - if value is NOT given then wait for some time if value appears and use that.
        // - if still no value, then fall back to the latest known value
        // - if still NO value, fall back to -1

        context.getConnector().getDriver().forceReadMeters();
        // Gives the forced read a short moment before the first lookup.
        Thread.sleep(100);

        Integer meter = context.getMeter();

        // try this only some times, then give up
        int tries = 5;
        // Up to 5 more lookups, each followed by a forced read and a 1s pause, so about 5s at
        // most.
        while ( tries-- > 0 && meter == null ) {

            meter = context.getMeter();

            if (meter == null) {
                // force a re-read out
                context.getConnector().getDriver().forceReadMeters();

                // allow a new meter value to arrive
                Thread.sleep(1000);
            }
        }

        if (meter==null) {
            // Falls back to the last value seen, which may be older than the stop moment.
            meter = context.getLatestKnownMeterValue();
        }


        if (meter==null) {
            // -1 marks an unknown meter value
            meter = -1;
        }

        // With SMED active, meter stop and stop date are left unset here.
        if (!context.getChargePoint().getServer().getLicense().isSMEDActive())
        {
            context.getTransaction().setMeterStop(meter);
            context.getTransaction().setStopDate(context.getClock().getCurrentDate());
        }

        context.notifyCommandStopTransaction(context.getTransaction());
        context.setStopChargingCommandSent(true);
        // Runs for every stop, after listeners have been told of the stop.
        SmartGridRegulationManager.getInstance().setDelayingTxDefaultProfile(context.getConnector().getID());
        return true;
    }

}
