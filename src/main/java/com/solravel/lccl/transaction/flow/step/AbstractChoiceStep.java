package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.IChargeContext;

/**
 * This step should be used to make a choice between two other steps
 *
 */
public abstract class AbstractChoiceStep extends AbstractChargeStep {

	protected IChargeStep falseStep;
	protected IChargeStep trueStep;

	/**
	 * Constructor.
	 *
	 * @param falseStep the step to take when the choice is evaluated to false
	 * @param trueStep the step to take when the choice is evaluated to true
	 */
	protected AbstractChoiceStep(IChargeStep falseStep, IChargeStep trueStep) {
		super();
		this.falseStep = falseStep;
		this.trueStep = trueStep;
	}

	/**
	 * @return the step taken when the choice is false
	 */
	public final IChargeStep getFalseStep() {
		return falseStep;
	}

	/**
	 * @param falseStep the falseStep to set
	 */
	public final void setFalseStep(IChargeStep falseStep) {
		this.falseStep = falseStep;
	}

	/**
	 * @return the step taken when the choice is true
	 */
	public final IChargeStep getTrueStep() {
		return trueStep;
	}

	/**
	 * @param trueStep the trueStep to set
	 */
	public final void setTrueStep(IChargeStep trueStep) {
		this.trueStep = trueStep;
	}

	/* (non-Javadoc)
	 * @see com.solravel.lccl.transaction.flow.step.IChargeStep#handle(com.solravel.lccl.transaction.flow.IChargeContext)
	 */
	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		// The chosen branch is spliced in right after this step and inherits this step's old
		// successor, so the flow resumes afterwards.
		if (choice(context)) {
			// A missing branch makes handle return false without changing the chain.
			if (trueStep == null) {
				return false;
			}
			IChargeStep ourNext = getNext();
			setNext(trueStep);
			// The branch step's own next is overwritten, so a multi-step branch keeps only its
			// first step.
			trueStep.setNext(ourNext);
		} else {
			if (falseStep == null) {
				return false;
			}
			IChargeStep ourNext = getNext();
			setNext(falseStep);
			falseStep.setNext(ourNext);
		}
		return true;
	}

	/**
	 * @return true if the context makes the choice based on a choice between true or false
	 * @throws InterruptedException
	 */
	protected abstract boolean choice(IChargeContext context) throws InterruptedException;
}
