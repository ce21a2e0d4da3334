/*
 * Reads, writes and removes two Bluetooth API authorization keys in the settings store, each under
 * its own fixed property name, and lets callers subscribe to changes of either key. Each public
 * instance method delegates to a static twin that takes a SettingsRepository, so the store and the
 * events manager are always reached through the repository. Reads fall back to a fixed default
 * when the store has no value. Writes and removals report through a SetConfigResult and call the
 * matching notify method on the events manager when the previous value the store returns is null
 * or differs.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IBluetoothSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link BluetoothSettings} This class provides methods to access settings related to Bluetooth
 *
 *
 */
public final class BluetoothSettings implements IBluetoothSettings {

    private static final Logger LOG = LoggerFactory.getLogger(BluetoothSettings.class);
    private final SettingsRepository repo;
    /**
     * Every store read and write in this class passes BLUETOOTH as the component, the settings
     * area the request belongs to.
     */
    private static final SettingsComponent component = SettingsComponent.BLUETOOTH;

    /**
     * Only the repository is kept; the store and events manager are fetched from it on each
     * access.
     */
    public BluetoothSettings(SettingsRepository repo) {
        this.repo = repo;
    }

    /**
     * Supplies the fixed fallback used when the user key is absent from the store.
     */
    private static String resolveDefaultENoApiUserAuthorizationKey(final SettingsRepository repo){
        String value = "USER_AUTHORIZATION_KEY_PLACEHOLDER";
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public String getENoApiUserAuthorizationKey() {
        return getENoApiUserAuthorizationKey(this.repo, true);
    }

    static String getENoApiUserAuthorizationKey(final SettingsRepository repo, final boolean warnDependency) {
        // Per the store contract the lookup is case-sensitive and yields null for a missing key.
        String value = repo.getSettingsStore().getProperty("com.solravel.ble.api.user.key", component);
        // Turning null into the default is what keeps the @NotNull promise of the public getter.
        if (value == null) {
            return resolveDefaultENoApiUserAuthorizationKey(repo);
        }
        return value;
    }

    /**
   * {@inheritDoc}
   */
    @Override
    public ISetConfigResult setENoApiUserAuthorizationKey(final String value) {
        return setENoApiUserAuthorizationKey(this.repo, value);
    }

    /**
     * Shared by the instance setter; package code holding only a repository can call it directly.
     */
    static ISetConfigResult setENoApiUserAuthorizationKey(final SettingsRepository repo, final String value) {
        SetConfigResult result = new SetConfigResult(false);
        {
            // The write, the comparison and the notification all run only while the newly made
            // result reports success.
            if (result.isSuccess()) {
                try {
                    final String key = "com.solravel.ble.api.user.key";
                    final String stringValue = (value);
                    // The store hands back the value it replaced, which drives the change check
                    // below; it throws IOException when the settings file cannot be written.
                    final String previousValue = repo.getSettingsStore().setProperty("com.solravel.ble.api.user.key", stringValue, component);
                    // For example, previous "k1" and new "k1" leave the result unchanged and fire
                    // no event, while previous null or "k0" with new "k1" mark it changed and
                    // notify with "k1".
                    if (previousValue == null || !previousValue.equals( stringValue )) {
                        result.changed();
                        repo.getEventsManager().notifyENoApiUserAuthorizationKeyChanged(stringValue);
                    }
                } catch (IOException e) {
                    // The failure is stored as a message rather than rethrown, and no event fires
                    // because the exception skips the notify call.
                    result.addMessage(e.toString());
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
   */
    @Override public ISetConfigResult removeENoApiUserAuthorizationKey() {
        return removeENoApiUserAuthorizationKey(this.repo);

    }

    /**
     * Writing null is how the store contract removes a key.
     */
    static ISetConfigResult removeENoApiUserAuthorizationKey(final SettingsRepository repo) {
        SetConfigResult result = new SetConfigResult(false);
        {
            try {
                final String key = "com.solravel.ble.api.user.key";
                final String previousValue = repo.getSettingsStore().setProperty("com.solravel.ble.api.user.key", null, component);
                // A non-null previous value means a key was really deleted; if it was already
                // absent, the result stays unchanged and no listener is told.
                if (previousValue != null) {
                    result.changed();
                    // Listeners receive null to signal that the key is gone.
                    repo.getEventsManager().notifyENoApiUserAuthorizationKeyChanged(null);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }


    /**
   * {@inheritDoc}
   */
    @Override
    public ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange() {
        // Each call asks the events manager for a brand new event, so two calls return two
        // separate linked events.
        ISettingsEvent event = this.repo.getEventsManager().createNewEvent();
        return event.linkEventToENoApiUserAuthorizationKeyChange();
    }

    @Override
    public void addENoApiUserAuthorizationKeyChangeListener(ISettingsEventListener listener) {
        // The listener is attached to a freshly created linked event, so each registration gets
        // its own event object.
        this.linkEventToENoApiUserAuthorizationKeyChange().addEventListener(listener);

    }
    /**
     * Supplies the fixed fallback used when the installer key is absent from the store.
     */
    private static String resolveDefaultENoApiInstallerAuthorizationKey(final SettingsRepository repo){
        String value = "INSTALLER_AUTHORIZATION_KEY_PLACEHOLDER";
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public String getENoApiInstallerAuthorizationKey() {
        return getENoApiInstallerAuthorizationKey(this.repo, true);
    }

    static String getENoApiInstallerAuthorizationKey(final SettingsRepository repo, final boolean warnDependency) {
        // Same lookup as the user key, under the installer property name.
        String value = repo.getSettingsStore().getProperty("com.solravel.ble.api.installer.key", component);
        if (value == null) {
            return resolveDefaultENoApiInstallerAuthorizationKey(repo);
        }
        return value;
    }

    /**
   * {@inheritDoc}
   */
    @Override
    public ISetConfigResult setENoApiInstallerAuthorizationKey(final String value) {
        return setENoApiInstallerAuthorizationKey(this.repo, value);
    }

    /**
     * Mirrors the user-key setter, but writes the installer key and calls the installer notify
     * method.
     */
    static ISetConfigResult setENoApiInstallerAuthorizationKey(final SettingsRepository repo, final String value) {
        SetConfigResult result = new SetConfigResult(false);
        {
            if (result.isSuccess()) {
                try {
                    final String key = "com.solravel.ble.api.installer.key";
                    final String stringValue = (value);
                    final String previousValue = repo.getSettingsStore().setProperty("com.solravel.ble.api.installer.key", stringValue, component);
                    // Unchanged values fire no event; a new or different value marks the result
                    // changed.
                    if (previousValue == null || !previousValue.equals( stringValue )) {
                        result.changed();
                        repo.getEventsManager().notifyENoApiInstallerAuthorizationKeyChanged(stringValue);
                    }
                } catch (IOException e) {
                    // The failure is kept in the result as a message, and listeners are not
                    // notified.
                    result.addMessage(e.toString());
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
   */
    @Override public ISetConfigResult removeENoApiInstallerAuthorizationKey() {
        return removeENoApiInstallerAuthorizationKey(this.repo);

    }

    /**
     * Mirrors the user-key removal, writing null under the installer key.
     */
    static ISetConfigResult removeENoApiInstallerAuthorizationKey(final SettingsRepository repo) {
        SetConfigResult result = new SetConfigResult(false);
        {
            try {
                final String key = "com.solravel.ble.api.installer.key";
                final String previousValue = repo.getSettingsStore().setProperty("com.solravel.ble.api.installer.key", null, component);
                // An absent key leaves the result unchanged and skips the notification.
                if (previousValue != null) {
                    result.changed();
                    repo.getEventsManager().notifyENoApiInstallerAuthorizationKeyChanged(null);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }


    /**
   * {@inheritDoc}
   */
    @Override
    public ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange() {
        ISettingsEvent event = this.repo.getEventsManager().createNewEvent();
        // A new event is created on every call, as for the user key.
        return event.linkEventToENoApiInstallerAuthorizationKeyChange();
    }

    @Override
    public void addENoApiInstallerAuthorizationKeyChangeListener(ISettingsEventListener listener) {
        // Registers the listener on a newly created event linked to installer-key changes.
        this.linkEventToENoApiInstallerAuthorizationKeyChange().addEventListener(listener);

    }


}
