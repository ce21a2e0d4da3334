/*
 * Declares the charge-point side that the OCPP code works against: identity and hardware strings,
 * access to connectors by outlet id, availability changes, overall status and worst exception or
 * warning lookups, and callbacks that apply token and transaction updates arriving from OCPP. It
 * holds no code, so all behaviour comes from implementations.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;

import java.util.List;

public interface IOcppChargepoint {

	String getIdentity();

	String getBoxSerialNumber();

	String getModel();

	String getSerialNumber();

	String getVendor();

	String getMeterSerialNumber();

	String getMeterType();

	String getIccid();

	String getImsi();

	IOcppConnector getConnector(int pOutletId);

	List<IOcppConnector> getIOcppConnectors();

	void updateTokenFromOCPPAsync(Token tkn, int pNewStatus);

	ChargepointServerService.Status changeAvailability(boolean b, Integer connectorId);

	String getConnectorVersions();

	boolean isTransactionInProgres();

	String getVersion();

	void updateTransactionFromOCPP(Long pTransactionId, int pStatus, int pReason);

	LCCException findWorstException();

	StatusCode getStatus();

	boolean areAllConnectorsReserved();

	boolean areAllConnectorsInTransaction();

	LCCWarning findWorstWarning();

	/**
	 * Recalculates the power schedule for the current reachability (also when offline).
	 */
	void activatePowerScheduleRecalculateInOfflineMode();

}
