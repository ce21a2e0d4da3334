/*
 * This class connects settings events to the old settings system's server. Listeners are stored
 * per event UUID, and createNewEvent gives each event a random UUID, so a listener only hears
 * about the event it was registered on. notifyEvents delivers events only while the old settings
 * return a server. Synchronous listeners are called inline, and the asynchronous ones are run
 * later in a single task passed to server.executeLow. Config changes are passed straight on to
 * CumulativeEventReporter.
 */
package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.impl.SettingsEvent;
import com.solravel.lccl2.settings.impl.SettingsEventsManager;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps the events callback of the old setings system to the new one
 *
 *
 */
public class SettingsCallbacks extends SettingsEventsManager {

    /**
     * Maps an event id to its listeners; each queue is created lazily by getListeners and is safe
     * to add to while a notification is iterating over it.
     */
    private final ConcurrentHashMap<UUID, Collection<ISettingsEventListener>> listeners = new ConcurrentHashMap<>();
    private final AbstractSettings oldSettings;

    private static final Logger LOG = Logger.getLogger(SettingsCallbacks.class.getSimpleName());

    /**
     * Constructor
     *
     * @param oldSettings
     */
    public SettingsCallbacks(final AbstractSettings oldSettings) {
        this.oldSettings = oldSettings;
    }

    /**
     * @see SettingsEventsManager#createNewEvent()
     */
    @Override
    public ISettingsEvent createNewEvent() {
        return new SettingsEvent(UUID.randomUUID(), this);
    }

    @Override
    public void notifyEvents(final Collection<ISettingsEvent> events) {
        // Fetched on every call; while it is null, events are dropped and no listener is called.
        final IServer server = this.oldSettings.getServer();
        if (server != null) {
            for (final ISettingsEvent event : events) {
                for (final ISettingsEventListener listener : getListeners(event.getId())) {
                    // Synchronous listeners run on the caller's thread before the task is
                    // scheduled. A RuntimeException from one of them stops the loop and is never
                    // caught, so the asynchronous task is not scheduled either.
                    if (listener.isSynchronous()) {
                        listener.onEvent(event);
                    }
                }
            }
            // The task looks listeners up when it runs, so an asynchronous listener added before
            // it runs is included. Each listener's RuntimeException is logged so the remaining
            // listeners still get the event.
            server.executeLow(() -> {
                for (final ISettingsEvent event : events) {
                    for (final ISettingsEventListener listener : getListeners(event.getId())) {
                        if (!listener.isSynchronous()) {
                            try {
                                listener.onEvent(event);
                            } catch (final RuntimeException e) {
                                LOG.log(Level.SEVERE, getClass().getSimpleName(), e);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addEventListener(final ISettingsEvent event, final ISettingsEventListener listener) {
        getListeners(event.getId()).add(listener);
    }

    @Override
    public boolean waitForEvent(final ISettingsEvent event, final int timeoutms) throws InterruptedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean waitForEvent(ISettingsEvent event) throws InterruptedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reportChangeConfig(String name, String value, SettingsComponent component, boolean obscureValue) {
        if (value != null) {
            // When obscureValue is set, a placeholder is reported instead of the value. A null
            // value is reported as a removal of the setting.
            CumulativeEventReporter.getInstance().reportChangeConfig(name, (obscureValue ? "**hidden**" : value), component);
        } else {
            CumulativeEventReporter.getInstance().reportRemoveConfig(name, component);
        }
    }

    Collection<ISettingsEventListener> getListeners(final UUID uuid) {
        // putIfAbsent makes sure that if two threads race, only one queue is stored; get then
        // returns that stored queue to both.
        if (!listeners.containsKey(uuid)) {
            listeners.putIfAbsent(uuid, new ConcurrentLinkedQueue<>());
        }
        return listeners.get(uuid);
    }
}
