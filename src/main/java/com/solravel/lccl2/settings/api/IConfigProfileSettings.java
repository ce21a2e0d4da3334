/*
 * Gives callers one flat contract for the charge-point configuration profile: reading each
 * setting, writing it, clearing it and observing changes to it, plus a few String key constants.
 * Most settings come as five methods: an is… or get… getter marked @NotNull, a set… and a remove…
 * method that both return ISetConfigResult, a linkEventTo…Change method that hands back the
 * setting's ISettingsEvent, and an add…ChangeListener method that registers an
 * ISettingsEventListener. List settings add a stream… view plus Collection and Stream setter
 * overloads, and keyed settings add getIndexOptionsFor… (or getIndex1… and getIndex2… for
 * two-level keys) to list the keys used by per-key get, set and remove calls, while their event
 * and listener methods take no key. Some members are getters only, a few setters have …OnSlave
 * twins that take a device id and return void, and no method here unregisters a listener.
 */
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
    /**
     * Fields declared in an interface are implicitly public, static and final, so this key text is
     * a compile-time constant that any caller can use without an instance of the interface; none
     * of the methods below takes a key string, so these constants serve code that works with raw
     * setting names rather than with the typed accessors.
     */
    String KEY_HeartbeatInterval = "HeartbeatInterval";
    /**
     * Differs from KEY_HeartbeatInterval only by the capital B in Beat, so a case-sensitive
     * comparison such as equals or a HashMap lookup treats the two as different keys, while
     * equalsIgnoreCase matches them; code that must accept either spelling has to test against
     * both constants or compare without regard to case.
     */
    String ALIAS_HeartbeatInterval = "HeartBeatInterval";
    /**
     * Holds the same text as the stem of getAuthorizationKey and setAuthorizationKey below; as a
     * compile-time constant the string is interned, but comparisons against key text read from
     * elsewhere should still use equals, because strings built at run time are separate objects.
     */
    String KEY_AuthorizationKey = "AuthorizationKey";
    /**
     * Unlike the camel-case keys above, this and the next two keys use dot-separated lower-case
     * segments, with one capital M in Multi here; a case-sensitive lookup needs exactly this text,
     * so smart.external.limit.multi.devices in lower case would not match.
     */
    String KEY_SmartExternalLimitMultiDevices = "smart.external.limit.Multi.devices";
    String KEY_SmartExternalLimitDevice = "smart.external.limit.device";
    /**
     * A dotted key like the two above it; getConfigPreset, setConfigPreset and the rest of that
     * group further down carry the same stem in camel case, which is the only link the interface
     * itself draws between the constant and those methods.
     */
    String KEY_ConfigPreset = "config.preset";

    @NotNull
    String getTimeZone();

    ISetConfigResult setTimeZone(String value);

    ISetConfigResult removeTimeZone();

    /**
     * Returns the ISettingsEvent tied to this one setting rather than registering anything, so the
     * caller decides what to attach to it; the add…ChangeListener method below is the shorter
     * route when the caller already holds an ISettingsEventListener.
     */
    ISettingsEvent linkEventToTimeZoneChange();

    /**
     * Returns void, and the interface declares no matching method to unregister, so a listener
     * added here cannot be taken off again through this interface; nothing in the signature stops
     * the same listener from being added twice, and what that does is up to the implementation.
     */
    void addTimeZoneChangeListener(ISettingsEventListener listener);

    /**
     * Boolean settings use the is… prefix, which JavaBeans introspection maps to a property named
     * ukRegulationTamperMessagesEnabled, lower-casing only the first letter because the second
     * letter is already lower case.
     */
    @NotNull
    boolean isUkRegulationTamperMessagesEnabled();

    /**
     * Taking a primitive boolean means a null Boolean in the caller's hands is auto-unboxed at the
     * call site and throws NullPointerException before this method is entered; the way back to the
     * unset state is removeUkRegulationTamperMessagesEnabled, not passing null.
     */
    ISetConfigResult setUkRegulationTamperMessagesEnabled(boolean value);

    ISetConfigResult removeUkRegulationTamperMessagesEnabled();

    ISettingsEvent linkEventToUkRegulationTamperMessagesEnabledChange();

    void addUkRegulationTamperMessagesEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Returned as free text rather than an enum, so any check against expected values is the
     * caller's work; String.equals is case-sensitive, so two spellings that differ only in case
     * count as different values.
     */
    @NotNull
    String getSmartGridCompliance();

    /**
     * Accepts any String, including one the rest of the program may not recognise; the
     * ISetConfigResult is where the implementation can report how the write went.
     */
    ISetConfigResult setSmartGridCompliance(String value);

    ISetConfigResult removeSmartGridCompliance();

    ISettingsEvent linkEventToSmartGridComplianceChange();

    void addSmartGridComplianceChangeListener(ISettingsEventListener listener);

    /**
     * Because the name after is starts with two capitals, JavaBeans introspection keeps the
     * property name as DPM3x230vMode instead of lower-casing its first letter, which matters to
     * any tool that binds settings by property name.
     */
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

    /**
     * An int result limits the value to the range −2147483648 to 2147483647; the signature states
     * no unit, so a caller turning it into a java.time.Duration must choose the unit, for example
     * Duration.ofSeconds(value) versus Duration.ofMillis(value), which differ by a factor of 1000.
     */
    @NotNull
    int getSmartGridUKRegulationMaxDelay();

    /**
     * A negative int is a legal argument as far as the type goes; whether it is accepted is
     * reported only through the returned ISetConfigResult.
     */
    ISetConfigResult setSmartGridUKRegulationMaxDelay(int value);

    ISetConfigResult removeSmartGridUKRegulationMaxDelay();

    ISettingsEvent linkEventToSmartGridUKRegulationMaxDelayChange();

    void addSmartGridUKRegulationMaxDelayChangeListener(ISettingsEventListener listener);

    /**
     * A plain boolean switch with the full set of accessors; like the other booleans, unboxing a
     * null Boolean argument at the setter throws before the call.
     */
    @NotNull
    boolean isMasterEnabled();

    ISetConfigResult setMasterEnabled(boolean value);

    ISetConfigResult removeMasterEnabled();

    ISettingsEvent linkEventToMasterEnabledChange();

    void addMasterEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isRelaxedHeartbeatEnabled();

    /**
     * The local setter returns an ISetConfigResult, while the slave variant just below returns
     * void, so only local writes give the caller an outcome to inspect.
     */
    ISetConfigResult setRelaxedHeartbeatEnabled(boolean value);

    void setRelaxedHeartbeatEnabledOnSlave(String slaveId, boolean value);

    /**
     * No remove…OnSlave counterpart exists, so through this interface a slave's value can be
     * overwritten but not cleared back to its default.
     */
    ISetConfigResult removeRelaxedHeartbeatEnabled();

    ISettingsEvent linkEventToRelaxedHeartbeatEnabledChange();

    void addRelaxedHeartbeatEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Enables or disables the feature that the token and identifier settings further down share a
     * name stem with; the interface ties them only by name, and each has its own event, so
     * changing the flag reports nothing through the token's listener methods.
     */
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

    /**
     * A boolean pair with the authorisation settings that follow; each flag is independent here,
     * so any combination, such as this one true while the authorisation cache is false, can be
     * stored.
     */
    @NotNull
    boolean isAllowOfflineTxForUnknownId();

    ISetConfigResult setAllowOfflineTxForUnknownId(boolean value);

    ISetConfigResult removeAllowOfflineTxForUnknownId();

    ISettingsEvent linkEventToAllowOfflineTxForUnknownIdChange();

    void addAllowOfflineTxForUnknownIdChangeListener(ISettingsEventListener listener);

    /**
     * Distinct from isAuthorizationCacheAvailable further down; the two have separate setters,
     * removes, events and listeners, and the interface links neither to the other, so a caller
     * interested in both must register on both.
     */
    @NotNull
    boolean isAuthorizationCacheEnabled();

    ISetConfigResult setAuthorizationCacheEnabled(boolean value);

    ISetConfigResult removeAuthorizationCacheEnabled();

    ISettingsEvent linkEventToAuthorizationCacheEnabledChange();

    void addAuthorizationCacheEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Same five-method shape as its neighbours; a listener registered through
     * addAuthorizeRemoteTxRequestsChangeListener is tied to this setting only.
     */
    @NotNull
    boolean isAuthorizeRemoteTxRequests();

    ISetConfigResult setAuthorizeRemoteTxRequests(boolean value);

    ISetConfigResult removeAuthorizeRemoteTxRequests();

    ISettingsEvent linkEventToAuthorizeRemoteTxRequestsChange();

    void addAuthorizeRemoteTxRequestsChangeListener(ISettingsEventListener listener);

    /**
     * An int count; the setter accepts zero and negative values as far as the type is concerned,
     * so any range rule lives in the implementation and shows up in the ISetConfigResult.
     */
    @NotNull
    int getBlinkRepeat();

    ISetConfigResult setBlinkRepeat(int value);

    ISetConfigResult removeBlinkRepeat();

    ISettingsEvent linkEventToBlinkRepeatChange();

    void addBlinkRepeatChangeListener(ISettingsEventListener listener);

    /**
     * One of two int settings sharing the ClockAligned prefix; ClockAlignedDataSampling further
     * down is separate, so changing one does not change the other through this interface.
     */
    @NotNull
    int getClockAlignedDataInterval();

    ISetConfigResult setClockAlignedDataInterval(int value);

    ISetConfigResult removeClockAlignedDataInterval();

    ISettingsEvent linkEventToClockAlignedDataIntervalChange();

    void addClockAlignedDataIntervalChangeListener(ISettingsEventListener listener);

    /**
     * An int timeout whose unit the signature does not state; passing a long requires a cast, and
     * a cast of a value above 2147483647 keeps only its low 32 bits, for example (int) 3000000000L
     * becomes −1294967296.
     */
    @NotNull
    int getConnectionTimeOut();

    ISetConfigResult setConnectionTimeOut(int value);

    ISetConfigResult removeConnectionTimeOut();

    ISettingsEvent linkEventToConnectionTimeOutChange();

    void addConnectionTimeOutChangeListener(ISettingsEventListener listener);

    /**
     * Only a getter is declared for this value: no setter, remove, event or listener exists here,
     * so it can be read but not changed or watched through this interface. The doubled Get comes
     * from the setting name following the get prefix.
     */
    @NotNull
    int getGetConfigurationMaxKeys();

    /**
     * Its name matches the text of KEY_HeartbeatInterval; this returns int while the monitor
     * threshold just below returns long, so arithmetic mixing the two widens the int, for example
     * 60 + 180L gives the long 240.
     */
    @NotNull
    int getHeartbeatInterval();

    /**
     * Takes an int, so a long interval must be narrowed with a cast before the call;
     * Math.toIntExact does that and throws ArithmeticException instead of truncating when the
     * value does not fit.
     */
    ISetConfigResult setHeartbeatInterval(int value);

    ISetConfigResult removeHeartbeatInterval();

    ISettingsEvent linkEventToHeartbeatIntervalChange();

    void addHeartbeatIntervalChangeListener(ISettingsEventListener listener);

    /**
     * Carries the capital-B spelling of ALIAS_HeartbeatInterval in its name but is its own long
     * setting; assigning the result to an int needs an explicit cast, which silently drops the
     * high bits of values outside the int range.
     */
    @NotNull
    long getHeartBeatMonitorTimeoutThreshold();

    ISetConfigResult setHeartBeatMonitorTimeoutThreshold(long value);

    ISetConfigResult removeHeartBeatMonitorTimeoutThreshold();

    ISettingsEvent linkEventToHeartBeatMonitorTimeoutThresholdChange();

    void addHeartBeatMonitorTimeoutThresholdChangeListener(ISettingsEventListener listener);

    /**
     * An int intensity; LightIntensityStandby further down is a separate setting with its own
     * event, so a change to one is not reported through the other's listener method.
     */
    @NotNull
    int getLightIntensity();

    ISetConfigResult setLightIntensity(int value);

    ISetConfigResult removeLightIntensity();

    ISettingsEvent linkEventToLightIntensityChange();

    void addLightIntensityChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors; together with the next setting it forms two
     * independent switches that the interface does not combine.
     */
    @NotNull
    boolean isLocalAuthorizeOffline();

    ISetConfigResult setLocalAuthorizeOffline(boolean value);

    ISetConfigResult removeLocalAuthorizeOffline();

    ISettingsEvent linkEventToLocalAuthorizeOfflineChange();

    void addLocalAuthorizeOfflineChangeListener(ISettingsEventListener listener);

    /**
     * Independent of LocalAuthorizeOffline above; both can be true, false or mixed, since the
     * interface imposes no relation between them.
     */
    @NotNull
    boolean isLocalPreAuthorize();

    ISetConfigResult setLocalPreAuthorize(boolean value);

    ISetConfigResult removeLocalPreAuthorize();

    ISettingsEvent linkEventToLocalPreAuthorizeChange();

    void addLocalPreAuthorizeChangeListener(ISettingsEventListener listener);

    /**
     * An int amount with the standard accessors; the signature puts no lower bound on the value,
     * so zero and negatives are representable.
     */
    @NotNull
    int getMaxEnergyOnInvalidId();

    ISetConfigResult setMaxEnergyOnInvalidId(int value);

    ISetConfigResult removeMaxEnergyOnInvalidId();

    ISettingsEvent linkEventToMaxEnergyOnInvalidIdChange();

    void addMaxEnergyOnInvalidIdChangeListener(ISettingsEventListener listener);

    @NotNull
    List<String> getMeterValuesAlignedData();

    /**
     * A Stream can be traversed only once, so a caller that needs the values twice should call
     * this method again or use the List getter; a second terminal operation on the same stream
     * throws IllegalStateException.
     */
    @NotNull
    Stream<String> streamMeterValuesAlignedData();

    /**
     * Overload resolution picks this version for any Collection argument, for example
     * setMeterValuesAlignedData(List.of("a", "b")), while list.stream() selects the Stream
     * overload below; a HashSet argument gives no defined element order, so an ordered collection
     * is needed if the order of entries matters.
     */
    ISetConfigResult setMeterValuesAlignedData(Collection<String> value);

    /**
     * Lets callers pass a pipeline directly, such as values.stream().map(String::trim); since a
     * stream can be consumed once, the caller should not traverse it again after handing it over.
     */
    ISetConfigResult setMeterValuesAlignedData(Stream<String> value);

    /**
     * Clears the whole list rather than one entry; removing a single element means reading the
     * list, building a new collection without it, and writing it back with the Collection setter.
     */
    ISetConfigResult removeMeterValuesAlignedData();

    ISettingsEvent linkEventToMeterValuesAlignedDataChange();

    void addMeterValuesAlignedDataChangeListener(ISettingsEventListener listener);

    /**
     * A read-only limit tied to the aligned-data list only by name; a caller that wants to stay
     * within it can compare the collection's size with this number before calling
     * setMeterValuesAlignedData, for example 3 entries against a limit of 2.
     */
    @NotNull
    int getMeterValuesAlignedDataMaxLength();

    /**
     * Same List-and-Stream shape as the aligned-data setting above, but this one also has …OnSlave
     * setter variants.
     */
    @NotNull
    List<String> getMeterValuesSampledData();

    @NotNull
    Stream<String> streamMeterValuesSampledData();

    /**
     * Picked for Collection arguments; a raw array must be wrapped first, for example with
     * Arrays.asList, since no array overload is declared.
     */
    ISetConfigResult setMeterValuesSampledData(Collection<String> value);

    ISetConfigResult setMeterValuesSampledData(Stream<String> value);

    /**
     * Both slave overloads return void, unlike the local setters, and differ only in taking a
     * Collection or a Stream; they send a list to the device named by slaveId without giving the
     * caller a result.
     */
    void setMeterValuesSampledDataOnSlave(String slaveId, Collection<String> value);

    /**
     * The Stream form of the slave setter; as with any stream argument, the caller should not
     * reuse the stream afterwards.
     */
    void setMeterValuesSampledDataOnSlave(String slaveId, Stream<String> value);

    /**
     * No slave variant of remove is declared, so clearing the sampled-data list is possible only
     * for the local value.
     */
    ISetConfigResult removeMeterValuesSampledData();

    ISettingsEvent linkEventToMeterValuesSampledDataChange();

    void addMeterValuesSampledDataChangeListener(ISettingsEventListener listener);

    /**
     * Read-only, like the other …MaxLength values; no setter or event exists for it.
     */
    @NotNull
    int getMeterValuesSampledDataMaxLength();

    /**
     * An int interval; 0 is a legal int here, and what the rest of the program does with a zero
     * interval is not fixed by this signature.
     */
    @NotNull
    int getMeterValueSampleInterval();

    ISetConfigResult setMeterValueSampleInterval(int value);

    ISetConfigResult removeMeterValueSampleInterval();

    ISettingsEvent linkEventToMeterValueSampleIntervalChange();

    void addMeterValueSampleIntervalChangeListener(ISettingsEventListener listener);

    /**
     * An int duration with the standard accessors; the unit is not given by the signature.
     */
    @NotNull
    int getMinimumStatusDuration();

    ISetConfigResult setMinimumStatusDuration(int value);

    ISetConfigResult removeMinimumStatusDuration();

    ISettingsEvent linkEventToMinimumStatusDurationChange();

    void addMinimumStatusDurationChangeListener(ISettingsEventListener listener);

    /**
     * An int count of retries; negative values fit the type, so any range check happens in the
     * implementation.
     */
    @NotNull
    int getResetRetries();

    ISetConfigResult setResetRetries(int value);

    ISetConfigResult removeResetRetries();

    ISettingsEvent linkEventToResetRetriesChange();

    void addResetRetriesChangeListener(ISettingsEventListener listener);

    /**
     * Only the limit is declared; this interface has no accessor for a connector phase rotation
     * value itself.
     */
    @NotNull
    int getConnectorPhaseRotationMaxLength();

    /**
     * A boolean with the full set of accessors, independent of the unlock-on-disconnect setting
     * further down; both flags can be set in any combination.
     */
    @NotNull
    boolean isStopTransactionOnEVSideDisconnect();

    ISetConfigResult setStopTransactionOnEVSideDisconnect(boolean value);

    ISetConfigResult removeStopTransactionOnEVSideDisconnect();

    ISettingsEvent linkEventToStopTransactionOnEVSideDisconnectChange();

    void addStopTransactionOnEVSideDisconnectChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group; its listener method registers for this flag only.
     */
    @NotNull
    boolean isStopTransactionOnInvalidId();

    ISetConfigResult setStopTransactionOnInvalidId(boolean value);

    ISetConfigResult removeStopTransactionOnInvalidId();

    ISettingsEvent linkEventToStopTransactionOnInvalidIdChange();

    void addStopTransactionOnInvalidIdChangeListener(ISettingsEventListener listener);

    /**
     * A List setting with the same shape as the meter-value lists above, including its own
     * read-only …MaxLength companion below.
     */
    @NotNull
    List<String> getStopTxnAlignedData();

    @NotNull
    Stream<String> streamStopTxnAlignedData();

    /**
     * Collection overload of the setter; List.of("x") is a valid argument, while List.of(null)
     * throws NullPointerException when the caller builds it, before this method is reached.
     */
    ISetConfigResult setStopTxnAlignedData(Collection<String> value);

    ISetConfigResult setStopTxnAlignedData(Stream<String> value);

    ISetConfigResult removeStopTxnAlignedData();

    ISettingsEvent linkEventToStopTxnAlignedDataChange();

    void addStopTxnAlignedDataChangeListener(ISettingsEventListener listener);

    /**
     * Read-only limit paired by name with the list above.
     */
    @NotNull
    int getStopTxnAlignedDataMaxLength();

    /**
     * Another List-and-Stream setting; the two setters below replace the whole list.
     */
    @NotNull
    List<String> getStopTxnSampledData();

    @NotNull
    Stream<String> streamStopTxnSampledData();

    ISetConfigResult setStopTxnSampledData(Collection<String> value);

    ISetConfigResult setStopTxnSampledData(Stream<String> value);

    ISetConfigResult removeStopTxnSampledData();

    ISettingsEvent linkEventToStopTxnSampledDataChange();

    void addStopTxnSampledDataChangeListener(ISettingsEventListener listener);

    /**
     * Read-only limit paired by name with the sampled-data list above.
     */
    @NotNull
    int getStopTxnSampledDataMaxLength();

    /**
     * Read-only: a list getter, a stream view and a …MaxLength value, but no setter, remove, event
     * or listener, so the profiles cannot be changed or watched through this interface.
     */
    @NotNull
    List<String> getSupportedFeatureProfiles();

    @NotNull
    Stream<String> streamSupportedFeatureProfiles();

    /**
     * Read-only int limit; nothing in the interface links it to the list above except the name.
     */
    @NotNull
    int getSupportedFeatureProfilesMaxLength();

    /**
     * An int count; the retry interval below is a separate setting, so changing both takes two
     * calls with two separate results.
     */
    @NotNull
    int getTransactionMessageAttempts();

    ISetConfigResult setTransactionMessageAttempts(int value);

    ISetConfigResult removeTransactionMessageAttempts();

    ISettingsEvent linkEventToTransactionMessageAttemptsChange();

    void addTransactionMessageAttemptsChangeListener(ISettingsEventListener listener);

    /**
     * An int interval with its own event, distinct from the attempts count above.
     */
    @NotNull
    int getTransactionMessageRetryInterval();

    ISetConfigResult setTransactionMessageRetryInterval(int value);

    ISetConfigResult removeTransactionMessageRetryInterval();

    ISettingsEvent linkEventToTransactionMessageRetryIntervalChange();

    void addTransactionMessageRetryIntervalChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group with its own event and listener.
     */
    @NotNull
    boolean isUnlockConnectorOnEVSideDisconnect();

    ISetConfigResult setUnlockConnectorOnEVSideDisconnect(boolean value);

    ISetConfigResult removeUnlockConnectorOnEVSideDisconnect();

    ISettingsEvent linkEventToUnlockConnectorOnEVSideDisconnectChange();

    void addUnlockConnectorOnEVSideDisconnectChangeListener(ISettingsEventListener listener);

    /**
     * An int interval; like the other int settings it cannot carry a fractional value, so half
     * units must be expressed in a smaller unit chosen elsewhere.
     */
    @NotNull
    int getWebSocketPingInterval();

    ISetConfigResult setWebSocketPingInterval(int value);

    ISetConfigResult removeWebSocketPingInterval();

    ISettingsEvent linkEventToWebSocketPingIntervalChange();

    void addWebSocketPingIntervalChangeListener(ISettingsEventListener listener);

    /**
     * A boolean switch whose companion limits just below are read-only.
     */
    @NotNull
    boolean isLocalAuthListEnabled();

    ISetConfigResult setLocalAuthListEnabled(boolean value);

    ISetConfigResult removeLocalAuthListEnabled();

    ISettingsEvent linkEventToLocalAuthListEnabledChange();

    void addLocalAuthListEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Read-only; distinct from getAuthListSizeMax further down, which can be set, and the
     * interface links the two only by wording.
     */
    @NotNull
    int getLocalAuthListMaxLength();

    /**
     * Read-only int limit with no setter or event.
     */
    @NotNull
    int getSendLocalListMaxLength();

    /**
     * A read-only boolean: only the is… getter exists, so the value cannot be changed through this
     * interface.
     */
    @NotNull
    boolean isReserveConnectorZeroSupported();

    /**
     * Read-only int.
     */
    @NotNull
    int getChargeProfileMaxStackLevel();

    /**
     * Read-only list of strings with a stream view; no setter is declared.
     */
    @NotNull
    List<String> getChargingScheduleAllowedChargingRateUnit();

    @NotNull
    Stream<String> streamChargingScheduleAllowedChargingRateUnit();

    /**
     * Read-only int limit.
     */
    @NotNull
    int getChargingScheduleMaxPeriods();

    /**
     * Read-only boolean, like its neighbours in this block of capability values.
     */
    @NotNull
    boolean isConnectorSwitch3to1PhaseSupported();

    /**
     * Read-only int limit.
     */
    @NotNull
    int getMaxChargingProfilesInstalled();

    /**
     * Read-only boolean.
     */
    @NotNull
    boolean isAdditionalRootCertificateCheck();

    @NotNull
    String getAuthorizationKey();

    ISetConfigResult setAuthorizationKey(String value);

    /**
     * Sends the key to another device by id and returns void, so unlike setAuthorizationKey the
     * caller gets no ISetConfigResult back.
     */
    void setAuthorizationKeyOnSlave(String slaveId, String value);

    ISetConfigResult removeAuthorizationKey();

    ISettingsEvent linkEventToAuthorizationKeyChange();

    void addAuthorizationKeyChangeListener(ISettingsEventListener listener);

    /**
     * Read-only int, with no setter or event.
     */
    @NotNull
    int getCertificateSignedMaxChainSize();

    /**
     * Read-only int limit.
     */
    @NotNull
    int getCertificateStoreMaxLength();

    /**
     * A text setting with the standard five-method shape.
     */
    @NotNull
    String getCpoName();

    ISetConfigResult setCpoName(String value);

    ISetConfigResult removeCpoName();

    ISettingsEvent linkEventToCpoNameChange();

    void addCpoNameChangeListener(ISettingsEventListener listener);

    /**
     * An int profile number with the full set of accessors; distinct from the boolean
     * isOcpp16SecurityEnabled further down, and the interface does not tie the two together.
     */
    @NotNull
    int getSecurityProfile();

    ISetConfigResult setSecurityProfile(int value);

    ISetConfigResult removeSecurityProfile();

    ISettingsEvent linkEventToSecurityProfileChange();

    void addSecurityProfileChangeListener(ISettingsEventListener listener);

    /**
     * The four settings sharing this prefix (max minutes, enabled, blink colour and action) are
     * independent groups with separate events, so a caller reacting to any change among them must
     * register on each of the four.
     */
    @NotNull
    int getExtensionPitpointCarstationairyMaxMinutes();

    /**
     * An int number of minutes; a java.time.Duration would be passed as duration.toMinutes(),
     * which returns long and needs narrowing to int.
     */
    ISetConfigResult setExtensionPitpointCarstationairyMaxMinutes(int value);

    ISetConfigResult removeExtensionPitpointCarstationairyMaxMinutes();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyMaxMinutesChange();

    void addExtensionPitpointCarstationairyMaxMinutesChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch of the same four-setting family; enabling it does not by itself set the other
     * three values.
     */
    @NotNull
    boolean isExtensionPitpointCarstationairyEnabled();

    ISetConfigResult setExtensionPitpointCarstationairyEnabled(boolean value);

    ISetConfigResult removeExtensionPitpointCarstationairyEnabled();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyEnabledChange();

    void addExtensionPitpointCarstationairyEnabledChangeListener(ISettingsEventListener listener);

    /**
     * The colour is stored as text; parsing or validating it is left to the caller or the
     * implementation.
     */
    @NotNull
    String getExtensionPitpointCarstationairyBlinkcolor();

    ISetConfigResult setExtensionPitpointCarstationairyBlinkcolor(String value);

    ISetConfigResult removeExtensionPitpointCarstationairyBlinkcolor();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyBlinkcolorChange();

    void addExtensionPitpointCarstationairyBlinkcolorChangeListener(ISettingsEventListener listener);

    /**
     * Free-text action, with the standard accessors.
     */
    @NotNull
    String getExtensionPitpointCarstationairyAction();

    ISetConfigResult setExtensionPitpointCarstationairyAction(String value);

    ISetConfigResult removeExtensionPitpointCarstationairyAction();

    ISettingsEvent linkEventToExtensionPitpointCarstationairyActionChange();

    void addExtensionPitpointCarstationairyActionChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isHttpEnableCompression();

    ISetConfigResult setHttpEnableCompression(boolean value);

    ISetConfigResult removeHttpEnableCompression();

    ISettingsEvent linkEventToHttpEnableCompressionChange();

    void addHttpEnableCompressionChangeListener(ISettingsEventListener listener);

    /**
     * Read-only int; no setter or event exists for it.
     */
    @NotNull
    int getOcppCodeVersion();

    /**
     * One of three endpoint-location strings, alongside getOcppEndpointLocationFallback and
     * getOcpp15EndpointLocation further down; each has its own event, so a caller watching all
     * three must register three times.
     */
    @NotNull
    String getOcppEndpointLocation();

    ISetConfigResult setOcppEndpointLocation(String value);

    ISetConfigResult removeOcppEndpointLocation();

    ISettingsEvent linkEventToOcppEndpointLocationChange();

    void addOcppEndpointLocationChangeListener(ISettingsEventListener listener);

    /**
     * The wired path and URL below are separate settings, so there is no single call that changes
     * both together; a reader between the two setter calls can see one new value and one old.
     */
    @NotNull
    String getWiredBackOfficePath();

    ISetConfigResult setWiredBackOfficePath(String value);

    ISetConfigResult removeWiredBackOfficePath();

    ISettingsEvent linkEventToWiredBackOfficePathChange();

    void addWiredBackOfficePathChangeListener(ISettingsEventListener listener);

    /**
     * The URL is plain text; building a java.net.URI from it is left to the caller, and URI.create
     * throws IllegalArgumentException for malformed text.
     */
    @NotNull
    String getWiredBackOfficeUrl();

    ISetConfigResult setWiredBackOfficeUrl(String value);

    ISetConfigResult removeWiredBackOfficeUrl();

    ISettingsEvent linkEventToWiredBackOfficeUrlChange();

    void addWiredBackOfficeUrlChangeListener(ISettingsEventListener listener);

    /**
     * Free-text setting with the standard accessors; it shares a stem with several Ocpp… settings
     * but is independent of them.
     */
    @NotNull
    String getOcpp();

    ISetConfigResult setOcpp(String value);

    ISetConfigResult removeOcpp();

    ISettingsEvent linkEventToOcppChange();

    void addOcppChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForInternEvccChipset();

    @NotNull
    String getInternEvccChipset(int index);

    /**
     * Key first, then value: setInternEvccChipset(1, "x") writes the value for key 1.
     */
    ISetConfigResult setInternEvccChipset(int index, String value);

    /**
     * Clears the value for one key only; the other keys keep theirs.
     */
    ISetConfigResult removeInternEvccChipset(int index);

    /**
     * Takes no key, so one event covers changes at any key of this setting; a listener that cares
     * about one key must re-read that key's value to see whether it changed.
     */
    ISettingsEvent linkEventToInternEvccChipsetChange();

    void addInternEvccChipsetChangeListener(ISettingsEventListener listener);

    /**
     * A text setting with the standard accessors.
     */
    @NotNull
    String getScreenClass();

    ISetConfigResult setScreenClass(String value);

    ISetConfigResult removeScreenClass();

    ISettingsEvent linkEventToScreenClassChange();

    void addScreenClassChangeListener(ISettingsEventListener listener);

    /**
     * A list of port names; the socket-port list below is a separate setting, so switching from
     * one to the other means writing both.
     */
    @NotNull
    List<String> getDriverComPort();

    @NotNull
    Stream<String> streamDriverComPort();

    ISetConfigResult setDriverComPort(Collection<String> value);

    ISetConfigResult setDriverComPort(Stream<String> value);

    ISetConfigResult removeDriverComPort();

    ISettingsEvent linkEventToDriverComPortChange();

    void addDriverComPortChangeListener(ISettingsEventListener listener);

    /**
     * Same String-list shape as the COM port list above, with its own event.
     */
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
     * Unlike the two port lists above, this one holds Integer elements; List.of(1, 2) boxes each
     * int, and each element is unboxed when read into an int variable.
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

    /**
     * String-list setting with a stream view and two setter overloads.
     */
    @NotNull
    List<String> getRfidComPort();

    @NotNull
    Stream<String> streamRfidComPort();

    ISetConfigResult setRfidComPort(Collection<String> value);

    ISetConfigResult setRfidComPort(Stream<String> value);

    ISetConfigResult removeRfidComPort();

    ISettingsEvent linkEventToRfidComPortChange();

    void addRfidComPortChangeListener(ISettingsEventListener listener);

    /**
     * A single text value with the standard accessors.
     */
    @NotNull
    String getRfidMapping();

    ISetConfigResult setRfidMapping(String value);

    ISetConfigResult removeRfidMapping();

    ISettingsEvent linkEventToRfidMappingChange();

    void addRfidMappingChangeListener(ISettingsEventListener listener);

    /**
     * An int size; the unit is not stated in the signature.
     */
    @NotNull
    int getLccLogMaxFilesize();

    ISetConfigResult setLccLogMaxFilesize(int value);

    ISetConfigResult removeLccLogMaxFilesize();

    ISettingsEvent linkEventToLccLogMaxFilesizeChange();

    void addLccLogMaxFilesizeChangeListener(ISettingsEventListener listener);

    /**
     * An int count, separate from the size above; the two together with the long hours value
     * further down form three independent settings.
     */
    @NotNull
    int getLccLogMaxFiles();

    ISetConfigResult setLccLogMaxFiles(int value);

    ISetConfigResult removeLccLogMaxFiles();

    ISettingsEvent linkEventToLccLogMaxFilesChange();

    void addLccLogMaxFilesChangeListener(ISettingsEventListener listener);

    /**
     * An int interval with the standard accessors.
     */
    @NotNull
    int getModemForceHardResetInterval();

    ISetConfigResult setModemForceHardResetInterval(int value);

    ISetConfigResult removeModemForceHardResetInterval();

    ISettingsEvent linkEventToModemForceHardResetIntervalChange();

    void addModemForceHardResetIntervalChangeListener(ISettingsEventListener listener);

    /**
     * An int timeout with the standard accessors.
     */
    @NotNull
    int getDriverComTimeoutCommand();

    ISetConfigResult setDriverComTimeoutCommand(int value);

    ISetConfigResult removeDriverComTimeoutCommand();

    ISettingsEvent linkEventToDriverComTimeoutCommandChange();

    void addDriverComTimeoutCommandChangeListener(ISettingsEventListener listener);

    /**
     * An int baud rate; common rates such as 9600 or 115200 fit easily in an int, and the type
     * does not restrict the value to standard rates.
     */
    @NotNull
    int getDriverComBaud();

    ISetConfigResult setDriverComBaud(int value);

    ISetConfigResult removeDriverComBaud();

    ISettingsEvent linkEventToDriverComBaudChange();

    void addDriverComBaudChangeListener(ISettingsEventListener listener);

    /**
     * Same int shape as the driver baud rate above, but a separate setting with its own event.
     */
    @NotNull
    int getRfidComBaud();

    ISetConfigResult setRfidComBaud(int value);

    ISetConfigResult removeRfidComBaud();

    ISettingsEvent linkEventToRfidComBaudChange();

    void addRfidComBaudChangeListener(ISettingsEventListener listener);

    /**
     * An int number of megabytes, whereas getStorageMinimumFreeMb further down returns long;
     * comparing the two widens this int to long.
     */
    @NotNull
    int getChargepointUpgradeRequiredFreeMB();

    ISetConfigResult setChargepointUpgradeRequiredFreeMB(int value);

    ISetConfigResult removeChargepointUpgradeRequiredFreeMB();

    ISettingsEvent linkEventToChargepointUpgradeRequiredFreeMBChange();

    void addChargepointUpgradeRequiredFreeMBChangeListener(ISettingsEventListener listener);

    /**
     * A long number of hours; converting it to milliseconds by hand, for example hours * 3600000,
     * stays in long arithmetic and so cannot overflow for any value up to about 2.5 million
     * million hours.
     */
    @NotNull
    long getLccLogMaxHoursKeepLog();

    ISetConfigResult setLccLogMaxHoursKeepLog(long value);

    ISetConfigResult removeLccLogMaxHoursKeepLog();

    ISettingsEvent linkEventToLccLogMaxHoursKeepLogChange();

    void addLccLogMaxHoursKeepLogChangeListener(ISettingsEventListener listener);

    /**
     * A long threshold with the standard accessors; unit not stated.
     */
    @NotNull
    long getClockCtrlrTimeAdjustmentReportingThreshold();

    ISetConfigResult setClockCtrlrTimeAdjustmentReportingThreshold(long value);

    ISetConfigResult removeClockCtrlrTimeAdjustmentReportingThreshold();

    ISettingsEvent linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange();

    void addClockCtrlrTimeAdjustmentReportingThresholdChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isInternalSlaveHasMaster();

    ISetConfigResult setInternalSlaveHasMaster(boolean value);

    ISetConfigResult removeInternalSlaveHasMaster();

    ISettingsEvent linkEventToInternalSlaveHasMasterChange();

    void addInternalSlaveHasMasterChangeListener(ISettingsEventListener listener);

    /**
     * A logging switch; like the other booleans it is cleared with its remove method, not by
     * passing null.
     */
    @NotNull
    boolean isLogSoap();

    ISetConfigResult setLogSoap(boolean value);

    ISetConfigResult removeLogSoap();

    ISettingsEvent linkEventToLogSoapChange();

    void addLogSoapChangeListener(ISettingsEventListener listener);

    /**
     * Another independent logging switch with its own event.
     */
    @NotNull
    boolean isLogGrizzly();

    ISetConfigResult setLogGrizzly(boolean value);

    ISetConfigResult removeLogGrizzly();

    ISettingsEvent linkEventToLogGrizzlyChange();

    void addLogGrizzlyChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors; independent of isSlaveAllowFindMaster just below.
     */
    @NotNull
    boolean isUpgradeSlavesWithMaster();

    ISetConfigResult setUpgradeSlavesWithMaster(boolean value);

    ISetConfigResult removeUpgradeSlavesWithMaster();

    ISettingsEvent linkEventToUpgradeSlavesWithMasterChange();

    void addUpgradeSlavesWithMasterChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with its own event, unrelated in this interface to the upgrade flag above.
     */
    @NotNull
    boolean isSlaveAllowFindMaster();

    ISetConfigResult setSlaveAllowFindMaster(boolean value);

    ISetConfigResult removeSlaveAllowFindMaster();

    ISettingsEvent linkEventToSlaveAllowFindMasterChange();

    void addSlaveAllowFindMasterChangeListener(ISettingsEventListener listener);

    /**
     * A boolean switch; the token text for the same feature is a separate setting further down,
     * with its own event.
     */
    @NotNull
    boolean isDebugFiledescriptors();

    ISetConfigResult setDebugFiledescriptors(boolean value);

    ISetConfigResult removeDebugFiledescriptors();

    ISettingsEvent linkEventToDebugFiledescriptorsChange();

    void addDebugFiledescriptorsChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isDriverSchukoEvccCanChargeTogether();

    ISetConfigResult setDriverSchukoEvccCanChargeTogether(boolean value);

    ISetConfigResult removeDriverSchukoEvccCanChargeTogether();

    ISettingsEvent linkEventToDriverSchukoEvccCanChargeTogetherChange();

    void addDriverSchukoEvccCanChargeTogetherChangeListener(ISettingsEventListener listener);

    /**
     * An int number of amperes, so fractional currents cannot be stored here, unlike the double
     * current settings elsewhere in this interface.
     */
    @NotNull
    int getSchukoSoftLimitCurrentAmpere();

    ISetConfigResult setSchukoSoftLimitCurrentAmpere(int value);

    ISetConfigResult removeSchukoSoftLimitCurrentAmpere();

    ISettingsEvent linkEventToSchukoSoftLimitCurrentAmpereChange();

    void addSchukoSoftLimitCurrentAmpereChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group with its own event.
     */
    @NotNull
    boolean isRfidMobibAsAbbo();

    ISetConfigResult setRfidMobibAsAbbo(boolean value);

    ISetConfigResult removeRfidMobibAsAbbo();

    ISettingsEvent linkEventToRfidMobibAsAbboChange();

    void addRfidMobibAsAbboChangeListener(ISettingsEventListener listener);

    /**
     * A logging switch with the standard accessors.
     */
    @NotNull
    boolean isRfidDebugLogging();

    ISetConfigResult setRfidDebugLogging(boolean value);

    ISetConfigResult removeRfidDebugLogging();

    ISettingsEvent linkEventToRfidDebugLoggingChange();

    void addRfidDebugLoggingChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with its own setter, remove, event and listener.
     */
    @NotNull
    boolean isRfidCanCommunicate();

    ISetConfigResult setRfidCanCommunicate(boolean value);

    ISetConfigResult removeRfidCanCommunicate();

    ISettingsEvent linkEventToRfidCanCommunicateChange();

    void addRfidCanCommunicateChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isTokenConvertEndian();

    ISetConfigResult setTokenConvertEndian(boolean value);

    ISetConfigResult removeTokenConvertEndian();

    ISettingsEvent linkEventToTokenConvertEndianChange();

    void addTokenConvertEndianChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch; the secured-landing settings further down are separate and must be set on
     * their own.
     */
    @NotNull
    boolean isAdminWebLandingTnmEnabled();

    ISetConfigResult setAdminWebLandingTnmEnabled(boolean value);

    ISetConfigResult removeAdminWebLandingTnmEnabled();

    ISettingsEvent linkEventToAdminWebLandingTnmEnabledChange();

    void addAdminWebLandingTnmEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A boolean whose …Scheduledoff companion just below is a separate setting.
     */
    @NotNull
    boolean isChargepointUpgradeAsBackprocess();

    ISetConfigResult setChargepointUpgradeAsBackprocess(boolean value);

    ISetConfigResult removeChargepointUpgradeAsBackprocess();

    ISettingsEvent linkEventToChargepointUpgradeAsBackprocessChange();

    void addChargepointUpgradeAsBackprocessChangeListener(ISettingsEventListener listener);

    /**
     * Independent of the flag above; the interface allows this to be true while the other is
     * false.
     */
    @NotNull
    boolean isChargepointUpgradeAsBackprocessScheduledoff();

    ISetConfigResult setChargepointUpgradeAsBackprocessScheduledoff(boolean value);

    ISetConfigResult removeChargepointUpgradeAsBackprocessScheduledoff();

    ISettingsEvent linkEventToChargepointUpgradeAsBackprocessScheduledoffChange();

    void addChargepointUpgradeAsBackprocessScheduledoffChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with the standard accessors; it shares a prefix with isAdminWebSecured further down
     * but the two are separate.
     */
    @NotNull
    boolean isAdminWebSecuredShouldallowLocalhost();

    ISetConfigResult setAdminWebSecuredShouldallowLocalhost(boolean value);

    ISetConfigResult removeAdminWebSecuredShouldallowLocalhost();

    ISettingsEvent linkEventToAdminWebSecuredShouldallowLocalhostChange();

    void addAdminWebSecuredShouldallowLocalhostChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isSecuritySshEnabled();

    ISetConfigResult setSecuritySshEnabled(boolean value);

    ISetConfigResult removeSecuritySshEnabled();

    ISettingsEvent linkEventToSecuritySshEnabledChange();

    void addSecuritySshEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A String list with stream view and setter overloads; the devices list below is separate and
     * written separately.
     */
    @NotNull
    List<String> getEthernetFixAutodetectAdvertise();

    @NotNull
    Stream<String> streamEthernetFixAutodetectAdvertise();

    ISetConfigResult setEthernetFixAutodetectAdvertise(Collection<String> value);

    ISetConfigResult setEthernetFixAutodetectAdvertise(Stream<String> value);

    ISetConfigResult removeEthernetFixAutodetectAdvertise();

    ISettingsEvent linkEventToEthernetFixAutodetectAdvertiseChange();

    void addEthernetFixAutodetectAdvertiseChangeListener(ISettingsEventListener listener);

    /**
     * Same String-list shape; clearing it with remove is different from setting an empty list only
     * if the implementation treats the two differently, which this interface does not specify.
     */
    @NotNull
    List<String> getBoardNotRequiredServices();

    @NotNull
    Stream<String> streamBoardNotRequiredServices();

    ISetConfigResult setBoardNotRequiredServices(Collection<String> value);

    ISetConfigResult setBoardNotRequiredServices(Stream<String> value);

    ISetConfigResult removeBoardNotRequiredServices();

    ISettingsEvent linkEventToBoardNotRequiredServicesChange();

    void addBoardNotRequiredServicesChangeListener(ISettingsEventListener listener);

    /**
     * String list paired by name with the advertise list above; the two have separate events.
     */
    @NotNull
    List<String> getEthernetFixAutodetectDevices();

    @NotNull
    Stream<String> streamEthernetFixAutodetectDevices();

    ISetConfigResult setEthernetFixAutodetectDevices(Collection<String> value);

    ISetConfigResult setEthernetFixAutodetectDevices(Stream<String> value);

    ISetConfigResult removeEthernetFixAutodetectDevices();

    ISettingsEvent linkEventToEthernetFixAutodetectDevicesChange();

    void addEthernetFixAutodetectDevicesChangeListener(ISettingsEventListener listener);

    /**
     * A long size, separate from the enable flag just below; a caller turning swap on with a
     * particular size makes two calls.
     */
    @NotNull
    long getMemorySwapSize();

    ISetConfigResult setMemorySwapSize(long value);

    ISetConfigResult removeMemorySwapSize();

    ISettingsEvent linkEventToMemorySwapSizeChange();

    void addMemorySwapSizeChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch paired by name with the size above.
     */
    @NotNull
    boolean isMemorySwapEnable();

    ISetConfigResult setMemorySwapEnable(boolean value);

    ISetConfigResult removeMemorySwapEnable();

    ISettingsEvent linkEventToMemorySwapEnableChange();

    void addMemorySwapEnableChangeListener(ISettingsEventListener listener);

    /**
     * An int pin number; the next four settings refine the same feature but each is written
     * separately.
     */
    @NotNull
    int getRfidCardPresentDiPin();

    ISetConfigResult setRfidCardPresentDiPin(int value);

    ISetConfigResult removeRfidCardPresentDiPin();

    ISettingsEvent linkEventToRfidCardPresentDiPinChange();

    void addRfidCardPresentDiPinChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isRfidCardPresentDiNormalopen();

    ISetConfigResult setRfidCardPresentDiNormalopen(boolean value);

    ISetConfigResult removeRfidCardPresentDiNormalopen();

    ISettingsEvent linkEventToRfidCardPresentDiNormalopenChange();

    void addRfidCardPresentDiNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with its own event.
     */
    @NotNull
    boolean isRfidCardPresentCheckIfInSession();

    ISetConfigResult setRfidCardPresentCheckIfInSession(boolean value);

    ISetConfigResult removeRfidCardPresentCheckIfInSession();

    ISettingsEvent linkEventToRfidCardPresentCheckIfInSessionChange();

    void addRfidCardPresentCheckIfInSessionChangeListener(ISettingsEventListener listener);

    /**
     * An int settle time, unit not stated.
     */
    @NotNull
    int getRfidCardPresentDiSettletime();

    ISetConfigResult setRfidCardPresentDiSettletime(int value);

    ISetConfigResult removeRfidCardPresentDiSettletime();

    ISettingsEvent linkEventToRfidCardPresentDiSettletimeChange();

    void addRfidCardPresentDiSettletimeChangeListener(ISettingsEventListener listener);

    /**
     * The action is free text; validation is left to the implementation and reported through the
     * setter's result.
     */
    @NotNull
    String getRfidCardPresentDiAction();

    ISetConfigResult setRfidCardPresentDiAction(String value);

    ISetConfigResult removeRfidCardPresentDiAction();

    ISettingsEvent linkEventToRfidCardPresentDiActionChange();

    void addRfidCardPresentDiActionChangeListener(ISettingsEventListener listener);

    /**
     * A list of Integer pin numbers, unlike the single int pin settings nearby.
     */
    @NotNull
    List<Integer> getAuthOpenGpioLatchButtonDi();

    @NotNull
    Stream<Integer> streamAuthOpenGpioLatchButtonDi();

    ISetConfigResult setAuthOpenGpioLatchButtonDi(Collection<Integer> value);

    ISetConfigResult setAuthOpenGpioLatchButtonDi(Stream<Integer> value);

    ISetConfigResult removeAuthOpenGpioLatchButtonDi();

    ISettingsEvent linkEventToAuthOpenGpioLatchButtonDiChange();

    void addAuthOpenGpioLatchButtonDiChangeListener(ISettingsEventListener listener);

    /**
     * An int bus number; the address and wait value below belong to the same device settings but
     * are written separately.
     */
    @NotNull
    int getGpioPCA95545AGPIOExtenderBus();

    ISetConfigResult setGpioPCA95545AGPIOExtenderBus(int value);

    ISetConfigResult removeGpioPCA95545AGPIOExtenderBus();

    ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderBusChange();

    void addGpioPCA95545AGPIOExtenderBusChangeListener(ISettingsEventListener listener);

    /**
     * An int address; a hexadecimal literal such as 0x20 passes as the int 32, so either notation
     * gives the same value.
     */
    @NotNull
    int getGpioPCA95545AGPIOExtenderAddress();

    ISetConfigResult setGpioPCA95545AGPIOExtenderAddress(int value);

    ISetConfigResult removeGpioPCA95545AGPIOExtenderAddress();

    ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderAddressChange();

    void addGpioPCA95545AGPIOExtenderAddressChangeListener(ISettingsEventListener listener);

    /**
     * A long wait value, unit not stated.
     */
    @NotNull
    long getGpioPCA95545AGPIOExtenderWaitWatcher();

    ISetConfigResult setGpioPCA95545AGPIOExtenderWaitWatcher(long value);

    ISetConfigResult removeGpioPCA95545AGPIOExtenderWaitWatcher();

    ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange();

    void addGpioPCA95545AGPIOExtenderWaitWatcherChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isGpioUseNio();

    ISetConfigResult setGpioUseNio(boolean value);

    ISetConfigResult removeGpioUseNio();

    ISettingsEvent linkEventToGpioUseNioChange();

    void addGpioUseNioChangeListener(ISettingsEventListener listener);

    /**
     * A boolean switch whose pin list is the Integer list above and whose polarity flag follows.
     */
    @NotNull
    boolean isAuthOpenGpioLatchButton();

    ISetConfigResult setAuthOpenGpioLatchButton(boolean value);

    ISetConfigResult removeAuthOpenGpioLatchButton();

    ISettingsEvent linkEventToAuthOpenGpioLatchButtonChange();

    void addAuthOpenGpioLatchButtonChangeListener(ISettingsEventListener listener);

    /**
     * Polarity flag with its own event, separate from the switch above.
     */
    @NotNull
    boolean isAuthOpenGpioLatchButtonNormalopen();

    ISetConfigResult setAuthOpenGpioLatchButtonNormalopen(boolean value);

    ISetConfigResult removeAuthOpenGpioLatchButtonNormalopen();

    ISettingsEvent linkEventToAuthOpenGpioLatchButtonNormalopenChange();

    void addAuthOpenGpioLatchButtonNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isAuthOpenErtu2GpioExtension();

    ISetConfigResult setAuthOpenErtu2GpioExtension(boolean value);

    ISetConfigResult removeAuthOpenErtu2GpioExtension();

    ISettingsEvent linkEventToAuthOpenErtu2GpioExtensionChange();

    void addAuthOpenErtu2GpioExtensionChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with the standard accessors.
     */
    @NotNull
    boolean isErtu2ModemSet18LowAgain();

    ISetConfigResult setErtu2ModemSet18LowAgain(boolean value);

    ISetConfigResult removeErtu2ModemSet18LowAgain();

    ISettingsEvent linkEventToErtu2ModemSet18LowAgainChange();

    void addErtu2ModemSet18LowAgainChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with the standard accessors.
     */
    @NotNull
    boolean isEth1SetFixed();

    ISetConfigResult setEth1SetFixed(boolean value);

    ISetConfigResult removeEth1SetFixed();

    ISettingsEvent linkEventToEth1SetFixedChange();

    void addEth1SetFixedChangeListener(ISettingsEventListener listener);

    /**
     * A boolean switch whose polarity flag appears further down as a separate setting.
     */
    @NotNull
    boolean isNexansExtensionParkingbayEnabled();

    ISetConfigResult setNexansExtensionParkingbayEnabled(boolean value);

    ISetConfigResult removeNexansExtensionParkingbayEnabled();

    ISettingsEvent linkEventToNexansExtensionParkingbayEnabledChange();

    void addNexansExtensionParkingbayEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A text address; the slave variant below sets it on another device without returning a
     * result.
     */
    @NotNull
    String getMasterIp();

    ISetConfigResult setMasterIp(String value);

    /**
     * Like the other …OnSlave methods it returns void, so the caller cannot see the outcome from
     * this call.
     */
    void setMasterIpOnSlave(String slaveId, String value);

    ISetConfigResult removeMasterIp();

    ISettingsEvent linkEventToMasterIpChange();

    void addMasterIpChangeListener(ISettingsEventListener listener);

    /**
     * Holds the values as Strings, so turning each entry into a number is the caller's work, for
     * example Double.parseDouble, which throws NumberFormatException on text that is not a number.
     */
    @NotNull
    List<String> getMaxAmperagePerHour();

    @NotNull
    Stream<String> streamMaxAmperagePerHour();

    ISetConfigResult setMaxAmperagePerHour(Collection<String> value);

    ISetConfigResult setMaxAmperagePerHour(Stream<String> value);

    ISetConfigResult removeMaxAmperagePerHour();

    ISettingsEvent linkEventToMaxAmperagePerHourChange();

    void addMaxAmperagePerHourChangeListener(ISettingsEventListener listener);

    /**
     * Takes and returns double, so an int argument such as 6 widens to 6.0 without a cast; the
     * enable flag for this value is a separate setting further down.
     */
    @NotNull
    double getChameleonMinCurrent();

    ISetConfigResult setChameleonMinCurrent(double value);

    ISetConfigResult removeChameleonMinCurrent();

    ISettingsEvent linkEventToChameleonMinCurrentChange();

    void addChameleonMinCurrentChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isChargepointSingleConnectorCanCharge();

    ISetConfigResult setChargepointSingleConnectorCanCharge(boolean value);

    ISetConfigResult removeChargepointSingleConnectorCanCharge();

    ISettingsEvent linkEventToChargepointSingleConnectorCanChargeChange();

    void addChargepointSingleConnectorCanChargeChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch paired by name with the double current above; the two are independent here.
     */
    @NotNull
    boolean isActivateChameleonMinCurrent();

    ISetConfigResult setActivateChameleonMinCurrent(boolean value);

    ISetConfigResult removeActivateChameleonMinCurrent();

    ISettingsEvent linkEventToActivateChameleonMinCurrentChange();

    void addActivateChameleonMinCurrentChangeListener(ISettingsEventListener listener);

    /**
     * Keyed String setting; list the valid keys with getIndexOptionsForConnectorEvccVersion before
     * reading, since calling the getter with another key is not excluded by its signature.
     */
    Set<Integer> getIndexOptionsForConnectorEvccVersion();

    @NotNull
    String getConnectorEvccVersion(int index);

    ISetConfigResult setConnectorEvccVersion(int index, String value);

    ISetConfigResult removeConnectorEvccVersion(int index);

    ISettingsEvent linkEventToConnectorEvccVersionChange();

    void addConnectorEvccVersionChangeListener(ISettingsEventListener listener);

    /**
     * Keyed token text; the key set comes from this method and the value from
     * getAuthOpenToken(key).
     */
    Set<Integer> getIndexOptionsForAuthOpenToken();

    @NotNull
    String getAuthOpenToken(int index);

    ISetConfigResult setAuthOpenToken(int index, String value);

    ISetConfigResult removeAuthOpenToken(int index);

    ISettingsEvent linkEventToAuthOpenTokenChange();

    void addAuthOpenTokenChangeListener(ISettingsEventListener listener);

    /**
     * Keyed String setting that sits beside the single-valued ConnectorEvccConfig below; the two
     * have separate events.
     */
    Set<Integer> getIndexOptionsForConnectorEvccMultiConfig();

    @NotNull
    String getConnectorEvccMultiConfig(int index);

    ISetConfigResult setConnectorEvccMultiConfig(int index, String value);

    ISetConfigResult removeConnectorEvccMultiConfig(int index);

    ISettingsEvent linkEventToConnectorEvccMultiConfigChange();

    void addConnectorEvccMultiConfigChangeListener(ISettingsEventListener listener);

    /**
     * The single-valued config; a change here is not reported through the keyed MultiConfig
     * listener methods, and the reverse holds too.
     */
    @NotNull
    String getConnectorEvccConfig();

    ISetConfigResult setConnectorEvccConfig(String value);

    ISetConfigResult removeConnectorEvccConfig();

    ISettingsEvent linkEventToConnectorEvccConfigChange();

    void addConnectorEvccConfigChangeListener(ISettingsEventListener listener);

    /**
     * Keyed String setting with one event for all keys.
     */
    Set<Integer> getIndexOptionsForConnectorLockSet();

    @NotNull
    String getConnectorLockSet(int index);

    ISetConfigResult setConnectorLockSet(int index, String value);

    ISetConfigResult removeConnectorLockSet(int index);

    ISettingsEvent linkEventToConnectorLockSetChange();

    void addConnectorLockSetChangeListener(ISettingsEventListener listener);

    /**
     * Keyed list setting: each key maps to its own List<Integer>, with a stream view per key.
     */
    Set<Integer> getIndexOptionsForConnectorPhasesSupported();

    @NotNull
    List<Integer> getConnectorPhasesSupported(int index);

    @NotNull
    Stream<Integer> streamConnectorPhasesSupported(int index);

    /**
     * Key first, then the values: setConnectorPhasesSupported(1, List.of(1, 2, 3)) replaces the
     * whole list stored under key 1.
     */
    ISetConfigResult setConnectorPhasesSupported(int index, Collection<Integer> value);

    ISetConfigResult setConnectorPhasesSupported(int index, Stream<Integer> value);

    ISetConfigResult removeConnectorPhasesSupported(int index);

    ISettingsEvent linkEventToConnectorPhasesSupportedChange();

    void addConnectorPhasesSupportedChangeListener(ISettingsEventListener listener);

    /**
     * Keyed int setting; the key set is listed here rather than implied by a range.
     */
    Set<Integer> getIndexOptionsForConnectorPhaseOffset();

    @NotNull
    int getConnectorPhaseOffset(int index);

    /**
     * Both parameters are int, so swapped arguments compile without warning:
     * setConnectorPhaseOffset(2, 120) writes 120 under key 2, while setConnectorPhaseOffset(120,
     * 2) writes 2 under key 120.
     */
    ISetConfigResult setConnectorPhaseOffset(int index, int value);

    ISetConfigResult removeConnectorPhaseOffset(int index);

    ISettingsEvent linkEventToConnectorPhaseOffsetChange();

    void addConnectorPhaseOffsetChangeListener(ISettingsEventListener listener);

    /**
     * An int timeout, whereas the door and unplug close timeouts near the end of the interface are
     * long; the signatures do not relate them.
     */
    @NotNull
    int getIziviaExtensionDoorCloseTxtimeout();

    ISetConfigResult setIziviaExtensionDoorCloseTxtimeout(int value);

    ISetConfigResult removeIziviaExtensionDoorCloseTxtimeout();

    ISettingsEvent linkEventToIziviaExtensionDoorCloseTxtimeoutChange();

    void addIziviaExtensionDoorCloseTxtimeoutChangeListener(ISettingsEventListener listener);

    /**
     * Separate from getClockAlignedDataInterval; both are int and independent.
     */
    @NotNull
    int getClockAlignedDataSampling();

    ISetConfigResult setClockAlignedDataSampling(int value);

    ISetConfigResult removeClockAlignedDataSampling();

    ISettingsEvent linkEventToClockAlignedDataSamplingChange();

    void addClockAlignedDataSamplingChangeListener(ISettingsEventListener listener);

    /**
     * An int setting whose name differs from the boolean DC6mADetectionEnabled group just below
     * mainly in letter case; they are separate settings with separate events.
     */
    @NotNull
    int getDc6ma();

    ISetConfigResult setDc6ma(int value);

    ISetConfigResult removeDc6ma();

    ISettingsEvent linkEventToDc6maChange();

    void addDc6maChangeListener(ISettingsEventListener listener);

    /**
     * Because the name after is starts with two capitals, JavaBeans introspection keeps the
     * property name as DC6mADetectionEnabled.
     */
    @NotNull
    boolean isDC6mADetectionEnabled();

    ISetConfigResult setDC6mADetectionEnabled(boolean value);

    ISetConfigResult removeDC6mADetectionEnabled();

    ISettingsEvent linkEventToDC6mADetectionEnabledChange();

    void addDC6mADetectionEnabledChangeListener(ISettingsEventListener listener);

    /**
     * An int interval; the enable flag for the same feature is a separate boolean further down.
     */
    @NotNull
    int getConnectorDriverAutotestInterval();

    ISetConfigResult setConnectorDriverAutotestInterval(int value);

    ISetConfigResult removeConnectorDriverAutotestInterval();

    ISettingsEvent linkEventToConnectorDriverAutotestIntervalChange();

    void addConnectorDriverAutotestIntervalChangeListener(ISettingsEventListener listener);

    /**
     * A double deviation, so fractional values can be stored; the sign and unit are not
     * constrained by the type.
     */
    @NotNull
    double getMode3MaxCpVoltageDeviation();

    ISetConfigResult setMode3MaxCpVoltageDeviation(double value);

    ISetConfigResult removeMode3MaxCpVoltageDeviation();

    ISettingsEvent linkEventToMode3MaxCpVoltageDeviationChange();

    void addMode3MaxCpVoltageDeviationChangeListener(ISettingsEventListener listener);

    /**
     * Keyed boolean setting with one event for all keys.
     */
    Set<Integer> getIndexOptionsForConnectorOn();

    /**
     * Returns a primitive boolean for a given key; a key outside getIndexOptionsForConnectorOn is
     * not excluded by the signature.
     */
    @NotNull
    boolean isConnectorOn(int index);

    /**
     * Key first, then the flag; the boolean parameter makes swapping impossible here, unlike the
     * int-int keyed setters.
     */
    ISetConfigResult setConnectorOn(int index, boolean value);

    ISetConfigResult removeConnectorOn(int index);

    ISettingsEvent linkEventToConnectorOnChange();

    void addConnectorOnChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with its own event.
     */
    @NotNull
    boolean isIziviaExtensionDoorEnabled();

    ISetConfigResult setIziviaExtensionDoorEnabled(boolean value);

    ISetConfigResult removeIziviaExtensionDoorEnabled();

    ISettingsEvent linkEventToIziviaExtensionDoorEnabledChange();

    void addIziviaExtensionDoorEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A boolean whose …Retrieve companion below is a separate setting.
     */
    @NotNull
    boolean isMetervaluesEveryIntervalInTheHour();

    ISetConfigResult setMetervaluesEveryIntervalInTheHour(boolean value);

    ISetConfigResult removeMetervaluesEveryIntervalInTheHour();

    ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourChange();

    void addMetervaluesEveryIntervalInTheHourChangeListener(ISettingsEventListener listener);

    /**
     * Independent of the flag above; both can be set in any combination.
     */
    @NotNull
    boolean isMetervaluesEveryIntervalInTheHourRetrieve();

    ISetConfigResult setMetervaluesEveryIntervalInTheHourRetrieve(boolean value);

    ISetConfigResult removeMetervaluesEveryIntervalInTheHourRetrieve();

    ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange();

    void addMetervaluesEveryIntervalInTheHourRetrieveChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with the standard accessors.
     */
    @NotNull
    boolean isConnectorEvccConfigEnabled();

    ISetConfigResult setConnectorEvccConfigEnabled(boolean value);

    ISetConfigResult removeConnectorEvccConfigEnabled();

    ISettingsEvent linkEventToConnectorEvccConfigEnabledChange();

    void addConnectorEvccConfigEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isConnectorEvccResetFram();

    ISetConfigResult setConnectorEvccResetFram(boolean value);

    ISetConfigResult removeConnectorEvccResetFram();

    ISettingsEvent linkEventToConnectorEvccResetFramChange();

    void addConnectorEvccResetFramChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with its own event.
     */
    @NotNull
    boolean isConnectorExtensionDo3Transaction();

    ISetConfigResult setConnectorExtensionDo3Transaction(boolean value);

    ISetConfigResult removeConnectorExtensionDo3Transaction();

    ISettingsEvent linkEventToConnectorExtensionDo3TransactionChange();

    void addConnectorExtensionDo3TransactionChangeListener(ISettingsEventListener listener);

    /**
     * The three Disable…percent flags are independent booleans, so any subset can be true at once
     * and each change is a separate call.
     */
    @NotNull
    boolean isDisable105percent();

    ISetConfigResult setDisable105percent(boolean value);

    ISetConfigResult removeDisable105percent();

    ISettingsEvent linkEventToDisable105percentChange();

    void addDisable105percentChangeListener(ISettingsEventListener listener);

    /**
     * Second of the three independent percent flags.
     */
    @NotNull
    boolean isDisable110percent();

    ISetConfigResult setDisable110percent(boolean value);

    ISetConfigResult removeDisable110percent();

    ISettingsEvent linkEventToDisable110percentChange();

    void addDisable110percentChangeListener(ISettingsEventListener listener);

    /**
     * Third percent flag, with its own event and listener.
     */
    @NotNull
    boolean isDisable120percent();

    ISetConfigResult setDisable120percent(boolean value);

    ISetConfigResult removeDisable120percent();

    ISettingsEvent linkEventToDisable120percentChange();

    void addDisable120percentChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with getter, setter, event and listener; distinct from isAuthAllowConcurrent
     * further down.
     */
    @NotNull
    boolean isAbortConcurrentTx();

    ISetConfigResult setAbortConcurrentTx(boolean value);

    /**
     * No removeAbortConcurrentTx is declared, so unlike its neighbours this value can be
     * overwritten but not cleared back to a default through this interface.
     */
    ISettingsEvent linkEventToAbortConcurrentTxChange();

    void addAbortConcurrentTxChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isShuntWelding();

    ISetConfigResult setShuntWelding(boolean value);

    ISetConfigResult removeShuntWelding();

    ISettingsEvent linkEventToShuntWeldingChange();

    void addShuntWeldingChangeListener(ISettingsEventListener listener);

    /**
     * The name after is starts with two capitals, so JavaBeans introspection keeps the property
     * name as ZEReady.
     */
    @NotNull
    boolean isZEReady();

    ISetConfigResult setZEReady(boolean value);

    ISetConfigResult removeZEReady();

    ISettingsEvent linkEventToZEReadyChange();

    void addZEReadyChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch paired by name with the int interval above.
     */
    @NotNull
    boolean isConnectorDriverAutotestEnabled();

    ISetConfigResult setConnectorDriverAutotestEnabled(boolean value);

    ISetConfigResult removeConnectorDriverAutotestEnabled();

    ISettingsEvent linkEventToConnectorDriverAutotestEnabledChange();

    void addConnectorDriverAutotestEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A long value, while getDriverCheckHeartbeatsMaxrestarts below returns int; comparing them
     * widens the int, so 5L >= 5 is true with no cast.
     */
    @NotNull
    long getDriverCheckHeartbeatsRestarts();

    ISetConfigResult setDriverCheckHeartbeatsRestarts(long value);

    ISetConfigResult removeDriverCheckHeartbeatsRestarts();

    ISettingsEvent linkEventToDriverCheckHeartbeatsRestartsChange();

    void addDriverCheckHeartbeatsRestartsChangeListener(ISettingsEventListener listener);

    /**
     * An int count next to the long time values of the same family; the five numeric settings here
     * and the switch further down are written one call at a time.
     */
    @NotNull
    int getDriverCheckHeartbeatsMaxtimeMissedTimes();

    ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissedTimes(int value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissedTimes();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange();

    void addDriverCheckHeartbeatsMaxtimeMissedTimesChangeListener(ISettingsEventListener listener);

    /**
     * A long interval with the standard accessors.
     */
    @NotNull
    long getDriverCheckHeartbeatsInterval();

    ISetConfigResult setDriverCheckHeartbeatsInterval(long value);

    ISetConfigResult removeDriverCheckHeartbeatsInterval();

    ISettingsEvent linkEventToDriverCheckHeartbeatsIntervalChange();

    void addDriverCheckHeartbeatsIntervalChangeListener(ISettingsEventListener listener);

    /**
     * A long time value, distinct from the int …MaxtimeMissedTimes count above.
     */
    @NotNull
    long getDriverCheckHeartbeatsMaxtimeMissed();

    ISetConfigResult setDriverCheckHeartbeatsMaxtimeMissed(long value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxtimeMissed();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedChange();

    void addDriverCheckHeartbeatsMaxtimeMissedChangeListener(ISettingsEventListener listener);

    /**
     * An int maximum compared by name with the long …Restarts value above.
     */
    @NotNull
    int getDriverCheckHeartbeatsMaxrestarts();

    ISetConfigResult setDriverCheckHeartbeatsMaxrestarts(int value);

    ISetConfigResult removeDriverCheckHeartbeatsMaxrestarts();

    ISettingsEvent linkEventToDriverCheckHeartbeatsMaxrestartsChange();

    void addDriverCheckHeartbeatsMaxrestartsChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isBrokenPenDetection();

    ISetConfigResult setBrokenPenDetection(boolean value);

    ISetConfigResult removeBrokenPenDetection();

    ISettingsEvent linkEventToBrokenPenDetectionChange();

    void addBrokenPenDetectionChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with its own event.
     */
    @NotNull
    boolean isUsePpAsCableDetection();

    ISetConfigResult setUsePpAsCableDetection(boolean value);

    ISetConfigResult removeUsePpAsCableDetection();

    ISettingsEvent linkEventToUsePpAsCableDetectionChange();

    void addUsePpAsCableDetectionChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with the standard accessors.
     */
    @NotNull
    boolean isMustSendTokensOfEvcc();

    ISetConfigResult setMustSendTokensOfEvcc(boolean value);

    ISetConfigResult removeMustSendTokensOfEvcc();

    ISettingsEvent linkEventToMustSendTokensOfEvccChange();

    void addMustSendTokensOfEvccChangeListener(ISettingsEventListener listener);

    /**
     * The on/off switch for the DriverCheckHeartbeats family; the numeric values above are
     * separate settings and keep their stored values whatever this flag holds.
     */
    @NotNull
    boolean isDriverCheckHeartbeats();

    ISetConfigResult setDriverCheckHeartbeats(boolean value);

    ISetConfigResult removeDriverCheckHeartbeats();

    ISettingsEvent linkEventToDriverCheckHeartbeatsChange();

    void addDriverCheckHeartbeatsChangeListener(ISettingsEventListener listener);

    /**
     * Distinct from isConnectorEvccDiodeCheck and its keyed variant further down; three separate
     * settings with separate events.
     */
    @NotNull
    boolean isDisableDiodeCheck();

    ISetConfigResult setDisableDiodeCheck(boolean value);

    ISetConfigResult removeDisableDiodeCheck();

    ISettingsEvent linkEventToDisableDiodeCheckChange();

    void addDisableDiodeCheckChangeListener(ISettingsEventListener listener);

    /**
     * Standard boolean group.
     */
    @NotNull
    boolean isConnectorDriverAutotestEvccdriver6maEnable();

    ISetConfigResult setConnectorDriverAutotestEvccdriver6maEnable(boolean value);

    ISetConfigResult removeConnectorDriverAutotestEvccdriver6maEnable();

    ISettingsEvent linkEventToConnectorDriverAutotestEvccdriver6maEnableChange();

    void addConnectorDriverAutotestEvccdriver6maEnableChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch with its own event.
     */
    @NotNull
    boolean isTnmBleSeries2AuthorizationEnabled();

    ISetConfigResult setTnmBleSeries2AuthorizationEnabled(boolean value);

    ISetConfigResult removeTnmBleSeries2AuthorizationEnabled();

    ISettingsEvent linkEventToTnmBleSeries2AuthorizationEnabledChange();

    void addTnmBleSeries2AuthorizationEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Independent of the authorization flag above.
     */
    @NotNull
    boolean isTnmBleSeries2DevelopmentEnabled();

    ISetConfigResult setTnmBleSeries2DevelopmentEnabled(boolean value);

    ISetConfigResult removeTnmBleSeries2DevelopmentEnabled();

    ISettingsEvent linkEventToTnmBleSeries2DevelopmentEnabledChange();

    void addTnmBleSeries2DevelopmentEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A text identity with the standard accessors.
     */
    @NotNull
    String getTnmBleSeries2AuthorizationWifiIdentity();

    ISetConfigResult setTnmBleSeries2AuthorizationWifiIdentity(String value);

    ISetConfigResult removeTnmBleSeries2AuthorizationWifiIdentity();

    ISettingsEvent linkEventToTnmBleSeries2AuthorizationWifiIdentityChange();

    void addTnmBleSeries2AuthorizationWifiIdentityChangeListener(ISettingsEventListener listener);

    /**
     * The id is plain text; the boolean ConfigChangeChargePointIdDoreboot further down is a
     * separate setting that this interface does not link to this one.
     */
    @NotNull
    String getChargePointId();

    ISetConfigResult setChargePointId(String value);

    ISetConfigResult removeChargePointId();

    ISettingsEvent linkEventToChargePointIdChange();

    void addChargePointIdChangeListener(ISettingsEventListener listener);

    /**
     * A text URL with the standard accessors.
     */
    @NotNull
    String getSmartMasterOcppEndpointUrl();

    ISetConfigResult setSmartMasterOcppEndpointUrl(String value);

    ISetConfigResult removeSmartMasterOcppEndpointUrl();

    ISettingsEvent linkEventToSmartMasterOcppEndpointUrlChange();

    void addSmartMasterOcppEndpointUrlChangeListener(ISettingsEventListener listener);

    /**
     * A text identifier, separate from the plug-and-charge token and enable flag higher up.
     */
    @NotNull
    String getPlugAndChargeIdentifier();

    ISetConfigResult setPlugAndChargeIdentifier(String value);

    ISetConfigResult removePlugAndChargeIdentifier();

    ISettingsEvent linkEventToPlugAndChargeIdentifierChange();

    void addPlugAndChargeIdentifierChangeListener(ISettingsEventListener listener);

    /**
     * A double number of amperes per phase, so 16 passed as an int literal widens to 16.0.
     */
    @NotNull
    double getAppChargepointContractMaxAmpPerPhase();

    ISetConfigResult setAppChargepointContractMaxAmpPerPhase(double value);

    ISetConfigResult removeAppChargepointContractMaxAmpPerPhase();

    ISettingsEvent linkEventToAppChargepointContractMaxAmpPerPhaseChange();

    void addAppChargepointContractMaxAmpPerPhaseChangeListener(ISettingsEventListener listener);

    /**
     * An int value; a keyed variant appears further down as ConnectorEvccLockmotorMulti.
     */
    @NotNull
    int getConnectorEvccLockmotor();

    ISetConfigResult setConnectorEvccLockmotor(int value);

    ISetConfigResult removeConnectorEvccLockmotor();

    ISettingsEvent linkEventToConnectorEvccLockmotorChange();

    void addConnectorEvccLockmotorChangeListener(ISettingsEventListener listener);

    /**
     * Read-only double: only a getter is declared, unlike getChargepointMaxAmpPerPhaseSoft further
     * down, which can be set.
     */
    @NotNull
    double getChargepointMaxAmpPerPhase();

    /**
     * An int phase count with the standard accessors.
     */
    @NotNull
    int getChargepointPhase();

    ISetConfigResult setChargepointPhase(int value);

    ISetConfigResult removeChargepointPhase();

    ISettingsEvent linkEventToChargepointPhaseChange();

    void addChargepointPhaseChangeListener(ISettingsEventListener listener);

    /**
     * Phase information held as text, while getChargepointPhase above holds an int; the two are
     * separate settings.
     */
    @NotNull
    String getPhaseConnected();

    ISetConfigResult setPhaseConnected(String value);

    ISetConfigResult removePhaseConnected();

    ISettingsEvent linkEventToPhaseConnectedChange();

    void addPhaseConnectedChangeListener(ISettingsEventListener listener);

    /**
     * Returns a Set while the setters accept any Collection or Stream, so set…(List.of("a", "a"))
     * cannot come back as two entries through this getter; a Set also promises no order.
     */
    @NotNull
    Set<String> getSmartExternalLimitMultiDevices();

    @NotNull
    Stream<String> streamSmartExternalLimitMultiDevices();

    ISetConfigResult setSmartExternalLimitMultiDevices(Collection<String> value);

    ISetConfigResult setSmartExternalLimitMultiDevices(Stream<String> value);

    ISetConfigResult removeSmartExternalLimitMultiDevices();

    ISettingsEvent linkEventToSmartExternalLimitMultiDevicesChange();

    void addSmartExternalLimitMultiDevicesChangeListener(ISettingsEventListener listener);

    /**
     * The single-device counterpart by name to the set above, stored as text with its own event.
     */
    @NotNull
    String getSmartExternalLimitDevice();

    ISetConfigResult setSmartExternalLimitDevice(String value);

    ISetConfigResult removeSmartExternalLimitDevice();

    ISettingsEvent linkEventToSmartExternalLimitDeviceChange();

    void addSmartExternalLimitDeviceChangeListener(ISettingsEventListener listener);

    /**
     * Token text for the file-descriptor debugging feature; the boolean switch higher up is
     * separate.
     */
    @NotNull
    String getDebugFiledescriptorsToken();

    ISetConfigResult setDebugFiledescriptorsToken(String value);

    ISetConfigResult removeDebugFiledescriptorsToken();

    ISettingsEvent linkEventToDebugFiledescriptorsTokenChange();

    void addDebugFiledescriptorsTokenChangeListener(ISettingsEventListener listener);

    /**
     * An int setting with the standard accessors.
     */
    @NotNull
    int getIziviaExtensionFuseDetection();

    ISetConfigResult setIziviaExtensionFuseDetection(int value);

    ISetConfigResult removeIziviaExtensionFuseDetection();

    ISettingsEvent linkEventToIziviaExtensionFuseDetectionChange();

    void addIziviaExtensionFuseDetectionChangeListener(ISettingsEventListener listener);

    /**
     * Polarity flag, separate from the parking-bay enable switch higher up.
     */
    @NotNull
    boolean isNexansExtensionParkingbayNormalOpen();

    ISetConfigResult setNexansExtensionParkingbayNormalOpen(boolean value);

    ISetConfigResult removeNexansExtensionParkingbayNormalOpen();

    ISettingsEvent linkEventToNexansExtensionParkingbayNormalOpenChange();

    void addNexansExtensionParkingbayNormalOpenChangeListener(ISettingsEventListener listener);

    /**
     * A boolean switch; the polarity and autoclose values below are separate settings.
     */
    @NotNull
    boolean isNexansExtensionKeydoorEnabled();

    ISetConfigResult setNexansExtensionKeydoorEnabled(boolean value);

    ISetConfigResult removeNexansExtensionKeydoorEnabled();

    ISettingsEvent linkEventToNexansExtensionKeydoorEnabledChange();

    void addNexansExtensionKeydoorEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Boolean with its own event.
     */
    @NotNull
    boolean isNexansExtensionKeydoorNormalopen();

    ISetConfigResult setNexansExtensionKeydoorNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionKeydoorNormalopen();

    ISettingsEvent linkEventToNexansExtensionKeydoorNormalopenChange();

    void addNexansExtensionKeydoorNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * A long time value; the door autoclose time further down is a separate long.
     */
    @NotNull
    long getNexansExtensionKeydoorAutocloseTime();

    ISetConfigResult setNexansExtensionKeydoorAutocloseTime(long value);

    ISetConfigResult removeNexansExtensionKeydoorAutocloseTime();

    ISettingsEvent linkEventToNexansExtensionKeydoorAutocloseTimeChange();

    void addNexansExtensionKeydoorAutocloseTimeChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch; the two polarity flags below split digital input and output into separate
     * settings.
     */
    @NotNull
    boolean isNexansExtensionDoorEnabled();

    ISetConfigResult setNexansExtensionDoorEnabled(boolean value);

    ISetConfigResult removeNexansExtensionDoorEnabled();

    ISettingsEvent linkEventToNexansExtensionDoorEnabledChange();

    void addNexansExtensionDoorEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Polarity of the input, independent of the output flag below.
     */
    @NotNull
    boolean isNexansExtensionDoorDiNormalopen();

    ISetConfigResult setNexansExtensionDoorDiNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionDoorDiNormalopen();

    ISettingsEvent linkEventToNexansExtensionDoorDiNormalopenChange();

    void addNexansExtensionDoorDiNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * Polarity of the output, independent of the input flag above.
     */
    @NotNull
    boolean isNexansExtensionDoorDoNormalopen();

    ISetConfigResult setNexansExtensionDoorDoNormalopen(boolean value);

    ISetConfigResult removeNexansExtensionDoorDoNormalopen();

    ISettingsEvent linkEventToNexansExtensionDoorDoNormalopenChange();

    void addNexansExtensionDoorDoNormalopenChangeListener(ISettingsEventListener listener);

    /**
     * A long time value, separate from the keydoor autoclose time above.
     */
    @NotNull
    long getNexansExtensionDoorAutocloseTime();

    ISetConfigResult setNexansExtensionDoorAutocloseTime(long value);

    ISetConfigResult removeNexansExtensionDoorAutocloseTime();

    ISettingsEvent linkEventToNexansExtensionDoorAutocloseTimeChange();

    void addNexansExtensionDoorAutocloseTimeChangeListener(ISettingsEventListener listener);

    /**
     * A text role name with the standard accessors.
     */
    @NotNull
    String getTnmLocalappJwtDisabledRole();

    ISetConfigResult setTnmLocalappJwtDisabledRole(String value);

    ISetConfigResult removeTnmLocalappJwtDisabledRole();

    ISettingsEvent linkEventToTnmLocalappJwtDisabledRoleChange();

    void addTnmLocalappJwtDisabledRoleChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch; the two long values that follow are separate settings.
     */
    @NotNull
    boolean isTnmLocalappJwtEnabled();


    /**
     * The final on the parameter only stops an implementation from reassigning its own copy; it is
     * not part of the signature that implementers must match, so they may leave it off.
     */
    ISetConfigResult setTnmLocalappJwtEnabled(final boolean value);

    ISetConfigResult removeTnmLocalappJwtEnabled();

    ISettingsEvent linkEventToTnmLocalappJwtEnabledChange();

    void addTnmLocalappJwtEnabledChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the TNM local app JWT - Last Operator Iat</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getTnmLocalappJwtOperatorLastiat();

    /**
     * <p>Update: TNM local app JWT - Last Operator Iat</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setTnmLocalappJwtOperatorLastiat(final long value);

    ISetConfigResult removeTnmLocalappJwtOperatorLastiat();

    ISettingsEvent linkEventToTnmLocalappJwtOperatorLastiatChange();

    void addTnmLocalappJwtOperatorLastiatChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of seconds a Local App JWT Installer Iat stays valid</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getTnmLocalappJwtInstallerIatValidSeconds();

    /**
     * @param value the value you like to set
     * @see ISetConfigResult
     */
    ISetConfigResult setTnmLocalappJwtInstallerIatValidSeconds(final long value);

    /**
     * Clears the validity period; like the setter it works on a long, so no narrowing is involved
     * anywhere in this group.
     */
    ISetConfigResult removeTnmLocalappJwtInstallerIatValidSeconds();

    ISettingsEvent linkEventToTnmLocalappJwtInstallerIatValidSecondsChange();

    void addTnmLocalappJwtInstallerIatValidSecondsChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the House Demand Used Currents</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull List<Double> getHouseUsedCurrent();

    /**
     * Read-only: only the list getter and this stream view exist, and each Double element unboxes
     * to double when assigned to a primitive.
     */
    @NotNull Stream<Double> streamHouseUsedCurrent();

    /**
     * <p>Returns the House Demand Used Powers</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull List<Double> getHouseUsedPowers();

    /**
     * Read-only stream view paired with the list getter above; no setter, event or listener is
     * declared.
     */
    @NotNull Stream<Double> streamHouseUsedPowers();

    /**
     * <p>The FTP File Server Address</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getFtpServerAddress();

    /**
     * <p>Update: The FTP File Server Address</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setFtpServerAddress(final String value);

    ISetConfigResult removeFtpServerAddress();

    ISettingsEvent linkEventToFtpServerAddressChange();

    void addFtpServerAddressChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the FTP File Server System Host</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getFtpServerSystemhost();

    /**
     * Like most setters here, only the result object tells the caller how the write went.
     */
    ISetConfigResult setFtpServerSystemhost(final String value);

    ISetConfigResult removeFtpServerSystemhost();

    ISettingsEvent linkEventToFtpServerSystemhostChange();

    void addFtpServerSystemhostChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API Request interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitPhoenixRestRequestInterval();

    /**
     * <p>Update: Phoenix REST API Request interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixRestRequestInterval(final int value);

    /**
     * Clears the request interval; the int type of the getter is unaffected.
     */
    ISetConfigResult removeSmartExternalLimitPhoenixRestRequestInterval();

    ISettingsEvent linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange();

    void addSmartExternalLimitPhoenixRestRequestIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API Phase Rotation</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitPhoenixPhaseRotation();

    /**
     * <p>Update: Phoenix REST API Phase Rotation</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixPhaseRotation(final int value);

    /**
     * Clears the phase rotation, which here is an int; the SmartExternalLimitPhaseRotation further
     * down is a String, and the two are separate settings.
     */
    ISetConfigResult removeSmartExternalLimitPhoenixPhaseRotation();

    ISettingsEvent linkEventToSmartExternalLimitPhoenixPhaseRotationChange();

    void addSmartExternalLimitPhoenixPhaseRotationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API URL Endpoint</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitPhoenixRestUrlEndpoint();

    /**
     * <p>Update: Phoenix REST API URL Endpoint</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixRestUrlEndpoint(final String value);

    /**
     * Clears the stored endpoint text.
     */
    ISetConfigResult removeSmartExternalLimitPhoenixRestUrlEndpoint();

    ISettingsEvent linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange();

    void addSmartExternalLimitPhoenixRestUrlEndpointChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OnOffPeak is enabled</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeakEnabled();

    /**
     * <p>Update: If OnOffPeak is enabled</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakEnabled(final boolean value);

    /**
     * Clears the enable flag; the other OnOffPeak settings keep their values.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakEnabled();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakEnabledChange();

    void addSmartExternalLimitOnOffPeakEnabledChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OnOffPeak is on normal open</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeakNormalOpen();

    /**
     * <p>Update: If OnOffPeak is normal open</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakNormalOpen(final boolean value);

    /**
     * Clears the polarity flag.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakNormalOpen();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakNormalOpenChange();

    void addSmartExternalLimitOnOffPeakNormalOpenChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Connector Number</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitOnOffPeakConnector();

    /**
     * <p>Update: OnOffPeak Connector Number</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakConnector(final int value);

    /**
     * Clears the connector number.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakConnector();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakConnectorChange();

    void addSmartExternalLimitOnOffPeakConnectorChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Request Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitOnOffPeakInterval();

    /**
     * <p>Update: OnOffPeak Request Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakInterval(final int value);

    /**
     * Clears the interval value.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakInterval();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakIntervalChange();

    void addSmartExternalLimitOnOffPeakIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * An int limit; unlike the OnOffPeak members around it, this group has no documentation
     * comment, but its five methods follow the same shape.
     */
    @NotNull int getSmartExternalLimitOnOffPeakLimitOnPeak();

    /**
     * The final on the parameter is a local restriction inside an implementation and does not
     * affect callers.
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakLimitOnPeak(final int value);

    ISetConfigResult removeSmartExternalLimitOnOffPeakLimitOnPeak();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange();

    void addSmartExternalLimitOnOffPeakLimitOnPeakChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Source</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitOnOffPeakSource();

    /**
     * <p>Update: OnOffPeak Source</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakSource(final String value);

    /**
     * Clears the source text.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakSource();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakSourceChange();

    void addSmartExternalLimitOnOffPeakSourceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if the OnOffPeak 3-way mode is used</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeak3Way();

    /**
     * <p>Update: If the OnOffPeak 3-way mode is used</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeak3Way(final boolean value);

    /**
     * Clears the three-way flag; the software text below is a separate setting.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeak3Way();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WayChange();

    void addSmartExternalLimitOnOffPeak3WayChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the OnOffPeak 3-way software</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitOnOffPeak3WaySoftware();

    /**
     * <p>Update: OnOffPeak 3-way software</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeak3WaySoftware(String value);

    /**
     * Clears the software text.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeak3WaySoftware();

    ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange();

    void addSmartExternalLimitOnOffPeak3WaySoftwareChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the EDLB Phase Rotation</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitEdlbPhaseRotation();

    /**
     * <p>Update: EDLB Phase Rotation</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbPhaseRotation(final int value);

    /**
     * Clears the int phase rotation.
     */
    ISetConfigResult removeSmartExternalLimitEdlbPhaseRotation();

    ISettingsEvent linkEventToSmartExternalLimitEdlbPhaseRotationChange();

    void addSmartExternalLimitEdlbPhaseRotationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the EDLB Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitEdlbInterval();

    /**
     * <p>Update: EDLB Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbInterval(final int value);

    /**
     * Clears the interval value.
     */
    ISetConfigResult removeSmartExternalLimitEdlbInterval();

    ISettingsEvent linkEventToSmartExternalLimitEdlbIntervalChange();

    void addSmartExternalLimitEdlbIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns Configured EDLB Serial</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitEdlbSerial();

    /**
     * <p>Update: Configured EDLB Serial</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbSerial(final String value);

    /**
     * Clears the stored serial text.
     */
    ISetConfigResult removeSmartExternalLimitEdlbSerial();

    ISettingsEvent linkEventToSmartExternalLimitEdlbSerialChange();

    void addSmartExternalLimitEdlbSerialChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Address</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitModbusAddress();

    /**
     * <p>Update: ModBus Meter Address</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusAddress(final int value);

    /**
     * Clears the Modbus address; the interface address and interval below are separate settings.
     */
    ISetConfigResult removeSmartExternalLimitModbusAddress();

    ISettingsEvent linkEventToSmartExternalLimitModbusAddressChange();

    void addSmartExternalLimitModbusAddressChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Interface</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitModbusInterface();

    /**
     * <p>Update: ModBus Meter Interface</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusInterface(final String value);

    /**
     * Clears the interface text.
     */
    ISetConfigResult removeSmartExternalLimitModbusInterface();

    ISettingsEvent linkEventToSmartExternalLimitModbusInterfaceChange();

    void addSmartExternalLimitModbusInterfaceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Request Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitModbusInterval();

    /**
     * <p>Update: ModBus Meter Request Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusInterval(final int value);

    /**
     * Clears the request interval.
     */
    ISetConfigResult removeSmartExternalLimitModbusInterval();

    ISettingsEvent linkEventToSmartExternalLimitModbusIntervalChange();

    void addSmartExternalLimitModbusIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if the Dnsmasq check-TCP-nameserver Override is enabled</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isInternalNetworkDnsmasqChecktcpnameserverOverride();

    /**
     * <p>Update: If the Dnsmasq check-TCP-nameserver Override is enabled</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setInternalNetworkDnsmasqChecktcpnameserverOverride(final boolean value);

    /**
     * Clears the override flag.
     */
    ISetConfigResult removeInternalNetworkDnsmasqChecktcpnameserverOverride();

    ISettingsEvent linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange();

    void addInternalNetworkDnsmasqChecktcpnameserverOverrideChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Keepalive NOOP Interval for the FTP Client</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getFtpConnKeepaliveNoop();

    /**
     * <p>Update: Keepalive NOOP Interval for the FTP Client</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setFtpConnKeepaliveNoop(final int value);

    /**
     * Clears the keep-alive interval.
     */
    ISetConfigResult removeFtpConnKeepaliveNoop();

    ISettingsEvent linkEventToFtpConnKeepaliveNoopChange();

    void addFtpConnKeepaliveNoopChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if a restart is allowed after the diagnostic FTP upload</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isDiagFtpUploadAllowRestart();

    /**
     * <p>Update: If a restart is allowed after the diagnostic FTP upload</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setDiagFtpUploadAllowRestart(final boolean value);

    /**
     * Clears the restart flag.
     */
    ISetConfigResult removeDiagFtpUploadAllowRestart();

    ISettingsEvent linkEventToDiagFtpUploadAllowRestartChange();

    void addDiagFtpUploadAllowRestartChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of maximum OCPP reconnect retries before the CP performs a Reboot</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppReconnectMaxretriesBeforeReboot();

    /**
     * <p>Update: Number of maximum OCPP reconnect retries before the CP performs a Reboot</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppReconnectMaxretriesBeforeReboot(final int value);

    /**
     * Clears the maximum retry count; the minimum wait and reboot delay below are separate values.
     */
    ISetConfigResult removeOcppReconnectMaxretriesBeforeReboot();

    ISettingsEvent linkEventToOcppReconnectMaxretriesBeforeRebootChange();

    void addOcppReconnectMaxretriesBeforeRebootChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the minimum wait before the OCPP CP can do another Reboot in the reconnect procedure</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppMinWaitRebootReconnectProcedure();

    /**
     * <p>Update: minimum wait before the OCPP CP can do another Reboot in the reconnect procedure</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppMinWaitRebootReconnectProcedure(final int value);

    /**
     * Clears the minimum wait; the wait between retries further down is a different int setting.
     */
    ISetConfigResult removeOcppMinWaitRebootReconnectProcedure();

    ISettingsEvent linkEventToOcppMinWaitRebootReconnectProcedureChange();

    void addOcppMinWaitRebootReconnectProcedureChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the key source for local authorization</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartLocalAuthorizationKeySource();

    /**
     * <p>Update: Key source for local authorization</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartLocalAuthorizationKeySource(final String value);

    /**
     * Clears the key source text.
     */
    ISetConfigResult removeSmartLocalAuthorizationKeySource();

    ISettingsEvent linkEventToSmartLocalAuthorizationKeySourceChange();

    void addSmartLocalAuthorizationKeySourceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the has already booted once</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isInternalAlreadybootedOnce();

    /**
     * <p>Update: has already booted once</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setInternalAlreadybootedOnce(final boolean value);

    /**
     * Clears the booted-once flag; the ignore flag below is independent of it.
     */
    ISetConfigResult removeInternalAlreadybootedOnce();

    ISettingsEvent linkEventToInternalAlreadybootedOnceChange();

    void addInternalAlreadybootedOnceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ignore has already booted once status</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isIgnoreAlreadybootedOnce();

    /**
     * <p>Update: ignore has already booted once status</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setIgnoreAlreadybootedOnce(final boolean value);

    /**
     * Clears the ignore flag.
     */
    ISetConfigResult removeIgnoreAlreadybootedOnce();

    ISettingsEvent linkEventToIgnoreAlreadybootedOnceChange();

    void addIgnoreAlreadybootedOnceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the delay before a reboot is executed by the OCPP reconnect procedure</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getOcppReconnectRebootAfter();

    /**
     * <p>Update: delay before a reboot is executed by the OCPP reconnect procedure</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppReconnectRebootAfter(final long value);

    /**
     * Clears the long delay value.
     */
    ISetConfigResult removeOcppReconnectRebootAfter();

    ISettingsEvent linkEventToOcppReconnectRebootAfterChange();

    void addOcppReconnectRebootAfterChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of tries via Ethernet before it falls back to the GPRS connectivity</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppEthFallbackGprsTriesEthernet();

    /**
     * <p>Update: number of tries via Ethernet before it falls back to the GPRS connectivity</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppEthFallbackGprsTriesEthernet(final int value);

    /**
     * Clears the number of Ethernet tries.
     */
    ISetConfigResult removeOcppEthFallbackGprsTriesEthernet();

    ISettingsEvent linkEventToOcppEthFallbackGprsTriesEthernetChange();

    void addOcppEthFallbackGprsTriesEthernetChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OCPP Error 6mA DC should be reported as a DC fault detected</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isOcppError6maDCAsDCfaultDetected();

    /**
     * <p>Update: if OCPP Error 6mA DC should be reported as a DC fault detected</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppError6maDCAsDCfaultDetected(final boolean value);

    /**
     * Clears the reporting flag.
     */
    ISetConfigResult removeOcppError6maDCAsDCfaultDetected();

    ISettingsEvent linkEventToOcppError6maDCAsDCfaultDetectedChange();

    void addOcppError6maDCAsDCfaultDetectedChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the valid indices for OCPP Version 1.5 as Spectre</p>
     *
     * @return the a set containing the index option of OCPP Version 1.5 as Spectre
     */
    Set<Integer> getIndexOptionsForOcpp15Spectre();

    /**
     * <p>Returns the status of an index if it is OCPP Version 1.5 as Spectre</p>
     *
     * @param identifierOption the index for which the value should be retrieved
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isOcpp15Spectre(final int identifierOption);

    /**
     * <p>Update: the value of an index OCPP Version 1.5 as Spectre</p>
     *
     * @param identifierOption the index for which the value should be set
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcpp15Spectre(final int identifierOption, final boolean value);

    /**
     * The key parameter is named identifierOption here rather than index, but like the other keyed
     * removes it clears only the value stored under that one int key.
     */
    ISetConfigResult removeOcpp15Spectre(final int identifierOption);

    ISettingsEvent linkEventToOcpp15SpectreChange();

    void addOcpp15SpectreChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the autodetected OCPP Version</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getOcppInternalAutodetectedVersion();

    /**
     * <p>Update: the value of the autodetected OCPP Version</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppInternalAutodetectedVersion(final String value);

    /**
     * Clears the stored version text.
     */
    ISetConfigResult removeOcppInternalAutodetectedVersion();

    ISettingsEvent linkEventToOcppInternalAutodetectedVersionChange();

    void addOcppInternalAutodetectedVersionChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Port</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialPort();

    /**
     * <p>Update: Screen Serial Port</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialPort(final String value);

    /**
     * Clears the port text; the baud rate below is a separate int setting.
     */
    ISetConfigResult removeScreenSerialPort();

    ISettingsEvent linkEventToScreenSerialPortChange();

    void addScreenSerialPortChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Port Baud Rate</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getScreenSerialBaudrate();

    /**
     * <p>Update: Screen Serial Port Baud Rate</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialBaudrate(final int value);

    /**
     * Clears the baud rate.
     */
    ISetConfigResult removeScreenSerialBaudrate();

    ISettingsEvent linkEventToScreenSerialBaudrateChange();

    void addScreenSerialBaudrateChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Message-Infrastructure Provider</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialMessageInfraProvider();

    /**
     * <p>Update: Screen Serial Message-Infrastructure Provider</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialMessageInfraProvider(final String value);

    /**
     * Clears the first provider; the second provider below is independent.
     */
    ISetConfigResult removeScreenSerialMessageInfraProvider();

    ISettingsEvent linkEventToScreenSerialMessageInfraProviderChange();

    void addScreenSerialMessageInfraProviderChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the second Screen Serial Message-Infrastructure Provider</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialMessageInfraProvider2();

    /**
     * <p>Update: second Screen Serial Message-Infrastructure Provider</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialMessageInfraProvider2(final String value);

    /**
     * Clears the second provider.
     */
    ISetConfigResult removeScreenSerialMessageInfraProvider2();

    ISettingsEvent linkEventToScreenSerialMessageInfraProvider2Change();

    void addScreenSerialMessageInfraProvider2ChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the SSL key</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getJavaxNetSslKey();

    /**
     * <p>Update: SSL key</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setJavaxNetSslKey(final String value);

    /**
     * Clears the stored key text.
     */
    ISetConfigResult removeJavaxNetSslKey();

    ISettingsEvent linkEventToJavaxNetSslKeyChange();

    void addJavaxNetSslKeyChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the SSL cert</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getJavaxNetSslCert();

    /**
     * <p>Update: SSL cert</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setJavaxNetSslCert(final String value);

    /**
     * Clears the stored certificate text.
     */
    ISetConfigResult removeJavaxNetSslCert();

    ISettingsEvent linkEventToJavaxNetSslCertChange();

    void addJavaxNetSslCertChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns ssl trust manager factory algorithm</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSSLTrustManagerFactoryAlgorithm();

    /**
     * <p>Update: ssl trust manager factory algorithm</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSSLTrustManagerFactoryAlgorithm(final String value);

    /**
     * Clears the algorithm name; javax.net.ssl.TrustManagerFactory.getInstance throws
     * NoSuchAlgorithmException for names the platform does not support, so a bad name surfaces
     * where a factory is built from it.
     */
    ISetConfigResult removeSSLTrustManagerFactoryAlgorithm();

    ISettingsEvent linkEventToSSLTrustManagerFactoryAlgorithmChange();

    void addSSLTrustManagerFactoryAlgorithmChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Same text-and-five-methods shape as the trust manager algorithm above;
     * KeyManagerFactory.getInstance likewise throws NoSuchAlgorithmException for an unsupported
     * name.
     */
    @NotNull String getSSLKeyManagerFactoryAlgorithm();

    ISetConfigResult setSSLKeyManagerFactoryAlgorithm(final String value);

    ISetConfigResult removeSSLKeyManagerFactoryAlgorithm();

    ISettingsEvent linkEventToSSLKeyManagerFactoryAlgorithmChange();

    void addSSLKeyManagerFactoryAlgorithmChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A text value with the standard accessors.
     */
    @NotNull String getJavaxNetSslKeyPassword();

    ISetConfigResult setJavaxNetSslKeyPassword(final String value);

    ISetConfigResult removeJavaxNetSslKeyPassword();

    ISettingsEvent linkEventToJavaxNetSslKeyPasswordChange();

    void addJavaxNetSslKeyPasswordChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A key store type name such as "PKCS12" or "JKS" as used by
     * java.security.KeyStore.getInstance, which throws KeyStoreException when no provider supports
     * the type.
     */
    @NotNull String getJavaxNetSslKeyStoreType();

    ISetConfigResult setJavaxNetSslKeyStoreType(final String value);

    ISetConfigResult removeJavaxNetSslKeyStoreType();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreTypeChange();

    void addJavaxNetSslKeyStoreTypeChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A provider name as text; KeyStore.getInstance(type, provider) throws NoSuchProviderException
     * when no provider of that name is installed.
     */
    @NotNull String getJavaxNetSslKeyStoreProvider();

    ISetConfigResult setJavaxNetSslKeyStoreProvider(final String value);

    ISetConfigResult removeJavaxNetSslKeyStoreProvider();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreProviderChange();

    void addJavaxNetSslKeyStoreProviderChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * The key store location as text with the standard accessors.
     */
    @NotNull String getJavaxNetSslKeyStore();

    ISetConfigResult setJavaxNetSslKeyStore(final String value);

    ISetConfigResult removeJavaxNetSslKeyStore();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreChange();

    void addJavaxNetSslKeyStoreChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A text value, separate from the key password above.
     */
    @NotNull String getJavaxNetSslKeyStorePassword();

    ISetConfigResult setJavaxNetSslKeyStorePassword(final String value);

    ISetConfigResult removeJavaxNetSslKeyStorePassword();

    ISettingsEvent linkEventToJavaxNetSslKeyStorePasswordChange();

    void addJavaxNetSslKeyStorePasswordChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A text value with the standard accessors.
     */
    @NotNull String getKeystoreImplementation();

    ISetConfigResult setKeystoreImplementation(final String value);

    ISetConfigResult removeKeystoreImplementation();

    ISettingsEvent linkEventToKeystoreImplementationChange();

    void addKeystoreImplementationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Mirrors the key store type above for the trust store, as its own setting with its own event.
     */
    @NotNull String getJavaxNetSslTrustStoreType();

    ISetConfigResult setJavaxNetSslTrustStoreType(final String value);

    ISetConfigResult removeJavaxNetSslTrustStoreType();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreTypeChange();

    void addJavaxNetSslTrustStoreTypeChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Trust store provider name, separate from the key store provider.
     */
    @NotNull String getJavaxNetSslTrustStoreProvider();

    ISetConfigResult setJavaxNetSslTrustStoreProvider(final String value);

    ISetConfigResult removeJavaxNetSslTrustStoreProvider();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreProviderChange();

    void addJavaxNetSslTrustStoreProviderChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Trust store location text.
     */
    @NotNull String getJavaxNetSslTrustStore();

    ISetConfigResult setJavaxNetSslTrustStore(final String value);

    ISetConfigResult removeJavaxNetSslTrustStore();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreChange();

    void addJavaxNetSslTrustStoreChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A text value, separate from the key store password.
     */
    @NotNull String getJavaxNetSslTrustStorePassword();

    ISetConfigResult setJavaxNetSslTrustStorePassword(final String value);

    ISetConfigResult removeJavaxNetSslTrustStorePassword();

    ISettingsEvent linkEventToJavaxNetSslTrustStorePasswordChange();

    void addJavaxNetSslTrustStorePasswordChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Text value mirroring getKeystoreImplementation for the trust store.
     */
    @NotNull String getTruststoreImplementation();

    ISetConfigResult setTruststoreImplementation(final String value);

    ISetConfigResult removeTruststoreImplementation();

    ISettingsEvent linkEventToTruststoreImplementationChange();

    void addTruststoreImplementationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * A boolean switch; the bound itself is a read-only double further down.
     */
    @NotNull boolean isInstallationMaxCurrentLowerBoundEnabled();

    /**
     * Module Setter
     */
    ISetConfigResult setInstallationMaxCurrentLowerBoundEnabled(boolean installationMaxCurrentLowerBoundEnabled);
    /**
     * Clears the enable flag.
     */
    ISetConfigResult removeInstallationMaxCurrentLowerBoundEnabled();
    /**
     * The event for the flag only; the bound has no event in this interface.
     */
    ISettingsEvent linkEventToInstallationMaxCurrentLowerBoundEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addInstallationMaxCurrentLowerBoundEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Read-only list of Double values; unboxing an element into a double variable throws
     * NullPointerException if the element is null.
     */
    @NotNull List<Double> getHouseVoltages();
    /**
     * Stream view of the same read-only voltages.
     */
    @NotNull Stream<Double> streamHouseVoltages();

    /**
     * Read-only text; no setter or event is declared.
     */
    @NotNull String getHouseDPMDevice();

    /**
     * Read-only text alongside the device name above.
     */
    @NotNull String getHouseDPMSerial();

    /**
     * Read-only double paired by name with the settable enable flag above.
     */
    @NotNull double getInstallationMaxCurrentLowerBound();

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1OverEvccVersion();
    /**
     * A text version value with the standard accessors.
     */
    ISetConfigResult setSmartExternalLimitP1OverEvccVersion(String smartExternalLimitP1OverEvccVersion);
    /**
     * Clears the version text.
     */
    ISetConfigResult removeSmartExternalLimitP1OverEvccVersion();
    /**
     * Event for the version setting only.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccVersionChange();
    /**
     * Listener registration for the version setting.
     */
    void addSmartExternalLimitP1OverEvccVersionChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccInterval();
    /**
     * An int interval in the P1OverEvcc family; the four settings of the family are written one
     * call at a time.
     */
    ISetConfigResult setSmartExternalLimitP1OverEvccInterval(int smartExternalLimitP1OverEvccInterval);
    /**
     * Clears the interval.
     */
    ISetConfigResult removeSmartExternalLimitP1OverEvccInterval();
    /**
     * Event for the interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccIntervalChange();
    /**
     * Listener registration for the interval.
     */
    void addSmartExternalLimitP1OverEvccIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccPhaseRotation();
    /**
     * An int phase rotation, a different type from the String SmartExternalLimitPhaseRotation
     * further down.
     */
    ISetConfigResult setSmartExternalLimitP1OverEvccPhaseRotation(int smartExternalLimitP1OverEvccPhaseRotation);
    /**
     * Clears the phase rotation.
     */
    ISetConfigResult removeSmartExternalLimitP1OverEvccPhaseRotation();
    /**
     * Event for the phase rotation.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange();
    /**
     * Listener registration for the phase rotation.
     */
    void addSmartExternalLimitP1OverEvccPhaseRotationChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1OverEvccConnector();
    /**
     * An int connector number.
     */
    ISetConfigResult setSmartExternalLimitP1OverEvccConnector(int smartExternalLimitP1OverEvccConnector);
    /**
     * Clears the connector number.
     */
    ISetConfigResult removeSmartExternalLimitP1OverEvccConnector();
    /**
     * Event for the connector setting.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1OverEvccConnectorChange();
    /**
     * Listener registration for the connector setting.
     */
    void addSmartExternalLimitP1OverEvccConnectorChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1Version();
    /**
     * Text version for the P1 family, separate from the P1OverEvcc version above.
     */
    ISetConfigResult setSmartExternalLimitP1Version(String smartExternalLimitP1Version);
    /**
     * Clears the version text.
     */
    ISetConfigResult removeSmartExternalLimitP1Version();
    /**
     * Event for the version.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1VersionChange();
    /**
     * Listener registration for the version.
     */
    void addSmartExternalLimitP1VersionChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getSmartExternalLimitP1Device();
    /**
     * Device name as text.
     */
    ISetConfigResult setSmartExternalLimitP1Device(String smartExternalLimitP1Device);
    /**
     * Clears the device name.
     */
    ISetConfigResult removeSmartExternalLimitP1Device();
    /**
     * Event for the device name.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1DeviceChange();
    /**
     * Listener registration for the device name.
     */
    void addSmartExternalLimitP1DeviceChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1Interval();
    /**
     * An int interval for the P1 family.
     */
    ISetConfigResult setSmartExternalLimitP1Interval(int smartExternalLimitP1Interval);
    /**
     * Clears the interval.
     */
    ISetConfigResult removeSmartExternalLimitP1Interval();
    /**
     * Event for the interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1IntervalChange();
    /**
     * Listener registration for the interval.
     */
    void addSmartExternalLimitP1IntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartExternalLimitP1InitialDelay();
    /**
     * An int initial delay, separate from the interval above.
     */
    ISetConfigResult setSmartExternalLimitP1InitialDelay(int smartExternalLimitP1InitialDelay);
    /**
     * Clears the initial delay.
     */
    ISetConfigResult removeSmartExternalLimitP1InitialDelay();
    /**
     * Event for the initial delay.
     */
    ISettingsEvent linkEventToSmartExternalLimitP1InitialDelayChange();
    /**
     * Listener registration for the initial delay.
     */
    void addSmartExternalLimitP1InitialDelayChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getConfigPreset();
    /**
     * The setter whose name carries the stem of KEY_ConfigPreset; it takes free text, so an
     * unknown preset name is caught only by the implementation and reported in the result.
     */
    ISetConfigResult setConfigPreset(String configPreset);
    /**
     * Clears the preset text.
     */
    ISetConfigResult removeConfigPreset();
    /**
     * Event for the preset.
     */
    ISettingsEvent linkEventToConfigPresetChange();
    /**
     * Listener registration for the preset.
     */
    void addConfigPresetChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalRequestStateInterval();
    /**
     * An int interval for the SmartLocal family.
     */
    ISetConfigResult setSmartLocalRequestStateInterval(int smartLocalRequestStateInterval);
    /**
     * Clears the interval.
     */
    ISetConfigResult removeSmartLocalRequestStateInterval();
    /**
     * Event for the interval.
     */
    ISettingsEvent linkEventToSmartLocalRequestStateIntervalChange();
    /**
     * Listener registration for the interval.
     */
    void addSmartLocalRequestStateIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalRequestDelayStartup();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setSmartLocalRequestDelayStartup(boolean smartLocalRequestDelayStartup);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartLocalRequestDelayStartup();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartLocalRequestDelayStartupChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartLocalRequestDelayStartupChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalLogStateInterval();
    /**
     * An int interval, separate from the request-state interval above.
     */
    ISetConfigResult setSmartLocalLogStateInterval(int smartLocalLogStateInterval);
    /**
     * Clears the interval.
     */
    ISetConfigResult removeSmartLocalLogStateInterval();
    /**
     * Event for the interval.
     */
    ISettingsEvent linkEventToSmartLocalLogStateIntervalChange();
    /**
     * Listener registration for the interval.
     */
    void addSmartLocalLogStateIntervalChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalUsageHistoryGatheringTime();
    /**
     * An int time value; the max value below is a separate int.
     */
    ISetConfigResult setSmartLocalUsageHistoryGatheringTime(int smartLocalUsageHistoryGatheringTime);
    /**
     * Clears the time value.
     */
    ISetConfigResult removeSmartLocalUsageHistoryGatheringTime();
    /**
     * Event for the time value.
     */
    ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringTimeChange();
    /**
     * Listener registration for the time value.
     */
    void addSmartLocalUsageHistoryGatheringTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalUsageHistoryGatheringMax();
    /**
     * An int maximum; nothing in the signature ties it to the gathering time above.
     */
    ISetConfigResult setSmartLocalUsageHistoryGatheringMax(int smartLocalUsageHistoryGatheringMax);
    /**
     * Clears the maximum.
     */
    ISetConfigResult removeSmartLocalUsageHistoryGatheringMax();
    /**
     * Event for the maximum.
     */
    ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringMaxChange();
    /**
     * Listener registration for the maximum.
     */
    void addSmartLocalUsageHistoryGatheringMaxChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartLocalPhaseUsageHistoryCheckTime();
    /**
     * An int check time, distinct from getSmartPhaseUsageHistoryCheckTime further down.
     */
    ISetConfigResult setSmartLocalPhaseUsageHistoryCheckTime(int smartLocalPhaseUsageHistoryCheckTime);
    /**
     * Clears the check time.
     */
    ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckTime();
    /**
     * Event for the check time.
     */
    ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange();
    /**
     * Listener registration for the check time.
     */
    void addSmartLocalPhaseUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageDiffPercentage();
    /**
     * A double percentage; whether 5 or 0.05 stands for five percent is not fixed by the type.
     */
    ISetConfigResult setSmartLocalUsageDiffPercentage(double smartLocalUsageDiffPercentage);
    /**
     * Clears the percentage.
     */
    ISetConfigResult removeSmartLocalUsageDiffPercentage();
    /**
     * Event for the percentage.
     */
    ISettingsEvent linkEventToSmartLocalUsageDiffPercentageChange();
    /**
     * Listener registration for the percentage.
     */
    void addSmartLocalUsageDiffPercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageChangePercentage();
    /**
     * A double percentage, separate from the diff percentage above.
     */
    ISetConfigResult setSmartLocalUsageChangePercentage(double smartLocalUsageChangePercentage);
    /**
     * Clears the percentage.
     */
    ISetConfigResult removeSmartLocalUsageChangePercentage();
    /**
     * Event for the percentage.
     */
    ISettingsEvent linkEventToSmartLocalUsageChangePercentageChange();
    /**
     * Listener registration for the percentage.
     */
    void addSmartLocalUsageChangePercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartLocalUsageChangeToMinAmps();
    /**
     * A double number of amperes; an int argument widens without a cast.
     */
    ISetConfigResult setSmartLocalUsageChangeToMinAmps(double smartLocalUsageChangeToMinAmps);
    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartLocalUsageChangeToMinAmps();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartLocalUsageChangeToMinAmpsChange();
    /**
     * Listener registration for the value.
     */
    void addSmartLocalUsageChangeToMinAmpsChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalRedistributeFailedCurrent();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setSmartLocalRedistributeFailedCurrent(boolean smartLocalRedistributeFailedCurrent);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartLocalRedistributeFailedCurrent();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartLocalRedistributeFailedCurrentChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartLocalRedistributeFailedCurrentChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalPhaseUsageHistoryCheckEnabled();
    /**
     * Boolean switch paired by name with the int check time above.
     */
    ISetConfigResult setSmartLocalPhaseUsageHistoryCheckEnabled(boolean smartLocalPhaseUsageHistoryCheckEnabled);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartLocalPhaseUsageHistoryCheckEnabled();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartLocalPhaseUsageHistoryCheckEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getAuthCommandTimeout();
    /**
     * An int timeout for authorisation commands.
     */
    ISetConfigResult setAuthCommandTimeout(int authCommandTimeout);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeAuthCommandTimeout();
    /**
     * Event for the timeout.
     */
    ISettingsEvent linkEventToAuthCommandTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addAuthCommandTimeoutChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalFilterMetervalues();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setSmartLocalFilterMetervalues(boolean smartLocalFilterMetervalues);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartLocalFilterMetervalues();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartLocalFilterMetervaluesChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartLocalFilterMetervaluesChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartMasterSlaveWeightsPeriod();
    /**
     * An int period value.
     */
    ISetConfigResult setSmartMasterSlaveWeightsPeriod(int smartMasterSlaveWeightsPeriod);
    /**
     * Clears the period.
     */
    ISetConfigResult removeSmartMasterSlaveWeightsPeriod();
    /**
     * Event for the period.
     */
    ISettingsEvent linkEventToSmartMasterSlaveWeightsPeriodChange();
    /**
     * Listener registration for the period.
     */
    void addSmartMasterSlaveWeightsPeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull long getSmartLocalPriorStartingTransLost();
    /**
     * A long value, paired by name with the boolean below; the two are written separately.
     */
    ISetConfigResult setSmartLocalPriorStartingTransLost(long smartLocalPriorStartingTransLost);
    /**
     * Clears the long value.
     */
    ISetConfigResult removeSmartLocalPriorStartingTransLost();
    /**
     * Event for the long value.
     */
    ISettingsEvent linkEventToSmartLocalPriorStartingTransLostChange();
    /**
     * Listener registration for the long value.
     */
    void addSmartLocalPriorStartingTransLostChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartLocalPriorStartingTrans();
    /**
     * Boolean switch for the prior-starting feature.
     */
    ISetConfigResult setSmartLocalPriorStartingTrans(boolean smartLocalPriorStartingTrans);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartLocalPriorStartingTrans();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartLocalPriorStartingTransChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartLocalPriorStartingTransChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull List<String> getNtpServers();
    @NotNull Stream<String> streamNtpServers();
    /**
     * Collection overload for the server list, for example List.of("a", "b"); the Stream overload
     * below suits a mapped or filtered pipeline.
     */
    ISetConfigResult setNtpServers(Collection<String> ntpServers);
    /**
     * Stream overload; the stream should not be reused after the call.
     */
    ISetConfigResult setNtpServers(Stream<String> ntpServers);
    /**
     * Clears the whole server list.
     */
    ISetConfigResult removeNtpServers();
    /**
     * Event for the server list.
     */
    ISettingsEvent linkEventToNtpServersChange();
    /**
     * Listener registration for the server list.
     */
    void addNtpServersChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSslEnabled();
    /**
     * A boolean, separate from isWebserverSslEnabled below; the two can differ.
     */
    ISetConfigResult setSslEnabled(boolean sslEnabled);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSslEnabled();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSslEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addSslEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isWebserverSslEnabled();
    /**
     * Boolean for the web server, independent of isSslEnabled above.
     */
    ISetConfigResult setWebserverSslEnabled(boolean webserverSslEnabled);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeWebserverSslEnabled();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToWebserverSslEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addWebserverSslEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isAuthCheckExpiry();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setAuthCheckExpiry(boolean authCheckExpiry);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAuthCheckExpiry();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToAuthCheckExpiryChange();
    /**
     * Listener registration for the flag.
     */
    void addAuthCheckExpiryChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isRfidAllowOnlyHex();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setRfidAllowOnlyHex(boolean rfidAllowOnlyHex);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeRfidAllowOnlyHex();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToRfidAllowOnlyHexChange();
    /**
     * Listener registration for the flag.
     */
    void addRfidAllowOnlyHexChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getRfidUsbPortType();
    /**
     * A text port type; the get command below is separate text.
     */
    ISetConfigResult setRfidUsbPortType(String rfidUsbPortType);
    /**
     * Clears the port type.
     */
    ISetConfigResult removeRfidUsbPortType();
    /**
     * Event for the port type.
     */
    ISettingsEvent linkEventToRfidUsbPortTypeChange();
    /**
     * Listener registration for the port type.
     */
    void addRfidUsbPortTypeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull String getRfidUsbGetCommand();
    /**
     * Command text with the standard accessors.
     */
    ISetConfigResult setRfidUsbGetCommand(String rfidUsbGetCommand);
    /**
     * Clears the command text.
     */
    ISetConfigResult removeRfidUsbGetCommand();
    /**
     * Event for the command text.
     */
    ISettingsEvent linkEventToRfidUsbGetCommandChange();
    /**
     * Listener registration for the command text.
     */
    void addRfidUsbGetCommandChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isAuthBlinkDuringOcppAuthorize();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setAuthBlinkDuringOcppAuthorize(boolean authBlinkDuringOcppAuthorize);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAuthBlinkDuringOcppAuthorize();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToAuthBlinkDuringOcppAuthorizeChange();
    /**
     * Listener registration for the flag.
     */
    void addAuthBlinkDuringOcppAuthorizeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getAuthHow_to_react_on_authorize_when_offline();
    /**
     * An int value; the signature gives no list of allowed numbers, so a value the implementation
     * does not know is reported only through the result.
     */
    ISetConfigResult setAuthHow_to_react_on_authorize_when_offline(int authHow_to_react_on_authorize_when_offline);
    /**
     * Clears the value.
     */
    ISetConfigResult removeAuthHow_to_react_on_authorize_when_offline();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToAuthHow_to_react_on_authorize_when_offlineChange();
    /**
     * Listener registration for the value.
     */
    void addAuthHow_to_react_on_authorize_when_offlineChangeListener(ISettingsEventListener eventListener);

    /**
     * A boolean with the standard five methods and no documentation comment.
     */
    @NotNull boolean isSmedSendDatatransferLinkidtoremote();
    /**
     * Takes a primitive boolean, so a null Boolean argument throws at the call site.
     */
    ISetConfigResult setSmedSendDatatransferLinkidtoremote(boolean smedSendDatatransferLinkidtoremote);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmedSendDatatransferLinkidtoremote();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmedSendDatatransferLinkidtoremoteChange();
    /**
     * Listener registration for the flag.
     */
    void addSmedSendDatatransferLinkidtoremoteChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isVDEARN4100();
    /**
     * The parameter name starts with capitals, which is legal Java; JavaBeans introspection keeps
     * the property name VDEARN4100 because its first two letters are upper case.
     */
    ISetConfigResult setVDEARN4100(boolean VDEARN4100);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeVDEARN4100();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToVDEARN4100Change();
    /**
     * Listener registration for the flag.
     */
    void addVDEARN4100ChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeMaxCountPerPeriod();
    /**
     * An int maximum count; the period, settle time and retries below are separate int settings of
     * the same family.
     */
    ISetConfigResult setDriverChangeStateChangeMaxCountPerPeriod(int driverChangeStateChangeMaxCountPerPeriod);
    /**
     * Clears the maximum count.
     */
    ISetConfigResult removeDriverChangeStateChangeMaxCountPerPeriod();
    /**
     * Event for the maximum count.
     */
    ISettingsEvent linkEventToDriverChangeStateChangeMaxCountPerPeriodChange();
    /**
     * Listener registration for the maximum count.
     */
    void addDriverChangeStateChangeMaxCountPerPeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangePeriod();
    /**
     * An int period that the count above is named after.
     */
    ISetConfigResult setDriverChangeStateChangePeriod(int driverChangeStateChangePeriod);
    /**
     * Clears the period.
     */
    ISetConfigResult removeDriverChangeStateChangePeriod();
    /**
     * Event for the period.
     */
    ISettingsEvent linkEventToDriverChangeStateChangePeriodChange();
    /**
     * Listener registration for the period.
     */
    void addDriverChangeStateChangePeriodChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeSettletime();
    /**
     * An int settle time.
     */
    ISetConfigResult setDriverChangeStateChangeSettletime(int driverChangeStateChangeSettletime);
    /**
     * Clears the settle time.
     */
    ISetConfigResult removeDriverChangeStateChangeSettletime();
    /**
     * Event for the settle time.
     */
    ISettingsEvent linkEventToDriverChangeStateChangeSettletimeChange();
    /**
     * Listener registration for the settle time.
     */
    void addDriverChangeStateChangeSettletimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getDriverChangeStateChangeMaxRetries();
    /**
     * An int retry limit.
     */
    ISetConfigResult setDriverChangeStateChangeMaxRetries(int driverChangeStateChangeMaxRetries);
    /**
     * Clears the retry limit.
     */
    ISetConfigResult removeDriverChangeStateChangeMaxRetries();
    /**
     * Event for the retry limit.
     */
    ISettingsEvent linkEventToDriverChangeStateChangeMaxRetriesChange();
    /**
     * Listener registration for the retry limit.
     */
    void addDriverChangeStateChangeMaxRetriesChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryGatheringTime();
    /**
     * An int time value, separate from the similarly named SmartLocalUsageHistoryGatheringTime
     * above.
     */
    ISetConfigResult setSmartCurrentUsageHistoryGatheringTime(int smartCurrentUsageHistoryGatheringTime);
    /**
     * Clears the time value.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryGatheringTime();
    /**
     * Event for the time value.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringTimeChange();
    /**
     * Listener registration for the time value.
     */
    void addSmartCurrentUsageHistoryGatheringTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryGatheringMax();
    /**
     * An int maximum for the current-usage history.
     */
    ISetConfigResult setSmartCurrentUsageHistoryGatheringMax(int smartCurrentUsageHistoryGatheringMax);
    /**
     * Clears the maximum.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryGatheringMax();
    /**
     * Event for the maximum.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringMaxChange();
    /**
     * Listener registration for the maximum.
     */
    void addSmartCurrentUsageHistoryGatheringMaxChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartCurrentUsageHistoryCheckTime();
    /**
     * An int check time for current usage.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckTime(int smartCurrentUsageHistoryCheckTime);
    /**
     * Clears the check time.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryCheckTime();
    /**
     * Event for the check time.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckTimeChange();
    /**
     * Listener registration for the check time.
     */
    void addSmartCurrentUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull int getSmartPhaseUsageHistoryCheckTime();
    /**
     * An int check time for phase usage, distinct from the SmartLocal phase check time above.
     */
    ISetConfigResult setSmartPhaseUsageHistoryCheckTime(int smartPhaseUsageHistoryCheckTime);
    /**
     * Clears the check time.
     */
    ISetConfigResult removeSmartPhaseUsageHistoryCheckTime();
    /**
     * Event for the check time.
     */
    ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckTimeChange();
    /**
     * Listener registration for the check time.
     */
    void addSmartPhaseUsageHistoryCheckTimeChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckDiffPercentage();
    /**
     * A double percentage, with no range fixed by the type.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckDiffPercentage(double smartCurrentUsageHistoryCheckDiffPercentage);
    /**
     * Clears the percentage.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryCheckDiffPercentage();
    /**
     * Event for the percentage.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange();
    /**
     * Listener registration for the percentage.
     */
    void addSmartCurrentUsageHistoryCheckDiffPercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckChangePercentage();
    /**
     * A double percentage, separate from the diff percentage above.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckChangePercentage(double smartCurrentUsageHistoryCheckChangePercentage);
    /**
     * Clears the percentage.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryCheckChangePercentage();
    /**
     * Event for the percentage.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange();
    /**
     * Listener registration for the percentage.
     */
    void addSmartCurrentUsageHistoryCheckChangePercentageChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull double getSmartCurrentUsageHistoryCheckChangeToMinAmps();
    /**
     * A double number of amperes.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckChangeToMinAmps(double smartCurrentUsageHistoryCheckChangeToMinAmps);
    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryCheckChangeToMinAmps();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange();
    /**
     * Listener registration for the value.
     */
    void addSmartCurrentUsageHistoryCheckChangeToMinAmpsChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isDriverLimitPsasleep();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setDriverLimitPsasleep(boolean driverLimitPsasleep);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeDriverLimitPsasleep();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToDriverLimitPsasleepChange();
    /**
     * Listener registration for the flag.
     */
    void addDriverLimitPsasleepChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isTransactionPulseLedDuringSmartcharging();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setTransactionPulseLedDuringSmartcharging(boolean transactionPulseLedDuringSmartcharging);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeTransactionPulseLedDuringSmartcharging();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToTransactionPulseLedDuringSmartchargingChange();
    /**
     * Listener registration for the flag.
     */
    void addTransactionPulseLedDuringSmartchargingChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartCurrentUsageHistoryCheckNeedEnabled();
    /**
     * The parameter name omits Check, but that has no effect on callers; the method writes the
     * flag read by isSmartCurrentUsageHistoryCheckNeedEnabled.
     */
    ISetConfigResult setSmartCurrentUsageHistoryCheckNeedEnabled(boolean smartCurrentUsageHistoryNeedEnabled);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartCurrentUsageHistoryCheckNeedEnabled();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartCurrentUsageHistoryCheckNeedEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSmartPhaseUsageHistoryCheckEnabled();
    /**
     * Boolean switch paired by name with the int phase check time above.
     */
    ISetConfigResult setSmartPhaseUsageHistoryCheckEnabled(boolean smartPhaseUsageHistoryCheckEnabled);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartPhaseUsageHistoryCheckEnabled();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addSmartPhaseUsageHistoryCheckEnabledChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isSettingsAllowRemoteChangeReadonly();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setSettingsAllowRemoteChangeReadonly(boolean settingsAllowRemoteChangeReadonly);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeSettingsAllowRemoteChangeReadonly();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSettingsAllowRemoteChangeReadonlyChange();
    /**
     * Listener registration for the flag.
     */
    void addSettingsAllowRemoteChangeReadonlyChangeListener(ISettingsEventListener eventListener);

    /**
     * Module Setter
     */
    @NotNull boolean isTransactionStopWithError();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setTransactionStopWithError(boolean transactionStopWithError);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeTransactionStopWithError();
    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToTransactionStopWithErrorChange();


    /**
     * Listener registration for the flag.
     */
    void addTransactionStopWithErrorChangeListener(ISettingsEventListener l);

    /**
    * Setting: Allow multiple transactions
    */
    @NotNull boolean isAuthAllowConcurrent();
    /**
     * Distinct from the AbortConcurrentTx group higher up, which has no remove; this one can be
     * cleared.
     */
    ISetConfigResult setAuthAllowConcurrent(boolean v);
    /**
     * Clears the flag, which AbortConcurrentTx cannot do.
     */
    ISetConfigResult removeAuthAllowConcurrent();
    // register listeners
    ISettingsEvent linkEventToAuthAllowConcurrentChange();
    /**
     * Listener registration for the flag.
     */
    void addAuthAllowConcurrentChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: HTTP listening port
    */
    @NotNull int getHttpListeningPort();
    /**
     * An int port; the type allows values outside 0 to 65535, the range of TCP ports, so any check
     * against that range is up to the implementation and is reported through the result.
     */
    ISetConfigResult setHttpListeningPort(int v);
    /**
     * Clears the port.
     */
    ISetConfigResult removeHttpListeningPort();
    // register listeners
    ISettingsEvent linkEventToHttpListeningPortChange();
    /**
     * Listener registration for the port.
     */
    void addHttpListeningPortChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Debug enabled
    */
    @NotNull boolean isDebug();
    /**
     * A general debug switch, separate from the colour flag below and the other debug-named
     * settings.
     */
    ISetConfigResult setDebug(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeDebug();
    // register listeners
    ISettingsEvent linkEventToDebugChange();
    /**
     * Listener registration for the flag.
     */
    void addDebugChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Debug log in color
    */
    @NotNull boolean isDebugLogUseColors();
    /**
     * Boolean independent of isDebug; it can be true while debugging is off.
     */
    ISetConfigResult setDebugLogUseColors(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeDebugLogUseColors();
    // register listeners
    ISettingsEvent linkEventToDebugLogUseColorsChange();
    /**
     * Listener registration for the flag.
     */
    void addDebugLogUseColorsChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Driver Startup PWM (A)
    */
    @NotNull int getDriverPwmDefault();
    /**
     * An int value in whole units, so fractional values cannot be stored.
     */
    ISetConfigResult setDriverPwmDefault(int v);
    /**
     * Clears the value.
     */
    ISetConfigResult removeDriverPwmDefault();
    // register listeners
    ISettingsEvent linkEventToDriverPwmDefaultChange();
    /**
     * Listener registration for the value.
     */
    void addDriverPwmDefaultChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Set phases limitation key
    */
    @NotNull String getWait4ScheduleMaxPhase();
    /**
     * Phase limit stored as text, while the power limit below is an int; the two are written
     * separately.
     */
    ISetConfigResult setWait4ScheduleMaxPhase(String v);
    /**
     * Clears the phase text.
     */
    ISetConfigResult removeWait4ScheduleMaxPhase();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleMaxPhaseChange();
    /**
     * Listener registration for the phase text.
     */
    void addWait4ScheduleMaxPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Set power limitation key
    */
    @NotNull int getWait4ScheduleMaxPower();
    /**
     * An int power limit.
     */
    ISetConfigResult setWait4ScheduleMaxPower(int v);
    /**
     * Clears the power limit.
     */
    ISetConfigResult removeWait4ScheduleMaxPower();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleMaxPowerChange();
    /**
     * Listener registration for the power limit.
     */
    void addWait4ScheduleMaxPowerChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Overrule other limitations
    */
    @NotNull boolean isWait4ScheduleOverruleOtherLimits();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setWait4ScheduleOverruleOtherLimits(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeWait4ScheduleOverruleOtherLimits();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleOverruleOtherLimitsChange();
    /**
     * Listener registration for the flag.
     */
    void addWait4ScheduleOverruleOtherLimitsChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Receive SCS Timeout (s)
    */
    @NotNull long getWait4ScheduleTimeout();
    /**
     * A long timeout; Duration.ofSeconds(t).toSeconds() returns long and fits without a cast.
     */
    ISetConfigResult setWait4ScheduleTimeout(long v);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeWait4ScheduleTimeout();
    // register listeners
    ISettingsEvent linkEventToWait4ScheduleTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addWait4ScheduleTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: After Receive SCS Timeout Max Power
    */
    @NotNull int getAfterNoScheduleMaxPower();
    /**
     * An int power value, mirroring the Wait4Schedule power limit above as a separate setting.
     */
    ISetConfigResult setAfterNoScheduleMaxPower(int v);
    /**
     * Clears the value.
     */
    ISetConfigResult removeAfterNoScheduleMaxPower();
    // register listeners
    ISettingsEvent linkEventToAfterNoScheduleMaxPowerChange();
    /**
     * Listener registration for the value.
     */
    void addAfterNoScheduleMaxPowerChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: After Receive SCS Timeout Max Phase
    */
    @NotNull String getAfterNoScheduleMaxPhase();
    /**
     * Phase value as text, mirroring the Wait4Schedule phase setting above.
     */
    ISetConfigResult setAfterNoScheduleMaxPhase(String v);
    /**
     * Clears the phase text.
     */
    ISetConfigResult removeAfterNoScheduleMaxPhase();
    // register listeners
    ISettingsEvent linkEventToAfterNoScheduleMaxPhaseChange();
    /**
     * Listener registration for the phase text.
     */
    void addAfterNoScheduleMaxPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Send Heartbeat
    */
    @NotNull boolean isRfidHeartbeat();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setRfidHeartbeat(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeRfidHeartbeat();
    // register listeners
    ISettingsEvent linkEventToRfidHeartbeatChange();
    /**
     * Listener registration for the flag.
     */
    void addRfidHeartbeatChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow extension Alliander
    */
    @NotNull boolean isExtensionAllianderEnabled();
    /**
     * First of two extension switches that are followed by parallel pairs of settings, one set per
     * extension; each pair member is its own group with its own event.
     */
    ISetConfigResult setExtensionAllianderEnabled(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeExtensionAllianderEnabled();
    // register listeners
    ISettingsEvent linkEventToExtensionAllianderEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addExtensionAllianderEnabledChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow extension Electrical ALLEGO
    */
    @NotNull boolean isExtensionEuAllegoEnabled();
    /**
     * The second extension switch; independent of the first, so both can be on at once.
     */
    ISetConfigResult setExtensionEuAllegoEnabled(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeExtensionEuAllegoEnabled();
    // register listeners
    ISettingsEvent linkEventToExtensionEuAllegoEnabledChange();
    /**
     * Listener registration for the flag.
     */
    void addExtensionEuAllegoEnabledChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow Alliander DataTransfer when start charging
    */
    @NotNull boolean isAllianderSendDataTransferWhenStartedCharging();
    /**
     * A boolean for the first extension; the matching flag for the second extension follows as a
     * separate setting.
     */
    ISetConfigResult setAllianderSendDataTransferWhenStartedCharging(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAllianderSendDataTransferWhenStartedCharging();
    // register listeners
    ISettingsEvent linkEventToAllianderSendDataTransferWhenStartedChargingChange();
    /**
     * Listener registration for the flag.
     */
    void addAllianderSendDataTransferWhenStartedChargingChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Allow Electrical ALLEGO DataTransfer when start charging
    */
    @NotNull boolean isEuAllegoSendDataTransferWhenStartedCharging();
    /**
     * The second extension's counterpart of the flag above.
     */
    ISetConfigResult setEuAllegoSendDataTransferWhenStartedCharging(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeEuAllegoSendDataTransferWhenStartedCharging();
    // register listeners
    ISettingsEvent linkEventToEuAllegoSendDataTransferWhenStartedChargingChange();
    /**
     * Listener registration for the flag.
     */
    void addEuAllegoSendDataTransferWhenStartedChargingChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander chargepoint only sends MeterValues if the value changed or after one hour.
    */
    @NotNull boolean isAllianderMeterValuesonlyIfChangedOrAfterOneHour();
    /**
     * A boolean for the first extension's meter-value rule.
     */
    ISetConfigResult setAllianderMeterValuesonlyIfChangedOrAfterOneHour(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAllianderMeterValuesonlyIfChangedOrAfterOneHour();
    // register listeners
    ISettingsEvent linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange();
    /**
     * Listener registration for the flag.
     */
    void addAllianderMeterValuesonlyIfChangedOrAfterOneHourChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO chargepoint only sends MeterValues if the value changed or after one hour.
    */
    @NotNull boolean isEuAllegoMeterValuesonlyIfChangedOrAfterOneHour();
    /**
     * The second extension's counterpart of the flag above.
     */
    ISetConfigResult setEuAllegoMeterValuesonlyIfChangedOrAfterOneHour(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeEuAllegoMeterValuesonlyIfChangedOrAfterOneHour();
    // register listeners
    ISettingsEvent linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange();
    /**
     * Listener registration for the flag.
     */
    void addEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander Enable Meter Value Send at In a Day
    */
    @NotNull boolean isAllianderEnableMeterValueSendAtInADay();
    /**
     * A boolean that by name enables the Integer list further down; the interface does not link
     * the two.
     */
    ISetConfigResult setAllianderEnableMeterValueSendAtInADay(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAllianderEnableMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToAllianderEnableMeterValueSendAtInADayChange();
    /**
     * Listener registration for the flag.
     */
    void addAllianderEnableMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO Enable Meter Value Send at In a Day
    */
    @NotNull boolean isEuAllegoEnableMeterValueSendAtInADay();
    /**
     * The second extension's counterpart of the enable flag above.
     */
    ISetConfigResult setEuAllegoEnableMeterValueSendAtInADay(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeEuAllegoEnableMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToEuAllegoEnableMeterValueSendAtInADayChange();
    /**
     * Listener registration for the flag.
     */
    void addEuAllegoEnableMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Alliander Moment in a Day to Send MeterValue with SOC when Charging
    */
    @NotNull List<Integer> getAllianderMeterValueSendAtInADay();
    /**
     * Stream view of the Integer list; each element unboxes when used as an int.
     */
    @NotNull Stream<Integer> streamAllianderMeterValueSendAtInADay();
    /**
     * Collection overload, for example List.of(8, 20); each int is boxed to Integer when the list
     * is built.
     */
    ISetConfigResult setAllianderMeterValueSendAtInADay(Collection<Integer> v);
    /**
     * Stream overload of the same setter.
     */
    ISetConfigResult setAllianderMeterValueSendAtInADay(Stream<Integer> v);
    /**
     * Clears the whole list.
     */
    ISetConfigResult removeAllianderMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToAllianderMeterValueSendAtInADayChange();
    /**
     * Listener registration for the list.
     */
    void addAllianderMeterValueSendAtInADayChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Electrical ALLEGO Moment in a Day to Send MeterValue with SOC when Charging
    */
    @NotNull List<Integer> getEuAllegoMeterValueSendAtInADay();
    /**
     * Stream view of the second extension's Integer list.
     */
    @NotNull Stream<Integer> streamEuAllegoMeterValueSendAtInADay();
    /**
     * Collection overload for the second extension's list.
     */
    ISetConfigResult setEuAllegoMeterValueSendAtInADay(Collection<Integer> v);
    /**
     * Stream overload for the second extension's list.
     */
    ISetConfigResult setEuAllegoMeterValueSendAtInADay(Stream<Integer> v);
    /**
     * Clears the list.
     */
    ISetConfigResult removeEuAllegoMeterValueSendAtInADay();
    // register listeners
    ISettingsEvent linkEventToEuAllegoMeterValueSendAtInADayChange();
    /**
     * Listener registration for the list.
     */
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
     * A boolean setter for the online-only meter-value flag; power factor and voltage just above
     * are read-only.
     */
    ISetConfigResult setMetervaluesOnlyWhenOnline(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeMetervaluesOnlyWhenOnline();
    // register listeners
    ISettingsEvent linkEventToMetervaluesOnlyWhenOnlineChange();
    /**
     * Listener registration for the flag.
     */
    void addMetervaluesOnlyWhenOnlineChangeListener(ISettingsEventListener l);
    
    /**
    * Chargepoint Min Amp per Phase
    */
    @NotNull double getChargepointMinAmpPerPhase();
    /**
     * A double minimum per phase, settable, whereas getChargepointMaxAmpPerPhase higher up is
     * read-only.
     */
    ISetConfigResult setChargepointMinAmpPerPhase(double v);
    /**
     * Clears the minimum.
     */
    ISetConfigResult removeChargepointMinAmpPerPhase();
    // register listeners
    ISettingsEvent linkEventToChargepointMinAmpPerPhaseChange();
    /**
     * Listener registration for the minimum.
     */
    void addChargepointMinAmpPerPhaseChangeListener(ISettingsEventListener l);
    
    /**
    * RFID Type which can stop transaction
    */
    @NotNull String getTransactionExternalStopTokenType();
    /**
     * A token type as text.
     */
    ISetConfigResult setTransactionExternalStopTokenType(String v);
    /**
     * Clears the token type.
     */
    ISetConfigResult removeTransactionExternalStopTokenType();
    // register listeners
    ISettingsEvent linkEventToTransactionExternalStopTokenTypeChange();
    /**
     * Listener registration for the token type.
     */
    void addTransactionExternalStopTokenTypeChangeListener(ISettingsEventListener l);
    
    /**
    * ocpp Heartbeat during transaction
    */
    @NotNull boolean isOcppHeartbeatDuringTransaction();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setOcppHeartbeatDuringTransaction(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcppHeartbeatDuringTransaction();
    // register listeners
    ISettingsEvent linkEventToOcppHeartbeatDuringTransactionChange();
    /**
     * Listener registration for the flag.
     */
    void addOcppHeartbeatDuringTransactionChangeListener(ISettingsEventListener l);
    
    /**
    * ocpp Send Metervalue only during transaction
    */
    @NotNull boolean isOcppMetervalueOnlyInTransaction();
    /**
     * Boolean, independent of the heartbeat flag above.
     */
    ISetConfigResult setOcppMetervalueOnlyInTransaction(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcppMetervalueOnlyInTransaction();
    // register listeners
    ISettingsEvent linkEventToOcppMetervalueOnlyInTransactionChange();
    /**
     * Listener registration for the flag.
     */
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
     * An int setter; the phase-switch getter just above has no setter in this interface.
     */
    ISetConfigResult setLimitCurrentSimplifiedMode3(int v);
    /**
     * Clears the value.
     */
    ISetConfigResult removeLimitCurrentSimplifiedMode3();
    // register listeners
    ISettingsEvent linkEventToLimitCurrentSimplifiedMode3Change();
    /**
     * Listener registration for the value.
     */
    void addLimitCurrentSimplifiedMode3ChangeListener(ISettingsEventListener l);
    
    /**
    * HMI Light Intensity standby
    */
    @NotNull int getLightIntensityStandby();
    /**
     * An int intensity for standby, separate from getLightIntensity higher up.
     */
    ISetConfigResult setLightIntensityStandby(int v);
    /**
     * Clears the value.
     */
    ISetConfigResult removeLightIntensityStandby();
    // register listeners
    ISettingsEvent linkEventToLightIntensityStandbyChange();
    /**
     * Listener registration for the value.
     */
    void addLightIntensityStandbyChangeListener(ISettingsEventListener l);
    
    /**
    * Secure landingpage (TNM) with BasicAuthentication
    */
    @NotNull boolean isAdminWebLandingTnmSecured();
    /**
     * A boolean; the username and password below are separate text settings.
     */
    ISetConfigResult setAdminWebLandingTnmSecured(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAdminWebLandingTnmSecured();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredChange();
    /**
     * Listener registration for the flag.
     */
    void addAdminWebLandingTnmSecuredChangeListener(ISettingsEventListener l);
    
    /**
    * Username for landingpage (TNM) when secured with BasicAuthentication
    */
    @NotNull String getAdminWebLandingTnmSecuredUsername();
    /**
     * Text value with the standard accessors.
     */
    ISetConfigResult setAdminWebLandingTnmSecuredUsername(String v);
    /**
     * Clears the text.
     */
    ISetConfigResult removeAdminWebLandingTnmSecuredUsername();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredUsernameChange();
    /**
     * Listener registration for the text.
     */
    void addAdminWebLandingTnmSecuredUsernameChangeListener(ISettingsEventListener l);
    
    /**
    * Password for landingpage (TNM) when secured with BasicAuthentication
    */
    @NotNull String getAdminWebLandingTnmSecuredPassword();
    /**
     * Text value with the standard accessors.
     */
    ISetConfigResult setAdminWebLandingTnmSecuredPassword(String v);
    /**
     * Clears the text.
     */
    ISetConfigResult removeAdminWebLandingTnmSecuredPassword();
    // register listeners
    ISettingsEvent linkEventToAdminWebLandingTnmSecuredPasswordChange();
    /**
     * Listener registration for the text.
     */
    void addAdminWebLandingTnmSecuredPasswordChangeListener(ISettingsEventListener l);
    
    /**
    * Secure AdminWeb with BasicAuthentication
    */
    @NotNull boolean isAdminWebSecured();
    /**
     * A boolean; the username and password below are separate settings.
     */
    ISetConfigResult setAdminWebSecured(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAdminWebSecured();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredChange();
    /**
     * Listener registration for the flag.
     */
    void addAdminWebSecuredChangeListener(ISettingsEventListener l);
    
    /**
    * Username for AdminWeb when secured with BasicAuthentication
    */
    @NotNull String getAdminWebSecuredUsername();
    /**
     * Text value with the standard accessors.
     */
    ISetConfigResult setAdminWebSecuredUsername(String v);
    /**
     * Clears the text.
     */
    ISetConfigResult removeAdminWebSecuredUsername();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredUsernameChange();
    /**
     * Listener registration for the text.
     */
    void addAdminWebSecuredUsernameChangeListener(ISettingsEventListener l);
    
    /**
    * Password for AdminWeb when secured with BasicAuthentication
    */
    @NotNull String getAdminWebSecuredPassword();
    /**
     * Text value with the standard accessors.
     */
    ISetConfigResult setAdminWebSecuredPassword(String v);
    /**
     * Clears the text.
     */
    ISetConfigResult removeAdminWebSecuredPassword();
    // register listeners
    ISettingsEvent linkEventToAdminWebSecuredPasswordChange();
    /**
     * Listener registration for the text.
     */
    void addAdminWebSecuredPasswordChangeListener(ISettingsEventListener l);
    
    /**
    * Show Network Passwords on AdminWeb
    */
    @NotNull boolean isAdminWebNetworkPasswordsVisible();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setAdminWebNetworkPasswordsVisible(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeAdminWebNetworkPasswordsVisible();
    // register listeners
    ISettingsEvent linkEventToAdminWebNetworkPasswordsVisibleChange();
    /**
     * Listener registration for the flag.
     */
    void addAdminWebNetworkPasswordsVisibleChangeListener(ISettingsEventListener l);
    
    /**
    * True if cable is attached
    */
    @NotNull boolean isConnectorEvccCableAttached();
    /**
     * The single-valued flag; the keyed variant below stores one flag per connector as a separate
     * setting.
     */
    ISetConfigResult setConnectorEvccCableAttached(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeConnectorEvccCableAttached();
    // register listeners
    ISettingsEvent linkEventToConnectorEvccCableAttachedChange();
    /**
     * Listener registration for the flag.
     */
    void addConnectorEvccCableAttachedChangeListener(ISettingsEventListener l);
    
    /**
    * True if cable is attached, per connector
    */
    Set<Integer> getIndexOptionsForConnectorEvccCableAttachedMulti();
    /**
     * Reads the flag for one connector key, listed by
     * getIndexOptionsForConnectorEvccCableAttachedMulti just above.
     */
    @NotNull boolean isConnectorEvccCableAttachedMulti(int connector);
    /**
     * Connector key first, then the flag.
     */
    ISetConfigResult setConnectorEvccCableAttachedMulti(int connector, boolean v);
    /**
     * Clears only the given connector's flag.
     */
    ISetConfigResult removeConnectorEvccCableAttachedMulti(int connector);
    // register listeners
    ISettingsEvent linkEventToConnectorEvccCableAttachedMultiChange();
    /**
     * One listener covers changes at every connector key.
     */
    void addConnectorEvccCableAttachedMultiChangeListener(ISettingsEventListener l);
    
    /**
    * LockMotor setting, per connector
    */
    Set<Integer> getIndexOptionsForConnectorEvccLockmotorMulti();
    /**
     * Reads the int value for one connector key; the single-valued getConnectorEvccLockmotor
     * higher up is separate.
     */
    @NotNull int getConnectorEvccLockmotorMulti(int connector);
    /**
     * Both parameters are int, so swapped arguments compile: setConnectorEvccLockmotorMulti(1, 3)
     * writes 3 under key 1, while (3, 1) writes 1 under key 3.
     */
    ISetConfigResult setConnectorEvccLockmotorMulti(int connector, int v);
    /**
     * Clears only the given connector's value.
     */
    ISetConfigResult removeConnectorEvccLockmotorMulti(int connector);
    // register listeners
    ISettingsEvent linkEventToConnectorEvccLockmotorMultiChange();
    /**
     * One listener covers all connector keys.
     */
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
     * A boolean setter; the two diagnostic getters just above are read-only.
     */
    ISetConfigResult setTransactionWhenOfflineStopInStateA(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeTransactionWhenOfflineStopInStateA();
    // register listeners
    ISettingsEvent linkEventToTransactionWhenOfflineStopInStateAChange();
    /**
     * Listener registration for the flag.
     */
    void addTransactionWhenOfflineStopInStateAChangeListener(ISettingsEventListener l);
    
    /**
    * Maximum size of the authorization list
    */
    @NotNull int getAuthListSizeMax();
    /**
     * A settable int maximum, separate from the read-only getLocalAuthListMaxLength higher up.
     */
    ISetConfigResult setAuthListSizeMax(int v);
    /**
     * Clears the maximum.
     */
    ISetConfigResult removeAuthListSizeMax();
    // register listeners
    ISettingsEvent linkEventToAuthListSizeMaxChange();
    /**
     * Listener registration for the maximum.
     */
    void addAuthListSizeMaxChangeListener(ISettingsEventListener l);
    
    /**
    * Setting: Accept all tokens when OCPP not enabled by CONFIG
    */
    @NotNull boolean isOcppNoocppAuthAllTokens();
    /**
     * A boolean with the standard accessors.
     */
    ISetConfigResult setOcppNoocppAuthAllTokens(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcppNoocppAuthAllTokens();
    // register listeners
    ISettingsEvent linkEventToOcppNoocppAuthAllTokensChange();
    /**
     * Listener registration for the flag.
     */
    void addOcppNoocppAuthAllTokensChangeListener(ISettingsEventListener l);
    
    /**
    * Maximum amount of Transaction files to keep
    */
    @NotNull int getTransactionsKeepMax();
    /**
     * An int count limit; the day limit below is a separate setting, and the interface does not
     * say how the two combine.
     */
    ISetConfigResult setTransactionsKeepMax(int v);
    /**
     * Clears the count limit.
     */
    ISetConfigResult removeTransactionsKeepMax();
    // register listeners
    ISettingsEvent linkEventToTransactionsKeepMaxChange();
    /**
     * Listener registration for the count limit.
     */
    void addTransactionsKeepMaxChangeListener(ISettingsEventListener l);
    
    /**
    * Amount of days to keep Transaction files
    */
    @NotNull int getTransactionsKeepDays();
    /**
     * An int number of days.
     */
    ISetConfigResult setTransactionsKeepDays(int v);
    /**
     * Clears the day limit.
     */
    ISetConfigResult removeTransactionsKeepDays();
    // register listeners
    ISettingsEvent linkEventToTransactionsKeepDaysChange();
    /**
     * Listener registration for the day limit.
     */
    void addTransactionsKeepDaysChangeListener(ISettingsEventListener l);
    
    /**
    * GPIO pin of a tilt detection sensor.
    */
    @NotNull int getSensorTiltedPin();
    /**
     * An int pin number; its settle time and polarity are separate settings.
     */
    ISetConfigResult setSensorTiltedPin(int v);
    /**
     * Clears the pin number.
     */
    ISetConfigResult removeSensorTiltedPin();
    // register listeners
    ISettingsEvent linkEventToSensorTiltedPinChange();
    /**
     * Listener registration for the pin.
     */
    void addSensorTiltedPinChangeListener(ISettingsEventListener l);
    
    /**
    * Time before the tilt sensor contact is accepted to have settled.
    */
    @NotNull int getSensorTiltedPinSettleTimeOut();
    /**
     * An int settle time with unit not stated.
     */
    ISetConfigResult setSensorTiltedPinSettleTimeOut(int v);
    /**
     * Clears the settle time.
     */
    ISetConfigResult removeSensorTiltedPinSettleTimeOut();
    // register listeners
    ISettingsEvent linkEventToSensorTiltedPinSettleTimeOutChange();
    /**
     * Listener registration for the settle time.
     */
    void addSensorTiltedPinSettleTimeOutChangeListener(ISettingsEventListener l);
    
    /**
    * OCPP read timeout
    */
    @NotNull long getOcppTimeoutRead();
    /**
     * A long read timeout; the connect timeout below is separate.
     */
    ISetConfigResult setOcppTimeoutRead(long v);
    /**
     * Clears the read timeout.
     */
    ISetConfigResult removeOcppTimeoutRead();
    // register listeners
    ISettingsEvent linkEventToOcppTimeoutReadChange();
    /**
     * Listener registration for the read timeout.
     */
    void addOcppTimeoutReadChangeListener(ISettingsEventListener l);
    
    /**
    * OCPP connect timeout
    */
    @NotNull long getOcppTimeoutConnect();
    /**
     * A long connect timeout.
     */
    ISetConfigResult setOcppTimeoutConnect(long v);
    /**
     * Clears the connect timeout.
     */
    ISetConfigResult removeOcppTimeoutConnect();
    // register listeners
    ISettingsEvent linkEventToOcppTimeoutConnectChange();
    /**
     * Listener registration for the connect timeout.
     */
    void addOcppTimeoutConnectChangeListener(ISettingsEventListener l);
    
    /**
    * Dont chunk HTTP Requests
    */
    @NotNull boolean isHTTPClientDontChunkRequests();
    /**
     * The name after is starts with two capitals, so JavaBeans introspection keeps the property
     * name as HTTPClientDontChunkRequests.
     */
    ISetConfigResult setHTTPClientDontChunkRequests(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeHTTPClientDontChunkRequests();
    // register listeners
    ISettingsEvent linkEventToHTTPClientDontChunkRequestsChange();
    /**
     * Listener registration for the flag.
     */
    void addHTTPClientDontChunkRequestsChangeListener(ISettingsEventListener l);
    
    /**
    * reboot when chargingstationid config changed
    */
    @NotNull boolean isConfigChangeChargePointIdDoreboot();
    /**
     * A boolean that by name relates to the charge point id; the interface does not tie it to
     * getChargePointId.
     */
    ISetConfigResult setConfigChangeChargePointIdDoreboot(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeConfigChangeChargePointIdDoreboot();
    // register listeners
    ISettingsEvent linkEventToConfigChangeChargePointIdDorebootChange();
    /**
     * Listener registration for the flag.
     */
    void addConfigChangeChargePointIdDorebootChangeListener(ISettingsEventListener l);
    
    /**
    * Timeout during which RFID tokens are ignored
    */
    @NotNull int getRfidIgnoreTokensTimeout();
    /**
     * An int timeout with unit not stated.
     */
    ISetConfigResult setRfidIgnoreTokensTimeout(int v);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeRfidIgnoreTokensTimeout();
    // register listeners
    ISettingsEvent linkEventToRfidIgnoreTokensTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addRfidIgnoreTokensTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * after timeout minutes, the connector is ignored during LB or PP.
    */
    @NotNull int getTransactionIgnorePluggedinConnectorTimeout();
    /**
     * An int timeout.
     */
    ISetConfigResult setTransactionIgnorePluggedinConnectorTimeout(int v);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeTransactionIgnorePluggedinConnectorTimeout();
    // register listeners
    ISettingsEvent linkEventToTransactionIgnorePluggedinConnectorTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addTransactionIgnorePluggedinConnectorTimeoutChangeListener(ISettingsEventListener l);
    
    /**
    * Connector id of the MRA meter
    */
    @NotNull int getChargepointMRAMeterConnectorid();
    /**
     * An int connector id; the send interval below is a long.
     */
    ISetConfigResult setChargepointMRAMeterConnectorid(int v);
    /**
     * Clears the connector id.
     */
    ISetConfigResult removeChargepointMRAMeterConnectorid();
    // register listeners
    ISettingsEvent linkEventToChargepointMRAMeterConnectoridChange();
    /**
     * Listener registration for the connector id.
     */
    void addChargepointMRAMeterConnectoridChangeListener(ISettingsEventListener l);
    
    /**
    * MRA's send interval
    */
    @NotNull long getChargepointMRASendInterval();
    /**
     * A long send interval.
     */
    ISetConfigResult setChargepointMRASendInterval(long v);
    /**
     * Clears the interval.
     */
    ISetConfigResult removeChargepointMRASendInterval();
    // register listeners
    ISettingsEvent linkEventToChargepointMRASendIntervalChange();
    /**
     * Listener registration for the interval.
     */
    void addChargepointMRASendIntervalChangeListener(ISettingsEventListener l);
    
    /**
    * Allows modbus to report meter0
    */
    @NotNull boolean isChargepointReportMeter0();
    /**
     * A boolean; the failed-readings flag below is independent.
     */
    ISetConfigResult setChargepointReportMeter0(boolean v);
    /**
     * Clears the flag.
     */
    ISetConfigResult removeChargepointReportMeter0();
    // register listeners
    ISettingsEvent linkEventToChargepointReportMeter0Change();
    /**
     * Listener registration for the flag.
     */
    void addChargepointReportMeter0ChangeListener(ISettingsEventListener l);
    
    /**
    * Report failed meter0 readings
    */
    @NotNull boolean isChargepointReportFailedMeter0();


	/**
	 * Setter for the failed-readings flag whose getter sits just above; the group keeps the usual
	 * shape.
	 */
	ISetConfigResult setChargepointReportFailedMeter0(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeChargepointReportFailedMeter0();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToChargepointReportFailedMeter0Change();

	/**
	 * Listener registration for the flag.
	 */
	void addChargepointReportFailedMeter0ChangeListener(ISettingsEventListener l);

	/**
	 * A boolean switch paired by name with the long time value below.
	 */
	@NotNull boolean isSmartTransactionAllowedChangeEvPending();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setSmartTransactionAllowedChangeEvPending(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeSmartTransactionAllowedChangeEvPending();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingChange();

	/**
	 * Listener registration for the flag.
	 */
	void addSmartTransactionAllowedChangeEvPendingChangeListener(ISettingsEventListener l);

	/**
	 * A long time value.
	 */
	@NotNull long getSmartTransactionAllowedChangeEvPendingTime();

	/**
	 * Takes a long, so an int argument widens without a cast.
	 */
	ISetConfigResult setSmartTransactionAllowedChangeEvPendingTime(long value);

	/**
	 * Clears the time value.
	 */
	ISetConfigResult removeSmartTransactionAllowedChangeEvPendingTime();

	/**
	 * Event for the time value.
	 */
	ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingTimeChange();

	/**
	 * Listener registration for the time value.
	 */
	void addSmartTransactionAllowedChangeEvPendingTimeChangeListener(ISettingsEventListener l);

	/**
	 * A boolean with the standard accessors.
	 */
	@NotNull boolean isSmartLocalUsageGatheringEnabled();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setSmartLocalUsageGatheringEnabled(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeSmartLocalUsageGatheringEnabled();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToSmartLocalUsageGatheringEnabledChange();

	/**
	 * Listener registration for the flag.
	 */
	void addSmartLocalUsageGatheringEnabledChangeListener(ISettingsEventListener l);

	/**
	 * A text value; the options are not fixed by the type.
	 */
	@NotNull String getTxAfterPowerFail();

	/**
	 * Any String is accepted by the signature.
	 */
	ISetConfigResult setTxAfterPowerFail(String value);

	/**
	 * Clears the text.
	 */
	ISetConfigResult removeTxAfterPowerFail();

	/**
	 * Event for the text.
	 */
	ISettingsEvent linkEventToTxAfterPowerFailChange();

	/**
	 * Listener registration for the text.
	 */
	void addTxAfterPowerFailChangeListener(ISettingsEventListener l);

	/**
	 * The single-valued diode-check flag; the keyed ConnectorEvccDiodeCheckMulti further down and
	 * isDisableDiodeCheck higher up are separate settings.
	 */
	@NotNull boolean isConnectorEvccDiodeCheck();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setConnectorEvccDiodeCheck(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeConnectorEvccDiodeCheck();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToConnectorEvccDiodeCheckChange();

	/**
	 * Listener registration for the flag.
	 */
	void addConnectorEvccDiodeCheckChangeListener(ISettingsEventListener l);

	/**
	 * An int wait, distinct from getOcppMinWaitRebootReconnectProcedure higher up.
	 */
	@NotNull int getOcppMinWaitBetweenRetryReconnectProcedure();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setOcppMinWaitBetweenRetryReconnectProcedure(int value);

	/**
	 * Clears the wait.
	 */
	ISetConfigResult removeOcppMinWaitBetweenRetryReconnectProcedure();

	/**
	 * Event for the wait.
	 */
	ISettingsEvent linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange();

	/**
	 * Listener registration for the wait.
	 */
	void addOcppMinWaitBetweenRetryReconnectProcedureChangeListener(ISettingsEventListener l);

	/**
	 * A boolean with the standard accessors.
	 */
	@NotNull boolean isOcppUseBootToCheckOnline();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setOcppUseBootToCheckOnline(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeOcppUseBootToCheckOnline();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToOcppUseBootToCheckOnlineChange();

	/**
	 * Listener registration for the flag.
	 */
	void addOcppUseBootToCheckOnlineChangeListener(ISettingsEventListener l);

	/**
	 * Polarity flag for the tilt sensor pin configured higher up.
	 */
	@NotNull boolean isSensorTiltedNormalOpen();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setSensorTiltedNormalOpen(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeSensorTiltedNormalOpen();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToSensorTiltedNormalOpenChange();

	/**
	 * Listener registration for the flag.
	 */
	void addSensorTiltedNormalOpenChangeListener(ISettingsEventListener l);

	/**
	 * First of three AuthAbort booleans that are independent of each other, so any combination can
	 * be stored.
	 */
	@NotNull boolean isAuthAbortCheckParentgroupOcpp();
	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setAuthAbortCheckParentgroupOcpp(boolean value);
	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeAuthAbortCheckParentgroupOcpp();
	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToAuthAbortCheckParentgroupOcppChange();
	/**
	 * Listener registration for the flag.
	 */
	void addAuthAbortCheckParentgroupOcppChangeListener(ISettingsEventListener l);

	/**
	 * Second AuthAbort flag.
	 */
	@NotNull boolean isAuthAbortUseGroup();
	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setAuthAbortUseGroup(boolean value);
	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeAuthAbortUseGroup();
	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToAuthAbortUseGroupChange();
	/**
	 * Listener registration for the flag.
	 */
	void addAuthAbortUseGroupChangeListener(ISettingsEventListener l);

	/**
	 * Third AuthAbort flag.
	 */
	@NotNull boolean isAuthAbortUseParent();
	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setAuthAbortUseParent(boolean value);
	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeAuthAbortUseParent();
	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToAuthAbortUseParentChange();
	/**
	 * Listener registration for the flag.
	 */
	void addAuthAbortUseParentChangeListener(ISettingsEventListener l);


	/** SmartMaster */

	@NotNull String getSmartMasterId();

	/**
	 * Writes the master id as text.
	 */
	ISetConfigResult setSmartMasterId(String value);

	/**
	 * Clears the master id.
	 */
	ISetConfigResult removeSmartMasterId();

	/**
	 * Event for the master id.
	 */
	ISettingsEvent linkEventToSmartMasterIdChange();

	/**
	 * Listener registration for the master id.
	 */
	void addSmartMasterIdChangeListener(ISettingsEventListener l);


	/**
	 * A text value, separate from the master id above.
	 */
	@NotNull String getSmartMasterOcpp();

	/**
	 * Writes the text.
	 */
	ISetConfigResult setSmartMasterOcpp(String value);

	/**
	 * Clears the text.
	 */
	ISetConfigResult removeSmartMasterOcpp();

	/**
	 * Event for the text.
	 */
	ISettingsEvent linkEventToSmartMasterOcppChange();

	/**
	 * Listener registration for the text.
	 */
	void addSmartMasterOcppChangeListener(ISettingsEventListener l);


	/** SmartLocal */

	@NotNull List<String> getSmartLocalSlaveOcpp();

	/**
	 * Stream view of the slave list; the list getter just above returns the same values as a List.
	 */
	@NotNull Stream<String> streamSmartLocalSlaveOcpp();

	/**
	 * Collection overload, replacing the whole list.
	 */
	ISetConfigResult setSmartLocalSlaveOcpp(Collection<String> values);

	/**
	 * Stream overload, replacing the whole list.
	 */
	ISetConfigResult setSmartLocalSlaveOcpp(Stream<String> values);

	/**
	 * Clears the list.
	 */
	ISetConfigResult removeSmartLocalSlaveOcpp();

	/**
	 * Event for the list.
	 */
	ISettingsEvent linkEventToSmartLocalSlaveOcppChange();

	/**
	 * Listener registration for the list.
	 */
	void addSmartLocalSlaveOcppChangeListener(ISettingsEventListener l);


	/**
	 * A device name as text.
	 */
	@NotNull String getSmartLocalNetworkDevice();

	/**
	 * Writes the device name.
	 */
	ISetConfigResult setSmartLocalNetworkDevice(String value);

	/**
	 * Clears the device name.
	 */
	ISetConfigResult removeSmartLocalNetworkDevice();

	/**
	 * Event for the device name.
	 */
	ISettingsEvent linkEventToSmartLocalNetworkDeviceChange();

	/**
	 * Listener registration for the device name.
	 */
	void addSmartLocalNetworkDeviceChangeListener(ISettingsEventListener l);


	/**
	 * A double current limit; the phase and rotation below complete the cable limit but are
	 * separate settings.
	 */
	@NotNull double getSmartLocalCableLimitCurrent();

	/**
	 * Takes a double, so 16 widens to 16.0.
	 */
	ISetConfigResult setSmartLocalCableLimitCurrent(double value);

	/**
	 * Clears the current limit.
	 */
	ISetConfigResult removeSmartLocalCableLimitCurrent();

	/**
	 * Event for the current limit.
	 */
	ISettingsEvent linkEventToSmartLocalCableLimitCurrentChange();

	/**
	 * Listener registration for the current limit.
	 */
	void addSmartLocalCableLimitCurrentChangeListener(ISettingsEventListener l);


	/**
	 * An int phase value.
	 */
	@NotNull int getSmartLocalCableLimitPhase();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartLocalCableLimitPhase(int value);

	/**
	 * Clears the phase value.
	 */
	ISetConfigResult removeSmartLocalCableLimitPhase();

	/**
	 * Event for the phase value.
	 */
	ISettingsEvent linkEventToSmartLocalCableLimitPhaseChange();

	/**
	 * Listener registration for the phase value.
	 */
	void addSmartLocalCableLimitPhaseChangeListener(ISettingsEventListener l);


	/**
	 * Phase rotation as text, while the rotations in the SmartExternalLimit P1OverEvcc and EDLB
	 * families are int.
	 */
	@NotNull String getSmartLocalCablePhaserotation();

	/**
	 * Writes the rotation text.
	 */
	ISetConfigResult setSmartLocalCablePhaserotation(String value);

	/**
	 * Clears the rotation text.
	 */
	ISetConfigResult removeSmartLocalCablePhaserotation();

	/**
	 * Event for the rotation.
	 */
	ISettingsEvent linkEventToSmartLocalCablePhaserotationChange();

	/**
	 * Listener registration for the rotation.
	 */
	void addSmartLocalCablePhaserotationChangeListener(ISettingsEventListener l);


	/**
	 * An int interval.
	 */
	@NotNull int getSmartLocalRecalculateInterval();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartLocalRecalculateInterval(int value);

	/**
	 * Clears the interval.
	 */
	ISetConfigResult removeSmartLocalRecalculateInterval();

	/**
	 * Event for the interval.
	 */
	ISettingsEvent linkEventToSmartLocalRecalculateIntervalChange();

	/**
	 * Listener registration for the interval.
	 */
	void addSmartLocalRecalculateIntervalChangeListener(ISettingsEventListener l);


	/** SmartMaster Default Chargepoint */

	@NotNull double getSmartMasterDefCpCurrentMax();

	/**
	 * Default maximum current for a charge point as a double; the per-charge-point values keyed by
	 * ocpp further down are separate settings.
	 */
	ISetConfigResult setSmartMasterDefCpCurrentMax(double value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefCpCurrentMax();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefCpCurrentMaxChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefCpCurrentMaxChangeListener(ISettingsEventListener l);


	/**
	 * Default int phase.
	 */
	@NotNull int getSmartMasterDefCpPhase();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartMasterDefCpPhase(int value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefCpPhase();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefCpPhaseChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefCpPhaseChangeListener(ISettingsEventListener l);


	/**
	 * Default int phase offset.
	 */
	@NotNull int getSmartMasterDefCpPhaseOffset();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartMasterDefCpPhaseOffset(int value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefCpPhaseOffset();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefCpPhaseOffsetChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefCpPhaseOffsetChangeListener(ISettingsEventListener l);


	/**
	 * Default int heartbeat.
	 */
	@NotNull int getSmartMasterDefCpHeartbeat();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartMasterDefCpHeartbeat(int value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefCpHeartbeat();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefCpHeartbeatChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefCpHeartbeatChangeListener(ISettingsEventListener l);


	/**
	 * Default list of connector numbers as Integers.
	 */
	@NotNull List<Integer> getSmartMasterDefCpConnectors();

	/**
	 * Stream view of the same default list.
	 */
	@NotNull Stream<Integer> streamSmartMasterDefCpConnectors();

	/**
	 * Collection overload replacing the default list.
	 */
	ISetConfigResult setSmartMasterDefCpConnectors(Collection<Integer> values);

	/**
	 * Stream overload replacing the default list.
	 */
	ISetConfigResult setSmartMasterDefCpConnectors(Stream<Integer> values);

	/**
	 * Clears the default list.
	 */
	ISetConfigResult removeSmartMasterDefCpConnectors();

	/**
	 * Event for the default list.
	 */
	ISettingsEvent linkEventToSmartMasterDefCpConnectorsChange();

	/**
	 * Listener registration for the default list.
	 */
	void addSmartMasterDefCpConnectorsChangeListener(ISettingsEventListener l);


	/** SmartMaster Default Connector */

	@NotNull double getSmartMasterDefConCurrentMax();

	/**
	 * Default maximum current for a connector as a double, separate from the charge-point default
	 * above.
	 */
	ISetConfigResult setSmartMasterDefConCurrentMax(double value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefConCurrentMax();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefConCurrentMaxChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefConCurrentMaxChangeListener(ISettingsEventListener l);


	/**
	 * Default int phase for a connector.
	 */
	@NotNull int getSmartMasterDefConPhase();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartMasterDefConPhase(int value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefConPhase();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefConPhaseChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefConPhaseChangeListener(ISettingsEventListener l);


	/**
	 * Default int phase offset for a connector.
	 */
	@NotNull int getSmartMasterDefConPhaseOffset();

	/**
	 * Takes an int.
	 */
	ISetConfigResult setSmartMasterDefConPhaseOffset(int value);

	/**
	 * Clears the default.
	 */
	ISetConfigResult removeSmartMasterDefConPhaseOffset();

	/**
	 * Event for the default.
	 */
	ISettingsEvent linkEventToSmartMasterDefConPhaseOffsetChange();

	/**
	 * Listener registration for the default.
	 */
	void addSmartMasterDefConPhaseOffsetChangeListener(ISettingsEventListener l);


	/**
	 * Default list of supported phases, a single list unlike the keyed getConnectorPhasesSupported
	 * higher up.
	 */
	@NotNull List<Integer> getSmartMasterDefConPhasesSupported();

	/**
	 * Stream view of the default list.
	 */
	@NotNull Stream<Integer> streamSmartMasterDefConPhasesSupported();

	/**
	 * Collection overload replacing the list.
	 */
	ISetConfigResult setSmartMasterDefConPhasesSupported(Collection<Integer> values);

	/**
	 * Stream overload replacing the list.
	 */
	ISetConfigResult setSmartMasterDefConPhasesSupported(Stream<Integer> values);

	/**
	 * Clears the list.
	 */
	ISetConfigResult removeSmartMasterDefConPhasesSupported();

	/**
	 * Event for the list.
	 */
	ISettingsEvent linkEventToSmartMasterDefConPhasesSupportedChange();

	/**
	 * Listener registration for the list.
	 */
	void addSmartMasterDefConPhasesSupportedChangeListener(ISettingsEventListener l);


	/** SmartMaster Chargepoints */

	Set<String> getIndexOptionsForSmartMasterCpsConnectors();

	/**
	 * The key here is a String named ocpp, taken from getIndexOptionsForSmartMasterCpsConnectors
	 * just above, rather than an int index.
	 */
	@NotNull List<Integer> getSmartMasterCpsConnectors(String ocpp);

	/**
	 * Stream view of the list for one ocpp key.
	 */
	@NotNull Stream<Integer> streamSmartMasterCpsConnectors(String ocpp);

	/**
	 * Key first, then the values: setSmartMasterCpsConnectors("cp1", List.of(1, 2)) replaces the
	 * list stored under "cp1".
	 */
	ISetConfigResult setSmartMasterCpsConnectors(String ocpp, Collection<Integer> values);

	/**
	 * Stream overload for one ocpp key.
	 */
	ISetConfigResult setSmartMasterCpsConnectors(String ocpp, Stream<Integer> values);

	/**
	 * Clears the list for one ocpp key only.
	 */
	ISetConfigResult removeSmartMasterCpsConnectors(String ocpp);

	/**
	 * One event for every ocpp key.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConnectorsChange();

	/**
	 * One listener for every ocpp key.
	 */
	void addSmartMasterCpsConnectorsChangeListener(ISettingsEventListener l);


	/**
	 * Lists the ocpp keys that have a boot state; each per-ocpp setting has its own key set, so
	 * the sets for different settings need not match.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsBootState();

	/**
	 * Reads the text for one ocpp key.
	 */
	@NotNull String getSmartMasterCpsBootState(String ocpp);

	/**
	 * Key first, then the text; both are String, so swapped arguments compile and write the key
	 * text as the value under a key equal to the value.
	 */
	ISetConfigResult setSmartMasterCpsBootState(String ocpp, String value);

	/**
	 * Clears the text for one key.
	 */
	ISetConfigResult removeSmartMasterCpsBootState(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsBootStateChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsBootStateChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the From setting.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsFrom();

	/**
	 * Reads the text for one key.
	 */
	@NotNull String getSmartMasterCpsFrom(String ocpp);

	/**
	 * Both parameters are String, so argument order must be kept: key first, then value.
	 */
	ISetConfigResult setSmartMasterCpsFrom(String ocpp, String value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsFrom(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsFromChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsFromChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the type setting.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsOcppType();

	/**
	 * Reads the text for one key.
	 */
	@NotNull String getSmartMasterCpsOcppType(String ocpp);

	/**
	 * Key first, then the text value.
	 */
	ISetConfigResult setSmartMasterCpsOcppType(String ocpp, String value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsOcppType(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsOcppTypeChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsOcppTypeChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the per-charge-point maximum current.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsCurrentMax();

	/**
	 * Reads the double for one key; the default for charge points is the separate
	 * getSmartMasterDefCpCurrentMax.
	 */
	@NotNull double getSmartMasterCpsCurrentMax(String ocpp);

	/**
	 * Key first, then a double, so an int value argument widens to double.
	 */
	ISetConfigResult setSmartMasterCpsCurrentMax(String ocpp, double value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsCurrentMax(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsCurrentMaxChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsCurrentMaxChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the per-charge-point phase.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsPhase();

	/**
	 * Reads the int for one key.
	 */
	@NotNull int getSmartMasterCpsPhase(String ocpp);

	/**
	 * A String key and an int value, so the types prevent swapped arguments from compiling.
	 */
	ISetConfigResult setSmartMasterCpsPhase(String ocpp, int value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsPhase(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsPhaseChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsPhaseChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the per-charge-point phase offset.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsPhaseOffset();

	/**
	 * Reads the int for one key.
	 */
	@NotNull int getSmartMasterCpsPhaseOffset(String ocpp);

	/**
	 * String key, then int value.
	 */
	ISetConfigResult setSmartMasterCpsPhaseOffset(String ocpp, int value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsPhaseOffset(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsPhaseOffsetChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsPhaseOffsetChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the per-charge-point heartbeat.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsHeartbeat();

	/**
	 * Reads the int for one key.
	 */
	@NotNull int getSmartMasterCpsHeartbeat(String ocpp);

	/**
	 * String key, then int value.
	 */
	ISetConfigResult setSmartMasterCpsHeartbeat(String ocpp, int value);

	/**
	 * Clears the value for one key.
	 */
	ISetConfigResult removeSmartMasterCpsHeartbeat(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsHeartbeatChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsHeartbeatChangeListener(ISettingsEventListener l);


	/**
	 * Key set for the per-charge-point boolean.
	 */
	Set<String> getIndexOptionsForSmartMasterCpsEnoExtensions();

	/**
	 * Reads the flag for one key.
	 */
	@NotNull boolean isSmartMasterCpsEnoExtensions(String ocpp);

	/**
	 * String key, then the flag.
	 */
	ISetConfigResult setSmartMasterCpsEnoExtensions(String ocpp, boolean value);

	/**
	 * Clears the flag for one key.
	 */
	ISetConfigResult removeSmartMasterCpsEnoExtensions(String ocpp);

	/**
	 * One event for all keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsEnoExtensionsChange();

	/**
	 * One listener for all keys.
	 */
	void addSmartMasterCpsEnoExtensionsChangeListener(ISettingsEventListener l);


	/** SmartMaster Connectors */

	Set<String> getIndex1OptionsForSmartMasterCpsConCurrentMax();

	/**
	 * Second level of a two-level key: getIndex1… above lists ocpp strings, and this lists the int
	 * local ids under one of them, so reading every value means looping over ocpp keys, then over
	 * the ids this returns for each.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConCurrentMax(String ocpp);

	/**
	 * Needs both keys: getSmartMasterCpsConCurrentMax("cp1", 2) reads connector 2 of "cp1".
	 */
	@NotNull double getSmartMasterCpsConCurrentMax(String ocpp, int localid);

	/**
	 * Two keys, then the double value; an int value argument widens to double.
	 */
	ISetConfigResult setSmartMasterCpsConCurrentMax(String ocpp, int localid, double value);

	/**
	 * Clears the value for one ocpp and local id pair only.
	 */
	ISetConfigResult removeSmartMasterCpsConCurrentMax(String ocpp, int localid);

	/**
	 * One event for every pair of keys.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConCurrentMaxChange();

	/**
	 * One listener for every pair of keys.
	 */
	void addSmartMasterCpsConCurrentMaxChangeListener(ISettingsEventListener l);


	/**
	 * First-level key set for the connector phase.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPhase();

	/**
	 * Second-level ids for one ocpp key.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhase(String ocpp);

	/**
	 * Reads the int for one key pair.
	 */
	@NotNull int getSmartMasterCpsConPhase(String ocpp, int localid);

	/**
	 * The local id and the value are both int, so setSmartMasterCpsConPhase("cp1", 3, 1) and
	 * ("cp1", 1, 3) both compile but address different connectors.
	 */
	ISetConfigResult setSmartMasterCpsConPhase(String ocpp, int localid, int value);

	/**
	 * Clears the value for one key pair.
	 */
	ISetConfigResult removeSmartMasterCpsConPhase(String ocpp, int localid);

	/**
	 * One event for all key pairs.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConPhaseChange();

	/**
	 * One listener for all key pairs.
	 */
	void addSmartMasterCpsConPhaseChangeListener(ISettingsEventListener l);


	/**
	 * First-level key set for the connector phase offset.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPhaseOffset();

	/**
	 * Second-level ids for one ocpp key.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhaseOffset(String ocpp);

	/**
	 * Reads the int for one key pair.
	 */
	@NotNull int getSmartMasterCpsConPhaseOffset(String ocpp, int localid);

	/**
	 * Local id then value, both int, so their order is not checked by the compiler.
	 */
	ISetConfigResult setSmartMasterCpsConPhaseOffset(String ocpp, int localid, int value);

	/**
	 * Clears the value for one key pair.
	 */
	ISetConfigResult removeSmartMasterCpsConPhaseOffset(String ocpp, int localid);

	/**
	 * One event for all key pairs.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConPhaseOffsetChange();

	/**
	 * One listener for all key pairs.
	 */
	void addSmartMasterCpsConPhaseOffsetChangeListener(ISettingsEventListener l);


	/**
	 * First-level key set for the supported-phases list.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPhasesSupported();

	/**
	 * Second-level ids for one ocpp key.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhasesSupported(String ocpp);

	/**
	 * Returns a whole list per key pair, for example [1, 2, 3] for ("cp1", 1).
	 */
	@NotNull List<Integer> getSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	/**
	 * Stream view of the list for one key pair.
	 */
	@NotNull Stream<Integer> streamSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	/**
	 * Two keys then the replacement list.
	 */
	ISetConfigResult setSmartMasterCpsConPhasesSupported(String ocpp, int localid, Collection<Integer> values);

	/**
	 * Stream overload with the same two keys.
	 */
	ISetConfigResult setSmartMasterCpsConPhasesSupported(String ocpp, int localid, Stream<Integer> values);

	/**
	 * Clears the list for one key pair.
	 */
	ISetConfigResult removeSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	/**
	 * One event for all key pairs.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConPhasesSupportedChange();

	/**
	 * One listener for all key pairs.
	 */
	void addSmartMasterCpsConPhasesSupportedChangeListener(ISettingsEventListener l);


	/**
	 * First-level key set for the connector priority flag.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPriority();

	/**
	 * Second-level ids for one ocpp key.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConPriority(String ocpp);

	/**
	 * Reads the flag for one key pair.
	 */
	@NotNull boolean isSmartMasterCpsConPriority(String ocpp, int localid);

	/**
	 * Two keys then the flag.
	 */
	ISetConfigResult setSmartMasterCpsConPriority(String ocpp, int localid, boolean value);

	/**
	 * Clears the flag for one key pair.
	 */
	ISetConfigResult removeSmartMasterCpsConPriority(String ocpp, int localid);

	/**
	 * One event for all key pairs.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConPriorityChange();

	/**
	 * One listener for all key pairs.
	 */
	void addSmartMasterCpsConPriorityChangeListener(ISettingsEventListener l);


	/**
	 * First-level key set for the priority minimum current.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent();

	/**
	 * Second-level ids for one ocpp key.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(String ocpp);

	/**
	 * Reads the double for one key pair; it is a separate setting from the priority flag above.
	 */
	@NotNull double getSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid);

	/**
	 * Two keys then a double value.
	 */
	ISetConfigResult setSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid, double value);

	/**
	 * Clears the value for one key pair.
	 */
	ISetConfigResult removeSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid);

	/**
	 * One event for all key pairs.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConPriorityMinCurrentChange();

	/**
	 * One listener for all key pairs.
	 */
	void addSmartMasterCpsConPriorityMinCurrentChangeListener(ISettingsEventListener l);

	/**
	 * A single boolean, not keyed by ocpp.
	 */
	@NotNull boolean isSmartMasterExcludeSlavesFromGetConfiguration();

	/**
	 * Takes a primitive boolean, here named bool.
	 */
	ISetConfigResult setSmartMasterExcludeSlavesFromGetConfiguration(boolean bool);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeSmartMasterExcludeSlavesFromGetConfiguration();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange();

	/**
	 * Listener registration for the flag.
	 */
	void addSmartMasterExcludeSlavesFromGetConfigurationChangeListener(ISettingsEventListener l);


	/**
	 * A boolean with the standard accessors.
	 */
	@NotNull boolean isChargepointCpLedShieldEnabled();

	/**
	 * Takes a primitive boolean.
	 */
	ISetConfigResult setChargepointCpLedShieldEnabled(boolean value);

	/**
	 * Clears the flag.
	 */
	ISetConfigResult removeChargepointCpLedShieldEnabled();

	/**
	 * Event for the flag.
	 */
	ISettingsEvent linkEventToChargepointCpLedShieldEnabledChange();

	/**
	 * Listener registration for the flag.
	 */
	void addChargepointCpLedShieldEnabledChangeListener(ISettingsEventListener l);


	/**
	 * First of the LanguageSmed… text settings; each holds one String with its own event, so a
	 * caller that refreshes shown text on any change must register with every one it uses.
	 */
	@NotNull String getLanguageSmedActual();

	/**
	 * Writes the text.
	 */
	ISetConfigResult setLanguageSmedActual(String value);

	/**
	 * Clears the text.
	 */
	ISetConfigResult removeLanguageSmedActual();

	/**
	 * Event for the text.
	 */
	ISettingsEvent linkEventToLanguageSmedActualChange();

	/**
	 * Listener registration for the text.
	 */
	void addLanguageSmedActualChangeListener(ISettingsEventListener l);


	/**
	 * Another display text of the same family.
	 */
	@NotNull String getLanguageSmedKwh();

	/**
	 * Writes the text.
	 */
	ISetConfigResult setLanguageSmedKwh(String value);

	/**
	 * Clears the text.
	 */
	ISetConfigResult removeLanguageSmedKwh();

	/**
	 * Event for the text.
	 */
	ISettingsEvent linkEventToLanguageSmedKwhChange();

	/**
	 * Listener registration for the text.
	 */
	void addLanguageSmedKwhChangeListener(ISettingsEventListener l);


	/**
	 * Display text with the standard accessors.
	 */
	@NotNull String getLanguageSmedWelcome();

	/**
	 * Writes the text.
	 */
	ISetConfigResult setLanguageSmedWelcome(String value);

	/**
	 * Clears the text.
	 */
	ISetConfigResult removeLanguageSmedWelcome();

	/**
	 * Event for the text.
	 */
	ISettingsEvent linkEventToLanguageSmedWelcomeChange();

	/**
	 * Listener registration for the text.
	 */
	void addLanguageSmedWelcomeChangeListener(ISettingsEventListener l);


    /**
     * Display text for the same family.
     */
    @NotNull
    String getLanguageSmedScan();

    /**
     * Writes the text.
     */
    ISetConfigResult setLanguageSmedScan(String languageSmedScan);

    ISetConfigResult removeLanguageSmedScan();

    ISettingsEvent linkEventToLanguageSmedScanChange();

    void addLanguageSmedScanChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedSerial();

    ISetConfigResult setLanguageSmedSerial(String languageSmedSerial);

    ISetConfigResult removeLanguageSmedSerial();

    ISettingsEvent linkEventToLanguageSmedSerialChange();

    void addLanguageSmedSerialChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedFwversion();

    ISetConfigResult setLanguageSmedFwversion(String languageSmedFwversion);

    ISetConfigResult removeLanguageSmedFwversion();

    ISettingsEvent linkEventToLanguageSmedFwversionChange();

    void addLanguageSmedFwversionChangeListener(ISettingsEventListener listener);

    /**
     * Display text, separate from the started and stop texts further down.
     */
    @NotNull
    String getLanguageSmedStart();

    ISetConfigResult setLanguageSmedStart(String languageSmedStart);

    ISetConfigResult removeLanguageSmedStart();

    ISettingsEvent linkEventToLanguageSmedStartChange();

    void addLanguageSmedStartChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedSession();

    ISetConfigResult setLanguageSmedSession(String languageSmedSession);

    ISetConfigResult removeLanguageSmedSession();

    ISettingsEvent linkEventToLanguageSmedSessionChange();

    void addLanguageSmedSessionChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedRequested();

    ISetConfigResult setLanguageSmedRequested(String languageSmedRequested);

    ISetConfigResult removeLanguageSmedRequested();

    ISettingsEvent linkEventToLanguageSmedRequestedChange();

    void addLanguageSmedRequestedChangeListener(ISettingsEventListener listener);

    /**
     * Display text, separate from the start text above.
     */
    @NotNull
    String getLanguageSmedStarted();

    ISetConfigResult setLanguageSmedStarted(String languageSmedStarted);

    ISetConfigResult removeLanguageSmedStarted();

    ISettingsEvent linkEventToLanguageSmedStartedChange();

    void addLanguageSmedStartedChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedInprogress();

    ISetConfigResult setLanguageSmedInprogress(String languageSmedInprogress);

    ISetConfigResult removeLanguageSmedInprogress();

    ISettingsEvent linkEventToLanguageSmedInprogressChange();

    void addLanguageSmedInprogressChangeListener(ISettingsEventListener listener);

    /**
     * Display text, separate from the stop text below.
     */
    @NotNull
    String getLanguageSmedStopped();

    ISetConfigResult setLanguageSmedStopped(String languageSmedStopped);

    ISetConfigResult removeLanguageSmedStopped();

    ISettingsEvent linkEventToLanguageSmedStoppedChange();

    void addLanguageSmedStoppedChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedStop();

    ISetConfigResult setLanguageSmedStop(String languageSmedStop);

    ISetConfigResult removeLanguageSmedStop();

    ISettingsEvent linkEventToLanguageSmedStopChange();

    void addLanguageSmedStopChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedConsumed();

    ISetConfigResult setLanguageSmedConsumed(String languageSmedConsumed);

    ISetConfigResult removeLanguageSmedConsumed();

    ISettingsEvent linkEventToLanguageSmedConsumedChange();

    void addLanguageSmedConsumedChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedStopwatch();

    ISetConfigResult setLanguageSmedStopwatch(String languageSmedStopwatch);

    ISetConfigResult removeLanguageSmedStopwatch();

    ISettingsEvent linkEventToLanguageSmedStopwatchChange();

    void addLanguageSmedStopwatchChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedUid();

    ISetConfigResult setLanguageSmedUid(String languageSmedUid);

    ISetConfigResult removeLanguageSmedUid();

    ISettingsEvent linkEventToLanguageSmedUidChange();

    void addLanguageSmedUidChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedTxid();

    ISetConfigResult setLanguageSmedTxid(String languageSmedTxid);

    ISetConfigResult removeLanguageSmedTxid();

    ISettingsEvent linkEventToLanguageSmedTxidChange();

    void addLanguageSmedTxidChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedTakepic();

    ISetConfigResult setLanguageSmedTakepic(String languageSmedTakepic);

    ISetConfigResult removeLanguageSmedTakepic();

    ISettingsEvent linkEventToLanguageSmedTakepicChange();

    void addLanguageSmedTakepicChangeListener(ISettingsEventListener listener);

    /**
     * Display text; the no-history text below is a separate setting.
     */
    @NotNull
    String getLanguageSmedHistory();

    ISetConfigResult setLanguageSmedHistory(String languageSmedHistory);

    ISetConfigResult removeLanguageSmedHistory();

    ISettingsEvent linkEventToLanguageSmedHistoryChange();

    void addLanguageSmedHistoryChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedNohistory();

    ISetConfigResult setLanguageSmedNohistory(String languageSmedNohistory);

    ISetConfigResult removeLanguageSmedNohistory();

    ISettingsEvent linkEventToLanguageSmedNohistoryChange();

    void addLanguageSmedNohistoryChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedOutoforder();

    ISetConfigResult setLanguageSmedOutoforder(String languageSmedOutoforder);

    ISetConfigResult removeLanguageSmedOutoforder();

    ISettingsEvent linkEventToLanguageSmedOutoforderChange();

    void addLanguageSmedOutoforderChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedContact();

    ISetConfigResult setLanguageSmedContact(String languageSmedContact);

    ISetConfigResult removeLanguageSmedContact();

    ISettingsEvent linkEventToLanguageSmedContactChange();

    void addLanguageSmedContactChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedSupplier();

    ISetConfigResult setLanguageSmedSupplier(String languageSmedSupplier);

    ISetConfigResult removeLanguageSmedSupplier();

    ISettingsEvent linkEventToLanguageSmedSupplierChange();

    void addLanguageSmedSupplierChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedSessionrefused();

    ISetConfigResult setLanguageSmedSessionrefused(String languageSmedSessionrefused);

    ISetConfigResult removeLanguageSmedSessionrefused();

    ISettingsEvent linkEventToLanguageSmedSessionrefusedChange();

    void addLanguageSmedSessionrefusedChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedActivatehistory();

    ISetConfigResult setLanguageSmedActivatehistory(String languageSmedActivatehistory);

    ISetConfigResult removeLanguageSmedActivatehistory();

    ISettingsEvent linkEventToLanguageSmedActivatehistoryChange();

    void addLanguageSmedActivatehistoryChangeListener(ISettingsEventListener listener);

    /**
     * Display text with the standard accessors.
     */
    @NotNull
    String getLanguageSmedOf();

    ISetConfigResult setLanguageSmedOf(String languageSmedOf);

    ISetConfigResult removeLanguageSmedOf();

    ISettingsEvent linkEventToLanguageSmedOfChange();

    void addLanguageSmedOfChangeListener(ISettingsEventListener listener);

    /**
     * Last of the LanguageSmed texts; the plain language and country settings below are separate.
     */
    @NotNull
    String getLanguageSmedHello();

    ISetConfigResult setLanguageSmedHello(String languageSmedHello);

    ISetConfigResult removeLanguageSmedHello();

    ISettingsEvent linkEventToLanguageSmedHelloChange();

    void addLanguageSmedHelloChangeListener(ISettingsEventListener listener);

    /**
     * Language and country are separate strings, so building a java.util.Locale from them is left
     * to the caller, and changing both takes two setter calls.
     */
    @NotNull
    String getLanguage();

    ISetConfigResult setLanguage(String language);

    ISetConfigResult removeLanguage();

    ISettingsEvent linkEventToLanguageChange();

    void addLanguageChangeListener(ISettingsEventListener listener);

    /**
     * Country text with the standard accessors.
     */
    @NotNull
    String getCountry();

    ISetConfigResult setCountry(String country);

    ISetConfigResult removeCountry();

    ISettingsEvent linkEventToCountryChange();

    void addCountryChangeListener(ISettingsEventListener listener);

    /**
     * An int interval; the rejected-case interval below is a separate setting.
     */
    @NotNull
    int getSmartLocalHeartBeatIntervalAccepted();

    ISetConfigResult setSmartLocalHeartBeatIntervalAccepted(int smartLocalHeartBeatIntervalAccepted);

    ISetConfigResult removeSmartLocalHeartBeatIntervalAccepted();

    ISettingsEvent linkEventToSmartLocalHeartBeatIntervalAcceptedChange();

    void addSmartLocalHeartBeatIntervalAcceptedChangeListener(ISettingsEventListener listener);

    /**
     * An int interval for the rejected case.
     */
    @NotNull
    int getSmartLocalHeartBeatIntervalRejected();

    ISetConfigResult setSmartLocalHeartBeatIntervalRejected(int smartLocalHeartBeatIntervalRejected);

    ISetConfigResult removeSmartLocalHeartBeatIntervalRejected();

    ISettingsEvent linkEventToSmartLocalHeartBeatIntervalRejectedChange();

    void addSmartLocalHeartBeatIntervalRejectedChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isOcppCpStatusDependsOnConnectors();

    ISetConfigResult setOcppCpStatusDependsOnConnectors(boolean ocppCpStatusDependsOnConnectors);

    ISetConfigResult removeOcppCpStatusDependsOnConnectors();

    ISettingsEvent linkEventToOcppCpStatusDependsOnConnectorsChange();

    void addOcppCpStatusDependsOnConnectorsChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isOcpp15ConStatusWithEvseState();

    ISetConfigResult setOcpp15ConStatusWithEvseState(boolean ocpp15ConStatusWithEvseState);

    ISetConfigResult removeOcpp15ConStatusWithEvseState();

    ISettingsEvent linkEventToOcpp15ConStatusWithEvseStateChange();

    void addOcpp15ConStatusWithEvseStateChangeListener(ISettingsEventListener listener);

    /**
     * The single-valued flag; the keyed ConnectorEvccSuspendCpp12Multi further down is separate.
     */
    @NotNull
    boolean isConnectorEvccSuspendCpp12();

    ISetConfigResult setConnectorEvccSuspendCpp12(boolean connectorEvccSuspendCpp12);

    ISetConfigResult removeConnectorEvccSuspendCpp12();

    ISettingsEvent linkEventToConnectorEvccSuspendCpp12Change();

    void addConnectorEvccSuspendCpp12ChangeListener(ISettingsEventListener listener);

    /**
     * BasicAuth and the DigestAuth flag below are independent booleans, so both can be true at
     * once as far as this interface goes.
     */
    @NotNull
    boolean isOcppAuthorizationBasicAuth();

    ISetConfigResult setOcppAuthorizationBasicAuth(boolean ocppAuthorizationBasicAuth);

    ISetConfigResult removeOcppAuthorizationBasicAuth();

    ISettingsEvent linkEventToOcppAuthorizationBasicAuthChange();

    void addOcppAuthorizationBasicAuthChangeListener(ISettingsEventListener listener);

    /**
     * Independent of the basic-auth flag above.
     */
    @NotNull
    boolean isOcppAuthorizationDigestAuth();

    ISetConfigResult setOcppAuthorizationDigestAuth(boolean ocppAuthorizationDigestAuth);

    ISetConfigResult removeOcppAuthorizationDigestAuth();

    ISettingsEvent linkEventToOcppAuthorizationDigestAuthChange();

    void addOcppAuthorizationDigestAuthChangeListener(ISettingsEventListener listener);

    /**
     * Distinct from isAuthorizationCacheEnabled higher up.
     */
    @NotNull
    boolean isAuthorizationCacheAvailable();

    ISetConfigResult setAuthorizationCacheAvailable(boolean authorizationCacheAvailable);

    ISetConfigResult removeAuthorizationCacheAvailable();

    ISettingsEvent linkEventToAuthorizationCacheAvailableChange();

    void addAuthorizationCacheAvailableChangeListener(ISettingsEventListener listener);

    /**
     * First of several Ocpp16Compliance… booleans, each a separate setting with its own event.
     */
    @NotNull
    boolean isOcpp16ComplianceOnlyAvailableAfterDisconnect();

    ISetConfigResult setOcpp16ComplianceOnlyAvailableAfterDisconnect(boolean ocpp16ComplianceOnlyAvailableAfterDisconnect);

    ISetConfigResult removeOcpp16ComplianceOnlyAvailableAfterDisconnect();

    ISettingsEvent linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange();

    void addOcpp16ComplianceOnlyAvailableAfterDisconnectChangeListener(ISettingsEventListener listener);

    /**
     * Another independent compliance flag.
     */
    @NotNull
    boolean isOcpp16ComplianceUnlockFailsIfUnlocked();

    ISetConfigResult setOcpp16ComplianceUnlockFailsIfUnlocked(boolean ocpp16ComplianceUnlockFailsIfUnlocked);

    ISetConfigResult removeOcpp16ComplianceUnlockFailsIfUnlocked();

    ISettingsEvent linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange();

    void addOcpp16ComplianceUnlockFailsIfUnlockedChangeListener(ISettingsEventListener listener);

    /**
     * Another independent compliance flag.
     */
    @NotNull
    boolean isOcpp16ComplianceNoCon0OnRemoteTx();

    ISetConfigResult setOcpp16ComplianceNoCon0OnRemoteTx(boolean ocpp16ComplianceNoCon0OnRemoteTx);

    ISetConfigResult removeOcpp16ComplianceNoCon0OnRemoteTx();

    ISettingsEvent linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange();

    void addOcpp16ComplianceNoCon0OnRemoteTxChangeListener(ISettingsEventListener listener);

    /**
     * A fallback location as text; the primary getOcppEndpointLocation is separate.
     */
    @NotNull
    String getOcppEndpointLocationFallback();

    ISetConfigResult setOcppEndpointLocationFallback(String ocppEndpointLocationFallback);

    ISetConfigResult removeOcppEndpointLocationFallback();

    ISettingsEvent linkEventToOcppEndpointLocationFallbackChange();

    void addOcppEndpointLocationFallbackChangeListener(ISettingsEventListener listener);

    /**
     * Path text mirroring getWiredBackOfficePath for the other connection, as its own setting.
     */
    @NotNull
    String getApnBackOfficePath();

    ISetConfigResult setApnBackOfficePath(String apnBackOfficePath);

    ISetConfigResult removeApnBackOfficePath();

    ISettingsEvent linkEventToApnBackOfficePathChange();

    void addApnBackOfficePathChangeListener(ISettingsEventListener listener);

    /**
     * URL text; changing path and URL together takes two calls.
     */
    @NotNull
    String getApnBackOfficeUrl();

    ISetConfigResult setApnBackOfficeUrl(String apnBackOfficeUrl);

    ISetConfigResult removeApnBackOfficeUrl();

    ISettingsEvent linkEventToApnBackOfficeUrlChange();

    void addApnBackOfficeUrlChangeListener(ISettingsEventListener listener);

    /**
     * A boolean; the device name for it appears further down as a separate text setting.
     */
    @NotNull
    boolean isOcppEthFallbackGprsMonitorEth0();

    ISetConfigResult setOcppEthFallbackGprsMonitorEth0(boolean ocppEthFallbackGprsMonitorEth0);

    ISetConfigResult removeOcppEthFallbackGprsMonitorEth0();

    ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0Change();

    void addOcppEthFallbackGprsMonitorEth0ChangeListener(ISettingsEventListener listener);

    /**
     * A double latitude; the type allows values outside −90 to 90, the geographic range, so any
     * check against it is up to the implementation.
     */
    @NotNull
    double getLatitude();

    ISetConfigResult setLatitude(double latitude);

    ISetConfigResult removeLatitude();

    ISettingsEvent linkEventToLatitudeChange();

    void addLatitudeChangeListener(ISettingsEventListener listener);

    /**
     * A double longitude; the type allows values outside −180 to 180.
     */
    @NotNull
    double getLongitude();

    ISetConfigResult setLongitude(double longitude);

    ISetConfigResult removeLongitude();

    ISettingsEvent linkEventToLongitudeChange();

    void addLongitudeChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isSendStationStatus();

    ISetConfigResult setSendStationStatus(boolean sendStationStatus);

    ISetConfigResult removeSendStationStatus();

    ISettingsEvent linkEventToSendStationStatusChange();

    void addSendStationStatusChangeListener(ISettingsEventListener listener);

    /**
     * The high and low bounds are separate writes, so moving a 200–250 window to 260–280 by
     * writing low first passes through low 260 above high 250; writing the high bound first avoids
     * that inverted state for anyone reading between the calls.
     */
    @NotNull
    double getVoltageHigh();

    ISetConfigResult setVoltageHigh(double voltageHigh);

    ISetConfigResult removeVoltageHigh();

    ISettingsEvent linkEventToVoltageHighChange();

    void addVoltageHighChangeListener(ISettingsEventListener listener);

    /**
     * The low bound as a double.
     */
    @NotNull
    double getVoltageLow();

    ISetConfigResult setVoltageLow(double voltageLow);

    ISetConfigResult removeVoltageLow();

    ISettingsEvent linkEventToVoltageLowChange();

    void addVoltageLowChangeListener(ISettingsEventListener listener);

    /**
     * Boolean switch for the voltage check; the two bounds above keep their stored values whatever
     * it holds.
     */
    @NotNull
    boolean isVoltageCheck();

    ISetConfigResult setVoltageCheck(boolean voltageCheck);

    ISetConfigResult removeVoltageCheck();

    ISettingsEvent linkEventToVoltageCheckChange();

    void addVoltageCheckChangeListener(ISettingsEventListener listener);

    /**
     * A boolean; the schedule list below is a separate setting.
     */
    @NotNull
    boolean isAutoDimLights();

    ISetConfigResult setAutoDimLights(boolean autoDimLights);

    ISetConfigResult removeAutoDimLights();

    ISettingsEvent linkEventToAutoDimLightsChange();

    void addAutoDimLightsChangeListener(ISettingsEventListener listener);

    /**
     * An Integer list; the flag above and this list are written separately.
     */
    @NotNull
    List<Integer> getAutoDimLightsSchedule();

    /**
     * Stream view of the schedule.
     */
    @NotNull
    Stream<Integer> streamAutoDimLightsSchedule();

    /**
     * Collection overload replacing the schedule.
     */
    ISetConfigResult setAutoDimLightsSchedule(Collection<Integer> autoDimLightsSchedule);

    /**
     * Stream overload replacing the schedule.
     */
    ISetConfigResult setAutoDimLightsSchedule(Stream<Integer> autoDimLightsSchedule);

    ISetConfigResult removeAutoDimLightsSchedule();

    ISettingsEvent linkEventToAutoDimLightsScheduleChange();

    void addAutoDimLightsScheduleChangeListener(ISettingsEventListener listener);

    /**
     * The single int value; the keyed getContactorProtectMulti further down is separate.
     */
    @NotNull
    int getContactorProtect();

    ISetConfigResult setContactorProtect(int contactorProtect);

    ISetConfigResult removeContactorProtect();

    ISettingsEvent linkEventToContactorProtectChange();

    void addContactorProtectChangeListener(ISettingsEventListener listener);

    /**
     * A boolean; the whitelist further down is a separate String list.
     */
    @NotNull
    boolean isOcppLimitConfigurationKeys();

    ISetConfigResult setOcppLimitConfigurationKeys(boolean ocppLimitConfigurationKeys);

    ISetConfigResult removeOcppLimitConfigurationKeys();

    ISettingsEvent linkEventToOcppLimitConfigurationKeysChange();

    void addOcppLimitConfigurationKeysChangeListener(ISettingsEventListener listener);

    /**
     * The single int Modbus address; the keyed …ModbusAddressMulti further down and the firmware
     * and bootloader addresses below are separate settings.
     */
    @NotNull
    int getConnectorEvccModbusAddress();

    ISetConfigResult setConnectorEvccModbusAddress(int connectorEvccModbusAddress);

    ISetConfigResult removeConnectorEvccModbusAddress();

    ISettingsEvent linkEventToConnectorEvccModbusAddressChange();

    void addConnectorEvccModbusAddressChangeListener(ISettingsEventListener listener);

    /**
     * A separate int address.
     */
    @NotNull
    int getConnectorEvccSmedFirmwareModbusAddress();

    ISetConfigResult setConnectorEvccSmedFirmwareModbusAddress(int connectorEvccSmedFirmwareModbusAddress);

    ISetConfigResult removeConnectorEvccSmedFirmwareModbusAddress();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareModbusAddressChange();

    void addConnectorEvccSmedFirmwareModbusAddressChangeListener(ISettingsEventListener listener);

    /**
     * A separate int address.
     */
    @NotNull
    int getConnectorEvccSmedBootloaderModbusAddress();

    ISetConfigResult setConnectorEvccSmedBootloaderModbusAddress(int connectorEvccSmedBootloaderModbusAddress);

    ISetConfigResult removeConnectorEvccSmedBootloaderModbusAddress();

    ISettingsEvent linkEventToConnectorEvccSmedBootloaderModbusAddressChange();

    void addConnectorEvccSmedBootloaderModbusAddressChangeListener(ISettingsEventListener listener);

    /**
     * Time zone text separate from getTimeZone at the top of the interface.
     */
    @NotNull
    String getConnectorEvccSmedTimezone();

    ISetConfigResult setConnectorEvccSmedTimezone(String connectorEvccSmedTimezone);

    ISetConfigResult removeConnectorEvccSmedTimezone();

    ISettingsEvent linkEventToConnectorEvccSmedTimezoneChange();

    void addConnectorEvccSmedTimezoneChangeListener(ISettingsEventListener listener);

    /**
     * An int threshold.
     */
    @NotNull
    int getConnectorEvccSmedProximityThreshold();

    ISetConfigResult setConnectorEvccSmedProximityThreshold(int connectorEvccSmedProximityThreshold);

    ISetConfigResult removeConnectorEvccSmedProximityThreshold();

    ISettingsEvent linkEventToConnectorEvccSmedProximityThresholdChange();

    void addConnectorEvccSmedProximityThresholdChangeListener(ISettingsEventListener listener);

    /**
     * An int brightness.
     */
    @NotNull
    int getConnectorEvccSmedScreenBrightness();

    ISetConfigResult setConnectorEvccSmedScreenBrightness(int connectorEvccSmedScreenBrightness);

    ISetConfigResult removeConnectorEvccSmedScreenBrightness();

    ISettingsEvent linkEventToConnectorEvccSmedScreenBrightnessChange();

    void addConnectorEvccSmedScreenBrightnessChangeListener(ISettingsEventListener listener);

    /**
     * A long total, separate from the int values around it.
     */
    @NotNull
    long getConnectorEvccSmedScreenTotalontime();

    ISetConfigResult setConnectorEvccSmedScreenTotalontime(long connectorEvccSmedScreenTotalontime);

    ISetConfigResult removeConnectorEvccSmedScreenTotalontime();

    ISettingsEvent linkEventToConnectorEvccSmedScreenTotalontimeChange();

    void addConnectorEvccSmedScreenTotalontimeChangeListener(ISettingsEventListener listener);

    /**
     * An int poll time.
     */
    @NotNull
    int getConnectorEvccSmedPolltime();

    ISetConfigResult setConnectorEvccSmedPolltime(int connectorEvccSmedPolltime);

    ISetConfigResult removeConnectorEvccSmedPolltime();

    ISettingsEvent linkEventToConnectorEvccSmedPolltimeChange();

    void addConnectorEvccSmedPolltimeChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isConnectorEvccSmedFirmwareAutorecover();

    ISetConfigResult setConnectorEvccSmedFirmwareAutorecover(boolean connectorEvccSmedFirmwareAutorecover);

    ISetConfigResult removeConnectorEvccSmedFirmwareAutorecover();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareAutorecoverChange();

    void addConnectorEvccSmedFirmwareAutorecoverChangeListener(ISettingsEventListener listener);

    /**
     * Version text with the standard accessors.
     */
    @NotNull
    String getConnectorEvccSmedFirmwareVersion();

    ISetConfigResult setConnectorEvccSmedFirmwareVersion(String connectorEvccSmedFirmwareVersion);

    ISetConfigResult removeConnectorEvccSmedFirmwareVersion();

    ISettingsEvent linkEventToConnectorEvccSmedFirmwareVersionChange();

    void addConnectorEvccSmedFirmwareVersionChangeListener(ISettingsEventListener listener);

    /**
     * A settable double, unlike the read-only getChargepointMaxAmpPerPhase higher up; a keyed
     * per-connector variant appears further down.
     */
    @NotNull
    double getChargepointMaxAmpPerPhaseSoft();

    /**
     * Takes a double, so 16 widens to 16.0.
     */
    ISetConfigResult setChargepointMaxAmpPerPhaseSoft(double chargepointMaxAmpPerPhaseSoft);



    /**
     * Clears the value.
     */
    ISetConfigResult removeChargepointMaxAmpPerPhaseSoft();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftChange();
    /**
     * Listener registration for the value.
     */
    void addChargepointMaxAmpPerPhaseSoftChangeListener(ISettingsEventListener listener);
    


    /**
     * An int length limit with its own setter.
     */
    @NotNull
    int getConfigOcppMaxValueLength();
    /**
     * Takes an int.
     */
    ISetConfigResult setConfigOcppMaxValueLength(int value);
    /**
     * Clears the limit.
     */
    ISetConfigResult removeConfigOcppMaxValueLength();
    /**
     * Event for the limit.
     */
    ISettingsEvent linkEventToConfigOcppMaxValueLengthChange();
    /**
     * Listener registration for the limit.
     */
    void addConfigOcppMaxValueLengthChangeListener(ISettingsEventListener listener);
    


    /**
     * A boolean with a slave variant; the double maximum below also has one.
     */
    @NotNull
    boolean isConnectorLimitCurrentOffline();
    /**
     * Local setter returning a result.
     */
    ISetConfigResult setConnectorLimitCurrentOffline(boolean value);
    /**
     * The slave variant names its device parameter deviceName rather than slaveId but, like the
     * other …OnSlave methods, returns void.
     */
    void setConnectorLimitCurrentOfflineOnSlave(String deviceName, boolean value);
    /**
     * Clears only the local value.
     */
    ISetConfigResult removeConnectorLimitCurrentOffline();
    /**
     * Event for the local flag.
     */
    ISettingsEvent linkEventToConnectorLimitCurrentOfflineChange();
    /**
     * Listener registration for the local flag.
     */
    void addConnectorLimitCurrentOfflineChangeListener(ISettingsEventListener listener);
    
    /**
     * A double maximum with a slave variant.
     */
    @NotNull
    double getConnectorLimitCurrentOfflineMax();
    /**
     * Local setter taking a double.
     */
    ISetConfigResult setConnectorLimitCurrentOfflineMax(double value);
    /**
     * Slave variant taking a double and returning nothing.
     */
    void setConnectorLimitCurrentOfflineMaxOnSlave(String deviceName, double value);
    /**
     * Clears the local maximum.
     */
    ISetConfigResult removeConnectorLimitCurrentOfflineMax();
    /**
     * Event for the maximum.
     */
    ISettingsEvent linkEventToConnectorLimitCurrentOfflineMaxChange();
    /**
     * Listener registration for the maximum.
     */
    void addConnectorLimitCurrentOfflineMaxChangeListener(ISettingsEventListener listener);
    
    /**
     * Device name text paired by name with isOcppEthFallbackGprsMonitorEth0 higher up.
     */
    @NotNull
    String getOcppEthFallbackGprsMonitorEth0Device();
    /**
     * Writes the device name.
     */
    ISetConfigResult setOcppEthFallbackGprsMonitorEth0Device(String value);
    /**
     * Clears the device name.
     */
    ISetConfigResult removeOcppEthFallbackGprsMonitorEth0Device();
    /**
     * Event for the device name.
     */
    ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange();
    /**
     * Listener registration for the device name.
     */
    void addOcppEthFallbackGprsMonitorEth0DeviceChangeListener(ISettingsEventListener listener);


    /**
     * Read-only String list; no setter is declared.
     */
    @NotNull
    List<String> getSupportedFileTransferProtocols();

    /**
     * Stream view of the read-only list.
     */
    @NotNull
    Stream<String> streamSupportedFileTransferProtocols();

    /**
     * A text filter with the standard accessors.
     */
    @NotNull
    String getInternalConfigPresetFilter();
    /**
     * Writes the filter text.
     */
    ISetConfigResult setInternalConfigPresetFilter(String value);
    /**
     * Clears the filter text.
     */
    ISetConfigResult removeInternalConfigPresetFilter();
    /**
     * Event for the filter.
     */
    ISettingsEvent linkEventToInternalConfigPresetFilterChange();
    /**
     * Listener registration for the filter.
     */
    void addInternalConfigPresetFilterChangeListener(ISettingsEventListener listener);


    /**
     * A text filter, separate from the preset filter above.
     */
    @NotNull
    String getInternalEndpointFilter();
    /**
     * Writes the filter text.
     */
    ISetConfigResult setInternalEndpointFilter(String value);
    /**
     * Clears the filter text.
     */
    ISetConfigResult removeInternalEndpointFilter();
    /**
     * Event for the filter.
     */
    ISettingsEvent linkEventToInternalEndpointFilterChange();
    /**
     * Listener registration for the filter.
     */
    void addInternalEndpointFilterChangeListener(ISettingsEventListener listener);

    

    /**
     * First of the TransactionLed… Integer lists, one per state; each has its own event, so
     * watching all of them means one registration per list.
     */
    @NotNull
    List<Integer> getTransactionLedStart();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedStart();

    /**
     * Collection overload replacing the list, for example List.of(1, 0, 0).
     */
    ISetConfigResult setTransactionLedStart(Collection<Integer> value);

    /**
     * Stream overload replacing the list.
     */
    ISetConfigResult setTransactionLedStart(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedStart();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedStartChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedStartChangeListener(ISettingsEventListener listener);
    
    /**
     * Integer list for the transaction state.
     */
    @NotNull
    List<Integer> getTransactionLedTransaction();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedTransaction();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedTransaction(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedTransaction(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedTransaction();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedTransactionChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedTransactionChangeListener(ISettingsEventListener listener);
    
    
    /**
     * Integer list for the reserved state.
     */
    @NotNull
    List<Integer> getTransactionLedReserved();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedReserved();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedReserved(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedReserved(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedReserved();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedReservedChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedReservedChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the waiting-for-cable state.
     */
    @NotNull
    List<Integer> getTransactionLedWaitingForCable();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedWaitingForCable();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedWaitingForCable(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedWaitingForCable(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedWaitingForCable();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedWaitingForCableChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedWaitingForCableChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the idle state.
     */
    @NotNull
    List<Integer> getTransactionLedIdle();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedIdle();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedIdle(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedIdle(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedIdle();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedIdleChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedIdleChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the plugged-in state.
     */
    @NotNull
    List<Integer> getTransactionLedEVPluggedIn();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedEVPluggedIn();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedEVPluggedIn(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedEVPluggedIn(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedEVPluggedIn();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedEVPluggedInChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedEVPluggedInChangeListener(ISettingsEventListener listener);

    /**
     * Integer list for the error state.
     */
    @NotNull
    List<Integer> getTransactionLedError();

    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedError();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedError(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedError(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedError();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedErrorChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedErrorChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the restart state.
     */
    @NotNull
    List<Integer> getTransactionLedRestart();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedRestart();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedRestart(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedRestart(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedRestart();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedRestartChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedRestartChangeListener(ISettingsEventListener listener);
    
    /**
     * Integer list for the upgrade state.
     */
    @NotNull
    List<Integer> getTransactionLedUpgrade();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedUpgrade();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedUpgrade(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedUpgrade(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedUpgrade();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedUpgradeChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedUpgradeChangeListener(ISettingsEventListener listener);


    /**
     * First of two authorise-blink lists; the second below is separate.
     */
    @NotNull
    List<Integer> getTransactionLedAuthorizeBlink1();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedAuthorizeBlink1();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedAuthorizeBlink1(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedAuthorizeBlink1(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedAuthorizeBlink1();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedAuthorizeBlink1Change();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedAuthorizeBlink1ChangeListener(ISettingsEventListener listener);


    /**
     * Second authorise-blink list.
     */
    @NotNull
    List<Integer> getTransactionLedAuthorizeBlink2();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedAuthorizeBlink2();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedAuthorizeBlink2(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedAuthorizeBlink2(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedAuthorizeBlink2();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedAuthorizeBlink2Change();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedAuthorizeBlink2ChangeListener(ISettingsEventListener listener);

    /**
     * Integer list for the EV pending state, separate from the EVSE pending list below.
     */
    @NotNull
    List<Integer> getTransactionLedEVPending();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedEVPending();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedEVPending(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedEVPending(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedEVPending();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedEVPendingChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedEVPendingChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the EVSE pending state.
     */
    @NotNull
    List<Integer> getTransactionLedEVSEPending();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedEVSEPending();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedEVSEPending(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedEVSEPending(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedEVSEPending();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedEVSEPendingChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedEVSEPendingChangeListener(ISettingsEventListener listener);


    /**
     * Integer list for the charging state, the last of the TransactionLed… lists.
     */
    @NotNull
    List<Integer> getTransactionLedCharging();
    
    /**
     * Stream view of the list.
     */
    @NotNull
    Stream<Integer> streamTransactionLedCharging();

    /**
     * Collection overload.
     */
    ISetConfigResult setTransactionLedCharging(Collection<Integer> value);

    /**
     * Stream overload.
     */
    ISetConfigResult setTransactionLedCharging(Stream<Integer> value);

    /**
     * Clears the list.
     */
    ISetConfigResult removeTransactionLedCharging();
    /**
     * Event for the list.
     */
    ISettingsEvent linkEventToTransactionLedChargingChange();
    /**
     * Listener registration for the list.
     */
    void addTransactionLedChargingChangeListener(ISettingsEventListener listener);

    
    /**
     * Key set for a keyed list of Integer frames; the door message settings that follow come in
     * two families with identical signatures, and each family is configured separately.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenInit();
    /**
     * Reads the frame list stored under one int key.
     */
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseOpenInit(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseOpenInit(int index);

    /**
     * Key first, then the frames: set…(0, List.of(1, 2, 3)) replaces the list under key 0.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(int index, Collection<Integer> frames);

    /**
     * Stream overload for one key.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseOpenInit(int index, Stream<Integer> frames);

    /**
     * Clears the frames for one key.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseOpenInit(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenInitChange();
    /**
     * One listener for all keys.
     */
    void addIziviaExtensionDoorPleaseOpenInitChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the other family's matching frames setting; its keys are listed independently of
     * the first family's.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenInit();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseOpenInit(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseOpenInit(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setNexansExtensionDoorPleaseOpenInit(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setNexansExtensionDoorPleaseOpenInit(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeNexansExtensionDoorPleaseOpenInit(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenInitChange();
    /**
     * One listener for all keys.
     */
    void addNexansExtensionDoorPleaseOpenInitChangeListener(ISettingsEventListener listener);



    /**
     * Key set for the open-end frames of the first family.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseOpenEnd();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseOpenEnd(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseOpenEnd(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseOpenEnd(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseOpenEnd(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenEndChange();
    /**
     * One listener for all keys.
     */
    void addIziviaExtensionDoorPleaseOpenEndChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the other family's open-end frames.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseOpenEnd();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseOpenEnd(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseOpenEnd(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setNexansExtensionDoorPleaseOpenEnd(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeNexansExtensionDoorPleaseOpenEnd(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenEndChange();
    /**
     * One listener for all keys.
     */
    void addNexansExtensionDoorPleaseOpenEndChangeListener(ISettingsEventListener listener);



    /**
     * Key set for the close-init frames of the first family.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseInit();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseCloseInit(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseCloseInit(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseCloseInit(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseCloseInit(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseInitChange();
    /**
     * One listener for all keys.
     */
    void addIziviaExtensionDoorPleaseCloseInitChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the other family's close-init frames.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseInit();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseCloseInit(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseCloseInit(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setNexansExtensionDoorPleaseCloseInit(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setNexansExtensionDoorPleaseCloseInit(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeNexansExtensionDoorPleaseCloseInit(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseInitChange();
    /**
     * One listener for all keys.
     */
    void addNexansExtensionDoorPleaseCloseInitChangeListener(ISettingsEventListener listener);



    /**
     * Key set for the close-end frames of the first family.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseCloseEnd();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseCloseEnd(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseCloseEnd(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseCloseEnd(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseCloseEnd(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseEndChange();
    /**
     * One listener for all keys.
     */
    void addIziviaExtensionDoorPleaseCloseEndChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the other family's close-end frames.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseCloseEnd();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseCloseEnd(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseCloseEnd(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setNexansExtensionDoorPleaseCloseEnd(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeNexansExtensionDoorPleaseCloseEnd(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseEndChange();
    /**
     * One listener for all keys.
     */
    void addNexansExtensionDoorPleaseCloseEndChangeListener(ISettingsEventListener listener);



    /**
     * Key set for the unplug frames of the first family.
     */
    Set<Integer> getIndexOptionsForIziviaExtensionDoorPleaseUnplug();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getIziviaExtensionDoorPleaseUnplug(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamIziviaExtensionDoorPleaseUnplug(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseUnplug(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setIziviaExtensionDoorPleaseUnplug(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeIziviaExtensionDoorPleaseUnplug(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorPleaseUnplugChange();
    /**
     * One listener for all keys.
     */
    void addIziviaExtensionDoorPleaseUnplugChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the other family's unplug frames.
     */
    Set<Integer> getIndexOptionsForNexansExtensionDoorPleaseUnplug();
    /**
     * Reads one key's frames.
     */
    @NotNull
    List<Integer> getNexansExtensionDoorPleaseUnplug(int index);
    
    /**
     * Stream view of one key's frames.
     */
    @NotNull
    Stream<Integer> streamNexansExtensionDoorPleaseUnplug(int index);

    /**
     * Key first, then the frames.
     */
    ISetConfigResult setNexansExtensionDoorPleaseUnplug(int index, Collection<Integer> frames);

    /**
     * Stream overload.
     */
    ISetConfigResult setNexansExtensionDoorPleaseUnplug(int index, Stream<Integer> frames);

    /**
     * Clears one key's frames.
     */
    ISetConfigResult removeNexansExtensionDoorPleaseUnplug(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToNexansExtensionDoorPleaseUnplugChange();
    /**
     * One listener for all keys.
     */
    void addNexansExtensionDoorPleaseUnplugChangeListener(ISettingsEventListener listener);




    /**
     * A long door-close timeout for the first family, whereas its close-transaction timeout higher
     * up is an int.
     */
    @NotNull
    long getIziviaExtensionDoorCloseTimeout();
    /**
     * Takes a long.
     */
    ISetConfigResult setIziviaExtensionDoorCloseTimeout(long value);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeIziviaExtensionDoorCloseTimeout();
    /**
     * Event for the timeout.
     */
    ISettingsEvent linkEventToIziviaExtensionDoorCloseTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addIziviaExtensionDoorCloseTimeoutChangeListener(ISettingsEventListener listener);
    

    /**
     * The other family's long door-close timeout.
     */
    @NotNull
    long getNexansExtensionDoorCloseTimeout();
    /**
     * Takes a long.
     */
    ISetConfigResult setNexansExtensionDoorCloseTimeout(long value);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeNexansExtensionDoorCloseTimeout();
    /**
     * Event for the timeout.
     */
    ISettingsEvent linkEventToNexansExtensionDoorCloseTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addNexansExtensionDoorCloseTimeoutChangeListener(ISettingsEventListener listener);


    /**
     * A long unplug-close timeout, separate from the door-close timeout above.
     */
    @NotNull
    long getIziviaExtensionUnplugCloseTimeout();
    /**
     * Takes a long.
     */
    ISetConfigResult setIziviaExtensionUnplugCloseTimeout(long value);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeIziviaExtensionUnplugCloseTimeout();
    /**
     * Event for the timeout.
     */
    ISettingsEvent linkEventToIziviaExtensionUnplugCloseTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addIziviaExtensionUnplugCloseTimeoutChangeListener(ISettingsEventListener listener);
    

    /**
     * The other family's long unplug-close timeout.
     */
    @NotNull
    long getNexansExtensionUnplugCloseTimeout();
    /**
     * Takes a long.
     */
    ISetConfigResult setNexansExtensionUnplugCloseTimeout(long value);
    /**
     * Clears the timeout.
     */
    ISetConfigResult removeNexansExtensionUnplugCloseTimeout();
    /**
     * Event for the timeout.
     */
    ISettingsEvent linkEventToNexansExtensionUnplugCloseTimeoutChange();
    /**
     * Listener registration for the timeout.
     */
    void addNexansExtensionUnplugCloseTimeoutChangeListener(ISettingsEventListener listener);


    /**
     * Key set for per-connector Modbus addresses, separate from the single
     * getConnectorEvccModbusAddress.
     */
    Set<Integer> getIndexOptionsForConnectorEvccModbusAddressMulti();
    /**
     * Reads the address for one key.
     */
    @NotNull
    int getConnectorEvccModbusAddressMulti(int index);
    
    /**
     * Key and address are both int, so setConnectorEvccModbusAddressMulti(1, 5) and (5, 1) both
     * compile but write different keys.
     */
    ISetConfigResult setConnectorEvccModbusAddressMulti(int index, int address);
    /**
     * Clears the address for one key.
     */
    ISetConfigResult removeConnectorEvccModbusAddressMulti(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToConnectorEvccModbusAddressMultiChange();
    /**
     * One listener for all keys.
     */
    void addConnectorEvccModbusAddressMultiChangeListener(ISettingsEventListener listener);

    /**
     * Key set for per-connector soft maximums, separate from the single
     * getChargepointMaxAmpPerPhaseSoft.
     */
    Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseSoftConnector();
    /**
     * Reads the double for one key.
     */
    @NotNull
    double getChargepointMaxAmpPerPhaseSoftConnector(int index);

    /**
     * Key int, value double: setChargepointMaxAmpPerPhaseSoftConnector(1, 16) writes 16.0 under
     * key 1, while swapped arguments (16, 1) still compile because 1 widens to 1.0.
     */
    ISetConfigResult setChargepointMaxAmpPerPhaseSoftConnector(int index, double ampere);
    /**
     * Clears the value for one key.
     */
    ISetConfigResult removeChargepointMaxAmpPerPhaseSoftConnector(int index);
    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange();
    /**
     * One listener for all keys.
     */
    void addChargepointMaxAmpPerPhaseSoftConnectorChangeListener(ISettingsEventListener listener);

    /**
     * An int number of seconds, as the name states; a java.time.Duration gives this via
     * toSeconds(), which returns long and needs narrowing.
     */
    @NotNull
    int getSmartExternalHysteresisRampUpStepTimeSeconds();
    /**
     * Takes an int number of seconds.
     */
    ISetConfigResult setSmartExternalHysteresisRampUpStepTimeSeconds(int newValueSeconds);
    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalHysteresisRampUpStepTimeSeconds();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange();
    /**
     * Listener registration for the value.
     */
    void addSmartExternalHysteresisRampUpStepTimeSecondsChangeListener(ISettingsEventListener listener);

    /**
     * An int current, unlike the double current limits in the same family below.
     */
    @NotNull
    int getSmartExternalLimitTargetCurrentWhenIdle();
    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitTargetCurrentWhenIdle(int newValue);
    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitTargetCurrentWhenIdle();
    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitTargetCurrentWhenIdleChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitTargetCurrentWhenIdleChangeListener(ISettingsEventListener listener);

    /**
     * A logging switch for the family.
     */
    @NotNull
    boolean isSmartExternalLimitTraceLog();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setSmartExternalLimitTraceLog(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeSmartExternalLimitTraceLog();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSmartExternalLimitTraceLogChange();

    /**
     * Listener registration for the flag.
     */
    void addSmartExternalLimitTraceLogChangeListener(ISettingsEventListener listener);

    /**
     * A double power limit, separate from the current limits below.
     */
    @NotNull
    double getSmartExternalLimitLimitPower();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitLimitPower(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitLimitPower();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitLimitPowerChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitLimitPowerChangeListener(ISettingsEventListener listener);

    /**
     * A double current limit; the soft and fallback limits below are separate settings with no
     * ordering enforced between them.
     */
    @NotNull
    double getSmartExternalLimitLimitCurrent();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitLimitCurrent(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitLimitCurrent();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitLimitCurrentChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitLimitCurrentChangeListener(ISettingsEventListener listener);

    /**
     * A double soft current limit.
     */
    @NotNull
    double getSmartExternalLimitLimitCurrentSoft();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitLimitCurrentSoft(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitLimitCurrentSoft();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitLimitCurrentSoftChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitLimitCurrentSoftChangeListener(ISettingsEventListener listener);

    /**
     * A double fallback current limit.
     */
    @NotNull
    double getSmartExternalLimitFallbackLimitCurrent();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitFallbackLimitCurrent(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitFallbackLimitCurrent();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitFallbackLimitCurrentChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitFallbackLimitCurrentChangeListener(ISettingsEventListener listener);

    /**
     * A double upward margin; the downward margin below is separate, so the two can differ, for
     * example 1.0 up and 2.0 down.
     */
    @NotNull
    double getSmartExternalLimitChangeMarginUp();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitChangeMarginUp(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitChangeMarginUp();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitChangeMarginUpChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitChangeMarginUpChangeListener(ISettingsEventListener listener);

    /**
     * A double downward margin.
     */
    @NotNull
    double getSmartExternalLimitChangeMarginDown();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitChangeMarginDown(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitChangeMarginDown();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitChangeMarginDownChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitChangeMarginDownChangeListener(ISettingsEventListener listener);

    /**
     * Phase rotation as text, whereas several sibling rotation settings are int.
     */
    @NotNull
    String getSmartExternalLimitPhaseRotation();

    /**
     * Writes the rotation text.
     */
    ISetConfigResult setSmartExternalLimitPhaseRotation(String value);

    /**
     * Clears the rotation.
     */
    ISetConfigResult removeSmartExternalLimitPhaseRotation();

    /**
     * Event for the rotation.
     */
    ISettingsEvent linkEventToSmartExternalLimitPhaseRotationChange();

    /**
     * Listener registration for the rotation.
     */
    void addSmartExternalLimitPhaseRotationChangeListener(ISettingsEventListener listener);

    /**
     * An int phase limit; the fallback phase limit below is separate.
     */
    @NotNull
    int getSmartExternalLimitLimitPhase();

    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitLimitPhase(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitLimitPhase();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitLimitPhaseChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitLimitPhaseChangeListener(ISettingsEventListener listener);

    /**
     * An int fallback phase limit.
     */
    @NotNull
    int getSmartExternalLimitFallbackLimitPhase();

    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitFallbackLimitPhase(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitFallbackLimitPhase();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitFallbackLimitPhaseChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitFallbackLimitPhaseChangeListener(ISettingsEventListener listener);

    /**
     * A double margin, separate from the up and down change margins above.
     */
    @NotNull
    double getSmartExternalLimitLimitMargin();

    /**
     * Takes a double.
     */
    ISetConfigResult setSmartExternalLimitLimitMargin(double value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitLimitMargin();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitLimitMarginChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitLimitMarginChangeListener(ISettingsEventListener listener);

    /**
     * An int wait value.
     */
    @NotNull
    int getSmartExternalLimitWaitForStartup();

    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitWaitForStartup(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitWaitForStartup();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitWaitForStartupChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitWaitForStartupChangeListener(ISettingsEventListener listener);

    /**
     * An int interval for the suspended case, separate from the general update interval below.
     */
    @NotNull
    int getSmartExternalLimitUpdateIntervalWhenSuspended();

    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitUpdateIntervalWhenSuspended(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitUpdateIntervalWhenSuspended();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitUpdateIntervalWhenSuspendedChangeListener(ISettingsEventListener listener);

    /**
     * The general int update interval.
     */
    @NotNull
    int getSmartExternalLimitUpdateInterval();

    /**
     * Takes an int.
     */
    ISetConfigResult setSmartExternalLimitUpdateInterval(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSmartExternalLimitUpdateInterval();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalChange();

    /**
     * Listener registration for the value.
     */
    void addSmartExternalLimitUpdateIntervalChangeListener(ISettingsEventListener listener);

    /**
     * A URL as text; the reset URL below and the use flag further down are separate settings.
     */
    @NotNull
    String getGprsRouterGetUrl();

    /**
     * Writes the URL text.
     */
    ISetConfigResult setGprsRouterGetUrl(String value);

    /**
     * Clears the URL.
     */
    ISetConfigResult removeGprsRouterGetUrl();

    /**
     * Event for the URL.
     */
    ISettingsEvent linkEventToGprsRouterGetUrlChange();

    /**
     * Listener registration for the URL.
     */
    void addGprsRouterGetUrlChangeListener(ISettingsEventListener listener);

    /**
     * The reset URL as text.
     */
    @NotNull
    String getGprsRouterResetUrl();

    /**
     * Writes the URL text.
     */
    ISetConfigResult setGprsRouterResetUrl(String value);

    /**
     * Clears the URL.
     */
    ISetConfigResult removeGprsRouterResetUrl();

    /**
     * Event for the URL.
     */
    ISettingsEvent linkEventToGprsRouterResetUrlChange();

    /**
     * Listener registration for the URL.
     */
    void addGprsRouterResetUrlChangeListener(ISettingsEventListener listener);

    /**
     * A meter name as text; the connector id and send interval of the same family appear further
     * down.
     */
    @NotNull
    String getChargepointFknMetername();

    /**
     * Writes the name.
     */
    ISetConfigResult setChargepointFknMetername(String value);

    /**
     * Clears the name.
     */
    ISetConfigResult removeChargepointFknMetername();

    /**
     * Event for the name.
     */
    ISettingsEvent linkEventToChargepointFknMeternameChange();

    /**
     * Listener registration for the name.
     */
    void addChargepointFknMeternameChangeListener(ISettingsEventListener listener);

    /**
     * An endpoint location as text, separate from getOcppEndpointLocation and its fallback.
     */
    @NotNull
    String getOcpp15EndpointLocation();

    /**
     * Writes the location.
     */
    ISetConfigResult setOcpp15EndpointLocation(String value);

    /**
     * Clears the location.
     */
    ISetConfigResult removeOcpp15EndpointLocation();

    /**
     * Event for the location.
     */
    ISettingsEvent linkEventToOcpp15EndpointLocationChange();

    /**
     * Listener registration for the location.
     */
    void addOcpp15EndpointLocationChangeListener(ISettingsEventListener listener);

    /**
     * A String list paired by name with isOcppLimitConfigurationKeys higher up; the interface does
     * not link them.
     */
    @NotNull
    List<String> getOcppConfigurationKeysWhitelist();

    /**
     * Stream view of the whitelist.
     */
    @NotNull
    Stream<String> streamOcppConfigurationKeysWhitelist();

    /**
     * Collection overload replacing the whitelist.
     */
    ISetConfigResult setOcppConfigurationKeysWhitelist(Collection<String> values);

    /**
     * Stream overload replacing the whitelist.
     */
    ISetConfigResult setOcppConfigurationKeysWhitelist(Stream<String> values);

    /**
     * Clears the whitelist.
     */
    ISetConfigResult removeOcppConfigurationKeysWhitelist();

    /**
     * Event for the whitelist.
     */
    ISettingsEvent linkEventToOcppConfigurationKeysWhitelistChange();

    /**
     * Listener registration for the whitelist.
     */
    void addOcppConfigurationKeysWhitelistChangeListener(ISettingsEventListener listener);

    /**
     * Key set for per-connector phase values, separate from the single getChargepointPhase.
     */
    Set<Integer> getIndexOptionsForChargepointPhaseConnector();

    /**
     * Reads the int for one key.
     */
    @NotNull
    int getChargepointPhaseConnector(int index);

    /**
     * Key and value are both int, so their order is not checked by the compiler.
     */
    ISetConfigResult setChargepointPhaseConnector(int index, int value);

    /**
     * Clears the value for one key.
     */
    ISetConfigResult removeChargepointPhaseConnector(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToChargepointPhaseConnectorChange();

    /**
     * One listener for all keys.
     */
    void addChargepointPhaseConnectorChangeListener(ISettingsEventListener listener);

    /**
     * An int connector id for the meter named higher up.
     */
    @NotNull
    int getChargepointFknMeterConnectorid();

    /**
     * Takes an int.
     */
    ISetConfigResult setChargepointFknMeterConnectorid(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeChargepointFknMeterConnectorid();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToChargepointFknMeterConnectoridChange();

    /**
     * Listener registration for the value.
     */
    void addChargepointFknMeterConnectoridChangeListener(ISettingsEventListener listener);

    /**
     * First of six int tilt tuning values; changing several takes several calls, each with its own
     * result.
     */
    @NotNull
    int getSensorTiltCheckSamples();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltCheckSamples(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltCheckSamples();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltCheckSamplesChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltCheckSamplesChangeListener(ISettingsEventListener listener);

    /**
     * An int check interval.
     */
    @NotNull
    int getSensorTiltCheckInterval();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltCheckInterval(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltCheckInterval();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltCheckIntervalChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltCheckIntervalChangeListener(ISettingsEventListener listener);

    /**
     * An int delta, so only whole units can be stored.
     */
    @NotNull
    int getSensorTiltDeltaPhy();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltDeltaPhy(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltDeltaPhy();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltDeltaPhyChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltDeltaPhyChangeListener(ISettingsEventListener listener);

    /**
     * A second int delta.
     */
    @NotNull
    int getSensorTiltDeltaTheta();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltDeltaTheta(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltDeltaTheta();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltDeltaThetaChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltDeltaThetaChangeListener(ISettingsEventListener listener);

    /**
     * An int offset.
     */
    @NotNull
    int getSensorTiltOffsetPhi();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltOffsetPhi(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltOffsetPhi();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltOffsetPhiChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltOffsetPhiChangeListener(ISettingsEventListener listener);

    /**
     * A second int offset, the last of the six tilt values.
     */
    @NotNull
    int getSensorTiltOffsetTheta();

    /**
     * Takes an int.
     */
    ISetConfigResult setSensorTiltOffsetTheta(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeSensorTiltOffsetTheta();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToSensorTiltOffsetThetaChange();

    /**
     * Listener registration for the value.
     */
    void addSensorTiltOffsetThetaChangeListener(ISettingsEventListener listener);

    /**
     * Key set for per-connector values, separate from the single getContactorProtect.
     */
    Set<Integer> getIndexOptionsForContactorProtectMulti();

    /**
     * Reads the int for one key.
     */
    @NotNull
    int getContactorProtectMulti(int index);

    /**
     * Key and value are both int, so argument order is not checked by the compiler.
     */
    ISetConfigResult setContactorProtectMulti(int index, int value);

    /**
     * Clears the value for one key.
     */
    ISetConfigResult removeContactorProtectMulti(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToContactorProtectMultiChange();

    /**
     * One listener for all keys.
     */
    void addContactorProtectMultiChangeListener(ISettingsEventListener listener);

    /**
     * A long power value, whereas getWait4ScheduleMaxPower higher up is an int.
     */
    @NotNull
    long getDriverMaxPower();

    /**
     * Takes a long.
     */
    ISetConfigResult setDriverMaxPower(long value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeDriverMaxPower();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToDriverMaxPowerChange();

    /**
     * Listener registration for the value.
     */
    void addDriverMaxPowerChangeListener(ISettingsEventListener listener);

    /**
     * A long send interval for the meter family named above.
     */
    @NotNull
    long getChargepointFknSendInterval();

    /**
     * Takes a long.
     */
    ISetConfigResult setChargepointFknSendInterval(long value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeChargepointFknSendInterval();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToChargepointFknSendIntervalChange();

    /**
     * Listener registration for the value.
     */
    void addChargepointFknSendIntervalChangeListener(ISettingsEventListener listener);

    /**
     * A long timeout.
     */
    @NotNull
    long getXmodemTimeout();

    /**
     * Takes a long.
     */
    ISetConfigResult setXmodemTimeout(long value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeXmodemTimeout();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToXmodemTimeoutChange();

    /**
     * Listener registration for the value.
     */
    void addXmodemTimeoutChangeListener(ISettingsEventListener listener);

    /**
     * A long number of megabytes, whereas getChargepointUpgradeRequiredFreeMB higher up is an int.
     */
    @NotNull
    long getStorageMinimumFreeMb();

    /**
     * Takes a long.
     */
    ISetConfigResult setStorageMinimumFreeMb(long value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeStorageMinimumFreeMb();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToStorageMinimumFreeMbChange();

    /**
     * Listener registration for the value.
     */
    void addStorageMinimumFreeMbChangeListener(ISettingsEventListener listener);

    /**
     * Key set for a read-only keyed double: only the getter below exists, with no setter, remove,
     * event or listener.
     */
    Set<Integer> getIndexOptionsForChargepointMaxAmpPerPhaseConnector();

    /**
     * Reads the double for one key; keys outside the set above are not excluded by the signature.
     */
    @NotNull
    double getChargepointMaxAmpPerPhaseConnector(int index);

    /**
     * A boolean paired by name with the router URLs above.
     */
    @NotNull
    boolean isGprsRouterUse();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setGprsRouterUse(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeGprsRouterUse();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToGprsRouterUseChange();

    /**
     * Listener registration for the flag.
     */
    void addGprsRouterUseChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isUseFrenchSchuko();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setUseFrenchSchuko(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeUseFrenchSchuko();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToUseFrenchSchukoChange();

    /**
     * Listener registration for the flag.
     */
    void addUseFrenchSchukoChangeListener(ISettingsEventListener listener);

    /**
     * Enabled and the Required flag below are independent, so the interface can store required as
     * true while enabled is false.
     */
    @NotNull
    boolean isOcppWsaEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setOcppWsaEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcppWsaEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToOcppWsaEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addOcppWsaEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Independent of the enabled flag above.
     */
    @NotNull
    boolean isOcppWsaRequired();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setOcppWsaRequired(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcppWsaRequired();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToOcppWsaRequiredChange();

    /**
     * Listener registration for the flag.
     */
    void addOcppWsaRequiredChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isFakeClock();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setFakeClock(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeFakeClock();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToFakeClockChange();

    /**
     * Listener registration for the flag.
     */
    void addFakeClockChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isRaspberrySerial();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setRaspberrySerial(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeRaspberrySerial();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToRaspberrySerialChange();

    /**
     * Listener registration for the flag.
     */
    void addRaspberrySerialChangeListener(ISettingsEventListener listener);

    /**
     * The switch for the tilt feature whose six int tuning values appear above; they keep their
     * values whatever this flag holds.
     */
    @NotNull
    boolean isSensorTiltEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setSensorTiltEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeSensorTiltEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToSensorTiltEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addSensorTiltEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Another independent compliance flag.
     */
    @NotNull
    boolean isOcpp16ComplianceDisallowUnlockAsStoptx();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setOcpp16ComplianceDisallowUnlockAsStoptx(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcpp16ComplianceDisallowUnlockAsStoptx();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange();

    /**
     * Listener registration for the flag.
     */
    void addOcpp16ComplianceDisallowUnlockAsStoptxChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the per-connector diode check, separate from isConnectorEvccDiodeCheck.
     */
    Set<Integer> getIndexOptionsForConnectorEvccDiodeCheckMulti();

    /**
     * Reads the flag for one key.
     */
    @NotNull
    boolean isConnectorEvccDiodeCheckMulti(int index);

    /**
     * Key first, then the flag.
     */
    ISetConfigResult setConnectorEvccDiodeCheckMulti(int index, boolean value);

    /**
     * Clears the flag for one key.
     */
    ISetConfigResult removeConnectorEvccDiodeCheckMulti(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToConnectorEvccDiodeCheckMultiChange();

    /**
     * One listener for all keys.
     */
    void addConnectorEvccDiodeCheckMultiChangeListener(ISettingsEventListener listener);

    /**
     * Key set for the per-connector suspend flag, separate from isConnectorEvccSuspendCpp12.
     */
    Set<Integer> getIndexOptionsForConnectorEvccSuspendCpp12Multi();

    /**
     * Reads the flag for one key.
     */
    @NotNull
    boolean isConnectorEvccSuspendCpp12Multi(int index);

    /**
     * Key first, then the flag.
     */
    ISetConfigResult setConnectorEvccSuspendCpp12Multi(int index, boolean value);

    /**
     * Clears the flag for one key.
     */
    ISetConfigResult removeConnectorEvccSuspendCpp12Multi(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToConnectorEvccSuspendCpp12MultiChange();

    /**
     * One listener for all keys.
     */
    void addConnectorEvccSuspendCpp12MultiChangeListener(ISettingsEventListener listener);

    /**
     * String keys here, unlike the int-keyed connector settings; the key set lists which strings
     * currently have a value.
     */
    Set<String> getIndexOptionsForEVCCServerSocketTransportInternKnownConnectors();

    /**
     * Reads the int for one String key.
     */
    @NotNull
    int getEVCCServerSocketTransportInternKnownConnectors(String key);

    /**
     * String key, then int value, so the types keep the arguments from being swapped.
     */
    ISetConfigResult setEVCCServerSocketTransportInternKnownConnectors(String key, int value);

    /**
     * Clears the value for one key.
     */
    ISetConfigResult removeEVCCServerSocketTransportInternKnownConnectors(String key);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToEVCCServerSocketTransportInternKnownConnectorsChange();

    /**
     * One listener for all keys.
     */
    void addEVCCServerSocketTransportInternKnownConnectorsChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isChargepointUpgradeSupportInsecure();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setChargepointUpgradeSupportInsecure(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeChargepointUpgradeSupportInsecure();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToChargepointUpgradeSupportInsecureChange();

    /**
     * Listener registration for the flag.
     */
    void addChargepointUpgradeSupportInsecureChangeListener(ISettingsEventListener listener);

    /**
     * A boolean, separate from the int getSecurityProfile higher up.
     */
    @NotNull
    boolean isOcpp16SecurityEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setOcpp16SecurityEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeOcpp16SecurityEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToOcpp16SecurityEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addOcpp16SecurityEnabledChangeListener(ISettingsEventListener listener);

    /**
     * A boolean with the standard accessors.
     */
    @NotNull
    boolean isTnmBleSeries2BtmonDiagnosticsEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setTnmBleSeries2BtmonDiagnosticsEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeTnmBleSeries2BtmonDiagnosticsEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addTnmBleSeries2BtmonDiagnosticsEnabledChangeListener(ISettingsEventListener listener);

    /**
     * String-keyed and read-only: only the key set and the getter below are declared, with no
     * setter, remove, event or listener.
     */
    Set<String> getIndexOptionsForAESEncryptionExtensionSharedKey();

    /**
     * Reads the text for one String key.
     */
    @NotNull
    String getAESEncryptionExtensionSharedKey(String key);

    /**
     * Another String-keyed read-only setting, with its own key set.
     */
    Set<String> getIndexOptionsForAESEncryptionExtensionSerial();

    /**
     * Reads the text for one String key.
     */
    @NotNull
    String getAESEncryptionExtensionSerial(String key);

    /**
     * Key set for a per-index boolean; the detection time and the two flags further down are
     * single-valued.
     */
    Set<Integer> getIndexOptionsForVehicleDetectionIllegalParkingDetectEnabled();

    /**
     * Reads the flag for one key.
     */
    @NotNull
    boolean isVehicleDetectionIllegalParkingDetectEnabled(int index);

    /**
     * Key first, then the flag.
     */
    ISetConfigResult setVehicleDetectionIllegalParkingDetectEnabled(int index, boolean value);

    /**
     * Clears the flag for one key.
     */
    ISetConfigResult removeVehicleDetectionIllegalParkingDetectEnabled(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectEnabledChange();

    /**
     * One listener for all keys.
     */
    void addVehicleDetectionIllegalParkingDetectEnabledChangeListener(ISettingsEventListener listener);

    /**
     * Key set for a per-index long debounce time.
     */
    Set<Integer> getIndexOptionsForVehicleDetectionDebounceTime();

    /**
     * Reads the long for one key.
     */
    @NotNull
    long getVehicleDetectionDebounceTime(int index);

    /**
     * Int key, then long value; swapped int arguments such as (500, 1) still compile because 1
     * widens to long.
     */
    ISetConfigResult setVehicleDetectionDebounceTime(int index, long value);

    /**
     * Clears the value for one key.
     */
    ISetConfigResult removeVehicleDetectionDebounceTime(int index);

    /**
     * One event for all keys.
     */
    ISettingsEvent linkEventToVehicleDetectionDebounceTimeChange();

    /**
     * One listener for all keys.
     */
    void addVehicleDetectionDebounceTimeChangeListener(ISettingsEventListener listener);

    /**
     * A single int time value, not keyed like the two settings above.
     */
    @NotNull
    int getVehicleDetectionIllegalParkingDetectionTime();

    /**
     * Takes an int.
     */
    ISetConfigResult setVehicleDetectionIllegalParkingDetectionTime(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeVehicleDetectionIllegalParkingDetectionTime();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectionTimeChange();

    /**
     * Listener registration for the value.
     */
    void addVehicleDetectionIllegalParkingDetectionTimeChangeListener(ISettingsEventListener listener);

    /**
     * A single boolean.
     */
    @NotNull
    boolean isVehicleDetectionDatatransferEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setVehicleDetectionDatatransferEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeVehicleDetectionDatatransferEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToVehicleDetectionDatatransferEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addVehicleDetectionDatatransferEnabledChangeListener(ISettingsEventListener listener);

    /**
     * The switch for the whole vehicle detection family; the keyed values above keep their values
     * whatever it holds.
     */
    @NotNull
    boolean isVehicleDetectionSystemEnabled();

    /**
     * Takes a primitive boolean.
     */
    ISetConfigResult setVehicleDetectionSystemEnabled(boolean value);

    /**
     * Clears the flag.
     */
    ISetConfigResult removeVehicleDetectionSystemEnabled();

    /**
     * Event for the flag.
     */
    ISettingsEvent linkEventToVehicleDetectionSystemEnabledChange();

    /**
     * Listener registration for the flag.
     */
    void addVehicleDetectionSystemEnabledChangeListener(ISettingsEventListener listener);

    /**
     * An int number of seconds; the message count below is a separate int.
     */
    @NotNull
    int getMinimumReadyState1DurationSeconds();

    /**
     * Takes an int.
     */
    ISetConfigResult setMinimumReadyState1DurationSeconds(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeMinimumReadyState1DurationSeconds();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToMinimumReadyState1DurationSecondsChange();

    /**
     * Listener registration for the value.
     */
    void addMinimumReadyState1DurationSecondsChangeListener(ISettingsEventListener listener);

    /**
     * An int count.
     */
    @NotNull
    int getMinimumReadyState1MessageCount();

    /**
     * Takes an int.
     */
    ISetConfigResult setMinimumReadyState1MessageCount(int value);

    /**
     * Clears the value.
     */
    ISetConfigResult removeMinimumReadyState1MessageCount();

    /**
     * Event for the value.
     */
    ISettingsEvent linkEventToMinimumReadyState1MessageCountChange();

    /**
     * Listener registration for the value.
     */
    void addMinimumReadyState1MessageCountChangeListener(ISettingsEventListener listener);

    /**
     * A location as text.
     */
    @NotNull
    String getUpgradeLatestLocation();

    /**
     * Writes the location.
     */
    ISetConfigResult setUpgradeLatestLocation(String value);

    /**
     * Clears the location.
     */
    ISetConfigResult removeUpgradeLatestLocation();

    /**
     * Event for the location.
     */
    ISettingsEvent linkEventToUpgradeLatestLocationChange();

    /**
     * Listener registration for the location.
     */
    void addUpgradeLatestLocationChangeListener(ISettingsEventListener listener);

    /**
     * The temperature sensor settings of IHardwareSettings, read from the same keys.
     */
    @NotNull boolean isSensorTemperatureEnabled();
    /**
     * None of the temperature sensor values has a setter, remove, event or listener here, so this
     * interface can read them but not change or watch them.
     */
    @NotNull String getSensorTemperatureType();
    /**
     * An int address; a hexadecimal literal such as 0x48 is the same int as 72.
     */
    @NotNull int getSensorTemperatureTmp102Address();
    /**
     * An int bus number.
     */
    @NotNull int getSensorTemperatureTmp102Bus();
    /**
     * An int interval.
     */
    @NotNull int getSensorTemperatureCheckInterval();
    /**
     * The minimum, warning and maximum are three separate doubles, and no ordering between them is
     * enforced by these signatures.
     */
    @NotNull double getSensorTemperatureMin();
    @NotNull double getSensorTemperatureWarning();
    @NotNull double getSensorTemperatureMax();
    /**
     * A double offset; the type allows negative values.
     */
    @NotNull double getSensorTemperatureOffset();
    /**
     * The last read-only boolean of the temperature group.
     */
    @NotNull boolean isSensorTemperatureChangeMaxAllowed();
}
