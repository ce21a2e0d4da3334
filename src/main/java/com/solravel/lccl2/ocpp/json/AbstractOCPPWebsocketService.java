/*
 * Receives OCPP-J frames from a websocket, dispatches them by message type and sends replies back
 * on the same session. Text and binary frames both go through doInternHandleMessage. There, calls
 * (type 2) go to the subclass's handleCall, while results and errors (types 3 and 4) are matched
 * through the static locks map to the LockedObject of a waiting sender. A failure while handling a
 * parsed message is answered with a type 4 error carrying the same unique id. The locks map and
 * idGen are static, so every instance in the process shares them.
 */
package com.solravel.lccl2.ocpp.json;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.PongMessage;
import javax.websocket.Session;

import org.codehaus.jackson.node.JsonNodeFactory;

public abstract class AbstractOCPPWebsocketService {

    final static Logger LOG = Logger.getLogger("OCPP_websocket");

    public static final String CP_ID = "cpID";

    public static final String OCPP1_2 = "ocpp1.2";
    public static final String OCPP1_5 = "ocpp1.5";
    public static final String OCPP1_5_pnb = "ocpp1.5_pnb";
    public static final String OCPP1_6 = "ocpp1.6";

    /**
     * Pending calls waiting for a response, keyed by unique id.
     */
    protected static Map<String, LockedObject> locks = Collections.synchronizedMap(new HashMap<String, LockedObject>());
    /**
     * Static so that ids are unique across all services and handlers in the process: the first id
     * is "0", the next "1".
     */
    public static final AtomicLong idGen = new AtomicLong(0);

    final JOCPPClientContext context;
    
    public AbstractOCPPWebsocketService(JOCPPClientContext context) {
        this.context = context;
    }

    /**
     * Called first for each incoming text or binary frame, before anything reads from the session.
     */
    protected abstract void checkOpen(Session session);

    /**
     * Hands a null message to every pending call bound to this session; sendMessage treats a null
     * response as a time-out. Copying the values first avoids iterating the synchronized map while
     * other threads change it.
     */
    protected void removeLocks(Session session) {

        for (LockedObject lo : new ArrayList<>(locks.values())) {
            if (lo.getSession() == session) {
                lo.setMessage(null);
            }
        }
    }

    /**
     * Forwards the pong to the context's pong handler when both exist; otherwise the pong is only
     * logged.
     */
    protected void doOnPong(PongMessage message) {
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("PONG received: " + message.getApplicationData().toString());
        }
        if (this.context != null) {
            IPingable.IPongHandler h = this.context.getPongHandler();
            if (h != null) {
                h.pong();
            }
        }
    }

    protected void doOnMessage(String chargeBoxIdentity, String payLoad, Session session) {
        checkOpen(session);

        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = getSubprotocolDefault();
        }

        if (payLoad != null) {
            payLoad = payLoad.trim();
        }
        // Trimming first means a whitespace-only payload is also reported as empty and not parsed.
        if (payLoad == null || payLoad.isEmpty()) {
            LOG.log(Level.SEVERE, "Received an empty message");
        } else {
            logMessage(chargeBoxIdentity, payLoad);
            MessageContext messageContext = createMessageContext(chargeBoxIdentity, session, false);
            doInternHandleMessage(payLoad, messageContext);
        }
    }

    private static void logMessage(String chargeBoxIdentity, String payLoad) {
        if(payLoad.contains("{\"configurationKey\":")) {
            LOG.info("Websocket message (" + chargeBoxIdentity + "), received:  GetConfiguration response");
            return;
        }
        if(payLoad.contains("DataTransfer") && payLoad.contains("com.solravel") && payLoad.contains("getChargingNeedsStatus")) {
            return;
        }
        if(payLoad.contains("data\":\"{\\\"chargepointMaxCurrent\\\":")) {
            return;
        }
        LOG.info("Websocket message (" + chargeBoxIdentity + "), received: " + UrlUtil.redactCredentialsInFreeText(payLoad));        
    }

    protected String getSubprotocolDefault() {
        return OCPP1_6;
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    protected void doOnBinMessage(String chargeBoxIdentity, byte buffer[], Session session) {
        checkOpen(session);

        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = getSubprotocolDefault();
        }
        LOG.info("received bin message (from " + chargeBoxIdentity + ") [prot " + negotiatedSubprotocol + "]: ");

        if (buffer == null || buffer.length == 0) {
            LOG.log(Level.SEVERE, "Received an empty message");
        } else {
            // The binary flag is kept in the context, so sendResponse answers in binary as well.
            MessageContext messageContext = createMessageContext(chargeBoxIdentity, session, true);
            String payLoad = new String(buffer);
            doInternHandleMessage(payLoad, messageContext);
        }
    }

    /**
     * Two failure levels: if the payload cannot be parsed, there is no unique id to reply to, so
     * it is only logged; if handling a parsed message fails, an error reply is attempted.
     */
    private void doInternHandleMessage(String payLoad, MessageContext context) {
        try {

            Message message = Message.deserialize(payLoad);

            try {
                this.handle(message, context);
            } catch (Exception e) {

                LOG.log(Level.SEVERE, "Websocket message (" + context.getCpid() + "). Error: Unable to handle jocpp message " + UrlUtil.redactCredentialsInFreeText(message.toString()), e);

                //try to send an error response
                try {
                    this.sendResponse(context, makeErrorMessage(e, message));
                } catch (IOException e1) {
                    // Only IOException is caught here; an IllegalArgumentException from a closed
                    // session reaches the outer catch and is logged there.
                    LOG.log(Level.SEVERE, "Websocket message (" + context.getCpid() + "). Error: Unable to send error response", e1);
                }

            }

        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Websocket message (" + context.getCpid() + "). Error: Unable to handle jocpp message " + UrlUtil.redactCredentialsInFreeText(payLoad), e);
        }
    }

    /**
     * Unlike doOnMessage, this does not fall back to getSubprotocolDefault, so the context's
     * subprotocol may be null or empty.
     */
    private static MessageContext createMessageContext(String chargeBoxIdentity, Session session, Boolean binary) {
        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }

        return new MessageContext(chargeBoxIdentity, session, negotiatedSubprotocol, binary);
    }

    /**
     * The error reply reuses the failed message's unique id so the peer can match it to its call;
     * the payload is an empty JSON object.
     */
    protected Message makeErrorMessage(Throwable e, Message message) {

        Message m = new Message();
        m.setMessageTypeId(4);
        m.setUniqueId(message.getUniqueId());
        m.setPayLoad(JsonNodeFactory.instance.objectNode());

        // A JOcppException keeps its own code and description; any other exception becomes a
        // GenericError with the exception's message.
        if (e instanceof JOcppException) {
            m.setErrorCode(((JOcppException) e).getErrorCode());
            m.setErrorDescription(((JOcppException) e).getDescription());
        } else {
            m.setErrorDescription(e.getMessage());
            m.setErrorCode(EOCPPJErrorCode.GenericError);
        }

        return m;

    }

    /**
     * Unknown type ids throw a ProtocolError, which doInternHandleMessage turns into an error
     * reply to the peer.
     */
    protected void handle(Message message, MessageContext context) throws IOException {
        switch (message.getMessageTypeId()) {
            case 2:
                handleCall(message, context);
                break;
            case 3:
                handleCallResult(message, context);
                break;
            case 4:
                handleCallError(message, context);
                break;
            default:
                throw new JOcppException(EOCPPJErrorCode.ProtocolError, "unknown message type id " + message.getMessageTypeId());
        }

    }

    /**
     * Errors take the same path as results, so the waiting sender receives the type 4 message and
     * raises it as a JOcppException.
     */
    protected void handleCallError(Message message, MessageContext context) {
        handleCallResult(message, context);
    }

    protected void handleCallResult(Message message, MessageContext context) {
        LockedObject o = locks.get(message.getUniqueId());
        // The session check stops a reply from one connection from completing a call made on
        // another, even if the ids match.
        if (o != null && o.getSession() == context.getSession()) {
            o.setMessage(message);
        } else {
            LOG.severe("Nobody is waiting for this result any more!: " + message);
        }
    }

    protected abstract void handleCall(Message message, MessageContext context) throws IOException;

    /**
     * Wraps a handler's result in a type 3 CALLRESULT with the request's unique id.
     */
    protected void sendResponse(Object responsePayLoad, Message message, MessageContext context) throws IOException {

        Message response = new Message();
        response.setUniqueId(message.getUniqueId());
        response.setMessageTypeId(3);
        response.setPayLoad(Message.serializeToNode(responsePayLoad));

        sendResponse(context, response);
    }

    protected void sendResponse(MessageContext context, Message response) throws IOException {
        // Sending is asynchronous, so a failed delivery does not surface here; only a closed
        // session throws.
        if (context.getSession().isOpen()) {

            String serialize = Message.serialize(response);
            logResponse(serialize, context.getCpid());
            if (context.isBinary()) {
                context.getSession().getAsyncRemote().sendBinary(ByteBuffer.wrap(serialize.getBytes()));
            } else {
                context.getSession().getAsyncRemote().sendText(serialize);
            }
        } else {
            throw new IllegalArgumentException("Session is closed");
        }
    }

    private static void logResponse(String serialize, String cpid) {
        if(serialize.contains("{\"configurationKey\":")) {
            LOG.info("Websocket message (" + cpid + "), sent:  GetConfiguration response");
            return;
        }
        if(serialize.contains("data\":\"{\\\"chargepointMaxCurrent\\\":")) {
            if(!(serialize.contains("DataTransfer") && serialize.contains("com.solravel") && serialize.contains("getChargingNeedsStatus"))) {
                return;
            }
        }
        
        LOG.info("Websocket message (" + cpid + "), sent: " + UrlUtil.redactCredentialsInFreeText(serialize));
    }

    public static String createNewUniqueID() {
        return Long.toString(idGen.getAndIncrement());
    }

    /**
     * Flush failures are logged and not thrown, so the caller assumes the text frame was sent once
     * sendText returns.
     */
    public static void sendMessage(Session session, String serialize, String chargeBoxIdentity) throws IOException {
        session.getBasicRemote().sendText(serialize);

        try {
            // Flush the writer and any batched frames explicitly
            session.getBasicRemote().getSendWriter().flush();
            session.getBasicRemote().flushBatch();
            session.getBasicRemote().getSendWriter().flush();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "unable to flush batch to client", t);
        }
    }


}
