/*
 * Ends the SMED transaction in stages: send the stop reason, send the stop command, wait five
 * seconds, then read the stop meter value and stop date into the transaction. Each stage has its
 * own try, so a failure in one still lets the later stages run. If reading fails, stop values that
 * are still unset fall back to the start values. handle always returns true. handleRefuse returns
 * false only when the refuse command throws.
 */
package com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps;

import com.solravel.lccl.smed.SMEDDriver;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

public class StopSMEDTransactionStep extends AbstractChargeStep {
	public StopSMEDTransactionStep() {}
	
	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		// No path in handle sets this to false.
		boolean retval = true;
		SMEDDriver driver = context.getConnector().getSMEDDriver();
		if (driver != null) {
			try {
				// if STOP REASON == null, log to SMED as "null" value
				if (context.getTransaction().getStopReason() == null) {
					context.getLogger().info("SMED stop reason: " + "null");
					// The SMED receives the literal text "null", not an empty value.
					driver.setStopReason("null");
				} else {
					context.getLogger().info("SMED stop reason: " + context.getTransaction().getStopReason().toString());
					driver.setStopReason(context.getTransaction().getStopReason().toString());
				}
			} catch (IOException e) {
				context.getLogger().log(Level.SEVERE, "Unable to send smed stop reason", e);
			}
			
			try {
				driver.sendStopTransaction();
			} catch (IOException e) {
				context.getLogger().log(Level.SEVERE, "Unable to send smed stop", e);
			}
			
			// This fixed pause runs even when the stop command failed. An interrupt propagates out
			// of handle.
			Thread.sleep(5000);
			try {
				int stopMeterValue = driver.getStopMeterValue();
				context.getLogger().info("SMED stop meter: " + stopMeterValue);
				context.getTransaction().setMeterStop(stopMeterValue);

				Date stopDate = driver.getStopDate();
				context.getLogger().info("SMED stop time: " + stopDate);
				context.getTransaction().setStopDate(stopDate);

			} catch (IOException e) {
				context.getLogger().log(Level.SEVERE, "Unable to get smed stop values", e);
				// fall back to the start values when no stop values are set yet
				if (context.getTransaction().getMeterStop() == null) {
					context.getLogger().log(Level.SEVERE, "Setting meter stop value to meter start by default", e);
					context.getTransaction().setMeterStop(context.getTransaction().getMeterStart());
				}
				// The stop date falls back to the start date only when none is set yet, giving
				// zero duration.
				if (context.getTransaction().getStopDate() == null) {
					context.getLogger().log(Level.SEVERE, "Setting stop date value to start date by default", e);
					context.getTransaction().setStopDate(context.getTransaction().getStartDate());
				}

				retval = true;
			}
		}
		return retval;
	}
	
	
	/**
	 * Only use to send a refuse.
	 */
	public boolean handleRefuse(IChargeContext context) throws InterruptedException {
		boolean retval = true;
		SMEDDriver driver = context.getConnector().getSMEDDriver();
		if (driver != null) {
			try {
				// The 500 ms pause follows only a successful refuse; a failed send skips it.
				driver.sendRefuseTransaction();
				Thread.sleep(500);
			} catch (IOException e) {
				context.getLogger().log(Level.SEVERE, "Unable to notify smed to refuse", e);
				// A failed refuse is the only way handleRefuse returns false; no driver still
				// counts as success.
				retval = false;
			}
		}
		return retval;
	}
}
