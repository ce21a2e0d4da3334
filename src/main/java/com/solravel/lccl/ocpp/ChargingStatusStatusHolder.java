package com.solravel.lccl.ocpp;

import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.status.StatusCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;

/**
 * Object of this class represents a status together with the OCPP charge point status.
 * 
 * The object is used to compare status changes.
 * 
 *
 */
public final class ChargingStatusStatusHolder extends StatusHolder {

	/**
	 * Part of equals and hashCode, so two holders differing only in this status are different
	 * changes.
	 */
	final ChargePointStatus chargingStatusCode;

	/**
	 * Constructor
	 * @param chStatus main status
	 * @param error  error state
	 * @param warning warning state
	 * @param connectorOn whether the connector is on or off
	 * @param isReserved whether the connector is reserved
	 * @param chargingStatus charging status
	 */
	public ChargingStatusStatusHolder(StatusCode chStatus, LCCException error, LCCWarning warning, boolean connectorOn,
			boolean isReserved, ChargePointStatus chargingStatus) {
		// The last flag is always false for this holder.
		super(chStatus, error, warning, connectorOn, isReserved, false);
		this.chargingStatusCode = chargingStatus;
	}
	
	/**
	 * @return {@link ChargePointStatus} returns the charging status code
	 */
	public ChargePointStatus getChargingStatusCode() {
		return chargingStatusCode;
	}

	/* (non-Javadoc)
	 * @see com.solravel.lccl.chargepoint.StatusHolder#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// A null status contributes 0, which matches equals treating two null statuses as equal.
		result = prime * result + (chargingStatusCode == null ? 0 : chargingStatusCode.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.solravel.lccl.chargepoint.StatusHolder#equals(java.lang.Object)
	 * 
	 * the couple of checks for classes equal is correct as we override the super.equals() method
	 */
	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		// super.equals has already matched the rest; this cast check guards against a plain
		// StatusHolder.
		if (!(obj instanceof ChargingStatusStatusHolder)) {
			return false;
		}
		// Reference comparison is enough because ChargePointStatus values are enum constants.
		return this.chargingStatusCode == ((ChargingStatusStatusHolder)obj).chargingStatusCode;
	}

	/**
	 * in some cases the connector stays in reserved even if we stop the charging
	 * @param previousStatus the state to check the changing status codes
	 * @return true if reserved and both this and the previous status are PREPARING
	 */
	public boolean isStillReserved(StatusHolder previousStatus)
	{
		// A plain StatusHolder has no OCPP status to compare, so it never counts as still
		// reserved.
		if (!(previousStatus instanceof ChargingStatusStatusHolder)) {
			return false;
		}
		return isReserved() && 
				this.chargingStatusCode == ChargePointStatus.PREPARING && 
				((ChargingStatusStatusHolder)previousStatus).chargingStatusCode == ChargePointStatus.PREPARING;
	}
	
}
