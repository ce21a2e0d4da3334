/*
 * Tests convertRelativeSchedule directly and the composite limit of SmartChargeProfileManager,
 * using a receiver whose scheduled checks wait an hour on a real executor. The chargepoint proxy
 * returns null for every transaction and connector lookup, so no profile gets a transaction start.
 * Each profile built here holds one constant limit for two hours, so over the one-hour window of
 * getCompositeSchedule the first section carries the whole limit. The clock test expects each
 * clock change, and stop, to cancel the check scheduled before it.
 */
package com.solravel.lccl.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.smart.SmartProfile.ChargingProfileKindType;
import com.solravel.lccl.smart.SmartProfile.ChargingProfilePurposeType;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.Clock;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmartChargeProfileManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Clock clock = new Clock(null);

	/**
	 * Two three-phase sections, at offset 0 and at secondAt seconds, given in milliseconds; the
	 * schedule id is 1 and no start is set.
	 */
	private static SmartProfile.ChargingSchedule schedule(double first, long secondAt, double second) {
		SmartProfile.ChargingSchedule cs = new SmartProfile.ChargingSchedule();
		cs.setSchedule(new Schedule<Current>(Arrays.asList(new ScheduleSection<>(0, new Current(first, EPhase.PHASE3)),
				new ScheduleSection<>(secondAt * 1000, new Current(second, EPhase.PHASE3))), 1));
		return cs;
	}

	/**
	 * RELATIVE periods count from the transaction start, here one hour ago. The sections fall at
	 * start and at start + 1,800,000 ms, so the limit is 16 A one second before the second section
	 * and 8 A at it.
	 */
	@Test
	public void relativeScheduleLimitAtAGivenTime() {
		Date start = new Date(clock.getCurrentDateTime() - 3600_000L);
		SmartProfile.ChargingSchedule cs = schedule(16, 1800, 8);
		List<ScheduleSection<Current>> sections = SmartChargeProfileManager.convertRelativeSchedule(clock, cs, ChargingProfileKindType.RELATIVE, null,
				cs.getSchedule().getSchedule(), start);
		Schedule<Current> dated = new Schedule<>(sections, 1);
		assertEquals(16, dated.findScheduleLimit(new Date(start.getTime() + 1799_000L)).getCurrent(), 0.001);
		assertEquals(8, dated.findScheduleLimit(new Date(start.getTime() + 1800_000L)).getCurrent(), 0.001);
	}

	/**
	 * An ABSOLUTE profile with neither a schedule start nor a transaction start gets its sections
	 * copied unchanged, so the lists compare equal.
	 */
	@Test
	public void absoluteScheduleWithoutAnyStartKeepsItsPeriods() {
		SmartProfile.ChargingSchedule cs = schedule(16, 1800, 8);
		assertEquals(cs.getSchedule().getSchedule(), SmartChargeProfileManager.convertRelativeSchedule(clock, cs, ChargingProfileKindType.ABSOLUTE, null,
				cs.getSchedule().getSchedule(), null));
	}

	/**
	 * A receiver whose scheduled checks wait an hour on the given executor and are kept in checks.
	 */
	private SmartChargeProfileManager.IChargepointProfileReceiver receiver(Clock clock, ScheduledExecutorService executor,
			List<ScheduledFuture<Void>> checks) {
		// Methods returning boolean answer true and all others null, so findTransaction and
		// getConnector give null and no transaction start is found.
		IChargePoint chargePoint = (IChargePoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IChargePoint.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
		return new SmartChargeProfileManager.IChargepointProfileReceiver() {
			public void executeLow(Runnable runnable) {
			}

			public IChargePoint getChargePoint() {
				return chargePoint;
			}

			public Clock getClock() {
				return clock;
			}

			public boolean unInstallSchedule(Integer profileID) {
				return true;
			}

			// nextChange is ignored; every check waits an hour, so none runs during these tests,
			// and each future is kept in checks.
			public ScheduledFuture<Void> scheduleAt(Runnable runnable, Date nextChange) {
				ScheduledFuture<Void> check = executor.schedule(() -> {
					runnable.run();
					return null;
				}, 1, TimeUnit.HOURS);
				checks.add(check);
				return check;
			}

			public void syncDisk() {
			}

			public void syncDiskNow() {
			}
		};
	}

	/**
	 * For connector 0 only ChargePointMaxProfiles count, and the one with the higher stack level
	 * wins: stack 2 gives 10 A. Once it is removed, stack 1 gives 16 A.
	 */
	@Test
	public void highestStackLevelGivesTheCompositeLimit() throws Exception {
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		SmartChargeProfileManager manager = new SmartChargeProfileManager(folder.getRoot(), receiver(clock, executor, new ArrayList<>()), null);
		manager.add(maxProfile(1, 1, 16));
		manager.add(maxProfile(2, 2, 10));
		assertEquals(10, firstLimit(manager), 0.001);
		manager.remove(2);
		assertEquals(16, firstLimit(manager), 0.001);
		executor.shutdownNow();
	}

	/**
	 * setSystemDate is overridden with an empty body, so the setCurrentDate calls below run
	 * without it.
	 */
	@Test
	public void aClockChangeOrStopCancelsThePendingProfileCheck() throws Exception {
		Clock changing = new Clock(null) {
			@Override
			protected void setSystemDate(Date d) {
			}
		};
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		List<ScheduledFuture<Void>> checks = new ArrayList<>();
		SmartChargeProfileManager manager = new SmartChargeProfileManager(folder.getRoot(), receiver(changing, executor, checks), null);
		SmartProfile endsInAnHour = maxProfile(1, 1, 16);
		endsInAnHour.getProfiles().get(0).setValidTo(new Date(clock.getCurrentDateTime() + 3600_000L));
		manager.add(endsInAnHour);
		changing.setCurrentDate(changing.getCurrentDate(), true);
		// The check taken here is the latest one recorded after the first clock change, and the
		// second change is expected to cancel it.
		ScheduledFuture<Void> pending = checks.get(checks.size() - 1);
		changing.setCurrentDate(changing.getCurrentDate(), true);
		assertTrue("the check before the clock change is cancelled", pending.isCancelled());
		manager.stop();
		assertTrue("stop cancels the pending check", checks.get(checks.size() - 1).isCancelled());
		executor.shutdownNow();
	}

	/**
	 * The schedule starts 60 s ago. Its first period offset, 0, is earlier than that start, so
	 * add() leaves it relative: the sections fall at now − 60 s and now + 7140 s, and neither lies
	 * inside the one-hour window, which therefore starts at now with a single section.
	 */
	private SmartProfile maxProfile(int id, int stackLevel, double amps) {
		SmartProfile.Profile p = new SmartProfile.Profile();
		p.setProfileID(id);
		p.setStackLevel(stackLevel);
		p.setChargingProfilePurposeType(ChargingProfilePurposeType.CHARGE_POINT_MAX_PROFILE);
		p.setChargingProfileKind(ChargingProfileKindType.ABSOLUTE);
		p.setChargingSchedule(schedule(amps, 7200, amps));
		p.getChargingSchedule().setStartSchedule(new Date(clock.getCurrentDateTime() - 60_000L));
		SmartProfile smartProfile = new SmartProfile();
		smartProfile.setConnectorID(0);
		smartProfile.addProfile(p);
		return smartProfile;
	}

	/**
	 * The cast to Current holds because AMP, unlike WATT, returns the limit as a current rather
	 * than converting it to power.
	 */
	private static double firstLimit(SmartChargeProfileManager manager) {
		return ((Current) manager.getCompositeSchedule(3600, 0, SchedulingUnitType.AMP).getSection(0).getLimit()).getCurrent();
	}
}
