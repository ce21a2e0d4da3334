package com.solravel.lccl.smart;

import static org.junit.Assert.assertEquals;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.smart.SmartProfile.ChargingProfileKindType;
import com.solravel.lccl.smart.SmartProfile.ChargingProfilePurposeType;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.Clock;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmartChargeProfileManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Clock clock = new Clock(null);

	private static SmartProfile.ChargingSchedule schedule(double first, long secondAt, double second) {
		SmartProfile.ChargingSchedule cs = new SmartProfile.ChargingSchedule();
		cs.setSchedule(new Schedule<Current>(Arrays.asList(new ScheduleSection<>(0, new Current(first, EPhase.PHASE3)),
				new ScheduleSection<>(secondAt * 1000, new Current(second, EPhase.PHASE3))), 1));
		return cs;
	}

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

	@Test
	public void absoluteScheduleWithoutAnyStartKeepsItsPeriods() {
		SmartProfile.ChargingSchedule cs = schedule(16, 1800, 8);
		assertEquals(cs.getSchedule().getSchedule(), SmartChargeProfileManager.convertRelativeSchedule(clock, cs, ChargingProfileKindType.ABSOLUTE, null,
				cs.getSchedule().getSchedule(), null));
	}

	@Test
	public void highestStackLevelGivesTheCompositeLimit() throws Exception {
		IChargePoint chargePoint = (IChargePoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IChargePoint.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
		SmartChargeProfileManager manager = new SmartChargeProfileManager(folder.getRoot(), new SmartChargeProfileManager.IChargepointProfileReceiver() {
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

			public void scheduleAt(Runnable runnable, Date nextChange) {
			}

			public void syncDisk() {
			}

			public void syncDiskNow() {
			}
		}, null);
		manager.add(maxProfile(1, 1, 16));
		manager.add(maxProfile(2, 2, 10));
		assertEquals(10, firstLimit(manager), 0.001);
		manager.remove(2);
		assertEquals(16, firstLimit(manager), 0.001);
	}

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

	private static double firstLimit(SmartChargeProfileManager manager) {
		return ((Current) manager.getCompositeSchedule(3600, 0, SchedulingUnitType.AMP).getSection(0).getLimit()).getCurrent();
	}
}
