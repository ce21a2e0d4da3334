/*
 * Gives a schedule event one second to arrive and, if SCHEDULECHANGED or SCHEDULE_TRIGGER comes,
 * queues a ScheduleEventHandlerStep next. It returns true either way, so a missing schedule never
 * stops the flow.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

public class WaitForFirstSectionStep extends AbstractChargeStep {

    @Override
    public boolean handle(IChargeContext context) throws InterruptedException {

        // fetch first schedule - return true if none was available!
        EChargeProcessEventType e = context.waitForEvent(1000, EChargeProcessEventType.SCHEDULECHANGED,
                EChargeProcessEventType.SCHEDULE_TRIGGER);
        if (e!= null) {
            ScheduleEventHandlerStep step = new ScheduleEventHandlerStep();
            insertStepNext(step, context);
            return true;
        }

        return true;
    }
}
