package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/*
 * Declares the setting keys and the accessor methods for the configuration profile settings.
 */
public interface IConfigProfileSettings {
    String KEY_HeartbeatInterval = "HeartbeatInterval";
    /**
     * The alias differs from the heartbeat key only by a capital B, so a case-sensitive comparison
     * treats the two spellings as separate keys, and both constants are needed to match either
     * one.
     */
    String ALIAS_HeartbeatInterval = "HeartBeatInterval";
    String KEY_AuthorizationKey = "AuthorizationKey";
    /**
     * Key strings are used exactly as written, including the mixed-case "Multi" segment, so
     * changing their case changes which stored entry they name.
     */
    String KEY_SmartExternalLimitMultiDevices = "smart.external.limit.Multi.devices";
    String KEY_SmartExternalLimitDevice = "smart.external.limit.device";
    String KEY_ConfigPreset = "config.preset";

    @NotNull
    String getTimeZone();

    ISetConfigResult setTimeZone(String value);

    ISetConfigResult removeTimeZone();

    /**
     * linkEventTo...Change returns an ISettingsEvent object, while add...ChangeListener registers
     * a callback directly. Both are offered for every writable setting.
     */
    ISettingsEvent linkEventToTimeZoneChange();

    void addTimeZoneChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isUkRegulationTamperMessagesEnabled();

    ISetConfigResult setUkRegulationTamperMessagesEnabled(boolean value);

    ISetConfigResult removeUkRegulationTamperMessagesEnabled();

    ISettingsEvent linkEventToUkRegulationTamperMessagesEnabledChange();

    void addUkRegulationTamperMessagesEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    String getSmartGridCompliance();

    ISetConfigResult setSmartGridCompliance(String value);

    ISetConfigResult removeSmartGridCompliance();

    ISettingsEvent linkEventToSmartGridComplianceChange();

    void addSmartGridComplianceChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDPM3x230vMode();

    ISetConfigResult setDPM3x230vMode(boolean value);

    ISetConfigResult removeDPM3x230vMode();

    ISettingsEvent linkEventToDPM3x230vModeChange();

    void addDPM3x230vModeChangeListener(ISettingsEventListener listener);

    @NotNull
    String getVendorConfigFilter();

    ISetConfigResult setVendorConfigFilter(String value);

    ISetConfigResult removeVendorConfigFilter();

    ISettingsEvent linkEventToVendorConfigFilterChange();

    void addVendorConfigFilterChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartGridUKRegulationMaxDelay();

    ISetConfigResult setSmartGridUKRegulationMaxDelay(int value);

    ISetConfigResult removeSmartGridUKRegulationMaxDelay();

    ISettingsEvent linkEventToSmartGridUKRegulationMaxDelayChange();

    void addSmartGridUKRegulationMaxDelayChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isMasterEnabled();

    ISetConfigResult setMasterEnabled(boolean value);

    ISetConfigResult removeMasterEnabled();

    ISettingsEvent linkEventToMasterEnabledChange();

    void addMasterEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isRelaxedHeartbeatEnabled();

    ISetConfigResult setRelaxedHeartbeatEnabled(boolean value);

    /**
     * The slave variants take a slave id and return void, so callers get no ISetConfigResult and
     * cannot see whether the write was accepted.
     */
    void setRelaxedHeartbeatEnabledOnSlave(String slaveId, boolean value);

    ISetConfigResult removeRelaxedHeartbeatEnabled();

    ISettingsEvent linkEventToRelaxedHeartbeatEnabledChange();

    void addRelaxedHeartbeatEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isPlugAndChargeEnabled();

    ISetConfigResult setPlugAndChargeEnabled(boolean value);

    ISetConfigResult removePlugAndChargeEnabled();

    ISettingsEvent linkEventToPlugAndChargeEnabledChange();

    void addPlugAndChargeEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    String getPlugAndChargeToken();

    ISetConfigResult setPlugAndChargeToken(String value);

    ISetConfigResult removePlugAndChargeToken();

    ISettingsEvent linkEventToPlugAndChargeTokenChange();

    void addPlugAndChargeTokenChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isAllowOfflineTxForUnknownId();

    ISetConfigResult setAllowOfflineTxForUnknownId(boolean value);

    ISetConfigResult removeAllowOfflineTxForUnknownId();

    ISettingsEvent linkEventToAllowOfflineTxForUnknownIdChange();

    void addAllowOfflineTxForUnknownIdChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isAuthorizationCacheEnabled();

    ISetConfigResult setAuthorizationCacheEnabled(boolean value);

    ISetConfigResult removeAuthorizationCacheEnabled();

    ISettingsEvent linkEventToAuthorizationCacheEnabledChange();

    void addAuthorizationCacheEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isAuthorizeRemoteTxRequests();

    ISetConfigResult setAuthorizeRemoteTxRequests(boolean value);

    ISetConfigResult removeAuthorizeRemoteTxRequests();

    ISettingsEvent linkEventToAuthorizeRemoteTxRequestsChange();

    void addAuthorizeRemoteTxRequestsChangeListener(ISettingsEventListener listener);

    @NotNull
    int getBlinkRepeat();

    ISetConfigResult setBlinkRepeat(int value);

    ISetConfigResult removeBlinkRepeat();

    ISettingsEvent linkEventToBlinkRepeatChange();

    void addBlinkRepeatChangeListener(ISettingsEventListener listener);

    @NotNull
    int getClockAlignedDataInterval();

    ISetConfigResult setClockAlignedDataInterval(int value);

    ISetConfigResult removeClockAlignedDataInterval();

    ISettingsEvent linkEventToClockAlignedDataIntervalChange();

    void addClockAlignedDataIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectionTimeOut();

    ISetConfigResult setConnectionTimeOut(int value);

    ISetConfigResult removeConnectionTimeOut();

    ISettingsEvent linkEventToConnectionTimeOutChange();

    void addConnectionTimeOutChangeListener(ISettingsEventListener listener);

    /**
     * The name doubles "Get" because the setting itself is GetConfigurationMaxKeys. It has no
     * setter, remove method or change event, so it is read-only through this interface.
     */
    @NotNull
    int getGetConfigurationMaxKeys();

    @NotNull
    int getHeartbeatInterval();

    ISetConfigResult setHeartbeatInterval(int value);

    ISetConfigResult removeHeartbeatInterval();

    ISettingsEvent linkEventToHeartbeatIntervalChange();

    void addHeartbeatIntervalChangeListener(ISettingsEventListener listener);

    /**
     * This is the only long-valued setting. Its setter takes a long, so values beyond the int
     * range are accepted here.
     */
    @NotNull
    long getHeartBeatMonitorTimeoutThreshold();

    ISetConfigResult setHeartBeatMonitorTimeoutThreshold(long value);

    ISetConfigResult removeHeartBeatMonitorTimeoutThreshold();

    ISettingsEvent linkEventToHeartBeatMonitorTimeoutThresholdChange();

    void addHeartBeatMonitorTimeoutThresholdChangeListener(ISettingsEventListener listener);

    @NotNull
    int getLightIntensity();

    ISetConfigResult setLightIntensity(int value);

    ISetConfigResult removeLightIntensity();

    ISettingsEvent linkEventToLightIntensityChange();

    void addLightIntensityChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isLocalAuthorizeOffline();

    ISetConfigResult setLocalAuthorizeOffline(boolean value);

    ISetConfigResult removeLocalAuthorizeOffline();

    ISettingsEvent linkEventToLocalAuthorizeOfflineChange();

    void addLocalAuthorizeOfflineChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isLocalPreAuthorize();

    ISetConfigResult setLocalPreAuthorize(boolean value);

    ISetConfigResult removeLocalPreAuthorize();

    ISettingsEvent linkEventToLocalPreAuthorizeChange();

    void addLocalPreAuthorizeChangeListener(ISettingsEventListener listener);

    @NotNull
    int getMaxEnergyOnInvalidId();

    ISetConfigResult setMaxEnergyOnInvalidId(int value);

    ISetConfigResult removeMaxEnergyOnInvalidId();

    ISettingsEvent linkEventToMaxEnergyOnInvalidIdChange();

    void addMaxEnergyOnInvalidIdChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getMeterValuesAlignedData();

    @NotNull
    Stream<String> streamMeterValuesAlignedData();

    /**
     * Collection and Stream overloads exist for every writable list setting. A Stream argument can
     * only be consumed once, so callers must not reuse it after this call.
     */
    ISetConfigResult setMeterValuesAlignedData(Collection<String> value);

    ISetConfigResult setMeterValuesAlignedData(Stream<String> value);

    ISetConfigResult removeMeterValuesAlignedData();

    ISettingsEvent linkEventToMeterValuesAlignedDataChange();

    void addMeterValuesAlignedDataChangeListener(ISettingsEventListener listener);

    /**
     * Each list-valued setting is paired with a read-only MaxLength getter. Nothing in this
     * interface checks a list against that limit; that is left to implementations.
     */
    @NotNull
    int getMeterValuesAlignedDataMaxLength();

    @NotNull
    List<String> getMeterValuesSampledData();

    @NotNull
    Stream<String> streamMeterValuesSampledData();

    ISetConfigResult setMeterValuesSampledData(Collection<String> value);

    ISetConfigResult setMeterValuesSampledData(Stream<String> value);

    /**
     * This pair mirrors the local Collection and Stream overloads but targets one slave and
     * reports no result.
     */
    void setMeterValuesSampledDataOnSlave(String slaveId, Collection<String> value);

    void setMeterValuesSampledDataOnSlave(String slaveId, Stream<String> value);

    ISetConfigResult removeMeterValuesSampledData();

    ISettingsEvent linkEventToMeterValuesSampledDataChange();

    void addMeterValuesSampledDataChangeListener(ISettingsEventListener listener);

    @NotNull
    int getMeterValuesSampledDataMaxLength();

    @NotNull
    int getMeterValueSampleInterval();

    ISetConfigResult setMeterValueSampleInterval(int value);

    ISetConfigResult removeMeterValueSampleInterval();

    ISettingsEvent linkEventToMeterValueSampleIntervalChange();

    void addMeterValueSampleIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    int getMinimumStatusDuration();

    ISetConfigResult setMinimumStatusDuration(int value);

    ISetConfigResult removeMinimumStatusDuration();

    ISettingsEvent linkEventToMinimumStatusDurationChange();

    void addMinimumStatusDurationChangeListener(ISettingsEventListener listener);

    @NotNull
    int getResetRetries();

    ISetConfigResult setResetRetries(int value);

    ISetConfigResult removeResetRetries();

    ISettingsEvent linkEventToResetRetriesChange();

    void addResetRetriesChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorPhaseRotationMaxLength();

    @NotNull
    boolean isStopTransactionOnEVSideDisconnect();

    ISetConfigResult setStopTransactionOnEVSideDisconnect(boolean value);

    ISetConfigResult removeStopTransactionOnEVSideDisconnect();

    ISettingsEvent linkEventToStopTransactionOnEVSideDisconnectChange();

    void addStopTransactionOnEVSideDisconnectChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isStopTransactionOnInvalidId();

    ISetConfigResult setStopTransactionOnInvalidId(boolean value);

    ISetConfigResult removeStopTransactionOnInvalidId();

    ISettingsEvent linkEventToStopTransactionOnInvalidIdChange();

    void addStopTransactionOnInvalidIdChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getStopTxnAlignedData();

    @NotNull
    Stream<String> streamStopTxnAlignedData();

    ISetConfigResult setStopTxnAlignedData(Collection<String> value);

    ISetConfigResult setStopTxnAlignedData(Stream<String> value);

    ISetConfigResult removeStopTxnAlignedData();

    ISettingsEvent linkEventToStopTxnAlignedDataChange();

    void addStopTxnAlignedDataChangeListener(ISettingsEventListener listener);

    @NotNull
    int getStopTxnAlignedDataMaxLength();

    @NotNull
    List<String> getStopTxnSampledData();

    @NotNull
    Stream<String> streamStopTxnSampledData();

    ISetConfigResult setStopTxnSampledData(Collection<String> value);

    ISetConfigResult setStopTxnSampledData(Stream<String> value);

    ISetConfigResult removeStopTxnSampledData();

    ISettingsEvent linkEventToStopTxnSampledDataChange();

    void addStopTxnSampledDataChangeListener(ISettingsEventListener listener);

    @NotNull
    int getStopTxnSampledDataMaxLength();

    /**
     * Supported feature profiles can only be read here, as a List or a Stream. There is no setter,
     * remove method or listener.
     */
    @NotNull
    List<String> getSupportedFeatureProfiles();

    @NotNull
    Stream<String> streamSupportedFeatureProfiles();

    @NotNull
    int getSupportedFeatureProfilesMaxLength();

    @NotNull
    int getTransactionMessageAttempts();

    ISetConfigResult setTransactionMessageAttempts(int value);

    ISetConfigResult removeTransactionMessageAttempts();

    ISettingsEvent linkEventToTransactionMessageAttemptsChange();

    void addTransactionMessageAttemptsChangeListener(ISettingsEventListener listener);

    @NotNull
    int getTransactionMessageRetryInterval();

    ISetConfigResult setTransactionMessageRetryInterval(int value);

    ISetConfigResult removeTransactionMessageRetryInterval();

    ISettingsEvent linkEventToTransactionMessageRetryIntervalChange();

    void addTransactionMessageRetryIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isUnlockConnectorOnEVSideDisconnect();

    ISetConfigResult setUnlockConnectorOnEVSideDisconnect(boolean value);

    ISetConfigResult removeUnlockConnectorOnEVSideDisconnect();

    ISettingsEvent linkEventToUnlockConnectorOnEVSideDisconnectChange();

    void addUnlockConnectorOnEVSideDisconnectChangeListener(ISettingsEventListener listener);

    @NotNull
    int getWebSocketPingInterval();

    ISetConfigResult setWebSocketPingInterval(int value);

    ISetConfigResult removeWebSocketPingInterval();

    ISettingsEvent linkEventToWebSocketPingIntervalChange();

    void addWebSocketPingIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isLocalAuthListEnabled();

    ISetConfigResult setLocalAuthListEnabled(boolean value);

    ISetConfigResult removeLocalAuthListEnabled();

    ISettingsEvent linkEventToLocalAuthListEnabledChange();

    void addLocalAuthListEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    int getLocalAuthListMaxLength();

    @NotNull
    int getSendLocalListMaxLength();

    /**
     * This group of capability getters has no setters. They report fixed limits and support flags
     * rather than editable configuration.
     */
    @NotNull
    boolean isReserveConnectorZeroSupported();

    @NotNull
    int getChargeProfileMaxStackLevel();

    @NotNull
    List<String> getChargingScheduleAllowedChargingRateUnit();

    @NotNull
    Stream<String> streamChargingScheduleAllowedChargingRateUnit();

    @NotNull
    int getChargingScheduleMaxPeriods();

    @NotNull
    boolean isConnectorSwitch3to1PhaseSupported();

    @NotNull
    int getMaxChargingProfilesInstalled();

    @NotNull
    boolean isAdditionalRootCertificateCheck();

    @NotNull
    String getAuthorizationKey();

    ISetConfigResult setAuthorizationKey(String value);

    /**
     * Like the other slave setters, this returns no result. The key is addressed per slave id
     * rather than through this profile's own setter.
     */
    void setAuthorizationKeyOnSlave(String slaveId, String value);

    ISetConfigResult removeAuthorizationKey();

    ISettingsEvent linkEventToAuthorizationKeyChange();

    void addAuthorizationKeyChangeListener(ISettingsEventListener listener);

    @NotNull
    int getCertificateSignedMaxChainSize();

    @NotNull
    int getCertificateStoreMaxLength();

    @NotNull
    String getCpoName();

    ISetConfigResult setCpoName(String value);

    ISetConfigResult removeCpoName();

    ISettingsEvent linkEventToCpoNameChange();

    void addCpoNameChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSecurityProfile();

    ISetConfigResult setSecurityProfile(int value);

    ISetConfigResult removeSecurityProfile();

    ISettingsEvent linkEventToSecurityProfileChange();

    void addSecurityProfileChangeListener(ISettingsEventListener listener);

    @NotNull
    int getExtensionPitpointCarstationairyMaxMinutes();

    ISetConfigResult setExtensionPitpointCarstationairyMaxMinutes(int value);

    ISetConfigResult removeExtensionPitpointCarstationairyMaxMinutes();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyMaxMinutesChange();

    void addExtensionPitpointCarstationairyMaxMinutesChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isExtensionPitpointCarstationairyEnabled();

    ISetConfigResult setExtensionPitpointCarstationairyEnabled(boolean value);

    ISetConfigResult removeExtensionPitpointCarstationairyEnabled();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyEnabledChange();

    void addExtensionPitpointCarstationairyEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    String getExtensionPitpointCarstationairyBlinkcolor();

    ISetConfigResult setExtensionPitpointCarstationairyBlinkcolor(String value);

    ISetConfigResult removeExtensionPitpointCarstationairyBlinkcolor();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyBlinkcolorChange();

    void addExtensionPitpointCarstationairyBlinkcolorChangeListener(ISettingsEventListener listener);

    @NotNull
    String getExtensionPitpointCarstationairyAction();

    ISetConfigResult setExtensionPitpointCarstationairyAction(String value);

    ISetConfigResult removeExtensionPitpointCarstationairyAction();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyActionChange();

    void addExtensionPitpointCarstationairyActionChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isHttpEnableCompression();

    ISetConfigResult setHttpEnableCompression(boolean value);

    ISetConfigResult removeHttpEnableCompression();

    ISettingsEvent linkEventToHttpEnableCompressionChange();

    void addHttpEnableCompressionChangeListener(ISettingsEventListener listener);

    /**
     * The OCPP code version is read-only, unlike the endpoint location and the plain Ocpp string
     * setting that follow.
     */
    @NotNull
    int getOcppCodeVersion();

    @NotNull
    String getOcppEndpointLocation();

    ISetConfigResult setOcppEndpointLocation(String value);

    ISetConfigResult removeOcppEndpointLocation();

    ISettingsEvent linkEventToOcppEndpointLocationChange();

    void addOcppEndpointLocationChangeListener(ISettingsEventListener listener);

    @NotNull
    String getWiredBackOfficePath();

    ISetConfigResult setWiredBackOfficePath(String value);

    ISetConfigResult removeWiredBackOfficePath();

    ISettingsEvent linkEventToWiredBackOfficePathChange();

    void addWiredBackOfficePathChangeListener(ISettingsEventListener listener);

    @NotNull
    String getWiredBackOfficeUrl();

    ISetConfigResult setWiredBackOfficeUrl(String value);

    ISetConfigResult removeWiredBackOfficeUrl();

    ISettingsEvent linkEventToWiredBackOfficeUrlChange();

    void addWiredBackOfficeUrlChangeListener(ISettingsEventListener listener);

    @NotNull
    String getOcpp();

    ISetConfigResult setOcpp(String value);

    ISetConfigResult removeOcpp();

    ISettingsEvent linkEventToOcppChange();

    void addOcppChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForInternEvccChipset();

    /**
     * The index selects one entry of an indexed setting. Valid indices are the ones listed by
     * getIndexOptionsForInternEvccChipset.
     */
    @NotNull
    String getInternEvccChipset(int index);

    ISetConfigResult setInternEvccChipset(int index, String value);

    ISetConfigResult removeInternEvccChipset(int index);

    /**
     * There is one event and one listener for the whole indexed setting, not one per index, so a
     * listener cannot tell from its registration which index changed.
     */
    ISettingsEvent linkEventToInternEvccChipsetChange();

    void addInternEvccChipsetChangeListener(ISettingsEventListener listener);

    @NotNull
    String getScreenClass();

    ISetConfigResult setScreenClass(String value);

    ISetConfigResult removeScreenClass();

    ISettingsEvent linkEventToScreenClassChange();

    void addScreenClassChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getDriverComPort();

    @NotNull
    Stream<String> streamDriverComPort();

    ISetConfigResult setDriverComPort(Collection<String> value);

    ISetConfigResult setDriverComPort(Stream<String> value);

    ISetConfigResult removeDriverComPort();

    ISettingsEvent linkEventToDriverComPortChange();

    void addDriverComPortChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getDriverSocketPort();

    @NotNull
    Stream<String> streamDriverSocketPort();

    ISetConfigResult setDriverSocketPort(Collection<String> value);

    ISetConfigResult setDriverSocketPort(Stream<String> value);

    ISetConfigResult removeDriverSocketPort();

    ISettingsEvent linkEventToDriverSocketPortChange();

    void addDriverSocketPortChangeListener(ISettingsEventListener listener);

    /**
     * Unlike the other port lists, which hold strings, this one holds Integers.
     */
    @NotNull
    List<Integer> getDriverSchukoEvccPort();

    @NotNull
    Stream<Integer> streamDriverSchukoEvccPort();

    ISetConfigResult setDriverSchukoEvccPort(Collection<Integer> value);

    ISetConfigResult setDriverSchukoEvccPort(Stream<Integer> value);

    ISetConfigResult removeDriverSchukoEvccPort();

    ISettingsEvent linkEventToDriverSchukoEvccPortChange();

    void addDriverSchukoEvccPortChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getRfidComPort();

    @NotNull
    Stream<String> streamRfidComPort();

    ISetConfigResult setRfidComPort(Collection<String> value);

    ISetConfigResult setRfidComPort(Stream<String> value);

    ISetConfigResult removeRfidComPort();

    ISettingsEvent linkEventToRfidComPortChange();

    void addRfidComPortChangeListener(ISettingsEventListener listener);

    @NotNull
    String getRfidMapping();

    ISetConfigResult setRfidMapping(String value);
}
