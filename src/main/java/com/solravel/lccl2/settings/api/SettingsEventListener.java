/*
 * Base listener that records whether it wants synchronous delivery. Subclasses supply onEvent, and
 * with the no-argument constructor isSynchronous returns false.
 */
package com.solravel.lccl2.settings.api;

public abstract class SettingsEventListener implements ISettingsEventListener {
    private final boolean sync;

    public SettingsEventListener() {
        this(false);
    }

    public SettingsEventListener(boolean sync) {
        this.sync = sync;
    }

    @Override
    public abstract void onEvent(ISettingsEvent event);

    @Override
    public boolean isSynchronous() {
        return sync;
    }
}
