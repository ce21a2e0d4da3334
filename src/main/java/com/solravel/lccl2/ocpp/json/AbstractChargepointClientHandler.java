/*
 * Holds one websocket session, a read timeout and a client context, and offers sending OCPP calls,
 * pinging, closing and an open check over that session. sendMessage passes the stored session and
 * timeout to the inherited blocking send, while ping, isOpen and getPongHandler each check for a
 * null session or context first.
 */
package com.solravel.lccl2.ocpp.json;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.Session;

public class AbstractChargepointClientHandler extends com.solravel.lccl2.ocpp.json.AbstractClientHandler implements Closeable, IPingable {

    private final static Logger LOG = Logger.getLogger("JOCPP-CPC-SsnMgr");

    private final Session session;
    private final long readTimeout;
    protected final JOCPPClientContext context;
    
    public AbstractChargepointClientHandler(Session session, long readTimeout, JOCPPClientContext context) {
        this.session = session;
        this.readTimeout = readTimeout;
        this.context = context;
    }

    /**
     * Blocks for the reply and returns its payload deserialized as clazz; any failure, including a
     * time-out or an error reply, comes back as the superclass's WebServiceException.
     */
    public <T> T sendMessage(Object parameters, String action, Class<T> clazz, String chargeBoxIdentity) {
        return super.sendMessage(readTimeout, this.session, parameters, action, clazz, chargeBoxIdentity);
    }

    @Override
    public void close() throws IOException {
        if (session != null) {
            LOG.info("Closing session: " + session.getId() + " isOpen: " + session.isOpen());
            session.close();
        }
    }
    
    /**
     * Returns true once the ping frame has been handed to the blocking remote; a null session or
     * any throwable yields false, so callers never see an exception.
     */
    @Override
    public boolean ping() {
        try {
            Session s = this.session;
            if (s != null) {
                s.getBasicRemote().sendPing(ByteBuffer.wrap("PING!".getBytes(StandardCharsets.US_ASCII)));
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.fine("PING!");
                }
                return true;
            } else {
                LOG.warning("Session is null in AbstractChargepointClientHandler::ping!!");
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Failed sending a ping!", e);
        }
        
        return false;
    }
    
    /**
     * Returns null when the handler was built without a context, so callers must check the result.
     */
    public com.solravel.lccl2.ocpp.json.IPingable.IPongHandler getPongHandler() {
        if (this.context != null) {
            return this.context.getPongHandler();
        } else {
            return null;
        }
    }
    
    public boolean isOpen() {
        Session s = this.session;
        return s != null && s.isOpen();
    }

}
