/*
 * Wraps one websocket session so that a charge point can send OCPP calls to the remote side, ping
 * it and close it. sendMessage passes the stored read timeout and session to the request/response
 * logic inherited from AbstractClientHandler, which blocks until a reply arrives or the timeout
 * ends. ping and isOpen return false for a null session instead of throwing. The pong handler is
 * looked up in the shared client context.
 */
package com.solravel.ocpp.json;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.websocket.Session;

public class AbstractChargepointClientHandler extends AbstractClientHandler implements Closeable, IPingable {

    private final Session session;
    private final long readTimeout;
    protected final JOCPPClientContext context;

    public AbstractChargepointClientHandler(Session session, long readTimeout, JOCPPClientContext context) {
        this.session = session;
        this.readTimeout = readTimeout;
        this.context = context;
    }

    /**
     * Blocks the calling thread for up to readTimeout while it waits for the reply; any failure,
     * including a closed socket or an error reply, reaches the caller as a WebServiceException.
     */
    public <T> T sendMessage(Object parameters, String action, Class<T> clazz, String chargeBoxIdentity) {
        return super.sendMessage(readTimeout, session, parameters, action, clazz, chargeBoxIdentity);
    }

    @Override
    public void close() throws IOException {
        // A null session makes close a no-op.
        if (session != null) {
            LOG.info("Closing session: " + session.getId()
                    + " isOpen: " + session.isOpen());
            session.close();
        }
    }

    @Override
    public boolean ping() {
        try {
            Session s = session;
            if (s == null) {
                return false;
            }
            // Builds a five-byte ASCII payload, which keeps well within the 125-byte limit that
            // WebSocket sets for ping payloads.
            ByteBuffer allocate = ByteBuffer.allocate(5);
            allocate.put(0, (byte) Character.valueOf('p').charValue());
            allocate.put(1, (byte) Character.valueOf('i').charValue());
            allocate.put(2, (byte) Character.valueOf('n').charValue());
            allocate.put(3, (byte) Character.valueOf('p').charValue());
            allocate.put(4, (byte) Character.valueOf('!').charValue());
            // sendPing uses the blocking remote; any Throwable from it is printed and turns the
            // result into false rather than being thrown.
            s.getBasicRemote().sendPing(allocate);
            LOG.info("Ping sent");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public IPongHandler getPongHandler() {
        // Without a context there is no pong handler, so callers get null.
        if (context != null) {
            return context.getPongHandler();
        }
        return null;
    }

    public boolean isOpen() {
        Session s = session;
        return s != null && s.isOpen();
    }
}
