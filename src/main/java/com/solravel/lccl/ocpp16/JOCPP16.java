/*
 * Charge point side of OCPP 1.6 over JSON web sockets, specialising OCPP16 by creating a web
 * socket client service that carries a ChargepointService16ImplJson for incoming calls. It sends
 * the security-extension messages (certificate signing, security events, signed firmware and log
 * status) through that service when one is connected. Most of these fall back to the back log or
 * an asynchronous send when no service is connected. Boot and authorization results are passed on
 * to listeners registered through the add methods. The security profile read at construction is
 * remembered, so a rejected registration after a profile change restores the earlier profile.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.security.internal.IRegistrationStatusListener;
import com.solravel.lccl.security.internal.ITokenStatusListener;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.WebSocketUtil;
import com.solravel.ws.centralsystems16.CentralSystemService;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.LogStatusNotificationRequest;
import com.solravel.ws.centralsystems16.SecurityEventNotificationRequest;
import com.solravel.ws.centralsystems16.SignCertificateRequest;
import com.solravel.ws.centralsystems16.SignCertificateResponse;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.UploadLogStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * OCPP version 16
 */
public class JOCPP16 extends OCPP16 implements IJOCPP {

    public static final String JOCPP16_2 = "JOCPP16";

    private static final Logger LOG = Logger.getLogger(JOCPP16.class.getSimpleName());

    /**
     * Copy-on-write lists let listeners be added from other threads while boot or authorize
     * iterates them, without a ConcurrentModificationException.
     */
    private final List<ITokenStatusListener> tokenStatusListeners = new CopyOnWriteArrayList<>();
    private final List<IRegistrationStatusListener> registrationStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Last security profile taken as accepted; checkSecurityProfileUpdate compares the current
     * setting against it.
     */
    private int oldSecurityProfile;


    /**
     * @param settings  Settings to use
     * @param server    server for which this instance is created
     * @param cpservice the backend service
     */
    public JOCPP16(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);

        // Captured from the server's current profile, so a copy made later starts from whatever
        // profile is configured at that time.
        oldSecurityProfile = server.getConfigProfileSettings().getSecurityProfile();
    }

    @Override
    protected CentralSystemServiceJson createService(Settings settings, String location) {
        // Any Throwable while building the client is logged and swallowed, so callers receive null
        // instead of an exception.
        CentralSystemServiceJson cssj = null;
        try {
            cssj = WebSocketUtil.createClientService16(createJOCCPClientContext(settings, location), new ChargepointService16ImplJson(cpservice));
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to create service", e);
        }
        return cssj;
    }

    @Override
    public String getType() {
        return JOCPP16_2;
    }

    @Override
    public String getProtocolName() {
        return "ocpp/json";
    }

    @Override
    public IOCPP copy() {
        return new JOCPP16(getServer().getSettings(), getServer(), cpservice);
    }

    @Override
    protected synchronized RegistrationStatus boot(CentralSystemService service, boolean forced) {
        // On every call, forced or not, listeners are told the status returned by the base boot
        // while this instance's lock is still held.
        RegistrationStatus statusAccepted = super.boot(service, forced);
        for (IRegistrationStatusListener runnable : registrationStatusListeners) {
            runnable.onStatusChanged(statusAccepted);
        }
        return statusAccepted;
    }

    @Override
    public Token authorize(String tagId, String module) {
        Token token = super.authorize(tagId, module);
        // Listeners hear only about tokens that the base authorization returns; a null token is
        // passed back without any notification.
        if (token != null)
            // notify token status listeners
            for (ITokenStatusListener listener : tokenStatusListeners) {
                listener.onStatusChanged(token.getTokenStatusCode());
            }
        return token;
    }

    @Override
    public GenericStatus signCertificate(String csr) {
        SignCertificateRequest request = new SignCertificateRequest();
        request.setCsr(csr);
        // Needs the JSON service to be connected; with no service the request is reported as
        // rejected.
        CentralSystemServiceJson service = (CentralSystemServiceJson) getService();
        if (service == null) {
            return GenericStatus.REJECTED;
        }
        SignCertificateResponse response = service.signCertificate(request, getChargePoint().getIdentity());
        return response.getStatus();
    }

    /**
     * Add a listener that will be called when token status changes
     *
     * @param listener token status alteration triggered there
     */
    public void addTokenStatusListener(ITokenStatusListener listener) {
        tokenStatusListeners.add(listener);
    }

    /**
     * Add a listener that will be called when registration status is set
     *
     * @param listener registration status alteration triggered here
     */
    public void addRegistrationStatusListener(IRegistrationStatusListener listener) {
        registrationStatusListeners.add(listener);
    }

    @Override
    public void securityEventNotification(SecurityEventType securityEventType, String techInfo) {
        SecurityEventNotificationRequest args = new SecurityEventNotificationRequest();
        args.setType(securityEventType.getValue());
        args.setTimestamp(getTime());
        args.setTechInfo(techInfo);

        CentralSystemServiceJson service = (CentralSystemServiceJson) getService();
        // With no connected service the event goes to the back log instead of being sent now.
        if (service != null) {
            service.securityEventNotification(args, getChargePoint().getIdentity());
        } else {
            addToBackLog(args);
        }
    }

    @Override
    public void sendSignedFirmwareStatus(FirmwareStatus firmwareStatus, int requestId, boolean sync) {
        SignedFirmwareStatusNotificationRequest args = new SignedFirmwareStatusNotificationRequest();

        args.setStatus(convertSigned(firmwareStatus));
        args.setRequestId(requestId);

        // A direct send happens only for a synchronous request with a connected service. The
        // non-sync case and a missing service both use sendAsync with no callback.
        if (sync) {
            CentralSystemServiceJson service = (CentralSystemServiceJson) getService();
            if (service != null) {
                service.signedFirmwareStatusNotification(args, getChargePoint().getIdentity());
            } else {
                sendAsync(args, null);
            }
        } else {
            sendAsync(args, null);
        }
    }

    @Override
    public void sendLogStatus(UploadLogStatus logStatus, Integer requestId, boolean sync) {
        LogStatusNotificationRequest args = new LogStatusNotificationRequest();

        args.setStatus(logStatus);
        args.setRequestId(requestId);

        // Same routing as sendSignedFirmwareStatus: a direct send only when sync and connected,
        // otherwise sendAsync.
        if (sync) {
            CentralSystemServiceJson service = (CentralSystemServiceJson) getService();
            if (service != null) {
                service.logStatusNotification(args, getChargePoint().getIdentity());
            } else {
                sendAsync(args, null);
            }
        } else {
            sendAsync(args, null);
        }
    }

    @Override
    protected void checkSecurityProfileUpdate(RegistrationStatus registrationStatus) {
        int newSecurityProfile = getServer().getConfigProfileSettings().getSecurityProfile();
        // Worked case: the remembered profile is 1 and the configured profile is 2. On ACCEPTED, 2
        // becomes the remembered profile; on REJECTED, the setting is written back to 1. An
        // accepted profile of 0 is not remembered, and any status other than ACCEPTED or REJECTED
        // changes nothing.
        switch (registrationStatus) {
            case ACCEPTED:
                if (newSecurityProfile > 0) {
                    LOG.info(String.format("New security profile of %d accepted and reconnected.", newSecurityProfile));
                    if (oldSecurityProfile != newSecurityProfile) {
                        oldSecurityProfile = newSecurityProfile;
                    }
                }
                break;
            case REJECTED:
                if (oldSecurityProfile != newSecurityProfile) {
                    LOG.info(String.format("New security profile %d rejected, revert to previous of %d.", newSecurityProfile, oldSecurityProfile));
                    getServer().getConfigProfileSettings().setSecurityProfile(oldSecurityProfile);
                } else {
                    LOG.warning(String.format("Security profile %d rejected.", newSecurityProfile));
                }
                break;
        }
    }
}
