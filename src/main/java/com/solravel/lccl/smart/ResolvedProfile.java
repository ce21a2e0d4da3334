/*
 * Keeps the charging profiles installed on one connector and decides which of them is applied on
 * the chargepoint. Installing or removing a profile triggers reCheckProfiles. That method filters
 * the profiles valid at the server clock's time, picks the highest stack level, swaps the active
 * one through the SmartChargeProfileManager and asks it to reschedule the next check.
 * activeProfile holds the ID of the profile last applied successfully. Relative profiles are
 * checked against the start time of the transaction they belong to, looked up on the chargepoint.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.SmartProfile.ChargingProfileKindType;
import com.solravel.lccl.smart.SmartProfile.ChargingProfilePurposeType;
import com.solravel.lccl.smart.SmartProfile.Profile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Holds the profiles installed for a connector and keeps the one with the
 * highest stack level applied on the chargepoint.
 */
public class ResolvedProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Profile> profiles = new ArrayList<Profile>();
	private Integer activeProfile;
	private final Integer connectorID;

	public ResolvedProfile(int connectorID) {
		super();
		this.connectorID = connectorID;
	}

	public Integer getConnectorID() {
		return connectorID;
	}

	/**
	 * @param profile
	 * @param parentManager
	 * @return return true if the profile is installed correctly
	 */
	@JsonIgnore()
	public synchronized boolean install(final Profile profile, SmartChargeProfileManager parentManager) {
		boolean success = true;
		// A recurring profile gets its next recurrence scheduled before it is added.
		if (profile.getChargingProfileKind() == ChargingProfileKindType.RECURRING) {
			parentManager.rescheduleRecurringProfileInFuture(profile.getRecurrencyKind(), this);
		}
		this.profiles.add(profile);
		// The result reflects activating whichever profile now wins, not whether this profile was
		// stored.
		success = reCheckProfiles(parentManager);

		return success;
	}

	@JsonIgnore()
	public boolean reCheckProfiles(SmartChargeProfileManager parentManager) {
		boolean success = true;
		final Collection<Profile> validProfiles = findValidProfiles(
				parentManager.getServer().getClock().getCurrentDate(), parentManager.getServer().getChargePoint());
		final Profile nextProfile = findHighestStack(validProfiles);
		// When a successor exists, the active profile is only forgotten locally; it is removed
		// from the chargepoint only when no profile remains valid. The result of this call does
		// not affect success. Because activeProfile is cleared here, the winning profile is
		// applied again even if it was already active.
		if (activeProfile != null) {
			this.deActivateProfile(activeProfile, parentManager, nextProfile == null);
		}

		if (nextProfile != null) {
			success = activateProfile(nextProfile.getProfileID(), parentManager);
			if (success && nextProfile.getChargingProfileKind() == ChargingProfileKindType.RECURRING) {
				parentManager.rescheduleRecurringProfileInFuture(nextProfile.getRecurrencyKind(), this);
			}
		}
		if (success) {
			// This is also called with null when no profile is valid.
			parentManager.rescheduleInFuture(nextProfile, this);
		}
		return success;

	}

	Date findNextDateToChange(final Profile validProfile, final Date currentDate) {
		// Long.MAX_VALUE marks that no date was found and becomes null at the end.
		Date nextDate = new Date(Long.MAX_VALUE);
		if (validProfile != null) {
			Date dateAfterDuration = validProfile.getChargingSchedule().getSchedule().getDateAfterDuration();
			if (dateAfterDuration != null) {
				nextDate = dateAfterDuration;
			}
			final Date validTo = validProfile.getValidTo();
			if (validTo != null) {
				if (validTo.before(nextDate))
					nextDate = validTo;
			}
		}
		// Any installed profile, not only the valid one, can bring the next change by becoming
		// valid, or, if absolute, by starting its schedule after currentDate. If the valid profile
		// ends in two hours and another becomes valid in one, the result is the one-hour mark.
		for (Profile p : profiles) {
			Date validFrom = p.getValidFrom();
			if (validFrom != null && validFrom.after(currentDate)) {
				if (validFrom.before(nextDate)) {
					nextDate = validFrom;
				}
			}
			if (p.getChargingProfileKind() == ChargingProfileKindType.ABSOLUTE) {
				Date start = p.getChargingSchedule().getStartSchedule();
				if (start != null && start.after(currentDate)) {
					if (start.before(nextDate)) {
						nextDate = start;
					}
				}
			}
		}
		return nextDate.getTime() < Long.MAX_VALUE ? nextDate : null;
	}

	static Profile findHighestStack(final Collection<Profile> profiles) {
		if (profiles.isEmpty()) {
			return null;
		}
		// Ties on stack level are broken by the purpose enum's declaration order, with the later
		// constant winning. An empty collection gives null.
		return Collections.max(profiles,
				Comparator.comparing(Profile::getStackLevel).thenComparing(Profile::getChargingProfilePurposeType));

	}

	Collection<Profile> findValidProfiles(Date currentDate, IChargePoint chargepoint) {
		Collection<Profile> validProfiles = new ArrayList<Profile>();
		for (Profile profile : this.profiles) {
			Date transactionStart = null;
			// Only relative profiles need a transaction start; for the others it stays null.
			if (profile.getChargingProfileKind() == ChargingProfileKindType.RELATIVE) {
				IOcppTransaction transaction = null;
				final Integer transactionID;
				final Long privateTransactionID;
				// Only a TX_PROFILE uses its own transaction IDs; other purposes go straight to
				// the connector's current transaction.
				if (profile.getChargingProfilePurposeType() == ChargingProfilePurposeType.TX_PROFILE) {
					transactionID = profile.getTransactionID();
					privateTransactionID = profile.getPrivateTransactionID();
				} else {
					transactionID = null;
					privateTransactionID = null;
				}

				// The lookup tries the transaction ID on the chargepoint first. If no private ID
				// is set, it takes the connector's current transaction; otherwise it scans all
				// connectors for a matching private ID. With no match the start stays null.
				if (transactionID != null) {
					transaction = chargepoint.findTransaction(transactionID);
				} else if (this.connectorID != null && privateTransactionID == null) {
					final IOcppConnector connector = chargepoint.getConnector(this.connectorID);
					if (connector != null) {
						transaction = connector.getTransaction();
					}
				} else if (privateTransactionID != null) {
					// look for the connector running the transaction with this private ID
					Iterator<?> iterator = chargepoint.getIOcppConnectors().iterator();
					while (iterator.hasNext()) {
						final IOcppTransaction candidate = ((IOcppConnector) iterator.next()).getTransaction();
						if (candidate != null && candidate.getPrivateID() == privateTransactionID.longValue()) {
							transaction = candidate;
							break;
						}
					}
				}
				transactionStart = transaction != null ? transaction.getStartDate() : null;
			}
			if (profile.hasValidScheduleForDate(currentDate, transactionStart)) {
				validProfiles.add(profile);
			}
		}
		return validProfiles;
	}

	@JsonIgnore()
	public synchronized boolean uninstall(Profile profile, SmartChargeProfileManager manager) {
		// Returns true once the profile leaves the list, whatever the recheck reports.
		if (profile != null && this.profiles.remove(profile)) {
			reCheckProfiles(manager);
			return true;
		}
		return false;
	}

	private synchronized boolean activateProfile(final int profileID, SmartChargeProfileManager manager) {
		final Profile p = findProfile(profileID);
		if (p != null) {
			if (p.getProfileID().equals(activeProfile)) {
				// already active
				return true;
			}
			// activeProfile changes only when the chargepoint accepts the profile, and an unknown
			// ID counts as success without any call.
			final boolean ret = manager.applyProfileOnChargepoint(p, this.connectorID);
			if (ret) {
				this.activeProfile = p.getProfileID();
			}
			return ret;
		} else {
			return true;
		}
	}

	private synchronized boolean deActivateProfile(final int profileID, SmartChargeProfileManager manager,
			boolean uninstall) {
		// With uninstall false nothing is sent to the chargepoint and removed is true. The method
		// also returns true when removal fails but the chargepoint no longer holds the schedule.
		final boolean removed = !uninstall || manager.removeProfileOnChargepoint(profileID);
		if (removed && activeProfile != null && activeProfile.intValue() == profileID) {
			activeProfile = null;
		}
		return (removed || !manager.getServer().getChargePoint().containsSchedule(profileID));
	}

	@JsonIgnore()
	public synchronized Profile findProfile(final int profileID) {
		if (profiles != null) {
			for (Profile p : profiles) {
				if (p.getProfileID().intValue() == profileID) {
					return p;
				}
			}
		}
		return null;
	}

	@JsonIgnore()
	public synchronized Profile findProfile(final int stacklevel, final ChargingProfilePurposeType purposeType) {
		if (profiles != null) {
			for (Profile p : profiles) {
				if (p.getStackLevel().intValue() == stacklevel && p.getChargingProfilePurposeType() == purposeType) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so changes made through it bypass the synchronized methods and the
	 * recheck.
	 */
	public List<Profile> getProfiles() {
		return profiles;
	}

	public void setProfiles(final List<Profile> profiles) {
		this.profiles = profiles;
	}

	public Integer getActiveProfile() {
		return activeProfile;
	}

	public void setActiveProfile(Integer activeProfile) {
		this.activeProfile = activeProfile;
	}

	@JsonIgnore()
	public synchronized int size() {
		return this.profiles.size();
	}

	@JsonIgnore()
	public synchronized List<Integer> getProfilesIDs() {
		List<Integer> ret = new ArrayList<Integer>();
		for (Profile p : this.profiles) {
			ret.add(p.getProfileID());
		}
		return ret;
	}

	@JsonIgnore()
	public Profile getProfile(int profileID) {
		for (Profile p : this.profiles) {
			if (p.getProfileID().intValue() == profileID) {
				return p;
			}
		}
		return null;
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ResolvedProfile [");
		if (activeProfile != null) {
			builder.append("activeProfile=");
			builder.append(activeProfile);
			builder.append(", ");
		}
		if (profiles != null) {
			builder.append("profiles=");
			builder.append(profiles);
			builder.append(", ");
		}
		builder.append("]");
		return builder.toString();
	}

	public SmartProfile getSmartProfileFromResolvedProfile() {
		SmartProfile smartProfile = new SmartProfile();
		smartProfile.setConnectorID(this.connectorID);
		// The list is copied, but the Profile objects are shared with this instance.
		smartProfile.setProfiles(new ArrayList<Profile>(this.profiles));

		return smartProfile;
	}

}
