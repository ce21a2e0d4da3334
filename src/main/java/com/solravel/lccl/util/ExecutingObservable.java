package com.solravel.lccl.util;

import com.solravel.lccl.IServer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecutingObservable {

    private static final Logger LOG = Logger.getLogger(ExecutingObservable.class.getSimpleName());

    /**
     * Copy-on-write lets observers be added or removed during a notification; the loop keeps
     * iterating the snapshot taken when it began.
     */
    private final CopyOnWriteArrayList<ExecutingObserver> observers;
    private final IServer server;

    public ExecutingObservable(IServer server) {
        // A null server is allowed here and only logged; every later notification is then dropped
        // with an error.
        if (server == null) {
            LOG.severe("Server passed is NULL.");
        }
        observers = new CopyOnWriteArrayList<>();
        this.server = server;
    }

    /**
     * Call {@code o} whenever
     * {@link #notifyObservers(ExecutingObservingIdentifiers, Object)} is called.
     * Modifying the list of subscribed observers from an observer call
     * ({@link ExecutingObserver#update(ExecutingObservingIdentifiers, Object)})
     * succeeds but has no effect on the ongoing notification.
     *
     * @param o The ExecutingObserver to be added
     * @return true, if the observer was added
     *
     */
    public boolean addObserver(ExecutingObserver o) {
        return observers.add(o);
    }

    /**
     * Stop calling {@code observer} when calling
     * {@link #notifyObservers(ExecutingObservingIdentifiers, Object)}.
     *
     * @param o The ExecutingObserver to be deleted
     * @return true, if the observer was registered and has been removed
     *
     */
    public boolean deleteObserver(ExecutingObserver o) {
        return observers.remove(o);
    }

    /**
     * Notify all registered observers with a certain {@code identifier} and
     * {@code arg}. The observers are called on the server's execution context
     * ({@link IServer#execute}), not on the calling thread.
     * Observers are skipped, with a warning, if {@code arg} is not null and not
     * of the type expected by {@code identifier}.
     *
     * @param identifier The identifier of the call to be delivered
     * @param arg object to be passed to the observing object in the context
     * of this call.
     * <p>
     * If the observing object doesn't use it at all, this may be null.
     * The argument will not be copied in the call, i.e., any modifications
     * by a receiving object before the actual execution will be observed!
     * If the server is null, nothing is notified and an error is logged.
     */
    public void notifyObservers(ExecutingObservingIdentifiers identifier, Object arg) {

        if (server == null) {
            LOG.severe(String.format("Server is null. Observable isn't instantiated correctly. Not notifying %s observers.", identifier.name()));
            return;
        }

        // Observers run later on the server's executor, so arg is read at run time, not at call
        // time.
        server.execute(() -> {
            for (ExecutingObserver o : observers) {
                // A null arg is handed to every observer whatever type the identifier expects.
                if ((null == arg) || identifier.isInstance(arg)) {
                    try {
                        o.update(identifier, arg);
                    } catch (Throwable ex) {
                        LOG.log(Level.SEVERE, "Something went wrong when executing observer.", ex);
                    }
                } else {
                    // A type mismatch logs one warning per registered observer, because the check
                    // is made inside the loop.
                    LOG.warning(String.format("Wrong argument type notifying %s => Expected argument type is %s", identifier.name(), identifier.getClazz().getSimpleName()));
                }
            }
        });
    }

}
