package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each setting is read from and written to the settings store under a fixed key, with its access
 * limited to the NETWORKPROFILE component. A getter falls back to a hard-coded default when the
 * key is absent. Setters and removers report what happened through a SetConfigResult. They notify
 * listeners only when the stored text changes.
 */
final public class NetworkProfileSettings implements INetworkProfileSettings {
    /**
     * The settings repository
     */
    private final SettingsRepository repo;

    /**
     * The component responsible for the settings
     */
    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    private static String resolveDefaultNetworkWifi1Passphrase(SettingsRepository repo) {
        @NotNull String value = "";
        return "";
    }

    /**
     * The SSID passphrase for LCC Wifi secured networks.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Passphrase'}
     */
    @Override
    public @NotNull String getNetworkWifi1Passphrase() {
        // The flag is passed as true, but the static lookup does not use it.
        return getNetworkWifi1Passphrase(repo, true);
    }

    /**
     * The SSID passphrase for LCC Wifi secured networks.
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Passphrase'}
     */
    static String getNetworkWifi1Passphrase(SettingsRepository repo, boolean warnDependency) {
        // A key missing from the store gives null and falls back to the default. An empty stored
        // string is returned as it is.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.passphrase", component);
        if (value == null) {
            // The default passphrase is the empty string. A fresh store therefore reads back ""
            // rather than null.
            return resolveDefaultNetworkWifi1Passphrase(repo);
        }
        return value;
    }

    /**
     * The SSID passphrase for LCC Wifi secured networks.
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1Passphrase'}
     */
    @Override
    public ISetConfigResult setNetworkWifi1Passphrase(@NotNull String value) {
        return setNetworkWifi1Passphrase(repo, value);
    }

    /**
     * The SSID passphrase for LCC Wifi secured networks.
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1Passphrase'}
     */
    static ISetConfigResult setNetworkWifi1Passphrase(SettingsRepository repo, @NotNull String value) {
        var result = new SetConfigResult(false);
        
        // No validation runs before this check, so it always passes, and every value goes to the
        // store as given.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.passphrase";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                // The store returns the previous text, or null if the key was unset. That return
                // value is the only input to change detection.
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.passphrase", stringValue, component);

                // The change event fires only when the stored text actually differs from what was
                // there before. Setting the same value twice notifies listeners once. The first
                // write to an unset key always counts as a change.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkWifi1PassphraseChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // An IOException is not rethrown. It is turned into a message on the result, and
                // no change or event is recorded.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi1Passphrase() {
        return removeNetworkWifi1Passphrase(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi1Passphrase(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi1.passphrase";
             String stringValue = null;
            // Passing null as the value asks the store to delete the key. After that, reads fall
            // back to the resolveDefault value.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.passphrase", stringValue, component);

            // A null previous value means the key was already unset. Removing it again reports no
            // change and sends no event.
            if (previousValue != null) {
                result.changed();
                // Listeners receive null here rather than the default value. Handlers must accept
                // null even though the getter never returns null.
                repo.getEventsManager().notifyNetworkWifi1PassphraseChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi1PassphraseChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        // Every call creates a new event from the events manager. Repeated calls give separate
        // events rather than one shared one.
        return event.linkEventToNetworkWifi1PassphraseChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1PassphraseChangeListener(ISettingsEventListener listener) {
        // Each call registers the listener on its own new event. Adding the same listener twice
        // can make it run twice for one change.
        linkEventToNetworkWifi1PassphraseChange().addEventListener(listener);
    }


    /**
     * logger for this class
     */
    private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);


    private static boolean resolveDefaultNetworkWifi0SSIDHidden(SettingsRepository repo) {
        try {
            // The default comes from the literal false. Parsing it cannot throw, so the catch
            // below is not reached for this value.
            @NotNull final String value = String.valueOf(false);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkWifi0SSIDHidden' can not be parsed!");
        }
        return false;
    }

    /**
     * Hide or Disable broadcasting of the wifi0 SSID
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi0SSIDHidden'}
     */
    @Override
    public @NotNull boolean isNetworkWifi0SSIDHidden() {
        return isNetworkWifi0SSIDHidden(repo, true);
    }

    /**
     * Hide or Disable broadcasting of the wifi0 SSID
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi0SSIDHidden'}
     */
    static boolean isNetworkWifi0SSIDHidden(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.ssid.hidden", component);
        if (value == null) {
            return resolveDefaultNetworkWifi0SSIDHidden(repo);
        }
        try {
            // Boolean.parseBoolean does not throw. Any text other than a case-insensitive "true"
            // reads as false, so the fallback in the catch below does not trigger for unparsable
            // text.
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkWifi0SSIDHidden' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkWifi0SSIDHidden(repo);
        }
    }

    /**
     * Hide or Disable broadcasting of the wifi0 SSID
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0SSIDHidden'}
     */
    @Override
    public ISetConfigResult setNetworkWifi0SSIDHidden(@NotNull boolean value) {
        return setNetworkWifi0SSIDHidden(repo, value);
    }

    /**
     * Hide or Disable broadcasting of the wifi0 SSID
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0SSIDHidden'}
     */
    static ISetConfigResult setNetworkWifi0SSIDHidden(SettingsRepository repo, @NotNull boolean value) {
        var result = new SetConfigResult(false);
        
        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.ssid.hidden";
                @NotNull boolean serializeValue = value;
                 // The flag is stored as "true" or "false". Change detection therefore compares
                 // these exact strings. A stored "TRUE" still counts as changed when the new value
                 // is true.
                 String stringValue = String.valueOf(serializeValue);
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid.hidden", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners receive the string form of the flag, not a boolean.
                    repo.getEventsManager().notifyNetworkWifi0SSIDHiddenChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi0SSIDHidden() {
        return removeNetworkWifi0SSIDHidden(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi0SSIDHidden(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi0.ssid.hidden";
             String stringValue = null;
            // Removing the key makes later reads return false, which comes from the default
            // resolver.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid.hidden", stringValue, component);

            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkWifi0SSIDHiddenChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi0SSIDHiddenChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkWifi0SSIDHiddenChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0SSIDHiddenChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkWifi0SSIDHiddenChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi0PrivateStaticIp(SettingsRepository repo) {
        @NotNull String value = "192.168.2.1";
        return "192.168.2.1";
    }

    /**
     * Private static IP address of the wifi0 interface.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi0PrivateStaticIp'}
     */
    @Override
    public @NotNull String getNetworkWifi0PrivateStaticIp() {
        return getNetworkWifi0PrivateStaticIp(repo, true);
    }

    /**
     * Private static IP address of the wifi0 interface.
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi0PrivateStaticIp'}
     */
    static String getNetworkWifi0PrivateStaticIp(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.privateStaticIp", component);
        if (value == null) {
            // A missing key gives the default address. Values already in the store are not checked
            // against the pattern on read.
            return resolveDefaultNetworkWifi0PrivateStaticIp(repo);
        }
        return value;
    }

    /**
     * Private static IP address of the wifi0 interface. Must be an IP address or an empty string.
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0PrivateStaticIp'}
     */
    @Override
    public ISetConfigResult setNetworkWifi0PrivateStaticIp(@NotNull String value) {
        return setNetworkWifi0PrivateStaticIp(repo, value);
    }

    /**
     * Private static IP address of the wifi0 interface. Must be an IP address or an empty string.
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0PrivateStaticIp'}
     */
    static ISetConfigResult setNetworkWifi0PrivateStaticIp(SettingsRepository repo, @NotNull String value) {
        var result = new SetConfigResult(false);
        Matcher matcher;
        
        // matches() must cover the whole value, not just part of it, so a valid address followed
        // by extra text is rejected.
        matcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        // A failed match adds a message, and the result then reports failure. That makes the
        // isSuccess check below skip the store write and the change event.
        if (!matcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // The store is written only after validation. The event is sent only after the store
        // returns, so listeners never see a value that failed to persist.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.privateStaticIp";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.privateStaticIp", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkWifi0PrivateStaticIpChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi0PrivateStaticIp() {
        return removeNetworkWifi0PrivateStaticIp(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi0PrivateStaticIp(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi0.privateStaticIp";
             String stringValue = null;
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.privateStaticIp", stringValue, component);

            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkWifi0PrivateStaticIpChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi0PrivateStaticIpChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkWifi0PrivateStaticIpChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0PrivateStaticIpChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkWifi0PrivateStaticIpChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi0Netmask(SettingsRepository repo) {
        @NotNull String value = "255.255.255.0";
        // The default netmask is returned only when the key is absent from the store.
        return "255.255.255.0";
    }

    /**
     * Netmask of the wifi0 interface.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi0Netmask'}
     */
    @Override
    public @NotNull String getNetworkWifi0Netmask() {
        return getNetworkWifi0Netmask(repo, true);
    }

    /**
     * Netmask of the wifi0 interface.
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi0Netmask'}
     */
    static String getNetworkWifi0Netmask(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.netmask", component);
        if (value == null) {
            return resolveDefaultNetworkWifi0Netmask(repo);
        }
        return value;
    }

    /**
     * Netmask of the wifi0 interface. Must be an IP address or an empty string.
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0Netmask'}
     */
    @Override
    public ISetConfigResult setNetworkWifi0Netmask(@NotNull String value) {
        return setNetworkWifi0Netmask(repo, value);
    }

    /**
     * Netmask of the wifi0 interface. Must be an IP address or an empty string.
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi0Netmask'}
     */
    static ISetConfigResult setNetworkWifi0Netmask(SettingsRepository repo, @NotNull String value) {
        var result = new SetConfigResult(false);
        Matcher matcher;
        
        // The netmask is checked with the same pattern as the IP address setting. Any value that
        // pattern accepts, including the empty string, is stored as the netmask.
        matcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        // A rejected value leaves both the stored netmask and the listeners untouched.
        if (!matcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.netmask";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.netmask", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkWifi0NetmaskChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi0Netmask() {
        return removeNetworkWifi0Netmask(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi0Netmask(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi0.netmask";
             String stringValue = null;
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.netmask", stringValue, component);

            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkWifi0NetmaskChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi0NetmaskChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkWifi0NetmaskChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0NetmaskChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkWifi0NetmaskChange().addEventListener(listener);
    }


    private static boolean resolveDefaultNetworkWifi1StationEnabled(SettingsRepository repo) {
        try {
            // The default comes from the literal false, so the parse here cannot fail.
            @NotNull final String value = String.valueOf(false);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkWifi1StationEnabled' can not be parsed!");
        }
        return false;
    }

    /**
     * Whether station mode is enabled on wifi1.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi1StationEnabled'}
     */
    @Override
    public @NotNull boolean isNetworkWifi1StationEnabled() {
        return isNetworkWifi1StationEnabled(repo, true);
    }

    /**
     * Whether station mode is enabled on wifi1.
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi1StationEnabled'}
     */
    static boolean isNetworkWifi1StationEnabled(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.station.enabled", component);
        if (value == null) {
            return resolveDefaultNetworkWifi1StationEnabled(repo);
        }
        try {
            // Any stored text other than a case-insensitive "true" reads as false.
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkWifi1StationEnabled' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkWifi1StationEnabled(repo);
        }
    }

    /**
     * Whether station mode is enabled on wifi1.
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1StationEnabled'}
     */
    @Override
    public ISetConfigResult setNetworkWifi1StationEnabled(@NotNull boolean value) {
        return setNetworkWifi1StationEnabled(repo, value);
    }

    /**
     * Whether station mode is enabled on wifi1.
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1StationEnabled'}
     */
    static ISetConfigResult setNetworkWifi1StationEnabled(SettingsRepository repo, @NotNull boolean value) {
        var result = new SetConfigResult(false);
        
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.station.enabled";
                @NotNull boolean serializeValue = value;
                 // The stored text is always exactly "true" or "false".
                 String stringValue = String.valueOf(serializeValue);
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.station.enabled", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkWifi1StationEnabledChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi1StationEnabled() {
        return removeNetworkWifi1StationEnabled(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi1StationEnabled(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi1.station.enabled";
             String stringValue = null;
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.station.enabled", stringValue, component);

            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkWifi1StationEnabledChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi1StationEnabledChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkWifi1StationEnabledChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1StationEnabledChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkWifi1StationEnabledChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi1Security(SettingsRepository repo) {
        @NotNull String value = "WPA";
        // The default security is "WPA" when the key is absent.
        return "WPA";
    }

    /**
     * Security of LCC Wifi network, e.g. WPA
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Security'}
     */
    @Override
    public @NotNull String getNetworkWifi1Security() {
        return getNetworkWifi1Security(repo, true);
    }

    /**
     * Security of LCC Wifi network, e.g. WPA
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Security'}
     */
    static String getNetworkWifi1Security(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.security", component);
        if (value == null) {
            return resolveDefaultNetworkWifi1Security(repo);
        }
        return value;
    }

    /**
     * Security of LCC Wifi network, e.g. WPA
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1Security'}
     */
    @Override
    public ISetConfigResult setNetworkWifi1Security(@NotNull String value) {
        return setNetworkWifi1Security(repo, value);
    }

    /**
     * Security of LCC Wifi network, e.g. WPA
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkWifi1Security'}
     */
    static ISetConfigResult setNetworkWifi1Security(SettingsRepository repo, @NotNull String value) {
        var result = new SetConfigResult(false);
        
        // No list of allowed security values is checked before storing, so any text is accepted.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.security";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.security", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners are notified only after the store write has returned without an
                    // IOException.
                    repo.getEventsManager().notifyNetworkWifi1SecurityChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkWifi1Security() {
        return removeNetworkWifi1Security(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkWifi1Security(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.wifi1.security";
             String stringValue = null;
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.security", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners get null on removal. Later reads return "WPA" from the default.
                repo.getEventsManager().notifyNetworkWifi1SecurityChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi1SecurityChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkWifi1SecurityChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1SecurityChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkWifi1SecurityChange().addEventListener(listener);
    }


    private static Stream<String> resolveDefaultNetworkMapICCIDAPN(SettingsRepository repo) {
        try {
            // Joining an empty stream always gives "", so the default list is whatever
            // SettingsUtil parses out of an empty string.
            @NotNull final String value = Stream.<String>empty().collect(Collectors.joining(","));
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkMapICCIDAPN' can not be parsed!");
        }
        // This is reached only when the parse above throws IllegalArgumentException, and it falls
        // back to an empty list.
        return Stream.empty();
    }

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @return value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    @Override
    public @NotNull List<String> getNetworkMapICCIDAPN() { return streamNetworkMapICCIDAPN(repo, true).collect(Collectors.toList());}

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @return value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    @Override
    public @NotNull Stream<String> streamNetworkMapICCIDAPN() { return streamNetworkMapICCIDAPN(repo, true);}

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @param repo              used to get the setting
     * @param warnDependency not used by this lookup
     * @return value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    static Stream<String> streamNetworkMapICCIDAPN(SettingsRepository repo, boolean warnDependency) {
        @Nullable String value = repo.getSettingsStore().getProperty("network.map.iccid.apn", component);
        if (value == null) {
            // An absent key gives the default list, which is empty.
            return resolveDefaultNetworkMapICCIDAPN(repo);
        }
        try {
            // A stored value that SettingsUtil rejects with IllegalArgumentException is logged,
            // and the default list is returned in its place. The caller is not told that the
            // stored value was ignored.
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkMapICCIDAPN' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkMapICCIDAPN(repo);
        }
    }

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    @Override
    public ISetConfigResult setNetworkMapICCIDAPN(@NotNull Collection<String> value) {
        // The collection's stream is read once here, inside this call, so later changes to the
        // collection do not affect what was stored.
        return setNetworkMapICCIDAPN(repo, value.stream());
    }

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    @Override
    public ISetConfigResult setNetworkMapICCIDAPN(@NotNull Stream<String> value) {
        return setNetworkMapICCIDAPN(repo, value);
    }

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     * Commas inside an entry are stored as "0x2C".
     *
     * @param repo the settings repository
     * @param value Value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    static ISetConfigResult setNetworkMapICCIDAPN(SettingsRepository repo, @NotNull Stream<String> value) {
        var result = new SetConfigResult(false);
        
        if (result.isSuccess()) {

            try {
                String key = "network.map.iccid.apn";
                // The stream is consumed here, so a caller cannot reuse it after this call. An
                // empty stream joins to "", which is stored as a value rather than removing the
                // key.
                @NotNull Stream<String> serialized = value;
                 // Each entry is passed through String.valueOf, so a null element is stored as the
                 // text "null". Every comma inside an entry becomes "0x2C" before joining, so the
                 // stored value splits back into the same number of entries. For example, ["a,b",
                 // "c"] is stored as "a0x2Cb,c". Nothing on the read path turns "0x2C" back into a
                 // comma, so "a,b" reads back as "a0x2Cb" unless SettingsUtil does that
                 // conversion.
                 String stringValue = serialized.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C")).collect(Collectors.joining(","));
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.map.iccid.apn", stringValue, component);

                // A stored empty string counts as present, so writing an empty list over an unset
                // key still reports a change.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkMapICCIDAPNChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     */
    @Override
    public ISetConfigResult removeNetworkMapICCIDAPN() {
        return removeNetworkMapICCIDAPN(repo);
    }

    /**
     * Removes a setting. Next time: if the setting is queried the default value will be returned.
     *
     * @param repo the settings repository
     */
    static ISetConfigResult removeNetworkMapICCIDAPN(SettingsRepository repo) {
        var result = new SetConfigResult(false);
        
        try {
            String key = "network.map.iccid.apn";
             String stringValue = null;
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.map.iccid.apn", stringValue, component);

            // Only removing a key that was actually set notifies listeners.
            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkMapICCIDAPNChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * Creates a new event linked to changes of this setting.
     *
     */
    @Override
    public ISettingsEvent linkEventToNetworkMapICCIDAPNChange() {
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        // Each call returns a new event tied only to changes of this key.
        return event.linkEventToNetworkMapICCIDAPNChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkMapICCIDAPNChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkMapICCIDAPNChange().addEventListener(listener);
    }


}
