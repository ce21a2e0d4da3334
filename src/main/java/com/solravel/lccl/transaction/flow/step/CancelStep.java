/*
 * Cancels the transaction with stop reason CANCELED and no token, then returns false to the flow.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.IChargeContext;

/**
 * Cancelling a transaction.
 *
 */
public class CancelStep extends AbstractChargeStep {

	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		context.cancelTransaction(null, "", EStopReason.CANCELED);
		return false;
	}
}
