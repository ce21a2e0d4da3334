/*
 * Implements the JSON-over-websocket flavour of the OCPP 1.6 charge point service. It builds
 * request objects and sends them through a ChargepointJson16Client bound to the charge box's
 * registered websocket session. Every outgoing call goes through getService, which finds the
 * session in the shared sessions map of WebSocketCentralSystemServerServiceImpl and throws
 * IllegalArgumentException when none is registered. getService then reuses or replaces a single
 * cached client under a lock. The public methods fill a request, send it, and either discard the
 * response or turn its status or payload into a plain return value.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.ocpp.IJChargepointServerService;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateSignedRequest;
import com.solravel.ws.chargepoint16.CertificateSignedResponse;
import com.solravel.ws.chargepoint16.CertificateSignedStatus;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargePointServiceJson;
import com.solravel.ws.chargepoint16.DeleteCertificateRequest;
import com.solravel.ws.chargepoint16.DeleteCertificateResponse;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageRequest;
import com.solravel.ws.chargepoint16.Firmware;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsRequest;
import com.solravel.ws.chargepoint16.GetLogRequest;
import com.solravel.ws.chargepoint16.GetLogResponse;
import com.solravel.ws.chargepoint16.InstallCertificateRequest;
import com.solravel.ws.chargepoint16.LogParameters;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareResponse;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.security.KeyStoreException;
import java.util.Date;
import java.util.List;

import javax.websocket.Session;

public final class ChargepointServerService16ClientJson extends ChargepointServerService16Client implements IJChargepointServerService {

    /**
     * Given to every client this service creates, so a replacement client keeps the same timeout.
     */
    private final long readTimeout;
    /**
     * Guards the compare-and-replace of client. Two threads therefore cannot both find a stale
     * client and each build their own at the same moment.
     */
    private final Object cpJsonClientLock = new Object();
    /**
     * One client is cached for the whole service, not one per charge box. A request for a charge
     * box whose session differs from the cached client's replaces it, so alternating between two
     * charge boxes creates a new client on every switch.
     */
    private volatile ChargepointJson16Client client = null;

    public ChargepointServerService16ClientJson(LocalSmartChargingManager localSmartChargingManager, long readTimeout) {
        super(localSmartChargingManager);
        this.readTimeout = readTimeout;
    }

    @Override
    public String getType() {
        return "JOCPP16";
    }

    @Override
    protected ChargePointServiceJson getService(String chargeBoxIdentity) {
        // The map is keyed by charge box identity, and the cast expects its values to be websocket
        // Sessions. When there is no entry, the public methods below throw
        // IllegalArgumentException after building their request and before anything is sent.
        final Session session = (Session) WebSocketCentralSystemServerServiceImpl.sessions.get(chargeBoxIdentity);
        if (session == null) {
            throw new IllegalArgumentException("Session not open");
        }

        // Reuse the cached client as long as it is bound to the same session
        synchronized (cpJsonClientLock) {
            // Comparison is by reference. A new Session object registered for the same identity
            // fails the check and gets a fresh client, while the same session object reuses the
            // cached one.
            if (this.client == null || this.client.session != session) {
                this.client = new ChargepointJson16Client(readTimeout, session);
            }
            return this.client;
        }
    }

    @Override
    public boolean isOnline(String chargeBoxIdentity) {
        // Only checks that a map entry exists. It does not call getService, so it never creates a
        // client and never throws for a missing session.
        return WebSocketCentralSystemServerServiceImpl.sessions.get(chargeBoxIdentity) != null;
    }

    @Override
    public void setEndpointURL(String endpointURL, Settings settings, String serverLocation, String chargeBoxIdentity) {}

    @Override
    public void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
        final ExtendedTriggerMessageRequest parameters = new ExtendedTriggerMessageRequest();
        parameters.setConnectorId(connectorID);
        parameters.setRequestedMessage(requestedMessage);
        // The response is discarded, so the caller gets no indication whether the charge point
        // accepted the trigger.
        getService(chargeBoxIdentity).extendedTriggerMessage(parameters, chargeBoxIdentity);
    }

    @Override
    public void installTrustCertificate(CertificateUse certificateUse, String certificate, String chargeBoxIdentity) {
        InstallCertificateRequest request = new InstallCertificateRequest();
        request.setCertificateType(certificateUse);
        request.setCertificate(certificate);
        // The response is discarded here as well; the certificate type and PEM text are sent
        // exactly as given.
        getService(chargeBoxIdentity).installCertificate(request, chargeBoxIdentity);
    }

    @Override
    public int deleteTrustCertificates(final CertificateHashData data, String chargeBoxIdentity) throws KeyStoreException {
        final DeleteCertificateRequest request = new DeleteCertificateRequest();
        request.setCertificateHashData(data);
        final DeleteCertificateResponse response = getService(chargeBoxIdentity).deleteCertificate(request, chargeBoxIdentity);
        // ACCEPTED returns 1 and NOT_FOUND returns 0. Any other status throws KeyStoreException
        // instead of returning a value.
        switch (response.getStatus()) {
        case ACCEPTED:
            return 1;
        case NOT_FOUND:
            return 0;
        default:
            throw new KeyStoreException("Failed to remove certificate.");
        }
    }

    @Override
    public List<CertificateHashData> getInstalledCertificateIDs(CertificateUse certificateType, String chargeBoxIdentity) {
        final GetInstalledCertificateIdsRequest parameters = new GetInstalledCertificateIdsRequest();
        parameters.setCertificateType(certificateType);
        // The list is returned exactly as the response holds it, with no null check here.
        return getService(chargeBoxIdentity).getInstalledCertificateIds(parameters, chargeBoxIdentity).getCertificateHashData();
    }

    @Override
    public boolean certificateSigned(String certificateChain, String chargeBoxIdentity) {
        final CertificateSignedRequest parameters = new CertificateSignedRequest();
        parameters.setCertificateChain(certificateChain);
        final CertificateSignedResponse response = getService(chargeBoxIdentity).certificateSigned(parameters, chargeBoxIdentity);
        // Any status other than ACCEPTED gives false. Comparing with == on the enum cannot throw,
        // even when the status is null.
        return response.getStatus() == CertificateSignedStatus.ACCEPTED;
    }

    @Override
    public UpdateFirmwareStatus signedFirmwareUpdate(String location, Integer retries, Integer retryInterval, Date retrieveDate, Date installDate, String signingCertificate, String signature, Integer requestId, String chargeBoxIdentity) {
        final SignedUpdateFirmwareRequest parameters = new SignedUpdateFirmwareRequest();
        final Firmware firmware = new Firmware();
        firmware.setLocation(location);
        // convertDate is inherited from the parent class. The install and retrieve dates,
        // location, signing certificate and signature go into the nested Firmware object, while
        // retries, retry interval and request id are set on the outer request.
        firmware.setInstallDateTime(convertDate(installDate));
        firmware.setRetrieveDateTime(convertDate(retrieveDate));
        firmware.setSigningCertificate(signingCertificate);
        firmware.setSignature(signature);
        parameters.setFirmware(firmware);
        parameters.setRetries(retries);
        parameters.setRetryInterval(retryInterval);
        parameters.setRequestId(requestId);
        final SignedUpdateFirmwareResponse response = getService(chargeBoxIdentity).signedUpdateFirmware(parameters, chargeBoxIdentity);
        // The charge point's status is returned unchanged; no case is turned into an exception.
        return response.getStatus();
    }

    @Override
    public String getLog(LogType logType, String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate, Integer requestId, String chargeBoxIdentity) {
        final GetLogRequest parameters = new GetLogRequest();
        final LogParameters log = new LogParameters();
        // startDate becomes the oldest and stopDate the latest timestamp of the requested log
        // window, both passed through the inherited convertDate.
        log.setOldestTimestamp(convertDate(startDate));
        log.setLatestTimestamp(convertDate(stopDate));
        log.setRemoteLocation(location);
        parameters.setLog(log);
        parameters.setLogType(logType);
        parameters.setRetries(retries);
        parameters.setRetryInterval(retryInterval);
        parameters.setRequestId(requestId);
        final GetLogResponse resp = getService(chargeBoxIdentity).getLog(parameters, chargeBoxIdentity);
        // Only the filename is returned; the response's other fields are dropped.
        return resp.getFilename();
    }

}
