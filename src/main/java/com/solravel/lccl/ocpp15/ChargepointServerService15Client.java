/*
 * Sends OCPP 1.5 requests from the central system to a charge point through a ChargePointService
 * and converts between the program's own types (Token, the ChargepointServerService status enums)
 * and the generated 1.5 request and response classes. setEndpointURL builds the service, and every
 * remote method then calls getService with the charge box identity, so remote calls need an
 * endpoint to have been set first. Each remote method fills a request, sends it, and maps the
 * reply by comparing it to ACCEPTED or by its string value. Smart-charging, certificate, log and
 * extension features return fixed values or throw UnsupportedOperationException. Time, energy
 * calculation and token lookup are delegated to the LocalSmartChargingManager given to the
 * constructor.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.chargepoint15.ws.util.WSUtil;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.ocpp.AbstractChargepointServerService;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.chargepoint15.AuthorisationData;
import com.solravel.ws.chargepoint15.AuthorizationStatus;
import com.solravel.ws.chargepoint15.AvailabilityType;
import com.solravel.ws.chargepoint15.CancelReservationRequest;
import com.solravel.ws.chargepoint15.CancelReservationResponse;
import com.solravel.ws.chargepoint15.CancelReservationStatus;
import com.solravel.ws.chargepoint15.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint15.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint15.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint15.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint15.ChargePointService;
import com.solravel.ws.chargepoint15.ClearCacheRequest;
import com.solravel.ws.chargepoint15.DataTransferRequest;
import com.solravel.ws.chargepoint15.DataTransferResponse;
import com.solravel.ws.chargepoint15.GetConfigurationRequest;
import com.solravel.ws.chargepoint15.GetConfigurationResponse;
import com.solravel.ws.chargepoint15.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint15.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint15.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint15.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint15.IdTagInfo;
import com.solravel.ws.chargepoint15.KeyValue;
import com.solravel.ws.chargepoint15.RemoteStartStopStatus;
import com.solravel.ws.chargepoint15.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint15.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint15.ReserveNowRequest;
import com.solravel.ws.chargepoint15.ReserveNowResponse;
import com.solravel.ws.chargepoint15.ResetRequest;
import com.solravel.ws.chargepoint15.ResetResponse;
import com.solravel.ws.chargepoint15.ResetStatus;
import com.solravel.ws.chargepoint15.ResetType;
import com.solravel.ws.chargepoint15.SendLocalListRequest;
import com.solravel.ws.chargepoint15.SendLocalListResponse;
import com.solravel.ws.chargepoint15.UnlockConnectorRequest;
import com.solravel.ws.chargepoint15.UnlockConnectorResponse;
import com.solravel.ws.chargepoint15.UnlockStatus;
import com.solravel.ws.chargepoint15.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint15.UpdateType;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.security.KeyStoreException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

public class ChargepointServerService15Client extends AbstractChargepointServerService {

	/**
	 * Supplies the energy calculator, the current time and token lookups; every call is forwarded
	 * to it unchanged.
	 */
	private final LocalSmartChargingManager manager;

	/**
	 * Always returns null, so callers never get a planned schedule from this client.
	 */
	@Override
	public Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulingUnitType, Date now, Date to,
			String chargeBoxIdentity) {
		return null;
	}

	public ChargepointServerService15Client(LocalSmartChargingManager localSmartChargingManager) {
		this.manager = localSmartChargingManager;
	}

	/**
	 * Builds one SendLocalList entry from a Token. The status starts as BLOCKED and stays BLOCKED
	 * when the token has no status code or a code outside the five listed cases. For example, a
	 * token with status EXPIRED is sent as EXPIRED, and a token with a null status is sent as
	 * BLOCKED.
	 */
	private static final AuthorisationData convert(Token t) {
		AuthorisationData data = new AuthorisationData();
		data.setIdTag(t.getTokenCode());
		IdTagInfo info = new IdTagInfo();
		info.setParentIdTag(t.getParentCode());
		info.setExpiryDate(convertDate(t.getExpirationDate()));
		AuthorizationStatus status = AuthorizationStatus.BLOCKED;
		if (t.getTokenStatusCode() != null) {
			switch (t.getTokenStatusCode()) {
			case ACCEPTED:
				status = AuthorizationStatus.ACCEPTED;
				break;
			case BLOCKED:
				status = AuthorizationStatus.BLOCKED;
				break;
			case CONCURRENTTX:
				status = AuthorizationStatus.CONCURRENT_TX;
				break;
			case EXPIRED:
				status = AuthorizationStatus.EXPIRED;
				break;
			case INVALID:
				status = AuthorizationStatus.INVALID;
				break;
			default:
				break;
			}
		}
		info.setStatus(status);
		data.setIdTagInfo(info);
		return data;
	}

	/**
	 * Set only by setEndpointURL. getService in this class returns it for every charge box
	 * identity, and it stays null until a non-null URL has been set.
	 */
	private ChargePointService service;

	@Override
	public void setEndpointURL(String endpointURL, Settings settings, String serverLocation,
			String chargeBoxIdentity) {
		// A new service is needed when none exists, when no URL is remembered yet, or when the URL
		// differs from the stored one. Calling this twice with the same URL keeps the existing
		// service.
		boolean newEndpoint = this.getService(chargeBoxIdentity) == null || this.endpointURL == null
				|| !this.endpointURL.equals(endpointURL);
		// The URL is stored even when it is null. A null URL keeps the old service, but the next
		// non-null URL rebuilds it, because the stored URL no longer matches.
		this.endpointURL = endpointURL;
		if (newEndpoint && endpointURL != null) {
			// The connect and read timeouts are passed as a third of the configured values, using
			// long division. For example, 30000 becomes 10000 and 10 becomes 3.
			service = WSUtil.createClientService(endpointURL, serverLocation,
					settings.getConfigProfileSettings().isOcppWsaEnabled(),
					settings.getConfigProfileSettings().isOcppWsaRequired(),
					settings.getConfigProfileSettings().getOcppTimeoutConnect() / 3L,
					settings.getConfigProfileSettings().getOcppTimeoutRead() / 3L, null);
		}
	}

	@Override
	public IExtension findExtension(String vendorId) {
		return null;
	}

	@Override
	public String getType() {
		// Identifies the transport and version; the websocket subclass returns a different type
		// string.
		return "SOCPP15";
	}

	@Override
	public double getVersion() {
		return 1.5;
	}

	/**
	 * Intentionally does nothing; no message is sent to the charge point.
	 */
	@Override
	public void triggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
	}

	@Override
	public boolean addChargeProfile(SmartProfile profile, String chargeBoxIdentity) {
		return false;
	}

	@Override
	public boolean removeChargeProfile(Integer profileID, Integer connectorID,
			ChargingProfilePurposeType chargingProfilePurposeType, Integer stackLevel, Integer transactionID,
			String chargeBoxIdentity) {
		return false;
	}

	@Override
	public EnergyCalculator getEnergyCalculator() {
		return manager.getEnergyCalculator();
	}

	@Override
	public Date getCurrentDate() {
		return manager.getCurrentTime();
	}

	/**
	 * Reports every connector id as present, without asking the charge point.
	 */
	@Override
	public boolean hasConnector(int connectorId, String chargeBoxIdentity) {
		return true;
	}

	@Override
	public boolean isCableAttached(int connectorId, String chargeBoxIdentity) {
		return false;
	}

	/**
	 * Only idTag and the charge box identity reach the manager. The parent tag and expiry date are
	 * not passed on, and whatever the manager returns is handed back as is.
	 */
	@Override
	public Token findOrCreateToken(String idTag, String parentIdTag, Date expiryDate, String chargeBoxIdentity) {
		return manager.lookUpToken(idTag, chargeBoxIdentity);
	}

	@Override
	public boolean remoteStopTransaction(Integer transId, String chargeBoxIdentity) {
		RemoteStopTransactionRequest parameters = new RemoteStopTransactionRequest();
		parameters.setTransactionId(transId);
		// Any exception thrown by the service call propagates to the caller. The method returns
		// true only when the status is ACCEPTED.
		RemoteStopTransactionResponse resp = getService(chargeBoxIdentity).remoteStopTransaction(parameters,
				chargeBoxIdentity);

		return resp.getStatus() == RemoteStartStopStatus.ACCEPTED;
	}

	/**
	 * This class ignores the identity and returns the single shared service, which is null before
	 * setEndpointURL. Subclasses override this to choose a transport per charge box, and every
	 * remote method in this class goes through it.
	 */
	protected ChargePointService getService(String chargeBoxIdentity) {
		return this.service;
	}

	@Override
	public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, String chargeBoxIdentity) {
		RemoteStartTransactionRequest parameters = new RemoteStartTransactionRequest();
		parameters.setIdTag(sIdTag);
		parameters.setConnectorId(connectorNumber);
		RemoteStartTransactionResponse resp = getService(chargeBoxIdentity).remoteStartTransaction(parameters,
				chargeBoxIdentity);
		return resp.getStatus() == RemoteStartStopStatus.ACCEPTED;
	}

	/**
	 * OCPP 1.5 has no charging profiles, so the profile is dropped and a plain remote start is
	 * sent.
	 */
	@Override
	public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, SmartProfile smartProfile,
			String chargeBoxIdentity) {
		return this.remoteStartTransaction(sIdTag, connectorNumber, chargeBoxIdentity);
	}

	@Override
	public ChargepointServerService.Status changeConfiguration(String chargeBoxIdentity, String sKey, String sValue) {
		ChangeConfigurationRequest parameters = new ChangeConfigurationRequest();
		parameters.setKey(sKey);
		parameters.setValue(sValue);
		ChangeConfigurationResponse resp = getService(chargeBoxIdentity)
				.changeConfiguration(parameters, chargeBoxIdentity);
		// The reply is mapped by its string value, so the two enums must share their wire values.
		return ChargepointServerService.Status.fromValue(resp.getStatus().value());
	}

	@Override
	public void updateFirmware(String location, Integer retries, Integer retryInterval, Date retrieveDate,
			XMLGregorianCalendar retrieveTime, String chargeBoxIdentity) {
		UpdateFirmwareRequest parameters = new UpdateFirmwareRequest();
		parameters.setLocation(location);
		parameters.setRetries(retries);
		parameters.setRetryInterval(retryInterval);
		parameters.setRetrieveDate(retrieveTime);
		// The response is not read, so the caller cannot tell whether the charge point accepted
		// the update.
		getService(chargeBoxIdentity).updateFirmware(parameters, chargeBoxIdentity);

	}

	@Override
	public void clearCache(String chargeBoxIdentity) {
		getService(chargeBoxIdentity).clearCache(new ClearCacheRequest(), chargeBoxIdentity);
	}

	@Override
	public String getDiagnostics(String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate,
			String chargeBoxIdentity) {
		GetDiagnosticsRequest parameters = new GetDiagnosticsRequest();
		parameters.setLocation(location);
		parameters.setRetries(retries);
		parameters.setRetryInterval(retryInterval);
		// The optional time window is converted with the inherited convertDate before it is sent.
		parameters.setStartTime(convertDate(startDate));
		parameters.setStopTime(convertDate(stopDate));
		GetDiagnosticsResponse resp = getService(chargeBoxIdentity)
				.getDiagnostics(parameters, chargeBoxIdentity);
		// Returns the file name reported by the charge point, which may be absent if it has
		// nothing to upload.
		return resp.getFileName();
	}

	@Override
	public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, String chargeBoxIdentity) {
		ChangeAvailabilityRequest parameters = new ChangeAvailabilityRequest();
		parameters.setConnectorId(conn);
		// true sends OPERATIVE and false sends INOPERATIVE for the given connector.
		parameters.setType(on ? AvailabilityType.OPERATIVE : AvailabilityType.INOPERATIVE);
		ChangeAvailabilityResponse resp = getService(chargeBoxIdentity)
				.changeAvailability(parameters, chargeBoxIdentity);
		return ChargepointServerService.Status.fromValue(resp.getStatus().value());
	}

	@Override
	public boolean reset(String type, String chargeBoxIdentity) {
		ResetRequest parameters = new ResetRequest();
		// The string must match one of the ResetType wire values, for example Hard or Soft.
		parameters.setType(ResetType.fromValue(type));
		ResetResponse resp = getService(chargeBoxIdentity).reset(parameters,
				chargeBoxIdentity);
		return resp.getStatus() == ResetStatus.ACCEPTED;
	}

	@Override
	public boolean unlock(Integer conn, String chargeBoxIdentity) {
		UnlockConnectorRequest parameters = new UnlockConnectorRequest();
		parameters.setConnectorId(conn);
		UnlockConnectorResponse resp = getService(chargeBoxIdentity)
				.unlockConnector(parameters, chargeBoxIdentity);
		return resp.getStatus() == UnlockStatus.ACCEPTED;
	}

	@Override
	public ChargepointServerService.DatatransferResult dataTransfer(String messageId, String vendorId, String data,
			String chargeBoxIdentity) {
		DataTransferRequest parameters = new DataTransferRequest();
		parameters.setData(data);
		parameters.setMessageId(messageId);
		parameters.setVendorId(vendorId);
		DataTransferResponse resp = getService(chargeBoxIdentity).dataTransfer(parameters, chargeBoxIdentity);
		// Wraps the mapped status together with any data the charge point returned.
		return new ChargepointServerService.DatatransferResult(
				ChargepointServerService.DataTransferStatus.fromValue(resp.getStatus().value()), resp.getData());
	}

	@Override
	public Map<String, ChargepointServerService.ConfigEntry> getConfiguration(String chargeBoxIdentity,
			List<String> keys) {
		GetConfigurationRequest parameters = new GetConfigurationRequest();
		// A null key list leaves the request empty; OCPP treats an empty key list as a request for
		// every configuration key.
		if (keys != null) {
			for (String k : keys) {
				parameters.getKey().add(k);
			}
		}
		GetConfigurationResponse resp = getService(chargeBoxIdentity).getConfiguration(parameters, chargeBoxIdentity);
		// Keyed by configuration name; if a name appears twice in the reply, the later entry
		// replaces the earlier one.
		Map<String, ChargepointServerService.ConfigEntry> ret = new HashMap<String, ChargepointServerService.ConfigEntry>();
		List<KeyValue> values = resp.getConfigurationKey();
		// A reply with no key list yields an empty map rather than null.
		if (values != null) {
			for (KeyValue kv : values) {
				ret.put(kv.getKey(), new ChargepointServerService.ConfigEntry(kv.isReadonly(), kv.getValue()));
			}
		}
		return ret;
	}

	@Override
	public int getLocalListVersion(String chargeBoxIdentity) {
		GetLocalListVersionResponse resp = getService(chargeBoxIdentity)
				.getLocalListVersion(new GetLocalListVersionRequest(), chargeBoxIdentity);
		return resp.getListVersion();
	}

	@Override
	public ChargepointServerService.LocalListResult sendLocalList(String chargeBoxIdentity, int listVersion,
			String hash, boolean full, List<Token> localAuthorisationList) {
		SendLocalListRequest parameters = new SendLocalListRequest();
		parameters.setListVersion(listVersion);
		parameters.setUpdateType(full ? UpdateType.FULL : UpdateType.DIFFERENTIAL);
		// The list must not be null, because it is iterated directly. Each token is converted with
		// convert, in list order.
		for (Token t : localAuthorisationList) {
			parameters.getLocalAuthorisationList().add(convert(t));
		}
		SendLocalListResponse resp = getService(chargeBoxIdentity).sendLocalList(parameters, chargeBoxIdentity);
		// Only the update status comes from the reply; the first result field is always passed as
		// null.
		return new ChargepointServerService.LocalListResult(null,
				ChargepointServerService.AuthListUpdateStatus.fromValue(resp.getStatus().value()));
	}

	@Override
	public ChargepointServerService.ReservationStatus reserveNow(String chargeBoxIdentity, int reservationId,
			int connectorId, Date expire, Token token) {
		ReserveNowRequest parameters = new ReserveNowRequest();
		parameters.setConnectorId(connectorId);
		parameters.setReservationId(reservationId);
		parameters.setExpiryDate(convertDate(expire));
		// The token must not be null. Only its code is sent; its parent code and status are not
		// included in the reservation.
		parameters.setIdTag(token.getTokenCode());
		ReserveNowResponse resp = getService(chargeBoxIdentity).reserveNow(parameters, chargeBoxIdentity);
		return ChargepointServerService.ReservationStatus.fromValue(resp.getStatus().value());
	}

	@Override
	public boolean cancelReservation(String chargeBoxIdentity, int reservationId) {
		CancelReservationRequest parameters = new CancelReservationRequest();
		parameters.setReservationId(reservationId);
		CancelReservationResponse resp = getService(chargeBoxIdentity).cancelReservation(parameters, chargeBoxIdentity);
		// Returns true only for ACCEPTED; any other status gives false.
		return resp.getStatus() == CancelReservationStatus.ACCEPTED;
	}

	@Override
	public void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeChargeProfile(Integer chargingProfileId, String chargeBoxIdentity) {
		return false;
	}

	@Override
	public void installTrustCertificate(CertificateUse certificateUse, String certificate, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int deleteTrustCertificates(CertificateHashData data, String chargeBoxIdentity) throws KeyStoreException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<CertificateHashData> getInstalledCertificateIDs(CertificateUse certificateType,
			String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean certificateSigned(String certificateChain, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isOnline(String chargeBoxIdentity) {
		// Online here only means a service object exists; the charge point itself is not
		// contacted.
		return this.getService(chargeBoxIdentity) != null;
	}

	@Override
	public UpdateFirmwareStatus signedFirmwareUpdate(String location, Integer retries, Integer retryInterval,
			Date retrieveDate, Date installDate, String signingCertificate, String signature, Integer requestId,
			String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLog(LogType logType, String location, Integer retries, Integer retryInterval, Date startDate,
			Date stopDate, Integer requestId, String chargeBoxIdentity) {
		throw new UnsupportedOperationException();
	}

}
