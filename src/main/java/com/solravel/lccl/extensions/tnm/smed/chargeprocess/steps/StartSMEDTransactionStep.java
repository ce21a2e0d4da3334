/*
 * Sends the SMED start command, then copies the driver's start meter value and start date onto the
 * transaction. An IOException at any point is logged and cancels the transaction with
 * SMEDDRIVERNOTSTARTCHARGING, and the step returns false without retrying. A connector without a
 * driver passes with true.
 */
package com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps;

import com.solravel.lccl.smed.SMEDDriver;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

public class StartSMEDTransactionStep extends AbstractChargeStep {

	private static final long MAX_WAITTIME_FOR_SMED_READY_STATE = 5000; // 5s
	private static final long WAIT_INTERVAL_FOR_SMED_READY_STATE = 1000; // 1s

	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		return handleInternal(context, true);
	}

	private boolean handleInternal(IChargeContext context, boolean firstTry) throws InterruptedException {
		SMEDDriver driver = context.getConnector().getSMEDDriver();

		if (driver != null) {
			try {
				driver.sendStartTransaction();
				context.getLogger().info("SMED start transaction");
				// Start values are read only after the start command succeeded. A failed read
				// still cancels the transaction, although the SMED was already told to start.
				int startMeterValue = driver.getStartMeterValue();
				context.getLogger().info("SMED start meter: " + startMeterValue);
				context.getTransaction().setMeterStart(startMeterValue);

				Date startDate = driver.getStartDate();
				context.getLogger().info("SMED start time: " + startDate);
				context.getTransaction().setStartDate(startDate);

			} catch (IOException e) {

				context.getLogger().log(Level.SEVERE, "Unable to send smed start", e);
				// Cancelling here makes the start failure end the transaction instead of charging
				// without SMED start values.
				context.cancelTransaction(null, "Unable to send smed start", EStopReason.SMEDDRIVERNOTSTARTCHARGING);
				return false;
				
			}
		}
		return true;
	}
}
