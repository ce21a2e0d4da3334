/*
 * Performs one synchronous OCPP-J call: it builds a CALL message (type 2) with a fresh unique id,
 * registers a LockedObject under that id in the shared locks map, sends the text and waits for the
 * matching reply. The receiving endpoint's handleCallResult fills that LockedObject, so the lock
 * must be registered before sending or a fast reply would find nobody waiting. The entry is
 * removed in a finally block whether the send succeeds, fails or times out.
 */
package com.solravel.ocpp.json;

import java.util.logging.Logger;

import javax.websocket.Session;
import javax.xml.ws.WebServiceException;

public class AbstractClientHandler {

    public static final Logger LOG = Logger.getLogger("JOCPP");

    public <T> T sendMessage(
            long readTimeut, Session session, Object parameters, String action,
            Class<T> clazz, String chargeBoxIdentity) {
        try {
            Message m = new Message();
            m.setMessageTypeId(2);
            m.setAction(action);
            m.setUniqueId(AbstractOCPPWebsocketService.createNewUniqueID());

            m.setPayLoad(Message.serializeToNode(parameters));

            String serialize = Message.serialize(m);
            LockedObject lockedObject = new LockedObject(session);
            AbstractOCPPWebsocketService.locks.put(m.getUniqueId(), lockedObject);
            Message response = null;
            try {
                // Logs the outgoing text unless it holds all three markers of the charging-needs
                // DataTransfer, or contains the chargepointMaxCurrent data field; either case
                // alone suppresses the log line.
                if (!serialize.contains("DataTransfer")
                        || !serialize.contains("com.solravel")
                        || !serialize.contains("getChargingNeedsStatus")) {
                    if (!serialize.contains("data\":\"{\\\"chargepointMaxCurrent\\\":")) {
                        LOG.info("Sending message: " + serialize);
                    }
                }
                // Checked before sending, so a closed socket fails at once instead of waiting out
                // the full timeout.
                if (!session.isOpen()) {
                    throw new WebServiceException("websocket not open");
                }
                AbstractOCPPWebsocketService.sendMessage(session, serialize, chargeBoxIdentity);
                response = lockedObject.waitForAResponse(readTimeut);
            } finally {
                AbstractOCPPWebsocketService.locks.remove(m.getUniqueId());
            }
            // A null reply is reported as a time out.
            if (response == null) {
                throw new WebServiceException("time out");
            }
            // Type 4 is a CALLERROR; its code and description become a JOcppException, which the
            // catch below wraps as well.
            if (response.getMessageTypeId() == 4) {
                throw new JOcppException(response.getErrorCode(), response.getErrorDescription());
            }

            return Message.deserialize(response.getPayLoad(), clazz);
        } catch (Throwable t) {
            // Every failure, including the WebServiceExceptions thrown above, is wrapped in a new
            // WebServiceException, so callers see one exception type.
            throw new WebServiceException(t);
        }
    }
}
