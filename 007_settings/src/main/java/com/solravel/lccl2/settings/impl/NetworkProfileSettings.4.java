package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;
import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings facade for the NETWORKPROFILE component. Each setting follows the same pattern: a fixed
 * store key, a default returned when the key is absent, a setter that fires a change event only on
 * a real change, a remover, and event and listener hooks. Every read and write goes through the
 * shared repository, so an instance holds no setting values of its own.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

    private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    // ------------------------------------------------------------------------

    private final SettingsRepository repo;

    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticNetwork
    // ------------------------------------------------------------------------

    static ISetConfigResult removeNetworkDefaultEth0StaticNetwork(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // Removing when nothing is stored is not an error: the result stays unchanged and no event
        // fires.
        try {
            // prepare put ref.
            final String key = "network.default.eth0.static.network";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyNetworkDefaultEth0StaticNetworkChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported through the result instead of being thrown. No event
            // fires, because the notification comes after the store call.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange() {
        // A new event object is created on every call, so each listener that is added gets its own
        // event link.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticNetworkChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticNetworkChangeListener(ISettingsEventListener listener) {
        // Every call registers the listener again on a fresh event, so adding the same listener
        // twice gets it notified twice.
        linkEventToNetworkDefaultEth0StaticNetworkChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticBroadcast
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticBroadcast(SettingsRepository repo) {
        String value = "192.168.10.255";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticBroadcast() {
        return getNetworkDefaultEth0StaticBroadcast(repo, true);
    }

    /**
     * warnDependency is not read on this path. A stored value, including an empty string, is
     * returned unchanged, and the default applies only when the key is absent.
     */
    static String getNetworkDefaultEth0StaticBroadcast(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.default.eth0.static.broadcast", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultNetworkDefaultEth0StaticBroadcast(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setNetworkDefaultEth0StaticBroadcast(String value) {
      // forward
      return setNetworkDefaultEth0StaticBroadcast(repo, value);
    }


    /**
     * The store is written before the event is fired, so a listener that reads the getter sees the
     * new value.
     */
    static ISetConfigResult setNetworkDefaultEth0StaticBroadcast(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        //
        // validation using regex-pattern "iPAddressNamedValidator"
        //
        {
            // Pattern.matcher throws a NullPointerException on null, so the value must not be null
            // here. A null value cannot be used to clear the setting, which is what
            // removeNetworkDefaultEth0StaticBroadcast is for.
            final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
            if (!iPAddressNamedValidatorMatcher.matches()) {
                // A non-matching value is reported in the result messages and is never written, so
                // the stored value and its listeners stay untouched.
                result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
            }
        }

        // This store step runs only when validation added no message.
        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.default.eth0.static.broadcast";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyNetworkDefaultEth0StaticBroadcastChanged(stringValue);
                }
            } catch (IOException e) {
                // On a store failure the result carries the exception text, it is not marked
                // changed, and listeners are not told.
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeNetworkDefaultEth0StaticBroadcast() {
        // forward
        return removeNetworkDefaultEth0StaticBroadcast(repo);
    }

    static ISetConfigResult removeNetworkDefaultEth0StaticBroadcast(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        try {
            // prepare put ref.
            final String key = "network.default.eth0.static.broadcast";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyNetworkDefaultEth0StaticBroadcastChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticBroadcastChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticBroadcastChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkDefaultEth0StaticBroadcastChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticNetmask
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticNetmask(SettingsRepository repo) {
        String value = "255.255.255.0";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticNetmask() {
        return getNetworkDefaultEth0StaticNetmask(repo, true);
    }

    static String getNetworkDefaultEth0StaticNetmask(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.default.eth0.static.netmask", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultNetworkDefaultEth0StaticNetmask(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setNetworkDefaultEth0StaticNetmask(String value) {
      // forward
      return setNetworkDefaultEth0StaticNetmask(repo, value);
    }


    static ISetConfigResult setNetworkDefaultEth0StaticNetmask(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        //
        // validation using regex-pattern "iPAddressNamedValidator"
        //
        {
            // Pattern.matcher throws a NullPointerException on null, so the value must not be null
            // here. Clearing the setting is done with removeNetworkDefaultEth0StaticNetmask.
            final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
            if (!iPAddressNamedValidatorMatcher.matches()) {
                // A rejected value is only reported in the messages. Nothing is stored and no
                // event fires.
                result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
            }
        }

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.default.eth0.static.netmask";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyNetworkDefaultEth0StaticNetmaskChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeNetworkDefaultEth0StaticNetmask() {
        // forward
        return removeNetworkDefaultEth0StaticNetmask(repo);
    }

    static ISetConfigResult removeNetworkDefaultEth0StaticNetmask(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        try {
            // prepare put ref.
            final String key = "network.default.eth0.static.netmask";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyNetworkDefaultEth0StaticNetmaskChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticNetmaskChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticNetmaskChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkDefaultEth0StaticNetmaskChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticGateway
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticGateway(SettingsRepository repo) {
        // The empty-string default means no gateway is configured. It is what a read returns
        // whenever the key is absent.
        String value = "";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticGateway() {
        return getNetworkDefaultEth0StaticGateway(repo, true);
    }

    static String getNetworkDefaultEth0StaticGateway(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.default.eth0.static.gateway", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultNetworkDefaultEth0StaticGateway(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setNetworkDefaultEth0StaticGateway(String value) {
      // forward
      return setNetworkDefaultEth0StaticGateway(repo, value);
    }


    /**
     * Unlike broadcast and netmask, the gateway is not checked against a pattern, so any string is
     * stored as given. A null value makes the same setProperty(key, null, ...) call that the
     * remover makes, but it is then reported as a change with a null event payload even if nothing
     * was stored.
     */
    static ISetConfigResult setNetworkDefaultEth0StaticGateway(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.default.eth0.static.gateway";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyNetworkDefaultEth0StaticGatewayChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeNetworkDefaultEth0StaticGateway() {
        // forward
        return removeNetworkDefaultEth0StaticGateway(repo);
    }

    /**
     * The event carries null. After removal the getter returns the empty-string default.
     */
    static ISetConfigResult removeNetworkDefaultEth0StaticGateway(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        try {
            // prepare put ref.
            final String key = "network.default.eth0.static.gateway";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyNetworkDefaultEth0StaticGatewayChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticGatewayChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticGatewayChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkDefaultEth0StaticGatewayChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnName
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnName(SettingsRepository repo) {
        String value = "apn";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnName() {
        return getApnName(repo, true);
    }

    static String getApnName(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.apn", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultApnName(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setApnName(String value) {
      // forward
      return setApnName(repo, value);
    }


    /**
     * Store and notify run only when the result reports success. Because there is no validation
     * step in between, that outcome depends entirely on the initial state of the result.
     */
    static ISetConfigResult setApnName(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.apn";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyApnNameChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeApnName() {
        // forward
        return removeApnName(repo);
    }

    /**
     * After removal the getter falls back to "apn". Listeners get null, not that default.
     */
    static ISetConfigResult removeApnName(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        try {
            // prepare put ref.
            final String key = "network.apn";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyApnNameChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnNameChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnNameChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnNameChangeListener(ISettingsEventListener listener) {
        linkEventToApnNameChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnUser
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnUser(SettingsRepository repo) {
        String value = "web";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnUser() {
        return getApnUser(repo, true);
    }

    static String getApnUser(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.username", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultApnUser(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setApnUser(String value) {
      // forward
      return setApnUser(repo, value);
    }


    /**
     * The value is stored as given, with no check. Setting the same value again fires no event.
     */
    static ISetConfigResult setApnUser(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.username";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyApnUserChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeApnUser() {
        // forward
        return removeApnUser(repo);
    }

    /**
     * After removal the getter falls back to "web". The event payload is null.
     */
    static ISetConfigResult removeApnUser(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        try {
            // prepare put ref.
            final String key = "network.username";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyApnUserChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnUserChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnUserChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnUserChangeListener(ISettingsEventListener listener) {
        linkEventToApnUserChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnPassword
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnPassword(SettingsRepository repo) {
        String value = "web";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnPassword() {
        return getApnPassword(repo, true);
    }

    static String getApnPassword(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.password", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultApnPassword(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setApnPassword(String value) {
      // forward
      return setApnPassword(repo, value);
    }


    /**
     * The password is stored as given and is also passed in plain form to the change event, so
     * every registered listener receives it.
     */
    static ISetConfigResult setApnPassword(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.password";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyApnPasswordChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeApnPassword() {
        // forward
        return removeApnPassword(repo);
    }

    /**
     * After removal the getter falls back to "web". Listeners get null.
     */
    static ISetConfigResult removeApnPassword(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        try {
            // prepare put ref.
            final String key = "network.password";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyApnPasswordChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnPasswordChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnPasswordChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnPasswordChangeListener(ISettingsEventListener listener) {
        linkEventToApnPasswordChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkSerialDevice
    // ------------------------------------------------------------------------

    // default device depends on the network type and the board type
    private static String resolveDefaultNetworkSerialDevice(SettingsRepository repo) {
        try {
            // The network type is checked first, so "ROUTER_NATETH0_TO_MODEM" selects
            // "/dev/ttyACM5" whatever the board is. Only after that is the board type compared,
            // from left to right, and the first match wins. String.valueOf turns a null network
            // type into "null", which simply fails the first test. getBoardType() is called again
            // for each comparison and must not return null, because equals is called on it and a
            // NullPointerException is not caught here. An unlisted board falls through to
            // "/dev/ttyXRUSB0".
            String value = 
                                String.valueOf(getNetworkType(repo, true)).equals("ROUTER_NATETH0_TO_MODEM") ? "/dev/ttyACM5" :
                                (repo.getSystemProperties().getBoardType().equals("ERTU2Board") ? "/dev/ttyXRUSB5"  :
                                 (repo.getSystemProperties().getBoardType().equals("ERTU3Board") ? "/dev/ttyXRUSB0"  :
                                  (repo.getSystemProperties().getBoardType().equals("ERTU4Board") ? "/dev/ttyXRUSB3"  :
                                   (repo.getSystemProperties().getBoardType().equals("ERTU5Board") ? "/dev/ttyXRUSB5" :
                                    (repo.getSystemProperties().getBoardType().equals("ERTU6Board") ? "/dev/ttyXRUSB0" :
                                     (repo.getSystemProperties().getBoardType().equals("ERTU7Board") ? "/dev/ttyXRUSB0" :
                                      (repo.getSystemProperties().getBoardType().equals("EPBCBoard") ? "/dev/ttyXRUSB0" :
                                                      "/dev/ttyXRUSB0" // else..
                                      )))))));

            return value;
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException raised while working out the default ends up here.
            // The caller then gets an empty device path instead of an exception.
            LOG.warn("Default value for config 'NetworkSerialDevice' can not be parsed!");
        }

        // This point is reached only after the warning above, so an empty string means no default
        // could be worked out.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkSerialDevice() {
        return getNetworkSerialDevice(repo, true);
    }

    /**
     * The default depends on other settings and on the board, and it is worked out again on every
     * read while the key is absent. A changed network type therefore changes this value with no
     * event fired for NetworkSerialDevice.
     */
    static String getNetworkSerialDevice(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.serialDevice", component);

        // if value not available ..
        if (value == null) {
            // return default
            return resolveDefaultNetworkSerialDevice(repo);
        }

        // finally ..
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setNetworkSerialDevice(String value) {
      // forward
      return setNetworkSerialDevice(repo, value);
    }


    /**
     * A device path is stored with no check. Once stored, it replaces the board-dependent default
     * until it is removed.
     */
    static ISetConfigResult setNetworkSerialDevice(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.serialDevice";

                // prepare put val.
                final String stringValue = value;

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyNetworkSerialDeviceChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult removeNetworkSerialDevice() {
        // forward
        return removeNetworkSerialDevice(repo);
    }

    /**
     * Removing brings back the computed default, which again follows the network type and the
     * board type.
     */
    static ISetConfigResult removeNetworkSerialDevice(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        try {
            // prepare put ref.
            final String key = "network.serialDevice";

            // remove the value and keep the previous one
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // a value was actually removed
            if (previousValue != null) {
                // mark result as changed
                result.changed();

                // notify change
                repo.getEventsManager().notifyNetworkSerialDeviceChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkSerialDeviceChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkSerialDeviceChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkSerialDeviceChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkSerialDeviceChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkBaudrate
    // ------------------------------------------------------------------------

    private static int resolveDefaultNetworkBaudrate(SettingsRepository repo) {
        try {
            // The default goes through the same string parse as stored values. The result is
            // 115200.
            String value = String.valueOf(115200L);
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkBaudrate' can not be parsed!");
        }

        // Returned only after the parse-failure warning above, so 0 marks a default that could not
        // be parsed.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public int getNetworkBaudrate() {
        return getNetworkBaudrate(repo, true);
    }

    /**
     * warnDependency is not read here.
     */
    static int getNetworkBaudrate(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.baudrate", component);
        // A missing key and an unparsable stored value both yield the default. Only the unparsable
        // case logs a warning.
        if (value == null) {
            // return default
            return resolveDefaultNetworkBaudrate(repo);
        }

        // finally ..
        try {
            // Parsing is strict and works on the raw stored text. For example, "9600" gives 9600,
            // but " 9600" or "9600.0" throws NumberFormatException, which is a subclass of
            // IllegalArgumentException, and the default 115200 is returned.
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkBaudrate' can not be parsed. Will revert to default value!");

            // return default on parse error
            return resolveDefaultNetworkBaudrate(repo);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISetConfigResult setNetworkBaudrate(int value) {
      // forward
      return setNetworkBaudrate(repo, value);
    }


    /**
     * The int is stored in decimal text form, for example 57600 becomes "57600". Change detection
     * compares that text with the stored string, so a previously stored "057600" counts as a
     * change even though it holds the same number.
     */
    static ISetConfigResult setNetworkBaudrate(SettingsRepository repo, int value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // A repeated value such as 115200 fires no event once it has been stored as "115200".
        // Still, the first explicit set of that value counts as a change, even though reads
        // already returned it as the default.
        if (result.isSuccess()) {
            try {
                // prepare put ref.
                final String key = "network.baudrate";

                // prepare put val.
                final String stringValue = String.valueOf(value);

                // store the value and keep the previous one
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // the stored value differs from the previous one
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // mark result as changed
                    result.changed();

                    // notify change
                    repo.getEventsManager().notifyNetworkBaudrateChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }

}
