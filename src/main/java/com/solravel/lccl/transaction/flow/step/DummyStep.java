/*
 * A no-op step that always succeeds, used where a chain needs a step.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.IChargeContext;

public class DummyStep extends AbstractChargeStep {

	@Override
	public boolean handle(final IChargeContext context) throws InterruptedException {
		return true;
	}

}
