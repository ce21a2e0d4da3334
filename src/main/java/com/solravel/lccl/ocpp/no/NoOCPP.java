/*
 * Implements IOCPP for a charge point that has no backend. Most notifications and lifecycle calls
 * do nothing, and every status query reports accepted, online or booted. authorize and
 * startTransaction only produce tokens after init has stored the charge point. Authorization then
 * either accepts every idTag, or looks it up in the local authorization list and blocks it if it
 * is not found. Transaction IDs come from a local generator, and the certificate, security-event,
 * signed-firmware and log-status calls throw UnsupportedOperationException.
 */
package com.solravel.lccl.ocpp.no;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOCPPAuthorizer;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.security.internal.IRegistrationStatusListener;
import com.solravel.lccl.ocpp.JSonBackLogObject;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.ocpp.reconnectProcedure.IReconnectProcedure;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.util.UniqueIntIDCreator;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.UploadLogStatus;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class NoOCPP implements IOCPP {

	/**
	 * The type string that getType returns.
	 */
	public static final String NOOCPP = "NOOCPP";

	/**
	 * Read once from the config profile settings in the constructor. When true, authorize builds
	 * an accepted token for any idTag and never consults authorizationList.
	 */
	private final boolean acceptAllTokens;

	private final UniqueIntIDCreator transactionIDGenerator;
	private final IServer server;
	private final IOCPPAuthorizer authorizationList;

	/**
	 * Set only by the two init methods. While it is null, authorize returns null and
	 * startTransaction does not update the charge point.
	 */
	IOcppChargepoint	point;

	public NoOCPP(final Settings settings, final IServer server, final IOCPPAuthorizer authorizationList) {
		super();


		this.server = server;
		this.authorizationList = authorizationList;

		// Every transaction started through this instance takes its ID from this generator.
		this.transactionIDGenerator = new UniqueIntIDCreator(settings);

		acceptAllTokens = settings.getConfigProfileSettings().isOcppNoocppAuthAllTokens();
	}

	@Override
	public void resetCommunications() {
	}

	@Override
	public Token authorize(final String idTag, final String chargeBoxIdentity) {
		// Until init runs, no token is produced, not even when acceptAllTokens is set.
		if (point == null) {
			return null;
		}
		if (acceptAllTokens) {
			Token t = new Token();
			t.setTokenCode(idTag);
			t.setTokenStatusCode(TokenStatusCode.ACCEPTED);
			// 90 * 60 * 60 * 1000 is 324,000,000 ms, which is 90 hours, so an accepted token
			// expires 90 hours after the current clock time.
			t.setExpirationDate(new Date(server.getClock().getCurrentDateTime() + 90 * 60 * 60 * 1000));
			// The token is its own parent, so the parent code equals idTag.
			t.setParentCode(idTag);
			return t;
		}

		// With accept-all off and no local list, the result is null rather than a blocked token.
		if (authorizationList == null) {
			return null;
		}
		// A token that the list knows is returned with whatever status the list gave it.
		Token t = authorizationList.lookUpToken(idTag, chargeBoxIdentity);
		if (t != null) {
			return t;
		}
		// An idTag the list does not know gets a BLOCKED token that expires at the current clock
		// time.
		t = new Token();
		t.setTokenCode(idTag);
		t.setTokenStatusCode(TokenStatusCode.BLOCKED);
		t.setExpirationDate(new Date(server.getClock().getCurrentDateTime()));
		t.setParentCode(idTag);
		return t;
	}

	@Override
	public IProxyOcpp.StartTransactionResult startTransaction(final IOcppTransaction transaction, final boolean sync) {
		if (transaction != null) {
			// The ID is stored on the transaction before the charge point is told, so
			// updateTransactionFromOCPP receives the new ID.
			transaction.setId(transactionIDGenerator.getNewID());
			if (point != null) {
				point.updateTransactionFromOCPP(transaction.getPrivateID(), transaction.getId(),
						transaction.getConnector());
			}
			// Authorization runs after the ID is set. With no point, the identity passed is empty,
			// but authorize then returns null, so the result holds a null token next to the new
			// ID.
			return new IProxyOcpp.StartTransactionResult(
					authorize(transaction.getToken().getTokenCode(), (point != null) ? point.getIdentity() : ""),
					transaction.getId());
		}
		// A null transaction yields no result and uses no ID.
		return null;
	}

	/**
	 * Same ID assignment and authorization as startTransaction, but without the null check and
	 * without updating the charge point. A null transaction throws NullPointerException.
	 */
	public IProxyOcpp.StartTransactionResult startTransactionSync(final IOcppTransaction transaction) {
		transaction.setId(transactionIDGenerator.getNewID());
		return new IProxyOcpp.StartTransactionResult(
				authorize(transaction.getToken().getTokenCode(), (point != null) ? point.getIdentity() : ""),
				transaction.getId());
	}

	/**
	 * Nothing is sent, and the transaction's own stop token is returned unchanged.
	 */
	public Token stopTransactionSync(final IOcppTransaction transaction) {
		return transaction.getStopToken();
	}

	@Override
	public Token stopTransaction(final IOcppTransaction transaction, final boolean sync) {
		return transaction.getStopToken();
	}

	@Override
	public boolean isReconnectProcedureActive() {
		// There is no connection, so there is never a reconnect procedure.
		return false;
	}

	@Override
	public void networkDown(final String type) {
	}

	@Override
	public void networkUp(final String type) {
	}

	/**
	 * Only stores the charge point, which enables authorize.
	 */
	public void init(final IOcppChargepoint point) {
		this.point = point;
	}

	@Override
	public void init(final IOcppChargepoint point, final CumulativeEventReporter reporter, final boolean sync) {
		// The reporter and sync flag are ignored, and only the charge point is kept.
		this.point = point;
	}

	@Override
	public void start(final boolean firstTime) {
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean isOnline() {
		// Reports online in every case, because there is no connection that could drop.
		return true;
	}

	@Override
	public void meterValue(final IOcppConnector c, final IOcppTransaction transaction, final MeterValueMeasured meterValue) {
	}

	@Override
	public void takeMeterValueSample(final MeterValueMeasured meterValue, final int conId) {
	}

	@Override
	public void notifyStatus(final StatusHolder n, final Integer con, final Date d, final boolean sync) {
		// Fills in bypassReserved as false for the five-argument form, which also does nothing.
		this.notifyStatus(n, con, d, sync, false);
	}

	@Override
	public void notifyStatus(final StatusHolder n, final Integer con, final Date d, final boolean sync,
			final boolean bypassReserved) {
	}

	@Override
	public void sendStatusNotification(final int connector, final StatusCode cpStatus, final ExceptionType error,
			final String message, final Date d) {
	}

	@Override
	public void notifyFirmwareDownLoaded(final String location, final boolean downloadSuccess, final boolean sync) {
	}

	@Override
	public void notifyFirmwareInstalled(final String location, final boolean downloadSuccess, final boolean sync) {
	}

	@Override
	public void sendDiagnosticsStatusNotification(final boolean success, final boolean sync) {
	}

	@Override
	public ChargepointServerService.DatatransferResult sendDataTransfer(final String vendorID, final String messageID,
			final IOCPP.IDataTransferData data, final IOcppTransaction transaction, final boolean sync) {
		// Every data transfer is answered with UNKNOWN_VENDOR_ID and empty data, whatever vendor
		// or message is given.
		return new ChargepointServerService.DatatransferResult(
				ChargepointServerService.DataTransferStatus.UNKNOWN_VENDOR_ID, "");
	}

	@Override
	public RegistrationStatus heartBeat(final boolean force) {
		// Nothing is sent, and the result is ACCEPTED whether or not force is set.
		return RegistrationStatus.ACCEPTED;
	}

	@Override
	public RegistrationStatus heartBeat() {
		// Passes force as true, which gives the same ACCEPTED.
		return heartBeat(true);
	}

	@Override
	public void notifyFirmwareCanceled(final boolean canceled, final boolean sync) {
	}

	@Override
	public void notifyEVChargingNeeds(final IOcppTransaction transaction, final boolean sync) {
	}

	@Override
	public void notifyEVSchedule(final IOcppTransaction transaction, final IOcppConnector con, final boolean sync) {
	}

	@Override
	public void updateMeasurandValues() {
	}

	@Override
	public void updateAlignedMeasurandValues() {
	}

	@Override
	public void updateStopTxnMeasurandValues() {
	}

	@Override
	public void updateStopTxnAlignedMeasurandValues() {
	}

	@Override
	public void tryBootNow() {
	}

	@Override
	public int getBacklogSize() {
		// Nothing is ever queued, so the backlog is always empty.
		return 0;
	}

	@Override
	public StatusHolder createStatusObject(final IOcppConnector connector) {
		// Returns null, so callers must handle a missing status object.
		return null;
	}

	@Override
	public StatusHolder createStatusObject(final IOcppChargepoint chargePoint) {
		return null;
	}

	@Override
	public RegistrationStatus sendBoot() {
		// Reports a boot as accepted without any exchange.
		return RegistrationStatus.ACCEPTED;
	}

	@Override
	public void sendDiagnosticsStatus(final DiagnosticsStatus diagnosticsStatus, final boolean sync) {
	}

	@Override
	public void sendFirmwareStatus(final FirmwareStatus firmwareStatus, final String logFileLocation, final boolean sync) {
	}

	@Override
	public double getVersion() {
		// Reports version 1.0.
		return 1.0;
	}

	@Override
	public boolean isVersionBiggerOrEqual(final double version) {
		// Returns true for every argument.
		return true;
	}

	@Override
	public RegistrationStatus getRegistrationStatus() {
		// Always ACCEPTED. setRegistrationStatus below ignores its argument, so this never
		// changes.
		return RegistrationStatus.ACCEPTED;
	}

	@Override
	public void setRegistrationStatus(final RegistrationStatus status) {
	}

	@Override
	public boolean isAllowedCharging() {
		return true;
	}

	@Override
	public void rescheduleHeartBeat() {
	}

	@Override
	public void throwSoapException(final IOCPP.OCCPFaultType identitymismatch, final String message) {
		// Always throws, with the fault type's name as the message. A null fault type throws
		// NullPointerException instead.
		throw new IllegalArgumentException(identitymismatch.name());
	}

	@Override
	public void meterValue(final IOcppConnector c, final IOcppTransaction transaction,
			final List<IProxyOcpp.MeterValue> convert) {
	}

	@Override
	public void setEndpointURLOverride(final String endpointURLOverride) {
		// Override not allowed
	}

	@Override
	public void setServiceOverride(final Object serviceOverride) {
	}

	@Override
	public void notifyStatus(final int connectorId, final ChargePointErrorCode errorCode, final ChargePointStatus status,
			final String info, final Date convert, final String vendorId, final String vendorErrorCode) {
	}

	@Override
	public String getType() {
		return NOOCPP;
	}

	@Override
	public String getProtocolName() {
		return "none/none";
	}

	@Override
	public void setMayReboot(final boolean mayReboot) {
	}

	@Override
	public IOCPP copy() {
		// The copy gets a new ID generator built from the server's settings and shares the
		// authorization list. point is not carried over, so the copy needs init before authorize
		// returns tokens.
		return new NoOCPP(server.getSettings(), server, authorizationList);
	}

	@Override
	public int clearBackLog() {
		return 0;
	}

	@Override
	public boolean isAlreadyBootedOnce() {
		// Counts as booted from the start, because there is no backend to boot on.
		return true;
	}

	/**
	 * Without a backend there is no boot to repeat.
	 */
	@Override
	public void resetAlreadyBootedOnce() {
	}

	@Override
	public boolean isChargepointRejected() {
		return false;
	}

	@Override
	public String getEndpoint() {
		// A fixed endpoint string that names no reachable host.
		return "nowhere://nowhere/nothing";
	}

	@Override
	public IChargepointServerService getCpservice() {
		// There is no charge point service, so callers get null.
		return null;
	}

	@Override
	public boolean isMaster() {
		// Never master, and setMaster ignores its argument.
		return false;
	}

	@Override
	public void setMaster(final boolean b) {
		// Not using it
	}

	@Override
	public void activateReconnectProcedure() {
	}

	@Override
	public boolean isFallBackModemActive() {
		return false;
	}

	@Override
	public IReconnectProcedure getReconnectProcedure() {
		// No reconnect procedure exists, so this is null, which matches isReconnectProcedureActive
		// returning false.
		return null;
	}

	@Override
	public void failed() {
	}

	@Override
	public boolean doBackLoggedRequest(final JSonBackLogObject backlogObject, final Object request, final long timeout) {
		// Backlogged requests are never carried out. false is returned and the request is dropped.
		return false;
	}

	/** No typed classes needed for sending backlog requests. */
	@Override
	public Set<String> getClassNamesForRequestType(final IOCPP.RequestType type) {
		return Collections.<String> emptySet();
	}

	@Override
	public GenericStatus signCertificate(final String certificate) {
		// Certificate signing has no backend to go to, so it always throws.
		throw new UnsupportedOperationException("This OCPP version does not support this operation.");
	}

	@Override
	public void securityEventNotification(final SecurityEventType type, final String techInfo) {
		throw new UnsupportedOperationException("This OCPP version does not support this operation.");
	}

	@Override
	public void addRegistrationStatusListener(final IRegistrationStatusListener listener) {
	}

	@Override
	public void removeRegistrationStatusListener(final IRegistrationStatusListener listener) {
	}

	@Override
	public void sendSignedFirmwareStatus(final FirmwareStatus firmwareStatus, final int requestId, final boolean sync) {
		// Signed firmware status is not supported, so it always throws.
		throw new UnsupportedOperationException("This OCPP version does not support this operation.");
	}

	@Override
	public void sendLogStatus(final UploadLogStatus logStatus, final Integer requestId, final boolean sync) {
		// Log upload status is not supported, so it always throws, as signCertificate and
		// securityEventNotification do.
		throw new UnsupportedOperationException("This OCPP version does not support this operation.");
	}
}
