package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Each setting here follows one shape: a getter, a setter and a remover that return
 * ISetConfigResult, an event link and a listener hook. Indexed settings add an index set and take
 * an int index on every per-value call.
 */
public interface IConfigProfileSettings {


    /**
     * This group has only remove, event and listener calls. The value itself is read and written
     * per connector through the ChargepointMaxAmpPerPhaseSoftConnector calls further down.
     */
    ISetConfigResult removeChargepointMaxAmpPerPhaseSoft();
    ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftChange();
    void addChargepointMaxAmpPerPhaseSoftChangeListener(ISettingsEventListener listener);
    


    @NotNull
    int getConfigOcppMaxValueLength();
    ISetConfigResult setConfigOcppMaxValueLength(int value);
    ISetConfigResult removeConfigOcppMaxValueLength();
    ISettingsEvent linkEventToConfigOcppMaxValueLengthChange();
    void addConfigOcppMaxValueLengthChangeListener(ISettingsEventListener listener);
    


    @NotNull
    boolean isConnectorLimitCurrentOffline();
    ISetConfigResult setConnectorLimitCurrentOffline(boolean value);
    /**
     * Unlike the local setter, this returns void, so the caller gets no ISetConfigResult to check.
     * The device is picked by name.
     */
    void setConnectorLimitCurrentOfflineOnSlave(String deviceName, boolean value);
    ISetConfigResult removeConnectorLimitCurrentOffline();
    ISettingsEvent linkEventToConnectorLimitCurrentOfflineChange();
    void addConnectorLimitCurrentOfflineChangeListener(ISettingsEventListener listener);
    
    @NotNull
    double getConnectorLimitCurrentOfflineMax();
    ISetConfigResult setConnectorLimitCurrentOfflineMax(double value);
    /**
     * Same as the setter above but aimed at the named device. It returns void, so success is not
     * reported to the caller.
     */
    void setConnectorLimitCurrentOfflineMaxOnSlave(String deviceName, double value);
    ISetConfigResult removeConnectorLimitCurrentOfflineMax();
    ISettingsEvent linkEventToConnectorLimitCurrentOfflineMaxChange();
    void addConnectorLimitCurrentOfflineMaxChangeListener(ISettingsEventListener listener);
    
    @NotNull
    String getOcppEthFallbackGprsMonitorEth0Device();
    ISetConfigResult setOcppEthFallbackGprsMonitorEth0Device(String value);
    ISetConfigResult removeOcppEthFallbackGprsMonitorEth0Device();
    ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange();
    void addOcppEthFallbackGprsMonitorEth0DeviceChangeListener(ISettingsEventListener listener);


    /**
     * This setting has no set, remove or change calls here, so callers can only read it through
     * this interface.
     */
    @NotNull
    List<String> getSupportedFileTransferProtocols();

    /**
     * A Java Stream can be consumed only once. Call this again for each pass, or use the List
     * getter when the values are needed more than once.
     */
    @NotNull
    Stream<String> streamSupportedFileTransferProtocols();

    @NotNull
    String getInternalConfigPresetFilter();
    ISetConfigResult setInternalConfigPresetFilter(String value);
    ISetConfigResult removeInternalConfigPresetFilter();
    ISettingsEvent linkEventToInternalConfigPresetFilterChange();
    void addInternalConfigPresetFilterChangeListener(ISettingsEventListener listener);


    @NotNull
    String getInternalEndpointFilter();
    ISetConfigResult setInternalEndpointFilter(String value);
    ISetConfigResult removeInternalEndpointFilter();
    ISettingsEvent linkEventToInternalEndpointFilterChange();
    void addInternalEndpointFilterChangeListener(ISettingsEventListener listener);

    

    /**
     * The LED settings from here to TransactionLedCharging share one shape. Each is an ordered
     * list of integers with List and Stream getters and Collection and Stream setters.
     */
    @NotNull
    List<Integer> getTransactionLedStart();
    
    @NotNull
    Stream<Integer> streamTransactionLedStart();

    /**
     * The Collection and Stream overloads set the same setting, so either one fires the same
     * change event.
     */
    ISetConfigResult setTransactionLedStart(Collection<Integer> value);

    /**
     * The stream passed in is consumed by this call and cannot be reused by the caller afterwards.
     */
    ISetConfigResult setTransactionLedStart(Stream<Integer> value);

    /**
     * This clears the setting as a whole, which is a separate operation from setting an empty
     * collection.
     */
    ISetConfigResult removeTransactionLedStart();
    ISettingsEvent linkEventToTransactionLedStartChange();
    void addTransactionLedStartChangeListener(ISettingsEventListener listener);
    
    @NotNull
    List<Integer> getTransactionLedTransaction();
    
    @NotNull
    Stream<Integer> streamTransactionLedTransaction();

    ISetConfigResult setTransactionLedTransaction(Collection<Integer> value);

    ISetConfigResult setTransactionLedTransaction(Stream<Integer> value);

    ISetConfigResult removeTransactionLedTransaction();
    ISettingsEvent linkEventToTransactionLedTransactionChange();
    void addTransactionLedTransactionChangeListener(ISettingsEventListener listener);
    
    
    @NotNull
    List<Integer> getTransactionLedReserved();
    
    @NotNull
    Stream<Integer> streamTransactionLedReserved();

    ISetConfigResult setTransactionLedReserved(Collection<Integer> value);

    ISetConfigResult setTransactionLedReserved(Stream<Integer> value);

    ISetConfigResult removeTransactionLedReserved();
    ISettingsEvent linkEventToTransactionLedReservedChange();
    void addTransactionLedReservedChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedWaitingForCable();
    
    @NotNull
    Stream<Integer> streamTransactionLedWaitingForCable();

    ISetConfigResult setTransactionLedWaitingForCable(Collection<Integer> value);

    ISetConfigResult setTransactionLedWaitingForCable(Stream<Integer> value);

    ISetConfigResult removeTransactionLedWaitingForCable();
    ISettingsEvent linkEventToTransactionLedWaitingForCableChange();
    void addTransactionLedWaitingForCableChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedIdle();
    
    @NotNull
    Stream<Integer> streamTransactionLedIdle();

    ISetConfigResult setTransactionLedIdle(Collection<Integer> value);

    ISetConfigResult setTransactionLedIdle(Stream<Integer> value);

    ISetConfigResult removeTransactionLedIdle();
    ISettingsEvent linkEventToTransactionLedIdleChange();
    void addTransactionLedIdleChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedEVPluggedIn();
    
    @NotNull
    Stream<Integer> streamTransactionLedEVPluggedIn();

    ISetConfigResult setTransactionLedEVPluggedIn(Collection<Integer> value);

    ISetConfigResult setTransactionLedEVPluggedIn(Stream<Integer> value);

    ISetConfigResult removeTransactionLedEVPluggedIn();
    ISettingsEvent linkEventToTransactionLedEVPluggedInChange();
    void addTransactionLedEVPluggedInChangeListener(ISettingsEventListener listener);

    @NotNull
    List<Integer> getTransactionLedError();

    @NotNull
    Stream<Integer> streamTransactionLedError();

    ISetConfigResult setTransactionLedError(Collection<Integer> value);

    ISetConfigResult setTransactionLedError(Stream<Integer> value);

    ISetConfigResult removeTransactionLedError();
    ISettingsEvent linkEventToTransactionLedErrorChange();
    void addTransactionLedErrorChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedRestart();
    
    @NotNull
    Stream<Integer> streamTransactionLedRestart();

    ISetConfigResult setTransactionLedRestart(Collection<Integer> value);

    ISetConfigResult setTransactionLedRestart(Stream<Integer> value);

    ISetConfigResult removeTransactionLedRestart();
    ISettingsEvent linkEventToTransactionLedRestartChange();
    void addTransactionLedRestartChangeListener(ISettingsEventListener listener);
    
    @NotNull
    List<Integer> getTransactionLedUpgrade();
    
    @NotNull
    Stream<Integer> streamTransactionLedUpgrade();

    ISetConfigResult setTransactionLedUpgrade(Collection<Integer> value);

    ISetConfigResult setTransactionLedUpgrade(Stream<Integer> value);

    ISetConfigResult removeTransactionLedUpgrade();
    ISettingsEvent linkEventToTransactionLedUpgradeChange();
    void addTransactionLedUpgradeChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedAuthorizeBlink1();
    
    @NotNull
    Stream<Integer> streamTransactionLedAuthorizeBlink1();

    ISetConfigResult setTransactionLedAuthorizeBlink1(Collection<Integer> value);

    ISetConfigResult setTransactionLedAuthorizeBlink1(Stream<Integer> value);

    ISetConfigResult removeTransactionLedAuthorizeBlink1();
    ISettingsEvent linkEventToTransactionLedAuthorizeBlink1Change();
    void addTransactionLedAuthorizeBlink1ChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedAuthorizeBlink2();
    
    @NotNull
    Stream<Integer> streamTransactionLedAuthorizeBlink2();

    ISetConfigResult setTransactionLedAuthorizeBlink2(Collection<Integer> value);

    ISetConfigResult setTransactionLedAuthorizeBlink2(Stream<Integer> value);

    ISetConfigResult removeTransactionLedAuthorizeBlink2();
    ISettingsEvent linkEventToTransactionLedAuthorizeBlink2Change();
    void addTransactionLedAuthorizeBlink2ChangeListener(ISettingsEventListener listener);

    @NotNull
    List<Integer> getTransactionLedEVPending();
    
    @NotNull
    Stream<Integer> streamTransactionLedEVPending();

    ISetConfigResult setTransactionLedEVPending(Collection<Integer> value);

    ISetConfigResult setTransactionLedEVPending(Stream<Integer> value);

    ISetConfigResult removeTransactionLedEVPending();
    ISettingsEvent linkEventToTransactionLedEVPendingChange();
    void addTransactionLedEVPendingChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedEVSEPending();
    
    @NotNull
    Stream<Integer> streamTransactionLedEVSEPending();

    ISetConfigResult setTransactionLedEVSEPending(Collection<Integer> value);

    ISetConfigResult setTransactionLedEVSEPending(Stream<Integer> value);

    ISetConfigResult removeTransactionLedEVSEPending();
    ISettingsEvent linkEventToTransactionLedEVSEPendingChange();
    void addTransactionLedEVSEPendingChangeListener(ISettingsEventListener listener);


    @NotNull
    List<Integer> getTransactionLedCharging();
    
    @NotNull
    Stream<Integer> streamTransactionLedCharging();

    ISetConfigResult setTransactionLedCharging(Collection<Integer> value);

    ISetConfigResult setTransactionLedCharging(Stream<Integer> value);

    ISetConfigResult removeTransactionLedCharging();
    ISettingsEvent linkEventToTransactionLedChargingChange();
    void addTransactionLedChargingChangeListener(ISettingsEventListener listener);

    
    /**
     * The returned Set holds each valid index once. Query it before calling the indexed getters,
     * setters or removers below with a given index.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenInit();
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseOpenInit(int index);
    
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseOpenInit(int index);

    /**
     * This replaces the frame list stored under one index. Other indexes of the same setting are
     * left as they are.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(int index, Collection<Integer> frames);

    ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(int index, Stream<Integer> frames);

    /**
     * This removes only the value stored under this index, not the whole indexed setting.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseOpenInit(int index);
    /**
     * The event link and listener take no index, so one event covers changes to any index of this
     * setting. Listeners must read back the indexes they care about.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenInitChange();
    void addIziviaExtensionDoorPleaseOpenInitChangeListener(ISettingsEventListener listener);

    /**
     * These Nexans settings mirror the Izivia ones above call for call. Changing one family's
     * signatures without the other breaks that symmetry for implementers.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenInit();
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseOpenInit(int index);
    
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseOpenInit(int index);

    ISetConfigResult setNexansExtensionDoorPleaseOpenInit(int index, Collection<Integer> frames);

    ISetConfigResult setNexansExtensionDoorPleaseOpenInit(int index, Stream<Integer> frames);

    ISetConfigResult removeNexansExtensionDoorPleaseOpenInit(int index);
    ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenInitChange();
    void addNexansExtensionDoorPleaseOpenInitChangeListener(ISettingsEventListener listener);



    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd();
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseOpenEnd(int index);
    
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseOpenEnd(int index);

    ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(int index, Collection<Integer> frames);

    ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(int index, Stream<Integer> frames);

    ISetConfigResult removeIziviaExtensionDoorPleaseOpenEnd(int index);
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenEndChange();
    void addIziviaExtensionDoorPleaseOpenEndChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenEnd();
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseOpenEnd(int index);
    
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseOpenEnd(int index);

    ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(int index, Collection<Integer> frames);

    ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(int index, Stream<Integer> frames);

    ISetConfigResult removeNexansExtensionDoorPleaseOpenEnd(int index);
    ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenEndChange();
    void addNexansExtensionDoorPleaseOpenEndChangeListener(ISettingsEventListener listener);



    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseInit();
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseCloseInit(int index);
    
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseCloseInit(int index);

    ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(int index, Collection<Integer> frames);

    ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(int index, Stream<Integer> frames);

    ISetConfigResult removeIziviaExtensionDoorPleaseCloseInit(int index);
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseInitChange();
    void addIziviaExtensionDoorPleaseCloseInitChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseInit();
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseCloseInit(int index);
    
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseCloseInit(int index);

    ISetConfigResult setNexansExtensionDoorPleaseCloseInit(int index, Collection<Integer> frames);

    ISetConfigResult setNexansExtensionDoorPleaseCloseInit(int index, Stream<Integer> frames);

    ISetConfigResult removeNexansExtensionDoorPleaseCloseInit(int index);
    ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseInitChange();
    void addNexansExtensionDoorPleaseCloseInitChangeListener(ISettingsEventListener listener);



    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd();
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseCloseEnd(int index);
    
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseCloseEnd(int index);

    ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(int index, Collection<Integer> frames);

    ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(int index, Stream<Integer> frames);

    ISetConfigResult removeIziviaExtensionDoorPleaseCloseEnd(int index);
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseEndChange();
    void addIziviaExtensionDoorPleaseCloseEndChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseEnd();
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseCloseEnd(int index);
    
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseCloseEnd(int index);

    ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(int index, Collection<Integer> frames);

    ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(int index, Stream<Integer> frames);

    ISetConfigResult removeNexansExtensionDoorPleaseCloseEnd(int index);
    ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseEndChange();
    void addNexansExtensionDoorPleaseCloseEndChangeListener(ISettingsEventListener listener);



    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseUnplug();
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseUnplug(int index);
    
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseUnplug(int index);

    ISetConfigResult setIziviaExtensionDoorPleaseUnplug(int index, Collection<Integer> frames);

    ISetConfigResult setIziviaExtensionDoorPleaseUnplug(int index, Stream<Integer> frames);

    ISetConfigResult removeIziviaExtensionDoorPleaseUnplug(int index);
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseUnplugChange();
    void addIziviaExtensionDoorPleaseUnplugChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseUnplug();
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseUnplug(int index);
    
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseUnplug(int index);

    ISetConfigResult setNexansExtensionDoorPleaseUnplug(int index, Collection<Integer> frames);

    ISetConfigResult setNexansExtensionDoorPleaseUnplug(int index, Stream<Integer> frames);

    ISetConfigResult removeNexansExtensionDoorPleaseUnplug(int index);
    ISettingsEvent linkEventToNexansExtensionDoorPleaseUnplugChange();
    void addNexansExtensionDoorPleaseUnplugChangeListener(ISettingsEventListener listener);




    /**
     * The timeouts are longs. Their unit is not stated in the names, unlike the step time below,
     * which is named in seconds.
     */
    @NotNull
    long getIziviaExtensionDoorCloseTimeout();
    ISetConfigResult setIziviaExtensionDoorCloseTimeout(long value);
    ISetConfigResult removeIziviaExtensionDoorCloseTimeout();
    ISettingsEvent linkEventToIziviaExtensionDoorCloseTimeoutChange();
    void addIziviaExtensionDoorCloseTimeoutChangeListener(ISettingsEventListener listener);
    

    @NotNull
    long getNexansExtensionDoorCloseTimeout();
    ISetConfigResult setNexansExtensionDoorCloseTimeout(long value);
    ISetConfigResult removeNexansExtensionDoorCloseTimeout();
    ISettingsEvent linkEventToNexansExtensionDoorCloseTimeoutChange();
    void addNexansExtensionDoorCloseTimeoutChangeListener(ISettingsEventListener listener);


    @NotNull
    long getIziviaExtensionUnplugCloseTimeout();
    ISetConfigResult setIziviaExtensionUnplugCloseTimeout(long value);
    ISetConfigResult removeIziviaExtensionUnplugCloseTimeout();
    ISettingsEvent linkEventToIziviaExtensionUnplugCloseTimeoutChange();
    void addIziviaExtensionUnplugCloseTimeoutChangeListener(ISettingsEventListener listener);
    

    @NotNull
    long getNexansExtensionUnplugCloseTimeout();
    ISetConfigResult setNexansExtensionUnplugCloseTimeout(long value);
    ISetConfigResult removeNexansExtensionUnplugCloseTimeout();
    ISettingsEvent linkEventToNexansExtensionUnplugCloseTimeoutChange();
    void addNexansExtensionUnplugCloseTimeoutChangeListener(ISettingsEventListener listener);


    /**
     * The Modbus address is stored per index. Use the index set to find which indexes hold an
     * address.
     */
    Set<Integer> getIndexOptionsForConnectorEvccModbusAddressMulti();
    @NotNull
    int getConnectorEvccModbusAddressMulti(int index);
    
    /**
     * This sets the address for one index only. Any other index keeps its own address.
     */
    ISetConfigResult setConnectorEvccModbusAddressMulti(int index, int address);
    ISetConfigResult removeConnectorEvccModbusAddressMulti(int index);
    ISettingsEvent linkEventToConnectorEvccModbusAddressMultiChange();
    void addConnectorEvccModbusAddressMultiChangeListener(ISettingsEventListener listener);

    /**
     * The soft per-phase ampere limit is kept per connector index as a double, so fractional
     * amperes can be stored.
     */
    Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector();
    @NotNull
    double getChargepointMaxAmpPerPhaseSoftConnector(int index);

    /**
     * This writes the limit for one index. The change event below is shared by all indexes.
     */
    ISetConfigResult setChargepointMaxAmpPerPhaseSoftConnector(int index, double ampere);
    ISetConfigResult removeChargepointMaxAmpPerPhaseSoftConnector(int index);
    ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange();
    void addChargepointMaxAmpPerPhaseSoftConnectorChangeListener(ISettingsEventListener listener);

    /**
     * The value is a whole number of seconds, as the setter's parameter name newValueSeconds
     * states.
     */
    @NotNull
    int getSmartExternalHysteresisRampUpStepTimeSeconds();
    ISetConfigResult setSmartExternalHysteresisRampUpStepTimeSeconds(int newValueSeconds);
    ISetConfigResult removeSmartExternalHysteresisRampUpStepTimeSeconds();
    ISettingsEvent linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange();
    void addSmartExternalHysteresisRampUpStepTimeSecondsChangeListener(ISettingsEventListener listener);

    /**
     * The target current when idle is an int, so unlike the per-connector ampere limit it holds no
     * fraction.
     */
    @NotNull
    int getSmartExternalLimitTargetCurrentWhenIdle();
    ISetConfigResult setSmartExternalLimitTargetCurrentWhenIdle(int newValue);
    ISetConfigResult removeSmartExternalLimitTargetCurrentWhenIdle();
    ISettingsEvent linkEventToSmartExternalLimitTargetCurrentWhenIdleChange();

}
