/*
 * Adds a JSON-over-WebSocket transport to the OCPP 1.6 central-system service. It reuses every
 * inherited handler and adds the security extension messages: certificate signing, security
 * events, signed firmware status and log status, each delegated to the shared proxy. The caller
 * address comes from the Tyrus session stored for the charge point id instead of WS-Addressing,
 * and the protocol tag becomes "JOCPP16". createWebSocketHandler publishes this instance in a
 * static field before it registers the endpoint class on the server's Tyrus container.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.IPingable;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.LogStatusNotificationRequest;
import com.solravel.ws.centralsystems16.LogStatusNotificationResponse;
import com.solravel.ws.centralsystems16.SecurityEventNotificationRequest;
import com.solravel.ws.centralsystems16.SecurityEventNotificationResponse;
import com.solravel.ws.centralsystems16.SignCertificateRequest;
import com.solravel.ws.centralsystems16.SignCertificateResponse;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationResponse;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.DeploymentException;
import javax.websocket.Session;

import org.glassfish.tyrus.core.TyrusSession;
import org.glassfish.tyrus.server.TyrusServerContainer;

public final class CentralSystemsService16Impljson extends CentralSystemsService16Impl
        implements CentralSystemServiceJson, IPingable {

    private static final Logger LOGGER = Logger.getLogger(CentralSystemsService16Impljson.class.getSimpleName());
    /**
     * Static so it can be reached without a reference to an instance. Each call to
     * createWebSocketHandler overwrites it, so only the last caller is held.
     */
    static CentralSystemsService16Impl serviceImpl = null;
    /**
     * Holds the server's Tyrus container from createWebSocketHandler; it is not read again here.
     */
    private TyrusServerContainer container;

    public CentralSystemsService16Impljson(IProxyOcpp ocpp) {
        super(ocpp);
    }

    @Override
    public String getFromAddress(String cpid) {
        Session session = (Session) WebSocketCentralSystemServerServiceImpl.sessions.get(cpid);
        if (session != null && session instanceof TyrusSession) {
            return "ws://" + ((TyrusSession) session).getRemoteAddr() + "/client";
        }
        return "ws://localhost/unknown";
    }

    @Override
    protected String getOCPPType() {
        return "JOCPP16";
    }

    public LocalSmartChargingManager.ILocalSmartServerLocationHandler createWebSocketHandler(IServer chargePointServer, Settings settings, LocalSmartChargingManager localSmartChargingManager, String path) throws DeploymentException {

        // Set before the endpoint is added, so serviceImpl already points here when the endpoint
        // class is registered.
        serviceImpl = this;
        container = chargePointServer.getTyrusContainer();
        // Registers the endpoint by class rather than by instance; a failed registration surfaces
        // as DeploymentException from this method.
        container.addEndpoint(WebSocketCentralSystemServerService16Impl.class);
        chargePointServer.logAddingHandler(path, "local CPMS json " + getOCPPType(), "ws://");
        return new LocalSmartChargingManager.ILocalSmartServerLocationHandler() {

            @Override
            public String getServerLocation() {
                String hostFromSystem = null;
                try {
                    hostFromSystem = NetUtil.getHostFromSystem(settings.getConfigProfileSettings().getSmartLocalNetworkDevice());
                } catch (SocketException | UnknownHostException e) {
                    LOGGER.log(Level.SEVERE, "", e);
                    hostFromSystem = settings.getNetworkProfileSettings().getStaticIp();
                }
                return "ws://" + hostFromSystem + ":" + settings.getConfigProfileSettings().getHttpListeningPort() + "" + path;
            }

            @Override
            public IChargepointServerService createClient(LocalSmartChargingManager manager, String location, String chargeBoxIdentity, long connectionTimeout, long readTimeout) {
                // The JSON client gets the manager and the read timeout; location,
                // chargeBoxIdentity and the connection timeout are ignored.
                return new ChargepointServerService16ClientJson(manager, readTimeout);
            }
        };

    }

    @Override
    public boolean ping() {
        // The ping result comes directly from the proxy.
        return ocpp.ping();
    }

    @Override
    public SignCertificateResponse signCertificate(SignCertificateRequest parameters, String chargeBoxIdentity) {
        SignCertificateResponse response = new SignCertificateResponse();
        // Passes the CSR to the proxy and returns its generic status unchanged.
        GenericStatus status = ocpp.signCertificate(chargeBoxIdentity, parameters.getCsr());
        response.setStatus(status);
        return response;
    }

    @Override
    public SecurityEventNotificationResponse securityEventNotification(SecurityEventNotificationRequest parameters, String chargeBoxIdentity) {
        SecurityEventNotificationResponse response = new SecurityEventNotificationResponse();
        // Forwards the event type and technical info; the response carries no fields.
        ocpp.securityEventNotification(chargeBoxIdentity, parameters.getType(), parameters.getTechInfo());
        return response;
    }

    @Override
    public SignedFirmwareStatusNotificationResponse signedFirmwareStatusNotification(SignedFirmwareStatusNotificationRequest parameters, String chargeBoxIdentity) {
        SignedFirmwareStatusNotificationResponse response = new SignedFirmwareStatusNotificationResponse();
        // Forwards the status and request id as they are, with no enum conversion; the response
        // stays empty.
        ocpp.signedFirmwareStatusNotification(chargeBoxIdentity,
                parameters.getStatus(),
                parameters.getRequestId());
        return response;
    }

    @Override
    public LogStatusNotificationResponse logStatusNotification(LogStatusNotificationRequest parameters, String chargeBoxIdentity) {
        LogStatusNotificationResponse response = new LogStatusNotificationResponse();
        // Forwards the log upload status and request id unchanged; the response has no fields.
        ocpp.logStatusNotification(chargeBoxIdentity, parameters.getStatus(), parameters.getRequestId());
        return response;
    }

}
