/*
 * Passes one response message to a thread waiting on this object's monitor. The session is only
 * carried along.
 */
package com.solravel.ocpp.json;

import javax.websocket.Session;

public final class LockedObject {
    private Message message;
    private final Session session;

    public LockedObject(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public synchronized void setMessage(Message message) {
        this.message = message;
        notifyAll();
    }

    public synchronized Message waitForAResponse(long timeout) throws InterruptedException {
        // Waits at most once and only while no message is set, so a timeout or spurious wakeup
        // returns null; a timeout of 0 waits until notified.
        if(message==null){
            wait(timeout);
        }
        return message;
    }
}
