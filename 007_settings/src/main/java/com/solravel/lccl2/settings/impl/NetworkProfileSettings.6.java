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
 * Settings facade for the NETWORKPROFILE component. Each public instance method delegates to a
 * static twin that takes the repository explicitly, so other code holding only a
 * SettingsRepository can reach the same logic. Every read and write goes through the settings
 * store with the shared component constant.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);
    private final SettingsRepository repo;
    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    @Override
    public ISetConfigResult removeNetworkAddressMulti(int index1) {
        return removeNetworkAddressMulti(repo, index1);
    }
    
    /**
     * Removes the stored value for one NetworkAddressMulti index by writing null to its key. An
     * index outside the allowed set is rejected with a message before the store is touched.
     */
    static ISetConfigResult removeNetworkAddressMulti(SettingsRepository repo, int index1) {
        if (!getIndexOptionsForNetworkAddressMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkAddressMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The placeholder is replaced with the decimal index, so index 1 gives the key
            // "network.address.1".
            String key = "network.address.${1}".replace("${1}", String.valueOf(index1));
            // setProperty returns the value held before this write. The check below uses it to
            // decide whether to mark the result changed and fire the event.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkAddressMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkAddressMultiChange() {
        // A fresh event object is created on every call, so each link or listener registration
        // attaches to its own event, not a shared one.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkAddressMultiChange();
    }

    @Override
    public void addNetworkAddressMultiChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkAddressMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkGatewayMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.1";
                    break;
                }
                default:
                    value = "192.168.11.1";
            }
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkGatewayMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkGatewayMulti() {
        return getIndexOptionsForNetworkGatewayMulti(repo);
    }
    
    /**
     * The allowed indices are a fixed set {0, 1}. It is rebuilt from string literals on every
     * call, so no caller can change it through the returned set.
     */
    static Set<Integer> getIndexOptionsForNetworkGatewayMulti(SettingsRepository repo) {
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkGatewayMulti(int index1) {
        return getNetworkGatewayMulti(repo, index1, true);
    }

    static String getNetworkGatewayMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkGatewayMulti(repo, index1);
        }
        // Reads use the same key scheme as set and remove, for example "network.gateway.0". A key
        // built differently here would make stored values invisible to readers.
        String value = repo.getSettingsStore().getProperty("network.gateway.${1}".replace("${1}", String.valueOf(index1)), component);
        if (value == null) {
            return resolveDefaultNetworkGatewayMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkGatewayMulti(int index1, String value) {
        return setNetworkGatewayMulti(repo, index1, value);
    }
    
    /**
     * Writes a gateway for one index. The index must be 0 or 1, otherwise a result carrying only
     * an error message is returned and nothing is stored.
     */
    static ISetConfigResult setNetworkGatewayMulti(SettingsRepository repo, int index1, String value) {
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        // The write runs only while the result still reports success.
        if (result.isSuccess()) {
            try {
                String key = "network.gateway.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // An event fires only when the stored value really changes. A missing previous
                // value counts as a change, and writing the same string twice notifies listeners
                // once.
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners are told after the store accepted the value, so a failed write
                    // never produces a notification.
                    repo.getEventsManager().notifyNetworkGatewayMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkGatewayMulti(int index1) {
        return removeNetworkGatewayMulti(repo, index1);
    }
    
    /**
     * Removal writes null under the indexed key. Whether the result is marked changed and the
     * event fires is decided by the previous value returned from the store.
     */
    static ISetConfigResult removeNetworkGatewayMulti(SettingsRepository repo, int index1) {
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.gateway.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkGatewayMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkGatewayMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkGatewayMultiChange();
    }

    @Override
    public void addNetworkGatewayMultiChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkGatewayMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetmaskMulti(SettingsRepository repo, int index1) {
        String value = "255.255.255.0";
        return "255.255.255.0";
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkNetmaskMulti() {
        return getIndexOptionsForNetworkNetmaskMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkNetmaskMulti(SettingsRepository repo) {
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkNetmaskMulti(int index1) {
        return getNetworkNetmaskMulti(repo, index1, true);
    }

    static String getNetworkNetmaskMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkNetmaskMulti(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty("network.netmask.${1}".replace("${1}", String.valueOf(index1)), component);
        if (value == null) {
            return resolveDefaultNetworkNetmaskMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkNetmaskMulti(int index1, String value) {
        return setNetworkNetmaskMulti(repo, index1, value);
    }
    
    /**
     * Netmask writes are checked against the shared IP-address pattern first. Per its own message,
     * that pattern also accepts an empty string, so an empty value can be stored.
     */
    static ISetConfigResult setNetworkNetmaskMulti(SettingsRepository repo, int index1, String value) {
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        // matcher(value) dereferences value, so passing null throws a NullPointerException instead
        // of producing a result message.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // A pattern mismatch adds a message first. The store is written only if the result still
        // reports success after that.
        if (result.isSuccess()) {
            try {
                String key = "network.netmask.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // As with the other setters, listeners hear only about values that differ from
                // what was stored before.
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkNetmaskMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetmaskMulti(int index1) {
        return removeNetworkNetmaskMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkNetmaskMulti(SettingsRepository repo, int index1) {
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.netmask.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkNetmaskMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetmaskMultiChange();
    }

    @Override
    public void addNetworkNetmaskMultiChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkNetmaskMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetworkMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.0";
                    break;
                }
                default:
                    value = "192.168.11.0";
            }
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkNetworkMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkNetworkMulti() {
        return getIndexOptionsForNetworkNetworkMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkNetworkMulti(SettingsRepository repo) {
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkNetworkMulti(int index1) {
        return getNetworkNetworkMulti(repo, index1, true);
    }

    static String getNetworkNetworkMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkNetworkMulti(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty("network.network.${1}".replace("${1}", String.valueOf(index1)), component);
        if (value == null) {
            return resolveDefaultNetworkNetworkMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkNetworkMulti(int index1, String value) {
        return setNetworkNetworkMulti(repo, index1, value);
    }
    
    /**
     * Network writes use the same IP-or-empty validation and the same change-detection rules as
     * the netmask setter.
     */
    static ISetConfigResult setNetworkNetworkMulti(SettingsRepository repo, int index1, String value) {
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if (result.isSuccess()) {
            try {
                String key = "network.network.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkNetworkMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetworkMulti(int index1) {
        return removeNetworkNetworkMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkNetworkMulti(SettingsRepository repo, int index1) {
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.network.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkNetworkMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetworkMultiChange();
    }

    @Override
    public void addNetworkNetworkMultiChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkNetworkMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkBroadcastMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.255";
                    break;
                }
                default:
                    value = "192.168.11.255";
            }
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkBroadcastMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkBroadcastMulti() {
        return getIndexOptionsForNetworkBroadcastMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkBroadcastMulti(SettingsRepository repo) {
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkBroadcastMulti(int index1) {
        return getNetworkBroadcastMulti(repo, index1, true);
    }

    static String getNetworkBroadcastMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkBroadcastMulti(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty("network.broadcast.${1}".replace("${1}", String.valueOf(index1)), component);
        if (value == null) {
            return resolveDefaultNetworkBroadcastMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkBroadcastMulti(int index1, String value) {
        return setNetworkBroadcastMulti(repo, index1, value);
    }
    
    /**
     * Broadcast writes share the validation, store-then-notify order and error handling of the
     * other validated setters.
     */
    static ISetConfigResult setNetworkBroadcastMulti(SettingsRepository repo, int index1, String value) {
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if (result.isSuccess()) {
            try {
                String key = "network.broadcast.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkBroadcastMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkBroadcastMulti(int index1) {
        return removeNetworkBroadcastMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkBroadcastMulti(SettingsRepository repo, int index1) {
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.broadcast.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkBroadcastMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkBroadcastMultiChange();
    }

    @Override
    public void addNetworkBroadcastMultiChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkBroadcastMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkGateway(SettingsRepository repo) {
        try {
            // String.valueOf turns the network type into text before comparing, so the comparison
            // works whether it is an enum or a string, and a null type yields "null", which
            // selects 192.168.10.1.
            String value = (String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.1" : "192.168.10.1");
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkGateway' can not be parsed!");
            return "";
        }
    }

    @Override
    @NotNull
    public String getNetworkGateway() {
        return getNetworkGateway(repo, true);
    }

    /**
     * The unindexed gateway has no index check. Only a missing stored value triggers the
     * type-dependent default.
     */
    static String getNetworkGateway(SettingsRepository repo, boolean warnDependency) {
        String value = repo.getSettingsStore().getProperty("network.gateway", component);
        if (value == null) {
            return resolveDefaultNetworkGateway(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkGateway(String value) {
        return setNetworkGateway(repo, value);
    }
    
    /**
     * Writes the single, unindexed gateway. The value must match the IP-or-empty pattern, and an
     * event fires only when the stored text actually changes.
     */
    static ISetConfigResult setNetworkGateway(SettingsRepository repo, String value) {
        SetConfigResult result = new SetConfigResult(false);
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if (result.isSuccess()) {
            try {
                String key = "network.gateway";
                String stringValue = value;
                // The key is the plain "network.gateway", which is separate from the indexed keys
                // "network.gateway.0" and "network.gateway.1" used by the multi variant.
                String previousValue = repo.getSettingsStore().setProperty("network.gateway", stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkGatewayChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkGateway() {
        return removeNetworkGateway(repo);
    }
    
    /**
     * Clears the unindexed gateway by storing null. Afterwards, reads fall back to the
     * network-type-dependent default.
     */
    static ISetConfigResult removeNetworkGateway(SettingsRepository repo) {
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.gateway";
            String previousValue = repo.getSettingsStore().setProperty("network.gateway", null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkGatewayChanged(null);
            }
        } catch (IOException e) {
            // IO errors become result messages here too, and no change event is sent for them.
            result.addMessage(e.toString());
        }
        return result;
    }
}
