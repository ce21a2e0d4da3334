package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration profile settings: accessor, setter, remover, event-link and listener-registration
 * methods for each configuration setting.
 */
public interface IConfigProfileSettings {

    /**
     * Setter for an indexed setting. No getter or index-option query is declared for this setting,
     * so callers can write it here but must read it elsewhere.
     */
    ISetConfigResult setConnectorLockSet(int index, String value);

    /**
     * Removes the value stored at this index only. Other indices keep their values.
     */
    ISetConfigResult removeConnectorLockSet(int index);

    /**
     * The returned event stands for changes to this setting. It can be passed to whatever consumes
     * ISettingsEvent, as an alternative to registering a listener.
     */
    ISettingsEvent linkEventToConnectorLockSetChange();

    void addConnectorLockSetChangeListener(ISettingsEventListener listener);

    /**
     * Lists the indices that currently hold a value. Callers should pick from this set before
     * calling the indexed getter.
     */
    Set<Integer> getIndexOptionsForConnectorPhasesSupported();

    /**
     * Returns a List, so order and duplicate entries are kept as stored. The result is annotated
     * never null.
     */
    @NotNull
    List<Integer> getConnectorPhasesSupported(int index);

    /**
     * Gives the same data as the List getter, as a Stream. Each call should be treated as a fresh
     * stream that can be consumed only once.
     */
    @NotNull
    Stream<Integer> streamConnectorPhasesSupported(int index);

    /**
     * The Collection and Stream overloads set the same value. Use whichever form the caller
     * already has, to avoid collecting a stream first.
     */
    ISetConfigResult setConnectorPhasesSupported(int index, Collection<Integer> value);

    ISetConfigResult setConnectorPhasesSupported(int index, Stream<Integer> value);

    /**
     * Removal is reported through ISetConfigResult, like set, rather than through an exception.
     */
    ISetConfigResult removeConnectorPhasesSupported(int index);

    ISettingsEvent linkEventToConnectorPhasesSupportedChange();

    void addConnectorPhasesSupportedChangeListener(ISettingsEventListener listener);

    /**
     * Indices for the phase offset are queried separately from phases-supported. The two indexed
     * settings need not share the same index set.
     */
    Set<Integer> getIndexOptionsForConnectorPhaseOffset();

    /**
     * Returns a primitive int, so an absent value cannot surface as null. What an unset index
     * yields is up to the implementation.
     */
    @NotNull
    int getConnectorPhaseOffset(int index);

    ISetConfigResult setConnectorPhaseOffset(int index, int value);

    ISetConfigResult removeConnectorPhaseOffset(int index);

    ISettingsEvent linkEventToConnectorPhaseOffsetChange();

    void addConnectorPhaseOffsetChangeListener(ISettingsEventListener listener);

    /**
     * Scalar settings follow one pattern: a getter, set and remove returning ISetConfigResult, an
     * event link, and a change listener. Keep all five in step when adding a setting.
     */
    @NotNull
    int getIziviaExtensionDoorCloseTxtimeout();

    ISetConfigResult setIziviaExtensionDoorCloseTxtimeout(int value);

    ISetConfigResult removeIziviaExtensionDoorCloseTxtimeout();

    ISettingsEvent linkEventToIziviaExtensionDoorCloseTxtimeoutChange();

    void addIziviaExtensionDoorCloseTxtimeoutChangeListener(ISettingsEventListener listener);

    @NotNull
    int getClockAlignedDataSampling();

    ISetConfigResult setClockAlignedDataSampling(int value);

    ISetConfigResult removeClockAlignedDataSampling();

    ISettingsEvent linkEventToClockAlignedDataSamplingChange();

    void addClockAlignedDataSamplingChangeListener(ISettingsEventListener listener);

    @NotNull
    int getDc6ma();

    ISetConfigResult setDc6ma(int value);

    ISetConfigResult removeDc6ma();

    ISettingsEvent linkEventToDc6maChange();

    void addDc6maChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDC6mADetectionEnabled();

    ISetConfigResult setDC6mADetectionEnabled(boolean value);

    ISetConfigResult removeDC6mADetectionEnabled();

    ISettingsEvent linkEventToDC6mADetectionEnabledChange();

    void addDC6mADetectionEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorDriverAutotestInterval();

    ISetConfigResult setConnectorDriverAutotestInterval(int value);

    ISetConfigResult removeConnectorDriverAutotestInterval();

    ISettingsEvent linkEventToConnectorDriverAutotestIntervalChange();

    void addConnectorDriverAutotestIntervalChangeListener(ISettingsEventListener listener);

    /**
     * This is one of the few double-valued settings. Set takes a double, so fractional values are
     * accepted by the signature.
     */
    @NotNull
    double getMode3MaxCpVoltageDeviation();

    ISetConfigResult setMode3MaxCpVoltageDeviation(double value);

    ISetConfigResult removeMode3MaxCpVoltageDeviation();

    ISettingsEvent linkEventToMode3MaxCpVoltageDeviationChange();

    void addMode3MaxCpVoltageDeviationChangeListener(ISettingsEventListener listener);

    /**
     * Indices for which a connector on/off flag is stored.
     */
    Set<Integer> getIndexOptionsForConnectorOn();

    /**
     * Returns a primitive boolean, so the flag for an index can never be null.
     */
    @NotNull
    boolean isConnectorOn(int index);

    ISetConfigResult setConnectorOn(int index, boolean value);

    ISetConfigResult removeConnectorOn(int index);

    ISettingsEvent linkEventToConnectorOnChange();

    void addConnectorOnChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isIziviaExtensionDoorEnabled();

    ISetConfigResult setIziviaExtensionDoorEnabled(boolean value);

    ISetConfigResult removeIziviaExtensionDoorEnabled();

    ISettingsEvent linkEventToIziviaExtensionDoorEnabledChange();

    void addIziviaExtensionDoorEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isMetervaluesEveryIntervalInTheHour();

    ISetConfigResult setMetervaluesEveryIntervalInTheHour(boolean value);

    ISetConfigResult removeMetervaluesEveryIntervalInTheHour();

    ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourChange();

    void addMetervaluesEveryIntervalInTheHourChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isMetervaluesEveryIntervalInTheHourRetrieve();

    ISetConfigResult setMetervaluesEveryIntervalInTheHourRetrieve(boolean value);

    ISetConfigResult removeMetervaluesEveryIntervalInTheHourRetrieve();

    ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange();

    void addMetervaluesEveryIntervalInTheHourRetrieveChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorEvccConfigEnabled();

    ISetConfigResult setConnectorEvccConfigEnabled(boolean value);

    ISetConfigResult removeConnectorEvccConfigEnabled();

    ISettingsEvent linkEventToConnectorEvccConfigEnabledChange();

    void addConnectorEvccConfigEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorEvccResetFram();

    ISetConfigResult setConnectorEvccResetFram(boolean value);

    ISetConfigResult removeConnectorEvccResetFram();

    ISettingsEvent linkEventToConnectorEvccResetFramChange();

    void addConnectorEvccResetFramChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorExtensionDo3Transaction();

    ISetConfigResult setConnectorExtensionDo3Transaction(boolean value);

    ISetConfigResult removeConnectorExtensionDo3Transaction();

    ISettingsEvent linkEventToConnectorExtensionDo3TransactionChange();

    void addConnectorExtensionDo3TransactionChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDisable105percent();

    ISetConfigResult setDisable105percent(boolean value);

    ISetConfigResult removeDisable105percent();

    ISettingsEvent linkEventToDisable105percentChange();

    void addDisable105percentChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDisable110percent();

    ISetConfigResult setDisable110percent(boolean value);

    ISetConfigResult removeDisable110percent();

    ISettingsEvent linkEventToDisable110percentChange();

    void addDisable110percentChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDisable120percent();

    ISetConfigResult setDisable120percent(boolean value);

    ISetConfigResult removeDisable120percent();

    ISettingsEvent linkEventToDisable120percentChange();

    void addDisable120percentChangeListener(ISettingsEventListener listener);

    /**
     * Unlike its neighbours, this setting declares no remove method. It can only be overwritten
     * through set.
     */
    @NotNull
    boolean isAbortConcurrentTx();

    ISetConfigResult setAbortConcurrentTx(boolean value);

    ISettingsEvent linkEventToAbortConcurrentTxChange();

    void addAbortConcurrentTxChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isShuntWelding();

    ISetConfigResult setShuntWelding(boolean value);

    ISetConfigResult removeShuntWelding();

    ISettingsEvent linkEventToShuntWeldingChange();

    void addShuntWeldingChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isZEReady();

    ISetConfigResult setZEReady(boolean value);

    ISetConfigResult removeZEReady();

    ISettingsEvent linkEventToZEReadyChange();

    void addZEReadyChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorDriverAutotestEnabled();

    ISetConfigResult setConnectorDriverAutotestEnabled(boolean value);

    ISetConfigResult removeConnectorDriverAutotestEnabled();

    ISettingsEvent linkEventToConnectorDriverAutotestEnabledChange();

    void addConnectorDriverAutotestEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Restarts and interval use long, while missed-times and maxrestarts use int. Keep each
     * setter's parameter type matched to its getter.
     */
    @NotNull
    long getDriverCheckHeartbeatsRestarts();

    ISetConfigResult setDriverCheckHeartbeatsRestarts(long value);

    ISetConfigResult removeDriverCheckHeartbeatsRestarts();

    ISettingsEvent linkEventToDriverCheckHeartbeatsRestartsChange();

    void addDriverCheckHeartbeatsRestartsChangeListener(ISettingsEventListener listener);

    @NotNull
    int getDriverCheckHeartbeatsMaxtimeMissedTimes();

    ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissedTimes(int value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissedTimes();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange();

    void addDriverCheckHeartbeatsMaxtimeMissedTimesChangeListener(ISettingsEventListener listener);

    @NotNull
    long getDriverCheckHeartbeatsInterval();

    ISetConfigResult setDriverCheckHeartbeatsInterval(long value);

    ISetConfigResult removeDriverCheckHeartbeatsInterval();

    ISettingsEvent linkEventToDriverCheckHeartbeatsIntervalChange();

    void addDriverCheckHeartbeatsIntervalChangeListener(ISettingsEventListener listener);

    @NotNull
    long getDriverCheckHeartbeatsMaxtimeMissed();

    ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissed(long value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissed();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedChange();

    void addDriverCheckHeartbeatsMaxtimeMissedChangeListener(ISettingsEventListener listener);

    @NotNull
    int getDriverCheckHeartbeatsMaxrestarts();

    ISetConfigResult setDriverCheckHeartbeatsMaxrestarts(int value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxrestarts();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxrestartsChange();

    void addDriverCheckHeartbeatsMaxrestartsChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isBrokenPenDetection();

    ISetConfigResult setBrokenPenDetection(boolean value);

    ISetConfigResult removeBrokenPenDetection();

    ISettingsEvent linkEventToBrokenPenDetectionChange();

    void addBrokenPenDetectionChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isUsePpAsCableDetection();

    ISetConfigResult setUsePpAsCableDetection(boolean value);

    ISetConfigResult removeUsePpAsCableDetection();

    ISettingsEvent linkEventToUsePpAsCableDetectionChange();

    void addUsePpAsCableDetectionChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isMustSendTokensOfEvcc();

    ISetConfigResult setMustSendTokensOfEvcc(boolean value);

    ISetConfigResult removeMustSendTokensOfEvcc();

    ISettingsEvent linkEventToMustSendTokensOfEvccChange();

    void addMustSendTokensOfEvccChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDriverCheckHeartbeats();

    ISetConfigResult setDriverCheckHeartbeats(boolean value);

    ISetConfigResult removeDriverCheckHeartbeats();

    ISettingsEvent linkEventToDriverCheckHeartbeatsChange();

    void addDriverCheckHeartbeatsChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isDisableDiodeCheck();

    ISetConfigResult setDisableDiodeCheck(boolean value);

    ISetConfigResult removeDisableDiodeCheck();

    ISettingsEvent linkEventToDisableDiodeCheckChange();

    void addDisableDiodeCheckChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isConnectorDriverAutotestEvccdriver6maEnable();

    ISetConfigResult setConnectorDriverAutotestEvccdriver6maEnable(boolean value);

    ISetConfigResult removeConnectorDriverAutotestEvccdriver6maEnable();

    ISettingsEvent linkEventToConnectorDriverAutotestEvccdriver6maEnableChange();

    void addConnectorDriverAutotestEvccdriver6maEnableChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isTnmBleSeries2AuthorizationEnabled();

    ISetConfigResult setTnmBleSeries2AuthorizationEnabled(boolean value);

    ISetConfigResult removeTnmBleSeries2AuthorizationEnabled();

    ISettingsEvent linkEventToTnmBleSeries2AuthorizationEnabledChange();

    void addTnmBleSeries2AuthorizationEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isTnmBleSeries2DevelopmentEnabled();

    ISetConfigResult setTnmBleSeries2DevelopmentEnabled(boolean value);

    ISetConfigResult removeTnmBleSeries2DevelopmentEnabled();

    ISettingsEvent linkEventToTnmBleSeries2DevelopmentEnabledChange();

    void addTnmBleSeries2DevelopmentEnabledChangeListener(ISettingsEventListener listener);

    /**
     * String getters are annotated not-null. An absent value therefore has to be returned as some
     * non-null string rather than null.
     */
    @NotNull
    String getTnmBleSeries2AuthorizationWifiIdentity();

    ISetConfigResult setTnmBleSeries2AuthorizationWifiIdentity(String value);

    ISetConfigResult removeTnmBleSeries2AuthorizationWifiIdentity();

    ISettingsEvent linkEventToTnmBleSeries2AuthorizationWifiIdentityChange();

    void addTnmBleSeries2AuthorizationWifiIdentityChangeListener(ISettingsEventListener listener);

    /**
     * The listener and event-link methods here apply only to changes made after registration. They
     * do not replay the current value.
     */
    @NotNull
    String getChargePointId();

    ISetConfigResult setChargePointId(String value);

    ISetConfigResult removeChargePointId();

    ISettingsEvent linkEventToChargePointIdChange();

    void addChargePointIdChangeListener(ISettingsEventListener listener);

    @NotNull
    String getSmartMasterOcppEndpointUrl();

    ISetConfigResult setSmartMasterOcppEndpointUrl(String value);

    ISetConfigResult removeSmartMasterOcppEndpointUrl();

    ISettingsEvent linkEventToSmartMasterOcppEndpointUrlChange();

    void addSmartMasterOcppEndpointUrlChangeListener(ISettingsEventListener listener);

    @NotNull
    String getPlugAndChargeIdentifier();

    ISetConfigResult setPlugAndChargeIdentifier(String value);

    ISetConfigResult removePlugAndChargeIdentifier();

    ISettingsEvent linkEventToPlugAndChargeIdentifierChange();

    void addPlugAndChargeIdentifierChangeListener(ISettingsEventListener listener);

    @NotNull
    double getAppChargepointContractMaxAmpPerPhase();

    ISetConfigResult setAppChargepointContractMaxAmpPerPhase(double value);

    ISetConfigResult removeAppChargepointContractMaxAmpPerPhase();

    ISettingsEvent linkEventToAppChargepointContractMaxAmpPerPhaseChange();

    void addAppChargepointContractMaxAmpPerPhaseChangeListener(ISettingsEventListener listener);

    @NotNull
    int getConnectorEvccLockmotor();

    ISetConfigResult setConnectorEvccLockmotor(int value);

    ISetConfigResult removeConnectorEvccLockmotor();

    ISettingsEvent linkEventToConnectorEvccLockmotorChange();

    void addConnectorEvccLockmotorChangeListener(ISettingsEventListener listener);

    /**
     * Only a getter is declared for this value. There is no setter, remover, event or listener for
     * it in this interface.
     */
    @NotNull
    double getChargepointMaxAmpPerPhase();

    /**
     * This is an int phase count or selector, kept separate from the String phase setting below.
     */
    @NotNull
    int getChargepointPhase();

    ISetConfigResult setChargepointPhase(int value);

    ISetConfigResult removeChargepointPhase();

    ISettingsEvent linkEventToChargepointPhaseChange();

    void addChargepointPhaseChangeListener(ISettingsEventListener listener);

    /**
     * Phase connection is held as a String. Its format is not constrained by this signature.
     */
    @NotNull
    String getPhaseConnected();

    ISetConfigResult setPhaseConnected(String value);

    ISetConfigResult removePhaseConnected();

    ISettingsEvent linkEventToPhaseConnectedChange();

    void addPhaseConnectedChangeListener(ISettingsEventListener listener);

    /**
     * Returns a Set, so duplicate device entries collapse into one. The type also gives no order
     * guarantee, unlike the List-based phases setting.
     */
    @NotNull
    Set<String> getSmartExternalLimitMultiDevices();

    @NotNull
    Stream<String> streamSmartExternalLimitMultiDevices();

    /**
     * A Collection or Stream argument is stored as a set, so duplicates in the input do not
     * survive.
     */
    ISetConfigResult setSmartExternalLimitMultiDevices(Collection<String> value);

    ISetConfigResult setSmartExternalLimitMultiDevices(Stream<String> value);

    ISetConfigResult removeSmartExternalLimitMultiDevices();

    ISettingsEvent linkEventToSmartExternalLimitMultiDevicesChange();

    void addSmartExternalLimitMultiDevicesChangeListener(ISettingsEventListener listener);

    @NotNull
    String getSmartExternalLimitDevice();

    ISetConfigResult setSmartExternalLimitDevice(String value);

    ISetConfigResult removeSmartExternalLimitDevice();

    ISettingsEvent linkEventToSmartExternalLimitDeviceChange();

    void addSmartExternalLimitDeviceChangeListener(ISettingsEventListener listener);

    @NotNull
    String getDebugFiledescriptorsToken();

    ISetConfigResult setDebugFiledescriptorsToken(String value);

    ISetConfigResult removeDebugFiledescriptorsToken();

    ISettingsEvent linkEventToDebugFiledescriptorsTokenChange();

    void addDebugFiledescriptorsTokenChangeListener(ISettingsEventListener listener);

    @NotNull
    int getIziviaExtensionFuseDetection();

    ISetConfigResult setIziviaExtensionFuseDetection(int value);

    ISetConfigResult removeIziviaExtensionFuseDetection();

    ISettingsEvent linkEventToIziviaExtensionFuseDetectionChange();

    void addIziviaExtensionFuseDetectionChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionParkingbayNormalOpen();

    ISetConfigResult setNexansExtensionParkingbayNormalOpen(boolean value);

    ISetConfigResult removeNexansExtensionParkingbayNormalOpen();

    ISettingsEvent linkEventToNexansExtensionParkingbayNormalOpenChange();

    void addNexansExtensionParkingbayNormalOpenChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionKeydoorEnabled();

    ISetConfigResult setNexansExtensionKeydoorEnabled(boolean value);

    ISetConfigResult removeNexansExtensionKeydoorEnabled();

    ISettingsEvent linkEventToNexansExtensionKeydoorEnabledChange();

    void addNexansExtensionKeydoorEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionKeydoorNormalopen();

    ISetConfigResult setNexansExtensionKeydoorNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionKeydoorNormalopen();

    ISettingsEvent linkEventToNexansExtensionKeydoorNormalopenChange();

    void addNexansExtensionKeydoorNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * Autoclose times use long. The unit is not fixed by this interface.
     */
    @NotNull
    long getNexansExtensionKeydoorAutocloseTime();

    ISetConfigResult setNexansExtensionKeydoorAutocloseTime(long value);

    ISetConfigResult removeNexansExtensionKeydoorAutocloseTime();

    ISettingsEvent linkEventToNexansExtensionKeydoorAutocloseTimeChange();

    void addNexansExtensionKeydoorAutocloseTimeChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionDoorEnabled();

    ISetConfigResult setNexansExtensionDoorEnabled(boolean value);

    ISetConfigResult removeNexansExtensionDoorEnabled();

    ISettingsEvent linkEventToNexansExtensionDoorEnabledChange();

    void addNexansExtensionDoorEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionDoorDiNormalopen();

    ISetConfigResult setNexansExtensionDoorDiNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionDoorDiNormalopen();

    ISettingsEvent linkEventToNexansExtensionDoorDiNormalopenChange();

    void addNexansExtensionDoorDiNormalopenChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNexansExtensionDoorDoNormalopen();

    ISetConfigResult setNexansExtensionDoorDoNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionDoorDoNormalopen();

    ISettingsEvent linkEventToNexansExtensionDoorDoNormalopenChange();

    void addNexansExtensionDoorDoNormalopenChangeListener(ISettingsEventListener listener);

    @NotNull
    long getNexansExtensionDoorAutocloseTime();

    ISetConfigResult setNexansExtensionDoorAutocloseTime(long value);

    ISetConfigResult removeNexansExtensionDoorAutocloseTime();

    ISettingsEvent linkEventToNexansExtensionDoorAutocloseTimeChange();

    void addNexansExtensionDoorAutocloseTimeChangeListener(ISettingsEventListener listener);

    @NotNull
    String getTnmLocalappJwtDisabledRole();

    ISetConfigResult setTnmLocalappJwtDisabledRole(String value);

    ISetConfigResult removeTnmLocalappJwtDisabledRole();

    ISettingsEvent linkEventToTnmLocalappJwtDisabledRoleChange();

    void addTnmLocalappJwtDisabledRoleChangeListener(ISettingsEventListener listener);

    /**
     * Only a getter is declared for this flag. It has no set, remove, event or listener
     * counterparts here.
     */
    @NotNull
    boolean isTnmLocalappJwtEnabled();

}
