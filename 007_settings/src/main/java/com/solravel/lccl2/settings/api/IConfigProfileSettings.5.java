package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Settings of ConfigProfile
 */
public interface IConfigProfileSettings {

    /**
     * This setting has only a listener hook, with no getter, setter or remove method, so callers
     * can react to its changes but cannot read or write it through this interface.
     */
    void addTransactionStopWithErrorChangeListener(ISettingsEventListener l);

    /**
    * Setting: Allow multiple transactions
    */
    @NotNull boolean isAuthAllowConcurrent();
    /**
     * Every setter returns an ISetConfigResult instead of void, so callers should check that
     * result rather than assume the new value was applied.
     */
    ISetConfigResult setAuthAllowConcurrent(boolean v);
    /**
     * Remove is a separate operation from set, so clearing a setting is not the same as writing a
     * particular value into it.
     */
    ISetConfigResult removeAuthAllowConcurrent();
    // register listeners
    ISettingsEvent linkEventToAuthAllowConcurrentChange();
    /**
     * Listeners can be added directly, or linkEventTo...Change can be used to get the event
     * object; both routes exist for every writable setting here.
     */
    void addAuthAllowConcurrentChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: HTTP listening port
    */
    @NotNull int getHttpListeningPort();
    /**
     * The port is a plain int and the interface sets no range, so any range check has to happen in
     * the implementation or be reported through the returned result.
     */
    ISetConfigResult setHttpListeningPort(int v);
    ISetConfigResult removeHttpListeningPort();
    // register listeners
    ISettingsEvent linkEventToHttpListeningPortChange();
    void addHttpListeningPortChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Debug enabled
    */
    @NotNull boolean isDebug();
    ISetConfigResult setDebug(boolean v);
    ISetConfigResult removeDebug();
    // register listeners
    ISettingsEvent linkEventToDebugChange();
    void addDebugChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Debug log in color
    */
    @NotNull boolean isDebugLogUseColors();
    ISetConfigResult setDebugLogUseColors(boolean v);
    ISetConfigResult removeDebugLogUseColors();
    // register listeners
    ISettingsEvent linkEventToDebugLogUseColorsChange();
    void addDebugLogUseColorsChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Driver Startup PWM (A)
    */
    @NotNull int getDriverPwmDefault();
    /**
     * Like every numeric setter here, this takes an int with no declared bounds.
     */
    ISetConfigResult setDriverPwmDefault(int v);
    ISetConfigResult removeDriverPwmDefault();
    // register listeners
    ISettingsEvent linkEventToDriverPwmDefaultChange();
    void addDriverPwmDefaultChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Set phases limitation key
    */
    @NotNull String getWait4ScheduleMaxPhase();
    /**
     * The phase limit is typed as a String, while the power limit in the same group is an int, so
     * the two cannot be compared or converted directly.
     */
    ISetConfigResult setWait4ScheduleMaxPhase(String v);
    ISetConfigResult removeWait4ScheduleMaxPhase();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleMaxPhaseChange();
    void addWait4ScheduleMaxPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Set power limitation key
    */
    @NotNull int getWait4ScheduleMaxPower();
    ISetConfigResult setWait4ScheduleMaxPower(int v);
    ISetConfigResult removeWait4ScheduleMaxPower();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleMaxPowerChange();
    void addWait4ScheduleMaxPowerChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Overrule other limitations
    */
    @NotNull boolean isWait4ScheduleOverruleOtherLimits();
    ISetConfigResult setWait4ScheduleOverruleOtherLimits(boolean v);
    ISetConfigResult removeWait4ScheduleOverruleOtherLimits();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleOverruleOtherLimitsChange();
    void addWait4ScheduleOverruleOtherLimitsChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Receive SCS Timeout (s)
    */
    @NotNull long getWait4ScheduleTimeout();
    /**
     * The timeout is a long, unlike the int timeouts elsewhere in this interface, so keep the long
     * type when passing values through.
     */
    ISetConfigResult setWait4ScheduleTimeout(long v);
    ISetConfigResult removeWait4ScheduleTimeout();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleTimeoutChange();
    void addWait4ScheduleTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: After Receive SCS Timeout Max Power
    */
    @NotNull int getAfterNoScheduleMaxPower();
    ISetConfigResult setAfterNoScheduleMaxPower(int v);
    ISetConfigResult removeAfterNoScheduleMaxPower();
    // register listeners
    ISettingsEvent linkEventToAfterNoScheduleMaxPowerChange();
    void addAfterNoScheduleMaxPowerChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: After Receive SCS Timeout Max Phase
    */
    @NotNull String getAfterNoScheduleMaxPhase();
    /**
     * This matches getWait4ScheduleMaxPhase in being a String, so values for both phase settings
     * move between them without conversion.
     */
    ISetConfigResult setAfterNoScheduleMaxPhase(String v);
    ISetConfigResult removeAfterNoScheduleMaxPhase();
    // register listeners
    ISettingsEvent linkEventToAfterNoScheduleMaxPhaseChange();
    void addAfterNoScheduleMaxPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Send Heartbeat
    */
    @NotNull boolean isRfidHeartbeat();
    ISetConfigResult setRfidHeartbeat(boolean v);
    ISetConfigResult removeRfidHeartbeat();
    // register listeners
    ISettingsEvent linkEventToRfidHeartbeatChange();
    void addRfidHeartbeatChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow extension Alliander
    */
    @NotNull boolean isExtensionAllianderEnabled();
    ISetConfigResult setExtensionAllianderEnabled(boolean v);
    ISetConfigResult removeExtensionAllianderEnabled();
    // register listeners
    ISettingsEvent linkEventToExtensionAllianderEnabledChange();
    void addExtensionAllianderEnabledChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow extension Electrical ALLEGO
    */
    @NotNull boolean isExtensionEuAllegoEnabled();
    ISetConfigResult setExtensionEuAllegoEnabled(boolean v);
    ISetConfigResult removeExtensionEuAllegoEnabled();
    // register listeners
    ISettingsEvent linkEventToExtensionEuAllegoEnabledChange();
    void addExtensionEuAllegoEnabledChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow Alliander DataTransfer when start charging
    */
    @NotNull boolean isAllianderSendDataTransferWhenStartedCharging();
    ISetConfigResult setAllianderSendDataTransferWhenStartedCharging(boolean v);
    ISetConfigResult removeAllianderSendDataTransferWhenStartedCharging();
    // register listeners
    ISettingsEvent linkEventToAllianderSendDataTransferWhenStartedChargingChange();
    void addAllianderSendDataTransferWhenStartedChargingChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow Electrical ALLEGO DataTransfer when start charging
    */
    @NotNull boolean isEuAllegoSendDataTransferWhenStartedCharging();
    ISetConfigResult setEuAllegoSendDataTransferWhenStartedCharging(boolean v);
    ISetConfigResult removeEuAllegoSendDataTransferWhenStartedCharging();
    // register listeners
    ISettingsEvent linkEventToEuAllegoSendDataTransferWhenStartedChargingChange();
    void addEuAllegoSendDataTransferWhenStartedChargingChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander chargepoint only sends MeterValues if the value changed or after one hour.
    */
    @NotNull boolean isAllianderMeterValuesonlyIfChangedOrAfterOneHour();
    ISetConfigResult setAllianderMeterValuesonlyIfChangedOrAfterOneHour(boolean v);
    ISetConfigResult removeAllianderMeterValuesonlyIfChangedOrAfterOneHour();
    // register listeners
    ISettingsEvent linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange();
    void addAllianderMeterValuesonlyIfChangedOrAfterOneHourChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO chargepoint only sends MeterValues if the value changed or after one hour.
    */
    @NotNull boolean isEuAllegoMeterValuesonlyIfChangedOrAfterOneHour();
    ISetConfigResult setEuAllegoMeterValuesonlyIfChangedOrAfterOneHour(boolean v);
    ISetConfigResult removeEuAllegoMeterValuesonlyIfChangedOrAfterOneHour();
    // register listeners
    ISettingsEvent linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange();
    void addEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander Enable Meter Value Send at In a Day
    */
    @NotNull boolean isAllianderEnableMeterValueSendAtInADay();
    ISetConfigResult setAllianderEnableMeterValueSendAtInADay(boolean v);
    ISetConfigResult removeAllianderEnableMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToAllianderEnableMeterValueSendAtInADayChange();
    void addAllianderEnableMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO Enable Meter Value Send at In a Day
    */
    @NotNull boolean isEuAllegoEnableMeterValueSendAtInADay();
    ISetConfigResult setEuAllegoEnableMeterValueSendAtInADay(boolean v);
    ISetConfigResult removeEuAllegoEnableMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToEuAllegoEnableMeterValueSendAtInADayChange();
    void addEuAllegoEnableMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander Moment in a Day to Send MeterValue with SOC when Charging
    */
    @NotNull List<Integer> getAllianderMeterValueSendAtInADay();
    /**
     * This is a Stream view of the same list setting that getAllianderMeterValueSendAtInADay
     * returns as a List.
     */
    @NotNull Stream<Integer> streamAllianderMeterValueSendAtInADay();
    /**
     * Both overloads replace the whole list in one call; there is no method here that adds or
     * removes a single entry.
     */
    ISetConfigResult setAllianderMeterValueSendAtInADay(Collection<Integer> v);
    /**
     * A Stream can be consumed only once, so pass a fresh stream for each call and do not reuse
     * one that has already been read.
     */
    ISetConfigResult setAllianderMeterValueSendAtInADay(Stream<Integer> v);
    ISetConfigResult removeAllianderMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToAllianderMeterValueSendAtInADayChange();
    void addAllianderMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO Moment in a Day to Send MeterValue with SOC when Charging
    */
    @NotNull List<Integer> getEuAllegoMeterValueSendAtInADay();
    /**
     * This Stream view covers the same setting that getEuAllegoMeterValueSendAtInADay returns as a
     * List.
     */
    @NotNull Stream<Integer> streamEuAllegoMeterValueSendAtInADay();
    /**
     * As with the Alliander variant, this replaces the entire list in one call.
     */
    ISetConfigResult setEuAllegoMeterValueSendAtInADay(Collection<Integer> v);
    /**
     * A Stream argument can be traversed only once, so do not pass one that has already been
     * consumed.
     */
    ISetConfigResult setEuAllegoMeterValueSendAtInADay(Stream<Integer> v);
    ISetConfigResult removeEuAllegoMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToEuAllegoMeterValueSendAtInADayChange();
    void addEuAllegoMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Power Factor
    */
    @NotNull double getPowerfactor();
    
    /**
    * Voltage
    */
    @NotNull int getVoltage();
    
    /**
    * send MeterValues only when chargingstation is Online
    */
    @NotNull boolean isMetervaluesOnlyWhenOnline();
    /**
     * Some settings near this one, such as power factor, voltage and the smart-transaction phase
     * switch, have getters only; this one, by contrast, is writable.
     */
    ISetConfigResult setMetervaluesOnlyWhenOnline(boolean v);
    ISetConfigResult removeMetervaluesOnlyWhenOnline();
    // register listeners
    ISettingsEvent linkEventToMetervaluesOnlyWhenOnlineChange();
    void addMetervaluesOnlyWhenOnlineChangeListener(ISettingsEventListener l);
    
    /**
    * Chargepoint Min Amp per Phase
    */
    @NotNull double getChargepointMinAmpPerPhase();
    /**
     * The minimum current per phase is a double, while the other current limits here are ints.
     */
    ISetConfigResult setChargepointMinAmpPerPhase(double v);
    ISetConfigResult removeChargepointMinAmpPerPhase();
    // register listeners
    ISettingsEvent linkEventToChargepointMinAmpPerPhaseChange();
    void addChargepointMinAmpPerPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * RFID Type which can stop transaction
    */
    @NotNull String getTransactionExternalStopTokenType();
    /**
     * The token type is a free String with no enumeration, so a typo in the value will not be
     * caught by the type system.
     */
    ISetConfigResult setTransactionExternalStopTokenType(String v);
    ISetConfigResult removeTransactionExternalStopTokenType();
    // register listeners
    ISettingsEvent linkEventToTransactionExternalStopTokenTypeChange();
    void addTransactionExternalStopTokenTypeChangeListener(ISettingsEventListener l);
    
    /**
    * ocpp Heartbeat during transaction
    */
    @NotNull boolean isOcppHeartbeatDuringTransaction();
    ISetConfigResult setOcppHeartbeatDuringTransaction(boolean v);
    ISetConfigResult removeOcppHeartbeatDuringTransaction();
    // register listeners
    ISettingsEvent linkEventToOcppHeartbeatDuringTransactionChange();
    void addOcppHeartbeatDuringTransactionChangeListener(ISettingsEventListener l);
    
    /**
    * ocpp Send Metervalue only during transaction
    */
    @NotNull boolean isOcppMetervalueOnlyInTransaction();
    ISetConfigResult setOcppMetervalueOnlyInTransaction(boolean v);
    ISetConfigResult removeOcppMetervalueOnlyInTransaction();
    // register listeners
    ISettingsEvent linkEventToOcppMetervalueOnlyInTransactionChange();
    void addOcppMetervalueOnlyInTransactionChangeListener(ISettingsEventListener l);
    
    /**
    * Smart Transaction Allowed Switch Phases
    */
    @NotNull boolean isSmartTransactionAllowedSwitchPhases();
    
    /**
    * mode3 Limit current simplified
    */
    @NotNull int getLimitCurrentSimplifiedMode3();
    /**
     * This is an int, in contrast to the double used for the per-phase minimum current.
     */
    ISetConfigResult setLimitCurrentSimplifiedMode3(int v);
    ISetConfigResult removeLimitCurrentSimplifiedMode3();
    // register listeners
    ISettingsEvent linkEventToLimitCurrentSimplifiedMode3Change();
    void addLimitCurrentSimplifiedMode3ChangeListener(ISettingsEventListener l);
    
    /**
    * HMI Light Intensity standby
    */
    @NotNull int getLightIntensityStandby();
    ISetConfigResult setLightIntensityStandby(int v);
    ISetConfigResult removeLightIntensityStandby();
    // register listeners
    ISettingsEvent linkEventToLightIntensityStandbyChange();
    void addLightIntensityStandbyChangeListener(ISettingsEventListener l);
    
    /**
    * Secure landingpage (TNM) with BasicAuthentication
    */
    @NotNull boolean isAdminWebLandingTnmSecured();
    ISetConfigResult setAdminWebLandingTnmSecured(boolean v);
    ISetConfigResult removeAdminWebLandingTnmSecured();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredChange();
    void addAdminWebLandingTnmSecuredChangeListener(ISettingsEventListener l);
    
    /**
    * Username for landingpage (TNM) when secured with BasicAuthentication
    */
    @NotNull String getAdminWebLandingTnmSecuredUsername();
    /**
     * The username is held as a plain String setting and uses the same set, remove and listen
     * methods as the other settings.
     */
    ISetConfigResult setAdminWebLandingTnmSecuredUsername(String v);
    ISetConfigResult removeAdminWebLandingTnmSecuredUsername();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredUsernameChange();
    void addAdminWebLandingTnmSecuredUsernameChangeListener(ISettingsEventListener l);
    
    /**
    * Password for landingpage (TNM) when secured with BasicAuthentication
    */
    @NotNull String getAdminWebLandingTnmSecuredPassword();
    /**
     * The password travels as a plain String through the same set, remove and listener path as any
     * other setting, so listeners registered here can see changes to it.
     */
    ISetConfigResult setAdminWebLandingTnmSecuredPassword(String v);
    ISetConfigResult removeAdminWebLandingTnmSecuredPassword();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredPasswordChange();
    void addAdminWebLandingTnmSecuredPasswordChangeListener(ISettingsEventListener l);
    
    /**
    * Secure AdminWeb with BasicAuthentication
    */
    @NotNull boolean isAdminWebSecured();
    ISetConfigResult setAdminWebSecured(boolean v);
    ISetConfigResult removeAdminWebSecured();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredChange();
    void addAdminWebSecuredChangeListener(ISettingsEventListener l);
    
    /**
    * Username for AdminWeb when secured with BasicAuthentication
    */
    @NotNull String getAdminWebSecuredUsername();
    /**
     * The username is held as a plain String setting and uses the same set, remove and listen
     * methods as the other settings.
     */
    ISetConfigResult setAdminWebSecuredUsername(String v);
    ISetConfigResult removeAdminWebSecuredUsername();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredUsernameChange();
    void addAdminWebSecuredUsernameChangeListener(ISettingsEventListener l);
    
    /**
    * Password for AdminWeb when secured with BasicAuthentication
    */
    @NotNull String getAdminWebSecuredPassword();
    /**
     * Like the landing-page password, this value is a plain String and can be seen by change
     * listeners.
     */
    ISetConfigResult setAdminWebSecuredPassword(String v);
    ISetConfigResult removeAdminWebSecuredPassword();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredPasswordChange();
    void addAdminWebSecuredPasswordChangeListener(ISettingsEventListener l);
    
    /**
    * Show Network Passwords on AdminWeb
    */
    @NotNull boolean isAdminWebNetworkPasswordsVisible();
    ISetConfigResult setAdminWebNetworkPasswordsVisible(boolean v);
    ISetConfigResult removeAdminWebNetworkPasswordsVisible();
    // register listeners
    ISettingsEvent linkEventToAdminWebNetworkPasswordsVisibleChange();
    void addAdminWebNetworkPasswordsVisibleChangeListener(ISettingsEventListener l);
    
    /**
    * True if cable is attached
    */
    @NotNull boolean isConnectorEvccCableAttached();
    /**
     * This single-valued flag exists alongside the per-connector variant below, and the two are
     * read and written through different methods.
     */
    ISetConfigResult setConnectorEvccCableAttached(boolean v);
    ISetConfigResult removeConnectorEvccCableAttached();
    // register listeners
    ISettingsEvent linkEventToConnectorEvccCableAttachedChange();
    void addConnectorEvccCableAttachedChangeListener(ISettingsEventListener l);
    
    /**
    * True if cable is attached, per connector
    */
    Set<Integer> getIndexOptionsForConnectorEvccCableAttachedMulti();
    /**
     * The connector number comes first. Use getIndexOptionsForConnectorEvccCableAttachedMulti to
     * find which connector numbers this setting offers.
     */
    @NotNull boolean isConnectorEvccCableAttachedMulti(int connector);
    /**
     * A write changes only the given connector's entry. One listener is registered for the setting
     * as a whole, not one per connector.
     */
    ISetConfigResult setConnectorEvccCableAttachedMulti(int connector, boolean v);
    /**
     * This removes only the given connector's entry, not the whole per-connector setting.
     */
    ISetConfigResult removeConnectorEvccCableAttachedMulti(int connector);
    // register listeners
    ISettingsEvent linkEventToConnectorEvccCableAttachedMultiChange();
    void addConnectorEvccCableAttachedMultiChangeListener(ISettingsEventListener l);
    
    /**
    * LockMotor setting, per connector
    */
    Set<Integer> getIndexOptionsForConnectorEvccLockmotorMulti();
    /**
     * This per-connector value is an int. Its valid connector numbers come from
     * getIndexOptionsForConnectorEvccLockmotorMulti.
     */
    @NotNull int getConnectorEvccLockmotorMulti(int connector);
    /**
     * The connector index is the first argument and the value is the second; both are ints, so
     * swapping them will not cause a compile error.
     */
    ISetConfigResult setConnectorEvccLockmotorMulti(int connector, int v);
    /**
     * This removes only the given connector's entry, not the whole per-connector setting.
     */
    ISetConfigResult removeConnectorEvccLockmotorMulti(int connector);
    // register listeners
    ISettingsEvent linkEventToConnectorEvccLockmotorMultiChange();
    void addConnectorEvccLockmotorMultiChangeListener(ISettingsEventListener l);
    
    /**
    * InternalDiag: Encryption of messages
    */
    @NotNull boolean isInternalDiagEncrypt();
    
    /**
    * InternalDiag: Signing of messages
    */
    @NotNull boolean isInternalDiagSign();
    
    /**
    * setting when the transaction will stop
    */
    @NotNull boolean isTransactionWhenOfflineStopInStateA();
    /**
     * This setting is writable, whereas the two InternalDiag flags just above it have getters
     * only.
     */
    ISetConfigResult setTransactionWhenOfflineStopInStateA(boolean v);
    ISetConfigResult removeTransactionWhenOfflineStopInStateA();
    // register listeners
    ISettingsEvent linkEventToTransactionWhenOfflineStopInStateAChange();
    void addTransactionWhenOfflineStopInStateAChangeListener(ISettingsEventListener l);
    
    /**
    * Maximum size of the authorization list
    */
    @NotNull int getAuthListSizeMax();
    /**
     * The maximum list size is an int, and the interface itself does not forbid zero or negative
     * values.
     */
    ISetConfigResult setAuthListSizeMax(int v);
    ISetConfigResult removeAuthListSizeMax();
    // register listeners
    ISettingsEvent linkEventToAuthListSizeMaxChange();
    void addAuthListSizeMaxChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Accept all tokens when OCPP not enabled by CONFIG
    */
    @NotNull boolean isOcppNoocppAuthAllTokens();
    ISetConfigResult setOcppNoocppAuthAllTokens(boolean v);
    ISetConfigResult removeOcppNoocppAuthAllTokens();
    // register listeners
    ISettingsEvent linkEventToOcppNoocppAuthAllTokensChange();
    void addOcppNoocppAuthAllTokensChangeListener(ISettingsEventListener l);
    
    /**
    * Maximum amount of Transaction files to keep
    */
    @NotNull int getTransactionsKeepMax();
    /**
     * This count limit and the day limit below are separate settings, each with its own listener.
     */
    ISetConfigResult setTransactionsKeepMax(int v);
    ISetConfigResult removeTransactionsKeepMax();
    // register listeners
    ISettingsEvent linkEventToTransactionsKeepMaxChange();
    void addTransactionsKeepMaxChangeListener(ISettingsEventListener l);
    
    /**
    * Amount of days to keep Transaction files
    */
    @NotNull int getTransactionsKeepDays();
    /**
     * This setting holds a number of days, which is independent of the file-count limit above.
     */
    ISetConfigResult setTransactionsKeepDays(int v);
    ISetConfigResult removeTransactionsKeepDays();
    // register listeners
    ISettingsEvent linkEventToTransactionsKeepDaysChange();
    void addTransactionsKeepDaysChangeListener(ISettingsEventListener l);
    
    /**
    * GPIO pin of a tilt detection sensor.
    */
    @NotNull int getSensorTiltedPin();
    /**
     * The pin is a plain int, and which numbers are valid depends on the implementation.
     */
    ISetConfigResult setSensorTiltedPin(int v);
    ISetConfigResult removeSensorTiltedPin();
    // register listeners
    ISettingsEvent linkEventToSensorTiltedPinChange();
    void addSensorTiltedPinChangeListener(ISettingsEventListener l);
    
    /**
    * Time before the tilt sensor contact is accepted to have settled.
    */
    @NotNull int getSensorTiltedPinSettleTimeOut();
    /**
     * This is an int, while the OCPP timeouts further down are longs.
     */
    ISetConfigResult setSensorTiltedPinSettleTimeOut(int v);
    ISetConfigResult removeSensorTiltedPinSettleTimeOut();
    // register listeners
    ISettingsEvent linkEventToSensorTiltedPinSettleTimeOutChange();
    void addSensorTiltedPinSettleTimeOutChangeListener(ISettingsEventListener l);
    
    /**
    * OCPP read timeout
    */
    @NotNull long getOcppTimeoutRead();
    /**
     * The read and connect timeouts are separate long settings, each with its own listener.
     */
    ISetConfigResult setOcppTimeoutRead(long v);
    ISetConfigResult removeOcppTimeoutRead();
    // register listeners
    ISettingsEvent linkEventToOcppTimeoutReadChange();
    void addOcppTimeoutReadChangeListener(ISettingsEventListener l);
    
    /**
    * OCPP connect timeout
    */
    @NotNull long getOcppTimeoutConnect();
    ISetConfigResult setOcppTimeoutConnect(long v);
    ISetConfigResult removeOcppTimeoutConnect();
    // register listeners
    ISettingsEvent linkEventToOcppTimeoutConnectChange();
    void addOcppTimeoutConnectChangeListener(ISettingsEventListener l);
    
    /**
    * Dont chunk HTTP Requests
    */
    @NotNull boolean isHTTPClientDontChunkRequests();
    ISetConfigResult setHTTPClientDontChunkRequests(boolean v);
    ISetConfigResult removeHTTPClientDontChunkRequests();
    // register listeners
    ISettingsEvent linkEventToHTTPClientDontChunkRequestsChange();
    void addHTTPClientDontChunkRequestsChangeListener(ISettingsEventListener l);
    
    /**
    * reboot when chargingstationid config changed
    */
    @NotNull boolean isConfigChangeChargePointIdDoreboot();
    ISetConfigResult setConfigChangeChargePointIdDoreboot(boolean v);
    ISetConfigResult removeConfigChangeChargePointIdDoreboot();
    // register listeners
    ISettingsEvent linkEventToConfigChangeChargePointIdDorebootChange();
    void addConfigChangeChargePointIdDorebootChangeListener(ISettingsEventListener l);
    
    /**
    * Timeout during which RFID tokens are ignored
    */
    @NotNull int getRfidIgnoreTokensTimeout();
    /**
     * This is an int timeout, unlike the long-typed OCPP timeouts.
     */
    ISetConfigResult setRfidIgnoreTokensTimeout(int v);
    ISetConfigResult removeRfidIgnoreTokensTimeout();
    // register listeners
    ISettingsEvent linkEventToRfidIgnoreTokensTimeoutChange();
    void addRfidIgnoreTokensTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * after timeout minutes, the connector is ignored during LB or PP.
    */
    @NotNull int getTransactionIgnorePluggedinConnectorTimeout();
    /**
     * The existing comment gives this timeout in minutes.
     */
    ISetConfigResult setTransactionIgnorePluggedinConnectorTimeout(int v);
    ISetConfigResult removeTransactionIgnorePluggedinConnectorTimeout();
    // register listeners
    ISettingsEvent linkEventToTransactionIgnorePluggedinConnectorTimeoutChange();
    void addTransactionIgnorePluggedinConnectorTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * Connector id of the MRA meter
    */
    @NotNull int getChargepointMRAMeterConnectorid();
    /**
     * The connector id is a plain int and is not tied to the per-connector index sets above.
     */
    ISetConfigResult setChargepointMRAMeterConnectorid(int v);
    ISetConfigResult removeChargepointMRAMeterConnectorid();
    // register listeners
    ISettingsEvent linkEventToChargepointMRAMeterConnectoridChange();
    void addChargepointMRAMeterConnectoridChangeListener(ISettingsEventListener l);
    
    /**
    * MRA's send interval
    */
    @NotNull long getChargepointMRASendInterval();
    /**
     * The send interval is a long.
     */
    ISetConfigResult setChargepointMRASendInterval(long v);
    ISetConfigResult removeChargepointMRASendInterval();
    // register listeners
    ISettingsEvent linkEventToChargepointMRASendIntervalChange();
    void addChargepointMRASendIntervalChangeListener(ISettingsEventListener l);
    
    /**
    * Allows modbus to report meter0
    */
    @NotNull boolean isChargepointReportMeter0();
    /**
     * This is writable, while the failed-reading flag that follows has a getter only.
     */
    ISetConfigResult setChargepointReportMeter0(boolean v);
    ISetConfigResult removeChargepointReportMeter0();
    // register listeners
    ISettingsEvent linkEventToChargepointReportMeter0Change();
    void addChargepointReportMeter0ChangeListener(ISettingsEventListener l);
    
    /**
    * Report failed meter0 readings
    */
    @NotNull boolean isChargepointReportFailedMeter0();
}
