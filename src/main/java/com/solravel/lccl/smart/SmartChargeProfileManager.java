package com.solravel.lccl.smart;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.SmartProfile.ChargingProfileKindType;
import com.solravel.lccl.smart.SmartProfile.ChargingProfilePurposeType;
import com.solravel.lccl.smart.SmartProfile.ChargingSchedule;
import com.solravel.lccl.smart.SmartProfile.Profile;
import com.solravel.lccl.smart.SmartProfile.RecurrencyKindType;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.SerializableKeyValueStore;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Logger;

/**
 * Keeps the charging profiles per connector (0 is the chargepoint), stores them on disk and
 * applies on the chargepoint the valid profile with the highest stack level. Profiles are checked
 * again when the next one becomes valid or the current one ends.
 */
public class SmartChargeProfileManager {

	private static final Logger LOG = Logger.getLogger(SmartChargeProfileManager.class.getSimpleName());

	/**
	 * What the manager needs from the server.
	 */
	public interface IChargepointProfileReceiver {
		void executeLow(Runnable runnable);

		IChargePoint getChargePoint();

		Clock getClock();

		boolean unInstallSchedule(Integer profileID);

		ScheduledFuture<Void> scheduleAt(Runnable runnable, Date nextChange);

		void syncDisk();

		void syncDiskNow();
	}

	private final IChargepointProfileReceiver server;
	private final Settings settings;
	private final SerializableKeyValueStore<ResolvedProfile> store;
	private final Map<Integer, ResolvedProfileWrapper> profiles = new TreeMap<Integer, ResolvedProfileWrapper>();
	/** Checks already scheduled, as connector@time, so a check is not scheduled twice. */
	private final Set<String> pendingChecks = new HashSet<String>();

	public SmartChargeProfileManager(File storeDir, IChargepointProfileReceiver server, Settings settings) {
		this.server = server;
		this.settings = settings;
		this.store = new SerializableKeyValueStore<ResolvedProfile>(storeDir, "smartProfiles");
	}

	public IChargepointProfileReceiver getServer() {
		return server;
	}

	/**
	 * Loads the stored profiles and applies them again, since the chargepoint holds none after a
	 * restart.
	 */
	public synchronized void start() {
		for (ResolvedProfile resolvedProfile : store.retrieveAll().values()) {
			final ResolvedProfileWrapper wrapper = new ResolvedProfileWrapper(resolvedProfile, server);
			profiles.put(resolvedProfile.getConnectorID(), wrapper);
			wrapper.initTimeChangeListener();
			resolvedProfile.setActiveProfile(null);
			LOG.info("Loaded profiles " + resolvedProfile);
			recheck(resolvedProfile);
		}
	}

	public synchronized void stop() {
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			wrapper.removeTimeChangeListener();
		}
	}

	/**
	 * Installs every profile on the connector of the smart profile (none means 0). A profile
	 * replaces the one with the same id, and on its connector the one with the same stack level
	 * and purpose. A profile that cannot be applied is not kept.
	 */
	public synchronized boolean add(SmartProfile smartProfile) {
		if (smartProfile == null || !smartProfile.isValid()) {
			LOG.severe("Invalid smart profile " + smartProfile);
			return false;
		}
		final int connectorID = smartProfile.getConnectorID() == null ? 0 : smartProfile.getConnectorID();
		boolean ret = true;
		for (Profile profile : smartProfile.getProfiles()) {
			removeProfile(profile.getProfileID());
			// the periods are dates when the converter dated them from the schedule start (1.5 smart), else offsets
			final ChargingSchedule cs = profile.getChargingSchedule();
			cs.getSchedule().setAbsolute(cs.getStartSchedule() != null && !cs.getSchedule().getSchedule().isEmpty()
					&& cs.getSchedule().getSchedule().get(0).getTimestamp() >= cs.getStartSchedule().getTime());
			final ResolvedProfile resolvedProfile = getResolvedProfile(connectorID);
			resolvedProfile.uninstall(resolvedProfile.findProfile(profile.getStackLevel(), profile.getChargingProfilePurposeType()), this);
			if (!resolvedProfile.install(profile, this)) {
				LOG.severe("Unable to apply profile " + profile);
				resolvedProfile.uninstall(profile, this);
				ret = false;
			}
			store(resolvedProfile);
		}
		server.syncDisk();
		return ret;
	}

	public synchronized boolean remove(int profileID) {
		final boolean ret = removeProfile(profileID);
		server.syncDisk();
		return ret;
	}

	/**
	 * Removes by id, or without an id every profile that matches all the criteria given.
	 *
	 * @return false when nothing matched
	 */
	public synchronized boolean remove(Integer profileID, Integer connectorID, ChargingProfilePurposeType purpose, Integer stackLevel,
			Integer transactionID) {
		if (profileID != null) {
			return remove(profileID.intValue());
		}
		boolean ret = false;
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			final ResolvedProfile resolvedProfile = wrapper.getResolvedProfile();
			if (connectorID != null && !connectorID.equals(resolvedProfile.getConnectorID())) {
				continue;
			}
			for (Profile p : new ArrayList<Profile>(resolvedProfile.getProfiles())) {
				if ((purpose == null || purpose == p.getChargingProfilePurposeType()) && (stackLevel == null || stackLevel.equals(p.getStackLevel()))
						&& (transactionID == null || transactionID.equals(p.getTransactionID()))) {
					ret |= resolvedProfile.uninstall(p, this);
				}
			}
			store(resolvedProfile);
		}
		server.syncDisk();
		return ret;
	}

	/** @return false when a profile could not be removed */
	public synchronized boolean removeAll() {
		boolean ret = true;
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			final ResolvedProfile resolvedProfile = wrapper.getResolvedProfile();
			for (Profile p : new ArrayList<Profile>(resolvedProfile.getProfiles())) {
				ret &= resolvedProfile.uninstall(p, this);
			}
			store(resolvedProfile);
		}
		server.syncDisk();
		return ret;
	}

	public synchronized Profile getProfile(int profileID) {
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			final Profile p = wrapper.getResolvedProfile().findProfile(profileID);
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	public synchronized Set<Integer> getProfilesIDs() {
		final Set<Integer> ret = new TreeSet<Integer>();
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			ret.addAll(wrapper.getResolvedProfile().getProfilesIDs());
		}
		return ret;
	}

	public synchronized SmartProfile findSmartProfileForconnector(int connectorID) {
		final ResolvedProfileWrapper wrapper = profiles.get(connectorID);
		return wrapper == null ? null : wrapper.getResolvedProfile().getSmartProfileFromResolvedProfile();
	}

	boolean applyProfileOnChargepoint(Profile profile, Integer connectorID) {
		return getWrapper(connectorID).applyProfileOnChargepoint(profile, connectorID);
	}

	boolean removeProfileOnChargepoint(int profileID) {
		return server.unInstallSchedule(profileID);
	}

	/** Checks the profiles again when the valid profile ends or another one starts. */
	void rescheduleInFuture(Profile validProfile, ResolvedProfile resolvedProfile) {
		scheduleCheck(resolvedProfile, resolvedProfile.findNextDateToChange(validProfile, server.getClock().getCurrentDate()));
	}

	/** Checks the profiles again at the start of the next day or week, to apply the next recurrence. */
	void rescheduleRecurringProfileInFuture(RecurrencyKindType recurrencyKind, ResolvedProfile resolvedProfile) {
		if (recurrencyKind != null) {
			scheduleCheck(resolvedProfile, new Date(startOfPeriod(server.getClock(), recurrencyKind) + recurrencyKind.getPeriod()));
		}
	}

	/** Checks again, at the given date, the profiles of the connector that holds the schedule. */
	public synchronized void rescheduleDefaultProfileInFuture(int scheduleID, Date date) {
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			for (Profile p : wrapper.getResolvedProfile().getProfiles()) {
				if (p.getProfileID() == scheduleID || Integer.valueOf(scheduleID).equals(p.getChargingSchedule().getChargingScheduleId())) {
					scheduleCheck(wrapper.getResolvedProfile(), date);
					return;
				}
			}
		}
	}

	/**
	 * The limit over the next seconds: the lowest of the ChargePointMaxProfile and, for a
	 * connector, its TxProfile or else its TxDefaultProfile (its own or the one of connector 0),
	 * each the valid one with the highest stack level. Timestamps are milliseconds from now; a
	 * section is added where the limit changes.
	 */
	public synchronized Schedule<?> getCompositeSchedule(int duration, int connectorID, SchedulingUnitType unit) {
		final long now = server.getClock().getCurrentDateTime();
		final long end = now + duration * 1000L;
		final List<Profile> candidates = new ArrayList<Profile>();
		final List<Integer> connectors = new ArrayList<Integer>();
		for (int c : connectorID == 0 ? new int[] { 0 } : new int[] { connectorID, 0 }) {
			final ResolvedProfileWrapper wrapper = profiles.get(c);
			if (wrapper != null) {
				for (Profile p : wrapper.getResolvedProfile().getProfiles()) {
					if (connectorID == 0 && p.getChargingProfilePurposeType() != ChargingProfilePurposeType.CHARGE_POINT_MAX_PROFILE) {
						continue;
					}
					candidates.add(p);
					connectors.add(c);
				}
			}
		}
		final TreeSet<Long> changes = new TreeSet<Long>();
		changes.add(now);
		final List<Schedule<Current>> converted = new ArrayList<Schedule<Current>>();
		final List<Date> starts = new ArrayList<Date>();
		for (int i = 0; i < candidates.size(); i++) {
			final Profile p = candidates.get(i);
			final Date start = findTransactionStart(p, connectors.get(i));
			final ChargingSchedule cs = p.getChargingSchedule();
			final Schedule<Current> s = new Schedule<Current>(convertRelativeSchedule(server.getClock(), cs, p.getChargingProfileKind(), p.getRecurrencyKind(),
					cs.getSchedule().getSchedule(), start), cs.getChargingScheduleId());
			starts.add(start);
			converted.add(s);
			for (ScheduleSection<Current> section : s.getSchedule()) {
				changes.add(section.getTimestamp());
			}
			if (p.getValidFrom() != null) {
				changes.add(p.getValidFrom().getTime());
			}
			if (p.getValidTo() != null) {
				changes.add(p.getValidTo().getTime());
			}
		}
		final EnergyCalculator calc = settings == null ? new EnergyCalculator()
				: new EnergyCalculator(settings.getConfigProfileSettings().getVoltage(), settings.getConfigProfileSettings().getPowerfactor());
		final List<ScheduleSection<AbstractElectricNotation>> ret = new ArrayList<ScheduleSection<AbstractElectricNotation>>();
		Current previous = null;
		for (long time : changes.subSet(now, true, end, false)) {
			final Date date = new Date(time);
			int max = -1, tx = -1;
			for (int i = 0; i < candidates.size(); i++) {
				final Profile p = candidates.get(i);
				if (!p.hasValidScheduleForDate(date, starts.get(i))) {
					continue;
				}
				if (p.getChargingProfilePurposeType() == ChargingProfilePurposeType.CHARGE_POINT_MAX_PROFILE) {
					if (max < 0 || p.getStackLevel() > candidates.get(max).getStackLevel()) {
						max = i;
					}
				} else if (tx < 0 || isStronger(p, connectors.get(i), candidates.get(tx), connectors.get(tx))) {
					tx = i;
				}
			}
			Current limit = null;
			for (int i : new int[] { max, tx }) {
				if (i >= 0) {
					final Current l = converted.get(i).findScheduleLimit(date);
					limit = limit == null ? l : limit.limit(l);
				}
			}
			if (limit != null && !limit.equals(previous)) {
				previous = limit;
				ret.add(new ScheduleSection<AbstractElectricNotation>(time - now, unit == SchedulingUnitType.WATT ? limit.toPower(calc) : limit));
			}
		}
		return new Schedule<AbstractElectricNotation>(ret, -2);
	}

	/** A TxProfile beats a TxDefaultProfile, the connector's own beats connector 0, then the stack level. */
	private static boolean isStronger(Profile p, int connector, Profile other, int otherConnector) {
		if (p.getChargingProfilePurposeType() != other.getChargingProfilePurposeType()) {
			return p.getChargingProfilePurposeType() == ChargingProfilePurposeType.TX_PROFILE;
		}
		if (connector != otherConnector) {
			return connector != 0;
		}
		return p.getStackLevel() > other.getStackLevel();
	}

	/** The start of the transaction the profile belongs to, or of the one running on the connector. */
	private Date findTransactionStart(Profile profile, int connectorID) {
		final IChargePoint chargePoint = server.getChargePoint();
		IOcppTransaction transaction = null;
		if (profile.getTransactionID() != null) {
			transaction = chargePoint.findTransaction(profile.getTransactionID());
		} else if (connectorID != 0) {
			final IOcppConnector connector = chargePoint.getConnector(connectorID);
			transaction = connector != null ? connector.getTransaction() : null;
		}
		return transaction != null ? transaction.getStartDate() : null;
	}

	/**
	 * Turns the periods of a profile into dated sections. Relative periods count from the
	 * transaction start (now without one), absolute ones from the schedule start or else the
	 * transaction start (as they are without either), recurring ones from the latest recurrence of
	 * the schedule start (the start of the day or week without one), given for this and the next
	 * recurrence.
	 */
	public static List<ScheduleSection<Current>> convertRelativeSchedule(Clock clock, ChargingSchedule chargingSchedule, ChargingProfileKindType kind,
			RecurrencyKindType recurrencyKind, List<ScheduleSection<Current>> sections, Date transactionStart) {
		final List<ScheduleSection<Current>> ret = new ArrayList<ScheduleSection<Current>>();
		if (sections == null) {
			return ret;
		}
		final long now = clock.getCurrentDateTime();
		final Date startSchedule = chargingSchedule.getStartSchedule();
		// periods dated from the schedule start count as offsets from it
		final long dated = startSchedule != null && chargingSchedule.getSchedule().isAbsolute() ? startSchedule.getTime() : 0;
		Long start;
		int recurrences = 1;
		long period = 0;
		if (kind == ChargingProfileKindType.RELATIVE) {
			start = transactionStart != null ? transactionStart.getTime() : now;
		} else if (kind == ChargingProfileKindType.RECURRING && recurrencyKind != null) {
			period = recurrencyKind.getPeriod();
			start = startSchedule != null ? startSchedule.getTime() : startOfPeriod(clock, recurrencyKind);
			if (start <= now) {
				start += ((now - start) / period) * period;
			}
			recurrences = 2;
		} else {
			start = startSchedule != null ? Long.valueOf(startSchedule.getTime()) : transactionStart != null ? Long.valueOf(transactionStart.getTime()) : null;
		}
		if (start == null) {
			ret.addAll(sections);
			return ret;
		}
		for (int r = 0; r < recurrences; r++) {
			for (ScheduleSection<Current> section : sections) {
				ret.add(new ScheduleSection<Current>(start + r * period + section.getTimestamp() - dated, section.getLimit()));
			}
		}
		return ret;
	}

	/** Midnight today, or the first day of this week. */
	private static long startOfPeriod(Clock clock, RecurrencyKindType recurrencyKind) {
		final Calendar c = clock.getCurrentCalendar();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (recurrencyKind == RecurrencyKindType.WEEKLY) {
			c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		}
		return c.getTimeInMillis();
	}

	private void scheduleCheck(ResolvedProfile resolvedProfile, Date date) {
		if (date == null) {
			return;
		}
		final String key = resolvedProfile.getConnectorID() + "@" + date.getTime();
		synchronized (pendingChecks) {
			if (!pendingChecks.add(key)) {
				return;
			}
		}
		LOG.info("Checking the profiles of connector " + resolvedProfile.getConnectorID() + " again at " + date);
		server.scheduleAt(() -> {
			synchronized (pendingChecks) {
				pendingChecks.remove(key);
			}
			recheck(resolvedProfile);
		}, date);
	}

	private synchronized void recheck(ResolvedProfile resolvedProfile) {
		resolvedProfile.reCheckProfiles(this);
		store(resolvedProfile);
	}

	private void store(ResolvedProfile resolvedProfile) {
		if (resolvedProfile.isEmpty()) {
			store.remove(String.valueOf(resolvedProfile.getConnectorID()));
		} else {
			store.add(String.valueOf(resolvedProfile.getConnectorID()), resolvedProfile);
		}
	}

	private boolean removeProfile(int profileID) {
		boolean ret = false;
		for (ResolvedProfileWrapper wrapper : profiles.values()) {
			final ResolvedProfile resolvedProfile = wrapper.getResolvedProfile();
			if (resolvedProfile.uninstall(resolvedProfile.findProfile(profileID), this)) {
				store(resolvedProfile);
				ret = true;
			}
		}
		return ret;
	}

	private ResolvedProfile getResolvedProfile(int connectorID) {
		return getWrapper(connectorID).getResolvedProfile();
	}

	private synchronized ResolvedProfileWrapper getWrapper(Integer connectorID) {
		ResolvedProfileWrapper wrapper = profiles.get(connectorID);
		if (wrapper == null) {
			wrapper = new ResolvedProfileWrapper(new ResolvedProfile(connectorID), server);
			wrapper.initTimeChangeListener();
			profiles.put(connectorID, wrapper);
		}
		return wrapper;
	}
}
