/*
 * Adapts the ChargePointServiceJson interface to one websocket Session by forwarding each call to
 * the inherited sendMessage helper. No method builds a message itself. Each passes the stored read
 * timeout, the stored session, its request object, a fixed action name literal, the expected
 * response class and the charge box identity to sendMessage, then casts the returned Object to its
 * own response type. Both fields are set once in the constructor, so an instance stays bound to
 * one session for its whole life. ChargepointServerService16ClientJson creates these clients and
 * replaces its cached one when the session it looks up is a different object.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl2.ocpp.json.AbstractClientHandler;
import com.solravel.ws.chargepoint16.CancelReservationRequest;
import com.solravel.ws.chargepoint16.CancelReservationResponse;
import com.solravel.ws.chargepoint16.CertificateSignedRequest;
import com.solravel.ws.chargepoint16.CertificateSignedResponse;
import com.solravel.ws.chargepoint16.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint16.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint16.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint16.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint16.ChargePointServiceJson;
import com.solravel.ws.chargepoint16.ClearCacheRequest;
import com.solravel.ws.chargepoint16.ClearCacheResponse;
import com.solravel.ws.chargepoint16.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint16.ClearChargingProfileResponse;
import com.solravel.ws.chargepoint16.DataTransferRequest;
import com.solravel.ws.chargepoint16.DataTransferResponse;
import com.solravel.ws.chargepoint16.DeleteCertificateRequest;
import com.solravel.ws.chargepoint16.DeleteCertificateResponse;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageRequest;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageResponse;
import com.solravel.ws.chargepoint16.GetCompositeScheduleRequest;
import com.solravel.ws.chargepoint16.GetCompositeScheduleResponse;
import com.solravel.ws.chargepoint16.GetConfigurationRequest;
import com.solravel.ws.chargepoint16.GetConfigurationResponse;
import com.solravel.ws.chargepoint16.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint16.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsRequest;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsResponse;
import com.solravel.ws.chargepoint16.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint16.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint16.GetLogRequest;
import com.solravel.ws.chargepoint16.GetLogResponse;
import com.solravel.ws.chargepoint16.InstallCertificateRequest;
import com.solravel.ws.chargepoint16.InstallCertificateResponse;
import com.solravel.ws.chargepoint16.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint16.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint16.ReserveNowRequest;
import com.solravel.ws.chargepoint16.ReserveNowResponse;
import com.solravel.ws.chargepoint16.ResetRequest;
import com.solravel.ws.chargepoint16.ResetResponse;
import com.solravel.ws.chargepoint16.SendLocalListRequest;
import com.solravel.ws.chargepoint16.SendLocalListResponse;
import com.solravel.ws.chargepoint16.SetChargingProfileRequest;
import com.solravel.ws.chargepoint16.SetChargingProfileResponse;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareResponse;
import com.solravel.ws.chargepoint16.TriggerMessageRequest;
import com.solravel.ws.chargepoint16.TriggerMessageResponse;
import com.solravel.ws.chargepoint16.UnlockConnectorRequest;
import com.solravel.ws.chargepoint16.UnlockConnectorResponse;
import com.solravel.ws.chargepoint16.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.UpdateFirmwareResponse;

import javax.websocket.Session;

/**
 * The class and its constructor are package-private, so instances come only from this package. The
 * chargeBoxIdentity argument of every method is passed on to sendMessage and is never used to
 * choose a session. Whoever builds the client must therefore supply the session that belongs to
 * the identities it will be called with.
 */
final class ChargepointJson16Client extends AbstractClientHandler implements ChargePointServiceJson {

    /**
     * Left package-visible so ChargepointServerService16ClientJson can compare it by reference
     * with the session it has just looked up. Because the field is final, moving to another
     * session always means creating a new client.
     */
    final Session session;
    /**
     * Passed unchanged as the first argument of every sendMessage call; it is neither converted
     * nor checked here.
     */
    private final long readTimeout;

    /**
     * Arguments are stored without checks. The caller in this package looks up the session and
     * throws before construction when none is registered.
     */
    ChargepointJson16Client(long readTimeout, Session session) {
        this.readTimeout = readTimeout;
        this.session = session;
    }

    @Override
    public UpdateFirmwareResponse updateFirmware(UpdateFirmwareRequest parameters, String chargeBoxIdentity) {
        // This is the pattern every method below follows; only the action name literal, the
        // response class and the cast differ. The cast throws ClassCastException if the object
        // sendMessage returns is not of the method's return type, so the class argument and the
        // cast must name the same type when a method is added or edited.
        return (UpdateFirmwareResponse) sendMessage(readTimeout, session, parameters, "UpdateFirmware", UpdateFirmwareResponse.class, chargeBoxIdentity);
    }

    @Override
    public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest parameters, String chargeBoxIdentity) {
        return (UnlockConnectorResponse) sendMessage(readTimeout, session, parameters, "UnlockConnector", UnlockConnectorResponse.class, chargeBoxIdentity);
    }

    @Override
    public SendLocalListResponse sendLocalList(SendLocalListRequest parameters, String chargeBoxIdentity) {
        return (SendLocalListResponse) sendMessage(readTimeout, session, parameters, "SendLocalList", SendLocalListResponse.class, chargeBoxIdentity);
    }

    @Override
    public ResetResponse reset(ResetRequest parameters, String chargeBoxIdentity) {
        // Reset goes over the same session with the same timeout as every other action. The client
        // holds no per-action state, so calls differ only in the arguments handed to sendMessage.
        return (ResetResponse) sendMessage(readTimeout, session, parameters, "Reset", ResetResponse.class, chargeBoxIdentity);
    }

    @Override
    public ReserveNowResponse reserveNow(ReserveNowRequest parameters, String chargeBoxIdentity) {
        return (ReserveNowResponse) sendMessage(readTimeout, session, parameters, "ReserveNow", ReserveNowResponse.class, chargeBoxIdentity);
    }

    @Override
    public RemoteStopTransactionResponse remoteStopTransaction(RemoteStopTransactionRequest parameters, String chargeBoxIdentity) {
        return (RemoteStopTransactionResponse) sendMessage(readTimeout, session, parameters, "RemoteStopTransaction", RemoteStopTransactionResponse.class, chargeBoxIdentity);
    }

    @Override
    public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest parameters, String chargeBoxIdentity) {
        return (RemoteStartTransactionResponse) sendMessage(readTimeout, session, parameters, "RemoteStartTransaction", RemoteStartTransactionResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetLocalListVersionResponse getLocalListVersion(GetLocalListVersionRequest parameters, String chargeBoxIdentity) {
        return (GetLocalListVersionResponse) sendMessage(readTimeout, session, parameters, "GetLocalListVersion", GetLocalListVersionResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetDiagnosticsResponse getDiagnostics(GetDiagnosticsRequest parameters, String chargeBoxIdentity) {
        return (GetDiagnosticsResponse) sendMessage(readTimeout, session, parameters, "GetDiagnostics", GetDiagnosticsResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest parameters, String chargeBoxIdentity) {
        return (GetConfigurationResponse) sendMessage(readTimeout, session, parameters, "GetConfiguration", GetConfigurationResponse.class, chargeBoxIdentity);
    }

    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest parameters, String chargeBoxIdentity) {
        // The DataTransfer request object is forwarded whole; nothing in it is read or altered
        // here.
        return (DataTransferResponse) sendMessage(readTimeout, session, parameters, "DataTransfer", DataTransferResponse.class, chargeBoxIdentity);
    }

    @Override
    public ClearCacheResponse clearCache(ClearCacheRequest parameters, String chargeBoxIdentity) {
        return (ClearCacheResponse) sendMessage(readTimeout, session, parameters, "ClearCache", ClearCacheResponse.class, chargeBoxIdentity);
    }

    @Override
    public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest parameters, String chargeBoxIdentity) {
        return (ChangeConfigurationResponse) sendMessage(readTimeout, session, parameters, "ChangeConfiguration", ChangeConfigurationResponse.class, chargeBoxIdentity);
    }

    @Override
    public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest parameters, String chargeBoxIdentity) {
        return (ChangeAvailabilityResponse) sendMessage(readTimeout, session, parameters, "ChangeAvailability", ChangeAvailabilityResponse.class, chargeBoxIdentity);
    }

    @Override
    public CancelReservationResponse cancelReservation(CancelReservationRequest parameters, String chargeBoxIdentity) {
        return (CancelReservationResponse) sendMessage(readTimeout, session, parameters, "CancelReservation", CancelReservationResponse.class, chargeBoxIdentity);
    }

    @Override
    public ClearChargingProfileResponse clearChargingProfile(ClearChargingProfileRequest parameters, String chargeBoxIdentity) {
        return (ClearChargingProfileResponse) sendMessage(readTimeout, session, parameters, "ClearChargingProfile", ClearChargingProfileResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetCompositeScheduleResponse getCompositeSchedule(GetCompositeScheduleRequest parameters, String chargeBoxIdentity) {
        // As elsewhere, the response object is returned as sendMessage produced it, with no null
        // or status check at this layer.
        return (GetCompositeScheduleResponse) sendMessage(readTimeout, session, parameters, "GetCompositeSchedule", GetCompositeScheduleResponse.class, chargeBoxIdentity);
    }

    @Override
    public SetChargingProfileResponse setChargingProfile(SetChargingProfileRequest parameters, String chargeBoxIdentity) {
        return (SetChargingProfileResponse) sendMessage(readTimeout, session, parameters, "SetChargingProfile", SetChargingProfileResponse.class, chargeBoxIdentity);
    }

    @Override
    public TriggerMessageResponse triggerMessage(TriggerMessageRequest parameters, String chargeBoxIdentity) {
        return (TriggerMessageResponse) sendMessage(readTimeout, session, parameters, "TriggerMessage", TriggerMessageResponse.class, chargeBoxIdentity);
    }

    @Override
    public InstallCertificateResponse installCertificate(InstallCertificateRequest request, String chargeBoxIdentity) {
        // The parameter is named request here and in deleteCertificate, but it is used exactly
        // like parameters in the other methods. The service in this package discards this
        // response.
        return (InstallCertificateResponse) sendMessage(readTimeout, session, request, "InstallCertificate", InstallCertificateResponse.class, chargeBoxIdentity);
    }

    @Override
    public DeleteCertificateResponse deleteCertificate(DeleteCertificateRequest request, String chargeBoxIdentity) {
        // The service maps this response's status to a count: ACCEPTED gives 1, NOT_FOUND gives 0,
        // and any other status becomes a KeyStoreException.
        return (DeleteCertificateResponse) sendMessage(readTimeout, session, request, "DeleteCertificate", DeleteCertificateResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetInstalledCertificateIdsResponse getInstalledCertificateIds(GetInstalledCertificateIdsRequest parameters, String chargeBoxIdentity) {
        // The service returns getCertificateHashData() of this response directly to its caller.
        return (GetInstalledCertificateIdsResponse) sendMessage(readTimeout, session, parameters, "GetInstalledCertificateIds", GetInstalledCertificateIdsResponse.class, chargeBoxIdentity);
    }

    @Override
    public ExtendedTriggerMessageResponse extendedTriggerMessage(ExtendedTriggerMessageRequest parameters, String chargeBoxIdentity) {
        // The service calls this and ignores the response, so its status never reaches the
        // service's caller.
        return (ExtendedTriggerMessageResponse) sendMessage(readTimeout, session, parameters, "ExtendedTriggerMessage", ExtendedTriggerMessageResponse.class, chargeBoxIdentity);
    }

    @Override
    public CertificateSignedResponse certificateSigned(CertificateSignedRequest parameters, String chargeBoxIdentity) {
        // The service reduces this response to a boolean that is true only when the status is
        // ACCEPTED.
        return (CertificateSignedResponse) sendMessage(readTimeout, session, parameters, "CertificateSigned", CertificateSignedResponse.class, chargeBoxIdentity);
    }

    @Override
    public SignedUpdateFirmwareResponse signedUpdateFirmware(SignedUpdateFirmwareRequest parameters, String chargeBoxIdentity) {
        // The service hands this response's status back to its caller unchanged.
        return (SignedUpdateFirmwareResponse) sendMessage(readTimeout, session, parameters, "SignedUpdateFirmware", SignedUpdateFirmwareResponse.class, chargeBoxIdentity);
    }

    @Override
    public GetLogResponse getLog(GetLogRequest parameters, String chargeBoxIdentity) {
        // The service keeps only the filename from this response.
        return (GetLogResponse) sendMessage(readTimeout, session, parameters, "GetLog", GetLogResponse.class, chargeBoxIdentity);
    }

}
