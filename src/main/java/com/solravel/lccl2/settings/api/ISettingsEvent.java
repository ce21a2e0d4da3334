/*
 * Declares the contract for a settings event object. The object carries a UUID identity, a value
 * of the nested SettingsEventsManager.Config type and an untyped list of index objects, and it
 * accepts listeners. It has two waitForEvent overloads, one with an int timeout, and both declare
 * InterruptedException. The rest is a long run of no-argument link and unlink methods, one pair
 * per setting name. Every link and unlink method, unlinkEventFromAll and addEventListener return
 * ISettingsEvent, so setup can be one chain, such as
 * event.addEventListener(listener).linkEventToSerialChange().linkEventToTimeZoneChange(). None of
 * the methods has a body, so the implementing class decides what linking, notifying and waiting
 * actually do.
 */
package com.solravel.lccl2.settings.api;

import com.solravel.lccl2.settings.impl.SettingsEventsManager;

import java.util.List;
import java.util.UUID;

/**
 * No method here has a default body, so adding a new link and unlink pair forces every
 * implementing class to supply both methods before it compiles again, and removing one breaks each
 * caller that uses it. The public modifiers are implicit in an interface, and an implementation
 * must still declare each method public because Java does not allow narrowing visibility.
 * ISettingsEventListener is not imported, so it resolves from this same package.
 */
public interface ISettingsEvent{

	/**
	 * java.util.UUID compares by value through equals and hashCode, so ids can key a HashMap or
	 * fill a HashSet of events. Comparing two ids with == tests reference identity and can be
	 * false even when equals is true.
	 */
	public UUID getId(); 

	/**
	 * setEventData accepts a value of this same Config type, but nothing declared here promises
	 * that getConfig returns the value last passed there. Check the implementing class before
	 * relying on that round trip.
	 */
	public SettingsEventsManager.Config getConfig(); 

	/**
	 * The element type is Object, so a caller that needs, say, Integer indexes must test with
	 * instanceof or cast, and a wrong cast fails only at run time with ClassCastException. The
	 * signature says nothing about order, emptiness, null elements or whether the returned list
	 * may be modified.
	 */
	public List<Object> getIndexes(); 

	/**
	 * Because Java generics are invariant, a List<String> or List<Integer> variable cannot be
	 * passed as additionalObjects; copy it first, for example new ArrayList<Object>(names), or
	 * declare it as List<Object>. The parameter types match what getConfig and getIndexes return,
	 * but whether this call feeds those getters is up to the implementation.
	 */
	public void setEventData(SettingsEventsManager.Config oConfig, List<Object> additionalObjects); 

	/**
	 * Returning ISettingsEvent rather than void lets a listener be added inside the same
	 * expression as the link calls. The implementing class decides whether adding the same
	 * listener twice gives two registrations and whether a null listener is accepted.
	 */
	public ISettingsEvent addEventListener(ISettingsEventListener oListener); 

	/**
	 * The timeout is an int, so the longest wait it can express is Integer.MAX_VALUE,
	 * 2,147,483,647 ms, just under 24.9 days. A duration held in a long needs an explicit cast,
	 * and (int) 3_000_000_000L wraps to -1,294,967,296, so clamp with Math.min before casting. An
	 * int literal argument such as waitForEvent(500) always resolves to this overload. The void
	 * return gives no way to tell from the result whether the wait ended on the event or on the
	 * timeout.
	 */
	public void waitForEvent(int intTimeoutMillis) throws InterruptedException; 

	/**
	 * This overload takes no timeout, so the checked InterruptedException is the only exit its
	 * signature offers besides a normal return. A caller that catches the exception and does not
	 * rethrow it can call Thread.currentThread().interrupt() so that code further up the stack
	 * still sees the interrupt.
	 */
	public void waitForEvent() throws InterruptedException; 

	/**
	 * It has the same chaining return type as the per-setting unlink methods, so it can start a
	 * chain that re-links a new selection, for example
	 * event.unlinkEventFromAll().linkEventToCountryChange().linkEventToLanguageChange().
	 */
	public ISettingsEvent unlinkEventFromAll(); 

	/**
	 * Each link method takes no argument, so the method name alone chooses the setting, and
	 * selecting one from a runtime key needs a switch or a map in the caller. Every link and
	 * unlink method fits java.util.function.UnaryOperator<ISettingsEvent>, so such a map can hold
	 * method references like ISettingsEvent::linkEventToENoApiUserAuthorizationKeyChange and apply
	 * them to any event.
	 */
	public ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange(); 

	/**
	 * Unlink methods have the same shape as link methods, so one map entry can hold both
	 * directions for a key as a pair of method references, and one lookup serves both adding and
	 * removing that setting.
	 */
	public ISettingsEvent unlinkEventFromENoApiUserAuthorizationKeyChange(); 

	/**
	 * The installer and user key pairs are separate, so code reacting to either key must link
	 * both:
	 * event.linkEventToENoApiUserAuthorizationKeyChange().linkEventToENoApiInstallerAuthorizationKeyChange()
	 * is two calls, each returning ISettingsEvent.
	 */
	public ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange(); 

	public ISettingsEvent unlinkEventFromENoApiInstallerAuthorizationKeyChange(); 

	public ISettingsEvent linkEventToLastTimeSyncInstantChange(); 

	public ISettingsEvent unlinkEventFromLastTimeSyncInstantChange(); 

	public ISettingsEvent linkEventToSerialChange(); 

	public ISettingsEvent unlinkEventFromSerialChange(); 

	public ISettingsEvent linkEventToChargepointAliasChange(); 

	public ISettingsEvent unlinkEventFromChargepointAliasChange(); 

	/**
	 * Serial, ChargepointSerialNumber and ChargeBoxSerialNumber each have their own pair, as do
	 * RaspberrySerial and SmartExternalLimitEdlbSerial further down. No declared method covers
	 * several of them at once, so following all five takes five link calls.
	 */
	public ISettingsEvent linkEventToChargepointSerialNumberChange(); 

	public ISettingsEvent unlinkEventFromChargepointSerialNumberChange(); 

	public ISettingsEvent linkEventToChargepointVendorChange(); 

	public ISettingsEvent unlinkEventFromChargepointVendorChange(); 

	public ISettingsEvent linkEventToChargeBoxSerialNumberChange(); 

	public ISettingsEvent unlinkEventFromChargeBoxSerialNumberChange(); 

	/**
	 * ICCIDForUK and ICCIDCache are separate pairs, and so is NetworkMapICCIDAPN at the end of the
	 * interface. The ICCID part of each name is upper case, so a call typed with Iccid will not
	 * compile.
	 */
	public ISettingsEvent linkEventToICCIDForUKChange(); 

	public ISettingsEvent unlinkEventFromICCIDForUKChange(); 

	public ISettingsEvent linkEventToICCIDCacheChange(); 

	public ISettingsEvent unlinkEventFromICCIDCacheChange(); 

	public ISettingsEvent linkEventToIMSICacheChange(); 

	public ISettingsEvent unlinkEventFromIMSICacheChange(); 

	/**
	 * UniqueId, UniqueBacklogId, UniqueIntId and UniqueSlaveTransactionId are four independent
	 * pairs that share the Unique prefix; linking one leaves the other three unlinked.
	 */
	public ISettingsEvent linkEventToUniqueIdChange(); 

	public ISettingsEvent unlinkEventFromUniqueIdChange(); 

	public ISettingsEvent linkEventToUniqueBacklogIdChange(); 

	public ISettingsEvent unlinkEventFromUniqueBacklogIdChange(); 

	public ISettingsEvent linkEventToUniqueIntIdChange(); 

	public ISettingsEvent unlinkEventFromUniqueIntIdChange(); 

	public ISettingsEvent linkEventToUniqueSlaveTransactionIdChange(); 

	public ISettingsEvent unlinkEventFromUniqueSlaveTransactionIdChange(); 

	public ISettingsEvent linkEventToConnectorPhaseRotationChange(); 

	public ISettingsEvent unlinkEventFromConnectorPhaseRotationChange(); 

	/**
	 * SlaveAuthorizationKey is a different pair from AuthorizationKey and from the two ENoApi key
	 * pairs above, and each of the four must be linked on its own.
	 */
	public ISettingsEvent linkEventToSlaveAuthorizationKeyChange(); 

	public ISettingsEvent unlinkEventFromSlaveAuthorizationKeyChange(); 

	/**
	 * The license pairs that follow are all independent. OCCP16License is written with OCCP in its
	 * name, so a search on the linkEventToOcpp prefix, which finds the many Ocpp pairs below, does
	 * not list it.
	 */
	public ISettingsEvent linkEventToSMEDLicenseChange(); 

	public ISettingsEvent unlinkEventFromSMEDLicenseChange(); 

	public ISettingsEvent linkEventToLoadBalancingLicenseChange(); 

	public ISettingsEvent unlinkEventFromLoadBalancingLicenseChange(); 

	public ISettingsEvent linkEventToSmartChargingLicenseChange(); 

	public ISettingsEvent unlinkEventFromSmartChargingLicenseChange(); 

	public ISettingsEvent linkEventToOCCP16LicenseChange(); 

	public ISettingsEvent unlinkEventFromOCCP16LicenseChange(); 

	public ISettingsEvent linkEventToDNSMasqLicenseChange(); 

	public ISettingsEvent unlinkEventFromDNSMasqLicenseChange(); 

	public ISettingsEvent linkEventToLocalSmartMasterLicenseChange(); 

	public ISettingsEvent unlinkEventFromLocalSmartMasterLicenseChange(); 

	public ISettingsEvent linkEventToTNMWifiRestAPILicenseChange(); 

	public ISettingsEvent unlinkEventFromTNMWifiRestAPILicenseChange(); 

	public ISettingsEvent linkEventToWifiLicenseChange(); 

	public ISettingsEvent unlinkEventFromWifiLicenseChange(); 

	public ISettingsEvent linkEventToBluetoothLicenseChange(); 

	public ISettingsEvent unlinkEventFromBluetoothLicenseChange(); 

	public ISettingsEvent linkEventToDPMLicenseChange(); 

	public ISettingsEvent unlinkEventFromDPMLicenseChange(); 

	public ISettingsEvent linkEventToTNMBLEAPILicenseChange(); 

	public ISettingsEvent unlinkEventFromTNMBLEAPILicenseChange(); 

	public ISettingsEvent linkEventToNexansLicenseChange(); 

	public ISettingsEvent unlinkEventFromNexansLicenseChange(); 

	public ISettingsEvent linkEventToIziviaLicenseChange(); 

	public ISettingsEvent unlinkEventFromIziviaLicenseChange(); 

	public ISettingsEvent linkEventToPitpointLicenseChange(); 

	public ISettingsEvent unlinkEventFromPitpointLicenseChange(); 

	/**
	 * This pair writes EnoApi with a lower-case n, unlike the ENoApi key pairs at the top. Java
	 * names are case-sensitive, so linkEventToENoApiLicenseChange does not exist and will not
	 * compile.
	 */
	public ISettingsEvent linkEventToEnoApiLicenseChange(); 

	public ISettingsEvent unlinkEventFromEnoApiLicenseChange(); 

	/**
	 * SmartMasterKnown and SmartMasterKnownMulti are separate pairs. The same plain-and-Multi
	 * split recurs for ContactorProtect, ConnectorEvccCableAttached, ConnectorEvccLockmotor,
	 * ConnectorEvccDiodeCheck, ConnectorEvccSuspendCpp12, ConnectorEvccModbusAddress and several
	 * Network settings. In each case, linking the plain pair does not, by anything declared here,
	 * link its Multi sibling.
	 */
	public ISettingsEvent linkEventToSmartMasterKnownChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterKnownChange(); 

	public ISettingsEvent linkEventToSmartMasterKnownMultiChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterKnownMultiChange(); 

	public ISettingsEvent linkEventToSmartCpsEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartCpsEnabledChange(); 

	public ISettingsEvent linkEventToP1PortChange(); 

	public ISettingsEvent unlinkEventFromP1PortChange(); 

	public ISettingsEvent linkEventToDpmTypeChange(); 

	public ISettingsEvent unlinkEventFromDpmTypeChange(); 

	public ISettingsEvent linkEventToLoadbalancingModeChange(); 

	public ISettingsEvent unlinkEventFromLoadbalancingModeChange(); 

	public ISettingsEvent linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange(); 

	public ISettingsEvent unlinkEventFromMasterExpectingOCPPEncodedAuthorizationKeyChange(); 

	/**
	 * TimeZone here has a capital Z, while ConnectorEvccSmedTimezone further down writes Timezone.
	 * The two pairs are unrelated methods, and the casing must be typed exactly.
	 */
	public ISettingsEvent linkEventToTimeZoneChange(); 

	public ISettingsEvent unlinkEventFromTimeZoneChange(); 

	public ISettingsEvent linkEventToUkRegulationTamperMessagesEnabledChange(); 

	public ISettingsEvent unlinkEventFromUkRegulationTamperMessagesEnabledChange(); 

	public ISettingsEvent linkEventToSmartGridComplianceChange(); 

	public ISettingsEvent unlinkEventFromSmartGridComplianceChange(); 

	public ISettingsEvent linkEventToDPM3x230vModeChange(); 

	public ISettingsEvent unlinkEventFromDPM3x230vModeChange(); 

	public ISettingsEvent linkEventToVendorConfigFilterChange(); 

	public ISettingsEvent unlinkEventFromVendorConfigFilterChange(); 

	public ISettingsEvent linkEventToSmartGridUKRegulationMaxDelayChange(); 

	public ISettingsEvent unlinkEventFromSmartGridUKRegulationMaxDelayChange(); 

	public ISettingsEvent linkEventToMasterEnabledChange(); 

	public ISettingsEvent unlinkEventFromMasterEnabledChange(); 

	public ISettingsEvent linkEventToRelaxedHeartbeatEnabledChange(); 

	public ISettingsEvent unlinkEventFromRelaxedHeartbeatEnabledChange(); 

	public ISettingsEvent linkEventToPlugAndChargeEnabledChange(); 

	public ISettingsEvent unlinkEventFromPlugAndChargeEnabledChange(); 

	public ISettingsEvent linkEventToPlugAndChargeTokenChange(); 

	public ISettingsEvent unlinkEventFromPlugAndChargeTokenChange(); 

	public ISettingsEvent linkEventToAllowOfflineTxForUnknownIdChange(); 

	public ISettingsEvent unlinkEventFromAllowOfflineTxForUnknownIdChange(); 

	/**
	 * AuthorizationCacheEnabled and AuthorizationCacheAvailable, declared much further down, are
	 * different pairs with similar names. Choose by the full name, since the interface declares no
	 * link between them.
	 */
	public ISettingsEvent linkEventToAuthorizationCacheEnabledChange(); 

	public ISettingsEvent unlinkEventFromAuthorizationCacheEnabledChange(); 

	public ISettingsEvent linkEventToAuthorizeRemoteTxRequestsChange(); 

	public ISettingsEvent unlinkEventFromAuthorizeRemoteTxRequestsChange(); 

	public ISettingsEvent linkEventToBlinkRepeatChange(); 

	public ISettingsEvent unlinkEventFromBlinkRepeatChange(); 

	/**
	 * ClockAlignedDataInterval and ClockAlignedDataSampling are separate pairs. The second is
	 * declared far below, next to the Izivia and Dc6ma pairs, because declaration order in an
	 * interface has no meaning to the language.
	 */
	public ISettingsEvent linkEventToClockAlignedDataIntervalChange(); 

	public ISettingsEvent unlinkEventFromClockAlignedDataIntervalChange(); 

	public ISettingsEvent linkEventToConnectionTimeOutChange(); 

	public ISettingsEvent unlinkEventFromConnectionTimeOutChange(); 

	public ISettingsEvent linkEventToHeartbeatIntervalChange(); 

	public ISettingsEvent unlinkEventFromHeartbeatIntervalChange(); 

	/**
	 * HeartBeatMonitorTimeoutThreshold writes HeartBeat with a capital B, unlike HeartbeatInterval
	 * just above. SmartLocalHeartBeatIntervalAccepted and SmartLocalHeartBeatIntervalRejected also
	 * use the capital B, so these names are best completed by the IDE rather than typed from
	 * memory.
	 */
	public ISettingsEvent linkEventToHeartBeatMonitorTimeoutThresholdChange(); 

	public ISettingsEvent unlinkEventFromHeartBeatMonitorTimeoutThresholdChange(); 

	public ISettingsEvent linkEventToLightIntensityChange(); 

	public ISettingsEvent unlinkEventFromLightIntensityChange(); 

	public ISettingsEvent linkEventToLocalAuthorizeOfflineChange(); 

	public ISettingsEvent unlinkEventFromLocalAuthorizeOfflineChange(); 

	public ISettingsEvent linkEventToLocalPreAuthorizeChange(); 

	public ISettingsEvent unlinkEventFromLocalPreAuthorizeChange(); 

	public ISettingsEvent linkEventToMaxEnergyOnInvalidIdChange(); 

	public ISettingsEvent unlinkEventFromMaxEnergyOnInvalidIdChange(); 

	/**
	 * MeterValuesAlignedData, MeterValuesSampledData and MeterValueSampleInterval differ in
	 * whether Values is plural. MetervaluesEveryIntervalInTheHour and MetervaluesOnlyWhenOnline
	 * further down use a lower-case v. Each spelling is a different method.
	 */
	public ISettingsEvent linkEventToMeterValuesAlignedDataChange(); 

	public ISettingsEvent unlinkEventFromMeterValuesAlignedDataChange(); 

	public ISettingsEvent linkEventToMeterValuesSampledDataChange(); 

	public ISettingsEvent unlinkEventFromMeterValuesSampledDataChange(); 

	public ISettingsEvent linkEventToMeterValueSampleIntervalChange(); 

	public ISettingsEvent unlinkEventFromMeterValueSampleIntervalChange(); 

	public ISettingsEvent linkEventToMinimumStatusDurationChange(); 

	public ISettingsEvent unlinkEventFromMinimumStatusDurationChange(); 

	public ISettingsEvent linkEventToResetRetriesChange(); 

	public ISettingsEvent unlinkEventFromResetRetriesChange(); 

	public ISettingsEvent linkEventToStopTransactionOnEVSideDisconnectChange(); 

	public ISettingsEvent unlinkEventFromStopTransactionOnEVSideDisconnectChange(); 

	public ISettingsEvent linkEventToStopTransactionOnInvalidIdChange(); 

	public ISettingsEvent unlinkEventFromStopTransactionOnInvalidIdChange(); 

	public ISettingsEvent linkEventToStopTxnAlignedDataChange(); 

	public ISettingsEvent unlinkEventFromStopTxnAlignedDataChange(); 

	public ISettingsEvent linkEventToStopTxnSampledDataChange(); 

	public ISettingsEvent unlinkEventFromStopTxnSampledDataChange(); 

	public ISettingsEvent linkEventToTransactionMessageAttemptsChange(); 

	public ISettingsEvent unlinkEventFromTransactionMessageAttemptsChange(); 

	public ISettingsEvent linkEventToTransactionMessageRetryIntervalChange(); 

	public ISettingsEvent unlinkEventFromTransactionMessageRetryIntervalChange(); 

	public ISettingsEvent linkEventToUnlockConnectorOnEVSideDisconnectChange(); 

	public ISettingsEvent unlinkEventFromUnlockConnectorOnEVSideDisconnectChange(); 

	public ISettingsEvent linkEventToWebSocketPingIntervalChange(); 

	public ISettingsEvent unlinkEventFromWebSocketPingIntervalChange(); 

	public ISettingsEvent linkEventToLocalAuthListEnabledChange(); 

	public ISettingsEvent unlinkEventFromLocalAuthListEnabledChange(); 

	public ISettingsEvent linkEventToAuthorizationKeyChange(); 

	public ISettingsEvent unlinkEventFromAuthorizationKeyChange(); 

	public ISettingsEvent linkEventToCpoNameChange(); 

	public ISettingsEvent unlinkEventFromCpoNameChange(); 

	public ISettingsEvent linkEventToSecurityProfileChange(); 

	public ISettingsEvent unlinkEventFromSecurityProfileChange(); 

	/**
	 * The four ExtensionPitpointCarstationairy pairs, MaxMinutes, Enabled, Blinkcolor and Action,
	 * share one prefix, but no method covers them together. PitpointLicense above is another
	 * separate pair.
	 */
	public ISettingsEvent linkEventToExtensionPitpointCarstationairyMaxMinutesChange(); 

	public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyMaxMinutesChange(); 

	public ISettingsEvent linkEventToExtensionPitpointCarstationairyEnabledChange(); 

	public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyEnabledChange(); 

	public ISettingsEvent linkEventToExtensionPitpointCarstationairyBlinkcolorChange(); 

	public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyBlinkcolorChange(); 

	public ISettingsEvent linkEventToExtensionPitpointCarstationairyActionChange(); 

	public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyActionChange(); 

	public ISettingsEvent linkEventToHttpEnableCompressionChange(); 

	public ISettingsEvent unlinkEventFromHttpEnableCompressionChange(); 

	/**
	 * OcppEndpointLocation, OcppEndpointLocationFallback and Ocpp15EndpointLocation are three
	 * distinct pairs declared far apart, so code that must react to any endpoint change links all
	 * three.
	 */
	public ISettingsEvent linkEventToOcppEndpointLocationChange(); 

	public ISettingsEvent unlinkEventFromOcppEndpointLocationChange(); 

	/**
	 * WiredBackOfficePath and WiredBackOfficeUrl mirror ApnBackOfficePath and ApnBackOfficeUrl
	 * declared further down. The four are independent, so linking the Wired pairs leaves the Apn
	 * pairs unlinked.
	 */
	public ISettingsEvent linkEventToWiredBackOfficePathChange(); 

	public ISettingsEvent unlinkEventFromWiredBackOfficePathChange(); 

	public ISettingsEvent linkEventToWiredBackOfficeUrlChange(); 

	public ISettingsEvent unlinkEventFromWiredBackOfficeUrlChange(); 

	public ISettingsEvent linkEventToOcppChange(); 

	public ISettingsEvent unlinkEventFromOcppChange(); 

	public ISettingsEvent linkEventToInternEvccChipsetChange(); 

	public ISettingsEvent unlinkEventFromInternEvccChipsetChange(); 

	public ISettingsEvent linkEventToScreenClassChange(); 

	public ISettingsEvent unlinkEventFromScreenClassChange(); 

	public ISettingsEvent linkEventToDriverComPortChange(); 

	public ISettingsEvent unlinkEventFromDriverComPortChange(); 

	public ISettingsEvent linkEventToDriverSocketPortChange(); 

	public ISettingsEvent unlinkEventFromDriverSocketPortChange(); 

	public ISettingsEvent linkEventToDriverSchukoEvccPortChange(); 

	public ISettingsEvent unlinkEventFromDriverSchukoEvccPortChange(); 

	public ISettingsEvent linkEventToRfidComPortChange(); 

	public ISettingsEvent unlinkEventFromRfidComPortChange(); 

	public ISettingsEvent linkEventToRfidMappingChange(); 

	public ISettingsEvent unlinkEventFromRfidMappingChange(); 

	/**
	 * LccLogMaxFilesize and LccLogMaxFiles differ only by the trailing size, so completing a name
	 * from its prefix can pick the wrong one. LccLogMaxHoursKeepLog below is a third, separate
	 * pair.
	 */
	public ISettingsEvent linkEventToLccLogMaxFilesizeChange(); 

	public ISettingsEvent unlinkEventFromLccLogMaxFilesizeChange(); 

	public ISettingsEvent linkEventToLccLogMaxFilesChange(); 

	public ISettingsEvent unlinkEventFromLccLogMaxFilesChange(); 

	public ISettingsEvent linkEventToModemForceHardResetIntervalChange(); 

	public ISettingsEvent unlinkEventFromModemForceHardResetIntervalChange(); 

	/**
	 * DriverComBaud and RfidComBaud are separate pairs, as are the DriverComPort and RfidComPort
	 * pairs above. ScreenSerialBaudrate and NetworkBaudrate further down use Baudrate rather than
	 * Baud in their names.
	 */
	public ISettingsEvent linkEventToDriverComTimeoutCommandChange(); 

	public ISettingsEvent unlinkEventFromDriverComTimeoutCommandChange(); 

	public ISettingsEvent linkEventToDriverComBaudChange(); 

	public ISettingsEvent unlinkEventFromDriverComBaudChange(); 

	public ISettingsEvent linkEventToRfidComBaudChange(); 

	public ISettingsEvent unlinkEventFromRfidComBaudChange(); 

	public ISettingsEvent linkEventToChargepointUpgradeRequiredFreeMBChange(); 

	public ISettingsEvent unlinkEventFromChargepointUpgradeRequiredFreeMBChange(); 

	public ISettingsEvent linkEventToLccLogMaxHoursKeepLogChange(); 

	public ISettingsEvent unlinkEventFromLccLogMaxHoursKeepLogChange(); 

	public ISettingsEvent linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange(); 

	public ISettingsEvent unlinkEventFromClockCtrlrTimeAdjustmentReportingThresholdChange(); 

	public ISettingsEvent linkEventToInternalSlaveHasMasterChange(); 

	public ISettingsEvent unlinkEventFromInternalSlaveHasMasterChange(); 

	public ISettingsEvent linkEventToLogSoapChange(); 

	public ISettingsEvent unlinkEventFromLogSoapChange(); 

	public ISettingsEvent linkEventToLogGrizzlyChange(); 

	public ISettingsEvent unlinkEventFromLogGrizzlyChange(); 

	public ISettingsEvent linkEventToUpgradeSlavesWithMasterChange(); 

	public ISettingsEvent unlinkEventFromUpgradeSlavesWithMasterChange(); 

	public ISettingsEvent linkEventToSlaveAllowFindMasterChange(); 

	public ISettingsEvent unlinkEventFromSlaveAllowFindMasterChange(); 

	/**
	 * DebugFiledescriptors and DebugFiledescriptorsToken are separate pairs. The shorter name is a
	 * prefix of the longer one, so a prefix search returns both.
	 */
	public ISettingsEvent linkEventToDebugFiledescriptorsChange(); 

	public ISettingsEvent unlinkEventFromDebugFiledescriptorsChange(); 

	public ISettingsEvent linkEventToDriverSchukoEvccCanChargeTogetherChange(); 

	public ISettingsEvent unlinkEventFromDriverSchukoEvccCanChargeTogetherChange(); 

	public ISettingsEvent linkEventToSchukoSoftLimitCurrentAmpereChange(); 

	public ISettingsEvent unlinkEventFromSchukoSoftLimitCurrentAmpereChange(); 

	public ISettingsEvent linkEventToRfidMobibAsAbboChange(); 

	public ISettingsEvent unlinkEventFromRfidMobibAsAbboChange(); 

	public ISettingsEvent linkEventToRfidDebugLoggingChange(); 

	public ISettingsEvent unlinkEventFromRfidDebugLoggingChange(); 

	public ISettingsEvent linkEventToRfidCanCommunicateChange(); 

	public ISettingsEvent unlinkEventFromRfidCanCommunicateChange(); 

	public ISettingsEvent linkEventToTokenConvertEndianChange(); 

	public ISettingsEvent unlinkEventFromTokenConvertEndianChange(); 

	public ISettingsEvent linkEventToAdminWebLandingTnmEnabledChange(); 

	public ISettingsEvent unlinkEventFromAdminWebLandingTnmEnabledChange(); 

	public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessChange(); 

	public ISettingsEvent unlinkEventFromChargepointUpgradeAsBackprocessChange(); 

	public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessScheduledoffChange(); 

	public ISettingsEvent unlinkEventFromChargepointUpgradeAsBackprocessScheduledoffChange(); 

	public ISettingsEvent linkEventToAdminWebSecuredShouldallowLocalhostChange(); 

	public ISettingsEvent unlinkEventFromAdminWebSecuredShouldallowLocalhostChange(); 

	public ISettingsEvent linkEventToSecuritySshEnabledChange(); 

	public ISettingsEvent unlinkEventFromSecuritySshEnabledChange(); 

	/**
	 * The two EthernetFixAutodetect pairs, Advertise and Devices, have the
	 * BoardNotRequiredServices pair between them, so look related pairs up by name rather than by
	 * their neighbours.
	 */
	public ISettingsEvent linkEventToEthernetFixAutodetectAdvertiseChange(); 

	public ISettingsEvent unlinkEventFromEthernetFixAutodetectAdvertiseChange(); 

	public ISettingsEvent linkEventToBoardNotRequiredServicesChange(); 

	public ISettingsEvent unlinkEventFromBoardNotRequiredServicesChange(); 

	public ISettingsEvent linkEventToEthernetFixAutodetectDevicesChange(); 

	public ISettingsEvent unlinkEventFromEthernetFixAutodetectDevicesChange(); 

	public ISettingsEvent linkEventToMemorySwapSizeChange(); 

	public ISettingsEvent unlinkEventFromMemorySwapSizeChange(); 

	public ISettingsEvent linkEventToMemorySwapEnableChange(); 

	public ISettingsEvent unlinkEventFromMemorySwapEnableChange(); 

	/**
	 * The RfidCardPresent group has five pairs: DiPin, DiNormalopen, CheckIfInSession,
	 * DiSettletime and DiAction. Linking all of them takes five chained calls, each returning
	 * ISettingsEvent.
	 */
	public ISettingsEvent linkEventToRfidCardPresentDiPinChange(); 

	public ISettingsEvent unlinkEventFromRfidCardPresentDiPinChange(); 

	public ISettingsEvent linkEventToRfidCardPresentDiNormalopenChange(); 

	public ISettingsEvent unlinkEventFromRfidCardPresentDiNormalopenChange(); 

	public ISettingsEvent linkEventToRfidCardPresentCheckIfInSessionChange(); 

	public ISettingsEvent unlinkEventFromRfidCardPresentCheckIfInSessionChange(); 

	public ISettingsEvent linkEventToRfidCardPresentDiSettletimeChange(); 

	public ISettingsEvent unlinkEventFromRfidCardPresentDiSettletimeChange(); 

	public ISettingsEvent linkEventToRfidCardPresentDiActionChange(); 

	public ISettingsEvent unlinkEventFromRfidCardPresentDiActionChange(); 

	/**
	 * AuthOpenGpioLatchButtonDi, AuthOpenGpioLatchButton and AuthOpenGpioLatchButtonNormalopen are
	 * three separate pairs. The first two differ only by the trailing Di, and the plain one is
	 * declared after the Di one.
	 */
	public ISettingsEvent linkEventToAuthOpenGpioLatchButtonDiChange(); 

	public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonDiChange(); 

	/**
	 * The three GpioPCA95545AGPIOExtender pairs, Bus, Address and WaitWatcher, repeat GPIO in
	 * upper case after a mixed-case Gpio prefix, so the name must be typed exactly as declared.
	 */
	public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderBusChange(); 

	public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderBusChange(); 

	public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderAddressChange(); 

	public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderAddressChange(); 

	public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange(); 

	public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderWaitWatcherChange(); 

	public ISettingsEvent linkEventToGpioUseNioChange(); 

	public ISettingsEvent unlinkEventFromGpioUseNioChange(); 

	public ISettingsEvent linkEventToAuthOpenGpioLatchButtonChange(); 

	public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonChange(); 

	public ISettingsEvent linkEventToAuthOpenGpioLatchButtonNormalopenChange(); 

	public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonNormalopenChange(); 

	public ISettingsEvent linkEventToAuthOpenErtu2GpioExtensionChange(); 

	public ISettingsEvent unlinkEventFromAuthOpenErtu2GpioExtensionChange(); 

	public ISettingsEvent linkEventToErtu2ModemSet18LowAgainChange(); 

	public ISettingsEvent unlinkEventFromErtu2ModemSet18LowAgainChange(); 

	public ISettingsEvent linkEventToEth1SetFixedChange(); 

	public ISettingsEvent unlinkEventFromEth1SetFixedChange(); 

	public ISettingsEvent linkEventToNexansExtensionParkingbayEnabledChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionParkingbayEnabledChange(); 

	public ISettingsEvent linkEventToMasterIpChange(); 

	public ISettingsEvent unlinkEventFromMasterIpChange(); 

	public ISettingsEvent linkEventToMaxAmperagePerHourChange(); 

	public ISettingsEvent unlinkEventFromMaxAmperagePerHourChange(); 

	public ISettingsEvent linkEventToChameleonMinCurrentChange(); 

	public ISettingsEvent unlinkEventFromChameleonMinCurrentChange(); 

	public ISettingsEvent linkEventToChargepointSingleConnectorCanChargeChange(); 

	public ISettingsEvent unlinkEventFromChargepointSingleConnectorCanChargeChange(); 

	public ISettingsEvent linkEventToActivateChameleonMinCurrentChange(); 

	public ISettingsEvent unlinkEventFromActivateChameleonMinCurrentChange(); 

	public ISettingsEvent linkEventToConnectorEvccVersionChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccVersionChange(); 

	public ISettingsEvent linkEventToAuthOpenTokenChange(); 

	public ISettingsEvent unlinkEventFromAuthOpenTokenChange(); 

	/**
	 * Here Multi sits inside the name, ConnectorEvccMultiConfig, instead of at the end as in
	 * ConnectorEvccCableAttachedMulti, so a search for names ending in MultiChange misses it.
	 * ConnectorEvccConfig and ConnectorEvccConfigEnabled are further independent pairs.
	 */
	public ISettingsEvent linkEventToConnectorEvccMultiConfigChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccMultiConfigChange(); 

	public ISettingsEvent linkEventToConnectorEvccConfigChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccConfigChange(); 

	public ISettingsEvent linkEventToConnectorLockSetChange(); 

	public ISettingsEvent unlinkEventFromConnectorLockSetChange(); 

	public ISettingsEvent linkEventToConnectorPhasesSupportedChange(); 

	public ISettingsEvent unlinkEventFromConnectorPhasesSupportedChange(); 

	public ISettingsEvent linkEventToConnectorPhaseOffsetChange(); 

	public ISettingsEvent unlinkEventFromConnectorPhaseOffsetChange(); 

	/**
	 * IziviaExtensionDoorCloseTxtimeout differs from IziviaExtensionDoorCloseTimeout further down
	 * only by the letters Tx, and they are different methods.
	 */
	public ISettingsEvent linkEventToIziviaExtensionDoorCloseTxtimeoutChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorCloseTxtimeoutChange(); 

	public ISettingsEvent linkEventToClockAlignedDataSamplingChange(); 

	public ISettingsEvent unlinkEventFromClockAlignedDataSamplingChange(); 

	/**
	 * Dc6ma and DC6mADetectionEnabled are two pairs with different casing of the same letters.
	 * ConnectorDriverAutotestEvccdriver6maEnable and OcppError6maDCAsDCfaultDetected carry 6ma in
	 * other forms, and each is its own pair.
	 */
	public ISettingsEvent linkEventToDc6maChange(); 

	public ISettingsEvent unlinkEventFromDc6maChange(); 

	public ISettingsEvent linkEventToDC6mADetectionEnabledChange(); 

	public ISettingsEvent unlinkEventFromDC6mADetectionEnabledChange(); 

	public ISettingsEvent linkEventToConnectorDriverAutotestIntervalChange(); 

	public ISettingsEvent unlinkEventFromConnectorDriverAutotestIntervalChange(); 

	public ISettingsEvent linkEventToMode3MaxCpVoltageDeviationChange(); 

	public ISettingsEvent unlinkEventFromMode3MaxCpVoltageDeviationChange(); 

	public ISettingsEvent linkEventToConnectorOnChange(); 

	public ISettingsEvent unlinkEventFromConnectorOnChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorEnabledChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorEnabledChange(); 

	public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourChange(); 

	public ISettingsEvent unlinkEventFromMetervaluesEveryIntervalInTheHourChange(); 

	public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange(); 

	public ISettingsEvent unlinkEventFromMetervaluesEveryIntervalInTheHourRetrieveChange(); 

	public ISettingsEvent linkEventToConnectorEvccConfigEnabledChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccConfigEnabledChange(); 

	public ISettingsEvent linkEventToConnectorEvccResetFramChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccResetFramChange(); 

	public ISettingsEvent linkEventToConnectorExtensionDo3TransactionChange(); 

	public ISettingsEvent unlinkEventFromConnectorExtensionDo3TransactionChange(); 

	/**
	 * Disable105percent, Disable110percent and Disable120percent are three independent pairs with
	 * no shared method, so linking all three is
	 * event.linkEventToDisable105percentChange().linkEventToDisable110percentChange().linkEventToDisable120percentChange().
	 */
	public ISettingsEvent linkEventToDisable105percentChange(); 

	public ISettingsEvent unlinkEventFromDisable105percentChange(); 

	public ISettingsEvent linkEventToDisable110percentChange(); 

	public ISettingsEvent unlinkEventFromDisable110percentChange(); 

	public ISettingsEvent linkEventToDisable120percentChange(); 

	public ISettingsEvent unlinkEventFromDisable120percentChange(); 

	public ISettingsEvent linkEventToAbortConcurrentTxChange(); 

	public ISettingsEvent unlinkEventFromAbortConcurrentTxChange(); 

	public ISettingsEvent linkEventToShuntWeldingChange(); 

	public ISettingsEvent unlinkEventFromShuntWeldingChange(); 

	public ISettingsEvent linkEventToZEReadyChange(); 

	public ISettingsEvent unlinkEventFromZEReadyChange(); 

	public ISettingsEvent linkEventToConnectorDriverAutotestEnabledChange(); 

	public ISettingsEvent unlinkEventFromConnectorDriverAutotestEnabledChange(); 

	/**
	 * The DriverCheckHeartbeats group has six pairs: Restarts, MaxtimeMissedTimes, Interval,
	 * MaxtimeMissed, Maxrestarts, and the plain DriverCheckHeartbeats declared after them.
	 * Restarts and Maxrestarts, and MaxtimeMissed and MaxtimeMissedTimes, are near-identical names
	 * for distinct methods.
	 */
	public ISettingsEvent linkEventToDriverCheckHeartbeatsRestartsChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsRestartsChange(); 

	public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxtimeMissedTimesChange(); 

	public ISettingsEvent linkEventToDriverCheckHeartbeatsIntervalChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsIntervalChange(); 

	public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxtimeMissedChange(); 

	public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxrestartsChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxrestartsChange(); 

	public ISettingsEvent linkEventToBrokenPenDetectionChange(); 

	public ISettingsEvent unlinkEventFromBrokenPenDetectionChange(); 

	public ISettingsEvent linkEventToUsePpAsCableDetectionChange(); 

	public ISettingsEvent unlinkEventFromUsePpAsCableDetectionChange(); 

	public ISettingsEvent linkEventToMustSendTokensOfEvccChange(); 

	public ISettingsEvent unlinkEventFromMustSendTokensOfEvccChange(); 

	public ISettingsEvent linkEventToDriverCheckHeartbeatsChange(); 

	public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsChange(); 

	public ISettingsEvent linkEventToDisableDiodeCheckChange(); 

	public ISettingsEvent unlinkEventFromDisableDiodeCheckChange(); 

	public ISettingsEvent linkEventToConnectorDriverAutotestEvccdriver6maEnableChange(); 

	public ISettingsEvent unlinkEventFromConnectorDriverAutotestEvccdriver6maEnableChange(); 

	/**
	 * The three TnmBleSeries2 pairs here and TnmBleSeries2BtmonDiagnosticsEnabled much further
	 * down share a prefix but are independent, so a chain must name each one.
	 */
	public ISettingsEvent linkEventToTnmBleSeries2AuthorizationEnabledChange(); 

	public ISettingsEvent unlinkEventFromTnmBleSeries2AuthorizationEnabledChange(); 

	public ISettingsEvent linkEventToTnmBleSeries2DevelopmentEnabledChange(); 

	public ISettingsEvent unlinkEventFromTnmBleSeries2DevelopmentEnabledChange(); 

	public ISettingsEvent linkEventToTnmBleSeries2AuthorizationWifiIdentityChange(); 

	public ISettingsEvent unlinkEventFromTnmBleSeries2AuthorizationWifiIdentityChange(); 

	/**
	 * ChargePointId writes ChargePoint with a capital P, while most other pairs write Chargepoint.
	 * ConfigChangeChargePointIdDoreboot, declared later, also uses the capital P.
	 */
	public ISettingsEvent linkEventToChargePointIdChange(); 

	public ISettingsEvent unlinkEventFromChargePointIdChange(); 

	public ISettingsEvent linkEventToSmartMasterOcppEndpointUrlChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterOcppEndpointUrlChange(); 

	public ISettingsEvent linkEventToPlugAndChargeIdentifierChange(); 

	public ISettingsEvent unlinkEventFromPlugAndChargeIdentifierChange(); 

	public ISettingsEvent linkEventToAppChargepointContractMaxAmpPerPhaseChange(); 

	public ISettingsEvent unlinkEventFromAppChargepointContractMaxAmpPerPhaseChange(); 

	public ISettingsEvent linkEventToConnectorEvccLockmotorChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccLockmotorChange(); 

	public ISettingsEvent linkEventToChargepointPhaseChange(); 

	public ISettingsEvent unlinkEventFromChargepointPhaseChange(); 

	public ISettingsEvent linkEventToPhaseConnectedChange(); 

	public ISettingsEvent unlinkEventFromPhaseConnectedChange(); 

	/**
	 * SmartExternalLimitMultiDevices and SmartExternalLimitDevice differ by the inner Multi and by
	 * the plural. SmartExternalLimitP1Device further down is a third pair.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitMultiDevicesChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitMultiDevicesChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitDeviceChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitDeviceChange(); 

	public ISettingsEvent linkEventToDebugFiledescriptorsTokenChange(); 

	public ISettingsEvent unlinkEventFromDebugFiledescriptorsTokenChange(); 

	public ISettingsEvent linkEventToIziviaExtensionFuseDetectionChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionFuseDetectionChange(); 

	/**
	 * The Nexans Parkingbay, Keydoor and Door pairs are independent. A caller watching every
	 * Nexans door setting links DoorEnabled, DoorDiNormalopen, DoorDoNormalopen and
	 * DoorAutocloseTime, plus the PleaseOpen, PleaseClose, PleaseUnplug and timeout pairs declared
	 * near the end.
	 */
	public ISettingsEvent linkEventToNexansExtensionParkingbayNormalOpenChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionParkingbayNormalOpenChange(); 

	public ISettingsEvent linkEventToNexansExtensionKeydoorEnabledChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionKeydoorEnabledChange(); 

	public ISettingsEvent linkEventToNexansExtensionKeydoorNormalopenChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionKeydoorNormalopenChange(); 

	public ISettingsEvent linkEventToNexansExtensionKeydoorAutocloseTimeChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionKeydoorAutocloseTimeChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorEnabledChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorEnabledChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorDiNormalopenChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorDiNormalopenChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorDoNormalopenChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorDoNormalopenChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorAutocloseTimeChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorAutocloseTimeChange(); 

	/**
	 * The four TnmLocalappJwt pairs are DisabledRole, Enabled, OperatorLastiat and
	 * InstallerIatValidSeconds. Lastiat and Iat are cased differently and must be typed as
	 * declared.
	 */
	public ISettingsEvent linkEventToTnmLocalappJwtDisabledRoleChange(); 

	public ISettingsEvent unlinkEventFromTnmLocalappJwtDisabledRoleChange(); 

	public ISettingsEvent linkEventToTnmLocalappJwtEnabledChange(); 

	public ISettingsEvent unlinkEventFromTnmLocalappJwtEnabledChange(); 

	public ISettingsEvent linkEventToTnmLocalappJwtOperatorLastiatChange(); 

	public ISettingsEvent unlinkEventFromTnmLocalappJwtOperatorLastiatChange(); 

	public ISettingsEvent linkEventToTnmLocalappJwtInstallerIatValidSecondsChange(); 

	public ISettingsEvent unlinkEventFromTnmLocalappJwtInstallerIatValidSecondsChange(); 

	public ISettingsEvent linkEventToFtpServerAddressChange(); 

	public ISettingsEvent unlinkEventFromFtpServerAddressChange(); 

	public ISettingsEvent linkEventToFtpServerSystemhostChange(); 

	public ISettingsEvent unlinkEventFromFtpServerSystemhostChange(); 

	/**
	 * SmartExternalLimit splits into Phoenix, OnOffPeak, Edlb and Modbus sub-prefixes here,
	 * P1OverEvcc and P1 further down, and plain SmartExternalLimit names near the end. No method
	 * links a whole sub-prefix.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixRestRequestIntervalChange(); 

	/**
	 * PhaseRotation appears in several independent pairs: SmartExternalLimitPhoenixPhaseRotation
	 * here, ConnectorPhaseRotation at the top, SmartExternalLimitEdlbPhaseRotation,
	 * SmartExternalLimitP1OverEvccPhaseRotation, SmartExternalLimitPhaseRotation, and
	 * SmartLocalCablePhaserotation with a lower-case r.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitPhoenixPhaseRotationChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixPhaseRotationChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixRestUrlEndpointChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakEnabledChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakNormalOpenChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakNormalOpenChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakConnectorChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakConnectorChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakIntervalChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakLimitOnPeakChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakSourceChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakSourceChange(); 

	/**
	 * OnOffPeak3Way and OnOffPeak3WaySoftware are separate pairs, and the shorter name is a prefix
	 * of the longer one.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WayChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeak3WayChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeak3WaySoftwareChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitEdlbPhaseRotationChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbPhaseRotationChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitEdlbIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbIntervalChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitEdlbSerialChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbSerialChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitModbusAddressChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitModbusAddressChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitModbusInterfaceChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitModbusInterfaceChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitModbusIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitModbusIntervalChange(); 

	public ISettingsEvent linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange(); 

	public ISettingsEvent unlinkEventFromInternalNetworkDnsmasqChecktcpnameserverOverrideChange(); 

	public ISettingsEvent linkEventToFtpConnKeepaliveNoopChange(); 

	public ISettingsEvent unlinkEventFromFtpConnKeepaliveNoopChange(); 

	public ISettingsEvent linkEventToDiagFtpUploadAllowRestartChange(); 

	public ISettingsEvent unlinkEventFromDiagFtpUploadAllowRestartChange(); 

	/**
	 * The reconnect pairs are spread across the interface and place Reconnect at different points
	 * in the name: OcppReconnectMaxretriesBeforeReboot, OcppMinWaitRebootReconnectProcedure,
	 * OcppReconnectRebootAfter and OcppMinWaitBetweenRetryReconnectProcedure. Search for Reconnect
	 * rather than a fixed prefix.
	 */
	public ISettingsEvent linkEventToOcppReconnectMaxretriesBeforeRebootChange(); 

	public ISettingsEvent unlinkEventFromOcppReconnectMaxretriesBeforeRebootChange(); 

	public ISettingsEvent linkEventToOcppMinWaitRebootReconnectProcedureChange(); 

	public ISettingsEvent unlinkEventFromOcppMinWaitRebootReconnectProcedureChange(); 

	public ISettingsEvent linkEventToSmartLocalAuthorizationKeySourceChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalAuthorizationKeySourceChange(); 

	/**
	 * InternalAlreadybootedOnce and IgnoreAlreadybootedOnce are separate pairs sharing the
	 * AlreadybootedOnce tail; linking one leaves the other unlinked.
	 */
	public ISettingsEvent linkEventToInternalAlreadybootedOnceChange(); 

	public ISettingsEvent unlinkEventFromInternalAlreadybootedOnceChange(); 

	public ISettingsEvent linkEventToIgnoreAlreadybootedOnceChange(); 

	public ISettingsEvent unlinkEventFromIgnoreAlreadybootedOnceChange(); 

	public ISettingsEvent linkEventToOcppReconnectRebootAfterChange(); 

	public ISettingsEvent unlinkEventFromOcppReconnectRebootAfterChange(); 

	public ISettingsEvent linkEventToOcppEthFallbackGprsTriesEthernetChange(); 

	public ISettingsEvent unlinkEventFromOcppEthFallbackGprsTriesEthernetChange(); 

	public ISettingsEvent linkEventToOcppError6maDCAsDCfaultDetectedChange(); 

	public ISettingsEvent unlinkEventFromOcppError6maDCAsDCfaultDetectedChange(); 

	public ISettingsEvent linkEventToOcpp15SpectreChange(); 

	public ISettingsEvent unlinkEventFromOcpp15SpectreChange(); 

	public ISettingsEvent linkEventToOcppInternalAutodetectedVersionChange(); 

	public ISettingsEvent unlinkEventFromOcppInternalAutodetectedVersionChange(); 

	public ISettingsEvent linkEventToScreenSerialPortChange(); 

	public ISettingsEvent unlinkEventFromScreenSerialPortChange(); 

	public ISettingsEvent linkEventToScreenSerialBaudrateChange(); 

	public ISettingsEvent unlinkEventFromScreenSerialBaudrateChange(); 

	/**
	 * ScreenSerialMessageInfraProvider and ScreenSerialMessageInfraProvider2 are separate pairs.
	 * The digit is part of the method name, not an argument.
	 */
	public ISettingsEvent linkEventToScreenSerialMessageInfraProviderChange(); 

	public ISettingsEvent unlinkEventFromScreenSerialMessageInfraProviderChange(); 

	public ISettingsEvent linkEventToScreenSerialMessageInfraProvider2Change(); 

	public ISettingsEvent unlinkEventFromScreenSerialMessageInfraProvider2Change(); 

	/**
	 * JavaxNetSslKey, JavaxNetSslCert and JavaxNetSslKeyPassword are separate from the key-store
	 * pairs below. JavaxNetSslKeyPassword and JavaxNetSslKeyStorePassword differ only by Store.
	 */
	public ISettingsEvent linkEventToJavaxNetSslKeyChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyChange(); 

	public ISettingsEvent linkEventToJavaxNetSslCertChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslCertChange(); 

	/**
	 * SSLTrustManagerFactoryAlgorithm and SSLKeyManagerFactoryAlgorithm start with upper-case SSL,
	 * while the JavaxNetSsl pairs around them write Ssl. SslEnabled and WebserverSslEnabled
	 * further down follow the Ssl form.
	 */
	public ISettingsEvent linkEventToSSLTrustManagerFactoryAlgorithmChange(); 

	public ISettingsEvent unlinkEventFromSSLTrustManagerFactoryAlgorithmChange(); 

	public ISettingsEvent linkEventToSSLKeyManagerFactoryAlgorithmChange(); 

	public ISettingsEvent unlinkEventFromSSLKeyManagerFactoryAlgorithmChange(); 

	public ISettingsEvent linkEventToJavaxNetSslKeyPasswordChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyPasswordChange(); 

	/**
	 * Key-store and trust-store pairs mirror each other: KeyStoreType, KeyStoreProvider, KeyStore,
	 * KeyStorePassword and KeystoreImplementation on one side, and the same five with Trust on the
	 * other, so following one side takes five link calls. Store has a capital S in every pair
	 * except KeystoreImplementation and TruststoreImplementation.
	 */
	public ISettingsEvent linkEventToJavaxNetSslKeyStoreTypeChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreTypeChange(); 

	public ISettingsEvent linkEventToJavaxNetSslKeyStoreProviderChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreProviderChange(); 

	public ISettingsEvent linkEventToJavaxNetSslKeyStoreChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreChange(); 

	public ISettingsEvent linkEventToJavaxNetSslKeyStorePasswordChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslKeyStorePasswordChange(); 

	public ISettingsEvent linkEventToKeystoreImplementationChange(); 

	public ISettingsEvent unlinkEventFromKeystoreImplementationChange(); 

	public ISettingsEvent linkEventToJavaxNetSslTrustStoreTypeChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreTypeChange(); 

	public ISettingsEvent linkEventToJavaxNetSslTrustStoreProviderChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreProviderChange(); 

	public ISettingsEvent linkEventToJavaxNetSslTrustStoreChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreChange(); 

	public ISettingsEvent linkEventToJavaxNetSslTrustStorePasswordChange(); 

	public ISettingsEvent unlinkEventFromJavaxNetSslTrustStorePasswordChange(); 

	public ISettingsEvent linkEventToTruststoreImplementationChange(); 

	public ISettingsEvent unlinkEventFromTruststoreImplementationChange(); 

	public ISettingsEvent linkEventToInstallationMaxCurrentLowerBoundEnabledChange(); 

	public ISettingsEvent unlinkEventFromInstallationMaxCurrentLowerBoundEnabledChange(); 

	/**
	 * P1OverEvcc has Version, Interval, PhaseRotation and Connector pairs, and plain P1 has
	 * Version, Device, Interval and InitialDelay. The shared suffixes Version and Interval do not
	 * join the two groups, and P1Port near the top is another pair.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccVersionChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccVersionChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccIntervalChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccPhaseRotationChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccConnectorChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccConnectorChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1VersionChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1VersionChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1DeviceChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1DeviceChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1IntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1IntervalChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitP1InitialDelayChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitP1InitialDelayChange(); 

	/**
	 * ConfigPreset, InternalConfigPresetFilter, NetworkConfigPreset and NetworkPresetFilter are
	 * four unrelated pairs declared far apart.
	 */
	public ISettingsEvent linkEventToConfigPresetChange(); 

	public ISettingsEvent unlinkEventFromConfigPresetChange(); 

	public ISettingsEvent linkEventToSmartLocalRequestStateIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalRequestStateIntervalChange(); 

	public ISettingsEvent linkEventToSmartLocalRequestDelayStartupChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalRequestDelayStartupChange(); 

	public ISettingsEvent linkEventToSmartLocalLogStateIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalLogStateIntervalChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageHistoryGatheringTimeChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageHistoryGatheringMaxChange(); 

	public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalPhaseUsageHistoryCheckTimeChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageDiffPercentageChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageDiffPercentageChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageChangePercentageChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageChangePercentageChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageChangeToMinAmpsChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageChangeToMinAmpsChange(); 

	public ISettingsEvent linkEventToSmartLocalRedistributeFailedCurrentChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalRedistributeFailedCurrentChange(); 

	public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalPhaseUsageHistoryCheckEnabledChange(); 

	public ISettingsEvent linkEventToAuthCommandTimeoutChange(); 

	public ISettingsEvent unlinkEventFromAuthCommandTimeoutChange(); 

	public ISettingsEvent linkEventToSmartLocalFilterMetervaluesChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalFilterMetervaluesChange(); 

	public ISettingsEvent linkEventToSmartMasterSlaveWeightsPeriodChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterSlaveWeightsPeriodChange(); 

	/**
	 * SmartLocalPriorStartingTransLost is declared before SmartLocalPriorStartingTrans. The
	 * shorter name is a prefix of the longer one, so completion from the prefix offers both.
	 */
	public ISettingsEvent linkEventToSmartLocalPriorStartingTransLostChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalPriorStartingTransLostChange(); 

	public ISettingsEvent linkEventToSmartLocalPriorStartingTransChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalPriorStartingTransChange(); 

	public ISettingsEvent linkEventToNtpServersChange(); 

	public ISettingsEvent unlinkEventFromNtpServersChange(); 

	public ISettingsEvent linkEventToSslEnabledChange(); 

	public ISettingsEvent unlinkEventFromSslEnabledChange(); 

	public ISettingsEvent linkEventToWebserverSslEnabledChange(); 

	public ISettingsEvent unlinkEventFromWebserverSslEnabledChange(); 

	public ISettingsEvent linkEventToAuthCheckExpiryChange(); 

	public ISettingsEvent unlinkEventFromAuthCheckExpiryChange(); 

	public ISettingsEvent linkEventToRfidAllowOnlyHexChange(); 

	public ISettingsEvent unlinkEventFromRfidAllowOnlyHexChange(); 

	public ISettingsEvent linkEventToRfidUsbPortTypeChange(); 

	public ISettingsEvent unlinkEventFromRfidUsbPortTypeChange(); 

	public ISettingsEvent linkEventToRfidUsbGetCommandChange(); 

	public ISettingsEvent unlinkEventFromRfidUsbGetCommandChange(); 

	public ISettingsEvent linkEventToAuthBlinkDuringOcppAuthorizeChange(); 

	public ISettingsEvent unlinkEventFromAuthBlinkDuringOcppAuthorizeChange(); 

	/**
	 * This name mixes underscores with camel case, AuthHow_to_react_on_authorize_when_offline, and
	 * must be typed exactly. It has the same UnaryOperator shape as every other pair.
	 */
	public ISettingsEvent linkEventToAuthHow_to_react_on_authorize_when_offlineChange(); 

	public ISettingsEvent unlinkEventFromAuthHow_to_react_on_authorize_when_offlineChange(); 

	public ISettingsEvent linkEventToSmedSendDatatransferLinkidtoremoteChange(); 

	public ISettingsEvent unlinkEventFromSmedSendDatatransferLinkidtoremoteChange(); 

	public ISettingsEvent linkEventToVDEARN4100Change(); 

	public ISettingsEvent unlinkEventFromVDEARN4100Change(); 

	/**
	 * The four DriverChangeStateChange pairs, MaxCountPerPeriod, Period, Settletime and
	 * MaxRetries, share a prefix that already contains Change, so the full method name has Change
	 * twice, as in linkEventToDriverChangeStateChangePeriodChange.
	 */
	public ISettingsEvent linkEventToDriverChangeStateChangeMaxCountPerPeriodChange(); 

	public ISettingsEvent unlinkEventFromDriverChangeStateChangeMaxCountPerPeriodChange(); 

	public ISettingsEvent linkEventToDriverChangeStateChangePeriodChange(); 

	public ISettingsEvent unlinkEventFromDriverChangeStateChangePeriodChange(); 

	public ISettingsEvent linkEventToDriverChangeStateChangeSettletimeChange(); 

	public ISettingsEvent unlinkEventFromDriverChangeStateChangeSettletimeChange(); 

	public ISettingsEvent linkEventToDriverChangeStateChangeMaxRetriesChange(); 

	public ISettingsEvent unlinkEventFromDriverChangeStateChangeMaxRetriesChange(); 

	/**
	 * The SmartCurrent and SmartPhase pairs parallel several SmartLocal ones above:
	 * SmartCurrentUsageHistoryGatheringTime against SmartLocalUsageHistoryGatheringTime,
	 * SmartPhaseUsageHistoryCheckTime against SmartLocalPhaseUsageHistoryCheckTime, and
	 * SmartCurrentUsageHistoryCheckDiffPercentage against SmartLocalUsageDiffPercentage. Each is
	 * its own method, so linking the SmartLocal name leaves the other unlinked.
	 */
	public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryGatheringTimeChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryGatheringMaxChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckTimeChange(); 

	public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartPhaseUsageHistoryCheckTimeChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckDiffPercentageChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckChangePercentageChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckChangeToMinAmpsChange(); 

	public ISettingsEvent linkEventToDriverLimitPsasleepChange(); 

	public ISettingsEvent unlinkEventFromDriverLimitPsasleepChange(); 

	public ISettingsEvent linkEventToTransactionPulseLedDuringSmartchargingChange(); 

	public ISettingsEvent unlinkEventFromTransactionPulseLedDuringSmartchargingChange(); 

	public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckNeedEnabledChange(); 

	public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartPhaseUsageHistoryCheckEnabledChange(); 

	public ISettingsEvent linkEventToSettingsAllowRemoteChangeReadonlyChange(); 

	public ISettingsEvent unlinkEventFromSettingsAllowRemoteChangeReadonlyChange(); 

	public ISettingsEvent linkEventToTransactionStopWithErrorChange(); 

	public ISettingsEvent unlinkEventFromTransactionStopWithErrorChange(); 

	public ISettingsEvent linkEventToAuthAllowConcurrentChange(); 

	public ISettingsEvent unlinkEventFromAuthAllowConcurrentChange(); 

	public ISettingsEvent linkEventToHttpListeningPortChange(); 

	public ISettingsEvent unlinkEventFromHttpListeningPortChange(); 

	public ISettingsEvent linkEventToDebugChange(); 

	public ISettingsEvent unlinkEventFromDebugChange(); 

	public ISettingsEvent linkEventToDebugLogUseColorsChange(); 

	public ISettingsEvent unlinkEventFromDebugLogUseColorsChange(); 

	public ISettingsEvent linkEventToDriverPwmDefaultChange(); 

	public ISettingsEvent unlinkEventFromDriverPwmDefaultChange(); 

	/**
	 * Wait4Schedule declares MaxPhase before MaxPower, while AfterNoSchedule below declares
	 * MaxPower before MaxPhase. Match these pairs by name, since their order differs.
	 */
	public ISettingsEvent linkEventToWait4ScheduleMaxPhaseChange(); 

	public ISettingsEvent unlinkEventFromWait4ScheduleMaxPhaseChange(); 

	public ISettingsEvent linkEventToWait4ScheduleMaxPowerChange(); 

	public ISettingsEvent unlinkEventFromWait4ScheduleMaxPowerChange(); 

	public ISettingsEvent linkEventToWait4ScheduleOverruleOtherLimitsChange(); 

	public ISettingsEvent unlinkEventFromWait4ScheduleOverruleOtherLimitsChange(); 

	public ISettingsEvent linkEventToWait4ScheduleTimeoutChange(); 

	public ISettingsEvent unlinkEventFromWait4ScheduleTimeoutChange(); 

	public ISettingsEvent linkEventToAfterNoScheduleMaxPowerChange(); 

	public ISettingsEvent unlinkEventFromAfterNoScheduleMaxPowerChange(); 

	public ISettingsEvent linkEventToAfterNoScheduleMaxPhaseChange(); 

	public ISettingsEvent unlinkEventFromAfterNoScheduleMaxPhaseChange(); 

	public ISettingsEvent linkEventToRfidHeartbeatChange(); 

	public ISettingsEvent unlinkEventFromRfidHeartbeatChange(); 

	/**
	 * Alliander and EuAllego each have five pairs, declared interleaved: Enabled,
	 * SendDataTransferWhenStartedCharging, MeterValuesonlyIfChangedOrAfterOneHour,
	 * EnableMeterValueSendAtInADay and MeterValueSendAtInADay. Only the Enabled pairs carry the
	 * Extension prefix, as ExtensionAllianderEnabled and ExtensionEuAllegoEnabled.
	 */
	public ISettingsEvent linkEventToExtensionAllianderEnabledChange(); 

	public ISettingsEvent unlinkEventFromExtensionAllianderEnabledChange(); 

	public ISettingsEvent linkEventToExtensionEuAllegoEnabledChange(); 

	public ISettingsEvent unlinkEventFromExtensionEuAllegoEnabledChange(); 

	public ISettingsEvent linkEventToAllianderSendDataTransferWhenStartedChargingChange(); 

	public ISettingsEvent unlinkEventFromAllianderSendDataTransferWhenStartedChargingChange(); 

	public ISettingsEvent linkEventToEuAllegoSendDataTransferWhenStartedChargingChange(); 

	public ISettingsEvent unlinkEventFromEuAllegoSendDataTransferWhenStartedChargingChange(); 

	public ISettingsEvent linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange(); 

	public ISettingsEvent unlinkEventFromAllianderMeterValuesonlyIfChangedOrAfterOneHourChange(); 

	public ISettingsEvent linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange(); 

	public ISettingsEvent unlinkEventFromEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange(); 

	public ISettingsEvent linkEventToAllianderEnableMeterValueSendAtInADayChange(); 

	public ISettingsEvent unlinkEventFromAllianderEnableMeterValueSendAtInADayChange(); 

	public ISettingsEvent linkEventToEuAllegoEnableMeterValueSendAtInADayChange(); 

	public ISettingsEvent unlinkEventFromEuAllegoEnableMeterValueSendAtInADayChange(); 

	public ISettingsEvent linkEventToAllianderMeterValueSendAtInADayChange(); 

	public ISettingsEvent unlinkEventFromAllianderMeterValueSendAtInADayChange(); 

	public ISettingsEvent linkEventToEuAllegoMeterValueSendAtInADayChange(); 

	public ISettingsEvent unlinkEventFromEuAllegoMeterValueSendAtInADayChange(); 

	public ISettingsEvent linkEventToMetervaluesOnlyWhenOnlineChange(); 

	public ISettingsEvent unlinkEventFromMetervaluesOnlyWhenOnlineChange(); 

	public ISettingsEvent linkEventToChargepointMinAmpPerPhaseChange(); 

	public ISettingsEvent unlinkEventFromChargepointMinAmpPerPhaseChange(); 

	public ISettingsEvent linkEventToTransactionExternalStopTokenTypeChange(); 

	public ISettingsEvent unlinkEventFromTransactionExternalStopTokenTypeChange(); 

	public ISettingsEvent linkEventToOcppHeartbeatDuringTransactionChange(); 

	public ISettingsEvent unlinkEventFromOcppHeartbeatDuringTransactionChange(); 

	public ISettingsEvent linkEventToOcppMetervalueOnlyInTransactionChange(); 

	public ISettingsEvent unlinkEventFromOcppMetervalueOnlyInTransactionChange(); 

	public ISettingsEvent linkEventToLimitCurrentSimplifiedMode3Change(); 

	public ISettingsEvent unlinkEventFromLimitCurrentSimplifiedMode3Change(); 

	public ISettingsEvent linkEventToLightIntensityStandbyChange(); 

	public ISettingsEvent unlinkEventFromLightIntensityStandbyChange(); 

	/**
	 * AdminWebLandingTnmSecured and AdminWebSecured each come with Username and Password pairs,
	 * six pairs in all. AdminWebLandingTnmEnabled and AdminWebSecuredShouldallowLocalhost,
	 * declared earlier, are two more, and AdminWebNetworkPasswordsVisible follows.
	 */
	public ISettingsEvent linkEventToAdminWebLandingTnmSecuredChange(); 

	public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredChange(); 

	public ISettingsEvent linkEventToAdminWebLandingTnmSecuredUsernameChange(); 

	public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredUsernameChange(); 

	public ISettingsEvent linkEventToAdminWebLandingTnmSecuredPasswordChange(); 

	public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredPasswordChange(); 

	public ISettingsEvent linkEventToAdminWebSecuredChange(); 

	public ISettingsEvent unlinkEventFromAdminWebSecuredChange(); 

	public ISettingsEvent linkEventToAdminWebSecuredUsernameChange(); 

	public ISettingsEvent unlinkEventFromAdminWebSecuredUsernameChange(); 

	public ISettingsEvent linkEventToAdminWebSecuredPasswordChange(); 

	public ISettingsEvent unlinkEventFromAdminWebSecuredPasswordChange(); 

	public ISettingsEvent linkEventToAdminWebNetworkPasswordsVisibleChange(); 

	public ISettingsEvent unlinkEventFromAdminWebNetworkPasswordsVisibleChange(); 

	public ISettingsEvent linkEventToConnectorEvccCableAttachedChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccCableAttachedChange(); 

	public ISettingsEvent linkEventToConnectorEvccCableAttachedMultiChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccCableAttachedMultiChange(); 

	public ISettingsEvent linkEventToConnectorEvccLockmotorMultiChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccLockmotorMultiChange(); 

	public ISettingsEvent linkEventToTransactionWhenOfflineStopInStateAChange(); 

	public ISettingsEvent unlinkEventFromTransactionWhenOfflineStopInStateAChange(); 

	public ISettingsEvent linkEventToAuthListSizeMaxChange(); 

	public ISettingsEvent unlinkEventFromAuthListSizeMaxChange(); 

	public ISettingsEvent linkEventToOcppNoocppAuthAllTokensChange(); 

	public ISettingsEvent unlinkEventFromOcppNoocppAuthAllTokensChange(); 

	public ISettingsEvent linkEventToTransactionsKeepMaxChange(); 

	public ISettingsEvent unlinkEventFromTransactionsKeepMaxChange(); 

	public ISettingsEvent linkEventToTransactionsKeepDaysChange(); 

	public ISettingsEvent unlinkEventFromTransactionsKeepDaysChange(); 

	/**
	 * The SensorTilted pairs, Pin, PinSettleTimeOut and NormalOpen, use the Tilted form. The later
	 * SensorTilt pairs, CheckSamples, CheckInterval, DeltaPhy, DeltaTheta, OffsetPhi, OffsetTheta
	 * and Enabled, use Tilt, so a search for SensorTilted misses them.
	 */
	public ISettingsEvent linkEventToSensorTiltedPinChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltedPinChange(); 

	public ISettingsEvent linkEventToSensorTiltedPinSettleTimeOutChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltedPinSettleTimeOutChange(); 

	public ISettingsEvent linkEventToOcppTimeoutReadChange(); 

	public ISettingsEvent unlinkEventFromOcppTimeoutReadChange(); 

	public ISettingsEvent linkEventToOcppTimeoutConnectChange(); 

	public ISettingsEvent unlinkEventFromOcppTimeoutConnectChange(); 

	public ISettingsEvent linkEventToHTTPClientDontChunkRequestsChange(); 

	public ISettingsEvent unlinkEventFromHTTPClientDontChunkRequestsChange(); 

	public ISettingsEvent linkEventToConfigChangeChargePointIdDorebootChange(); 

	public ISettingsEvent unlinkEventFromConfigChangeChargePointIdDorebootChange(); 

	public ISettingsEvent linkEventToRfidIgnoreTokensTimeoutChange(); 

	public ISettingsEvent unlinkEventFromRfidIgnoreTokensTimeoutChange(); 

	public ISettingsEvent linkEventToTransactionIgnorePluggedinConnectorTimeoutChange(); 

	public ISettingsEvent unlinkEventFromTransactionIgnorePluggedinConnectorTimeoutChange(); 

	public ISettingsEvent linkEventToChargepointMRAMeterConnectoridChange(); 

	public ISettingsEvent unlinkEventFromChargepointMRAMeterConnectoridChange(); 

	public ISettingsEvent linkEventToChargepointMRASendIntervalChange(); 

	public ISettingsEvent unlinkEventFromChargepointMRASendIntervalChange(); 

	/**
	 * ChargepointReportMeter0 and ChargepointReportFailedMeter0 are separate pairs, and the digit
	 * 0 is part of each name.
	 */
	public ISettingsEvent linkEventToChargepointReportMeter0Change(); 

	public ISettingsEvent unlinkEventFromChargepointReportMeter0Change(); 

	public ISettingsEvent linkEventToChargepointReportFailedMeter0Change(); 

	public ISettingsEvent unlinkEventFromChargepointReportFailedMeter0Change(); 

	public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingChange(); 

	public ISettingsEvent unlinkEventFromSmartTransactionAllowedChangeEvPendingChange(); 

	public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingTimeChange(); 

	public ISettingsEvent unlinkEventFromSmartTransactionAllowedChangeEvPendingTimeChange(); 

	public ISettingsEvent linkEventToSmartLocalUsageGatheringEnabledChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalUsageGatheringEnabledChange(); 

	public ISettingsEvent linkEventToTxAfterPowerFailChange(); 

	public ISettingsEvent unlinkEventFromTxAfterPowerFailChange(); 

	public ISettingsEvent linkEventToConnectorEvccDiodeCheckChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccDiodeCheckChange(); 

	public ISettingsEvent linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange(); 

	public ISettingsEvent unlinkEventFromOcppMinWaitBetweenRetryReconnectProcedureChange(); 

	public ISettingsEvent linkEventToOcppUseBootToCheckOnlineChange(); 

	public ISettingsEvent unlinkEventFromOcppUseBootToCheckOnlineChange(); 

	public ISettingsEvent linkEventToSensorTiltedNormalOpenChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltedNormalOpenChange(); 

	public ISettingsEvent linkEventToAuthAbortCheckParentgroupOcppChange(); 

	public ISettingsEvent unlinkEventFromAuthAbortCheckParentgroupOcppChange(); 

	public ISettingsEvent linkEventToAuthAbortUseGroupChange(); 

	public ISettingsEvent unlinkEventFromAuthAbortUseGroupChange(); 

	public ISettingsEvent linkEventToAuthAbortUseParentChange(); 

	public ISettingsEvent unlinkEventFromAuthAbortUseParentChange(); 

	public ISettingsEvent linkEventToSmartMasterIdChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterIdChange(); 

	public ISettingsEvent linkEventToSmartMasterOcppChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterOcppChange(); 

	public ISettingsEvent linkEventToSmartLocalSlaveOcppChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalSlaveOcppChange(); 

	public ISettingsEvent linkEventToSmartLocalNetworkDeviceChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalNetworkDeviceChange(); 

	public ISettingsEvent linkEventToSmartLocalCableLimitCurrentChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalCableLimitCurrentChange(); 

	public ISettingsEvent linkEventToSmartLocalCableLimitPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalCableLimitPhaseChange(); 

	public ISettingsEvent linkEventToSmartLocalCablePhaserotationChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalCablePhaserotationChange(); 

	public ISettingsEvent linkEventToSmartLocalRecalculateIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalRecalculateIntervalChange(); 

	/**
	 * The SmartMaster DefCp, DefCon, Cps and CpsCon families repeat the CurrentMax, Phase and
	 * PhaseOffset suffixes. Linking CurrentMax for all four takes four calls:
	 * SmartMasterDefCpCurrentMax, SmartMasterDefConCurrentMax, SmartMasterCpsCurrentMax and
	 * SmartMasterCpsConCurrentMax.
	 */
	public ISettingsEvent linkEventToSmartMasterDefCpCurrentMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefCpCurrentMaxChange(); 

	public ISettingsEvent linkEventToSmartMasterDefCpPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefCpPhaseChange(); 

	public ISettingsEvent linkEventToSmartMasterDefCpPhaseOffsetChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefCpPhaseOffsetChange(); 

	public ISettingsEvent linkEventToSmartMasterDefCpHeartbeatChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefCpHeartbeatChange(); 

	public ISettingsEvent linkEventToSmartMasterDefCpConnectorsChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefCpConnectorsChange(); 

	public ISettingsEvent linkEventToSmartMasterDefConCurrentMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefConCurrentMaxChange(); 

	public ISettingsEvent linkEventToSmartMasterDefConPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefConPhaseChange(); 

	public ISettingsEvent linkEventToSmartMasterDefConPhaseOffsetChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefConPhaseOffsetChange(); 

	public ISettingsEvent linkEventToSmartMasterDefConPhasesSupportedChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterDefConPhasesSupportedChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConnectorsChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConnectorsChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsBootStateChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsBootStateChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsFromChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsFromChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsOcppTypeChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsOcppTypeChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsCurrentMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsCurrentMaxChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsPhaseChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsPhaseOffsetChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsPhaseOffsetChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsHeartbeatChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsHeartbeatChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsEnoExtensionsChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsEnoExtensionsChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConCurrentMaxChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConCurrentMaxChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConPhaseChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConPhaseOffsetChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConPhaseOffsetChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConPhasesSupportedChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConPhasesSupportedChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConPriorityChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConPriorityChange(); 

	public ISettingsEvent linkEventToSmartMasterCpsConPriorityMinCurrentChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterCpsConPriorityMinCurrentChange(); 

	public ISettingsEvent linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange(); 

	public ISettingsEvent unlinkEventFromSmartMasterExcludeSlavesFromGetConfigurationChange(); 

	public ISettingsEvent linkEventToChargepointCpLedShieldEnabledChange(); 

	public ISettingsEvent unlinkEventFromChargepointCpLedShieldEnabledChange(); 

	/**
	 * Each LanguageSmed text, from Actual through Hello, has its own pair. The plain Language and
	 * Country pairs after them are separate, so linking Language does not, by anything declared
	 * here, cover any LanguageSmed pair.
	 */
	public ISettingsEvent linkEventToLanguageSmedActualChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedActualChange(); 

	public ISettingsEvent linkEventToLanguageSmedKwhChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedKwhChange(); 

	public ISettingsEvent linkEventToLanguageSmedWelcomeChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedWelcomeChange(); 

	public ISettingsEvent linkEventToLanguageSmedScanChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedScanChange(); 

	public ISettingsEvent linkEventToLanguageSmedSerialChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedSerialChange(); 

	public ISettingsEvent linkEventToLanguageSmedFwversionChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedFwversionChange(); 

	public ISettingsEvent linkEventToLanguageSmedStartChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedStartChange(); 

	public ISettingsEvent linkEventToLanguageSmedSessionChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedSessionChange(); 

	public ISettingsEvent linkEventToLanguageSmedRequestedChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedRequestedChange(); 

	public ISettingsEvent linkEventToLanguageSmedStartedChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedStartedChange(); 

	public ISettingsEvent linkEventToLanguageSmedInprogressChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedInprogressChange(); 

	public ISettingsEvent linkEventToLanguageSmedStoppedChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedStoppedChange(); 

	public ISettingsEvent linkEventToLanguageSmedStopChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedStopChange(); 

	public ISettingsEvent linkEventToLanguageSmedConsumedChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedConsumedChange(); 

	public ISettingsEvent linkEventToLanguageSmedStopwatchChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedStopwatchChange(); 

	public ISettingsEvent linkEventToLanguageSmedUidChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedUidChange(); 

	public ISettingsEvent linkEventToLanguageSmedTxidChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedTxidChange(); 

	public ISettingsEvent linkEventToLanguageSmedTakepicChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedTakepicChange(); 

	public ISettingsEvent linkEventToLanguageSmedHistoryChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedHistoryChange(); 

	public ISettingsEvent linkEventToLanguageSmedNohistoryChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedNohistoryChange(); 

	public ISettingsEvent linkEventToLanguageSmedOutoforderChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedOutoforderChange(); 

	public ISettingsEvent linkEventToLanguageSmedContactChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedContactChange(); 

	public ISettingsEvent linkEventToLanguageSmedSupplierChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedSupplierChange(); 

	public ISettingsEvent linkEventToLanguageSmedSessionrefusedChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedSessionrefusedChange(); 

	public ISettingsEvent linkEventToLanguageSmedActivatehistoryChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedActivatehistoryChange(); 

	public ISettingsEvent linkEventToLanguageSmedOfChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedOfChange(); 

	public ISettingsEvent linkEventToLanguageSmedHelloChange(); 

	public ISettingsEvent unlinkEventFromLanguageSmedHelloChange(); 

	public ISettingsEvent linkEventToLanguageChange(); 

	public ISettingsEvent unlinkEventFromLanguageChange(); 

	public ISettingsEvent linkEventToCountryChange(); 

	public ISettingsEvent unlinkEventFromCountryChange(); 

	public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalAcceptedChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalHeartBeatIntervalAcceptedChange(); 

	public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalRejectedChange(); 

	public ISettingsEvent unlinkEventFromSmartLocalHeartBeatIntervalRejectedChange(); 

	public ISettingsEvent linkEventToOcppCpStatusDependsOnConnectorsChange(); 

	public ISettingsEvent unlinkEventFromOcppCpStatusDependsOnConnectorsChange(); 

	public ISettingsEvent linkEventToOcpp15ConStatusWithEvseStateChange(); 

	public ISettingsEvent unlinkEventFromOcpp15ConStatusWithEvseStateChange(); 

	public ISettingsEvent linkEventToConnectorEvccSuspendCpp12Change(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSuspendCpp12Change(); 

	public ISettingsEvent linkEventToOcppAuthorizationBasicAuthChange(); 

	public ISettingsEvent unlinkEventFromOcppAuthorizationBasicAuthChange(); 

	public ISettingsEvent linkEventToOcppAuthorizationDigestAuthChange(); 

	public ISettingsEvent unlinkEventFromOcppAuthorizationDigestAuthChange(); 

	public ISettingsEvent linkEventToAuthorizationCacheAvailableChange(); 

	public ISettingsEvent unlinkEventFromAuthorizationCacheAvailableChange(); 

	/**
	 * Three Ocpp16Compliance pairs sit here, and a fourth, Ocpp16ComplianceDisallowUnlockAsStoptx,
	 * is declared much further down. Ocpp16SecurityEnabled is another separate Ocpp16 pair.
	 */
	public ISettingsEvent linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange(); 

	public ISettingsEvent unlinkEventFromOcpp16ComplianceOnlyAvailableAfterDisconnectChange(); 

	public ISettingsEvent linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange(); 

	public ISettingsEvent unlinkEventFromOcpp16ComplianceUnlockFailsIfUnlockedChange(); 

	public ISettingsEvent linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange(); 

	public ISettingsEvent unlinkEventFromOcpp16ComplianceNoCon0OnRemoteTxChange(); 

	public ISettingsEvent linkEventToOcppEndpointLocationFallbackChange(); 

	public ISettingsEvent unlinkEventFromOcppEndpointLocationFallbackChange(); 

	public ISettingsEvent linkEventToApnBackOfficePathChange(); 

	public ISettingsEvent unlinkEventFromApnBackOfficePathChange(); 

	public ISettingsEvent linkEventToApnBackOfficeUrlChange(); 

	public ISettingsEvent unlinkEventFromApnBackOfficeUrlChange(); 

	/**
	 * OcppEthFallbackGprsMonitorEth0 and OcppEthFallbackGprsMonitorEth0Device, declared later, are
	 * separate pairs, as is OcppEthFallbackGprsTriesEthernet earlier.
	 */
	public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0Change(); 

	public ISettingsEvent unlinkEventFromOcppEthFallbackGprsMonitorEth0Change(); 

	public ISettingsEvent linkEventToLatitudeChange(); 

	public ISettingsEvent unlinkEventFromLatitudeChange(); 

	public ISettingsEvent linkEventToLongitudeChange(); 

	public ISettingsEvent unlinkEventFromLongitudeChange(); 

	public ISettingsEvent linkEventToSendStationStatusChange(); 

	public ISettingsEvent unlinkEventFromSendStationStatusChange(); 

	public ISettingsEvent linkEventToVoltageHighChange(); 

	public ISettingsEvent unlinkEventFromVoltageHighChange(); 

	public ISettingsEvent linkEventToVoltageLowChange(); 

	public ISettingsEvent unlinkEventFromVoltageLowChange(); 

	public ISettingsEvent linkEventToVoltageCheckChange(); 

	public ISettingsEvent unlinkEventFromVoltageCheckChange(); 

	public ISettingsEvent linkEventToAutoDimLightsChange(); 

	public ISettingsEvent unlinkEventFromAutoDimLightsChange(); 

	public ISettingsEvent linkEventToAutoDimLightsScheduleChange(); 

	public ISettingsEvent unlinkEventFromAutoDimLightsScheduleChange(); 

	public ISettingsEvent linkEventToContactorProtectChange(); 

	public ISettingsEvent unlinkEventFromContactorProtectChange(); 

	public ISettingsEvent linkEventToOcppLimitConfigurationKeysChange(); 

	public ISettingsEvent unlinkEventFromOcppLimitConfigurationKeysChange(); 

	/**
	 * ConnectorEvccModbusAddress, the Smed firmware and bootloader Modbus address pairs,
	 * ConnectorEvccModbusAddressMulti and SmartExternalLimitModbusAddress are five distinct pairs,
	 * so watching every Modbus address takes five link calls.
	 */
	public ISettingsEvent linkEventToConnectorEvccModbusAddressChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccModbusAddressChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedFirmwareModbusAddressChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareModbusAddressChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedBootloaderModbusAddressChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedBootloaderModbusAddressChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedTimezoneChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedTimezoneChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedProximityThresholdChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedProximityThresholdChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedScreenBrightnessChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedScreenBrightnessChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedScreenTotalontimeChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedScreenTotalontimeChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedPolltimeChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedPolltimeChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedFirmwareAutorecoverChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareAutorecoverChange(); 

	public ISettingsEvent linkEventToConnectorEvccSmedFirmwareVersionChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareVersionChange(); 

	public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftChange(); 

	public ISettingsEvent unlinkEventFromChargepointMaxAmpPerPhaseSoftChange(); 

	public ISettingsEvent linkEventToConfigOcppMaxValueLengthChange(); 

	public ISettingsEvent unlinkEventFromConfigOcppMaxValueLengthChange(); 

	public ISettingsEvent linkEventToConnectorLimitCurrentOfflineChange(); 

	public ISettingsEvent unlinkEventFromConnectorLimitCurrentOfflineChange(); 

	public ISettingsEvent linkEventToConnectorLimitCurrentOfflineMaxChange(); 

	public ISettingsEvent unlinkEventFromConnectorLimitCurrentOfflineMaxChange(); 

	public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange(); 

	public ISettingsEvent unlinkEventFromOcppEthFallbackGprsMonitorEth0DeviceChange(); 

	public ISettingsEvent linkEventToInternalConfigPresetFilterChange(); 

	public ISettingsEvent unlinkEventFromInternalConfigPresetFilterChange(); 

	public ISettingsEvent linkEventToInternalEndpointFilterChange(); 

	public ISettingsEvent unlinkEventFromInternalEndpointFilterChange(); 

	/**
	 * The TransactionLed group has fourteen pairs. EVPending and EVSEPending differ only by the
	 * letters SE, and SmartTransactionAllowedChangeEvPending elsewhere writes Ev in mixed case, so
	 * type these names with care.
	 */
	public ISettingsEvent linkEventToTransactionLedStartChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedStartChange(); 

	public ISettingsEvent linkEventToTransactionLedTransactionChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedTransactionChange(); 

	public ISettingsEvent linkEventToTransactionLedReservedChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedReservedChange(); 

	public ISettingsEvent linkEventToTransactionLedWaitingForCableChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedWaitingForCableChange(); 

	public ISettingsEvent linkEventToTransactionLedIdleChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedIdleChange(); 

	public ISettingsEvent linkEventToTransactionLedEVPluggedInChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedEVPluggedInChange(); 

	public ISettingsEvent linkEventToTransactionLedErrorChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedErrorChange(); 

	public ISettingsEvent linkEventToTransactionLedRestartChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedRestartChange(); 

	public ISettingsEvent linkEventToTransactionLedUpgradeChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedUpgradeChange(); 

	public ISettingsEvent linkEventToTransactionLedAuthorizeBlink1Change(); 

	public ISettingsEvent unlinkEventFromTransactionLedAuthorizeBlink1Change(); 

	public ISettingsEvent linkEventToTransactionLedAuthorizeBlink2Change(); 

	public ISettingsEvent unlinkEventFromTransactionLedAuthorizeBlink2Change(); 

	public ISettingsEvent linkEventToTransactionLedEVPendingChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedEVPendingChange(); 

	public ISettingsEvent linkEventToTransactionLedEVSEPendingChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedEVSEPendingChange(); 

	public ISettingsEvent linkEventToTransactionLedChargingChange(); 

	public ISettingsEvent unlinkEventFromTransactionLedChargingChange(); 

	/**
	 * The Izivia and Nexans door message pairs alternate one by one: PleaseOpenInit,
	 * PleaseOpenEnd, PleaseCloseInit, PleaseCloseEnd and PleaseUnplug, then DoorCloseTimeout and
	 * UnplugCloseTimeout for each. The same suffix under the two prefixes gives two unrelated
	 * methods.
	 */
	public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenInitChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseOpenInitChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenInitChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseOpenInitChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenEndChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseOpenEndChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenEndChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseOpenEndChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseInitChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseCloseInitChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseInitChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseCloseInitChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseEndChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseCloseEndChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseEndChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseCloseEndChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorPleaseUnplugChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseUnplugChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorPleaseUnplugChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseUnplugChange(); 

	public ISettingsEvent linkEventToIziviaExtensionDoorCloseTimeoutChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionDoorCloseTimeoutChange(); 

	public ISettingsEvent linkEventToNexansExtensionDoorCloseTimeoutChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionDoorCloseTimeoutChange(); 

	public ISettingsEvent linkEventToIziviaExtensionUnplugCloseTimeoutChange(); 

	public ISettingsEvent unlinkEventFromIziviaExtensionUnplugCloseTimeoutChange(); 

	public ISettingsEvent linkEventToNexansExtensionUnplugCloseTimeoutChange(); 

	public ISettingsEvent unlinkEventFromNexansExtensionUnplugCloseTimeoutChange(); 

	public ISettingsEvent linkEventToConnectorEvccModbusAddressMultiChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccModbusAddressMultiChange(); 

	/**
	 * ChargepointMaxAmpPerPhaseSoftConnector and ChargepointMaxAmpPerPhaseSoft are separate pairs.
	 * AppChargepointContractMaxAmpPerPhase and ChargepointMinAmpPerPhase, declared earlier, are
	 * two more with similar names.
	 */
	public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange(); 

	public ISettingsEvent unlinkEventFromChargepointMaxAmpPerPhaseSoftConnectorChange(); 

	/**
	 * SmartExternalHysteresisRampUpStepTimeSeconds uses the SmartExternal prefix without Limit,
	 * unlike the other SmartExternal pairs, so a search for SmartExternalLimit misses it.
	 */
	public ISettingsEvent linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalHysteresisRampUpStepTimeSecondsChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitTargetCurrentWhenIdleChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitTargetCurrentWhenIdleChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitTraceLogChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitTraceLogChange(); 

	/**
	 * LimitPower, LimitCurrent, LimitCurrentSoft and FallbackLimitCurrent are four separate pairs,
	 * as are LimitPhase and FallbackLimitPhase below. UpdateInterval and
	 * UpdateIntervalWhenSuspended at the end of the group are two more.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitLimitPowerChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitLimitPowerChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitLimitCurrentChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentSoftChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitLimitCurrentSoftChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitCurrentChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitFallbackLimitCurrentChange(); 

	/**
	 * ChangeMarginUp and ChangeMarginDown are separate from each other and from the LimitMargin
	 * pair below.
	 */
	public ISettingsEvent linkEventToSmartExternalLimitChangeMarginUpChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitChangeMarginUpChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitChangeMarginDownChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitChangeMarginDownChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitPhaseRotationChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitPhaseRotationChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitLimitPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitLimitPhaseChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitPhaseChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitFallbackLimitPhaseChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitLimitMarginChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitLimitMarginChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitWaitForStartupChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitWaitForStartupChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitUpdateIntervalWhenSuspendedChange(); 

	public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalChange(); 

	public ISettingsEvent unlinkEventFromSmartExternalLimitUpdateIntervalChange(); 

	/**
	 * GprsRouterGetUrl, GprsRouterResetUrl and the later GprsRouterUse are three separate pairs.
	 */
	public ISettingsEvent linkEventToGprsRouterGetUrlChange(); 

	public ISettingsEvent unlinkEventFromGprsRouterGetUrlChange(); 

	public ISettingsEvent linkEventToGprsRouterResetUrlChange(); 

	public ISettingsEvent unlinkEventFromGprsRouterResetUrlChange(); 

	/**
	 * The ChargepointFkn pairs, Metername, MeterConnectorid and SendInterval, are declared apart
	 * from one another. SendInterval also appears as ChargepointMRASendInterval, which is a
	 * different pair.
	 */
	public ISettingsEvent linkEventToChargepointFknMeternameChange(); 

	public ISettingsEvent unlinkEventFromChargepointFknMeternameChange(); 

	public ISettingsEvent linkEventToOcpp15EndpointLocationChange(); 

	public ISettingsEvent unlinkEventFromOcpp15EndpointLocationChange(); 

	public ISettingsEvent linkEventToOcppConfigurationKeysWhitelistChange(); 

	public ISettingsEvent unlinkEventFromOcppConfigurationKeysWhitelistChange(); 

	public ISettingsEvent linkEventToChargepointPhaseConnectorChange(); 

	public ISettingsEvent unlinkEventFromChargepointPhaseConnectorChange(); 

	public ISettingsEvent linkEventToChargepointFknMeterConnectoridChange(); 

	public ISettingsEvent unlinkEventFromChargepointFknMeterConnectoridChange(); 

	public ISettingsEvent linkEventToSensorTiltCheckSamplesChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltCheckSamplesChange(); 

	public ISettingsEvent linkEventToSensorTiltCheckIntervalChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltCheckIntervalChange(); 

	public ISettingsEvent linkEventToSensorTiltDeltaPhyChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltDeltaPhyChange(); 

	public ISettingsEvent linkEventToSensorTiltDeltaThetaChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltDeltaThetaChange(); 

	public ISettingsEvent linkEventToSensorTiltOffsetPhiChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltOffsetPhiChange(); 

	public ISettingsEvent linkEventToSensorTiltOffsetThetaChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltOffsetThetaChange(); 

	public ISettingsEvent linkEventToContactorProtectMultiChange(); 

	public ISettingsEvent unlinkEventFromContactorProtectMultiChange(); 

	public ISettingsEvent linkEventToDriverMaxPowerChange(); 

	public ISettingsEvent unlinkEventFromDriverMaxPowerChange(); 

	public ISettingsEvent linkEventToChargepointFknSendIntervalChange(); 

	public ISettingsEvent unlinkEventFromChargepointFknSendIntervalChange(); 

	public ISettingsEvent linkEventToXmodemTimeoutChange(); 

	public ISettingsEvent unlinkEventFromXmodemTimeoutChange(); 

	public ISettingsEvent linkEventToStorageMinimumFreeMbChange(); 

	public ISettingsEvent unlinkEventFromStorageMinimumFreeMbChange(); 

	public ISettingsEvent linkEventToGprsRouterUseChange(); 

	public ISettingsEvent unlinkEventFromGprsRouterUseChange(); 

	public ISettingsEvent linkEventToUseFrenchSchukoChange(); 

	public ISettingsEvent unlinkEventFromUseFrenchSchukoChange(); 

	/**
	 * OcppWsaEnabled and OcppWsaRequired are separate pairs, and no method links both.
	 */
	public ISettingsEvent linkEventToOcppWsaEnabledChange(); 

	public ISettingsEvent unlinkEventFromOcppWsaEnabledChange(); 

	public ISettingsEvent linkEventToOcppWsaRequiredChange(); 

	public ISettingsEvent unlinkEventFromOcppWsaRequiredChange(); 

	public ISettingsEvent linkEventToFakeClockChange(); 

	public ISettingsEvent unlinkEventFromFakeClockChange(); 

	public ISettingsEvent linkEventToRaspberrySerialChange(); 

	public ISettingsEvent unlinkEventFromRaspberrySerialChange(); 

	public ISettingsEvent linkEventToSensorTiltEnabledChange(); 

	public ISettingsEvent unlinkEventFromSensorTiltEnabledChange(); 

	public ISettingsEvent linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange(); 

	public ISettingsEvent unlinkEventFromOcpp16ComplianceDisallowUnlockAsStoptxChange(); 

	public ISettingsEvent linkEventToConnectorEvccDiodeCheckMultiChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccDiodeCheckMultiChange(); 

	public ISettingsEvent linkEventToConnectorEvccSuspendCpp12MultiChange(); 

	public ISettingsEvent unlinkEventFromConnectorEvccSuspendCpp12MultiChange(); 

	public ISettingsEvent linkEventToEVCCServerSocketTransportInternKnownConnectorsChange(); 

	public ISettingsEvent unlinkEventFromEVCCServerSocketTransportInternKnownConnectorsChange(); 

	public ISettingsEvent linkEventToChargepointUpgradeSupportInsecureChange(); 

	public ISettingsEvent unlinkEventFromChargepointUpgradeSupportInsecureChange(); 

	public ISettingsEvent linkEventToOcpp16SecurityEnabledChange(); 

	public ISettingsEvent unlinkEventFromOcpp16SecurityEnabledChange(); 

	public ISettingsEvent linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange(); 

	public ISettingsEvent unlinkEventFromTnmBleSeries2BtmonDiagnosticsEnabledChange(); 

	/**
	 * The five VehicleDetection pairs are independent. IllegalParkingDetectEnabled and
	 * IllegalParkingDetectionTime differ in Detect versus Detection, which matters when typing
	 * them.
	 */
	public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectEnabledChange(); 

	public ISettingsEvent unlinkEventFromVehicleDetectionIllegalParkingDetectEnabledChange(); 

	public ISettingsEvent linkEventToVehicleDetectionDebounceTimeChange(); 

	public ISettingsEvent unlinkEventFromVehicleDetectionDebounceTimeChange(); 

	public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectionTimeChange(); 

	public ISettingsEvent unlinkEventFromVehicleDetectionIllegalParkingDetectionTimeChange(); 

	public ISettingsEvent linkEventToVehicleDetectionDatatransferEnabledChange(); 

	public ISettingsEvent unlinkEventFromVehicleDetectionDatatransferEnabledChange(); 

	public ISettingsEvent linkEventToVehicleDetectionSystemEnabledChange(); 

	public ISettingsEvent unlinkEventFromVehicleDetectionSystemEnabledChange(); 

	public ISettingsEvent linkEventToMinimumReadyState1DurationSecondsChange(); 

	public ISettingsEvent unlinkEventFromMinimumReadyState1DurationSecondsChange(); 

	public ISettingsEvent linkEventToMinimumReadyState1MessageCountChange(); 

	public ISettingsEvent unlinkEventFromMinimumReadyState1MessageCountChange(); 

	public ISettingsEvent linkEventToUpgradeLatestLocationChange(); 

	public ISettingsEvent unlinkEventFromUpgradeLatestLocationChange(); 

	public ISettingsEvent linkEventToNetworkConfigPresetChange(); 

	public ISettingsEvent unlinkEventFromNetworkConfigPresetChange(); 

	public ISettingsEvent linkEventToNetworkPresetsNamesChange(); 

	public ISettingsEvent unlinkEventFromNetworkPresetsNamesChange(); 

	public ISettingsEvent linkEventToNetworkTypeChange(); 

	public ISettingsEvent unlinkEventFromNetworkTypeChange(); 

	public ISettingsEvent linkEventToSimplifiedNetworkTypeChange(); 

	public ISettingsEvent unlinkEventFromSimplifiedNetworkTypeChange(); 

	public ISettingsEvent linkEventToNetworkPresetFilterChange(); 

	public ISettingsEvent unlinkEventFromNetworkPresetFilterChange(); 

	public ISettingsEvent linkEventToBridgeEnabledChange(); 

	public ISettingsEvent unlinkEventFromBridgeEnabledChange(); 

	public ISettingsEvent linkEventToLocalInterfaceChange(); 

	public ISettingsEvent unlinkEventFromLocalInterfaceChange(); 

	public ISettingsEvent linkEventToPppNameChange(); 

	public ISettingsEvent unlinkEventFromPppNameChange(); 

	/**
	 * NetworkStaticRoute has Destination, Gateway, Device and Mask pairs. NetworkGateway and
	 * NetworkGatewayMulti further down are different pairs from the static route gateway.
	 */
	public ISettingsEvent linkEventToNetworkStaticRouteDestinationChange(); 

	public ISettingsEvent unlinkEventFromNetworkStaticRouteDestinationChange(); 

	public ISettingsEvent linkEventToNetworkStaticRouteGatewayChange(); 

	public ISettingsEvent unlinkEventFromNetworkStaticRouteGatewayChange(); 

	public ISettingsEvent linkEventToNetworkStaticRouteDeviceChange(); 

	public ISettingsEvent unlinkEventFromNetworkStaticRouteDeviceChange(); 

	public ISettingsEvent linkEventToNetworkStaticRouteMaskChange(); 

	public ISettingsEvent unlinkEventFromNetworkStaticRouteMaskChange(); 

	public ISettingsEvent linkEventToNameserverChange(); 

	public ISettingsEvent unlinkEventFromNameserverChange(); 

	public ISettingsEvent linkEventToNameserverDomainChange(); 

	public ISettingsEvent unlinkEventFromNameserverDomainChange(); 

	public ISettingsEvent linkEventToStaticIpUseChange(); 

	public ISettingsEvent unlinkEventFromStaticIpUseChange(); 

	public ISettingsEvent linkEventToStaticIpChange(); 

	public ISettingsEvent unlinkEventFromStaticIpChange(); 

	public ISettingsEvent linkEventToModemUseChange(); 

	public ISettingsEvent unlinkEventFromModemUseChange(); 

	/**
	 * The six NetworkDefaultEth0Static pairs, Address, PrivateStaticIp, Network, Broadcast,
	 * Netmask and Gateway, mirror the plain Network names below but are distinct methods.
	 */
	public ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticAddressChange(); 

	public ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticPrivateStaticIpChange(); 

	public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticNetworkChange(); 

	public ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticBroadcastChange(); 

	public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticNetmaskChange(); 

	public ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange(); 

	public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticGatewayChange(); 

	public ISettingsEvent linkEventToApnNameChange(); 

	public ISettingsEvent unlinkEventFromApnNameChange(); 

	public ISettingsEvent linkEventToApnUserChange(); 

	public ISettingsEvent unlinkEventFromApnUserChange(); 

	public ISettingsEvent linkEventToApnPasswordChange(); 

	public ISettingsEvent unlinkEventFromApnPasswordChange(); 

	public ISettingsEvent linkEventToNetworkSerialDeviceChange(); 

	public ISettingsEvent unlinkEventFromNetworkSerialDeviceChange(); 

	public ISettingsEvent linkEventToNetworkBaudrateChange(); 

	public ISettingsEvent unlinkEventFromNetworkBaudrateChange(); 

	public ISettingsEvent linkEventToNetworkUsePeerDNSChange(); 

	public ISettingsEvent unlinkEventFromNetworkUsePeerDNSChange(); 

	public ISettingsEvent linkEventToNetworkEth0TypeChange(); 

	public ISettingsEvent unlinkEventFromNetworkEth0TypeChange(); 

	/**
	 * From NetworkAddress on, Address, PrivateStaticIp, Gateway, Netmask, Network and Broadcast
	 * each exist in a plain and a Multi form, twelve pairs in all. NetworkNetwork and
	 * NetworkNetworkMulti repeat the word Network as part of the name.
	 */
	public ISettingsEvent linkEventToNetworkAddressChange(); 

	public ISettingsEvent unlinkEventFromNetworkAddressChange(); 

	public ISettingsEvent linkEventToNetworkPrivateStaticIpChange(); 

	public ISettingsEvent unlinkEventFromNetworkPrivateStaticIpChange(); 

	public ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkPrivateStaticIpMultiChange(); 

	public ISettingsEvent linkEventToNetworkAddressMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkAddressMultiChange(); 

	public ISettingsEvent linkEventToNetworkGatewayMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkGatewayMultiChange(); 

	public ISettingsEvent linkEventToNetworkNetmaskMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkNetmaskMultiChange(); 

	public ISettingsEvent linkEventToNetworkNetworkMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkNetworkMultiChange(); 

	public ISettingsEvent linkEventToNetworkBroadcastMultiChange(); 

	public ISettingsEvent unlinkEventFromNetworkBroadcastMultiChange(); 

	public ISettingsEvent linkEventToNetworkGatewayChange(); 

	public ISettingsEvent unlinkEventFromNetworkGatewayChange(); 

	public ISettingsEvent linkEventToNetworkNetworkChange(); 

	public ISettingsEvent unlinkEventFromNetworkNetworkChange(); 

	public ISettingsEvent linkEventToNetworkBroadcastChange(); 

	public ISettingsEvent unlinkEventFromNetworkBroadcastChange(); 

	public ISettingsEvent linkEventToNetworkNetmaskChange(); 

	public ISettingsEvent unlinkEventFromNetworkNetmaskChange(); 

	/**
	 * NetworkDHCPDEnabled, NetworkEth0DHCPEnabled and NetworkDHCPEnabled are three separate pairs.
	 * The first differs from the third only by the letter D before Enabled.
	 */
	public ISettingsEvent linkEventToNetworkDHCPDEnabledChange(); 

	public ISettingsEvent unlinkEventFromNetworkDHCPDEnabledChange(); 

	public ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange(); 

	public ISettingsEvent unlinkEventFromNetworkEth0DHCPEnabledChange(); 

	public ISettingsEvent linkEventToNetworkDHCPEnabledChange(); 

	public ISettingsEvent unlinkEventFromNetworkDHCPEnabledChange(); 

	public ISettingsEvent linkEventToNetworkDHCPRangeChange(); 

	public ISettingsEvent unlinkEventFromNetworkDHCPRangeChange(); 

	public ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange(); 

	public ISettingsEvent unlinkEventFromNetworkDHCPDefaultLeaseTimeChange(); 

	public ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange(); 

	public ISettingsEvent unlinkEventFromNetworkDHCPMaxLeaseTimeChange(); 

	public ISettingsEvent linkEventToNetworkEthDeviceChange(); 

	public ISettingsEvent unlinkEventFromNetworkEthDeviceChange(); 

	public ISettingsEvent linkEventToNetworkDomainNameChange(); 

	public ISettingsEvent unlinkEventFromNetworkDomainNameChange(); 

	/**
	 * The Wifi0 and Wifi1 pairs are not symmetric. Both have SSID and Passphrase, but only Wifi0
	 * has SSIDHidden, PrivateStaticIp and Netmask, and only Wifi1 has StationEnabled and Security.
	 * Code written for one index cannot assume the same set exists for the other.
	 */
	public ISettingsEvent linkEventToNetworkWifi0SSIDChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi0SSIDChange(); 

	public ISettingsEvent linkEventToNetworkWifi1SSIDChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi1SSIDChange(); 

	public ISettingsEvent linkEventToNetworkWifi0PassphraseChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi0PassphraseChange(); 

	public ISettingsEvent linkEventToNetworkWifi1PassphraseChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi1PassphraseChange(); 

	public ISettingsEvent linkEventToNetworkWifi0SSIDHiddenChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi0SSIDHiddenChange(); 

	public ISettingsEvent linkEventToNetworkWifi0PrivateStaticIpChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi0PrivateStaticIpChange(); 

	public ISettingsEvent linkEventToNetworkWifi0NetmaskChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi0NetmaskChange(); 

	public ISettingsEvent linkEventToNetworkWifi1StationEnabledChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi1StationEnabledChange(); 

	public ISettingsEvent linkEventToNetworkWifi1SecurityChange(); 

	public ISettingsEvent unlinkEventFromNetworkWifi1SecurityChange(); 

	public ISettingsEvent linkEventToNetworkMapICCIDAPNChange(); 

	public ISettingsEvent unlinkEventFromNetworkMapICCIDAPNChange(); 

}
