package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each config key has a reader, a setter, a remover and change-event hooks. The instance methods
 * delegate to static versions that take the repository, so the resolvers can be used by other
 * settings classes.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

    private final SettingsRepository repo;

    // the settings component this class refers to
    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    // the logger this class uses
    private final static Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    /**
     * The validator of the <code>Eth0 Type</code> config.
     */
    private final static HashSet<String> networkEth0TypeValidator0 =
        new HashSet<>(Arrays.asList("ETH0_STATIC", "ETH0_DHCP"));


    @Override
    public ISetConfigResult removeNetworkBaudrate() {
        return removeNetworkBaudrate(repo);
    }

    static ISetConfigResult removeNetworkBaudrate(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.baudrate";
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkBaudrateChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported as a message in the result instead of being thrown, and
            // no event is sent.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBaudrateChange() {
        // Each call creates a new event from the events manager. Repeated calls do not share or
        // replace an earlier link.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkBaudrateChange();
    }

    @Override
    public void addNetworkBaudrateChangeListener(
        ISettingsEventListener listener) {

        // Registers the listener on a freshly created, linked event. Calling this twice with the
        // same listener registers it on two separate events.
        linkEventToNetworkBaudrateChange()
            .addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkUsePeerDNS(SettingsRepository repo) {

        String value;
        try {
            // Peer DNS defaults to true for every network type except ROUTER_NATETH0_TO_MODEM,
            // which gives false. A null network type becomes "null" through String.valueOf and so
            // also gives true.
            value = String.valueOf(!String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("ROUTER_NATETH0_TO_MODEM")
            );

            // Boolean.parseBoolean reads only "true", ignoring case, as true. Any other text is
            // false, for example "yes" or "1".
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkUsePeerDNS' can not be parsed!");
            // cannot parse the default value for some reason, return the
            // IMPOSSIBLE (false) value
            return false;
        }
    }

    @NotNull
    @Override
    public boolean isNetworkUsePeerDNS() {
        return isNetworkUsePeerDNS(repo, true);
    }

    /**
     * Reads the stored peer DNS flag. When the key is absent, the default is derived from the
     * current network type, so that default can change when the network type changes.
     */
    static boolean isNetworkUsePeerDNS(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.usepeerdns";
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkUsePeerDNS(repo);
        }
        try {
            // A stored value such as "TRUE" reads as true. Any other text, for example "on", reads
            // as false rather than falling back to the default.
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkUsePeerDNS' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkUsePeerDNS(repo);
        }
    }

    @Override
    public ISetConfigResult setNetworkUsePeerDNS(boolean value) {
        return setNetworkUsePeerDNS(repo, value);
    }

    static ISetConfigResult setNetworkUsePeerDNS(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                final String key = "network.usepeerdns";
                final String stringValue = String.valueOf(value);
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkUsePeerDNSChanged(stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported as a message in the result instead of being thrown.
                // An event is sent only after the write returns.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkUsePeerDNS() {
        return removeNetworkUsePeerDNS(repo);
    }

    static ISetConfigResult removeNetworkUsePeerDNS(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.usepeerdns";
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkUsePeerDNSChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkUsePeerDNSChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkUsePeerDNSChange();
    }

    @Override
    public void addNetworkUsePeerDNSChangeListener(
        ISettingsEventListener listener) {

        linkEventToNetworkUsePeerDNSChange()
            .addEventListener(listener);
    }

    /**
     * The default Eth0 type is always ETH0_STATIC, whatever the repository holds.
     */
    private static String resolveDefaultNetworkEth0Type(SettingsRepository repo) {

        String value;
        value = String.valueOf("ETH0_STATIC");
        return "ETH0_STATIC";
    }

    @NotNull
    @Override
    public String getNetworkEth0Type() {
        return getNetworkEth0Type(repo, true);
    }

    /**
     * The stored value is returned without checking it against the enumeration. Only the setter
     * validates, so a value written to the store by other means comes back unchanged.
     */
    static String getNetworkEth0Type(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.eth0.type";
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkEth0Type(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkEth0Type(String value) {
        return setNetworkEth0Type(repo, value);
    }

    static ISetConfigResult setNetworkEth0Type(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // The check is exact and case-sensitive, so "eth0_dhcp" is rejected. A null value is not
        // in the set, so it is also rejected.
        if (!networkEth0TypeValidator0.contains(value)) {
            result.addMessage(
            "Value '" + value + "' does not comply with enumeration '" + networkEth0TypeValidator0 + "'.");
        }

        // A failed validation leaves a message in the result, so the store is not written and no
        // event is sent.
        if (result.isSuccess()) {
            try {
                final String key = "network.eth0.type";
                final String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkEth0TypeChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkEth0Type() {
        return removeNetworkEth0Type(repo);
    }

    static ISetConfigResult removeNetworkEth0Type(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.eth0.type";
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkEth0TypeChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkEth0TypeChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkEth0TypeChange();
    }

    @Override
    public void addNetworkEth0TypeChangeListener(
        ISettingsEventListener listener) {

        linkEventToNetworkEth0TypeChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkAddress(SettingsRepository repo) {

        String value;
        try {
            value = String.valueOf(String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("WIFI_AP")? "192.168.2.1":String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("ROUTER_NATETH0_TO_MODEM")? "192.168.10.1":repo.getSystemProperties().getBoardType().equals("ERTU2Board")? "192.168.10.42":repo.getSystemProperties().getBoardType().equals("ERTU3Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU4Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU5Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU6Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU7Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("EPBCBoard")? "192.168.10.45":"192.168.10.41"
            );

            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkAddress' can not be parsed!");
            // cannot parse the default value for some reason, return the
            // IMPOSSIBLE ("") value
            return "";
        }
    }

    @NotNull
    @Override
    public String getNetworkAddress() {
        return getNetworkAddress(repo, true);
    }

    /**
     * The stored address is returned as it is, even an empty string. Only a missing key falls back
     * to the derived default.
     */
    static String getNetworkAddress(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.address";
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkAddress(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkAddress(String value) {
        return setNetworkAddress(repo, value);
    }

    static ISetConfigResult setNetworkAddress(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // The shared pattern accepts an IP address or an empty string. An empty string therefore
        // passes and is stored as it is.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // Storing and notifying happen only when the value passed the IP address pattern check.
        if (result.isSuccess()) {
            try {
                final String key = "network.address";
                final String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkAddressChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkAddress() {
        return removeNetworkAddress(repo);
    }

    static ISetConfigResult removeNetworkAddress(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.address";
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkAddressChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkAddressChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkAddressChange();
    }

    @Override
    public void addNetworkAddressChangeListener(
        ISettingsEventListener listener) {

        linkEventToNetworkAddressChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkPrivateStaticIp(SettingsRepository repo) {

        String value;
        value = String.valueOf("192.168.10.42");
        return "192.168.10.42";
    }

    @NotNull
    @Override
    public String getNetworkPrivateStaticIp() {
        return getNetworkPrivateStaticIp(repo, true);
    }

    static String getNetworkPrivateStaticIp(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.privateStaticIp";
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkPrivateStaticIp(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkPrivateStaticIp(String value) {
        return setNetworkPrivateStaticIp(repo, value);
    }

    static ISetConfigResult setNetworkPrivateStaticIp(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                final String key = "network.privateStaticIp";
                final String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkPrivateStaticIpChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPrivateStaticIp() {
        return removeNetworkPrivateStaticIp(repo);
    }

    static ISetConfigResult removeNetworkPrivateStaticIp(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.privateStaticIp";
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkPrivateStaticIpChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkPrivateStaticIpChange();
    }

    @Override
    public void addNetworkPrivateStaticIpChangeListener(
        ISettingsEventListener listener) {

        linkEventToNetworkPrivateStaticIpChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1) {

        String value;
        try {
            // Index 0 defaults to 192.168.10.47. Every other index, including ones outside the
            // index options, defaults to 192.168.11.1.
            switch (String.valueOf(index1)) {
                case "0":
                    value = "192.168.10.47";
                    break;
                default:
                    value = "192.168.11.1";
                    break;
            }

            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkPrivateStaticIpMulti' can not be parsed!");
            // cannot parse the default value for some reason, return the
            // IMPOSSIBLE ("") value
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkPrivateStaticIpMulti() {
        return getIndexOptionsForNetworkPrivateStaticIpMulti(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkPrivateStaticIpMulti(SettingsRepository repo) {
        // The valid indexes are fixed at 0 and 1 and do not depend on the repository. A new set is
        // built on every call.
        return Stream.of("0", "1").map(Integer::parseInt)
            .collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkPrivateStaticIpMulti(int index1) {
        return getNetworkPrivateStaticIpMulti(repo, index1, true);
    }

    static String getNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // An index outside {0, 1} is logged and answered with its default without touching the
        // store. For example, index 5 returns 192.168.11.1.
        if (!getIndexOptionsForNetworkPrivateStaticIpMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkPrivateStaticIpMulti' with index '" + index1
                + "' that doesn't exist on this CP!");

            return resolveDefaultNetworkPrivateStaticIpMulti(repo, index1);
        }

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.privateStaticIp.${1}".replace(
                "${1}", String.valueOf(index1));
        String value = repo.getSettingsStore().getProperty(key, component);

        if (value == null) {
            return resolveDefaultNetworkPrivateStaticIpMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkPrivateStaticIpMulti(int index1, String value) {
        return setNetworkPrivateStaticIpMulti(repo, index1, value);
    }

    static ISetConfigResult setNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1, String value) {
        // An unknown index is refused before the value is validated, so the only message is the
        // one about the index.
        if (!getIndexOptionsForNetworkPrivateStaticIpMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to set config 'NetworkPrivateStaticIpMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        SetConfigResult result = new SetConfigResult(false);

        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                final String key = "network.privateStaticIp.${1}".replace(
                        "${1}", String.valueOf(index1));
                final String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkPrivateStaticIpMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPrivateStaticIpMulti(int index1) {
        return removeNetworkPrivateStaticIpMulti(repo, index1);
    }

    static ISetConfigResult removeNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1) {
        // An unknown index is refused without calling the store, and no event is sent.
        if (!getIndexOptionsForNetworkPrivateStaticIpMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to remove config 'NetworkPrivateStaticIpMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.privateStaticIp.${1}".replace(
                    "${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue == null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkPrivateStaticIpMultiChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkPrivateStaticIpMultiChange();
    }

    @Override
    public void addNetworkPrivateStaticIpMultiChangeListener(
        ISettingsEventListener listener) {

        linkEventToNetworkPrivateStaticIpMultiChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkAddressMulti(SettingsRepository repo, int index1) {

        String value;
        try {
            // Index 0 defaults to 192.168.10.47. Every other index, including ones outside the
            // index options, defaults to 192.168.11.1.
            switch (String.valueOf(index1)) {
                case "0":
                    value = "192.168.10.47";
                    break;
                default:
                    value = "192.168.11.1";
                    break;
            }

            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkAddressMulti' can not be parsed!");
            // cannot parse the default value for some reason, return the
            // IMPOSSIBLE ("") value
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkAddressMulti() {
        return getIndexOptionsForNetworkAddressMulti(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkAddressMulti(SettingsRepository repo) {
        // The valid indexes are fixed at 0 and 1 and do not depend on the repository. A new set is
        // built on every call.
        return Stream.of("0", "1").map(Integer::parseInt)
            .collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkAddressMulti(int index1) {
        return getNetworkAddressMulti(repo, index1, true);
    }

    static String getNetworkAddressMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // An index outside {0, 1} is logged and answered with its default without touching the
        // store. For example, index 5 returns 192.168.11.1.
        if (!getIndexOptionsForNetworkAddressMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkAddressMulti' with index '" + index1
                + "' that doesn't exist on this CP!");

            return resolveDefaultNetworkAddressMulti(repo, index1);
        }

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.address.${1}".replace(
                "${1}", String.valueOf(index1));
        String value = repo.getSettingsStore().getProperty(key, component);

        if (value == null) {
            return resolveDefaultNetworkAddressMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkAddressMulti(int index1, String value) {
        return setNetworkAddressMulti(repo, index1, value);
    }

    static ISetConfigResult setNetworkAddressMulti(SettingsRepository repo, int index1, String value) {
        // An unknown index is refused before the value is validated, so the only message is the
        // one about the index.
        if (!getIndexOptionsForNetworkAddressMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to set config 'NetworkAddressMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        SetConfigResult result = new SetConfigResult(false);

        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                final String key = "network.address.${1}".replace(
                        "${1}", String.valueOf(index1));
                final String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue,
                    component);

                // if the value has changed, we should trigger
                // the change event
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // trigger the change event
                    repo.getEventsManager().notifyNetworkAddressMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

}
