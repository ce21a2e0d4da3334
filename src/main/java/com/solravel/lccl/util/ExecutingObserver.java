package com.solravel.lccl.util;

/**
 * Implementations are invoked from ExecutingObservable on the server's executor, never on the
 * thread that called notifyObservers.
 */
public interface ExecutingObserver {

    /**
     * This method is called whenever the
     * {@link ExecutingObservable#notifyObservers(ExecutingObservingIdentifiers, Object)} is called
     * for this observer, <u>in the context of the servers execution thread</u>.
     * The {@code update} method should execute fast, because the server thread
     * processes the call.
     *
     * @param identifier The identifier of the call to be delivered
     * @param argument object to be passed to the observing object.
     * If the observing object doesn't use it at all, this may be null.
     */
    void update(ExecutingObservingIdentifiers identifier, Object argument);
}
