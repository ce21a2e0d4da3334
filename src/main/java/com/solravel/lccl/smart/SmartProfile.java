package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.transaction.flow.schedule.Schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Charging profiles for one connector (0 is the whole chargepoint), with the OCPP smart charging
 * meaning: a profile has a purpose (ChargePointMaxProfile, TxDefaultProfile, TxProfile), a kind
 * (Absolute, Recurring, Relative) and a stack level; the valid profile with the highest stack
 * level applies.
 */
public class SmartProfile extends AbstractJsonExtensionRequest<SmartProfile> implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer connectorID;
	/**
	 * Starts empty. setProfiles may set null, which isValid rejects.
	 */
	private List<Profile> profiles = new ArrayList<Profile>();

	public Integer getConnectorID() {
		return connectorID;
	}

	public void setConnectorID(Integer connectorID) {
		this.connectorID = connectorID;
	}

	public List<Profile> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

	public void addProfile(Profile profile) {
		profiles.add(profile);
	}

	/**
	 * Valid when it holds at least one profile and every profile is valid.
	 */
	@JsonIgnore
	public boolean isValid() {
		if (profiles == null || profiles.isEmpty()) {
			return false;
		}
		for (Profile p : profiles) {
			if (p == null || !p.isValid()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return "SmartProfile [connectorID=" + connectorID + ", profiles=" + profiles + "]";
	}

	/** Declared from the weakest to the strongest: on equal stack levels a TxProfile wins. */
	public enum ChargingProfilePurposeType {
		CHARGE_POINT_MAX_PROFILE("ChargePointMaxProfile"), TX_DEFAULT_PROFILE("TxDefaultProfile"), TX_PROFILE("TxProfile");

		private final String value;

		ChargingProfilePurposeType(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the OCPP string exactly, case included. Null or an unknown value throws
		 * IllegalArgumentException.
		 */
		public static ChargingProfilePurposeType fromValue(String v) {
			for (ChargingProfilePurposeType c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}
	}

	/**
	 * Absolute: the periods count from the schedule start. Recurring: from the start, repeated
	 * every day or week. Relative: from the start of the transaction.
	 */
	public enum ChargingProfileKindType {
		ABSOLUTE("Absolute"), RECURRING("Recurring"), RELATIVE("Relative");

		private final String value;

		ChargingProfileKindType(String v) {
			value = v;
		}

		public String value() {
			return value;
		}
	}

	public enum RecurrencyKindType {
		/**
		 * Fixed lengths: 86,400,000 ms for a day and 604,800,000 ms for a week, even on a daylight
		 * saving change.
		 */
		DAILY("Daily", 24L * 3600L * 1000L), WEEKLY("Weekly", 7L * 24L * 3600L * 1000L);

		private final String value;
		private final long period;

		RecurrencyKindType(String v, long period) {
			value = v;
			this.period = period;
		}

		public String value() {
			return value;
		}

		/** The length of one recurrence in milliseconds. */
		long getPeriod() {
			return period;
		}
	}

	/**
	 * The periods of a profile; their timestamps are milliseconds from the start the kind of the
	 * profile gives.
	 */
	public static class ChargingSchedule implements Serializable {
		private static final long serialVersionUID = 1L;
		private Integer chargingScheduleId;
		private Date startSchedule;
		/**
		 * Whether the periods are dates or offsets is kept in this schedule's absolute flag, which
		 * the manager sets on add.
		 */
		private Schedule<Current> schedule;

		public Integer getChargingScheduleId() {
			return chargingScheduleId;
		}

		public void setChargingScheduleId(Integer chargingScheduleId) {
			this.chargingScheduleId = chargingScheduleId;
		}

		public Date getStartSchedule() {
			return startSchedule;
		}

		public void setStartSchedule(Date startSchedule) {
			this.startSchedule = startSchedule;
		}

		public Schedule<Current> getSchedule() {
			return schedule;
		}

		public void setSchedule(Schedule<Current> schedule) {
			this.schedule = schedule;
		}

		@Override
		public String toString() {
			return "ChargingSchedule [chargingScheduleId=" + chargingScheduleId + ", startSchedule=" + startSchedule + ", schedule=" + schedule + "]";
		}
	}

	public static class Profile implements Serializable {
		private static final long serialVersionUID = 1L;
		private Integer profileID;
		private Integer connectorID;
		private Integer transactionID;
		private Long privateTransactionID;
		/**
		 * Defaults to 0, so a profile sent without a stack level is still valid. A null set
		 * through the setter is not.
		 */
		private Integer stackLevel = 0;
		private ChargingProfilePurposeType chargingProfilePurposeType;
		private ChargingProfileKindType chargingProfileKind;
		private RecurrencyKindType recurrencyKind;
		private Date validFrom;
		private Date validTo;
		private ChargingSchedule chargingSchedule;

		public Integer getProfileID() {
			return profileID;
		}

		public void setProfileID(Integer profileID) {
			this.profileID = profileID;
		}

		public Integer getConnectorID() {
			return connectorID;
		}

		public void setConnectorID(Integer connectorID) {
			this.connectorID = connectorID;
		}

		public Integer getTransactionID() {
			return transactionID;
		}

		public void setTransactionID(Integer transactionID) {
			this.transactionID = transactionID;
		}

		public Long getPrivateTransactionID() {
			return privateTransactionID;
		}

		public void setPrivateTransactionID(Long privateTransactionID) {
			this.privateTransactionID = privateTransactionID;
		}

		public Integer getStackLevel() {
			return stackLevel;
		}

		public void setStackLevel(Integer stackLevel) {
			this.stackLevel = stackLevel;
		}

		public ChargingProfilePurposeType getChargingProfilePurposeType() {
			return chargingProfilePurposeType;
		}

		public void setChargingProfilePurposeType(ChargingProfilePurposeType chargingProfilePurposeType) {
			this.chargingProfilePurposeType = chargingProfilePurposeType;
		}

		public ChargingProfileKindType getChargingProfileKind() {
			return chargingProfileKind;
		}

		public void setChargingProfileKind(ChargingProfileKindType chargingProfileKind) {
			this.chargingProfileKind = chargingProfileKind;
		}

		public RecurrencyKindType getRecurrencyKind() {
			return recurrencyKind;
		}

		public void setRecurrencyKind(RecurrencyKindType recurrencyKind) {
			this.recurrencyKind = recurrencyKind;
		}

		public Date getValidFrom() {
			return validFrom;
		}

		public void setValidFrom(Date validFrom) {
			this.validFrom = validFrom;
		}

		public Date getValidTo() {
			return validTo;
		}

		public void setValidTo(Date validTo) {
			this.validTo = validTo;
		}

		public ChargingSchedule getChargingSchedule() {
			return chargingSchedule;
		}

		public void setChargingSchedule(ChargingSchedule chargingSchedule) {
			this.chargingSchedule = chargingSchedule;
		}

		/**
		 * A profile needs an id, a purpose, a kind (a recurring one also its recurrency), a stack
		 * level of 0 or more and a valid schedule.
		 */
		@JsonIgnore
		public boolean isValid() {
			// Checks only that the fields are present. The periods are checked by the schedule's
			// own isValid.
			return profileID != null && chargingProfilePurposeType != null && chargingProfileKind != null
					&& (chargingProfileKind != ChargingProfileKindType.RECURRING || recurrencyKind != null)
					&& stackLevel != null && stackLevel >= 0 && chargingSchedule != null
					&& chargingSchedule.getSchedule() != null && chargingSchedule.getSchedule().isValid();
		}

		/**
		 * Whether the profile applies at the date: inside validFrom..validTo, after the start of its
		 * schedule and before the end of its duration. A relative profile starts with the
		 * transaction; a TxProfile without a transaction start does not apply, a relative default
		 * profile does (it waits for the transaction). An absolute profile without a start takes
		 * the transaction start, and applies from the beginning when there is none either.
		 */
		@JsonIgnore
		public boolean hasValidScheduleForDate(Date date, Date transactionStart) {
			// validFrom is inclusive and validTo exclusive.
			if (validFrom != null && date.before(validFrom)) {
				return false;
			}
			if (validTo != null && !date.before(validTo)) {
				return false;
			}
			if (chargingSchedule == null || chargingSchedule.getSchedule() == null) {
				return false;
			}
			final Schedule<Current> schedule = chargingSchedule.getSchedule();
			// The end after the schedule's duration applies to every kind, recurring included.
			if (schedule.getDateAfterDuration() != null && !date.before(schedule.getDateAfterDuration())) {
				return false;
			}
			Date start = chargingSchedule.getStartSchedule();
			if (chargingProfileKind == ChargingProfileKindType.RELATIVE) {
				start = transactionStart;
				if (start == null) {
					// Any purpose other than TxProfile, including ChargePointMaxProfile, applies
					// here.
					return chargingProfilePurposeType != ChargingProfilePurposeType.TX_PROFILE;
				}
			} else if (start == null) {
				start = transactionStart;
			}
			if (start == null) {
				return true;
			}
			if (date.before(start)) {
				return false;
			}
			// Recurring profiles ignore the duration here. Example: start 08:00 with a duration of
			// 3600 s applies up to, but not including, 09:00.
			return chargingProfileKind == ChargingProfileKindType.RECURRING || schedule.getDuration() == null
					|| date.getTime() < start.getTime() + schedule.getDuration() * 1000L;
		}

		@Override
		public String toString() {
			return "Profile [profileID=" + profileID + ", connectorID=" + connectorID + ", transactionID=" + transactionID + ", privateTransactionID="
					+ privateTransactionID + ", stackLevel=" + stackLevel + ", purpose=" + chargingProfilePurposeType + ", kind=" + chargingProfileKind
					+ ", recurrencyKind=" + recurrencyKind + ", validFrom=" + validFrom + ", validTo=" + validTo + ", chargingSchedule=" + chargingSchedule + "]";
		}
	}
}
