/*
 * Sets a new maximum power limit by handing context.changeMaxPower to the server's executor, so
 * the change runs on another thread while the step sleeps 200 ms and then returns true.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Change the max power limit.
 *
 */
public class ChangeLimitStep extends AbstractChargeStep {

	private final ScheduleSection section;

	/**
	 * Constructor
	 * @param section the schedule section holding the new limit
	 */
	public ChangeLimitStep(ScheduleSection section) {
		this.section = section;
	}

	/**
	 * Constructor
	 * @param limit the new limit
	 */
	public ChangeLimitStep(AbstractElectricNotation limit) {
		// A bare limit is wrapped in a schedule section created with -1L as its first argument.
		this(new ScheduleSection(-1L, limit));
	}

	@Override
	public boolean handle(final IChargeContext context) throws InterruptedException  {
		context.getLogger().info("Changing limit to "+section.getLimit());
		try {
			context.getChargePoint().getServer().execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Runs on the executor thread, so failures here are only logged and never
						// reach handle.
						context.changeMaxPower(section);
					} catch (InterruptedException | IOException e) {
						context.getLogger().log(Level.SEVERE, "unable to change limit", e);
					}
				}
			});
			Thread.sleep(200);
		} catch (Throwable e) {
			context.getLogger().log(Level.SEVERE, "unable to change limit", e);
		}
		return true;
	}

}
