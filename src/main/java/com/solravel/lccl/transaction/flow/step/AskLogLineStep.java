/*
 * Asks the Mode 3 driver of the transaction's connector for a log line and then waits one second;
 * other drivers are skipped.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.io.IOException;
import java.util.logging.Level;

public class AskLogLineStep extends AbstractChargeStep {

	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		try {
			final IDriver driver = context.getChargePoint().getConnector(context.getTransaction().getConnector().intValue()).getDriver();
			if (!(driver instanceof IMode3Driver)) {
				return true;
			}
			((IMode3Driver)driver).askLogLine();
			Thread.sleep(1000);
		} catch (IOException e) {
			// A failed request is only logged and the step still returns true.
			context.getLogger().log(Level.SEVERE, "Unable to request logline.", e);
		}
		return true;
	}

}
