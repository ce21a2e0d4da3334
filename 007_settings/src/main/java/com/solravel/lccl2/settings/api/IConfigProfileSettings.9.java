package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Typed access to one configuration profile. Each setting has a getter, a setter and a remover
 * that return an ISetConfigResult, a linkEventTo...Change method that returns an ISettingsEvent,
 * and an add...ChangeListener method. Settings keyed by index or by name also have a
 * getIndexOptionsFor... method that lists the keys they accept.
 */
public interface IConfigProfileSettings {
    /**
     * This listener method has no getter, setter or remover in this interface, so only change
     * notification is offered here for this setting.
     */
    void addSmartExternalLimitTargetCurrentWhenIdleChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isSmartExternalLimitTraceLog();

    /**
     * Setters and removers report their outcome through ISetConfigResult rather than by throwing,
     * so callers should check the returned result.
     */
    ISetConfigResult setSmartExternalLimitTraceLog(boolean value);

    ISetConfigResult removeSmartExternalLimitTraceLog();

    /**
     * linkEventTo...Change returns an event object for this one setting. It is separate from
     * registering a listener with the add...ChangeListener method below.
     */
    ISettingsEvent linkEventToSmartExternalLimitTraceLogChange();

    void addSmartExternalLimitTraceLogChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitLimitPower();

    /**
     * The limit, soft limit, fallback and margin values for the external limit are independent
     * doubles. This interface does not check any ordering between them, such as the soft limit
     * being below the hard limit.
     */
    ISetConfigResult setSmartExternalLimitLimitPower(double value);

    ISetConfigResult removeSmartExternalLimitLimitPower();

    ISettingsEvent linkEventToSmartExternalLimitLimitPowerChange();

    void addSmartExternalLimitLimitPowerChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitLimitCurrent();

    ISetConfigResult setSmartExternalLimitLimitCurrent(double value);

    ISetConfigResult removeSmartExternalLimitLimitCurrent();

    ISettingsEvent linkEventToSmartExternalLimitLimitCurrentChange();

    void addSmartExternalLimitLimitCurrentChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitLimitCurrentSoft();

    ISetConfigResult setSmartExternalLimitLimitCurrentSoft(double value);

    ISetConfigResult removeSmartExternalLimitLimitCurrentSoft();

    ISettingsEvent linkEventToSmartExternalLimitLimitCurrentSoftChange();

    void addSmartExternalLimitLimitCurrentSoftChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitFallbackLimitCurrent();

    ISetConfigResult setSmartExternalLimitFallbackLimitCurrent(double value);

    ISetConfigResult removeSmartExternalLimitFallbackLimitCurrent();

    ISettingsEvent linkEventToSmartExternalLimitFallbackLimitCurrentChange();

    void addSmartExternalLimitFallbackLimitCurrentChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitChangeMarginUp();

    ISetConfigResult setSmartExternalLimitChangeMarginUp(double value);

    ISetConfigResult removeSmartExternalLimitChangeMarginUp();

    ISettingsEvent linkEventToSmartExternalLimitChangeMarginUpChange();

    void addSmartExternalLimitChangeMarginUpChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitChangeMarginDown();

    ISetConfigResult setSmartExternalLimitChangeMarginDown(double value);

    ISetConfigResult removeSmartExternalLimitChangeMarginDown();

    ISettingsEvent linkEventToSmartExternalLimitChangeMarginDownChange();

    void addSmartExternalLimitChangeMarginDownChangeListener(ISettingsEventListener listener);

    /**
     * The phase rotation is free text. This interface places no restriction on its format.
     */
    @NotNull
    String getSmartExternalLimitPhaseRotation();

    ISetConfigResult setSmartExternalLimitPhaseRotation(String value);

    ISetConfigResult removeSmartExternalLimitPhaseRotation();

    ISettingsEvent linkEventToSmartExternalLimitPhaseRotationChange();

    void addSmartExternalLimitPhaseRotationChangeListener(ISettingsEventListener listener);

    /**
     * The limit phase and fallback limit phase are plain ints. This interface does not check their
     * range.
     */
    @NotNull
    int getSmartExternalLimitLimitPhase();

    ISetConfigResult setSmartExternalLimitLimitPhase(int value);

    ISetConfigResult removeSmartExternalLimitLimitPhase();

    ISettingsEvent linkEventToSmartExternalLimitLimitPhaseChange();

    void addSmartExternalLimitLimitPhaseChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartExternalLimitFallbackLimitPhase();

    ISetConfigResult setSmartExternalLimitFallbackLimitPhase(int value);

    ISetConfigResult removeSmartExternalLimitFallbackLimitPhase();

    ISettingsEvent linkEventToSmartExternalLimitFallbackLimitPhaseChange();

    void addSmartExternalLimitFallbackLimitPhaseChangeListener(ISettingsEventListener listener);

    @NotNull
    double getSmartExternalLimitLimitMargin();

    ISetConfigResult setSmartExternalLimitLimitMargin(double value);

    ISetConfigResult removeSmartExternalLimitLimitMargin();

    ISettingsEvent linkEventToSmartExternalLimitLimitMarginChange();

    void addSmartExternalLimitLimitMarginChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartExternalLimitWaitForStartup();

    ISetConfigResult setSmartExternalLimitWaitForStartup(int value);

    ISetConfigResult removeSmartExternalLimitWaitForStartup();

    ISettingsEvent linkEventToSmartExternalLimitWaitForStartupChange();

    void addSmartExternalLimitWaitForStartupChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartExternalLimitUpdateIntervalWhenSuspended();

    ISetConfigResult setSmartExternalLimitUpdateIntervalWhenSuspended(int value);

    ISetConfigResult removeSmartExternalLimitUpdateIntervalWhenSuspended();

    ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange();

    void addSmartExternalLimitUpdateIntervalWhenSuspendedChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartExternalLimitUpdateInterval();

    ISetConfigResult setSmartExternalLimitUpdateInterval(int value);

    ISetConfigResult removeSmartExternalLimitUpdateInterval();

    ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalChange();

    void addSmartExternalLimitUpdateIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    String getGprsRouterGetUrl();

    ISetConfigResult setGprsRouterGetUrl(String value);

    ISetConfigResult removeGprsRouterGetUrl();

    ISettingsEvent linkEventToGprsRouterGetUrlChange();

    void addGprsRouterGetUrlChangeListener(ISettingsEventListener listener);

    @NotNull
    String getGprsRouterResetUrl();

    ISetConfigResult setGprsRouterResetUrl(String value);

    ISetConfigResult removeGprsRouterResetUrl();

    ISettingsEvent linkEventToGprsRouterResetUrlChange();

    void addGprsRouterResetUrlChangeListener(ISettingsEventListener listener);

    @NotNull
    String getChargepointFknMetername();

    ISetConfigResult setChargepointFknMetername(String value);

    ISetConfigResult removeChargepointFknMetername();

    ISettingsEvent linkEventToChargepointFknMeternameChange();

    void addChargepointFknMeternameChangeListener(ISettingsEventListener listener);

    @NotNull
    String getOcpp15EndpointLocation();

    ISetConfigResult setOcpp15EndpointLocation(String value);

    ISetConfigResult removeOcpp15EndpointLocation();

    ISettingsEvent linkEventToOcpp15EndpointLocationChange();

    void addOcpp15EndpointLocationChangeListener(ISettingsEventListener listener);

    /**
     * The whitelist can be read as a List or as a Stream, and set from a Collection or from a
     * Stream. Both setter overloads replace the same setting and return the same kind of result.
     */
    @NotNull
    List<String> getOcppConfigurationKeysWhitelist();

    @NotNull
    Stream<String> streamOcppConfigurationKeysWhitelist();

    ISetConfigResult setOcppConfigurationKeysWhitelist(Collection<String> values);

    ISetConfigResult setOcppConfigurationKeysWhitelist(Stream<String> values);

    ISetConfigResult removeOcppConfigurationKeysWhitelist();

    ISettingsEvent linkEventToOcppConfigurationKeysWhitelistChange();

    void addOcppConfigurationKeysWhitelistChangeListener(ISettingsEventListener listener);

    /**
     * This returns the indices that getChargepointPhaseConnector, setChargepointPhaseConnector and
     * removeChargepointPhaseConnector accept. Callers should take the index from this set rather
     * than assume a fixed range.
     */
    Set<Integer> getIndexOptionsForChargepointPhaseConnector();

    @NotNull
    int getChargepointPhaseConnector(int index);

    ISetConfigResult setChargepointPhaseConnector(int index, int value);

    ISetConfigResult removeChargepointPhaseConnector(int index);

    /**
     * A single change event and a single listener cover every index of this setting. A
     * notification does not say on its own which index changed.
     */
    ISettingsEvent linkEventToChargepointPhaseConnectorChange();

    void addChargepointPhaseConnectorChangeListener(ISettingsEventListener listener);

    @NotNull
    int getChargepointFknMeterConnectorid();

    ISetConfigResult setChargepointFknMeterConnectorid(int value);

    ISetConfigResult removeChargepointFknMeterConnectorid();

    ISettingsEvent linkEventToChargepointFknMeterConnectoridChange();

    void addChargepointFknMeterConnectoridChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltCheckSamples();

    ISetConfigResult setSensorTiltCheckSamples(int value);

    ISetConfigResult removeSensorTiltCheckSamples();

    ISettingsEvent linkEventToSensorTiltCheckSamplesChange();

    void addSensorTiltCheckSamplesChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltCheckInterval();

    ISetConfigResult setSensorTiltCheckInterval(int value);

    ISetConfigResult removeSensorTiltCheckInterval();

    ISettingsEvent linkEventToSensorTiltCheckIntervalChange();

    void addSensorTiltCheckIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltDeltaPhy();

    ISetConfigResult setSensorTiltDeltaPhy(int value);

    ISetConfigResult removeSensorTiltDeltaPhy();

    ISettingsEvent linkEventToSensorTiltDeltaPhyChange();

    void addSensorTiltDeltaPhyChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltDeltaTheta();

    ISetConfigResult setSensorTiltDeltaTheta(int value);

    ISetConfigResult removeSensorTiltDeltaTheta();

    ISettingsEvent linkEventToSensorTiltDeltaThetaChange();

    void addSensorTiltDeltaThetaChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltOffsetPhi();

    ISetConfigResult setSensorTiltOffsetPhi(int value);

    ISetConfigResult removeSensorTiltOffsetPhi();

    ISettingsEvent linkEventToSensorTiltOffsetPhiChange();

    void addSensorTiltOffsetPhiChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSensorTiltOffsetTheta();

    ISetConfigResult setSensorTiltOffsetTheta(int value);

    ISetConfigResult removeSensorTiltOffsetTheta();

    ISettingsEvent linkEventToSensorTiltOffsetThetaChange();

    void addSensorTiltOffsetThetaChangeListener(ISettingsEventListener listener);

    /**
     * This returns the indices accepted by the per-index ContactorProtectMulti methods. One event
     * and one listener cover all of its indices.
     */
    Set<Integer> getIndexOptionsForContactorProtectMulti();

    @NotNull
    int getContactorProtectMulti(int index);

    ISetConfigResult setContactorProtectMulti(int index, int value);

    ISetConfigResult removeContactorProtectMulti(int index);

    ISettingsEvent linkEventToContactorProtectMultiChange();

    void addContactorProtectMultiChangeListener(ISettingsEventListener listener);

    /**
     * DriverMaxPower, the send interval, the timeout and the minimum free storage are longs,
     * unlike most numeric settings here, which are int or double.
     */
    @NotNull
    long getDriverMaxPower();

    ISetConfigResult setDriverMaxPower(long value);

    ISetConfigResult removeDriverMaxPower();

    ISettingsEvent linkEventToDriverMaxPowerChange();

    void addDriverMaxPowerChangeListener(ISettingsEventListener listener);

    @NotNull
    long getChargepointFknSendInterval();

    ISetConfigResult setChargepointFknSendInterval(long value);

    ISetConfigResult removeChargepointFknSendInterval();

    ISettingsEvent linkEventToChargepointFknSendIntervalChange();

    void addChargepointFknSendIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    long getXmodemTimeout();

    ISetConfigResult setXmodemTimeout(long value);

    ISetConfigResult removeXmodemTimeout();

    ISettingsEvent linkEventToXmodemTimeoutChange();

    void addXmodemTimeoutChangeListener(ISettingsEventListener listener);

    @NotNull
    long getStorageMinimumFreeMb();

    ISetConfigResult setStorageMinimumFreeMb(long value);

    ISetConfigResult removeStorageMinimumFreeMb();

    ISettingsEvent linkEventToStorageMinimumFreeMbChange();

    void addStorageMinimumFreeMbChangeListener(ISettingsEventListener listener);

    /**
     * Only read access is declared for this per-connector value. It has no setter, remover or
     * change listener in this interface, so it cannot be changed or watched through it.
     */
    Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseConnector();

    @NotNull
    double getChargepointMaxAmpPerPhaseConnector(int index);

    @NotNull
    boolean isGprsRouterUse();

    ISetConfigResult setGprsRouterUse(boolean value);

    ISetConfigResult removeGprsRouterUse();

    ISettingsEvent linkEventToGprsRouterUseChange();

    void addGprsRouterUseChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isUseFrenchSchuko();

    ISetConfigResult setUseFrenchSchuko(boolean value);

    ISetConfigResult removeUseFrenchSchuko();

    ISettingsEvent linkEventToUseFrenchSchukoChange();

    void addUseFrenchSchukoChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppWsaEnabled();

    ISetConfigResult setOcppWsaEnabled(boolean value);

    ISetConfigResult removeOcppWsaEnabled();

    ISettingsEvent linkEventToOcppWsaEnabledChange();

    void addOcppWsaEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppWsaRequired();

    ISetConfigResult setOcppWsaRequired(boolean value);

    ISetConfigResult removeOcppWsaRequired();

    ISettingsEvent linkEventToOcppWsaRequiredChange();

    void addOcppWsaRequiredChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isFakeClock();

    ISetConfigResult setFakeClock(boolean value);

    ISetConfigResult removeFakeClock();

    ISettingsEvent linkEventToFakeClockChange();

    void addFakeClockChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isRaspberrySerial();

    ISetConfigResult setRaspberrySerial(boolean value);

    ISetConfigResult removeRaspberrySerial();

    ISettingsEvent linkEventToRaspberrySerialChange();

    void addRaspberrySerialChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isSensorTiltEnabled();

    ISetConfigResult setSensorTiltEnabled(boolean value);

    ISetConfigResult removeSensorTiltEnabled();

    ISettingsEvent linkEventToSensorTiltEnabledChange();

    void addSensorTiltEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp16ComplianceDisallowUnlockAsStoptx();

    ISetConfigResult setOcpp16ComplianceDisallowUnlockAsStoptx(boolean value);

    ISetConfigResult removeOcpp16ComplianceDisallowUnlockAsStoptx();

    ISettingsEvent linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange();

    void addOcpp16ComplianceDisallowUnlockAsStoptxChangeListener(ISettingsEventListener listener);

    /**
     * The per-index boolean settings below follow the same scheme: take valid indices from
     * getIndexOptionsFor..., and one event and one listener serve every index.
     */
    Set<Integer> getIndexOptionsForConnectorEvccDiodeCheckMulti();

    @NotNull
    boolean isConnectorEvccDiodeCheckMulti(int index);

    ISetConfigResult setConnectorEvccDiodeCheckMulti(int index, boolean value);

    ISetConfigResult removeConnectorEvccDiodeCheckMulti(int index);

    ISettingsEvent linkEventToConnectorEvccDiodeCheckMultiChange();

    void addConnectorEvccDiodeCheckMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForConnectorEvccSuspendCpp12Multi();

    @NotNull
    boolean isConnectorEvccSuspendCpp12Multi(int index);

    ISetConfigResult setConnectorEvccSuspendCpp12Multi(int index, boolean value);

    ISetConfigResult removeConnectorEvccSuspendCpp12Multi(int index);

    ISettingsEvent linkEventToConnectorEvccSuspendCpp12MultiChange();

    void addConnectorEvccSuspendCpp12MultiChangeListener(ISettingsEventListener listener);

    /**
     * This setting is keyed by String rather than int. getIndexOptionsFor... returns the names
     * that are currently valid keys.
     */
    Set<String> getIndexOptionsForEVCCServerSocketTransportInternKnownConnectors();

    @NotNull
    int getEVCCServerSocketTransportInternKnownConnectors(String key);

    ISetConfigResult setEVCCServerSocketTransportInternKnownConnectors(String key, int value);

    ISetConfigResult removeEVCCServerSocketTransportInternKnownConnectors(String key);

    ISettingsEvent linkEventToEVCCServerSocketTransportInternKnownConnectorsChange();

    void addEVCCServerSocketTransportInternKnownConnectorsChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isChargepointUpgradeSupportInsecure();

    ISetConfigResult setChargepointUpgradeSupportInsecure(boolean value);

    ISetConfigResult removeChargepointUpgradeSupportInsecure();

    ISettingsEvent linkEventToChargepointUpgradeSupportInsecureChange();

    void addChargepointUpgradeSupportInsecureChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp16SecurityEnabled();

    ISetConfigResult setOcpp16SecurityEnabled(boolean value);

    ISetConfigResult removeOcpp16SecurityEnabled();

    ISettingsEvent linkEventToOcpp16SecurityEnabledChange();

    void addOcpp16SecurityEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isTnmBleSeries2BtmonDiagnosticsEnabled();

    ISetConfigResult setTnmBleSeries2BtmonDiagnosticsEnabled(boolean value);

    ISetConfigResult removeTnmBleSeries2BtmonDiagnosticsEnabled();

    ISettingsEvent linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange();

    void addTnmBleSeries2BtmonDiagnosticsEnabledChangeListener(ISettingsEventListener listener);

    /**
     * The shared key and the serial are keyed by String and are read-only in this interface. No
     * setter, remover or listener is declared for them.
     */
    Set<String> getIndexOptionsForAESEncryptionExtensionSharedKey();

    @NotNull
    String getAESEncryptionExtensionSharedKey(String key);

    Set<String> getIndexOptionsForAESEncryptionExtensionSerial();

    @NotNull
    String getAESEncryptionExtensionSerial(String key);

    /**
     * Both vehicle detection settings, the enable flag and the debounce time, are per index. The
     * detection time, datatransfer flag and system flag below are single global values.
     */
    Set<Integer> getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled();

    @NotNull
    boolean isVehicleDetectionIllegalParkingDetectEnabled(int index);

    ISetConfigResult setVehicleDetectionIllegalParkingDetectEnabled(int index, boolean value);

    ISetConfigResult removeVehicleDetectionIllegalParkingDetectEnabled(int index);

    ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectEnabledChange();

    void addVehicleDetectionIllegalParkingDetectEnabledChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForVehicleDetectionDebounceTime();

    @NotNull
    long getVehicleDetectionDebounceTime(int index);

    ISetConfigResult setVehicleDetectionDebounceTime(int index, long value);

    ISetConfigResult removeVehicleDetectionDebounceTime(int index);

    ISettingsEvent linkEventToVehicleDetectionDebounceTimeChange();

    void addVehicleDetectionDebounceTimeChangeListener(ISettingsEventListener listener);

    @NotNull
    int getVehicleDetectionIllegalParkingDetectionTime();

    ISetConfigResult setVehicleDetectionIllegalParkingDetectionTime(int value);

    ISetConfigResult removeVehicleDetectionIllegalParkingDetectionTime();

    ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectionTimeChange();

    void addVehicleDetectionIllegalParkingDetectionTimeChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isVehicleDetectionDatatransferEnabled();

    ISetConfigResult setVehicleDetectionDatatransferEnabled(boolean value);

    ISetConfigResult removeVehicleDetectionDatatransferEnabled();

    ISettingsEvent linkEventToVehicleDetectionDatatransferEnabledChange();

    void addVehicleDetectionDatatransferEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isVehicleDetectionSystemEnabled();

    ISetConfigResult setVehicleDetectionSystemEnabled(boolean value);

    ISetConfigResult removeVehicleDetectionSystemEnabled();

    ISettingsEvent linkEventToVehicleDetectionSystemEnabledChange();

    void addVehicleDetectionSystemEnabledChangeListener(ISettingsEventListener listener);

    /**
     * The minimum duration and the message count are separate int settings. Each can be set,
     * removed and listened to on its own.
     */
    @NotNull
    int getMinimumReadyState1DurationSeconds();

    ISetConfigResult setMinimumReadyState1DurationSeconds(int value);

    ISetConfigResult removeMinimumReadyState1DurationSeconds();

    ISettingsEvent linkEventToMinimumReadyState1DurationSecondsChange();

    void addMinimumReadyState1DurationSecondsChangeListener(ISettingsEventListener listener);

    @NotNull
    int getMinimumReadyState1MessageCount();

    ISetConfigResult setMinimumReadyState1MessageCount(int value);

    ISetConfigResult removeMinimumReadyState1MessageCount();

    ISettingsEvent linkEventToMinimumReadyState1MessageCountChange();

    void addMinimumReadyState1MessageCountChangeListener(ISettingsEventListener listener);

    /**
     * This location is a plain String, like the other URL and location settings here. This
     * interface does not validate its format.
     */
    @NotNull
    String getUpgradeLatestLocation();

    ISetConfigResult setUpgradeLatestLocation(String value);

    ISetConfigResult removeUpgradeLatestLocation();

    ISettingsEvent linkEventToUpgradeLatestLocationChange();

    void addUpgradeLatestLocationChangeListener(ISettingsEventListener listener);
}
