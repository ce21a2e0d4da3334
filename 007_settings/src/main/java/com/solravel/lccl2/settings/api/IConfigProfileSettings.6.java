package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Settings for a configuration profile. Each setting comes as a group of members: a getter, a
 * setter and a remover that each return an ISetConfigResult, a linkEventTo method that gives an
 * ISettingsEvent for changes, and a way to register an ISettingsEventListener. Keep that group
 * together when adding or renaming a setting.
 */
public interface IConfigProfileSettings {

	/**
	 * The setters take primitive or String values and report their outcome through
	 * ISetConfigResult rather than by throwing, so callers should check the result.
	 */
	ISetConfigResult setChargepointReportFailedMeter0(boolean value);

	ISetConfigResult removeChargepointReportFailedMeter0();

	ISettingsEvent linkEventToChargepointReportFailedMeter0Change();

	void addChargepointReportFailedMeter0ChangeListener(ISettingsEventListener l);

	@NotNull boolean isSmartTransactionAllowedChangeEvPending();

	ISetConfigResult setSmartTransactionAllowedChangeEvPending(boolean value);

	ISetConfigResult removeSmartTransactionAllowedChangeEvPending();

	ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingChange();

	void addSmartTransactionAllowedChangeEvPendingChangeListener(ISettingsEventListener l);

	/**
	 * This is a long, unlike the int intervals elsewhere in this interface, so a caller that
	 * narrows it to int may lose its upper range.
	 */
	@NotNull long getSmartTransactionAllowedChangeEvPendingTime();

	ISetConfigResult setSmartTransactionAllowedChangeEvPendingTime(long value);

	ISetConfigResult removeSmartTransactionAllowedChangeEvPendingTime();

	ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingTimeChange();

	void addSmartTransactionAllowedChangeEvPendingTimeChangeListener(ISettingsEventListener l);

	@NotNull boolean isSmartLocalUsageGatheringEnabled();

	ISetConfigResult setSmartLocalUsageGatheringEnabled(boolean value);

	ISetConfigResult removeSmartLocalUsageGatheringEnabled();

	ISettingsEvent linkEventToSmartLocalUsageGatheringEnabledChange();

	void addSmartLocalUsageGatheringEnabledChangeListener(ISettingsEventListener l);

	@NotNull String getTxAfterPowerFail();

	ISetConfigResult setTxAfterPowerFail(String value);

	ISetConfigResult removeTxAfterPowerFail();

	ISettingsEvent linkEventToTxAfterPowerFailChange();

	void addTxAfterPowerFailChangeListener(ISettingsEventListener l);

	@NotNull boolean isConnectorEvccDiodeCheck();

	ISetConfigResult setConnectorEvccDiodeCheck(boolean value);

	ISetConfigResult removeConnectorEvccDiodeCheck();

	ISettingsEvent linkEventToConnectorEvccDiodeCheckChange();

	void addConnectorEvccDiodeCheckChangeListener(ISettingsEventListener l);

	/**
	 * Only an int is stored, so the unit is fixed by whoever reads it. Keep writers and readers on
	 * the same unit.
	 */
	@NotNull int getOcppMinWaitBetweenRetryReconnectProcedure();

	ISetConfigResult setOcppMinWaitBetweenRetryReconnectProcedure(int value);

	ISetConfigResult removeOcppMinWaitBetweenRetryReconnectProcedure();

	ISettingsEvent linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange();

	void addOcppMinWaitBetweenRetryReconnectProcedureChangeListener(ISettingsEventListener l);

	@NotNull boolean isOcppUseBootToCheckOnline();

	ISetConfigResult setOcppUseBootToCheckOnline(boolean value);

	ISetConfigResult removeOcppUseBootToCheckOnline();

	ISettingsEvent linkEventToOcppUseBootToCheckOnlineChange();

	void addOcppUseBootToCheckOnlineChangeListener(ISettingsEventListener l);

	@NotNull boolean isSensorTiltedNormalOpen();

	ISetConfigResult setSensorTiltedNormalOpen(boolean value);

	ISetConfigResult removeSensorTiltedNormalOpen();

	ISettingsEvent linkEventToSensorTiltedNormalOpenChange();

	void addSensorTiltedNormalOpenChangeListener(ISettingsEventListener l);

	/**
	 * The three AuthAbort flags are declared as adjacent groups, one per flag. Each has its own
	 * event and listener, so a change to one does not signal the others.
	 */
	@NotNull boolean isAuthAbortCheckParentgroupOcpp();
	ISetConfigResult setAuthAbortCheckParentgroupOcpp(boolean value);
	ISetConfigResult removeAuthAbortCheckParentgroupOcpp();
	ISettingsEvent linkEventToAuthAbortCheckParentgroupOcppChange();
	void addAuthAbortCheckParentgroupOcppChangeListener(ISettingsEventListener l);

	@NotNull boolean isAuthAbortUseGroup();
	ISetConfigResult setAuthAbortUseGroup(boolean value);
	ISetConfigResult removeAuthAbortUseGroup();
	ISettingsEvent linkEventToAuthAbortUseGroupChange();
	void addAuthAbortUseGroupChangeListener(ISettingsEventListener l);

	@NotNull boolean isAuthAbortUseParent();
	ISetConfigResult setAuthAbortUseParent(boolean value);
	ISetConfigResult removeAuthAbortUseParent();
	ISettingsEvent linkEventToAuthAbortUseParentChange();
	void addAuthAbortUseParentChangeListener(ISettingsEventListener l);


	/** SmartMaster */

	@NotNull String getSmartMasterId();

	/**
	 * The SmartMaster id and ocpp are separate Strings with separate change events. A listener
	 * that needs both must register on both.
	 */
	ISetConfigResult setSmartMasterId(String value);

	ISetConfigResult removeSmartMasterId();

	ISettingsEvent linkEventToSmartMasterIdChange();

	void addSmartMasterIdChangeListener(ISettingsEventListener l);


	@NotNull String getSmartMasterOcpp();

	ISetConfigResult setSmartMasterOcpp(String value);

	ISetConfigResult removeSmartMasterOcpp();

	ISettingsEvent linkEventToSmartMasterOcppChange();

	void addSmartMasterOcppChangeListener(ISettingsEventListener l);


	/** SmartLocal */

	@NotNull List<String> getSmartLocalSlaveOcpp();

	/**
	 * List settings have a getter, a stream view and two setters, one taking a Collection and one
	 * taking a Stream. A Stream passed in can be consumed only once, so do not reuse it after the
	 * call.
	 */
	@NotNull Stream<String> streamSmartLocalSlaveOcpp();

	/**
	 * The Collection overload replaces the whole list with the given values. There is no
	 * per-element add or remove in this interface.
	 */
	ISetConfigResult setSmartLocalSlaveOcpp(Collection<String> values);

	ISetConfigResult setSmartLocalSlaveOcpp(Stream<String> values);

	ISetConfigResult removeSmartLocalSlaveOcpp();

	ISettingsEvent linkEventToSmartLocalSlaveOcppChange();

	void addSmartLocalSlaveOcppChangeListener(ISettingsEventListener l);


	@NotNull String getSmartLocalNetworkDevice();

	ISetConfigResult setSmartLocalNetworkDevice(String value);

	ISetConfigResult removeSmartLocalNetworkDevice();

	ISettingsEvent linkEventToSmartLocalNetworkDeviceChange();

	void addSmartLocalNetworkDeviceChangeListener(ISettingsEventListener l);


	/**
	 * Currents are doubles, while phase, phase offset, heartbeat and interval are ints. Keep new
	 * fields in the same family on the same types so defaults and per-chargepoint values stay
	 * comparable.
	 */
	@NotNull double getSmartLocalCableLimitCurrent();

	ISetConfigResult setSmartLocalCableLimitCurrent(double value);

	ISetConfigResult removeSmartLocalCableLimitCurrent();

	ISettingsEvent linkEventToSmartLocalCableLimitCurrentChange();

	void addSmartLocalCableLimitCurrentChangeListener(ISettingsEventListener l);


	@NotNull int getSmartLocalCableLimitPhase();

	ISetConfigResult setSmartLocalCableLimitPhase(int value);

	ISetConfigResult removeSmartLocalCableLimitPhase();

	ISettingsEvent linkEventToSmartLocalCableLimitPhaseChange();

	void addSmartLocalCableLimitPhaseChangeListener(ISettingsEventListener l);


	@NotNull String getSmartLocalCablePhaserotation();

	ISetConfigResult setSmartLocalCablePhaserotation(String value);

	ISetConfigResult removeSmartLocalCablePhaserotation();

	ISettingsEvent linkEventToSmartLocalCablePhaserotationChange();

	void addSmartLocalCablePhaserotationChangeListener(ISettingsEventListener l);


	@NotNull int getSmartLocalRecalculateInterval();

	ISetConfigResult setSmartLocalRecalculateInterval(int value);

	ISetConfigResult removeSmartLocalRecalculateInterval();

	ISettingsEvent linkEventToSmartLocalRecalculateIntervalChange();

	void addSmartLocalRecalculateIntervalChangeListener(ISettingsEventListener l);


	/** SmartMaster Default Chargepoint */

	@NotNull double getSmartMasterDefCpCurrentMax();

	/**
	 * The SmartMaster default chargepoint group mirrors the per-chargepoint SmartMaster Cps fields
	 * (current max, phase, phase offset, heartbeat, connectors) with the ocpp key dropped. Keep
	 * the two groups in step when one gains a field.
	 */
	ISetConfigResult setSmartMasterDefCpCurrentMax(double value);

	ISetConfigResult removeSmartMasterDefCpCurrentMax();

	ISettingsEvent linkEventToSmartMasterDefCpCurrentMaxChange();

	void addSmartMasterDefCpCurrentMaxChangeListener(ISettingsEventListener l);


	@NotNull int getSmartMasterDefCpPhase();

	ISetConfigResult setSmartMasterDefCpPhase(int value);

	ISetConfigResult removeSmartMasterDefCpPhase();

	ISettingsEvent linkEventToSmartMasterDefCpPhaseChange();

	void addSmartMasterDefCpPhaseChangeListener(ISettingsEventListener l);


	@NotNull int getSmartMasterDefCpPhaseOffset();

	ISetConfigResult setSmartMasterDefCpPhaseOffset(int value);

	ISetConfigResult removeSmartMasterDefCpPhaseOffset();

	ISettingsEvent linkEventToSmartMasterDefCpPhaseOffsetChange();

	void addSmartMasterDefCpPhaseOffsetChangeListener(ISettingsEventListener l);


	@NotNull int getSmartMasterDefCpHeartbeat();

	ISetConfigResult setSmartMasterDefCpHeartbeat(int value);

	ISetConfigResult removeSmartMasterDefCpHeartbeat();

	ISettingsEvent linkEventToSmartMasterDefCpHeartbeatChange();

	void addSmartMasterDefCpHeartbeatChangeListener(ISettingsEventListener l);


	@NotNull List<Integer> getSmartMasterDefCpConnectors();

	@NotNull Stream<Integer> streamSmartMasterDefCpConnectors();

	ISetConfigResult setSmartMasterDefCpConnectors(Collection<Integer> values);

	ISetConfigResult setSmartMasterDefCpConnectors(Stream<Integer> values);

	ISetConfigResult removeSmartMasterDefCpConnectors();

	ISettingsEvent linkEventToSmartMasterDefCpConnectorsChange();

	void addSmartMasterDefCpConnectorsChangeListener(ISettingsEventListener l);


	/** SmartMaster Default Connector */

	@NotNull double getSmartMasterDefConCurrentMax();

	/**
	 * The default connector group mirrors the per-connector SmartMaster CpsCon fields, without the
	 * ocpp and localid keys.
	 */
	ISetConfigResult setSmartMasterDefConCurrentMax(double value);

	ISetConfigResult removeSmartMasterDefConCurrentMax();

	ISettingsEvent linkEventToSmartMasterDefConCurrentMaxChange();

	void addSmartMasterDefConCurrentMaxChangeListener(ISettingsEventListener l);


	@NotNull int getSmartMasterDefConPhase();

	ISetConfigResult setSmartMasterDefConPhase(int value);

	ISetConfigResult removeSmartMasterDefConPhase();

	ISettingsEvent linkEventToSmartMasterDefConPhaseChange();

	void addSmartMasterDefConPhaseChangeListener(ISettingsEventListener l);


	@NotNull int getSmartMasterDefConPhaseOffset();

	ISetConfigResult setSmartMasterDefConPhaseOffset(int value);

	ISetConfigResult removeSmartMasterDefConPhaseOffset();

	ISettingsEvent linkEventToSmartMasterDefConPhaseOffsetChange();

	void addSmartMasterDefConPhaseOffsetChangeListener(ISettingsEventListener l);


	@NotNull List<Integer> getSmartMasterDefConPhasesSupported();

	@NotNull Stream<Integer> streamSmartMasterDefConPhasesSupported();

	ISetConfigResult setSmartMasterDefConPhasesSupported(Collection<Integer> values);

	ISetConfigResult setSmartMasterDefConPhasesSupported(Stream<Integer> values);

	ISetConfigResult removeSmartMasterDefConPhasesSupported();

	ISettingsEvent linkEventToSmartMasterDefConPhasesSupportedChange();

	void addSmartMasterDefConPhasesSupportedChangeListener(ISettingsEventListener l);


	/** SmartMaster Chargepoints */

	Set<String> getIndexOptionsForSmartMasterCpsConnectors();

	/**
	 * Per-chargepoint settings are keyed by an ocpp String. getIndexOptionsFor returns the set of
	 * keys for one field, and each field keeps its own key set, so a chargepoint may have some
	 * fields set and not others.
	 */
	@NotNull List<Integer> getSmartMasterCpsConnectors(String ocpp);

	@NotNull Stream<Integer> streamSmartMasterCpsConnectors(String ocpp);

	ISetConfigResult setSmartMasterCpsConnectors(String ocpp, Collection<Integer> values);

	ISetConfigResult setSmartMasterCpsConnectors(String ocpp, Stream<Integer> values);

	ISetConfigResult removeSmartMasterCpsConnectors(String ocpp);

	/**
	 * The change event and listener for keyed settings take no key, so one registration covers
	 * every chargepoint, and a listener must work out for itself which entry changed.
	 */
	ISettingsEvent linkEventToSmartMasterCpsConnectorsChange();

	void addSmartMasterCpsConnectorsChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsBootState();

	@NotNull String getSmartMasterCpsBootState(String ocpp);

	ISetConfigResult setSmartMasterCpsBootState(String ocpp, String value);

	ISetConfigResult removeSmartMasterCpsBootState(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsBootStateChange();

	void addSmartMasterCpsBootStateChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsFrom();

	@NotNull String getSmartMasterCpsFrom(String ocpp);

	ISetConfigResult setSmartMasterCpsFrom(String ocpp, String value);

	ISetConfigResult removeSmartMasterCpsFrom(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsFromChange();

	void addSmartMasterCpsFromChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsOcppType();

	@NotNull String getSmartMasterCpsOcppType(String ocpp);

	ISetConfigResult setSmartMasterCpsOcppType(String ocpp, String value);

	ISetConfigResult removeSmartMasterCpsOcppType(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsOcppTypeChange();

	void addSmartMasterCpsOcppTypeChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsCurrentMax();

	@NotNull double getSmartMasterCpsCurrentMax(String ocpp);

	ISetConfigResult setSmartMasterCpsCurrentMax(String ocpp, double value);

	ISetConfigResult removeSmartMasterCpsCurrentMax(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsCurrentMaxChange();

	void addSmartMasterCpsCurrentMaxChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsPhase();

	@NotNull int getSmartMasterCpsPhase(String ocpp);

	ISetConfigResult setSmartMasterCpsPhase(String ocpp, int value);

	ISetConfigResult removeSmartMasterCpsPhase(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsPhaseChange();

	void addSmartMasterCpsPhaseChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsPhaseOffset();

	@NotNull int getSmartMasterCpsPhaseOffset(String ocpp);

	ISetConfigResult setSmartMasterCpsPhaseOffset(String ocpp, int value);

	ISetConfigResult removeSmartMasterCpsPhaseOffset(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsPhaseOffsetChange();

	void addSmartMasterCpsPhaseOffsetChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsHeartbeat();

	@NotNull int getSmartMasterCpsHeartbeat(String ocpp);

	ISetConfigResult setSmartMasterCpsHeartbeat(String ocpp, int value);

	ISetConfigResult removeSmartMasterCpsHeartbeat(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsHeartbeatChange();

	void addSmartMasterCpsHeartbeatChangeListener(ISettingsEventListener l);


	Set<String> getIndexOptionsForSmartMasterCpsEnoExtensions();

	@NotNull boolean isSmartMasterCpsEnoExtensions(String ocpp);

	ISetConfigResult setSmartMasterCpsEnoExtensions(String ocpp, boolean value);

	ISetConfigResult removeSmartMasterCpsEnoExtensions(String ocpp);

	ISettingsEvent linkEventToSmartMasterCpsEnoExtensionsChange();

	void addSmartMasterCpsEnoExtensionsChangeListener(ISettingsEventListener l);


	/** SmartMaster Connectors */

	Set<String> getIndex1OptionsForSmartMasterCpsConCurrentMax();

	/**
	 * Per-connector settings have two keys: the ocpp String and an int localid. The second-level
	 * options take the ocpp, so the localid set is separate for each chargepoint.
	 */
	Set<Integer> getIndex2OptionsForSmartMasterCpsConCurrentMax(String ocpp);

	/**
	 * Look up the localids through getIndex2OptionsFor with the same ocpp before reading, as each
	 * field keeps its own key sets.
	 */
	@NotNull double getSmartMasterCpsConCurrentMax(String ocpp, int localid);

	ISetConfigResult setSmartMasterCpsConCurrentMax(String ocpp, int localid, double value);

	/**
	 * The remover takes both keys and affects one connector entry for this one field only.
	 */
	ISetConfigResult removeSmartMasterCpsConCurrentMax(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConCurrentMaxChange();

	void addSmartMasterCpsConCurrentMaxChangeListener(ISettingsEventListener l);


	Set<String> getIndex1OptionsForSmartMasterCpsConPhase();

	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhase(String ocpp);

	@NotNull int getSmartMasterCpsConPhase(String ocpp, int localid);

	ISetConfigResult setSmartMasterCpsConPhase(String ocpp, int localid, int value);

	ISetConfigResult removeSmartMasterCpsConPhase(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConPhaseChange();

	void addSmartMasterCpsConPhaseChangeListener(ISettingsEventListener l);


	Set<String> getIndex1OptionsForSmartMasterCpsConPhaseOffset();

	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhaseOffset(String ocpp);

	@NotNull int getSmartMasterCpsConPhaseOffset(String ocpp, int localid);

	ISetConfigResult setSmartMasterCpsConPhaseOffset(String ocpp, int localid, int value);

	ISetConfigResult removeSmartMasterCpsConPhaseOffset(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConPhaseOffsetChange();

	void addSmartMasterCpsConPhaseOffsetChangeListener(ISettingsEventListener l);


	Set<String> getIndex1OptionsForSmartMasterCpsConPhasesSupported();

	Set<Integer> getIndex2OptionsForSmartMasterCpsConPhasesSupported(String ocpp);

	@NotNull List<Integer> getSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	@NotNull Stream<Integer> streamSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	/**
	 * This field is a list per connector, so it has the same Collection and Stream setter pair as
	 * the unkeyed lists, plus both keys.
	 */
	ISetConfigResult setSmartMasterCpsConPhasesSupported(String ocpp, int localid, Collection<Integer> values);

	ISetConfigResult setSmartMasterCpsConPhasesSupported(String ocpp, int localid, Stream<Integer> values);

	ISetConfigResult removeSmartMasterCpsConPhasesSupported(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConPhasesSupportedChange();

	void addSmartMasterCpsConPhasesSupportedChangeListener(ISettingsEventListener l);


	/**
	 * The priority flag and the priority minimum current are separate fields with separate key
	 * sets, so one can be set for a connector while the other is not.
	 */
	Set<String> getIndex1OptionsForSmartMasterCpsConPriority();

	Set<Integer> getIndex2OptionsForSmartMasterCpsConPriority(String ocpp);

	@NotNull boolean isSmartMasterCpsConPriority(String ocpp, int localid);

	ISetConfigResult setSmartMasterCpsConPriority(String ocpp, int localid, boolean value);

	ISetConfigResult removeSmartMasterCpsConPriority(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConPriorityChange();

	void addSmartMasterCpsConPriorityChangeListener(ISettingsEventListener l);


	Set<String> getIndex1OptionsForSmartMasterCpsConPriorityMinCurrent();

	Set<Integer> getIndex2OptionsForSmartMasterCpsConPriorityMinCurrent(String ocpp);

	@NotNull double getSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid);

	ISetConfigResult setSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid, double value);

	ISetConfigResult removeSmartMasterCpsConPriorityMinCurrent(String ocpp, int localid);

	ISettingsEvent linkEventToSmartMasterCpsConPriorityMinCurrentChange();

	void addSmartMasterCpsConPriorityMinCurrentChangeListener(ISettingsEventListener l);

	@NotNull boolean isSmartMasterExcludeSlavesFromGetConfiguration();

	/**
	 * This setter names its parameter bool instead of value, but it takes the flag in the same way
	 * as the other boolean setters.
	 */
	ISetConfigResult setSmartMasterExcludeSlavesFromGetConfiguration(boolean bool);

	ISetConfigResult removeSmartMasterExcludeSlavesFromGetConfiguration();

	ISettingsEvent linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange();

	void addSmartMasterExcludeSlavesFromGetConfigurationChangeListener(ISettingsEventListener l);


	@NotNull boolean isChargepointCpLedShieldEnabled();

	ISetConfigResult setChargepointCpLedShieldEnabled(boolean value);

	ISetConfigResult removeChargepointCpLedShieldEnabled();

	ISettingsEvent linkEventToChargepointCpLedShieldEnabledChange();

	void addChargepointCpLedShieldEnabledChangeListener(ISettingsEventListener l);


	/**
	 * The Smed language texts are plain Strings, each with its own event, so changing one text
	 * does not fire the listeners of the others.
	 */
	@NotNull String getLanguageSmedActual();

	ISetConfigResult setLanguageSmedActual(String value);

	ISetConfigResult removeLanguageSmedActual();

	ISettingsEvent linkEventToLanguageSmedActualChange();

	void addLanguageSmedActualChangeListener(ISettingsEventListener l);


	@NotNull String getLanguageSmedKwh();

	ISetConfigResult setLanguageSmedKwh(String value);

	ISetConfigResult removeLanguageSmedKwh();

	ISettingsEvent linkEventToLanguageSmedKwhChange();

	void addLanguageSmedKwhChangeListener(ISettingsEventListener l);


	@NotNull String getLanguageSmedWelcome();

	ISetConfigResult setLanguageSmedWelcome(String value);

	ISetConfigResult removeLanguageSmedWelcome();

	ISettingsEvent linkEventToLanguageSmedWelcomeChange();

	void addLanguageSmedWelcomeChangeListener(ISettingsEventListener l);
}
