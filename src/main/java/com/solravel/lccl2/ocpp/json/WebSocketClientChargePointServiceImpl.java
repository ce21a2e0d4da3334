package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.central.system15.AuthorizeRequest;
import com.solravel.ws.central.system15.AuthorizeResponse;
import com.solravel.ws.central.system15.BootNotificationRequest;
import com.solravel.ws.central.system15.BootNotificationResponse;
import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.central.system15.DataTransferResponse;
import com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse;
import com.solravel.ws.central.system15.FirmwareStatusNotificationRequest;
import com.solravel.ws.central.system15.FirmwareStatusNotificationResponse;
import com.solravel.ws.central.system15.HeartbeatRequest;
import com.solravel.ws.central.system15.HeartbeatResponse;
import com.solravel.ws.central.system15.MeterValuesRequest;
import com.solravel.ws.central.system15.MeterValuesResponse;
import com.solravel.ws.central.system15.StartTransactionRequest;
import com.solravel.ws.central.system15.StartTransactionResponse;
import com.solravel.ws.central.system15.StatusNotificationRequest;
import com.solravel.ws.central.system15.StatusNotificationResponse;
import com.solravel.ws.central.system15.StopTransactionRequest;
import com.solravel.ws.central.system15.StopTransactionResponse;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.LogStatusNotificationRequest;
import com.solravel.ws.centralsystems16.LogStatusNotificationResponse;
import com.solravel.ws.centralsystems16.SecurityEventNotificationRequest;
import com.solravel.ws.centralsystems16.SecurityEventNotificationResponse;
import com.solravel.ws.centralsystems16.SignCertificateRequest;
import com.solravel.ws.centralsystems16.SignCertificateResponse;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationResponse;
import com.solravel.ws.chargepoint.ChargePointService;
import com.solravel.ws.chargepoint16.CancelReservationRequest;
import com.solravel.ws.chargepoint16.CertificateSignedRequest;
import com.solravel.ws.chargepoint16.ChargePointServiceJson;
import com.solravel.ws.chargepoint16.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint16.DataTransferRequest;
import com.solravel.ws.chargepoint16.DeleteCertificateRequest;
import com.solravel.ws.chargepoint16.ExtendedTriggerMessageRequest;
import com.solravel.ws.chargepoint16.GetCompositeScheduleRequest;
import com.solravel.ws.chargepoint16.GetInstalledCertificateIdsRequest;
import com.solravel.ws.chargepoint16.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint16.GetLogRequest;
import com.solravel.ws.chargepoint16.InstallCertificateRequest;
import com.solravel.ws.chargepoint16.ReserveNowRequest;
import com.solravel.ws.chargepoint16.SendLocalListRequest;
import com.solravel.ws.chargepoint16.SetChargingProfileRequest;
import com.solravel.ws.chargepoint16.SignedUpdateFirmwareRequest;
import com.solravel.ws.chargepoint16.TriggerMessageRequest;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.websocket.ClientEndpoint;
import javax.websocket.CloseReason;
import javax.websocket.DeploymentException;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;

import org.codehaus.jackson.JsonNode;
import org.glassfish.grizzly.ssl.SSLEngineConfigurator;
import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.auth.AuthConfig;
import org.glassfish.tyrus.client.auth.AuthenticationException;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 * The endpoint instance is itself passed to asyncConnectToServer, so the annotated callbacks below
 * receive this connection's events. The client offers the four subprotocols in the order listed,
 * ocpp1.6 first, and the server's choice decides which typed client is handed out. The
 * configurator class is instantiated by the WebSocket runtime rather than by this code, which is
 * why it fetches its context from ContextProvider instead of from a field.
 */
@ClientEndpoint(configurator = WebSocketClientChargePointServiceImpl.AuthenticatingConfigurator.class, subprotocols = {
        "ocpp1.6", "ocpp1.5", "ocpp1.2", "ocpp1.5_pnb" })
public class WebSocketClientChargePointServiceImpl extends AbstractOCPPWebsocketService {
    // Typed client handed out when ocpp1.5 is negotiated; each method passes its request, the OCPP
    // action name and the expected response class to the inherited sendMessage and returns its
    // result as that class. The action strings must match the central system's action names
    // exactly, since they are what tell the far end which operation is meant.
    protected final static class CentralSystemServiceClient15Impl extends AbstractChargepointClientHandler implements
            CentralSystemService {
        /**
         * Receives the freshly connected session and context.getReadTimeOut() from
         * getCentralSystemServiceClient, so requests sent through this client travel on the
         * connection on which this endpoint also receives the central system's calls.
         */
        public CentralSystemServiceClient15Impl(Session session, long readTimeOut, JOCPPClientContext context) {
            super(session, readTimeOut, context);
        }

        @Override
        public StopTransactionResponse stopTransaction(StopTransactionRequest parameters, String chargeBoxIdentity) {
            // Same pattern in every method below: the class literal picks the response type, and
            // the chargeBoxIdentity argument is passed through unchanged rather than taken from
            // the endpoint's own field.
            return sendMessage(parameters, "StopTransaction", StopTransactionResponse.class,
                    chargeBoxIdentity);
        }

        @Override
        public StatusNotificationResponse statusNotification(
                StatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StatusNotification", StatusNotificationResponse.class,
                    chargeBoxIdentity);
        }

        @Override
        public StartTransactionResponse startTransaction(StartTransactionRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "StartTransaction", StartTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public MeterValuesResponse meterValues(MeterValuesRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "MeterValues", MeterValuesResponse.class, chargeBoxIdentity);
        }

        @Override
        public HeartbeatResponse heartbeat(HeartbeatRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Heartbeat", HeartbeatResponse.class, chargeBoxIdentity);
        }

        @Override
        public FirmwareStatusNotificationResponse firmwareStatusNotification(
                FirmwareStatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "FirmwareStatusNotification",
                    FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
                DiagnosticsStatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "DiagnosticsStatusNotification",
                    DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
        }

        /**
         * The parameter type is spelled out because the short name DataTransferRequest is imported
         * from the chargepoint16 package for the 1.6 call handler; the response type is the
         * imported 1.5 central system one.
         */
        @Override
        public DataTransferResponse dataTransfer(com.solravel.ws.central.system15.DataTransferRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "DataTransfer", DataTransferResponse.class, chargeBoxIdentity);
        }

        @Override
        public BootNotificationResponse bootNotification(BootNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "BootNotification", BootNotificationResponse.class,
                    chargeBoxIdentity);
        }

        @Override
        public AuthorizeResponse authorize(AuthorizeRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Authorize", AuthorizeResponse.class, chargeBoxIdentity);
        }
    }

    // Typed client for ocpp1.6. It sends the same ten actions as the 1.5 client plus four that
    // only this client has: SignCertificate, SecurityEventNotification, LogStatusNotification and
    // SignedFirmwareStatusNotification. The ten shared ones spell out their centralsystems16 types
    // because the short names are imported from the 1.5 package.
    protected static final class CentralSystemServiceClient16Impl extends AbstractChargepointClientHandler implements
            CentralSystemServiceJson {
        /**
         * Built in the ocpp1.6 branch of getCentralSystemServiceClient with the same session, read
         * timeout and context arguments as the other clients.
         */
        public CentralSystemServiceClient16Impl(Session session, long readTimeOut, JOCPPClientContext context) {
            super(session, readTimeOut, context);
        }

        /**
         * StopTransaction exists in every client; this one differs from the 1.5 version only in
         * using the 1.6 request and response classes, while the action string is the same.
         */
        @Override
        public com.solravel.ws.centralsystems16.StopTransactionResponse stopTransaction(
                com.solravel.ws.centralsystems16.StopTransactionRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "StopTransaction",
                    com.solravel.ws.centralsystems16.StopTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.StatusNotificationResponse statusNotification(
                com.solravel.ws.centralsystems16.StatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StatusNotification",
                    com.solravel.ws.centralsystems16.StatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.StartTransactionResponse startTransaction(
                com.solravel.ws.centralsystems16.StartTransactionRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "StartTransaction",
                    com.solravel.ws.centralsystems16.StartTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.MeterValuesResponse meterValues(
                com.solravel.ws.centralsystems16.MeterValuesRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "MeterValues",
                    com.solravel.ws.centralsystems16.MeterValuesResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.HeartbeatResponse heartbeat(
                com.solravel.ws.centralsystems16.HeartbeatRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "Heartbeat",
                    com.solravel.ws.centralsystems16.HeartbeatResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.FirmwareStatusNotificationResponse firmwareStatusNotification(
                com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "FirmwareStatusNotification",
                    com.solravel.ws.centralsystems16.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
                com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "DiagnosticsStatusNotification",
                    com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.DataTransferResponse dataTransfer(
                com.solravel.ws.centralsystems16.DataTransferRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "DataTransfer",
                    com.solravel.ws.centralsystems16.DataTransferResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.BootNotificationResponse bootNotification(
                com.solravel.ws.centralsystems16.BootNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "BootNotification",
                    com.solravel.ws.centralsystems16.BootNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems16.AuthorizeResponse authorize(
                com.solravel.ws.centralsystems16.AuthorizeRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "Authorize",
                    com.solravel.ws.centralsystems16.AuthorizeResponse.class, chargeBoxIdentity);
        }

        /**
         * From here on the actions exist only in this client, and their request and response types
         * are the imported centralsystems16 classes.
         */
        @Override
        public SignCertificateResponse signCertificate(SignCertificateRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "SignCertificate",
                    SignCertificateResponse.class, chargeBoxIdentity);
        }

        @Override
        public SecurityEventNotificationResponse securityEventNotification(
                SecurityEventNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "SecurityEventNotification",
                    SecurityEventNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public LogStatusNotificationResponse logStatusNotification(
                LogStatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "LogStatusNotification",
                    LogStatusNotificationResponse.class, chargeBoxIdentity);
        }

        public SignedFirmwareStatusNotificationResponse signedFirmwareStatusNotification(
                SignedFirmwareStatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "SignedFirmwareStatusNotification",
                    SignedFirmwareStatusNotificationResponse.class, chargeBoxIdentity);
        }
    }

    // Typed client for ocpp1.5_pnb, built on the centralsystems15.smart types. It sends the same
    // ten action strings as the ocpp1.5 client; only the request and response classes differ.
    protected static final class CentralSystemServiceClient15PNBImpl extends AbstractChargepointClientHandler implements
            com.solravel.ws.centralsystems15.smart.CentralSystemService {
        public CentralSystemServiceClient15PNBImpl(Session session, long readTimeOut, JOCPPClientContext context) {
            // Built in the ocpp1.5_pnb branch of getCentralSystemServiceClient.
            super(session, readTimeOut, context);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.StopTransactionResponse stopTransaction(
                com.solravel.ws.centralsystems15.smart.StopTransactionRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StopTransaction",
                    com.solravel.ws.centralsystems15.smart.StopTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.StatusNotificationResponse statusNotification(
                com.solravel.ws.centralsystems15.smart.StatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StatusNotification",
                    com.solravel.ws.centralsystems15.smart.StatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.StartTransactionResponse startTransaction(
                com.solravel.ws.centralsystems15.smart.StartTransactionRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StartTransaction",
                    com.solravel.ws.centralsystems15.smart.StartTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.MeterValuesResponse meterValues(
                com.solravel.ws.centralsystems15.smart.MeterValuesRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "MeterValues",
                    com.solravel.ws.centralsystems15.smart.MeterValuesResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.HeartbeatResponse heartbeat(
                com.solravel.ws.centralsystems15.smart.HeartbeatRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Heartbeat",
                    com.solravel.ws.centralsystems15.smart.HeartbeatResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse firmwareStatusNotification(
                com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "FirmwareStatusNotification",
                    com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
                com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "DiagnosticsStatusNotification",
                    com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse.class,
                    chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.DataTransferResponse dataTransfer(
                com.solravel.ws.centralsystems15.smart.DataTransferRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "DataTransfer",
                    com.solravel.ws.centralsystems15.smart.DataTransferResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.BootNotificationResponse bootNotification(
                com.solravel.ws.centralsystems15.smart.BootNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "BootNotification",
                    com.solravel.ws.centralsystems15.smart.BootNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.centralsystems15.smart.AuthorizeResponse authorize(
                com.solravel.ws.centralsystems15.smart.AuthorizeRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Authorize",
                    com.solravel.ws.centralsystems15.smart.AuthorizeResponse.class, chargeBoxIdentity);
        }
    }

    // Central system client for "ocpp1.2", built on the com.solravel.ws.central.system types. It
    // has no DataTransfer action.
    protected final static class CentralSystemServiceClient12Impl extends AbstractChargepointClientHandler implements
            com.solravel.ws.central.system.CentralSystemService {
        /**
         * Built in the ocpp1.2 branch of getCentralSystemServiceClient; its nine methods go
         * through sendMessage the same way as those of the other clients.
         */
        public CentralSystemServiceClient12Impl(Session session, long readTimeOut, JOCPPClientContext context) {
            super(session, readTimeOut, context);
        }

        @Override
        public com.solravel.ws.central.system.AuthorizeResponse authorize(
                com.solravel.ws.central.system.AuthorizeRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Authorize",
                    com.solravel.ws.central.system.AuthorizeResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.StartTransactionResponse startTransaction(
                com.solravel.ws.central.system.StartTransactionRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StartTransaction",
                    com.solravel.ws.central.system.StartTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.StopTransactionResponse stopTransaction(
                com.solravel.ws.central.system.StopTransactionRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StopTransaction",
                    com.solravel.ws.central.system.StopTransactionResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.HeartbeatResponse heartbeat(
                com.solravel.ws.central.system.HeartbeatRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "Heartbeat",
                    com.solravel.ws.central.system.HeartbeatResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.MeterValuesResponse meterValues(
                com.solravel.ws.central.system.MeterValuesRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "MeterValues",
                    com.solravel.ws.central.system.MeterValuesResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.BootNotificationResponse bootNotification(
                com.solravel.ws.central.system.BootNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "BootNotification",
                    com.solravel.ws.central.system.BootNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.StatusNotificationResponse statusNotification(
                com.solravel.ws.central.system.StatusNotificationRequest parameters, String chargeBoxIdentity) {
            return sendMessage(parameters, "StatusNotification",
                    com.solravel.ws.central.system.StatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.FirmwareStatusNotificationResponse firmwareStatusNotification(
                com.solravel.ws.central.system.FirmwareStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "FirmwareStatusNotification",
                    com.solravel.ws.central.system.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
        }

        @Override
        public com.solravel.ws.central.system.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
                com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest parameters,
                String chargeBoxIdentity) {
            return sendMessage(parameters, "DiagnosticsStatusNotification",
                    com.solravel.ws.central.system.DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
        }
    }

    // Static, so every endpoint instance in the JVM shares it: two instances with the same charge
    // box identity process their incoming frames on one two-thread pool. The synchronized wrapper
    // makes each putIfAbsent and get atomic on its own, and entries are created in the
    // constructor.
    protected final static Map<String, ScheduledExecutorService> chargePointIdToExecutorServiceMap = Collections
            .synchronizedMap(new HashMap<>());
    // Used three ways: resolved against the context endpoint to build the connect URI, as the key
    // into the executor map, and in log messages; it is final, so an instance serves one charge
    // box for its whole life.
    protected final String chargeBoxIdentity;
    // Written by onOpen, checkOpen and the two connect methods on whatever thread runs them, and
    // read inside tasks on the executor threads, so volatile is needed for those tasks to see the
    // latest assignment.
    protected volatile Session session;
    // These four services handle incoming calls under ocpp1.2, ocpp1.5, ocpp1.5_pnb and ocpp1.6 in
    // that order; any may be null, and a call arriving under a subprotocol whose service is null
    // makes handleCall throw NotImplemented.
    ChargePointService service12;
    com.solravel.ws.chargepoint15.ChargePointService service15;
    com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB;
    com.solravel.ws.chargepoint16.ChargePointServiceJson service16;

    // Every argument but the context is stored as given, and the context goes to the base class;
    // beyond the fields only the executor map is touched, so constructing an instance opens no
    // connection.
    public WebSocketClientChargePointServiceImpl(String chargeBoxIdentity, ChargePointService service12,
            com.solravel.ws.chargepoint15.ChargePointService service15,
            com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB,
            com.solravel.ws.chargepoint16.ChargePointServiceJson service16, JOCPPClientContext context) {
        super(context);
        this.chargeBoxIdentity = chargeBoxIdentity;
        // putIfAbsent keeps the first executor registered for an identity, so later instances with
        // the same identity reuse it, and the get in onMessage finds a pool for this identity.
        chargePointIdToExecutorServiceMap.putIfAbsent(this.chargeBoxIdentity, new ScheduledThreadPoolExecutor(2));
        this.service12 = service12;
        this.service15 = service15;
        this.service15PNB = service15PNB;
        this.service16 = service16;
    }

    // Returns right away so the thread that delivered the frame is freed, while the work runs
    // later on this identity's pool. With two threads, two frames for the same charge box may be
    // processed at once and finish in either order. The lambda reads the session field when the
    // task runs, not when the frame arrived, so a session swapped in meanwhile is the one used.
    @OnMessage
    public void onMessage(String payLoad) {
        chargePointIdToExecutorServiceMap.get(chargeBoxIdentity)
                .execute(() -> doOnMessage(chargeBoxIdentity, payLoad, session));
    }

    // Pong frames skip the executor and go straight to the inherited doOnPong on the delivering
    // thread.
    @OnMessage
    public void onPong(PongMessage payLoad) {
        doOnPong(payLoad);
    }

    // Stores the session as soon as the runtime opens it, whether or not a connect method's wait
    // has returned yet; the logged subprotocol is the one getCentralSystemServiceClient later
    // branches on.
    @OnOpen
    public void onOpen(javax.websocket.Session session, javax.websocket.EndpointConfig epConfig) {
        LOG.info("opened client socket for " + chargeBoxIdentity + " with protocol "
                + session.getNegotiatedSubprotocol());
        this.session = session;
    }

    // Only logs; the session field and the executor map entry are left as they are.
    @OnClose
    public void onClose(javax.websocket.Session session) {
        LOG.info("Closed client socket for " + chargeBoxIdentity);
    }

    // Logs at WARNING with the charge box identity and the throwable; the session is neither
    // closed nor cleared here.
    @OnError
    public void onError(javax.websocket.Session session, Throwable t) {
        LOG.log(Level.WARNING, "Error in client websocket: " + chargeBoxIdentity, t);
    }

    // Overrides the base hook by adopting the given session as the current one when it is a
    // different object; it does not open, test or close anything.
    @Override
    protected void checkOpen(Session session) {
        if (this.session != session) {
            this.session = session;
        }
    }

    // Picks the service for an incoming call by subprotocol, trying three sources in turn: the
    // message context's value; then ClientWebsocketConfigurator.workAroundSubProtocol when the
    // context value is null or blank; then getSubprotocolDefault() when that is null or empty. For
    // example a context value of "  " with a workaround of "ocpp1.6" lands on the 1.6 handler, and
    // a value outside the four listed throws NotImplemented naming it.
    @Override
    protected void handleCall(Message message, MessageContext context) throws IOException {
        String subProtocol = context.getSubProtocol();
        // Only this first check trims; the second uses isEmpty alone, so a workaround made of
        // spaces is kept and then reaches the default branch of the switch.
        if (subProtocol == null || subProtocol.trim().isEmpty())
            subProtocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        if (subProtocol == null || subProtocol.isEmpty())
            subProtocol = this.getSubprotocolDefault();
        // Matching is exact and case-sensitive; each case calls the overloaded handleCall, and
        // which overload runs is fixed at compile time by the getter's return type.
        switch (subProtocol) {
            case "ocpp1.2":
                handleCall(message, getChargepointService12(), context);
                break;
            case "ocpp1.5":
                handleCall(message, getChargepointService15(), context);
                break;
            case "ocpp1.5_pnb":
                handleCall(message, getService15PNB(), context);
                break;
            case "ocpp1.6":
                handleCall(message, getService16(), context);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol: " + subProtocol);
        }
    }

    // Handles calls under ocpp1.6 for 26 actions. Each case deserializes the JSON payload into the
    // chargepoint16 request class for that action and calls the same-named service method with the
    // context's charge point id; the non-null result is then sent back with sendResponse, which is
    // the last step, so nothing is sent when anything before it throws.
    private void handleCall(Message message, ChargePointServiceJson service, MessageContext context) throws IOException {
        // Checked before the payload is touched, so a missing service is reported as
        // NotImplemented for the whole subprotocol rather than per action.
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        // The id passed to the service comes from the message context, not from this instance's
        // chargeBoxIdentity field.
        String cpID = context.getCpid();
        Object response = null;
        JsonNode payLoad = message.getPayLoad();
        // An action not listed throws NotImplemented with the action name in its message, before
        // any service method is called.
        switch (message.getAction()) {
            case "ChangeAvailability":
                response = service.changeAvailability(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.ChangeAvailabilityRequest.class), cpID);
                break;
            case "ChangeConfiguration":
                response = service.changeConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.ChangeConfigurationRequest.class), cpID);
                break;
            case "GetConfiguration":
                response = service.getConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.GetConfigurationRequest.class), cpID);
                break;
            case "ClearCache":
                response = service.clearCache(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.ClearCacheRequest.class), cpID);
                break;
            case "GetDiagnostics":
                response = service.getDiagnostics(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.GetDiagnosticsRequest.class), cpID);
                break;
            case "RemoteStartTransaction":
                response = service.remoteStartTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.RemoteStartTransactionRequest.class), cpID);
                break;
            case "RemoteStopTransaction":
                response = service.remoteStopTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.RemoteStopTransactionRequest.class), cpID);
                break;
            case "Reset":
                response = service.reset(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.ResetRequest.class), cpID);
                break;
            case "UnlockConnector":
                response = service.unlockConnector(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.UnlockConnectorRequest.class), cpID);
                break;
            case "UpdateFirmware":
                response = service.updateFirmware(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint16.UpdateFirmwareRequest.class), cpID);
                break;
            // Cases from here through DataTransfer are the reservation, local list and data
            // transfer actions that the 1.2 handler lacks.
            case "CancelReservation":
                response = service
                        .cancelReservation(Message.deserialize(payLoad, CancelReservationRequest.class), cpID);
                break;
            case "ReserveNow":
                response = service.reserveNow(Message.deserialize(payLoad, ReserveNowRequest.class), cpID);
                break;
            case "GetLocalListVersion":
                response = service.getLocalListVersion(Message.deserialize(payLoad, GetLocalListVersionRequest.class),
                        cpID);
                break;
            case "SendLocalList":
                response = service.sendLocalList(Message.deserialize(payLoad, SendLocalListRequest.class), cpID);
                break;
            case "DataTransfer":
                response = service
                        .dataTransfer(Message.deserialize(payLoad, DataTransferRequest.class), cpID);
                break;
            // The charging-profile, schedule and trigger actions from here onward are absent from
            // the plain 1.5 handler.
            case "ClearChargingProfile":
                response = service.clearChargingProfile(Message.deserialize(payLoad, ClearChargingProfileRequest.class),
                        cpID);
                break;
            case "SetChargingProfile":
                response = service.setChargingProfile(Message.deserialize(payLoad, SetChargingProfileRequest.class),
                        cpID);
                break;
            case "GetCompositeSchedule":
                response = service.getCompositeSchedule(
                        Message.deserialize(payLoad, GetCompositeScheduleRequest.class), cpID);
                break;
            case "TriggerMessage":
                response = service
                        .triggerMessage(Message.deserialize(payLoad, TriggerMessageRequest.class), cpID);
                break;
            // The certificate, extended trigger, signed firmware and log actions from here on
            // appear only in this 1.6 handler.
            case "DeleteCertificate":
                response = service.deleteCertificate(Message.deserialize(payLoad, DeleteCertificateRequest.class), cpID);
                break;
            case "InstallCertificate":
                response = service.installCertificate(Message.deserialize(payLoad, InstallCertificateRequest.class), cpID);
                break;
            case "GetInstalledCertificateIds":
                response = service.getInstalledCertificateIds(Message.deserialize(payLoad, GetInstalledCertificateIdsRequest.class), cpID);
                break;
            case "ExtendedTriggerMessage":
                response = service.extendedTriggerMessage(Message.deserialize(payLoad, ExtendedTriggerMessageRequest.class), cpID);
                break;
            case "CertificateSigned":
                response = service.certificateSigned(Message.deserialize(payLoad, CertificateSignedRequest.class), cpID);
                break;
            case "SignedUpdateFirmware":
                response = service.signedUpdateFirmware(Message.deserialize(payLoad, SignedUpdateFirmwareRequest.class), cpID);
                break;
            case "GetLog":
                response = service.getLog(Message.deserialize(payLoad, GetLogRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }
        // A null result from the service is turned into an IllegalArgumentException, so
        // sendResponse is only reached with a non-null result.
        if (response == null) {
            throw new IllegalArgumentException();
        }
        sendResponse(response, message, context);
    }

    // Handles ocpp1.2 calls with the chargepoint package types for nine actions; GetConfiguration,
    // reservations, local lists and DataTransfer are not among them, so those names throw
    // NotImplemented here even though other handlers accept them.
    private void handleCall(Message message, ChargePointService service, MessageContext context)
            throws IOException {
        // Same null-service rule as the other handlers, raised before the action is looked at.
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();
        Object response = null;
        JsonNode payLoad = message.getPayLoad();
        // Same exact, case-sensitive action matching as the other handlers, with the request
        // classes from the chargepoint package written out in full.
        switch (message.getAction()) {
            case "ChangeAvailability":
                response = service.changeAvailability(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.ChangeAvailabilityRequest.class), cpID);
                break;
            case "ChangeConfiguration":
                response = service.changeConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.ChangeConfigurationRequest.class), cpID);
                break;
            case "ClearCache":
                response = service
                        .clearCache(Message.deserialize(payLoad, com.solravel.ws.chargepoint.ClearCacheRequest.class),
                                cpID);
                break;
            case "GetDiagnostics":
                response = service.getDiagnostics(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.GetDiagnosticsRequest.class), cpID);
                break;
            case "RemoteStartTransaction":
                response = service.remoteStartTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.RemoteStartTransactionRequest.class),
                        cpID);
                break;
            case "RemoteStopTransaction":
                response = service.remoteStopTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.RemoteStopTransactionRequest.class),
                        cpID);
                break;
            case "Reset":
                response = service.reset(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.ResetRequest.class), cpID);
                break;
            case "UnlockConnector":
                response = service.unlockConnector(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.UnlockConnectorRequest.class), cpID);
                break;
            case "UpdateFirmware":
                response = service.updateFirmware(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint.UpdateFirmwareRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }
        // As in every handler, a null result stops with IllegalArgumentException before
        // sendResponse.
        if (response == null) {
            throw new IllegalArgumentException();
        }
        sendResponse(response, message, context);
    }

    // Handles ocpp1.5_pnb calls with the chargepoint15.smart types for 17 actions: the 15 of the
    // plain 1.5 handler plus ClearChargingProfile and SetChargingProfile.
    private void handleCall(Message message, com.solravel.ws.chargepoint15.smart.ChargePointService service,
            MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();
        Object response = null;
        JsonNode payLoad = message.getPayLoad();
        switch (message.getAction()) {
            case "ChangeAvailability":
                response = service.changeAvailability(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ChangeAvailabilityRequest.class),
                        cpID);
                break;
            case "ChangeConfiguration":
                response = service.changeConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ChangeConfigurationRequest.class),
                        cpID);
                break;
            case "GetConfiguration":
                response = service.getConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.GetConfigurationRequest.class),
                        cpID);
                break;
            case "ClearCache":
                response = service
                        .clearCache(Message.deserialize(payLoad,
                                                        com.solravel.ws.chargepoint15.smart.ClearCacheRequest.class),
                                cpID);
                break;
            case "GetDiagnostics":
                response = service.getDiagnostics(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.GetDiagnosticsRequest.class),
                        cpID);
                break;
            case "RemoteStartTransaction":
                response = service.remoteStartTransaction(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.smart.RemoteStartTransactionRequest.class), cpID);
                break;
            case "RemoteStopTransaction":
                response = service.remoteStopTransaction(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.smart.RemoteStopTransactionRequest.class), cpID);
                break;
            case "Reset":
                response = service.reset(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ResetRequest.class),
                        cpID);
                break;
            case "UnlockConnector":
                response = service.unlockConnector(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.UnlockConnectorRequest.class),
                        cpID);
                break;
            case "UpdateFirmware":
                response = service.updateFirmware(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.UpdateFirmwareRequest.class),
                        cpID);
                break;
            case "CancelReservation":
                response = service
                        .cancelReservation(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.CancelReservationRequest.class), cpID);
                break;
            case "ReserveNow":
                response = service.reserveNow(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.smart.ReserveNowRequest.class), cpID);
                break;
            case "GetLocalListVersion":
                response = service.getLocalListVersion(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.smart.GetLocalListVersionRequest.class), cpID);
                break;
            case "SendLocalList":
                response = service.sendLocalList(Message.deserialize(payLoad,
                        com.solravel.ws.chargepoint15.smart.SendLocalListRequest.class), cpID);
                break;
            case "DataTransfer":
                response = service.dataTransfer(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.DataTransferRequest.class), cpID);
                break;
            // These two charging-profile cases are what separate this handler from the plain 1.5
            // one.
            case "ClearChargingProfile":
                response = service.clearChargingProfile(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.smart.ClearChargingProfileRequest.class), cpID);
                break;
            case "SetChargingProfile":
                response = service.setChargingProfile(Message.deserialize(payLoad,
                        com.solravel.ws.chargepoint15.smart.SetChargingProfileRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }
        if (response == null) {
            throw new IllegalArgumentException();
        }
        sendResponse(response, message, context);
    }

    // Handles ocpp1.5 calls with the chargepoint15 types for 15 actions: the nine of the 1.2
    // handler plus GetConfiguration, CancelReservation, ReserveNow, GetLocalListVersion,
    // SendLocalList and DataTransfer.
    private void handleCall(Message message, com.solravel.ws.chargepoint15.ChargePointService service,
            MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();
        Object response = null;
        JsonNode payLoad = message.getPayLoad();
        switch (message.getAction()) {
            case "ChangeAvailability":
                response = service.changeAvailability(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ChangeAvailabilityRequest.class),
                        cpID);
                break;
            case "ChangeConfiguration":
                response = service.changeConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ChangeConfigurationRequest.class),
                        cpID);
                break;
            case "GetConfiguration":
                response = service.getConfiguration(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.GetConfigurationRequest.class),
                        cpID);
                break;
            case "ClearCache":
                response = service
                        .clearCache(
                                Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ClearCacheRequest.class),
                                cpID);
                break;
            case "GetDiagnostics":
                response = service.getDiagnostics(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.GetDiagnosticsRequest.class), cpID);
                break;
            case "RemoteStartTransaction":
                response = service.remoteStartTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.RemoteStartTransactionRequest.class),
                        cpID);
                break;
            case "RemoteStopTransaction":
                response = service.remoteStopTransaction(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.RemoteStopTransactionRequest.class),
                        cpID);
                break;
            case "Reset":
                response = service.reset(
                        Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ResetRequest.class),
                        cpID);
                break;
            case "UnlockConnector":
                response = service.unlockConnector(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.UnlockConnectorRequest.class), cpID);
                break;
            case "UpdateFirmware":
                response = service.updateFirmware(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.UpdateFirmwareRequest.class), cpID);
                break;
            case "CancelReservation":
                response = service.cancelReservation(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.CancelReservationRequest.class),
                        cpID);
                break;
            case "ReserveNow":
                response = service.reserveNow(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ReserveNowRequest.class),
                        cpID);
                break;
            case "GetLocalListVersion":
                response = service.getLocalListVersion(Message.deserialize(payLoad,
                                com.solravel.ws.chargepoint15.GetLocalListVersionRequest.class), cpID);
                break;
            case "SendLocalList":
                response = service.sendLocalList(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.SendLocalListRequest.class),
                        cpID);
                break;
            // DataTransfer is the last case here, so charging-profile actions reach the default
            // branch and throw NotImplemented under ocpp1.5.
            case "DataTransfer":
                response = service
                        .dataTransfer(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.DataTransferRequest.class),
                                cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }
        if (response == null) {
            throw new IllegalArgumentException();
        }
        sendResponse(response, message, context);
    }

    // handleCall reads each service through these getters rather than the fields, so a subclass
    // overriding getChargepointService12 or getChargepointService15 changes which service handles
    // calls under that subprotocol.
    protected com.solravel.ws.chargepoint.ChargePointService getChargepointService12() {
        return service12;
    }

    protected com.solravel.ws.chargepoint15.ChargePointService getChargepointService15() {
        return service15;
    }

    // Unlike the other three getters this one is public, so code outside the class hierarchy can
    // read the 1.5_pnb service.
    public com.solravel.ws.chargepoint15.smart.ChargePointService getService15PNB() {
        return service15PNB;
    }

    // Private, so unlike the 1.2 and 1.5 getters it cannot be overridden to swap the 1.6 service.
    private com.solravel.ws.chargepoint16.ChargePointServiceJson getService16() {
        return service16;
    }

    // Static and shared by every instance; each call of getCentralSystemServiceClient advances it,
    // whether the connect succeeds or not, and the wait grows with it. Starting at 0 the waits run
    // 1, 2, 3, 4, 5 and 6 minutes; on the seventh call tries is 6, above 5, so it resets and the
    // wait is 1 minute again.
    static byte tries = 0;

    // Opens the WebSocket and returns the typed client for the negotiated subprotocol, declared as
    // Object so the caller casts it to the 1.2, 1.5, 1.5_pnb or 1.6 central system interface.
    // updateContext must run before the connect so the configurator finds the context, and the
    // subprotocol can only be read once the session is obtained. If no session arrives within the
    // wait, an IOException is thrown and the pending connect is cleaned up in the background.
    public Object getCentralSystemServiceClient(JOCPPClientContext context) throws DeploymentException, IOException {
        // A new ClientManager per call whose executor getters defer to the context, so a
        // caller-supplied pool is used when present and ClientManager's own otherwise.
        ClientManager client = new ClientManager() {
            @Override
            public ScheduledExecutorService getScheduledExecutorService() {
                // Consulted each time Tyrus asks for the scheduler, so the context's current value
                // wins; null falls back to the ClientManager default.
                ScheduledExecutorService scheduledExecutor = context.getScheduledExecutor();
                if (scheduledExecutor == null) {
                    return super.getScheduledExecutorService();
                } else {
                    return scheduledExecutor;
                }
            }

            @Override
            public ExecutorService getExecutorService() {
                ExecutorService executor = context.getExecutor();
                if (executor == null) {
                    return super.getExecutorService();
                } else {
                    return executor;
                }
            }

            public void shutdown() {
                // intentionally a no-op: the executors may be supplied by the context
            }
        };
        // Publishes the context and sets SSL, auth and HTTP properties on this client before
        // asyncConnectToServer, since the handshake reads them.
        updateContext(context, client);
        // The identity is resolved as a relative URI reference: an endpoint path ending in
        // "/ocpp/" with identity CP1 yields path "/ocpp/CP1", while "/ocpp" without the trailing
        // slash yields "/CP1".
        Future<Session> f = client.asyncConnectToServer(this, context.getEndpoint().resolve(chargeBoxIdentity));
        try {
            // Keeps the wait between 1 and 6 minutes; the field's comment traces the full cycle.
            if (tries > 5) {
                tries = 0;
            }
            // The wait in minutes is computed before tries is incremented; on success the field
            // holds the connected session, which the typed client below is built on.
            session = f.get(1 + tries++, TimeUnit.MINUTES);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            LOG.log(Level.SEVERE, "Failed to create new websocket session!", e);
            // Cleanup runs on the client's executor because f.get() with no timeout blocks until
            // the connect ends. If the connect later succeeds, the late session is closed, the
            // future is cancelled, and any error in either step is dropped.
            client.getExecutorService().execute(() -> {
                try {
                    f.get().close();
                } catch (IOException | InterruptedException | ExecutionException ex) {
                    // ignore
                }
                try {
                    f.cancel(true);
                } catch (Throwable ex) {
                    // ignore
                }
            });
            // The caught exception is kept as the cause, so both the log entry above and the
            // thrown exception carry it.
            throw new IOException("Unable to create new websocket session in timely manner", e);
        }

        // An empty negotiated subprotocol falls back to the configurator's workaround value only;
        // unlike handleCall there is no further fallback to getSubprotocolDefault here.
        String subProtocol = session.getNegotiatedSubprotocol();
        if (subProtocol == null || subProtocol.trim().isEmpty()) {
            subProtocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        // Each typed client sends its requests over the very session this endpoint receives calls
        // on, so both directions share one connection.
        switch (subProtocol) {
            case "ocpp1.5":
                return new CentralSystemServiceClient15Impl(session, context.getReadTimeOut(), context);
            case "ocpp1.2":
                return new CentralSystemServiceClient12Impl(session, context.getReadTimeOut(), context);
            case "ocpp1.5_pnb":
                return new CentralSystemServiceClient15PNBImpl(session, context.getReadTimeOut(), context);
            case "ocpp1.6": {
                return new CentralSystemServiceClient16Impl(session, context.getReadTimeOut(), context);
            }
            default:
                // An unknown subprotocol closes the session with UNEXPECTED_CONDITION and an empty
                // reason before throwing, and a failure to close is ignored so the
                // IllegalArgumentException still reaches the caller.
                try {
                    session.close(new CloseReason(CloseReason.CloseCodes.UNEXPECTED_CONDITION, ""));
                } catch (IOException e) {
                    // ignore
                }
                // The message shows the negotiated value as the session reports it, not the
                // workaround substituted above.
                throw new IllegalArgumentException("Unknown subprotocol: " + session.getNegotiatedSubprotocol());
        }
    }

    // Adds a Basic Authorization header to the handshake request only when the context has
    // credentials, an AuthConfig with a "Basic" authenticator, and the headers carry no
    // Authorization yet, so a header already present is never replaced. If generating the header
    // fails, the failure is logged and the request goes out without it.
    public static final class AuthenticatingConfigurator extends ClientWebsocketConfigurator {
        public void beforeRequest(Map<String, List<String>> headers) {
            // Reads the context that updateContext stored in ContextProvider just before the
            // connect, since the runtime-created configurator has no field holding it.
            JOCPPClientContext context = ContextProvider.getContext();
            Credentials credentials = context.getCredentials();
            AuthConfig authConfig = context.getAuthConfig();
            if (null != authConfig && null != credentials
                    && authConfig.getAuthenticators().containsKey("Basic")
                && !headers.containsKey("Authorization")) {
                try {
                    // The challenge string is fixed here instead of coming from a server response,
                    // so the header is added to the first upgrade request rather than after a
                    // rejection.
                    String authHeader = authConfig
                            .getAuthenticators().get("Basic")
                            .generateAuthorizationHeader(
                                    context.getEndpoint(), "Basic realm=\"/\", charset=\"UTF-8\"", credentials
                            );
                    headers.put(
                            "Authorization",
                            Collections.singletonList(authHeader)
                    );
                    AbstractOCPPWebsocketService.LOG.info("Added authorization header to websocket request");
                } catch (AuthenticationException ex) {
                    AbstractOCPPWebsocketService.LOG.warning("Failed to add authorization header to websocket request");
                }
            }
        }
    }

    // Must run before the connect: it publishes the context for AuthenticatingConfigurator, then
    // installs SSL, credentials and auth settings as Tyrus client properties. It also turns on
    // upgrade logging and redirect following and turns off Retry-After handling. Each helper skips
    // its property when the value it needs is null.
    protected void updateContext(JOCPPClientContext context, ClientManager client) {
        ContextProvider.setContext(context);
        updateSSL(context.getSslContext(), client, context.getEndpoint());
        updateCredentials(context.getCredentials(), client);
        updateAuthConfig(context.getAuthConfig(), client);
        client.getProperties().put("org.glassfish.tyrus.client.http.logUpgrade", true);
        client.getProperties().put("org.glassfish.tyrus.client.http.retryAfter", false);
        client.getProperties().put("org.glassfish.tyrus.client.http.redirect", true);
        // The context value is taken as seconds and converted to milliseconds: an idle timeout of
        // 60 gives 60 × 1.5 × 1000 = 90000 ms. The cast drops any fraction of a millisecond, and a
        // null value leaves the client default in place.
        if (context.getIdleTimeout() != null) {
            // set timeout to 150% of the configured idle timeout
            client.setDefaultMaxSessionIdleTimeout((long) (context.getIdleTimeout().longValue() * 1.5 * 1000));
        }
    }

    // The SSL context is applied only for a wss URI, with the scheme compared case-insensitively;
    // a ws URI, a null context or a URI without a scheme leaves the client's default SSL settings.
    private void updateSSL(SSLContext sslContext, ClientManager client, URI uri) {
        if (sslContext == null || uri == null || uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase("wss")) {
            return;
        }
        client.getProperties().put("org.glassfish.tyrus.client.sslEngineConfigurator",
                new SSLEngineConfigurator(sslContext));
    }

    // Hands the credentials to Tyrus under its credentials property for HTTP authentication during
    // the handshake, and null credentials leave the property unset; AuthenticatingConfigurator
    // reads the same credentials from the context on its own.
    private void updateCredentials(Credentials credentials, ClientManager client) {
        if (client == null || credentials == null) {
            return;
        }
        client.getProperties().put("org.glassfish.tyrus.client.http.auth.Credentials", credentials);
    }

    // Same pattern for the AuthConfig, which Tyrus uses to find an authenticator; null leaves the
    // property unset.
    private void updateAuthConfig(AuthConfig authConfig, ClientManager client) {
        if (client == null || authConfig == null) {
            return;
        }
        client.getProperties().put("org.glassfish.tyrus.client.http.auth.AuthConfig", authConfig);
    }

    // Connects like getCentralSystemServiceClient but returns the bare session, with no
    // subprotocol check and no typed client. It waits a fixed three minutes, independent of the
    // shared tries counter, and its ClientManager does not override shutdown.
    protected Session createSession(JOCPPClientContext context) throws DeploymentException, IOException {
        ClientManager client = new ClientManager() {
            @Override
            public ScheduledExecutorService getScheduledExecutorService() {
                // Same executor choice as in getCentralSystemServiceClient: the context's pool if
                // set, otherwise the ClientManager default.
                ScheduledExecutorService scheduledExecutor = context.getScheduledExecutor();
                if (scheduledExecutor == null) {
                    return super.getScheduledExecutorService();
                } else {
                    return scheduledExecutor;
                }
            }

            @Override
            public ExecutorService getExecutorService() {
                ExecutorService executor = context.getExecutor();
                if (executor == null) {
                    return super.getExecutorService();
                } else {
                    return executor;
                }
            }
        };
        // As in the other connect method, the context is published before connecting so the
        // configurator sees it during the handshake.
        updateContext(context, client);
        Future<Session> f = client.asyncConnectToServer(this, context.getEndpoint().resolve(chargeBoxIdentity));
        try {
            // Any interruption, failure or timeout becomes an IOException carrying the cause; no
            // background cleanup of the pending connect is scheduled here.
            session = f.get(3, TimeUnit.MINUTES);
        } catch (InterruptedException | ExecutionException | TimeoutException e1) {
            throw new IOException("Unable to create new websocket session in timely manner", e1);
        }
        // The returned session is also the one stored in the field, so incoming message tasks and
        // the caller use the same connection.
        return session;
    }
}
