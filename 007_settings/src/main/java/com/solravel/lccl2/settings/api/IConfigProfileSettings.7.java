package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Profile-level settings. Each one has the same group of members: a getter, a setter and a remover
 * that return an ISetConfigResult, a call that links an ISettingsEvent to changes, and a way to
 * register a listener. Keep that group together when adding a setting, so callers can treat every
 * key the same way.
 */
public interface IConfigProfileSettings {

    @NotNull
    String getLanguageSmedScan();

    /**
     * The outcome is reported through the returned ISetConfigResult rather than an exception, so
     * callers should inspect it instead of assuming the write took effect.
     */
    ISetConfigResult setLanguageSmedScan(String languageSmedScan);

    ISetConfigResult removeLanguageSmedScan();

    /**
     * Returns an event object tied to this one key, for callers that want to wait on or chain a
     * change rather than register a callback.
     */
    ISettingsEvent linkEventToLanguageSmedScanChange();

    /**
     * Listeners are registered per key. There is no matching remove method here, so a registered
     * listener stays for as long as the implementation keeps it.
     */
    void addLanguageSmedScanChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedSerial();

    ISetConfigResult setLanguageSmedSerial(String languageSmedSerial);

    ISetConfigResult removeLanguageSmedSerial();

    ISettingsEvent linkEventToLanguageSmedSerialChange();

    void addLanguageSmedSerialChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedFwversion();

    ISetConfigResult setLanguageSmedFwversion(String languageSmedFwversion);

    ISetConfigResult removeLanguageSmedFwversion();

    ISettingsEvent linkEventToLanguageSmedFwversionChange();

    void addLanguageSmedFwversionChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedStart();

    ISetConfigResult setLanguageSmedStart(String languageSmedStart);

    ISetConfigResult removeLanguageSmedStart();

    ISettingsEvent linkEventToLanguageSmedStartChange();

    void addLanguageSmedStartChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedSession();

    ISetConfigResult setLanguageSmedSession(String languageSmedSession);

    ISetConfigResult removeLanguageSmedSession();

    ISettingsEvent linkEventToLanguageSmedSessionChange();

    void addLanguageSmedSessionChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedRequested();

    ISetConfigResult setLanguageSmedRequested(String languageSmedRequested);

    ISetConfigResult removeLanguageSmedRequested();

    ISettingsEvent linkEventToLanguageSmedRequestedChange();

    void addLanguageSmedRequestedChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedStarted();

    ISetConfigResult setLanguageSmedStarted(String languageSmedStarted);

    ISetConfigResult removeLanguageSmedStarted();

    ISettingsEvent linkEventToLanguageSmedStartedChange();

    void addLanguageSmedStartedChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedInprogress();

    ISetConfigResult setLanguageSmedInprogress(String languageSmedInprogress);

    ISetConfigResult removeLanguageSmedInprogress();

    ISettingsEvent linkEventToLanguageSmedInprogressChange();

    void addLanguageSmedInprogressChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedStopped();

    ISetConfigResult setLanguageSmedStopped(String languageSmedStopped);

    ISetConfigResult removeLanguageSmedStopped();

    ISettingsEvent linkEventToLanguageSmedStoppedChange();

    void addLanguageSmedStoppedChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedStop();

    ISetConfigResult setLanguageSmedStop(String languageSmedStop);

    ISetConfigResult removeLanguageSmedStop();

    ISettingsEvent linkEventToLanguageSmedStopChange();

    void addLanguageSmedStopChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedConsumed();

    ISetConfigResult setLanguageSmedConsumed(String languageSmedConsumed);

    ISetConfigResult removeLanguageSmedConsumed();

    ISettingsEvent linkEventToLanguageSmedConsumedChange();

    void addLanguageSmedConsumedChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedStopwatch();

    ISetConfigResult setLanguageSmedStopwatch(String languageSmedStopwatch);

    ISetConfigResult removeLanguageSmedStopwatch();

    ISettingsEvent linkEventToLanguageSmedStopwatchChange();

    void addLanguageSmedStopwatchChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedUid();

    ISetConfigResult setLanguageSmedUid(String languageSmedUid);

    ISetConfigResult removeLanguageSmedUid();

    ISettingsEvent linkEventToLanguageSmedUidChange();

    void addLanguageSmedUidChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedTxid();

    ISetConfigResult setLanguageSmedTxid(String languageSmedTxid);

    ISetConfigResult removeLanguageSmedTxid();

    ISettingsEvent linkEventToLanguageSmedTxidChange();

    void addLanguageSmedTxidChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedTakepic();

    ISetConfigResult setLanguageSmedTakepic(String languageSmedTakepic);

    ISetConfigResult removeLanguageSmedTakepic();

    ISettingsEvent linkEventToLanguageSmedTakepicChange();

    void addLanguageSmedTakepicChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedHistory();

    ISetConfigResult setLanguageSmedHistory(String languageSmedHistory);

    ISetConfigResult removeLanguageSmedHistory();

    ISettingsEvent linkEventToLanguageSmedHistoryChange();

    void addLanguageSmedHistoryChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedNohistory();

    ISetConfigResult setLanguageSmedNohistory(String languageSmedNohistory);

    ISetConfigResult removeLanguageSmedNohistory();

    ISettingsEvent linkEventToLanguageSmedNohistoryChange();

    void addLanguageSmedNohistoryChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedOutoforder();

    ISetConfigResult setLanguageSmedOutoforder(String languageSmedOutoforder);

    ISetConfigResult removeLanguageSmedOutoforder();

    ISettingsEvent linkEventToLanguageSmedOutoforderChange();

    void addLanguageSmedOutoforderChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedContact();

    ISetConfigResult setLanguageSmedContact(String languageSmedContact);

    ISetConfigResult removeLanguageSmedContact();

    ISettingsEvent linkEventToLanguageSmedContactChange();

    void addLanguageSmedContactChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedSupplier();

    ISetConfigResult setLanguageSmedSupplier(String languageSmedSupplier);

    ISetConfigResult removeLanguageSmedSupplier();

    ISettingsEvent linkEventToLanguageSmedSupplierChange();

    void addLanguageSmedSupplierChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedSessionrefused();

    ISetConfigResult setLanguageSmedSessionrefused(String languageSmedSessionrefused);

    ISetConfigResult removeLanguageSmedSessionrefused();

    ISettingsEvent linkEventToLanguageSmedSessionrefusedChange();

    void addLanguageSmedSessionrefusedChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedActivatehistory();

    ISetConfigResult setLanguageSmedActivatehistory(String languageSmedActivatehistory);

    ISetConfigResult removeLanguageSmedActivatehistory();

    ISettingsEvent linkEventToLanguageSmedActivatehistoryChange();

    void addLanguageSmedActivatehistoryChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedOf();

    ISetConfigResult setLanguageSmedOf(String languageSmedOf);

    ISetConfigResult removeLanguageSmedOf();

    ISettingsEvent linkEventToLanguageSmedOfChange();

    void addLanguageSmedOfChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLanguageSmedHello();

    ISetConfigResult setLanguageSmedHello(String languageSmedHello);

    ISetConfigResult removeLanguageSmedHello();

    ISettingsEvent linkEventToLanguageSmedHelloChange();

    void addLanguageSmedHelloChangeListener(ISettingsEventListener listener);

    /**
     * Plain language and country keys, separate from the per-message LanguageSmed* strings above.
     * Changing one does not imply the others change.
     */
    @NotNull
    String getLanguage();

    ISetConfigResult setLanguage(String language);

    ISetConfigResult removeLanguage();

    ISettingsEvent linkEventToLanguageChange();

    void addLanguageChangeListener(ISettingsEventListener listener);

    @NotNull
    String getCountry();

    ISetConfigResult setCountry(String country);

    ISetConfigResult removeCountry();

    ISettingsEvent linkEventToCountryChange();

    void addCountryChangeListener(ISettingsEventListener listener);

    /**
     * The return type is a primitive int, so it can never be null whatever the annotation says.
     * The same holds for every boolean, int, long and double getter below.
     */
    @NotNull
    int getSmartLocalHeartBeatIntervalAccepted();

    ISetConfigResult setSmartLocalHeartBeatIntervalAccepted(int smartLocalHeartBeatIntervalAccepted);

    ISetConfigResult removeSmartLocalHeartBeatIntervalAccepted();

    ISettingsEvent linkEventToSmartLocalHeartBeatIntervalAcceptedChange();

    void addSmartLocalHeartBeatIntervalAcceptedChangeListener(ISettingsEventListener listener);

    @NotNull
    int getSmartLocalHeartBeatIntervalRejected();

    ISetConfigResult setSmartLocalHeartBeatIntervalRejected(int smartLocalHeartBeatIntervalRejected);

    ISetConfigResult removeSmartLocalHeartBeatIntervalRejected();

    ISettingsEvent linkEventToSmartLocalHeartBeatIntervalRejectedChange();

    void addSmartLocalHeartBeatIntervalRejectedChangeListener(ISettingsEventListener listener);

    /**
     * Boolean keys use the "is" prefix for the getter but keep the same set, remove, link and
     * listener members as the other types.
     */
    @NotNull
    boolean isOcppCpStatusDependsOnConnectors();

    ISetConfigResult setOcppCpStatusDependsOnConnectors(boolean ocppCpStatusDependsOnConnectors);

    ISetConfigResult removeOcppCpStatusDependsOnConnectors();

    ISettingsEvent linkEventToOcppCpStatusDependsOnConnectorsChange();

    void addOcppCpStatusDependsOnConnectorsChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp15ConStatusWithEvseState();

    ISetConfigResult setOcpp15ConStatusWithEvseState(boolean ocpp15ConStatusWithEvseState);

    ISetConfigResult removeOcpp15ConStatusWithEvseState();

    ISettingsEvent linkEventToOcpp15ConStatusWithEvseStateChange();

    void addOcpp15ConStatusWithEvseStateChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorEvccSuspendCpp12();

    ISetConfigResult setConnectorEvccSuspendCpp12(boolean connectorEvccSuspendCpp12);

    ISetConfigResult removeConnectorEvccSuspendCpp12();

    ISettingsEvent linkEventToConnectorEvccSuspendCpp12Change();

    void addConnectorEvccSuspendCpp12ChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppAuthorizationBasicAuth();

    ISetConfigResult setOcppAuthorizationBasicAuth(boolean ocppAuthorizationBasicAuth);

    ISetConfigResult removeOcppAuthorizationBasicAuth();

    ISettingsEvent linkEventToOcppAuthorizationBasicAuthChange();

    void addOcppAuthorizationBasicAuthChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppAuthorizationDigestAuth();

    ISetConfigResult setOcppAuthorizationDigestAuth(boolean ocppAuthorizationDigestAuth);

    ISetConfigResult removeOcppAuthorizationDigestAuth();

    ISettingsEvent linkEventToOcppAuthorizationDigestAuthChange();

    void addOcppAuthorizationDigestAuthChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isAuthorizationCacheAvailable();

    ISetConfigResult setAuthorizationCacheAvailable(boolean authorizationCacheAvailable);

    ISetConfigResult removeAuthorizationCacheAvailable();

    ISettingsEvent linkEventToAuthorizationCacheAvailableChange();

    void addAuthorizationCacheAvailableChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp16ComplianceOnlyAvailableAfterDisconnect();

    ISetConfigResult setOcpp16ComplianceOnlyAvailableAfterDisconnect(boolean ocpp16ComplianceOnlyAvailableAfterDisconnect);

    ISetConfigResult removeOcpp16ComplianceOnlyAvailableAfterDisconnect();

    ISettingsEvent linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange();

    void addOcpp16ComplianceOnlyAvailableAfterDisconnectChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp16ComplianceUnlockFailsIfUnlocked();

    ISetConfigResult setOcpp16ComplianceUnlockFailsIfUnlocked(boolean ocpp16ComplianceUnlockFailsIfUnlocked);

    ISetConfigResult removeOcpp16ComplianceUnlockFailsIfUnlocked();

    ISettingsEvent linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange();

    void addOcpp16ComplianceUnlockFailsIfUnlockedChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcpp16ComplianceNoCon0OnRemoteTx();

    ISetConfigResult setOcpp16ComplianceNoCon0OnRemoteTx(boolean ocpp16ComplianceNoCon0OnRemoteTx);

    ISetConfigResult removeOcpp16ComplianceNoCon0OnRemoteTx();

    ISettingsEvent linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange();

    void addOcpp16ComplianceNoCon0OnRemoteTxChangeListener(ISettingsEventListener listener);

    @NotNull
    String getOcppEndpointLocationFallback();

    ISetConfigResult setOcppEndpointLocationFallback(String ocppEndpointLocationFallback);

    ISetConfigResult removeOcppEndpointLocationFallback();

    ISettingsEvent linkEventToOcppEndpointLocationFallbackChange();

    void addOcppEndpointLocationFallbackChangeListener(ISettingsEventListener listener);

    @NotNull
    String getApnBackOfficePath();

    ISetConfigResult setApnBackOfficePath(String apnBackOfficePath);

    ISetConfigResult removeApnBackOfficePath();

    ISettingsEvent linkEventToApnBackOfficePathChange();

    void addApnBackOfficePathChangeListener(ISettingsEventListener listener);

    @NotNull
    String getApnBackOfficeUrl();

    ISetConfigResult setApnBackOfficeUrl(String apnBackOfficeUrl);

    ISetConfigResult removeApnBackOfficeUrl();

    ISettingsEvent linkEventToApnBackOfficeUrlChange();

    void addApnBackOfficeUrlChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppEthFallbackGprsMonitorEth0();

    ISetConfigResult setOcppEthFallbackGprsMonitorEth0(boolean ocppEthFallbackGprsMonitorEth0);

    ISetConfigResult removeOcppEthFallbackGprsMonitorEth0();

    ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0Change();

    void addOcppEthFallbackGprsMonitorEth0ChangeListener(ISettingsEventListener listener);

    /**
     * Latitude and longitude are separate keys with separate events. A listener on one is not
     * notified when only the other changes.
     */
    @NotNull
    double getLatitude();

    ISetConfigResult setLatitude(double latitude);

    ISetConfigResult removeLatitude();

    ISettingsEvent linkEventToLatitudeChange();

    void addLatitudeChangeListener(ISettingsEventListener listener);

    @NotNull
    double getLongitude();

    ISetConfigResult setLongitude(double longitude);

    ISetConfigResult removeLongitude();

    ISettingsEvent linkEventToLongitudeChange();

    void addLongitudeChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isSendStationStatus();

    ISetConfigResult setSendStationStatus(boolean sendStationStatus);

    ISetConfigResult removeSendStationStatus();

    ISettingsEvent linkEventToSendStationStatusChange();

    void addSendStationStatusChangeListener(ISettingsEventListener listener);

    /**
     * VoltageHigh and VoltageLow are independent keys, and nothing here ties one to the other. Any
     * ordering between them has to be enforced by callers or implementations.
     */
    @NotNull
    double getVoltageHigh();

    ISetConfigResult setVoltageHigh(double voltageHigh);

    ISetConfigResult removeVoltageHigh();

    ISettingsEvent linkEventToVoltageHighChange();

    void addVoltageHighChangeListener(ISettingsEventListener listener);

    @NotNull
    double getVoltageLow();

    ISetConfigResult setVoltageLow(double voltageLow);

    ISetConfigResult removeVoltageLow();

    ISettingsEvent linkEventToVoltageLowChange();

    void addVoltageLowChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isVoltageCheck();

    ISetConfigResult setVoltageCheck(boolean voltageCheck);

    ISetConfigResult removeVoltageCheck();

    ISettingsEvent linkEventToVoltageCheckChange();

    void addVoltageCheckChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isAutoDimLights();

    ISetConfigResult setAutoDimLights(boolean autoDimLights);

    ISetConfigResult removeAutoDimLights();

    ISettingsEvent linkEventToAutoDimLightsChange();

    void addAutoDimLightsChangeListener(ISettingsEventListener listener);

    @NotNull
    List<Integer> getAutoDimLightsSchedule();

    /**
     * Same data as getAutoDimLightsSchedule, exposed as a Stream. A Java Stream can be consumed
     * only once, so call this again for each pass.
     */
    @NotNull
    Stream<Integer> streamAutoDimLightsSchedule();

    /**
     * Collection overload of the setter. Both overloads share one remove, link and listener group,
     * so either one triggers the same schedule change event.
     */
    ISetConfigResult setAutoDimLightsSchedule(Collection<Integer> autoDimLightsSchedule);

    /**
     * Stream overload. A Java Stream can be traversed only once, so pass a fresh stream and do not
     * reuse it after this call.
     */
    ISetConfigResult setAutoDimLightsSchedule(Stream<Integer> autoDimLightsSchedule);

    ISetConfigResult removeAutoDimLightsSchedule();

    ISettingsEvent linkEventToAutoDimLightsScheduleChange();

    void addAutoDimLightsScheduleChangeListener(ISettingsEventListener listener);

    @NotNull
    int getContactorProtect();

    ISetConfigResult setContactorProtect(int contactorProtect);

    ISetConfigResult removeContactorProtect();

    ISettingsEvent linkEventToContactorProtectChange();

    void addContactorProtectChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isOcppLimitConfigurationKeys();

    ISetConfigResult setOcppLimitConfigurationKeys(boolean ocppLimitConfigurationKeys);

    ISetConfigResult removeOcppLimitConfigurationKeys();

    ISettingsEvent linkEventToOcppLimitConfigurationKeysChange();

    void addOcppLimitConfigurationKeysChangeListener(ISettingsEventListener listener);

    /**
     * The main Modbus address and the SMED firmware and bootloader addresses are three distinct
     * int keys. Each has its own change event.
     */
    @NotNull
    int getConnectorEvccModbusAddress();

    ISetConfigResult setConnectorEvccModbusAddress(int connectorEvccModbusAddress);

    ISetConfigResult removeConnectorEvccModbusAddress();

    ISettingsEvent linkEventToConnectorEvccModbusAddressChange();

    void addConnectorEvccModbusAddressChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccSmedFirmwareModbusAddress();

    ISetConfigResult setConnectorEvccSmedFirmwareModbusAddress(int connectorEvccSmedFirmwareModbusAddress);

    ISetConfigResult removeConnectorEvccSmedFirmwareModbusAddress();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareModbusAddressChange();

    void addConnectorEvccSmedFirmwareModbusAddressChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccSmedBootloaderModbusAddress();

    ISetConfigResult setConnectorEvccSmedBootloaderModbusAddress(int connectorEvccSmedBootloaderModbusAddress);

    ISetConfigResult removeConnectorEvccSmedBootloaderModbusAddress();

    ISettingsEvent linkEventToConnectorEvccSmedBootloaderModbusAddressChange();

    void addConnectorEvccSmedBootloaderModbusAddressChangeListener(ISettingsEventListener listener);

    @NotNull
    String getConnectorEvccSmedTimezone();

    ISetConfigResult setConnectorEvccSmedTimezone(String connectorEvccSmedTimezone);

    ISetConfigResult removeConnectorEvccSmedTimezone();

    ISettingsEvent linkEventToConnectorEvccSmedTimezoneChange();

    void addConnectorEvccSmedTimezoneChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccSmedProximityThreshold();

    ISetConfigResult setConnectorEvccSmedProximityThreshold(int connectorEvccSmedProximityThreshold);

    ISetConfigResult removeConnectorEvccSmedProximityThreshold();

    ISettingsEvent linkEventToConnectorEvccSmedProximityThresholdChange();

    void addConnectorEvccSmedProximityThresholdChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccSmedScreenBrightness();

    ISetConfigResult setConnectorEvccSmedScreenBrightness(int connectorEvccSmedScreenBrightness);

    ISetConfigResult removeConnectorEvccSmedScreenBrightness();

    ISettingsEvent linkEventToConnectorEvccSmedScreenBrightnessChange();

    void addConnectorEvccSmedScreenBrightnessChangeListener(ISettingsEventListener listener);

    /**
     * The only long-typed key in this interface. Keep it as long in implementations and storage so
     * that large totals are not truncated to int.
     */
    @NotNull
    long getConnectorEvccSmedScreenTotalontime();

    ISetConfigResult setConnectorEvccSmedScreenTotalontime(long connectorEvccSmedScreenTotalontime);

    ISetConfigResult removeConnectorEvccSmedScreenTotalontime();

    ISettingsEvent linkEventToConnectorEvccSmedScreenTotalontimeChange();

    void addConnectorEvccSmedScreenTotalontimeChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccSmedPolltime();

    ISetConfigResult setConnectorEvccSmedPolltime(int connectorEvccSmedPolltime);

    ISetConfigResult removeConnectorEvccSmedPolltime();

    ISettingsEvent linkEventToConnectorEvccSmedPolltimeChange();

    void addConnectorEvccSmedPolltimeChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorEvccSmedFirmwareAutorecover();

    ISetConfigResult setConnectorEvccSmedFirmwareAutorecover(boolean connectorEvccSmedFirmwareAutorecover);

    ISetConfigResult removeConnectorEvccSmedFirmwareAutorecover();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareAutorecoverChange();

    void addConnectorEvccSmedFirmwareAutorecoverChangeListener(ISettingsEventListener listener);

    @NotNull
    String getConnectorEvccSmedFirmwareVersion();

    ISetConfigResult setConnectorEvccSmedFirmwareVersion(String connectorEvccSmedFirmwareVersion);

    ISetConfigResult removeConnectorEvccSmedFirmwareVersion();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareVersionChange();

    void addConnectorEvccSmedFirmwareVersionChangeListener(ISettingsEventListener listener);

    /**
     * A double key whose setter is declared here with no remove, link or listener members
     * alongside it.
     */
    @NotNull
    double getChargepointMaxAmpPerPhaseSoft();

    ISetConfigResult setChargepointMaxAmpPerPhaseSoft(double chargepointMaxAmpPerPhaseSoft);

}
