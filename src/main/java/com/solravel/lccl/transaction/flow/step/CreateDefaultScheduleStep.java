/*
 * Sets the charging limits for a new transaction. A given smart profile is first bound to the
 * transaction and connector and handed to the profile manager; if the manager accepts it, the step
 * ends there. Otherwise the step uses an explicit schedule as it is, or builds one from the
 * connector's or charge point's default schedule. With no default schedule at all, it builds a
 * wait-for-schedule fallback from the profile settings. The chosen schedule is passed to the
 * connector together with the transaction.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SmartChargeProfileManager;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.settings.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateDefaultScheduleStep extends AbstractChargeStep {

	private final Schedule<?> schedule;
	private final SmartProfile profile;

	public CreateDefaultScheduleStep(final Schedule<?> schedule, final SmartProfile profile) {
		this.schedule = schedule;
		this.profile = profile;
	}

	@Override
	public boolean handle(final IChargeContext context) throws InterruptedException {
		if (profile != null){
			// Only the first sub-profile is retagged as a transaction profile and tied to the
			// transaction's private ID.
			profile.getProfiles().get(0).setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.TX_PROFILE);
			profile.getProfiles().get(0).setPrivateTransactionID(context.getTransaction().getPrivateID());

			if (context.getConnector() != null) {
				profile.setConnectorID(context.getConnector().getID());
			}

			boolean ret = context.getChargePoint().getServer().getSmartProfileManager().add(profile);

			// When the manager rejects the profile, the step falls back to the schedule path
			// below.
			if(ret){
				return true;
			}
		}

		final Schedule transactionSchedule;
		if (schedule != null) {
			transactionSchedule = schedule;
		} else {
			Schedule<?> defaultSchedule = null;
			if (context.getConnector() != null) {
				// The connector's default takes precedence; the charge point's default is used
				// only when the connector has none.
				defaultSchedule = context.getConnector().getDefaultTransactionSchedule();
			}
			if (defaultSchedule == null && context.getChargePoint() != null) {
				defaultSchedule = context.getChargePoint().getDefaultTransactionSchedule();
			}

			final List<ScheduleSection> sections = new ArrayList<ScheduleSection>();
			final int id;

			if (defaultSchedule != null) {

				// Relative sections are shifted to absolute times from now. For example, start
				// 1,000,000 and a section timestamp of 3,600,000 gives 4,600,000. The duration is
				// in seconds, so a duration of 60 sets the end 60,000 ms after start.
				if(!defaultSchedule.isAbsolute()){
					final long start = context.getClock().getCurrentDateTime();
					if(defaultSchedule.getDuration() != null) {
						final Date end = new Date(start + (defaultSchedule.getDuration().intValue() * 1000));
						defaultSchedule.setDateAfterDuration(end);
					}

					for (final ScheduleSection scheduleSection : defaultSchedule.getSchedule()) {
						final ScheduleSection section = scheduleSection;
						sections.add(new ScheduleSection(start+section.getTimestamp() , section.getLimit()));
					}
				} else {
					sections.addAll(defaultSchedule.getSchedule());
				}
				id = defaultSchedule.getScheduleID();

				/*
				 * Reschedule to update next charging profile, if available
				 */
				final SmartChargeProfileManager smartProfileManager = context.getChargePoint().getServer().getSmartProfileManager();
				if(smartProfileManager != null){
					// The profile manager is told the default schedule's id and end date, so the
					// next default profile can be rescheduled after that date.
					smartProfileManager.rescheduleDefaultProfileInFuture(id, defaultSchedule.getDateAfterDuration());
				}
			} else {
				// use default draw, wait for schedule
				id = -5;
				final Settings settings = context.getSettings();
				final long allianderWaitForSchedule = ((long) settings.getConfigProfileSettings().getWait4ScheduleTimeout()) * 1000;
				// The timeout setting is in seconds, scaled to milliseconds. A positive timeout
				// adds a first section starting now with the wait power converted to current; a
				// zero timeout leaves only the after-wait section, which then also starts now.
				if (allianderWaitForSchedule > 0) {
					EPhase waitForScheduleMaxPhases = EPhase.valueOf(settings.getConfigProfileSettings().getWait4ScheduleMaxPhase());
                    // UNKNOWN phases fall back to the charge point's phase connection.
                    if (waitForScheduleMaxPhases == EPhase.UNKNOWN) {
                        waitForScheduleMaxPhases = context.getChargePoint().getChargepointPhaseConnection();
                    }
                    Current limit = new Power(settings.getConfigProfileSettings().getWait4ScheduleMaxPower(), waitForScheduleMaxPhases).toCurrent(context.getChargePoint().getEnergyCalculator());
                    // When the setting asks to overrule other limits, the current is capped in
                    // turn by the charge point, connector and plug maximums, then rebuilt with the
                    // flag set true.
                    if (settings.getConfigProfileSettings().isWait4ScheduleOverruleOtherLimits()) {
                        limit = limit.limit(context.getChargePoint().getMaxCurrent());
                        limit = limit.limit(context.getConnector().getMaxCurrent());
                        limit = limit.limit(context.getConnector().getPlugMaxCurrent());
                        limit = new Current(limit.getPhases(), limit.getCurrent(), true);
                    }
					final ScheduleSection wait = new ScheduleSection(context.getClock().getCurrentDateTime(), limit);
					sections.add(wait);
				}
				EPhase afterNoScheduleMaxPhases = EPhase.valueOf(settings.getConfigProfileSettings().getAfterNoScheduleMaxPhase());
                if (afterNoScheduleMaxPhases == EPhase.UNKNOWN) {
                    afterNoScheduleMaxPhases = context.getChargePoint().getChargepointPhaseConnection();
                }
				// The after-wait section begins when the wait ends and carries the
				// after-no-schedule power limit.
				final ScheduleSection afterWait = new ScheduleSection(context.getClock().getCurrentDateTime() + allianderWaitForSchedule, new Power(settings.getConfigProfileSettings().getAfterNoScheduleMaxPower(), afterNoScheduleMaxPhases));
				sections.add(afterWait);
			}
			transactionSchedule = new Schedule(sections, id);
		}

		context.getConnector().scheduleTransaction(transactionSchedule, context.getTransaction());
		return true;
	}
}
