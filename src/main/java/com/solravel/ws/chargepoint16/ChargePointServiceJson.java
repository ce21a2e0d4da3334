package com.solravel.ws.chargepoint16;

/**
 * <p>Java class for ChargePointServiceJson.
 */
public interface ChargePointServiceJson extends ChargePointService {

    /**
     * <p>Java method for running <i>InstallCertificate</i>.
     *
     * @param request The {@link InstallCertificateRequest}.
     * @return The {@link InstallCertificateResponse}.
     */
    InstallCertificateResponse installCertificate(InstallCertificateRequest request, String correlationId);

    /**
     * <p>Java method for running <i>DeleteCertificate</i>.
     *
     * @param request The {@link DeleteCertificateRequest}.
     * @return The {@link DeleteCertificateResponse}.
     */
    DeleteCertificateResponse deleteCertificate(DeleteCertificateRequest request, String correlationId);

    /**
     * <p>Java method for running <i>GetInstalledCertificateIds</i>.
     *
     * @param request The {@link GetInstalledCertificateIdsRequest}.
     * @return The {@link GetInstalledCertificateIdsResponse}.
     */
    GetInstalledCertificateIdsResponse getInstalledCertificateIds(GetInstalledCertificateIdsRequest request, String correlationId);

    /**
     * <p>Java method for running <i>ExtendedTriggerMessage</i>.
     *
     * @param request The {@link ExtendedTriggerMessageRequest}.
     * @return The {@link ExtendedTriggerMessageResponse}.
     */
    ExtendedTriggerMessageResponse extendedTriggerMessage(ExtendedTriggerMessageRequest request, String correlationId);

    /**
     * <p>Java method for running <i>CertificateSigned</i>.
     *
     * @param request The {@link CertificateSignedRequest}.
     * @return The {@link CertificateSignedResponse}.
     */
    CertificateSignedResponse certificateSigned(CertificateSignedRequest request, String correlationId);

    /**
     * <p>Java method for running <i>SignedUpdateFirmware</i>.
     *
     * @param request The {@link SignedUpdateFirmwareRequest}.
     * @return The {@link SignedUpdateFirmwareResponse}.
     */
    SignedUpdateFirmwareResponse signedUpdateFirmware(SignedUpdateFirmwareRequest request, String correlationId);

    /**
     * <p>Java method for running <i>GetLog</i>.
     *
     * @param request The {@link GetLogRequest}.
     * @return The {@link GetLogResponse}.
     */
    GetLogResponse getLog(GetLogRequest request, String correlationId);
}
