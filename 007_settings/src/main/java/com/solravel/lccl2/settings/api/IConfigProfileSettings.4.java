package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

// Declares the accessors, setters, removers, event hooks and change-listener registrations
// for profile settings, such as smart external limit, smart local usage history,
// NTP servers, SSL, RFID, authorization and driver state change options.
public interface IConfigProfileSettings {
    /**
     * Module Setter
     */
    ISetConfigResult setInstallationMaxCurrentLowerBoundEnabled(boolean installationMaxCurrentLowerBoundEnabled);
    /**
     * Each remove* method in this interface returns an ISetConfigResult, just like its matching
     * set* method. A caller handles a removal the same way it handles a write.
     */
    ISetConfigResult removeInstallationMaxCurrentLowerBoundEnabled();
    /**
     * Each linkEventTo*Change method returns an ISettingsEvent tied to one setting. Use it when an
     * event object is needed rather than a callback.
     */
    ISettingsEvent linkEventToInstallationMaxCurrentLowerBoundEnabledChange();
    /**
     * Each add*ChangeListener method registers a callback for changes to one setting only. A
     * listener added here hears nothing about other keys.
     */
    void addInstallationMaxCurrentLowerBoundEnabledChangeListener(ISettingsEventListener eventListener);

    @NotNull List<Double> getHouseVoltages();
    /**
     * Stream form of the house voltages. Take a new stream for each pass over the values.
     */
    @NotNull Stream<Double> streamHouseVoltages();

    @NotNull String getHouseDPMDevice();

    @NotNull String getHouseDPMSerial();

    /**
     * Declared as a primitive double, so this getter always yields a number and never null. No
     * setter, remover or listener is declared for it in this interface.
     */
    @NotNull double getInstallationMaxCurrentLowerBound();

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1OverEvccVersion();
    ISetConfigResult setSmartExternalLimitP1OverEvccVersion(String smartExternalLimitP1OverEvccVersion);
    ISetConfigResult removeSmartExternalLimitP1OverEvccVersion();
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccVersionChange();
    void addSmartExternalLimitP1OverEvccVersionChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccInterval();
    /**
     * Declared as an int. The unit of this interval is not fixed by this interface, so keep it
     * consistent with the code that reads it.
     */
    ISetConfigResult setSmartExternalLimitP1OverEvccInterval(int smartExternalLimitP1OverEvccInterval);
    ISetConfigResult removeSmartExternalLimitP1OverEvccInterval();
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccIntervalChange();
    void addSmartExternalLimitP1OverEvccIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccPhaseRotation();
    ISetConfigResult setSmartExternalLimitP1OverEvccPhaseRotation(int smartExternalLimitP1OverEvccPhaseRotation);
    ISetConfigResult removeSmartExternalLimitP1OverEvccPhaseRotation();
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange();
    void addSmartExternalLimitP1OverEvccPhaseRotationChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccConnector();
    ISetConfigResult setSmartExternalLimitP1OverEvccConnector(int smartExternalLimitP1OverEvccConnector);
    ISetConfigResult removeSmartExternalLimitP1OverEvccConnector();
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccConnectorChange();
    void addSmartExternalLimitP1OverEvccConnectorChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1Version();
    ISetConfigResult setSmartExternalLimitP1Version(String smartExternalLimitP1Version);
    ISetConfigResult removeSmartExternalLimitP1Version();
    ISettingsEvent linkEventToSmartExternalLimitP1VersionChange();
    void addSmartExternalLimitP1VersionChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1Device();
    ISetConfigResult setSmartExternalLimitP1Device(String smartExternalLimitP1Device);
    ISetConfigResult removeSmartExternalLimitP1Device();
    ISettingsEvent linkEventToSmartExternalLimitP1DeviceChange();
    void addSmartExternalLimitP1DeviceChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1Interval();
    ISetConfigResult setSmartExternalLimitP1Interval(int smartExternalLimitP1Interval);
    ISetConfigResult removeSmartExternalLimitP1Interval();
    ISettingsEvent linkEventToSmartExternalLimitP1IntervalChange();
    void addSmartExternalLimitP1IntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1InitialDelay();
    ISetConfigResult setSmartExternalLimitP1InitialDelay(int smartExternalLimitP1InitialDelay);
    ISetConfigResult removeSmartExternalLimitP1InitialDelay();
    ISettingsEvent linkEventToSmartExternalLimitP1InitialDelayChange();
    void addSmartExternalLimitP1InitialDelayChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getConfigPreset();
    /**
     * The config preset is set through this setter like any other single value, and change
     * listeners are registered separately.
     */
    ISetConfigResult setConfigPreset(String configPreset);
    ISetConfigResult removeConfigPreset();
    ISettingsEvent linkEventToConfigPresetChange();
    void addConfigPresetChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalRequestStateInterval();
    ISetConfigResult setSmartLocalRequestStateInterval(int smartLocalRequestStateInterval);
    ISetConfigResult removeSmartLocalRequestStateInterval();
    ISettingsEvent linkEventToSmartLocalRequestStateIntervalChange();
    void addSmartLocalRequestStateIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalRequestDelayStartup();
    ISetConfigResult setSmartLocalRequestDelayStartup(boolean smartLocalRequestDelayStartup);
    ISetConfigResult removeSmartLocalRequestDelayStartup();
    ISettingsEvent linkEventToSmartLocalRequestDelayStartupChange();
    void addSmartLocalRequestDelayStartupChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalLogStateInterval();
    ISetConfigResult setSmartLocalLogStateInterval(int smartLocalLogStateInterval);
    ISetConfigResult removeSmartLocalLogStateInterval();
    ISettingsEvent linkEventToSmartLocalLogStateIntervalChange();
    void addSmartLocalLogStateIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalUsageHistoryGatheringTime();
    ISetConfigResult setSmartLocalUsageHistoryGatheringTime(int smartLocalUsageHistoryGatheringTime);
    ISetConfigResult removeSmartLocalUsageHistoryGatheringTime();
    ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringTimeChange();
    void addSmartLocalUsageHistoryGatheringTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalUsageHistoryGatheringMax();
    ISetConfigResult setSmartLocalUsageHistoryGatheringMax(int smartLocalUsageHistoryGatheringMax);
    ISetConfigResult removeSmartLocalUsageHistoryGatheringMax();
    ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringMaxChange();
    void addSmartLocalUsageHistoryGatheringMaxChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalPhaseUsageHistoryCheckTime();
    ISetConfigResult setSmartLocalPhaseUsageHistoryCheckTime(int smartLocalPhaseUsageHistoryCheckTime);
    ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckTime();
    ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange();
    void addSmartLocalPhaseUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageDiffPercentage();
    /**
     * Declared as a double, so fractional values can be stored. This interface does not say
     * whether the scale is 0 to 1 or 0 to 100.
     */
    ISetConfigResult setSmartLocalUsageDiffPercentage(double smartLocalUsageDiffPercentage);
    ISetConfigResult removeSmartLocalUsageDiffPercentage();
    ISettingsEvent linkEventToSmartLocalUsageDiffPercentageChange();
    void addSmartLocalUsageDiffPercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageChangePercentage();
    ISetConfigResult setSmartLocalUsageChangePercentage(double smartLocalUsageChangePercentage);
    ISetConfigResult removeSmartLocalUsageChangePercentage();
    ISettingsEvent linkEventToSmartLocalUsageChangePercentageChange();
    void addSmartLocalUsageChangePercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageChangeToMinAmps();
    ISetConfigResult setSmartLocalUsageChangeToMinAmps(double smartLocalUsageChangeToMinAmps);
    ISetConfigResult removeSmartLocalUsageChangeToMinAmps();
    ISettingsEvent linkEventToSmartLocalUsageChangeToMinAmpsChange();
    void addSmartLocalUsageChangeToMinAmpsChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalRedistributeFailedCurrent();
    ISetConfigResult setSmartLocalRedistributeFailedCurrent(boolean smartLocalRedistributeFailedCurrent);
    ISetConfigResult removeSmartLocalRedistributeFailedCurrent();
    ISettingsEvent linkEventToSmartLocalRedistributeFailedCurrentChange();
    void addSmartLocalRedistributeFailedCurrentChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalPhaseUsageHistoryCheckEnabled();
    ISetConfigResult setSmartLocalPhaseUsageHistoryCheckEnabled(boolean smartLocalPhaseUsageHistoryCheckEnabled);
    ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckEnabled();
    ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange();
    void addSmartLocalPhaseUsageHistoryCheckEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getAuthCommandTimeout();
    ISetConfigResult setAuthCommandTimeout(int authCommandTimeout);
    ISetConfigResult removeAuthCommandTimeout();
    ISettingsEvent linkEventToAuthCommandTimeoutChange();
    void addAuthCommandTimeoutChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalFilterMetervalues();
    ISetConfigResult setSmartLocalFilterMetervalues(boolean smartLocalFilterMetervalues);
    ISetConfigResult removeSmartLocalFilterMetervalues();
    ISettingsEvent linkEventToSmartLocalFilterMetervaluesChange();
    void addSmartLocalFilterMetervaluesChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartMasterSlaveWeightsPeriod();
    ISetConfigResult setSmartMasterSlaveWeightsPeriod(int smartMasterSlaveWeightsPeriod);
    ISetConfigResult removeSmartMasterSlaveWeightsPeriod();
    ISettingsEvent linkEventToSmartMasterSlaveWeightsPeriodChange();
    void addSmartMasterSlaveWeightsPeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull long getSmartLocalPriorStartingTransLost();
    ISetConfigResult setSmartLocalPriorStartingTransLost(long smartLocalPriorStartingTransLost);
    ISetConfigResult removeSmartLocalPriorStartingTransLost();
    ISettingsEvent linkEventToSmartLocalPriorStartingTransLostChange();
    void addSmartLocalPriorStartingTransLostChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalPriorStartingTrans();
    ISetConfigResult setSmartLocalPriorStartingTrans(boolean smartLocalPriorStartingTrans);
    ISetConfigResult removeSmartLocalPriorStartingTrans();
    ISettingsEvent linkEventToSmartLocalPriorStartingTransChange();
    void addSmartLocalPriorStartingTransChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull List<String> getNtpServers();
    /**
     * Stream view of the NTP server list. Each call returns a new stream, because a Java stream
     * cannot be traversed twice. Call getNtpServers when the values are needed more than once.
     */
    @NotNull Stream<String> streamNtpServers();
    /**
     * Collection overload of setNtpServers. Both overloads return an ISetConfigResult, so callers
     * get the same kind of result whichever form they use.
     */
    ISetConfigResult setNtpServers(Collection<String> ntpServers);
    /**
     * Stream overload of setNtpServers. The stream is taken as an argument, so a caller should
     * pass a fresh stream and not reuse it afterwards, since a Java stream can be consumed only
     * once.
     */
    ISetConfigResult setNtpServers(Stream<String> ntpServers);
    ISetConfigResult removeNtpServers();
    ISettingsEvent linkEventToNtpServersChange();
    void addNtpServersChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSslEnabled();
    ISetConfigResult setSslEnabled(boolean sslEnabled);
    ISetConfigResult removeSslEnabled();
    ISettingsEvent linkEventToSslEnabledChange();
    void addSslEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isWebserverSslEnabled();
    ISetConfigResult setWebserverSslEnabled(boolean webserverSslEnabled);
    ISetConfigResult removeWebserverSslEnabled();
    ISettingsEvent linkEventToWebserverSslEnabledChange();
    void addWebserverSslEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isAuthCheckExpiry();
    ISetConfigResult setAuthCheckExpiry(boolean authCheckExpiry);
    ISetConfigResult removeAuthCheckExpiry();
    ISettingsEvent linkEventToAuthCheckExpiryChange();
    void addAuthCheckExpiryChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isRfidAllowOnlyHex();
    ISetConfigResult setRfidAllowOnlyHex(boolean rfidAllowOnlyHex);
    ISetConfigResult removeRfidAllowOnlyHex();
    ISettingsEvent linkEventToRfidAllowOnlyHexChange();
    void addRfidAllowOnlyHexChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getRfidUsbPortType();
    ISetConfigResult setRfidUsbPortType(String rfidUsbPortType);
    ISetConfigResult removeRfidUsbPortType();
    ISettingsEvent linkEventToRfidUsbPortTypeChange();
    void addRfidUsbPortTypeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getRfidUsbGetCommand();
    ISetConfigResult setRfidUsbGetCommand(String rfidUsbGetCommand);
    ISetConfigResult removeRfidUsbGetCommand();
    ISettingsEvent linkEventToRfidUsbGetCommandChange();
    void addRfidUsbGetCommandChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isAuthBlinkDuringOcppAuthorize();
    ISetConfigResult setAuthBlinkDuringOcppAuthorize(boolean authBlinkDuringOcppAuthorize);
    ISetConfigResult removeAuthBlinkDuringOcppAuthorize();
    ISettingsEvent linkEventToAuthBlinkDuringOcppAuthorizeChange();
    void addAuthBlinkDuringOcppAuthorizeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getAuthHow_to_react_on_authorize_when_offline();
    /**
     * The setting is named with underscores, and every method for it keeps exactly that spelling.
     * Renaming one method without the others breaks the naming pattern the group shares.
     */
    ISetConfigResult setAuthHow_to_react_on_authorize_when_offline(int authHow_to_react_on_authorize_when_offline);
    ISetConfigResult removeAuthHow_to_react_on_authorize_when_offline();
    ISettingsEvent linkEventToAuthHow_to_react_on_authorize_when_offlineChange();
    void addAuthHow_to_react_on_authorize_when_offlineChangeListener(ISettingsEventListener eventListener);

    /**
     * Reads a boolean setting. Its set, remove, event and listener methods follow directly below.
     */
    @NotNull boolean isSmedSendDatatransferLinkidtoremote();
    ISetConfigResult setSmedSendDatatransferLinkidtoremote(boolean smedSendDatatransferLinkidtoremote);
    ISetConfigResult removeSmedSendDatatransferLinkidtoremote();
    ISettingsEvent linkEventToSmedSendDatatransferLinkidtoremoteChange();
    void addSmedSendDatatransferLinkidtoremoteChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isVDEARN4100();
    ISetConfigResult setVDEARN4100(boolean VDEARN4100);
    ISetConfigResult removeVDEARN4100();
    ISettingsEvent linkEventToVDEARN4100Change();
    void addVDEARN4100ChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeMaxCountPerPeriod();
    ISetConfigResult setDriverChangeStateChangeMaxCountPerPeriod(int driverChangeStateChangeMaxCountPerPeriod);
    ISetConfigResult removeDriverChangeStateChangeMaxCountPerPeriod();
    ISettingsEvent linkEventToDriverChangeStateChangeMaxCountPerPeriodChange();
    void addDriverChangeStateChangeMaxCountPerPeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangePeriod();
    /**
     * Independent of the max-count setting above. Setting one does not change the other through
     * this interface.
     */
    ISetConfigResult setDriverChangeStateChangePeriod(int driverChangeStateChangePeriod);
    ISetConfigResult removeDriverChangeStateChangePeriod();
    ISettingsEvent linkEventToDriverChangeStateChangePeriodChange();
    void addDriverChangeStateChangePeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeSettletime();
    ISetConfigResult setDriverChangeStateChangeSettletime(int driverChangeStateChangeSettletime);
    ISetConfigResult removeDriverChangeStateChangeSettletime();
    ISettingsEvent linkEventToDriverChangeStateChangeSettletimeChange();
    void addDriverChangeStateChangeSettletimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeMaxRetries();
    ISetConfigResult setDriverChangeStateChangeMaxRetries(int driverChangeStateChangeMaxRetries);
    ISetConfigResult removeDriverChangeStateChangeMaxRetries();
    ISettingsEvent linkEventToDriverChangeStateChangeMaxRetriesChange();
    void addDriverChangeStateChangeMaxRetriesChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryGatheringTime();
    ISetConfigResult setSmartCurrentUsageHistoryGatheringTime(int smartCurrentUsageHistoryGatheringTime);
    ISetConfigResult removeSmartCurrentUsageHistoryGatheringTime();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringTimeChange();
    void addSmartCurrentUsageHistoryGatheringTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryGatheringMax();
    ISetConfigResult setSmartCurrentUsageHistoryGatheringMax(int smartCurrentUsageHistoryGatheringMax);
    ISetConfigResult removeSmartCurrentUsageHistoryGatheringMax();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringMaxChange();
    void addSmartCurrentUsageHistoryGatheringMaxChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryCheckTime();
    ISetConfigResult setSmartCurrentUsageHistoryCheckTime(int smartCurrentUsageHistoryCheckTime);
    ISetConfigResult removeSmartCurrentUsageHistoryCheckTime();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckTimeChange();
    void addSmartCurrentUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartPhaseUsageHistoryCheckTime();
    ISetConfigResult setSmartPhaseUsageHistoryCheckTime(int smartPhaseUsageHistoryCheckTime);
    ISetConfigResult removeSmartPhaseUsageHistoryCheckTime();
    ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckTimeChange();
    void addSmartPhaseUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckDiffPercentage();
    ISetConfigResult setSmartCurrentUsageHistoryCheckDiffPercentage(double smartCurrentUsageHistoryCheckDiffPercentage);
    ISetConfigResult removeSmartCurrentUsageHistoryCheckDiffPercentage();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange();
    void addSmartCurrentUsageHistoryCheckDiffPercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckChangePercentage();
    ISetConfigResult setSmartCurrentUsageHistoryCheckChangePercentage(double smartCurrentUsageHistoryCheckChangePercentage);
    ISetConfigResult removeSmartCurrentUsageHistoryCheckChangePercentage();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange();
    void addSmartCurrentUsageHistoryCheckChangePercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckChangeToMinAmps();
    ISetConfigResult setSmartCurrentUsageHistoryCheckChangeToMinAmps(double smartCurrentUsageHistoryCheckChangeToMinAmps);
    ISetConfigResult removeSmartCurrentUsageHistoryCheckChangeToMinAmps();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange();
    void addSmartCurrentUsageHistoryCheckChangeToMinAmpsChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isDriverLimitPsasleep();
    ISetConfigResult setDriverLimitPsasleep(boolean driverLimitPsasleep);
    ISetConfigResult removeDriverLimitPsasleep();
    ISettingsEvent linkEventToDriverLimitPsasleepChange();
    void addDriverLimitPsasleepChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isTransactionPulseLedDuringSmartcharging();
    ISetConfigResult setTransactionPulseLedDuringSmartcharging(boolean transactionPulseLedDuringSmartcharging);
    ISetConfigResult removeTransactionPulseLedDuringSmartcharging();
    ISettingsEvent linkEventToTransactionPulseLedDuringSmartchargingChange();
    void addTransactionPulseLedDuringSmartchargingChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartCurrentUsageHistoryCheckNeedEnabled();
    /**
     * The parameter name here differs from the getter's name. Only the method names identify the
     * setting, not the parameter name.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckNeedEnabled(boolean smartCurrentUsageHistoryNeedEnabled);
    ISetConfigResult removeSmartCurrentUsageHistoryCheckNeedEnabled();
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange();
    void addSmartCurrentUsageHistoryCheckNeedEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartPhaseUsageHistoryCheckEnabled();
    ISetConfigResult setSmartPhaseUsageHistoryCheckEnabled(boolean smartPhaseUsageHistoryCheckEnabled);
    ISetConfigResult removeSmartPhaseUsageHistoryCheckEnabled();
    ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckEnabledChange();
    void addSmartPhaseUsageHistoryCheckEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSettingsAllowRemoteChangeReadonly();
    ISetConfigResult setSettingsAllowRemoteChangeReadonly(boolean settingsAllowRemoteChangeReadonly);
    ISetConfigResult removeSettingsAllowRemoteChangeReadonly();
    ISettingsEvent linkEventToSettingsAllowRemoteChangeReadonlyChange();
    void addSettingsAllowRemoteChangeReadonlyChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isTransactionStopWithError();
    /**
     * Writes this boolean flag. The result is returned as an ISetConfigResult.
     */
    ISetConfigResult setTransactionStopWithError(boolean transactionStopWithError);
    ISetConfigResult removeTransactionStopWithError();
    /**
     * Returns the ISettingsEvent linked to changes of this flag.
     */
    ISettingsEvent linkEventToTransactionStopWithErrorChange();
}
