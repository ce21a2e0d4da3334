/*
 * Turns a schedule trigger into a limit change. It takes the context's current schedule section,
 * or a filler with timestamp -1 and current -1.0 when there is none, and inserts a ChangeLimitStep
 * for it after this step.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;

public class ScheduleEventHandlerStep extends AbstractChargeStep {

	@Override
	public boolean handle(final IChargeContext context) throws InterruptedException {
		ScheduleSection current = context.getCurrentScheduleSection();
		context.getLogger().info("Handling schedule section " + current);
		if (current == null) {
			// create dummy filler, which will disable charging
			current = new ScheduleSection(-1L, new Current(-1.0, context.getChargePoint().getChargepointPhaseConnection()));
		}

		this.insertStepNext(new ChangeLimitStep(current), context);

		return true;
	}

}
