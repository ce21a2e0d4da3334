/*
 * Sends OCPP 1.5 requests from the central system to a charge point over one JSON WebSocket
 * session. Each of the fifteen ChargePointService methods passes to the inherited sendMessage the
 * read timeout, the session, its request, an action name, the expected response class and the id.
 * It then casts the returned object to that response type. No field changes after the constructor,
 * so an instance stays bound to the same session and timeout for its whole life.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl2.ocpp.json.AbstractClientHandler;
import com.solravel.ws.chargepoint15.CancelReservationRequest;
import com.solravel.ws.chargepoint15.CancelReservationResponse;
import com.solravel.ws.chargepoint15.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint15.ChangeAvailabilityResponse;
import com.solravel.ws.chargepoint15.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint15.ChangeConfigurationResponse;
import com.solravel.ws.chargepoint15.ChargePointService;
import com.solravel.ws.chargepoint15.ClearCacheRequest;
import com.solravel.ws.chargepoint15.ClearCacheResponse;
import com.solravel.ws.chargepoint15.DataTransferRequest;
import com.solravel.ws.chargepoint15.DataTransferResponse;
import com.solravel.ws.chargepoint15.GetConfigurationRequest;
import com.solravel.ws.chargepoint15.GetConfigurationResponse;
import com.solravel.ws.chargepoint15.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint15.GetDiagnosticsResponse;
import com.solravel.ws.chargepoint15.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint15.GetLocalListVersionResponse;
import com.solravel.ws.chargepoint15.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStartTransactionResponse;
import com.solravel.ws.chargepoint15.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint15.RemoteStopTransactionResponse;
import com.solravel.ws.chargepoint15.ReserveNowRequest;
import com.solravel.ws.chargepoint15.ReserveNowResponse;
import com.solravel.ws.chargepoint15.ResetRequest;
import com.solravel.ws.chargepoint15.ResetResponse;
import com.solravel.ws.chargepoint15.SendLocalListRequest;
import com.solravel.ws.chargepoint15.SendLocalListResponse;
import com.solravel.ws.chargepoint15.UnlockConnectorRequest;
import com.solravel.ws.chargepoint15.UnlockConnectorResponse;
import com.solravel.ws.chargepoint15.UpdateFirmwareRequest;
import com.solravel.ws.chargepoint15.UpdateFirmwareResponse;

import javax.websocket.Session;

/**
 * Package-private and final, so instances can only be created and used from within this package.
 */
final class ChargepointJson15Client extends AbstractClientHandler implements ChargePointService {

    /**
     * Package-visible so code in the same package can see which WebSocket session this client
     * talks over; every request in this class is sent through it.
     */
    final Session session;
    /**
     * Passed unchanged to every sendMessage call; it is not checked here, so a zero or negative
     * value reaches sendMessage exactly as given.
     */
    private final long readTimeout;

    /**
     * Both values are fixed for the life of the instance, and a null session is not rejected at
     * construction.
     */
    ChargepointJson15Client(long readTimeout, Session session) {
        this.readTimeout = readTimeout;
        this.session = session;
    }

    @Override
    public UpdateFirmwareResponse updateFirmware(UpdateFirmwareRequest request, String id) {
        return (UpdateFirmwareResponse) sendMessage(readTimeout, session, request, "UpdateFirmware", UpdateFirmwareResponse.class, id);
    }

    @Override
    public UnlockConnectorResponse unlockConnector(UnlockConnectorRequest request, String id) {
        return (UnlockConnectorResponse) sendMessage(readTimeout, session, request, "UnlockConnector", UnlockConnectorResponse.class, id);
    }

    @Override
    public SendLocalListResponse sendLocalList(SendLocalListRequest request, String id) {
        return (SendLocalListResponse) sendMessage(readTimeout, session, request, "SendLocalList", SendLocalListResponse.class, id);
    }

    @Override
    public ResetResponse reset(ResetRequest request, String id) {
        return (ResetResponse) sendMessage(readTimeout, session, request, "Reset", ResetResponse.class, id);
    }

    @Override
    public ReserveNowResponse reserveNow(ReserveNowRequest request, String id) {
        return (ReserveNowResponse) sendMessage(readTimeout, session, request, "ReserveNow", ReserveNowResponse.class, id);
    }

    @Override
    public RemoteStopTransactionResponse remoteStopTransaction(RemoteStopTransactionRequest request, String id) {
        return (RemoteStopTransactionResponse) sendMessage(readTimeout, session, request, "RemoteStopTransaction", RemoteStopTransactionResponse.class, id);
    }

    @Override
    public RemoteStartTransactionResponse remoteStartTransaction(RemoteStartTransactionRequest request, String id) {
        return (RemoteStartTransactionResponse) sendMessage(readTimeout, session, request, "RemoteStartTransaction", RemoteStartTransactionResponse.class, id);
    }

    @Override
    public GetLocalListVersionResponse getLocalListVersion(GetLocalListVersionRequest request, String id) {
        return (GetLocalListVersionResponse) sendMessage(readTimeout, session, request, "GetLocalListVersion", GetLocalListVersionResponse.class, id);
    }

    @Override
    public GetDiagnosticsResponse getDiagnostics(GetDiagnosticsRequest request, String id) {
        return (GetDiagnosticsResponse) sendMessage(readTimeout, session, request, "GetDiagnostics", GetDiagnosticsResponse.class, id);
    }

    @Override
    public GetConfigurationResponse getConfiguration(GetConfigurationRequest request, String id) {
        return (GetConfigurationResponse) sendMessage(readTimeout, session, request, "GetConfiguration", GetConfigurationResponse.class, id);
    }

    @Override
    public DataTransferResponse dataTransfer(DataTransferRequest request, String id) {
        return (DataTransferResponse) sendMessage(readTimeout, session, request, "DataTransfer", DataTransferResponse.class, id);
    }

    @Override
    public ClearCacheResponse clearCache(ClearCacheRequest request, String id) {
        return (ClearCacheResponse) sendMessage(readTimeout, session, request, "ClearCache", ClearCacheResponse.class, id);
    }

    @Override
    public ChangeConfigurationResponse changeConfiguration(ChangeConfigurationRequest request, String id) {
        return (ChangeConfigurationResponse) sendMessage(readTimeout, session, request, "ChangeConfiguration", ChangeConfigurationResponse.class, id);
    }

    @Override
    public ChangeAvailabilityResponse changeAvailability(ChangeAvailabilityRequest request, String id) {
        return (ChangeAvailabilityResponse) sendMessage(readTimeout, session, request, "ChangeAvailability", ChangeAvailabilityResponse.class, id);
    }

    @Override
    public CancelReservationResponse cancelReservation(CancelReservationRequest request, String id) {
        return (CancelReservationResponse) sendMessage(readTimeout, session, request, "CancelReservation", CancelReservationResponse.class, id);
    }
}
