package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of all Settings in the Settings-Component 'networkprofile'
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {
    /**
     * Shared by the static helpers below, which log through it when an index is out of range or a
     * stored value cannot be parsed.
     */
    private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

    private final SettingsRepository repo;
    /**
     * Every key this class reads or writes is scoped to this component in the settings store.
     */
    private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

    /**
     * Writes "ppp.name" and fires the PppName change event only when the stored value actually
     * differs from the previous one.
     */
    static ISetConfigResult setPppName(SettingsRepository repo, String value) {
        // The result starts out as constructed here; an IOException from the store is added to it
        // as a message instead of being thrown.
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
                    // Marks the result as changed before notifying, so the returned result matches
                    // the event that listeners see.
                    result.changed();
                    repo.getEventsManager().notifyPppNameChanged(stringValue);

                }
            } catch (IOException e) {
                // Storage failures are reported to the caller through the result's messages rather
                // than propagated.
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
        // Removal is done by writing null for the key and reading back the value it held before.
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "ppp.name";

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // Only a null previous value marks the result as changed and sends the event, with
            // null as the new value.
            if (previousValue == null) {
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
        // Each call creates a new event object, so listeners added to one returned event are not
        // shared with another.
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
        // Every call links a fresh event, so adding the same listener twice registers it on two
        // separate events.
        linkEventToPppNameChange().addEventListener(listener);
    }

    /**
     * This is the value returned when the index is out of range or nothing is stored for it; repo
     * and index1 do not affect it.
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
        return getIndexOptionsForNetworkStaticRouteDestination(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteDestination(SettingsRepository repo) {
        // The values are passed to SettingsUtil.range as start 0, step 1 and end 9. Going through
        // String and parseInt turns each long into an Integer, so contains(index1) with an
        // autoboxed int matches; a Set of Long would never contain an Integer.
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
        // warnDependency is passed as true on the public path; the body shown never reads it.
        return getNetworkStaticRouteDestination(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteDestination(SettingsRepository repo, int index1, boolean warnDependency) {

        // An out-of-range index is logged and answered with the default instead of failing, so
        // readers always get a non-null String.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteDestination(repo, index1);
        }
        // The index is substituted into the key template; for example, index 3 reads
        // "network.staticroute.destination.3".
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A key with no stored value falls back to the default.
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
        return setNetworkStaticRouteDestination(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteDestination(SettingsRepository repo, int index1, String value) {

        // An out-of-range index is rejected before validation, so nothing is written and no event
        // fires.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // Matching is against the whole value; a value that does not match adds a message, and
        // that message blocks the write below.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                // Same key shape as the read path; for example, index 0 writes
                // "network.staticroute.destination.0".
                String key = "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteDestinationChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // A change is recorded and announced only on a first write or a different
                    // value; writing the same string again leaves the result unchanged.
                    result.changed();
                    repo.getEventsManager().notifyNetworkStaticRouteDestinationChanged(index1, stringValue);

                }
            } catch (IOException e) {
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
        return removeNetworkStaticRouteDestination(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteDestination(SettingsRepository repo, int index1) {

        // An out-of-range index is refused with a message; the store is not touched.
        if (!getIndexOptionsForNetworkStaticRouteDestination(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteDestination' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "network.staticroute.destination.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being null.
            if (previousValue == null) {
                result.changed();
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
        // Each call creates a new event linked to gateway changes.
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
     * The fallback for missing or out-of-range gateway indexes; it does not depend on repo or
     * index1.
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
        return getIndexOptionsForNetworkStaticRouteGateway(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteGateway(SettingsRepository repo) {
        // These are the same bounds as the destination indexes (start 0, step 1, end 9), so routes
        // with the same index line up across destination, gateway, device and mask. The String
        // round trip yields Integer elements, which contains(int) needs.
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
        return getNetworkStaticRouteGateway(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteGateway(SettingsRepository repo, int index1, boolean warnDependency) {

        // Out-of-range reads log a warning and return the default rather than throwing.
        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteGateway(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1)),
                component);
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
        return setNetworkStaticRouteGateway(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteGateway(SettingsRepository repo, int index1, String value) {

        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // Gateways are checked against the same pattern as destinations and nameservers; a
        // mismatch adds a message, so the store is not written.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                // For example, index 2 becomes "network.staticroute.gateway.2".
                String key = "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteGatewayChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // The event carries the index, so listeners can tell which route entry
                    // changed.
                    result.changed();
                    repo.getEventsManager().notifyNetworkStaticRouteGatewayChanged(index1, stringValue);

                }
            } catch (IOException e) {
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
        return removeNetworkStaticRouteGateway(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteGateway(SettingsRepository repo, int index1) {

        // An index outside the options is answered with a message and nothing is removed.
        if (!getIndexOptionsForNetworkStaticRouteGateway(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteGateway' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "network.staticroute.gateway.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The result is marked changed and the event is sent, with null as the new value, only
            // when the previous value was null.
            if (previousValue == null) {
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
     * The fallback for missing or out-of-range device entries; it does not depend on repo or
     * index1.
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
        return getIndexOptionsForNetworkStaticRouteDevice(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteDevice(SettingsRepository repo) {
        // The same start 0, step 1, end 9 bounds as the other static route settings.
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
        return getNetworkStaticRouteDevice(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNetworkStaticRouteDevice(SettingsRepository repo, int index1, boolean warnDependency) {

        // Out-of-range reads are logged and answered with the default.
        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteDevice(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1)),
                component);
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
        return setNetworkStaticRouteDevice(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteDevice(SettingsRepository repo, int index1, String value) {

        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        // Unlike destination and gateway, the device value is not matched against any pattern
        // before it is stored.
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                // For example, index 5 becomes "network.staticroute.device.5".
                String key = "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteDeviceChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // The event fires only when the stored string differs from the previous one,
                    // or there was none.
                    result.changed();
                    repo.getEventsManager().notifyNetworkStaticRouteDeviceChanged(index1, stringValue);

                }
            } catch (IOException e) {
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
        return removeNetworkStaticRouteDevice(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteDevice(SettingsRepository repo, int index1) {

        // An index outside the options is refused before the store is touched.
        if (!getIndexOptionsForNetworkStaticRouteDevice(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteDevice' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "network.staticroute.device.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being null.
            if (previousValue == null) {
                result.changed();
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
     * The default is built as the string "-1" and parsed to -1, so the catch and the final return
     * of 0 are not reached with this literal.
     */
    private static int resolveDefaultNetworkStaticRouteMask(SettingsRepository repo, int index1) {
        try {
            String value = String.valueOf(-1L);

            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
            LOG.warn("Default value for config 'NetworkStaticRouteMask' can not be parsed!");
        }
        return 0;
    }

    /**
     * Get all options for the index of this setting.
     *
     * @return all possible options
     */
    @Override
    public Set<Integer> getIndexOptionsForNetworkStaticRouteMask() {
        return getIndexOptionsForNetworkStaticRouteMask(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNetworkStaticRouteMask(SettingsRepository repo) {
        // The same start 0, step 1, end 9 bounds as the other route settings, boxed as Integer so
        // that contains(int) matches.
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
        // Returns a primitive int, so a missing value comes back as the default -1 rather than
        // null.
        return getNetworkStaticRouteMask(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, the index is not available or the stored value
     * can not be parsed, the default value will be returned.
     */
    static int getNetworkStaticRouteMask(SettingsRepository repo, int index1, boolean warnDependency) {

        // Out-of-range reads log a warning and return the default mask value.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNetworkStaticRouteMask(repo, index1);
        }
        String value = repo.getSettingsStore().getProperty(
                "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A missing key yields the default, -1.
        if (value == null) {
            return resolveDefaultNetworkStaticRouteMask(repo, index1);
        }
        // A stored string that is not a valid int, for example "abc" or a value above
        // Integer.MAX_VALUE, logs a warning and yields the default instead of throwing.
        try {
            return Integer.parseInt(value);
        } catch (IllegalArgumentException e) {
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
        return setNetworkStaticRouteMask(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available
     * or that storing the value failed.
     */
    static ISetConfigResult setNetworkStaticRouteMask(SettingsRepository repo, int index1, int value) {

        // An index outside the options is rejected before anything is written.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        // Any int is accepted; no range check is applied to the mask value before it is stored.
        SetConfigResult result = new SetConfigResult(false);

        if (result.isSuccess()) {
            try {
                String key = "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1));
                // The int is stored in decimal text form, for example 24 becomes "24", and the
                // read path parses that text back.
                String stringValue = String.valueOf(value);

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NetworkStaticRouteMaskChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // The comparison is on the stored text, so writing the same int twice does not
                    // fire a second event.
                    result.changed();
                    repo.getEventsManager().notifyNetworkStaticRouteMaskChanged(index1, stringValue);

                }
            } catch (IOException e) {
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
        return removeNetworkStaticRouteMask(repo, index1);
    }

    /**
     * @return a {@link ISetConfigResult} containing messages ONLY if an error occurred!
     */
    static ISetConfigResult removeNetworkStaticRouteMask(SettingsRepository repo, int index1) {

        // An index outside the options is refused with a message.
        if (!getIndexOptionsForNetworkStaticRouteMask(repo).contains(index1)) {
            return new SetConfigResult("Attempting to remove config 'NetworkStaticRouteMask' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        try {
            String key = "network.staticroute.mask.${1}".replace("${1}", String.valueOf(index1));

            // remove the property from the config store
            String previousValue = repo.getSettingsStore().setProperty(key, null, component);

            // The changed flag and event depend only on the previous value being null.
            if (previousValue == null) {
                result.changed();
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
        // Each call creates a new event linked to mask changes.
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

    private static String resolveDefaultNameserver(SettingsRepository repo, int index1) {
        // This default is returned for unset or out-of-range nameserver indexes regardless of the
        // index.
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
        return getIndexOptionsForNameserver(repo);
    }

    /**
     * Get all options for the index of this setting.
     *
     * @param repo the relevant {@link SettingsRepository}
     * @return all possible options
     */
    static Set<Integer> getIndexOptionsForNameserver(SettingsRepository repo) {
        // Unlike the route settings, these indexes use start 1, step 1, end 4, so index 0 counts
        // as out of range here. The String round trip yields Integer elements for contains(int).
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
        return getNameserver(repo, index1, true);
    }

    /**
     * @return the index-specific value.
     * If no value has been set for this index, or the index is not available, the default value will be returned.
     */
    static String getNameserver(SettingsRepository repo, int index1, boolean warnDependency) {

        // An out-of-range index logs a warning and gets the default address instead of an error.
        if (!getIndexOptionsForNameserver(repo).contains(index1)) {
            LOG.warn("Attempting to read config 'Nameserver' with index '" + index1 + "' that doesn't " +
                    "exist on this CP!");
            return resolveDefaultNameserver(repo, index1);
        }
        // For example, index 1 reads "network.nameserver.1".
        String value = repo.getSettingsStore().getProperty(
                "network.nameserver.${1}".replace("${1}", String.valueOf(index1)),
                component);
        // A missing key yields the default address, not an empty string.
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
        return setNameserver(repo, index1, value);
    }

    /**
     * @return a {@link ISetConfigResult}: a successful result indicates that the config
     * was set properly. A failure result indicates that the index is not available, that the
     * value is invalid, or that storing the value failed.
     */
    static ISetConfigResult setNameserver(SettingsRepository repo, int index1, String value) {

        if (!getIndexOptionsForNameserver(repo).contains(index1)) {
            return new SetConfigResult("Attempting to set config 'Nameserver' with index '" + index1 + "' that doesn't exist on " +
                    "this CP.");
        }
        SetConfigResult result = new SetConfigResult(false);

        // The value must match the IP address pattern, which also accepts an empty string; a
        // mismatch adds a message and blocks the write.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. " +
                    "This pattern represents an IP address or empty string.");
        }

        if (result.isSuccess()) {
            try {
                // For example, index 4 writes "network.nameserver.4".
                String key = "network.nameserver.${1}".replace("${1}", String.valueOf(index1));
                String stringValue = value;

                // set the property in config store
                String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);

                // only notify the NameserverChanged-Event if the previous Value was null (= key did not exist)
                // or the value is actually changed
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    // The result is marked changed and the event carries the index, but only when
                    // the stored text actually changed.
                    result.changed();
                    repo.getEventsManager().notifyNameserverChanged(index1, stringValue);

                }
            } catch (IOException e) {
                // An IOException from the store is returned as a message, and no event is fired.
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
        return removeNameserver(repo, index1);
    }

}
