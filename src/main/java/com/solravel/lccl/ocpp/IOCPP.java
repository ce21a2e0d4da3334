package com.solravel.lccl.ocpp;

import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.ocpp.reconnectProcedure.IReconnectProcedure;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.security.internal.IRegistrationStatusListener;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.UploadLogStatus;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Logger;

@SuppressWarnings("all")
public interface IOCPP {

	public enum OCCPFaultType {
		SECURITYERROR, IDENTITYMISMATCH, PROTOCOLERROR, INTERNALERROR, NOTSUPPORTED;
	}

	public final static String VENDOR_ID = "com.solravel.lccl";
	/**
	 * Timestamps use UTC regardless of the device's local zone.
	 */
	public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

	public enum DataTransferStatus {
		/**
		 * Note: (Accepted) - Message has been accepted and the contained
		 * request is accepted.
		 */
		ACCEPTED("Accepted"),
		/**
		 * Note: (Rejected) - Message has been accepted but the contained
		 * request is rejected.
		 */
		REJECTED("Rejected"),
		/**
		 * Note: (UnknownMessageId) - Message could not be interpreted due to
		 * unknown messageId string.
		 */
		UNKNOWN_MESSAGE_ID("UnknownMessageId"),
		/**
		 * Note: (UnknownVendorId) - Message could not be interpreted due to
		 * unknown vendorId string.
		 */
		UNKNOWN_VENDOR_ID("UnknownVendorId");
		private final String value;

		DataTransferStatus(String v) {
			value = v;
		}

		public String value() {
			return value;
		}

		/**
		 * Looks up a status by its wire value; the inverse of value().
		 */
		public static DataTransferStatus fromValue(String v) {
			for (DataTransferStatus c : DataTransferStatus.values()) {
				// Compares against the wire string such as "UnknownMessageId", not against the
				// enum constant name.
				if (c.value.equals(v)) {
					return c;
				}
			}
			// Throws for any string that matches no constant's wire value, including null; the
			// match is exact and case-sensitive, so "accepted" is rejected.
			throw new IllegalArgumentException(v);
		}
	}

	public enum RequestType {
		STATUS_NOTIFICATION, METER_VALUES, TRANSACTIONS;
	}

	/**
	 * One shared logger named "OCPP" for every implementation of this interface.
	 */
	public static Logger LOG = Logger.getLogger("OCPP");

	/**
	 * Payload of a vendor data transfer; setContext binds it to a transaction or an outlet and
	 * reports whether that context was taken.
	 */
	public static interface IDataTransferData {
		boolean setContext(IOcppTransaction trans);

		boolean setContext(Integer pOutletId);

		String serializeJSON() throws IOException;
	}

	/**
	 * Passes a preset payload through unchanged: both setContext overloads accept any context and
	 * always report success.
	 */
	public static final class GenericDataTransferData implements IDataTransferData {
		private String data;

		@Override
		public boolean setContext(IOcppTransaction trans) {
			return true;
		}

		@Override
		public boolean setContext(Integer pOutletId) {
			return true;
		}

		@Override
		public String serializeJSON() throws IOException {
			// Returns the stored string as is, without escaping or validation, and returns null if
			// setData was never called.
			return data;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

	}

	/**
	 * Builds, parses and answers data-transfer payloads for a vendor id.
	 */
	public static interface IDataTransferDataProvider {
		IDataTransferData getNew(String pVendorId);

		void handleResponse(String vendorId, DataTransferStatus pStatus, String data);

		IDataTransferData deserialize(String vendorId, String data) throws IOException;
	}

	boolean isAlreadyBootedOnce();

	/**
	 * The next connection boots again, as on a new backend.
	 */
	void resetAlreadyBootedOnce();

	boolean isReconnectProcedureActive();

	void networkDown(String msg);

	void networkUp(String msg);

	/**
	 *
	 * @param fCallStart
	 *            call blocking
	 */
	public void start(boolean fCallStart);

	public void stop();

	boolean isOnline();

	/**
	 * Note: (MeterValues)
	 */

	void meterValue(IOcppConnector pOutlet, IOcppTransaction trans, MeterValueMeasured mv);

	void meterValue(IOcppConnector pOutlet, IOcppTransaction trans, List<IProxyOcpp.MeterValue> mvList);

	/**
	 * Note: (MeterValues)
	 */
	void takeMeterValueSample(MeterValueMeasured mv, int pOutletId);

	/**
	 * Note: (StatusNotification)
	 */
	void notifyStatus(StatusHolder statusHolder, Integer pOutletId, Date timestamp, boolean force);

	/**
	 * Note: (StatusNotification)
	 */
	void notifyStatus(StatusHolder statusHolder, Integer pOutletId, Date timestamp, boolean force, boolean fCallStart);

	/**
	 * Note: (Authorize)
	 */
	Token authorize(String strTag, String name);

	/**
	 * Note: (StartTransaction)
	 */
	IProxyOcpp.StartTransactionResult startTransaction(IOcppTransaction pTrans, boolean fCallStart);

	/**
	 * Note: (StopTransaction)
	 */
	Token stopTransaction(IOcppTransaction pTrans, boolean fCacheOnly);

	/**
	 * Note: (FirmwareStatusNotification) - Firmware has been downloaded from
	 * given location.
	 *
	 * @param reference
	 * @param fCallStart
	 * @param checkNow
	 */
	void notifyFirmwareDownLoaded(String reference, boolean fCallStart, boolean checkNow);

	/**
	 * Note: (FirmwareStatusNotification) - Firmware has been installed.
	 *
	 * @param reference
	 * @param fCallStart
	 * @param checkNow
	 */
	void notifyFirmwareInstalled(String reference, boolean fCallStart, boolean checkNow);

	/**
	 * Note: (DiagnosticsStatusNotification)
	 *
	 * @param fCallStart
	 * @param checkNow
	 */
	void sendDiagnosticsStatusNotification(boolean fCallStart, boolean checkNow);

	/**
	 * Note: (DataTransferRequest)
	 */
	ChargepointServerService.DatatransferResult sendDataTransfer(String pVendorId, String pMessageID, IDataTransferData data, IOcppTransaction trans, boolean fCallStart);

	/**
	 * Send a heartbeat to the backend
	 */
	public RegistrationStatus heartBeat(boolean fCacheOnly);

	/**
	 * Send a heartbeat to the backend
	 */
	public RegistrationStatus heartBeat();

	/**
	 * Note: (FirmwareStatusNotification) - Downloading of firmware cancelled
	 *
	 * @param fCacheOnly
	 * @param checkNow
	 */
	void notifyFirmwareCanceled(boolean fCacheOnly, boolean checkNow);

	void notifyEVChargingNeeds(IOcppTransaction chargingSession, boolean checkNow);

	void notifyEVSchedule(IOcppTransaction chargingSession, IOcppConnector pConnector, boolean checkNow);

	public void updateMeasurandValues();

	public void updateAlignedMeasurandValues();

	public void updateStopTxnMeasurandValues();

	public void updateStopTxnAlignedMeasurandValues();

	public boolean isChargepointRejected();

	public void tryBootNow();

	public int getBacklogSize();

	public void sendStatusNotification(int pOutletId, StatusCode pStatus, ExceptionType pErrorType, String pInfo, Date timestamp);

	int clearBackLog();

	public StatusHolder createStatusObject(IOcppConnector pOutlt);

	public RegistrationStatus sendBoot();

	/**
	 * Sends diagnostics status with the correct data for the protocol
	 *
	 * @param pStatusString
	 * @param fCheckIfChanged
	 */
	void sendDiagnosticsStatus(DiagnosticsStatus pStatusString, boolean fCheckIfChanged);

	/**
	 * Sends firmware status with the correct data for the protocol
	 *
	 * @param pStatusString
	 * @param pFileRef
	 * @param fCheckIfChanged
	 */
	void sendFirmwareStatus(FirmwareStatus pStatusString, String pFileRef, boolean fCheckIfChanged);

	double getVersion();

	String getProtocolName();

	/**
	 * Add cumulative comparison as the Comparable does not provide enough
	 * control
	 *
	 * @param tar
	 * @return
	 */
	boolean isVersionBiggerOrEqual(double tar);

	public RegistrationStatus getRegistrationStatus();

	public void setRegistrationStatus(RegistrationStatus stat);

	public boolean isAllowedCharging();

	public void rescheduleHeartBeat();

	/**
	 * @param pSecurityerror
	 * @param pString
	 */
	void throwSoapException(IOCPP.OCCPFaultType pSecurityerror, String pString);

	/**
	 * @param pEndpointURLOverride
	 */
	void setEndpointURLOverride(String pEndpointURLOverride);

	/**
	 * For use when intercepting comms
	 *
	 * @param pCpServiceOverride
	 */
	void setServiceOverride(final Object pCpServiceOverride);

	/**
	 * Send directly to the backend
	 *
	 * @param pOutletId
	 * @param pErrorCode
	 * @param pCurrentStatus
	 * @param pInfo
	 * @param pDate
	 * @param pVendorId
	 * @param pVendorErrorCode
	 */
	void notifyStatus(int pOutletId, ChargePointErrorCode pErrorCode, ChargePointStatus pCurrentStatus, String pInfo, Date pDate, String pVendorId, String pVendorErrorCode);

	public String getType();

	/**
	 * Yields a separate IOCPP instance of the same kind.
	 */
	IOCPP copy();

	public void setMayReboot(boolean fMayReboot);

	/**
	 * Initialize the instance
	 *
	 * @param pPoint
	 * @param pCumulativeEventReporter
	 * @param fIsMaster
	 */
	public void init(IOcppChargepoint pPoint, CumulativeEventReporter pCumulativeEventReporter, boolean fIsMaster);

	/**
	 * Gets the endpoint for this type of instance
	 *
	 * @return
	 */
	public String getEndpoint();

	public void resetCommunications();

	/**
	 * Get the communications implementation
	 *
	 * @return
	 */
	public IChargepointServerService getCpservice();

	public StatusHolder createStatusObject(IOcppChargepoint pPoint);

	public boolean isMaster();

	public void setMaster(boolean bIsmaster);

	void activateReconnectProcedure();

	boolean isFallBackModemActive();

	IReconnectProcedure getReconnectProcedure();

	void failed();

	/**
	 * The lastTry argument carries the time of the previous attempt for this backlog entry.
	 */
	boolean doBackLoggedRequest(JSonBackLogObject backlogObject,Object targetObject, long lastTry);

	Set<String> getClassNamesForRequestType(IOCPP.RequestType pRequestType);

	/**
	 * OCPP 1.6 security: SignCertificate, SecurityEventNotification, SignedFirmwareStatusNotification
	 * and LogStatusNotification; other versions throw UnsupportedOperationException.
	 */
	GenericStatus signCertificate(String certificateSigningRequest);

	void securityEventNotification(SecurityEventType type, String techInfo);

	void sendSignedFirmwareStatus(FirmwareStatus firmwareStatus, int requestId, boolean sync);

	void sendLogStatus(UploadLogStatus logStatus, Integer requestId, boolean sync);

	void addRegistrationStatusListener(IRegistrationStatusListener listener);

	void removeRegistrationStatusListener(IRegistrationStatusListener listener);

}
