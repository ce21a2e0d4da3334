/*
 * Readies the connector's SMED driver before a transaction. It checks that no transaction is
 * running, then sets the clock date and timezone offset, the token code as user id, and the SMED
 * session id. Finally it sends the prepare command. A connector without a driver passes. When the
 * first attempt throws IOException, the driver's failed-command action decides recovery. That can
 * mean stopping show-history, polling up to about five seconds for READY, then retrying once. Any
 * other failure returns false.
 */
package com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps;

import com.solravel.lccl.smed.EApplicationState;
import com.solravel.lccl.smed.SMEDDriver;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.step.AbstractChargeStep;

import java.io.IOException;

public class PrepareSMEDTransactionStep extends AbstractChargeStep {
	/**
	 * These two constants bound the polling loop below: at most five one-second sleeps.
	 */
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
				driver.checkTransactionStopped();

				driver.setCurrentDate(context.getClock().getCurrentDate(), context.getSettings().getSMEDTimezoneOffset(context.getClock().getCurrentDate()));

				String userId = context.getTransaction().getToken().getTokenCode();
				String sessionId = context.getSMEDSessionId();

				context.getLogger().info("SMED set user id: " + userId);
				driver.setUserId(userId);
				context.getLogger().info("SMED set transaction id: " + sessionId);
				driver.setTransactionId(sessionId);

				context.getLogger().info("SMED prepare transaction");
				driver.sendPrepareTransaction();

			} catch (IOException e) {
				if (firstTry) {
					try {
						// For STOPSHOWHISTORY_WAIT_RETRY, show-history is stopped first, and the
						// next check then also sends it into the wait-and-retry path.
						if (driver.getSMEDState().getAction() == EApplicationState.CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY) {
							driver.sendStopShowHistory();
						}
						if (driver.getSMEDState().getAction() == EApplicationState.CommandFailedAction.WAIT_RETRY
								|| driver.getSMEDState().getAction() == EApplicationState.CommandFailedAction.STOPSHOWHISTORY_WAIT_RETRY) {
							int waitCounter = 0;
							// Trace: waitCounter 0 to 4 each sleep 1s; at 5, 5*1000 >= 5000
							// breaks. The retry follows whether or not READY was reached.
							while(driver.getSMEDState() != EApplicationState.READY){
								if (waitCounter * WAIT_INTERVAL_FOR_SMED_READY_STATE >= MAX_WAITTIME_FOR_SMED_READY_STATE)
									break;
								waitCounter++;
								Thread.sleep(WAIT_INTERVAL_FOR_SMED_READY_STATE);
							}
							// retry the transaction for smed
							return handleInternal(context, false);
						}

                    } catch (IOException ee) {
                        // An IOException from sendStopShowHistory ends the step without a retry.
                        return false;
                    }
				}
				// Reached on the second attempt's failure or on any failed-command action not
				// handled above.
				return false;
			}
		}
		// Also returned when the connector has no SMED driver.
		return true;
	}
}
