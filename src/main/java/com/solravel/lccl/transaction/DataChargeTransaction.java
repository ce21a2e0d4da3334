/*
 * Holds the mutable state of one charging transaction: charge point identity, reservation data,
 * start, stop and reservation tokens, dates, meter readings, connector and EVSE, status and stop
 * reason. Apart from plain accessors, the class provides equality, hashing, a text form and a
 * token lookup. equals and hashCode compare every field except chargepointIdentity, evse and
 * suspectedAsFull, so objects differing only in those are equal. Because the compared fields all
 * have public or protected setters, changing one while the object sits in a hash-based collection
 * changes its hash and breaks later lookups.
 */
package com.solravel.lccl.transaction;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.token.Token;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Serializable bean; the protected no-argument constructor lets it be built empty and filled
 * through setters.
 */
public class DataChargeTransaction extends AbstractJsonExtensionRequest<ChargeTransaction> implements IOcppTransaction, Serializable {

	private static final long serialVersionUID = 1L;

	protected String chargepointIdentity;

	/**
	 * Primitive, so it is never null; it defaults to 0 when the no-argument constructor is used,
	 * unlike the nullable id that setId assigns.
	 */
	protected long privateID;

	protected Integer id;

	/**
	 * Null means not reserved; isReserved looks only at this field.
	 */
	protected Integer reservationID = null;

	protected Token reservationToken;

	protected Date reservationExpire;

	protected Token token;

	protected Token stopToken;

	protected Date stopDate;

	protected Date startDate;

	protected EChargingStatusCode status;

	protected Integer meterStart;

	protected Integer meterStop;

	protected Integer Connector;

	protected Integer evse;

	/**
	 * Defaults to 0 until setCurrentEnergyAmount is called.
	 */
	protected int currentEnergyAmount;

	protected boolean suspectedAsFull = false;

	private EStopReason stopReason = null;

	/**
	 * Leaves privateID at 0 and every object field null.
	 */
	protected DataChargeTransaction() {
		// constructor to allow serialization as member
	}

	/**
	 * Delegates to the empty constructor, then fixes privateID; callers from outside the package
	 * or subclasses have no other way to set it, since setPrivateID is protected.
	 */
	public DataChargeTransaction(long privateID) {
		this();
		this.privateID = privateID;
	}

	public String getChargepointIdentity() {
		return chargepointIdentity;
	}

	public void setChargepointIdentity(String chargepointIdentity) {
		this.chargepointIdentity = chargepointIdentity;
	}

	@Override
	public EStopReason getStopReason() {
		return stopReason;
	}

	public void setStopReason(EStopReason stopReason) {
		this.stopReason = stopReason;
	}

	public EChargingStatusCode getStatus() {
		return status;
	}

	public void setStatus(EChargingStatusCode status) {
		this.status = status;
	}

	@Override
	public long getPrivateID() {
		return privateID;
	}

	protected void setPrivateID(long ourID) {
		this.privateID = ourID;
	}

	@Override
	public Token getStopToken() {
		return stopToken;
	}

	public void setStopToken(Token stopToken) {
		this.stopToken = stopToken;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A reservation token or expiry set without a reservation ID still reads as not reserved.
	 */
	public boolean isReserved() {
		return reservationID != null;
	}

	public Date getReservationExpire() {
		return reservationExpire;
	}

	/**
	 * Final, so subclasses cannot change how the expiry is stored.
	 */
	public final void setReservationExpire(Date reservationExpire) {
		this.reservationExpire = reservationExpire;
	}

	@Override
	public Integer getMeterStart() {
		return meterStart;
	}

	public void setMeterStart(Integer meterStart) {
		this.meterStart = meterStart;
	}

	@Override
	public Integer getMeterStop() {
		return meterStop;
	}

	public void setMeterStop(Integer meterStop) {
		this.meterStop = meterStop;
	}

	@Override
	public Integer getReservationID() {
		return reservationID;
	}

	/**
	 * Final, so subclasses cannot change what isReserved sees.
	 */
	public final void setReservationID(Integer reservationID) {
		this.reservationID = reservationID;
	}

	public Token getReservationToken() {
		return reservationToken;
	}

	public void setReservationToken(Token reservationToken) {
		this.reservationToken = reservationToken;
	}

	@Override
	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public Date getStopDate() {
		return stopDate;
	}

	/**
	 * Always false here, whatever status or dates are set.
	 */
	@Override
	public boolean isStartChargingCommandGiven() {
		return false;
	}

	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	@Override
	public Integer getConnector() {
		return Connector;
	}

	public void setConnector(Integer connector) {
		Connector = connector;
	}

	public int getCurrentEnergyAmount() {
		return currentEnergyAmount;
	}

	public void setCurrentEnergyAmount(int currentEnergyAmount) {
		this.currentEnergyAmount = currentEnergyAmount;
	}

	public boolean isSuspectedAsFull() {
		return suspectedAsFull;
	}

	public void setSuspectedAsFull(boolean suspectedAsFull) {
		this.suspectedAsFull = suspectedAsFull;
	}

	@Override
	public int hashCode() {
		// Folds each compared field into the running value with multiplier 31, using 0 for a null
		// field, in the same field set that equals checks.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Connector == null) ? 0 : Connector.hashCode());
		result = prime * result + currentEnergyAmount;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((meterStart == null) ? 0 : meterStart.hashCode());
		result = prime * result + ((meterStop == null) ? 0 : meterStop.hashCode());
		// Folds the 64-bit ID into 32 bits: privateID 4294967297 (0x100000001) XOR its upper half
		// 1 gives 0x100000000, which casts to int 0.
		result = prime * result + (int) (privateID ^ (privateID >>> 32));
		result = prime * result + ((reservationExpire == null) ? 0 : reservationExpire.hashCode());
		result = prime * result + ((reservationID == null) ? 0 : reservationID.hashCode());
		result = prime * result + ((reservationToken == null) ? 0 : reservationToken.hashCode());
		result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + ((stopDate == null) ? 0 : stopDate.hashCode());
		result = prime * result + ((stopReason == null) ? 0 : stopReason.hashCode());
		result = prime * result + ((stopToken == null) ? 0 : stopToken.hashCode());
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a base instance and equals
		// stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		DataChargeTransaction other = (DataChargeTransaction) obj;
		if (Connector == null) {
			if (other.Connector != null)
				return false;
		} else if (!Connector.equals(other.Connector))
			return false;
		if (currentEnergyAmount != other.currentEnergyAmount)
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (meterStart == null) {
			if (other.meterStart != null)
				return false;
		} else if (!meterStart.equals(other.meterStart))
			return false;
		if (meterStop == null) {
			if (other.meterStop != null)
				return false;
		} else if (!meterStop.equals(other.meterStop))
			return false;
		if (privateID != other.privateID)
			return false;
		if (reservationExpire == null) {
			if (other.reservationExpire != null)
				return false;
		} else if (!reservationExpire.equals(other.reservationExpire))
			return false;
		if (reservationID == null) {
			if (other.reservationID != null)
				return false;
		} else if (!reservationID.equals(other.reservationID))
			return false;
		if (reservationToken == null) {
			if (other.reservationToken != null)
				return false;
		} else if (!reservationToken.equals(other.reservationToken))
			return false;
		if (startDate == null) {
			if (other.startDate != null)
				return false;
		} else if (!startDate.equals(other.startDate))
			return false;
		// Enum values are single instances, so identity comparison is enough; two nulls also
		// match.
		if (status != other.status)
			return false;
		if (stopDate == null) {
			if (other.stopDate != null)
				return false;
		} else if (!stopDate.equals(other.stopDate))
			return false;
		// Same identity rule as status; null on both sides counts as equal.
		if (stopReason != other.stopReason)
			return false;
		if (stopToken == null) {
			if (other.stopToken != null)
				return false;
		} else if (!stopToken.equals(other.stopToken))
			return false;
		if (token == null) {
			if (other.token != null)
				return false;
		} else if (!token.equals(other.token))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Omits chargepointIdentity, evse and suspectedAsFull, matching the fields left out of
		// equals.
		return "DataChargeTransaction [privateID=" + privateID + ", id=" + id + ", reservationID=" + reservationID + ", reservationToken=" + reservationToken
				+ ", reservationExpire=" + reservationExpire + ", token=" + token + ", stopToken=" + stopToken + ", stopDate=" + stopDate + ", startDate="
				+ startDate + ", status=" + status + ", meterStart=" + meterStart + ", meterStop=" + meterStop + ", Connector=" + Connector + ", stopReason="
				+ stopReason + ", currentEnergyAmount=" + currentEnergyAmount + "]";
	}

	/**
	 * Marked so Jackson skips this method when mapping the object.
	 */
	@JsonIgnore
	public boolean hasTokenStr(String token) {
		// this.token is needed because the parameter shadows the field; the start token is checked
		// first.
		if (this.token != null && this.token.hasToken(token)) {
			return true;
		}

		// Reached only if the start token is null or does not match; checks the stop token next.
		if (stopToken != null && stopToken.hasToken(token)) {
			return true;
		}
		// Reservation token is the last candidate; a null token is skipped rather than
		// dereferenced.
		if (reservationToken != null && reservationToken.hasToken(token)) {
			return true;
		}
		// False when all three tokens are null or none matches.
		return false;
	}

	public Integer getEvse() {
		return evse;
	}

	public void setEvse(Integer evse) {
		this.evse = evse;
	}

}
