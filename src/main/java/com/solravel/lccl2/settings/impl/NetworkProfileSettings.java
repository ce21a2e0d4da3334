/*
 * Reads, validates and stores network-profile settings in a SettingsRepository's settings store,
 * one key per setting, all scoped to the NETWORKPROFILE component. Getters return the stored
 * string, parsed for boolean, int and list settings, and fall back to a default when the key is
 * absent or parsing throws. Some defaults depend on the board type or on the current network type.
 * Setters may first check an enumeration, a regex, a preset list, the board or an index, then
 * write the value and notify the events manager when the stored text changes. Removers write null.
 * Public methods forward to package-private static twins that take the repository.
 */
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
import java.util.Set;
import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.jetbrains.annotations.Nullable;

/**
 * The only instance state is the repository reference. All values live in that repository's store,
 * so instances built on the same repository share every setting, and a value written through one
 * is read back by the others.
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

    /**
     * Logger used on the fallback paths: stored values that fail to parse, reads with an index
     * outside a setting's index set, and reads of the bridge flag on boards that lack it. The
     * messages name the setting, not its store key.
     */
    private final static Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    /**
     * Repository handed unchanged to each static twin. It supplies the settings store, the events
     * manager, the system properties (board type, preset list) and the network-type precondition.
     */
    private final SettingsRepository repo;

    /**
     * Passed as the scope argument on every getProperty and setProperty call in this class, so a
     * key such as network.type is read and written only within NETWORKPROFILE.
     */
    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    /**
     * The nine accepted network types. HashSet.contains compares exactly and case-sensitively, so
     * "modem" or a value with stray spaces is rejected, and so is null because it is not an
     * element. The reader's default MODEM is a member.
     */
    private static final HashSet<String> networkTypeValidator0 = new HashSet<>(Arrays.asList("MODEM", "ETH0_STATIC", "ETH0_DHCP", "ROUTER_NATETH0_TO_MODEM", "ETH0_STATIC_FALLBACK_MODEM", "ETH0_DHCP_FALLBACK_MODEM", "ROUTER_NATETHMODEM", "ROUTER_NAT_ETH", "WIFI_AP"));
    /**
     * Accepted simplified network types, all lower-case. "auto detect" contains a space and must
     * match exactly. The reader's default "wireless" is a member.
     */
    private static final HashSet<String> simplifiedNetworkTypeValidator0 = new HashSet<>(Arrays.asList("wired", "auto detect", "wireless", "wifi"));
    /**
     * Accepted local interface names. The reader's default eth0 is one of the three.
     */
    private static final HashSet<String> localInterfaceValidator0 = new HashSet<>(Arrays.asList("eth0", "eth1", "br0"));
    /**
     * Accepted eth0 types, a two-value subset of the network-type enumeration. The reader's
     * default ETH0_STATIC is included.
     */
    private static final HashSet<String> networkEth0TypeValidator0 = new HashSet<>(Arrays.asList("ETH0_STATIC", "ETH0_DHCP"));

    /**
     * Keeps only the reference. Nothing is read at construction, so each later call consults the
     * store afresh and sees changes made through other instances or through the static methods.
     */
    public NetworkProfileSettings(final SettingsRepository repo) {
        this.repo = repo;
    }

    /**
     * Default preset name for a missing network.configpreset key. The reader returns it as-is and
     * does not run the preset-list check that the setter applies.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static String resolveDefaultNetworkConfigPreset(final SettingsRepository repo) {
        final String value = "custom";

        return value;
    }

    /**
     * Forwards to the static reader with warnDependency set to true.
     */
    @Override
    @NotNull
    public String getNetworkConfigPreset() {
        return getNetworkConfigPreset(repo, true);
    }
    
    /**
     * Static twin that can be called with any repository. It reads the raw string and substitutes
     * the default only when the store returns null.
     */
    static String getNetworkConfigPreset(final SettingsRepository repo, boolean warnDependency) {

        // Only null counts as missing. An empty string stored under the key is returned unchanged
        // rather than replaced by "custom".
        final String value = repo.getSettingsStore().getProperty("network.configpreset", component);
        if(value == null) {
            return resolveDefaultNetworkConfigPreset(repo);
        }
        return value;
    }

    /**
     * Forwards to the static setter with this instance's repository.
     */
    @Override
    public ISetConfigResult setNetworkConfigPreset(final String value) {
        return setNetworkConfigPreset(repo, value);
    }
    
    /**
     * Checks the value against the system's preset list, then writes it and notifies listeners
     * only when the stored text changes.
     */
    static ISetConfigResult setNetworkConfigPreset(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // The preset list is fetched from system properties on each call. Both each element and
        // the value go through String.valueOf, so a null value becomes "null" and matches only an
        // element whose string form is "null". Only a match count of zero adds the message, so
        // duplicates in the list have no effect.
        if(0 == repo.getSystemProperties().getNetworkProfilePresets().map(String::valueOf).filter(s ->s.equals(String.valueOf(value))).count()){
            result.addMessage("Value '" + value + "' is not in the list of allowed values.");
        }

        // The store is touched only if the result still reports success after the preset check.
        if (result.isSuccess()) {
            try {
                final String key = "network.configpreset";
                final String stringValue = value;
                // The return value of setProperty is taken as the text previously stored under the
                // key, or null if the key was absent.
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // Example: the store holds "a" and "a" is set again. The previous value is equal,
                // so the result is not marked changed and no event fires. Setting "a" on an empty
                // store does fire, because a null previous value counts as a change.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners receive the new string only after the store write has returned
                    // without an exception.
                    repo.getEventsManager().notifyNetworkConfigPresetChanged(stringValue);
                }
            } catch (IOException e) {
                // An IOException from the store becomes a message on the result instead of being
                // thrown. changed() is skipped, since the exception leaves the try block before
                // it.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    /**
     * Forwards to the static remover with this instance's repository.
     */
    @Override
    public ISetConfigResult removeNetworkConfigPreset() {
        return removeNetworkConfigPreset(repo);
    }
    
    /**
     * Clears the preset key without any validation. Afterwards the reader falls back to "custom".
     */
    static ISetConfigResult removeNetworkConfigPreset(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.configpreset";
            // Writing null is how this class deletes a key. The returned previous value tells
            // whether anything was stored.
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            // Removing a key that is already absent leaves the result unchanged and fires no
            // event. Repeated removes are therefore silent after the first.
            if (previousValue != null) {
                result.changed();
                // A null new value tells listeners that the key was cleared and that the effective
                // value is now the default.
                repo.getEventsManager().notifyNetworkConfigPresetChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Asks the events manager for a fresh event on each call and links it to preset changes.
     * Callers attach listeners to the linked event that is returned.
     */
    @Override
    public ISettingsEvent linkEventToNetworkConfigPresetChange(){
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkConfigPresetChange();
        return enrichedSettingsEvent;
    }
    
    /**
     * Each call creates and links its own event, so registering two listeners produces two
     * separate events.
     */
    @Override
    public void addNetworkConfigPresetChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkConfigPresetChange().addEventListener(listener);
    }
    /**
     * Builds the default list by joining an empty stream, which gives an empty string, and parsing
     * that string the same way stored text is parsed. If the parser throws
     * IllegalArgumentException, a warning is logged and an empty stream is returned.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static Stream<String> resolveDefaultNetworkPresetsNames(final SettingsRepository repo) {
        try {
            final String value = Stream.<String>empty().collect(Collectors.joining(","));
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkPresetsNames' can not be parsed!");
            return Stream.empty();
        }
    }

    /**
     * Collects a fresh List from the stream on each call. Changes made to that list are not
     * written back to the store.
     */
    @Override
    @NotNull
    public List<String> getNetworkPresetsNames() {
        return streamNetworkPresetsNames(repo, true).collect(Collectors.toList());
    }
    
    /**
     * Returns a stream built on this call. Like any Java stream it can be consumed only once, so
     * call again to get another.
     */
    @Override
    @NotNull
    public Stream<String> streamNetworkPresetsNames() {
        return streamNetworkPresetsNames(repo, true);
    }
    
    /**
     * Reads network.presets.names. A missing key leads to the default list directly; an
     * IllegalArgumentException from the parser leads to the default list after a warning.
     */
    static Stream<String> streamNetworkPresetsNames(final SettingsRepository repo, boolean warnDependency) {

        // The raw text is whatever the last set call joined, or text written into the store by
        // other means.
        final String value = repo.getSettingsStore().getProperty("network.presets.names", component);
        if(value == null) {
            return resolveDefaultNetworkPresetsNames(repo);
        }
        try {
            // SettingsUtil.parseCommaSeparatedStrings splits the stored text. Its result is
            // streamed to the caller without copying.
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            // The warning names the setting but not the rejected text. The default is then
            // resolved in full, including its own parse.
            LOG.warn("Value for config 'NetworkPresetsNames' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkPresetsNames(repo);
        }
    }

    /**
     * Streams the collection once, at call time. Later changes to the collection do not affect
     * what was stored.
     */
    @Override
    public ISetConfigResult setNetworkPresetsNames(final Collection<String> value) {
        return setNetworkPresetsNames(repo, value.stream());
    }

    /**
     * Consumes the caller's stream, which cannot be reused after this call.
     */
    @Override
    public ISetConfigResult setNetworkPresetsNames(final Stream<String> value) {
        return setNetworkPresetsNames(repo, value);
    }

    /**
     * Joins the names into one comma-separated string and stores it. No element validation is
     * done.
     */
    static ISetConfigResult setNetworkPresetsNames(final SettingsRepository repo, final Stream<String> value) {
        final SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                final String key = "network.presets.names";
                // commas inside an element are escaped so the joined list stays parseable
                final String stringValue = value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C")).collect(Collectors.joining(","));
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // The comparison is on the joined text. Setting the same names in the same order
                // twice fires only once, but a reordering counts as a change.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners get the joined string with commas already replaced, not the
                    // original list.
                    repo.getEventsManager().notifyNetworkPresetsNamesChanged(stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result, and the event is not sent.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    /**
     * Forwards to the static remover with this instance's repository.
     */
    @Override
    public ISetConfigResult removeNetworkPresetsNames() {
        return removeNetworkPresetsNames(repo);
    }
    
    /**
     * Deletes the key so that the reader returns to the default list. No event fires when nothing
     * was stored.
     */
    static ISetConfigResult removeNetworkPresetsNames(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(false);
        try {
            final String key = "network.presets.names";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // Null signals removal, as distinct from an empty list, which would arrive as an
                // empty string.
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
        // A new linked event is created for each listener added this way.
        linkEventToNetworkPresetsNamesChange().addEventListener(listener);
    }
    /**
     * Default network type MODEM. Several other default resolvers call getNetworkType, so while
     * network.type is unset this value also decides the serial device, address, gateway, network,
     * broadcast, peer-DNS, DHCP range and lease-time defaults.
     */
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
    
    /**
     * Also called by the default resolvers of other settings. Whatever text is stored is returned,
     * even text outside the enumeration that the setter enforces.
     */
    static String getNetworkType(final SettingsRepository repo, boolean warnDependency) {

        // Only a null result switches to MODEM. A stored empty string is returned as-is.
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
    
    /**
     * Runs both the enumeration check and the repository precondition before writing. Both checks
     * always run, so one call can report two messages.
     */
    static ISetConfigResult setNetworkType(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // Membership is exact. A null value is not in the set, so it fails here.
        if (!networkTypeValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + networkTypeValidator0 + "'." );
        }
        // The precondition rule lives in the repository. It receives String.valueOf(value), so a
        // null value arrives as "null".
        if (!repo.getPrecondition().checkNetworkTypePrecondition(String.valueOf(value))) {
            result.addMessage("Value '" + value + "' does not comply with precondition 'NetworkType'.");
        }
        // Writes only when neither check has left the result unsuccessful.
        if (result.isSuccess()) {
            try {
                final String key = "network.type";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Only this setting's event fires. Settings whose defaults are derived from
                    // the network type get no event of their own, so their listeners must also
                    // watch network-type changes to notice a shifted default.
                    repo.getEventsManager().notifyNetworkTypeChanged(stringValue);
                }
            } catch (IOException e) {
                // A failed write is reported here, and the derived defaults keep following the old
                // stored type.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkType() {
        return removeNetworkType(repo);
    }
    
    /**
     * Clearing network.type makes getNetworkType return MODEM, which in turn changes the derived
     * defaults of other unset settings.
     */
    static ISetConfigResult removeNetworkType(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.type";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // Listeners see null and must read the getter to learn the effective MODEM value.
                repo.getEventsManager().notifyNetworkTypeChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkTypeChange(){
        // A fresh event from the events manager, linked to network-type changes.
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkTypeChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkTypeChangeListener(ISettingsEventListener listener) {
        // Creates one event per listener.
        linkEventToNetworkTypeChange().addEventListener(listener);
    }
    /**
     * Default simplified type, a member of the accepted set.
     */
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
    
    /**
     * Static twin of the simplified-type reader. No enumeration check is made on read.
     */
    static String getSimplifiedNetworkType(final SettingsRepository repo, boolean warnDependency) {

        // The store key is the single capitalised word "Network", unlike the dotted keys used
        // elsewhere in this class. Renaming it would strand values already stored under this name.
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
    
    /**
     * Validates membership before writing, and writes to the same "Network" key the reader uses.
     */
    static ISetConfigResult setSimplifiedNetworkType(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // The check is exact and case-sensitive, so "WiFi" or "Wired" is rejected even though
        // "wifi" and "wired" pass.
        if (!simplifiedNetworkTypeValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + simplifiedNetworkTypeValidator0 + "'." );
        }
        if (result.isSuccess()) {
            try {
                final String key = "Network";
                final String stringValue = value;
                // The previous text is compared with the new text to decide on the event.
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the accepted lower-case value.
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
    
    /**
     * Clears the "Network" key with no validation, after which the reader returns "wireless".
     */
    static ISetConfigResult removeSimplifiedNetworkType(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "Network";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // A null new value means the setting reverted to its default.
                repo.getEventsManager().notifySimplifiedNetworkTypeChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToSimplifiedNetworkTypeChange(){
        // A fresh event per call, linked to simplified-type changes.
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToSimplifiedNetworkTypeChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addSimplifiedNetworkTypeChangeListener(ISettingsEventListener listener) {
        // One new event is created for each listener.
        linkEventToSimplifiedNetworkTypeChange().addEventListener(listener);
    }
    /**
     * Default filter ".*". It is handed out as text and is not compiled anywhere in this class.
     */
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
    
    /**
     * Reads internal.network.preset.filter and returns the text unchanged.
     */
    static String getNetworkPresetFilter(final SettingsRepository repo, boolean warnDependency) {

        // A stored empty string is returned as-is; only null triggers ".*".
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
    
    /**
     * Stores the filter without any check, so even a string that would not compile as a regular
     * expression is accepted.
     */
    static ISetConfigResult setNetworkPresetFilter(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                final String key = "internal.network.preset.filter";
                final String stringValue = value;
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // Re-setting the same filter text fires nothing.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the raw filter text.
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
    
    /**
     * Clears the filter key, after which the reader returns ".*".
     */
    static ISetConfigResult removeNetworkPresetFilter(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(false);
        try {
            final String key = "internal.network.preset.filter";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // Null tells listeners that the filter reverted to its default.
                repo.getEventsManager().notifyNetworkPresetFilterChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPresetFilterChange(){
        // A fresh event linked to filter changes.
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToNetworkPresetFilterChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addNetworkPresetFilterChangeListener(ISettingsEventListener listener) {
        // One event is created per added listener.
        linkEventToNetworkPresetFilterChange().addEventListener(listener);
    }
    /**
     * String.valueOf(false) parses back to false, so the bridge defaults to off.
     */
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
    
    /**
     * The bridge setting exists only when the board type equals one of four exact names. Any other
     * board, including a differently cased name, lacks it. The board type is fetched again for
     * each comparison.
     */
    static boolean hasBridgeEnabledConfig(final SettingsRepository repo, boolean warnDependency) {
        return repo.getSystemProperties().getBoardType().equals("ERTU3Board") || repo.getSystemProperties().getBoardType().equals("ERTU6Board") || repo.getSystemProperties().getBoardType().equals("ERTU7Board") || repo.getSystemProperties().getBoardType().equals("EPBCBoard");
    }

    @Override
    @NotNull
    public boolean isBridgeEnabled() {
        return isBridgeEnabled(repo, true);
    }
    
    /**
     * On a board without the setting the stored key is not read at all, and the result is the
     * default false even if a value was stored earlier.
     */
    static boolean isBridgeEnabled(final SettingsRepository repo, boolean warnDependency) {
        if(!hasBridgeEnabledConfig(repo, warnDependency)) {
            if(warnDependency) {
                // Logged only when warnDependency is true; the public getter passes true.
                LOG.warn("Attempting to read config 'BridgeEnabled' that doesn't exist on this CP!");
            }
            return resolveDefaultBridgeEnabled(repo);
        }

        // Reached only on one of the four supported boards.
        final String value = repo.getSettingsStore().getProperty("network.config.bridge", component);
        if(value == null) {
            return resolveDefaultBridgeEnabled(repo);
        }
        try {
            // Boolean.parseBoolean maps "true" in any letter case to true and every other string,
            // such as "yes" or "1", to false.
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
    
    /**
     * On an unsupported board this returns a result built from this message alone. The store and
     * the events manager are not touched.
     */
    static ISetConfigResult setBridgeEnabled(final SettingsRepository repo, final boolean value) {
        if(!hasBridgeEnabledConfig(repo, true)) {
            return new SetConfigResult("Attempting to set config 'BridgeEnabled' that doesn't exist on this CP.");
        }
        final SetConfigResult result = new SetConfigResult(true);

        if (result.isSuccess()) {
            try {
                final String key = "network.config.bridge";
                // Stored as "true" or "false", the form the reader parses.
                final String stringValue = String.valueOf(value);
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // Example: the store holds "false" and false is set again, so there is no event.
                // Setting true changes the text to "true" and fires.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners receive the string form, not a boolean.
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
    
    /**
     * Applies the same board gate as the setter, so a value stored earlier cannot be cleared on an
     * unsupported board.
     */
    static ISetConfigResult removeBridgeEnabled(final SettingsRepository repo) {
        if(!hasBridgeEnabledConfig(repo, true)) {
            return new SetConfigResult("Attempting to remove config 'BridgeEnabled' that doesn't exist on this CP.");
        }
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "network.config.bridge";
            // Clearing the key makes the reader return false on supported boards.
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // Null tells listeners that the flag reverted to its default.
                repo.getEventsManager().notifyBridgeEnabledChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToBridgeEnabledChange(){
        // A fresh event linked to bridge-flag changes.
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToBridgeEnabledChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addBridgeEnabledChangeListener(ISettingsEventListener listener) {
        // A new event is created for each listener.
        linkEventToBridgeEnabledChange().addEventListener(listener);
    }
    /**
     * Default local interface eth0, a member of the accepted set.
     */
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
    
    /**
     * Static reader for localnetwork.interface.name. The stored text is not re-validated.
     */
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

    /**
     * Accepts only the three names in the validator set.
     */
    static ISetConfigResult setLocalInterface(final SettingsRepository repo, final String value) {
        final SetConfigResult result = new SetConfigResult(true);

        // Null and any name outside the set are rejected before the write.
        if (!localInterfaceValidator0.contains(value)) {
            result.addMessage("Value '" + value + "' does not comply with enumeration '" + localInterfaceValidator0 + "'." );
        }
        if (result.isSuccess()) {
            try {
                final String key = "localnetwork.interface.name";
                final String stringValue = value;
                // Only the check above guards what reaches the store.
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the accepted interface name.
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

    /**
     * Clears the key without validation; the reader then returns eth0.
     */
    static ISetConfigResult removeLocalInterface(final SettingsRepository repo) {
        final SetConfigResult result = new SetConfigResult(true);
        try {
            final String key = "localnetwork.interface.name";
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // Null marks a return to the default.
                repo.getEventsManager().notifyLocalInterfaceChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToLocalInterfaceChange(){
        // A fresh event linked to local-interface changes.
        final ISettingsEvent event = repo.getEventsManager().createNewEvent();
        //noinspection UnnecessaryLocalVariable
        final ISettingsEvent enrichedSettingsEvent = event.linkEventToLocalInterfaceChange();
        return enrichedSettingsEvent;
    }
    
    @Override
    public void addLocalInterfaceChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToLocalInterfaceChange().addEventListener(listener);
    }
    /**
     * Default PPP name used when ppp.name is absent.
     */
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
    
    /**
     * Static reader for ppp.name. Any stored text, including an empty string, is returned.
     */
    static String getPppName(final SettingsRepository repo, boolean warnDependency) {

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

    /**
     * No check is made on the name, so any string, including an empty one, is written.
     */
    static ISetConfigResult setPppName(SettingsRepository repo, String value) {
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                String key = "ppp.name";
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the PppNameChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the new name exactly as written.
                    repo.getEventsManager().notifyPppNameChanged(stringValue);

                }
            } catch (IOException e) {
                // A store failure becomes a message on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removePppName() {
        return removePppName(repo);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removePppName(SettingsRepository repo) {
        // No validation precedes the removal.
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "ppp.name";

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // Only a non-null previous value marks the result as changed and sends the event, with
            // null as the new value.
            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyPppNameChanged(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Link an event to the PppNameChange, add listeners to this event by calling
     * {@link ISettingsEvent#addEventListener(ISettingsEventListener)} on the returned object.
     *
     * @return an {@link ISettingsEvent} linked to changes of this particular setting
     */
    @Override
    public ISettingsEvent linkEventToPppNameChange() {
        // A fresh event is created per call and then linked to PPP-name changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToPppNameChange();
    }

    /**
     * Adds the supplied ISettingsEventListener to a new event linked to PppName changes.
     *
     * @param listener to be added
     */
    @Override
    public void addPppNameChangeListener(ISettingsEventListener listener) {
        linkEventToPppNameChange().addEventListener(listener);
    }

    /**
     * Route destination default: an empty string for any index, whether or not the index is in
     * range.
     */
    private static String resolveDefaultNetworkStaticRouteDestination(SettingsRepository repo, int index1) {
        String value = "";

        return value;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNetworkStaticRouteDestination() {
        // Forwards to the static builder, which produces a new set on each call.
        return getIndexOptionsForNetworkStaticRouteDestination(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteDestination(SettingsRepository repo) {
        // Builds the allowed index set from SettingsUtil.range with the arguments 0, 1 and 9,
        // passing each element through its string form into Integer.parseInt. Every get, set and
        // remove of this setting rebuilds the set to check its index.
        return SettingsUtil
                .range(0L, 1L, 9L)
                .map(String::valueOf)
                .map(Integer::parseInt)
                .collect(Collectors.toSet());
    }


    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    @NotNull
    @Override
    public String getNetworkStaticRouteDestination(int index1) {
        // Forwards with warnDependency true.
        return getNetworkStaticRouteDestination(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteDestination(SettingsRepository repo, int index1, boolean warnDependency) {

        // An out-of-range read logs a warning whatever warnDependency is, and returns the default
        // without touching the store.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteDestination(repo, index1);
        }
        // The key is built by replacing "${1}" with the index, so index 3 reads
        // network.staticroute.destination.3.
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A missing key for a valid index also yields the empty default.
        if (value == null) {
            return resolveDefaultNetworkStaticRouteDestination(repo, index1);
        }
        return value;
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    @Override
    public ISetConfigResult setNetworkStaticRouteDestination(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkStaticRouteDestination(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteDestination(SettingsRepository repo, int index1, String value) {

        // An index outside the set returns a result built from this message alone. Nothing is
        // validated, written or notified.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // The value must match the whole pattern (Matcher.matches), not merely contain a match.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        // Writes only when the result still reports success after the pattern check.
        if (result.isSuccess()) {
            try {
                // Uses the same key construction as the reader, so the read and the write for an
                // index meet on one key.
                String key = "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteDestinationChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index, so a single listener can tell route slots
                    // apart.
                    repo.getEventsManager().notifyNetworkStaticRouteDestinationChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // A store failure is reported on the result and no event is sent.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removeNetworkStaticRouteDestination(int index1) {
        // Forwards to the static remover.
        return removeNetworkStaticRouteDestination(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteDestination(SettingsRepository repo, int index1) {

        // The index is checked first, as in the setter, so an invalid index never reaches the
        // store.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            // The key for the index being cleared.
            String key = "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being non-null.
            if (previousValue != null) {
                result.changed();
                // Notifies with the index and null, so listeners know which slot reverted to its
                // default.
                repo.getEventsManager().notifyNetworkStaticRouteDestinationChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Link an event to the NetworkStaticRouteDestinationChange, add listeners to this event by calling
     * {@link ISettingsEvent#addEventListener(ISettingsEventListener)} on the returned object.
     *
     * @return an {@link ISettingsEvent} linked to changes of this particular setting
     */
    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteDestinationChange() {
        // A fresh event linked to route-destination changes. It covers all indices.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkStaticRouteDestinationChange();
    }

    /**
     * Adds the supplied ISettingsEventListener to a new event linked to NetworkStaticRouteDestination changes.
     *
     * @param listener to be added
     */
    @Override
    public void addNetworkStaticRouteDestinationChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkStaticRouteDestinationChange().addEventListener(listener);
    }

    /**
     * Route gateway default: an empty string for every index.
     */
    private static String resolveDefaultNetworkStaticRouteGateway(SettingsRepository repo, int index1) {
        String value = "";

        return value;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNetworkStaticRouteGateway() {
        // Forwards to the static builder, which yields a new set on each call.
        return getIndexOptionsForNetworkStaticRouteGateway(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteGateway(SettingsRepository repo) {
        // Built independently of the destination set, though from the same SettingsUtil.range
        // arguments 0, 1 and 9, with each element converted to Integer through its string form.
        return SettingsUtil
                .range(0L, 1L, 9L)
                .map(String::valueOf)
                .map(Integer::parseInt)
                .collect(Collectors.toSet());
    }


    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    @NotNull
    @Override
    public String getNetworkStaticRouteGateway(int index1) {
        // Forwards with warnDependency true.
        return getNetworkStaticRouteGateway(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteGateway(SettingsRepository repo, int index1, boolean warnDependency) {

        // A read outside the set warns and returns the empty default.
        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteGateway(repo, index1);
        }
        // Index 0 maps to the key network.staticroute.gateway.0.
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A valid index with no stored key also yields the empty default.
        if (value == null) {
            return resolveDefaultNetworkStaticRouteGateway(repo, index1);
        }
        return value;
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    @Override
    public ISetConfigResult setNetworkStaticRouteGateway(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkStaticRouteGateway(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteGateway(SettingsRepository repo, int index1, String value) {

        // Rejects an invalid index before any validation or write.
        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // Gateway values must fully match the shared address pattern held in NamedMemberVariables.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        // The write happens only if the pattern check left the result successful.
        if (result.isSuccess()) {
            try {
                // Key construction mirrors the reader.
                String key = "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteGatewayChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries both the index and the new text.
                    repo.getEventsManager().notifyNetworkStaticRouteGatewayChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // Store failures are reported, not thrown.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removeNetworkStaticRouteGateway(int index1) {
        // Forwards to the static remover.
        return removeNetworkStaticRouteGateway(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteGateway(SettingsRepository repo, int index1) {

        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            // The key for the slot being cleared.
            String key = "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The result is marked changed and the event is sent, with null as the new value, only
            // when the previous value was not null.
            if (previousValue != null) {
                result.changed();
                repo.getEventsManager().notifyNetworkStaticRouteGatewayChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Link an event to the NetworkStaticRouteGatewayChange, add listeners to this event by calling
     * {@link ISettingsEvent#addEventListener(ISettingsEventListener)} on the returned object.
     *
     * @return an {@link ISettingsEvent} linked to changes of this particular setting
     */
    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteGatewayChange() {
        // A fresh event linked to route-gateway changes, for all indices.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkStaticRouteGatewayChange();
    }

    /**
     * Adds the supplied ISettingsEventListener to a new event linked to NetworkStaticRouteGateway changes.
     *
     * @param listener to be added
     */
    @Override
    public void addNetworkStaticRouteGatewayChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkStaticRouteGatewayChange().addEventListener(listener);
    }

    /**
     * Route device default: an empty string for every index.
     */
    private static String resolveDefaultNetworkStaticRouteDevice(SettingsRepository repo, int index1) {
        String value = "";

        return value;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNetworkStaticRouteDevice() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkStaticRouteDevice(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteDevice(SettingsRepository repo) {
        // The same arguments 0, 1 and 9 to SettingsUtil.range as the other route fields, converted
        // to Integer.
        return SettingsUtil
                .range(0L, 1L, 9L)
                .map(String::valueOf)
                .map(Integer::parseInt)
                .collect(Collectors.toSet());
    }


    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    @NotNull
    @Override
    public String getNetworkStaticRouteDevice(int index1) {
        // Forwards with warnDependency true.
        return getNetworkStaticRouteDevice(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteDevice(SettingsRepository repo, int index1, boolean warnDependency) {

        // An out-of-range read warns and returns "".
        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteDevice(repo, index1);
        }
        // Index 2 maps to network.staticroute.device.2.
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A missing key returns the empty default.
        if (value == null) {
            return resolveDefaultNetworkStaticRouteDevice(repo, index1);
        }
        return value;
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    @Override
    public ISetConfigResult setNetworkStaticRouteDevice(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkStaticRouteDevice(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteDevice(SettingsRepository repo, int index1, String value) {

        // An invalid index ends the call with a message-only result.
        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        // No pattern or enumeration check follows for the device, so any string for a valid index
        // is written.
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteDeviceChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the device text.
                    repo.getEventsManager().notifyNetworkStaticRouteDeviceChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // A store failure becomes a message on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removeNetworkStaticRouteDevice(int index1) {
        // Forwards to the static remover.
        return removeNetworkStaticRouteDevice(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteDevice(SettingsRepository repo, int index1) {

        // Invalid indices are rejected before the store is touched.
        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            // The key for the slot being cleared.
            String key = "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being non-null.
            if (previousValue != null) {
                result.changed();
                // The index identifies the slot; null marks the removal.
                repo.getEventsManager().notifyNetworkStaticRouteDeviceChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Link an event to the NetworkStaticRouteDeviceChange, add listeners to this event by calling
     * {@link ISettingsEvent#addEventListener(ISettingsEventListener)} on the returned object.
     *
     * @return an {@link ISettingsEvent} linked to changes of this particular setting
     */
    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteDeviceChange() {
        // A fresh event linked to route-device changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkStaticRouteDeviceChange();
    }

    /**
     * Adds the supplied ISettingsEventListener to a new event linked to NetworkStaticRouteDevice changes.
     *
     * @param listener to be added
     */
    @Override
    public void addNetworkStaticRouteDeviceChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkStaticRouteDeviceChange().addEventListener(listener);
    }

    /**
     * String.valueOf(-1L) is "-1", which Integer.parseInt turns into -1. That is the mask returned
     * when no usable value exists.
     */
    private static int resolveDefaultNetworkStaticRouteMask(SettingsRepository repo, int index1) {
        try {
            String value = String.valueOf(-1L);

            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkStaticRouteMask' can not be parsed!");
        }
        // Returned only when the parse above throws.
        return 0;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNetworkStaticRouteMask() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkStaticRouteMask(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteMask(SettingsRepository repo) {
        // The same SettingsUtil.range arguments 0, 1 and 9 as the other route fields.
        return SettingsUtil
                .range(0L, 1L, 9L)
                .map(String::valueOf)
                .map(Integer::parseInt)
                .collect(Collectors.toSet());
    }


    /**
     * @return the index-specific value.
     * If no value has been set for this index, the index is not available or the stored value
     * can not be parsed, the default value will be returned.
     */
    @NotNull
    @Override
    public int getNetworkStaticRouteMask(int index1) {
        // Forwards with warnDependency true.
        return getNetworkStaticRouteMask(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, the index is not available or the stored value
     * can not be parsed, the default value will be returned.
     */
    static int getNetworkStaticRouteMask(SettingsRepository repo, int index1, boolean warnDependency) {

        // An out-of-range read warns and returns -1.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteMask(repo, index1);
        }
        // Index 4 reads network.staticroute.mask.4.
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A missing key for a valid index also returns -1.
        if (value == null) {
            return resolveDefaultNetworkStaticRouteMask(repo, index1);
        }
        try {
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            // The rejected text is not included in the log line.
            LOG.warn("Value for config 'NetworkStaticRouteMask' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkStaticRouteMask(repo, index1);
        }
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    @Override
    public ISetConfigResult setNetworkStaticRouteMask(int index1, int value) {
        // Forwards to the static setter.
        return setNetworkStaticRouteMask(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteMask(SettingsRepository repo, int index1, int value) {

        // An invalid index yields a message-only result.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        // Any int is accepted, since no range check is made on the mask.
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                String key = "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1));
                // Example: 24 is stored as "24", and -1 is stored as "-1".
                String stringValue = String.valueOf(value);

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteMaskChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the decimal string.
                    repo.getEventsManager().notifyNetworkStaticRouteMaskChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removeNetworkStaticRouteMask(int index1) {
        // Forwards to the static remover.
        return removeNetworkStaticRouteMask(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteMask(SettingsRepository repo, int index1) {

        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            // The key for the slot being cleared.
            String key = "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being non-null.
            if (previousValue != null) {
                result.changed();
                // After removal, the reader returns -1 for this index.
                repo.getEventsManager().notifyNetworkStaticRouteMaskChanged(index1, null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    /**
     * Link an event to the NetworkStaticRouteMaskChange, add listeners to this event by calling
     * {@link ISettingsEvent#addEventListener(ISettingsEventListener)} on the returned object.
     *
     * @return an {@link ISettingsEvent} linked to changes of this particular setting
     */
    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteMaskChange() {
        // A fresh event linked to route-mask changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkStaticRouteMaskChange();
    }

    /**
     * Adds the supplied ISettingsEventListener to a new event linked to NetworkStaticRouteMask changes.
     *
     * @param listener to be added
     */
    @Override
    public void addNetworkStaticRouteMaskChangeListener(ISettingsEventListener listener) {
        linkEventToNetworkStaticRouteMaskChange().addEventListener(listener);
    }

    /**
     * Nameserver default: one fixed literal shared by every index.
     */
    private static String resolveDefaultNameserver(SettingsRepository repo, int index1) {
        String value = "8.8.8.8";

        return value;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNameserver() {
        // Forwards to the static builder.
        return getIndexOptionsForNameserver(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNameserver(SettingsRepository repo) {
        // Nameserver indices come from SettingsUtil.range with the arguments 1, 1 and 4, not the
        // 0, 1 and 9 used by the route fields.
        return SettingsUtil
                .range(1L, 1L, 4L)
                .map(String::valueOf)
                .map(Integer::parseInt)
                .collect(Collectors.toSet());
    }


    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    @NotNull
    @Override
    public String getNameserver(int index1) {
        // Forwards with warnDependency true.
        return getNameserver(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNameserver(SettingsRepository repo, int index1, boolean warnDependency) {

        // A read outside the index set warns and returns the shared default.
        if (!getIndexOptionsForNameserver(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'Nameserver' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNameserver(repo, index1);
        }
        // The index is substituted into network.nameserver.${1}, so index 2 reads
        // network.nameserver.2.
        String value = repo.getSettingsStore().getProperty(
                "network.nameserver.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A valid index with no stored key also returns the shared default.
        if (value == null) {
            return resolveDefaultNameserver(repo, index1);
        }
        return value;
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    @Override
    public ISetConfigResult setNameserver(int index1, String value) {
        // Forwards to the static setter.
        return setNameserver(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNameserver(SettingsRepository repo, int index1, String value) {

        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNameserver(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'Nameserver' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // Each nameserver must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        // The write happens only after a successful pattern check.
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.nameserver.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NameserverChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the new text.
                    repo.getEventsManager().notifyNameserverChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    @Override
    public ISetConfigResult removeNameserver(int index1) {
        // Forwards to the static remover.
        return removeNameserver(repo, index1);
    }

	/**
	 * Follows the same flow as the other indexed removers; here the index parameter is named
	 * index.
	 */
	static ISetConfigResult removeNameserver(SettingsRepository repo, int index) {
		// Check if index exists.
		if (!getIndexOptionsForNameserver(repo).contains(index)) {
			// An invalid index returns early, before the store is touched.
			return new SetConfigResult("Attempting to remove config 'Nameserver' with index '" + index
					+ "' that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);
		try {
			// The key for the nameserver slot being cleared.
			String key = "network.nameserver.${1}".replace("${1}", String.valueOf(index));
			// Writing null deletes the key.
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			// A change is reported only if a value had been stored.
			if (previousValue != null) {
				result.changed();
				repo.getEventsManager().notifyNameserverChanged(index, null);
			}
		} catch (IOException e) {
			// A store failure becomes a message on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNameserverChange() {
		// A fresh event linked to nameserver changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNameserverChange();
	}

	@Override
	public void addNameserverChangeListener(ISettingsEventListener listener) {
		// Creates one event for this listener.
		this.linkEventToNameserverChange().addEventListener(listener);
	}

	/**
	 * Get the default value for NameserverDomain.
	 * 
	 * @return the default value for NameserverDomain.
	 */
	private static String resolveDefaultNameserverDomain(SettingsRepository repo) {
		// A fixed domain literal returned when the key is absent. It does not depend on the board
		// or the network type.
		String value = "chargepoint.example";
		return value;
	}
	
	@Override
	@NotNull
	public String getNameserverDomain() {
		// Forwards with warnDependency true.
		return getNameserverDomain(this.repo, true);
	}

	/**
	 * Static reader for network.nameserver.domain.
	 */
	static String getNameserverDomain(SettingsRepository repo, boolean warnDependency) {
		// Only null triggers the default; a stored empty string is returned.
		String value = repo.getSettingsStore().getProperty("network.nameserver.domain", component);
		if (value == null) {
			return resolveDefaultNameserverDomain(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNameserverDomain(String value) {
        // Forwards to the static setter.
        return setNameserverDomain(this.repo, value);
    }
	
	/**
	 * Writes the domain without validation.
	 */
	static ISetConfigResult setNameserverDomain(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "network.nameserver.domain";
        		String stringValue = value;
                // The literal key passed here must stay the same as the reader's key,
                // network.nameserver.domain.
                String previousValue = repo.getSettingsStore().setProperty("network.nameserver.domain", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// Listeners get the new domain text.
        			repo.getEventsManager().notifyNameserverDomainChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNameserverDomain() {
		// Forwards to the static remover.
		return removeNameserverDomain(this.repo);
	}

	/**
	 * Clears the domain key, after which the fixed default is read back.
	 */
	static ISetConfigResult removeNameserverDomain(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.nameserver.domain";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.nameserver.domain", null, component);
			if (previousValue != null) {
				result.changed();
				// Null marks the return to the default.
				repo.getEventsManager().notifyNameserverDomainChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNameserverDomainChange() {
		// A fresh event linked to domain changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNameserverDomainChange();
	}

	@Override
	public void addNameserverDomainChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToNameserverDomainChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for StaticIpUse.
	 * 
	 * @return the default value for StaticIpUse.
	 */
	private static boolean resolveDefaultStaticIpUse(SettingsRepository repo) {
    	try {
    		// String.valueOf(false) parses back to false, so static IP use defaults to off.
    		String value = String.valueOf(false);
    		
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'StaticIpUse' can not be parsed!");
		}
		return false;
	}
    
	@Override
	@NotNull
	public boolean isStaticIpUse() {
		// Forwards with warnDependency true.
		return isStaticIpUse(this.repo, true);
	}

	/**
	 * Static reader for static.ip.use.
	 */
	static boolean isStaticIpUse(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("static.ip.use", component);
		if (value == null) {
			return resolveDefaultStaticIpUse(repo);
		}
		
		try {
			// Any stored text other than "true" in some letter case reads as false, so a corrupted
			// value yields the same result as the default.
			return Boolean.parseBoolean(value); 
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'StaticIpUse' can not be parsed. Will revert to default value!");
			return resolveDefaultStaticIpUse(repo);
		}
	}

	@Override
    public ISetConfigResult setStaticIpUse(boolean value) {
        // Forwards to the static setter.
        return setStaticIpUse(this.repo, value);
    }
	
	/**
	 * Any boolean is accepted, with no dependency checks.
	 */
	static ISetConfigResult setStaticIpUse(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "static.ip.use";
        		// Stored as "true" or "false".
        		String stringValue = String.valueOf(value);
                String previousValue = repo.getSettingsStore().setProperty("static.ip.use", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// The event carries the string form.
        			repo.getEventsManager().notifyStaticIpUseChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeStaticIpUse() {
		// Forwards to the static remover.
		return removeStaticIpUse(this.repo);
	}

	/**
	 * Clearing the key returns the reader to false.
	 */
	static ISetConfigResult removeStaticIpUse(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "static.ip.use";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("static.ip.use", null, component);
			if (previousValue != null) {
				result.changed();
				// Null signals the reversion.
				repo.getEventsManager().notifyStaticIpUseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToStaticIpUseChange() {
		// A fresh event linked to static-IP-use changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToStaticIpUseChange();
	}

	@Override
	public void addStaticIpUseChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToStaticIpUseChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for StaticIp.
	 * 
	 * @return the default value for StaticIp.
	 */
	private static String resolveDefaultStaticIp(SettingsRepository repo) {
		// A fixed address literal used when static.ip is absent. It is not board-dependent.
		String value = "192.168.10.42";
		return value;
	}
	
	@Override
	@NotNull
	public String getStaticIp() {
		// Forwards with warnDependency true.
		return getStaticIp(this.repo, true);
	}

	/**
	 * Static reader for static.ip. No pattern check is made on read.
	 */
	static String getStaticIp(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("static.ip", component);
		if (value == null) {
			return resolveDefaultStaticIp(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setStaticIp(String value) {
        // Forwards to the static setter.
        return setStaticIp(this.repo, value);
    }
	
	/**
	 * Validates against the address pattern, then writes.
	 */
	static ISetConfigResult setStaticIp(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // The match must cover the whole value.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // No write happens when the pattern check failed.
        if(result.isSuccess()) {
            try {
        		String key = "static.ip";
        		String stringValue = value;
                // Written under the same literal key that the reader uses.
                String previousValue = repo.getSettingsStore().setProperty("static.ip", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// Listeners receive the accepted text.
        			repo.getEventsManager().notifyStaticIpChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeStaticIp() {
		// Forwards to the static remover.
		return removeStaticIp(this.repo);
	}

	/**
	 * Clears static.ip so that the reader returns its fixed literal.
	 */
	static ISetConfigResult removeStaticIp(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "static.ip";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("static.ip", null, component);
			if (previousValue != null) {
				result.changed();
				// Null tells listeners the default applies again.
				repo.getEventsManager().notifyStaticIpChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToStaticIpChange() {
		// A fresh event linked to static-IP changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToStaticIpChange();
	}

	@Override
	public void addStaticIpChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToStaticIpChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for ModemUse.
	 * 
	 * @return the default value for ModemUse.
	 */
	private static boolean resolveDefaultModemUse(SettingsRepository repo) {
    	try {
    		// String.valueOf(true) parses back to true, so modem use defaults to on.
    		String value = String.valueOf(true);
    		
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'ModemUse' can not be parsed!");
		}
		return false;
	}
    
	@Override
	@NotNull
	public boolean isModemUse() {
		// Forwards with warnDependency true.
		return isModemUse(this.repo, true);
	}

	/**
	 * Static reader for modem.use.
	 */
	static boolean isModemUse(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("modem.use", component);
		if (value == null) {
			return resolveDefaultModemUse(repo);
		}
		
		try {
			// Unlike the default, malformed stored text such as "yes" reads as false, because
			// parseBoolean accepts only "true" in any letter case.
			return Boolean.parseBoolean(value); 
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'ModemUse' can not be parsed. Will revert to default value!");
			return resolveDefaultModemUse(repo);
		}
	}

	@Override
    public ISetConfigResult setModemUse(boolean value) {
        // Forwards to the static setter.
        return setModemUse(this.repo, value);
    }
	
	/**
	 * Any boolean is accepted.
	 */
	static ISetConfigResult setModemUse(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "modem.use";
        		// Stored as "true" or "false".
        		String stringValue = String.valueOf(value);
                String previousValue = repo.getSettingsStore().setProperty("modem.use", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// The event carries the string form.
        			repo.getEventsManager().notifyModemUseChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeModemUse() {
		// Forwards to the static remover.
		return removeModemUse(this.repo);
	}

	/**
	 * Clearing the key makes the reader return true again.
	 */
	static ISetConfigResult removeModemUse(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "modem.use";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("modem.use", null, component);
			if (previousValue != null) {
				result.changed();
				// Null marks a return to the default.
				repo.getEventsManager().notifyModemUseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToModemUseChange() {
		// A fresh event linked to modem-use changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToModemUseChange();
	}

	@Override
	public void addModemUseChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToModemUseChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticAddress.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticAddress.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticAddress(SettingsRepository repo) {
    	// Board-dependent default for the eth0 static address.
    	try {
    		// Chained comparisons on getBoardType: ERTU2Board gets one literal, ERTU3Board through
    		// ERTU7Board and EPBCBoard share a second, and any other board type gets a third. The
    		// board type is fetched again for each comparison, so the ERTU3Board case costs two
    		// lookups.
    		String value = repo.getSystemProperties().getBoardType().equals("ERTU2Board") ? "192.168.10.42" : repo.getSystemProperties().getBoardType().equals("ERTU3Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU4Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU5Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU6Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU7Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("EPBCBoard") ? "192.168.10.45" : "192.168.10.41";
    		
    		return value;
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'NetworkDefaultEth0StaticAddress' can not be parsed!");
		}
		// Returned only if the catch block above has run.
		return "";
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticAddress() {
		// Forwards with warnDependency true.
		return getNetworkDefaultEth0StaticAddress(this.repo, true);
	}

	/**
	 * Static reader. The board lookup runs only when the key is absent.
	 */
	static String getNetworkDefaultEth0StaticAddress(SettingsRepository repo, boolean warnDependency) {
		// A stored value takes precedence over the board-based default.
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.address", component);
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticAddress(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticAddress(String value) {
        // Forwards to the static setter.
        return setNetworkDefaultEth0StaticAddress(this.repo, value);
    }
	
	/**
	 * Validates against the address pattern before writing.
	 */
	static ISetConfigResult setNetworkDefaultEth0StaticAddress(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // A full match of the shared pattern is required.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.address";
        		String stringValue = value;
                // The same key the reader uses.
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.address", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// The event carries the new address.
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticAddressChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticAddress() {
		// Forwards to the static remover.
		return removeNetworkDefaultEth0StaticAddress(this.repo);
	}

	/**
	 * Clearing the key brings back the board-based default.
	 */
	static ISetConfigResult removeNetworkDefaultEth0StaticAddress(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.default.eth0.static.address";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.address", null, component);
			if (previousValue != null) {
				result.changed();
				// Null signals the reversion.
				repo.getEventsManager().notifyNetworkDefaultEth0StaticAddressChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange() {
		// A fresh event linked to changes of this address.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDefaultEth0StaticAddressChange();
	}

	@Override
	public void addNetworkDefaultEth0StaticAddressChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToNetworkDefaultEth0StaticAddressChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticPrivateStaticIp.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticPrivateStaticIp.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo) {
    	try {
    		// Uses the same board chain and literals as the eth0 static address default, so on a
    		// given board both settings start out equal until one of them is set.
    		String value = repo.getSystemProperties().getBoardType().equals("ERTU2Board") ? "192.168.10.42" : repo.getSystemProperties().getBoardType().equals("ERTU3Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU4Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU5Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU6Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU7Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("EPBCBoard") ? "192.168.10.45" : "192.168.10.41";
    		
    		return value;
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'NetworkDefaultEth0StaticPrivateStaticIp' can not be parsed!");
		}
		// Returned only after the catch path.
		return "";
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticPrivateStaticIp() {
		// Forwards with warnDependency true.
		return getNetworkDefaultEth0StaticPrivateStaticIp(this.repo, true);
	}

	/**
	 * Static reader for network.default.eth0.static.privateStaticIp.
	 */
	static String getNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo, boolean warnDependency) {
		// Only a null result triggers the board-based default.
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.privateStaticIp", component);
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticPrivateStaticIp(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(String value) {
        // Forwards to the static setter.
        return setNetworkDefaultEth0StaticPrivateStaticIp(this.repo, value);
    }
	
	/**
	 * Validates the address pattern, then writes.
	 */
	static ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // The whole value must match.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.privateStaticIp";
        		String stringValue = value;
                // The same key the reader uses.
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.privateStaticIp", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// The event carries the accepted address.
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(stringValue);
    			}
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp() {
		// Forwards to the static remover.
		return removeNetworkDefaultEth0StaticPrivateStaticIp(this.repo);
	}

	/**
	 * Clearing the key brings back the board-based default.
	 */
	static ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.default.eth0.static.privateStaticIp";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.privateStaticIp", null, component);
			if (previousValue != null) {
				result.changed();
				// Null tells listeners the default applies again.
				repo.getEventsManager().notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange() {
		// A fresh event linked to changes of this setting.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange();
	}

	@Override
	public void addNetworkDefaultEth0StaticPrivateStaticIpChangeListener(ISettingsEventListener listener) {
		// One event per listener.
		this.linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticNetwork.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticNetwork.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticNetwork(SettingsRepository repo) {
		// A fixed network literal, not board-dependent.
		String value = "192.168.10.0";
		return value;
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticNetwork() {
		// Forwards with warnDependency true.
		return getNetworkDefaultEth0StaticNetwork(this.repo, true);
	}

	/**
	 * Static reader for network.default.eth0.static.network.
	 */
	static String getNetworkDefaultEth0StaticNetwork(SettingsRepository repo, boolean warnDependency) {
		// Only null triggers the fixed default.
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.network", component);
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticNetwork(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticNetwork(String value) {
        // Forwards to the static setter.
        return setNetworkDefaultEth0StaticNetwork(this.repo, value);
    }
	
	/**
	 * Checks the address pattern before writing.
	 */
	static ISetConfigResult setNetworkDefaultEth0StaticNetwork(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // A full match is required.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.network";
        		String stringValue = value;
                // The same key the reader uses.
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.network", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			// The event carries the accepted text.
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticNetworkChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticNetwork() {
		// Forwards to the static remover.
		return removeNetworkDefaultEth0StaticNetwork(this.repo);
	}

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticNetwork
    // ------------------------------------------------------------------------

    static ISetConfigResult removeNetworkDefaultEth0StaticNetwork(SettingsRepository repo) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // Store failures in this block are collected on the result rather than thrown to the
        // caller.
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
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange() {
        // A fresh event from the events manager, linked to changes of this network setting.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticNetworkChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticNetworkChangeListener(ISettingsEventListener listener) {
        // Each added listener gets its own new event.
        linkEventToNetworkDefaultEth0StaticNetworkChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticBroadcast
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticBroadcast(SettingsRepository repo) {
        // A fixed broadcast literal used when the key is absent.
        String value = "192.168.10.255";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticBroadcast() {
        // Forwards with warnDependency true.
        return getNetworkDefaultEth0StaticBroadcast(repo, true);
    }

    /**
     * Static reader for network.default.eth0.static.broadcast. The stored text is not
     * re-validated.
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
     * Validates against the address pattern, then stores the value.
     */
    static ISetConfigResult setNetworkDefaultEth0StaticBroadcast(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        //
        // validation using regex-pattern "iPAddressNamedValidator"
        //
        {
            // Matcher.matches requires the entire value to fit the pattern.
            final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
            if (!iPAddressNamedValidatorMatcher.matches()) {
                result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
            }
        }

        // Skips the store when the pattern check failed.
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
                // A store failure is reported on the result.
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

    /**
     * Clears the broadcast key so that the fixed literal is read again.
     */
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange() {
        // A fresh event linked to broadcast changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticBroadcastChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticBroadcastChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkDefaultEth0StaticBroadcastChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticNetmask
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticNetmask(SettingsRepository repo) {
        // Fixed default netmask, returned whenever the key is absent.
        String value = "255.255.255.0";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticNetmask() {
        // Forwards with warnDependency true.
        return getNetworkDefaultEth0StaticNetmask(repo, true);
    }

    /**
     * Static reader for network.default.eth0.static.netmask.
     */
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


    /**
     * Validates against the same address pattern as the addresses, then stores the netmask.
     */
    static ISetConfigResult setNetworkDefaultEth0StaticNetmask(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        //
        // validation using regex-pattern "iPAddressNamedValidator"
        //
        {
            // The netmask must fully match the pattern.
            final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
            if (!iPAddressNamedValidatorMatcher.matches()) {
                result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
            }
        }

        // No write happens after a failed pattern check.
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
                // A store failure is reported on the result.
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

    /**
     * Clears the netmask key, so the fixed default applies again.
     */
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange() {
        // A fresh event linked to netmask changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticNetmaskChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticNetmaskChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkDefaultEth0StaticNetmaskChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkDefaultEth0StaticGateway
    // ------------------------------------------------------------------------

    private static String resolveDefaultNetworkDefaultEth0StaticGateway(SettingsRepository repo) {
        // The default gateway for this group is an empty string.
        String value = "";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkDefaultEth0StaticGateway() {
        // Forwards with warnDependency true.
        return getNetworkDefaultEth0StaticGateway(repo, true);
    }

    /**
     * Static reader for network.default.eth0.static.gateway.
     */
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
     * No pattern check is applied here, so any string, including one that is not an address, is
     * stored.
     */
    static ISetConfigResult setNetworkDefaultEth0StaticGateway(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // With no validation step, only the store write itself can fail.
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
                // A store failure is reported on the result.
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
     * Clears the gateway key; the reader then returns "".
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange() {
        // A fresh event linked to gateway changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDefaultEth0StaticGatewayChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkDefaultEth0StaticGatewayChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkDefaultEth0StaticGatewayChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnName
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnName(SettingsRepository repo) {
        // A fixed access-point-name literal used when network.apn is absent.
        String value = "apn";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnName() {
        // Forwards with warnDependency true.
        return getApnName(repo, true);
    }

    /**
     * Static reader for network.apn.
     */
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
     * Stores the name with no validation; this result is constructed with true rather than false.
     */
    static ISetConfigResult setApnName(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        // No check precedes this branch, so it depends only on the result's initial state.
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
                // A store failure is reported on the result.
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
     * Clears network.apn so that the fixed default is read again.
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnNameChange() {
        // A fresh event linked to APN-name changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnNameChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnNameChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToApnNameChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnUser
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnUser(SettingsRepository repo) {
        // A fixed user-name literal used when network.username is absent.
        String value = "web";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnUser() {
        // Forwards with warnDependency true.
        return getApnUser(repo, true);
    }

    /**
     * Static reader for network.username.
     */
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
     * Writes the user name without validation.
     */
    static ISetConfigResult setApnUser(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        // Only the result's initial state governs this branch.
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
                // A store failure is reported on the result.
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
     * Clears network.username so that the fixed default returns.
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnUserChange() {
        // A fresh event linked to user-name changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnUserChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnUserChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToApnUserChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // ApnPassword
    // ------------------------------------------------------------------------

    private static String resolveDefaultApnPassword(SettingsRepository repo) {
        // A fixed literal returned when network.password is absent.
        String value = "web";

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getApnPassword() {
        // Forwards with warnDependency true.
        return getApnPassword(repo, true);
    }

    /**
     * Static reader for network.password. The value is returned as stored.
     */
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
     * Writes the password without validation.
     */
    static ISetConfigResult setApnPassword(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(true);

        // Only the result's initial state governs this branch.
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
                // A store failure is reported on the result.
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
     * Clears network.password so that the fixed default returns.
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToApnPasswordChange() {
        // A fresh event linked to password changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToApnPasswordChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addApnPasswordChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToApnPasswordChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkSerialDevice
    // ------------------------------------------------------------------------

    // default device depends on the network type and the board type
    private static String resolveDefaultNetworkSerialDevice(SettingsRepository repo) {
        // Any IllegalArgumentException while the default is built is logged and turned into "".
        try {
            // The network type is checked first: ROUTER_NATETH0_TO_MODEM selects the ACM device on
            // any board. Otherwise ERTU2Board and ERTU5Board map to ttyXRUSB5, ERTU4Board to
            // ttyXRUSB3, and ERTU3Board, ERTU6Board, ERTU7Board, EPBCBoard and unknown boards to
            // ttyXRUSB0. Example: network.type unset reads MODEM, so ERTU4Board gets
            // /dev/ttyXRUSB3.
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

            // The result is recomputed on every read of a missing key, so it follows later changes
            // to network.type.
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkSerialDevice' can not be parsed!");
        }

        // Returned only after the catch path.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public String getNetworkSerialDevice() {
        // Forwards with warnDependency true.
        return getNetworkSerialDevice(repo, true);
    }

    /**
     * Static reader. The derived default is computed only when network.serialDevice is absent.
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
     * Any device path is accepted without a check.
     */
    static ISetConfigResult setNetworkSerialDevice(SettingsRepository repo, String value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // With no validation, only the store write can fail.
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
                // A store failure is reported on the result.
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
     * Clears network.serialDevice so that the derived default applies again.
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
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        // finally ..
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsEvent linkEventToNetworkSerialDeviceChange() {
        // A fresh event linked to serial-device changes. Changes to the derived default caused by
        // a network-type change do not fire it.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkSerialDeviceChange();
    }

    /**
     * {@inheritDoc}
     */
    public void addNetworkSerialDeviceChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkSerialDeviceChange().addEventListener(listener);
    }

    // ------------------------------------------------------------------------
    // NetworkBaudrate
    // ------------------------------------------------------------------------

    private static int resolveDefaultNetworkBaudrate(SettingsRepository repo) {
        try {
            // 115200L becomes "115200", which parses back to 115200.
            String value = String.valueOf(115200L);
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkBaudrate' can not be parsed!");
        }

        // Returned only when the parse above throws.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public int getNetworkBaudrate() {
        // Forwards with warnDependency true.
        return getNetworkBaudrate(repo, true);
    }

    /**
     * Static reader for network.baudrate.
     */
    static int getNetworkBaudrate(SettingsRepository repo, boolean warnDependency) {
        // read raw string
        final String value = repo.getSettingsStore().getProperty("network.baudrate", component);
        // A missing key returns 115200 without a warning.
        if (value == null) {
            // return default
            return resolveDefaultNetworkBaudrate(repo);
        }

        // finally ..
        try {
            // Example: "9600" gives 9600, but "9600 " with a trailing space, or "fast", throws
            // NumberFormatException, which is caught as IllegalArgumentException, and 115200 is
            // returned.
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            // The warning is logged before the default is used.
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
     * Any int is accepted, including zero and negative numbers.
     */
    static ISetConfigResult setNetworkBaudrate(SettingsRepository repo, int value) {
        // initialize result
        SetConfigResult result = new SetConfigResult(false);

        // No validation precedes this branch.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        // finally ..
        return result;
    }


    @Override
    public ISetConfigResult removeNetworkBaudrate() {
        // Forwards to the static remover.
        return removeNetworkBaudrate(repo);
    }

    /**
     * Clears network.baudrate so that the reader returns 115200.
     */
    static ISetConfigResult removeNetworkBaudrate(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.baudrate";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            // The event fires only if a value had been stored.
            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkBaudrateChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBaudrateChange() {
        // A fresh event linked to baud-rate changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkBaudrateChange();
    }

    @Override
    public void addNetworkBaudrateChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkBaudrateChange()
            .addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkUsePeerDNS(SettingsRepository repo) {

        String value;
        try {
            // The default is the negation of an exact match with ROUTER_NATETH0_TO_MODEM. With
            // network.type unset, getNetworkType gives MODEM and peer DNS defaults to true; only
            // that router type makes the default false.
            value = String.valueOf(!String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("ROUTER_NATETH0_TO_MODEM")
            );

            // The computed text is always "true" or "false", so this parse reproduces the boolean.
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
        // Forwards with warnDependency true.
        return isNetworkUsePeerDNS(repo, true);
    }

    /**
     * Static reader. The network type is consulted only when network.usepeerdns is absent.
     */
    static boolean isNetworkUsePeerDNS(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.usepeerdns";
        // A stored value takes precedence over the network-type rule.
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            // The derived default is recomputed on every such read.
            return resolveDefaultNetworkUsePeerDNS(repo);
        }
        try {
            // Stored text other than "true" in any letter case reads as false, not as the derived
            // default.
            return Boolean.parseBoolean(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config 'NetworkUsePeerDNS' can not be parsed. Will revert to default value!");
            return resolveDefaultNetworkUsePeerDNS(repo);
        }
    }

    @Override
    public ISetConfigResult setNetworkUsePeerDNS(boolean value) {
        // Forwards to the static setter.
        return setNetworkUsePeerDNS(repo, value);
    }

    /**
     * Any boolean is accepted.
     */
    static ISetConfigResult setNetworkUsePeerDNS(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                final String key = "network.usepeerdns";
                // Stored as "true" or "false".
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkUsePeerDNS() {
        // Forwards to the static remover.
        return removeNetworkUsePeerDNS(repo);
    }

    /**
     * Clearing the key makes the reader follow the network type again.
     */
    static ISetConfigResult removeNetworkUsePeerDNS(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.usepeerdns";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            // No event fires when nothing was stored.
            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkUsePeerDNSChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkUsePeerDNSChange() {
        // A fresh event linked to peer-DNS changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkUsePeerDNSChange();
    }

    @Override
    public void addNetworkUsePeerDNSChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkUsePeerDNSChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkEth0Type(SettingsRepository repo) {

        String value;
        value = String.valueOf("ETH0_STATIC");
        // Default ETH0_STATIC, a member of the two-value set that the setter enforces.
        return "ETH0_STATIC";
    }

    @NotNull
    @Override
    public String getNetworkEth0Type() {
        // Forwards with warnDependency true.
        return getNetworkEth0Type(repo, true);
    }

    /**
     * Static reader for network.eth0.type. Stored text is not checked against the set.
     */
    static String getNetworkEth0Type(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.eth0.type";
        // Only null triggers the default.
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkEth0Type(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkEth0Type(String value) {
        // Forwards to the static setter.
        return setNetworkEth0Type(repo, value);
    }

    /**
     * Validates against the eth0 type set, then writes.
     */
    static ISetConfigResult setNetworkEth0Type(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // Only ETH0_STATIC and ETH0_DHCP pass; other network-type values such as MODEM are
        // rejected here.
        if (!networkEth0TypeValidator0.contains(value)) {
            result.addMessage(
            "Value '" + value + "' does not comply with enumeration '" + networkEth0TypeValidator0 + "'.");
        }

        // No write happens when the value is not in the set.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkEth0Type() {
        // Forwards to the static remover.
        return removeNetworkEth0Type(repo);
    }

    /**
     * Clears network.eth0.type, which then reads back as ETH0_STATIC.
     */
    static ISetConfigResult removeNetworkEth0Type(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.eth0.type";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkEth0TypeChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkEth0TypeChange() {
        // A fresh event linked to eth0-type changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkEth0TypeChange();
    }

    @Override
    public void addNetworkEth0TypeChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkEth0TypeChange()
            .addEventListener(listener);
    }

    /**
     * Default address derived from the network type and then the board.
     */
    private static String resolveDefaultNetworkAddress(SettingsRepository repo) {

        String value;
        try {
            // Cascade: network type WIFI_AP gives one literal, ROUTER_NATETH0_TO_MODEM another,
            // and otherwise the board chain of the eth0 static address default applies. Example:
            // with network.type unset the type reads MODEM, so on ERTU4Board the second board
            // literal is returned. getNetworkType may run twice, and each call reads the store.
            value = String.valueOf(String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("WIFI_AP")? "192.168.2.1":String.valueOf(NetworkProfileSettings.getNetworkType(repo,true)).equals("ROUTER_NATETH0_TO_MODEM")? "192.168.10.1":repo.getSystemProperties().getBoardType().equals("ERTU2Board")? "192.168.10.42":repo.getSystemProperties().getBoardType().equals("ERTU3Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU4Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU5Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU6Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("ERTU7Board")? "192.168.10.45":repo.getSystemProperties().getBoardType().equals("EPBCBoard")? "192.168.10.45":"192.168.10.41"
            );

            // Recomputed on each read of a missing key.
            return value;
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException here is logged, and "" is returned.
            LOG.warn("Default value for config 'NetworkAddress' can not be parsed!");
            // cannot parse the default value for some reason, return the
            // IMPOSSIBLE ("") value
            return "";
        }
    }

    @NotNull
    @Override
    public String getNetworkAddress() {
        // Forwards with warnDependency true.
        return getNetworkAddress(repo, true);
    }

    /**
     * Static reader for network.address.
     */
    static String getNetworkAddress(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.address";
        // A stored value takes precedence over the derived default.
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            // The cascade runs only when the key is absent.
            return resolveDefaultNetworkAddress(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkAddress(String value) {
        // Forwards to the static setter.
        return setNetworkAddress(repo, value);
    }

    /**
     * Validates the address pattern, then writes.
     */
    static ISetConfigResult setNetworkAddress(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // A full match of the pattern is required.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // The write is skipped after a failed match.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkAddress() {
        // Forwards to the static remover.
        return removeNetworkAddress(repo);
    }

    /**
     * Clearing the key restores the network-type and board cascade.
     */
    static ISetConfigResult removeNetworkAddress(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.address";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkAddressChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkAddressChange() {
        // A fresh event linked to address changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkAddressChange();
    }

    @Override
    public void addNetworkAddressChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkAddressChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkPrivateStaticIp(SettingsRepository repo) {

        String value;
        value = String.valueOf("192.168.10.42");
        // A fixed literal, independent of board and network type, unlike the plain network address
        // default.
        return "192.168.10.42";
    }

    @NotNull
    @Override
    public String getNetworkPrivateStaticIp() {
        // Forwards with warnDependency true.
        return getNetworkPrivateStaticIp(repo, true);
    }

    /**
     * Static reader for network.privateStaticIp.
     */
    static String getNetworkPrivateStaticIp(SettingsRepository repo, boolean warnDependency) {

        // we extract the value from the settings store
        // and return it if its not null
        // otherwise we should return the relative default value
        final String key = "network.privateStaticIp";
        // Only null triggers the fixed default.
        String value = repo.getSettingsStore().getProperty(key, component);
        if (value == null) {
            return resolveDefaultNetworkPrivateStaticIp(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkPrivateStaticIp(String value) {
        // Forwards to the static setter.
        return setNetworkPrivateStaticIp(repo, value);
    }

    /**
     * Validates the address pattern, then writes.
     */
    static ISetConfigResult setNetworkPrivateStaticIp(SettingsRepository repo, String value) {

        SetConfigResult result = new SetConfigResult(false);

        // The whole value must match.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // No write happens after a failed match.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPrivateStaticIp() {
        // Forwards to the static remover.
        return removeNetworkPrivateStaticIp(repo);
    }

    /**
     * Clears network.privateStaticIp so that the fixed literal returns.
     */
    static ISetConfigResult removeNetworkPrivateStaticIp(SettingsRepository repo) {

        SetConfigResult result = new SetConfigResult(false);

        try {
            final String key = "network.privateStaticIp";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkPrivateStaticIpChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpChange() {
        // A fresh event linked to changes of this address.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkPrivateStaticIpChange();
    }

    @Override
    public void addNetworkPrivateStaticIpChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkPrivateStaticIpChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1) {

        String value;
        try {
            // Switches on the index's string form: "0" selects the first literal, and every other
            // index, including ones outside the index set such as 5, gets the second.
            switch (String.valueOf(index1)) {
                case "0":
                    value = "192.168.10.47";
                    break;
                default:
                    value = "192.168.11.1";
                    break;
            }

            // The chosen literal is returned unchanged.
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
        // Forwards to the static builder.
        return getIndexOptionsForNetworkPrivateStaticIpMulti(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkPrivateStaticIpMulti(SettingsRepository repo) {
        // The index set is exactly {0, 1}, parsed from the strings "0" and "1".
        return Stream.of("0", "1").map(Integer::parseInt)
            .collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkPrivateStaticIpMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkPrivateStaticIpMulti(repo, index1, true);
    }

    static String getNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the default; for example, index 2 yields the
        // second literal.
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
        // The key for index 1 is network.privateStaticIp.1, a sibling of the plain
        // network.privateStaticIp key read by getNetworkPrivateStaticIp. The two are stored
        // independently.
        String value = repo.getSettingsStore().getProperty(key, component);

        // A valid index with no stored key returns its switch default.
        if (value == null) {
            return resolveDefaultNetworkPrivateStaticIpMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkPrivateStaticIpMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkPrivateStaticIpMulti(repo, index1, value);
    }

    static ISetConfigResult setNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1, String value) {
        // An index outside {0, 1} returns a message-only result.
        if (!getIndexOptionsForNetworkPrivateStaticIpMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to set config 'NetworkPrivateStaticIpMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        // Validation starts only after the index check passes.
        SetConfigResult result = new SetConfigResult(false);

        // The value must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // The write happens only when the match succeeded.
        if (result.isSuccess()) {
            try {
                // Same key construction as the reader.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkPrivateStaticIpMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkPrivateStaticIpMulti(repo, index1);
    }

    static ISetConfigResult removeNetworkPrivateStaticIpMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkPrivateStaticIpMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to remove config 'NetworkPrivateStaticIpMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        SetConfigResult result = new SetConfigResult(false);

        try {
            // The key for the slot being cleared.
            final String key = "network.privateStaticIp.${1}".replace(
                    "${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null,
                component);

            // A change is reported only if a value was stored.
            if (previousValue != null) {
                result.changed();
                // trigger the change event
                repo.getEventsManager().notifyNetworkPrivateStaticIpMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange() {
        // A fresh event linked to changes of the indexed private addresses.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkPrivateStaticIpMultiChange();
    }

    @Override
    public void addNetworkPrivateStaticIpMultiChangeListener(
        ISettingsEventListener listener) {

        // One event per listener.
        linkEventToNetworkPrivateStaticIpMultiChange()
            .addEventListener(listener);
    }

    private static String resolveDefaultNetworkAddressMulti(SettingsRepository repo, int index1) {

        String value;
        try {
            // Index "0" gets the first literal; any other index, in range or not, gets the second.
            // The literals equal those of the indexed private static IPs.
            switch (String.valueOf(index1)) {
                case "0":
                    value = "192.168.10.47";
                    break;
                default:
                    value = "192.168.11.1";
                    break;
            }

            // The chosen literal is returned as-is.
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
        // Forwards to the static builder.
        return getIndexOptionsForNetworkAddressMulti(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkAddressMulti(SettingsRepository repo) {
        // The index set is {0, 1}.
        return Stream.of("0", "1").map(Integer::parseInt)
            .collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkAddressMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkAddressMulti(repo, index1, true);
    }

    static String getNetworkAddressMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the switch default.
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
        // Index 0 reads network.address.0, which is separate from the plain network.address key.
        String value = repo.getSettingsStore().getProperty(key, component);

        // A valid index with no stored key returns its switch default.
        if (value == null) {
            return resolveDefaultNetworkAddressMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkAddressMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkAddressMulti(repo, index1, value);
    }

    static ISetConfigResult setNetworkAddressMulti(SettingsRepository repo, int index1, String value) {
        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNetworkAddressMulti(repo).contains(index1)) {
            return new SetConfigResult(
                "Attempting to set config 'NetworkAddressMulti' with index '" + index1
                    + "' that doesn't exist on this CP.");
        }

        SetConfigResult result = new SetConfigResult(false);

        // The whole value must match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage(
            "Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // The write is skipped after a failed match.
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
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
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkAddressMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkAddressMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkAddressMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkAddressMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkAddressMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The key for the slot being cleared.
            String key = "network.address.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // The index and null tell listeners which slot reverted.
                repo.getEventsManager().notifyNetworkAddressMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkAddressMultiChange() {
        // A fresh event linked to indexed-address changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkAddressMultiChange();
    }

    @Override
    public void addNetworkAddressMultiChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkAddressMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkGatewayMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            // Index "0" gets the first gateway literal; every other index gets the second.
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.1";
                    break;
                }
                default:
                    value = "192.168.11.1";
            }
            // The selected literal is returned.
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkGatewayMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkGatewayMulti() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkGatewayMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkGatewayMulti(SettingsRepository repo) {
        // The index set is {0, 1}.
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkGatewayMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkGatewayMulti(repo, index1, true);
    }

    static String getNetworkGatewayMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the switch default.
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkGatewayMulti(repo, index1);
        }
        // Index 1 reads network.gateway.1, which is separate from the plain network.gateway key.
        String value = repo.getSettingsStore().getProperty("network.gateway.${1}".replace("${1}", String.valueOf(index1)), component);
        // A missing key returns the switch default.
        if (value == null) {
            return resolveDefaultNetworkGatewayMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkGatewayMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkGatewayMulti(repo, index1, value);
    }
    
    static ISetConfigResult setNetworkGatewayMulti(SettingsRepository repo, int index1, String value) {
        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        // No pattern check follows for the indexed gateway, unlike the indexed address and
        // netmask, so any text for a valid index is stored.
        SetConfigResult result = new SetConfigResult(false);
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.gateway.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                // The event is suppressed only when equal text was already stored.
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the new text.
                    repo.getEventsManager().notifyNetworkGatewayMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkGatewayMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkGatewayMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkGatewayMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkGatewayMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkGatewayMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The key for the slot being cleared.
            String key = "network.gateway.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // The index and null mark the reverted slot.
                repo.getEventsManager().notifyNetworkGatewayMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkGatewayMultiChange() {
        // A fresh event linked to indexed-gateway changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkGatewayMultiChange();
    }

    @Override
    public void addNetworkGatewayMultiChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkGatewayMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetmaskMulti(SettingsRepository repo, int index1) {
        String value = "255.255.255.0";
        // One fixed netmask for any index, in range or not.
        return "255.255.255.0";
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkNetmaskMulti() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkNetmaskMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkNetmaskMulti(SettingsRepository repo) {
        // The index set is {0, 1}.
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkNetmaskMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkNetmaskMulti(repo, index1, true);
    }

    static String getNetworkNetmaskMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the fixed netmask.
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkNetmaskMulti(repo, index1);
        }
        // Index 0 reads network.netmask.0, which is separate from the plain network.netmask key.
        String value = repo.getSettingsStore().getProperty("network.netmask.${1}".replace("${1}", String.valueOf(index1)), component);
        // A missing key returns the fixed netmask.
        if (value == null) {
            return resolveDefaultNetworkNetmaskMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkNetmaskMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkNetmaskMulti(repo, index1, value);
    }
    
    static ISetConfigResult setNetworkNetmaskMulti(SettingsRepository repo, int index1, String value) {
        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        // The netmask must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // The write is skipped after a failed match.
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.netmask.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the new text.
                    repo.getEventsManager().notifyNetworkNetmaskMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetmaskMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkNetmaskMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkNetmaskMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkNetmaskMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkNetmaskMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The key for the slot being cleared.
            String key = "network.netmask.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // The index and null mark the reverted slot.
                repo.getEventsManager().notifyNetworkNetmaskMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        // A fresh event linked to indexed-netmask changes.
        return event.linkEventToNetworkNetmaskMultiChange();
    }

    @Override
    public void addNetworkNetmaskMultiChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkNetmaskMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetworkMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            // Index "0" gets the first network literal and any other index the second, with the
            // same split as the indexed gateway and broadcast defaults.
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.0";
                    break;
                }
                default:
                    value = "192.168.11.0";
            }
            // The chosen literal is returned.
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkNetworkMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkNetworkMulti() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkNetworkMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkNetworkMulti(SettingsRepository repo) {
        // The index set is {0, 1}.
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkNetworkMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkNetworkMulti(repo, index1, true);
    }

    static String getNetworkNetworkMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the switch default.
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkNetworkMulti(repo, index1);
        }
        // The key is network.network.N, which is separate from the plain network.network key.
        String value = repo.getSettingsStore().getProperty("network.network.${1}".replace("${1}", String.valueOf(index1)), component);
        // A missing key returns the switch default.
        if (value == null) {
            return resolveDefaultNetworkNetworkMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkNetworkMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkNetworkMulti(repo, index1, value);
    }
    
    static ISetConfigResult setNetworkNetworkMulti(SettingsRepository repo, int index1, String value) {
        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        // The value must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // No write happens after a failed match.
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.network.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the new text.
                    repo.getEventsManager().notifyNetworkNetworkMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetworkMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkNetworkMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkNetworkMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkNetworkMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkNetworkMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The key for the slot being cleared.
            String key = "network.network.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // The index and null mark the reverted slot.
                repo.getEventsManager().notifyNetworkNetworkMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        // A fresh event linked to indexed-network changes.
        return event.linkEventToNetworkNetworkMultiChange();
    }

    @Override
    public void addNetworkNetworkMultiChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkNetworkMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkBroadcastMulti(SettingsRepository repo, int index1) {
        try {
            String value;
            // Index "0" gets the first broadcast literal; any other index gets the second.
            switch (String.valueOf(index1)) {
                case "0": {
                    value = "192.168.10.255";
                    break;
                }
                default:
                    value = "192.168.11.255";
            }
            // The selected literal is returned.
            return value;
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkBroadcastMulti' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkBroadcastMulti() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkBroadcastMulti(repo);
    }
    
    static Set<Integer> getIndexOptionsForNetworkBroadcastMulti(SettingsRepository repo) {
        // The index set is {0, 1}.
        return Stream.of("0", "1").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public String getNetworkBroadcastMulti(int index1) {
        // Forwards with warnDependency true.
        return getNetworkBroadcastMulti(repo, index1, true);
    }

    static String getNetworkBroadcastMulti(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {0, 1} the read warns and returns the switch default.
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP!");
            return resolveDefaultNetworkBroadcastMulti(repo, index1);
        }
        // The key is network.broadcast.N, separate from the plain network.broadcast key.
        String value = repo.getSettingsStore().getProperty("network.broadcast.${1}".replace("${1}", String.valueOf(index1)), component);
        // A missing key returns the switch default.
        if (value == null) {
            return resolveDefaultNetworkBroadcastMulti(repo, index1);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkBroadcastMulti(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkBroadcastMulti(repo, index1, value);
    }
    
    static ISetConfigResult setNetworkBroadcastMulti(SettingsRepository repo, int index1, String value) {
        // An invalid index returns a message-only result.
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        // The value must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // No write happens after a failed match.
        if (result.isSuccess()) {
            try {
                // The same key construction as the reader.
                String key = "network.broadcast.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the index and the new text.
                    repo.getEventsManager().notifyNetworkBroadcastMultiChanged(index1, stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkBroadcastMulti(int index1) {
        // Forwards to the static remover.
        return removeNetworkBroadcastMulti(repo, index1);
    }
    
    static ISetConfigResult removeNetworkBroadcastMulti(SettingsRepository repo, int index1) {
        // The same index gate as the setter.
        if (!getIndexOptionsForNetworkBroadcastMulti(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkBroadcastMulti' with index '" + index1 + "' that doesn't exist on this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);
        try {
            // The key for the slot being cleared.
            String key = "network.broadcast.${1}".replace("${1}", String.valueOf(index1));
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                // The index and null mark the reverted slot.
                repo.getEventsManager().notifyNetworkBroadcastMultiChanged(index1, null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastMultiChange() {
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        // A fresh event linked to indexed-broadcast changes.
        return event.linkEventToNetworkBroadcastMultiChange();
    }

    @Override
    public void addNetworkBroadcastMultiChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkBroadcastMultiChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkGateway(SettingsRepository repo) {
        try {
            // WIFI_AP gives one gateway literal; any other network type, including the default
            // MODEM, gives the other. The choice is recomputed on each read of a missing key.
            String value = (String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.1" : "192.168.10.1");
            return value;
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException here is logged, and "" is returned.
            LOG.warn("Default value for config 'NetworkGateway' can not be parsed!");
            return "";
        }
    }

    @Override
    @NotNull
    public String getNetworkGateway() {
        // Forwards with warnDependency true.
        return getNetworkGateway(repo, true);
    }

    /**
     * Static reader for network.gateway.
     */
    static String getNetworkGateway(SettingsRepository repo, boolean warnDependency) {
        // A stored value takes precedence over the network-type rule.
        String value = repo.getSettingsStore().getProperty("network.gateway", component);
        if (value == null) {
            // The network type is read only on this path.
            return resolveDefaultNetworkGateway(repo);
        }
        return value;
    }

    @Override
    public ISetConfigResult setNetworkGateway(String value) {
        // Forwards to the static setter.
        return setNetworkGateway(repo, value);
    }
    
    /**
     * Validates the address pattern, then writes.
     */
    static ISetConfigResult setNetworkGateway(SettingsRepository repo, String value) {
        SetConfigResult result = new SetConfigResult(false);
        // The whole value must match.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        // The write is skipped after a failed match.
        if (result.isSuccess()) {
            try {
                String key = "network.gateway";
                String stringValue = value;
                // The literal key matches the reader's key.
                String previousValue = repo.getSettingsStore().setProperty("network.gateway", stringValue, component);
                if ((previousValue == null) || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the new gateway text.
                    repo.getEventsManager().notifyNetworkGatewayChanged(stringValue);
                }
            } catch (IOException e) {
                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    @Override
    public ISetConfigResult removeNetworkGateway() {
        // Forwards to the static remover.
        return removeNetworkGateway(repo);
    }
    
    /**
     * Clearing the key makes the gateway follow the network type again.
     */
    static ISetConfigResult removeNetworkGateway(SettingsRepository repo) {
        SetConfigResult result = new SetConfigResult(false);
        try {
            String key = "network.gateway";
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty("network.gateway", null, component);
            if (previousValue != null) {
                result.changed();
                // Null signals a return to the derived default.
                repo.getEventsManager().notifyNetworkGatewayChanged(null);
            }
        } catch (IOException e) {
            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }
        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkGatewayChange() {
        // A fresh event linked to gateway changes; a network-type change does not fire it.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkGatewayChange();
    }

    @Override
    public void addNetworkGatewayChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkGatewayChange().addEventListener(listener);
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkChange() {
        // A fresh event linked to network-address changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetworkChange();
    }

    @Override
    public void addNetworkNetworkChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkNetworkChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetwork(SettingsRepository repo) {
        try {
            // WIFI_AP gives one network literal and any other type the other, mirroring the
            // gateway and broadcast defaults.
            String value =
                    String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.0" :
                            "192.168.10.0";
            return value;
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException here is logged, and "" is returned.
            LOG.warn("Default value for config 'NetworkNetwork' can not be parsed!");
            return "";
        }
    }
    
    @NotNull
    @Override
    public String getNetworkNetwork() {
        // Forwards with warnDependency true.
        return getNetworkNetwork(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkNetwork(SettingsRepository repo, boolean warnDependency) {
            // A stored value takes precedence over the network-type rule.
            String value = repo.getSettingsStore().getProperty("network.network", component);
            if (value == null) {
                // The network type is read only when the key is absent.
                return resolveDefaultNetworkNetwork(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkNetwork(String value) {
        // Forwards to the static setter.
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

        // The value must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        // No write happens after a failed match.
        if (result.isSuccess()) {

            try {
                String key = "network.network";

                String stringValue = value;

                // The previous text is kept for the change check.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the new network text.
                    repo.getEventsManager().notifyNetworkNetworkChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetwork() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals a return to the derived default.
                repo.getEventsManager().notifyNetworkNetworkChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastChange() {
        // A fresh event linked to broadcast changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkBroadcastChange();
    }

    @Override
    public void addNetworkBroadcastChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkBroadcastChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkBroadcast(SettingsRepository repo) {
        try {
            // WIFI_AP gives one broadcast literal and any other type the other, recomputed on each
            // read of a missing key.
            String value =
                    String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2.255" :
                            "192.168.10.255";
            return value;
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException here is logged, and "" is returned.
            LOG.warn("Default value for config 'NetworkBroadcast' can not be parsed!");
            return "";
        }
    }
    
    @NotNull
    @Override
    public String getNetworkBroadcast() {
        // Forwards with warnDependency true.
        return getNetworkBroadcast(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkBroadcast(SettingsRepository repo, boolean warnDependency) {
            // A stored value takes precedence over the network-type rule.
            String value = repo.getSettingsStore().getProperty("network.broadcast",
                    component);
            if (value == null) {
                // The network type is consulted only here.
                return resolveDefaultNetworkBroadcast(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkBroadcast(String value) {
        // Forwards to the static setter.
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

        // The value must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        // No write happens after a failed match.
        if (result.isSuccess()) {

            try {
                String key = "network.broadcast";

                String stringValue = value;

                // The previous text decides whether an event fires.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the new broadcast text.
                    repo.getEventsManager().notifyNetworkBroadcastChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkBroadcast() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals a return to the derived default.
                repo.getEventsManager().notifyNetworkBroadcastChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskChange() {
        // A fresh event linked to netmask changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkNetmaskChange();
    }

    @Override
    public void addNetworkNetmaskChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkNetmaskChange().addEventListener(listener);
    }

    private static String resolveDefaultNetworkNetmask(SettingsRepository repo) {
        // A fixed netmask; unlike the network and broadcast defaults, it does not depend on the
        // network type.
        String value = "255.255.255.0";
        return value;
    }
    
    @NotNull
    @Override
    public String getNetworkNetmask() {
        // Forwards with warnDependency true.
        return getNetworkNetmask(repo, true);
    }

    /**
     * Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkNetmask(SettingsRepository repo, boolean warnDependency) {
            // Only a null result triggers the fixed default.
            String value = repo.getSettingsStore().getProperty("network.netmask",
                    component);
            if (value == null) {
                return resolveDefaultNetworkNetmask(repo);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkNetmask(String value) {
        // Forwards to the static setter.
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

        // The netmask must fully match the address pattern.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        
        // No write happens after a failed match.
        if (result.isSuccess()) {

            try {
                String key = "network.netmask";

                String stringValue = value;

                // The previous text decides whether an event fires.
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the new netmask text.
                    repo.getEventsManager().notifyNetworkNetmaskChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkNetmask() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals a return to the fixed default.
                repo.getEventsManager().notifyNetworkNetmaskChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPDEnabledChange() {
        // A fresh event linked to DHCP-server flag changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDHCPDEnabledChange();
    }

    @Override
    public void addNetworkDHCPDEnabledChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkDHCPDEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkDHCPDEnabled(SettingsRepository repo) {
        try {
            // String.valueOf(true) parses back to true, so this flag defaults to on.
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
        // Forwards with warnDependency true.
        return isNetworkDHCPDEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkDHCPDEnabled(SettingsRepository repo, boolean warnDependency) {
            // Static read of network.dhcpd.enabled.
            String value = repo.getSettingsStore().getProperty("network.dhcpd.enabled",
                    component);
            if (value == null) {
                return resolveDefaultNetworkDHCPDEnabled(repo);
            }
            try {
                // Stored text other than "true" in any letter case reads as false, not as the
                // default true.
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkDHCPDEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkDHCPDEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkDHCPDEnabled(boolean value) {
        // Forwards to the static setter.
        return setNetworkDHCPDEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkDHCPDEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.dhcpd.enabled";

                // Stored as "true" or "false".
                String stringValue = String.valueOf(value);

                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the string form.
                    repo.getEventsManager().notifyNetworkDHCPDEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkDHCPDEnabled() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key, which then reads back as true.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals the reversion.
                repo.getEventsManager().notifyNetworkDHCPDEnabledChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange() {
        // A fresh event linked to eth0 DHCP flag changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkEth0DHCPEnabledChange();
    }

    @Override
    public void addNetworkEth0DHCPEnabledChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkEth0DHCPEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkEth0DHCPEnabled(SettingsRepository repo) {
        try {
            // Defaults to true, like the other two DHCP flags.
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
        // Forwards with warnDependency true.
        return isNetworkEth0DHCPEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkEth0DHCPEnabled(SettingsRepository repo, boolean warnDependency) {
            // Static read of network.eth0.dhcp.enabled.
            String value = repo.getSettingsStore().getProperty("network.eth0.dhcp.enabled",
                    component);
            if (value == null) {
                return resolveDefaultNetworkEth0DHCPEnabled(repo);
            }
            try {
                // Malformed stored text reads as false rather than the default true.
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkEth0DHCPEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkEth0DHCPEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkEth0DHCPEnabled(boolean value) {
        // Forwards to the static setter.
        return setNetworkEth0DHCPEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkEth0DHCPEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.eth0.dhcp.enabled";

                // Stored as "true" or "false".
                String stringValue = String.valueOf(value);

                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the string form.
                    repo.getEventsManager().notifyNetworkEth0DHCPEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkEth0DHCPEnabled() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals the reversion.
                repo.getEventsManager().notifyNetworkEth0DHCPEnabledChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPEnabledChange() {
        // A fresh event linked to DHCP client flag changes.
        ISettingsEvent event = repo.getEventsManager().createNewEvent();
        return event.linkEventToNetworkDHCPEnabledChange();
    }

    @Override
    public void addNetworkDHCPEnabledChangeListener(ISettingsEventListener listener) {
        // One event per listener.
        linkEventToNetworkDHCPEnabledChange().addEventListener(listener);
    }

    private static boolean resolveDefaultNetworkDHCPEnabled(SettingsRepository repo) {
        try {
            // Defaults to true.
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
        // Forwards with warnDependency true.
        return isNetworkDHCPEnabled(repo, true);
    }

    /**
     * Switch (boolean) State.
     *
     * @return boolean
     */
    static boolean isNetworkDHCPEnabled(SettingsRepository repo, boolean warnDependency) {
            // Static read of network.dhcp.enabled, a separate key from the DHCP server and eth0
            // flags.
            String value = repo.getSettingsStore().getProperty("network.dhcp.enabled",
                    component);
            if (value == null) {
                return resolveDefaultNetworkDHCPEnabled(repo);
            }
            try {
                // Malformed stored text reads as false rather than the default true.
                return Boolean.parseBoolean(value);
            } catch (IllegalArgumentException e) {
                LOG.warn("Value for config 'NetworkDHCPEnabled' can not be parsed. Will revert to default value!");
                return resolveDefaultNetworkDHCPEnabled(repo);
            }
    }

    @Override
    public ISetConfigResult setNetworkDHCPEnabled(boolean value) {
        // Forwards to the static setter.
        return setNetworkDHCPEnabled(repo, value);
    }

    /**
     * Switch (boolean) State.
     *
     * @return the result of the change
     */
    static ISetConfigResult setNetworkDHCPEnabled(SettingsRepository repo, boolean value) {

        SetConfigResult result = new SetConfigResult(false);

        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.dhcp.enabled";

                // Stored as "true" or "false".
                String stringValue = String.valueOf(value);

                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // if new value is not yet set, add change to result
                if (previousValue == null || !previousValue.equals(stringValue)) {

                    result.changed();

                    // The event carries the string form.
                    repo.getEventsManager().notifyNetworkDHCPEnabledChanged(stringValue);

                }

            } catch (IOException e) {

                // A store failure is reported on the result.
                result.addMessage(e.toString());
            }
        }

        return result;
    }

    @Override
    public ISetConfigResult removeNetworkDHCPEnabled() {
        // Forwards to the static remover.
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
            // Null as the value deletes the key.
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {

                result.changed();

                // Null signals the reversion.
                repo.getEventsManager().notifyNetworkDHCPEnabledChanged(null);
            }

        } catch (IOException e) {

            // A store failure is reported on the result.
            result.addMessage(e.toString());
        }

        return result;
    }

    /**
     * The default range end depends on both the index and the network type.
     */
    private static String resolveDefaultNetworkDHCPRange(SettingsRepository repo, int index1) {
        try {
            String value;
            switch (String.valueOf(index1)) {
                case "1":
                    // Index 1: WIFI_AP gives the ".2" prefix, ROUTER_NATETHMODEM the ".11" prefix
                    // and any other type the ".10" prefix, each joined with ".100". Note that
                    // ROUTER_NATETHMODEM differs from ROUTER_NATETH0_TO_MODEM, which selects the
                    // last branch.
                    value =
                            String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2" +
                                    ".100" :
                                    String.valueOf(getNetworkType(repo, true)).equals
                                            ("ROUTER_NATETHMODEM") ? "192.168.11" + ".100" :
                                            "192.168.10" + ".100";
                    break;
                default:
                    // Every other index, including 2 and any out-of-range index, gets the same
                    // three prefixes joined with ".250". Example: index 2 with network.type unset
                    // (MODEM) ends in ".10" and ".250".
                    value =
                            String.valueOf(getNetworkType(repo, true)).equals("WIFI_AP") ? "192.168.2" +
                                    ".250" :
                                    String.valueOf(getNetworkType(repo, true)).equals
                                            ("ROUTER_NATETHMODEM") ? "192.168.11" + ".250" :
                                            "192.168.10" + ".250";
                    break;
            }
            // Recomputed on each read of a missing key.
            return value;
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException here is logged, and "" is returned.
            LOG.warn("Default value for config 'NetworkDHCPRange' can not be parsed!");
            return "";
        }
    }

    @Override
    public Set<Integer> getIndexOptionsForNetworkDHCPRange() {
        // Forwards to the static builder.
        return getIndexOptionsForNetworkDHCPRange(repo);
    }

    static Set<Integer> getIndexOptionsForNetworkDHCPRange(SettingsRepository repo) {
        // The index set is {1, 2}, not {0, 1} as with the multi-address settings.
        return Stream.of("1", "2").map(Integer::parseInt).collect(Collectors.toSet());
    }

    @NotNull
    @Override
    public String getNetworkDHCPRange(int index1) {
        // Forwards with warnDependency true.
        return getNetworkDHCPRange(repo, index1, true);
    }

    /**
     * Indexed Text input field (non-numeric).
     *
     * @return the string
     */
    static String getNetworkDHCPRange(SettingsRepository repo, int index1, boolean warnDependency) {
        // Outside {1, 2} the read warns; index 0, for instance, falls to the ".250" default.
        if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkDHCPRange' with index '" + index1 + "' that " +
                    "doesn't exist " +
                    "on this CP!");
            return resolveDefaultNetworkDHCPRange(repo, index1);
        }
            // Index 1 reads network.dhcp.range.1.
            String value = repo.getSettingsStore().getProperty("network.dhcp.range.${1}".replace
                            ("${1}",
                    String.valueOf(index1)), component);
            // A missing key for a valid index uses the derived default.
            if (value == null) {
                return resolveDefaultNetworkDHCPRange(repo, index1);
            }
            return value;
    }

    @Override
    public ISetConfigResult setNetworkDHCPRange(int index1, String value) {
        // Forwards to the static setter.
        return setNetworkDHCPRange(repo, index1, value);
    }

	static ISetConfigResult setNetworkDHCPRange(SettingsRepository repo, int index1, String value)
	{
		// Index 0 or 3 returns a message-only result.
		if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1))
		{
			return  new SetConfigResult("Attempting to set config 'NetworkDHCPRange' with index "
					+ "'" + index1 + "'"
					+ " that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);

		// Each range end must fully match the address pattern.
		final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
		if (!iPAddressNamedValidatorMatcher.matches())
		{
			result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
		}

		// No write happens after a failed match.
		if (result.isSuccess())
		{
			try
			{
				// The same key construction as the reader.
				String key = "network.dhcp.range.${1}".replace("${1}", String.valueOf(index1));
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the index, so listeners can tell the two ends apart.
					repo.getEventsManager().notifyNetworkDHCPRangeChanged(index1, stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPRange(int index1)
	{
		// Forwards to the static remover.
		return removeNetworkDHCPRange(repo, index1);
	}

	static ISetConfigResult removeNetworkDHCPRange(SettingsRepository repo, int index1)
	{
		// The same index gate as the setter.
		if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1))
		{
			return  new SetConfigResult("Attempting to remove config 'NetworkDHCPRange' with index "
					+ "'" + index1 + "'"
					+ " that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);
		try
		{
			// The key for the range end being cleared.
			String key = "network.dhcp.range.${1}".replace("${1}", String.valueOf(index1));
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			if (previousValue != null)
			{
				result.changed();
				// The index and null mark the reverted end.
				repo.getEventsManager().notifyNetworkDHCPRangeChanged(index1, null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPRangeChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to DHCP range changes, covering both indices.
		return event.linkEventToNetworkDHCPRangeChange();
	}

	@Override
	public void addNetworkDHCPRangeChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkDHCPRangeChange().addEventListener(listener);
	}

	private static int resolveDefaultNetworkDHCPDefaultLeaseTime(SettingsRepository repo)
	{
		try
		{
			// ROUTER_NATETHMODEM selects 86400, and every other network type, including the
			// default MODEM, selects 1800. The long literals go through their string form and
			// parse back to int.
			final String value = String.valueOf(getNetworkType(repo, true)).equals("ROUTER_NATETHMODEM") ? String.valueOf(86400l) : String.valueOf(1800l);
			return Integer.parseInt(value);
		}
		catch(IllegalArgumentException e)
		{
			LOG.warn("Default value for config 'NetworkDHCPDefaultLeaseTime' can not be parsed!");
		}
		// Returned only after the catch path.
		return 0;
	}

	@NotNull
	@Override
	public int getNetworkDHCPDefaultLeaseTime()
	{
		// Forwards with warnDependency true.
		return getNetworkDHCPDefaultLeaseTime(repo, true);
	}

	static int getNetworkDHCPDefaultLeaseTime(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.dhcp.default.lease.time.
		String value = repo.getSettingsStore().getProperty("network.dhcp.default.lease.time", component);
		if (value==null)
		{
			// A missing key yields the network-type default without a warning.
			return resolveDefaultNetworkDHCPDefaultLeaseTime(repo);
		}
		else
		{
			try
			{
				// Example: "3600" gives 3600, while "1h" throws NumberFormatException, which leads
				// to a warning and the derived default.
				return Integer.parseInt(value);
			}
			catch(IllegalArgumentException e)
			{
				LOG.warn("Value for config 'NetworkDHCPDefaultLeaseTime' can not be parsed. Will revert to default value!");
				return resolveDefaultNetworkDHCPDefaultLeaseTime(repo);
			}
		}
	}

	@Override
	public ISetConfigResult setNetworkDHCPDefaultLeaseTime(int value)
	{
		// Forwards to the static setter.
		return setNetworkDHCPDefaultLeaseTime(repo, value);
	}

	static ISetConfigResult setNetworkDHCPDefaultLeaseTime(SettingsRepository repo, int value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No validation precedes this branch; any int, even zero or a negative value, is stored.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.dhcp.default.lease.time";
				// Stored in decimal form, so 600 is written as "600".
				String stringValue = String.valueOf(value);
				String previousValue = repo.getSettingsStore().setProperty("network.dhcp.default.lease.time", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the decimal string.
					repo.getEventsManager().notifyNetworkDHCPDefaultLeaseTimeChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPDefaultLeaseTime()
	{
		// Forwards to the static remover.
		return removeNetworkDHCPDefaultLeaseTime(repo);
	}

	static ISetConfigResult removeNetworkDHCPDefaultLeaseTime(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.dhcp.default.lease.time";
			// Null as the value deletes the key, which then follows the network type again.
			String previousValue = repo.getSettingsStore().setProperty("network.dhcp.default.lease.time", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to the derived default.
				repo.getEventsManager().notifyNetworkDHCPDefaultLeaseTimeChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to default-lease changes.
		return event.linkEventToNetworkDHCPDefaultLeaseTimeChange();
	}

	@Override
	public void addNetworkDHCPDefaultLeaseTimeChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkDHCPDefaultLeaseTimeChange().addEventListener(listener);
	}

	private static int resolveDefaultNetworkDHCPMaxLeaseTime(SettingsRepository repo)
	{
		try
		{
			// ROUTER_NATETHMODEM selects 172800 and any other type 7200; in both cases this is
			// twice the matching default lease value.
			final String value = String.valueOf(getNetworkType(repo, true)).equals("ROUTER_NATETHMODEM") ? String.valueOf(172800l) : String.valueOf(7200l);
			return Integer.parseInt(value);
		}
		catch(IllegalArgumentException e)
		{
			LOG.warn("Default value for config 'NetworkDHCPMaxLeaseTime' can not be parsed!");
		}
		// Returned only after the catch path.
		return 0;
	}

	@NotNull
	@Override
	public int getNetworkDHCPMaxLeaseTime()
	{
		// Forwards with warnDependency true.
		return getNetworkDHCPMaxLeaseTime(repo, true);
	}

	static int getNetworkDHCPMaxLeaseTime(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.dhcp.max.lease.time.
		String value = repo.getSettingsStore().getProperty("network.dhcp.max.lease.time", component);
		if (value==null)
		{
			// A missing key yields the network-type default.
			return resolveDefaultNetworkDHCPMaxLeaseTime(repo);
		}
		else
		{
			try
			{
				// Unparseable text leads to a warning and the derived default; no ordering against
				// the default lease time is checked.
				return Integer.parseInt(value);
			}
			catch(IllegalArgumentException e)
			{
				LOG.warn("Value for config 'NetworkDHCPMaxLeaseTime' can not be parsed. Will revert to default value!");
				return resolveDefaultNetworkDHCPMaxLeaseTime(repo);
			}
		}
	}

	@Override
	public ISetConfigResult setNetworkDHCPMaxLeaseTime(int value)
	{
		// Forwards to the static setter.
		return setNetworkDHCPMaxLeaseTime(repo, value);
	}

	static ISetConfigResult setNetworkDHCPMaxLeaseTime(SettingsRepository repo, int value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No validation precedes this branch.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.dhcp.max.lease.time";
				// Stored in decimal form.
				String stringValue = String.valueOf(value);
				String previousValue = repo.getSettingsStore().setProperty("network.dhcp.max.lease.time", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the decimal string.
					repo.getEventsManager().notifyNetworkDHCPMaxLeaseTimeChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPMaxLeaseTime()
	{
		// Forwards to the static remover.
		return removeNetworkDHCPMaxLeaseTime(repo);
	}

	static ISetConfigResult removeNetworkDHCPMaxLeaseTime(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.dhcp.max.lease.time";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.dhcp.max.lease.time", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to the derived default.
				repo.getEventsManager().notifyNetworkDHCPMaxLeaseTimeChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to max-lease changes.
		return event.linkEventToNetworkDHCPMaxLeaseTimeChange();
	}

	@Override
	public void addNetworkDHCPMaxLeaseTimeChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkDHCPMaxLeaseTimeChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkEthDevice(SettingsRepository repo)
	{
		// Defaults to eth0 regardless of board.
		String value = "eth0";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkEthDevice()
	{
		// Forwards with warnDependency true.
		return getNetworkEthDevice(repo, true);
	}

	static String getNetworkEthDevice(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.eth.device.
		String value = repo.getSettingsStore().getProperty("network.eth.device", component);
		if (value==null)
		{
			// Only null triggers eth0.
			return resolveDefaultNetworkEthDevice(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkEthDevice(String value)
	{
		// Forwards to the static setter.
		return setNetworkEthDevice(repo, value);
	}

	static ISetConfigResult setNetworkEthDevice(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No enumeration check is made here, unlike the local interface setting.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.eth.device";
				String stringValue = value;
				// The literal key matches the reader's key.
				String previousValue = repo.getSettingsStore().setProperty("network.eth.device", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the device name.
					repo.getEventsManager().notifyNetworkEthDeviceChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkEthDevice()
	{
		// Forwards to the static remover.
		return removeNetworkEthDevice(repo);
	}

	static ISetConfigResult removeNetworkEthDevice(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.eth.device";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.eth.device", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to eth0.
				repo.getEventsManager().notifyNetworkEthDeviceChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkEthDeviceChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to eth-device changes.
		return event.linkEventToNetworkEthDeviceChange();
	}

	@Override
	public void addNetworkEthDeviceChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkEthDeviceChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkDomainName(SettingsRepository repo)
	{
		// A fixed domain literal, independent of board and network type.
		String value = "device.example";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkDomainName()
	{
		// Forwards with warnDependency true.
		return getNetworkDomainName(repo, true);
	}

	static String getNetworkDomainName(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.domainname.
		String value = repo.getSettingsStore().getProperty("network.domainname", component);
		if (value==null)
		{
			// Only null triggers the fixed literal.
			return resolveDefaultNetworkDomainName(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkDomainName(String value)
	{
		// Forwards to the static setter.
		return setNetworkDomainName(repo, value);
	}

	static ISetConfigResult setNetworkDomainName(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No validation precedes this branch.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.domainname";
				String stringValue = value;
				// The literal key matches the reader's key.
				String previousValue = repo.getSettingsStore().setProperty("network.domainname", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the new domain name.
					repo.getEventsManager().notifyNetworkDomainNameChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDomainName()
	{
		// Forwards to the static remover.
		return removeNetworkDomainName(repo);
	}

	static ISetConfigResult removeNetworkDomainName(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.domainname";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.domainname", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to the fixed domain.
				repo.getEventsManager().notifyNetworkDomainNameChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDomainNameChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to domain-name changes.
		return event.linkEventToNetworkDomainNameChange();
	}

	@Override
	public void addNetworkDomainNameChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkDomainNameChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi0SSID(SettingsRepository repo)
	{
		// A fixed SSID literal for wifi0.
		String value = "CP_Wifi_AP_SSID";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi0SSID()
	{
		// Forwards with warnDependency true.
		return getNetworkWifi0SSID(repo, true);
	}

	static String getNetworkWifi0SSID(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.wifi0.ssid.
		String value = repo.getSettingsStore().getProperty("network.wifi0.ssid", component);
		if (value==null)
		{
			// Only null triggers the fixed SSID.
			return resolveDefaultNetworkWifi0SSID(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi0SSID(String value)
	{
		// Forwards to the static setter.
		return setNetworkWifi0SSID(repo, value);
	}

	static ISetConfigResult setNetworkWifi0SSID(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No length or character check is made on the SSID.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi0.ssid";
				String stringValue = value;
				// The literal key matches the reader's key.
				String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the new SSID.
					repo.getEventsManager().notifyNetworkWifi0SSIDChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi0SSID()
	{
		// Forwards to the static remover.
		return removeNetworkWifi0SSID(repo);
	}

	static ISetConfigResult removeNetworkWifi0SSID(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi0.ssid";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to the fixed SSID.
				repo.getEventsManager().notifyNetworkWifi0SSIDChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi0SSIDChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to wifi0 SSID changes.
		return event.linkEventToNetworkWifi0SSIDChange();
	}

	@Override
	public void addNetworkWifi0SSIDChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkWifi0SSIDChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi1SSID(SettingsRepository repo)
	{
		// wifi1 has an empty SSID by default.
		String value = "";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi1SSID()
	{
		// Forwards with warnDependency true.
		return getNetworkWifi1SSID(repo, true);
	}

	static String getNetworkWifi1SSID(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.wifi1.ssid.
		String value = repo.getSettingsStore().getProperty("network.wifi1.ssid", component);
		if (value==null)
		{
			// A missing key gives "", while a stored empty string gives the same text from the
			// store.
			return resolveDefaultNetworkWifi1SSID(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi1SSID(String value)
	{
		// Forwards to the static setter.
		return setNetworkWifi1SSID(repo, value);
	}

	static ISetConfigResult setNetworkWifi1SSID(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No validation precedes this branch.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi1.ssid";
				String stringValue = value;
				// The literal key matches the reader's key.
				String previousValue = repo.getSettingsStore().setProperty("network.wifi1.ssid", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the new SSID.
					repo.getEventsManager().notifyNetworkWifi1SSIDChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi1SSID()
	{
		// Forwards to the static remover.
		return removeNetworkWifi1SSID(repo);
	}

	static ISetConfigResult removeNetworkWifi1SSID(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi1.ssid";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.wifi1.ssid", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to "".
				repo.getEventsManager().notifyNetworkWifi1SSIDChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi1SSIDChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to wifi1 SSID changes.
		return event.linkEventToNetworkWifi1SSIDChange();
	}

	@Override
	public void addNetworkWifi1SSIDChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkWifi1SSIDChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi0Passphrase(SettingsRepository repo)
	{
		// A fixed literal default for the wifi0 passphrase.
		String value = "<WIFI_PASSPHRASE>";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi0Passphrase()
	{
		// Forwards with warnDependency true.
		return getNetworkWifi0Passphrase(repo, true);
	}

	static String getNetworkWifi0Passphrase(SettingsRepository repo, boolean warnDependency)
	{
		// Static read of network.wifi0.passphrase; the value is returned as stored.
		String value = repo.getSettingsStore().getProperty("network.wifi0.passphrase", component);
		if (value==null)
		{
			// Only null triggers the fixed literal.
			return resolveDefaultNetworkWifi0Passphrase(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi0Passphrase(String value)
	{
		// Forwards to the static setter.
		return setNetworkWifi0Passphrase(repo, value);
	}

	static ISetConfigResult setNetworkWifi0Passphrase(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		// No length or content check is made on the passphrase.
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi0.passphrase";
				String stringValue = value;
				// The literal key matches the reader's key.
				String previousValue = repo.getSettingsStore().setProperty("network.wifi0.passphrase", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The event carries the new passphrase text to listeners.
					repo.getEventsManager().notifyNetworkWifi0PassphraseChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				// A store failure is reported on the result.
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi0Passphrase()
	{
		// Forwards to the static remover.
		return removeNetworkWifi0Passphrase(repo);
	}

	static ISetConfigResult removeNetworkWifi0Passphrase(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi0.passphrase";
			// Null as the value deletes the key.
			String previousValue = repo.getSettingsStore().setProperty("network.wifi0.passphrase", null, component);
			if (previousValue != null)
			{
				result.changed();
				// Null signals a return to the fixed literal.
				repo.getEventsManager().notifyNetworkWifi0PassphraseChanged(null);
			}
		}
		catch (IOException e)
		{
			// A store failure is reported on the result.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi0PassphraseChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		// A fresh event linked to wifi0 passphrase changes.
		return event.linkEventToNetworkWifi0PassphraseChange();
	}

	@Override
	public void addNetworkWifi0PassphraseChangeListener(final ISettingsEventListener listener)
	{
		// One event per listener.
		linkEventToNetworkWifi0PassphraseChange().addEventListener(listener);
	}

    private static String resolveDefaultNetworkWifi1Passphrase(SettingsRepository repo) {
        @NotNull String value = "";
        // wifi1's passphrase defaults to an empty string.
        return "";
    }

    /**
     * The SSID passphrase for LCC Wifi secured networks.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Passphrase'}
     */
    @Override
    public @NotNull String getNetworkWifi1Passphrase() {
        // Forwards with warnDependency true.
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
        // Static read of network.wifi1.passphrase.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.passphrase", component);
        if (value == null) {
            // A missing key returns "".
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
        // Forwards to the static setter.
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
        
        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.passphrase";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                // The literal key matches the reader's key.
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.passphrase", stringValue, component);

                // Setting "" on an empty store still fires, because the previous value is null.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the new passphrase text.
                    repo.getEventsManager().notifyNetworkWifi1PassphraseChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // Passing the null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.passphrase", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // The event's value is that same null.
                repo.getEventsManager().notifyNetworkWifi1PassphraseChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to wifi1 passphrase changes.
        return event.linkEventToNetworkWifi1PassphraseChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1PassphraseChangeListener(ISettingsEventListener listener) {
        // A fresh event is made for this listener.
        linkEventToNetworkWifi1PassphraseChange().addEventListener(listener);
    }


    private static boolean resolveDefaultNetworkWifi0SSIDHidden(SettingsRepository repo) {
        try {
            @NotNull final String value = String.valueOf(false);
            // "false" parses back to false, so the SSID is visible by default.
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
        // Forwards with warnDependency true.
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
        // Static read of network.wifi0.ssid.hidden.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.ssid.hidden", component);
        if (value == null) {
            return resolveDefaultNetworkWifi0SSIDHidden(repo);
        }
        try {
            // Any text other than "true" in some letter case reads as false.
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
        // Forwards to the static setter.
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
        
        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.ssid.hidden";
                @NotNull boolean serializeValue = value;
                 // Stored as "true" or "false".
                 String stringValue = String.valueOf(serializeValue);
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid.hidden", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the string form.
                    repo.getEventsManager().notifyNetworkWifi0SSIDHiddenChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid.hidden", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null.
                repo.getEventsManager().notifyNetworkWifi0SSIDHiddenChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to hidden-SSID changes.
        return event.linkEventToNetworkWifi0SSIDHiddenChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0SSIDHiddenChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkWifi0SSIDHiddenChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi0PrivateStaticIp(SettingsRepository repo) {
        @NotNull String value = "192.168.2.1";
        // A fixed literal for the wifi0 interface address.
        return "192.168.2.1";
    }

    /**
     * Private static IP address of the wifi0 interface.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi0PrivateStaticIp'}
     */
    @Override
    public @NotNull String getNetworkWifi0PrivateStaticIp() {
        // Forwards with warnDependency true.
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
        // Static read of network.wifi0.privateStaticIp.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.privateStaticIp", component);
        if (value == null) {
            // Only null triggers the fixed literal.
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
        // Forwards to the static setter.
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
        
        // The same shared address pattern as the wired addresses.
        matcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        // Matcher.matches requires the whole value to fit.
        if (!matcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // No write happens after a failed match.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.privateStaticIp";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                // The literal key matches the reader's key.
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.privateStaticIp", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the accepted address.
                    repo.getEventsManager().notifyNetworkWifi0PrivateStaticIpChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.privateStaticIp", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null.
                repo.getEventsManager().notifyNetworkWifi0PrivateStaticIpChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to wifi0 address changes.
        return event.linkEventToNetworkWifi0PrivateStaticIpChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0PrivateStaticIpChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkWifi0PrivateStaticIpChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi0Netmask(SettingsRepository repo) {
        @NotNull String value = "255.255.255.0";
        // A fixed netmask literal for wifi0.
        return "255.255.255.0";
    }

    /**
     * Netmask of the wifi0 interface.
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi0Netmask'}
     */
    @Override
    public @NotNull String getNetworkWifi0Netmask() {
        // Forwards with warnDependency true.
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
        // Static read of network.wifi0.netmask.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi0.netmask", component);
        if (value == null) {
            // Only null triggers the fixed netmask.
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
        // Forwards to the static setter.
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
        
        // The netmask is checked against the same address pattern.
        matcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);

        // A full match is required.
        if (!matcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }

        // No write happens after a failed match.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi0.netmask";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                // The literal key matches the reader's key.
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.netmask", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the accepted netmask.
                    repo.getEventsManager().notifyNetworkWifi0NetmaskChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi0.netmask", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null.
                repo.getEventsManager().notifyNetworkWifi0NetmaskChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to wifi0 netmask changes.
        return event.linkEventToNetworkWifi0NetmaskChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi0NetmaskChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkWifi0NetmaskChange().addEventListener(listener);
    }


    private static boolean resolveDefaultNetworkWifi1StationEnabled(SettingsRepository repo) {
        try {
            @NotNull final String value = String.valueOf(false);
            // "false" parses back to false, so station mode is off by default.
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
        // Forwards with warnDependency true.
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
        // Static read of network.wifi1.station.enabled.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.station.enabled", component);
        if (value == null) {
            return resolveDefaultNetworkWifi1StationEnabled(repo);
        }
        try {
            // Any text other than "true" in some letter case reads as false.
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
        // Forwards to the static setter.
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
        
        // No validation precedes this branch.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.station.enabled";
                @NotNull boolean serializeValue = value;
                 // Stored as "true" or "false".
                 String stringValue = String.valueOf(serializeValue);
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.station.enabled", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the string form.
                    repo.getEventsManager().notifyNetworkWifi1StationEnabledChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.station.enabled", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null.
                repo.getEventsManager().notifyNetworkWifi1StationEnabledChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to station-mode changes.
        return event.linkEventToNetworkWifi1StationEnabledChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1StationEnabledChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkWifi1StationEnabledChange().addEventListener(listener);
    }


    private static String resolveDefaultNetworkWifi1Security(SettingsRepository repo) {
        @NotNull String value = "WPA";
        // The default security value is "WPA".
        return "WPA";
    }

    /**
     * Security of LCC Wifi network, e.g. WPA
     *
     * @return value for {@link NamedMemberVariables 'NetworkWifi1Security'}
     */
    @Override
    public @NotNull String getNetworkWifi1Security() {
        // Forwards with warnDependency true.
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
        // Static read of network.wifi1.security.
        @Nullable String value = repo.getSettingsStore().getProperty("network.wifi1.security", component);
        if (value == null) {
            // Only null triggers "WPA".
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
        // Forwards to the static setter.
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
        
        // No enumeration check is made, so any security text is stored.
        if (result.isSuccess()) {

            try {
                String key = "network.wifi1.security";
                @NotNull String serializeValue = value;
                 String stringValue = serializeValue;
                // The literal key matches the reader's key.
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.security", stringValue, component);

                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // The event carries the new security text.
                    repo.getEventsManager().notifyNetworkWifi1SecurityChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.wifi1.security", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null.
                repo.getEventsManager().notifyNetworkWifi1SecurityChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to security changes.
        return event.linkEventToNetworkWifi1SecurityChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkWifi1SecurityChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkWifi1SecurityChange().addEventListener(listener);
    }


    private static Stream<String> resolveDefaultNetworkMapICCIDAPN(SettingsRepository repo) {
        try {
            // Joining an empty stream gives an empty string, which is parsed the same way as
            // stored text. A parse failure is logged, and an empty stream is returned instead.
            @NotNull final String value = Stream.<String>empty().collect(Collectors.joining(","));
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkMapICCIDAPN' can not be parsed!");
        }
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
        // Static read of network.map.iccid.apn.
        @Nullable String value = repo.getSettingsStore().getProperty("network.map.iccid.apn", component);
        if (value == null) {
            // A missing key yields the default list without a warning.
            return resolveDefaultNetworkMapICCIDAPN(repo);
        }
        try {
            // SettingsUtil.parseCommaSeparatedStrings splits the stored text. The entries are
            // returned as strings; no pairs are built here.
            return SettingsUtil.parseCommaSeparatedStrings(value).stream();
        } catch (IllegalArgumentException e) {
            // The rejected text is not logged.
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
        // Streams the collection once at call time.
        return setNetworkMapICCIDAPN(repo, value.stream());
    }

    /**
     * List mapping ICCID to APN and vice versa. <br>Format: ICCID=APN,APN=ICCID
     *
     * @param value Value for {@link NamedMemberVariables 'NetworkMapICCIDAPN'}
     */
    @Override
    public ISetConfigResult setNetworkMapICCIDAPN(@NotNull Stream<String> value) {
        // Consumes the caller's stream.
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
        // No entry validation is done; the ICCID=APN form is not enforced.
        var result = new SetConfigResult(false);
        
        if (result.isSuccess()) {

            try {
                String key = "network.map.iccid.apn";
                @NotNull Stream<String> serialized = value;
                 // Example: ["a=b", "c,d=e"] is stored as "a=b,c0x2Cd=e". A null element becomes
                 // "null".
                 String stringValue = serialized.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C")).collect(Collectors.joining(","));
                @Nullable String previousValue = repo.getSettingsStore().setProperty("network.map.iccid.apn", stringValue, component);

                // The same entries in a different order count as a change.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    // Listeners get the joined text, not the list.
                    repo.getEventsManager().notifyNetworkMapICCIDAPNChanged(stringValue);
                }
            } catch (java.io.IOException e) {
                // A store failure is reported on the result.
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
        // Forwards to the static remover.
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
            // The null stringValue deletes the key.
            @Nullable String previousValue = repo.getSettingsStore().setProperty("network.map.iccid.apn", stringValue, component);

            if (previousValue != null) {
                result.changed();
                // Listeners receive null, not an empty list.
                repo.getEventsManager().notifyNetworkMapICCIDAPNChanged(stringValue);
            }
        } catch (java.io.IOException e) {
            // A store failure is reported on the result.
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
        // Links the new event to mapping changes.
        return event.linkEventToNetworkMapICCIDAPNChange();
    }

    /**
     * Directly adds a listener to a new event linked to changes of this setting.
     *
     */
    @Override
    public void addNetworkMapICCIDAPNChangeListener(ISettingsEventListener listener) {
        // A fresh event per listener.
        linkEventToNetworkMapICCIDAPNChange().addEventListener(listener);
    }
    
}
