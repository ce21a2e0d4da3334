/*
 * Runs the server-side websocket endpoint that charge points connect to, with the charge point id
 * taken from the request path. For each id it keeps one live session and one two-thread scheduled
 * executor, both in static maps, and queues every incoming text or binary frame on that executor
 * for doOnMessage or doOnBinMessage. Incoming calls arrive at handleCall. It picks an OCPP version
 * from the negotiated subprotocol, with fallbacks, then dispatches by action name to the
 * version-specific service that a subclass supplies. onOpen must have run for an id before its
 * frames arrive, because onMessage looks up the executor without a null check.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.centralsystems16.AuthorizeRequest;
import com.solravel.ws.centralsystems16.BootNotificationRequest;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.DataTransferRequest;
import com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.LogStatusNotificationRequest;
import com.solravel.ws.centralsystems16.MeterValuesRequest;
import com.solravel.ws.centralsystems16.SecurityEventNotificationRequest;
import com.solravel.ws.centralsystems16.SignCertificateRequest;
import com.solravel.ws.centralsystems16.StartTransactionRequest;
import com.solravel.ws.centralsystems16.StatusNotificationRequest;
import com.solravel.ws.centralsystems16.StopTransactionRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.CloseReason;
import javax.websocket.EndpointConfig;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.codehaus.jackson.JsonNode;

/**
 * The {cpID} segment of the path is what getCPID reads back, so every map in this class is keyed
 * by it. The container negotiates one of the listed subprotocols during the handshake, and that
 * choice later drives handleCall.
 */
@ServerEndpoint(value = "/service/{cpID}", configurator = ServerWebsocketConfigurator.class, subprotocols = {"ocpp1.6", "ocpp1.5", "ocpp1.2", })
public abstract class WebSocketCentralSystemServerServiceImpl extends AbstractOCPPWebsocketService {

    // Holds one session per charge point id and is shared by all endpoint instances. The
    // synchronized wrapper makes single calls atomic, including the putIfAbsent and remove(key,
    // value) used below.
    public final static Map<String, Session> sessions = Collections.synchronizedMap(new HashMap<String, Session>());
    // Holds one executor per charge point id. It is created in onOpen and removed and shut down in
    // onClose, only when the closing session is still the registered one.
    protected final static Map<String, ScheduledExecutorService> chargePointIdToExecutorServiceMap 
            = Collections.synchronizedMap(new HashMap<String, ScheduledExecutorService>());
    
    private static final Logger LOG = Logger.getLogger("JOCPP-CSS");

    // Passes a null context to the superclass, unlike the other constructor.
    protected WebSocketCentralSystemServerServiceImpl() {
        super(null);
    }         
    
    protected WebSocketCentralSystemServerServiceImpl(JOCPPClientContext context) {
        super(context);
    }    

    // Subclasses supply one service per protocol version. Returning null makes the matching
    // handleCall overload throw NotImplemented, so a subclass can leave a version unsupported.
    protected abstract CentralSystemService getCentralSystemService12(MessageContext context);

    protected abstract com.solravel.ws.central.system15.CentralSystemService getCentralSystemService15(MessageContext context);

    protected abstract com.solravel.ws.centralsystems15.smart.CentralSystemService getCentralSystemService15PNB(MessageContext context);

    protected abstract CentralSystemServiceJson getCentralSystemService16(MessageContext context);

    // The frame is queued so the container thread returns at once. With two pool threads, two
    // frames from the same charge point can be processed at the same time, so their handling order
    // is not fixed.
    @OnMessage
    public void onMessage(String payLoad, final Session session) {
        // If onOpen has not registered an executor for this id, or onClose has already removed it,
        // get returns null and this line throws a NullPointerException.
        chargePointIdToExecutorServiceMap.get(getCPID(session)).execute(() -> doOnMessage(getCPID(session), payLoad, session));        
    }

    // Binary frames follow the same per-id queuing as text frames, but go to doOnBinMessage.
    @OnMessage
    public void onMessage(byte[] payLoad, final Session session) {
        chargePointIdToExecutorServiceMap.get(getCPID(session)).execute(() -> doOnBinMessage(getCPID(session), payLoad, session));                
    }

    // Pongs are handled directly on the container thread and are not queued on the per-id
    // executor.
    @OnMessage
    public void  onPong(PongMessage message) {
        doOnPong(message);
    }
    
    @OnOpen
    public void onOpen(Session session, EndpointConfig config) {
        LOG.info("open central system websocket: " + getCPID(session));
        // putIfAbsent keeps an existing executor when an id reconnects before its old session has
        // closed, so the new session reuses that pool. The old session's onClose then leaves the
        // pool running, because its remove(key, value) no longer matches.
        chargePointIdToExecutorServiceMap.putIfAbsent(getCPID(session),
                new ScheduledThreadPoolExecutor(2));
        // Registers this session as the current one for its id. Any previous session for the same
        // id is closed.
        checkOpen(session);
    }

    @OnClose
    public void onClose(Session session, CloseReason closeReason) {
        // only drop the entry if it still belongs to this session, not to a newer one
        if (sessions.remove(getCPID(session), session)) {
            // shutdown lets already queued frames finish but rejects new ones. Any frame arriving
            // after this point finds no executor in the map.
            ScheduledExecutorService executor = chargePointIdToExecutorServiceMap.remove(getCPID(session));
            if (executor != null) {
                executor.shutdown();
            }
        }
        // Runs for every close, whether or not this session was still the registered one.
        removeLocks(session);
        LOG.info("Centrals system websocket has been closed: " + getCPID(session));
    }

    @OnError
    public void onError(Session session, Throwable t) {
        // Only logs the error. The session and executor entries stay in the maps until onClose
        // runs.
        LOG.log(Level.WARNING, "Error in central system websocket:" + getCPID(session), t);        
    }    

    @Override
    protected void checkOpen(Session session) {
        // put returns the session it replaced. When the same session is registered twice, it is
        // not closed.
        Session removed = sessions.put(getCPID(session), session);
        if (removed != null && session != removed) {
            try {
                LOG.info("Closing duplicate websocket for " + getCPID(session));
                // Closing the replaced session triggers its onClose. That onClose keeps the new
                // entry, because remove(key, value) compares against this new session. An
                // IOException here is ignored, and the new session stays registered.
                removed.close();
            } catch (IOException e) {
            }
        }
    }

    // The catch turns any failure, such as a null session, into the fixed text "Unknown CPID", so
    // all such sessions share one map key. A path with no cpID parameter gets null from get rather
    // than the fixed text.
    protected static String getCPID(Session session) {
        try {
            return (String) session.getPathParameters().get("cpID");
        } catch (Exception e) {
            return "Unknown CPID";
        }

    }

    // Returns "j" plus the negotiated subprotocol, for example "jocpp1.6", only for a session that
    // is registered and still open. It returns null for an unknown id or a closed session.
    protected String getCommunicationType(String cpid) {
        Session s = sessions.get(cpid);
        if(s != null && s.isOpen()) {
            return "j" + s.getNegotiatedSubprotocol();
        }
        return null;
    }

    @Override
    protected void handleCall(Message message, MessageContext context) throws IOException {
        // The subprotocol is resolved in three steps: the context's value, then the static
        // workaround value of ClientWebsocketConfigurator, then getSubprotocolDefault. For
        // example, if the context value is empty and the workaround value is null, the default is
        // used.
        String negotiatedSubprotocol = context.getSubProtocol();

        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            /* fall back to the workaround subprotocol of the client configurator */
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }

        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = getSubprotocolDefault();
        }

        // "ocpp1.5_pnb" is not in the endpoint's subprotocol list, so it is used when the context
        // or a fallback yields that exact string.
        switch (negotiatedSubprotocol) {
            case "ocpp1.5":
                handleCall(message, getCentralSystemService15(context), context);
                break;
            case "ocpp1.2":
                handleCall(message, getCentralSystemService12(context), context);
                break;
            case "ocpp1.5_pnb":
                handleCall(message, getCentralSystemService15PNB(context), context);
                break;
            case "ocpp1.6":
                handleCall(message, getCentralSystemService16(context), context);
                break; 
            default:
                // An unmatched value such as "ocpp2.0" ends up here. The message shows the
                // context's original value, which can be null or empty even when a fallback chose
                // the protocol.
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol: " + context.getSubProtocol());
        }
    }
    
    // Handles calls for the OCPP 1.6 JSON service. A null service means the subclass does not
    // support this version. Each known action deserializes the payload into the matching 1.6
    // request class and passes it, with the charge point id, to the service. Only this overload
    // also accepts SignCertificate, SecurityEventNotification and LogStatusNotification.
    void handleCall(Message message, CentralSystemServiceJson service, MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();

        Object response = null;

        JsonNode payLoad = message.getPayLoad();
        // Action names must match exactly, including case. For example, "heartbeat" in lower case
        // falls to the default branch and is rejected as NotImplemented.
        switch (message.getAction()) {
            case "Authorize":
                response = service.authorize(Message.deserialize(payLoad, AuthorizeRequest.class), cpID);
                break;
            case "StartTransaction":
                response = service.startTransaction(Message.deserialize(payLoad, StartTransactionRequest.class), cpID);
                break;
            case "StopTransaction":
                response = service.stopTransaction(Message.deserialize(payLoad, StopTransactionRequest.class), cpID);
                break;
            case "Heartbeat":
                response = service.heartbeat(Message.deserialize(payLoad, HeartbeatRequest.class), cpID);
                break;
            case "MeterValues":
                response = service.meterValues(Message.deserialize(payLoad, MeterValuesRequest.class), cpID);
                break;
            case "BootNotification":
                response = service.bootNotification(Message.deserialize(payLoad, BootNotificationRequest.class), cpID);
                break;
            case "StatusNotification":
                response = service.statusNotification(Message.deserialize(payLoad, StatusNotificationRequest.class), cpID);
                break;
            case "FirmwareStatusNotification":
                response = service.firmwareStatusNotification(Message.deserialize(payLoad, FirmwareStatusNotificationRequest.class), cpID);
                break;
            case "DiagnosticsStatusNotification":
                response = service.diagnosticsStatusNotification(Message.deserialize(payLoad, DiagnosticsStatusNotificationRequest.class), cpID);
                break;
            case "DataTransfer":
                response = service.dataTransfer(Message.deserialize(payLoad, DataTransferRequest.class), cpID);
                break;
            case "SignCertificate":
                response = service.signCertificate(Message.deserialize(payLoad, SignCertificateRequest.class), cpID);
                break;
            case "SecurityEventNotification":
                response = service.securityEventNotification(Message.deserialize(payLoad, SecurityEventNotificationRequest.class), cpID);
                break;
            case "LogStatusNotification":
                response = service.logStatusNotification(Message.deserialize(payLoad, LogStatusNotificationRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }

        // A service method that returns null produces an IllegalArgumentException with no message,
        // so sendResponse is never called with null.
        if (response == null) {
            throw new IllegalArgumentException();
        }
        
        // sendResponse receives the original message together with the result, so the response can
        // be tied to the call it answers.
        sendResponse(response, message, context);
    }

    // Handles calls for the OCPP 1.5 service, using request classes from the system15 package. It
    // follows the same steps as the 1.6 overload but has ten actions, so 1.6-only actions such as
    // SignCertificate are rejected as NotImplemented.
    void handleCall(Message message, com.solravel.ws.central.system15.CentralSystemService service, MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();

        Object response = null;

        JsonNode payLoad = message.getPayLoad();
        switch (message.getAction()) {
            case "Authorize":
                response = service.authorize(Message.deserialize(payLoad, com.solravel.ws.central.system15.AuthorizeRequest.class), cpID);
                break;
            case "StartTransaction":
                response = service.startTransaction(Message.deserialize(payLoad, com.solravel.ws.central.system15.StartTransactionRequest.class), cpID);
                break;
            case "StopTransaction":
                response = service.stopTransaction(Message.deserialize(payLoad, com.solravel.ws.central.system15.StopTransactionRequest.class), cpID);
                break;
            case "Heartbeat":
                response = service.heartbeat(Message.deserialize(payLoad, com.solravel.ws.central.system15.HeartbeatRequest.class), cpID);
                break;
            case "MeterValues":
                response = service.meterValues(Message.deserialize(payLoad, com.solravel.ws.central.system15.MeterValuesRequest.class), cpID);
                break;
            case "BootNotification":
                response = service.bootNotification(Message.deserialize(payLoad, com.solravel.ws.central.system15.BootNotificationRequest.class), cpID);
                break;
            case "StatusNotification":
                response = service.statusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system15.StatusNotificationRequest.class), cpID);
                break;
            case "FirmwareStatusNotification":
                response = service.firmwareStatusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system15.FirmwareStatusNotificationRequest.class), cpID);
                break;
            case "DiagnosticsStatusNotification":
                response = service.diagnosticsStatusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest.class), cpID);
                break;
            case "DataTransfer":
                response = service.dataTransfer(Message.deserialize(payLoad, com.solravel.ws.central.system15.DataTransferRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }

        if (response == null) {
            throw new IllegalArgumentException();
        }

        sendResponse(response, message, context);
    }

    // Handles calls for the "ocpp1.5_pnb" service, using request classes from the smart package.
    // It has the same ten actions as the 1.5 overload and the same null-service and null-response
    // checks.
    void handleCall(Message message, com.solravel.ws.centralsystems15.smart.CentralSystemService service, MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();

        Object response = null;

        JsonNode payLoad = message.getPayLoad();
        switch (message.getAction()) {
            case "Authorize":
                response = service.authorize(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.AuthorizeRequest.class), cpID);
                break;
            case "StartTransaction":
                response = service.startTransaction(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StartTransactionRequest.class), cpID);
                break;
            case "StopTransaction":
                response = service.stopTransaction(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StopTransactionRequest.class), cpID);
                break;
            case "Heartbeat":
                response = service.heartbeat(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.HeartbeatRequest.class), cpID);
                break;
            case "MeterValues":
                response = service.meterValues(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.MeterValuesRequest.class), cpID);
                break;
            case "BootNotification":
                response = service.bootNotification(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.BootNotificationRequest.class), cpID);
                break;
            case "StatusNotification":
                response = service.statusNotification(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StatusNotificationRequest.class), cpID);
                break;
            case "FirmwareStatusNotification":
                response = service.firmwareStatusNotification(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest.class), cpID);
                break;
            case "DiagnosticsStatusNotification":
                response = service.diagnosticsStatusNotification(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest.class), cpID);
                break;
            case "DataTransfer":
                response = service.dataTransfer(Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.DataTransferRequest.class), cpID);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }

        if (response == null) {
            throw new IllegalArgumentException();
        }

        sendResponse(response, message, context);
    }

    // Handles calls for the OCPP 1.2 service. It accepts nine actions and has no DataTransfer
    // case, so a DataTransfer call is answered with NotImplemented.
    void handleCall(Message message, CentralSystemService service, MessageContext context) throws IOException {
        if (service == null) {
            throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
        }
        String cpID = context.getCpid();

        Object response = null;

        JsonNode payLoad = message.getPayLoad();
        switch (message.getAction()) {
            case "Authorize":
                response = service.authorize(Message.deserialize(payLoad, com.solravel.ws.central.system.AuthorizeRequest.class), cpID);
                break;
            case "StartTransaction":
                response = service.startTransaction(Message.deserialize(payLoad, com.solravel.ws.central.system.StartTransactionRequest.class), cpID);
                break;
            case "StopTransaction":
                response = service.stopTransaction(Message.deserialize(payLoad, com.solravel.ws.central.system.StopTransactionRequest.class), cpID);
                break;
            case "Heartbeat":
                response = service.heartbeat(Message.deserialize(payLoad, com.solravel.ws.central.system.HeartbeatRequest.class), cpID);
                break;
            case "MeterValues":
                response = service.meterValues(Message.deserialize(payLoad, com.solravel.ws.central.system.MeterValuesRequest.class), cpID);
                break;
            case "BootNotification":
                response = service.bootNotification(Message.deserialize(payLoad, com.solravel.ws.central.system.BootNotificationRequest.class), cpID);
                break;
            case "StatusNotification":
                response = service.statusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system.StatusNotificationRequest.class), cpID);
                break;
            case "FirmwareStatusNotification":
                response = service.firmwareStatusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system.FirmwareStatusNotificationRequest.class), cpID);
                break;
            case "DiagnosticsStatusNotification":
                response = service.diagnosticsStatusNotification(Message.deserialize(payLoad, com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest.class), cpID);
                break;

            default:
                throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
        }

        // Same rule as in the other overloads: a null result from the service becomes an
        // IllegalArgumentException, and no response is sent.
        if (response == null) {
            throw new IllegalArgumentException();
        }

        sendResponse(response, message, context);
    }
}
