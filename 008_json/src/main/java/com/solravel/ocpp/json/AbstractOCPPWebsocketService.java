/*
 * Receives OCPP-J frames on a websocket endpoint, decodes them into Message objects and dispatches
 * them by message type. Incoming calls go to the subclass's handleCall, while results and errors
 * go to whichever thread waits in the static locks map under the same unique id and session. Text
 * and binary frames share one path, and the context records which kind arrived so that responses
 * go back in the same form. Failures while handling a call become CALLERROR replies carrying the
 * call's unique id. The locks map and the id counter are static, so every endpoint and client
 * handler in the JVM shares them.
 */
package com.solravel.ocpp.json;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.Endpoint;
import javax.websocket.PongMessage;
import javax.websocket.Session;

import org.codehaus.jackson.node.JsonNodeFactory;

public abstract class AbstractOCPPWebsocketService extends Endpoint {

    static final Logger LOG = Logger.getLogger("OCCP_websocket");
    public static final String CP_ID = "cpID";
    public static final String OCPP1_2 = "ocpp1.2";
    public static final String OCPP1_5 = "ocpp1.5";
    public static final String OCPP1_5_pnb = OCPP1_5 + "_pnb";

    public static final String OCPP1_6 = "ocpp1.6";
    /**
     * Keyed by a call's unique id; AbstractClientHandler adds an entry before sending and removes
     * it afterwards, and handleCallResult fills it with the reply.
     */
    protected static Map<String, LockedObject> locks = Collections.synchronizedMap(new HashMap<String,LockedObject>());
    /**
     * Process-wide counter; the first id handed out is "0", then "1", and so on.
     */
    public static final AtomicLong idGen = new AtomicLong(0);

    final JOCPPClientContext context;

    public AbstractOCPPWebsocketService(JOCPPClientContext context) {
        this.context = context;
    }

    /**
     * Called first for every text or binary message, before the payload is looked at.
     */
    protected abstract void checkOpen(Session session);

    protected void removeLocks(Session session){
    	/*
    	 *  ConcurrentModificationException-safe way: iterate over a copy
    	 */
    	for (LockedObject lo : new ArrayList<LockedObject>(locks.values()))  {
    		// Matches by object identity, so only waiters registered with this exact session
    		// object are given a null message.
    		if(lo.getSession() == session){
    			lo.setMessage(null);
    		}
        }
    }

    protected void doOnPong(PongMessage message) {
        LOG.info("On ping " + message);
        // With no context or no pong handler, the pong is only logged.
        if (context != null) {
            IPongHandler h = context.getPongHandler();
            if (h != null) {
                h.pong();
            }
        }
    }

    protected void doOnMessage(String chargeBoxIdentity,
            String payLoad, Session session) {
        checkOpen(session);
        // The subprotocol worked out here is used only for the log line; the MessageContext gets
        // its own value from createMessageContext, which does not fall back to
        // getSubprotocolDefault.
        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        if(negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()){
            /*
             * fall back to the workaround subprotocol, then to the default
             */
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        if(negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()){
            negotiatedSubprotocol = getSubprotocolDefault();
        }

        // Trimming first makes a whitespace-only frame count as empty, so it is logged as severe
        // and dropped.
        if(payLoad !=  null){
            payLoad = payLoad.trim();
        }

        if (payLoad == null || payLoad.isEmpty()) {
            LOG.log(Level.SEVERE, "Received an empty message");
            return;
        }
        // Same filter as for outgoing calls: logging is skipped for the charging-needs
        // DataTransfer and for any payload with the chargepointMaxCurrent data field, and logged
        // text has credentials redacted.
        if (!payLoad.contains("DataTransfer")
                || !payLoad.contains("com.solravel")
                || !payLoad.contains("getChargingNeedsStatus")) {
            if(!payLoad.contains("data\":\"{\\\"chargepointMaxCurrent\\\":")){
                LOG.info("recieved message ("+chargeBoxIdentity+") ["+negotiatedSubprotocol+"]: " + UrlUtil.redactCredentialsInFreeText(payLoad));
            }
        }
        MessageContext context = createMessageContext(chargeBoxIdentity, session, false);
        doInternHandleMessage(payLoad, context);
    }

    /**
     * Subclasses may override this to change the subprotocol named in logs when neither the
     * session nor the workaround supplies one.
     */
    protected String getSubprotocolDefault() {
        return OCPP1_6;
    }

    protected void doOnBinMessage(String chargeBoxIdentity,
            byte[] buffer, Session session) {
        checkOpen(session);
        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        if(negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()){
            /*
             * fall back to the workaround subprotocol, then to the default
             */
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        if(negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()){
            negotiatedSubprotocol = getSubprotocolDefault();
        }
        LOG.info("recieved bin message (from "+chargeBoxIdentity+") [prot "+negotiatedSubprotocol+"]: ");

        if (buffer == null || buffer.length == 0) {
            LOG.log(Level.SEVERE, "Received an empty message");
            return;
        }

        // Marking the context binary makes sendResponse reply with binary frames.
        MessageContext context = createMessageContext(chargeBoxIdentity, session, true);
        // The bytes are decoded with the platform default charset.
        doInternHandleMessage(new String(buffer), context);
    }

    private void doInternHandleMessage(String payLoad, MessageContext context) {
        // There are two levels of failure. If the text cannot be parsed, there is no unique id to
        // answer, so the error is only logged. If parsing works but handling throws, a CALLERROR
        // with the call's id is sent back.
        try {
            Message message = Message.deserialize(payLoad);
            try {
                handle(message, context);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Unable to handle jocpp message: " + UrlUtil.redactCredentialsInFreeText(message.toString()), e);
                // Only IOException is caught here; the IllegalArgumentException that sendResponse
                // throws on a closed session reaches the outer catch and is only logged.
                try {
                    sendResponse(context, makeErrorMessage(e, message));
                } catch (IOException e1) {
                    LOG.log(Level.SEVERE, "Unable to send error response", e1);
                }
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to handle jocpp message: " + UrlUtil.redactCredentialsInFreeText(payLoad), e);
        }
    }

    private static MessageContext createMessageContext(String chargeBoxIdentity, Session session, Boolean binary) {
        String negotiatedSubprotocol = session.getNegotiatedSubprotocol();
        // Unlike doOnMessage, there is no default fallback here, so the context's subprotocol
        // stays null or empty when the session and the workaround both lack one.
        if (negotiatedSubprotocol == null || negotiatedSubprotocol.isEmpty()) {
            negotiatedSubprotocol = ClientWebsocketConfigurator.workAroundSubProtocol;
        }
        return new MessageContext(chargeBoxIdentity, session, negotiatedSubprotocol,binary);
	}

    /**
     * Builds a CALLERROR (type 4) that reuses the failed call's unique id and carries an empty
     * JSON object as payload.
     */
    protected Message makeErrorMessage(Throwable e, Message message) {
        Message m = new Message();
        m.setMessageTypeId(4);
        m.setUniqueId(message.getUniqueId());
        m.setPayLoad(JsonNodeFactory.instance.objectNode());
        if (e instanceof JOcppException) {
            m.setErrorCode(((JOcppException) e).getErrorCode());
            m.setErrorDescription(((JOcppException) e).getDescription());
        } else {
            // Any other exception maps to GenericError, with the exception message, possibly null,
            // as the description.
            m.setErrorDescription(e.getMessage());
            m.setErrorCode(EOCPPJErrorCode.GenericError);
        }
        return m;
    }

    protected void handle(Message message, MessageContext context) throws IOException {
        // Type ids follow OCPP-J: 2 is CALL, 3 is CALLRESULT and 4 is CALLERROR; any other id
        // throws a ProtocolError JOcppException, which doInternHandleMessage turns into an error
        // reply.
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

    protected void handleCallError(Message message, MessageContext context) {
        // Errors go to the same waiter as results; the waiting sendMessage tells them apart by
        // type id 4.
        handleCallResult(message, context);
    }

    protected void handleCallResult(Message message, MessageContext context) {
        LockedObject o = locks.get(message.getUniqueId());
        // The reply must arrive on the session the call was sent on; a reply whose id is unknown,
        // whose entry was already removed after a timeout, or that comes from another session is
        // only logged.
        if (o != null && o.getSession() == context.getSession()) {
            o.setMessage(message);
        } else {
            LOG.severe("Nobody is waiting for this result any more!: "+message);
        }
    }

    protected abstract void handleCall(Message message, MessageContext context) throws IOException;

    /**
     * Wraps a handler's result as a CALLRESULT (type 3) that echoes the call's unique id.
     */
    protected void sendResponse(Object responsePayLoad, Message message, MessageContext context) throws IOException {
        Message response = new Message();
        response.setUniqueId(message.getUniqueId());
        response.setMessageTypeId(3);
        response.setPayLoad(Message.serializeToNode(responsePayLoad));
        sendResponse(context, response);
    }

	protected void sendResponse(MessageContext context, Message response) throws IOException {
		// A closed session throws IllegalArgumentException instead of sending.
		if (context.getSession().isOpen()) {
            String serialize = Message.serialize(response);
            // Logs unless the text has the chargepointMaxCurrent data field; because && binds
            // before ||, text with all three charging-needs DataTransfer markers is logged in
            // every case.
            if (!serialize.contains("data\":\"{\\\"chargepointMaxCurrent\\\":") || serialize.contains("DataTransfer")
                    && serialize.contains("com.solravel")
                    && serialize.contains("getChargingNeedsStatus")) {
                LOG.info("Sending response: " + UrlUtil.redactCredentialsInFreeText(serialize));
            }
            // The Future returned by the async send is not kept, so a failed delivery is not
            // reported to the caller; binary replies encode the text with the platform default
            // charset.
            if (context.isBinary()) {
                context.getSession().getAsyncRemote()
                        .sendBinary(ByteBuffer.wrap(serialize.getBytes()));
            } else {
            	context.getSession().getAsyncRemote().sendText(serialize);
            }
        } else {
            throw new IllegalArgumentException("Session is closed");
        }
	}

    public static String createNewUniqueID() {
        return Long.toString(idGen.getAndIncrement());
    }

    /**
     * Sends on the blocking remote; an IOException from sendText propagates to the caller, while
     * failures while flushing are only logged.
     */
    public static void sendMessage(Session session, String serialize, String chargeBoxIdentity) throws IOException {
        session.getBasicRemote().sendText(serialize);
        try{
            session.getBasicRemote().getSendWriter().flush();
        	session.getBasicRemote().flushBatch();
            session.getBasicRemote().getSendWriter().flush();
        }catch(Throwable t){
            LOG.log(Level.SEVERE, "unable to flush batch to client", t);
        }
    }

}
