/*
 * Answers the OCPP 1.6 security-extension requests that a central system sends to this charge
 * point over JSON, adding them to the operations inherited from ChargepointService16Impl. Each
 * handler reads the request and hands the work to the shared IChargepointServerService. It then
 * turns the result, a thrown exception or a missing field into a status enum on a newly built
 * response. Most handlers first run the inherited checkChargeBoxIdentity;
 * getInstalledCertificateIds and certificateSigned go straight to the backend.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.ocpp.CertificateRejectedException;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.util.HelperMethods;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateSignedRequest;
import com.solravel.ws.chargepoint16.CertificateSignedResponse;
import com.solravel.ws.chargepoint16.CertificateSignedStatus;
import com.solravel.ws.chargepoint16.CertificateStatus;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargePointServiceJson;
import com.solravel.ws.chargepoint16.DeleteCertificateRequest;
import com.solravel.ws.chargepoint16.DeleteCertificateResponse;
import com.solravel.ws.chargepoint16.DeleteCertificateStatus;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageRequest;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageResponse;
import com.solravel.ws.chargepoint16.Firmware;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsRequest;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsResponse;
import com.solravel.ws.chargepoint16.GetInstalledCertificateStatusEnumType;
import com.solravel.ws.chargepoint16.GetLogRequest;
import com.solravel.ws.chargepoint16.GetLogResponse;
import com.solravel.ws.chargepoint16.InstallCertificateRequest;
import com.solravel.ws.chargepoint16.InstallCertificateResponse;
import com.solravel.ws.chargepoint16.LogParameters;
import com.solravel.ws.chargepoint16.LogStatusType;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareResponse;
import com.solravel.ws.chargepoint16.TriggerMessageStatus;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChargepointService16ImplJson extends ChargepointService16Impl implements ChargePointServiceJson {
    private static final Logger log = Logger.getLogger(ChargepointService16ImplJson.class.getSimpleName());
    /**
     * Same backend object that is passed to the superclass constructor, kept here so the JSON
     * handlers can call it directly.
     */
    private final IChargepointServerService chargepointServerService;

    public ChargepointService16ImplJson(IChargepointServerService serverService) {
        super(serverService);
        this.chargepointServerService = serverService;
    }

    /**
     * Installs a new trust certificate.
     *
     * @param request           installation request data
     * @param chargeBoxIdentity chargebox id
     * @return installation result
     */
    @Override
    public InstallCertificateResponse installCertificate(InstallCertificateRequest request, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        CertificateStatus status;
        // Status ends as ACCEPTED only when the backend call returns normally. A
        // CertificateRejectedException gives REJECTED, and a certificate or key store error gives
        // FAILED, so every caught path assigns status before the response is built. Other runtime
        // exceptions are not caught and leave the method.
        try {
            chargepointServerService.installTrustCertificate(request.getCertificateType(), request.getCertificate(), chargeBoxIdentity);
            status = CertificateStatus.ACCEPTED;
        } catch (CertificateRejectedException ex) {
            status = CertificateStatus.REJECTED;
            log.log(Level.WARNING, "Rejected certificate installation", ex.getMessage());
        } catch (CertificateException | KeyStoreException ex) {
            status = CertificateStatus.FAILED;
            log.log(Level.WARNING, "Failed certificate installation", ex.getMessage());
        }
        InstallCertificateResponse response = new InstallCertificateResponse();
        response.setStatus(status);
        return response;
    }

    @Override
    public DeleteCertificateResponse deleteCertificate(DeleteCertificateRequest request, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        DeleteCertificateStatus status;
        try {
            CertificateHashData data = request.getCertificateHashData();
            // The backend reports how many stored certificates matched the hash data; for example
            // 2 gives ACCEPTED and 0 gives NOT_FOUND.
            int count = chargepointServerService.deleteTrustCertificates(data, chargeBoxIdentity);
            status = count > 0 ? DeleteCertificateStatus.ACCEPTED : DeleteCertificateStatus.NOT_FOUND;
        } catch (KeyStoreException ex) {
            status = DeleteCertificateStatus.FAILED;
            log.log(Level.WARNING, "Failed certificate deletion", ex.getMessage());
        }
        DeleteCertificateResponse response = new DeleteCertificateResponse();
        response.setStatus(status);
        return response;
    }

    @Override
    public GetInstalledCertificateIdsResponse getInstalledCertificateIds(GetInstalledCertificateIdsRequest parameters, String chargeBoxIdentity) {
        GetInstalledCertificateIdsResponse response = new GetInstalledCertificateIdsResponse();
        CertificateUse certificateType = parameters.getCertificateType();
        // A request without a certificate type never reaches the backend and is answered NOT_FOUND
        // with no hash data. A KeyStoreException from the lookup is also reported as NOT_FOUND
        // rather than as an error.
        if (certificateType != null) {
            try {
                List<CertificateHashData> certificateHashData =
                        chargepointServerService.getInstalledCertificateIDs(certificateType, chargeBoxIdentity);
                response.setCertificateHashData(certificateHashData);
                response.setStatus(GetInstalledCertificateStatusEnumType.ACCEPTED);
            } catch (KeyStoreException e) {
                response.setStatus(GetInstalledCertificateStatusEnumType.NOT_FOUND);
                log.log(Level.WARNING, "Couldn't find requested certificate type", e.getMessage());
            }
        } else {
            response.setStatus(GetInstalledCertificateStatusEnumType.NOT_FOUND);
        }
        return response;
    }

    @Override
    public ExtendedTriggerMessageResponse extendedTriggerMessage(ExtendedTriggerMessageRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);
        ExtendedTriggerMessageResponse response = new ExtendedTriggerMessageResponse();
        // Accepts only when a message is requested and the connector id is absent, 0 or known to
        // the backend. Because of short-circuiting, hasConnector is consulted only for other ids;
        // for example connector 3 is accepted only if hasConnector returns true for 3.
        if (parameters.getRequestedMessage() != null &&
                (parameters.getConnectorId() == null || parameters.getConnectorId() == 0 ||
                        chargepointServerService.hasConnector(parameters.getConnectorId(), chargeBoxIdentity))) {
            chargepointServerService.extendedTriggerMessage(parameters.getRequestedMessage(), parameters.getConnectorId(), chargeBoxIdentity);
            response.setStatus(TriggerMessageStatus.ACCEPTED);
        } else {
            response.setStatus(TriggerMessageStatus.REJECTED);
        }
        return response;
    }

    @Override
    public CertificateSignedResponse certificateSigned(CertificateSignedRequest parameters, String chargeBoxIdentity) {
        CertificateSignedResponse response = new CertificateSignedResponse();
        String certificateChain = parameters.getCertificateChain();
        // The backend's boolean alone decides the status; the chain string is passed on as
        // received.
        if (chargepointServerService.certificateSigned(certificateChain, chargeBoxIdentity)) {
            response.setStatus(CertificateSignedStatus.ACCEPTED);
        } else {
            response.setStatus(CertificateSignedStatus.REJECTED);
        }
        return response;
    }

    @Override
    public SignedUpdateFirmwareResponse signedUpdateFirmware(SignedUpdateFirmwareRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        // Retry settings and the request id are boxed Integers and are forwarded as they are, so
        // null values reach the backend.
        Integer retries = parameters.getRetries();
        Integer retryInterval = parameters.getRetryInterval();
        Integer requestId = parameters.getRequestId();
        Firmware firmware = parameters.getFirmware();

        SignedUpdateFirmwareResponse response = new SignedUpdateFirmwareResponse();
        // Without a firmware block the request is REJECTED and the backend is not called.
        // Otherwise the backend's status is returned unchanged, whatever value it chooses.
        if (firmware != null) {

            String location = firmware.getLocation();
            Date retrieveDate = HelperMethods.gregToDate(firmware.getRetrieveDateTime());
            Date installDate = HelperMethods.gregToDate(firmware.getInstallDateTime());

            UpdateFirmwareStatus status = chargepointServerService.signedFirmwareUpdate(location, retries,
                    retryInterval, retrieveDate, installDate, firmware.getSigningCertificate(), firmware.getSignature(), requestId, chargeBoxIdentity);
            response.setStatus(status);

            return response;
        } else {
            response.setStatus(UpdateFirmwareStatus.REJECTED);
        }

        return response;
    }

    @Override
    public GetLogResponse getLog(GetLogRequest parameters, String chargeBoxIdentity) {
        checkChargeBoxIdentity(chargeBoxIdentity);

        // This local variable hides the class logger, so inside this method log means the
        // request's log parameters.
        LogParameters log = parameters.getLog();
        LogType logType = parameters.getLogType();

        Integer retries = parameters.getRetries();
        Integer retryInterval = parameters.getRetryInterval();
        Integer requestId = parameters.getRequestId();

        GetLogResponse resp = new GetLogResponse();
        // Both the log parameters and the log type are required; if either is missing the answer
        // is REJECTED and the backend is not called.
        if (log != null && logType != null) {
            String location = log.getRemoteLocation();
            Date oldestLogDate = HelperMethods.gregToDate(log.getOldestTimestamp());
            Date latestLogDate = HelperMethods.gregToDate(log.getLatestTimestamp());

            // The returned string decides the status below; when it is a file name it is also
            // copied into the response.
            String filename = chargepointServerService.getLog(logType, location, retries, retryInterval, oldestLogDate, latestLogDate, requestId, chargeBoxIdentity);
            // This compares string contents, so any string equal to the UPLOADING marker counts
            // as the marker; any other non-null string takes the ACCEPTED branch.
            if (filename != null && !filename.equals(UploadLogStatus.UPLOADING.value())) {
                resp.setFilename(filename);
                resp.setStatus(LogStatusType.ACCEPTED);
            } else {
                // When the marker matches this branch answers ACCEPTED_CANCELED; a null filename
                // answers REJECTED.
                resp.setStatus(filename != null ? LogStatusType.ACCEPTED_CANCELED : LogStatusType.REJECTED);
            }

            return resp;
        } else {
            resp.setStatus(LogStatusType.REJECTED);
        }

        return resp;
    }
}
