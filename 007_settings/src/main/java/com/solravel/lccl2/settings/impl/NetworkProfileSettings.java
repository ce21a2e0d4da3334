package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings facade for the NETWORKPROFILE component. Every getter reads one key from the settings
 * store and falls back to a fixed default when the key is absent. Every setter validates the
 * value, writes it, and fires a change event only when the stored text actually changes.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

    private final static Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    private final SettingsRepository repo;

    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    private static final HashSet<String> networkTypeValidator0 = new HashSet<>(Arrays.asList("MODEM", "ETH0_STATIC", "ETH0_DHCP", "ROUTER_NATETH0_TO_MODEM", "ETH0_STATIC_FALLBACK_MODEM", "ETH0_DHCP_FALLBACK_MODEM", "ROUTER_NATETHMODEM", "ROUTER_NAT_ETH", "WIFI_AP"));
    private static final HashSet<String> simplifiedNetworkTypeValidator0 = new HashSet<>(Arrays.asList("wired", "auto detect", "wireless", "wifi"));
    private static final HashSet<String> localInterfaceValidator0 = new HashSet<>(Arrays.asList("eth0", "eth1", "br0"));
    private static final HashSet<String> networkEth0TypeValidator0 = new HashSet<>(Arrays.asList("ETH0_STATIC", "ETH0_DHCP"));

    public NetworkProfileSettings(final SettingsRepository repo) {
        this.repo = repo;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultNetworkConfigPreset(final SettingsRepository repo) {
        final String value = "custom";

        return value;
    }

    @Override
    @NotNull
    public String getNetworkConfigPreset() {
        return getNetworkConfigPreset(repo, true);
    }
    
    static String getNetworkConfigPreset(final SettingsRepository repo, boolean warnDependency) {

        final String value = repo.getSettingsStore().getProperty("network.configpreset", component);
        if(value == null) {
            return resolveDefaultNetworkConfigPreset(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkConfigPreset(final String value) {
        return setNetworkConfigPreset(repo, value);
    }
    
    static ISetConfigResult setNetworkConfigPreset(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // Each allowed preset and the candidate are compared as strings. A null value becomes the
        // text "null", so it passes only if a preset with that exact text exists. A count of zero
        // means no match, and the value is rejected with a message.
        if(0 == repo.getSystemProperties().getNetworkProfilePresets().map(String::valueOf).filter(s ->s.equals(String.valueOf(value))).count()){
            result.addMessage("Value '" + value + "' is not in the list of allowed values.");
        }

        // Validation only adds messages, so a single failed check stops the write. The store is
        // never touched for a rejected value.
        if (result.isSuccess()) {
            try {
                final String key = "network.configpreset";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // A null previous value means the key was not stored before. Writing the same text
                // again reports no change and sends no event.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkConfigPresetChanged(stringValue);
                }
            } catch (IOException e) {
                // Store write failures are not thrown. They are returned as a message in the
                // result, so callers must inspect the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkConfigPreset() {
        return removeNetworkConfigPreset(repo);
    }
    
    static ISetConfigResult removeNetworkConfigPreset(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.configpreset";
            // Writing null to the store clears the key. Afterwards the getter returns the default
            // again.
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkConfigPresetChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkConfigPresetChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkConfigPresetChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkConfigPresetChangeListener(ISettingsEventListener listener) {
        // Each call creates a new event from the events manager and attaches the listener to it.
        // Registering the same listener twice gives two separate events.
        linkEventToNetworkConfigPresetChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static Stream<String> resolveDefaultNetworkPresetsNames(final SettingsRepository repo) {
        try {
            // The default list is built from an empty stream. That joins to an empty string, which
            // is then parsed the same way as a stored value. The result is whatever the parser
            // makes of an empty string.
            final String value = Stream.<String>empty().collect(Collectors.joining(","));
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkPresetsNames' can not be parsed!");
            return Stream.empty();
        }
    }

    @Override
    @NotNull
    public List<String> getNetworkPresetsNames() {
        return streamNetworkPresetsNames(repo, true).collect(Collectors.toList());
    }
    
    @Override
    @NotNull
    public Stream<String> streamNetworkPresetsNames() {
        return streamNetworkPresetsNames(repo, true);
    }
    
    static Stream<String> streamNetworkPresetsNames(final SettingsRepository repo, boolean warnDependency) {

        final String value = repo.getSettingsStore().getProperty("network.presets.names", component);
        if(value == null) {
            return resolveDefaultNetworkPresetsNames(repo);
        }
        try {
            // An unparseable stored value does not fail the read. It logs a warning and yields the
            // default list instead.
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkPresetsNames' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkPresetsNames(repo);
        }
    }

    @Override
    public ISetConfigResult setNetworkPresetsNames(final Collection<String> value) {
        // The collection is converted to a stream immediately. A null collection therefore fails
        // here rather than in the store.
        return setNetworkPresetsNames(repo, value.stream());
    }

    @Override
    public ISetConfigResult setNetworkPresetsNames(final Stream<String> value) {
        return setNetworkPresetsNames(repo, value);
    }

    static ISetConfigResult setNetworkPresetsNames(final SettingsRepository repo, final Stream<String> value) {
        final SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                final String key = "network.presets.names";
                // commas inside an element are escaped so the joined list stays parseable
                final String stringValue = value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C")).collect(Collectors.joining(","));
                // The whole list is stored as one string. Order and duplicates are kept exactly as
                // the stream delivers them.
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkPresetsNamesChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPresetsNames() {
        return removeNetworkPresetsNames(repo);
    }
    
    static ISetConfigResult removeNetworkPresetsNames(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(false);
        try {
            final String key = "network.presets.names";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkPresetsNamesChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPresetsNamesChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkPresetsNamesChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkPresetsNamesChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkPresetsNamesChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultNetworkType(final SettingsRepository repo) {
        final String value = "MODEM";

        return value;
    }

    @Override
    @NotNull
    public String getNetworkType() {
        return getNetworkType(repo, true);
    }
    
    static String getNetworkType(final SettingsRepository repo, boolean warnDependency) {

        // When "network.type" is absent, the getter reports "MODEM". That value is also a member
        // of the allowed enumeration.
        final String value = repo.getSettingsStore().getProperty("network.type", component);
        if(value == null) {
            return resolveDefaultNetworkType(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkType(final String value) {
        return setNetworkType(repo, value);
    }
    
    static ISetConfigResult setNetworkType(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // HashSet.contains(null) is false, so a null network type is always rejected here. Both
        // this check and the precondition below always run, so both messages can be reported
        // together.
        if (!networkTypeValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + networkTypeValidator0 + "'." );
        }
        // The precondition receives String.valueOf(value), which is "null" when the value is null.
        // Its decision is combined with the enumeration check.
        if (!repo.getPrecondition().checkNetworkTypePrecondition(String.valueOf(value))) {
            result.addMessage("Value '" + value + "' does not comply with precondition 'NetworkType'.");
        }
        if (result.isSuccess()) {
            try {
                final String key = "network.type";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkTypeChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkType() {
        return removeNetworkType(repo);
    }
    
    static ISetConfigResult removeNetworkType(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.type";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkTypeChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkTypeChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkTypeChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkTypeChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkTypeChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultSimplifiedNetworkType(final SettingsRepository repo) {
        final String value = "wireless";

        return value;
    }

    @Override
    @NotNull
    public String getSimplifiedNetworkType() {
        return getSimplifiedNetworkType(repo, true);
    }
    
    static String getSimplifiedNetworkType(final SettingsRepository repo, boolean warnDependency) {

        // This key is "Network", unlike the dotted keys used elsewhere in this class. Renaming it
        // would make previously stored values unreadable.
        final String value = repo.getSettingsStore().getProperty("Network", component);
        if(value == null) {
            return resolveDefaultSimplifiedNetworkType(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setSimplifiedNetworkType(final String value) {
        return setSimplifiedNetworkType(repo, value);
    }
    
    static ISetConfigResult setSimplifiedNetworkType(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // Matching is exact and case-sensitive against the four listed spellings. For example,
        // "Wired" is rejected.
        if (!simplifiedNetworkTypeValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + simplifiedNetworkTypeValidator0 + "'." );
        }
        if (result.isSuccess()) {
            try {
                final String key = "Network";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifySimplifiedNetworkTypeChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeSimplifiedNetworkType() {
        return removeSimplifiedNetworkType(repo);
    }
    
    static ISetConfigResult removeSimplifiedNetworkType(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "Network";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifySimplifiedNetworkTypeChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToSimplifiedNetworkTypeChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToSimplifiedNetworkTypeChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addSimplifiedNetworkTypeChangeListener(ISettingsEventListener listener) {
        linkEventToSimplifiedNetworkTypeChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultNetworkPresetFilter(final SettingsRepository repo) {
        final String value = ".*";

        return value;
    }

    @Override
    @NotNull
    public String getNetworkPresetFilter() {
        return getNetworkPresetFilter(repo, true);
    }
    
    static String getNetworkPresetFilter(final SettingsRepository repo, boolean warnDependency) {

        // When no filter is stored, ".*" is returned, so callers always receive a non-null filter
        // string.
        final String value = repo.getSettingsStore().getProperty("internal.network.preset.filter", component);
        if(value == null) {
            return resolveDefaultNetworkPresetFilter(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkPresetFilter(final String value) {
        return setNetworkPresetFilter(repo, value);
    }
    
    static ISetConfigResult setNetworkPresetFilter(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(false);

        // This setter has no validation step. Any string, including null, reaches the store.
        if (result.isSuccess()) {
            try {
                final String key = "internal.network.preset.filter";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyNetworkPresetFilterChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPresetFilter() {
        return removeNetworkPresetFilter(repo);
    }
    
    static ISetConfigResult removeNetworkPresetFilter(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(false);
        try {
            final String key = "internal.network.preset.filter";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyNetworkPresetFilterChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPresetFilterChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkPresetFilterChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkPresetFilterChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkPresetFilterChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static boolean resolveDefaultBridgeEnabled(final SettingsRepository repo) {
        try {
            final String value = String.valueOf(false);
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'BridgeEnabled' can not be parsed!");
            return false;
        }
    }
    
    static boolean hasBridgeEnabledConfig(final SettingsRepository repo, boolean warnDependency) {
        // The bridge setting exists only on the four listed board types. The board type is
        // compared by exact string, and every other board is treated as not having it.
        return repo.getSystemProperties().getBoardType().equals("ERTU3Board") || repo.getSystemProperties().getBoardType().equals("ERTU6Board") || repo.getSystemProperties().getBoardType().equals("ERTU7Board") || repo.getSystemProperties().getBoardType().equals("EPBCBoard");
    }

    @Override
    @NotNull
    public boolean isBridgeEnabled() {
        return isBridgeEnabled(repo, true);
    }
    
    static boolean isBridgeEnabled(final SettingsRepository repo, boolean warnDependency) {
        // On boards without the setting, the read never touches the store. It returns the default
        // of false and logs a warning only when warnDependency is set.
        if(!hasBridgeEnabledConfig(repo, warnDependency)) {
            if(warnDependency) {
                LOG.warn("Attempting to read config 'BridgeEnabled' that doesn't exist on this CP!");
            }
            return resolveDefaultBridgeEnabled(repo);
        }

        final String value = repo.getSettingsStore().getProperty("network.config.bridge", component);
        if(value == null) {
            return resolveDefaultBridgeEnabled(repo);
        }
        try {
            // Boolean.parseBoolean does not throw. Any text other than "true" (ignoring case)
            // reads as false, including typos such as "yes".
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'BridgeEnabled' can not be parsed. Will revert to default value!");
            return resolveDefaultBridgeEnabled(repo);
        }
    }

    @Override
    public ISetConfigResult setBridgeEnabled(final boolean value) {
        return setBridgeEnabled(repo, value);
    }
    
    static ISetConfigResult setBridgeEnabled(final SettingsRepository repo, final boolean value) {
        // The board check comes first, so unsupported boards get a failure result without any
        // store write or event.
        if(!hasBridgeEnabledConfig(repo, true)) {
            return new SetConfigResult("Attempting to set config 'BridgeEnabled' that doesn't exist on this CP.");
        }
        final SetConfigResult result = new SetConfigResult(true);

        if (result.isSuccess()) {
            try {
                final String key = "network.config.bridge";
                // The value is stored as "true" or "false". This matches what the getter parses
                // back.
                final String stringValue = String.valueOf(value);
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyBridgeEnabledChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeBridgeEnabled() {
        return removeBridgeEnabled(repo);
    }
    
    static ISetConfigResult removeBridgeEnabled(final SettingsRepository repo) {
        // Removal is refused on unsupported boards, just like setting, so the key cannot be
        // cleared there either.
        if(!hasBridgeEnabledConfig(repo, true)) {
            return new SetConfigResult("Attempting to remove config 'BridgeEnabled' that doesn't exist on this CP.");
        }
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.config.bridge";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyBridgeEnabledChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToBridgeEnabledChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToBridgeEnabledChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addBridgeEnabledChangeListener(ISettingsEventListener listener) {
        linkEventToBridgeEnabledChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultLocalInterface(final SettingsRepository repo) {
        final String value = "eth0";

        return value;
    }

    @Override
    @NotNull
    public String getLocalInterface() {
        return getLocalInterface(repo, true);
    }
    
    static String getLocalInterface(final SettingsRepository repo, boolean warnDependency) {

        final String value = repo.getSettingsStore().getProperty("localnetwork.interface.name", component);
        if(value == null) {
            return resolveDefaultLocalInterface(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setLocalInterface(final String value) {
        return setLocalInterface(repo, value);
    }

    static ISetConfigResult setLocalInterface(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // Only "eth0", "eth1" and "br0" are accepted. A null or any other name is rejected with
        // the allowed set listed in the message.
        if (!localInterfaceValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + localInterfaceValidator0 + "'." );
        }
        if (result.isSuccess()) {
            try {
                final String key = "localnetwork.interface.name";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    repo.getEventsManager().notifyLocalInterfaceChanged(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeLocalInterface() {
        return removeLocalInterface(repo);
    }

    static ISetConfigResult removeLocalInterface(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "localnetwork.interface.name";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue == null) {
                result.changed();
                repo.getEventsManager().notifyLocalInterfaceChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToLocalInterfaceChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToLocalInterfaceChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addLocalInterfaceChangeListener(ISettingsEventListener listener) {
        linkEventToLocalInterfaceChange().addEventListener(listener);
    }
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultPppName(final SettingsRepository repo) {
        final String value = "web";

        return value;
    }

    @Override
    @NotNull
    public String getPppName() {
        return getPppName(repo, true);
    }
    
    static String getPppName(final SettingsRepository repo, boolean warnDependency) {

        // When "ppp.name" is absent, the default "web" is returned. The getter never returns null.
        final String value = repo.getSettingsStore().getProperty("ppp.name", component);
        if(value == null) {
            return resolveDefaultPppName(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setPppName(final String value) {
        return setPppName(repo, value);
    }
    
}
