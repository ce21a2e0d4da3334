/*
 * Sends one OCPP call over a websocket and blocks for its answer. The call is registered in the
 * static pending map of AbstractOCPPWebsocketService under a fresh unique id before it is sent, so
 * that class's handleCallResult can pass the reply to the waiting LockedObject. The entry is
 * removed whatever the outcome.
 */
package com.solravel.lccl2.ocpp.json;

import java.util.logging.Logger;

import javax.websocket.Session;
import javax.xml.ws.WebServiceException;

public class AbstractClientHandler {
    private final static Logger LOG = Logger.getLogger("JOCPP-CPC");

    public <T> T sendMessage(long readTimeut, Session session, Object parameters, String action, Class<T> clazz, String chargeBoxIdentity) {
        T result;
        try {
            Message m = new Message();
            // Type id 2 marks an OCPP-J CALL; replies come back as 3 (result) or 4 (error).
            m.setMessageTypeId(2);
            m.setAction(action);
            String uid = AbstractOCPPWebsocketService.createNewUniqueID();
            m.setUniqueId(uid);
            m.setPayLoad(Message.serializeToNode(parameters));
            String serialize = Message.serialize(m);
            LockedObject lockedObject = new LockedObject(session);
            // Registered before sending, so a reply that arrives at once still finds its waiter.
            AbstractOCPPWebsocketService.locks.put(m.getUniqueId(), lockedObject);
            Message response = null;
            try {

                logMessage(serialize, chargeBoxIdentity);

                if (!session.isOpen()) {
                    throw new WebServiceException("websocket not open");
                }

                AbstractOCPPWebsocketService.sendMessage(session, serialize, chargeBoxIdentity);
                response = lockedObject.waitForAResponse(readTimeut);
            } finally {
                // Removed even when sending throws, so the shared map keeps no stale entries.
                AbstractOCPPWebsocketService.locks.remove(m.getUniqueId());
            }

            // Null means no reply came within readTimeut, or the waiter was released without a
            // message.
            if (response == null) {
                throw new WebServiceException("time out");
            }
            if (response.getMessageTypeId() == 4) {
                throw new JOcppException(response.getErrorCode(), response.getErrorDescription());
            }
            result = Message.deserialize(response.getPayLoad(), clazz);
        } catch (Throwable t) {
            throw new WebServiceException(t);
        }
        return result;
    }

    /**
     * Skips logging for the two payload kinds matched below and logs every other outgoing call in
     * full.
     */
    private static void logMessage(String serialize, String chargeBoxIdentity) {
        if(serialize.contains("DataTransfer") && serialize.contains("com.solravel") && serialize.contains("getChargingNeedsStatus")) {
            return;
        }
        if(serialize.contains("data\":\"{\\\"chargepointMaxCurrent\\\":")) {
            return;
        }        
        LOG.info("Websocket message (" + chargeBoxIdentity + "), sent: " + serialize);
    }
}
