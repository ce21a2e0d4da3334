/*
 * Extends the central system service with JSON-only operations, each taking a request object and
 * the sender's address as a separate argument.
 */
package com.solravel.ws.centralsystems16;

/**
 * This interface handles the 1.6 extensions to json
 */
public interface CentralSystemServiceJson extends CentralSystemService {

    /**
     * Each method pairs a request type with its matching response type.
     */
    public SignCertificateResponse signCertificate(SignCertificateRequest req, String fromAddress);

    public SecurityEventNotificationResponse securityEventNotification(SecurityEventNotificationRequest req, String fromAddress);

    public LogStatusNotificationResponse logStatusNotification(LogStatusNotificationRequest req, String fromAddress);

    public SignedFirmwareStatusNotificationResponse signedFirmwareStatusNotification(SignedFirmwareStatusNotificationRequest req, String fromAddress);

}
