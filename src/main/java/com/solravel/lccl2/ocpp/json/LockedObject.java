/*
 * Lets one thread wait for a reply message that another thread hands over with setMessage,
 * together with the websocket session it belongs to.
 */
package com.solravel.lccl2.ocpp.json;

import javax.websocket.Session;

// ----------------------------------------------------------------------
// Class for thread locking
// ----------------------------------------------------------------------
public final class LockedObject {

    private final Session session;
    private Message message;

    private boolean isSpent = false;// set once a message (possibly null) has
    // been delivered

    public LockedObject(Session session) {
        super();
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public synchronized void setMessage(Message message) {
        this.message = message;
        this.isSpent = true;
        notifyAll();
    }

    /**
     * Waits up to timeout milliseconds and recomputes the remainder after each wakeup. It returns
     * null on timeout, when timeout is not positive, or when the thread is already interrupted; an
     * interrupt during wait throws.
     */
    public synchronized Message waitForAResponse(long timeout) throws InterruptedException {
        long t0 = System.nanoTime() / 1000000;
        long dt_rem = timeout;
        while (!Thread.currentThread().isInterrupted() && dt_rem > 0 && !isSpent) {
            wait(dt_rem);
            dt_rem = timeout - ((System.nanoTime() / 1000000) - t0);
        }
        return this.message;
    }
}
