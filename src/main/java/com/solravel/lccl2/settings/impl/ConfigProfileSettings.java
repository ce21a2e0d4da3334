package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IConfigProfileSettings;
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
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings facade for the CONFIGPROFILE component. Every getter reads one key from the settings
 * store and falls back to a fixed default when the key is absent. Every setter validates the
 * value, writes it, and fires a change event only when the stored text actually changes.
 */
public final class ConfigProfileSettings implements IConfigProfileSettings {

    private final static Logger LOG = LoggerFactory.getLogger(ConfigProfileSettings.class);

    private final SettingsRepository repo;

    private static final SettingsComponent component = SettingsComponent.CONFIGPROFILE;

    private static final HashSet<String> vendorConfigFilterValidator0 = new HashSet<>(Arrays.asList("Solravel", "Nexans", "Izivia", "PitPoint", "TNM"));
    private static final HashSet<String> rfidCardPresentDiActionValidator0 = new HashSet<>(Arrays.asList("REBOOT", "RESTART", "UNLOCKALLCONNECTORS", "NONE"));
    private static final HashSet<String> txAfterPowerFailValidator0 = new HashSet<>(Arrays.asList("Resume", "Stop", "Suspend"));

    public ConfigProfileSettings(final SettingsRepository repo) {
        this.repo = repo;
    }

    private static String key(final String template, final Object... indexes) {
        String key = template;
        for (int i = 0; i < indexes.length; i++) {
            key = key.replace("${" + (i + 1) + "}", String.valueOf(indexes[i]));
        }
        return key;
    }

    private static String readString(final SettingsRepository repo, final String key, final String defaultValue) {
        final String value = repo.getSettingsStore().getProperty(key, component);
        return value == null ? defaultValue : value;
    }

    private static boolean readBoolean(final SettingsRepository repo, final String key, final boolean defaultValue) {
        final String value = readString(repo, key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private static int readInt(final SettingsRepository repo, final String name, final String key, final int defaultValue) {
        final String value = readString(repo, key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LOG.warn("Value for config '" + name + "' can not be parsed. Will revert to default value!");
            return defaultValue;
        }
    }

    private static long readLong(final SettingsRepository repo, final String name, final String key, final long defaultValue) {
        final String value = readString(repo, key, null);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            LOG.warn("Value for config '" + name + "' can not be parsed. Will revert to default value!");
            return defaultValue;
        }
    }

    private static double readDouble(final SettingsRepository repo, final String name, final String key, final double defaultValue) {
        final String value = readString(repo, key, null);
        try {
            return value == null ? defaultValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            LOG.warn("Value for config '" + name + "' can not be parsed. Will revert to default value!");
            return defaultValue;
        }
    }

    private static <T> Stream<T> readList(final SettingsRepository repo, final String name, final String key, final String defaultValue,
            final Function<String, List<T>> parser) {
        final String value = readString(repo, key, null);
        try {
            return parser.apply(value == null ? defaultValue : value).stream();
        } catch (IllegalArgumentException e) {
            LOG.warn("Value for config '" + name + "' can not be parsed. Will revert to default value!");
            return parser.apply(defaultValue).stream();
        }
    }

    private static Set<Integer> indexRange() {
        return SettingsUtil.range(0L, 1L, 9L).map(String::valueOf).map(Integer::parseInt).collect(Collectors.toSet());
    }

    private static boolean hasIndex(final boolean exists, final String name, final Object index) {
        if (!exists) {
            LOG.warn("Attempting to use config '" + name + "' with index '" + index + "' that doesn't exist on this CP!");
        }
        return exists;
    }

    private static ISetConfigResult badIndex(final String verb, final String name, final Object index) {
        return new SetConfigResult("Attempting to " + verb + " config '" + name + "' with index '" + index + "' that doesn't exist on "
                + "this CP.");
    }

    private static String checkEnum(final String value, final Set<String> allowed) {
        return allowed.contains(value) ? null : "Value '" + value + "' does not comply with enumeration '" + allowed + "'.";
    }

    private static String checkEach(final List<String> values, final Set<String> allowed) {
        return values.stream().map(value -> checkEnum(value, allowed)).filter(error -> error != null).findFirst().orElse(null);
    }

    private static String checkPattern(final String value, final Pattern pattern) {
        return value != null && pattern.matcher(value).matches() ? null
                : "Value '" + value + "' does not comply with pattern '" + pattern + "'.";
    }

    private static String join(final Stream<?> value) {
        // commas inside an element are escaped so the joined list stays parseable
        return value.map(String::valueOf).map(in -> in.replaceAll(",", "0x2C")).collect(Collectors.joining(","));
    }

    private ISetConfigResult write(final String key, final String stringValue, final String error, final Consumer<String> notify) {
        final SetConfigResult result = new SetConfigResult(false);
        if (error != null) {
            result.addMessage(error);
        }
        if (result.isSuccess()) {
            try {
                final String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
                    notify.accept(stringValue);
                }
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }
        return result;
    }

    private ISetConfigResult remove(final String key, final Consumer<String> notify) {
        final SetConfigResult result = new SetConfigResult(false);
        try {
            final String previousValue = repo.getSettingsStore().setProperty(key, null, component);
            if (previousValue != null) {
                result.changed();
                notify.accept(null);
            }
        } catch (IOException e) {
            result.addMessage(e.toString());
        }
        return result;
    }

    private void setOnSlave(final String slaveId, final String name, final String key, final String value) {
        try {
            repo.getMasterPropagator().setPropertyOnSlave(slaveId, key, value);
        } catch (IOException e) {
            LOG.error("Can't send change for config '" + name + "' to slave '" + slaveId + "'!", e);
        }
    }

    @Override
    public String getTimeZone() {
        return readString(repo, "time.zone", "UTC");
    }

    @Override
    public ISetConfigResult setTimeZone(final String value) {
        return write("time.zone", value, null, stored -> repo.getEventsManager().notifyTimeZoneChanged(stored));
    }

    @Override
    public ISetConfigResult removeTimeZone() {
        return remove("time.zone", stored -> repo.getEventsManager().notifyTimeZoneChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTimeZoneChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTimeZoneChange();
    }

    @Override
    public void addTimeZoneChangeListener(final ISettingsEventListener listener) {
        linkEventToTimeZoneChange().addEventListener(listener);
    }

    @Override
    public boolean isUkRegulationTamperMessagesEnabled() {
        return readBoolean(repo, "uk.regulation.tamper.messages.enabled", false);
    }

    @Override
    public ISetConfigResult setUkRegulationTamperMessagesEnabled(final boolean value) {
        return write("uk.regulation.tamper.messages.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyUkRegulationTamperMessagesEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeUkRegulationTamperMessagesEnabled() {
        return remove("uk.regulation.tamper.messages.enabled", stored -> repo.getEventsManager().notifyUkRegulationTamperMessagesEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUkRegulationTamperMessagesEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUkRegulationTamperMessagesEnabledChange();
    }

    @Override
    public void addUkRegulationTamperMessagesEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToUkRegulationTamperMessagesEnabledChange().addEventListener(listener);
    }

    @Override
    public String getSmartGridCompliance() {
        return readString(repo, "smart.grid.compliance", "NO_SMART_GRID_REGULATION");
    }

    @Override
    public ISetConfigResult setSmartGridCompliance(final String value) {
        return write("smart.grid.compliance", value, null, stored -> repo.getEventsManager().notifySmartGridComplianceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartGridCompliance() {
        return remove("smart.grid.compliance", stored -> repo.getEventsManager().notifySmartGridComplianceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartGridComplianceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartGridComplianceChange();
    }

    @Override
    public void addSmartGridComplianceChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartGridComplianceChange().addEventListener(listener);
    }

    @Override
    public boolean isDPM3x230vMode() {
        return readBoolean(repo, "DPM3x230vMode", false);
    }

    @Override
    public ISetConfigResult setDPM3x230vMode(final boolean value) {
        return write("DPM3x230vMode", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDPM3x230vModeChanged(stored));
    }

    @Override
    public ISetConfigResult removeDPM3x230vMode() {
        return remove("DPM3x230vMode", stored -> repo.getEventsManager().notifyDPM3x230vModeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDPM3x230vModeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDPM3x230vModeChange();
    }

    @Override
    public void addDPM3x230vModeChangeListener(final ISettingsEventListener listener) {
        linkEventToDPM3x230vModeChange().addEventListener(listener);
    }

    @Override
    public String getVendorConfigFilter() {
        return getVendorConfigFilter(repo, true);
    }

    static String getVendorConfigFilter(final SettingsRepository repo, final boolean warnDependency) {
        return readString(repo, "vendor.config.filter", "Solravel");
    }

    @Override
    public ISetConfigResult setVendorConfigFilter(final String value) {
        return write("vendor.config.filter", value, checkEnum(value, vendorConfigFilterValidator0), stored -> repo.getEventsManager().notifyVendorConfigFilterChanged(stored));
    }

    @Override
    public ISetConfigResult removeVendorConfigFilter() {
        return remove("vendor.config.filter", stored -> repo.getEventsManager().notifyVendorConfigFilterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVendorConfigFilterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVendorConfigFilterChange();
    }

    @Override
    public void addVendorConfigFilterChangeListener(final ISettingsEventListener listener) {
        linkEventToVendorConfigFilterChange().addEventListener(listener);
    }

    @Override
    public int getSmartGridUKRegulationMaxDelay() {
        return readInt(repo, "SmartGridUKRegulationMaxDelay", "smart.grid.uk.regulation.max.delay", 0);
    }

    @Override
    public ISetConfigResult setSmartGridUKRegulationMaxDelay(final int value) {
        return write("smart.grid.uk.regulation.max.delay", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartGridUKRegulationMaxDelayChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartGridUKRegulationMaxDelay() {
        return remove("smart.grid.uk.regulation.max.delay", stored -> repo.getEventsManager().notifySmartGridUKRegulationMaxDelayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartGridUKRegulationMaxDelayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartGridUKRegulationMaxDelayChange();
    }

    @Override
    public void addSmartGridUKRegulationMaxDelayChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartGridUKRegulationMaxDelayChange().addEventListener(listener);
    }

    @Override
    public boolean isMasterEnabled() {
        return isMasterEnabled(repo, true);
    }

    static boolean isMasterEnabled(final SettingsRepository repo, final boolean warnDependency) {
        return readBoolean(repo, "smart.local.master", false);
    }

    @Override
    public ISetConfigResult setMasterEnabled(final boolean value) {
        return write("smart.local.master", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMasterEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeMasterEnabled() {
        return remove("smart.local.master", stored -> repo.getEventsManager().notifyMasterEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMasterEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMasterEnabledChange();
    }

    @Override
    public void addMasterEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToMasterEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isRelaxedHeartbeatEnabled() {
        return readBoolean(repo, "smart.local.relaxed.heartbeat", false);
    }

    @Override
    public ISetConfigResult setRelaxedHeartbeatEnabled(final boolean value) {
        return write("smart.local.relaxed.heartbeat", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRelaxedHeartbeatEnabledChanged(stored));
    }

    @Override
    public void setRelaxedHeartbeatEnabledOnSlave(final String slaveId, final boolean value) {
        setOnSlave(slaveId, "RelaxedHeartbeatEnabled", "smart.local.relaxed.heartbeat", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeRelaxedHeartbeatEnabled() {
        return remove("smart.local.relaxed.heartbeat", stored -> repo.getEventsManager().notifyRelaxedHeartbeatEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRelaxedHeartbeatEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRelaxedHeartbeatEnabledChange();
    }

    @Override
    public void addRelaxedHeartbeatEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToRelaxedHeartbeatEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isPlugAndChargeEnabled() {
        return readBoolean(repo, "auth.open", false);
    }

    @Override
    public ISetConfigResult setPlugAndChargeEnabled(final boolean value) {
        return write("auth.open", String.valueOf(value), null, stored -> repo.getEventsManager().notifyPlugAndChargeEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removePlugAndChargeEnabled() {
        return remove("auth.open", stored -> repo.getEventsManager().notifyPlugAndChargeEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToPlugAndChargeEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToPlugAndChargeEnabledChange();
    }

    @Override
    public void addPlugAndChargeEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToPlugAndChargeEnabledChange().addEventListener(listener);
    }

    @Override
    public String getPlugAndChargeToken() {
        return readString(repo, "auth.open.token", "");
    }

    @Override
    public ISetConfigResult setPlugAndChargeToken(final String value) {
        return write("auth.open.token", value, null, stored -> repo.getEventsManager().notifyPlugAndChargeTokenChanged(stored));
    }

    @Override
    public ISetConfigResult removePlugAndChargeToken() {
        return remove("auth.open.token", stored -> repo.getEventsManager().notifyPlugAndChargeTokenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToPlugAndChargeTokenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToPlugAndChargeTokenChange();
    }

    @Override
    public void addPlugAndChargeTokenChangeListener(final ISettingsEventListener listener) {
        linkEventToPlugAndChargeTokenChange().addEventListener(listener);
    }

    @Override
    public boolean isAllowOfflineTxForUnknownId() {
        return readBoolean(repo, "AllowOfflineTxForUnknownId", false);
    }

    @Override
    public ISetConfigResult setAllowOfflineTxForUnknownId(final boolean value) {
        return write("AllowOfflineTxForUnknownId", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAllowOfflineTxForUnknownIdChanged(stored));
    }

    @Override
    public ISetConfigResult removeAllowOfflineTxForUnknownId() {
        return remove("AllowOfflineTxForUnknownId", stored -> repo.getEventsManager().notifyAllowOfflineTxForUnknownIdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAllowOfflineTxForUnknownIdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAllowOfflineTxForUnknownIdChange();
    }

    @Override
    public void addAllowOfflineTxForUnknownIdChangeListener(final ISettingsEventListener listener) {
        linkEventToAllowOfflineTxForUnknownIdChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthorizationCacheEnabled() {
        return readBoolean(repo, "AuthorizationCacheEnabled", false);
    }

    @Override
    public ISetConfigResult setAuthorizationCacheEnabled(final boolean value) {
        return write("AuthorizationCacheEnabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthorizationCacheEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthorizationCacheEnabled() {
        return remove("AuthorizationCacheEnabled", stored -> repo.getEventsManager().notifyAuthorizationCacheEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthorizationCacheEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthorizationCacheEnabledChange();
    }

    @Override
    public void addAuthorizationCacheEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthorizationCacheEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthorizeRemoteTxRequests() {
        return readBoolean(repo, "AuthorizeRemoteTxRequests", false);
    }

    @Override
    public ISetConfigResult setAuthorizeRemoteTxRequests(final boolean value) {
        return write("AuthorizeRemoteTxRequests", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthorizeRemoteTxRequestsChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthorizeRemoteTxRequests() {
        return remove("AuthorizeRemoteTxRequests", stored -> repo.getEventsManager().notifyAuthorizeRemoteTxRequestsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthorizeRemoteTxRequestsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthorizeRemoteTxRequestsChange();
    }

    @Override
    public void addAuthorizeRemoteTxRequestsChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthorizeRemoteTxRequestsChange().addEventListener(listener);
    }

    @Override
    public int getBlinkRepeat() {
        return readInt(repo, "BlinkRepeat", "BlinkRepeat", 0);
    }

    @Override
    public ISetConfigResult setBlinkRepeat(final int value) {
        return write("BlinkRepeat", String.valueOf(value), null, stored -> repo.getEventsManager().notifyBlinkRepeatChanged(stored));
    }

    @Override
    public ISetConfigResult removeBlinkRepeat() {
        return remove("BlinkRepeat", stored -> repo.getEventsManager().notifyBlinkRepeatChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToBlinkRepeatChange() {
        return repo.getEventsManager().createNewEvent().linkEventToBlinkRepeatChange();
    }

    @Override
    public void addBlinkRepeatChangeListener(final ISettingsEventListener listener) {
        linkEventToBlinkRepeatChange().addEventListener(listener);
    }

    @Override
    public int getClockAlignedDataInterval() {
        return readInt(repo, "ClockAlignedDataInterval", "ClockAlignedDataInterval", 0);
    }

    @Override
    public ISetConfigResult setClockAlignedDataInterval(final int value) {
        return write("ClockAlignedDataInterval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyClockAlignedDataIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeClockAlignedDataInterval() {
        return remove("ClockAlignedDataInterval", stored -> repo.getEventsManager().notifyClockAlignedDataIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToClockAlignedDataIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToClockAlignedDataIntervalChange();
    }

    @Override
    public void addClockAlignedDataIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToClockAlignedDataIntervalChange().addEventListener(listener);
    }

    @Override
    public int getConnectionTimeOut() {
        return readInt(repo, "ConnectionTimeOut", "ConnectionTimeOut", 60);
    }

    @Override
    public ISetConfigResult setConnectionTimeOut(final int value) {
        return write("ConnectionTimeOut", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectionTimeOutChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectionTimeOut() {
        return remove("ConnectionTimeOut", stored -> repo.getEventsManager().notifyConnectionTimeOutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectionTimeOutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectionTimeOutChange();
    }

    @Override
    public void addConnectionTimeOutChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectionTimeOutChange().addEventListener(listener);
    }

    @Override
    public int getGetConfigurationMaxKeys() {
        return 0;
    }

    @Override
    public int getHeartbeatInterval() {
        return readInt(repo, "HeartbeatInterval", "HeartbeatInterval", readInt(repo, "HeartbeatInterval", "HeartBeatInterval", 900));
    }

    @Override
    public ISetConfigResult setHeartbeatInterval(final int value) {
        return write("HeartbeatInterval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyHeartbeatIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeHeartbeatInterval() {
        return remove("HeartbeatInterval", stored -> repo.getEventsManager().notifyHeartbeatIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToHeartbeatIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToHeartbeatIntervalChange();
    }

    @Override
    public void addHeartbeatIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToHeartbeatIntervalChange().addEventListener(listener);
    }

    @Override
    public long getHeartBeatMonitorTimeoutThreshold() {
        return readLong(repo, "HeartBeatMonitorTimeoutThreshold", "HeartBeatMonitorTimeoutThreshold", 0);
    }

    @Override
    public ISetConfigResult setHeartBeatMonitorTimeoutThreshold(final long value) {
        return write("HeartBeatMonitorTimeoutThreshold", String.valueOf(value), null, stored -> repo.getEventsManager().notifyHeartBeatMonitorTimeoutThresholdChanged(stored));
    }

    @Override
    public ISetConfigResult removeHeartBeatMonitorTimeoutThreshold() {
        return remove("HeartBeatMonitorTimeoutThreshold", stored -> repo.getEventsManager().notifyHeartBeatMonitorTimeoutThresholdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToHeartBeatMonitorTimeoutThresholdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToHeartBeatMonitorTimeoutThresholdChange();
    }

    @Override
    public void addHeartBeatMonitorTimeoutThresholdChangeListener(final ISettingsEventListener listener) {
        linkEventToHeartBeatMonitorTimeoutThresholdChange().addEventListener(listener);
    }

    @Override
    public int getLightIntensity() {
        return readInt(repo, "LightIntensity", "LightIntensity", 0);
    }

    @Override
    public ISetConfigResult setLightIntensity(final int value) {
        return write("LightIntensity", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLightIntensityChanged(stored));
    }

    @Override
    public ISetConfigResult removeLightIntensity() {
        return remove("LightIntensity", stored -> repo.getEventsManager().notifyLightIntensityChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLightIntensityChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLightIntensityChange();
    }

    @Override
    public void addLightIntensityChangeListener(final ISettingsEventListener listener) {
        linkEventToLightIntensityChange().addEventListener(listener);
    }

    @Override
    public boolean isLocalAuthorizeOffline() {
        return readBoolean(repo, "LocalAuthorizeOffline", false);
    }

    @Override
    public ISetConfigResult setLocalAuthorizeOffline(final boolean value) {
        return write("LocalAuthorizeOffline", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLocalAuthorizeOfflineChanged(stored));
    }

    @Override
    public ISetConfigResult removeLocalAuthorizeOffline() {
        return remove("LocalAuthorizeOffline", stored -> repo.getEventsManager().notifyLocalAuthorizeOfflineChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLocalAuthorizeOfflineChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLocalAuthorizeOfflineChange();
    }

    @Override
    public void addLocalAuthorizeOfflineChangeListener(final ISettingsEventListener listener) {
        linkEventToLocalAuthorizeOfflineChange().addEventListener(listener);
    }

    @Override
    public boolean isLocalPreAuthorize() {
        return readBoolean(repo, "LocalPreAuthorize", false);
    }

    @Override
    public ISetConfigResult setLocalPreAuthorize(final boolean value) {
        return write("LocalPreAuthorize", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLocalPreAuthorizeChanged(stored));
    }

    @Override
    public ISetConfigResult removeLocalPreAuthorize() {
        return remove("LocalPreAuthorize", stored -> repo.getEventsManager().notifyLocalPreAuthorizeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLocalPreAuthorizeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLocalPreAuthorizeChange();
    }

    @Override
    public void addLocalPreAuthorizeChangeListener(final ISettingsEventListener listener) {
        linkEventToLocalPreAuthorizeChange().addEventListener(listener);
    }

    @Override
    public int getMaxEnergyOnInvalidId() {
        return readInt(repo, "MaxEnergyOnInvalidId", "MaxEnergyOnInvalidId", 0);
    }

    @Override
    public ISetConfigResult setMaxEnergyOnInvalidId(final int value) {
        return write("MaxEnergyOnInvalidId", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMaxEnergyOnInvalidIdChanged(stored));
    }

    @Override
    public ISetConfigResult removeMaxEnergyOnInvalidId() {
        return remove("MaxEnergyOnInvalidId", stored -> repo.getEventsManager().notifyMaxEnergyOnInvalidIdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMaxEnergyOnInvalidIdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMaxEnergyOnInvalidIdChange();
    }

    @Override
    public void addMaxEnergyOnInvalidIdChangeListener(final ISettingsEventListener listener) {
        linkEventToMaxEnergyOnInvalidIdChange().addEventListener(listener);
    }

    @Override
    public List<String> getMeterValuesAlignedData() {
        return streamMeterValuesAlignedData().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamMeterValuesAlignedData() {
        return readList(repo, "MeterValuesAlignedData", "MeterValuesAlignedData", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setMeterValuesAlignedData(final Collection<String> value) {
        return setMeterValuesAlignedData(value.stream());
    }

    @Override
    public ISetConfigResult setMeterValuesAlignedData(final Stream<String> value) {
        final List<String> values = value.collect(Collectors.toList());
        return write("MeterValuesAlignedData", join(values.stream()), checkEach(values, NamedMemberVariables.measurandsNamedEnum), stored -> repo.getEventsManager().notifyMeterValuesAlignedDataChanged(stored));
    }

    @Override
    public ISetConfigResult removeMeterValuesAlignedData() {
        return remove("MeterValuesAlignedData", stored -> repo.getEventsManager().notifyMeterValuesAlignedDataChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMeterValuesAlignedDataChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMeterValuesAlignedDataChange();
    }

    @Override
    public void addMeterValuesAlignedDataChangeListener(final ISettingsEventListener listener) {
        linkEventToMeterValuesAlignedDataChange().addEventListener(listener);
    }

    @Override
    public int getMeterValuesAlignedDataMaxLength() {
        return 0;
    }

    @Override
    public List<String> getMeterValuesSampledData() {
        return streamMeterValuesSampledData().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamMeterValuesSampledData() {
        return readList(repo, "MeterValuesSampledData", "MeterValuesSampledData", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setMeterValuesSampledData(final Collection<String> value) {
        return setMeterValuesSampledData(value.stream());
    }

    @Override
    public ISetConfigResult setMeterValuesSampledData(final Stream<String> value) {
        final List<String> values = value.collect(Collectors.toList());
        return write("MeterValuesSampledData", join(values.stream()), checkEach(values, NamedMemberVariables.measurandsNamedEnum), stored -> repo.getEventsManager().notifyMeterValuesSampledDataChanged(stored));
    }

    @Override
    public void setMeterValuesSampledDataOnSlave(final String slaveId, final Collection<String> value) {
        setOnSlave(slaveId, "MeterValuesSampledData", "MeterValuesSampledData", String.valueOf(value));
    }

    @Override
    public void setMeterValuesSampledDataOnSlave(final String slaveId, final Stream<String> value) {
        setOnSlave(slaveId, "MeterValuesSampledData", "MeterValuesSampledData", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeMeterValuesSampledData() {
        return remove("MeterValuesSampledData", stored -> repo.getEventsManager().notifyMeterValuesSampledDataChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMeterValuesSampledDataChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMeterValuesSampledDataChange();
    }

    @Override
    public void addMeterValuesSampledDataChangeListener(final ISettingsEventListener listener) {
        linkEventToMeterValuesSampledDataChange().addEventListener(listener);
    }

    @Override
    public int getMeterValuesSampledDataMaxLength() {
        return 0;
    }

    @Override
    public int getMeterValueSampleInterval() {
        return readInt(repo, "MeterValueSampleInterval", "MeterValueSampleInterval", 0);
    }

    @Override
    public ISetConfigResult setMeterValueSampleInterval(final int value) {
        return write("MeterValueSampleInterval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMeterValueSampleIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeMeterValueSampleInterval() {
        return remove("MeterValueSampleInterval", stored -> repo.getEventsManager().notifyMeterValueSampleIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMeterValueSampleIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMeterValueSampleIntervalChange();
    }

    @Override
    public void addMeterValueSampleIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToMeterValueSampleIntervalChange().addEventListener(listener);
    }

    @Override
    public int getMinimumStatusDuration() {
        return readInt(repo, "MinimumStatusDuration", "MinimumStatusDuration", 0);
    }

    @Override
    public ISetConfigResult setMinimumStatusDuration(final int value) {
        return write("MinimumStatusDuration", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMinimumStatusDurationChanged(stored));
    }

    @Override
    public ISetConfigResult removeMinimumStatusDuration() {
        return remove("MinimumStatusDuration", stored -> repo.getEventsManager().notifyMinimumStatusDurationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMinimumStatusDurationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMinimumStatusDurationChange();
    }

    @Override
    public void addMinimumStatusDurationChangeListener(final ISettingsEventListener listener) {
        linkEventToMinimumStatusDurationChange().addEventListener(listener);
    }

    @Override
    public int getResetRetries() {
        return readInt(repo, "ResetRetries", "ResetRetries", 0);
    }

    @Override
    public ISetConfigResult setResetRetries(final int value) {
        return write("ResetRetries", String.valueOf(value), null, stored -> repo.getEventsManager().notifyResetRetriesChanged(stored));
    }

    @Override
    public ISetConfigResult removeResetRetries() {
        return remove("ResetRetries", stored -> repo.getEventsManager().notifyResetRetriesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToResetRetriesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToResetRetriesChange();
    }

    @Override
    public void addResetRetriesChangeListener(final ISettingsEventListener listener) {
        linkEventToResetRetriesChange().addEventListener(listener);
    }

    @Override
    public int getConnectorPhaseRotationMaxLength() {
        return 0;
    }

    @Override
    public boolean isStopTransactionOnEVSideDisconnect() {
        return readBoolean(repo, "StopTransactionOnEVSideDisconnect", false);
    }

    @Override
    public ISetConfigResult setStopTransactionOnEVSideDisconnect(final boolean value) {
        return write("StopTransactionOnEVSideDisconnect", String.valueOf(value), null, stored -> repo.getEventsManager().notifyStopTransactionOnEVSideDisconnectChanged(stored));
    }

    @Override
    public ISetConfigResult removeStopTransactionOnEVSideDisconnect() {
        return remove("StopTransactionOnEVSideDisconnect", stored -> repo.getEventsManager().notifyStopTransactionOnEVSideDisconnectChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToStopTransactionOnEVSideDisconnectChange() {
        return repo.getEventsManager().createNewEvent().linkEventToStopTransactionOnEVSideDisconnectChange();
    }

    @Override
    public void addStopTransactionOnEVSideDisconnectChangeListener(final ISettingsEventListener listener) {
        linkEventToStopTransactionOnEVSideDisconnectChange().addEventListener(listener);
    }

    @Override
    public boolean isStopTransactionOnInvalidId() {
        return readBoolean(repo, "StopTransactionOnInvalidId", false);
    }

    @Override
    public ISetConfigResult setStopTransactionOnInvalidId(final boolean value) {
        return write("StopTransactionOnInvalidId", String.valueOf(value), null, stored -> repo.getEventsManager().notifyStopTransactionOnInvalidIdChanged(stored));
    }

    @Override
    public ISetConfigResult removeStopTransactionOnInvalidId() {
        return remove("StopTransactionOnInvalidId", stored -> repo.getEventsManager().notifyStopTransactionOnInvalidIdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToStopTransactionOnInvalidIdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToStopTransactionOnInvalidIdChange();
    }

    @Override
    public void addStopTransactionOnInvalidIdChangeListener(final ISettingsEventListener listener) {
        linkEventToStopTransactionOnInvalidIdChange().addEventListener(listener);
    }

    @Override
    public List<String> getStopTxnAlignedData() {
        return streamStopTxnAlignedData().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamStopTxnAlignedData() {
        return readList(repo, "StopTxnAlignedData", "StopTxnAlignedData", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setStopTxnAlignedData(final Collection<String> value) {
        return setStopTxnAlignedData(value.stream());
    }

    @Override
    public ISetConfigResult setStopTxnAlignedData(final Stream<String> value) {
        final List<String> values = value.collect(Collectors.toList());
        return write("StopTxnAlignedData", join(values.stream()), checkEach(values, NamedMemberVariables.measurandsNamedEnum), stored -> repo.getEventsManager().notifyStopTxnAlignedDataChanged(stored));
    }

    @Override
    public ISetConfigResult removeStopTxnAlignedData() {
        return remove("StopTxnAlignedData", stored -> repo.getEventsManager().notifyStopTxnAlignedDataChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToStopTxnAlignedDataChange() {
        return repo.getEventsManager().createNewEvent().linkEventToStopTxnAlignedDataChange();
    }

    @Override
    public void addStopTxnAlignedDataChangeListener(final ISettingsEventListener listener) {
        linkEventToStopTxnAlignedDataChange().addEventListener(listener);
    }

    @Override
    public int getStopTxnAlignedDataMaxLength() {
        return 0;
    }

    @Override
    public List<String> getStopTxnSampledData() {
        return streamStopTxnSampledData().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamStopTxnSampledData() {
        return readList(repo, "StopTxnSampledData", "StopTxnSampledData", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setStopTxnSampledData(final Collection<String> value) {
        return setStopTxnSampledData(value.stream());
    }

    @Override
    public ISetConfigResult setStopTxnSampledData(final Stream<String> value) {
        final List<String> values = value.collect(Collectors.toList());
        return write("StopTxnSampledData", join(values.stream()), checkEach(values, NamedMemberVariables.measurandsNamedEnum), stored -> repo.getEventsManager().notifyStopTxnSampledDataChanged(stored));
    }

    @Override
    public ISetConfigResult removeStopTxnSampledData() {
        return remove("StopTxnSampledData", stored -> repo.getEventsManager().notifyStopTxnSampledDataChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToStopTxnSampledDataChange() {
        return repo.getEventsManager().createNewEvent().linkEventToStopTxnSampledDataChange();
    }

    @Override
    public void addStopTxnSampledDataChangeListener(final ISettingsEventListener listener) {
        linkEventToStopTxnSampledDataChange().addEventListener(listener);
    }

    @Override
    public int getStopTxnSampledDataMaxLength() {
        return 0;
    }

    @Override
    public List<String> getSupportedFeatureProfiles() {
        return Stream.of("Core", "FirmwareManagement", "LocalAuthListManagement", "Reservation", "SmartCharging", "RemoteTrigger").collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamSupportedFeatureProfiles() {
        return Stream.of("Core", "FirmwareManagement", "LocalAuthListManagement", "Reservation", "SmartCharging", "RemoteTrigger");
    }

    @Override
    public int getSupportedFeatureProfilesMaxLength() {
        return 0;
    }

    @Override
    public int getTransactionMessageAttempts() {
        return readInt(repo, "TransactionMessageAttempts", "TransactionMessageAttempts", 3);
    }

    @Override
    public ISetConfigResult setTransactionMessageAttempts(final int value) {
        return write("TransactionMessageAttempts", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTransactionMessageAttemptsChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionMessageAttempts() {
        return remove("TransactionMessageAttempts", stored -> repo.getEventsManager().notifyTransactionMessageAttemptsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionMessageAttemptsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionMessageAttemptsChange();
    }

    @Override
    public void addTransactionMessageAttemptsChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionMessageAttemptsChange().addEventListener(listener);
    }

    @Override
    public int getTransactionMessageRetryInterval() {
        return readInt(repo, "TransactionMessageRetryInterval", "TransactionMessageRetryInterval", 60);
    }

    @Override
    public ISetConfigResult setTransactionMessageRetryInterval(final int value) {
        return write("TransactionMessageRetryInterval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTransactionMessageRetryIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionMessageRetryInterval() {
        return remove("TransactionMessageRetryInterval", stored -> repo.getEventsManager().notifyTransactionMessageRetryIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionMessageRetryIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionMessageRetryIntervalChange();
    }

    @Override
    public void addTransactionMessageRetryIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionMessageRetryIntervalChange().addEventListener(listener);
    }

    @Override
    public boolean isUnlockConnectorOnEVSideDisconnect() {
        return readBoolean(repo, "UnlockConnectorOnEVSideDisconnect", false);
    }

    @Override
    public ISetConfigResult setUnlockConnectorOnEVSideDisconnect(final boolean value) {
        return write("UnlockConnectorOnEVSideDisconnect", String.valueOf(value), null, stored -> repo.getEventsManager().notifyUnlockConnectorOnEVSideDisconnectChanged(stored));
    }

    @Override
    public ISetConfigResult removeUnlockConnectorOnEVSideDisconnect() {
        return remove("UnlockConnectorOnEVSideDisconnect", stored -> repo.getEventsManager().notifyUnlockConnectorOnEVSideDisconnectChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUnlockConnectorOnEVSideDisconnectChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUnlockConnectorOnEVSideDisconnectChange();
    }

    @Override
    public void addUnlockConnectorOnEVSideDisconnectChangeListener(final ISettingsEventListener listener) {
        linkEventToUnlockConnectorOnEVSideDisconnectChange().addEventListener(listener);
    }

    @Override
    public int getWebSocketPingInterval() {
        return readInt(repo, "WebSocketPingInterval", "WebSocketPingInterval", 0);
    }

    @Override
    public ISetConfigResult setWebSocketPingInterval(final int value) {
        return write("WebSocketPingInterval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyWebSocketPingIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeWebSocketPingInterval() {
        return remove("WebSocketPingInterval", stored -> repo.getEventsManager().notifyWebSocketPingIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWebSocketPingIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWebSocketPingIntervalChange();
    }

    @Override
    public void addWebSocketPingIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToWebSocketPingIntervalChange().addEventListener(listener);
    }

    @Override
    public boolean isLocalAuthListEnabled() {
        return readBoolean(repo, "LocalAuthListEnabled", readBoolean(repo, "LocalAuthorizationListEnabled", readBoolean(repo, "WhiteListEnabled", true)));
    }

    @Override
    public ISetConfigResult setLocalAuthListEnabled(final boolean value) {
        return write("LocalAuthListEnabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLocalAuthListEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeLocalAuthListEnabled() {
        return remove("LocalAuthListEnabled", stored -> repo.getEventsManager().notifyLocalAuthListEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLocalAuthListEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLocalAuthListEnabledChange();
    }

    @Override
    public void addLocalAuthListEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToLocalAuthListEnabledChange().addEventListener(listener);
    }

    @Override
    public int getLocalAuthListMaxLength() {
        return getAuthListSizeMax();
    }

    @Override
    public int getSendLocalListMaxLength() {
        return getAuthListSizeMax();
    }

    @Override
    public boolean isReserveConnectorZeroSupported() {
        return false;
    }

    @Override
    public int getChargeProfileMaxStackLevel() {
        return 0;
    }

    @Override
    public List<String> getChargingScheduleAllowedChargingRateUnit() {
        return Stream.of("Current", "Power").collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamChargingScheduleAllowedChargingRateUnit() {
        return Stream.of("Current", "Power");
    }

    @Override
    public int getChargingScheduleMaxPeriods() {
        return 0;
    }

    @Override
    public boolean isConnectorSwitch3to1PhaseSupported() {
        return false;
    }

    @Override
    public int getMaxChargingProfilesInstalled() {
        return 0;
    }

    @Override
    public boolean isAdditionalRootCertificateCheck() {
        return false;
    }

    @Override
    public String getAuthorizationKey() {
        return getAuthorizationKey(repo, true);
    }

    static String getAuthorizationKey(final SettingsRepository repo, final boolean warnDependency) {
        return readString(repo, "AuthorizationKey", "");
    }

    @Override
    public ISetConfigResult setAuthorizationKey(final String value) {
        return write("AuthorizationKey", value, null, stored -> repo.getEventsManager().notifyAuthorizationKeyChanged(stored));
    }

    @Override
    public void setAuthorizationKeyOnSlave(final String slaveId, final String value) {
        setOnSlave(slaveId, "AuthorizationKey", "AuthorizationKey", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeAuthorizationKey() {
        return remove("AuthorizationKey", stored -> repo.getEventsManager().notifyAuthorizationKeyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthorizationKeyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthorizationKeyChange();
    }

    @Override
    public void addAuthorizationKeyChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthorizationKeyChange().addEventListener(listener);
    }

    @Override
    public int getCertificateSignedMaxChainSize() {
        return 0;
    }

    @Override
    public int getCertificateStoreMaxLength() {
        return 0;
    }

    @Override
    public String getCpoName() {
        return readString(repo, "CpoName", "");
    }

    @Override
    public ISetConfigResult setCpoName(final String value) {
        return write("CpoName", value, null, stored -> repo.getEventsManager().notifyCpoNameChanged(stored));
    }

    @Override
    public ISetConfigResult removeCpoName() {
        return remove("CpoName", stored -> repo.getEventsManager().notifyCpoNameChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToCpoNameChange() {
        return repo.getEventsManager().createNewEvent().linkEventToCpoNameChange();
    }

    @Override
    public void addCpoNameChangeListener(final ISettingsEventListener listener) {
        linkEventToCpoNameChange().addEventListener(listener);
    }

    @Override
    public int getSecurityProfile() {
        return readInt(repo, "SecurityProfile", "SecurityProfile", 0);
    }

    @Override
    public ISetConfigResult setSecurityProfile(final int value) {
        return write("SecurityProfile", String.valueOf(value), repo.getPrecondition().checkSecurityProfilePrecondition(String.valueOf(value)) ? null : "Value '" + value + "' does not comply with precondition 'SecurityProfile'.", stored -> repo.getEventsManager().notifySecurityProfileChanged(stored));
    }

    @Override
    public ISetConfigResult removeSecurityProfile() {
        return remove("SecurityProfile", stored -> repo.getEventsManager().notifySecurityProfileChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSecurityProfileChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSecurityProfileChange();
    }

    @Override
    public void addSecurityProfileChangeListener(final ISettingsEventListener listener) {
        linkEventToSecurityProfileChange().addEventListener(listener);
    }

    @Override
    public int getExtensionPitpointCarstationairyMaxMinutes() {
        return readInt(repo, "ExtensionPitpointCarstationairyMaxMinutes", "extension.pitpoint.carstationairy.max.minutes", 360);
    }

    @Override
    public ISetConfigResult setExtensionPitpointCarstationairyMaxMinutes(final int value) {
        return write("extension.pitpoint.carstationairy.max.minutes", String.valueOf(value), null, stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyMaxMinutesChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionPitpointCarstationairyMaxMinutes() {
        return remove("extension.pitpoint.carstationairy.max.minutes", stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyMaxMinutesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyMaxMinutesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionPitpointCarstationairyMaxMinutesChange();
    }

    @Override
    public void addExtensionPitpointCarstationairyMaxMinutesChangeListener(final ISettingsEventListener listener) {
        linkEventToExtensionPitpointCarstationairyMaxMinutesChange().addEventListener(listener);
    }

    @Override
    public boolean isExtensionPitpointCarstationairyEnabled() {
        return readBoolean(repo, "extension.pitpoint.carstationairy.enabled", false);
    }

    @Override
    public ISetConfigResult setExtensionPitpointCarstationairyEnabled(final boolean value) {
        return write("extension.pitpoint.carstationairy.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionPitpointCarstationairyEnabled() {
        return remove("extension.pitpoint.carstationairy.enabled", stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionPitpointCarstationairyEnabledChange();
    }

    @Override
    public void addExtensionPitpointCarstationairyEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToExtensionPitpointCarstationairyEnabledChange().addEventListener(listener);
    }

    @Override
    public String getExtensionPitpointCarstationairyBlinkcolor() {
        return readString(repo, "extension.pitpoint.carstationairy.blinkcolor", "");
    }

    @Override
    public ISetConfigResult setExtensionPitpointCarstationairyBlinkcolor(final String value) {
        return write("extension.pitpoint.carstationairy.blinkcolor", value, null, stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyBlinkcolorChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionPitpointCarstationairyBlinkcolor() {
        return remove("extension.pitpoint.carstationairy.blinkcolor", stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyBlinkcolorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyBlinkcolorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionPitpointCarstationairyBlinkcolorChange();
    }

    @Override
    public void addExtensionPitpointCarstationairyBlinkcolorChangeListener(final ISettingsEventListener listener) {
        linkEventToExtensionPitpointCarstationairyBlinkcolorChange().addEventListener(listener);
    }

    @Override
    public String getExtensionPitpointCarstationairyAction() {
        return readString(repo, "extension.pitpoint.carstationairy.action", "");
    }

    @Override
    public ISetConfigResult setExtensionPitpointCarstationairyAction(final String value) {
        return write("extension.pitpoint.carstationairy.action", value, null, stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyActionChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionPitpointCarstationairyAction() {
        return remove("extension.pitpoint.carstationairy.action", stored -> repo.getEventsManager().notifyExtensionPitpointCarstationairyActionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyActionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionPitpointCarstationairyActionChange();
    }

    @Override
    public void addExtensionPitpointCarstationairyActionChangeListener(final ISettingsEventListener listener) {
        linkEventToExtensionPitpointCarstationairyActionChange().addEventListener(listener);
    }

    @Override
    public boolean isHttpEnableCompression() {
        return readBoolean(repo, "http.enable.compression", false);
    }

    @Override
    public ISetConfigResult setHttpEnableCompression(final boolean value) {
        return write("http.enable.compression", String.valueOf(value), null, stored -> repo.getEventsManager().notifyHttpEnableCompressionChanged(stored));
    }

    @Override
    public ISetConfigResult removeHttpEnableCompression() {
        return remove("http.enable.compression", stored -> repo.getEventsManager().notifyHttpEnableCompressionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToHttpEnableCompressionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToHttpEnableCompressionChange();
    }

    @Override
    public void addHttpEnableCompressionChangeListener(final ISettingsEventListener listener) {
        linkEventToHttpEnableCompressionChange().addEventListener(listener);
    }

    @Override
    public int getOcppCodeVersion() {
        return getOcpp().matches(".*\\d.*") ? Integer.parseInt(getOcpp().replaceAll("\\D", "")) : 0;
    }

    @Override
    public String getOcppEndpointLocation() {
        return readString(repo, "ocpp.endpoint.location", "");
    }

    @Override
    public ISetConfigResult setOcppEndpointLocation(final String value) {
        return write("ocpp.endpoint.location", value, null, stored -> repo.getEventsManager().notifyOcppEndpointLocationChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppEndpointLocation() {
        return remove("ocpp.endpoint.location", stored -> repo.getEventsManager().notifyOcppEndpointLocationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppEndpointLocationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppEndpointLocationChange();
    }

    @Override
    public void addOcppEndpointLocationChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppEndpointLocationChange().addEventListener(listener);
    }

    @Override
    public String getWiredBackOfficePath() {
        return readString(repo, "BackOffice-Path-wired", readString(repo, "BackOffice-Path", ""));
    }

    @Override
    public ISetConfigResult setWiredBackOfficePath(final String value) {
        return write("BackOffice-Path-wired", value, null, stored -> repo.getEventsManager().notifyWiredBackOfficePathChanged(stored));
    }

    @Override
    public ISetConfigResult removeWiredBackOfficePath() {
        return remove("BackOffice-Path-wired", stored -> repo.getEventsManager().notifyWiredBackOfficePathChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWiredBackOfficePathChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWiredBackOfficePathChange();
    }

    @Override
    public void addWiredBackOfficePathChangeListener(final ISettingsEventListener listener) {
        linkEventToWiredBackOfficePathChange().addEventListener(listener);
    }

    @Override
    public String getWiredBackOfficeUrl() {
        return readString(repo, "BackOffice-URL-wired", readString(repo, "BackOffice-URL", ""));
    }

    @Override
    public ISetConfigResult setWiredBackOfficeUrl(final String value) {
        return write("BackOffice-URL-wired", value, null, stored -> repo.getEventsManager().notifyWiredBackOfficeUrlChanged(stored));
    }

    @Override
    public ISetConfigResult removeWiredBackOfficeUrl() {
        return remove("BackOffice-URL-wired", stored -> repo.getEventsManager().notifyWiredBackOfficeUrlChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWiredBackOfficeUrlChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWiredBackOfficeUrlChange();
    }

    @Override
    public void addWiredBackOfficeUrlChangeListener(final ISettingsEventListener listener) {
        linkEventToWiredBackOfficeUrlChange().addEventListener(listener);
    }

    @Override
    public String getOcpp() {
        return readString(repo, "ocpp", "NOOCPP");
    }

    @Override
    public ISetConfigResult setOcpp(final String value) {
        return write("ocpp", value, null, stored -> repo.getEventsManager().notifyOcppChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp() {
        return remove("ocpp", stored -> repo.getEventsManager().notifyOcppChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppChange();
    }

    @Override
    public void addOcppChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForInternEvccChipset() {
        return indexRange();
    }

    @Override
    public String getInternEvccChipset(final int index) {
        return hasIndex(getIndexOptionsForInternEvccChipset().contains(index), "InternEvccChipset", index) ? readString(repo, key("intern.evcc.chipset.${1}", index), "") : "";
    }

    @Override
    public ISetConfigResult setInternEvccChipset(final int index, final String value) {
        if (!hasIndex(getIndexOptionsForInternEvccChipset().contains(index), "InternEvccChipset", index)) {
            return badIndex("set", "InternEvccChipset", index);
        }
        return write(key("intern.evcc.chipset.${1}", index), value, null, stored -> repo.getEventsManager().notifyInternEvccChipsetChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeInternEvccChipset(final int index) {
        if (!hasIndex(getIndexOptionsForInternEvccChipset().contains(index), "InternEvccChipset", index)) {
            return badIndex("remove", "InternEvccChipset", index);
        }
        return remove(key("intern.evcc.chipset.${1}", index), stored -> repo.getEventsManager().notifyInternEvccChipsetChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToInternEvccChipsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternEvccChipsetChange();
    }

    @Override
    public void addInternEvccChipsetChangeListener(final ISettingsEventListener listener) {
        linkEventToInternEvccChipsetChange().addEventListener(listener);
    }

    @Override
    public String getScreenClass() {
        return readString(repo, "screen.class", "");
    }

    @Override
    public ISetConfigResult setScreenClass(final String value) {
        return write("screen.class", value, null, stored -> repo.getEventsManager().notifyScreenClassChanged(stored));
    }

    @Override
    public ISetConfigResult removeScreenClass() {
        return remove("screen.class", stored -> repo.getEventsManager().notifyScreenClassChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToScreenClassChange() {
        return repo.getEventsManager().createNewEvent().linkEventToScreenClassChange();
    }

    @Override
    public void addScreenClassChangeListener(final ISettingsEventListener listener) {
        linkEventToScreenClassChange().addEventListener(listener);
    }

    @Override
    public List<String> getDriverComPort() {
        return streamDriverComPort().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamDriverComPort() {
        return readList(repo, "DriverComPort", "driver.com.port", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setDriverComPort(final Collection<String> value) {
        return setDriverComPort(value.stream());
    }

    @Override
    public ISetConfigResult setDriverComPort(final Stream<String> value) {
        return write("driver.com.port", join(value), null, stored -> repo.getEventsManager().notifyDriverComPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverComPort() {
        return remove("driver.com.port", stored -> repo.getEventsManager().notifyDriverComPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverComPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverComPortChange();
    }

    @Override
    public void addDriverComPortChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverComPortChange().addEventListener(listener);
    }

    @Override
    public List<String> getDriverSocketPort() {
        return streamDriverSocketPort().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamDriverSocketPort() {
        return readList(repo, "DriverSocketPort", "driver.socket.port", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setDriverSocketPort(final Collection<String> value) {
        return setDriverSocketPort(value.stream());
    }

    @Override
    public ISetConfigResult setDriverSocketPort(final Stream<String> value) {
        return write("driver.socket.port", join(value), null, stored -> repo.getEventsManager().notifyDriverSocketPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverSocketPort() {
        return remove("driver.socket.port", stored -> repo.getEventsManager().notifyDriverSocketPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverSocketPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverSocketPortChange();
    }

    @Override
    public void addDriverSocketPortChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverSocketPortChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getDriverSchukoEvccPort() {
        return streamDriverSchukoEvccPort().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamDriverSchukoEvccPort() {
        return streamDriverSchukoEvccPort(repo, true);
    }

    static Stream<Integer> streamDriverSchukoEvccPort(final SettingsRepository repo, final boolean warnDependency) {
        return readList(repo, "DriverSchukoEvccPort", "driver.schuko.evcc.port", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setDriverSchukoEvccPort(final Collection<Integer> value) {
        return setDriverSchukoEvccPort(value.stream());
    }

    @Override
    public ISetConfigResult setDriverSchukoEvccPort(final Stream<Integer> value) {
        return write("driver.schuko.evcc.port", join(value), null, stored -> repo.getEventsManager().notifyDriverSchukoEvccPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverSchukoEvccPort() {
        return remove("driver.schuko.evcc.port", stored -> repo.getEventsManager().notifyDriverSchukoEvccPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverSchukoEvccPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverSchukoEvccPortChange();
    }

    @Override
    public void addDriverSchukoEvccPortChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverSchukoEvccPortChange().addEventListener(listener);
    }

    @Override
    public List<String> getRfidComPort() {
        return streamRfidComPort().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamRfidComPort() {
        return readList(repo, "RfidComPort", "rfid.com.port", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setRfidComPort(final Collection<String> value) {
        return setRfidComPort(value.stream());
    }

    @Override
    public ISetConfigResult setRfidComPort(final Stream<String> value) {
        return write("rfid.com.port", join(value), null, stored -> repo.getEventsManager().notifyRfidComPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidComPort() {
        return remove("rfid.com.port", stored -> repo.getEventsManager().notifyRfidComPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidComPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidComPortChange();
    }

    @Override
    public void addRfidComPortChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidComPortChange().addEventListener(listener);
    }

    @Override
    public String getRfidMapping() {
        return readString(repo, "rfid.mapping", "");
    }

    @Override
    public ISetConfigResult setRfidMapping(final String value) {
        return write("rfid.mapping", value, null, stored -> repo.getEventsManager().notifyRfidMappingChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidMapping() {
        return remove("rfid.mapping", stored -> repo.getEventsManager().notifyRfidMappingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidMappingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidMappingChange();
    }

    @Override
    public void addRfidMappingChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidMappingChange().addEventListener(listener);
    }

    @Override
    public int getLccLogMaxFilesize() {
        return readInt(repo, "LccLogMaxFilesize", "lcc.log.max.filesize", 10485760);
    }

    @Override
    public ISetConfigResult setLccLogMaxFilesize(final int value) {
        return write("lcc.log.max.filesize", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLccLogMaxFilesizeChanged(stored));
    }

    @Override
    public ISetConfigResult removeLccLogMaxFilesize() {
        return remove("lcc.log.max.filesize", stored -> repo.getEventsManager().notifyLccLogMaxFilesizeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLccLogMaxFilesizeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLccLogMaxFilesizeChange();
    }

    @Override
    public void addLccLogMaxFilesizeChangeListener(final ISettingsEventListener listener) {
        linkEventToLccLogMaxFilesizeChange().addEventListener(listener);
    }

    @Override
    public int getLccLogMaxFiles() {
        return readInt(repo, "LccLogMaxFiles", "lcc.log.max.files", 10);
    }

    @Override
    public ISetConfigResult setLccLogMaxFiles(final int value) {
        return write("lcc.log.max.files", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLccLogMaxFilesChanged(stored));
    }

    @Override
    public ISetConfigResult removeLccLogMaxFiles() {
        return remove("lcc.log.max.files", stored -> repo.getEventsManager().notifyLccLogMaxFilesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLccLogMaxFilesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLccLogMaxFilesChange();
    }

    @Override
    public void addLccLogMaxFilesChangeListener(final ISettingsEventListener listener) {
        linkEventToLccLogMaxFilesChange().addEventListener(listener);
    }

    @Override
    public int getModemForceHardResetInterval() {
        return readInt(repo, "ModemForceHardResetInterval", "modem.force.hardReset.interval", 0);
    }

    @Override
    public ISetConfigResult setModemForceHardResetInterval(final int value) {
        return write("modem.force.hardReset.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyModemForceHardResetIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeModemForceHardResetInterval() {
        return remove("modem.force.hardReset.interval", stored -> repo.getEventsManager().notifyModemForceHardResetIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToModemForceHardResetIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToModemForceHardResetIntervalChange();
    }

    @Override
    public void addModemForceHardResetIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToModemForceHardResetIntervalChange().addEventListener(listener);
    }

    @Override
    public int getDriverComTimeoutCommand() {
        return readInt(repo, "DriverComTimeoutCommand", "driver.com.timeout.command", 0);
    }

    @Override
    public ISetConfigResult setDriverComTimeoutCommand(final int value) {
        return write("driver.com.timeout.command", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverComTimeoutCommandChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverComTimeoutCommand() {
        return remove("driver.com.timeout.command", stored -> repo.getEventsManager().notifyDriverComTimeoutCommandChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverComTimeoutCommandChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverComTimeoutCommandChange();
    }

    @Override
    public void addDriverComTimeoutCommandChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverComTimeoutCommandChange().addEventListener(listener);
    }

    @Override
    public int getDriverComBaud() {
        return readInt(repo, "DriverComBaud", "driver.com.baud", 115200);
    }

    @Override
    public ISetConfigResult setDriverComBaud(final int value) {
        return write("driver.com.baud", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverComBaudChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverComBaud() {
        return remove("driver.com.baud", stored -> repo.getEventsManager().notifyDriverComBaudChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverComBaudChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverComBaudChange();
    }

    @Override
    public void addDriverComBaudChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverComBaudChange().addEventListener(listener);
    }

    @Override
    public int getRfidComBaud() {
        return readInt(repo, "RfidComBaud", "rfid.com.baud", 9600);
    }

    @Override
    public ISetConfigResult setRfidComBaud(final int value) {
        return write("rfid.com.baud", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidComBaudChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidComBaud() {
        return remove("rfid.com.baud", stored -> repo.getEventsManager().notifyRfidComBaudChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidComBaudChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidComBaudChange();
    }

    @Override
    public void addRfidComBaudChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidComBaudChange().addEventListener(listener);
    }

    @Override
    public int getChargepointUpgradeRequiredFreeMB() {
        return readInt(repo, "ChargepointUpgradeRequiredFreeMB", "chargepoint.upgrade.required.free.MB", 0);
    }

    @Override
    public ISetConfigResult setChargepointUpgradeRequiredFreeMB(final int value) {
        return write("chargepoint.upgrade.required.free.MB", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointUpgradeRequiredFreeMBChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointUpgradeRequiredFreeMB() {
        return remove("chargepoint.upgrade.required.free.MB", stored -> repo.getEventsManager().notifyChargepointUpgradeRequiredFreeMBChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeRequiredFreeMBChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointUpgradeRequiredFreeMBChange();
    }

    @Override
    public void addChargepointUpgradeRequiredFreeMBChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointUpgradeRequiredFreeMBChange().addEventListener(listener);
    }

    @Override
    public long getLccLogMaxHoursKeepLog() {
        return readLong(repo, "LccLogMaxHoursKeepLog", "lcc.log.max.hours.keep.log", 0);
    }

    @Override
    public ISetConfigResult setLccLogMaxHoursKeepLog(final long value) {
        return write("lcc.log.max.hours.keep.log", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLccLogMaxHoursKeepLogChanged(stored));
    }

    @Override
    public ISetConfigResult removeLccLogMaxHoursKeepLog() {
        return remove("lcc.log.max.hours.keep.log", stored -> repo.getEventsManager().notifyLccLogMaxHoursKeepLogChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLccLogMaxHoursKeepLogChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLccLogMaxHoursKeepLogChange();
    }

    @Override
    public void addLccLogMaxHoursKeepLogChangeListener(final ISettingsEventListener listener) {
        linkEventToLccLogMaxHoursKeepLogChange().addEventListener(listener);
    }

    @Override
    public long getClockCtrlrTimeAdjustmentReportingThreshold() {
        return readLong(repo, "ClockCtrlrTimeAdjustmentReportingThreshold", "ClockCtrlr.TimeAdjustmentReportingThreshold", 0);
    }

    @Override
    public ISetConfigResult setClockCtrlrTimeAdjustmentReportingThreshold(final long value) {
        return write("ClockCtrlr.TimeAdjustmentReportingThreshold", String.valueOf(value), null, stored -> repo.getEventsManager().notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(stored));
    }

    @Override
    public ISetConfigResult removeClockCtrlrTimeAdjustmentReportingThreshold() {
        return remove("ClockCtrlr.TimeAdjustmentReportingThreshold", stored -> repo.getEventsManager().notifyClockCtrlrTimeAdjustmentReportingThresholdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange();
    }

    @Override
    public void addClockCtrlrTimeAdjustmentReportingThresholdChangeListener(final ISettingsEventListener listener) {
        linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange().addEventListener(listener);
    }

    @Override
    public boolean isInternalSlaveHasMaster() {
        return readBoolean(repo, "internal.slave.has.master", false);
    }

    @Override
    public ISetConfigResult setInternalSlaveHasMaster(final boolean value) {
        return write("internal.slave.has.master", String.valueOf(value), null, stored -> repo.getEventsManager().notifyInternalSlaveHasMasterChanged(stored));
    }

    @Override
    public ISetConfigResult removeInternalSlaveHasMaster() {
        return remove("internal.slave.has.master", stored -> repo.getEventsManager().notifyInternalSlaveHasMasterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInternalSlaveHasMasterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternalSlaveHasMasterChange();
    }

    @Override
    public void addInternalSlaveHasMasterChangeListener(final ISettingsEventListener listener) {
        linkEventToInternalSlaveHasMasterChange().addEventListener(listener);
    }

    @Override
    public boolean isLogSoap() {
        return readBoolean(repo, "log.soap", false);
    }

    @Override
    public ISetConfigResult setLogSoap(final boolean value) {
        return write("log.soap", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLogSoapChanged(stored));
    }

    @Override
    public ISetConfigResult removeLogSoap() {
        return remove("log.soap", stored -> repo.getEventsManager().notifyLogSoapChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLogSoapChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLogSoapChange();
    }

    @Override
    public void addLogSoapChangeListener(final ISettingsEventListener listener) {
        linkEventToLogSoapChange().addEventListener(listener);
    }

    @Override
    public boolean isLogGrizzly() {
        return readBoolean(repo, "log.grizzly", false);
    }

    @Override
    public ISetConfigResult setLogGrizzly(final boolean value) {
        return write("log.grizzly", String.valueOf(value), null, stored -> repo.getEventsManager().notifyLogGrizzlyChanged(stored));
    }

    @Override
    public ISetConfigResult removeLogGrizzly() {
        return remove("log.grizzly", stored -> repo.getEventsManager().notifyLogGrizzlyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLogGrizzlyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLogGrizzlyChange();
    }

    @Override
    public void addLogGrizzlyChangeListener(final ISettingsEventListener listener) {
        linkEventToLogGrizzlyChange().addEventListener(listener);
    }

    @Override
    public boolean isUpgradeSlavesWithMaster() {
        return readBoolean(repo, "upgrade.slaves.with.master", false);
    }

    @Override
    public ISetConfigResult setUpgradeSlavesWithMaster(final boolean value) {
        return write("upgrade.slaves.with.master", String.valueOf(value), null, stored -> repo.getEventsManager().notifyUpgradeSlavesWithMasterChanged(stored));
    }

    @Override
    public ISetConfigResult removeUpgradeSlavesWithMaster() {
        return remove("upgrade.slaves.with.master", stored -> repo.getEventsManager().notifyUpgradeSlavesWithMasterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUpgradeSlavesWithMasterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUpgradeSlavesWithMasterChange();
    }

    @Override
    public void addUpgradeSlavesWithMasterChangeListener(final ISettingsEventListener listener) {
        linkEventToUpgradeSlavesWithMasterChange().addEventListener(listener);
    }

    @Override
    public boolean isSlaveAllowFindMaster() {
        return readBoolean(repo, "slave.allow.find.master", false);
    }

    @Override
    public ISetConfigResult setSlaveAllowFindMaster(final boolean value) {
        return write("slave.allow.find.master", String.valueOf(value), null, stored -> repo.getEventsManager().notifySlaveAllowFindMasterChanged(stored));
    }

    @Override
    public ISetConfigResult removeSlaveAllowFindMaster() {
        return remove("slave.allow.find.master", stored -> repo.getEventsManager().notifySlaveAllowFindMasterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSlaveAllowFindMasterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSlaveAllowFindMasterChange();
    }

    @Override
    public void addSlaveAllowFindMasterChangeListener(final ISettingsEventListener listener) {
        linkEventToSlaveAllowFindMasterChange().addEventListener(listener);
    }

    @Override
    public boolean isDebugFiledescriptors() {
        return readBoolean(repo, "debug.filedescriptors", false);
    }

    @Override
    public ISetConfigResult setDebugFiledescriptors(final boolean value) {
        return write("debug.filedescriptors", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDebugFiledescriptorsChanged(stored));
    }

    @Override
    public ISetConfigResult removeDebugFiledescriptors() {
        return remove("debug.filedescriptors", stored -> repo.getEventsManager().notifyDebugFiledescriptorsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDebugFiledescriptorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDebugFiledescriptorsChange();
    }

    @Override
    public void addDebugFiledescriptorsChangeListener(final ISettingsEventListener listener) {
        linkEventToDebugFiledescriptorsChange().addEventListener(listener);
    }

    @Override
    public boolean isDriverSchukoEvccCanChargeTogether() {
        return readBoolean(repo, "driver.schuko.evcc.can.charge.together", false);
    }

    @Override
    public ISetConfigResult setDriverSchukoEvccCanChargeTogether(final boolean value) {
        return write("driver.schuko.evcc.can.charge.together", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverSchukoEvccCanChargeTogetherChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverSchukoEvccCanChargeTogether() {
        return remove("driver.schuko.evcc.can.charge.together", stored -> repo.getEventsManager().notifyDriverSchukoEvccCanChargeTogetherChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverSchukoEvccCanChargeTogetherChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverSchukoEvccCanChargeTogetherChange();
    }

    @Override
    public void addDriverSchukoEvccCanChargeTogetherChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverSchukoEvccCanChargeTogetherChange().addEventListener(listener);
    }

    @Override
    public int getSchukoSoftLimitCurrentAmpere() {
        return readInt(repo, "SchukoSoftLimitCurrentAmpere", "schuko.soft.limit.current.ampere", 0);
    }

    @Override
    public ISetConfigResult setSchukoSoftLimitCurrentAmpere(final int value) {
        return write("schuko.soft.limit.current.ampere", String.valueOf(value), null, stored -> repo.getEventsManager().notifySchukoSoftLimitCurrentAmpereChanged(stored));
    }

    @Override
    public ISetConfigResult removeSchukoSoftLimitCurrentAmpere() {
        return remove("schuko.soft.limit.current.ampere", stored -> repo.getEventsManager().notifySchukoSoftLimitCurrentAmpereChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSchukoSoftLimitCurrentAmpereChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSchukoSoftLimitCurrentAmpereChange();
    }

    @Override
    public void addSchukoSoftLimitCurrentAmpereChangeListener(final ISettingsEventListener listener) {
        linkEventToSchukoSoftLimitCurrentAmpereChange().addEventListener(listener);
    }

    @Override
    public boolean isRfidMobibAsAbbo() {
        return readBoolean(repo, "rfid.mobib.as.abbo", false);
    }

    @Override
    public ISetConfigResult setRfidMobibAsAbbo(final boolean value) {
        return write("rfid.mobib.as.abbo", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidMobibAsAbboChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidMobibAsAbbo() {
        return remove("rfid.mobib.as.abbo", stored -> repo.getEventsManager().notifyRfidMobibAsAbboChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidMobibAsAbboChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidMobibAsAbboChange();
    }

    @Override
    public void addRfidMobibAsAbboChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidMobibAsAbboChange().addEventListener(listener);
    }

    @Override
    public boolean isRfidDebugLogging() {
        return readBoolean(repo, "rfid.debug.logging", false);
    }

    @Override
    public ISetConfigResult setRfidDebugLogging(final boolean value) {
        return write("rfid.debug.logging", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidDebugLoggingChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidDebugLogging() {
        return remove("rfid.debug.logging", stored -> repo.getEventsManager().notifyRfidDebugLoggingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidDebugLoggingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidDebugLoggingChange();
    }

    @Override
    public void addRfidDebugLoggingChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidDebugLoggingChange().addEventListener(listener);
    }

    @Override
    public boolean isRfidCanCommunicate() {
        return readBoolean(repo, "rfid.can.communicate", false);
    }

    @Override
    public ISetConfigResult setRfidCanCommunicate(final boolean value) {
        return write("rfid.can.communicate", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidCanCommunicateChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCanCommunicate() {
        return remove("rfid.can.communicate", stored -> repo.getEventsManager().notifyRfidCanCommunicateChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCanCommunicateChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCanCommunicateChange();
    }

    @Override
    public void addRfidCanCommunicateChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCanCommunicateChange().addEventListener(listener);
    }

    @Override
    public boolean isTokenConvertEndian() {
        return readBoolean(repo, "token.convert.endian", false);
    }

    @Override
    public ISetConfigResult setTokenConvertEndian(final boolean value) {
        return write("token.convert.endian", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTokenConvertEndianChanged(stored));
    }

    @Override
    public ISetConfigResult removeTokenConvertEndian() {
        return remove("token.convert.endian", stored -> repo.getEventsManager().notifyTokenConvertEndianChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTokenConvertEndianChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTokenConvertEndianChange();
    }

    @Override
    public void addTokenConvertEndianChangeListener(final ISettingsEventListener listener) {
        linkEventToTokenConvertEndianChange().addEventListener(listener);
    }

    @Override
    public boolean isAdminWebLandingTnmEnabled() {
        return readBoolean(repo, "admin.web.landing.tnm.enabled", false);
    }

    @Override
    public ISetConfigResult setAdminWebLandingTnmEnabled(final boolean value) {
        return write("admin.web.landing.tnm.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAdminWebLandingTnmEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebLandingTnmEnabled() {
        return remove("admin.web.landing.tnm.enabled", stored -> repo.getEventsManager().notifyAdminWebLandingTnmEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebLandingTnmEnabledChange();
    }

    @Override
    public void addAdminWebLandingTnmEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToAdminWebLandingTnmEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isChargepointUpgradeAsBackprocess() {
        return readBoolean(repo, "chargepoint.upgrade.as.backprocess", false);
    }

    @Override
    public ISetConfigResult setChargepointUpgradeAsBackprocess(final boolean value) {
        return write("chargepoint.upgrade.as.backprocess", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointUpgradeAsBackprocessChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointUpgradeAsBackprocess() {
        return remove("chargepoint.upgrade.as.backprocess", stored -> repo.getEventsManager().notifyChargepointUpgradeAsBackprocessChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointUpgradeAsBackprocessChange();
    }

    @Override
    public void addChargepointUpgradeAsBackprocessChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointUpgradeAsBackprocessChange().addEventListener(listener);
    }

    @Override
    public boolean isChargepointUpgradeAsBackprocessScheduledoff() {
        return readBoolean(repo, "chargepoint.upgrade.as.backprocess.scheduledoff", false);
    }

    @Override
    public ISetConfigResult setChargepointUpgradeAsBackprocessScheduledoff(final boolean value) {
        return write("chargepoint.upgrade.as.backprocess.scheduledoff", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointUpgradeAsBackprocessScheduledoffChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointUpgradeAsBackprocessScheduledoff() {
        return remove("chargepoint.upgrade.as.backprocess.scheduledoff", stored -> repo.getEventsManager().notifyChargepointUpgradeAsBackprocessScheduledoffChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessScheduledoffChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointUpgradeAsBackprocessScheduledoffChange();
    }

    @Override
    public void addChargepointUpgradeAsBackprocessScheduledoffChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointUpgradeAsBackprocessScheduledoffChange().addEventListener(listener);
    }

    @Override
    public boolean isAdminWebSecuredShouldallowLocalhost() {
        return readBoolean(repo, "admin.web.secured.shouldallowLocalhost", false);
    }

    @Override
    public ISetConfigResult setAdminWebSecuredShouldallowLocalhost(final boolean value) {
        return write("admin.web.secured.shouldallowLocalhost", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAdminWebSecuredShouldallowLocalhostChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebSecuredShouldallowLocalhost() {
        return remove("admin.web.secured.shouldallowLocalhost", stored -> repo.getEventsManager().notifyAdminWebSecuredShouldallowLocalhostChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredShouldallowLocalhostChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebSecuredShouldallowLocalhostChange();
    }

    @Override
    public void addAdminWebSecuredShouldallowLocalhostChangeListener(final ISettingsEventListener listener) {
        linkEventToAdminWebSecuredShouldallowLocalhostChange().addEventListener(listener);
    }

    @Override
    public boolean isSecuritySshEnabled() {
        return readBoolean(repo, "security.ssh.enabled", false);
    }

    @Override
    public ISetConfigResult setSecuritySshEnabled(final boolean value) {
        return write("security.ssh.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifySecuritySshEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSecuritySshEnabled() {
        return remove("security.ssh.enabled", stored -> repo.getEventsManager().notifySecuritySshEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSecuritySshEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSecuritySshEnabledChange();
    }

    @Override
    public void addSecuritySshEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToSecuritySshEnabledChange().addEventListener(listener);
    }

    @Override
    public List<String> getEthernetFixAutodetectAdvertise() {
        return streamEthernetFixAutodetectAdvertise().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamEthernetFixAutodetectAdvertise() {
        return readList(repo, "EthernetFixAutodetectAdvertise", "ethernet.fix.autodetect.advertise", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setEthernetFixAutodetectAdvertise(final Collection<String> value) {
        return setEthernetFixAutodetectAdvertise(value.stream());
    }

    @Override
    public ISetConfigResult setEthernetFixAutodetectAdvertise(final Stream<String> value) {
        return write("ethernet.fix.autodetect.advertise", join(value), null, stored -> repo.getEventsManager().notifyEthernetFixAutodetectAdvertiseChanged(stored));
    }

    @Override
    public ISetConfigResult removeEthernetFixAutodetectAdvertise() {
        return remove("ethernet.fix.autodetect.advertise", stored -> repo.getEventsManager().notifyEthernetFixAutodetectAdvertiseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEthernetFixAutodetectAdvertiseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEthernetFixAutodetectAdvertiseChange();
    }

    @Override
    public void addEthernetFixAutodetectAdvertiseChangeListener(final ISettingsEventListener listener) {
        linkEventToEthernetFixAutodetectAdvertiseChange().addEventListener(listener);
    }

    @Override
    public List<String> getBoardNotRequiredServices() {
        return streamBoardNotRequiredServices().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamBoardNotRequiredServices() {
        return readList(repo, "BoardNotRequiredServices", "board.not.required.services", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setBoardNotRequiredServices(final Collection<String> value) {
        return setBoardNotRequiredServices(value.stream());
    }

    @Override
    public ISetConfigResult setBoardNotRequiredServices(final Stream<String> value) {
        return write("board.not.required.services", join(value), null, stored -> repo.getEventsManager().notifyBoardNotRequiredServicesChanged(stored));
    }

    @Override
    public ISetConfigResult removeBoardNotRequiredServices() {
        return remove("board.not.required.services", stored -> repo.getEventsManager().notifyBoardNotRequiredServicesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToBoardNotRequiredServicesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToBoardNotRequiredServicesChange();
    }

    @Override
    public void addBoardNotRequiredServicesChangeListener(final ISettingsEventListener listener) {
        linkEventToBoardNotRequiredServicesChange().addEventListener(listener);
    }

    @Override
    public List<String> getEthernetFixAutodetectDevices() {
        return streamEthernetFixAutodetectDevices().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamEthernetFixAutodetectDevices() {
        return readList(repo, "EthernetFixAutodetectDevices", "ethernet.fix.autodetect.devices", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setEthernetFixAutodetectDevices(final Collection<String> value) {
        return setEthernetFixAutodetectDevices(value.stream());
    }

    @Override
    public ISetConfigResult setEthernetFixAutodetectDevices(final Stream<String> value) {
        return write("ethernet.fix.autodetect.devices", join(value), null, stored -> repo.getEventsManager().notifyEthernetFixAutodetectDevicesChanged(stored));
    }

    @Override
    public ISetConfigResult removeEthernetFixAutodetectDevices() {
        return remove("ethernet.fix.autodetect.devices", stored -> repo.getEventsManager().notifyEthernetFixAutodetectDevicesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEthernetFixAutodetectDevicesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEthernetFixAutodetectDevicesChange();
    }

    @Override
    public void addEthernetFixAutodetectDevicesChangeListener(final ISettingsEventListener listener) {
        linkEventToEthernetFixAutodetectDevicesChange().addEventListener(listener);
    }

    @Override
    public long getMemorySwapSize() {
        return readLong(repo, "MemorySwapSize", "memory.swap.size", 0);
    }

    @Override
    public ISetConfigResult setMemorySwapSize(final long value) {
        return write("memory.swap.size", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMemorySwapSizeChanged(stored));
    }

    @Override
    public ISetConfigResult removeMemorySwapSize() {
        return remove("memory.swap.size", stored -> repo.getEventsManager().notifyMemorySwapSizeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMemorySwapSizeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMemorySwapSizeChange();
    }

    @Override
    public void addMemorySwapSizeChangeListener(final ISettingsEventListener listener) {
        linkEventToMemorySwapSizeChange().addEventListener(listener);
    }

    @Override
    public boolean isMemorySwapEnable() {
        return readBoolean(repo, "memory.swap.enable", false);
    }

    @Override
    public ISetConfigResult setMemorySwapEnable(final boolean value) {
        return write("memory.swap.enable", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMemorySwapEnableChanged(stored));
    }

    @Override
    public ISetConfigResult removeMemorySwapEnable() {
        return remove("memory.swap.enable", stored -> repo.getEventsManager().notifyMemorySwapEnableChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMemorySwapEnableChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMemorySwapEnableChange();
    }

    @Override
    public void addMemorySwapEnableChangeListener(final ISettingsEventListener listener) {
        linkEventToMemorySwapEnableChange().addEventListener(listener);
    }

    @Override
    public int getRfidCardPresentDiPin() {
        return readInt(repo, "RfidCardPresentDiPin", "rfid.card.present.di.pin", 0);
    }

    @Override
    public ISetConfigResult setRfidCardPresentDiPin(final int value) {
        return write("rfid.card.present.di.pin", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidCardPresentDiPinChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCardPresentDiPin() {
        return remove("rfid.card.present.di.pin", stored -> repo.getEventsManager().notifyRfidCardPresentDiPinChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiPinChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCardPresentDiPinChange();
    }

    @Override
    public void addRfidCardPresentDiPinChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCardPresentDiPinChange().addEventListener(listener);
    }

    @Override
    public boolean isRfidCardPresentDiNormalopen() {
        return readBoolean(repo, "rfid.card.present.di.normalopen", false);
    }

    @Override
    public ISetConfigResult setRfidCardPresentDiNormalopen(final boolean value) {
        return write("rfid.card.present.di.normalopen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidCardPresentDiNormalopenChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCardPresentDiNormalopen() {
        return remove("rfid.card.present.di.normalopen", stored -> repo.getEventsManager().notifyRfidCardPresentDiNormalopenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiNormalopenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCardPresentDiNormalopenChange();
    }

    @Override
    public void addRfidCardPresentDiNormalopenChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCardPresentDiNormalopenChange().addEventListener(listener);
    }

    @Override
    public boolean isRfidCardPresentCheckIfInSession() {
        return readBoolean(repo, "rfid.card.present.check.if.in.session", false);
    }

    @Override
    public ISetConfigResult setRfidCardPresentCheckIfInSession(final boolean value) {
        return write("rfid.card.present.check.if.in.session", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidCardPresentCheckIfInSessionChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCardPresentCheckIfInSession() {
        return remove("rfid.card.present.check.if.in.session", stored -> repo.getEventsManager().notifyRfidCardPresentCheckIfInSessionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentCheckIfInSessionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCardPresentCheckIfInSessionChange();
    }

    @Override
    public void addRfidCardPresentCheckIfInSessionChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCardPresentCheckIfInSessionChange().addEventListener(listener);
    }

    @Override
    public int getRfidCardPresentDiSettletime() {
        return readInt(repo, "RfidCardPresentDiSettletime", "rfid.card.present.di.settletime", 0);
    }

    @Override
    public ISetConfigResult setRfidCardPresentDiSettletime(final int value) {
        return write("rfid.card.present.di.settletime", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRfidCardPresentDiSettletimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCardPresentDiSettletime() {
        return remove("rfid.card.present.di.settletime", stored -> repo.getEventsManager().notifyRfidCardPresentDiSettletimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiSettletimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCardPresentDiSettletimeChange();
    }

    @Override
    public void addRfidCardPresentDiSettletimeChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCardPresentDiSettletimeChange().addEventListener(listener);
    }

    @Override
    public String getRfidCardPresentDiAction() {
        return readString(repo, "rfid.card.present.di.action", "NONE");
    }

    @Override
    public ISetConfigResult setRfidCardPresentDiAction(final String value) {
        return write("rfid.card.present.di.action", value, checkEnum(value, rfidCardPresentDiActionValidator0), stored -> repo.getEventsManager().notifyRfidCardPresentDiActionChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidCardPresentDiAction() {
        return remove("rfid.card.present.di.action", stored -> repo.getEventsManager().notifyRfidCardPresentDiActionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiActionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidCardPresentDiActionChange();
    }

    @Override
    public void addRfidCardPresentDiActionChangeListener(final ISettingsEventListener listener) {
        linkEventToRfidCardPresentDiActionChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getAuthOpenGpioLatchButtonDi() {
        return streamAuthOpenGpioLatchButtonDi().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamAuthOpenGpioLatchButtonDi() {
        return readList(repo, "AuthOpenGpioLatchButtonDi", "auth.open.gpio.latchButton.di", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setAuthOpenGpioLatchButtonDi(final Collection<Integer> value) {
        return setAuthOpenGpioLatchButtonDi(value.stream());
    }

    @Override
    public ISetConfigResult setAuthOpenGpioLatchButtonDi(final Stream<Integer> value) {
        return write("auth.open.gpio.latchButton.di", join(value), null, stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonDiChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthOpenGpioLatchButtonDi() {
        return remove("auth.open.gpio.latchButton.di", stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonDiChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonDiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthOpenGpioLatchButtonDiChange();
    }

    @Override
    public void addAuthOpenGpioLatchButtonDiChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthOpenGpioLatchButtonDiChange().addEventListener(listener);
    }

    @Override
    public int getGpioPCA95545AGPIOExtenderBus() {
        return readInt(repo, "GpioPCA95545AGPIOExtenderBus", "gpio.PCA95545AGPIOExtender.bus", 0);
    }

    @Override
    public ISetConfigResult setGpioPCA95545AGPIOExtenderBus(final int value) {
        return write("gpio.PCA95545AGPIOExtender.bus", String.valueOf(value), null, stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderBusChanged(stored));
    }

    @Override
    public ISetConfigResult removeGpioPCA95545AGPIOExtenderBus() {
        return remove("gpio.PCA95545AGPIOExtender.bus", stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderBusChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderBusChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGpioPCA95545AGPIOExtenderBusChange();
    }

    @Override
    public void addGpioPCA95545AGPIOExtenderBusChangeListener(final ISettingsEventListener listener) {
        linkEventToGpioPCA95545AGPIOExtenderBusChange().addEventListener(listener);
    }

    @Override
    public int getGpioPCA95545AGPIOExtenderAddress() {
        return readInt(repo, "GpioPCA95545AGPIOExtenderAddress", "gpio.PCA95545AGPIOExtender.address", 0);
    }

    @Override
    public ISetConfigResult setGpioPCA95545AGPIOExtenderAddress(final int value) {
        return write("gpio.PCA95545AGPIOExtender.address", String.valueOf(value), null, stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeGpioPCA95545AGPIOExtenderAddress() {
        return remove("gpio.PCA95545AGPIOExtender.address", stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGpioPCA95545AGPIOExtenderAddressChange();
    }

    @Override
    public void addGpioPCA95545AGPIOExtenderAddressChangeListener(final ISettingsEventListener listener) {
        linkEventToGpioPCA95545AGPIOExtenderAddressChange().addEventListener(listener);
    }

    @Override
    public long getGpioPCA95545AGPIOExtenderWaitWatcher() {
        return readLong(repo, "GpioPCA95545AGPIOExtenderWaitWatcher", "gpio.PCA95545AGPIOExtender.wait.watcher", 0);
    }

    @Override
    public ISetConfigResult setGpioPCA95545AGPIOExtenderWaitWatcher(final long value) {
        return write("gpio.PCA95545AGPIOExtender.wait.watcher", String.valueOf(value), null, stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(stored));
    }

    @Override
    public ISetConfigResult removeGpioPCA95545AGPIOExtenderWaitWatcher() {
        return remove("gpio.PCA95545AGPIOExtender.wait.watcher", stored -> repo.getEventsManager().notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange();
    }

    @Override
    public void addGpioPCA95545AGPIOExtenderWaitWatcherChangeListener(final ISettingsEventListener listener) {
        linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange().addEventListener(listener);
    }

    @Override
    public boolean isGpioUseNio() {
        return readBoolean(repo, "gpio.use.nio", false);
    }

    @Override
    public ISetConfigResult setGpioUseNio(final boolean value) {
        return write("gpio.use.nio", String.valueOf(value), null, stored -> repo.getEventsManager().notifyGpioUseNioChanged(stored));
    }

    @Override
    public ISetConfigResult removeGpioUseNio() {
        return remove("gpio.use.nio", stored -> repo.getEventsManager().notifyGpioUseNioChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGpioUseNioChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGpioUseNioChange();
    }

    @Override
    public void addGpioUseNioChangeListener(final ISettingsEventListener listener) {
        linkEventToGpioUseNioChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthOpenGpioLatchButton() {
        return readBoolean(repo, "auth.open.gpio.latchButton", false);
    }

    @Override
    public ISetConfigResult setAuthOpenGpioLatchButton(final boolean value) {
        return write("auth.open.gpio.latchButton", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthOpenGpioLatchButton() {
        return remove("auth.open.gpio.latchButton", stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthOpenGpioLatchButtonChange();
    }

    @Override
    public void addAuthOpenGpioLatchButtonChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthOpenGpioLatchButtonChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthOpenGpioLatchButtonNormalopen() {
        return readBoolean(repo, "auth.open.gpio.latchButton.normalopen", false);
    }

    @Override
    public ISetConfigResult setAuthOpenGpioLatchButtonNormalopen(final boolean value) {
        return write("auth.open.gpio.latchButton.normalopen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonNormalopenChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthOpenGpioLatchButtonNormalopen() {
        return remove("auth.open.gpio.latchButton.normalopen", stored -> repo.getEventsManager().notifyAuthOpenGpioLatchButtonNormalopenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonNormalopenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthOpenGpioLatchButtonNormalopenChange();
    }

    @Override
    public void addAuthOpenGpioLatchButtonNormalopenChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthOpenGpioLatchButtonNormalopenChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthOpenErtu2GpioExtension() {
        return readBoolean(repo, "auth.open.ertu2.gpio.extension", false);
    }

    @Override
    public ISetConfigResult setAuthOpenErtu2GpioExtension(final boolean value) {
        return write("auth.open.ertu2.gpio.extension", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthOpenErtu2GpioExtensionChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthOpenErtu2GpioExtension() {
        return remove("auth.open.ertu2.gpio.extension", stored -> repo.getEventsManager().notifyAuthOpenErtu2GpioExtensionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthOpenErtu2GpioExtensionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthOpenErtu2GpioExtensionChange();
    }

    @Override
    public void addAuthOpenErtu2GpioExtensionChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthOpenErtu2GpioExtensionChange().addEventListener(listener);
    }

    @Override
    public boolean isErtu2ModemSet18LowAgain() {
        return readBoolean(repo, "ertu2.modem.set.18.low.again", false);
    }

    @Override
    public ISetConfigResult setErtu2ModemSet18LowAgain(final boolean value) {
        return write("ertu2.modem.set.18.low.again", String.valueOf(value), null, stored -> repo.getEventsManager().notifyErtu2ModemSet18LowAgainChanged(stored));
    }

    @Override
    public ISetConfigResult removeErtu2ModemSet18LowAgain() {
        return remove("ertu2.modem.set.18.low.again", stored -> repo.getEventsManager().notifyErtu2ModemSet18LowAgainChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToErtu2ModemSet18LowAgainChange() {
        return repo.getEventsManager().createNewEvent().linkEventToErtu2ModemSet18LowAgainChange();
    }

    @Override
    public void addErtu2ModemSet18LowAgainChangeListener(final ISettingsEventListener listener) {
        linkEventToErtu2ModemSet18LowAgainChange().addEventListener(listener);
    }

    @Override
    public boolean isEth1SetFixed() {
        return readBoolean(repo, "eth1.setfixed", false);
    }

    @Override
    public ISetConfigResult setEth1SetFixed(final boolean value) {
        return write("eth1.setfixed", String.valueOf(value), null, stored -> repo.getEventsManager().notifyEth1SetFixedChanged(stored));
    }

    @Override
    public ISetConfigResult removeEth1SetFixed() {
        return remove("eth1.setfixed", stored -> repo.getEventsManager().notifyEth1SetFixedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEth1SetFixedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEth1SetFixedChange();
    }

    @Override
    public void addEth1SetFixedChangeListener(final ISettingsEventListener listener) {
        linkEventToEth1SetFixedChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionParkingbayEnabled() {
        return readBoolean(repo, "nexans.extension.parkingbay.enabled", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionParkingbayEnabled(final boolean value) {
        return write("nexans.extension.parkingbay.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionParkingbayEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionParkingbayEnabled() {
        return remove("nexans.extension.parkingbay.enabled", stored -> repo.getEventsManager().notifyNexansExtensionParkingbayEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionParkingbayEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionParkingbayEnabledChange();
    }

    @Override
    public void addNexansExtensionParkingbayEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionParkingbayEnabledChange().addEventListener(listener);
    }

    @Override
    public String getMasterIp() {
        return readString(repo, "master.ip", "");
    }

    @Override
    public ISetConfigResult setMasterIp(final String value) {
        return write("master.ip", value, null, stored -> repo.getEventsManager().notifyMasterIpChanged(stored));
    }

    @Override
    public void setMasterIpOnSlave(final String slaveId, final String value) {
        setOnSlave(slaveId, "MasterIp", "master.ip", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeMasterIp() {
        return remove("master.ip", stored -> repo.getEventsManager().notifyMasterIpChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMasterIpChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMasterIpChange();
    }

    @Override
    public void addMasterIpChangeListener(final ISettingsEventListener listener) {
        linkEventToMasterIpChange().addEventListener(listener);
    }

    @Override
    public List<String> getMaxAmperagePerHour() {
        return streamMaxAmperagePerHour().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamMaxAmperagePerHour() {
        return readList(repo, "MaxAmperagePerHour", "MaxAmperagePerHour", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setMaxAmperagePerHour(final Collection<String> value) {
        return setMaxAmperagePerHour(value.stream());
    }

    @Override
    public ISetConfigResult setMaxAmperagePerHour(final Stream<String> value) {
        return write("MaxAmperagePerHour", join(value), null, stored -> repo.getEventsManager().notifyMaxAmperagePerHourChanged(stored));
    }

    @Override
    public ISetConfigResult removeMaxAmperagePerHour() {
        return remove("MaxAmperagePerHour", stored -> repo.getEventsManager().notifyMaxAmperagePerHourChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMaxAmperagePerHourChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMaxAmperagePerHourChange();
    }

    @Override
    public void addMaxAmperagePerHourChangeListener(final ISettingsEventListener listener) {
        linkEventToMaxAmperagePerHourChange().addEventListener(listener);
    }

    @Override
    public double getChameleonMinCurrent() {
        return readDouble(repo, "ChameleonMinCurrent", "Chameleon-MinCurrent", 0);
    }

    @Override
    public ISetConfigResult setChameleonMinCurrent(final double value) {
        return write("Chameleon-MinCurrent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChameleonMinCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeChameleonMinCurrent() {
        return remove("Chameleon-MinCurrent", stored -> repo.getEventsManager().notifyChameleonMinCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChameleonMinCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChameleonMinCurrentChange();
    }

    @Override
    public void addChameleonMinCurrentChangeListener(final ISettingsEventListener listener) {
        linkEventToChameleonMinCurrentChange().addEventListener(listener);
    }

    @Override
    public boolean isChargepointSingleConnectorCanCharge() {
        return isChargepointSingleConnectorCanCharge(repo, true);
    }

    static boolean isChargepointSingleConnectorCanCharge(final SettingsRepository repo, final boolean warnDependency) {
        return readBoolean(repo, "chargepoint.single.connector.can.charge", false);
    }

    @Override
    public ISetConfigResult setChargepointSingleConnectorCanCharge(final boolean value) {
        return write("chargepoint.single.connector.can.charge", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointSingleConnectorCanChargeChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointSingleConnectorCanCharge() {
        return remove("chargepoint.single.connector.can.charge", stored -> repo.getEventsManager().notifyChargepointSingleConnectorCanChargeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointSingleConnectorCanChargeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointSingleConnectorCanChargeChange();
    }

    @Override
    public void addChargepointSingleConnectorCanChargeChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointSingleConnectorCanChargeChange().addEventListener(listener);
    }

    @Override
    public boolean isActivateChameleonMinCurrent() {
        return readBoolean(repo, "Activate-Chameleon-MinCurrent", false);
    }

    @Override
    public ISetConfigResult setActivateChameleonMinCurrent(final boolean value) {
        return write("Activate-Chameleon-MinCurrent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyActivateChameleonMinCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeActivateChameleonMinCurrent() {
        return remove("Activate-Chameleon-MinCurrent", stored -> repo.getEventsManager().notifyActivateChameleonMinCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToActivateChameleonMinCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToActivateChameleonMinCurrentChange();
    }

    @Override
    public void addActivateChameleonMinCurrentChangeListener(final ISettingsEventListener listener) {
        linkEventToActivateChameleonMinCurrentChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccVersion() {
        return indexRange();
    }

    @Override
    public String getConnectorEvccVersion(final int index) {
        return hasIndex(getIndexOptionsForConnectorEvccVersion().contains(index), "ConnectorEvccVersion", index) ? readString(repo, key("connector.evcc.${1}.version", index), "") : "";
    }

    @Override
    public ISetConfigResult setConnectorEvccVersion(final int index, final String value) {
        if (!hasIndex(getIndexOptionsForConnectorEvccVersion().contains(index), "ConnectorEvccVersion", index)) {
            return badIndex("set", "ConnectorEvccVersion", index);
        }
        return write(key("connector.evcc.${1}.version", index), value, null, stored -> repo.getEventsManager().notifyConnectorEvccVersionChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccVersion(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorEvccVersion().contains(index), "ConnectorEvccVersion", index)) {
            return badIndex("remove", "ConnectorEvccVersion", index);
        }
        return remove(key("connector.evcc.${1}.version", index), stored -> repo.getEventsManager().notifyConnectorEvccVersionChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccVersionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccVersionChange();
    }

    @Override
    public void addConnectorEvccVersionChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccVersionChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForAuthOpenToken() {
        return indexRange();
    }

    @Override
    public String getAuthOpenToken(final int index) {
        return hasIndex(getIndexOptionsForAuthOpenToken().contains(index), "AuthOpenToken", index) ? readString(repo, key("auth.open.token.${1}", index), "") : "";
    }

    @Override
    public ISetConfigResult setAuthOpenToken(final int index, final String value) {
        if (!hasIndex(getIndexOptionsForAuthOpenToken().contains(index), "AuthOpenToken", index)) {
            return badIndex("set", "AuthOpenToken", index);
        }
        return write(key("auth.open.token.${1}", index), value, null, stored -> repo.getEventsManager().notifyAuthOpenTokenChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeAuthOpenToken(final int index) {
        if (!hasIndex(getIndexOptionsForAuthOpenToken().contains(index), "AuthOpenToken", index)) {
            return badIndex("remove", "AuthOpenToken", index);
        }
        return remove(key("auth.open.token.${1}", index), stored -> repo.getEventsManager().notifyAuthOpenTokenChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthOpenTokenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthOpenTokenChange();
    }

    @Override
    public void addAuthOpenTokenChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthOpenTokenChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccMultiConfig() {
        return indexRange();
    }

    @Override
    public String getConnectorEvccMultiConfig(final int index) {
        return hasIndex(getIndexOptionsForConnectorEvccMultiConfig().contains(index), "ConnectorEvccMultiConfig", index) ? readString(repo, key("connector.evcc.${1}.config", index), "") : "";
    }

    @Override
    public ISetConfigResult setConnectorEvccMultiConfig(final int index, final String value) {
        if (!hasIndex(getIndexOptionsForConnectorEvccMultiConfig().contains(index), "ConnectorEvccMultiConfig", index)) {
            return badIndex("set", "ConnectorEvccMultiConfig", index);
        }
        return write(key("connector.evcc.${1}.config", index), value, null, stored -> repo.getEventsManager().notifyConnectorEvccMultiConfigChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccMultiConfig(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorEvccMultiConfig().contains(index), "ConnectorEvccMultiConfig", index)) {
            return badIndex("remove", "ConnectorEvccMultiConfig", index);
        }
        return remove(key("connector.evcc.${1}.config", index), stored -> repo.getEventsManager().notifyConnectorEvccMultiConfigChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccMultiConfigChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccMultiConfigChange();
    }

    @Override
    public void addConnectorEvccMultiConfigChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccMultiConfigChange().addEventListener(listener);
    }

    @Override
    public String getConnectorEvccConfig() {
        return readString(repo, "connector.evcc.config", "");
    }

    @Override
    public ISetConfigResult setConnectorEvccConfig(final String value) {
        return write("connector.evcc.config", value, null, stored -> repo.getEventsManager().notifyConnectorEvccConfigChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccConfig() {
        return remove("connector.evcc.config", stored -> repo.getEventsManager().notifyConnectorEvccConfigChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccConfigChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccConfigChange();
    }

    @Override
    public void addConnectorEvccConfigChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccConfigChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorLockSet() {
        return indexRange();
    }

    @Override
    public String getConnectorLockSet(final int index) {
        return hasIndex(getIndexOptionsForConnectorLockSet().contains(index), "ConnectorLockSet", index) ? readString(repo, key("Connector${1}-Lock-set", index), "") : "";
    }

    @Override
    public ISetConfigResult setConnectorLockSet(final int index, final String value) {
        if (!hasIndex(getIndexOptionsForConnectorLockSet().contains(index), "ConnectorLockSet", index)) {
            return badIndex("set", "ConnectorLockSet", index);
        }
        return write(key("Connector${1}-Lock-set", index), value, null, stored -> repo.getEventsManager().notifyConnectorLockSetChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorLockSet(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorLockSet().contains(index), "ConnectorLockSet", index)) {
            return badIndex("remove", "ConnectorLockSet", index);
        }
        return remove(key("Connector${1}-Lock-set", index), stored -> repo.getEventsManager().notifyConnectorLockSetChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorLockSetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorLockSetChange();
    }

    @Override
    public void addConnectorLockSetChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorLockSetChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorPhasesSupported() {
        return indexRange();
    }

    @Override
    public List<Integer> getConnectorPhasesSupported(final int index) {
        return streamConnectorPhasesSupported(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamConnectorPhasesSupported(final int index) {
        return hasIndex(getIndexOptionsForConnectorPhasesSupported().contains(index), "ConnectorPhasesSupported", index) ? readList(repo, "ConnectorPhasesSupported", key("connector.phases.supported.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setConnectorPhasesSupported(final int index, final Collection<Integer> value) {
        return setConnectorPhasesSupported(index, value.stream());
    }

    @Override
    public ISetConfigResult setConnectorPhasesSupported(final int index, final Stream<Integer> value) {
        if (!hasIndex(getIndexOptionsForConnectorPhasesSupported().contains(index), "ConnectorPhasesSupported", index)) {
            return badIndex("set", "ConnectorPhasesSupported", index);
        }
        return write(key("connector.phases.supported.${1}", index), join(value), null, stored -> repo.getEventsManager().notifyConnectorPhasesSupportedChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorPhasesSupported(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorPhasesSupported().contains(index), "ConnectorPhasesSupported", index)) {
            return badIndex("remove", "ConnectorPhasesSupported", index);
        }
        return remove(key("connector.phases.supported.${1}", index), stored -> repo.getEventsManager().notifyConnectorPhasesSupportedChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorPhasesSupportedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorPhasesSupportedChange();
    }

    @Override
    public void addConnectorPhasesSupportedChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorPhasesSupportedChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorPhaseOffset() {
        return indexRange();
    }

    @Override
    public int getConnectorPhaseOffset(final int index) {
        return hasIndex(getIndexOptionsForConnectorPhaseOffset().contains(index), "ConnectorPhaseOffset", index) ? readInt(repo, "ConnectorPhaseOffset", key("connector.phaseOffset.${1}", index), 0) : 0;
    }

    @Override
    public ISetConfigResult setConnectorPhaseOffset(final int index, final int value) {
        if (!hasIndex(getIndexOptionsForConnectorPhaseOffset().contains(index), "ConnectorPhaseOffset", index)) {
            return badIndex("set", "ConnectorPhaseOffset", index);
        }
        return write(key("connector.phaseOffset.${1}", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorPhaseOffsetChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorPhaseOffset(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorPhaseOffset().contains(index), "ConnectorPhaseOffset", index)) {
            return badIndex("remove", "ConnectorPhaseOffset", index);
        }
        return remove(key("connector.phaseOffset.${1}", index), stored -> repo.getEventsManager().notifyConnectorPhaseOffsetChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorPhaseOffsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorPhaseOffsetChange();
    }

    @Override
    public void addConnectorPhaseOffsetChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorPhaseOffsetChange().addEventListener(listener);
    }

    @Override
    public int getIziviaExtensionDoorCloseTxtimeout() {
        return readInt(repo, "IziviaExtensionDoorCloseTxtimeout", "izivia.extension.door.close.txtimeout", 0);
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorCloseTxtimeout(final int value) {
        return write("izivia.extension.door.close.txtimeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorCloseTxtimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorCloseTxtimeout() {
        return remove("izivia.extension.door.close.txtimeout", stored -> repo.getEventsManager().notifyIziviaExtensionDoorCloseTxtimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorCloseTxtimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorCloseTxtimeoutChange();
    }

    @Override
    public void addIziviaExtensionDoorCloseTxtimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorCloseTxtimeoutChange().addEventListener(listener);
    }

    @Override
    public int getClockAlignedDataSampling() {
        return readInt(repo, "ClockAlignedDataSampling", "ClockAlignedDataSampling", 0);
    }

    @Override
    public ISetConfigResult setClockAlignedDataSampling(final int value) {
        return write("ClockAlignedDataSampling", String.valueOf(value), null, stored -> repo.getEventsManager().notifyClockAlignedDataSamplingChanged(stored));
    }

    @Override
    public ISetConfigResult removeClockAlignedDataSampling() {
        return remove("ClockAlignedDataSampling", stored -> repo.getEventsManager().notifyClockAlignedDataSamplingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToClockAlignedDataSamplingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToClockAlignedDataSamplingChange();
    }

    @Override
    public void addClockAlignedDataSamplingChangeListener(final ISettingsEventListener listener) {
        linkEventToClockAlignedDataSamplingChange().addEventListener(listener);
    }

    @Override
    public int getDc6ma() {
        return readInt(repo, "Dc6ma", "dc.6ma", 0);
    }

    @Override
    public ISetConfigResult setDc6ma(final int value) {
        return write("dc.6ma", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDc6maChanged(stored));
    }

    @Override
    public ISetConfigResult removeDc6ma() {
        return remove("dc.6ma", stored -> repo.getEventsManager().notifyDc6maChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDc6maChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDc6maChange();
    }

    @Override
    public void addDc6maChangeListener(final ISettingsEventListener listener) {
        linkEventToDc6maChange().addEventListener(listener);
    }

    @Override
    public boolean isDC6mADetectionEnabled() {
        return readBoolean(repo, "dc.6ma.enabled", false);
    }

    @Override
    public ISetConfigResult setDC6mADetectionEnabled(final boolean value) {
        return write("dc.6ma.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDC6mADetectionEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeDC6mADetectionEnabled() {
        return remove("dc.6ma.enabled", stored -> repo.getEventsManager().notifyDC6mADetectionEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDC6mADetectionEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDC6mADetectionEnabledChange();
    }

    @Override
    public void addDC6mADetectionEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToDC6mADetectionEnabledChange().addEventListener(listener);
    }

    @Override
    public int getConnectorDriverAutotestInterval() {
        return readInt(repo, "ConnectorDriverAutotestInterval", "connector.driver.autotest.interval", 0);
    }

    @Override
    public ISetConfigResult setConnectorDriverAutotestInterval(final int value) {
        return write("connector.driver.autotest.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorDriverAutotestIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorDriverAutotestInterval() {
        return remove("connector.driver.autotest.interval", stored -> repo.getEventsManager().notifyConnectorDriverAutotestIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorDriverAutotestIntervalChange();
    }

    @Override
    public void addConnectorDriverAutotestIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorDriverAutotestIntervalChange().addEventListener(listener);
    }

    @Override
    public double getMode3MaxCpVoltageDeviation() {
        return readDouble(repo, "Mode3MaxCpVoltageDeviation", "mode3.max.cp.voltage.deviation", 0);
    }

    @Override
    public ISetConfigResult setMode3MaxCpVoltageDeviation(final double value) {
        return write("mode3.max.cp.voltage.deviation", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMode3MaxCpVoltageDeviationChanged(stored));
    }

    @Override
    public ISetConfigResult removeMode3MaxCpVoltageDeviation() {
        return remove("mode3.max.cp.voltage.deviation", stored -> repo.getEventsManager().notifyMode3MaxCpVoltageDeviationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMode3MaxCpVoltageDeviationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMode3MaxCpVoltageDeviationChange();
    }

    @Override
    public void addMode3MaxCpVoltageDeviationChangeListener(final ISettingsEventListener listener) {
        linkEventToMode3MaxCpVoltageDeviationChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorOn() {
        return indexRange();
    }

    @Override
    public boolean isConnectorOn(final int index) {
        return hasIndex(getIndexOptionsForConnectorOn().contains(index), "ConnectorOn", index) ? readBoolean(repo, key("connector.on.${1}", index), true) : false;
    }

    @Override
    public ISetConfigResult setConnectorOn(final int index, final boolean value) {
        if (!hasIndex(getIndexOptionsForConnectorOn().contains(index), "ConnectorOn", index)) {
            return badIndex("set", "ConnectorOn", index);
        }
        return write(key("connector.on.${1}", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorOnChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorOn(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorOn().contains(index), "ConnectorOn", index)) {
            return badIndex("remove", "ConnectorOn", index);
        }
        return remove(key("connector.on.${1}", index), stored -> repo.getEventsManager().notifyConnectorOnChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorOnChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorOnChange();
    }

    @Override
    public void addConnectorOnChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorOnChange().addEventListener(listener);
    }

    @Override
    public boolean isIziviaExtensionDoorEnabled() {
        return readBoolean(repo, "izivia.extension.door.enabled", false);
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorEnabled(final boolean value) {
        return write("izivia.extension.door.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorEnabled() {
        return remove("izivia.extension.door.enabled", stored -> repo.getEventsManager().notifyIziviaExtensionDoorEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorEnabledChange();
    }

    @Override
    public void addIziviaExtensionDoorEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isMetervaluesEveryIntervalInTheHour() {
        return readBoolean(repo, "metervalues.every.interval.in.the.hour", false);
    }

    @Override
    public ISetConfigResult setMetervaluesEveryIntervalInTheHour(final boolean value) {
        return write("metervalues.every.interval.in.the.hour", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMetervaluesEveryIntervalInTheHourChanged(stored));
    }

    @Override
    public ISetConfigResult removeMetervaluesEveryIntervalInTheHour() {
        return remove("metervalues.every.interval.in.the.hour", stored -> repo.getEventsManager().notifyMetervaluesEveryIntervalInTheHourChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMetervaluesEveryIntervalInTheHourChange();
    }

    @Override
    public void addMetervaluesEveryIntervalInTheHourChangeListener(final ISettingsEventListener listener) {
        linkEventToMetervaluesEveryIntervalInTheHourChange().addEventListener(listener);
    }

    @Override
    public boolean isMetervaluesEveryIntervalInTheHourRetrieve() {
        return readBoolean(repo, "metervalues.every.interval.in.the.hour.retrieve", false);
    }

    @Override
    public ISetConfigResult setMetervaluesEveryIntervalInTheHourRetrieve(final boolean value) {
        return write("metervalues.every.interval.in.the.hour.retrieve", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(stored));
    }

    @Override
    public ISetConfigResult removeMetervaluesEveryIntervalInTheHourRetrieve() {
        return remove("metervalues.every.interval.in.the.hour.retrieve", stored -> repo.getEventsManager().notifyMetervaluesEveryIntervalInTheHourRetrieveChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange();
    }

    @Override
    public void addMetervaluesEveryIntervalInTheHourRetrieveChangeListener(final ISettingsEventListener listener) {
        linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorEvccConfigEnabled() {
        return readBoolean(repo, "connector.evcc.config.enabled", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccConfigEnabled(final boolean value) {
        return write("connector.evcc.config.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccConfigEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccConfigEnabled() {
        return remove("connector.evcc.config.enabled", stored -> repo.getEventsManager().notifyConnectorEvccConfigEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccConfigEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccConfigEnabledChange();
    }

    @Override
    public void addConnectorEvccConfigEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccConfigEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorEvccResetFram() {
        return readBoolean(repo, "connector.evcc.reset.fram", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccResetFram(final boolean value) {
        return write("connector.evcc.reset.fram", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccResetFramChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccResetFram() {
        return remove("connector.evcc.reset.fram", stored -> repo.getEventsManager().notifyConnectorEvccResetFramChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccResetFramChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccResetFramChange();
    }

    @Override
    public void addConnectorEvccResetFramChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccResetFramChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorExtensionDo3Transaction() {
        return readBoolean(repo, "connector.extension.do3.transaction", false);
    }

    @Override
    public ISetConfigResult setConnectorExtensionDo3Transaction(final boolean value) {
        return write("connector.extension.do3.transaction", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorExtensionDo3TransactionChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorExtensionDo3Transaction() {
        return remove("connector.extension.do3.transaction", stored -> repo.getEventsManager().notifyConnectorExtensionDo3TransactionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorExtensionDo3TransactionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorExtensionDo3TransactionChange();
    }

    @Override
    public void addConnectorExtensionDo3TransactionChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorExtensionDo3TransactionChange().addEventListener(listener);
    }

    @Override
    public boolean isDisable105percent() {
        return readBoolean(repo, "Disable105percent", false);
    }

    @Override
    public ISetConfigResult setDisable105percent(final boolean value) {
        return write("Disable105percent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDisable105percentChanged(stored));
    }

    @Override
    public ISetConfigResult removeDisable105percent() {
        return remove("Disable105percent", stored -> repo.getEventsManager().notifyDisable105percentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDisable105percentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDisable105percentChange();
    }

    @Override
    public void addDisable105percentChangeListener(final ISettingsEventListener listener) {
        linkEventToDisable105percentChange().addEventListener(listener);
    }

    @Override
    public boolean isDisable110percent() {
        return readBoolean(repo, "Disable110percent", false);
    }

    @Override
    public ISetConfigResult setDisable110percent(final boolean value) {
        return write("Disable110percent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDisable110percentChanged(stored));
    }

    @Override
    public ISetConfigResult removeDisable110percent() {
        return remove("Disable110percent", stored -> repo.getEventsManager().notifyDisable110percentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDisable110percentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDisable110percentChange();
    }

    @Override
    public void addDisable110percentChangeListener(final ISettingsEventListener listener) {
        linkEventToDisable110percentChange().addEventListener(listener);
    }

    @Override
    public boolean isDisable120percent() {
        return readBoolean(repo, "Disable120percent", false);
    }

    @Override
    public ISetConfigResult setDisable120percent(final boolean value) {
        return write("Disable120percent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDisable120percentChanged(stored));
    }

    @Override
    public ISetConfigResult removeDisable120percent() {
        return remove("Disable120percent", stored -> repo.getEventsManager().notifyDisable120percentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDisable120percentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDisable120percentChange();
    }

    @Override
    public void addDisable120percentChangeListener(final ISettingsEventListener listener) {
        linkEventToDisable120percentChange().addEventListener(listener);
    }

    @Override
    public boolean isAbortConcurrentTx() {
        return readBoolean(repo, "AbortConcurrentTx", false);
    }

    @Override
    public ISetConfigResult setAbortConcurrentTx(final boolean value) {
        return write("AbortConcurrentTx", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAbortConcurrentTxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAbortConcurrentTxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAbortConcurrentTxChange();
    }

    @Override
    public void addAbortConcurrentTxChangeListener(final ISettingsEventListener listener) {
        linkEventToAbortConcurrentTxChange().addEventListener(listener);
    }

    @Override
    public boolean isShuntWelding() {
        return readBoolean(repo, "shunt.welding", false);
    }

    @Override
    public ISetConfigResult setShuntWelding(final boolean value) {
        return write("shunt.welding", String.valueOf(value), null, stored -> repo.getEventsManager().notifyShuntWeldingChanged(stored));
    }

    @Override
    public ISetConfigResult removeShuntWelding() {
        return remove("shunt.welding", stored -> repo.getEventsManager().notifyShuntWeldingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToShuntWeldingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToShuntWeldingChange();
    }

    @Override
    public void addShuntWeldingChangeListener(final ISettingsEventListener listener) {
        linkEventToShuntWeldingChange().addEventListener(listener);
    }

    @Override
    public boolean isZEReady() {
        return readBoolean(repo, "ZE-ready", false);
    }

    @Override
    public ISetConfigResult setZEReady(final boolean value) {
        return write("ZE-ready", String.valueOf(value), null, stored -> repo.getEventsManager().notifyZEReadyChanged(stored));
    }

    @Override
    public ISetConfigResult removeZEReady() {
        return remove("ZE-ready", stored -> repo.getEventsManager().notifyZEReadyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToZEReadyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToZEReadyChange();
    }

    @Override
    public void addZEReadyChangeListener(final ISettingsEventListener listener) {
        linkEventToZEReadyChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorDriverAutotestEnabled() {
        return readBoolean(repo, "connector.driver.autotest.enabled", false);
    }

    @Override
    public ISetConfigResult setConnectorDriverAutotestEnabled(final boolean value) {
        return write("connector.driver.autotest.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorDriverAutotestEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorDriverAutotestEnabled() {
        return remove("connector.driver.autotest.enabled", stored -> repo.getEventsManager().notifyConnectorDriverAutotestEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorDriverAutotestEnabledChange();
    }

    @Override
    public void addConnectorDriverAutotestEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorDriverAutotestEnabledChange().addEventListener(listener);
    }

    @Override
    public long getDriverCheckHeartbeatsRestarts() {
        return readLong(repo, "DriverCheckHeartbeatsRestarts", "driver.check.heartbeats.restarts", 0);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeatsRestarts(final long value) {
        return write("driver.check.heartbeats.restarts", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsRestartsChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeatsRestarts() {
        return remove("driver.check.heartbeats.restarts", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsRestartsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsRestartsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsRestartsChange();
    }

    @Override
    public void addDriverCheckHeartbeatsRestartsChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsRestartsChange().addEventListener(listener);
    }

    @Override
    public int getDriverCheckHeartbeatsMaxtimeMissedTimes() {
        return readInt(repo, "DriverCheckHeartbeatsMaxtimeMissedTimes", "driver.check.heartbeats.maxtime.missed.times", 0);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissedTimes(final int value) {
        return write("driver.check.heartbeats.maxtime.missed.times", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissedTimes() {
        return remove("driver.check.heartbeats.maxtime.missed.times", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxtimeMissedTimesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange();
    }

    @Override
    public void addDriverCheckHeartbeatsMaxtimeMissedTimesChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange().addEventListener(listener);
    }

    @Override
    public long getDriverCheckHeartbeatsInterval() {
        return readLong(repo, "DriverCheckHeartbeatsInterval", "driver.check.heartbeats.interval", 0);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeatsInterval(final long value) {
        return write("driver.check.heartbeats.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeatsInterval() {
        return remove("driver.check.heartbeats.interval", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsIntervalChange();
    }

    @Override
    public void addDriverCheckHeartbeatsIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsIntervalChange().addEventListener(listener);
    }

    @Override
    public long getDriverCheckHeartbeatsMaxtimeMissed() {
        return readLong(repo, "DriverCheckHeartbeatsMaxtimeMissed", "driver.check.heartbeats.maxtime.missed", 0);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissed(final long value) {
        return write("driver.check.heartbeats.maxtime.missed", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxtimeMissedChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissed() {
        return remove("driver.check.heartbeats.maxtime.missed", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxtimeMissedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsMaxtimeMissedChange();
    }

    @Override
    public void addDriverCheckHeartbeatsMaxtimeMissedChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsMaxtimeMissedChange().addEventListener(listener);
    }

    @Override
    public int getDriverCheckHeartbeatsMaxrestarts() {
        return readInt(repo, "DriverCheckHeartbeatsMaxrestarts", "driver.check.heartbeats.maxrestarts", 0);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeatsMaxrestarts(final int value) {
        return write("driver.check.heartbeats.maxrestarts", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxrestartsChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeatsMaxrestarts() {
        return remove("driver.check.heartbeats.maxrestarts", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsMaxrestartsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxrestartsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsMaxrestartsChange();
    }

    @Override
    public void addDriverCheckHeartbeatsMaxrestartsChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsMaxrestartsChange().addEventListener(listener);
    }

    @Override
    public boolean isBrokenPenDetection() {
        return readBoolean(repo, "broken.pen.detection", false);
    }

    @Override
    public ISetConfigResult setBrokenPenDetection(final boolean value) {
        return write("broken.pen.detection", String.valueOf(value), null, stored -> repo.getEventsManager().notifyBrokenPenDetectionChanged(stored));
    }

    @Override
    public ISetConfigResult removeBrokenPenDetection() {
        return remove("broken.pen.detection", stored -> repo.getEventsManager().notifyBrokenPenDetectionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToBrokenPenDetectionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToBrokenPenDetectionChange();
    }

    @Override
    public void addBrokenPenDetectionChangeListener(final ISettingsEventListener listener) {
        linkEventToBrokenPenDetectionChange().addEventListener(listener);
    }

    @Override
    public boolean isUsePpAsCableDetection() {
        return readBoolean(repo, "use.pp.as.cable.detection", false);
    }

    @Override
    public ISetConfigResult setUsePpAsCableDetection(final boolean value) {
        return write("use.pp.as.cable.detection", String.valueOf(value), null, stored -> repo.getEventsManager().notifyUsePpAsCableDetectionChanged(stored));
    }

    @Override
    public ISetConfigResult removeUsePpAsCableDetection() {
        return remove("use.pp.as.cable.detection", stored -> repo.getEventsManager().notifyUsePpAsCableDetectionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUsePpAsCableDetectionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUsePpAsCableDetectionChange();
    }

    @Override
    public void addUsePpAsCableDetectionChangeListener(final ISettingsEventListener listener) {
        linkEventToUsePpAsCableDetectionChange().addEventListener(listener);
    }

    @Override
    public boolean isMustSendTokensOfEvcc() {
        return readBoolean(repo, "must.send.tokens.of.evcc", false);
    }

    @Override
    public ISetConfigResult setMustSendTokensOfEvcc(final boolean value) {
        return write("must.send.tokens.of.evcc", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMustSendTokensOfEvccChanged(stored));
    }

    @Override
    public ISetConfigResult removeMustSendTokensOfEvcc() {
        return remove("must.send.tokens.of.evcc", stored -> repo.getEventsManager().notifyMustSendTokensOfEvccChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMustSendTokensOfEvccChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMustSendTokensOfEvccChange();
    }

    @Override
    public void addMustSendTokensOfEvccChangeListener(final ISettingsEventListener listener) {
        linkEventToMustSendTokensOfEvccChange().addEventListener(listener);
    }

    @Override
    public boolean isDriverCheckHeartbeats() {
        return readBoolean(repo, "driver.check.heartbeats", false);
    }

    @Override
    public ISetConfigResult setDriverCheckHeartbeats(final boolean value) {
        return write("driver.check.heartbeats", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverCheckHeartbeats() {
        return remove("driver.check.heartbeats", stored -> repo.getEventsManager().notifyDriverCheckHeartbeatsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverCheckHeartbeatsChange();
    }

    @Override
    public void addDriverCheckHeartbeatsChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverCheckHeartbeatsChange().addEventListener(listener);
    }

    @Override
    public boolean isDisableDiodeCheck() {
        return readBoolean(repo, "disable.diode.check", false);
    }

    @Override
    public ISetConfigResult setDisableDiodeCheck(final boolean value) {
        return write("disable.diode.check", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDisableDiodeCheckChanged(stored));
    }

    @Override
    public ISetConfigResult removeDisableDiodeCheck() {
        return remove("disable.diode.check", stored -> repo.getEventsManager().notifyDisableDiodeCheckChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDisableDiodeCheckChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDisableDiodeCheckChange();
    }

    @Override
    public void addDisableDiodeCheckChangeListener(final ISettingsEventListener listener) {
        linkEventToDisableDiodeCheckChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorDriverAutotestEvccdriver6maEnable() {
        return readBoolean(repo, "connector.driver.autotest.evccdriver.6ma.enable", false);
    }

    @Override
    public ISetConfigResult setConnectorDriverAutotestEvccdriver6maEnable(final boolean value) {
        return write("connector.driver.autotest.evccdriver.6ma.enable", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorDriverAutotestEvccdriver6maEnableChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorDriverAutotestEvccdriver6maEnable() {
        return remove("connector.driver.autotest.evccdriver.6ma.enable", stored -> repo.getEventsManager().notifyConnectorDriverAutotestEvccdriver6maEnableChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestEvccdriver6maEnableChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorDriverAutotestEvccdriver6maEnableChange();
    }

    @Override
    public void addConnectorDriverAutotestEvccdriver6maEnableChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorDriverAutotestEvccdriver6maEnableChange().addEventListener(listener);
    }

    @Override
    public boolean isTnmBleSeries2AuthorizationEnabled() {
        return readBoolean(repo, "tnm.ble.series2.authorization.enabled", false);
    }

    @Override
    public ISetConfigResult setTnmBleSeries2AuthorizationEnabled(final boolean value) {
        return write("tnm.ble.series2.authorization.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmBleSeries2AuthorizationEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmBleSeries2AuthorizationEnabled() {
        return remove("tnm.ble.series2.authorization.enabled", stored -> repo.getEventsManager().notifyTnmBleSeries2AuthorizationEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2AuthorizationEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmBleSeries2AuthorizationEnabledChange();
    }

    @Override
    public void addTnmBleSeries2AuthorizationEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToTnmBleSeries2AuthorizationEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isTnmBleSeries2DevelopmentEnabled() {
        return readBoolean(repo, "tnm.ble.series2.development.enabled", false);
    }

    @Override
    public ISetConfigResult setTnmBleSeries2DevelopmentEnabled(final boolean value) {
        return write("tnm.ble.series2.development.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmBleSeries2DevelopmentEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmBleSeries2DevelopmentEnabled() {
        return remove("tnm.ble.series2.development.enabled", stored -> repo.getEventsManager().notifyTnmBleSeries2DevelopmentEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2DevelopmentEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmBleSeries2DevelopmentEnabledChange();
    }

    @Override
    public void addTnmBleSeries2DevelopmentEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToTnmBleSeries2DevelopmentEnabledChange().addEventListener(listener);
    }

    @Override
    public String getTnmBleSeries2AuthorizationWifiIdentity() {
        return readString(repo, "tnm.ble.series2.authorization.wifi.identity", "");
    }

    @Override
    public ISetConfigResult setTnmBleSeries2AuthorizationWifiIdentity(final String value) {
        return write("tnm.ble.series2.authorization.wifi.identity", value, null, stored -> repo.getEventsManager().notifyTnmBleSeries2AuthorizationWifiIdentityChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmBleSeries2AuthorizationWifiIdentity() {
        return remove("tnm.ble.series2.authorization.wifi.identity", stored -> repo.getEventsManager().notifyTnmBleSeries2AuthorizationWifiIdentityChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2AuthorizationWifiIdentityChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmBleSeries2AuthorizationWifiIdentityChange();
    }

    @Override
    public void addTnmBleSeries2AuthorizationWifiIdentityChangeListener(final ISettingsEventListener listener) {
        linkEventToTnmBleSeries2AuthorizationWifiIdentityChange().addEventListener(listener);
    }

    @Override
    public String getChargePointId() {
        return readString(repo, "ChargePointId", "");
    }

    @Override
    public ISetConfigResult setChargePointId(final String value) {
        return write("ChargePointId", value, checkPattern(value, NamedMemberVariables.chargePointIdNamedValidator), stored -> repo.getEventsManager().notifyChargePointIdChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargePointId() {
        return remove("ChargePointId", stored -> repo.getEventsManager().notifyChargePointIdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargePointIdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargePointIdChange();
    }

    @Override
    public void addChargePointIdChangeListener(final ISettingsEventListener listener) {
        linkEventToChargePointIdChange().addEventListener(listener);
    }

    @Override
    public String getSmartMasterOcppEndpointUrl() {
        return readString(repo, "smart.master.ocpp.endpoint.url", "");
    }

    @Override
    public ISetConfigResult setSmartMasterOcppEndpointUrl(final String value) {
        return write("smart.master.ocpp.endpoint.url", value, null, stored -> repo.getEventsManager().notifySmartMasterOcppEndpointUrlChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterOcppEndpointUrl() {
        return remove("smart.master.ocpp.endpoint.url", stored -> repo.getEventsManager().notifySmartMasterOcppEndpointUrlChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterOcppEndpointUrlChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterOcppEndpointUrlChange();
    }

    @Override
    public void addSmartMasterOcppEndpointUrlChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartMasterOcppEndpointUrlChange().addEventListener(listener);
    }

    @Override
    public String getPlugAndChargeIdentifier() {
        return readString(repo, "PlugAndChargeIdentifier", "");
    }

    @Override
    public ISetConfigResult setPlugAndChargeIdentifier(final String value) {
        return write("PlugAndChargeIdentifier", value, null, stored -> repo.getEventsManager().notifyPlugAndChargeIdentifierChanged(stored));
    }

    @Override
    public ISetConfigResult removePlugAndChargeIdentifier() {
        return remove("PlugAndChargeIdentifier", stored -> repo.getEventsManager().notifyPlugAndChargeIdentifierChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToPlugAndChargeIdentifierChange() {
        return repo.getEventsManager().createNewEvent().linkEventToPlugAndChargeIdentifierChange();
    }

    @Override
    public void addPlugAndChargeIdentifierChangeListener(final ISettingsEventListener listener) {
        linkEventToPlugAndChargeIdentifierChange().addEventListener(listener);
    }

    @Override
    public double getAppChargepointContractMaxAmpPerPhase() {
        return readDouble(repo, "AppChargepointContractMaxAmpPerPhase", "app.chargepoint.contract.max.amp.per.phase", 0);
    }

    @Override
    public ISetConfigResult setAppChargepointContractMaxAmpPerPhase(final double value) {
        return write("app.chargepoint.contract.max.amp.per.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAppChargepointContractMaxAmpPerPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeAppChargepointContractMaxAmpPerPhase() {
        return remove("app.chargepoint.contract.max.amp.per.phase", stored -> repo.getEventsManager().notifyAppChargepointContractMaxAmpPerPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAppChargepointContractMaxAmpPerPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAppChargepointContractMaxAmpPerPhaseChange();
    }

    @Override
    public void addAppChargepointContractMaxAmpPerPhaseChangeListener(final ISettingsEventListener listener) {
        linkEventToAppChargepointContractMaxAmpPerPhaseChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccLockmotor() {
        return readInt(repo, "ConnectorEvccLockmotor", "connector.evcc.lockmotor", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccLockmotor(final int value) {
        return write("connector.evcc.lockmotor", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccLockmotorChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccLockmotor() {
        return remove("connector.evcc.lockmotor", stored -> repo.getEventsManager().notifyConnectorEvccLockmotorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccLockmotorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccLockmotorChange();
    }

    @Override
    public void addConnectorEvccLockmotorChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccLockmotorChange().addEventListener(listener);
    }

    @Override
    public double getChargepointMaxAmpPerPhase() {
        return readDouble(repo, "ChargepointMaxAmpPerPhase", "chargepoint.max.amp.per.phase", 32);
    }

    @Override
    public int getChargepointPhase() {
        return readInt(repo, "ChargepointPhase", "chargepoint.phase", 0);
    }

    @Override
    public ISetConfigResult setChargepointPhase(final int value) {
        return write("chargepoint.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointPhase() {
        return remove("chargepoint.phase", stored -> repo.getEventsManager().notifyChargepointPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointPhaseChange();
    }

    @Override
    public void addChargepointPhaseChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointPhaseChange().addEventListener(listener);
    }

    @Override
    public String getPhaseConnected() {
        return readString(repo, "Phase-Connected", "");
    }

    @Override
    public ISetConfigResult setPhaseConnected(final String value) {
        return write("Phase-Connected", value, null, stored -> repo.getEventsManager().notifyPhaseConnectedChanged(stored));
    }

    @Override
    public ISetConfigResult removePhaseConnected() {
        return remove("Phase-Connected", stored -> repo.getEventsManager().notifyPhaseConnectedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToPhaseConnectedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToPhaseConnectedChange();
    }

    @Override
    public void addPhaseConnectedChangeListener(final ISettingsEventListener listener) {
        linkEventToPhaseConnectedChange().addEventListener(listener);
    }

    @Override
    public Set<String> getSmartExternalLimitMultiDevices() {
        return streamSmartExternalLimitMultiDevices().collect(Collectors.toSet());
    }

    @Override
    public Stream<String> streamSmartExternalLimitMultiDevices() {
        return readList(repo, "SmartExternalLimitMultiDevices", "smart.external.limit.Multi.devices", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitMultiDevices(final Collection<String> value) {
        return setSmartExternalLimitMultiDevices(value.stream());
    }

    @Override
    public ISetConfigResult setSmartExternalLimitMultiDevices(final Stream<String> value) {
        final List<String> values = value.collect(Collectors.toList());
        return write("smart.external.limit.Multi.devices", join(values.stream()), checkEach(values, NamedMemberVariables.externalLimitDeviceNamedEnum), stored -> repo.getEventsManager().notifySmartExternalLimitMultiDevicesChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitMultiDevices() {
        return remove("smart.external.limit.Multi.devices", stored -> repo.getEventsManager().notifySmartExternalLimitMultiDevicesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitMultiDevicesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitMultiDevicesChange();
    }

    @Override
    public void addSmartExternalLimitMultiDevicesChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitMultiDevicesChange().addEventListener(listener);
    }

    @Override
    public String getSmartExternalLimitDevice() {
        return readString(repo, "smart.external.limit.device", "none");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitDevice(final String value) {
        return write("smart.external.limit.device", value, checkEnum(value, NamedMemberVariables.externalLimitDeviceNamedEnum), stored -> repo.getEventsManager().notifySmartExternalLimitDeviceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitDevice() {
        return remove("smart.external.limit.device", stored -> repo.getEventsManager().notifySmartExternalLimitDeviceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitDeviceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitDeviceChange();
    }

    @Override
    public void addSmartExternalLimitDeviceChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitDeviceChange().addEventListener(listener);
    }

    @Override
    public String getDebugFiledescriptorsToken() {
        return readString(repo, "debug.filedescriptors.token", "");
    }

    @Override
    public ISetConfigResult setDebugFiledescriptorsToken(final String value) {
        return write("debug.filedescriptors.token", value, null, stored -> repo.getEventsManager().notifyDebugFiledescriptorsTokenChanged(stored));
    }

    @Override
    public ISetConfigResult removeDebugFiledescriptorsToken() {
        return remove("debug.filedescriptors.token", stored -> repo.getEventsManager().notifyDebugFiledescriptorsTokenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDebugFiledescriptorsTokenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDebugFiledescriptorsTokenChange();
    }

    @Override
    public void addDebugFiledescriptorsTokenChangeListener(final ISettingsEventListener listener) {
        linkEventToDebugFiledescriptorsTokenChange().addEventListener(listener);
    }

    @Override
    public int getIziviaExtensionFuseDetection() {
        return readInt(repo, "IziviaExtensionFuseDetection", "izivia.extension.fuse.detection", 0);
    }

    @Override
    public ISetConfigResult setIziviaExtensionFuseDetection(final int value) {
        return write("izivia.extension.fuse.detection", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIziviaExtensionFuseDetectionChanged(stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionFuseDetection() {
        return remove("izivia.extension.fuse.detection", stored -> repo.getEventsManager().notifyIziviaExtensionFuseDetectionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionFuseDetectionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionFuseDetectionChange();
    }

    @Override
    public void addIziviaExtensionFuseDetectionChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionFuseDetectionChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionParkingbayNormalOpen() {
        return readBoolean(repo, "nexans.extension.parkingbay.normalOpen", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionParkingbayNormalOpen(final boolean value) {
        return write("nexans.extension.parkingbay.normalOpen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionParkingbayNormalOpenChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionParkingbayNormalOpen() {
        return remove("nexans.extension.parkingbay.normalOpen", stored -> repo.getEventsManager().notifyNexansExtensionParkingbayNormalOpenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionParkingbayNormalOpenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionParkingbayNormalOpenChange();
    }

    @Override
    public void addNexansExtensionParkingbayNormalOpenChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionParkingbayNormalOpenChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionKeydoorEnabled() {
        return readBoolean(repo, "nexans.extension.keydoor.enabled", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionKeydoorEnabled(final boolean value) {
        return write("nexans.extension.keydoor.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionKeydoorEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionKeydoorEnabled() {
        return remove("nexans.extension.keydoor.enabled", stored -> repo.getEventsManager().notifyNexansExtensionKeydoorEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionKeydoorEnabledChange();
    }

    @Override
    public void addNexansExtensionKeydoorEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionKeydoorEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionKeydoorNormalopen() {
        return readBoolean(repo, "nexans.extension.keydoor.normalopen", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionKeydoorNormalopen(final boolean value) {
        return write("nexans.extension.keydoor.normalopen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionKeydoorNormalopenChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionKeydoorNormalopen() {
        return remove("nexans.extension.keydoor.normalopen", stored -> repo.getEventsManager().notifyNexansExtensionKeydoorNormalopenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorNormalopenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionKeydoorNormalopenChange();
    }

    @Override
    public void addNexansExtensionKeydoorNormalopenChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionKeydoorNormalopenChange().addEventListener(listener);
    }

    @Override
    public long getNexansExtensionKeydoorAutocloseTime() {
        return readLong(repo, "NexansExtensionKeydoorAutocloseTime", "nexans.extension.keydoor.autoclose.time", 0);
    }

    @Override
    public ISetConfigResult setNexansExtensionKeydoorAutocloseTime(final long value) {
        return write("nexans.extension.keydoor.autoclose.time", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionKeydoorAutocloseTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionKeydoorAutocloseTime() {
        return remove("nexans.extension.keydoor.autoclose.time", stored -> repo.getEventsManager().notifyNexansExtensionKeydoorAutocloseTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorAutocloseTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionKeydoorAutocloseTimeChange();
    }

    @Override
    public void addNexansExtensionKeydoorAutocloseTimeChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionKeydoorAutocloseTimeChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionDoorEnabled() {
        return readBoolean(repo, "nexans.extension.door.enabled", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorEnabled(final boolean value) {
        return write("nexans.extension.door.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorEnabled() {
        return remove("nexans.extension.door.enabled", stored -> repo.getEventsManager().notifyNexansExtensionDoorEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorEnabledChange();
    }

    @Override
    public void addNexansExtensionDoorEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionDoorDiNormalopen() {
        return readBoolean(repo, "nexans.extension.door.di.normalopen", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorDiNormalopen(final boolean value) {
        return write("nexans.extension.door.di.normalopen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorDiNormalopenChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorDiNormalopen() {
        return remove("nexans.extension.door.di.normalopen", stored -> repo.getEventsManager().notifyNexansExtensionDoorDiNormalopenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorDiNormalopenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorDiNormalopenChange();
    }

    @Override
    public void addNexansExtensionDoorDiNormalopenChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorDiNormalopenChange().addEventListener(listener);
    }

    @Override
    public boolean isNexansExtensionDoorDoNormalopen() {
        return readBoolean(repo, "nexans.extension.door.do.normalopen", false);
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorDoNormalopen(final boolean value) {
        return write("nexans.extension.door.do.normalopen", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorDoNormalopenChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorDoNormalopen() {
        return remove("nexans.extension.door.do.normalopen", stored -> repo.getEventsManager().notifyNexansExtensionDoorDoNormalopenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorDoNormalopenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorDoNormalopenChange();
    }

    @Override
    public void addNexansExtensionDoorDoNormalopenChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorDoNormalopenChange().addEventListener(listener);
    }

    @Override
    public long getNexansExtensionDoorAutocloseTime() {
        return readLong(repo, "NexansExtensionDoorAutocloseTime", "nexans.extension.door.autoclose.time", 0);
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorAutocloseTime(final long value) {
        return write("nexans.extension.door.autoclose.time", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorAutocloseTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorAutocloseTime() {
        return remove("nexans.extension.door.autoclose.time", stored -> repo.getEventsManager().notifyNexansExtensionDoorAutocloseTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorAutocloseTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorAutocloseTimeChange();
    }

    @Override
    public void addNexansExtensionDoorAutocloseTimeChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorAutocloseTimeChange().addEventListener(listener);
    }

    @Override
    public String getTnmLocalappJwtDisabledRole() {
        return readString(repo, "tnm.localapp.jwt.disabled.role", "");
    }

    @Override
    public ISetConfigResult setTnmLocalappJwtDisabledRole(final String value) {
        return write("tnm.localapp.jwt.disabled.role", value, null, stored -> repo.getEventsManager().notifyTnmLocalappJwtDisabledRoleChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmLocalappJwtDisabledRole() {
        return remove("tnm.localapp.jwt.disabled.role", stored -> repo.getEventsManager().notifyTnmLocalappJwtDisabledRoleChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtDisabledRoleChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmLocalappJwtDisabledRoleChange();
    }

    @Override
    public void addTnmLocalappJwtDisabledRoleChangeListener(final ISettingsEventListener listener) {
        linkEventToTnmLocalappJwtDisabledRoleChange().addEventListener(listener);
    }

    @Override
    public boolean isTnmLocalappJwtEnabled() {
        return readBoolean(repo, "tnm.localapp.jwt.enabled", true);
    }

    @Override
    public ISetConfigResult setTnmLocalappJwtEnabled(final boolean value) {
        return write("tnm.localapp.jwt.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmLocalappJwtEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmLocalappJwtEnabled() {
        return remove("tnm.localapp.jwt.enabled", stored -> repo.getEventsManager().notifyTnmLocalappJwtEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmLocalappJwtEnabledChange();
    }

    @Override
    public void addTnmLocalappJwtEnabledChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToTnmLocalappJwtEnabledChange().addEventListener(settingsEventListener);
    }

    @Override
    public long getTnmLocalappJwtOperatorLastiat() {
        return readLong(repo, "TnmLocalappJwtOperatorLastiat", "tnm.localapp.jwt.operator.lastiat", 0);
    }

    @Override
    public ISetConfigResult setTnmLocalappJwtOperatorLastiat(final long value) {
        return write("tnm.localapp.jwt.operator.lastiat", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmLocalappJwtOperatorLastiatChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmLocalappJwtOperatorLastiat() {
        return remove("tnm.localapp.jwt.operator.lastiat", stored -> repo.getEventsManager().notifyTnmLocalappJwtOperatorLastiatChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtOperatorLastiatChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmLocalappJwtOperatorLastiatChange();
    }

    @Override
    public void addTnmLocalappJwtOperatorLastiatChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToTnmLocalappJwtOperatorLastiatChange().addEventListener(settingsEventListener);
    }

    @Override
    public long getTnmLocalappJwtInstallerIatValidSeconds() {
        return readLong(repo, "TnmLocalappJwtInstallerIatValidSeconds", "tnm.localapp.jwt.installer.iat.valid.seconds", 0);
    }

    @Override
    public ISetConfigResult setTnmLocalappJwtInstallerIatValidSeconds(final long value) {
        return write("tnm.localapp.jwt.installer.iat.valid.seconds", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmLocalappJwtInstallerIatValidSecondsChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmLocalappJwtInstallerIatValidSeconds() {
        return remove("tnm.localapp.jwt.installer.iat.valid.seconds", stored -> repo.getEventsManager().notifyTnmLocalappJwtInstallerIatValidSecondsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtInstallerIatValidSecondsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmLocalappJwtInstallerIatValidSecondsChange();
    }

    @Override
    public void addTnmLocalappJwtInstallerIatValidSecondsChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToTnmLocalappJwtInstallerIatValidSecondsChange().addEventListener(settingsEventListener);
    }

    @Override
    public List<Double> getHouseUsedCurrent() {
        return repo.getSystemProperties().getHouseUsedCurrent().map(Double::valueOf).collect(Collectors.toList());
    }

    @Override
    public Stream<Double> streamHouseUsedCurrent() {
        return repo.getSystemProperties().getHouseUsedCurrent().map(Double::valueOf);
    }

    @Override
    public List<Double> getHouseUsedPowers() {
        return repo.getSystemProperties().getHouseUsedPowers().map(Double::valueOf).collect(Collectors.toList());
    }

    @Override
    public Stream<Double> streamHouseUsedPowers() {
        return repo.getSystemProperties().getHouseUsedPowers().map(Double::valueOf);
    }

    @Override
    public String getFtpServerAddress() {
        return readString(repo, "ftp.server.address", "");
    }

    @Override
    public ISetConfigResult setFtpServerAddress(final String value) {
        return write("ftp.server.address", value, null, stored -> repo.getEventsManager().notifyFtpServerAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeFtpServerAddress() {
        return remove("ftp.server.address", stored -> repo.getEventsManager().notifyFtpServerAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToFtpServerAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToFtpServerAddressChange();
    }

    @Override
    public void addFtpServerAddressChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToFtpServerAddressChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getFtpServerSystemhost() {
        return readString(repo, "ftp.server.systemhost", "");
    }

    @Override
    public ISetConfigResult setFtpServerSystemhost(final String value) {
        return write("ftp.server.systemhost", value, null, stored -> repo.getEventsManager().notifyFtpServerSystemhostChanged(stored));
    }

    @Override
    public ISetConfigResult removeFtpServerSystemhost() {
        return remove("ftp.server.systemhost", stored -> repo.getEventsManager().notifyFtpServerSystemhostChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToFtpServerSystemhostChange() {
        return repo.getEventsManager().createNewEvent().linkEventToFtpServerSystemhostChange();
    }

    @Override
    public void addFtpServerSystemhostChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToFtpServerSystemhostChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitPhoenixRestRequestInterval() {
        return readInt(repo, "SmartExternalLimitPhoenixRestRequestInterval", "smart.external.limit.PhoenixRest.request.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitPhoenixRestRequestInterval(final int value) {
        return write("smart.external.limit.PhoenixRest.request.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixRestRequestIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitPhoenixRestRequestInterval() {
        return remove("smart.external.limit.PhoenixRest.request.interval", stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixRestRequestIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange();
    }

    @Override
    public void addSmartExternalLimitPhoenixRestRequestIntervalChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitPhoenixPhaseRotation() {
        return readInt(repo, "SmartExternalLimitPhoenixPhaseRotation", "smart.external.limit.PhoenixRest.phase.rotation", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitPhoenixPhaseRotation(final int value) {
        return write("smart.external.limit.PhoenixRest.phase.rotation", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixPhaseRotationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitPhoenixPhaseRotation() {
        return remove("smart.external.limit.PhoenixRest.phase.rotation", stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixPhaseRotationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixPhaseRotationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitPhoenixPhaseRotationChange();
    }

    @Override
    public void addSmartExternalLimitPhoenixPhaseRotationChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitPhoenixPhaseRotationChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartExternalLimitPhoenixRestUrlEndpoint() {
        return readString(repo, "smart.external.limit.PhoenixRest.rest.url.endpoint", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitPhoenixRestUrlEndpoint(final String value) {
        return write("smart.external.limit.PhoenixRest.rest.url.endpoint", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixRestUrlEndpointChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitPhoenixRestUrlEndpoint() {
        return remove("smart.external.limit.PhoenixRest.rest.url.endpoint", stored -> repo.getEventsManager().notifySmartExternalLimitPhoenixRestUrlEndpointChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange();
    }

    @Override
    public void addSmartExternalLimitPhoenixRestUrlEndpointChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isSmartExternalLimitOnOffPeakEnabled() {
        return readBoolean(repo, "smart.external.limit.OnOffPeak.enabled", false);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakEnabled(final boolean value) {
        return write("smart.external.limit.OnOffPeak.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakEnabled() {
        return remove("smart.external.limit.OnOffPeak.enabled", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakEnabledChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakEnabledChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakEnabledChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isSmartExternalLimitOnOffPeakNormalOpen() {
        return readBoolean(repo, "smart.external.limit.OnOffPeak.normalOpen", false);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakNormalOpen(final boolean value) {
        return write("smart.external.limit.OnOffPeak.normalOpen", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakNormalOpenChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakNormalOpen() {
        return remove("smart.external.limit.OnOffPeak.normalOpen", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakNormalOpenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakNormalOpenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakNormalOpenChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakNormalOpenChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakNormalOpenChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitOnOffPeakConnector() {
        return readInt(repo, "SmartExternalLimitOnOffPeakConnector", "smart.external.limit.OnOffPeak.connectorID", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakConnector(final int value) {
        return write("smart.external.limit.OnOffPeak.connectorID", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakConnectorChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakConnector() {
        return remove("smart.external.limit.OnOffPeak.connectorID", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakConnectorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakConnectorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakConnectorChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakConnectorChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakConnectorChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitOnOffPeakInterval() {
        return readInt(repo, "SmartExternalLimitOnOffPeakInterval", "smart.external.limit.OnOffPeak.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakInterval(final int value) {
        return write("smart.external.limit.OnOffPeak.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakInterval() {
        return remove("smart.external.limit.OnOffPeak.interval", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakIntervalChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakIntervalChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakIntervalChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitOnOffPeakLimitOnPeak() {
        return readInt(repo, "SmartExternalLimitOnOffPeakLimitOnPeak", "smart.external.limit.OnOffPeak.limit.onPeak", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakLimitOnPeak(final int value) {
        return write("smart.external.limit.OnOffPeak.limit.onPeak", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakLimitOnPeak() {
        return remove("smart.external.limit.OnOffPeak.limit.onPeak", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakLimitOnPeakChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakLimitOnPeakChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartExternalLimitOnOffPeakSource() {
        return readString(repo, "smart.external.limit.OnOffPeak.source", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeakSource(final String value) {
        return write("smart.external.limit.OnOffPeak.source", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakSourceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeakSource() {
        return remove("smart.external.limit.OnOffPeak.source", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeakSourceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakSourceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeakSourceChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeakSourceChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeakSourceChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isSmartExternalLimitOnOffPeak3Way() {
        return readBoolean(repo, "smart.external.limit.OnOffPeak.3way", false);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeak3Way(final boolean value) {
        return write("smart.external.limit.OnOffPeak.3way", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeak3WayChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeak3Way() {
        return remove("smart.external.limit.OnOffPeak.3way", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeak3WayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeak3WayChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeak3WayChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeak3WayChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartExternalLimitOnOffPeak3WaySoftware() {
        return readString(repo, "smart.external.limit.OnOffPeak.3way.software", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitOnOffPeak3WaySoftware(final String value) {
        return write("smart.external.limit.OnOffPeak.3way.software", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitOnOffPeak3WaySoftware() {
        return remove("smart.external.limit.OnOffPeak.3way.software", stored -> repo.getEventsManager().notifySmartExternalLimitOnOffPeak3WaySoftwareChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange();
    }

    @Override
    public void addSmartExternalLimitOnOffPeak3WaySoftwareChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitEdlbPhaseRotation() {
        return readInt(repo, "SmartExternalLimitEdlbPhaseRotation", "smart.external.limit.eDLB.phase.rotation", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitEdlbPhaseRotation(final int value) {
        return write("smart.external.limit.eDLB.phase.rotation", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitEdlbPhaseRotationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitEdlbPhaseRotation() {
        return remove("smart.external.limit.eDLB.phase.rotation", stored -> repo.getEventsManager().notifySmartExternalLimitEdlbPhaseRotationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbPhaseRotationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitEdlbPhaseRotationChange();
    }

    @Override
    public void addSmartExternalLimitEdlbPhaseRotationChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitEdlbPhaseRotationChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitEdlbInterval() {
        return readInt(repo, "SmartExternalLimitEdlbInterval", "smart.external.limit.eDLB.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitEdlbInterval(final int value) {
        return write("smart.external.limit.eDLB.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitEdlbIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitEdlbInterval() {
        return remove("smart.external.limit.eDLB.interval", stored -> repo.getEventsManager().notifySmartExternalLimitEdlbIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitEdlbIntervalChange();
    }

    @Override
    public void addSmartExternalLimitEdlbIntervalChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitEdlbIntervalChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartExternalLimitEdlbSerial() {
        return readString(repo, "smart.external.limit.eDLB.serial", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitEdlbSerial(final String value) {
        return write("smart.external.limit.eDLB.serial", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitEdlbSerialChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitEdlbSerial() {
        return remove("smart.external.limit.eDLB.serial", stored -> repo.getEventsManager().notifySmartExternalLimitEdlbSerialChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbSerialChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitEdlbSerialChange();
    }

    @Override
    public void addSmartExternalLimitEdlbSerialChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitEdlbSerialChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitModbusAddress() {
        return readInt(repo, "SmartExternalLimitModbusAddress", "smart.external.limit.Modbus.device.address", 1);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitModbusAddress(final int value) {
        return write("smart.external.limit.Modbus.device.address", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitModbusAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitModbusAddress() {
        return remove("smart.external.limit.Modbus.device.address", stored -> repo.getEventsManager().notifySmartExternalLimitModbusAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitModbusAddressChange();
    }

    @Override
    public void addSmartExternalLimitModbusAddressChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitModbusAddressChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartExternalLimitModbusInterface() {
        return readString(repo, "smart.external.limit.Modbus.device.interface", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitModbusInterface(final String value) {
        return write("smart.external.limit.Modbus.device.interface", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitModbusInterfaceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitModbusInterface() {
        return remove("smart.external.limit.Modbus.device.interface", stored -> repo.getEventsManager().notifySmartExternalLimitModbusInterfaceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusInterfaceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitModbusInterfaceChange();
    }

    @Override
    public void addSmartExternalLimitModbusInterfaceChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitModbusInterfaceChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getSmartExternalLimitModbusInterval() {
        return readInt(repo, "SmartExternalLimitModbusInterval", "smart.external.limit.Modbus.interval", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitModbusInterval(final int value) {
        return write("smart.external.limit.Modbus.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitModbusIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitModbusInterval() {
        return remove("smart.external.limit.Modbus.interval", stored -> repo.getEventsManager().notifySmartExternalLimitModbusIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitModbusIntervalChange();
    }

    @Override
    public void addSmartExternalLimitModbusIntervalChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartExternalLimitModbusIntervalChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isInternalNetworkDnsmasqChecktcpnameserverOverride() {
        return readBoolean(repo, "internal.network.dnsmasq.check.nameserver.override", false);
    }

    @Override
    public ISetConfigResult setInternalNetworkDnsmasqChecktcpnameserverOverride(final boolean value) {
        return write("internal.network.dnsmasq.check.nameserver.override", String.valueOf(value), null, stored -> repo.getEventsManager().notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(stored));
    }

    @Override
    public ISetConfigResult removeInternalNetworkDnsmasqChecktcpnameserverOverride() {
        return remove("internal.network.dnsmasq.check.nameserver.override", stored -> repo.getEventsManager().notifyInternalNetworkDnsmasqChecktcpnameserverOverrideChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange();
    }

    @Override
    public void addInternalNetworkDnsmasqChecktcpnameserverOverrideChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getFtpConnKeepaliveNoop() {
        return readInt(repo, "FtpConnKeepaliveNoop", "ftp.conn.keepalive.noop", 0);
    }

    @Override
    public ISetConfigResult setFtpConnKeepaliveNoop(final int value) {
        return write("ftp.conn.keepalive.noop", String.valueOf(value), null, stored -> repo.getEventsManager().notifyFtpConnKeepaliveNoopChanged(stored));
    }

    @Override
    public ISetConfigResult removeFtpConnKeepaliveNoop() {
        return remove("ftp.conn.keepalive.noop", stored -> repo.getEventsManager().notifyFtpConnKeepaliveNoopChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToFtpConnKeepaliveNoopChange() {
        return repo.getEventsManager().createNewEvent().linkEventToFtpConnKeepaliveNoopChange();
    }

    @Override
    public void addFtpConnKeepaliveNoopChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToFtpConnKeepaliveNoopChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isDiagFtpUploadAllowRestart() {
        return readBoolean(repo, "diag.ftp.upload.allow.restart", false);
    }

    @Override
    public ISetConfigResult setDiagFtpUploadAllowRestart(final boolean value) {
        return write("diag.ftp.upload.allow.restart", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDiagFtpUploadAllowRestartChanged(stored));
    }

    @Override
    public ISetConfigResult removeDiagFtpUploadAllowRestart() {
        return remove("diag.ftp.upload.allow.restart", stored -> repo.getEventsManager().notifyDiagFtpUploadAllowRestartChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDiagFtpUploadAllowRestartChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDiagFtpUploadAllowRestartChange();
    }

    @Override
    public void addDiagFtpUploadAllowRestartChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToDiagFtpUploadAllowRestartChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getOcppReconnectMaxretriesBeforeReboot() {
        return readInt(repo, "OcppReconnectMaxretriesBeforeReboot", "ocpp.reconnect.maxretriesBeforeReboot", 0);
    }

    @Override
    public ISetConfigResult setOcppReconnectMaxretriesBeforeReboot(final int value) {
        return write("ocpp.reconnect.maxretriesBeforeReboot", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppReconnectMaxretriesBeforeRebootChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppReconnectMaxretriesBeforeReboot() {
        return remove("ocpp.reconnect.maxretriesBeforeReboot", stored -> repo.getEventsManager().notifyOcppReconnectMaxretriesBeforeRebootChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppReconnectMaxretriesBeforeRebootChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppReconnectMaxretriesBeforeRebootChange();
    }

    @Override
    public void addOcppReconnectMaxretriesBeforeRebootChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppReconnectMaxretriesBeforeRebootChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getOcppMinWaitRebootReconnectProcedure() {
        return readInt(repo, "OcppMinWaitRebootReconnectProcedure", "ocpp.min.wait.reboot.reconnect.procedure", 0);
    }

    @Override
    public ISetConfigResult setOcppMinWaitRebootReconnectProcedure(final int value) {
        return write("ocpp.min.wait.reboot.reconnect.procedure", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppMinWaitRebootReconnectProcedureChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppMinWaitRebootReconnectProcedure() {
        return remove("ocpp.min.wait.reboot.reconnect.procedure", stored -> repo.getEventsManager().notifyOcppMinWaitRebootReconnectProcedureChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppMinWaitRebootReconnectProcedureChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppMinWaitRebootReconnectProcedureChange();
    }

    @Override
    public void addOcppMinWaitRebootReconnectProcedureChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppMinWaitRebootReconnectProcedureChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSmartLocalAuthorizationKeySource() {
        return readString(repo, "smart.local.authorization.key.source", "");
    }

    @Override
    public ISetConfigResult setSmartLocalAuthorizationKeySource(final String value) {
        return write("smart.local.authorization.key.source", value, null, stored -> repo.getEventsManager().notifySmartLocalAuthorizationKeySourceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalAuthorizationKeySource() {
        return remove("smart.local.authorization.key.source", stored -> repo.getEventsManager().notifySmartLocalAuthorizationKeySourceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalAuthorizationKeySourceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalAuthorizationKeySourceChange();
    }

    @Override
    public void addSmartLocalAuthorizationKeySourceChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSmartLocalAuthorizationKeySourceChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isInternalAlreadybootedOnce() {
        return readBoolean(repo, "internal.alreadybootedOnce", false);
    }

    @Override
    public ISetConfigResult setInternalAlreadybootedOnce(final boolean value) {
        return write("internal.alreadybootedOnce", String.valueOf(value), null, stored -> repo.getEventsManager().notifyInternalAlreadybootedOnceChanged(stored));
    }

    @Override
    public ISetConfigResult removeInternalAlreadybootedOnce() {
        return remove("internal.alreadybootedOnce", stored -> repo.getEventsManager().notifyInternalAlreadybootedOnceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInternalAlreadybootedOnceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternalAlreadybootedOnceChange();
    }

    @Override
    public void addInternalAlreadybootedOnceChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToInternalAlreadybootedOnceChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isIgnoreAlreadybootedOnce() {
        return readBoolean(repo, "ignore.alreadybootedOnce", false);
    }

    @Override
    public ISetConfigResult setIgnoreAlreadybootedOnce(final boolean value) {
        return write("ignore.alreadybootedOnce", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIgnoreAlreadybootedOnceChanged(stored));
    }

    @Override
    public ISetConfigResult removeIgnoreAlreadybootedOnce() {
        return remove("ignore.alreadybootedOnce", stored -> repo.getEventsManager().notifyIgnoreAlreadybootedOnceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIgnoreAlreadybootedOnceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIgnoreAlreadybootedOnceChange();
    }

    @Override
    public void addIgnoreAlreadybootedOnceChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToIgnoreAlreadybootedOnceChange().addEventListener(settingsEventListener);
    }

    @Override
    public long getOcppReconnectRebootAfter() {
        return readLong(repo, "OcppReconnectRebootAfter", "ocpp.reconnect.reboot.after", 0);
    }

    @Override
    public ISetConfigResult setOcppReconnectRebootAfter(final long value) {
        return write("ocpp.reconnect.reboot.after", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppReconnectRebootAfterChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppReconnectRebootAfter() {
        return remove("ocpp.reconnect.reboot.after", stored -> repo.getEventsManager().notifyOcppReconnectRebootAfterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppReconnectRebootAfterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppReconnectRebootAfterChange();
    }

    @Override
    public void addOcppReconnectRebootAfterChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppReconnectRebootAfterChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getOcppEthFallbackGprsTriesEthernet() {
        return readInt(repo, "OcppEthFallbackGprsTriesEthernet", "ocpp.eth.fallback.gprs.tries.ethernet", 0);
    }

    @Override
    public ISetConfigResult setOcppEthFallbackGprsTriesEthernet(final int value) {
        return write("ocpp.eth.fallback.gprs.tries.ethernet", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppEthFallbackGprsTriesEthernetChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppEthFallbackGprsTriesEthernet() {
        return remove("ocpp.eth.fallback.gprs.tries.ethernet", stored -> repo.getEventsManager().notifyOcppEthFallbackGprsTriesEthernetChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsTriesEthernetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppEthFallbackGprsTriesEthernetChange();
    }

    @Override
    public void addOcppEthFallbackGprsTriesEthernetChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppEthFallbackGprsTriesEthernetChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isOcppError6maDCAsDCfaultDetected() {
        return readBoolean(repo, "ocpp.error.6maDC.as.DCfaultDetected", false);
    }

    @Override
    public ISetConfigResult setOcppError6maDCAsDCfaultDetected(final boolean value) {
        return write("ocpp.error.6maDC.as.DCfaultDetected", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppError6maDCAsDCfaultDetectedChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppError6maDCAsDCfaultDetected() {
        return remove("ocpp.error.6maDC.as.DCfaultDetected", stored -> repo.getEventsManager().notifyOcppError6maDCAsDCfaultDetectedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppError6maDCAsDCfaultDetectedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppError6maDCAsDCfaultDetectedChange();
    }

    @Override
    public void addOcppError6maDCAsDCfaultDetectedChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppError6maDCAsDCfaultDetectedChange().addEventListener(settingsEventListener);
    }

    @Override
    public Set<Integer> getIndexOptionsForOcpp15Spectre() {
        return indexRange();
    }

    @Override
    public boolean isOcpp15Spectre(final int identifierOption) {
        return hasIndex(getIndexOptionsForOcpp15Spectre().contains(identifierOption), "Ocpp15Spectre", identifierOption) ? readBoolean(repo, key("ocpp.15.spectre.${1}", identifierOption), false) : false;
    }

    @Override
    public ISetConfigResult setOcpp15Spectre(final int identifierOption, final boolean value) {
        if (!hasIndex(getIndexOptionsForOcpp15Spectre().contains(identifierOption), "Ocpp15Spectre", identifierOption)) {
            return badIndex("set", "Ocpp15Spectre", identifierOption);
        }
        return write(key("ocpp.15.spectre.${1}", identifierOption), String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcpp15SpectreChanged(identifierOption, stored));
    }

    @Override
    public ISetConfigResult removeOcpp15Spectre(final int identifierOption) {
        if (!hasIndex(getIndexOptionsForOcpp15Spectre().contains(identifierOption), "Ocpp15Spectre", identifierOption)) {
            return badIndex("remove", "Ocpp15Spectre", identifierOption);
        }
        return remove(key("ocpp.15.spectre.${1}", identifierOption), stored -> repo.getEventsManager().notifyOcpp15SpectreChanged(identifierOption, stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp15SpectreChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp15SpectreChange();
    }

    @Override
    public void addOcpp15SpectreChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcpp15SpectreChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getOcppInternalAutodetectedVersion() {
        return readString(repo, "ocpp.internal.autodetected.version", "");
    }

    @Override
    public ISetConfigResult setOcppInternalAutodetectedVersion(final String value) {
        return write("ocpp.internal.autodetected.version", value, null, stored -> repo.getEventsManager().notifyOcppInternalAutodetectedVersionChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppInternalAutodetectedVersion() {
        return remove("ocpp.internal.autodetected.version", stored -> repo.getEventsManager().notifyOcppInternalAutodetectedVersionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppInternalAutodetectedVersionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppInternalAutodetectedVersionChange();
    }

    @Override
    public void addOcppInternalAutodetectedVersionChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToOcppInternalAutodetectedVersionChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getScreenSerialPort() {
        return readString(repo, "screen.serial.port", "");
    }

    @Override
    public ISetConfigResult setScreenSerialPort(final String value) {
        return write("screen.serial.port", value, null, stored -> repo.getEventsManager().notifyScreenSerialPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeScreenSerialPort() {
        return remove("screen.serial.port", stored -> repo.getEventsManager().notifyScreenSerialPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToScreenSerialPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToScreenSerialPortChange();
    }

    @Override
    public void addScreenSerialPortChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToScreenSerialPortChange().addEventListener(settingsEventListener);
    }

    @Override
    public int getScreenSerialBaudrate() {
        return readInt(repo, "ScreenSerialBaudrate", "screen.serial.baudrate", 0);
    }

    @Override
    public ISetConfigResult setScreenSerialBaudrate(final int value) {
        return write("screen.serial.baudrate", String.valueOf(value), null, stored -> repo.getEventsManager().notifyScreenSerialBaudrateChanged(stored));
    }

    @Override
    public ISetConfigResult removeScreenSerialBaudrate() {
        return remove("screen.serial.baudrate", stored -> repo.getEventsManager().notifyScreenSerialBaudrateChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToScreenSerialBaudrateChange() {
        return repo.getEventsManager().createNewEvent().linkEventToScreenSerialBaudrateChange();
    }

    @Override
    public void addScreenSerialBaudrateChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToScreenSerialBaudrateChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getScreenSerialMessageInfraProvider() {
        return readString(repo, "screen.serial.messageInfraProvider", "");
    }

    @Override
    public ISetConfigResult setScreenSerialMessageInfraProvider(final String value) {
        return write("screen.serial.messageInfraProvider", value, null, stored -> repo.getEventsManager().notifyScreenSerialMessageInfraProviderChanged(stored));
    }

    @Override
    public ISetConfigResult removeScreenSerialMessageInfraProvider() {
        return remove("screen.serial.messageInfraProvider", stored -> repo.getEventsManager().notifyScreenSerialMessageInfraProviderChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToScreenSerialMessageInfraProviderChange() {
        return repo.getEventsManager().createNewEvent().linkEventToScreenSerialMessageInfraProviderChange();
    }

    @Override
    public void addScreenSerialMessageInfraProviderChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToScreenSerialMessageInfraProviderChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getScreenSerialMessageInfraProvider2() {
        return readString(repo, "screen.serial.messageInfraProvider2", "");
    }

    @Override
    public ISetConfigResult setScreenSerialMessageInfraProvider2(final String value) {
        return write("screen.serial.messageInfraProvider2", value, null, stored -> repo.getEventsManager().notifyScreenSerialMessageInfraProvider2Changed(stored));
    }

    @Override
    public ISetConfigResult removeScreenSerialMessageInfraProvider2() {
        return remove("screen.serial.messageInfraProvider2", stored -> repo.getEventsManager().notifyScreenSerialMessageInfraProvider2Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToScreenSerialMessageInfraProvider2Change() {
        return repo.getEventsManager().createNewEvent().linkEventToScreenSerialMessageInfraProvider2Change();
    }

    @Override
    public void addScreenSerialMessageInfraProvider2ChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToScreenSerialMessageInfraProvider2Change().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKey() {
        return readString(repo, "javax.net.ssl.key", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKey(final String value) {
        return write("javax.net.ssl.key", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKey() {
        return remove("javax.net.ssl.key", stored -> repo.getEventsManager().notifyJavaxNetSslKeyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyChange();
    }

    @Override
    public void addJavaxNetSslKeyChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslCert() {
        return readString(repo, "javax.net.ssl.cert", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslCert(final String value) {
        return write("javax.net.ssl.cert", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslCertChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslCert() {
        return remove("javax.net.ssl.cert", stored -> repo.getEventsManager().notifyJavaxNetSslCertChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslCertChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslCertChange();
    }

    @Override
    public void addJavaxNetSslCertChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslCertChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSSLTrustManagerFactoryAlgorithm() {
        return readString(repo, "ssl.TrustManagerFactory.algorithm", "");
    }

    @Override
    public ISetConfigResult setSSLTrustManagerFactoryAlgorithm(final String value) {
        return write("ssl.TrustManagerFactory.algorithm", value, null, stored -> repo.getEventsManager().notifySSLTrustManagerFactoryAlgorithmChanged(stored));
    }

    @Override
    public ISetConfigResult removeSSLTrustManagerFactoryAlgorithm() {
        return remove("ssl.TrustManagerFactory.algorithm", stored -> repo.getEventsManager().notifySSLTrustManagerFactoryAlgorithmChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSSLTrustManagerFactoryAlgorithmChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSSLTrustManagerFactoryAlgorithmChange();
    }

    @Override
    public void addSSLTrustManagerFactoryAlgorithmChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSSLTrustManagerFactoryAlgorithmChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getSSLKeyManagerFactoryAlgorithm() {
        return readString(repo, "ssl.KeyManagerFactory.algorithm", "");
    }

    @Override
    public ISetConfigResult setSSLKeyManagerFactoryAlgorithm(final String value) {
        return write("ssl.KeyManagerFactory.algorithm", value, null, stored -> repo.getEventsManager().notifySSLKeyManagerFactoryAlgorithmChanged(stored));
    }

    @Override
    public ISetConfigResult removeSSLKeyManagerFactoryAlgorithm() {
        return remove("ssl.KeyManagerFactory.algorithm", stored -> repo.getEventsManager().notifySSLKeyManagerFactoryAlgorithmChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSSLKeyManagerFactoryAlgorithmChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSSLKeyManagerFactoryAlgorithmChange();
    }

    @Override
    public void addSSLKeyManagerFactoryAlgorithmChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToSSLKeyManagerFactoryAlgorithmChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKeyPassword() {
        return readString(repo, "javax.net.ssl.keyPassword", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKeyPassword(final String value) {
        return write("javax.net.ssl.keyPassword", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyPasswordChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKeyPassword() {
        return remove("javax.net.ssl.keyPassword", stored -> repo.getEventsManager().notifyJavaxNetSslKeyPasswordChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyPasswordChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyPasswordChange();
    }

    @Override
    public void addJavaxNetSslKeyPasswordChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyPasswordChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKeyStoreType() {
        return readString(repo, "javax.net.ssl.keyStoreType", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKeyStoreType(final String value) {
        return write("javax.net.ssl.keyStoreType", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreTypeChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKeyStoreType() {
        return remove("javax.net.ssl.keyStoreType", stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreTypeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreTypeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyStoreTypeChange();
    }

    @Override
    public void addJavaxNetSslKeyStoreTypeChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyStoreTypeChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKeyStoreProvider() {
        return readString(repo, "javax.net.ssl.keyStoreProvider", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKeyStoreProvider(final String value) {
        return write("javax.net.ssl.keyStoreProvider", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreProviderChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKeyStoreProvider() {
        return remove("javax.net.ssl.keyStoreProvider", stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreProviderChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreProviderChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyStoreProviderChange();
    }

    @Override
    public void addJavaxNetSslKeyStoreProviderChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyStoreProviderChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKeyStore() {
        return readString(repo, "javax.net.ssl.keyStore", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKeyStore(final String value) {
        return write("javax.net.ssl.keyStore", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKeyStore() {
        return remove("javax.net.ssl.keyStore", stored -> repo.getEventsManager().notifyJavaxNetSslKeyStoreChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyStoreChange();
    }

    @Override
    public void addJavaxNetSslKeyStoreChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyStoreChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslKeyStorePassword() {
        return readString(repo, "javax.net.ssl.keyStorePassword", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslKeyStorePassword(final String value) {
        return write("javax.net.ssl.keyStorePassword", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslKeyStorePasswordChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslKeyStorePassword() {
        return remove("javax.net.ssl.keyStorePassword", stored -> repo.getEventsManager().notifyJavaxNetSslKeyStorePasswordChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStorePasswordChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslKeyStorePasswordChange();
    }

    @Override
    public void addJavaxNetSslKeyStorePasswordChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslKeyStorePasswordChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getKeystoreImplementation() {
        return readString(repo, "keystore.implementation", "default");
    }

    @Override
    public ISetConfigResult setKeystoreImplementation(final String value) {
        return write("keystore.implementation", value, null, stored -> repo.getEventsManager().notifyKeystoreImplementationChanged(stored));
    }

    @Override
    public ISetConfigResult removeKeystoreImplementation() {
        return remove("keystore.implementation", stored -> repo.getEventsManager().notifyKeystoreImplementationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToKeystoreImplementationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToKeystoreImplementationChange();
    }

    @Override
    public void addKeystoreImplementationChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToKeystoreImplementationChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslTrustStoreType() {
        return readString(repo, "javax.net.ssl.trustStoreType", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslTrustStoreType(final String value) {
        return write("javax.net.ssl.trustStoreType", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreTypeChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslTrustStoreType() {
        return remove("javax.net.ssl.trustStoreType", stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreTypeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreTypeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslTrustStoreTypeChange();
    }

    @Override
    public void addJavaxNetSslTrustStoreTypeChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslTrustStoreTypeChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslTrustStoreProvider() {
        return readString(repo, "javax.net.ssl.trustStoreProvider", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslTrustStoreProvider(final String value) {
        return write("javax.net.ssl.trustStoreProvider", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreProviderChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslTrustStoreProvider() {
        return remove("javax.net.ssl.trustStoreProvider", stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreProviderChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreProviderChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslTrustStoreProviderChange();
    }

    @Override
    public void addJavaxNetSslTrustStoreProviderChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslTrustStoreProviderChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslTrustStore() {
        return readString(repo, "javax.net.ssl.trustStore", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslTrustStore(final String value) {
        return write("javax.net.ssl.trustStore", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslTrustStore() {
        return remove("javax.net.ssl.trustStore", stored -> repo.getEventsManager().notifyJavaxNetSslTrustStoreChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslTrustStoreChange();
    }

    @Override
    public void addJavaxNetSslTrustStoreChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslTrustStoreChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getJavaxNetSslTrustStorePassword() {
        return readString(repo, "javax.net.ssl.trustStorePassword", "");
    }

    @Override
    public ISetConfigResult setJavaxNetSslTrustStorePassword(final String value) {
        return write("javax.net.ssl.trustStorePassword", value, null, stored -> repo.getEventsManager().notifyJavaxNetSslTrustStorePasswordChanged(stored));
    }

    @Override
    public ISetConfigResult removeJavaxNetSslTrustStorePassword() {
        return remove("javax.net.ssl.trustStorePassword", stored -> repo.getEventsManager().notifyJavaxNetSslTrustStorePasswordChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStorePasswordChange() {
        return repo.getEventsManager().createNewEvent().linkEventToJavaxNetSslTrustStorePasswordChange();
    }

    @Override
    public void addJavaxNetSslTrustStorePasswordChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToJavaxNetSslTrustStorePasswordChange().addEventListener(settingsEventListener);
    }

    @Override
    public String getTruststoreImplementation() {
        return readString(repo, "truststore.implementation", "default");
    }

    @Override
    public ISetConfigResult setTruststoreImplementation(final String value) {
        return write("truststore.implementation", value, null, stored -> repo.getEventsManager().notifyTruststoreImplementationChanged(stored));
    }

    @Override
    public ISetConfigResult removeTruststoreImplementation() {
        return remove("truststore.implementation", stored -> repo.getEventsManager().notifyTruststoreImplementationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTruststoreImplementationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTruststoreImplementationChange();
    }

    @Override
    public void addTruststoreImplementationChangeListener(final ISettingsEventListener settingsEventListener) {
        linkEventToTruststoreImplementationChange().addEventListener(settingsEventListener);
    }

    @Override
    public boolean isInstallationMaxCurrentLowerBoundEnabled() {
        return readBoolean(repo, "Installation-MaxCurrent-LowerBound-Enabled", false);
    }

    @Override
    public ISetConfigResult setInstallationMaxCurrentLowerBoundEnabled(final boolean installationMaxCurrentLowerBoundEnabled) {
        return write("Installation-MaxCurrent-LowerBound-Enabled", String.valueOf(installationMaxCurrentLowerBoundEnabled), null, stored -> repo.getEventsManager().notifyInstallationMaxCurrentLowerBoundEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeInstallationMaxCurrentLowerBoundEnabled() {
        return remove("Installation-MaxCurrent-LowerBound-Enabled", stored -> repo.getEventsManager().notifyInstallationMaxCurrentLowerBoundEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInstallationMaxCurrentLowerBoundEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInstallationMaxCurrentLowerBoundEnabledChange();
    }

    @Override
    public void addInstallationMaxCurrentLowerBoundEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToInstallationMaxCurrentLowerBoundEnabledChange().addEventListener(eventListener);
    }

    @Override
    public List<Double> getHouseVoltages() {
        return repo.getSystemProperties().getHouseVoltages().map(Double::valueOf).collect(Collectors.toList());
    }

    @Override
    public Stream<Double> streamHouseVoltages() {
        return repo.getSystemProperties().getHouseVoltages().map(Double::valueOf);
    }

    @Override
    public String getHouseDPMDevice() {
        return String.valueOf(repo.getSystemProperties().getHouseDPMDevice());
    }

    @Override
    public String getHouseDPMSerial() {
        return String.valueOf(repo.getSystemProperties().getHouseDPMSerial());
    }

    @Override
    public double getInstallationMaxCurrentLowerBound() {
        return 30;
    }

    @Override
    public String getSmartExternalLimitP1OverEvccVersion() {
        return readString(repo, "smart.external.limit.P1OverEvcc.version", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1OverEvccVersion(final String smartExternalLimitP1OverEvccVersion) {
        return write("smart.external.limit.P1OverEvcc.version", smartExternalLimitP1OverEvccVersion, null, stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccVersionChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1OverEvccVersion() {
        return remove("smart.external.limit.P1OverEvcc.version", stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccVersionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccVersionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1OverEvccVersionChange();
    }

    @Override
    public void addSmartExternalLimitP1OverEvccVersionChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1OverEvccVersionChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartExternalLimitP1OverEvccInterval() {
        return readInt(repo, "SmartExternalLimitP1OverEvccInterval", "smart.external.limit.P1OverEvcc.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1OverEvccInterval(final int smartExternalLimitP1OverEvccInterval) {
        return write("smart.external.limit.P1OverEvcc.interval", String.valueOf(smartExternalLimitP1OverEvccInterval), null, stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1OverEvccInterval() {
        return remove("smart.external.limit.P1OverEvcc.interval", stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1OverEvccIntervalChange();
    }

    @Override
    public void addSmartExternalLimitP1OverEvccIntervalChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1OverEvccIntervalChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartExternalLimitP1OverEvccPhaseRotation() {
        return readInt(repo, "SmartExternalLimitP1OverEvccPhaseRotation", "smart.external.limit.P1OverEvcc.phase.rotation", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1OverEvccPhaseRotation(final int smartExternalLimitP1OverEvccPhaseRotation) {
        return write("smart.external.limit.P1OverEvcc.phase.rotation", String.valueOf(smartExternalLimitP1OverEvccPhaseRotation), null, stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccPhaseRotationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1OverEvccPhaseRotation() {
        return remove("smart.external.limit.P1OverEvcc.phase.rotation", stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccPhaseRotationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange();
    }

    @Override
    public void addSmartExternalLimitP1OverEvccPhaseRotationChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartExternalLimitP1OverEvccConnector() {
        return readInt(repo, "SmartExternalLimitP1OverEvccConnector", "smart.external.limit.P1OverEvcc.connectorID", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1OverEvccConnector(final int smartExternalLimitP1OverEvccConnector) {
        return write("smart.external.limit.P1OverEvcc.connectorID", String.valueOf(smartExternalLimitP1OverEvccConnector), null, stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccConnectorChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1OverEvccConnector() {
        return remove("smart.external.limit.P1OverEvcc.connectorID", stored -> repo.getEventsManager().notifySmartExternalLimitP1OverEvccConnectorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccConnectorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1OverEvccConnectorChange();
    }

    @Override
    public void addSmartExternalLimitP1OverEvccConnectorChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1OverEvccConnectorChange().addEventListener(eventListener);
    }

    @Override
    public String getSmartExternalLimitP1Version() {
        return readString(repo, "smart.external.limit.P1.version", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1Version(final String smartExternalLimitP1Version) {
        return write("smart.external.limit.P1.version", smartExternalLimitP1Version, null, stored -> repo.getEventsManager().notifySmartExternalLimitP1VersionChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1Version() {
        return remove("smart.external.limit.P1.version", stored -> repo.getEventsManager().notifySmartExternalLimitP1VersionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1VersionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1VersionChange();
    }

    @Override
    public void addSmartExternalLimitP1VersionChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1VersionChange().addEventListener(eventListener);
    }

    @Override
    public String getSmartExternalLimitP1Device() {
        return readString(repo, "smart.external.limit.P1.device", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1Device(final String smartExternalLimitP1Device) {
        return write("smart.external.limit.P1.device", smartExternalLimitP1Device, null, stored -> repo.getEventsManager().notifySmartExternalLimitP1DeviceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1Device() {
        return remove("smart.external.limit.P1.device", stored -> repo.getEventsManager().notifySmartExternalLimitP1DeviceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1DeviceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1DeviceChange();
    }

    @Override
    public void addSmartExternalLimitP1DeviceChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1DeviceChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartExternalLimitP1Interval() {
        return readInt(repo, "SmartExternalLimitP1Interval", "smart.external.limit.P1.interval", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1Interval(final int smartExternalLimitP1Interval) {
        return write("smart.external.limit.P1.interval", String.valueOf(smartExternalLimitP1Interval), null, stored -> repo.getEventsManager().notifySmartExternalLimitP1IntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1Interval() {
        return remove("smart.external.limit.P1.interval", stored -> repo.getEventsManager().notifySmartExternalLimitP1IntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1IntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1IntervalChange();
    }

    @Override
    public void addSmartExternalLimitP1IntervalChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1IntervalChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartExternalLimitP1InitialDelay() {
        return readInt(repo, "SmartExternalLimitP1InitialDelay", "smart.external.limit.P1.initialDelay", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitP1InitialDelay(final int smartExternalLimitP1InitialDelay) {
        return write("smart.external.limit.P1.initialDelay", String.valueOf(smartExternalLimitP1InitialDelay), null, stored -> repo.getEventsManager().notifySmartExternalLimitP1InitialDelayChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitP1InitialDelay() {
        return remove("smart.external.limit.P1.initialDelay", stored -> repo.getEventsManager().notifySmartExternalLimitP1InitialDelayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1InitialDelayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitP1InitialDelayChange();
    }

    @Override
    public void addSmartExternalLimitP1InitialDelayChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartExternalLimitP1InitialDelayChange().addEventListener(eventListener);
    }

    @Override
    public String getConfigPreset() {
        return readString(repo, "config.preset", "custom");
    }

    @Override
    public ISetConfigResult setConfigPreset(final String configPreset) {
        return write("config.preset", configPreset, checkEnum(configPreset, repo.getSystemProperties().getConfigProfilePresets().collect(Collectors.toSet())), stored -> repo.getEventsManager().notifyConfigPresetChanged(stored));
    }

    @Override
    public ISetConfigResult removeConfigPreset() {
        return remove("config.preset", stored -> repo.getEventsManager().notifyConfigPresetChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConfigPresetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConfigPresetChange();
    }

    @Override
    public void addConfigPresetChangeListener(final ISettingsEventListener eventListener) {
        linkEventToConfigPresetChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartLocalRequestStateInterval() {
        return readInt(repo, "SmartLocalRequestStateInterval", "smart.local.request.state.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartLocalRequestStateInterval(final int smartLocalRequestStateInterval) {
        return write("smart.local.request.state.interval", String.valueOf(smartLocalRequestStateInterval), null, stored -> repo.getEventsManager().notifySmartLocalRequestStateIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalRequestStateInterval() {
        return remove("smart.local.request.state.interval", stored -> repo.getEventsManager().notifySmartLocalRequestStateIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalRequestStateIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalRequestStateIntervalChange();
    }

    @Override
    public void addSmartLocalRequestStateIntervalChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalRequestStateIntervalChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartLocalRequestDelayStartup() {
        return readBoolean(repo, "smart.local.request.delay.startup", false);
    }

    @Override
    public ISetConfigResult setSmartLocalRequestDelayStartup(final boolean smartLocalRequestDelayStartup) {
        return write("smart.local.request.delay.startup", String.valueOf(smartLocalRequestDelayStartup), null, stored -> repo.getEventsManager().notifySmartLocalRequestDelayStartupChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalRequestDelayStartup() {
        return remove("smart.local.request.delay.startup", stored -> repo.getEventsManager().notifySmartLocalRequestDelayStartupChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalRequestDelayStartupChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalRequestDelayStartupChange();
    }

    @Override
    public void addSmartLocalRequestDelayStartupChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalRequestDelayStartupChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartLocalLogStateInterval() {
        return readInt(repo, "SmartLocalLogStateInterval", "smart.local.log.state.interval", 10);
    }

    @Override
    public ISetConfigResult setSmartLocalLogStateInterval(final int smartLocalLogStateInterval) {
        return write("smart.local.log.state.interval", String.valueOf(smartLocalLogStateInterval), null, stored -> repo.getEventsManager().notifySmartLocalLogStateIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalLogStateInterval() {
        return remove("smart.local.log.state.interval", stored -> repo.getEventsManager().notifySmartLocalLogStateIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalLogStateIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalLogStateIntervalChange();
    }

    @Override
    public void addSmartLocalLogStateIntervalChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalLogStateIntervalChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartLocalUsageHistoryGatheringTime() {
        return readInt(repo, "SmartLocalUsageHistoryGatheringTime", "smart.local.usage.history.gathering.time", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageHistoryGatheringTime(final int smartLocalUsageHistoryGatheringTime) {
        return write("smart.local.usage.history.gathering.time", String.valueOf(smartLocalUsageHistoryGatheringTime), null, stored -> repo.getEventsManager().notifySmartLocalUsageHistoryGatheringTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageHistoryGatheringTime() {
        return remove("smart.local.usage.history.gathering.time", stored -> repo.getEventsManager().notifySmartLocalUsageHistoryGatheringTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageHistoryGatheringTimeChange();
    }

    @Override
    public void addSmartLocalUsageHistoryGatheringTimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalUsageHistoryGatheringTimeChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartLocalUsageHistoryGatheringMax() {
        return readInt(repo, "SmartLocalUsageHistoryGatheringMax", "smart.local.usage.history.gathering.max", 30);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageHistoryGatheringMax(final int smartLocalUsageHistoryGatheringMax) {
        return write("smart.local.usage.history.gathering.max", String.valueOf(smartLocalUsageHistoryGatheringMax), null, stored -> repo.getEventsManager().notifySmartLocalUsageHistoryGatheringMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageHistoryGatheringMax() {
        return remove("smart.local.usage.history.gathering.max", stored -> repo.getEventsManager().notifySmartLocalUsageHistoryGatheringMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageHistoryGatheringMaxChange();
    }

    @Override
    public void addSmartLocalUsageHistoryGatheringMaxChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalUsageHistoryGatheringMaxChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartLocalPhaseUsageHistoryCheckTime() {
        return readInt(repo, "SmartLocalPhaseUsageHistoryCheckTime", "smart.local.phase.usage.history.check.time", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalPhaseUsageHistoryCheckTime(final int smartLocalPhaseUsageHistoryCheckTime) {
        return write("smart.local.phase.usage.history.check.time", String.valueOf(smartLocalPhaseUsageHistoryCheckTime), null, stored -> repo.getEventsManager().notifySmartLocalPhaseUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckTime() {
        return remove("smart.local.phase.usage.history.check.time", stored -> repo.getEventsManager().notifySmartLocalPhaseUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange();
    }

    @Override
    public void addSmartLocalPhaseUsageHistoryCheckTimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartLocalUsageDiffPercentage() {
        return readDouble(repo, "SmartLocalUsageDiffPercentage", "smart.local.usage.diff.percentage", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageDiffPercentage(final double smartLocalUsageDiffPercentage) {
        return write("smart.local.usage.diff.percentage", String.valueOf(smartLocalUsageDiffPercentage), null, stored -> repo.getEventsManager().notifySmartLocalUsageDiffPercentageChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageDiffPercentage() {
        return remove("smart.local.usage.diff.percentage", stored -> repo.getEventsManager().notifySmartLocalUsageDiffPercentageChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageDiffPercentageChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageDiffPercentageChange();
    }

    @Override
    public void addSmartLocalUsageDiffPercentageChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalUsageDiffPercentageChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartLocalUsageChangePercentage() {
        return readDouble(repo, "SmartLocalUsageChangePercentage", "smart.local.usage.change.percentage", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageChangePercentage(final double smartLocalUsageChangePercentage) {
        return write("smart.local.usage.change.percentage", String.valueOf(smartLocalUsageChangePercentage), null, stored -> repo.getEventsManager().notifySmartLocalUsageChangePercentageChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageChangePercentage() {
        return remove("smart.local.usage.change.percentage", stored -> repo.getEventsManager().notifySmartLocalUsageChangePercentageChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageChangePercentageChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageChangePercentageChange();
    }

    @Override
    public void addSmartLocalUsageChangePercentageChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalUsageChangePercentageChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartLocalUsageChangeToMinAmps() {
        return readDouble(repo, "SmartLocalUsageChangeToMinAmps", "smart.local.usage.change.to.min.amps", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageChangeToMinAmps(final double smartLocalUsageChangeToMinAmps) {
        return write("smart.local.usage.change.to.min.amps", String.valueOf(smartLocalUsageChangeToMinAmps), null, stored -> repo.getEventsManager().notifySmartLocalUsageChangeToMinAmpsChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageChangeToMinAmps() {
        return remove("smart.local.usage.change.to.min.amps", stored -> repo.getEventsManager().notifySmartLocalUsageChangeToMinAmpsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageChangeToMinAmpsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageChangeToMinAmpsChange();
    }

    @Override
    public void addSmartLocalUsageChangeToMinAmpsChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalUsageChangeToMinAmpsChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartLocalRedistributeFailedCurrent() {
        return readBoolean(repo, "smart.local.redistribute.failed.current", false);
    }

    @Override
    public ISetConfigResult setSmartLocalRedistributeFailedCurrent(final boolean smartLocalRedistributeFailedCurrent) {
        return write("smart.local.redistribute.failed.current", String.valueOf(smartLocalRedistributeFailedCurrent), null, stored -> repo.getEventsManager().notifySmartLocalRedistributeFailedCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalRedistributeFailedCurrent() {
        return remove("smart.local.redistribute.failed.current", stored -> repo.getEventsManager().notifySmartLocalRedistributeFailedCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalRedistributeFailedCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalRedistributeFailedCurrentChange();
    }

    @Override
    public void addSmartLocalRedistributeFailedCurrentChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalRedistributeFailedCurrentChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartLocalPhaseUsageHistoryCheckEnabled() {
        return readBoolean(repo, "smart.local.phase.usage.history.check.enabled", false);
    }

    @Override
    public ISetConfigResult setSmartLocalPhaseUsageHistoryCheckEnabled(final boolean smartLocalPhaseUsageHistoryCheckEnabled) {
        return write("smart.local.phase.usage.history.check.enabled", String.valueOf(smartLocalPhaseUsageHistoryCheckEnabled), null, stored -> repo.getEventsManager().notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckEnabled() {
        return remove("smart.local.phase.usage.history.check.enabled", stored -> repo.getEventsManager().notifySmartLocalPhaseUsageHistoryCheckEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange();
    }

    @Override
    public void addSmartLocalPhaseUsageHistoryCheckEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange().addEventListener(eventListener);
    }

    @Override
    public int getAuthCommandTimeout() {
        return readInt(repo, "AuthCommandTimeout", "auth.command.timeout", 15);
    }

    @Override
    public ISetConfigResult setAuthCommandTimeout(final int authCommandTimeout) {
        return write("auth.command.timeout", String.valueOf(authCommandTimeout), null, stored -> repo.getEventsManager().notifyAuthCommandTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthCommandTimeout() {
        return remove("auth.command.timeout", stored -> repo.getEventsManager().notifyAuthCommandTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthCommandTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthCommandTimeoutChange();
    }

    @Override
    public void addAuthCommandTimeoutChangeListener(final ISettingsEventListener eventListener) {
        linkEventToAuthCommandTimeoutChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartLocalFilterMetervalues() {
        return readBoolean(repo, "smart.local.filter.metervalues", false);
    }

    @Override
    public ISetConfigResult setSmartLocalFilterMetervalues(final boolean smartLocalFilterMetervalues) {
        return write("smart.local.filter.metervalues", String.valueOf(smartLocalFilterMetervalues), null, stored -> repo.getEventsManager().notifySmartLocalFilterMetervaluesChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalFilterMetervalues() {
        return remove("smart.local.filter.metervalues", stored -> repo.getEventsManager().notifySmartLocalFilterMetervaluesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalFilterMetervaluesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalFilterMetervaluesChange();
    }

    @Override
    public void addSmartLocalFilterMetervaluesChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalFilterMetervaluesChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartMasterSlaveWeightsPeriod() {
        return readInt(repo, "SmartMasterSlaveWeightsPeriod", "smart.master.slave.weights.period", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterSlaveWeightsPeriod(final int smartMasterSlaveWeightsPeriod) {
        return write("smart.master.slave.weights.period", String.valueOf(smartMasterSlaveWeightsPeriod), null, stored -> repo.getEventsManager().notifySmartMasterSlaveWeightsPeriodChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterSlaveWeightsPeriod() {
        return remove("smart.master.slave.weights.period", stored -> repo.getEventsManager().notifySmartMasterSlaveWeightsPeriodChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterSlaveWeightsPeriodChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterSlaveWeightsPeriodChange();
    }

    @Override
    public void addSmartMasterSlaveWeightsPeriodChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartMasterSlaveWeightsPeriodChange().addEventListener(eventListener);
    }

    @Override
    public long getSmartLocalPriorStartingTransLost() {
        return readLong(repo, "SmartLocalPriorStartingTransLost", "smart.local.prior.starting.trans.lost", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalPriorStartingTransLost(final long smartLocalPriorStartingTransLost) {
        return write("smart.local.prior.starting.trans.lost", String.valueOf(smartLocalPriorStartingTransLost), null, stored -> repo.getEventsManager().notifySmartLocalPriorStartingTransLostChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalPriorStartingTransLost() {
        return remove("smart.local.prior.starting.trans.lost", stored -> repo.getEventsManager().notifySmartLocalPriorStartingTransLostChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalPriorStartingTransLostChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalPriorStartingTransLostChange();
    }

    @Override
    public void addSmartLocalPriorStartingTransLostChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalPriorStartingTransLostChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartLocalPriorStartingTrans() {
        return readBoolean(repo, "smart.local.prior.starting.trans", false);
    }

    @Override
    public ISetConfigResult setSmartLocalPriorStartingTrans(final boolean smartLocalPriorStartingTrans) {
        return write("smart.local.prior.starting.trans", String.valueOf(smartLocalPriorStartingTrans), null, stored -> repo.getEventsManager().notifySmartLocalPriorStartingTransChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalPriorStartingTrans() {
        return remove("smart.local.prior.starting.trans", stored -> repo.getEventsManager().notifySmartLocalPriorStartingTransChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalPriorStartingTransChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalPriorStartingTransChange();
    }

    @Override
    public void addSmartLocalPriorStartingTransChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartLocalPriorStartingTransChange().addEventListener(eventListener);
    }

    @Override
    public List<String> getNtpServers() {
        return streamNtpServers().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamNtpServers() {
        return readList(repo, "NtpServers", "NtpServers", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setNtpServers(final Collection<String> ntpServers) {
        return setNtpServers(ntpServers.stream());
    }

    @Override
    public ISetConfigResult setNtpServers(final Stream<String> ntpServers) {
        return write("NtpServers", join(ntpServers), null, stored -> repo.getEventsManager().notifyNtpServersChanged(stored));
    }

    @Override
    public ISetConfigResult removeNtpServers() {
        return remove("NtpServers", stored -> repo.getEventsManager().notifyNtpServersChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNtpServersChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNtpServersChange();
    }

    @Override
    public void addNtpServersChangeListener(final ISettingsEventListener eventListener) {
        linkEventToNtpServersChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSslEnabled() {
        return readBoolean(repo, "ssl.enabled", false);
    }

    @Override
    public ISetConfigResult setSslEnabled(final boolean sslEnabled) {
        return write("ssl.enabled", String.valueOf(sslEnabled), null, stored -> repo.getEventsManager().notifySslEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSslEnabled() {
        return remove("ssl.enabled", stored -> repo.getEventsManager().notifySslEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSslEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSslEnabledChange();
    }

    @Override
    public void addSslEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSslEnabledChange().addEventListener(eventListener);
    }

    @Override
    public boolean isWebserverSslEnabled() {
        return readBoolean(repo, "webserver.ssl.enabled", false);
    }

    @Override
    public ISetConfigResult setWebserverSslEnabled(final boolean webserverSslEnabled) {
        return write("webserver.ssl.enabled", String.valueOf(webserverSslEnabled), null, stored -> repo.getEventsManager().notifyWebserverSslEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeWebserverSslEnabled() {
        return remove("webserver.ssl.enabled", stored -> repo.getEventsManager().notifyWebserverSslEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWebserverSslEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWebserverSslEnabledChange();
    }

    @Override
    public void addWebserverSslEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToWebserverSslEnabledChange().addEventListener(eventListener);
    }

    @Override
    public boolean isAuthCheckExpiry() {
        return readBoolean(repo, "auth.check.expiry", false);
    }

    @Override
    public ISetConfigResult setAuthCheckExpiry(final boolean authCheckExpiry) {
        return write("auth.check.expiry", String.valueOf(authCheckExpiry), null, stored -> repo.getEventsManager().notifyAuthCheckExpiryChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthCheckExpiry() {
        return remove("auth.check.expiry", stored -> repo.getEventsManager().notifyAuthCheckExpiryChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthCheckExpiryChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthCheckExpiryChange();
    }

    @Override
    public void addAuthCheckExpiryChangeListener(final ISettingsEventListener eventListener) {
        linkEventToAuthCheckExpiryChange().addEventListener(eventListener);
    }

    @Override
    public boolean isRfidAllowOnlyHex() {
        return readBoolean(repo, "rfid.allow.only.hex", false);
    }

    @Override
    public ISetConfigResult setRfidAllowOnlyHex(final boolean rfidAllowOnlyHex) {
        return write("rfid.allow.only.hex", String.valueOf(rfidAllowOnlyHex), null, stored -> repo.getEventsManager().notifyRfidAllowOnlyHexChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidAllowOnlyHex() {
        return remove("rfid.allow.only.hex", stored -> repo.getEventsManager().notifyRfidAllowOnlyHexChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidAllowOnlyHexChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidAllowOnlyHexChange();
    }

    @Override
    public void addRfidAllowOnlyHexChangeListener(final ISettingsEventListener eventListener) {
        linkEventToRfidAllowOnlyHexChange().addEventListener(eventListener);
    }

    @Override
    public String getRfidUsbPortType() {
        return readString(repo, "rfid.usb.port.type", "");
    }

    @Override
    public ISetConfigResult setRfidUsbPortType(final String rfidUsbPortType) {
        return write("rfid.usb.port.type", rfidUsbPortType, null, stored -> repo.getEventsManager().notifyRfidUsbPortTypeChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidUsbPortType() {
        return remove("rfid.usb.port.type", stored -> repo.getEventsManager().notifyRfidUsbPortTypeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidUsbPortTypeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidUsbPortTypeChange();
    }

    @Override
    public void addRfidUsbPortTypeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToRfidUsbPortTypeChange().addEventListener(eventListener);
    }

    @Override
    public String getRfidUsbGetCommand() {
        return readString(repo, "rfid.usb.getCommand", "FFCA000000");
    }

    @Override
    public ISetConfigResult setRfidUsbGetCommand(final String rfidUsbGetCommand) {
        return write("rfid.usb.getCommand", rfidUsbGetCommand, null, stored -> repo.getEventsManager().notifyRfidUsbGetCommandChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidUsbGetCommand() {
        return remove("rfid.usb.getCommand", stored -> repo.getEventsManager().notifyRfidUsbGetCommandChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidUsbGetCommandChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidUsbGetCommandChange();
    }

    @Override
    public void addRfidUsbGetCommandChangeListener(final ISettingsEventListener eventListener) {
        linkEventToRfidUsbGetCommandChange().addEventListener(eventListener);
    }

    @Override
    public boolean isAuthBlinkDuringOcppAuthorize() {
        return readBoolean(repo, "auth.blink.during.ocpp.authorize", false);
    }

    @Override
    public ISetConfigResult setAuthBlinkDuringOcppAuthorize(final boolean authBlinkDuringOcppAuthorize) {
        return write("auth.blink.during.ocpp.authorize", String.valueOf(authBlinkDuringOcppAuthorize), null, stored -> repo.getEventsManager().notifyAuthBlinkDuringOcppAuthorizeChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthBlinkDuringOcppAuthorize() {
        return remove("auth.blink.during.ocpp.authorize", stored -> repo.getEventsManager().notifyAuthBlinkDuringOcppAuthorizeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthBlinkDuringOcppAuthorizeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthBlinkDuringOcppAuthorizeChange();
    }

    @Override
    public void addAuthBlinkDuringOcppAuthorizeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToAuthBlinkDuringOcppAuthorizeChange().addEventListener(eventListener);
    }

    @Override
    public int getAuthHow_to_react_on_authorize_when_offline() {
        return readInt(repo, "AuthHow_to_react_on_authorize_when_offline", "auth.how_to_react_on_authorize_when_offline", 0);
    }

    @Override
    public ISetConfigResult setAuthHow_to_react_on_authorize_when_offline(final int authHow_to_react_on_authorize_when_offline) {
        return write("auth.how_to_react_on_authorize_when_offline", String.valueOf(authHow_to_react_on_authorize_when_offline), null, stored -> repo.getEventsManager().notifyAuthHow_to_react_on_authorize_when_offlineChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthHow_to_react_on_authorize_when_offline() {
        return remove("auth.how_to_react_on_authorize_when_offline", stored -> repo.getEventsManager().notifyAuthHow_to_react_on_authorize_when_offlineChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthHow_to_react_on_authorize_when_offlineChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthHow_to_react_on_authorize_when_offlineChange();
    }

    @Override
    public void addAuthHow_to_react_on_authorize_when_offlineChangeListener(final ISettingsEventListener eventListener) {
        linkEventToAuthHow_to_react_on_authorize_when_offlineChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmedSendDatatransferLinkidtoremote() {
        return readBoolean(repo, "smed.send.datatransfer.linkidtoremote", false);
    }

    @Override
    public ISetConfigResult setSmedSendDatatransferLinkidtoremote(final boolean smedSendDatatransferLinkidtoremote) {
        return write("smed.send.datatransfer.linkidtoremote", String.valueOf(smedSendDatatransferLinkidtoremote), null, stored -> repo.getEventsManager().notifySmedSendDatatransferLinkidtoremoteChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmedSendDatatransferLinkidtoremote() {
        return remove("smed.send.datatransfer.linkidtoremote", stored -> repo.getEventsManager().notifySmedSendDatatransferLinkidtoremoteChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmedSendDatatransferLinkidtoremoteChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmedSendDatatransferLinkidtoremoteChange();
    }

    @Override
    public void addSmedSendDatatransferLinkidtoremoteChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmedSendDatatransferLinkidtoremoteChange().addEventListener(eventListener);
    }

    @Override
    public boolean isVDEARN4100() {
        return readBoolean(repo, "VDEARN4100", false);
    }

    @Override
    public ISetConfigResult setVDEARN4100(final boolean VDEARN4100) {
        return write("VDEARN4100", String.valueOf(VDEARN4100), null, stored -> repo.getEventsManager().notifyVDEARN4100Changed(stored));
    }

    @Override
    public ISetConfigResult removeVDEARN4100() {
        return remove("VDEARN4100", stored -> repo.getEventsManager().notifyVDEARN4100Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToVDEARN4100Change() {
        return repo.getEventsManager().createNewEvent().linkEventToVDEARN4100Change();
    }

    @Override
    public void addVDEARN4100ChangeListener(final ISettingsEventListener eventListener) {
        linkEventToVDEARN4100Change().addEventListener(eventListener);
    }

    @Override
    public int getDriverChangeStateChangeMaxCountPerPeriod() {
        return readInt(repo, "DriverChangeStateChangeMaxCountPerPeriod", "driver.change.state.change.max.count.per.period", 0);
    }

    @Override
    public ISetConfigResult setDriverChangeStateChangeMaxCountPerPeriod(final int driverChangeStateChangeMaxCountPerPeriod) {
        return write("driver.change.state.change.max.count.per.period", String.valueOf(driverChangeStateChangeMaxCountPerPeriod), null, stored -> repo.getEventsManager().notifyDriverChangeStateChangeMaxCountPerPeriodChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverChangeStateChangeMaxCountPerPeriod() {
        return remove("driver.change.state.change.max.count.per.period", stored -> repo.getEventsManager().notifyDriverChangeStateChangeMaxCountPerPeriodChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeMaxCountPerPeriodChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverChangeStateChangeMaxCountPerPeriodChange();
    }

    @Override
    public void addDriverChangeStateChangeMaxCountPerPeriodChangeListener(final ISettingsEventListener eventListener) {
        linkEventToDriverChangeStateChangeMaxCountPerPeriodChange().addEventListener(eventListener);
    }

    @Override
    public int getDriverChangeStateChangePeriod() {
        return readInt(repo, "DriverChangeStateChangePeriod", "driver.change.state.change.period", 0);
    }

    @Override
    public ISetConfigResult setDriverChangeStateChangePeriod(final int driverChangeStateChangePeriod) {
        return write("driver.change.state.change.period", String.valueOf(driverChangeStateChangePeriod), null, stored -> repo.getEventsManager().notifyDriverChangeStateChangePeriodChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverChangeStateChangePeriod() {
        return remove("driver.change.state.change.period", stored -> repo.getEventsManager().notifyDriverChangeStateChangePeriodChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangePeriodChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverChangeStateChangePeriodChange();
    }

    @Override
    public void addDriverChangeStateChangePeriodChangeListener(final ISettingsEventListener eventListener) {
        linkEventToDriverChangeStateChangePeriodChange().addEventListener(eventListener);
    }

    @Override
    public int getDriverChangeStateChangeSettletime() {
        return readInt(repo, "DriverChangeStateChangeSettletime", "driver.change.state.change.settletime", 0);
    }

    @Override
    public ISetConfigResult setDriverChangeStateChangeSettletime(final int driverChangeStateChangeSettletime) {
        return write("driver.change.state.change.settletime", String.valueOf(driverChangeStateChangeSettletime), null, stored -> repo.getEventsManager().notifyDriverChangeStateChangeSettletimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverChangeStateChangeSettletime() {
        return remove("driver.change.state.change.settletime", stored -> repo.getEventsManager().notifyDriverChangeStateChangeSettletimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeSettletimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverChangeStateChangeSettletimeChange();
    }

    @Override
    public void addDriverChangeStateChangeSettletimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToDriverChangeStateChangeSettletimeChange().addEventListener(eventListener);
    }

    @Override
    public int getDriverChangeStateChangeMaxRetries() {
        return readInt(repo, "DriverChangeStateChangeMaxRetries", "driver.change.state.change.max.retries", 10);
    }

    @Override
    public ISetConfigResult setDriverChangeStateChangeMaxRetries(final int driverChangeStateChangeMaxRetries) {
        return write("driver.change.state.change.max.retries", String.valueOf(driverChangeStateChangeMaxRetries), null, stored -> repo.getEventsManager().notifyDriverChangeStateChangeMaxRetriesChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverChangeStateChangeMaxRetries() {
        return remove("driver.change.state.change.max.retries", stored -> repo.getEventsManager().notifyDriverChangeStateChangeMaxRetriesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeMaxRetriesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverChangeStateChangeMaxRetriesChange();
    }

    @Override
    public void addDriverChangeStateChangeMaxRetriesChangeListener(final ISettingsEventListener eventListener) {
        linkEventToDriverChangeStateChangeMaxRetriesChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartCurrentUsageHistoryGatheringTime() {
        return readInt(repo, "SmartCurrentUsageHistoryGatheringTime", "smart.current.usage.history.gathering.time", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryGatheringTime(final int smartCurrentUsageHistoryGatheringTime) {
        return write("smart.current.usage.history.gathering.time", String.valueOf(smartCurrentUsageHistoryGatheringTime), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryGatheringTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryGatheringTime() {
        return remove("smart.current.usage.history.gathering.time", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryGatheringTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryGatheringTimeChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryGatheringTimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryGatheringTimeChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartCurrentUsageHistoryGatheringMax() {
        return readInt(repo, "SmartCurrentUsageHistoryGatheringMax", "smart.current.usage.history.gathering.max", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryGatheringMax(final int smartCurrentUsageHistoryGatheringMax) {
        return write("smart.current.usage.history.gathering.max", String.valueOf(smartCurrentUsageHistoryGatheringMax), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryGatheringMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryGatheringMax() {
        return remove("smart.current.usage.history.gathering.max", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryGatheringMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryGatheringMaxChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryGatheringMaxChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryGatheringMaxChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartCurrentUsageHistoryCheckTime() {
        return readInt(repo, "SmartCurrentUsageHistoryCheckTime", "smart.current.usage.history.check.time", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryCheckTime(final int smartCurrentUsageHistoryCheckTime) {
        return write("smart.current.usage.history.check.time", String.valueOf(smartCurrentUsageHistoryCheckTime), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryCheckTime() {
        return remove("smart.current.usage.history.check.time", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryCheckTimeChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryCheckTimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryCheckTimeChange().addEventListener(eventListener);
    }

    @Override
    public int getSmartPhaseUsageHistoryCheckTime() {
        return readInt(repo, "SmartPhaseUsageHistoryCheckTime", "smart.phase.usage.history.check.time", 0);
    }

    @Override
    public ISetConfigResult setSmartPhaseUsageHistoryCheckTime(final int smartPhaseUsageHistoryCheckTime) {
        return write("smart.phase.usage.history.check.time", String.valueOf(smartPhaseUsageHistoryCheckTime), null, stored -> repo.getEventsManager().notifySmartPhaseUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartPhaseUsageHistoryCheckTime() {
        return remove("smart.phase.usage.history.check.time", stored -> repo.getEventsManager().notifySmartPhaseUsageHistoryCheckTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartPhaseUsageHistoryCheckTimeChange();
    }

    @Override
    public void addSmartPhaseUsageHistoryCheckTimeChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartPhaseUsageHistoryCheckTimeChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartCurrentUsageHistoryCheckDiffPercentage() {
        return readDouble(repo, "SmartCurrentUsageHistoryCheckDiffPercentage", "smart.current.usage.history.check.diff.percentage", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryCheckDiffPercentage(final double smartCurrentUsageHistoryCheckDiffPercentage) {
        return write("smart.current.usage.history.check.diff.percentage", String.valueOf(smartCurrentUsageHistoryCheckDiffPercentage), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryCheckDiffPercentage() {
        return remove("smart.current.usage.history.check.diff.percentage", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckDiffPercentageChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryCheckDiffPercentageChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartCurrentUsageHistoryCheckChangePercentage() {
        return readDouble(repo, "SmartCurrentUsageHistoryCheckChangePercentage", "smart.current.usage.history.check.change.percent", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryCheckChangePercentage(final double smartCurrentUsageHistoryCheckChangePercentage) {
        return write("smart.current.usage.history.check.change.percent", String.valueOf(smartCurrentUsageHistoryCheckChangePercentage), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckChangePercentageChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryCheckChangePercentage() {
        return remove("smart.current.usage.history.check.change.percent", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckChangePercentageChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryCheckChangePercentageChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange().addEventListener(eventListener);
    }

    @Override
    public double getSmartCurrentUsageHistoryCheckChangeToMinAmps() {
        return readDouble(repo, "SmartCurrentUsageHistoryCheckChangeToMinAmps", "smart.current.usage.history.check.change.min.amps", 0);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryCheckChangeToMinAmps(final double smartCurrentUsageHistoryCheckChangeToMinAmps) {
        return write("smart.current.usage.history.check.change.min.amps", String.valueOf(smartCurrentUsageHistoryCheckChangeToMinAmps), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryCheckChangeToMinAmps() {
        return remove("smart.current.usage.history.check.change.min.amps", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckChangeToMinAmpsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryCheckChangeToMinAmpsChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange().addEventListener(eventListener);
    }

    @Override
    public boolean isDriverLimitPsasleep() {
        return readBoolean(repo, "driver.limit.psasleep", false);
    }

    @Override
    public ISetConfigResult setDriverLimitPsasleep(final boolean driverLimitPsasleep) {
        return write("driver.limit.psasleep", String.valueOf(driverLimitPsasleep), null, stored -> repo.getEventsManager().notifyDriverLimitPsasleepChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverLimitPsasleep() {
        return remove("driver.limit.psasleep", stored -> repo.getEventsManager().notifyDriverLimitPsasleepChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverLimitPsasleepChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverLimitPsasleepChange();
    }

    @Override
    public void addDriverLimitPsasleepChangeListener(final ISettingsEventListener eventListener) {
        linkEventToDriverLimitPsasleepChange().addEventListener(eventListener);
    }

    @Override
    public boolean isTransactionPulseLedDuringSmartcharging() {
        return readBoolean(repo, "transaction.pulse.led.during.smartcharging", false);
    }

    @Override
    public ISetConfigResult setTransactionPulseLedDuringSmartcharging(final boolean transactionPulseLedDuringSmartcharging) {
        return write("transaction.pulse.led.during.smartcharging", String.valueOf(transactionPulseLedDuringSmartcharging), null, stored -> repo.getEventsManager().notifyTransactionPulseLedDuringSmartchargingChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionPulseLedDuringSmartcharging() {
        return remove("transaction.pulse.led.during.smartcharging", stored -> repo.getEventsManager().notifyTransactionPulseLedDuringSmartchargingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionPulseLedDuringSmartchargingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionPulseLedDuringSmartchargingChange();
    }

    @Override
    public void addTransactionPulseLedDuringSmartchargingChangeListener(final ISettingsEventListener eventListener) {
        linkEventToTransactionPulseLedDuringSmartchargingChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartCurrentUsageHistoryCheckNeedEnabled() {
        return readBoolean(repo, "smart.current.usage.history.check.need.enabled", false);
    }

    @Override
    public ISetConfigResult setSmartCurrentUsageHistoryCheckNeedEnabled(final boolean smartCurrentUsageHistoryNeedEnabled) {
        return write("smart.current.usage.history.check.need.enabled", String.valueOf(smartCurrentUsageHistoryNeedEnabled), null, stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartCurrentUsageHistoryCheckNeedEnabled() {
        return remove("smart.current.usage.history.check.need.enabled", stored -> repo.getEventsManager().notifySmartCurrentUsageHistoryCheckNeedEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange();
    }

    @Override
    public void addSmartCurrentUsageHistoryCheckNeedEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSmartPhaseUsageHistoryCheckEnabled() {
        return readBoolean(repo, "smart.phase.usage.history.check.enabled", false);
    }

    @Override
    public ISetConfigResult setSmartPhaseUsageHistoryCheckEnabled(final boolean smartPhaseUsageHistoryCheckEnabled) {
        return write("smart.phase.usage.history.check.enabled", String.valueOf(smartPhaseUsageHistoryCheckEnabled), null, stored -> repo.getEventsManager().notifySmartPhaseUsageHistoryCheckEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartPhaseUsageHistoryCheckEnabled() {
        return remove("smart.phase.usage.history.check.enabled", stored -> repo.getEventsManager().notifySmartPhaseUsageHistoryCheckEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartPhaseUsageHistoryCheckEnabledChange();
    }

    @Override
    public void addSmartPhaseUsageHistoryCheckEnabledChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSmartPhaseUsageHistoryCheckEnabledChange().addEventListener(eventListener);
    }

    @Override
    public boolean isSettingsAllowRemoteChangeReadonly() {
        return readBoolean(repo, "settings.allow.remote.change.readonly", false);
    }

    @Override
    public ISetConfigResult setSettingsAllowRemoteChangeReadonly(final boolean settingsAllowRemoteChangeReadonly) {
        return write("settings.allow.remote.change.readonly", String.valueOf(settingsAllowRemoteChangeReadonly), null, stored -> repo.getEventsManager().notifySettingsAllowRemoteChangeReadonlyChanged(stored));
    }

    @Override
    public ISetConfigResult removeSettingsAllowRemoteChangeReadonly() {
        return remove("settings.allow.remote.change.readonly", stored -> repo.getEventsManager().notifySettingsAllowRemoteChangeReadonlyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSettingsAllowRemoteChangeReadonlyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSettingsAllowRemoteChangeReadonlyChange();
    }

    @Override
    public void addSettingsAllowRemoteChangeReadonlyChangeListener(final ISettingsEventListener eventListener) {
        linkEventToSettingsAllowRemoteChangeReadonlyChange().addEventListener(eventListener);
    }

    @Override
    public boolean isTransactionStopWithError() {
        return readBoolean(repo, "transaction.stop.with.error", false);
    }

    @Override
    public ISetConfigResult setTransactionStopWithError(final boolean transactionStopWithError) {
        return write("transaction.stop.with.error", String.valueOf(transactionStopWithError), null, stored -> repo.getEventsManager().notifyTransactionStopWithErrorChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionStopWithError() {
        return remove("transaction.stop.with.error", stored -> repo.getEventsManager().notifyTransactionStopWithErrorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionStopWithErrorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionStopWithErrorChange();
    }

    @Override
    public void addTransactionStopWithErrorChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionStopWithErrorChange().addEventListener(l);
    }

    @Override
    public boolean isAuthAllowConcurrent() {
        return readBoolean(repo, "auth.allow.concurrent", false);
    }

    @Override
    public ISetConfigResult setAuthAllowConcurrent(final boolean v) {
        return write("auth.allow.concurrent", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAuthAllowConcurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthAllowConcurrent() {
        return remove("auth.allow.concurrent", stored -> repo.getEventsManager().notifyAuthAllowConcurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthAllowConcurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthAllowConcurrentChange();
    }

    @Override
    public void addAuthAllowConcurrentChangeListener(final ISettingsEventListener l) {
        linkEventToAuthAllowConcurrentChange().addEventListener(l);
    }

    @Override
    public int getHttpListeningPort() {
        return readInt(repo, "HttpListeningPort", "http.listening.port", 8080);
    }

    @Override
    public ISetConfigResult setHttpListeningPort(final int v) {
        return write("http.listening.port", String.valueOf(v), null, stored -> repo.getEventsManager().notifyHttpListeningPortChanged(stored));
    }

    @Override
    public ISetConfigResult removeHttpListeningPort() {
        return remove("http.listening.port", stored -> repo.getEventsManager().notifyHttpListeningPortChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToHttpListeningPortChange() {
        return repo.getEventsManager().createNewEvent().linkEventToHttpListeningPortChange();
    }

    @Override
    public void addHttpListeningPortChangeListener(final ISettingsEventListener l) {
        linkEventToHttpListeningPortChange().addEventListener(l);
    }

    @Override
    public boolean isDebug() {
        return readBoolean(repo, "debug", false);
    }

    @Override
    public ISetConfigResult setDebug(final boolean v) {
        return write("debug", String.valueOf(v), null, stored -> repo.getEventsManager().notifyDebugChanged(stored));
    }

    @Override
    public ISetConfigResult removeDebug() {
        return remove("debug", stored -> repo.getEventsManager().notifyDebugChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDebugChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDebugChange();
    }

    @Override
    public void addDebugChangeListener(final ISettingsEventListener l) {
        linkEventToDebugChange().addEventListener(l);
    }

    @Override
    public boolean isDebugLogUseColors() {
        return readBoolean(repo, "debug.log.use.colors", false);
    }

    @Override
    public ISetConfigResult setDebugLogUseColors(final boolean v) {
        return write("debug.log.use.colors", String.valueOf(v), null, stored -> repo.getEventsManager().notifyDebugLogUseColorsChanged(stored));
    }

    @Override
    public ISetConfigResult removeDebugLogUseColors() {
        return remove("debug.log.use.colors", stored -> repo.getEventsManager().notifyDebugLogUseColorsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDebugLogUseColorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDebugLogUseColorsChange();
    }

    @Override
    public void addDebugLogUseColorsChangeListener(final ISettingsEventListener l) {
        linkEventToDebugLogUseColorsChange().addEventListener(l);
    }

    @Override
    public int getDriverPwmDefault() {
        return readInt(repo, "DriverPwmDefault", "driver.pwm.default", 0);
    }

    @Override
    public ISetConfigResult setDriverPwmDefault(final int v) {
        return write("driver.pwm.default", String.valueOf(v), null, stored -> repo.getEventsManager().notifyDriverPwmDefaultChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverPwmDefault() {
        return remove("driver.pwm.default", stored -> repo.getEventsManager().notifyDriverPwmDefaultChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverPwmDefaultChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverPwmDefaultChange();
    }

    @Override
    public void addDriverPwmDefaultChangeListener(final ISettingsEventListener l) {
        linkEventToDriverPwmDefaultChange().addEventListener(l);
    }

    @Override
    public String getWait4ScheduleMaxPhase() {
        return readString(repo, "Wait4ScheduleMaxPhase", "UNKNOWN");
    }

    @Override
    public ISetConfigResult setWait4ScheduleMaxPhase(final String v) {
        return write("Wait4ScheduleMaxPhase", v, checkEnum(v, NamedMemberVariables.phasesNamedEnum), stored -> repo.getEventsManager().notifyWait4ScheduleMaxPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeWait4ScheduleMaxPhase() {
        return remove("Wait4ScheduleMaxPhase", stored -> repo.getEventsManager().notifyWait4ScheduleMaxPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleMaxPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWait4ScheduleMaxPhaseChange();
    }

    @Override
    public void addWait4ScheduleMaxPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToWait4ScheduleMaxPhaseChange().addEventListener(l);
    }

    @Override
    public int getWait4ScheduleMaxPower() {
        return readInt(repo, "Wait4ScheduleMaxPower", "Wait4ScheduleMaxPower", 0);
    }

    @Override
    public ISetConfigResult setWait4ScheduleMaxPower(final int v) {
        return write("Wait4ScheduleMaxPower", String.valueOf(v), null, stored -> repo.getEventsManager().notifyWait4ScheduleMaxPowerChanged(stored));
    }

    @Override
    public ISetConfigResult removeWait4ScheduleMaxPower() {
        return remove("Wait4ScheduleMaxPower", stored -> repo.getEventsManager().notifyWait4ScheduleMaxPowerChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleMaxPowerChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWait4ScheduleMaxPowerChange();
    }

    @Override
    public void addWait4ScheduleMaxPowerChangeListener(final ISettingsEventListener l) {
        linkEventToWait4ScheduleMaxPowerChange().addEventListener(l);
    }

    @Override
    public boolean isWait4ScheduleOverruleOtherLimits() {
        return readBoolean(repo, "Wait4ScheduleOverruleOtherLimits", false);
    }

    @Override
    public ISetConfigResult setWait4ScheduleOverruleOtherLimits(final boolean v) {
        return write("Wait4ScheduleOverruleOtherLimits", String.valueOf(v), null, stored -> repo.getEventsManager().notifyWait4ScheduleOverruleOtherLimitsChanged(stored));
    }

    @Override
    public ISetConfigResult removeWait4ScheduleOverruleOtherLimits() {
        return remove("Wait4ScheduleOverruleOtherLimits", stored -> repo.getEventsManager().notifyWait4ScheduleOverruleOtherLimitsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleOverruleOtherLimitsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWait4ScheduleOverruleOtherLimitsChange();
    }

    @Override
    public void addWait4ScheduleOverruleOtherLimitsChangeListener(final ISettingsEventListener l) {
        linkEventToWait4ScheduleOverruleOtherLimitsChange().addEventListener(l);
    }

    @Override
    public long getWait4ScheduleTimeout() {
        return readLong(repo, "Wait4ScheduleTimeout", "Wait4ScheduleTimeout", 0);
    }

    @Override
    public ISetConfigResult setWait4ScheduleTimeout(final long v) {
        return write("Wait4ScheduleTimeout", String.valueOf(v), null, stored -> repo.getEventsManager().notifyWait4ScheduleTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeWait4ScheduleTimeout() {
        return remove("Wait4ScheduleTimeout", stored -> repo.getEventsManager().notifyWait4ScheduleTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToWait4ScheduleTimeoutChange();
    }

    @Override
    public void addWait4ScheduleTimeoutChangeListener(final ISettingsEventListener l) {
        linkEventToWait4ScheduleTimeoutChange().addEventListener(l);
    }

    @Override
    public int getAfterNoScheduleMaxPower() {
        return readInt(repo, "AfterNoScheduleMaxPower", "AfterNoScheduleMaxPower", -1);
    }

    @Override
    public ISetConfigResult setAfterNoScheduleMaxPower(final int v) {
        return write("AfterNoScheduleMaxPower", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAfterNoScheduleMaxPowerChanged(stored));
    }

    @Override
    public ISetConfigResult removeAfterNoScheduleMaxPower() {
        return remove("AfterNoScheduleMaxPower", stored -> repo.getEventsManager().notifyAfterNoScheduleMaxPowerChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAfterNoScheduleMaxPowerChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAfterNoScheduleMaxPowerChange();
    }

    @Override
    public void addAfterNoScheduleMaxPowerChangeListener(final ISettingsEventListener l) {
        linkEventToAfterNoScheduleMaxPowerChange().addEventListener(l);
    }

    @Override
    public String getAfterNoScheduleMaxPhase() {
        return readString(repo, "AfterNoScheduleMaxPhase", "UNKNOWN");
    }

    @Override
    public ISetConfigResult setAfterNoScheduleMaxPhase(final String v) {
        return write("AfterNoScheduleMaxPhase", v, checkEnum(v, NamedMemberVariables.phasesNamedEnum), stored -> repo.getEventsManager().notifyAfterNoScheduleMaxPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeAfterNoScheduleMaxPhase() {
        return remove("AfterNoScheduleMaxPhase", stored -> repo.getEventsManager().notifyAfterNoScheduleMaxPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAfterNoScheduleMaxPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAfterNoScheduleMaxPhaseChange();
    }

    @Override
    public void addAfterNoScheduleMaxPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToAfterNoScheduleMaxPhaseChange().addEventListener(l);
    }

    @Override
    public boolean isRfidHeartbeat() {
        return readBoolean(repo, "rfid.heartbeat", false);
    }

    @Override
    public ISetConfigResult setRfidHeartbeat(final boolean v) {
        return write("rfid.heartbeat", String.valueOf(v), null, stored -> repo.getEventsManager().notifyRfidHeartbeatChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidHeartbeat() {
        return remove("rfid.heartbeat", stored -> repo.getEventsManager().notifyRfidHeartbeatChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidHeartbeatChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidHeartbeatChange();
    }

    @Override
    public void addRfidHeartbeatChangeListener(final ISettingsEventListener l) {
        linkEventToRfidHeartbeatChange().addEventListener(l);
    }

    @Override
    public boolean isExtensionAllianderEnabled() {
        return readBoolean(repo, "extension.alliander.enabled", false);
    }

    @Override
    public ISetConfigResult setExtensionAllianderEnabled(final boolean v) {
        return write("extension.alliander.enabled", String.valueOf(v), null, stored -> repo.getEventsManager().notifyExtensionAllianderEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionAllianderEnabled() {
        return remove("extension.alliander.enabled", stored -> repo.getEventsManager().notifyExtensionAllianderEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionAllianderEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionAllianderEnabledChange();
    }

    @Override
    public void addExtensionAllianderEnabledChangeListener(final ISettingsEventListener l) {
        linkEventToExtensionAllianderEnabledChange().addEventListener(l);
    }

    @Override
    public boolean isExtensionEuAllegoEnabled() {
        return readBoolean(repo, "extension.eu.allego.enabled", false);
    }

    @Override
    public ISetConfigResult setExtensionEuAllegoEnabled(final boolean v) {
        return write("extension.eu.allego.enabled", String.valueOf(v), null, stored -> repo.getEventsManager().notifyExtensionEuAllegoEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeExtensionEuAllegoEnabled() {
        return remove("extension.eu.allego.enabled", stored -> repo.getEventsManager().notifyExtensionEuAllegoEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToExtensionEuAllegoEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToExtensionEuAllegoEnabledChange();
    }

    @Override
    public void addExtensionEuAllegoEnabledChangeListener(final ISettingsEventListener l) {
        linkEventToExtensionEuAllegoEnabledChange().addEventListener(l);
    }

    @Override
    public boolean isAllianderSendDataTransferWhenStartedCharging() {
        return readBoolean(repo, "alliander.sendDataTransferWhenStartedCharging", false);
    }

    @Override
    public ISetConfigResult setAllianderSendDataTransferWhenStartedCharging(final boolean v) {
        return write("alliander.sendDataTransferWhenStartedCharging", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAllianderSendDataTransferWhenStartedChargingChanged(stored));
    }

    @Override
    public ISetConfigResult removeAllianderSendDataTransferWhenStartedCharging() {
        return remove("alliander.sendDataTransferWhenStartedCharging", stored -> repo.getEventsManager().notifyAllianderSendDataTransferWhenStartedChargingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAllianderSendDataTransferWhenStartedChargingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAllianderSendDataTransferWhenStartedChargingChange();
    }

    @Override
    public void addAllianderSendDataTransferWhenStartedChargingChangeListener(final ISettingsEventListener l) {
        linkEventToAllianderSendDataTransferWhenStartedChargingChange().addEventListener(l);
    }

    @Override
    public boolean isEuAllegoSendDataTransferWhenStartedCharging() {
        return readBoolean(repo, "eu.allego.sendDataTransferWhenStartedCharging", false);
    }

    @Override
    public ISetConfigResult setEuAllegoSendDataTransferWhenStartedCharging(final boolean v) {
        return write("eu.allego.sendDataTransferWhenStartedCharging", String.valueOf(v), null, stored -> repo.getEventsManager().notifyEuAllegoSendDataTransferWhenStartedChargingChanged(stored));
    }

    @Override
    public ISetConfigResult removeEuAllegoSendDataTransferWhenStartedCharging() {
        return remove("eu.allego.sendDataTransferWhenStartedCharging", stored -> repo.getEventsManager().notifyEuAllegoSendDataTransferWhenStartedChargingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEuAllegoSendDataTransferWhenStartedChargingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEuAllegoSendDataTransferWhenStartedChargingChange();
    }

    @Override
    public void addEuAllegoSendDataTransferWhenStartedChargingChangeListener(final ISettingsEventListener l) {
        linkEventToEuAllegoSendDataTransferWhenStartedChargingChange().addEventListener(l);
    }

    @Override
    public boolean isAllianderMeterValuesonlyIfChangedOrAfterOneHour() {
        return readBoolean(repo, "alliander.meterValuesonlyIfChangedOrAfterOneHour", false);
    }

    @Override
    public ISetConfigResult setAllianderMeterValuesonlyIfChangedOrAfterOneHour(final boolean v) {
        return write("alliander.meterValuesonlyIfChangedOrAfterOneHour", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(stored));
    }

    @Override
    public ISetConfigResult removeAllianderMeterValuesonlyIfChangedOrAfterOneHour() {
        return remove("alliander.meterValuesonlyIfChangedOrAfterOneHour", stored -> repo.getEventsManager().notifyAllianderMeterValuesonlyIfChangedOrAfterOneHourChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange();
    }

    @Override
    public void addAllianderMeterValuesonlyIfChangedOrAfterOneHourChangeListener(final ISettingsEventListener l) {
        linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange().addEventListener(l);
    }

    @Override
    public boolean isEuAllegoMeterValuesonlyIfChangedOrAfterOneHour() {
        return readBoolean(repo, "eu.allego.meterValuesonlyIfChangedOrAfterOneHour", false);
    }

    @Override
    public ISetConfigResult setEuAllegoMeterValuesonlyIfChangedOrAfterOneHour(final boolean v) {
        return write("eu.allego.meterValuesonlyIfChangedOrAfterOneHour", String.valueOf(v), null, stored -> repo.getEventsManager().notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(stored));
    }

    @Override
    public ISetConfigResult removeEuAllegoMeterValuesonlyIfChangedOrAfterOneHour() {
        return remove("eu.allego.meterValuesonlyIfChangedOrAfterOneHour", stored -> repo.getEventsManager().notifyEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange();
    }

    @Override
    public void addEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChangeListener(final ISettingsEventListener l) {
        linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange().addEventListener(l);
    }

    @Override
    public boolean isAllianderEnableMeterValueSendAtInADay() {
        return readBoolean(repo, "alliander.enableMeterValueSendAtInADay", false);
    }

    @Override
    public ISetConfigResult setAllianderEnableMeterValueSendAtInADay(final boolean v) {
        return write("alliander.enableMeterValueSendAtInADay", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAllianderEnableMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISetConfigResult removeAllianderEnableMeterValueSendAtInADay() {
        return remove("alliander.enableMeterValueSendAtInADay", stored -> repo.getEventsManager().notifyAllianderEnableMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAllianderEnableMeterValueSendAtInADayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAllianderEnableMeterValueSendAtInADayChange();
    }

    @Override
    public void addAllianderEnableMeterValueSendAtInADayChangeListener(final ISettingsEventListener l) {
        linkEventToAllianderEnableMeterValueSendAtInADayChange().addEventListener(l);
    }

    @Override
    public boolean isEuAllegoEnableMeterValueSendAtInADay() {
        return readBoolean(repo, "eu.allego.enableMeterValueSendAtInADay", false);
    }

    @Override
    public ISetConfigResult setEuAllegoEnableMeterValueSendAtInADay(final boolean v) {
        return write("eu.allego.enableMeterValueSendAtInADay", String.valueOf(v), null, stored -> repo.getEventsManager().notifyEuAllegoEnableMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISetConfigResult removeEuAllegoEnableMeterValueSendAtInADay() {
        return remove("eu.allego.enableMeterValueSendAtInADay", stored -> repo.getEventsManager().notifyEuAllegoEnableMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEuAllegoEnableMeterValueSendAtInADayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEuAllegoEnableMeterValueSendAtInADayChange();
    }

    @Override
    public void addEuAllegoEnableMeterValueSendAtInADayChangeListener(final ISettingsEventListener l) {
        linkEventToEuAllegoEnableMeterValueSendAtInADayChange().addEventListener(l);
    }

    @Override
    public List<Integer> getAllianderMeterValueSendAtInADay() {
        return streamAllianderMeterValueSendAtInADay().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamAllianderMeterValueSendAtInADay() {
        return readList(repo, "AllianderMeterValueSendAtInADay", "alliander.meterValueSendAtInADay", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setAllianderMeterValueSendAtInADay(final Collection<Integer> v) {
        return setAllianderMeterValueSendAtInADay(v.stream());
    }

    @Override
    public ISetConfigResult setAllianderMeterValueSendAtInADay(final Stream<Integer> v) {
        return write("alliander.meterValueSendAtInADay", join(v), null, stored -> repo.getEventsManager().notifyAllianderMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISetConfigResult removeAllianderMeterValueSendAtInADay() {
        return remove("alliander.meterValueSendAtInADay", stored -> repo.getEventsManager().notifyAllianderMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAllianderMeterValueSendAtInADayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAllianderMeterValueSendAtInADayChange();
    }

    @Override
    public void addAllianderMeterValueSendAtInADayChangeListener(final ISettingsEventListener l) {
        linkEventToAllianderMeterValueSendAtInADayChange().addEventListener(l);
    }

    @Override
    public List<Integer> getEuAllegoMeterValueSendAtInADay() {
        return streamEuAllegoMeterValueSendAtInADay().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamEuAllegoMeterValueSendAtInADay() {
        return readList(repo, "EuAllegoMeterValueSendAtInADay", "eu.allego.meterValueSendAtInADay", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setEuAllegoMeterValueSendAtInADay(final Collection<Integer> v) {
        return setEuAllegoMeterValueSendAtInADay(v.stream());
    }

    @Override
    public ISetConfigResult setEuAllegoMeterValueSendAtInADay(final Stream<Integer> v) {
        return write("eu.allego.meterValueSendAtInADay", join(v), null, stored -> repo.getEventsManager().notifyEuAllegoMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISetConfigResult removeEuAllegoMeterValueSendAtInADay() {
        return remove("eu.allego.meterValueSendAtInADay", stored -> repo.getEventsManager().notifyEuAllegoMeterValueSendAtInADayChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToEuAllegoMeterValueSendAtInADayChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEuAllegoMeterValueSendAtInADayChange();
    }

    @Override
    public void addEuAllegoMeterValueSendAtInADayChangeListener(final ISettingsEventListener l) {
        linkEventToEuAllegoMeterValueSendAtInADayChange().addEventListener(l);
    }

    @Override
    public double getPowerfactor() {
        return 1;
    }

    @Override
    public int getVoltage() {
        return 230;
    }

    @Override
    public boolean isMetervaluesOnlyWhenOnline() {
        return readBoolean(repo, "metervalues.only.when.online", false);
    }

    @Override
    public ISetConfigResult setMetervaluesOnlyWhenOnline(final boolean v) {
        return write("metervalues.only.when.online", String.valueOf(v), null, stored -> repo.getEventsManager().notifyMetervaluesOnlyWhenOnlineChanged(stored));
    }

    @Override
    public ISetConfigResult removeMetervaluesOnlyWhenOnline() {
        return remove("metervalues.only.when.online", stored -> repo.getEventsManager().notifyMetervaluesOnlyWhenOnlineChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMetervaluesOnlyWhenOnlineChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMetervaluesOnlyWhenOnlineChange();
    }

    @Override
    public void addMetervaluesOnlyWhenOnlineChangeListener(final ISettingsEventListener l) {
        linkEventToMetervaluesOnlyWhenOnlineChange().addEventListener(l);
    }

    @Override
    public double getChargepointMinAmpPerPhase() {
        return readDouble(repo, "ChargepointMinAmpPerPhase", "chargepoint.min.amp.per.phase", 0);
    }

    @Override
    public ISetConfigResult setChargepointMinAmpPerPhase(final double v) {
        return write("chargepoint.min.amp.per.phase", String.valueOf(v), null, stored -> repo.getEventsManager().notifyChargepointMinAmpPerPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointMinAmpPerPhase() {
        return remove("chargepoint.min.amp.per.phase", stored -> repo.getEventsManager().notifyChargepointMinAmpPerPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointMinAmpPerPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointMinAmpPerPhaseChange();
    }

    @Override
    public void addChargepointMinAmpPerPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointMinAmpPerPhaseChange().addEventListener(l);
    }

    @Override
    public String getTransactionExternalStopTokenType() {
        return readString(repo, "transaction.external.stop.token.type", "NULL");
    }

    @Override
    public ISetConfigResult setTransactionExternalStopTokenType(final String v) {
        return write("transaction.external.stop.token.type", v, null, stored -> repo.getEventsManager().notifyTransactionExternalStopTokenTypeChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionExternalStopTokenType() {
        return remove("transaction.external.stop.token.type", stored -> repo.getEventsManager().notifyTransactionExternalStopTokenTypeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionExternalStopTokenTypeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionExternalStopTokenTypeChange();
    }

    @Override
    public void addTransactionExternalStopTokenTypeChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionExternalStopTokenTypeChange().addEventListener(l);
    }

    @Override
    public boolean isOcppHeartbeatDuringTransaction() {
        return readBoolean(repo, "ocpp.heartbeat.during.transaction", false);
    }

    @Override
    public ISetConfigResult setOcppHeartbeatDuringTransaction(final boolean v) {
        return write("ocpp.heartbeat.during.transaction", String.valueOf(v), null, stored -> repo.getEventsManager().notifyOcppHeartbeatDuringTransactionChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppHeartbeatDuringTransaction() {
        return remove("ocpp.heartbeat.during.transaction", stored -> repo.getEventsManager().notifyOcppHeartbeatDuringTransactionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppHeartbeatDuringTransactionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppHeartbeatDuringTransactionChange();
    }

    @Override
    public void addOcppHeartbeatDuringTransactionChangeListener(final ISettingsEventListener l) {
        linkEventToOcppHeartbeatDuringTransactionChange().addEventListener(l);
    }

    @Override
    public boolean isOcppMetervalueOnlyInTransaction() {
        return readBoolean(repo, "ocpp.metervalue.only.in.transaction", false);
    }

    @Override
    public ISetConfigResult setOcppMetervalueOnlyInTransaction(final boolean v) {
        return write("ocpp.metervalue.only.in.transaction", String.valueOf(v), null, stored -> repo.getEventsManager().notifyOcppMetervalueOnlyInTransactionChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppMetervalueOnlyInTransaction() {
        return remove("ocpp.metervalue.only.in.transaction", stored -> repo.getEventsManager().notifyOcppMetervalueOnlyInTransactionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppMetervalueOnlyInTransactionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppMetervalueOnlyInTransactionChange();
    }

    @Override
    public void addOcppMetervalueOnlyInTransactionChangeListener(final ISettingsEventListener l) {
        linkEventToOcppMetervalueOnlyInTransactionChange().addEventListener(l);
    }

    @Override
    public boolean isSmartTransactionAllowedSwitchPhases() {
        return false;
    }

    @Override
    public int getLimitCurrentSimplifiedMode3() {
        return readInt(repo, "LimitCurrentSimplifiedMode3", "limit.current.simplified.mode3", 0);
    }

    @Override
    public ISetConfigResult setLimitCurrentSimplifiedMode3(final int v) {
        return write("limit.current.simplified.mode3", String.valueOf(v), null, stored -> repo.getEventsManager().notifyLimitCurrentSimplifiedMode3Changed(stored));
    }

    @Override
    public ISetConfigResult removeLimitCurrentSimplifiedMode3() {
        return remove("limit.current.simplified.mode3", stored -> repo.getEventsManager().notifyLimitCurrentSimplifiedMode3Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToLimitCurrentSimplifiedMode3Change() {
        return repo.getEventsManager().createNewEvent().linkEventToLimitCurrentSimplifiedMode3Change();
    }

    @Override
    public void addLimitCurrentSimplifiedMode3ChangeListener(final ISettingsEventListener l) {
        linkEventToLimitCurrentSimplifiedMode3Change().addEventListener(l);
    }

    @Override
    public int getLightIntensityStandby() {
        return readInt(repo, "LightIntensityStandby", "LightIntensityStandby", 0);
    }

    @Override
    public ISetConfigResult setLightIntensityStandby(final int v) {
        return write("LightIntensityStandby", String.valueOf(v), null, stored -> repo.getEventsManager().notifyLightIntensityStandbyChanged(stored));
    }

    @Override
    public ISetConfigResult removeLightIntensityStandby() {
        return remove("LightIntensityStandby", stored -> repo.getEventsManager().notifyLightIntensityStandbyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLightIntensityStandbyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLightIntensityStandbyChange();
    }

    @Override
    public void addLightIntensityStandbyChangeListener(final ISettingsEventListener l) {
        linkEventToLightIntensityStandbyChange().addEventListener(l);
    }

    @Override
    public boolean isAdminWebLandingTnmSecured() {
        return readBoolean(repo, "admin.web.landing.tnm.secured", false);
    }

    @Override
    public ISetConfigResult setAdminWebLandingTnmSecured(final boolean v) {
        return write("admin.web.landing.tnm.secured", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebLandingTnmSecured() {
        return remove("admin.web.landing.tnm.secured", stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebLandingTnmSecuredChange();
    }

    @Override
    public void addAdminWebLandingTnmSecuredChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebLandingTnmSecuredChange().addEventListener(l);
    }

    @Override
    public String getAdminWebLandingTnmSecuredUsername() {
        return readString(repo, "admin.web.landing.tnm.secured.username", "");
    }

    @Override
    public ISetConfigResult setAdminWebLandingTnmSecuredUsername(final String v) {
        return write("admin.web.landing.tnm.secured.username", v, null, stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredUsernameChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebLandingTnmSecuredUsername() {
        return remove("admin.web.landing.tnm.secured.username", stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredUsernameChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredUsernameChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebLandingTnmSecuredUsernameChange();
    }

    @Override
    public void addAdminWebLandingTnmSecuredUsernameChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebLandingTnmSecuredUsernameChange().addEventListener(l);
    }

    @Override
    public String getAdminWebLandingTnmSecuredPassword() {
        return readString(repo, "admin.web.landing.tnm.secured.password", "");
    }

    @Override
    public ISetConfigResult setAdminWebLandingTnmSecuredPassword(final String v) {
        return write("admin.web.landing.tnm.secured.password", v, null, stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredPasswordChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebLandingTnmSecuredPassword() {
        return remove("admin.web.landing.tnm.secured.password", stored -> repo.getEventsManager().notifyAdminWebLandingTnmSecuredPasswordChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredPasswordChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebLandingTnmSecuredPasswordChange();
    }

    @Override
    public void addAdminWebLandingTnmSecuredPasswordChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebLandingTnmSecuredPasswordChange().addEventListener(l);
    }

    @Override
    public boolean isAdminWebSecured() {
        return readBoolean(repo, "admin.web.secured", false);
    }

    @Override
    public ISetConfigResult setAdminWebSecured(final boolean v) {
        return write("admin.web.secured", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAdminWebSecuredChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebSecured() {
        return remove("admin.web.secured", stored -> repo.getEventsManager().notifyAdminWebSecuredChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebSecuredChange();
    }

    @Override
    public void addAdminWebSecuredChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebSecuredChange().addEventListener(l);
    }

    @Override
    public String getAdminWebSecuredUsername() {
        return readString(repo, "admin.web.secured.username", "");
    }

    @Override
    public ISetConfigResult setAdminWebSecuredUsername(final String v) {
        return write("admin.web.secured.username", v, null, stored -> repo.getEventsManager().notifyAdminWebSecuredUsernameChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebSecuredUsername() {
        return remove("admin.web.secured.username", stored -> repo.getEventsManager().notifyAdminWebSecuredUsernameChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredUsernameChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebSecuredUsernameChange();
    }

    @Override
    public void addAdminWebSecuredUsernameChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebSecuredUsernameChange().addEventListener(l);
    }

    @Override
    public String getAdminWebSecuredPassword() {
        return readString(repo, "admin.web.secured.password", "");
    }

    @Override
    public ISetConfigResult setAdminWebSecuredPassword(final String v) {
        return write("admin.web.secured.password", v, null, stored -> repo.getEventsManager().notifyAdminWebSecuredPasswordChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebSecuredPassword() {
        return remove("admin.web.secured.password", stored -> repo.getEventsManager().notifyAdminWebSecuredPasswordChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredPasswordChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebSecuredPasswordChange();
    }

    @Override
    public void addAdminWebSecuredPasswordChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebSecuredPasswordChange().addEventListener(l);
    }

    @Override
    public boolean isAdminWebNetworkPasswordsVisible() {
        return readBoolean(repo, "admin.web.network.passwords.visible", false);
    }

    @Override
    public ISetConfigResult setAdminWebNetworkPasswordsVisible(final boolean v) {
        return write("admin.web.network.passwords.visible", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAdminWebNetworkPasswordsVisibleChanged(stored));
    }

    @Override
    public ISetConfigResult removeAdminWebNetworkPasswordsVisible() {
        return remove("admin.web.network.passwords.visible", stored -> repo.getEventsManager().notifyAdminWebNetworkPasswordsVisibleChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAdminWebNetworkPasswordsVisibleChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAdminWebNetworkPasswordsVisibleChange();
    }

    @Override
    public void addAdminWebNetworkPasswordsVisibleChangeListener(final ISettingsEventListener l) {
        linkEventToAdminWebNetworkPasswordsVisibleChange().addEventListener(l);
    }

    @Override
    public boolean isConnectorEvccCableAttached() {
        return readBoolean(repo, "connector.evcc.cable.attached", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccCableAttached(final boolean v) {
        return write("connector.evcc.cable.attached", String.valueOf(v), null, stored -> repo.getEventsManager().notifyConnectorEvccCableAttachedChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccCableAttached() {
        return remove("connector.evcc.cable.attached", stored -> repo.getEventsManager().notifyConnectorEvccCableAttachedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccCableAttachedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccCableAttachedChange();
    }

    @Override
    public void addConnectorEvccCableAttachedChangeListener(final ISettingsEventListener l) {
        linkEventToConnectorEvccCableAttachedChange().addEventListener(l);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccCableAttachedMulti() {
        return indexRange();
    }

    @Override
    public boolean isConnectorEvccCableAttachedMulti(final int connector) {
        return hasIndex(getIndexOptionsForConnectorEvccCableAttachedMulti().contains(connector), "ConnectorEvccCableAttachedMulti", connector) ? readBoolean(repo, key("connector.evcc.${1}.cable.attached", connector), false) : false;
    }

    @Override
    public ISetConfigResult setConnectorEvccCableAttachedMulti(final int connector, final boolean v) {
        if (!hasIndex(getIndexOptionsForConnectorEvccCableAttachedMulti().contains(connector), "ConnectorEvccCableAttachedMulti", connector)) {
            return badIndex("set", "ConnectorEvccCableAttachedMulti", connector);
        }
        return write(key("connector.evcc.${1}.cable.attached", connector), String.valueOf(v), null, stored -> repo.getEventsManager().notifyConnectorEvccCableAttachedMultiChanged(connector, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccCableAttachedMulti(final int connector) {
        if (!hasIndex(getIndexOptionsForConnectorEvccCableAttachedMulti().contains(connector), "ConnectorEvccCableAttachedMulti", connector)) {
            return badIndex("remove", "ConnectorEvccCableAttachedMulti", connector);
        }
        return remove(key("connector.evcc.${1}.cable.attached", connector), stored -> repo.getEventsManager().notifyConnectorEvccCableAttachedMultiChanged(connector, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccCableAttachedMultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccCableAttachedMultiChange();
    }

    @Override
    public void addConnectorEvccCableAttachedMultiChangeListener(final ISettingsEventListener l) {
        linkEventToConnectorEvccCableAttachedMultiChange().addEventListener(l);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccLockmotorMulti() {
        return indexRange();
    }

    @Override
    public int getConnectorEvccLockmotorMulti(final int connector) {
        return hasIndex(getIndexOptionsForConnectorEvccLockmotorMulti().contains(connector), "ConnectorEvccLockmotorMulti", connector) ? readInt(repo, "ConnectorEvccLockmotorMulti", key("connector.evcc.${1}.lockmotor", connector), 0) : 0;
    }

    @Override
    public ISetConfigResult setConnectorEvccLockmotorMulti(final int connector, final int v) {
        if (!hasIndex(getIndexOptionsForConnectorEvccLockmotorMulti().contains(connector), "ConnectorEvccLockmotorMulti", connector)) {
            return badIndex("set", "ConnectorEvccLockmotorMulti", connector);
        }
        return write(key("connector.evcc.${1}.lockmotor", connector), String.valueOf(v), null, stored -> repo.getEventsManager().notifyConnectorEvccLockmotorMultiChanged(connector, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccLockmotorMulti(final int connector) {
        if (!hasIndex(getIndexOptionsForConnectorEvccLockmotorMulti().contains(connector), "ConnectorEvccLockmotorMulti", connector)) {
            return badIndex("remove", "ConnectorEvccLockmotorMulti", connector);
        }
        return remove(key("connector.evcc.${1}.lockmotor", connector), stored -> repo.getEventsManager().notifyConnectorEvccLockmotorMultiChanged(connector, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccLockmotorMultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccLockmotorMultiChange();
    }

    @Override
    public void addConnectorEvccLockmotorMultiChangeListener(final ISettingsEventListener l) {
        linkEventToConnectorEvccLockmotorMultiChange().addEventListener(l);
    }

    @Override
    public boolean isInternalDiagEncrypt() {
        return false;
    }

    @Override
    public boolean isInternalDiagSign() {
        return false;
    }

    @Override
    public boolean isTransactionWhenOfflineStopInStateA() {
        return readBoolean(repo, "transaction.when.offline.stop.in.state.A", false);
    }

    @Override
    public ISetConfigResult setTransactionWhenOfflineStopInStateA(final boolean v) {
        return write("transaction.when.offline.stop.in.state.A", String.valueOf(v), null, stored -> repo.getEventsManager().notifyTransactionWhenOfflineStopInStateAChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionWhenOfflineStopInStateA() {
        return remove("transaction.when.offline.stop.in.state.A", stored -> repo.getEventsManager().notifyTransactionWhenOfflineStopInStateAChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionWhenOfflineStopInStateAChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionWhenOfflineStopInStateAChange();
    }

    @Override
    public void addTransactionWhenOfflineStopInStateAChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionWhenOfflineStopInStateAChange().addEventListener(l);
    }

    @Override
    public int getAuthListSizeMax() {
        return readInt(repo, "AuthListSizeMax", "auth.list.size.max", 1000);
    }

    @Override
    public ISetConfigResult setAuthListSizeMax(final int v) {
        return write("auth.list.size.max", String.valueOf(v), null, stored -> repo.getEventsManager().notifyAuthListSizeMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthListSizeMax() {
        return remove("auth.list.size.max", stored -> repo.getEventsManager().notifyAuthListSizeMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthListSizeMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthListSizeMaxChange();
    }

    @Override
    public void addAuthListSizeMaxChangeListener(final ISettingsEventListener l) {
        linkEventToAuthListSizeMaxChange().addEventListener(l);
    }

    @Override
    public boolean isOcppNoocppAuthAllTokens() {
        return readBoolean(repo, "ocpp.noocpp.auth.all.tokens", false);
    }

    @Override
    public ISetConfigResult setOcppNoocppAuthAllTokens(final boolean v) {
        return write("ocpp.noocpp.auth.all.tokens", String.valueOf(v), null, stored -> repo.getEventsManager().notifyOcppNoocppAuthAllTokensChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppNoocppAuthAllTokens() {
        return remove("ocpp.noocpp.auth.all.tokens", stored -> repo.getEventsManager().notifyOcppNoocppAuthAllTokensChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppNoocppAuthAllTokensChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppNoocppAuthAllTokensChange();
    }

    @Override
    public void addOcppNoocppAuthAllTokensChangeListener(final ISettingsEventListener l) {
        linkEventToOcppNoocppAuthAllTokensChange().addEventListener(l);
    }

    @Override
    public int getTransactionsKeepMax() {
        return readInt(repo, "TransactionsKeepMax", "transactions.keep.max", 1000);
    }

    @Override
    public ISetConfigResult setTransactionsKeepMax(final int v) {
        return write("transactions.keep.max", String.valueOf(v), null, stored -> repo.getEventsManager().notifyTransactionsKeepMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionsKeepMax() {
        return remove("transactions.keep.max", stored -> repo.getEventsManager().notifyTransactionsKeepMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionsKeepMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionsKeepMaxChange();
    }

    @Override
    public void addTransactionsKeepMaxChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionsKeepMaxChange().addEventListener(l);
    }

    @Override
    public int getTransactionsKeepDays() {
        return readInt(repo, "TransactionsKeepDays", "transactions.keep.days", -1);
    }

    @Override
    public ISetConfigResult setTransactionsKeepDays(final int v) {
        return write("transactions.keep.days", String.valueOf(v), null, stored -> repo.getEventsManager().notifyTransactionsKeepDaysChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionsKeepDays() {
        return remove("transactions.keep.days", stored -> repo.getEventsManager().notifyTransactionsKeepDaysChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionsKeepDaysChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionsKeepDaysChange();
    }

    @Override
    public void addTransactionsKeepDaysChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionsKeepDaysChange().addEventListener(l);
    }

    @Override
    public int getSensorTiltedPin() {
        return readInt(repo, "SensorTiltedPin", "sensor.tilted.pin", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltedPin(final int v) {
        return write("sensor.tilted.pin", String.valueOf(v), null, stored -> repo.getEventsManager().notifySensorTiltedPinChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltedPin() {
        return remove("sensor.tilted.pin", stored -> repo.getEventsManager().notifySensorTiltedPinChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltedPinChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltedPinChange();
    }

    @Override
    public void addSensorTiltedPinChangeListener(final ISettingsEventListener l) {
        linkEventToSensorTiltedPinChange().addEventListener(l);
    }

    @Override
    public int getSensorTiltedPinSettleTimeOut() {
        return readInt(repo, "SensorTiltedPinSettleTimeOut", "sensor.tilted.pin.settle.time.out", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltedPinSettleTimeOut(final int v) {
        return write("sensor.tilted.pin.settle.time.out", String.valueOf(v), null, stored -> repo.getEventsManager().notifySensorTiltedPinSettleTimeOutChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltedPinSettleTimeOut() {
        return remove("sensor.tilted.pin.settle.time.out", stored -> repo.getEventsManager().notifySensorTiltedPinSettleTimeOutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltedPinSettleTimeOutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltedPinSettleTimeOutChange();
    }

    @Override
    public void addSensorTiltedPinSettleTimeOutChangeListener(final ISettingsEventListener l) {
        linkEventToSensorTiltedPinSettleTimeOutChange().addEventListener(l);
    }

    @Override
    public long getOcppTimeoutRead() {
        return readLong(repo, "OcppTimeoutRead", "ocpp.timeout.read", 10000);
    }

    @Override
    public ISetConfigResult setOcppTimeoutRead(final long v) {
        return write("ocpp.timeout.read", String.valueOf(v), null, stored -> repo.getEventsManager().notifyOcppTimeoutReadChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppTimeoutRead() {
        return remove("ocpp.timeout.read", stored -> repo.getEventsManager().notifyOcppTimeoutReadChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppTimeoutReadChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppTimeoutReadChange();
    }

    @Override
    public void addOcppTimeoutReadChangeListener(final ISettingsEventListener l) {
        linkEventToOcppTimeoutReadChange().addEventListener(l);
    }

    @Override
    public long getOcppTimeoutConnect() {
        return readLong(repo, "OcppTimeoutConnect", "ocpp.timeout.connect", 10000);
    }

    @Override
    public ISetConfigResult setOcppTimeoutConnect(final long v) {
        return write("ocpp.timeout.connect", String.valueOf(v), null, stored -> repo.getEventsManager().notifyOcppTimeoutConnectChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppTimeoutConnect() {
        return remove("ocpp.timeout.connect", stored -> repo.getEventsManager().notifyOcppTimeoutConnectChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppTimeoutConnectChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppTimeoutConnectChange();
    }

    @Override
    public void addOcppTimeoutConnectChangeListener(final ISettingsEventListener l) {
        linkEventToOcppTimeoutConnectChange().addEventListener(l);
    }

    @Override
    public boolean isHTTPClientDontChunkRequests() {
        return readBoolean(repo, "HTTPClient.dontChunkRequests", false);
    }

    @Override
    public ISetConfigResult setHTTPClientDontChunkRequests(final boolean v) {
        return write("HTTPClient.dontChunkRequests", String.valueOf(v), null, stored -> repo.getEventsManager().notifyHTTPClientDontChunkRequestsChanged(stored));
    }

    @Override
    public ISetConfigResult removeHTTPClientDontChunkRequests() {
        return remove("HTTPClient.dontChunkRequests", stored -> repo.getEventsManager().notifyHTTPClientDontChunkRequestsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToHTTPClientDontChunkRequestsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToHTTPClientDontChunkRequestsChange();
    }

    @Override
    public void addHTTPClientDontChunkRequestsChangeListener(final ISettingsEventListener l) {
        linkEventToHTTPClientDontChunkRequestsChange().addEventListener(l);
    }

    @Override
    public boolean isConfigChangeChargePointIdDoreboot() {
        return readBoolean(repo, "config.change.ChargePointId.doreboot", false);
    }

    @Override
    public ISetConfigResult setConfigChangeChargePointIdDoreboot(final boolean v) {
        return write("config.change.ChargePointId.doreboot", String.valueOf(v), null, stored -> repo.getEventsManager().notifyConfigChangeChargePointIdDorebootChanged(stored));
    }

    @Override
    public ISetConfigResult removeConfigChangeChargePointIdDoreboot() {
        return remove("config.change.ChargePointId.doreboot", stored -> repo.getEventsManager().notifyConfigChangeChargePointIdDorebootChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConfigChangeChargePointIdDorebootChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConfigChangeChargePointIdDorebootChange();
    }

    @Override
    public void addConfigChangeChargePointIdDorebootChangeListener(final ISettingsEventListener l) {
        linkEventToConfigChangeChargePointIdDorebootChange().addEventListener(l);
    }

    @Override
    public int getRfidIgnoreTokensTimeout() {
        return readInt(repo, "RfidIgnoreTokensTimeout", "rfid.ignore.tokens.timeout", 0);
    }

    @Override
    public ISetConfigResult setRfidIgnoreTokensTimeout(final int v) {
        return write("rfid.ignore.tokens.timeout", String.valueOf(v), null, stored -> repo.getEventsManager().notifyRfidIgnoreTokensTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeRfidIgnoreTokensTimeout() {
        return remove("rfid.ignore.tokens.timeout", stored -> repo.getEventsManager().notifyRfidIgnoreTokensTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRfidIgnoreTokensTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRfidIgnoreTokensTimeoutChange();
    }

    @Override
    public void addRfidIgnoreTokensTimeoutChangeListener(final ISettingsEventListener l) {
        linkEventToRfidIgnoreTokensTimeoutChange().addEventListener(l);
    }

    @Override
    public int getTransactionIgnorePluggedinConnectorTimeout() {
        return readInt(repo, "TransactionIgnorePluggedinConnectorTimeout", "transaction.ignore.pluggedin.connector.timeout", 0);
    }

    @Override
    public ISetConfigResult setTransactionIgnorePluggedinConnectorTimeout(final int v) {
        return write("transaction.ignore.pluggedin.connector.timeout", String.valueOf(v), null, stored -> repo.getEventsManager().notifyTransactionIgnorePluggedinConnectorTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionIgnorePluggedinConnectorTimeout() {
        return remove("transaction.ignore.pluggedin.connector.timeout", stored -> repo.getEventsManager().notifyTransactionIgnorePluggedinConnectorTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionIgnorePluggedinConnectorTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionIgnorePluggedinConnectorTimeoutChange();
    }

    @Override
    public void addTransactionIgnorePluggedinConnectorTimeoutChangeListener(final ISettingsEventListener l) {
        linkEventToTransactionIgnorePluggedinConnectorTimeoutChange().addEventListener(l);
    }

    @Override
    public int getChargepointMRAMeterConnectorid() {
        return readInt(repo, "ChargepointMRAMeterConnectorid", "chargepoint.MRA.meter.connectorid", 0);
    }

    @Override
    public ISetConfigResult setChargepointMRAMeterConnectorid(final int v) {
        return write("chargepoint.MRA.meter.connectorid", String.valueOf(v), null, stored -> repo.getEventsManager().notifyChargepointMRAMeterConnectoridChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointMRAMeterConnectorid() {
        return remove("chargepoint.MRA.meter.connectorid", stored -> repo.getEventsManager().notifyChargepointMRAMeterConnectoridChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointMRAMeterConnectoridChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointMRAMeterConnectoridChange();
    }

    @Override
    public void addChargepointMRAMeterConnectoridChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointMRAMeterConnectoridChange().addEventListener(l);
    }

    @Override
    public long getChargepointMRASendInterval() {
        return readLong(repo, "ChargepointMRASendInterval", "chargepoint.MRA.send.interval", 0);
    }

    @Override
    public ISetConfigResult setChargepointMRASendInterval(final long v) {
        return write("chargepoint.MRA.send.interval", String.valueOf(v), null, stored -> repo.getEventsManager().notifyChargepointMRASendIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointMRASendInterval() {
        return remove("chargepoint.MRA.send.interval", stored -> repo.getEventsManager().notifyChargepointMRASendIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointMRASendIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointMRASendIntervalChange();
    }

    @Override
    public void addChargepointMRASendIntervalChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointMRASendIntervalChange().addEventListener(l);
    }

    @Override
    public boolean isChargepointReportMeter0() {
        return readBoolean(repo, "chargepoint.report.meter.0", false);
    }

    @Override
    public ISetConfigResult setChargepointReportMeter0(final boolean v) {
        return write("chargepoint.report.meter.0", String.valueOf(v), null, stored -> repo.getEventsManager().notifyChargepointReportMeter0Changed(stored));
    }

    @Override
    public ISetConfigResult removeChargepointReportMeter0() {
        return remove("chargepoint.report.meter.0", stored -> repo.getEventsManager().notifyChargepointReportMeter0Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointReportMeter0Change() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointReportMeter0Change();
    }

    @Override
    public void addChargepointReportMeter0ChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointReportMeter0Change().addEventListener(l);
    }

    @Override
    public boolean isChargepointReportFailedMeter0() {
        return readBoolean(repo, "chargepoint.report.failed.meter.0", false);
    }

    @Override
    public ISetConfigResult setChargepointReportFailedMeter0(final boolean value) {
        return write("chargepoint.report.failed.meter.0", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointReportFailedMeter0Changed(stored));
    }

    @Override
    public ISetConfigResult removeChargepointReportFailedMeter0() {
        return remove("chargepoint.report.failed.meter.0", stored -> repo.getEventsManager().notifyChargepointReportFailedMeter0Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointReportFailedMeter0Change() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointReportFailedMeter0Change();
    }

    @Override
    public void addChargepointReportFailedMeter0ChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointReportFailedMeter0Change().addEventListener(l);
    }

    @Override
    public boolean isSmartTransactionAllowedChangeEvPending() {
        return readBoolean(repo, "smart.transaction.allowed.change.ev.pending", false);
    }

    @Override
    public ISetConfigResult setSmartTransactionAllowedChangeEvPending(final boolean value) {
        return write("smart.transaction.allowed.change.ev.pending", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartTransactionAllowedChangeEvPendingChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartTransactionAllowedChangeEvPending() {
        return remove("smart.transaction.allowed.change.ev.pending", stored -> repo.getEventsManager().notifySmartTransactionAllowedChangeEvPendingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartTransactionAllowedChangeEvPendingChange();
    }

    @Override
    public void addSmartTransactionAllowedChangeEvPendingChangeListener(final ISettingsEventListener l) {
        linkEventToSmartTransactionAllowedChangeEvPendingChange().addEventListener(l);
    }

    @Override
    public long getSmartTransactionAllowedChangeEvPendingTime() {
        return readLong(repo, "SmartTransactionAllowedChangeEvPendingTime", "smart.transaction.allowed.change.ev.pending.time", 0);
    }

    @Override
    public ISetConfigResult setSmartTransactionAllowedChangeEvPendingTime(final long value) {
        return write("smart.transaction.allowed.change.ev.pending.time", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartTransactionAllowedChangeEvPendingTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartTransactionAllowedChangeEvPendingTime() {
        return remove("smart.transaction.allowed.change.ev.pending.time", stored -> repo.getEventsManager().notifySmartTransactionAllowedChangeEvPendingTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartTransactionAllowedChangeEvPendingTimeChange();
    }

    @Override
    public void addSmartTransactionAllowedChangeEvPendingTimeChangeListener(final ISettingsEventListener l) {
        linkEventToSmartTransactionAllowedChangeEvPendingTimeChange().addEventListener(l);
    }

    @Override
    public boolean isSmartLocalUsageGatheringEnabled() {
        return readBoolean(repo, "smart.local.usage.gathering.enabled", false);
    }

    @Override
    public ISetConfigResult setSmartLocalUsageGatheringEnabled(final boolean value) {
        return write("smart.local.usage.gathering.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartLocalUsageGatheringEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalUsageGatheringEnabled() {
        return remove("smart.local.usage.gathering.enabled", stored -> repo.getEventsManager().notifySmartLocalUsageGatheringEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageGatheringEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalUsageGatheringEnabledChange();
    }

    @Override
    public void addSmartLocalUsageGatheringEnabledChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalUsageGatheringEnabledChange().addEventListener(l);
    }

    @Override
    public String getTxAfterPowerFail() {
        return readString(repo, "TxAfterPowerFail", "Stop");
    }

    @Override
    public ISetConfigResult setTxAfterPowerFail(final String value) {
        return write("TxAfterPowerFail", value, checkEnum(value, txAfterPowerFailValidator0), stored -> repo.getEventsManager().notifyTxAfterPowerFailChanged(stored));
    }

    @Override
    public ISetConfigResult removeTxAfterPowerFail() {
        return remove("TxAfterPowerFail", stored -> repo.getEventsManager().notifyTxAfterPowerFailChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTxAfterPowerFailChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTxAfterPowerFailChange();
    }

    @Override
    public void addTxAfterPowerFailChangeListener(final ISettingsEventListener l) {
        linkEventToTxAfterPowerFailChange().addEventListener(l);
    }

    @Override
    public boolean isConnectorEvccDiodeCheck() {
        return readBoolean(repo, "connector.evcc.diode.check", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccDiodeCheck(final boolean value) {
        return write("connector.evcc.diode.check", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccDiodeCheckChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccDiodeCheck() {
        return remove("connector.evcc.diode.check", stored -> repo.getEventsManager().notifyConnectorEvccDiodeCheckChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccDiodeCheckChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccDiodeCheckChange();
    }

    @Override
    public void addConnectorEvccDiodeCheckChangeListener(final ISettingsEventListener l) {
        linkEventToConnectorEvccDiodeCheckChange().addEventListener(l);
    }

    @Override
    public int getOcppMinWaitBetweenRetryReconnectProcedure() {
        return readInt(repo, "OcppMinWaitBetweenRetryReconnectProcedure", "ocpp.min.wait.between.retry.reconnect.procedure", 0);
    }

    @Override
    public ISetConfigResult setOcppMinWaitBetweenRetryReconnectProcedure(final int value) {
        return write("ocpp.min.wait.between.retry.reconnect.procedure", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppMinWaitBetweenRetryReconnectProcedure() {
        return remove("ocpp.min.wait.between.retry.reconnect.procedure", stored -> repo.getEventsManager().notifyOcppMinWaitBetweenRetryReconnectProcedureChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange();
    }

    @Override
    public void addOcppMinWaitBetweenRetryReconnectProcedureChangeListener(final ISettingsEventListener l) {
        linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange().addEventListener(l);
    }

    @Override
    public boolean isOcppUseBootToCheckOnline() {
        return readBoolean(repo, "ocpp.use.boot.to.check.online", false);
    }

    @Override
    public ISetConfigResult setOcppUseBootToCheckOnline(final boolean value) {
        return write("ocpp.use.boot.to.check.online", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppUseBootToCheckOnlineChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppUseBootToCheckOnline() {
        return remove("ocpp.use.boot.to.check.online", stored -> repo.getEventsManager().notifyOcppUseBootToCheckOnlineChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppUseBootToCheckOnlineChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppUseBootToCheckOnlineChange();
    }

    @Override
    public void addOcppUseBootToCheckOnlineChangeListener(final ISettingsEventListener l) {
        linkEventToOcppUseBootToCheckOnlineChange().addEventListener(l);
    }

    @Override
    public boolean isSensorTiltedNormalOpen() {
        return readBoolean(repo, "sensor.tilted.normal.open", false);
    }

    @Override
    public ISetConfigResult setSensorTiltedNormalOpen(final boolean value) {
        return write("sensor.tilted.normal.open", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltedNormalOpenChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltedNormalOpen() {
        return remove("sensor.tilted.normal.open", stored -> repo.getEventsManager().notifySensorTiltedNormalOpenChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltedNormalOpenChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltedNormalOpenChange();
    }

    @Override
    public void addSensorTiltedNormalOpenChangeListener(final ISettingsEventListener l) {
        linkEventToSensorTiltedNormalOpenChange().addEventListener(l);
    }

    @Override
    public boolean isAuthAbortCheckParentgroupOcpp() {
        return readBoolean(repo, "auth.abort.check.parentgroup.ocpp", false);
    }

    @Override
    public ISetConfigResult setAuthAbortCheckParentgroupOcpp(final boolean value) {
        return write("auth.abort.check.parentgroup.ocpp", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthAbortCheckParentgroupOcppChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthAbortCheckParentgroupOcpp() {
        return remove("auth.abort.check.parentgroup.ocpp", stored -> repo.getEventsManager().notifyAuthAbortCheckParentgroupOcppChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthAbortCheckParentgroupOcppChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthAbortCheckParentgroupOcppChange();
    }

    @Override
    public void addAuthAbortCheckParentgroupOcppChangeListener(final ISettingsEventListener l) {
        linkEventToAuthAbortCheckParentgroupOcppChange().addEventListener(l);
    }

    @Override
    public boolean isAuthAbortUseGroup() {
        return readBoolean(repo, "auth.abort.use.group", false);
    }

    @Override
    public ISetConfigResult setAuthAbortUseGroup(final boolean value) {
        return write("auth.abort.use.group", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthAbortUseGroupChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthAbortUseGroup() {
        return remove("auth.abort.use.group", stored -> repo.getEventsManager().notifyAuthAbortUseGroupChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthAbortUseGroupChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthAbortUseGroupChange();
    }

    @Override
    public void addAuthAbortUseGroupChangeListener(final ISettingsEventListener l) {
        linkEventToAuthAbortUseGroupChange().addEventListener(l);
    }

    @Override
    public boolean isAuthAbortUseParent() {
        return readBoolean(repo, "auth.abort.use.parent", false);
    }

    @Override
    public ISetConfigResult setAuthAbortUseParent(final boolean value) {
        return write("auth.abort.use.parent", String.valueOf(value), null, stored -> repo.getEventsManager().notifyAuthAbortUseParentChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthAbortUseParent() {
        return remove("auth.abort.use.parent", stored -> repo.getEventsManager().notifyAuthAbortUseParentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthAbortUseParentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthAbortUseParentChange();
    }

    @Override
    public void addAuthAbortUseParentChangeListener(final ISettingsEventListener l) {
        linkEventToAuthAbortUseParentChange().addEventListener(l);
    }

    @Override
    public String getSmartMasterId() {
        return readString(repo, "smart.master.id", "");
    }

    @Override
    public ISetConfigResult setSmartMasterId(final String value) {
        return write("smart.master.id", value, null, stored -> repo.getEventsManager().notifySmartMasterIdChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterId() {
        return remove("smart.master.id", stored -> repo.getEventsManager().notifySmartMasterIdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterIdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterIdChange();
    }

    @Override
    public void addSmartMasterIdChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterIdChange().addEventListener(l);
    }

    @Override
    public String getSmartMasterOcpp() {
        return readString(repo, "smart.master.ocpp", "");
    }

    @Override
    public ISetConfigResult setSmartMasterOcpp(final String value) {
        return write("smart.master.ocpp", value, null, stored -> repo.getEventsManager().notifySmartMasterOcppChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterOcpp() {
        return remove("smart.master.ocpp", stored -> repo.getEventsManager().notifySmartMasterOcppChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterOcppChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterOcppChange();
    }

    @Override
    public void addSmartMasterOcppChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterOcppChange().addEventListener(l);
    }

    @Override
    public List<String> getSmartLocalSlaveOcpp() {
        return streamSmartLocalSlaveOcpp().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamSmartLocalSlaveOcpp() {
        return readList(repo, "SmartLocalSlaveOcpp", "smart.local.slave.ocpp", "SOCPP16", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setSmartLocalSlaveOcpp(final Collection<String> values) {
        return setSmartLocalSlaveOcpp(values.stream());
    }

    @Override
    public ISetConfigResult setSmartLocalSlaveOcpp(final Stream<String> values) {
        return write("smart.local.slave.ocpp", join(values), null, stored -> repo.getEventsManager().notifySmartLocalSlaveOcppChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalSlaveOcpp() {
        return remove("smart.local.slave.ocpp", stored -> repo.getEventsManager().notifySmartLocalSlaveOcppChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalSlaveOcppChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalSlaveOcppChange();
    }

    @Override
    public void addSmartLocalSlaveOcppChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalSlaveOcppChange().addEventListener(l);
    }

    @Override
    public String getSmartLocalNetworkDevice() {
        return readString(repo, "smart.local.network.device", "");
    }

    @Override
    public ISetConfigResult setSmartLocalNetworkDevice(final String value) {
        return write("smart.local.network.device", value, null, stored -> repo.getEventsManager().notifySmartLocalNetworkDeviceChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalNetworkDevice() {
        return remove("smart.local.network.device", stored -> repo.getEventsManager().notifySmartLocalNetworkDeviceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalNetworkDeviceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalNetworkDeviceChange();
    }

    @Override
    public void addSmartLocalNetworkDeviceChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalNetworkDeviceChange().addEventListener(l);
    }

    @Override
    public double getSmartLocalCableLimitCurrent() {
        return readDouble(repo, "SmartLocalCableLimitCurrent", "smart.local.cable.limit.current", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalCableLimitCurrent(final double value) {
        return write("smart.local.cable.limit.current", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartLocalCableLimitCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalCableLimitCurrent() {
        return remove("smart.local.cable.limit.current", stored -> repo.getEventsManager().notifySmartLocalCableLimitCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalCableLimitCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalCableLimitCurrentChange();
    }

    @Override
    public void addSmartLocalCableLimitCurrentChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalCableLimitCurrentChange().addEventListener(l);
    }

    @Override
    public int getSmartLocalCableLimitPhase() {
        return readInt(repo, "SmartLocalCableLimitPhase", "smart.local.cable.limit.phase", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalCableLimitPhase(final int value) {
        return write("smart.local.cable.limit.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartLocalCableLimitPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalCableLimitPhase() {
        return remove("smart.local.cable.limit.phase", stored -> repo.getEventsManager().notifySmartLocalCableLimitPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalCableLimitPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalCableLimitPhaseChange();
    }

    @Override
    public void addSmartLocalCableLimitPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalCableLimitPhaseChange().addEventListener(l);
    }

    @Override
    public String getSmartLocalCablePhaserotation() {
        return readString(repo, "smart.local.cable.phaserotation", "");
    }

    @Override
    public ISetConfigResult setSmartLocalCablePhaserotation(final String value) {
        return write("smart.local.cable.phaserotation", value, null, stored -> repo.getEventsManager().notifySmartLocalCablePhaserotationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalCablePhaserotation() {
        return remove("smart.local.cable.phaserotation", stored -> repo.getEventsManager().notifySmartLocalCablePhaserotationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalCablePhaserotationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalCablePhaserotationChange();
    }

    @Override
    public void addSmartLocalCablePhaserotationChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalCablePhaserotationChange().addEventListener(l);
    }

    @Override
    public int getSmartLocalRecalculateInterval() {
        return readInt(repo, "SmartLocalRecalculateInterval", "smart.local.recalculate.interval", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalRecalculateInterval(final int value) {
        return write("smart.local.recalculate.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartLocalRecalculateIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalRecalculateInterval() {
        return remove("smart.local.recalculate.interval", stored -> repo.getEventsManager().notifySmartLocalRecalculateIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalRecalculateIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalRecalculateIntervalChange();
    }

    @Override
    public void addSmartLocalRecalculateIntervalChangeListener(final ISettingsEventListener l) {
        linkEventToSmartLocalRecalculateIntervalChange().addEventListener(l);
    }

    @Override
    public double getSmartMasterDefCpCurrentMax() {
        return readDouble(repo, "SmartMasterDefCpCurrentMax", "smart.master.def.cp.current.max", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpCurrentMax(final double value) {
        return write("smart.master.def.cp.current.max", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefCpCurrentMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefCpCurrentMax() {
        return remove("smart.master.def.cp.current.max", stored -> repo.getEventsManager().notifySmartMasterDefCpCurrentMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpCurrentMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefCpCurrentMaxChange();
    }

    @Override
    public void addSmartMasterDefCpCurrentMaxChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefCpCurrentMaxChange().addEventListener(l);
    }

    @Override
    public int getSmartMasterDefCpPhase() {
        return readInt(repo, "SmartMasterDefCpPhase", "smart.master.def.cp.phase", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpPhase(final int value) {
        return write("smart.master.def.cp.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefCpPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefCpPhase() {
        return remove("smart.master.def.cp.phase", stored -> repo.getEventsManager().notifySmartMasterDefCpPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefCpPhaseChange();
    }

    @Override
    public void addSmartMasterDefCpPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefCpPhaseChange().addEventListener(l);
    }

    @Override
    public int getSmartMasterDefCpPhaseOffset() {
        return readInt(repo, "SmartMasterDefCpPhaseOffset", "smart.master.def.cp.phaseOffset", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpPhaseOffset(final int value) {
        return write("smart.master.def.cp.phaseOffset", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefCpPhaseOffsetChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefCpPhaseOffset() {
        return remove("smart.master.def.cp.phaseOffset", stored -> repo.getEventsManager().notifySmartMasterDefCpPhaseOffsetChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpPhaseOffsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefCpPhaseOffsetChange();
    }

    @Override
    public void addSmartMasterDefCpPhaseOffsetChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefCpPhaseOffsetChange().addEventListener(l);
    }

    @Override
    public int getSmartMasterDefCpHeartbeat() {
        return readInt(repo, "SmartMasterDefCpHeartbeat", "smart.master.def.cp.heartbeat", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpHeartbeat(final int value) {
        return write("smart.master.def.cp.heartbeat", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefCpHeartbeatChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefCpHeartbeat() {
        return remove("smart.master.def.cp.heartbeat", stored -> repo.getEventsManager().notifySmartMasterDefCpHeartbeatChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpHeartbeatChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefCpHeartbeatChange();
    }

    @Override
    public void addSmartMasterDefCpHeartbeatChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefCpHeartbeatChange().addEventListener(l);
    }

    @Override
    public List<Integer> getSmartMasterDefCpConnectors() {
        return streamSmartMasterDefCpConnectors().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamSmartMasterDefCpConnectors() {
        return readList(repo, "SmartMasterDefCpConnectors", "smart.master.def.cp.connectors", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpConnectors(final Collection<Integer> values) {
        return setSmartMasterDefCpConnectors(values.stream());
    }

    @Override
    public ISetConfigResult setSmartMasterDefCpConnectors(final Stream<Integer> values) {
        return write("smart.master.def.cp.connectors", join(values), null, stored -> repo.getEventsManager().notifySmartMasterDefCpConnectorsChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefCpConnectors() {
        return remove("smart.master.def.cp.connectors", stored -> repo.getEventsManager().notifySmartMasterDefCpConnectorsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpConnectorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefCpConnectorsChange();
    }

    @Override
    public void addSmartMasterDefCpConnectorsChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefCpConnectorsChange().addEventListener(l);
    }

    @Override
    public double getSmartMasterDefConCurrentMax() {
        return readDouble(repo, "SmartMasterDefConCurrentMax", "smart.master.def.con.current.max", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefConCurrentMax(final double value) {
        return write("smart.master.def.con.current.max", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefConCurrentMaxChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefConCurrentMax() {
        return remove("smart.master.def.con.current.max", stored -> repo.getEventsManager().notifySmartMasterDefConCurrentMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConCurrentMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefConCurrentMaxChange();
    }

    @Override
    public void addSmartMasterDefConCurrentMaxChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefConCurrentMaxChange().addEventListener(l);
    }

    @Override
    public int getSmartMasterDefConPhase() {
        return readInt(repo, "SmartMasterDefConPhase", "smart.master.def.con.phase", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefConPhase(final int value) {
        return write("smart.master.def.con.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefConPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefConPhase() {
        return remove("smart.master.def.con.phase", stored -> repo.getEventsManager().notifySmartMasterDefConPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefConPhaseChange();
    }

    @Override
    public void addSmartMasterDefConPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefConPhaseChange().addEventListener(l);
    }

    @Override
    public int getSmartMasterDefConPhaseOffset() {
        return readInt(repo, "SmartMasterDefConPhaseOffset", "smart.master.def.con.phaseOffset", 0);
    }

    @Override
    public ISetConfigResult setSmartMasterDefConPhaseOffset(final int value) {
        return write("smart.master.def.con.phaseOffset", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterDefConPhaseOffsetChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefConPhaseOffset() {
        return remove("smart.master.def.con.phaseOffset", stored -> repo.getEventsManager().notifySmartMasterDefConPhaseOffsetChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhaseOffsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefConPhaseOffsetChange();
    }

    @Override
    public void addSmartMasterDefConPhaseOffsetChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefConPhaseOffsetChange().addEventListener(l);
    }

    @Override
    public List<Integer> getSmartMasterDefConPhasesSupported() {
        return streamSmartMasterDefConPhasesSupported().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamSmartMasterDefConPhasesSupported() {
        return readList(repo, "SmartMasterDefConPhasesSupported", "smart.master.def.con.phases.supported", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setSmartMasterDefConPhasesSupported(final Collection<Integer> values) {
        return setSmartMasterDefConPhasesSupported(values.stream());
    }

    @Override
    public ISetConfigResult setSmartMasterDefConPhasesSupported(final Stream<Integer> values) {
        return write("smart.master.def.con.phases.supported", join(values), null, stored -> repo.getEventsManager().notifySmartMasterDefConPhasesSupportedChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterDefConPhasesSupported() {
        return remove("smart.master.def.con.phases.supported", stored -> repo.getEventsManager().notifySmartMasterDefConPhasesSupportedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhasesSupportedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterDefConPhasesSupportedChange();
    }

    @Override
    public void addSmartMasterDefConPhasesSupportedChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterDefConPhasesSupportedChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsConnectors() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public List<Integer> getSmartMasterCpsConnectors(final String ocpp) {
        return streamSmartMasterCpsConnectors(ocpp).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamSmartMasterCpsConnectors(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsConnectors().contains(ocpp), "SmartMasterCpsConnectors", ocpp) ? readList(repo, "SmartMasterCpsConnectors", key("smart.master.cps.${1}.connectors", ocpp), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConnectors(final String ocpp, final Collection<Integer> values) {
        return setSmartMasterCpsConnectors(ocpp, values.stream());
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConnectors(final String ocpp, final Stream<Integer> values) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsConnectors().contains(ocpp), "SmartMasterCpsConnectors", ocpp)) {
            return badIndex("set", "SmartMasterCpsConnectors", ocpp);
        }
        return write(key("smart.master.cps.${1}.connectors", ocpp), join(values), null, stored -> repo.getEventsManager().notifySmartMasterCpsConnectorsChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConnectors(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsConnectors().contains(ocpp), "SmartMasterCpsConnectors", ocpp)) {
            return badIndex("remove", "SmartMasterCpsConnectors", ocpp);
        }
        return remove(key("smart.master.cps.${1}.connectors", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsConnectorsChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConnectorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConnectorsChange();
    }

    @Override
    public void addSmartMasterCpsConnectorsChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConnectorsChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsBootState() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public String getSmartMasterCpsBootState(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsBootState().contains(ocpp), "SmartMasterCpsBootState", ocpp) ? readString(repo, key("smart.master.cps.${1}.boot.state", ocpp), "") : "";
    }

    @Override
    public ISetConfigResult setSmartMasterCpsBootState(final String ocpp, final String value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsBootState().contains(ocpp), "SmartMasterCpsBootState", ocpp)) {
            return badIndex("set", "SmartMasterCpsBootState", ocpp);
        }
        return write(key("smart.master.cps.${1}.boot.state", ocpp), value, null, stored -> repo.getEventsManager().notifySmartMasterCpsBootStateChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsBootState(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsBootState().contains(ocpp), "SmartMasterCpsBootState", ocpp)) {
            return badIndex("remove", "SmartMasterCpsBootState", ocpp);
        }
        return remove(key("smart.master.cps.${1}.boot.state", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsBootStateChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsBootStateChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsBootStateChange();
    }

    @Override
    public void addSmartMasterCpsBootStateChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsBootStateChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsFrom() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public String getSmartMasterCpsFrom(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsFrom().contains(ocpp), "SmartMasterCpsFrom", ocpp) ? readString(repo, key("smart.master.cps.${1}.from", ocpp), "") : "";
    }

    @Override
    public ISetConfigResult setSmartMasterCpsFrom(final String ocpp, final String value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsFrom().contains(ocpp), "SmartMasterCpsFrom", ocpp)) {
            return badIndex("set", "SmartMasterCpsFrom", ocpp);
        }
        return write(key("smart.master.cps.${1}.from", ocpp), value, null, stored -> repo.getEventsManager().notifySmartMasterCpsFromChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsFrom(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsFrom().contains(ocpp), "SmartMasterCpsFrom", ocpp)) {
            return badIndex("remove", "SmartMasterCpsFrom", ocpp);
        }
        return remove(key("smart.master.cps.${1}.from", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsFromChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsFromChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsFromChange();
    }

    @Override
    public void addSmartMasterCpsFromChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsFromChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsOcppType() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public String getSmartMasterCpsOcppType(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsOcppType().contains(ocpp), "SmartMasterCpsOcppType", ocpp) ? readString(repo, key("smart.master.cps.${1}.ocpp.type", ocpp), "") : "";
    }

    @Override
    public ISetConfigResult setSmartMasterCpsOcppType(final String ocpp, final String value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsOcppType().contains(ocpp), "SmartMasterCpsOcppType", ocpp)) {
            return badIndex("set", "SmartMasterCpsOcppType", ocpp);
        }
        return write(key("smart.master.cps.${1}.ocpp.type", ocpp), value, null, stored -> repo.getEventsManager().notifySmartMasterCpsOcppTypeChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsOcppType(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsOcppType().contains(ocpp), "SmartMasterCpsOcppType", ocpp)) {
            return badIndex("remove", "SmartMasterCpsOcppType", ocpp);
        }
        return remove(key("smart.master.cps.${1}.ocpp.type", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsOcppTypeChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsOcppTypeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsOcppTypeChange();
    }

    @Override
    public void addSmartMasterCpsOcppTypeChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsOcppTypeChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsCurrentMax() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public double getSmartMasterCpsCurrentMax(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsCurrentMax().contains(ocpp), "SmartMasterCpsCurrentMax", ocpp) ? readDouble(repo, "SmartMasterCpsCurrentMax", key("smart.master.cps.${1}.current.max", ocpp), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsCurrentMax(final String ocpp, final double value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsCurrentMax().contains(ocpp), "SmartMasterCpsCurrentMax", ocpp)) {
            return badIndex("set", "SmartMasterCpsCurrentMax", ocpp);
        }
        return write(key("smart.master.cps.${1}.current.max", ocpp), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsCurrentMaxChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsCurrentMax(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsCurrentMax().contains(ocpp), "SmartMasterCpsCurrentMax", ocpp)) {
            return badIndex("remove", "SmartMasterCpsCurrentMax", ocpp);
        }
        return remove(key("smart.master.cps.${1}.current.max", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsCurrentMaxChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsCurrentMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsCurrentMaxChange();
    }

    @Override
    public void addSmartMasterCpsCurrentMaxChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsCurrentMaxChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsPhase() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public int getSmartMasterCpsPhase(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsPhase().contains(ocpp), "SmartMasterCpsPhase", ocpp) ? readInt(repo, "SmartMasterCpsPhase", key("smart.master.cps.${1}.phase", ocpp), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsPhase(final String ocpp, final int value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsPhase().contains(ocpp), "SmartMasterCpsPhase", ocpp)) {
            return badIndex("set", "SmartMasterCpsPhase", ocpp);
        }
        return write(key("smart.master.cps.${1}.phase", ocpp), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsPhaseChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsPhase(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsPhase().contains(ocpp), "SmartMasterCpsPhase", ocpp)) {
            return badIndex("remove", "SmartMasterCpsPhase", ocpp);
        }
        return remove(key("smart.master.cps.${1}.phase", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsPhaseChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsPhaseChange();
    }

    @Override
    public void addSmartMasterCpsPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsPhaseChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsPhaseOffset() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public int getSmartMasterCpsPhaseOffset(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsPhaseOffset().contains(ocpp), "SmartMasterCpsPhaseOffset", ocpp) ? readInt(repo, "SmartMasterCpsPhaseOffset", key("smart.master.cps.${1}.phaseOffset", ocpp), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsPhaseOffset(final String ocpp, final int value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsPhaseOffset().contains(ocpp), "SmartMasterCpsPhaseOffset", ocpp)) {
            return badIndex("set", "SmartMasterCpsPhaseOffset", ocpp);
        }
        return write(key("smart.master.cps.${1}.phaseOffset", ocpp), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsPhaseOffsetChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsPhaseOffset(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsPhaseOffset().contains(ocpp), "SmartMasterCpsPhaseOffset", ocpp)) {
            return badIndex("remove", "SmartMasterCpsPhaseOffset", ocpp);
        }
        return remove(key("smart.master.cps.${1}.phaseOffset", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsPhaseOffsetChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsPhaseOffsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsPhaseOffsetChange();
    }

    @Override
    public void addSmartMasterCpsPhaseOffsetChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsPhaseOffsetChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsHeartbeat() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public int getSmartMasterCpsHeartbeat(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsHeartbeat().contains(ocpp), "SmartMasterCpsHeartbeat", ocpp) ? readInt(repo, "SmartMasterCpsHeartbeat", key("smart.master.cps.${1}.heartbeat", ocpp), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsHeartbeat(final String ocpp, final int value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsHeartbeat().contains(ocpp), "SmartMasterCpsHeartbeat", ocpp)) {
            return badIndex("set", "SmartMasterCpsHeartbeat", ocpp);
        }
        return write(key("smart.master.cps.${1}.heartbeat", ocpp), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsHeartbeatChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsHeartbeat(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsHeartbeat().contains(ocpp), "SmartMasterCpsHeartbeat", ocpp)) {
            return badIndex("remove", "SmartMasterCpsHeartbeat", ocpp);
        }
        return remove(key("smart.master.cps.${1}.heartbeat", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsHeartbeatChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsHeartbeatChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsHeartbeatChange();
    }

    @Override
    public void addSmartMasterCpsHeartbeatChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsHeartbeatChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndexOptionsForSmartMasterCpsEnoExtensions() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public boolean isSmartMasterCpsEnoExtensions(final String ocpp) {
        return hasIndex(getIndexOptionsForSmartMasterCpsEnoExtensions().contains(ocpp), "SmartMasterCpsEnoExtensions", ocpp) ? readBoolean(repo, key("smart.master.cps.${1}.eno.extensions", ocpp), false) : false;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsEnoExtensions(final String ocpp, final boolean value) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsEnoExtensions().contains(ocpp), "SmartMasterCpsEnoExtensions", ocpp)) {
            return badIndex("set", "SmartMasterCpsEnoExtensions", ocpp);
        }
        return write(key("smart.master.cps.${1}.eno.extensions", ocpp), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsEnoExtensionsChanged(ocpp, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsEnoExtensions(final String ocpp) {
        if (!hasIndex(getIndexOptionsForSmartMasterCpsEnoExtensions().contains(ocpp), "SmartMasterCpsEnoExtensions", ocpp)) {
            return badIndex("remove", "SmartMasterCpsEnoExtensions", ocpp);
        }
        return remove(key("smart.master.cps.${1}.eno.extensions", ocpp), stored -> repo.getEventsManager().notifySmartMasterCpsEnoExtensionsChanged(ocpp, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsEnoExtensionsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsEnoExtensionsChange();
    }

    @Override
    public void addSmartMasterCpsEnoExtensionsChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsEnoExtensionsChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConCurrentMax() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConCurrentMax(final String ocpp) {
        return indexRange();
    }

    @Override
    public double getSmartMasterCpsConCurrentMax(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConCurrentMax().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConCurrentMax(ocpp).contains(localid), "SmartMasterCpsConCurrentMax", ocpp + "/" + localid) ? readDouble(repo, "SmartMasterCpsConCurrentMax", key("smart.master.cps.${1}.${2}.current.max", ocpp, localid), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConCurrentMax(final String ocpp, final int localid, final double value) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConCurrentMax().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConCurrentMax(ocpp).contains(localid), "SmartMasterCpsConCurrentMax", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConCurrentMax", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.current.max", ocpp, localid), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsConCurrentMaxChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConCurrentMax(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConCurrentMax().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConCurrentMax(ocpp).contains(localid), "SmartMasterCpsConCurrentMax", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConCurrentMax", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.current.max", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConCurrentMaxChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConCurrentMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConCurrentMaxChange();
    }

    @Override
    public void addSmartMasterCpsConCurrentMaxChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConCurrentMaxChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConPhase() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConPhase(final String ocpp) {
        return indexRange();
    }

    @Override
    public int getSmartMasterCpsConPhase(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConPhase().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhase(ocpp).contains(localid), "SmartMasterCpsConPhase", ocpp + "/" + localid) ? readInt(repo, "SmartMasterCpsConPhase", key("smart.master.cps.${1}.${2}.phase", ocpp, localid), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPhase(final String ocpp, final int localid, final int value) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhase().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhase(ocpp).contains(localid), "SmartMasterCpsConPhase", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConPhase", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.phase", ocpp, localid), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsConPhaseChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConPhase(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhase().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhase(ocpp).contains(localid), "SmartMasterCpsConPhase", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConPhase", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.phase", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConPhaseChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConPhaseChange();
    }

    @Override
    public void addSmartMasterCpsConPhaseChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConPhaseChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConPhaseOffset() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConPhaseOffset(final String ocpp) {
        return indexRange();
    }

    @Override
    public int getSmartMasterCpsConPhaseOffset(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConPhaseOffset().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhaseOffset(ocpp).contains(localid), "SmartMasterCpsConPhaseOffset", ocpp + "/" + localid) ? readInt(repo, "SmartMasterCpsConPhaseOffset", key("smart.master.cps.${1}.${2}.phaseOffset", ocpp, localid), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPhaseOffset(final String ocpp, final int localid, final int value) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhaseOffset().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhaseOffset(ocpp).contains(localid), "SmartMasterCpsConPhaseOffset", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConPhaseOffset", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.phaseOffset", ocpp, localid), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsConPhaseOffsetChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConPhaseOffset(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhaseOffset().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhaseOffset(ocpp).contains(localid), "SmartMasterCpsConPhaseOffset", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConPhaseOffset", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.phaseOffset", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConPhaseOffsetChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhaseOffsetChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConPhaseOffsetChange();
    }

    @Override
    public void addSmartMasterCpsConPhaseOffsetChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConPhaseOffsetChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConPhasesSupported() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConPhasesSupported(final String ocpp) {
        return indexRange();
    }

    @Override
    public List<Integer> getSmartMasterCpsConPhasesSupported(final String ocpp, final int localid) {
        return streamSmartMasterCpsConPhasesSupported(ocpp, localid).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamSmartMasterCpsConPhasesSupported(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConPhasesSupported().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhasesSupported(ocpp).contains(localid), "SmartMasterCpsConPhasesSupported", ocpp + "/" + localid) ? readList(repo, "SmartMasterCpsConPhasesSupported", key("smart.master.cps.${1}.${2}.phases.supported", ocpp, localid), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPhasesSupported(final String ocpp, final int localid, final Collection<Integer> values) {
        return setSmartMasterCpsConPhasesSupported(ocpp, localid, values.stream());
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPhasesSupported(final String ocpp, final int localid, final Stream<Integer> values) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhasesSupported().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhasesSupported(ocpp).contains(localid), "SmartMasterCpsConPhasesSupported", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConPhasesSupported", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.phases.supported", ocpp, localid), join(values), null, stored -> repo.getEventsManager().notifySmartMasterCpsConPhasesSupportedChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConPhasesSupported(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPhasesSupported().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPhasesSupported(ocpp).contains(localid), "SmartMasterCpsConPhasesSupported", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConPhasesSupported", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.phases.supported", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConPhasesSupportedChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhasesSupportedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConPhasesSupportedChange();
    }

    @Override
    public void addSmartMasterCpsConPhasesSupportedChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConPhasesSupportedChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConPriority() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConPriority(final String ocpp) {
        return indexRange();
    }

    @Override
    public boolean isSmartMasterCpsConPriority(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConPriority().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriority(ocpp).contains(localid), "SmartMasterCpsConPriority", ocpp + "/" + localid) ? readBoolean(repo, key("smart.master.cps.${1}.${2}.priority", ocpp, localid), false) : false;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPriority(final String ocpp, final int localid, final boolean value) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPriority().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriority(ocpp).contains(localid), "SmartMasterCpsConPriority", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConPriority", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.priority", ocpp, localid), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsConPriorityChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConPriority(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPriority().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriority(ocpp).contains(localid), "SmartMasterCpsConPriority", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConPriority", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.priority", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConPriorityChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPriorityChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConPriorityChange();
    }

    @Override
    public void addSmartMasterCpsConPriorityChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConPriorityChange().addEventListener(l);
    }

    @Override
    public Set<String> getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent() {
        return repo.getSystemProperties().getSlaveList().collect(Collectors.toSet());
    }

    @Override
    public Set<Integer> getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(final String ocpp) {
        return indexRange();
    }

    @Override
    public double getSmartMasterCpsConPriorityMinCurrent(final String ocpp, final int localid) {
        return hasIndex(getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(ocpp).contains(localid), "SmartMasterCpsConPriorityMinCurrent", ocpp + "/" + localid) ? readDouble(repo, "SmartMasterCpsConPriorityMinCurrent", key("smart.master.cps.${1}.${2}.priorityMinCurrent", ocpp, localid), 0) : 0;
    }

    @Override
    public ISetConfigResult setSmartMasterCpsConPriorityMinCurrent(final String ocpp, final int localid, final double value) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(ocpp).contains(localid), "SmartMasterCpsConPriorityMinCurrent", ocpp + "/" + localid)) {
            return badIndex("set", "SmartMasterCpsConPriorityMinCurrent", ocpp + "/" + localid);
        }
        return write(key("smart.master.cps.${1}.${2}.priorityMinCurrent", ocpp, localid), String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartMasterCpsConPriorityMinCurrentChanged(ocpp, localid, stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterCpsConPriorityMinCurrent(final String ocpp, final int localid) {
        if (!hasIndex(getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent().contains(ocpp) && getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(ocpp).contains(localid), "SmartMasterCpsConPriorityMinCurrent", ocpp + "/" + localid)) {
            return badIndex("remove", "SmartMasterCpsConPriorityMinCurrent", ocpp + "/" + localid);
        }
        return remove(key("smart.master.cps.${1}.${2}.priorityMinCurrent", ocpp, localid), stored -> repo.getEventsManager().notifySmartMasterCpsConPriorityMinCurrentChanged(ocpp, localid, stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPriorityMinCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterCpsConPriorityMinCurrentChange();
    }

    @Override
    public void addSmartMasterCpsConPriorityMinCurrentChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterCpsConPriorityMinCurrentChange().addEventListener(l);
    }

    @Override
    public boolean isSmartMasterExcludeSlavesFromGetConfiguration() {
        return readBoolean(repo, "smart.master.exclude.slaves.from.get.configuration", false);
    }

    @Override
    public ISetConfigResult setSmartMasterExcludeSlavesFromGetConfiguration(final boolean bool) {
        return write("smart.master.exclude.slaves.from.get.configuration", String.valueOf(bool), null, stored -> repo.getEventsManager().notifySmartMasterExcludeSlavesFromGetConfigurationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartMasterExcludeSlavesFromGetConfiguration() {
        return remove("smart.master.exclude.slaves.from.get.configuration", stored -> repo.getEventsManager().notifySmartMasterExcludeSlavesFromGetConfigurationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange();
    }

    @Override
    public void addSmartMasterExcludeSlavesFromGetConfigurationChangeListener(final ISettingsEventListener l) {
        linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange().addEventListener(l);
    }

    @Override
    public boolean isChargepointCpLedShieldEnabled() {
        return readBoolean(repo, "chargepoint.cp.led.shield.enabled", false);
    }

    @Override
    public ISetConfigResult setChargepointCpLedShieldEnabled(final boolean value) {
        return write("chargepoint.cp.led.shield.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointCpLedShieldEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointCpLedShieldEnabled() {
        return remove("chargepoint.cp.led.shield.enabled", stored -> repo.getEventsManager().notifyChargepointCpLedShieldEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointCpLedShieldEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointCpLedShieldEnabledChange();
    }

    @Override
    public void addChargepointCpLedShieldEnabledChangeListener(final ISettingsEventListener l) {
        linkEventToChargepointCpLedShieldEnabledChange().addEventListener(l);
    }

    @Override
    public String getLanguageSmedActual() {
        return readString(repo, "language.smed.actual", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedActual(final String value) {
        return write("language.smed.actual", value, null, stored -> repo.getEventsManager().notifyLanguageSmedActualChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedActual() {
        return remove("language.smed.actual", stored -> repo.getEventsManager().notifyLanguageSmedActualChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedActualChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedActualChange();
    }

    @Override
    public void addLanguageSmedActualChangeListener(final ISettingsEventListener l) {
        linkEventToLanguageSmedActualChange().addEventListener(l);
    }

    @Override
    public String getLanguageSmedKwh() {
        return readString(repo, "language.smed.kwh", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedKwh(final String value) {
        return write("language.smed.kwh", value, null, stored -> repo.getEventsManager().notifyLanguageSmedKwhChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedKwh() {
        return remove("language.smed.kwh", stored -> repo.getEventsManager().notifyLanguageSmedKwhChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedKwhChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedKwhChange();
    }

    @Override
    public void addLanguageSmedKwhChangeListener(final ISettingsEventListener l) {
        linkEventToLanguageSmedKwhChange().addEventListener(l);
    }

    @Override
    public String getLanguageSmedWelcome() {
        return readString(repo, "language.smed.welcome", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedWelcome(final String value) {
        return write("language.smed.welcome", value, null, stored -> repo.getEventsManager().notifyLanguageSmedWelcomeChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedWelcome() {
        return remove("language.smed.welcome", stored -> repo.getEventsManager().notifyLanguageSmedWelcomeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedWelcomeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedWelcomeChange();
    }

    @Override
    public void addLanguageSmedWelcomeChangeListener(final ISettingsEventListener l) {
        linkEventToLanguageSmedWelcomeChange().addEventListener(l);
    }

    @Override
    public String getLanguageSmedScan() {
        return readString(repo, "language.smed.scan", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedScan(final String languageSmedScan) {
        return write("language.smed.scan", languageSmedScan, null, stored -> repo.getEventsManager().notifyLanguageSmedScanChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedScan() {
        return remove("language.smed.scan", stored -> repo.getEventsManager().notifyLanguageSmedScanChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedScanChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedScanChange();
    }

    @Override
    public void addLanguageSmedScanChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedScanChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedSerial() {
        return readString(repo, "language.smed.serial", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedSerial(final String languageSmedSerial) {
        return write("language.smed.serial", languageSmedSerial, null, stored -> repo.getEventsManager().notifyLanguageSmedSerialChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedSerial() {
        return remove("language.smed.serial", stored -> repo.getEventsManager().notifyLanguageSmedSerialChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSerialChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedSerialChange();
    }

    @Override
    public void addLanguageSmedSerialChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedSerialChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedFwversion() {
        return readString(repo, "language.smed.fwversion", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedFwversion(final String languageSmedFwversion) {
        return write("language.smed.fwversion", languageSmedFwversion, null, stored -> repo.getEventsManager().notifyLanguageSmedFwversionChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedFwversion() {
        return remove("language.smed.fwversion", stored -> repo.getEventsManager().notifyLanguageSmedFwversionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedFwversionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedFwversionChange();
    }

    @Override
    public void addLanguageSmedFwversionChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedFwversionChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedStart() {
        return readString(repo, "language.smed.start", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedStart(final String languageSmedStart) {
        return write("language.smed.start", languageSmedStart, null, stored -> repo.getEventsManager().notifyLanguageSmedStartChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedStart() {
        return remove("language.smed.start", stored -> repo.getEventsManager().notifyLanguageSmedStartChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStartChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedStartChange();
    }

    @Override
    public void addLanguageSmedStartChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedStartChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedSession() {
        return readString(repo, "language.smed.session", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedSession(final String languageSmedSession) {
        return write("language.smed.session", languageSmedSession, null, stored -> repo.getEventsManager().notifyLanguageSmedSessionChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedSession() {
        return remove("language.smed.session", stored -> repo.getEventsManager().notifyLanguageSmedSessionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSessionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedSessionChange();
    }

    @Override
    public void addLanguageSmedSessionChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedSessionChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedRequested() {
        return readString(repo, "language.smed.requested", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedRequested(final String languageSmedRequested) {
        return write("language.smed.requested", languageSmedRequested, null, stored -> repo.getEventsManager().notifyLanguageSmedRequestedChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedRequested() {
        return remove("language.smed.requested", stored -> repo.getEventsManager().notifyLanguageSmedRequestedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedRequestedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedRequestedChange();
    }

    @Override
    public void addLanguageSmedRequestedChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedRequestedChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedStarted() {
        return readString(repo, "language.smed.started", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedStarted(final String languageSmedStarted) {
        return write("language.smed.started", languageSmedStarted, null, stored -> repo.getEventsManager().notifyLanguageSmedStartedChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedStarted() {
        return remove("language.smed.started", stored -> repo.getEventsManager().notifyLanguageSmedStartedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStartedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedStartedChange();
    }

    @Override
    public void addLanguageSmedStartedChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedStartedChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedInprogress() {
        return readString(repo, "language.smed.inprogress", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedInprogress(final String languageSmedInprogress) {
        return write("language.smed.inprogress", languageSmedInprogress, null, stored -> repo.getEventsManager().notifyLanguageSmedInprogressChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedInprogress() {
        return remove("language.smed.inprogress", stored -> repo.getEventsManager().notifyLanguageSmedInprogressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedInprogressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedInprogressChange();
    }

    @Override
    public void addLanguageSmedInprogressChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedInprogressChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedStopped() {
        return readString(repo, "language.smed.stopped", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedStopped(final String languageSmedStopped) {
        return write("language.smed.stopped", languageSmedStopped, null, stored -> repo.getEventsManager().notifyLanguageSmedStoppedChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedStopped() {
        return remove("language.smed.stopped", stored -> repo.getEventsManager().notifyLanguageSmedStoppedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStoppedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedStoppedChange();
    }

    @Override
    public void addLanguageSmedStoppedChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedStoppedChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedStop() {
        return readString(repo, "language.smed.stop", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedStop(final String languageSmedStop) {
        return write("language.smed.stop", languageSmedStop, null, stored -> repo.getEventsManager().notifyLanguageSmedStopChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedStop() {
        return remove("language.smed.stop", stored -> repo.getEventsManager().notifyLanguageSmedStopChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStopChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedStopChange();
    }

    @Override
    public void addLanguageSmedStopChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedStopChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedConsumed() {
        return readString(repo, "language.smed.consumed", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedConsumed(final String languageSmedConsumed) {
        return write("language.smed.consumed", languageSmedConsumed, null, stored -> repo.getEventsManager().notifyLanguageSmedConsumedChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedConsumed() {
        return remove("language.smed.consumed", stored -> repo.getEventsManager().notifyLanguageSmedConsumedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedConsumedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedConsumedChange();
    }

    @Override
    public void addLanguageSmedConsumedChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedConsumedChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedStopwatch() {
        return readString(repo, "language.smed.stopwatch", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedStopwatch(final String languageSmedStopwatch) {
        return write("language.smed.stopwatch", languageSmedStopwatch, null, stored -> repo.getEventsManager().notifyLanguageSmedStopwatchChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedStopwatch() {
        return remove("language.smed.stopwatch", stored -> repo.getEventsManager().notifyLanguageSmedStopwatchChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStopwatchChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedStopwatchChange();
    }

    @Override
    public void addLanguageSmedStopwatchChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedStopwatchChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedUid() {
        return readString(repo, "language.smed.uid", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedUid(final String languageSmedUid) {
        return write("language.smed.uid", languageSmedUid, null, stored -> repo.getEventsManager().notifyLanguageSmedUidChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedUid() {
        return remove("language.smed.uid", stored -> repo.getEventsManager().notifyLanguageSmedUidChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedUidChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedUidChange();
    }

    @Override
    public void addLanguageSmedUidChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedUidChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedTxid() {
        return readString(repo, "language.smed.txid", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedTxid(final String languageSmedTxid) {
        return write("language.smed.txid", languageSmedTxid, null, stored -> repo.getEventsManager().notifyLanguageSmedTxidChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedTxid() {
        return remove("language.smed.txid", stored -> repo.getEventsManager().notifyLanguageSmedTxidChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedTxidChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedTxidChange();
    }

    @Override
    public void addLanguageSmedTxidChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedTxidChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedTakepic() {
        return readString(repo, "language.smed.takepic", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedTakepic(final String languageSmedTakepic) {
        return write("language.smed.takepic", languageSmedTakepic, null, stored -> repo.getEventsManager().notifyLanguageSmedTakepicChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedTakepic() {
        return remove("language.smed.takepic", stored -> repo.getEventsManager().notifyLanguageSmedTakepicChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedTakepicChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedTakepicChange();
    }

    @Override
    public void addLanguageSmedTakepicChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedTakepicChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedHistory() {
        return readString(repo, "language.smed.history", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedHistory(final String languageSmedHistory) {
        return write("language.smed.history", languageSmedHistory, null, stored -> repo.getEventsManager().notifyLanguageSmedHistoryChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedHistory() {
        return remove("language.smed.history", stored -> repo.getEventsManager().notifyLanguageSmedHistoryChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedHistoryChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedHistoryChange();
    }

    @Override
    public void addLanguageSmedHistoryChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedHistoryChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedNohistory() {
        return readString(repo, "language.smed.nohistory", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedNohistory(final String languageSmedNohistory) {
        return write("language.smed.nohistory", languageSmedNohistory, null, stored -> repo.getEventsManager().notifyLanguageSmedNohistoryChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedNohistory() {
        return remove("language.smed.nohistory", stored -> repo.getEventsManager().notifyLanguageSmedNohistoryChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedNohistoryChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedNohistoryChange();
    }

    @Override
    public void addLanguageSmedNohistoryChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedNohistoryChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedOutoforder() {
        return readString(repo, "language.smed.outoforder", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedOutoforder(final String languageSmedOutoforder) {
        return write("language.smed.outoforder", languageSmedOutoforder, null, stored -> repo.getEventsManager().notifyLanguageSmedOutoforderChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedOutoforder() {
        return remove("language.smed.outoforder", stored -> repo.getEventsManager().notifyLanguageSmedOutoforderChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedOutoforderChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedOutoforderChange();
    }

    @Override
    public void addLanguageSmedOutoforderChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedOutoforderChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedContact() {
        return readString(repo, "language.smed.contact", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedContact(final String languageSmedContact) {
        return write("language.smed.contact", languageSmedContact, null, stored -> repo.getEventsManager().notifyLanguageSmedContactChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedContact() {
        return remove("language.smed.contact", stored -> repo.getEventsManager().notifyLanguageSmedContactChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedContactChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedContactChange();
    }

    @Override
    public void addLanguageSmedContactChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedContactChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedSupplier() {
        return readString(repo, "language.smed.supplier", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedSupplier(final String languageSmedSupplier) {
        return write("language.smed.supplier", languageSmedSupplier, null, stored -> repo.getEventsManager().notifyLanguageSmedSupplierChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedSupplier() {
        return remove("language.smed.supplier", stored -> repo.getEventsManager().notifyLanguageSmedSupplierChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSupplierChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedSupplierChange();
    }

    @Override
    public void addLanguageSmedSupplierChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedSupplierChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedSessionrefused() {
        return readString(repo, "language.smed.sessionrefused", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedSessionrefused(final String languageSmedSessionrefused) {
        return write("language.smed.sessionrefused", languageSmedSessionrefused, null, stored -> repo.getEventsManager().notifyLanguageSmedSessionrefusedChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedSessionrefused() {
        return remove("language.smed.sessionrefused", stored -> repo.getEventsManager().notifyLanguageSmedSessionrefusedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSessionrefusedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedSessionrefusedChange();
    }

    @Override
    public void addLanguageSmedSessionrefusedChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedSessionrefusedChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedActivatehistory() {
        return readString(repo, "language.smed.activatehistory", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedActivatehistory(final String languageSmedActivatehistory) {
        return write("language.smed.activatehistory", languageSmedActivatehistory, null, stored -> repo.getEventsManager().notifyLanguageSmedActivatehistoryChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedActivatehistory() {
        return remove("language.smed.activatehistory", stored -> repo.getEventsManager().notifyLanguageSmedActivatehistoryChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedActivatehistoryChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedActivatehistoryChange();
    }

    @Override
    public void addLanguageSmedActivatehistoryChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedActivatehistoryChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedOf() {
        return readString(repo, "language.smed.of", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedOf(final String languageSmedOf) {
        return write("language.smed.of", languageSmedOf, null, stored -> repo.getEventsManager().notifyLanguageSmedOfChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedOf() {
        return remove("language.smed.of", stored -> repo.getEventsManager().notifyLanguageSmedOfChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedOfChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedOfChange();
    }

    @Override
    public void addLanguageSmedOfChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedOfChange().addEventListener(listener);
    }

    @Override
    public String getLanguageSmedHello() {
        return readString(repo, "language.smed.hello", "");
    }

    @Override
    public ISetConfigResult setLanguageSmedHello(final String languageSmedHello) {
        return write("language.smed.hello", languageSmedHello, null, stored -> repo.getEventsManager().notifyLanguageSmedHelloChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguageSmedHello() {
        return remove("language.smed.hello", stored -> repo.getEventsManager().notifyLanguageSmedHelloChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageSmedHelloChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageSmedHelloChange();
    }

    @Override
    public void addLanguageSmedHelloChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageSmedHelloChange().addEventListener(listener);
    }

    @Override
    public String getLanguage() {
        return readString(repo, "language", readString(repo, "Language", "en"));
    }

    @Override
    public ISetConfigResult setLanguage(final String language) {
        return write("language", language, null, stored -> repo.getEventsManager().notifyLanguageChanged(stored));
    }

    @Override
    public ISetConfigResult removeLanguage() {
        return remove("language", stored -> repo.getEventsManager().notifyLanguageChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLanguageChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLanguageChange();
    }

    @Override
    public void addLanguageChangeListener(final ISettingsEventListener listener) {
        linkEventToLanguageChange().addEventListener(listener);
    }

    @Override
    public String getCountry() {
        return readString(repo, "country", readString(repo, "Country", "US"));
    }

    @Override
    public ISetConfigResult setCountry(final String country) {
        return write("country", country, null, stored -> repo.getEventsManager().notifyCountryChanged(stored));
    }

    @Override
    public ISetConfigResult removeCountry() {
        return remove("country", stored -> repo.getEventsManager().notifyCountryChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToCountryChange() {
        return repo.getEventsManager().createNewEvent().linkEventToCountryChange();
    }

    @Override
    public void addCountryChangeListener(final ISettingsEventListener listener) {
        linkEventToCountryChange().addEventListener(listener);
    }

    @Override
    public int getSmartLocalHeartBeatIntervalAccepted() {
        return readInt(repo, "SmartLocalHeartBeatIntervalAccepted", "smart.local.HeartBeatInterval.accepted", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalHeartBeatIntervalAccepted(final int smartLocalHeartBeatIntervalAccepted) {
        return write("smart.local.HeartBeatInterval.accepted", String.valueOf(smartLocalHeartBeatIntervalAccepted), null, stored -> repo.getEventsManager().notifySmartLocalHeartBeatIntervalAcceptedChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalHeartBeatIntervalAccepted() {
        return remove("smart.local.HeartBeatInterval.accepted", stored -> repo.getEventsManager().notifySmartLocalHeartBeatIntervalAcceptedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalAcceptedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalHeartBeatIntervalAcceptedChange();
    }

    @Override
    public void addSmartLocalHeartBeatIntervalAcceptedChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartLocalHeartBeatIntervalAcceptedChange().addEventListener(listener);
    }

    @Override
    public int getSmartLocalHeartBeatIntervalRejected() {
        return readInt(repo, "SmartLocalHeartBeatIntervalRejected", "smart.local.HeartBeatInterval.rejected", 0);
    }

    @Override
    public ISetConfigResult setSmartLocalHeartBeatIntervalRejected(final int smartLocalHeartBeatIntervalRejected) {
        return write("smart.local.HeartBeatInterval.rejected", String.valueOf(smartLocalHeartBeatIntervalRejected), null, stored -> repo.getEventsManager().notifySmartLocalHeartBeatIntervalRejectedChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartLocalHeartBeatIntervalRejected() {
        return remove("smart.local.HeartBeatInterval.rejected", stored -> repo.getEventsManager().notifySmartLocalHeartBeatIntervalRejectedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalRejectedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartLocalHeartBeatIntervalRejectedChange();
    }

    @Override
    public void addSmartLocalHeartBeatIntervalRejectedChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartLocalHeartBeatIntervalRejectedChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppCpStatusDependsOnConnectors() {
        return readBoolean(repo, "ocpp.cp.status.depends.on.connectors", false);
    }

    @Override
    public ISetConfigResult setOcppCpStatusDependsOnConnectors(final boolean ocppCpStatusDependsOnConnectors) {
        return write("ocpp.cp.status.depends.on.connectors", String.valueOf(ocppCpStatusDependsOnConnectors), null, stored -> repo.getEventsManager().notifyOcppCpStatusDependsOnConnectorsChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppCpStatusDependsOnConnectors() {
        return remove("ocpp.cp.status.depends.on.connectors", stored -> repo.getEventsManager().notifyOcppCpStatusDependsOnConnectorsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppCpStatusDependsOnConnectorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppCpStatusDependsOnConnectorsChange();
    }

    @Override
    public void addOcppCpStatusDependsOnConnectorsChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppCpStatusDependsOnConnectorsChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp15ConStatusWithEvseState() {
        return readBoolean(repo, "ocpp.15.con.status.with.evse.state", false);
    }

    @Override
    public ISetConfigResult setOcpp15ConStatusWithEvseState(final boolean ocpp15ConStatusWithEvseState) {
        return write("ocpp.15.con.status.with.evse.state", String.valueOf(ocpp15ConStatusWithEvseState), null, stored -> repo.getEventsManager().notifyOcpp15ConStatusWithEvseStateChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp15ConStatusWithEvseState() {
        return remove("ocpp.15.con.status.with.evse.state", stored -> repo.getEventsManager().notifyOcpp15ConStatusWithEvseStateChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp15ConStatusWithEvseStateChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp15ConStatusWithEvseStateChange();
    }

    @Override
    public void addOcpp15ConStatusWithEvseStateChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp15ConStatusWithEvseStateChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorEvccSuspendCpp12() {
        return readBoolean(repo, "connector.evcc.suspend.cpp12", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccSuspendCpp12(final boolean connectorEvccSuspendCpp12) {
        return write("connector.evcc.suspend.cpp12", String.valueOf(connectorEvccSuspendCpp12), null, stored -> repo.getEventsManager().notifyConnectorEvccSuspendCpp12Changed(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSuspendCpp12() {
        return remove("connector.evcc.suspend.cpp12", stored -> repo.getEventsManager().notifyConnectorEvccSuspendCpp12Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSuspendCpp12Change() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSuspendCpp12Change();
    }

    @Override
    public void addConnectorEvccSuspendCpp12ChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSuspendCpp12Change().addEventListener(listener);
    }

    @Override
    public boolean isOcppAuthorizationBasicAuth() {
        return readBoolean(repo, "ocpp.authorization.basic.auth", false);
    }

    @Override
    public ISetConfigResult setOcppAuthorizationBasicAuth(final boolean ocppAuthorizationBasicAuth) {
        return write("ocpp.authorization.basic.auth", String.valueOf(ocppAuthorizationBasicAuth), null, stored -> repo.getEventsManager().notifyOcppAuthorizationBasicAuthChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppAuthorizationBasicAuth() {
        return remove("ocpp.authorization.basic.auth", stored -> repo.getEventsManager().notifyOcppAuthorizationBasicAuthChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppAuthorizationBasicAuthChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppAuthorizationBasicAuthChange();
    }

    @Override
    public void addOcppAuthorizationBasicAuthChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppAuthorizationBasicAuthChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppAuthorizationDigestAuth() {
        return readBoolean(repo, "ocpp.authorization.digest.auth", false);
    }

    @Override
    public ISetConfigResult setOcppAuthorizationDigestAuth(final boolean ocppAuthorizationDigestAuth) {
        return write("ocpp.authorization.digest.auth", String.valueOf(ocppAuthorizationDigestAuth), null, stored -> repo.getEventsManager().notifyOcppAuthorizationDigestAuthChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppAuthorizationDigestAuth() {
        return remove("ocpp.authorization.digest.auth", stored -> repo.getEventsManager().notifyOcppAuthorizationDigestAuthChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppAuthorizationDigestAuthChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppAuthorizationDigestAuthChange();
    }

    @Override
    public void addOcppAuthorizationDigestAuthChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppAuthorizationDigestAuthChange().addEventListener(listener);
    }

    @Override
    public boolean isAuthorizationCacheAvailable() {
        return readBoolean(repo, "AuthorizationCacheAvailable", false);
    }

    @Override
    public ISetConfigResult setAuthorizationCacheAvailable(final boolean authorizationCacheAvailable) {
        return write("AuthorizationCacheAvailable", String.valueOf(authorizationCacheAvailable), null, stored -> repo.getEventsManager().notifyAuthorizationCacheAvailableChanged(stored));
    }

    @Override
    public ISetConfigResult removeAuthorizationCacheAvailable() {
        return remove("AuthorizationCacheAvailable", stored -> repo.getEventsManager().notifyAuthorizationCacheAvailableChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAuthorizationCacheAvailableChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAuthorizationCacheAvailableChange();
    }

    @Override
    public void addAuthorizationCacheAvailableChangeListener(final ISettingsEventListener listener) {
        linkEventToAuthorizationCacheAvailableChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp16ComplianceOnlyAvailableAfterDisconnect() {
        return readBoolean(repo, "ocpp.16.compliance.only.available.after.disconnect", false);
    }

    @Override
    public ISetConfigResult setOcpp16ComplianceOnlyAvailableAfterDisconnect(final boolean ocpp16ComplianceOnlyAvailableAfterDisconnect) {
        return write("ocpp.16.compliance.only.available.after.disconnect", String.valueOf(ocpp16ComplianceOnlyAvailableAfterDisconnect), null, stored -> repo.getEventsManager().notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp16ComplianceOnlyAvailableAfterDisconnect() {
        return remove("ocpp.16.compliance.only.available.after.disconnect", stored -> repo.getEventsManager().notifyOcpp16ComplianceOnlyAvailableAfterDisconnectChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange();
    }

    @Override
    public void addOcpp16ComplianceOnlyAvailableAfterDisconnectChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp16ComplianceUnlockFailsIfUnlocked() {
        return readBoolean(repo, "ocpp.16.compliance.unlock.fails.if.unlocked", false);
    }

    @Override
    public ISetConfigResult setOcpp16ComplianceUnlockFailsIfUnlocked(final boolean ocpp16ComplianceUnlockFailsIfUnlocked) {
        return write("ocpp.16.compliance.unlock.fails.if.unlocked", String.valueOf(ocpp16ComplianceUnlockFailsIfUnlocked), null, stored -> repo.getEventsManager().notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp16ComplianceUnlockFailsIfUnlocked() {
        return remove("ocpp.16.compliance.unlock.fails.if.unlocked", stored -> repo.getEventsManager().notifyOcpp16ComplianceUnlockFailsIfUnlockedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange();
    }

    @Override
    public void addOcpp16ComplianceUnlockFailsIfUnlockedChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp16ComplianceNoCon0OnRemoteTx() {
        return readBoolean(repo, "ocpp.16.compliance.no.con0.on.remote.tx", false);
    }

    @Override
    public ISetConfigResult setOcpp16ComplianceNoCon0OnRemoteTx(final boolean ocpp16ComplianceNoCon0OnRemoteTx) {
        return write("ocpp.16.compliance.no.con0.on.remote.tx", String.valueOf(ocpp16ComplianceNoCon0OnRemoteTx), null, stored -> repo.getEventsManager().notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp16ComplianceNoCon0OnRemoteTx() {
        return remove("ocpp.16.compliance.no.con0.on.remote.tx", stored -> repo.getEventsManager().notifyOcpp16ComplianceNoCon0OnRemoteTxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange();
    }

    @Override
    public void addOcpp16ComplianceNoCon0OnRemoteTxChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange().addEventListener(listener);
    }

    @Override
    public String getOcppEndpointLocationFallback() {
        return readString(repo, "ocpp.endpoint.location.fallback", "");
    }

    @Override
    public ISetConfigResult setOcppEndpointLocationFallback(final String ocppEndpointLocationFallback) {
        return write("ocpp.endpoint.location.fallback", ocppEndpointLocationFallback, null, stored -> repo.getEventsManager().notifyOcppEndpointLocationFallbackChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppEndpointLocationFallback() {
        return remove("ocpp.endpoint.location.fallback", stored -> repo.getEventsManager().notifyOcppEndpointLocationFallbackChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppEndpointLocationFallbackChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppEndpointLocationFallbackChange();
    }

    @Override
    public void addOcppEndpointLocationFallbackChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppEndpointLocationFallbackChange().addEventListener(listener);
    }

    @Override
    public String getApnBackOfficePath() {
        return readString(repo, "BackOffice-Path-APN", "");
    }

    @Override
    public ISetConfigResult setApnBackOfficePath(final String apnBackOfficePath) {
        return write("BackOffice-Path-APN", apnBackOfficePath, null, stored -> repo.getEventsManager().notifyApnBackOfficePathChanged(stored));
    }

    @Override
    public ISetConfigResult removeApnBackOfficePath() {
        return remove("BackOffice-Path-APN", stored -> repo.getEventsManager().notifyApnBackOfficePathChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToApnBackOfficePathChange() {
        return repo.getEventsManager().createNewEvent().linkEventToApnBackOfficePathChange();
    }

    @Override
    public void addApnBackOfficePathChangeListener(final ISettingsEventListener listener) {
        linkEventToApnBackOfficePathChange().addEventListener(listener);
    }

    @Override
    public String getApnBackOfficeUrl() {
        return readString(repo, "BackOffice-URL-APN", "");
    }

    @Override
    public ISetConfigResult setApnBackOfficeUrl(final String apnBackOfficeUrl) {
        return write("BackOffice-URL-APN", apnBackOfficeUrl, null, stored -> repo.getEventsManager().notifyApnBackOfficeUrlChanged(stored));
    }

    @Override
    public ISetConfigResult removeApnBackOfficeUrl() {
        return remove("BackOffice-URL-APN", stored -> repo.getEventsManager().notifyApnBackOfficeUrlChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToApnBackOfficeUrlChange() {
        return repo.getEventsManager().createNewEvent().linkEventToApnBackOfficeUrlChange();
    }

    @Override
    public void addApnBackOfficeUrlChangeListener(final ISettingsEventListener listener) {
        linkEventToApnBackOfficeUrlChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppEthFallbackGprsMonitorEth0() {
        return readBoolean(repo, "ocpp.eth.fallback.gprs.monitor.eth0", false);
    }

    @Override
    public ISetConfigResult setOcppEthFallbackGprsMonitorEth0(final boolean ocppEthFallbackGprsMonitorEth0) {
        return write("ocpp.eth.fallback.gprs.monitor.eth0", String.valueOf(ocppEthFallbackGprsMonitorEth0), null, stored -> repo.getEventsManager().notifyOcppEthFallbackGprsMonitorEth0Changed(stored));
    }

    @Override
    public ISetConfigResult removeOcppEthFallbackGprsMonitorEth0() {
        return remove("ocpp.eth.fallback.gprs.monitor.eth0", stored -> repo.getEventsManager().notifyOcppEthFallbackGprsMonitorEth0Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0Change() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppEthFallbackGprsMonitorEth0Change();
    }

    @Override
    public void addOcppEthFallbackGprsMonitorEth0ChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppEthFallbackGprsMonitorEth0Change().addEventListener(listener);
    }

    @Override
    public double getLatitude() {
        return readDouble(repo, "Latitude", "Latitude", 0);
    }

    @Override
    public ISetConfigResult setLatitude(final double latitude) {
        return write("Latitude", String.valueOf(latitude), null, stored -> repo.getEventsManager().notifyLatitudeChanged(stored));
    }

    @Override
    public ISetConfigResult removeLatitude() {
        return remove("Latitude", stored -> repo.getEventsManager().notifyLatitudeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLatitudeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLatitudeChange();
    }

    @Override
    public void addLatitudeChangeListener(final ISettingsEventListener listener) {
        linkEventToLatitudeChange().addEventListener(listener);
    }

    @Override
    public double getLongitude() {
        return readDouble(repo, "Longitude", "Longitude", 0);
    }

    @Override
    public ISetConfigResult setLongitude(final double longitude) {
        return write("Longitude", String.valueOf(longitude), null, stored -> repo.getEventsManager().notifyLongitudeChanged(stored));
    }

    @Override
    public ISetConfigResult removeLongitude() {
        return remove("Longitude", stored -> repo.getEventsManager().notifyLongitudeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToLongitudeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToLongitudeChange();
    }

    @Override
    public void addLongitudeChangeListener(final ISettingsEventListener listener) {
        linkEventToLongitudeChange().addEventListener(listener);
    }

    @Override
    public boolean isSendStationStatus() {
        return readBoolean(repo, "SendStationStatus", false);
    }

    @Override
    public ISetConfigResult setSendStationStatus(final boolean sendStationStatus) {
        return write("SendStationStatus", String.valueOf(sendStationStatus), null, stored -> repo.getEventsManager().notifySendStationStatusChanged(stored));
    }

    @Override
    public ISetConfigResult removeSendStationStatus() {
        return remove("SendStationStatus", stored -> repo.getEventsManager().notifySendStationStatusChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSendStationStatusChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSendStationStatusChange();
    }

    @Override
    public void addSendStationStatusChangeListener(final ISettingsEventListener listener) {
        linkEventToSendStationStatusChange().addEventListener(listener);
    }

    @Override
    public double getVoltageHigh() {
        return readDouble(repo, "VoltageHigh", "VoltageHigh", 0);
    }

    @Override
    public ISetConfigResult setVoltageHigh(final double voltageHigh) {
        return write("VoltageHigh", String.valueOf(voltageHigh), null, stored -> repo.getEventsManager().notifyVoltageHighChanged(stored));
    }

    @Override
    public ISetConfigResult removeVoltageHigh() {
        return remove("VoltageHigh", stored -> repo.getEventsManager().notifyVoltageHighChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVoltageHighChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVoltageHighChange();
    }

    @Override
    public void addVoltageHighChangeListener(final ISettingsEventListener listener) {
        linkEventToVoltageHighChange().addEventListener(listener);
    }

    @Override
    public double getVoltageLow() {
        return readDouble(repo, "VoltageLow", "VoltageLow", 0);
    }

    @Override
    public ISetConfigResult setVoltageLow(final double voltageLow) {
        return write("VoltageLow", String.valueOf(voltageLow), null, stored -> repo.getEventsManager().notifyVoltageLowChanged(stored));
    }

    @Override
    public ISetConfigResult removeVoltageLow() {
        return remove("VoltageLow", stored -> repo.getEventsManager().notifyVoltageLowChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVoltageLowChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVoltageLowChange();
    }

    @Override
    public void addVoltageLowChangeListener(final ISettingsEventListener listener) {
        linkEventToVoltageLowChange().addEventListener(listener);
    }

    @Override
    public boolean isVoltageCheck() {
        return readBoolean(repo, "Voltage.check", false);
    }

    @Override
    public ISetConfigResult setVoltageCheck(final boolean voltageCheck) {
        return write("Voltage.check", String.valueOf(voltageCheck), null, stored -> repo.getEventsManager().notifyVoltageCheckChanged(stored));
    }

    @Override
    public ISetConfigResult removeVoltageCheck() {
        return remove("Voltage.check", stored -> repo.getEventsManager().notifyVoltageCheckChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVoltageCheckChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVoltageCheckChange();
    }

    @Override
    public void addVoltageCheckChangeListener(final ISettingsEventListener listener) {
        linkEventToVoltageCheckChange().addEventListener(listener);
    }

    @Override
    public boolean isAutoDimLights() {
        return readBoolean(repo, "AutoDimLights", false);
    }

    @Override
    public ISetConfigResult setAutoDimLights(final boolean autoDimLights) {
        return write("AutoDimLights", String.valueOf(autoDimLights), null, stored -> repo.getEventsManager().notifyAutoDimLightsChanged(stored));
    }

    @Override
    public ISetConfigResult removeAutoDimLights() {
        return remove("AutoDimLights", stored -> repo.getEventsManager().notifyAutoDimLightsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAutoDimLightsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAutoDimLightsChange();
    }

    @Override
    public void addAutoDimLightsChangeListener(final ISettingsEventListener listener) {
        linkEventToAutoDimLightsChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getAutoDimLightsSchedule() {
        return streamAutoDimLightsSchedule().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamAutoDimLightsSchedule() {
        return readList(repo, "AutoDimLightsSchedule", "AutoDimLights.Schedule", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setAutoDimLightsSchedule(final Collection<Integer> autoDimLightsSchedule) {
        return setAutoDimLightsSchedule(autoDimLightsSchedule.stream());
    }

    @Override
    public ISetConfigResult setAutoDimLightsSchedule(final Stream<Integer> autoDimLightsSchedule) {
        return write("AutoDimLights.Schedule", join(autoDimLightsSchedule), null, stored -> repo.getEventsManager().notifyAutoDimLightsScheduleChanged(stored));
    }

    @Override
    public ISetConfigResult removeAutoDimLightsSchedule() {
        return remove("AutoDimLights.Schedule", stored -> repo.getEventsManager().notifyAutoDimLightsScheduleChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToAutoDimLightsScheduleChange() {
        return repo.getEventsManager().createNewEvent().linkEventToAutoDimLightsScheduleChange();
    }

    @Override
    public void addAutoDimLightsScheduleChangeListener(final ISettingsEventListener listener) {
        linkEventToAutoDimLightsScheduleChange().addEventListener(listener);
    }

    @Override
    public int getContactorProtect() {
        return readInt(repo, "ContactorProtect", "ContactorProtect", 0);
    }

    @Override
    public ISetConfigResult setContactorProtect(final int contactorProtect) {
        return write("ContactorProtect", String.valueOf(contactorProtect), null, stored -> repo.getEventsManager().notifyContactorProtectChanged(stored));
    }

    @Override
    public ISetConfigResult removeContactorProtect() {
        return remove("ContactorProtect", stored -> repo.getEventsManager().notifyContactorProtectChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToContactorProtectChange() {
        return repo.getEventsManager().createNewEvent().linkEventToContactorProtectChange();
    }

    @Override
    public void addContactorProtectChangeListener(final ISettingsEventListener listener) {
        linkEventToContactorProtectChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppLimitConfigurationKeys() {
        return readBoolean(repo, "ocpp.limit.configuration.keys", false);
    }

    @Override
    public ISetConfigResult setOcppLimitConfigurationKeys(final boolean ocppLimitConfigurationKeys) {
        return write("ocpp.limit.configuration.keys", String.valueOf(ocppLimitConfigurationKeys), null, stored -> repo.getEventsManager().notifyOcppLimitConfigurationKeysChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppLimitConfigurationKeys() {
        return remove("ocpp.limit.configuration.keys", stored -> repo.getEventsManager().notifyOcppLimitConfigurationKeysChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppLimitConfigurationKeysChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppLimitConfigurationKeysChange();
    }

    @Override
    public void addOcppLimitConfigurationKeysChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppLimitConfigurationKeysChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccModbusAddress() {
        return readInt(repo, "ConnectorEvccModbusAddress", "connector.evcc.modbus.address", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccModbusAddress(final int connectorEvccModbusAddress) {
        return write("connector.evcc.modbus.address", String.valueOf(connectorEvccModbusAddress), null, stored -> repo.getEventsManager().notifyConnectorEvccModbusAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccModbusAddress() {
        return remove("connector.evcc.modbus.address", stored -> repo.getEventsManager().notifyConnectorEvccModbusAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccModbusAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccModbusAddressChange();
    }

    @Override
    public void addConnectorEvccModbusAddressChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccModbusAddressChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccSmedFirmwareModbusAddress() {
        return readInt(repo, "ConnectorEvccSmedFirmwareModbusAddress", "connector.evcc.smed.firmware.modbus.address", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedFirmwareModbusAddress(final int connectorEvccSmedFirmwareModbusAddress) {
        return write("connector.evcc.smed.firmware.modbus.address", String.valueOf(connectorEvccSmedFirmwareModbusAddress), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareModbusAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedFirmwareModbusAddress() {
        return remove("connector.evcc.smed.firmware.modbus.address", stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareModbusAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareModbusAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedFirmwareModbusAddressChange();
    }

    @Override
    public void addConnectorEvccSmedFirmwareModbusAddressChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedFirmwareModbusAddressChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccSmedBootloaderModbusAddress() {
        return readInt(repo, "ConnectorEvccSmedBootloaderModbusAddress", "connector.evcc.smed.bootloader.modbus.address", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedBootloaderModbusAddress(final int connectorEvccSmedBootloaderModbusAddress) {
        return write("connector.evcc.smed.bootloader.modbus.address", String.valueOf(connectorEvccSmedBootloaderModbusAddress), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedBootloaderModbusAddressChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedBootloaderModbusAddress() {
        return remove("connector.evcc.smed.bootloader.modbus.address", stored -> repo.getEventsManager().notifyConnectorEvccSmedBootloaderModbusAddressChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedBootloaderModbusAddressChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedBootloaderModbusAddressChange();
    }

    @Override
    public void addConnectorEvccSmedBootloaderModbusAddressChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedBootloaderModbusAddressChange().addEventListener(listener);
    }

    @Override
    public String getConnectorEvccSmedTimezone() {
        return readString(repo, "connector.evcc.smed.timezone", "");
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedTimezone(final String connectorEvccSmedTimezone) {
        return write("connector.evcc.smed.timezone", connectorEvccSmedTimezone, null, stored -> repo.getEventsManager().notifyConnectorEvccSmedTimezoneChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedTimezone() {
        return remove("connector.evcc.smed.timezone", stored -> repo.getEventsManager().notifyConnectorEvccSmedTimezoneChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedTimezoneChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedTimezoneChange();
    }

    @Override
    public void addConnectorEvccSmedTimezoneChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedTimezoneChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccSmedProximityThreshold() {
        return readInt(repo, "ConnectorEvccSmedProximityThreshold", "connector.evcc.smed.proximity.threshold", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedProximityThreshold(final int connectorEvccSmedProximityThreshold) {
        return write("connector.evcc.smed.proximity.threshold", String.valueOf(connectorEvccSmedProximityThreshold), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedProximityThresholdChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedProximityThreshold() {
        return remove("connector.evcc.smed.proximity.threshold", stored -> repo.getEventsManager().notifyConnectorEvccSmedProximityThresholdChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedProximityThresholdChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedProximityThresholdChange();
    }

    @Override
    public void addConnectorEvccSmedProximityThresholdChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedProximityThresholdChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccSmedScreenBrightness() {
        return readInt(repo, "ConnectorEvccSmedScreenBrightness", "connector.evcc.smed.screen.brightness", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedScreenBrightness(final int connectorEvccSmedScreenBrightness) {
        return write("connector.evcc.smed.screen.brightness", String.valueOf(connectorEvccSmedScreenBrightness), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedScreenBrightnessChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedScreenBrightness() {
        return remove("connector.evcc.smed.screen.brightness", stored -> repo.getEventsManager().notifyConnectorEvccSmedScreenBrightnessChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedScreenBrightnessChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedScreenBrightnessChange();
    }

    @Override
    public void addConnectorEvccSmedScreenBrightnessChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedScreenBrightnessChange().addEventListener(listener);
    }

    @Override
    public long getConnectorEvccSmedScreenTotalontime() {
        return readLong(repo, "ConnectorEvccSmedScreenTotalontime", "connector.evcc.smed.screen.totalontime", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedScreenTotalontime(final long connectorEvccSmedScreenTotalontime) {
        return write("connector.evcc.smed.screen.totalontime", String.valueOf(connectorEvccSmedScreenTotalontime), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedScreenTotalontimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedScreenTotalontime() {
        return remove("connector.evcc.smed.screen.totalontime", stored -> repo.getEventsManager().notifyConnectorEvccSmedScreenTotalontimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedScreenTotalontimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedScreenTotalontimeChange();
    }

    @Override
    public void addConnectorEvccSmedScreenTotalontimeChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedScreenTotalontimeChange().addEventListener(listener);
    }

    @Override
    public int getConnectorEvccSmedPolltime() {
        return readInt(repo, "ConnectorEvccSmedPolltime", "connector.evcc.smed.polltime", 0);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedPolltime(final int connectorEvccSmedPolltime) {
        return write("connector.evcc.smed.polltime", String.valueOf(connectorEvccSmedPolltime), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedPolltimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedPolltime() {
        return remove("connector.evcc.smed.polltime", stored -> repo.getEventsManager().notifyConnectorEvccSmedPolltimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedPolltimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedPolltimeChange();
    }

    @Override
    public void addConnectorEvccSmedPolltimeChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedPolltimeChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorEvccSmedFirmwareAutorecover() {
        return readBoolean(repo, "connector.evcc.smed.firmware.autorecover", false);
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedFirmwareAutorecover(final boolean connectorEvccSmedFirmwareAutorecover) {
        return write("connector.evcc.smed.firmware.autorecover", String.valueOf(connectorEvccSmedFirmwareAutorecover), null, stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareAutorecoverChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedFirmwareAutorecover() {
        return remove("connector.evcc.smed.firmware.autorecover", stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareAutorecoverChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareAutorecoverChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedFirmwareAutorecoverChange();
    }

    @Override
    public void addConnectorEvccSmedFirmwareAutorecoverChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedFirmwareAutorecoverChange().addEventListener(listener);
    }

    @Override
    public String getConnectorEvccSmedFirmwareVersion() {
        return readString(repo, "connector.evcc.smed.firmware.version", "");
    }

    @Override
    public ISetConfigResult setConnectorEvccSmedFirmwareVersion(final String connectorEvccSmedFirmwareVersion) {
        return write("connector.evcc.smed.firmware.version", connectorEvccSmedFirmwareVersion, null, stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareVersionChanged(stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSmedFirmwareVersion() {
        return remove("connector.evcc.smed.firmware.version", stored -> repo.getEventsManager().notifyConnectorEvccSmedFirmwareVersionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareVersionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSmedFirmwareVersionChange();
    }

    @Override
    public void addConnectorEvccSmedFirmwareVersionChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSmedFirmwareVersionChange().addEventListener(listener);
    }

    @Override
    public double getChargepointMaxAmpPerPhaseSoft() {
        return readDouble(repo, "ChargepointMaxAmpPerPhaseSoft", "chargepoint.max.amp.per.phase.soft", readDouble(repo, "ChargepointMaxAmpPerPhaseSoft", "Station-MaxCurrent", -1));
    }

    @Override
    public ISetConfigResult setChargepointMaxAmpPerPhaseSoft(final double chargepointMaxAmpPerPhaseSoft) {
        return write("chargepoint.max.amp.per.phase.soft", String.valueOf(chargepointMaxAmpPerPhaseSoft), null, stored -> repo.getEventsManager().notifyChargepointMaxAmpPerPhaseSoftChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointMaxAmpPerPhaseSoft() {
        return remove("chargepoint.max.amp.per.phase.soft", stored -> repo.getEventsManager().notifyChargepointMaxAmpPerPhaseSoftChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointMaxAmpPerPhaseSoftChange();
    }

    @Override
    public void addChargepointMaxAmpPerPhaseSoftChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointMaxAmpPerPhaseSoftChange().addEventListener(listener);
    }

    @Override
    public int getConfigOcppMaxValueLength() {
        return readInt(repo, "ConfigOcppMaxValueLength", "config.ocpp.max.value.length", 500);
    }

    @Override
    public ISetConfigResult setConfigOcppMaxValueLength(final int value) {
        return write("config.ocpp.max.value.length", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConfigOcppMaxValueLengthChanged(stored));
    }

    @Override
    public ISetConfigResult removeConfigOcppMaxValueLength() {
        return remove("config.ocpp.max.value.length", stored -> repo.getEventsManager().notifyConfigOcppMaxValueLengthChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConfigOcppMaxValueLengthChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConfigOcppMaxValueLengthChange();
    }

    @Override
    public void addConfigOcppMaxValueLengthChangeListener(final ISettingsEventListener listener) {
        linkEventToConfigOcppMaxValueLengthChange().addEventListener(listener);
    }

    @Override
    public boolean isConnectorLimitCurrentOffline() {
        return readBoolean(repo, "connector.limit.current.offline", false);
    }

    @Override
    public ISetConfigResult setConnectorLimitCurrentOffline(final boolean value) {
        return write("connector.limit.current.offline", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorLimitCurrentOfflineChanged(stored));
    }

    @Override
    public void setConnectorLimitCurrentOfflineOnSlave(final String deviceName, final boolean value) {
        setOnSlave(deviceName, "ConnectorLimitCurrentOffline", "connector.limit.current.offline", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeConnectorLimitCurrentOffline() {
        return remove("connector.limit.current.offline", stored -> repo.getEventsManager().notifyConnectorLimitCurrentOfflineChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorLimitCurrentOfflineChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorLimitCurrentOfflineChange();
    }

    @Override
    public void addConnectorLimitCurrentOfflineChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorLimitCurrentOfflineChange().addEventListener(listener);
    }

    @Override
    public double getConnectorLimitCurrentOfflineMax() {
        return readDouble(repo, "ConnectorLimitCurrentOfflineMax", "connector.limit.current.offline.max", 0);
    }

    @Override
    public ISetConfigResult setConnectorLimitCurrentOfflineMax(final double value) {
        return write("connector.limit.current.offline.max", String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorLimitCurrentOfflineMaxChanged(stored));
    }

    @Override
    public void setConnectorLimitCurrentOfflineMaxOnSlave(final String deviceName, final double value) {
        setOnSlave(deviceName, "ConnectorLimitCurrentOfflineMax", "connector.limit.current.offline.max", String.valueOf(value));
    }

    @Override
    public ISetConfigResult removeConnectorLimitCurrentOfflineMax() {
        return remove("connector.limit.current.offline.max", stored -> repo.getEventsManager().notifyConnectorLimitCurrentOfflineMaxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorLimitCurrentOfflineMaxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorLimitCurrentOfflineMaxChange();
    }

    @Override
    public void addConnectorLimitCurrentOfflineMaxChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorLimitCurrentOfflineMaxChange().addEventListener(listener);
    }

    @Override
    public String getOcppEthFallbackGprsMonitorEth0Device() {
        return readString(repo, "ocpp.eth.fallback.gprs.monitor.eth0.device", "");
    }

    @Override
    public ISetConfigResult setOcppEthFallbackGprsMonitorEth0Device(final String value) {
        return write("ocpp.eth.fallback.gprs.monitor.eth0.device", value, null, stored -> repo.getEventsManager().notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppEthFallbackGprsMonitorEth0Device() {
        return remove("ocpp.eth.fallback.gprs.monitor.eth0.device", stored -> repo.getEventsManager().notifyOcppEthFallbackGprsMonitorEth0DeviceChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange();
    }

    @Override
    public void addOcppEthFallbackGprsMonitorEth0DeviceChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange().addEventListener(listener);
    }

    @Override
    public List<String> getSupportedFileTransferProtocols() {
        return Stream.of("FTP", "HTTP").collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamSupportedFileTransferProtocols() {
        return Stream.of("FTP", "HTTP");
    }

    @Override
    public String getInternalConfigPresetFilter() {
        return readString(repo, "internal.config.preset.filter", "");
    }

    @Override
    public ISetConfigResult setInternalConfigPresetFilter(final String value) {
        return write("internal.config.preset.filter", value, null, stored -> repo.getEventsManager().notifyInternalConfigPresetFilterChanged(stored));
    }

    @Override
    public ISetConfigResult removeInternalConfigPresetFilter() {
        return remove("internal.config.preset.filter", stored -> repo.getEventsManager().notifyInternalConfigPresetFilterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInternalConfigPresetFilterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternalConfigPresetFilterChange();
    }

    @Override
    public void addInternalConfigPresetFilterChangeListener(final ISettingsEventListener listener) {
        linkEventToInternalConfigPresetFilterChange().addEventListener(listener);
    }

    @Override
    public String getInternalEndpointFilter() {
        return readString(repo, "internal.endpoint.filter", "");
    }

    @Override
    public ISetConfigResult setInternalEndpointFilter(final String value) {
        return write("internal.endpoint.filter", value, null, stored -> repo.getEventsManager().notifyInternalEndpointFilterChanged(stored));
    }

    @Override
    public ISetConfigResult removeInternalEndpointFilter() {
        return remove("internal.endpoint.filter", stored -> repo.getEventsManager().notifyInternalEndpointFilterChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToInternalEndpointFilterChange() {
        return repo.getEventsManager().createNewEvent().linkEventToInternalEndpointFilterChange();
    }

    @Override
    public void addInternalEndpointFilterChangeListener(final ISettingsEventListener listener) {
        linkEventToInternalEndpointFilterChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedStart() {
        return streamTransactionLedStart().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedStart() {
        return readList(repo, "TransactionLedStart", "transaction.led.start", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedStart(final Collection<Integer> value) {
        return setTransactionLedStart(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedStart(final Stream<Integer> value) {
        return write("transaction.led.start", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedStartChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedStart() {
        return remove("transaction.led.start", stored -> repo.getEventsManager().notifyTransactionLedStartChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedStartChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedStartChange();
    }

    @Override
    public void addTransactionLedStartChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedStartChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedTransaction() {
        return streamTransactionLedTransaction().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedTransaction() {
        return readList(repo, "TransactionLedTransaction", "transaction.led.transaction", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedTransaction(final Collection<Integer> value) {
        return setTransactionLedTransaction(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedTransaction(final Stream<Integer> value) {
        return write("transaction.led.transaction", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedTransactionChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedTransaction() {
        return remove("transaction.led.transaction", stored -> repo.getEventsManager().notifyTransactionLedTransactionChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedTransactionChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedTransactionChange();
    }

    @Override
    public void addTransactionLedTransactionChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedTransactionChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedReserved() {
        return streamTransactionLedReserved().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedReserved() {
        return readList(repo, "TransactionLedReserved", "transaction.led.reserved", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedReserved(final Collection<Integer> value) {
        return setTransactionLedReserved(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedReserved(final Stream<Integer> value) {
        return write("transaction.led.reserved", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedReservedChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedReserved() {
        return remove("transaction.led.reserved", stored -> repo.getEventsManager().notifyTransactionLedReservedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedReservedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedReservedChange();
    }

    @Override
    public void addTransactionLedReservedChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedReservedChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedWaitingForCable() {
        return streamTransactionLedWaitingForCable().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedWaitingForCable() {
        return readList(repo, "TransactionLedWaitingForCable", "transaction.led.waiting.for.cable", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedWaitingForCable(final Collection<Integer> value) {
        return setTransactionLedWaitingForCable(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedWaitingForCable(final Stream<Integer> value) {
        return write("transaction.led.waiting.for.cable", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedWaitingForCableChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedWaitingForCable() {
        return remove("transaction.led.waiting.for.cable", stored -> repo.getEventsManager().notifyTransactionLedWaitingForCableChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedWaitingForCableChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedWaitingForCableChange();
    }

    @Override
    public void addTransactionLedWaitingForCableChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedWaitingForCableChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedIdle() {
        return streamTransactionLedIdle().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedIdle() {
        return readList(repo, "TransactionLedIdle", "transaction.led.idle", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedIdle(final Collection<Integer> value) {
        return setTransactionLedIdle(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedIdle(final Stream<Integer> value) {
        return write("transaction.led.idle", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedIdleChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedIdle() {
        return remove("transaction.led.idle", stored -> repo.getEventsManager().notifyTransactionLedIdleChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedIdleChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedIdleChange();
    }

    @Override
    public void addTransactionLedIdleChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedIdleChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedEVPluggedIn() {
        return streamTransactionLedEVPluggedIn().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedEVPluggedIn() {
        return readList(repo, "TransactionLedEVPluggedIn", "transaction.led.ev.plugged.in", readString(repo, "led.ev.plugged.in", "0,0,0"), SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedEVPluggedIn(final Collection<Integer> value) {
        return setTransactionLedEVPluggedIn(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedEVPluggedIn(final Stream<Integer> value) {
        return write("transaction.led.ev.plugged.in", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedEVPluggedInChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedEVPluggedIn() {
        return remove("transaction.led.ev.plugged.in", stored -> repo.getEventsManager().notifyTransactionLedEVPluggedInChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVPluggedInChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedEVPluggedInChange();
    }

    @Override
    public void addTransactionLedEVPluggedInChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedEVPluggedInChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedError() {
        return streamTransactionLedError().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedError() {
        return readList(repo, "TransactionLedError", "transaction.led.error", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedError(final Collection<Integer> value) {
        return setTransactionLedError(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedError(final Stream<Integer> value) {
        return write("transaction.led.error", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedErrorChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedError() {
        return remove("transaction.led.error", stored -> repo.getEventsManager().notifyTransactionLedErrorChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedErrorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedErrorChange();
    }

    @Override
    public void addTransactionLedErrorChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedErrorChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedRestart() {
        return streamTransactionLedRestart().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedRestart() {
        return readList(repo, "TransactionLedRestart", "transaction.led.restart", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedRestart(final Collection<Integer> value) {
        return setTransactionLedRestart(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedRestart(final Stream<Integer> value) {
        return write("transaction.led.restart", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedRestartChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedRestart() {
        return remove("transaction.led.restart", stored -> repo.getEventsManager().notifyTransactionLedRestartChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedRestartChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedRestartChange();
    }

    @Override
    public void addTransactionLedRestartChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedRestartChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedUpgrade() {
        return streamTransactionLedUpgrade().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedUpgrade() {
        return readList(repo, "TransactionLedUpgrade", "transaction.led.upgrade", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedUpgrade(final Collection<Integer> value) {
        return setTransactionLedUpgrade(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedUpgrade(final Stream<Integer> value) {
        return write("transaction.led.upgrade", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedUpgradeChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedUpgrade() {
        return remove("transaction.led.upgrade", stored -> repo.getEventsManager().notifyTransactionLedUpgradeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedUpgradeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedUpgradeChange();
    }

    @Override
    public void addTransactionLedUpgradeChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedUpgradeChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedAuthorizeBlink1() {
        return streamTransactionLedAuthorizeBlink1().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedAuthorizeBlink1() {
        return readList(repo, "TransactionLedAuthorizeBlink1", "transaction.led.authorize.blink1", readString(repo, "transaction.led.authorize.blink", ""), SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedAuthorizeBlink1(final Collection<Integer> value) {
        return setTransactionLedAuthorizeBlink1(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedAuthorizeBlink1(final Stream<Integer> value) {
        return write("transaction.led.authorize.blink1", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedAuthorizeBlink1Changed(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedAuthorizeBlink1() {
        return remove("transaction.led.authorize.blink1", stored -> repo.getEventsManager().notifyTransactionLedAuthorizeBlink1Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedAuthorizeBlink1Change() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedAuthorizeBlink1Change();
    }

    @Override
    public void addTransactionLedAuthorizeBlink1ChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedAuthorizeBlink1Change().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedAuthorizeBlink2() {
        return streamTransactionLedAuthorizeBlink2().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedAuthorizeBlink2() {
        return readList(repo, "TransactionLedAuthorizeBlink2", "transaction.led.authorize.blink2", "", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedAuthorizeBlink2(final Collection<Integer> value) {
        return setTransactionLedAuthorizeBlink2(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedAuthorizeBlink2(final Stream<Integer> value) {
        return write("transaction.led.authorize.blink2", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedAuthorizeBlink2Changed(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedAuthorizeBlink2() {
        return remove("transaction.led.authorize.blink2", stored -> repo.getEventsManager().notifyTransactionLedAuthorizeBlink2Changed(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedAuthorizeBlink2Change() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedAuthorizeBlink2Change();
    }

    @Override
    public void addTransactionLedAuthorizeBlink2ChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedAuthorizeBlink2Change().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedEVPending() {
        return streamTransactionLedEVPending().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedEVPending() {
        return readList(repo, "TransactionLedEVPending", "transaction.led.ev.pending", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedEVPending(final Collection<Integer> value) {
        return setTransactionLedEVPending(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedEVPending(final Stream<Integer> value) {
        return write("transaction.led.ev.pending", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedEVPendingChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedEVPending() {
        return remove("transaction.led.ev.pending", stored -> repo.getEventsManager().notifyTransactionLedEVPendingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVPendingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedEVPendingChange();
    }

    @Override
    public void addTransactionLedEVPendingChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedEVPendingChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedEVSEPending() {
        return streamTransactionLedEVSEPending().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedEVSEPending() {
        return readList(repo, "TransactionLedEVSEPending", "transaction.led.evse.pending", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedEVSEPending(final Collection<Integer> value) {
        return setTransactionLedEVSEPending(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedEVSEPending(final Stream<Integer> value) {
        return write("transaction.led.evse.pending", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedEVSEPendingChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedEVSEPending() {
        return remove("transaction.led.evse.pending", stored -> repo.getEventsManager().notifyTransactionLedEVSEPendingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVSEPendingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedEVSEPendingChange();
    }

    @Override
    public void addTransactionLedEVSEPendingChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedEVSEPendingChange().addEventListener(listener);
    }

    @Override
    public List<Integer> getTransactionLedCharging() {
        return streamTransactionLedCharging().collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamTransactionLedCharging() {
        return readList(repo, "TransactionLedCharging", "transaction.led.charging", "0,0,0", SettingsUtil::parseCommaSeparatedIntegers);
    }

    @Override
    public ISetConfigResult setTransactionLedCharging(final Collection<Integer> value) {
        return setTransactionLedCharging(value.stream());
    }

    @Override
    public ISetConfigResult setTransactionLedCharging(final Stream<Integer> value) {
        return write("transaction.led.charging", join(value), null, stored -> repo.getEventsManager().notifyTransactionLedChargingChanged(stored));
    }

    @Override
    public ISetConfigResult removeTransactionLedCharging() {
        return remove("transaction.led.charging", stored -> repo.getEventsManager().notifyTransactionLedChargingChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTransactionLedChargingChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTransactionLedChargingChange();
    }

    @Override
    public void addTransactionLedChargingChangeListener(final ISettingsEventListener listener) {
        linkEventToTransactionLedChargingChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenInit() {
        return indexRange();
    }

    @Override
    public List<Integer> getIziviaExtensionDoorPleaseOpenInit(final int index) {
        return streamIziviaExtensionDoorPleaseOpenInit(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamIziviaExtensionDoorPleaseOpenInit(final int index) {
        return hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenInit().contains(index), "IziviaExtensionDoorPleaseOpenInit", index) ? readList(repo, "IziviaExtensionDoorPleaseOpenInit", key("izivia.extension.door.please.open.init.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(final int index, final Collection<Integer> frames) {
        return setIziviaExtensionDoorPleaseOpenInit(index, frames.stream());
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenInit().contains(index), "IziviaExtensionDoorPleaseOpenInit", index)) {
            return badIndex("set", "IziviaExtensionDoorPleaseOpenInit", index);
        }
        return write(key("izivia.extension.door.please.open.init.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseOpenInitChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorPleaseOpenInit(final int index) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenInit().contains(index), "IziviaExtensionDoorPleaseOpenInit", index)) {
            return badIndex("remove", "IziviaExtensionDoorPleaseOpenInit", index);
        }
        return remove(key("izivia.extension.door.please.open.init.${1}", index), stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseOpenInitChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenInitChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorPleaseOpenInitChange();
    }

    @Override
    public void addIziviaExtensionDoorPleaseOpenInitChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorPleaseOpenInitChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenInit() {
        return indexRange();
    }

    @Override
    public List<Integer> getNexansExtensionDoorPleaseOpenInit(final int index) {
        return streamNexansExtensionDoorPleaseOpenInit(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamNexansExtensionDoorPleaseOpenInit(final int index) {
        return hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenInit().contains(index), "NexansExtensionDoorPleaseOpenInit", index) ? readList(repo, "NexansExtensionDoorPleaseOpenInit", key("nexans.extension.door.please.open.init.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseOpenInit(final int index, final Collection<Integer> frames) {
        return setNexansExtensionDoorPleaseOpenInit(index, frames.stream());
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseOpenInit(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenInit().contains(index), "NexansExtensionDoorPleaseOpenInit", index)) {
            return badIndex("set", "NexansExtensionDoorPleaseOpenInit", index);
        }
        return write(key("nexans.extension.door.please.open.init.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseOpenInitChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorPleaseOpenInit(final int index) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenInit().contains(index), "NexansExtensionDoorPleaseOpenInit", index)) {
            return badIndex("remove", "NexansExtensionDoorPleaseOpenInit", index);
        }
        return remove(key("nexans.extension.door.please.open.init.${1}", index), stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseOpenInitChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenInitChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorPleaseOpenInitChange();
    }

    @Override
    public void addNexansExtensionDoorPleaseOpenInitChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorPleaseOpenInitChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd() {
        return indexRange();
    }

    @Override
    public List<Integer> getIziviaExtensionDoorPleaseOpenEnd(final int index) {
        return streamIziviaExtensionDoorPleaseOpenEnd(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamIziviaExtensionDoorPleaseOpenEnd(final int index) {
        return hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd().contains(index), "IziviaExtensionDoorPleaseOpenEnd", index) ? readList(repo, "IziviaExtensionDoorPleaseOpenEnd", key("izivia.extension.door.please.open.end.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(final int index, final Collection<Integer> frames) {
        return setIziviaExtensionDoorPleaseOpenEnd(index, frames.stream());
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd().contains(index), "IziviaExtensionDoorPleaseOpenEnd", index)) {
            return badIndex("set", "IziviaExtensionDoorPleaseOpenEnd", index);
        }
        return write(key("izivia.extension.door.please.open.end.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseOpenEndChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorPleaseOpenEnd(final int index) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd().contains(index), "IziviaExtensionDoorPleaseOpenEnd", index)) {
            return badIndex("remove", "IziviaExtensionDoorPleaseOpenEnd", index);
        }
        return remove(key("izivia.extension.door.please.open.end.${1}", index), stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseOpenEndChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenEndChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorPleaseOpenEndChange();
    }

    @Override
    public void addIziviaExtensionDoorPleaseOpenEndChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorPleaseOpenEndChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenEnd() {
        return indexRange();
    }

    @Override
    public List<Integer> getNexansExtensionDoorPleaseOpenEnd(final int index) {
        return streamNexansExtensionDoorPleaseOpenEnd(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamNexansExtensionDoorPleaseOpenEnd(final int index) {
        return hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenEnd().contains(index), "NexansExtensionDoorPleaseOpenEnd", index) ? readList(repo, "NexansExtensionDoorPleaseOpenEnd", key("nexans.extension.door.please.open.end.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(final int index, final Collection<Integer> frames) {
        return setNexansExtensionDoorPleaseOpenEnd(index, frames.stream());
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenEnd().contains(index), "NexansExtensionDoorPleaseOpenEnd", index)) {
            return badIndex("set", "NexansExtensionDoorPleaseOpenEnd", index);
        }
        return write(key("nexans.extension.door.please.open.end.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseOpenEndChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorPleaseOpenEnd(final int index) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseOpenEnd().contains(index), "NexansExtensionDoorPleaseOpenEnd", index)) {
            return badIndex("remove", "NexansExtensionDoorPleaseOpenEnd", index);
        }
        return remove(key("nexans.extension.door.please.open.end.${1}", index), stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseOpenEndChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenEndChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorPleaseOpenEndChange();
    }

    @Override
    public void addNexansExtensionDoorPleaseOpenEndChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorPleaseOpenEndChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseInit() {
        return indexRange();
    }

    @Override
    public List<Integer> getIziviaExtensionDoorPleaseCloseInit(final int index) {
        return streamIziviaExtensionDoorPleaseCloseInit(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamIziviaExtensionDoorPleaseCloseInit(final int index) {
        return hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseInit().contains(index), "IziviaExtensionDoorPleaseCloseInit", index) ? readList(repo, "IziviaExtensionDoorPleaseCloseInit", key("izivia.extension.door.please.close.init.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(final int index, final Collection<Integer> frames) {
        return setIziviaExtensionDoorPleaseCloseInit(index, frames.stream());
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseInit().contains(index), "IziviaExtensionDoorPleaseCloseInit", index)) {
            return badIndex("set", "IziviaExtensionDoorPleaseCloseInit", index);
        }
        return write(key("izivia.extension.door.please.close.init.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseCloseInitChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorPleaseCloseInit(final int index) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseInit().contains(index), "IziviaExtensionDoorPleaseCloseInit", index)) {
            return badIndex("remove", "IziviaExtensionDoorPleaseCloseInit", index);
        }
        return remove(key("izivia.extension.door.please.close.init.${1}", index), stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseCloseInitChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseInitChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorPleaseCloseInitChange();
    }

    @Override
    public void addIziviaExtensionDoorPleaseCloseInitChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorPleaseCloseInitChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseInit() {
        return indexRange();
    }

    @Override
    public List<Integer> getNexansExtensionDoorPleaseCloseInit(final int index) {
        return streamNexansExtensionDoorPleaseCloseInit(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamNexansExtensionDoorPleaseCloseInit(final int index) {
        return hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseInit().contains(index), "NexansExtensionDoorPleaseCloseInit", index) ? readList(repo, "NexansExtensionDoorPleaseCloseInit", key("nexans.extension.door.please.close.init.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseCloseInit(final int index, final Collection<Integer> frames) {
        return setNexansExtensionDoorPleaseCloseInit(index, frames.stream());
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseCloseInit(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseInit().contains(index), "NexansExtensionDoorPleaseCloseInit", index)) {
            return badIndex("set", "NexansExtensionDoorPleaseCloseInit", index);
        }
        return write(key("nexans.extension.door.please.close.init.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseCloseInitChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorPleaseCloseInit(final int index) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseInit().contains(index), "NexansExtensionDoorPleaseCloseInit", index)) {
            return badIndex("remove", "NexansExtensionDoorPleaseCloseInit", index);
        }
        return remove(key("nexans.extension.door.please.close.init.${1}", index), stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseCloseInitChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseInitChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorPleaseCloseInitChange();
    }

    @Override
    public void addNexansExtensionDoorPleaseCloseInitChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorPleaseCloseInitChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd() {
        return indexRange();
    }

    @Override
    public List<Integer> getIziviaExtensionDoorPleaseCloseEnd(final int index) {
        return streamIziviaExtensionDoorPleaseCloseEnd(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamIziviaExtensionDoorPleaseCloseEnd(final int index) {
        return hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd().contains(index), "IziviaExtensionDoorPleaseCloseEnd", index) ? readList(repo, "IziviaExtensionDoorPleaseCloseEnd", key("izivia.extension.door.please.close.end.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(final int index, final Collection<Integer> frames) {
        return setIziviaExtensionDoorPleaseCloseEnd(index, frames.stream());
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd().contains(index), "IziviaExtensionDoorPleaseCloseEnd", index)) {
            return badIndex("set", "IziviaExtensionDoorPleaseCloseEnd", index);
        }
        return write(key("izivia.extension.door.please.close.end.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseCloseEndChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorPleaseCloseEnd(final int index) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd().contains(index), "IziviaExtensionDoorPleaseCloseEnd", index)) {
            return badIndex("remove", "IziviaExtensionDoorPleaseCloseEnd", index);
        }
        return remove(key("izivia.extension.door.please.close.end.${1}", index), stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseCloseEndChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseEndChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorPleaseCloseEndChange();
    }

    @Override
    public void addIziviaExtensionDoorPleaseCloseEndChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorPleaseCloseEndChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseEnd() {
        return indexRange();
    }

    @Override
    public List<Integer> getNexansExtensionDoorPleaseCloseEnd(final int index) {
        return streamNexansExtensionDoorPleaseCloseEnd(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamNexansExtensionDoorPleaseCloseEnd(final int index) {
        return hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseEnd().contains(index), "NexansExtensionDoorPleaseCloseEnd", index) ? readList(repo, "NexansExtensionDoorPleaseCloseEnd", key("nexans.extension.door.please.close.end.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(final int index, final Collection<Integer> frames) {
        return setNexansExtensionDoorPleaseCloseEnd(index, frames.stream());
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseEnd().contains(index), "NexansExtensionDoorPleaseCloseEnd", index)) {
            return badIndex("set", "NexansExtensionDoorPleaseCloseEnd", index);
        }
        return write(key("nexans.extension.door.please.close.end.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseCloseEndChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorPleaseCloseEnd(final int index) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseCloseEnd().contains(index), "NexansExtensionDoorPleaseCloseEnd", index)) {
            return badIndex("remove", "NexansExtensionDoorPleaseCloseEnd", index);
        }
        return remove(key("nexans.extension.door.please.close.end.${1}", index), stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseCloseEndChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseEndChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorPleaseCloseEndChange();
    }

    @Override
    public void addNexansExtensionDoorPleaseCloseEndChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorPleaseCloseEndChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseUnplug() {
        return indexRange();
    }

    @Override
    public List<Integer> getIziviaExtensionDoorPleaseUnplug(final int index) {
        return streamIziviaExtensionDoorPleaseUnplug(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamIziviaExtensionDoorPleaseUnplug(final int index) {
        return hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseUnplug().contains(index), "IziviaExtensionDoorPleaseUnplug", index) ? readList(repo, "IziviaExtensionDoorPleaseUnplug", key("izivia.extension.door.please.unplug.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseUnplug(final int index, final Collection<Integer> frames) {
        return setIziviaExtensionDoorPleaseUnplug(index, frames.stream());
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorPleaseUnplug(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseUnplug().contains(index), "IziviaExtensionDoorPleaseUnplug", index)) {
            return badIndex("set", "IziviaExtensionDoorPleaseUnplug", index);
        }
        return write(key("izivia.extension.door.please.unplug.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseUnplugChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorPleaseUnplug(final int index) {
        if (!hasIndex(getIndexOptionsForIziviaExtensionDoorPleaseUnplug().contains(index), "IziviaExtensionDoorPleaseUnplug", index)) {
            return badIndex("remove", "IziviaExtensionDoorPleaseUnplug", index);
        }
        return remove(key("izivia.extension.door.please.unplug.${1}", index), stored -> repo.getEventsManager().notifyIziviaExtensionDoorPleaseUnplugChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseUnplugChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorPleaseUnplugChange();
    }

    @Override
    public void addIziviaExtensionDoorPleaseUnplugChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorPleaseUnplugChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseUnplug() {
        return indexRange();
    }

    @Override
    public List<Integer> getNexansExtensionDoorPleaseUnplug(final int index) {
        return streamNexansExtensionDoorPleaseUnplug(index).collect(Collectors.toList());
    }

    @Override
    public Stream<Integer> streamNexansExtensionDoorPleaseUnplug(final int index) {
        return hasIndex(getIndexOptionsForNexansExtensionDoorPleaseUnplug().contains(index), "NexansExtensionDoorPleaseUnplug", index) ? readList(repo, "NexansExtensionDoorPleaseUnplug", key("nexans.extension.door.please.unplug.${1}", index), "", SettingsUtil::parseCommaSeparatedIntegers) : Stream.empty();
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseUnplug(final int index, final Collection<Integer> frames) {
        return setNexansExtensionDoorPleaseUnplug(index, frames.stream());
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorPleaseUnplug(final int index, final Stream<Integer> frames) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseUnplug().contains(index), "NexansExtensionDoorPleaseUnplug", index)) {
            return badIndex("set", "NexansExtensionDoorPleaseUnplug", index);
        }
        return write(key("nexans.extension.door.please.unplug.${1}", index), join(frames), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseUnplugChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorPleaseUnplug(final int index) {
        if (!hasIndex(getIndexOptionsForNexansExtensionDoorPleaseUnplug().contains(index), "NexansExtensionDoorPleaseUnplug", index)) {
            return badIndex("remove", "NexansExtensionDoorPleaseUnplug", index);
        }
        return remove(key("nexans.extension.door.please.unplug.${1}", index), stored -> repo.getEventsManager().notifyNexansExtensionDoorPleaseUnplugChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseUnplugChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorPleaseUnplugChange();
    }

    @Override
    public void addNexansExtensionDoorPleaseUnplugChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorPleaseUnplugChange().addEventListener(listener);
    }

    @Override
    public long getIziviaExtensionDoorCloseTimeout() {
        return readLong(repo, "IziviaExtensionDoorCloseTimeout", "izivia.extension.door.close.timeout", 0);
    }

    @Override
    public ISetConfigResult setIziviaExtensionDoorCloseTimeout(final long value) {
        return write("izivia.extension.door.close.timeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIziviaExtensionDoorCloseTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionDoorCloseTimeout() {
        return remove("izivia.extension.door.close.timeout", stored -> repo.getEventsManager().notifyIziviaExtensionDoorCloseTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorCloseTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionDoorCloseTimeoutChange();
    }

    @Override
    public void addIziviaExtensionDoorCloseTimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionDoorCloseTimeoutChange().addEventListener(listener);
    }

    @Override
    public long getNexansExtensionDoorCloseTimeout() {
        return readLong(repo, "NexansExtensionDoorCloseTimeout", "nexans.extension.door.close.timeout", 0);
    }

    @Override
    public ISetConfigResult setNexansExtensionDoorCloseTimeout(final long value) {
        return write("nexans.extension.door.close.timeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionDoorCloseTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionDoorCloseTimeout() {
        return remove("nexans.extension.door.close.timeout", stored -> repo.getEventsManager().notifyNexansExtensionDoorCloseTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorCloseTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionDoorCloseTimeoutChange();
    }

    @Override
    public void addNexansExtensionDoorCloseTimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionDoorCloseTimeoutChange().addEventListener(listener);
    }

    @Override
    public long getIziviaExtensionUnplugCloseTimeout() {
        return readLong(repo, "IziviaExtensionUnplugCloseTimeout", "izivia.extension.unplug.close.timeout", 0);
    }

    @Override
    public ISetConfigResult setIziviaExtensionUnplugCloseTimeout(final long value) {
        return write("izivia.extension.unplug.close.timeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyIziviaExtensionUnplugCloseTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeIziviaExtensionUnplugCloseTimeout() {
        return remove("izivia.extension.unplug.close.timeout", stored -> repo.getEventsManager().notifyIziviaExtensionUnplugCloseTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionUnplugCloseTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToIziviaExtensionUnplugCloseTimeoutChange();
    }

    @Override
    public void addIziviaExtensionUnplugCloseTimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToIziviaExtensionUnplugCloseTimeoutChange().addEventListener(listener);
    }

    @Override
    public long getNexansExtensionUnplugCloseTimeout() {
        return readLong(repo, "NexansExtensionUnplugCloseTimeout", "nexans.extension.unplug.close.timeout", 0);
    }

    @Override
    public ISetConfigResult setNexansExtensionUnplugCloseTimeout(final long value) {
        return write("nexans.extension.unplug.close.timeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyNexansExtensionUnplugCloseTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeNexansExtensionUnplugCloseTimeout() {
        return remove("nexans.extension.unplug.close.timeout", stored -> repo.getEventsManager().notifyNexansExtensionUnplugCloseTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToNexansExtensionUnplugCloseTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToNexansExtensionUnplugCloseTimeoutChange();
    }

    @Override
    public void addNexansExtensionUnplugCloseTimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToNexansExtensionUnplugCloseTimeoutChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccModbusAddressMulti() {
        return indexRange();
    }

    @Override
    public int getConnectorEvccModbusAddressMulti(final int index) {
        return hasIndex(getIndexOptionsForConnectorEvccModbusAddressMulti().contains(index), "ConnectorEvccModbusAddressMulti", index) ? readInt(repo, "ConnectorEvccModbusAddressMulti", key("connector.evcc.${1}.modbus.address", index), 0) : 0;
    }

    @Override
    public ISetConfigResult setConnectorEvccModbusAddressMulti(final int index, final int address) {
        if (!hasIndex(getIndexOptionsForConnectorEvccModbusAddressMulti().contains(index), "ConnectorEvccModbusAddressMulti", index)) {
            return badIndex("set", "ConnectorEvccModbusAddressMulti", index);
        }
        return write(key("connector.evcc.${1}.modbus.address", index), String.valueOf(address), null, stored -> repo.getEventsManager().notifyConnectorEvccModbusAddressMultiChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccModbusAddressMulti(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorEvccModbusAddressMulti().contains(index), "ConnectorEvccModbusAddressMulti", index)) {
            return badIndex("remove", "ConnectorEvccModbusAddressMulti", index);
        }
        return remove(key("connector.evcc.${1}.modbus.address", index), stored -> repo.getEventsManager().notifyConnectorEvccModbusAddressMultiChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccModbusAddressMultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccModbusAddressMultiChange();
    }

    @Override
    public void addConnectorEvccModbusAddressMultiChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccModbusAddressMultiChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector() {
        return indexRange();
    }

    @Override
    public double getChargepointMaxAmpPerPhaseSoftConnector(final int index) {
        return hasIndex(getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector().contains(index), "ChargepointMaxAmpPerPhaseSoftConnector", index) ? readDouble(repo, "ChargepointMaxAmpPerPhaseSoftConnector", key("chargepoint.max.amp.per.phase.soft.connector.${1}", index), readDouble(repo, "ChargepointMaxAmpPerPhaseSoftConnector", key("Connector${1}-MaxCurrent", index), -1)) : 0;
    }

    @Override
    public ISetConfigResult setChargepointMaxAmpPerPhaseSoftConnector(final int index, final double ampere) {
        if (!hasIndex(getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector().contains(index), "ChargepointMaxAmpPerPhaseSoftConnector", index)) {
            return badIndex("set", "ChargepointMaxAmpPerPhaseSoftConnector", index);
        }
        return write(key("chargepoint.max.amp.per.phase.soft.connector.${1}", index), String.valueOf(ampere), null, stored -> repo.getEventsManager().notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeChargepointMaxAmpPerPhaseSoftConnector(final int index) {
        if (!hasIndex(getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector().contains(index), "ChargepointMaxAmpPerPhaseSoftConnector", index)) {
            return badIndex("remove", "ChargepointMaxAmpPerPhaseSoftConnector", index);
        }
        return remove(key("chargepoint.max.amp.per.phase.soft.connector.${1}", index), stored -> repo.getEventsManager().notifyChargepointMaxAmpPerPhaseSoftConnectorChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange();
    }

    @Override
    public void addChargepointMaxAmpPerPhaseSoftConnectorChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalHysteresisRampUpStepTimeSeconds() {
        return readInt(repo, "SmartExternalHysteresisRampUpStepTimeSeconds", "smart.external.limit.hysteresis.ramp.up.step.time.seconds", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalHysteresisRampUpStepTimeSeconds(final int newValueSeconds) {
        return write("smart.external.limit.hysteresis.ramp.up.step.time.seconds", String.valueOf(newValueSeconds), null, stored -> repo.getEventsManager().notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalHysteresisRampUpStepTimeSeconds() {
        return remove("smart.external.limit.hysteresis.ramp.up.step.time.seconds", stored -> repo.getEventsManager().notifySmartExternalHysteresisRampUpStepTimeSecondsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange();
    }

    @Override
    public void addSmartExternalHysteresisRampUpStepTimeSecondsChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitTargetCurrentWhenIdle() {
        return readInt(repo, "SmartExternalLimitTargetCurrentWhenIdle", "smart.external.limit.target.current.when.idle", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitTargetCurrentWhenIdle(final int newValue) {
        return write("smart.external.limit.target.current.when.idle", String.valueOf(newValue), null, stored -> repo.getEventsManager().notifySmartExternalLimitTargetCurrentWhenIdleChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitTargetCurrentWhenIdle() {
        return remove("smart.external.limit.target.current.when.idle", stored -> repo.getEventsManager().notifySmartExternalLimitTargetCurrentWhenIdleChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitTargetCurrentWhenIdleChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitTargetCurrentWhenIdleChange();
    }

    @Override
    public void addSmartExternalLimitTargetCurrentWhenIdleChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitTargetCurrentWhenIdleChange().addEventListener(listener);
    }

    @Override
    public boolean isSmartExternalLimitTraceLog() {
        return readBoolean(repo, "smart.external.limit.trace.log", false);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitTraceLog(final boolean value) {
        return write("smart.external.limit.trace.log", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitTraceLogChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitTraceLog() {
        return remove("smart.external.limit.trace.log", stored -> repo.getEventsManager().notifySmartExternalLimitTraceLogChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitTraceLogChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitTraceLogChange();
    }

    @Override
    public void addSmartExternalLimitTraceLogChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitTraceLogChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitLimitPower() {
        return readDouble(repo, "SmartExternalLimitLimitPower", "smart.external.limit.limit.power", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitLimitPower(final double value) {
        return write("smart.external.limit.limit.power", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitLimitPowerChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitLimitPower() {
        return remove("smart.external.limit.limit.power", stored -> repo.getEventsManager().notifySmartExternalLimitLimitPowerChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitPowerChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitLimitPowerChange();
    }

    @Override
    public void addSmartExternalLimitLimitPowerChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitLimitPowerChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitLimitCurrent() {
        return readDouble(repo, "SmartExternalLimitLimitCurrent", "smart.external.limit.limit.current", readDouble(repo, "SmartExternalLimitLimitCurrent", "Installation-MaxCurrent", 40));
    }

    @Override
    public ISetConfigResult setSmartExternalLimitLimitCurrent(final double value) {
        return write("smart.external.limit.limit.current", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitLimitCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitLimitCurrent() {
        return remove("smart.external.limit.limit.current", stored -> repo.getEventsManager().notifySmartExternalLimitLimitCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitLimitCurrentChange();
    }

    @Override
    public void addSmartExternalLimitLimitCurrentChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitLimitCurrentChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitLimitCurrentSoft() {
        return readDouble(repo, "SmartExternalLimitLimitCurrentSoft", "smart.external.limit.limit.current.soft", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitLimitCurrentSoft(final double value) {
        return write("smart.external.limit.limit.current.soft", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitLimitCurrentSoftChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitLimitCurrentSoft() {
        return remove("smart.external.limit.limit.current.soft", stored -> repo.getEventsManager().notifySmartExternalLimitLimitCurrentSoftChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentSoftChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitLimitCurrentSoftChange();
    }

    @Override
    public void addSmartExternalLimitLimitCurrentSoftChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitLimitCurrentSoftChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitFallbackLimitCurrent() {
        return readDouble(repo, "SmartExternalLimitFallbackLimitCurrent", "smart.external.limit.fallback.limit.current", readDouble(repo, "SmartExternalLimitFallbackLimitCurrent", "Safe-MaxCurrent", 8));
    }

    @Override
    public ISetConfigResult setSmartExternalLimitFallbackLimitCurrent(final double value) {
        return write("smart.external.limit.fallback.limit.current", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitFallbackLimitCurrentChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitFallbackLimitCurrent() {
        return remove("smart.external.limit.fallback.limit.current", stored -> repo.getEventsManager().notifySmartExternalLimitFallbackLimitCurrentChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitCurrentChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitFallbackLimitCurrentChange();
    }

    @Override
    public void addSmartExternalLimitFallbackLimitCurrentChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitFallbackLimitCurrentChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitChangeMarginUp() {
        return readDouble(repo, "SmartExternalLimitChangeMarginUp", "smart.external.limit.limit.change.margin.up", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitChangeMarginUp(final double value) {
        return write("smart.external.limit.limit.change.margin.up", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitChangeMarginUpChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitChangeMarginUp() {
        return remove("smart.external.limit.limit.change.margin.up", stored -> repo.getEventsManager().notifySmartExternalLimitChangeMarginUpChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitChangeMarginUpChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitChangeMarginUpChange();
    }

    @Override
    public void addSmartExternalLimitChangeMarginUpChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitChangeMarginUpChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitChangeMarginDown() {
        return readDouble(repo, "SmartExternalLimitChangeMarginDown", "smart.external.limit.limit.change.margin.down", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitChangeMarginDown(final double value) {
        return write("smart.external.limit.limit.change.margin.down", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitChangeMarginDownChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitChangeMarginDown() {
        return remove("smart.external.limit.limit.change.margin.down", stored -> repo.getEventsManager().notifySmartExternalLimitChangeMarginDownChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitChangeMarginDownChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitChangeMarginDownChange();
    }

    @Override
    public void addSmartExternalLimitChangeMarginDownChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitChangeMarginDownChange().addEventListener(listener);
    }

    @Override
    public String getSmartExternalLimitPhaseRotation() {
        return readString(repo, "smart.external.limit.phase.rotation", "");
    }

    @Override
    public ISetConfigResult setSmartExternalLimitPhaseRotation(final String value) {
        return write("smart.external.limit.phase.rotation", value, null, stored -> repo.getEventsManager().notifySmartExternalLimitPhaseRotationChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitPhaseRotation() {
        return remove("smart.external.limit.phase.rotation", stored -> repo.getEventsManager().notifySmartExternalLimitPhaseRotationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhaseRotationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitPhaseRotationChange();
    }

    @Override
    public void addSmartExternalLimitPhaseRotationChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitPhaseRotationChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitLimitPhase() {
        return readInt(repo, "SmartExternalLimitLimitPhase", "smart.external.limit.limit.phase", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitLimitPhase(final int value) {
        return write("smart.external.limit.limit.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitLimitPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitLimitPhase() {
        return remove("smart.external.limit.limit.phase", stored -> repo.getEventsManager().notifySmartExternalLimitLimitPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitLimitPhaseChange();
    }

    @Override
    public void addSmartExternalLimitLimitPhaseChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitLimitPhaseChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitFallbackLimitPhase() {
        return readInt(repo, "SmartExternalLimitFallbackLimitPhase", "smart.external.limit.fallback.limit.phase", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitFallbackLimitPhase(final int value) {
        return write("smart.external.limit.fallback.limit.phase", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitFallbackLimitPhaseChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitFallbackLimitPhase() {
        return remove("smart.external.limit.fallback.limit.phase", stored -> repo.getEventsManager().notifySmartExternalLimitFallbackLimitPhaseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitPhaseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitFallbackLimitPhaseChange();
    }

    @Override
    public void addSmartExternalLimitFallbackLimitPhaseChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitFallbackLimitPhaseChange().addEventListener(listener);
    }

    @Override
    public double getSmartExternalLimitLimitMargin() {
        return readDouble(repo, "SmartExternalLimitLimitMargin", "smart.external.limit.limit.margin", 0.95);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitLimitMargin(final double value) {
        return write("smart.external.limit.limit.margin", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitLimitMarginChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitLimitMargin() {
        return remove("smart.external.limit.limit.margin", stored -> repo.getEventsManager().notifySmartExternalLimitLimitMarginChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitMarginChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitLimitMarginChange();
    }

    @Override
    public void addSmartExternalLimitLimitMarginChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitLimitMarginChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitWaitForStartup() {
        return readInt(repo, "SmartExternalLimitWaitForStartup", "smart.external.limit.wait.for.startup.again", 160);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitWaitForStartup(final int value) {
        return write("smart.external.limit.wait.for.startup.again", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitWaitForStartupChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitWaitForStartup() {
        return remove("smart.external.limit.wait.for.startup.again", stored -> repo.getEventsManager().notifySmartExternalLimitWaitForStartupChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitWaitForStartupChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitWaitForStartupChange();
    }

    @Override
    public void addSmartExternalLimitWaitForStartupChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitWaitForStartupChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitUpdateIntervalWhenSuspended() {
        return readInt(repo, "SmartExternalLimitUpdateIntervalWhenSuspended", "smart.external.limit.update.interval.when.suspended", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitUpdateIntervalWhenSuspended(final int value) {
        return write("smart.external.limit.update.interval.when.suspended", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitUpdateIntervalWhenSuspended() {
        return remove("smart.external.limit.update.interval.when.suspended", stored -> repo.getEventsManager().notifySmartExternalLimitUpdateIntervalWhenSuspendedChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange();
    }

    @Override
    public void addSmartExternalLimitUpdateIntervalWhenSuspendedChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange().addEventListener(listener);
    }

    @Override
    public int getSmartExternalLimitUpdateInterval() {
        return readInt(repo, "SmartExternalLimitUpdateInterval", "smart.external.limit.update.interval", 0);
    }

    @Override
    public ISetConfigResult setSmartExternalLimitUpdateInterval(final int value) {
        return write("smart.external.limit.update.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySmartExternalLimitUpdateIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSmartExternalLimitUpdateInterval() {
        return remove("smart.external.limit.update.interval", stored -> repo.getEventsManager().notifySmartExternalLimitUpdateIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSmartExternalLimitUpdateIntervalChange();
    }

    @Override
    public void addSmartExternalLimitUpdateIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToSmartExternalLimitUpdateIntervalChange().addEventListener(listener);
    }

    @Override
    public String getGprsRouterGetUrl() {
        return readString(repo, "gprs.router.get.url", "");
    }

    @Override
    public ISetConfigResult setGprsRouterGetUrl(final String value) {
        return write("gprs.router.get.url", value, null, stored -> repo.getEventsManager().notifyGprsRouterGetUrlChanged(stored));
    }

    @Override
    public ISetConfigResult removeGprsRouterGetUrl() {
        return remove("gprs.router.get.url", stored -> repo.getEventsManager().notifyGprsRouterGetUrlChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGprsRouterGetUrlChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGprsRouterGetUrlChange();
    }

    @Override
    public void addGprsRouterGetUrlChangeListener(final ISettingsEventListener listener) {
        linkEventToGprsRouterGetUrlChange().addEventListener(listener);
    }

    @Override
    public String getGprsRouterResetUrl() {
        return readString(repo, "gprs.router.reset.url", "");
    }

    @Override
    public ISetConfigResult setGprsRouterResetUrl(final String value) {
        return write("gprs.router.reset.url", value, null, stored -> repo.getEventsManager().notifyGprsRouterResetUrlChanged(stored));
    }

    @Override
    public ISetConfigResult removeGprsRouterResetUrl() {
        return remove("gprs.router.reset.url", stored -> repo.getEventsManager().notifyGprsRouterResetUrlChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGprsRouterResetUrlChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGprsRouterResetUrlChange();
    }

    @Override
    public void addGprsRouterResetUrlChangeListener(final ISettingsEventListener listener) {
        linkEventToGprsRouterResetUrlChange().addEventListener(listener);
    }

    @Override
    public String getChargepointFknMetername() {
        return readString(repo, "chargepoint.fkn.metername", "");
    }

    @Override
    public ISetConfigResult setChargepointFknMetername(final String value) {
        return write("chargepoint.fkn.metername", value, null, stored -> repo.getEventsManager().notifyChargepointFknMeternameChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointFknMetername() {
        return remove("chargepoint.fkn.metername", stored -> repo.getEventsManager().notifyChargepointFknMeternameChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointFknMeternameChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointFknMeternameChange();
    }

    @Override
    public void addChargepointFknMeternameChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointFknMeternameChange().addEventListener(listener);
    }

    @Override
    public String getOcpp15EndpointLocation() {
        return readString(repo, "ocpp.15.endpoint.location", "");
    }

    @Override
    public ISetConfigResult setOcpp15EndpointLocation(final String value) {
        return write("ocpp.15.endpoint.location", value, null, stored -> repo.getEventsManager().notifyOcpp15EndpointLocationChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp15EndpointLocation() {
        return remove("ocpp.15.endpoint.location", stored -> repo.getEventsManager().notifyOcpp15EndpointLocationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp15EndpointLocationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp15EndpointLocationChange();
    }

    @Override
    public void addOcpp15EndpointLocationChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp15EndpointLocationChange().addEventListener(listener);
    }

    @Override
    public List<String> getOcppConfigurationKeysWhitelist() {
        return streamOcppConfigurationKeysWhitelist().collect(Collectors.toList());
    }

    @Override
    public Stream<String> streamOcppConfigurationKeysWhitelist() {
        return readList(repo, "OcppConfigurationKeysWhitelist", "ocpp.configuration.keys.whitelist", "", SettingsUtil::parseCommaSeparatedStrings);
    }

    @Override
    public ISetConfigResult setOcppConfigurationKeysWhitelist(final Collection<String> values) {
        return setOcppConfigurationKeysWhitelist(values.stream());
    }

    @Override
    public ISetConfigResult setOcppConfigurationKeysWhitelist(final Stream<String> values) {
        return write("ocpp.configuration.keys.whitelist", join(values), null, stored -> repo.getEventsManager().notifyOcppConfigurationKeysWhitelistChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppConfigurationKeysWhitelist() {
        return remove("ocpp.configuration.keys.whitelist", stored -> repo.getEventsManager().notifyOcppConfigurationKeysWhitelistChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppConfigurationKeysWhitelistChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppConfigurationKeysWhitelistChange();
    }

    @Override
    public void addOcppConfigurationKeysWhitelistChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppConfigurationKeysWhitelistChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForChargepointPhaseConnector() {
        return indexRange();
    }

    @Override
    public int getChargepointPhaseConnector(final int index) {
        return hasIndex(getIndexOptionsForChargepointPhaseConnector().contains(index), "ChargepointPhaseConnector", index) ? readInt(repo, "ChargepointPhaseConnector", key("chargepoint.phase.connector.${1}", index), 0) : 0;
    }

    @Override
    public ISetConfigResult setChargepointPhaseConnector(final int index, final int value) {
        if (!hasIndex(getIndexOptionsForChargepointPhaseConnector().contains(index), "ChargepointPhaseConnector", index)) {
            return badIndex("set", "ChargepointPhaseConnector", index);
        }
        return write(key("chargepoint.phase.connector.${1}", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointPhaseConnectorChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeChargepointPhaseConnector(final int index) {
        if (!hasIndex(getIndexOptionsForChargepointPhaseConnector().contains(index), "ChargepointPhaseConnector", index)) {
            return badIndex("remove", "ChargepointPhaseConnector", index);
        }
        return remove(key("chargepoint.phase.connector.${1}", index), stored -> repo.getEventsManager().notifyChargepointPhaseConnectorChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointPhaseConnectorChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointPhaseConnectorChange();
    }

    @Override
    public void addChargepointPhaseConnectorChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointPhaseConnectorChange().addEventListener(listener);
    }

    @Override
    public int getChargepointFknMeterConnectorid() {
        return readInt(repo, "ChargepointFknMeterConnectorid", "chargepoint.fkn.meter.connectorid", 0);
    }

    @Override
    public ISetConfigResult setChargepointFknMeterConnectorid(final int value) {
        return write("chargepoint.fkn.meter.connectorid", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointFknMeterConnectoridChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointFknMeterConnectorid() {
        return remove("chargepoint.fkn.meter.connectorid", stored -> repo.getEventsManager().notifyChargepointFknMeterConnectoridChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointFknMeterConnectoridChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointFknMeterConnectoridChange();
    }

    @Override
    public void addChargepointFknMeterConnectoridChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointFknMeterConnectoridChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltCheckSamples() {
        return readInt(repo, "SensorTiltCheckSamples", "sensor.tilt.check.samples", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltCheckSamples(final int value) {
        return write("sensor.tilt.check.samples", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltCheckSamplesChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltCheckSamples() {
        return remove("sensor.tilt.check.samples", stored -> repo.getEventsManager().notifySensorTiltCheckSamplesChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltCheckSamplesChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltCheckSamplesChange();
    }

    @Override
    public void addSensorTiltCheckSamplesChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltCheckSamplesChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltCheckInterval() {
        return readInt(repo, "SensorTiltCheckInterval", "sensor.tilt.check.interval", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltCheckInterval(final int value) {
        return write("sensor.tilt.check.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltCheckIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltCheckInterval() {
        return remove("sensor.tilt.check.interval", stored -> repo.getEventsManager().notifySensorTiltCheckIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltCheckIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltCheckIntervalChange();
    }

    @Override
    public void addSensorTiltCheckIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltCheckIntervalChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltDeltaPhy() {
        return readInt(repo, "SensorTiltDeltaPhy", "sensor.tilt.delta.phy", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltDeltaPhy(final int value) {
        return write("sensor.tilt.delta.phy", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltDeltaPhyChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltDeltaPhy() {
        return remove("sensor.tilt.delta.phy", stored -> repo.getEventsManager().notifySensorTiltDeltaPhyChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltDeltaPhyChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltDeltaPhyChange();
    }

    @Override
    public void addSensorTiltDeltaPhyChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltDeltaPhyChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltDeltaTheta() {
        return readInt(repo, "SensorTiltDeltaTheta", "sensor.tilt.delta.theta", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltDeltaTheta(final int value) {
        return write("sensor.tilt.delta.theta", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltDeltaThetaChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltDeltaTheta() {
        return remove("sensor.tilt.delta.theta", stored -> repo.getEventsManager().notifySensorTiltDeltaThetaChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltDeltaThetaChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltDeltaThetaChange();
    }

    @Override
    public void addSensorTiltDeltaThetaChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltDeltaThetaChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltOffsetPhi() {
        return readInt(repo, "SensorTiltOffsetPhi", "sensor.tilt.offset.phi", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltOffsetPhi(final int value) {
        return write("sensor.tilt.offset.phi", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltOffsetPhiChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltOffsetPhi() {
        return remove("sensor.tilt.offset.phi", stored -> repo.getEventsManager().notifySensorTiltOffsetPhiChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltOffsetPhiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltOffsetPhiChange();
    }

    @Override
    public void addSensorTiltOffsetPhiChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltOffsetPhiChange().addEventListener(listener);
    }

    @Override
    public int getSensorTiltOffsetTheta() {
        return readInt(repo, "SensorTiltOffsetTheta", "sensor.tilt.offset.theta", 0);
    }

    @Override
    public ISetConfigResult setSensorTiltOffsetTheta(final int value) {
        return write("sensor.tilt.offset.theta", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltOffsetThetaChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltOffsetTheta() {
        return remove("sensor.tilt.offset.theta", stored -> repo.getEventsManager().notifySensorTiltOffsetThetaChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltOffsetThetaChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltOffsetThetaChange();
    }

    @Override
    public void addSensorTiltOffsetThetaChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltOffsetThetaChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForContactorProtectMulti() {
        return indexRange();
    }

    @Override
    public int getContactorProtectMulti(final int index) {
        return hasIndex(getIndexOptionsForContactorProtectMulti().contains(index), "ContactorProtectMulti", index) ? readInt(repo, "ContactorProtectMulti", key("ContactorProtect.${1}", index), 0) : 0;
    }

    @Override
    public ISetConfigResult setContactorProtectMulti(final int index, final int value) {
        if (!hasIndex(getIndexOptionsForContactorProtectMulti().contains(index), "ContactorProtectMulti", index)) {
            return badIndex("set", "ContactorProtectMulti", index);
        }
        return write(key("ContactorProtect.${1}", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyContactorProtectMultiChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeContactorProtectMulti(final int index) {
        if (!hasIndex(getIndexOptionsForContactorProtectMulti().contains(index), "ContactorProtectMulti", index)) {
            return badIndex("remove", "ContactorProtectMulti", index);
        }
        return remove(key("ContactorProtect.${1}", index), stored -> repo.getEventsManager().notifyContactorProtectMultiChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToContactorProtectMultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToContactorProtectMultiChange();
    }

    @Override
    public void addContactorProtectMultiChangeListener(final ISettingsEventListener listener) {
        linkEventToContactorProtectMultiChange().addEventListener(listener);
    }

    @Override
    public long getDriverMaxPower() {
        return readLong(repo, "DriverMaxPower", "driver.max.power", 0);
    }

    @Override
    public ISetConfigResult setDriverMaxPower(final long value) {
        return write("driver.max.power", String.valueOf(value), null, stored -> repo.getEventsManager().notifyDriverMaxPowerChanged(stored));
    }

    @Override
    public ISetConfigResult removeDriverMaxPower() {
        return remove("driver.max.power", stored -> repo.getEventsManager().notifyDriverMaxPowerChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToDriverMaxPowerChange() {
        return repo.getEventsManager().createNewEvent().linkEventToDriverMaxPowerChange();
    }

    @Override
    public void addDriverMaxPowerChangeListener(final ISettingsEventListener listener) {
        linkEventToDriverMaxPowerChange().addEventListener(listener);
    }

    @Override
    public long getChargepointFknSendInterval() {
        return readLong(repo, "ChargepointFknSendInterval", "chargepoint.fkn.send.interval", 0);
    }

    @Override
    public ISetConfigResult setChargepointFknSendInterval(final long value) {
        return write("chargepoint.fkn.send.interval", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointFknSendIntervalChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointFknSendInterval() {
        return remove("chargepoint.fkn.send.interval", stored -> repo.getEventsManager().notifyChargepointFknSendIntervalChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointFknSendIntervalChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointFknSendIntervalChange();
    }

    @Override
    public void addChargepointFknSendIntervalChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointFknSendIntervalChange().addEventListener(listener);
    }

    @Override
    public long getXmodemTimeout() {
        return readLong(repo, "XmodemTimeout", "xmodem.timeout", 0);
    }

    @Override
    public ISetConfigResult setXmodemTimeout(final long value) {
        return write("xmodem.timeout", String.valueOf(value), null, stored -> repo.getEventsManager().notifyXmodemTimeoutChanged(stored));
    }

    @Override
    public ISetConfigResult removeXmodemTimeout() {
        return remove("xmodem.timeout", stored -> repo.getEventsManager().notifyXmodemTimeoutChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToXmodemTimeoutChange() {
        return repo.getEventsManager().createNewEvent().linkEventToXmodemTimeoutChange();
    }

    @Override
    public void addXmodemTimeoutChangeListener(final ISettingsEventListener listener) {
        linkEventToXmodemTimeoutChange().addEventListener(listener);
    }

    @Override
    public long getStorageMinimumFreeMb() {
        return readLong(repo, "StorageMinimumFreeMb", "storage.minimum.free.mb", 0);
    }

    @Override
    public ISetConfigResult setStorageMinimumFreeMb(final long value) {
        return write("storage.minimum.free.mb", String.valueOf(value), null, stored -> repo.getEventsManager().notifyStorageMinimumFreeMbChanged(stored));
    }

    @Override
    public ISetConfigResult removeStorageMinimumFreeMb() {
        return remove("storage.minimum.free.mb", stored -> repo.getEventsManager().notifyStorageMinimumFreeMbChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToStorageMinimumFreeMbChange() {
        return repo.getEventsManager().createNewEvent().linkEventToStorageMinimumFreeMbChange();
    }

    @Override
    public void addStorageMinimumFreeMbChangeListener(final ISettingsEventListener listener) {
        linkEventToStorageMinimumFreeMbChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseConnector() {
        return indexRange();
    }

    @Override
    public double getChargepointMaxAmpPerPhaseConnector(final int index) {
        return getChargepointMaxAmpPerPhase();
    }

    @Override
    public boolean isGprsRouterUse() {
        return readBoolean(repo, "gprs.router.use", false);
    }

    @Override
    public ISetConfigResult setGprsRouterUse(final boolean value) {
        return write("gprs.router.use", String.valueOf(value), null, stored -> repo.getEventsManager().notifyGprsRouterUseChanged(stored));
    }

    @Override
    public ISetConfigResult removeGprsRouterUse() {
        return remove("gprs.router.use", stored -> repo.getEventsManager().notifyGprsRouterUseChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToGprsRouterUseChange() {
        return repo.getEventsManager().createNewEvent().linkEventToGprsRouterUseChange();
    }

    @Override
    public void addGprsRouterUseChangeListener(final ISettingsEventListener listener) {
        linkEventToGprsRouterUseChange().addEventListener(listener);
    }

    @Override
    public boolean isUseFrenchSchuko() {
        return readBoolean(repo, "UseFrenchSchuko", false);
    }

    @Override
    public ISetConfigResult setUseFrenchSchuko(final boolean value) {
        return write("UseFrenchSchuko", String.valueOf(value), null, stored -> repo.getEventsManager().notifyUseFrenchSchukoChanged(stored));
    }

    @Override
    public ISetConfigResult removeUseFrenchSchuko() {
        return remove("UseFrenchSchuko", stored -> repo.getEventsManager().notifyUseFrenchSchukoChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUseFrenchSchukoChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUseFrenchSchukoChange();
    }

    @Override
    public void addUseFrenchSchukoChangeListener(final ISettingsEventListener listener) {
        linkEventToUseFrenchSchukoChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppWsaEnabled() {
        return readBoolean(repo, "ocpp.wsa.enabled", false);
    }

    @Override
    public ISetConfigResult setOcppWsaEnabled(final boolean value) {
        return write("ocpp.wsa.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppWsaEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppWsaEnabled() {
        return remove("ocpp.wsa.enabled", stored -> repo.getEventsManager().notifyOcppWsaEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppWsaEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppWsaEnabledChange();
    }

    @Override
    public void addOcppWsaEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppWsaEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isOcppWsaRequired() {
        return readBoolean(repo, "ocpp.wsa.required", false);
    }

    @Override
    public ISetConfigResult setOcppWsaRequired(final boolean value) {
        return write("ocpp.wsa.required", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcppWsaRequiredChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcppWsaRequired() {
        return remove("ocpp.wsa.required", stored -> repo.getEventsManager().notifyOcppWsaRequiredChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcppWsaRequiredChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcppWsaRequiredChange();
    }

    @Override
    public void addOcppWsaRequiredChangeListener(final ISettingsEventListener listener) {
        linkEventToOcppWsaRequiredChange().addEventListener(listener);
    }

    @Override
    public boolean isFakeClock() {
        return readBoolean(repo, "fake.clock", false);
    }

    @Override
    public ISetConfigResult setFakeClock(final boolean value) {
        return write("fake.clock", String.valueOf(value), null, stored -> repo.getEventsManager().notifyFakeClockChanged(stored));
    }

    @Override
    public ISetConfigResult removeFakeClock() {
        return remove("fake.clock", stored -> repo.getEventsManager().notifyFakeClockChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToFakeClockChange() {
        return repo.getEventsManager().createNewEvent().linkEventToFakeClockChange();
    }

    @Override
    public void addFakeClockChangeListener(final ISettingsEventListener listener) {
        linkEventToFakeClockChange().addEventListener(listener);
    }

    @Override
    public boolean isRaspberrySerial() {
        return readBoolean(repo, "raspberry.serial", false);
    }

    @Override
    public ISetConfigResult setRaspberrySerial(final boolean value) {
        return write("raspberry.serial", String.valueOf(value), null, stored -> repo.getEventsManager().notifyRaspberrySerialChanged(stored));
    }

    @Override
    public ISetConfigResult removeRaspberrySerial() {
        return remove("raspberry.serial", stored -> repo.getEventsManager().notifyRaspberrySerialChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToRaspberrySerialChange() {
        return repo.getEventsManager().createNewEvent().linkEventToRaspberrySerialChange();
    }

    @Override
    public void addRaspberrySerialChangeListener(final ISettingsEventListener listener) {
        linkEventToRaspberrySerialChange().addEventListener(listener);
    }

    @Override
    public boolean isSensorTiltEnabled() {
        return readBoolean(repo, "sensor.tilt.enabled", false);
    }

    @Override
    public ISetConfigResult setSensorTiltEnabled(final boolean value) {
        return write("sensor.tilt.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifySensorTiltEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeSensorTiltEnabled() {
        return remove("sensor.tilt.enabled", stored -> repo.getEventsManager().notifySensorTiltEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToSensorTiltEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToSensorTiltEnabledChange();
    }

    @Override
    public void addSensorTiltEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToSensorTiltEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp16ComplianceDisallowUnlockAsStoptx() {
        return readBoolean(repo, "ocpp.16.compliance.disallow.unlock.as.stoptx", false);
    }

    @Override
    public ISetConfigResult setOcpp16ComplianceDisallowUnlockAsStoptx(final boolean value) {
        return write("ocpp.16.compliance.disallow.unlock.as.stoptx", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp16ComplianceDisallowUnlockAsStoptx() {
        return remove("ocpp.16.compliance.disallow.unlock.as.stoptx", stored -> repo.getEventsManager().notifyOcpp16ComplianceDisallowUnlockAsStoptxChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange();
    }

    @Override
    public void addOcpp16ComplianceDisallowUnlockAsStoptxChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccDiodeCheckMulti() {
        return indexRange();
    }

    @Override
    public boolean isConnectorEvccDiodeCheckMulti(final int index) {
        return hasIndex(getIndexOptionsForConnectorEvccDiodeCheckMulti().contains(index), "ConnectorEvccDiodeCheckMulti", index) ? readBoolean(repo, key("connector.evcc.${1}.diode.check", index), false) : false;
    }

    @Override
    public ISetConfigResult setConnectorEvccDiodeCheckMulti(final int index, final boolean value) {
        if (!hasIndex(getIndexOptionsForConnectorEvccDiodeCheckMulti().contains(index), "ConnectorEvccDiodeCheckMulti", index)) {
            return badIndex("set", "ConnectorEvccDiodeCheckMulti", index);
        }
        return write(key("connector.evcc.${1}.diode.check", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccDiodeCheckMultiChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccDiodeCheckMulti(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorEvccDiodeCheckMulti().contains(index), "ConnectorEvccDiodeCheckMulti", index)) {
            return badIndex("remove", "ConnectorEvccDiodeCheckMulti", index);
        }
        return remove(key("connector.evcc.${1}.diode.check", index), stored -> repo.getEventsManager().notifyConnectorEvccDiodeCheckMultiChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccDiodeCheckMultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccDiodeCheckMultiChange();
    }

    @Override
    public void addConnectorEvccDiodeCheckMultiChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccDiodeCheckMultiChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForConnectorEvccSuspendCpp12Multi() {
        return indexRange();
    }

    @Override
    public boolean isConnectorEvccSuspendCpp12Multi(final int index) {
        return hasIndex(getIndexOptionsForConnectorEvccSuspendCpp12Multi().contains(index), "ConnectorEvccSuspendCpp12Multi", index) ? readBoolean(repo, key("connector.evcc.${1}.suspend.cpp12", index), false) : false;
    }

    @Override
    public ISetConfigResult setConnectorEvccSuspendCpp12Multi(final int index, final boolean value) {
        if (!hasIndex(getIndexOptionsForConnectorEvccSuspendCpp12Multi().contains(index), "ConnectorEvccSuspendCpp12Multi", index)) {
            return badIndex("set", "ConnectorEvccSuspendCpp12Multi", index);
        }
        return write(key("connector.evcc.${1}.suspend.cpp12", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyConnectorEvccSuspendCpp12MultiChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeConnectorEvccSuspendCpp12Multi(final int index) {
        if (!hasIndex(getIndexOptionsForConnectorEvccSuspendCpp12Multi().contains(index), "ConnectorEvccSuspendCpp12Multi", index)) {
            return badIndex("remove", "ConnectorEvccSuspendCpp12Multi", index);
        }
        return remove(key("connector.evcc.${1}.suspend.cpp12", index), stored -> repo.getEventsManager().notifyConnectorEvccSuspendCpp12MultiChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSuspendCpp12MultiChange() {
        return repo.getEventsManager().createNewEvent().linkEventToConnectorEvccSuspendCpp12MultiChange();
    }

    @Override
    public void addConnectorEvccSuspendCpp12MultiChangeListener(final ISettingsEventListener listener) {
        linkEventToConnectorEvccSuspendCpp12MultiChange().addEventListener(listener);
    }

    @Override
    public Set<String> getIndexOptionsForEVCCServerSocketTransportInternKnownConnectors() {
        return new HashSet<>();
    }

    @Override
    public int getEVCCServerSocketTransportInternKnownConnectors(final String key) {
        return readInt(repo, "EVCCServerSocketTransportInternKnownConnectors", key("EVCCServerSocketTransport.intern.known.connectors.${1}", key), -1);
    }

    @Override
    public ISetConfigResult setEVCCServerSocketTransportInternKnownConnectors(final String key, final int value) {
        return write(key("EVCCServerSocketTransport.intern.known.connectors.${1}", key), String.valueOf(value), null, stored -> repo.getEventsManager().notifyEVCCServerSocketTransportInternKnownConnectorsChanged(key, stored));
    }

    @Override
    public ISetConfigResult removeEVCCServerSocketTransportInternKnownConnectors(final String key) {
        return remove(key("EVCCServerSocketTransport.intern.known.connectors.${1}", key), stored -> repo.getEventsManager().notifyEVCCServerSocketTransportInternKnownConnectorsChanged(key, stored));
    }

    @Override
    public ISettingsEvent linkEventToEVCCServerSocketTransportInternKnownConnectorsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToEVCCServerSocketTransportInternKnownConnectorsChange();
    }

    @Override
    public void addEVCCServerSocketTransportInternKnownConnectorsChangeListener(final ISettingsEventListener listener) {
        linkEventToEVCCServerSocketTransportInternKnownConnectorsChange().addEventListener(listener);
    }

    @Override
    public boolean isChargepointUpgradeSupportInsecure() {
        return readBoolean(repo, "chargepoint.upgrade.support.insecure", false);
    }

    @Override
    public ISetConfigResult setChargepointUpgradeSupportInsecure(final boolean value) {
        return write("chargepoint.upgrade.support.insecure", String.valueOf(value), null, stored -> repo.getEventsManager().notifyChargepointUpgradeSupportInsecureChanged(stored));
    }

    @Override
    public ISetConfigResult removeChargepointUpgradeSupportInsecure() {
        return remove("chargepoint.upgrade.support.insecure", stored -> repo.getEventsManager().notifyChargepointUpgradeSupportInsecureChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeSupportInsecureChange() {
        return repo.getEventsManager().createNewEvent().linkEventToChargepointUpgradeSupportInsecureChange();
    }

    @Override
    public void addChargepointUpgradeSupportInsecureChangeListener(final ISettingsEventListener listener) {
        linkEventToChargepointUpgradeSupportInsecureChange().addEventListener(listener);
    }

    @Override
    public boolean isOcpp16SecurityEnabled() {
        return readBoolean(repo, "ocpp.16.security.enabled", false);
    }

    @Override
    public ISetConfigResult setOcpp16SecurityEnabled(final boolean value) {
        return write("ocpp.16.security.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyOcpp16SecurityEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeOcpp16SecurityEnabled() {
        return remove("ocpp.16.security.enabled", stored -> repo.getEventsManager().notifyOcpp16SecurityEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToOcpp16SecurityEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToOcpp16SecurityEnabledChange();
    }

    @Override
    public void addOcpp16SecurityEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToOcpp16SecurityEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isTnmBleSeries2BtmonDiagnosticsEnabled() {
        return readBoolean(repo, "tnm.ble.series2.btmon.diagnostics.enabled", false);
    }

    @Override
    public ISetConfigResult setTnmBleSeries2BtmonDiagnosticsEnabled(final boolean value) {
        return write("tnm.ble.series2.btmon.diagnostics.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeTnmBleSeries2BtmonDiagnosticsEnabled() {
        return remove("tnm.ble.series2.btmon.diagnostics.enabled", stored -> repo.getEventsManager().notifyTnmBleSeries2BtmonDiagnosticsEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange();
    }

    @Override
    public void addTnmBleSeries2BtmonDiagnosticsEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange().addEventListener(listener);
    }

    @Override
    public Set<String> getIndexOptionsForAESEncryptionExtensionSharedKey() {
        return new HashSet<>();
    }

    @Override
    public String getAESEncryptionExtensionSharedKey(final String key) {
        return "";
    }

    @Override
    public Set<String> getIndexOptionsForAESEncryptionExtensionSerial() {
        return new HashSet<>();
    }

    @Override
    public String getAESEncryptionExtensionSerial(final String key) {
        return "";
    }

    @Override
    public Set<Integer> getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled() {
        return indexRange();
    }

    @Override
    public boolean isVehicleDetectionIllegalParkingDetectEnabled(final int index) {
        return hasIndex(getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled().contains(index), "VehicleDetectionIllegalParkingDetectEnabled", index) ? readBoolean(repo, key("vehicledetection.${1}.illegalparkingdetect.enabled", index), false) : false;
    }

    @Override
    public ISetConfigResult setVehicleDetectionIllegalParkingDetectEnabled(final int index, final boolean value) {
        if (!hasIndex(getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled().contains(index), "VehicleDetectionIllegalParkingDetectEnabled", index)) {
            return badIndex("set", "VehicleDetectionIllegalParkingDetectEnabled", index);
        }
        return write(key("vehicledetection.${1}.illegalparkingdetect.enabled", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyVehicleDetectionIllegalParkingDetectEnabledChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeVehicleDetectionIllegalParkingDetectEnabled(final int index) {
        if (!hasIndex(getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled().contains(index), "VehicleDetectionIllegalParkingDetectEnabled", index)) {
            return badIndex("remove", "VehicleDetectionIllegalParkingDetectEnabled", index);
        }
        return remove(key("vehicledetection.${1}.illegalparkingdetect.enabled", index), stored -> repo.getEventsManager().notifyVehicleDetectionIllegalParkingDetectEnabledChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVehicleDetectionIllegalParkingDetectEnabledChange();
    }

    @Override
    public void addVehicleDetectionIllegalParkingDetectEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToVehicleDetectionIllegalParkingDetectEnabledChange().addEventListener(listener);
    }

    @Override
    public Set<Integer> getIndexOptionsForVehicleDetectionDebounceTime() {
        return indexRange();
    }

    @Override
    public long getVehicleDetectionDebounceTime(final int index) {
        return hasIndex(getIndexOptionsForVehicleDetectionDebounceTime().contains(index), "VehicleDetectionDebounceTime", index) ? readLong(repo, "VehicleDetectionDebounceTime", key("vehicledetection.${1}.debouncetime", index), 0) : 0;
    }

    @Override
    public ISetConfigResult setVehicleDetectionDebounceTime(final int index, final long value) {
        if (!hasIndex(getIndexOptionsForVehicleDetectionDebounceTime().contains(index), "VehicleDetectionDebounceTime", index)) {
            return badIndex("set", "VehicleDetectionDebounceTime", index);
        }
        return write(key("vehicledetection.${1}.debouncetime", index), String.valueOf(value), null, stored -> repo.getEventsManager().notifyVehicleDetectionDebounceTimeChanged(index, stored));
    }

    @Override
    public ISetConfigResult removeVehicleDetectionDebounceTime(final int index) {
        if (!hasIndex(getIndexOptionsForVehicleDetectionDebounceTime().contains(index), "VehicleDetectionDebounceTime", index)) {
            return badIndex("remove", "VehicleDetectionDebounceTime", index);
        }
        return remove(key("vehicledetection.${1}.debouncetime", index), stored -> repo.getEventsManager().notifyVehicleDetectionDebounceTimeChanged(index, stored));
    }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionDebounceTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVehicleDetectionDebounceTimeChange();
    }

    @Override
    public void addVehicleDetectionDebounceTimeChangeListener(final ISettingsEventListener listener) {
        linkEventToVehicleDetectionDebounceTimeChange().addEventListener(listener);
    }

    @Override
    public int getVehicleDetectionIllegalParkingDetectionTime() {
        return readInt(repo, "VehicleDetectionIllegalParkingDetectionTime", "vehicledetection.illegalparkingdetection.time", 0);
    }

    @Override
    public ISetConfigResult setVehicleDetectionIllegalParkingDetectionTime(final int value) {
        return write("vehicledetection.illegalparkingdetection.time", String.valueOf(value), null, stored -> repo.getEventsManager().notifyVehicleDetectionIllegalParkingDetectionTimeChanged(stored));
    }

    @Override
    public ISetConfigResult removeVehicleDetectionIllegalParkingDetectionTime() {
        return remove("vehicledetection.illegalparkingdetection.time", stored -> repo.getEventsManager().notifyVehicleDetectionIllegalParkingDetectionTimeChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectionTimeChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVehicleDetectionIllegalParkingDetectionTimeChange();
    }

    @Override
    public void addVehicleDetectionIllegalParkingDetectionTimeChangeListener(final ISettingsEventListener listener) {
        linkEventToVehicleDetectionIllegalParkingDetectionTimeChange().addEventListener(listener);
    }

    @Override
    public boolean isVehicleDetectionDatatransferEnabled() {
        return readBoolean(repo, "vehicledetection.datatransfer.enabled", false);
    }

    @Override
    public ISetConfigResult setVehicleDetectionDatatransferEnabled(final boolean value) {
        return write("vehicledetection.datatransfer.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyVehicleDetectionDatatransferEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeVehicleDetectionDatatransferEnabled() {
        return remove("vehicledetection.datatransfer.enabled", stored -> repo.getEventsManager().notifyVehicleDetectionDatatransferEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionDatatransferEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVehicleDetectionDatatransferEnabledChange();
    }

    @Override
    public void addVehicleDetectionDatatransferEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToVehicleDetectionDatatransferEnabledChange().addEventListener(listener);
    }

    @Override
    public boolean isVehicleDetectionSystemEnabled() {
        return readBoolean(repo, "vehicledetection.system.enabled", false);
    }

    @Override
    public ISetConfigResult setVehicleDetectionSystemEnabled(final boolean value) {
        return write("vehicledetection.system.enabled", String.valueOf(value), null, stored -> repo.getEventsManager().notifyVehicleDetectionSystemEnabledChanged(stored));
    }

    @Override
    public ISetConfigResult removeVehicleDetectionSystemEnabled() {
        return remove("vehicledetection.system.enabled", stored -> repo.getEventsManager().notifyVehicleDetectionSystemEnabledChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionSystemEnabledChange() {
        return repo.getEventsManager().createNewEvent().linkEventToVehicleDetectionSystemEnabledChange();
    }

    @Override
    public void addVehicleDetectionSystemEnabledChangeListener(final ISettingsEventListener listener) {
        linkEventToVehicleDetectionSystemEnabledChange().addEventListener(listener);
    }

    @Override
    public int getMinimumReadyState1DurationSeconds() {
        return readInt(repo, "MinimumReadyState1DurationSeconds", "minimum.ready.state1.duration.seconds", 0);
    }

    @Override
    public ISetConfigResult setMinimumReadyState1DurationSeconds(final int value) {
        return write("minimum.ready.state1.duration.seconds", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMinimumReadyState1DurationSecondsChanged(stored));
    }

    @Override
    public ISetConfigResult removeMinimumReadyState1DurationSeconds() {
        return remove("minimum.ready.state1.duration.seconds", stored -> repo.getEventsManager().notifyMinimumReadyState1DurationSecondsChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMinimumReadyState1DurationSecondsChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMinimumReadyState1DurationSecondsChange();
    }

    @Override
    public void addMinimumReadyState1DurationSecondsChangeListener(final ISettingsEventListener listener) {
        linkEventToMinimumReadyState1DurationSecondsChange().addEventListener(listener);
    }

    @Override
    public int getMinimumReadyState1MessageCount() {
        return readInt(repo, "MinimumReadyState1MessageCount", "minimum.ready.state1.message.count", 0);
    }

    @Override
    public ISetConfigResult setMinimumReadyState1MessageCount(final int value) {
        return write("minimum.ready.state1.message.count", String.valueOf(value), null, stored -> repo.getEventsManager().notifyMinimumReadyState1MessageCountChanged(stored));
    }

    @Override
    public ISetConfigResult removeMinimumReadyState1MessageCount() {
        return remove("minimum.ready.state1.message.count", stored -> repo.getEventsManager().notifyMinimumReadyState1MessageCountChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToMinimumReadyState1MessageCountChange() {
        return repo.getEventsManager().createNewEvent().linkEventToMinimumReadyState1MessageCountChange();
    }

    @Override
    public void addMinimumReadyState1MessageCountChangeListener(final ISettingsEventListener listener) {
        linkEventToMinimumReadyState1MessageCountChange().addEventListener(listener);
    }

    @Override
    public String getUpgradeLatestLocation() {
        return readString(repo, "upgrade.latest.location", "");
    }

    @Override
    public ISetConfigResult setUpgradeLatestLocation(final String value) {
        return write("upgrade.latest.location", value, null, stored -> repo.getEventsManager().notifyUpgradeLatestLocationChanged(stored));
    }

    @Override
    public ISetConfigResult removeUpgradeLatestLocation() {
        return remove("upgrade.latest.location", stored -> repo.getEventsManager().notifyUpgradeLatestLocationChanged(stored));
    }

    @Override
    public ISettingsEvent linkEventToUpgradeLatestLocationChange() {
        return repo.getEventsManager().createNewEvent().linkEventToUpgradeLatestLocationChange();
    }

    @Override
    public void addUpgradeLatestLocationChangeListener(final ISettingsEventListener listener) {
        linkEventToUpgradeLatestLocationChange().addEventListener(listener);
    }

    @Override
    public boolean isSensorTemperatureEnabled() {
        return repo.getHardwareSettings().isSensorTemperatureEnabled();
    }

    @Override
    public String getSensorTemperatureType() {
        return repo.getHardwareSettings().getSensorTemperatureType();
    }

    @Override
    public int getSensorTemperatureTmp102Address() {
        return repo.getHardwareSettings().getSensorTemperatureTmp102Address();
    }

    @Override
    public int getSensorTemperatureTmp102Bus() {
        return repo.getHardwareSettings().getSensorTemperatureTmp102Bus();
    }

    @Override
    public int getSensorTemperatureCheckInterval() {
        return repo.getHardwareSettings().getSensorTemperatureCheckInterval();
    }

    @Override
    public double getSensorTemperatureMin() {
        return repo.getHardwareSettings().getSensorTemperatureMin();
    }

    @Override
    public double getSensorTemperatureWarning() {
        return repo.getHardwareSettings().getSensorTemperatureWarning();
    }

    @Override
    public double getSensorTemperatureMax() {
        return repo.getHardwareSettings().getSensorTemperatureMax();
    }

    @Override
    public double getSensorTemperatureOffset() {
        return repo.getHardwareSettings().getSensorTemperatureOffset();
    }

    @Override
    public boolean isSensorTemperatureChangeMaxAllowed() {
        return repo.getHardwareSettings().isSensorTemperatureChangeMaxAllowed();
    }
}
