package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class exposes the network-profile settings as typed get, set and remove calls over the
 * settings store. Each setting has its own string key. Each write that changes the stored text
 * triggers a matching change notification.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

    private final static Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    /**
     * Every key in this class is read and written under the network-profile component.
     */
    private final static SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    private final SettingsRepository repo;

    @Override
    public ISettingsEvent linkEventToNetworkGatewayChange() {
        // Each call creates a fresh event from the events manager. Registering a listener twice
        // therefore gives two separate subscriptions.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkGatewayChange();
    }

    @Override
    public void addNetworkGatewayChangeListener(ISettingsEventListener listener) {
        // The listener is attached to a newly created event linked to gateway changes.
        linkEventToNetworkGatewayChange().addEventListener(listener);
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetworkChange();
    }

    @Override
    public void addNetworkNetworkChangeListener(ISettingsEventListener listener) {
        // The listener is attached to a newly created event linked to network-address changes.
        linkEventToNetworkNetworkChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetwork(SettingsRepository repo) {
        try {
            String value =
                    String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.0" :
                            "192.168.10.0";
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkNetwork' can not be parsed!");
            return "";
        }
    }
    
    @NotNull
    @Override
    public String getNetworkNetwork() {
        return getNetworkNetwork(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkNetwork(SettingsRepository repo, boolean warnDependency) {
            // A null from the store means the key is unset. In that case the
            // network-type-dependent default is returned instead of null, so the @NotNull contract
            // holds.
            String value = repo.getSettingsStore().getProperty("network.network", component);
            if (value == null) {
                return resolveDefaultNetworkNetwork(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkNetwork(String value) {
        return setNetworkNetwork(repo, value);
    }

    /**
     * Text input field (non-numeric).
     * The value must be an IP address or an empty string.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkNetwork(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // The value is validated before anything is written, so a value that fails the pattern
        // never reaches the store and fires no event. The pattern accepts an IP address or an
        // empty string. Pattern.matcher rejects a null value with a NullPointerException, so
        // callers must pass a non-null string; removal is done through removeNetworkNetwork
        // instead.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        if (result.isSuccess()) {

            try {
                String key = "network.network";

                String stringValue = value;

                // setProperty returns the value that was stored before. That return value is the
                // only basis for deciding whether anything changed.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // Listeners are notified only after the store write succeeded and only when
                    // the stored text actually differs. Re-setting the same value is a silent
                    // no-op.
                    repo.getEventsManager().notifyNetworkNetworkChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported through the result message, not thrown. When that
                // happens, no change is flagged and no event is sent.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetwork() {
        return removeNetworkNetwork(repo);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkNetwork(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.network";
            // Writing null removes the key, after which getters fall back to the resolved default.
            // The event carries null rather than the default value.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkNetworkChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkBroadcastChange();
    }

    @Override
    public void addNetworkBroadcastChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkBroadcastChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkBroadcast(SettingsRepository repo) {
        try {
            String value =
                    String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.255" :
                            "192.168.10.255";
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkBroadcast' can not be parsed!");
            return "";
        }
    }
    
    @NotNull
    @Override
    public String getNetworkBroadcast() {
        return getNetworkBroadcast(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkBroadcast(SettingsRepository repo, boolean warnDependency) {
            // A null from the store means the key is unset. In that case the
            // network-type-dependent default is returned.
            String value = repo.getSettingsStore().getProperty("network.broadcast",
                    component);
            if (value == null) {
                return resolveDefaultNetworkBroadcast(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkBroadcast(String value) {
        return setNetworkBroadcast(repo, value);
    }

    /**
     * Text input field (non-numeric).
     * The value must be an IP address or an empty string.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkBroadcast(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // This method follows the same validate-then-write order as setNetworkNetwork. A rejected
        // value leaves the stored broadcast untouched.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        if (result.isSuccess()) {

            try {
                String key = "network.broadcast";

                String stringValue = value;

                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    repo.getEventsManager().notifyNetworkBroadcastChanged(stringValue);

                }

            } catch (IOException e) {

                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkBroadcast() {
        return removeNetworkBroadcast(repo);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkBroadcast(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.broadcast";
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkBroadcastChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetmaskChange();
    }

    @Override
    public void addNetworkNetmaskChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkNetmaskChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetmask(SettingsRepository repo) {
        // Unlike network and broadcast, the netmask default does not depend on the network type.
        String value = "255.255.255.0";
        return value;
    }
    
    @NotNull
    @Override
    public String getNetworkNetmask() {
        return getNetworkNetmask(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkNetmask(SettingsRepository repo, boolean warnDependency) {
            // A null from the store means the key is unset. In that case the fixed netmask default
            // is returned.
            String value = repo.getSettingsStore().getProperty("network.netmask",
                    component);
            if (value == null) {
                return resolveDefaultNetworkNetmask(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkNetmask(String value) {
        return setNetworkNetmask(repo, value);
    }

    /**
     * Text input field (non-numeric).
     * The value must be an IP address or an empty string.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkNetmask(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // This method follows the same validate-then-write order as setNetworkNetwork. A rejected
        // value leaves the stored netmask untouched.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        if (result.isSuccess()) {

            try {
                String key = "network.netmask";

                String stringValue = value;

                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    repo.getEventsManager().notifyNetworkNetmaskChanged(stringValue);

                }

            } catch (IOException e) {

                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetmask() {
        return removeNetworkNetmask(repo);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkNetmask(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.netmask";
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkNetmaskChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPDEnabledChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDHCPDEnabledChange();
    }

    @Override
    public void addNetworkDHCPDEnabledChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkDHCPDEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkDHCPDEnabled(SettingsRepository repo) {
        try {
            String value = String.valueOf(true);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkDHCPDEnabled' can not be parsed!");
            return false;
        }
    }
    
    @NotNull
    @Override
    public boolean isNetworkDHCPDEnabled() {
        return isNetworkDHCPDEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkDHCPDEnabled(SettingsRepository repo, boolean warnDependency) {
            String value = repo.getSettingsStore().getProperty("network.dhcpd.enabled",
                    component);
            if (value == null) {
                // An absent key reads as the default, which is enabled.
                return resolveDefaultNetworkDHCPDEnabled(repo);
            }
            try {
                // Boolean.parseBoolean reads any text other than a case-insensitive "true" as
                // false. Because of this, a stored value that is neither "true" nor "false" yields
                // false rather than the default.
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkDHCPDEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkDHCPDEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkDHCPDEnabled(boolean value) {
        return setNetworkDHCPDEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkDHCPDEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {

            try {
                String key = "network.dhcpd.enabled";

                // The boolean is stored in its String.valueOf form, "true" or "false". This is the
                // form the matching getter parses back and the text the change event carries.
                String stringValue = String.valueOf(value);

                // The stored text is compared against the previous value so that an unchanged
                // switch fires no event.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    repo.getEventsManager().notifyNetworkDHCPDEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkDHCPDEnabled() {
        return removeNetworkDHCPDEnabled(repo);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkDHCPDEnabled(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.dhcpd.enabled";
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkDHCPDEnabledChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkEth0DHCPEnabledChange();
    }

    @Override
    public void addNetworkEth0DHCPEnabledChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkEth0DHCPEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkEth0DHCPEnabled(SettingsRepository repo) {
        try {
            String value = String.valueOf(true);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkEth0DHCPEnabled' can not be parsed!");
            return false;
        }
    }
    
    @NotNull
    @Override
    public boolean isNetworkEth0DHCPEnabled() {
        return isNetworkEth0DHCPEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkEth0DHCPEnabled(SettingsRepository repo, boolean warnDependency) {
            String value = repo.getSettingsStore().getProperty("network.eth0.dhcp.enabled",
                    component);
            if (value == null) {
                // An absent key reads as the default, which is enabled.
                return resolveDefaultNetworkEth0DHCPEnabled(repo);
            }
            try {
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkEth0DHCPEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkEth0DHCPEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkEth0DHCPEnabled(boolean value) {
        return setNetworkEth0DHCPEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkEth0DHCPEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {

            try {
                String key = "network.eth0.dhcp.enabled";

                String stringValue = String.valueOf(value);

                // The stored text is compared against the previous value so that an unchanged
                // switch fires no event.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    repo.getEventsManager().notifyNetworkEth0DHCPEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkEth0DHCPEnabled() {
        return removeNetworkEth0DHCPEnabled(repo);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkEth0DHCPEnabled(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.eth0.dhcp.enabled";
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkEth0DHCPEnabledChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPEnabledChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDHCPEnabledChange();
    }

    @Override
    public void addNetworkDHCPEnabledChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkDHCPEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkDHCPEnabled(SettingsRepository repo) {
        try {
            String value = String.valueOf(true);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkDHCPEnabled' can not be parsed!");
            return false;
        }
    }
    
    @NotNull
    @Override
    public boolean isNetworkDHCPEnabled() {
        return isNetworkDHCPEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkDHCPEnabled(SettingsRepository repo, boolean warnDependency) {
            String value = repo.getSettingsStore().getProperty("network.dhcp.enabled",
                    component);
            if (value == null) {
                // An absent key reads as the default, which is enabled.
                return resolveDefaultNetworkDHCPEnabled(repo);
            }
            try {
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkDHCPEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkDHCPEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkDHCPEnabled(boolean value) {
        return setNetworkDHCPEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkDHCPEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {

            try {
                String key = "network.dhcp.enabled";

                String stringValue = String.valueOf(value);

                // The stored text is compared against the previous value so that an unchanged
                // switch fires no event.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    repo.getEventsManager().notifyNetworkDHCPEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkDHCPEnabled() {
        return removeNetworkDHCPEnabled(repo);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult removeNetworkDHCPEnabled(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            // a removed property reads back as its default value
            String key = "network.dhcp.enabled";
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {

                result.changed();

                repo.getEventsManager().notifyNetworkDHCPEnabledChanged(null);
            }

        } catch (IOException e) {

            result.addMessage(e.toString());
        }

        return result;
    }

    private static String resolveDefaultNetworkDHCPRange(SettingsRepository repo, int index1) {
        try {
            String value;
            // The index is switched on as a string. Only "1" selects the range start; every other
            // index, including out-of-range ones passed in by the getter, falls into the default
            // branch and yields the ".250" address.
            switch (String.valueOf(index1)) {
                case "1":
                    value =
                            String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2" +
                                    ".100" :
                                    String.valueOf(getNetworkType(repo, true)).equals
                                            ("ROUTER_NATETHMODEM") ? "192.168.11" + ".100" :
                                            "192.168.10" + ".100";
                    break;
                default:
                    value =
                            String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2" +
                                    ".250" :
                                    String.valueOf(getNetworkType(repo, true)).equals
                                            ("ROUTER_NATETHMODEM") ? "192.168.11" + ".250" :
                                            "192.168.10" + ".250";
                    break;
            }
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkDHCPRange' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkDHCPRange() {
        return getIndexOptionsForNetworkDHCPRange(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkDHCPRange(SettingsRepository repo) {
        // The valid DHCP range indexes are exactly 1 and 2. Each call builds a new set.
        return Stream.of("1", "2").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkDHCPRange(int index1) {
        return getNetworkDHCPRange(repo, index1, true);
    }

    /**
     * Indexed Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkDHCPRange(SettingsRepository repo, int index1, boolean warnDependency) {
        // Reading an index outside the offered options never touches the store; it logs and
        // returns the computed default for that index.
        if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkDHCPRange' with index '" + index1 + "' that " +
                    "doesn't exist " +
                    "on this CP!");
            return resolveDefaultNetworkDHCPRange(repo, index1);
        }
            // The key is built by substituting the index into the template, e.g. index 2 reads
            // "network.dhcp.range.2". Keep this template in step with any setter for the same
            // config so both use the same key.
            String value = repo.getSettingsStore().getProperty("network.dhcp.range.${1}".replace
                            ("${1}",
                    String.valueOf(index1)), component);
            if (value == null) {
                return resolveDefaultNetworkDHCPRange(repo, index1);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkDHCPRange(int index1, String value) {
        return setNetworkDHCPRange(repo, index1, value);
    }

}
