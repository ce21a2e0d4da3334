/*
 * One link in a chain of charge flow steps, handled against a shared context.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.IChargeContext;

public interface IChargeStep {

	public boolean handle(IChargeContext context) throws InterruptedException;

	public IChargeStep getNext();

	public void setNext(IChargeStep next);

}
