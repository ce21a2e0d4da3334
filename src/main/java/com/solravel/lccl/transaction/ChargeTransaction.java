/*
 * Carries one charge session's live control state on top of the transaction data inherited from
 * DataChargeTransaction: start and stop command flags, the phase the session started with, energy
 * figures and runtime current limits. Fields marked transient are dropped by Java serialization
 * and come back null when a session is restored. hasToken decides whether a presented token
 * belongs to the session by checking the session token before the reservation token. clone and
 * getUserTransactionStatus produce detached views: a field-by-field copy under the same private
 * ID, and a UserHandler status record.
 */
package com.solravel.lccl.transaction;

import com.solravel.lccl.admin.UserHandler;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.CurrentUsageHistory;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.token.Token;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ChargeTransaction extends DataChargeTransaction implements Serializable, IOcppTransaction {
	/**
	 * Java serialization refuses a stream written with a different value, so changing it makes
	 * previously serialized transactions unreadable.
	 */
	private static final long serialVersionUID = 4L;

	/**
	 * Each direction has two flags, Given and Send, and each is changed only through its own final
	 * setter; nothing in this class sets them apart from clone, so callers decide when each one
	 * flips.
	 */
	private boolean startChargingCommandGiven = false;
	private boolean stopChargingCommandGiven = false;
	private boolean startChargingCommandSend = false;
	private boolean stopChargingCommandSend = false;
	/**
	 * Plain int starting at 0 and always printed by toString, unlike maxEnergyAmount, an Integer
	 * that stays null until set and is left out of toString while null.
	 */
	private int timeSpentChargingSeconds = 0;
	private Date previouslyStartedChargingCar = null;
	private Integer maxEnergyAmount;

	private EPhase startedWith = null;
	/**
	 * Starts true for a new session; a restored session keeps whatever value was serialized.
	 */
	private boolean allowedToSwitchPhasesDuringTransaction = true;
	private boolean unlockInStateAduringOfflineWithPP = false;
	private boolean evPendedCharging = false;
	transient private Date latestStatusChangeToEVPendedCharging = null;

	/**
	 * These fields, like latestStatusChangeToEVPendedCharging above, are skipped by Java
	 * serialization and are null after deserialization, so every reader must handle null.
	 */
	transient private Current requiredLoweredCurrent = null;
	transient private CurrentUsageHistory currentUsageHistory;
	transient private Current minimizedRequiredLoweredCurrent = null;
	/**
	 * Three states: null until the setter records a value, then true or false; toString prints it
	 * only once set.
	 */
	transient private Boolean EVOnlySupportsSinglePhaseCharge = null;
	/**
	 * volatile so that a limit written by one thread is seen by others without locking; neither
	 * accessor synchronizes.
	 */
	transient private volatile Current temporyCurrentLimit = null;




	public ChargeTransaction(long privateID, String chargepointID) {
		this.privateID = privateID;
		this.chargepointIdentity = chargepointID;
	}

	protected ChargeTransaction() {
		// required for deserializing
	}



	public Current getTemporyCurrentLimit () {
		return this.temporyCurrentLimit;
	}
	public void setTemporyCurrentLimit (Current current) {
		this.temporyCurrentLimit = current;
	}
	public Boolean getEVOnlySupportsSinglePhaseCharge() {
		return EVOnlySupportsSinglePhaseCharge;
	}
	public void setEVOnlySupportsSinglePhaseCharge(Boolean eVOnlySupportsSinglePhaseCharge) {
		EVOnlySupportsSinglePhaseCharge = eVOnlySupportsSinglePhaseCharge;
	}


	public Current getMinimizedRequiredLoweredCurrent() {
        return minimizedRequiredLoweredCurrent;
    }



    public void setMinimizedRequiredLoweredCurrent(Current minimizedRequiredLoweredCurrent) {
        this.minimizedRequiredLoweredCurrent = minimizedRequiredLoweredCurrent;
    }

    public CurrentUsageHistory getCurrentUsageHistory() {
        return currentUsageHistory;
    }


    public void setCurrentUsageHistory(CurrentUsageHistory currentUsageHistory) {
        this.currentUsageHistory = currentUsageHistory;
    }


    public boolean isEvPendedCharging() {
		return evPendedCharging;
	}
	public void setEvPendedCharging(boolean evPendedCharging) {
		this.evPendedCharging = evPendedCharging;
	}
	public Date getLatestStatusChangeToEVPendedCharging() {
		return latestStatusChangeToEVPendedCharging;
	}
	public void setLatestStatusChangeToEVPendedCharging(Date latestStatusChangeToEVPendedCharging) {
		this.latestStatusChangeToEVPendedCharging = latestStatusChangeToEVPendedCharging;
	}
	public Current getRequiredLoweredCurrent() {
		return requiredLoweredCurrent;
	}
	public void setRequiredLoweredCurrent(Current requiredLoweredCurrent) {
		this.requiredLoweredCurrent = requiredLoweredCurrent;
	}
	public boolean isUnlockInStateAduringOfflineWithPP() {
		return unlockInStateAduringOfflineWithPP;
	}
	public void setUnlockInStateAduringOfflineWithPP(boolean unlockInStateAduringOfflineWithPP) {
		this.unlockInStateAduringOfflineWithPP = unlockInStateAduringOfflineWithPP;
	}
	public EPhase getStartedWith() {
		return startedWith;
	}
	public void setStartedWith(EPhase startedWith) {
		this.startedWith = startedWith;
	}
	public boolean isAllowedToSwitchPhasesDuringTransaction() {
		return allowedToSwitchPhasesDuringTransaction;
	}
	public void setAllowedToSwitchPhasesDuringTransaction(boolean allowedToSwitchPhasesDuringTransaction) {
		this.allowedToSwitchPhasesDuringTransaction = allowedToSwitchPhasesDuringTransaction;
	}
	public final boolean isStartChargingCommandSend() {
		return startChargingCommandSend;
	}
	public final void setStartChargingCommandSend(boolean startChargingCommandSend) {
		this.startChargingCommandSend = startChargingCommandSend;
	}
	public final boolean isStopChargingCommandSend() {
		return stopChargingCommandSend;
	}
	public final void setStopChargingCommandSend(boolean stopChargingCommandSend) {
		this.stopChargingCommandSend = stopChargingCommandSend;
	}
	@Override
	public final boolean isStartChargingCommandGiven() {
		return startChargingCommandGiven;
	}
	public final void setStartChargingCommandGiven(boolean startChargingCommandGiven) {
		this.startChargingCommandGiven = startChargingCommandGiven;
	}
	public final boolean isStopChargingCommandGiven() {
		return stopChargingCommandGiven;
	}
	public final void setStopChargingCommandGiven(boolean stopChargingCommandGiven) {
		this.stopChargingCommandGiven = stopChargingCommandGiven;
	}
	/**
	 * Null yields false; otherwise the token's code goes through the String overload, so it
	 * matches if either the session token or the reservation token accepts that code.
	 */
	public boolean hasToken(Token token) {
		if (token == null) {
			return false;
		}
		return hasToken(token.getTokenCode()) != null;
	}

	/**
	 * Returns the matching Token rather than a boolean so the caller learns which one matched; the
	 * session token is checked first and wins when both accept the id, and null means neither
	 * matched or both are unset.
	 */
	public Token hasToken(String tokenId) {
		if (this.token != null && this.token.hasToken(tokenId)) {
			return this.token;
		} else if (this.reservationToken != null && this.reservationToken.hasToken(tokenId)) {
			return this.reservationToken;
		} else {
			return null;
		}
	}

	/**
	 * privateID, timeSpentChargingSeconds, currentEnergyAmount and the three boolean settings are
	 * always printed, other fields only when non-null; chargepoint identity, the command flags,
	 * previouslyStartedChargingCar, temporyCurrentLimit, evse and the stop reason are never
	 * printed.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChargeTransaction [privateID=");
		builder.append(privateID);
		builder.append(", ");
		if (id != null) {
			builder.append("id=");
			builder.append(id);
			builder.append(", ");
		}
		if (reservationID != null) {
			builder.append("reservationID=");
			builder.append(reservationID);
			builder.append(", ");
		}
		if (reservationToken != null) {
			builder.append("reservationToken=");
			builder.append(reservationToken);
			builder.append(", ");
		}
		if (reservationExpire != null) {
			builder.append("reservationExpire=");
			builder.append(reservationExpire);
			builder.append(", ");
		}
		if (token != null) {
			builder.append("token=");
			builder.append(token);
			builder.append(", ");
		}
		if (stopToken != null) {
			builder.append("stopToken=");
			builder.append(stopToken);
			builder.append(", ");
		}
		if (stopDate != null) {
			builder.append("stopDate=");
			builder.append(stopDate);
			builder.append(", ");
		}
		if (startDate != null) {
			builder.append("startDate=");
			builder.append(startDate);
			builder.append(", ");
		}
		if (status != null) {
			builder.append("status=");
			builder.append(status);
			builder.append(", ");
		}
		if (meterStart != null) {
			builder.append("meterStart=");
			builder.append(meterStart);
			builder.append(", ");
		}
		if (meterStop != null) {
			builder.append("meterStop=");
			builder.append(meterStop);
			builder.append(", ");
		}
		builder.append(", ");
		if (Connector != null) {
			builder.append("Connector=");
			builder.append(Connector);
			builder.append(", ");
		}
		builder.append("timeSpentChargingSeconds=");
		builder.append(timeSpentChargingSeconds);
		builder.append(", ");
		if (maxEnergyAmount != null) {
			builder.append("maxEnergyAmount=");
			builder.append(maxEnergyAmount);
			builder.append(", ");
		}
		builder.append("currentEnergyAmount=");
		builder.append(currentEnergyAmount);
		builder.append(", ");
		if (startedWith != null) {
			builder.append("startedWith=");
			builder.append(startedWith);
			builder.append(", ");
		}
		builder.append("allowedToSwitchPhasesDuringTransaction=");
		builder.append(allowedToSwitchPhasesDuringTransaction);
		builder.append(", unlockInStateAduringOfflineWithPP=");
		builder.append(unlockInStateAduringOfflineWithPP);
		builder.append(", evPendedCharging=");
		builder.append(evPendedCharging);
		builder.append(", ");
		if (latestStatusChangeToEVPendedCharging != null) {
			builder.append("latestStatusChangeToEVPendedCharging=");
			builder.append(latestStatusChangeToEVPendedCharging);
			builder.append(", ");
		}
		if (requiredLoweredCurrent != null) {
			builder.append("requiredLoweredCurrent=");
			builder.append(requiredLoweredCurrent);
			builder.append(", ");
		}
		if (currentUsageHistory != null) {
			builder.append("currentUsageHistory=");
			builder.append(currentUsageHistory);
			builder.append(", ");
		}
		if (minimizedRequiredLoweredCurrent != null) {
			builder.append("minimizedRequiredLoweredCurrent=");
			builder.append(minimizedRequiredLoweredCurrent);
			builder.append(", ");
		}
		// Last entry, so no separator follows it before the closing bracket.
		if (EVOnlySupportsSinglePhaseCharge != null) {
			builder.append("EVOnlySupportsSinglePhaseCharge=");
			builder.append(EVOnlySupportsSinglePhaseCharge);

		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Backed by the inherited field named Connector, which clone copies and toString prints only
	 * when non-null.
	 */
	@Override
	public Integer getConnector() {
		return Connector;
	}

	@Override
	public void setConnector(Integer connector) {
		Connector = connector;
	}

	public int getTimeSpentChargingSeconds() {
		return timeSpentChargingSeconds;
	}

	public void setTimeSpentChargingSeconds(int timeSpentChargingSeconds) {
		this.timeSpentChargingSeconds = timeSpentChargingSeconds;
	}

	public Date getPreviouslyStartedChargingCar() {
		return previouslyStartedChargingCar;
	}

	public void setPreviouslyStartedChargingCar(Date previouslyStartedChargingCar) {
		this.previouslyStartedChargingCar = previouslyStartedChargingCar;
	}

	public Integer getMaxEnergyAmount() {
		return maxEnergyAmount;
	}

	public void setMaxEnergyAmount(Integer maxEnergyAmount) {
		this.maxEnergyAmount = maxEnergyAmount;
	}

	@Override
	public int getCurrentEnergyAmount() {
		return currentEnergyAmount;
	}

	@Override
	public void setCurrentEnergyAmount(int currentEnergyAmount) {
		this.currentEnergyAmount = currentEnergyAmount;
	}

	/**
	 * Builds a new instance through the public constructor and copies the fields declared in this
	 * class together with the transaction state inherited from DataChargeTransaction. Object fields
	 * such as dates and currents are shared with the original rather than duplicated.
	 */
	@Override
	@JsonIgnore
	public ChargeTransaction clone() {
		// Going through the public constructor gives the copy the same privateID and chargepoint
		// identity, so ChargeTransactionStore, which keys entries by the decimal string of the
		// private ID, maps the copy to the original's key.
		ChargeTransaction clone = new ChargeTransaction(privateID, chargepointIdentity);
		clone.id = id;
		clone.reservationID = reservationID;
		clone.reservationToken = reservationToken;
		clone.reservationExpire = reservationExpire;
		clone.token = token;
		clone.stopToken = stopToken;
		clone.stopDate = stopDate;
		clone.startDate = startDate;
		clone.status = status;
		clone.meterStart = meterStart;
		clone.meterStop = meterStop;
		clone.Connector = Connector;
		clone.evse = evse;
		clone.currentEnergyAmount = currentEnergyAmount;
		clone.suspectedAsFull = suspectedAsFull;
		clone.setStopReason(getStopReason());
		clone.startChargingCommandGiven = startChargingCommandGiven;
		clone.stopChargingCommandGiven = stopChargingCommandGiven;
		clone.startChargingCommandSend = startChargingCommandSend;
		clone.stopChargingCommandSend = stopChargingCommandSend;
		clone.timeSpentChargingSeconds = timeSpentChargingSeconds;
		clone.previouslyStartedChargingCar = previouslyStartedChargingCar;
		clone.maxEnergyAmount = maxEnergyAmount;
		clone.startedWith = startedWith;
		clone.allowedToSwitchPhasesDuringTransaction = allowedToSwitchPhasesDuringTransaction;
		clone.unlockInStateAduringOfflineWithPP = unlockInStateAduringOfflineWithPP;
		clone.evPendedCharging = evPendedCharging;
		clone.latestStatusChangeToEVPendedCharging = latestStatusChangeToEVPendedCharging;
		clone.requiredLoweredCurrent = requiredLoweredCurrent;
		clone.currentUsageHistory = currentUsageHistory;
		clone.minimizedRequiredLoweredCurrent = minimizedRequiredLoweredCurrent;
		clone.EVOnlySupportsSinglePhaseCharge = EVOnlySupportsSinglePhaseCharge;
		// The volatile limit is read once here, so a write made after this line does not reach the
		// copy.
		clone.temporyCurrentLimit = temporyCurrentLimit;
		return clone;
	}

	@JsonIgnore
	public UserHandler.UserTransactionStatus getUserTransactionStatus() {
		// This local named status hides the inherited status field, which is why the transaction's
		// own status is read through getStatus() below.
		UserHandler.UserTransactionStatus status = new UserHandler.UserTransactionStatus();
		status.setPrivateId(getPrivateID());
		// The public id and token code are filled only when present, so a session still without an
		// OCPP id yields a status without one.
		if (id != null) {
			status.setPublicId(id.toString());
		}
		Token t = getToken();
		if (t != null) {
			status.setToken(t.getTokenCode());
		}
		status.setStart(getStartDate());
		status.setConsumed(getCurrentEnergyAmount());
		// getStatus().name() needs a non-null status; a transaction without one throws
		// NullPointerException here.
		status.setStatus(getStatus().name());
		return status;
	}
}
