package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.IChargeContext;

/**
 * Steps form a singly linked chain through next; each step only knows its successor.
 */
public abstract class AbstractChargeStep implements IChargeStep {

	private IChargeStep next;

	/* (non-Javadoc)
	 * @see com.solravel.lccl.transaction.flow.step.IChargeStep#getNext()
	 */
	@Override
	public IChargeStep getNext() {
		return next;
	}

	/* (non-Javadoc)
	 * @see com.solravel.lccl.transaction.flow.step.IChargeStep#setNext(com.solravel.lccl.transaction.flow.step.IChargeStep)
	 */
	@Override
	public void setNext(IChargeStep next) {
		this.next = next;
	}

	/**
	 * Insert a step after this step.
	 */
	protected void insertStepNext(IChargeStep step, IChargeContext context) {
		if (step != null) {
			// Splices the new step between this step and the old successor, so the rest of the
			// chain is kept.
			IChargeStep n = getNext();
			step.setNext(n);
			this.setNext(step);
		}
	}

	/**
	 * Replace one step with another. The next steps of the first one are taken over by the second one.
	 * The step to be replaced is taken out of the flow and will be garbage collected.
	 */
	protected void replaceStepNext(IChargeStep step, IChargeContext context) {
		if (step != null) {
			IChargeStep n = getNext();
			// With no successor there is nothing to skip, and step keeps whatever next it already
			// had.
			if (n != null) {
				IChargeStep nn = n.getNext();
				step.setNext(nn);
			}
			this.setNext(step);
		}
	}

}
